/*
 * Tests booking work through the program's own forms and models against one database prepared once
 * for the whole class. setUp clears the database and adds three customers, and the tests never
 * clear it again. Each test therefore inserts its own stays with distinct ids and rooms, and takes
 * its dates from finestra() shifted by a different number of days. Forms are driven as a user
 * would drive them: reflection helpers read private Swing fields by name, type text, click buttons
 * and switch tabs. Results are read back from the database with MyUtility.getValue.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import booking.BookingModelNew;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Booking jobs through the program's own classes: the board's day grid (RoomFactory, Room,
 * BookingModelNew), reservation save with its availability check, split, quote load, group save and
 * confirmation, two open reservation forms, quote print.
 */
public class BookingTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once before all tests, so every test shares this database and these customers.
		// Customer 1 (Mario Rossi) is the one stay() books, 2 (Anna Bianchi) is the quote and
		// group customer, and 4 (Viaggi Sole, type 3) serves as the agency.
		AppDiProva.crea();
		MyUtility.clearDb(); // 15 rooms on floor 1 and agency 1000, as at start
		MySqlite.getMySqlite().execute("INSERT INTO customer (idcustomer,customer_type_id,name,sname) VALUES "
				+ "(1,1,'Mario','Rossi'),(2,1,'Anna','Bianchi'),(4,3,'Viaggi','Sole')");
	}

	/** Window start: three days before the first of the month two months from now, at 12:00. */
	private static GregorianCalendar finestra() {
		GregorianCalendar c = new GregorianCalendar();
		// The calendar is lenient, so a month past December rolls into the next year: in November,
		// month 10 + 2 = 12 becomes January of the following year.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 2, 1, 12, 0, 0);
		// Starting three days before the first of a month means offsets 1 to 5 straddle a month
		// boundary, which the grid test relies on.
		c.add(Calendar.DAY_OF_MONTH, -3);
		return c;
	}

	private static String giorno(GregorianCalendar base, int dopo) {
		// Works on a clone so the caller's base calendar is left unchanged; a negative offset goes
		// back in time.
		GregorianCalendar c = (GregorianCalendar) base.clone();
		c.add(Calendar.DAY_OF_MONTH, dopo);
		// The returned string is compared directly with dates read back from the database, so both
		// must share one format.
		return MyUtility.GetSqlDateFromGC(c);
	}

	/**
	 * Writes a reservation row straight into the table for customer 1, agency 1000 and two adults;
	 * only the id, the room and the dates vary. The booking date is fixed and unrelated to the
	 * stay. An execute result of false is taken as success.
	 */
	private static void stay(int id, int room, String dal, String al) {
		assertFalse(MySqlite.getMySqlite().execute("INSERT INTO reservation (idreservation,idagenzia,idcustomer,idrooms,idstate,date,startd,endd,idservices,idpayment,nr_adult) VALUES ("
				+ id + ",1000,1," + room + ",1,'2026/01/01','" + dal + "','" + al + "',1,1,2)"));
	}

	@Test
	public void boardGridDrawsStaysAcrossMonthAndWindowEdges() {
		// Grid rows are rooms in order (row 0 is room 1) and columns are days counted from the
		// window start.
		GregorianCalendar w = finestra();
		stay(101, 1, giorno(w, -10), giorno(w, 80)); // runs past both edges of the 60-day window
		stay(102, 2, giorno(w, 1), giorno(w, 5)); // crosses the first of the month
		stay(103, 2, giorno(w, 5), giorno(w, 7)); // arrives the day 102 leaves
		BookingModelNew model = new BookingModelNew(new RoomFactory(1, 1, w, null, false));

		// Stay 101 starts before the window and ends after it, so both the first column and column
		// 59, the last of the 60, must show it.
		assertFalse(model.isFree(0, 0));
		assertFalse(model.isFree(0, 59));
		assertEquals(101, model.getBookingInfo(0, 30));

		// Stay 102 starts at offset 1, so the window's first day is still free for room 2.
		assertTrue(model.isFree(1, 0));
		assertEquals(102, model.getBookingInfo(1, 1));
		assertFalse(model.isFree(1, 3));
		assertFalse(model.isFree(1, 5)); // changeover day
		assertTrue(model.isFree(1, 7) && model.isBooked(1, 7)); // last day, free for an arrival
		// Offset 8 is past 103's departure, so the cell carries no booking at all.
		assertFalse(model.isBooked(1, 8));
		assertTrue(model.isFree(2, 10)); // room 3 has no stay
		// A column index maps to the window start plus that many days: column 3 is giorno(w, 3).
		assertEquals(giorno(w, 3), model.getDate(3));
	}

	@Test
	public void boardOpenedJustAfterMidnightKeepsDays() {
		TimeZone tz = TimeZone.getDefault();
		// The zone is changed for this test only and restored in finally, so later tests keep the
		// JVM's default.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		try {
			GregorianCalendar w = finestra();
			// Ninety days on, the window is clear of the previous test's dates, and room 4 is used
			// by no other test.
			w.add(Calendar.DAY_OF_MONTH, 90);
			w.set(Calendar.HOUR_OF_DAY, 0);
			w.set(Calendar.MINUTE, 30); // the board was opened at 00:30 local time
			stay(104, 4, giorno(w, 2), giorno(w, 4));
			BookingModelNew model = new BookingModelNew(new RoomFactory(1, 1, w, null, false));
			// Row 3 is room 4. The stay arriving two days after a 00:30 start must land in column
			// 2, not be shifted by a day.
			assertEquals(104, model.getBookingInfo(3, 2));
			// The day before arrival must stay unbooked.
			assertFalse(model.isBooked(3, 1));
		} finally {
			TimeZone.setDefault(tz);
		}
	}

	@Test
	public void reservationSaveChecksAvailability() {
		GregorianCalendar w = finestra();
		// Two hundred days on keeps these dates away from the grid tests' windows.
		w.add(Calendar.DAY_OF_MONTH, 200);
		Reservation form = new Reservation();
		// Room 5 is empty on these dates, so the first save succeeds.
		assertTrue(save(form, "5", giorno(w, 0), giorno(w, 4)));
		assertFalse(save(form, "5", giorno(w, 2), giorno(w, 6))); // room taken
		assertTrue(save(form, "5", giorno(w, 4), giorno(w, 6))); // arrival on the departure day
		assertFalse(save(form, "5", giorno(w, -3), giorno(w, 9))); // covers both
		// Only the first and third saves were stored, so a refused save writes no row.
		assertEquals("2", MyUtility.getValue("count(*)", "reservation", "idrooms=5"));
	}

	/**
	 * Calls saveReservation as an INSERT for customer 2 at agency 1000; only the room and the two
	 * dates vary. True means the stay was saved.
	 */
	private static boolean save(Reservation form, String room, String dal, String al) {
		return form.saveReservation("INSERT", "", "1000", "2", room, "1", "2026/01/01", dal, al, "1", "1", "2", "0", "0",
				"0", "0", "0", "0", "0", "nota", "0", "");
	}

	@Test
	public void splitMovesThePieceAndRefusesAWrongRoom() throws Exception {
		GregorianCalendar w = finestra();
		stay(105, 8, giorno(w, 10), giorno(w, 16));
		SpezzaReservation split = new SpezzaReservation();
		// A split into the stay's own room is refused.
		assertFalse(split.saveSpezzamento("105", "8", "8", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		assertFalse(split.saveSpezzamento("105", "8", "", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		// Neither refusal changed the stay: it still ends on offset 16.
		assertEquals(giorno(w, 16), MyUtility.getValue("endd", "reservation", "idreservation=105 and idrooms=8"));
		// A split at offset 13 into room 9 leaves room 8 covering 10 to 13 and room 9 covering 13
		// to 16, so the split day is both a departure and an arrival.
		assertTrue(split.saveSpezzamento("105", "8", "9", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		assertEquals(giorno(w, 13), MyUtility.getValue("endd", "reservation", "idreservation=105 and idrooms=8"));
		assertEquals(giorno(w, 13), MyUtility.getValue("startd", "reservation", "idreservation=105 and idrooms=9"));

		// the form: a split, then the other piece opened from the list in the same window is split too
		split.getReservation("UPDATE", "105 9");
		// With jRadioButton1 the part after the typed date moves: the room 9 piece (13 to 16),
		// split at 14, sends 14 to 16 to room 10.
		clic(split, "jRadioButton1");
		testo(split, "jTextField1", MyUtility.getData(giorno(w, 14)));
		testo(split, "jTextField14", "10");
		clic(split, "jButton");
		// The Dati tab click between the two splits, as when the user goes back to the list before
		// opening the other piece.
		dati(split);
		split.getReservation("UPDATE", "105 8");
		// The reopened window must still be titled as a split, not fall back to a plain
		// reservation.
		assertEquals(MyUtility.getLanguage("SPEZZAMENTO") + " " + MyUtility.getLanguage("PRENOTAZIONE"), ((javax.swing.JLabel) campo(split, "jLabel")).getText());
		// With jRadioButton the part before the typed date moves: the room 8 piece (10 to 13),
		// split at 11, sends 10 to 11 to room 11.
		clic(split, "jRadioButton");
		testo(split, "jTextField1", MyUtility.getData(giorno(w, 11)));
		testo(split, "jTextField14", "11");
		clic(split, "jButton");
		assertEquals(giorno(w, 14), MyUtility.getValue("startd", "reservation", "idreservation=105 and idrooms=10"));
		assertEquals(giorno(w, 11), MyUtility.getValue("endd", "reservation", "idreservation=105 and idrooms=11"));
	}

	@Test
	public void savedQuoteLoadsItsAgencyAndCustomer() throws Exception {
		Estimation quote = new Estimation();
		// Quote 7 for agency 4 and customer 2 on 2027/03/01 to 2027/03/05.
		assertTrue(quote.saveReservation("INSERT", "7", "4", "2", "0", "10", "2026/01/01", "2027/03/01", "2027/03/05",
				"2", "1", "2", "0", "0", "1", "0", "0", "0", "0", "nota", "0"));
		quote.getReservation("UPDATE", "7");
		// Names are shown surname first: agency "Sole Viaggi", customer "Bianchi Anna".
		assertEquals("Sole Viaggi", ((JTextField) campo(quote, "jTextField12")).getText());
		assertEquals("Bianchi Anna", ((JTextField) campo(quote, "jTextField13")).getText());
		dati(quote); // back to the list: the next quote starts without them
		// After the reset the agency field shows "No Agenzia" and the customer field is empty.
		assertEquals("No Agenzia", ((JTextField) campo(quote, "jTextField12")).getText());
		assertEquals("", ((JTextField) campo(quote, "jTextField13")).getText());
	}


	@Test
	public void compilaFillsTheQuoteTextFromTheTemplate() throws Exception {
		// Customer 2 gets the nationality that matches the template language edited below.
		MySqlite.getMySqlite().execute("UPDATE customer SET nationality='ITALIANO' WHERE idcustomer=2");
		// Finds the existing Italian quote template, so the save below rewrites it instead of
		// adding one.
		String nr = MyUtility.getValue("nr", "modelli_documenti", "lingua='ITALIANO' and titolo='PREVENTIVI'");
		// The text has two placeholders, a double quote and a newline, so the fill is checked
		// against escaped text.
		assertTrue(new ModelliDocumenti().saveDati("UPDATE", nr, "1/2/2025", "ITALIANO", "PREVENTIVI", "PREVENTIVO", "1",
				MyUtility.setSqlString("Gentile <cliente>,\n\"offerta\" dal <dalladata>")));
		Estimation quote = new Estimation();
		assertTrue(quote.saveReservation("INSERT", "9", "4", "2", "0", "10", "2026/01/01", "2027/06/01", "2027/06/05",
				"2", "1", "2", "0", "0", "0", "0", "0", "0", "0", "", "0"));
		quote.getReservation("UPDATE", "9");
		clic(quote, "jButton6"); // Compila
		// <cliente> becomes the customer's surname and name, and <dalladata> becomes the arrival
		// 2027/06/01 written as 01/06/2027. The quotes and the newline come through unchanged.
		assertEquals("Gentile Bianchi Anna,\n\"offerta\" dal 01/06/2027", ((javax.swing.JTextArea) campo(quote, "jTextArea")).getText());
	}

	@Test
	public void groupSavesEachRoomWithItsTypedCountsAndPrintsEachConfirmation() throws Exception {
		ReservationGroup g = new ReservationGroup();
		testo(g, "jTextField10", "4"); // agency
		testo(g, "jTextField11", "2");
		// Dates are typed as dd/MM/yyyy; the stay runs 27/02/2027 to 03/03/2027, as the PDF check
		// below confirms.
		testo(g, "jTextField1", "01/02/2027");
		testo(g, "jTextField2", "27/02/2027");
		testo(g, "jTextField3", "03/03/2027");
		// Stored per-room counts, first column the room: room 12's row comes back as 2 adults and
		// 1 child, and room 13's row is all zeros.
		imposta(g, "stanzeGruppo", new String[][] { { "12", "2", "0", "0", "1", "0", "0", "0" }, { "13", "0", "0", "0", "0", "0", "0", "0" } });
		((MyTableModel) campo(g, "mtb")).setDataVector(new Object[][] { { "12", "12 DOP" }, { "13", "13 DOP" } }, new Object[] { "Nr", "Descrizione" });
		imposta(g, "stanzaSelezionata", "13"); // room 13 is selected and its counts are typed, not yet stored
		// Room 13 is saved with these 3 adults, so the typed value wins over its stored zero row.
		testo(g, "jTextField4", "3");
		clic(g, "jButton");
		// The form lists the saved reservation ids separated by spaces, one per room in table
		// order.
		String[] ids = ((JTextField) campo(g, "jTextField")).getText().split(" ");
		assertEquals(2, ids.length);
		assertEquals("2 1", MyUtility.getValue("nr_adult||' '||nr_child", "reservation", "idrooms=12 and idreservation=" + ids[0]));
		assertEquals("3 0", MyUtility.getValue("nr_adult||' '||nr_child", "reservation", "idrooms=13 and idreservation=" + ids[1]));

		clic(g, "jButton7"); // confirmation: one PDF per room of the group
		// Each room's confirmation PDF must carry its own reservation number and the group's
		// dates.
		for (String id : ids)
			assertTrue(pdf("CONFERMAPRENOTAZIONENR" + id + "DEL2027.pdf").contains("prenotazione n. " + id + " dal 27/02/2027 al 03/03/2027"));
		dati(g); // Dati resets the form for the next group
		// The reset puts this field back to "0".
		assertEquals("0", ((JTextField) campo(g, "jTextField5")).getText());

		ReservationGroup upd = g; // the group opened again in the same window: both rooms move, typed counts kept
		// The group is opened by its first id and room 12.
		upd.getReservation("UPDATE", ids[0] + " 12");
		testo(upd, "jTextField3", "05/03/2027");
		// Only room 12's typed count changes, to 1 adult.
		testo(upd, "jTextField4", "1");
		clic(upd, "jButton");
		// Both rows take the new departure. Room 12 has 1 adult, and room 13 keeps the 3 typed at
		// creation.
		assertEquals("2027/03/05 1", MyUtility.getValue("endd||' '||nr_adult", "reservation", "idreservation=" + ids[0]));
		assertEquals("2027/03/05 3", MyUtility.getValue("endd||' '||nr_adult", "reservation", "idreservation=" + ids[1]));
	}

	@Test
	public void twoOpenReservationFormsEachSaveTheirOwnStay() throws Exception {
		stay(901, 10, "2027/05/01", "2027/05/04");
		stay(902, 11, "2027/05/01", "2027/05/04");
		// Two separate instances open at the same time. Loading b after a must not make a's save
		// write b's stay.
		Reservation a = new Reservation(), b = new Reservation();
		a.getReservation("UPDATE", "901 10");
		b.getReservation("UPDATE", "902 11");
		assertTrue(a.saveReservation("UPDATE", "901", "1000", "1", "10", "1", "2026/01/01", "2027/05/01", "2027/05/05", "1", "1", "3",
				"0", "0", "0", "0", "0", "0", "0", "da A", "0", ""));
		assertEquals("2027/05/05 3 da A", MyUtility.getValue("endd||' '||nr_adult||' '||note", "reservation", "idreservation=901"));
		// b's stay keeps its original departure.
		assertEquals("2027/05/04", MyUtility.getValue("endd", "reservation", "idreservation=902"));

		clic(a, "jButton"); // Salva, then the stay opened again from the list in the same window
		a.getReservation("UPDATE", "901 10");
		// The reopened form must save the newly typed adult count to 901.
		testo(a, "jTextField4", "4");
		clic(a, "jButton");
		assertEquals("4", MyUtility.getValue("nr_adult", "reservation", "idreservation=901"));
	}

	@Test
	public void roomSituationShowsNoGuestForAFreeRoom() throws Exception {
		// The stay runs from today to two days later.
		GregorianCalendar oggi = new GregorianCalendar();
		stay(120, 14, giorno(oggi, 0), giorno(oggi, 2));
		SituazioneCamere sc = new SituazioneCamere();
		sc.VisualizzaSituazioneCamera("14");
		// Room 14 shows the guest of the stay booked by stay(), customer 1.
		assertEquals("Mario Rossi", ((javax.swing.JLabel) campo(sc, "jLCliente")).getText());
		// Room 15 has no stay, so the labels must be emptied, not left showing room 14's guest.
		sc.VisualizzaSituazioneCamera("15");
		assertEquals("", ((javax.swing.JLabel) campo(sc, "jLCliente")).getText());
		assertEquals("", ((javax.swing.JLabel) campo(sc, "jLDataPartenza")).getText());
	}

	@Test
	public void quotePdfCarriesTheCompanyFooter() throws Exception {
		Estimation quote = new Estimation();
		assertTrue(quote.saveReservation("INSERT", "8", "4", "2", "0", "11", "2026/12/01", "2027/04/01", "2027/04/05",
				"2", "1", "2", "0", "0", "0", "0", "0", "0", "0", "Gentile Anna", "0"));
		// The file name takes 2026 from the quote's date argument, not from the 2027 stay.
		assertTrue(new StampaPreventivo().StampaDocumento("8"));
		String testo = pdf("PREVENTIVONR8DEL2026.pdf");
		// The note passed to saveReservation is printed in the quote.
		assertTrue(testo.contains("Gentile Anna"));
		assertTrue(testo.contains(MyUtility.getValue("name", "azienda", "1=1"))); // the footer
	}

	private static Object campo(Object o, String nome) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses; an unknown
		// name throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(nome);
		// Lifts private access so the test can read the form's Swing fields directly.
		f.setAccessible(true);
		return f.get(o);
	}

	private static void imposta(Object o, String nome, Object valore) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		// Replaces the field's value outright, bypassing any setter or listener of the form.
		f.set(o, valore);
	}

	private static void testo(Object o, String nome, String valore) throws Exception {
		((JTextField) campo(o, nome)).setText(valore);
	}

	/** The user's click on the Dati tab after working in Gestione. */
	static void dati(Object form) throws Exception {
		javax.swing.JTabbedPane t = (javax.swing.JTabbedPane) campo(form, "jTabbedPane");
		// Index 0 is Dati and 1 is Gestione. Passing through 1 first means the switch to 0 always
		// fires a change, whichever tab was showing.
		t.setSelectedIndex(1);
		t.setSelectedIndex(0);
	}

	private static void clic(Object o, String nome) throws Exception {
		((AbstractButton) campo(o, nome)).doClick();
	}

	/** The page content of a PDF in the app's docs folder. */
	private static String pdf(String nome) throws Exception {
		// The file is read from the docs folder under the application path.
		PdfReader r = new PdfReader(MyApplication.applicationPath + File.separator + "docs" + File.separator + nome);
		StringBuilder sb = new StringBuilder();
		// PdfReader numbers pages from 1.
		for (int i = 1; i <= r.getNumberOfPages(); i++)
			sb.append(new String(r.getPageContent(i), "ISO-8859-1"));
		return sb.toString();
	}
}
