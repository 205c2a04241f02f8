package valrera;

import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

/**
 * Classe singleton per gestire il supporto multi linguaggio
 */
public class MyLanguage 
{

	// instazio l'oggetto
	private static MyLanguage instance=null;
	
	// caratteristiche comuni globali
    static String language = new String("it");
    /**
     * These defaults apply when the ini has no encoded language or country entry, or the entry
     * decodes to "".
     */
    static String country = new String("IT");
    static double id=Math.random();
    
    static Locale currentLocale;
    static ResourceBundle messages;

	/* *** singleton pattern inizio *** */
	
	/**
	 * Ritorna l'oggetto MyLanguage associato a questa classe
	 * @return un oggetto di tipo MyLanguage
	 */
	public static MyLanguage getLang()
	{
		if(instance==null)
			instance=new MyLanguage();
		return instance;
	}
	
	/**
	 * This runs once per process through getLang. The ini is opened and closed here, so its values
	 * are read only at first use.
	 */
	private MyLanguage()
	{
		// inizializzo il linguaggio
        
        // leggo il linguaggio dal file ini
        MyIniManager ini=new MyIniManager();
        ini.openIni();
        
        if(!ini.readEncodedIni("language").equals(""))
        	language=ini.readEncodedIni("language");
        
        if(!ini.readEncodedIni("country").equals(""))
            country=ini.readEncodedIni("country");
        
        ini.closeIni();
        
        currentLocale = new Locale(language, country);
        // ResourceBundle falls back to the default locale and then the base bundle. It throws
        // MissingResourceException if none exists.
        messages = ResourceBundle.getBundle("lang/MessagesBundle", currentLocale);
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public String getCountry()
	{
		return country;
	}
	
	public String getMessages(String key)
	{
		// A missing key returns the key itself, so untranslated text shows as written.
		String retVal=key;
		
		if(messages.containsKey(key))
			retVal=messages.getString(key);
		
		return retVal;
	}

	public void viewDictionary()
	{
	    System.out.println("--------------------------------------------");
	    System.out.println("MyLanguage Dictionary: "+language + "/" + country);
	    System.out.println("--------------------------------------------");
		Enumeration<String> it=messages.getKeys();
		while(it.hasMoreElements())
		{
			try
			{
				String parola=it.nextElement();
				System.out.println(parola + " = "+messages.getString(parola));
			}
			catch (NoSuchElementException e) 
			{
				// non ci sono dati
				System.out.println("No data available");				
			}
		}
	    System.out.println("--------------------------------------------");
	}
	
	/* *** singleton pattern fine *** */
	
}
