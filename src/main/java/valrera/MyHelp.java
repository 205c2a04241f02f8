package valrera;

public class MyHelp{

	public MyHelp()
	{
		MyIniManager mng = new MyIniManager();
		mng.openIni();
		String path_help=mng.readEncodedIni("path_help");
		mng.closeIni();
		
		try
		{
			path_help=System.getProperty("user.dir")+path_help;

			String currentOS = System.getProperty("os.name");
			Runtime launch = Runtime.getRuntime();
			if (currentOS.equalsIgnoreCase("Windows XP") || currentOS.equalsIgnoreCase("Windows NT") || currentOS.equalsIgnoreCase("Windows 2000"))
			{
				launch.exec("cmd /c "+path_help);
			}
			else
			{
				launch.exec("start "+path_help);
			}//fine if
		}catch (Exception e)
		{
			MyUtility.MsgBox(1, "Non è possibile visualizzare\n il documento di Help: \n"+path_help, "Error");
		}//fine catch
	}
}
