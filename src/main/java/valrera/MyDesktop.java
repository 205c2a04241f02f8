/*
 * Builds the program's main window as one shared frame with a menu bar, a toolbar, a desktop pane
 * and a status strip, and fills the menus and toolbar buttons from rows of the menu table. main
 * may set the admin flag and then asks getDeskTop for the instance. The private constructor runs
 * checkInstall first and ends the process if it fails; otherwise initialize assembles the
 * components. Each menu entry is a SampleAction that, when fired, finds a class name in the loaded
 * menu rows and loads it by reflection. A class whose direct superclass is JInternalFrame is
 * placed on the desktop, or an already open one is brought forward. The static admin flag decides
 * which menu rows are read.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class MyDesktop  extends JFrame
{

	public static final long serialVersionUID = 1L;
    
	/**
	 * The single shared frame, created lazily by both getDeskTop overloads and also assigned in
	 * initialize, so later calls return the same window whatever admin value they pass.
	 */
	private static MyDesktop instance = null;
	public static String language = "ITA";
	/**
	 * Rows of the menu table, filled by CreateMenu; SampleAction reads column 2 (label key) and
	 * column 5 (class name) to resolve the clicked entry, so the rows must be loaded before any
	 * action fires.
	 */
	private String[][] menu = null;
	
	/**
	 * When true, CreateMenu reads every menu row instead of filtering by access level; both main
	 * and the constructor write it.
	 */
	public static boolean admin = false;

	private JPanel jContentPane = null;
	private JDesktopPane jDesktopPane = null;
	private JLabel jLabel = null;
	private JMenuBar jJMenuBar = null;
	private JToolBar jToolBar = null;
	
	private JPanel jPanel = null;
	
	/**
	 * Status labels are created only in getJPanel, so updateQuestLab and updateIstatLab work only
	 * after the content pane has been built.
	 */
	private JLabel quest_lab = null;

	private JLabel istat_lab = null;

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getJPanel() {
		if (jPanel == null) {
			istat_lab = new JLabel();
			// Takes the latest date from istat rows whose type is STATISTICHE and formats it with
			// MyUtility.getData; the questura label below does the same for QUESTURA rows.
			istat_lab.setText("Ultimo Invio Istat: "+MyUtility.getData(MyUtility.getValue("max(data)", "istat", "1=1 AND tipo_riepilogo = 'STATISTICHE'")));
			istat_lab.setHorizontalAlignment(SwingConstants.CENTER);
			istat_lab.setPreferredSize(new Dimension(250, 16));
			quest_lab = new JLabel();
			quest_lab.setText("Ultimo Invio Questura: "+MyUtility.getData(MyUtility.getValue("max(data)", "istat", "1=1 AND tipo_riepilogo = 'QUESTURA'")));
			quest_lab.setHorizontalAlignment(SwingConstants.CENTER);
			quest_lab.setPreferredSize(new Dimension(250, 16));
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.setPreferredSize(new Dimension(100, 25));
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			// getJLabel supplies the message label that initialize later sets to the welcome text.
			jPanel.add(getJLabel());
			jPanel.add(quest_lab, null);
			jPanel.add(istat_lab, null);
		}
		return jPanel;
	}

	/**
	 * Avvio dell'applicazione: "-config" apre la configurazione,
	 * "-admin" apre il desktop con i privilegi amministrativi
	 */
	public static void main(String[] args)
	{
		// The application path is taken from the third argument only when the second is
		// -application, e.g. arguments [-admin, -application, X]; this runs before the first
		// argument is checked.
		if(args.length>2 && "-application".equals(args[1])) MyApplication.getApplication().setAppPath(args[2]);
		if(args.length>0)
		{
			// With -config, MyConfig is created and the admin flag set, but no desktop is opened
			// here; a first argument other than -config or -admin opens nothing either.
			if("-config".equals(args[0]))
			{
				new MyConfig();
				MyDesktop.admin=true;
			}
			if("-admin".equals(args[0]))
			{
				MyDesktop.admin=true;
				getDeskTop(MyDesktop.admin);
			}
		}else
		{
			// Without arguments the desktop opens with admin still false.
			getDeskTop(MyDesktop.admin);
		}
	}

	/**
	 * 
	 * @return istanza corrente del desktop
	 * accetta un parametro che permette di impostare i privilegi amministrativi
	 */
	public static MyDesktop getDeskTop(boolean setAdmin)
	{
		// setAdmin counts only on the first call; once the instance exists it is ignored and the
		// static flag keeps its value.
		if (instance == null) instance = new MyDesktop(setAdmin);
		return instance;
	}

    public static MyDesktop getDeskTop()
    {
        if (instance == null) instance = new MyDesktop(MyDesktop.admin);
        return instance;
    }
	
	/**
	 * MyInfo uses this to decide whether to read the version from the INI file.
	 */
	public static boolean isAttivo()
	{
		if (instance != null) return true;
		else return false;
	}
	
	/**
	 * 
	 * @return istanza del desktop pannel
	 */
	public JDesktopPane getDesktopPanel()
	{
		return jDesktopPane;
	}
	
	public static String getLan()
	{
		return language;
	}

	/*
	 * Costruttore
	 * accetta un parametro che permette di impostare i privilegi amministrativi
	 */
    private MyDesktop(boolean setadmin)
    {
        // Written before checkInstall and initialize, so CreateMenu, reached through
        // getJContentPane, already sees the requested privilege.
        MyDesktop.admin=setadmin;
        System.out.println("Admin           : "+MyDesktop.admin);
        // A failed install check shows a message and ends the process with exit code 0, so
        // getDeskTop never returns in that case.
        if(checkInstall())
        	initialize();
        else{
        	JOptionPane.showMessageDialog(null, "Istanza dell'applicazione non valida");
        	System.out.println("Applicazione chiusa");
        	java.lang.System.exit(0);
        	}
    }

    /**
     * This method initializes this
     */
    private void initialize() {
    	MyLanguage.getLang();
    	// Assigned before the window is built and shown, so code run during construction that
    	// calls getDeskTop or isAttivo finds this frame rather than starting another constructor.
    	instance = this;
        this.setSize(800, 600);
        this.setExtendedState(Frame.MAXIMIZED_BOTH);
        this.setJMenuBar(getJJMenuBar());
        // Building the content pane also fills the menu bar and toolbar through CreateMenu, so
        // getJJMenuBar must have run before this call.
        this.setContentPane(getJContentPane());
        this.setTitle("Gestione Hotel");
        this.setVisible(true);
        // Closing is left to the window listener, which creates MyExit to confirm and clean up;
        // declining the confirmation returns to the program.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage("./images/tray-icon.gif"));
        
	    this.addWindowListener(new WindowAdapter()
       	{
	        // aggiungo la gestione del pulsante "x" (chiusura)
	    	public void windowClosing(WindowEvent e)
	    	{
	    		new MyExit();
	    	}

		   });
	    
	    /* Aprendo Kj per la prima volta, mi metto direttamente sulla scheda azienda */
	    String aziendaName = MyUtility.getValue("name", "azienda", "1=1");
	    
	    if(aziendaName.equals(""))
	    {
	    	// OpenFrame's result is cast to MyAzienda so that tab index 1, the second tab, can be
	    	// selected.
	    	JInternalFrame res = MyUtility.OpenFrame("MyAzienda", "", new Object[]{});
	    	((MyAzienda)res).getJTabbedPane().setSelectedIndex(1);
		    	res.toFront();
	    }

	    // jLabel exists by now because getJContentPane built the status strip through getJPanel.
	    jLabel.setText("Benvenuto");
    }

    /**
     * verifica la correttezza dei dati dell'installazione
     * (alla prima esecuzione salva il codice di installazione)
     */
    public static boolean checkInstall()
    {
    	// Compares the stored installCode with an MD5 digest of the working directory, turned into
    	// a String with the platform charset; running from another directory gives a different
    	// digest and fails the check, and a missing algorithm also fails it.
    	boolean res= false;
    	String chiaveFileMd5Letto=MyUtility.getConfigValue("installCode");
    	if(chiaveFileMd5Letto!=null && !chiaveFileMd5Letto.equals(""))
    	{
        	String stringToWrite=System.getProperty("user.dir");
        	try
			{
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(stringToWrite.getBytes());
				String fileSystemHashMD5=new String(md.digest());
	
		    	if(fileSystemHashMD5.equals(chiaveFileMd5Letto))
		    	{
		    		res= true;
		    	}else
		    		res= false;
			}catch (NoSuchAlgorithmException nsae)
			{
		    		res= false;
		    	}//fine catch
			return res;
    	}else{
    		String stringToMd5=System.getProperty("user.dir");
        	try
			{
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(stringToMd5.getBytes());
				String fileSystemHashMD5=new String(md.digest());
	
				// Written only when no code was stored, so the first directory the program runs
				// from becomes the accepted one.
				MyUtility.setConfigValue("installCode", fileSystemHashMD5);		
				res= true;
			}catch (NoSuchAlgorithmException nsae)
			{
		    		res= false;
		    	}//fine catch
	    		return res;
    	}
    }
    
	/**
	 * This method initializes jContentPane
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJToolBar(), BorderLayout.NORTH);			
			jContentPane.add(getJDesktopPane(), BorderLayout.CENTER);
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			
			// Menu bar and toolbar are filled from the same rows; both fields were already created
			// by getJJMenuBar and getJToolBar.
			CreateMenu(jJMenuBar, jToolBar);
			
		}
		return jContentPane;
	}

	/**
	 * Action shared by one menu item and, optionally, one toolbar button; path holds the row's
	 * package column, and on firing the action command is matched against the translated labels in
	 * menu to find the class to open.
	 */
	public class SampleAction extends AbstractAction implements ActionListener {
	    private static final long serialVersionUID = 1L;
		
		String path="";
		/**
		 * Frame opened or brought forward by the last firing; it stays null before that, or when
		 * the class is not a direct JInternalFrame subclass.
		 */
		public JInternalFrame internalFrame=null;
		
		public SampleAction(String text, Icon icon) {
			super(text, icon);

		}
		
		public void setPath(String classpath)
		{
			this.path=classpath;
		}
	
		public void actionPerformed(ActionEvent e)
		{
		   	MyUtility.writeLog("archivio.MyDesktop", "Istanzio la classe: ["+e.getActionCommand()+"]");
		   	Class<?> c = null;
	    	String classname="";
	    	
	    	int i=0;
	    	try{
	    	// Scans all rows without stopping, so if two rows translate to the same label the last
	    	// one's class wins; with no match classname stays empty.
	    	while(i<menu.length)
	    	{
		    	if(MyUtility.getLanguage(menu[i][2]).equals(e.getActionCommand()))
		    	classname=menu[i][5];
		    	i++;
	    	}
	    	String className="";
	    	// With no match, path alone is used as the full class name; otherwise path valrera and
	    	// class Allotment give valrera.Allotment, and an empty path gives just the class name.
	    	if(classname.equals(""))
	    	{
	    		className=this.path;
	    	}else
	    	{
	    		if(!this.path.equals(""))
	    		{
	    			className=className+this.path+".";
	    		}
	    		className=className+classname;
	    	}
			MyUtility.writeLog("archivio.MyDesktop", "Java Class Path: ["+className+"]");

			// A ClassNotFoundException ends the action in the outer catch, which prints the trace.
			c = Class.forName(className);
			boolean newFrame=true;
	    	
	    	
	    	//prima di caricare un nuovo frame, verificheremo se ce ne sia già
	    	//uno aperto:
	    	JInternalFrame[] jif=jDesktopPane.getAllFrames();
	    	//ciclo la lista dei frames
	    	for(int i1=0;i1<jif.length;i1++)
	    	{
				MyUtility.writeLog("archivio.MyDesktop", "Frames attivi: "+jif[i1].getName());
	    		//se c'è già un frame che corrisponde al nome
	    		//della classe della voce di menù che sto cliccando
	    		if(jif[i1].getName() != null && jif[i1].getName().equals(this.path+"."+classname))
	    		{
					MyUtility.writeLog("archivio.MyDesktop", "Istanza già attiva");
	    			//tiro su il frame
	    			try
	    		    {
	    				jif[i1].setSelected(true);
	    			}catch(PropertyVetoException e1) {e1.printStackTrace();}
	    			//lo deiconifico
	    			jDesktopPane.getDesktopManager().deiconifyFrame(jif[i1]);
	    			//lo focalizzo
					jif[i1].toFront();
					//segno al programma che non c'è da caricarne un altro
	    			this.internalFrame=jif[i1];
	    			// The class is still instantiated below, but this flag keeps the new instance
	    			// off the desktop.
	    			newFrame=false;
	    		}//if corrispondenza
	    	}//for frames attivi
	    	
			Object o = null;
	    	
	    	//se devo caricare una nuova classe, trovo innanzittutto come far partite
	    	//il frame dai topleft corner di tutti quelli aperti, spostandolo di 22 per ogni frame aperto
	    	Point location = new Point((jif.length)*22, (jif.length)*22);
	    	try {
				o = c.newInstance();
				MyUtility.writeLog("archivio.MyDesktop", "Estende: "+c.getSuperclass());
				// Only a class whose direct superclass is JInternalFrame is added; a deeper
				// subclass or a non-frame class is only instantiated, and any work is left to its
				// constructor.
				if(c.getSuperclass()==JInternalFrame.class && newFrame)
					{
					MyUtility.writeLog("archivio.MyDesktop", "Carico la classe nel desktop");
					// The name is set to path.class so that the matching loop above finds this
					// frame on later clicks.
					jDesktopPane.add((JInternalFrame)o);
					((JInternalFrame)o).setName(this.path+"."+classname);
					((JInternalFrame)o).setSelected(true);
					((JInternalFrame)o).setLocation(location);
					this.internalFrame=(JInternalFrame)o;
					}
				else
					{
					MyUtility.writeLog("archivio.MyDesktop", "Carico la classe normale");
					}
			}
			catch (Exception inst)
			{
				System.out.println(inst.getMessage());
				inst.printStackTrace();
			}
	    	}catch (java.lang.ClassNotFoundException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	

	public void CreateMenu(JMenuBar jJMenuBar, JToolBar jToolBar)
	{
		String cmd="";
		// Admin reads every row, others only rows with access at least MyApplication.level;
		// ordering by sottovoce<>0 puts top menus first, so their JMenu exists before child rows
		// look it up.
		if(MyDesktop.admin)
			cmd="select * from menu order by sottovoce<>0, menu_id asc";
		else
			cmd="select * from menu where access>="+MyApplication.level+" order by sottovoce<>0, menu_id asc";
		TableResult rSet=null;
		rSet=MySqlite.getMySqlite().query(cmd);
		if(MySqlite.getRowsNumber(rSet)>0)
		{
			// Columns used: 0 is the key children refer to, 1 the parent key (0 for a top menu), 2
			// the label, 3 an optional icon path, 4 the package, 5 the class, and 7 a toolbar
			// flag.
			this.menu=MySqlite.toVector(rSet);
		}
		else
		{
			this.menu=new String[0][0];
		}
				JMenu parent=null;
		// Top menus come first; each item then goes under the top menu whose menu_id is its sottovoce.
		java.util.HashMap<String,JMenu> menus=new java.util.HashMap<String,JMenu>();
		String icona=null;

			for(int i=0; i<menu.length; i++)
			{
				// Default icon, kept when column 3 is empty.
				icona="./images/stampa.png";
				if(!this.menu[i][3].equals(""))
				{
					icona=this.menu[i][3];
				}
				if(MyApplication.debug) System.out.println("Classe del menu da caricare: "+this.menu[i][4]+"."+this.menu[i][5]);
				MyDesktop.SampleAction exampleAction=new MyDesktop.SampleAction(MyUtility.getLanguage(this.menu[i][2]), new ImageIcon(icona));
				exampleAction.setPath(this.menu[i][4]);
				// Top menus show the raw column 2 text, while items get the label translated
				// through getLanguage.
				if(this.menu[i][1].equals("0"))
				{
					parent=new JMenu(this.menu[i][2]);
					jJMenuBar.add(parent);
					menus.put(this.menu[i][0], parent);
				}
				// For a top row this looks up key 0, and the check below skips the row; an item
				// whose parent row was filtered out also gets null and is dropped.
				parent=menus.get(this.menu[i][1]);
				if(!this.menu[i][1].equals("0") && parent!=null)
				{
						JMenuItem voce=new JMenuItem(exampleAction);
						JButton btn=new JButton(exampleAction);
				        parent.add(voce);
						// Only rows flagged 1 also get a toolbar button, which shares the item's
						// action, so both controls run the same SampleAction.
						if(this.menu[i][7].equals("1"))
						{
							try{
							btn.setIcon(new ImageIcon(icona));
							btn.setVerticalTextPosition(SwingConstants.BOTTOM);
							btn.setHorizontalTextPosition(SwingConstants.CENTER);
							btn.setMinimumSize(new Dimension(64, 64));
							btn.setMaximumSize(new Dimension(104, 64));
							jToolBar.add(btn);
							}catch(NullPointerException npe)
							{
								npe.printStackTrace();
								System.out.println(npe.getMessage());
							}
						}		
				}
				
				
			}


	}
	/**
	 * This method initializes jDesktopPane
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getJDesktopPane() {
		if (jDesktopPane == null) {
			jDesktopPane = new JDesktopPane();
			jDesktopPane.setBackground(MyApplication.deskBgColor);
			JLabel label = new JLabel();
			ImageIcon img = new ImageIcon("images/home.png");
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

			label.setIcon(img);
			int w = img.getIconWidth();
			int h = img.getIconHeight();
			// Centres the home image horizontally and places it a third of the way down, e.g. a
			// 1280x1024 screen and a 400x300 image give (440, 241).
			int x = (dim.width - w) / 2;
			int y = (dim.height - h) / 3;

			label.setBounds(x, y, w, h);
			// JDesktopPane has no layout manager by default, so the bounds set above decide where
			// the label appears.
			jDesktopPane.add(label, null);
		}
		return jDesktopPane;
	}

	/**
	 * This method initializes jLabel
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// Placeholder text, replaced by initialize.
			jLabel.setText("JLabel");
			jLabel.setPreferredSize(new Dimension(250, 16));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	
	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			jJMenuBar.setAutoscrolls(false);
	        }

		return jJMenuBar;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */    
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setFloatable(false);
			jToolBar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		}
		return jToolBar;
	}
	
	/**
	 * Minimizes each desktop frame named valrera.Allotment, which is the name SampleAction gives
	 * when path is valrera and the class is Allotment.
	 */
	public void iconifyAllotment()
	{
    	JInternalFrame[] jif=jDesktopPane.getAllFrames();
    	for(int i=0;i<jif.length;i++)
    	{
    		if(MyApplication.debug) System.out.println("Frames attivi: "+jif[i].getName());
    		if(jif[i].getName().equals("valrera.Allotment"))
    			this.jDesktopPane.getDesktopManager().iconifyFrame(jif[i]);
    	}

	}
	/**
	 * metodo per l'aggiornamento del campo ultima stampa questura
	 * @param ultimoQuest
	 */
	public void updateQuestLab(String ultimoQuest)
	{
		// The text is shown exactly as passed, with no date formatting applied.
		this.quest_lab.setText("Ultimo Invio Questura: "+ultimoQuest);
	}
	
	/**
	 * metodo per l'aggiornamento del campo ultima stampa istat
	 * @param ultimoIstat
	 */
	public void updateIstatLab(String ultimoIstat)
	{
		this.istat_lab.setText("Ultimo Invio Istat: "+ultimoIstat);
	}
	/**
	 * Inverse of isAttivo; MyExit uses it to choose a plain JOptionPane dialog when no desktop
	 * exists.
	 */
	public static boolean isIstanceNull()
	{
		if(instance==null)
			return true;
		else
			return false;
	}

}
