/*
 * Exports one day's guest data to two kinds of text file: a fixed-width report built from
 * schedanotifica rows, and a comma-separated statistics file with occupied units plus arrivals and
 * departures per Italian province and per foreign nationality. Each public method asks for a
 * destination through a save dialog that defaults to the user's home folder. It deletes any old
 * copy there and in the archive folder under applicationPath, then calls its private writer twice,
 * first for the user's file with messages and then silently for the archive. The writers open
 * files in append mode, so those deletes are what stop a rerun from doubling the content.
 */
package valrera;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

public class EstrazioniFile {

	public EstrazioniFile() {
	}
	
	/**
	 * Returns false only when the dialog is cancelled. Otherwise it returns true even if writing
	 * fails, because the writer reports errors in a message box rather than to the caller.
	 * dataPulita drops the slashes, so the name is ps_ followed by the structure code and
	 * DDMMYYYY.
	 */
	public boolean GeneraFileQuestura(Component parent, String giorno) {
		// giorno è in formato DD/MM/YYYY
		String codice_struttura=MyUtility.getConfigValue("codice_struttura");
		String data=MyUtility.getData(giorno); // in formato YYYY-MM-DD
		String dataPulita=giorno.replace("/", "");
		
		String nomefile="ps_"+codice_struttura+dataPulita+".txt";
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.home")+File.separator+nomefile);
		fileChooser.setSelectedFile(new File(System.getProperty("user.home")+File.separator+nomefile));
		int retVal = fileChooser.showSaveDialog(parent);
		if (retVal != JFileChooser.APPROVE_OPTION) return false;
		File fileDest = fileChooser.getSelectedFile();
		// Needed because writeFileQuestura appends; without it an existing file would keep its old
		// lines.
		fileDest.delete();
		
		File fileDestArch = new File(MyApplication.applicationPath+"/estrazioni/questura/"+nomefile);
		fileDestArch.delete();
		
		writeFileQuestura(data, fileDest, true);
		writeFileQuestura(data, fileDestArch, false);
		return true;
	}
		
