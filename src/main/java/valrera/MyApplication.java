/*
 * Holds application-wide settings in static fields and a single instance whose constructor only
 * sets the admin flag. setAppPath must run before the path fields hold usable values. It derives
 * the config, log, database, backup and document paths from the working directory and the given
 * folder, then reads colour, floor and feature options from the encoded ini file. Keys absent from
 * the ini leave the field's default.
 */
package valrera;

import java.awt.Color;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MyApplication
{
	/**
	 * Captures the date at class load; MONTH is zero-based, hence the +1.
	 */
	static GregorianCalendar gCal 				= new GregorianCalendar();
	static String sDay 							= gCal.get(GregorianCalendar.DATE)+"";
	static String sMonth 						= gCal.get(GregorianCalendar.MONTH)+1+"";
	static String sYear 						= gCal.get(GregorianCalendar.YEAR)+"";
	public static boolean admin					= false;
	public static String applicationPath 		= null;
	public static String iniPath 				= null;
	public static String configPath 			= null;
	public static String logPath				= null;
	/**
	 * Built while logPath is still null, so it starts with the text null until setAppPath rebuilds
	 * it.
	 */
	public static String logFile 				= logPath + "gestionehotel" + sDay + "-" + sMonth + "-" + sYear + ".txt";
	public static String docPath 				= null;
	public static String databasePath 			= null;
	public static String backupPath 			= null;
	public static String backupFile 			= null;
	public static Color deskBgColor 			= null;
	public static int startFloor 				= 0;
	public static int endFloor 					= 5;
	public static int startNextFloor 			= 0;
	public static int endNextFloor 				= 5;
	public static String user 					= "";
	public static String level 					= "";
	public static boolean automatizzaCodiceSchedaNotifica;
	public static boolean visualizzaIvaSulConto;
	public static boolean debug;
	public static String dataUltimoIstat 		= "";
	private static MyApplication instance		= null;
	
	

	/**
	 * Only the first call creates the instance, so a setAdmin value passed later is ignored.
	 */
	public static MyApplication getApplication(boolean setAdmin)
	{
		if(instance == null) instance = new MyApplication(setAdmin);
		return instance;
	}

	public static MyApplication getApplication()
	{
		if(instance == null) instance = new MyApplication(false);
		return instance;
	}

	private MyApplication(boolean setadmin)
	{
		admin = setadmin;
	}

	public void setAppPath(String path)
	{

		applicationPath = path;
		// For example, with working directory /opt/app and path hotel on Unix, iniPath is
		// /opt/app/hotel/config/confighotel.ini.
		iniPath = System.getProperty("user.dir") + File.separator + applicationPath + 
		File.separator + "config" + File.separator + "confighotel.ini";
		configPath = System.getProperty("user.dir") + File.separator + applicationPath + File.separator + "config" + File.separator;
		GregorianCalendar gCal = new GregorianCalendar();
		// These local copies shadow the static date fields, so the log name uses the date of this
		// call.
		String sDay = gCal.get(Calendar.DATE) + "";
		String sMonth = gCal.get(Calendar.MONTH) + 1 + "";
		String sYear = gCal.get(Calendar.YEAR) + "";
		logPath = System.getProperty("user.dir") + File.separator + applicationPath + File.separator + "log" + File.separator;
		logFile = logPath + "gestionehotel" + sDay + "-" + sMonth + "-" + sYear + ".txt";
		databasePath = System.getProperty("user.dir") + File.separator + applicationPath + File.separator + "database" + File.separator + "gestionehotel";
		backupPath = System.getProperty("user.dir") + File.separator + applicationPath + File.separator + "dump" + File.separator;
		backupFile = backupPath + "gestionehotel";
		docPath = System.getProperty("user.dir") + File.separator + applicationPath + File.separator + "docs" + File.separator;
		MyIniManager ini = new MyIniManager();
		ini.openIni();
		if(!ini.readEncodedIni("desktop_background_color").equals(""))
		{
			// The colour is stored as r,g,b; for example, 240,240,240 gives Color(240, 240, 240).
			// Fewer than three parts or non-numeric parts throw.
			String[] color = ini.readEncodedIni("desktop_background_color").split(",");
			deskBgColor = new Color(Integer.parseInt(color[0]),	Integer.parseInt(color[1]), Integer.parseInt(color[2]));
		}
		// White is used only when neither this call nor an earlier one has set a colour.
		if(deskBgColor == null) deskBgColor = new Color(255, 255, 255);
		// A non-numeric floor value throws NumberFormatException.
		if(!ini.readEncodedIni("startFloor").equals("")) startFloor = Integer.parseInt(ini.readEncodedIni("startFloor"));
		if(!ini.readEncodedIni("endFloor").equals("")) endFloor = Integer.parseInt(ini.readEncodedIni("endFloor"));
		if(!ini.readEncodedIni("startNextFloor").equals("")) startNextFloor = Integer.parseInt(ini.readEncodedIni("startNextFloor"));
		if(!ini.readEncodedIni("endNextFloor").equals("")) endNextFloor = Integer.parseInt(ini.readEncodedIni("endNextFloor"));
		// These defaults are reassigned on every call: notification automation off, VAT display
		// on. parseBoolean yields true only for true, in any letter case.
		automatizzaCodiceSchedaNotifica = false;
		if(!ini.readEncodedIni("automatizzaCodiceSchedaNotifica").equals(""))
			automatizzaCodiceSchedaNotifica = Boolean.parseBoolean(ini.readEncodedIni("automatizzaCodiceSchedaNotifica"));
		visualizzaIvaSulConto = true;
		if(!ini.readEncodedIni("visualizzaIvaSulConto").equals(""))
			visualizzaIvaSulConto = Boolean.parseBoolean(ini.readEncodedIni("visualizzaIvaSulConto"));
		if(!ini.readEncodedIni("dataUltimoIstat").equals(""))
			dataUltimoIstat = ini.readEncodedIni("dataUltimoIstat");
		if(ini.readEncodedIni("debug").equals("")) debug = false;
		else debug = Boolean.parseBoolean(ini.readEncodedIni("debug"));
		ini.closeIni();
	}
}
