package valrera;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Wraps one Properties object loaded from filename. The write and delete methods rewrite the whole
 * file from it, so openIni must run first or they do nothing.
 */
public class MyIniManager extends MyDebug {

	// variabili d'istanza
	public Properties p=null;
				
	public String filename= MyApplication.iniPath;		// nome del file personalizzabile

	/**
	 * Setta il nome del file ini che si vuole caricare
	 * 
	 * @param nomefile - il nome del file da aprirsi
	 */
	public void setIniFileName(String nomefile)
	{
		filename=nomefile;
	}

	/**
	 * Apre un file ini
	 */
	public void openIni() {
		try {
			// p is created before load, so if the file is missing or unreadable, p stays an empty,
			// non-null Properties. Later reads then return "" or null instead of being skipped.
			p=new Properties();
			try (FileInputStream in=new FileInputStream(filename)) {
				p.load(in);
			}
		} 
		catch (Exception e) {
			System.out.println(e);
			System.out.println("Errore qui");
		}
	}

	/**
	 * Ritorna in oggetto tipo properties il contenuto del file ini
	 * 
	 * @return p - L'oggetto Properties che contiene il contenuto del file ini
	 */
	public Properties getIniProperty()
	{
		// This replaces the loaded properties, so it also reloads them. On failure it returns an
		// empty Properties.
		p=new Properties();
		try {
			try (FileInputStream in=new FileInputStream(filename)) {
				p.load(in);
			}
		}
		catch (Exception e) {
			System.out.println(e);
		}
		return p;
	}

	/**
	 * Ritorna il valore singolo del file ini relativo alla chiave passata
	 * 
	 * @param par - L'oggetto String che identifica la chiave sulla quale cercare il valore
	 * @return retValue - Il valore della chiave
	 */
	public String getIniParams(String par)
	{
		// With nothing loaded this returns "". Once loaded, a missing key returns null from
		// getProperty.
		String retValue="";
		if(p!=null)
		{
			retValue=p.getProperty(par);
		}
		return retValue;
	}

	/**
	 * Chiude il file ini aperto da openIni().
	 */
	public void closeIni() {
		try {
			if(p!=null)
				p.clear();
			// After this, reads return "" and writes are skipped until openIni is called again.
			p=null;
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Legge tutto il contenuto di un file ini stampando a video tutte le sue righe.
	 * Il metodo apre, stampa e richiude il file richiesto e non fa uso delle proprieta' caricate in questa classe
	 */
	public void readIni() {
		try {
			// The local p shadows the field, so the loaded properties are left untouched.
			Properties p=new Properties();
			try (FileInputStream in=new FileInputStream(filename)) {
				p.load(in);
			}
			Enumeration e = p.propertyNames();

			while (e.hasMoreElements()) 
			{
				String name = (String) e.nextElement();
				String value = p.getProperty(name);
				System.out.println(name + " : " + value);
			}
			p.clear();
			p=null;
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Aggiunge una chiave con un nuovo valore o ne modifica una preesistente
	 * e salva le proprieta' caricate nel file ini
	 * 
	 * @param parName - Il nome della chiave
	 * @param parValue - Il valore della chiave
	 */
	public void writeIni(String parName,String parValue) {
		try {
			if(p!=null)
			{
				p.put(parName,parValue);
				FileOutputStream out=new FileOutputStream(filename);
				// store writes every loaded key, not only parName. Entries added to the file by
				// others since openIni are therefore overwritten.
				p.store(out,"/* properties updated */");
				out.close();
			}
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Cancella una chiave dal file di inizializzazione
	 * 
	 * @param parName - Il nome della chiave da cancellare
	 */
	public void deleteIni(String parName) {
		try {
			if(p!=null)
			{
				p.remove(parName);
				FileOutputStream out=new FileOutputStream(filename);
				p.store(out,"/* properties deleted */");
				out.close();
			}
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Aggiunge una chiave con un nuovo valore CODIFICATO o ne modifica una preesistente
	 *  
	 * @param parName - Il nome della chiave
	 * @param parValue - Il valore della chiave
	 */
	public void writeEncodedIni(String parName,String parValue) {
		try {
			if(p!=null)
			{
				String parNameEnc="";
				String parValueEnc="";
				
				// Both name and value are stored encoded. readEncodedIni and deleteEncodedIni find
				// the entry only by encoding the plain name the same way.
				parNameEnc=Base64Coder.encode(parName);
                parValueEnc=Base64Coder.encode(parValue);                
                
				p.put(parNameEnc,parValueEnc);
				FileOutputStream out=new FileOutputStream(filename);
				p.store(out,"/* properties updated */");
				out.close();
			}
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * Cancella una chiave dal file di inizializzazione
	 * 
	 * @param parName - Il nome della chiave da cancellare
	 */
	public void deleteEncodedIni(String parName) {
		try {
			if(p!=null)
			{
				String parNameEnc="";
				parNameEnc=Base64Coder.encode(parName);
				
				p.remove(parNameEnc);
				FileOutputStream out=new FileOutputStream(filename);
				p.store(out,"/* properties deleted */");
				out.close();
			}
		} 
		catch (Exception e) {
			System.out.println(e);
		}
	}
	

	/**
	 * Decodifica e stampa a video il valore della chiave richiesta
	 * 
	 * @param parName - Il nome della chiave dalla quale si vuole il nome del valore decodificato
	 * @return retValue - Il valore decodificato della chiave
	 */
	public String decodeStr(String parName)
	{
		String retValue="";
		if(p!=null)
		{
			// parName is looked up as given, so it must already be the encoded key.
			retValue=Base64Coder.decode(p.getProperty(parName));
			System.out.println(parName + " : "+retValue);
		}
		return retValue;
	}

	/**
	 * Ritorna il valore DECODIFICATO relativo alla chiave passata, cercata in forma codificata
	 * 
	 * @param parName - Il nome della chiave nella quale si vuole conoscere il libello
	 * @return retValue - Il valore in chiaro della chiave
	 */
	public String readEncodedIni(String parName)
	{
		String retValue="";
		String parNameEnc="";
		if(p!=null)
		{
			parNameEnc=Base64Coder.encode(parName);

			// A missing key yields "" rather than a decode of null.
			if(p.getProperty(parNameEnc)!=null)
				retValue=Base64Coder.decode(p.getProperty(parNameEnc));
		}
		return retValue;
	}

	/**
	 * Stampa a video tutto il contenuto del file ini, senza decodificarlo, e chiude le proprieta' caricate
	 * 
	 * @return retValue - L'ultima coppia chiave : valore letta
	 */
	public String readAllEncodedIni() 
	{

		String retValue="";

		if(p!=null)
		{

			try {

				// The enumeration follows hash order, not file order, so retValue is just the last
				// pair visited. It is "" when there are no entries.
				Enumeration e = p.propertyNames();

				while (e.hasMoreElements()) 
				{
					String name = (String) e.nextElement();
					String value = p.getProperty(name);

					System.out.println(name + " : " + value);
					
					retValue= name + " : " + value;
				}
				// Because this clears the loaded properties, openIni must run again before any
				// other read or write.
				p.clear();
				p=null;
			} 
			catch (Exception e) {
				System.out.println(e);	
			}
		}
		return retValue;
	}

}
