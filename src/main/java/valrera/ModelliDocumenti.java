/*
 * Maintains the modelli_documenti table from an internal frame with two tabs, a record list and an
 * edit form. Double-clicking a list row loads that record into the form through getDati in UPDATE
 * mode and enables deletion. The save button passes the form to saveDati, which builds and runs an
 * INSERT, UPDATE or DELETE statement and then re-runs the list query. The hidden jTextField3
 * carries the current mode between these steps, and returning to the list tab resets it to INSERT.
 * Every widget is built lazily by its getter during initialize, so the fields are non-null by the
 * time any listener or public method runs.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ModelliDocumenti extends JInternalFrame
{
	public static final long	serialVersionUID	= 1L;
	private JPanel				jContentPane		= null;
	private JLabel				jLabel				= null;
	private JLabel				jLabel1				= null;
	private JLabel				jLabel2				= null;
	private JLabel				jLabel3				= null;
	/**
	 * Shows the record's nr; for INSERT, saveDati ignores this value and generates a new code.
	 */
	private JTextField			jTextField			= null;
	private JTextField			jTextField1			= null;
	private JButton				jButton				= null;
	private JButton				jButton1			= null;
	/**
	 * Status line for operation results and validation messages.
	 */
	private JLabel				jLabel4				= null;
	/**
	 * Hidden field holding the current operation, INSERT or UPDATE. getDati writes it, the tab
	 * listener resets it, and the save handler passes it to saveDati as op.
	 */
	private JTextField			jTextField3			= null;
	private JPanel				jPanel				= null;
	private JTabbedPane			jTabbedPane			= null;
	private JButton				jButton2			= null;
	private JLabel				jLabel5				= null;
	private JLabel				jLabel6				= null;
	private JTextField			jTextField4			= null;
	private JTextField			jTextField5			= null;
	private JPanel				jPanel1				= null;
	/**
	 * Holds the modello text, which the save handler converts with MyUtility.setSqlString and
	 * getDati converts with getSqlString.
	 */
	private JTextArea			jTextArea			= null;
	private JLabel				jLabel7				= null;
	private JTextField			jTextField6		= null;
	private JComboBox			jComboBox			= null;
	private JScrollPane			jScrollPane1		= null;
	private JButton				jButton3			= null;
	/**
	 * Built inside getJTabbedPane; saveDati refreshes it directly through this field.
	 */
	private MyTableScrollPanel	jTableScrollPanel	= null;

	/**
	 * This is the default constructor
	 */
	public ModelliDocumenti()
	{
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		// The initial 800x600 size is also set as the minimum, so the frame can grow but not
		// shrink below it.
		this.setSize(800, 600);
		this.setMinimumSize(this.getSize());
		// Building the content pane creates every widget, which the listeners and public methods
		// below expect to exist.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Gestione documenti");
		this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);
		// The icon path is looked up per class; when none comes back, the default frame icon
		// stays.
		String icona = MyUtility.getValue("icona", "menu", "classe='ModelliDocumenti'");
		if(icona != null) this.setFrameIcon(new ImageIcon(getClass().getResource(icona)));
	}

	/**
	 * Builds the record list, sized from the tab pane. It runs inside getJTabbedPane after
	 * setSize(762, 534), so the panel is 758 by 503; an unsized pane would give -4 and -31.
	 */
	private MyTableScrollPanel getJTableScrollPanel()
	{
		if(jTableScrollPanel == null)
		{
            jTableScrollPanel = new MyTableScrollPanel
            (
				"select nr as 'Codice', data_modello as 'Data', lingua as 'Lingua', " +
				"titolo as 'Titolo', gruppo as 'Gruppo' from modelli_documenti",
				jTabbedPane.getWidth()-4, jTabbedPane.getHeight()-31
			);
			// Each call pairs a column with the alias it has in the select above.
			jTableScrollPanel.setCampiRicerca("nr", "'Codice'");
			jTableScrollPanel.setCampiRicerca("lingua", "'Lingua'");
			jTableScrollPanel.setCampiRicerca("titolo", "'Titolo'");
			jTableScrollPanel.getTable().addMouseListener
			(
    			new java.awt.event.MouseAdapter()
    			{
    				public void mouseClicked(java.awt.event.MouseEvent e)
    				{
    					System.out.println("mouseClicked()");
    					// Only a double click opens a record; column 0 of the selected row is the
    					// Codice value from the select.
    					if (e.getClickCount() == 2)
    					{
    						System.out.println("2 - mouseClicked()");
    						String codice = jTableScrollPanel.getTable().
    						getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
    						// Loads the row into the form and switches it to UPDATE mode before
    						// showing the Gestione tab. This is the only place that enables
    						// jButton2, so deletion needs a loaded record.
    						getDati("UPDATE", codice);
    						jTabbedPane.setSelectedIndex(1);
    						jButton2.setEnabled(true);
    						jLabel4.setText("");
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
	private JPanel getJContentPane()
	{
		if(jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel()
	{
		if(jLabel == null)
		{
			jLabel = new JLabel();
			jLabel.setBounds(11, 8, 450, 25);
			jLabel.setText("INSERIMENTO");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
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
		if(jLabel1 == null)
		{
			jLabel1 = new JLabel();
			jLabel1.setBounds(40, 139, 130, 25);
			jLabel1.setText("Codice:");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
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
		if(jLabel2 == null)
		{
			jLabel2 = new JLabel();
			jLabel2.setBounds(40, 179, 130, 25);
			jLabel2.setText("Data:");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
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
		if(jLabel3 == null)
		{
			jLabel3 = new JLabel();
			jLabel3.setBounds(40, 219, 130, 25);
			jLabel3.setText("Lingua:");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField()
	{
		if(jTextField == null)
		{
			jTextField = new JTextField();
			jTextField.setBounds(180, 139, 50, 25);
			jTextField.setEditable(false);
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
		if(jTextField1 == null)
		{
			jTextField1 = new JTextField();
			jTextField1.setBounds(180, 179, 130, 25);
		}
		return jTextField1;
	}

	/**
	 * Returns true only when a statement ran and execute reported no error. An op other than the
	 * three known ones runs nothing, clears the status line and returns false. In every case the
	 * status label and the list query are refreshed, so the list panel must already exist.
	 */
	public boolean saveDati
	(
		String op, String id, String data_modello, String lingua, String titolo,
		String gruppo, String ordine, String modello
	)
	{
		String retValue = "", cmd = "";
		boolean saved = false;
		if(op.equals("INSERT"))
		{
			// For INSERT, the passed id is discarded and a new nr is obtained from
			// MyUtility.getCodice.
			id = MyUtility.getCodice("nr", "modelli_documenti");
			// The values are positional, so they follow this column order: nr, data_modello,
			// lingua, titolo, gruppo, ordine, modello.
			cmd = new StringBuilder("insert into modelli_documenti values ('")
			.append(sqlLiteral(id)).append("', '").append(sqlLiteral(data_modello)).append("', '")
			.append(sqlLiteral(lingua)).append("', '").append(sqlLiteral(titolo)).append("', '")
			.append(sqlLiteral(gruppo)).append("', '").append(sqlLiteral(ordine)).append("', '")
			.append(sqlLiteral(modello)).append("')").toString();
		}
		if(op.equals("UPDATE"))
		{
			cmd = new StringBuilder("update modelli_documenti set data_modello='")
			.append(sqlLiteral(data_modello)).append("', lingua='").append(sqlLiteral(lingua))
			.append("', titolo='").append(sqlLiteral(titolo)).append("', gruppo='")
			.append(sqlLiteral(gruppo)).append("', ordine='").append(sqlLiteral(ordine))
			.append("', modello='").append(sqlLiteral(modello))
			.append("' where nr='").append(sqlLiteral(id)).append("'").toString();
		}
		if(op.equals("DELETE")) cmd = new StringBuilder("delete from modelli_documenti where nr='")
		.append(sqlLiteral(id)).append("'").toString();
		if(!cmd.equals(""))
		{
			// execute returns true on failure, which is why true selects the error message.
			boolean error = MySqlite.getMySqlite().execute(cmd);
			if(error) retValue = MyUtility.getLanguage("Operazione NON eseguita");
			else
			{
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
				saved = true;
			}
		}
		jLabel4.setText(retValue);
		// Re-runs the same select used when the list was built, so the list shows the change.
		jTableScrollPanel.aggiornaQuery(
		    new StringBuilder("select nr as 'Codice', data_modello as 'Data', lingua as 'Lingua', ")
			.append("titolo as 'Titolo', gruppo as 'Gruppo' from modelli_documenti").toString()
		);
		return saved;
	}

	/**
	 * Doubles each single quote so the value stays inside its quoted SQL literal; for example,
	 * l'uno becomes l''uno. A null argument is returned as null, which StringBuilder appends as
	 * the four letters null.
	 */
	private static String sqlLiteral(String value)
	{
		if(value == null) return null;
		return value.replace("'", "''");
	}

	/**
	 * Stores op in the hidden mode field and, for UPDATE or DELETE, fills the form from the row
	 * whose nr equals id. The INSERT test does nothing, so INSERT only sets the mode. When no row
	 * matches, the form keeps its previous contents. The return value is always the empty string.
	 */
	public String getDati(String op, String id)
	{
		String retValue = "", cmd = "";
		jTextField3.setText(op);
		if(op.equals("INSERT"));
		if(op.equals("UPDATE") || op.equals("DELETE"))
		{
			cmd = new StringBuilder("select * from modelli_documenti where nr='").append(sqlLiteral(id)).append("'").toString();
			jLabel.setText("MODIFICA O CANCELLAZIONE CODICI");
			jTextField.setEditable(false);
		}
		if(!cmd.equals(""))
		{		
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if(MySqlite.getRowsNumber(rSet) > 0)
			{
				// The columns are read in table order: nr, data, lingua, titolo, gruppo, ordine,
				// modello.
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
				// If lingua is not one of the three combo items, the selection stays unchanged,
				// because a non-editable JComboBox ignores unknown items.
				jComboBox.setSelectedItem(MySqlite.getCharFieldValue(rSet, 0, 2));
				jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				jTextField5.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				jTextField6.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
				// Column 6 is the modello text, passed through getSqlString here, while the save
				// handler applies setSqlString.
				jTextArea.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 6)));
			}
			rSet.clear();
		}
		return retValue;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton()
	{
		if(jButton == null)
		{
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						boolean valore = false;
						// Data and Titolo are the only required fields; Gruppo, Ordine and the
						// modello text may be empty.
						if(jTextField1.getText().equals("") || jTextField4.getText().equals(""))
							jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						else
						{
							// The conversion is applied to a copy, so the text area keeps the
							// text as the user typed it.
							String modello = jTextArea.getText();
							// Empty text skips the conversion and is saved as an empty string.
							if(!modello.equals(""))
								modello = MyUtility.setSqlString(modello);
							// The mode stored in jTextField3 decides whether this inserts or
							// updates.
							valore = saveDati
							(
							    jTextField3.getText(), jTextField.getText(), jTextField1.getText(), 
								jComboBox.getSelectedItem().toString(), jTextField4.getText(), 
								jTextField5.getText(), jTextField6.getText(), modello
							);
							// Going back to the list tab fires the change listener, which resets
							// the form to INSERT mode.
							if(valore) jTabbedPane.setSelectedIndex(0);
						}
					}
				}
			);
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
		if(jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						// Hides and then disposes of the frame; pending edits are not saved.
						setVisible(false);
						dispose();
					}
				}
			);
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4()
	{
		if(jLabel4 == null)
		{
			jLabel4 = new JLabel();
			jLabel4.setBounds(160, 467, 336, 21);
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
	private JTextField getJTextField3()
	{
		if(jTextField3 == null)
		{
			jTextField3 = new JTextField();
			jTextField3.setText("INSERT");
			jTextField3.setBounds(new Rectangle(470, 9, 72, 24));
			// Never shown; it only carries state.
			jTextField3.setVisible(false);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if(jPanel == null)
		{
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(40, 339, 130, 25));
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel7.setText("Ordine:");
			jPanel = new JPanel();
			// With a null layout, every child is placed by the absolute bounds set in its getter.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJTextField5(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(jLabel7, null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJButton3(), null);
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
		if(jTabbedPane == null)
		{
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(762, 534);
			// The list tab is added first, so index 0 is the list and index 1 the form, the
			// indexes the listeners switch between.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(12, 14);
			jTabbedPane.addChangeListener
			(
				new ChangeListener()
				{
					public void stateChanged(ChangeEvent e)
					{
						System.out.println
						(
							new StringBuilder("Tab selezionata: ")
							.append(jTabbedPane.getSelectedIndex()).toString()
						);
						// Leaving for the list resets the code, date, language and mode, disables
						// delete and clears the status; titolo, gruppo, ordine and modello keep
						// what was last shown.
						if(jTabbedPane.getSelectedIndex() == 0)
						{
							jTextField.setText("");
							jTextField1.setText("");
							jComboBox.setSelectedItem("ITALIANO");
							jTextField3.setText("INSERT");
							jButton2.setEnabled(false);
							jLabel.setText
							(
								new StringBuilder(String.valueOf(MyUtility.getLanguage("INSERIMENTO")))
							    .append(" ").append(MyUtility.getLanguage("STATO")).toString()
							);
							// In INSERT mode the code field is editable, though saveDati replaces
							// its value with a generated code.
							jTextField.setEditable(true);
							jLabel4.setText("");
						}
					}
				}
			);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2()
	{
		if(jButton2 == null)
		{
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Starts disabled; the row double-click enables it and the list-tab listener disables
			// it again.
			jButton2.setEnabled(false);
			jButton2.setToolTipText("Elimina");
			jButton2.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						boolean valore = false;
						if(jTextField.getText().equals(""))
							jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
						else
						{
							// Only the code matters for DELETE; that branch does not use the other
							// arguments.
							valore = saveDati("DELETE", jTextField.getText(), "", "", "", "", "", "");
							if(valore) jTabbedPane.setSelectedIndex(0);
						}
					}
				}
			);
		}
		return jButton2;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5()
	{
		if(jLabel5 == null)
		{
			jLabel5 = new JLabel();
			jLabel5.setBounds(39, 259, 130, 25);
			jLabel5.setText("Titolo:");
			jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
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
		if(jLabel6 == null)
		{
			jLabel6 = new JLabel();
			jLabel6.setBounds(40, 299, 130, 25);
			jLabel6.setText("Gruppo:");
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jTextField4
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4()
	{
		if(jTextField4 == null)
		{
			jTextField4 = new JTextField();
			jTextField4.setBounds(180, 259, 150, 25);
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField5
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField5()
	{
		if(jTextField5 == null)
		{
			jTextField5 = new JTextField();
			jTextField5.setBounds(181, 299, 188, 26);
		}
		return jTextField5;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if(jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton2(), null);
			// A toolbar strip at the top of the form holds the heading, the three buttons and the
			// hidden mode field.
			jPanel1.setBounds(13, 10, 720, 40);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJTextField3(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea()
	{
		if(jTextArea == null)
		{
			jTextArea = new JTextArea();
			jTextArea.setWrapStyleWord(true);
		}
		return jTextArea;
	}

	/**
	 * This method initializes jTextField6
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField6()
	{
		if(jTextField6 == null)
		{
			jTextField6 = new JTextField();
			jTextField6.setBounds(new Rectangle(181, 339, 50, 25));
		}
		return jTextField6;
	}

	/**
	 * This method initializes jComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox()
	{
		if(jComboBox == null)
		{
			jComboBox = new JComboBox();
			jComboBox.setBounds(new Rectangle(180, 219, 184, 26));
			// getDati can select only these exact strings, and the tab listener resets the
			// selection to ITALIANO.
			jComboBox.addItem("ITALIANO");
			jComboBox.addItem("INGLESE");
			jComboBox.addItem("TEDESCO");
		}
		return jComboBox;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1()
	{
		if(jScrollPane1 == null)
		{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(new Rectangle(403, 58, 330, 399));
			// Wraps the modello text area so long texts scroll.
			jScrollPane1.setViewportView(getJTextArea());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jButton3
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton3()
	{
		if(jButton3 == null)
		{
			jButton3 = new JButton();
			jButton3.setBounds(new Rectangle(313, 179, 50, 25));
			jButton3.setText("<<");
			jButton3.addActionListener
			(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						DateChooser date1;
						date1 = MyUtility.selectDate();
						date1.closeDateChooser();
						// An empty selected year counts as no choice and leaves the date field
						// unchanged; otherwise the field gets day/month/year joined by slashes.
						if(!date1.getSelectedYear().toString().equals(""))
							jTextField1.setText
							(
								new StringBuilder(date1.getSelectedDay().toString()).append("/")
								.append(date1.getSelectedMonth().toString()).append("/")
								.append(date1.getSelectedYear().toString()).toString()
							);
					}
				}
			);
		}
		return jButton3;
	}
}
