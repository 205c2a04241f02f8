/*
 * Covers the billing screens, driven through their private fields: Charges, Reservation,
 * EmitDocumentLibero, Agenzie and Riepiloghi. Alongside them come the StampaDocumento printers and
 * Concatenate. Each test checks the rows in charges, sto_document and sto_charges, or the text of
 * the PDFs they write. Tests run in name order because some build on earlier data. For example, c_
 * finds the charge row that a_ leaves, d_ and e_ share the invoice counter that f_ checks, and h_
 * lists the agency documents made in g_. setUp builds the fixture once with three customers (1003
 * is the agency), three articles and reservation 1 in the current year. pdf returns raw page
 * content, where shown text sits inside parentheses, so the checks look for strings such as
 * "(37.00)".
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Billing jobs: extras (Charges), the deposit receipt (Reservation), free receipts and invoices
 * (EmitDocumentLibero), agency summary invoices (Agenzie), year-end reprints (Riepiloghi), and the
 * rules they rest on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest {

	static String app;
	/**
	 * Reservation 1 and the document numbering are checked against the current year.
	 */
	static final String ANNO = Calendar.getInstance().get(Calendar.YEAR) + "";

	@BeforeClass
	public static void setUp() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
		// Article columns are code, description, category, price and VAT rate, matching the Succo
		// row that a_ expects.
		esegui("INSERT INTO customer (idcustomer,customer_type_id,name,sname,street,city) VALUES (1001,1,'Mario','Rossi','via Verdi 3','Trento'),"
				+ "(1002,1,'Anna','Bianchi','corso Italia 10','Milano'),(1003,3,'Viaggi Sole','Srl','piazza Duomo 1','Roma')",
				"INSERT INTO articoli VALUES (1,'Caffe',5,1.2,10),(2,'Birra',5,4,22),(4,'Cena extra',6,25,10)",
				"INSERT INTO reservation (idreservation,idagenzia,idcustomer,idrooms,idstate,date,startd,endd,idservices,idpayment,nr_adult,pricelist_id)"
						+ " VALUES (1,1000,1001,1,4,'" + ANNO + "/01/01','" + ANNO + "/03/01','" + ANNO + "/03/05',3,3,2,1)");
	}

	static void esegui(String... sql) {
		// execute returns false on success; the statement itself is the assertion message, so a
		// failure names it.
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	static String[][] righe(String sql) {
		return MyUtility.ExecuteToVector(sql);
	}

	/**
	 * Like getDeclaredField in general, this finds only fields declared on the object's own class.
	 */
	static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	static void testo(Object o, String nome, String valore) throws Exception {
		((JTextField) campo(o, nome)).setText(valore);
	}

	static void clic(Object o, String nome) throws Exception {
		((AbstractButton) campo(o, nome)).doClick();
	}

	/**
	 * Each page's content stream is decoded as ISO-8859-1, with a form feed between pages; the
	 * text operators keep their strings in parentheses.
	 */
	static String pdf(String percorso) throws Exception {
		PdfReader r = new PdfReader(percorso);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= r.getNumberOfPages(); i++)
			sb.append(new String(r.getPageContent(i), "ISO-8859-1")).append("\f");
		return sb.toString();
	}

	@Test
	public void a_extrasStoreATypedArticleAsItselfAndTotalPerStay() throws Exception {
		Charges ch = new Charges(1); // as the board popup 'Extra' opens it
		((MyComboBox) campo(ch, "jComboBox1")).setSelectedItemCode("7");
		testo(ch, "jTextField2", "2");
		testo(ch, "jTextField3", "3");
		testo(ch, "jTextField7", "Succo");
		testo(ch, "iva_tf", "10");
		clic(ch, "jButton");
		((MyComboBox) campo(ch, "jComboBox2")).setSelectedItemCode("1"); // Caffe fills price and VAT
		testo(ch, "jTextField2", "5");
		clic(ch, "jButton");

		assertEquals(Arrays.asList("5", "Succo", "7", "3", "10"), Arrays.asList(righe("SELECT * FROM articoli WHERE descrizione='Succo'")[0]));
		assertEquals("[[1, 2, 3, 7, 5, 10], [2, 5, 1.2, 5, 1, 10]]",
				Arrays.deepToString(righe("SELECT idcharges, quantity, cost, category, article, aliquota FROM charges ORDER BY idcharges")));
		JTable elenco = ((MyTableScrollPanel) campo(ch, "jTableScrollPanel")).getTable();
		// Row 0 totals the stay: 2×3 + 5×1.2 = 12.0.
		assertEquals("12.0", elenco.getValueAt(0, 2).toString());

		// Loads charge 2 for editing, so the next save updates that row instead of inserting a new
		// one.
		ch.getCharges("UPDATE", "2"); // double click on a line
		testo(ch, "jTextField2", "1");
		clic(ch, "jButton");
		assertEquals("1", righe("SELECT quantity FROM charges WHERE idcharges=2")[0][0]);
		// A delete needs only the charge id; afterwards only charge 1 is left.
		assertTrue(ch.saveCharges("DELETE", "2", "1", "", "", "", "", "", ""));
		assertEquals(1, righe("SELECT * FROM charges").length);
	}

	@Test
	public void b_extrasRefuseNonNumericValues() {
		Charges ch = new Charges(1);
		// A quantity of "due" is refused, and so is an empty VAT rate in the next line; neither
		// one inserts a row.
		assertFalse(ch.saveCharges("INSERT", "9", "1", ANNO + "/03/02", "due", "3", "5", "1", "10"));
		assertFalse(ch.saveCharges("INSERT", "9", "1", ANNO + "/03/02", "2", "3", "5", "1", ""));
		assertEquals(0, righe("SELECT * FROM charges WHERE idcharges=9").length);
	}

	@Test
	public void c_depositReceiptOfALiveStayCarriesItsCustomer() throws Exception {
		Reservation rse = new Reservation();
		// The key is passed as "1 1", as the board does.
		rse.getReservation("UPDATE", "1 1"); // as the board's 'Aggiorna'
		clic(rse, "jButton"); // Salva enables the receipt button
		testo(rse, "jTextField19", "150");
		testo(rse, "jTextField20", "7");
		// Amount 150 and receipt number 7 are typed into jTextField19 and jTextField20; jButton11
		// emits the deposit receipt.
		clic(rse, "jButton11");

		// The deposit takes the reservation's agency 1000 and its stay dates, and is stored as
		// already paid.
		assertEquals(Arrays.asList("ric", "1", "ANTICIPO", "150", "SI", "1000", ANNO + "/03/01", ANNO + "/03/05", "7"),
				Arrays.asList(righe("SELECT document_type_id, idreservation, typedoc, total, pagato, idagenzia, dalladata, alladata, numric FROM sto_document")[0]));
		MyIniManager ini = new MyIniManager();
		ini.setIniFileName(MyApplication.configPath + "print.ini");
		ini.openIni();
		// Turns on the addressee block, so the printed receipt starts with "Spett." and the
		// customer's name.
		ini.writeEncodedIni("stampa_cliente", "true"); // the addressee block of receipts
		StampaDocumento sd = new StampaDocumento();
		sd.riepilogo = true;
		assertTrue(sd.stampa("EMISSIONE", "1", "ANTICIPO"));
		String p = pdf(sd.nomefile);
		assertTrue(p, p.contains("Spett. Mario Rossi") && p.contains("Anticipo per prenotazione dal 01/03/" + ANNO) && p.contains("(150.00)"));
	}

	static EmitDocumentLibero libero(String tipo, String cliente, String agenzia, String[]... righe) throws Exception {
		EmitDocumentLibero edl = new EmitDocumentLibero();
		((MyComboBox) campo(edl, "jComboBox2")).setSelectedItemCode(tipo);
		testo(edl, "jTextField", cliente); // as Customer in pick mode fills it
		testo(edl, "jTextField2", agenzia);
		for (String[] r : righe) // as Articoli in pick mode adds them
			((DefaultTableModel) campo(edl, "modelRighe")).addRow(r);
		return edl;
	}

	@Test
	public void d_freeInvoiceGoesToTheCustomerWithVatAndPrintThenSaveUpdates() throws Exception {
		// Line totals are 25×1 and 4×3, so the stored document total is 37.
		EmitDocumentLibero edl = libero("fat", "1001", "1003", new String[] { "4", "Cena extra", "1", "25", "0", "10" },
				new String[] { "2", "Birra", "3", "4", "0", "22" });
		clic(edl, "jButton2"); // Stampa saves, then prints
		clic(edl, "jButton"); // a later Salva must update the same document
		assertEquals("1000", ((JTextField) campo(edl, "jTextField2")).getText()); // and the next one starts without the agency
		String[][] doc = righe("SELECT iddocument, document_type_id, typedoc, total, idagenzia, numfat, idcustomer, idreservation FROM sto_document WHERE typedoc='LIBERO'");
		// Only one LIBERO document exists, so the second press updated the printed document rather
		// than adding one.
		assertEquals(1, doc.length);
		// subList skips iddocument; the invoice number is 1 and the reservation is empty.
		assertEquals(Arrays.asList("fat", "LIBERO", "37", "1003", "1", "1001", ""), Arrays.asList(doc[0]).subList(1, 8));
		assertEquals(2, righe("SELECT * FROM sto_charges WHERE iddocument=" + doc[0][0]).length);

		StampaDocumento sd = new StampaDocumento();
		sd.riepilogo = true;
		assertTrue(sd.stampaLibera("EMISSIONE", doc[0][0], "LIBERA"));
		String p = pdf(sd.nomefile);
		assertTrue(p, p.contains("Spett. Mario Rossi") && p.contains("(Fattura Nr. 1 del "));
		assertTrue(p, p.contains("(IMPONIBILE)") && p.contains("(33.64)") && p.contains("(3.36)") && p.contains("(37.00)"));
		// The invoice is addressed to the customer, so the agency's name does not appear anywhere.
		assertFalse(p.contains("Viaggi Sole"));
	}

	@Test
	public void e_freeDocumentNeedsACustomerAndALineAndOnlyTheLastInvoiceIsDeleted() throws Exception {
		// Both missing items are reported together, one per line.
		assertEquals("Selezionare un cliente\nInserire almeno un articolo\n", libero("ric", "", "1000").controllaDati());
		EmitDocumentLibero edl = libero("ric", "1002", "1003", new String[] { "1", "Caffe", "2", "1.2", "0", "10" });
		assertTrue(edl.saveDocument("INSERT"));
		String id = righe("SELECT max(iddocument) FROM sto_document")[0][0];
		edl = new EmitDocumentLibero();
		edl.getDocument(id); // reopened from the list and changed
		((DefaultTableModel) campo(edl, "modelRighe")).setValueAt("3", 0, 2);
		clic(edl, "jButton");
		assertEquals("3.6", righe("SELECT total FROM sto_document WHERE iddocument=" + id)[0][0]);
		assertEquals("3", righe("SELECT quantity FROM sto_charges WHERE iddocument=" + id)[0][0]);
	}

	@Test
	public void f_numbersRestartEachYearAndOrderAsNumbers() throws Exception {
		// Numbers are stored as text; compared as strings "9" would beat "10", so the expected
		// next number 11 proves they are compared as numbers. Document 94, from another year with
		// number 77, must not count.
		esegui("INSERT INTO sto_document VALUES (90,'ric','" + ANNO + "/01/02','','LIBERO',1,'SI','',1000,'','','9','','',1001)",
				"INSERT INTO sto_document VALUES (91,'ric','" + ANNO + "/01/03','','LIBERO',1,'SI','',1000,'','','10','','',1001)",
				"INSERT INTO sto_document VALUES (92,'fat','" + ANNO + "/01/04','','LIBERO',1,'NO','',1000,'','','','9','',1001)",
				"INSERT INTO sto_document VALUES (93,'fat','" + ANNO + "/01/05','','LIBERO',1,'NO','',1000,'','','','10','',1001)",
				"INSERT INTO sto_document VALUES (94,'fat','2001/01/05','','LIBERO',1,'NO','',1000,'','','77','77','',1001)");
		try {
			EmitDocumentLibero edl = libero("ric", "1001", "1000");
			assertEquals("11", ((JTextField) campo(edl, "jTextField6")).getText());
			edl = libero("fat", "1001", "1000", new String[] { "1", "Caffe", "1", "1.2", "0", "10" });
			assertEquals("11", ((JTextField) campo(edl, "jTextField6")).getText());
			assertTrue(edl.saveDocument("INSERT"));
			assertEquals("11", righe("SELECT max(numfat) FROM sto_document WHERE date LIKE '" + ANNO + "%' AND numfat!=''")[0][0]);
		} finally {
			// Removes the seeded rows and the new invoice 11 even when an assertion fails, so
			// later tests see the old numbering.
			esegui("DELETE FROM sto_document WHERE iddocument>=90 OR numfat=11");
		}
	}

	@Test
	public void g_agencyInvoiceListsItsReceiptsAndCountsASplitStayOnce() throws Exception {
		// Reservation 3 has two sto_reservation rows, one per room; receipt 50 is the stay's
		// agency receipt and 51 is a free receipt with one charge line.
		esegui("INSERT INTO sto_reservation (idreservation,idagenzia,idcustomer,idrooms,startd,endd) VALUES "
				+ "(3,1003,1002,3,'2001/02/01','2001/02/03'),(3,1003,1002,4,'2001/02/03','2001/02/05')", // a split stay
				"INSERT INTO sto_document VALUES (50,'ric','2001/02/05',3,'SOSAGENZIA',450,'SI','',1003,'','','21','','',1002)",
				"INSERT INTO sto_document VALUES (51,'ric','2001/02/06','','LIBERO',300,'SI','',1003,'','','22','','',1002)",
				"INSERT INTO sto_charges VALUES (90,'','2001/02/06',1,300,6,4,1002,51,10)");
		Agenzie agz = new Agenzie();
		testo(agz, "jTextField2", "1003"); // as the Customer pick fills it
		testo(agz, "jTextField1", "01/02/2001");
		testo(agz, "jTextField", "28/02/2001");
		clic(agz, "jButton2"); // Cerca
		// Two rows, one per receipt: the split stay appears once despite its two room rows.
		assertEquals(2, ((JTable) campo(agz, "jTable1")).getRowCount());
		assertTrue(agz.EmettiDocumento()); // what Emetti runs before printing
		String id = righe("SELECT max(iddocument) FROM sto_document")[0][0];
		// The summary invoice totals 450 + 300 = 750, and both receipts then point to it through
		// numriffat, retyped as FATAGENZIA.
		assertEquals(Arrays.asList("fad", "--", "TOTAGENZIA", "750", "NO", "1003"),
				Arrays.asList(righe("SELECT document_type_id, idreservation, typedoc, total, pagato, idagenzia FROM sto_document WHERE iddocument=" + id)[0]));
		assertEquals("[[50, FATAGENZIA], [51, FATAGENZIA]]", Arrays.deepToString(righe("SELECT iddocument, typedoc FROM sto_document WHERE numriffat=" + id)));

		StampaDocumentoRiepilogativo sdr = new StampaDocumentoRiepilogativo();
		sdr.riepilogo = true;
		assertTrue(sdr.StampaDocumento("EMISSIONE", id, ""));
		String p = pdf(sdr.nomefile);
		assertTrue(p, p.contains("Spett. Viaggi Sole Srl") && p.contains("num. 21 del 05/02/") && p.contains("num. 22 del 06/02/") && p.contains("(750.00)"));

		Riepiloghi rie = new Riepiloghi(); // the summary-invoice list filtered by agency
		((AbstractButton) campo(rie, "jRadioButton5")).setSelected(true);
		testo(rie, "jTextField2", "1003");
		rie.search();
		assertEquals(id, ((JTable) campo(rie, "jTable")).getValueAt(0, 0).toString());

		// Overwrites the fixture's invoice template so the preview prints the addressee's name.
		Files.write(Paths.get(app, "model", "fattura.xml"), "<fattura><paragraph><cliente/></paragraph></fattura>".getBytes()); // a template that names the addressee
		assertTrue(new StampaDocumentoAgenzia().StampaDocumentoAgenzia("PREVIEW", "", "1003", "2001/02/01", "2001/02/28"));
		assertTrue(pdf(app + "/docs/doc##-" + MyUtility.getDataMeno(MyUtility.Today()) + ".pdf").contains("(Viaggi Sole Srl)"));
	}

	@Test
	public void h_yearEndListShowsFreeDocumentsByCustomerAndReprintsThem() throws Exception {
		Riepiloghi rie = new Riepiloghi();
		testo(rie, "jTextField", "01/01/2001");
		testo(rie, "jTextField1", "31/12/2001");
		testo(rie, "jTextField2", "1002");
		rie.search();
		JTable t = (JTable) campo(rie, "jTable");
		String elenco = "";
		for (int i = 0; i < t.getRowCount(); i++)
			elenco += t.getValueAt(i, 0) + " ";
		// Receipt 51 lists before receipt 50, and stay 3 appears once although it has two room
		// rows.
		assertEquals("51 50 ", elenco); // the free receipt by its customer, the split stay once
		t.setRowSelectionInterval(0, 0);
		// Deleted first, so the check below reads a file that this reprint wrote.
		new File(app, "docs/FATAGENZIANR51DEL2001.pdf").delete();
		clic(rie, "jButton31"); // Singola on a free receipt invoiced to the agency
		assertTrue(pdf(app + "/docs/FATAGENZIANR51DEL2001.pdf").contains("(300.00)"));
	}

	@Test
	public void i_concatenateKeepsTheOrderAndSkipsMissingAndRepeatedFiles() throws Exception {
		String[] f = new String[3];
		for (int i = 0; i < 3; i++) {
			f[i] = app + "/docs/pagina" + i + ".pdf";
			Document d = new Document();
			PdfWriter.getInstance(d, new FileOutputStream(f[i]));
			d.open();
			d.add(new Paragraph("pagina" + i));
			d.close();
		}
		String out = app + "/docs/unito.pdf";
		// The last element is the output; the missing file, the null and the second f[2] are
		// skipped, leaving 3 pages in the order 2, 0, 1.
		Concatenate.ConcFile(new String[] { f[2], f[0], app + "/docs/manca.pdf", null, f[2], f[1], out });
		String p = pdf(out);
		assertEquals(3, new PdfReader(out).getNumberOfPages());
		assertTrue(p, p.indexOf("pagina2") < p.indexOf("pagina0") && p.indexOf("pagina0") < p.indexOf("pagina1"));
		// With no readable input, no output file is created.
		Concatenate.ConcFile(new String[] { null, app + "/docs/vuoto.pdf" });
		assertFalse(new File(app, "docs/vuoto.pdf").exists());
	}

	static StampaDocumento anteprima(String id, String tipo) {
		StampaDocumento sd = new StampaDocumento(); // as EmitDocument's Anteprima
		sd.riepilogo = true;
		assertTrue(sd.stampa("PREVIEW", id, tipo));
		return sd;
	}

	@Test
	public void j_forfaitPriceRowsEachCountTheStaysPeople() throws Exception {
		esegui("INSERT INTO pricelist VALUES (2,'FORFAIT')",
				"INSERT INTO prices VALUES (1,2,'2002/01/01','2002/01/11',0,0,0,0,0,0,'Persona',30,0,0,0,2),(2,2,'2002/01/12','2002/01/31',0,0,0,0,0,0,'Persona',40,0,0,0,2),"
						+ "(3,2,'2002/01/01','2002/01/11',0,0,0,0,0,0,'Camera',50,0,0,0,3),(4,2,'2002/01/12','2002/01/31',40,0,0,0,0,0,'No',0,0,0,0,3)",
				"INSERT INTO reservation (idreservation,idagenzia,idcustomer,idrooms,idstate,date,startd,endd,idservices,idpayment,nr_adult,nr_child,pricelist_id) VALUES "
						+ "(20,1000,1001,5,1,'2001/12/17','2002/01/09','2002/01/14',2,3,2,1,2),(21,1000,1001,6,1,'2001/12/17','2002/01/09','2002/01/14',3,3,2,0,2)");
		// 210 in total.
		assertEquals(3 * 30 + 3 * 40, anteprima("20", "SOGGIORNO").totale, 0.001); // 2 adults and a child in both periods
		// 310 in total.
		assertEquals(3 * 50 + 2 * 2 * 40, anteprima("21", "SOGGIORNO").totale, 0.001); // room forfait, then 2 adults for 2 days
	}

	@Test
	public void k_extrasBillIsAddressedToTheCustomer() throws Exception {
		// Two items at 3.5 each on reservation 20, so the bill shows 7.00.
		esegui("INSERT INTO charges VALUES (30,20,'2002/01/10',2,3.5,5,1,'','',10)");
		String p = pdf(anteprima("20", "EXTRA").nomefile);
		assertTrue(p, p.contains("Spett. Mario Rossi") && p.contains("(7.00)"));
	}

	@Test
	public void l_deletingTheLastAgencyInvoiceGivesItsReceiptsBack() throws Exception {
		esegui("INSERT INTO sto_reservation (idreservation,idagenzia,idcustomer,idrooms,startd,endd) VALUES (5,1003,1002,5,'2002/03/01','2002/03/04')",
				"INSERT INTO sto_document VALUES (60,'ric','2002/03/04',5,'SOSAGENZIA',200,'SI','',1003,'','','31','','',1002)");
		Agenzie agz = new Agenzie();
		testo(agz, "jTextField2", "1003");
		testo(agz, "jTextField1", "01/03/2002");
		testo(agz, "jTextField", "31/03/2002");
		clic(agz, "jButton2");
		assertTrue(agz.EmettiDocumento());
		String id = righe("SELECT max(iddocument) FROM sto_document")[0][0];
		// The screen must be shown inside a desktop pane so that its popup menu items can be found
		// with isShowing.
		JFrame f = new JFrame();
		f.setContentPane(new JDesktopPane());
		f.getContentPane().add(agz);
		f.setSize(900, 700);
		f.setVisible(true);
		((JTabbedPane) campo(agz, "jTabbedPane")).setSelectedIndex(0); // the invoice list
		JTable t = ((MyTableScrollPanel) campo(agz, "jTableScrollPanel")).getJTable();
		int riga = 0;
		while (!id.equals(t.getValueAt(riga, 0).toString()))
			riga++;
		Rectangle r = t.getCellRect(riga, 0, true);
		assertEquals("[Sicuro di voler eliminare la fattura?, Fattura cancellata correttamente]", AppDiProva.rispondi(() -> {
			// A release event marked as a popup trigger, aimed at the invoice's cell, opens the
			// row menu.
			agz.popUpMenu(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, r.y + 2, 1, true));
			// rispondi answers Yes to the confirmation and records the two messages.
			voce(f.getLayeredPane(), "Elimina").doClick();
		}).toString());
		f.dispose();
		// Receipt 60 is again a pending agency receipt with no invoice reference.
		assertEquals("[[SOSAGENZIA, ]]", Arrays.deepToString(righe("SELECT typedoc, numriffat FROM sto_document WHERE iddocument=60")));
		assertEquals("0", righe("SELECT count(*) FROM Documenti_Agenzia WHERE documento_id=" + id)[0][0]); // the next invoice takes the id
	}

	/** The showing menu item with this text. */
	static JMenuItem voce(Container c, String testo) {
		// Requiring isShowing avoids picking an "Elimina" item in a menu that is not open.
		for (Component k : c.getComponents()) {
			if (k instanceof JMenuItem && testo.equals(((JMenuItem) k).getText()) && k.isShowing())
				return (JMenuItem) k;
			JMenuItem v = k instanceof Container ? voce((Container) k, testo) : null;
			if (v != null)
				return v;
		}
		return null;
	}
}
