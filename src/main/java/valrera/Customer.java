/*
 * Provides an internal window for listing, inserting, editing and deleting rows of the customer
 * table through MySqlite. The first tab shows a searchable list built from QUERY_ELENCO plus an
 * optional where fragment. Double-clicking a row either loads it into the second tab's form
 * through getCliente or, in selection mode, copies its code and name into two text fields owned by
 * the caller and closes the window. The hidden jTextField20 carries the current operation, INSERT
 * or UPDATE, which the save button passes to saveCliente; going back to the first tab resets the
 * form to INSERT. Widgets are created lazily by getters and placed with absolute bounds, so each
 * getter builds its component once and later calls return the same instance.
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Extends JInternalFrame so the window is shown inside a desktop pane; the ActionListener
 * constructor lets a host also hear the save, delete and exit buttons.
 */
public class Customer extends JInternalFrame{

	public static final long serialVersionUID = 1L;

    static private String DEFAULT_STATO = "I";
	
	private JPanel jContentPane = null;

	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;

	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;

	private MyComboBox jComboBox = null;

	private MyComboBox jComboBox1 = null;	
	private MyComboBox jComboBox2 = null;

	private JPanel jPanel = null;

	private JLabel jLabel13 = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel15 = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	private JLabel jLabel18 = null;
	private JLabel jLabel19 = null;
	private JLabel jLabel20 = null;
	private JLabel jLabel21 = null;
	private JLabel jLabel22 = null;
	private JLabel jLabel23 = null;

	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField15 = null;
	private JTextField jTextField16 = null;
	private JTextField jTextField17 = null;
	private JTextField jTextField18 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;
	
	private JTabbedPane jTabbedPane = null;
	
	private JLabel jLabel24 = null;

	private JTextField jTextField20 = null;
	
	public MyDebug dbg = null;
	
	private MyComboBox jComboBox3 = null;
	
	/**
	 * Host listener added to the save, delete and exit buttons; with the no-argument constructor
	 * it is null, and Swing's addActionListener ignores a null listener.
	 */
	private ActionListener actl;

	private JComboBox jComboBox4 = null;
	private JButton jButton3 = null;
	
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JTextField jTextField6 = null;
	private JButton jButton31 = null;
	
	/**
	 * Column 0 must stay the customer code, because the double-click handler reads the selected
	 * row's first cell as idcustomer. The trailing WHERE 1=1 lets whereParameter add conditions
	 * that begin with AND. Nominativo joins surname and name with a space, and the LEFT JOIN keeps
	 * customers whose type id matches no customer_type row, with a null Tipologia.
	 */
	private final String QUERY_ELENCO = "SELECT c.idcustomer as 'Codice', t.name as 'Tipologia',"+
			" c.sname||' '||c.name as 'Nominativo',"+
			" c.street as 'Indirizzo', c.city as 'Città', c.tel as 'Telefono', c.fax as 'Fax', c.email as 'E-mail'"+
			" FROM customer as c LEFT JOIN customer_type as t ON c.customer_type_id=t.idcustomer_type"+
			" WHERE 1=1 ";
	
	/**
	 * Sorts on the upper-cased surname-plus-name so that case does not affect order; it is
	 * appended straight after whereParameter, so that fragment must end with a space.
	 */
	private final String ORDINE_ELENCO = "ORDER BY upper(c.sname||' '||c.name) ASC";
	
	/**
	 * Extra SQL placed between QUERY_ELENCO and ORDINE_ELENCO, empty by default. For example "AND
	 * c.customer_type_id=2 " gives "... WHERE 1=1 AND c.customer_type_id=2 ORDER BY ...".
	 */
	private String whereParameter = "";
	
	/**
	 * Caller-owned fields written in selection mode: the first receives the customer code, the
	 * second surname and name. Both stay null until setModeSelezione is called.
	 */
	private JTextField textFieldCode = null;
	private JTextField textFieldNomi = null;
	
	/**
	 * When true, a double-click or a successful save hands a customer back to the caller and
	 * closes the window instead of staying in the editor.
	 */
	private boolean modeSelezione = false;
	
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel12 = null;
	private MyComboBox myComboBox = null;
	private JLabel jLabel25 = null;
	private JTextField jTextField10 = null;
	private MyComboBox myComboBox1 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabel26 = null;

	private JPanel jPanel5 = null;
	private JLabel jLabel27 = null;
	private JLabel jLabel28 = null;
	private MyComboBox myComboBox2 = null;
	private JLabel jLabel29 = null;
	private MyComboBox myComboBox3 = null;
	private MyComboBox myComboBox5 = null;
	private MyComboBox myComboBox4 = null;
	private JLabel jLabel30 = null;
	
	/**
	 * This method initializes this
	 * 
	 */
	public Customer(){
		// Leaves actl null, so the buttons run only their own listeners.
		initialize();
	}
	
	public Customer(ActionListener act){
		// Stored before initialize because the button getters reached from initialize register
		// actl when they create each button; set afterwards it would never be attached.
		actl = act;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		// Pinning the minimum size to the initial 800x600 keeps the frame from shrinking below the
		// area the absolutely placed panels need.
		this.setMinimumSize(this.getSize());
		// Building the content pane starts the whole lazy chain: tabbed pane, list panel, then the
		// form panels and their buttons.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Clienti"));
		this.setName("Customer");
		this.setResizable(true);
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		// Looks up an icon path in the menu table row for this class; when no value comes back the
		// default frame icon stays.
		String icona = MyUtility.getValue("icona", "menu", "classe='Customer'");
		if(icona!=null){
			this.setFrameIcon(new ImageIcon(icona));
		}
	}
	
