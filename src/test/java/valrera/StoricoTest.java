/*
 * Tests the screen that edits an archived stay against the sto_ tables. archiviato writes a stay
 * with a price band, two extras and an optional bill. apri loads the stay the way the history
 * popup does. Each test then changes fields or table cells by reflection and presses buttons found
 * by label through bottone. It checks the stored rows and, for the first test, the reprinted PDF
 * in the application's docs folder. Rows are kept between tests, so each test uses its own ids,
 * rooms or dates to stay clear of the others.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edit an archived stay (Storico, opened as the history board's 'Aggiorna' does) and the rules it
 * rests on: the archive branch of the period check, extras removed per stay, a stay with no bill.
 */
public class StoricoTest {

	/**
	 * The application folder returned by crea; its docs subfolder receives reprinted bills.
	 */
	static String app;

	@BeforeClass
	public static void setUp() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
		MyUtility.setConfigValue("pdf_apri_appdefault", "false");
		MyUtility.setConfigValue("path_acrobat", "true");
		esegui("INSERT INTO customer (idcustomer,customer_type_id,name,sname) VALUES (1,1,'Mario','Rossi')",
				"INSERT INTO articoli VALUES (1,'Acqua minerale',5,2.5,10),(2,'Cena extra',6,20,10)");
	}

	static void esegui(String... sql) {
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	/** An archived stay as EmitDocument leaves it: reservation, prices, extras and its bill. */
	static void archiviato(int id, int stanza, String dal, String al, int documento) {
		// The price band covers every night at 50 per adult. The extras get ids id*10 and id*10+1,
		// 4 at 2.5 and 1 at 20, so a 3-night stay for 2 adults comes to 300 + 10 + 20 = 330.
		esegui("INSERT INTO sto_reservation VALUES (" + id + ",1000,1," + stanza + ",1,'2030/01/01','" + dal + "','" + al + "',1,3,2,0,0,0,0,0,0,0,'',0,'')",
				"INSERT INTO sto_prices (reservation_id,startperiod,endperiod,adult_price,adult1_price,adult2_price,child_price,child1_price,child2_price,"
						+ "adult_discount,child_discount,another_discount,forfet_type,forfet_value) VALUES (" + id + ",'2000/01/01','2099/12/31',50,0,0,0,0,0,0,0,0,'',0)",
				"INSERT INTO sto_charges VALUES (" + (id * 10) + "," + id + ",'" + dal + "',4,2.5,5,1,'','',10),(" + (id * 10 + 1) + "," + id + ",'" + dal
						+ "',1,20,6,2,'','',10)");
		// A zero document leaves the stay without a bill row.
		if (documento > 0)
			esegui("INSERT INTO sto_document VALUES (" + documento + ",'ric','2030/01/02','" + id + "','CONTO',0,'SI','2030/01/02',1000,'" + dal + "','" + al
					+ "','3','','',1)");
	}

	static String[] riga(String sql) {
		// Only the first row of the result is returned.
		return MyUtility.ExecuteToVector(sql)[0];
	}

	static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Depth-first search by button text that returns the first match, or null; a matching subtree
	 * is searched again to return its button.
	 */
	static AbstractButton bottone(Container c, String testo) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && testo.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container && bottone((Container) k, testo) != null)
				return bottone((Container) k, testo);
		}
		return null;
	}

	/** Opens the archived stay as Room's history popup ('Aggiorna') does. */
	static Storico apri(String documento, int prenotazione) {
		Storico sto = new Storico();
		// The tab and the "UPDATE" mode mirror the popup, and an empty document id loads a stay
		// that has no bill.
		sto.setTabbed(1);
		sto.getReservation("UPDATE", documento, prenotazione + "");
		return sto;
	}

	@Test
	public void editAnArchivedStayStoresItAndReprintsTheBill() throws Exception {
		archiviato(60, 2, "2030/04/01", "2030/04/04", 70);
		Storico sto = apri("70", 60);
		assertEquals("01/04/2030", ((JTextField) campo(sto, "jTextField3")).getText());
		((JTextField) campo(sto, "jTextField4")).setText("06/04/2030");
		((JTextField) campo(sto, "jLabel33")).setText(""); // not paid after all
		((JTable) campo(sto, "jTable1")).getModel().setValueAt("6", 0, 3);
		// The folder listing is taken before saving, so the new PDF is the one name absent here.
		String[] prima = new File(app, "docs").list();
		bottone(sto, "Salva").doClick();

		assertEquals("2030/04/06", riga("SELECT endd FROM sto_reservation WHERE idreservation=60")[0]);
		// Five nights for 2 adults at 50 is 500, plus 6 x 2.5 = 15, plus 20 = 535.
		assertEquals(Arrays.asList("NO", "", "2030/04/01", "2030/04/06", "535"),
				Arrays.asList(riga("SELECT pagato, payment_date, dalladata, alladata, total FROM sto_document WHERE iddocument=70")));
		assertEquals("6", riga("SELECT quantity FROM sto_charges WHERE idcharges=600")[0]);
		File pdf = null;
		for (String f : new File(app, "docs").list())
			if (!Arrays.asList(prima).contains(f))
				pdf = new File(app + "/docs", f);
		String testo = new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1");
		assertTrue(pdf.getName().startsWith("CONTONR60DEL"));
		assertTrue(testo.contains("(535.00)") && testo.contains("(| X | Non Pagato)"));
	}

	@Test
	public void aPeriodTakenByAnotherArchivedStayIsRefused() throws Exception {
		archiviato(80, 3, "2030/06/01", "2030/06/04", 90);
		// Stay 81 is in the same room and arrives 2030/06/10.
		archiviato(81, 3, "2030/06/10", "2030/06/12", 91);
		Storico sto = apri("90", 80);
		((JTextField) campo(sto, "jTextField4")).setText("11/06/2030");
		((JTextField) campo(sto, "jLabel33")).setText("");
		// Leaving on the 11th overlaps stay 81, so the save is refused and neither the stay nor
		// the bill changes.
		assertFalse(sto.saveStorico());
		assertEquals("2030/06/04", riga("SELECT endd FROM sto_reservation WHERE idreservation=80")[0]);
		assertEquals("SI", riga("SELECT pagato FROM sto_document WHERE iddocument=90")[0]);
		((JTextField) campo(sto, "jTextField4")).setText("10/06/2030"); // leaving the day the other arrives
		// Leaving the day stay 81 arrives does not count as an overlap.
		assertTrue(sto.saveStorico());
		assertEquals("2030/06/10", riga("SELECT endd FROM sto_reservation WHERE idreservation=80")[0]);
	}

	@Test
	public void aRemovedExtraLeavesOnlyThatStay() throws Exception {
		archiviato(100, 4, "2030/08/01", "2030/08/03", 110);
		archiviato(101, 5, "2030/08/01", "2030/08/03", 0); // only a deposit receipt: no bill to reprint
		// Stay 100's extras are 1000 and 1001, so this row shares id 1000 with the extra being
		// removed.
		esegui("INSERT INTO sto_charges VALUES (1000,101,'2030/08/01',1,9,5,1,'','',10)"); // same code, other stay
		Storico sto = apri("110", 100);
		((JTable) campo(sto, "jTable1")).setRowSelectionInterval(0, 0);
		// Row 0 is extra 1000 of stay 100, and the removal must be limited to that stay.
		bottone(sto, "Elimina").doClick();
		bottone(sto, "Salva").doClick();
		assertEquals("1", riga("SELECT count(*) FROM sto_charges WHERE reservation_id=100")[0]);
		assertEquals("1001", riga("SELECT idcharges FROM sto_charges WHERE reservation_id=100")[0]);
		assertEquals("220", riga("SELECT total FROM sto_document WHERE iddocument=110")[0]); // 2 x 50 x 2 + 20

		Storico senzaConto = apri("", 101);
		((JTextField) campo(senzaConto, "jTextField5")).setText("1");
		assertTrue(senzaConto.saveStorico());
		assertEquals("1", riga("SELECT nr_adult FROM sto_reservation WHERE idreservation=101")[0]);
		// Stay 101 keeps both its own extras and its row 1000, so the removal on stay 100 did not
		// reach it.
		assertEquals("3", riga("SELECT count(*) FROM sto_charges WHERE reservation_id=101")[0]);
	}
}
