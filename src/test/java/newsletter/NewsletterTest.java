/*
 * Drives the newsletter screens by pressing their private buttons, reached through reflection, and
 * then checks two things: the rows left in newsletter, utenti_newsletter and gruppi_clienti, and
 * the messages an embedded GreenMail SMTP server receives. setUp runs once. It builds the app
 * fixture, writes newsletter.ini pointing at a random loopback host, starts GreenMail on that host
 * and inserts three customers that every test shares. Each test then starts with empty mailboxes.
 * The static helpers seed a newsletter with its recipients, run SQL batches and flatten query
 * results into strings for assertions. campo reaches private components, and premi presses a
 * button while answering the message boxes it opens.
 */
package newsletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import valrera.AppDiProva;
import valrera.MyApplication;
import valrera.MyDesktop;
import valrera.MySqlite;
import valrera.MyUtility;

/**
 * Newsletter jobs through the screens' own buttons against an in-test GreenMail (port 25, as the
 * mailers use, on a loopback address of its own): create, groups, send, requeue, delivery report;
 * then the rules they rest on.
 */
public class NewsletterTest {

	/**
	 * Shared by every test: started in setUp, purged before each test and stopped in tearDown.
	 */
	static GreenMail mail;
	/**
	 * The third octet falls in 1..250 and the fourth in 2..251, so a Math.random() of 0.5 gives
	 * 126 for either. The same string goes into newsletter.ini, the GreenMail bind address and the
	 * direct Mailer.setMailer calls, so all three must agree.
	 */
	static String host = "127.0." + (1 + (int) (Math.random() * 250)) + "." + (2 + (int) (Math.random() * 250));

	@BeforeClass
	public static void setUp() throws Exception {
		// crea must come first, because it sets the application paths that configPath and the
		// database calls below rely on.
		AppDiProva.crea();
		MyUtility.clearDb();
		Properties ini = new Properties();
		ini.setProperty("smtp.host", host);
		ini.setProperty("smtp.user", "hotel");
		ini.setProperty("smtp.password", "hotel");
		// Properties.store writes the three keys as key=value lines into the fixture's config
		// folder; the account matches the GreenMail user set below.
		try (FileOutputStream out = new FileOutputStream(MyApplication.configPath + "newsletter.ini")) {
			ini.store(out, null);
		}
		mail = new GreenMail(new ServerSetup(25, host, "smtp"));
		// The same hotel/hotel login that the ini file holds and the tests pass to
		// Mailer.setMailer.
		mail.setUser("hotel@localhost", "hotel", "hotel");
		mail.start();
		MyDesktop.getDeskTop(true);
		// Three customers, each with their own address; the group test expects exactly these three
		// to be movable into a group, and the create test expects Mario and Anna in the first two
		// table rows.
		sql("insert into customer (idcustomer, customer_type_id, name, sname, email) values (1001,1,'Mario','Rossi','mario@example.com'),"
				+ "(1002,1,'Anna','Bianchi','anna@example.com'),(1003,1,'Luca','Verdi','luca@example.com')");
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
	}

	@Before
	public void svuota() throws Exception {
		// Several tests count received messages, so mail delivered in an earlier test would
		// inflate those counts.
		mail.purgeEmailFromAllMailboxes();
	}

	@Test
	public void createSavesTheNewsletterItsAttachmentAndRecipientsAndTheDesktopListsIt() throws Exception {
		File allegato = File.createTempFile("listino", ".txt");
		NewsletterManager nm = new NewsletterManager();
		nm.newDati();
		// newDati puts the new newsletter's code into jTextField; it is read before saving and
		// keys every query below.
		String codice = this.<JTextField>campo(nm, "jTextField").getText();
		this.<JTextField>campo(nm, "jTextField1").setText("Offerte");
		this.<JTextField>campo(nm, "jTextField2").setText("Le offerte d'inverno");
		this.<JTextArea>campo(nm, "jTextArea").setText("Cari ospiti,\necco le \"offerte\"");
		// allega is private, so it is invoked reflectively with the temporary file.
		Method allega = NewsletterManager.class.getDeclaredMethod("allega", File.class);
		allega.setAccessible(true);
		allega.invoke(nm, allegato);
		JTable clienti = campo(nm, "jTable1");
		clienti.setRowSelectionInterval(0, 1);
		// jButton5 adds the selected customers as recipients before jButton saves, so the save
		// stores both of them.
		this.<AbstractButton>campo(nm, "jButton5").doClick();
		this.<AbstractButton>campo(nm, "jButton").doClick();

		// The body keeps its newline and double quotes, and the attachment column holds only the
		// file name, not the temporary path.
		assertEquals("Le offerte d'inverno|Cari ospiti,\necco le \"offerte\"|DA INVIARE|" + allegato.getName(), riga(
				"select newcoggetto, newccontenuto, newcesito, newtallegati from newsletter where newncodice=" + codice));
		assertEquals("anna@example.com DA INVIARE,mario@example.com DA INVIARE,", righe(
				"select unscriferimento||' '||unscstato from utenti_newsletter where unsnnewsletter=" + codice + " order by 1"));
		// Saving copies the attachment into a tmp/news_<code> folder under the application path.
		assertTrue(new File(MyApplication.applicationPath + "/tmp/news_" + codice + "/" + allegato.getName()).isFile());
		// A fresh DesktopNewsletter must list the saved newsletter among those still to send; riga
		// returns -1 when the code is missing.
		JTable daInviare = campo(new DesktopNewsletter(), "jTableDaInviare");
		assertTrue(riga(daInviare, codice) >= 0);
	}

