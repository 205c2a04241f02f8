package valrera;

import date.DateChooser;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Internal frame where the user picks a day, chooses one of three report modes with the radio
 * buttons, loads matching records into two side-by-side tables with the search button, and prints
 * the chosen report. Printing also records the last print date and adds a row to the istat table.
 */
public class StampeOld extends JInternalFrame {
		
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JRadioButton jRadioButton2 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	/**
	 * Model for the left table. The search later swaps jTable for whatever
	 * MyUtility.GetDataFromTable returns, so this model only backs the table until the first
	 * search.
	 */
	private MyTableModel mtb = new MyTableModel();
	/**
	 * Model for the right table, with the same caveat as mtb.
	 */
	private MyTableModel mtb1 = new MyTableModel();
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;

	/**
	 * This is the default constructor
	 */
	public StampeOld() {
		super();
		// Builds and lays out every component before the constructor returns, so the frame is
		// usable as soon as it is constructed.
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
		this.setTitle("ISTAT");
		// The frame marks itself visible during construction, so callers do not need to show it.
		this.setVisible(true);
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE); 
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The icon path comes from the menu table row where classe='Stampe'. When the lookup
		// returns null, the frame keeps its default icon.
		String icona=MyUtility.getValue("icona", "menu", "classe='Stampe'");
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel3 = new JLabel();
			// Shows the last print date held in MyApplication.dataUltimoIstat.
			// aggiornaDataStampaIstat refreshes it after each print.
			jLabel3.setText(MyApplication.dataUltimoIstat);
			jLabel3.setBounds(new Rectangle(349, 58, 82, 18));
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(221, 59, 128, 17));
			jLabel2.setText("Data ultima stampa: ");
			jContentPane = new JPanel();
			// With a null layout, each component is placed by its own setBounds call inside the
			// 800x600 frame.
			jContentPane.setLayout(null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJLabel(), null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJRadioButton(), null);
			jContentPane.add(getJRadioButton1(), null);
			jContentPane.add(getJRadioButton2(), null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(getJButton3(), null);
			jContentPane.add(getJLabel4(), null);
			jContentPane.add(getJLabel5(), null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(jLabel3, null);
			// The group makes the three mode buttons mutually exclusive. Selecting the first one
			// keeps exactly one mode active from the start.
			ButtonGroup bg = new ButtonGroup();
			jContentPane.add(getJScrollPane1(), null);
			bg.add(jRadioButton);
			bg.add(jRadioButton1);
			bg.add(jRadioButton2);
			jRadioButton.setSelected(true);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setModel(mtb);
		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(25, 114, 359, 437);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(29, 44, 100, 25);
			// The field starts at today's date and cannot be typed into. Only the ">>" button
			// changes it.
			jTextField.setText(MyUtility.Today());
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(136, 45, 50, 25);
			jButton.setText(">>");
			jButton.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent e) {
								// The chosen date is written as day/month/year joined by "/". If
								// no date is selected, the field falls back to today. The chooser
								// is closed in both cases, after its values have been read.
								DateChooser date1 = MyUtility.selectDate();
								if (date1.getSelectedDate()!=null)
									jTextField.setText(""+date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
								else 
									jTextField.setText(MyUtility.Today());	
								date1.closeDateChooser();
							}
				
					});
		}
		return jButton;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(19, 22, 174, 58);
			jLabel.setText(" Seleziona il giorno:");
			jLabel.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel.setVerticalAlignment(SwingConstants.TOP);
			jLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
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
			jLabel1.setBounds(196, 22, 300, 58);
			jLabel1.setText(" "+MyUtility.getLanguage("Visualizza:"));
			jLabel1.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel1.setVerticalAlignment(SwingConstants.TOP);
			jLabel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(25, 90, 360, 20);
			jLabel4.setText("ARRIVATI:");
			jLabel4.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel4.setVerticalAlignment(SwingConstants.TOP);
			jLabel4.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(407, 90, 360, 20);
			jLabel5.setText(" "+MyUtility.getLanguage("PARTITI:"));
			jLabel5.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel5.setVerticalAlignment(SwingConstants.TOP);
			jLabel5.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel5;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setBounds(270, 30, 60, 20);
			jRadioButton.setText(MyUtility.getLanguage("C/59"));
		}
		return jRadioButton;
	}

	/**
	 * This method initializes jRadioButton1	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton1() {
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setBounds(341, 30, 60, 20);
			jRadioButton1.setText(MyUtility.getLanguage("C/60"));
		}
		return jRadioButton1;
	}

	/**
	 * This method initializes jRadioButton2	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton2() {
		if (jRadioButton2 == null) {
			jRadioButton2 = new JRadioButton();
			jRadioButton2.setBounds(416, 30, 75, 20);
			jRadioButton2.setText("Registro");
		}
		return jRadioButton2;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(501, 22, 100, 25);
			jButton2.setText(MyUtility.getLanguage("Cerca"));
			jButton2.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							// An empty date field shows an error box and runs no query.
							if (jTextField.getText().equals("")){
								MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguage("Devi selezionare il giorno da verificare"), MyUtility.getLanguage("ATTENZIONE"));
							}else{
								String cmd ="";
								String cmd1="";
								// dalla is the field text converted by MyUtility.getData. This
								// converted form is the one compared against the stored check_in
								// and check_out values.
								String dalla=MyUtility.getData(jTextField.getText());
								// Both the C/59 and C/60 modes use the same pair of queries. The
								// left table gets records whose check_in equals the date, and the
								// right table gets records whose check_out equals it.
								if (jRadioButton.isSelected() || jRadioButton1.isSelected()){
									cmd = "select datascheda as 'Data Scheda', countries_id as 'Nazionalità', s.name||' '||s.sname as 'Cliente', check_in as 'Arrivo', check_out as 'Partenza' from schedanotifica s, customer c where s.idcustomer=c.idcustomer and check_in='"+dalla+"'";
									cmd1 = "select datascheda as 'Data Scheda', countries_id as 'Nazionalità', s.name||' '||s.sname as 'Cliente', check_in as 'Arrivo', check_out as 'Partenza' from schedanotifica s, customer c where s.idcustomer=c.idcustomer and check_out='"+dalla+"'";
								}
								// In Registro mode only cmd is built. It lists cards from January
								// 1 of the year up to the chosen date, sorted by nr and then
								// surname. With anno as element 0 of dalla, a value of 2024 gives
								// the lower bound '2024/01/01'.
								if (jRadioButton2.isSelected()){
									int anno = MyUtility.getDateElement(0, dalla);
									cmd = "select nr as 'Scheda', check_in as 'Arrivo', check_out as 'Partenza', s.name||' '||s.sname as 'Cliente' from schedanotifica s, customer c where s.idcustomer=c.idcustomer and check_in between '"+anno+"/01/01' and '"+dalla+"' order by nr asc, s.sname asc";
								}
								
								// The fields are reassigned to the tables returned here. The print
								// handler reads its row counts from these same fields.
								jTable = MyUtility.GetDataFromTable(cmd, jTable);
								jTable1 = MyUtility.GetDataFromTable(cmd1, jTable1);
							}
							// This debug line runs on every click, including after the error box.
							System.out.println("actionPerformed()");
					
						}

				});
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(501, 55, 100, 25);
			jButton3.setText(MyUtility.getLanguage("Stampa"));
			jButton3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// doClick runs the search handler before returning, so the row counts
							// checked below match the current date and mode.
							jButton2.doClick();
							if (jRadioButton.isSelected()){
								// A report is produced only if either table has at least one row.
								// When both are empty, the click does nothing and shows no
								// message.
								if (jTable.getRowCount()>0 || jTable1.getRowCount()>0){
									StampaIstatC59 stampa = new StampaIstatC59();
									stampa.StampaIstatC59(jTextField.getText());
									// After printing, the last print date is updated. An istat row
									// of type C59 for this date is inserted only if none exists
									// yet. Its first column comes from
									// MyUtility.getCodice("id_istat", "istat"), and its date is
									// the getData form of the field.
									aggiornaDataStampaIstat();
									MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C59' AND data='"+MyUtility.getData(jTextField.getText())+"'",
											MyUtility.getCodice("id_istat", "istat")+", 'C59', '"+MyUtility.getData(jTextField.getText())+"'");
								}
							}
							if (jRadioButton1.isSelected()){
								if (jTable.getRowCount()>0 || jTable1.getRowCount()>0){
									StampaIstatC60 stampa = new StampaIstatC60();
									stampa.StampaIstatC60(jTextField.getText());
									// Same bookkeeping as the C/59 branch, with type C60.
									aggiornaDataStampaIstat();
									MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C60' AND data='"+MyUtility.getData(jTextField.getText())+"'",
											MyUtility.getCodice("id_istat", "istat")+", 'C60', '"+MyUtility.getData(jTextField.getText())+"'");
								}
							}
							// Registro mode prints the register and records an istat row of type
							// REGISTRO for the chosen date, using the same duplicate check.
							if (jRadioButton2.isSelected()){
								if (jTable.getRowCount()>0 || jTable1.getRowCount()>0){
									StampaRegistro stampa = new StampaRegistro();
									stampa.StampaRegistro(jTextField.getText());
									aggiornaDataStampaIstat();
									MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'REGISTRO' AND data='"+MyUtility.getData(jTextField.getText())+"'",
											MyUtility.getCodice("id_istat", "istat")+", 'REGISTRO', '"+MyUtility.getData(jTextField.getText())+"'");
								}
							}

						}

				});
		}
		return jButton3;
	}
	
	/**
	 * Stores the chosen date as the last print date when no date is stored yet, or when
	 * compareDate reports the chosen date as later. Example: with 10/03/2024 stored, printing
	 * 05/03/2024 writes nothing, and the label still shows 10/03/2024.
	 */
	private void aggiornaDataStampaIstat(){
		MyIniManager mim = new MyIniManager();
		if (!MyApplication.dataUltimoIstat.equals("")){
			// Both dates pass through getData first, so compareDate receives them in the same
			// form.
			if (MyUtility.compareDate(MyUtility.getData(jTextField.getText()), MyUtility.getData(MyApplication.dataUltimoIstat))>0){
				// The ini file is opened before the encoded write and closed afterwards. The
				// static value is updated at the same time, so the rest of the application sees
				// the new date without rereading the file.
				mim.openIni();
				mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
				MyApplication.dataUltimoIstat=jTextField.getText();
				mim.closeIni();
			}
		}else{
			mim.openIni();
			mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
			MyApplication.dataUltimoIstat=jTextField.getText();
			mim.closeIni();
		}
		// The label is refreshed on every call, whether or not the date changed.
		jLabel3.setText(MyApplication.dataUltimoIstat);
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// The right pane mirrors the left one in size, placed at x 407 below the PARTITI
			// heading.
			jScrollPane1.setBounds(new Rectangle(407, 114, 359, 437));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.setModel(mtb1);
		}
		return jTable1;
	}

}
