/*
 * Drives a Swing internal frame for listing, creating, editing and deleting room reservations held
 * in SQLite through MySqlite. The first tab lists reservations in a searchable table;
 * double-clicking a row calls getReservation, which fills the second tab and switches to it. A
 * hidden field holds the current operation, "INSERT" or "UPDATE", and the save button passes it to
 * saveReservation. After a successful save, saveModificheComuni copies shared data to the
 * reservation's other room rows and compattaReservation joins adjoining stays. Returning to the
 * first tab runs azzeraCampi, which clears the form and the fields stanza, startdate and enddate
 * that getReservation captured for the loaded row.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class Reservation extends JInternalFrame 
{
	// campi fissi
	private static final String 	DEFAULT_PAGAMENTO	= "3";
	/**
	 * Price list id stored when the chosen room has no pricelist_id; the save button also always
	 * passes DEFAULT_PAGAMENTO as the payment id.
	 */
	private static final String 	DEFAULT_LISTINOPREZZI = "0";
	/**
	 * Room number of the row last loaded by getReservation. saveReservation uses it in its UPDATE
	 * condition, so the row is still found after the user picks a different room. It is "0" after
	 * azzeraCampi.
	 */
	private String			stanza = "0";		// campo che conserva il numero di stanza selezionata
	/**
	 * Stored start and end dates of the loaded row. The save button writes them back into the date
	 * fields when a save fails; they are empty for a new reservation.
	 */
	private String			startdate = "";
	private String			enddate = "";
	/**
	 * Set through setDaTabellone. When true, the exit button closes the frame instead of returning
	 * to the list tab.
	 */
	private boolean					databellone = false;

	public static final long serialVersionUID = 1L;

	public MyDebug dbg = null;
	
	private JTabbedPane jTabbedPane = null;
	private JPanel jContentPane = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel	jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JButton jButton5 = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	private JButton jButton8 = null;
	private JButton jButton9 = null;
	private JButton jButton10 = null;
	
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField15 = null;
	private JTextField jTextField16 = null;
	private JTextField jTextField17 = null;
	private JTextField jTextField18 = null;
	
	private MyComboBox jComboBox1 = null;
	private MyComboBox jComboBox2 = null;
	private JComboBox jComboBox3 = null;
	
	private JTextArea jTextArea = null;
	
	/**
	 * The current year followed by the SQL wildcard %. The delete button uses it as a LIKE pattern
	 * on datascheda to find this year's notification cards.
	 */
	String year=new GregorianCalendar().get(GregorianCalendar.YEAR)+"%";
	private ActionListener actl;
	private JScrollPane jScrollPane = null;

	/**
	 * The trailing "WHERE 1=1" is always true, so it filters nothing while still giving the query
	 * a WHERE clause that further conditions can extend. Column 0 is the code and column 2 is the
	 * room number joined to its description by a space; the double-click handler relies on both
	 * positions.
	 */
	private final String QUERY_ELENCO = "SELECT r.idreservation as 'Codice', c.sname||' '||c.name as 'Cliente', r.idrooms||' '||o.description as 'Stanza', s.name as 'Stato', "+
										"r.date as 'Data prenotazione', r.startd as 'Inizio prenotazione', r.endd as 'Fine prenotazione' "+
										"FROM reservation as r LEFT JOIN state as s ON r.idstate=s.idstate LEFT JOIN customer as c ON r.idcustomer=c.idcustomer "+
										"LEFT JOIN rooms as o ON r.idrooms=o.no WHERE 1=1 ";
	private final String ORDINE_ELENCO = "";
	private JLabel jLabel15 = null;
	private JTextField jTextField19 = null;
	private JButton jButton11 = null;
	private JLabel jLabel18 = null;
	private JTextField jTextField20 = null;
	private JLabel list_lab;
	private JTextField listino_tf;
	
	/**
	 * Builds the frame with no external listener. actl is still null when the buttons are created,
	 * and setEvent can attach one later.
	 */
	public Reservation() {
		super();
		initialize();
	}

	/**
	 * Swaps the external listener on the save, exit and delete buttons. It removes the previous
	 * actl first, so repeated calls never stack listeners. The buttons must already exist, which
	 * initialize guarantees.
	 */
	public void setEvent(ActionListener act)
	{
		System.out.println(act);
		jButton.removeActionListener(actl);
		jButton1.removeActionListener(actl);
		jButton2.removeActionListener(actl);
		actl = act;
		jButton.addActionListener(act);
		jButton1.addActionListener(act);
		jButton2.addActionListener(act);
	}

	/**
	 * actl is set before initialize, so getJButton, getJButton1 and getJButton2 register it as
	 * they build the buttons.
	 */
	public Reservation(ActionListener act) {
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
		// Using the starting size as the minimum keeps the absolute-positioned form from being
		// shrunk below 800x600.
		setSize(800, 600);
		setMinimumSize(getSize());
		// getJContentPane builds both tabs through the lazy getters, so every field and button
		// exists once this returns.
		setContentPane(getJContentPane());
		setVisible(true);
		setTitle(MyUtility.getLanguage("Prenotazione"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setName("Reservation");
		setResizable(true);
		toFront();
		setClosable(true);
		setMaximizable(true);
		setIconifiable(true);
		
		// The icon path is read from the menu table row whose classe is 'Reservation'. A null
		// result leaves the default frame icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Reservation'");
		if (icona!=null) setFrameIcon(new ImageIcon(icona));
		// listener associato alla chiusura della maschera
	    this.addInternalFrameListener(new InternalFrameAdapter() 
	    {
	    	@Override
	        public void internalFrameClosed(InternalFrameEvent e) 
	    	{
	        }	
	    });
	  
	}
	
	/**
	 * This method initializes jTableScrollPanel	
	 * 	
	 * @return MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() 
	{
		if (jTableScrollPanel == null) 
		{
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO);
			// Adds a combo search on r.idstate that matches by equality. It is filled from the
			// state table with idstate_class_id=1, ordered by id.
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_COMBO_EQUAL, "r.idstate", MyUtility.getLanguage("Stato"), "SELECT idstate, name FROM state WHERE idstate_class_id=1 ORDER BY idstate ASC");
			
			// Free-text searches on the code, on customer id plus names, on room number plus
			// description, and on state id plus name. These are the same concatenations the list
			// query shows.
			jTableScrollPanel.setCampiRicerca("r.idreservation", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("r.idcustomer||' '||c.sname||' '||c.name", MyUtility.getLanguage("Cliente"));
			jTableScrollPanel.setCampiRicerca("r.idrooms||' '||o.description", MyUtility.getLanguage("Stanza"));
			jTableScrollPanel.setCampiRicerca("r.idstate||' '||s.name", MyUtility.getLanguage("Stato"));
			
			// Only a double click opens a row; single clicks just print a trace.
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() 
	    	{
				public void mouseClicked(MouseEvent e)
				{
					System.out.println("mouseClicked()");
					if (e.getClickCount() == 2)
					{
						System.out.println("2 - mouseClicked()");

						// The code comes from column 0, and the room number is the first
						// space-separated token of column 2. For example, code 57 and Stanza "12
						// Suite" give getReservation("UPDATE", "57 12").
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						String stanzasel = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 2).toString();
						String[] stanza = stanzasel.split(" ");
						getReservation("UPDATE",codice+" "+stanza[0]);
						// Switching to tab 1 does not trigger azzeraCampi, which runs only for
						// index 0, so the loaded data stays in place.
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
		if (jContentPane == null) {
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
	private JPanel getJPanel() {
		if (jPanel == null) {
			// jLabel7, jLabel15, jLabel17 and jLabel18 are created inline here rather than in
			// their own getters. getJLabel7 only returns the label built here.
			jLabel18 = new JLabel();
			jLabel18.setBounds(new Rectangle(600, 310, 65, 25));
			jLabel18.setText("N° Ric.Fis.");
			jLabel17 = new JLabel();
			jLabel17.setText("Caparra: (#####.##)");
			jLabel17.setBounds(new Rectangle(405, 275, 120, 25));
			jLabel15 = new JLabel();
			jLabel15.setBounds(new Rectangle(405, 310, 120, 25));
			jLabel15.setText("Anticipo: (#####.##)");
			jLabel7 = new JLabel();
			jLabel7.setBounds(20, 335, 130, 25);
			jLabel7.setText("Fine Soggiorno:");
			jPanel = new JPanel();
			// A null layout means every component is placed by its own setBounds. Moving a field
			// means editing its rectangle.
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
			jPanel.add(getListLab(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJLabel9(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getListinoTf(), null);
			jPanel.add(getJComboBox3(), null);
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
			jPanel.add(jLabel17, null);
			jPanel.add(jLabel7, null);
			jPanel.add(getJTextField16(), null);
			jPanel.add(getJTextField17(), null);
			jPanel.add(getJTextField18(), null);
			// The header strip holds the title, the hidden operation field and the save, delete
			// and exit buttons.
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJScrollPane(), null);
			jPanel.add(jLabel15, null);
			jPanel.add(getJTextField19(), null);
			jPanel.add(getJButton11(), null);
			jPanel.add(jLabel18, null);
			jPanel.add(getJTextField20(), null);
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
			// The tabbed pane fills the content pane's CENTER, where BorderLayout sets its final
			// size and position.
			jTabbedPane.setSize(790, 530);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0, 35);
			// Choosing the list tab clears the form back to insert mode. The listener is added
			// after both tabs, so building them does not trigger it.
			jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) {
					if (jTabbedPane.getSelectedIndex()==0)
					{
						azzeraCampi();
					}
				}
			});
		}
		return jTabbedPane;
	}

	
	/**
	 * Runs one operation chosen by op and reports the outcome in jLabel6. INSERT and UPDATE go
	 * ahead only when MyUtility.CheckReservationPeriod accepts the room and dates. Numeric
	 * arguments are joined into the SQL without quotes, so callers must pass SQL number literals;
	 * dates are quoted, and note and preparazione pass through setSqlString. Any other op builds
	 * no command, clears the label and returns false. It returns true only when the command ran
	 * without error.
	 */
	public boolean saveReservation
	(
			String op, String id, String agenzia, String idcusto, String idrooms,String idstate,String date,
			String dstart, String dend, String idservices, String idpay, String nrad, String nrad1,
			String nrad2, String nrch, String nrch1, String nrch2, String nrnopaych, String payd,
			String note,String pricelist,String preparazione
	)
	{
		boolean saved = false;
		String retValue = "";
		String cmd="";
		
		if (op.equals("INSERT"))
		{
			// A new reservation passes a null id to the period check. An update passes its own id.
			if (MyUtility.CheckReservationPeriod ("ATTUALI", null, idrooms, dstart, dend  ))
			{
				// The new id is one more than the largest idreservation found in reservation,
				// sto_reservation and schedanotifica. For example, maxima of 40, 42 and 41 give
				// 43. Each empty table counts as 1, so the first reservation gets id 2.
				cmd =  "insert into reservation values (COALESCE(" +
						"(SELECT max(m)+1 FROM (SELECT coalesce(MAX(idreservation), 1) as m FROM reservation " +
						"UNION SELECT coalesce(MAX(idreservation),1) as m FROM sto_reservation " +
						"UNION SELECT coalesce(MAX(idreservation), 1) as m FROM schedanotifica where idreservation!='')), 1), "+
						agenzia+", "+idcusto+", "+idrooms+", "+idstate+", '"+date+"', '"+dstart+"', '"+dend+"', "+idservices+", "+idpay+", "+
						nrad+", "+nrad1+", "+nrad2+", "+nrch+", "+nrch1+", "+nrch2+", "+nrnopaych+", "+payd+", '"+MyUtility.setSqlString(note)+"', "+pricelist+", '"+MyUtility.setSqlString(preparazione)+"')";
			}
			else
			{
				retValue = MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE");
			}
		}
		
		if (op.equals("UPDATE"))
		{
			// update reservation;
			if (MyUtility.CheckReservationPeriod ("ATTUALI", id, idrooms, dstart, dend))
			{
				// The row is located by the stanza field captured at load time, not by idrooms.
				// This lets an edit move the stay to a different room.
				cmd =  "update reservation set idagenzia="+agenzia+
						",idcustomer="+idcusto+",idrooms="+idrooms+",idstate="+idstate+",date='"+date+
						"',startd='"+dstart+"',endd='"+dend+"',idservices="+idservices+",idpayment="+idpay+
						",nr_adult="+nrad+",nr_adult1="+nrad1+",nr_adult2="+nrad2+",nr_child="+nrch+",nr_child1="+nrch1+
						",nr_child2="+nrch2+",nr_nopaychild="+nrnopaych+",prepayd="+payd+
						", note='"+MyUtility.setSqlString(note)+"',pricelist_id="+pricelist +",preparazione='"+MyUtility.setSqlString(preparazione)+
						"' where idreservation="+id + " and idrooms="+stanza;
			}
			else
			{
				retValue = MyUtility.getLanguage("Periodo di prenotazione NON DISPONIBILE");
			}
		}
		if (op.equals("DELETE"))
		{
			// Two statements in one command remove every room row of the reservation and its
			// notification cards. No period check applies.
			cmd = "delete from reservation where idreservation="+id+";";
			cmd+= "delete from schedanotifica where idreservation="+id+";";
		}
		if (!cmd.equals(""))
		{
			// execute returns true when the command failed, so the success message is the else
			// branch.
			boolean error = MySqlite.getMySqlite().execute(cmd);
			
			if (error)
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else
			{
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
		}

		// The message and the list refresh happen even when no command was built.
		jLabel6.setText(retValue);
		updateTable();
		
		return saved;
	}
	
	/**
	 * Copies the shared reservation data (agency, customer, state, booking date, services,
	 * payment, person counts, advance, note, price list, preparation) to every other room row with
	 * the same id. Dates and room are left alone. Only UPDATE builds a command; for INSERT nothing
	 * runs and false is returned.
	 */
	public boolean saveModificheComuni
	(
			String op, String id, String agenzia, String idcusto, String idrooms,
			String idstate,String date,
			String idservices, String idpay, String nrad, String nrad1,
			String nrad2, String nrch, String nrch1, String nrch2, String nrnopaych, String payd,
			String note,String pricelist,String preparazione
	)
	{
		boolean saved = false;
		String retValue = "";
		String cmd="";
		
		if (op.equals("UPDATE"))
		{
			// "idrooms!=" skips the row saveReservation has just written and targets only the
			// sibling rooms.
			cmd =  "update reservation set idagenzia="+agenzia+
					",idcustomer="+idcusto+",idstate="+idstate+",date='"+date+
					"',idservices="+idservices+",idpayment="+idpay+
					",nr_adult="+nrad+",nr_adult1="+nrad1+",nr_adult2="+nrad2+",nr_child="+nrch+",nr_child1="+nrch1+
					",nr_child2="+nrch2+",nr_nopaychild="+nrnopaych+",prepayd="+payd+
					", note='"+MyUtility.setSqlString(note)+"',pricelist_id="+ pricelist+
					",preparazione='"+MyUtility.setSqlString(preparazione)+
					"' where idreservation="+id +
					" and idrooms!="+idrooms;
		}
		if (!cmd.equals(""))
		{
			boolean error = MySqlite.getMySqlite().execute(cmd);
			
			if (error)
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else
			{
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
		}

		// Without a command the label is left untouched, so the message set by saveReservation
		// stays visible.
		if (!cmd.equals(""))
			jLabel6.setText(retValue);
		updateTable();
		
		return saved;
	}
	
	/**
	 * Joins two pieces of the same reservation and room when one starts exactly where the other
	 * ends. It finds the piece with the smallest end by string comparison, then looks for another
	 * piece starting on that end. For pieces A (s1 to d) and B (d to e2), A becomes s1 to e2 and B
	 * is deleted. It merges at most one pair per call, so three adjoining pieces leave two after
	 * one call. The return is always empty.
	 */
	private String compattaReservation(String id,String room)
	{
		String retValue = "";
		String cmd = "";
		// controllo pulizia tabella in soggiorni consecutivi
		cmd = "SELECT startd, endd FROM reservation WHERE idreservation="+id+" AND idrooms="+room+";";

		if (!cmd.equals(""))
		{
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// A single row has nothing to merge.
			if (MySqlite.getRowCount(rSet) > 1)
			{
				// endmin and primopezzo track the earliest-ending piece; ties keep the first row
				// found.
				String endmin = MySqlite.getCharFieldValue(rSet, 0, 1);
				int primopezzo = 0;
				for(int i=1; i<MySqlite.getRowCount(rSet);i++)
				{
					if (endmin.compareTo(MySqlite.getCharFieldValue(rSet, i, 1))>0)
					{
						endmin = MySqlite.getCharFieldValue(rSet, i, 1);
						primopezzo = i;
					}
				}
				// The earliest-ending piece itself is skipped, so it is never matched against its
				// own start.
				for(int i=0; i<MySqlite.getRowCount(rSet);i++)
				{
					if (i!=primopezzo)
					{
						if (endmin.equals(MySqlite.getCharFieldValue(rSet, i, 0)))
						{
							// First the earliest piece is extended to the later piece's end, and
							// then the later piece, identified by its start, is deleted.
							cmd  = "UPDATE reservation SET endd='"+MySqlite.getCharFieldValue(rSet, i, 1)+"' WHERE idreservation="+id+" AND idrooms="+room+" AND startd='"+MySqlite.getCharFieldValue(rSet, primopezzo, 0)+"'; ";
							cmd += "DELETE FROM reservation WHERE idreservation="+id+" AND idrooms="+room+" AND startd='"+MySqlite.getCharFieldValue(rSet, i, 0)+"';";
							// Both statements run in one transaction, and the method returns after
							// the first merge.
							MySqlite.getMySqlite().executeTransaction(cmd);
							return retValue;
						}
					}
				}
			}
		}
		
		return retValue;
	}

	public void updateTable()
	{
		// Re-runs the list query. jTableScrollPanel must already exist, which initialize ensures.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO);
	}

	/**
	 * Loads a reservation into the form. id is "code" or "code room". Only op "UPDATE" builds a
	 * query; any other op just stores op in the hidden field. It fills the fields from the first
	 * matching row, locks dates shared with other room pieces, then loads the advance receipt and
	 * the room's price list name. The return is always empty.
	 */
	public String getReservation(String op, String id)
	{
		String retValue = "";
		String cmd = "";
		String[] spezz = id.split(" ");
		String idres = spezz[0];
		String room = "";
		if (spezz.length>1)
		{
			room=spezz[1];
		}
		
		// The hidden field decides what the save button will ask saveReservation to do.
		jTextField8.setText(op);
		if (op.equals("UPDATE"))
		{
			// Column order matters for the fills below: 0 code, 1–2 agency id and name, 3–4
			// customer id and name, 5–6 room and description, 7 state, 8 booking date, 9–10 start
			// and end, 11 services, 12 preparation, 13–19 the seven person counts, 20 prepayd, 21
			// note.
			cmd = "SELECT r.idreservation, r.idagenzia, a.sname||' '||a.name, r.idcustomer, c.sname||' '||c.name, r.idrooms, o.description, "+
					"r.idstate, r.date, r.startd, r.endd, r.idservices, r.preparazione, r.nr_adult, r.nr_adult1, r.nr_adult2, r.nr_child, r.nr_child1, "+
					"r.nr_child2, r.nr_nopaychild, r.prepayd, r.note FROM reservation as r LEFT JOIN customer as a ON r.idagenzia=a.idcustomer "+
					"LEFT JOIN customer as c ON r.idcustomer=c.idcustomer LEFT JOIN rooms as o ON r.idrooms=o.no "+
					"WHERE idreservation="+idres+" ";
			// The room condition is added only when a second token was supplied. Without it, the
			// first row of any room of that reservation is shown.
			if (room!="")
				cmd += "and r.idrooms="+room;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("PRENOTAZIONE"));
			jButton2.setEnabled(true);
			jButton.setEnabled(true);
		}

		if (!cmd.equals(""))
		{
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// Only row 0 is used even if the query matched several pieces.
			if (MySqlite.getRowCount(rSet)>0)
			{
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));

				jTextField10.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				jTextField12.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
				jTextField11.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				jTextField13.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				// Kept so saveReservation can still find this row after the room field changes.
				stanza=MySqlite.getCharFieldValue(rSet, 0, 5);
				jTextField14.setText(stanza);
				jTextField15.setText(MySqlite.getCharFieldValue(rSet, 0, 6));
				// The state combo and the services combo are positioned by the stored ids through
				// setSelectedItemCode.
				jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 7));
				jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 8)));
				// The raw stored dates are kept for restoring after a failed save. The fields show
				// the same MyUtility.getData call that the save applies in the other direction.
				startdate = MySqlite.getCharFieldValue(rSet, 0, 9);
				enddate = MySqlite.getCharFieldValue(rSet, 0, 10);
				jTextField2.setText(MyUtility.getData(startdate));
				jTextField3.setText(MyUtility.getData(enddate));
				jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 11));
				jComboBox3.setSelectedItem(MySqlite.getCharFieldValue(rSet, 0, 12));
				jTextField4.setText(""+MySqlite.getIntFieldValue(rSet, 0, 13));
				jTextField7.setText(""+MySqlite.getIntFieldValue(rSet, 0, 14));
				jTextField16.setText(""+MySqlite.getIntFieldValue(rSet, 0, 15));
				jTextField6.setText(""+MySqlite.getIntFieldValue(rSet, 0, 16));
				jTextField17.setText(""+MySqlite.getIntFieldValue(rSet, 0, 17));
				jTextField18.setText(""+MySqlite.getIntFieldValue(rSet, 0, 18));
				jTextField5.setText(""+MySqlite.getIntFieldValue(rSet, 0, 19));
				jTextField9.setText(""+MySqlite.getFloatFieldValue(rSet, 0, 20));
				jTextArea.setText(MySqlite.getCharFieldValue(rSet, 0, 21));
				
				// le date che coincidono con altri pezzi della stessa prenotazione non sono modificabili
				cmd = "SELECT idreservation, idrooms, startd, endd FROM reservation WHERE idreservation="+idres+" AND idrooms !="+room;
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowCount(rSet)>0)
				{
					boolean inizio = false;
					boolean fine = false;
					for(int i=0;i<MySqlite.getRowCount(rSet);i++)
					{
						if (!inizio)
							inizio=jTextField2.getText().equals(MyUtility.getData(MySqlite.getCharFieldValue(rSet,i,3)));
						if (!fine)
							fine=jTextField3.getText().equals(MyUtility.getData(MySqlite.getCharFieldValue(rSet,i,2)));
					}
					jTextField2.setEditable(!inizio);
					jButton3.setEnabled(!inizio);
					jTextField3.setEditable(!fine);
					jButton4.setEnabled(!fine);
				}
				
				// The advance receipt is the sto_document of type ANTICIPO for this code. Without
				// one, the amount shows 0.00 and the receipt number is blank.
				cmd = "SELECT total, numric FROM sto_document WHERE idreservation="+idres+" AND typedoc ='ANTICIPO'";
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowCount(rSet)>0)
				{
					jTextField19.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
					jTextField20.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				}
				else
				{
					jTextField19.setText("0.00");
					jTextField20.setText("");
				}
				
				//Gestione Listino Prezzi
				String ntg = jTextField14.getText();
				// Price list name of the chosen room through a left join. No name shows
				// "Automatico".
				String prices = MyUtility.getValue("p.name", "rooms r LEFT JOIN pricelist p ON r.pricelist_id = p.id", "r.no="+ntg);
				if(prices == null || prices.equals("")){
					prices = "Automatico";
				}
				listino_tf.setText(prices);
				System.out.println(prices);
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
		if (jLabel == null) {
			jLabel = new JLabel();
			// Insert-mode title. getReservation replaces it for edits and azzeraCampi restores it.
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("PRENOTAZIONE"));
			jLabel.setBounds(new Rectangle(5, 5, 450, 30));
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
			jLabel1.setBounds(20, 65, 100, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice")+":");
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
			jLabel2.setBounds(20, 135, 100, 25);
			jLabel2.setText(MyUtility.getLanguage("Cliente")+":");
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
			jLabel3.setBounds(20, 205, 100, 25);
			jLabel3.setText(MyUtility.getLanguage("Stato")+":");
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
			jLabel4.setBounds(20, 265, 130, 25);
			jLabel4.setText(MyUtility.getLanguage("Data prenotazione")+":");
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
			jLabel5.setBounds(20, 300, 130, 25);
			jLabel5.setText(MyUtility.getLanguage("Inizio Soggiorno")+":");
		}
		return jLabel5;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(610, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			// The external listener is registered before the save logic below.
			jButton.addActionListener(this.actl);
			jButton.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e) {
					// controllaCampi returns one line per problem. Empty means the form may be
					// saved.
					String error = controllaCampi();
					if (error.equals("")) {
						
						String age = jTextField10.getText();
						String cli = jTextField11.getText();
						String sta = jTextField14.getText();
						String prep = "";
						if(jComboBox3.getSelectedItem() != null){
							prep = jComboBox3.getSelectedItem().toString();
						}
						// Price list id comes from the chosen room's row, falling back to
						// DEFAULT_LISTINOPREZZI when null or empty.
						String list = MySqlite.getMySqlite().getValue("pricelist_id", "rooms", "no = "+sta);
						
						if(list == null || list.equals("")){
							list = DEFAULT_LISTINOPREZZI;
						}
						
						String codice = jTextField.getText();
						
						if(!prep.equals("")){
							// A typed preparation text is added to the PREPARAZIONE group of
							// element unless an identical description exists. The combo reads that
							// group only when it is built.
							MyUtility.insertIfNotExists("element", "gruppo='PREPARAZIONE' and descrizione='"+MyUtility.setSqlString(prep)+"'", "'"+MyUtility.setSqlString(MyUtility.getPreparazioneCode(prep))+"','PREPARAZIONE','"+MyUtility.setSqlString(prep)+"'");
						}
						
						// Person counts map as follows: fields 4, 7 and 16 are nr_adult, nr_adult1
						// and nr_adult2; fields 6, 17 and 18 are nr_child, nr_child1 and
						// nr_child2; field 5 is nr_nopaychild.
						boolean valore = saveReservation
						(
								jTextField8.getText(), codice, age, cli, 
								sta, jComboBox1.getSelectedItemCode(),
								MyUtility.getData(jTextField1.getText()),
								MyUtility.getData(jTextField2.getText()),
								MyUtility.getData(jTextField3.getText()),
								jComboBox2.getSelectedItemCode(),
								DEFAULT_PAGAMENTO, jTextField4.getText(), jTextField7.getText(), jTextField16.getText(),
								jTextField6.getText(), jTextField17.getText(), jTextField18.getText(),jTextField5.getText(), 
								jTextField9.getText(),jTextArea.getText(),list,prep
						);
						
						// After an insert the new code is read back as max(idreservation). The
						// insert chose one more than every known id, so this is the row just
						// written.
						if (jTextField8.getText().equals("INSERT"))
						{
							codice = MyUtility.getValue("max(idreservation)", "reservation", "1=1");
						}
						
						// On failure the date fields go back to the values loaded for the row,
						// which are empty for a new one.
						if(valore == false){
							MyUtility.MsgBox(0, MyUtility.getLanguage("Attenzione prenotazione non salvata"), MyUtility.getLanguage("Prenotazione"));
							jTextField2.setText(MyUtility.getData(startdate));
							jTextField3.setText(MyUtility.getData(enddate));

						}else{
						
							// Shared fields are copied to sibling rooms, and adjoining pieces in
							// this room are then joined.
							valore = saveModificheComuni
							(
								jTextField8.getText(), codice, age, cli, 
								sta, jComboBox1.getSelectedItemCode(),
								MyUtility.getData(jTextField1.getText()),
								jComboBox2.getSelectedItemCode(),
								DEFAULT_PAGAMENTO, jTextField4.getText(), jTextField7.getText(), jTextField16.getText(),
								jTextField6.getText(), jTextField17.getText(), jTextField18.getText(),jTextField5.getText(),
								jTextField9.getText(),jTextArea.getText(),list,prep
							);

							compattaReservation(codice,sta);
							jButton6.setEnabled(true);
							jButton7.setEnabled(true);
							jButton11.setEnabled(true);
							// Save is disabled after success so a second click cannot insert again
							// with the op still "INSERT". Loading a row or returning to the list
							// re-enables it.
							jButton.setEnabled(false);
							jTextField.setText(codice);
						}
					}else{
						MyUtility.MsgBox(0, error, "Errore");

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
			jButton1.setBounds(720, 5, 50, 30);
			System.out.println(actl);
			jButton1.addActionListener(this.actl);
			jButton1.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent e) {
					// Opened from the tabellone (databellone set), exit closes the frame.
					// Otherwise it shows the list tab, whose listener clears the form.
					if (databellone)
					{
						try
						{
							// A vetoing listener makes setClosed throw; the trace is printed and
							// the frame stays open.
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
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(665, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Enabled only once a reservation is loaded, by a double click or getReservation.
			jButton2.setEnabled(false);
			jButton2.addActionListener(this.actl);
			jButton2.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e) {
					// Deletion goes ahead only when the confirmation dialog returns 0.
					if (MyUtility.MsgBox(1, "Sei sicuro di voler cancellare la prenotazione ?", "Cancellazione Prenotazione") == 0) 
					{
						// Counts this reservation's notification cards whose nr differs from the
						// highest nr among cards dated this year. Only a count of 0 allows
						// deletion.
						String nrschede=MyUtility.getValue("count(*)", "schedanotifica", "idreservation="+jTextField.getText()+" and nr != (SELECT MAX(nr) FROM schedanotifica WHERE datascheda LIKE '"+year+"');");
						//principale pezzo di codice che controlla l'esistenza di schede notifica con idreservation codice
						if (Integer.parseInt(nrschede)==0)
						{
							// For DELETE only the id is used; the other arguments are
							// placeholders. A successful delete returns to the list.
							if (saveReservation("DELETE", jTextField.getText(),
									"","","","","","","","","","",
									"","","","","","","","","",""))
								jTabbedPane.setSelectedIndex(0);
						}
						else
							MyUtility.MsgBox(0, "Prenotazione NON eliminata, ci sono Schede Caricate per la prenotazione!", "Cancellazione annullata");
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
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(120, 65, 60, 25);
			// The code is shown only; it is set by getReservation or after a save.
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
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(150, 265, 80, 25);
			// Defaults to today, converted with MyUtility.getData from MyUtility.salvaOggi.
			jTextField1.setText(MyUtility.getData(MyUtility.salvaOggi()));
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
		if (jComboBox1 == null) {
			jComboBox1 = new MyComboBox();
			jComboBox1.setBounds(120, 205, 258, 25);
			// Filled with state id and name pairs of idstate_class_id=1 ordered by name. The save
			// reads the selected id back with getSelectedItemCode.
			MyUtility.riempiMyCombo("SELECT idstate, name FROM state WHERE idstate_class_id=1 ORDER BY name ASC", jComboBox1);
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
			jTextField2.setBounds(150, 300, 80, 25);
			// Not typeable; the picker button writes the start date.
			jTextField2.setEditable(false);
		}
		return jTextField2;
	}
	
	public void setDaTabellone(boolean bool)
	{
		// Lets the opener mark the frame as opened from the tabellone, which changes the exit
		// button.
		this.databellone = bool;
	}
	
	public void setjTextField1(String text){
		this.jTextField1.setText(text);
	}
	
	public void setjTextField2(String text){
		// Presets the start date and disables both the field and its picker, so the caller's date
		// cannot be changed here. setjTextField3 does the same for the end date.
		this.jTextField2.setText(text);
		this.jTextField2.setEnabled(false);
		this.jButton3.setEnabled(false);
	}
	
	public void setjTextField3(String text){
		this.jTextField3.setText(text);
		this.jTextField3.setEnabled(false);
		this.jButton4.setEnabled(false);
	}
	
	public void setTabbed(int tab){
		this.jTabbedPane.setSelectedIndex(tab);
	}
	
	/**
	 * Presets the room number, reads its description from rooms and makes both read-only.
	 */
	public void setStanza(int ntg){
		this.jTextField14.setText(String.valueOf(ntg));
		this.jTextField15.setText(MyUtility.getValue("description", "rooms", "no="+ntg));
		this.jTextField14.setEditable(false);
		this.jTextField15.setEditable(false);
	}
	
	public void setPrenotata(int ntg){
		// Selects the state by list position, not by id as getReservation does.
		this.jComboBox1.setSelectedIndex(ntg);
	}

	/**
	 * This method initializes jComboBox2	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(555, 100, 200, 25);
			// Services are filled as id and name pairs ordered by name.
			MyUtility.riempiMyCombo("SELECT id, name FROM services ORDER BY name ASC", jComboBox2);
		}
		return jComboBox2;
	}

	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			// Status line for save, delete and room-search messages.
			jLabel6.setBounds(5, 480, 775, 20);
			jLabel6.setText( "" );
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER );
		}
		return jLabel6;
	}

	private JLabel getJLabel7() {
		return jLabel7;
	}

	private JLabel getListLab(){
		if(list_lab == null){
			list_lab = new JLabel();
			list_lab.setBounds(405, 65, 150, 25);
			list_lab.setText(MyUtility.getLanguage("Listino")+":");
		}
		return list_lab;
	}
	
	/**
	 * This method initializes jLabel8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setBounds(405, 100, 150, 25);
			jLabel8.setText(MyUtility.getLanguage("Servizi")+":");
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
			jLabel9.setBounds(405, 135, 150, 25);
			jLabel9.setText(MyUtility.getLanguage("Preparazione Stanza")+":");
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
			jTextField3.setBounds(150, 335, 80, 25);
			jTextField3.setEditable(false);
		}
		return jTextField3;
	}
	
	private JTextField getListinoTf(){
		if(listino_tf == null){
			listino_tf = new JTextField();
			// Display only: the price list name follows the room and is never typed.
			listino_tf.setEnabled(false);
			listino_tf.setEditable(false);
			listino_tf.setBounds(555, 65, 200, 25);
		}
		return listino_tf;
	}

	/**
	 * This method initializes jComboBox3	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox3() {
		if (jComboBox3 == null) {
			jComboBox3 = new JComboBox();
			jComboBox3.setBounds(555, 135, 200, 25);
			// Editable, so a new preparation can be typed. The save button then stores it in
			// element.
			jComboBox3.setEditable(true);
			MyUtility.loadComboBox("SELECT descrizione FROM element WHERE gruppo='PREPARAZIONE' ORDER BY descrizione ASC", jComboBox3);
			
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
			jLabel10.setBounds(405, 170, 150, 25);
			jLabel10.setText(MyUtility.getLanguage("Numero adulti")+":");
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
			jLabel11.setBounds(405, 240, 150, 25);
			jLabel11.setText(MyUtility.getLanguage("Nr. bambini non paganti")+":");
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
			jLabel12.setBounds(405, 205, 150, 25);
			jLabel12.setText(MyUtility.getLanguage("Nr. bambini paganti")+":");
		}
		return jLabel12;
	}

	/**
	 * This method initializes jLabel13	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel13() {
		if (jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setBounds(405, 345, 80, 25);
			jLabel13.setText(MyUtility.getLanguage("Note")+":");
		}
		return jLabel13;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(555, 170, 50, 25);
			// Person count fields start at "0" so controllaCampi finds integers. At least one must
			// be above zero.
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
			jTextField5.setBounds(555, 240, 50, 25);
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
			jTextField6.setBounds(555, 205, 50, 25);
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
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			// Hidden field carrying the current operation. Its text, not a Java field, selects
			// INSERT or UPDATE when saving.
			jTextField8.setText("INSERT");
			jTextField8.setBounds(new Rectangle(501, 9, 72, 22));
			jTextField8.setVisible(false);
		}
		return jTextField8;
	}

	/**
	 * This method initializes jLabel14	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel14() {
		if (jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setBounds(20, 170, 100, 25);
			jLabel14.setText(MyUtility.getLanguage("Stanza")+":");
		}
		return jLabel14;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(230, 300, 50, 25);
			jButton3.setText("<<");
			jButton3.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e) {
					// Opens the date chooser and closes it after the choice. An empty selected
					// year means nothing was chosen and leaves the field unchanged; otherwise it
					// writes day/month/year joined by slashes. The other two pickers work the same
					// way.
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
					jTextField2.setText(date1.getSelectedDay().toString()+"/"+
                            date1.getSelectedMonth().toString()+"/"+
                            date1.getSelectedYear().toString());
				    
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
			jButton4.setBounds(230, 335, 50, 25);
			jButton4.setText("<<");
			jButton4.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e) {
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
						jTextField3.setText(date1.getSelectedDay().toString()+"/"+
                            date1.getSelectedMonth().toString()+"/"+
                            date1.getSelectedYear().toString());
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
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(230, 265, 50, 25);
			jButton5.setText("<<");
			jButton5.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e) {
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
						jTextField1.setText(date1.getSelectedDay().toString()+"/"+
                            date1.getSelectedMonth().toString()+"/"+
                            date1.getSelectedYear().toString());
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jLabel16	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel16() {
		if (jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setBounds(20, 100, 100, 25);
			jLabel16.setText(MyUtility.getLanguage("Agenzia")+":");
		}
		return jLabel16;
	}

	/**
	 * This method initializes jTextField9	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			jTextField9.setBounds(525, 275, 70, 25);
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
			jTextField10.setBounds(120, 100, 50, 25);
			// Default agency id, paired with the "No Agenzia" name. azzeraCampi restores both.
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
			jTextField11.setBounds(120, 135, 50, 25);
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
			jButton8.setBounds(350, 100, 28, 25);
			jButton8.setIcon(new ImageIcon("./images/select.png"));
			jButton8.setToolTipText(MyUtility.getLanguage("Seleziona agenzia"));
			jButton8.addActionListener(new ActionListener()
			{				
				public void actionPerformed(ActionEvent e) {
					// MyRicerca takes six search-field pairs; the last three are blank.
					String[][]field = {{"idcustomer","Id"},{"name","Nome"},{"sname","Cognome"},{"","",},{"","",},{"","",}};
					String campiDaVisualizzare = "idcustomer as 'Id', name||' '||sname as 'Agenzia', date_of_birth as 'Nato il', city as 'Città', tel as 'Tel'";
					String agenziaselezionata = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Ricerca dati", field, "customer", "customer_type_id=3", campiDaVisualizzare);
					// The dialog result is split on "±". Fewer than two parts, as when nothing was
					// chosen, changes nothing.
					String[] agenziaVector = agenziaselezionata.split("±");
					if (agenziaVector.length>1)
					{
						jTextField10.setText(agenziaVector[0]);
						jTextField12.setText(agenziaVector[1]);
					}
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
			jTextField12.setBounds(170, 100, 180, 25);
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
			jTextField13.setBounds(170, 135, 180, 25);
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
			jButton9.setBounds(350, 135, 28, 25);
			jButton9.setIcon(new ImageIcon("./images/select.png"));
			jButton9.setToolTipText(MyUtility.getLanguage("Seleziona cliente"));
			jButton9.addActionListener(new ActionListener()
			{				
				public void actionPerformed(ActionEvent e) {
					// Opens the customer frame in selection mode, where it writes the chosen id
					// and name straight into this form's customer fields. Customers with
					// customer_type_id 3, the ones the agency search lists, are left out.
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
	                exampleAction.actionPerformed(e);
	                Customer cust = (Customer) exampleAction.internalFrame;
	                cust.setModeSelezione(jTextField11,jTextField13);
	                cust.setWhereParameter(" AND customer_type_id!=3 ");
	                cust.aggiornaElenco();
				}
			});
		}
		return jButton9;
	}

	/**
	 * This method initializes jButton10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton10() {
		if (jButton10 == null) {
			jButton10 = new JButton();
			jButton10.setBounds(350, 170, 28, 25);
			jButton10.setIcon(new ImageIcon("./images/select.png"));
			jButton10.setToolTipText(MyUtility.getLanguage("Seleziona stanza"));
			jButton10.addActionListener(new ActionListener()
			{				
				public void actionPerformed(ActionEvent e) {
					String[][]field = {{"no","Nr"},{"description","Descrizione"},{"available","Libera"},{"","",},{"","",},{"","",}};
					String campiDaVisualizzare = "no as 'Nr', description as 'Descrizione', available as 'Libera'";
					
					// Free rooms depend on the stay, so both dates must be set first.
					if (!jTextField2.getText().equals("")&&!jTextField3.getText().equals(""))
					{
						String startd = MyUtility.getData(jTextField2.getText());
						String endd = MyUtility.getData(jTextField3.getText());
						
						// A room counts as occupied when a reservation lies inside the stay,
						// covers it, or overlaps its end or its start. A stay from S to E does not
						// clash with a booking ending exactly on S, because every condition needs
						// that booking's end to pass S. So a checkout day can be another guest's
						// arrival.
						String stanze_occ = "(select idrooms from reservation where ((startd>='"+startd+"' and endd<='"+endd+"') " +
								"or (startd<='"+startd+"' and endd>='"+endd+"') or (startd<'"+endd+"' and endd>='"+endd+"') or (startd<='"+startd+"' and endd>'"+startd+"')) ";
						
						// When editing, the reservation's own rows are ignored so its current room
						// can be chosen again.
						if (!jTextField.getText().equals(""))
							stanze_occ = stanze_occ + " and idreservation!="+jTextField.getText();
						stanze_occ = stanze_occ+")";

						String clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Ricerca dati", field, "rooms", "no not in "+stanze_occ+" order by no", campiDaVisualizzare);
						String[] clienteVector = clienteselezionato.split("±");
						if (clienteVector.length>1)
						{
							jTextField14.setText(clienteVector[0]);
							jTextField15.setText(clienteVector[1]);
							String ntg = jTextField14.getText();
							// Choosing a room also refreshes the price list name, as
							// getReservation does.
							String prices = MyUtility.getValue("p.name", "rooms r LEFT JOIN pricelist p ON r.pricelist_id = p.id", "r.no="+ntg);
							if(prices == null || prices.equals(""))
								prices = "Automatico";
							listino_tf.setText(prices);
						}
					}
					else
					{
						jLabel6.setText(MyUtility.getLanguage("Attento! Occorre riempire i campi data"));
					}
				}
			});
		}
		return jButton10;
	}

	/**
	 * This method initializes jTextField14	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField14() {
		if (jTextField14 == null) {
			jTextField14 = new JTextField();
			jTextField14.setBounds(120, 170, 50, 25);
			jTextField14.setEditable(false);
		}
		return jTextField14;
	}

	/**
	 * This method initializes jTextField15	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField15() {
		if (jTextField15 == null) {
			jTextField15 = new JTextField();
			jTextField15.setBounds(170, 170, 180, 25);
			jTextField15.setEditable(false);
		}
		return jTextField15;
	}
	

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setWrapStyleWord(true);	// a capo mantenendo le parole intere se vanno a capo
			jTextArea.setLineWrap(true); 		// a capo a fine riga
		}
		return jTextArea;
	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setBounds(150, 400, 140, 50);
			jButton6.setText("Scheda di notifica");
			jButton6.setEnabled(false);
			jButton6.setIcon(new ImageIcon("./images/menu/ico-schedenotifica.png"));
			jButton6.setVerticalTextPosition(SwingConstants.BOTTOM );
			jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton6.addActionListener(new ActionListener()
			{				
				public void actionPerformed(ActionEvent e) {
					// Every person count must parse as an integer before the card is opened.
					// Otherwise the sum below would throw.
					if (!isIntero(jTextField4.getText())||!isIntero(jTextField7.getText())||!isIntero(jTextField16.getText())||
					!isIntero(jTextField6.getText())||!isIntero(jTextField17.getText())||
					!isIntero(jTextField18.getText())||!isIntero(jTextField5.getText()))
					{
						MyUtility.MsgBox(0, "Verificare il numero di persone", "Errore");
						return;
					}
					// Opens or brings up the notification-card frame through the desktop action
					// and takes its frame.
					MyDesktop.SampleAction sa =  MyUtility.getSampleAction("valrera", "SchedaNotifica");
					sa.actionPerformed(e);
					SchedaNotifica sch = (SchedaNotifica)sa.internalFrame;

					// Counts cards already linked to this reservation code.
					String nrschede=MyUtility.getValue("count(*)", "schedanotifica", "idreservation='"+jTextField.getText()+"'");
					System.out.println("Nr. Schede di Notifica: "+nrschede);
					int nrpersone=0;
					// Total guests across the seven counts. For example, 2 adults and 1 paying
					// child give 3.
					nrpersone = Integer.parseInt(jTextField4.getText())+
								Integer.parseInt(jTextField7.getText())+
								Integer.parseInt(jTextField16.getText())+
								Integer.parseInt(jTextField6.getText())+
								Integer.parseInt(jTextField17.getText())+
								Integer.parseInt(jTextField18.getText())+
								Integer.parseInt(jTextField5.getText());
					System.out.println("Nr. persone: "+nrpersone);
					//controllo se non ci siano già schede di notifica presenti
					
					if (nrschede.equals("0"))
					{
						// With no card yet, the customer id and name are passed in. Otherwise the
						// existing cards are loaded with the names left blank.
						sch.setDataFromExtern(jTextField.getText(), jTextField11.getText(), jTextField13.getText(), nrpersone+"");
					}
					else
					{
						sch.getDataFromExtern(jTextField.getText(), "", "", nrpersone+"");
					}
					
					// The reservation frame closes once the card frame has its data.
					dispose();
				}
			});			
		}
		return jButton6;
	}

	/**
	 * This method initializes jButton7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton7() {
		if (jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setBounds(595, 275, 50, 25);
			jButton7.setIcon(new ImageIcon("./images/salva.png"));
			jButton7.setEnabled(false);
			jButton7.addActionListener(new ActionListener()
			{				
				public void actionPerformed(ActionEvent e) {
					// Prints the confirmation for the current code. The button is enabled only
					// after a successful save.
					StampaConfermaPrenotazione scp = new StampaConfermaPrenotazione();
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
			// Fields 7 and 16 sit on the adult row beside field 4, and fields 17 and 18 sit on the
			// child row beside field 6.
			jTextField7.setBounds(new Rectangle(610, 170, 50, 25));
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
			jTextField16.setBounds(new Rectangle(665, 170, 50, 25));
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
			jTextField17.setBounds(new Rectangle(610, 205, 50, 25));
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
			jTextField18.setBounds(new Rectangle(665, 205, 50, 25));
			jTextField18.setText("0");
		}
		return jTextField18;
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
			// The header strip spans the panel width and is drawn with a lowered etched border.
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField8(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			
		}
		return jPanel1;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(485, 345, 270, 120));
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}
	
	/**
	 * Puts the form back into insert mode: clears the code, dates and customer; sets the counts to
	 * 0 and the amounts to 0.00; sets the agency default and booking date to today; clears the
	 * saved stanza and dates; and disables the delete, card, print and advance buttons. Combo
	 * selections, the room's price list name and the date fields' editability are not reset.
	 */
	private void azzeraCampi()
	{
		jTextField.setText("");
		jTextField1.setText(MyUtility.Today());
		jTextField2.setText("");
		jTextField3.setText("");
		jTextField4.setText("0");
		jTextField5.setText("");
		jTextField6.setText("0");
		jTextField7.setText("0");
		jTextField17.setText("0");
		jTextField16.setText("0");
		jTextField18.setText("0");
		jTextField5.setText("0");
		jTextArea.setText("");
		jTextField8.setText("INSERT");
		jButton2.setEnabled(false);
		jButton.setEnabled(true);
		jLabel.setText("INSERIMENTO PRENOTAZIONE");
		jLabel6.setText("");
		jTextField20.setText("");
		jTextField19.setText("0.00");
		jTextField9.setText("0.00");
		jTextField10.setText("1000");
		jTextField12.setText("No Agenzia");
		jTextField11.setText("");
		jTextField13.setText("");
		jTextField14.setText("");
		jTextField15.setText("");
		stanza = "0";
		startdate = "";
		enddate = "";
		jButton6.setEnabled(false);
		jButton7.setEnabled(false);
		jButton11.setEnabled(false);
	}
	
	/**
	 * Builds one message line per problem: missing customer, room, any of the three dates, bad
	 * person counts or deposit. Each check adds its own line, so several problems show together.
	 */
	private String controllaCampi()
	{
		String result="";
		if (jTextField11.getText().equals(""))
		{
			result+="Selezionare un cliente\n";
		}
		if (jTextField14.getText().equals(""))
		{
			result+="Selezionare una stanza\n";
		}
		if (jTextField1.getText().equals(""))
		{
			result+="Selezionare una data prenotazione\n";
		}
		if (jTextField2.getText().equals(""))
		{
			result+="Selezionare una data di inizio soggiorno\n";
		}
		if (jTextField3.getText().equals(""))
		{
			result+="Selezionare una data di fine soggiorno\n";
		}
		
		// Any empty count gives one message. Otherwise any non-integer gives the same message.
		// Only when all parse does the presence check run.
		if (jTextField4.getText().equals("")||jTextField7.getText().equals("")||jTextField16.getText().equals("")||
		jTextField6.getText().equals("")||jTextField17.getText().equals("")||
		jTextField18.getText().equals("")||jTextField5.getText().equals(""))
		{
			result+="Verificare il numero di persone\n";
		}
		else if (!isIntero(jTextField4.getText())||!isIntero(jTextField7.getText())||!isIntero(jTextField16.getText())||
		!isIntero(jTextField6.getText())||!isIntero(jTextField17.getText())||
		!isIntero(jTextField18.getText())||!isIntero(jTextField5.getText()))
		{
			result+="Verificare il numero di persone\n";
		}
		else
		{
			// At least one count must be above zero. All "0" gives "Caricare le persone nella
			// stanza".
			boolean person=false;
			if (MyUtility.numMaggZero(jTextField4.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField5.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField6.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField7.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField16.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField17.getText()))
				person=true;
			if (MyUtility.numMaggZero(jTextField18.getText()))
				person=true;
			
			if (!person)
				result+="Caricare le persone nella stanza\n";
		}
		
		// The deposit must be present and pass MyUtility.controlloNum.
		if (jTextField9.getText().equals(""))
		{
			result+="Inserire la caparra\n";
		}
		else if (!MyUtility.controlloNum(jTextField9.getText()))
		{
			result+="Verificare la caparra\n";
		}
		return result;
	}

	/**
	 * True when the text parses as an int. "-1" passes, while "", "2.5" and " 3" do not.
	 */
	private boolean isIntero(String valore)
	{
		try
		{
			Integer.parseInt(valore);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * This method initializes jTextField19	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField19() {
		if (jTextField19 == null) {
			jTextField19 = new JTextField();
			jTextField19.setBounds(new Rectangle(525, 310, 70, 25));
			jTextField19.setText("0.00");
		}
		return jTextField19;
	}

	/**
	 * This method initializes jButton11	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton11() {
		if (jButton11 == null) {
			jButton11 = new JButton();
			jButton11.setEnabled(false);
			jButton11.setBounds(new Rectangle(715, 310, 50, 25));
			jButton11.setIcon(new ImageIcon("./images/stampa.png"));
			jButton11.addActionListener(new ActionListener()
			{
				
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						// The advance must parse as a float; a blank or non-numeric value lands in
						// the catch below. It is written back as Java formats it, so "150.50" is
						// stored as 150.5.
						float anticipo = Float.parseFloat(jTextField19.getText());
						// A receipt number is required before any receipt is created or printed.
						if (!jTextField20.getText().equals(""))
						{
							// Looks for an existing ANTICIPO document for this reservation. Only
							// when none exists is a new one written.
							String codice = MySqlite.getMySqlite().getValue("idreservation" , "sto_document", "idreservation='"+jTextField.getText()+"' AND typedoc='ANTICIPO'");
							if (codice.equals(""))
							{
								// The new iddocument is one more than the current maximum, or 1
								// for an empty table. The document is marked paid today and covers
								// the stay dates.
								String cmd = "INSERT INTO sto_document "+ 
												"(iddocument, document_type_id, date, idreservation, typedoc, total, pagato, payment_date, idagenzia, dalladata, alladata, numric, numfat, numriffat) "+
												"VALUES ((SELECT coalesce(max(iddocument)+1, 1) FROM sto_document), 'ric', '"+MyUtility.salvaOggi()+"', '"+jTextField.getText()+"', 'ANTICIPO', '"+anticipo+"', 'SI'," +
														" '"+MyUtility.salvaOggi()+"', '"+jTextField10.getText()+"', '"+MyUtility.getData(jTextField2.getText())+"', '"+MyUtility.getData(jTextField3.getText())+"', '"+MyUtility.setSqlString(jTextField20.getText())+"', '', '')";
								// execute returns false on success, and only then is the receipt
								// printed.
								if (!MySqlite.getMySqlite().execute(cmd))
								{
									codice = MySqlite.getMySqlite().getValue("max(iddocument)", "sto_document", "1=1");
									new StampaDocumento().stampa("EMISSIONE", jTextField.getText(), "ANTICIPO");
								}
								else
									MyUtility.MsgBox(0, "Errore nella creazione di ricevuta di anticipo", "Errore");
							}
							else
							{
								// An existing advance document is only reprinted; the amount and
								// number typed now are not stored.
								new StampaDocumento().stampa("EMISSIONE", jTextField.getText(), "ANTICIPO");
							}
						}
						else
							MyUtility.MsgBox(0, "Inserire il numero della ricevuta", "Errore");
					}
					catch (NumberFormatException e1)
					{
						MyUtility.MsgBox(0, "Verificare l'importo dell'anticipo", "Errore");
					}
				}
			});
		}
		return jButton11;
	}

	/**
	 * This method initializes jTextField20	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField20() {
		if (jTextField20 == null) {
			jTextField20 = new JTextField();
			// Receipt number for the advance. getReservation fills it from sto_document and
			// azzeraCampi clears it.
			jTextField20.setBounds(new Rectangle(665, 310, 50, 25));
		}
		return jTextField20;
	}

}
