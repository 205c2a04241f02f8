/*
 * An internal window for viewing and editing the services table. The first tab lists every row,
 * and double-clicking a row loads it into the form on the second tab in update mode. The save
 * button applies the insert or update that the hidden jTextField2 holds. The delete button removes
 * the loaded row. After every write, saveServizio reruns the list query. Selecting the first tab
 * again clears the form back to insert mode, so jTextField2, the field contents and the delete
 * button's enabled state are the state that all the handlers share.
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
import javax.swing.border.EtchedBorder;

public class Services extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel3 = null;
	public MyDebug dbg = null;
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Services() {
		super();
		// Building the component tree through the lazy getters means every field the listeners
		// reference exists before the frame can receive events.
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
		this.setTitle(MyUtility.getLanguage("Servizi"));
		this.setClosable(true);
		this.setIconifiable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		// The icon path is looked up in the menu table by class name, and when no path comes back
		// the frame keeps the default icon.
		String icona = MyUtility.getValue("icona", "menu",
				"classe='Services'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}
	
	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel == null)
		{
			// Column aliases are localized labels, and saveServizio rebuilds this exact query
			// string to refresh the list after a write.
			jTableScrollPanel = new MyTableScrollPanel(
					"select id as '"+MyUtility.getLanguage("Codice")+"', name as '"
							+ MyUtility.getLanguage("Nome servizio")
							+ "' from services");
			// Each search entry pairs a database column name with the label shown to the user.
			jTableScrollPanel.setCampiRicerca("id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name", MyUtility.getLanguage("Nome Servizio"));
			jTableScrollPanel.getTable().addMouseListener(new java.awt.event.MouseAdapter() 
			{   
				public void mouseClicked(java.awt.event.MouseEvent e)    
				{    
					System.out.println("mouseClicked()");
					// Single clicks only log, and only a double click loads the row for editing.
					if (e.getClickCount()==2)    
					{
						System.out.println("2 - mouseClicked()");
						// Column 0 of the list query is id, so the selected row's id becomes the
						// key passed to getServizio.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
						getServizio("UPDATE", codice);
						// Moving to tab 1 does not trigger the tab listener's reset, which runs
						// only for index 0, so the loaded values stay in the form.
						jTabbedPane.setSelectedIndex(1);
						// Delete is enabled only here, after an existing row has been loaded.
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
			jLabel.setText(MyUtility.getLanguage("INSERISCI")+" "+MyUtility.getLanguage("SERVIZIO"));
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
			jLabel1.setBounds(160, 186, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice Servizio")+":");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	/**
	 * The op string picks the SQL command, and the method returns true only when execute reports
	 * no error. The status label and the list are refreshed whatever the outcome, so tab 0 always
	 * reflects the database after a save attempt.
	 */
	public boolean saveServizio(String op, String id, String descrizione) {
		String retValue = "";
		String cmd = "";
		boolean error = true;
		boolean saved = false;
		// single quotes are doubled so the name stays inside the SQL literal
		String nome = descrizione == null ? null : descrizione.replace("'", "''");
		if (op.equals("INSERT"))
			cmd = "insert into services values (NULL, '" + nome + "')";
		if (op.equals("UPDATE"))
			cmd = "update services set name='" + nome + "' where id="
					+ id;
		if (op.equals("DELETE"))
			cmd = "delete from services where id=" + id;
		// Here execute returning true means failure, as the branches below read it.
		error = MySqlite.getMySqlite().execute(cmd);
		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		jLabel3.setText(retValue);
		jTableScrollPanel.aggiornaQuery("select id as '"+MyUtility.getLanguage("Codice")+"', name as '"
				+ MyUtility.getLanguage("Nome servizio") + "' from services");
		return saved;
	}

	/**
	 * Records op in the hidden field so the save button later replays it. For UPDATE or DELETE it
	 * loads the row's first two columns into the id and name fields. INSERT runs no query and
	 * leaves the fields as they are, and the returned string is always empty.
	 */
	public String getServizio(String op, String id) {
		String retValue = "";
		String cmd = "";

		// the hidden field remembers the pending operation for the save button
		jTextField2.setText(op);
		if (op.equals("INSERT"))
			cmd = "";
		if (op.equals("UPDATE")){
			cmd = "select * from services where id=" + id;
			// Only UPDATE changes the header, telling the user the loaded row can be edited or
			// deleted.
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("SERVIZIO"));
		}
		if (op.equals("DELETE"))
			cmd = "select * from services where id=" + id;
		if (!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);

			// When no row matches the id, the fields keep their previous contents.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
			}
		}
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
			jLabel2.setBounds(160, 236, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Nome Servizio")+":");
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
			jTextField.setBounds(300, 186, 190, 25);
			// The id is never typed in: it is filled only by getServizio from the database, and it
			// stays empty for a new record because the insert passes NULL.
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
			jTextField1.setBounds(300, 236, 190, 25);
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
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the name is checked, since in insert mode the id field is legitimately
					// empty.
					if (jTextField1.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// The operation comes from the hidden field, so the same button performs
						// either INSERT or UPDATE depending on how the form was reached.
						boolean valore = saveServizio(jTextField2.getText(), jTextField.getText(), jTextField1.getText());
						// Switching to tab 0 fires the tab listener, which resets the form for the
						// next entry.
						if (valore)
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
			jButton1.setIcon(new javax.swing.ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					// dispose releases the frame, so reopening the window requires a new Services
					// instance.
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
			jLabel3.setBounds(160, 400, 336, 21);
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
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			// Never shown, the field serves only as storage for the pending operation, starting as
			// INSERT.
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
			// With a null layout, every child is placed by its own setBounds call.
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
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, this.getJPanel(), null);
			jTabbedPane.setLocation(14, 16);
			// The listener is attached only after both tabs exist. Adding the first tab selects
			// index 0, and a listener present at that point would touch form fields that getJPanel
			// has not yet created.
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() { 
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					System.out.println("Tab selezionata: "+
							jTabbedPane.getSelectedIndex());
					// Returning to the list discards any loaded row, so opening tab 1 directly
					// afterwards gives a blank insert form.
					if (jTabbedPane.getSelectedIndex() == 0){
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						// No row is loaded after the reset, so delete must not be available.
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("SERVIZIO"));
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
			jButton2.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Delete needs the id loaded by a double click, and an empty id means nothing
					// was selected.
					if (jTextField.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// DELETE is passed explicitly instead of the hidden field's value, and the
						// name argument is ignored for this operation.
						boolean valore = saveServizio("DELETE", jTextField
								.getText(), jTextField1.getText());
						if (valore)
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
			// The etched strip at the top of the form holds the header label, the hidden operation
			// field and the save, delete and exit buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(
					EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

}
