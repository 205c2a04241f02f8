/*
 * Lists, adds, edits and deletes rows of the piatti_portate table, each a code and a description,
 * in an internal frame with a data tab and a management tab. Double-clicking a listed row loads it
 * into the form through getPortata in UPDATE mode and enables the delete button. The save and
 * delete buttons pass the form fields to savePortata, which builds and runs the SQL, shows the
 * outcome in a status label and re-runs the list query. The current mode lives in a hidden text
 * field that getPortata writes and the save button reads. Switching back to the data tab resets
 * the form to INSERT mode.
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Portate extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	
	public MyDebug dbg = null;
	/**
	 * Hidden field holding the form mode (INSERT, UPDATE or DELETE), read by the save button to
	 * choose the SQL statement.
	 */
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	
	/**
	 * Data tab table, created while the tabbed pane is built; savePortata and the double-click
	 * handler both depend on it existing.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;
	/**
	 * This is the default constructor
	 */
	public Portate() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Building the content pane creates every component through the lazy getters, so all
		// fields are non-null once this returns.
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Portate"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		
		
		// When the lookup returns null, the frame keeps its default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Portate'");
		if (icona != null)
			setFrameIcon(new ImageIcon(icona));
	}

	

	private MyTableScrollPanel getJTableScrollPanel() {

		if (jTableScrollPanel == null) {
			// Sized from the tabbed pane, which already has its size when this runs: 750 by 500
			// gives a 746 by 469 panel. The first query column is the code, which the double-click
			// handler reads as column 0.
			jTableScrollPanel = new MyTableScrollPanel("select id_portata as '"+MyUtility.getLanguage("Codice")+"', descri as '"+MyUtility.getLanguage("Portata")+"' from piatti_portate",
					jTabbedPane.getWidth() - 4, jTabbedPane.getHeight()-31);
			jTableScrollPanel.setCampiRicerca("id_portata", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("descri", MyUtility.getLanguage("Portata"));
			
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					// Only a double click loads a row; single clicks just log.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						/* carico la portata selezionata e abilito il pulsante di cancellazione*/
						
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						// Column 0 holds id_portata, so the form is filled from the database by
						// code rather than from the table cells.
						getPortata("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// jButton2 is created later than this listener, but it is only read at
						// click time, when it already exists.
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
			jLabel.setText("INSERIMENTO PORTATA");
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	/**
	 * Returns true only when the statement ran without error. The description's single quotes are
	 * doubled, so "Primo d'oggi" is sent as 'Primo d''oggi'. Whatever the result, the status label
	 * is updated and the list reloaded.
	 */
	public boolean savePortata(String op, String id, String descrizione) {
		String retValue = "";
		String cmd = "";
		boolean saved=false;
		// raddoppio gli apici per non spezzare la stringa SQL
		String descri = descrizione == null ? null : descrizione.replace("'", "''");
		
		// INSERT sends NULL for the first column and ignores id, relying on the table's column
		// order (code, description).
		if (op.equals("INSERT"))
			cmd = "insert into piatti_portate values (NULL, '" + descri + "')";
		if (op.equals("UPDATE"))
			cmd = "update piatti_portate set descri='" + descri + "' where id_portata=" + quoteSql(id);
		if (op.equals("DELETE"))
			cmd = "delete from piatti_portate where id_portata=" + quoteSql(id);
		
		// execute returns true on failure, so the flag is inverted into saved.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
		}
		jLabel3.setText(retValue);
		
		// Re-running the list query makes an insert, change or delete visible at once in the data
		// tab.
		jTableScrollPanel.aggiornaQuery("select id_portata as '"+MyUtility.getLanguage("Codice")+"', descri as '"+MyUtility.getLanguage("Portata")+"' from piatti_portate");
		return saved;
	}

	/**
	 * Sets the form mode and, for UPDATE or DELETE, fills the code and description fields from the
	 * row with that id. INSERT runs no query and leaves the fields as they are.
	 */
	public String getPortata(String op, String id) {
		String retValue = "";
		String cmd = "";
		
		// Stored first so the save button later repeats the same operation.
		jTextField2.setText(op);
		
		if (op.equals("INSERT")) {
		}
		if (op.equals("UPDATE")) {
			cmd = "select * from piatti_portate where id_portata=" + quoteSql(id);
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("PORTATA"));
		}
		if (op.equals("DELETE")) {
			cmd = "select * from piatti_portate where id_portata=" + quoteSql(id);
		}
		
		// Only UPDATE and DELETE produce a query; when no row matches, the fields keep their
		// previous text.
		if (!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0)); //numero portata
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));	//descrizione della portata
			}
		}
		
		return retValue;
	}


	// racchiude il valore tra apici raddoppiando quelli interni
	private static String quoteSql(String value) {
		// Quotes a value for SQL by doubling inner quotes: 12 becomes '12', O'Neil becomes
		// 'O''Neil', and null becomes the bare keyword NULL.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(160, 187, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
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
			jLabel2.setBounds(160, 237, 130, 25);
			jLabel2.setText("Nome Portata:");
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
			jLabel3.setBounds(160, 400, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel3;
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
					// Only the description is checked; in INSERT mode the code field is empty and
					// savePortata does not use it.
					if (jTextField1.getText().equals("")) { // controllo se
																					// la descrizione
																					// e' stata
																					// riempita
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
						else {	// sto salvando
						// The mode comes from the hidden field, so the same button inserts or
						// updates depending on how the form was opened.
						boolean valore = savePortata (jTextField2.getText(), jTextField.getText(), jTextField1.getText());	
						// Going to tab 0 fires the tab listener, which clears the form and returns
						// to INSERT mode; on failure the form stays filled for another try.
						if (valore)
								jTabbedPane.setSelectedIndex(0);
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
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("ExitButtonPressed()");
					// Hides, then disposes of the frame, releasing its window resources.
					setVisible(false);
					dispose();
				}
			});
			jButton1.setBounds(665, 5, 50, 30);
		}
		return jButton1;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(305, 187, 190, 25);
			// Read-only because the code is only ever filled from a loaded row.
			jTextField.setEditable(false);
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
			jTextField1.setBounds(305, 237, 190, 25);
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
			// Default mode, so a fresh form saves as a new row.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			// Never shown; it only carries state between getPortata and the save button.
			jTextField2.setVisible(false);
		}
		return jTextField2;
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
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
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
			// The size is set before the tabs are added because getJTableScrollPanel reads it to
			// size the list.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(14, 14);
			// Registered after both tabs are added, so selecting the first tab during construction
			// does not run it.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					// Leaving for the data tab drops any loaded row and disables delete, so the
					// next form use starts as an insert.
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("PORTATA"));
						jLabel3.setText("");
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
			// Enabled only after a row has been loaded by double-click.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The code field is filled only by loading a row, so an empty code means
					// nothing is selected.
					if (jTextField.getText().equals("")) { // controllo se
						// il codice
						// e' stato
						// riempito
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
						else {	// sto cancellando
							// The description is passed only to fill the parameter; the DELETE
							// statement uses only the code.
							boolean valore = savePortata ("DELETE", jTextField.getText(), jTextField1.getText());	
							if (valore)
								jTabbedPane.setSelectedIndex(0);
						}
				}
			});
		}
		return jButton2;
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
			// Null layout, so every child is placed by its own setBounds inside this 720 by 40
			// toolbar strip.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