	/**
	 * Writes one fixed-width line per guest row of the given check-in day, ordered by nr and then
	 * progr, so each card's members stay together.
	 */
	private void writeFileQuestura(String data, File fileDest, boolean message) {
		TableResult rSet=null;
		data=MyUtility.setSqlString(data);
		
		PrintWriter scrivi=null;
		FileWriter fw=null;
		try {
			fw=new FileWriter(fileDest, true);
			scrivi=new PrintWriter(fw);

			String cmd="SELECT tipoalloggiato, check_in, sname, name, sex, " +
					"date_of_birth, cod_comune_of_birth, prov_of_birth, nat_of_birth, " +
					"cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org, progr " +
					"FROM schedanotifica " +
					"WHERE check_in='"+data+"' ORDER BY nr asc, progr asc";
			
			if(!cmd.equals("")) {
				rSet=null;
				rSet=MySqlite.getMySqlite().query(cmd);
				
				String provincia="";
				int righe=MySqlite.getRowCount(rSet);
				for (int i=0 ; i<righe; i++) {
					// If the field does not parse as an int, progr stays 1, so the row is treated
					// as the first of its card and gets residence and document fields.
					int progr=1;
					try{
						progr=MySqlite.getIntFieldValue(rSet, i, 17);
					} catch(NumberFormatException e){}
					
					String tipoAlloggiato=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 0),2);
					String dataArrivo=padAlfaNumeric(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 1)),10);
					String cognome=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 2),50);
					String nome=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 3),30);
					String sesso=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 4),1);
					// Only "M" maps to 1; any other value, blank included, becomes 2.
					sesso = sesso.equals("M") ? "1" : "2";
					String dataNascita=padAlfaNumeric(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 5)),10);
					String comuneNascita=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 6),9);
					String provNascita=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 7),2);
					String statoNascita=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 8),9);
					String cittadinanza=padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 9),9);
					// i dati di residenza e documento si riportano solo per il primo della scheda
					String comuneResidenza=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 10) : ""),9);
					// For later members of a card these fields are padded blanks of the same
					// widths, which keeps every line the same length.
					String provResidenza=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 11) : ""),2);
					String statoResidenza=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 12) : ""),9);
					String indirizzo=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 13) : ""),50);
					String tipoDocumento=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 14) : ""),5);
					String numeroDocumento=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 15) : ""),20);
					String luogoDocumento=padAlfaNumeric(((progr==1)? MySqlite.getCharFieldValue(rSet, i, 16) : ""),9);
					
					String riga=tipoAlloggiato+dataArrivo+cognome+nome+sesso+
							dataNascita+comuneNascita+provNascita+statoNascita+cittadinanza;
					// Only types 16, 17 and 18 get the residence and document block of
					// 9+2+9+50+5+20+9 = 104 characters; others get 104 spaces. The fixed part is
					// 2+10+50+30+1+10+9+2+9+9 = 132, so every line is 236 characters.
					if (tipoAlloggiato.equals("16") || tipoAlloggiato.equals("17") || tipoAlloggiato.equals("18")) {
						riga+=comuneResidenza+provResidenza+statoResidenza+indirizzo+tipoDocumento+numeroDocumento+luogoDocumento;
					} else {
						riga+=padAlfaNumeric("",104);
					}
					// The last line gets no line terminator; with zero rows the file is left
					// empty.
					if (i==righe-1)
						scrivi.print(riga);
					else
						scrivi.println(riga);
				}
			}

			// Only the user's copy shows a message; the archive copy is written with message
			// false.
			if (message)
				MyUtility.MsgBox(0, "Tracciato generato correttamente su "+fileDest.getAbsolutePath(), "Generazione tracciato");
		} catch (IOException e1) {
			if (message)
				MyUtility.MsgBox(0, "Errore nella generazione del tracciato", "Errore");
		} finally {
			// Closing both writers in finally releases the file even when an IOException stops the
			// loop.
			if (scrivi!=null) scrivi.close();
			if (fw!=null) try{fw.close();} catch(IOException e){}
			scrivi=null;
			fw=null;
		}

	}
	
	/**
	 * Same flow as GeneraFileQuestura, using the statistics code. The file name has no prefix, and
	 * every data line starts with ",code,DDMMYYYY,".
	 */
	public boolean GeneraFileStatistiche(Component parent, String giorno) {
		// giorno è in formato DD/MM/YYYY
		String codice_struttura=MyUtility.getConfigValue("codice_statistiche");
		String data=MyUtility.getData(giorno); // in formato YYYY-MM-DD
		String dataPulita=giorno.replace("/", "");
		
		String nomefile=codice_struttura+dataPulita+".txt";
		String rigaPrefix=","+codice_struttura+","+dataPulita+",";
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.home")+File.separator+nomefile);
		fileChooser.setSelectedFile(new File(System.getProperty("user.home")+File.separator+nomefile));
		int retVal = fileChooser.showSaveDialog(parent);
		if (retVal != JFileChooser.APPROVE_OPTION) return false;
		File fileDest = fileChooser.getSelectedFile();
		fileDest.delete();
		
		File fileDestArch = new File(MyApplication.applicationPath+"/estrazioni/statistiche/"+nomefile);
		fileDestArch.delete();
		
		writeFileStatistiche(rigaPrefix, data, fileDest, true);
		writeFileStatistiche(rigaPrefix, data, fileDestArch, false);
		return true;
	}

	private void writeFileStatistiche(String rigaPrefix, String data, File fileDest, boolean message) {
		TableResult rSet=null;
		data=MyUtility.setSqlString(data);
		
		PrintWriter scrivi=null;
		try {
			scrivi=new PrintWriter(new FileWriter(fileDest, true));
			
			// Counts units still occupied on the day: cards checked in on or before it whose
			// check_out is empty or later. This relies on YYYY-MM-DD strings sorting like dates;
			// coalesce gives 0 when no card matches.
			String occupate=MyUtility.getValue("coalesce(sum(nr_stanze),0)","schedanotifica", "check_in <= '"+data+"' AND (check_out='' OR check_out > '"+data+"')");
			String header=",u_abitative,"+occupate;
			scrivi.println(header);

			// Rows whose countries_id equals this value are grouped by province; all other
			// non-empty values are grouped by targa further down.
			String cod_nazione_italia="100000100";
			// Lists the provinces, taken through the customer's comune, of guests arriving or
			// leaving on the day. Each province then yields a line such as
			// ",CODE,DDMMYYYY,RM,3,1", meaning 3 arrivals and 1 departure.
			String cmd="SELECT distinct(o.provincia) FROM schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN comuni o ON c.cod_comune=o.cod_comune " +
					"WHERE c.countries_id='"+cod_nazione_italia+"' AND (check_in='"+data+"' or check_out='"+data+"') ORDER BY o.provincia asc";
			
			if(!cmd.equals("")) {
				rSet=null;
				rSet=MySqlite.getMySqlite().query(cmd);
				
				String provincia="";
				if (MySqlite.getRowCount(rSet)>0) {
					for (int i=0 ; i<MySqlite.getRowCount(rSet); i++) {
						provincia=MySqlite.getCharFieldValue(rSet, i, 0);
						// These counts filter on the customer's own provincia field, not the
						// comuni value the list came from.
						String arrivi=MyUtility.getValue("count(check_in)","schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ", " c.provincia='"+MyUtility.setSqlString(provincia)+"' and c.countries_id='"+cod_nazione_italia+"' AND check_in='"+data+"'");
						String partenze=MyUtility.getValue("count(check_out)","schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ", " c.provincia='"+MyUtility.setSqlString(provincia)+"' and c.countries_id='"+cod_nazione_italia+"' AND check_out='"+data+"'");
						String riga=rigaPrefix+provincia+","+arrivi+","+partenze;
						scrivi.println(riga);
					}
				}
			}

			// Foreign guests with an empty countries_id are excluded. Each distinct targa gets one
			// line with its arrival and departure counts, in the same layout as the province
			// lines.
			cmd="SELECT distinct(targa) as 'Nazionalità' FROM schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione " +
					"WHERE c.countries_id!='"+cod_nazione_italia+"' AND c.countries_id!='' AND (check_in='"+data+"' or check_out='"+data+"') ORDER BY targa ASC";

			if(!cmd.equals("")) {
				rSet=null;
				rSet=MySqlite.getMySqlite().query(cmd);
				
				String nazione="";
				if (MySqlite.getRowCount(rSet)>0) {
					for (int i=0 ; i<MySqlite.getRowCount(rSet); i++) {
						nazione=MySqlite.getCharFieldValue(rSet, i, 0);
						String arrivi=MyUtility.getValue("count(check_in)","schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione", " targa='"+MyUtility.setSqlString(nazione)+"' and c.countries_id!='"+cod_nazione_italia+"' and check_in='"+data+"'");
						String partenze=MyUtility.getValue("count(check_out)","schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione", " targa='"+MyUtility.setSqlString(nazione)+"' and c.countries_id!='"+cod_nazione_italia+"' and check_out='"+data+"'");
						String riga=rigaPrefix+nazione+","+arrivi+","+partenze;
						scrivi.println(riga);
					}
				}
			}
			
			if (message)
				MyUtility.MsgBox(0, "Tracciato generato correttamente su "+fileDest.getAbsolutePath(), "Generazione tracciato");
		} catch (IOException e1) {
			if (message)
				MyUtility.MsgBox(0, "Errore nella generazione del tracciato", "Errore");
		} finally {
			if (scrivi!=null) scrivi.close();
			scrivi=null;
		}
		
	}
	
	/**
	 * Trims the value, then truncates or right-pads it with spaces to exactly lunghezzaCampo
	 * characters. For example, "Rossi " with width 7 gives "Rossi  ", and a 10-character value
	 * with width 9 loses its last character. The input must not be null, since trim would throw.
	 */
	private String padAlfaNumeric(String stringa, int lunghezzaCampo) {
		stringa=stringa.trim();
		if(stringa.length()==lunghezzaCampo) return stringa;
		if(stringa.length()>lunghezzaCampo) return stringa.substring(0,(lunghezzaCampo));
		String pad="";
		for(int i=0 ; i<(lunghezzaCampo-stringa.length()) ; i++) {
			pad+=" ";
		}
		stringa+=pad;
		return stringa;
	}

}
