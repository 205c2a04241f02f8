/*
 * Drives the notification-card screens against a cleared database. The class setup builds the
 * application and the desktop, then seeds customer 1 and reservation 7. Each test writes its own
 * schedanotifica rows through scheda, then works a screen through its public methods or through
 * private buttons reached with campo. It checks the result through registro, through the PDF text
 * from testoPdf, or through the mail caught by a GreenMail server on the loopback address. Most
 * tests empty schedanotifica at the end, because registro reads every 2030 card and the next
 * test's expected numbers assume only its own rows.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lowagie.text.pdf.PdfReader;

/**
 * Notification cards: save with companions, delete with renumbering, replicate an earlier card,
 * the card PDF and the day's cards by e-mail; with the rules they rest on.
 */
public class SchedaNotificaTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// The application and the clean database must exist before any screen below is
		// constructed.
		AppDiProva.crea();
		MyUtility.clearDb();
		// Keeps the generated PDF from being opened by the desktop's default application.
		MyUtility.setConfigValue("pdf_apri_appdefault", "false");
		MyUtility.setConfigValue("path_acrobat", "true"); // the viewer: a command that just exits
		MyApplication.level = "1";
		MyDesktop.getDeskTop(true); // the logged-in desktop, parent of the program's message boxes
		// Reservation 7 runs from 2030/03/10 to 2030/03/12, and the replica test expects its
		// copied rows to carry that check-in.
		esegui("INSERT INTO customer (idcustomer,customer_type_id,name,sname,date_of_birth,place_of_birth,nat_of_birth,sex,street,countries_id,"
				+ "cittadinanza,provincia,prov_of_birth,cod_comune,cod_comune_of_birth,document_types_id,doc_nr,doc_org) VALUES "
				+ "(1,1,'Mario','Rossi','1970/05/12','TRENTO','100000100','M','via Verdi 3','100000100','100000100','TN','TN','404022205','404022205','IDENT','AX1','404022205')",
				"INSERT INTO reservation VALUES (7,1000,1,1,1,'2030/01/01','2030/03/10','2030/03/12',1,3,3,0,0,0,0,0,0,0,'',0,'')");
	}

	/**
	 * Each statement must make execute return false, and the SQL itself is the assertion message,
	 * so a rejected insert names itself.
	 */
	static void esegui(String... sql) {
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	static Object campo(Object o, String nome) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A card row as SchedaNotifica writes it (head guest when progr is 1). */
	static void scheda(int nr, int progr, String data, String nome, int registro, int tipo) {
		// The values are positional, so they must follow the table's column order: card number,
		// progressive, date, register number and guest type sit in fixed places, and the date is
		// written twice.
		esegui("INSERT INTO schedanotifica VALUES (" + nr + "," + progr + ",'" + data + "','',1,'" + nome + "','Rossi','1970/05/12','TRENTO','Turismo','Auto','"
				+ data + "',''," + registro + "," + tipo + ",'M','404022205','TN','100000100','100000100','404022205','TN','100000100','via Verdi 3','IDENT','AX1','404022205',1)");
	}

	static String[] registro(String where) {
		// Each row becomes "nr/progr/nrregistro" in card then guest order, e.g. card 1, guest 2,
		// register 2 gives "1/2/2".
		String[][] r = MyUtility.ExecuteToVector("SELECT nr||'/'||progr||'/'||nrregistro FROM schedanotifica WHERE " + where + " ORDER BY nr, progr");
		String[] s = new String[r.length];
		for (int i = 0; i < r.length; i++)
			s[i] = r[i][0];
		return s;
	}

	static String testoPdf(String pdf) throws Exception {
		PdfReader r = new PdfReader(pdf);
		StringBuilder sb = new StringBuilder();
		for (int p = 1; p <= r.getNumberOfPages(); p++) {
			// Page bytes are read as ISO-8859-1 so each byte maps to one char, and only literal
			// strings shown with a plain "(...) Tj" are collected, each followed by a space.
			Matcher m = Pattern.compile("\\((.*?)\\)\\s*Tj").matcher(new String(r.getPageContent(p), "ISO-8859-1"));
			while (m.find())
				sb.append(m.group(1)).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void cardIsSavedWithCompanionsAndDeletingItRenumbersOnlyItsYear() throws Exception {
		// Two 2029 cards with registers 1 and 2 give the other year's numbering that the delete
		// must leave alone.
		scheda(1, 1, "2029/08/01", "Anno", 1, 16);
		scheda(2, 1, "2029/08/02", "Prima", 2, 16);
		SchedaNotifica sch = new SchedaNotifica();
		String[] capo = { "Mario", "Rossi", "1970/05/12", "TRENTO", "Turismo", "Auto", "" };
		// The head guest is saved with type 17 and the full document fields, with register number
		// 1.
		assertTrue(sch.saveScheda("INSERT", "1", "1", "2030/03/01", "", "1", capo[0], capo[1], capo[2], capo[3], capo[4], capo[5], capo[6], "17", "M",
				"404022205", "TN", "100000100", "100000100", "404022205", "TN", "100000100", "via Verdi 3", "IDENT", "AX1", "404022205", "1"));
		// Companions 2 and 3 get type 19, blank document fields and register "0".
		for (int p = 2; p <= 3; p++)
			assertTrue(sch.saveScheda("INSERT", "1", "" + p, "2030/03/01", "", "1", "Figlio" + p, "Rossi", "2010/01/0" + p, "TRENTO", "Turismo", "Auto", "", "19",
					"M", "404022205", "TN", "100000100", "100000100", "", "", "", "", "", "", "", "0"));
		// Card 2 follows in the same year with register 4, so deleting card 1 must shift it.
		scheda(2, 1, "2030/03/02", "Dopo", 4, 16);
		assertEquals("[1/1/1, 1/2/2, 1/3/3, 2/1/4]", Arrays.toString(registro("datascheda LIKE '2030%'")));

		// Deleting card 1 of 2030 removes its three rows and renumbers later cards of that year:
		// 2/1/4 drops one card number and three register numbers, becoming 1/1/1.
		assertTrue(sch.saveScheda("DELETE", "1", "", "2030/03/01", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
		assertEquals("[1/1/1]", Arrays.toString(registro("datascheda LIKE '2030%'")));
		assertEquals("the other year keeps its numbers", "[1/1/1, 2/1/2]", Arrays.toString(registro("datascheda LIKE '2029%'")));
		sch.dispose();
		esegui("DELETE FROM schedanotifica");
	}

	@Test
	public void replicatedCardGivesEachCompanionItsOwnRegisterNumber() throws Exception {
		scheda(4, 1, "2030/02/01", "Mario", 10, 17);
		scheda(4, 2, "2030/02/01", "Anna", 11, 19);
		scheda(4, 3, "2030/02/01", "Luca", 12, 19);
		SchedaNotifica sch = new SchedaNotifica();
		// Reservation 7 is attached first, so the replica below takes that reservation's id and
		// check-in.
		sch.setDataFromExtern("7", "1", "Rossi Mario", "0"); // the board's "Scheda Notifica" for a known guest
		sch.getScheda("INSERT", "4", "2030"); // the earlier card chosen from the list
		((AbstractButton) campo(sch, "jButton6")).doClick();
		assertEquals("[4/1/10, 4/2/11, 4/3/12, 5/1/13, 5/2/14, 5/3/15]", Arrays.toString(registro("datascheda LIKE '2030%'")));
		assertEquals("3", MyUtility.getValue("count(*)", "schedanotifica", "nr=5 AND idreservation=7 AND check_in='2030/03/10'"));
		sch.dispose();
		esegui("DELETE FROM schedanotifica");
	}

	@Test
	public void cardPdfHasTwoCopiesAndListsFiveOrMoreCompanions() throws Exception {
		// One head guest plus six companions, more than five, on a single card.
		scheda(3, 1, "2030/03/10", "Capo", 1, 17);
		for (int p = 2; p <= 7; p++)
			scheda(3, p, "2030/03/10", "Compagno" + p, p, 19);
		StampaSchedaNotifica st = new StampaSchedaNotifica();
		assertTrue(st.StampaSchedaNotifica("3", "2030"));
		String testo = testoPdf(st.nomefile);
		// Splitting on the title and subtracting one counts its occurrences: one per copy, two in
		// all.
		assertEquals(2, testo.split("SCHEDA DI NOTIFICA N./Nr.: 3 - 2030").length - 1);
		for (int p = 2; p <= 7; p++)
			assertTrue("companion " + p, testo.contains("Compagno" + p));
		esegui("DELETE FROM schedanotifica");
	}

	@Test
	public void dayCardsAreMailedAsAnEncodedAttachment() throws Exception {
		// Card 6 has two rows on the chosen day; card 7 is on the day before and must stay out of
		// the mail.
		scheda(6, 1, "2030/03/10", "Mario", 1, 17);
		scheda(6, 2, "2030/03/10", "Anna", 2, 19);
		scheda(7, 1, "2030/03/09", "Ieri", 3, 16);
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.2", "smtp")); // the code always uses port 25
		smtp.setUser("hotel", "hotel");
		smtp.start();
		try {
			// Points the program's SMTP setting at the GreenMail address started above.
			MyUtility.setConfigValue("smtp_server", "127.0.0.2");
			InvioSchedaNotifica inv = new InvioSchedaNotifica();
			((JTextField) campo(inv, "jTextField1")).setText("10/03/2030");
			AbstractButton invia = (AbstractButton) campo(inv, "jButton1");
			// rispondi clicks the button and gives back the texts of the message boxes raised
			// meanwhile, as a list.
			assertEquals("[Messaggio inviato correttamente]", AppDiProva.rispondi(invia::doClick).toString());
			MimeMessage[] ricevuti = smtp.getReceivedMessages();
			assertEquals(1, ricevuti.length);
			assertEquals("notifiche@azienda.example", ricevuti[0].getAllRecipients()[0].toString());
			Multipart parti = (Multipart) ricevuti[0].getContent();
			String allegato = "", html = "";
			// The attachment is picked by its file name and the body by its text/html type; other
			// parts are ignored.
			for (int i = 0; i < parti.getCount(); i++)
				if ("encodedcsv.txt".equals(parti.getBodyPart(i).getFileName()))
					allegato = new String(parti.getBodyPart(i).getInputStream().readAllBytes(), "UTF-8");
				else if (parti.getBodyPart(i).isMimeType("text/html"))
					html = parti.getBodyPart(i).getContent().toString();
			assertTrue(html, html.contains("allegato"));
			// One line per guest of the chosen day, so card 6's two rows give two lines and card 7
			// gives none.
			String[] righe = allegato.trim().split("\\r?\\n");
			assertEquals(2, righe.length);
			// Each line is Base64 on its own; the second decodes to the companion's tab-separated
			// fields.
			assertEquals("HOTEL01\t6\t2030/03/10\tTurismo\tAuto\t2030/03/10\t\t2\tAnna\tRossi\t1970/05/12\tTRENTO\t2",
					Base64Coder.decode(righe[1].trim()));

			((JTextField) campo(inv, "jTextField1")).setText("11/03/2030"); // a day without cards
			// With no cards the attachment cannot be built, so nothing is sent and the server
			// still holds one message.
			assertEquals("[Errore nella creazione dell'allegato]", AppDiProva.rispondi(invia::doClick).toString());
			assertEquals(1, smtp.getReceivedMessages().length);
			inv.dispose();
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void roomSituationMailSaysWhyNothingWasSent() throws Exception {
		scheda(8, 1, "2030/04/01", "Luca", 4, 16);
		SituazioneCamere sc = new SituazioneCamere();
		((JTextField) campo(sc, "jTextField1")).setText("01/04/2030"); // no address typed
		AbstractButton spedisci = (AbstractButton) campo(sc, "jButton1");
		try {
			// 01/04 has a card, so the attachment is built, and sending fails on the empty
			// address.
			assertEquals("[Errore nell'invio del messaggio]", AppDiProva.rispondi(spedisci::doClick).toString());
			((JTextField) campo(sc, "jTextField1")).setText("02/04/2030"); // a day without cards
			// With no cards the attachment error comes first, before any address is used.
			assertEquals("[Errore nella creazione dell'allegato]", AppDiProva.rispondi(spedisci::doClick).toString());
		} finally {
			sc.dispose();
			esegui("DELETE FROM schedanotifica");
		}
	}
}
