/*
 * Starts the desktop application and keeps it in the system tray. main sets the look and feel and
 * reads the command-line switches, then calls MyUtility.clearDb and start(). start() takes a
 * non-blocking file lock so that only one instance runs per machine, and registers a ShutdownHook
 * that releases the lock and closes the MySqlite connection. When MyUtility.ControlloScadenza() is
 * true, main shows the login, installs the tray icon and checks the backup; otherwise it opens the
 * activation dialog. The static fields lgn, att and cls hold the open windows and are shared by
 * the tray menu listeners and closeAll.
 */
package valrera;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class MyTrayDialog {
	public static MyDebug dbg = null;
	/**
	 * lgn, cls and att stay null until getLogin, the login listener or getAttivazione assigns
	 * them. They are static so the anonymous listeners and closeAll can reach them.
	 */
	private static MyLogin lgn = null;
	private static MyDesktop cls = null;
	private static MyAttivazioneN att = null;
	private static String appPath = null;
	public static JPanel allotment = null;
	public static JPanel allotment1 = null;
	public static JPanel storico = null;
	public static JPanel storico1 = null;

	// Defines the tray icon
	protected TrayIcon trayIcon;

	public MyTrayDialog() throws InterruptedException {
		createTrayIcon();
	}

	private void createTrayIcon() {
		// Without tray support only a message is printed, and main carries on without an icon.
		if (SystemTray.isSupported()) {
			SystemTray tray = SystemTray.getSystemTray();
			Image image = loadImage("tray-icon.gif");

			ActionListener exitListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.out.println("Exiting...");
					System.exit(0);
				}
			};

			PopupMenu popup = new PopupMenu();
			MenuItem defaultItem = new MenuItem("Exit");
			defaultItem.addActionListener(exitListener);
			popup.add(defaultItem);
			// The tooltip is the configured "app_nome" value, and the menu is the one built by
			// makePopup.
			trayIcon = new TrayIcon(image,
					MyUtility.getConfigValue("app_nome"), makePopup());
			trayIcon.setImageAutoSize(true);

			try {
				// An AWTException is logged and not rethrown, so startup continues without an
				// icon.
				tray.add(trayIcon);
			} catch (AWTException e) {
				System.err.println("La Tray Icon non può essere aggiunta");
			}
		} else {
			System.err.println("La Tray Icon non è supportata");
		}
	}

	public static Image loadImage(String fileName) {
		// The path is relative to the current working directory.
		return Toolkit.getDefaultToolkit().getImage(
				"./images" + File.separator + fileName);
	}

	/**
	 * Menu order is Start, Info, Help, a separator, then Exit. Help shows the credits splash
	 * through ConfigureListener.
	 */
	private PopupMenu makePopup() {
		PopupMenu popup = new PopupMenu();
		MenuItem item = new MenuItem("Start");
		item.addActionListener(new StartListener());
		popup.add(item);
		item = new MenuItem("Info");
		item.addActionListener(new AboutListener());
		popup.add(item);
		item = new MenuItem("Help");
		item.addActionListener(new ConfigureListener());
		popup.add(item);
		popup.addSeparator();
		item = new MenuItem("Exit");
		item.addActionListener(new ExitListener());
		popup.add(item);
		return popup;
	}

	public static void main(String[] args) {
		try {
			System.out.println("Java version: "
					+ System.getProperty("java.version"));
			UIManager.put("control", new Color(235, 235, 235));
			try {
				// Nimbus is used when it is installed. If no entry matches, the default look and
				// feel stays. An exception falls back to the system look and feel.
				for (UIManager.LookAndFeelInfo info : UIManager
						.getInstalledLookAndFeels()) {
					if ("Nimbus".equals(info.getName())) {
						UIManager.setLookAndFeel(info.getClassName());
						break;
					}

				}
			} catch (Exception e) {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			}
			// Expected layout is "-application appdir -config". args[1] becomes the application
			// path, and a third argument "-config" opens MyConfig. That third-argument check runs
			// whatever args[0] holds.
			if (args.length > 0) {
				if ("-application".equals(args[0])) {
					appPath = args[1];
					MyApplication.getApplication().setAppPath(appPath);
					System.out.println("Application path: " + appPath);
					System.out.println("Debug           : "
							+ MyApplication.debug);
				}
				
				if ( args.length > 2 ) {
					if ("-config".equals(args[2])) {
						MyConfig cfg = new MyConfig();
						cfg.setVisible(true);
						
					}
				}
			}

			try {
				String backup; // stringa di ritorno dalla funzione
				// start() runs before any window opens, so a second instance fails here and
				// reaches the RuntimeException handler below.
				MyUtility.clearDb();
				start();

				if (MyUtility.ControlloScadenza()) {
					getLogin();
					// The reference is dropped, but the icon stays because the SystemTray holds
					// it.
					MyTrayDialog td = new MyTrayDialog();
					td = null;

					backup = MyBackUp.CheckForBackup();

					// "GENERATO" shows nothing, "ERRORE" shows a message box, and any other result
					// is ignored.
					if (backup.equals("GENERATO")) {
						// backup riuscito: nessun messaggio
					} else if (backup.equals("ERRORE")) {
						MyUtility.MsgBox(0,
								"Errore nella generazione del Backup dei dati",
								"BACKUP");
					}
				} else {
					getAttivazione();
				}
			} catch (RuntimeException e) {
				// A second instance skips the stack trace and shows "already running". Any other
				// runtime error shows its text. Both paths dispose the windows and exit.
				if (!giaInEsecuzione) {
					e.printStackTrace();
				}
				JOptionPane.showMessageDialog(null, giaInEsecuzione
						? "Applicazione già in esecuzione" : "Errore: " + e.toString());
				closeAll();
				System.out.println("Applicazione chiusa");
				System.exit(0);
			}
		} catch (Exception e) {
			// Checked exceptions, such as a failing look-and-feel fallback, end here and are only
			// printed; the process is not exited.
			System.out.println("ERRORE: " + e.toString());
		}
	}
	/**
	 * Lock state set by start() and released by unlockFile() from the shutdown hook.
	 */
	private static FileChannel channel;
	private static FileLock lock;
	private static File f;
	private static boolean giaInEsecuzione = false;
	/**
	 * Builds the lock file name from the machine's hardware addresses. Instances on the same
	 * machine therefore compete for the same file in the working directory.
	 */
	private static void start() throws RuntimeException {
		String appName = MyUtility.getConfigValue("app_nome");

		try {
			// Any exception while reading interfaces gives "no_mac". If interfaces exist but none
			// has a hardware address, mac stays empty and the file is named ".lock".
			String mac = "no_mac";
			try {
				Enumeration<NetworkInterface> e = NetworkInterface
						.getNetworkInterfaces();
					
				if ( e.hasMoreElements() ) {
					mac = "";
				}
				while ( e.hasMoreElements() ) {
					NetworkInterface ni = e.nextElement();
					byte[] idr = ni.getHardwareAddress();
					
					if ( idr != null && idr.length > 0) {
						String hexstr = "";
						for ( int i = 0; i < idr.length; i++){
							// Each byte becomes two uppercase hex digits joined by dashes. For
							// example, bytes 0x00, 0x1A, 0x2B give "00-1A-2B".
							hexstr += String.format("%02X%s", idr[i],(i < idr.length - 1) ? "-" : "");
						}
						mac += hexstr;
						if ( e.hasMoreElements()){
							mac += ".";
						}
					}
				}
			}
			catch (Exception ex) {
				mac = "no_mac";
			}
			f = new File(mac + ".lock");
			// Mode "rw" creates the file if it does not exist.
			channel = new RandomAccessFile(f, "rw").getChannel();
			// tryLock does not block: it returns null when another process already holds the lock.
			lock = channel.tryLock();
			
			// The flag lets main tell "already running" apart from other failures.
			if (lock == null) {
				giaInEsecuzione = true;
				channel.close();
				throw new RuntimeException("Può girare solo un'istanza di "
						+ appName + " alla volta");
			}
			// The hook is registered only after the lock is held, so unlockFile always has a lock
			// to release.
			ShutdownHook s = new ShutdownHook();
			Runtime.getRuntime().addShutdownHook(s);
			if (MyApplication.debug)System.out.println("Unica applicazione " + appName + " in avvio");
	
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			// Wrapping the IOException routes it to main's RuntimeException handler, which shows
			// it and exits.
			throw new RuntimeException("Non posso avviare il processo", e);
		}
	}

	/**
	 * Releases the lock, closes the channel and deletes the file. Nothing happens if the lock was
	 * never acquired.
	 */
	private static void unlockFile() {

		try {
			if (lock != null) {

				lock.release();
				channel.close();
				f.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// destroy the lock when the JVM is closing
	static class ShutdownHook extends Thread {
		/**
		 * Recursively walks a thread group and prints thread names in debug mode. The arrays are
		 * twice the active counts because those counts are estimates and enumerate silently drops
		 * entries that do not fit.
		 */
		public static void visit(ThreadGroup group, int level) {
			int numThreads = group.activeCount();
			Thread[] threads = new Thread[numThreads * 2];
			numThreads = group.enumerate(threads, false);

			for (int i = 0; i < numThreads; i++) {
				Thread thread = threads[i];
				if (MyApplication.debug)System.out.println(thread.getName());
			}

			int numGroups = group.activeGroupCount();
			ThreadGroup[] groups = new ThreadGroup[numGroups * 2];
			numGroups = group.enumerate(groups, false);

			for (int i = 0; i < numGroups; i++) {
				visit(groups[i], level + 1);
			}
		}

		@Override
		public void run() {
			// The lock is freed first. getMySqlite then closes the shared connection, creating and
			// connecting an instance first if none exists.
			unlockFile();
			MySqlite.getMySqlite().close();
			// Climbs to the root group so that visit covers every thread group.
			ThreadGroup root = Thread.currentThread().getThreadGroup()
					.getParent();
			while (root.getParent() != null) {
				root = root.getParent();
			}

			// Visit each thread group
			visit(root, 0);
		}
	}

	/**
	 * The listener reads lgn, which is assigned once the MyLogin constructor returns. When the
	 * check passes, it opens the desktop with the admin flag and disposes the login window.
	 */
	public static void getLogin() {
		lgn = new MyLogin(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (lgn.getChecked()) {
					cls = MyDesktop.getDeskTop(lgn.getAdmin());
					lgn.setVisible(false);
					lgn.dispose();
				}
			}
		});

	}

	/**
	 * Successful activation leads to the login dialog before the activation window is disposed.
	 */
	public static void getAttivazione() {
		att = new MyAttivazioneN(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (att.getChecked()) {
					getLogin();
					att.setVisible(false);
					att.dispose();
				}
			}
		});
	}

	/**
	 * Disposes whichever windows were created; null ones are skipped.
	 */
	public static void closeAll() {
		if (lgn != null) {
			lgn.dispose();
		}
		if (att != null) {
			att.dispose();
		}
		if (cls != null) {
			cls.dispose();
		}

	}

	private class ExitListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// Exit goes through MyExit rather than calling System.exit directly.
			new MyExit();
		}
	}

	private class StartListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {

			// An existing desktop is restored from minimized and shown. Otherwise the same
			// ControlloScadenza check as main picks login or activation.
			if (cls != null) {
				cls.setState(Frame.NORMAL);
				cls.setVisible(true);
			} else {
				if (MyUtility.ControlloScadenza()) {
					getLogin();
				} else {
					MyTrayDialog.getAttivazione();
				}
			}
		}
	}

	private class AboutListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {

			// Shows splash.png over an about box. A click closes it, and other mouse events are
			// ignored.
			DemoAboutBox box = new DemoAboutBox();
			final JSplash splash = new JSplash(box, "splash.png");
			splash.setVisible(true);
			splash.addMouseListener(new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					splash.setVisible(false);
					splash.dispose();
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					return;
				}

				@Override
				public void mouseExited(MouseEvent e) {
					return;
				}

				@Override
				public void mousePressed(MouseEvent e) {
					return;
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					return;
				}
			});
			return;
		}
	}

	private class ConfigureListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {

			DemoAboutBox box = new DemoAboutBox();
			// Same as the Info item, but shows credits.png.
			final JSplash splash = new JSplash(box, "credits.png");
			splash.setVisible(true);
			splash.addMouseListener(new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					splash.setVisible(false);
					splash.dispose();
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					return;
				}

				@Override
				public void mouseExited(MouseEvent e) {
					return;
				}

				@Override
				public void mousePressed(MouseEvent e) {
					return;
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					return;
				}
			});

			return;
		}
	}

	/**
	 * Centers the window on the primary screen. Example: a 1920x1080 screen and an 800x600 window
	 * give location (560, 240).
	 */
	public static void centerDialog(Window frame) {
		Dimension dialogSize = frame.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(screenSize.width / 2 - dialogSize.width / 2,
				screenSize.height / 2 - dialogSize.height / 2);
	}
}
