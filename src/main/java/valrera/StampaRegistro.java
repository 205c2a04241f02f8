/*
 * Produces attendance-register PDFs. StampaRegistro(dal) queries the notification records checked
 * in from the first day of that date's year up to the date. It lays them out in a seven-column
 * table under a header from loadHeader and writes them to a temporary file in docs, leaving its
 * path in nomefile. StampaFattureFromTable calls it once per row of a Swing table, with riepilogo
 * set so no viewer opens for each file. It collects each nomefile and passes the list, plus a
 * yearly summary file name, to Concatenate.ConcFile, then opens the summary. The static fonts are
 * set by StampaRegistro and read by loadHeader.
 */
package valrera;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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

import javax.swing.JTable;

public class StampaRegistro extends StampaPDF {

    /**
     * StampaFattureFromTable sets this to true and nothing resets it. After that, every
     * StampaRegistro call on the same instance also skips opening the viewer.
     */
    boolean riepilogo = false;

    /**
     * Holds the absolute path of the most recent temporary register file. StampaFattureFromTable
     * reads it right after each StampaRegistro call, so calls on one instance must not overlap.
     */
    String nomefile = "";
    static HashMap tagmap = null;
    static XmlPeer peer = null;

    static BaseFont helvetica = null;

    static Font font = null;

    static Font font9 = null;

    static Font font8 = null;
    /**
     * titolo and white are the same colour, so header cells get a white background.
     */
    static Color titolo = new Color(255, 255, 255);
    static Color white = new Color(255, 255, 255);

