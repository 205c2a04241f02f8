/*
 * Opens the help document named by the path_help INI entry, appended to the working directory, in
 * the system's default viewer, and reports any failure in a message box.
 */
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

			java.awt.Desktop.getDesktop().open(new java.io.File(path_help));
		}catch (Exception e)
		{
			MyUtility.MsgBox(1, "Non è possibile visualizzare\n il documento di Help: \n"+path_help, "Error");
		}//fine catch
	}
}
