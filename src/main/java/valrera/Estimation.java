/*
 * Swing internal frame for managing quotes stored in the estimation table: one tab lists them and
 * the other edits one. The list tab's MyTableScrollPanel runs QUERY_ELENCO, optionally narrowed to
 * one state by the jComboBox5 filter. Double-clicking a row calls getReservation("UPDATE", code),
 * which copies the joined record into the form and switches to the form tab. The save button
 * checks the fields, picks a new code for INSERT or reuses the shown code for UPDATE, and calls
 * saveReservation; that method builds one SQL insert, update or delete, runs it through MySqlite
 * and refreshes the list. The hidden jTextField8 holds the current mode and is shared by loading,
 * saving and the tab-change reset, which puts the form back to its defaults in INSERT mode.
 */
package valrera;

import date.DateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Crea la GUI per la gestione dei preventivi
 */
public class Estimation extends JInternalFrame {
	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel jPanel = null;

	private JTabbedPane jTabbedPane = null;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;

	/**
	 * Code of the quote shown in the form; read-only, filled by loading or by a successful save,
	 * and used as the key for delete and print.
	 */
	private JTextField jTextField = null;

	/**
	 * Quote date as typed dd/mm/yyyy text; converted with MyUtility.getData before saving.
	 */
	private JTextField jTextField1 = null;

	/**
	 * State of the quote; holds only states whose idstate_class_id is 3.
	 */
	private MyComboBox jComboBox1 = null;

	/**
	 * Stay start date; together with jTextField3 it also fills the template placeholders in
	 * Compila.
	 */
	private JTextField jTextField2 = null;

	/**
	 * Service chosen for the quote, keyed by services.id.
	 */
	private MyComboBox jComboBox2 = null;

	private JLabel jLabel6 = null;

	private JLabel jLabel7 = null;

	private JLabel jLabel8 = null;

	private JLabel jLabel9 = null;

	/**
	 * Stay end date.
	 */
	private JTextField jTextField3 = null;

	/**
	 * Payment method, keyed by payment_method.idpayment_method.
	 */
	private MyComboBox jComboBox3 = null;

	private JLabel jLabel10 = null;

	private JLabel jLabel11 = null;

	private JLabel jLabel12 = null;

	/**
	 * Adult count, saved as nr_adult; one of the three counts the save handler checks for a value
	 * above zero.
	 */
	private JTextField jTextField4 = null;

	/**
	 * Non-paying children count, saved as nr_nopaychild.
	 */
	private JTextField jTextField5 = null;

	/**
	 * Paying children count, saved as nr_child.
	 */
	private JTextField jTextField6 = null;

	/**
	 * Hidden mode field holding "INSERT" or "UPDATE". The save handler passes its text as the
	 * operation to saveReservation, so it must match those words exactly.
	 */
	private JTextField jTextField8 = null;

	public MyDebug dbg = null;

	MyComboBox mcb4 = new MyComboBox();

	private JButton jButton3 = null;

	private JButton jButton4 = null;

	private JButton jButton5 = null;

	/**
	 * State filter for the list tab. Its empty code entry means no filter, and it is visible only
	 * while the list tab is selected.
	 */
	private MyComboBox jComboBox5 = null;

	private JLabel jLabel15 = null;

	/**
	 * Price list of the quote. It stays hidden but is still loaded from a record and passed as
	 * pricelist_id on save.
	 */
	private MyComboBox jComboBox6 = null;

	/**
	 * Extra listener attached to the save, cancel and delete buttons next to their own handlers;
	 * setEvent replaces it on all three.
	 */
	private ActionListener actl;

	/**
	 * The clause ends in WHERE 1=1 so updateTable can append " AND ..." filters without a separate
	 * case. The first column is the quote code, which the double-click handler reads from column
	 * 0.
	 */
	private final String QUERY_ELENCO = "SELECT r.idestimation as \"Codice\", c.sname||' '||c.name as \"Cliente\", s.name as \"Stato\", r.date as \"Data preventivo\", r.startd as \"Inizio prenotazione\", r.endd as \"Fine prenotazione\" FROM estimation r LEFT JOIN state s ON r.idstate=s.idstate LEFT JOIN customer as c ON r.idcustomer=c.idcustomer WHERE 1=1 ";

	/**
	 * Appended after any filter; it puts the newest quote date first and breaks ties by higher
	 * code first.
	 */
	private final String ORDINE_ELENCO = " ORDER BY date DESC, idestimation DESC";

	private JLabel jLabel16 = null;

	private JLabel jLabel17 = null;

	/**
	 * Deposit amount; must parse as a number or the insert or update is refused.
	 */
	private JTextField jTextField9 = null;

	/**
	 * Agency customer id. It defaults to 1000, is not editable, and changes only through the
	 * agency search button.
	 */
	private JTextField jTextField10 = null;

	/**
	 * Customer id; required by the save handler and used to look up the customer's language.
	 */
	private JTextField jTextField11 = null;

	private JButton jButton8 = null;

	/**
	 * Agency display name paired with jTextField10.
	 */
	private JTextField jTextField12 = null;

	/**
	 * Customer display name; replaces the <cliente> placeholder in Compila.
	 */
	private JTextField jTextField13 = null;

	private JButton jButton9 = null;

	/**
	 * When true, the cancel button disposes the whole frame instead of going back to the list tab;
	 * set through setDaTabellone.
	 */
	boolean databellone = false;

