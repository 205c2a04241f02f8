package valrera;

import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.util.Vector;

/**
 * Classe per la stampa dell'elenco di un determinato oggetto
 *
 */
public class StampaElenco extends StampaPDF {

	/**
	 * Metodo che stampa l'elenco
	 * @param titolo Titolo della stampa
	 * @param query Query che ottiene l'elenco
	 * @param colonnaInvisibile Le colonne da non stampare mai
	 */
	public static void Stampa(String titolo,String query,Vector<Integer> colonnaInvisibile)
	{
		System.out.println("Query: "+query);
		
		// Nome del file (percorso + data + .PDF)
		String nomefile=System.getProperty("user.dir")+File.separator+
						MyApplication.applicationPath+File.separator+"docs"+File.separator+"Elenco"+MyUtility.getDataMeno(MyUtility.Today())+".pdf";
		// PageSize.A4.rotate(), margine sinistro, destro, alto, basso
		setDocument(nomefile,PageSize.A4.rotate(),10,10,30,30);	
		// Titolo della stampa	
		setHeader("Stampa elenco "+titolo,null);
		// Apertura documento
		openDocument();
		// Inserisco due righe
		newLine();
		newLine();
		
		boolean chiuso=false;
		try{
			TableResult rSet=null;
			
			// Ottengo il recordset			
			rSet=MySqlite.getMySqlite().query(query);
			
			// Controllo che il recordset contenga righe
			if(MySqlite.getRowCount(rSet) > 0)
			{
				int col=MySqlite.getColumnCount(rSet);
				
				// Ottengo i tipi di campo
				String[] types=MySqlite.getColumnTypes(rSet);
				// The driver names types in upper case (INTEGER, TEXT, REAL...): match them in lower case,
				// and print any other type as a plain cell.
				for(int t=0;t<types.length;t++) if(types[t] != null && !(types[t]=types[t].toLowerCase()).matches(".*(int|date|varchar|text|float|numeric).*")) types[t]="unknown";
		                		
				// Conto il numero di colonne visualizzate
				int colVisualizzate=col-colonnaInvisibile.size();

				// Each index in colonnaInvisibile must be distinct and below col, or this count
				// won't match the header cells added below.
				PdfPTable table=new PdfPTable(colVisualizzate);
				// Larghezza della tabella
				table.setWidthPercentage(100);
				// Larghezza delle colonne
				float[] widths=new float[colVisualizzate];
		
				// Variabile per controllare le colonne
				int iVis=0;
				for(int iEff=0;iEff < col;iEff++){
					if(!colonnaInvisibile.contains(new Integer(iEff)))
					{						
						// Elaboro la larghezza delle colonne in base al loro tipo
						try{
							// Types are matched by substring, so a later match overrides an
							// earlier one. The widths are relative: an int column (110) beside a
							// varchar (250) gets 110/360 of the page.
							if(types[iEff].indexOf("int") != -1) widths[iVis]=110;
							if(types[iEff].indexOf("date") != -1) widths[iVis]=175;
							if(types[iEff].indexOf("varchar") != -1) widths[iVis]=250;
							if(types[iEff].indexOf("text") != -1) widths[iVis]=300;
							if(types[iEff].indexOf("float") != -1) widths[iVis]=200;
							if(types[iEff].indexOf("numeric") != -1) widths[iVis]=200;
							if(types[iEff].indexOf("unknown") != -1) widths[iVis]=100;
						}
						catch(NullPointerException npe){
							// A column with no type falls back to width 150.
							System.out.println("Tipi di dato non trovati per la colonna "+MySqlite.getColumnName(rSet,iEff));
							widths[iVis]=150;
						}

						// Stampa intestazione
						table.addCell(setChunk(MySqlite.getColumnName(rSet,iEff),1,Paragraph.ALIGN_CENTER,Color.RED));
						iVis++;
					}
				}
				
				// Larghezze relative delle colonne
				table.setWidths(widths);
				
				// Prima riga sono i campi visualizzati
				table.setHeaderRows(1);
				
				// Per ogni riga
				for(int i=0;i<MySqlite.getRowCount(rSet);i++)						
				{					
					// Per colonna stampa
					int jVis=0;
					for(int jEff=0;jEff < col;jEff++)
					{
						// Ottengo il valore del campo
						String value=MySqlite.getCharFieldValue(rSet,i,jEff);
						// An empty string still produces a cell, which keeps the row aligned.
						if(value == null) value="";
						
						// PdfPTable fills rows cell by cell, so each visible column must add
						// exactly one cell here, or later cells shift into the wrong columns.
						if(!colonnaInvisibile.contains(new Integer(jEff))){
							try{
								// Elaboro la stampa in base al tipo di colonna
								System.out.println("Tipo della colonna: "+types[jEff]);
								
								// Controllo il tipo di dato dell'oggetto
								if(types[jEff].indexOf("int") != -1) table.addCell(setChunk(value,1,Paragraph.ALIGN_RIGHT,Color.WHITE));								
								if(types[jEff].indexOf("date") != -1) table.addCell(setChunk(MyUtility.getData(value),1,Paragraph.ALIGN_CENTER,Color.WHITE));								
								if(types[jEff].indexOf("varchar") != -1) table.addCell(setChunk(value,1,Paragraph.ALIGN_LEFT,Color.WHITE));								
								if(types[jEff].indexOf("text") != -1) table.addCell(setChunk(value,1,Paragraph.ALIGN_LEFT,Color.WHITE));								
								if(types[jEff].indexOf("float") != -1) table.addCell(setChunk(MyUtility.toEuro(value),1,Paragraph.ALIGN_RIGHT,Color.WHITE));								
								if(types[jEff].indexOf("numeric") != -1) table.addCell(setChunk(MyUtility.toEuro(value),1,Paragraph.ALIGN_RIGHT,Color.WHITE));
								if(types[jEff].indexOf("unknown") != -1) table.addCell(setChunk(value,1,Paragraph.ALIGN_LEFT,Color.WHITE));
							}
							catch(NullPointerException npe){
								// Se ci sono errori non stampo  in maniera particolare
								
								if(MyUtility.controlloData(value))
									value=MyUtility.getData(value);
								
								// A column with no type is printed left-aligned; values that pass
								// the date check are still reformatted.
								table.addCell(setChunk(value,1,Paragraph.ALIGN_LEFT,Color.WHITE));
							}
							
							jVis++;
						}
					}
				}
				
				add(table);
			}	
												
			// Chiudo la stampa
			close();
			chiuso=true;
			
			// Apertura
			if(Desktop.isDesktopSupported())
			{
				System.out.println("Apertura PDF");
				Desktop.getDesktop().open(new File(nomefile));
			}
			else MyUtility.MsgBox(0,"Impossibile stampare il PDF, classe Desktop non supportata","Errore");
			
			// This runs even when the query returned no rows. In that case the PDF holds only the
			// header and blank lines.
			rSet.clear();
		}
			catch (Exception de){
				de.printStackTrace();
				if(!chiuso){
					close();
					MyUtility.MsgBox(0,"Impossibile creare la stampa dell'elenco: "+de.getMessage(),"Errore");
				}
		}

	}
	
	private static PdfPCell setChunk(String content,int colspan,int align,Color color)
	{
		Chunk chunk=new Chunk(content);		
		
		// Font family 0 at 8 points keeps wide landscape tables readable.
		Font chars=new Font(0,8,com.lowagie.text.Font.NORMAL);	
		
		//Assegno il font al testo
		chunk.setFont(chars);
		
		Paragraph cella=new Paragraph(chunk);
		
		cella.setAlignment(align);
		
		PdfPCell cell=new PdfPCell(cella);
		
		// The alignment is set on both the paragraph and the cell, so the text follows it either
		// way.
		cell.setHorizontalAlignment(align);
		
		cell.setColspan(colspan);
		
		cell.setBackgroundColor(color);
		
		return cell;
	}
	
}
