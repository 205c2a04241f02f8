/*
 * Maintains the customer_type table (code and name) in an internal frame with two tabs: a "Dati"
 * tab listing every row, and a "Gestione" form tab. Double-clicking a row loads it into the form
 * in UPDATE mode and enables deletion. Otherwise the form stays in INSERT mode. The hidden
 * jTextField2 carries the current operation, and the save button passes it to saveCustomer_types.
 * That method runs the SQL through MySqlite, reports the outcome in jLabel3 and reloads the table.
 * Returning to the first tab resets the form to INSERT mode.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Customer_type extends JInternalFrame {

	public MyDebug dbg = null;
	public static final long serialVersionUID = 1L;
	private JTabbedPane jTabbedPane = null;
	/**
	 * List of customer_type rows shown on the first tab; saveCustomer_types reloads it after every
	 * statement.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	/**
	 * Code of the loaded row, read-only because inserts send NULL for it and updates take it from
	 * the selected row.
	 */
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	/**
	 * Hidden holder of the pending operation ("INSERT" or "UPDATE"), read by the save button.
	 */
	private JTextField jTextField2 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;

	/**
	 * This is the default constructor
	 */
	public Customer_type() {
		super();
		initialize();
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
		this.setTitle(MyUtility.getLanguage("Tipo di cliente"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		String icona="";
		// The frame icon path comes from the menu entry for this class; a null result leaves the
		// default icon.
		icona=MyUtility.getValue("icona","menu","classe='Customer_type'");
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));
	}
//	 ___________________________________________________________________________
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Sized from the tab pane, so getJTabbedPane must set its 750x500 size before calling
			// here; the panel then gets 746x469.
			jTableScrollPanel = new MyTableScrollPanel(
                    "select idcustomer_type as '" + MyUtility.getLanguage("Codice") +
                    "', name as '" + MyUtility.getLanguage("Descrizione") + 
                    "' from customer_type",jTabbedPane.getWidth()-4,
					jTabbedPane.getHeight()-31);
			jTableScrollPanel.setCampiRicerca("idcustomer_type",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name",MyUtility.getLanguage("Descrizione"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
                    System.out.println("mouseClicked()");
					if(e.getClickCount() == 2) {
                        System.out.println("2 - mouseClicked()");
						// Column 0 of the selected row is the code, which becomes the key for
						// loading the record.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
						getCustomer_types("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// Deletion is offered only once an existing row has been loaded; the tab-0
						// reset disables it again.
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
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER); // Generated
		}
		return jContentPane;
	}
//	 ___________________________________________________________________________
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("TIPO DI CLIENTE"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25)); // Generated
			jLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel;
	}
//	 ___________________________________________________________________________
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(160, 188, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice")+":");
		}
		return jLabel1;
	}
//	 ___________________________________________________________________________
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(160, 238, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Descrizione")+":");
		}
		return jLabel2;
	}

//	 ___________________________________________________________________________	
	public boolean saveCustomer_types(String op,String id,String descrizione) {
		// Each op builds one statement: INSERT sends NULL as the code plus the description, while
		// UPDATE and DELETE use id as the key. For example, ("UPDATE", "3", "Retail") updates row
		// 3's name.
		String retValue="";
		String cmd="";
		boolean saved=false;
		if (op.equals("INSERT")) {
			cmd = "insert into customer_type values (NULL, '" +
                     MyUtility.setSqlString(descrizione) + "')";
		}		
		if (op.equals("UPDATE")) {
			cmd = "update customer_type set name='" +
                     MyUtility.setSqlString(descrizione) +
					 "' where idcustomer_type=" + id;
		}			
		if (op.equals("DELETE")) {
			cmd = "delete from customer_type where idcustomer_type=" + id;
		}			
		 // execute returns true on failure, so false means the statement succeeded and saved
		 // becomes true.
		 boolean error=MySqlite.getMySqlite().execute(cmd);

		 if (error) retValue=MyUtility.getLanguage("Operazione NON eseguita");
		 else
		 {
			 retValue=MyUtility.getLanguage("Operazione eseguita con successo");
	  	  	saved=true;
		 }
	  	  	// Needs the form and table to exist, which the constructor guarantees; the refresh
	  	  	// runs whether or not the statement succeeded.
	  	  	jLabel3.setText(retValue);
	  	  	jTableScrollPanel.aggiornaQuery(
                            "select idcustomer_type as '" + MyUtility.getLanguage("Codice") + 
                            "', name as '" + MyUtility.getLanguage("Descrizione") +
					        "' from customer_type");
	  	  	
		return saved;
	}
