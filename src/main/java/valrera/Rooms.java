/*
 * Swing internal frame for maintaining the rooms table. It has two tabs: a list of rooms joined
 * with their room type, and a form for inserting, updating or deleting a room. Double-clicking a
 * list row calls getRooms("UPDATE", code) to fill the form and switches to the form tab. The
 * hidden jTextField2 carries the current operation, which the save button passes to saveRooms.
 * saveRooms runs the SQL built from escaped values, shows the outcome in jLabel6 and reloads the
 * list. Going back to the list tab puts the form into insert mode again. Widgets are built lazily
 * by their getters, and the constructor's getJContentPane call creates them all.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Rooms extends JInternalFrame
{
	public static final long serialVersionUID = 1;

	private JPanel jContentPane = null;
    
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
    private JLabel jLabel=null;
    private JLabel jLabel1=null;
    private JLabel jLabel2=null;
    private JLabel jLabel3=null;
    private JLabel jLabel4=null;
    private JLabel jLabel5=null;
	private JLabel jLabel6=null;
    /**
     * Room code: the key used in every where clause. It is editable only while the form is in
     * insert mode.
     */
    private JTextField jTextField=null;
    private JTextField jTextField1=null;
    /**
     * Hidden field holding the pending operation, INSERT or UPDATE, which the save button reads.
     */
    private JTextField jTextField2=null;
    private JButton jButton=null;
    private JButton jButton1=null;
    private JButton jButton2=null;
    /**
     * Room type choices. The save handler takes the text before the first space as the room type
     * id.
     */
    private JComboBox jComboBox1 = null;
    /**
     * Availability choices. The selected text itself is what gets stored in the available column.
     */
    private JComboBox jComboBox2 = null;
    public MyDebug dbg=null;
	/**
	 * Floor value, sent to saveRooms as its idpric argument.
	 */
	private JTextField jTextField3 = null;
	private JLabel jLabel7 = null;
	/**
	 * Bed count field.
	 */
	private JTextField jTextField4 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JPanel jPanel1 =null;
	private JLabel jLabel8 = null;
	/**
	 * Price list selector, whose selected code is stored as the room's pricelist_id.
	 */
	private MyComboBox listino_cb = null;
  
	/**
	 * This is the default constructor
	 */
	public Rooms() {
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
		// Uses the initial 800x600 size as the minimum, so the frame cannot be shrunk below it.
		this.setMinimumSize(this.getSize());
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Stanze"));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);

		// Reads the icon path from the menu row whose classe is 'Rooms'. When that lookup returns
		// null, the frame keeps its default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Rooms'"); 
		if( icona != null )
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes private JTableScrollPanel	jTableScrollPanel	
	 * 	
	 * @return valrera.MyTableScrollPanel	
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Column 0 holds the room code, which the double-click handler reads. saveRooms
			// reloads the panel with an identical query, so any change here must also be made
			// there.
			jTableScrollPanel = new MyTableScrollPanel("select r.no as '"+MyUtility.getLanguage("Codice")+"', " +
					                                   "r.floor as '"+MyUtility.getLanguage("Piano")+"', " +
					                                   "o.description as '"+MyUtility.getLanguage("Tipo di stanza")+"', " +
					                                   "r.description as '"+MyUtility.getLanguage("Descrizione")+"', " +
					                                   "r.available as '"+MyUtility.getLanguage("Disponibile")+"', " +
					                                   "r.bednr as '"+MyUtility.getLanguage("Letti")+"'" +
					                                   " from rooms as r, roomtype as o where r.roomtype_id=o.id");
			
			// Each call pairs a column expression from the query with a translated label.
			jTableScrollPanel.setCampiRicerca("r.no", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("r.floor", MyUtility.getLanguage("Piano"));
			jTableScrollPanel.setCampiRicerca("o.description", MyUtility.getLanguage("Tipo di Stanza"));
			jTableScrollPanel.setCampiRicerca("r.description", MyUtility.getLanguage("Descrizione"));
			
			/**
			 * Doppio click sulla table
			 */
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter()
			{
				public void mouseClicked( MouseEvent e )
				{
					System.out.println("mouseClicked()");
					// Single clicks only print a trace; only a double click loads the row.
					if( e.getClickCount() == 2 )
					{
						System.out.println("2 - mouseClicked()");
						// Reads the room code from column 0 of the selected row as shown in the
						// table.
						String codice = jTableScrollPanel.getTable().getValueAt( jTableScrollPanel.getTable().getSelectedRow(),0 ).toString();
						// getRooms sets the operation to UPDATE and fills the form. Selecting tab
						// 1 afterwards does not undo this, because the change listener resets only
						// when tab 0 is selected.
						getRooms("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// Delete becomes available only once an existing room has been loaded this
						// way.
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
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout() );
			jContentPane.add(getJTabbedPane() , BorderLayout.CENTER);
		}
		return jContentPane;
	}
	
    private JPanel getJPanel() {
    	if (jPanel == null) {
    		jLabel8 = new JLabel();
    		jLabel8.setBounds(new Rectangle(160, 350, 130, 25));
    		jLabel8.setText("Listino");
    		jPanel = new JPanel();
    		// With a null layout, every child is placed by its own setBounds call.
    		jPanel.setLayout(null);
    		jPanel.add(getJLabel1(), null);
    		jPanel.add(getJLabel2(), null);
    		jPanel.add(getJLabel3(), null);
    		jPanel.add(getJLabel4(), null);
       		jPanel.add(getJLabel5(), null);
       		jPanel.add(getJLabel6(), null);     		
       		jPanel.add(getJTextField(), null);
       		jPanel.add(getJTextField1(), null);
    		jPanel.add(getJComboBox1(), null);
    		jPanel.add(getJComboBox2(), null);
        	jPanel.add(getJTextField3(), null);
        	jPanel.add(getJLabel7(), null);
        	jPanel.add(getJTextField4(), null);
        	jPanel.add(getJPanel1(), null);
			jPanel.add(jLabel8, null);
			jPanel.add(getListino_cb(), null);
    	}
        return jPanel;
    }

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(15, 19);
			jTabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex() );
					// Leaving the form puts it back into insert mode. The code and description are
					// cleared, the operation becomes INSERT, Delete is disabled, the code becomes
					// editable and the status line is cleared. Floor, beds and the combo
					// selections keep their previous values.
					if(jTabbedPane.getSelectedIndex()==0){
					    jTextField.setText("");
					    jTextField1.setText("");
					    jTextField2.setText("INSERT");
					    jButton2.setEnabled(false);
					    jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("STANZA"));
					    jTextField.setEditable(true);
					    jLabel6.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * Doubles single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String escape(String value)
	{
		// Null passes through unchanged. For example, it's becomes it''s, which SQL reads back as
		// a single quote inside the literal.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Parameter roles: id is the room code, idpric the floor, idroomtype the room type id, av the
	 * availability text, bednr the bed count and prices the price list id. Returns true only when
	 * the statement ran without error.
	 */
	public boolean saveRooms( String op, String id, String idpric, String idroomtype, String descr, String av, String bednr , String prices)
	{
		String retValue="";
		String cmd="";
		boolean saved=false;
        
		if(op.equals("INSERT")){
			// The insert has no column list, so values are matched by position. The order is code,
			// floor, room type, description, available, beds and price list, the same order
			// getRooms reads at indexes 0 to 6.
			cmd="insert into rooms values ('"+escape(id)+"', '"+escape(idpric)+"', '"+escape(idroomtype)+"', '"+escape(descr)+"', '"+escape(av)+"', '"+escape(bednr)+"', '"+escape(prices)+"')";
		}
		if(op.equals("UPDATE")){
			cmd="update rooms set floor='"+escape(idpric)+"',roomtype_id='"+escape(idroomtype)+"',description='"+escape(descr)+"',available='"+escape(av)+"', bednr='"+escape(bednr)+"', pricelist_id = '" + escape(prices) + "' where no='"+escape(id)+"'";
		}	
		if(op.equals("DELETE")){
		    // Only the room code is used; the other arguments are ignored for DELETE.
		    cmd="delete from rooms where no='"+escape(id)+"'";
		}
		// A true result from execute is handled as a failure.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if(error)
			retValue=MyUtility.getLanguage("Operazione NON eseguita");
		else{
		    retValue=MyUtility.getLanguage("Operazione eseguita con successo");
		    saved=true;
		}
		jLabel6.setText(retValue);
		// The list is reloaded after failures as well as successes.
		jTableScrollPanel.aggiornaQuery("select r.no as '"+MyUtility.getLanguage("Codice")+"', " +
                						 "r.floor as '"+MyUtility.getLanguage("Piano")+"', " +
                						 "o.description as '"+MyUtility.getLanguage("Tipo di stanza")+"', " +
                						 "r.description as '"+MyUtility.getLanguage("Descrizione")+"', " +
                						 "r.available as '"+MyUtility.getLanguage("Disponibile")+"', " +
                						 "r.bednr as '"+MyUtility.getLanguage("Letti")+"'" +
					                     " from rooms as r, roomtype as o where r.roomtype_id=o.id");
		return saved;
	}

	/**
	 * Loads one room into the form for the given operation. The return value is always the empty
	 * string, because retValue is never reassigned.
	 */
	public String getRooms( String op, String id)
	{
		String retValue="";
		String cmd="";
		// Storing the operation here decides what the next Save does.
		jTextField2.setText(op);
		// INSERT leaves cmd empty, so no query runs and the form fields keep their values.
		if(op.equals("INSERT")){
		}
		if(op.equals("UPDATE")){
			// r.* supplies the room columns at indexes 0 to 6, and o.description follows at index
			// 7.
			cmd="select r.*, o.description from rooms as r, roomtype as o where r.roomtype_id=o.id and no='"+escape(id)+"'";
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("STANZA"));
		    jTextField.setEditable(false);
		}
		// DELETE loads the same row but leaves the header text and the code field's editability
		// unchanged.
		if(op.equals("DELETE")){
			cmd="select r.*, o.description from rooms as r, roomtype as o where r.roomtype_id=o.id and no='"+escape(id)+"'";
		}
		if(!cmd.equals(""))
		{
		    TableResult rSet=null;
		    rSet=MySqlite.getMySqlite().query(cmd);
		    int nrRows=MySqlite.getRowCount(rSet);
		    // When no room matches, the form is left as it was.
		    if(nrRows>0){
			    jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
			    jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
			    // Builds the combo text as the type id, a space, then the type description. For
			    // example, roomtype_id 3 with description Double gives "3 Double". On a
			    // non-editable JComboBox, a value that matches no item leaves the selection
			    // unchanged.
			    String riga2 = MySqlite.getCharFieldValue(rSet, 0, 2)+" "+MySqlite.getCharFieldValue(rSet, 0, 7);
			    // Stored availability text must equal one of the translated Sì/No items to be
			    // selected.
			    String riga3 = MySqlite.getCharFieldValue(rSet, 0, 4);
			    jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
			    jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
			    listino_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 6));
			    jComboBox1.setSelectedItem(riga2);
			    jComboBox2.setSelectedItem(riga3);			    			    
		    }

		}
		return retValue;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel()
	{
		if (jLabel == null) {
			jLabel = new JLabel();
			// Starting header text. The tab listener and getRooms replace it with insert or modify
			// wording.
			jLabel.setText(MyUtility.getLanguage("INSERISCI")+" "+MyUtility.getLanguage("STANZA"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel;
	}
    
    /**
     * This method initializes jLabel1	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel1()
    {
    	if (jLabel1 == null) {
    		jLabel1 = new JLabel();
    		// Form grid: labels at x=160 and inputs at x=310, with rows 50 pixels apart from y=100
    		// to y=350. The floor and bed fields share the 150 row.
    		jLabel1.setBounds(160, 100, 130, 25);
    		jLabel1.setText(MyUtility.getLanguage("Codice stanza")+":");
    	}
        return jLabel1;
    }
    
    /**
     * This method initializes jLabel2	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel2()
    {
    	if (jLabel2 == null) {
    		jLabel2 = new JLabel();
    		jLabel2.setBounds(160, 150, 70, 25);
    		jLabel2.setText(MyUtility.getLanguage("Piano")+":");
    	}
        return jLabel2;
    }
    
    /**
     * This method initializes jLabel3	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel3()
    {
    	if (jLabel3 == null) {
    		jLabel3 = new JLabel();
    		jLabel3.setBounds(160, 200, 130, 25);
    		jLabel3.setText(MyUtility.getLanguage("Tipo di stanza")+":");
    	}
        return jLabel3;
    }
    
    /**
     * This method initializes jLabel4	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel4()
    {
    	if (jLabel4 == null) {
    		jLabel4 = new JLabel();
    		jLabel4.setBounds(160, 250, 130, 25);
    		jLabel4.setText(MyUtility.getLanguage("Descrizione")+":");
    	}
        return jLabel4;
    }
    
    /**
     * This method initializes jLabel5	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel5()
    {
    	if (jLabel5 == null) {
    		jLabel5 = new JLabel();
    		jLabel5.setBounds(160, 300, 130, 25);
    		jLabel5.setText(MyUtility.getLanguage("Disponibile")+":");
    	}
        return jLabel5;
     }
    
    /**
     * This method initializes jLabel6	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getJLabel6()
    {
    	if (jLabel6 == null) {
    		jLabel6 = new JLabel();
    		jLabel6.setBounds(160, 400, 336, 21);
    		// Status line that shows save outcomes and validation warnings. It is cleared when the
    		// list tab is selected.
    		jLabel6.setText("");
    		jLabel6.setHorizontalAlignment(JLabel.CENTER);
    	}
        return jLabel6;
    }

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField()
	{
		if (jTextField == null) {
			jTextField = new JTextField();
    		jTextField.setBounds(310, 100, 190, 25);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1()
	{
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(310, 250, 190, 25);
		}
		return jTextField1;
	}
    
	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2()
	{
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Starts in insert mode and is never shown.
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
    private JButton getJButton()
    {
    	if (jButton == null) {
    		jButton = new JButton();
    		jButton.setBounds(556, 5, 50, 30);
    		// ImageIcon(String) loads from a file path, so the icon is resolved relative to the
    		// working directory.
    		jButton.setIcon(new ImageIcon("./images/salva.png"));
    		jButton.setToolTipText("Salva");
    		jButton.addActionListener(new ActionListener()
    		{
    			public void actionPerformed( ActionEvent e )
    			{
    				String selectedItem1 = (String) jComboBox1.getSelectedItem();
    				// For example, "3 Double" splits into ["3", "Double"], and sel2[0] = "3"
    				// becomes the room type id. The split is skipped when nothing is selected.
    				String[] sel2 = selectedItem1 == null ? null : selectedItem1.split(" ");
    				String selectedItem2 = (String) jComboBox2.getSelectedItem();
    				// Only the code, the description and a room type are required; floor, beds and
    				// price list are not checked.
    				if(jTextField.getText().equals("") || jTextField1.getText().equals("") || selectedItem1 == null){
    					jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
    				}else{
    				    // The operation comes from the hidden field, so the same button both
    				    // inserts new rooms and updates loaded ones.
    				    boolean valore = saveRooms(jTextField2.getText(), jTextField.getText(), jTextField3.getText(), sel2[0], jTextField1.getText(), selectedItem2 , jTextField4.getText(), listino_cb.getSelectedItemCode());
    				    // Switching back to the list tab also triggers the reset to insert mode.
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
	private JButton getJButton1()
	{
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{   
					setVisible( false );
					// Hides the frame, then releases it; it has to be created anew to be shown
					// again.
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
    private JButton getJButton2()
    {
    	if (jButton2 == null) {
    		jButton2 = new JButton();
    		jButton2.setBounds(611, 5, 50, 30);
    		jButton2.setToolTipText("Elimina");
    		jButton2.setIcon(new ImageIcon("./images/elimina.png"));
    		// Disabled until a double-click loads an existing room.
    		jButton2.setEnabled(false);
    		jButton2.addActionListener(new ActionListener()
    		{
    			public void actionPerformed( ActionEvent e )
    			{
    				if(jTextField.getText().equals("")){
    					jLabel6.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
    				}else{
    					// Passes empty strings for every field except the code, since saveRooms'
    					// DELETE ignores them.
    					boolean valore=saveRooms("DELETE", jTextField.getText(), "", "", "", "", "","");
    					if(valore)jTabbedPane.setSelectedIndex(0);
    				}
    			}
    		});
    	}
        return jButton2;
    }
    
    /**
     * This method initializes jComboBox1	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJComboBox1()
    {
    	
    	if (jComboBox1 == null) {
    		jComboBox1 = new JComboBox();
    		jComboBox1.setBounds(310, 200, 190, 25);
    		// Room types are loaded once, sorted by description. Rooms saved after the combo is
    		// built do not change this list.
    		MyUtility.loadComboBox("select * from roomtype order by description asc",jComboBox1);
    	}
        return jComboBox1;

    }
    
    /**
     * This method initializes jComboBox2	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getJComboBox2()
    {
    	if (jComboBox2 == null) {
    		jComboBox2 = new JComboBox();
    		jComboBox2.setBounds(310, 300, 190, 25);
    		// These translated strings are written as-is into the available column.
    		jComboBox2.addItem(MyUtility.getLanguage("Sì"));
    		jComboBox2.addItem(MyUtility.getLanguage("No"));
    	}
        return jComboBox2;
    }

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(230, 150, 60, 25);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jLabel7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setBounds(310, 150, 70, 25);
			jLabel7.setText(MyUtility.getLanguage("Nr letti")+":");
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
			jTextField4.setBounds(380, 150, 60, 25);
		}
		return jTextField4;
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
			// Toolbar strip across the top of the form holding the header, the hidden operation
			// field and the Delete, Save and Exit buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

	private MyComboBox getListino_cb() {
		if (listino_cb == null) {
			listino_cb = new MyComboBox();
			listino_cb.setBounds(new Rectangle(310, 350, 190, 25));
			// Price list entries come from the id and name columns. The chosen entry's code is
			// what saveRooms stores as pricelist_id.
			listino_cb.addItemsQuery("SELECT id, name FROM pricelist");
		}
		return listino_cb;
	}
}
