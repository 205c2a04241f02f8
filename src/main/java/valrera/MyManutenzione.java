/*
 * Starts the program in maintenance mode from the command line, keeping its windows in static
 * fields. main reads the arguments: "-application <path>" sets the application path, and a third
 * argument "-config" or "-database" opens the configuration or backup window instead of logging
 * in. Otherwise a maintenance-mode MyLogin opens, and a successful check replaces it with the
 * desktop from MyDesktop.getDeskTop(true). The static references let closeAll dispose whichever
 * windows exist, and the inner listeners restore the desktop or choose between login and
 * activation.
 */
package valrera;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Avvio della procedura in modalità manutenzione
 *
 */

public class MyManutenzione 
{
	/**
	 * Classe usata per il debug del programma
	 */
	public static MyDebug 				dbg = null;
	
	/**
	 * Classe per l'autenticazione alla procedura
	 */
	private static MyLogin 				lgn = null;
	
	/**
	 * Classe desktop della procedura
	 */
	private static MyDesktop 			cls = null;
	
	/**
	 * Classe per l'attivazione della procedura
	 */
	private static MyAttivazioneN		att = null;

	public static Image loadImage(String fileName) 
	{
		// The path is relative to the working directory, e.g. "logo.gif" becomes ./icona/logo.gif
		// on Unix; Toolkit loads the image lazily.
		return 	Toolkit.getDefaultToolkit().getImage("./icona" + 
				File.separator + fileName);
	}
   
	public static void main(String[] args) 
	{
		try 
		{
			System.out.println("Java version: " + System.getProperty("java.version"));
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			boolean maintenance = true;
			// With no arguments nothing opens and main just returns.
			if (args.length > 0)
			{
				if ("-application".equals(args[0]))
				{
					// "-application" must be followed by a path; with only one argument this
					// throws ArrayIndexOutOfBoundsException, which the catch below prints.
					String aPath = args[1];
					MyApplication.getApplication().setAppPath(aPath);
					System.out.println("Application path: " + aPath);
					System.out.println("Debug           : " + MyApplication.debug);
				}
				
				// The mode switch is read only from the third argument, e.g. "-application /dir
				// -database" opens the backup window and skips login.
				if (args.length == 3)
				{
					if ("-config".equals(args[2]))
					{
						MyConfig cfg = new MyConfig();
						cfg.setVisible(true);
						maintenance = false;
					}
					
					if ("-database".equals(args[2]))
					{
						MyBackUp bck = new MyBackUp();
						bck.setVisible(true);
						maintenance = false;
					}
				}
				
				// Login opens whenever arguments exist and no mode switch matched, even if the
				// first argument was not "-application".
				if (maintenance)
				{
					getLogin();
				}
			}
		} 
		catch (Exception e) 
		{
			System.out.println("ERRORE: " + e.toString());
			e.printStackTrace();
		}
	}
   
	/**
	 * Apre l'autenticazione dell'utente alla procedura
	 *
	 *
	 */
	public static void getLogin()
	{
		lgn = new MyLogin(true, new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
            	System.out.println("Controllo nella classe LOGIN eseguito");
            	System.out.println("Utente autenticato: " + lgn.getChecked());
            		
            	// A failed check leaves the login window open for another attempt.
            	if (lgn.getChecked()) 
                {
            		cls = MyDesktop.getDeskTop(true);
            		lgn.setVisible(false);
            		lgn.dispose();
                }
            }
        });		
	}
	
	/**
	 * Attivazione procedura
	 */
	public static void getAttivazione()
	{
		att = new MyAttivazioneN(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				if (att.getChecked())
				{
					// The login window is created before the activation window is disposed.
					getLogin();
					att.setVisible(false);
					att.dispose();
				}
			}
		});
	}
	
	private class StartListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			System.out.println("Start manager: " + (cls != null ? cls.getState() : "null"));
			// If a desktop already exists it is restored from minimized and shown rather than
			// created again.
			if (cls != null)
			{
				cls.setState(JFrame.NORMAL);
				cls.setVisible(true);
			}
			else
			{
				// When ControlloScadenza returns false, activation is requested before any login.
				if (MyUtility.ControlloScadenza())
				{
					getLogin();
				}
				else
				{
					getAttivazione();
				}
			}
		}
	}
	
	/**
	 * Chiude tutti gli elementi della procedura
	 */
	public static void closeAll() 
	{
		// Each window is disposed only if it was created; the fields keep their references
		// afterwards.
		if (lgn != null) 
		{
			lgn.dispose();
		}
		if (att != null) 
		{
			att.dispose();
		}
		if (cls != null) 
		{
			cls.dispose();
		}
	}

	private class AboutListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) 
		{
			System.out.println("Info");
			final MyInfo splash = new MyInfo();
			splash.setVisible(true);
			// Only mouseClicked has a body: a click anywhere on the info window closes it.
			splash.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e)
				{
					splash.setVisible(false);
					splash.dispose();
				}
				
				public void mouseEntered(MouseEvent e)
				{
					
				}
				
				public void mouseExited(MouseEvent e)
				{
					
				}
				
				public void mousePressed(MouseEvent e)
				{
					
				}
				
				public void mouseReleased(MouseEvent e)
				{
					
				}	
			});
		}
	}
	
	private class ConfigureListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			System.out.println("Help");
		}
	}
	
	/**
	 * Centrare la visualizzazione del form
	 * @param frame
	 */
	public static void centerDialog(Window frame) 
	{
		Dimension dialogSize = frame.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Integer halves centre the window, e.g. a 556x450 window on a 1920x1080 screen goes to
		// (960-278, 540-225) = (682, 315).
		frame.setLocation(screenSize.width / 2 - dialogSize.width / 2, screenSize.height / 2 - dialogSize.height / 2);
	}
}
