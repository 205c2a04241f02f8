/*
 * Swing internal frame that edits the schedanotifica table. One notification is the set of rows
 * that share a number nr within a year: the row with progr 1 carries the customer and trip data,
 * and rows with progr above 1 list further people, each with its own register number nrregistro.
 * The Dati tab lists the progr 1 rows, and a double click loads one into the Gestione tab through
 * getScheda. Conferma saves the head row, and Aggiungi and Elimina add or remove people, all
 * through saveScheda, which builds SQL text and runs it as one transaction. The hidden field
 * jTextField5 holds the pending operation. The replica flag and the person counters decide which
 * queries run and which buttons are enabled; in replica mode a new notification is created from an
 * existing one, and its extra people are copied when the new head row is confirmed.
 */
package valrera;

import valrera.table.MySortableTableModel;

import date.DateChooser;

import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Every widget is created lazily by its getX method, which builds the component on first call and
 * returns the same instance afterwards. Handlers and helpers read the fields directly, so they
 * rely on the getters having run first, which initialize ensures through getJContentPane.
 */
public class SchedaNotificaOld extends JInternalFrame {
    public static final long serialVersionUID = 1L;
    
    /**
     * Number of people expected on the notification. It comes from the caller or from the sum of
     * the reservation's adult and child columns, and setPersoneDaCensire compares it with
     * personecaricate.
     */
    int nrpersone = 0;
    /**
     * People still to be entered. setPersoneDaCensire recomputes it as nrpersone minus
     * personecaricate, and it is only printed.
     */
    int personedacaricare = 0;
    /**
     * People already on the notification, head row included. setPersoneDaCensire resets it to the
     * row count of jTable1 plus one, because that table lists only rows with progr above 1.
     */
    int personecaricate = 0;
    /**
     * When true, a double click loads a notification as the source of a new INSERT, saveScheda
     * leaves the counters and person table alone, and Conferma copies the source's extra people.
     * setDataFromExtern sets it and Conferma clears it.
     */
    boolean replica = false;
    /**
     * Number and year of the notification being copied in replica mode. getScheda stores them and
     * Conferma uses them to select the rows to copy.
     */
    String codiceReplica = "";
    String annoReplica = "";

    private JPanel jContentPane = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JTextField jTextField = null;
    private JTextField jTextField1 = null;
    private JTextField jTextField5 = null;
    private JLabel jLabel6 = null;
    private JButton jButton1 = null;
    public MyDebug dbg = null;
    private JPanel jPanel = null;
    private JTabbedPane jTabbedPane = null;
    private JButton jButton2 = null;
    private JButton jButton3 = null;
    private JTextField jTextField7 = null;
    private JButton jButton4 = null;
    private JLabel jLabel3 = null;
    private JTextField jTextField2 = null;
    private JLabel jLabel4 = null;
    private JTextField jTextField3 = null;
    private JLabel jLabel5 = null;
    private JLabel jLabel7 = null;
    private JTextField jTextField4 = null;
    private JTextField jTextField8 = null;
    private JButton jButton5 = null;
    private JScrollPane jScrollPane1 = null;
    private JTable jTable1 = null;
    private JButton jButton6 = null;
    private JButton jButton7 = null;
    private JButton jButton8 = null;
    private JButton jButton = null;
    private JTextField jTextField6 = null;
    private JTextField jTextField9 = null;
    /**
     * Read by the tab change listener: while it is false, as it starts, any selection of tab 0 is
     * switched back to tab 1.
     */
    private boolean changetab = false;
    /**
     * The chosen string itself is saved in the motivoviaggio and mezzotrasporto columns, and
     * getScheda reselects it by equal text. A stored value not in these arrays therefore leaves
     * the combo on its previous item.
     */
    Object motivoviaggio [] = new String[] {"Turismo","Lavoro/Affari","Congresso","Studio","Altro"};
    Object mezzotrasporto [] = new String[] {"Auto","Treno","Aereo","Pullman","Nave"};
    private JLabel jLabel8 = null;
    private JComboBox jComboBox = null;
    private JLabel jLabel9 = null;
    private JComboBox jComboBox1 = null;
    private JLabel jLabel10 = null;
    private JPanel jPanel1 = null;
    private MyTableScrollPanel jTableScrollPanel = null;
    GregorianCalendar gcal = new GregorianCalendar();
    /**
     * Current year followed by the SQL LIKE wildcard, of the form "YYYY%". It is computed once
     * when the frame is built and narrows number and register lookups to that year's rows.
     */
    String year = (gcal.get(Calendar.YEAR))+"%";

    private JTextField jTextField11 = null;
    private JButton jButton10 = null;
    private JLabel jLabel12 = null;

    /**
     * progr=1 keeps only head rows, so the list shows one line per notification, joined to its
     * customer for the name. aggiornaSchede(String) inserts an extra AND condition between this
     * text and ORDINE_ELENCO, so it must end with a WHERE clause and a trailing space.
     */
    private final String QUERY_ELENCO = "SELECT nr as 'Codice', datascheda as 'Data', r.name||' '||r.sname as 'Cliente', check_in as 'Arrivo', check_out as 'Partenza' FROM schedanotifica s, customer r WHERE s.idcustomer=r.idcustomer and progr=1 ";
    /**
     * Newest notification date first, then highest number first within the same date.
     */
    private final String ORDINE_ELENCO = "ORDER BY datascheda DESC, nr DESC";
	private JLabel jLabel11 = null;
	private MyComboBox myComboBox = null;
	private JLabel jLabel13 = null;
	private MyComboBox myComboBox1 = null;
	private JLabel jLabel14 = null;
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
    private ButtonGroup buttonGroup = new ButtonGroup();
    
