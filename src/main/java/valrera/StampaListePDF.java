/*
 * Prints any JTable as a single-table A4 PDF in the docs folder, with a logo, a grey title row and
 * a grey label row, then launches an external viewer and waits for it to exit. A few known
 * document names get fixed column widths; other names keep equal columns. The return value
 * reflects whether the PDF was written: a viewer failure still returns true.
 */
package valrera;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JTable;

/**
 * <p>
 * Classe per la realizzazione della stampa di
 * una lista in formato PDF
 * </p>
 */

public class StampaListePDF {

	/**
	 * Point sizes for the title cell and for the label and value text.
	 */
	private int dimensioneFontTitolo = 12;
	private int dimensioneFontTesto = 8;	
	
	/**
	 * <p>
	 * Metodo per la stampa di 
	 * una jtable	
	 * </p>
	 */
	public boolean StampaTablePDF (JTable tabella,String documento,String titolo) {
		Document document = new Document(PageSize.A4,50,50,30,30);
		try {

			Process proc=null;
			int exitVal=0;
			String uscitaViewer="";

			// The name is documento without spaces plus MyUtility.getDataMeno of today, so
			// printing the same list twice on one day writes to the same file.
			String filename=System.getProperty("user.dir") + File.separator + MyApplication.applicationPath +  File.separator + "docs" + File.separator + MyUtility.togliSpazi(documento) + MyUtility.getDataMeno(MyUtility.Today()) + ".pdf";
			PdfWriter.getInstance(document, new FileOutputStream(filename));
			document.open();

			Image gif = Image.getInstance(MyApplication.applicationPath + File.separator + "images" + File.separator + "logo_indirizzo.jpg");
			gif.scalePercent(75);
			gif.setAlignment(1);

			document.add(gif);

			Table datatable = new Table(tabella.getColumnCount());
			datatable.setCellsFitPage(true);
			datatable.setPadding(4);
			datatable.setSpacing(0);
			
			// Each widths array must match the JTable column count: 4, 6 and 5. A mismatch throws
			// and the method returns false. Other names, and the 4-column arrivals and departures of
			// Statistiche, keep equal widths.
			if (documento.equalsIgnoreCase("Piano Camere")){
				int[] headerwidths={12,30,20,38};	
				datatable.setWidths(headerwidths);

			}else if (documento.equalsIgnoreCase("Colazione") || documento.equalsIgnoreCase("Pranzo") || documento.equalsIgnoreCase("Cena"))	{
				int[] headerwidths={9,30,9,34,9,9};	
				datatable.setWidths(headerwidths);
				
			}else if ((documento.equalsIgnoreCase("Arrivi") || documento.equalsIgnoreCase("Partenze")) && tabella.getColumnCount()==5){
				int[] headerwidths={9,30,9,38,14};	
				datatable.setWidths(headerwidths);	
			}

			datatable.setWidth(100);

			//TITOLO
			Cell cell;
			cell = new Cell(new Phrase(titolo,FontFactory.getFont(FontFactory.HELVETICA,dimensioneFontTitolo,Font.BOLD)));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			// The leading is the font size plus 18, which gives the title row extra height.
			cell.setLeading(dimensioneFontTitolo + 18);
			cell.setColspan(tabella.getColumnCount());
			cell.setBorder(0);
			cell.setBackgroundColor(new Color(192, 192, 192));//grigio

			datatable.addCell(cell);


			// HEADER

			for (int k=0;k < tabella.getColumnCount();k++)
			{
				Cell cellheader;
				cellheader = new Cell(new Phrase(tabella.getColumnModel().getColumn(k).getHeaderValue().toString(),FontFactory.getFont(FontFactory.HELVETICA,dimensioneFontTesto,Font.BOLD)));
				cellheader.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellheader.setBorder(0);
				cellheader.setBackgroundColor(new Color(192, 192, 192));
				datatable.addCell(cellheader);

			}

			// Marks the title and label rows as the table header, so they are repeated at the top
			// of each page.
			datatable.endHeaders();

			// VALORI

			for (int i = 0; i < tabella.getRowCount(); i++)
			{
				for (int k = 0; k < tabella.getColumnCount(); k++) 
				{
					// Each value goes through toString, so a null cell throws and the method
					// returns false.
					datatable.addCell(new Cell(new Phrase(tabella.getValueAt(i,k).toString(),FontFactory.getFont("Helvetica",dimensioneFontTesto,Font.NORMAL))));
					System.out.println("Valore " + i + " colonne "+ k);
				}

			}

			// fine Table

			document.add(datatable);
			document.close();
			System.out.println("File PDF generato");
			//apre il file stampato con PDF
			try 
			{
				MyIniManager mng= new MyIniManager();
				mng.openIni();
				String path_acrobat=mng.readEncodedIni("path_acrobat");
				mng.closeIni();
				
				// The viewer command is built from the path_acrobat ini setting. stderr is merged
				// into stdout and stdin is closed, and the output is read fully before waitFor so
				// the child cannot stall on a full pipe.
				ProcessBuilder pb = new ProcessBuilder(MyUtility.comandoVisualizzatore(path_acrobat, filename));
				pb.redirectErrorStream(true);
				proc = pb.start();
				proc.getOutputStream().close();
				uscitaViewer = StampaPDF.leggiStream(proc.getInputStream());

				exitVal = proc.waitFor();
				System.out.println("ExitValue: " + exitVal);
			}
			catch (Exception t) 
			{
				System.out.println("File PDF NON Stampato");
				System.out.println("Errore: " + t.toString());
				// A viewer problem does not fail the print, because the PDF is already written.
				return true;
			}
			finally
			{	
				// il processo manca se l'avvio del visualizzatore e' fallito
				if (proc != null) {
					// Reports the viewer's exit code again here, and its captured output when the
					// code is nonzero.
					exitVal=proc.exitValue();
					System.out.println("ExitValue: " + exitVal);
					if (exitVal != 0 ){
						System.out.println("ExitDescription: " + uscitaViewer);
					}
				}
			}
			
			return true;
		} 
		catch (Exception e) 
		{
			
			// Closes the document if the failure came after it was opened, ignoring any error from
			// the close.
			if (document.isOpen()) {
				try { document.close(); } catch (Exception c) { }
			}
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}	
				
	}
	
	
}
