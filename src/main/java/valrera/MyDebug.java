/*
 * Appends timestamped messages to a per-day text log file. getMyDebug returns a shared instance,
 * and writeLog opens the file through setLog, writes a header and the message, then closes it, so
 * the file is not held open between calls. The file name is recomputed on every write from the
 * working directory, the optional MyApplication.applicationPath and the current day.
 */
package valrera;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.GregorianCalendar;

public class MyDebug
{
	/**
	 * The constructor also assigns this, so the most recently constructed object becomes the one
	 * getMyDebug returns.
	 */
	static MyDebug instance = null;

    int _debug;
    boolean debugOnConsole = false;
    FileWriter log;
    File logFile = null;

	public static MyDebug getMyDebug()
	{
	    if (instance == null)
	        instance = new MyDebug();
	    return instance;
	}
	
	public MyDebug()
    {
		_debug =0;
		instance = this;
	    logFile = setLogFile();
	}

	/**
	 * Builds user.dir, then applicationPath if it is set, then a log folder and a file named from
	 * day, month and year. MONTH is zero-based, hence the +1, and no zero padding is added, so day
	 * and month may be one or two digits.
	 */
	private File setLogFile()
	{
		GregorianCalendar gCal = new GregorianCalendar();
		String sDay = gCal.get( GregorianCalendar.DATE ) + "";
		String sMonth = ( gCal.get( GregorianCalendar.MONTH ) + 1 ) + "";
		String sYear = gCal.get( GregorianCalendar.YEAR ) + "";
		String nomeFileLog = System.getProperty("user.dir") + File.separator;
		
		if(MyApplication.applicationPath != null)
		{
			nomeFileLog += MyApplication.applicationPath + File.separator + "log" + File.separator + "log" + sDay 
						+ "-" + sMonth + "-" + sYear + ".txt";
		}
		else
		{
			nomeFileLog += "log" + File.separator + "log" + sDay + "-" + sMonth + "-" + sYear + ".txt";
		}
		return new File(nomeFileLog);
	}
	
    public void setDebug(int dbg)
    {
        _debug = dbg;
    }

    private FileWriter setLog()
    {
        try
        {
        	logFile = setLogFile();
        	// A missing file is created; an existing one is opened in append mode so earlier
        	// entries are kept.
        	if(!logFile.exists())
            {
                // On IOException null is returned.
                log = new FileWriter(logFile);
            } 
            else 
            {
                log = new FileWriter(logFile, true);
            }
            // Each message gets its own timestamp header, written just before the message with no
            // line break between them.
            log.write("---> " + MyUtility.getTimesSeconds() + " <--- ");
        }
        catch (IOException e)
        {
            System.err.println("LOGFILE: Errore nella creazione del LOG file: " + e.getMessage());
            closeLog();
            log = null;
        }
        return log;
    }

    public void writeLog(String message)
    {
        try
        {
            // Reopening for each message lets the log move to a new day's file without a restart.
            log = setLog();
            message = message + "\r\n";
            if (debugOnConsole) 
            {
                System.out.print(message);
            }
            if (log != null)
            {
                log.write(message);
            }
        }
        catch (IOException e)
        {
            System.err.println("LOGFILE: Errore nel salvataggio dati nel LOG file: " + e.getMessage());
        }
        finally
        {
            // Runs even after a write error, closing the writer that setLog opened.
            closeLog();
        }
    }
    
    public void writeError(String method, Exception e)
    {
        // The method name is joined to Errore with no separator, so callers supply their own.
        writeLog(method + "Errore: " + e.toString());
    }

    private void closeLog()
    {
        // log keeps pointing at the closed writer; setLog replaces it before the next write.
        if (log != null)
        {
            try
            {
            	log.close();
            }
            catch (IOException e)
            {
                System.err.println("LOGFILE: Errore nel salvataggio del LOG file: " + e.getMessage());
            }
        }
    }
}
