package valrera;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test fixture: a fresh copy of the shipped app folder hotel/ under target/, its database made from the
 * shipped SQL, and the program's paths set on it as the launcher does. One per test JVM (MySqlite keeps
 * the database path it saw first). PDFs are not shown.
 */
public class AppDiProva {

	public static String crea() throws Exception {
		String rel = "target/app-" + System.nanoTime();
		Path orig = Paths.get(System.getProperty("user.dir"), "hotel");
		Path dest = Paths.get(System.getProperty("user.dir"), rel);
		try (Stream<Path> files = Files.walk(orig)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path q = dest.resolve(orig.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(q);
				} else if (!p.getParent().endsWith("database") || p.toString().endsWith(".sql")) {
					Files.copy(p, q);
				}
			}
		}
		String sql = new String(Files.readAllBytes(orig.resolve("database/gestionehotel.sql")), "UTF-8");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dest.resolve("database/gestionehotel"));
				Statement s = c.createStatement()) {
			s.executeUpdate(sql);
		}
		MyApplication.getApplication(true).setAppPath(rel);
		// PDFs go to a viewer command that just exits, so no window outlives the test
		MyUtility.setConfigValue("pdf_apri_appdefault", "false");
		MyUtility.setConfigValue("path_acrobat", "true");
		return rel;
	}

	/** Runs a user's action on the event thread, answering each message box with its first button (Yes, OK); returns their texts. */
	public static List<String> rispondi(Runnable azione) throws Exception {
		List<String> messaggi = new ArrayList<String>();
		Set<Window> visti = new HashSet<Window>();
		AtomicBoolean fatto = new AtomicBoolean();
		Thread t = new Thread(() -> {
			while (!fatto.get()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane && visti.add(w)) {
						JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						messaggi.add(p.getMessage().toString());
						SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.YES_OPTION));
					}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		try {
			SwingUtilities.invokeAndWait(azione);
		} finally {
			fatto.set(true);
			t.join();
		}
		return messaggi;
	}
}
