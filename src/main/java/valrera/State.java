/*
 * Swing internal frame that lists and edits rows of the state table, where each row links to a
 * state_class row and stores a colour as an "R,G,B" string. The first tab shows a searchable
 * joined list and the second holds the edit form. Double-clicking a list row calls getState in
 * UPDATE mode and switches to the form; going back to the list tab resets the form to INSERT mode.
 * The hidden jTextField2 carries the current operation to saveState, which runs the SQL, shows the
 * outcome in jLabel4 and reloads the list. Each component is built lazily by its getter on first
 * call.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class State extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	/**
	 * Class picker whose items carry idstate_class codes; getState selects by code and the save
	 * button reads the selected code back.
	 */
	private MyComboBox jComboBox = null;
	/**
	 * Hidden holder of the pending operation ("INSERT" or "UPDATE"), written by getState and the
	 * tab listener and read by the save button.
	 */
	private JTextField jTextField2 = null;
	private JLabel jLabel4 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	public MyDebug dbg =null;
	private JLabel jLabel5 = null;
	private JTextField jTextField3 = null;
	private JButton jButton3 = null;
	private JPanel jPanel1 = null;
	/**
	 * List of the first tab; saveState calls aggiornaQuery on it after every operation, so it must
	 * already be built.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;
	/**
	 * This is the default constructor
	 */
	public State() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // The content pane is built here, and its getters create every field before any listener
        // can fire.
        this.setSize(800, 600);
        this.setContentPane(getJContentPane());
        this.setVisible(true);
		
        this.setTitle(MyUtility.getLanguage("Stato"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// Icon path comes from the menu table row whose classe is 'State'; when no path is
		// returned the frame keeps its default icon.
		String icona=MyUtility.getValue("icona", "menu", "classe='State'");
		if(icona!=null)
		    this.setFrameIcon(new ImageIcon(icona));		
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Sized from jTabbedPane, which getJTabbedPane has already sized to 790x565 before
			// adding this tab, giving 786x534; columns are aliased with translated headers, and
			// the first column is the idstate code.
			jTableScrollPanel = new MyTableScrollPanel("select s.idstate as '"+MyUtility.getLanguage("Codice")+"', c.name as '"+MyUtility.getLanguage("Situazione")+"', s.name as '"+MyUtility.getLanguage("Descrizione")+"' from state as s, state_class as c where c.idstate_class=s.idstate_class_id", (jTabbedPane.getWidth()-4), (jTabbedPane.getHeight()-31));
			// Registers each searchable SQL column with its translated label, one call per list
			// column.
			jTableScrollPanel.setCampiRicerca("s.idstate", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("c.name", MyUtility.getLanguage("Situazione"));
			jTableScrollPanel.setCampiRicerca("s.name", MyUtility.getLanguage("Descrizione"));
			jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() {   

				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked()");

					// Single clicks only select a row; a double click loads that row for editing.
					if(e.getClickCount()==2)
					{
						System.out.println("2 - mouseClicked()");
						// Column 0 of the selected row holds idstate because the list query
						// selects s.idstate first.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						getState("UPDATE",codice);
						// The form tab is opened after loading, so the fields already show the
						// row; the delete button is then enabled because a row exists.
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			}
					);						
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
			jPanel = new JPanel();
			// Null layout: every child is placed by its own setBounds call.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJButton3(), null);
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
			// The size must be set before the tabs are added, because getJTableScrollPanel reads
			// this width and height; unsized, both would be 0 and the list would get -4 by -31.
			jTabbedPane.setSize(790, 565);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);			
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0, 0);
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					// Selecting the list tab, including the switch made after a successful save or
					// delete, clears the form so that the next visit to the form starts a fresh
					// insert.
					if(jTabbedPane.getSelectedIndex()==0){
						// This code is only displayed; saveState recomputes the id for an INSERT
						// and ignores the field.
						String codice = MyUtility.getCodice("idstate", "state");
						jTextField.setText(codice);
						jTextField1.setText("");
						jTextField3.setText("");
						// Restores the look-and-feel default, since getState or the colour chooser
						// may have tinted the field.
						jTextField3.setBackground(UIManager.getColor("TextField.background"));
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
				        jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+ " " + MyUtility.getLanguage("STATO"));
						jLabel4.setText("");
					}						
				}
			});
		}
		return jTabbedPane;		
	}

	/**
	 * Raddoppia gli apici singoli per l'uso in una stringa SQL.
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	 /**
     * Nome: saveState
     * Attivita: Salvataggio dati sul db
     * Parametri: op (INSERT, UPDATE o DELETE)
     *            id (codice)
     *            idstateclass
     *            name
     *            color (format: 255,255,255)
     * Ritorno: boolean.
     */
	public boolean saveState(String op, String id, String idstateclass, String name, String color) {
		String retValue="";
		String cmd="";
		boolean saved=false;
		if(op.equals("INSERT"))
		{
			// For INSERT the id argument is discarded and a new one is taken from getCodiceWhere
			// at save time.
			id=MyUtility.getCodiceWhere("idstate","state","1=1");
		    // Values follow the column order idstate, idstate_class_id, name, color; the two ids
		    // go in unquoted as numeric literals, and only name and colour are quoted and escaped.
		    cmd = "insert into state values ("+id+", "+idstateclass+", '"+escapeSql(name)+"', '"+escapeSql(color)+"')";
		}
		
		if(op.equals("UPDATE"))
		{
			cmd = "update state set idstate_class_id="+idstateclass+",name='"+escapeSql(name)+"', color='"+escapeSql(color)+"' where idstate="+id;
		}

		if(op.equals("DELETE"))
		{
			// DELETE uses only id; the other arguments are ignored.
			cmd = "delete from state where idstate="+id;
		}

		// A true result means the command failed; only a false result marks the operation as
		// saved.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue=MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue=MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
		}
		jLabel4.setText(retValue);
		
		// aggiorna i dati della tabella
		jTableScrollPanel.aggiornaQuery("select s.idstate as '"+MyUtility.getLanguage("Codice")+"', c.name as '"+MyUtility.getLanguage("Situazione")+"', s.name as '"+MyUtility.getLanguage("Descrizione")+"' from state as s, state_class as c where c.idstate_class=s.idstate_class_id");
		return saved;

	}    
	
	
	/**
	 * Nome: getState
	 * 
	 * Attivita: Recupero dati di uno stato dal db
	 * 
	 * Parametri: op, id (codice)
	 * 
	 * Ritorno: String
	 */
	public String getState(String op, String id) {
		String retValue="";
		String cmd="";
		// Stored before the query so a later save repeats this operation even when no row is
		// found.
		jTextField2.setText(op);
		
		// Only UPDATE loads data; any other op just records the operation and leaves the fields
		// untouched.
		if(op.equals("UPDATE"))
		{
			// With s.* first, the columns are idstate at 0, idstate_class_id at 1, name at 2 and
			// color at 3, and c.name comes after them.
			cmd = "select s.*, c.name from state as s, state_class as c where s.idstate_class_id=c.idstate_class and idstate="+id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+ " " + MyUtility.getLanguage("STATO"));
		}

		if(!cmd.equals(""))
		{		
			TableResult rSet=null;
			rSet=MySqlite.getMySqlite().query(cmd);
			if(MySqlite.getRowsNumber(rSet)>0)
			{
		        jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
		        jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
		        if(!MySqlite.getCharFieldValue(rSet, 0, 3).equals("")){
		        	String[] colore = MySqlite.getCharFieldValue(rSet, 0, 3).split(",");
		        	// "255,128,0" becomes Color(255,128,0); "12,34" fails on the missing third
		        	// part, and "300,0,0" is rejected by Color because each part must be 0 to 255.
		        	try {
		        		Color cl = new Color(Integer.parseInt(colore[0].trim()),Integer.parseInt(colore[1].trim()),Integer.parseInt(colore[2].trim()));
		        		jTextField3.setBackground(cl);
		        	} catch (RuntimeException ex) {
		        		// A value not in "R,G,B" form leaves the background as it was.
		        	}
		        }
		        // The raw text is shown even when it could not be parsed as a colour.
		        jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
		        // The combo box is given the class id from column 1.
		        jComboBox.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 1));
		    }		
		}
		
		// Always returns the empty string; results are reported only through the form fields.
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
			// Starting title; getState and the tab listener switch it between insert and modify
			// wording.
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+ " " + MyUtility.getLanguage("STATO"));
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
			jLabel1.setBounds(230, 133, 100, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice stato")+":");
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
			jLabel2.setBounds(230, 183, 100, 25);
			jLabel2.setText(MyUtility.getLanguage("Situazione")+":");			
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
			jLabel3.setBounds(230, 233, 100, 25);
			jLabel3.setText(MyUtility.getLanguage("Descrizione")+":");
		}
		return jLabel3;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();			
			jTextField.setBounds(330, 133, 80, 25);
			// Read-only: the code is filled only by the tab listener or by getState.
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
			jTextField1.setBounds(330, 233, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new MyComboBox();						
			jComboBox.setBounds(330, 183, 190, 25);
			// Items come from state_class sorted by name, with idstate_class as each item's code.
			MyUtility.riempiMyCombo("SELECT idstate_class, name FROM state_class ORDER BY name ASC", jComboBox);
		}
		return jComboBox;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField2.setVisible(false);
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
			// Status line shared by saveState and both button checks for their messages.
			jLabel4.setBounds(160, 400, 515, 20);
			jLabel4.setText("");
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel4;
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
			// Image paths are relative to the working directory of the process.
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// QUI VANNO I CONTROLLI PER CUI I CAMPI VENGONO POI SALVATI NEL DB
					if (jTextField1.getText().equals(""))
					{
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
					else
					{
						// Only the name is checked for emptiness; the colour may be empty and is
						// saved as an empty string.
						boolean valore=saveState(jTextField2.getText(),jTextField.getText(),jComboBox.getSelectedItemCode(),jTextField1.getText(),jTextField3.getText());
					    // Switching to tab 0 fires the change listener, which resets the form for
					    // the next insert.
					    if(valore) jTabbedPane.setSelectedIndex(0);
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
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					dispose();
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
			// Disabled until a double-click loads an existing row, and disabled again by the tab
			// reset.
			jButton2.setEnabled(false);		
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				 	if (jTextField.getText().equals(""))
					{
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
					else
					{
						// The class code is passed as an empty string because a DELETE builds its
						// SQL from id alone.
						boolean valore=saveState("DELETE",jTextField.getText(),"",jTextField1.getText(),jTextField3.getText());
						if(valore) jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(230, 283, 100, 23);
			jLabel5.setText(MyUtility.getLanguage("Colore")+":");
		}
		return jLabel5;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(330, 283, 140, 25);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(470, 283, 50, 25);
			jButton3.setText(">>");
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {					
					// The chooser opens on the current background and returns null when the user
					// cancels, leaving field and colour unchanged.
					Color newColor = JColorChooser.showDialog(null, "Choose Background Color", jTextField3.getBackground());
					 
					if(newColor != null) {
						// Written in the "R,G,B" form that getState splits and parses when the row
						// is loaded again.
						jTextField3.setText(""+newColor.getRed()+","+newColor.getGreen()+","+newColor.getBlue()+"");
						jTextField3.setBackground(newColor);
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
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			// Toolbar strip across the top of the form holding the title, the hidden operation
			// field and the save, delete and exit buttons.
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
