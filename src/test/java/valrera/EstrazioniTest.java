/*
 * Fills a cleared database with one known day of guest cards and then checks every report built
 * from it. The police and ISTAT file writers are invoked through reflection and their lines are
 * read back. The C/59, C/60 and register PDFs are read as text. The period statistics screens are
 * driven through their private widgets. setUp must run before any test, all tests share its rows,
 * and the year-end test adds its own istat rows and deletes them before it ends.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The day's police and ISTAT files, the ISTAT C/59 and C/60 forms, the register, the period
 * statistics and the year-end list of the forms, for one known day: 10/03/2030. Arriving: the
 * Rossi family of Trento (3) and Claire Dubois (France); leaving: Hans Müller (Germany, since
 * 07/03); staying: Paolo Bianchi of Milano (08/03 to 12/03).
 */
public class EstrazioniTest {

	/**
	 * The print classes take the day as dd/MM/yyyy, while the file writers below take the
	 * yyyy/MM/dd form.
	 */
	static final String GIORNO = "10/03/2030";

	/**
	 * crea runs before clearDb so that the clearing and the inserts reach the test application's
	 * database.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		AppDiProva.crea();
		MyUtility.clearDb();
		// The customer ids match the card numbers used below. The two Italian customers carry a
		// province and a comune code, while the two foreigners leave both empty.
		esegui("INSERT INTO customer (idcustomer,customer_type_id,name,sname,countries_id,provincia,cod_comune) VALUES "
				+ "(1,1,'Mario','Rossi','100000100','TN','404022205'),(2,1,'Hans','Müller','100000216','',''),"
				+ "(3,1,'Paolo','Bianchi','100000100','MI','403015146'),(4,1,'Claire','Dubois','100000215','','')");
		// Inserts one reservation per customer with the same dates for each, with r reused as the
		// id and in two more columns, so that every card has a booking behind it.
		for (int r = 1; r <= 4; r++)
			esegui("INSERT INTO reservation VALUES (" + r + ",1000," + r + "," + r + ",1,'2030/01/01','2030/03/01','2030/03/20',1,3,1,0,0,0,0,0,0,0,'',0,'')");
		// The arguments are card number, position on the card, customer, name, surname, arrival,
		// departure, register number, record type and nation. The three Rossi share card 1 at
		// positions 1 to 3, and an empty departure means the guest is still in the house.
		scheda(1, 1, 1, "Mario", "Rossi", "2030/03/10", "", 5, 17, "100000100");
		scheda(1, 2, 1, "Anna", "Rossi", "2030/03/10", "", 6, 19, "100000100");
		scheda(1, 3, 1, "Luca", "Rossi", "2030/03/10", "", 7, 19, "100000100");
		// Müller's departure falls on the tested day, so he counts as leaving, while Bianchi's
		// falls on 12/03, so he counts as staying.
		scheda(2, 1, 2, "Hans", "Müller", "2030/03/07", "2030/03/10", 1, 16, "100000216");
		scheda(3, 1, 3, "Paolo", "Bianchi", "2030/03/08", "2030/03/12", 2, 16, "100000100");
		scheda(4, 1, 4, "Claire", "Dubois", "2030/03/10", "", 8, 16, "100000215");
	}

	/**
	 * An execute call that returns true fails the test, with the offending statement as the
	 * message.
	 */
	static void esegui(String... sql) {
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	/**
	 * Builds one schedanotifica row by concatenation, with the arrival date used for two columns
	 * and the nation for three. The last column is 1 only at position 1, which marks the head of
	 * each card.
	 */
	static void scheda(int nr, int progr, int cliente, String nome, String cognome, String arrivo, String partenza, int registro, int tipo, String nazione) {
		esegui("INSERT INTO schedanotifica VALUES (" + nr + "," + progr + ",'" + arrivo + "'," + cliente + "," + cliente + ",'" + nome + "','" + cognome
				+ "','1970/05/12','X','Turismo','Auto','" + arrivo + "','" + partenza + "'," + registro + "," + tipo + ",'M','','','" + nazione + "','" + nazione
				+ "','','','" + nazione + "','via Roma 1','IDENT','AX1',''," + (progr == 1 ? 1 : 0) + ")");
	}

	/**
	 * getDeclaredField searches only the object's own class, so the named field must be declared
	 * there and not in a superclass.
	 */
	static Object campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Runs EstrazioniFile's writer as GeneraFileQuestura/Statistiche do after the save dialog. */
	static List<String> estrazione(String metodo, Object... argomenti) throws Exception {
		// The temporary file is deleted right away, which keeps its unique name while leaving the
		// writer to create the file itself.
		File f = File.createTempFile("estrazione", ".txt");
		f.delete();
		// Appends the output File and a false flag after the caller's arguments, because the
		// writers take those as their last two parameters. Every declared method with that name is
		// invoked.
		Object[] a = new Object[argomenti.length + 2];
		System.arraycopy(argomenti, 0, a, 0, argomenti.length);
		a[argomenti.length] = f;
		a[argomenti.length + 1] = false;
		for (Method m : EstrazioniFile.class.getDeclaredMethods())
			if (m.getName().equals(metodo)) {
				m.setAccessible(true);
				m.invoke(new EstrazioniFile(), a);
			}
		// Files.readAllLines decodes as UTF-8 and drops the line terminators, so each length check
		// below counts only record characters.
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void policeFileHasOneFixedWidthRecordPerArrivingGuest() throws Exception {
		// Only the four guests arriving on the 10th appear: the three Rossi and Dubois. Each
		// record starts with the type number, then the date, then the surname, so the head Rossi
		// begins "17", then "10/03/2030", then "Rossi".
		List<String> righe = estrazione("writeFileQuestura", "2030/03/10");
		assertEquals(4, righe.size());
		for (String r : righe)
			assertEquals(236, r.length());
		assertTrue(righe.get(0).startsWith("1710/03/2030Rossi"));
		// The address sits in a 50-character field at offsets 152 to 201.
		assertEquals("via Roma 1", righe.get(0).substring(152, 202).trim());
		// A family member's record is blank from offset 132 on, unlike the head's record, which
		// carries the address.
		assertTrue(righe.get(1).startsWith("1910/03/2030Rossi") && righe.get(1).substring(132).trim().isEmpty());
		assertTrue(righe.get(3).startsWith("1610/03/2030Dubois"));
	}

	@Test
	public void istatFileCountsArrivalsAndDeparturesByProvinceAndNationality() throws Exception {
		// Expects one line of occupied units, then one line per origin with arrivals then
		// departures. For TN that is the three Rossi arrivals and 0 departures, for D 0 arrivals
		// and 1 departure (Müller), and for F 1 arrival and 0 departures (Dubois).
		List<String> righe = estrazione("writeFileStatistiche", ",000001,10032030,", "2030/03/10");
		assertEquals("[,u_abitative,3, ,000001,10032030,TN,3,0, ,000001,10032030,D,0,1, ,000001,10032030,F,1,0]", righe.toString());
	}

	@Test
	public void c59AndC60FormsCountTheDayAndTheCounterAdvances() throws Exception {
		// The expected summary traces as follows: 2 guests from the day before (Müller, Bianchi),
		// plus 4 arrivals, gives 6. One departure leaves 5 present that night. The three occupied
		// rooms are cards 1, 3 and 4.
		StampaIstatC59 c59 = new StampaIstatC59();
		assertTrue(c59.StampaIstatC59(GIORNO));
		String testo = SchedaNotificaTest.testoPdf(c59.nomefile);
		assertTrue(testo, testo.contains("Clienti gg precedente: 2 Arrivati: 4 Totale: 6 Partiti: 1 Presenti nella notte: 5 Stanze occupate: 3"));
		assertTrue(testo, testo.contains("Partiti D 0 1 F 1 0 ") && testo.contains("Partiti TN 3 0 "));
		// A second print of the same day still succeeds, and it moves the ISTATC59 counter in
		// codici from 1 to 2.
		assertTrue(new StampaIstatC59().StampaIstatC59(GIORNO));
		assertEquals("the codici counter advances at each print", "2", MyUtility.getValue("codice", "codici", "descrizione='ISTATC59'"));

		StampaIstatC60 c60 = new StampaIstatC60();
		// After its single print, the ISTATC60 counter stands at 1.
		assertTrue(c60.StampaIstatC60(GIORNO));
		testo = SchedaNotificaTest.testoPdf(c60.nomefile);
		assertTrue("departures carry the card number", testo.contains("1 2 D 10/03/2030"));
		assertEquals("1", MyUtility.getValue("codice", "codici", "descrizione='ISTATC60'"));
	}

	@Test
	public void registerListsTheYearsGuestsByCard() throws Exception {
		// The register is expected to list all six guests. Müller (card 2) must come before
		// Bianchi (card 3), so the list follows card order.
		StampaRegistro reg = new StampaRegistro();
		assertTrue(reg.StampaRegistro(GIORNO));
		String testo = SchedaNotificaTest.testoPdf(reg.nomefile);
		for (String nome : new String[] { "Rossi Mario", "Rossi Anna", "Rossi Luca", "Müller Hans", "Bianchi Paolo", "Dubois Claire" })
			assertTrue(nome, testo.contains(nome));
		assertTrue(testo.indexOf("Müller Hans") < testo.indexOf("Bianchi Paolo"));
	}

	@Test
	public void statisticsCountArrivalsDeparturesAndPresenceDaysInThePeriod() throws Exception {
		// The period 09/03 to 11/03 is written straight into the frame's private date fields.
		Statistiche st = new Statistiche();
		((JTextField) campo(st, "jTextField")).setText("09/03/2030");
		((JTextField) campo(st, "jTextField1")).setText("11/03/2030");
		String[] attesi = { "4", "1", "3" }; // presences: Müller 09-10, Bianchi 09-11 (clipped to the period)
		String[] modi = { "jRadioButton4", "jRadioButton5", "jRadioButton6" };
		// Each radio button picks one count, and jButton2 writes that count into jTextField2. The
		// three modes reuse the same frame and period.
		for (int i = 0; i < modi.length; i++) {
			((AbstractButton) campo(st, modi[i])).setSelected(true);
			((AbstractButton) campo(st, "jButton2")).doClick();
			assertEquals(modi[i], attesi[i], ((JTextField) campo(st, "jTextField2")).getText());
		}
		st.dispose();
	}

	@Test
	public void presenceSummaryCountsOnlyTheNightsInThePeriod() throws Exception {
		// jRadioButton7 selects the presence summary, whose first row holds the total nights in
		// its second column.
		StampaPresenze sp = new StampaPresenze();
		((JTextField) campo(sp, "jTextField")).setText("09/03/2030");
		((JTextField) campo(sp, "jTextField1")).setText("11/03/2030");
		((AbstractButton) campo(sp, "jRadioButton7")).setSelected(true);
		((AbstractButton) campo(sp, "jButton2")).doClick();
		// Müller 09-10, Bianchi 09-11 (not to his 12/03 check-out), the four arrivals of the 10th one night each
		assertEquals("7", ((JTable) campo(sp, "jTable")).getValueAt(0, 1).toString());
		// Disposing the frame keeps the test from leaving a window behind for the later tests.
		sp.dispose();
	}

	@Test
	public void yearEndListFindsTheStoredC59Rows() throws Exception {
		// Stores one row each of C/59, C/60 and REGISTRO, so the single-row assert shows that
		// jRadioButton filters to C/59 only.
		esegui("INSERT INTO istat VALUES (1,'C/59','2030/03/10'),(2,'C/60','2030/03/10'),(3,'REGISTRO','2030/03/10')");
		Riepiloghi r = new Riepiloghi();
		((JTextField) campo(r, "jTextField")).setText("01/01/2030");
		((JTextField) campo(r, "jTextField1")).setText("31/12/2030");
		((AbstractButton) campo(r, "jRadioButton")).setSelected(true);
		// search is called directly, so the table is filled without any button click.
		r.search();
		JTable t = (JTable) campo(r, "jTable");
		assertEquals(1, t.getRowCount());
		assertEquals("C/59", t.getValueAt(0, 2));
		r.dispose();
		// The rows are removed so that no other test sees them.
		esegui("DELETE FROM istat");
	}
}