	/**
	 * Notes text, saved in the note column and overwritten by the Compila template.
	 */
	private JTextArea jTextArea = null;

	private JButton jButton7 = null;

	/**
	 * jTextField7, jTextField16, jTextField17 and jTextField18 are the second and third adult and
	 * child counts (nr_adult1, nr_adult2, nr_child1, nr_child2); they must be numeric but don't
	 * count toward the "at least one person" check.
	 */
	private JTextField jTextField7 = null;

	private JTextField jTextField16 = null;

	private JTextField jTextField17 = null;

	private JTextField jTextField18 = null;

	private JScrollPane jScrollPane1 = null;

	private JButton jButton6 = null;

	/**
	 * Language code of the current customer, set when a quote is loaded or a customer is picked.
	 * An empty value makes Compila do nothing.
	 */
	String lingua = "";

	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Estimation() {
		// Leaves actl null, so the buttons get only their own handlers unless setEvent is called
		// later.
		super();
		initialize();
	}

	/**
	 * The getter calls make sure the three buttons exist before the jButton fields are used
	 * directly below. Removing the old actl first keeps each button from calling a replaced
	 * listener. initialize runs again, but getJContentPane returns the cached pane, so components
	 * are not rebuilt.
	 */
	public void setEvent(ActionListener act) {
		System.out.println(act);
		getJButton().removeActionListener(actl);
		getJButton1().removeActionListener(actl);
		getJButton2().removeActionListener(actl);
		actl = act;
		jButton.addActionListener(act);
		jButton1.addActionListener(act);
		jButton2.addActionListener(act);
		initialize();
	}

	/**
	 * actl is stored before initialize so getJButton, getJButton1 and getJButton2 attach it when
	 * they first create the buttons.
	 */
	public Estimation(ActionListener act) {
		super();
		actl = act;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Building the content pane here creates every component on the first call. The frame ends
		// up non-resizable because the later setResizable(false) wins.
		this.setSize(new Dimension(800, 600));
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Preventivi"));
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Preventivi");
		this.setResizable(false);
		this.toFront();
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// Icon path comes from the menu row whose classe is 'Estimation'; a null result keeps the
		// default frame icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Estimation'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));

	}

