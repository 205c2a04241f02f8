/*
 * Shows a modal search dialog over one database table where the user may select several rows, and
 * hands them back as an array of strings. showDialog stores the new instance in the static dialog
 * field and blocks on setVisible, while actionPerformed fills the static value array and closes
 * it. The constructor builds the layout, filter fields and buttons; search turns typed filters
 * into a SQL select and reloads the table through MyUtility.GetDataFromTable, and the table stays
 * empty until Cerca runs it. Two mouse listeners share selectedRows and partenza to turn plain
 * clicks and drags into toggling selection.
 */
package valrera;

import java.awt.Frame;
import java.awt.Point;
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
import javax.swing.ListSelectionModel;

/**
 * 
 * Dialogo di ricerca a selezione multipla su una tabella, con fino a sei campi di filtro
 * 
 */

public class MyRicercaMultipla extends JDialog implements ActionListener {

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
    private MyTableModel mtb=new MyTableModel();
    
    private String[][] campi=null;
    private String tabella=null;
    private String fieldtoview="*";
    private String where=null;
    
    private String retCode="";
	private String retValue="";
	
	private static MyRicercaMultipla dialog;
	/**
	 * Stays null unless the Set path runs with at least one row selected; showDialog returns it as
	 * is.
	 */
	private static String[] value;
	/**
	 * Selection remembered between mouse events and rebuilt after every press, drag release and
	 * clear; the listeners read it to restore rows while toggling.
	 */
	private int[] selectedRows=null;
	/**
	 * Point of the last mouse press; mouseReleased compares it with the release point to tell a
	 * drag from a click.
	 */
	private Point partenza=null;
    private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;

    
    public static String[] showDialog(Frame parent, boolean modal, String dialogTitle,String[][] campiDaVisualizzare,String tabellaPar,String wherePar,String visualizzavalori) {
    	// a cancelled search returns nothing, not the previous choice
    	value=null;
    	dialog=new MyRicercaMultipla(parent,modal,dialogTitle,campiDaVisualizzare,tabellaPar,wherePar,visualizzavalori);
        dialog.setVisible(true);
        return value;
    }
    