    /**
     * Returns true once the file is written, and opened unless riepilogo is set. Any exception,
     * such as a failure to create the temporary file, closes the stream if it is open, prints the
     * error and returns false.
     */
    public boolean StampaRegistro(String dal) {
        FileOutputStream out = null;
        try {
            //creo le varie celle per la formattazione del documento. N.B. servono per le varie tabelle...
            helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
            font = new Font(helvetica, 12, Font.NORMAL);
            font9 = new Font(helvetica, 9, Font.NORMAL);
            font8 = new Font(helvetica, 8, Font.NORMAL);

            //variabili

            String dalla = MyUtility.getData(dal);
            int sRows = 0;
            //Celle del registro
            PdfPTable numeri = new PdfPTable(1);
            numeri.getDefaultCell().setPadding(2);
            int[] headerwidths = {100}; // percentage
            numeri.setWidths(headerwidths);
            numeri.setWidthPercentage(10); // percentage
            numeri.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            numeri.getDefaultCell().setBackgroundColor(titolo);
            numeri.addCell(new Paragraph("\nN.\n\n", font8));
            numeri.getDefaultCell().setColspan(1);
            numeri.getDefaultCell().setBackgroundColor(white);
            numeri.getDefaultCell().setBorderWidth(1);
            //numero di righe desiderate
            for (int i = 1; i < 26; i++) {
                numeri.addCell(new Paragraph("" + i, font9));
            }
            numeri.getDefaultCell().setBackgroundColor(white);   //ripristino lo sfondo bianco con i bordi !!!
            // With one header row set, PdfPTable repeats that row at the top of each page the
            // table runs onto.
            numeri.setHeaderRows(1);

            //TABELLA
            PdfPTable registro = new PdfPTable(7);
            registro.getDefaultCell().setPadding(2);
            // The widths are relative and sum to 92, so the name column gets 20/92 of the width
            // and each of the others 12/92.
            int[] headwidths = {12, 12, 12, 12, 12, 20, 12};
            registro.setWidths(headwidths);
            registro.setWidthPercentage(100); // percentage
            registro.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            registro.getDefaultCell().setBackgroundColor(titolo);
            registro.addCell(new Paragraph("Nr. PS.", font9));
            registro.addCell(new Paragraph("Nr. Prg.", font9));
            registro.addCell(new Paragraph("Stanza", font9));
            registro.addCell(new Paragraph("Arrivo", font9));
            registro.addCell(new Paragraph("Partenza", font9));
            registro.addCell(new Paragraph("Nome Cognome", font9));
            registro.addCell(new Paragraph("Nazione/Prov", font9));
            registro.getDefaultCell().setColspan(1);
            registro.getDefaultCell().setBackgroundColor(white);
            // The row of column titles repeats on every page the register spans.
            registro.setHeaderRows(1);

            //recupero l'anno di riferimento dalla data
            int anno = MyUtility.getDateElement(0, dalla);

            // Selected columns by index: 0 check_in, 1 idreservation, 2 check_out, 3 sname joined
            // to name, 4 nrregistro, 5 nr, 6 origin. Origin is prov_of_birth when nat_of_birth
            // equals the fixed code, otherwise '* ' followed by the nation's targa. BETWEEN
            // includes both bounds, the quotes in dalla are doubled, and rows are sorted by nr and
            // then sname.
            String cmd = "select check_in, idreservation, check_out, s.sname||' '||s.name, nrregistro, nr, " +
                    "CASE WHEN s.nat_of_birth = '100000100' THEN s.prov_of_birth ELSE '* ' || n.targa END " +
                    "from schedanotifica s " +
                    "LEFT JOIN customer c ON s.idcustomer=c.idcustomer " +
                    "LEFT JOIN nazioni n ON s.nat_of_birth = n.cod_nazione " +
                    "WHERE check_in between '" + anno + "/01/01' and '" + escapeQuotes(dalla) + "' order by nr asc, s.sname asc";



            if (!cmd.equals("")) {
                TableResult rSet = null;
                rSet = MySqlite.getMySqlite().query(cmd);
                if (MySqlite.getRowsNumber(rSet) > 0) {

                    for (int i = 0; i < MySqlite.getRowsNumber(rSet); i++) {
                        sRows++;
                        // Looks up the room with a separate query for each row, keyed on the
                        // reservation id from column 1. The id goes into the where clause
                        // unquoted.
                        String room = MyUtility.getValue("idrooms", "reservation", "idreservation=" + MySqlite.getCharFieldValue(rSet, i, 1));

                        // Alignment is switched before each addCell because the default cell's
                        // settings are copied when a cell is added. Numbers are right-aligned, the
                        // room, dates and origin centred, and the name left-aligned.
                        registro.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
                        // Column 5 (nr) goes under Nr. PS. and column 4 (nrregistro) under Nr.
                        // Prg. The cells follow the header order, not the select order.
                        registro.addCell(new Paragraph("" + MySqlite.getCharFieldValue(rSet, i, 5), font9));
                        registro.addCell(new Paragraph("" + MySqlite.getCharFieldValue(rSet, i, 4), font9));
                        registro.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                        registro.addCell(new Paragraph("" + room, font8));
                        registro.addCell(new Paragraph(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 0)), font8));
                        registro.addCell(new Paragraph("" + MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 2)), font8));
                        registro.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                        registro.addCell(new Paragraph("" + MySqlite.getCharFieldValue(rSet, i, 3), font8));
                        registro.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                        registro.addCell(new Paragraph("" + MySqlite.getCharFieldValue(rSet, i, 6), font8));
                    }
                }
            }

            //creo un nuovo file temporaneo
            String dirTMP = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs";
            // This name is only a prefix. createTempFile adds a unique part before .pdf, so
            // repeated runs for the same date never overwrite each other.
            nomefile = "REGISTROPRESENZE_DEL_" + MyUtility.getDataMeno(dal);
            File dir;
            // The docs folder must already exist, otherwise createTempFile throws and the method
            // returns false. deleteOnExit removes the file only when the JVM exits, so the file
            // remains available for concatenation until then.
            File temp = File.createTempFile(nomefile, ".pdf", dir = new File(dirTMP)); //solo temp !!!!!
            temp.deleteOnExit();
            Document document = new Document(PageSize.A4, 30, 30, 30, 30);
            out = new FileOutputStream(temp);
            PdfWriter.getInstance(document, out);

            // nomefile is replaced by the full temporary path, which is the value
            // StampaFattureFromTable collects.
            nomefile = temp.getAbsolutePath();
            document.open();
            String datadocumento = dal;

            int pagina = 0, pagine = 1;

            // The header goes first, followed by the register table, whose repeated first row
            // carries the column titles onto later pages.
            document.add(loadHeader("", "", "Pg: " + pagina + "/" + pagine, datadocumento));
            document.add(registro);

            document.newPage();
            document.close();
            //apro il file pdf solo se non è in riepilogo
            if (riepilogo == false) {
               MyUtility.OpenPDF("VISUALIZZA", nomefile);
            }



            return true;
        } catch (Exception e) {
            if(out!=null){
                try{ out.close(); }catch(java.io.IOException ce){ }
            }
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
    }

    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Constructs a PDF-header table
     */
    public static PdfPTable loadHeader(String cliente, String nrdocumento, String pagina, String data) {
        final int NumColumns = 4;
        PdfPTable datatable = null;

        try {
            // create a table of NumColumns columns
            datatable = new PdfPTable(NumColumns);

            // set table's horizontal and vertical padding
            datatable.getDefaultCell().setPadding(2);
            // Every cell is borderless. With colspan 4, each added cell fills a whole row, giving
            // in order two spacers, the title, the date line, a spacer, the logo and a final
            // spacer.
            datatable.getDefaultCell().setBorderWidth(0);

            int[] headerwidths = {25, 25, 25, 25}; // percentage

            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100); // percentage

            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));  // spacer

            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));  // spacer

            //Intestazione
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(new Paragraph("REGISTRO PRESENZE", font));
            //data rilevazione
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(new Paragraph("Data rilevazione: " + data, font));

            // spacer
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));

            //logo
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            // The logo is added at its natural size, and its path is relative to the working
            // directory.
            Image jpg = Image.getInstance(MyApplication.applicationPath + "/images/logo.jpg");
            datatable.addCell(jpg);
            datatable.getDefaultCell().setColspan(1);
            datatable.getDefaultCell().setBorderWidth(0);


            // spacer
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));


        } catch (Exception e) {
            // On failure the exception is printed and the table built so far is returned, not
            // null.
            e.printStackTrace();
        }
        return datatable;
    }

    /**
     * After a message box, returns false as soon as one register fails; files already made are
     * removed only by deleteOnExit. Otherwise it concatenates the files, opens the summary and
     * returns true.
     */
    public boolean StampaFattureFromTable(JTable tabella) {
        try {
            //file di riepilogo
            riepilogo = true;

            int rows = tabella.getRowCount(); //righe della tabella
            // There is one slot per table row plus a last slot for the summary path.
            String concfile[] = new String[rows + 1];  //per aggiungere il nome del file di riepilogo
            String data = "";
            int anno = 0;
            //un registro per ogni riga della tabella
            for (int i = 0; i < rows; i++) {

                //prendo la data all'interno della tabella
                anno = Integer.parseInt(tabella.getValueAt(i, 1).toString().substring(6, 10));
                // Column 1 must hold a string whose characters 6 to 9 are the four-digit year read
                // by substring(6, 10). A shorter value or non-digits throws, and the method
                // returns false.
                data = tabella.getValueAt(i, 1).toString();
                System.out.println("Generazione Registro Presenze: " + data + " / " + anno);
                // Each call writes a temporary register file and leaves its path in nomefile,
                // which is saved into concfile just below.
                if (!StampaRegistro(data)) {
                    MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
                    return false;
                }
                //salvo il nome del file pdf generato
                concfile[i] = nomefile;
            }

            if (concfile != null) {
                //Stampo in un unico file tutti i files generati, salvandoli con l'anno di riferimento
                String fileriepilogo = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs" + File.separator + "RiepilogoRegistroPresenze_" + anno + ".pdf";
                concfile[rows] = fileriepilogo;
                Concatenate.ConcFile(concfile);
                System.out.println("Documento Riepilogo: " + fileriepilogo);
                MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo generato", "Stampa Riepiloghi");
                // The summary is opened here directly, since riepilogo stopped each register from
                // being opened on its own.
                MyUtility.OpenPDF("VISUALIZZA", fileriepilogo);

                return true;
            } else {
                MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
                return true;
            }

        } catch (Exception e) {
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());

            return false;
        }
    }
}
