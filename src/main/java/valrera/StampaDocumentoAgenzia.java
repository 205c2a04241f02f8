/*
 * Builds an invoice-like PDF for an agency customer from SQLite data and opens it in an external
 * viewer. The public method first reads the recipient's name, address and tax codes. Then,
 * depending on op, it either previews suspended reservations in a date range or reloads an issued
 * document and its reservations. Each reservation is priced from prices or manual_prices and laid
 * out as rows of a 50 by 7 string grid, while a running total accumulates. The first 15 grid rows,
 * the totals and the header values are passed through updateParameter before XmlParser renders
 * model/fattura.xml into docs, and the file is then handed to the viewer command read from the ini
 * file.
 */
package valrera;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.xml.XmlParser;
import com.lowagie.text.xml.XmlPeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Relies on the inherited updateParameter, tagmap and peer to feed values into the XML template.
 */
public class StampaDocumentoAgenzia extends StampaPDF{

		/**
		 * Needs no setup; all work happens in the method of the same name.
		 */
		public StampaDocumentoAgenzia()
		{
		}

		/**
		 * Quotes a value as an SQL string literal by wrapping it in single quotes and doubling any
		 * embedded quote, so it's becomes 'it''s'; String.valueOf turns null into the text null,
		 * giving 'null'.
		 */
		private static String sqlTesto(String s)
		{
			return "'" + String.valueOf(s).replace("'", "''") + "'";
		}

