/*
 * Issues the bill for one reservation or a group of reservations, and moves the stay into the sto_
 * archive tables. setReservation stores the id, then getReservation or getReservationGroup calls
 * caricaPrenotazioni, which fills the id list, the reservation table, customer and agency, the
 * deposit summary and, for reservations on price list 1, the editable manual price table.
 * Anteprima writes the manual prices and prints a preview whose total fills the document total
 * field. Emetti checks the form with controllaDati; emettiDocumento then runs one transaction that
 * records the documents, copies the stay into the archive and deletes the live rows, and only
 * after it succeeds does the frame print and close. Changing the bill type or any manual price
 * clears the total, so Anteprima must run again before Emetti passes.
 */
package valrera;

import date.DateChooser;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.DefaultCellEditor;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Emissione del conto di una prenotazione (o di un gruppo): il soggiorno passa nell'archivio sto_*
 */
public class EmitDocument extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until setReservation runs; both loaders read it.
	 */
	private int reservation = 0;
	/**
	 * Codes of the loaded reservations; while empty, Anteprima does nothing and controllaDati
	 * blocks Emetti.
	 */
	private String[] ids = new String[0];
	private String idcustomer = "";
	/**
	 * Together with 0, the value caricaPrenotazioni treats as selecting the CONTO type instead of
	 * SOSAGENZIA.
	 */
	private String idagenzia = "1000";
	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private MyComboBox jComboBox2 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField8 = null;
	private JButton jButton3 = null;
	private JButton jButton = null;
	private JButton jButton2 = null;
	private JButton jButton9 = null;
	private JTextField jTextField = null;
	private JTextField jTextField2 = null;
	private JTable jTable1 = null;
	private JLabel jLabel27 = null;
	private JComboBox jComboBox1 = null;
	private JTextField jLabel33 = null;
	private JButton jButton4 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel17 = null;
	private JPanel jPanel2 = null;
	private JTable jTable2 = null;
	private JButton jButton5 = null;
	/**
	 * Distinct codes of the loaded reservations on price list 1, in load order. They decide
	 * whether the manual price panel shows, what column 0 of that table offers, and which
	 * manual_prices rows prezziManuali replaces.
	 */
	private String[] liberi = new String[0];
	/**
	 * Template for the + button: the first list-1 reservation with its dates, zero prices and no
	 * forfait. It is null exactly when liberi is empty, which is also when the panel holding + is
	 * hidden.
	 */
	private String[] nuovaRiga = null;
	/**
	 * Loading and saving go by position, so this order must match columns 1 to 11 of the manual
	 * price table: two dates, six prices, three discounts.
	 */
	private static final String COLONNE = "startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, child1_price, child2_price, adult_discount, child_discount, another_discount";

	public EmitDocument() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(800, 720);
		this.setTitle(MyUtility.getLanguage("Emissione conto"));
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		String icona = MyUtility.getValue("icona", "menu", "classe='EmitDocument'");
		if (icona != null)
			this.setFrameIcon(new javax.swing.ImageIcon(icona));
		this.setVisible(true);
	}

	public void setReservation(int reservation) {
		this.reservation = reservation;
	}

	/**
	 * Carica la prenotazione con tutti i suoi pezzi
	 */
	public void getReservation() {
		// A single-element list, so only this reservation's own rows are loaded.
		caricaPrenotazioni(new String[] { reservation + "" });
	}

	/**
	 * Carica tutte le prenotazioni del gruppo (stesso cliente e periodo), come fa il popup del tabellone
	 */
	public void getReservationGroup() {
		// min and max are taken because one reservation code can span several rows, and the group
		// is searched over the whole stay of this customer.
		String[][] res = MyUtility.ExecuteToVector("SELECT min(startd), max(endd), idcustomer FROM reservation WHERE idreservation=" + reservation);
		caricaPrenotazioni(MyUtility.getReservationGroupIds(res[0][2], res[0][0], res[0][1]));
	}

	private void caricaPrenotazioni(String[] elenco) {
		// Set first, since the rest of the load and every later action work from this list.
		ids = elenco;
		String lista = String.join(", ", ids);
		// Columns 0 to 7 feed the table directly, 8 to 11 give customer and agency, and 12 is the
		// price list id that marks manual-price reservations. The LEFT JOINs keep a reservation
		// even when its customer, agency, service or price list is missing.
		String[][] righe = MyUtility.ExecuteToVector("SELECT r.idreservation, r.idrooms, r.startd, r.endd, r.nr_adult+r.nr_adult1+r.nr_adult2, "
				+ "r.nr_child+r.nr_child1+r.nr_child2+r.nr_nopaychild, s.name, p.name, r.idcustomer, c.sname||' '||c.name, r.idagenzia, a.sname||' '||a.name, r.pricelist_id "
				+ "FROM reservation r LEFT JOIN customer c ON r.idcustomer=c.idcustomer LEFT JOIN customer a ON r.idagenzia=a.idcustomer "
				+ "LEFT JOIN services s ON r.idservices=s.id LEFT JOIN pricelist p ON r.pricelist_id=p.id "
				+ "WHERE r.idreservation IN (" + lista + ") ORDER BY r.idreservation, r.startd");
		String[][] dati = new String[righe.length][8];
		java.util.LinkedHashSet<String> libero = new java.util.LinkedHashSet<String>();
		nuovaRiga = null;
		for (int i = 0; i < righe.length; i++) {
			// The raw start and end dates in the copy are then replaced by their converted form
			// for display.
			System.arraycopy(righe[i], 0, dati[i], 0, 8);
			dati[i][2] = MyUtility.getData(righe[i][2]);
			dati[i][3] = MyUtility.getData(righe[i][3]);
			// add returns true only the first time a code is seen, and runs only for list 1: rows
			// 10, 10 and 11 all on list 1 give liberi 10 and 11, with nuovaRiga taken from the
			// first row of 10.
			if (righe[i][12].equals("1") && libero.add(righe[i][0]) && nuovaRiga == null)
				nuovaRiga = new String[] { righe[i][0], dati[i][2], dati[i][3], "0", "0", "0", "0", "0", "0", "0", "0", "0", "", "0" };
		}
		liberi = libero.toArray(new String[0]);
		// Runs after liberi is set, because both the query and the panel visibility depend on it.
		caricaPrezziManuali();
		MyTableModel model = new MyTableModel();
		model.setDataVector(dati, new String[] { "Prenotazione", "Stanza", "Dal", "Al", "Adulti", "Bambini", "Servizio", "Listino" });
		jTable1.setModel(model);
		// With no rows found, customer and agency keep their previous values.
		if (righe.length > 0) {
			idcustomer = righe[0][8];
			jTextField.setText(righe[0][8] + " " + righe[0][9]);
			idagenzia = righe[0][10];
			jTextField2.setText(righe[0][10] + " " + righe[0][11]);
		}
		// DISTINCT on code and deposit counts a reservation split into several rows once: two rows
		// of reservation 10, each with a deposit of 50, add 50 and not 100.
		String caparra = MyUtility.getValue("coalesce(sum(prepayd),0)", "(SELECT DISTINCT idreservation, prepayd FROM reservation WHERE idreservation IN (" + lista + "))", "1=1");
		// Advance payments come from documents already archived as ANTICIPO for these
		// reservations.
		String anticipo = MyUtility.getValue("coalesce(sum(total),0)", "sto_document", "idreservation IN (" + lista + ") AND typedoc='ANTICIPO'");
		jLabel27.setText("Caparra: \u20AC " + caparra + "    Anticipo: \u20AC " + anticipo + "    Totale extra: \u20AC "
				+ MyUtility.GetTotalCharges("ATTUALI", lista));
		// Selecting the type fires the type listener, which clears the total like the next lines
		// do.
		jComboBox1.setSelectedItem(idagenzia.equals("1000") || idagenzia.equals("0") ? "CONTO" : "SOSAGENZIA");
		jTextField6.setText(setCodice());
		jTextField3.setText("");
		jLabel17.setText("");
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJPanel1(), null);
			jContentPane.add(etichetta("Cliente:", 20, 55, 130));
			jContentPane.add(getJTextField(), null);
			jContentPane.add(etichetta("Agenzia:", 20, 85, 130));
			jContentPane.add(getJTextField2(), null);
			JScrollPane jScrollPane1 = new JScrollPane(getJTable1());
			jScrollPane1.setBounds(new Rectangle(5, 120, 775, 200));
			jContentPane.add(jScrollPane1, null);
			jContentPane.add(getJLabel27(), null);
			jContentPane.add(etichetta("Tipo conto:", 20, 365, 130));
			jContentPane.add(getJComboBox1(), null);
			jContentPane.add(etichetta("Pagato il:", 20, 400, 130));
			jContentPane.add(getJLabel33(), null);
			jContentPane.add(getJButton4(), null);
			jContentPane.add(etichetta("Totale documento:", 20, 435, 130));
			jContentPane.add(getJTextField3(), null);
			jContentPane.add(getJLabel17(), null);
			jContentPane.add(getJPanel2(), null);
		}
		return jContentPane;
	}

	/**
	 * Labels go through the language lookup and share a height of 25.
	 */
	private JLabel etichetta(String testo, int x, int y, int w) {
		JLabel label = new JLabel(MyUtility.getLanguage(testo));
		label.setBounds(x, y, w, 25);
		return label;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5, 780, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			JLabel jLabel = new JLabel("CONTO");
			jLabel.setBounds(new Rectangle(5, 5, 60, 30));
			jPanel1.add(jLabel, null);
			jPanel1.add(getJComboBox2(), null);
			JLabel jLabel20 = new JLabel("Nr.");
			jLabel20.setBounds(new Rectangle(190, 5, 20, 30));
			jPanel1.add(jLabel20, null);
			jPanel1.add(getJTextField6(), null);
			JLabel jLabel22 = new JLabel("del");
			jLabel22.setBounds(new Rectangle(265, 5, 25, 30));
			jPanel1.add(jLabel22, null);
			jPanel1.add(getJTextField8(), null);
			jPanel1.add(getJButton3(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton9(), null);
		}
		return jPanel1;
	}

	/**
	 * Tipo di documento (elementi del gruppo 'documento')
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(new Rectangle(65, 5, 120, 30));
			// The element with code fad is left out of the document types.
			MyUtility.riempiMyCombo("SELECT id, descrizione FROM element WHERE gruppo='documento' AND id!='fad' ORDER BY descrizione ASC", jComboBox2);
			jComboBox2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new type recomputes the number, whether it can be edited and the default
					// payment date.
					getJTextField6().setText(setCodice());
				}
			});
			// An empty setting keeps the combo's own initial selection.
			String conto_default_type = MyUtility.getConfigValue("conto_default_type");
			if (!conto_default_type.equals(""))
				jComboBox2.setSelectedItemCode(conto_default_type);
			// Called directly as well, so the number is filled even when no selection event fired.
			getJTextField6().setText(setCodice());
		}
		return jComboBox2;
	}

	/**
	 * Numerazione come EmitDocumentLibero: ricevuta max(numric)+1 dell'anno (modificabile),
	 * fattura max(numfat)+1, conto senza numero
	 */
	private String setCodice() {
		String tipodoc = jComboBox2.getSelectedItemCode();
		// Stored dates begin with the year, so this prefix selects documents of the current
		// calendar year.
		String anno = "date like '" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "%'";
		// An invoice starts with no payment date and so is recorded unpaid unless a date is
		// picked; every other type defaults to paid today.
		getJLabel33().setText(tipodoc.equals("fat") ? "" : MyUtility.Today());
		getJTextField6().setEditable(tipodoc.equals("ric"));
		if (tipodoc.equals("ric"))
			return MyUtility.getValue("coalesce(max(CAST(numric as INTEGER))+1, 1)", "sto_document", anno + " and numric!=''");
		if (tipodoc.equals("fat"))
			return MyUtility.getCodiceWhere("numfat", "sto_document", anno + " and numfat!=''");
		// Any other type carries no number.
		return "";
	}

	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setBounds(new Rectangle(212, 5, 50, 30));
			jTextField6.setHorizontalAlignment(JTextField.RIGHT);
		}
		return jTextField6;
	}

	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setEditable(false);
			jTextField8.setText(MyUtility.Today());
			jTextField8.setBounds(new Rectangle(290, 5, 90, 30));
			jTextField8.setHorizontalAlignment(JTextField.CENTER);
		}
		return jTextField8;
	}

	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("<<");
			jButton3.setBounds(new Rectangle(380, 5, 50, 30));
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DateChooser date = MyUtility.selectDate();
					// Closing the chooser without a date keeps the previous document date.
					if (date.getSelectedDate() != null)
						jTextField8.setText(date.getSelectedDay().toString() + "/" + date.getSelectedMonth().toString() + "/"
								+ date.getSelectedYear().toString());
					date.closeDateChooser();
				}
			});
		}
		return jButton3;
	}

	/**
	 * Anteprima: stampa dalle tabelle attuali e riporta il TOT. DOCUMENTO calcolato
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(new Rectangle(470, 5, 100, 30));
			jButton2.setText(MyUtility.getLanguage("Anteprima"));
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (ids.length == 0)
						return;
					// Written before printing so the preview prices the rows as edited; this
					// commits the manual prices even when the bill is never issued.
					String prezzi = prezziManuali();
					if (!prezzi.equals(""))
						MySqlite.getMySqlite().executeTransaction(prezzi);
					StampaDocumentoInt std = MyUtility.getStampaDocumento();
					std.stampa("PREVIEW", String.join(" ", ids), jComboBox1.getSelectedItem().toString());
					// The total is filled only when the printer is a StampaDocumento; otherwise
					// the field stays empty and controllaDati blocks Emetti. Locale.ROOT keeps a
					// dot as separator, so 123.456 shows as 123.46.
					if (std instanceof StampaDocumento)
						jTextField3.setText(String.format(java.util.Locale.ROOT, "%.2f", ((StampaDocumento) std).totale));
				}
			});
		}
		return jButton2;
	}

	/**
	 * Emissione: registra il documento, archivia il soggiorno e stampa
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new Rectangle(575, 5, 100, 30));
			jButton.setText(MyUtility.getLanguage("Emetti"));
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String error = controllaDati();
					if (!error.equals("")) {
						MyUtility.MsgBox(0, error, "Attenzione");
					} else if (emettiDocumento()) {
						MyUtility.getStampaDocumento().stampa("EMISSIONE", String.join(" ", ids), jComboBox1.getSelectedItem().toString());
						MyUtility.aggiornaAllotments();
						dispose();
					} else {
						jLabel17.setText(MyUtility.getLanguage("Operazione NON eseguita"));
					}
				}
			});
		}
		return jButton;
	}

	private JButton getJButton9() {
		if (jButton9 == null) {
			jButton9 = new JButton();
			jButton9.setBounds(new Rectangle(680, 5, 90, 30));
			jButton9.setText(MyUtility.getLanguage("Esci"));
			jButton9.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return jButton9;
	}

	public String controllaDati() {
		String result = "";
		// An empty customer field is also treated as nothing to issue.
		if (ids.length == 0 || jTextField.getText().equals(""))
			result += "Nessuna prenotazione da emettere\n";
		if (jComboBox2.getSelectedItemCode().equals(""))
			result += "Selezionare il tipo di documento\n";
		// Only a receipt needs a number, and it must pass controlloNum.
		if (jComboBox2.getSelectedItemCode().equals("ric") && !MyUtility.controlloNum(jTextField6.getText()))
			result += "Inserire il numero della ricevuta\n";
		try {
			// A comma is accepted as decimal separator, so 12,50 passes as 12.50; an empty total
			// fails, which is how a missing preview stops emission.
			Float.parseFloat(jTextField3.getText().replace(',', '.'));
		} catch (NumberFormatException e) {
			result += "Inserire il totale del documento (Anteprima lo calcola)\n";
		}
		// Messages are joined with newlines; an empty result means the form may be issued.
		return result;
	}

	/**
	 * In una transazione: un documento per prenotazione in sto_document, copia di prenotazione,
	 * extra e prezzi usati nelle tabelle sto_*, cancellazione delle righe attuali.
	 * E' l'inverso di 'Recupera' del tabellone storico.
	 */
	public boolean emettiDocumento() {
		String lista = String.join(", ", ids);
		String document_type_id = jComboBox2.getSelectedItemCode();
		String typedoc = jComboBox1.getSelectedItem().toString();
		String date = MyUtility.getData(jTextField8.getText());
		// Paid means a payment date was chosen; emptying that date marks the document unpaid.
		String pagato = jLabel33.getText().equals("") ? "NO" : "SI";
		String payment_date = MyUtility.getData(jLabel33.getText());
		// The single number field is saved as the receipt number or the invoice number, depending
		// on the type; the other stays empty.
		String numric = document_type_id.equals("ric") ? jTextField6.getText() : "";
		String numfat = document_type_id.equals("fat") ? jTextField6.getText() : "";
		float totale = Float.parseFloat(jTextField3.getText().replace(',', '.'));
		// quota di ogni prenotazione: il suo conto calcolato da solo (come lo ristampano Riepiloghi e
		// Storico), riportato al totale del documento
		float[] quote = new float[ids.length];
		float somma = 0;
		// Runs only with more than one reservation: each is previewed alone in summary mode, its
		// temporary file deleted and its total kept as that reservation's weight.
		for (int i = 0; i < ids.length && ids.length > 1; i++) {
			StampaDocumento std = new StampaDocumento();
			std.riepilogo = true;
			std.stampa("PREVIEW", ids[i], typedoc);
			new java.io.File(std.nomefile).delete();
			quote[i] = std.totale;
			somma += std.totale;
		}
		// Manual prices lead the script, so the archive copies below read the edited values within
		// the same transaction.
		String cmd = prezziManuali();
		for (int i = 0; i < ids.length; i++) {
			// Start, end, price list and service of each reservation, taken over all of its rows.
			String[][] per = MyUtility.ExecuteToVector("SELECT min(startd), max(endd), pricelist_id, idservices FROM reservation WHERE idreservation=" + ids[i]);
			// Two reservations previewed at 300 and 100 with a document total of 380 get 285 and
			// 95. When somma is 0, as with a single reservation, the total is split evenly, so one
			// reservation takes all of it.
			float quota = somma != 0 ? quote[i] * totale / somma : totale / ids.length;
			// The code subquery runs inside the script, so each insert sees the ones before it and
			// the codes count up. The share is rounded to cents: 285.004 is stored as 285.0.
			cmd += "INSERT INTO sto_document VALUES ((SELECT coalesce(max(iddocument)+1,1) FROM sto_document), " + "'" + document_type_id + "', " + "'" + date
					+ "', " + "'" + ids[i] + "', " + "'" + typedoc + "', " + "'" + Math.round(quota * 100) / 100f + "', " + "'" + pagato + "', " + "'"
					+ payment_date + "', " + "'" + idagenzia + "', " + "'" + per[0][0] + "', " + "'" + per[0][1] + "', " + "'" + numric + "', " + "'" + numfat
					+ "', " + "'', " + "'" + idcustomer + "');";
			// i prezzi usati, letti come StampaDocumento: 0 prezzi di default, 1 prezzi manuali, oltre 1 listini
			String colonne = "startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, child1_price, child2_price, adult_discount, child_discount, another_discount";
			// A price period matches when it contains the stay's start or end, or lies wholly
			// inside the stay, and only for the reservation's service.
			String periodo = "(('" + per[0][0] + "' between startperiod and endperiod or '" + per[0][1] + "' between startperiod and endperiod) or (startperiod>'"
					+ per[0][0] + "' and endperiod<'" + per[0][1] + "')) and services_id=" + per[0][3];
			// Reservation, list and service are selected as constants, so every copied price row
			// carries this reservation's key.
			String chiave = ids[i] + ", " + per[0][2] + ", " + per[0][3];
			// List 0 reads default prices, which have no forfait, so empty type and 0 value fill
			// those columns.
			String prezzi = "SELECT " + chiave + ", " + colonne + ", '', 0 FROM prices_default WHERE " + periodo;
			// List 1 copies this reservation's own manual prices; any other list copies the
			// overlapping periods of that list.
			if (per[0][2].equals("1"))
				prezzi = "SELECT " + chiave + ", " + colonne + ", forfet_type, forfet_value FROM manual_prices WHERE pricelist_id=1 and services_id=" + per[0][3]
						+ " and reservation_id=" + ids[i];
			else if (!per[0][2].equals("0"))
				prezzi = "SELECT " + chiave + ", " + colonne + ", forfet_type, forfet_value FROM prices WHERE pricelist_id=" + per[0][2] + " and " + periodo;
			cmd += "INSERT INTO sto_prices (reservation_id, pricelist_id, services_id, " + colonne + ", forfet_type, forfet_value) " + prezzi + ";";
		}
		// Copies are made before the deletes that follow, since they read those same rows; SELECT
		// * relies on the sto_ tables having the same columns in the same order as the live ones.
		cmd += "INSERT INTO sto_reservation SELECT * FROM reservation WHERE idreservation IN (" + lista + ");";
		cmd += "INSERT INTO sto_charges SELECT * FROM charges WHERE reservation_id IN (" + lista + ");";
		// Charges go before their reservations, and both only after every document and copy
		// statement above.
		cmd += "DELETE FROM charges WHERE reservation_id IN (" + lista + ");";
		cmd += "DELETE FROM reservation WHERE idreservation IN (" + lista + ");";
		// One transaction, so a failure leaves live and archive tables as they were; the flag
		// means failure.
		boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
		System.out.println("EmitDocument: " + (error ? "NON " : "") + "emesso " + lista);
		return !error;
	}

	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(150, 55, 300, 25));
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(150, 85, 300, 25));
			jTextField2.setEditable(false);
		}
		return jTextField2;
	}

	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable(new MyTableModel());
		}
		return jTable1;
	}

	private JLabel getJLabel27() {
		if (jLabel27 == null) {
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(20, 330, 700, 25));
		}
		return jLabel27;
	}

	/**
	 * Contenuto del conto: SOGGIORNO solo soggiorno, EXTRA solo extra, SOSAGENZIA soggiorno pagato
	 * dall'agenzia (raccolto da Agenzie), CONTO entrambi
	 */
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox(new String[] { "CONTO", "SOGGIORNO", "EXTRA", "SOSAGENZIA" });
			jComboBox1.setBounds(new Rectangle(150, 365, 150, 25));
			jComboBox1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Totals depend on the bill type, so any change clears the total and Anteprima
					// must run again.
					jTextField3.setText("");
				}
			});
		}
		return jComboBox1;
	}

	private JTextField getJLabel33() {
		if (jLabel33 == null) {
			jLabel33 = new JTextField();
			jLabel33.setBounds(150, 400, 90, 25);
			jLabel33.setHorizontalAlignment(JTextField.CENTER);
			// Only the chooser button sets the payment date.
			jLabel33.setEditable(false);
		}
		return jLabel33;
	}

	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(240, 400, 50, 25);
			jButton4.setText("<<");
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DateChooser date = MyUtility.selectDate();
					// Unlike the document date, closing without a date clears the payment date,
					// which marks the document unpaid.
					if (date.getSelectedDate() != null)
						jLabel33.setText(date.getSelectedDay().toString() + "/" + date.getSelectedMonth().toString() + "/" + date.getSelectedYear().toString());
					else
						jLabel33.setText("");
					date.closeDateChooser();
				}
			});
		}
		return jButton4;
	}

	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(150, 435, 100, 25);
			jTextField3.setHorizontalAlignment(JTextField.RIGHT);
		}
		return jTextField3;
	}

	private JLabel getJLabel17() {
		if (jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setBounds(5, 665, 775, 20);
			jLabel17.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel17;
	}

	/**
	 * Prezzi manuali del listino 1 (LIBERO), uno o piu' periodi per prenotazione: StampaDocumento li legge
	 * da manual_prices e l'emissione li copia in sto_prices
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setBounds(new Rectangle(5, 470, 775, 185));
			jPanel2.add(etichetta("Prezzi manuali (listino LIBERO):", 15, 0, 300));
			jButton5 = new JButton("+");
			jButton5.setBounds(new Rectangle(600, 0, 50, 25));
			jButton5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((DefaultTableModel) jTable2.getModel()).addRow(nuovaRiga.clone());
				}
			});
			jPanel2.add(jButton5, null);
			JButton jButton6 = new JButton("-");
			jButton6.setBounds(new Rectangle(655, 0, 50, 25));
			jButton6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The pending edit is dropped first, so it is not written back after its row
					// is gone.
					if (jTable2.isEditing())
						jTable2.getCellEditor().cancelCellEditing();
					if (jTable2.getSelectedRow() >= 0)
						((DefaultTableModel) jTable2.getModel()).removeRow(jTable2.getSelectedRow());
				}
			});
			jPanel2.add(jButton6, null);
			JScrollPane jScrollPane2 = new JScrollPane(getJTable2());
			jScrollPane2.setBounds(new Rectangle(0, 30, 775, 150));
			jPanel2.add(jScrollPane2, null);
			// Hidden until caricaPrezziManuali finds reservations on list 1.
			jPanel2.setVisible(false);
		}
		return jPanel2;
	}

	private JTable getJTable2() {
		if (jTable2 == null) {
			DefaultTableModel model = new DefaultTableModel(new String[] { "Prenotazione", "Data inizio", "Data fine", "Ad.", "Ad. Rid1.", "Ad. Rid2.", "Bam.",
					"Bam. Rid1.", "Bam. Rid2.", "Sconto adulti", "Sconto bambini", "Altro sconto", "Forfait", "Valore Forfait" }, 0);
			// prezzi cambiati: il totale va ricalcolato con Anteprima
			model.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					// Also fires when a load clears and refills the rows, which is one reason a
					// fresh load starts with an empty total.
					jTextField3.setText("");
				}
			});
			jTable2 = new JTable(model);
			// Forfait is chosen from empty, Camera or Persona, and is saved as that text.
			jTable2.getColumnModel().getColumn(12).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] { "", "Camera", "Persona" })));
		}
		return jTable2;
	}

	private void caricaPrezziManuali() {
		DefaultTableModel model = (DefaultTableModel) getJTable2().getModel();
		model.setRowCount(0);
		// Column 0 is rebuilt on each load so it offers only the list-1 codes now loaded.
		jTable2.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new JComboBox(liberi)));
		if (liberi.length > 0) {
			String[][] prezzi = MyUtility.ExecuteToVector("SELECT reservation_id, " + COLONNE + ", forfet_type, forfet_value FROM manual_prices WHERE pricelist_id=1 AND reservation_id IN ("
					+ String.join(", ", liberi) + ") ORDER BY reservation_id, startperiod");
			for (String[] riga : prezzi) {
				// Stored dates are converted to display form; prezziManuali converts them back on
				// save.
				riga[1] = MyUtility.getData(riga[1]);
				riga[2] = MyUtility.getData(riga[2]);
				model.addRow(riga);
			}
		}
		jPanel2.setVisible(liberi.length > 0);
	}

	/**
	 * I prezzi manuali scritti nella tabella (date gg/mm/aaaa salvate aaaa/mm/gg), da eseguire prima
	 * dell'anteprima e dell'emissione: cancella e reinserisce le righe delle prenotazioni a listino 1
	 */
	private String prezziManuali() {
		if (liberi.length == 0)
			return "";
		if (jTable2.isEditing())
			jTable2.getCellEditor().stopCellEditing();
		// The list-1 prices of these reservations are deleted and rewritten from the table, so a
		// row removed with the minus button disappears from manual_prices.
		String cmd = "DELETE FROM manual_prices WHERE pricelist_id=1 AND reservation_id IN (" + String.join(", ", liberi) + ");";
		for (int r = 0; r < jTable2.getRowCount(); r++) {
			String id = jTable2.getValueAt(r, 0).toString();
			String valori = "'" + MyUtility.getData(jTable2.getValueAt(r, 1).toString()) + "', '" + MyUtility.getData(jTable2.getValueAt(r, 2).toString()) + "'";
			for (int c = 3; c < 14; c++)
				valori += ", '" + MyUtility.setSqlString(jTable2.getValueAt(r, c).toString().replace(',', '.')) + "'";
			cmd += "INSERT INTO manual_prices (reservation_id, pricelist_id, services_id, " + COLONNE + ", forfet_type, forfet_value) VALUES (" + id + ", 1, "
					+ "(SELECT idservices FROM reservation WHERE idreservation=" + id + " LIMIT 1), " + valori + ");";
		}
		return cmd;
	}
}
