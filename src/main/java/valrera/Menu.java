/*
 * Builds a Swing internal frame for composing menus stored in the piatti_menu table. One tab lists
 * the saved menus; the other edits a single menu through a date picker and fourteen dish combo
 * boxes, each filled from the piatti table for one course. A shared search listener opens a
 * MyRicerca dialog and adds the chosen dish to the combo selected by the button's action command.
 * The hidden jTextField2 holds the pending operation (INSERT or UPDATE): getMenu sets it when a
 * row is loaded, and the save and print buttons pass it to saveMenu, which builds the SQL, reports
 * the result and refreshes the list. All components are created lazily by their getters while
 * initialize builds the content pane, so the combos exist before azzeraMenu resets them.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The constructor builds the whole frame; each component field is created once by its get method
 * and reused on every later call.
 */
public class Menu extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	
	/**
	 * Header label on the edit tab. The tab listener sets it to the insert heading, and getMenu
	 * sets it to the edit heading when it loads a row for UPDATE.
	 */
	private JLabel jLabel = null;
	
	private JLabel jLabel1 = null;
	/**
	 * Status line under the form where saveMenu and the button handlers show result messages and
	 * empty-field warnings.
	 */
	private JLabel jLabel3 = null;
	/**
	 * Save button; its handler collects the form values and calls saveMenu with the operation held
	 * in jTextField2.
	 */
	private JButton jButton = null;
	/**
	 * Exit button; it hides, resets and disposes the frame.
	 */
	private JButton jButton1 = null;
	/**
	 * Read-only menu id. azzeraMenu fills it with a new code, getMenu fills it with the stored id,
	 * and it is passed to saveMenu as id.
	 */
	private JTextField jTextField = null;
	public MyDebug dbg = null;
	/**
	 * Invisible field holding the operation name that the save and print buttons pass to saveMenu
	 * as op. It is INSERT for a fresh form and UPDATE after a row has been loaded or inserted.
	 */
	private JTextField jTextField2 = null;
	
	private JPanel jPanel = null;
	/**
	 * Tab 0 holds the list and tab 1 the edit form; the change listener and the double-click
	 * handler rely on these indices.
	 */
	private JTabbedPane jTabbedPane = null;
	/**
	 * Delete button. It is enabled only after a double-click loads a row and is disabled again
	 * whenever the list tab is selected.
	 */
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	/**
	 * List of saved menus on tab 0; its query text is rebuilt identically in saveMenu to refresh
	 * it.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel2 = null;
	private JXDatePicker date_dp = null;
	private JLabel jLabel4 = null;
	private MyComboBox tit_cb = null;
	private JButton titSear_jb = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel51 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel15 = null;
	/**
	 * Dish selectors, one for each menu slot. Save, print and load read or write them in the same
	 * order as the piatti_menu columns that follow data and titolo.
	 */
	private MyComboBox anti_cb = null;
	private MyComboBox primo1_cb = null;
	private MyComboBox primo2_cb = null;
	private MyComboBox primo3_cb = null;
	private MyComboBox seco1_cb = null;
	private MyComboBox seco2_cb = null;
	private MyComboBox seco3_cb = null;
	private MyComboBox cont1_cb = null;
	private MyComboBox cont2_cb = null;
	private MyComboBox dess1_cb = null;
	private MyComboBox dess2_cb = null;
	private MyComboBox dess3_cb = null;
	/**
	 * Search buttons placed to the right of each combo. They all share searchAL and differ only in
	 * their action command.
	 */
	private JButton antiSear_jb = null;
	private JButton primo1Sear_jb = null;
	private JButton primo2Sear_jb = null;
	private JButton primo3Sear_jb = null;
	private JButton seco1Sear_jb = null;
	private JButton seco2Sear_jb = null;
	private JButton seco3Sear_jb = null;
	private JButton cont1Sear_jb = null;
	private JButton cont2Sear_jb = null;
	private JButton dess1Sear_jb = null;
	private JButton dess2Sear_jb = null;
	private JButton dess3Sear_jb = null;
	/**
	 * The yyyy-MM-dd pattern is used both to write the data column and to parse it back in
	 * getMenu; the list query reformats that stored text for display.
	 */
	private SimpleDateFormat sdfStore;
	/**
	 * Print button; it saves the form first and opens MenuPrintDialog only if the save succeeds.
	 */
	private JButton jButton3 = null;
	
	/**
	 * Shared by all fourteen search buttons. It opens the dish search dialog and sends the chosen
	 * dish to the combo named by the pressed button's action command.
	 */
	private ActionListener searchAL = new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
			
			
			// Searchable column and label pairs for the dialog: three real columns followed by
			// four empty pairs, seven rows in total.
			String[][] field =
			{	
				{"p.id_piatto", "Codice"}, {"p.ita", "Piatto"}, {"c.descri", "Portata"},
				{"", ""}, {"", ""}, {"", ""}, {"", ""}
    	    };
			
			// Select list for the dialog's result grid, aliasing the same three columns under the
			// headings Codice, Piatto and Portata.
			String campiDaVisualizzare = "p.id_piatto as 'Codice', p.ita as 'Piatto', c.descri as 'Portata' ";
			// Searches piatti joined to piatti_portate on the course id, so each dish shows the
			// description of its course.
			String piatto = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Seleziona il Piatto", field, "piatti as p, piatti_portate as c", "p.portata=c.id_portata ", campiDaVisualizzare);
			// The dialog's result is split on the ± separator. Elements 0, 1 and 2 become the dish
			// id, the dish name and the course description passed to updateCombo.
			String[] piattoVector = piatto.split("±");
			// ricerca chiusa senza scelta: nessun piatto
			if (piattoVector.length > 1)
				updateCombo(piattoVector[0], piattoVector[1], piattoVector[2], e.getActionCommand());
		 }
	};
	/**
	 * Label for the end-of-page note combo, placed in the right column below the desserts.
	 */
	private JLabel jLabel16 = null;
	private JButton notaSear_jb = null;
	private MyComboBox nota_cb = null;
	
	/**
	 * Maps an action command to its combo, adds the dish under its id through addElementNoDup and
	 * then selects it by that id. A command that matches none of the fourteen branches leaves
	 * every combo unchanged. For example, command S2 with id 42 touches only seco2_cb.
	 */
	private void updateCombo(String id, String piatto, String cat, String cmd) {
		if (cmd.equals("TIT")) {
        	tit_cb.addElementNoDup(id, piatto);
        	tit_cb.setSelectedItemCode(id);
		} else if (cmd.equals("ANTI")){
			anti_cb.addElementNoDup(id, piatto);
			anti_cb.setSelectedItemCode(id);			
		} else if (cmd.equals("P1")){
			primo1_cb.addElementNoDup(id, piatto);
			primo1_cb.setSelectedItemCode(id);						
		} else if (cmd.equals("P2")){
			primo2_cb.addElementNoDup(id, piatto);
			primo2_cb.setSelectedItemCode(id);
		} else if (cmd.equals("P3")){
			primo3_cb.addElementNoDup(id, piatto);
			primo3_cb.setSelectedItemCode(id);
		} else if (cmd.equals("S1")){
			seco1_cb.addElementNoDup(id, piatto);
			seco1_cb.setSelectedItemCode(id);
		} else if (cmd.equals("S2")){
			seco2_cb.addElementNoDup(id, piatto);
			seco2_cb.setSelectedItemCode(id);
		} else if (cmd.equals("S3")){
			seco3_cb.addElementNoDup(id, piatto);
			seco3_cb.setSelectedItemCode(id);
		} else if (cmd.equals("C1")){
			cont1_cb.addElementNoDup(id, piatto);
			cont1_cb.setSelectedItemCode(id);
		} else if (cmd.equals("C2")){
			cont2_cb.addElementNoDup(id, piatto);
			cont2_cb.setSelectedItemCode(id);
		} else if (cmd.equals("D1")){
			dess1_cb.addElementNoDup(id, piatto);
			dess1_cb.setSelectedItemCode(id);
		} else if (cmd.equals("D2")){
			dess2_cb.addElementNoDup(id, piatto);
			dess2_cb.setSelectedItemCode(id);
		} else if (cmd.equals("D3")){
			dess3_cb.addElementNoDup(id, piatto);
			dess3_cb.setSelectedItemCode(id);
		} else if (cmd.equals("NOTA")){
			nota_cb.addElementNoDup(id, piatto);
			nota_cb.setSelectedItemCode(id);		
		}
	}
	/**
	 * This is the default constructor
	 */
	public Menu() {
		// initialize builds the components, shows the frame and puts the form into insert mode.
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(800, 600);
		// Building the content pane runs every lazy getter through the tabbed pane and the form
		// panel. This creates all combos, fields and labels before azzeraMenu below uses them;
		// calling azzeraMenu earlier would reach null fields.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Menu"));  
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The frame icon path is read from the menu table row whose classe is 'Portate'. When no
		// value comes back, the default frame icon stays.
		String icona = MyUtility.getValue("icona", "menu", "classe='Portate'");
		if (icona != null) {
			this.setFrameIcon(new ImageIcon(icona));
		}
		// It is set before the user can press save or print, or double-click a row, because those
		// handlers and getMenu all format or parse dates with it.
		sdfStore = new SimpleDateFormat("yyyy-MM-dd");
		// The frame opens in insert mode with a fresh id, blank dish selections and today's date.
		azzeraMenu();
	}

	/**
	 * This method initializes jTableScrollPanel	
	 * 	
	 * @return MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Lists each menu with its id, its date turned from the stored yyyy-MM-dd text into
			// dd/mm/yyyy by SQLite's strftime, and the name of its title dish. The LEFT JOIN keeps
			// menus whose titolo matches no dish; those show an empty title. Column headings come
			// from MyUtility.getLanguage.
			jTableScrollPanel = new MyTableScrollPanel("select m.id_menu as '" + MyUtility.getLanguage("Codice") + "', strftime('%d/%m/%Y', m.data) as '" + MyUtility.getLanguage("Data") + "', p.ita as " + MyUtility.getLanguage("Titolo") +" from piatti_menu m LEFT JOIN piatti p ON m.titolo = p.id_piatto ");
			// Registers the id and the title dish name as searchable columns for the panel's own
			// search.
			jTableScrollPanel.setCampiRicerca("m.id_menu", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("p.ita", MyUtility.getLanguage("Titolo"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()"); 
					// Only a double-click loads a row; a single click just prints a trace.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()"); 
						// Column 0 of the selected row is the menu id, because it is the first
						// column in the list query.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						// Loads that menu into the form and sets op to UPDATE before the edit tab
						// is shown. The tab listener acts only on index 0, so switching to index 1
						// keeps the loaded values.
						getMenu("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// Deleting is possible only for a menu loaded from the list.
						jButton2.setEnabled(true);
					}
		        }
			}); 
		}
		return jTableScrollPanel;
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The tabbed pane is the only child and fills the frame's center.
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// Initial header text; the tab listener and getMenu replace it.
			jLabel.setText("INSERIMENTO PORTATA");
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	/**
	 * This method saves the data from the Menu to the Database.
	 * 
	 * @param op: The operation to perform. 
	 * @param id: The Id of the Menu.
	 * @param date: The Date of the Menu (in String Format).
	 * @param tit: The Ids of the Title of the Menu. 
	 * @param anti: The Ids of the Appetizer of the Menu.
	 * @param p1: The Ids of the First No.1 of the Menu.
	 * @param p2: The Ids of the First No.2 of the Menu.
	 * @param p3: The Ids of the First No.3 of the Menu.
	 * @param s1: The Ids of the Second No.1 of the Menu.
	 * @param s2: The Ids of the Second No.2 of the Menu.
	 * @param s3: The Ids of the Second No.3 of the Menu.	 
     * @param c1: The Ids of the First Side Dish of the Menu.
     * @param c2: The Ids of the Second Side Dish of the Menu.
     * @param d1: The Ids of the First Dessert of the Menu.
     * @param d2: The Ids of the Second Dessert of the Menu.
     * @param d3: The Ids of the Third Dessert of the Menu.
     * @param n: The Ids of the end-of-page Note of the Menu.
     * @return it returns true or false according to the successful save operation.
	 */
	public boolean saveMenu(String op, String id, String date, String tit, String anti, String p1,
						String p2, String p3, String s1, String s2, String s3,
						String c1, String c2, String d1, String d2, String d3, String n) {
		// Builds one SQL statement from op and runs it. INSERT, UPDATE and DELETE each produce
		// their own text; any other op leaves cmd as the empty string.
		String retValue = "";
		String cmd = "";
		boolean saved = false;
		if (op.equals("INSERT")) {
			// Values follow the table's column order: id, date, then the fourteen dish ids. That
			// makes sixteen placeholders, each quoted as text.
			String cmd_fmt = "insert into piatti_menu values ('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s')";
			cmd =  String.format(cmd_fmt, id, date, tit, anti, p1, p2, p3, s1, s2, s3, c1, c2, d1, d2, d3, n);
		}
		if (op.equals("UPDATE")) {
			String cmd_fmt = "update piatti_menu set data='%s', titolo = '%s', anti = '%s', primo1 = '%s', primo2 = '%s', primo3 = '%s', seco1 = '%s', seco2 = '%s', seco3 = '%s', cont1 = '%s', cont2 = '%s', dess1 = '%s', dess2 = '%s', dess3 = '%s', nota = '%s' where id_menu = %s";
			// Here id moves to the last argument to fill the unquoted where clause, while the
			// fifteen set values keep the same order as the insert.
			cmd =  String.format(cmd_fmt, date, tit, anti, p1, p2, p3, s1, s2, s3, c1, c2, d1, d2, d3, n, id);
		}
		if (op.equals("DELETE")) {
			// Only id is used here, so callers can pass empty strings for the date and dishes.
			cmd =  "delete from piatti_menu where id_menu = " + id;
		}
		// The result of execute is read as an error flag: true means the statement failed and
		// saved stays false.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");			
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
			// il menu ora esiste: un nuovo Salva o Stampa lo aggiorna
			if (op.equals("INSERT")) jTextField2.setText("UPDATE");
		}
		// The outcome message is shown on the status line whether the statement succeeded or
		// failed.
		jLabel3.setText(retValue);
		// Uses the same query text built in getJTableScrollPanel, so the first tab shows the
		// change. Editing one copy without the other would change the list's columns after a save.
		jTableScrollPanel.aggiornaQuery("select m.id_menu as '" + MyUtility.getLanguage("Codice") + "', strftime('%d/%m/%Y', m.data) as '" + MyUtility.getLanguage("Data") + "', p.ita as " + MyUtility.getLanguage("Titolo") +" from piatti_menu m LEFT JOIN piatti p ON m.titolo = p.id_piatto ");
		// It is true only when execute reported no error. The save, print and delete handlers
		// reset the form or open printing only on true.
		return saved;							
	}
	
	/**
	 * This method reads the data relative to one Menu and displays them to the interface.
	 * 
	 * @param op: The operation to perform.
	 * @param id: The Id of the Menu.
	 * @return potential error message (still not handled). 
	 */
	public String getMenu(String op, String id) {
		String retValue = "";
		String cmd = "";
		// The op is recorded in the hidden field first, so even INSERT switches the form's mode;
		// only UPDATE and DELETE read a row.
		jTextField2.setText(op);
		if (op.equals("INSERT")) {
		}
		if (op.equals("UPDATE")) {
			cmd = "select * from piatti_menu where id_menu=" + id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("MENU'")); 
		}
		if (op.equals("DELETE")) {
			// DELETE reads the same row as UPDATE but leaves the header unchanged.
			cmd = "select * from piatti_menu where id_menu=" + id;	
		}
		// An empty cmd means INSERT or an unrecognised op, and nothing is read from the database.
		if (! cmd.equals("")) {
			TableResult rSet = null;
			rSet =  MySqlite.getMySqlite().query(cmd);  
			// When no row matches the id, the form keeps whatever values it already had.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				// Column indices follow the insert order in saveMenu: 0 id, 1 date, 2 title, 3
				// appetizer, 4 to 6 first courses, 7 to 9 second courses, 10 and 11 side dishes,
				// 12 to 14 desserts, 15 note.
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				try {
					// The stored date text is parsed with yyyy-MM-dd. If parsing fails, the trace
					// is printed, the picker keeps its previous date and the dish fields below
					// still load.
					date_dp.setDate(sdfStore.parse(MySqlite.getCharFieldValue(rSet, 0, 1)));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Each combo is matched by the stored dish id; a stored -1 matches the blank first
				// entry that every combo gets in its getter.
				tit_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 2)); 
				anti_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 3));
				primo1_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 4));
				primo2_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 5));
				primo3_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 6));
				seco1_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 7));
				seco2_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 8));
				seco3_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 9));
				cont1_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 10));
				cont2_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 11));
				dess1_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 12));
				dess2_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 13));
				dess3_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 14));
				nota_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 15));
			}
		}								
		// retValue is never assigned after its empty initial value, so callers receive the empty
		// string.
		return retValue;
	}
	
	/**
	 * This method resets all the data on the interface of the Menu.
	 */
	private void azzeraMenu() {
		// Asks MyUtility.getCodice for a code based on the id_menu column of piatti_menu and shows
		// it as the id for the next insert.
		jTextField.setText(MyUtility.getCodice("id_menu", "piatti_menu"));
		// Index 0 of every combo is the blank entry with code -1, added before the query items, so
		// these calls clear every slot.
		tit_cb.setSelectedIndex(0);
		anti_cb.setSelectedIndex(0);
		primo1_cb.setSelectedIndex(0);
		primo2_cb.setSelectedIndex(0);
		primo3_cb.setSelectedIndex(0);
		seco1_cb.setSelectedIndex(0);
		seco2_cb.setSelectedIndex(0);
		seco3_cb.setSelectedIndex(0);
		cont1_cb.setSelectedIndex(0);
		cont2_cb.setSelectedIndex(0);	
		dess1_cb.setSelectedIndex(0);
		dess2_cb.setSelectedIndex(0);
		dess3_cb.setSelectedIndex(0);
		nota_cb.setSelectedIndex(0);
		// The date picker is reset to the current day.
		date_dp.setDate(new Date());
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			// The code label sits at x 15, aligned with the other left-column labels, and its text
			// is localized.
			jLabel1.setBounds(15, 70, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
			jLabel1.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			// The status line is placed near the bottom of the form and starts empty.
			jLabel3.setBounds(224, 515, 336, 21);
			jLabel3.setText("");	
			jLabel3.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			// Toolbar buttons are 50 wide inside jPanel1: print at 501, save at 556, delete at 611
			// and exit at 665.
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String id = jTextField.getText();
					// A cleared date picker returns null. The save stops here with the
					// empty-fields warning, because sdfStore.format cannot format null.
					if (date_dp.getDate() == null) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						return;
					}
					String data = sdfStore.format(date_dp.getDate());
					// Each getSelectedItemCode gives the id of the chosen dish, or the code of the
					// blank entry when no dish is picked.
					String tit = tit_cb.getSelectedItemCode();
					String anti = anti_cb.getSelectedItemCode();
					String p1 = primo1_cb.getSelectedItemCode();
					String p2 = primo2_cb.getSelectedItemCode();
					String p3 = primo3_cb.getSelectedItemCode();
					String s1 = seco1_cb.getSelectedItemCode();
					String s2 = seco2_cb.getSelectedItemCode();
					String s3 = seco3_cb.getSelectedItemCode();
					String c1 = cont1_cb.getSelectedItemCode();
					String c2 = cont2_cb.getSelectedItemCode();
					String d1 = dess1_cb.getSelectedItemCode();
					String d2 = dess2_cb.getSelectedItemCode();
					String d3 = dess3_cb.getSelectedItemCode();
					String n = nota_cb.getSelectedItemCode();
					// The op comes from the hidden field, so the statement is an INSERT for a
					// fresh form and an UPDATE for a loaded menu.
					boolean valore =  saveMenu(jTextField2.getText(), jTextField.getText(), data,
										tit, anti, p1, p2, p3, s1, s2, s3, c1, c2, d1, d2, d3, n);
					// After a successful save the form is reset and the list tab is shown.
					// Switching to tab 0 also runs the tab listener, which resets the form again
					// and sets op back to INSERT.
					if (valore) {
						azzeraMenu();
						jTabbedPane.setSelectedIndex(0);
					}	
				}
			});		
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("ExitButtonPressed()");
					// The frame is hidden, the form is reset and then the frame is disposed, in
					// that order.
					Menu.this.setVisible(false);
					azzeraMenu();
					Menu.this.dispose();
				}
			});
			jButton1.setBounds(665, 5, 50, 30);
		}
		return jButton1;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(160, 70, 190, 25);
			// The id is shown only; users cannot type it, because it always comes from getCodice
			// or from a loaded row.
			jTextField.setEditable(false);
			jTextField.setEnabled(false);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// default value for the operation
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			// The field stays invisible; it only carries state between handlers.
			jTextField2.setVisible(false);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jLabel16 = new JLabel();
			// Absolute layout. Left-column labels sit at x 15 with combos at 160, and right-column
			// labels at 420 with combos at 565. Each 160-wide combo ends where its 25-wide search
			// button begins: 160+160=320 and 565+160=725.
			jLabel16.setBounds(new Rectangle(420, 400, 130, 25));
			jLabel16.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel16.setText("Nota Fine Pagina:");
			jLabel16.setVisible(true);
			jLabel15 = new JLabel();
			jLabel15.setBounds(new Rectangle(420, 350, 130, 25));
			jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel15.setText("Dessert 3:");
			jLabel14 = new JLabel();
			jLabel14.setBounds(new Rectangle(420, 310, 130, 25));
			jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel14.setText("Dessert 2:");
			jLabel13 = new JLabel();
			jLabel13.setBounds(new Rectangle(420, 270, 130, 25));
			jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel13.setText("Dessert 1:");
			jLabel12 = new JLabel();
			jLabel12.setBounds(new Rectangle(420, 220, 130, 25));
			jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel12.setText("Contorno 2:");
			jLabel11 = new JLabel();
			jLabel11.setBounds(new Rectangle(420, 180, 130, 25));
			jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel11.setText("Contorno 1:");
			jLabel10 = new JLabel();
			jLabel10.setBounds(new Rectangle(15, 440, 130, 25));
			jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel10.setText("Secondo 3:");
			jLabel9 = new JLabel();
			jLabel9.setBounds(new Rectangle(15, 400, 130, 25));
			jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel9.setText("Secondo 2:");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(15, 360, 130, 25));
			jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel8.setText("Secondo 1:");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(15, 310, 130, 25));
			jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel7.setText("Primo 3:");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(15, 270, 130, 25));
			jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel6.setText("Primo 2:");
			jLabel51 = new JLabel();
			jLabel51.setBounds(new Rectangle(15, 230, 130, 25));
			jLabel51.setText("Primo 1:");
			jLabel51.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(15, 180, 130, 25));
			jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel5.setText("Antipasto:");
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(420, 110, 130, 25));
			jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel4.setText("Titolo:");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(15, 110, 130, 25));
			jLabel2.setHorizontalAlignment(JLabel.RIGHT);
			jLabel2.setText("Data:");
			jPanel = new JPanel();
			// A null layout makes every child keep the bounds set in its getter.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			// The toolbar panel with the header and the print, save, delete and exit buttons is
			// placed at the top of the form.
			jPanel.add(getJPanel1(), null);
			jPanel.add(jLabel2, null);
			jPanel.add(getDate_dp(), null);
			jPanel.add(jLabel4, null);
			jPanel.add(getTit_cb(), null);
			jPanel.add(getTitSear_jb(), null);
			jPanel.add(jLabel5, null);
			jPanel.add(jLabel51, null);
			jPanel.add(jLabel6, null);
			jPanel.add(jLabel7, null);
			jPanel.add(jLabel8, null);
			jPanel.add(jLabel9, null);
			jPanel.add(jLabel10, null);
			jPanel.add(jLabel11, null);
			jPanel.add(jLabel12, null);
			jPanel.add(jLabel13, null);
			jPanel.add(jLabel14, null);
			jPanel.add(jLabel15, null);
			jPanel.add(getAnti_cb(), null);
			jPanel.add(getPrimo1_cb(), null);
			jPanel.add(getPrimo2_cb(), null);
			jPanel.add(getPrimo3_cb(), null);
			jPanel.add(getSeco1_cb(), null);
			jPanel.add(getSeco2_sb(), null);
			jPanel.add(getSeco3_cb(), null);
			jPanel.add(getCont1_cb(), null);
			jPanel.add(getCont2_cb(), null);
			jPanel.add(getDess1_cb(), null);
			jPanel.add(getDess2_cb(), null);
			jPanel.add(getDess3_cb(), null);
			jPanel.add(getAntiSear_jb(), null);
			jPanel.add(getPrimo1Sear_jb(), null);
			jPanel.add(getPrimo2Sear_jb(), null);
			jPanel.add(getPrimo3Sear_jb(), null);
			jPanel.add(getSeco1Sear_jb(), null);
			jPanel.add(getSeco2Sear_jb(), null);
			jPanel.add(getSeco3Sear_jb(), null);
			jPanel.add(getCont1Sear_jb(), null);
			jPanel.add(getCont2Sear_jb(), null);
			jPanel.add(getDess1Sear_jb(), null);
			jPanel.add(getDess2Sear_jb(), null);
			jPanel.add(getDess3Sear_jb(), null);
			jPanel.add(jLabel16, null);
			jPanel.add(getNotaSear_jb(), null);
			jPanel.add(getNota_cb(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(750, 500);
			// Tab 0 is the list and tab 1 is the form; the double-click handler and the change
			// listener use these indices.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(14, 14);
			// The listener is registered after both tabs are added, so adding them does not run
			// the reset.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex()); 
					// Returning to the list discards unsaved edits. The form is reset, op becomes
					// INSERT, delete is disabled, and the header and status line are restored or
					// cleared.
					if (jTabbedPane.getSelectedIndex() == 0) {
						azzeraMenu();
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("MENU'"));
						jLabel3.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Delete starts disabled because a fresh form has no stored menu to remove.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// An empty id blocks deletion with the empty-fields warning.
					if (jTextField.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// DELETE reads only the id, so the other fifteen arguments are empty
						// strings.
						boolean valore = saveMenu("DELETE", jTextField.getText(), 
								"", "", "", "", "", "", "", "", "", "", "", "", "", "", "");				
						// On success the form is reset and the list tab, already refreshed by
						// saveMenu, is shown.
						if (valore) {
							azzeraMenu();
							jTabbedPane.setSelectedIndex(0);
						}
					}
		        }
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			// The toolbar strip spans the width of the form at its top edge, with a lowered etched
			// border.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton3(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes date_dp	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getDate_dp() {
		if (date_dp == null) {
			date_dp = new JXDatePicker();
			date_dp.setBounds(new Rectangle(160, 110, 190, 25));
			// The picker starts at today's date; azzeraMenu sets it again on every reset.
			date_dp.setDate(new Date());
		}
		return date_dp;
	}

	/**
	 * This method initializes tit_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getTit_cb() {
		if (tit_cb == null) {
			tit_cb = new MyComboBox();
			tit_cb.setBounds(new Rectangle(565, 110, 160, 25));
			// The blank entry with code -1 goes first, so index 0 means no dish. Dishes of the
			// Commenti course follow, sorted by name.
			tit_cb.addElement("-1", "");
			tit_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Commenti' "
					+ "ORDER BY p.ita");
		}
		return tit_cb;
	}

	/**
	 * This method initializes titSear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getTitSear_jb() {
		if (titSear_jb == null) {
			titSear_jb = new JButton();
			titSear_jb.setBounds(new Rectangle(725, 110, 25, 25));
			// The search icon is loaded from the classpath, unlike the toolbar icons, which are
			// read from ./images relative to the working directory.
			titSear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			titSear_jb.addActionListener(searchAL);
		 	// The TIT command makes searchAL send the chosen dish to tit_cb.
		 	titSear_jb.setActionCommand("TIT");
		}
		return titSear_jb;
	}

	/**
	 * This method initializes anti_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getAnti_cb() {
		if (anti_cb == null) {
			anti_cb = new MyComboBox();
			anti_cb.setBounds(new Rectangle(160, 180, 160, 25));
			anti_cb.addElement("-1", "");
			// Lists dishes of the Antipasti course after the blank entry.
			anti_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Antipasti' "
					+ "ORDER BY p.ita");
		}
		return anti_cb;
	}

	/**
	 * This method initializes primo1_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getPrimo1_cb() {
		if (primo1_cb == null) {
			primo1_cb = new MyComboBox();
			primo1_cb.setBounds(new Rectangle(160, 230, 160, 25));
			primo1_cb.addElement("-1", "");
			// Lists dishes of the Primi course; primo2_cb and primo3_cb run the same query, so all
			// three offer the same dishes.
			primo1_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Primi' "
					+ "ORDER BY p.ita");
		}
		return primo1_cb;
	}

	/**
	 * This method initializes primo2_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getPrimo2_cb() {
		if (primo2_cb == null) {
			primo2_cb = new MyComboBox();
			primo2_cb.setBounds(new Rectangle(160, 270, 160, 25));
			primo2_cb.addElement("-1", "");
			primo2_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Primi' "
					+ "ORDER BY p.ita");						
		}
		return primo2_cb;
	}

	/**
	 * This method initializes primo3_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getPrimo3_cb() {
		if (primo3_cb == null) {
			primo3_cb = new MyComboBox();
			primo3_cb.setBounds(new Rectangle(160, 310, 160, 25));
			primo3_cb.addElement("-1", "");
			primo3_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Primi' "
					+ "ORDER BY p.ita");
		}
		return primo3_cb;
	}

	/**
	 * This method initializes seco1_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getSeco1_cb() {
		if (seco1_cb == null) {
			seco1_cb = new MyComboBox();
			seco1_cb.setBounds(new Rectangle(160, 360, 160, 25));
			seco1_cb.addElement("-1", "");
			// Lists dishes of the Secondi course; the other two second-course combos use the same
			// query.
			seco1_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Secondi' "
					+ "ORDER BY p.ita");			
		}
		return seco1_cb;
	}

	/**
	 * This method initializes seco2_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getSeco2_sb() {
		if (seco2_cb == null) {
			seco2_cb = new MyComboBox();
			seco2_cb.setBounds(new Rectangle(160, 400, 160, 25));
			seco2_cb.addElement("-1", "");
			seco2_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Secondi' "
					+ "ORDER BY p.ita");
		}
		return seco2_cb;
	}

	/**
	 * This method initializes seco3_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getSeco3_cb() {
		if (seco3_cb == null) {
			seco3_cb = new MyComboBox();
			seco3_cb.setBounds(new Rectangle(160, 440, 160, 25));
			seco3_cb.addElement("-1", "");
			seco3_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Secondi' "
					+ "ORDER BY p.ita");
		}
		return seco3_cb;
	}

	/**
	 * This method initializes cont1_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getCont1_cb() {
		if (cont1_cb == null) {
			cont1_cb = new MyComboBox();
			cont1_cb.setBounds(new Rectangle(565, 180, 160, 25));
			cont1_cb.addElement("-1", "");
			// Lists dishes of the Contorni course; cont2_cb uses the same query.
			cont1_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Contorni' "
					+ "ORDER BY p.ita");
		}
		return cont1_cb;
	}

	/**
	 * This method initializes cont2_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getCont2_cb() {
		if (cont2_cb == null) {
			cont2_cb = new MyComboBox();
			cont2_cb.setBounds(new Rectangle(565, 220, 160, 25));
			cont2_cb.addElement("-1", "");
			cont2_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Contorni' "
					+ "ORDER BY p.ita");
		}
		return cont2_cb;
	}

	/**
	 * This method initializes dess1_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getDess1_cb() {
		if (dess1_cb == null) {
			dess1_cb = new MyComboBox();
			dess1_cb.setBounds(new Rectangle(565, 270, 160, 25));
			dess1_cb.addElement("-1", "");
			// Lists dishes of the Dessert course; the other two dessert combos use the same query.
			dess1_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Dessert' "
					+ "ORDER BY p.ita");
		}
		return dess1_cb;
	}

	/**
	 * This method initializes dess2_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getDess2_cb() {
		if (dess2_cb == null) {
			dess2_cb = new MyComboBox();
			dess2_cb.setBounds(new Rectangle(565, 310, 160, 25));
			dess2_cb.addElement("-1", "");
			dess2_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Dessert' "
					+ "ORDER BY p.ita");
		}
		return dess2_cb;
	}

	/**
	 * This method initializes dess3_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getDess3_cb() {
		if (dess3_cb == null) {
			dess3_cb = new MyComboBox();
			dess3_cb.setBounds(new Rectangle(565, 350, 160, 25));
			dess3_cb.addElement("-1", "");
			dess3_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
					+ "ON p.portata = po.id_portata WHERE po.descri = 'Dessert' "
					+ "ORDER BY p.ita");
		}
		return dess3_cb;
	}

	/**
	 * This method initializes antiSear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAntiSear_jb() {
		if (antiSear_jb == null) {
			antiSear_jb = new JButton();
			antiSear_jb.setBounds(new Rectangle(320, 180, 25, 25));
			antiSear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			antiSear_jb.addActionListener(searchAL);
			// ANTI sends the search result to anti_cb.
			antiSear_jb.setActionCommand("ANTI");
		}
		return antiSear_jb;
	}

	/**
	 * This method initializes primo1Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getPrimo1Sear_jb() {
		if (primo1Sear_jb == null) {
			primo1Sear_jb = new JButton();
			primo1Sear_jb.setBounds(new Rectangle(320, 230, 25, 25));
			primo1Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			primo1Sear_jb.addActionListener(searchAL);
			// P1 sends the search result to primo1_cb.
			primo1Sear_jb.setActionCommand("P1");
		}
		return primo1Sear_jb;
	}

	/**
	 * This method initializes primo2Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getPrimo2Sear_jb() {
		if (primo2Sear_jb == null) {
			primo2Sear_jb = new JButton();
			primo2Sear_jb.setBounds(new Rectangle(320, 270, 25, 25));
			primo2Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			primo2Sear_jb.addActionListener(searchAL);
			// P2 sends the search result to primo2_cb.
			primo2Sear_jb.setActionCommand("P2");
		}
		return primo2Sear_jb;
	}

	/**
	 * This method initializes primo3Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getPrimo3Sear_jb() {
		if (primo3Sear_jb == null) {
			primo3Sear_jb = new JButton();
			primo3Sear_jb.setBounds(new Rectangle(320, 310, 25, 25));
			primo3Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			primo3Sear_jb.addActionListener(searchAL);
			// P3 sends the search result to primo3_cb.
			primo3Sear_jb.setActionCommand("P3");
		}
		return primo3Sear_jb;
	}

	/**
	 * This method initializes seco1Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSeco1Sear_jb() {
		if (seco1Sear_jb == null) {
			seco1Sear_jb = new JButton();
			seco1Sear_jb.setBounds(new Rectangle(320, 360, 25, 25));
			seco1Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			seco1Sear_jb.addActionListener(searchAL);
			// S1 sends the search result to seco1_cb.
			seco1Sear_jb.setActionCommand("S1");
		}
		return seco1Sear_jb;
	}

	/**
	 * This method initializes seco2Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSeco2Sear_jb() {
		if (seco2Sear_jb == null) {
			seco2Sear_jb = new JButton();
			seco2Sear_jb.setBounds(new Rectangle(320, 400, 25, 25));
			seco2Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			seco2Sear_jb.addActionListener(searchAL);
			// S2 sends the search result to seco2_cb.
			seco2Sear_jb.setActionCommand("S2");
		}
		return seco2Sear_jb;
	}

	/**
	 * This method initializes seco3Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSeco3Sear_jb() {
		if (seco3Sear_jb == null) {
			seco3Sear_jb = new JButton();
			seco3Sear_jb.setBounds(new Rectangle(320, 440, 25, 25));
			seco3Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			seco3Sear_jb.addActionListener(searchAL);
			// S3 sends the search result to seco3_cb.
			seco3Sear_jb.setActionCommand("S3");
		}
		return seco3Sear_jb;
	}

	/**
	 * This method initializes cont1Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCont1Sear_jb() {
		if (cont1Sear_jb == null) {
			cont1Sear_jb = new JButton();
			cont1Sear_jb.setBounds(new Rectangle(725, 180, 25, 25));
			cont1Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			cont1Sear_jb.addActionListener(searchAL);
			// C1 sends the search result to cont1_cb.
			cont1Sear_jb.setActionCommand("C1");
		}
		return cont1Sear_jb;
	}

	/**
	 * This method initializes cont2Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCont2Sear_jb() {
		if (cont2Sear_jb == null) {
			cont2Sear_jb = new JButton();
			cont2Sear_jb.setBounds(new Rectangle(725, 220, 25, 25));
			cont2Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			cont2Sear_jb.addActionListener(searchAL);
			// C2 sends the search result to cont2_cb.
			cont2Sear_jb.setActionCommand("C2");			
		}
		return cont2Sear_jb;
	}

	/**
	 * This method initializes dess1Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDess1Sear_jb() {
		if (dess1Sear_jb == null) {
			dess1Sear_jb = new JButton();
			dess1Sear_jb.setBounds(new Rectangle(725, 270, 25, 25));
			dess1Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			dess1Sear_jb.addActionListener(searchAL);
			// D1 sends the search result to dess1_cb.
			dess1Sear_jb.setActionCommand("D1");
		}
		return dess1Sear_jb;
	}

	/**
	 * This method initializes dess2Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDess2Sear_jb() {
		if (dess2Sear_jb == null) {
			dess2Sear_jb = new JButton();
			dess2Sear_jb.setBounds(new Rectangle(725, 310, 25, 25));
			dess2Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			dess2Sear_jb.addActionListener(searchAL);
			// D2 sends the search result to dess2_cb.
			dess2Sear_jb.setActionCommand("D2");
		}
		return dess2Sear_jb;
	}

	/**
	 * This method initializes dess3Sear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getDess3Sear_jb() {
		if (dess3Sear_jb == null) {
			dess3Sear_jb = new JButton();
			dess3Sear_jb.setBounds(new Rectangle(725, 350, 25, 25));
			dess3Sear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			dess3Sear_jb.addActionListener(searchAL);
			// D3 sends the search result to dess3_cb.
			dess3Sear_jb.setActionCommand("D3");
		}
		return dess3Sear_jb;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(new Rectangle(501, 5, 50, 30));
			jButton3.setIcon(new ImageIcon("./images/stampa.png"));
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Printing first saves the form with the same date check and the same
					// arguments as the save button, so the menu is stored before the print dialog
					// receives its id.
					if (date_dp.getDate() == null) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						return;
					}
					String data = sdfStore.format(date_dp.getDate());
					String tit = tit_cb.getSelectedItemCode();
					String anti = anti_cb.getSelectedItemCode();
					String p1 = primo1_cb.getSelectedItemCode();
					String p2 = primo2_cb.getSelectedItemCode();
					String p3 = primo3_cb.getSelectedItemCode();
					String s1 = seco1_cb.getSelectedItemCode();
					String s2 = seco2_cb.getSelectedItemCode();
					String s3 = seco3_cb.getSelectedItemCode();
					String c1 = cont1_cb.getSelectedItemCode();
					String c2 = cont2_cb.getSelectedItemCode();
					String d1 = dess1_cb.getSelectedItemCode();
					String d2 = dess2_cb.getSelectedItemCode();
					String d3 = dess3_cb.getSelectedItemCode();
					String n = nota_cb.getSelectedItemCode();
					boolean valore =  saveMenu(jTextField2.getText(), jTextField.getText(), data,
										tit, anti, p1, p2, p3, s1, s2, s3, c1, c2, d1, d2, d3, n);
					// Unlike save, the form is not reset here, so the id is still in jTextField
					// when the dialog opens, and op stays UPDATE for any further save.
					if (valore) {
						// MenuPrintDialog receives only the menu id.
						new MenuPrintDialog(jTextField.getText());
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes notaSear_jb	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getNotaSear_jb() {
		if (notaSear_jb == null) {
			notaSear_jb = new JButton();
			notaSear_jb.setBounds(new Rectangle(725, 400, 25, 25));
			notaSear_jb.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			// NOTA sends the search result to nota_cb, the end-of-page note combo.
			notaSear_jb.setActionCommand("NOTA");
			notaSear_jb.addActionListener(searchAL);
			notaSear_jb.setVisible(true);
		}
		return notaSear_jb;
	}

	/**
	 * This method initializes nota_cb	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getNota_cb() {
		if (nota_cb == null) {
			nota_cb = new MyComboBox();
			nota_cb.setBounds(new Rectangle(565, 400, 160, 25));
			nota_cb.addElement("-1", "");
			// Uses the same Commenti course as the title combo, so both offer the same dishes
			// after their blank entry.
			nota_cb.addItemsQuery("SELECT p.id_piatto, p.ita FROM piatti p LEFT JOIN piatti_portate po "
				+ "ON p.portata = po.id_portata WHERE po.descri = 'Commenti' "
				+ "ORDER BY p.ita");
		}
		return nota_cb;
	}
	
}
