/*
 * Shows a small Swing window for the database backup settings: name, period in days, destination
 * address and the date of the last backup. The constructor builds the components, shows the window
 * and fills the fields from the ini file through MyIniManager. On OK, GeneraBackup copies
 * MyApplication.databasePath to a date-suffixed file and writes the settings back to the ini. The
 * static CheckForBackup repeats the same copy without a window, only when MyUtility.calcolaBackup
 * reports that the period has run out, and returns a status string.
 */
package valrera;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//*********************** BackUp DATABASE *********************************
public class MyBackUp extends JFrame {
	
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	/**
	 * The three editable fields hold the database name, the period (the label beside it reads
	 * "giorno / i") and the destination address, stored under the ini keys Nome_Database, Periodo
	 * and Indirizzo.
	 */
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	/**
	 * Holds the directory last chosen through the "<<" button; the address field gets the same
	 * path as text.
	 */
	private File Opened_file;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	/**
	 * Shows the last backup date, read from or written to the DataUltimoBackUp key.
	 */
	private JTextField jTextField3 = null;

	/**
	 * This is the default constructor
	 */
	public MyBackUp() {
		super();
		// Builds and shows the window, then loads the stored settings into it.
		initialize();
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
        // The window is already visible when getBack fills the fields, so the user can briefly see
        // them empty.
        this.setVisible(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Must come after setContentPane, because the text fields are created only by the lazy
		// getters that getJContentPane calls; earlier, getBack would find them null.
		getBack();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built on the first call only; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With no layout manager, each component appears at the size and location its own
			// getter sets.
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
			jLabel.setSize(99, 20);
			jLabel.setText("Nome Database:");
			jLabel.setLocation(29, 50);
			// 4 is SwingConstants.RIGHT, so the label text sits against the field to its right.
			jLabel.setHorizontalAlignment(4);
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
			jLabel1.setSize(115, 20);
			jLabel1.setText("Periodo del BackUp:");
			jLabel1.setLocation(13, 75);
			jLabel1.setHorizontalAlignment(4);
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
			jLabel2.setSize(75, 20);
			jLabel2.setText("Indirizzo:");
			jLabel2.setLocation(53, 100);
			jLabel2.setHorizontalAlignment(4);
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
			jTextField.setSize(153, 20);
			jTextField.setLocation(135, 50);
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
			jTextField1.setSize(68, 20);
			jTextField1.setLocation(135, 75);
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
			jTextField2.setSize(153, 20);
			jTextField2.setLocation(135, 100);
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
			jLabel3.setSize(236, 20);
			jLabel3.setText("Back Up");
			jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel3.setLocation(40, 19);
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
			jLabel4.setBounds(44, 209, 241, 20);
			// Status line for results and warnings; GeneraBackup and getBack replace its text.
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
			jButton.setSize(105, 25);
			jButton.setLocation(53, 172);
			jButton.setText("OK");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Runs the backup and, on success, saves the form to the ini.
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
			jButton1.setSize(105, 25);
			jButton1.setLocation(166, 172);
			jButton1.setText("Annulla");
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes the window without saving anything to the ini.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * Checks the form, copies the database and records the settings, reporting the outcome in
	 * jLabel4 rather than by return value or exception.
	 */
	public void GeneraBackup() {
		System.out.println("Salvataggio config.ini");

		// For example, if the period is empty, the label reads "Attento! Sono presenti campi
		// vuoti" and nothing is copied or saved.
		if (!jTextField.getText().equals("") && !jTextField1.getText().equals("") && !jTextField2.getText().equals("")) {
			// MyUtility.controlloNum decides whether the period text is acceptable; if it rejects
			// the text, neither the copy nor the ini write happens.
			if (MyUtility.controlloNum(jTextField1.getText())) {
				String data = MyUtility.updDataToMeno(MyUtility.Today());
				// The date field changes here, before the copy, so it shows today's date even if
				// the copy then fails; the ini gets the date only on success.
				jTextField3.setText(data);	//Settiamo l'ultimo BackUp a quello odierno
				String command = MyApplication.databasePath;
				// The destination name is MyApplication.backupFile followed by the date string;
				// the address typed in jTextField2 is not part of it.
				String dumpFile = MyApplication.backupFile + data;

				boolean eseguito = false;
				try {
					// An IOException is printed and leaves eseguito false, which leads to the
					// error message below.
					eseguito = MyUtility.copyFile(command, dumpFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// All four keys are written between one openIni and closeIni pair, and only after
				// a successful copy.
				if (eseguito == true) {
					MyIniManager ini = new MyIniManager();
					ini.openIni();
					ini.writeEncodedIni("Nome_Database", jTextField.getText());
					ini.writeEncodedIni("Periodo", jTextField1.getText());
					ini.writeEncodedIni("Indirizzo", jTextField2.getText());
					ini.writeEncodedIni("DataUltimoBackUp", jTextField3.getText());
					ini.closeIni();
					jLabel4.setText("Backup eseguito con successo");
				} else
					jLabel4.setText("Errore nella creazione del backup");
			} else
				jLabel4.setText("Devi inserire solo numeri nel periodo");
		} else
			jLabel4.setText("Attento! Sono presenti campi vuoti");

	}

	//Recuperiamo i dati del BackUp presenti nell'ini
	public void getBack() {
		// Loads the stored settings into the form and warns in the status line if a backup is due.
		MyIniManager ini = new MyIniManager();
		ini.openIni();
		jTextField.setText(ini.readEncodedIni("Nome_Database"));
		jTextField1.setText(ini.readEncodedIni("Periodo"));
		jTextField2.setText(ini.readEncodedIni("Indirizzo"));
		jTextField3.setText(ini.readEncodedIni("DataUltimoBackUp"));
		// A missing date is replaced on screen by today's date; nothing is written to the ini
		// here.
		if (ini.readEncodedIni("DataUltimoBackUp").equals("")){	// Al primo BackUp non c'e' nulla dunque setto la data su oggi
			jTextField3.setText(MyUtility.updDataToMeno(MyUtility.Today()));
		}
		// The check uses the field contents, so it can use the date just filled in above.
		if (MyUtility.calcolaBackup(jTextField3.getText(), jTextField1.getText())){	//Calcoliamo se il BackUp e' scaduto
			jLabel4.setText("Backup scaduto");}
		// The ini stays open until every read has finished.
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
			jButton2.setSize(48, 20);
			jButton2.setLocation(290, 100);
			jButton2.setText("<<");
			jButton2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
		            // The chooser opens in the current working directory and accepts only
		            // directories.
		            JFileChooser file_chooser = new JFileChooser( "." );
		            file_chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		            int answer = file_chooser.showOpenDialog(null);
		            // Cancel leaves both the address field and Opened_file as they were.
		            if ( answer == JFileChooser.CANCEL_OPTION )
		                return;
		            Opened_file = file_chooser.getSelectedFile();
		            // The full path of the chosen directory becomes the address text.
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
			jLabel5.setSize(65, 20);
			jLabel5.setText("giorno / i");
			jLabel5.setLocation(205, 75);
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
			jLabel6.setSize(104, 20);
			jLabel6.setText("Ultimo BackUp:");
			jLabel6.setLocation(24, 125);
			jLabel6.setHorizontalAlignment(4);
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
			jTextField3.setSize(153, 20);
			jTextField3.setLocation(135, 125);
			// Read-only, so only the code sets the last backup date.
			jTextField3.setEditable(false);
			jTextField3.setText("");
		}
		return jTextField3;
	}
	
	
	
	
	/***************************************************************************************************************/
	/******************************* SERVE PER IL BACKUP AUTOMATICO ***************************************************/
	/**
	 * return GENERATO - GIAFATTO - ERRORE
	 * Ritona GENERATO se il backup è stato fatto in quella sessione, GIAFATTO se posizionandosi nella giornata è stato già fatto, ERRORE se non è stato fatto.
	 */
	public static String CheckForBackup(){
		// Does the automatic backup from the ini settings alone, without a window, and logs each
		// step through MyUtility.writeLog.
		MyIniManager ini = new MyIniManager();
		MyUtility util = new MyUtility();
		// Stays ERRORE unless one of the two branches below replaces it.
		String eseguito="ERRORE";
		boolean operazione=false;
		ini.openIni();
		String nomedatabase = ini.readEncodedIni("Nome_Database");
		String periodo = ini.readEncodedIni("Periodo");
		String indirizzo = ini.readEncodedIni("Indirizzo");
		String ultimobackup = ini.readEncodedIni("DataUltimoBackUp");
		util.writeLog("[ INIZIO: CheckForBackup");
		util.writeLog("ULTIMO BACKUP -> "+ultimobackup);
		// If the name, period or address is empty, a message box reports that backup is not
		// configured and ERRORE is returned.
		if (!nomedatabase.equals("") && !periodo.equals("") && !indirizzo.equals("")){
			util.writeLog("DATI BACKUP: "+nomedatabase+" - "+periodo+" - "+indirizzo);
			// Copies only when calcolaBackup reports the last date plus the period as expired;
			// otherwise GIAFATTO is returned with no copy.
			if (MyUtility.calcolaBackup(ultimobackup, periodo)){	//Calcoliamo se il BackUp e' scaduto
			String data = MyUtility.updDataToMeno(MyUtility.Today());
			String command = MyApplication.databasePath;
			// Same source and date-suffixed target as GeneraBackup.
			String dumpFile = MyApplication.backupFile + data;

			try {
				// The "BACKUP OK" line is logged whenever copyFile returns without an exception;
				// its boolean result is checked next.
				operazione = MyUtility.copyFile(command, dumpFile);
				util.writeLog("BACKUP OK: "+data+" - "+command+" - "+dumpFile);
			} catch (IOException e) {
				util.writeLog("BACKUP NOK: "+data+" - "+command+" - "+dumpFile);
				e.printStackTrace();
			}

			if (operazione==true) {
				// Only DataUltimoBackUp is updated here; the other three keys keep their stored
				// values.
				ini.writeEncodedIni("DataUltimoBackUp", data);
				util.writeLog("Backup eseguito con successo");
				eseguito="GENERATO";
			} else{
				util.writeLog("Errore nella creazione del backup");
				eseguito="ERRORE";
			}
			}else{
				// The backup is not due yet, so nothing is copied and the ini is left as it is.
				util.writeLog("BACKUP GIORNALIERO GIA' FATTO");
				eseguito="GIAFATTO";
			}
		}else MyUtility.MsgBox(0, MyUtility.getLanguage("Backup non configurato"),MyUtility.getLanguage("Backup"));
		// Reached in every branch, so the ini is closed before the status string is returned.
		ini.closeIni();
		util.writeLog("FINE: CheckForBackup ]");
		return eseguito;
	}

	/***************************************************************************************************************/
	/******************************* SERVE PER IL BACKUP AUTOMATIC0 ***************************************************/

	
}  //  @jve:decl-index=0:visual-constraint="10,10"
