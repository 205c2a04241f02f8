/*
 * Shows a modal search dialog over one database table and hands back the row the user picks as a
 * single string. showDialog builds the dialog, stores it in the static dialog field and blocks on
 * setVisible until actionPerformed hides it. The result travels back through the static value
 * field, so one dialog is served at a time. Up to six labelled text fields feed search, which
 * rebuilds a SQL select from the table name, the fixed where clause and the typed filters, then
 * reloads the table through MyUtility.GetDataFromTable. Clicking a table row fires the hidden Set
 * button, which ends the dialog.
 */
package valrera;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * 
 * Dialogo di ricerca su una tabella, con fino a sei campi di filtro
 * 
 */
public class MyRicerca extends JDialog implements ActionListener {

	 public static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;

    private JScrollPane jScrollPane = null;

    private JTable jTable = null;

    private JTextField jTextField = null;

    private JLabel jLabel = null;

    private JLabel jLabel1 = null;

    private JTextField jTextField1 = null;

    private JLabel jLabel2 = null;

    private JLabel jLabel3 = null;

    private JLabel jLabel4 = null;

    private JLabel jLabel5 = null;

    private JTextField jTextField2 = null;

    private JTextField jTextField3 = null;

    private JTextField jTextField4 = null;

    private JTextField jTextField5 = null;

    private JButton jButton = null;
    /**
     * Model installed on the first jTable; search later reassigns jTable to the table returned by
     * MyUtility.GetDataFromTable.
     */
    private MyTableModel mtb=new MyTableModel();
    
    /**
     * The constructor and search index six rows, 0 to 5. Element 0 is the column name used in the
     * like filter and element 1 the label text; an empty column name hides that label and field.
     */
    private String[][] campi=null;
    private String tabella=null;
    private String fieldtoview="*";
    /**
     * Fixed condition placed before the typed filters; empty means none, and it must not be null
     * because search calls equals on it.
     */
    private String where=null;
    
    private String retCode="";
	private String retValue="";
	
