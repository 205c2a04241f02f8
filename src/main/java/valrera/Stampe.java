/*
 * Shows an ISTAT window where the user picks a date and one of four report types, then lists that
 * day's arrivals and departures in two tables and prints or exports them. Every action reads the
 * same shared state: the read-only date field, the ButtonGroup selection and the two tables filled
 * by the search button. Choosing a radio button, picking a date and pressing print each run the
 * search button first, so the tables always match the current date and type. A successful print or
 * export records its type and date in the istat table and may advance the stored last-report date.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class Stampe extends JInternalFrame {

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
	 * Shared by all four radio buttons: shows the latest recorded date for the chosen report type
	 * and then refreshes the tables for it.
	 */
	private ActionListener radioActionListener=new ActionListener()
	{
		public void actionPerformed(ActionEvent event)
		{
			JRadioButton rb=(JRadioButton)event.getSource();
			System.out.println(rb.getText());
			// The button's action command, upper-cased, is the tipo_riepilogo key (the text for C/59,
			// C/60 and Questura; REGISTRO set on the registro button).
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)","istat","tipo_riepilogo='"+rb.getActionCommand().toUpperCase()+"'")));
			// doClick runs jButton2's listener at once on this thread, so the tables are reloaded
			// before this handler returns.
			jButton2.doClick();
		}
	};



	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	/**
	 * Passed to MyUtility.setGridBagConstraints for jScrollPane, jScrollPane1 and jPanel2; no
	 * container in this class is given it as its layout.
	 */
	private GridBagLayout gbl = new GridBagLayout();
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JButton jButton1 = null;
	private JButton jButton4 = null;
	private JRadioButton jRadioButton21 = null;
	/**
	 * Totals labels built in getJPanel3 and getJPanel4 and rewritten by aggiornaTotali after each
	 * search.
	 */
	private JLabel jTotaliArrivati = null;
	private JLabel jTotaliPartiti = null;
	/**
	 * This is the default constructor
	 */
	public Stampe() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(1000, 600);
		this.setContentPane(getJContentPane());
		this.setTitle("ISTAT");
		this.setClosable(true);
		this.setVisible(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		// Looks up the menu row whose package plus class name equals this class's full name, here
		// valrera.Stampe; the stored path is appended directly to user.dir, so it must start with
		// a path separator.
		String icona=MyUtility.getValue("icona","menu","package||'.'||classe='"+this.getClass().getName()+"'");
		if(icona!=null)
		{
			// The icon is set only when the file exists; otherwise the frame keeps its default
			// icon.
			if(new File(System.getProperty("user.dir")+icona).exists())
			{
				setFrameIcon(new ImageIcon(System.getProperty("user.dir")+icona));
			}
		}

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// jLabel2 and jLabel3 must exist before getJPanel2 runs, because getJPanel1 adds them to
		// its panel. The ButtonGroup is built last because the radio buttons are created only
		// inside the panel getters. jLabel3 starts with the latest istat date across all report
		// types.
		if (jContentPane == null) {
			jLabel3 = new JLabel();
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)","istat","1=1")));
			jLabel3.setBounds(new Rectangle(160, 50, 80, 20));
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel2 = new JLabel();
			jLabel2.setText(MyUtility.getLanguageNew("dataultimastampa"));
			jLabel2.setBounds(new Rectangle(20, 50, 140, 20));
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel2(), BorderLayout.NORTH);
			jContentPane.add(getJPanel5(), BorderLayout.CENTER);
			bg=new ButtonGroup();
			bg.add(jRadioButton);
			bg.add(jRadioButton1);
			bg.add(jRadioButton2);
			bg.add(jRadioButton21);
			// Selecting through the group fires no ActionEvent, so C/59 starts selected but the
			// tables stay empty until the user acts.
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
			// Places the arrivals scroll pane at column 0, row 2, with weight 1 on both axes.
			MyUtility.setGridBagConstraints(gbl, jScrollPane, 0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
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
			// The field starts at today and cannot be typed into; only the calendar button beside
			// it changes its text.
			jTextField.setText(MyUtility.Today());
			jTextField.setEditable(false);
			jTextField.setBounds(new Rectangle(15, 35, 100, 25));
			jTextField.setHorizontalAlignment(SwingConstants.CENTER);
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
			jButton.setBounds(new Rectangle(115, 35, 50, 25));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DateChooser date1 = MyUtility.selectDate();
					// A closed or cancelled chooser yields no date, and the field falls back to
					// today. A chosen date is written as day/month/year from each part's toString,
					// with no zero padding.
					if (date1.getSelectedDate() != null) {
						jTextField.setText(date1.getSelectedDay().toString() + "/" + date1.getSelectedMonth().toString() + "/" + date1.getSelectedYear().toString());
					} else {
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
					// Reruns the search so both tables follow the newly chosen date.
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
			jRadioButton.setBounds(new Rectangle(15, 20, 80, 20));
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
			jRadioButton1.setBounds(new Rectangle(100, 20, 80, 20));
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
			// A fixed action command keeps the listener's tipo_riepilogo key at REGISTRO whatever
			// the translated label says.
			jRadioButton2.setActionCommand("REGISTRO");
			jRadioButton2.setBounds(new Rectangle(185, 20, 162, 20));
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
			jButton2.setBounds(new Rectangle(340, 44, 50, 30));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// controllaCampi returns an empty string when the date and the selection are
					// valid; any other text is the message to show.
					String error=controllaCampi();
					if (error.equals(""))
					{
						String cmd = "";
						String cmd1 = "";
						String dalla="";
						// dalla is the database form of the displayed date and is compared as text
						// in every query below.
						dalla=MyUtility.getData(jTextField.getText());
						String from = "FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato LEFT JOIN customer c ON s.idcustomer=c.idcustomer LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione";
						// C/59 and C/60 share one query pair: cards whose check_in equals the date
						// and cards whose check_out equals it. The left joins keep guests with no
						// customer or nation row, showing an empty nationality.
						if (bg.isSelected(jRadioButton.getModel()) || bg.isSelected(jRadioButton1.getModel())) 
						{
							String select = "SELECT datascheda as '"+MyUtility.getLanguageNew("data")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"',  n.targa as '"+MyUtility.getLanguageNew("cittadinanza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"'";
							String order = "ORDER BY datascheda";
							/** arrivati **/
							cmd = select + " " + from + " WHERE check_in='" + dalla + "' " + order;

							/** partiti **/
							cmd1 = select + " " + from + " WHERE check_out='" + dalla	+ "' " + order;
						}

						if (bg.isSelected(jRadioButton2.getModel())) 
						{
							// Element 0 of dalla is taken as the year. Arrivals, and separately
							// departures, run from that year's January 1 through dalla. BETWEEN
							// includes both ends, so a same-day arrival is listed.
							int anno = MyUtility.getDateElement(0, dalla);
							cmd = "SELECT nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato WHERE check_in between '" + anno + "/01/01' and '" + dalla + "' ORDER BY nr asc, s.sname asc";
							cmd1 = "SELECT nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', t.nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', s.name||' '||s.sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato WHERE check_out between '" + anno + "/01/01' and '" + dalla	+ "' ORDER BY nr asc, s.sname asc";
						}

						// Questura uses the same single-day filter as C/59 and C/60 but
						// register-style columns, ordered by nr and then progr.
						if (bg.isSelected(jRadioButton21.getModel())) 
						{
							cmd = "SELECT  nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', name||' '||sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato WHERE check_in='" + dalla + "' ORDER BY nr asc, progr asc";
							cmd1 = "SELECT  nr as '"+MyUtility.getLanguageNew("numero")+"', check_in as '"+MyUtility.getLanguageNew("arrivo")+"', nome as '"+MyUtility.getLanguageNew("tipo")+"', check_out as '"+MyUtility.getLanguageNew("partenza")+"', name||' '||sname as '"+MyUtility.getLanguageNew("cliente")+"' FROM schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato WHERE check_out='" + dalla+ "' ORDER BY nr asc, progr asc";
						}

						// The group allows only one selection and controllaCampi rejects none, so
						// exactly one branch above has set both cmd and cmd1.
						MyUtility.GetDataFromTable(cmd, jTable);
						MyUtility.GetDataFromTable(cmd1, jTable1);

						// Totals are read from the row counts just loaded, so they match what the
						// tables show.
						aggiornaTotali();

					}else{
						MyUtility.MsgBox(0, error, MyUtility.getLanguageNew("errore"));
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
			jButton3.setBounds(new Rectangle(396, 44, 50, 30));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String error=controllaCampi();
					if (error.equals(""))
					{
						// The search runs first so that the row-count checks below use the current
						// date and type, not rows left from an earlier search.
						jButton2.doClick();
						String data=jTextField.getText();
						String dataDb=MyUtility.getData(data);
						// C/59 prints when either table has rows. Registro, further down, prints
						// only when the arrivals table has rows.
						if (jRadioButton.isSelected() && (jTable.getRowCount() > 0 || jTable1.getRowCount() > 0)) {
							StampaIstatC59 stampa=new StampaIstatC59();
							stampa.StampaIstatC59(data);
							aggiornaDataStampaIstat();

							// The insert is skipped when a C/59 row for this date already exists.
							// Its id is max(id_istat)+1, so a highest id of 7 gives 8, and
							// coalesce yields 1 when istat is empty.
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C/59' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'C/59', '"+dataDb+"'");
						}

						if (jRadioButton1.isSelected() && (jTable.getRowCount() > 0 || jTable1.getRowCount() > 0)) {

							StampaIstatC60 stampa=new StampaIstatC60();
							stampa.StampaIstatC60(data);
							aggiornaDataStampaIstat();

							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'C/60' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'C/60', '"+dataDb+"'");

						}

						// No branch here handles the questura selection; that report is produced
						// by jButton1.
						if (jRadioButton2.isSelected() && jTable.getRowCount() > 0) {

							StampaRegistro stampa=new StampaRegistro();
							stampa.StampaRegistro(data);
							aggiornaDataStampaIstat();
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'REGISTRO' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'REGISTRO', '"+dataDb+"'");
						}

					}else{
						MyUtility.MsgBox(0, error, MyUtility.getLanguageNew("errore"));
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * Keeps dataUltimoIstat in the configuration at the latest date ever reported, then refreshes
	 * jLabel3. The stored value is in display format and is converted with getData before
	 * comparing.
	 */
	private void aggiornaDataStampaIstat() {
		MyIniManager mim=new MyIniManager();

		String ist=MyUtility.getConfigValue("dataUltimoIstat");
		if(!ist.equals(""))
		{
			// The stored date is overwritten only when the field's date is strictly later, so
			// reprinting an older day leaves it unchanged.
			if(MyUtility.compareDate(MyUtility.getData(jTextField.getText()), MyUtility.getData(ist))>0)
			{
				mim.openIni();
				mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
				mim.closeIni();
			}
		}else{
			mim.openIni();
			mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
			mim.closeIni();
		}
		// Shows the latest istat date over every report type, not just the one now selected.
		jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)","istat","1=1")));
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
			
			// The pane has not been laid out yet, so getWidth and getHeight return 0 here. Its
			// preferred and minimum sizes become 0 by 0, and the BorderLayout center of jPanel4
			// stretches it anyway.
			jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getWidth(), jScrollPane1.getHeight()));
			jScrollPane1.setMinimumSize(new Dimension(jScrollPane1.getWidth(), jScrollPane1.getHeight()));
			
			// Places the departures pane at column 1, row 2, next to the arrivals pane.
			MyUtility.setGridBagConstraints(gbl, jScrollPane1, 1, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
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
	 * Builds the error text by joining messages. An empty date and an invalid date are exclusive,
	 * but either can join the missing-selection message, giving two messages in one string.
	 */
	private String controllaCampi()
	{
		String result = "";
		if (jTextField.getText().equals("")) {
			result += MyUtility.getLanguageNew("selezionaperiodo");
		}else if(!MyUtility.controlloDataRegex(jTextField.getText())){
			result += MyUtility.getLanguageNew("datanonvalida");
		}
		if (bg.getSelection()==null) {
			result += MyUtility.getLanguageNew("selezionedocumento");
		}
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
			// A null layout positions the date field and calendar button only by their setBounds
			// values.
			jPanel.setLayout(null);
			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("selezionaperiodo"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel.setBounds(new Rectangle(5, 5, 180, 80));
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
		// Calling the radio and button getters here is what creates them, which is why
		// getJContentPane can group the radio buttons only after getJPanel2.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("ricerca"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel1.setBounds(new Rectangle(190, 5, 797, 80));
			jPanel1.add(getJRadioButton(), null);
			jPanel1.add(jLabel2, null);
			jPanel1.add(jLabel3, null);
			jPanel1.add(getJRadioButton1(), null);
			jPanel1.add(getJRadioButton2(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton3(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton4(), null);
			jPanel1.add(getJRadioButton21(), null);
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
			// Children are placed by absolute bounds. setBounds also sets this panel's size, so
			// getWidth and getHeight below return 790 and 90.
			jPanel2.setLayout(null);
			jPanel2.setBounds(new Rectangle(0, 0, 790, 90));

			// With a null layout the panel computes no preferred size itself. The 790 by 90
			// preferred size gives the BorderLayout NORTH region its 90-pixel height.
			jPanel2.setPreferredSize(new Dimension(jPanel2.getWidth(), jPanel2.getHeight()));
			jPanel2.setMinimumSize(new Dimension(jPanel2.getWidth(), jPanel2.getHeight()));

			MyUtility.setGridBagConstraints(gbl, jPanel2, 0, 0, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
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
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("arrivati"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
			jPanel3.add(getJScrollPane(), BorderLayout.CENTER);
			jPanel3.add(jTotaliArrivati, BorderLayout.NORTH);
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
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), MyUtility.getLanguageNew("partenze"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));

			jPanel4.add(getJScrollPane1(), BorderLayout.CENTER);
			jPanel4.add(jTotaliPartiti, BorderLayout.NORTH);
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
			// One row, two columns: arrivals on the left, departures on the right, each taking
			// half the width. The bounds below are replaced when the content pane's BorderLayout
			// lays this panel out.
			jPanel5.setLayout(new GridLayout(1, 2));
			jPanel5.setBounds(new Rectangle(5, 95, 775, 470));

			jPanel5.add(getJPanel3(), null);
			jPanel5.add(getJPanel4(), null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(new Rectangle(540, 11, 239, 30));
			jButton1.setText(MyUtility.getLanguageNew("estrazionequestura"));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// No controllaCampi check runs here. The button relies on the tables from the
					// last search and works only while the questura option is selected and at
					// least one table has rows.
					String data=jTextField.getText();
					String dataDb=MyUtility.getData(data);
					if (jRadioButton21.isSelected() && (jTable.getRowCount() > 0 || jTable1.getRowCount() > 0)) {

						EstrazioniFile est=new EstrazioniFile();

						// The trim check short-circuits, so GeneraFileQuestura is not called for a
						// blank date. Only a true result records the extraction and updates the
						// desktop's questura label.
						if (!jTextField.getText().trim().equals("") && est.GeneraFileQuestura(Stampe.this,jTextField.getText())) {
							aggiornaDataStampaIstat();
							MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'QUESTURA' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'QUESTURA', '"+dataDb+"'");
							// The desktop label shows the latest QUESTURA date in istat, which is
							// the date just inserted whenever it is the newest.
							MyDesktop.getDeskTop().updateQuestLab(MyUtility.getData(MyUtility.getValue("max(data)", "istat", "tipo_riepilogo = 'QUESTURA'")));
						}

					}else{
						MyUtility.MsgBox(0, MyUtility.getLanguageNew("nessunaestrazione"), MyUtility.getLanguageNew("attenzione"));
					}

				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new Rectangle(540, 44, 239, 30));
			jButton4.setText(MyUtility.getLanguageNew("estrazionestatistica"));
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// Unlike the other actions, the statistics export checks neither the selected
					// report type nor the table contents, only that the date field is not blank.
					String data=jTextField.getText();
					String dataDb=MyUtility.getData(data);
					EstrazioniFile est=new EstrazioniFile();
					if (!jTextField.getText().trim().equals("") && est.GeneraFileStatistiche(Stampe.this,jTextField.getText())) {
						aggiornaDataStampaIstat();
						MyUtility.insertIfNotExists("istat", "tipo_riepilogo = 'STATISTICHE' AND data='"+dataDb+"'", "(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'STATISTICHE', '"+dataDb+"'");
						// After a successful export, the STATISTICHE row is recorded and the
						// desktop's ISTAT label shows the latest STATISTICHE date.
						MyDesktop.getDeskTop().updateIstatLab(MyUtility.getData(MyUtility.getValue("max(data)", "istat", "tipo_riepilogo = 'STATISTICHE'")));
					}
				}

			});
		}
		return jButton4;
	}

	/**
	 * This method initializes jRadioButton21	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton21() {
		if (jRadioButton21 == null) {
			// No action command is set, so the listener uses the translated label, upper-cased, as
			// its key.
			jRadioButton21 = new JRadioButton();
			jRadioButton21.setBounds(new Rectangle(357, 20, 172, 20));
			jRadioButton21.setText(MyUtility.getLanguageNew("questura"));
			jRadioButton21.addActionListener(radioActionListener);
		}
		return jRadioButton21;
	}
	/**
	 * Replaces the translated "totale" text with fixed labels and row counts; three arrival rows
	 * give " Arrivati: 3". The returned empty string is ignored by its only caller.
	 */
	private String aggiornaTotali() {
		jTotaliArrivati.setText(" Arrivati: " + jTable.getRowCount());
		jTotaliPartiti.setText(" Partiti: " + jTable1.getRowCount());
		return "";
	}


}
