/*
 * Shows a fixed-layout activation window with fields for name, surname and activation code, and on
 * OK checks the code and stores the activation. codAtt builds the expected code as the MD5 of the
 * activation date, name, a fixed salt, surname and a derived expiry date, and compares it with the
 * typed code. On a match it inserts rows into the Attivazione and users tables through MySqlite.
 * The result is kept in checked, which the outside listener passed in can read through getChecked.
 * The window is built and shown only by the one-argument constructor or by setEvent.
 */
package valrera;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window used to activate the program with name, surname and activation code.
 */
public class Attivazione extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel3 = null;
	public static MyDebug dbg = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	/**
	 * Result of the last OK press, written by the OK button's listener from codAtt's return value
	 * and read through getChecked; false until a code matches.
	 */
	boolean checked=false;
	/**
	 * Outside listener attached to the OK button when the button is first built; getJButton caches
	 * the button, so a value stored here after that is never attached.
	 */
	private java.awt.event.ActionListener actl;
	
	/**
	 * Builds nothing: setEvent must be called afterwards to store the listener and to lay out and
	 * show the window.
	 */
	public Attivazione(){
	}
	
	/**
	 * Stores the listener, then builds and shows the window; calling it again after the OK button
	 * exists does not attach the new listener, because the button is cached.
	 */
	public void setEvent(java.awt.event.ActionListener act){
		System.out.println(act);
		this.actl=act;
		this.initialize();
	}
	
	public Attivazione(java.awt.event.ActionListener act) {
		this.actl=act;
		this.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The frame is made visible before its title is set, so it appears as soon as a
		// constructor or setEvent runs; closing it disposes only this frame.
		this.setSize(325, 264);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle( MyUtility.getLanguage("Attivazione Programma"));
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With a null layout each component places itself by its own size and location, so
			// each label lines up with its field by sharing the y values 50, 80 and 110.
			jContentPane.setLayout(null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJTextField1(), null);
			jContentPane.add(getJTextField2(), null);
			jContentPane.add(getJLabel(), null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJLabel2(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton1(), null);
			jContentPane.add(getJLabel3(), null);
			jContentPane.add(getJLabel5(), null);
			jContentPane.add(getJLabel6(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setSize(150, 20);
			jTextField.setLocation(128, 50);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setSize(150, 20);
			jTextField1.setLocation(128, 80);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setSize(150, 20);
			jTextField2.setLocation(128, 110);
			jTextField2.setEditable(true);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setSize(90, 20);
			jLabel.setText(MyUtility.getLanguage("Nome")+":");
			jLabel.setLocation(35, 50);
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		}
		return jLabel;
	}
	
	public boolean getChecked(){
		return checked;
	}

	// doubles single quotes so the value can sit inside a SQL string literal
	private static String sqlEscape(String value) {
		return value.replace("'", "''");
	}

	private boolean codAtt(String nome, String cognome, String codAtt){
		// This local shadows the field of the same name; the field is updated only by the OK
		// listener, from the value returned here.
		boolean checked=false;
		String dataAtt="";
		String dataScad="";
		// The expiry date is the activation date with its first slash-separated part raised by one
		// and the other parts kept, so a first part of 9 becomes 10; a non-numeric first part
		// makes Integer.valueOf throw NumberFormatException.
		dataAtt=MyUtility.salvaOggi();
		String dataS[]=dataAtt.split("/");
		int i=Integer.valueOf(dataS[0]);
		i=i+1;
		String aS="";
		aS=""+i;
		dataScad=aS+"/"+dataS[1]+"/"+dataS[2];

		// The emptiness test reads the text fields directly while the hash uses the parameters;
		// the OK listener passes those same field texts, so in that call both see the same values.
		if(!jTextField.getText().equals("") && !jTextField1.getText().equals("") && !jTextField2.getText().equals("")){
		// The expected code depends on the string from MyUtility.salvaOggi, so a code computed for
		// one activation date matches only when salvaOggi returns that same string.
		String stringa=dataAtt+nome+"ACTIVATION_SALT"+cognome+dataScad;
		if(jTextField2.getText().equals(MyUtility.md5(stringa))){
			checked=true;
			// Both INSERT statements are joined into one string and sent in a single execute call,
			// with every typed value passed through sqlEscape; the users row takes name.surname as
			// its first column.
			String cmd="insert into Attivazione values (1, '"+dataAtt+"', '"+dataScad+"', '"+sqlEscape(jTextField.getText())+"', '"+sqlEscape(jTextField1.getText())+"', '"+sqlEscape(jTextField2.getText())+"');";
			cmd = cmd + "insert into users values ('"+sqlEscape(jTextField.getText())+"."+sqlEscape(jTextField1.getText())+"', '"+sqlEscape(jTextField.getText())+"', '"+sqlEscape(jTextField.getText())+"', '"+sqlEscape(jTextField1.getText())+"', NULL, 1);";
			MySqlite mysql=MySqlite.getMySqlite();
			// A true result from execute leads to the not-done message in jLabel5; checked stays
			// true in both branches.
			boolean errore=mysql.execute(cmd);
			if(errore){
				jLabel5.setText(MyUtility.getLanguage("Operazione NON eseguita"));
			} else {
				jLabel5.setText(MyUtility.getLanguage("Operazione eseguita con successo"));
			}
		} else {
			jLabel5.setText(MyUtility.getLanguage("Dati inseriti NON corretti"));

			checked=false;
		}
		} else {
			jLabel5.setText(MyUtility.getLanguage("Sono presenti campi vuoti"));

		}
		return checked;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setSize(90, 20);
			jLabel1.setText(MyUtility.getLanguage("Cognome")+":");
			jLabel1.setLocation(35, 80);
			jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setSize(108, 20);
			jLabel2.setText(MyUtility.getLanguage("Cod. Attivazione")+":");
			jLabel2.setLocation(17, 110);
			jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		}
		return jLabel2;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setSize(100, 25);
			jButton.setLocation(45, 142);
			jButton.setText(MyUtility.getLanguage("OK"));
			
			jButton.addActionListener(actl);
			// This checking listener is added after actl, and AbstractButton notifies listeners
			// last-added first, so codAtt runs and sets checked before actl is called.
			jButton.addActionListener(
				new java.awt.event.ActionListener() { 
					public void actionPerformed(java.awt.event.ActionEvent e) {    
						checked=codAtt(jTextField.getText(),jTextField1.getText(),jTextField2.getText());
					}
				}
			);
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setSize(100, 25);
			jButton1.setLocation(156, 142);
			jButton1.setText(MyUtility.getLanguage("Annulla"));
			jButton.addActionListener(actl);
			
			jButton1.addActionListener(
				new java.awt.event.ActionListener() { 
					public void actionPerformed(java.awt.event.ActionEvent e) {   
						setVisible(false);
						dispose();
					}
				}
			);
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setSize(159, 20);
			
			jLabel3.setText(MyUtility.getLanguage("ATTIVAZIONE PROGRAMMA"));
			jLabel3.setLocation(83, 19);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setSize(210, 20);
			// Status line that codAtt fills with the outcome of each OK press; it stays empty
			// until the first press.
			jLabel5.setText("");
			jLabel5.setLocation(45, 176);
			jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(278, 112, 36, 17);
			jLabel6.setText("Cod");
			// Added to the panel but hidden, so the user never sees it.
			jLabel6.setVisible(false);
		}
		return jLabel6;
	}
}
