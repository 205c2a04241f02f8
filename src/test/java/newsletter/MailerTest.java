/*
 * Integration tests for the command-line newsletter sender and for the notification card mailer.
 * setUp creates a test application and clears its database. It points smtp_server at a random
 * loopback host and writes SMTP credentials to newsletter.ini. It starts GreenMail on port 25 of
 * that host and inserts one card dated 2026/12/17. Mailboxes are purged before each test, so
 * counts of received messages cover that test alone.
 */
package newsletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import valrera.AppDiProva;
import valrera.InvioSchedaNotifica;
import valrera.MyApplication;
import valrera.MyDesktop;
import valrera.MyUtility;

/**
 * The command-line newsletter sender and the card mailer (valrera.Mailer as InvioSchedaNotifica uses it),
 * against an in-test GreenMail on port 25 of a loopback address of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a failed card mail is the first mail of the run
public class MailerTest {

	static GreenMail mail;
	static String app;
	/**
	 * The third part runs from 1 to 250 and the fourth from 2 to 251, so the address is never in
	 * 127.0.0.x.
	 */
	static String host = "127.0." + (1 + (int) (Math.random() * 250)) + "." + (2 + (int) (Math.random() * 250));

	@BeforeClass
	public static void setUp() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
		MyUtility.setConfigValue("smtp_server", host);
		Properties ini = new Properties();
		ini.setProperty("smtp.user", "hotel");
		ini.setProperty("smtp.password", "hotel");
		try (FileOutputStream out = new FileOutputStream(MyApplication.configPath + "newsletter.ini")) {
			ini.store(out, null);
		}
		mail = new GreenMail(new ServerSetup(25, host, "smtp"));
		// The mail user's login and password match the ones written to newsletter.ini and passed
		// to setMailer.
		mail.setUser("hotel@localhost", "hotel", "hotel");
		mail.start();
		MyDesktop.getDeskTop(true);
		NewsletterTest.sql("insert into schedanotifica (nr, progr, datascheda, name, sname, check_in, check_out, nrregistro) "
				+ "values (7,1,'2026/12/17','Mario','Rossi','2026/12/17','2026/12/20',1)");
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
	}

	@Before
	public void svuota() throws Exception {
		mail.purgeEmailFromAllMailboxes();
	}

	@Test
	public void commandLineSenderSendsThePendingRecipientsWithTheAppFolderSettings() throws Exception {
		String codice = NewsletterTest.newsletter("Da shell", "Ciao", "", "DA INVIARE", "anna@example.com");
		// The existing recipient is marked INVIATA and a second one is added as DA INVIARE, so
		// only luca should get a message.
		NewsletterTest.sql("update utenti_newsletter set unscstato='INVIATA' where unsnnewsletter=" + codice
				+ ";insert into utenti_newsletter values (9901," + codice + ",'EMAIL','luca@example.com','DA INVIARE','','')");
		// Mailer.main runs on a daemon thread, and the test polls at most 100 times, 100 ms apart,
		// until the newsletter's newcesito becomes INVIATA.
		Thread shell = new Thread(() -> Mailer.main(new String[] { "-smtp", host, "-news", codice, "-application", app }));
		shell.setDaemon(true);
		shell.start();
		for (int i = 0; i < 100 && !"INVIATA".equals(MyUtility.getValue("newcesito", "newsletter", "newncodice=" + codice)); i++)
			Thread.sleep(100);
		assertEquals("INVIATA,INVIATA,", NewsletterTest.righe("select unscstato from utenti_newsletter where unsnnewsletter=" + codice));
		MimeMessage[] arrivati = mail.getReceivedMessages();
		assertEquals(1, arrivati.length);
		assertEquals("luca@example.com", arrivati[0].getAllRecipients()[0].toString());
		// Body part 1 of the multipart message holds the newsletter text.
		assertTrue(GreenMailUtil.getBody(((MimeMultipart) arrivati[0].getContent()).getBodyPart(1)).contains("Ciao"));
	}

	@Test
	public void cardFailureIsReportedAloneAndANewsletterStillGoesOutInTheSameRun() throws Exception {
		// No server is listening at this address, so the card send fails. smtp_server is restored
		// straight after the click, before any assertion can stop the test.
		MyUtility.setConfigValue("smtp_server", "127.255.255.254");
		InvioSchedaNotifica invio = new InvioSchedaNotifica();
		this.<JTextField>campo(invio, "jTextField1").setText("17/12/2026");
		List<String> box = NewsletterTest.premi(campo(invio, "jButton1"));
		MyUtility.setConfigValue("smtp_server", host);
		assertEquals(1, box.size());
		assertTrue(box.get(0), box.get(0).startsWith("Errore nell'invio del messaggio\n"));

		String codice = NewsletterTest.newsletter("Dopo la scheda", "x", "", "DA INVIARE", "anna@example.com");
		// A newsletter sent in the same JVM right after the failed card must still go out. Exactly
		// one message arrives, so the failed card was not delivered later.
		Mailer.setMailer(codice, "", "", "", "", host, "hotel", "hotel");
		assertEquals("INVIATA", MyUtility.getValue("unscstato", "utenti_newsletter", "unsnnewsletter=" + codice));
		assertEquals(1, mail.getReceivedMessages().length);
	}

	@Test
	public void cardMailArrivesWithItsAttachment() throws Exception {
		InvioSchedaNotifica invio = new InvioSchedaNotifica();
		// The date matches the card inserted in setUp.
		this.<JTextField>campo(invio, "jTextField1").setText("17/12/2026");
		assertEquals("[Messaggio inviato correttamente]", NewsletterTest.premi(campo(invio, "jButton1")).toString());
		MimeMessage scheda = mail.getReceivedMessages()[0];
		assertEquals("notifiche@azienda.example", scheda.getAllRecipients()[0].toString());
		MimeMultipart parti = (MimeMultipart) scheda.getContent();
		assertEquals("encodedcsv.txt", parti.getBodyPart(2).getFileName());
		// Part 2 is the attachment; its Base64 body is decoded, and the first 20 characters are
		// "HOTEL01", a tab, "7", a tab and the card date.
		assertEquals("HOTEL01\t7\t2026/12/17", new String(java.util.Base64.getMimeDecoder().decode(
				GreenMailUtil.getBody(parti.getBodyPart(2)).trim())).substring(0, 20));
	}

	@SuppressWarnings("unchecked")
	<T> T campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