    public MyRicercaMultipla(Frame parent, boolean modal, String dialogTitle,String[][] campiDaVisualizzare,String tabellaPar,String wherePar,String visualizzavalori){
  	super(parent, dialogTitle, true);
  	this.setSize(500, 420);
	this.jContentPane = new JPanel();
	this.jContentPane.setLayout(null);
	this.jTable = new JTable();
	this.jTable.setModel(mtb);
	jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	jTable.setColumnSelectionAllowed(false);
	jTable.setRowSelectionAllowed(true);   
	jTable.setDragEnabled(false);    
	// Taken from the freshly built, still empty table, so selectedRows starts as an empty array
	// and the first press loop runs zero times.
	selectedRows=jTable.getSelectedRows();    
	
	jTable.addMouseListener(new MouseAdapter() {          
		// Toggles the pressed row while keeping the others: every remembered row is reselected
		// except the pressed one, which is deselected if remembered and added if not. Example:
		// remembered {1,5}, a press on 5 leaves {1}, a press on 2 gives {1,2,5}.
		public void mousePressed(MouseEvent e) {     
			partenza=e.getPoint();
			int riga_selezionata=jTable.rowAtPoint(e.getPoint());
			boolean selezionato=false;     
        	for(int i=0;i<selectedRows.length;i++)       
        	{ 
        		if(selectedRows[i]==riga_selezionata)
        		{
        			jTable.removeRowSelectionInterval(riga_selezionata,riga_selezionata);
        			selezionato=true;
        		}
        		else
        			jTable.addRowSelectionInterval(selectedRows[i],selectedRows[i]);
        	}     
        	if(!selezionato)
        		jTable.addRowSelectionInterval(riga_selezionata,riga_selezionata);    
        	selectedRows=jTable.getSelectedRows();
        	}        	});
        	jTable.addMouseListener(new MouseAdapter() {          
       public void mouseReleased(MouseEvent e) {      
           // A move of even one pixel between press and release counts as a drag; an unmoved
           // release changes nothing and keeps the press result.
           if(!e.getPoint().equals(partenza))     
           {        
        	   // Clears every row, then rebuilds the selection from the dragged range and the
        	   // remembered rows.
        	   jTable.removeRowSelectionInterval(0,jTable.getRowCount()-1);         
        	   if(jTable.rowAtPoint(e.getPoint())!=jTable.rowAtPoint(partenza))         
        		   {            
              // Se il mouse è stato trascinato fin sotto o sopra l'iniziale, devo selezionare tutte 
        		   //le righe comprese, altrimenti resta l'alternanza
        		   int selectionBound=jTable.rowAtPoint(e.getPoint());     
        		   if(selectionBound<0)
        			   selectionBound=e.getPoint().y<0?0:jTable.getRowCount()-1;
        		   int startBound=jTable.rowAtPoint(partenza); 
        		   if(selectionBound>startBound)   
        		   {    
        		   // scorro verso il basso e seleziono le righe nel range   
        			   for(int i=startBound+1;i<=selectionBound;i++){       
        				   jTable.addRowSelectionInterval(i,i);   
        				   }    
        		   }
        		   else    
        		   {    
        		      // scorro verso l'alto e seleziono le righe nel range   
        			   for(int i=selectionBound;i<startBound;i++){       
        				   jTable.addRowSelectionInterval(i,i);   
        			   }   
        		   }   
        		   // Remembered rows flip against the range. Example: remembered {1,5}, press on 2
        		   // makes it {1,2,5}; dragging to 4 selects 3 and 4, inversion adds 1, 2 and 5,
        		   // giving {1,2,3,4,5}; dragging to 6 instead selects 3 to 6 and inversion drops
        		   // 5, giving {1,2,3,4,6}.
        		   for(int i=0;i<selectedRows.length;i++)    
        		   {    
	             // Inverto la selezione precedente solo per le righe che erano 
        			   //state selezionate precedentemente   
        			   if(jTable.isRowSelected(selectedRows[i]))      
        				   jTable.removeRowSelectionInterval(selectedRows[i],selectedRows[i]);      
        			   else          
        				   jTable.addRowSelectionInterval(selectedRows[i],selectedRows[i]);   
        				   }    
        		   }   
        	   else   
        	   {       
        		// Se il mouse non e' stato trascinato verso l'alto o verso il 
        			//basso ma è rimasto sulla riga iniziale      
        		   for(int i=0;i<selectedRows.length;i++){        
        			   jTable.addRowSelectionInterval(selectedRows[i],selectedRows[i]);       
        			   }   
        		   }
        	   // Remembering the final selection lets the next press or drag start from it.
        	   selectedRows=jTable.getSelectedRows();  
        	   }
           }
       });
        	// Enter on the table acts like Ok, which clicks the hidden Set button and ends the
        	// dialog with the current selection.
        	jTable.addKeyListener(new KeyAdapter() {
            	public void keyPressed(KeyEvent e) {
            		System.out.println("keyTyped()");
                    int keyCode = e.getKeyCode();
                     if (keyCode == KeyEvent.VK_ENTER) {
                	      jButton2.doClick();
                     }
                }
        	    });
        this.jTextField = new JTextField();
        this.jTextField.setBounds(130, 21, 100, 25);
        this.jLabel = new JLabel();
        this.jLabel.setBounds(25, 19, 100, 25);
        this.jLabel1 = new JLabel();
        this.jLabel1.setBounds(254, 21, 100, 25);
        this.jTextField1 = new JTextField();
        this.jTextField1.setBounds(358, 21, 100, 25);
        this.jLabel2 = new JLabel();
        this.jLabel2.setBounds(25, 51, 100, 25);
        this.jLabel3 = new JLabel();
        this.jLabel3.setBounds(254, 51, 100, 25);
        this.jLabel4 = new JLabel();
        this.jLabel4.setBounds(25, 81, 100, 25);
        this.jLabel5 = new JLabel();
        this.jLabel5.setBounds(254, 81, 100, 25);
        this.jTextField2 = new JTextField();
        this.jTextField2.setBounds(130, 51, 100, 25);
        this.jTextField3 = new JTextField();
        this.jTextField3.setBounds(359, 51, 100, 25);
        this.jTextField4 = new JTextField();
        this.jTextField4.setBounds(130, 81, 100, 25);
        this.jTextField5 = new JTextField();
        this.jTextField5.setBounds(359, 81, 100, 25);
        this.jButton = new JButton();
        this.jButton.setBounds(200, 119, 90, 25);
        this.jButton.setText(MyUtility.getLanguage("Cerca"));
        this.jButton.addActionListener(new java.awt.event.ActionListener() {   
           public void actionPerformed(java.awt.event.ActionEvent e) {    
              search();
           }
        });
        // Set is hidden and only clicked from Ok; it is the one component with this dialog as
        // action listener, so it is the sole route into actionPerformed.
        jButton1 = new JButton("Set");
        jButton1.setBounds(305, 120, 78, 25);
        jButton1.setActionCommand("Set");
        jButton1.setVisible(false);
        jButton1.addActionListener(this);
        jButton2 = new JButton();
        jButton2.setBounds(250, 355, 110, 25);
        jButton2.setText(MyUtility.getLanguage("Ok"));
	    jButton2.addActionListener(new java.awt.event.ActionListener() {   
      public void actionPerformed(java.awt.event.ActionEvent e) {    
         jButton1.doClick();
      }
     	});
	    
	    jButton3 = new JButton();
	    jButton3.setBounds(130, 355, 110, 25);
	    jButton3.setText(MyUtility.getLanguage("Cancella selezione"));
	    jButton3.addActionListener(new java.awt.event.ActionListener() {   
	    	public void actionPerformed(java.awt.event.ActionEvent e) {    
	    		jTable.clearSelection();
	    		// selectedRows must be reset too, otherwise the next press would reselect the
	    		// cleared rows from the remembered array.
	    		selectedRows=jTable.getSelectedRows();
	    	}
	    });
	   
   	    this.jScrollPane = new JScrollPane();
        this.jScrollPane.setBounds(15, 151, 461, 198);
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
        this.jContentPane.add(jButton2);
        this.jContentPane.add(jButton3);
        this.jContentPane.add(jScrollPane);
        this.setContentPane(jContentPane);
  	// Parameters are stored after the components exist because the blocks below touch the labels
  	// and fields; campi needs six rows of at least two entries, and an empty column name hides
  	// that pair.
  	campi=campiDaVisualizzare;
  	tabella=tabellaPar;
  	where=wherePar;
  	fieldtoview=visualizzavalori;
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
    }
    
