/*
 * Builds PDF bills, invoices, receipts and deposit receipts for hotel reservations with the
 * com.lowagie PDF classes, reading reservation, customer, price, charge and document rows from
 * SQLite. stampa gathers head counts and the addressee, prices each overlapping price period, and
 * adds extra charges and deposit lines. It then wraps header, body tables, blank filler rows and
 * footer into one outer table and writes it to a temporary file in the docs folder. stampaLibera
 * does the same for a stored free document from its own charge rows. Both set the instance fields
 * typedoc, pagato and nomefile and the static visualizzalogo, which loadHeader, loadFooter and
 * StampaFattureFromTable read afterwards. StampaFattureFromTable calls one of the two for each row
 * of a table and concatenates the resulting files.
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
import com.lowagie.text.xml.XmlPeer;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Fonts, colours and visualizzalogo are static, so every instance shares them and each constructor
 * call rebuilds the shared fonts.
 */
public class StampaDocumento extends StampaPDF implements StampaDocumentoInt {

	// gestione dei parametri di stampa
	private class PrintParameters 
	{
		/**
		 * Every flag starts false and is overwritten in the constructor. Boolean.parseBoolean
		 * gives true only for a case-insensitive "true", so a missing, null or misspelt value
		 * leaves the option off.
		 */
		public boolean stampaDoppio = false;
		public boolean nascondiLogo = false;
		public boolean descrizioneGruppo = false;
		public boolean stampaPrivacy = false;
		public boolean nascondiDescrForfait = false;
		public boolean ricevutaAgenziaZero = false;
		public boolean stampaIva = false;
		public boolean stampaCliente = false;
		public boolean stampaCamera = false;
		
		/**
		 * Copied from the outer typedoc by stampa and stampaLibera just before loadFooter reads
		 * it; the constructor leaves it empty.
		 */
		public String typedoc = "";
		
		/**
		 * Opens print.ini under the configured path, reads all nine flags and closes the file. It
		 * runs only from the outer constructor, so a print.ini change is seen only by a new
		 * StampaDocumento.
		 */
		public PrintParameters ()
		{
			MyIniManager mng = new MyIniManager();
			mng.setIniFileName(MyApplication.configPath + "print.ini");
			mng.openIni();
			
			// The same key is read again through MyUtility.getConfigValue in stampaLibera, which
			// does not use these parameters.
			stampaDoppio = Boolean.parseBoolean(mng.readEncodedIni("conto_stampa_doppio"));
			nascondiLogo = Boolean.parseBoolean(mng.readEncodedIni("conto_nascondilogo"));
			descrizioneGruppo = Boolean.parseBoolean(mng.readEncodedIni("stampa_descrizione_gruppo"));
			nascondiDescrForfait = Boolean.parseBoolean(mng.readEncodedIni("stampa_nascondi_descrizione_forfait"));
			ricevutaAgenziaZero = Boolean.parseBoolean( mng.readEncodedIni("stampa_ricevuta_agenzia_zero") );
			stampaIva = Boolean.parseBoolean(mng.readEncodedIni("visualizzaIvaSulConto"));
			stampaPrivacy = Boolean.parseBoolean(mng.readEncodedIni("stampa_privacy"));
			stampaCliente = Boolean.parseBoolean(mng.readEncodedIni("stampa_cliente"));	
			stampaCamera = Boolean.parseBoolean(mng.readEncodedIni("stampa_camera"));
			mng.closeIni();
		}
	}
	
	/**
	 * When true, the print methods write the PDF but do not open the viewer. Once
	 * StampaFattureFromTable sets it, it stays true for this instance's later prints.
	 */
	boolean riepilogo = false;
	
	/**
	 * Holds the absolute path of the last written PDF; StampaFattureFromTable reads it right after
	 * each print call to collect the files to concatenate.
	 */
	String nomefile = "";
	/**
	 * Document kind code taken from the document_type_id column. fat, fad and ric are the values
	 * compared in this class; loadFooter reads it to choose the receipt layout.
	 */
	String typedoc = "";
	/**
	 * The text "SI" checks the Pagato box on a receipt footer; any other value, including empty,
	 * checks Non Pagato.
	 */
	String pagato = "";
	/** TOT. DOCUMENTO of the last stampa, read by EmitDocument to store the document total. */
	public float totale = 0;
	static HashMap<String, XmlPeer> tagmap = null;
	static XmlPeer peer = null;
	/**
	 * Shared base font built by each constructor; the sized fonts below all derive from it.
	 */
	static BaseFont helvetica = null;
	static Font font = null;
	static Font font9 = null;
	static Font font10 = null;  
	static Font font8 = null;
  	/**
  	 * Light green background for heading and label cells; white is restored for body and amount
  	 * cells.
  	 */
  	static Color titolo = new Color(206, 223, 187);
  	static Color white = new Color(255,255,255);
  	/**
  	 * Description-to-amount column ratio shared by the stay, extra and deposit tables, so their
  	 * columns line up inside the page.
  	 */
  	final int[] headerwidths = {75, 25};
  	
  	private PrintParameters params;
  	
  	/**
  	 * Static, so it is shared by all instances; each print method resets it and may set it just
  	 * before calling loadHeader, which reads it.
  	 */
  	static boolean visualizzalogo = false;
  
  	public StampaDocumento()
  	{
  		try {
  			// Cp1252 contains the euro sign used in the amount texts; the false argument leaves
  			// the font not embedded.
  			helvetica = BaseFont.createFont("Helvetica","Cp1252", false);
  		} catch (DocumentException e) {} catch (IOException e) {}
  		font = new Font(helvetica,12, Font.NORMAL);
  		font9 = new Font(helvetica,9, Font.NORMAL);
  		font10 = new Font(helvetica,10, Font.NORMAL);
  		font8 = new Font(helvetica,8, Font.NORMAL);
  		
  		// recupera i parametri di stampa
  		params = new PrintParameters();   			
  	}
  	
