/*
 * Provides an internal window for listing, adding, editing and deleting the extra charges booked
 * on reservations, stored through MySqlite. A tabbed pane holds a table of charges on its first
 * tab and an entry form on its second. Double-clicking a table row loads that charge into the form
 * in UPDATE mode, and returning to the first tab resets the form to INSERT mode. The hidden field
 * jTextField5 carries the pending operation from getCharges to the save button. resId, when not
 * zero, limits both the table and the reservation shown in the form to one reservation, and every
 * save or delete goes through saveCharges, which runs the SQL and then refreshes the table with
 * aggiornaSpese.
 */
package valrera;

import date.DateChooser;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every panel uses a null layout, and each component is placed by fixed bounds inside an 800 by
 * 600 frame. Components are created lazily by their getters, so the order in which those getters
 * run decides which fields already exist when another getter reads them.
 */
public class Charges_old extends JInternalFrame {
		
		private static final long serialVersionUID = 1L;
		private JPanel jContentPane  = null;
		private JPanel jPanel        = null;
		private JTabbedPane jTabbedPane   = null;
		private JLabel jLabel         = null;
		private JLabel jLabel1        = null;
		private JLabel jLabel2        = null;
		private JLabel jLabel3        = null;
		private JLabel jLabel4        = null;
		private JLabel jLabel5        = null;
		private JLabel jLabel7        = null;
		private JTextField jTextField  = null;
		private JTextField jTextField1 = null;
		private JTextField jTextField2 = null;
		private JTextField jTextField3 = null;
		private JTextField jTextField5 = null;
		private MyComboBox jComboBox1 = null;
		public MyDebug dbg = null;
		private JButton jButton  = null;
		private JButton jButton1 = null;
		private JButton jButton2 = null;
		private JLabel jLabel8 = null;
		private JButton jButton3 = null;
		private JLabel jLabel9 = null;
		private MyComboBox jComboBox2 = null;
		/**
		 * Reservation filter: 0 means the table lists the charges of all reservations, and any
		 * other value limits it to that reservation id and fills the reservation field on open.
		 */
		private int resId = 0;

		private JTextField jTextField6 = null;

		private JButton jButton4 = null;

		private JLabel jLabel10 = null;

		private JTextField jTextField7 = null;

		private JPanel jPanel1 = null;

		/**
		 * Set while getCharges copies a stored row into the form, so the article combo's listener
		 * does not overwrite the loaded price and description while the article list is refilled.
		 */
		private boolean inCaricamento = false;

		private MyTableScrollPanel jTableScrollPanel = null;
		
		/**
		 * This is the default constructor
		 */
		public Charges_old() {
			super();
			resId = 0;
			initialize();
		}
		
	public Charges_old(int i) {
		super();
		// Assigned before initialize so that the table's filter and the reservation field already
		// use this id when they are built.
		this.resId = i;
		initialize();
	}

	/**
	 * initialize runs again but reuses the lazily built components, so the table keeps its first
	 * query until aggiornaSpese replaces it with one filtered by the new id.
	 */
	public void setReservation(int i){
		this.resId = i;
		this.initialize();
		aggiornaSpese();
	} 

		

		
		/**
		 * This method initializes this
		 * 
		 * @return void
		 */
		private void initialize() {
	        this.setSize(800, 600);
	        this.setContentPane(getJContentPane());
	        this.setVisible(true);
	        this.setTitle(MyUtility.getLanguage("Spese"));
	        this.setResizable(false);	        
	        this.setName("Charges");
	        this.setClosable(true);
	        this.setMaximizable(false);
	        this.setIconifiable(true);
	        // The frame icon path is read from the menu row whose classe is 'Charges'; when the
	        // lookup returns null the default icon stays.
	        String icona = MyUtility.getValue("icona", "menu", "classe='Charges'");
	        if (icona != null){
	        	this.setFrameIcon(new ImageIcon(icona));	        	
	        }
	        // Runs after the content pane exists because it writes into the reservation field
	        // jTextField6; it does nothing while resId is 0.
	        aggiornaPrenotazione();
		}
		
