/*
 * Builds a one-page summary invoice PDF from sto_document rows and the matching customer record,
 * and can merge several such invoices into one summary file. StampaDocumento reads the line
 * documents: the chosen ids for PREVIEW, or the rows whose numriffat points at the invoice for
 * EMISSIONE. It then resolves the customer, writes a temp PDF, and puts the page together from
 * loadHeader, a two-column line table and loadFooter. The helpers read state that StampaDocumento
 * sets first: the static fonts and visualizzalogo, and the typedoc and pagato fields.
 * StampaFattureFromTable calls StampaDocumento once per table row, collects each temp path through
 * the nomefile field, and hands the list to Concatenate.
 */
package valrera;

import com.lowagie.text.Document;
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
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.swing.JTable;

public class StampaDocumentoRiepilogativo implements  StampaDocumentoRiepilogativoInt 
{
    /**
     * When true, StampaDocumento does not open each PDF it writes. StampaFattureFromTable sets it
     * and nothing here sets it back to false, so later calls on the same instance also stay
     * silent.
     */
    boolean riepilogo=false;
    /**
     * Holds first the base name for the temp file, then its absolute path once the writer exists.
     * StampaFattureFromTable reads it after each successful call to collect the generated file.
     */
    String nomefile="";
    /**
     * Set only in EMISSIONE, from column 1 (document_type_id) of the invoice row. StampaDocumento
     * compares it with "fad" and loadFooter with "ric". A PREVIEW call keeps whatever value the
     * last EMISSIONE on this instance left, or the empty string.
     */
    String typedoc="";
    /**
     * Column 7 of the invoice row, set only in EMISSIONE. loadFooter ticks Pagato when it equals
     * "SI" and Non Pagato otherwise.
     */
    String pagato="";
    
   /**
    * The fonts are static and rebuilt at every StampaDocumento call. loadHeader and loadFooter use
    * them, so calling either before StampaDocumento has run once finds them still null.
    */
   private static BaseFont helvetica = null;
   private static Font font = null;
   private static Font font9 = null;
   private static  Font font10 = null;
   private static Font font8 = null;
   /**
    * Background for label cells such as column headers and total captions. white restores the
    * default cell background after each labelled cell.
    */
   static Color titolo   = new Color(206, 223, 187);
   static Color white    = new Color(255, 255, 255);
   /**
    * Static, and true only during EMISSIONE of a "fad" document when the config does not hide
    * the logo. Every call sets it again.
    */
   static boolean visualizzalogo = false;