  	/**
  	 * Builds one document for the space-separated reservation ids in id. op must be PREVIEW or
  	 * EMISSIONE: with any other value date_prenot stays null and reading it throws before the try
  	 * block. type is the stored document category; ANTICIPO, EXTRA, SOGGIORNO and FATAGENZIA each
  	 * switch sections on or off. Returns true once the PDF is written and, unless riepilogo is
  	 * set, opened. It returns false if an exception is raised inside the try block. Exceptions
  	 * from the earlier queries or from listaId reach the caller.
  	 */
  	@Override
	public boolean stampa(String op, String id, String type) {
		long startViewOp = MyUtility.StartExecutionTime();

		// Hard-coded true, so every trace line below prints to standard output.
		boolean dbg = true;
		if(dbg) System.out.println("StampaDocumento: -- INIZIO PROCEDURA STAMPA");
		if(dbg) System.out.println("| Parametri > op: " + op + " id: " + id + " type: " + type);
		
		int idagenzia=0, idreservation=0, idservices=0, pricelist_id=0;
		float adulti=0, nr_child=0, adulti1=0, nr_child1=0, adulti2=0, nr_child2=0, bambini=0;
		float caparra=0.0f;
		String date="", startd="", endd="", nrdoc ="", nrfat ="", datedoc="", nomedoc = "";
		
		// A double space or an empty id yields an empty piece, which listaId rejects with a
		// NumberFormatException that propagates out of this method.
		String[] codice = id.split(" ");
		// Cleared so a preview does not show the previous print's document kind or paid state in
		// the footer.
		typedoc = ""; pagato = "";

		// A preview has no stored document yet, so it gets a placeholder number and today's date.
		if(op.equals("PREVIEW")) {
			nrdoc = "##";
			datedoc = MyUtility.Today();
		}				
		if(op.equals("EMISSIONE")) {
			// Finds the stored documents of these reservations whose typedoc column equals type.
			// With type ANTICIPO both conditions agree, and for any other type a deposit row
			// cannot match.
			String cmd = "";
			cmd = "select iddocument, document_type_id, descrizione, date, typedoc, numfat, pagato FROM sto_document LEFT JOIN element " +
					"ON document_type_id=id WHERE typedoc='" + testoSql(type) + "' ";
			if (type.equals("ANTICIPO")) cmd += " AND typedoc='ANTICIPO' ";
				else cmd += " AND typedoc!='ANTICIPO' "; 
			cmd += " and (idreservation IN (" + listaId(codice);
			cmd += ")) ";
			if(!cmd.equals("")) {
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowCount(rSet) > 0) {
					// Document ids of all matching rows are joined with spaces, e.g. rows 12 and
					// 15 give "12 15"; every other field is taken from the first row only.
					for (int i = 0; i < MySqlite.getRowCount(rSet); i++) {									
						nrdoc = nrdoc + MySqlite.getCharFieldValue(rSet, i, 0) + " ";
					}
					nrdoc = nrdoc.trim(); 
					// typedoc comes from document_type_id (column 1), not from the typedoc column
					// (4), which holds the category matched against type.
					typedoc = MySqlite.getCharFieldValue(rSet, 0, 1);
					nomedoc = MySqlite.getCharFieldValue(rSet, 0, 2);
					datedoc = MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 3));
					nrfat = MySqlite.getCharFieldValue(rSet, 0, 5);
					pagato = MySqlite.getCharFieldValue(rSet, 0, 6);
				}	
				if(dbg) System.out.println("Info documento: " + nrdoc + " " + typedoc + " " + nomedoc + " " + datedoc);
			}				
		}

		params.typedoc = typedoc;
		
		// The year is used only in the PDF file name.
		int year = MyUtility.getDateElement(2, datedoc);

		String tipocliente="", nome="", cognome="", via="", cap="", city="", pariva="", note="";
		String cmdRes="", cmdSpe="";
						
		// For id "12 15" this gives "12, 15", the list used in every IN clause below.
		String codici = listaId(codice);
		String[][] date_prenot = null;
		// Column positions matter: later code reads date (2), total (5), dalladata (9), alladata
		// (10) and numric (11) by index.
		String cmdAnt = "SELECT iddocument, document_type_id, date, idreservation, typedoc, total, pagato, payment_date, idagenzia, " +
				"dalladata, alladata, numric, numfat, numriffat FROM sto_document WHERE idreservation IN (" + codici + ") AND typedoc='ANTICIPO'"; 
		
		if(op.equals("PREVIEW"))	{
			// PREVIEW reads the live reservation and charges tables; EMISSIONE reads the sto_
			// copies once the stay is archived.
			date_prenot = MyUtility.ExecuteToVector("SELECT min(startd), max(endd) FROM reservation WHERE idreservation IN ("+codici+")");
			cmdRes =  "select * from reservation r, customer c where r.idcustomer=c.idcustomer and (idreservation IN ("+codici+")) group by idreservation ";
			cmdSpe =  "select c.regd, a.descrizione, c.quantity, c.cost, (c.quantity*c.cost) from charges as c, articoli as a " + 
				"where c.article=a.IDarticolo and (c.reservation_id IN ("+codici+")) order by c.regd asc; ";
		}		
		if(op.equals("EMISSIONE")) {
			// A deposit receipt is issued while the stay is still live: read reservation and charges then.
			String sto = MyUtility.getValue("count(*)", "sto_reservation", "idreservation IN ("+codici+")").equals("0") ? "" : "sto_";
			date_prenot = MyUtility.ExecuteToVector("SELECT min(startd), max(endd) FROM "+sto+"reservation WHERE idreservation IN ("+codici+")");
			cmdRes =  "select * from "+sto+"reservation r, customer c where r.idcustomer=c.idcustomer and (idreservation IN ("+codici+")) group by idreservation ";
			cmdSpe =  "select c.regd, a.descrizione, c.quantity, c.cost, (c.quantity*c.cost) from "+sto+"charges as c, articoli as a " + 
				"where c.article=a.IDarticolo and (c.reservation_id IN ("+codici+")) order by c.regd asc; ";
		}		
		// Row 0 holds the earliest start and latest end across all the reservations, so several
		// bookings print as one span.
		startd = MyUtility.getData(date_prenot[0][0]); 
		endd = MyUtility.getData(date_prenot[0][1]); 

		if(dbg) System.out.println("| cmdRes   > " + cmdRes);
		if(dbg) System.out.println("| type     > " + type);

		if(!cmdRes.equals("")) {											
			TableResult rSet = null;
			// The select * result has the reservation columns first and the customer columns after
			// them. The numeric indices below depend on both tables' column order.
			rSet = MySqlite.getMySqlite().query(cmdRes);
			// An EXTRA document skips the people, agency and deposit of the stay, but not the addressee below.
			if (MySqlite.getRowCount(rSet) > 0 && !type.equals("EXTRA")) {
				// Head counts in columns 10 to 16 are summed over all reservations; the ids,
				// dates, deposit and price list are taken from the first row.
				for(int i = 0; i < MySqlite.getRowCount(rSet); i++) {
					adulti += MySqlite.getFloatFieldValue(rSet, i, 10);
					adulti1 += MySqlite.getFloatFieldValue(rSet, i, 11);
					adulti2 += MySqlite.getFloatFieldValue(rSet, i, 12);
					nr_child += MySqlite.getFloatFieldValue(rSet, i, 13);
					nr_child1 += MySqlite.getFloatFieldValue(rSet, i, 14);
					nr_child2 += MySqlite.getFloatFieldValue(rSet, i, 15);
					bambini += MySqlite.getFloatFieldValue(rSet, i, 16);
				}
				idreservation = MySqlite.getIntFieldValue(rSet, 0, 0);
				idagenzia = MySqlite.getIntFieldValue(rSet, 0, 1);
				date = MySqlite.getCharFieldValue(rSet, 0, 5);
				idservices = MySqlite.getIntFieldValue(rSet, 0, 8);
				caparra = MySqlite.getFloatFieldValue(rSet, 0, 17);
				pricelist_id = MySqlite.getIntFieldValue(rSet, 0, 19);
                tipocliente = MySqlite.getCharFieldValue(rSet, 0, 22);
                // The group note is read only when more than one reservation prints together. With
                // a single reservation it stays empty and the note row is skipped.
                if(MySqlite.getRowCount(rSet) > 1) note = MySqlite.getCharFieldValue(rSet, 0, 18);
				
				if(dbg) System.out.println("| idreservation > " + idreservation) ;
				if(dbg) System.out.println("| idagenzia     > " + idagenzia) ;
				if(dbg) System.out.println("| idservices    > " + idservices) ;
				if(dbg) System.out.println("| caparra       > " + caparra) ;
				if(dbg) System.out.println("| tipocliente   > " + tipocliente) ;
				if(dbg) System.out.println("| pricelist_id  > " + pricelist_id) ;
				if(dbg) System.out.println("| idcliente     > " + MySqlite.getCharFieldValue(rSet, 0, 21)) ;
				if(dbg) System.out.println("| tipocliente   > " + tipocliente) ;
			}
			// The addressee is read even for EXTRA documents, from the first row's customer
			// columns.
			if (MySqlite.getRowCount(rSet) > 0) {
				nome = MySqlite.getCharFieldValue(rSet, 0, 23);
				cognome = MySqlite.getCharFieldValue(rSet, 0, 24);
				via = MySqlite.getCharFieldValue(rSet, 0, 29);
				cap = MySqlite.getCharFieldValue(rSet, 0, 30);
				city = MySqlite.getCharFieldValue(rSet, 0, 31);
				pariva = MySqlite.getCharFieldValue(rSet, 0, 38);
			}
		}

		String[][] infoAgenzia = null;
		String clienteStr = " ";
		
		// The customer block is printed for invoices (fat, fad) or when stampa_cliente is on.
		// Otherwise only a room list is shown when stampa_camera is on, or a single space.
		if( params.typedoc.equals("fat") || params.typedoc.equals("fad") || params.stampaCliente) {
			clienteStr = "\n\nSpett. "+nome + " " + cognome + "\nVia/Piazza " + via + "\n" + cap + " " + city + "\n";
			clienteStr += "C.I.- P.IVA" + pariva;
							
			// Agency ids 0 and 1000 are skipped. A found agency is printed above the customer, and
			// a non-null infoAgenzia later marks an agency receipt.
			if(idagenzia != 0 && idagenzia != 1000) {
				String cmdAgenzia = "SELECT c.idcustomer, c.name, c.street, c.cap, c.city, s.targa, s.nome FROM customer c left join nazioni s on c.countries_id=s.cod_nazione WHERE idcustomer=" + idagenzia;
				MySqlite.getMySqlite();
				infoAgenzia = MySqlite.toVector(MySqlite.getMySqlite().query(cmdAgenzia));
				if(infoAgenzia != null) {
					String agenziaStr = "\nAgenzia:\n" + infoAgenzia[0][1] + "\n" + infoAgenzia[0][2] + "\n" + infoAgenzia[0][3] + " " + infoAgenzia[0][4] + "\n" + infoAgenzia[0][5] + " " + infoAgenzia[0][6];
					clienteStr = agenziaStr + clienteStr;
				}
			}
		} else {
			if( params.stampaCamera ) {
				// The room list is read from the reservation table, not the sto_ copy.
				String sql = "SELECT idrooms FROM reservation WHERE idreservation IN (" + codici + ")";
				String[][] rooms = MySqlite.toVector( MySqlite.getMySqlite().query(sql) );
				clienteStr = "Stanze: ";
				for(int r=0; r<rooms.length; r++) {
					clienteStr += rooms[r][0] + " ";
				}
			}
		}			

				
		float prezzoadulto = 0, prezzobambino = 0;
		float prezzoadulto1= 0, prezzobambino1 = 0;
		float prezzoadulto2= 0, prezzobambino2 = 0;
		float scontoadulto = 0, scontobambino = 0;
		float totalesoggiorno = 0, forfaitvalue=0, scontoforfait=0;
		float totaleadulto = 0, totalebambino= 0;
		float totaleadulto1 = 0, totalebambino1 = 0;
		float totaleadulto2 = 0, totalebambino2 = 0;
		float totaleriga = 0, scontoa = 0, scontob = 0;
		String forfaittype = "";

		String cmd = "";
		String dalla = MyUtility.getData(startd);
		String alla = MyUtility.getData(endd);
		
		if (dbg) System.out.println ("| Listino prezzi > " + pricelist_id);
		
		// Price rows stored for the first reservation take priority. Only when none exist does
		// pricelist_id choose the source: 0 the default prices, 1 manual prices of this
		// reservation, above 1 the shared prices table. The date conditions keep periods that
		// contain the arrival or the departure, or lie wholly inside the stay.
		cmd = "select startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, child1_price, child2_price, adult_discount, child_discount, another_discount, forfet_type, forfet_value from sto_prices where reservation_id=" + idreservation;		 
		TableResult rSet = null;
		rSet = MySqlite.getMySqlite().query(cmd);
		if (MySqlite.getRowCount(rSet) == 0)
		{
			// This query has 11 columns, with no forfait type or value; the loop reads columns 11
			// and 12 only when pricelist_id is above 0.
			if (pricelist_id == 0) cmd = "select startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, " +
				"child1_price, child2_price, adult_discount, child_discount, another_discount from prices_default where (('" + dalla + "' between startperiod and endperiod or '" + alla + "' between startperiod and endperiod) || (startperiod>'" + dalla + "' and endperiod<'" + alla + "')) and services_id=" + idservices;
			if (pricelist_id == 1) cmd = "select startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, " +
				"child1_price, child2_price, adult_discount, child_discount, another_discount, forfet_type, forfet_value from manual_prices where " +
				"pricelist_id=" + pricelist_id + " and services_id=" + idservices + " and reservation_id="+ idreservation;
			if (pricelist_id > 1) cmd = "select startperiod, endperiod, adult_price, adult1_price, adult2_price, child_price, " +
				"child1_price, child2_price, adult_discount, child_discount, another_discount, forfet_type, forfet_value from prices where (('" + dalla + "' between startperiod and endperiod or '" + alla + "' between startperiod and endperiod) || (startperiod>'" + dalla + "' and endperiod<'" + alla + "')) and services_id=" +idservices;
		}
		
		boolean ricevuta_agenzia_azero = params.ricevutaAgenziaZero;		
		boolean ricevuta_zero = false;
		// An agency receipt with the zero option replaces the price query with one constant row
		// covering the stay, with all prices 0. The 13 columns keep indices 11 and 12 valid, and
		// the stay lines then list head counts without prices or amounts.
		if(ricevuta_agenzia_azero && typedoc.equals("ric") && infoAgenzia != null) {
			cmd = "select '" + dalla + "', '" + alla + "', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0;";
			ricevuta_zero = true;
		}

		try {
			PdfPTable soggiorno = null;
			String [][] prezziListino = null;
			// numRows is the number of body rows the page is padded to with blank rows; riga
			// counts the rows actually added.
			int giorni=0, i = 0, riga = 0, numRows = 20;
			// The stay table is built only for types other than EXTRA and ANTICIPO, so those
			// documents list only charges or the deposit.
			if(!cmd.equals("") && !type.equals("EXTRA") && !type.equals("ANTICIPO")) {
				rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowCount(rSet) > 0) {
					prezziListino = MySqlite.toVector(rSet);
					
					// The day count of the whole stay; zero shows an error box and skips the stay
					// table, but the rest of the document is still printed.
					int giornate = MyUtility.getDaysBetween(startd, endd);
					if(dbg) System.out.println("Periodo del soggiorno: " + startd + " - " + endd);
					if(dbg) System.out.println("Durata del soggiorno: " + giornate);
					
					//Costruisci tabella per il soggiorno
					if (giornate > 0) {
						if(prezziListino != null) {
							String periodo = "";
							
							soggiorno = new PdfPTable(2);
							soggiorno.getDefaultCell().setPadding(2);							
							// The stay table is headed by DESCRIZIONE and IMPORTO in the title
							// colour, then the default cell goes back to white for the body.
							soggiorno.setWidths(this.headerwidths);
							soggiorno.setWidthPercentage(100);
							soggiorno.getDefaultCell().setColspan(1);
							soggiorno.getDefaultCell().setBorderWidth(1.0f);
							soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
							soggiorno.getDefaultCell().setBackgroundColor(titolo);
							soggiorno.addCell(new Paragraph("DESCRIZIONE", font9));
							soggiorno.addCell(new Paragraph("IMPORTO", font9));
							soggiorno.getDefaultCell().setBackgroundColor(white);
							
							// la prima riga fa da intestazione ripetuta
							soggiorno.setHeaderRows(1);

							// Aggiungi la descrizione del gruppo !!!
							if( !note.equals("") && Boolean.parseBoolean( MyUtility.getConfigValue("stampa_descrizione_gruppo")) ) {
									soggiorno.getDefaultCell().setColspan(2);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
									soggiorno.addCell(new Paragraph(note, font9));
									riga++;
							}								
							
							// A forfait row changes adulti and bambini, so each price row starts from the stay's counts.
							float adultiSoggiorno = adulti, bambiniSoggiorno = bambini;
							// Each price row yields at most one period block. Row totals
							// accumulate in totalesoggiorno, which is not reset inside the loop.
							for(i = 0; i < prezziListino.length; i++) {
								adulti = adultiSoggiorno;
								bambini = bambiniSoggiorno;
								String descrizioneadulti = " ", contoadulti = " ";
								String descrizionebambini = " ", contobambini = " ";
								
								totaleadulto = 0;
								totalebambino= 0;
								totaleadulto1 = 0;
								totalebambino1 = 0;
								totaleadulto2 = 0;
								totalebambino2 = 0;

								totaleriga = 0;
								
								// Each price is parsed on its own, so a non-numeric value becomes
								// 0 and that person class is left out of the row.
								try { prezzoadulto = Float.valueOf(prezziListino[i][2]); }
								catch (NumberFormatException  e) { prezzoadulto = 0.0f; }
								try { prezzoadulto1 = Float.valueOf(prezziListino[i][3]); }
								catch (NumberFormatException e) { prezzoadulto1 = 0.0f; }
								try { prezzoadulto2 = Float.valueOf(prezziListino[i][4]); }
								catch (NumberFormatException e) { prezzoadulto2 = 0.0f; }
								try { prezzobambino = Float.valueOf(prezziListino[i][5]); }
								catch (NumberFormatException e) { prezzobambino = 0.0f; }
								try { prezzobambino1 = Float.valueOf(prezziListino[i][6]); }
								catch (NumberFormatException e) { prezzobambino1 = 0.0f; }
								try { prezzobambino2 = Float.valueOf(prezziListino[i][7]); }
								catch (NumberFormatException e) { prezzobambino2 = 0.0f; }
								try { scontoadulto = Float.valueOf(prezziListino[i][8]); }
								catch (NumberFormatException e) { scontoadulto = 0.0f; }
								try { scontobambino = Float.valueOf(prezziListino[i][9]); }
								catch (NumberFormatException e) { scontobambino = 0.0f; }
								try { scontoforfait = Float.valueOf(prezziListino[i][10]); }
								catch (NumberFormatException e) { scontoforfait = 0.0f; }

								
								// Only queries for pricelist_id above 0 carry forfait columns. The
								// value is parsed unguarded, so non-numeric text raises an
								// exception that ends the print with false.
								if (pricelist_id > 0) {
									forfaittype = prezziListino[i][11];
									forfaitvalue = Float.valueOf(prezziListino[i][12]);
								} else {
									forfaittype = "NO FORFAIT";
									forfaitvalue = Float.parseFloat(Double.toString(0));
								}
								
								giorni = 0;
								// The service name is looked up once per price row and shown in
								// that row's period heading.
								String servizio = MySqlite.getMySqlite().getValue("name", "services", "id = " + idservices);
																
								// The stay lies wholly inside this price period, so all its days
								// are charged at these prices.
								if ( MyUtility.isFirstBigger(dalla, prezziListino[i][0]) && MyUtility.isFirstBigger(prezziListino[i][1], alla) )
								{
									if(dbg) System.out.println("Soggiorno nel periodo: " + giornate + " (" + servizio +")");
									giorni = giornate;
									periodo = startd + " - " + endd;
								}
								else
								{
									// il periodo selezionato va a cavallo della tabella
									if (MyUtility.isFirstBigger(dalla,prezziListino[i][0]) && MyUtility.isFirstBigger(prezziListino[i][1],dalla))
									{
										giorni = MyUtility.getDaysBetween(startd, MyUtility.getData(prezziListino[i][1])) + 1;
										if(dbg) System.out.println("Soggiorno a cavallo periodo (ARRIVO): " + giorni + " (" + servizio +")");
										periodo = startd + " - " + MyUtility.getData(prezziListino[i][1]);
									}

									// Checked after the arrival case; if both match, this one
									// overwrites giorni and periodo.
									if (MyUtility.isFirstBigger(alla,prezziListino[i][0]) && MyUtility.isFirstBigger(prezziListino[i][1],alla))
									{
										giorni = MyUtility.getDaysBetween(MyUtility.getData(prezziListino[i][0]), endd);
										if(dbg) System.out.println("Soggiorno a cavallo periodo (PARTENZA): " + giorni + " (" + servizio +")");
										periodo = MyUtility.getData(prezziListino[i][0]) + " - " + endd;
									}

									// The giorni==0 guard applies this case only when neither edge
									// case matched, for a period lying wholly inside the stay.
									if (MyUtility.isFirstBigger(prezziListino[i][0],dalla) && MyUtility.isFirstBigger(alla,prezziListino[i][1]) && giorni==0)
									{
										giorni = MyUtility.getDaysBetween(MyUtility.getData(prezziListino[i][0]), MyUtility.getData(prezziListino[i][1])) + 1;
										System.out.println("Soggiorno contenente periodo (INTERMEZZO): " + giorni + " (" + servizio +")");
										periodo = MyUtility.getData(prezziListino[i][0]) + " - " + MyUtility.getData(prezziListino[i][1]);
									}
								}
								
								// Price rows that do not overlap the stay keep giorni at 0 and add
								// neither cells nor amounts.
								if(giorni > 0) {
									periodo += "  " + giorni + (giorni == 1 ? " giorno" : " giorni");
									if(dbg) System.out.println("Giorni: " + giorni);
									if(dbg) System.out.println("Tipo di forfait: " + forfaittype);
									if(dbg) System.out.println("Valore forfait: " + forfaitvalue);
									if(dbg) System.out.println("Sconto forfait: " + scontoforfait);
										
									boolean nascondi_descrizione_forfait = params.nascondiDescrForfait; 
									// A per-room forfait treats the stay as one adult and no
									// children, for this price row only.
									if(forfaittype.equals("Camera")) {
										adulti=1;
										bambini = 0;
										if(nascondi_descrizione_forfait) {
											descrizioneadulti = "soggiorno al prezzo di \u20AC " + MyUtility.toEuro(forfaitvalue+"") + " al giorno\n";
										} else {
											descrizioneadulti = MyUtility.getLanguage("Forfait a camera") + ", al prezzo di \u20AC " + MyUtility.toEuro(forfaitvalue+"") + " al giorno\n"; 
										}
										forfaitvalue = giorni * forfaitvalue;
										contoadulti += MyUtility.toEuro(forfaitvalue+"") + "\n";
										totaleadulto = forfaitvalue;
										scontoadulto = scontoforfait;
									}
									if(forfaittype.equals("Persona")) {
										// Every adult and child class is folded into adulti. With
										// pricelist_id above 1 the value is multiplied by persons
										// only, otherwise by persons and days: 4 persons at 20
										// over 3 days give 80 or 240.
										adulti = adulti + nr_child + adulti1 + nr_child1 + adulti2 + nr_child2;
										bambini = 0;
										if(nascondi_descrizione_forfait) {
											descrizioneadulti = "soggiorno al prezzo di \u20AC " + MyUtility.toEuro(forfaitvalue+"") + " al giorno\n";
										} else {
											descrizioneadulti = MyUtility.getLanguage("Forfait a persona") + ", al prezzo di \u20AC " + MyUtility.toEuro(forfaitvalue+"") + " a persona, nr persone: " + (int)adulti + "\n";
										}
										if(pricelist_id > 1)
											forfaitvalue = adulti * forfaitvalue;
										else
											forfaitvalue = adulti * forfaitvalue * giorni;
										contoadulti += MyUtility.toEuro(forfaitvalue+"") + "\n";
										totaleadulto = forfaitvalue;
										scontoadulto = scontoforfait;
									}
									// totaleadulto is assigned, not added to, so a forfait total
									// set above is replaced when this row also has a positive
									// adult price.
									if (adulti > 0 && (prezzoadulto>0 || ricevuta_zero)) {
										descrizioneadulti += " soggiorno/i adulti interi nr. " + (int)adulti;
										if(!ricevuta_zero)	descrizioneadulti += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzoadulto+"") + " a persona\n";
										// Each class is count × days × price, e.g. 2 adults × 3
										// days × 40 = 240. On a zero receipt the price is 0, so
										// the line shows the count with a zero amount.
										totaleadulto = adulti * giorni * prezzoadulto;
										contoadulti += MyUtility.toEuro(totaleadulto+"") + "\n";
									}
									if (adulti1 > 0 && (prezzoadulto1 > 0 || ricevuta_zero)) {
										descrizioneadulti += " soggiorno/i adulti ridotto nr. "+ (int)adulti1;
										if(!ricevuta_zero)	descrizioneadulti += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzoadulto1+"") + " a persona\n";
										totaleadulto1 = adulti1 * giorni * prezzoadulto1;
										contoadulti += MyUtility.toEuro(totaleadulto1+"") + "\n";
									}
									if (adulti2 > 0 && (prezzoadulto2 > 0 || ricevuta_zero)) {
										descrizioneadulti += " soggiorno/i adulti seconda riduzione nr. " + (int)adulti2;
										if(!ricevuta_zero)	descrizioneadulti += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzoadulto2+"") + " a persona\n";
										totaleadulto2 = adulti2 * giorni * prezzoadulto2;
										contoadulti += MyUtility.toEuro(totaleadulto2+"") + "\n";
									}									
									if (nr_child > 0 && (prezzobambino > 0 || ricevuta_zero)) {
										descrizionebambini += " soggiorno/i bambini interi nr. " + (int)nr_child;
										if(!ricevuta_zero)	descrizionebambini += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzobambino+"") + " a persona\n";
										totalebambino = nr_child * giorni * prezzobambino;
										contobambini += MyUtility.toEuro(totalebambino+"") + "\n";
									}
									if (nr_child1 > 0 && (prezzobambino1 > 0 || ricevuta_zero)) {
										descrizionebambini += " soggiorno/i bambini ridotto nr. "+ (int)nr_child1;
										if(!ricevuta_zero)	descrizionebambini += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzobambino1+"") + " a persona\n";
										totalebambino1 = nr_child1 * giorni * prezzobambino1;
										contobambini += MyUtility.toEuro(totalebambino1+"") + "\n";
									}
									if (nr_child2 > 0 && (prezzobambino2 > 0 || ricevuta_zero)) {
										descrizionebambini += " soggiorno/i bambini seconda riduzione nr. "+ (int)nr_child2;
										if(!ricevuta_zero)	descrizionebambini += ", al prezzo di \u20AC " + MyUtility.toEuro(prezzobambino2+"") + " a persona\n";
										totalebambino2 = nr_child2 * giorni * prezzobambino2;
										contobambini += MyUtility.toEuro(totalebambino2+"") + "\n";
									}

									// The reduced classes are summed into the two totals before
									// the percentage discounts apply to them.
									totaleadulto = totaleadulto + totaleadulto1 + totaleadulto2;
									totalebambino = totalebambino + totalebambino1 + totalebambino2;								
									if (scontoadulto > 0) {
										// The discount is a percentage of the summed total: 240 at
										// 10 % gives scontoa 24 and a total of 216. scontoa and
										// scontob are set only when a row has a positive
										// percentage and are not reset between rows.
										scontoa =  totaleadulto * scontoadulto / 100;
										totaleadulto = totaleadulto - (totaleadulto*scontoadulto/100);
										descrizioneadulti += "- Sconto del " + scontoadulto + " %, per un importo di \u20AC\n";
										contoadulti += MyUtility.toEuro("-" + scontoa) + "\n";
									}
									if (scontobambino > 0) {
										scontob = totalebambino * scontobambino / 100;
										totalebambino = totalebambino - (totalebambino*scontobambino/100);
										descrizionebambini += "- Sconto del " + scontobambino + " %, per un importo di \u20AC\n";
										contobambini += MyUtility.toEuro("-" + scontob) + "\n";
									}
									totaleriga = totaleadulto + totalebambino;
									// totalesoggiorno accumulates across price rows, e.g. 216 from
									// one period plus 90 from another gives 306.
									totalesoggiorno += totaleriga;
									if (dbg) System.out.println("Totale adulto: " + totaleadulto);
									if (dbg) System.out.println("Totale adulto1: " + totaleadulto1);
									if (dbg) System.out.println("Totale adulto2: " + totaleadulto2);
									if (dbg) System.out.println("Totale bambino: " + totalebambino);
									if (dbg) System.out.println("Totale bambino1: " + totalebambino1);
									if (dbg) System.out.println("Totale bambino2: " + totalebambino2);
									if (dbg) System.out.println("Totale sconto a: " + scontoa);
									if (dbg) System.out.println("Totale sconto b: " + scontob);
									if (dbg) System.out.println("Totale riga: " + totaleriga);
									if (dbg) System.out.println("Totale soggiorno: " + totalesoggiorno);
										
									// Each counted period adds five cells: a full-width heading
									// and two description/amount pairs, one for adults and one for
									// children. riga counts them as one row.
									soggiorno.getDefaultCell().setColspan(2);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
									soggiorno.addCell(new Paragraph("Periodo: " + periodo + " (" + servizio + ")", font9));
									soggiorno.getDefaultCell().setColspan(1);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
									soggiorno.addCell(new Paragraph(descrizioneadulti, font9));
									soggiorno.getDefaultCell().setBackgroundColor(white);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
									soggiorno.addCell(new Paragraph(contoadulti, font9));
									soggiorno.getDefaultCell().setBackgroundColor(white);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
									soggiorno.addCell(new Paragraph(descrizionebambini, font9));
									soggiorno.getDefaultCell().setBackgroundColor(white);
									soggiorno.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
									soggiorno.addCell(new Paragraph(contobambini, font9));
									soggiorno.getDefaultCell().setBackgroundColor(white);
									riga++;
								}
							}
						} 
					} else {
						MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguage("Durata del soggiorno pari a zero giornate"), MyUtility.getLanguage("ATTENZIONE"));
					}
				} else {
					MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguage("Listino non definito"), MyUtility.getLanguage("ATTENZIONE"));						
				}
			}
			String contoextra = "";
			float totalespese=0, qtaextra=0, costextra=0, impoextra=0;
			String dataextra="", descextra="", descrizioneextra="";
			PdfPTable extra = null;
			int startextra = 0;
			//Costruisci tabella per le spese extra
			if (!cmdSpe.equals("") && !type.equals("FATAGENZIA") && !type.equals("SOGGIORNO") && !type.equals("ANTICIPO")) {
				rSet = null;
				rSet = MySqlite.getMySqlite().query(cmdSpe);
				int k = 0;
				if (!type.equals("EXTRA")) {
					k=3;
					if (idagenzia>=1000) k=5;
				}
				startextra = k;
				if (dbg) System.out.println("Carica spese a partire da: " + startextra);
				if (MySqlite.getRowCount(rSet) > 0) {							
					for(int r = 0; r < MySqlite.getRowCount(rSet); r++) {
						// The query already computes quantity × cost as column 4, which is summed
						// into totalespese. Every charge becomes one text line in a single
						// description cell and one line in a single amount cell.
						dataextra = MyUtility.getData(MySqlite.getCharFieldValue(rSet, r, 0));
						descextra = MySqlite.getCharFieldValue(rSet, r, 1);
						qtaextra = Float.valueOf(MySqlite.getCharFieldValue(rSet, r, 2));
						costextra = Float.valueOf(MySqlite.getCharFieldValue(rSet, r, 3));
						impoextra = Float.valueOf(MySqlite.getCharFieldValue(rSet, r, 4));
						totalespese += impoextra;
						descrizioneextra += dataextra + " " + descextra + " nr. " + (int)qtaextra + " prezzo " + MyUtility.toEuro(costextra+"") + "\n";
						contoextra += MyUtility.toEuro(impoextra+"") + "\n";
					}
					extra = new PdfPTable(2);
					extra.getDefaultCell().setPadding(2);							
					extra.setWidths(this.headerwidths);
					extra.setWidthPercentage(100);
					// The table heading is added only when there is no stay table, which carries
					// its own repeated heading.
					if (soggiorno==null) {
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
						extra.getDefaultCell().setBackgroundColor(titolo);
						extra.addCell(new Paragraph("DESCRIZIONE", font9));
						extra.addCell(new Paragraph("IMPORTO", font9));
					}
					// On an agency receipt at zero, only a period line is printed when charges
					// exist, and their total is cleared so it is not billed.
					if( ricevuta_agenzia_azero && typedoc.equals("ric") && infoAgenzia != null ) {
						if(totalespese > 0) {
							extra.getDefaultCell().setBackgroundColor(white);
							extra.getDefaultCell().setColspan(2);
							extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
							extra.addCell(new Paragraph("Extra per periodo: " + startd + " - " + endd, font9));
							totalespese = 0;	
						}
					} else {
						extra.getDefaultCell().setBackgroundColor(white);
						extra.getDefaultCell().setColspan(2);
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
						extra.addCell(new Paragraph("Extra per periodo: " + startd + " - " + endd, font9));							
						extra.getDefaultCell().setColspan(1);
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
						extra.addCell(new Paragraph(descrizioneextra, font9));
						extra.getDefaultCell().setBackgroundColor(white);
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
						extra.addCell(new Paragraph(contoextra, font9));
					}
					riga++;
				}				
			}
			if(dbg) System.out.println("Totale spese del periodo: " + totalespese);
			
			//// ADDEBITI ANTICIPO		
			float totaleanticipoAScalare=0;
			String dateAnticipo="", numricAnticipo="";
			PdfPTable anticipoAScalare = null;
			// Documents other than ANTICIPO show the first deposit receipt of these reservations
			// as a negative line. Its total is subtracted from the gross below.
			if (!cmdAnt.equals("") && !type.equals("ANTICIPO")) {
				rSet = null;
				rSet = MySqlite.getMySqlite().query(cmdAnt);
				if (MySqlite.getRowCount(rSet) > 0) {
					dateAnticipo = MySqlite.getCharFieldValue(rSet, 0, 2);
					numricAnticipo =  MySqlite.getCharFieldValue(rSet, 0, 11);
					totaleanticipoAScalare = MySqlite.getFloatFieldValue(rSet, 0, 5);							
					anticipoAScalare = new PdfPTable(2);
					anticipoAScalare.getDefaultCell().setPadding(2);							
					anticipoAScalare.setWidthPercentage(100);
					anticipoAScalare.setWidths(this.headerwidths);
					anticipoAScalare.getDefaultCell().setBackgroundColor(white);
					anticipoAScalare.getDefaultCell().setColspan(1);
					anticipoAScalare.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
					anticipoAScalare.addCell(new Paragraph("Riferimento Anticipo Ricevuta Fiscale n° " + numricAnticipo + " del " + MyUtility.getData(dateAnticipo) , font9));
					anticipoAScalare.getDefaultCell().setBackgroundColor(white);
					anticipoAScalare.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					anticipoAScalare.addCell(new Paragraph("- " + MyUtility.toEuro(totaleanticipoAScalare+""), font9));
					riga++;
				}				
			}

			
			/// Addebita se stesso l'anticipo di questo documento
			float totaleanticipo=0;
			PdfPTable anticipo = null;
			// An ANTICIPO document bills its own deposit record. The record's covered dates
			// replace startd and endd for the description.
			if (!cmdAnt.equals("") && type.equals("ANTICIPO")) {
				rSet = null;
				rSet = MySqlite.getMySqlite().query(cmdAnt);
				if (MySqlite.getRowCount(rSet) > 0) {
					startd= MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 9));
					endd=MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 10));
					totaleanticipo = MySqlite.getFloatFieldValue(rSet, 0, 5);

					anticipo = new PdfPTable(2);
					anticipo.getDefaultCell().setPadding(2);							
					anticipo.setWidthPercentage(100);
					anticipo.setWidths(this.headerwidths);
					anticipo.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
					anticipo.getDefaultCell().setBackgroundColor(titolo);
					anticipo.addCell(new Paragraph("DESCRIZIONE", font9));
					anticipo.addCell(new Paragraph("IMPORTO", font9));
					anticipo.getDefaultCell().setBackgroundColor(white);
					anticipo.getDefaultCell().setColspan(1);
					anticipo.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
					anticipo.addCell(new Paragraph("Anticipo per prenotazione dal "+ startd + " al " + endd, font9));
					anticipo.getDefaultCell().setBackgroundColor(white);
					anticipo.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					anticipo.addCell(new Paragraph(MyUtility.toEuro(totaleanticipo+""), font9));
					riga++;
				}				
			}
						
			// The file goes into a docs folder under the working directory. createTempFile throws
			// if that folder is missing, which ends the print with false.
			String dirTMP = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs";
			// Prefix such as SOGGIORNONR…DEL plus the year; createTempFile adds random digits, and
			// deleteOnExit removes the file when the JVM exits.
			nomefile = type.split(" ")[0] + "NR" + MyUtility.togliSpazi(id) + "DEL" + year;
			File dir = new File(dirTMP);
			File temp = File.createTempFile(nomefile, ".pdf", dir);
			temp.deleteOnExit();

			boolean stampaDoppio = params.stampaDoppio;			
			Rectangle dimension = PageSize.A4;
			// Landscape A3 gives room for two copies side by side.
			if(stampaDoppio) dimension = PageSize.A3.rotate();			
			Document document = new Document(dimension, 30, 30 , 30, 30);//sx,dx,top,bottom  
									
			// The writer must be attached before document.open, or nothing is written to the file.
			PdfWriter.getInstance(document, new FileOutputStream(temp));
			
			// The absolute path replaces the prefix, so OpenPDF and StampaFattureFromTable can
			// find the file.
			nomefile = temp.getAbsolutePath();

			document.open();

			String datidocumento = "";
			// Reset before each print because the static flag would otherwise keep the previous
			// document's logo setting.
			visualizzalogo = false;
			if(op.equals("PREVIEW")) {
				datidocumento = MyUtility.getLanguage("Preview Documento Nr. ");
			}
			if(op.equals("EMISSIONE")) {
				// Titles by kind: fat gives the invoice number and date, with the logo unless
				// hidden; ric gives the receipt date; fad gives no title. Any other kind gives the
				// reservation list, e.g. ids 12 and 15 give "Prenotazione Nr. 12, 15, del …".
				if(typedoc.equals("fat")) {
					// visualizzalogo is static and read by loadHeader. For ric and fad it stays
					// false.
					visualizzalogo = !params.nascondiLogo;
					datidocumento = "Fattura Nr. " + nrfat + " del " + datedoc;
				} else {
					if(!typedoc.equals("fad")) {
						if(typedoc.equals("ric")) {
							datidocumento = "Ricevuta fiscale del " + datedoc;
						} else {
							visualizzalogo = false;
							datidocumento = "Prenotazione Nr.";
							for(int j=0; j<codice.length; j++)
								datidocumento += " " + codice[j] + ",";
							datidocumento += " del " + MyUtility.getData(date);
						}
					}
				}
			}
			
			int pagina = 1;
			int pagine = 1;
			PdfPTable finepagina = null;
			// Blank two-cell rows fill the body up to numRows, e.g. 3 counted rows add 17 blank
			// rows; at 20 or more no filler is added.
			if (riga < numRows) {
				finepagina = new PdfPTable(2);
				finepagina.getDefaultCell().setPadding(2);							
				int[] headerwidths = {75, 25};
				finepagina.setWidths(headerwidths);
				finepagina.setWidthPercentage(100);
				
				for (i=riga; i<numRows; i++) {
					finepagina.getDefaultCell().setBorderWidth(1.0f);
					finepagina.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					finepagina.addCell(new Paragraph(" ", font9));
					finepagina.addCell(new Paragraph(" ", font9));
				}
			}
			
			
			// Cartelle per i dati
			PdfPTable paginaIntera = new PdfPTable(1);
			paginaIntera.setWidths(new int[] {100});
			paginaIntera.setWidthPercentage(100);
			paginaIntera.getDefaultCell().setBorder(0);
		
			// The page label is fixed at 1/1; the outer table is added as a single element.
			paginaIntera.addCell( loadHeader(clienteStr, datidocumento, "Pg: " + pagina + "/" + pagine) );
			if (soggiorno!=null) paginaIntera.addCell(soggiorno);			
			if (extra!=null) paginaIntera.addCell(extra);						
			if (anticipoAScalare!=null) paginaIntera.addCell(anticipoAScalare);		
			if (anticipo!=null) paginaIntera.addCell(anticipo);
			
			
			if (finepagina != null) paginaIntera.addCell(finepagina);
		
				
			// Gross = stay + charges + own deposit − earlier deposit, e.g. 306 + 40 + 0 − 100 =
			// 246. The public totale keeps this gross.
			float totaleimponibile = (totalesoggiorno+totalespese+totaleanticipo-totaleanticipoAScalare);
			totale = totaleimponibile;
			// The balance due subtracts the booking deposit (caparra) from the gross; EXTRA
			// documents leave caparra at 0.
			totalesoggiorno = totaleimponibile - caparra;
			
			float totaleiva = 0;
			float scontofattura = scontoa+scontob;
			// The gross is treated as including 10 % VAT: 110 gives VAT 10 and taxable 100.
			totaleiva = totaleimponibile-(totaleimponibile*100/110);
			totaleimponibile = totaleimponibile-totaleiva;

			paginaIntera.addCell(loadFooter(scontofattura, null, null, totaleiva, totaleimponibile, totalesoggiorno, caparra ));
			
			PdfPTable finale;
			// Double copy: a 5-column borderless table holds the same page twice between narrow
			// blank margins. A single copy is centred at 80 % width.
			if(stampaDoppio) {
				// doppia copia
				finale = new PdfPTable(5);
				finale.setWidths(new int [] {10, 35, 10, 35, 10});
				finale.setWidthPercentage(100);
				finale.getDefaultCell().setBorder(0);
				
				finale.addCell(new Paragraph(" ", font9));
				finale.addCell(paginaIntera);
				finale.addCell(new Paragraph(" ", font9));
				finale.addCell(paginaIntera);	
				finale.addCell(new Paragraph(" ", font9));
			} else {
				// una copia
				finale = new PdfPTable(1);
				finale.setWidths(new int [] {100});
				finale.setWidthPercentage(80);
				finale.getDefaultCell().setBorder(0);
				finale.addCell(paginaIntera);				
			}
			
			document.add(finale);			
			// The document is closed here, which completes the file before the viewer opens it.
			document.newPage();
			document.close();

			MyUtility.EndExecutionTime("VIEW OPERATION", startViewOp);
			
			// In summary mode the file is left for concatenation instead of being opened.
			if( !riepilogo ) MyUtility.OpenPDF("VISUALIZZA", nomefile);
			
			return true;
		} catch (Exception e) {
			if(dbg) System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}
	}

	
	/**
	 * Prints one stored free document, using id as its document number. id must hold a single
	 * number, because codici follows "iddocument =" in the header query. The header comes from
	 * sto_document joined to customer and element, and the rows come from that document's
	 * sto_charges. Returns true once written (and opened unless riepilogo), false on an exception
	 * inside the try block.
	 */
	@Override
	public boolean stampaLibera(String op, String id, String type) {

		boolean dbg = true;
		if(dbg) System.out.println("StampaDocumentoLibero: -- INIZIO PROCEDURA STAMPA");
		if(dbg) System.out.println("| Parametri > op: " + op + " id: " + id + " type: " + type);

		int idagenzia=0, pricelist_id=0;
		String date="", nrdoc ="", nrfat ="", datedoc="";
		String[] codice = id.split(" ");

		String nome="", cognome="", via="", cap="", city="", pariva="", note="";		
		String cmdTes="", cmdRig="";
		String codici = listaId(codice);

		cmdTes = "SELECT d.document_type_id, d.date, d.typedoc, d.total, d.pagato, d.payment_date, c.name, c.sname, c.street, c.cap, c.city, c.cod_piva, e.descrizione, d.numric, d.numfat FROM sto_document d LEFT JOIN customer c ON d.idcustomer=c.idcustomer LEFT JOIN element e ON d.document_type_id=e.id WHERE iddocument = " + codici + ";";
		
		// Charges are selected by document id, not reservation, and joined to articoli for their
		// descriptions.
		cmdRig = "SELECT idcharges, iddocument, descrizione, quantity, cost, category, article FROM sto_charges s INNER JOIN articoli a ON article=idarticolo WHERE iddocument=" + codici;

		
		// Unlike stampa, typedoc and pagato are not cleared first, so an EXTRA type or a missing
		// row leaves the previous print's values in the footer.
		if(!cmdTes.equals("") && !type.equals("EXTRA")) {											
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmdTes);
			if (MySqlite.getRowCount(rSet) > 0) {
				typedoc = MySqlite.getCharFieldValue(rSet, 0, 0);
				params.typedoc = typedoc;
				date = MySqlite.getCharFieldValue(rSet, 0, 1);
				datedoc = MyUtility.getData(date);
				// type is replaced by the stored category, which then drives the EXTRA check below
				// and the file name.
				type = MySqlite.getCharFieldValue(rSet, 0, 2);				
				nrdoc = nrdoc.trim();
				nrfat = MySqlite.getCharFieldValue(rSet, 0, 14);
				pagato = MySqlite.getCharFieldValue(rSet, 0, 4);
				
				nome = MySqlite.getCharFieldValue(rSet, 0, 6);
				cognome = MySqlite.getCharFieldValue(rSet, 0, 7);
				via = MySqlite.getCharFieldValue(rSet, 0, 8);
				cap = MySqlite.getCharFieldValue(rSet, 0, 9);
				city = MySqlite.getCharFieldValue(rSet, 0, 10);
				pariva = MySqlite.getCharFieldValue(rSet, 0, 11);
			}
		}
		int year = MyUtility.getDateElement(2, datedoc);

		// The customer block is printed unconditionally here, without the print.ini flags used by
		// stampa.
		String clienteStr = "\n\nSpett. "+nome + " " + cognome + "\nVia/Piazza " + via + "\n" + cap + " " + city + "\n";
		clienteStr += "C.I.- P.IVA" + pariva;
		
			
		float totalesoggiorno = 0;
		float scontoa = 0, scontob = 0;
		

		if(dbg) System.out.println("| Listino prezzi > " + pricelist_id);

		try {
			PdfPTable soggiorno = null;
			int i = 0, riga = 0, numRows = 20;
						
			String contoextra;
			float totalespese=0, qtaextra=0, costextra=0, impoextra=0;
			String descextra="", descrizioneextra="";
			
			PdfPTable extra = null;
			int startextra = 0;
			//Costruisci tabella per le spese extra
			if (!cmdRig.equals("")) {
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmdRig);
				int k = 0;
				
				if (!type.equals("EXTRA")) {
					k=3;
					if (idagenzia>=1000) k=5;
				}
				startextra = k;
				if (dbg) System.out.println("Carica spese a partire da: " + startextra);
				if (MySqlite.getRowCount(rSet) > 0) {
					// One description/amount pair per charge, each counted as a body row for the
					// filler.
					extra = new PdfPTable(2);
					extra.getDefaultCell().setPadding(2);							
					extra.setWidths(this.headerwidths);
					extra.setWidthPercentage(100);
					extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
					extra.getDefaultCell().setBackgroundColor(titolo);
					extra.addCell(new Paragraph("DESCRIZIONE", font9));
					extra.addCell(new Paragraph("IMPORTO", font9));
					extra.getDefaultCell().setBackgroundColor(white);

					
					for(int r = 0; r < MySqlite.getRowCount(rSet); r++) {
						descrizioneextra = "";
						contoextra = "";
						descextra = MySqlite.getCharFieldValue(rSet, r, 2);
						// The amount is computed here as quantity × cost, e.g. 2 × 7.5 = 15. The
						// description shows the float quantity as "Nr. 2.0".
						qtaextra = Float.valueOf(MySqlite.getCharFieldValue(rSet, r, 3));
						costextra = Float.valueOf(MySqlite.getCharFieldValue(rSet, r, 4));
						impoextra = qtaextra * costextra;
						totalespese += impoextra;
						descrizioneextra += "Nr. " + qtaextra + "   " + descextra + ", prezzo " + costextra + "\n";
						contoextra += MyUtility.toEuro(impoextra+"") + "\n";
						
						extra.getDefaultCell().setColspan(1);
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
						extra.addCell(new Paragraph(descrizioneextra, font9));
						extra.getDefaultCell().setBackgroundColor(white);
						extra.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
						extra.addCell(new Paragraph(contoextra, font9));
						
						riga++;
						
					}
				}				
			}
			if(dbg) System.out.println("Totale spese del periodo: " + totalespese);
			
			// A fixed name, not a temporary file, so a later print with the same type, number and
			// year overwrites it.
			nomefile = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs" + File.separator + type + "NR" + MyUtility.togliSpazi(id) + "DEL" + year + ".pdf";

			// Read through getConfigValue rather than params.stampaDoppio, from the same key name.
			String conto_stampa_doppio = MyUtility.getConfigValue("conto_stampa_doppio");
			boolean stampaDoppio = Boolean.parseBoolean(conto_stampa_doppio);						
			
			Rectangle dimension = PageSize.A4;
			if(stampaDoppio) dimension = PageSize.A3.rotate();			
			Document document = new Document(dimension, 30, 30 , 30, 30);//sx,dx,top,bottom  
			
			
			PdfWriter.getInstance(document, new FileOutputStream(nomefile));
			document.open();

			String datidocumento = "";
			visualizzalogo = false;
			if(op.equals("PREVIEW")) {
				datidocumento = MyUtility.getLanguage("Preview Documento Nr. ");
			}

			if(op.equals("EMISSIONE")) {
				if(typedoc.equals("fat")) {
					// The logo option comes from conto_fattura_nascondilogo, not the
					// conto_nascondilogo key that stampa uses.
					visualizzalogo = !Boolean.parseBoolean(MyUtility.getConfigValue("conto_fattura_nascondilogo"));
					datidocumento = "Fattura Nr. " + nrfat + " del " + datedoc;
				} else {
					if(!typedoc.equals("fad")) {
						if(typedoc.equals("ric")) {
							datidocumento = "Ricevuta fiscale del " + datedoc;
						} else {
							visualizzalogo = false;
							datidocumento = "Prenotazione Nr.";
							for(int j=0; j<codice.length; j++)
								datidocumento += " " + codice[j] + ",";
							datidocumento += " del " + MyUtility.getData(date);
						}
					}
				}
			}
			
			int pagina = 1;
			int pagine = 1;
			PdfPTable finepagina = null;
			if (riga < numRows) {
				finepagina = new PdfPTable(2);
				finepagina.getDefaultCell().setPadding(2);							
				int[] headerwidths = {75, 25};
				finepagina.setWidths(headerwidths);
				finepagina.setWidthPercentage(100);
				
				for (i=riga; i<numRows; i++) {
					finepagina.getDefaultCell().setBorderWidth(1.0f);
					finepagina.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
					finepagina.addCell(new Paragraph(" ", font9));
					finepagina.addCell(new Paragraph(" ", font9));
				}
			}
			
			
			// Cartelle per i dati
			PdfPTable paginaIntera = new PdfPTable(1);
			paginaIntera.setWidths(new int[] {100});
			paginaIntera.setWidthPercentage(100);
			paginaIntera.getDefaultCell().setBorder(0);
		
			
			paginaIntera.addCell( loadHeader(clienteStr, datidocumento, "Pg: " + pagina + "/" + pagine) );
			if (soggiorno!=null) paginaIntera.addCell(soggiorno);			
			if (extra!=null) paginaIntera.addCell(extra);						
			
			if ( finepagina != null) paginaIntera.addCell(finepagina);
		
			float scontofattura=0;
			// Free documents have no stay or deposit lines, and caparra is passed as 0, so the
			// balance due equals the gross.
			float totaleimponibile = (totalesoggiorno+totalespese);
    		totalesoggiorno = totaleimponibile ;
			
			float totaleiva = 0;
			scontofattura = scontoa+scontob;
			// Same 10 % split as in stampa: a gross of 55 gives VAT 5 and taxable 50.
			totaleiva = totaleimponibile-(totaleimponibile*100/110);
			totaleimponibile = totaleimponibile-totaleiva;

			paginaIntera.addCell(loadFooter(scontofattura, null, null, totaleiva, totaleimponibile, totalesoggiorno, 0 ));
			
			PdfPTable finale;
			if(stampaDoppio) {
				// doppia copia
				finale = new PdfPTable(5);
				finale.setWidths(new int [] {10, 35, 10, 35, 10});
				finale.setWidthPercentage(100);
				finale.getDefaultCell().setBorder(0);
				
				finale.addCell(new Paragraph(" ", font9));
				finale.addCell(paginaIntera);
				finale.addCell(new Paragraph(" ", font9));
				finale.addCell(paginaIntera);	
				finale.addCell(new Paragraph(" ", font9));
			} else {
				// una copia
				finale = new PdfPTable(1);
				finale.setWidths(new int [] {100});
				finale.setWidthPercentage(80);
				finale.getDefaultCell().setBorder(0);
				finale.addCell(paginaIntera);				
			}
			
			document.add(finale);			
			document.newPage();
			document.close();
			
			if( !riepilogo ) MyUtility.OpenPDF("VISUALIZZA", nomefile);
			
			return true;
		} catch (Exception e) {
			if(dbg) System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}
	}

	
	
		
	/**
	 * Each piece is trimmed, parsed as a long and printed again, e.g. {"12", " 007"} gives "12,
	 * 7". Only digit text reaches the IN lists; empty or non-numeric pieces throw
	 * NumberFormatException.
	 */
	private static String listaId(String[] codice) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < codice.length; i++) {
			if (i > 0) sb.append(", ");
			sb.append(Long.parseLong(codice[i].trim()));
		}
		return sb.toString();
	}

	/**
	 * Doubles single quotes for a SQL string literal, e.g. O'Neil becomes O''Neil.
	 */
	private static String testoSql(String valore) {
		return valore.replace("'", "''");
	}

	/**
	 * Four-column header with optional logo, customer block, document title and page label. An
	 * error (e.g. an unreadable logo) is rethrown, so the print fails instead of losing the header.
	 */
	public PdfPTable loadHeader(String cliente, String datidocumento, String pagina) 
	{
		// Cells fill the four equal columns left to right, and a row ends once the colspans add up
		// to four.
		int NumColumns = 4;
        PdfPTable datatable = null;

        try
        {
        	datatable =  new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int[] headerwidths = {25, 25, 25, 25};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            
            //logo & indirizzo
            if(visualizzalogo) {
	            // The path is built from applicationPath; the logo is scaled to half size and
	            // spans all four columns.
	            Image jpg = Image.getInstance(MyApplication.applicationPath + "/images/logo_indirizzo.jpg");
	            jpg.scalePercent(50);
	            datatable.getDefaultCell().setColspan(4);
	            datatable.addCell(jpg);
            }
            
            //intestazione cliente
            String testata = "";
            // Four full-width blank lines leave room above the address, then the empty testata
            // fills one more full row.
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));
            datatable.addCell(new Paragraph(" ", font));
            datatable.addCell(new Paragraph(" ", font));
            datatable.addCell(new Paragraph(" ", font));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(testata, font));
            // A blank cell over the left half puts the customer block in the right half.
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setColspan(2);
            datatable.addCell(new Paragraph(" ", font));
            datatable.getDefaultCell().setColspan(2);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(new Paragraph(cliente, font));
            
            //descrizione importi del documento
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(6);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(new Paragraph(" ", font));
            // The document title takes three columns and the page label the last one.
            datatable.getDefaultCell().setColspan(3);
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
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
        	throw new RuntimeException(e);
        }

        return datatable;
	}
    

	/**
	 * Footer rows each pair a blank left half with a label cell and an amount cell. The VAT lines
	 * use params.typedoc, while the receipt layout uses the typedoc field, so the caller must set
	 * both first. An exception is printed and the partly filled table is still returned.
	 */
	public PdfPTable loadFooter(float totalesconto, float[] iva, float[] imponibile, float totaleiva, float totaleimponibile, float totalefattura, float caparra) 
	{
        
        int NumColumns = 4;
        PdfPTable datatable = null;

        
        try
        {
        	datatable = new PdfPTable(NumColumns);
            datatable.getDefaultCell().setPadding(2);
            int[] headerwidths = {25,25,25,25};
            datatable.setWidths(headerwidths);
            datatable.setWidthPercentage(100);
            datatable.getDefaultCell().setBorderWidth(0);

            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font9));
            
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(2);
            datatable.addCell(new Paragraph(" ", font9));
            datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            
            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(1);
            
            // IMPONIBILE and IVA 10% are printed for invoices, or for any document when
            // visualizzaIvaSulConto is on.
            if( params.typedoc.equals("fat") || params.typedoc.equals("fad") || params.stampaIva ) {
                datatable.getDefaultCell().setBorderWidth(1.0f);
                datatable.getDefaultCell().setBackgroundColor(titolo);
		        datatable.addCell(new Paragraph("IMPONIBILE", font9));
                datatable.getDefaultCell().setBackgroundColor(white);
		        datatable.addCell(new Paragraph(MyUtility.toEuro(totaleimponibile+""), font9));
		        datatable.getDefaultCell().setBorderWidth(0);
                datatable.getDefaultCell().setColspan(2);
                datatable.addCell(new Paragraph(" ", font9));
                
                datatable.getDefaultCell().setColspan(1);
                datatable.getDefaultCell().setBorderWidth(1.0f);
		        datatable.getDefaultCell().setBackgroundColor(titolo);
		        datatable.addCell(new Paragraph("IVA 10%", font9));
                datatable.getDefaultCell().setBackgroundColor(white);
		        datatable.addCell(new Paragraph(MyUtility.toEuro(totaleiva+""), font9));

                datatable.getDefaultCell().setBorderWidth(0);
            }

            
            // On receipts the left half holds the "Corrispettivo:" label; otherwise it is blank.
            if (typedoc.equals("ric")) {
	            datatable.getDefaultCell().setBorderWidth(0);
                datatable.getDefaultCell().setColspan(2);
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(new Paragraph("Corrispettivo:", font9));
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.getDefaultCell().setColspan(1);
            } else {
                datatable.getDefaultCell().setBorderWidth(0);
                datatable.getDefaultCell().setColspan(2);
                datatable.addCell(new Paragraph(" ", font));
                datatable.getDefaultCell().setBorderWidth(1.0f);
                datatable.getDefaultCell().setColspan(1);
            }

            
            datatable.getDefaultCell().setBorderWidth(1.0f);
            datatable.getDefaultCell().setBackgroundColor(titolo);
		    datatable.addCell(new Paragraph("TOT. DOCUMENTO", font9));
            datatable.getDefaultCell().setBackgroundColor(white);
            // The local total shadows the field. Adding back the VAT split off by the caller
            // restores the gross: 100 + 10 = 110.
            float totale = totaleimponibile+totaleiva;
            datatable.addCell(new Paragraph(MyUtility.toEuro(totale+""), font9));
        
            datatable.getDefaultCell().setBorderWidth(0);
            
            // On receipts exactly one of the Pagato and Non Pagato boxes is marked, according to
            // pagato.
            if (typedoc.equals("ric")) {
	            datatable.getDefaultCell().setBorderWidth(0);
            	datatable.getDefaultCell().setColspan(1);
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                if(pagato.equals("SI")) {
                	datatable.addCell(new Paragraph("| X | Pagato", font9));
                } else {
                	datatable.addCell(new Paragraph("|   | Pagato", font9));                	
                }
                if(pagato.equals("SI")) {
                	datatable.addCell(new Paragraph("|   | Non Pagato", font9));
                } else {
                	datatable.addCell(new Paragraph("| X | Non Pagato", font9));                
                }
                datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            } else {
                datatable.getDefaultCell().setBorderWidth(0);
                datatable.getDefaultCell().setColspan(2);
	            datatable.addCell(new Paragraph(" ", font));
                datatable.getDefaultCell().setBorderWidth(1.0f);
                datatable.getDefaultCell().setColspan(1);
            }

        	// The deposit row appears only for a positive caparra; the balance below already has
        	// it subtracted.
        	if (caparra>0) {
                datatable.getDefaultCell().setBorderWidth(1.0f);
                datatable.getDefaultCell().setBackgroundColor(titolo);
		        datatable.addCell(new Paragraph("- CAPARRA", font9));
                datatable.getDefaultCell().setBackgroundColor(white);
		        datatable.addCell(new Paragraph(MyUtility.toEuro(caparra+""), font9));
	            datatable.getDefaultCell().setBorderWidth(0);
	            datatable.getDefaultCell().setBorderWidth(0);
                datatable.getDefaultCell().setColspan(2);
	            datatable.addCell(new Paragraph(" ", font));
                datatable.getDefaultCell().setBorderWidth(1.0f);
                datatable.getDefaultCell().setColspan(1);
        	}
            
            datatable.getDefaultCell().setBorderWidth(1.0f);
            datatable.getDefaultCell().setBackgroundColor(titolo);
            datatable.addCell(new Paragraph("TOTALE A SALDO", font9));
            datatable.getDefaultCell().setBackgroundColor(white);
            // The balance due is printed in the 12-point font, larger than the other amounts.
            datatable.addCell(new Paragraph(MyUtility.toEuro(totalefattura + ""), font));

            datatable.getDefaultCell().setBorderWidth(0);
            datatable.getDefaultCell().setColspan(4);
            datatable.addCell(new Paragraph(" ", font));

            datatable.getDefaultCell().setColspan(1);
            
            // The privacy notice spans the full width in 8-point justified text and is shown only
            // with stampa_privacy on.
            if( params.stampaPrivacy ) {
            	String footer = " PRIVACY: D.lgs. n. 196/2003 - Codice in materia di protezione dei dati personali:\n";
            	footer += " La informiamo che i Suoi dati, sono conservati nel nostro archivio informatico e cartaceo\n";
            	footer += " e saranno utilizzati per l'adempimento di obblighi contrattuali, fiscali e contabili, gestione clienti.\n";
            	footer += " I dati possono essere comunicati ad associazioni di imprenditori e di imprese, consulenti e liberi professionisti,\n";
            	footer += " banche e istituti di credito, imprese di assicurazioni\n";
            	footer += " Il titolare è la nostra azienda nelle persone degli incaricati come da art. 30 del D.lgs. 196/2003\n";
            	footer += " La informiamo inoltre che ai sensi dell'art. 7 del D.lgs. 196/2003 Lei ha diritto di conoscere, aggiornare\n";
            	footer += " cancellare, rettificare i Suoi dati ed opporsi all'utilizzo degli stessi, se trattati in violazioni della legge.\n";
            	datatable.getDefaultCell().setColspan(4);
            	datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
            	datatable.addCell(new Paragraph(footer, font8));
            }

        } catch (Exception e) {	e.printStackTrace();  }

        return datatable;
        
	}

	/**
	 * For each row, column 0 is the document number, column 4 a date whose characters 6–10 must
	 * hold a four-digit year, and column 6 the reservation ids. Each row is printed in summary
	 * mode, and all files are merged into RiepilogoDocumenti_<year>.pdf, named with the last row's
	 * year. It returns false at the first failed print, before any merge.
	 */
	public boolean StampaFattureFromTable(JTable tabella) {
		try {
			// Keeps each single print from opening its own viewer; it is not reset afterwards.
			riepilogo = true;
			int rows = tabella.getRowCount();
			// The extra last slot holds the output path that ConcFile receives after the input
			// files.
			String[] concfile = new String[rows+1];
			String numero = "";
			int anno=0;
			
			for (int i=0; i<rows; i++) {
				anno = Integer.parseInt(tabella.getValueAt(i,4).toString().substring(6,10));
				String prenotazione = tabella.getValueAt(i, 6).toString();
				numero = tabella.getValueAt(i, 0).toString();
				System.out.println("Generazione documento: " + numero + " / " + anno);
				
				// The stored category column is passed on as the type argument; this local shadows
				// the typedoc field.
				String typedoc = MyUtility.getValue("typedoc", "sto_document", "iddocument=" + Long.parseLong(numero.trim()) + ";");

				// Free documents (also once invoiced to an agency) have no reservation: they print from their own rows.
				boolean stampato;
				// An empty reservation cell sends the row to stampaLibera with its document
				// number; otherwise stampa prints the reservations.
				if (prenotazione.equals("")) stampato = stampaLibera("EMISSIONE", numero.trim(), typedoc);
				else stampato = stampa("EMISSIONE", prenotazione, typedoc);
				if (!stampato) return false;
				// stampa leaves a temporary file here and stampaLibera a fixed one. Temporary
				// files last until the JVM exits, so they still exist for the merge.
				concfile[i] = nomefile;
			}
			
			if(concfile != null) {
				String fileriepilogo = System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs" + File.separator + "RiepilogoDocumenti_" + anno + ".pdf";
				concfile[rows] = fileriepilogo; 
				// The files are concatenated in table row order into the summary file, which is
				// then shown to the user.
				Concatenate.ConcFile(concfile);						
				System.out.println("Documento Riepilogo: " + fileriepilogo);
				MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, "Attenzione !,\nFile di riepilogo generato", "Stampa Riepiloghi");
				MyUtility.OpenPDF("VISUALIZZA", fileriepilogo);							
				return true;
			} else {
				MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, "Attenzione !,\nFile di riepilogo NON generato,\nerrore nella creazione", "Stampa Riepiloghi");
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
