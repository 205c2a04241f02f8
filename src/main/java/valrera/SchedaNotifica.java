/*
 * Manages guest notification records kept in the SQLite table schedanotifica from inside a Swing
 * internal frame with two tabs. The first tab lists the head row of each record (progr 1) joined
 * to customer. A double click there opens the record for editing, copies it as a new record when
 * replica mode is on, or prints it when its status is REGISTRATA. The second tab saves the head
 * row through jButton6 and adds or removes extra guests (progr above 1) through jButton7 and
 * jButton8, all by way of saveScheda. A record is identified by its nr together with the
 * four-digit year prefix of datascheda. The fields state, replica, changetab and the hidden
 * operation field jTextField5 carry the mode between handlers, and azzeraCampi puts everything
 * back to a blank new record.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Internal frame whose components are built lazily by their getters, so each getter returns the
 * same instance on every call after the first.
 */
public class SchedaNotifica extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField5 = null;
	private JLabel jLabel6 = null;
	private JButton jButton1 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JTextField jTextField7 = null;
	private JButton jButton4 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField2 = null;
	private JLabel jLabel4 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel7 = null;
	private JTextField jTextField4 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	private JButton jButton8 = null;
	private JButton jButton = null;
	private JTextField jTextField9 = null;

	/**
	 * The combo shows these translated strings and its selected text is the value stored as
	 * motivoviaggio, so getScheda can reselect a stored value only when it equals one of these
	 * strings in the current language.
	 */
	Object motivoviaggio[]=new String[]{MyUtility.getLanguageNew("turismo"), MyUtility.getLanguageNew("lavoro"), MyUtility.getLanguageNew("congresso"), 
			MyUtility.getLanguageNew("studio"), MyUtility.getLanguageNew("altro")};
	/**
	 * Same scheme as motivoviaggio: the translated text itself is stored as mezzotrasporto and
	 * matched back by equality when a record is loaded.
	 */
	Object mezzotrasporto[]=new String[]{MyUtility.getLanguageNew("auto"), MyUtility.getLanguageNew("treno"), MyUtility.getLanguageNew("aereo"), 
			MyUtility.getLanguageNew("pullman"), MyUtility.getLanguageNew("nave")};
	private JLabel jLabel8 = null;
	private JComboBox jComboBox = null;
	private JLabel jLabel9 = null;
	private JComboBox jComboBox1 = null;
	private JLabel jLabel10 = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel12 = null;

    /**
     * Status values written by the CASE in QUERY_ELENCO and compared against the state field by
     * the double-click handler and by the save and load logic.
     */
    private final String STATE_REGISTRATA = "REGISTRATA";
    private final String STATE_CHECKOUT = "CHECKOUT";
    /**
     * Subquery giving the latest summary date in istat, used as the cutoff that decides whether a
     * record can still be changed.
     */
    private final String ULTIMO_ISTAT = "(SELECT max(data) FROM istat)";
    /**
     * Columns 0 to 5 are code, date, customer, arrival, departure and status, and the double-click
     * handler reads them by these positions. Status is REGISTRATA when a checkout exists before
     * the last istat date, CHECKOUT when only the record date is before it, and empty otherwise.
     * Only progr=1 rows are listed, so each record shows once.
     */
    private final String QUERY_ELENCO = "SELECT nr as 'Codice', datascheda as 'Data', r.name||' '||r.sname as 'Cliente', check_in as 'Arrivo', check_out as 'Partenza', "
    		+ "CASE WHEN check_out!='' AND check_out<"+ULTIMO_ISTAT+" THEN '"+STATE_REGISTRATA+"' ELSE (CASE WHEN datascheda<"+ULTIMO_ISTAT+" THEN '"+STATE_CHECKOUT+"' ELSE '' END) END"
          + " as 'Status' FROM schedanotifica s, customer r WHERE s.idcustomer=r.idcustomer and progr=1 ";
    /**
     * The list is kept separate from the ORDER BY so aggiornaSchede(String) can append a customer
     * filter between the two.
     */
    private final String ORDINE_ELENCO = " ORDER BY datascheda desc, nr desc ";
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	/**
	 * Status text of the record last opened from the list. CHECKOUT keeps delete disabled and
	 * stops the guest panel from being re-enabled after a save.
	 */
	private String state="";
	/**
	 * Read by the tab listener. While it is true, the first switch to tab 0 clears it. After that,
	 * any selection of tab 0 is pushed back to tab 1 until azzeraCampi sets it to true again.
	 */
	private boolean changetab=true;
	private GridBagLayout gbl = new GridBagLayout();
	private JLabel jLabel11 = null;
	private JLabel jLabel13 = null;
	private MyComboBox myComboBox = null;
	private JLabel jLabel14 = null;
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JLabel jLabel15 = null;
	private MyComboBox myComboBox2 = null;
	private JLabel jLabel16 = null;
	private JTextField jTextField10 = null;
	private JLabel jLabel17 = null;
	private JLabel jLabel18 = null;
	private MyComboBox myComboBox3 = null;
	private MyComboBox myComboBox4 = null;
	private ButtonGroup buttonGroup=new ButtonGroup();
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JXDatePicker JXDatePicker = null;
	private JXDatePicker JXDatePicker1 = null;
	private JXDatePicker JXDatePicker2 = null;
	private JLabel jLabel19 = null;
	private JLabel jLabel30 = null;
	/**
	 * True when setDataFromExtern found earlier records for the customer. The next record opened
	 * from the list is then copied as a new record rather than edited, and the flag is cleared
	 * after the header save.
	 */
	private boolean replica=false;
	/**
	 * Number and year of the record being copied, stored by getScheda so jButton6 can later copy
	 * that record's extra guests into the new one.
	 */
	private String codiceReplica;
	private String annoReplica;
	private JLabel jLabel101 = null;
	private JTextField nrStanze_tf = null;
	/**
	 * This is the default constructor
	 */
	public SchedaNotifica() {
		// The whole component tree is built by initialize, so every other method can assume the
		// lazily created fields are non-null.
		super();
		initialize();
	
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(813, 689);
		this.setMinimumSize(new Dimension(800,687));
		// Setting the content pane runs every panel getter, and that must finish before
		// azzeraCampi below, which touches nearly every field.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setTitle(MyUtility.getLanguageNew("schedadinotifica"));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		// The frame icon path comes from the menu table row whose package and class match this
		// class, and it is applied only when that path exists under the working directory.
		String icona=MyUtility.getValue("icona", "menu", "package||'.'||classe='"+getClass().getName()+"'");
		if (icona!=null && new File(System.getProperty("user.dir")+icona).exists()) this.setFrameIcon(new ImageIcon(System.getProperty("user.dir")+icona)); 

		// Starts the frame in blank new-record mode with the list tab selected.
		azzeraCampi();
	}
	
	/*
	 * Precompila la scheda con prenotazione e cliente ricevuti dall'esterno
	 */
	public void setDataFromExtern(String reservation, String codicecliente, String descrizione, String nrpersonestanza){
	
		// Fills the hidden reservation id, the hidden customer id and the customer description
		// shown beside it.
		jTextField9.setText(reservation);
		jTextField1.setText(codicecliente);
		jTextField7.setText(descrizione);
		
		// Counts this customer's existing records to choose between a plain new record and replica
		// mode.
		String schedecliente = MyUtility.getValue("count(*)", "schedanotifica", "idcustomer='"+codicecliente+"'");
		// Uses the reservation start date, parsed as yyyy/MM/dd, as the record date, and falls
		// back to today when it does not parse.
		String dataArr = MyUtility.getValue("startd","reservation","idreservation = " + reservation);
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy/MM/dd");
		
		try {
			JXDatePicker2.setDate(sdf.parse(dataArr));
		} catch (ParseException e) {
			JXDatePicker2.setDate(new Date());
		}
		
		// With no earlier records the form opens straight on the new-record tab. Otherwise replica
		// mode is switched on and the list is narrowed to this customer so the user can pick a
		// record to copy.
		if(schedecliente.equals("0") || schedecliente.equals("")){
			jTabbedPane.setSelectedIndex(1);
		}
		else{
			replica=true;
			jTabbedPane.setEnabled(true);
			aggiornaSchede(codicecliente);
			jTabbedPane.setSelectedIndex(0);
		}
	}

	/*
	 * Apre in modifica la scheda collegata alla prenotazione
	 */
	public void getDataFromExtern(String reservation, String codicecliente, String descrizione, String nrpersonestanza){
    	// Looks up the head row linked to the reservation and opens it in UPDATE mode. The other
    	// parameters are not read here.
    	getScheda("UPDATE", reservation);
    	jTabbedPane.setSelectedIndex(1);
	}
	
	/**
	 * This method initializes jTableScrollPanel	
	 * 	
	 * @return MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// The list runs QUERY_ELENCO and offers search by exact number, by customer name with
			// LIKE, and by a date range on the data column.
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO+ORDINE_ELENCO);
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_EQUAL,"nr",MyUtility.getLanguageNew("numero"));
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_LIKE_DXSX,"r.name||' '||r.sname",MyUtility.getLanguageNew("cliente"));
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_DATE_FROM,"data",MyUtility.getLanguageNew("dal"));
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_DATE_TO,"data",MyUtility.getLanguageNew("al"));
			jTableScrollPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			    public void mouseClicked(java.awt.event.MouseEvent e) {
			    	// Only a double click acts. Column 5 supplies the status, column 0 the number
			    	// and characters 6 to 9 of column 1 the year, so the date column must show the
			    	// four-digit year at that offset, as in a dd/MM/yyyy display.
			    	if(e.getClickCount()==2) {
			    		state = jTableScrollPanel.getModel().getValueAt(jTableScrollPanel.getSelectedRow(),5).toString();
			    		String codice = jTableScrollPanel.getModel().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
			    		String anno = jTableScrollPanel.getModel().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),1).toString().substring(6,10);
			    		MyDebug.getMyDebug().writeLog("Scheda Notifica selezionata> Codice: "+codice+" Anno: "+anno);	

		    			// A registered record outside replica mode can only be printed. Any other
		    			// record is edited, and in replica mode the selected record becomes the
		    			// template for a new INSERT with delete disabled.
		    			if (!state.equalsIgnoreCase(STATE_REGISTRATA) || replica) {
		    				if(!replica){
		    					jTabbedPane.setTitleAt(1,MyUtility.getLanguageNew("modifica"));
		    					getScheda("UPDATE", codice,anno);
		    				}
		    				else{
		    					getScheda("INSERT", codice,anno);
		    					jTabbedPane.setSelectedIndex(1);
		    					jButton2.setEnabled(false);
		    					System.out.println("Schede Notifica > getSchedaReplica");
		    				}
		    			}
		    			else{
		    				new StampaSchedaNotifica().StampaSchedaNotifica(codice,anno);
		    			}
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
			// The null layout is replaced at once by the shared GridBagLayout, and getJTabbedPane
			// registers the constraints that make the tabs fill the frame.
			jContentPane.setLayout(null);
			jContentPane.setLayout(gbl);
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
			// This label doubles as the mode header: getScheda replaces the text for update or
			// replica, and azzeraCampi restores it.
			jLabel.setText(MyUtility.getLanguageNew("insertscheda"));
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
			jLabel1.setText(MyUtility.getLanguageNew("numero"));
			jLabel1.setBounds(new Rectangle(24, 26, 60, 25));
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
			jLabel2.setText(MyUtility.getLanguageNew("cliente"));
			jLabel2.setBounds(new Rectangle(23, 56, 130, 25));
		}
		return jLabel2;
	}

	/**
	 * Builds one multi-statement SQL script for the operation and runs it as a single transaction.
	 * Empty strings stand in for arguments the chosen operation does not use. It returns false and
	 * shows an error message when the transaction reports an error, and outside replica mode it
	 * then reloads the guest table.
	 */
	public boolean saveScheda(String op, String nr, String progr, String data, String reservation, String cliente, String nome, String cognome, String datanascita, String luogonascita, String motivoviaggio, String mezzotrasporto, String checkout, String tipoalloggiato, String sex, String cod_comune_of_birth, String prov_of_birth, String nat_of_birth, String cittadinanza, String cod_comune, String provincia, String nazione, String indirizzo, String document_types_id, String doc_nr, String doc_org, String nrStanze) {
		String retValue= "";
		String cmd="";
		boolean saved=true;
		String anno="";
		// The year scopes every statement. It is the first four characters of a yyyy/MM/dd date,
		// or the current year when no date is given.
		if(data!=null && !data.equals("")) anno=data.substring(0, 4);
		else anno=Integer.toString(MyUtility.getAnnoCorrente());
		// A number ending in a dot, such as 12., is cleaned to 12. The replace removes every dot
		// in the string, not only the last one.
		if(nr.endsWith(".")) nr=nr.replace(".", "");
		if (MyApplication.debug) System.out.println("DATA/ANNO: " + data + " - " + anno);
		if (op.equals("INSERT")) {
			// Values go in positional column order, and check_in takes the record date. nrregistro
			// is one more than the highest registry number in the same year, or 1 when the year
			// has none, so a year with top value 40 gives 41. The trailing SELECT is part of the
			// script, but its result is not read here.
			cmd = "insert into schedanotifica values ('" + MyUtility.setSqlString(nr) + "', '" + progr + "', '" + data + "',  '" + reservation + "', '" + cliente + "', '" + MyUtility.setSqlString(nome) + "', '" + MyUtility.setSqlString(cognome) + "', '" + datanascita + "', '" + MyUtility.setSqlString(luogonascita) + "', '" + motivoviaggio + "', '" + mezzotrasporto + "', '" + data + "', '" + checkout + "', (SELECT coalesce(max(nrregistro)+1,1) FROM schedanotifica WHERE datascheda LIKE '" + anno + "%'), '" + tipoalloggiato + "', '" + sex + "', '" + cod_comune_of_birth + "', '" + prov_of_birth + "', '" + nat_of_birth + "', '" + cittadinanza + "', '" + cod_comune + "', '" + provincia + "', '" + nazione + "', '" + MyUtility.setSqlString(indirizzo) + "', '" + document_types_id + "', '" + MyUtility.setSqlString(doc_nr) + "', '" + MyUtility.setSqlString(doc_org) + "', '" + nrStanze + "');SELECT max(nr) FROM schedanotifica WHERE datascheda LIKE '" + anno + "%';";
			System.out.println(cmd);
		}
		if (op.equals("UPDATE")) {
			// Rewrites the personal, document and room fields of the single row picked by nr,
			// progr and year. Trip reason and transport are not in this SET list.
			cmd = "update schedanotifica set name='" + MyUtility.setSqlString(nome) + "',sname='" + MyUtility.setSqlString(cognome) + "', date_of_birth='" + datanascita + "', place_of_birth='" + MyUtility.setSqlString(luogonascita) + "', tipoalloggiato='" + tipoalloggiato + "', sex='" + sex + "', cod_comune_of_birth='" + cod_comune_of_birth + "', prov_of_birth='" + prov_of_birth + "', nat_of_birth='" + nat_of_birth + "', cittadinanza='" + cittadinanza + "', cod_comune='" + cod_comune + "', provincia='" + provincia + "', nazione='" + nazione + "', indirizzo='" + MyUtility.setSqlString(indirizzo) + "', document_types_id='" + document_types_id + "', doc_nr='" + MyUtility.setSqlString(doc_nr) + "', doc_org='" + MyUtility.setSqlString(doc_org) + "', nr_stanze = '" + nrStanze + "' where nr='" + nr + "' and progr='" + progr + "' and datascheda like '" + anno + "%';";
			// A checkout date is copied to every row of the record whose check_out is still empty,
			// so guests get it too, but a date already stored is not overwritten.
			if(!checkout.equals("")) cmd += "update schedanotifica set check_out='" + checkout + "' where nr='" + nr + "' and datascheda like '"+anno+"%' AND check_out = '' ;";
		}
		if (op.equals("DELETE")) {
			// The highest progr equals the number of rows in the record while progr values run 1,
			// 2, 3 without gaps, and that count is used to shift later registry numbers.
			String nrpersone=MyUtility.getValue("max(progr)", "schedanotifica", "nr="+nr+" AND datascheda LIKE '"+ anno + "%'");
			cmd = "DELETE FROM schedanotifica WHERE nr="+nr+" and  datascheda like '" + anno + "%';";
			// Later records in the year close the gap. Deleting record 5 with three rows turns
			// record 6 into 5 and lowers its registry numbers by 3.
			cmd += "UPDATE schedanotifica SET nrregistro = nrregistro-"+nrpersone+", nr=nr-1 WHERE nr >"+nr+" AND datascheda LIKE '" + anno + "%';";
		}
		if (op.equals("DELETEROW")) {
			// Removes one guest row. Later guests of the same record move down one progr so the
			// numbering stays contiguous.
			cmd = "DELETE FROM schedanotifica WHERE nr='" + nr + "' and progr='" + progr + "' and datascheda like '" + anno + "%';";
			cmd += "UPDATE schedanotifica SET progr=progr-1 WHERE nr='" + nr + "' and progr>'" + progr + "' and datascheda like '" + anno + "%';";
			// The subquery reads the row just before the removed one (progr minus 1, which the
			// shift above did not touch), and every row in the year above its registry number
			// drops by one. With registry 10, 11, 12 at progr 1 to 3, deleting progr 2 leaves 10
			// and 11.
			cmd += "UPDATE schedanotifica SET nrregistro=nrregistro-1 WHERE nrregistro>(SELECT nrregistro FROM schedanotifica WHERE nr='" + nr + "' and progr=" + progr + " -1 AND datascheda like '"+ anno + "%') AND datascheda like '" + anno + "%';";
		}
		// executeTransaction returns true on failure, which is why its result is named error and
		// inverted into saved.
		boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
		if (error) { retValue = MyUtility.getLanguageNew("operazionenoneseguita"); MyUtility.MsgBox(0, retValue, MyUtility.getLanguageNew("errore")); saved=false;}
		if(!replica) aggiornaPersoneScheda();
		return saved;
	}
	
	public String getScheda(String op, String reservation){
		// Uses the head row linked to the reservation and takes the year from the first four
		// characters of its yyyy/MM/dd datascheda, then loads it through the three-argument
		// overload.
		String cmd="SELECT nr, datascheda FROM schedanotifica WHERE progr = 1 AND idreservation = "+reservation;
		TableResult tRes = MySqlite.getMySqlite().query(cmd);
		String num = MySqlite.getCharFieldValue(tRes, 0, 0);
		String anno = MySqlite.getCharFieldValue(tRes, 0, 1).substring(0, 4);
		return getScheda(op,num,anno);
	}
	
	
	/**
	 * Loads a record into the second tab. In replica mode it copies the source record's header
	 * values into a new record under a freshly proposed number. Otherwise, for UPDATE with a
	 * number, it reads the head row and switches the controls to edit mode.
	 */
	public String getScheda(String op, String codice, String anno) {
		System.out.println("Schede Notifica > getScheda, nr (codice anno): "+codice+" anno: "+anno);
	    String retValue= "";
	    String cmd="SELECT nr, DataScheda, idreservation, idcustomer, name, sname, date_of_birth, place_of_birth, motivoviaggio, mezzotrasporto, check_in, check_out, nrregistro, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org FROM schedanotifica ";
	    if(replica){
	    	if (op.equals("INSERT")){
	    		// Remembers the source record so jButton6 can copy its extra guests after the new
	    		// header is saved.
	    		codiceReplica = codice;
	    		annoReplica = anno;
	    		cmd += " WHERE nr='"+codice+"' and progr=1 and datascheda like '"+anno+"%'";
	    		jLabel.setText(MyUtility.getLanguage("INSERIMENTO IN REPLICA")+" "+MyUtility.getLanguage("SCHEDA di NOTIFICA"));
	    		jTextField.setEditable(false);
	    	}
	    	System.out.println(cmd);
	    	String [][] resSet = MyUtility.ExecuteToVector(cmd);
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
	    	String annoCorr = sdf.format(JXDatePicker2.getDate());
	    	// The number proposed for the new record is taken for the year of the date picker.
	    	// nr+0 makes SQLite treat nr as a number rather than text.
	    	jTextField.setText(MyUtility.getCodiceWhere("nr+0", "schedanotifica", "datascheda like '"+ annoCorr + "%' order by nr asc"));
        	// Result columns follow the SELECT list: 3 is the customer id, 8 the trip reason, 9
        	// the transport and 13 the accommodation type code.
        	jTextField1.setText(resSet[0][3]);
			String cliente = MyUtility.getValue("name||' '||sname", "customer", "idcustomer="+resSet[0][3]);
        	jTextField7.setText(MyUtility.getSqlString(cliente));
        	jComboBox.setSelectedItem(resSet[0][8]);
        	jComboBox1.setSelectedItem(resSet[0][9]);
        	myComboBox.setSelectedItemCode(resSet[0][13]);
			nrStanze_tf.setText("1");
        	// Shows the source record's extra guests. Adding and removing guests is disabled
        	// because these guests are copied in bulk when the header is saved.
        	MyUtility.GetDataFromTable("select progr as '"+ MyUtility.getLanguage("Progr") + "', name as '"+ MyUtility.getLanguage("Nome") + "', sname '"+ MyUtility.getLanguage("Cognome") + "', date_of_birth '"+ MyUtility.getLanguage("Data") + "', place_of_birth '"+ MyUtility.getLanguage("Luogo") + "' from schedanotifica where nr="+resSet[0][0]+" and progr>1 and datascheda like '"+anno+"%' order by nr asc", jTable1);
        	if(jButton7!=null){
        		jButton7.setEnabled(false);
        		jButton8.setEnabled(false);
        	}
        	resSet=null;
		}
	    else{
		    if(op.equals("UPDATE") && !codice.equals("")) {
		    	// Column order here is 0 nr, 1 date, 2 reservation, 3 customer id, 4 surname and
		    	// name, 5 reason, 6 transport, 7 check-in, 8 check-out, 9 registry number, 10
		    	// accommodation type and 11 rooms, and the reads below use those positions.
		    	cmd = "SELECT nr, datascheda, idreservation, s.idcustomer, s.sname||' '||s.name, motivoviaggio, mezzotrasporto, check_in, check_out, nrregistro, tipoalloggiato, nr_stanze FROM schedanotifica s LEFT JOIN customer c ON s.idcustomer=c.idcustomer WHERE nr="+codice+" and datascheda LIKE '"+anno+"%' and progr=1;";
	            jLabel.setText(MyUtility.getLanguageNew("updatescheda"));
	            // Putting UPDATE in the hidden operation field makes the next header save update
	            // this row instead of inserting a new one.
	            jTextField5.setText(op);
	            jTextField.setEditable(false);
	            jTabbedPane.setSelectedIndex(1);
	    	    JXDatePicker2.setEnabled(false);
	            jButton.setEnabled(true);
	            jButton2.setEnabled(true);
	            jButton6.setEnabled(true);
	            JXDatePicker.setEnabled(true);
	            // Records already in CHECKOUT status keep the delete button disabled.
	            if (state.equals(STATE_CHECKOUT)) jButton2.setEnabled(false);
	            MyUtility.setContainerEnabled(jPanel2, true);
	            jTextField1.setVisible(false);
		    }
		    if (!cmd.equals("")) {
		        TableResult tRes = MySqlite.getMySqlite().query(cmd);
		        if(MySqlite.getRowCount(tRes) > 0){
		        	SimpleDateFormat sdf= new SimpleDateFormat("yyyy/MM/dd");
		        	jTextField.setText(MySqlite.getCharFieldValue(tRes, 0, 0));
		        	try {
						JXDatePicker2.setDate(sdf.parse(MySqlite.getCharFieldValue(tRes, 0, 1)));
					} catch (ParseException e) {
						e.printStackTrace();
					}
		        	jTextField9.setText(MySqlite.getCharFieldValue(tRes, 0, 2));
		        	jTextField1.setText(MySqlite.getCharFieldValue(tRes, 0, 3));
		        	jTextField7.setText(MySqlite.getCharFieldValue(tRes, 0, 4));
		        	jComboBox.setSelectedItem(MySqlite.getCharFieldValue(tRes, 0, 5));
		        	jComboBox1.setSelectedItem(MySqlite.getCharFieldValue(tRes, 0, 6));
		        	System.out.println("DATA CHECKOUT " + MySqlite.getCharFieldValue(tRes, 0, 8));
		        	// The checkout picker is filled only when a checkout is stored, so an empty
		        	// value leaves the picker as it was.
		        	if(!MySqlite.getCharFieldValue(tRes, 0, 8).equals("")){
		        		try {
		        			System.out.println("DATA CHECKOUT " + sdf.parse(MySqlite.getCharFieldValue(tRes, 0, 8)));
							JXDatePicker.setDate(sdf.parse(MySqlite.getCharFieldValue(tRes, 0, 8)));
						} catch (ParseException e) {
							e.printStackTrace();
						}
		        	}
		        	nrStanze_tf.setText(MySqlite.getCharFieldValue(tRes, 0, 11));
		        	String tipoalloggiato = MySqlite.getCharFieldValue(tRes, 0, 10);
		        	myComboBox.setSelectedItemCode(tipoalloggiato);
		        	// Code 16 has no extra guests. For 17 the guest type becomes 19 with the
		        	// family label, and for 18 it becomes 20 with the group-member label. Either
		        	// way the guest panel is enabled and the current guest list is loaded.
		        	if (!tipoalloggiato.equals("16")) {
			        	if (tipoalloggiato.equals("17")) { jTextField13.setText("19"); jTextField12.setText(MyUtility.getLanguageNew("familiare"));  }
			        	if (tipoalloggiato.equals("18")) { jTextField13.setText("20"); jTextField12.setText(MyUtility.getLanguageNew("membrogruppo"));  }
						MyUtility.setContainerEnabled(jPanel3, true);
			            jTextField13.setVisible(false);
			            jLabel5.setVisible(false);
			            jTextField4.setVisible(false);
			            jLabel16.setVisible(false);
			            jTextField10.setVisible(false);
			            aggiornaPersoneScheda();
		        	}
		        }
			}
			else MyUtility.MsgBox(0, MyUtility.getLanguageNew("erroricaricamentodatischeda"), MyUtility.getLanguageNew("errore"));
	    }
	    return retValue;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(85, 26, 64, 25));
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
			// Hidden holder for the customer id. The customer search writes it, and
			// controllaCampiScheda requires it to be non-empty.
			jTextField1.setEditable(false);
			jTextField1.setVisible(false);
			jTextField1.setBounds(new Rectangle(385, 56, 30, 25));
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
			jTextField5 = new JTextField();
			// Hidden operation field read by jButton6. It starts as INSERT and switches to UPDATE
			// after a record is loaded or its header is saved.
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
			jLabel6 = new JLabel();
			jLabel6.setText("");
			jLabel6.setBounds(new Rectangle(24, 318, 184, 25));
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
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText(MyUtility.getLanguageNew("annulla"));
			jButton1.setBounds(720, 5, 50, 30);
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel drops unsaved edits by resetting the whole form to a blank new
					// record.
					azzeraCampi();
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
			jPanel = new JPanel();
			// Stacks the toolbar, the record header and the guest section from top to bottom.
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(),BorderLayout.NORTH);
			jPanel.add(getJPanel2(),BorderLayout.CENTER);
			jPanel.add(getJPanel3(),BorderLayout.SOUTH);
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
			jTabbedPane.setBounds(2, 2, 800, 650);
			jTabbedPane.addTab(MyUtility.getLanguageNew("schedadinotifica"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguageNew("nuova"), null, getJPanel(), null);
			MyUtility.setGridBagConstraints(gbl, jTabbedPane, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,2,2,2), 0, 0);
			// Together with changetab, this listener keeps the user on the detail tab: once the
			// flag is cleared, selecting the list tab is redirected to tab 1.
			jTabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					if (changetab) {
						if (jTabbedPane.getSelectedIndex()==0) changetab=false;
					}
					else {
						if (jTabbedPane.getSelectedIndex()==0) jTabbedPane.setSelectedIndex(1);
						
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
			jButton2.setToolTipText(MyUtility.getLanguageNew("elimina"));
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The deletion runs only when MsgBox returns 0 for the confirmation and a
					// record number is present.
					if (MyUtility.MsgBox(1, "Sei sicuro di voler cancellare la scheda di notifica ?", "Cancellazione Scheda di Notifica") == 0) {
						if(jTextField.getText().equals("")) { jLabel6.setText(MyUtility.getLanguageNew("Attento! Sono presenti campi vuoti")); }
						else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
							// A record can be deleted only while MyUtility.compareDate puts its
							// date after the latest istat summary date, that is, only while it
							// returns a value greater than zero. Otherwise an error is shown.
							if(MyUtility.compareDate(sdf.format(JXDatePicker2.getDate()), MyUtility.getValue("max(data)", "istat", "1=1")) > 0){
								
										String date = sdf.format(JXDatePicker2.getDate());
										// DELETE needs only the number and the date, from which
										// saveScheda takes the year. On success the list is
										// reloaded and the form is reset.
										boolean valore =saveScheda("DELETE", jTextField.getText(), "", date, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
										if (valore) {
											aggiornaSchede();
											azzeraCampi();
										}
								
							}
							else MyUtility.MsgBox(0,"Cancellazione non avvenuta: sono già stati fatti riepiloghi successivi", "Errore");
						}
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setEditable(false);
			jTextField7.setBounds(new Rectangle(154, 56, 200, 25));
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
			jButton4.setIcon(new ImageIcon("./images/cerca.png"));
			jButton4.setBounds(new Rectangle(354, 56, 30, 25));
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						// Opens the customer window in selection mode, which is given the hidden
						// id field and the description field to write the chosen customer into.
						MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");	
						exampleAction.actionPerformed(e);
			            System.out.println("ExampleAction: "+exampleAction.internalFrame);
			            Customer cust = (Customer)exampleAction.internalFrame;
			            cust.setModeSelezione(jTextField1, jTextField7);
						cust.setVisible(true);
					} catch (Exception e1) {
						e1.printStackTrace();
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
			jLabel3.setText(MyUtility.getLanguageNew("nome"));
			jLabel3.setBounds(new Rectangle(23, 39, 61, 25));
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
			jTextField2.setBounds(new Rectangle(85, 38, 200, 25));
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
			jLabel4.setText(MyUtility.getLanguageNew("cognome"));
			jLabel4.setBounds(new Rectangle(321, 39, 63, 25));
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
			jTextField3.setBounds(new Rectangle(385, 39, 200, 25));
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
			jLabel5.setText(MyUtility.getLanguageNew("comune"));
			jLabel5.setBounds(new Rectangle(210, 318, 60, 25));
			jLabel5.setVisible(false);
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
			jLabel7.setText(MyUtility.getLanguageNew("datanascita"));
			jLabel7.setBounds(new Rectangle(430, 78, 120, 25));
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
			jTextField4.setBounds(new Rectangle(270, 318, 77, 25));
			jTextField4.setVisible(false);
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		if (jTable1 == null) {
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
			jScrollPane1.setLocation(new Point(23, 188));
			jScrollPane1.setSize(new Dimension(747, 100));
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
			jButton6.setIcon(new ImageIcon("./images/salva.png"));
			jButton6.setText(MyUtility.getLanguageNew("confermadati"));
			jButton6.setBounds(new Rectangle(432, 95, 307, 40));
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// An empty string from controllaCampiScheda means the header is valid, and
					// anything else is shown as the error text.
					String error=controllaCampiScheda();
					if (error.equals("")) {
						MyUtility.setSqlFields(jPanel2);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
						String data = sdf.format(JXDatePicker2.getDate());
						System.out.println("DATA SCHEDA ==> " + data);
						String checkout="";
						Date dateCheckOut=JXDatePicker.getDate();
						if(dateCheckOut != null) checkout=sdf.format(JXDatePicker.getDate());
						String motivoviaggio=jComboBox.getSelectedItem().toString();
						String mezzotrasporto=jComboBox1.getSelectedItem().toString();
						// Customer details arrive as one string joined with " ± ". After splitting
						// on ± and trimming, index 0 is the surname, 1 the name, and so on up to
						// 15 for the document issuer, in the order of the concatenation.
						String cliente[]=MyUtility.getValue("sname||' ± '||name||' ± '||date_of_birth||' ± '||place_of_birth||' ± '||sex||' ± '||cod_comune_of_birth||' ± '||prov_of_birth||' ± '||nat_of_birth||' ± '||cittadinanza||' ± '||cod_comune||' ± '||provincia||' ± '||countries_id||' ± '||street||' ± '||document_types_id||' ± '||doc_nr||' ± '||doc_org", "customer", "idcustomer='"+jTextField1.getText()+"'").split("±");
						String nome=cliente[1].trim();
						String cognome=cliente[0].trim();
						String datanascita=cliente[2].trim();
						String luogonascita=cliente[3].trim();
						String sex=cliente[4].trim();
						String cod_comune_of_birth=cliente[5].trim();
						String prov_of_birth=cliente[6].trim();
						String nat_of_birth=cliente[7].trim();
						String cittadinanza=cliente[8].trim();
						String cod_comune=cliente[9].trim();
						String provincia=cliente[10].trim();
						String nazione=cliente[11].trim();
						String street=cliente[12].trim();
						String document_types_id=cliente[13].trim();
						String doc_nr=cliente[14].trim();
						String doc_org=cliente[15].trim();
						String tipoalloggiato=myComboBox.getSelectedItemCode();
						String nrStanze = nrStanze_tf.getText();
						// An empty room count is saved as 1.
						if(nrStanze.equals("")) nrStanze = "1";
					    // la nazione di nascita deve essere valorizzata
						boolean save = false;
					    // The birth nation must be set. For the code marked as Italy, a birth
					    // province is also required, and any other non-empty nation code is
					    // accepted alone.
					    if (nat_of_birth.trim().equals("100000100") && !prov_of_birth.trim().equals("")) { // Italia
					    	save = true;
					    }
					    else if (!nat_of_birth.trim().equals("") && !nat_of_birth.trim().equals("100000100")) {
					    	save = true;
						}
						if (save) {
							if (saveScheda(jTextField5.getText(), jTextField.getText(), "1", data, jTextField9.getText(), jTextField1.getText(),nome,cognome,datanascita,luogonascita,motivoviaggio,mezzotrasporto,checkout, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, street, document_types_id, doc_nr, doc_org, nrStanze)) {
								System.out.println("Tipo Alloggiato: " + tipoalloggiato);
								// Only group or family heads (any type other than 16) get the
								// guest section. The header save button is disabled so the head
								// row is not saved twice, and adding guests is enabled.
								if (!tipoalloggiato.equals("16")) {
						        	if (tipoalloggiato.equals("17")) { jTextField13.setText("19"); jTextField12.setText(MyUtility.getLanguageNew("familiare"));  }
						        	if (tipoalloggiato.equals("18")) { jTextField13.setText("20"); jTextField12.setText(MyUtility.getLanguageNew("membrogruppo"));  }
						        	jButton6.setEnabled(false);
									jButton7.setEnabled(true);
									if(!state.equals(STATE_CHECKOUT)) {
										MyUtility.setContainerEnabled(jPanel3, true);
										jTextField13.setVisible(false);
										jLabel5.setVisible(false);
										jTextField4.setVisible(false);
										jLabel16.setVisible(false);
										jTextField10.setVisible(false);
									}
									if(!replica) aggiornaPersoneScheda();
									else{
										SimpleDateFormat sdfPers = new SimpleDateFormat("yyyy/MM/dd");	
										SimpleDateFormat sdfAnno = new SimpleDateFormat("yyyy");	
										String anno = sdfAnno.format(JXDatePicker2.getDate());
										String datePers = sdfPers.format(JXDatePicker2.getDate());
										// In replica mode the source record's extra guests are
										// copied under the new number, date and reservation with
										// an empty checkout. Their registry numbers continue from
										// the year's current maximum, which already includes the
										// new head, so with a maximum of 41 progr 2 gets 42 and
										// progr 3 gets 43.
										MySqlite.getMySqlite().execute("INSERT INTO schedanotifica SELECT '"+jTextField.getText()+"', progr, '"+datePers+"', '"+jTextField9.getText()+"', idcustomer, name, sname, date_of_birth, place_of_birth, motivoviaggio, mezzotrasporto, '"+datePers+"', '', (SELECT coalesce(max(nrregistro),0) FROM schedanotifica WHERE datascheda LIKE '"+anno+"%')+progr-1, tipoalloggiato, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, cod_comune, provincia, nazione, indirizzo, document_types_id, doc_nr, doc_org, 0 FROM schedanotifica WHERE nr='"+codiceReplica+"' AND datascheda LIKE '"+annoReplica+"%' AND progr>1");
										aggiornaPersoneScheda();
										jTextField2.setText("");
										jTextField3.setText("");
										jTextField4.setText("");
									}
								}
								jButton.setEnabled(true);
								// Later saves from this form update the record rather than
								// inserting it again.
								jTextField5.setText("UPDATE");
							}
							// Replica mode ends after any header save attempt that passed the
							// nation check, whether or not the save succeeded.
							replica=false;
							aggiornaSchede();
						} else {
							MyUtility.MsgBox(0,"Attenzione dati cliente non completi (Verifica la NAZIONE di NASCITA e se ITALIANO anche la PROVINCIA)!", "Errore");
						}
					} else MyUtility.MsgBox(0, error, MyUtility.getLanguageNew("errore"));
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
			jButton7.setIcon(new ImageIcon("./images/add.png"));
			jButton7.setText(MyUtility.getLanguageNew("aggiungi"));
			jButton7.setBounds(new Rectangle(430, 158, 150, 25));
			jButton7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String error=controllaCampiOspiti();
					if (error.equals("")) {
						MyUtility.setSqlFields(jPanel3);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");	
						// The guest's birth date and the record date are both formatted as
						// yyyy/MM/dd, and the record date's first four characters select the year.
						String datan = sdf.format(JXDatePicker1.getDate());
						String data = sdf.format(JXDatePicker2.getDate());
						// The progr for the new guest comes from getCodiceWhere over the rows of
						// this record in this year.
						String progr = MyUtility.getCodiceWhere("progr", "schedanotifica", "nr='"+MyUtility.setSqlString(jTextField.getText())+"' and datascheda like '"+data.substring(0, 4)+"%'");
						String motivoviaggio=jComboBox.getSelectedItem().toString();
						String mezzotrasporto=jComboBox1.getSelectedItem().toString();
						// The guest type is the code set from the head's accommodation type, 19 or
						// 20.
						String tipoallo=jTextField13.getText();
						String sex=jRadioButton.isSelected() ? "M" : "F";
						String cod_comune_of_birth=myComboBox2.getSelectedItemCode();
						String prov_of_birth=jTextField10.getText();
						String nat_of_birth=myComboBox3.getSelectedItemCode();
						String cittadinanza=myComboBox4.getSelectedItemCode();
						String luogonasc=jTextField4.getText();
						// When no birth municipality text is available, the selected birth
						// country's label is stored as the place of birth.
						if(luogonasc.equals("")) luogonasc=myComboBox3.getSelectedItem().toString();
						// Residence and document fields are blank for extra guests, their room
						// count is 0, and the checkout comes from the checkout picker's editor
						// text.
						if (saveScheda("INSERT", jTextField.getText(), progr, data, jTextField9.getText(), jTextField1.getText(), jTextField2.getText(), jTextField3.getText(), datan, luogonasc, motivoviaggio, mezzotrasporto, MyUtility.getData(JXDatePicker.getEditor().getText()), tipoallo, sex, cod_comune_of_birth, prov_of_birth, nat_of_birth, cittadinanza, "", "", "", "", "", "", "", "0")) {
							aggiornaPersoneScheda();
							jTextField2.setText("");
							jTextField3.setText("");
							JXDatePicker1.getEditor().setText("");
							// Clears the citizenship selection through the blank code after a
							// guest is added.
							myComboBox4.setSelectedItemCode(" ");
						}
						MyUtility.getSqlFields(jPanel3);
					} else MyUtility.MsgBox(0, error, MyUtility.getLanguageNew("errore"));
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
			jButton8.setIcon(new ImageIcon("./images/remove.png"));
			jButton8.setText(MyUtility.getLanguageNew("elimina"));
			jButton8.setBounds(new Rectangle(581, 158, 150, 25));
			jButton8.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jTable1. getSelectedRow()>-1) {
						if (MyUtility.MsgBox(1, MyUtility.getLanguageNew("deleteospiteconfirm"), MyUtility.getLanguageNew("deleteospite")) == 0) {
							// Column 0 of the guest table holds progr, which identifies the row to
							// remove within the record.
							String progr=jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString();
							// saveScheda reloads the guest table itself, so no refresh is needed
							// here.
							saveScheda("DELETEROW", jTextField.getText(), progr, MyUtility.getData(JXDatePicker2.getEditor().getText()), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
						}
					} else MyUtility.MsgBox(0, MyUtility.getLanguageNew("selectospite"), MyUtility.getLanguageNew("errore"));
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
			jButton.setIcon(new ImageIcon("./images/stampa.png"));
			jButton.setToolTipText(MyUtility.getLanguageNew("stampa"));
			jButton.setEnabled(false);
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SimpleDateFormat sdf= new SimpleDateFormat("yyyy");
					// The printout is looked up by the record number and the year of the record
					// date.
					String year = sdf.format(JXDatePicker2.getDate());
				    new StampaSchedaNotifica().StampaSchedaNotifica(jTextField.getText(),year);
				}
			});
		}
		return jButton;
	}

	private void aggiornaSchede() {
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO+ORDINE_ELENCO);
	}
	
	private void aggiornaSchede(String cliente) {
		// Restricts the list to one customer by putting the filter between the base query and its
		// ORDER BY.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO + " AND s.idcustomer='"+cliente+"' "+ORDINE_ELENCO);
	}
	
	private void aggiornaPersoneScheda() {
		System.out.println("SELECT progr as '"+ MyUtility.getLanguageNew("numero") + "', name as '"+ MyUtility.getLanguageNew("nome") + "', sname '"+ MyUtility.getLanguageNew("cognome") + "', date_of_birth '"+ MyUtility.getLanguageNew("datanascita") + "', place_of_birth '"+ MyUtility.getLanguageNew("luogonascita") + "' from schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato WHERE nr="+jTextField.getText()+" AND progr>1 AND datascheda like '"+JXDatePicker2.getEditor().getText().substring(6, 10)+"%' ORDER BY nr ASC");
		// Loads the current record's extra guests. The year is characters 6 to 9 of the record
		// date picker's displayed text, and the inner join leaves out rows whose tipoalloggiato
		// has no match in the tipoalloggiato table.
		MyUtility.GetDataFromTable("SELECT progr as '"+ MyUtility.getLanguageNew("numero") + "', name as '"+ MyUtility.getLanguageNew("nome") + "', sname '"+ MyUtility.getLanguageNew("cognome") + "', date_of_birth '"+ MyUtility.getLanguageNew("datanascita") + "', place_of_birth '"+ MyUtility.getLanguageNew("luogonascita") + "' from schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato WHERE nr="+jTextField.getText()+" AND progr>1 AND datascheda like '"+JXDatePicker2.getEditor().getText().substring(6, 10)+"%' ORDER BY nr ASC", jTable1);
	}

	/**
	 * This method initializes jTextField9	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			// Hidden holder for the reservation id, written into each saved row and cleared by
			// azzeraCampi.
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
			jComboBox.setBounds(new Rectangle(154, 87, 140, 25));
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
			jComboBox1.setBounds(new Rectangle(155, 116, 140, 25));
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
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5));
			jPanel1.setPreferredSize(new Dimension(775, 40));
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
	 * Returns to a blank new record: operation INSERT, a number proposed for the current year,
	 * today's date, no checkout, an empty and disabled guest section and disabled print and delete
	 * buttons. It also reopens the list tab and makes the tab listener let it be selected once
	 * more.
	 */
	private void azzeraCampi() {
		changetab=true;
		jTabbedPane.setSelectedIndex(0);
		aggiornaSchede();
		jTextField5.setText("INSERT");
		state="";
		MyUtility.setContainerEnabled(jPanel2, true);
		jTextField1.setVisible(false);
		jTextField9.setText("");
		jTextField.setEditable(true);
		// The number proposed for a new record comes from getCodiceWhere over the records of the
		// current year.
		jTextField.setText(MyUtility.getCodiceWhere("nr", "schedanotifica", "datascheda like '" + MyUtility.getAnnoCorrente() + "%'"));
		JXDatePicker2.setDate(new Date());
		jTextField1.setText("");
		jTextField7.setText("");
		JXDatePicker.setDate(null);
		MyUtility.setContainerEnabled(jPanel3, false);
		jTextField13.setVisible(false);
		jTextField2.setText("");
		jTextField3.setText("");
		jTextField4.setText("");
		JXDatePicker1.getEditor().setText("");
		// WHERE 1=2 returns no rows, so the guest table keeps its column headers but is emptied.
		MyUtility.GetDataFromTable("SELECT progr as '"+ MyUtility.getLanguageNew("numero") + "', name as '"+ MyUtility.getLanguageNew("nome") + "', sname '"+ MyUtility.getLanguageNew("cognome") + "', date_of_birth '"+ MyUtility.getLanguageNew("datanascita") + "', place_of_birth '"+ MyUtility.getLanguageNew("luogonascita") + "' from schedanotifica WHERE 1=2", jTable1);
		myComboBox2.setSelectedIndex(0);
		// Birth nation and citizenship return to the same default code their combos start with.
		myComboBox3.setSelectedItemCode("100000100");
		myComboBox4.setSelectedItemCode("100000100");
		jButton.setEnabled(false);
		jButton2.setEnabled(false);
		jLabel.setText(MyUtility.getLanguageNew("insertscheda"));
		jTabbedPane.setTitleAt(1,MyUtility.getLanguageNew("nuova"));
		jLabel6.setText("");
		nrStanze_tf.setText("1");
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			
			jLabel101 = new JLabel();
			jLabel101.setBounds(new Rectangle(162, 26, 60, 24));
			jLabel101.setText("Nr. Stanze");
			jLabel19 = new JLabel();
			jLabel19.setBounds(new Rectangle(313, 26, 60, 25));
			jLabel19.setText(MyUtility.getLanguageNew("data"));
			jLabel12 = new JLabel();
			jLabel12.setText(MyUtility.getLanguageNew("checkout"));
			jLabel12.setBounds(new Rectangle(552, 26, 60, 25));
			jLabel9 = new JLabel();
			jLabel9.setText(MyUtility.getLanguageNew("mezzotrasporto"));
			jLabel9.setBounds(new Rectangle(23, 116, 130, 25));
			jLabel8 = new JLabel();
			jLabel8.setText(MyUtility.getLanguageNew("motivoviaggio"));
			jLabel8.setBounds(new Rectangle(23, 87, 130, 25));
			jLabel13 = new JLabel();
			jLabel13.setBounds(new Rectangle(430, 56, 130, 25));
			jLabel13.setText(MyUtility.getLanguageNew("tipoalloggiato"));
			jPanel2 = new JPanel();
			// The header panel uses absolute positioning, so each child's setBounds decides where
			// it appears.
			jPanel2.setLayout(null);
			jPanel2.setPreferredSize(new Dimension(8, 300));
			jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("datischeda"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel2.add(jLabel12, null);
			jPanel2.add(getJButton6(), null);
			jPanel2.add(getJComboBox1(), null);
			jPanel2.add(jLabel9, null);
			jPanel2.add(getJButton4(), null);
			jPanel2.add(getJTextField7(), null);
			jPanel2.add(getJTextField1(), null);
			jPanel2.add(getJLabel2(), null);
			jPanel2.add(getJComboBox(), null);
			jPanel2.add(jLabel8, null);
			jPanel2.add(getJLabel1(), null);
			jPanel2.add(getJTextField(), null);
			jPanel2.add(jLabel13, null);
			jPanel2.add(getMyComboBox(), null);
			jPanel2.add(getJXDatePicker(), null);
			jPanel2.add(getJXDatePicker2(), null);
			jPanel2.add(jLabel19, null);
			jPanel2.add(jLabel101, null);
			jPanel2.add(getNrStanze_tf(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jLabel30 = new JLabel();
			jLabel30.setBounds(new Rectangle(24, 291, 718, 25));
			jLabel30.setForeground(Color.BLACK);
			jLabel30.setText("<html>" + MyUtility.getLanguageNew("suggerimentocompilazione")+"</html>");
			jLabel30.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabel18 = new JLabel();
			jLabel18.setBounds(new Rectangle(430, 118, 120, 25));
			jLabel18.setText(MyUtility.getLanguageNew("cittadinanza"));
			jLabel17 = new JLabel();
			jLabel17.setBounds(new Rectangle(22, 120, 120, 25));
			jLabel17.setText(MyUtility.getLanguageNew("statonascita"));
			jLabel16 = new JLabel();
			jLabel16.setBounds(new Rectangle(355, 318, 60, 25));
			jLabel16.setText(MyUtility.getLanguageNew("provincia"));
			jLabel16.setVisible(false);
			jLabel15 = new JLabel();
			jLabel15.setBounds(new Rectangle(22, 79, 120, 25));
			jLabel15.setText(MyUtility.getLanguageNew("luogonascita"));
			jLabel14 = new JLabel();
			jLabel14.setBounds(new Rectangle(623, 39, 76, 25));
			jLabel14.setText(MyUtility.getLanguageNew("sex"));
			jLabel11 = new JLabel();
			jLabel11.setBounds(new Rectangle(23, 159, 120, 25));
			jLabel11.setText(MyUtility.getLanguageNew("alloggiato"));
			jPanel3 = new JPanel();
			// The guest panel is also absolutely positioned. Some children start hidden, and
			// getScheda and jButton6 keep them hidden when the panel is re-enabled.
			jPanel3.setLayout(null);
			jPanel3.setPreferredSize(new Dimension(775, 360));
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("datiospiti"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel3.add(getJScrollPane1(), null);
			jPanel3.add(getJTextField2(), null);
			jPanel3.add(getJLabel3(), null);
			jPanel3.add(getJLabel4(), null);
			jPanel3.add(getJTextField3(), null);
			jPanel3.add(getJTextField4(), null);
			jPanel3.add(getJLabel5(), null);
			jPanel3.add(getJLabel7(), null);
			jPanel3.add(getJButton7(), null);
			jPanel3.add(getJButton8(), null);
			jPanel3.add(jLabel11, null);
			jPanel3.add(jLabel14, null);
			jPanel3.add(getJRadioButton(), null);
			jPanel3.add(getJRadioButton1(), null);
			jPanel3.add(jLabel15, null);
			jPanel3.add(getMyComboBox2(), null);
			jPanel3.add(jLabel16, null);
			jPanel3.add(getJTextField10(), null);
			jPanel3.add(jLabel17, null);
			jPanel3.add(jLabel18, null);
			jPanel3.add(getMyComboBox3(), null);
			jPanel3.add(getMyComboBox4(), null);
			jPanel3.add(getJTextField12(), null);
			jPanel3.add(getJTextField13(), null);
			jPanel3.add(getJLabel6(), null);
			jPanel3.add(getJXDatePicker1(), null);
			jPanel3.add(jLabel30, null);
		}
		return jPanel3;
	}
	
	/**
	 * Collects one message per missing item, the record date or the customer, and an empty result
	 * means the header can be saved.
	 */
	private String controllaCampiScheda() {
		String result="";
		if (JXDatePicker2.getEditor().getText().equals("")) result+=MyUtility.getLanguageNew("campovuotodata");
		if (jTextField1.getText().equals("")) result+=MyUtility.getLanguageNew("selezionecliente");
		return result;
	}
	
	private String controllaCampiOspiti() {
		String result="";
        // Name, surname and place of birth each accept at most 55 characters.
        int lunghezzaVaria = 55;
		
		if (jTextField2.getText().equals("")) result+=MyUtility.getLanguageNew("campovuotonome");
		if (jTextField3.getText().equals("")) result+=MyUtility.getLanguageNew("campovuotocognome");
		if (jTextField2.getText().length()>lunghezzaVaria) result+=MyUtility.getLanguageNew("nome")+": "+MyUtility.getLanguageNew("errorinumerocaratteri")+" "+lunghezzaVaria+" "+MyUtility.getLanguageNew("caratteri");
		if (jTextField3.getText().length()>lunghezzaVaria) result+=MyUtility.getLanguageNew("cognome")+": "+MyUtility.getLanguageNew("errorinumerocaratteri")+" "+lunghezzaVaria+" "+MyUtility.getLanguageNew("caratteri");
		if (jTextField4.getText().length()>lunghezzaVaria) result+=MyUtility.getLanguageNew("luogonascita")+": "+MyUtility.getLanguageNew("errorinumerocaratteri")+" "+lunghezzaVaria+" "+MyUtility.getLanguageNew("caratteri");
		if (JXDatePicker1.getEditor().getText().equals("")) result+=MyUtility.getLanguageNew("campovuotonascitadata");
		return result;
	}

	/**
	 * This method initializes myComboBox	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getMyComboBox() {
		if (myComboBox == null) {
			myComboBox = new MyComboBox();
			myComboBox.setBounds(new Rectangle(561, 56, 180, 26));
			// Codes 16, 17 and 18 are the single guest, family head and group leader types that
			// getScheda and jButton6 compare against.
			myComboBox.addElement("16",MyUtility.getLanguageNew("ospitesingolo"));
			myComboBox.addElement("17",MyUtility.getLanguageNew("capofamiglia"));
			myComboBox.addElement("18",MyUtility.getLanguageNew("capogruppo"));
		}
		return myComboBox;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setBounds(new Rectangle(701, 39, 41, 25));
			jRadioButton.setText("M");
			buttonGroup.add(jRadioButton);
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
			jRadioButton1.setBounds(new Rectangle(740, 39, 36, 25));
			jRadioButton1.setText("F");
			buttonGroup.add(jRadioButton1);
		}
		return jRadioButton1;
	}

	/**
	 * This method initializes myComboBox2	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getMyComboBox2() {
		if (myComboBox2 == null) {
			myComboBox2 = new MyComboBox();
			myComboBox2.setBounds(new Rectangle(142, 79, 200, 25));
			// The blank-code first item is the placeholder that azzeraCampi selects, and it is
			// followed by municipalities labelled as name (province).
			myComboBox2.addElement(" ", MyUtility.getLanguageNew("selezionecomune"));
			myComboBox2.addItemsQuery("SELECT cod_comune, nome||' ('||provincia||')' FROM comuni ORDER by nome");
			AutoCompleteDecorator.decorate(myComboBox2);
		    myComboBox2.addActionListener(new java.awt.event.ActionListener() {
		    	public void actionPerformed(java.awt.event.ActionEvent e) {
		    		MyComboBox combo = (MyComboBox)e.getSource();

		    		// Code 0 switches to manual entry of place and province.
		    		if (combo.getSelectedItemCode().equals("0")){
		    			jTextField4.setEditable(true);
		    			jTextField10.setEditable(true);
		    			jTextField4.setText("");
		    		}
		    		else{
		    			myComboBox2.setSelectedItemCode(combo.getSelectedItemCode());
		    			try{
		    				jTextField4.setEditable(false);
		    				jTextField10.setEditable(false);
		    				String descrizione=combo.getSelectedItem().toString();
		    				// Splits a label of the form Name (XX) into Name for the place field
		    				// and XX for the province field. A label without a parenthesis, such
		    				// as the placeholder, throws here and falls back to empty editable
		    				// fields.
		    				jTextField4.setText(descrizione.substring(0, descrizione.indexOf("(")-1));
		    				jTextField10.setText(descrizione.substring(descrizione.indexOf("(")+1, descrizione.indexOf(")")));
		    			}
		    			catch(StringIndexOutOfBoundsException e1){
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
			jTextField10.setBounds(new Rectangle(416, 318, 40, 25));
			jTextField10.setVisible(false);
		}
		return jTextField10;
	}

	/**
	 * This method initializes myComboBox3	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getMyComboBox3() {
		if (myComboBox3 == null) {
			myComboBox3 = new MyComboBox();
			myComboBox3.setBounds(new Rectangle(142, 120, 200, 24));
			AutoCompleteDecorator.decorate(myComboBox3);
			// Countries are listed by name with their code as the key, and the default is the same
			// code azzeraCampi restores.
			myComboBox3.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			myComboBox3.setSelectedItemCode("100000100");
		}
		return myComboBox3;
	}

	/**
	 * This method initializes myComboBox4	
	 * 	
	 * @return MyComboBox	
	 */
	private MyComboBox getMyComboBox4() {
		if (myComboBox4 == null) {
			myComboBox4 = new MyComboBox();
			myComboBox4.setBounds(new Rectangle(550, 118, 200, 25));
			AutoCompleteDecorator.decorate(myComboBox4);
			myComboBox4.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			myComboBox4.setSelectedItemCode("100000100");
		}
		return myComboBox4;
	}

	/**
	 * This method initializes jTextField12	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField12() {
		if (jTextField12 == null) {
			jTextField12 = new JTextField();
			jTextField12.setBounds(new Rectangle(142, 159, 200, 25));
			// Read-only text for the guest type that matches the head's accommodation type.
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
			// Hidden holder of the guest type code 19 or 20 that jButton7 saves as tipoalloggiato.
			jTextField13.setEditable(false);
			jTextField13.setVisible(false);
			jTextField13.setBounds(new Rectangle(343, 159, 30, 25));
		}
		return jTextField13;
	}

	/**
	 * This method initializes JXDatePicker	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getJXDatePicker() {
		if (JXDatePicker == null) {
			// Checkout date of the record. azzeraCampi sets it to null, and the header save sends
			// an empty checkout in that case.
			JXDatePicker = new JXDatePicker();
			JXDatePicker.setBounds(new Rectangle(613, 26, 130, 25));
			JXDatePicker.setFormats(MyUtility.DATE_PICKER_FORMATS);
		}
		return JXDatePicker;
	}

	/**
	 * This method initializes JXDatePicker1	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getJXDatePicker1() {
		if (JXDatePicker1 == null) {
			// Birth date of the guest being added, and controllaCampiOspiti rejects a save when
			// its editor text is empty.
			JXDatePicker1 = new JXDatePicker();
			JXDatePicker1.setSize(new Dimension(130, 25));
			JXDatePicker1.setLocation(new Point(550, 78));
			JXDatePicker1.setFormats(MyUtility.DATE_PICKER_FORMATS);
		}
		return JXDatePicker1;
	}

	/**
	 * This method initializes JXDatePicker2	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getJXDatePicker2() {
		if (JXDatePicker2 == null) {
			// Record date, starting at today. Its year scopes every query, and it is disabled
			// while an existing record is edited.
			JXDatePicker2 = new JXDatePicker();
			JXDatePicker2.setBounds(new Rectangle(374, 26, 130, 25));
			JXDatePicker2.setFormats(MyUtility.DATE_PICKER_FORMATS);
			JXDatePicker2.setDate(new Date());
		}
		return JXDatePicker2;
	}

	/**
	 * This method initializes nrStanze_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getNrStanze_tf() {
		if (nrStanze_tf == null) {
			nrStanze_tf = new JTextField();
			// Room count for the head row, starting at 1. Extra guest rows are always saved with
			// 0.
			nrStanze_tf.setText("1");
			nrStanze_tf.setBounds(new Rectangle(226, 26, 50, 25));
		}
		return nrStanze_tf;
	}

}
