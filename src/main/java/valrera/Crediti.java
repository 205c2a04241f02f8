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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Crediti extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField2 = null;
	public MyDebug dbg = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JTextArea jTextArea = null;
	private JScrollPane jScrollPane = null;

	/**
	 * This is the default constructor
	 */
	public Crediti() {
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
		this.setTitle(MyUtility.getLanguage("Crediti"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		String icona;
		icona=MyUtility.getValue("icona", "menu", "classe='Crediti'");
		// The frame icon is set only when a value is found for the menu entry. Otherwise the
		// default icon stays.
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes jTableScrollPanel
	 * 
	 * @return MyTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			// Column 0 must stay the id, because the double-click handler reads column 0 of the
			// selected row to load the record.
			jTableScrollPanel = new MyTableScrollPanel("select id as '" + MyUtility.getLanguage("Codice") + "', credit as '" + MyUtility.getLanguage("Credito") + "' from credits",
					jTabbedPane.getWidth() - 4, jTabbedPane.getHeight() - 31);
			jTableScrollPanel.setCampiRicerca("id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("credit",
					MyUtility.getLanguage("Descrizione"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						// getDati puts UPDATE into jTextField2 before the tab switch, so the next
						// save updates this id. Moving to tab 1 does not reset the form, since
						// only tab 0 does.
						getDati("UPDATE", codice);
						jTabbedPane.setSelectedIndex(1);
						// Delete is enabled only after a record has been loaded, and it is
						// disabled again whenever tab 0 is selected.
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

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("CREDITI"));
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
			jLabel1.setBounds(160, 182, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Id Credito") + ":");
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
			jLabel2.setBounds(160, 232, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Testo Credito") + ":");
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
			jTextField.setBounds(305, 182, 190, 25);
			// The id is not editable. It is filled only from a selected row, or left empty for a
			// new credit.
			jTextField.setEditable(false);
		}
		return jTextField;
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
	 * Inserts, updates or deletes a credit in the database
	 * 
	 * @return boolean true if records database updating is OK, false otherwise
	 */
	public boolean saveDati(String op, String id, String testo) {
		// riceve il risultato della query per registrare i dati
		// inviati
		// sulla tabella credits del dB
		String retValue="";
		String cmd="";
		
		// Both the text and the id go through setSqlString before being placed inside quoted SQL
		// literals.
		testo=MyUtility.setSqlString(testo);
		String idSql = MyUtility.setSqlString(id);

		// flag indicante il risultato dell'operazione
		boolean saved = false;
		// se la query è di inserimento ...
		if (op.equals("INSERT")) {
			// ... costruisce il comando sql
			cmd = "insert into credits values (NULL, '" + testo + "')";
		}
		// se la query è di update ...
		if (op.equals("UPDATE")) {
			// ... costruisce il comando sql
			cmd = "update credits set credit='"
					+ testo + "' where id='" + idSql + "'";
		}
		if (op.equals("DELETE")) {
			// ... costruisce il comando sql
			cmd = "delete from credits where id='" + idSql + "'";
		}
		boolean error;
		// execute returns true on failure, so saved is true only when it returns false.
		error = MySqlite.getMySqlite().execute(cmd);

		if (error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		// This needs jLabel3 and jTableScrollPanel to be built already. The table is requeried
		// whether or not the command succeeded.
		jLabel3.setText(retValue);

		// Aggiorna la TableScrollpanel con i dati appena immessi
		jTableScrollPanel.aggiornaQuery("select id as '" + MyUtility.getLanguage("Codice") + "', credit as '" + MyUtility.getLanguage("Credito")
				+ "' from credits");
		return saved;
	}

	public String getDati(String op, String id) {
		// legge il credito dalla tabella credits del dB
		// e ne riempie i campi della maschera
		String retValue="";
		String cmd="";
		
		// The hidden field keeps the current operation, which the save button later passes to
		// saveDati as op.
		jTextField2.setText(op);
		if (op.equals("INSERT")) {
		}
		if (op.equals("UPDATE")) {
			cmd = "select * from credits where id='" + MyUtility.setSqlString(id) + "'";
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("CREDITI"));
		}
		if (op.equals("DELETE")) {
			cmd = "select * from credits where id='" + MyUtility.setSqlString(id) + "'";
		}
		
		if (!cmd.equals("")) {
			TableResult rSet=null;
			rSet=MySqlite.getMySqlite().query(cmd);
			// With no matching row the fields keep their previous values. Field 0 is read as the
			// id and field 1 as the credit text, so this relies on the column order of credits.
			if (MySqlite.getRowsNumber(rSet)>0){
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				jTextArea.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
			}
		}

		// This always returns an empty string.
		return retValue;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		// This hidden field holds the pending operation (INSERT, UPDATE or DELETE). It starts as
		// INSERT and is reset to INSERT on tab 0.
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Viene inserito come default l'operazione di
			// inserimento
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField2.setVisible(false);
		}
		return jTextField2;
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
					boolean valore = true;
					
					// Only the credit text is checked for emptiness. The id may be empty because
					// INSERT ignores it.
					if (jTextArea.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// Il parametro passato è inherente all
						// operazione da eseguire sulla query. Leggi
						// il campo della JTextField2 nè è pieno
						// il comando, altrimenti utilizza il valore
						// di default ("INSERT").
						valore = saveDati(jTextField2.getText(),
								jTextField.getText(), 
								jTextArea.getText());
						if (valore)
							// seleziona la prima linguetta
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
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The frame is hidden before dispose releases it.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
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
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJScrollPane(), null);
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
			// The size must be set before the first tab is added, because getJTableScrollPanel
			// reads it to size the table: 750x500 gives a 746x469 table panel.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(15, 15);
			// Si aggiunge un ChangeListener. Questo è in
			// ascolto sul
			// cambio di linguetta e chiede chi è selezionato.
			// In base
			// all'ordine delle linguette determina quando un
			// tab
			// diventa selezionato
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out
							.println("Tab selezionata: "
									+ jTabbedPane.getSelectedIndex());
					// Returning to the list tab puts the form back into insert mode. Save and
					// delete rely on this: after a successful operation they select tab 0, which
					// clears the fields.
					if (jTabbedPane.getSelectedIndex() == 0) {
						// Nel caso la linguetta selezionata è la
						// prima
						// del tab ricevere tutto viene lasciato
						// vuoto e
						// si ripristina anche il jLable di
						// INSERIMENTO/MODIFICA
						jTextField.setText("");
						jTextArea.setText("");
						jTextField2.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("CREDITI"));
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
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean valore = true;
					
					// The text is checked here too, even though DELETE does not use it. A loaded
					// record with empty text cannot be deleted from this button.
					if (jTextArea.getText().equals("")) {
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						// cancella il credito visualizzato
						valore = saveDati("DELETE", jTextField
								.getText(), jTextArea.getText());
						if (valore)
							// seleziona la prima linguetta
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
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			// The operation field is added here only so that it exists. It stays invisible.
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// These bounds line up with jLabel2 at y 232, under jTextField at x 305 with the same
			// 190 width.
			jScrollPane.setBounds(new Rectangle(305, 232, 190, 100));
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

}  //  @jve:decl-index=0:visual-constraint="71,72"