    /**
     * Same filter building as the single-choice dialog, plus a trailing semicolon. Example:
     * tabella "rooms, prices", empty where, floor as column 1 with text 2 typed in field 1 gives
     * select * from rooms, prices where floor like '%2%' group by no order by no;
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
    // Matched as a substring, so any from-list containing rooms followed by a comma and space gets
    // grouping and ordering by column no.
    if(tabella.contains("rooms, "))
    	sql+=" group by no order by no";
    sql+=";";
    jTable=MyUtility.GetDataFromTable(sql,jTable);
   }


	public void actionPerformed(ActionEvent e) {
   		if ("Set".equals(e.getActionCommand())) {
   		if(jTable.getSelectedRowCount()>0)
     	{
   			value = new String[jTable.getSelectedRowCount()];
   			int[] row_selected = jTable.getSelectedRows();
   			for(int j=0;j<value.length;j++)
   			{
   				retCode=jTable.getValueAt(row_selected[j],0).toString();
   				retValue="";
   				for(int i=1;i<jTable.getColumnCount();i++)
   					retValue+="\u00a7"+jTable.getValueAt(row_selected[j],i).toString();
   				value[j]=retCode.trim()+retValue;
   			}
 	   		
     	}
        }

        dialog.setVisible(false);
        dialog.dispose();
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
