/*
 * Sends newsletter e-mails for utenti_newsletter rows in state DA INVIARE or ERRORI, building one
 * multipart MIME message per row from the HTML template model/newsletter1.html and writing each
 * outcome back to the database. main reads -application, -smtp and -news, loads the SMTP user and
 * password from newsletter.ini, then calls sendMsg every 300000 ms. setMailer sets the same static
 * fields and calls sendMsg once. sendMsg uses nl2br to turn the stored text into HTML and collect
 * to fill the template, then marks each recipient row and finally the newsletter.
 */
package newsletter;

import valrera.MyApplication;
import valrera.MySqlite;
import valrera.MyUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class Mailer {


	public static void main(String[] args) {
		System.out.println("Inizio");
		try
		{
			// The app folder (default hotel) gives the database, the template and the SMTP user.
			String application = "hotel";
			// Example: "-news 12" sets _news to "12"; a missing value after -smtp or -news prints
			// a message and returns without sending, while -application without a value keeps
			// hotel.
			for (int i = 0; i < args.length; i++)
			{
				String arg = args[i];
				if (arg.equals("-application") && i + 1 < args.length)
					application = args[++i];
				if (arg.equals("-smtp"))
				{
					i++;
					if (i >= args.length)
					{
						System.out.println("Missing SMTP server ");
						return;
					}
					_smtpHost = args[i];
				}
				if (arg.equals("-news"))
				{
					i++;
					if (i >= args.length)
					{
						System.out.println("Missing newsletter ID");
						return;
					}
					_news = args[i];
				}
			}
			// Called before configPath and applicationPath are read for the ini file and the
			// template.
			MyApplication.getApplication().setAppPath(application);
			Properties ini = new Properties();
			try (FileInputStream iniIn = new FileInputStream(MyApplication.configPath + "newsletter.ini")) {
				ini.load(iniIn);
			}
			_smtpUser = ini.getProperty("smtp.user");
			_smtpPassword = ini.getProperty("smtp.password");
			
			// The loop ends only through an exception, which prints the trace and exits with
			// status 2.
			while (true)
			{
				sendMsg(_news);
				Thread.sleep(300000L);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.exit(2);
		}
		System.exit(0);
	}


	/**
	 * Stores the SMTP settings and the newsletter code in the static fields, then sends once.
	 */
	public static void setMailer(String newsletter, String user, 
			String password, String srv,
			String server, String smtpHost, String smtpUser, String smtpPassword) throws Exception
	{
		_smtpHost = smtpHost;
		_smtpUser = smtpUser;
		_smtpPassword = smtpPassword;
		_news = newsletter;
		Mailer.sendMsg(_news);
	}

	
	public static void sendMsg(String news) throws Exception
	{
		Properties props = new Properties();
		props.put("mail.smtp.host", _smtpHost);
		session = Session.getInstance(props, null);
		String mailer = "Send Mail V1.0 (mailsender.example)";
		boolean error = false;
		String cmd = "";
		// Filled from column 7, which the query always selects as the literal 0.
		int maxRetry = 0;
		InternetAddress[] _toList = null;
		InternetAddress[] _toCC = null;
		String token = "";
		long ID = 0;
		Vector vList = new Vector();
		MimeBodyPart mbpAtt = new MimeBodyPart();
		Message newMessage = new MimeMessage(session);
		String cont = "";
		// Starts as "0" so the IN list is never empty; two rows of newsletter 5 give "0,5,5".
		String codici = "0";
		BufferedReader in = new BufferedReader(new FileReader(MyApplication.applicationPath + File.separator + "model" + File.separator + "newsletter1.html"));
		try
		{
		// Marks the start of the template with a read-ahead limit one larger than the file, so
		// reset can rewind to it before each message.
		in.mark((int) new File(MyApplication.applicationPath + File.separator + "model" + File.separator + "newsletter1.html").length() + 1);

		String nls = MyUtility.getValue("name||' '||city||' '||province||' <'||email||'>'", "datiazienda", "1=1");
				
		// Used when the datiazienda lookup returns "".
		if (nls.equals(""))
			nls = "Assistenza <info@mailsender.example>";
		if (news == null)
			news = "";
		if (news.equals(""))
			cmd = "SELECT unsncodice, '" + nls.replace("'", "''") + "', unscriferimento, '', newcoggetto, newccontenuto, newtallegati, 0, unsnnewsletter from utenti_newsletter, newsletter where unsnnewsletter=newncodice and unscstato in ('DA INVIARE','ERRORI')";
		else
			cmd = "SELECT unsncodice, '" + nls.replace("'", "''") + "', unscriferimento, '', newcoggetto, newccontenuto, newtallegati, 0, unsnnewsletter from utenti_newsletter, newsletter where unsnnewsletter=" + news + " and unsnnewsletter=newncodice and unscstato in ('DA INVIARE','ERRORI')";

		// Columns: 0 recipient row id, 1 sender, 2 TO addresses, 3 CC (always ''), 4 subject, 5
		// body, 6 attachment names, 7 retry count, 8 newsletter code.
		String[][] result = MyUtility.ExecuteToVector(cmd);
		
		for (int i = 0; i < result.length; i++)
		{
			MimeMultipart multipart = new MimeMultipart();		
			ID = Long.parseLong(result[i][0]);
			maxRetry = Integer.parseInt(result[i][7]);
			codici += "," + result[i][8];
			_toList = null;
			_toCC = null;
			// newMessage is reused across rows, so the previous row's recipients are cleared
			// first.
			newMessage.setRecipients(Message.RecipientType.TO, null);
			newMessage.setRecipients(Message.RecipientType.CC, null);

			if (!result[i][2].equals(""))
			{
				vList = new Vector();
				// Addresses are separated by spaces; two tokens become two TO recipients.
				StringTokenizer st = new StringTokenizer(result[i][2], " ");
				while (st.hasMoreTokens())
				{
					token = st.nextToken();
					vList.addElement(new InternetAddress(token));
				}
				_toList = new InternetAddress[vList.size()];
				vList.copyInto(_toList);
				newMessage.setRecipients(Message.RecipientType.TO, _toList);
			}
			if (!result[i][3].equals(""))
			{
				vList = new Vector();
				StringTokenizer st = new StringTokenizer(result[i][3], " ");
				while (st.hasMoreTokens())
				{
					token = st.nextToken();
					vList.addElement(new InternetAddress(token));
				}
				_toCC = new InternetAddress[vList.size()];
				vList.copyInto(_toCC);
				newMessage.setRecipients(Message.RecipientType.CC, _toCC);
			}
			
			String contenuto = result[i][5];
			String newResult = "";
			String path = "";
			int j = 0;
			int indiceStart = 0;
			int indiceEnd = 0;
			
			// local images are embedded as inline parts and referenced by cid; http images are left as they are
			while((indiceStart = contenuto.indexOf("<img src=", indiceEnd)) != -1)
			{
				newResult = newResult + contenuto.substring(indiceEnd, indiceStart);
				// Takes the text between `<img src="` and the next double quote; for `<img
				// src="a.png">` the path is a.png.
				path = contenuto.substring(indiceStart + 10, contenuto.indexOf("\"", indiceStart + 11));

				// Any path containing "http" anywhere keeps its tag unchanged.
				if (path.indexOf("http") != -1)
				{
					indiceEnd = contenuto.indexOf(">", indiceStart) + 1;
					newResult = newResult + contenuto.substring(indiceStart, indiceEnd);
					continue;
				}
				// The whole local tag is replaced, and the Content-ID header set below uses the
				// same name, so the first local image becomes cid:image0.
				newResult = newResult + "<img src=\"cid:image" + j + "\">";
				
				MimeBodyPart messageBodyPart = new MimeBodyPart();
				DataSource fds = new FileDataSource(path);
				messageBodyPart.setDataHandler(new DataHandler(fds));
				messageBodyPart.setHeader("Content-ID","<image" + j + ">");
				multipart.addBodyPart(messageBodyPart);
				
				indiceEnd = contenuto.indexOf(">", indiceStart) + 1;
				j++;
			}
			// Appends the text after the last image tag, or the whole body when there is none.
			newResult = newResult + contenuto.substring(indiceEnd);
			result[i][5] = newResult;
			
			in.reset();
			cont = Mailer.collect(in, result[i][4], nl2br(result[i][5]));
			newMessage.setFrom(new InternetAddress(result[i][1]));
			newMessage.setSubject(result[i][4]);
			newMessage.setSentDate(new Date());
	
			// Parts are added in this order: embedded images, this plain-text notice, the HTML
			// body, then the attachments.
			MimeBodyPart mbp0 = new MimeBodyPart();
			mbp0.setText("Se vedete questo messaggio, dovete passare alla visualizzazione Html per leggere la mail. Grazie");
			multipart.addBodyPart(mbp0);
			
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setDataHandler(new DataHandler(new ByteArrayDataSource(cont, "text/html")));
			multipart.addBodyPart(mbp1);
	
			if (!result[i][6].equals(""))
			{
				vList = new Vector();
				StringTokenizer st = new StringTokenizer(result[i][6], " ");
				while (st.hasMoreTokens())
				{
					token = st.nextToken();
					mbpAtt = new MimeBodyPart();
	
					// Each attachment name is resolved under user.dir, then
					// applicationPath/tmp/news_<newsletter code>.
					FileDataSource fds = new FileDataSource(System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "tmp" + File.separator + "news_" + result[i][8] + File.separator + token);
					mbpAtt.setDataHandler(new DataHandler(fds));
					mbpAtt.setFileName(fds.getName());
	
					multipart.addBodyPart(mbpAtt);
				}
			}
	
			newMessage.setContent(multipart);	
			System.out.println(newMessage.getAllRecipients()[0].toString());
	
			try
			{
				Transport transport = session.getTransport("smtp");
				if (transport == null)
				{
					System.out.println("[MailServices/Sender] Error ! transport is null");
				}
				try
				{
					transport.connect(null, _smtpUser, _smtpPassword);
					newMessage.setHeader("X-Mailer", mailer);
					newMessage.saveChanges();
					transport.sendMessage(newMessage, newMessage.getAllRecipients());
				}
				finally
				{
					transport.close();
				}
	
				cmd = "update utenti_newsletter set unscstato='INVIATA', unscinvio='" + MyUtility.salvaOggi() + "', unscesito = 'Messaggio inviato' where unsncodice = " + ID;
				MySqlite.getMySqlite().executeTransaction(cmd);
				System.out.println("[MailServices/Sender] Query update: " + cmd);
				System.out.println("[MailServices/Sender] Email Ok ID:" + ID);
				// Counts messages sent successfully during the process lifetime.
				inviate++;
			}
			catch(Exception e)
			{
				error = true;
				System.out.println("[MailServices/Sender] Send Exception: " + e.getMessage());
				System.out.println("[MailServices/Sender] Send Exception: " + e.toString());
				System.out.println("[MailServices/Sender] Email NO Ok ID:" + ID);
				e.printStackTrace();
	
				// With the query's 0, the count becomes 1 here, so the ERRORI update is chosen; if
				// the exception has no message, no update runs and the row keeps its state for the
				// next pass.
				maxRetry++;
				if (maxRetry < 3) 
				{
					cmd = "update utenti_newsletter set unscstato='ERRORI', unscinvio='" + MyUtility.salvaOggi() + "', unscesito = 'Messaggio non inviato, errore generico.' where unsncodice = " + ID;
					if(e.getMessage() == null)
						System.out.println("Errore generico ???");
					else
						MySqlite.getMySqlite().executeTransaction(cmd);
				}
				else
				{
					System.out.println("3 errori consecutivi");
					cmd =  "update utenti_newsletter set unscstato='DA INVIARE', unscinvio='" + MyUtility.salvaOggi() + "', unscesito = 'Messaggio non inviato, Mail di notifica inoltrata' where unsncodice = " + ID;
					MySqlite.getMySqlite().executeTransaction(cmd);
				}
			}
			multipart = null;
		}
		
		}
		finally
		{
			in.close();
		}
		// Without a newsletter code every newsletter whose recipients were processed is marked.
		String where = news.equals("") ? " in (" + codici + ")" : " = " + news;
		// A single failed row marks every newsletter in the where clause as ERRORI.
		if (!error)
			cmd =  "update newsletter set newdinvio='" + MyUtility.salvaOggi() + "', newcesito='INVIATA' where newncodice" + where;
		else
			cmd =  "update newsletter set newdinvio='" + MyUtility.salvaOggi() + "', newcesito='ERRORI' where newncodice" + where;
		MySqlite.getMySqlite().executeTransaction(cmd);
		System.out.println("Fine verifica");
	}

	
	public static String collect(BufferedReader in, String subject, String content) throws MessagingException, IOException
	{
		String messaggio = "";
		String copy = "<p align=center><font size=-2>&copy;2006 <a href=\"http://www.mailsender.example\">www.mailsender.example</a></font></p>\n";
		String line = "";

		while ((line = in.readLine()) != null)
		{
			line = MyUtility.replaceAllString(line, "<subject>", subject + "\n");
			line = MyUtility.replaceAllString(line, "<content>", content + "\n");
			line = MyUtility.replaceAllString(line, "</html>", copy + "</html>\n");
			messaggio += line + "\n";
		}
		return messaggio;
	}

	
	/**
	 * Turns each newline into <br>; null becomes "".
	 */
	public static String nl2br(String text)
	{
		if (text != null)
			text = MyUtility.replaceAllString(text, "\n", "<br>");
		else
			text = "";
		System.out.println("Dopo nl2br: " + text);
		return text;
	}
	

	/**
	 * Static state shared by main, setMailer and sendMsg; sendMsg replaces session on each call.
	 */
	private static Session session = null;
	private static String _smtpHost = null;
	private static String _smtpUser = null;
	private static String _smtpPassword = null;
	private static String _news = null;
	private static int inviate = 0;
}
