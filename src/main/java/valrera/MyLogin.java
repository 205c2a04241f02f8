/*
 * Shows a fixed-size login window that checks a name and password and records whether the check
 * passed. The name field is pre-filled from the ini key "lastlogin", Enter in it moves focus to
 * the password field, and Enter in the password field clicks Ok. Ok first runs this class's own
 * check, which sets checked (and possibly admin and MyApplication.user/level), and then the
 * caller's ActionListener reads getChecked(). In normal mode the check queries the users table; in
 * maintenance mode it compares the password with MyApplication.applicationPath instead.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Schermata di Login di autenticazione alla procedura.
 * Controllo dati utente, ecc.
 * 
 * @category Accesso
 * 
 */
public class MyLogin extends JFrame 
{
	public static final long	serialVersionUID = 1L;
	private JPanel			jContentPane= null;
	private JLabel			jLabel 		= null;
	public 	JTextField		jTextField	= null;
	private JLabel			jLabel1 	= null;
	public	JPasswordField	jPasswordField	= null;
	public	JLabel			jLabel2		= null;
	private JButton			jButton 	= null;
	public	JLabel			jLabel3		= null;
	/**
	 * Result of the last Ok press; stays false until a check succeeds, and an Ok press with empty
	 * fields leaves it unchanged.
	 */
	public boolean			checked		= false;
	private ActionListener 	actl;
	private MyIniManager	mgr 		= null;
	protected static String	username	= "";
	private JLabel			jLabel4		= null;
	/**
	 * Only ever set to true, in CercaNomPass, and never cleared within this class.
	 */
	private boolean			admin		= false;
	/**
	 * Chosen once by the constructor; it decides which check the Ok button runs.
	 */
	private boolean			manutenzione= false;
	
	public boolean getChecked()
	{
		return checked;
	}
	
	public boolean getAdmin()
	{
		return admin;
	}
	
