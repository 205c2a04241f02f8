/*
 * Group rows live in gruppi_newsletter and memberships in gruppi_clienti, and all reads and writes
 * go through the MySqlite singleton using SQL built by string concatenation. The read-only code
 * field jTextField is the shared state: once it holds a code, getGroup, aggiorna and the >> and <<
 * buttons all build their SQL on it. The hidden jTextField3 holds the mode that Salva passes to
 * saveGroup. A double click in the list loads a group in UPDATE mode, and returning to the list
 * tab clears both fields and both table models.
 */
package newsletter;

import valrera.MyDebug;
import valrera.MySqlite;
import valrera.MyTableModel;
import valrera.MyTableScrollPanel;
import valrera.MyUtility;
import valrera.TableResult;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Send groups of the newsletter: "Dati" lists the groups, "Gestione" edits one (code, name,
 * description) and moves customers with an e-mail in (jButton3) and out (jButton4) of it. A
 * member taken out stays in gruppi_clienti, state CANCELLATO with DEFAULT_MOTIVO.
 */
public class GroupManager extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	/**
	 * These are static but assigned in every constructor, so all instances share them; the two
	 * customer queries contain a %s that aggiorna fills with the group code through String.format.
	 */
	private static String QUERY_TABLE;
	private static String QUERY_TABLE_CUSTOMER;
	private static String QUERY_TABLE_GROUP;
	private static final String DEFAULT_MOTIVO = "Cancellazione manuale";

	/**
	 * mtb1 backs jTable1 (customers outside the group) and mtb2 backs jTable2 (active members);
	 * both are created before initialize, because the table getters attach them during layout.
	 */
	private MyTableModel mtb1;
	private MyTableModel mtb2;
	private JPanel jContentPane;
	private JLabel jLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JButton jButton;
	private JButton jButton1;
	private JLabel jLabel4;
	public MyDebug dbg;
	private JTextField jTextField3;

	private JPanel jPanel;
	private JTabbedPane jTabbedPane;
	private JButton jButton2;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JScrollPane jScrollPane2;
	private JTable jTable2;
	private JButton jButton3;
	private JButton jButton4;
	private JPanel jPanel1;
	private MyTableScrollPanel jTableScrollPanel;

	public GroupManager() {
		super();
		QUERY_TABLE = "select grpncodice as 'Codice', grpcnome as 'Nome', grpcdescrizione as 'Descrizione' from gruppi_newsletter";
		// The subquery excludes only ATTIVO memberships, so a customer marked CANCELLATO appears
		// here again and can be added back.
		QUERY_TABLE_CUSTOMER = "select idcustomer as 'Codice', sname as 'Cognome', name as 'Nome', email as 'Email' from customer "
				+ "where email<>'' and idcustomer not in (select grcncliente from gruppi_clienti where grccstato='ATTIVO' and grcngruppo=%s) order by sname, name";
		QUERY_TABLE_GROUP = "select idcustomer as 'Codice', sname as 'Cognome', name as 'Nome', email as 'Email' from customer, gruppi_clienti "
				+ "where idcustomer=grcncliente and grccstato='ATTIVO' and grcngruppo=%s order by sname, name";
		mtb1 = new MyTableModel();
		mtb2 = new MyTableModel();
		// Runs after the queries are assigned, because building the list tab reads QUERY_TABLE.
		initialize();
	}

	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Gruppi di invio Newsletter");
		this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The icon path comes from the menu row for DesktopNewsletter; a null result leaves the
		// default frame icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='DesktopNewsletter'");
		if (icona != null) this.setFrameIcon(new ImageIcon(icona));
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Sizes the list from the tab pane: 762x534 gives a 758x503 panel.
			jTableScrollPanel = new MyTableScrollPanel(QUERY_TABLE, jTabbedPane.getWidth() - 4, jTabbedPane.getHeight() - 31);
			jTableScrollPanel.setCampiRicerca("grpcnome", "Nome");
			jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// A double click loads the group in UPDATE mode; column 0 is the code.
					if (e.getClickCount() == 2) {
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						jTabbedPane.setSelectedIndex(1);
						getGroup("UPDATE", codice);
						// Elimina becomes available only once a stored group is loaded.
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTableScrollPanel;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(11, 8, 450, 25);
			jLabel.setText("INSERIMENTO");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(10, 60, 100, 25);
			jLabel1.setText("Codice:");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(10, 95, 100, 25);
			jLabel2.setText("Nome:");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(10, 130, 100, 25);
			jLabel3.setText("Descrizione:");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel3;
	}

	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(120, 60, 60, 25);
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(120, 95, 250, 25);
		}
		return jTextField1;
	}

	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(120, 130, 610, 25);
		}
		return jTextField2;
	}

	/**
	 * Runs the SQL for op (INSERT, UPDATE or DELETE) and returns true when it succeeded. INSERT takes
	 * the next free code and leaves the form on the new group in UPDATE mode, so members can be
	 * added. DELETE also removes the group's members.
	 */
	public boolean saveGroup(String op, String id, String nome, String descr) {
		// An op other than the three known ones leaves cmd empty, so nothing runs, the status
		// label is blanked, the list is refreshed and false is returned.
		String retValue = "", cmd = "";
		boolean saved = false;
		if (op.equals("INSERT")) {
			// For INSERT the id argument is ignored and replaced by the code from
			// MyUtility.getCodice.
			id = MyUtility.getCodice("grpncodice", "gruppi_newsletter");
			cmd = "insert into gruppi_newsletter (grpncodice, grpcnome, grpcdescrizione) values (" + id + ", '" + MyUtility.setSqlString(nome) + "', '"
					+ MyUtility.setSqlString(descr) + "');";
		}
		if (op.equals("UPDATE"))
			cmd = "update gruppi_newsletter set grpcnome='" + MyUtility.setSqlString(nome) + "', grpcdescrizione='" + MyUtility.setSqlString(descr)
					+ "' where grpncodice=" + id + ";";
		if (op.equals("DELETE"))
			cmd = "delete from gruppi_clienti where grcngruppo=" + id + ";delete from gruppi_newsletter where grpncodice=" + id + ";";
		if (!cmd.equals("")) {
			// executeTransaction returns true on error, not on success.
			if (MySqlite.getMySqlite().executeTransaction(cmd))
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else {
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
				if (op.equals("INSERT")) {
					// Reloading the new code puts it into jTextField and sets the mode to UPDATE,
					// so a second Salva updates the group instead of inserting it again, and the
					// customer tables fill because the code is no longer empty.
					getGroup("UPDATE", id);
					jButton2.setEnabled(true);
				}
			}
		}
		jLabel4.setText(retValue);
		// The list is refreshed after every call, including failed ones.
		jTableScrollPanel.aggiornaQuery(QUERY_TABLE);
		return saved;
	}

	/**
	 * Loads group id into the form and its customers into the two tables, and records op for the
	 * next save. Returns "".
	 */
	public String getGroup(String op, String id) {
		String retValue = "";
		// The hidden mode field is what the Salva button later passes to saveGroup as op.
		jTextField3.setText(op);
		if (op.equals("UPDATE") || op.equals("DELETE")) {
			jLabel.setText("MODIFICA O CANCELLAZIONE GRUPPO");
			TableResult rSet = MySqlite.getMySqlite().query("select grpncodice, grpcnome, grpcdescrizione from gruppi_newsletter where grpncodice=" + id);
			// When no row matches, the fields keep their previous contents.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
			}
			rSet.clear();
		}
		// The tables are keyed on jTextField, so for INSERT they reflect whatever code the field
		// already holds.
		AggiornaTabella1();
		AggiornaTabella2();
		return retValue;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the name is required; an empty description is saved as ''.
					if (jTextField1.getText().equals(""))
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else
						saveGroup(jTextField3.getText(), jTextField.getText(), jTextField1.getText(), jTextField2.getText());
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes the frame without saving.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(160, 470, 450, 21);
			jLabel4.setText("");
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel4;
	}

	/**
	 * Hidden mode field: INSERT or UPDATE.
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setText("INSERT");
			jTextField3.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField3.setVisible(false);
		}
		return jTextField3;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJScrollPane2(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJLabel4(), null);
		}
		return jPanel;
	}

	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The size must be set before the tabs are added: the list panel reads it.
			jTabbedPane.setSize(762, 534);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Back on the list, the form is reset for a new group.
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("INSERT");
						jLabel.setText("INSERIMENTO");
						jLabel4.setText("");
						// Elimina stays disabled until a group is loaded again.
						jButton2.setEnabled(false);
						mtb1.setRowCount(0);
						mtb2.setRowCount(0);
					}
				}
			});
		}
		return jTabbedPane;
	}

	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			jButton2.setEnabled(false);
			jButton2.setToolTipText("Elimina");
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The short-circuit prevents a DELETE when no group is stored yet; the tab
					// switches to the list only on success, which also triggers the form reset.
					if (!jTextField.getText().equals("") && saveGroup("DELETE", jTextField.getText(), "", ""))
						jTabbedPane.setSelectedIndex(0);
				}
			});
		}
		return jButton2;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(10, 170, 340, 290);
			jScrollPane1.setBorder(BorderFactory.createTitledBorder("Clienti"));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.setModel(mtb1);
		}
		return jTable1;
	}

	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setBounds(410, 170, 340, 290);
			jScrollPane2.setBorder(BorderFactory.createTitledBorder("Nel gruppo"));
			jScrollPane2.setViewportView(getJTable2());
		}
		return jScrollPane2;
	}

	private JTable getJTable2() {
		if (jTable2 == null) {
			jTable2 = new JTable();
			jTable2.setModel(mtb2);
		}
		return jTable2;
	}

	/**
	 * Customers with an e-mail outside the group in the form.
	 */
	public void AggiornaTabella1() {
		aggiorna(mtb1, QUERY_TABLE_CUSTOMER);
	}

	/**
	 * Active members of the group in the form.
	 */
	public void AggiornaTabella2() {
		aggiorna(mtb2, QUERY_TABLE_GROUP);
	}

	private void aggiorna(MyTableModel mtb, String query) {
		// Without a group code no query runs and the table is simply emptied.
		if (jTextField.getText().equals("")) {
			mtb.setRowCount(0);
			return;
		}
		// With code 7 the placeholder becomes "grcngruppo=7".
		TableResult rSet = MySqlite.getMySqlite().query(String.format(query, jTextField.getText()));
		// setDataVector replaces both the rows and the column headers with those of the query.
		mtb.setDataVector(MySqlite.toVector(rSet), MySqlite.getColumns(rSet));
		rSet.clear();
	}

	/**
	 * >> puts the selected customers in the group (ATTIVO).
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(355, 260, 50, 25);
			jButton3.setText(">>");
			jButton3.setToolTipText("Aggiungi al gruppo");
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jTextField.getText().equals("")) {
						jLabel4.setText("Salvare prima il gruppo");
						return;
					}
					int[] righe = jTable1.getSelectedRows();
					String cmd = "";
					// Builds one statement per selected row, taking the customer code from column
					// 0 of mtb1, and runs them all in a single executeTransaction; SQLite's
					// "insert or replace" replaces a conflicting row instead of failing.
					for (int i = 0; i < righe.length; i++)
						cmd += "insert or replace into gruppi_clienti (grcngruppo, grcncliente, grccstato, grccmotivo, grcdmodifica) values (" + jTextField.getText() + ", "
								+ mtb1.getValueAt(righe[i], 0) + ", 'ATTIVO', '', '" + MyUtility.salvaOggi() + "');";
					// With no selection no SQL runs, but both tables are still refreshed.
					if (!cmd.equals("")) MySqlite.getMySqlite().executeTransaction(cmd);
					// Both tables are reloaded: an added customer now has an ATTIVO row, so it
					// leaves mtb1 and appears in mtb2.
					AggiornaTabella1();
					AggiornaTabella2();
				}
			});
		}
		return jButton3;
	}

	/**
	 * << takes the selected members out of the group: the row stays, CANCELLATO with
	 * DEFAULT_MOTIVO.
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(355, 300, 50, 25);
			jButton4.setText("<<");
			jButton4.setToolTipText("Togli dal gruppo");
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int[] righe = jTable2.getSelectedRows();
					String cmd = "";
					// Column 0 of mtb2 is idcustomer, which identifies the membership row together
					// with the group code.
					for (int i = 0; i < righe.length; i++)
						cmd += "update gruppi_clienti set grccstato='CANCELLATO', grccmotivo='" + DEFAULT_MOTIVO + "', grcdmodifica='" + MyUtility.salvaOggi()
								+ "' where grcngruppo=" + jTextField.getText() + " and grcncliente=" + mtb2.getValueAt(righe[i], 0) + ";";
					if (!cmd.equals("")) MySqlite.getMySqlite().executeTransaction(cmd);
					AggiornaTabella1();
					AggiornaTabella2();
				}
			});
		}
		return jButton4;
	}

	/**
	 * Toolbar holding the title label, the Salva, Elimina and Annulla buttons, and the hidden mode
	 * field.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(10, 10, 740, 40);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJTextField3(), null);
		}
		return jPanel1;
	}
}