    private JLabel jLabel15 = null;
	private MyComboBox myComboBox2 = null;
	private JLabel jLabel16 = null;
	private JTextField jTextField10 = null;
	private JLabel jLabel17 = null;
	private MyComboBox myComboBox3 = null;
	private JLabel jLabel18 = null;
	private MyComboBox myComboBox4 = null;
    /**
     * This is the default constructor
     */
    public SchedaNotificaOld() {
        super();
		// initialize builds the whole component tree before the frame is used.
		initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setSize(800, 600);
        // Setting the content pane builds the tabs and panels, and with them every field that
        // azzeraCampi writes at the end of this method. The call must therefore stay ahead of
        // azzeraCampi.
        this.setContentPane(getJContentPane());
        this.setVisible(true);
        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        this.setTitle(MyUtility.getLanguage("Scheda notifica"));
        this.setName("Scheda notifica");
        this.setResizable(false);
        this.setClosable(true);
        this.setMaximizable(false);
        this.setIconifiable(true);
        // The icon path is read from the menu row whose classe is SchedaNotifica. When getValue
        // gives null, the default frame icon stays.
        String icona = MyUtility.getValue("icona", "menu", "classe='SchedaNotifica'");
        if (icona!=null) this.setFrameIcon (new ImageIcon(icona));
        this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
            }
        });
        // Starts the form in INSERT mode with a proposed number and today's date.
        azzeraCampi();
    }
    private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel==null) {

            // The panel runs the list query itself. Each setCampiRicerca call registers an SQL
            // expression with its label: the nr column, and the name and surname joined with a
            // space.
            jTableScrollPanel = new MyTableScrollPanel (QUERY_ELENCO + ORDINE_ELENCO);
            jTableScrollPanel.setCampiRicerca("nr", MyUtility.getLanguage("Codice"));
            jTableScrollPanel.setCampiRicerca("r.name||' '||r.sname", MyUtility.getLanguage("Cliente"));
            jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() { 
                public void mouseClicked(java.awt.event.MouseEvent e) {
                	// Only a double click loads a notification. Single clicks just select a row.
                	if (e.getClickCount() == 2) {
                		String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
                		// The year is cut from characters 6 to 9 of the Data cell, which expects a
                		// dd/mm/yyyy rendering with the four-digit year at the end.
                		String anno = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),1).toString().substring(6,10);
                        // Outside replica mode the notification opens for editing with Elimina
                        // enabled. In replica mode it is loaded as the source of a new INSERT, and
                        // Elimina stays off because nothing has been saved yet.
                        if (!replica) {
                            getScheda("UPDATE", codice, "", anno);
                            jTabbedPane.setSelectedIndex(1);
                            jButton2.setEnabled(true);
                            System.out.println("Schede Notifica > getScheda");
                        } else {
                            getScheda("INSERT", codice, "", anno);
                            jTabbedPane.setSelectedIndex(1);
                            jButton2.setEnabled(false);
                            System.out.println("Schede Notifica > getSchedaReplica");
                        }
                	}
	            }
            });
        }
		return jTableScrollPanel;
	}
    /**
     * Entry point used from outside with a reservation. It fills the hidden reservation field and
     * the customer fields, then decides between replica mode and a fresh entry.
     */
    public void setDataFromExtern(String reservation, String codicecliente, String descrizione, String nrpersonestanza) {
    	jTextField9.setText(reservation);
    	jTextField1.setText(codicecliente);
    	jTextField7.setText(descrizione);
    	// Integer.parseInt throws NumberFormatException unless nrpersonestanza is an integer
    	// string.
    	nrpersone = Integer.parseInt(nrpersonestanza);
    	// The count comes back as text. Both "0" and an empty string are treated as having no
    	// earlier notifications.
    	String schedecliente = MyUtility.getValue("count(*)", "schedanotifica", "idcustomer='"+codicecliente+"'");
    	//se esistono schede a nome del cliente selezionato le visualizzo
    	if (!schedecliente.equals("0") && !schedecliente.equals("")) {
    		// With earlier notifications the tabs are enabled and tab 0 lists only this customer's
    		// notifications, so a double click there starts a copy in replica mode.
    		replica = true;
    		jTabbedPane.setEnabled(true);
    		aggiornaSchede(codicecliente);
    		jTabbedPane.setSelectedIndex(0);
    	} else {  //altrimenti passo alla gestione schede
    		jTabbedPane.setSelectedIndex(1);
    		setPersoneDaCensire();
    	}
    }
    /**
     * Opens the notification tied to a reservation for editing. getScheda with UPDATE and an empty
     * id looks it up by idreservation with progr 1.
     */
    public void getDataFromExtern(String reservation, String codicecliente, String descrizione, String nrpersonestanza) {
    	nrpersone = Integer.parseInt(nrpersonestanza);
    	getScheda("UPDATE", "", reservation, "");
    	jTabbedPane.setSelectedIndex(1);
    }
    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.add(getJTabbedPane(), null);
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
            jLabel.setText(MyUtility.getLanguage("INSERIMENTO"));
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
            jLabel1.setBounds(30, 65, 110, 25);
            jLabel1.setText(MyUtility.getLanguage("NR / DATA")+ ":");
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
            jLabel2.setBounds(370, 65, 80, 25);
            jLabel2.setText(MyUtility.getLanguage("Cliente")+ ":");
        }
        return jLabel2;
    }
    /**
     * Builds the SQL for op (INSERT, UPDATE, DELETE or DELETEROW), runs it through
     * executeTransaction, shows the outcome in jLabel6 and returns true when no error is reported.
     * Parameters that op does not use are ignored, which is why delete callers pass empty strings.
     * Any other op leaves cmd empty.
     */
    public boolean saveScheda(String op, String id, String progr, String data, String reservation, String cliente, String nome, String cognome, String datanascita, String luogonascita, String motivoviaggio, String mezzotrasporto, String nrreg, String tipoalloggiato, String sex, String cod_comune_of_birth, String prov_of_birth, String nat_of_birth, String cittadinanza, String cod_comune, String provincia, String nazione, String indirizzo, String document_types_id, String doc_nr, String doc_org) {
        String retValue="";
        String cmd="";
        boolean saved=false;
        String anno = "";
        // data must begin with a four-digit year; null or empty falls back to
        // MyUtility.getAnnoCorrente. Every statement below narrows rows by this year through
        // datascheda LIKE, as well as by nr and progr.
        if (data != null && !data.equals("")) {
            anno = data.substring(0,4);
        } else {
            anno = Integer.toString(MyUtility.getAnnoCorrente());
        }
        // The insert is positional, so the 27 values follow the table's column order, the same
        // order getScheda's SELECT lists. data is written both as datascheda and as check_in,
        // check_out is left empty, and free-text values pass through setSqlString.
        if (op.equals("INSERT"))
            cmd = "insert into schedanotifica values ('"+id+"', '"+progr+"', '"+data+"',  '"+reservation+"', '"+cliente+"', '"+MyUtility.setSqlString(nome)+"', '"+MyUtility.setSqlString(cognome)+"', '"+datanascita+"', '"+MyUtility.setSqlString(luogonascita)+"', '"+motivoviaggio+"', '"+mezzotrasporto+"', '"+data+"', '', '"+nrreg+"', '"+tipoalloggiato+"', '"+sex+"', '"+cod_comune_of_birth+"', '"+prov_of_birth+"', '"+nat_of_birth+"', '"+cittadinanza+"', '"+cod_comune+"', '"+provincia+"', '"+nazione+"', '"+MyUtility.setSqlString(indirizzo)+"', '"+document_types_id+"', '"+MyUtility.setSqlString(doc_nr)+"', '"+MyUtility.setSqlString(doc_org)+"');";
        if (op.equals("UPDATE")) {
            // Updates the person, birth, residence and document columns of one row, chosen by nr,
            // progr and year. Date, reason, transport and register number are left as they are.
            cmd =  "update schedanotifica set name='"+MyUtility.setSqlString(nome)+"',sname='"+MyUtility.setSqlString(cognome)+"', date_of_birth='"+
                   datanascita+"', place_of_birth='"+MyUtility.setSqlString(luogonascita)+"', tipoalloggiato='"+tipoalloggiato+"', sex='"+sex+"', cod_comune_of_birth='"+cod_comune_of_birth+
                   "', prov_of_birth='"+prov_of_birth+"', nat_of_birth='"+nat_of_birth+"', cittadinanza='"+cittadinanza+"', cod_comune='"+cod_comune+"', "+
                   "provincia='"+provincia+"', nazione='"+nazione+"', indirizzo='"+MyUtility.setSqlString(indirizzo)+"', document_types_id='"+document_types_id+"', doc_nr='"+MyUtility.setSqlString(doc_nr)+
                   "', doc_org='"+MyUtility.setSqlString(doc_org)+"' where nr='"+id+"' and progr='"+progr+"' and datascheda like '"+anno+"%';";

            // A non-empty check-out field adds a second statement to the same transaction. That
            // statement sets check_out on every row of the notification, whatever their progr.
            if (!jTextField11.getText().equals("")) {
                String checkout = MyUtility.getData(jTextField11.getText());
                cmd += "update schedanotifica set check_out='"+checkout+"' where nr='"+id+"' and datascheda like '"+anno+"%';";
            }
        }
        if (op.equals("DELETE")) {
            // max(progr) is read before the statements run, because after the delete no row is
            // left to count. It equals the number of people as long as progr runs 1..n without
            // gaps, which DELETEROW keeps by renumbering. This local nrpersone shadows the field.
            String nrpersone = MyUtility.getValue("max(progr)", "schedanotifica" , "nr="+id+" AND datascheda LIKE '"+anno+"%'");
            //cancella tutta la scheda di notifica (tutte le persone)
            cmd = "DELETE FROM schedanotifica WHERE nr="+id+" AND datascheda LIKE '"+anno+"%';" ;
            //aggiorna il numero dei registro
            cmd+= "UPDATE schedanotifica SET nrregistro = nrregistro- "+nrpersone+", nr=nr-1 WHERE nr >"+id+" AND datascheda LIKE '"+anno+"%';";
        }
        if (op.equals("DELETEROW")) {
            //cancella una singola persona dalla scheda di notifica
        	cmd = "DELETE FROM schedanotifica WHERE nr='"+id+"' and progr='"+progr+"' and datascheda like '"+anno+"%';" ;
        	//aggiorna tutti i progressivi dopo quello nella scheda
        	cmd += "UPDATE schedanotifica SET progr=progr-1 WHERE nr='"+id+"' and progr>'"+progr+"' and datascheda like '"+anno+"%';";
        	//aggiorna il numero dei registro
        	cmd += "UPDATE schedanotifica SET nrregistro=nrregistro-1 WHERE nrregistro>(SELECT nrregistro FROM schedanotifica WHERE nr='"+id+"' and progr="+progr+" -1 AND datascheda like '"+anno+"%') AND datascheda like '"+anno+"%';";
        }
        // The result is used as an error flag: true shows the failure message and leaves saved
        // false.
        boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
        if (error) retValue =  MyUtility.getLanguage("Operazione NON eseguita");
        else {
            retValue =  MyUtility.getLanguage("Operazione eseguita con successo");
            saved = true;
            // Counters are adjusted only outside replica mode. aggiornaPersoneScheda then resets
            // personecaricate from the table, so the table count is what remains.
            if (!replica) {
                if (op.equals("INSERT")) personecaricate++;
                if (op.equals("DELETEROW")) personecaricate--;
                if (op.equals("DELETE")) personecaricate=0;
            }
        }
        jLabel6.setText(retValue);
        // In replica mode the person table is refreshed by Conferma instead, after it has copied
        // the source's people.
        if (!replica) aggiornaPersoneScheda();
        return saved;
    }
    /**
     * Loads a notification's head row into the form, with op and replica choosing the query. In
     * replica mode with INSERT, the source is found by reservation when one is given, otherwise by
     * nr and year, and the form gets a new number and today's date. Outside replica with UPDATE,
     * the row is found the same way and its own number, date, reservation and check-out are shown.
     * resSet columns follow the SELECT: 0 nr, 2 date, 3 reservation, 4 customer, 9 reason, 10
     * transport, 12 check_out, 14 head type. The return value is always the empty string.
     */
    public String getScheda (String op, String id, String reservation, String anno) {
        String retValue="";
        String cmd = "SELECT nr, progr, DataScheda, idreservation, idcustomer, name, sname, date_of_birth, place_of_birth, motivoviaggio, mezzotrasporto, check_in, check_out, nrregistro, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org FROM schedanotifica ";
        // The op is kept in the hidden field that Conferma passes back to saveScheda. Loading with
        // UPDATE therefore makes the next Conferma an update, and a replica load makes it an
        // insert.
        jTextField5.setText(op);
        if (replica) {
            if (op.equals("INSERT")) {
                codiceReplica = id;
                annoReplica = anno;
                System.out.println("Codice prenotazione da cui replicare: "+reservation);
                if (!reservation.equals("")) cmd+= " WHERE idreservation='"+reservation+"' and progr=1";
                else cmd+= " WHERE nr='"+id+"' and progr=1 and datascheda like '"+anno+"%'";
                jLabel.setText(MyUtility.getLanguage("INSERIMENTO IN REPLICA")+" "+MyUtility.getLanguage("SCHEDA di NOTIFICA"));
                jTextField.setEditable(false);
            }

            String[][] resSet = MyUtility.ExecuteToVector(cmd);
            // The new number comes from getCodiceWhere over nr+0, which makes the expression
            // numeric, on rows of the current year, whatever year the source belongs to.
            jTextField.setText(MyUtility.getCodiceWhere("nr+0", "schedanotifica", "datascheda like '"+year+"' order by nr asc"));
            jTextField6.setText(MyUtility.Today());
            jTextField1.setText(resSet[0][4]);
            String cliente = MyUtility.getValue("name||' '||sname", "customer", "idcustomer="+resSet[0][4]);
            // The person count is the sum of the adult and child columns of the reservation in
            // jTextField9, so that field must already hold the reservation, as setDataFromExtern
            // sets it. An empty result keeps the previous nrpersone.
            String nrp = MyUtility.getValue("nr_adult+nr_adult1+nr_adult2+nr_child+nr_child1+nr_child2", "reservation", "idreservation="+jTextField9.getText());
            if (nrp !=null && !nrp.equals("")) nrpersone = Integer.parseInt(nrp);
            jTextField7.setText(MyUtility.getSqlString(cliente));
            jComboBox.setSelectedItem(resSet[0][9]);
            jComboBox1.setSelectedItem(resSet[0][10]);
            myComboBox.setSelectedItemCode(resSet[0][14]);
            // Shows the source's extra people (progr above 1) in jTable1. They are not written
            // yet; Conferma copies them once the new head row is saved.
            MyUtility.GetDataFromTable("select progr as '"+MyUtility.getLanguage("Progr")+"', name as '"+MyUtility.getLanguage("Nome")+"', sname '"+MyUtility.getLanguage("Cognome")+"', date_of_birth '"+MyUtility.getLanguage("Data")+"', place_of_birth '"+MyUtility.getLanguage("Luogo")+"' "+
									   "from schedanotifica where nr="+resSet[0][0]+" and progr>1 and datascheda like '"+anno+"%' order by nr asc", jTable1);
           
            setPersoneDaCensire();
            if (jButton7!=null) {
                // Aggiungi and Elimina stay off until Conferma has saved the new head row.
                jButton7.setEnabled(false);
                jButton8.setEnabled(false);
            }
            resSet = null;
        }
        else {
            if (op.equals("UPDATE")) {
                System.out.println("Codice prenotazione: "+reservation);
                // Only the head row is loaded here. The other people come from
                // aggiornaPersoneScheda below.
                cmd+=" WHERE progr=1 ";
                if (!reservation.equals("")) cmd+= "and idreservation='"+reservation+"';";
                else cmd+= "and nr='"+id+"' and datascheda like '"+anno+"%';";
                jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("SCHEDA di NOTIFICA"));
                jTextField.setEditable(false);
            }
            String[][] resSet = MyUtility.ExecuteToVector(cmd);
            jTextField.setText(resSet[0][0]);
            jTextField6.setText(MyUtility.getData(resSet[0][2]));
            jTextField9.setText(resSet[0][3]);
            jTextField1.setText(resSet[0][4]);
            jTextField11.setText(MyUtility.getData(resSet[0][12]));
            // This branch shows the surname first, while the replica branch shows the name first.
            String cliente = MyUtility.getValue("sname||' '||name", "customer", "idcustomer="+resSet[0][4]);
            String nrp = MyUtility.getValue("nr_adult+nr_adult1+nr_adult2+nr_child+nr_child1+nr_child2", "reservation", "idreservation="+resSet[0][3]);
            if (nrp !=null && !nrp.equals("")) nrpersone = Integer.parseInt(nrp);
            jTextField7.setText(MyUtility.getSqlString(cliente));
            jComboBox.setSelectedItem(resSet[0][9]);
            jComboBox1.setSelectedItem(resSet[0][10]);
            myComboBox.setSelectedItemCode(resSet[0][14]);
            // Loads this notification's extra people and recomputes the counters and the Aggiungi
            // and Elimina states.
            aggiornaPersoneScheda();
            resSet = null;
        }
        return retValue;
    }
   
