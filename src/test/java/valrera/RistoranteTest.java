/*
 * Tests the restaurant screens through their own methods and buttons: courses, dishes, daily
 * menus, the printed menu and the table layout. setUp creates the application, clears its
 * database, turns the PDF viewer into a command that just exits, and inserts six dishes. stampa
 * finds the PDF a print has just written by comparing the docs folder before and after the call,
 * and volte counts text in that PDF's first page. Menu tests delete the rows they add, because the
 * empty-name test counts the rows left in piatti and piatti_portate.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Restaurant: courses (Portate), dishes (Piatti), daily menus (Menu), the printed menu (StampaMenu) and the
 * table layout (Tavoli), through the screens' own methods and buttons; then the rules they rest on.
 */
public class RistoranteTest {

	/**
	 * The application folder returned by crea, under which docs holds the printed PDFs.
	 */
	static String app;

	@BeforeClass
	public static void setUp() throws Exception {
		app = AppDiProva.crea();
		MyUtility.clearDb();
		// With the default-application option off, printing goes to the configured viewer command.
		MyUtility.setConfigValue("pdf_apri_appdefault", "false");
		MyUtility.setConfigValue("path_acrobat", "true"); // the viewer: a command that just exits
		// Dishes 7 and 8 belong to course 6 and serve as the menu's title and note. The doubled
		// quote puts an apostrophe into the SQL string.
		esegui("INSERT INTO piatti VALUES (1,1,'Bruschetta','Tomaten-Bruschetta','Bruschetta à la tomate','Tomato bruschetta'),"
				+ "(2,2,'Canederli','Knödelsuppe','Boulettes','Dumpling soup'),(3,3,'Arrosto','Kalbsbraten','Rôti de veau','Roast veal'),"
				+ "(4,2,'Spaghetti','Spaghetti','Spaghetti','Spaghetti'),(7,6,'Menu del giorno','Tagesmenü','Menu du jour','Today''s menu'),"
				+ "(8,6,'Coperto incluso','Gedeck inbegriffen','Couvert compris','Cover included')");
	}

	static void esegui(String... sql) {
		for (String s : sql)
			assertFalse(s, MySqlite.getMySqlite().execute(s));
	}

