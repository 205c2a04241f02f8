/*
 * Builds the A4 PDF of the daily ISTAT C/59 guest-movement form for one date, and can build one
 * form per row of a Swing table and join them into one summary file. StampaIstatC59 queries the
 * SQLite database for Italian provinces and foreign plate codes with a check-in or check-out on
 * the date. It counts arrivals and departures for each and lays them out in two padded tables on
 * either side of a numbering column. loadHeader adds the title block and the day's totals, and
 * loadFooter adds the signature line and the filling notes; both use the static fonts that
 * StampaIstatC59 sets. The riepilogo and nomefile fields pass state from each daily run to
 * StampaFattureFromTable.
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

public class StampaIstatC59 extends StampaPDF {
	
	// true durante la generazione del riepilogo: il PDF del singolo giorno non viene aperto
	boolean riepilogo=false;
	/**
	 * Holds the temp-file prefix first, then the absolute path of the PDF just written;
	 * StampaFattureFromTable reads it after each daily call.
	 */
	String nomefile="";
	
	static HashMap tagmap = null;
	static XmlPeer peer = null;
	/**
	 * Static, so every instance shares these fonts; each call to StampaIstatC59 builds them again
	 * before any table is made.
	 */
	static BaseFont helvetica=null;
	static Font font=null;
	static Font font9=null;
	static Font font8=null;
	/**
	 * Used as the background of heading cells; it has the same RGB value as white, so headings
	 * print without shading.
	 */
	static Color titolo = new Color(0xFF, 0xFF, 0xFF);
	static Color white = new Color(0xFF, 0xFF, 0xFF);


	/**
	 * Genera il modello ISTAT C/59 per il giorno indicato.
	 */
	public boolean StampaIstatC59(String dal){
		
		// Any exception in the run, including the RuntimeException that loadHeader throws, ends up
		// in the catch below, is printed and becomes a false return.
		try {
			
			// WINANSI encoding with embedding off, so the PDF refers to the standard Helvetica
			// font instead of carrying it.
			helvetica = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.WINANSI ,false);
			font = new Font(helvetica, 12, Font.NORMAL);
			font9 = new Font(helvetica, 9, Font.NORMAL);
			font8 = new Font(helvetica, 8, Font.NORMAL);
			
			// The date is converted by getData and escaped by setSqlString before it goes inside
			// quoted SQL literals; the queries then match check_in and check_out to it by plain
			// equality.
			String dalla=MyUtility.setSqlString(MyUtility.getData(dal));
			
			String nazione="";
			// Kept as strings because getValue returns text that is printed as it is.
			String arrivi="0";
			String partenze="0";
			int sRows=0;
			int iRows=0;
			
			// Fixes the printed height: numeri gets exactly 25 numbered rows and each side table
			// is padded to 25 data rows. More than 25 results still add rows, so a side table can
			// grow longer than the numbering column.
			int numRows=25;
			
			// Colonna numerazione righe
			PdfPTable numeri = new PdfPTable(1);
			numeri.getDefaultCell().setPadding(2);
			int[] headerwidths = {100}; // percentuale
			numeri.setWidths(headerwidths);
			numeri.setWidthPercentage(10);
			numeri.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			numeri.getDefaultCell().setBackgroundColor(titolo);
			numeri.addCell(new Paragraph("\nN.\n\n",font8));
			numeri.getDefaultCell().setColspan(1);
			numeri.getDefaultCell().setBackgroundColor(white);
			numeri.getDefaultCell().setBorderWidth(1);
			
			// Runs for i from 1 to 25 inclusive, one numbered cell per row.
			for(int i=1; i< (numRows + 1) ; i++){
				numeri.addCell(new Paragraph(""+ i ,font9));
			}

			numeri.getDefaultCell().setBackgroundColor(white);
			// Marks the first row as a header, which PdfPTable repeats if the table is split
			// across pages.
			numeri.setHeaderRows(1);
			
			// ISTAT Stranieri
			
			PdfPTable stranieri = new PdfPTable(3);
			stranieri.getDefaultCell().setPadding(2);
			// Relative widths; three equal values give three equal columns, and the same array is
			// reused for italiani.
			int[] headwidths = {33,33,33}; // percentuale
			stranieri.setWidths(headwidths);
			stranieri.setWidthPercentage(100);
			// The title cell spans all three columns; colspan goes back to 1 before the headings,
			// or each heading would take a whole row.
			stranieri.getDefaultCell().setColspan(3);
			stranieri.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			stranieri.getDefaultCell().setBackgroundColor(titolo);
			stranieri.addCell(new Paragraph("STRANIERI",font9));
			stranieri.getDefaultCell().setColspan(1);
			stranieri.getDefaultCell().setBackgroundColor(titolo);
			stranieri.addCell(new Paragraph("Nazionalit\u00E0",font9));
			stranieri.addCell(new Paragraph("Arrivati",font9));
			stranieri.addCell(new Paragraph("Partiti",font9));
			stranieri.getDefaultCell().setBackgroundColor(white);
			// Only the title row counts as a header, so the Nazionalità/Arrivati/Partiti row is
			// not repeated on a page break.
			stranieri.setHeaderRows(1);
			
			// ISTAT Italiani
			
			PdfPTable italiani=null;
			italiani = new PdfPTable(3);

			italiani.getDefaultCell().setPadding(2);
		
			italiani.setWidths(headwidths);
			
			italiani.setWidthPercentage(100);
			italiani.getDefaultCell().setColspan(3);
			
			italiani.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			italiani.getDefaultCell().setBackgroundColor(titolo);
			italiani.addCell(new Paragraph("ITALIANI",font9));
			italiani.getDefaultCell().setColspan(1);
			italiani.getDefaultCell().setBackgroundColor(titolo);
			italiani.addCell(new Paragraph("Nazionalit\u00E0",font9));
			italiani.addCell(new Paragraph("Arrivati",font9));
			italiani.addCell(new Paragraph("Partiti",font9));
			italiani.getDefaultCell().setBackgroundColor(white);
			italiani.setHeaderRows(1);
			
			// The countries_id value that splits guests into the Italian table and the foreign
			// table in every query below.
			String cod_nazione_italia="100000100";
			
			// Lists each distinct province, reached through comuni by the customer's cod_comune,
			// for Italian customers with a check-in or check-out on the date, in ascending order.
			String cmd="SELECT distinct(o.provincia) FROM schedanotifica s " +
					"LEFT JOIN customer c ON s.idcustomer=c.idcustomer " +
					"LEFT JOIN comuni o ON c.cod_comune=o.cod_comune " +
					"WHERE c.countries_id='"+ cod_nazione_italia + "'" +
					" AND (check_in='"+dalla+"' or check_out='"+dalla+"')" +
							" ORDER BY o.provincia asc";
			
			if (!cmd.equals("")){
				TableResult rSet=null;
				rSet = MySqlite.getMySqlite().query(cmd);
				nazione="";
				// With no rows nothing is added here, and the padding step below fills all 25 rows
				// with blanks.
				if (MySqlite.getRowCount(rSet) > 0){
					
					for(int i=0; i< MySqlite.getRowCount(rSet) ;i++){
						nazione = MySqlite.getCharFieldValue(rSet, i, 0);
						// Two count queries per province, filtered on the customer's provincia:
						// arrivals count rows whose check_in is the date, departures those whose
						// check_out is the date. A province with 2 check-ins and 1 check-out
						// prints 2 and 1.
						arrivi=MyUtility.getValue("count(check_in)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ", " c.provincia='"+ MyUtility.setSqlString(nazione) +"' and c.countries_id='" + cod_nazione_italia + "' AND check_in='" + dalla + "'");
						partenze=MyUtility.getValue("count(check_out)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ", " c.provincia='"+ MyUtility.setSqlString(nazione) +"' and c.countries_id='" + cod_nazione_italia + "' AND check_out='" + dalla + "'");
									
						italiani.addCell(new Paragraph(nazione,font9));
						italiani.addCell(new Paragraph(arrivi + "",font9));
						italiani.addCell(new Paragraph(partenze + "",font9));
						// conta le righe italiane
						iRows++;
					}
				}
			}
			
			// Lists each distinct targa from nazioni for guests whose nazione is neither the
			// Italian code nor empty and who checked in or out on the date. The alias does not
			// matter because the value is read by column index 0.
			cmd="SELECT distinct(targa) as 'Nazionalit\u00E0' FROM schedanotifica s " +
					"LEFT JOIN customer c ON s.idcustomer=c.idcustomer " +
					"LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione " +	
					"WHERE nazione!='"+ cod_nazione_italia + "'" +
					" AND nazione!=''" +
					" AND (check_in='"+ dalla + "' or check_out='" + dalla + "')" +
							" ORDER BY targa ASC";
			
			if (!cmd.equals("")){
				TableResult rSet=null;
				rSet = MySqlite.getMySqlite().query(cmd);
				nazione="";
				
				if (MySqlite.getRowCount(rSet) > 0){	
					for(int i=0; i< MySqlite.getRowCount(rSet) ;i++){
						nazione = MySqlite.getCharFieldValue(rSet, i, 0);
						// Per plate code, counts check-ins and check-outs on the date among
						// customers whose countries_id is not the Italian code.
						arrivi=MyUtility.getValue("count(check_in)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione", " targa='"+ MyUtility.setSqlString(nazione) +"' and c.countries_id!='" + cod_nazione_italia + "' and check_in='" + dalla + "'");
						partenze=MyUtility.getValue("count(check_out)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione", " targa='"+ MyUtility.setSqlString(nazione) +"' and c.countries_id!='" + cod_nazione_italia + "' and check_out='" + dalla + "'");
						stranieri.addCell(new Paragraph(nazione,font9));
						stranieri.addCell(new Paragraph(arrivi + "",font9));
						stranieri.addCell(new Paragraph(partenze + "",font9));
						// conta righe stranieri
						sRows++;
					}
				}
			}
			
			// completa le tabelle con righe vuote fino a numRows
			if (sRows<numRows){
				// Each pass adds three blank cells, which is one row; with sRows at 7 it adds 18
				// rows to reach 25. The single space keeps each blank cell at text height.
				for(int i=sRows; i< numRows ;i++){
					stranieri.addCell(new Paragraph(" ",font9));
					stranieri.addCell(new Paragraph(" ",font9));
					stranieri.addCell(new Paragraph(" ",font9));
				}
			}
			
			
			// Same padding for the Italian table, counted from iRows.
			if (iRows<numRows){
					for(int i=iRows; i< numRows ;i++){
						italiani.addCell(new Paragraph(" ",font9));
						italiani.addCell(new Paragraph(" ",font9));
						italiani.addCell(new Paragraph(" ",font9));
					}
				}
			
			// Document code looked up in the codici table by its description and passed on to the
			// header.
			String id=MyUtility.getCodiceWhere("codice", "codici", "descrizione='ISTATC59'");
			
			
			//Nome file temporaneo
			String dirTMP=System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+"docs";
			
			// createTempFile adds a random part and the .pdf suffix to this prefix, so each run
			// writes a new file and the same date can be printed more than once.
			nomefile = "ISTAT_C59_DEL_" + MyUtility.getDataMeno(dal) ;
			
			File dir = new File(dirTMP); 
			// Needs the docs directory to exist; otherwise it throws IOException, the outer catch
			// handles it and the method returns false.
			File temp = File.createTempFile(nomefile,".pdf",dir);
	        // Every daily file is deleted when the JVM exits, including those joined into the
	        // summary; the summary path is built separately and is not marked this way.
	        temp.deleteOnExit();
	        
			// step 1: creation of a document-object
			Document document = new Document(PageSize.A4, 30, 30, 30, 30);
			// step 2:
			// we create a writer that listens to the document and directs a PDF-stream to a file
			FileOutputStream out = new FileOutputStream(temp);
			// The finally below closes the document and the stream even when building the page
			// fails; the exception still reaches the outer catch.
			try {
			PdfWriter.getInstance(document, out);
			
			//Nome file con cui generare il PDF
			 nomefile=temp.getAbsolutePath();
			
			// The document has to be open before anything is added to it.
			document.open();
									
			String nrdocumento=id;
			String datadocumento=dal;
			
			int pagina=0;
			int pagine = 1;
			
			document.add(loadHeader("",nrdocumento, "Pg: " + pagina + "/" + pagine , datadocumento));
			
			
			// Three columns at 45/10/45 percent: foreign table on the left, numbering in the
			// middle, Italian table on the right, each nested as one cell.
			PdfPTable clienti = new PdfPTable(3);
			int[] widths = {45,10,45}; // percentuale
			clienti.setWidths(widths);
			clienti.setWidthPercentage(100);
			clienti.getDefaultCell().setColspan(1);
			
			clienti.addCell(stranieri);
			clienti.addCell(numeri);
			clienti.addCell(italiani);

			document.add(clienti);
			document.add(loadFooter());
			document.newPage();			
			// Closing writes the finished PDF; the isOpen check in the finally keeps it from being
			// closed a second time.
			document.close();
			} finally {
				try {
					if (document.isOpen()) document.close();
				} finally {
					// In its own finally, so the file stream is closed even if closing the
					// document throws.
					out.close();
				}
			}
			
			// In summary mode the daily file is not shown; only the joined file is opened.
			if (!riepilogo) MyUtility.OpenPDF("VISUALIZZA",nomefile);
			
			return true;
				
		} catch(Exception e) {
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage()); // but not to the user!
			return false;
		}
	}
	
	
	/**
	 * Intestazione del modello con i totali parziali del giorno.
	 * @return datatable
	 */
	public static PdfPTable loadHeader(String cliente, String nrdocumento, String pagina, String data){
		// Four columns of 25 percent each; every row below fills all four through its colspans.
		int	NumColumns = 4;
		PdfPTable datatable=null;
		PdfPTable parziali=null;
		
		// Any failure is printed and rethrown as a RuntimeException, so the caller never gets a
		// half-built header.
		try{
		// dati testata
		datatable = new PdfPTable(NumColumns);
		datatable.getDefaultCell().setPadding(2);
		datatable.getDefaultCell().setBorderWidth(1);
		
		int[] headerwidths = {25,25,25,25}; // percentuale
		datatable.setWidths(headerwidths);
		datatable.setWidthPercentage(100);

		// Intestazione		
		datatable.getDefaultCell().setBorderWidth(0);
		// Riga 1
		String testata = "Mod. ISTAT C/59";
		// Row 1 is the title (1 column), a blank spanning 2 and the progressive number (1), four
		// columns in total.
		datatable.getDefaultCell().setColspan(1);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(new Paragraph(testata,font9));	
		datatable.getDefaultCell().setColspan(2);
		datatable.addCell(new Paragraph(" ",font8));
		datatable.getDefaultCell().setColspan(1);
		// Num. prog. Personalizzabile
		datatable.addCell(new Paragraph("Num. Prog. ...../.....",font9));
		
		// Riga 2
		datatable.getDefaultCell().setColspan(4);
		datatable.addCell(new Paragraph(" ",font));
		// Riga 3
		datatable.getDefaultCell().setColspan(4);
		datatable.addCell(new Paragraph(" ",font));
		// Riga 4
		datatable.getDefaultCell().setColspan(4);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(new Paragraph("RILEVAZIONE DEL MOVIMENTO DEI CLIENTI NEGLI ESERCIZI RICETTIVI",font));
		// Riga 5
		datatable.getDefaultCell().setColspan(4);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(new Paragraph("Data rilevazione: " + data,font));
		// Riga 6
		datatable.getDefaultCell().setColspan(4);
		datatable.addCell(new Paragraph(" ",font));
		// Riga 7
		datatable.getDefaultCell().setColspan(4);
		datatable.addCell(new Paragraph(" ",font));
		// Riga 8
		
		datatable.getDefaultCell().setColspan(3);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		
		// The logo path is built from applicationPath. If the image cannot be loaded, the catch
		// rethrows and no form is produced.
		Image jpg = Image.getInstance(MyApplication.applicationPath+"/images/logo.jpg");
		datatable.addCell(jpg);
		// The logo took 3 of the 4 columns, so colspan goes back to 1 and the totals table fills
		// the fourth.
		datatable.getDefaultCell().setColspan(1);
		
		// Label/value pairs at 70/30 percent, the table itself at 75 percent of its cell.
		parziali=new PdfPTable(2);
		parziali.setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.getDefaultCell().setPadding(2);
		parziali.getDefaultCell().setBorderWidth(1);
		int[] hwidths = {70,30}; // percentuale
		parziali.setWidths(hwidths);
		parziali.setWidthPercentage(75);
		parziali.getDefaultCell().setColspan(1);
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Clienti gg precedente: ",font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		// The day before is worked out from the display-format date and only then converted and
		// escaped like today.
		String daybefore=MyUtility.addDays(data, -1);
		
		String today = MyUtility.setSqlString(MyUtility.getData(data));
		daybefore = MyUtility.setSqlString(MyUtility.getData(daybefore));
		// Guests present the night before: check-in on or before that day and a check-out that is
		// empty or later. The dates are compared as text, so this relies on the stored format
		// sorting in calendar order.
		String clientiggprec=MyUtility.getValue("count(*)", "schedanotifica", "check_in<='" + daybefore + "' and (check_out='' or check_out>'" + daybefore + "')" );
		parziali.addCell(new Paragraph(clientiggprec,font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Arrivati: ",font9));
		// Arrivals are rows whose check_in is the report date.
		String arrivati = MyUtility.getValue("count(*)", "schedanotifica", "check_in='"+today+"'");
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(arrivati,font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Totale: ",font9));
		// Worked example: 10 guests the night before plus 3 arrivals give a total of 13, and 4
		// departures leave 9 present. A count that is not a plain integer makes parseInt throw.
		// The catch below then rethrows and no form is produced.
		int totpres= Integer.parseInt(clientiggprec)+ Integer.parseInt(arrivati) ;
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(totpres + "",font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Partiti: ",font9));
		String partiti = MyUtility.getValue("count(*)", "schedanotifica", "check_out='"+today+"'");
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(partiti,font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Presenti nella notte: ",font9));
		// Previous night plus arrivals minus departures, raised to 0 if negative: 2 guests, 1
		// arrival and 5 departures give -2, printed as 0.
		int presenti = ( Integer.parseInt(clientiggprec) + Integer.parseInt(arrivati) - Integer.parseInt(partiti));
		if (presenti < 0) presenti=0;
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(presenti + "",font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Stanze occupate: ",font9));
		// Sums nr_stanze over stays that cover the date; a stay whose check_out is the date is not
		// counted.
		String occupate=MyUtility.getValue("sum(nr_stanze)", "schedanotifica", "check_in <= '" + today + "' AND (check_out='' OR check_out > '" + today + "')");	;
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(occupate,font9));
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		parziali.addCell(new Paragraph("Stanze totali: ",font9));
		// The condition 1=1 matches every row of azienda.
		String totali=MyUtility.getValue("nr_stanze","azienda", "1=1");;
		
		parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		parziali.addCell(new Paragraph(totali,font9));

		// Goes into the fourth column of the logo row; the following blank row spans all four
		// columns.
		datatable.addCell(parziali);
		datatable.getDefaultCell().setBorderWidth(0);
		datatable.getDefaultCell().setColspan(4);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(new Paragraph(" ",font));
		
		// Titolo elenco clienti
		datatable.getDefaultCell().setColspan(4);
		datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		datatable.addCell(new Paragraph("CLIENTI del GIORNO", font));
		datatable.addCell(new Paragraph(" ",font));
		
		} catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e);}
		
		return datatable;
	}
	/**
	 * Piede del modello con firma e note di compilazione.
	 * @return datatable
	 */
	public static PdfPTable loadFooter(){
		int NumColumns=1;
		PdfPTable datatable = null;
		// Errors are only printed, so the returned table may be incomplete, or null if it could
		// not be created.
		try{
		
			datatable = new PdfPTable(NumColumns);
			datatable.getDefaultCell().setPadding(2);
			
			int[] headerwidths = {100}; // percentuale
			datatable.setWidths(headerwidths);
			datatable.setWidthPercentage(100);
			datatable.getDefaultCell().setColspan(1);
			datatable.getDefaultCell().setBorderWidth(0);
			
			
			
			// A blank row spaces the signature line away from the form above.
			datatable.addCell(new Paragraph(" ",font9));
			
			String footer="L'Esercente _______________________________________\n";
			
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(new Paragraph(footer,font9));
			datatable.addCell(new Paragraph(" ",font9));
	
			// Each line ends with a newline so the three options print on separate lines.
			String footer1 ="Il presente modulo pu\u00F2 essere compilato o:\n";
			footer1+="- registrando l'arrivo e la partenza di ciascun cliente;\n";
			footer1+="- raggruppando gli arrivi e le partenze dei clienti per nazionalit\u00E0 straniera o provincia italiana\n";
			footer1+="- adottando in forma mista le due precedenti";
					
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(new Paragraph(footer1,font9));
			
		
		} catch (Exception e) { e.printStackTrace();}
		
		return datatable;
	}
	
	/**
	 * Genera un C59 per ogni riga della tabella e li concatena in un unico file di riepilogo.
	 * @param tabella
	 * @return
	 */
	public boolean StampaFattureFromTable(JTable tabella) {
		// Errors here are printed and give false; a failed day shows a message and also gives
		// false.
		try {
			
			// Stays true on this instance after the method returns, so later single-day calls on
			// the same object do not open their PDF either.
			riepilogo=true;
			int rows = tabella.getRowCount();
			// One slot more than the rows: the last one holds the destination. With no rows only
			// the destination is set, anno stays 0 and the file is named RiepilogoC59_0.pdf.
			String[] concfile = new String[rows + 1];
			String data="";
			int anno=0;
			
			for (int i = 0; i < rows; i++) {
				// Column 1 must be text with the year in characters 6 to 9; a shorter value throws
				// and the method returns false. The year of the last row names the summary file.
				anno=Integer.parseInt(tabella.getValueAt(i, 1).toString().substring(6, 10));
				data=tabella.getValueAt(i, 1).toString();
				System.out.println("Generazione C59: " + data +" / " + anno);
			    // A failed day stops the summary, so concfile[i] always holds the file just written.
			    if (!StampaIstatC59(data)) {
					MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
					return false;
				}
				// Reads the path that the daily call has just stored in nomefile.
				concfile[i]=nomefile;
			}
			if (concfile != null) {
				// Saved in the same docs directory as the daily files, named by year.
				String fileriepilogo=System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+"docs"+File.separator+"RiepilogoC59_"+ anno + ".pdf";
				// l'ultimo elemento e' il file di destinazione
				concfile[rows]=fileriepilogo;
				Concatenate.ConcFile(concfile);
				System.out.println("Documento Riepilogo: " + fileriepilogo);
				MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo generato", "Stampa Riepiloghi");
				// Only the joined file is shown, because riepilogo kept each daily file closed.
				MyUtility.OpenPDF("VISUALIZZA",fileriepilogo);
				return true;
			}else {
				MyUtility.MsgBox(0, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
				return true;
			}
		} catch (Exception e) {
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage()); // but not to the user!
			return false;
		}
	}
	}