	@Test
	public void groupMembersAreSavedAndBecomeTheRecipients() throws Exception {
		GroupManager gm = new GroupManager();
		this.<JTextField>campo(gm, "jTextField1").setText("Fedeli");
		// jButton creates the group, and its new code appears in jTextField afterwards.
		this.<AbstractButton>campo(gm, "jButton").doClick();
		String gruppo = this.<JTextField>campo(gm, "jTextField").getText();
		JTable fuori = campo(gm, "jTable1");
		fuori.setRowSelectionInterval(0, fuori.getRowCount() - 1);
		// jButton3 moves all the selected customers from the outside table jTable1 into the member
		// table jTable2.
		this.<AbstractButton>campo(gm, "jButton3").doClick();
		JTable dentro = campo(gm, "jTable2");
		assertEquals(3, dentro.getRowCount());
		dentro.setRowSelectionInterval(riga(dentro, "1003"), riga(dentro, "1003"));
		// Removing member 1003 keeps its row, marked CANCELLATO with a reason, instead of deleting
		// it.
		this.<AbstractButton>campo(gm, "jButton4").doClick();
		// trim drops the trailing space that an empty reason leaves, so active members read as
		// "1001 ATTIVO".
		assertEquals("1001 ATTIVO,1002 ATTIVO,1003 CANCELLATO Cancellazione manuale,", righe("select trim(grcncliente||' '||grccstato||' '||grccmotivo) "
				+ "from gruppi_clienti where grcngruppo=" + gruppo + " order by grcncliente"));

		NewsletterManager nm = new NewsletterManager();
		nm.newDati();
		String codice = this.<JTextField>campo(nm, "jTextField").getText();
		this.<JTextField>campo(nm, "jTextField1").setText("Gruppo");
		this.<JTextField>campo(nm, "jTextField2").setText("Per i fedeli");
		this.<JTextArea>campo(nm, "jTextArea").setText("Grazie");
		// Combo items read as the group code, a space and the group name, for example "5 Fedeli"
		// for group 5.
		this.<JComboBox>campo(nm, "jComboBox").setSelectedItem(gruppo + " Fedeli");
		// jButton6 loads the group's members as recipients; the cancelled member 1003 (Luca) is
		// left out of the result.
		this.<AbstractButton>campo(nm, "jButton6").doClick();
		this.<AbstractButton>campo(nm, "jButton").doClick();
		assertEquals("anna@example.com,mario@example.com,", righe(
				"select unscriferimento from utenti_newsletter where unsnnewsletter=" + codice + " order by 1"));
	}

