/*
 * Shows a window for editing the key/value entries of an ini file through a table tab (Dati) and a
 * form tab (Gestione). Each call to getConfiguration points mng at inifile, reopens it and copies
 * every property into tbm, so the table is rebuilt after every save or delete. Double-clicking a
 * row fills the form, records the row's key in origKey and switches to the form tab in UPDATE
 * mode. Going back to the table tab resets the form to INSERT mode. The hidden jTextField2 carries
 * the current mode from these handlers to the Salva button, which passes it to saveServizio. Both
 * constructors must run initialize before getConfiguration, because the table model, labels and
 * mode field are created there.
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

/**
 * Components use absolute positions (null layouts) and are built lazily by their getters. The
 * content pane pulls them all in through getJTabbedPane.
 */
public class MyBookingConfigStorico extends JFrame {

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
	public MyDebug dbg=null;
	/**
	 * Table model behind the Dati tab. Its rows are replaced wholesale by setDataVector on each
	 * reload.
	 */
	public MyTableModel tbm = null;
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	/**
	 * Path handed to mng on every reload. It is null until a constructor sets it after initialize.
	 */
	public String inifile=null;
	/**
	 * Key of the row last opened for editing. In UPDATE mode, a save under a different key deletes
	 * this one, so a rename does not leave the old entry behind.
	 */
	private String origKey = null;
	/**
	 * Shared by the reload, save and delete paths, and closed by the window listener.
	 */
	MyIniManager mng=new MyIniManager();
	private JPanel jPanel1 = null;

	/**
	 * This is the default constructor
	 */
	public MyBookingConfigStorico() {
        super();
        initialize();
        // The path is set after initialize, so the first load below reads this file.
        inifile = MyApplication.configPath+"BookingTableLayoutStorico.ini";
        getConfiguration("INSERT", "");
    }

