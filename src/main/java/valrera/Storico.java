/*
 * Swing internal frame for editing an archived stay, with two tabs. The first tab lists archived
 * documents through QUERY_ELENCO. A double-click there opens the second tab and calls
 * getReservation, which fills the fields and the extras table from sto_reservation, sto_document
 * and sto_charges. Salva runs controllaDati and then saveStorico, which sends one multi-statement
 * transaction, reprints the document and stores the new total. The fields iddocument, startd and
 * cancellati carry the loaded stay from the load to the save.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Modifica di un soggiorno archiviato (sto_reservation, sto_document, sto_charges)
 */
public class Storico extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	/**
	 * Leaves out ANTICIPO documents and rows whose reservation is '' or '--', newest first. Numero
	 * shows numric for 'ric' documents and numfat otherwise. The double-click handler reads column
	 * 0 as the document code and column 1 as the reservation.
	 */
	private final String QUERY_ELENCO = "SELECT d.iddocument as 'Codice', d.idreservation as 'Prenotazione', e.descrizione as 'Tipo documento', "
			+ "CASE WHEN d.document_type_id='ric' THEN d.numric ELSE d.numfat END as 'Numero', d.date as 'Data', c.sname||' '||c.name as 'Cliente', "
			+ "d.total as 'Totale', d.pagato as 'Pagato', d.payment_date as 'Data Pagamento' "
			+ "FROM sto_document d LEFT JOIN customer as c ON d.idcustomer=c.idcustomer "
			+ "LEFT JOIN element e ON d.document_type_id=e.id AND e.gruppo='documento' "
			+ "WHERE d.typedoc!='ANTICIPO' AND d.idreservation!='' AND d.idreservation!='--' order by iddocument desc";
	private JTabbedPane jTabbedPane = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JPanel jPanel = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField11 = null;
	private JTextField jLabel33 = null;
	private JTextField jTextField9 = null;
	private JLabel jLabel6 = null;
	private JTable jTable1 = null;
	/**
	 * Codice, Data and Articolo are read-only, while Quantità and Prezzo (columns 3 and 4) can be
	 * edited. Column 0 holds the idcharges that the save and delete statements match on.
	 */
	private DefaultTableModel modelRighe = new DefaultTableModel(new String[] { "Codice", "Data", "Articolo", "Quantità", "Prezzo" }, 0) {
		private static final long serialVersionUID = 1L;

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex > 2;
		}
	};
	/**
	 * Stays "" when the stay has no document; saveStorico then skips the sto_document update and
	 * the reprint.
	 */
	private String iddocument = "";
	/**
	 * Raw start date as read from the database. It is kept apart from the editable field because
	 * the UPDATE locates the row by its old start date, and it becomes the new date only after a
	 * save succeeds.
	 */
	private String startd = "";
	/**
	 * Ids of removed extras, each prefixed with ", ". For example ", 12, 15" becomes "12, 15"
	 * through substring(2) in the DELETE.
	 */
	private String cancellati = "";

	public Storico() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(800, 600);
		this.setTitle(MyUtility.getLanguage("Storico prenotazioni"));
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJTabbedPane());
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		// The frame icon is looked up in the menu row for this class; a null result leaves the
		// default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Storico'");
		if (icona != null)
			this.setFrameIcon(new javax.swing.ImageIcon(icona));
		this.setVisible(true);
	}

	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			// Reruns the list query each time tab 0 is selected, so saved changes show up in the
			// list.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (jTabbedPane.getSelectedIndex() == 0)
						jTableScrollPanel.aggiornaQuery(QUERY_ELENCO);
				}
			});
		}
		return jTabbedPane;
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO);
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						JTable t = jTableScrollPanel.getTable();
						jTabbedPane.setSelectedIndex(1);
						// Uses the selected row's document code and reservation id; "UPDATE" is
						// passed as op.
						getReservation("UPDATE", t.getValueAt(t.getSelectedRow(), 0).toString(), t.getValueAt(t.getSelectedRow(), 1).toString());
					}
				}
			});
		}
		return jTableScrollPanel;
	}

	public void setTabbed(int tab) {
		this.jTabbedPane.setSelectedIndex(tab);
	}

	/**
	 * Carica il soggiorno archiviato, il suo documento (iddocument "" se c'e' solo l'anticipo) e gli extra
	 */
	public void getReservation(String op, String iddocument, String idreservation) {
		// Clears the deletions from any previously loaded stay before anything else, so they
		// cannot be applied to this one.
		this.iddocument = iddocument;
		this.cancellati = "";
		jLabel6.setText("");
		// A reservation can have several rows; ordering by startd makes res[0] the earliest, and
		// only that row is shown and later updated.
		String[][] res = MyUtility.ExecuteToVector("SELECT r.idreservation, r.idcustomer||' '||c.sname||' '||c.name, r.idagenzia||' '||a.sname||' '||a.name, "
				+ "r.idrooms, r.startd, r.endd, r.nr_adult, r.nr_child FROM sto_reservation r LEFT JOIN customer c ON r.idcustomer=c.idcustomer "
				+ "LEFT JOIN customer a ON r.idagenzia=a.idcustomer WHERE r.idreservation=" + idreservation + " ORDER BY r.startd");
		// With no matching row, the fields keep the previous stay's values, but iddocument and
		// cancellati are already reset.
		if (res.length == 0)
			return;
		jTextField.setText(res[0][0]);
		jTextField1.setText(res[0][1]);
		jTextField2.setText(res[0][2]);
		jTextField14.setText(res[0][3]);
		startd = res[0][4];
		jTextField3.setText(MyUtility.getData(res[0][4]));
		jTextField4.setText(MyUtility.getData(res[0][5]));
		jTextField5.setText(res[0][6]);
		jTextField7.setText(res[0][7]);
		String[][] doc = MyUtility.ExecuteToVector("SELECT d.document_type_id, e.descrizione, d.date, d.typedoc, d.total, d.payment_date, d.numric, d.numfat "
				+ "FROM sto_document d LEFT JOIN element e ON d.document_type_id=e.id AND e.gruppo='documento' WHERE d.iddocument='" + iddocument + "'");
		boolean documento = doc.length > 0;
		jTextField10.setText(documento ? doc[0][0] + " " + doc[0][1] : "");
		// Only 'ric' documents expose an editable number, because saveStorico writes numric and
		// never numfat.
		jTextField6.setText(documento ? (doc[0][0].equals("ric") ? doc[0][6] : doc[0][7]) : "");
		jTextField6.setEditable(documento && doc[0][0].equals("ric"));
		jTextField8.setText(documento ? MyUtility.getData(doc[0][2]) : "");
		jTextField11.setText(documento ? doc[0][3] : "");
		// Despite its name this is a text field holding the payment date; an empty value is saved
		// as pagato='NO'.
		jLabel33.setText(documento ? MyUtility.getData(doc[0][5]) : "");
		jTextField9.setText(documento ? doc[0][4] : "");
		modelRighe.setRowCount(0);
		String[][] righe = MyUtility.ExecuteToVector("SELECT s.idcharges, s.regd, a.descrizione, s.quantity, s.cost FROM sto_charges s "
				+ "LEFT JOIN articoli a ON s.article=a.idarticolo WHERE s.reservation_id=" + idreservation + " ORDER BY s.regd");
		for (int i = 0; i < righe.length; i++) {
			// The date column is converted for display before the row goes into the model.
			righe[i][1] = MyUtility.getData(righe[i][1]);
			modelRighe.addRow(righe[i]);
		}
	}

	/**
	 * Salva in una transazione soggiorno, documento ed extra nelle tabelle sto_*, poi ristampa il
	 * documento, il cui totale viene ricalcolato dalla stampa
	 */
	public boolean saveStorico() {
		String id = jTextField.getText();
		String room = jTextField14.getText();
		String dstart = MyUtility.getData(jTextField3.getText());
		String dend = MyUtility.getData(jTextField4.getText());
		// Commits a cell still being typed into modelRighe; without this, the rows read below
		// would miss the last edit.
		if (jTable1.isEditing())
			jTable1.getCellEditor().stopCellEditing();
		if (!MyUtility.CheckReservationPeriod("STORICO", id, room, dstart, dend)) {
			jLabel6.setText(MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE"));
			return false;
		}
		// Matches one stay row by reservation, room and the originally loaded startd. parseInt
		// throws on non-numeric counts, which the Salva button rules out by running controllaDati
		// first.
		String cmd = "UPDATE sto_reservation SET startd='" + dstart + "', endd='" + dend + "', nr_adult=" + Integer.parseInt(jTextField5.getText())
				+ ", nr_child=" + Integer.parseInt(jTextField7.getText()) + " WHERE idreservation=" + id + " AND idrooms=" + room + " AND startd='" + startd + "';";
		if (!iddocument.equals("")) {
			// The Documento text is built in getReservation as type id + " " + description, so a
			// "ric " prefix means a 'ric' document.
			boolean ric = jTextField10.getText().startsWith("ric ");
			// dalladata and alladata are recomputed as the min start and max end over all rows of
			// the reservation. They follow the reservation UPDATE in the same script, so they see
			// the new dates.
			cmd += "UPDATE sto_document SET date='" + MyUtility.getData(jTextField8.getText()) + "', "
					+ (ric ? "numric='" + MyUtility.setSqlString(jTextField6.getText()) + "', " : "")
					+ "pagato='" + (jLabel33.getText().equals("") ? "NO" : "SI") + "', payment_date='" + MyUtility.getData(jLabel33.getText()) + "', "
					+ "dalladata=(SELECT min(startd) FROM sto_reservation WHERE idreservation=" + id + "), "
					+ "alladata=(SELECT max(endd) FROM sto_reservation WHERE idreservation=" + id + ") WHERE iddocument=" + iddocument + ";";
		}
		// Every remaining extra is rewritten, changed or not, and scoped to this reservation.
		for (int i = 0; i < modelRighe.getRowCount(); i++) {
			cmd += "UPDATE sto_charges SET quantity=" + Float.parseFloat(modelRighe.getValueAt(i, 3).toString()) + ", cost="
					+ Float.parseFloat(modelRighe.getValueAt(i, 4).toString()) + " WHERE idcharges=" + modelRighe.getValueAt(i, 0) + " AND reservation_id=" + id + ";";
		}
		if (!cancellati.equals(""))
			cmd += "DELETE FROM sto_charges WHERE reservation_id=" + id + " AND idcharges IN (" + cancellati.substring(2) + ");";
		// A true result from executeTransaction is handled as failure. startd and cancellati then
		// stay as they were, so Salva can be pressed again.
		if (MySqlite.getMySqlite().executeTransaction(cmd)) {
			jLabel6.setText(MyUtility.getLanguage("Operazione NON eseguita"));
			return false;
		}
		startd = dstart;
		cancellati = "";
		if (!iddocument.equals("")) {
			StampaDocumentoInt std = MyUtility.getStampaDocumento();
			// The total is taken from the printer only when it is a StampaDocumento. It is rounded
			// to two decimals: 123.456 gives Math.round(12345.6) = 12346, so 123.46. It is then
			// written in its own statement, outside the transaction.
			if (std.stampa("EMISSIONE", id, jTextField11.getText()) && std instanceof StampaDocumento) {
				jTextField9.setText(Math.round(((StampaDocumento) std).totale * 100) / 100f + "");
				MySqlite.getMySqlite().execute("UPDATE sto_document SET total='" + jTextField9.getText() + "' WHERE iddocument=" + iddocument);
			}
		}
		MyUtility.aggiornaAllotments();
		jLabel6.setText(MyUtility.getLanguage("Operazione eseguita con successo"));
		return true;
	}

	/**
	 * Collects every message, one per line, and returns "" when all checks pass. The extras loop
	 * breaks on the first bad row, so its message appears at most once.
	 */
	private String controllaDati() {
		String result = "";
		if (jTextField.getText().equals(""))
			result += "Nessuna prenotazione caricata\n";
		if (!MyUtility.checkDate(jTextField3.getText()) || !MyUtility.checkDate(jTextField4.getText()))
			result += "Verificare le date del soggiorno\n";
		try {
			Integer.parseInt(jTextField5.getText());
			Integer.parseInt(jTextField7.getText());
		} catch (NumberFormatException e) {
			result += "Verificare il numero di persone\n";
		}
		for (int i = 0; i < modelRighe.getRowCount(); i++) {
			try {
				Float.parseFloat(modelRighe.getValueAt(i, 3).toString());
				Float.parseFloat(modelRighe.getValueAt(i, 4).toString());
			} catch (NumberFormatException e) {
				result += "Verificare quantità e prezzo degli extra\n";
				break;
			}
		}
		return result;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Null layout: every component is placed with absolute bounds, including those added
			// by campo and bottoneData.
			jPanel.setLayout(null);
			JPanel jPanel1 = new JPanel(new BorderLayout());
			jPanel1.setBounds(new Rectangle(5, 5, 780, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(new JLabel("  " + MyUtility.getLanguage("MODIFICA SOGGIORNO ARCHIVIATO")), BorderLayout.WEST);
			JPanel bottoni = new JPanel();
			JButton jButton = new JButton(MyUtility.getLanguage("Salva"));
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String error = controllaDati();
					if (error.equals(""))
						saveStorico();
					else
						MyUtility.MsgBox(0, error, "Attenzione");
				}
			});
			bottoni.add(jButton);
			JButton jButton9 = new JButton(MyUtility.getLanguage("Esci"));
			jButton9.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			bottoni.add(jButton9);
			jPanel1.add(bottoni, BorderLayout.EAST);
			jPanel.add(jPanel1, null);

			// campo adds to jPanel, so these calls must come after jPanel is created. Only the
			// person counts and Numero start out editable.
			jTextField = campo("Prenotazione:", 20, 55, 60, false);
			jTextField14 = campo("Stanza:", 420, 55, 60, false);
			jTextField1 = campo("Cliente:", 20, 85, 250, false);
			jTextField2 = campo("Agenzia:", 420, 85, 250, false);
			jTextField3 = campo("Inizio Soggiorno:", 20, 115, 90, false);
			jPanel.add(bottoneData(jTextField3, 240, 115));
			jTextField4 = campo("Fine Soggiorno:", 420, 115, 90, false);
			jPanel.add(bottoneData(jTextField4, 640, 115));
			jTextField5 = campo("Numero adulti:", 20, 145, 50, true);
			jTextField7 = campo("Nr. bambini paganti:", 420, 145, 50, true);
			jTextField10 = campo("Documento:", 20, 185, 200, false);
			jTextField6 = campo("Numero:", 420, 185, 60, true);
			jTextField8 = campo("Data documento:", 20, 215, 90, false);
			jPanel.add(bottoneData(jTextField8, 240, 215));
			jTextField11 = campo("Tipo conto:", 420, 215, 120, false);
			jLabel33 = campo("Pagato il:", 20, 245, 90, false);
			jPanel.add(bottoneData(jLabel33, 240, 245));
			jTextField9 = campo("Totale:", 420, 245, 80, false);

			jTable1 = new JTable(modelRighe);
			JScrollPane jScrollPane1 = new JScrollPane(jTable1);
			jScrollPane1.setBounds(new Rectangle(5, 285, 690, 180));
			jPanel.add(jScrollPane1, null);
			JButton jButton7 = new JButton(MyUtility.getLanguage("Elimina"));
			jButton7.setBounds(new Rectangle(700, 285, 80, 30));
			jButton7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// jTable1 has no row sorter, so the selected view row is also the model row.
					// The removal reaches the database only on the next successful save.
					int selRow = jTable1.getSelectedRow();
					if (selRow > -1) {
						cancellati += ", " + modelRighe.getValueAt(selRow, 0);
						modelRighe.removeRow(selRow);
					}
				}
			});
			jPanel.add(jButton7, null);
			jLabel6 = new JLabel("");
			jLabel6.setBounds(5, 475, 775, 20);
			jLabel6.setHorizontalAlignment(JLabel.CENTER);
			jPanel.add(jLabel6, null);
		}
		return jPanel;
	}

	/**
	 * Puts a 130-pixel label at x and the field at x+130 with width w, both 25 pixels high.
	 */
	private JTextField campo(String etichetta, int x, int y, int w, boolean editabile) {
		JLabel label = new JLabel(MyUtility.getLanguage(etichetta));
		label.setBounds(x, y, 130, 25);
		jPanel.add(label, null);
		JTextField field = new JTextField();
		field.setBounds(x + 130, y, w, 25);
		field.setEditable(editabile);
		jPanel.add(field, null);
		return field;
	}

	private JButton bottoneData(final JTextField campo, int x, int y) {
		JButton button = new JButton("<<");
		button.setBounds(x, y, 50, 25);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DateChooser date = MyUtility.selectDate();
				// Writes day/month/year from the chooser. Cancelling clears only the payment date,
				// which is how a document is marked unpaid; other fields keep their text.
				if (date.getSelectedDate() != null)
					campo.setText(date.getSelectedDay().toString() + "/" + date.getSelectedMonth().toString() + "/" + date.getSelectedYear().toString());
				else if (campo == jLabel33)
					campo.setText("");
				date.closeDateChooser();
			}
		});
		return button;
	}
}
