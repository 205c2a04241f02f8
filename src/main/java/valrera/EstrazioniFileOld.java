/*
 * Writes two fixed-layout text exports for a chosen day, each saved to a file the user picks in a
 * Swing save dialog that defaults to a name built from a config code and the day with slashes
 * removed. GeneraFileQuestura turns each schedanotifica row checked in that day into one
 * fixed-width record. GeneraFileStatistiche writes comma-separated arrival and departure counts,
 * first per province for customers with the code in cod_nazione_italia, then per foreign targa.
 * Both delete the chosen file and then open it for appending, so each run starts from an empty
 * file, and both report the outcome with MyUtility.MsgBox.
 */
package valrera;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

public class EstrazioniFileOld {
		
	public void GeneraFileQuestura(Component parent, String giorno) {
		String codice_struttura = MyUtility.getConfigValue("codice_struttura");
		String data = MyUtility.getData(giorno);

		// The day with its slashes removed is used only in the file name, while the value returned
		// by MyUtility.getData is the one compared with check_in.
		String dataPulita = giorno.replace("/", "");
		String nomefile = "ps_" + codice_struttura + dataPulita + ".txt";
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.home") + File.separator + nomefile);
		fileChooser.setSelectedFile(new File(System.getProperty("user.home") + File.separator + nomefile));
		
		int retVal = fileChooser.showSaveDialog(parent);
		if (retVal != JFileChooser.APPROVE_OPTION)
			return;
		
		File fileDest = fileChooser.getSelectedFile();
		// The FileWriter below opens in append mode, so deleting first is what makes the file
		// start empty instead of keeping earlier content.
		fileDest.delete();
		
		PrintWriter scrivi = null;
		FileWriter fw = null;
		
		try {
			fw = new FileWriter(fileDest, true);
			scrivi = new PrintWriter (fw);
			
			// Column positions in this SELECT are the indexes read below, with progr at index 17;
			// rows come out ordered by nr and then progr.
			String cmd = "SELECT tipoalloggiato, check_in, sname, name, sex, date_of_birth, cod_comune_of_birth, prov_of_birth, nat_of_birth," +
					" cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org, progr" +
					" FROM schedanotifica WHERE check_in='" + data + "' ORDER BY nr asc, progr asc";
			
			if (!cmd.equals("")) {
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				
				String provincia = "";
				int righe = MySqlite.getRowCount(rSet);
				for (int i=0; i < righe; i++) {
					// If progr cannot be read as a number it stays 1, so that row is treated like
					// a first row and gets its residence and document fields.
					int progr = 1;
					try {
						progr = MySqlite.getIntFieldValue(rSet, i, 17);
					} catch (NumberFormatException e) { }
					String tipoAlloggiato = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 0), 2);
					String dataArrivo = padAlfaNumeric(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 1)), 10);
					String cognome = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 2), 50);
					String nome = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 3), 30);
					String sesso = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 4), 1);
					// Only "M" becomes "1"; any other value, blank included, becomes "2".
					sesso = sesso.equals("M") ? "1" : "2";
					String dataNascita = padAlfaNumeric(MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 5)), 10);
					String comuneNascita = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 6), 9);
					String provNascita = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 7), 2);
					String statoNascita = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 8), 9);
					String cittadinanza = padAlfaNumeric(MySqlite.getCharFieldValue(rSet, i, 9), 9);
					
					// Residence and document fields are filled only when progr is 1; for other
					// rows they become blanks of the same width.
					String comuneResidenza = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 10) : ""), 9);
					String provResidenza = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 11) : ""), 2);
					String statoResidenza = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 12) : ""), 9);
					String indirizzo = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 13) : ""), 50);
					String tipoDocumento = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 14) : ""), 5);
					String numeroDocumento = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 15) : ""), 20);
					String luogoDocumento = padAlfaNumeric((progr == 1 ? MySqlite.getCharFieldValue(rSet, i, 16) : ""), 9);
					
					// The common part is 2+10+50+30+1+10+9+2+9+9 = 132 characters wide.
					String riga = tipoAlloggiato + dataArrivo + cognome + nome + sesso + dataNascita + comuneNascita + 
						provNascita + statoNascita + cittadinanza;
					// Types 16, 17 and 18 add the residence and document block of 9+2+9+50+5+20+9
					// = 104 characters; other types add 104 spaces instead, so every record is 236
					// characters long.
					if (tipoAlloggiato.equals("16") || (tipoAlloggiato.equals("17")) || (tipoAlloggiato.equals("18"))) {
						riga = riga + comuneResidenza + provResidenza + statoResidenza + indirizzo + tipoDocumento +
							numeroDocumento + luogoDocumento;
					} else {
						riga = riga + padAlfaNumeric("", 104);
					}
					
					// The last record is written without a line separator, so the file does not
					// end with a newline.
					if (i == righe-1)
						scrivi.print(riga);
					else
						scrivi.println(riga);
				}
			}
			
			MyUtility.MsgBox(0, "Tracciato generato correttamente su " + fileDest.getAbsolutePath(), "Generazione tracciato");
		
		} catch (IOException e1) {
			MyUtility.MsgBox(0, "Errore nella generazione del tracciato", "Errore");
			
		} finally {
			if (scrivi != null)
				scrivi.close();
			// The writer was closed above, and any IOException from this second close is ignored.
			if (fw != null)
				try {
					fw.close();
				} catch (IOException e) { }
			
			scrivi = null;
			fw = null;
		}
	}

	
	public void GeneraFileStatistiche(Component parent, String giorno) {
		String codice_struttura = MyUtility.getConfigValue("codice_statistiche");
		String data = MyUtility.getData(giorno);

		String dataPulita = giorno.replace("/", "");
		String nomefile = codice_struttura + dataPulita + ".txt";
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.home") + File.separator + nomefile);
		fileChooser.setSelectedFile(new File(System.getProperty("user.home") + File.separator + nomefile));
		
		int retVal = fileChooser.showSaveDialog(parent);
		if (retVal != JFileChooser.APPROVE_OPTION)
			return;
		
		File fileDest = fileChooser.getSelectedFile();
		fileDest.delete();
		
		PrintWriter scrivi = null;
		
		try {
			scrivi = new PrintWriter (new FileWriter(fileDest, true));
			// With codice_struttura "123", each line starts ",123," followed by the cleaned day
			// and a comma, and then gets key, arrivals and departures.
			String rigaPrefix = "," + codice_struttura + "," + dataPulita + ",";
			
			String cod_nazione_italia = "100000100";
			
			// Lists each distinct province of customers with the code in cod_nazione_italia who
			// checked in or out that day; each province then gets its own count queries.
			String cmd = "SELECT distinct(o.provincia)" +
					" FROM schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN comuni o ON c.cod_comune=o.cod_comune" +
					" WHERE c.countries_id='" + cod_nazione_italia + "' AND (check_in='" + data + "' or check_out='" + data + "')" +
					" ORDER BY o.provincia asc";
			
			if (!cmd.equals("")) {
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);

				String provincia = "";
				if (MySqlite.getRowCount(rSet) > 0) {
					for (int i=0; i < MySqlite.getRowCount(rSet); i++) {
						provincia = MySqlite.getCharFieldValue(rSet, i, 0);
						// Arrivals count rows with check_in equal to the day and departures count
						// rows with check_out equal to it, so a guest who both arrives and leaves
						// that day counts in both.
						String arrivi = MyUtility.getValue("count(check_in)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ",
								" c.provincia='" + MyUtility.setSqlString(provincia) + "' and c.countries_id='" + cod_nazione_italia + "' AND check_in='" + data + "'");
						String partenze = MyUtility.getValue("count(check_out)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer ",
								" c.provincia='" + MyUtility.setSqlString(provincia) + "' and c.countries_id='" + cod_nazione_italia + "' AND check_out='" + data + "'");
						
						String riga = rigaPrefix + provincia + "," + arrivi + "," + partenze;
						scrivi.println(riga);
					}
				}
			}
			
			
			
			// The second block groups customers by the targa of their nazioni row, leaving out the
			// code in cod_nazione_italia and an empty countries_id.
			cmd = "SELECT distinct(targa) as 'Nazionalità'" +
					" FROM schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione" +
					" WHERE c.countries_id!='" + cod_nazione_italia + "' AND c.countries_id!='' AND (check_in='" + data + "' or check_out='" + data + "')" +
					" ORDER BY targa ASC";
			
			if (!cmd.equals("")) {
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				
				String nazione = "";
				if (MySqlite.getRowCount(rSet) > 0) {
					for (int i=0; i < MySqlite.getRowCount(rSet); i++) {
						nazione = MySqlite.getCharFieldValue(rSet, i, 0);
						// The nazioni join is repeated here because the filter is on targa and not
						// on countries_id.
						String arrivi = MyUtility.getValue("count(check_in)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione",
								" targa='" + MyUtility.setSqlString(nazione) + "' and c.countries_id!='" + cod_nazione_italia + "' and check_in='" + data + "'");
						String partenze = MyUtility.getValue("count(check_out)", "schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione",
								" targa='" + MyUtility.setSqlString(nazione) + "' and c.countries_id!='" + cod_nazione_italia + "' and check_out='" + data + "'");
						
						String riga = rigaPrefix + nazione + "," + arrivi + "," + partenze;
						scrivi.println(riga);
					}
				}
			}
			
			MyUtility.MsgBox(0, "Tracciato generato correttamente su " + fileDest.getAbsolutePath(), "Generazione tracciato");
			
		} catch (IOException e1) {
			MyUtility.MsgBox(0, "Errore nella generazione del tracciato", "Errore");
			
		} finally {
			// Closing the PrintWriter is the only close here; the FileWriter made inline has no
			// separate reference.
			if (scrivi != null)
				scrivi.close();
			scrivi = null;
		}
	}
	
	// porta la stringa alla lunghezza fissa del campo (tronca o completa con spazi)
	private String padAlfaNumeric (String stringa, int lunghezzaCampo) {
		// Leading and trailing spaces are trimmed first, so ("  Rossi ", 8) gives "Rossi" plus 3
		// spaces, and ("", 104) gives 104 spaces.
		stringa = stringa.trim();
		if (stringa.length() == lunghezzaCampo)
			return stringa;
		else if (stringa.length() > lunghezzaCampo)
			return stringa.substring(0, lunghezzaCampo);
		
		String pad = "";
		for (int i=0; i < (lunghezzaCampo - stringa.length()); i++)
			pad += " ";
		return stringa + pad;
	}
}
