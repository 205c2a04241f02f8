/*
 * Builds a one-page estimate PDF for the estimation whose id is passed as text, then opens it with
 * MyUtility.OpenPDF. StampaDocumento reads the joined estimation and customer row, the company
 * data and a title template chosen by the customer's language. It then writes a footer, the header
 * table from loadHeader and the note paragraph into the docs folder under the working directory.
 * The fonts live in static fields that StampaDocumento fills, so loadHeader and loadFooter need it
 * to have run first, and every instance shares them.
 */
package valrera;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.xml.XmlPeer;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class StampaPreventivo extends StampaPDF {

    static HashMap tagmap = null;
    static XmlPeer peer = null;

    static BaseFont helvetica = null;

    static Font font = null;

    static Font font9 = null;

    static Color titolo = new Color(206, 223, 187);
    static Color white = new Color(255, 255, 255);

    /**
     * Returns true once the PDF is closed and handed to the viewer. Any exception, including a
     * non-numeric id rejected by Long.parseLong, closes the output stream if it is open, prints
     * the error and returns false. When the query finds no row, the customer fields and date stay
     * empty and lingua stays ITALIANO.
     */
    public boolean StampaDocumento(String reservation) {
        FileOutputStream out = null;
        try {
            //creo le varie celle per la formattazione del documento. N.B. servono per le varie tabelle...
            helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
            font = new Font(helvetica, 12, Font.NORMAL);
            font9 = new Font(helvetica, 9, Font.NORMAL);

            //dichiarazione variabili
            String type = "PREVENTIVO", date = "", lingua = "ITALIANO", nome = "", cognome = "", via = "", cap = "", city = "", pariva = "", note = "";

            String cmdRes = "", clienteStr, datistruttura;

            // Parsing to long first means only a number reaches the SQL text. trim accepts
            // surrounding spaces, and a non-numeric value throws and makes the method return
            // false.
            long idEstimation = Long.parseLong(reservation.trim());
            cmdRes = "select * from estimation r, customer c where r.idcustomer=c.idcustomer and idestimation=" + idEstimation;


            if (!cmdRes.equals("")) {
                TableResult rSet = null;
                rSet = MySqlite.getMySqlite().query(cmdRes);
                if (MySqlite.getRowsNumber(rSet) > 0) {
                    //prelevo dalla tabella estimation i dati principali
                    date = MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 5));
                    note = MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 18));
                    //prelevo dalla tabella customer i dati del cliente del preventivo.
                    nome = MySqlite.getCharFieldValue(rSet, 0, 22);
                    cognome = MySqlite.getCharFieldValue(rSet, 0, 23);
                    via = MySqlite.getCharFieldValue(rSet, 0, 28);
                    cap = MySqlite.getCharFieldValue(rSet, 0, 29);
                    city = MySqlite.getCharFieldValue(rSet, 0, 30);
                    lingua = MySqlite.getCharFieldValue(rSet, 0, 32);
                    pariva = MySqlite.getCharFieldValue(rSet, 0, 37);
                }
            }

            //recupero l'anno di riferimento del documento
            int year = MyUtility.getDateElement(2, date); //recupero dalla data del documento l'anno

            // The customer block spans three lines. pariva follows its label directly, with no
            // space between them.
            clienteStr = nome + " " + cognome + "\nVia/Piazza " + via + "\n" + cap + " " + city + "\n" + "C.I.- P.IVA" + pariva;

            //prelevo i dati sulla struttura presenti in datiazienda
            datistruttura = MyUtility.getValue("name||' '||sname||'\n'||street||'\n'||cap||' '||city||' '||province", "datiazienda", "1=1");

            // A missing or blank language falls back to ITALIANO before the title template is
            // looked up.
            if (lingua == null || lingua.trim().equals("")) {
                lingua = "ITALIANO";
            }

            // Quotes in the language are doubled before it goes into the SQL literal. In the
            // template title, <numero> becomes the raw id string and <data> becomes the formatted
            // date.
            String oggetto = MyUtility.getValue("titolo", "modelli_documenti", "lingua='" + escapeQuotes(lingua) + "' and gruppo='PREVENTIVO'");
            if (oggetto != null) {
                oggetto = MyUtility.replaceAllString(oggetto, "<numero>", reservation);
                oggetto = MyUtility.replaceAllString(oggetto, "<data>", date);
            }


            // The note was already passed through getSqlString when it was read, and it goes
            // through it a second time here.
            String conferma = MyUtility.getSqlString(note);
            Paragraph prf = new Paragraph(conferma, font);

            // For example, an id of " 42 " gives PREVENTIVONR42DEL followed by the year and .pdf.
            // FileOutputStream overwrites any existing file with that name.
            String nomefile = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs" + File.separator + type + "NR" + reservation.trim() + "DEL" + year + ".pdf";

            Document document = new Document(PageSize.A4, 30, 30, 30, 30);
            out = new FileOutputStream(nomefile);
            PdfWriter.getInstance(document, out);
            // The footer text is the company data read from datiazienda; set before open() so the
            // first page has it too.
            document.setFooter(new HeaderFooter(new Paragraph(datistruttura), false));  /* bottom-line */
            document.open();
            String datidocumento = "\n" + oggetto;
            PdfPTable header = loadHeader(clienteStr, datidocumento, "");
            // loadHeader returns null when any step fails, including loading the logo image. That
            // null becomes an exception here, so the catch block reports the failure and returns
            // false.
            if (header == null) {
                throw new Exception("Intestazione non creata");
            }
            document.add(header);
            if (prf != null) {
                document.add(prf);
            }

            // Five blank paragraphs add vertical space below the note.
            document.add(new Paragraph(" "));
            document.add(new Paragraph(" "));
            document.add(new Paragraph(" "));
            document.add(new Paragraph(" "));
            document.add(new Paragraph(" "));


            document.newPage();
            conferma = null;
            document.close();

            // The document is closed before the file goes to the viewer, so the viewer gets a
            // finished PDF.
            MyUtility.OpenPDF("VISUALIZZA", nomefile);

            return true;
        } catch (Exception e) {
            if (out != null) try { out.close(); } catch (Exception c) { }
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
    }

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal; for example it's
     * becomes it''s. A null value is returned as null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Constructs a PDF-header table
     */
    public static PdfPTable loadHeader(String cliente, String datidocumento, String pagina) {
        final int NumColumns = 4;
        PdfPTable datatable = null;



        try {
            // create a table of NumColumns columns
            datatable = new PdfPTable(NumColumns);

            // set table's horizontal and vertical padding
            datatable.getDefaultCell().setPadding(2);

            // The four widths are equal relative shares. With setWidthPercentage(100), the table
            // fills the width between the page margins.
            int[] headerwidths = {25, 25, 25, 25}; // percentage

            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100); // percentage

            datatable.getDefaultCell().setBorderWidth(0);  //nessun bordo
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            //logo
            Image jpg = Image.getInstance(MyApplication.applicationPath + "/images/logo_indirizzo.jpg");
            // The logo path is relative to the working directory. The image is scaled to half size
            // and fills the whole first row across all four columns.
            jpg.scalePercent(50);  //per stampa in verticale
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(jpg);


            // spacer
            String testata = "";
            // Each addCell copies the default cell's settings at the moment it is called, so
            // colspan and alignment must be set before every add. This empty left-aligned cell
            // takes a full row.
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testata, font));

            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setColspan(2);

            // A blank two-column cell pushes the customer block into the right half of the row.
            datatable.addCell(new Paragraph(" ", font));

            //cliente
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(cliente, font));

            // The document data takes three columns and the page text the fourth, completing a
            // four-column row.
            datatable.getDefaultCell().setColspan(3);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(datidocumento, font));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(pagina, font));

            // spacer
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(6);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));

            // spacer
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(6);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets null rather than a partly built table.
            datatable = null;
        }
        return datatable;
    }

    /**
     * Returns one full-width, borderless, centred cell in the 9-point font. Unlike loadHeader, it
     * returns the table built so far even when an exception is caught. font9 must already be set
     * by StampaDocumento.
     */
    public static PdfPTable loadFooter(String finepagina) {
        final int NumColumns = 1;
        PdfPTable datatable = null;

        try {
            // create a table of NumColumns columns
            datatable = new PdfPTable(NumColumns);

            // set table's horizontal and vertical padding
            datatable.getDefaultCell().setPadding(2);

            int[] headerwidths = {100}; // percent

            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);

            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.getDefaultCell().setBorderWidth(0);  //nessun bordo
            datatable.addCell(new Paragraph(finepagina, font9));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datatable;
    }
}
