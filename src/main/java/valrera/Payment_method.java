/*
 * A window for listing, adding, renaming and deleting the rows of the payment_method table. The
 * first tab lists the rows through MyTableScrollPanel. Double-clicking a row loads it into the
 * second tab through getMetodoPagamento and opens that tab in update mode. The hidden field
 * jTextField2 holds the current operation, which the save button passes to saveMetodoPagamento.
 * Going back to the first tab clears the fields and returns to insert mode. Widgets are built
 * lazily by their getters, so getJTabbedPane must have created and sized the tabbed pane before
 * getJTableScrollPanel reads its size.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Payment_method extends JInternalFrame {

	private static final long serialVersionUID = 1L;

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
	/**
	 * Hidden holder of the current operation ("INSERT" or "UPDATE"); it is never shown and only
	 * acts as state between the tabs and the save button.
	 */
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JButton jButton2 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Payment_method() {
		super();
		// Builds the whole widget tree through getJContentPane before the title and frame flags
		// are set.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Metodo di pagamento"));

		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		/*
		 * Per cambiare automaticamente l'icona associata al form
		 */
		String icona = MyUtility
				.getValue("icona", "menu", "classe='Payment_method'");
		// Without a configured icon the frame keeps its default icon. Like the button images, the
		// path is resolved from the working directory.
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// The size comes from the tabbed pane, which is already sized when this runs: 750 - 4
			// = 746 wide and 500 - 31 = 469 high. Column 0 of the query is the id, which the
			// double-click handler reads back.
			jTableScrollPanel = new MyTableScrollPanel(
					"select idpayment_method as '"
							+ MyUtility.getLanguage("Codice") + "', name as '"
							+ MyUtility.getLanguage("Nome metodo pagamento")
							+ "' from payment_method", jTabbedPane.getWidth()-4,
					jTabbedPane.getHeight()-31);
			// Each call pairs a database column name with a localized label.
			jTableScrollPanel.setCampiRicerca("idpayment_method",
					MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name",
					MyUtility.getLanguage("Nome Metodo Pagamento"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked()");
					// Only a double click loads a row; a single click just prints.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						String codice = jTableScrollPanel.getTable()
								.getValueAt(
										jTableScrollPanel.getTable()
												.getSelectedRow(), 0)
								.toString();
						// The row is loaded (which also sets the mode to UPDATE) before the tab
						// switch. The change listener resets the fields only for tab 0, so the
						// loaded values survive the switch to tab 1.
						getMetodoPagamento("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// Delete is allowed only once an existing row has been loaded.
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
			// Null layout, so every child is placed by its own setBounds.
			jContentPane.setLayout(null);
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
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "
					+ MyUtility.getLanguage("METODO DI PAGAMENTO"));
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
			jLabel1.setBounds(130, 185, 180, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice Metodo di pagamento")
					+ ":");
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
			jLabel2.setBounds(130, 235, 180, 25);
			jLabel2.setText(MyUtility.getLanguage("Nome metodo di Pagameno")
					+ ":");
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
			jTextField.setBounds(320, 185, 190, 25);
			// Read-only: the id is filled only by loading a row, so in insert mode it stays empty.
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
			jTextField1.setBounds(320, 235, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * Builds one SQL statement from op and runs it. INSERT uses only the name, with NULL for the
	 * first column, so id is ignored. UPDATE uses both. DELETE uses only id. It writes the outcome
	 * to the status label and reloads the listing whether or not the statement worked. It returns
	 * true only on success. For example, the name L'acconto is written as 'L''acconto'. It needs
	 * jLabel3 and jTableScrollPanel, which exist once the constructor has run.
	 */
	public boolean saveMetodoPagamento(String op, String id, String descrizione) {
		String retValue = "";
		String cmd = "";
		boolean saved = false;
		// apici raddoppiati per l'uso nel letterale SQL
		String testo = descrizione == null ? null : descrizione.replace("'", "''");

		if (op.equals("INSERT"))
			cmd = "insert into payment_method values (NULL, '"
					+ testo + "')";
		if (op.equals("UPDATE"))
			cmd = "update payment_method set name='" + testo
					+ "' where idpayment_method=" + id;
		if (op.equals("DELETE"))
			cmd = "delete from payment_method where idpayment_method=" + id;
		// As read here, execute returns true when the statement failed.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		jLabel3.setText(retValue);
		// Reruns the same query the listing was built with, so the table shows the change.
		jTableScrollPanel.aggiornaQuery("select idpayment_method as '"
				+ MyUtility.getLanguage("Codice") + "', name as '"
				+ MyUtility.getLanguage("Nome metodo pagamento")
				+ "' from payment_method");
		return saved;
	}

	/**
	 * Stores op in the mode field first, so a later save repeats that operation. For UPDATE and
	 * DELETE it fetches the row by id and copies column 0 into the id field and column 1 into the
	 * name field. Only UPDATE changes the header text. It always returns an empty string.
	 */
	public String getMetodoPagamento(String op, String id) {
		String retValue = "";
		String cmd = "";
		jTextField2.setText(op);
		if (op.equals("INSERT")) {

		}
		if (op.equals("UPDATE")) {
			cmd = "select * from payment_method where idpayment_method=" + id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")
					+ " " + MyUtility.getLanguage("METODO DI PAGAMENTO"));
		}
		if (op.equals("DELETE"))
			cmd = "select * from payment_method where idpayment_method=" + id;
		if (!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);

			// If no row matches, the fields keep what they held before.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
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
					// A name is required. The mode from the hidden field and the id field (empty
					// when inserting) go to saveMetodoPagamento.
					if (jTextField1.getText().equals(""))
						jLabel3.setText(MyUtility
								.getLanguage("Attento! Sono presenti campi vuoti"));
					else {
						boolean valore = saveMetodoPagamento(
								jTextField2.getText(), jTextField.getText(),
								jTextField1.getText());
						// Returning to tab 0 fires the change listener, which clears the form and
						// goes back to insert mode.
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
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes this internal frame for good; a new instance is needed to show it
					// again.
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
			// The default mode is INSERT, so opening the second tab directly creates a new row.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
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
			// Starts disabled. It is enabled by the double-click handler and disabled again
			// whenever tab 0 is selected.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Deleting needs a loaded id. The name is passed too but is not used for
					// DELETE.
					if (jTextField.getText().equals(""))
						jLabel3.setText(MyUtility
								.getLanguage("Attento! Sono presenti campi vuoti"));
					else {
						boolean valore = saveMetodoPagamento("DELETE",
								jTextField.getText(), jTextField1.getText());
						if (valore)
							jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The size is set before the tabs are added because getJTableScrollPanel sizes the
			// listing from it.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,
					getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null,
					getJPanel(), null);
			jTabbedPane.setLocation(13, 13);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "
							+ jTabbedPane.getSelectedIndex());
					// Leaving the edit tab discards any unsaved input. It restores insert mode,
					// disables delete, resets the header and clears the status message. Selecting
					// tab 1 changes nothing here.
					if (jTabbedPane.getSelectedIndex() == 0) { // dati
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")
								+ " "
								+ MyUtility.getLanguage("METODO DI PAGAMENTO"));
						jLabel3.setText("");
					}
				}
			});
		}
		return jTabbedPane;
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
			// A strip along the top of the edit tab holding the header, the hidden mode field and
			// the save, delete and exit buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}
}
