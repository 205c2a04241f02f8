/*
 * Provides a two-tab window for maintaining rows of the menu table: the first tab lists rows from
 * a SQL query, and the second is a form with fixed pixel positions for inserting, editing or
 * deleting one row. Components are built lazily by getter methods, and the constructor triggers
 * all of them through the content pane, so every field is set before any handler runs. A double
 * click on a list row calls getDati to fill the form and switch the hidden mode field to UPDATE.
 * The save and delete buttons pass the form values to saveDati, which builds the SQL, runs it,
 * reports the outcome and reloads the list. Returning to the first tab resets the mode to INSERT.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyMenu extends JFrame {
	
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JTextField jTextField = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JLabel jLabel6 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	public MyDebug dbg = null;

	private JPanel jPanel = null;

	private JTabbedPane jTabbedPane = null;

	private JButton jButton2 = null;

	private JCheckBox jCheckBox = null;

	private JCheckBox jCheckBox1 = null;

	private JLabel jLabel7 = null;

	private JComboBox jComboBox = null;

	private JLabel jLabel8 = null;

	private JTextField jTextField7 = null;

	private JComboBox jComboBox1 = null;

	private JPanel jPanel1 = null;

	/**
	 * This is the default constructor
	 */
	public MyMenu() {
		super();
		// Builds and shows the whole window; every component getter runs from here, so the form
		// fields used by getDati and saveDati exist once the constructor returns.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		// The frame becomes visible during construction, so creating a MyMenu is enough to open
		// it; closing it disposes only this frame.
		this.setVisible(true);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle("Menu");
	}
	/**
	 * This method initializes jTableScrollPanel	
	 * 	
	 * @return valrera.MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// The column aliases come from MyUtility.getLanguage, so the headers follow the
			// current language. menu_id must stay the first column because the double-click
			// handler reads the code from column 0. saveDati repeats the same query text to reload
			// the list.
			jTableScrollPanel = new MyTableScrollPanel("select menu_id as '"+MyUtility.getLanguage("Codice")+"', sottovoce as '"+MyUtility.getLanguage("Sottovoce")+"', descrizione as '"+MyUtility.getLanguage("Descrizione")+"', icona as '"+MyUtility.getLanguage("Icona")+"', package as '"+MyUtility.getLanguage("Package")+"', classe as '"+MyUtility.getLanguage("Classe")+"', menubar as '"+MyUtility.getLanguage("Menubar")+"', toolbar as '"+MyUtility.getLanguage("Toolbar")+"', access as '"+MyUtility.getLanguage("Accesso")+"' from menu order by menu_id asc, sottovoce asc");
			// Hands each of menu_id, sottovoce and descrizione, paired with its localized label,
			// to the panel's setCampiRicerca.
			jTableScrollPanel.setCampiRicerca("menu_id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("sottovoce", MyUtility.getLanguage("Sottovoce"));
			jTableScrollPanel.setCampiRicerca("descrizione", MyUtility.getLanguage("Descrizione"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {   
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					// Only a double click opens a row for editing; single clicks are just logged.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						// Column 0 holds menu_id, read from the row that the click selected.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
						// getDati runs before the tab switch, so the form is already filled when
						// it appears. Switching to index 1 does not clear it, because the tab
						// listener resets the form only for index 0. This is the only place the
						// delete button is enabled, so delete is available just for an existing
						// row.
						getDati("UPDATE", codice); 
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTableScrollPanel;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(160, 70, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
			jLabel1.setHorizontalAlignment(JLabel.RIGHT);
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
			jLabel2.setBounds(160, 110, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Sottovoce") + ":");
			jLabel2.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel2;
	}

	/**
	 * Escapes single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String sqlString(String value) {
		// Doubling each quote keeps the value inside one SQL literal, e.g. l'uno becomes l''uno; a
		// null argument comes back as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Formats a value for use as a numeric SQL operand: numbers and NULL are kept
	 * as they are, anything else is written as a quoted SQL string literal.
	 */
	private static String sqlNumber(String value) {
		// A null, or the text NULL in any letter case with surrounding spaces, gives the SQL
		// keyword; this is how a code field set to NULL by the save button reaches the insert.
		if (value == null || value.trim().equalsIgnoreCase("NULL")) {
			return "NULL";
		}
		String trimmed = value.trim();
		// Accepts an optional sign, digits, and an optional fraction with digits on both sides: "
		// 12 " gives 12 and -3.5 stays as it is, while .5 or 1. fall through and are quoted.
		if (trimmed.matches("[-+]?\\d+(\\.\\d+)?")) {
			return trimmed;
		}
		// The quoted form escapes the untrimmed value, so " abc " gives ' abc ' with its spaces
		// kept, and an empty string gives ''.
		return "'" + sqlString(value) + "'";
	}
	
	/**
	 * Builds one SQL statement for op INSERT, UPDATE or DELETE, runs it, shows the outcome in the
	 * status label and reloads the list; it returns true only when execution reports no error.
	 * Text columns go through sqlString inside quotes, and numeric columns go through sqlNumber.
	 * For DELETE only id is used, so callers may pass anything for the other arguments.
	 */
	public boolean saveDati(String op,String id, String sottovoce, String nome, String icona, String pack, String classe, String menubar, String toolbar, String access) {
		boolean saved = false;
		String retValue = "";
		String cmd = "";
		if (op.equals("INSERT")) {
			// INSERT gives its values by position, so their order must match the column order of
			// the menu table: code, parent, description, icon, package, class, menubar, toolbar,
			// access.
			cmd = "insert into menu values ("+ sqlNumber(id) +", "+ sqlNumber(sottovoce) +", '"+ sqlString(nome) +"', '"+ sqlString(icona) +"', '"+ sqlString(pack) +"', '"+ sqlString(classe) +"', "+ sqlNumber(menubar) +", "+ sqlNumber(toolbar) +", "+ sqlNumber(access) +")";
		}
		if (op.equals("UPDATE")) {
			// The code itself is not changed here; it only selects the row in the where clause.
			cmd = "update menu set sottovoce="+ sqlNumber(sottovoce) +", descrizione='"+ sqlString(nome) +"',icona='"+ sqlString(icona) +"',package='"+ sqlString(pack) +"',classe='"+ sqlString(classe) +"',menubar="+ sqlNumber(menubar) +",toolbar="+ sqlNumber(toolbar) +",access="+ sqlNumber(access) +" where menu_id='"+ sqlString(id) +"'";
		}
		if (op.equals("DELETE")) {
			cmd = "delete from menu where menu_id='"+ sqlString(id) +"'";
		}
		// The boolean returned by execute is treated as an error flag: true means the statement
		// failed and saved stays false.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		// jLabel6 is the status line at the bottom of the form tab.
		jLabel6.setText(retValue);
		// Aggiorna la tabella
		jTableScrollPanel.aggiornaQuery("select menu_id as '"+MyUtility.getLanguage("Codice")+"', sottovoce as '"+MyUtility.getLanguage("Sottovoce")+"', descrizione as '"+MyUtility.getLanguage("Descrizione")+"', icona as '"+MyUtility.getLanguage("Icona")+"', package as '"+MyUtility.getLanguage("Package")+"', classe as '"+MyUtility.getLanguage("Classe")+"', menubar as '"+MyUtility.getLanguage("Menubar")+"', toolbar as '"+MyUtility.getLanguage("Toolbar")+"', access as '"+MyUtility.getLanguage("Accesso")+"' from menu order by menu_id asc, sottovoce asc");
		
		// Callers switch back to the list tab on true, and the tab listener then resets the form
		// for the next insert.
		return saved;
	}
	
	/**
	 * Fills the form from the menu row whose code is id, and stores op in the hidden mode field so
	 * the next save uses it. With INSERT no query is built and the form keeps its current values.
	 * Returns the empty string on every path.
	 */
	public String getDati(String op,String id) {
		String cmd = "";
		String riga = "";
		jTextField5.setText(op);
		if (op.equals("INSERT")) {
		}
		if (op.equals("UPDATE")) {
			cmd = "select * from menu where menu_id='"+ sqlString(id) +"'";
			jLabel.setText((MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("MENU")));
			// The code becomes read-only while editing because UPDATE uses it only to find the
			// row.
			jTextField.setEditable(false);
		}
		if (op.equals("DELETE")) {
			cmd = "select * from city where id='"+ sqlString(id) +"'";
		}
		String retValue = "";
		if (!cmd.equals("")){
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// With no matching row the form keeps whatever values it already had.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				// Result columns are read by position: 0 code, 2 description, 3 icon, 4 package, 5
				// class, 6 and 7 the menubar and toolbar flags, 1 the parent code, 8 the access
				// level.
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField7.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
				// Only the value 1 ticks the box; any other number clears it.
				if (MySqlite.getIntFieldValue(rSet, 0, 6) == 1){
					jCheckBox.setSelected(true);
				} else {
					jCheckBox.setSelected(false);
				}
				if (MySqlite.getIntFieldValue(rSet, 0, 7) == 1){
					jCheckBox1.setSelected(true);
				} else {
					jCheckBox1.setSelected(false);
				}
				// Builds the text code, space, description, the same shape that getDati expects in
				// the parent combo, so setSelectedItem can find the parent entry by equality.
				riga = MyUtility.getValue("menu_id ||' '|| descrizione", "menu", "menu_id="+MySqlite.getIntFieldValue(rSet, 0, 1));
				// Parent code 0 means a top-level entry and maps to the fixed first item that
				// getJComboBox1 inserts.
				if (MySqlite.getIntFieldValue(rSet, 0, 1) == 0) {
					jComboBox1.setSelectedIndex(0);
				} else {
					jComboBox1.setSelectedItem(riga);
				}
				// Same lookup for the access level against the Livello table, e.g. level 2 gives
				// "2 " followed by its description.
				riga = MyUtility.getValue("idlivello||' '||descrizione", "Livello", "idlivello="+MySqlite.getIntFieldValue(rSet, 0, 8));
				// An access with no Livello row, such as 9, is added as a bare item so it is kept on save.
				if (riga.equals("")) {
					riga = String.valueOf(MySqlite.getIntFieldValue(rSet, 0, 8));
					// The getIndexOf check keeps the bare code from being added again each time
					// the same row is reopened.
					if (((javax.swing.DefaultComboBoxModel) jComboBox.getModel()).getIndexOf(riga) < 0) jComboBox.addItem(riga);
				}
				jComboBox.setSelectedItem(riga);
			}
		}
		return retValue;
	}

	/**
	 * This method initializes jLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(160, 190, 130, 25);
			jLabel3.setText(MyUtility.getLanguage("Icona") + ":");
			jLabel3.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(160, 230, 130, 25);
			jLabel4.setText(MyUtility.getLanguage("Package") + ":");
			jLabel4.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(160, 270, 130, 25);
			jLabel5.setText(MyUtility.getLanguage("Classe") + ":");
			jLabel5.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel5;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// Holds the menu code; it is editable for inserts and locked by getDati for updates.
			jTextField.setBounds(299, 70, 190, 25);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(300, 190, 190, 25);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(300, 230, 190, 25);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(300, 270, 190, 25);
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField5	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			// A hidden field holds the current operation, INSERT by default; the save button
			// passes its text to saveDati as op.
			jTextField5.setText("INSERT");
			jTextField5.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField5.setVisible(false);
		}
		return jTextField5;
	}

	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(160, 400, 336, 21);
			jLabel6.setText("");
			jLabel6.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			// Icon paths are relative to the working directory of the process.
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Description is the only field checked before saving.
					if (jTextField7.getText().equals("")){
						jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// Items in both combos are expected to have the shape code, space,
						// description, so the text before the first space is the code: "0 Voce
						// principale" yields 0. jComboBox supplies the access level and jComboBox1
						// the parent code.
						String selectedItem = new String((String) jComboBox.getSelectedItem());
						String sel[] = selectedItem.split(" ");
						String selectedItem1 = new String((String) jComboBox1.getSelectedItem());
						String sel1[] = selectedItem1.split(" ");
						// The check boxes become 1 or 0, which sqlNumber passes through unquoted.
						String menubar = "0";
						if (jCheckBox.isSelected()){
							menubar = "1";
						}
						String toolbar = "0";
						if (jCheckBox1.isSelected()){
							toolbar = "1";							
						}
						if (jTextField.getText().equals("")){
							// An empty code is written back as NULL so that sqlNumber emits the
							// SQL keyword; an empty string would otherwise be quoted as ''.
							jTextField.setText("NULL");
						}
						// Argument order: mode, code, parent code, description, icon, package,
						// class, menubar, toolbar, access level.
						boolean valore = saveDati(jTextField5.getText(),jTextField.getText(),sel1[0],jTextField7.getText(),jTextField2.getText(), jTextField3.getText(),jTextField4.getText(), menubar,toolbar,sel[0]);
						if(valore){
							// Success returns to the list, where the tab listener clears the form
							// and resets the mode to INSERT.
							jTabbedPane.setSelectedIndex(0);
						}						
					}
				}
			});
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
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes only this window.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// With a null layout, every child is placed by the pixel bounds set in its getter.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJCheckBox(), null);
			jPanel.add(getJCheckBox1(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJComboBox1(), null);
			// jPanel1 carries the title, the hidden mode field and the three action buttons.
			jPanel.add(getJPanel1(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(20, 20, 750, 500);
			// Tab index 0 is the list and index 1 is the form; the handlers in this class switch
			// between the tabs by these indices.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.addChangeListener(new ChangeListener() {
      			public void stateChanged(ChangeEvent e) {
      				System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
	      			// Coming back to the list resets the form to insert mode: the code is set to
	      			// 0, icon, package and class are cleared, delete is disabled, the code becomes
	      			// editable and the status line is blanked.
	      			if (jTabbedPane.getSelectedIndex() == 0){
	      				jTextField.setText("0");
	      				jTextField2.setText("");
	      				jTextField3.setText("");
						jTextField4.setText("");
						jTextField5.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("MENU"));
						jTextField.setEditable(true);
						jLabel6.setText("");
	      			}
      			}
      		});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Disabled until a row is opened by double click, and disabled again whenever the list
			// tab is shown.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (jTextField.getText().equals("")){
						jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// Only the code matters for DELETE; the remaining arguments just fill the
						// signature.
						boolean valore = saveDati("DELETE", jTextField.getText(),"",jTextField7.getText(),jTextField2.getText(),jTextField3.getText(),jTextField4.getText(),jCheckBox.getText(),jCheckBox1.getText(),"");
						if(valore){
							jTabbedPane.setSelectedIndex(0);
						}
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
			jCheckBox.setBounds(314, 310, 85, 25);
			jCheckBox.setText("Menubar");
		}
		return jCheckBox;
	}

	/**
	 * This method initializes jCheckBox1	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
			jCheckBox1.setBounds(411, 310, 85, 25);
			jCheckBox1.setText("Toolbar");
		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jLabel7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setBounds(160, 350, 130, 25);
			jLabel7.setText(MyUtility.getLanguage("Livello")+ ":");
			jLabel7.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel7;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(300, 350, 190, 24);
			// Items come from the Livello table; getDati may later append bare codes that have no
			// Livello row.
			MyUtility.loadComboBox("select IDlivello, Descrizione from Livello order by Descrizione asc", jComboBox);
		}
		return jComboBox;
	}

	/**
	 * This method initializes jLabel8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setBounds(160, 150, 130, 26);
			jLabel8.setText(MyUtility.getLanguage("Descrizione") + ":");
			jLabel8.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel8;
	}

	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(300, 150, 190, 25);
		}
		return jTextField7;
	}

	/**
	 * This method initializes jComboBox1	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox();
			jComboBox1.setBounds(300, 110, 190, 25);
			MyUtility.loadComboBox("select menu_id, descrizione from menu order by menu_id asc, sottovoce asc", jComboBox1);
			// Index 0 stands for parent code 0, the top-level entry, and is the default selection.
			jComboBox1.insertItemAt("0 Voce principale", 0);
			jComboBox1.setSelectedIndex(0);
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(13,10,720,40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField5(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