//	 ___________________________________________________________________________
	public String getCustomer_types(String op,String id) {
		String retValue="";
		String cmd="";
		// Records the operation so the next save repeats it. INSERT builds no query, so it leaves
		// the fields as they are.
		jTextField2.setText(op);
		if (op.equals("INSERT")) {
		}		
		if (op.equals("UPDATE")) {
			cmd="select * from customer_type where idcustomer_type="+
					id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+
					" "+MyUtility.getLanguage("TIPO DI CLIENTE"));							
		}					
		if (op.equals("DELETE")) {
			cmd="select * from customer_type where idcustomer_type="+
					id;
		}

		if (!cmd.equals("")) {
		   // inizio - getCustomer_types
		   TableResult rSet=null;
		   rSet = MySqlite.getMySqlite().query(cmd);
  	  	   // Fields are filled only when the row exists; with no match, the previous contents
  	  	   // remain.
  	  	   if (MySqlite.getRowsNumber(rSet)>0) {
  			  	jTextField.setText(MySqlite.getCharFieldValue(rSet,0,0));
  			  	// Column 1 passes through MyUtility.getSqlString before display, as saving passes
  			  	// the text through setSqlString.
  			  	jTextField1.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet,0,1)));
  	  	   }
  	  	  // fine - getCustomer_types
		}
	  	// The returned string stays empty on every path; the results go into the form fields.
	  	return retValue;
	}
//	 ___________________________________________________________________________	
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(300, 188, 190, 25);
			jTextField.setEditable(false);
		}
		return jTextField;
	}
//	 ___________________________________________________________________________
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(300, 238, 190, 25);
		}
		return jTextField1;
	}
//	 ___________________________________________________________________________
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png")); // Generated
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the description is required, since the code field is either empty for
					// an insert or filled from the loaded row.
					if (jTextField1.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {				
						boolean valore=saveCustomer_types(jTextField2.getText(),
                                                          jTextField.getText(),
                                                          jTextField1.getText());
						// Switching to tab 0 also fires the change listener, which clears the form
						// back to INSERT mode.
						if (valore)
							jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton;
	}
//	 ___________________________________________________________________________

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png")); // Generated
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes only this internal frame.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}
//	 ___________________________________________________________________________

	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(160, 400, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel3;
	}
//	 ___________________________________________________________________________

	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24)); // Generated
			// Never shown; it only stores the mode between loading a row and saving it.
			jTextField2.setVisible(false);
		}
		return jTextField2;
	}
//	 ___________________________________________________________________________
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Null layout, so every child is placed by the absolute bounds set in its getter.
			jPanel.setLayout(null); // Generated
			jPanel.add(getJLabel1(), null); // Generated
			jPanel.add(getJLabel2(), null); // Generated
			jPanel.add(getJTextField(), null); // Generated
			jPanel.add(getJTextField1(), null); // Generated
			jPanel.add(getJLabel3(), null); // Generated
			jPanel.add(getJPanel1(), null); // Generated
		}
		return jPanel;
	}
//	 ___________________________________________________________________________

	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Size is set before the tabs are added because getJTableScrollPanel reads it to size
			// the table.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null); // Generated
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null); // Generated
			jTabbedPane.setLocation(13, 17); // Generated
			// Listener per il cambio di tab: tornando ai dati si azzera il modulo
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
		            int tabSel=jTabbedPane.getSelectedIndex();
					System.out.println("Tab selezionata: "+tabSel);
					// Only a move to the data tab resets; moving to the form keeps whatever
					// getCustomer_types just loaded.
					if (tabSel==0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+
								" "+MyUtility.getLanguage("TIPO DI CLIENTE"));
						jLabel3.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}
//	 ___________________________________________________________________________

	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png")); // Generated
			// Starts disabled because the form opens in INSERT mode with no row to delete.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The description is passed but not used by the DELETE statement; only the
					// code selects the row.
					boolean valore=saveCustomer_types("DELETE",jTextField.getText(),jTextField1.getText());
					if (valore) {
						// Selecting tab 0 first resets the form state before the frame is hidden
						// and disposed.
						jTabbedPane.setSelectedIndex(0);
						setVisible(false);
						dispose();
					}	
				}
			});
		}
		return jButton2;
	}
//	 ___________________________________________________________________________

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null); // Generated
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40)); // Generated
			jPanel1.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED)); // Generated
			jPanel1.add(getJLabel(), null); // Generated
			jPanel1.add(getJTextField2(), null); // Generated
			jPanel1.add(getJButton(), null); // Generated
			jPanel1.add(getJButton2(), null); // Generated
			jPanel1.add(getJButton1(), null); // Generated
		}
		return jPanel1;
	}
}  //  @jve:decl-index=0:visual-constraint="6,30"
