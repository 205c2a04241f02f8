/*
 * Shows an internal window for maintaining room types: a "Dati" tab lists the roomtype table and a
 * "Gestione" tab holds a form for inserting, updating or deleting one record. A double click on a
 * table row loads that record into the form, switches to the form tab and enables the delete
 * button. The hidden jTextField2 holds the current operation ("INSERT" or "UPDATE"), and the save
 * button passes it to saveRoomtype. saveRoomtype runs the SQL, writes the outcome to the status
 * label jLabel3 and reloads the table; on success the window returns to tab 0, whose change
 * listener resets the form to insert mode.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Roomtype extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField2 = null;
	public MyDebug dbg=null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	/**
	 * Created once by getJTableScrollPanel and reloaded by saveRoomtype after every write, so both
	 * places must use the same query text.
	 */
	private MyTableScrollPanel jTableScrollPanel=null;



	public Roomtype() {
		super();
		initialize();
	}
	

	/**
	 * setSize runs before setMinimumSize(getSize()), so the window cannot be shrunk below 800x600.
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setMinimumSize(getSize());
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Tipo di stanza"));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);
		// Looks up the frame icon path in the menu table row for this class; when no path comes
		// back the default frame icon is kept.
		String icona=MyUtility.getValue("icona", "menu", "classe='Roomtype'");
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));

	}
	
	private MyTableScrollPanel getJTableScrollPanel(){
		if(jTableScrollPanel==null){
			// The first selected column is the id, which the double-click handler reads back as
			// column 0; the headings are translated through MyUtility.getLanguage.
			jTableScrollPanel=new MyTableScrollPanel("select id as '"+MyUtility.getLanguage("Codice")+"', description as '"+MyUtility.getLanguage("Descrizione")+"' from roomtype");
		    jTableScrollPanel.setCampiRicerca("id", MyUtility.getLanguage("Codice"));
		    jTableScrollPanel.setCampiRicerca("description", MyUtility.getLanguage("Descrizione"));
		    jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked()"); 
					// Only an exact double click loads a record; a single click just selects the
					// row, and a triple click reports a count of 3 and is ignored.
					if(e.getClickCount()==2){
						System.out.println("2 - mouseClicked()");
						// Takes the id from column 0 of the selected row; the first click of the
						// double click has already selected that row.
						String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						getRoomtype("UPDATE",codice);
						// Loading the record before switching tabs matters: selecting tab 1 does
						// not reset the form, because only index 0 triggers the reset.
						jTabbedPane.setSelectedIndex(1);
						// Delete stays disabled until an existing record is loaded, because in
						// insert mode the id field is empty.
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTableScrollPanel;
	}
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
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("TIPO DI STANZA"));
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

			jLabel1.setBounds(160, 182, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Cod Stanza")+":");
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
			jLabel2.setBounds(160, 232, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Descrizione Stanza")+":");
		}
		return jLabel2;
	}
	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		// The id comes only from a loaded record, so the user cannot edit it; in insert mode it
		// stays empty.
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(305, 182, 190, 25);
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
			jTextField1.setBounds(305, 232, 190, 25);
		}
		return jTextField1;
	}
	/**
	 * This method initializes jLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() {
		// Shared status line for validation warnings and for the result message set by
		// saveRoomtype.
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(160, 400, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel3;
	}
	
	
	/**
	 * Builds one SQL statement for op, which is "INSERT", "UPDATE" or "DELETE", and executes it.
	 * It reports the outcome in jLabel3 and reloads the table whether or not the statement
	 * succeeded. It returns true only when execute reports no error. It needs getJPanel and
	 * getJTableScrollPanel to have run, since it uses jLabel3 and jTableScrollPanel.
	 */
	public boolean saveRoomtype(String op, String id, String descrizione)
	 {
	  String retValue="";
	  String cmd="";
	  boolean saved=false;
	  // single quotes doubled so the text stays inside the SQL literal
	  String descrSql=(descrizione==null) ? null : descrizione.replace("'", "''");
	  
	  // For example, the description O'Neil becomes 'O''Neil'. The id is appended without quotes
	  // for UPDATE and DELETE, so it must be the numeric code shown in the id field.
	  if (op.equals("INSERT"))
	    cmd="insert into roomtype values (NULL, '"+descrSql+"')";
	  if (op.equals("UPDATE"))
	    cmd="update roomtype set description='"+descrSql+"' where id="+id;
	  if (op.equals("DELETE"))
    	cmd="delete from roomtype where id="+id;
	  // The returned flag is read as an error indicator: true means failure.
	  boolean error=MySqlite.getMySqlite().execute(cmd);
	    
	  if (error==true)
	    retValue=MyUtility.getLanguage("Operazione NON eseguita");
	  else
	   {
	    retValue=MyUtility.getLanguage("Operazione eseguita con successo");
	    saved=true;
	   }
	    
	  this.jLabel3.setText(retValue);
	  jTableScrollPanel.aggiornaQuery("select id as '"+MyUtility.getLanguage("Codice")+"', " +
      		"description as '"+MyUtility.getLanguage("Descrizione")+"' from roomtype");
	  return saved;
	 }
	
	/**
	 * Puts the form into mode op. For "UPDATE" and "DELETE" it reads the record with that id into
	 * the two text fields; for "INSERT" it loads nothing. The method returns retValue, which is
	 * never reassigned, so the result is always an empty string.
	 */
	public String getRoomtype(String op, String id)
	 {
	  TableResult rSet=null;
	  String retValue="";
	  String cmd="";
	  
	  // Storing op in the hidden field sets which statement the next save click will run.
	  this.jTextField2.setText(op);
	  
	  if (op.equals("INSERT"))
	   {
	   }
	  
	  if (op.equals("UPDATE"))
	   {
	    cmd="select * from roomtype where id="+id;
	    this.jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("TIPO DI STANZA"));
	   }
	  
	  if (op.equals("DELETE"))
	    cmd="select * from roomtype where id="+id;
	  
	  // cmd is still empty only in the INSERT case, so no query runs then.
	  if(!cmd.equals("")){
		  rSet=MySqlite.getMySqlite().query(cmd);
		  // When no row matches the id, the fields keep their previous contents. Otherwise column
		  // 0 of the first row fills the id field and column 1 fills the description.
		  if(MySqlite.getRowsNumber(rSet)>0){
		    jTextField.setText(MySqlite.getCharFieldValue(rSet,0,0));
		    jTextField1.setText(MySqlite.getCharFieldValue(rSet,0,1));
		  }
	  }
	  return retValue;
	 }
	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		// Hidden field that holds the pending operation; it starts as "INSERT" so an untouched
		// form creates a new record.
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField2.setVisible(false);
		}
		return jTextField2;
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
					// Only the description is required. In INSERT mode the id is empty, but the
					// insert statement does not use it.
					if (jTextField1.getText().equals(""))
					  jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else{
						boolean valore=saveRoomtype(jTextField2.getText(), jTextField.getText(), jTextField1.getText());
						if(valore==true){
							
							// Returning to tab 0 fires the tab listener, which clears the form
							// back to insert mode after a successful save.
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
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new java.awt.event.ActionListener() { 

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Hides and then releases the internal frame; nothing is saved.
					setVisible(false);
					dispose();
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
			// With a null layout every child is placed by the explicit bounds set in its getter.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJLabel3(), null);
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
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(15, 15);
			// The listener is added after both tabs exist. When the first tab is added,
			// JTabbedPane selects index 0 and fires a change; if the listener were already
			// attached, it would then run before the form fields and jButton2 had been created.
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() { // jTabbedPane

				public void stateChanged(javax.swing.event.ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					// Each return to the list tab discards any loaded record and puts the form
					// back into insert mode with the default heading and an empty status line.
					if(jTabbedPane.getSelectedIndex()==0){
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("TIPO DI STANZA"));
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
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() { // jButton2

				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					// Delete needs an id, which exists only after a record has been loaded by
					// double click.
					if (jTextField.getText().equals(""))
					  jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else{
						// The description is passed along, but the DELETE branch of saveRoomtype
						// uses only the id.
						boolean valore=saveRoomtype("DELETE", jTextField.getText(), jTextField1.getText());
						if(valore==true){
							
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
			// Toolbar strip across the top of the form tab that holds the heading, the hidden
			// operation field and the save, delete and exit buttons.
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