		/**
		 * Reads the text of a stream, returning what was read if reading fails.
		 */
		private static String leggiErrore(InputStream in)
		{
			// Each line read is appended with a newline; an IOException is swallowed, so the text
			// collected up to that point is returned.
			StringBuilder sb = new StringBuilder();
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(in));
				String riga;
				while ((riga = r.readLine()) != null) sb.append(riga).append('\n');
				r.close();
			} catch (IOException e) {
			}
			return sb.toString();
		}
		
		/**
		 * Returns false only when an exception escapes the PDF-building block below; a failure to
		 * launch the viewer still returns true. op selects the flow: PREVIEW lists suspended
		 * reservations between dalladata and alladata, EMISSIONE reloads document documento, and
		 * any other value produces a PDF with empty rows and zero totals. agenzia is used both as
		 * a quoted customer id and, inside the loop, as an integer.
		 */
		public  boolean StampaDocumentoAgenzia(String op, String documento, String agenzia,String dalladata,String alladata)
		{
                 System.out.println("STAMPA DOCUMENTO AGENZIA: " + op + " " + documento + " " + agenzia + " " + dalladata + " " + alladata);
                    
                    // These hold the fields of the most recently read reservation; after the loop,
                    // idpayment, idrooms, startd and endd are those of the last row, or their
                    // initial values when no row was found.
                    int idagenzia=0;
                    int idreservation=0;
                    int idrooms=0;
                    int idservices=0;
                    int idpayment=0;
                    int adulti=0;
                    int bambini=0;
                    int pricelist_id=0;
                    String startd="";
                    String endd="";
                    float caparra=0;
                    String nrdoc="";
                    String datedoc="";
                    String typedoc="";
                    String type="";
                    String nomedoc="";
                    String nome="";
                    String cognome="";
                    String via="";
                    String city="";
                    String codfis="";
                    String pariva="";
        
                    String cmd="";
                    // If no customer with this id and customer_type_id 3 exists, all six recipient
                    // fields stay empty and the PDF shows blank recipient data.
                    cmd="select name, sname, street, city, cod_fiscale, cod_piva from customer where customer_type_id=3 and idcustomer=" + sqlTesto(agenzia);
                    if(!cmd.equals(""))
                    {
                        TableResult rSet = null;
                        rSet = MySqlite.getMySqlite().query(cmd);
                        if(MySqlite.getRowCount(rSet) > 0)
                        {
                            nome=MySqlite.getCharFieldValue(rSet,0,0); 
                            cognome=MySqlite.getCharFieldValue(rSet,0,1); 
                            via=MySqlite.getCharFieldValue(rSet,0,2); 
                            city=MySqlite.getCharFieldValue(rSet,0,3); 
                            codfis=MySqlite.getCharFieldValue(rSet,0,4);
                            pariva=MySqlite.getCharFieldValue(rSet,0,5);
                        }
                        
                    }
    
                    // A preview has no stored document, so a placeholder number and today's date
                    // are used; the placeholder also ends up in the output file name.
                    if(op.equals("PREVIEW"))
                    {
                        nrdoc="##";
                        datedoc=MyUtility.Today();
                    }
        
                    if(op.equals("EMISSIONE"))
                    {               
                        cmd="";
                        // Document type 'fat' is used when a date range was given and 'ric' when
                        // both dates are empty; the join on element supplies descrizione, which
                        // later becomes the document heading.
                        cmd="select iddocument, document_type_id, descrizione, date, typedoc from sto_document, element where document_type_id=id and document_type_id='fat' and iddocument=" + sqlTesto(documento);
                        if(dalladata.equals("") && alladata.equals(""))
                        {
                            cmd="select iddocument, document_type_id, descrizione, date, typedoc from sto_document, element where document_type_id=id and document_type_id='ric' and iddocument=" + sqlTesto(documento);
                        }

                        if(!cmd.equals(""))
                        {
                            TableResult rSet = null;
                            rSet = MySqlite.getMySqlite().query(cmd);
                            // If document documento isn't found, nrdoc, nomedoc, datedoc and type
                            // stay empty, so the no-range query below then filters typedoc on an
                            // empty string.
                            if(MySqlite.getRowCount(rSet) > 0)
                            {
                                    nrdoc=MySqlite.getCharFieldValue(rSet,0,0);
                                    typedoc=MySqlite.getCharFieldValue(rSet,0,1);
                                    nomedoc=MySqlite.getCharFieldValue(rSet,0,2);
                                    datedoc=MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,3));
                                    type=MySqlite.getCharFieldValue(rSet,0,4);             
                            }
                            System.out.println("Info documento: " + nrdoc + " " + typedoc + " " + nomedoc + " " + datedoc);
                        }                
                    }

                    String cmdRes="";

                    // Column 0 holds the code, 1 the description, 2 the quantity, 3 the price, 4
                    // the discount, 5 the amount and 6 the VAT, matching the template parameters
                    // set below.
                    Object value[][] = new Object[50][7]; // 50 righe, 7 colonne per riga

                    // Every cell starts as an empty string so the toString calls below never meet
                    // null and unused rows print blank.
                    for (int ri=0; ri<50; ri++)
                    {
                        for(int co=0; co<7; co++)
                        {
                           value[ri][co]=""; 
                        }
                    }

                    if(op.equals("PREVIEW"))
                    {
                        // Selects this agency's reservations that have a SOSAGENZIA document and
                        // whose stay lies between dalladata and alladata.
                        cmdRes="select r.*, c.name, c.sname from sto_reservation as r, sto_document d, customer as c where d.idreservation=r.idreservation and d.typedoc='SOSAGENZIA' and r.idcustomer=c.idcustomer and r.startd>=" + sqlTesto(dalladata) + " and r.endd<=" + sqlTesto(alladata) + " and idagenzia=" + sqlTesto(agenzia);
                        System.out.println("Recupero le prenotazioni sospese");
                    }

                    if(op.equals("EMISSIONE"))
                    {
                        // With no date range the reservations come from the document itself,
                        // filtered by the typedoc read above; otherwise they are those linked to
                        // the document through documenti_agenzia and having a FATAGENZIA document.
                        if(dalladata.equals("") && alladata.equals(""))
                        {
                           cmdRes="select r.*, c.name, c.sname from sto_reservation as r, sto_document d, customer as c where d.idreservation=r.idreservation and r.idcustomer=c.idcustomer and d.typedoc=" + sqlTesto(type) + " and d.iddocument=" + sqlTesto(documento); 
                        }
                        else
                        {
                           cmdRes="select r.*, c.name, c.sname from sto_reservation as r, sto_document d, customer as c, documenti_agenzia a where d.idreservation=r.idreservation and d.typedoc='FATAGENZIA' and r.idcustomer=c.idcustomer and r.idreservation=a.reservation_id and a.documento_id=" + sqlTesto(documento); 
                        }
                        System.out.println("Recupero le prenotazioni fatturate");
                    }

                    // totalefattura accumulates across all reservations, while the per-person
                    // totals and giornate are overwritten for each one.
                    float totaleadulto=0;
                    float totalebambino=0;
                    float totalefattura=0;
                    String nomecliente="";
                    String cognomecliente="";
                    int giornate=0;
                    
                    if(!cmdRes.equals(""))
                    {
                        TableResult rSet = null;
                        rSet = MySqlite.getMySqlite().query(cmdRes);
                        if(MySqlite.getRowCount(rSet) > 0)
                        {
                            // rigadoc is the next grid row to write; every increment is clamped to
                            // value.length-1 (49), so extra rows keep overwriting the last one
                            // instead of raising ArrayIndexOutOfBoundsException.
                            int rigadoc=0;
                            for (int i=0; i<MySqlite.getRowCount(rSet); i++)
                            {

                                    // Positional indexes into r.* followed by c.name and c.sname;
                                    // indexes 16 and 17 match those two only when sto_reservation
                                    // has exactly 16 columns, so a schema change shifts every
                                    // field.
                                    idreservation=MySqlite.getIntFieldValue(rSet,i,0);
                                    idagenzia=MySqlite.getIntFieldValue(rSet,i,1);
                                    idrooms=MySqlite.getIntFieldValue(rSet,i,3);
                                    startd=MyUtility.getData(MySqlite.getCharFieldValue(rSet,i,6));
                                    endd=MyUtility.getData(MySqlite.getCharFieldValue(rSet,i,7));
                                    idservices=MySqlite.getIntFieldValue(rSet,i,8);
                                    idpayment=MySqlite.getIntFieldValue(rSet,i,9);
                                    adulti=MySqlite.getIntFieldValue(rSet,i,10);
                                    bambini=MySqlite.getIntFieldValue(rSet,i,12);
                                    caparra=MySqlite.getFloatFieldValue(rSet,i,13);
                                    pricelist_id=MySqlite.getIntFieldValue(rSet,i,15);
                                    nomecliente=MySqlite.getCharFieldValue(rSet,i,16);
                                    cognomecliente=MySqlite.getCharFieldValue(rSet,i,17);

                                    float prezzoadulto=0;
                                    float prezzobambino=0;
                                    float scontoadulto=0;
                                    float scontobambino=0;

                                    // Only the first four of the seven selected columns are read
                                    // below.
                                    cmd="select adult_price, child_price, adult_discount, child_discount, forfet_type, forfet_value, another_discount from prices where pricelist_id=" + pricelist_id + " and services_id=" + idservices;
                                    if(pricelist_id==1) // Manual Prices
                                    {
                                        // Manual prices are stored per reservation, so the
                                        // reservation id joins the lookup key.
                                        cmd="select adult_price, child_price, adult_discount, child_discount, forfet_type, forfet_value, another_discount from manual_prices where pricelist_id=" + pricelist_id + " and services_id=" + idservices + " and reservation_id=" + idreservation;
                                    }

                                    // When the document isn't TOTAGENZIA and agenzia parses to
                                    // 1000 or more, the constant query yields zero prices and
                                    // discounts, the deposit is dropped, and a note is written to
                                    // fixed rows 4 and 5 regardless of rigadoc. A non-numeric
                                    // agenzia makes parseInt throw NumberFormatException here,
                                    // outside the try below, so it leaves the method.
                                    if((!type.equals("TOTAGENZIA")) && Integer.parseInt(agenzia)>=1000) // Se la prenotazione è associata addebita su Agenzia
                                    {
                                        cmd="select 0, 0, 0, 0, 0, 0, 0";
                                        caparra=0;
                                        value[4][1]="Addebito soggiorno su agenzia: ";
                                        // The agency named in the note is the one stored on the
                                        // reservation row, with name and sname joined in SQL.
                                        value[5][1]=agenzia + " " + MyUtility.getValue("name||' '||sname","customer","idcustomer=" + idagenzia);
                                    }

                                    if(!cmd.equals(""))
                                    {
                                        TableResult prezziSet = null;
                                        prezziSet = MySqlite.getMySqlite().query(cmd);
                                        // If no price row exists, prices and discounts stay 0, so
                                        // the stay only subtracts its deposit from the total.
                                        if(MySqlite.getRowCount(prezziSet) > 0)
                                        {
                                            prezzoadulto=Float.valueOf(MySqlite.getCharFieldValue(prezziSet,0,0)); 
                                            prezzobambino=Float.valueOf(MySqlite.getCharFieldValue(prezziSet,0,1)); 
                                            scontoadulto=Float.valueOf(MySqlite.getCharFieldValue(prezziSet,0,2)); 
                                            scontobambino=Float.valueOf(MySqlite.getCharFieldValue(prezziSet,0,3));                                
                                        }
                                        // Discounts are percentages: 2 adults for 3 days at 50
                                        // with a discount of 10 give 2*3*50 = 300, minus
                                        // 300*10/100 = 30, so 270; each reservation's deposit is
                                        // then subtracted from the running total.
                                        giornate=MyUtility.getDaysBetween(startd,endd);
                                        totaleadulto=adulti*giornate*prezzoadulto;
                                        totalebambino=bambini*giornate*prezzobambino;
                                        totaleadulto=totaleadulto-(totaleadulto*scontoadulto/100);
                                        totalebambino=totalebambino-(totalebambino*scontobambino/100);
                                        totalefattura=totalefattura+totaleadulto+totalebambino-caparra;
                                    }
                                    
                                    // Header row of a reservation: reservation id, room and guest
                                    // name, and the number of days in the quantity column.
                                    if(op.equals("PREVIEW"))
                                    {
                                        value[rigadoc][0]=idreservation + " ";
                                        value[rigadoc][1]=" " + idrooms + " " +  nomecliente + " " + cognomecliente;
                                        value[rigadoc][2]=giornate + " gg";    
                                    }  
                                    
                                    // In EMISSIONE only these three document types write a header
                                    // row; for any other type the row at rigadoc keeps its
                                    // previous content.
                                    if(op.equals("EMISSIONE"))
                                    {
                                        if(type.equals("SOSAGENZIA"))
                                        {
                                            value[rigadoc][0]=idreservation + " ";
                                            value[rigadoc][1]=" " + idrooms + " " +  nomecliente + " " + cognomecliente;
                                            value[rigadoc][2]=giornate + " gg";    
                                        }
                                        
                                        if(type.equals("FATAGENZIA"))
                                        {
                                            value[rigadoc][0]=idreservation + " ";
                                            value[rigadoc][1]=" " + idrooms + " " +  nomecliente + " " + cognomecliente;
                                            value[rigadoc][2]=giornate + " gg";    
                                        }

                                        // The summary type uses two rows: the document reference
                                        // with the guest name, then the stay's date range on the
                                        // next row.
                                        if(type.equals("TOTAGENZIA"))
                                        {
                                            value[rigadoc][0]="Ric. F." + documento + " ";
                                            value[rigadoc][1]=nomecliente + " " + cognomecliente;
                                            value[rigadoc][2]=giornate + " gg";  
                                            rigadoc=Math.min(rigadoc+1, value.length-1);
                                            value[rigadoc][1]=startd + " - " + endd;//Dalla data alla data
                                        }
                                    }
                                    
                                    // Each line item advances rigadoc before writing; for 2
                                    // adults, 1 child and no deposit starting at row 0, the header
                                    // is row 0, adults row 1, children row 2, and the next
                                    // reservation starts at row 3.
                                    if(adulti>0)
                                    {
                                        rigadoc=Math.min(rigadoc+1, value.length-1);
                                        value[rigadoc][1]=" " + MyUtility.getLanguage("Adulti paganti") + ": " + adulti;
                                        value[rigadoc][3]=Float.toString(prezzoadulto);
                                        value[rigadoc][4]=Float.toString(scontoadulto);
                                        value[rigadoc][5]=Float.toString(totaleadulto);
                                        value[rigadoc][6]="";
                                    }

                                    if(bambini>0)
                                    {
                                        rigadoc=Math.min(rigadoc+1, value.length-1);
                                        value[rigadoc][1]=" " + MyUtility.getLanguage("Bambini paganti") + ": " + bambini;
                                        value[rigadoc][3]=Float.toString(prezzobambino);
                                        value[rigadoc][4]=Float.toString(scontobambino);
                                        value[rigadoc][5]=Float.toString(totalebambino);
                                        value[rigadoc][6]="";
                                    }
                                    
                                    // The deposit appears as a negative amount; in the
                                    // agency-charge case it was reset to 0, so no deposit row is
                                    // written.
                                    if(caparra>0)
                                    {
                                        rigadoc=Math.min(rigadoc+1, value.length-1);
                                        value[rigadoc][1]=" " + MyUtility.getLanguage("Caparra");
                                        value[rigadoc][5]="-" + caparra;
                                        value[rigadoc][6]="";
                                    }
                                    // Moves past the last row written so the next reservation
                                    // starts on a fresh row.
                                    rigadoc=Math.min(rigadoc+1, value.length-1);
                            }
                        }
                    }
                    // Payment method of the last reservation processed; idpayment is still 0 when
                    // no reservation was found.
                    String mpagamento=MyUtility.getValue("name","payment_method","idpayment_method=" + idpayment);
            
		    // A4 page with 50-point left and right margins and 30-point top and bottom margins.
		    Document document=new Document(PageSize.A4,50,50,30,30);
		    try {

                        // A fresh tagmap is built on every call and holds the peer under its alias
                        // for XmlParser.parse below; all updateParameter calls come before that
                        // parse.
                        tagmap = new HashMap();
                        peer = new XmlPeer("itext", "fattura");
                        tagmap.put(peer.getAlias(), peer);

                        if(op.equals("PREVIEW"))
                        {
                            updateParameter("documento_l",MyUtility.getLanguage("Preview Documento Nr. "));
                            // startd and endd here are those of the last reservation read, or
                            // empty when none was found, not the requested dalladata and alladata.
                            updateParameter("riepilogo",MyUtility.getLanguage("Riepilogo prenotazioni ") + MyUtility.getLanguage(" per il periodo: " + startd + " - " + endd));
                        }
                        
                        if(op.equals("EMISSIONE"))
                        {
                            updateParameter("documento_l",MyUtility.getLanguage(nomedoc) + " ");
                            
                            // The summary type describes the requested period; the other types
                            // describe the room and dates of the last reservation read.
                            if(type.equals("TOTAGENZIA"))
                            {
                               updateParameter("riepilogo",MyUtility.getLanguage("Riepilogo prenotazioni ") + MyUtility.getLanguage(" per il periodo: " + dalladata + " - " + alladata)); 
                            }
                            else
                            {
                               updateParameter("riepilogo",MyUtility.getLanguage("Per soggiorno nella stanza ") + idrooms + " " + MyUtility.getLanguage(" per il periodo: " + startd + " - " + endd)); 
                            }
                        }
                        
			updateParameter("datadocumento_l",MyUtility.getLanguage(" del "));
                        updateParameter("nrdocumento_l",MyUtility.getLanguage("Nr. documento"));
			updateParameter("destinatario_l",MyUtility.getLanguage("Destinatario "));			
			updateParameter("modalitapagamento_l",MyUtility.getLanguage("Mod. Pagamento "));
            		updateParameter("banca_l",MyUtility.getLanguage("Banca d'appoggio "));
               
            		// nrdoc is the placeholder in PREVIEW and the stored document id in EMISSIONE.
            		updateParameter("nrdocumento",nrdoc); 
            		updateParameter("datadocumento",datedoc); 
            		
            		updateParameter("azienda","Azienda S.p.a."); 
            		updateParameter("aindirizzo","Via del prossimo, 3"); 
            		updateParameter("apaese","38010 Fai della Paganella"); 
            		updateParameter("apartitaiva","partitaiva"); 
            		
			updateParameter("cliente",nome + " " + cognome); 
            		updateParameter("indirizzo",via); 
            		updateParameter("paese",city);
            		
            		// When both codes exist, the VAT number replaces the fiscal code because
            		// partitaiva is set twice.
            		if(!codfis.equals("")) updateParameter("partitaiva","C.F. " + codfis);
            		if(!pariva.equals("")) updateParameter("partitaiva","P.I. " + pariva);
            		
            		updateParameter("pagamento",mpagamento);
            		updateParameter("banca","");
			
            		updateParameter("codice_l","Codice");
			updateParameter("descrizione_l","Descrizione");
			updateParameter("qta_l","Qtà");
			updateParameter("prezzo_l","Prezzo");
			updateParameter("sconto_l","Sconto");
			updateParameter("importo_l","Importo");
			updateParameter("iva_l","Iva");
            		     		
                        // Only grid rows 0 to 14 reach the template; columns 3 to 5 go through
                        // MyUtility.toEuro, the others as plain text.
                        for (int i=0; i<15; i++)
                        {
                            updateParameter("codice_v" + i,value[i][0].toString()); 
                            updateParameter("descrizione_v" + i,value[i][1].toString()); 
                            updateParameter("qta_v" + i,value[i][2].toString());
                            updateParameter("prezzo_v" + i,MyUtility.toEuro(value[i][3].toString()));
                            updateParameter("sconto_v" + i,MyUtility.toEuro(value[i][4].toString()));
                            updateParameter("importo_v" + i,MyUtility.toEuro(value[i][5].toString()));
                            updateParameter("iva_v" + i,value[i][6] + ""); 
                        }           			

			updateParameter("aliva_l","% Iva");
			updateParameter("imponibile_l","Imponibile");
			updateParameter("ivaeuro_l","Iva Euro");
			updateParameter("totaleeuro_l","Tot. (Iva inc.)");
			// The running total is treated as VAT-inclusive at the rate 20 printed in iva_v0: a
			// total of 120 gives a taxable base of 120*100/120 = 100 and VAT of 20.
			float imponibileiva=totalefattura*100/120;
			float totaleiva=totalefattura-imponibileiva;
			updateParameter("iva_v0","20");
			updateParameter("imp_v0",MyUtility.toEuro(imponibileiva + ""));
			updateParameter("valiva_v0",MyUtility.toEuro(totaleiva + ""));
			updateParameter("tot_v0",MyUtility.toEuro(totalefattura + ""));
			updateParameter("totale_l","Totali");
			updateParameter("totimp_v",MyUtility.toEuro(imponibileiva + ""));
			updateParameter("totvaliva_v",MyUtility.toEuro(totaleiva + ""));
			updateParameter("totfatt_v",MyUtility.toEuro(totalefattura + ""));
            		
			Process p=null;
			int exitVal=0;
    
                        // Output goes under the working directory in applicationPath/docs as doc
                        // plus nrdoc, a dash and MyUtility.getDataMeno of today; a preview is
                        // written with the ## placeholder, and an existing file with the same name
                        // is overwritten.
                        String filename=System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "docs" + File.separator + "doc" + nrdoc + "-" + MyUtility.getDataMeno(MyUtility.Today()) + ".pdf";

			// The stream is closed in finally even when PdfWriter or the parse throws; the
			// exception still reaches the outer catch and the method returns false.
			FileOutputStream fos=new FileOutputStream(filename);
			try {
				PdfWriter.getInstance(document, fos);
				// opens, fills from the template and closes the document
				XmlParser.parse(document, MyApplication.applicationPath + File.separator + "model" + File.separator + "fattura.xml", tagmap);
			} finally {
				fos.close();
			}
			System.out.println(MyApplication.applicationPath + File.separator + "model\\fattura.xml");
			System.out.println("File PDF generato");

                        	try
                                {
                        		// The viewer path comes from the ini file and is combined with the
                        		// PDF path by MyUtility.comandoVisualizzatore.
                        		MyIniManager mng = new MyIniManager();
                        		mng.openIni();
                        		String path_acrobat=mng.readEncodedIni("path_acrobat");
                        		mng.closeIni();
                        		
                                        // apre il PDF con il visualizzatore configurato
                                        p=Runtime.getRuntime().exec(MyUtility.comandoVisualizzatore(path_acrobat, filename));
                                	// waitFor blocks this thread until the viewer process exits.
                                	exitVal=p.waitFor();
                                	System.out.println("ExitValue: " + exitVal);
                                }
                                catch (Exception t)
                                {
					// A viewer failure is only logged; the PDF already exists, so the method still
					// reports success.
					System.out.println("File PDF NON Stampato");
                                        System.out.println("Errore: " + t.toString());
					return true;
                                }
                                finally
                                {
					// Runs on both paths, before the catch's return takes effect; p is null when
					// exec itself failed, and a nonzero exit code prints the process's standard
					// error.
					if(p!=null)
					{
						exitVal=p.exitValue();
						System.out.println("ExitValue: " + exitVal);
						if(exitVal!=0) System.out.println("ExitDescription: " + leggiErrore(p.getErrorStream())); 
					}
                                }

    		       	// Reached once the PDF is written and the viewer has been run.
    		       	return true;
		    } catch (Exception e) {
					// A failure while setting parameters, creating the file or rendering the
					// template ends here and returns false.
					System.out.println("File PDF NON Stampato");
                                        e.printStackTrace();
		                        System.err.println(e.getMessage());
					return false;
		    }
		}

}
