/*
 * Tests MyTableScrollPanel on the menu table: paging in steps of 30 rows, the ticked-field search,
 * sorting by a header click and the list printout produced by StampaElenco. The printout is read
 * back with the external pdftotext command, which must be on the path.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

/** The list panel every master-data screen shows: paging, search, sort and the list printout. */
public class ListPanelTest {

	/**
	 * The column aliases become the table headers. The query has no ordering of its own, so tests
	 * that need one append it.
	 */
	static final String MENU = "select menu_id as 'Codice', descrizione as 'Descrizione' from menu";

	@BeforeClass
	public static void avvio() throws Exception {
		// headless: the printout then stays a file and no viewer is started
		System.setProperty("java.awt.headless", "true");
		AppDiProva.crea();
	}

	/**
	 * Matches a button on its text or its tooltip, because the paging arrows and "Ricerca" are
	 * found the same way.
	 */
	static AbstractButton testo(MyTableScrollPanel p, String t) {
		for (AbstractButton b : MasterDataTest.tutti(p, AbstractButton.class))
			if (t.equals(b.getText()) || t.equals(b.getToolTipText())) return b;
		throw new AssertionError(t);
	}

	@Test
	public void pagesHoldThirtyRows() {
		// Ordering by menu_id keeps the split between pages stable.
		MyTableScrollPanel p = new MyTableScrollPanel(MENU + " order by menu_id");
		int righe = Integer.parseInt(MyUtility.getValue("count(*)", "menu", "1=1"));
		// This is ceiling division. For example, 65 rows give (65+29)/30 = 3 pages.
		assertEquals((righe + 29) / 30, p.getPagineTotali());
		assertEquals(30, p.getTable().getRowCount());
		testo(p, ">").doClick();
		assertEquals(2, p.getPagina());
		// On page 2 the row count is 30, or whatever is left after the first 30 rows.
		assertEquals(Math.min(30, righe - 30), p.getTable().getRowCount());
	}

	@Test
	public void searchFiltersOnTheTickedField() {
		MyTableScrollPanel p = new MyTableScrollPanel(MENU);
		p.setCampiRicerca("descrizione", "Descrizione");
		// The text field belonging to the first checkbox is searched for inside that checkbox's
		// own parent.
		JCheckBox spunta = MasterDataTest.tutti(p, JCheckBox.class).get(0);
		spunta.setSelected(true);
		MasterDataTest.tutti(spunta.getParent(), JTextField.class).get(0).setText("Tabellone");
		testo(p, "Ricerca").doClick();
		JTable t = p.getTable();
		assertTrue(t.getRowCount() >= 2);
		for (int i = 0; i < t.getRowCount(); i++)
			assertTrue(t.getValueAt(i, 1).toString().toLowerCase().contains("tabellone"));
	}

	@Test
	public void headerClickSortsByThatColumn() {
		MyTableScrollPanel p = new MyTableScrollPanel(MENU);
		JTable t = p.getTable();
		JTableHeader h = t.getTableHeader();
		// The click lands 5 pixels inside column 1's header with a click count of 1. The header's
		// listeners are called directly, so no real event queue is involved.
		MouseEvent click = new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(1).x + 5, 5, 1, false);
		for (java.awt.event.MouseListener l : h.getMouseListeners()) l.mouseClicked(click);
		for (int i = 1; i < t.getRowCount(); i++)
			assertTrue(t.getValueAt(i - 1, 1).toString().compareTo(t.getValueAt(i, 1).toString()) <= 0);
	}

	@Test
	public void listPrintoutHasTheRowsAndTitle() throws Exception {
		StampaElenco.Stampa("Paesi", "select id as 'Codice', name as 'Nome', tel_prefix as 'Prefisso' from countries", new Vector<Integer>());
		// The PDF's name comes from today's date through getDataMeno, so it is checked on the same
		// day it is printed.
		File pdf = new File(System.getProperty("user.dir"), MyApplication.applicationPath + "/docs/Elenco"
				+ MyUtility.getDataMeno(MyUtility.Today()) + ".pdf");
		// With "-layout", pdftotext keeps each row's cells on one line, which the "Italia ... 39"
		// patterns rely on.
		Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").start();
		String testo = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(testo, testo.contains("Stampa elenco Paesi"));
		assertTrue(testo, testo.matches("(?s).*Italia\\s+39.*"));
		assertTrue(testo, testo.matches("(?s).*Germania\\s+49.*"));
	}
}