/**
 * Writes the expected count to jLabel10 and presets the head type code: 16 for one person, 17
 * otherwise. It then recomputes the counters; example: nrpersone 3 with one row in jTable1 gives
 * personecaricate 2 and personedacaricare 1.
 */
private void setPersoneDaCensire() {
	jLabel10.setText("Nr. persone da censire: "+nrpersone);
	if (nrpersone == 1) myComboBox.setSelectedItemCode("16");
	else myComboBox.setSelectedItemCode("17");
	personecaricate = jTable1.getRowCount() + 1;
	personedacaricare = nrpersone - personecaricate;
	System.out.println("Persone da censire:  "+nrpersone);
	System.out.println("Persone caricate:    "+personecaricate);
	System.out.println("Persone da caricare: "+personedacaricare);
}
    
    private JTextField getJTextField() {
        // Notification number. Its editability is switched by azzeraCampi and getScheda, and its
        // text is used as nr by every save and lookup.
        if (jTextField == null) {
            jTextField = new JTextField();
            jTextField.setBounds(140, 65, 50, 25);
            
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
            // Customer id. It is not editable and is filled only by the customer search,
            // setDataFromExtern or getScheda.
            jTextField1 = new JTextField();
            jTextField1.setBounds(450, 65, 60, 25);
            jTextField1.setEditable(false);
        }
        return jTextField1;
    }
    /**
     * This method initializes jTextField5	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField5() {
        if (jTextField5 == null) {
            // Hidden holder of the pending operation, INSERT or UPDATE, read by Conferma. It
            // starts as INSERT.
            jTextField5 = new JTextField();
            jTextField5.setText("INSERT");
            jTextField5.setBounds(new Rectangle(488, 8, 38, 24));
            jTextField5.setVisible(false);
        }
        return jTextField5;
    }
    /**
     * This method initializes jLabel6	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel6() {
        if (jLabel6 == null) {
            // Status line: saveScheda writes the result of each operation here and azzeraCampi
            // clears it.
            jLabel6 = new JLabel();
            jLabel6.setBounds(5, 500, 775, 20);
            jLabel6.setText("");
            jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return jLabel6;
    }
    /**
     * This method initializes jButton1	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setIcon(new ImageIcon("./icone/esci.gif"));
            jButton1.setToolTipText("Esci");
            jButton1.setBounds(720, 5, 50, 30);
            // Closes the frame. setClosed throws PropertyVetoException when a listener vetoes the
            // close, and the exception is only printed.
            jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    try {
                        setClosed(true);
                    } catch (PropertyVetoException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
        return jButton1;
    }
    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
        	// Labels are created before the panel because only the getters below add their own
        	// components; these label fields are added by reference. The top rows hold the head
        	// data, the lower left block the person fields used by Aggiungi, and the right side
        	// the person table.
        	jLabel18 = new JLabel();
        	jLabel18.setBounds(new Rectangle(10, 425, 120, 25));
        	jLabel18.setText("Cittadinanza:");
        	jLabel17 = new JLabel();
        	jLabel17.setBounds(new Rectangle(10, 395, 120, 25));
        	jLabel17.setText("Stato di nascita:");
        	jLabel16 = new JLabel();
        	jLabel16.setBounds(new Rectangle(240, 365, 60, 25));
        	jLabel16.setText("Provincia:");
        	jLabel15 = new JLabel();
        	jLabel15.setBounds(new Rectangle(10, 335, 120, 24));
        	jLabel15.setText("Luogo nascita:");
        	jLabel14 = new JLabel();
        	jLabel14.setBounds(new Rectangle(10, 305, 50, 25));
        	jLabel14.setText("Sesso:");
        	jLabel13 = new JLabel();
        	jLabel13.setBounds(new Rectangle(10, 215, 120, 25));
        	jLabel13.setText("Tipo alloggiato: ");
        	jLabel11 = new JLabel();
        	jLabel11.setBounds(new Rectangle(30, 130, 110, 25));
        	jLabel11.setText("Tipo alloggiato: ");
        	jLabel12 = new JLabel();
        	jLabel12.setBounds(new Rectangle(370, 130, 135, 25));
        	jLabel12.setText("Check Out:");
            jLabel10 = new JLabel();
            jLabel10.setBounds(new Rectangle(10, 453, 331, 20));
            jLabel9 = new JLabel();
            jLabel9.setBounds(new Rectangle(370, 100, 140, 25));
            jLabel9.setText("Mezzo di trasporto:");
            jLabel8 = new JLabel();
            jLabel8.setBounds(new Rectangle(30, 100, 110, 25));
            jLabel8.setText("Motivo del viaggio:");
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.add(getJLabel1(), null);
            jPanel.add(getJLabel2(), null);
            jPanel.add(getJTextField1(), null);
            jPanel.add(getJTextField(), null);
            jPanel.add(getJLabel6(), null);
            jPanel.add(getJButton3(), null);
            jPanel.add(getJTextField7(), null);
            jPanel.add(getJButton4(), null);
            jPanel.add(getJLabel3(), null);
            jPanel.add(getJTextField2(), null);
            jPanel.add(getJLabel4(), null);
            jPanel.add(getJTextField3(), null);
            jPanel.add(getJLabel5(), null);
            jPanel.add(getJLabel7(), null);
            jPanel.add(getJTextField4(), null);
            jPanel.add(getJTextField8(), null);
            jPanel.add(getJButton5(), null);
            jPanel.add(getJScrollPane1(), null);
            jPanel.add(getJButton6(), null);
            jPanel.add(getJButton7(), null);
            jPanel.add(getJButton8(), null);
            jPanel.add(getJTextField6(), null);
            jPanel.add(jLabel8, null);
            jPanel.add(getJComboBox(), null);
            jPanel.add(jLabel9, null);
            jPanel.add(getJComboBox1(), null);
            jPanel.add(jLabel10, null);
            jPanel.add(getJPanel1(), null);
            jPanel.add(getJTextField11(), null);
            jPanel.add(getJButton10(), null);
            jPanel.add(jLabel12, null);
            jPanel.add(jLabel11, null);
            jPanel.add(getMyComboBox(), null);
            jPanel.add(jLabel13, null);
            jPanel.add(getMyComboBox1(), null);
            jPanel.add(jLabel14, null);
            jPanel.add(getJRadioButton(), null);
            jPanel.add(getJRadioButton1(), null);
            jPanel.add(jLabel15, null);
            jPanel.add(getMyComboBox2(), null);
            jPanel.add(jLabel16, null);
            jPanel.add(getJTextField10(), null);
            jPanel.add(jLabel17, null);
            jPanel.add(getMyComboBox3(), null);
            jPanel.add(jLabel18, null);
            jPanel.add(getMyComboBox4(), null);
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
            jTabbedPane.setBounds(0, 0, 790, 565);
            // Tabs start disabled. setDataFromExtern enables them when the customer already has
            // notifications.
            jTabbedPane.setEnabled(false);
            // Adding the first tab selects index 0 before the change listener exists, so building
            // the tabs does not trigger the redirect below.
            jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
            jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
            jTabbedPane.addChangeListener(new ChangeListener() { 
                public void stateChanged(ChangeEvent e) { 
                    // With changetab true, returning to tab 0 resets the form, and tab 1 is
                    // allowed only in replica mode. With changetab false, any move to tab 0 is
                    // switched back to tab 1, including the setSelectedIndex(0) calls made
                    // elsewhere in this class.
                    if (changetab) {
                        System.out.println("Replica: "+replica);
                        if (jTabbedPane.getSelectedIndex() == 0) azzeraCampi();
                        if (jTabbedPane.getSelectedIndex() == 1) {
                            if (!replica) jTabbedPane.setSelectedIndex(0);
                            else changetab = false;
                        }
                    } else  {
                        if (jTabbedPane.getSelectedIndex() == 0) jTabbedPane.setSelectedIndex(1);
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
            jButton2.setBounds(665, 5, 50, 30);
            jButton2.setToolTipText("Elimina");
            jButton2.setIcon(new ImageIcon("./icone/elimina.gif"));
            // Delete for the whole notification stays disabled until a saved notification is
            // loaded or confirmed.
            jButton2.setEnabled(false);
            jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    if (MyUtility.MsgBox(1, "Sei sicuro di voler cancellare la scheda di notifica ?", "Cancellazione Scheda di Notifica") == JOptionPane.YES_OPTION) {
                        if (jTextField.getText().equals("")) {
                            jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
                        } else {
                            // Deletion is allowed only when the notification's date is strictly
                            // after MyApplication.dataUltimoIstat; otherwise an error message is
                            // shown and nothing runs.
                            if (MyUtility.compareDate(MyUtility.getData(jTextField6.getText()), MyUtility.getData(MyApplication.dataUltimoIstat))>0) {
                                // DELETE uses only the number and the date, with the date
                                // converted by getData so that saveScheda can read its year.
                                boolean valore = saveScheda("DELETE", jTextField.getText(), "", MyUtility.getData(jTextField6.getText()), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                                if (valore) {
                                    // The tab switch and list refresh run before dispose, which
                                    // closes and releases this frame.
                                    jTabbedPane.setSelectedIndex(0);
                                    aggiornaSchede();
                                    dispose();
                                }
                            } else MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, "Cancellazione non avvenuta: sono già stati fatti riepiloghi successivi", "Errore");
                        }
                    }
                }
            });
        }
        return jButton2;
    }
    /**
     * This method initializes jButton3	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton3() {
        if (jButton3 == null) {
            jButton3 = new JButton();
            jButton3.setBounds(275, 65, 50, 25);
            jButton3.setText("<<");
            jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    DateChooser date1 = MyUtility.selectDate();
                    date1.closeDateChooser();
                    // An empty selected year means the picker was closed without a choice, and the
                    // date field keeps its value.
                    if (!date1.getSelectedYear().toString().equals("")) {
                        // Built as year/month/day so it can be compared with the stored DataScheda
                        // values through compareDate.
                        String dataSelezionata = date1.getSelectedYear().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedDay().toString();
                        // The lower bound is the latest DataScheda in the table, raised to
                        // dataUltimoIstat when that is later. A date equal to the bound is
                        // accepted.
                        String dataMassima = MyUtility.getValue("max(DataScheda)", "schedanotifica", "1=1");
                        if (!MyApplication.dataUltimoIstat.equals("")) {
                            String dataUltimoIstat = MyUtility.getData(MyApplication.dataUltimoIstat);
                            if (MyUtility.compareDate(dataUltimoIstat, dataMassima)>0) dataMassima = dataUltimoIstat;
                        }
                        if (MyUtility.compareDate(dataSelezionata, dataMassima)>=0) {
                            jTextField6.setText(MyUtility.getData(dataSelezionata));
                        } else { 
                            MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, "La data non può essere precedente al "+MyUtility.getData(dataMassima), "Errore inserimeno data");
                            // doClick reopens the picker, so the user is asked again until a date
                            // on or after the bound is chosen or the picker is cancelled.
                            jButton3.doClick();
                        }
                    }
                }
            });
        }
        return jButton3;
    }

    /**
     * This method initializes jTextField7	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField7() {
        if (jTextField7 == null) {
            jTextField7 = new JTextField();
            jTextField7.setBounds(510, 65, 180, 25);
            jTextField7.setEditable(false);
        }
        return jTextField7;
    }
    /**
     * This method initializes jButton4	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton4() {
        if (jButton4 == null) {
            jButton4 = new JButton();
            jButton4.setBounds(690, 65, 50, 25);
            jButton4.setText("<<");
            jButton4.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    // Each pair is a search column and its label. The pairs with empty strings are
                    // slots that MyRicerca receives blank.
                    String field [][] = {{"sname||' '||name","Nominativo"},{"",""},{"idcustomer","Id"},{"",""},{"",""},{"",""}};
                    String campiDaVisualizzare = "idcustomer as 'Id', sname||' '||name as 'Cliente', date_of_birth as 'Nato il', city as 'Città', tel as 'Tel'";
                    String clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(),true,"Ricerca dati",field,"customer","customer_type_id=1",campiDaVisualizzare);
                    // The dialog result is split on "±": part 0 is the customer id and part 1 the
                    // display name. With fewer than two parts the customer fields stay unchanged.
                    String clienteVector[] = clienteselezionato.split("±");
                    if (clienteVector.length>1) {
                        jTextField1.setText(clienteVector[0]);
                        jTextField7.setText(clienteVector[1]);
                    }
                }
            });
        }
        return jButton4;
    }
    /**
     * This method initializes jLabel3	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel3() {
        if (jLabel3 == null) {
            jLabel3 = new JLabel();
            jLabel3.setBounds(10, 245, 120, 25);
            jLabel3.setText(MyUtility.getLanguage("Nome: "));
        }
        return jLabel3;
    }
    /**
     * This method initializes jTextField2	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField2() {
        if (jTextField2 == null) {
            jTextField2 = new JTextField();
            jTextField2.setBounds(130, 245, 210, 25);
        }
        return jTextField2;
    }
    /**
     * This method initializes jLabel4	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel4() {
        if (jLabel4 == null) {
            jLabel4 = new JLabel();
            jLabel4.setBounds(10, 275, 120, 25);
            jLabel4.setText(MyUtility.getLanguage("Cognome: "));
        }
        return jLabel4;
    }
    /**
     * This method initializes jTextField3	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField3() {
        if (jTextField3 == null) {
            jTextField3 = new JTextField();
            jTextField3.setBounds(130, 275, 210, 25);

        }
        return jTextField3;
    }
    /**
     * This method initializes jLabel5	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel5() {
        if (jLabel5 == null) {
            jLabel5 = new JLabel();
            jLabel5.setBounds(10, 365, 60, 25);
            jLabel5.setText("Comune:");
        }
        return jLabel5;
    }
    /**
     * This method initializes jLabel7	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel7() {
        if (jLabel7 == null) {
            jLabel7 = new JLabel();
            jLabel7.setBounds(145, 305, 80, 25);
            jLabel7.setText(MyUtility.getLanguage("Data nascita: "));
        }
        return jLabel7;
    }
    /**
     * This method initializes jTextField4	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField4() {
        if (jTextField4 == null) {
            jTextField4 = new JTextField();
            jTextField4.setBounds(70, 365, 165, 25);
        }
        return jTextField4;
    }
    /**
     * This method initializes jTextField8	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField8() {
        if (jTextField8 == null) {
            jTextField8 = new JTextField();
            jTextField8.setBounds(225, 305, 75, 25);
            jTextField8.addFocusListener( new FocusAdapter() { 
                // On leaving the birth date field, a non-empty entry is rewritten by
                // MyUtility.formatDate.
                public void focusLost( FocusEvent e ) { 
                    //formatta automaticamente la data di nascita inserita
                    if(!jTextField8.getText().equals(""))jTextField8.setText(MyUtility.formatDate(jTextField8.getText()));
                }
            });
        }
        return jTextField8;
    }
    /**
     * This method initializes jButton5	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton5() {
        if (jButton5 == null) {
            jButton5 = new JButton();
            jButton5.setBounds(300, 305, 40, 25);
            jButton5.setText("<<");
            jButton5.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {    
                    DateChooser date1 = MyUtility.selectDate();
                    date1.closeDateChooser();
                    // Fills the birth date in day/month/year order; a picker closed without a year
                    // leaves the field as it was.
                    if (!date1.getSelectedYear().toString().equals("")) jTextField8.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
                }
            });
        }
        return jButton5;
    }
    /**
     * This method initializes jTable1	
     * 	
     * @return javax.swing.JTable	
     */
    private JTable getJTable1() {
        if (jTable1 == null) {
            // Plain JTable. GetDataFromTable replaces its contents, and azzeraCampi clears it only
            // once its model is a MySortableTableModel.
            jTable1 = new JTable();
        }
        return jTable1;
    }
    /**
     * This method initializes jScrollPane1	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getJScrollPane1() {
        if (jScrollPane1 == null) {
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setBounds(345, 215, 430, 170);
            jScrollPane1.setViewportView(getJTable1());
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
            jButton6.setBounds(335, 170, 120, 25);
            jButton6.setText("Conferma");
            jButton6.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    // Both the notification date and the customer name must be filled, otherwise
                    // an error box is shown and nothing is saved.
                    if (!jTextField6.getText().equals("") && !jTextField7.getText().equals("")) {
                    	//dati riepilogo
                        String data = MyUtility.getData(jTextField6.getText());
                        String motivoviaggio = jComboBox.getSelectedItem().toString();//Non cancellare, serve al momento del salvataggio
                        String mezzotrasporto = jComboBox1.getSelectedItem().toString();//Non cancellare, serve al momento del salvataggio
                        //dati cliente
                        String cliente [] =MyUtility.getValue("sname||' ± '||name||' ± '||date_of_birth||' ± '||place_of_birth||' ± '||sex||' ± '||cod_comune_of_birth||' ± '||prov_of_birth||' ± '||nat_of_birth||' ± '||cittadinanza||' ± '||cod_comune||' ± '||provincia||' ± '||countries_id||' ± '||street||' ± '||document_types_id||' ± '||doc_nr||' ± '||doc_org", "customer", "idcustomer='"+jTextField1.getText()+"'").split("±");
                        String nome = cliente[1].trim();
                        String cognome = cliente[0].trim();
                        String datanascita = cliente[2].trim();
                        String luogonascita = cliente[3].trim();
                        String sex = cliente[4].trim();
                        String cod_comune_of_birth = cliente[5].trim();
                        String prov_of_birth = cliente[6].trim();
                        String nat_of_birth = cliente[7].trim();
                        String cittadinanza = cliente[8].trim();
                        String cod_comune = cliente[9].trim();
                        String provincia = cliente[10].trim();
                        String nazione = cliente[11].trim();
                        String street = cliente[12].trim();
                        String document_types_id = cliente[13].trim();
                        String doc_nr = cliente[14].trim();
                        String doc_org = cliente[15].trim();
                        String tipoalloggiato = myComboBox.getSelectedItemCode ();

                        // year already ends with %, so the pattern becomes "YYYY%%", which LIKE
                        // matches exactly like a single %.
                        String nrreg = MyUtility.getCodiceWhere("nrregistro", "schedanotifica", "datascheda like '"+year+"%'");
                        // Conferma always writes progr "1", the head row, with the op held in
                        // jTextField5, so a loaded notification is updated and a new one inserted.
                        boolean retValue = saveScheda(jTextField5.getText(), jTextField.getText(), "1", data, jTextField9.getText(), jTextField1.getText(), nome, cognome, datanascita, luogonascita, motivoviaggio, mezzotrasporto, nrreg, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, street, document_types_id, doc_nr, doc_org);
                        if (retValue) {
                        	// After a successful save, print, Aggiungi and delete become
                        	// available. Conferma is disabled so the head row is not inserted
                        	// twice.
                        	jButton.setEnabled(true);
                            jButton6.setEnabled(false);
                            jButton7.setEnabled(true);
                            jButton2.setEnabled(true);
                            if (!replica) aggiornaPersoneScheda();
                            else  {
                                // Copies the source's extra people under the new number, date and
                                // reservation: check_in is the new date, check_out is empty, and
                                // progr and personal data are kept. Register numbers continue from
                                // the head; example: head nrreg 40, copied progr 2 and 3 get 41
                                // and 42. This runs through execute, outside saveScheda's
                                // transaction.
                                MySqlite.getMySqlite().execute("INSERT INTO schedanotifica SELECT '"+jTextField.getText()+"', progr, '"+MyUtility.getData(jTextField6.getText())+"', '"+jTextField9.getText()+"', idcustomer, name, sname, date_of_birth, place_of_birth, motivoviaggio, mezzotrasporto, '"+data+"', '', "+nrreg+"+progr-1, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org FROM schedanotifica WHERE nr='"+codiceReplica+"' AND datascheda LIKE '"+annoReplica+"%' AND progr>1");
                                // saveScheda skipped the refresh because replica was still true,
                                // so the person table and counters are reloaded here after the
                                // copy.
                                aggiornaPersoneScheda();
                                jTextField2.setText("");
                                jTextField3.setText("");
                                jTextField4.setText("");
                                jTextField8.setText("");
                            }
                        }
                        // Aggiungi is off once the loaded count reaches the expected count;
                        // Elimina is off when only the head row is loaded.
                        if (nrpersone == personecaricate) getJButton7().setEnabled(false);
                        else getJButton7().setEnabled(true);
                        if (personecaricate==1) getJButton8().setEnabled(false);
                        else getJButton8().setEnabled(true);
                        // Leaving replica mode makes later saves count people normally.
                        // aggiornaSchede reloads the unfiltered list.
                        replica = false;
                        aggiornaSchede();

                    } else MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, "Data o cliente non inseriti", "Errore");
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
            jButton7.setBounds(449, 409, 90, 25);
            jButton7.setText("Aggiungi");
            // Adding people stays disabled until a head row exists.
            jButton7.setEnabled(false);
            jButton7.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
	                String datan = MyUtility.getData(jTextField8.getText());
	                String data = MyUtility.getData(jTextField6.getText());
	                // The person's progr comes from getCodiceWhere over progr for this number in
	                // the current year, not in the year of the notification's date.
	                String progr = MyUtility.getCodiceWhere("progr", "schedanotifica", "nr='"+MyUtility.setSqlString(jTextField.getText())+"' and datascheda like '"+year+"'");
	                String motivoviaggio = jComboBox.getSelectedItem().toString();//Non cancellare, serve al momento del salvataggio
	                String mezzotrasporto = jComboBox1.getSelectedItem().toString();//Non cancellare, serve al momento del salvataggio
	                String nrreg = MyUtility.getCodiceWhere("nrregistro", "schedanotifica", "datascheda like '"+year+"%'");
	                // Person type comes from myComboBox1, which offers only codes 19 and 20; the
	                // head type comes from myComboBox.
	                String tipoalloggiato = myComboBox1.getSelectedItemCode ();
	                // The radio buttons share one group, so when the first one is not selected the
	                // second is, and the sex is F.
	                String sex = (jRadioButton.isSelected()) ? "M" : "F";
	                String cod_comune_of_birth = myComboBox2.getSelectedItemCode();
	                String prov_of_birth = jTextField10.getText();
	                String nat_of_birth = myComboBox3.getSelectedItemCode(); 
	                String cittadinanza = myComboBox4.getSelectedItemCode();                
	                // People added here carry no residence or document data; those arguments are
	                // empty strings.
	                boolean retValue = saveScheda("INSERT", jTextField.getText(), progr, data, jTextField9.getText(), jTextField1.getText(), jTextField2.getText(), jTextField3.getText(), datan, jTextField4.getText(), motivoviaggio, mezzotrasporto, nrreg, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, "", "", "", "", "", "", "");
	                if (retValue) {
	                    aggiornaPersoneScheda();
	                    // Clearing the person fields prepares the form for the next entry; the
	                    // combo boxes keep their selection.
	                    jTextField2.setText("");
	                    jTextField3.setText("");
	                    jTextField4.setText("");
	                    jTextField8.setText("");
	                }
	                if (nrpersone == personecaricate) getJButton7().setEnabled(false);
	                else getJButton7().setEnabled(true);
	                if (personecaricate==1) getJButton8().setEnabled(false);
	                else getJButton8().setEnabled(true);
	                }
            });
        }
        return jButton7;
    }
    /**
     * This method initializes jButton8	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJButton8() {
        if (jButton8 == null) {
            jButton8 = new JButton();
            jButton8.setBounds(545, 409, 90, 25);
            jButton8.setText("Elimina");
            jButton8.setEnabled(false);
            jButton8.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    // Without a selected row the button does nothing.
                    if (jTable1.getSelectedRow() < 0) return;
                    // Column 0 of jTable1 is the Progr alias, so codice is the person's progr used
                    // by DELETEROW.
                    String codice = jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
                    // The boolean result is ignored. Outside replica mode saveScheda has already
                    // reloaded the table and counters.
                    saveScheda("DELETEROW", jTextField.getText(), codice, MyUtility.getData(jTextField6.getText()), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                    if (nrpersone == personecaricate) getJButton7().setEnabled(false);
                    else getJButton7().setEnabled(true);
                    if (personecaricate==1) getJButton8().setEnabled(false);
                    else getJButton8().setEnabled(true);

                }
            });
        }
        return jButton8;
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
            jButton.setIcon(new ImageIcon("./icone/stampa.gif"));
            jButton.setToolTipText("Stampa");
            jButton.setEnabled(false);
            jButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    StampaSchedaNotifica ssn = new StampaSchedaNotifica ();
                    // The year passed to the print routine is taken from characters 6 to 9 of the
                    // dd/mm/yyyy date field.
                    ssn.StampaSchedaNotifica (jTextField.getText(), jTextField6.getText().substring(6, 10));
                }
            });
        }
        return jButton;
    }
    /**
     * This method initializes jTextField6	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField6() {
        if (jTextField6 == null) {
            jTextField6 = new JTextField();
            jTextField6.setBounds(195, 65, 80, 25);
            // Not editable: the date changes only through the << picker, which enforces the lower
            // bound.
            jTextField6.setEditable(false);
            jTextField6.setHorizontalAlignment(SwingConstants.CENTER);
            //verifico che la data di default sia >= della data dell'ultimo riepilogo istat
            String dataSelezionata = MyUtility.getData(MyUtility.Today()); 
            String dataMassima = MyUtility.getValue("max(DataScheda)", "schedanotifica", "1=1");
            if (!MyApplication.dataUltimoIstat.equals("")) {
                String dataUltimoIstat = MyUtility.getData(MyApplication.dataUltimoIstat);
                if (!dataMassima.equals("")) {
                    if (MyUtility.compareDate(dataUltimoIstat, dataMassima)>0) dataMassima = dataUltimoIstat;
                }
            }
            // An empty table gives an empty max(DataScheda), and then today is used without any
            // comparison.
            if (!dataMassima.equals("")) {
                if (MyUtility.compareDate(dataSelezionata, dataMassima)>=0) jTextField6.setText(MyUtility.getData(dataSelezionata)); 
                else jTextField6.setText(MyUtility.getData(dataMassima));
            } else jTextField6.setText(MyUtility.getData(dataSelezionata));
        }
        return jTextField6;
    }

    private void aggiornaSchede() {
        // Reloads the list of all notifications, dropping any customer filter set by the other
        // overload.
        jTableScrollPanel.aggiornaQuery(QUERY_ELENCO + ORDINE_ELENCO);
    }
    private void aggiornaSchede(String cliente) {
        // Shows only the notifications of one customer; used when the frame opens in replica mode.
        jTableScrollPanel.aggiornaQuery(QUERY_ELENCO + " AND s.idcustomer='"+cliente+"' "+ORDINE_ELENCO);
    }
    private void aggiornaPersoneScheda() {
        // Requires jTextField to hold the notification number and jTextField6 a date of at least
        // ten characters, with the year at positions 6 to 9. Only people with progr above 1 are
        // listed.
        MyUtility.GetDataFromTable("SELECT progr as 'Progr', name as 'Nome', sname 'Cognome', date_of_birth 'Data', place_of_birth 'Luogo' "+
                "FROM schedanotifica WHERE nr="+jTextField.getText()+" AND progr>1 AND datascheda like '"+jTextField6.getText().substring(6, 10)+"%' ORDER BY nr ASC", jTable1);
        setPersoneDaCensire();
        // Example: nrpersone 3 and personecaricate 3 turn Aggiungi off; personecaricate 1 turns
        // Elimina off, since only the head row remains.
        if (nrpersone == personecaricate) getJButton7().setEnabled(false);
        else getJButton7().setEnabled(true);
        if (personecaricate==1) getJButton8().setEnabled(false);
        else getJButton8().setEnabled(true);
    }
    /**
     * This method initializes jTextField9	
     * 	
     * @return javax.swing.JTextField	
     */
    private JTextField getJTextField9() {
        if (jTextField9 == null) {
            jTextField9 = new JTextField();
            // Hidden holder of the reservation id. It is written by setDataFromExtern and
            // getScheda and read when saving and counting people.
            jTextField9.setVisible(false);
            jTextField9.setBounds(new Rectangle(540, 8, 43, 24));
        }
        return jTextField9;
    }
    /**
     * This method initializes jComboBox	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJComboBox() {
        if (jComboBox == null) {
            jComboBox = new JComboBox(motivoviaggio);
            jComboBox.setBounds(new Rectangle(140, 100, 185, 25));
        }
        return jComboBox;
    }
    /**
     * This method initializes jComboBox1	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJComboBox1() {
        if (jComboBox1 == null) {
            jComboBox1 = new JComboBox(mezzotrasporto);
            jComboBox1.setBounds(new Rectangle(510, 100, 230, 25));
        }
        return jComboBox1;
    }
    /**
     * This method initializes jPanel1	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            // Header strip with the title label, the two hidden holder fields and the print,
            // delete and exit buttons.
            jPanel1 = new JPanel();
            jPanel1.setLayout(null);
            jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
            jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            jPanel1.add(getJLabel(), null);
            jPanel1.add(getJTextField5(), null);
            jPanel1.add(getJButton2(), null);
            jPanel1.add(getJButton1(), null);
            jPanel1.add(getJButton(), null);
            jPanel1.add(getJTextField9(), null);
        }
        return jPanel1;
    }
/**
 * Returns the form to new-notification mode: op INSERT, no reservation, an editable number
 * proposed by getCodiceWhere for this year's rows, today's date, and empty customer, person and
 * check-out fields.
 */
