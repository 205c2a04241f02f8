/*
 * Splits one stay of a reservation into two date ranges and moves one of them to another room. A
 * list tab shows reservations, and double-clicking a row calls getReservation with the code and
 * room. getReservation fills the management tab and keeps the old room in stanza. The user enters
 * a split date and picks which side moves; ControllaData checks them and only then unlocks the
 * room picker, which offers rooms free over the moving part. The save button calls
 * saveSpezzamento, which inserts a copy of the row for the new room and shortens the original in
 * one transaction, then compattaReservation joins adjacent pieces in the target room.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class SpezzaReservation extends JInternalFrame{

	
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JTable jTable = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel4 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	/**
	 * Read-only reservation code; in UPDATE mode the save button takes the code from here.
	 */
	private JTextField jTextField = null;
	/**
	 * Split date typed or picked by the user; it is locked once ControllaData accepts it.
	 */
	private JTextField jTextField1 = null;
	private JLabel jLabel6 = null;
	/**
	 * Hidden mode field holding INSERT or UPDATE; getReservation sets it and the save button reads
	 * it to decide where the code comes from.
	 */
	private JTextField jTextField8 = null;
	public MyDebug dbg = null;
	private JLabel jLabel14 = null;
	private JButton jButton5 = null;
	/**
	 * External listener added to the save and exit buttons alongside their own handlers; null
	 * unless supplied by a constructor or setEvent.
	 */
	private ActionListener actl ;
	private JLabel jLabel16 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JButton jButton10 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField15 = null;
	/**
	 * When true the exit button closes the frame instead of returning to the list; set through
	 * setDaTabellone.
	 */
	boolean databellone = false;
    /**
     * Holds the room of the reservation loaded by getReservation and is passed as the old room
     * when saving.
     */
    private String stanza = "0";
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel8 = null;
	private JTextField jTextField4 = null;
	private JRadioButton jRadioButton2 = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	/**
	 * Initial list query using left joins, so rows lacking a matching state, customer or room
	 * still appear. The trailing WHERE 1=1 lets any condition appended after it start with AND.
	 */
	private final String QUERY_ELENCO = "SELECT r.idreservation as 'Codice', c.sname||' '||c.name as 'Cliente', r.idrooms||' '||o.description as 'Stanza', "
			+ "s.name as 'Stato', r.date as 'Data prenotazione', r.startd as 'Inizio prenotazione', r.endd as 'Fine prenotazione' FROM reservation as r "
			+ "LEFT JOIN state as s ON r.idstate=s.idstate LEFT JOIN customer as c ON r.idcustomer=c.idcustomer "
			+ "LEFT JOIN rooms as o ON r.idrooms=o.no WHERE 1=1 ";
	private final String ORDINE_ELENCO = "";
	
	
	/**
	 * Leaves actl null; Swing's listener lists ignore a null add or remove, so the header buttons
	 * carry only their own handlers until setEvent supplies one.
	 */
	public SpezzaReservation() {
		initialize();
	}
	
	/**
	 * Swaps the external listener on the save and exit buttons: the old actl is removed before the
	 * new one is added, so repeated calls do not stack listeners. initialize then runs again and
	 * adds one more empty close listener each time.
	 */
	public void setEvent(ActionListener act){
		System.out.println(act);
		// getJButton and getJButton1 build the buttons if needed, so the direct field reads on the
		// next lines are not null.
		getJButton().removeActionListener(actl);
		getJButton1().removeActionListener(actl);
		actl = act;
		jButton.addActionListener(act);
		jButton1.addActionListener(act);
		initialize();
	}
	/**
	 * actl is set before initialize so that getJButton and getJButton1 register it while the
	 * content pane is first built.
	 */
	public SpezzaReservation(ActionListener act){
		actl = act;
		initialize();
	}
	/**
	 * Can run more than once (constructor and setEvent); the lazy getters keep the component tree
	 * from being rebuilt. The frame ends up not resizable because the later setResizable call
	 * wins.
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Spezza prenotazione"));
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Spezza prenotazione");
		this.setResizable(false);
		this.toFront();
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);

   // The frame icon path comes from the menu table row for the Reservation class; with no value
   // the default icon stays.
   String icona = MyUtility.getValue("icona", "menu", "classe='Reservation'");
  if (icona != null) {
   this.setFrameIcon(new ImageIcon(icona));
  }
	this.addInternalFrameListener(new InternalFrameAdapter(){
		public void internalFrameClosed(InternalFrameEvent e) {
		}
	});
		
	}
	 
	
	
	
	/**
	 * Built lazily the first time the tabbed pane is created. Each setCampiRicerca call pairs an
	 * SQL expression with a translated label.
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO);	
			jTableScrollPanel.setCampiRicerca("r.idreservation",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("r.idcustomer||' '||c.sname||' '||c.name",MyUtility.getLanguage("Cliente"));
			jTableScrollPanel.setCampiRicerca("r.idrooms||' '||o.description",MyUtility.getLanguage("Stanza"));
			jTableScrollPanel.setCampiRicerca("r.idstate||' '||s.name",MyUtility.getLanguage("Stato"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					// A double click loads the clicked stay. Column 0 holds the code and column 2
					// the room number, a space and the description, so the first token is the
					// room. For example, code 42 with Stanza "7 Suite" calls
					// getReservation("UPDATE", "42 7").
					if(e.getClickCount()==2){
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
						String stanzasel = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),2).toString();
						String [] stanza = stanzasel.split(" ");
						getReservation("UPDATE", codice+" "+stanza[0]);
						// The form tab is selected after loading, so the tab listener's reset,
						// which acts only on index 0, leaves the loaded fields alone.
						jTabbedPane.setSelectedIndex(1);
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

			// The group is built after getJTabbedPane has created the three radio buttons; any
			// earlier they would still be null, ButtonGroup.add ignores null, and the buttons
			// would stay ungrouped.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRadioButton);
			bg.add(jRadioButton1);
			bg.add(jRadioButton2);
			
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Null layout, so every child sets its own bounds; the three labels created here have no
		// getters of their own.
		if (jPanel == null) {
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(356, 65, 67, 25));
			jLabel8.setText(MyUtility.getLanguage("Stanza")+":");
			jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(178, 211, 130, 25));
			jLabel5.setText(MyUtility.getLanguage("Fine Soggiorno")+":");
			jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(178, 175, 130, 25));
			jLabel3.setText(MyUtility.getLanguage("Inizio Soggiorno")+":");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJLabel14(), null);
			jPanel.add(getJButton5(), null);
			jPanel.add(getJLabel16(), null);
			jPanel.add(getJTextField10(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJTextField13(), null);
			jPanel.add(getJButton10(), null);
			jPanel.add(getJTextField14(), null);
			jPanel.add(getJTextField15(), null);
			jPanel.add(getJRadioButton(), null);
			jPanel.add(getJRadioButton1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(jLabel3, null);
			jPanel.add(jLabel5, null);
			jPanel.add(jLabel8, null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJRadioButton2(), null);
			jPanel.add(getJPanel1(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		// Tab 0 is the reservation list and tab 1 the split form; other methods select tabs by
		// these indexes.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.addChangeListener(new ChangeListener(){

				@Override
				public void stateChanged(ChangeEvent e) {
					// Returning to the list clears the code, split date and message and resets the
					// mode to INSERT, so a later save with no loaded row takes a fresh code. Room
					// fields, enabled states and stanza are left unchanged.
					if(jTabbedPane.getSelectedIndex()==0){
						jTextField.setText("");
						jTextField1.setText("");
						jTextField8.setText("INSERT");
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+ MyUtility.getLanguage("PRENOTAZIONE"));
						jLabel6.setText("");

					}
					}
				
			});
		}
		return jTabbedPane;
	}

	// sx_dx: 0 moves the part before the split date to the new room, otherwise the part after it
	public boolean saveSpezzamento(String id, String old_room, String new_room,  String startd, String endd, String data_spezz, int sx_dx) {

		// Returns true only when the split transaction ran; every other outcome leaves a
		// translated reason in retValue for the message label. The checks run in this order: the
		// rooms must differ, the split date must fall inside the stay, the original row must
		// exist, and the split date must differ from both ends.
		boolean saved =  false;
		String retValue = "";
		String cmd = "";

		if(!old_room.equals(new_room)){

			// isFirstBigger must report the start as not bigger than the split date and the end as
			// bigger than it. The equality tests below reject a split on either boundary.
			if((!MyUtility.isFirstBigger(startd, data_spezz))&&(MyUtility.isFirstBigger(endd, data_spezz))){

				// Columns of this row are copied by index below: 0 is the code, 3 the room, and 6
				// and 7 the start and end.
				cmd = "select * from reservation where idreservation="+id+" and idrooms="+old_room;
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);

				// A split date equal to the start or the end would leave an empty piece, so those
				// cases fall to the else branch with the range message.
				if(MySqlite.getRowCount(rSet)!=0 && (!data_spezz.equals(startd)) && (!data_spezz.equals(endd))){

					// Example: code 42 in room 3 from S to E, split at D, new room 7, sx_dx 0. The
					// INSERT adds a room-7 row covering S to D, and the UPDATE moves the room-3
					// row's start to D, so the two pieces meet at D.
					if(sx_dx==0){

						// Every column except the room and the two dates is copied. Numeric
						// columns are pasted as they are, while columns 5, 18 and 20 are quoted
						// text escaped by sqlText.
						cmd = "INSERT INTO reservation VALUES("+id+", "+
						MySqlite.getCharFieldValue(rSet,0,1)+", "+
						MySqlite.getCharFieldValue(rSet,0,2)+", "+
						new_room+", "+
						MySqlite.getCharFieldValue(rSet,0,4)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,5))+"', '"+
						sqlText(startd)+"', '"+
						sqlText(data_spezz)+"', ";
						cmd = cmd+MySqlite.getCharFieldValue(rSet,0,8)+", "+
						MySqlite.getCharFieldValue(rSet,0,9)+", "+
						MySqlite.getCharFieldValue(rSet,0,10)+", "+
						MySqlite.getCharFieldValue(rSet,0,11)+", "+
						MySqlite.getCharFieldValue(rSet,0,12)+", "+
						MySqlite.getCharFieldValue(rSet,0,13)+", "+
						MySqlite.getCharFieldValue(rSet,0,14)+", ";
						cmd = cmd+MySqlite.getCharFieldValue(rSet,0,15)+", "+
						MySqlite.getCharFieldValue(rSet,0,16)+", "+
						MySqlite.getCharFieldValue(rSet,0,17)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,18))+"', "+
						MySqlite.getCharFieldValue(rSet,0,19)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,20))+"'); ";

						// The UPDATE matches the original by code, old room and both original
						// dates, so the newly inserted row, which carries the new room, is not
						// touched.
						cmd = cmd+"UPDATE reservation SET startd='"+sqlText(data_spezz)+"' "+
						"where idreservation="+id+" and idrooms="+old_room+" and startd='"+sqlText(startd)+"' and endd='"+sqlText(endd)+"'";

					}else{
						// Any sx_dx other than 0 ends up here: the new room gets the split date to
						// the end, and the original keeps the start to the split date.
						cmd = "INSERT INTO reservation VALUES("+id+", "+
						MySqlite.getCharFieldValue(rSet,0,1)+", "+
						MySqlite.getCharFieldValue(rSet,0,2)+", "+
						new_room+", "+
						MySqlite.getCharFieldValue(rSet,0,4)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,5))+"', '"+
						sqlText(data_spezz)+"', '"+
						sqlText(endd)+"', ";
						cmd = cmd+MySqlite.getCharFieldValue(rSet,0,8)+", "+
						MySqlite.getCharFieldValue(rSet,0,9)+", "+
						MySqlite.getCharFieldValue(rSet,0,10)+", "+
						MySqlite.getCharFieldValue(rSet,0,11)+", "+
						MySqlite.getCharFieldValue(rSet,0,12)+", "+
						MySqlite.getCharFieldValue(rSet,0,13)+", "+
						MySqlite.getCharFieldValue(rSet,0,14)+", ";
						cmd = cmd+MySqlite.getCharFieldValue(rSet,0,15)+", "+
						MySqlite.getCharFieldValue(rSet,0,16)+", "+
						MySqlite.getCharFieldValue(rSet,0,17)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,18))+"', "+
						MySqlite.getCharFieldValue(rSet,0,19)+", '"+
						sqlText(MySqlite.getCharFieldValue(rSet,0,20))+"'); ";

						cmd = cmd+"UPDATE reservation SET endd='"+sqlText(data_spezz)+"' "+
						"where idreservation="+id+" and idrooms="+old_room+" and startd='"+sqlText(startd)+"' and endd='"+sqlText(endd)+"'";

					}

					// Both statements go in one call, joined by "; ". saved is the negation of
					// executeTransaction's result, so a false return counts as success.
					saved = !MySqlite.getMySqlite().executeTransaction(cmd);
					if (!saved) retValue = MyUtility.getLanguage("Operazione NON eseguita");

				}else{

					if(MySqlite.getRowCount(rSet)==0){
						retValue = MyUtility.getLanguage("Operazione NON eseguita");
					}else{
						retValue = MyUtility.getLanguage("La data di spezzamento deve essere compresa nel periodo di prenotazione");
					}
				}
			}else{
				retValue = MyUtility.getLanguage("La data di spezzamento deve essere compresa nel periodo di prenotazione");
			}
		}else{
			retValue = MyUtility.getLanguage("Scegliere una stanza diversa");
		}
		jLabel6.setText(retValue);
		// Runs on every outcome, including rejected input.
		updateTable();
		return saved;
	}
	
	/**
	 * Doubles each single quote so the value stays inside an SQL string literal; for example it's
	 * becomes it''s. A null value is returned as null and concatenates as the word null.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Replaces the list query with inner joins, so reservations without a matching state, customer
	 * or room drop out, and the Cliente and Stato columns gain the ids in front. Columns 0 and 2
	 * keep the layout the double-click handler parses.
	 */
	public void updateTable(){
		jTableScrollPanel.aggiornaQuery("select r.idreservation as '"+ MyUtility.getLanguage("Codice")+"', "
				+ "r.idcustomer||' '||c.sname||' '||c.name as '"+ MyUtility.getLanguage("Cliente")+"', "
				+ "r.idrooms||' '||o.description as '"+ MyUtility.getLanguage("Stanza")+"', "
				+ "r.idstate||' '||s.name as '"+ MyUtility.getLanguage("Stato")+"', "
				+ "r.date as '"+ MyUtility.getLanguage("Data prenotazione")+"', r.startd as '"+ MyUtility.getLanguage("Inizio prenotazione")+"', "
				+ "r.endd as '"+ MyUtility.getLanguage("Fine prenotazione")+"' "
				+ "from reservation as r, state as s, customer as c, rooms as o "
				+ "where r.idcustomer=c.idcustomer and r.idstate=s.idstate and r.idrooms=o.no");
		
	}

	/**
	 * id carries the code and the room separated by a space. Only op UPDATE builds a query; any
	 * other op just stores op in the hidden mode field. The return value is always empty; the
	 * result is the filled form.
	 */
	public String getReservation(String op, String id) {

		String retValue = "";
		String cmd = "";
		String [] spezz = id.split(" ");
		String idres = spezz[0];
		String room = "";
		if(spezz.length > 1) room = spezz[1];
		
		jTextField8.setText(op);

		if(op.equals("UPDATE")){

			// r.* is followed by the agency name and sname, the customer name and sname, and the
			// room description. These land at columns 21 to 25 after the reservation's columns 0
			// to 20.
			cmd = "SELECT r.*, a.name, a.sname, c.name, c.sname, o.description "  +
					"FROM reservation as r " +
					"LEFT JOIN customer as a ON r.idagenzia=a.idcustomer " + 
					"LEFT JOIN customer c ON r.idcustomer=c.idcustomer " +
					"LEFT JOIN rooms o ON r.idrooms=o.no " +
					"WHERE idreservation="+idres+" "+
					"and r.idrooms="+room;
		}

		if(!cmd.equals("")){

			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if(MySqlite.getRowCount(rSet)>0){

				jTextField.setText(MySqlite.getCharFieldValue(rSet,0,0));
				// The split date field starts out as the stay's end date. ControllaData rejects a
				// split equal to the end text, so the user has to change it.
				jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,7)));

                jTextField2.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,6)));
                jTextField3.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,7)));

				jTextField10.setText(MySqlite.getCharFieldValue(rSet,0,1));
                // Agency and customer are shown as sname then name: columns 22 and 21, and 24 and
                // 23.
                jTextField12.setText(MySqlite.getCharFieldValue(rSet,0,22)+" "+MySqlite.getCharFieldValue(rSet,0,21));

                jTextField11.setText(MySqlite.getCharFieldValue(rSet,0,2));
                jTextField13.setText(MySqlite.getCharFieldValue(rSet,0,24)+" "+MySqlite.getCharFieldValue(rSet,0,23));

                stanza = MySqlite.getCharFieldValue(rSet,0,3);
                jTextField4.setText(MySqlite.getCharFieldValue(rSet,0,3));

                // a loaded stay can be split again: the split date and side are chosen anew, under the split header
                jButton.setEnabled(true);
                jTextField1.setEnabled(true);
                jButton5.setEnabled(true);
                jRadioButton.setEnabled(true);
                jRadioButton1.setEnabled(true);
                // Selecting the invisible third radio clears both visible side choices, because a
                // ButtonGroup cannot be emptied directly.
                jRadioButton2.setSelected(true);
                jLabel.setText(MyUtility.getLanguage("SPEZZAMENTO")+" "+MyUtility.getLanguage("PRENOTAZIONE"));

			}
		}
		return retValue;
	}
	/**
	 * Joins pieces of reservation id in room that meet end to start. The piece with the smallest
	 * end is found by string comparison of the stored dates. Each other piece that starts on that
	 * end is deleted after its end is handed to the first piece.
	 */
	public String compattaReservation(String id, String room) {

		String retValue = "";
		String cmd = "select startd, endd from reservation where idreservation="+id+" and idrooms="+room;

		if(!cmd.equals("")){

			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// With one row or none there is nothing to join.
			if(MySqlite.getRowCount(rSet)>1){
				String endmin = MySqlite.getCharFieldValue(rSet,0,1);
				int primopezzo = 0;
				for(int i=1; i<MySqlite.getRowCount(rSet); i++){
					if(endmin.compareTo(MySqlite.getCharFieldValue(rSet,i,1))>0) {
						endmin = MySqlite.getCharFieldValue(rSet,i,1);
						primopezzo = i;
					}
				}
				// Example: pieces A from S to D and B from D to E in the same room. A has the
				// smallest end, D, and B starts at D, so A's end becomes E and B is deleted.
				// endmin is not advanced, so one call joins only pieces starting at the first
				// piece's original end.
				for(int i=0; i<MySqlite.getRowCount(rSet); i++){
					if((i!=primopezzo)&&(endmin.equals(MySqlite.getCharFieldValue(rSet,i,0)))){
						// Each update/delete pair is run through execute on its own. The first
						// piece is located by its start date, which the update does not change.
						cmd = "update reservation set endd='"+sqlText(MySqlite.getCharFieldValue(rSet,i,1))+"' "+
								"where idreservation="+id+" and idrooms="+room+" and startd='"+sqlText(MySqlite.getCharFieldValue(rSet,primopezzo,0))+"'; ";
						cmd = cmd + "delete from reservation "+
								"where idreservation="+id+" and idrooms="+room+" and startd='"+sqlText(MySqlite.getCharFieldValue(rSet,i,0))+"'";
						MySqlite.getMySqlite().execute(cmd);
					}
				}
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
		// Header title; the tab listener switches it to the insert text and getReservation
		// switches it back to the split text.
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("SPEZZAMENTO")+" "+MyUtility.getLanguage("PRENOTAZIONE"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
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
			jLabel1.setText(MyUtility.getLanguage("Codice")+":");
			jLabel1.setBounds(178, 65, 67, 25);
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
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
			jLabel2.setText(MyUtility.getLanguage("Cliente")+":");
			jLabel2.setBounds(178, 140, 88, 25);
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}


	/**
	 * This method initializes jLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText(MyUtility.getLanguage("Data spezzamento")+":");
			jLabel4.setBounds(178, 265, 130, 25);
			jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		
		// Save button; getReservation enables it and a successful split disables it again.
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(610, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/modifica.png"));
			jButton.setToolTipText("Spezza");
			jButton.addActionListener(actl);
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {


					// sta captures the new room before saving; after a successful split it names
					// the room where compattaReservation joins pieces.
					String sta = jTextField14.getText();
					String codice = null;
					// Only a blank split date is caught here; the date format is checked by the
					// field's focus handler.
					if(jTextField1.getText().equals("")){
							jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}else{
						
						// INSERT mode means no row has been loaded since the list tab was shown;
						// the code then comes from the codici row described as RESERVATION.
						if( jTextField8.getText().equals("INSERT")){
							codice = MyUtility.getCodiceWhere("codice", "codici", "descrizione='RESERVATION'");
						}else{
							codice = jTextField.getText();
						}
						
						// sx_dx stays -1 when neither side radio is selected, and saveSpezzamento
						// handles -1 the same way as 1.
						int sx_dx = -1; 				
						if(jRadioButton.isSelected()) sx_dx = 0;
						if(jRadioButton1.isSelected()) sx_dx = 1;
						boolean valore = saveSpezzamento(codice, stanza, jTextField14.getText(), 
								MyUtility.getData(jTextField2.getText()), MyUtility.getData(jTextField3.getText()),
								MyUtility.getData(jTextField1.getText()),sx_dx);
						if(!valore){
							MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguage("Attenzione prenotazione non salvata"), MyUtility.getLanguage("Prenotazione"));
						}else{
							// After a success the save button stays disabled until getReservation
							// enables it again for a loaded row.
							jButton.setEnabled(false);
							jTextField.setText(codice);
							compattaReservation(codice, sta);
						}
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
			jButton1.addActionListener(actl);
			jButton1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// When opened with setDaTabellone(true), exit closes the frame; otherwise it
					// only returns to the list tab. setClosed can be vetoed by a listener, in
					// which case the frame stays open and the trace is printed.
					if(databellone){
	
					try {
						setClosed(true);
					} catch (PropertyVetoException e1) {
						e1.printStackTrace();
					}
				}else{
					jTabbedPane.setSelectedIndex(0);

				}
			}});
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
			jTextField.setBounds(249, 65, 59, 25);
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
		// An entry that fails MyUtility.checkDate is reported and cleared when focus leaves the
		// field.
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(313, 265, 120, 25);
			jTextField1.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e) {
					System.out.println("focusLost()");
					if (!MyUtility.checkDate(jTextField1.getText())) {
						MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField1.setText("");
					}
					
				}
				
			});
			jTextField1.addKeyListener(new KeyAdapter(){
				public void keyTyped(KeyEvent e) {
					System.out.println("keyTyped(): " + e.paramString());
					// Enter runs ControllaData, which unlocks room selection once the date and
					// side pass.
					if (e.getKeyChar() == '\n') {
						ControllaData();
					}

				}
			});
		}
		return jTextField1;
	}
	
	
	public void setDaTabellone(boolean value) {
		this.databellone = value;
		
		
	}


	public void setjTextField1(String text) {
		jTextField1.setText(text);
		
		
	}
	
	/**
	 * Like setjTextField1, this needs the content pane already built, which both constructors do
	 * through initialize.
	 */
	public void setTabbed(int tab) {
		jTabbedPane.setSelectedIndex(tab);
		
	}
	/**
	 * Presets the new room and its description from the rooms table and disables both fields. The
	 * room picker can still overwrite them once ControllaData enables it.
	 */
	public void setStanza(int room) {
		
		jTextField14.setText(room + "");
		jTextField15.setText(MyUtility.getValue("description", "rooms", "no=" + room));
		jTextField14.setEnabled(false);
		jTextField15.setEnabled(false);
		
		
		
	}
	
	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		// Message line showing the saveSpezzamento result and other warnings; the tab listener
		// clears it when the list is shown.
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(160, 400, 336, 21);
			jLabel6.setText("");
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jTextField8	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setText("INSERT");
			jTextField8.setBounds(new Rectangle(507, 9, 72, 24));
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
			jLabel14.setText(MyUtility.getLanguage("Stanza")+":");
			jLabel14.setBounds(161, 342, 129, 24);
			jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel14;
	}
	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setText("<<");
			jButton5.setBounds(433, 265, 50, 25);
			jButton5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals("")) {
						jTextField1.setText(date1.getSelectedDay().toString() +"/"+ date1.getSelectedMonth().toString() +"/"+ date1.getSelectedYear().toString());
					}
					
					ControllaData() ;

					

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
			jLabel16.setBounds(178, 103, 88, 25);
			jLabel16.setText(MyUtility.getLanguage("Agenzia")+":");
			jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel16;
	}
	/**
	 * This method initializes jTextField10	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField10() {
		// Agency code, preset to 1000 with No Agenzia beside it; getReservation overwrites both
		// with column 1 and the agency names.
		if (jTextField10 == null) {
			jTextField10 = new JTextField();
			jTextField10.setBounds(268, 103, 40, 25);
			jTextField10.setText("1000");
			jTextField10.setEnabled(false);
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
			jTextField11.setBounds(268, 140, 40, 25);
			jTextField11.setEnabled(false);
		}
		return jTextField11;
	}
	/**
	 * This method initializes jTextField12	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField12() {
		if (jTextField12 == null) {
			jTextField12 = new JTextField();
			jTextField12.setBounds(313, 103, 170, 25);
			jTextField12.setText("No Agenzia");
			jTextField12.setEnabled(false);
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
			jTextField13.setBounds(313, 140, 170, 25);
			jTextField13.setEnabled(false);
		}
		return jTextField13;
	}
	/**
	 * This method initializes jButton10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton10() {
		// Room picker; only ControllaData enables it, so the period it searches always comes from
		// an accepted split date and side.
		if (jButton10 == null) {
			jButton10 = new JButton();
			jButton10.setBounds(468, 342, 28, 25);
			jButton10.setIcon(new ImageIcon("./images/select.png"));
			jButton10.setToolTipText(MyUtility.getLanguage("Seleziona stanza"));
			jButton10.setEnabled(false);
			jButton10.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {


						// Column and label pairs for the search dialog, padded with blank pairs to
						// six entries.
						String[][] field = { { "no", "Nr" }, { "description", "Descrizione" }, {"available", "Libera"}, { "", "" }, { "", "" },
							{ "", "" } };


						String campiDaVisualizzare = "no as 'Nr', description as 'Descrizione', available as 'Libera'"; 
						if ((!jTextField2.getText().equals("")) && (!jTextField3.getText().equals(""))) {
							
							// The period searched is the part that moves: start to split date for
							// the before side, split date to end otherwise.
							String startd, endd;
							if(jRadioButton.isSelected()) {
								startd = sqlText(MyUtility.getData(jTextField2.getText()));
								endd = sqlText(MyUtility.getData(jTextField1.getText()));
							}else{
								startd = sqlText(MyUtility.getData(jTextField1.getText()));
								endd = sqlText(MyUtility.getData(jTextField3.getText()));
							}

							// rooms already booked in the chosen period
							String stanze_occ = "(select idrooms from reservation " +
								"where ((startd>='"+startd+"' and endd<='"+endd+"') or (startd<='"+startd+"' and endd>='"+endd+"') "+
						        "or (startd<'"+endd+"' and endd>='"+endd+"') or (startd<='"+startd+"' and endd>'"+startd+"'))) ";

							// In the busy subquery, a booking that ends exactly on the period's
							// start or begins exactly on its end does not count, so a room can
							// change hands on the boundary day. The loaded stay covers this whole
							// period, so its own room is always excluded.
							String clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(),
									true, "Ricerca dati", field, "rooms",
									"no not in "+ stanze_occ + " order by no",
									campiDaVisualizzare);
							// The dialog result is split on the plus-minus sign. The first two
							// parts are the room number and description, and a shorter result
							// leaves both fields unchanged.
							String[] clienteVector = clienteselezionato.split("\u00b1");
							if (clienteVector.length >= 2) {
								jTextField14.setText(clienteVector[0]);
								jTextField15.setText(clienteVector[1]);
							}
							clienteselezionato = null;
							clienteVector = null;
							}else{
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
			jTextField14.setBounds(296, 342, 40, 25);
			jTextField14.setEnabled(false);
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
			jTextField15.setBounds(339, 342, 126, 25);
			jTextField15.setEnabled(false);
		}
		return jTextField15;
	}
	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		// Before side: the part from the start to the split date moves. Selecting it runs
		// ControllaData again.
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setText(MyUtility.getLanguage("Sposta prima spezzamento"));
			jRadioButton.setBounds(new Rectangle(155, 305, 186, 21));
			jRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					ControllaData();
				}
			});
		}
		return jRadioButton;
	}
	/**
	 * This method initializes jRadioButton1	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton1() {
		// After side: the part from the split date to the end moves. Selecting it runs
		// ControllaData again.
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setText(MyUtility.getLanguage("Sposta dopo spezzamento"));
			jRadioButton1.setBounds(new Rectangle(341, 305, 177, 21));
			jRadioButton1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					ControllaData();

				}
			});
		}
		return jRadioButton1;
	}
	
	/**
	 * Returns true when the split date passes checkDate, a side is chosen, isFirstBigger puts it
	 * after the start and not after the end, and its text differs from both shown dates. On
	 * success room selection is unlocked and the date and side controls are locked, fixing the
	 * period the picker uses. On failure nothing changes and no message is shown.
	 */
	public boolean ControllaData()
	{
		boolean risposta = false;
		
		if(MyUtility.checkDate(jTextField1.getText())) {
			if(jRadioButton.isSelected()||jRadioButton1.isSelected()){
				if (MyUtility.isFirstBigger(MyUtility.getData(jTextField1.getText()), MyUtility.getData(jTextField2.getText()))&&
				!MyUtility.isFirstBigger(MyUtility.getData(jTextField1.getText()), MyUtility.getData(jTextField3.getText()))&&
				!jTextField1.getText().equals(jTextField2.getText()) && !jTextField1.getText().equals(jTextField3.getText())) {
					jTextField14.setEnabled(true);
					jTextField15.setEnabled(true);
					jButton10.setEnabled(true);
					jTextField1.setEnabled(false);
					jButton5.setEnabled(false);
					jRadioButton.setEnabled(false);
					jRadioButton1.setEnabled(false);
					risposta = true;
				}
			}
			
		}
		
		
		return risposta;
		
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		// Stay start, filled only by getReservation from column 6; read by the save button and the
		// room picker.
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(313, 175, 170, 25));
			jTextField2.setEnabled(false);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		// Stay end, filled only by getReservation from column 7; read by the save button and the
		// room picker.
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new Rectangle(313, 211, 170, 25));
			jTextField3.setEnabled(false);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		// Shows the old room, the same value getReservation stores in stanza.
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(new Rectangle(427, 65, 59, 25));
			jTextField4.setEditable(false);
		}
		return jTextField4;
	}

	/**
	 * This method initializes jRadioButton2	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton2() {
		// Invisible third member of the side group; while it is selected, neither side counts as
		// chosen.
		if (jRadioButton2 == null) {
			jRadioButton2 = new JRadioButton();
			jRadioButton2.setBounds(new Rectangle(33, 297, 104, 26));
			jRadioButton2.setVisible(false);
			jRadioButton2.setSelected(true);
		}
		return jRadioButton2;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Header strip with its own null layout holding the title, the hidden mode field and the
		// save and exit buttons.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField8(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
