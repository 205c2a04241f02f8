/*
 * Provides an internal window for browsing and editing the rows of the state_class table, each
 * holding a code and a name. A "Dati" tab lists the rows through MyTableScrollPanel, and a
 * "Gestione" tab edits one row. Double-clicking a row loads it through getState_class in UPDATE
 * mode, switches to the edit tab and enables deletion. The save and delete buttons call
 * saveState_class, which runs the SQL and reloads the list; on success they return to the list
 * tab, whose change listener resets the form to INSERT mode. The hidden jTextField2 carries the
 * current operation between these steps.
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * In questa classe vengono gestite le situazioni
 *
 */
public class State_class extends JInternalFrame {
	public static final long serialVersionUID=1;
	
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	public MyDebug dbg = null;
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	/**
	 * Lists the table rows on the first tab, and is re-queried by saveState_class after every
	 * statement.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This method creates the frame
	 * 
	 */
	public State_class() {
		super();
		// Builds the whole component tree through getJContentPane before the frame is shown.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        this.setSize(800, 600);
        this.setContentPane(getJContentPane());
        this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Situazione"));
		this.setClosable(true); 
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The frame icon path is read through MyUtility.getValue for this class's menu entry; when
		// that yields null the frame keeps its default icon.
		String icona=MyUtility.getValue("icona","menu","classe='State_class'");
		if (icona!=null) {
		  this.setFrameIcon(new ImageIcon(icona));
		}
	}

	/**
	 * This method initializes jTableScrollPanel	
	 * 	
	 * @return MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// The panel is sized from the tabbed pane, so getJTabbedPane must call setSize before
			// adding this tab: with 750x500 the table gets 746x469. The translated aliases become
			// the column headers, and the same query text is repeated in saveState_class.
			jTableScrollPanel = new MyTableScrollPanel("select idstate_class as '"+MyUtility.getLanguage("Codice")+
														"', name as '"+MyUtility.getLanguage("Nome situazione")+
														"' from state_class",jTabbedPane.getWidth()-4,jTabbedPane.getHeight()-31);
			jTableScrollPanel.setCampiRicerca("idstate_class",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name",MyUtility.getLanguage("Nome Situazione"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {   
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					// Only a double click opens a row; column 0 of the selected row is the code,
					// passed as id. jButton2 is created later while the edit tab is built, but it
					// exists before any click can arrive.
					if (e.getClickCount()==2) {
						System.out.println("2 - mouseClicked()");
						String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
						getState_class("UPDATE",codice);
						// Index 1 is the "Gestione" tab.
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
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("SITUAZIONE"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel;
	}
	/**
	 * This method save a record
	 * */
	public boolean saveState_class(String op, String id, String descrizione) {
		// Builds one statement from op (INSERT, UPDATE or DELETE), runs it through MySqlite,
		// writes the outcome to the status label jLabel3 and reloads the list; returns true only
		// when execute reports no error.
		String retValue="";
		String cmd="";
		boolean saved=false;
		// apici raddoppiati per l'uso nel literal SQL
		String nome = descrizione == null ? null : descrizione.replace("'", "''");
		
		// id is not used for INSERT. For example the name O'Neil becomes O''Neil, giving insert
		// into state_class values (NULL, 'O''Neil').
		if (op.equals("INSERT")) {
			cmd="insert into state_class values (NULL, '"+nome+"')";
		}
		if (op.equals("UPDATE")) {
			// id is concatenated without quotes, so it must be the numeric code held in
			// jTextField.
			cmd="update state_class set name='"+nome+"' where idstate_class="+id;
		}
		if (op.equals("DELETE")) {
			cmd="delete from state_class where idstate_class="+id;
		}
		
		boolean error=false;
		// execute returns true when the statement failed, which is why true leads to the failure
		// message below.
		error=MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue=MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue=MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
		}
       	jLabel3.setText(retValue);
       	// The list is reloaded after a failure as well as after a success.
       	jTableScrollPanel.aggiornaQuery("select idstate_class as '"+MyUtility.getLanguage("Codice")+
										"', name as '"+MyUtility.getLanguage("Nome situazione")+
										"' from state_class");
       	return saved;    
	}
	
	/**
	 * Puts op into the hidden field, then for UPDATE or DELETE reads the row with code id and
	 * copies its first column into the code field and its second into the name field. INSERT runs
	 * no query and leaves the form as it is, and only UPDATE switches the header label to the edit
	 * wording.
	 */
	public String getState_class(String op, String id) {
		String retValue="";
		String cmd="";
		jTextField2.setText(op);
		
		if (op.equals("INSERT")) {
		}
		if (op.equals("UPDATE")) {
			cmd="select * from state_class where idstate_class="+id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("SITUAZIONE"));
		}
		if (op.equals("DELETE")) {
			cmd="select * from state_class where idstate_class="+id;
		}
		
		if (!cmd.equals("")) {
			TableResult rSet=null;
			rSet=MySqlite.getMySqlite().query(cmd);
			// When no row matches, both fields keep their previous values.
			if (MySqlite.getRowsNumber(rSet)>0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet,0,0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet,0,1));
			}
		}
		return retValue;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(160, 187, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice")+":");
			jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
			jLabel2.setBounds(160, 237, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Nome Situazione")+":");
			jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
			// Status line shared by saveState_class and the buttons' validation messages.
			jLabel3.setBounds(160, 400, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the name is checked, because the code field stays empty for INSERT. The
					// operation comes from the hidden field, so a form loaded from the list
					// updates while a fresh form inserts.
					if (jTextField1.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						boolean valore=saveState_class(jTextField2.getText(),jTextField.getText(),jTextField1.getText());
						if (valore) {
							// Changing the tab fires the tabbed pane's change listener, which
							// clears the form.
							jTabbedPane.setSelectedIndex(0);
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
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.out.println("ExitButtonPressed()");
					// Hides the frame and then releases it with dispose.
					setVisible(false);
					dispose();
				}
			});
			jButton1.setBounds(665, 5, 50, 30);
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
			jTextField.setBounds(305, 187, 190, 25);
			// Read-only: the code is filled only by getState_class and cleared when the list tab
			// is selected.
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
			jTextField1.setBounds(305, 237, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2, a hidden field that holds
	 * the current operation (INSERT, UPDATE, DELETE)
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// INSERT is the default, so a form opened directly on the edit tab creates a new row.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField2.setVisible(false);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// With no layout manager, each child's position comes from its own setBounds call.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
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
			// This size must be set before the tabs are added, since getJTableScrollPanel reads
			// it.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel() , null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(14, 14);
			jTabbedPane.addChangeListener(new ChangeListener() {   
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					// Returning to the list resets the form to insert mode and disables delete, so
					// a later visit to the edit tab starts a new record.
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("SITUAZIONE"));
						jLabel3.setText("");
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
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Stays disabled until a row is double-clicked in the list.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Delete needs a loaded code; the name is passed along, but the DELETE
					// statement uses only id.
					if (jTextField.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						boolean valore=saveState_class("DELETE",jTextField.getText(),jTextField1.getText());
						if (valore) {
							jTabbedPane.setSelectedIndex(0);
						}
					}
				}
			});
		}
		return jButton2;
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
			// Toolbar strip at the top of the edit tab, holding the header label, the hidden
			// operation field and the three buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