	/**
	 * Builds the list once, using whereParameter as it is at that moment. This first call happens
	 * inside the constructor, so a later setWhereParameter only takes effect through
	 * aggiornaElenco.
	 */
	private MyTableScrollPanel getJTableScrollPanel(){
		if(jTableScrollPanel==null){
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO+whereParameter+ORDINE_ELENCO);
			// Registers the search fields: a text search on the code, an equality combo on the
			// customer type filled from customer_type, and a text search on the joined surname and
			// name.
			jTableScrollPanel.setCampiRicerca("c.idcustomer",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_COMBO_EQUAL,"c.customer_type_id",MyUtility.getLanguage("Tipo Cliente"),"select idcustomer_type, name from customer_type order by idcustomer_type asc");
			jTableScrollPanel.setCampiRicerca("c.sname||' '||c.name",MyUtility.getLanguage("Nominativo"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					// Only double-clicks act; the code is read from column 0 of the selected row,
					// which QUERY_ELENCO fills with idcustomer.
					if(e.getClickCount()==2){
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						if(!modeSelezione){
							// Loading the record also sets the hidden operation field to UPDATE
							// before the tab switch; moving to index 1 does not clear the form,
							// because the reset listener only runs when index 0 is selected.
							getCliente("UPDATE",codice);
							jTabbedPane.setSelectedIndex(1);
							// Delete stays disabled until an existing customer has been loaded,
							// and the first-tab reset disables it again.
							jButton2.setEnabled(true);				
						}
						else{
							if(!codice.equals("1000")){ //caso particolare: "1000" e' una lista, non una singola agenzia
								textFieldCode.setText(codice);
								// Rebuilds the display name with the same surname-space-name
								// expression used by the list, then closes the selector.
								textFieldNomi.setText(MySqlite.getMySqlite().getValue("sname||' '||name", "customer", "idcustomer="+codice));
								dispose();
							}
							else{
								MyUtility.MsgBox(0,"Agenzia NON selezionabile","ATTENZIONE");
							}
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
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(),BorderLayout.CENTER);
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
			// Header title; getCliente switches it to the edit wording and the first-tab reset
			// switches it back to insertion.
			jLabel.setText("INSERIMENTO CLIENTI");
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
			jLabel1.setText("Codice Cliente:");
			jLabel1.setBounds(new Rectangle(10, 10, 120, 25));
		}
		return jLabel1;
	}
	
	/**
	 * SALVATAGGIO DATI
	 * @param op Operazione da effetuare: (INSERT / UPDATE / DELETE)
	 * @return true se l'operazione e' stata eseguita
	 */
	public boolean saveCliente(String op, String id, String idcostype, String nome, String cogn, String dnasc,
			String paesnasc, String natnasc, String sex, String street,
			String cap, String city, String countrid, String natyon, String tel,
			String fax, String email, String fiscal, String iva, String note,
			String docid, String nrdoc, String ddoc, String orgdoc,
			String provincia, String prov_of_birth, String cittadinanza, String cod_comune_of_birth, String cod_comune) {		
		// Builds one SQL command for op, runs it through executeTransaction, writes the outcome to
		// the status label and returns true only when that call reports no error. An op other than
		// INSERT, UPDATE or DELETE leaves cmd empty, and so does a DELETE that is declined or
		// blocked. The empty command is still passed on, so the outcome shown then depends on what
		// executeTransaction returns for it.
		String retValue = "";
		String cmd = "";
		boolean saved = false;
		if(op.equals("INSERT")){
			// Values are positional with no column list, so their order must match the customer
			// table's columns. The new id is one above the current maximum, or 1 on an empty
			// table: with ids 3 and 41 present the row gets 42. idcostype goes in unquoted, so it
			// must be a numeric code, while each text value passes through MyUtility.setSqlString
			// and is then quoted.
			cmd = "insert into customer values ((SELECT COALESCE(MAX(idcustomer)+1, 1) FROM customer), "+idcostype+", '"+
				MyUtility.setSqlString(nome)+"', '"+
				MyUtility.setSqlString(cogn)+"', '"+
				MyUtility.setSqlString(dnasc)+"', '"+
				MyUtility.setSqlString(paesnasc)+"', '"+
				MyUtility.setSqlString(natnasc)+"', '"+
				MyUtility.setSqlString(sex)+"', '"+
				MyUtility.setSqlString(street)+"', '"+
				MyUtility.setSqlString(cap)+"', '"+
				MyUtility.setSqlString(city)+"', '"+
				MyUtility.setSqlString(countrid)+"', '"+
				MyUtility.setSqlString(natyon)+"', '"+
				MyUtility.setSqlString(tel)+"', '"+
				MyUtility.setSqlString(fax)+"', '"+
				MyUtility.setSqlString(email)+"', '"+
				MyUtility.setSqlString(fiscal)+"', '"+
				MyUtility.setSqlString(iva)+"', '"+
				MyUtility.setSqlString(note)+"', '"+
				MyUtility.setSqlString(docid)+"', '"+
				MyUtility.setSqlString(nrdoc)+"', '"+
				MyUtility.setSqlString(ddoc)+"', '"+
				MyUtility.setSqlString(orgdoc)+"', '"+
				MyUtility.setSqlString(provincia)+"', '"+
				MyUtility.setSqlString(prov_of_birth)+"', '"+
				MyUtility.setSqlString(cittadinanza)+"', '"+
				MyUtility.setSqlString(cod_comune_of_birth)+"', '"+
				MyUtility.setSqlString(cod_comune)+"')";
		}
		if(op.equals("UPDATE")){
			// Rewrites every column except idcustomer for the row whose id equals id; nome goes to
			// name and cogn to sname, matching how getCliente reads them back.
			cmd = "update customer set "+
					"customer_type_id="+idcostype+
					",name='"+MyUtility.setSqlString(nome)+"'"+
					",sname='"+MyUtility.setSqlString(cogn)+"'"+
					",date_of_birth='"+MyUtility.setSqlString(dnasc)+"'"+
					",place_of_birth='"+MyUtility.setSqlString(paesnasc)+"'"+
					",nat_of_birth='"+MyUtility.setSqlString(natnasc)+"'"+
					",sex='"+MyUtility.setSqlString(sex)+"'"+
					",street='"+MyUtility.setSqlString(street)+"'"+
					",cap='"+MyUtility.setSqlString(cap)+"'"+
					",city='"+MyUtility.setSqlString(city)+"'"+
					",countries_id='"+MyUtility.setSqlString(countrid)+"'"+
					",nationality='"+MyUtility.setSqlString(natyon)+"'"+
					",tel='"+MyUtility.setSqlString(tel)+"'"+
					",fax='"+MyUtility.setSqlString(fax)+"'"+
					",email='"+MyUtility.setSqlString(email)+"'"+
					",cod_fiscale='"+MyUtility.setSqlString(fiscal)+"'"+
					",cod_piva='"+MyUtility.setSqlString(iva)+"'"+
					",note='"+MyUtility.setSqlString(note)+"'"+
					",document_types_id='"+MyUtility.setSqlString(docid)+"'"+
					",doc_nr='"+MyUtility.setSqlString(nrdoc)+"'"+
					",doc_date='"+MyUtility.setSqlString(ddoc)+"'"+
					",doc_org='"+MyUtility.setSqlString(orgdoc)+"'"+
					", provincia='"+MyUtility.setSqlString(provincia)+"'"+					
					", prov_of_birth='"+MyUtility.setSqlString(prov_of_birth)+"'"+					
					", cittadinanza='"+MyUtility.setSqlString(cittadinanza)+"'"+					
					", cod_comune_of_birth='"+MyUtility.setSqlString(cod_comune_of_birth)+"'"+					
					", cod_comune='"+MyUtility.setSqlString(cod_comune)+"'"+
	
					" where idcustomer="+id;	
		}
		if(op.equals("DELETE")){
			// Collects the reservations of this customer, one row per idreservation because of the
			// GROUP BY.
			String[][] result = MyUtility.ExecuteToVector("select idreservation from reservation where idcustomer="+id+" group by idreservation");				
			if (result.length!=0)
			{
				//ESISTONO PRENOTAZIONI, VERIFICO SE SONO NOTIFICATI
				String prenot=result[0][0];

				// Joins the ids into an IN list: rows 5, 7 and 9 give "5, 7, 9". Starting the loop
				// at index 1 avoids a leading comma.
				for(int i=1;i<result.length;i++)
				{
					prenot+=", "+result[i][0];
				}				
				
				// Counts schedanotifica records tied to this customer and these reservations; any
				// count above zero blocks the deletion.
				String nrschede = MyUtility.getValue("count(*)", "schedanotifica",	"idcustomer="+id+" and idreservation in ("+prenot+");");
			
				if(Integer.parseInt(nrschede)==0)
				{	
					int m = MyUtility.MsgBox(1,MyUtility.getLanguage("Il cliente ha effettuato delle prenotazioni, cancellare comunque?\n(verranno cancellate anche le prenotazioni)"),MyUtility.getLanguage("Cancellazione Cliente"));
					// A MsgBox result of 0 is taken as confirmation; both deletes travel in one
					// command string, so they run in the same executeTransaction call.
					if(m==0)
					{
						//ELIMINO CLIENTE E PRENOTAZIONI
						cmd = "delete from customer where idcustomer="+id+"; ";
						cmd+="delete from reservation where idcustomer="+id+"; ";
					}
				}
				else{
					// Nothing is deleted on this branch and cmd stays empty.
					MyUtility.MsgBox(0,"Il cliente effettuato delle prenotazioni che sono notificate,\n impossibile eseguire la cancellazione","Cancellazione non effettuata");
				}
			}
			else
			{
				//NESSUNA PRENOTAZIONE
				cmd = "delete from customer where idcustomer="+id;
			}
		}
		

		// A true return is treated as failure, false as success.
		boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
		if(error){
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		}else{
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
			// In selection mode a successful save also hands a customer back: the query picks the
			// row with the highest idcustomer, which after an INSERT is the new row under the
			// MAX+1 rule, and then the window closes.
			if(modeSelezione){
				String query = "SELECT idcustomer, sname||' '||name FROM customer WHERE idcustomer=(SELECT max(idcustomer) FROM customer)";
				TableResult tRes = MySqlite.getMySqlite().query(query);
				if(MySqlite.getRowCount(tRes)>0){
					textFieldCode.setText(MySqlite.getCharFieldValue(tRes, 0, 0));
					textFieldNomi.setText(MySqlite.getCharFieldValue(tRes, 0, 1));
					this.dispose();
				}
			}
		}
		// The status label is set after any dispose above, so it is updated on every path.
		jLabel24.setText(retValue);
		
		return saved;
	}
	
	/**
	 * RICERCA DATI
	 * @param op Operazione da effetuare: (UPDATE)
	 * @param id id del cliente da cercare
	 * @return stringa vuota
	 */
	public String getCliente(String op,String id) {
		// Fills the form from one customer row and always returns an empty string. Only op UPDATE
		// builds a query; any other op just stores op in the hidden field and leaves the form as
		// it is. When no row matches id the fields keep their previous contents.
		String retValue = "";
		String cmd = "";
		// Writing op into the hidden field is what makes the next save send UPDATE for this
		// record.
		jTextField20.setText(op);
		if(op.equals("UPDATE")){
			// The getCharFieldValue indices below depend on the column positions in this SELECT:
			// for example 26 is cod_comune_of_birth and 27 is cod_comune, so inserting a column in
			// the middle shifts every later index.
			cmd = "SELECT c.idcustomer, c.customer_type_id, c.name, c.sname, c.date_of_birth, c.place_of_birth,"+
					" c.nat_of_birth, c.sex, c.street, c.cap, c.city, c.countries_id, c.nationality, c.tel, c.fax,"+
					" c.email, c.cod_fiscale, c.cod_piva, c.note, c.document_types_id, c.doc_nr, c.doc_date, c.doc_org,"+
					" c.provincia, c.prov_of_birth, c.cittadinanza, c.cod_comune_of_birth, c.cod_comune"+
					" FROM customer as c WHERE idcustomer="+id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("CLIENTI"));
		}
			
		if(!cmd.equals("")){
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if(MySqlite.getRowCount(rSet)>0){
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jComboBox.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 1));
				// Name and surname pass through MyUtility.getSqlString on the way in; the other
				// text columns are shown as stored.
				jTextField1.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 2)));
				jTextField2.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 3)));
				
				jComboBox3.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 7));	
								
				// The stored birth date passes through MyUtility.getData before display, the same
				// helper the save button applies to the typed date.
				jTextField3.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 4)));			
				
				// The birth comune combo (column 26) is set before the place and province fields
				// (columns 5 and 24), so the stored texts are the last values written to those
				// fields.
				myComboBox.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 26));	
				jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 5));				
				jTextField10.setText(MySqlite.getCharFieldValue(rSet, 0, 24));
				
				myComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 6));
				jTextField7.setText(MySqlite.getCharFieldValue(rSet, 0, 8));						
				jTextField8.setText(MySqlite.getCharFieldValue(rSet, 0, 9));
				
				// The residence comune (column 27) likewise comes before city and province
				// (columns 10 and 23).
				myComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 27));	
		
				jTextField9.setText(MySqlite.getCharFieldValue(rSet, 0, 10));
				jTextField6.setText(MySqlite.getCharFieldValue(rSet, 0, 23));
				
				jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 11));
				
				myComboBox3.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 25));
				
				// jComboBox4 is a plain non-editable JComboBox, so a stored value that is not one
				// of its three entries leaves the current selection unchanged.
				jComboBox4.setSelectedItem(MySqlite.getCharFieldValue(rSet, 0, 12));
				
				jTextField11.setText(MySqlite.getCharFieldValue(rSet, 0, 13));				
				jTextField12.setText(MySqlite.getCharFieldValue(rSet, 0, 14));
				jTextField13.setText(MySqlite.getCharFieldValue(rSet, 0, 15));
				jTextField14.setText(MySqlite.getCharFieldValue(rSet, 0, 16));
				jTextField15.setText(MySqlite.getCharFieldValue(rSet, 0, 17));
				jTextField16.setText(MySqlite.getCharFieldValue(rSet, 0, 18));
				jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 19));
				jTextField17.setText(MySqlite.getCharFieldValue(rSet, 0, 20));
				jTextField18.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 21)));	
				// Column 22, doc_org, is offered to both the comune combo and the nation combo; on
				// save the comune code is used if one is selected, otherwise the nation code.
				myComboBox4.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 22));//luogorilascio
				myComboBox5.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 22));//luogorilascio
				
			}
		}
	
		return retValue;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(MyUtility.getLanguage("Tipo di cliente")+":");
			jLabel2.setBounds(new Rectangle(10, 40, 120, 25));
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
			// The asterisk marks a field the save button requires; the same holds for Cognome and
			// Num Telefono.
			jLabel3.setText("Nome:*");
			jLabel3.setBounds(new Rectangle(10, 100, 120, 25));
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
			jLabel4.setText(MyUtility.getLanguage("Cognome")+":*");
			jLabel4.setBounds(new Rectangle(10, 70, 120, 25));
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
			jLabel5.setText(MyUtility.getLanguage("Data")+":");
			jLabel5.setBounds(new Rectangle(10, 25, 60, 25));
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Comune:");
			jLabel6.setBounds(new Rectangle(10, 85, 60, 25));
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
			jLabel7.setText("Stato:");
			jLabel7.setBounds(new Rectangle(10, 115, 60, 25));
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
			jLabel8.setText(MyUtility.getLanguage("Sesso")+":");
			jLabel8.setBounds(new Rectangle(10, 130, 120, 25));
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
			jLabel9.setText(MyUtility.getLanguage("Indirizzo")+":");
			jLabel9.setBounds(new Rectangle(10, 25, 60, 25));
		}
		return jLabel9;
	}

	/**
	 * This method initializes jLabel10	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setText("Comune:");
			jLabel10.setBounds(new Rectangle(10, 85, 60, 25));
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
			jLabel11.setText("Provincia:");
			jLabel11.setBounds(new Rectangle(220, 85, 60, 25));
		}
		return jLabel11;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// Holds idcustomer and is read-only, since ids come from the INSERT's MAX+1 subquery;
			// the delete button refuses to run while it is empty.
			jTextField.setEditable(false);
			jTextField.setBounds(new Rectangle(130, 10, 80, 25));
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
			jTextField1.setBounds(new Rectangle(130, 100, 190, 25));
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(130, 70, 190, 25));
		}
		return jTextField2;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new Rectangle(70, 25, 70, 25));
			jTextField3.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e){
					// Reformats only non-empty text when focus leaves, so an empty date stays
					// empty instead of going through formatDate.
					if(!jTextField3.getText().equals("")){
						jTextField3.setText(MyUtility.formatDate(jTextField3.getText()));
					}
				}
			});
		}
		return jTextField3;
	}

	/**
	 * This method initializes jTextField4	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(new Rectangle(70, 85, 145, 25));
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(new Rectangle(70, 25, 145, 25));
		}
		return jTextField7;
	}

	/**
	 * This method initializes jTextField8	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setBounds(new Rectangle(260, 25, 60, 25));
		}
		return jTextField8;
	}

	/**
	 * This method initializes jTextField9	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			jTextField9.setBounds(new Rectangle(70, 85, 145, 25));
		}
		return jTextField9;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new MyComboBox();
			jComboBox.setBounds(new Rectangle(130, 40, 190, 25));
			// Options come from customer_type ordered by id; the selected code is stored unquoted
			// in customer_type_id.
			MyUtility.riempiMyCombo("select idcustomer_type, name from customer_type order by idcustomer_type asc",jComboBox);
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
			jComboBox1 = new MyComboBox();
			jComboBox1.setBounds(new Rectangle(70, 115, 250, 25));
			// Residence nation list; code 100000100 is preselected here and in the birth nation
			// and citizenship combos, and the save sends the selected code as countries_id.
			AutoCompleteDecorator.decorate( jComboBox1 );
			jComboBox1.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			jComboBox1.setSelectedItemCode("100000100");
			jComboBox1.setBounds(new Rectangle(70, 115, 250, 25));
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Null layout: every child is placed by its own setBounds call.
			jPanel.setLayout(null);
			jPanel.add(getJLabel24(), null);
			// Header with the buttons (jPanel1), left column with identity, birth and residence
			// (jPanel2), and right column with contacts and document (jPanel3).
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel2(), null);
			jPanel.add(getJPanel3(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jLabel13	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel13() {
		if (jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setText(MyUtility.getLanguage("Lingua")+":");
			jLabel13.setBounds(new Rectangle(10, 75, 120, 25));
		}
		return jLabel13;
	}

	/**
	 * This method initializes jLabel14	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel14() {
		if (jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setText(MyUtility.getLanguage("Num Telefono")+":*");
			jLabel14.setBounds(new Rectangle(10, 105, 120, 25));
		}
		return jLabel14;
	}

	/**
	 * This method initializes jLabel15	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel15() {
		if (jLabel15 == null) {
			jLabel15 = new JLabel();
			jLabel15.setText(MyUtility.getLanguage("Num Fax")+":");
			jLabel15.setBounds(new Rectangle(10, 135, 120, 25));
		}
		return jLabel15;
	}

	/**
	 * This method initializes jLabel16	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel16() {
		if (jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setText("E-mail:");
			jLabel16.setBounds(new Rectangle(10, 165, 120, 25));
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
			jLabel17.setText(MyUtility.getLanguage("Codice fiscale")+":");
			jLabel17.setBounds(new Rectangle(10, 195, 120, 25));
		}
		return jLabel17;
	}

	/**
	 * This method initializes jLabel18	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel18() {
		if (jLabel18 == null) {
			jLabel18 = new JLabel();
			jLabel18.setText("Partita IVA:");
			jLabel18.setBounds(new Rectangle(10, 225, 120, 25));
		}
		return jLabel18;
	}

	/**
	 * This method initializes jLabel19	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel19() {
		if (jLabel19 == null) {
			jLabel19 = new JLabel();
			jLabel19.setText(MyUtility.getLanguage("Note")+":");
			jLabel19.setBounds(new Rectangle(10, 255, 120, 25));
		}
		return jLabel19;
	}

	/**
	 * This method initializes jLabel20	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel20() {
		if (jLabel20 == null) {
			jLabel20 = new JLabel();
			jLabel20.setText(MyUtility.getLanguage("Tipo di documento")+":");
			jLabel20.setBounds(new Rectangle(10, 285, 120, 25));
		}
		return jLabel20;
	}

	/**
	 * This method initializes jLabel21	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel21() {
		if (jLabel21 == null) {
			jLabel21 = new JLabel();
			jLabel21.setText(MyUtility.getLanguage("Numero Documento")+":");
			jLabel21.setBounds(new Rectangle(10, 315, 120, 25));
		}
		return jLabel21;
	}

	/**
	 * This method initializes jLabel22	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel22() {
		if (jLabel22 == null) {
			jLabel22 = new JLabel();
			jLabel22.setText(MyUtility.getLanguage("Data Documento")+":");
			jLabel22.setBounds(new Rectangle(10, 345, 120, 25));
		}
		return jLabel22;
	}

	/**
	 * This method initializes jLabel23	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel23() {
		if (jLabel23 == null) {
			jLabel23 = new JLabel();
			jLabel23.setText("Emesso:");
			jLabel23.setBounds(new Rectangle(10, 375, 120, 25));
		}
		return jLabel23;
	}

	/**
	 * This method initializes jTextField11	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
			jTextField11.setBounds(new Rectangle(130, 105, 190, 25));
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
			jTextField12.setBounds(new Rectangle(130, 135, 190, 25));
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
			jTextField13.setBounds(new Rectangle(130, 165, 190, 25));
		}
		return jTextField13;
	}

	/**
	 * This method initializes jTextField14	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField14() {
		if (jTextField14 == null) {
			jTextField14 = new JTextField();
			jTextField14.setBounds(new Rectangle(130, 195, 190, 25));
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
			jTextField15.setBounds(new Rectangle(130, 225, 190, 25));
		}
		return jTextField15;
	}

	/**
	 * This method initializes jTextField16	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField16() {
		if (jTextField16 == null) {
			jTextField16 = new JTextField();
			jTextField16.setBounds(new Rectangle(130, 255, 190, 25));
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
			jTextField17.setBounds(new Rectangle(130, 315, 190, 25));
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
			jTextField18.setBounds(new Rectangle(130, 345, 85, 25));
			// Document date, normalised on focus loss in the same way as the birth date.
			jTextField18.addFocusListener(new FocusAdapter(){
				public void focusLost(FocusEvent e){
					if(!jTextField18.getText().equals("")){
						jTextField18.setText(MyUtility.formatDate(jTextField18.getText()));
					}
				}
			});
		}
		return jTextField18;
	}

	/**
	 * This method initializes jComboBox2	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(new Rectangle(130, 285, 190, 25));
			// The blank-code placeholder comes first, so with no document type chosen the save
			// sends the placeholder's blank code as document_types_id.
			jComboBox2.addElement(" ", "(seleziona il tipo di documento)");
			jComboBox2.addItemsQuery("SELECT cod_tipodocumento, nome FROM tipodocumento ORDER BY nome");
		}
		return jComboBox2;
	}
	
	private MyComboBox getMyComboBox4() {
		if (myComboBox4 == null) {
			myComboBox4 = new MyComboBox();
			myComboBox4.setBounds(new Rectangle(130, 375, 190, 25));
			// Comune where the document was issued, with a blank-code placeholder first; the save
			// uses this combo only when its selected index is above 0.
			myComboBox4.addElement(" ", MyUtility.getLanguageNew("selezionecomune"));
			myComboBox4.addItemsQuery("SELECT cod_comune, nome||' ('||provincia||')' FROM comuni ORDER by nome");
			AutoCompleteDecorator.decorate( myComboBox4 );
			myComboBox4.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 MyComboBox combo = (MyComboBox)e.getSource();
					 if(!combo.getSelectedItemCode().equals(" ")) myComboBox4.setSelectedItemCode(combo.getSelectedItemCode());
				 }
			 });
		}
		return myComboBox4;
	}
	
	private MyComboBox getMyComboBox5() {
		if (myComboBox5 == null) {
			myComboBox5 = new MyComboBox();
			myComboBox5.setBounds(new Rectangle(130, 405, 190, 25));
			// Nation of issue, used by the save only when the comune combo is on its placeholder;
			// 100000100 is preselected, and the first-tab reset selects it again.
			myComboBox5.addElement(" ", "(selezionare una nazione)");
			myComboBox5.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			myComboBox5.setSelectedItemCode("100000100");
			AutoCompleteDecorator.decorate( myComboBox5 );
		}
		return myComboBox5;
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
			// actl, if any, is registered before the validation listener; with the no-argument
			// constructor it is null and nothing is added.
			jButton.addActionListener(actl);
			jButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Name and surname must both be non-empty, and then the phone number; each
					// failure only writes a message to the status label and nothing is saved.
					if(!jTextField1.getText().equals("") && !jTextField2.getText().equals("")){
						if(!jTextField11.getText().equals("")){
							// MyUtility.setSqlFields and getSqlFields wrap the save on the whole
							// form panel; getSqlFields runs whether or not saveCliente succeeded.
							MyUtility.setSqlFields(jPanel);						
							String rilascioDocumento = "";
							// The issuing place prefers a selected comune over a nation and stays
							// empty when both are on index 0: a comune at index 3 wins even when a
							// nation is also chosen.
							if(myComboBox4.getSelectedIndex()>0) rilascioDocumento = myComboBox4.getSelectedItemCode();
							else if(myComboBox5.getSelectedIndex()>0) rilascioDocumento = myComboBox5.getSelectedItemCode();
							// The operation comes from the hidden field: INSERT after a reset,
							// UPDATE after a record is loaded. jComboBox4's text, the language
							// choice, is passed as natyon and stored in the nationality column.
							// jTextField6 and jTextField10 are the residence and birth provinces,
							// and myComboBox and myComboBox2 supply the birth and residence comune
							// codes.
							if(saveCliente(jTextField20.getText(),
									jTextField.getText(),
									jComboBox.getSelectedItemCode(),
									jTextField1.getText(),
									jTextField2.getText(),
									MyUtility.getData(jTextField3.getText()),
									jTextField4.getText(),
									myComboBox1.getSelectedItemCode(),
									jComboBox3.getSelectedItemCode(),
									jTextField7.getText(),
									jTextField8.getText(),
									jTextField9.getText(),
									jComboBox1.getSelectedItemCode(),
									jComboBox4.getSelectedItem().toString(),
									jTextField11.getText(),
									jTextField12.getText(),
									jTextField13.getText(),
									jTextField14.getText(),
									jTextField15.getText(),
									jTextField16.getText(),
									jComboBox2.getSelectedItemCode(),
									jTextField17.getText(),
									MyUtility.getData(jTextField18.getText()),
									rilascioDocumento,
									jTextField6.getText(),
									jTextField10.getText(),
									myComboBox3.getSelectedItemCode(),
									myComboBox.getSelectedItemCode(),
									myComboBox2.getSelectedItemCode())){
								// On success the list tab is shown, which triggers the form reset,
								// and the list is reloaded so the change appears.
								jTabbedPane.setSelectedIndex(0);
								aggiornaElenco();
							}
							MyUtility.getSqlFields(jPanel);
						}else{
							jLabel24.setText(MyUtility.getLanguage("Devi inserire il numero di telefono"));
						}
					}else{
						jLabel24.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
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
			jButton1.addActionListener(actl);
			jButton1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Selecting tab 0 from the form fires the reset listener, discarding unsaved
					// edits, and the list is then reloaded.
					jTabbedPane.setSelectedIndex(0);
					aggiornaElenco();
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
			// Disabled until a record is loaded by a double-click.
			jButton2.setEnabled(false);
			jButton2.addActionListener(actl);
			jButton2.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// A MsgBox result of 0 means the user confirmed.
					int n = MyUtility.MsgBox(1, MyUtility.getLanguage("Sei sicuro di voler cancellare il cliente ?"), MyUtility.getLanguage("Cancellazione Extra"));
					if(n==0){
							// An empty code means no record is loaded, so nothing is deleted.
							// Otherwise saveCliente takes its DELETE path, which reads only the
							// id; the 27 empty strings fill the remaining parameters.
							if(jTextField.getText().equals("")){
								jLabel24.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
							}else if(saveCliente("DELETE",jTextField.getText(),
									"","","","","","","","","","",
									"","","","","","","","","","",
									"","","","","","","")){						
								jTabbedPane.setSelectedIndex(0);
								aggiornaElenco();
							}
					}
				}
			});
		}
		return jButton2;
	}
	
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(790, 565);
			// Tab 0 is the list and tab 1 the form; the indices 0 and 1 used elsewhere in the
			// class depend on this order.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0,0);
			// Selecting tab 0 clears the form and puts it back into insertion mode, so the next
			// save from the form inserts a new customer instead of updating the one loaded before.
			jTabbedPane.addChangeListener(new ChangeListener(){
			    public void stateChanged(ChangeEvent e){
			    	System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());	
			    	if(jTabbedPane.getSelectedIndex()==0){
				    	
				    	jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField4.setText("");
						jTextField7.setText("");
						jTextField8.setText("");
						jTextField9.setText("");
						jTextField11.setText("");
						jTextField12.setText("");
						jTextField13.setText("");
						jTextField14.setText("");
						jTextField15.setText("");
						jTextField16.setText("");
						jTextField17.setText("");
						jTextField18.setText("");
						// Only these combos and the birth comune are reset; jComboBox, jComboBox1
						// to jComboBox4 and myComboBox1 to myComboBox3 keep their last selection.
						myComboBox4.setSelectedItemCode(" ");
						myComboBox5.setSelectedItemCode("100000100");
						jTextField10.setText("");
						jTextField6.setText("");
			    		
				    	// Index 0 and then index 2 are selected on the birth comune combo, so it
				    	// ends on the third entry.
				    	myComboBox.setSelectedIndex(0);
						myComboBox.setSelectedIndex(2);
						// Resetting the hidden field here is what makes the next save an INSERT.
						jTextField20.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("CLIENTI"));
						jLabel24.setText("");
				    }
			    }	
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jLabel24	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel24() {
		if (jLabel24 == null) {
			jLabel24 = new JLabel();
			// Status line at the bottom of the form; save, delete and validation messages all
			// appear here, and the reset clears it.
			jLabel24.setBounds(5, 515, 775, 20);
			jLabel24.setText("");
			jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel24;
	}

	/**
	 * This method initializes jTextField20	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField20() {
		if (jTextField20 == null) {
			jTextField20 = new JTextField();
			// Hidden holder of the current operation; it starts as INSERT, so a form opened
			// without a double-click inserts.
			jTextField20.setText("INSERT");
			jTextField20.setBounds(new Rectangle(499, 10, 72, 24));
			jTextField20.setVisible(false);
		}
		return jTextField20;
	}

	/**
	 * This method initializes jComboBox3	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox3() {
		if (jComboBox3 == null) {
			jComboBox3 = new MyComboBox();
			jComboBox3.setBounds(new Rectangle(130, 130, 100, 25));
			// The codes M and F are what the sex column stores and what getCliente selects by.
			jComboBox3.addElement("M","Maschio");
			jComboBox3.addElement("F","Femmina");
		}
		return jComboBox3;
	}

	/**
	 * This method initializes jComboBox4	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox4() {
		if (jComboBox4 == null) {
			jComboBox4 = new JComboBox();
			jComboBox4.setBounds(new Rectangle(130, 75, 190, 25));
			// The chosen text itself, not a code, is what the save sends.
			jComboBox4.addItem("ITALIANO");
			jComboBox4.addItem("INGLESE");
			jComboBox4.addItem("TEDESCO");
		}
		return jComboBox4;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("<<");
			jButton3.setBounds(new Rectangle(140, 25, 50, 25));
			jButton3.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Opens the date chooser and closes it before reading the result; an empty
					// year means nothing was picked and the field is left as it is. Otherwise day,
					// month and year are joined with slashes in that order.
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals("")) {
					jTextField3.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}
				}
			});			
		}
		return jButton3;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if(jPanel1 == null){
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField20(), null);
			// Buttons sit at x 610, 665 and 720: save, delete, exit.
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextField6	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField6() {
		if(jTextField6 == null){
			jTextField6 = new JTextField();
			jTextField6.setBounds(new Rectangle(280, 85, 40, 25));
		}
		return jTextField6;
	}

	/**
	 * This method initializes jButton31	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton31() {
		if(jButton31 == null){
			jButton31 = new JButton();
			jButton31.setText("<<");
			// Same chooser logic as jButton3, writing to the document date field.
			jButton31.setBounds(new Rectangle(215, 345, 42, 25));
			jButton31.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals("")) {
					jTextField18.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}
				}
			});
		}
		return jButton31;
	}
	
	void aggiornaElenco(){
		// Reruns the list query with the current whereParameter; it relies on jTableScrollPanel
		// already existing, which the constructor ensures.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO+whereParameter+ORDINE_ELENCO);
	}
	
	public void setModeSelezione(JTextField codice, JTextField nominativo){
		// Switches the frame to picking a customer for the caller: from then on a double-click or
		// a successful save writes code and name into the two given fields and closes the frame.
		// Call it after construction; nothing is rebuilt.
		this.setTitle("Seleziona o inserisci");
		textFieldCode = codice;
		textFieldNomi = nominativo;
		modeSelezione = true;
	}
	
	public void setWhereParameter(String where){
		// Only stores the fragment; the list uses it at the next aggiornaElenco, since the panel
		// was built in the constructor.
		whereParameter = where;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if(jPanel2 == null){
			// These three labels are created here, before getJPanel4 and getJPanel5 are called
			// below, because those getters add the labels directly rather than through getters;
			// built any earlier, those panels would add null.
			jLabel26 = new JLabel();
			jLabel26.setText("C.A.P.");
			jLabel26.setBounds(new Rectangle(220, 25, 40, 25));
			jLabel25 = new JLabel();
			jLabel25.setText("Provincia:");
			jLabel25.setBounds(new Rectangle(220, 85, 60, 25));
			jLabel12 = new JLabel();
			jLabel12.setText("Luogo:");
			jLabel12.setBounds(new Rectangle(10, 55, 60, 25));
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			// Left column at x 50 and right column at x 410, both 470 high, ending at y 515 just
			// above the status line.
			jPanel2.setBounds(new Rectangle(50, 45, 350, 470));
			jPanel2.add(getJTextField1(), null);
			jPanel2.add(getJLabel3(), null);
			jPanel2.add(getJLabel4(), null);
			jPanel2.add(getJTextField2(), null);
			jPanel2.add(getJComboBox(), null);
			jPanel2.add(getJLabel2(), null);
			jPanel2.add(getJLabel1(), null);
			jPanel2.add(getJTextField(), null);
			jPanel2.add(getJPanel4(), null);
			jPanel2.add(getJLabel8(), null);	
			jPanel2.add(getJComboBox3(), null);
			jPanel2.add(getJPanel5(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if(jPanel3 == null){
			// jLabel29 and jLabel30 are created only here, just before they are added.
			jLabel30 = new JLabel();
			jLabel30.setBounds(new Rectangle(10, 405, 120, 25));
			jLabel30.setText("Stato");
			jLabel29 = new JLabel();
			jLabel29.setBounds(new Rectangle(10, 45, 120, 25));
			jLabel29.setText("Cittadinanza:");
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBounds(new Rectangle(410, 45, 350, 470));
			jPanel3.add(getJLabel13(), null);
			jPanel3.add(getJLabel14(), null);
			jPanel3.add(getJComboBox4(), null);
			jPanel3.add(getJLabel15(), null);
			jPanel3.add(getJLabel16(), null);
			jPanel3.add(getJLabel17(), null);
			jPanel3.add(getJLabel18(), null);
			jPanel3.add(getJLabel19(), null);
			jPanel3.add(getJLabel20(), null);
			jPanel3.add(getJLabel21(), null);
			jPanel3.add(getJLabel22(), null);
			jPanel3.add(getJLabel23(), null);
			jPanel3.add(getJTextField11(), null);
			jPanel3.add(getJTextField12(), null);
			jPanel3.add(getJTextField13(), null);
			jPanel3.add(getJTextField14(), null);
			jPanel3.add(getJTextField15(), null);
			jPanel3.add(getJTextField16(), null);
			jPanel3.add(getJComboBox2(), null);
			jPanel3.add(getJTextField17(), null);
			jPanel3.add(getJTextField18(), null);
			jPanel3.add(getMyComboBox4(), null);
			jPanel3.add(getJButton31(), null);
			jPanel3.add(jLabel29, null);
			jPanel3.add(getMyComboBox3(), null);
			jPanel3.add(jLabel30, null);
			jPanel3.add(getMyComboBox5(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes myComboBox	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox() {
		if(myComboBox == null){
			myComboBox = new MyComboBox();
			myComboBox.setBounds(new Rectangle(70, 55, 250, 25));
			AutoCompleteDecorator.decorate( myComboBox );
			myComboBox.addElement(" ", "(selezionare un comune)");
			myComboBox.addItemsQuery("SELECT cod_comune, nome||' ('||provincia||')' FROM comuni ORDER by nome");
			myComboBox.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 MyComboBox combo = (MyComboBox)e.getSource();
					 System.err.println("Selected item class: "+combo.getSelectedItem().getClass());
					 System.err.println("Selected item: "+combo.getSelectedItem());
					 System.err.println("Selected item code: "+combo.getSelectedItemCode());
					 // The blank placeholder unlocks the birth place and province fields for free
					 // typing; a real comune locks them and fills them from its display text.
					 if(combo.getSelectedItemCode().equals(" ")){
						 jTextField4.setEditable(true);
						 jTextField10.setEditable(true);
					 }else{
						 try{
							 jTextField4.setEditable(false);
							 jTextField10.setEditable(false);
							 String descrizione = combo.getSelectedItem().toString();
							 // The text has the name (province) form produced by the combo query:
							 // for "Rivo (XY)" indexOf("(") is 5, so the place is characters 0 to
							 // 3, "Rivo", without the space, and the province is what lies between
							 // the brackets, "XY". Text without brackets throws
							 // StringIndexOutOfBoundsException, which is caught, leaving the
							 // fields locked with their old values.
							 jTextField4.setText(descrizione.substring(0, descrizione.indexOf("(")-1));	
							 jTextField10.setText(descrizione.substring(descrizione.indexOf("(")+1, descrizione.indexOf(")")));	
						 }catch(StringIndexOutOfBoundsException e1){}
					 }
				 }
			 });
		}
		return myComboBox;
	}

	/**
	 * This method initializes jTextField10	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField10() {
		if(jTextField10 == null){
			jTextField10 = new JTextField();
			// Shares its bounds with jTextField6, which sits in a different titled panel.
			jTextField10.setBounds(new Rectangle(280, 85, 40, 25));
		}
		return jTextField10;
	}

	/**
	 * This method initializes myComboBox1	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox1() {
		if(myComboBox1 == null){
			myComboBox1 = new MyComboBox();
			AutoCompleteDecorator.decorate( myComboBox1 );
			myComboBox1.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			// Birth nation; the selected code is saved as nat_of_birth.
			myComboBox1.setSelectedItemCode("100000100");
			myComboBox1.setBounds(new Rectangle(70, 115, 250, 25));
		}
		return myComboBox1;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if(jPanel4 == null){
			jPanel4 = new JPanel();
			jPanel4.setLayout(null);
			// Birth data box; it adds jLabel12 and jLabel25 directly, so it must be built through
			// getJPanel2.
			jPanel4.setBounds(new Rectangle(10, 160, 330, 150));
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Dati nascita", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel4.add(getJButton3(), null);
			jPanel4.add(getJTextField3(), null);
			jPanel4.add(getJLabel5(), null);
			jPanel4.add(jLabel12, null);
			jPanel4.add(getMyComboBox(), null);
			jPanel4.add(getJTextField4(), null);
			jPanel4.add(getJLabel6(), null);
			jPanel4.add(jLabel25, null);
			jPanel4.add(getJTextField10(), null);
			jPanel4.add(getJLabel7(), null);
			jPanel4.add(getMyComboBox1(), null);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if(jPanel5 == null){
			jLabel28 = new JLabel();
			jLabel28.setBounds(new Rectangle(10, 55, 60, 25));
			jLabel28.setText("Luogo:");
			jLabel27 = new JLabel();
			jLabel27.setBounds(new Rectangle(10, 115, 60, 25));
			jLabel27.setText("Stato:");
			jPanel5 = new JPanel();
			jPanel5.setLayout(null);
			// Residence data box; the jLabel26 it adds comes from getJPanel2.
			jPanel5.setBounds(new Rectangle(10, 315, 330, 150));
			jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Dati residenza", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel5.add(getJLabel10(), null);
			jPanel5.add(getJTextField9(), null);
			jPanel5.add(getJComboBox1(), null);
			jPanel5.add(getJTextField6(), null);
			jPanel5.add(getJLabel11(), null);
			jPanel5.add(getJLabel9(), null);
			jPanel5.add(getJTextField7(), null);
			jPanel5.add(jLabel26, null);
			jPanel5.add(getJTextField8(), null);
			jPanel5.add(jLabel27, null);
			jPanel5.add(jLabel28, null);
			jPanel5.add(getMyComboBox2(), null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes myComboBox2	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox2() {
		if(myComboBox2 == null){
			myComboBox2 = new MyComboBox();
			myComboBox2.setBounds(new Rectangle(70, 55, 250, 25));
			AutoCompleteDecorator.decorate( myComboBox2 );
			myComboBox2.addElement(" ", "(selezionare un comune)");
			myComboBox2.addItemsQuery("SELECT cod_comune, nome||' ('||provincia||')' FROM comuni ORDER by nome");
			myComboBox2.addActionListener(new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					 MyComboBox combo = (MyComboBox)e.getSource();
					 // Same parsing as the birth comune combo, but it feeds the residence city
					 // jTextField9 and province jTextField6.
					 if(combo.getSelectedItemCode().equals(" ")){
						 jTextField9.setEditable(true);
						 jTextField6.setEditable(true);
					 }else{
						 try{
							 	jTextField9.setEditable(false);
								jTextField6.setEditable(false);
							 	String descrizione = combo.getSelectedItem().toString();
								jTextField9.setText(descrizione.substring(0, descrizione.indexOf("(")-1));	
								jTextField6.setText(descrizione.substring(descrizione.indexOf("(")+1, descrizione.indexOf(")")));	
						 }catch(StringIndexOutOfBoundsException e1){}
					 }
				 }
			 });
		}
		return myComboBox2;
	}

	/**
	 * This method initializes myComboBox3	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getMyComboBox3() {
		if(myComboBox3 == null){
			myComboBox3 = new MyComboBox();
			myComboBox3.setBounds(new Rectangle(130, 45, 190, 25));
			AutoCompleteDecorator.decorate( myComboBox3 );
			myComboBox3.addItemsQuery("SELECT cod_nazione, nome||' ('||targa||')' FROM nazioni ORDER BY nome");
			// Citizenship list from the same nazioni query; its code is saved as cittadinanza.
			myComboBox3.setSelectedItemCode("100000100");
		}
		return myComboBox3;
	}

}