	@Test
	public void sendDeliversSubjectTextImageAndAttachmentToEveryRecipient() throws Exception {
		File img = File.createTempFile("logo", ".png");
		Files.write(img.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The body names the image by its absolute path, and the attachment column holds only
		// "prezzi.txt"; the file itself is written into the newsletter's tmp folder just below.
		String codice = newsletter("Auguri", "Buone feste\n<img src=\"" + img.getAbsolutePath() + "\">", "prezzi.txt", "DA INVIARE",
				"anna@example.com", "mario@example.com");
		File dir = new File(MyApplication.applicationPath + "/tmp/news_" + codice);
		dir.mkdirs();
		Files.write(new File(dir, "prezzi.txt").toPath(), "Doppia 90".getBytes());

		DesktopNewsletter dn = new DesktopNewsletter();
		JTable tabella = campo(dn, "jTableDaInviare");
		tabella.setRowSelectionInterval(riga(tabella, codice), riga(tabella, codice));
		// jButton2 sends the selected newsletter; premi collects the text of the summary box it
		// shows.
		List<String> box = premi(campo(dn, "jButton2"));

		assertEquals("[Email da inviare: 2 \nEmail inviate: 2 \nEmail non inviate: 0 \n]", box.toString());
		MimeMessage[] arrivati = mail.getReceivedMessages();
		assertEquals(2, arrivati.length);
		for (MimeMessage m : arrivati) {
			assertEquals("Auguri", m.getSubject());
			MimeMultipart mp = (MimeMultipart) m.getContent();
			// The expected layout puts the inline image first, tagged <image0>, the HTML body
			// third and the attachment fourth.
			assertEquals("<image0>", mp.getBodyPart(0).getHeader("Content-ID")[0]);
			// The newline in the text becomes <br>, and the image's file path is rewritten to the
			// cid reference of part 0.
			assertTrue(GreenMailUtil.getBody(mp.getBodyPart(2)).contains("Buone feste<br><img src=\"cid:image0\">"));
			assertEquals("prezzi.txt", mp.getBodyPart(3).getFileName());
		}
		assertEquals(2, mail.getReceivedMessagesForDomain("anna@example.com").length + mail.getReceivedMessagesForDomain("mario@example.com").length);
		// There is no order by, which works here only because both rows carry the same text.
		assertEquals("INVIATA Messaggio inviato,INVIATA Messaggio inviato,", righe(
				"select unscstato||' '||unscesito from utenti_newsletter where unsnnewsletter=" + codice));
		assertEquals("INVIATA", riga("select newcesito from newsletter where newncodice=" + codice));
	}

	@Test
	public void aFullySentNewsletterIsListedAndRequeuedWhole() throws Exception {
		String codice = newsletter("Tutta", "x", "", "INVIATA", "anna@example.com", "mario@example.com");
		DesktopNewsletter dn = new DesktopNewsletter();
		JTable inviate = campo(dn, "jTableInviate");
		// AggiornaTabellaInviate is private; it is invoked to fill jTableInviate before a row is
		// selected there.
		Method aggiorna = DesktopNewsletter.class.getDeclaredMethod("AggiornaTabellaInviate");
		aggiorna.setAccessible(true);
		aggiorna.invoke(dn);
		inviate.setRowSelectionInterval(riga(inviate, codice), riga(inviate, codice));
		// jButton5 requeues the whole newsletter: every recipient and the newsletter itself go
		// back to DA INVIARE.
		this.<AbstractButton>campo(dn, "jButton5").doClick();
		assertEquals("DA INVIARE,DA INVIARE,", righe("select unscstato from utenti_newsletter where unsnnewsletter=" + codice));
		// riga joins columns with "|", so the cleared send date shows up as an empty field after
		// the bar.
		assertEquals("DA INVIARE|", riga("select newcesito, newdinvio from newsletter where newncodice=" + codice));
	}

	@Test
	public void requeueOfFailedOnlyLeavesTheSentRecipientsAlone() throws Exception {
		String codice = newsletter("Errori", "x", "", "INVIATA", "anna@example.com", "mario@example.com");
		sql("update utenti_newsletter set unscstato='ERRORI' where unscriferimento='mario@example.com' and unsnnewsletter=" + codice
				+ "; update newsletter set newcesito='ERRORI' where newncodice=" + codice);
		DesktopNewsletter dn = new DesktopNewsletter();
		JTable inviate = campo(dn, "jTableInviate");
		Method aggiorna = DesktopNewsletter.class.getDeclaredMethod("AggiornaTabellaInviate");
		aggiorna.setAccessible(true);
		aggiorna.invoke(dn);
		inviate.setRowSelectionInterval(riga(inviate, codice), riga(inviate, codice));
		// jButton1 requeues only the recipients marked ERRORI; Anna stays INVIATA.
		this.<AbstractButton>campo(dn, "jButton1").doClick();
		assertEquals("anna@example.com INVIATA,mario@example.com DA INVIARE,", righe(
				"select unscriferimento||' '||unscstato from utenti_newsletter where unsnnewsletter=" + codice + " order by 1"));

		// Sending straight through Mailer afterwards proves that only the requeued recipient gets
		// mail.
		Mailer.setMailer(codice, "", "", "", "", host, "hotel", "hotel");
		assertEquals(1, mail.getReceivedMessages().length);
		assertEquals("mario@example.com", mail.getReceivedMessages()[0].getRecipients(Message.RecipientType.TO)[0].toString());
	}

	@Test
	public void aQuoteInTheHotelNameStillSendsTheNewsletter() throws Exception {
		String nome = riga("select name from azienda"), email = riga("select email from azienda");
		// The doubled quote stores a single apostrophe in the company name that the mailer reads.
		sql("update azienda set name='Hotel dell''Angelo', email='info@example.com'");
		String codice = newsletter("Apostrofo", "x", "", "DA INVIARE", "luca@example.com");
		Mailer.setMailer(codice, "", "", "", "", host, "hotel", "hotel");
		// Restored before the assertions, so a failed check still leaves the original company row
		// for the other tests.
		sql("update azienda set name='" + nome.replace("'", "''") + "', email='" + email + "'");
		assertEquals(1, mail.getReceivedMessages().length);
		assertEquals("INVIATA", riga("select unscstato from utenti_newsletter where unsnnewsletter=" + codice));
	}

	@Test
	public void eachRecipientRecordsItsErrorWhenTheServerCannotBeReached() throws Exception {
		String codice = newsletter("Fallita", "x", "", "DA INVIARE", "anna@example.com", "luca@example.com");
		// The second octet is 255, so this address can never equal the random 127.0.x.y host where
		// GreenMail listens.
		Mailer.setMailer(codice, "", "", "", "", "127.255.255.254", "hotel", "hotel");
		// Each recipient gets its own ERRORI row with the generic message, and the newsletter as a
		// whole is marked ERRORI too.
		assertEquals("ERRORI Messaggio non inviato, errore generico.,ERRORI Messaggio non inviato, errore generico.,", righe(
				"select unscstato||' '||unscesito from utenti_newsletter where unsnnewsletter=" + codice));
		assertEquals("ERRORI", riga("select newcesito from newsletter where newncodice=" + codice));
	}

	@Test
	public void deliveryReportListsTheRecipientsWithTheirState() throws Exception {
		String codice = newsletter("Esito", "x", "", "INVIATA", "anna@example.com", "luca@example.com");
		sql("update utenti_newsletter set unscstato='ERRORI' where unscriferimento='luca@example.com' and unsnnewsletter=" + codice);
		EsitoInvio esito = new EsitoInvio();
		// getInvio fills jTable with one row per recipient; columns 4 and 5 hold the address and
		// the state.
		esito.getInvio(codice);
		JTable t = campo(esito, "jTable");
		assertEquals(2, t.getRowCount());
		assertEquals("anna@example.com INVIATA", t.getValueAt(0, 4) + " " + t.getValueAt(0, 5));
		assertEquals("luca@example.com ERRORI", t.getValueAt(1, 4) + " " + t.getValueAt(1, 5));
	}

	/** A newsletter with one utenti_newsletter row per address, all in the given state. */
	static String newsletter(String oggetto, String testo, String allegati, String stato, String... email) {
		// Only testo goes through setSqlString, so oggetto, allegati and the addresses must not
		// contain apostrophes.
		String codice = MyUtility.getCodice("newncodice", "newsletter");
		String cmd = "insert into newsletter values (" + codice + ",'" + oggetto + "','2026/12/01','','" + stato + "','" + oggetto + "','"
				+ MyUtility.setSqlString(testo) + "','" + allegati + "');";
		// The next recipient code is read once and then counted up, since all rows go in a single
		// batch; if it returns 7, three addresses get 7, 8 and 9.
		long id = Long.parseLong(MyUtility.getCodice("unsncodice", "utenti_newsletter"));
		for (String e : email)
			cmd += "insert into utenti_newsletter values (" + (id++) + "," + codice + ",'EMAIL','" + e + "','" + stato + "','','');";
		sql(cmd);
		return codice;
	}

	static void sql(String cmd) {
		// executeTransaction runs the whole batch at once; a true result fails the assertion.
		assertTrue(!MySqlite.getMySqlite().executeTransaction(cmd));
	}

	static String riga(String query) {
		// Only the first row is used, with its columns joined by "|".
		return String.join("|", MyUtility.ExecuteToVector(query)[0]);
	}

	static String righe(String query) {
		// Every row, with columns joined by spaces and each row ending in a comma; two rows give
		// "a b,c d,".
		String s = "";
		for (String[] r : MyUtility.ExecuteToVector(query))
			s += String.join(" ", r) + ",";
		return s;
	}

	/**
	 * Compares the text of column 0, which holds the code in every table searched here; returns
	 * the first match.
	 */
	static int riga(JTable t, String codice) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (codice.equals(t.getValueAt(i, 0).toString()))
				return i;
		return -1;
	}

	@SuppressWarnings("unchecked")
	<T> T campo(Object o, String nome) throws Exception {
		// getDeclaredField looks only at the object's own class, so the field must be declared
		// there and not in a superclass.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Presses the button on the event thread and closes the message boxes it opens, returning their texts. */
	static List<String> premi(AbstractButton b) throws Exception {
		return AppDiProva.rispondi(b::doClick);
	}
}
