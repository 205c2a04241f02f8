/*
 * A Swing window edits the key/value entries of an ini configuration file through MyIniManager.
 * The "Dati" tab lists every entry in a two-column table. Double-clicking a row copies it into the
 * "Gestione" tab for editing; otherwise that tab adds new entries. The current mode (INSERT or
 * UPDATE) lives in a hidden text field and the key being edited lives in chiaveOriginale.
 * getConfiguration sets both and reloads the table, while saveServizio writes or deletes through
 * the manager and then reloads. initialize must build the UI before getConfiguration runs, since
 * getConfiguration writes to components and to the table model created there.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

public class MyBookingConfig extends JFrame {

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
	 * Table model shown in the Dati tab; it is created in getJTableScrollPanel and refilled by
	 * getConfiguration on every load.
	 */
	public MyTableModel tbm = null;
	/**
	 * Hidden field holding the current mode string, INSERT or UPDATE; the save button passes its
	 * text to saveServizio as the operation.
	 */
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	public String inifile = null;
	/**
	 * Manager for the ini file. getConfiguration points it at inifile and reopens it on each load,
	 * and the window-closing handler closes it.
	 */
	MyIniManager mng = new MyIniManager();
	private JPanel jPanel1 = null;
	/**
	 * Key of the row chosen for editing, set by getConfiguration from its filter argument and
	 * empty while inserting. saveServizio compares it with the key field to detect a renamed key.
	 */
	private String chiaveOriginale = "";

	/**
	 * This is the default constructor
	 */
	public MyBookingConfig() {

		super();
		// initialize must run first: it creates the table model and the labels that
		// getConfiguration fills in.
		initialize();
		inifile = MyApplication.configPath + "BookingTableLayout.ini";
		// Loads the file into the table and puts the form in insert mode.
		getConfiguration("INSERT","");
	}
	
	/**
	 * Constructor that opens the given configuration file,
	 * or the default one when the name is empty
	 */
	public MyBookingConfig(String inifilename) {

		super();
		initialize();
		// An empty name falls back to the default layout file under MyApplication.configPath; a
		// null name would throw here, since equals is called on it.
		if (inifilename.equals("")) {
			inifilename = MyApplication.configPath + "BookingTableLayout.ini";
		}
		System.out.println("File to open: "+inifilename);
		inifile = inifilename;
		getConfiguration("INSERT","");
	}

	/**
	 * This method initializes the aplication
	 * 
	 * @return void
	 */
	private void initialize() {
		
		this.setSize(695, 500);
		this.setContentPane(getJContentPane());
		// The frame is shown before the constructor loads the file, so the table is empty until
		// getConfiguration fills it.
		this.setVisible(true);
		this.setTitle("Gestione Config Booking");
		 this.addWindowListener(new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
			      System.out.println("windowClosing()");

			      // Closing from the window frame releases the ini file through the manager.
			      mng.closeIni();
			    }
			  });
	}

	/**
	 * This method initializes jTableScrollPanel
	 * 
	 * @return MyTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() {

		if (jTableScrollPanel == null) {
			// Sizes derive from the tab pane, which getJTabbedPane gives bounds before adding this
			// panel: 654-4 = 650 wide and 370-31 = 339 high.
			jTableScrollPanel = new MyTableScrollPanel("select 0 from users", jTabbedPane.getWidth()-4,jTabbedPane.getHeight()-31);
			String[] nomiCol = {"Chiave","Valore"};
			Object[][] value = null;
			// The model starts with no rows; getConfiguration replaces its data with the file
			// contents.
			tbm = new MyTableModel(value,nomiCol);
			jTableScrollPanel.setTableModel(tbm);
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter(){

		        public void mouseClicked(MouseEvent e)
		        {
		            // A double click switches the form to edit mode for the selected row. Key and
		            // value go into the text fields, getConfiguration records the key as
		            // chiaveOriginale and sets the mode to UPDATE, the Gestione tab is shown and
		            // delete becomes available.
		            if( e.getClickCount() == 2 ){      // to detect doble click events
		            	System.out.println("2 - mouseClicked()");
		            	jTextField.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString());
		            	jTextField1.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),1).toString());
		            	// The key argument is read from the table before this call runs, which
		            	// matters because the call replaces the table data.
		            	getConfiguration("UPDATE",jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString());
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
			jContentPane.setLayout(null);
			// Building the tab pane builds every other component through the lazy getters, so all
			// component fields are set once this returns.
			jContentPane.add(getJTabbedPane(), null);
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
			jLabel.setText("INSERISCI VALORE CONFIG");
			jLabel.setBounds(new Rectangle(11, 8, 345, 25));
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
			jLabel1.setBounds(120, 135, 130, 25);
			jLabel1.setText("Chiave: ");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	/**
	 * questo metodo salva i dati nel file di configurazione 
	 * o permette le modifiche o la cancellazione di quel campo
	 * 
	 */
	public boolean saveServizio(String op, String id, String descrizione) {
		
		boolean salvato = true;
		System.out.println(op+": "+id+" - "+descrizione);
		System.out.println("Exists Properties ? " + mng.p);
		// op is the mode string; id and descrizione are only logged, and the values written come
		// from the text fields.
		if (op.equals("INSERT")) {
			mng.writeIni(jTextField.getText(), jTextField1.getText());
			System.out.println("INSERT ...... " + jTextField.getText() + " - "
					+ jTextField1.getText());
			
		}
		if (op.equals("UPDATE")) {
			// For a renamed key, editing "a" into "b" removes the old entry "a" before "b" is
			// written, so the edit does not leave both keys in the file. With the key unchanged,
			// only the write runs.
			if (!chiaveOriginale.equals("") && !chiaveOriginale.equals(jTextField.getText())) {
				mng.deleteIni(chiaveOriginale);
			}
			mng.writeIni(jTextField.getText(), jTextField1.getText());
			System.out.println("UPDATE ...... " + jTextField.getText() + " - "
					+ jTextField1.getText());
		}
		if (op.equals("DELETE")) {
			mng.deleteIni(jTextField.getText());
			System.out.println("UPDATE ...... " + jTextField.getText() + " - "
					+ jTextField1.getText());
		}
		
		// Reloading puts the form back into insert mode and clears chiaveOriginale, so a later
		// save does not act on the old key.
		getConfiguration("INSERT","");
		// The result is true on every path shown; callers use it to return to the Dati tab.
		return salvato;
	}

	/**
	 * funzione per leggere e caricare i dati dal file di configurazione 
	 * nella tabella
	 * 
	 */
	public String getConfiguration(String parTipo, String parFiltro) {
		String ret = "";
		// The mode is stored in the hidden field so the save button can pass it back to
		// saveServizio; parFiltro is kept as the key under edit rather than used to filter rows.
		jTextField2.setText(parTipo);
		chiaveOriginale = parFiltro;
		if(parTipo.equals("INSERT")) {
			jLabel.setText("INSERIMENTO");
		}
		if(parTipo.equals("UPDATE")) {
			jLabel.setText("MODIFICA");
		}
		if(parTipo.equals("DELETE")) {
			jLabel.setText("ELIMINAZIONE");
		}

		String[] nomiCol = {"Chiave","Valore"};
		Object[][] value = null;
		System.out.println("Initialize: "+inifile);
		// The file name must be set before openIni. The file is reopened on each call, so the
		// table reflects its current contents.
		mng.setIniFileName(inifile);
		mng.openIni();
		System.out.println(mng.p);
		int tot = mng.p.size(); 
		// One row per entry: a file with three keys yields a 3-by-2 array, and an empty file
		// yields a table with no rows.
		value = new Object[tot][2];
		String nome = "";
		String valore = "";
		int i = 0;
		Enumeration e = mng.p.propertyNames();
		// Rows appear in the order propertyNames enumerates them, each holding the name and its
		// value.
		while (e.hasMoreElements()) {
			nome = (String) e.nextElement();
			valore = mng.p.getProperty(nome);
			System.out.println(nome + " : " + valore);
			value[i][0] = nome;
			value[i][1] = valore;
			i++;

		}
		// Replacing the data vector swaps the shown rows for the freshly read ones.
		tbm.setDataVector(value,nomiCol);

		return ret;
	}
	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(120, 185, 130, 25);
			jLabel2.setText("Valore: ");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(260, 135, 190, 25);
			jTextField.setEditable(true);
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
			jTextField1.setBounds(260, 185, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(461, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The key and value fields are checked before saving.
					if (jTextField.getText().equals("") || jTextField1.getText().equals("")) {
						jLabel3.setText("Attento! Sono presenti campi vuoti");
					} else {
						// The mode comes from the hidden field, so the same button both inserts
						// and updates. Returning to tab 0 triggers the tab listener, which clears
						// the form.
						boolean valore = saveServizio(jTextField2.getText(), jTextField.getText(),
								jTextField1.getText());
						if(valore)
							jTabbedPane.setSelectedIndex(0);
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
			jButton1.setBounds(570, 5, 50, 30);
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					 setVisible(false);
					 dispose(); 
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(120, 300, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// The form starts in insert mode.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(370, 9, 72, 24));
			// Kept hidden; it only carries the mode between getConfiguration and the save button.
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
			jTabbedPane.setBounds(14, 16, 654, 370);
			jTabbedPane.addTab("Dati", null, getJTableScrollPanel(), null);
			jTabbedPane.addTab("Gestione", null, getJPanel(), null);
			jTabbedPane.addChangeListener(new ChangeListener(){

				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					// Leaving the form for the Dati tab resets it to insert mode: fields and
					// message are cleared and delete is disabled. chiaveOriginale is left as is,
					// but insert mode does not read it.
					if(jTabbedPane.getSelectedIndex() == 0) {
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

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(516, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Delete starts disabled and is enabled only after a row is double-clicked.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the key is needed to delete; the value field is not checked.
					if (jTextField.getText().equals("")) {
						jLabel3.setText("Attento! Sono presenti campi vuoti");
					} else {
					       boolean valore = saveServizio("DELETE", jTextField.getText(),
					        jTextField1.getText());
					       if(valore)
					         jTabbedPane.setSelectedIndex(0);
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
			// Toolbar strip at the top of the Gestione tab holding the mode label, the hidden mode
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