   //**************************************************************************************************
   // FILE PRINCIPALE PER LA STAMPA DEI DOCUMENTI PDF (direttamente FATTURA se op=EMISSIONE)
   // op=PREVIEW - Procede facendo la preview di tutti i documenti selezionati
   // op=EMISSIONE - Procede facendo il file pdf della fattura
   @Override
   public boolean StampaDocumento(String op, String id, String iddocuments)
   {
      boolean dbg=true;
      if(dbg && dbg) System.out.println("StampaDocumento: -- INIZIO PROCEDURA STAMPA");
      if(dbg && dbg) System.out.println("| Parametri > op: " + op + " id: " + id + " iddocuments: " + iddocuments);

      // ******************************
      // inizializzazione variabili
      // ******************************
      String nrfat="";
      String type="";
      String datedoc="";
      String idcustomer="";
      String nomedoc="";
      // Stays 0 in PREVIEW. In EMISSIONE it holds the invoice's own total, which is used when no
      // line documents exist.
      float totalefattura=0;
      String codice[]=id.split(" ");
      FileOutputStream out = null;

      // ******************************
      // lettura tabella documents
      // ******************************
      String cmd =  "SELECT iddocument, document_type_id, descrizione, date, idreservation, typedoc, total, pagato, payment_date, idagenzia, dalladata, alladata, numric, numfat, numriffat FROM sto_document LEFT JOIN element ON document_type_id=id ";
      TableResult docs = null;
          
      if (op.equals("PREVIEW"))
      {
         // PREVIEW treats iddocuments as space-separated ids and lists them in an IN clause. For
         // example, "3 7 9" gives "WHERE iddocument IN (3, 7, 9)".
         String[] codiciIddocument = iddocuments.split(" ");
         String filtroDocuments = "";
         for (int i = 0; i < codiciIddocument.length; i++) 
         {
           filtroDocuments = filtroDocuments + codiciIddocument[i];
           if (i < codiciIddocument.length - 1) filtroDocuments = filtroDocuments + ", "; // NON LO APPENDE SE E' L'ULTIMO!!!
         }
         docs=MySqlite.getMySqlite().query(cmd + "WHERE iddocument IN (" + filtroDocuments + ")");        
         
         // variabili per la preview
         nrfat = "##";
         // A preview has no invoice number yet, so "##" stands in the caption and today's date is
         // used for the file-name year.
         datedoc = MyUtility.Today();
      }

      // ******************************
      // Se e' la fattura, leggo i documenti che vi fanno riferimento
      // ******************************
      if (op.equals("EMISSIONE"))
      {
         // EMISSIONE takes id as the invoice's own iddocument. The table lines are the documents
         // whose numriffat equals it, and a second query reads the invoice row itself.
         docs=MySqlite.getMySqlite().query(cmd + "WHERE numriffat=" + id);
         TableResult rSet = null;
         rSet=MySqlite.getMySqlite().query(cmd + "WHERE iddocument=" + id);
         if(MySqlite.getRowCount(rSet)>0)
         {
            // The indexes follow the SELECT list: 13 numfat, 1 document_type_id, 2 descrizione, 3
            // date, 4 idreservation, 6 total, 7 pagato.
            nrfat     = MySqlite.getCharFieldValue(rSet, 0, 13);
            typedoc = MySqlite.getCharFieldValue(rSet, 0, 1);
            nomedoc = MySqlite.getCharFieldValue(rSet, 0, 2);
            datedoc = MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 3));
            // type receives idreservation here, and its first space-separated token starts the PDF
            // file name.
            type      = MySqlite.getCharFieldValue(rSet, 0, 4);
            totalefattura = MySqlite.getFloatFieldValue(rSet, 0, 6);
            pagato=MySqlite.getCharFieldValue(rSet, 0, 7);
         }
         if(dbg) System.out.println("Info documento: " + nrfat + " " + typedoc + " " + nomedoc + " " + datedoc);
      }
      
      // --------------------------------
      // Individuazione cliente corretto
      // --------------------------------
       TableResult fonteCliente = docs;
       // When no document references the invoice, the customer columns come from the invoice row
       // itself, so that row 0 exists. These reads run before the try, so an exception here
       // propagates out of StampaDocumento instead of producing false.
       if (op.equals("EMISSIONE") && MySqlite.getRowCount(docs) == 0) fonteCliente = MySqlite.getMySqlite().query(cmd + "WHERE iddocument=" + id);
       String idagenzia = MySqlite.getCharFieldValue(fonteCliente, 0, 9);
       // Column 9 is idagenzia. Any value other than "1000" is used directly as the customer id.
       // "1000" instead looks up sto_reservation.idcustomer through the idreservation in column 4.
       if (!idagenzia.equals("1000")) 
       {
          idcustomer = idagenzia;
      } else 
         {
          idcustomer = MySqlite.getMySqlite().getValue("idcustomer", "sto_reservation", "idreservation=" + MySqlite.getCharFieldValue(fonteCliente, 0, 4));
         }
          
      // This value ends the file name after "DEL". It is computed before the try, like the
      // customer lookup.
      int year = MyUtility.getDateElement(2, datedoc);
 
      // ****************************
      //  Generazione Nomi Clienti  
      // ****************************
        String tipocliente="";
        String nome="";
        String cognome="";
        String via="";
        String cap="";
        String city="";
        String pariva="";
        String codici=codice[0];
        for(int i=1;i<codice.length;i++) codici += ", " + codice[i];
        
        String cmdCustomer = "SELECT customer_type_id, name, sname, street, cap, city, cod_piva FROM customer WHERE idcustomer=" + idcustomer;          
       TableResult rSet      = null;
       rSet=MySqlite.getMySqlite().query(cmdCustomer);
       // If no customer row matches, every name and address part stays empty and the address block
       // still prints with its fixed labels.
       if(MySqlite.getRowCount(rSet)>0)
       {
          tipocliente=MySqlite.getCharFieldValue(rSet,0,0);
          if(dbg && dbg) System.out.println("| tipocliente > " + tipocliente);
          nome = MySqlite.getCharFieldValue(rSet, 0, 1);
          cognome = MySqlite.getCharFieldValue(rSet, 0, 2);
          via = MySqlite.getCharFieldValue(rSet, 0, 3);
          cap = MySqlite.getCharFieldValue(rSet, 0, 4);
          city = MySqlite.getCharFieldValue(rSet, 0, 5);
          pariva = MySqlite.getCharFieldValue(rSet, 0, 6);
       }
        // The two leading newlines push the address down inside its header cell.
        String clienteStr = "\n\nSpett. " + nome + " " + cognome + 
                            "\nVia/Piazza " + via +
                            "\n" + cap + " " + city +
                            "\n" + "C.I.- P.IVA" + pariva;                               
           
       // ******************************************************
       // Definizione proprietà Font per la scrittura su Pdf
       // ******************************************************
       try 
       {
          // Cp1252 with embedding set to false uses the built-in Helvetica metrics. The four sizes
          // are shared by the header, the line table and the footer.
          helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
          font     = new Font(helvetica, 12, Font.NORMAL);
          font9  = new Font(helvetica, 9, Font.NORMAL);
          font8  = new Font(helvetica, 8, Font.NORMAL);
          font10= new Font(helvetica, 10, Font.NORMAL);
          int i = 0;
          int riga  = 0;
          // Fixed number of body rows: the line table is padded with blank rows up to this count.
          int numRows = 30;
          
          // ********************************************
          // Controllo ed apertura del file di stampa
          // ********************************************
          String dirTMP = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs";
          // The pattern is first token of type, then "NR", then the togliSpazi form of id, then
          // "DEL" and the year. The fixed letters keep the prefix above the three characters
          // createTempFile requires, and createTempFile adds its own random part before ".pdf".
          nomefile=type.split(" ")[0] + "NR" + MyUtility.togliSpazi(id) + "DEL" + year;
          
          // trovo una directory per mettere il .pdf temporaneo
          File dir = new File(dirTMP);
          File temp = File.createTempFile(nomefile, ".pdf", dir);
          // The file is removed when the JVM exits, so anything that reuses nomefile, such as the
          // summary concatenation, must run while the application is still up.
          temp.deleteOnExit();

          // **********************************************************************
          // Verifica Stampa CONTO: A4 oppure A3 (impostazione da File Config)
          // **********************************************************************
          String conto_stampa_doppio =  MyUtility.getConfigValue("conto_stampa_doppio");
          // parseBoolean yields false for a missing or non-"true" value, so A4 portrait is the
          // default. "true" in any case selects A3 landscape, which holds two copies side by side.
          boolean stampaDoppio=Boolean.parseBoolean(conto_stampa_doppio);
          Rectangle dimension=PageSize.A4;
         if (stampaDoppio) dimension=PageSize.A3.rotate();
          // Margins are 30 points on every side, for both page sizes.
          Document document = new Document(dimension, 30, 30, 30, 30);
          out = new FileOutputStream(temp);
          // The writer must be bound to the document before open(), or nothing reaches the output
          // stream.
          PdfWriter.getInstance(document, out);
          // From here nomefile is the full temp path, which is what OpenPDF and
          // StampaFattureFromTable receive.
          nomefile = temp.getAbsolutePath();
          
          // ****************************
          // OPEN DOCUMENT
          // ****************************
          document.open();
          
          // ********************************************
          // Info documento e per generare numero Pagine
          // ********************************************
          String datidocumento="";
          // PREVIEW gets a localized caption. EMISSIONE of a type other than "fad" leaves
          // datidocumento empty, so the caption cell prints blank next to the page text.
          if(op.equals("PREVIEW"))
          datidocumento=MyUtility.getLanguage("Preview Fattura");
          visualizzalogo = false;
          if(op.equals("EMISSIONE") && typedoc.equals("fad"))
          {
              visualizzalogo=!Boolean.parseBoolean(MyUtility.getConfigValue("conto_fattura_nascondilogo"));              
              datidocumento="Fattura Nr. " + nrfat + " del " + datedoc;
          }
           
          // ******************************************************************************
          // *** Gestione Intestazione - Indirizzo e Piede pagina
          // ******************************************************************************
          int pagina=1;
          // Both counters stay at 1, so the header always prints "Pg: 1/1".
          int pagine = 1;
          
          // imposta le larghezze delle colonne della tabella
          int[] tableHeaderWidths = (stampaDoppio ? new int[] { 75, 25 } : new int[] { 75, 25 });
          
         // **************************************
         // Generazione Tabella Singolo Documento
         // **************************************
         PdfPTable tabella = new PdfPTable(2);
         // The default cell works as a template: each addCell copies its current border,
         // alignment, colour and padding. That is why every setter sits just before the cells it
         // should affect.
         tabella.getDefaultCell().setColspan(1);
         tabella.getDefaultCell().setBorderWidth(1);
         tabella.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
         tabella.getDefaultCell().setBackgroundColor(titolo);
         tabella.addCell(new Paragraph("DESCRIZIONE", font9));
         tabella.addCell(new Paragraph("IMPORTO", font9));
         tabella.getDefaultCell().setBackgroundColor(white);
         // Marking the first row as header makes iText repeat DESCRIZIONE/IMPORTO if the table
         // breaks across pages.
         tabella.setHeaderRows(1);
         tabella.getDefaultCell().setPadding(2);
         tabella.setWidths(tableHeaderWidths);
         tabella.setWidthPercentage(100);
         float totaletabella=0;
         // Each document row prints numric (column 12) with the formatted date, and its total
         // (column 6) as euro text. The same total is added to totaletabella.
         for (i = 0; i < MySqlite.getRowCount(docs); i++)
         {
            tabella.getDefaultCell().setBorderWidth(1);
            tabella.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT); 
            tabella.addCell(new Paragraph("Riferimento Ricevuta Fiscale num. "+MySqlite.getCharFieldValue(docs,i,12)+" del "+MyUtility.getData(MySqlite.getCharFieldValue(docs,i, 3)), font9));
            tabella.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            tabella.addCell(new Paragraph(MyUtility.toEuro(MySqlite.getCharFieldValue(docs, i, 6))+"\n", font9)); 
            totaletabella += MySqlite.getFloatFieldValue(docs, i, 6);
            riga++;
          }
          // This pads up to 30 rows: 4 documents give 26 blank rows, while 30 or more give none
          // and the table simply grows.
          if (riga < numRows)
          {
             for (i = riga; i < numRows; i++) 
             {
               tabella.getDefaultCell().setBorderWidth(1);
               tabella.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT); 
               tabella.addCell(new Paragraph(" ", font9));
               tabella.addCell(new Paragraph(" ", font9));
          }  }
                    
          // Costruzione Tabella Totale con stampa Finale a A4 e A3
          PdfPTable paginaIntera = new PdfPTable(1);
          paginaIntera.setWidths(new int[]{100});
          paginaIntera.setWidthPercentage(100);
          paginaIntera.getDefaultCell().setBorder(0);
          paginaIntera.addCell(loadHeader(clienteStr, datidocumento, "Pg: " + pagina + "/" + pagine));
          if(tabella != null) 
          paginaIntera.addCell(tabella);
          float totaleimponibile = totaletabella;
          // With no line documents, the invoice's own total stands in, so a stand-alone invoice
          // does not print zeros.
          if(totaletabella==0 && totalefattura>0)totaleimponibile = totalefattura;
          float totalesaldo = totaleimponibile;
          // The total is treated as VAT-inclusive at 10%. For example, 110.00 gives iva 110 -
          // 11000/110 = 10.00 and imponibile 100.00, while the saldo stays 110.00.
          float totaleiva = (totaleimponibile - ((totaleimponibile * 100) / 110)); 
          totaleimponibile-=totaleiva;
          // TOTALE A SALDO receives the same total, fallback included. No arrays are passed
          // for per-rate VAT, and no deposit.
          paginaIntera.addCell(loadFooter(0, null, null, totaleiva,totaleimponibile, totalesaldo, 0));
          PdfPTable finale;
          if(stampaDoppio)
          {
             // In A3 landscape, five columns of 10/35/10/35/10 place the same page table twice
             // between blank gutters, so both halves show identical content.
             finale = new PdfPTable(5);
             finale.setWidths(new int[]{10,35,10,35,10});
             finale.setWidthPercentage(100);
             finale.getDefaultCell().setBorder(0);
             finale.addCell(new Paragraph(" ", font9));                 
             finale.addCell(paginaIntera);  
             finale.addCell(new Paragraph(" ", font9));                 
             finale.addCell(paginaIntera);
             finale.addCell(new Paragraph(" ", font9)); 
          }
          else
          {
              finale = new PdfPTable(1);
              finale.setWidths(new int[]{100});
              // On A4 the page table takes 80% of the width and is centred by PdfPTable's default
              // horizontal alignment.
              finale.setWidthPercentage(80);
              finale.getDefaultCell().setBorder(0);
              finale.addCell(paginaIntera);                      
          }
          
          // **************************************
          // Generazione Doc (2 pagine affiancate in A3 se stampa doppia)
          // **************************************
          document.add(finale);
          
          //**********************************************************
          // Return True
          //**********************************************************
          document.newPage();
          document.close();          
          // In summary mode the viewer is not opened here, because the file is merged and shown
          // later by StampaFattureFromTable.
          if(!riepilogo) MyUtility.OpenPDF("VISUALIZZA", nomefile);     
          return true;
       } 
       catch (Exception e) 
       {
          // On any failure the output stream is closed and close errors are ignored, since the
          // method returns false either way.
          if(out!=null){
             try{ out.close(); }catch(java.io.IOException ce){ }
          }
          if(dbg) System.out.println("File PDF NON Stampato");
          e.printStackTrace();
          System.err.println(e.getMessage());
          return false;
      }
   }
    
   //**************************************************************************************************
    // ** Testata della Fattura
   //**************************************************************************************************
    public PdfPTable loadHeader(String cliente, String datidocumento, String pagina) 
    {
        // Four equal columns. Rows are laid out by changing the default cell's colspan and
        // alignment before each addCell.
        int NumColumns = 4;
        PdfPTable datatable = null;
        try 
        {
            // Creo un oggetto PdfTable con N colonne
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int headerwidths[] = { 25, 25, 25, 25 };
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);
            datatable.getDefaultCell().setBorderWidth(0); 
                      
            // Logo Indirizzo Stampa
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            // visualizzalogo must already be set by StampaDocumento. With the logo, one image cell
            // spans the full width. Without it, three blank single-column cells take its place.
            if(visualizzalogo)
            {
              // A missing or unreadable image throws. The exception is wrapped below and makes
              // StampaDocumento return false.
              Image jpg = Image.getInstance(MyApplication.applicationPath + "/images/logo_indirizzo.jpg");
              // A value of 50 halves the image in both directions.
              jpg.scalePercent(50f); //Indica un percentuale in riduzione...
              datatable.getDefaultCell().setColspan(4);
              datatable.addCell(jpg); //aggiungo logo aziendale
            }
            else
            {
              datatable.addCell(new Paragraph(" ", font)); 
              datatable.addCell(new Paragraph(" ", font)); 
              datatable.addCell(new Paragraph(" ", font)); 
            }
            String testata="";
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));  
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testata, font));  
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setColspan(2);
            datatable.addCell(new Paragraph(" ", font)); 
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // The customer block occupies two of the four columns, beside a two-column blank cell.
            datatable.addCell(new Paragraph(cliente, font));
            datatable.getDefaultCell().setBorderWidth(0); 
            datatable.getDefaultCell().setColspan(6);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));
            datatable.getDefaultCell().setColspan(3);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            // The caption spans three columns and the page text takes the last one, right-aligned.
            datatable.addCell(new Paragraph(datidocumento, font));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(pagina, font));
            datatable.getDefaultCell().setBorderWidth(0); 
            datatable.getDefaultCell().setColspan(6);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));   
        } 
        catch (Exception e) 
        {
            // Wrapping keeps checked exceptions out of the signature. StampaDocumento's catch
            // still turns this into a false return.
            throw new RuntimeException(e);
        }
        return datatable;
    }

   //**************************************************************************************************
    // ** Piede Fattura
   //**************************************************************************************************
    public PdfPTable loadFooter(float totalesconto,float iva[], float imponibile[], float totaleiva, float totaleimponibile, float totalefattura,float caparra) 
    {
       // Each totals row pairs a label cell and a value cell in the right-hand columns, preceded
       // by a two-column filler or caption. The values come straight from the arguments, and
       // typedoc and pagato come from the instance fields.
       int NumColumns =4;
       PdfPTable datatable = null;
       try 
        {   
            // Creo un oggetto PdfTable con N colonne
            datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int headerwidths[] = { 25, 25, 25, 25 };
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);
            datatable.getDefaultCell().setBorderWidth(0);
           
            // MostraTotali
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font9)); 
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(2);
            datatable.addCell(new Paragraph(" ", font9)); 
            
            // Visualizza Iva solo se richiesto
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.getDefaultCell().setBorderWidth(0); 
            datatable.getDefaultCell().setColspan(1);
            // The static flag decides whether the IMPONIBILE and IVA rows appear. The label always
            // reads 10%, matching the 100/110 split in StampaDocumento.
            if (MyApplication.visualizzaIvaSulConto)
            {
               datatable.getDefaultCell().setBorderWidth(1);
               datatable.getDefaultCell().setBackgroundColor(titolo);
               datatable.addCell(new Paragraph("IMPONIBILE", font9));
               datatable.getDefaultCell().setBackgroundColor(white);
               datatable.addCell(new Paragraph(MyUtility.toEuro(""+totaleimponibile),font9));
               datatable.getDefaultCell().setBorderWidth(0); 
               datatable.getDefaultCell().setColspan(2);
               datatable.addCell(new Paragraph(" ", font9)); 
               datatable.getDefaultCell().setColspan(1);
               datatable.getDefaultCell().setBorderWidth(1);
               String testo="IVA "+"10%";
               datatable.getDefaultCell().setBackgroundColor(titolo);
               datatable.addCell(new Paragraph(testo, font9)); 
               datatable.getDefaultCell().setBackgroundColor(white);
               datatable.addCell(new Paragraph(MyUtility.toEuro(""+totaleiva), font9)); 
               datatable.getDefaultCell().setBorderWidth(0);  
            }
            // For "ric" the left filler becomes a "Corrispettivo:" caption before the document
            // total.
            if(typedoc.equals("ric"))
             {
                 datatable.getDefaultCell().setBorderWidth(0); 
                 datatable.getDefaultCell().setColspan(2);
                 datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                 datatable.addCell(new Paragraph("Corrispettivo:", font9)); 
                 datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                 datatable.getDefaultCell().setColspan(1);
             }
             else
             {
                 datatable.getDefaultCell().setBorderWidth(0); 
                 datatable.getDefaultCell().setColspan(2);
                 datatable.addCell(new Paragraph(" ", font)); 
                 datatable.getDefaultCell().setBorderWidth(1);
                 datatable.getDefaultCell().setColspan(1);
             }
             datatable.getDefaultCell().setBorderWidth(1);
             datatable.getDefaultCell().setBackgroundColor(titolo);
             datatable.addCell(new Paragraph("TOT. DOCUMENTO", font9)); 
             datatable.getDefaultCell().setBackgroundColor(white);
             // Adding the parts back gives the gross amount, for example 100.00 + 10.00 = 110.00.
             float totale=totaleimponibile+totaleiva;
             datatable.addCell(new Paragraph((MyUtility.toEuro(""+totale)), font9)); 
             datatable.getDefaultCell().setBorderWidth(0); 
             if(typedoc.equals("ric"))
             {
               datatable.getDefaultCell().setBorderWidth(0);
               datatable.getDefaultCell().setColspan(1);  
               datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
               // Only the exact string "SI" counts as paid. Any other value, the empty string
               // included, ticks Non Pagato.
               if(pagato.equals("SI"))
               {
                    datatable.addCell(new Paragraph("| X | Pagato", font9));  
                    datatable.addCell(new Paragraph("|   | Non Pagato", font9));  
               }
               else
               {
                    datatable.addCell(new Paragraph("|   | Pagato", font9));  
                    datatable.addCell(new Paragraph("| X | Non Pagato", font9));  
               }  
               datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
             }
             else
             {
                 datatable.getDefaultCell().setBorderWidth(0); 
                 datatable.getDefaultCell().setColspan(2);
                 datatable.addCell(new Paragraph(" ", font)); 
                 datatable.getDefaultCell().setBorderWidth(1);
                 datatable.getDefaultCell().setColspan(1);
             }           
             if(caparra > 0) // SE E' PRESENTE UNA CAPARRA LA MOSTRO COME ANTICIPO
             {
                datatable.getDefaultCell().setBorderWidth(1);
                datatable.getDefaultCell().setBackgroundColor(titolo);
                // StampaDocumento passes 0, so its pages never show this row. totalefattura below
                // is printed as given and is not reduced by caparra.
                datatable.addCell(new Paragraph("- ANTICIPO", font9)); 
                datatable.getDefaultCell().setBackgroundColor(white);
                datatable.addCell(new Paragraph(MyUtility.toEuro(""+caparra), font9)); 
                datatable.getDefaultCell().setBorderWidth(0); 
                // Aggiunge 2 Celle Vuote 
                datatable.getDefaultCell().setBorderWidth(0); 
                datatable.getDefaultCell().setColspan(2);
                datatable.addCell(new Paragraph(" ", font)); 
                datatable.getDefaultCell().setBorderWidth(1);
                datatable.getDefaultCell().setColspan(1);
             }
             
             // totale a saldo
             datatable.getDefaultCell().setBorderWidth(1);
             datatable.getDefaultCell().setBackgroundColor(titolo);
             datatable.addCell(new Paragraph("TOTALE A SALDO", font9)); 
             datatable.getDefaultCell().setBackgroundColor(white);
             // The amount to settle uses the 12-point font, while the other amounts use 9-point.
             datatable.addCell(new Paragraph(MyUtility.toEuro(""+totalefattura), font)); 
             datatable.getDefaultCell().setBorderWidth(0); 
            
             // Aggiunge 1 Celle Vuote 
             datatable.getDefaultCell().setColspan(4);
             datatable.addCell(new Paragraph(" ", font)); 
             datatable.getDefaultCell().setColspan(1);

             // Visualizza Clausole di Importanza
             String footer= " PRIVACY: D.lgs. n. 196/2003 - Codice in materia di protezione dei dati personali:\n";
             footer+=" La informiamo che i Suoi dati, sono conservati nel nostro archivio informatico e cartaceo\n";
             footer+=" e saranno utilizzati per l'adempimento di obblighi contrattuali, fiscali e contabili, gestione clienti.\n";
             footer+=" I dati possono essere comunicati ad associazioni di imprenditori e di imprese, consulenti e liberi professionisti,\n";
             footer+=" banche e istituti di credito, imprese di assicurazioni\n";
             footer+=" Il titolare \u00e8 la nostra azienda nelle persone degli incaricati come da art. 30 del D.lgs. 196/2003\n";
             footer+=" La informiamo inoltre che ai sensi dell'art. 7 del D.lgs. 196/2003 Lei ha diritto di conoscere, aggiornare\n";
             footer+=" cancellare, rettificare i Suoi dati ed opporsi all'utilizzo degli stessi, se trattati in violazioni della legge.\n";
             datatable.getDefaultCell().setColspan(4);
             datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
             datatable.addCell(new Paragraph(footer,font8));
         } 
         catch (Exception e) 
         {
            // Errors are only printed, so the caller receives the table as far as it was built, or
            // null if creating it failed.
            e.printStackTrace();
         }
         return datatable;    
    }

