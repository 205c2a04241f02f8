/*
 * Checks the start-up pieces against a fresh fixture: the settings loaded through setAppPath,
 * MyLogin's normal and maintenance checks, menus built for each user level, the start-of-run
 * backup, SQL batches, activation through MyAttivazioneN and the date picker. The fixture is built
 * once in avvio. Tests that clear MyDesktop.admin or the desktop instance put them back before
 * returning. The recursive helpers search a component tree depth first and return the first match:
 * a day label for the date picker, a button by its text, or every text field in order.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start: settings, login, menu, backup, activation, as MyTrayDialog joins them. */
public class AvvioTest {

	/**
	 * The relative folder from crea: the expected end of databasePath and the maintenance
	 * password.
	 */
	static String app;

	@BeforeClass
	public static void avvio() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
	}

	@Test
	public void settingsAreReadThroughSetAppPath() {
		// Values read from the settings files that ship with the app.
		assertEquals(new Color(236, 233, 216), MyApplication.deskBgColor);
		assertEquals(1, MyApplication.endFloor);
		assertTrue(MyApplication.automatizzaCodiceSchedaNotifica);
		assertTrue(MyApplication.databasePath.endsWith(app + File.separator + "database" + File.separator + "gestionehotel"));
	}

	@Test
	public void loginAcceptsTheShippedAdminOnlyWithItsPassword() throws Exception {
		MyLogin login = new MyLogin(null);
		assertFalse(login.CercaNomPass("admin", "sbagliata"));
		assertEquals("Utente o password errati", login.jLabel2.getText());
		// A name ending in a quote and an SQL comment marker must be refused like any other wrong
		// pair.
		assertFalse(login.CercaNomPass("admin' --", "x"));
		assertTrue(login.CercaNomPass("admin", "admin"));
		// A successful admin login sets the global level to "1".
		assertEquals("1", MyApplication.level);
		assertTrue(login.getAdmin());
		login.dispose();
	}

	@Test
	public void maintenanceLoginTakesTheAppFolderAsPassword() throws Exception {
		MyLogin login = new MyLogin(true, null);
		login.jTextField.setText("tecnico");
		login.jPasswordField.setText("admin");
		pulsante(login, "Ok").doClick();
		assertFalse(login.getChecked());
		// The correct password for maintenance is the relative folder name that crea returned.
		login.jPasswordField.setText(app);
		pulsante(login, "Ok").doClick();
		assertTrue(login.getChecked());
		login.dispose();
	}

	@Test
	public void menuIsBuiltFromTheShippedRowsForEachLevel() throws Exception {
		// The level is set before getDeskTop(true), because the menu rows are chosen by it.
		MyApplication.level = "1";
		MyDesktop desk = MyDesktop.getDeskTop(true);
		JMenuBar mb = desk.getJMenuBar();
		assertEquals("Archivi", mb.getMenu(0).getText());
		assertEquals("Amministrazione", mb.getMenu(mb.getMenuCount() - 2).getText());
		assertTrue(mb.getMenu(0).getItemCount() > 10);

		// With admin off and level 2, CreateMenu fills a fresh bar; admin is switched back right
		// after, so later code still sees the admin desktop.
		MyDesktop.admin = false;
		MyApplication.level = "2";
		JMenuBar utente = new JMenuBar();
		desk.CreateMenu(utente, new JToolBar());
		MyDesktop.admin = true;
		for (int i = 0; i < utente.getMenuCount(); i++) {
			assertFalse(utente.getMenu(i).getText().equals("Amministrazione"));
		}
		// The user bar has exactly one menu fewer than the admin bar: the Amministrazione one.
		assertEquals(mb.getMenuCount() - 1, utente.getMenuCount());
	}

	@Test
	public void backupAtStartCopiesTheDatabaseOnceAPeriod() throws Exception {
		// The first call creates exactly one gestionehotel copy in backupPath, and the second call
		// in the same period skips it.
		assertEquals("GENERATO", MyBackUp.CheckForBackup());
		assertEquals(1, new File(MyApplication.backupPath).list((d, n) -> n.startsWith("gestionehotel")).length);
		assertEquals("GIAFATTO", MyBackUp.CheckForBackup());
	}

	@Test
	public void backupScreenOpensBeforeAnyBackupWasTaken() {
		// With no last-backup date, the screen must still be built; the test passes if the
		// constructor does not throw.
		MyUtility.setConfigValue("DataUltimoBackUp", "");
		new MyBackUp().dispose();
	}

	@Test
	public void executeRunsEveryStatementOfTheBatch() {
		// execute returns false on success, and both statements must run, so the count is 2.
		assertFalse(MySqlite.getMySqlite().execute(
				"insert into credits values (901,'uno'); insert into credits values (902,'due')"));
		assertEquals("2", MyUtility.getValue("count(*)", "credits", "id in (901,902)"));
	}

	@Test
	public void activationIsRefusedByTheLicenceServerStandIn() throws Exception {
		// Runs the single source file in its own JVM through the java launcher; it is destroyed in
		// finally.
		Process server = new ProcessBuilder("java", "stubs/ServerAttivazioni.java").inheritIO().start();
		java.lang.reflect.Field desktop = MyDesktop.class.getDeclaredField("instance");
		desktop.setAccessible(true);
		Object aperto = desktop.get(null);
		// The previous instance value is kept in aperto and put back in finally.
		desktop.set(null, null); // the standalone start: no desktop open
		try {
			// Four seconds pass before the activation screen is built and tries to connect.
			Thread.sleep(4000);
			MyAttivazioneN att = new MyAttivazioneN();
			// The first two text fields in component order take the first name and the surname.
			List<JTextField> campi = campi(att.getContentPane(), new ArrayList<JTextField>());
			campi.get(0).setText("Mario");
			campi.get(1).setText("Rossi");
			assertEquals("[Utente non presente nel server attivazioni, controllare i dati]", AppDiProva.rispondi(() -> pulsante(att, "Connetti").doClick()).toString());
			// A refusal must leave no attivazione row and the program inactive.
			assertEquals("0", MyUtility.getValue("count(*)", "attivazione", "1=1"));
			assertFalse(MyDesktop.isAttivo());
			att.dispose();
		} finally {
			server.destroy();
			desktop.set(null, aperto);
		}
	}

	@Test
	public void datePickerReturnsTheClickedDayOfTheChosenMonth() {
		// Opened on March of the given year.
		date.DateChooser dc = new date.DateChooser(null, true, "Scegli la data", 2027, 3);
		// Requiring a tooltip picks the day cell rather than any other label that also shows "7".
		javax.swing.JLabel giorno = giorno(dc.getContentPane(), "7");
		// The dialog is not shown, so the click reaches the label's listeners directly.
		for (java.awt.event.MouseListener l : giorno.getMouseListeners()) {
			l.mouseClicked(new java.awt.event.MouseEvent(giorno, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
		assertEquals("07", dc.getSelectedDay());
		assertEquals("03", dc.getSelectedMonth());
		// getSelectedDateMysql writes month and day without zero padding, while the separate
		// getters pad them to two digits.
		assertEquals("2027/3/7", dc.getSelectedDateMysql());
	}

	static javax.swing.JLabel giorno(Container c, String testo) {
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.JLabel && testo.equals(((javax.swing.JLabel) k).getText()) && ((javax.swing.JLabel) k).getToolTipText() != null) {
				return (javax.swing.JLabel) k;
			}
			if (k instanceof Container) {
				javax.swing.JLabel l = giorno((Container) k, testo);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	static AbstractButton pulsante(Container c, String testo) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && testo.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = pulsante((Container) k, testo);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Collects fields in component order and does not descend into a text field itself.
	 */
	static List<JTextField> campi(Container c, List<JTextField> l) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField) {
				l.add((JTextField) k);
			} else if (k instanceof Container) {
				campi((Container) k, l);
			}
		}
		return l;
	}
}
