/*
 * Builds a fixed-layout Swing form that edits one newsletter row together with its recipient rows
 * in utenti_newsletter. newDati or getDati fills the form, and both end in AggiornaTabelle, which
 * reloads the customer table, the group combo and the recipient model mtb2 for the code shown in
 * the Codice field. The add buttons put rows into mtb2 with an empty ID, and Rimuovi drops rows
 * from it; nothing reaches the database until Salva. Salva passes the form contents to saveDati,
 * which builds one SQL script and runs it as a transaction. The hidden mode field picks insert or
 * update, and turns to UPDATE after a successful save, so a second Salva updates the same
 * newsletter.
 */
package newsletter;

import valrera.MyApplication;
import valrera.MySqlite;
import valrera.MyTableModel;
import valrera.MyUtility;
import valrera.TableResult;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Internal frame to create or edit one newsletter: description, subject, text (a local image is
 * inserted as an img tag, which Mailer inlines), attachments (copied to PATH/tmp/news_code, where
 * Mailer reads them) and recipients. Recipients are customers' e-mails or the active members of a
 * send group; each becomes one utenti_newsletter row 'DA INVIARE' when the newsletter is saved.
 */
public class NewsletterManager extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	/**
	 * Column 3 of this result is the e-mail that Aggiungi clienti reads by position, so the column
	 * order here must stay in step with getJButton5.
	 */
	private static final String QUERY_CLIENTI = "select idcustomer as 'Codice', sname as 'Cognome', name as 'Nome', email as 'Email' from customer where email<>'' order by sname, name";
	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	private JScrollPane jScrollPane = null;
	private JTextArea jTextArea = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JButton jButton5 = null;
	private JButton jButton6 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private JScrollPane jScrollPane2 = null;
	private JTable jTable2 = null;
	private JComboBox jComboBox = null;
	/**
	 * Shared by the recipient table, the add and remove buttons and saveDati. Column 0 holds the
	 * utenti_newsletter code for rows loaded from the database and an empty string for rows added
	 * since the last reload, and saveDati uses exactly this to tell new rows from kept ones.
	 */
	private MyTableModel mtb2 = new MyTableModel();

	/**
	 * This is the default constructor
	 */
	public NewsletterManager() {
		super();
		// All widgets exist once this returns, which newDati and getDati rely on; neither is
		// called here, so the tables stay unloaded and the Codice field empty until one of them
		// runs.
		initialize();
	}

	private void initialize() {
		this.setSize(800, 600);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("Newsletter");
		this.setVisible(true);
		this.setClosable(true);
		this.setIconifiable(true);
		// The icon path is read from the menu row of class DesktopNewsletter; when getValue
		// returns null the default frame icon is kept.
		String icona = MyUtility.getValue("icona", "menu", "classe='DesktopNewsletter'");
		if (icona != null) this.setFrameIcon(new ImageIcon(icona));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(10, 60, 90, 25));
			jLabel1.setText("Codice:");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(10, 90, 90, 25));
			jLabel2.setText("Descrizione:");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(10, 120, 90, 25));
			jLabel3.setText("Oggetto:");
			jLabel5 = new JLabel();
			jLabel5.setBounds(new Rectangle(10, 150, 90, 25));
			jLabel5.setText("Testo:");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(10, 465, 90, 25));
			jLabel6.setText("Allegati:");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(400, 60, 380, 25));
			jLabel7.setText("Clienti con e-mail:");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(400, 305, 380, 25));
			jLabel8.setText("Destinatari:");
			jLabel4 = new JLabel();
			// jLabel4 is the status line: validation, attach and save messages are written here,
			// and newDati and getDati clear it.
			jLabel4.setBounds(new Rectangle(10, 535, 770, 23));
			jLabel4.setText("");
			jLabel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jContentPane = new JPanel();
			// Absolute layout: every child carries its own bounds, so moving a widget means
			// editing its Rectangle, and the coordinates are sized for the 800x600 frame set in
			// initialize.
			jContentPane.setLayout(null);
			// The header panel also creates the mode title label and the hidden mode field that
			// newDati, getDati, saveDati and the Salva handler read.
			jContentPane.add(getJPanel1(), null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(jLabel3, null);
			jContentPane.add(jLabel5, null);
			jContentPane.add(jLabel6, null);
			jContentPane.add(jLabel7, null);
			jContentPane.add(jLabel8, null);
			jContentPane.add(jLabel4, null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJTextField1(), null);
			jContentPane.add(getJTextField2(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJButton3(), null);
			jContentPane.add(getJTextField4(), null);
			jContentPane.add(getJButton4(), null);
			jContentPane.add(getJScrollPane1(), null);
			jContentPane.add(getJButton5(), null);
			jContentPane.add(getJComboBox(), null);
			jContentPane.add(getJButton6(), null);
			jContentPane.add(getJScrollPane2(), null);
			jContentPane.add(getJButton2(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel = new JLabel();
			jLabel.setBounds(11, 8, 450, 25);
			jLabel.setText("INSERIMENTO");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(10, 10, 770, 40);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(jLabel, null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJTextField3(), null);
		}
		return jPanel1;
	}

	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(100, 60, 60, 25));
			// Not editable because this code is the key saveDati writes, the filter
			// AggiornaTabelle loads recipients with and the suffix of the folder allega copies
			// attachments into.
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new Rectangle(100, 90, 285, 25));
		}
		return jTextField1;
	}

	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(100, 120, 285, 25));
		}
		return jTextField2;
	}

	/**
	 * Hidden mode field: INSERT or UPDATE, set by newDati and getDati.
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			// Starts as INSERT; saveDati treats any value other than INSERT as an update.
			jTextField3.setText("INSERT");
			jTextField3.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField3.setVisible(false);
		}
		return jTextField3;
	}

	/**
	 * Attachment names, separated by spaces, as stored in newtallegati.
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(new Rectangle(100, 465, 215, 25));
		}
		return jTextField4;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(10, 175, 375, 250));
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setLineWrap(true);
			jTextArea.setWrapStyleWord(true);
		}
		return jTextArea;
	}

	/**
	 * Salva: the description, the subject and the text are required.
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only description, subject and text are checked, and only for being exactly
					// empty: a text of only spaces passes, and both the attachments and the
					// recipient list may be empty.
					if (jTextField1.getText().equals("") || jTextField2.getText().equals("") || jTextArea.getText().equals(""))
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else
						saveDati(jTextField3.getText(), jTextField.getText(), jTextField1.getText(), jTextField2.getText(), jTextArea.getText(), jTextField4.getText());
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Unsaved changes are dropped without a prompt.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * Rimuovi: takes the selected rows out of the recipients.
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(new Rectangle(400, 500, 160, 25));
			jButton2.setText("Rimuovi destinatari");
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int[] righe = jTable2.getSelectedRows();
					// Rows are removed from the highest selected index down, because each
					// removeRow shifts the later rows up: with rows 1 and 3 selected, removing 1
					// first would move the original row 3 to index 2. Only the model changes here;
					// saveDati later deletes these recipients because their IDs no longer appear
					// in its kept list.
					for (int i = righe.length - 1; i >= 0; i--)
						mtb2.removeRow(righe[i]);
				}
			});
		}
		return jButton2;
	}

	/**
	 * Immagine: inserts an img tag with the chosen local file at the caret.
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(new Rectangle(10, 430, 120, 25));
			jButton3.setText("Immagine");
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser file_chooser = new JFileChooser();
					file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					if (file_chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
						return;
					// The absolute path on this machine is written into the text; the image file
					// itself is not copied anywhere by this handler.
					jTextArea.insert("<img src=\"" + file_chooser.getSelectedFile().getAbsolutePath() + "\">", jTextArea.getCaretPosition());
				}
			});
		}
		return jButton3;
	}

	/**
	 * Allega: copies the chosen file to PATH/tmp/news_code, the folder Mailer reads, and adds its
	 * name to the attachments.
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new Rectangle(320, 465, 65, 25));
			jButton4.setText("<<");
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser file_chooser = new JFileChooser();
					file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					if (file_chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
						return;
					allega(file_chooser.getSelectedFile());
				}
			});
		}
		return jButton4;
	}

	/**
	 * Aggiungi clienti: adds the e-mails of the selected customers to the recipients.
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(new Rectangle(400, 240, 160, 25));
			jButton5.setText("Aggiungi clienti");
			jButton5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int[] righe = jTable1.getSelectedRows();
					for (int i = 0; i < righe.length; i++)
						aggiungiDestinatario(jTable1.getValueAt(righe[i], 3).toString());
				}
			});
		}
		return jButton5;
	}

	/**
	 * Aggiungi gruppo: adds the e-mails of the active members of the chosen group.
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setBounds(new Rectangle(620, 275, 160, 25));
			jButton6.setText("Aggiungi gruppo");
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (jComboBox.getSelectedItem() == null)
						return;
					// Group items read as code then name, so the text before the first space is
					// the group code, which goes unquoted into the query as a number.
					String gruppo = jComboBox.getSelectedItem().toString().split(" ")[0];
					// Only members in state ATTIVO whose customer has a non-empty e-mail are read,
					// in surname and name order.
					String[][] email = MyUtility.ExecuteToVector("select c.email from gruppi_clienti g, customer c where g.grcncliente=c.idcustomer and g.grcngruppo=" + gruppo + " and g.grccstato='ATTIVO' and c.email<>'' order by c.sname, c.name");
					for (int i = 0; i < email.length; i++)
						aggiungiDestinatario(email[i][0]);
				}
			});
		}
		return jButton6;
	}

	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(new Rectangle(400, 85, 380, 150));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable();
		}
		return jTable1;
	}

	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setBounds(new Rectangle(400, 330, 380, 165));
			jScrollPane2.setViewportView(getJTable2());
		}
		return jScrollPane2;
	}

	/**
	 * Recipients: ID (utenti_newsletter code, empty until saved), TO and STATO.
	 */
	private JTable getJTable2() {
		if (jTable2 == null) {
			jTable2 = new JTable();
			// The table stays bound to mtb2 for its whole life; AggiornaTabelle replaces the data
			// through setDataVector instead of setting a new model.
			jTable2.setModel(mtb2);
		}
		return jTable2;
	}

	/**
	 * Send groups, as "code name".
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(new Rectangle(400, 275, 215, 25));
		}
		return jComboBox;
	}

	/**
	 * Blank form for a new newsletter; its code is the next free one.
	 */
	public void newDati() {
		jTextField3.setText("INSERT");
		jLabel.setText("INSERIMENTO");
		// This code is reused afterwards by allega for the attachment folder and by saveDati as
		// the newsletter key.
		jTextField.setText(MyUtility.getCodice("newncodice", "newsletter"));
		jTextField1.setText("");
		jTextField2.setText("");
		jTextArea.setText("");
		jTextField4.setText("");
		jLabel4.setText("");
		// For a fresh code this normally loads an empty recipient list while still refreshing
		// customers and groups.
		AggiornaTabelle();
	}

	/**
	 * Loads newsletter codice and its recipients into the form.
	 */
	public void getDati(String codice) {
		// The mode becomes UPDATE even when no row matches codice; the fields then keep their
		// previous values, and the recipients load for whatever code the Codice field still holds.
		jTextField3.setText("UPDATE");
		jLabel.setText("MODIFICA");
		jLabel4.setText("");
		TableResult rSet = MySqlite.getMySqlite().query("select newncodice, newcdescrizione, newcoggetto, newccontenuto, newtallegati from newsletter where newncodice=" + codice);
		if (MySqlite.getRowsNumber(rSet) > 0) {
			jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
			jTextField1.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
			jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
			jTextArea.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
			jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
		}
		// The result is cleared only after all five fields have been copied out of it.
		rSet.clear();
		AggiornaTabelle();
	}

	/**
	 * Reloads customers, groups and the saved recipients of the newsletter in the form.
	 */
	private void AggiornaTabelle() {
		// The returned table is stored back into jTable1, which Aggiungi clienti reads its
		// selection and e-mail column from.
		jTable1 = MyUtility.GetDataFromTable(QUERY_CLIENTI, jTable1);
		MyUtility.loadComboBox("select grpncodice, grpcnome from gruppi_newsletter order by grpcnome", jComboBox);
		// Every loaded row carries its saved code in ID. Because setDataVector replaces all rows,
		// a reload discards any unsaved additions and removals.
		String[][] value = MyUtility.ExecuteToVector("select unsncodice, unscriferimento, unscstato from utenti_newsletter where unsnnewsletter=" + jTextField.getText() + " order by unsncodice");
		mtb2.setDataVector(value, new String[] { "ID", "TO", "STATO" });
	}

	/**
	 * Adds an address to the recipients, unless it is already there.
	 */
	private void aggiungiDestinatario(String email) {
		for (int i = 0; i < mtb2.getRowCount(); i++)
			if (mtb2.getValueAt(i, 1).toString().equals(email))
				return;
		// The empty ID marks the row as new for saveDati, and the state matches the one saveDati
		// inserts.
		mtb2.addRow(new Object[] { "", email, "DA INVIARE" });
	}

	/**
	 * Copies file to PATH/tmp/news_code and adds its name (spaces become _) to the attachments.
	 */
	private void allega(File file) {
		// Spaces become underscores because the attachment field separates names by spaces: a file
		// named my file.pdf is stored and listed as my_file.pdf.
		String nome = file.getName().replace(' ', '_');
		// For code 12 the folder is the working directory, then applicationPath, then tmp/news_12,
		// so attachments of different newsletters never share a folder.
		File cartella = new File(System.getProperty("user.dir") + File.separator + MyApplication.applicationPath + File.separator + "tmp" + File.separator + "news_" + jTextField.getText());
		// Creates any missing parent folders; an existing folder is left as it is.
		cartella.mkdirs();
		try {
			// On success the name is appended after one space and the result trimmed, so an empty
			// field plus a.pdf gives a.pdf, then adding b.pdf gives a.pdf b.pdf; picking the same
			// file twice lists its name twice.
			if (MyUtility.copyFile(file.getAbsolutePath(), cartella + File.separator + nome))
				jTextField4.setText((jTextField4.getText().trim() + " " + nome).trim());
			else
				jLabel4.setText(MyUtility.getLanguage("Operazione NON eseguita"));
		} catch (IOException e) {
			e.printStackTrace();
			jLabel4.setText(MyUtility.getLanguage("Operazione NON eseguita"));
		}
	}

	/**
	 * Writes the newsletter ('DA INVIARE', generated today) and its recipients in one transaction:
	 * recipients taken out of the list are deleted, new ones are inserted 'DA INVIARE', the others
	 * keep their state.
	 */
	public boolean saveDati(String op, String id, String descrizione, String oggetto, String testo, String allegati) {
		String cmd = "";
		// Seeding with 0 keeps the NOT IN list from being empty: kept IDs 5 and 7 give 0,5,7, and
		// with no kept rows the list is just 0, so every recipient of this newsletter is deleted.
		String tenuti = "0";
		// The next free code is read once and raised in memory for each new row: with 40 free and
		// three new recipients they get 40, 41 and 42.
		long codice = Long.parseLong(MyUtility.getCodice("unsncodice", "utenti_newsletter"));
		// Only an insert sets the generation date to today, an empty send date and the DA INVIARE
		// result; an update leaves those three columns as they are.
		if (op.equals("INSERT"))
			cmd = "insert into newsletter (newncodice, newcdescrizione, newdgenerazione, newdinvio, newcesito, newcoggetto, newccontenuto, newtallegati) values (" + id + ", '"
					+ MyUtility.setSqlString(descrizione) + "', '" + MyUtility.salvaOggi() + "', '', 'DA INVIARE', '" + MyUtility.setSqlString(oggetto) + "', '"
					+ MyUtility.setSqlString(testo) + "', '" + MyUtility.setSqlString(allegati.trim()) + "');";
		else
			cmd = "update newsletter set newcdescrizione='" + MyUtility.setSqlString(descrizione) + "', newcoggetto='" + MyUtility.setSqlString(oggetto) + "', newccontenuto='"
					+ MyUtility.setSqlString(testo) + "', newtallegati='" + MyUtility.setSqlString(allegati.trim()) + "' where newncodice=" + id + ";";
		for (int i = 0; i < mtb2.getRowCount(); i++) {
			if (!mtb2.getValueAt(i, 0).toString().equals(""))
				tenuti += "," + mtb2.getValueAt(i, 0);
		}
		String nuovi = "";
		for (int i = 0; i < mtb2.getRowCount(); i++) {
			if (mtb2.getValueAt(i, 0).toString().equals("")) {
				nuovi += "insert into utenti_newsletter (unsncodice, unsnnewsletter, unsctipoinvio, unscriferimento, unscstato, unscinvio, unscesito) values (" + codice + ", " + id
						+ ", 'EMAIL', '" + MyUtility.setSqlString(mtb2.getValueAt(i, 1).toString()) + "', 'DA INVIARE', '', '');";
				codice++;
			}
		}
		// The delete must come before the inserts: placed after them, it would remove the new rows
		// too, since their codes are not in the kept list.
		cmd += "delete from utenti_newsletter where unsnnewsletter=" + id + " and unsncodice not in (" + tenuti + ");" + nuovi;
		// The returned flag means failure, so true is handled as an error here.
		boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
		if (error)
			jLabel4.setText(MyUtility.getLanguage("Operazione NON eseguita"));
		else {
			jLabel4.setText(MyUtility.getLanguage("Operazione eseguita con successo"));
			// After a save the mode switches to UPDATE and the reload gives the new rows their
			// codes, so a second Salva updates instead of inserting them again.
			jTextField3.setText("UPDATE");
			jLabel.setText("MODIFICA");
			AggiornaTabelle();
		}
		// Returns true on success, the opposite of the transaction flag.
		return !error;
	}
}
