package valrera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

/**
 * Merges PDF files: every slot but the last is a source, the last slot is the destination.
 * Empty, missing and repeated sources are skipped; with no source left nothing is written.
 */
public class Concatenate {

	public static void ConcFile(String[] files) throws Exception {
		LinkedHashSet<String> sorgenti = new LinkedHashSet<String>();
		for (int i = 0; i < files.length - 1; i++) {
			if (files[i] != null && !files[i].equals("") && new File(files[i]).isFile()) {
				sorgenti.add(files[i]);
			}
		}
		Document document = null;
		PdfCopy copy = null;
		try {
			for (String f : sorgenti) {
				PdfReader reader = new PdfReader(f);
				if (document == null) {
					document = new Document(reader.getPageSizeWithRotation(1));
					copy = new PdfCopy(document, new FileOutputStream(files[files.length - 1]));
					document.open();
				}
				for (int i = 1; i <= reader.getNumberOfPages(); i++) {
					copy.addPage(copy.getImportedPage(reader, i));
				}
				copy.freeReader(reader);
			}
		} finally {
			if (document != null) {
				document.close();
			}
		}
	}
}
