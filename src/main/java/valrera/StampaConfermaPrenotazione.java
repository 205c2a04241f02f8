/*
 * Builds and opens a PDF booking confirmation for one reservation. StampaDocumento reads the
 * reservation joined with its customer and picks a text template by the customer's nationality. It
 * replaces the placeholders with booking data and writes an A4 document made of the header table
 * and the filled text. loadHeader builds that header with the shared static font, so it depends on
 * StampaDocumento having set the font first. Failures are printed and reported as a false result.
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

public class StampaConfermaPrenotazione extends StampaPDF {
	
	
	static HashMap tagmap=null;
	static XmlPeer peer=null;
	
	/**
	 * The fonts are static and reassigned on every StampaDocumento call; the static loadHeader
	 * reads font from here.
	 */
	static BaseFont helvetica=null;
	static Font font=null;
	static Font font9=null;

	static Color titolo=new Color(206,223,187);
	static Color white=new Color(255,255,255);

	/**
	 * Returns true only when the PDF was written and passed to the viewer. Any exception is
	 * printed and gives false.
	 */
	public boolean StampaDocumento(String reservation) {
		boolean ret=false;
		try {
			// Helvetica is one of the standard PDF fonts, so with Cp1252 encoding and embedding
			// off no font file is needed.
			helvetica = BaseFont.createFont("Helvetica", "Cp1252", false); 
			
		    font=new Font(helvetica,12,Font.NORMAL);
		    font9=new Font(helvetica,9,Font.NORMAL);
			
		    String type="CONFERMAPRENOTAZIONE";
		    
			int idcustomer=0;
			float adulti=0,nr_child=0;
			float adulti1=0,nr_child1=0;
			float adulti2=0,nr_child2=0;
			float bambini=0;
			String date="";
			String startd="", endd="";
			//dati Cliente
			String nome="", cognome="", via="", cap="", city="", pariva="";
			String cmdRes="";
			// With select *, every field is read below by column position, so these indexes follow
			// the column order of reservation and then customer.
			cmdRes="select * from reservation r, customer c where r.idcustomer=c.idcustomer and idreservation="+reservation;
			if (!cmdRes.equals("")) {
				TableResult rSet=null;
				rSet=MySqlite.getMySqlite().query(cmdRes);
				// Without a matching row, every value keeps its empty or zero default, and the
				// template is still filled with those.
				if (MySqlite.getRowCount(rSet)>0) {
					idcustomer=MySqlite.getIntFieldValue(rSet, 0, 2);
					date=MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,5));
					startd=MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 6));
					endd=MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 7));
					adulti=MySqlite.getFloatFieldValue(rSet,0,10);
					adulti1=MySqlite.getFloatFieldValue(rSet,0,11);
					adulti2=MySqlite.getFloatFieldValue(rSet,0,12);
					nr_child=MySqlite.getFloatFieldValue(rSet,0,13);
					nr_child1=MySqlite.getFloatFieldValue(rSet,0,14);
					nr_child2=MySqlite.getFloatFieldValue(rSet,0,15);
					bambini=MySqlite.getFloatFieldValue(rSet,0,16);
					//dati cliente
					nome=MySqlite.getCharFieldValue(rSet, 0, 23);
					cognome=MySqlite.getCharFieldValue(rSet, 0, 24);
					via=MySqlite.getCharFieldValue(rSet, 0, 29);
					cap=MySqlite.getCharFieldValue(rSet, 0, 30);
					city=MySqlite.getCharFieldValue(rSet, 0, 31);
					pariva=MySqlite.getCharFieldValue(rSet, 0, 38);	
				}
			}
			// Element 2 of the reservation date, the year, is only used in the output file name.
			int year=MyUtility.getDateElement(2, date);
			
			// Address block printed in the header: name, street line, postcode and city, then the
			// tax id.
			String clienteStr=nome+" "+cognome+"\nVia/Piazza "+via+"\n"+cap+" "+city+"\n"+"C.I.- P.IVA"+pariva;
			// The totals are floats, so the placeholders get decimal text, e.g. adults 2, 1 and 0
			// give "3.0".
			float totadu=adulti+adulti1+adulti2;
			float totbam=nr_child+nr_child1+nr_child2+bambini;
			//seleziono la lingua da utilizzare per preparare la conferma
			String lingua=MyUtility.getValue("nationality","customer","idcustomer="+idcustomer);
			if (lingua==null || lingua.trim().equals("")) lingua="ITALIANO";
			String[][] conferma=MyUtility.ExecuteToVector("select titolo, modello from modelli_documenti where lingua='"+lingua+"' and gruppo='"+type+"'");
			String oggetto="";
			// The title only gets the reservation number and date; the body also gets the
			// customer, the period and the guest totals.
			if (conferma[0][0]!=null) {
				oggetto = conferma[0][0];
				oggetto = MyUtility.replaceAllString(oggetto,"<numero>",reservation);
				oggetto = MyUtility.replaceAllString(oggetto,"<data>",date);
			}
			String contenuto="";
			if (conferma[0][1]!=null) {
				contenuto = conferma[0][1];
				contenuto = MyUtility.replaceAllString(contenuto,"<numero>",reservation);
				contenuto = MyUtility.replaceAllString(contenuto,"<data>",date);
				contenuto = MyUtility.replaceAllString(contenuto,"<cliente>",nome+" "+cognome);
				contenuto = MyUtility.replaceAllString(contenuto,"<dalladata>",startd);
				contenuto = MyUtility.replaceAllString(contenuto,"<alladata>",endd);
				contenuto = MyUtility.replaceAllString(contenuto,"<adulti>",""+totadu);
				contenuto = MyUtility.replaceAllString(contenuto,"<bambini>",""+totbam);
			}
			Paragraph prf=new Paragraph(MyUtility.getSqlString(contenuto),font);
			
			// Example: reservation 15 in 2020 gives docs/CONFERMAPRENOTAZIONENR15DEL2020.pdf under
			// the working directory and applicationPath, so reprinting the same reservation
			// overwrites the same file.
			String nomefile=System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+"docs"+File.separator+type+"NR"+reservation+"DEL"+year+".pdf";
			Document document = new Document(PageSize.A4,30,30,30,30);
			FileOutputStream out=new FileOutputStream(nomefile);
			PdfWriter.getInstance(document, out);
 
			document.open();
			// If adding content fails, the stream is closed and the partial file deleted before
			// rethrowing, so no broken PDF is left behind. The outer catch then returns false.
			try {
		    
			String datidocumento="\n"+oggetto;
		    document.add(loadHeader(clienteStr,datidocumento,""));
			if (prf!=null) document.add(prf);			
			} catch (Exception e) {
				out.close();
				new File(nomefile).delete();
				throw e;
			}
		    
		    document.newPage();		
		    conferma=null;
		    document.close();
		    
		    // The file is opened for viewing only after document.close, once the PDF is complete.
		    MyUtility.OpenPDF("VISUALIZZA",nomefile);
		    ret=true;
		}
		catch(Exception e)
		{
			System.out.println("File PDF NON Stampato");
			e.printStackTrace(); 
			System.err.println(e.getMessage());
			ret=false;						
		}		
		return ret;
	}	
	
	/**
	 * Builds the borderless header on a four-column grid: the logo across the full width, an empty
	 * title row, a blank cell beside the client address, then the document data beside the page
	 * text. Any error is rethrown unchecked.
	 */
	public static PdfPTable loadHeader(String cliente, String datidocumento, String pagina) {
		int NumColumns=4;
	    PdfPTable datatable = null;
	    try {
			datatable= new PdfPTable(NumColumns);
			datatable.getDefaultCell().setPadding(2);
	        // Four equal 25-unit columns over the full page width, so each colspan below counts
	        // quarters of the width.
	        int headerwidths[] = {25,25,25,25};
	        datatable.setWidths(headerwidths);
	        datatable.setWidthPercentage(100);
	        datatable.getDefaultCell().setBorderWidth(0);
	        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	        // The logo path is relative to the working directory, unlike the output path in
	        // StampaDocumento, which is built from user.dir.
	        Image jpg = Image.getInstance(MyApplication.applicationPath+"/images/logo_indirizzo.jpg");
	        jpg.scalePercent(50f);
	        datatable.getDefaultCell().setColspan(4);
	        datatable.addCell(jpg);
	        
	        String testata="";
	        datatable.getDefaultCell().setColspan(4); datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(new Paragraph(testata,font));
	        
	        // A blank two-column cell followed by the client block in two columns puts the address
	        // in the right half of the page.
	        datatable.getDefaultCell().setColspan(2);
	        datatable.getDefaultCell().setColspan(2); 
	        datatable.addCell(new Paragraph(" ",font));
	        datatable.getDefaultCell().setColspan(2);

			datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(new Paragraph(cliente,font));
			 
	        // Document data spans three columns and the right-aligned page text one, filling the
	        // four-column row.
	        datatable.getDefaultCell().setColspan(3); datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
	        datatable.addCell(new Paragraph(datidocumento,font));
	        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(new Paragraph(pagina,font));

	        datatable.getDefaultCell().setBorderWidth(0);
	        datatable.getDefaultCell().setColspan(6);
	        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(new Paragraph(" ",font));
	        datatable.getDefaultCell().setBorderWidth(0);
	        datatable.getDefaultCell().setColspan(6);
	        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
	        datatable.addCell(new Paragraph(" ",font));
	
	     
	    }
		catch(Exception e)
		{
		      // Wrapping in RuntimeException lets callers skip declaring checked exceptions;
		      // StampaDocumento's inner catch still catches it and deletes the partial file.
		      throw new RuntimeException(e);
	    }		
	    return datatable;
	}

}
