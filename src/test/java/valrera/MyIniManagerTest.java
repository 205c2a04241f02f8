/*
 * Writes an encoded setting to a temporary ini file and checks that the key's name is absent from
 * the raw bytes. A fresh manager then reads the value back, and a key that was never written reads
 * as "".
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MyIniManagerTest {

	@Test
	public void encodedSettingIsStoredEncodedAndReadBack() throws Exception {
		File f = File.createTempFile("confighotel", ".ini");
		MyIniManager ini = new MyIniManager();
		ini.setIniFileName(f.getPath());
		ini.openIni();
		ini.writeEncodedIni("app_nome", "Hotel Città");
		ini.closeIni();
		assertFalse(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").contains("app_nome"));

		MyIniManager again = new MyIniManager();
		again.setIniFileName(f.getPath());
		again.openIni();
		assertEquals("Hotel Città", again.readEncodedIni("app_nome"));
		assertEquals("", again.readEncodedIni("missing"));
		f.delete();
	}
}
