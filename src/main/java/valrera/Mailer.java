package valrera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Classe per inviare mail con eventuali allegati specificandone il path
 */
public class Mailer {

  public static void main(String args[]) {
  }

  private String collect(BufferedReader in, String subject, String content) throws MessagingException,
      IOException {
    String messaggio = "";
    String copy = "<p align=center><font size=-2>&copy;" + MyUtility.getAnnoCorrente()
        + " <a href=\"http://www.azienda.example\">www.azienda.example</a></font></p>\n";
    String line;
    while ((line = in.readLine()) != null) {
      line = MyUtility.replaceAllString(line, "<subject>", subject + "\n");
      line = MyUtility.replaceAllString(line, "<content>", content + "\n");
      line = MyUtility.replaceAllString(line, "</html>", copy + "</html>\n");
      messaggio += line + "\n";
    }
    return messaggio;
  }

  /**
   * Null becomes an empty string; each newline becomes <br>.
   */
  private String nl2br(String s) {
    if (s != null)
      s = MyUtility.replaceAllString(s, "\n", "<br>");
    else
      s = "";
    System.out.println("Dopo nl2br: " + s);
    return s;
  }

  private Session session = null;
  private String smtpHost = null;
  private String smtpUser = null;
  private String smtpPassword = null;

  public Mailer(String sHost, String sUser, String sPwd) {
    smtpHost = sHost;
    smtpUser = sUser;
    smtpPassword = sPwd;
  }

