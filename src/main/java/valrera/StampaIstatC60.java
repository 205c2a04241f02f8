/*
 * Builds the daily ISTAT C/60 guest-movement report as an A4 PDF for one date. StampaIstatC60
 * queries the arrivals and departures for that date and fills two tables, padding each with
 * numbered blank rows up to 25. It then places the two tables side by side, between the block from
 * loadHeader and the signature from loadFooter. It writes a temp file in the docs folder and opens
 * it unless riepilogo is set. StampaFattureFromTable sets riepilogo, runs the report once for each
 * JTable row, collects each file path from nomefile and concatenates them into a yearly summary
 * PDF. loadHeader and loadFooter use the static fonts that StampaIstatC60 assigns before it builds
 * anything.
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

public class StampaIstatC60 extends StampaPDF{
	
	/**
	 * When true, the finished report is not opened in a viewer; StampaFattureFromTable sets it
	 * before its batch run, and this class does not reset it.
	 */
	boolean riepilogo=false;
	/**
	 * Holds the absolute path of the last PDF written by StampaIstatC60; the batch method reads it
	 * after each call to collect the files to concatenate.
	 */
	String nomefile="";
	static HashMap tagmap = null;
	static XmlPeer peer = null;
	
	/**
	 * Shared with the static loadHeader and loadFooter; every StampaIstatC60 call recreates these
	 * fonts before building any table.
	 */
	static BaseFont helvetica=null;
	static Font font = null;
	static Font font9 = null;
	static Font font8 = null;
	/**
	 * titolo and white are both pure white, so title, label and data cells all get the same
	 * background.
	 */
	static Color titolo = new Color(255,255, 255);
	static Color white = new Color(255,255, 255);
	
	/**
	 * Not a constructor despite the name, since it declares a boolean return. dal is a date
	 * string: it is converted by MyUtility.getData for the queries and passed unconverted to the
	 * header. Returns true once the PDF is written; any exception, including the RuntimeException
	 * from loadHeader, is caught and printed, and the method returns false.
	 */
	public boolean StampaIstatC60 (String dal) {
		FileOutputStream out = null;
		try {
			
			helvetica = BaseFont.createFont("Helvetica","Cp1252",false);
			font = new Font(helvetica,12,Font.NORMAL);
			font9 = new Font(helvetica,9,Font.NORMAL);
			font8 = new Font(helvetica,8,Font.NORMAL);

			// The date is converted and has its single quotes doubled, so it can sit inside the
			// quoted SQL literals below.
			String dalla= escapeQuotes(MyUtility.getData(dal));
			String partenze="0";
			int aRows=0;
			int pRows=0;
			// Minimum number of rows per table, so the printed form shows at least 25 numbered
			// lines even on a quiet day.
			int numRows=25;
			
			
			
			
			// Arrivals table: sequence number, card nr, country plate, birth date, sex, transport
			// and travel reason.
			PdfPTable arrivati= new PdfPTable(7);
			arrivati.getDefaultCell().setPadding(2);
			//larghezze colonne
			int[] headwidths={10,20,20,20,20,20,20};
			arrivati.setWidths(headwidths);
			arrivati.setWidthPercentage(100);
			
			//------------------------------------------------------
			arrivati.getDefaultCell().setColspan(7);
			// The title cell spans all 7 columns; colspan goes back to 1 before the labels so each
			// label fills one cell.
			arrivati.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			arrivati.getDefaultCell().setBackgroundColor(titolo);
			arrivati.addCell(new Paragraph("ARRIVATI",font9));
			//------------------------------------------------------
			arrivati.getDefaultCell().setColspan(1);
			arrivati.getDefaultCell().setBackgroundColor(titolo);
			arrivati.addCell(new Paragraph("Nr.",font8));
			arrivati.addCell(new Paragraph("Nr. P.S.",font8));
			arrivati.addCell(new Paragraph("Nazione",font8));
			arrivati.addCell(new Paragraph("Nato il",font8));
			arrivati.addCell(new Paragraph("Sesso",font8));
			arrivati.addCell(new Paragraph("Mezzo (2)",font8));
			arrivati.addCell(new Paragraph("Motivo (3)",font8));
			//------------------------------------------------------
			arrivati.getDefaultCell().setBackgroundColor(white);
			// Only the first row, the ARRIVATI title, is marked to repeat at the top of a new
			// page; the label row is the second row.
			arrivati.setHeaderRows(1);			
			String cmd ="";
			
			// Result columns: 0 targa, 1 date_of_birth, 2 sex, 3 mezzotrasporto, 4 motivoviaggio,
			// 5 nr. The cells below read them in the order 5, 0, 1, 2, 3, 4. The LEFT JOINs keep
			// notices that have no matching customer or nation row.
			cmd = "select n.targa, s.date_of_birth, s.sex, mezzotrasporto, motivoviaggio, nr "+
			"from schedanotifica s " + 
			"LEFT JOIN customer c ON s.idcustomer=c.idcustomer " + 
			"LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione " + 
			"WHERE check_in='"+ dalla +"' ORDER BY n.targa asc";
			
			
			
			if (!cmd.equals(""))
			{
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				
				if ((MySqlite.getRowCount(rSet) > 0))
				{
					for (int i = 0; i < MySqlite.getRowCount(rSet); i++)
					{
						// aRows numbers the printed rows from 1 and is carried into the padding
						// loop below.
						aRows++;
						
						// Alignment is a default-cell setting, so on each row it is set to right
						// for the two number columns and then to center for the rest.
						arrivati.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
						arrivati.addCell(new Paragraph(new StringBuilder().append(aRows).toString(),font9));
						
						arrivati.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet,i, 5)).toString(),font8));
						
						arrivati.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
						arrivati.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet,i, 0)).toString(),font8));
						// The birth date is passed through MyUtility.getData for display.
						arrivati.addCell(new Paragraph(new StringBuilder().append(MyUtility.getData(MySqlite.getCharFieldValue(rSet,i, 1))).toString(),font8));
						arrivati.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet,i, 2)).toString(),font8));
						arrivati.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet,i, 3)).toString(),font8));
						arrivati.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet,i, 4)).toString(),font8));
					}
				}					
			}	
			
			// Example: 3 arrivals leave aRows at 3, so 22 blank rows numbered 4 to 25 are added;
			// 30 arrivals add none and the table simply has 30 rows.
			if (aRows < numRows){
				for (int i = aRows; i < numRows; i++) {
					aRows++;
					arrivati.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					arrivati.addCell(new Paragraph(new StringBuilder().append(aRows).toString(),font9));
					arrivati.addCell(new Paragraph(" ",font8));
					arrivati.addCell(new Paragraph(" ",font8));
					arrivati.addCell(new Paragraph(" ",font8));
					arrivati.addCell(new Paragraph(" ",font8));
					arrivati.addCell(new Paragraph(" ",font8));
					arrivati.addCell(new Paragraph(" ",font8));
				}
			}
			
			//-----------------------------------------------------------------------------
			//-----------------------------------------------------------------------------
			// PARTITI
			//-----------------------------------------------------------------------------
			//-----------------------------------------------------------------------------
			
			PdfPTable partiti= new PdfPTable(4);
			// Departures table: sequence number, card nr, country plate and departure date.
			partiti.getDefaultCell().setPadding(2);
			//larghezze colonne
			int[] partitiWidths={10,30,30,30};
			partiti.setWidths(partitiWidths);
			partiti.setWidthPercentage(100);
			
			//------------------------------------------------------
			partiti.getDefaultCell().setColspan(4);
			partiti.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			partiti.getDefaultCell().setBackgroundColor(titolo);
			partiti.addCell(new Paragraph("PARTITI",font9));
			//------------------------------------------------------
			partiti.getDefaultCell().setColspan(1);
			partiti.getDefaultCell().setBackgroundColor(titolo);
			partiti.addCell(new Paragraph("Nr.",font8));
			partiti.addCell(new Paragraph("Nr. P.S.",font8));
			partiti.addCell(new Paragraph("Nazione",font8));
			partiti.addCell(new Paragraph("Giorno partenza",font8));
			//------------------------------------------------------
			partiti.getDefaultCell().setBackgroundColor(white);
			partiti.setHeaderRows(1);	
			
			
			partenze= MyUtility.getValue("count(*)","schedanotifica","check_out='"+ dalla +"'");
			
			
			// Indices: 0 targa, 1 check_out, 2 card nr. This list is sorted by countries_id, not by targa.
			cmd = "select n.targa, check_out, s.nr " +
			"FROM schedanotifica s " +  
			"LEFT JOIN customer c ON s.idcustomer=c.idcustomer " + 
			"LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione " +
			"WHERE check_out='"+ dalla +"' order by countries_id asc"; 
			
			
			
			if (!cmd.equals(""))
			{
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				
				if ((MySqlite.getRowCount(rSet) > 0))
				{
					// Each row reads the result columns in the order 2, 0, 1.
					for (int i = 0; i < MySqlite.getRowCount(rSet); i++)
					{
						pRows++;
						
						partiti.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
						partiti.addCell(new Paragraph(new StringBuilder().append(pRows).toString(),font9));
						partiti.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet, i, 2)).toString(),font8));
						
						partiti.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
						partiti.addCell(new Paragraph(new StringBuilder().append(MySqlite.getCharFieldValue(rSet, i, 0)).toString(),font8));
						partiti.addCell(new Paragraph(new StringBuilder().append(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 1))).toString(),font8));
						
					}
				}					
			}	
			
			// Same padding rule as for arrivals: blank numbered rows up to numRows.
			if (pRows < numRows){
				for (int i = pRows; i < numRows; i++) {
					pRows++;
					partiti.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					partiti.addCell(new Paragraph(new StringBuilder().append(pRows).toString(),font9));
					partiti.addCell(new Paragraph(" ",font8));
					partiti.addCell(new Paragraph(" ",font8));
					partiti.addCell(new Paragraph(" ",font8));
				}
			}
			
			//PDF
			
			String id = MyUtility.getCodiceWhere("codice","codici","descrizione='ISTATC60'");
			
			
			// Output goes to the docs folder under the application path inside the working
			// directory; File.createTempFile throws if that folder does not exist, and the method
			// then returns false.
			String dirTMP = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs";
			
			// Prefix only: createTempFile inserts a generated part before .pdf, so repeated runs
			// for the same date produce separate files.
			nomefile ="ISTAT_C60_DEL_"+MyUtility.getDataMeno(dal);

			File dir = new File(dirTMP);
			File temp = File.createTempFile(nomefile,".pdf",dir); 
			// The file is deleted when the JVM exits, so the viewer and the summary concatenation
			// must use it within the same session.
			temp.deleteOnExit(); 

			Document document= new Document(PageSize.A4,30f,30f,30f,30f);
			out = new FileOutputStream(temp);
			PdfWriter.getInstance(document, out);
			// nomefile is replaced with the real temp path, including the generated part, which is
			// what the batch caller needs.
			nomefile=temp.getAbsolutePath();
			document.open();

			String nrdocumento=id;
			String datadocumento=dal;
			int x=0;	
			int y=1;
		
			// The header gets an empty client, the code of the ISTATC60 entry in codici as
			// document number, and dal as given, which loadHeader uses for its counts.
			document.add(loadHeader("",nrdocumento,"Pg: " + x + "/" + y,datadocumento));

			// A borderless two-column wrapper puts arrivals (60%) and departures (40%) side by
			// side.
			PdfPTable clienti= new PdfPTable(2);
			//larghezze colonne
			int[] widths={60,40};
			clienti.setWidths(widths);
			clienti.setWidthPercentage(100);
			clienti.getDefaultCell().setBorderWidth(0);
			clienti.getDefaultCell().setColspan(1);
			
			
			clienti.addCell(arrivati);
			clienti.addCell(partiti);
			
			
			document.add(clienti);
			
			
			document.add(loadFooter());
			
			document.newPage();
			document.close();

			// In batch mode the single reports are not shown; only the combined file is opened.
			if (!riepilogo)	{
				MyUtility.OpenPDF("VISUALIZZA",nomefile);
			}
			return true;
		} 
		catch (Exception e) 
		{			
			// Releases the temp file stream if it was opened, ignoring any error from the close.
			if (out != null) try { out.close(); } catch (Exception c) { }
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}	
	}

	
	
	/**
	 * Builds the top block: a title row, the survey heading, the logo and a side table of daily
	 * counts for the date data. Each count comes from a separate MyUtility.getValue query. Any
	 * exception is rethrown as a RuntimeException, so StampaIstatC60 fails as a whole.
	 */
	public static PdfPTable loadHeader(String cliente, String nrdocumento,String pagina, String data) {

		int NumColumns=4;
		PdfPTable datatable=null;
		PdfPTable parziali=null;
		Image jpg=null;

		try { 

			datatable = new PdfPTable(NumColumns);	
			datatable.getDefaultCell().setPadding(2);
			datatable.getDefaultCell().setBorderWidth(1);
			//larghezze colonne
			int[] headerwidths={25,25,25,25};
			datatable.setWidths(headerwidths);
			datatable.setWidthPercentage(100);
			
			datatable.getDefaultCell().setBorderWidth(0);
			
			
			String testata="Mod. ISTAT C/60";
			
		
			datatable.getDefaultCell().setColspan(1);
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(new Paragraph(testata,font9));

			
			// First row: title in one column, a two-column blank gap and the progressive-number
			// placeholder, which together fill exactly 4 columns.
			datatable.getDefaultCell().setColspan(2);
			datatable.addCell(new Paragraph(" ",font8));
			
			datatable.getDefaultCell().setColspan(1);
			datatable.addCell(new Paragraph("Num. Prog. ...../.....",font9));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.addCell(new Paragraph(" ",font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.addCell(new Paragraph(" ",font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell(new Paragraph("RILEVAZIONE DEL MOVIMENTO DEI CLIENTI NEGLI ESERCIZI RICETTIVI",font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.addCell(new Paragraph(" ",font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.addCell(new Paragraph(" ",font));
			
			datatable.getDefaultCell().setColspan(3);
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			jpg = Image.getInstance(MyApplication.applicationPath +"/images/logo.jpg");
			// The logo spans 3 columns and the counts table fills the 4th. A missing image throws
			// and no report is produced.
			datatable.addCell(jpg);
			
			datatable.getDefaultCell().setColspan(1);
			
			//--------------------------------------------
			//TABELLA INTERNA
			//--------------------------------------------
			parziali= new PdfPTable(2);
			parziali.setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.getDefaultCell().setPadding(2);
			parziali.getDefaultCell().setBorderWidth(1);
			//larghezze colonne
			
			int[] hwidths={70,30};
			parziali.setWidths(hwidths);
			
			parziali.setWidthPercentage(75);
			parziali.getDefaultCell().setColspan(1);
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			
			parziali.addCell(new Paragraph("Clienti gg precedente: ",font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			// The previous day is computed from the unconverted string; both dates are then
			// converted and quote-escaped for the SQL below.
			String daybefore= MyUtility.addDays(data,-1);
			String today=escapeQuotes(MyUtility.getData(data));
			daybefore=escapeQuotes(MyUtility.getData(daybefore));
			
			// Guests of the previous day are those checked in on or before daybefore who either
			// have an empty check_out or leave after daybefore. A stay ending on daybefore is not
			// counted.
			String clientiggprec=MyUtility.getValue("count(*)","schedanotifica","check_in<=" + "'"+daybefore+"' and (check_out=''"+" or check_out>"+ "'"+daybefore+"'"+")" );
			parziali.addCell(new Paragraph(clientiggprec,font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Arrivati: ",font9));
			
			// Uses the same check_in test as the arrivals list in StampaIstatC60, so this count
			// matches that list when the same date is passed.
			String arrivati=MyUtility.getValue("count(*)","schedanotifica","check_in='"+ today +"'");
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(arrivati,font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Totale: ",font9));
			
			// Totale is the previous day's guests plus arrivals. Presenti also subtracts
			// departures and is clamped at 0. Example: 10 previous, 4 arrived, 3 left gives Totale
			// 14 and Presenti 11. A non-numeric count throws here and no report is produced.
			int totpres = Integer.parseInt(clientiggprec) + Integer.parseInt(arrivati);
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(new StringBuilder().append(totpres).toString(),font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Partiti: ",font9));
			
			// Uses the same check_out test as the departures list, so the count matches it.
			String partiti=MyUtility.getValue("count(*)","schedanotifica","check_out='"+ today +"'");
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(partiti,font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Presenti nella notte: ",font9));
			
			int presenti = Integer.parseInt(clientiggprec) + Integer.parseInt(arrivati) - Integer.parseInt(partiti);
			if (presenti<0) presenti=0;
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(new StringBuilder().append(presenti).toString(),font9));
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Stanze occupate: ",font9));
			
			
			// Rooms occupied on the night of today: the sum of nr_stanze over stays checked in by
			// today and with an empty or later check_out. A stay ending today is excluded.
			String occupate=MyUtility.getValue("sum(nr_stanze)" ,"schedanotifica","check_in <= "+ "'"+today+"' AND (check_out=" +"''"+ " OR check_out > "+ "'"+today+"'"+")" );
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(occupate,font9));
			
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			parziali.addCell(new Paragraph("Stanze totali: ",font9));
			
			// The 1=1 condition applies no filter on the azienda table.
			String totali=MyUtility.getValue("nr_stanze","azienda","1=1");
			
			parziali.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			parziali.addCell(new Paragraph(totali,font9));
			
			// The counts table fills the fourth column beside the 3-column logo cell, completing
			// that row.
			datatable.addCell(parziali);
		
			
			datatable.getDefaultCell().setBorderWidth(0);
			datatable.getDefaultCell().setColspan(4);
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(new Paragraph(" ",font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			// Shows the date exactly as passed in, not the converted form used in the queries.
			datatable.addCell(new Paragraph("ARRIVATI E PARTITI DEL GIORNO: "+ data,font));
			
			datatable.getDefaultCell().setColspan(4);
			datatable.addCell(new Paragraph(" ",font));
			
			
			//--------------------
			//FINE TABELLA INTERNA	
			//--------------------
			
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return datatable;
	}
	
	
	/**
	 * Doubles single quotes so a value can sit inside a single-quoted SQL literal; null is
	 * returned as null. Example: l'alba becomes l''alba.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds a one-column borderless table with a blank spacer row and the signature line. Unlike
	 * loadHeader, it only prints an exception and returns the table as built so far, or null if
	 * the table was never created.
	 */
	public static PdfPTable loadFooter() {

		int NumColumns=1; 
		PdfPTable datatable=null;
		try { 

			datatable = new PdfPTable(NumColumns);	
			datatable.getDefaultCell().setPadding(2);
			//larghezze colonne
			int[] headerwidths={100};
			datatable.setWidths(headerwidths);
			datatable.setWidthPercentage(100);
			
			datatable.getDefaultCell().setColspan(1);
			datatable.getDefaultCell().setBorderWidth(0);
			
			datatable.addCell(new Paragraph(" ",font9));
			
			String footer="L'Esercente _______________________________________\n";
			
					
			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(new Paragraph(footer,font9));
		
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return datatable;
	}

	//---------------------------------------------------------------------------------------------------
	public boolean StampaFattureFromTable(JTable tabella) {

		// Column 1 of each row must hold a date string whose characters 6 to 9 are the year, as in
		// dd/mm/yyyy; a shorter or non-numeric value throws, and the method returns false.
		try {
			riepilogo=true;
			int rows=tabella.getRowCount();
			// One slot per row plus a final slot for the output path, which Concatenate.ConcFile
			// receives as the last element.
			String[] concfile = new String[rows + 1];
			String data="";
			int anno=0;
			
			for (int i=0;i<rows;i++){
								
				// anno keeps the year of the last row processed, and the summary file is named
				// after it.
				anno=Integer.parseInt(tabella.getValueAt(i,1).toString().substring(6, 10));
				data=tabella.getValueAt(i,1).toString();
				System.out.println("Generazione C60: "+data+" / "+ anno);

				// Stops at the first failed day, so the files already made are not concatenated.
				if (!StampaIstatC60(data)) {
					throw new Exception("Generazione C60 non riuscita: " + data);
				}
				concfile[i]=nomefile;
			}

			if ( concfile != null)
			{
				// The summary name depends only on the year, so a later run for the same year
				// writes to the same path.
				String fileriepilogo=System.getProperty("user.dir") + File.separator + MyApplication.applicationPath  + File.separator + "docs" + File.separator + "RiepilogoC60_" + anno + ".pdf";

				concfile[rows]=fileriepilogo;
				Concatenate.ConcFile(concfile);
				System.out.println("Documento Riepilogo: "+fileriepilogo);
				MyUtility.MsgBox(0,"Attenzione !,\nFile di riepilogo generato","Stampa Riepiloghi");
				MyUtility.OpenPDF("VISUALIZZA",fileriepilogo);

			}
			else
			{
				MyUtility.MsgBox(0,"Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione","Stampa Riepiloghi");
			}	
			return true;
		}		
		catch (Exception e) 
		{	
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}	

	}


	
}
