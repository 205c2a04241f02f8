/*
 * Shows one day's guest arrivals and departures in two side-by-side tables and produces the C/59,
 * C/60 or attendance-register printouts or the statistics file for the chosen date. The chosen
 * radio button decides which queries the search button runs. The search button's handler fills
 * both tables and refreshes the totals labels, and the radio buttons, the date picker and the
 * print button all trigger it through doClick. Each successful print or extraction records its
 * kind and date in the istat table, may advance the dataUltimoIstat setting, and refreshes the
 * last-print label here and on the desktop. Every component is built lazily by its getter,
 * starting from initialize.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class StampeStatistiche extends javax.swing.JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JRadioButton jRadioButton2 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private ButtonGroup bg = null;
	/**
	 * Shared by all three radio buttons, so switching report kind first shows that kind's most
	 * recent istat date and then reruns the search. The search uses whichever button the group now
	 * holds selected.
	 */
	private ActionListener radioActionListener = new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e){
			JRadioButton rb = (JRadioButton)e.getSource();
			System.out.println(rb.getText());
			// The button's action command, upper-cased, is the tipo_riepilogo key (the text for C/59,
			// C/60 and Questura; REGISTRO set on the registro button).
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)", "istat", "tipo_riepilogo='"+rb.getActionCommand().toUpperCase()+"'")));
			jButton2.doClick();
		}
	};
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	/**
	 * The layout that MyUtility.setGridBagConstraints registers constraints in for jScrollPane,
	 * jScrollPane1 and jPanel2.
	 */
	private GridBagLayout gbl = new GridBagLayout();
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JButton jButton4 = null;
	/**
	 * Created in getJPanel3 and rewritten with the arrivals row count by aggiornaTotali after each
	 * search.
	 */
	private JLabel  jTotaliArrivati	= null;  //  @jve:decl-index=0:visual-constraint="147,576"
	/**
	 * Created in getJPanel4 and rewritten with the departures row count by aggiornaTotali after
	 * each search.
	 */
	private JLabel  jTotaliPartiti	= null;  //  @jve:decl-index=0:visual-constraint="698,511"
	/**
	 * The whole component tree, including the button group, exists once initialize returns.
	 */
	public StampeStatistiche() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
    this.setSize(1000, 600);
		this.setContentPane(getJContentPane());
		this.setTitle(MyUtility.getLanguageNew("estrazionestatistica"));
		this.setClosable(true);
		this.setVisible(true);
		this.setResizable(true);
		this.setMaximizable(true);
    this.setIconifiable(true);
    // The icon path is looked up in the menu table by this class's fully qualified name. When no
    // row matches, the frame keeps its default icon.
    String icona = MyUtility.getValue("icona", "menu", "package||'.'||classe='"+this.getClass().getName()+"'");
    if(icona != null) this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// jLabel2 and jLabel3 must exist before getJPanel2 runs, because getJPanel1 adds them as
		// they are. The button group is filled only after the panels are built, since the radio
		// buttons stay null until getJPanel1 creates them.
		if (jContentPane == null) {
			jLabel3 = new JLabel();
			// Until a radio button is clicked, the label shows the latest STATISTICHE date rather
			// than a date for the preselected C/59 kind.
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)", "istat", "1=1 AND tipo_riepilogo = 'STATISTICHE'")));
			jLabel3.setBounds(new java.awt.Rectangle(160,50,80,20));
			jLabel3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			jLabel2 = new JLabel();
			jLabel2.setText(MyUtility.getLanguageNew("dataultimastampa"));
			jLabel2.setBounds(new java.awt.Rectangle(20,50,140,20));
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel2(), BorderLayout.NORTH);
			jContentPane.add(getJPanel5(), BorderLayout.CENTER);
			bg = new ButtonGroup();
			bg.add(jRadioButton);
			bg.add(jRadioButton1);
			bg.add(jRadioButton2);
			// Selecting through the group does not fire the radio buttons' ActionListener, so the
			// tables stay empty until a search runs.
			bg.setSelected(jRadioButton.getModel(), true);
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
			// Places the arrivals scroll pane in grid column 0, row 2, filling both directions
			// with equal weight.
			MyUtility.setGridBagConstraints(gbl, jScrollPane, 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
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
			// Starts at today's date and is read-only, so only the date button or today's fallback
			// can change it.
			jTextField.setText(MyUtility.Today());
			jTextField.setEditable(false);
			jTextField.setBounds(new java.awt.Rectangle(15,35,100,25));
			jTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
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
			jButton.setIcon(new ImageIcon("./images/date.png"));
			jButton.setBounds(new java.awt.Rectangle(115,35,50,25));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// When the chooser returns no date, the field resets to today. Otherwise it is
					// rebuilt as day/month/year from the chooser's parts. Either way the search
					// reruns so the tables match the new date.
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate()!=null){
						jTextField.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}else{
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
					jButton2.doClick();
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setText("C/59");
			jRadioButton.setBounds(new java.awt.Rectangle(15,20,80,20));
			jRadioButton.addActionListener(radioActionListener);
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
			jRadioButton1.setText("C/60");
			jRadioButton1.setBounds(new java.awt.Rectangle(100,20,80,20));
			jRadioButton1.addActionListener(radioActionListener);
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
			jRadioButton2.setText(MyUtility.getLanguageNew("registropresenze"));
			jRadioButton2.setActionCommand("REGISTRO");
			jRadioButton2.setBounds(new java.awt.Rectangle(185,20,162,20));
			jRadioButton2.addActionListener(radioActionListener);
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
			jButton2.setIcon(new ImageIcon("./images/cerca.png"));
			jButton2.setToolTipText(MyUtility.getLanguageNew("ricerca"));
			jButton2.setBounds(new java.awt.Rectangle(372,25,50,30));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// controllaCampi returns an empty string when the date and a report kind are
					// both valid. Any other result is shown as an error and nothing is queried.
					String error = controllaCampi();
					if(error.equals("")){
						String cmd = "";
						String cmd1= "";
						// Converts the displayed date into the form the database columns are
						// compared against.
						String dalla = MyUtility.getData(jTextField.getText());
						String from = "FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione";
						
						// C/59 and C/60 share the same queries: the left table lists cards whose
						// check_in equals the date, and the right table lists those whose
						// check_out equals it. The LEFT JOINs keep cards with no matching customer
						// or nation.
						if(bg.isSelected(jRadioButton.getModel()) || bg.isSelected(jRadioButton1.getModel())){
							String select = "SELECT datascheda as '"+MyUtility.getLanguageNew("data")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"',  n.targa as '"+MyUtility.getLanguageNew("cittadinanza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"'";
							String order = "ORDER BY datascheda";
							cmd = select+" "+from+" WHERE check_in='"+dalla+"' "+order;
							cmd1 = select+" "+from+" WHERE check_out='"+dalla+"' "+order;
						}
						if(bg.isSelected(jRadioButton2.getModel())){
							// The register covers the year to date. Element 0 of the converted
							// date is taken as the year, and both queries use an inclusive range
							// from January 1 of that year up to the chosen day, ordered by number
							// and then surname.
							int anno = MyUtility.getDateElement(0, dalla);
							cmd = "SELECT nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato WHERE check_in between '"+anno+"/01/01' and '"+dalla+"' ORDER BY nr asc, s.sname asc";
							cmd1 = "SELECT nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato WHERE check_out between '"+anno+"/01/01' and '"+dalla+"' ORDER BY nr asc, s.sname asc";
						}
						// Both tables are replaced by the query results, and the totals labels are
						// then recounted from the new row counts.
						MyUtility.GetDataFromTable(cmd, jTable);
						MyUtility.GetDataFromTable(cmd1, jTable1);
						aggiornaTotali();
					}else{
						MyUtility.MsgBox(0, error,MyUtility.getLanguageNew("errore"));	
					}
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
			jButton3.setIcon(new ImageIcon("./images/stampa.png"));
			jButton3.setToolTipText(MyUtility.getLanguageNew("stampa"));
			jButton3.setBounds(new java.awt.Rectangle(428,25,50,30));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String error = controllaCampi();
					if(error.equals("")){
						// Reruns the search first so the row counts checked below reflect the
						// currently shown date and report kind.
						jButton2.doClick();
						String data = jTextField.getText();
						String dataDb = MyUtility.getData(data);
						// A C/59 or C/60 is printed only when either table has rows. The register
						// is printed only when the arrivals table has rows. With nothing to print,
						// no istat row is written.
						if(jRadioButton.isSelected() && (jTable.getRowCount()>0 || jTable1.getRowCount()>0)){
							StampaIstatC59 stampa = new StampaIstatC59();
							stampa.StampaIstatC59(data);
							aggiornaDataStampaIstat();
							// Records the printed kind and date once. insertIfNotExists skips an
							// existing row with the same kind and date. A new row's id is the
							// current maximum plus one, or 1 when istat is empty.
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C/59' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'C/59', '"+dataDb+"'");
						}
						if(jRadioButton1.isSelected() && (jTable.getRowCount()>0 || jTable1.getRowCount()>0)){
							StampaIstatC60 stampa = new StampaIstatC60();
							stampa.StampaIstatC60(data);
							aggiornaDataStampaIstat();
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C/60' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'C/60', '"+dataDb+"'");
						}
						if(jRadioButton2.isSelected() && jTable.getRowCount()>0){
							StampaRegistro stampa = new StampaRegistro();
							stampa.StampaRegistro(data);
							aggiornaDataStampaIstat();
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'REGISTRO' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'REGISTRO', '"+dataDb+"'");
						}
					}else{
						MyUtility.MsgBox(0, error,MyUtility.getLanguageNew("errore"));
					}
				}
			});	
		}
		return jButton3;
	}
	
	/**
	 * Stores the field's date as dataUltimoIstat only when it is later than the stored date, or
	 * when nothing is stored yet. For example, with a stored date in March and a printed date in
	 * February, compareDate is not positive and the setting stays unchanged. The label and the
	 * desktop indicator are then refreshed from the latest STATISTICHE row, whatever kind was just
	 * printed.
	 */
	private void aggiornaDataStampaIstat(){
		MyIniManager mim = new MyIniManager();
		String ist = MyUtility.getConfigValue("dataUltimoIstat");
		if (!ist.equals("")) {
			if(MyUtility.compareDate(MyUtility.getData(jTextField.getText()), MyUtility.getData(ist))>0){
				mim.openIni();
				mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());			
				mim.closeIni();
			}
		}else{
			mim.openIni();
			mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
			mim.closeIni();
			}
		String ultimoIstat = MyUtility.getData(MyUtility.getValue("max(data)", "istat", "1=1 AND tipo_riepilogo = 'STATISTICHE'"));
		jLabel3.setText(ultimoIstat);
		MyDesktop.getDeskTop().updateIstatLab(ultimoIstat);
		}
	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJTable1());
			jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getWidth(), jScrollPane1.getHeight()));
			jScrollPane1.setMinimumSize(new Dimension(jScrollPane1.getWidth(), jScrollPane1.getHeight()));
			// Places the departures scroll pane in grid column 1, row 2, next to the arrivals
			// pane.
			MyUtility.setGridBagConstraints(gbl, jScrollPane1, 1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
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
		}
		return jTable1;
	}
	
	/**
	 * Builds one concatenated error text. An empty date and an invalid date are mutually exclusive
	 * checks, while a missing report choice is appended separately. An empty field with no
	 * selection therefore yields both messages joined.
	 */
	private String controllaCampi(){
		String result = "";
		if (jTextField.getText().equals("")) result += MyUtility.getLanguageNew("selezionaperiodo");
		else if (!MyUtility.controlloDataRegex(jTextField.getText())) result += MyUtility.getLanguageNew("datanonvalida");
		if (bg.getSelection()==null) result += MyUtility.getLanguageNew("selezionedocumento");
		return result;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// A null layout means every child is placed by the bounds set in its own getter.
			jPanel.setLayout(null);
			// Holds the read-only date field and the date button that is the only way to change
			// it.
			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("selezionaperiodo"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel.setBounds(new java.awt.Rectangle(5,5,180,80));
			jPanel.add(getJTextField(), null);
			jPanel.add(getJButton(), null);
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
			jPanel1.setLayout(null);
			// Holds the three report radio buttons, the last-print date labels, and the search,
			// print and statistics buttons, all at fixed positions.
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("ricerca"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel1.setBounds(new java.awt.Rectangle(190,5,797,80));
			jPanel1.add(getJRadioButton(), null);
			jPanel1.add(jLabel2, null);
			jPanel1.add(jLabel3, null);
			jPanel1.add(getJRadioButton1(), null);
			jPanel1.add(getJRadioButton2(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton3(), null);
			jPanel1.add(getJButton4(), null);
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
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			// The bounds are set first so the preferred and minimum sizes below become 790 by 90.
			// This gives the panel its height in the content pane's NORTH region.
			jPanel2.setBounds(new java.awt.Rectangle(0,0,790,90));
			jPanel2.setPreferredSize(new Dimension(jPanel2.getWidth(), jPanel2.getHeight()));
			jPanel2.setMinimumSize(new Dimension(jPanel2.getWidth(), jPanel2.getHeight()));
			MyUtility.setGridBagConstraints(gbl, jPanel2, 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
			jPanel2.add(getJPanel(), null);
			jPanel2.add(getJPanel1(), null);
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
			jTotaliArrivati = new JLabel();
			jTotaliArrivati.setText(MyUtility.getLanguageNew("totale"));
			jPanel3 = new JPanel();
			jPanel3.setLayout(new BorderLayout());
			// The arrivals table sits under a totals label in the NORTH region.
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("arrivati"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
			jPanel3.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
			jPanel3.add(jTotaliArrivati, java.awt.BorderLayout.NORTH);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jTotaliPartiti = new JLabel();
			jTotaliPartiti.setText(MyUtility.getLanguageNew("totale"));
			jPanel4 = new JPanel();
			jPanel4.setLayout(new BorderLayout());
			// The departures table sits under a totals label in the NORTH region.
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("partenze"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
			jPanel4.add(getJScrollPane1(), java.awt.BorderLayout.CENTER);
			jPanel4.add(jTotaliPartiti, java.awt.BorderLayout.NORTH);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			// One row of two columns splits the centre area evenly between arrivals and
			// departures.
			jPanel5.setLayout(new GridLayout(1, 2));
			jPanel5.setBounds(new java.awt.Rectangle(5,95,775,470));
			jPanel5.add(getJPanel3(), null);
			jPanel5.add(getJPanel4(), null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new java.awt.Rectangle(502,25,200,30));
			jButton4.setText(MyUtility.getLanguageNew("estrazionestatistica"));
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				// This path checks only that the field is not blank, not the date format or the
				// radio selection. The istat row is written only when GeneraFileStatistiche
				// reports success.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String data = jTextField.getText();
					String dataDb = MyUtility.getData(data);
					EstrazioniFile est = new EstrazioniFile();
					if (!jTextField.getText().trim().equals("") && est.GeneraFileStatistiche(StampeStatistiche.this, jTextField.getText())){
						// The STATISTICHE row is inserted before aggiornaDataStampaIstat runs, so
						// its max(data) query already includes the new date and the label shows
						// it.
						MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'STATISTICHE' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'STATISTICHE', '"+dataDb+"'");
						aggiornaDataStampaIstat();
						}
					}
				});
			}
		return jButton4;
	}
	
	/*
	 * Aggiorna i totali per uscite e arrivi
	 */
	
	private String aggiornaTotali(){
		jTotaliArrivati.setText(" Arrivati: "+jTable.getRowCount());
		jTotaliPartiti.setText(" Partiti: "+jTable1.getRowCount());
		return "";  //  @jve:decl-index=0:
	}
}  
//  @jve:decl-index=0:visual-constraint="59,-12"