    public MyBookingConfigStorico(String parFile) {
        super();
        initialize();
        // parFile must not be null, since equals is called on it. An empty string falls back to
        // the same default file as the no-argument constructor.
        if(parFile.equals(""))
            parFile = MyApplication.configPath+"BookingTableLayoutStorico.ini";
        System.out.println("File to open: "+parFile);
        inifile = parFile;
        getConfiguration("INSERT", "");
    }

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
        this.setSize(695, 500);
        this.setContentPane(getJContentPane());
        // The frame becomes visible here, before any constructor has loaded entries, so the table
        // is empty until getConfiguration runs.
        this.setVisible(true);
        this.setTitle("Gestione Config Booking Storico");
        this.addWindowListener(new WindowAdapter(){
            // Releases the ini manager when the user closes the window from the frame's own
            // controls.
            public void windowClosing(WindowEvent e) {
                System.out.println("windowClosing()");
                mng.closeIni();
            }
        });
    }

	/**
	 * This method initializes jTableScrollPanel
	 *
	 * @return valrera.MyTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// getJTabbedPane has already bounded the tab pane to 654 x 370 before adding this tab,
			// so the table panel is sized 650 x 339.
			jTableScrollPanel = new MyTableScrollPanel("select 0 from users", jTabbedPane.getWidth()-4, jTabbedPane.getHeight()-31 );
			String[] columnNames = {"Chiave", "Valore"};
			Object[][] value = null;
			// Starts with no rows; getConfiguration fills it.
			tbm = new MyTableModel(value, columnNames);    //  Create a new TableModel
			jTableScrollPanel.setTableModel(tbm);
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A double click turns the selected row into an edit. Key and value go into
					// the form fields, then getConfiguration in UPDATE mode stores the key as
					// origKey and reloads the table. Finally the form tab opens with Elimina
					// enabled.
					if (e.getClickCount() == 2)
					{
						System.out.println("2 - mouseClicked()");
						jTextField.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString());
						jTextField1.setText(jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 1).toString());
                        getConfiguration("UPDATE", jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString());
						// Selecting index 1 fires the tab listener, but that listener resets the
						// form only for index 0, so the filled fields survive.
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
			jContentPane.add(getJTabbedPane(), null);
		}
		return jContentPane;
	}
	
	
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
	
	public boolean saveServizio(String op, String id, String descrizione)
	{
		// Nothing below sets this to false, so callers always switch back to the table tab.
		boolean saved=true;
		System.out.println(op+": "+id+" - "+descrizione);
		System.out.println("Exists Properties ? "+mng.p);
		// In every mode the written key and value come from the form fields; id and descrizione
		// are only printed.
		if(op.equals("INSERT"))
		{
			mng.writeIni(jTextField.getText(), jTextField1.getText());
			System.out.println("INSERT ...... "+jTextField.getText()+" - " +jTextField1.getText());
		}
		if(op.equals("UPDATE"))
		{
			mng.writeIni(jTextField.getText(), jTextField1.getText());
			if(origKey!=null && !origKey.equals(jTextField.getText()))
				mng.deleteIni(origKey);
			System.out.println("UPDATE ...... "+jTextField.getText()+" - " +jTextField1.getText());
		}
		if(op.equals("DELETE"))
		{
			mng.deleteIni(jTextField.getText());
			System.out.println("UPDATE ...... "+jTextField.getText()+" - " +jTextField1.getText());
		}
		
		// Reloads in INSERT mode so the table reflects the change and the hidden mode field
		// returns to INSERT.
		getConfiguration("INSERT", "");
		
		return saved;
	}
	/**
	 * Stores op in the hidden mode field, sets the heading and reloads every entry of the ini file
	 * into the table. In UPDATE mode id is kept as the original key; the return value is always "".
	 */
	public String getConfiguration(String op, String id)
	{
		String retValue="";
		// jTextField2, jLabel and tbm must already exist, so this can run only after initialize.
		jTextField2.setText(op);
        if(op.equals("INSERT")) {
            jLabel.setText("INSERIMENTO");
        }
		if(op.equals("UPDATE")) {
            origKey = id;
            jLabel.setText("MODIFICA");
        }
		if(op.equals("DELETE")) {
            jLabel.setText("ELIMINAZIONE");
        }
		
		String[] columnNames = {"Chiave", "Valore"};
		Object[][] value = null;
        System.out.println("Initialize: "+inifile);
        // The manager is pointed at inifile and reopened on each call. mng.p is then read as the
        // current set of entries.
        mng.setIniFileName(inifile);
		mng.openIni();
		System.out.println(mng.p);
        // One array row per entry of mng.p. The loop below fills rows 0 to size-1 in the order
        // propertyNames yields the keys, which is not sorted.
        value = new Object[mng.p.size()][2];
		String nome = "";
		String valore = "";
		
		int i=0;
		Enumeration e = mng.p.propertyNames();
		while (e.hasMoreElements()) {
			nome = (String) e.nextElement();
			valore = mng.p.getProperty(nome);
			System.out.println(nome + " : " + valore);
            value[i][0] = nome;
            value[i][1] = valore;
            i++;
        }
        
		// Replaces the whole table contents and keeps the Chiave/Valore headers.
		tbm.setDataVector(value, columnNames);
		
		return retValue;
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
						// Both fields must be non-empty. Otherwise only the warning label changes
						// and nothing is written.
						jLabel3.setText("Attento! Sono presenti campi vuoti");
					} else {
						// The mode comes from the hidden field: INSERT by default, UPDATE after a
						// row double-click.
						boolean valore = saveServizio(jTextField2.getText(), jTextField.getText(), jTextField1.getText());
						if (valore) {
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
	        jButton1.setBounds(570, 5, 50, 30);
	        jButton1.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                // Hides and releases just this frame.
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
			// Hidden field holding the current mode. It starts as INSERT to match the initial
			// empty form.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(370, 9, 72, 24));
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
			// Bounds are set before addTab, because getJTableScrollPanel reads this pane's width
			// and height to size the table.
			jTabbedPane.setBounds(14, 16, 654, 370);
			jTabbedPane.addTab("Dati", null, getJTableScrollPanel(), null);
			jTabbedPane.addTab("Gestione", null, getJPanel(), null);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex()); 
					// Returning to the Dati tab clears the form, disables Elimina and puts the
					// form back into INSERT mode, so a later save from Gestione adds a new key.
					if (jTabbedPane.getSelectedIndex() == 0) {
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
	        // Enabled only after a row is opened by double click, and disabled again whenever the
	        // Dati tab is selected.
	        jButton2.setEnabled(false);
	        jButton2.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                // Only the key is required for a delete.
	                if (jTextField.getText().equals("")) {
	                    jLabel3.setText("Attento! Sono presenti campi vuoti");
	                } else {
	                    boolean valore = saveServizio("DELETE", jTextField.getText(), jTextField1.getText());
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
			// Toolbar strip at the top of the form tab holding the heading, the hidden mode field
			// and the Salva, Elimina and Esci buttons.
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