	/**
	 * Sized from jTabbedPane, so it must be created after the tabbed pane has its size.
	 * getJTabbedPane calls it after setSize(790, 530), giving 786 by 499.
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO
					+ ORDINE_ELENCO, jTabbedPane.getWidth() - 4, jTabbedPane
					.getHeight() - 31);
			// Each call pairs an SQL expression with a label for the panel's search options; the
			// concatenated expressions let one search match either the id or the name.
			jTableScrollPanel.setCampiRicerca("r.idestimation", MyUtility
					.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("r.idcustomer||' '||c.sname||' '||c.name", MyUtility
					.getLanguage("Cliente"));
			jTableScrollPanel.setCampiRicerca("r.idstate||' '||s.name", MyUtility
					.getLanguage("Stato"));

			// Only a double click acts. It reads the code from column 0 of the selected row, loads
			// it in UPDATE mode and switches to the form tab. That switch does not trigger the
			// reset, because the change listener resets only on index 0.
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						String codice = jTableScrollPanel.getTable().getValueAt(
								jTableScrollPanel.getTable().getSelectedRow(),
								0).toString();
						getReservation("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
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
		// Null layout, so every component is placed by its own bounds. The tab pane starts at
		// y=35, leaving room for the filter combo above it at the top right.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(getJComboBox5(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Adds every form component with absolute bounds. The getters create each component on
		// first call, so this is where the form's combos run their filling queries.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel(), null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJComboBox2(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJLabel9(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJComboBox3(), null);
			jPanel.add(getJLabel10(), null);
			jPanel.add(getJLabel11(), null);
			jPanel.add(getJLabel12(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJTextField5(), null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJTextField8(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJButton5(), null);
			jPanel.add(getJLabel15(), null);
			jPanel.add(getJComboBox6(), null);
			jPanel.add(getJLabel16(), null);
			jPanel.add(getJLabel17(), null);
			jPanel.add(getJTextField9(), null);
			jPanel.add(getJTextField10(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJButton8(), null);
			jPanel.add(getJTextField13(), null);
			jPanel.add(getJButton9(), null);
			jPanel.add(getJButton7(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJTextField16(), null);
			jPanel.add(getJTextField17(), null);
			jPanel.add(getJTextField18(), null);
			jPanel.add(getJButton6(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		// Tab 0 is the list and tab 1 the form. The change listener ties the two together by
		// resetting the form whenever the list is shown again.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(new Dimension(790, 530));
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,
					getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null,
					getJPanel(), null);
			jTabbedPane.setLocation(new Point(0, 35));
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					// Returning to the list clears the form and sets INSERT mode, so opening the
					// form tab by hand afterward starts a new quote. Any change to a field's
					// default must also be made in its getter.
					if (jTabbedPane.getSelectedIndex() == 0) {

						jTextField.setText("");
						// A fresh form gets today's date as the quote date.
						jTextField1.setText(MyUtility.Today());
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField4.setText("");
						jTextField5.setText("");
						jTextField6.setText("");
						jTextField7.setText("0");
						jTextField16.setText("0");
						jTextField17.setText("0");
						jTextField18.setText("0");
						jTextField9.setText("0.00");
						// Agency id 1000 with "No Agenzia" is the same default set in
						// getJTextField10 and getJTextField12.
						jTextField10.setText("1000");
						jTextField12.setText("No Agenzia");
						jTextField11.setText("");
						jTextField13.setText("");
						jTextArea.setText("");
						// INSERT mode and a disabled delete button, since no stored record is
						// shown.
						jTextField8.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")
								+ " " + MyUtility.getLanguage("PREVENTIVO"));
						jLabel6.setText("");
						jComboBox5.setVisible(true);

					} else {
						jComboBox5.setVisible(false);
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * Inserisce, aggiorna o cancella un preventivo.
	 * 
	 * @param op
	 *            => stato operazione (INSERT - UPDATE - DELETE)
	 * @return true se l'operazione è stata eseguita
	 */
	public boolean saveReservation(String op, String id, String agenzia,
			String idcusto, String idrooms, String idstate, String date,
			String dstart, String dend, String idservices, String idpay,
			String nrad, String nrad1, String nrad2, String nrch, String nrch1,
			String nrch2, String nrnopaych, String payd, String note,
			String pricelist) {

		// saved becomes true only after a command runs without error. retValue is the message
		// shown in jLabel6 and stays empty for an unknown op.
		boolean saved = false;
		String retValue = "";
		String cmd = "";
		boolean numeriValidi = true;

		// Numeric fields are normalized before use: " 2 " becomes "2" and "1e2" becomes "100",
		// while "abc" becomes null. One null blocks both insert and update. DELETE skips this
		// check because it passes empty strings.
		if (op.equals("INSERT") || op.equals("UPDATE")) {
			nrad = numero(nrad);
			nrad1 = numero(nrad1);
			nrad2 = numero(nrad2);
			nrch = numero(nrch);
			nrch1 = numero(nrch1);
			nrch2 = numero(nrch2);
			nrnopaych = numero(nrnopaych);
			payd = numero(payd);
			numeriValidi = nrad != null && nrad1 != null && nrad2 != null
					&& nrch != null && nrch1 != null && nrch2 != null
					&& nrnopaych != null && payd != null;
			if (!numeriValidi)
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
		}

		// Values are positional, so their order must match the table's column order. The id, the
		// three dates and the note are quoted and the rest are inserted as bare values. Only the
		// note is escaped through MyUtility.setSqlString.
		if (numeriValidi && op.equals("INSERT")) {
			note = MyUtility.setSqlString(note);
			cmd = "insert into estimation values " + "('" + id + "', "
					+ agenzia + ", " + idcusto + ", " + idrooms + ", "
					+ idstate + ", '" + date + "', '" + dstart + "', '" + dend
					+ "', " + idservices + ", " + idpay + ", " + nrad + ", "
					+ nrad1 + ", " + nrad2 + ", " + nrch + ", " + nrch1 + ", "
					+ nrch2 + ", " + nrnopaych + ", " + payd + ", '"
					+ note + "', " + pricelist + ")";
		}

		// Unlike the insert, columns are named, so order doesn't matter here. The row is matched
		// by idestimation, and the note is escaped the same way.
		if (numeriValidi && op.equals("UPDATE")) {
			cmd = "update estimation set " + "idagenzia=" + agenzia
					+ ",idcustomer=" + idcusto + ",idrooms=" + idrooms
					+ ",idstate=" + idstate + ",date='" + date + "'"
					+ ",startd='" + dstart + "',endd='" + dend + "',idservices="
					+ idservices + ",idpayment=" + idpay + ",nr_adult=" + nrad
					+ ",nr_adult1=" + nrad1 + ",nr_adult2=" + nrad2
					+ ",nr_child=" + nrch + ",nr_child1=" + nrch1 + ",nr_child2="
					+ nrch2 + ",nr_nopaychild=" + nrnopaych + ",prepayd="
					+ payd + ", note='" + MyUtility.setSqlString(note) + "'"
					+ ",pricelist_id=" + pricelist + " where idestimation="
					+ id;
		}

		// Only the id is used; the other arguments are ignored.
		if (op.equals("DELETE")) {
			cmd = "delete from estimation where idestimation=" + id;
		}

		// cmd stays empty for an unknown op or invalid numbers, so nothing runs and the label
		// shows retValue as set above.
		if (!cmd.equals("")) {
			// As used here, execute returns true on failure, which is why true leads to the
			// failure message.
			boolean error = MySqlite.getMySqlite().execute(cmd);
			if (error)
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else {
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
		}
		// The status message and the list refresh happen on every path, including failure.
		jLabel6.setText(retValue);
		updateTable();
		return saved;
	}

	/**
	 * Returns the trimmed value as a plain decimal string, or null when it is null or not a
	 * number; "0.50" stays "0.50".
	 */
	private static String numero(String value) {
		if (value == null)
			return null;
		try {
			return new BigDecimal(value.trim()).toPlainString();
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * An empty filter code lists all quotes. Otherwise the state code is quoted and appended after
	 * WHERE 1=1 and before the ordering. Depends on jTableScrollPanel already existing, which
	 * getJTabbedPane ensures before jComboBox5 is created.
	 */
	public void updateTable() {
		if (jComboBox5.getSelectedItemCode().equals("")) {
			jTableScrollPanel.aggiornaQuery(QUERY_ELENCO + ORDINE_ELENCO);
		} else {
			jTableScrollPanel.aggiornaQuery(QUERY_ELENCO + " AND r.idstate='"
					+ jComboBox5.getSelectedItemCode() + "' " + ORDINE_ELENCO);
		}
	}

	/**
	 * Always stores op in the mode field. Only "UPDATE" builds a query; any other op leaves the
	 * fields unchanged.
	 */
	public String getReservation(String op, String id) {
		String retValue = "";
		String cmd = "";

		jTextField8.setText(op);
		if (op.equals("UPDATE")) {
			// Inner joins need the agency, customer, state, service, payment method and price list
			// of the quote all to exist, or no row comes back and the form keeps its old values.
			// The customer table appears twice: a is the agency and c the customer.
			cmd = "select r.*, a.name, a.sname, c.name, c.sname, s.name, e.name, p.name, l.name "
					+ "from estimation as r, customer as a, customer as c, state as s, services as e, pricelist as l, payment_method as p "
					+ "where r.idcustomer=c.idcustomer and r.idagenzia=a.idcustomer and r.idstate=s.idstate and r.idservices=e.id and r.idpayment=p.idpayment_method and r.pricelist_id=l.id and idestimation="
					+ id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")
					+ " " + MyUtility.getLanguage("PREVENTIVO"));

			jButton2.setEnabled(true);
		}
		if (!cmd.equals("")) {
			// query
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// Column indexes follow the insert order of r.* (0 id, 1 agency, 2 customer, 4 state,
			// 5 to 7 dates, 8 service, 9 payment, 10 to 17 counts and deposit, 18 note, 19 price
			// list), then a.name at 20, a.sname at 21, c.name at 22 and c.sname at 23.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(
						rSet, 0, 5)));
				jTextField2.setText(MyUtility.getData(MySqlite.getCharFieldValue(
						rSet, 0, 6)));
				jTextField3.setText(MyUtility.getData(MySqlite.getCharFieldValue(
						rSet, 0, 7)));
				jTextField4.setText(MySqlite.getIntFieldValue(rSet, 0, 10)
						+ "");
				jTextField7.setText(MySqlite.getIntFieldValue(rSet, 0, 11)
						+ "");
				jTextField16.setText(MySqlite.getIntFieldValue(rSet, 0, 12)
						+ "");
				jTextField6.setText(MySqlite.getIntFieldValue(rSet, 0, 13)
						+ "");
				jTextField17.setText(MySqlite.getIntFieldValue(rSet, 0, 14)
						+ "");
				jTextField18.setText(MySqlite.getIntFieldValue(rSet, 0, 15)
						+ "");
				// Column 16 is nr_nopaychild, so the non-paying count goes to jTextField5 even
				// though it is read between the child columns.
				jTextField5.setText(MySqlite.getCharFieldValue(rSet, 0, 16));
				jTextField9.setText(MySqlite.getCharFieldValue(rSet, 0, 17));
				jTextArea
						.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(
								rSet, 0, 18)));
				jTextField10.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				// Names are shown surname first: 21 before 20 for the agency, and 23 before 22 for
				// the customer below.
				jTextField12.setText(MyUtility.getSqlString(MySqlite
						.getCharFieldValue(rSet, 0, 21)
						+ " "
						+ MySqlite.getCharFieldValue(rSet, 0, 20)));
				jTextField11.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				// The customer's nationality becomes the language Compila uses, so loading a quote
				// is enough to enable that button.
				lingua = MyUtility
						.getValue("nationality", "customer",
								"idcustomer="
										+ jTextField11.getText().trim());
				jTextField13.setText(MyUtility.getSqlString(MySqlite
						.getCharFieldValue(rSet, 0, 23)
						+ " "
						+ MySqlite.getCharFieldValue(rSet, 0, 22)));
				// Combos are selected by stored code. Index 19 is the hidden price list combo.
				jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,
						0, 4));
				jComboBox6.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0,
						19));
				jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,
						0, 8));
				jComboBox3.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,
						0, 9));
			}
		}
		return retValue;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		// Heading that switches between insert and edit wording; set by the tab reset and by
		// getReservation.
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(162, 11, 415, 20));
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "
					+ MyUtility.getLanguage("PREVENTIVO"));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
			jLabel1.setBounds(new Rectangle(80, 45, 70, 25));
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(MyUtility.getLanguage("Cliente") + ":");
			jLabel2.setBounds(new Rectangle(10, 115, 80, 25));
		}
		return jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText(MyUtility.getLanguage("Stato") + ":");
			jLabel3.setBounds(new Rectangle(10, 150, 125, 25));
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText(MyUtility.getLanguage("Data preventivo") + ":");
			jLabel4.setBounds(new Rectangle(10, 185, 125, 25));
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText(MyUtility.getLanguage("Inizio Soggiorno") + ":");
			jLabel5.setBounds(new Rectangle(10, 220, 125, 25));
		}
		return jLabel5;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		// Save button. actl is added before the built-in handler, so both receive each click.
		if (jButton == null) {
			jButton = new JButton();
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.setBounds(new Rectangle(560, 45, 50, 30));
			jButton.addActionListener(actl);
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Rooms are always sent as "0"; this form has no room field.
					String age = jTextField10.getText();
					String cli = jTextField11.getText();
					String rooms = "0";
					String codice = null;
					// Requires a customer, all three dates and the adult, non-paying and paying
					// children fields to be non-empty. Otherwise only the status label warns and
					// nothing is saved.
					if (!(cli.equals("") || jTextField1.getText().equals(
							"")
							|| jTextField2.getText().equals("") || jTextField3
							.getText().equals("")) && !(jTextField4.getText().equals("") || jTextField5.getText().equals("") || jTextField6.getText().equals(""))) {
						boolean person = false;

						// At least one of the three main counts must be above zero. For example, 0
						// adults, 1 non-paying child and 0 paying children passes.
						if (MyUtility.numMaggZero(jTextField4.getText()))
							person = true;
						if (MyUtility.numMaggZero(jTextField5.getText()))
							person = true;
						if (MyUtility.numMaggZero(jTextField6.getText()))
							person = true;
						if (person) {
							// A new quote takes its code from MyUtility.getCodiceWhere on
							// estimation.idestimation; an existing one keeps the code shown in the
							// form.
							if (jTextField8.getText().equals("INSERT")) {
								codice = MyUtility
										.getCodiceWhere("idestimation", "estimation","1=1");
							} else {
								codice = jTextField.getText();
							}

							// A null or empty code means no code could be produced, and the dialog
							// asks for the ESTIMATION entry in the codes table.
							if (codice != null && !codice.equals("")) {

								// Arguments follow saveReservation's parameter order. Note that
								// jTextField6 (paying children) is passed as nrch and jTextField5
								// (non-paying) as nrnopaych.
								boolean valore = saveReservation(jTextField8
										.getText(), codice, age, cli, rooms,
										jComboBox1.getSelectedItemCode(),
										MyUtility.getData(jTextField1.getText()),
										MyUtility.getData(jTextField2.getText()),
										MyUtility.getData(jTextField3.getText()),
										jComboBox2.getSelectedItemCode(),
										jComboBox3.getSelectedItemCode(),
										jTextField4.getText(), jTextField7
												.getText(),
										jTextField16.getText(), jTextField6
												.getText(),
										jTextField17.getText(), jTextField18
												.getText(),
										jTextField5.getText(), jTextField9
												.getText(),
										jTextArea.getText(), jComboBox6
												.getSelectedItemCode());
								if (!valore)
									MyUtility
											.MsgBox(
													0,
													MyUtility
															.getLanguage("Attenzione prenotazione non salvata"),
													MyUtility
															.getLanguage("Prenotazione"));
								else {
									// After a save, the code is shown and the mode switches to
									// UPDATE, so saving again updates the same row instead of
									// inserting a second one. Printing is enabled here.
									jButton7.setEnabled(true);
									jTextField.setText(codice);
									jTextField8.setText("UPDATE");
								}
							} else {
								MyUtility
										.MsgBox(
												0,
												MyUtility
														.getLanguage("Attenzione inserire il codice ESTIMATION nella tabella CODICI"),
												MyUtility
														.getLanguage("Prenotazione"));
							}
						} else {
							MyUtility.MsgBox(0, MyUtility
									.getLanguage("Nessuna persona caricata nella stanza"),
									MyUtility.getLanguage("Prenotazione"));
						}
					} else {
						jLabel6.setText(MyUtility
								.getLanguage("Attento! Sono presenti campi vuoti"));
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
		// Cancel button: it closes the frame when opened from the booking board, and otherwise
		// returns to the list, which also resets the form.
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.setBounds(725, 45, 50, 30);
			System.out.println(actl);
			jButton1.addActionListener(actl);
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					if (databellone) {
						setVisible(false);
						dispose();
					} else {
						jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		// Delete button, starting disabled. It is enabled by double-click loading or by
		// getReservation in UPDATE mode, and disabled again by the tab reset.
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			jButton2.setToolTipText("Cancella");
			jButton2.setBounds(670, 45, 50, 30);
			jButton2.setEnabled(false);
			jButton2.addActionListener(actl);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A MsgBox result of 0 is treated as confirmation; any other answer does
					// nothing.
					if (MyUtility.MsgBox(1, "Sicuro di voler cancellare il curriculum",
							"Cancellazione") == 0) {
						if (jTextField.getText().equals("")) {
							jLabel6.setText(MyUtility
									.getLanguage("Attento! Sono presenti campi vuoti"));
						} else {

							// Only the code matters for DELETE; the empty strings fill the
							// remaining parameters. On success, going back to the list resets the
							// form.
							if (saveReservation("DELETE", jTextField.getText(), "", "", "",
									"", "", "", "", "", "", "", "", "", "", "", "", "",
									"", "", "")) {
								jTabbedPane.setSelectedIndex(0);
							}

						}
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		// Code field, read-only because codes come only from getCodiceWhere or a loaded record.
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(150, 45, 60, 25));
			jTextField.setVisible(true);
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		// Not editable; the date is set by the date-picker button beside it, by setjTextField1, or
		// by the reset.
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new Rectangle(135, 185, 80, 25));
			jTextField1.setEditable(false);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jComboBox1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox1() {
		// Fills from states with idstate_class_id 3, ordered by name; codes later select an entry
		// through setSelectedItemCode.
		if (jComboBox1 == null) {
			jComboBox1 = new MyComboBox();
			jComboBox1.setBounds(new Rectangle(135, 150, 230, 25));
			MyUtility
					.riempiMyCombo(
							"SELECT idstate, name FROM state WHERE idstate_class_id=3 ORDER BY name ASC",
							jComboBox1);
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(135, 220, 80, 25));
			jTextField2.setEditable(false);
		}
		return jTextField2;
	}

	/**
	 * Must be called before the user presses cancel to take effect; see databellone.
	 */
	public void setDaTabellone(boolean value) {
		databellone = value;
	}

	public void setjTextField1(String text) {
		jTextField1.setText(text);
	}

	/**
	 * Prefills the start date and locks both the field and its picker button, so a caller can fix
	 * the stay start. Works only after construction because it uses the fields directly.
	 */
	public void setjTextField2(String text) {
		jTextField2.setText(text);
		jTextField2.setEnabled(false);
		jButton3.setEnabled(false);
	}

	/**
	 * Same as setjTextField2, for the end date and its picker button.
	 */
	public void setjTextField3(String text) {
		jTextField3.setText(text);
		jTextField3.setEnabled(false);
		jButton4.setEnabled(false);
	}

	/**
	 * Selecting tab 0 runs the reset in the tab change listener.
	 */
	public void setTabbed(int tab) {
		jTabbedPane.setSelectedIndex(tab);
	}

	/**
	 * This method initializes jComboBox2
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(new Rectangle(135, 290, 230, 25));
			MyUtility.riempiMyCombo("SELECT id, name FROM services ORDER BY name ASC",
					jComboBox2);
		}
		return jComboBox2;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		// Status line for save results and empty-field warnings; cleared by the tab reset.
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel6.setBounds(new Rectangle(370, 475, 410, 20));
		}
		return jLabel6;
	}

	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText(MyUtility.getLanguage("Fine Soggiorno") + ":");
			jLabel7.setBounds(new Rectangle(10, 255, 125, 25));
		}
		return jLabel7;
	}

	/**
	 * This method initializes jLabel8
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setText(MyUtility.getLanguage("Servizi") + ":");
			jLabel8.setBounds(new Rectangle(10, 290, 125, 25));
		}
		return jLabel8;
	}

	/**
	 * This method initializes jLabel9
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel9() {
		if (jLabel9 == null) {
			jLabel9 = new JLabel();
			jLabel9.setText(MyUtility.getLanguage("Metodo Pagamento") + ":");
			jLabel9.setBounds(new Rectangle(10, 325, 125, 25));
		}
		return jLabel9;
	}

	/**
	 * This method initializes jTextField3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new Rectangle(135, 255, 80, 25));
			jTextField3.setEditable(false);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jComboBox3
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox3() {
		if (jComboBox3 == null) {
			jComboBox3 = new MyComboBox();
			jComboBox3.setBounds(new Rectangle(135, 325, 230, 25));
			MyUtility.riempiMyCombo(
					"SELECT idpayment_method, name FROM payment_method ORDER BY name ASC",
					jComboBox3);
		}
		return jComboBox3;
	}

	/**
	 * This method initializes jLabel10
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setText(MyUtility.getLanguage("Numero adulti") + ":");
			jLabel10.setBounds(new Rectangle(10, 360, 125, 25));
		}
		return jLabel10;
	}

	/**
	 * This method initializes jLabel11
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel11() {
		if (jLabel11 == null) {
			jLabel11 = new JLabel();
			jLabel11.setText(MyUtility.getLanguage("Nr. bam. non paganti") + ":");
			jLabel11.setBounds(new Rectangle(10, 430, 125, 25));
		}
		return jLabel11;
	}

	/**
	 * This method initializes jLabel12
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel12() {
		if (jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setText(MyUtility.getLanguage("Nr. bambini paganti") + ":");
			jLabel12.setBounds(new Rectangle(10, 395, 125, 25));
		}
		return jLabel12;
	}

	/**
	 * This method initializes jTextField4
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(new Rectangle(135, 360, 50, 25));
			jTextField4.setText("0");
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField5
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			jTextField5.setBounds(new Rectangle(135, 430, 50, 25));
			jTextField5.setText("0");
		}
		return jTextField5;
	}

	/**
	 * This method initializes jTextField6
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setBounds(new Rectangle(135, 395, 50, 25));
			jTextField6.setText("0");
		}
		return jTextField6;
	}

	/**
	 * This method initializes jTextField8
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField8() {
		// Invisible mode holder; see the field comment for the accepted values.
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setBounds(new Rectangle(641, 15, 75, 15));
			jTextField8.setText("INSERT");
			jTextField8.setVisible(false);
		}
		return jTextField8;
	}

	/**
	 * This method initializes jButton3
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(new Rectangle(215, 220, 50, 25));
			jButton3.setText("<<");
			jButton3
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// An empty selected year means no date was picked, and the field keeps
							// its value. Otherwise the parts are joined as day/month/year.
							DateChooser date1 = MyUtility.selectDate();
							date1.closeDateChooser();
							if (!date1.getSelectedYear().toString().equals("")) {
								jTextField2.setText(date1.getSelectedDay()
										.toString()
										+ "/"
										+ date1.getSelectedMonth().toString()
										+ "/"
										+ date1.getSelectedYear().toString());
							}
						}
					});
		}
		return jButton3;
	}

	/**
	 * This method initializes jButton4
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new Rectangle(215, 255, 50, 25));
			jButton4.setText("<<");
			jButton4
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							DateChooser date1 = MyUtility.selectDate();
							date1.closeDateChooser();
							if (!date1.getSelectedYear().toString().equals("")) {
								jTextField3.setText(date1.getSelectedDay()
										.toString()
										+ "/"
										+ date1.getSelectedMonth().toString()
										+ "/"
										+ date1.getSelectedYear().toString());
							}
						}
					});
		}
		return jButton4;
	}

	/**
	 * This method initializes jButton5
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton5() {
		// Picker for the quote date in jTextField1; it works the same way as the start and end
		// pickers.
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(new Rectangle(215, 185, 50, 25));
			jButton5.setText("<<");
			jButton5
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							DateChooser date1 = MyUtility.selectDate();
							date1.closeDateChooser();
							if (!date1.getSelectedYear().toString().equals("")) {
								jTextField1.setText(date1.getSelectedDay()
										.toString()
										+ "/"
										+ date1.getSelectedMonth().toString()
										+ "/"
										+ date1.getSelectedYear().toString());
							}
						}
					});
		}
		return jButton5;
	}

	/**
	 * This method initializes jComboBox5
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox5() {
		if (jComboBox5 == null) {
			jComboBox5 = new MyComboBox();
			jComboBox5.setBounds(new Rectangle(560, 10, 200, 25));
			// The empty-code entry is added first, so it is the initial selection and shows all
			// quotes.
			jComboBox5.addElement("", "Tutti i preventivi");
			MyUtility
					.riempiMyCombo(
							"SELECT idstate, name FROM state WHERE idstate_class_id=3 ORDER BY idstate ASC",
							jComboBox5);
			// The listener is added after filling, so loading the entries doesn't refresh the
			// list; each later selection re-queries through updateTable.
			jComboBox5
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							updateTable();
						}
					});
		}
		return jComboBox5;
	}

	/**
	 * This method initializes jLabel15
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel15() {
		// Hidden label, paired with the hidden price list combo below.
		if (jLabel15 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText(MyUtility.getLanguage("Listino prezzi") + ":");
			jLabel15.setBounds(new Rectangle(22, 10, 65, 25));
			jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel15.setVisible(false);
		}
		return jLabel15;
	}

	/**
	 * This method initializes jComboBox6
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox6() {
		if (jComboBox6 == null) {
			jComboBox6 = new MyComboBox();
			jComboBox6.setVisible(false);
			jComboBox6.setBounds(new Rectangle(94, 11, 48, 25));
			// Filled from all price lists. It keeps a selection even while hidden, and save reads
			// that selection.
			MyUtility.riempiMyCombo("SELECT id, name FROM pricelist ORDER BY name ASC", jComboBox6);
		}
		return jComboBox6;
	}

	/**
	 * This method initializes jLabel16
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel16() {
		if (jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setBounds(new Rectangle(10, 80, 80, 25));
			jLabel16.setText(MyUtility.getLanguage("Agenzia") + ":");
		}
		return jLabel16;
	}

	/**
	 * This method initializes jLabel17
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel17() {
		if (jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setBounds(new Rectangle(10, 465, 125, 25));
			// The hint shows the expected deposit format; saveReservation accepts any value
			// BigDecimal can parse.
			jLabel17.setText(MyUtility.getLanguage("Caparra") + ": (#####.##)");
		}
		return jLabel17;
	}

	/**
	 * This method initializes jTextField9
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			jTextField9.setBounds(new Rectangle(135, 465, 90, 25));
			jTextField9.setText("0.00");
		}
		return jTextField9;
	}

	/**
	 * This method initializes jTextField10
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField10() {
		if (jTextField10 == null) {
			jTextField10 = new JTextField();
			jTextField10.setBounds(new Rectangle(90, 80, 60, 25));
			jTextField10.setText("1000");
			jTextField10.setEditable(false);
		}
		return jTextField10;
	}

	/**
	 * This method initializes jTextField11
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
			jTextField11.setBounds(new Rectangle(90, 115, 60, 25));
			jTextField11.setEditable(false);
		}
		return jTextField11;
	}

	/**
	 * This method initializes jButton8
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton8() {
		if (jButton8 == null) {
			jButton8 = new JButton();
			jButton8.setBounds(new Rectangle(337, 80, 28, 25));
			jButton8.setIcon(new ImageIcon("./images/select.png"));
			jButton8.setToolTipText(MyUtility
					.getLanguage("Seleziona agenzia"));
			// Searches only customers with customer_type_id 3. The dialog's result is split on the
			// plus-minus sign into id and name; splitting an empty result gives one part, so the
			// fields stay unchanged.
			jButton8.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String[][] field = { { "idcustomer", "Id" },
							{ "name", "Nome" }, { "sname", "Cognome" },
							{ "", "" }, { "", "" }, { "", "" } };
					String campiDaVisualizzare = "idcustomer as 'Id', name||' '||sname as 'Agenzia', date_of_birth as 'Nato il', city as 'Citt\u00e0', tel as 'Tel'";
					String agenziaselezionata = MyRicerca.showDialog(MyDesktop.getDeskTop(), true
							, "Ricerca dati", field, "customer",
							"customer_type_id=3", campiDaVisualizzare);
					String[] agenziaVector = agenziaselezionata.split("\u00b1");
					if (agenziaVector.length >= 2) {
						jTextField10.setText(agenziaVector[0]);
						jTextField12.setText(agenziaVector[1]);
					}
					agenziaselezionata = null;
					agenziaVector = null;
				}
			});
		}
		return jButton8;
	}

	/**
	 * This method initializes jTextField12
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField12() {
		if (jTextField12 == null) {
			jTextField12 = new JTextField();
			jTextField12.setBounds(new Rectangle(150, 80, 187, 25));
			jTextField12.setText("No Agenzia");
			jTextField12.setEditable(false);
		}
		return jTextField12;
	}

	/**
	 * This method initializes jTextField13
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField13() {
		if (jTextField13 == null) {
			jTextField13 = new JTextField();
			jTextField13.setBounds(new Rectangle(150, 115, 187, 25));
			jTextField13.setEditable(false);
		}
		return jTextField13;
	}

	/**
	 * This method initializes jButton9
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton9() {
		if (jButton9 == null) {
			jButton9 = new JButton();
			jButton9.setBounds(new Rectangle(337, 115, 28, 25));
			jButton9.setIcon(new ImageIcon("./images/select.png"));
			jButton9.setToolTipText(MyUtility
					.getLanguage("Seleziona cliente"));
			// Searches all customers. The result parts are id, name and, when present, language; a
			// missing third part clears lingua, which disables Compila.
			jButton9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String[][] field = { { "idcustomer", "Id" },
							{ "name", "Nome" }, { "sname", "Cognome" },
							{ "", "" }, { "", "" }, { "", "" } };
					String campiDaVisualizzare = "idcustomer as 'Id', name||' '||sname as 'Cliente', nationality as 'Lingua', date_of_birth as 'Nato il', city as 'Citt\u00e0', tel as 'Tel'";
					String clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(), true
							, "Ricerca dati", field, "customer", "1=1",
							campiDaVisualizzare);
					System.out.println("Cliente: " + clienteselezionato);
					String[] clienteVector = clienteselezionato.split("\u00b1");
					if (clienteVector.length >= 2) {
						jTextField11.setText(clienteVector[0]);
						jTextField13.setText(clienteVector[1]);
						// la lingua può mancare nel risultato
						lingua = clienteVector.length > 2 ? clienteVector[2] : "";
					}
					clienteselezionato = null;
					clienteVector = null;
				}
			});
		}
		return jButton9;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setWrapStyleWord(true);
			jTextArea.setLineWrap(true);
		}
		return jTextArea;
	}

	/**
	 * This method initializes jButton7
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton7() {
		// Print button, enabled only after a successful save; it prints the quote whose code is in
		// jTextField.
		if (jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setBounds(new Rectangle(615, 45, 50, 30));
			jButton7.setEnabled(false);
			jButton7.setToolTipText("Stampa preventivo");
			jButton7.setIcon(new ImageIcon("./images/stampa.png"));
			jButton7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					StampaPreventivo scp = new StampaPreventivo();
					scp.StampaDocumento(jTextField.getText());
				}
			});
		}
		return jButton7;
	}

	/**
	 * This method initializes jTextField7
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(new Rectangle(190, 360, 50, 25));
			jTextField7.setText("0");
		}
		return jTextField7;
	}

	/**
	 * This method initializes jTextField16
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField16() {
		if (jTextField16 == null) {
			jTextField16 = new JTextField();
			jTextField16.setBounds(new Rectangle(245, 360, 50, 25));
			jTextField16.setText("0");
		}
		return jTextField16;
	}

	/**
	 * This method initializes jTextField17
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField17() {
		if (jTextField17 == null) {
			jTextField17 = new JTextField();
			jTextField17.setBounds(new Rectangle(190, 395, 50, 25));
			jTextField17.setText("0");
		}
		return jTextField17;
	}

	/**
	 * This method initializes jTextField18
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField18() {
		if (jTextField18 == null) {
			jTextField18 = new JTextField();
			jTextField18.setBounds(new Rectangle(245, 395, 50, 25));
			jTextField18.setText("0");
		}
		return jTextField18;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		// Scroll pane for the notes area, placed to the right of the form fields.
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(new Rectangle(370, 80, 410, 390));
			jScrollPane1.setFont(new Font("Dialog", Font.PLAIN, 10));
			jScrollPane1.setViewportView(getJTextArea());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jButton6
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setBounds(new Rectangle(370, 45, 115, 30));
			jButton6.setIcon(new ImageIcon("./icone/compila.png"));
			jButton6.setText("Compila");
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				// Does nothing without a customer language. Otherwise it loads the PREVENTIVI
				// template for that language and replaces <cliente>, <dalladata> and <alladata>
				// with the customer name and the stay dates. The result replaces any notes already
				// typed.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (!lingua.equals("")) {
						String preventivo = MyUtility.getValue("modello",
								"modelli_documenti", "lingua='" + lingua
										+ "' and titolo='PREVENTIVI'");
						preventivo = MyUtility.replaceAllString(preventivo,
								"<cliente>", jTextField13.getText());
						preventivo = MyUtility.replaceAllString(preventivo,
								"<dalladata>", jTextField2.getText());
						preventivo = MyUtility.replaceAllString(preventivo,
								"<alladata>", jTextField3.getText());
						jTextArea.setText(preventivo);
					}
				}
			});
		}
		return jButton6;
	}
}