//****************************************************************************************************************
//                                             Stampa Fatture in PDF dalla Tabella Fatture
//****************************************************************************************************************                                                          
   public boolean StampaFattureFromTable(JTable tabella)
   {
      try
      {
         // Set before the loop so that no StampaDocumento call opens its own PDF.
         riepilogo=true;
         int  rows = tabella.getRowCount();
         // One slot per row plus one for the summary path, so 3 rows give 4 slots.
         String[] concfile=new String[rows+1];
         String numero="";
         int anno=0;
         int validi=0;
         
         for(int i=0;i<rows;i++)
         {
            // The year is read from characters 6 to 9 of column 2, as in a dd/mm/yyyy date.
            // Shorter or non-numeric text throws and the method returns false. anno keeps the last
            // row's value and names the summary file.
            anno=Integer.parseInt(tabella.getValueAt(i, 2).toString().substring(6,10));
            // Column 0 is the invoice's iddocument, passed as id to an EMISSIONE run.
            String codice=tabella.getValueAt(i, 0).toString();
            // A failed invoice is left out of the summary.
            if(StampaDocumento("EMISSIONE",codice,"")) concfile[validi++]=nomefile;
         }       
         if(concfile!=null)
         {
            // The name is RiepilogoDocumenti_<anno>.pdf in the same docs folder, so runs for the
            // same year reuse that name.
            String fileriepilogo=System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+"docs"+File.separator+"RiepilogoDocumenti_"+anno+".pdf";
            // With 3 rows and one failure, validi is 2 and the summary path goes into slot 2.
            // copyOf then trims the array to 3 entries: generated files first, summary path last.
            // An empty table leaves only the summary path.
            concfile[validi]=fileriepilogo;
            concfile=Arrays.copyOf(concfile, validi+1);
            Concatenate.ConcFile(concfile);
            System.out.println("Documento Riepilogo: "+fileriepilogo);
            MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo generato", "Stampa Riepiloghi");
            // The merged file is opened once here, since the single invoices were not.
            MyUtility.OpenPDF("VISUALIZZA",fileriepilogo);
            return true;
         }
         else
         {
            MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
            return true;
         }
      }
      catch(Exception e)
      {
          // Exceptions from year parsing, Concatenate or the dialogs end here. Files already
          // written stay in docs until the JVM exits.
          System.out.println("File PDF NON Stampato");
          e.printStackTrace();
          System.err.println(e.getMessage());
          return false;
      } 
   }
}