private void azzeraCampi() {
    jTextField5.setText("INSERT");
    jTextField9.setText("");
    jTextField.setEditable(true);
    jTextField.setText(MyUtility.getCodiceWhere("nr", "schedanotifica", "datascheda like '"+year+"'"));
    jTextField6.setText(MyUtility.Today());
    jTextField1.setText("");
    jTextField7.setText("");
    // Conferma is enabled again, since a new head row has to be saved before people can be added.
    jButton6.setEnabled(true);
    jTextField2.setText("");
    jTextField3.setText("");
    jTextField4.setText("");
    jTextField8.setText("");
    jTextField11.setText("");
    // The rows are cleared only once GetDataFromTable has installed a MySortableTableModel; the
    // table's initial model is left alone.
    if (jTable1.getModel() instanceof MySortableTableModel) ((MySortableTableModel)jTable1.getModel()).removeAllRows();
    jButton2.setEnabled(false);
    jLabel.setText("INSERIMENTO SCHEDA DI NOTIFICA");
    jLabel6.setText("");
}
	/**
	 * This method initializes jTextField11	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
			jTextField11.setBounds(new Rectangle(510, 130, 80, 25));
            jTextField11.addFocusListener( new FocusAdapter() { 
                // On leaving the check-out field, a non-empty entry is rewritten by
                // MyUtility.formatDate; saveScheda converts it with getData before storing.
                public void focusLost( FocusEvent e ) { 
                    //formatta automaticamente la data di check out inserita
                    if(!jTextField11.getText().equals(""))jTextField11.setText(MyUtility.formatDate(jTextField11.getText()));
                }
            });
		}
		return jTextField11;
	}
	/**
	 * This method initializes jButton10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton10() {
		if (jButton10 == null) {
			jButton10 = new JButton();
			jButton10.setText("<<");
			jButton10.setBounds(new Rectangle(590, 130, 50, 25));
            jButton10.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {   
                    DateChooser date1 = MyUtility.selectDate();
                    date1.closeDateChooser();
                    // Fills the check-out date in day/month/year order; a picker closed without a
                    // year leaves the field unchanged.
                    if (!date1.getSelectedYear().toString().equals("")) jTextField11.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
                }
            });
		}
		return jButton10;
	}
	/**
	 * This method initializes myComboBox	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox() {
		if (myComboBox == null) {
			myComboBox = new MyComboBox();
			myComboBox.setBounds(new Rectangle(140, 130, 185, 25));
			// Head row types, limited to codes 16, 17 and 18. setPersoneDaCensire presets 16 or 17
			// from the expected person count.
			myComboBox.addItemsQuery("SELECT cod_tipoalloggiato, nome FROM tipoalloggiato WHERE cod_tipoalloggiato IN (16, 17, 18);");
		}
		return myComboBox;
	}
	/**
	 * This method initializes myComboBox1	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox1() {
		if (myComboBox1 == null) {
			myComboBox1 = new MyComboBox();
			myComboBox1.setBounds(new Rectangle(130, 215, 210, 25));
			// Types for the additional people, codes 19 and 20, with 19 preselected.
			myComboBox1.addItemsQuery("SELECT cod_tipoalloggiato, nome FROM tipoalloggiato WHERE cod_tipoalloggiato IN (19, 20);");
			myComboBox1.setSelectedItemCode("19");
		}
		return myComboBox1;
	}
	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setBounds(new Rectangle(60, 305, 35, 25));
			jRadioButton.setText("M");
            buttonGroup.add(jRadioButton);
            // M starts selected, and the shared ButtonGroup keeps exactly one of the two buttons
            // selected.
            jRadioButton.setSelected(true);
		}
		return jRadioButton;
	}
	/**
	 * This method initializes jRadioButton1	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton1() {
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setBounds(new Rectangle(100, 305, 35, 25));
			jRadioButton1.setText("F");
            buttonGroup.add(jRadioButton1);
		}
		return jRadioButton1;
	}
	/**
	 * This method initializes myComboBox2	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox2() {
		if (myComboBox2 == null) {
			myComboBox2 = new MyComboBox();
			myComboBox2.setBounds(new Rectangle(130, 334, 210, 25));
            // Autocomplete lets the user type a place name; the first entry, with code " ", is a
            // placeholder prompt.
            AutoCompleteDecorator.decorate(myComboBox2);
			myComboBox2.addElement(" ", "(selezionare un comune)");
			myComboBox2.addItemsQuery("SELECT cod_comune, nome||' ('||provincia||')' FROM comuni ORDER by nome");
			myComboBox2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					MyComboBox combo = (MyComboBox)e.getSource();
					// Code "0" unlocks the place and province fields for manual entry.
					if (combo.getSelectedItemCode().equals("0")) {
						jTextField4.setEditable(true);
						jTextField10.setEditable(true);
					} else  {
						try {
							jTextField4.setEditable(false);
							jTextField10.setEditable(false);
							String descrizione = combo.getSelectedItem().toString();
							// The description has the form "Name (XY)". Example: "Abc (XY)" has
							// "(" at index 4, so the place is characters 0 to 2, "Abc", and the
							// province is the text between the brackets, "XY".
							jTextField4.setText(descrizione.substring(0, descrizione.indexOf("(")-1));
							jTextField10.setText(descrizione.substring(descrizione.indexOf("(")+1, descrizione.indexOf(")")));
						} catch (StringIndexOutOfBoundsException e2) {
							jTextField4.setEditable(true);
							jTextField10.setEditable(true);
							jTextField4.setText("");
							jTextField10.setText("");
						}
					}
				}
			});
		}
		return myComboBox2;
	}
	/**
	 * This method initializes jTextField10	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField10() {
		if (jTextField10 == null) {
			jTextField10 = new JTextField();
			// Province of birth. It is filled from the selected place or typed by hand, and
			// Aggiungi reads it.
			jTextField10.setBounds(new Rectangle(300, 365, 40, 25));
		}
		return jTextField10;
	}
	/**
	 * This method initializes myComboBox3	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox3() {
		if (myComboBox3 == null) {
			myComboBox3 = new MyComboBox();
			myComboBox3.setBounds(new Rectangle(130, 395, 210, 25));
            AutoCompleteDecorator.decorate(myComboBox3);
			myComboBox3.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			// Birth country list with a fixed preselected code; Aggiungi saves the selected code
			// as nat_of_birth.
			myComboBox3.setSelectedItemCode("100000100");
		}
		return myComboBox3;
	}
	/**
	 * This method initializes myComboBox4	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox4() {
		if (myComboBox4 == null) {
			myComboBox4 = new MyComboBox();
			myComboBox4.setBounds(new Rectangle(130, 425, 210, 25));
            AutoCompleteDecorator.decorate(myComboBox4);
			myComboBox4.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			// Same country list as the birth country, used for citizenship, with the same default
			// code.
			myComboBox4.setSelectedItemCode("100000100");
		}
		return myComboBox4;
	}
}
