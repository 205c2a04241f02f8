/*
 * Shows an internal frame for keeping the countries table, where each row has a code, a name and a
 * phone prefix. The first tab lists the rows through MyTableScrollPanel, and the second holds an
 * edit form. Double-clicking a row loads it through getStato in UPDATE mode and switches to the
 * form. Save and Delete then send SQL through saveStato. The current mode lives in the hidden
 * jTextField3, and returning to the first tab resets the form to INSERT mode.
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
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Countries extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel4 = null;
	public MyDebug  dbg = null;
	/**
	 * Hidden field that holds the form's current mode, either "INSERT" or "UPDATE". The Save
	 * button reads it and passes it to saveStato as the operation.
	 */
	private JTextField jTextField3 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	/**
	 * Lazily built table of countries shown on the first tab; saveStato re-runs its query after
	 * every write so the list reflects the change.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Countries() {
		super();
		// Setting the content pane triggers the lazy getters, which build the whole widget tree
		// before the frame is shown.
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
		this.setTitle(MyUtility.getLanguage("Stato (Nazione)"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The icon path is read from the menu table row whose classe is 'Countries'; when no value
		// comes back the default frame icon stays.
		String icona=MyUtility.getValue("icona","menu","classe='Countries'");
		if (icona!=null){
			this.setFrameIcon(new ImageIcon(icona));
		}

	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Sized from the tab pane, which getJTabbedPane has already set to 750x500, so the
			// panel is 746x469. This must only run after jTabbedPane exists, which is why it is
			// called from inside getJTabbedPane. The column aliases are localized headings.
			jTableScrollPanel = new MyTableScrollPanel("select id as '"+MyUtility.getLanguage("Codice")+"', name as '"+MyUtility.getLanguage("Nome stato")+"', tel_prefix as '"+MyUtility.getLanguage("Numero prefisso")+"' from countries", jTabbedPane.getWidth()-4, jTabbedPane.getHeight()-31);
			// Registers each column with its localized label as a search field of the panel.
			jTableScrollPanel.setCampiRicerca("id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name", MyUtility.getLanguage("Nome Stato"));
			jTableScrollPanel.setCampiRicerca("tel_prefix", MyUtility.getLanguage("Numero prefisso"));
			jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() { 
			    public void mouseClicked(java.awt.event.MouseEvent e) {
			        System.out.println("mouseClicked()"); 
			        // Only double clicks open a record; single clicks just log.
			        if (e.getClickCount()==2){
				        System.out.println("2 - mouseClicked()"); 
				        // Column 0 of the selected row is the country code, which is the key
				        // getStato uses to fetch the record.
				        String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
				        // Loads the row into the form in UPDATE mode, then opens the form tab and
				        // enables Delete. The status label is cleared so no message from an
				        // earlier save is left showing.
				        getStato("UPDATE", codice);
				        jTabbedPane.setSelectedIndex(1);
				        jButton2.setEnabled(true);
				        jLabel4.setText("");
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
			// Initial header text; getStato switches it to the edit wording and the tab listener
			// restores this one.
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("STATO"));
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
			jLabel1.setBounds(160, 151, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codoce Stato")+":");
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
			jLabel2.setBounds(160, 201, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Nome Stato")+":");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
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
			jLabel3.setBounds(160, 251, 130, 25);
			jLabel3.setText(MyUtility.getLanguage("Prefisso")+":");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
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
			jTextField.setBounds(300, 151, 190, 25);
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
			jTextField1.setBounds(300, 201, 190, 25);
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
			jTextField2.setBounds(300, 251, 190, 25);
		}
		return jTextField2;
	}
	/**
	 * Runs one write on the countries table and reports it in jLabel4. op selects the statement:
	 * INSERT, UPDATE keyed on id, or DELETE keyed on id. Each value is passed through
	 * MyUtility.setSqlString before being quoted. The result is true only when the execute call
	 * reports no error.
	 */
	public boolean saveStato(String op,String id,String nome,String  prefis)		{
		String     retValue="";
		String cmd="";
		boolean saved = false;
		if (op.equals("INSERT"))
		{
		    // Values are given positionally in the order code, name, prefix, with no column list.
		    cmd= "insert into countries values ('" + MyUtility.setSqlString(id) + "', '" + MyUtility.setSqlString(nome)  + "', '" + MyUtility.setSqlString(prefis) + "')";
		}

		if (op.equals("UPDATE"))
		{
		    cmd= "update countries set name='"  + MyUtility.setSqlString(nome)  + "',tel_prefix='" + MyUtility.setSqlString(prefis)  + "' where id='" + MyUtility.setSqlString(id) + "'"  ;
		}

		if (op.equals("DELETE"))
		{
		    cmd= "delete from countries where id='" + MyUtility.setSqlString(id) + "'";
		}

		// As used here, execute returns true on failure, so the success branch is the else.
		boolean error=MySqlite.getMySqlite().execute(cmd);
		if (error) {retValue=MyUtility.getLanguage("Operazione NON eseguita");}
		else
		{
		    retValue=MyUtility.getLanguage("Operazione eseguita con successo"); 
		    saved = true;
		}
		jLabel4.setText(retValue);
		// The list is reloaded whether or not the write succeeded.
		jTableScrollPanel.aggiornaQuery("select id as '"+MyUtility.getLanguage("Codice")+"', name as '"+MyUtility.getLanguage("Nome stato")+"', tel_prefix as '"+MyUtility.getLanguage("Numero prefisso")+"' from countries");
		return saved;	
	}	
	
	/**
	 * Prepares the form for an operation and, for UPDATE or DELETE, fills the three fields from
	 * the matching row. INSERT changes only the mode field. The returned string is always empty.
	 */
	public String getStato (String op,String id)		{
		String retValue="";
		String cmd="";
		TableResult rSet=null;	
		// Storing op here is what makes the next Save run an UPDATE instead of an INSERT.
		jTextField3.setText(op);	
		if (op.equals("INSERT"))
		{
			
		}
		if (op.equals("UPDATE"))
		{
		    cmd= "select * from countries where id='" + MyUtility.setSqlString(id) + "'";
		    this.jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("STATO"));
		    // The code is the key in the update's where clause, so it is locked while editing an
		    // existing row.
		    jTextField.setEditable(false);
		}
		if (op.equals("DELETE"))
		{
		    cmd= "select * from countries where id='" + MyUtility.setSqlString(id) + "'";
		}

		if (!cmd.equals(""))
		{   
			rSet= MySqlite.getMySqlite().query(cmd);		
				// Fields are filled from columns 0, 1 and 2 of the first row only when the query
				// returned at least one row; otherwise they keep their previous text.
				if(MySqlite.getRowCount(rSet)>0)
				{
				    jTextField.setText(MySqlite.getCharFieldValue(rSet,0,0));
				    jTextField1.setText(MySqlite.getCharFieldValue(rSet,0,1));
				    jTextField2.setText(MySqlite.getCharFieldValue(rSet,0,2));				    
				}
		}
		return retValue;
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
										
					// All three fields must be non-empty before anything is written; otherwise
					// only a warning is shown.
					if (jTextField.getText().equals("") || jTextField1.getText().equals("") || jTextField2.getText().equals(""))
					{
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} 
					else
					{	boolean valore=saveStato(jTextField3.getText(), jTextField.getText(), jTextField1.getText(), jTextField2.getText());
						// Switching to tab 0 fires the tab listener, which clears the form and
						// resets it to INSERT mode for the next entry.
						if (valore){jTabbedPane.setSelectedIndex(0);}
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
					// Hides and then disposes the frame, releasing it from its desktop pane.
					setVisible(false);
					dispose();					   					
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(160, 400, 336, 21);
			jLabel4.setText("");
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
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
			// New forms start in INSERT mode; the field is never shown to the user.
			jTextField3.setText("INSERT");
			jTextField3.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField3.setVisible(false);
		}
		return jTextField3;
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
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJLabel4(), null);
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
			// An explicit size is needed because the table panel reads the tab pane's width and
			// height before any layout has run.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,getJTableScrollPanel(),null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(12, 14);
			// Each time the list tab becomes selected, the form is reset to INSERT mode. It clears
			// the fields, disables Delete, restores the header and makes the code editable again.
			// Selecting the form tab leaves the form as it is.
			jTabbedPane.addChangeListener(new ChangeListener(){
			    public void stateChanged(ChangeEvent e) {
			    	System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
			    	if (jTabbedPane.getSelectedIndex()==0){
			    		jTextField.setText("");
			    		jTextField1.setText("");
			    		jTextField2.setText("");
			    		jTextField3.setText("INSERT");
			    		jButton2.setEnabled(false);
			    		jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("STATO"));
			    		jTextField.setEditable(true);
			    		jLabel4.setText("");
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
         	// Stays disabled until a row has been loaded by a double click, and is disabled again
         	// by the tab listener.
         	jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    


					// Delete needs only the code, since the DELETE statement is keyed on id alone.
					if (jTextField.getText().equals(""))
					{
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} 
					else
					{	boolean valore=saveStato("DELETE", jTextField.getText(), jTextField1.getText(), jTextField2.getText());
						// On success, returning to the list tab clears the deleted record from the
						// form.
						if (valore){jTabbedPane.setSelectedIndex(0);}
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
			// Header strip of the form, holding the title, the hidden mode field and the Save,
			// Delete and Exit buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField3(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
