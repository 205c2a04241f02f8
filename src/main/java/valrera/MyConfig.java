/*
 * Swing window for viewing and editing the key/value entries of an ini file through MyIniManager.
 * The "Dati" tab lists every entry except installCode in a sorted table. Double-clicking a row
 * copies it into the form on the "Gestione" tab and switches the hidden mode field to UPDATE. The
 * save and delete buttons pass that mode to saveServizio, which writes or removes entries and then
 * calls getConfiguration to reload the table. Selecting the first tab again resets the form to
 * INSERT mode, and all widgets are built lazily by getters and placed with absolute bounds.
 */
package valrera;

import valrera.table.MySortableTableModel;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window builds and shows itself from the constructor, so creating an instance opens it on
 * screen.
 */
public class MyConfig extends JFrame
{
	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel3 = null;

    public MyDebug dbg = null;
	/**
	 * Model behind the data table; getConfiguration replaces its whole data vector on every
	 * reload.
	 */
	public MySortableTableModel tbm = null;

	/**
	 * Hidden field holding the mode that getConfiguration last set; the save button reads its text
	 * as the operation, and selecting the first tab resets it to INSERT.
	 */
	private JTextField jTextField2 = null;

	private JPanel jPanel = null;

	private JTabbedPane jTabbedPane = null;

	private JButton jButton2 = null;


    /**
     * Path of the ini file handed to mng on each getConfiguration call.
     */
    public String inifile = null;
    MyIniManager mng = new MyIniManager();
    /**
     * Key of the row last double-clicked, so an UPDATE that renames the key can remove the old
     * entry.
     */
    private String originalKey = null;
	private JPanel jPanel1 = null;


    /**
     * Uses MyApplication.iniPath as the file. initialize must run first because getConfiguration
     * writes into widgets that it creates.
     */
    public MyConfig()
    {
        initialize();
        inifile = MyApplication.iniPath;
        getConfiguration( "INSERT", "");
    }
    
    /**
     * An empty parFile falls back to MyApplication.iniPath, while a null one throws
     * NullPointerException at the equals call.
     */
    public MyConfig (String parFile)
    {
        initialize();
        if(parFile.equals(""))
        {
        	parFile = MyApplication.iniPath;
        }
        System.out.println("File to open: " + parFile);
    	inifile = parFile;
    	getConfiguration( "INSERT", "");
    }

