/*
 * Builds bilingual guest registration cards (schede di notifica) as PDF tables with the
 * com.lowagie iText API, from rows of the schedanotifica table joined with customer, country and
 * document-type data. StampaSchedaNotifica prints one scheda twice on a temporary A4 file and
 * opens it unless riepilogo is set. StampaFattureFromTable runs it for each row of a JTable and
 * passes the collected paths to Concatenate for a summary. stampaElencoSchede instead stacks
 * several schede as half-page or full-page cells of a single document. In each path getSchedaById
 * loads the head guest and companions and picks loadScheda or loadSchedaGrp, both of which nest
 * the tabellaDati grid, using the static fonts that an entry point must create first.
 */
package valrera;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;

import javax.swing.JTable;

public class StampaSchedaNotifica extends StampaPDF {
    /**
     * When true, StampaSchedaNotifica writes the PDF without opening it; StampaFattureFromTable
     * sets it so only the concatenated summary is shown.
     */
    boolean riepilogo = false;
    /**
     * After each StampaSchedaNotifica run this holds the absolute path of its temporary PDF, which
     * StampaFattureFromTable collects; stampaElencoSchede reuses the field for its own file.
     */
    String nomefile = "";
    /**
     * The fonts are static and are created only inside StampaSchedaNotifica and
     * stampaElencoSchede, so the static table builders must run after one of those has set them.
     */
    static BaseFont helvetica = null;
    static Font font = null;
    static Font font9 = null;
    static Font font8 = null;
    static Font fontunder = null;
    static Color titolo = new Color(206, 223, 187);
    static Color white = new Color(255, 255, 255);
    /**
     * Calendar field 1 is YEAR, so this starts as the current year as text; every
     * StampaSchedaNotifica call overwrites it with the requested year, for all instances.
     */
    static String year = (new GregorianCalendar()).get(1)+"";


