/*
 * Shows an internal frame for maintaining the document_types table, with a Dati tab that lists its
 * rows and a Gestione tab that holds an edit form. A double click on a list row loads that row
 * into the form through getDocument_type in UPDATE mode and enables delete. The hidden jTextField2
 * carries the current operation to saveDocument_types when Salva is pressed. Each save or delete
 * runs SQL through MySqlite, shows the outcome in jLabel3 and refreshes the list. Returning to the
 * Dati tab resets the form to INSERT mode.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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

public class Document_type extends JInternalFrame {
	public static final long serialVersionUID = 1L;
        
	private JPanel jContentPane = null;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JTextField jTextField = null;

	private JTextField jTextField1 = null;

	/**
	 * Status line for save, delete and validation messages.
	 */
	private JLabel jLabel3 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	/**
	 * Hidden holder of the pending operation, INSERT or UPDATE, which the Salva button passes on
	 * as op.
	 */
	private JTextField jTextField2 = null;

	public MyDebug dbg = null;

	private JPanel jPanel = null;

	private JTabbedPane jTabbedPane = null;

	private JButton jButton2 = null;

	private JPanel jPanel1 = null;

	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Document_type() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setSize(800, 600);
		setContentPane(getJContentPane());
		setVisible(true);
		setClosable(true);
		setMaximizable(false);
		setIconifiable(true);
		// The frame icon path comes from the menu row for this class; when getValue gives null the
		// default icon stays.
		String icona = MyUtility.getValue("icona", "menu", "classe='Document_type'");
		if (icona != null) {
			setFrameIcon(new ImageIcon(icona));
		}
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Sized from jTabbedPane, so this must run after getJTabbedPane has created the pane
			// and called setSize(750, 500), giving 750 - 4 = 746 by 500 - 31 = 469; any earlier
			// and jTabbedPane is still null.
			jTableScrollPanel = new MyTableScrollPanel("select id as '" + MyUtility.getLanguage("Codice")
					+ "', name as '" + MyUtility.getLanguage("Nome documento") + "' from document_types",
					jTabbedPane.getWidth() - 4, jTabbedPane.getHeight() - 31);
			jTableScrollPanel.setCampiRicerca("id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("name", MyUtility.getLanguage("Nome Documento"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					// double click opens the selected row for editing
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						// Column 0 of the selected row is the id, as aliased first in the query
						// above.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						// The row is loaded before the switch to index 1, and the tab listener
						// resets only on index 0, so the loaded values stay in the form.
						getDocument_type("UPDATE", codice);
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
			// With a null layout, children are placed only by their own bounds, as the tabbed pane
			// is through setSize and setLocation.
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
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("TIPO DI DOCUMENTO"));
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
			jLabel1.setBounds(160, 184, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice Documento") + ":");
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
			jLabel2.setBounds(160, 234, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Nome Documento") + ":");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	/**
	 * Builds one SQL statement for op INSERT, UPDATE or DELETE; any other op leaves cmd empty, and
	 * that empty string is still passed to execute. A true result from execute is treated as
	 * failure, and only false makes this return true. Either way the message goes to jLabel3 and
	 * the list reloads with the same query used when it was built, so jLabel3 and
	 * jTableScrollPanel must already exist.
	 */
	public boolean saveDocument_types(String op, String id, String descrizione) {
		String retValue = "";
		String cmd = "";
		boolean saved = false;

		if (op.equals("INSERT"))
			cmd = "insert into document_types values ('" + MyUtility.setSqlString(id) + "', '" + MyUtility.setSqlString(descrizione) + "')";

		if (op.equals("UPDATE"))
			cmd = "update document_types set name='" + MyUtility.setSqlString(descrizione) + "' where id='" + MyUtility.setSqlString(id) + "'";

		if (op.equals("DELETE"))
			cmd = "delete from document_types where id='" + MyUtility.setSqlString(id) + "'";

		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		// The message is shown on the Gestione tab, but after a successful save the caller
		// switches to Dati and the tab listener clears it.
		jLabel3.setText(retValue);
		jTableScrollPanel.aggiornaQuery("select id as '" + MyUtility.getLanguage("Codice") + "', name as '"
				+ MyUtility.getLanguage("Nome documento") + "' from document_types");
		return saved;
	}

	/**
	 * Puts op into the hidden jTextField2 so the next Salva repeats it, and for UPDATE or DELETE
	 * fills the form from the row with that id; INSERT builds no query and leaves the form as it
	 * is. UPDATE also changes the header and locks the code field, since the id selects the row in
	 * the later update's where clause. The returned string is always empty.
	 */
	public String getDocument_type(String op, String id) {
		String retValue = "";
		String cmd = "";
		jTextField2.setText(op);
		if (op.equals("INSERT"))
			;

		if (op.equals("UPDATE")) {
			cmd = "select * from document_types where id='" + MyUtility.setSqlString(id) + "'";
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("TIPO DI DOCUMENTO"));
			jTextField.setEditable(false);
		}

		if (op.equals("DELETE"))
			cmd = "select * from document_types where id='" + MyUtility.setSqlString(id) + "'";

		if (!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// The fields are filled only when the id exists; with no row the form keeps its
			// previous contents. Column 0 goes to the code field, and column 1 goes through
			// getSqlString into the name field.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextField1.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 1)));
			}
		}
		return retValue;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(300, 184, 190, 25);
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
			jTextField1.setBounds(300, 234, 190, 25);
		}
		return jTextField1;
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
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both code and name must be non-empty. On success, switching to tab 0 fires
					// the tab listener, which clears the form back to INSERT.
					if ((!jTextField.getText().equals("")) && (!jTextField1.getText().equals(""))) {
						boolean valore = saveDocument_types(jTextField2.getText(), jTextField.getText(), jTextField1.getText());
						if (valore)
							jTabbedPane.setSelectedIndex(0);
					} else
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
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
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Starts as INSERT, so a form filled without a prior double click is saved as a new
			// row.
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
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The size must be set before the table tab is added, because getJTableScrollPanel
			// reads it.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(15, 15);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					// Only a switch to Dati resets the form: it clears both fields, restores
					// INSERT, the insert header and an editable code field, disables delete and
					// clears the status.
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("TIPO DI DOCUMENTO"));
						jTextField.setEditable(true);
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
			// Stays disabled until a double click loads a row, and the tab listener disables it
			// again on return to Dati.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the code is checked, because the delete statement uses just the id; the
					// name is passed but not used for DELETE.
					if ((!jTextField.getText().equals("")))
					{
						boolean valore = saveDocument_types("DELETE", jTextField.getText(), jTextField1.getText());
						if (valore)
							jTabbedPane.setSelectedIndex(0);
					} else
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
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
			// Toolbar strip along the top of the form, holding the header, the hidden operation
			// field and the three buttons.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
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