	private void initialize()
    {
		this.setSize(695, 500);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Gestione Config");
		// Closing from the window frame closes the ini through mng.
		this.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.out.println("windowClosing()");
					mng.closeIni();
				}
			}
		);
	}

	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel == null)
		{
			// When this runs from getJTabbedPane, jTabbedPane already has its 685 by 470 bounds,
			// so the panel is sized 681 by 439 to fit inside the tab area.
			jTableScrollPanel = new MyTableScrollPanel("select 0 from users",jTabbedPane.getWidth()-4,jTabbedPane.getHeight()-31);
	    	String[] columnNames = {"Chiave","Valore"};
	    	// Starts with no rows; getConfiguration fills the model afterwards.
	    	Object[][] value = null;
	    	
	    	tbm = new MySortableTableModel(value, columnNames);
	        jTableScrollPanel.setTableModel(tbm);

	        jTableScrollPanel.getTable().addMouseListener(
            	new MouseAdapter()
            	{
                    public void mouseClicked(MouseEvent e)
                    {
                    	System.out.println("mouseClicked()");
                        // Only a double click loads a row; a single click just selects it.
                        if (e.getClickCount()==2)
                        {
                            //SERVE IN MODIFICA
                        	System.out.println("2 - mouseClicked()");
                            // Copies columns 0 and 1 of the selected row into the key and value
                            // fields, and keeps the key in originalKey before any edit.
                            jTextField.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString());
                            originalKey = jTextField.getText();
                            jTextField1.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),1).toString());
                            // Switches the mode to UPDATE and reloads the table, after the row
                            // values have already been copied out.
                            getConfiguration( "UPDATE", jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString());
                            // Moving to the Gestione tab does not trigger the reset, which runs
                            // only for index 0, so the copied values stay in the form.
                            jTabbedPane.setSelectedIndex(1);
                            jButton2.setEnabled(true);
                        }
                    }
                }
            );
		}
		return jTableScrollPanel;
	}


	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			// Null layout: children are placed by their own setBounds calls.
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
		}
		return jContentPane;
	}

	private JLabel getJLabel()
	{
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("INSERISCI VALORE CONFIG");
			jLabel.setBounds(new Rectangle(11, 8, 345, 25));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	private JLabel getJLabel1()
	{
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(120, 135, 130, 25);
			jLabel1.setText("Chiave: ");
			
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	/**
	 * The op string chooses the action. id and descrizione are only printed; the key and value
	 * written come from jTextField and jTextField1. saved is never changed, so the result is
	 * always true and both callers then switch to the data tab.
	 */
	public boolean saveServizio(String op, String id, String descrizione )
    {
        boolean saved = true;
        System.out.println(op + ": " + id + " - " + descrizione);
        System.out.println("Exists Properties ? " + mng.p);

        if(op.equals("INSERT"))
        {
        	mng.writeEncodedIni(jTextField.getText(),jTextField1.getText());
        	System.out.println("INSERT ...... " + jTextField.getText() + " - " + jTextField1.getText());
        }
        if(op.equals("UPDATE"))
        {
        	// Example: a row loaded with key a and renamed to b deletes a before writing b, while
        	// an unchanged key is simply overwritten.
        	if(originalKey != null && !originalKey.equals(jTextField.getText()))
        	{
        		mng.deleteEncodedIni(originalKey);
        	}
        	mng.writeEncodedIni(jTextField.getText(),jTextField1.getText());
        	System.out.println("UPDATE ...... " + jTextField.getText() + " - " + jTextField1.getText());
        }
        if(op.equals("DELETE"))
        {
        	mng.deleteEncodedIni(jTextField.getText());
        	System.out.println("UPDATE ...... " + jTextField.getText() + " - " + jTextField1.getText());
        }
        // Whichever op ran, this reloads the table and resets the heading and mode field to
        // INSERT; an unknown op only reloads.
        getConfiguration("INSERT", "");

        return saved;
    }
    
	/**
	 * Sets the hidden mode field and the heading from op, reopens the ini file and rebuilds the
	 * table from its entries. id is not read, and the returned string is always empty.
	 */
	public String getConfiguration(String op, String id)
	{
    	String retValue = "";
    	jTextField2.setText(op);
    	if(op.equals("INSERT"))
    	{
    		jLabel.setText("INSERIMENTO");
    	}
    	if(op.equals("UPDATE"))
    	{
    		jLabel.setText("MODIFICA");
    	}
    	if(op.equals("DELETE"))
    	{
    		jLabel.setText("ELIMINAZIONE");
    	}

 	    String[] columnNames = {"Chiave","Valore"};
        Object[][] value = null;
        
        // The file name is set again on each call, so a changed inifile takes effect on the next
        // reload.
        mng.setIniFileName(this.inifile);
    	mng.openIni();
    	System.out.println(mng.p);
    	
    	// Rows are sized for every stored entry. When installCode is present and skipped, the array
    	// is trimmed to the filled rows afterwards.
    	value = new Object[mng.p.size()][2];
    	String nome = "";
    	String valore = "";
    	int i = 0;
		for (Enumeration<?> e = mng.p.propertyNames(); e.hasMoreElements() ;)
		{
            //getting the key
			nome = (String)e.nextElement();
			//getting the value
			valore = mng.p.getProperty(nome);
			System.out.println(nome + " : " +valore);
			// Keys and values pass through Base64Coder.decode before display, and the installCode
			// check is made on the decoded key.
			nome = Base64Coder.decode(nome);
			valore = Base64Coder.decode(valore);
			if(!nome.equals("installCode"))
			{
				value[i][0] = nome;
				value[i][1] = valore;
				i++;
			}
        }
		
        // Example: five stored entries that include installCode leave i at 4, so four rows are
        // kept; with no installCode nothing is dropped.
        value = Arrays.copyOf(value, i);
        tbm.setDataVector(value, columnNames);
        // The table is sorted on the key column, so its order does not follow the enumeration
        // order of the entries.
        tbm.sortByColumn(0,true);
    	
    	return retValue;
    }


	private JLabel getJLabel2()
	{
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(120, 185, 130, 25);
			jLabel2.setText("Valore: ");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	private JTextField getJTextField()
	{
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(260, 135, 190, 25);
			jTextField.setEditable(true);
		}
		return jTextField;
	}

	private JTextField getJTextField1()
	{
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(260, 185, 190, 25);
		}
		return jTextField1;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(461, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e)
				  {
					  // The key and the value are required. The mode comes from the hidden
					  // jTextField2.
					  if(!jTextField.getText().equals("") && !jTextField1.getText().equals(""))
					  {
						  // On true the first tab is selected, and its listener clears the form
						  // and restores INSERT mode.
						  boolean valore = saveServizio(jTextField2.getText(),jTextField.getText(),jTextField1.getText());
						  if(valore)
						  {
							  jTabbedPane.setSelectedIndex(0);
						  }
					  }
					  else
					  {
						  // The message stays until the first tab is selected again.
						  jLabel3.setText("Attento! Sono presenti campi vuoti");
					  }
				  }
			});
		}
		return jButton;
	}

	private JButton getJButton1()
	{
		if (jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(570, 5, 50, 30);
			jButton1.addActionListener(
				new ActionListener()
				{
			  		public void actionPerformed(ActionEvent e)
			  		{
				  		// Only this frame is hidden and released; nothing here exits the
				  		// application.
				  		setVisible(false);
				  		dispose();
			  		}
				}
			);
		}
		return jButton1;
	}

	private JLabel getJLabel3()
	{
		if (jLabel3 == null)
		{
			jLabel3 = new JLabel();
			jLabel3.setBounds(120, 300, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel3;
	}

	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(370, 9, 72, 24));
			// Invisible: it only carries the mode between getConfiguration and the save button.
			jTextField2.setVisible(false);
		}
		return jTextField2;
	}

	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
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

	private JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Bounds are set before the first addTab because getJTableScrollPanel sizes itself
			// from this pane's width and height.
			jTabbedPane.setBounds(0, 0, 685, 470);
			jTabbedPane.addTab("Dati", null, getJTableScrollPanel(), null);
			jTabbedPane.addTab("Gestione", null, getJPanel(), null);
			// Added after both tabs exist, so every widget the listener touches is already built.
			jTabbedPane.addChangeListener( new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					// Only a switch to the data tab resets the form, disables delete and returns
					// to INSERT mode.
					if(jTabbedPane.getSelectedIndex() == 0)
					{
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText("INSERIMENTO VALORE CONFIG");
						jLabel3.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}

	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(516, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Enabled only after a row is double-clicked, and disabled again whenever the data tab
			// is shown.
			jButton2.setEnabled(false);
			jButton2.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Only the key is required for a delete.
						if(!jTextField.getText().equals(""))
						{
							boolean valore = saveServizio("DELETE", jTextField.getText(),jTextField1.getText());
							if(valore)
							{
								jTabbedPane.setSelectedIndex(0);
							}
						}
						else
						{
							jLabel3.setText("Attento! Sono presenti campi vuoti");
						}
					}
				}
			);
		}
		return jButton2;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			// Toolbar strip at the top of the Gestione tab holding the heading, the hidden mode
			// field and the save, delete and exit buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 625, 40));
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