    /**
     * The head-guest query and the indexing of its first row sit outside the try block, so a
     * missing scheda throws to the caller instead of returning false; only failures while building
     * the PDF return false.
     */
    public boolean StampaSchedaNotifica(String scheda,String anno){
        year = anno;
        // progr=1 selects the head guest, datascheda LIKE 'year%' matches schede whose date text
        // begins with the year, and numeroSql reduces nr to a plain integer.
        String[][] resSet = MyUtility.ExecuteToVector("SELECT nr, progr, "+
        "DataScheda, idreservation, c.idcustomer, s.name, "+
        "s.sname, s.date_of_birth, "+
        "s.place_of_birth||' ('||s.prov_of_birth||')', "+
        "motivoviaggio, mezzotrasporto, check_in, check_out, nrregistro, "+
        "indirizzo||' '||c.cap||' '||c.city||' ('||c.provincia||')', "+
        "n.nome, t.nome, s.doc_nr, "+
        "c.doc_date, s.doc_org "+
        "FROM schedanotifica s "+
        "LEFT JOIN customer c ON s.idcustomer=c.idcustomer "+
        "LEFT JOIN nazioni n ON s.nazione=n.cod_nazione "+
        "LEFT JOIN tipodocumento t ON s.document_types_id=t.cod_tipodocumento "+
        "WHERE progr=1 AND datascheda LIKE '"+testoSql(year)+"%' AND nr="+numeroSql(scheda));
        System.out.println("Numero delle stanze = ");

        // These values are only logged here; getSchedaById runs the same query again to fill the
        // card.
        String codice = resSet[0][0];
        String datascheda = MyUtility.getData(resSet[0][2]);
        String idcustomer = resSet[0][4];
        System.out.println("TESTATA SCHEDA: numero: "+codice+" data: "+datascheda+" cliente:"+idcustomer);
        // Declared outside the try so the catch can close the stream when building fails.
        FileOutputStream out = null;


        try{
            // Create a reusable font
            helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
            // Values are printed with the 12-point font, labels with font8, and the privacy
            // heading with the underlined variant.
            font = new Font(helvetica, 12, Font.NORMAL);
            font8 = new Font(helvetica, 8, Font.NORMAL);
            font9 = new Font(helvetica, 9, Font.NORMAL);
            fontunder = new Font(helvetica, 8, Font.UNDERLINE);

            // Output goes to a docs folder under the working directory and the application path;
            // createTempFile below throws an IOException if that folder does not exist.
            String dirTMP = System.getProperty("user.dir") + File.separator
            + MyApplication.applicationPath + File.separator + "docs";
            nomefile="schedanotifica"+scheda+"-"+MyUtility.getDataMeno(MyUtility.Today());
            File dir = new File(dirTMP);
            // createTempFile inserts a generated number between prefix and suffix, so repeated
            // prints of the same scheda on the same day get distinct files.
            File temp = File.createTempFile(nomefile, ".pdf", dir);
            // The file is removed when the JVM exits, so a summary built from it must be
            // concatenated and viewed in the same session.
            temp.deleteOnExit();
            Document document =
            new Document(PageSize.A4, 10f, 10f, 10f, 10f);

            out = new FileOutputStream(temp);
            PdfWriter.getInstance(document, out);
            // From here nomefile holds the full path that OpenPDF and StampaFattureFromTable need.
            nomefile = temp.getAbsolutePath();
            document.open();

            // The same table is added twice around a dashed line, so the page carries two
            // identical copies of the scheda.
            // getSchedaById lists up to 4 companions in the single layout, 5 or more in the group one.
            PdfPTable pdfScheda = getSchedaById(scheda, year);
            document.add(pdfScheda);

            // For loadStringa, alignment 1 is Element.ALIGN_CENTER and 0 is ALIGN_LEFT; the blank
            // lines pad space around the dashed cut line.
            document.add(loadStringa(" ",1));
            document.add(loadStringa("- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -",0));
            document.add(loadStringa(" ",1));

            document.add(pdfScheda);
            document.newPage();

            
            // Closing the document completes the PDF, which must happen before it is opened or
            // concatenated.
            document.close();

            //chiedo alla Stampa di aprire il documento
            if(!riepilogo){
                MyUtility.OpenPDF("VISUALIZZA",nomefile);
            }
        }
        catch(Exception e)
        {
            // The stream is closed here only on failure, releasing the handle on the partly
            // written temp file.
            if(out!=null){
                try{ out.close(); }catch(IOException ce){ }
            }
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds the single-household layout as a one-column table: logo, header, the tabellaDati
     * grid, exactly five companion lines from componenti[0..4], then departure, signature and
     * privacy consent text. componenti must hold at least five entries, which getSchedaById
     * ensures with its blank-filled default array. Any exception is printed and the table built so
     * far is returned.
     */
    public static PdfPTable loadScheda(String scheda,String[][] result,String[] componenti) {

        int NumColumns = 1;

        PdfPTable datatable = null;

        try {
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int headerwidths[] = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);

            // Alignment 1 centres the logo; every later cell sets left alignment explicitly.
            datatable.getDefaultCell().setHorizontalAlignment(1);
            datatable.getDefaultCell().setBorderWidth(0);

            //Inserimento Intestazione con Logo
            Image jpg = Image.getInstance(MyApplication.applicationPath+"/images/logo_indirizzo.jpg");
            jpg.scalePercent(50);
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(jpg);

            String testata="";
            // With automatic numbering the scheda number is printed, otherwise an underscore blank
            // is left to fill in by hand; both variants append getDateElement(0, ...) of the
            // scheda date in result[0][2].
            if(MyApplication.automatizzaCodiceSchedaNotifica){
                testata="SCHEDA DI NOTIFICA N./Nr.: "+scheda+" - "+MyUtility.getDateElement(0,result[0][2]);
            }
            else{
                testata="SCHEDA DI NOTIFICA N./Nr.: __________ - "+MyUtility.getDateElement(0,result[0][2]);
            }
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testata,font));

            // The four-column personal data grid is nested as a single cell of this table.
            datatable.addCell(tabellaDati(result));

            String testo="";
            testo="Altri componenti del nucleo familiare(cognome, nome, luogo e data di nascita)/Other family members (surname, name, place and date of birth)";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));
            // Blank default entries keep all five companion rows on the card even for a guest
            // travelling alone.
            for(int i=0;i<5;i++){
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(new Paragraph(componenti[i], font));
            }

            testo="Data di partenza/Departour date:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="Il dichiarante/Signature: _________________________________________________";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="PRIVACY:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,fontunder));

            testo="(I) Ai sensi del Dlg. 196/2003 sulla tutela della privacy, autorizzo la direzione dell'albergo ad inviarmi offerte e materiale pubblicitario, "+
            "nonchè a fornirmi informazioni sul mio soggiorno per consentirmi di ricevere oggetti, messaggi e telefonate.";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="(GB) According to the law 196/2003 on the protection of privacy, I herewith authorize the Hotel Management to send me offers and advertising material, "+
            "as well as providing information on my stay to enable me to retrieve object, messages and phone calls.";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="Firma per accettazione/Signature: __________________________________________________";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datatable;
    }



    /**
     * With four equal columns and a default colspan of 2 each cell fills half a row, so every pair
     * of labels is followed by its pair of values. Indices follow the SELECT: 5 and 6 the name
     * fields, 11 check-in, 8 birthplace with province, 7 birth date, 14 address, 15 country name,
     * 16 document type, 17 document number, 18 document date, 19 issuing code.
     */
    public static PdfPTable tabellaDati(String[][] result){
        int NumColumns = 4;

        PdfPTable datatable = null;

        try {
            datatable = new PdfPTable(NumColumns);
            int headerwidths[] = {25,25,25,25};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);

            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setPadding(2);
            datatable.getDefaultCell().setBorderWidth(0);

            String testo="Cognome e nome/Surname and Name:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="Data Arrivo/Arrival Date:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(result[0][5]+" "+result[0][6],font));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(MyUtility.getData(result[0][11]),font));

            testo="Nato a /Place of Birth:   Il/on:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            testo="Residente (Via, CAP, Città)/Address (Street, CAP, City):";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(result[0][8]+" il "+MyUtility.getData(result[0][7])+"",font));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(result[0][14]+" - "+result[0][15],font));

            testo="Documento/Document Nr.";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));
            testo="Documento Rilasciato Il/Document Relased On:   Da/Of:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo,font8));

            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(result[0][16]+" - "+result[0][17],font));
            String emesso="";
            // An issuing code starting with 4 is looked up in comuni (name and province), any
            // other in nazioni (name and targa); a null code throws, and the catch returns the
            // grid built up to that point.
            if(result[0][19].startsWith("4")) emesso=MyUtility.getValue("nome||' '||provincia","comuni","cod_comune='"+testoSql(result[0][19])+"'");
            else emesso=MyUtility.getValue("nome||' '||targa","nazioni","cod_nazione='"+testoSql(result[0][19])+"'");
            datatable.addCell(new Paragraph(MyUtility.getData(result[0][18])+" "+emesso,font));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datatable;
    }



    /**
     * Wraps one line of 8-point text in a full-width borderless table so it can be added between
     * other tables with the chosen alignment.
     */
    public static PdfPTable loadStringa(String stringa,int allineamento) {

        int NumColumns = 1;

        PdfPTable datatable = null;

        try {
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int headerwidths[] = {100};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);

            datatable.getDefaultCell().setHorizontalAlignment(allineamento);
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.addCell(new Paragraph(stringa, font8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datatable;
    }

    public Paragraph newLineParagraph(){
        return new Paragraph(" ");
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, for example
     * l'albergo becomes l''albergo; a null value becomes the text null.
     */
    private static String testoSql(String valore) {
        return String.valueOf(valore).replace("'", "''");
    }

    /**
     * Trims, parses and prints back the long value, so only integer text reaches the SQL; for
     * example " 007 " becomes 7, and non-numeric input throws NumberFormatException.
     */
    private static String numeroSql(String valore) {
        return String.valueOf(Long.parseLong(valore.trim()));
    }

    /**
     * Expects column 0 to hold the scheda number and column 1 a date text with the year at
     * characters 6 to 9, as in dd/MM/yyyy. Each scheda gets its own temporary PDF, the paths are
     * collected in order, and the summary file is named after the year of the last row. A failing
     * scheda stops the loop and returns false.
     */
    public boolean StampaFattureFromTable(JTable tabella){
        try{
            // Suppresses the per-scheda viewer; the flag stays true on this instance afterwards.
            riepilogo = true;

            int rows = tabella.getRowCount();
            // One slot per row plus a final slot for the destination file, which is the layout
            // Concatenate.ConcFile receives.
            String[] concfile = new String[rows + 1];
            String numero = "";
            String anno = "";
            for (int i = 0; i < rows; i++) {
                anno = tabella.getValueAt(i, 1).toString().substring(6, 10);
                numero = tabella.getValueAt(i, 0).toString();
                System.out.println("Generazione scheda di notifica: "+numero+" / "+anno);
                if(!StampaSchedaNotifica(numero,anno)) return false;
                // nomefile was just set by StampaSchedaNotifica to this scheda's temp file path.
                concfile[i] = nomefile;
            }
            if(concfile!=null){
                String fileriepilogo= System.getProperty("user.dir") + File.separator +
                MyApplication.applicationPath + File.separator +	"docs"+
                File.separator+"RiepilogoSchedeNotifica_"+anno+".pdf";
                // l'ultimo elemento e' il file di destinazione
                concfile[rows] = fileriepilogo;
                Concatenate.ConcFile(concfile);
                System.out.println("Documento Riepilogo: "+fileriepilogo);
                MyUtility.MsgBox(0,"Attenzione !,\nFile di riepilogo generato","Stampa Riepiloghi");
                MyUtility.OpenPDF("VISUALIZZA",fileriepilogo);
                return true;
            }else{
                MyUtility.MsgBox(0,"Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione","Stampa Riepiloghi");
                return true;
            }
        }catch (Exception e){
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
    }

    /**
     * One outer one-column table gets one cell per scheda, each with a fixed height so small
     * schede take half a page and large ones a whole page. Only FileNotFound, Document and IO
     * exceptions are caught; others, such as a non-numeric scheda number, propagate, while the
     * finally block still closes the stream.
     */
    public void stampaElencoSchede(String[] schede, String anno) {
        FileOutputStream out = null;
        try {
            // Create a reusable font
            helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
            font = new Font(helvetica, 12, Font.NORMAL);
            font8 = new Font(helvetica, 8, Font.NORMAL);
            font9 = new Font(helvetica, 9, Font.NORMAL);
            fontunder = new Font(helvetica, 8, Font.UNDERLINE);

            // Unlike the single print, this file goes to MyApplication.docPath.
            String dirTMP = MyApplication.docPath;
            nomefile="elencoschedanotifica";

            File dir = new File(dirTMP);
            File temp = File.createTempFile(nomefile, ".pdf", dir);
            nomefile = temp.getAbsolutePath();
            temp.deleteOnExit();

            Document document =
                    new Document(PageSize.A4, 10f, 10f, 10f, 10f);

            out = new FileOutputStream(nomefile);
            PdfWriter.getInstance(document, out);
            document.open();

            PdfPTable page = new PdfPTable(1);
            // A4 is 842 points high; minus the 10-point top and bottom margins this gives (842 -
            // 20) / 2 = 411 points, half the usable page.
            page.getDefaultCell().setFixedHeight((document.getPageSize().height() - 20) / 2);
            page.getDefaultCell().setBorder(Rectangle.NO_BORDER);
            for (int s = 0; s < schede.length; s++) {
                // Counts every row of the scheda in that year, head guest included.
                int pers = Integer.parseInt(MySqlite.getMySqlite().getValue("count(*)", "schedanotifica", "datascheda LIKE '"+testoSql(anno)+"%' AND nr = " + numeroSql(schede[s])));
                // Seven or more people get a full 822-point cell aligned to the top so the longer
                // list fits; up to six share a page, centred in a 411-point cell. The default cell
                // is reset on every pass because its settings carry over to the next addCell.
                if (pers > 6) {
                    page.getDefaultCell().setFixedHeight((document.getPageSize().height() - 20));
                    page.getDefaultCell().setVerticalAlignment(Element.ALIGN_TOP);
                } else {
                    page.getDefaultCell().setFixedHeight((document.getPageSize().height() - 20) / 2);
                    page.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
                }
                page.addCell(getSchedaById(schede[s],anno));
            }
            // The outer table is added once after the loop, so iText lays out all the cells
            // together and splits them across pages.
            document.add(page);
            document.close();

            MyUtility.OpenPDF("VISUALIZZA", nomefile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try { out.close(); } catch (IOException ce) { }
            }
        }
    }

    /**
     * Loads the head guest (progr=1) and companions (progr>1) for the given year and builds the
     * matching table. componenti starts as five blanks and is replaced by an exact-size array only
     * when there are more than five companions, so loadScheda always finds five entries and
     * loadSchedaGrp iterates over the real count.
     */
    private PdfPTable getSchedaById(String nr,String anno) {

        String[][] resSet = MyUtility.ExecuteToVector("SELECT nr, progr, " +
                "DataScheda, idreservation, c.idcustomer, s.name, " +
                "s.sname, s.date_of_birth, " +
                "s.place_of_birth||' ('||s.prov_of_birth||')', " +
                "motivoviaggio, mezzotrasporto, check_in, check_out, nrregistro, " +
                "indirizzo||' '||c.cap||' '||c.city||' ('||c.provincia||')', " +
                "n.nome, t.nome, s.doc_nr, " +
                "c.doc_date, s.doc_org " +
                "FROM schedanotifica s " +
                "LEFT JOIN customer c ON s.idcustomer=c.idcustomer " +
                "LEFT JOIN nazioni n ON s.nazione=n.cod_nazione " +
                "LEFT JOIN tipodocumento t ON s.document_types_id=t.cod_tipodocumento " +
                "WHERE progr=1 AND datascheda LIKE '"+testoSql(anno)+"%' AND nr="+numeroSql(nr));

        // resSet[0] requires at least one head row; with none the indexing throws to the caller.
        String codice = resSet[0][0];
        String datascheda = resSet[0][2];
        String idcustomer = resSet[0][4];
        System.out.println("TESTATA SCHEDA (" + nr + "): numero: " + codice + " data: " + datascheda + " cliente:" + idcustomer);

        TableResult tResPer = MySqlite.getMySqlite().query("SELECT nr, progr, datascheda, idreservation, " +
                "idcustomer, name, sname, date_of_birth, place_of_birth || ' (' || prov_of_birth || ')', motivoviaggio, mezzotrasporto, " +
                "check_in, check_out, nrregistro FROM schedanotifica WHERE nr=" + numeroSql(nr) + " AND datascheda LIKE '"+testoSql(anno)+"%' AND progr>1");

        String componenti[] = {" ", " ", " ", " ", " "};

        if (MySqlite.getRowCount(tResPer) > 5) componenti = new String[MySqlite.getRowCount(tResPer)];

        for (int i = 0; i < MySqlite.getRowCount(tResPer); i++) {
            // Each line joins columns 6, 5, 8 and 7 of the companion query (the two name fields,
            // birthplace with province, formatted birth date), each passed through CompleteString
            // with widths 25, 25, 25 and 15.
            componenti[i] = MyUtility.CompleteString(" - " + MySqlite.getCharFieldValue(tResPer, i, 6), " ", 25) + " " +
                    MyUtility.CompleteString(MySqlite.getCharFieldValue(tResPer, i, 5), " ", 25) + " " +
                    MyUtility.CompleteString(MySqlite.getCharFieldValue(tResPer, i, 8), " ", 25) + " " +
                    MyUtility.CompleteString(MyUtility.getData(MySqlite.getCharFieldValue(tResPer, i, 7)), " ", 15);
        }

        PdfPTable pdfScheda = null;
        if (MySqlite.getRowCount(tResPer) < 5) {
            pdfScheda = loadScheda(codice, resSet, componenti);
        } else {
            pdfScheda = loadSchedaGrp(codice, resSet, componenti);
        }

        return pdfScheda;
    }

    /**
     * Group layout: a two-column table where header blocks span the row and companions are printed
     * one per bordered cell, two per row. The fixed logo file is used only when azienda has a
     * non-blank image_header; otherwise the company's text block is printed. Whether the number
     * appears is read from the codiceSchedaManuale setting, where 0 means automatic.
     */
    public static PdfPTable loadSchedaGrp(String scheda, String[][] result, String[] componenti) {

        int NumColumns = 2;

        PdfPTable datatable = null;

        try {
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setPadding(2);
            int headerwidths[] = {50, 50};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);

            datatable.getDefaultCell().setHorizontalAlignment(1);
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(2);
            //Inserimento Intestazione con Logo (se c'è) Azienda,Indirizzo,Telefono,Fax,Email
            String strImage = MyUtility.getValue("image_header", "azienda", "1=1");
            if (strImage != null && !strImage.trim().equals("")) {
                Image jpg = Image.getInstance(MyApplication.applicationPath+"/images/logo_indirizzo.jpg");
                jpg.scalePercent(50);
                datatable.getDefaultCell().setColspan(4);
                datatable.addCell(jpg);
            } else {
                // Builds in SQL a multi-line block of name, street, postcode, city, province,
                // phone, fax and email, printed in upper case.
                String azienda = MyUtility.getValue("name||'\n'||street||'\n'||cap||' '||city||' '||province||'\nTel. '||tel||' - Fax '||fax||'\n'||email||'\n\n'", "azienda", "1=1");
                datatable.getDefaultCell().setColspan(4);
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(new Paragraph(azienda.toUpperCase(), font));
            }

            boolean automatico = MyUtility.getConfigValue("codiceSchedaManuale").equals("0");

            String testata = "";
            if (automatico) {
                testata = "SCHEDA DI NOTIFICA N./Nr.: " + scheda + " - " + MyUtility.getDateElement(0, result[0][2]);
            } else {
                testata = "SCHEDA DI NOTIFICA N./Nr.: __________ - " + MyUtility.getDateElement(0, result[0][2]);
            }
            datatable.getDefaultCell().setColspan(4);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testata, font));

            datatable.addCell(tabellaDati(result));

            String testo = "";
            testo = "Altri componenti del nucleo familiare(cognome, nome, luogo e data di nascita)/Other family members (surname, name, place and date of birth)";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));
            // The colspan is saved and restored around the companion list so the following blocks
            // span the full row again; border width 1 outlines each companion cell.
            int oldColSpan = datatable.getDefaultCell().getColspan();
            datatable.getDefaultCell().setColspan(1);
            datatable.getDefaultCell().setBorderWidth(1);
            for (int i = 0; i < componenti.length; i++) {
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(new Paragraph(componenti[i], font8));
            }
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(oldColSpan);

            testo = "Data di partenza/Departour date:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));

            testo = "Il dichiarante/Signature: _________________________________________________";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));

            testo = "PRIVACY:";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, fontunder));

            testo = "(I) Ai sensi del Dlg. 196/2003 sulla tutela della privacy, autorizzo la direzione dell'albergo ad inviarmi offerte e materiale pubblicitario, "
                    + "nonchè a fornirmi informazioni sul mio soggiorno per consentirmi di ricevere oggetti, messaggi e telefonate.";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));

            testo = "(GB) According to the law 196/2003 on the protection of privacy, I herewith authorize the Hotel Management to send me offers and advertising material, "
                    + "as well as providing information on my stay to enable me to retrieve object, messages and phone calls.";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));

            // The trailing line breaks add empty space below the last signature line.
            testo = "Firma per accettazione/Signature: __________________________________________________\n\n";
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testo, font8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datatable;
    }


}
