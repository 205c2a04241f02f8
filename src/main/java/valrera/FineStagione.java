/*
 * Runs the end-of-season reset from a small internal window. After the user confirms, it clears
 * the backup folder, deletes rows from nine tables in one transaction, resets two config values
 * and creates a new backup. Each step adds a line to the on-screen list and then has FATTO or NON
 * FATTO appended to it. A failed step does not stop the later ones but turns the final message
 * into the error version.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FineStagione extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * This model is shared by the list, which shows it, and the button listener, which writes the
	 * progress lines into it.
	 */
	private DefaultListModel dlm = new DefaultListModel();
	private JButton jButton = null;
	private JList jList = null;
	private JScrollPane jScrollPane = null;

	public FineStagione() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(400, 300);
		this.setContentPane(getJContentPane());
		this.setTitle("Fine stagione");
		this.setVisible(true);
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		
		// The icon path comes from the menu row whose classe is FineStagione; if getValue returns
		// null, the frame keeps its default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='FineStagione'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With a null layout, the button and scroll pane are placed only by the bounds set in
			// their getters.
			jContentPane.setLayout(null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJScrollPane(), null);
		}
		return jContentPane;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new Rectangle(115, 10, 170, 28));
			jButton.setText("Termina la stagione");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The cleanup runs only when the confirmation dialog returns 0.
					if (MyUtility.MsgBox(1, "Sei sicuro di voler terminare la stagione?\n(tutti i dati relativi a prenotazioni e conti saranno eliminati!)", "Conferma fine stagione") == 0) {
						boolean result = true;
						dlm.removeAllElements();
						dlm.addElement("Inizio puliza applicazione");
						
						// cancellazione files di backup
						dlm.addElement("Cancellazione files di backup...");
						// Each step adds a line ending in "..." and then replaces that last
						// element with itself plus the outcome, so the result shows on the same
						// line.
						if (MyUtility.pulisciCartella(MyApplication.backupPath))
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "FATTO");
						else {
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "NON FATTO");
							result = false;
						}
						
						// cancellazione records dal database
						dlm.addElement("Cancellazione dati dal database...");
						MyUtility.salvaOggi();
						String anno = new GregorianCalendar().get(Calendar.YEAR) + "%";
						String cmd = "";
						cmd += "DELETE FROM charges; ";
						cmd += "DELETE FROM istat; ";
						cmd += "DELETE FROM manual_prices; ";
						cmd += "DELETE FROM schedanotifica; ";
						cmd += "DELETE FROM sto_charges; ";
						cmd += "DELETE FROM sto_document; ";
						cmd += "DELETE FROM sto_reservation; ";
						cmd += "DELETE FROM sto_prices; ";
						cmd += "DELETE FROM reservation; ";
						// All the DELETE statements go in one string to executeTransaction, and a
						// false return is what gets shown as FATTO.
						if (MySqlite.getMySqlite().executeTransaction(cmd) == false)
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "FATTO");
						else {
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "NON FATTO");
							result = false;
						}
						
						// aggiornamento config
						dlm.addElement("Aggiornamento config...");
						MyUtility.setConfigValue("DataUltimoBackUp", "");
						MyUtility.setConfigValue("dataUltimoIstat", "");
						// The in-memory copy in MyApplication is cleared together with the stored
						// config value; this step always reports FATTO.
						MyApplication.dataUltimoIstat = "";
						dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "FATTO");
						
						// creazione nuovo backup
						dlm.addElement("Creazione nuovo backup...");
						// Only the exact return value "GENERATO" counts as a successful backup.
						if (MyBackUp.CheckForBackup().equals("GENERATO"))
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "FATTO");
						else {
							dlm.set(dlm.getSize()-1, dlm.get(dlm.getSize()-1) + "NON FATTO");
							result = false;
						}
						
						// result is false if any earlier step reported NON FATTO.
						if (result) {
							dlm.addElement("Fine Pulizia Applicazione!");
							MyUtility.MsgBox(0, "Pulizia applicazione terminata con successo", "Fine");
						}
						else {
							dlm.addElement("Fine Pulizia Applicazione! (non tutti i punti sono andati a buon fine)");
							MyUtility.MsgBox(0, "Pulizia applicazione terminata con errori", "Fine");
						}
					}
				}
			});
		}
		return jButton;
	}


	private JList getJList() {
		if (jList == null) {
			jList = new JList(dlm);
		}
		return jList;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(10, 45, 370, 210));
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

}