	/**
	 * Shared between showDialog and actionPerformed: actionPerformed closes the instance stored
	 * here and writes its result to value, which showDialog returns once the modal setVisible call
	 * comes back.
	 */
	private static MyRicerca dialog;
	private static String value="";
	private JButton jButton1 = null;
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setSize(500, 400);
        this.jContentPane = new JPanel();
        this.jContentPane.setLayout(null);
        this.jTable = new JTable();
        this.jTable.setModel(mtb);
        // Any single click on the table fires the hidden Set button, so picking a row closes the
        // dialog at once with that row.
        this.jTable.addMouseListener(new MouseAdapter() {   
           public void mouseClicked(MouseEvent e) {    
              jButton1.doClick(); 
           }
       });
        this.jTextField = new JTextField();
        this.jTextField.setBounds(120, 20, 110, 25);
        // Enter in a filter field clicks Cerca and reruns search; the same listener is repeated
        // for the other five fields.
        jTextField.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});  
        this.jLabel = new JLabel();
        this.jLabel.setBounds(20, 20, 100, 25);
        this.jLabel1 = new JLabel();
        this.jLabel1.setBounds(255, 20, 100, 25);
        this.jTextField1 = new JTextField();
        this.jTextField1.setBounds(355, 20, 110, 25);
        jTextField1.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});
        this.jLabel2 = new JLabel();
        this.jLabel2.setBounds(20, 50, 100, 25);
        this.jLabel3 = new JLabel();
        this.jLabel3.setBounds(255, 50, 100, 25);
        this.jLabel4 = new JLabel();
        this.jLabel4.setBounds(20, 80, 100, 25);
        this.jLabel5 = new JLabel();
        this.jLabel5.setBounds(255, 80, 100, 25);
        this.jTextField2 = new JTextField();
        this.jTextField2.setBounds(120, 50, 110, 25);
        jTextField2.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});
        this.jTextField3 = new JTextField();
        this.jTextField3.setBounds(355, 50, 110, 25);
        jTextField3.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});
        this.jTextField4 = new JTextField();
        this.jTextField4.setBounds(120, 80, 110, 25);
        jTextField4.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});
        this.jTextField5 = new JTextField();
        this.jTextField5.setBounds(355, 80, 110, 25);
        jTextField5.addKeyListener(new KeyAdapter() {
    		public void keyTyped(KeyEvent e) { 
     	       if (e.getKeyChar() == '\n') {
     	    	  jButton.doClick();
     	       }
       	    }
 		});
        this.jButton = new JButton();
        this.jButton.setBounds(200, 120, 90, 25);
        this.jButton.setText(MyUtility.getLanguage("Cerca"));
        this.jButton.addActionListener(new java.awt.event.ActionListener() {   
           public void actionPerformed(java.awt.event.ActionEvent e) {    
              search();
           }
       });
        // Set stays invisible and is only clicked from the table's mouse listener; it routes into
        // actionPerformed, the one place that ends the dialog.
        jButton1 = new JButton("Set");
        jButton1.setBounds(305, 120, 78, 25);
        jButton1.setActionCommand("Set");
        jButton1.setVisible(false);
        jButton1.addActionListener(this);
        this.jScrollPane = new JScrollPane();
        this.jScrollPane.setBounds(10, 155, 465, 200);
        this.jScrollPane.setViewportView(jTable);
        this.jContentPane.add(jLabel);
        this.jContentPane.add(jLabel1);
        this.jContentPane.add(jLabel2);
        this.jContentPane.add(jLabel3);
        this.jContentPane.add(jLabel4);
        this.jContentPane.add(jLabel5);
        this.jContentPane.add(jTextField);
        this.jContentPane.add(jTextField1);
        this.jContentPane.add(jTextField2);
        this.jContentPane.add(jTextField3);
        this.jContentPane.add(jTextField4);
        this.jContentPane.add(jTextField5);
        this.jContentPane.add(jButton);
        this.jContentPane.add(jButton1);
        this.jContentPane.add(jScrollPane);
        this.setContentPane(jContentPane);
    }
    
    public static String showDialog(Frame parent, boolean modal, String dialogTitle,String[][] campiDaVisualizzare,String tabellaPar,String wherePar,String visualizzavalori) {
    	// a cancelled search returns nothing, not the previous choice
    	value="";
    	dialog=new MyRicerca(parent,modal,dialogTitle,campiDaVisualizzare,tabellaPar,wherePar,visualizzavalori);
        dialog.setVisible(true);
        return value;
    }
    
    public MyRicerca(Frame parent, boolean modal, String dialogTitle,String[][] campiDaVisualizzare,String tabellaPar,String wherePar,String visualizzavalori) {
  	// Passing true makes the dialog modal, which is what lets showDialog block on setVisible and
  	// read value afterwards.
  	super(parent, dialogTitle, true);
  	// initialize must run first, because the visibility settings below use the components it
  	// creates.
  	this.initialize();
  	campi=campiDaVisualizzare;
  	tabella=tabellaPar;
  	where=wherePar;
  	fieldtoview=visualizzavalori;
  	// Each of the six blocks hides its label and field when the column name is empty, otherwise
  	// shows campi[i][1] as the label.
  	if(campi[0][0].equals(""))
  	{
  		jLabel.setVisible(false);
  		jTextField.setVisible(false);
  	}
  	else
  		jLabel.setText(campi[0][1]);
  	
  	if(campi[1][0].equals(""))
  	{
  		jLabel1.setVisible(false);
  		jTextField1.setVisible(false);
  	}
  	else
  		jLabel1.setText(campi[1][1]);
  	
  	if(campi[2][0].equals(""))
  	{
  		jLabel2.setVisible(false);
  		jTextField2.setVisible(false);
  	}
  	else
  		jLabel2.setText(campi[2][1]);
  	
  	if(campi[3][0].equals(""))
  	{
  		jLabel3.setVisible(false);
  		jTextField3.setVisible(false);
  	}
  	else
  		jLabel3.setText(campi[3][1]);
  	
  	if(campi[4][0].equals(""))
  	{
  		jLabel4.setVisible(false);
  		jTextField4.setVisible(false);
  	}
  	else
  		jLabel4.setText(campi[4][1]);
  	
  	if(campi[5][0].equals(""))
  	{
  		jLabel5.setVisible(false);
  		jTextField5.setVisible(false);
  	}
  	else
  		jLabel5.setText(campi[5][1]);
  	
  	// Runs the query once with empty filters, so the table opens listing every row allowed by
  	// where.
  	this.search();
    }
    
    /**
     * Example: tabella customer, where active=1, fieldtoview *, column name typed O'Neil in field
     * 0 gives select * from customer where active=1 and name like '%O''Neil%' order by idcustomer
     * desc.
     */
    private void search() {
    String sql="";
    String field="";
    // i filtri sono uniti con " and ", gli apici nel testo vengono raddoppiati
    if(!jTextField.getText().equals(""))
  	{
  		field+=campi[0][0]+" like '%"+jTextField.getText().replace("'","''")+"%'";
  	}
    if(!jTextField1.getText().equals(""))
  	{
  		field+=(field.equals("")?"":" and ")+campi[1][0]+" like '%"+jTextField1.getText().replace("'","''")+"%'";
  	}
    if(!jTextField2.getText().equals(""))
  	{
  		field+=(field.equals("")?"":" and ")+campi[2][0]+" like '%"+jTextField2.getText().replace("'","''")+"%'";
  	}
    if(!jTextField3.getText().equals(""))
  	{
  		field+=(field.equals("")?"":" and ")+campi[3][0]+" like '%"+jTextField3.getText().replace("'","''")+"%'";
  	}
    if(!jTextField4.getText().equals(""))
  	{
  		field+=(field.equals("")?"":" and ")+campi[4][0]+" like '%"+jTextField4.getText().replace("'","''")+"%'";
  	}
    if(!jTextField5.getText().equals(""))
  	{
  		field+=(field.equals("")?"":" and ")+campi[5][0]+" like '%"+jTextField5.getText().replace("'","''")+"%'";
  	}
    sql="select "+fieldtoview+" from "+tabella;
    if(!where.equals(""))
    {
    	sql+=" where "+where;
    	if(!field.equals(""))
    		sql+=" and "+field;
    }
    else
    {
    	if(!field.equals(""))
    		sql+=" where "+field;
    }
    // Only the customer table gets an ordering, highest idcustomer first.
    if(tabella.equals("customer"))
    	sql+=" order by idcustomer desc";
    jTable=MyUtility.GetDataFromTable(sql,jTable);
   }

	public void actionPerformed(ActionEvent e) {
   		if ("Set".equals(e.getActionCommand())) {
   		if(jTable.getSelectedRow()>-1)
     	{
 	   		retCode=jTable.getValueAt(jTable.getSelectedRow(),0).toString();
 	   		for(int i=1;i<jTable.getColumnCount();i++)
 	   			retValue+="\u00b1"+jTable.getValueAt(jTable.getSelectedRow(),i).toString();
 	   		value=retCode.trim()+retValue;
     	}
     	else
     		value = "";
        }
        dialog.setVisible(false);
        dialog.dispose();
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