	/**
	 * Richiama la classe MyLogin
	 * @param act
	 */
	public MyLogin(ActionListener act)
	{
		actl = act;
		initialize();
	}
	
	
	/**
	 * Richiama la classe MyLogin passando il paramentro di manutenzione per il database
	 * @param manutenzione
	 * @param act
	 */
	public MyLogin(boolean manutenzione, ActionListener act)
	{
		actl = act;
		this.manutenzione = manutenzione;
		initialize();
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() 
	{
		this.setSize(556, 450);
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				// The name usually arrives pre-filled from the ini file, so focus starts on the
				// password.
				jPasswordField.requestFocus();
			}
		
			public void windowClosing(WindowEvent e) 
			{ 
				new MyExit();
			}
		});
    	this.setContentPane(getJContentPane());
    	this.setTitle("Gestione Hotel");
    	// The window is made visible here, before the close operation, location and icon are set.
    	this.setVisible(true);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setLocation(300, 150);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("./images/tray-icon.gif"));
	}
	
	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(0, 0, 550, 350));
			jLabel4.setIcon(new ImageIcon("./images/splash.png"));
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJLabel(), null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJPasswordField(), null);
			jContentPane.add(getJLabel2(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJLabel3(), null);
			jContentPane.add(jLabel4, null);
		}
		return jContentPane;
	}
	
	/**
	 * This method initializes jLabel 
	 * 
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() 
	{
		if (jLabel == null) 
		{
			jLabel = new JLabel();
			jLabel.setSize(60, 28);
			jLabel.setText("Nome:");
			jLabel.setLocation(65, 361);
		}
		return jLabel;
	}
	
	/**
	 * This method initializes jTextField 	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() 
	{
		if (jTextField == null) 
		{
			jTextField = new JTextField();
			jTextField.setSize(100, 28);
			jTextField.setLocation(127, 361);
			MyIniManager mgr = new MyIniManager();
			mgr.openIni();
			// Restores the name saved under "lastlogin", so a returning user only types the
			// password.
			jTextField.setText(mgr.readEncodedIni("lastlogin"));
			jTextField.addKeyListener(new KeyAdapter()
			{
				public void keyTyped(KeyEvent e) 
				{
					String ot = e.getKeyChar() + "";
					if ("\n".equals(ot)) 
					{
						jPasswordField.requestFocus();
					}
				}
			});
			// The ini handle is local and shadows the field mgr; it is closed once the value has
			// been read.
			mgr.closeIni();
		}
		return jTextField;
	}
	
	/**
	 * This method initializes jLabel1 	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() 
	{
		if (jLabel1 == null) 
		{
			jLabel1 = new JLabel();
			jLabel1.setSize(61, 28);
			jLabel1.setText("Password:");
			jLabel1.setLocation(242, 361);
		}
		return jLabel1;
	}
	
	/**
	 * This method initializes jPasswordField 	
	 * 	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField() 
	{
		if (jPasswordField == null) 
		{
			jPasswordField = new JPasswordField();
			jPasswordField.setSize(100, 28);
			jPasswordField.setLocation(305, 361);
			jPasswordField.setText("");
			jPasswordField.addKeyListener(new KeyAdapter() 
			{   
				public void keyTyped(KeyEvent e) 
				{
	    			String ot = e.getKeyChar() + "";
	    			if ("\n".equals(ot)) 
	    			{
	    				// doClick fires the same listeners as a mouse click, so Enter runs the
	    				// full login check.
	    				jButton.doClick();
	    			}
	    		}
			});
		}
		return jPasswordField;
	}
	
	/**
	 * This method initializes jLabel2 	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() 
	{
		if (jLabel2 == null) 
		{
			jLabel2 = new JLabel();
			jLabel2.setBounds(65, 390, 245, 20);
			jLabel2.setText("");
			jLabel2.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel2;
	}
	
	/**
	 * Raddoppia gli apici per usare il valore in una stringa SQL
	 */
	private static String escapeSql(String value)
	{
		// Doubling quotes keeps the value inside the quoted SQL literal, e.g. O'Neil becomes
		// O''Neil; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Verifica nome e password sulla tabella utenti e imposta utente e livello
	 */
	public boolean CercaNomPass(String nome, String password) 
    {
    	String retValue = "", cmd = "";
    	// Local variable that shadows the field; the field is only updated when the caller assigns
    	// the return value.
    	boolean checked = false;
    	TableResult rSet = null;
    	
		cmd = "select * from users where login='"+escapeSql(nome)+"' and password='"+escapeSql(password)+"';";
		rSet = MySqlite.getMySqlite().query(cmd);
		
		// Any matching row counts as success; only row 0 is read afterwards.
		if (MySqlite.getRowsNumber(rSet) > 0)
    	{
    		retValue = "Utente Autenticato";
    		checked = true;
    		MyApplication.user = nome;
    		// Column index 5 of the first row holds the user level; the value "1" also turns on
    		// admin.
    		MyApplication.level = MySqlite.getCharFieldValue(rSet, 0, 5);
    		if (MySqlite.getCharFieldValue(rSet, 0, 5).equals("1"))
    		{
    			admin = true;
    		}
    	} 
		else
    	{
    		retValue = "Utente o password errati";
    	} 
    	// The outcome message is shown in the status label in both branches.
    	jLabel2.setText(retValue);
		return checked;
	}
	
	/**
	 * This method initializes jButton 	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() 
	{
		if (jButton == null) 
		{
			jButton = new JButton();
			jButton.setBounds(414, 361, 50, 28);
			jButton.setText("Ok");
			// actl is added before the checking listener; Swing's standard button notifies
			// listeners from last added to first, so the check below runs before actl reads
			// getChecked().
			jButton.addActionListener(actl);
			jButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Both fields must be non-empty before any check; otherwise only a warning is
					// shown.
					if (!jTextField.getText().equals("") && !(String.copyValueOf(jPasswordField.getPassword()).equals("")))
					{
						if (!manutenzione)
						{
							checked = CercaNomPass(jTextField.getText(), String.copyValueOf(jPasswordField.getPassword()));
						}
						else if (manutenzione)
						{
							String pass = String.copyValueOf(jPasswordField.getPassword());
							// In maintenance mode the name is only required to be non-empty, and
							// the password must equal MyApplication.applicationPath.
							checked = pass.equals(MyApplication.applicationPath);
						}
					}
					else 
					{
						jLabel2.setText("Attento! Sono presenti campi vuoti");
					}
				}
			});
		}
		return jButton;
	}
	
	/**
	 * This method initializes jLabel3 	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() 
	{
		if (jLabel3 == null) 
		{
			jLabel3 = new JLabel();
			jLabel3.setBounds(314, 390, 31, 18);
			jLabel3.setText("Liv");
			jLabel3.setVisible(false);
		}
		return jLabel3;
	}
	
	/**
	 * Permette il cambiamento dell'anno in lavorazione
	 * @param anno	'nuovo anno'
	 */
	public void changeYear(String anno)
	{
		mgr = new MyIniManager();
		mgr.openIni();
		// Writes the new working year under the ini key "anno"; the manager is kept in the field
		// mgr.
		mgr.writeEncodedIni("anno", anno);
		mgr.closeIni();
	}
	
	/**
	 * Torna l'utente loggato al database
	 * @return 	username
	 */
	public static String getUserName()
	{
		// This class never assigns username, so the value here comes from its initial empty string
		// unless other code sets it.
		return username;
	}
}
