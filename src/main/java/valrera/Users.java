/*
 * Manages rows of a users table in a window with two tabs: the first lists users through a
 * query-driven table panel, and the second holds an edit form. Double-clicking a listed row loads
 * that login into the form through getUtente in UPDATE mode and enables delete. The save button
 * checks the form and hands it to saveUtente, which builds an INSERT, UPDATE or DELETE statement,
 * runs it and reloads the list. A hidden text field carries the current operation between these
 * steps, and returning to the first tab resets the form to INSERT mode.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Users extends JFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	/**
	 * Login field. It is made read-only while an existing user is being edited, so the key in the
	 * where clause of the UPDATE stays the login that was loaded.
	 */
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel5 = null;
	/**
	 * Hidden field holding the current operation. It starts as INSERT and becomes UPDATE after a
	 * row is loaded; the save button passes its text to saveUtente as op.
	 */
	private JTextField jTextField4 = null;
	public MyDebug dbg = null;
	private JTextField jTextField5 = null;
	private JLabel jLabel6 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JLabel jLabel7 = null;
	private JPasswordField jPasswordField = null;
	private JLabel jLabel8 = null;
	private JPasswordField jPasswordField1 = null;

	private JPanel jPanel1 = null;

	/**
	 * Created lazily by getJTableScrollPanel and refreshed by saveUtente after every command, so
	 * saveUtente relies on the window already being assembled.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Users() {
		super();
		this.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(this.getJContentPane());
		// The frame becomes visible inside the constructor, so creating a Users instance is enough
		// to show it.
		this.setVisible(true);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle(MyUtility.getLanguage("Utenti")); // dato la stringa
														// risorsa viene
														// passata al metodo per
														// la traduzione e
														// restituito il valore
														// corrispondende

	}

	/**
	 * This method initializes jTableScrollPanel
	 * 
	 * @return MyTableScrollPanel
	 */
	
	private MyTableScrollPanel getJTableScrollPanel() { // Metodo che richiama il
													// nuovo ScrollPanel...
		if (this.jTableScrollPanel == null) {
			// Width and height come from the tabbed pane, which getJTabbedPane has already sized
			// with setBounds(20, 20, 750, 500) before adding this tab, giving a 746 by 469 panel.
			// The column aliases are translated headings, and saveUtente rebuilds the same query
			// text to refresh the list.
			this.jTableScrollPanel = new MyTableScrollPanel("select login as '" + MyUtility.getLanguage("Login") + "', name as '"
					+ MyUtility.getLanguage("Nome") + "', sname as '"
					+ MyUtility.getLanguage("Cogome") + "', phone as '"
					+ MyUtility.getLanguage("Numero di telefono") + "', access as '"
					+ MyUtility.getLanguage("Livello di accesso") + "' from users",
					this.jTabbedPane.getWidth()-4,this.jTabbedPane.getHeight()-31);
			// Registers the searchable columns as pairs of database column name and translated
			// label; phone is not registered, so it cannot be searched.
			this.jTableScrollPanel.setCampiRicerca("login",MyUtility.getLanguage("Login"));
			this.jTableScrollPanel.setCampiRicerca("name", MyUtility.getLanguage("Nome"));
			this.jTableScrollPanel.setCampiRicerca("sname", MyUtility.getLanguage("Cognome"));
			this.jTableScrollPanel.setCampiRicerca("access", MyUtility.getLanguage("Livello di Accesso"));

			this.jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() { // EVENTI SUL MOUSE
						public void mouseClicked(final MouseEvent e) {
							System.out.println("mouseClicked()");
							// Only a double click loads a user; single clicks just print a trace.
							if (e.getClickCount() == 2){
								System.out.println("2 - mouseClicked()");
								// Column 0 of the list query is login, so the first cell of the
								// selected row is the key used to fetch the full record.
								String codice=Users.this.jTableScrollPanel.getTable().getValueAt(Users.this.jTableScrollPanel.getTable().getSelectedRow(),0).toString();
								Users.this.getUtente("UPDATE",codice);
								// Index 1 is the form tab. Delete is enabled only on this path,
								// and the tab listener disables it again when the list tab is
								// selected.
								Users.this.jTabbedPane.setSelectedIndex(1);
								Users.this.jButton2.setEnabled(true);
							}
						}
					});
		}
		return this.jTableScrollPanel;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (this.jContentPane == null) {
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());
			
			this.jContentPane.add(this.getJTabbedPane(), BorderLayout.CENTER);
			

		}
		return this.jContentPane;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (this.jLabel == null) {
			this.jLabel = new JLabel();
			this.jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "
					+ MyUtility.getLanguage("UTENTE"));
			this.jLabel.setBounds(new java.awt.Rectangle(11, 8, 450, 25));
			this.jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.jLabel;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (this.jLabel1 == null) {
			this.jLabel1 = new JLabel();
			this.jLabel1.setBounds(160, 133, 130, 25);
			this.jLabel1.setText(MyUtility.getLanguage("Nome") + ":");
			this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel1;
	}

	/**
	 * Doubles single quotes so the value can sit inside an SQL string literal
	 */
	private static String sqlQuote(String value) {
		// Doubling quotes stops a value such as O'Brien from ending the SQL literal early, because
		// it becomes O''Brien. A null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the value as an SQL integer literal, or null if it is not an integer
	 */
	private static String sqlInteger(String value) {
		if (value == null)
			return null;
		try {
			// Trimming first lets " 3 " yield 3. Text such as "3.5", "admin" or a number beyond
			// the long range throws and yields null, which saveUtente treats as an invalid access
			// level.
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Runs the statement chosen by op and reports the outcome both in the status label and as the
	 * return value. The access level is written unquoted, as a number, while every other value is
	 * a quoted string.
	 */
	public boolean saveUtente(String op, String login, String pass,
			String nome, String cognome, String ntel, String livacc) {
		String retValue = "";
		String cmd = "";
		boolean saved = false;
		String level = sqlInteger(livacc);

		if (op.equals("INSERT"))
			cmd = "insert into users values ('" + sqlQuote(login) + "', '" + sqlQuote(pass) + "', '"
					+ sqlQuote(nome) + "', '" + sqlQuote(cognome) + "', '" + sqlQuote(ntel) + "', " + level
					+ ")";
		if (op.equals("UPDATE"))
			cmd = "update users set name='" + sqlQuote(nome) + "',password='" + sqlQuote(pass)
					+ "',sname='" + sqlQuote(cognome) + "',phone='" + sqlQuote(ntel) + "',access="
					+ level + " where login='" + sqlQuote(login) + "'";
		if (op.equals("DELETE"))
			cmd = "delete from users where login='" + sqlQuote(login) + "'";
		
		boolean error;
		// INSERT and UPDATE need a numeric access level. With livacc "admin" the level is null, so
		// nothing is sent to the database and the failure message is shown. DELETE does not use
		// the level.
		if ((op.equals("INSERT") || op.equals("UPDATE")) && level == null)
			error = true;
		else
			error = MySqlite.getMySqlite().execute(cmd);

		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		// Needs jLabel5 and jTableScrollPanel, both built when the window is assembled. The list
		// query runs again whether or not the command succeeded.
		this.jLabel5.setText(retValue);
		this.jTableScrollPanel.aggiornaQuery("select login as '" + MyUtility.getLanguage("Login") + "', name as '" +
				MyUtility.getLanguage("Nome") + "', sname as '" +
				MyUtility.getLanguage("Cogome") + "', phone as '" +
				MyUtility.getLanguage("Numero di telefono") + "', access as '" +
				MyUtility.getLanguage("Livello di accesso") + "' from users");
		return saved;
	}

	/**
	 * Fills the edit form with the stored row for login when op is UPDATE or DELETE. For any other
	 * op, only the hidden operation field changes.
	 */
	public String getUtente(String op, String login) {
		boolean error = false;
		String retValue = "" + error;
		String cmd = "";

		// Recording op here makes the next save run the matching statement.
		this.jTextField4.setText(op);

		op.equals("INSERT");

		if (op.equals("UPDATE")) {
			cmd = "select * from users where login='" + sqlQuote(login) + "'";
			this.jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")
					+ " " + MyUtility.getLanguage("UTENTE"));
			// The login becomes read-only because it is the key of the where clause in the UPDATE.
			this.jTextField.setEditable(false);
		}
		if (op.equals("DELETE")) {
			cmd = "select * from users where login='" + sqlQuote(login) + "'";
		}
		if (!cmd.equals("")) {

			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// If no row matches, the form keeps whatever text it already had.
			if (MySqlite.getRowsNumber(rSet) > 0)
			{
				// Column indexes follow the value order of the INSERT in saveUtente: 0 login, 1
				// password, 2 name, 3 surname, 4 phone, 5 access level.
				this.jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				this.jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				this.jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				this.jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				this.jTextField5.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
				// Both password fields receive the stored password, so the equality check on save
				// passes unless the user changes only one of them.
				this.jPasswordField.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				this.jPasswordField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
			}
		}
		return retValue;
	}

	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (this.jLabel2 == null) {
			this.jLabel2 = new JLabel();
			this.jLabel2.setBounds(160, 173, 130, 25);
			this.jLabel2.setText(MyUtility.getLanguage("Cognome") + ":");
			this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (this.jLabel3 == null) {
			this.jLabel3 = new JLabel();
			this.jLabel3.setBounds(160, 213, 130, 25);
			this.jLabel3.setText(MyUtility.getLanguage("Num Telefono") + ":");
			this.jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (this.jLabel4 == null) {
			this.jLabel4 = new JLabel();
			this.jLabel4.setBounds(160, 253, 130, 25);
			this.jLabel4.setText(MyUtility.getLanguage("Livello di Accesso") + ":");
			this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel4;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (this.jTextField == null) {
			this.jTextField = new JTextField();
			this.jTextField.setBounds(300, 93, 190, 25);
		}
		return this.jTextField;
	}

	/**
	 * This method initializes jTextField1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		if (this.jTextField1 == null) {
			this.jTextField1 = new JTextField();
			this.jTextField1.setBounds(300, 133, 190, 25);
		}
		return this.jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (this.jTextField2 == null) {
			this.jTextField2 = new JTextField();
			this.jTextField2.setBounds(300, 173, 190, 25);
		}
		return this.jTextField2;
	}

	/**
	 * This method initializes jTextField3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField3() {
		if (this.jTextField3 == null) {
			this.jTextField3 = new JTextField();
			this.jTextField3.setBounds(300, 213, 190, 25);
		}

		return this.jTextField3;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (this.jButton == null) {
			this.jButton = new JButton();
			this.jButton.setBounds(556, 5, 50, 30);
			this.jButton.setIcon(new ImageIcon("./images/salva.png"));
			this.jButton.setToolTipText("Salva");
			this.jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Every text field must be non-empty. The password fields are not part of this
					// check, so two empty passwords still reach the equality test below.
					if (Users.this.jTextField.getText().equals("")
							|| Users.this.jTextField1.getText().equals("")
							|| Users.this.jTextField2.getText().equals("")
							|| Users.this.jTextField3.getText().equals("")
							|| Users.this.jTextField5.getText().equals(""))
						Users.this.jLabel5.setText(MyUtility
								.getLanguage("Attento! Sono presenti campi vuoti"));
					else {
						// The passwords are compared as strings built from their char arrays, and
						// the row is saved only when they match.
						if(	String.copyValueOf(Users.this.jPasswordField.getPassword()).equals(String.copyValueOf(Users.this.jPasswordField1.getPassword()))){
						boolean valore = Users.this.saveUtente(
								Users.this.jTextField4.getText(),
								Users.this.jTextField.getText(),
								String.copyValueOf(Users.this.jPasswordField.getPassword()),
								Users.this.jTextField1.getText(),
								Users.this.jTextField2.getText(),
								Users.this.jTextField3.getText(),
								Users.this.jTextField5.getText());
						// On success the view returns to the list tab, whose change listener
						// clears the form and resets it to INSERT.
						if (valore)
							Users.this.jTabbedPane.setSelectedIndex(0);
						} else{
							Users.this.jLabel5.setText(MyUtility.getLanguage("Le password non sono ugali !!!"));
						}
					}

				}
			});
		}
		return this.jButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1() {
		if (this.jButton1 == null) {
			this.jButton1 = new JButton();
			this.jButton1.setIcon(new ImageIcon("./images/esci.png"));
			this.jButton1.setToolTipText("Esci");
			this.jButton1.setBounds(665, 5, 50, 30);
			this.jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					// Hides and disposes the frame, which matches the DISPOSE_ON_CLOSE behaviour
					// set in initialize.
					Users.this.setVisible(false);
					Users.this.dispose();
				}
			});
			this.jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					Users.this.setVisible(false);
					Users.this.dispose();
				}
			});
		}
		return this.jButton1;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (this.jLabel5 == null) {
			this.jLabel5 = new JLabel();
			this.jLabel5.setBounds(160, 400, 335, 21);
			this.jLabel5.setText("");
			this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return this.jLabel5;
	}

	/**
	 * This method initializes jTextField4
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4() {
		if (this.jTextField4 == null) {
			this.jTextField4 = new JTextField();
			// INSERT is the starting mode; getUtente and the tab listener change it.
			this.jTextField4.setText("INSERT");
			this.jTextField4.setBounds(new java.awt.Rectangle(470, 9, 72, 24));
			// Kept invisible because it only carries state between methods.
			this.jTextField4.setVisible(false);
		}
		return this.jTextField4;
	}

	/**
	 * This method initializes jTextField5
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField5() {
		if (this.jTextField5 == null) {
			this.jTextField5 = new JTextField();
			this.jTextField5.setBounds(300, 253, 190, 25);
		}
		return this.jTextField5;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (this.jLabel6 == null) {
			this.jLabel6 = new JLabel();
			this.jLabel6.setBounds(160, 93, 130, 25);
			this.jLabel6.setText(MyUtility.getLanguage("Login") + ":");
			this.jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel6;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			this.jPanel.setLayout(null);
			this.jPanel.add(this.getJLabel1(), null);
			this.jPanel.add(this.getJLabel2(), null);
			this.jPanel.add(this.getJLabel3(), null);
			this.jPanel.add(this.getJLabel4(), null);
			this.jPanel.add(this.getJTextField(), null);
			this.jPanel.add(this.getJTextField1(), null);
			this.jPanel.add(this.getJTextField2(), null);
			this.jPanel.add(this.getJTextField3(), null);
			this.jPanel.add(this.getJLabel5(), null);
			this.jPanel.add(this.getJTextField5(), null);
			this.jPanel.add(this.getJLabel6(), null);
			this.jPanel.add(this.getJLabel7(), null);
			this.jPanel.add(this.getJPasswordField(), null);
			this.jPanel.add(this.getJLabel8(), null);
			this.jPanel.add(this.getJPasswordField1(), null);
			this.jPanel.add(this.getJPanel1(), null);
		}
		return this.jPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (this.jTabbedPane == null) {
			this.jTabbedPane = new JTabbedPane();
			// The bounds must be set before the tabs are added, because getJTableScrollPanel reads
			// this pane's width and height when it builds the list.
			this.jTabbedPane.setBounds(20, 20, 750, 500);

			// Tab order matters: index 0 is the data list and index 1 the form, as
			// setSelectedIndex assumes elsewhere.
			this.jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,
					this.getJTableScrollPanel(), null);
			this.jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, this
					.getJPanel(), null);
			this.jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(final ChangeEvent e) {
					System.out.println("Tab selezionata: "
							+ Users.this.jTabbedPane.getSelectedIndex());
					// Entering the list tab clears every form field and sets the operation back to
					// INSERT. It also restores the heading, makes the login editable again and
					// disables delete, so the next visit to the form starts as an insert.
					if (Users.this.jTabbedPane.getSelectedIndex() == 0) {
						Users.this.jTextField.setText("");
						Users.this.jTextField1.setText("");
						Users.this.jTextField2.setText("");
						Users.this.jTextField3.setText("");
						Users.this.jTextField4.setText("INSERT");
						Users.this.jTextField5.setText("");
						Users.this.jPasswordField.setText("");
						Users.this.jPasswordField1.setText("");
						Users.this.jButton2.setEnabled(false);
						Users.this.jLabel.setText(MyUtility.getLanguage("INSERIMENTO")
								+ " " + MyUtility.getLanguage("UTENTE"));
						Users.this.jTextField.setEditable(true);
						Users.this.jLabel5.setText("");
					}
				}
			});

		}
		return this.jTabbedPane;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		if (this.jButton2 == null) {
			this.jButton2 = new JButton();
			this.jButton2.setBounds(611, 5, 50, 30);
			this.jButton2.setToolTipText("Elimina");
			this.jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Stays disabled until a user is loaded by double click, so delete acts only on a
			// login loaded from the list.
			this.jButton2.setEnabled(false);
			this.jButton2
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(
								final java.awt.event.ActionEvent e) {
							// DELETE needs only the login; the other values are passed along but
							// are not used in the statement.
							if (Users.this.jTextField.getText().equals(""))
								Users.this.jLabel5.setText(MyUtility
										.getLanguage("Attento! Sono presenti campi vuoti"));
							else {
								boolean valore = Users.this.saveUtente("DELETE",
										Users.this.jTextField.getText(),
										String.copyValueOf(Users.this.jPasswordField.getPassword()),
										Users.this.jTextField1.getText(),
										Users.this.jTextField2.getText(),
										Users.this.jTextField3.getText(),
										Users.this.jTextField5.getText());
								if (valore)
									Users.this.jTabbedPane.setSelectedIndex(0);
							}
						}
					});
		}
		return this.jButton2;
	}

	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (this.jLabel7 == null) {
			this.jLabel7 = new JLabel();
			this.jLabel7.setBounds(160, 293, 130, 25);
			this.jLabel7.setText(MyUtility.getLanguage("Password") + ":");
			this.jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel7;
	}

	/**
	 * This method initializes jPasswordField
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField() {
		if (this.jPasswordField == null) {
			this.jPasswordField = new JPasswordField();
			this.jPasswordField.setBounds(300, 293, 190, 25);
		}
		return this.jPasswordField;
	}

	/**
	 * This method initializes jLabel8
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (this.jLabel8 == null) {
			this.jLabel8 = new JLabel();
			this.jLabel8.setBounds(160, 333, 130, 25);
			this.jLabel8.setText(MyUtility.getLanguage("Ripeti Password") + ":");
			this.jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.jLabel8;
	}

	/**
	 * This method initializes jPasswordField1
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField1() {
		if (this.jPasswordField1 == null) {
			this.jPasswordField1 = new JPasswordField();
			this.jPasswordField1.setBounds(300, 333, 190, 25);
		}
		return this.jPasswordField1;
	}
	/**
	 * This method initializes jPanel1
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setLayout(null);
			// Strip at the top of the form that holds the heading, the hidden operation field and
			// the save, delete and exit buttons.
			this.jPanel1.setBounds(new java.awt.Rectangle(13,10,720,40));
			this.jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			this.jPanel1.add(this.getJLabel(), null);
			this.jPanel1.add(this.getJTextField4(), null);
			this.jPanel1.add(this.getJButton(), null);
			this.jPanel1.add(this.getJButton2(), null);
			this.jPanel1.add(this.getJButton1(), null);
		}
		return this.jPanel1;
	}
	

}
