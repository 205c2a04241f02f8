package valrera;

import java.io.File;
import java.util.Calendar;

import javax.swing.JOptionPane;

/**
 * Questa classe crea una dialog di conferma ed esegue lo script di uscita.
 * All'uscita dal programma devo anche:
 * -Eliminare i files PDF temporanei
 * -Eliminare i files di log più vecchi di 30 giorni
 */
public class MyExit
{
    private final int giorniCancellazioneFileLog=30;

    /**
     * 
     * Costruttore. Mostro una dialog di conferma.
     */
    public MyExit()
    {
    	int n=1;
    	String testo="Uscire dal programma ?";
    	String titolo="Exit";
    	if(MyDesktop.isIstanceNull())
    	{
    		n=JOptionPane.showConfirmDialog(
                    null,
                    testo,
                    titolo,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null);
    	}else{
    		n=MyUtility.MsgBox(1, testo, titolo);
    	}
        if (n == JOptionPane.YES_OPTION)
		{
        	//cancello i file PDF temporanei
    		//rileggo tutti i file che si trovano nella directory Documents
    		File f = new File(MyApplication.docPath);
    		//li metto in un vettore
    		File[] files = f.listFiles();
    		//li ciclo
    		for(int i=0;files!=null && i<files.length;i++)
    		{
    			//li cancello
    			files[i].delete();
    		}
    		
    		//cancello i files di log se ne ho
    		
    		//rileggo tutti i file che si trovano nella directory log
    		File l = new File(MyApplication.logPath);
    		//li metto in un vettore
    		File[] logFiles = l.listFiles();
    		String today=MyUtility.Today();
    		//li ciclo
    		for(int i=0;logFiles!=null && i<logFiles.length;i++)
    		{
    			//metto la data di modifica ddl file in un calendar
    			Calendar lastModified=Calendar.getInstance();
    			//la imposto a quella del file
    			lastModified.setTimeInMillis(logFiles[i].lastModified());
    			//la formatto a stringa come a ITA
    			String giornoModifica=lastModified.get(Calendar.DAY_OF_MONTH)+"/"+
				(lastModified.get(Calendar.MONTH)+1)+"/"+
				lastModified.get(Calendar.YEAR);
		        
    			//se ne sono passati più di 30
    			if(MyUtility.getDaysBetween(today,giornoModifica)> giorniCancellazioneFileLog)
    			{
        			//li cancello
        			logFiles[i].delete();    				
    			}
    		}
        	//eseguo il metodo per l'uscita.
        	MyUtility.clearDb();
        	//chiudo la connessione
        	MySqlite.getMySqlite().close();
    		//ammazzo la baracca
    		java.lang.System.exit(0);
		}
        else
        {
        	//do nulla, rientro nel programma
        	return;
        }
    }
}
