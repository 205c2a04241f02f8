/*
 * Provides an internal window for maintaining VAT rates stored in the aliquoteiva table. The
 * "Dati" tab lists code, rate and description. Double-clicking a row loads that record into the
 * "Gestione" form through getUtente and enables the delete button. The save button passes the form
 * values to saveAliquota, along with the operation held in a hidden field. saveAliquota builds an
 * INSERT, UPDATE or DELETE statement, shows the outcome and reloads the list. Selecting the list
 * tab again clears the form and restores INSERT as the default operation. Components are created
 * lazily by their getters and placed with absolute bounds.
 */
package valrera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Aliquoteiva extends JInternalFrame {

	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel5 = null;
	/**
	 * Its text is the op argument the save button passes to saveAliquota. getUtente sets it to
	 * UPDATE and the tab listener sets it back to INSERT.
	 */
	private JTextField jTextField4 = null;
	private JLabel jLabel6 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JTable jTable = null;
	private JScrollPane jScrollPane = null;
	private JButton jButton2 = null;
	private JLabel jLabel7 = null;
	/**
	 * Holds the annota column, the sixth value written by saveAliquota and read back from column 5
	 * by getUtente.
	 */
	private JPasswordField jPasswordField = null;
	/**
	 * Each item starts with the one-letter type code that is stored in the tipiva column.
	 */
	private JComboBox jComboBox = null;
	private JPanel jPanel1 = null;
	/**
	 * This is the default constructor
	 */
	public Aliquoteiva() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		// getJContentPane triggers the chain of lazy getters that create every tab, field and
		// button, so all form fields exist before any listener or saveAliquota touches them.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		// The title is read from the menu row whose package||'.'||classe equals the fully
		// qualified class name, for example "valrera.Aliquoteiva".
		this.setTitle(MySqlite.getMySqlite().getValue("descrizione","menu","package||'.'||classe='"+this.getClass().getName()+"'"));
		this.setClosable(true);
        this.setMaximizable(false);
        this.setIconifiable(true);
        // The icon path comes from the menu row for this class; with no value the frame keeps the
        // default icon.
        String icona = MyUtility.getValue("icona", "menu", "classe='Aliquoteiva'");
		if(icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With no layout manager, the tabbed pane is visible only because getJTabbedPane gives
			// it explicit bounds.
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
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
			jLabel.setBounds(11, 8, 450, 25);
			jLabel.setText("INSERIMENTO ALIQUOTE IVA");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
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
			jLabel1.setBounds(168, 139, 65, 25);
			jLabel1.setText("Aliquota: ");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String sqlQuote(String value) {
		// For example, l'iva becomes l''iva, which SQL reads back as one quote inside the '...'
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds one SQL statement from op and the values, runs it, writes a localized outcome to the
	 * status label and reloads the list. It returns true only when the statement ran without
	 * error. Insert values follow the column order codice, tipo, aliquota, descrizione, status,
	 * annota, which matches the indexes getUtente reads back.
	 */
	public boolean saveAliquota(String op, String codice, String tipo, String aliquota, String descrizione, String status, String annota) {
		String retValue = "";
		String cmd = "";
		boolean saved = false;

			// op is compared exactly, so only the upper-case words INSERT, UPDATE and DELETE
			// produce a statement.
			if(op.equals("INSERT")) {
				cmd = "insert into aliquoteiva values ('"+sqlQuote(codice)+"', '"+sqlQuote(tipo)+"', '"+sqlQuote(aliquota)+"', '"+sqlQuote(descrizione)+"', '"+sqlQuote(status)+"', '"+sqlQuote(annota)+"')";
				}
			if(op.equals("UPDATE"))
				cmd = "update aliquoteiva set tipiva='"+sqlQuote(tipo)+"',aliquo='"+sqlQuote(aliquota)+"',descri='"+sqlQuote(descrizione)+"',status='"+sqlQuote(status)+"',annota='"+sqlQuote(annota)+"' where codice='"+sqlQuote(codice)+"'";
			if(op.equals("DELETE"))
				cmd = "delete from aliquoteiva where codice='"+sqlQuote(codice)+"'";

		// execute returns true when the statement fails, so the outcome mapping below is inverted.
		boolean error = MySqlite.getMySqlite().execute(cmd);

		if(error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}

		jLabel5.setText(retValue);
		// Aggiornamento della tabella
		jTable = MyUtility.GetDataFromTable("select codice as 'Codice', aliquo as '% Iva', descri as 'Descrizione' from aliquoteiva order by codice asc", jTable);

		return saved;
	}

	/**
	 * Prepares the form for op and, for UPDATE or DELETE, loads the aliquoteiva row whose codice
	 * equals login. Writing op into the hidden field first makes a later save repeat the same
	 * operation. INSERT builds no query and leaves the fields untouched.
	 */
	public String getUtente(String op, String login) {
		String retValue = "";
		String cmd = "";
		jTextField4.setText(op);
		if(op.equals("INSERT")) {
		}
		if(op.equals("UPDATE")) {
			cmd = "select * from aliquoteiva where codice='"+sqlQuote(login)+"'";
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("UTENTE"));
			// The code field is locked because codice is the key in the UPDATE's where clause; the
			// tab reset makes it editable again.
			jTextField.setEditable(false);
		}
		if(op.equals("DELETE"))
			cmd = "select * from aliquoteiva where codice='"+sqlQuote(login)+"'";

		if(!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// Only the first row is read. When nothing matches, the form keeps its previous
			// contents.
			if(MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				String item = "";

				// Maps the stored letter back to its combo item, for example E becomes "E Esente".
				// Any other letter leaves item empty, and a non-editable JComboBox ignores
				// setSelectedItem for a value not in its list, so the previous selection stays.
				if(MySqlite.getCharFieldValue(rSet, 0, 1).equals("I")) {	item = "I Imponibile"; }
				if(MySqlite.getCharFieldValue(rSet, 0, 1).equals("N")) {	item = "N Non Imponibile"; }
				if(MySqlite.getCharFieldValue(rSet, 0, 1).equals("E")) {	item = "E Esente"; }
				if(MySqlite.getCharFieldValue(rSet, 0, 1).equals("S")) {	item = "S Non Soggetto"; }
				if(MySqlite.getCharFieldValue(rSet, 0, 1).equals("C")) {	item = "C Escluso"; }
				jComboBox.setSelectedItem(item);
				jPasswordField.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
			}
			rSet = null;
		}

		return retValue;
	}

	/**
	 * This method initializes jLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(200, 188, 130, 25);
			jLabel2.setText("Descrizione: ");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(200, 229, 130, 25);
			jLabel3.setText("Status: ");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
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
			jLabel4.setBounds(302, 139, 66, 25);
			jLabel4.setText("Tipo Iva: ");
			jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jTextField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(335, 92, 190, 25);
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
			jTextField1.setBounds(238, 139, 45, 25);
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
			jTextField2.setBounds(336, 188, 190, 25);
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
			jTextField3.setBounds(336, 229, 190, 25);
		}
		return jTextField3;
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
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Codice, aliquota and descrizione must be filled in; status and annota may be
					// blank.
					if(!jTextField.getText().equals("") && !jTextField1.getText().equals("") && !jTextField2.getText().equals("")) {

						// Items have the form "<letter> <label>", so splitting on a space and
						// taking index 0 keeps only the code, for example "N Non Imponibile" gives
						// "N".
						String []livello = jComboBox.getSelectedItem().toString().split(" ");
						boolean valore = saveAliquota(jTextField4.getText(), jTextField.getText(), livello[0], jTextField1.getText(), jTextField2.getText(), jTextField3.getText(), jPasswordField.getText());
						if(valore) {
							// The save button sits on the form tab, so this is a real change of
							// selection. It fires the tab listener, which clears the form and
							// resets the operation to INSERT.
							jTabbedPane.setSelectedIndex(0);
							}
						}
					else
						jLabel5.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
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
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Hiding and then disposing removes this internal frame from its desktop.
					setVisible(false);
					dispose();
				}
			});
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel5
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(228, 427, 299, 22);
			jLabel5.setText("");
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel5;
	}

	/**
	 * This method initializes jTextField4
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(484, 71, 54, 20);
			// Hidden field holding the current operation (INSERT, UPDATE, DELETE)
			jTextField4.setText("INSERT");
			jTextField4.setVisible(false);
		}
		return jTextField4;
	}

	/**
	 * This method initializes jLabel6
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(199, 92, 130, 25);
			jLabel6.setText("Codice: ");
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJPasswordField(), null);
			jPanel.add(getJComboBox(), null);
			// jPanel1 is the toolbar holding the header label and the save, delete and close
			// buttons, so they appear only on the form tab.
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
			// The listeners rely on this order: index 0 is the list and index 1 is the form.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJScrollPane(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setBounds(0, 0, 790, 565);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					// Runs whenever the list tab becomes selected, including after a successful
					// save or delete. It clears the text fields, restores INSERT, relabels the
					// header for insertion and reopens the code field.
					if(jTabbedPane.getSelectedIndex()==0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField4.setText("INSERT");
						jPasswordField.setText("");
						// Delete stays disabled until a row is loaded by double-click.
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("UTENTE"));
						jTextField.setEditable(true);
						jLabel5.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jTable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		if (jTable == null) {
			// jTable is still null here, so the helper builds the table from the query.
			// saveAliquota reruns the same query to refresh it.
			jTable = MyUtility.GetDataFromTable("select codice as 'Codice', aliquo as '% Iva', descri as 'Descrizione' from aliquoteiva order by codice asc", jTable);
			jTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() == 2) {
						//Double click action
						System.out.println("2 - mouseClicked()");
						// Column 0 holds codice, the first column selected by the listing query,
						// and it is the key getUtente looks up.
						String codice = jTable.getValueAt(jTable.getSelectedRow(), 0).toString();

						// The record is loaded before switching tabs so the form is already filled
						// when it appears.
						getUtente("UPDATE",codice);

						// The tab listener resets only on index 0, so the values just loaded stay
						// in the form.
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setAutoscrolls(true);
			jScrollPane.setVerticalScrollBar(new JScrollBar());
			jScrollPane.setVisible(true);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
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
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			jButton2.setVisible(true);
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// DELETE uses only codice, so only the code field is checked and the other
					// arguments are passed as empty strings.
					if(jTextField.getText().equals("")) {
						jLabel5.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
					else {
						boolean valore = saveAliquota("DELETE", jTextField.getText(), "", "", "", "", "");
						// On success, returning to the list tab triggers the form reset.
						if(valore)
						jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jLabel7
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setSize(130, 25);
			jLabel7.setText("Annota: ");
			jLabel7.setLocation(199, 268);
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel7;
	}

	/**
	 * This method initializes jPasswordField
	 *
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField() {
		if (jPasswordField == null) {
			jPasswordField = new JPasswordField();
			jPasswordField.setSize(190, 25);
			jPasswordField.setLocation(335, 268);
		}
		return jPasswordField;
	}

	/**
	 * This method initializes jComboBox
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(374, 139, 190, 25);
			// The tipiva value saved is the text before the first space of the selected item.
			jComboBox.addItem("I Imponibile");
			jComboBox.addItem("N Non Imponibile");
			jComboBox.addItem("E Esente");
			jComboBox.addItem("S Non Soggetto");
			jComboBox.addItem("C Escluso");
		}
		return jComboBox;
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
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.setBounds(13, 10, 720, 40);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		}
		return jPanel1;
	}

}