  public boolean send(String[] toAddressesList, String ccToAddressesList[], String subject,
      String body, String[] attFilePath) throws Exception {
    // create some properties and get the default Session
    boolean result = false;
    Properties props = new Properties();
    props.put("mail.smtp.host", smtpHost);
    props.put("mail.debug", "false");
    props.put("mail.smtp.auth", "true");
    // A session of its own: the shared default one would keep the first caller's properties.
    session = Session.getInstance(props, null);
    session.setDebug(false);
    session.setPasswordAuthentication(new URLName("smtp", smtpHost, 25, "INBOX", smtpUser,
        smtpPassword), new PasswordAuthentication(smtpUser, smtpPassword));

    String mailer = "Send Mail V1.0 (azienda.example)";
    String cont = "";
    InternetAddress[] _toList = null;
    InternetAddress[] _toCC = null;
    Vector<InternetAddress> vList = new Vector<InternetAddress>();
    MimeBodyPart mbpAtt = new MimeBodyPart();
    // create a message
    Message newMessage = new MimeMessage(session);
    // The HTML part is this page with the body, images rewritten, in place of <content>.
    BufferedReader in = new BufferedReader(new StringReader("<html><body><content></body></html>"));
    String from = MyUtility.getValue(
        "name||' '||city||' '||province||' <'||email||'>'", "datiazienda", "1=1");
    // The sender is built from the company record; the fixed address is used only when that query
    // returns an empty string.
    if (from.equals(""))
      from = "Assistenza <info@azienda.example>";
    // When both recipient lists are null nothing is built or sent and false is returned.
    if ((toAddressesList != null) || (ccToAddressesList != null)) {
      Multipart multipart = new MimeMultipart();
      // prepara TO-Addresses
      _toList = null;
      _toCC = null;
      if (toAddressesList != null) {
        if (toAddressesList.length > 0) {
          vList = new Vector<InternetAddress>();
          for (int i = 0; i < toAddressesList.length; i++)
            vList.addElement(new InternetAddress(toAddressesList[i]));
          _toList = new InternetAddress[vList.size()];
          vList.copyInto(_toList);
          newMessage.setRecipients(Message.RecipientType.TO, _toList);
        }
      }
      // prepara CC-Addresses
      if (ccToAddressesList != null) {
        if (ccToAddressesList.length > 0) {
          vList = new Vector<InternetAddress>();
          for (int i = 0; i < ccToAddressesList.length; i++)
            vList.addElement(new InternetAddress(ccToAddressesList[i]));
          _toCC = new InternetAddress[vList.size()];
          vList.copyInto(_toCC);
          newMessage.setRecipients(Message.RecipientType.CC, _toCC);
        }
      }
      // riprendo il contenuto del messaggio per cercare le immagini
      String contenuto = body;
      // inizializzo il campo contenuto
      String newResult = "";
      // inizializzo il campo path
      String path = "";
      // inizializzo l'indice per i tag img
      int j = 0;
      // inizializzo l'indice INIZIO ricerca tag img
      int indiceStart = 0;
      // inizializzo l'indice FINE ricerca tag img
      int indiceEnd = 0;
      // Each "<img src=" is checked; the path starts 10 characters in, past the quote, e.g. <img
      // src="a.png"> gives "a.png". Paths containing "http" are kept as they are; the rest become
      // cid:image0, cid:image1 and so on, each attached as an inline part with the matching
      // Content-ID.
      while ((indiceStart = contenuto.indexOf("<img src=", indiceEnd)) != -1) {
        newResult += contenuto.substring(indiceEnd, indiceStart);
        path = contenuto.substring(indiceStart + 10, contenuto.indexOf("\"", indiceStart + 11));
        if (path.indexOf("http") != -1) {
          indiceEnd = contenuto.indexOf(">", indiceStart) + 1;
          newResult += contenuto.substring(indiceStart, indiceEnd);
        }
        else {
          newResult += "<img src=\"cid:image" + j + "\">";
          // inizializzo il messageBodyPart
          MimeBodyPart messageBodyPart = new MimeBodyPart();
          // inizializzo il file data source
          DataSource fds = new FileDataSource(path);
          // setto il messageBodyPart a seconda del file data source
          messageBodyPart.setDataHandler(new DataHandler(fds));
          // setto l'header part del messageBodyPart
          messageBodyPart.setHeader("Content-ID", "<image" + j + ">");
          // aggiungo il messageBodyPart al "multipart" set
          multipart.addBodyPart(messageBodyPart);
          // determino indice per l'immagine successiva
          indiceEnd = contenuto.indexOf(">", indiceStart) + 1;
          j++;
        }
      }
      // appendo il resto del testo
      newResult += contenuto.substring(indiceEnd);
      // l'originale contenuto si aggiorna con il nuovo
      body = newResult;
      if (cont.equals(""))
        cont = collect(in, subject, nl2br(body));
      // set From, Subject & Sent date
      newMessage.setFrom(new InternetAddress(from));
      newMessage.setSubject(subject);
      newMessage.setSentDate(new Date());
      // create and fill the message body part
      MimeBodyPart mbp0 = new MimeBodyPart();
      // This plain-text part uses the original body, still holding the original img tags, not the
      // rewritten one.
      mbp0.setText(contenuto);
      // add message body part to multipart set
      multipart.addBodyPart(mbp0);
      // create and insert the body of mail
      MimeBodyPart mbp1 = new MimeBodyPart();
      mbp1.setDataHandler(new DataHandler(new ByteArrayDataSource(cont, "text/html")));
      // Aggiungo il tutto al multipart set
      multipart.addBodyPart(mbp1);
      // create and insert the attachment
      if (attFilePath != null) {
        if (attFilePath.length > 0) {
          for (int i = 0; i < attFilePath.length; i++) {
            mbpAtt = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(attFilePath[i]);
            mbpAtt.setDataHandler(new DataHandler(fds));
            // The attachment is named by the file name alone, without its directory.
            mbpAtt.setFileName(fds.getName());
            multipart.addBodyPart(mbpAtt);
          }
        }
      }
      newMessage.setContent(multipart);
      if (newMessage.getAllRecipients() != null)
        System.out.println(newMessage.getAllRecipients()[0].toString());
      // now send the message
      Transport transport = null;
      try {
        transport = session.getTransport("smtp");
        if (transport == null) {
          System.out.println("[MailServices/Sender] Error ! transport is null");
        }
        transport.connect(smtpHost, smtpUser, smtpPassword);
        newMessage.setHeader("X-Mailer", mailer);
        transport.sendMessage(newMessage, newMessage.getAllRecipients());
        System.out.println("[MailServices/Sender] Email Ok");
        result = true;
      }
      catch (Exception e) {
        System.out.println("[MailServices/Sender] Send Exception: " + e.getMessage());
        System.out.println("[MailServices/Sender] Send Exception: " + e.toString());
        e.printStackTrace();
        MyUtility.MsgBox(0,
            "Errore nell'invio del messaggio\n" + e.toString(), "Errore");
      }
      finally {
        if (transport != null) {
          try {
            transport.close();
          }
          catch (MessagingException e) {
            e.printStackTrace();
          }
        }
      }
      Multipart mp = null;
    }
    in.close();
    return result;
  }
}
