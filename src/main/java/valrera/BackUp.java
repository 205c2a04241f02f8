/*
 * Lets the user set up and run a backup of an SQLite database file, keeping the settings in an INI
 * file under the keys Nome_Database, Periodo, Indirizzo and DataUltimoBackUp. Building the frame
 * lays out a fixed-position form and shows it; getBack then fills the fields from the INI file and
 * flags an overdue backup. OK runs GeneraBackup, which checks the fields, dumps the database
 * through the sqlite command-line tool into a dated .bak file and writes the settings back only on
 * success. CheckForBackup is a static entry point that works from the INI settings alone and
 * copies the database file once the backup period has passed.
 */
package valrera;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window for the backup settings of the database.
 */
public class BackUp extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JTextField jTextField3 = null;

	/**
	 * This is the default constructor
	 */
	public BackUp() {
		// initialize shows the frame and only then loads the saved settings, so the form is
		// visible before its fields are filled.
		this.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(358, 292);
		this.setContentPane(getJContentPane());
		this.setTitle("Impostazioni BackUp");
		this.setVisible(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		// Must come after setContentPane, because getBack writes into text fields that exist only
		// once the content pane is built.
		getBack();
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
			jContentPane.add(getJLabel(), null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJLabel2(), null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJTextField1(), null);
			jContentPane.add(getJTextField2(), null);
			jContentPane.add(getJLabel3(), null);
			jContentPane.add(getJLabel4(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton1(), null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(getJLabel5(), null);
			jContentPane.add(getJLabel6(), null);
			jContentPane.add(getJTextField3(), null);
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
			jLabel.setBounds(20, 50, 115, 20);
			jLabel.setText("Nome Database:");
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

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
			jLabel1.setBounds(20, 75, 115, 20);
			jLabel1.setText("Periodo del BackUp:");
			jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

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
			jLabel2.setBounds(20, 100, 115, 20);
			jLabel2.setText("Indirizzo:");
			jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
			jTextField.setBounds(140, 50, 185, 20);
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
			jTextField1.setBounds(140, 75, 130, 20);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(140, 100, 137, 20);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(40, 19, 270, 20);
			jLabel3.setText("Back Up");
			jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(40, 210, 270, 20);
			// Status line for check and backup messages; GeneraBackup and getBack overwrite its
			// text.
			jLabel4.setText(MyUtility.getLanguage(""));
			jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(55, 172, 105, 25);
			jButton.setText("OK");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					GeneraBackup();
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
			jButton1.setBounds(180, 172, 105, 25);
			jButton1.setText("Annulla");

			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * Runs a manual backup. All three settings must be filled and the period must pass
	 * MyUtility.controlloNum; otherwise only a message is set in jLabel4 and nothing is run or
	 * saved.
	 */
	public void GeneraBackup() {
		System.out.println("Salvataggio config.ini");
		if (jTextField.getText().equals("") || jTextField1.getText().equals("") || jTextField2.getText().equals("")) {
			jLabel4.setText("Attento! Sono presenti campi vuoti");
		} else {
			boolean controllo = MyUtility.controlloNum(jTextField1.getText());
			if (controllo) {
				// The new backup date goes into the read-only last-backup field before the dump
				// runs, so the field shows it even when the dump fails, while the INI file keeps
				// the old date in that case.
				String data = MyUtility.updDataToMeno(MyUtility.Today());
				jTextField3.setText(data);

				// The sqlite executable and the database are both taken from the Indirizzo folder
				// under user.dir and MyApplication.applicationPath; with Indirizzo db and name
				// x.db this gives <dir>/db/sqlite <dir>/db/x.db .dump, where <dir> is user.dir
				// joined with the application path.
				String command = System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+ jTextField2.getText() + File.separator + "sqlite "+System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+ jTextField2.getText()+ File.separator + jTextField.getText() + " .dump";
				// The dump file sits in the dump folder under the application path and is named
				// database name plus date plus .bak, so two runs with the same date string give
				// the same file name.
				String dumpFile = ""+System.getProperty("user.dir")+File.separator+MyApplication.applicationPath+File.separator+"dump"+File.separator + jTextField.getText() + "" + data + ".bak";
				MyUtility util = new MyUtility();
				boolean eseguito = util.ExecuteDos(command, dumpFile);
				if (eseguito) {
					// Settings are saved only after ExecuteDos reports success; openIni and
					// closeIni bracket the four writes.
					MyIniManager ini = new MyIniManager();
					ini.openIni();
					ini.writeEncodedIni("Nome_Database", jTextField.getText());
					ini.writeEncodedIni("Periodo", jTextField1.getText());
					ini.writeEncodedIni("Indirizzo", jTextField2.getText());
					ini.writeEncodedIni("DataUltimoBackUp", jTextField3.getText());
					ini.closeIni();
					jLabel4.setText(MyUtility.getLanguage("Backup eseguito con successo"));
				} else {
					jLabel4.setText(MyUtility.getLanguage("Errore nella creazione del backup"));
				}
			} else {
				jLabel4.setText("Devi inserire solo numeri nel periodo");
			}
		}
	}

	/**
	 * Fills the form from the INI file. An empty last-backup date is replaced only in the field,
	 * with MyUtility.getData of salvaOggi, and is not written back.
	 */
	public void getBack() {
		MyIniManager ini = new MyIniManager();
		ini.openIni();
		jTextField.setText(ini.readEncodedIni("Nome_Database"));
		jTextField1.setText(ini.readEncodedIni("Periodo"));
		jTextField2.setText(ini.readEncodedIni("Indirizzo"));
		jTextField3.setText(ini.readEncodedIni("DataUltimoBackUp"));

		if (ini.readEncodedIni("DataUltimoBackUp").equals("")) {
			jTextField3.setText(MyUtility.getData(MyUtility.salvaOggi()));
		}

		// When calcolaBackup reports that the period has run out since the shown last-backup date,
		// the status line warns that the backup is overdue; otherwise jLabel4 keeps its earlier
		// text.
		if (MyUtility.calcolaBackup(jTextField3.getText(), jTextField1.getText())) {
			jLabel4.setText(MyUtility.getLanguage("Backup scaduto"));
		}
		ini.closeIni();
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(277, 100, 48, 20);
			jButton2.setText("<<");
			// Created disabled, so the directory chooser opens only if other code enables the
			// button.
			jButton2.setEnabled(false);
			jButton2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser file_chooser = new JFileChooser(".");
					file_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					int answer = file_chooser.showOpenDialog(null);
					// Any answer other than cancel copies the chosen directory's path into the
					// Indirizzo field.
					if (answer == JFileChooser.CANCEL_OPTION)
						return; // Se l'utente preme sul bottone cancel, esce!
					jTextField2.setText(file_chooser.getSelectedFile().toString());
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(270, 75, 55, 20);
			jLabel5.setText("giorno / i");
			jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(20, 125, 115, 20);
			jLabel6.setText("Ultimo BackUp:");
			jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jTextField3
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(140, 125, 185, 20);
			// Read-only, so the last-backup date changes only through getBack and GeneraBackup.
			jTextField3.setEditable(false);
			jTextField3.setText("");
		}
		return jTextField3;
	}

	/**
	 * Checks for and runs the periodic backup without the window. It returns true only when the
	 * copy ran and ExecuteDos reported success, and false when the settings are incomplete, the
	 * period has not passed or the copy failed.
	 */
	public static boolean CheckForBackup() {
		MyIniManager ini = new MyIniManager();
		MyUtility util = new MyUtility();
		ini.openIni();
		String nomedatabase = ini.readEncodedIni("Nome_Database");
		String periodo = ini.readEncodedIni("Periodo");
		String indirizzo = ini.readEncodedIni("Indirizzo");
		String ultimobackup = ini.readEncodedIni("DataUltimoBackUp");

		util.writeLog("[ INIZIO: CheckForBackup");
		util.writeLog("ULTIMO BACKUP -> " + ultimobackup);

		boolean eseguito = false; // il backup non è stato eseguito

		// Any missing setting shows a message box and skips the backup; the INI file is still
		// closed at the end.
		if (nomedatabase.equals("") || periodo.equals("") || indirizzo.equals("")) {
			MyUtility.MsgBox(0, MyUtility.getLanguage("Backup non configurato"), MyUtility.getLanguage("Backup"));
		} else {
			util.writeLog("DATI BACKUP: " + nomedatabase + " - " + periodo + " - " + indirizzo);

			// With no recorded last backup, the date from MyUtility.Today is used as the reference
			// for the period check.
			if (ultimobackup.equals("")) {
				ultimobackup = MyUtility.Today();
			}

			if (MyUtility.calcolaBackup(ultimobackup, periodo)) { // solo se è passato il periodo dall'ultimo backup

				String data = MyUtility.updDataToMeno(MyUtility.Today());

				// Unlike GeneraBackup, this path has no application-path segment and ends in .sql;
				// the source is Indirizzo as stored, joined to the name with a backslash for the
				// Windows copy command.
				String dumpFile = "" + System.getProperty("user.dir")+File.separator + "dump" + File.separator + nomedatabase + "" + data + ".sql";

				String command = "copy " + indirizzo + "\\" + nomedatabase + " " + dumpFile;

				util.writeLog("DATI BACKUP: " + data + " - " + command + " - " + dumpFile);

				eseguito = util.ExecuteDos(command, dumpFile);
								
				if (eseguito) {
					// The date is recorded only on success, so after a failed copy the next check
					// still compares against the old date.
					ini.writeEncodedIni("DataUltimoBackUp", data);
					util.writeLog(MyUtility.getLanguage("Backup eseguito con successo"));
				} else {
					util.writeLog(MyUtility.getLanguage("Errore nella creazione del backup"));
				}
			} else {
				util.writeLog("BACKUP GIORNALIERO GIA' FATTO");
			}
		}
		ini.closeIni();
		util.writeLog("FINE: CheckForBackup ]");
		return eseguito;
	}
}
