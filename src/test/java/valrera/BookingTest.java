package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import booking.BookingModelNew;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Booking jobs through the program's own classes: the board's day grid (RoomFactory, Room,
 * BookingModelNew), reservation save with its availability check, split, quote load.
 */
public class BookingTest {

	@BeforeClass
	public static void setUp() throws Exception {
		AppDiProva.crea();
		MyUtility.clearDb(); // 15 rooms on floor 1 and agency 1000, as at start
		MySqlite.getMySqlite().execute("INSERT INTO customer (idcustomer,customer_type_id,name,sname) VALUES "
				+ "(1,1,'Mario','Rossi'),(2,1,'Anna','Bianchi'),(4,3,'Viaggi','Sole')");
	}

	/** Window start: three days before the first of the month two months from now, at 12:00. */
	private static GregorianCalendar finestra() {
		GregorianCalendar c = new GregorianCalendar();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 2, 1, 12, 0, 0);
		c.add(Calendar.DAY_OF_MONTH, -3);
		return c;
	}

	private static String giorno(GregorianCalendar base, int dopo) {
		GregorianCalendar c = (GregorianCalendar) base.clone();
		c.add(Calendar.DAY_OF_MONTH, dopo);
		return MyUtility.GetSqlDateFromGC(c);
	}

	private static void stay(int id, int room, String dal, String al) {
		assertFalse(MySqlite.getMySqlite().execute("INSERT INTO reservation (idreservation,idagenzia,idcustomer,idrooms,idstate,date,startd,endd,idservices,idpayment,nr_adult) VALUES ("
				+ id + ",1000,1," + room + ",1,'2026/01/01','" + dal + "','" + al + "',1,1,2)"));
	}

	@Test
	public void boardGridDrawsStaysAcrossMonthAndWindowEdges() {
		GregorianCalendar w = finestra();
		stay(101, 1, giorno(w, -10), giorno(w, 80)); // runs past both edges of the 60-day window
		stay(102, 2, giorno(w, 1), giorno(w, 5)); // crosses the first of the month
		stay(103, 2, giorno(w, 5), giorno(w, 7)); // arrives the day 102 leaves
		BookingModelNew model = new BookingModelNew(new RoomFactory(1, 1, w, null, false));

		assertFalse(model.isFree(0, 0));
		assertFalse(model.isFree(0, 59));
		assertEquals(101, model.getBookingInfo(0, 30));

		assertTrue(model.isFree(1, 0));
		assertEquals(102, model.getBookingInfo(1, 1));
		assertFalse(model.isFree(1, 3));
		assertFalse(model.isFree(1, 5)); // changeover day
		assertTrue(model.isFree(1, 7) && model.isBooked(1, 7)); // last day, free for an arrival
		assertFalse(model.isBooked(1, 8));
		assertTrue(model.isFree(2, 10)); // room 3 has no stay
		assertEquals(giorno(w, 3), model.getDate(3));
	}

	@Test
	public void boardOpenedJustAfterMidnightKeepsDays() {
		TimeZone tz = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		try {
			GregorianCalendar w = finestra();
			w.add(Calendar.DAY_OF_MONTH, 90);
			w.set(Calendar.HOUR_OF_DAY, 0);
			w.set(Calendar.MINUTE, 30); // the board was opened at 00:30 local time
			stay(104, 4, giorno(w, 2), giorno(w, 4));
			BookingModelNew model = new BookingModelNew(new RoomFactory(1, 1, w, null, false));
			assertEquals(104, model.getBookingInfo(3, 2));
			assertFalse(model.isBooked(3, 1));
		} finally {
			TimeZone.setDefault(tz);
		}
	}

	@Test
	public void reservationSaveChecksAvailability() {
		GregorianCalendar w = finestra();
		w.add(Calendar.DAY_OF_MONTH, 200);
		Reservation form = new Reservation();
		assertTrue(save(form, "5", giorno(w, 0), giorno(w, 4)));
		assertFalse(save(form, "5", giorno(w, 2), giorno(w, 6))); // room taken
		assertTrue(save(form, "5", giorno(w, 4), giorno(w, 6))); // arrival on the departure day
		assertFalse(save(form, "5", giorno(w, -3), giorno(w, 9))); // covers both
		assertEquals("2", MyUtility.getValue("count(*)", "reservation", "idrooms=5"));
	}

	private static boolean save(Reservation form, String room, String dal, String al) {
		return form.saveReservation("INSERT", "", "1000", "2", room, "1", "2026/01/01", dal, al, "1", "1", "2", "0", "0",
				"0", "0", "0", "0", "0", "nota", "0", "");
	}

	@Test
	public void splitMovesThePieceAndRefusesAWrongRoom() {
		GregorianCalendar w = finestra();
		stay(105, 8, giorno(w, 10), giorno(w, 16));
		SpezzaReservation split = new SpezzaReservation();
		assertFalse(split.saveSpezzamento("105", "8", "8", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		assertFalse(split.saveSpezzamento("105", "8", "", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		assertEquals(giorno(w, 16), MyUtility.getValue("endd", "reservation", "idreservation=105 and idrooms=8"));
		assertTrue(split.saveSpezzamento("105", "8", "9", giorno(w, 10), giorno(w, 16), giorno(w, 13), 1));
		assertEquals(giorno(w, 13), MyUtility.getValue("endd", "reservation", "idreservation=105 and idrooms=8"));
		assertEquals(giorno(w, 13), MyUtility.getValue("startd", "reservation", "idreservation=105 and idrooms=9"));
	}

	@Test
	public void savedQuoteLoadsItsAgencyAndCustomer() throws Exception {
		Estimation quote = new Estimation();
		assertTrue(quote.saveReservation("INSERT", "7", "4", "2", "0", "10", "2026/01/01", "2027/03/01", "2027/03/05",
				"2", "1", "2", "0", "0", "1", "0", "0", "0", "0", "nota", "0"));
		quote.getReservation("UPDATE", "7");
		assertEquals("Sole Viaggi", campo(quote, "jTextField12"));
		assertEquals("Bianchi Anna", campo(quote, "jTextField13"));
	}

	private static String campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return ((JTextField) f.get(o)).getText();
	}
}
