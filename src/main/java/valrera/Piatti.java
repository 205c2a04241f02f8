/*
 * Provides an internal window for managing dishes stored in the piatti table. The first tab lists
 * dishes joined to their course names from piatti_portate. The second tab holds an edit form with
 * a course combo box and four language texts. Double-clicking a row calls getPiatto, which loads
 * the dish and writes the operation into a hidden text field; the save button passes that stored
 * operation to savePiatto, and the delete button always passes DELETE. Selecting the first tab
 * resets the form and the stored operation to INSERT.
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each widget getter creates its component on the first call and returns the same instance
 * afterwards. The constructor reaches every getter through getJContentPane, so the fields used by
 * the listeners and by savePiatto are non-null once construction finishes.
 */
public class Piatti extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	/**
	 * Status line where savePiatto and the button handlers write their messages.
	 */
	private JLabel jLabel3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	/**
	 * Shows the id_piatto of the loaded dish. It stays empty in insert mode, and the delete button
	 * refuses to act while it is empty.
	 */
	private JTextField jTextField = null;
	public MyDebug dbg = null;
	/**
	 * Hidden field holding the pending operation (INSERT or UPDATE here); the save button reads
	 * its text as the op argument of savePiatto.
	 */
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;

	/**
	 * Delete button: enabled by the double-click handler after a dish is loaded, and disabled
	 * again whenever the list tab is selected.
	 */
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private MyComboBox portata_cb = null;
	private JLabel jLabel4 = null;
	private JTextField ita_tf = null;
	private JLabel jLabel5 = null;
	private JTextField ted_tf = null;
	private JLabel jLabel6 = null;
	private JTextField eng_tf = null;
	private JLabel jLabel7 = null;
	private JTextField fra_tf = null;

	/**
	 * This is the default constructor
	 */
	public Piatti() {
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
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Portate"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// Looks up an icon path through MyUtility.getValue with these arguments; a null result
		// leaves the default frame icon in place.
		String icona = MyUtility.getValue("icona", "menu",
				"classe='Portate'");
		if (icona != null) {
			this.setFrameIcon(new ImageIcon(icona));
		}

	}

	/**
	 * This method initializes jTableScrollPanel
	 * 
	 * @return valrera.MyTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {

			// Column 0 is the dish id, which the double-click handler reads back. The same SQL
			// text is repeated in savePiatto for the refresh, so the two must change together. The
			// LEFT JOIN keeps dishes whose course id has no match in piatti_portate, showing a
			// null course name.
			jTableScrollPanel = new MyTableScrollPanel("select p.id_piatto as '"
					+ MyUtility.getLanguage("Codice") + "', po.descri as '"
					+ MyUtility.getLanguage("Portata") + "', p.ita as "
					+ MyUtility.getLanguage("Italiano")
					+ " from piatti p LEFT JOIN piatti_portate po ON p.portata = po.id_portata ");
			// Pairs each column expression of the query with its localized label for the panel's
			// search fields.
			jTableScrollPanel.setCampiRicerca("p.id_piatto", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("po.descri", MyUtility.getLanguage("Portata"));
			jTableScrollPanel.setCampiRicerca("p.ita", MyUtility.getLanguage("Piatto"));

			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {

					System.out.println("mouseClicked()");
					// Only double-clicks act; single clicks just print a trace.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						String codice = jTableScrollPanel.getTable()
								.getValueAt(
										jTableScrollPanel.getTable()
												.getSelectedRow(), 0).toString();
						// getPiatto fills the form and sets the mode to UPDATE before the switch
						// to tab 1. The tab listener resets the form only when index 0 is
						// selected, so the loaded values survive the switch.
						getPiatto("UPDATE", codice);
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
			jLabel.setText("INSERIMENTO PORTATA");
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	/**
	 * Raddoppia i doppi apici per poter inserire il testo in una stringa SQL
	 * delimitata da doppi apici
	 */
	private static String escape(String s) {
		// Example: Il "Re" becomes Il ""Re"", which keeps a value intact inside the double-quoted
		// literals that savePiatto formats.
		return s == null ? null : s.replace("\"", "\"\"");
	}

	/**
	 * Salva i dati del piatto
	 * 
	 * @param op:
	 *            INSERT-UPDATE-DELETE
	 */
	public boolean savePiatto(String op, String id, String portata, String ita,
			String ted, String fra, String eng) {

		String retValue = "";
		String cmd = "";
		boolean saved = false;

		// Values are positional: NULL for the id column, then portata unquoted, then ita, ted, fra
		// and eng. This matches the column indexes 0 to 5 that getPiatto reads back.
		if (op.equals("INSERT")) {
			String cmd_fmt = "insert into piatti values (NULL, %s, \"%s\", \"%s\", \"%s\", \"%s\")";
			cmd = String.format(cmd_fmt,
					portata, escape(ita), escape(ted), escape(fra), escape(eng));
		}

		if (op.equals("UPDATE")) {
			// Here portata is quoted and the dish id is appended unquoted in the where clause;
			// only the text values go through escape.
			String cmd_fmt = "update piatti set portata=\"%s\", ita = \"%s\", ted = \"%s\", fra = \"%s\", eng = \"%s\" where id_piatto = %s";
			cmd = String.format(cmd_fmt,
					portata, escape(ita), escape(ted), escape(fra), escape(eng), id);
		}

		// Only the id is used; the other arguments are ignored for DELETE.
		if (op.equals("DELETE")) {
			cmd = "delete from piatti where id_piatto = " + id;
		}

		// The return value of execute is treated as an error flag: true means the statement
		// failed.
		boolean error = MySqlite.getMySqlite().execute(cmd);

		if (error) {
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		jLabel3.setText(retValue);

		// aggiorna la jTable mostrando i dati aggiornati
		jTableScrollPanel.aggiornaQuery("select p.id_piatto as '"
				+ MyUtility.getLanguage("Codice") + "', po.descri as '"
				+ MyUtility.getLanguage("Portata") + "', p.ita as "
				+ MyUtility.getLanguage("Italiano")
				+ " from piatti p LEFT JOIN piatti_portate po ON p.portata = po.id_portata ");

		// True only when execute reported no error; the button handlers clear the form and return
		// to the list only on true.
		return saved;
	}

	/**
	 * Dato il codice del piatto, riempi il form
	 */
	public String getPiatto(String op, String id) {
		String retValue = "";
		String cmd = "";

		// The mode is stored before any lookup, so even an INSERT call updates what the save
		// button will send.
		jTextField2.setText(op);

		if (op.equals("INSERT")) {
		}

		if (op.equals("UPDATE")) {
			cmd = "select * from piatti where id_piatto=" + id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")
					+ " " + MyUtility.getLanguage("PIATTO"));
		}

		if (op.equals("DELETE")) {
			cmd = "select * from piatti where id_piatto=" + id;
		}

		if (!cmd.equals("")) {

			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// When no row matches, the form fields keep whatever they held before.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0)); // id_piatto
				// The course is selected by its code from column 1, not by the displayed
				// description.
				portata_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 1)); // portata
				ita_tf.setText(MySqlite.getCharFieldValue(rSet, 0, 2)); // ita
				ted_tf.setText(MySqlite.getCharFieldValue(rSet, 0, 3)); // ted
				fra_tf.setText(MySqlite.getCharFieldValue(rSet, 0, 4)); // fra
				eng_tf.setText(MySqlite.getCharFieldValue(rSet, 0,5)); // eng

			}

		}

		// Always returns the empty string; callers get the loaded data only through the form
		// fields.
		return retValue;
	}

	/**
	 * Clears the code and the four text fields only. The course selection, the stored mode and the
	 * delete button are left unchanged; the tab listener handles those.
	 */
	private void azzeraPiatto() {
		jTextField.setText("");
		ita_tf.setText("");
		ted_tf.setText("");
		fra_tf.setText("");
		eng_tf.setText("");
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(155, 80, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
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
			jLabel2.setBounds(155, 120, 130, 25);
			jLabel2.setText("Portata:");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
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
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only the Italian text is required; the other language fields may be empty.
					if (ita_tf.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// The operation comes from the hidden field: INSERT by default, UPDATE
						// after a double-click.
						boolean valore = savePiatto(jTextField2.getText(),
								jTextField.getText(), portata_cb.getSelectedItemCode(),
								ita_tf.getText(), ted_tf.getText(),
								fra_tf.getText(), eng_tf.getText());

						// se l'operazione è riuscita
						if (valore) {
							// azzera i campi del form. Tutto pronto per un
							// inserimento (INSERT)
							azzeraPiatto();
							// seleziona il primo tab in modo da poter operare
							// su un altro piatto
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
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					System.out.println("ExitButtonPressed()");
					// Hides the frame, clears the form and then disposes it; nothing is saved on
					// exit.
					setVisible(false);
					azzeraPiatto();
					dispose();
				}
			});
			jButton1.setBounds(665, 5, 50, 30);
		}
		return jButton1;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(301, 80, 190, 25);
			// The field is both non-editable and disabled, so its value only ever arrives from
			// getPiatto.
			jTextField.setEditable(false);
			jTextField.setEnabled(false);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Starts as INSERT, so a save before any double-click creates a new dish.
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

			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(155, 300, 130, 25));
			jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel7.setText("Francese:");

			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(155, 260, 130, 25));
			jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel6.setText("Inglese:");

			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(155, 220, 130, 25));
			jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel5.setText("Tedesco:");

			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(155, 180, 130, 25));
			jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel4.setText("Italiano:");

			jPanel = new JPanel();
			// Uses a null layout, so every child positions itself with setBounds. Label rows pair
			// with fields by y coordinate: Inglese at 260 with eng_tf, Francese at 300 with
			// fra_tf.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJPanel1(), null);

			jPanel.add(getPortata_cb(), null);
			jPanel.add(jLabel4, null);
			jPanel.add(getIta_tf(), null);
			jPanel.add(jLabel5, null);
			jPanel.add(getTed_tf(), null);
			jPanel.add(jLabel6, null);
			jPanel.add(getEng_tf(), null);
			jPanel.add(jLabel7, null);
			jPanel.add(getFra_tf(), null);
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
			// Tab 0 is the list and tab 1 is the form; the handlers select tabs by these indexes.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,
					getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null,
					getJPanel(), null);
			jTabbedPane.setLocation(14, 14);
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "
							+ jTabbedPane.getSelectedIndex());
					// Se sta selezionando il primo tab
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						ita_tf.setText("");
						ted_tf.setText("");
						fra_tf.setText("");
						eng_tf.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("PIATTO"));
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
					// The code field is filled only by getPiatto, so an empty value means no dish
					// is loaded.
					if (jTextField.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// Always passes DELETE regardless of the hidden mode; savePiatto uses only
						// the id for this operation.
						boolean valore = savePiatto("DELETE",
								jTextField.getText(), portata_cb.getSelectedItemCode(),
								ita_tf.getText(), ted_tf.getText(),
								fra_tf.getText(), eng_tf.getText());
						// se l'operazione è riuscita
						if (valore) {
							// azzera i campi del form. Tutto pronto per un
							// inserimento (INSERT)
							azzeraPiatto();
							// seleziona il primo tab in modo da poter operare
							// su un altro piatto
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

	/**
	 * This method initializes portata_cb	
	 * 	
	 * @return valrera.MyComboBox	
	 */
	private MyComboBox getPortata_cb() {
		if (portata_cb == null) {
			portata_cb = new MyComboBox();
			portata_cb.setBounds(new Rectangle(301, 120, 190, 25));
			// The first selected column supplies the item code and the second the description. The
			// code that savePiatto stores in portata is matched against id_portata in the list
			// query's join.
			portata_cb.addItemsQuery("SELECT id_portata, descri FROM piatti_portate");
		}
		return portata_cb;
	}

	/**
	 * This method initializes ita_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getIta_tf() {
		if (ita_tf == null) {
			ita_tf = new JTextField();
			// The only text field that the save button requires to be non-empty.
			ita_tf.setBounds(new Rectangle(301, 180, 190, 25));
		}
		return ita_tf;
	}

	/**
	 * This method initializes ted_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTed_tf() {
		if (ted_tf == null) {
			ted_tf = new JTextField();
			ted_tf.setBounds(new Rectangle(301, 220, 190, 25));
		}
		return ted_tf;
	}

	/**
	 * This method initializes eng_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEng_tf() {
		if (eng_tf == null) {
			eng_tf = new JTextField();
			eng_tf.setBounds(new Rectangle(301, 260, 190, 25));
		}
		return eng_tf;
	}

	/**
	 * This method initializes fra_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getFra_tf() {
		if (fra_tf == null) {
			fra_tf = new JTextField();
			// Placed last on screen although fra precedes eng in the table. savePiatto and
			// getPiatto address the columns by name or index, not by screen position.
			fra_tf.setBounds(new Rectangle(301, 300, 190, 25));
		}
		return fra_tf;
	}

}
