/*
 * Maintains the default price periods of each service in the prices_default table, through an
 * internal frame with two tabs: a searchable list of periods and an edit form. Double-clicking a
 * row in the list, or in the form's own per-service table, calls getPrices to load that period
 * into the form and sets the hidden mode field to UPDATE. The save and delete buttons pass the
 * form fields to savePrices, which validates them, builds and runs an INSERT, UPDATE or DELETE
 * statement through MySqlite, and reloads the list. The hidden mode field and the read-only code
 * field are the state that the load, save and delete paths share. Returning to the list tab,
 * picking a service or pressing the new-record button all call azzeraCampi, which puts the form
 * back into INSERT mode and proposes a start date that follows the service's latest period.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every component is created lazily by its getter and cached in its field, so a getter can be
 * called any number of times. The listeners assume that getJTabbedPane has already built both tabs
 * before any of them fires.
 */
public class PricesDefault extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JTextField jTextField5 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel7 = null;
	public MyDebug dbg = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JTable jTable = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;
	/**
	 * Service selector whose item codes are service ids; code "0" is the placeholder entry, which
	 * the save button treats as no service chosen.
	 */
	private MyComboBox jComboBox2 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JPanel jPanel1 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	/**
	 * Lists every service joined to its default prices; with the LEFT JOIN, a service that has no
	 * prices still yields one row whose price columns are null. Column 0 is the price id: the
	 * panel hides it, and the double-click handler reads it. The always-true WHERE 1=1 keeps the
	 * statement valid whether or not conditions are added after it.
	 */
	private final String QUERY_ELENCO =
		"SELECT p.id as 'Codice', p.startperiod as 'Data inizio', " +
		"p.endperiod as 'Data fine', p.adult_price as 'Ad.', p.adult1_price as 'Ad. Rid1.', " +
		"p.adult2_price as 'Ad. Rid2.', p.child_price as 'Bam.', " +
		"p.child1_price as 'Bam. Rid1.', p.child2_price as 'Bam. Rid2.', " +
		"p.adult_discount as 'Sconto adulti', p.child_discount as 'Sconto bambini', " +
		"p.another_discount as 'Altro sconto', " +
		
		"s.name as 'Servizio' " +
		
		"FROM services as s " +
		"LEFT JOIN prices_default as p " +
		"ON s.id=p.services_id " +
		"WHERE 1=1 ";
	/**
	 * Shows the highest price ids first.
	 */
	private final String ORDINE_ELENCO=" ORDER BY p.id desc";
	private JButton jButton5 = null;
	/**
	 * This is the default constructor
	 */
	public PricesDefault() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The minimum size is pinned to the initial 800x600, because the form uses absolute bounds
		// that do not adapt to a smaller frame.
		this.setSize(800, 600);
		this.setMinimumSize(this.getSize());
		// Builds the whole component tree, both tabs included, before the frame is made visible.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Prezzi default"));
				this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);
		
		// Looks up an icon path through MyUtility.getValue; on null the frame keeps its default
		// icon.
		String icona=MyUtility.getValue("icona", "menu", "classe='Prices'");
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * Creates the list tab once: a combo filter that matches p.services_id for equality against
	 * the services table, a search field on p.id, and a hidden id column.
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if(jTableScrollPanel == null) {
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO+ORDINE_ELENCO);
			jTableScrollPanel.setCampiRicerca(MyTableScrollPanel.RICERCA_COMBO_EQUAL, "p.services_id", "Servizio", "SELECT id, name FROM services ORDER BY name ASC");
			jTableScrollPanel.setCampiRicerca("p.id",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setColumnInvisible(0);
	 		// The handler fills fields of the form tab, which getJTabbedPane builds right after
	 		// this panel, so those fields exist before any click can arrive.
	 		jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() {
	 			public void mouseClicked(java.awt.event.MouseEvent e) {
	 				if (e.getClickCount()==2) {
	 					// Reads column 0 through the model, so the price id is still available
	 					// even though setColumnInvisible(0) hides it from view.
	 					String codice=jTableScrollPanel.getTable().getModel().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
	 	 				getPrices("UPDATE",codice);
	 	 				// Selecting tab 1 does not reset the form, because the change listener
	 	 				// resets only on index 0. Delete is enabled after getPrices because the
	 	 				// combo change inside getPrices runs azzeraCampi, which disables it.
	 	 				jTabbedPane.setSelectedIndex(1);
	 	 				jButton2.setEnabled(true);
	 				}
	 			}
	 		});	 		
		}
		return jTableScrollPanel ;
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
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// Title of the form; getPrices switches it to the modify text and azzeraCampi restores
			// this insert text.
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "+ MyUtility.getLanguage("PREZZO")+" "+MyUtility.getLanguage("DEFAULT"));
			jLabel.setBounds(new java.awt.Rectangle(5,5,450,30));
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
			jLabel1.setBounds(90, 60, 110, 25);
			jLabel1.setText("Codice:");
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
			jLabel3.setBounds(220, 103, 110, 25);
			jLabel3.setText(MyUtility.getLanguage("Data di inizio") +":");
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
			jLabel4.setBounds(220, 137, 110, 25);
			jLabel4.setText(MyUtility.getLanguage("Data di fine") +":");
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
			jLabel5.setBounds(90, 185, 110, 25);
			jLabel5.setText(MyUtility.getLanguage("Prezzo adulto") +":");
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
			jLabel6.setBounds(90, 225, 110, 25);
			jLabel6.setText(MyUtility.getLanguage("Prezzo bambino") +":");
		}
		return jLabel6;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(200, 60, 80, 25);
			// The code is never typed in: getPrices fills it, azzeraCampi clears it, and for a new
			// record the save button generates it.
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
			jTextField1.setBounds(330, 103, 80, 25);
			// The start date cannot be typed; it is set by the date chooser button, by getPrices,
			// or by impostaStartAuto through updateTableDefaultPrices.
			jTextField1.setEditable(false);
			jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusLost(java.awt.event.FocusEvent e) {
					System.out.println("focusLost()");
					// When the field loses focus, text that fails MyUtility.checkDate is reported
					// to the user and then cleared, so the save check sees an empty date.
					if (!MyUtility.checkDate(jTextField1.getText())) {
						MyUtility.MsgBox(0, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField1.setText("");
					}
				}
			});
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
			jTextField2.setBounds(330, 137, 80, 25);
			jTextField2.setEditable(false);
			jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusLost(java.awt.event.FocusEvent e) {
					System.out.println("focusLost()");
					if (!MyUtility.checkDate(jTextField2.getText())) {
						MyUtility.MsgBox(0, MyUtility.getLanguage("La data deve essere inserita nel formato gg/mm/aaaa"), MyUtility.getLanguage("Errore Data"));
						jTextField2.setText("");
					}
				}
			});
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
			jTextField3.setBounds(200, 185, 50, 25);
			// The six price fields start at "0", the same value azzeraCampi restores.
			jTextField3.setText("0");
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
			jTextField4.setBounds(200, 225, 50, 25);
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
			// Hidden mode flag, either "INSERT" or "UPDATE". The save button reads it to choose
			// how to get the code and passes it on as the operation for savePrices.
			jTextField5.setText("INSERT");
			jTextField5.setBounds(new java.awt.Rectangle(494,7,72,24));
			jTextField5.setVisible(false);
			
		}
		return jTextField5;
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
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new record takes a fresh id from MyUtility.getCodice on prices_default; an
					// update reuses the code shown in the form.
					String codice=null;
					if (jTextField5.getText().equals("INSERT"))
						codice=MyUtility.getCodice("id","prices_default");
					else
						codice=jTextField.getText();
					// Both dates and a real service are required; otherwise nothing is saved and
					// only the warning is shown.
					if (!jTextField1.getText().equals("")&&!jTextField2.getText().equals("")&&
						!jComboBox2.getSelectedItemCode().equals("0")) 
					{
						// The form lays the prices out in rows: adult base, reduced 1 and reduced
						// 2 in fields 3, 10 and 11, and child base, reduced 1 and reduced 2 in
						// fields 4, 12 and 13. They are passed to savePrices in that order.
						String adulto=jTextField3.getText();
						String bambino=jTextField4.getText();
						String adulto1=jTextField10.getText();
						String bambino1=jTextField12.getText();
						String adulto2=jTextField11.getText();
						String bambino2=jTextField13.getText();
						boolean valore=savePrices(jTextField5.getText(),codice,jTextField1.getText(),jTextField2.getText(),adulto,adulto1,adulto2,bambino,bambino1,bambino2,jTextField7.getText(),jTextField8.getText(),jTextField9.getText(),jComboBox2.getSelectedItemCode());
						if (valore) {
							// Leaving the form for the list tab fires the change listener, which
							// resets the form for the selected service.
							jTabbedPane.setSelectedIndex(0);
							getJTable();
						}
					}else
						jLabel7.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						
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
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					  // It only switches to the list tab; the change listener then discards
					  // whatever was in the form.
					  jTabbedPane.setSelectedIndex(0);
				}
			});
		}
		return jButton1;
	}
	
	/**
	 * Returns true only when the statement ran without error. On a number check failure, a period
	 * conflict or a database error it returns false, and the statement is not run in the first two
	 * cases.
	 */
	public boolean savePrices(String op, String id, String start, String end, String adult, String adult1, String adult2, String bamb, String bamb1, String bamb2,String scon_a,String scon_b,String scon_c,String services_id) {
		 String retValue = "";
		 String cmd = "";
		 boolean saved=false;
		 // Both dates pass through MyUtility.getData before they are quoted into the SQL.
		 start=MyUtility.getData(start);
		 end=MyUtility.getData(end);
		 // Empty price fields become "0", so only the discounts and the service id can fail the
		 // number check for being empty.
		 if (adult.equals("")) adult="0";
		 if (adult1.equals("")) adult1="0";
		 if (adult2.equals("")) adult2="0";
		 if (bamb.equals("")) bamb="0";
		 if (bamb1.equals("")) bamb1="0";
		 if (bamb2.equals("")) bamb2="0";
		 // For DELETE only the id is checked. This lets the delete button pass an empty service id
		 // and leftover form values.
		 if (op.equals("INSERT") || op.equals("UPDATE") || op.equals("DELETE")) {
			 boolean numeri = isNumber(id);
			 // Example: adult "" becomes "0" above and passes, but an empty scon_a makes isNumber
			 // return false, so the call ends with "Operazione NON eseguita".
			 if (!op.equals("DELETE"))
				 numeri = numeri && isNumber(adult) && isNumber(adult1) && isNumber(adult2)
					 && isNumber(bamb) && isNumber(bamb1) && isNumber(bamb2)
					 && isNumber(scon_a) && isNumber(scon_b) && isNumber(scon_c)
					 && isNumber(services_id);
			 if (!numeri) {
				 retValue=MyUtility.getLanguage("Operazione NON eseguita");
				 jLabel7.setText(retValue);
				 return saved;
			 }
		 }
		 if (op.equals("INSERT")) {
			 // MyUtility.CheckPricesDefaultPeriod must answer "SALVARE" for the dates and service;
			 // any other answer ends the call with false before any statement is built.
			 if (!MyUtility.CheckPricesDefaultPeriod(id,start,end,services_id).equals("SALVARE")){
				 saved = false;
				 retValue = "Errore nelle date: verificare che il periodo non abbia già altri prezzi";
				 return saved;
			 }
			  // Values are positional, so their order must match the columns of prices_default:
			  // id, the two dates, three adult prices, three child prices, three discounts, then
			  // the service id. Numbers go in unquoted, which is why they are checked first; the
			  // dates are quoted and escaped with sqlText.
			  cmd = "insert into prices_default values ("+id+", '"+sqlText(start)+"', '"+sqlText(end)+"', "+adult+", "+adult1+", "+adult2+", "+bamb+", "+bamb1+", "+bamb2+", "+scon_a+", "+scon_b+", "+scon_c+", "+services_id+")";
		 }
		 
		 if (op.equals("UPDATE")) {
			 if (!MyUtility.CheckPricesDefaultPeriod(id,start,end,services_id).equals("SALVARE")){
				 saved = false;
				 retValue = "Errore nelle date: verificare che il periodo non abbia già altri prezzi";
				 return saved;
			 }
			  // The same period check runs for updates. The statement rewrites every column except
			  // id, including the service.
			  cmd = "update prices_default set startperiod='"+sqlText(start)+"',endperiod='"+sqlText(end)+"',adult_price="+adult+",adult1_price="+adult1+",adult2_price="+adult2+",child_price="+bamb+",child1_price="+bamb1+",child2_price="+bamb2+",adult_discount="+scon_a+",child_discount="+scon_b+",another_discount="+scon_c+",services_id="+services_id+" where id="+id;
		 }
		 if (op.equals("DELETE"))
			  cmd = "delete from prices_default where id="+id;
		 
		 // MySqlite's execute returns true on error, so the success branch is the false case.
		 boolean error=MySqlite.getMySqlite().execute(cmd);
		 if (error)
			 retValue=MyUtility.getLanguage("Operazione NON eseguita");
		 else {
			 retValue=MyUtility.getLanguage("Operazione eseguita con successo");
			 saved = true;
		 }
		 jLabel7.setText(retValue);
		 // The list tab is reloaded after every executed statement, whether it succeeded or
		 // failed.
		 updateTableReport();
		  
		 return saved;
	}

	/**
	 * Accepts any text that BigDecimal parses after trimming. For example "12.50", "-3" and "1E2"
	 * pass, while "", "12,50" and null fail.
	 */
	private static boolean isNumber(String s) {
		if (s == null)
			return false;
		try {
			new java.math.BigDecimal(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Doubles each single quote so the text can sit inside a quoted SQL literal; for example
	 * O'Neil becomes O''Neil. null stays null.
	 */
	private static String sqlText(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Loads one period into the form for editing; any op other than UPDATE only sets the mode and
	 * code fields. The returned string is always empty.
	 */
	public String getPrices(String op, String id) {
		 String retValue = "";
		 String cmd = "";
		 jTextField5.setText(op);
		 jTextField.setText(id);
		 // Only UPDATE builds a query, so the code field is locked and the title switches to the
		 // modify text.
		 if (op.equals("UPDATE")){
			 cmd = "select p.* from prices_default as p where p.id="+id;
			 jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("PREZZO")+" "+MyUtility.getLanguage("DEFAULT"));
			 jTextField.setEditable(false);
		 }		 		  
		 if (!cmd.equals("")) {
			 TableResult rSet=null;
			  rSet = MySqlite.getMySqlite().query(cmd);
			    // When no row matches the id, the form keeps its previous values but stays in the
			    // mode and code just set.
			    if (MySqlite.getRowsNumber(rSet)>0) {
						// The service is selected first because its item listener clears the form;
						// mode, code and title are then set again before the fields are loaded.
						jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,0,12));
						jTextField5.setText(op);
						jTextField.setText(id);
						jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("PREZZO")+" "+MyUtility.getLanguage("DEFAULT"));
						// Columns follow the same order as the insert in savePrices: 1 and 2 are
						// the dates, 3 to 5 the adult prices, 6 to 8 the child prices, 9 to 11 the
						// discounts, and 12 the service read above. The start date set here
						// overwrites the date proposed by azzeraCampi during the combo change.
						jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,1)));
						jTextField2.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,2)));
						jTextField3.setText(MySqlite.getCharFieldValue(rSet,0,3));
						jTextField10.setText(MySqlite.getCharFieldValue(rSet,0,4));
						jTextField11.setText(MySqlite.getCharFieldValue(rSet,0,5));
						jTextField4.setText(MySqlite.getCharFieldValue(rSet,0,6));
						jTextField12.setText(MySqlite.getCharFieldValue(rSet,0,7));
						jTextField13.setText(MySqlite.getCharFieldValue(rSet,0,8));
						jTextField7.setText(MySqlite.getCharFieldValue(rSet,0,9));
						jTextField8.setText(MySqlite.getCharFieldValue(rSet,0,10));
						jTextField9.setText(MySqlite.getCharFieldValue(rSet,0,11));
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
			// Status line shared by save, delete and validation messages; azzeraCampi clears it.
			jLabel7 = new JLabel();
			jLabel7.setBounds(new java.awt.Rectangle(5,510,775,20));
			jLabel7.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jLabel7.setText("");
			jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel7;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// A null layout, so every child is placed by the absolute bounds set in its getter.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJLabel10(), null);
			jPanel.add(getJLabel11(), null);
			jPanel.add(getJLabel12(), null);
			jPanel.add(getJLabel13(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJTextField8(), null);
			jPanel.add(getJTextField9(), null);
			jPanel.add(getJTextField10(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJTextField13(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJScrollPane1(), null);
			// The combo is added last. Its listener calls azzeraCampi, which writes to every field
			// and to the delete button, and all of them are built by the calls above.
			jPanel.add(getJComboBox2(), null);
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
			// Tab 0 is the list and tab 1 the form, and the listeners rely on these indexes. Both
			// tabs are built before the change listener is added, so adding them does not trigger
			// a reset.
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(790, 565);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0, 0);
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					if (jTabbedPane.getSelectedIndex()==0) {
						// Falls back to service "1" only while the combo has not been built yet.
						String services_id="1";
						if (jComboBox2!=null)
						  services_id=jComboBox2.getSelectedItemCode();
						azzeraCampi(services_id);
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		// The table is created on the first call, which also reloads the list panel; later calls
		// return the same table and do nothing else.
		if (jTable == null) {
			updateTableReport();
			jTable = new JTable();
	 		jTable.addMouseListener(new java.awt.event.MouseAdapter() {
	 			public void mouseClicked(java.awt.event.MouseEvent e) {
	 				System.out.println("mouseClicked()");
	 				if (e.getClickCount()==2) {
	 					// The double-click reads the id from view column 0 of this table.
	 					String codice=jTable.getValueAt(jTable.getSelectedRow(), 0).toString();
	 	 				getPrices("UPDATE",codice);
	 	 				jTabbedPane.setSelectedIndex(1);
	 	 				jButton2.setEnabled(true);
	 				}
	 			}
	 		});	 			 		
		}
		return jTable;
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
			// Delete stays disabled until a period is loaded; each azzeraCampi call disables it
			// again.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Without a code there is nothing to delete, so only the warning is shown.
					if (jTextField.getText().equals(""))
						jLabel7.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else{
						// The empty service id is accepted because savePrices checks only the id
						// for DELETE.
						boolean valore=savePrices("DELETE",jTextField.getText(),jTextField1.getText(),jTextField2.getText(),jTextField3.getText(),jTextField10.getText(),jTextField11.getText(),jTextField4.getText(),jTextField12.getText(),jTextField13.getText(),jTextField7.getText(),jTextField8.getText(),jTextField9.getText(),"");
						if (valore) {
							jTabbedPane.setSelectedIndex(0);
							getJTable();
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
			jButton3.setBounds(410, 103, 50, 25);
			jButton3.setText("<<");
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the shared date chooser and closes it once a value is returned; an
					// empty year means no date was picked, and the field is then left unchanged.
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
						jTextField1.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					 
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
			jButton4.setBounds(410, 137, 50, 25);
			jButton4.setText("<<");
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same flow as the start date button, but it fills the end date field.
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals(""))
						jTextField2.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					 
				}
			});			
		}
		return jButton4;
	}

	/**
	 * This method initializes jLabel10	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setBounds(410, 185, 110, 25);
			jLabel10.setText(MyUtility.getLanguage("Sconto")+" "+MyUtility.getLanguage("adulto")+":");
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
			jLabel11.setBounds(410, 225, 110, 25);
			jLabel11.setText(MyUtility.getLanguage("Sconto")+" "+MyUtility.getLanguage("bambino")+":");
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
			jLabel12.setBounds(260, 265, 110, 25);
			jLabel12.setText("Altro sconto:");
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
			jLabel13.setBounds(350, 60, 110, 25);
			jLabel13.setText(MyUtility.getLanguage("Servizio")+":");
		}
		return jLabel13;
	}
	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(520, 185, 50, 25);
			jTextField7.setText("0");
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
			jTextField8.setBounds(520, 225, 50, 25);
			jTextField8.setText("0");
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
			jTextField9.setBounds(370, 265, 50, 25);
			jTextField9.setText("0");
		}
		return jTextField9;
	}

	/**
	 * This method initializes jComboBox2	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(460, 60, 190, 25);
			// The placeholder goes in first with code "0", so a new form starts with no service
			// and cannot be saved until one is picked.
			jComboBox2.addElement("0","(selezionare un servizio)");
			// The services are loaded before the item listener is attached, so filling the combo
			// does not reset the form.
			MyUtility.riempiMyCombo("select id, name from services order by name asc", jComboBox2);
			jComboBox2.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Runs for every item event the combo fires, deselection included, so each
					// change resets the form and reloads the periods for the code now selected.
					azzeraCampi(jComboBox2.getSelectedItemCode());
				}
			});
		}
		return jComboBox2;
	}

	/**
	 * This method initializes jTextField10	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField10() {
		if (jTextField10 == null) {
			jTextField10 = new JTextField();
			jTextField10.setBounds(new java.awt.Rectangle(255,185,50,25));
			jTextField10.setText("0");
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
			jTextField11.setBounds(new java.awt.Rectangle(310,185,50,25));
			jTextField11.setText("0");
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
			jTextField12.setBounds(new java.awt.Rectangle(255,225,50,25));
			jTextField12.setText("0");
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
			jTextField13.setBounds(new java.awt.Rectangle(310,225,50,25));
			jTextField13.setText("0");
		}
		return jTextField13;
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
			jPanel1.setBounds(new java.awt.Rectangle(5,5,775,40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJTextField5(), null);
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton5(), null);
		}
		return jPanel1;
		
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// Scrollable area at the bottom of the form that shows the selected service's periods.
			jScrollPane1.setBounds(new java.awt.Rectangle(10,300,765,200));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.addMouseListener(new java.awt.event.MouseAdapter() {   
	 			public void mouseClicked(java.awt.event.MouseEvent e) {
	 				// Loads the clicked period into the form and stays on tab 1; the id is read
	 				// from model column 0, which the view hides.
	 				if (e.getClickCount()==2) {
	 					String codice=jTable1.getModel().getValueAt(jTable1.getSelectedRow(), 0).toString();
	 	 				getPrices("UPDATE",codice);
	 	 				jButton2.setEnabled(true);
	 				}
	 			}
	 		});	 
		}
		return jTable1;
	}
	
	/**
	 * Fills the lower table with the periods of one service, ordered by end date with the latest
	 * first, then proposes the next start date. Column titles go through MyUtility.getLanguage,
	 * except "Altro sconto".
	 */
	private void updateTableDefaultPrices(String service_id) {
 		 // The table returned by MyUtility.GetDataFromTable replaces the field, so later reads and
 		 // listeners use that object.
 		 jTable1=MyUtility.GetDataFromTable(
 					"SELECT p.id as '"+MyUtility.getLanguage("Codice")+"', p.startperiod as '"+MyUtility.getLanguage("Data inizio")+"', "+ 
 					"p.endperiod as '"+MyUtility.getLanguage("Data fine")+"', p.adult_price as '"+MyUtility.getLanguage("Ad.")+"', p.adult1_price as '"+MyUtility.getLanguage("Ad. Rid1.")+"', "+
 					"p.adult2_price as '"+MyUtility.getLanguage("Ad. Rid2.")+"', p.child_price as '"+MyUtility.getLanguage("Bam.")+"', "+ 
 					"p.child1_price as '"+MyUtility.getLanguage("Bam. Rid1.")+"', p.child2_price as '"+MyUtility.getLanguage("Bam. Rid2.")+"', "+ 
 					"p.adult_discount as '"+MyUtility.getLanguage("Sconto adulti")+"', p.child_discount as '"+MyUtility.getLanguage("Sconto bambini")+"', "+
 					"p.another_discount as 'Altro sconto' "+
 					"FROM prices_default as p WHERE p.services_id="+service_id+" order by p.endperiod desc", jTable1
 					);
 		 // Only the view drops the id column; getModel().getValueAt(row, 0) still returns the id
 		 // for the double-click handler.
 		 jTable1.removeColumn(jTable1.getColumnModel().getColumn(0));
 		 // Runs after azzeraCampi has cleared the start date, so the proposed date is not wiped
 		 // out.
 		 jTextField1.setText(impostaStartAuto(service_id));
 		 
 	}
		
	private void updateTableReport() {
		// Reloads the list tab with the full query and its ordering.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO+ORDINE_ELENCO);
	}
	/**
	 * Returns a start date for the next period of a service.
	 */
	private String impostaStartAuto(String service_id) {
		//imposta la data di inizio al giorno successivo alla data di fine più recente del servizio
		String data=MyUtility.getValue("max(endperiod)","prices_default","services_id="+service_id);
		if (!data.equals("")) { 
			// significa che c'erano precedenti
			return MyUtility.addDays(MyUtility.getData(data),1);
		}else {
				//prima inserimento, riparto dalla data attuale
			  return MyUtility.Today();
		}
	}	
	/**
	 * Puts the form back into INSERT mode: it clears the code and the dates, sets all prices and
	 * discounts to "0", reloads the service's periods, disables delete, and restores the insert
	 * title. Callers that load a record must run it before filling the fields, as getPrices does
	 * through the combo.
	 */
	private void azzeraCampi(String service_id) {
		jTextField.setText("");
		jTextField1.setText("");
		jTextField2.setText("");
		jTextField3.setText("0");
		jTextField4.setText("0");
		jTextField5.setText("INSERT");
		jTextField7.setText("0");
		jTextField8.setText("0");
		jTextField9.setText("0");
		jTextField10.setText("0");
		jTextField11.setText("0");
		jTextField12.setText("0");
		jTextField13.setText("0");
		// Called after the dates are cleared, so the start date proposed by impostaStartAuto is
		// the value left in the field.
		updateTableDefaultPrices(service_id);
		jButton2.setEnabled(false);
		jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "+ MyUtility.getLanguage("PREZZO")+" "+MyUtility.getLanguage("DEFAULT"));
		jLabel7.setText("");

	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(new java.awt.Rectangle(555,5,50,30));
			jButton5.setIcon(new ImageIcon("./images/nuovo.png"));
			jButton5.setToolTipText("Nuovo");
			jButton5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 // The new-record button keeps the selected service and gives an empty INSERT
					 // form for it.
					 azzeraCampi(jComboBox2.getSelectedItemCode());
				}
			});
		}
		return jButton5;
	}

}  //  @jve:decl-index=0:visual-constraint="3,11"