	/**
	 * Returns the first row as a list, or null when the query returns no rows.
	 */
	static List<String> riga(String sql) {
		String[][] r = MyUtility.ExecuteToVector(sql);
		return r.length == 0 ? null : Arrays.asList(r[0]);
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object o, String nome) throws Exception {
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Prints menu id in two languages; returns the page's text and the number of PDFs written. */
	static String stampa(String id, String l1, String l2, boolean atteso) throws Exception {
		// The docs folder is listed before the print, so any file not in this list was written by
		// the call.
		List<String> prima = Arrays.asList(new File(app, "docs").list());
		assertEquals(atteso, new StampaMenu().stampaMenu(id, l1, l2));
		for (String f : new File(app, "docs").list())
			if (!prima.contains(f) && atteso)
				return new String(new PdfReader(app + "/docs/" + f).getPageContent(1), "ISO-8859-1");
		return "";
	}

	static int volte(String testo, String cosa) {
		// A split limit of -1 keeps trailing empty parts, so a match at the very end still counts.
		// For example, "aXbX" split on "X" gives three parts, so the count is 2.
		return testo.split(java.util.regex.Pattern.quote(cosa), -1).length - 1;
	}

	@Test
	public void coursesAreInsertedUpdatedAndDeleted() {
		Portate p = new Portate();
		// A null id lets the table assign the key, which is read back as the maximum.
		assertTrue(p.savePortata("INSERT", null, "Bevande dell'oste"));
		String id = riga("SELECT max(id_portata) FROM piatti_portate").get(0);
		assertEquals("Bevande dell'oste", riga("SELECT descri FROM piatti_portate WHERE id_portata=" + id).get(0));
		assertTrue(p.savePortata("UPDATE", id, "Bevande"));
		assertEquals("Bevande", riga("SELECT descri FROM piatti_portate WHERE id_portata=" + id).get(0));
		assertTrue(p.savePortata("DELETE", id, "Bevande"));
		assertEquals(null, riga("SELECT * FROM piatti_portate WHERE id_portata=" + id));
		// the course names the menu screen's lists select on
		assertEquals("Antipasti Primi Secondi Contorni Dessert Commenti",
				riga("SELECT group_concat(descri,' ') FROM (SELECT descri FROM piatti_portate ORDER BY id_portata)").get(0));
	}

	@Test
	public void aDishKeepsItsFourLanguages() {
		Piatti p = new Piatti();
		// The double quotes in the Italian name must be stored as they are.
		assertTrue(p.savePiatto("INSERT", null, "3", "Filetto \"al pepe\"", "Pfeffersteak", "Filet au poivre", "Pepper steak"));
		String id = riga("SELECT max(id_piatto) FROM piatti").get(0);
		assertEquals(Arrays.asList("3", "Filetto \"al pepe\"", "Pfeffersteak", "Filet au poivre", "Pepper steak"),
				riga("SELECT portata, ita, ted, fra, eng FROM piatti WHERE id_piatto=" + id));
		assertTrue(p.savePiatto("UPDATE", id, "1", "Filetto", "Filet", "Filet", "Fillet"));
		assertEquals(Arrays.asList("1", "Filetto", "Fillet"), riga("SELECT portata, ita, eng FROM piatti WHERE id_piatto=" + id));
		assertTrue(p.savePiatto("DELETE", id, "", "", "", "", ""));
		assertEquals(null, riga("SELECT * FROM piatti WHERE id_piatto=" + id));
	}

	/** A double click on the menu list row of id, as the user opens a menu. */
	static void apri(Menu m, String id) throws Exception {
		// Selects the row whose first column is id, then sends a click with a count of 2 to the
		// table.
		javax.swing.JTable t = ((MyTableScrollPanel) campo(m, "jTableScrollPanel")).getTable();
		for (int r = 0; r < t.getRowCount(); r++)
			if (t.getValueAt(r, 0).toString().equals(id))
				t.setRowSelectionInterval(r, r);
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
	}

	@Test
	public void aDailyMenuIsSavedLoadedAndDeleted() throws Exception {
		Menu m = new Menu();
		((javax.swing.JTabbedPane) campo(m, "jTabbedPane")).setSelectedIndex(1);
		String id = ((JTextField) campo(m, "jTextField")).getText();
		((MyComboBox) campo(m, "tit_cb")).setSelectedItemCode("7");
		((MyComboBox) campo(m, "primo1_cb")).setSelectedItemCode("2");
		((MyComboBox) campo(m, "seco1_cb")).setSelectedItemCode("3");
		((MyComboBox) campo(m, "nota_cb")).setSelectedItemCode("8");
		((AbstractButton) campo(m, "jButton")).doClick(); // Salva
		// Combos left unset are saved as -1.
		assertEquals(Arrays.asList("7", "-1", "2", "-1", "3", "8"), riga("SELECT titolo, anti, primo1, primo2, seco1, nota FROM piatti_menu WHERE id_menu=" + id));

		apri(m, id);
		assertEquals("7", ((MyComboBox) campo(m, "tit_cb")).getSelectedItemCode());
		((MyComboBox) campo(m, "primo2_cb")).setSelectedItemCode("4");
		((AbstractButton) campo(m, "jButton")).doClick();
		// Saving the reopened menu updates its row: the count stays 1 and primo2 becomes 4.
		assertEquals(Arrays.asList("1", "2", "4"), riga("SELECT count(*), primo1, primo2 FROM piatti_menu WHERE id_menu=" + id));

		apri(m, id);
		((AbstractButton) campo(m, "jButton2")).doClick(); // Elimina
		assertEquals(null, riga("SELECT * FROM piatti_menu WHERE id_menu=" + id));
	}

	@Test
	public void theMenuPrintsInTwoLanguagesTwiceOrOnce() throws Exception {
		// The values are positional: id, date, title 7, dishes 1, 2 and 3, note 8, and -1 for
		// every empty course.
		esegui("INSERT INTO piatti_menu VALUES (50,'2030-05-01',7,1,2,-1,-1,3,-1,-1,-1,-1,-1,-1,-1,8)");
		String pdf = stampa("50", "fra", "eng", true);
		for (String s : new String[] { "(MENU DU JOUR)", "(TODAY'S MENU)", "(Bruschetta \u00e0 la tomate)", "(Tomato bruschetta)",
				"(R\u00f4ti de veau)", "(Roast veal)", "(Couvert compris)", "(Cover included)", "(Citt\u00e0, 01/05/2030)" })
			assertEquals(s, 2, volte(pdf, s));
		assertEquals(2, volte(pdf, "(Hotel Demo)"));

		MyIniManager ini = new MyIniManager();
		ini.setIniFileName(MyApplication.configPath + "print.ini");
		ini.openIni();
		// menu_singolo=true in print.ini makes the page carry one copy. The file is deleted
		// afterwards so that no other print is affected.
		ini.writeEncodedIni("menu_singolo", "true");
		ini.closeIni();
		pdf = stampa("50", "ita", "ted", true);
		assertEquals(1, volte(pdf, "(MENU DEL GIORNO)"));
		assertEquals(1, volte(pdf, "(Kn\u00f6delsuppe)"));
		assertEquals(1, volte(pdf, "(Hotel Demo)"));
		new File(MyApplication.configPath + "print.ini").delete();
	}

	@Test
	public void tableButtonsAreAddedAndDragged() throws Exception {
		Tavoli t = new Tavoli();
		JPanel sala = campo(t, "jPanel");
		((AbstractButton) campo(t, "jButton2")).doClick(); // a new table
		// The new table button is the third component of the room panel and is labelled "Nuovo 2".
		assertEquals(3, sala.getComponentCount());
		JButton nuovo = (JButton) sala.getComponent(2);
		assertEquals("Nuovo 2", nuovo.getText());
		// The click selects the button, and the drag on the panel then moves that button to the
		// drag point.
		nuovo.dispatchEvent(new MouseEvent(nuovo, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		sala.dispatchEvent(new MouseEvent(sala, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 300, 200, 0, false));
		assertEquals(new Point(300, 200), nuovo.getLocation());
	}

	// ---- rules the jobs rest on

	@Test
	public void anEmptyNameIsNotSaved() throws Exception {
		Portate p = new Portate();
		((AbstractButton) campo(p, "jButton")).doClick();
		assertEquals("Attento! Sono presenti campi vuoti", ((JLabel) campo(p, "jLabel3")).getText());
		Piatti d = new Piatti();
		((AbstractButton) campo(d, "jButton")).doClick();
		assertEquals("Attento! Sono presenti campi vuoti", ((JLabel) campo(d, "jLabel3")).getText());
		// Both counts stay at the six rows from setUp, which holds only if the tests above delete
		// what they add.
		assertEquals(Arrays.asList("6", "6"), riga("SELECT (SELECT count(*) FROM piatti_portate), (SELECT count(*) FROM piatti)"));
	}

	@Test
	public void aMenuSavedByPrintIsUpdatedByTheNextSave() throws Exception {
		Menu m = new Menu();
		((javax.swing.JTabbedPane) campo(m, "jTabbedPane")).setSelectedIndex(1);
		String id = ((JTextField) campo(m, "jTextField")).getText();
		// jTextField2 holds the form's mode, and the first save may change it.
		String modo = ((JTextField) campo(m, "jTextField2")).getText();
		// what Stampa does before its dialog: save with the form's mode
		assertTrue(m.saveMenu(modo, id, "2030-05-02", "7", "-1", "2", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "8"));
		// Reading the mode again makes the second save an update, so a single row remains, with
		// the new primo1.
		assertTrue(m.saveMenu(((JTextField) campo(m, "jTextField2")).getText(), id, "2030-05-02", "7", "-1", "4", "-1", "-1", "-1", "-1", "-1",
				"-1", "-1", "-1", "-1", "-1", "8"));
		assertEquals(Arrays.asList("1", "4"), riga("SELECT count(*), primo1 FROM piatti_menu WHERE id_menu=" + id));
		((MyComboBox) campo(m, "nota_cb")).setSelectedItemCode("8");
		((AbstractButton) campo(m, "jButton")).doClick(); // Salva afterwards resets the form, the note too
		assertEquals("-1", ((MyComboBox) campo(m, "nota_cb")).getSelectedItemCode());
		esegui("DELETE FROM piatti_menu WHERE id_menu=" + id);
	}

	/**
	 * Finds, depth first, the first container whose class is an inner class named SearchPanel, or
	 * returns null when there is none.
	 */
	static java.awt.Container cerca(java.awt.Container c) {
		if (c.getClass().getName().endsWith("$SearchPanel"))
			return c;
		for (java.awt.Component f : c.getComponents())
			if (f instanceof java.awt.Container && cerca((java.awt.Container) f) != null)
				return cerca((java.awt.Container) f);
		return null;
	}

	@Test
	public void theMenuListIsSearchedByItsCode() throws Exception {
		// Inserts menu 61 with only a title, so the search has a known code to find.
		esegui("INSERT INTO piatti_menu VALUES (61,'2030-05-03',7,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1)");
		MyTableScrollPanel lista = campo(new Menu(), "jTableScrollPanel");
		java.awt.Container codice = cerca(lista); // the first search field, "Codice"
		((JTextField) codice.getComponent(1)).setText("61");
		lista.aggiornaQuery(); // the search button
		assertEquals(1, lista.getTable().getRowCount());
		assertEquals("61", lista.getTable().getValueAt(0, 0).toString());
		esegui("DELETE FROM piatti_menu WHERE id_menu=61");
	}

	@Test
	public void anUnknownMenuPrintsNothing() throws Exception {
		// An unknown menu id makes stampaMenu return false, and no PDF is read.
		assertEquals("", stampa("999", "ita", "eng", false));
	}
}
