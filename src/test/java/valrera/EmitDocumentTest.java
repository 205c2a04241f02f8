/*
 * Tests issuing a bill with EmitDocument for a single stay or a group, the document numbering that
 * comes with it, and the reverse move done by Recupera. Each test inserts its own stays with
 * distinct ids and rooms, then loads, previews and issues the bill as the board does. The checks
 * read the live tables (reservation, charges), their sto_ archive copies and sto_document, and
 * search the PDF written to the docs folder, found by comparing the folder's listing before and
 * after. Rows a test adds outside that flow are removed in finally, so later tests see a clean
 * state.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bill a stay or a group (EmitDocument, opened as the board's 'Conto' / 'Conto Gruppo' do), and the
 * rules it rests on: numbering, the one-transaction move, the inverse of the history board's 'Recupera'.
 */
public class EmitDocumentTest {

	/**
	 * The application path returned by AppDiProva.crea; the docs folder is looked up under it.
	 */
	static String app;
	/**
	 * The current year as text, used to date documents that count toward this year's numbering.
	 */
	static final String ANNO = Calendar.getInstance().get(Calendar.YEAR) + "";

	@BeforeClass
	public static void setUp() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
		// The default price list covers 2000 to 2099 at 50 per adult, which is the rate behind
		// every total below. The article costs 2.5 per unit, the same as the charge rows.
		esegui("INSERT INTO customer (idcustomer,customer_type_id,name,sname) VALUES (1,1,'Mario','Rossi'),(2,1,'Anna','Bianchi')",
				"INSERT INTO prices_default VALUES (1,'2000/01/01','2099/12/31',50,40,30,25,20,15,0,0,0,1)",
				"INSERT INTO articoli VALUES (1,'Acqua minerale',5,2.5,10)");
	}

	static void esegui(String... sql) {
		// Statements run one by one and outside any transaction; a failing statement shows up as
		// the assertion message.
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	static void soggiorno(int id, int cliente, int stanza, String dal, String al, int adulti) {
		// Inserts by column position, so the values must follow the table's column order: agency
		// 1000, customer and room, and the adult count from the caller.
		esegui("INSERT INTO reservation VALUES (" + id + ",1000," + cliente + "," + stanza + ",1,'2030/01/01','" + dal + "','" + al + "',1,3," + adulti
				+ ",0,0,0,0,0,0,0,'',0,'')");
	}

	static String[][] righe(String sql) {
		// Every value comes back as text, so totals are compared as strings such as "310".
		return MyUtility.ExecuteToVector(sql);
	}

	static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Opens the bill as Room's popup does, previews and issues it; returns the PDF written. */
	static String emetti(int prenotazione, boolean gruppo) throws Exception {
		EmitDocument dcm = new EmitDocument();
		// The reservation must be set before loading; the group load gathers the other rooms of
		// the group as well.
		dcm.setReservation(prenotazione);
		if (gruppo)
			dcm.getReservationGroup();
		else
			dcm.getReservation();
		return emetti(dcm);
	}

	static String emetti(EmitDocument dcm) throws Exception {
		((AbstractButton) campo(dcm, "jButton2")).doClick(); // Anteprima fills the total
		// An empty string means the form found nothing missing before issuing.
		assertEquals("", dcm.controllaDati());
		// The docs listing before the issue lets the new PDF be picked out afterwards.
		String[] prima = new File(app, "docs").list();
		((AbstractButton) campo(dcm, "jButton")).doClick(); // Emetti
		String[] dopo = new File(app, "docs").list();
		File pdf = null;
		for (String f : dopo)
			if (!Arrays.asList(prima).contains(f))
				pdf = new File(app + "/docs", f);
		// Returns the first page's content followed by the file name, so callers can search both
		// in one string.
		return new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1") + pdf.getName();
	}

	@Test
	public void billAStayMovesItToTheArchiveAndPrintsTheReceipt() throws Exception {
		soggiorno(10, 1, 1, "2030/03/01", "2030/03/04", 2);
		esegui("INSERT INTO charges VALUES (1,10,'2030/03/02',4,2.5,5,1,'','',10)");
		String pdf = emetti(10, false);

		String[][] doc = righe("SELECT document_type_id, typedoc, total, pagato, idagenzia, dalladata, alladata, numric, idcustomer FROM sto_document");
		// Total 310 = 2 adults × 50 × 3 nights + 4 × 2.5 of extras; the archived dates match the
		// stay.
		assertEquals(Arrays.asList("ric", "CONTO", "310", "SI", "1000", "2030/03/01", "2030/03/04", "1", "1"), Arrays.asList(doc[0]));
		// Issuing empties the live reservation and charges rows.
		assertEquals(0, righe("SELECT * FROM reservation").length);
		assertEquals(0, righe("SELECT * FROM charges").length);
		assertEquals("2030/03/04", righe("SELECT endd FROM sto_reservation WHERE idreservation=10")[0][0]);
		assertEquals("4", righe("SELECT quantity FROM sto_charges WHERE reservation_id=10")[0][0]);
		// The price in force at billing is archived with the stay.
		assertEquals("50", righe("SELECT adult_price FROM sto_prices WHERE reservation_id=10")[0][0]);
		assertTrue(pdf.contains("CONTONR10DEL") && pdf.contains("(Ricevuta fiscale del ") && pdf.contains("(310.00)"));
	}

	@Test
	public void billAGroupWritesOneDocumentPerRoomWithTheSameNumber() throws Exception {
		soggiorno(20, 2, 3, "2030/05/01", "2030/05/03", 2);
		soggiorno(21, 2, 4, "2030/05/01", "2030/05/03", 1);
		esegui("INSERT INTO charges VALUES (2,21,'2030/05/02',2,2.5,5,1,'','',10)");
		String pdf = emetti(21, true);

		String[][] doc = righe("SELECT idreservation, numric, total FROM sto_document WHERE idreservation IN (20,21) ORDER BY idreservation");
		assertEquals(2, doc.length);
		// Both rooms share one receipt number.
		assertEquals(doc[0][1], doc[1][1]);
		// Room 20: 2 adults × 50 × 2 nights = 200.
		assertEquals("200", doc[0][2]); // each room's own bill: 2 x 50 x 2 nights
		assertEquals("105", doc[1][2]); // 1 x 50 x 2 + 5 of extras
		assertEquals(0, righe("SELECT * FROM reservation WHERE idreservation IN (20,21)").length);
		assertEquals(2, righe("SELECT * FROM sto_reservation WHERE idreservation IN (20,21)").length);
		// The file name joins the two ids with an underscore, and the printed total 305 is 200 +
		// 105.
		assertTrue(pdf.contains("CONTONR20_21DEL") && pdf.contains("(305.00)"));
	}

	@Test
	public void billAStayOfTheFreePriceListWithTheTypedPrices() throws Exception {
		soggiorno(60, 1, 7, "2030/10/01", "2030/10/04", 2);
		// Pricelist 1 makes the bill use the prices typed into the table instead of the default
		// list.
		esegui("UPDATE reservation SET pricelist_id=1 WHERE idreservation=60");
		EmitDocument dcm = new EmitDocument();
		dcm.setReservation(60);
		dcm.getReservation();
		JTable prezzi = (JTable) campo(dcm, "jTable2");
		AbstractButton aggiungi = (AbstractButton) campo(dcm, "jButton5");
		// Each added row starts over the stay's dates, so only the ends being changed are typed.
		// Column 1 is the start, 2 the end, 3 the adult price, 12 the flat type and 13 its value.
		aggiungi.doClick(); // a row over the stay's dates, typed as the user does
		prezzi.setValueAt("02/10/2030", 0, 2);
		prezzi.setValueAt("80", 0, 3);
		aggiungi.doClick();
		prezzi.setValueAt("03/10/2030", 1, 1);
		prezzi.setValueAt("Camera", 1, 12);
		// A decimal comma is accepted and stored as 90.5.
		prezzi.setValueAt("90,5", 1, 13);
		try {
			String pdf = emetti(dcm);
			assertEquals("410.5", righe("SELECT total FROM sto_document WHERE idreservation=60")[0][0]); // 2 days x 2 x 80 + 1 day x 90.5
			String[][] sto = righe("SELECT startperiod, endperiod, adult_price, forfet_type, forfet_value, services_id FROM sto_prices WHERE reservation_id=60 ORDER BY startperiod");
			assertEquals(Arrays.asList("2030/10/01", "2030/10/02", "80", "", "0", "1"), Arrays.asList(sto[0]));
			assertEquals(Arrays.asList("2030/10/03", "2030/10/04", "0", "Camera", "90.5", "1"), Arrays.asList(sto[1]));
			assertTrue(pdf.contains("80.00 a persona)") && pdf.contains("( 320.00)") && pdf.contains("( 90.50)") && pdf.contains("(410.50)"));
		} finally {
			// Removes the document row so later numbering is not affected.
			esegui("DELETE FROM sto_document WHERE idreservation=60");
		}
	}

	@Test
	public void numbersFollowEachKindOfDocumentThisYear() throws Exception {
		// This year's receipts are numbered 9 and 10, with one invoice at 41; the receipt dated
		// 2001 must be ignored.
		esegui("INSERT INTO sto_document VALUES (90,'ric','" + ANNO + "/01/02','','LIBERO',1,'SI','',1000,'','','9','','',1)",
				"INSERT INTO sto_document VALUES (91,'ric','" + ANNO + "/01/03','','LIBERO',1,'SI','',1000,'','','10','','',1)",
				"INSERT INTO sto_document VALUES (92,'fat','" + ANNO + "/01/04','','LIBERO',1,'SI','',1000,'','','','41','',1)",
				"INSERT INTO sto_document VALUES (93,'ric','2001/01/04','','LIBERO',1,'SI','',1000,'','','77','','',1)");
		try {
			EmitDocument dcm = new EmitDocument();
			MyComboBox tipo = (MyComboBox) campo(dcm, "jComboBox2");
			JTextField numero = (JTextField) campo(dcm, "jTextField6");
			tipo.setSelectedItemCode("ric");
			assertEquals("11", numero.getText()); // numeric max, not '9' > '10'; other years ignored
			assertTrue(numero.isEditable());
			// Invoices continue from 41, and their number cannot be edited.
			tipo.setSelectedItemCode("fat");
			assertEquals("42", numero.getText());
			assertFalse(numero.isEditable());
			// This kind gets no proposed number.
			tipo.setSelectedItemCode("con");
			assertEquals("", numero.getText());
		} finally {
			// Clears the four inserted documents so other tests number from their own rows.
			esegui("DELETE FROM sto_document WHERE iddocument>=90");
		}
	}

	@Test
	public void aFailingStepLeavesTheStayLiveAndNothingArchived() throws Exception {
		soggiorno(30, 1, 5, "2030/07/01", "2030/07/02", 1);
		// The trigger aborts any insert into sto_charges, so the archive step fails after the move
		// has begun.
		esegui("INSERT INTO charges VALUES (3,30,'2030/07/01',1,2.5,5,1,'','',10)",
				"CREATE TRIGGER rompi BEFORE INSERT ON sto_charges BEGIN SELECT RAISE(ABORT,'prova'); END");
		try {
			EmitDocument dcm = new EmitDocument();
			dcm.setReservation(30);
			dcm.getReservation();
			((JTextField) campo(dcm, "jTextField3")).setText("52.50");
			// False means the issue failed.
			assertFalse(dcm.emettiDocumento());
		} finally {
			// Dropped in finally so later tests can archive charges.
			esegui("DROP TRIGGER rompi");
		}
		// The failed issue was rolled back: the stay and its charge are still live, and no archive
		// table or document row holds anything for it.
		assertEquals(1, righe("SELECT * FROM reservation WHERE idreservation=30").length);
		assertEquals(1, righe("SELECT * FROM charges WHERE reservation_id=30").length);
		assertEquals(0, righe("SELECT * FROM sto_document WHERE idreservation=30").length);
		assertEquals(0, righe("SELECT * FROM sto_reservation WHERE idreservation=30").length);
		assertEquals(0, righe("SELECT * FROM sto_prices WHERE reservation_id=30").length);
	}

	@Test
	public void recuperaUndoesTheIssueExactly() throws Exception {
		soggiorno(40, 1, 6, "2030/09/01", "2030/09/05", 2);
		// A deposit receipt (ANTICIPO) of 100 already exists for stay 40 before the bill is
		// issued.
		esegui("INSERT INTO charges VALUES (4,40,'2030/09/02',3,2.5,5,1,'','',10)",
				"INSERT INTO sto_document (iddocument,document_type_id,date,idreservation,typedoc,total,pagato,payment_date,idagenzia,dalladata,alladata,numric,numfat,numriffat) "
						+ "VALUES (50,'ric','2030/08/01','40','ANTICIPO',100,'SI','2030/08/01',1000,'2030/09/01','2030/09/05','5','','')");
		// Live rows are captured before billing so Recupera can be checked to restore them
		// exactly.
		String[][] stay = righe("SELECT * FROM reservation WHERE idreservation=40");
		String[][] extra = righe("SELECT * FROM charges WHERE reservation_id=40");
		String pdf = emetti(40, false);
		assertTrue(pdf.contains("(- 100.00)")); // the deposit receipt is deducted on the bill
		// 2 adults × 50 × 4 nights + 3 × 2.5 − 100 = 307.5.
		assertEquals("307.5", righe("SELECT total FROM sto_document WHERE idreservation=40 AND typedoc!='ANTICIPO'")[0][0]);

		// the history board's 'Recupera' (Room.java), run as one transaction
		int p = 40;
		// Only the bill is removed; the deposit document is kept.
		String cmd = "delete from sto_document where idreservation='" + p + "' AND typedoc!='ANTICIPO';";
		// The rows are copied back before their archive copies are deleted, all within one
		// transaction.
		cmd += "insert into reservation select * from sto_reservation where idreservation='" + p + "';";
		cmd += "insert into charges select * from sto_charges where reservation_id='" + p + "';";
		cmd += "delete from sto_reservation where idreservation='" + p + "';";
		cmd += "delete from sto_prices where reservation_id='" + p + "';";
		cmd += "delete from sto_charges where reservation_id='" + p + "';";
		// False from executeTransaction means the whole batch was applied.
		assertFalse(MySqlite.getMySqlite().executeTransaction(cmd));

		// Every column of the restored rows equals the rows captured before billing.
		assertTrue(Arrays.deepEquals(stay, righe("SELECT * FROM reservation WHERE idreservation=40")));
		assertTrue(Arrays.deepEquals(extra, righe("SELECT * FROM charges WHERE reservation_id=40")));
		assertEquals(0, righe("SELECT * FROM sto_reservation WHERE idreservation=40").length);
		assertEquals(0, righe("SELECT * FROM sto_charges WHERE reservation_id=40").length);
		assertEquals(0, righe("SELECT * FROM sto_prices WHERE reservation_id=40").length);
		// The deposit receipt survives Recupera.
		assertEquals("ANTICIPO", righe("SELECT typedoc FROM sto_document WHERE idreservation=40")[0][0]);
	}
}
