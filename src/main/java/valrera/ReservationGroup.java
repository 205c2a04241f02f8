/*
 * Books a group of rooms for one customer and agency in a Swing internal frame with two tabs: a
 * searchable list of reservations and an editing panel. Double-clicking a list row calls
 * getReservation, which finds the rest of the group and fills the form, the room table and
 * stanzeGruppo. In insert mode the room picker builds stanzeGruppo from the rooms that are free in
 * the chosen period. The room table's selection listener moves per-room person counts between the
 * count fields and stanzeGruppo, keyed by stanzaSelezionata. Saving walks the room table and calls
 * saveReservation room by room; that method checks numbers and availability, runs SQL through
 * MySqlite and refreshes the list. The hidden mode field, startdate, enddate and cambiamentoStanze
 * carry state between these steps, and returning to the list tab resets the form to insert mode.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class ReservationGroup extends JInternalFrame
{
	public static final long serialVersionUID = 1L;

	/**
	 * Fixed codes passed unchanged to every saveReservation call made from this frame, as the
	 * payment method, price list and preparation; the form has no fields for them.
	 */
	private static String DEFAULT_PAGAMENTO = "3";
	private static String DEFAULT_PREPARAZIONE = "";
	private static String DEFAULT_LISTINOPREZZI = "0";

	/**
	 * Start and end dates of the loaded group, as read from the database by getReservation.
	 * saveReservation's UPDATE branch treats them as the period currently stored, both for the
	 * availability check and in the WHERE clauses that move each end. The save handler swaps them
	 * briefly while reverting rooms.
	 */
	private String startdate = "";
	private String enddate = "";
	/**
	 * Reservation ids split from the code field when Save is pressed. In update mode codice[i] is
	 * paired with room table row i. That pairing holds because getReservation writes the ids and
	 * the table rows from the same result, ordered by room.
	 */
	private String[] codice = null;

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
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private MyComboBox jComboBox1 = null;
	private JTextField jTextField2 = null;
	private MyComboBox jComboBox2 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField8 = null;
	public MyDebug dbg = null;
	private JLabel jLabel14 = null;
	MyComboBox mcb4 = new MyComboBox();
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JButton jButton5 = null;
	/**
	 * External listener added to the save, exit and delete buttons when they are created; setEvent
	 * moves the buttons from the old listener to a new one. When it is null, as after the
	 * no-argument constructor, adding it to a button registers nothing.
	 */
	private ActionListener actl;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	private JTextField jTextField9 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JButton jButton8 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JButton jButton9 = null;
	private JButton jButton10 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField15 = null;
	/**
	 * Set through setDaTabellone. When true, the exit button closes the whole frame; otherwise it
	 * only switches back to the list tab, which resets the form.
	 */
	boolean databellone = false;
	private JTextArea jTextArea = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField16 = null;
	private JTextField jTextField17 = null;
	private JTextField jTextField18 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	/**
	 * Model of the room table jTable1, with one row per group room holding room number and
	 * description. setDataVector replaces it on load or room selection, and it is emptied on
	 * return to the list tab.
	 */
	private MyTableModel mtb = new MyTableModel();
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JScrollPane jScrollPane = null;

	/**
	 * One row per room of the group, in room-table order. Column 0 is the room number; columns 1
	 * to 7 hold, as strings, the adult, adult +1, adult +2, paying child, paying child +1, paying
	 * child +2 and non-paying child counts. These match reservation columns 10 to 16 read by
	 * getReservation. It is null until rooms are chosen or a group is loaded.
	 */
	private String[][] stanzeGruppo = null;
	/**
	 * Room number whose counts the seven count fields currently show; the table listener and the
	 * save handler write those fields back into the stanzeGruppo row with this number.
	 */
	private String stanzaSelezionata = null;
	/**
	 * Guard for the room table listener. A selection event that arrives while this is true, or
	 * with no row selected, skips the count swap and sets the flag back to false. That way counts
	 * typed for an old room list are not written into a freshly rebuilt stanzeGruppo.
	 */
	private boolean cambiamentoStanze = false;

	/**
	 * Base query of the list tab. Its first column is the reservation id, which the double-click
	 * handler reads from column 0, and updateTable reruns it after every save or delete.
	 */
	private final String QUERY_ELENCO = "SELECT r.idreservation as 'Codice', c.sname||' '||c.name as 'Cliente', r.idrooms||' '||o.description as 'Stanza', s.name as 'Stato', r.date as 'Data prenotazione', r.startd as 'Inizio prenotazione', r.endd as 'Fine prenotazione' FROM reservation as r LEFT JOIN state as s ON r.idstate=s.idstate LEFT JOIN customer as c ON r.idcustomer=c.idcustomer LEFT JOIN rooms as o ON r.idrooms=o.no WHERE 1=1 ";
	private final String ORDINE_ELENCO = "";

	public ReservationGroup()
	{
		initialize();
	}

	/**
	 * Replaces the external listener on the three header buttons, then runs initialize again. The
	 * component getters return their cached instances, so the second run only reapplies the frame
	 * settings and adds one more internal frame listener.
	 */
	public void setEvent(ActionListener act)
	{
		System.out.println(act);
		jButton.removeActionListener(actl);
		jButton1.removeActionListener(actl);
		jButton2.removeActionListener(actl);
		jButton.addActionListener(act);
		jButton1.addActionListener(act);
		jButton2.addActionListener(act);
		actl = act;
		initialize();
	}

	/**
	 * Stores the listener before initialize so that the save, exit and delete getters register it
	 * when they create the buttons.
	 */
	public ReservationGroup(ActionListener act)
	{
		actl = act;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		// Builds the whole component tree through getJContentPane, which lazily creates the tabs,
		// the list panel and every form field; the rest of the class relies on those fields being
		// non-null after this call.
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Prenotazione Gruppi"));
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Reservation Group");
		this.setResizable(false);
		this.toFront();
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);

		// The icon path comes from the menu table row for this class; the frame keeps its default
		// icon when no value is found.
		String icona = MyUtility.getValue("icona", "menu", "classe='ReservationGroup'");
		if (icona != null)
		{
			this.setFrameIcon(new ImageIcon(icona));
		}

		this.addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameClosed(InternalFrameEvent e)
			{
			}
		} );
	}

	/**
	 * Creates the list tab once: a table panel driven by QUERY_ELENCO, with one state combo filter
	 * and four text search expressions, each paired with a translated label.
	 */
	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel == null)
		{
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO);

			// Combo Box degli stati della prenotazione
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_COMBO_EQUAL, "r.idstate", MyUtility.getLanguage("Stato"), "SELECT idstate, name FROM state WHERE idstate_class_id=1 ORDER BY idstate ASC");

			jTableScrollPanel.setCampiRicerca("r.idreservation", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("r.idcustomer||' '||c.sname||' '||c.name", MyUtility.getLanguage("Cliente"));
			jTableScrollPanel.setCampiRicerca("r.idrooms||' '||o.description", MyUtility.getLanguage("Stanza"));
			jTableScrollPanel.setCampiRicerca("r.idstate||' '||s.name", MyUtility.getLanguage("Stato"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					System.out.println("mouseClicked()");
					// A double-click loads the clicked reservation's whole group in update mode
					// and moves to the editing tab. Selecting index 1 does not trigger the reset,
					// because the tab listener runs it only for index 0.
					if (e.getClickCount() == 2)
					{
						System.out.println("2 - mouseClicked()");
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						getReservation("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			} );
		}

		return jTableScrollPanel;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		// The panel uses no layout manager, so every child sets its own bounds in its getter.
		// Adding getJPanel1 here creates the header label, the hidden mode field and the save,
		// delete and exit buttons.
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJComboBox2(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJLabel10(), null);
			jPanel.add(getJLabel11(), null);
			jPanel.add(getJLabel12(), null);
			jPanel.add(getJLabel13(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJTextField5(), null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJLabel14(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJButton5(), null);
			jPanel.add(getJLabel16(), null);
			jPanel.add(getJLabel17(), null);
			jPanel.add(getJTextField9(), null);
			jPanel.add(getJTextField10(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJButton8(), null);
			jPanel.add(getJTextField13(), null);
			jPanel.add(getJButton9(), null);
			jPanel.add(getJButton10(), null);
			jPanel.add(getJTextField14(), null);
			jPanel.add(getJTextField15(), null);
			jPanel.add(getJButton6(), null);
			jPanel.add(getJButton7(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJTextField16(), null);
			jPanel.add(getJTextField17(), null);
			jPanel.add(getJTextField18(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJScrollPane(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null)
		{
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(790, 530);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0, 35);
			// Registered after both tabs are added, so building the tabs does not fire it and
			// every field it touches already exists.
			jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// Returning to the list tab puts the form back into insert mode: the mode
					// field becomes INSERT, the room picker is re-enabled, delete is disabled, the
					// room table is emptied and stanzeGruppo is dropped.
					if (jTabbedPane.getSelectedIndex() == 0)
					{
						jTextField.setText("");
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField4.setText("0");
						jTextField5.setText("0");
						jTextField6.setText("0");
						jTextField8.setText("INSERT");
						jTextField10.setText("");
						jTextField11.setText("");
						jTextField12.setText("");
						jTextField13.setText("");
						jTextField14.setText("");
						jTextField15.setText("");
						jButton10.setEnabled(true);
						jTextArea.setText("");
						jButton2.setEnabled(false);
						jButton.setEnabled(true);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("PRENOTAZIONE"));
						jLabel6.setText("");
						// Raised before the table is emptied, so any selection event that follows,
						// such as one caused by emptying it, skips the count swap.
						cambiamentoStanze = true;
						mtb.setRowCount(0);
						stanzeGruppo = null;
					}
				}
			} );
		}

		return jTabbedPane;
	}

	/**
	 * Writes one reservation row and returns true only when its SQL ran without error, or, in
	 * update mode, when the period check answers LASCIARE. op is INSERT, UPDATE or DELETE; any
	 * other value builds nothing. The caller passes dates already converted, and they are quoted
	 * into the SQL, while ids and counts go in unquoted. Every call, successful or not, sets the
	 * status label and reruns the list query, so a group save refreshes the list once per room.
	 */
	public boolean saveReservation(String op, String id, String agenzia, String idcusto, String idrooms, String idstate, String date, String dstart, String dend, String idservices, String idpay, String nrad, String nrad1, String nrad2, String nrch, String nrch1, String nrch2, String nrnopaych, String payd, String note, String pricelist, String preparazione)
	{
		boolean error = false;
		boolean saved = false;
		String retValue = "";
		String cmd = "";
		// All seven counts and the deposit must parse as BigDecimal. "2" and "0.00" pass, while an
		// empty string or " 2" fails and blocks INSERT and UPDATE. DELETE ignores this result,
		// which lets the delete button pass empty strings.
		boolean numeriValidi = isNumero(nrad, nrad1, nrad2, nrch, nrch1, nrch2, nrnopaych, payd);

		// Invalid numbers only set the message; no command is built below, so the call returns
		// false.
		if (!numeriValidi && (op.equals("INSERT") || op.equals("UPDATE")))
		{
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		}

		if (op.equals("INSERT") && numeriValidi)
		{
			// Availability check for the room over the new period, with no reservation id to
			// exclude; only a free period leads to the insert.
			if (MyUtility.CheckReservationPeriod("ATTUALI", null, idrooms, dstart, dend))
			{
				// The insert lists no columns, so values must follow the table's column order: id,
				// agency, customer, room, state, booking date, start, end, services, payment, the
				// seven counts, deposit, note, price list and preparation. Only the note goes
				// through setSqlString.
				cmd = "insert into reservation values (" + id + ", " + agenzia + ", " + idcusto + ", " + idrooms + ", " + idstate
						+ ", '" + date + "', '" + dstart + "', '" + dend + "', " + idservices + ", " + idpay + ", " + nrad + ""
						+ ", " + nrad1 + ", " + nrad2 + ", " + nrch + ", " + nrch1 + ", " + nrch2
						+ ", " + nrnopaych + ", " + payd + ", '" + MyUtility.setSqlString(note) + "', " + pricelist + ", '" + preparazione + "')";
			}
			else
			{
				retValue = MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE");
			}
		}

		if (op.equals("UPDATE") && numeriValidi)
		{
			// Compares the new period for this reservation id with the stored one in startdate and
			// enddate. PRENOTARE moves both ends, PRENOTARE_DX only the end and PRENOTARE_SX only
			// the start. LASCIARE builds no statement, and any other answer means the room is
			// taken.
			String resPeriodTo = MyUtility.CheckReservationPeriodDxSx("ATTUALI", id, idrooms, dstart, dend, startdate, enddate);
			if (resPeriodTo.equals("PRENOTARE"))
			{
				// Each date update also requires the stored date to still equal the old one, so a
				// row whose date already differs is left as it is; the last statement then
				// rewrites the other columns by id alone.
				cmd = "update reservation set startd='" + dstart + "' where idreservation=" + id + " and startd='" + startdate + "'; ";
				cmd = cmd + "update reservation set endd='" + dend + "'" + "where idreservation=" + id + " and endd='" + enddate + "'; ";
				cmd = cmd + "update reservation set idagenzia=" + agenzia + ",idcustomer=" + idcusto + ", idstate=" + idstate + ",date='" + date + "',idservices=" + idservices + ",idpayment=" + idpay + ",nr_adult=" + nrad + ",nr_adult1=" + nrad1 + ",nr_adult2=" + nrad2 + ",nr_child=" + nrch + ",nr_child1=" + nrch1 + ",nr_child2=" + nrch2 + ",nr_nopaychild=" + nrnopaych + ",prepayd=" + payd + ", note='" + MyUtility.setSqlString(note) + "',pricelist_id=" + pricelist + ",preparazione='" + preparazione + "' where idreservation=" + id;
			}
			else if (resPeriodTo.equals("PRENOTARE_DX"))
			{
				cmd = "update reservation set endd='" + dend + "'" + "where idreservation=" + id + " and endd='" + enddate + "'; ";
				cmd = cmd + "update reservation set idagenzia=" + agenzia + ",idcustomer=" + idcusto + ", idstate=" + idstate + ",date='" + date + "',idservices=" + idservices + ",idpayment=" + idpay + ",nr_adult=" + nrad + ",nr_adult1=" + nrad1 + ",nr_adult2=" + nrad2 + ",nr_child=" + nrch + ",nr_child1=" + nrch1 + ",nr_child2=" + nrch2 + ",nr_nopaychild=" + nrnopaych + ",prepayd=" + payd + ", note='" + MyUtility.setSqlString(note) + "',pricelist_id=" + pricelist + ",preparazione='" + preparazione + "' where idreservation=" + id;
			}
			else if (resPeriodTo.equals("PRENOTARE_SX"))
			{
				cmd = "update reservation set startd='" + dstart + "' where idreservation=" + id + " and startd='" + startdate + "'; ";
				cmd = cmd + "update reservation set idagenzia=" + agenzia + ",idcustomer=" + idcusto + ", idstate=" + idstate + ",date='" + date + "',idservices=" + idservices + ",idpayment=" + idpay + ",nr_adult=" + nrad + ",nr_adult1=" + nrad1 + ",nr_adult2=" + nrad2 + ",nr_child=" + nrch + ",nr_child1=" + nrch1 + ",nr_child2=" + nrch2 + ",nr_nopaychild=" + nrnopaych + ",prepayd=" + payd + ", note='" + MyUtility.setSqlString(note) + "',pricelist_id=" + pricelist + ",preparazione='" + preparazione + "' where idreservation=" + id;
			}
			else if (resPeriodTo.equals("LASCIARE"))
			{
				// Nothing is written here, neither the dates nor any other column, and saved still
				// becomes true.
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
			else
			{
				retValue = MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE");
			}
		}

		if (op.equals("DELETE"))
		{
			// Counts this reservation's notification sheets other than the one with the highest nr
			// in the whole table. Deletion goes ahead only when that count is zero; the second
			// statement then removes that highest sheet if it belongs to this reservation.
			String nrschede = MyUtility.getValue("count(*)", "schedanotifica", "idreservation=" + id + " and nr not in (select max(nr) from schedanotifica);");
			if (Integer.parseInt(nrschede) == 0)
			{
				cmd = "delete from reservation where idreservation=" + id + ";";
				cmd = cmd + "delete from schedanotifica where idreservation=" + id + " and nr in (select coalesce(max(nr), 0) from schedanotifica);";
				// The delete runs here so its outcome can set its own message. On success cmd
				// stays set, so the shared block below executes it once more, and that run decides
				// saved and the final message.
				error = MySqlite.getMySqlite().executeTransaction(cmd);

				if (error)
				{
					retValue = "Prenotazione NON eliminata!";
					cmd = "";
				}
				else
				{
					retValue = "Prenotazione eliminata!";
				}
			}
			else
			{
				retValue = "Prenotazione NON eliminata, ci sono Schede Caricate per la prenotazione!";
			}
		}

		if (!cmd.equals(""))
		{
			// The returned flag is read as an error flag: true means the command failed.
			error = MySqlite.getMySqlite().executeTransaction(cmd);

			if (error)
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else
			{
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
		}
		jLabel6.setText(retValue);
		updateTable();
		return saved;
	}

	public void updateTable()
	{
		// Reruns the base list query on the list panel, which initialize has already created
		// before any caller can reach this.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO);
	}

	/**
	 * Loads the group containing a reservation into the form. id may hold several space-separated
	 * codes; only the first is used. Only op UPDATE builds a query; any other op just stores op in
	 * the hidden mode field. The return value is always empty.
	 */
	public String getReservation(String op, String id)
	{
		String retValue = "";
		String cmd = "";
		String[] spezz = id.split(" ");
		String idres = spezz[0];

		jTextField8.setText(op);

		if (op.equals("UPDATE"))
		{
			// First reads the reservation's period and customer; the loop widens dataMin and
			// dataMax over any further rows by plain string comparison.
			cmd = "select startd, endd, idcustomer from reservation where idreservation = " + idres;
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);

			String dataMin = MySqlite.getCharFieldValue(rSet, 0, 0);
			String dataMax = MySqlite.getCharFieldValue(rSet, 0, 1);

			for (int i = 1; i < MySqlite.getRowsNumber(rSet); i++)
			{
				System.out.println(i + " " + MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 0)) + " " + MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 1)));
				if (MySqlite.getCharFieldValue(rSet, i, 0).compareTo(dataMin) < 0)
				{
					dataMin = MySqlite.getCharFieldValue(rSet, i, 0);
				}
				if (MySqlite.getCharFieldValue(rSet, i, 1).compareTo(dataMax) > 0)
				{
					dataMax = MySqlite.getCharFieldValue(rSet, i, 1);
				}
			}
			// The group is the set of ids that MyUtility.getReservationGroupIds returns for that
			// customer and period. They become an IN list, so ids 5, 7 and 9 give "idreservation
			// in (5, 7, 9)".
			String[] reservations_id = MyUtility.getReservationGroupIds(MySqlite.getCharFieldValue(rSet, 0, 2), dataMin, dataMax);
			// Joins customer twice, as agency a and customer c. With the reservation columns
			// first, indexes 0 to 20 follow the insert order in saveReservation: 0 id, 1 agency, 2
			// customer, 3 room, 6 and 7 start and end, 10 to 16 counts, 17 deposit, 18 note.
			// Indexes 21 and 22 are the agency's name and sname, and 23 and 24 are the customer's.
			cmd = "select r.*, a.name, a.sname, c.name, c.sname, s.name, e.name, p.name, o.description, l.name from reservation as r, customer as a, customer as c, state as s, services as e, pricelist as l, payment_method as p, rooms as o where r.idcustomer=c.idcustomer and r.idagenzia=a.idcustomer and r.idstate=s.idstate and r.idservices=e.id and r.idpayment=p.idpayment_method and r.idrooms=o.no and r.pricelist_id=l.id";
			if (reservations_id.length > 0)
			{
				cmd = cmd + " and idreservation in (" + reservations_id[0];
				for (int i = 1; i < reservations_id.length; i++)
				{
					cmd = cmd + ", " + reservations_id[i];
				}
				cmd = cmd + ") group by r.idreservation order by r.idrooms";
			}
			// Update mode: delete becomes available and the room picker is disabled, so the
			// group's rooms can be edited but not replaced.
			jLabel.setText("MODIFICA O CANCELLAZIONE PRENOTAZIONE");
			jButton2.setEnabled(true);
			jButton.setEnabled(true);
			jButton10.setEnabled(false);
		}

		if (!cmd.equals(""))
		{
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if (MySqlite.getRowsNumber(rSet) > 0)
			{
				String codici = "";

				String[][] stanze_sel_split = new String[MySqlite.getRowsNumber(rSet)][2];
				Object[][] value = new Object[stanze_sel_split.length][2];

				stanzeGruppo = new String[MySqlite.getRowsNumber(rSet)][8];

				// Builds the space-separated id list, the room table rows and stanzeGruppo from
				// the same ordered rows, so index i means the same room in all three for the save
				// and delete handlers.
				for (int i = 0; i < MySqlite.getRowsNumber(rSet); i++)
				{
					codici += MySqlite.getCharFieldValue(rSet, i, 0) + " ";
					stanze_sel_split[i][0] = MySqlite.getCharFieldValue(rSet, i, 3);
					// The room description comes from a separate lookup per room rather than from
					// the joined o.description column.
					stanze_sel_split[i][1] = MyUtility.getValue("description", "rooms", "no=" + stanze_sel_split[i][0]);

					for (int j = 0; j < 2; j++)
					{
						value[i][j] = stanze_sel_split[i][j];
					}

					stanzeGruppo[i][0] = MySqlite.getCharFieldValue(rSet, i, 3);
					stanzeGruppo[i][1] = MySqlite.getCharFieldValue(rSet, i, 10);
					stanzeGruppo[i][2] = MySqlite.getCharFieldValue(rSet, i, 11);
					stanzeGruppo[i][3] = MySqlite.getCharFieldValue(rSet, i, 12);
					stanzeGruppo[i][4] = MySqlite.getCharFieldValue(rSet, i, 13);
					stanzeGruppo[i][5] = MySqlite.getCharFieldValue(rSet, i, 14);
					stanzeGruppo[i][6] = MySqlite.getCharFieldValue(rSet, i, 15);
					stanzeGruppo[i][7] = MySqlite.getCharFieldValue(rSet, i, 16);
				}

				jTextField.setText(codici.trim());
				stanzaSelezionata = stanzeGruppo[0][0]; // the count fields below show the first room

				jTextField14.setText("***");
				jTextField15.setText("ricerca multipla");

				String[] columnNames = new String[2];
				columnNames[0] = MyUtility.getLanguage("Nr");
				columnNames[1] = MyUtility.getLanguage("Descrizione");

				mtb.setDataVector(value, columnNames);
				TableColumnModel tbc = jTable1.getColumnModel();
				if (tbc.getColumnCount() > 0)
				{
					tbc.getColumn(0).setPreferredWidth(15);
					tbc.getColumn(1).setPreferredWidth(45);
				}

				stanze_sel_split = null;

				// Form fields shared by the group show the first row's values; startdate and
				// enddate keep the raw database values that saveReservation later compares
				// against.
				jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 5)));

				startdate = MySqlite.getCharFieldValue(rSet, 0, 6);
				jTextField2.setText(MyUtility.getData(startdate));

				enddate = MySqlite.getCharFieldValue(rSet, 0, 7);
				jTextField3.setText(MyUtility.getData(enddate));

				// The count fields show the first room, matching stanzaSelezionata. Column 16, the
				// non-paying children, goes into jTextField5, and column 13, the paying children,
				// into jTextField6.
				jTextField4.setText("" + MySqlite.getIntFieldValue(rSet, 0, 10));
				jTextField7.setText("" + MySqlite.getIntFieldValue(rSet, 0, 11));
				jTextField16.setText("" + MySqlite.getIntFieldValue(rSet, 0, 12));
				jTextField6.setText("" + MySqlite.getIntFieldValue(rSet, 0, 13));
				jTextField17.setText("" + MySqlite.getIntFieldValue(rSet, 0, 14));
				jTextField18.setText("" + MySqlite.getIntFieldValue(rSet, 0, 15));
				jTextField5.setText(MySqlite.getCharFieldValue(rSet, 0, 16));
				jTextField9.setText(MySqlite.getCharFieldValue(rSet, 0, 17));
				jTextArea.setText(MySqlite.getCharFieldValue(rSet, 0, 18));
				jTextField10.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				// The agency is shown as name then sname, and the customer as sname then name.
				jTextField12.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 21) + " " + MySqlite.getCharFieldValue(rSet, 0, 22)));
				jTextField11.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				jTextField13.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 24) + " " + MySqlite.getCharFieldValue(rSet, 0, 23)));

				// Combos are set by code: column 4 is the state id and column 8 the services id.
				jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 4));
				jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 8));
			}
		}
		return retValue;
	}

	private JLabel getJLabel()
	{
		if (jLabel == null)
		{
			jLabel = new JLabel();
			jLabel.setText("INSERIMENTO PRENOTAZIONE");
			jLabel.setBounds(new Rectangle(5, 5, 450, 30));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	private JLabel getJLabel1()
	{
		if (jLabel1 == null)
		{
			jLabel1 = new JLabel();
			jLabel1.setBounds(20, 65, 100, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
		}

		return jLabel1;
	}

	private JLabel getJLabel2()
	{
		if (jLabel2 == null)
		{
			jLabel2 = new JLabel();
			jLabel2.setBounds(20, 135, 100, 25);
			jLabel2.setText(MyUtility.getLanguage("Cliente") + ":");

		}
		return jLabel2;
	}

	private JLabel getJLabel3()
	{
		if (jLabel3 == null)
		{
			jLabel3 = new JLabel();
			jLabel3.setBounds(20, 205, 100, 25);
			jLabel3.setText(MyUtility.getLanguage("Stato") + ":");
		}
		return jLabel3;
	}

	private JLabel getJLabel4()
	{
		if (jLabel4 == null)
		{
			jLabel4 = new JLabel();
			jLabel4.setBounds(20, 240, 130, 25);
			jLabel4.setText(MyUtility.getLanguage("Data prenotazione") + ":");
		}

		return jLabel4;
	}

	private JLabel getJLabel5()
	{
		if (jLabel5 == null)
		{
			jLabel5 = new JLabel();
			jLabel5.setBounds(20, 275, 130, 25);
			jLabel5.setText(MyUtility.getLanguage("Inizio Soggiorno") + ":");
		}
		return jLabel5;
	}

	/**
	 * Creates the save button; its handler saves every room of the group, inserting new rows or
	 * updating the loaded ones depending on the hidden mode field.
	 */
	private JButton getJButton()
	{
		if (jButton == null)
		{
			jButton = new JButton();
			jButton.setBounds(610, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(actl);
			jButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String age = jTextField10.getText();
					String cli = jTextField11.getText();
					codice = jTextField.getText().split(" ");

					// The booking date, start, end and the adult, non-paying child and paying
					// child fields must be non-empty; otherwise only the status label changes.
					if ((!jTextField1.getText().equals("") && (!jTextField2.getText().equals("")) && (!jTextField3.getText().equals("")) && (!jTextField4.getText().equals("")) && (!jTextField5.getText().equals("")) && (!jTextField6.getText().equals(""))))
					{
						// An empty agency id, or the default 1000 written by getJTextField10,
						// stops the save until an agency is picked.
						if ((!age.equals("")) && (!age.equals("1000")))
						{
							boolean valore = false;
							boolean person = false;
							String salvati = "";

							//Controllare se c'e' almeno un adulto
							if (stanzeGruppo != null)
							{
								// the counts typed for the selected room reach stanzeGruppo here too, not only when the selection changes
								for (int i = 0; i < stanzeGruppo.length; i++)
									if (stanzeGruppo[i][0].equals(stanzaSelezionata))
										stanzeGruppo[i] = new String[] { stanzaSelezionata, jTextField4.getText(), jTextField7.getText(), jTextField16.getText(), jTextField6.getText(), jTextField17.getText(), jTextField18.getText(), jTextField5.getText() };
								// Sums the three adult columns over all rooms. Rooms with adults
								// 2, 0, 0 and 0, 1, 0 give 3 and the save proceeds, while all
								// zeros show the no-person message. With stanzeGruppo null, person
								// stays false.
								int nr_adult = 0;
								for (int i = 0; i < stanzeGruppo.length; i++)
								{
									nr_adult += Integer.parseInt(stanzeGruppo[i][1]);
									nr_adult += Integer.parseInt(stanzeGruppo[i][2]);
									nr_adult += Integer.parseInt(stanzeGruppo[i][3]);
								}

								if (nr_adult > 0)
								{
									person = true;
								}
							}

							if (person)
							{
								// Walks the room table, using row i as the index into
								// stanzeGruppo; an empty table leaves valore false and shows the
								// not-saved message.
								if (jTable1.getRowCount() > 0)
								{
									valore = true;
									String cod = "";

									for (int i = 0; i < jTable1.getRowCount(); i++)
									{
										if (jTextField8.getText().equals("INSERT"))
										{
											// A new id is computed inside the loop from the
											// highest idreservation across reservation,
											// sto_reservation and schedanotifica. Each room's
											// insert has already run, so the next room's lookup
											// sees it.
											cod = MyUtility.getCodice("m", "(SELECT coalesce(MAX(idreservation), 1) as m FROM reservation UNION SELECT coalesce(MAX(idreservation),1) as m FROM sto_reservation UNION SELECT coalesce(MAX(idreservation),1) as m FROM schedanotifica WHERE idreservation!='')");
											boolean inserita = saveReservation(jTextField8.getText(), cod, age, cli, stanzeGruppo[i][0], jComboBox1.getSelectedItemCode(), MyUtility.getData(jTextField1.getText()), MyUtility.getData(jTextField2.getText()), MyUtility.getData(jTextField3.getText()), jComboBox2.getSelectedItemCode(), DEFAULT_PAGAMENTO, stanzeGruppo[i][1], stanzeGruppo[i][2], stanzeGruppo[i][3], stanzeGruppo[i][4], stanzeGruppo[i][5], stanzeGruppo[i][6], stanzeGruppo[i][7], jTextField9.getText(), jTextArea.getText(), DEFAULT_LISTINOPREZZI, DEFAULT_PREPARAZIONE);
											// Insert results are combined with AND: one failed
											// room marks the whole save as failed, but rooms
											// already inserted stay, and salvati collects only the
											// ids that were written.
											valore = valore && inserita;
											if (inserita)
												salvati += cod + " ";
										}
										else
										{
											// Update uses the loaded id for this row and stops at
											// the first room that fails, reverting the earlier
											// rooms below.
											valore = saveReservation(jTextField8.getText(), codice[i], age, cli, stanzeGruppo[i][0], jComboBox1.getSelectedItemCode(), MyUtility.getData(jTextField1.getText()), MyUtility.getData(jTextField2.getText()), MyUtility.getData(jTextField3.getText()), jComboBox2.getSelectedItemCode(), DEFAULT_PAGAMENTO, stanzeGruppo[i][1], stanzeGruppo[i][2], stanzeGruppo[i][3], stanzeGruppo[i][4], stanzeGruppo[i][5], stanzeGruppo[i][6], stanzeGruppo[i][7], jTextField9.getText(), jTextArea.getText(), DEFAULT_LISTINOPREZZI, DEFAULT_PREPARAZIONE);

											if (!valore)
											{
												// Riporta le stanze gia' modificate al periodo precedente
												String appstartdate = startdate;
												// To revert rooms 0 to i-1, which now hold the new
												// period, the stored period is set to the new dates
												// and the old ones are passed as start and end.
												// Example: a group moved from the 10th-15th to the
												// 12th-18th with its third room failing. Rooms one
												// and two are re-saved with stored 12-18 and
												// requested 10-15, then startdate and enddate are
												// restored.
												startdate = MyUtility.getData(jTextField2.getText());

												String appenddate = enddate;
												enddate = MyUtility.getData(jTextField3.getText());

												for (int j = i - 1; j >= 0; j--)
												{
													saveReservation(jTextField8.getText(), codice[j], age, cli, jTable1.getValueAt(j, 0).toString(), jComboBox1.getSelectedItemCode(), MyUtility.getData(jTextField1.getText()), appstartdate, appenddate, jComboBox2.getSelectedItemCode(), DEFAULT_PAGAMENTO, stanzeGruppo[j][1], stanzeGruppo[j][2], stanzeGruppo[j][3], stanzeGruppo[j][4], stanzeGruppo[j][5], stanzeGruppo[j][6], stanzeGruppo[j][7], jTextField9.getText(), jTextArea.getText(), DEFAULT_LISTINOPREZZI, DEFAULT_PREPARAZIONE);
												}

												startdate = appstartdate;
												enddate = appenddate;

												jTextField2.setText(MyUtility.getData(appstartdate));
												jTextField3.setText(MyUtility.getData(appenddate));
												jLabel6.setText(MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE"));

												// Rooms after the failed one are not touched.
												break;
											}
										}

									}
								}

								if (!valore)
								{
									MyUtility.MsgBox(0, MyUtility.getLanguage("Attenzione prenotazione non salvata"), MyUtility.getLanguage("Prenotazione"));
								}
								else
								{
									// After a full save the notification and print buttons open
									// and Save is disabled, so the same group is not saved twice
									// from this form.
									jButton6.setEnabled(true);
									jButton7.setEnabled(true);
									jButton.setEnabled(false);
									// the saved ids stay for the confirmation print
									jTextField.setText(jTextField8.getText().equals("INSERT") ? salvati.trim() : jTextField.getText());
								}
							}
							else
							{
								MyUtility.MsgBox(0, "Nessuna persona caricata nelle stanze", "Prenotazione");
							}
						}
						else
						{
							jLabel6.setText(MyUtility.getLanguage("Attento! Seleziona un'agenzia"));
						}
					}
					else
					{
						jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
				}
			} );
		}
		return jButton;
	}

	private JButton getJButton1()
	{
		if (jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(720, 5, 50, 30);
			System.out.println(actl);
			jButton1.addActionListener(actl);
			jButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// When the frame is opened with setDaTabellone(true), exit closes it;
					// otherwise exit returns to the list tab, whose listener resets the form.
					if (databellone)
					{
						try
						{
							setClosed(true);
						}
						catch (PropertyVetoException e1)
						{
							e1.printStackTrace();
						}
					}
					else
						jTabbedPane.setSelectedIndex(0);
				}
			} );
		}
		return jButton1;
	}

	private JButton getJButton2()
	{
		if (jButton2 == null)
		{
			jButton2 = new JButton();
			jButton2.setBounds(665, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			jButton2.setEnabled(false);
			jButton2.addActionListener(actl);
			jButton2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int n = MyUtility.MsgBox(1, MyUtility.getLanguage("Sei sicuro di voler cancellare la prenotazione ?"), MyUtility.getLanguage("Cancellazione Prenotazione"));
					if (n == 0)
					{ // SI
						String age = jTextField10.getText();
						String cli = jTextField11.getText();
						String[] codice = jTextField.getText().split(" ");

						if (!jTextField.getText().equals(""))
						{
							boolean valore = true;

							// Deletes every id in the code field, pairing id i with room table row
							// i; the room value and the empty count strings do not matter, because
							// DELETE uses only the id.
							for (int i = 0; i < codice.length; i++)
							{
								valore = saveReservation("DELETE", codice[i], age, cli, jTable1.getValueAt(i, 0).toString(), "", MyUtility.getData(jTextField1.getText()), MyUtility.getData(jTextField2.getText()), MyUtility.getData(jTextField3.getText()), "", DEFAULT_PAGAMENTO, jTextField4.getText(), "", "", jTextField6.getText(), "", "", jTextField5.getText(), jTextField9.getText(), jTextArea.getText(), DEFAULT_LISTINOPREZZI, DEFAULT_PREPARAZIONE);
							}
							if (valore)
								jTabbedPane.setSelectedIndex(0);
						}
						else
						{
							jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						}
					}
				}
			} );
		}
		return jButton2;
	}

	private JTextField getJTextField()
	{
		if (jTextField == null)
		{
			jTextField = new JTextField();
			jTextField.setBounds(120, 65, 60, 25);
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	private JTextField getJTextField1()
	{
		if (jTextField1 == null)
		{
			jTextField1 = new JTextField();
			jTextField1.setBounds(150, 240, 80, 25);
			jTextField1.setEditable(false);
			// Defaults to today's date. The field is read-only and filled through the date button
			// or setjTextField1; on focus loss, a value failing checkDate is cleared after a
			// message.
			jTextField1.setText(MyUtility.getData(MyUtility.salvaOggi()));

			jTextField1.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					System.out.println("focusLost()");
					if (!MyUtility.checkDate(jTextField1.getText()))
					{
						MyUtility.MsgBox(JOptionPane.OK_OPTION, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField1.setText("");
					}
				}
			} );
		}
		return jTextField1;
	}

	private JComboBox getJComboBox1()
	{
		if (jComboBox1 == null)
		{
			jComboBox1 = new MyComboBox();
			jComboBox1.setBounds(120, 205, 258, 25);
			// Offers only states with idstate_class_id 1, the same set the list tab's state filter
			// uses.
			MyUtility.riempiMyCombo("SELECT idstate, name FROM state WHERE idstate_class_id=1 ORDER BY name ASC", jComboBox1);
		}
		return jComboBox1;
	}

	private JTextField getJTextField2()
	{
		if (jTextField2 == null)
		{
			jTextField2 = new JTextField();
			jTextField2.setBounds(150, 275, 80, 25);
			jTextField2.setEditable(false);
			jTextField2.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					System.out.println("focusLost()");
					if (!MyUtility.checkDate(jTextField2.getText()))
					{
						MyUtility.MsgBox(JOptionPane.OK_OPTION, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField2.setText("");
					}
				}
			} );

		}
		return jTextField2;
	}

	public void setDaTabellone(boolean bool)
	{
		databellone = bool;
	}

	public void setjTextField1(String str)
	{
		jTextField1.setText(str);
	}

	/**
	 * Presets the stay start and disables both its field and its picker button, so a period preset
	 * from outside stays fixed; setjTextField3 does the same for the end.
	 */
	public void setjTextField2(String str)
	{
		jTextField2.setText(str);
		jTextField2.setEnabled(false);
		jButton3.setEnabled(false);
	}

	public void setjTextField3(String str)
	{
		jTextField3.setText(str);
		jTextField3.setEnabled(false);
		jButton4.setEnabled(false);
	}

	public void setTabbed(int tab)
	{
		jTabbedPane.setSelectedIndex(tab);
	}

	/**
	 * Only shows one room number and its description. It adds no row to the room table or to
	 * stanzeGruppo, which is what the save handler walks.
	 */
	public void setStanza(int ntg)
	{
		jTextField14.setText("" + ntg);
		jTextField15.setText(MyUtility.getValue("description", "rooms", "no=" + ntg));
	}

	private JComboBox getJComboBox2()
	{
		if (jComboBox2 == null)
		{
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(120, 170, 258, 25);
			// Services combo; getReservation selects its entry by the reservation's services id.
			MyUtility.riempiMyCombo("SELECT id, name FROM services ORDER BY name ASC", jComboBox2);
		}
		return jComboBox2;
	}

	private JLabel getJLabel6()
	{
		if (jLabel6 == null)
		{
			jLabel6 = new JLabel();
			// Status line written by saveReservation and the button handlers, spanning the panel's
			// width below the form.
			jLabel6.setBounds(5, 460, 775, 20);
			jLabel6.setText("");
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel6;
	}

	private JLabel getJLabel7()
	{
		if (jLabel7 == null)
		{
			jLabel7 = new JLabel();
			jLabel7.setBounds(20, 310, 130, 25);
			jLabel7.setText("Fine Soggiorno:");
		}
		return jLabel7;
	}

	private JLabel getJLabel8()
	{
		if (jLabel8 == null)
		{
			jLabel8 = new JLabel();
			jLabel8.setBounds(20, 170, 100, 25);
			jLabel8.setText(MyUtility.getLanguage("Servizi") + ":");
		}
		return jLabel8;
	}

	private JTextField getJTextField3()
	{
		if (jTextField3 == null)
		{
			jTextField3 = new JTextField();
			jTextField3.setBounds(150, 310, 80, 25);
			jTextField3.setEditable(false);
			jTextField3.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					System.out.println("focusLost()");
					if (!MyUtility.checkDate(jTextField3.getText()))
					{
						MyUtility.MsgBox(JOptionPane.OK_OPTION, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField3.setText("");
					}
				}
			} );

		}
		return jTextField3;
	}

	private JLabel getJLabel10()
	{
		if (jLabel10 == null)
		{
			jLabel10 = new JLabel();
			jLabel10.setBounds(405, 205, 150, 25);
			jLabel10.setText(MyUtility.getLanguage("Numero adulti") + ":");
		}
		return jLabel10;
	}

	private JLabel getJLabel11()
	{
		if (jLabel11 == null)
		{
			jLabel11 = new JLabel();
			jLabel11.setBounds(405, 275, 150, 25);
			jLabel11.setText( MyUtility.getLanguage("Nr. bambini non paganti") + ":");
		}
		return jLabel11;
	}

	private JLabel getJLabel12()
	{
		if (jLabel12 == null)
		{
			jLabel12 = new JLabel();
			jLabel12.setBounds(405, 240, 150, 25);
			jLabel12.setText("Nr. bambini paganti:");
		}
		return jLabel12;
	}

	private JLabel getJLabel13()
	{
		if (jLabel13 == null)
		{
			jLabel13 = new JLabel();
			jLabel13.setBounds(405, 355, 80, 25);
			jLabel13.setText("Note:");
		}
		return jLabel13;
	}

	private JTextField getJTextField4()
	{
		if (jTextField4 == null)
		{
			jTextField4 = new JTextField();
			jTextField4.setBounds(555, 205, 50, 25);
			jTextField4.setText("0");
			// The count fields share one pattern: on focus loss, any text that numMaggUgualeZero
			// rejects is replaced by "0".
			jTextField4.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField4;
	}

	private JTextField getJTextField5()
	{
		if (jTextField5 == null)
		{
			jTextField5 = new JTextField();
			jTextField5.setBounds(555, 275, 50, 25);
			jTextField5.setText("0");
			jTextField5.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField5;
	}

	private JTextField getJTextField6()
	{
		if (jTextField6 == null)
		{
			jTextField6 = new JTextField();
			jTextField6.setBounds(555, 240, 50, 25);
			jTextField6.setText("0");
			jTextField6.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );

		}
		return jTextField6;
	}

	private JTextField getJTextField8()
	{
		if (jTextField8 == null)
		{
			jTextField8 = new JTextField();
			// Hidden field holding the mode, INSERT or UPDATE. getReservation and the list tab
			// listener set it; the save handler and saveReservation read it.
			jTextField8.setText("INSERT");
			jTextField8.setBounds(new Rectangle(508, 8, 72, 24));
			jTextField8.setVisible(false);
		}
		return jTextField8;
	}

	private JLabel getJLabel14()
	{
		if (jLabel14 == null)
		{
			jLabel14 = new JLabel();
			jLabel14.setBounds(405, 65, 100, 24);
			jLabel14.setText("Stanza:");
		}
		return jLabel14;
	}

	private JButton getJButton3()
	{
		if (jButton3 == null)
		{
			jButton3 = new JButton();
			jButton3.setBounds(230, 275, 50, 25);
			jButton3.setText("<<");
			// Opens the date chooser, closes it and reads the selection. An empty year means no
			// date was picked, and the field keeps its text; otherwise the date is written as
			// day/month/year.
			jButton3.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
					{
						jTextField2.setText(date1.getSelectedDay().toString() + "/" + date1.getSelectedMonth().toString() + "/" + date1.getSelectedYear().toString());
					}
				}
			} );
		}
		return jButton3;
	}

	private JButton getJButton4()
	{
		if (jButton4 == null)
		{
			jButton4 = new JButton();
			jButton4.setBounds(230, 310, 50, 25);
			jButton4.setText("<<");
			// Same picker as the start date button, writing the stay end.
			jButton4.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
					{
						jTextField3.setText(date1.getSelectedDay().toString() + "/" + date1.getSelectedMonth().toString() + "/" + date1.getSelectedYear().toString());
					}
				}
			} );
		}
		return jButton4;
	}

	private JButton getJButton5()
	{
		if (jButton5 == null)
		{
			jButton5 = new JButton();
			jButton5.setBounds(230, 240, 50, 25);
			jButton5.setText("<<");
			// Same picker again, writing the booking date.
			jButton5.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
					{
						jTextField1.setText(date1.getSelectedDay().toString() + "/" + date1.getSelectedMonth().toString() + "/" + date1.getSelectedYear().toString());
					}
				}
			} );

		}
		return jButton5;
	}

	private JLabel getJLabel16()
	{
		if (jLabel16 == null)
		{
			jLabel16 = new JLabel();
			jLabel16.setBounds(20, 100, 100, 25);
			jLabel16.setText(MyUtility.getLanguage("Agenzia") + ":");
		}
		return jLabel16;
	}

	private JLabel getJLabel17()
	{
		if (jLabel17 == null)
		{
			jLabel17 = new JLabel();
			jLabel17.setBounds(405, 320, 150, 25);
			jLabel17.setText(MyUtility.getLanguage("Caparra") + ": (#####.##)");
		}
		return jLabel17;
	}

	private JTextField getJTextField9()
	{
		if (jTextField9 == null)
		{
			jTextField9 = new JTextField();
			jTextField9.setBounds(555, 320, 105, 25);
			// Deposit, passed as prepayd. isNumero requires it to parse as a number, so "0.00" or
			// "150.5" pass and an empty field blocks the save.
			jTextField9.setText("0.00");
		}
		return jTextField9;
	}

	private JTextField getJTextField10()
	{
		if (jTextField10 == null)
		{
			jTextField10 = new JTextField();
			jTextField10.setBounds(120, 100, 50, 25);
			// Agency id. It starts at 1000, which the save handler treats like an empty value, and
			// is set only by the agency picker or a loaded group.
			jTextField10.setText("1000");
			jTextField10.setEditable(false);
		}
		return jTextField10;
	}

	private JTextField getJTextField11()
	{
		if (jTextField11 == null)
		{
			jTextField11 = new JTextField();
			jTextField11.setBounds(120, 135, 50, 25);
			jTextField11.setEditable(false);
		}
		return jTextField11;
	}

	private JButton getJButton8()
	{
		if (jButton8 == null)
		{
			jButton8 = new JButton();
			jButton8.setBounds(350, 100, 28, 25);
			jButton8.setIcon(new ImageIcon("./images/select.png"));
			jButton8.setToolTipText(MyUtility.getLanguage("Seleziona agenzia"));

			jButton8.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Describes the search dialog's fields as column and label pairs; the three
					// blank rows fill the remaining slots of the six the array has.
					String[][] field = new String[6][2];
					field[0][0] = "idcustomer";
					field[0][1] = "Id";
					field[1][0] = "name";
					field[1][1] = "Nome";
					field[2][0] = "sname";
					field[2][1] = "Cognome";
					field[3][0] = "";
					field[3][1] = "";
					field[4][0] = "";
					field[4][1] = "";
					field[5][0] = "";
					field[5][1] = "";

					String campiDaVisualizzare = "idcustomer as 'Id', name||' '||sname as 'Agenzia', date_of_birth as 'Nato il', city as 'Città', tel as 'Tel'";
					String agenziaselezionata = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Ricerca dati", field, "customer", "customer_type_id=3", campiDaVisualizzare);
					// The dialog's answer is split on ±. With at least an id and a name, both
					// agency fields are filled; a shorter answer leaves them as they were.
					String[] agenziaVector = agenziaselezionata.split("±");

					if (agenziaVector.length >= 2)
					{
						jTextField10.setText(agenziaVector[0]);
						jTextField12.setText(agenziaVector[1]);
					}
				}
			} );
		}
		return jButton8;

	}

	private JTextField getJTextField12()
	{
		if (jTextField12 == null)
		{
			jTextField12 = new JTextField();
			jTextField12.setBounds(170, 100, 180, 25);
			jTextField12.setText("No Agenzia");
			jTextField12.setEditable(false);
		}
		return jTextField12;
	}

	private JTextField getJTextField13()
	{
		if (jTextField13 == null)
		{
			jTextField13 = new JTextField();
			jTextField13.setBounds(170, 135, 180, 25);
			jTextField13.setEditable(false);
		}
		return jTextField13;
	}

	private JButton getJButton9()
	{
		if (jButton9 == null)
		{
			jButton9 = new JButton();
			jButton9.setBounds(350, 135, 28, 25);
			jButton9.setIcon(new ImageIcon("./images/select.png"));
			jButton9.setToolTipText(MyUtility.getLanguage("Seleziona cliente"));

			jButton9.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Opens the customer frame and hands it jTextField11 and jTextField13 for its
					// selection mode. A filter excludes customer_type_id 3, the type the agency
					// picker lists.
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
					exampleAction.actionPerformed(e);
					Customer cust = (Customer) exampleAction.internalFrame;
					cust.setModeSelezione(jTextField11, jTextField13);
					cust.setWhereParameter(" AND customer_type_id!=3 ");
					cust.aggiornaElenco();
				}
			} );
		}
		return jButton9;
	}

	private JButton getJButton10()
	{
		if (jButton10 == null)
		{
			jButton10 = new JButton();
			jButton10.setBounds(725, 65, 28, 25);
			jButton10.setIcon(new ImageIcon("./images/select.png"));
			jButton10.setToolTipText(MyUtility.getLanguage("Seleziona stanza"));

			jButton10.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String[][] field = new String[6][2];
					field[0][0] = "no";
					field[0][1] = "Nr";
					field[1][0] = "description";
					field[1][1] = "Descrizione";
					field[2][0] = "available";
					field[2][1] = "Libera";
					field[3][0] = "";
					field[3][1] = "";
					field[4][0] = "";
					field[4][1] = "";
					field[5][0] = "";
					field[5][1] = "";

					String campiDaVisualizzare = "no as 'Nr', description as 'Descrizione', available as 'Libera'";

					// Rooms can be chosen only once both stay dates are set, because free rooms
					// are found against that period; this button is enabled only in insert mode.
					if ((!jTextField2.getText().equals("") && (!jTextField3.getText().equals(""))))
					{
						cambiamentoStanze = true;
						String startd = MyUtility.getData(jTextField2.getText());
						String endd = MyUtility.getData(jTextField3.getText());
						// Stanze gia' occupate nel periodo richiesto
						String stanze_occ = "(select idrooms from reservation where (startd>='" + startd + "' and endd<='" + endd + "') or (startd<='" + startd + "' and endd>='" + endd + "') or (startd<'" + endd + "' and endd>='" + endd + "') or (startd<='" + startd + "' and endd>'" + startd + "'))";
						// The occupied-room subquery covers four overlaps with the requested start
						// S and end E: inside, covering, crossing E and crossing S. For S=10 and
						// E=15, stays 11-13, 8-20, 12-18 and 8-12 all exclude their room. A stay
						// of 8-10, ending on S, does not, so its room is offered.
						String[] stanze_sel = MyRicercaMultipla.showDialog(MyDesktop.getDeskTop(), true, "Ricerca dati", field, "rooms", "(no not in " + stanze_occ + ")", campiDaVisualizzare);

						if (stanze_sel != null)
						{
							String[][] stanze_sel_split = new String[stanze_sel.length][];
							for (int i = 0; i < stanze_sel.length; i++)
							{
								// Each selected entry splits on § into room number and
								// description.
								stanze_sel_split[i] = stanze_sel[i].split("§");
							}

							if (stanze_sel.length > 0)
							{
								// Two or more rooms show *** in the room display fields; a single
								// room shows its number and description.
								if (stanze_sel.length >= 2)
								{
									jTextField14.setText("***");
									jTextField15.setText("ricerca multipla");
								}
								else
								{
									jTextField14.setText(stanze_sel_split[0][0]);
									jTextField15.setText(stanze_sel_split[0][1]);
								}
							}

							String[] columnNames = new String[2];
							Object[][] value = new Object[stanze_sel.length][2];
							columnNames[0] = MyUtility.getLanguage("Nr");
							columnNames[1] = MyUtility.getLanguage("Descrizione");
							String[][] vecchieStanzeGruppo = null;

							if (stanzeGruppo != null)
							{
								// Keeps the previous rows so that counts already typed for rooms
								// chosen again are carried over; new rooms start with all seven
								// counts at "0".
								vecchieStanzeGruppo = stanzeGruppo.clone();
							}

							stanzeGruppo = new String[stanze_sel.length][8];
							for (int i = 0; i < stanze_sel.length; i++)
							{
								stanzeGruppo[i][0] = stanze_sel_split[i][0];

								for (int j = 0; j < 2; j++)
								{
									value[i][j] = stanze_sel_split[i][j];
								}

								for (int j = 1; j < 8; j++)
								{
									stanzeGruppo[i][j] = "0";
								}
							}

							if (vecchieStanzeGruppo != null)
							{
								sincronizzaArrayStanze(vecchieStanzeGruppo);
							}

							// The table rows follow the same order as the stanzeGruppo rows, both
							// taken from stanze_sel.
							mtb.setDataVector(value, columnNames);
							TableColumnModel tbc = jTable1.getColumnModel();

							if (tbc.getColumnCount() > 0)
							{
								tbc.getColumn(0).setPreferredWidth(15);
								tbc.getColumn(1).setPreferredWidth(45);
							}

							stanze_sel = null;
							stanze_sel_split = null;
						}
					}
					else
					{
						jLabel6.setText(MyUtility.getLanguage("Attento! Occorre riempire i campi data"));
					}

				}
			} );

		}
		return jButton10;
	}

	private JTextField getJTextField14()
	{
		if (jTextField14 == null)
		{
			jTextField14 = new JTextField();
			jTextField14.setBounds(505, 65, 50, 25);
			jTextField14.setEditable(false);
		}
		return jTextField14;
	}

	private JTextField getJTextField15()
	{
		if (jTextField15 == null)
		{
			jTextField15 = new JTextField();
			jTextField15.setBounds(555, 65, 170, 25);
			jTextField15.setEditable(false);
		}
		return jTextField15;
	}

	private JTextArea getJTextArea()
	{
		if (jTextArea == null)
		{
			jTextArea = new JTextArea();
			jTextArea.setWrapStyleWord(true);
		}
		return jTextArea;
	}

	private JButton getJButton6()
	{
		if (jButton6 == null)
		{
			jButton6 = new JButton();
			jButton6.setBounds(150, 375, 140, 50);
			jButton6.setText("Scheda di notifica");
			jButton6.setEnabled(false);
			jButton6.setIcon(new ImageIcon("./images/menu/ico-schedenotifica.png"));
			jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
			jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton6.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{

					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "SchedaNotificaGroup");
					sa.actionPerformed(e);
					SchedaNotificaGroup sch = (SchedaNotificaGroup) sa.internalFrame;
					// Re-reads the group from the database by customer and stay period: one row
					// per room, ordered by room, with each reservation's total persons in column
					// 2.
					String[][] reserv_stanze = MyUtility.getReservationGroupSelect("idreservation, idrooms, (nr_adult+nr_adult1+nr_adult2+nr_child+nr_child1+nr_child2+nr_nopaychild)", jTextField11.getText(), MyUtility.getData(jTextField2.getText()), MyUtility.getData(jTextField3.getText()), "idrooms");
					// Sums persons and builds an OR list of ids. Rows with 2 and 3 persons for ids
					// 40 and 41 give 5 and "idreservation=40 or idreservation=41". The first row
					// is read before the loop, so the query must return at least one reservation.
					int nrpersone = Integer.parseInt(reserv_stanze[0][2]);
					String where = "idreservation=" + reserv_stanze[0][0];

					for (int i = 1; i < reserv_stanze.length; i++)
					{
						nrpersone = nrpersone + Integer.parseInt(reserv_stanze[i][2]);
						where = where + " or idreservation=" + reserv_stanze[i][0];
					}

					String nrschede = MyUtility.getValue("count(*)", "schedanotifica", where);
					System.out.println("Nr. Schede di Notifica: " + nrschede);
					System.out.println("Nr. persone: " + nrpersone);

					// With no sheets yet, setDataFromExtern gives the sheet frame the rooms, the
					// customer id and name, and the person total. Otherwise getDataFromExtern
					// receives the rooms and total with blank customer values.
					if (nrschede.equals("0"))
					{
						sch.setDataFromExtern(reserv_stanze, jTextField11.getText(), jTextField13.getText(), "" + nrpersone);
					}
					else
					{
						sch.getDataFromExtern(reserv_stanze, "", "", "" + nrpersone);
					}
					// The group frame closes once the sheet frame has its data.
					dispose();
				}
			} );
		}
		return jButton6;
	}

	private JButton getJButton7()
	{
		if (jButton7 == null)
		{
			jButton7 = new JButton();
			jButton7.setBounds(660, 320, 50, 25);
			jButton7.setIcon(new ImageIcon("./images/stampa.png"));
			jButton7.setEnabled(false);
			jButton7.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					StampaConfermaPrenotazione scp = new StampaConfermaPrenotazione();
					// Prints one confirmation per id in the code field, which after an insert
					// holds the ids just saved.
					for (String id : jTextField.getText().split(" "))
						scp.StampaDocumento(id);
				}
			} );
		}
		return jButton7;
	}

	private JTextField getJTextField7()
	{
		if (jTextField7 == null)
		{
			jTextField7 = new JTextField();
			jTextField7.setBounds(new Rectangle(610, 205, 50, 25));
			jTextField7.setText("0");
			jTextField7.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField7;
	}

	private JTextField getJTextField16()
	{
		if (jTextField16 == null)
		{
			jTextField16 = new JTextField();
			jTextField16.setBounds(new Rectangle(665, 205, 50, 25));
			jTextField16.setText("0");
			jTextField16.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField16;
	}

	private JTextField getJTextField17()
	{
		if (jTextField17 == null)
		{
			jTextField17 = new JTextField();
			jTextField17.setBounds(new Rectangle(610, 240, 50, 25));
			jTextField17.setText("0");
			jTextField17.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField17;
	}

	private JTextField getJTextField18()
	{
		if (jTextField18 == null)
		{
			jTextField18 = new JTextField();
			jTextField18.setBounds(new Rectangle(665, 240, 50, 25));
			jTextField18.setText("0");
			jTextField18.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					personeFocusGained((JTextField) e.getComponent());
				}

				public void focusLost(FocusEvent e)
				{
					personeFocusLost((JTextField) e.getComponent());
				}
			} );
		}
		return jTextField18;
	}

	private JScrollPane getJScrollPane1()
	{
		if (jScrollPane1 == null)
		{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(new Rectangle(405, 100, 350, 95));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	private JTable getJTable1()
	{
		if (jTable1 == null)
		{
			jTable1 = new JTable();
			jTable1.setModel(mtb);
			// Single selection keeps one room at a time in the count fields.
			jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent arg0)
				{
					// On a new selection, first stores the seven count fields into the row of the
					// room shown so far, turning any value numMaggUgualeZero rejects into "0". It
					// then loads the newly selected room's counts into the fields and makes that
					// room stanzaSelezionata.
					if (!cambiamentoStanze && jTable1.getSelectedRow() >= 0)
					{
						// Salva i numeri di persone della stanza selezionata in precedenza
						int i = 0;
						// If stanzaSelezionata matches no row, as before any room has been shown,
						// nothing is stored and the fields simply take the new room's counts.
						while (i < stanzeGruppo.length)
						{
							if (stanzeGruppo[i][0].equals(stanzaSelezionata))
							{
								stanzeGruppo[i][1] = MyUtility.numMaggUgualeZero(jTextField4.getText()) ? jTextField4.getText() : "0"; // Numero adulti
								stanzeGruppo[i][2] = MyUtility.numMaggUgualeZero(jTextField7.getText()) ? jTextField7.getText() : "0"; // Numero adulti + 1
								stanzeGruppo[i][3] = MyUtility.numMaggUgualeZero(jTextField16.getText()) ? jTextField16.getText() : "0"; // Numero adulti + 2
								stanzeGruppo[i][4] = MyUtility.numMaggUgualeZero(jTextField6.getText()) ? jTextField6.getText() : "0"; // Numero bambini paganti
								stanzeGruppo[i][5] = MyUtility.numMaggUgualeZero(jTextField17.getText()) ? jTextField17.getText() : "0"; // Numero bambini paganti + 1 
								stanzeGruppo[i][6] = MyUtility.numMaggUgualeZero(jTextField18.getText()) ? jTextField18.getText() : "0"; // Numero bambini paganti + 2
								stanzeGruppo[i][7] = MyUtility.numMaggUgualeZero(jTextField5.getText()) ? jTextField5.getText() : "0"; // Numero bambini non paganti
								break;
							}

							i++;
						}

						// Mostra i numeri di persone della nuova stanza selezionata
						stanzaSelezionata = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
						for (int i1 = 0; i1 < stanzeGruppo.length; i1++)
						{
							if (stanzeGruppo[i1][0].equals(stanzaSelezionata))
							{
								jTextField4.setText(stanzeGruppo[i1][1]);
								jTextField7.setText(stanzeGruppo[i1][2]);
								jTextField16.setText(stanzeGruppo[i1][3]);
								jTextField6.setText(stanzeGruppo[i1][4]);
								jTextField17.setText(stanzeGruppo[i1][5]);
								jTextField18.setText(stanzeGruppo[i1][6]);
								jTextField5.setText(stanzeGruppo[i1][7]);

								break;
							}
						}
					}
					else
						cambiamentoStanze = false;
				}
			} );
		}
		return jTable1;
	}

	private JPanel getJPanel1()
	{
		if (jPanel1 == null)
		{
			// Header strip holding the mode label, the hidden mode field and the save, delete and
			// exit buttons. getJPanel builds it, so those buttons exist before the tab listener
			// refers to them.
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField8(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(485, 355, 270, 80));
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	// Riporta i dati delle stanze gia' presenti nella nuova selezione
	private void sincronizzaArrayStanze(String[][] old)
	{
		// Matches rows by room number. With old rooms 101 and 102 and a new choice of 102 and 103,
		// row 102 gets a copy of its old counts, 103 keeps zeros and 101 is dropped. Copying the
		// row with clone keeps the new array from sharing row arrays with the old one.
		for (int i = 0; i < stanzeGruppo.length; i++)
		{
			for (int j = 0; j < old.length; j++)
			{
				if (stanzeGruppo[i][0].equals(old[j][0]))
				{
					stanzeGruppo[i] = old[j].clone();
				}
			}
		}
	}

	private void personeFocusGained(JTextField textfield)
	{
	}

	/**
	 * Returns false at the first null or non-numeric value, and true otherwise, including when
	 * given no arguments. BigDecimal accepts signs and decimals, so "-1" and "2.5" pass.
	 */
	private static boolean isNumero(String... valori)
	{
		for (String v : valori)
		{
			if (v == null)
				return false;
			try
			{
				new BigDecimal(v);
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Resets a count field to "0" when numMaggUgualeZero rejects its text.
	 */
	private void personeFocusLost(JTextField textfield)
	{
		if (!MyUtility.numMaggUgualeZero(textfield.getText()))
		{
			textfield.setText("0");
		}
	}
}
