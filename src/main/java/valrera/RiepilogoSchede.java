/*
 * Shows the notification cards whose check-in date equals the date picked at the top of the frame,
 * and prints them. updateSchede runs once during initialize and again whenever the picker fires
 * with a non-null date. Each run queries SQLite through MySqlite and installs a fresh table model.
 * The print button collects card numbers from column 0, taking the selected rows or every row when
 * none is selected. It passes them, with the year of the picked date, to StampaSchedaNotifica.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

public class RiepilogoSchede extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel = null;
	private JXDatePicker dateDp = null;
	private JButton jButton = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;

	/**
	 * This is the default constructor
	 */
	public RiepilogoSchede() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
	      this.setResizable(true);
	      this.setClosable(true);
	      this.setTitle("Stampa Schede Notificazione");
	      this.setContentPane(getJPanel());
	      this.setSize(new Dimension(800, 600));
	      this.setIconifiable(true);
	      this.setMaximizable(true);
	      // Must follow setContentPane(getJPanel()), because that call creates dateDp and jTable,
	      // and updateSchede reads both.
	      updateSchede();
	      this.setVisible(true);
	}
	// prints the selected cards, or all of them when none is selected
	private ActionListener printAl = new ActionListener(){

		// Stops with a warning when the picker has been cleared, because the year below is taken
		// from its date.
		public void actionPerformed(ActionEvent e) {
			if (dateDp.getDate() == null) {
				MyUtility.MsgBox(JOptionPane.OK_OPTION, "Selezionare una data", "Attenzione");
				return;
			}
			// Only the four-digit year of the picked date goes to the printer.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			String anno = sdf.format(dateDp.getDate());
			if (jTable.getRowCount()>0){
				int[] rows = jTable.getSelectedRows();
				if (rows.length>0){
					String[] ids = new String[rows.length];
					for(int r=0;r<rows.length;r++){
						// Column 0 is "Num. Scheda", the card number.
						ids[r]=jTable.getModel().getValueAt(rows[r], 0).toString();
					}
					printSchede(ids,anno);
				}else{
					String[] ids = new String[jTable.getRowCount()];
					for(int r=0;r<jTable.getRowCount();r++){
						ids[r]=jTable.getModel().getValueAt(r, 0).toString();
					}
					printSchede(ids,anno);
				}
			} else {
				MyUtility.MsgBox(JOptionPane.OK_OPTION, "Nessuna Scheda da Stampare", "Attenzione");
			}
			
		}
	};

	public void updateSchede(){
		// check_in is compared as text with the date formatted as yyyy/MM/dd. Replacing "/" with
		// "-" lets strftime parse the stored value for display.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String data = sdf.format(dateDp.getDate());
		// The subquery counts the rows per card number on that check-in date, giving the number of
		// people. The outer query keeps only rows with progr = 1 and sorts by that count, smallest
		// first.
		String sql="SELECT s.nr as 'Num. Scheda', p.tot as 'Num Persone', "+
                   "strftime('%d/%m/%Y', replace(check_in,'/','-')) as 'Arrivo', "+
		           "strftime('%d/%m/%Y', replace(check_out,'/','-')) as 'Partenza', "+
		           "sname || ' ' || name as 'Cliente' FROM schedanotifica s "+
		           "LEFT JOIN (SELECT nr, count(*) as tot FROM schedanotifica "+
		           "WHERE check_in = '"+data+"' "+
		           "GROUP BY nr ) p ON s.nr = p.nr "+
		           "WHERE progr = 1 AND check_in = '"+data+"' "+
		           "ORDER BY p.tot ASC ";
		// A new model replaces the old one on each refresh, so any previous selection is dropped.
		valrera.MyTableModel tm = new valrera.MyTableModel();
     	TableResult rSet = MySqlite.getMySqlite().query(sql);
     	tm.setDataVector(MySqlite.toVector(rSet), MySqlite.getColumnNames(rSet));
		jTable.setModel(tm);
	}


	private void printSchede(String[] schede, String anno){
		// A new printer object is created for every print request.
		StampaSchedaNotifica stampa = new StampaSchedaNotifica();
		stampa.stampaElencoSchede(schede, anno);
		
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel1(), BorderLayout.NORTH);
			jPanel.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJPanel2(), BorderLayout.WEST);
			jPanel1.add(getJPanel3(), BorderLayout.EAST);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jLabel = new JLabel();
			jLabel.setText("Data Arrivo:");
			jPanel2 = new JPanel();
			jPanel2.setLayout(new FlowLayout());
			jPanel2.add(jLabel, null);
			jPanel2.add(getDateDp(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new FlowLayout());
			jPanel3.add(getJButton(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes dateDp	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getDateDp() {
		if (dateDp == null) {
			// Starts at today, so the refresh during initialize has a date. The listener ignores a
			// cleared picker.
			dateDp = new JXDatePicker(new Date());
			dateDp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					if (dateDp.getDate() != null) updateSchede();
				}
			});
		}
		return dateDp;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setPreferredSize(new Dimension(50,30));
			// The icon path is resolved relative to the working directory.
			jButton.setIcon(new ImageIcon("images/stampa.png"));
			jButton.addActionListener(printAl);
		}
		return jButton;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		return jTable;
	}

}