		private MyTableScrollPanel getJTableScrollPanel(){
			// Created once, so the filter clause added here reflects resId only at first
			// construction; later filters go through aggiornaSpese.
			if (jTableScrollPanel == null) {
				String pre = "";
				if (resId!=0){
					pre = " and r.idreservation="+resId; 
				}
				// Joins each charge to its reservation and article and computes the amount as cost
				// times quantity; column 0 is the charge code that the double-click handler reads.
				// The size comes from the tabbed pane, which getJTabbedPane sets to 790 by 565
				// before creating this panel, giving 786 by 534.
				jTableScrollPanel = new MyTableScrollPanel(
						"select c.idcharges as '"+MyUtility.getLanguage("Codice")+"', " +
								"c.reservation_id as '"+MyUtility.getLanguage("Prenotazione")+"', " +
										"c.regd as '"+MyUtility.getLanguage("Data registazione")+"', " +
												"a.descrizione as '"+MyUtility.getLanguage("Articolo")+"', " +
														"c.quantity as '"+MyUtility.getLanguage("Quantit\u00E0")+"', " +
																"c.cost as '"+MyUtility.getLanguage("Prezzo")+"', " +
																		"(c.cost*c.quantity) as '"+MyUtility.getLanguage("Importo")+"' " +
																				"from charges as c, reservation as r, articoli a where r.idreservation=c.reservation_id and c.article=a.idarticolo"+pre+ " group by c.idcharges", jTabbedPane.getWidth()-4, jTabbedPane.getHeight()-31);
				// Registers the columns that the panel offers for searching, each with its
				// translated label.
				jTableScrollPanel.setCampiRicerca("c.idcharges", MyUtility.getLanguage("Codice"));
				jTableScrollPanel.setCampiRicerca("c.reservation_id", MyUtility.getLanguage("Prenotazione"));
				jTableScrollPanel.setCampiRicerca("a.descrizione", MyUtility.getLanguage("Articolo"));
		        jTableScrollPanel.getTable().addMouseListener(new MouseAdapter(){
			        public void mouseClicked(MouseEvent e){
			        	System.out.println("mouseClicked()");
			        	// A double click loads the charge in the selected row into the form in
			        	// UPDATE mode, switches to the form tab and enables the delete button,
			        	// which stays disabled for new charges.
			        	if (e.getClickCount() == 2){
			        		System.out.println("2 - mouseClicked()");			        		
							String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
							getCharges("UPDATE",codice);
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
				jContentPane.setLayout(null);
				jContentPane.add(getJTabbedPane(), null);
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
				jLabel10 = new JLabel();
				jLabel10.setBounds(new Rectangle(450, 320, 90, 25));
				jLabel10.setText("Descrizione:");
				jLabel10.setEnabled(true);
				jPanel = new JPanel();
				jPanel.setLayout(null);
				jPanel.add(getJLabel1(), null);
				jPanel.add(getJLabel2(), null);
				jPanel.add(getJLabel3(), null);
				jPanel.add(getJLabel4(), null);
				jPanel.add(getJLabel5(), null);
				jPanel.add(getJLabel7(), null);
				jPanel.add(getJTextField(), null);
				jPanel.add(getJTextField1(), null);
				jPanel.add(getJTextField2(), null);
				jPanel.add(getJTextField3(), null);
				jPanel.add(getJComboBox1(), null);
				jPanel.add(getJLabel8(), null);
				jPanel.add(getJButton3(), null);
				jPanel.add(getJLabel9(), null);
				jPanel.add(getJTextField7(), null);
				jPanel.add(getJComboBox2(), null);
				jPanel.add(getJTextField6(), null);
				jPanel.add(getJButton4(), null);
				jPanel.add(jLabel10, null);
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
			if (jTabbedPane == null) {
				jTabbedPane = new JTabbedPane();
				// Sized before the tabs are added because getJTableScrollPanel, called by the
				// first addTab, takes its dimensions from this pane.
				jTabbedPane.setSize(790, 565);
				jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
				jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);				
				jTabbedPane.setLocation(0, 0);
				jTabbedPane.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e) {
						System.out.println("Tab selezionata: "+Charges_old.this.jTabbedPane.getSelectedIndex());
						// Returning to the list tab resets the form for a new charge: empty code,
						// today's date, INSERT as the operation, delete disabled and the status
						// line cleared. The category and article combos and the reservation field
						// keep their values.
						if (jTabbedPane.getSelectedIndex() == 0){
							jTextField.setText("");
							jTextField1.setText(MyUtility.Today());
							jTextField2.setText("");
							jTextField3.setText("");							
							jTextField7.setText("");
							jTextField5.setText("INSERT");
							jButton2.setEnabled(false);
							jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "+ MyUtility.getLanguage("SPESE"));
							jLabel8.setText("");
						}
					}							
				});				
			}
			return jTabbedPane;
		}

		/**
		 * This method initializes jLabel	
		 * 	
		 * @return javax.swing.JLabel	
		 */
		private JLabel getJLabel() {
			if (jLabel == null) {
				jLabel = new JLabel();
				jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "+ MyUtility.getLanguage("SPESE"));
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
				jLabel1.setBounds(new Rectangle(200, 90, 130, 25));
				jLabel1.setText(MyUtility.getLanguage("Codice spesa") + ":");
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
				jLabel2.setBounds(new Rectangle(200, 130, 130, 25));
				jLabel2.setText(MyUtility.getLanguage("Codice Prenotazione") + ":");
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
				jLabel3.setBounds(new Rectangle(200, 170, 130, 25));
				jLabel3.setText(MyUtility.getLanguage("Data registrazione") + ":");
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
				jLabel4.setBounds(new Rectangle(120, 320, 70, 25));
				jLabel4.setText(MyUtility.getLanguage("Quantit\u00E0") + ":");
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
				jLabel5.setBounds(new Rectangle(280, 320, 60, 25));
				jLabel5.setText(MyUtility.getLanguage("Prezzo") + ":");
			}
			return jLabel5;
		}
		
		/**
		 * Requires the tabbed pane to exist, which the constructors ensure through initialize;
		 * index 0 is the list and 1 is the form.
		 */
		public void setTabbed(int tab){
			jTabbedPane.setSelectedIndex(tab);
		}
		
		/**
		 * Runs one INSERT, UPDATE or DELETE on the charges table from the given strings, reports
		 * the outcome in the status label and refreshes the list, returning true only when the
		 * statement succeeded. The values are placed into the SQL text as given, so the numeric
		 * arguments must already be numbers and dreg must already be in the stored date format.
		 */
		public boolean saveCharges(String op, String id, String idres, String dreg, String quantity, String cost, String category, String article){
			String retValue = "";
			String cmd = "";			
			boolean saved=false;
			// Quantity and cost are checked only for inserts and updates. A delete uses only id,
			// so its other arguments may be anything.
			if ((op.equals("INSERT") || op.equals("UPDATE")) && !(isNumero(quantity) && isNumero(cost))){
				jLabel8.setText(MyUtility.getLanguage("Operazione NON eseguita"));
				return false;
			}
			if (op.equals("INSERT")){
				// The insert lists no column names, so its value order must match the charges
				// table: code, reservation, registration date, quantity, cost, category, article.
				cmd = "insert into charges values ("+id+", "+idres+", '"+dreg+"', "+quantity+", "+cost+", "+category+", "+article+");";
			}
			if (op.equals("UPDATE")){
				cmd = "update charges set reservation_id="+idres+", regd='"+dreg+"', quantity="+quantity+", cost="+cost+", category="+category+", article="+article+" where idcharges="+id;
			}
			if (op.equals("DELETE")){
				cmd = "delete from charges where idcharges="+id;				
			}
			// execute signals a failure by returning true, so saved is set only on the false
			// branch.
			boolean error = MySqlite.getMySqlite().execute(cmd);
			if (error){
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			} else {
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved=true;
			}
			jLabel8.setText(retValue);
			// The list is refreshed even when the statement failed.
			aggiornaSpese();
			return saved;
		}
		
		/**
		 * After trimming, accepts an optional sign, then digits with an optional decimal part or a
		 * fraction that starts with a dot, then an optional exponent. For example "12", " 3.50 ",
		 * ".5" and "-1e3" pass, while "", "1,5" and "abc" fail; null returns false.
		 */
		private static boolean isNumero(String s){
			return s != null && s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
		}
		
		/**
		 * Stores op in the hidden operation field and, only when op is UPDATE, loads the charge
		 * with code id into the form. Any other op leaves the form as it is, and the method
		 * returns the empty string in every case.
		 */
		public String getCharges(String op, String id){
			String retValue = "";
			String cmd = "";
			jTextField5.setText(op);
			if (op.equals("UPDATE")){
				// Column indexes used below: 0 code, 1 reservation, 2 date, 3 quantity, 4 cost, 5
				// amount, 6 category, 7 and 8 customer names, 9 category name, 10 article
				// description. Because of the inner joins, a charge with no matching customer,
				// state or article row returns no rows and leaves the form unchanged.
				cmd = "select " +
						"c.idcharges, " +
						"c.reservation_id, " +
						"c.regd, " +
						"c.quantity, " +
						"c.cost, " +
						"c.quantity*c.cost, " +
						"c.category, " +
						"u.name, " +
						"u.sname, " +
						"s.name, " +
						"a.descrizione " +
						"from charges as c, customer as u, reservation as r, state as s, articoli as a " +
						"where " +
						"r.idcustomer=u.idcustomer and " +
						"c.reservation_id=r.idreservation and " +
						"s.idstate=c.category and " +
						"a.IDarticolo=c.article " +
						"and " +
						"idcharges="+id;
				
				jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " "+ MyUtility.getLanguage("SPESE"));
			}
			if (!cmd.equals("")){
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowsNumber(rSet) > 0){
					// Set before the category is selected, because refilling the article list
					// would otherwise let its listener overwrite the loaded cost and description.
					inCaricamento = true;
					jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));			// CODICE
					// The stored date is passed through MyUtility.getData for display, as the
					// field's text is again when the save button writes it back.
					jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 2)));		// REGD
					jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 3));		// QUANTITY
					jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 4));		// COST					
					jTextField7.setText(MySqlite.getCharFieldValue(rSet, 0, 10));		// DESCRIZIONE
					jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 6));		// CATEGORY					
					// resId is swapped for the charge's own reservation only so that
					// aggiornaPrenotazione fills the reservation field, then restored so the list
					// filter is unchanged. For example, with filter 0 and a charge on reservation
					// 12, the field shows reservation 12 and resId returns to 0.
					int filtro = resId;
					resId = Integer.parseInt(MySqlite.getCharFieldValue(rSet, 0, 1));
					this.aggiornaPrenotazione();
					resId = filtro;
					inCaricamento = false;
				}
			}
			return retValue;

		}

		/**
		 * This method initializes jLabel7	
		 * 	
		 * @return javax.swing.JLabel	
		 */
		private JLabel getJLabel7() {
			if (jLabel7 == null) {
				jLabel7 = new JLabel();
				jLabel7.setBounds(new Rectangle(200, 210, 130, 25));
				jLabel7.setText(MyUtility.getLanguage("Categoria") + ":");
			}
			return jLabel7;
		}

		/**
		 * This method initializes jTextField	
		 * 	
		 * @return javax.swing.JTextField	
		 */
		private JTextField getJTextField() {
			if (jTextField == null) {
				jTextField = new JTextField();
				jTextField.setBounds(new Rectangle(330, 90, 70, 25));
				// Read-only: an empty code marks a new charge, and the save button then computes
				// one.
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
				jTextField1.setBounds(new Rectangle(330, 170, 80, 25));
				jTextField1.setText(MyUtility.Today());
				jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
				// Not typed into: it starts at today and changes only through the date chooser
				// button.
				jTextField1.setEditable(false);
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
				jTextField2.setBounds(new Rectangle(190, 320, 50, 25));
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
				jTextField3.setBounds(new Rectangle(340, 320, 70, 25));
			}
			return jTextField3;
		}

		/**
		 * This method initializes jTextField5	
		 * 	
		 * @return javax.swing.JTextField	
		 */
		private JTextField getJTextField5() {
			if (jTextField5 == null) {
				jTextField5 = new JTextField();
				// Hidden holder of the pending operation, INSERT or UPDATE. getCharges and the
				// list-tab reset write it, and the save button passes its text to saveCharges.
				jTextField5.setText("INSERT");
				jTextField5.setBounds(new Rectangle(470, 9, 72, 24));
				jTextField5.setVisible(false);
			}
			return jTextField5;
		}

		/**
		 * This method initializes jComboBox1	
		 * 	
		 * @return javax.swing.JComboBox	
		 */
		private JComboBox getJComboBox1() {
			if (jComboBox1 == null) {
				jComboBox1 = new MyComboBox();
				jComboBox1.setBounds(new Rectangle(330, 210, 190, 25));
				// The categories are the state rows of class 2, ordered by name. The listener is
				// added after the fill, so the initial fill does not reach it.
				MyUtility.riempiMyCombo("select idstate, name from state where idstate_class_id=2 order by name asc", jComboBox1);
				jComboBox1.addItemListener(new ItemListener(){
					public void itemStateChanged(ItemEvent e) {
						System.out.println("itemStateChanged()");
						// Any change of category rebuilds the article list for the newly selected
						// category.
						aggiornamento();
					}				
				});
			}
			return jComboBox1;
		}
		
		/**
		 * Rebuilds the article combo with a blank first entry followed by the articles of the
		 * selected category. Each label is the price, a space and the description, which the
		 * article listener splits apart. The null check covers category events that arrive before
		 * getJPanel has created the article combo.
		 */
		protected void aggiornamento() {
			String categoria = jComboBox1.getSelectedItemCode();
			if (jComboBox2 != null){
				jComboBox2.removeAllItems();				
				jComboBox2.addElement("","");	
				MyUtility.riempiMyCombo("SELECT idarticolo, prezzo||' '||descrizione from articoli where IDcategoria="+categoria+" order by descrizione asc", jComboBox2);
			}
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
				jButton.setIcon(new ImageIcon("./icone/salva.gif"));
				jButton.setToolTipText("Salva");
				jButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						String codice;
						MyUtility.setSqlFields(jPanel);
						
						// The reservation field holds the reservation id, surname, name and room
						// separated by spaces, so the first token is the reservation id that is
						// passed to saveCharges.
						String[] sel1 =  jTextField6.getText().split(" ");						

						
						codice = jTextField.getText();
						
						// An empty code means a new charge, and a code is derived from both the
						// charges and sto_charges tables through MyUtility.getCodice and
						// MyUtility.maxInt. When both lookups return null, the charge gets code 1.
						if (codice.equals("")){
							String codice1 = MyUtility.getCodice("idcharges","charges");
							String codice2 = MyUtility.getCodice("idcharges","sto_charges");
							System.out.println(codice1);
							System.out.println(codice2);
							if (codice1 == null && codice2 == null){
								codice = "1";
							} else {
								codice = MyUtility.maxInt(codice1, codice2);
							}
						}
						
						
						// Date, quantity, cost and description must all be filled; otherwise only
						// a warning is shown and nothing is written.
						if (jTextField1.getText().equals("") ||
								jTextField2.getText().equals("") ||
								jTextField3.getText().equals("") ||
								jTextField7.getText().equals("")) {
							jLabel8.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						} else {
							
							// An empty article code means the description was typed rather than
							// picked from the list.
							String articolo = jComboBox2.getSelectedItemCode();
							
							// For a typed description with a numeric cost, the article is created
							// in the selected category unless one with the same description,
							// ignoring case, already exists there, and a new article takes the
							// typed cost as its price. After an insert its id is the highest
							// article id; otherwise it is looked up by description and category.
							// When the cost is not numeric the article stays empty and saveCharges
							// rejects the charge.
							if (articolo.equals("") && isNumero(jTextField3.getText())){
								if (MyUtility.insertIfNotExists("articoli", "lower(descrizione)=lower('"+jTextField7.getText()+"') AND idcategoria="+jComboBox1.getSelectedItemCode()+" " , MyUtility.getCodice("idarticolo","articoli")+",'"+jTextField7.getText()+"',"+jComboBox1.getSelectedItemCode()+","+jTextField3.getText())){
									articolo = MyUtility.getValue("max(idarticolo)", "articoli", "1=1");
								} else {
									articolo = MyUtility.getValue("idarticolo", "articoli", "lower(descrizione)=lower('"+jTextField7.getText()+"') AND idcategoria="+jComboBox1.getSelectedItemCode()+" ");
								}								
							}
							
							// The operation comes from the hidden field, so a charge loaded by
							// double-click is updated and anything else is inserted.
							boolean valore = saveCharges(jTextField5.getText(), codice, sel1[0], MyUtility.getData(jTextField1.getText()), jTextField2.getText(), jTextField3.getText(), jComboBox1.getSelectedItemCode(), articolo);
								
							if (valore){
								// Selecting the list tab fires the change listener, which resets
								// the form for the next new charge.
								jTabbedPane.setSelectedIndex(0);
							}
						}				
						MyUtility.getSqlFields(jPanel);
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
				jButton1.setBounds(720, 5, 50, 30);
				jButton1.setIcon(new ImageIcon("./icone/esci.gif"));							
				jButton1.setToolTipText("Esci");
				jButton1.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						try {
							// A listener may veto the close; the veto is only printed and the
							// frame stays open.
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
				// Enabled only after a charge has been loaded from the list, and disabled again
				// whenever the list tab is selected.
				jButton2.setEnabled(false);
				jButton2.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						int n = MyUtility.MsgBox(1, MyUtility.getLanguage("Sei sicuro di voler cancellare l'extra ?"), MyUtility.getLanguage("Cancellazione Extra"));
						// A result of 0 from the confirmation dialog goes ahead with the deletion;
						// any other answer does nothing.
						if (n==0){
							String[] sel1 =  jTextField6.getText().split(" ");
							if (jTextField.getText().equals("")) {
								jLabel8.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
							} else {
								// Only the code matters for a DELETE. The remaining arguments are
								// passed along, but saveCharges neither uses them nor checks them
								// as numbers.
								boolean valore= saveCharges("DELETE", jTextField.getText(), sel1[0], jTextField1.getText(), jTextField2.getText(), jTextField3.getText(),"","");									
								if (valore){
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
		 * This method initializes jLabel8	
		 * 	
		 * @return javax.swing.JLabel	
		 */
		private JLabel getJLabel8() {
			if (jLabel8 == null) {
				jLabel8 = new JLabel();
				// Shared status line: saveCharges and the validation steps write their messages
				// here, and the list-tab reset clears it.
				jLabel8.setBounds(new Rectangle(7, 450, 775, 20));
				jLabel8.setText("");
				jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
			}
			return jLabel8;
		}

		/**
		 * This method initializes jButton3	
		 * 	
		 * @return javax.swing.JButton	
		 */
		private JButton getJButton3() {
			if (jButton3 == null) {
				jButton3 = new JButton();
				jButton3.setBounds(410, 170, 50, 25);
				jButton3.setText("<<");
				jButton3.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						DateChooser date1;
						date1 = MyUtility.selectDate();
						date1.closeDateChooser();						
						// An empty year is taken to mean that no date was chosen, and the current
						// date is then kept. A chosen date is written as day/month/year.
						if (!date1.getSelectedYear().toString().equals("")){
							jTextField1.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
						}
					}				
				});

			}
			return jButton3;
		}

		/**
		 * This method initializes jLabel9	
		 * 	
		 * @return javax.swing.JLabel	
		 */
		private JLabel getJLabel9() {
			if (jLabel9 == null) {
				jLabel9 = new JLabel();
				jLabel9.setBounds(new Rectangle(200, 250, 130, 25));
				jLabel9.setText(MyUtility.getLanguage("Articolo") + ":");
			}
			return jLabel9;
		}

		/**
		 * This method initializes jComboBox2	
		 * 	
		 * @return javax.swing.JComboBox	
		 */
		private JComboBox getJComboBox2() {
			if (jComboBox2 == null) {
				jComboBox2 = new MyComboBox();
				jComboBox2.setBounds(new Rectangle(330, 250, 190, 25));
				jComboBox2.addElement("","");	
				// The initial fill uses the category currently selected in the category combo, so
				// getJComboBox1 must run before this getter, as it does in getJPanel.
				MyUtility.riempiMyCombo("select IDarticolo, prezzo||' '||descrizione from articoli where IDcategoria="+jComboBox1.getSelectedItemCode()+" order by descrizione asc", jComboBox2);
				
				// Copies the initially selected entry into the cost and description fields.
				// Splitting an empty label gives one empty token, which blanks the cost and skips
				// the description.
				String selectedItem = jComboBox2.getSelectedItem().toString();
				String[] sel = selectedItem.split(" ");
				jTextField3.setText(sel[0]);
				if (!selectedItem.equals("")){
					jTextField7.setText(selectedItem.substring(selectedItem.indexOf(sel[1]),selectedItem.length()));
				}

				
				jComboBox2.addItemListener(new ItemListener(){
					public void itemStateChanged(ItemEvent e) {
						// Ignored while getCharges loads a stored charge. Otherwise the blank
						// entry clears cost and description, and a real entry is split at its
						// first space; for example "2.50 Orange juice" puts 2.50 into the cost
						// field and Orange juice into the description.
						if (!inCaricamento) {
							System.out.println("itemStateChanged()");
							String selectedItem = (String)jComboBox2.getSelectedItem();
							if (selectedItem == null || selectedItem.equals("")){
								jTextField3.setText("");
								jTextField7.setText("");
							} else {
								String[] sel = selectedItem.split(" ");
								jTextField3.setText(sel[0]);
								jTextField7.setText(selectedItem.substring(selectedItem.indexOf(' ')+1));
							}
						}
					}
				});	
			}
			return jComboBox2;
		}
		
		/**
		 * Rebuilds the list query with the current resId filter and hands it to the table panel,
		 * keeping the same columns as getJTableScrollPanel. The panel must already exist, which
		 * initialize ensures before any save can call this.
		 */
		public void aggiornaSpese(){
			String pre = "";
			if (resId!=0){
				pre = " and r.idreservation="+resId; 
			}
			jTableScrollPanel.aggiornaQuery("select c.idcharges as '"+MyUtility.getLanguage("Codice")+"', " +
							"c.reservation_id as '"+MyUtility.getLanguage("Prenotazione")+"', " +
									"c.regd as '"+MyUtility.getLanguage("Data registazione")+"', " +
											"a.descrizione as '"+MyUtility.getLanguage("Articolo")+"', " +
													"c.quantity as '"+MyUtility.getLanguage("Quantit\u00E0")+"', " +
															"c.cost as '"+MyUtility.getLanguage("Prezzo")+"', " +
																	"(c.cost*c.quantity) as '"+MyUtility.getLanguage("Importo")+"' " +
																			"from charges as c, reservation as r, articoli a where r.idreservation=c.reservation_id and c.article=a.idarticolo"+pre+ " group by c.idcharges");
		}

		/**
		 * Fills the reservation field with the id, surname, name and room number of reservation
		 * resId; with resId 0 or no matching row, the field is left as it is. Each row overwrites
		 * the previous one, so the last row wins, and the method returns false in every case.
		 */
		public boolean aggiornaPrenotazione() {
			String cmd = "";
			boolean error = false;
			if (resId != 0){
				cmd = "select r.idreservation, c.sname, c.name, o.no from reservation as r, customer as c, rooms as o where r.idcustomer=c.idcustomer and o.no=r.idrooms and r.idreservation="+resId;
			}
			if (!cmd.equals("")){
				TableResult rSet = null;
				rSet = MySqlite.getMySqlite().query(cmd);
				if (MySqlite.getRowsNumber(rSet) > 0){
					for (int r=0;r<MySqlite.getRowsNumber(rSet);r++){
						String riga = MySqlite.getCharFieldValue(rSet, r, 0)+" "+MySqlite.getCharFieldValue(rSet, r, 1)+" "+MySqlite.getCharFieldValue(rSet, r, 2)+" "+MySqlite.getCharFieldValue(rSet, r, 3);
						jTextField6.setText(riga);
					}
				}
			}
			return error;
		}

		/**
		 * This method initializes jTextField6	
		 * 	
		 * @return javax.swing.JTextField	
		 */
		private JTextField getJTextField6() {
			if (jTextField6 == null) {
				jTextField6 = new JTextField();
				jTextField6.setBounds(new Rectangle(330, 130, 190, 25));
				// Read-only: set by aggiornaPrenotazione, by getCharges or by the selection
				// dialog, never typed.
				jTextField6.setEditable(false);
			}
			return jTextField6;
		}

			/**
			 * This method initializes jButton4	
			 * 	
			 * @return javax.swing.JButton	
			 */
			private JButton getJButton4() {
				if (jButton4 == null) {
					jButton4 = new JButton();
					jButton4.setBounds(new Rectangle(520, 130, 28, 25));
					jButton4.setIcon(new ImageIcon("./icone/select.gif"));
					jButton4.setToolTipText(MyUtility.getLanguage("Seleziona la prenotazione"));
					jButton4.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e) {

							String campiDaVisualizzare = "r.idreservation as 'Prenotazione', c.sname as 'Cognome', c.name as 'Nome', r.idrooms as 'Stanza'";
							String field[][] = { 
									{ "r.idreservation", "Prenotazione" },
									{ "c.sname", "Cognome" },
									{ "c.name", "Nome" },
									{ "r.idrooms", "Stanza" },
									{ "", "" },
									{ "", "" } };
							
							String clienteselezionato = "";
							
							// The dialog returns the chosen row as one string whose fields are
							// separated by the plus-minus character. The field array lists the
							// searchable reservation columns with their labels.
							clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Seleziona la prenotazione", field,"reservation as r, customer as c", "r.idcustomer=c.idcustomer order by r.idreservation desc", campiDaVisualizzare);
							System.out.println("clienteselezionato = " + clienteselezionato);
							String[] clienteVector = clienteselezionato.split("\u00b1");
							// With fewer than four fields the reservation field is left unchanged.
							// Otherwise the first four are joined with spaces in the same order
							// that aggiornaPrenotazione uses, so the save button still finds the
							// reservation id in the first token.
							if (clienteVector.length >= 4) {
								clienteselezionato = clienteVector[0]+' '+clienteVector[1]+' '+clienteVector[2]+' '+clienteVector[3];
								jTextField6.setText(clienteselezionato);								
								System.out.println("clienteselezionato = " + clienteselezionato);
							}
						}
					});
				}
				return jButton4;
			}

		/**
		 * This method initializes jTextField7	
		 * 	
		 * @return javax.swing.JTextField	
		 */
		private JTextField getJTextField7() {
			if (jTextField7 == null) {
				jTextField7 = new JTextField();
				jTextField7.setBounds(new Rectangle(540, 320, 175, 25));
				jTextField7.setEnabled(true);
				jTextField7.addKeyListener(new KeyAdapter() {
					@Override
					public void keyTyped(KeyEvent e) {
						// Typing a description resets the article selection to the blank entry, so
						// on save the text is treated as a typed article and is created or looked
						// up by description.
						jComboBox2.setSelectedItemCode("");	
					}
					
				});
			}
			return jTextField7;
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
				// Toolbar strip across the top of the form, holding the mode title, the hidden
				// operation field and the save, delete and exit buttons.
				jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
				jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				jPanel1.add(getJLabel(), null);
				jPanel1.add(getJTextField5(), null);
				jPanel1.add(getJButton(), null);
				jPanel1.add(getJButton1(), null);
				jPanel1.add(getJButton2(), null);
			}
			return jPanel1;
		}

}
