/*
 * Tests each master-data screen by calling its own save and load methods, and by clicking its
 * Salva button, which is found by its tooltip. Every result is read back from the database through
 * MyUtility.getValue. tutti searches the component tree for the helpers pulsante and mostra, and
 * codiceDescrizione runs one shared insert, load, update and delete scenario for the simple
 * code/description screens. The database is cleared once, before the first test, so all tests
 * share its state.
 */
package valrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The master-data screens through their own save and load methods, on a database made from the shipped SQL. */
public class MasterDataTest {

	@BeforeClass
	public static void avvio() throws Exception {
		AppDiProva.crea();
		MyUtility.clearDb();
	}

	/**
	 * getValue returns text, so counts are compared as strings such as "0".
	 */
	static String valore(String campo, String tabella, String where) {
		return MyUtility.getValue(campo, tabella, where);
	}

	/**
	 * Walks the tree depth first and puts each component before its descendants. Every Swing
	 * component is a Container, so the walk reaches into all nested children.
	 */
	static <T extends Component> List<T> tutti(Container c, Class<T> tipo) {
		List<T> l = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (tipo.isInstance(x)) l.add(tipo.cast(x));
			if (x instanceof Container) l.addAll(tutti((Container) x, tipo));
		}
		return l;
	}

	/**
	 * Returns the first button whose tooltip matches, and fails the test with the tooltip's name
	 * when none is found.
	 */
	static AbstractButton pulsante(Container c, String tooltip) {
		for (AbstractButton b : tutti(c, AbstractButton.class))
			if (tooltip.equals(b.getToolTipText())) return b;
		throw new AssertionError("no button " + tooltip);
	}

	/**
	 * Only an exact match of a label's text counts, which is how the screens' status messages are
	 * checked.
	 */
	static boolean mostra(Container c, String testo) {
		for (JLabel l : tutti(c, JLabel.class))
			if (testo.equals(l.getText())) return true;
		return false;
	}

	@Test
	public void countriesInsertUpdateDeleteAndUniqueCode() {
		Countries f = new Countries();
		assertTrue(f.saveStato("INSERT", "NL", "Olanda", "31"));
		assertTrue(f.saveStato("INSERT", "E", "Spagna", "34"));
		// A second insert of code NL is refused, and the frame shows its failure message.
		assertFalse(f.saveStato("INSERT", "NL", "Paesi Bassi", "31"));
		assertTrue(mostra(f, "Operazione NON eseguita"));
		// getStato loads the row into the form, so the stored name must appear in one of the text
		// fields.
		f.getStato("UPDATE", "NL");
		assertTrue(tutti(f, JTextField.class).stream().anyMatch(t -> "Olanda".equals(t.getText())));
		assertTrue(f.saveStato("UPDATE", "NL", "Paesi Bassi", "31"));
		assertEquals("Paesi Bassi", valore("name", "countries", "id='NL'"));
		// A delete needs only the code, so the other fields may be empty.
		assertTrue(f.saveStato("DELETE", "E", "", ""));
		assertEquals("0", valore("count(*)", "countries", "id='E'"));
		f.dispose();
	}

	@Test
	public void countriesSaveButtonRefusesEmptyFields() {
		Countries f = new Countries();
		String prima = valore("count(*)", "countries", "1=1");
		// Only the first field is filled, so Salva must refuse the save and leave the row count
		// unchanged.
		tutti(f, JTextField.class).get(0).setText("ZZ");
		pulsante(f, "Salva").doClick();
		assertTrue(mostra(f, "Attento! Sono presenti campi vuoti"));
		assertEquals(prima, valore("count(*)", "countries", "1=1"));
		f.dispose();
	}

	@Test
	public void stateKeepsItsColour() throws Exception {
		State f = new State();
		// An empty id lets the table assign the key, which is then read back as max(idstate).
		assertTrue(f.saveState("INSERT", "", "3", "Sauna", "255,0,51"));
		String id = valore("max(idstate)", "state", "1=1");
		assertEquals("255,0,51", valore("color", "state", "idstate=" + id));
		assertTrue(f.saveState("UPDATE", id, "3", "Sauna", "0,128,0"));
		assertEquals("0,128,0", valore("color", "state", "idstate=" + id));
		// A colour given as a word instead of "r,g,b" is still accepted by the save.
		assertTrue(f.saveState("UPDATE", id, "3", "Sauna", "verde")); // a colour typed as a word: the state still opens
		f.getState("UPDATE", id); // the list's double-click, then Salva: the state keeps its class
		pulsante(f, "Salva").doClick();
		// After the row is loaded, Salva writes the state class back as 3 again.
		assertEquals("3", valore("idstate_class_id", "state", "idstate=" + id));
		BookingTest.dati(f); // back to the list: the next state's code
		// The form's code field then offers the next free id, which is the inserted id plus 1.
		assertEquals(String.valueOf(Integer.parseInt(id) + 1), ((JTextField) campo(f, "jTextField")).getText());
		f.dispose();
	}

	@Test
	public void comfortListSaveButtonUpdatesTheLoadedRow() {
		Comfortlist f = new Comfortlist();
		assertTrue(f.saveComfortlist("INSERT", "1", "ARIA", "1"));
		assertTrue(f.saveComfortlist("INSERT", "2", "BALCONE", "2"));
		f.getComfortlist("UPDATE", "1");
		// The second combo box holds the rooms, and index 3 requires at least four entries. Each
		// entry starts with the room number, followed by a space.
		JComboBox stanze = tutti(f, JComboBox.class).get(1);
		stanze.setSelectedIndex(3);
		String stanza = stanze.getSelectedItem().toString().split(" ")[0];
		pulsante(f, "Salva").doClick();
		// Salva updates the loaded row id=1, so the row count stays at 2 instead of growing.
		assertEquals(stanza, valore("room_no", "comfortlist", "id=1"));
		assertEquals("2", valore("count(*)", "comfortlist", "1=1"));
		f.dispose();
	}

	@Test
	public void articleAddedInPickModeReachesTheFreeDocumentWithItsVat() {
		// This model stands in for the document's lines, and in pick mode the screen appends each
		// saved article to it.
		DefaultTableModel righe = new DefaultTableModel(
				new String[] { "Codice", "Descrizione", "Quantità", "Prezzo", "Importo", "Iva" }, 0);
		Articoli f = new Articoli();
		f.setModeSelezione(righe);
		// A non-numeric price such as "uno" is refused, and no line is added.
		assertFalse(f.saveArticolo("INSERT", "", "Acqua", "5", "uno", "10"));
		assertEquals(0, righe.getRowCount());
		assertTrue(f.saveArticolo("INSERT", "", "Acqua", "5", "2.50", "10"));
		assertEquals(1, righe.getRowCount());
		assertEquals("Acqua", righe.getValueAt(0, 1));
		// The description lands in column 1 and the VAT code in column 5.
		assertEquals("10", righe.getValueAt(0, 5));
	}

	@Test
	public void customerInsertAndPickModeReturnsTheNewCustomer() {
		Customer f = new Customer();
		JTextField codice = new JTextField(), nome = new JTextField();
		// In pick mode, saving a customer writes its new id into codice and "surname name" into
		// nome.
		f.setModeSelezione(codice, nome);
		assertTrue(f.saveCliente("INSERT", "", "1", "Anna", "Rossi", "", "", "100000100", "F", "Via Roma 1", "", "",
				"100000100", "ITALIANO", "0461 123", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
		assertEquals(valore("max(idcustomer)", "customer", "1=1"), codice.getText());
		assertEquals("Rossi Anna", nome.getText());
		assertEquals("0461 123", valore("tel", "customer", "idcustomer=" + codice.getText()));
	}

	@Test
	public void usersNeedANumericLevelAndAUniqueLogin() {
		Users f = new Users();
		// A non-numeric level is refused.
		assertFalse(f.saveUtente("INSERT", "mario", "pw", "Mario", "Rossi", "", "due"));
		assertTrue(f.saveUtente("INSERT", "mario", "pw", "Mario", "Rossi", "", "2"));
		// A second user with the same login is refused, and the first user's password stays
		// stored.
		assertFalse(f.saveUtente("INSERT", "mario", "altra", "Mario", "Bianchi", "", "2"));
		assertEquals("pw", valore("password", "users", "login='mario'"));
		f.dispose();
	}

	@Test
	public void menuItemGoesUnderItsParentMenu() {
		MyMenu m = new MyMenu();
		// Saves a menu entry under parent 100, opening Countries at level 2.
		assertTrue(m.saveDati("INSERT", "NULL", "100", "Paesi bis", "", "valrera", "Countries", "0", "0", "2"));
		m.dispose();
		// The level is set to "1" before the desktop builds its menu bar, because the bar is built
		// for the current level.
		MyApplication.level = "1";
		MyDesktop desk = MyDesktop.getDeskTop(true);
		JMenuBar mb = new JMenuBar();
		desk.CreateMenu(mb, new JToolBar());
		JMenu archivi = mb.getMenu(0), ultimo = mb.getMenu(mb.getMenuCount() - 1);
		assertEquals("Archivi", archivi.getText());
		// The new entry must be the last item of the first menu, "Archivi", and must not appear in
		// the last menu.
		assertEquals("Paesi bis", archivi.getItem(archivi.getItemCount() - 1).getText());
		for (int i = 0; i < ultimo.getItemCount(); i++)
			assertFalse("Paesi bis".equals(ultimo.getItem(i).getText()));
	}

	@Test
	public void lookupReturnsNothingAfterCancel() throws Exception {
		// MyRicerca takes six pairs of field and caption, and here only the first pair is used.
		String[][] campi = { { "id", "Codice" }, { "", "" }, { "", "" }, { "", "" }, { "", "" }, { "", "" } };
		// This one-shot timer fires on the event thread while the modal dialog is open. It selects
		// row 0, clicks the button whose action command is "Set", and disposes the dialog in any
		// case.
		javax.swing.Timer scegli = new javax.swing.Timer(1500, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof MyRicerca && w.isShowing()) {
					try {
						tutti((Container) w, javax.swing.JTable.class).get(0).setRowSelectionInterval(0, 0);
						for (AbstractButton b : tutti((Container) w, AbstractButton.class))
							if ("Set".equals(b.getActionCommand())) b.doClick();
					} finally {
						w.dispose();
					}
				}
		});
		scegli.setRepeats(false);
		scegli.start();
		final String[] scelta = new String[2];
		// The modal dialog blocks, so showDialog runs on the event thread, and the timer started
		// just before fires from inside the dialog's loop.
		javax.swing.SwingUtilities.invokeAndWait(() -> scelta[0] = MyRicerca.showDialog(null, true, "Paese", campi, "countries", "", "id as 'Codice'"));
		// This timer only closes the dialog, which stands for a cancel, so the second call is
		// expected to return "".
		javax.swing.Timer annulla = new javax.swing.Timer(1500, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof MyRicerca && w.isShowing()) w.dispose();
		});
		annulla.setRepeats(false);
		annulla.start();
		javax.swing.SwingUtilities.invokeAndWait(() -> scelta[1] = MyRicerca.showDialog(null, true, "Paese", campi, "countries", "", "id as 'Codice'"));
		assertFalse(scelta[0].equals(""));
		assertEquals("", scelta[1]);
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object o, String nome) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * These interfaces let each screen pass its own, differently named save and load methods as
	 * method references.
	 */
	interface Salva { boolean salva(String op, String id, String descrizione); }
	interface Carica { String carica(String op, String id); }

	/** A code/description screen: Salva refuses empty fields, then insert, load, update and delete. */
	static void codiceDescrizione(Container f, Salva s, Carica c, String tabella, String chiave, String colonna, String nuovo) {
		String prima = valore("count(*)", tabella, "1=1");
		// Salva on an empty form must show the warning and leave the table's row count unchanged.
		pulsante(f, "Salva").doClick();
		assertTrue(mostra(f, "Attento! Sono presenti campi vuoti"));
		assertEquals(prima, valore("count(*)", tabella, "1=1"));
		assertTrue(s.salva("INSERT", nuovo, "Primo"));
		// An empty nuovo means the key is assigned by the table, so the new row's key is taken as
		// the maximum.
		String id = nuovo.isEmpty() ? valore("max(" + chiave + ")", tabella, "1=1") : nuovo;
		c.carica("UPDATE", id);
		assertTrue(tutti(f, JTextField.class).stream().anyMatch(t -> "Primo".equals(t.getText())));
		// The apostrophe in the new description checks that quoting survives the update.
		assertTrue(s.salva("UPDATE", id, "Secondo d'estate"));
		assertEquals("Secondo d'estate", valore(colonna, tabella, chiave + "='" + id + "'"));
		// A delete takes only the key, with an empty description.
		assertTrue(s.salva("DELETE", id, ""));
		assertEquals("0", valore("count(*)", tabella, chiave + "='" + id + "'"));
	}

	@Test
	public void roomTypes() {
		Roomtype f = new Roomtype();
		codiceDescrizione(f, f::saveRoomtype, f::getRoomtype, "roomtype", "id", "description", "");
	}

	@Test
	public void services() {
		Services f = new Services();
		codiceDescrizione(f, f::saveServizio, f::getServizio, "services", "id", "name", "");
	}

	@Test
	public void documentTypesWithUniqueCode() {
		Document_type f = new Document_type();
		// Document types use a typed code, "PAS", instead of an assigned one.
		codiceDescrizione(f, f::saveDocument_types, f::getDocument_type, "document_types", "id", "name", "PAS");
		assertTrue(f.saveDocument_types("INSERT", "IDE", "Carta"));
		// Inserting code IDE a second time is refused.
		assertFalse(f.saveDocument_types("INSERT", "IDE", "Altra"));
	}

	@Test
	public void paymentMethods() {
		Payment_method f = new Payment_method();
		codiceDescrizione(f, f::saveMetodoPagamento, f::getMetodoPagamento, "payment_method", "idpayment_method", "name", "");
	}

	@Test
	public void customerTypes() {
		Customer_type f = new Customer_type();
		codiceDescrizione(f, f::saveCustomer_types, f::getCustomer_types, "customer_type", "idcustomer_type", "name", "");
	}

	@Test
	public void stateClasses() {
		State_class f = new State_class();
		codiceDescrizione(f, f::saveState_class, f::getState_class, "state_class", "idstate_class", "name", "");
	}

	@Test
	public void accessLevels() {
		MyLivelli f = new MyLivelli();
		codiceDescrizione(f, f::saveLivello, f::getLivello, "livello", "idlivello", "descrizione", "");
		f.dispose();
	}

	@Test
	public void vatCodesAreUniqueAndLoadTheirType() throws Exception {
		Aliquoteiva f = new Aliquoteiva();
		// Saves VAT code 5 with type N, and a second insert of code 5 is refused.
		assertTrue(f.saveAliquota("INSERT", "5", "N", "5", "IVA 5%", "1", ""));
		assertFalse(f.saveAliquota("INSERT", "5", "I", "5", "doppia", "1", ""));
		f.getUtente("UPDATE", "5");
		// Loading the row selects the combo entry that starts with the stored type, N.
		assertEquals("N Non Imponibile", ((JComboBox) campo(f, "jComboBox")).getSelectedItem());
		assertTrue(f.saveAliquota("UPDATE", "5", "I", "5", "IVA 5% agevolata", "1", ""));
		assertEquals("IVA 5% agevolata", valore("descri", "aliquoteiva", "codice=5"));
		assertTrue(f.saveAliquota("DELETE", "5", "", "", "", "", ""));
		assertEquals("0", valore("count(*)", "aliquoteiva", "codice=5"));
	}

	@Test
	public void screensOpenWithAMenuIconPath() {
		// Gives two menu rows an icon path. Building the two screens must not throw, and the
		// finally block clears the path again for the other tests.
		MySqlite.getMySqlite().execute("update menu set icona='./images/cerca.png' where classe in ('Aliquoteiva','Payment_method')");
		try {
			new Aliquoteiva().dispose();
			new Payment_method().dispose();
		} finally {
			MySqlite.getMySqlite().execute("update menu set icona='' where classe in ('Aliquoteiva','Payment_method')");
		}
	}

	@Test
	public void templateKeepsQuotesAndLinesAndNeedsATitle() throws Exception {
		ModelliDocumenti f = new ModelliDocumenti();
		((JTextField) campo(f, "jTextField1")).setText("1/2/2025");
		pulsante(f, "Salva").doClick();
		assertTrue(mostra(f, "Attento! Sono presenti campi vuoti"));
		// setSqlString prepares the text for SQL. The quote and the line break must read back
		// unchanged after loading the row.
		String testo = MyUtility.setSqlString("Gentile <cliente>, l'albergo\nLa attende");
		assertTrue(f.saveDati("INSERT", "", "1/2/2025", "INGLESE", "Promemoria", "PROMEMORIA", "3", testo));
		String nr = valore("max(nr)", "modelli_documenti", "1=1");
		f.getDati("UPDATE", nr);
		assertEquals("Gentile <cliente>, l'albergo\nLa attende", ((javax.swing.JTextArea) campo(f, "jTextArea")).getText());
		assertEquals("INGLESE", ((JComboBox) campo(f, "jComboBox")).getSelectedItem());
		assertTrue(f.saveDati("DELETE", nr, "", "", "", "", "", ""));
		assertEquals("0", valore("count(*)", "modelli_documenti", "nr=" + nr));
	}

	@Test
	public void roomsInsertLoadUpdateAndUniqueNumber() throws Exception {
		Rooms f = new Rooms();
		// Saves room 16, and a second room 16 is refused.
		assertTrue(f.saveRooms("INSERT", "16", "2", "3", "16 TRI", "Sì", "3", "1"));
		assertFalse(f.saveRooms("INSERT", "16", "1", "2", "doppione", "Sì", "2", "0"));
		f.getRooms("UPDATE", "16");
		// Loading the room selects the type combo entry "3 Tripla" and price list code 1.
		assertEquals("3 Tripla", ((JComboBox) campo(f, "jComboBox1")).getSelectedItem());
		assertEquals("1", ((MyComboBox) campo(f, "listino_cb")).getSelectedItemCode());
		assertTrue(f.saveRooms("UPDATE", "16", "2", "3", "16 TRI", "No", "4", "1"));
		// The update stores 4 beds and "No" for availability, which are read back together as one
		// joined string.
		assertEquals("4|No", valore("bednr||'|'||available", "rooms", "no=16"));
		assertTrue(f.saveRooms("DELETE", "16", "", "", "", "", "", ""));
		assertEquals("0", valore("count(*)", "rooms", "no=16"));
	}

	@Test
	public void companySaveStoresDataCodesAndShowsTheNewLogo() throws Exception {
		MyAzienda f = new MyAzienda();
		f.getAzienda("UPDATE", "0");
		// The logo shown before any change is 200 pixels wide.
		assertEquals(200, ((JLabel) campo(f, "jLabel20")).getIcon().getIconWidth());
		pulsante(f, "Salva").doClick();
		assertTrue(mostra(f, "Attento! Sono presenti campi vuoti"));
		File logo = File.createTempFile("logo", ".jpg");
		logo.deleteOnExit();
		// A 300 by 50 JPEG is written so that the new logo can be told apart by its width.
		ImageIO.write(new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB), "jpg", logo);
		// This one-shot timer selects the logo in any file chooser that is showing and approves
		// it. That ends the modal dialog opened by jButton4, whose doClick blocks until then.
		javax.swing.Timer scegli = new javax.swing.Timer(1500, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (JFileChooser c : tutti(w, JFileChooser.class)) {
						c.setSelectedFile(logo);
						c.approveSelection();
					}
		});
		scegli.setRepeats(false);
		scegli.start();
		((AbstractButton) campo(f, "jButton4")).doClick();
		((JTextField) campo(f, "jTextField1")).setText("Albergo dell'Orso");
		((JTextField) campo(f, "jTextField14")).setText("RSSMRA80A01L378X");
		((JTextField) campo(f, "jTextField15")).setText("01234567890");
		((JTextField) campo(f, "struttura_tf")).setText("A12345");
		((JTextField) campo(f, "statistiche_tf")).setText("S67890");
		pulsante(f, "Salva").doClick();
		// After the save the azienda table holds exactly one row, with the new name and VAT
		// number.
		assertEquals("1|Albergo dell'Orso|01234567890", valore("count(*)||'|'||name||'|'||cod_piva", "azienda", "1=1"));
		assertEquals("A12345", MyUtility.getConfigValue("codice_struttura"));
		assertEquals("S67890", MyUtility.getConfigValue("codice_statistiche"));
		// A new frame loads the stored codes and the new logo, so their values must be saved and
		// not just shown on the old frame.
		MyAzienda g = new MyAzienda();
		g.getAzienda("UPDATE", "0");
		assertEquals("A12345", ((JTextField) campo(g, "struttura_tf")).getText());
		assertEquals(300, ((JLabel) campo(g, "jLabel20")).getIcon().getIconWidth());
		g.dispose();
	}
}
