/*
 * Shows the records of table schedanotifica that fall in a date range, in one of three modes
 * picked by radio buttons: rows whose check_in is in the range, rows whose check_out is in the
 * range, or presences, which are rows created in the range or whose stay spans its start. The two
 * date fields are typed in or filled from a date chooser, and the Cerca button builds the SQL,
 * fills the shared jTable and writes a total into the read-only field. The print button first
 * reruns that search, then sends the same jTable to a PDF. The listeners read the fields at click
 * time, so the panel must be built before any of them fire.
 */
package valrera;

import date.DateChooser;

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

public class Statistiche extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JScrollPane jScrollPane = null;

	private JTable jTable = null;

	private JTextField jTextField = null;

	private JTextField jTextField1 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	private JLabel jLabel = null;

	private JButton jButton2 = null;

	private JButton jButton3 = null;

	/**
	 * Installed as the table model when jTable is first built; the search later replaces the
	 * jTable reference with the table MyUtility returns.
	 */
	private MyTableModel mtb = new MyTableModel();

	private JRadioButton jRadioButton4 = null;

	private JRadioButton jRadioButton5 = null;

	private JRadioButton jRadioButton6 = null;

	private JTextField jTextField2 = null;

	private JPanel jPanel = null;

	private JLabel jLabel1 = null;

	/**
	 * This is the default constructor
	 */
	public Statistiche() {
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
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Statistiche"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// Icon path comes from the menu row whose classe is 'Statistiche'; when the lookup gives
		// null the default frame icon stays.
		String icona = MyUtility.getValue("icona", "menu",
				"classe='Statistiche'");
		if (icona != null) {
			this.setFrameIcon(new ImageIcon(icona));
		}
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
			jContentPane.add(getJScrollPane(), null);
			// getJPanel creates the three radio buttons, so it must run before they are grouped;
			// otherwise jRadioButton4 would still be null and setSelected would throw
			// NullPointerException.
			jContentPane.add(getJPanel(), null);
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRadioButton4);
			bg.add(jRadioButton5);
			bg.add(jRadioButton6);
			// Starting with one mode selected means exactly one of the three search branches sets
			// cmd on every search.
			jRadioButton4.setSelected(true);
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
			jScrollPane.setBounds(19, 141, 751, 373);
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
			// Both range fields start at today's date, so a search can run without opening the
			// chooser.
			jTextField.setText(MyUtility.Today());
			jTextField.setBounds(new java.awt.Rectangle(27, 31, 100, 25));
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
			jTextField1.setText(MyUtility.Today());
			jTextField1.setBounds(new java.awt.Rectangle(27, 61, 100, 25));
		}
		jTextField1.setVisible(true);
		return jTextField1;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText(">>");
			jButton.setBounds(new java.awt.Rectangle(133, 31, 50, 25));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The picked date is written as day/month/year joined by "/". With no date
					// picked the field goes back to today, and the chooser is closed in both
					// cases.
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate() != null) {
						jTextField.setText(date1.getSelectedDay().toString()
								+ "/" + date1.getSelectedMonth().toString()
								+ "/" + date1.getSelectedYear().toString());
					} else {
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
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
			jButton1.setText(">>");
			jButton1.setBounds(new java.awt.Rectangle(133, 61, 50, 25));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same flow as the start-date button, but it writes the end of the range.
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate() != null) {
						jTextField1.setText(date1.getSelectedDay().toString()
								+ "/" + date1.getSelectedMonth().toString()
								+ "/" + date1.getSelectedYear().toString());
					} else {
						jTextField1.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
				}
			});
		}
		jButton1.setVisible(true);
		return jButton1;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(19, 22, 174, 87);
			jLabel.setText(" " + MyUtility.getLanguage("Seleziona il periodo:"));
			jLabel.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel.setVerticalAlignment(SwingConstants.TOP);
			jLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText(MyUtility.getLanguage("Cerca"));
			jButton2.setBounds(new java.awt.Rectangle(313, 34, 100, 25));
			jButton2
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							String cmd = "";
							// Both the start and the end field must be filled in.
							if (jTextField.getText().equals("")
									|| jTextField1.getText().equals("")) {
								MyUtility.MsgBox(0,
										MyUtility.getLanguage("Devi selezionare un periodo"),
										MyUtility.getLanguage("ATTENZIONE"));
							} else {
								// Both bounds are escaped because they are spliced into quoted SQL
								// literals below.
								String dalla = escapeLiteral(MyUtility.getData(jTextField
										.getText()));
								String alla = escapeLiteral(MyUtility.getData(jTextField1
										.getText()));
								// Arrivals mode: the headings are translated aliases, and the
								// total is a count(*) over the same check_in condition, so it
								// equals the number of rows listed.
								if (jRadioButton4.isSelected()) {
									cmd = "select nr as '"
											+ MyUtility.getLanguage("Scheda") + "', DataScheda as '"
											+ MyUtility.getLanguage("Del") + "'" + ", name||' '||sname as '"
											+ MyUtility.getLanguage("Cliente") + "'" + ", check_in as '"
											+ MyUtility.getLanguage("Arrivo") + "' from schedanotifica "
											+ "where (check_in between '" + dalla
											+ "' and '" + alla + "')";
									jTextField2.setText(MyUtility.getValue(
											"count(*)", "schedanotifica",
											"(check_in between '" + dalla
													+ "' and '" + alla + "')"));
								}
								// Departures mode filters on check_out with the same columns, so
								// the listed date column is still check_in.
								if (jRadioButton5.isSelected()) {
									cmd = "select nr as '"
											+ MyUtility.getLanguage("Scheda") + "', DataScheda as '"
											+ MyUtility.getLanguage("Del") + "'" + ", name||' '||sname as '"
											+ MyUtility.getLanguage("Cliente") + "'" + ", check_in as '"
											+ MyUtility.getLanguage("Arrivo") + "' from schedanotifica "
											+ "where (check_out between '" + dalla
											+ "' and '" + alla + "')";
									jTextField2.setText(MyUtility.getValue(
											"count(*)", "schedanotifica",
											"(check_out between '" + dalla
													+ "' and '" + alla + "')"));
								}
								if (jRadioButton6.isSelected()) {
									// Presences mode uses fixed, untranslated headings and lists
									// the newest records first.
									cmd = "select nr as 'Scheda', idreservation as 'Pren.', name||' '||sname as 'Cliente', datascheda as 'Data', check_in as 'In', check_out as 'Out' from schedanotifica "
											+ "where (datascheda between '"
											+ dalla
											+ "' and '"
											+ alla
											+ "')"
											+ " or (check_in<'"
											+ dalla
											+ "'"
											+ " and check_out>'"
											+ dalla
											+ "')"
											+ " order by datascheda desc";
									// The start date is passed in its converted form, and the
									// returned table replaces jTable before the common refill at
									// the end of the handler.
									jTable = MyUtility.SetTablePresenze(cmd,
											MyUtility.getData(jTextField
													.getText()), jTable);
									// The same WHERE clause is run again to fetch the raw dates,
									// and the total is computed from them instead of from a count.
									String[][] preAnn = MyUtility.ExecuteToVector("select idreservation, datascheda, check_in, check_out from schedanotifica "
											+ "where (datascheda between '"
											+ dalla
											+ "' and '"
											+ alla
											+ "')"
											+ " or (check_in<'"
											+ dalla
											+ "'"
											+ " and check_out>'"
											+ dalla
											+ "')"
											+ " order by datascheda desc");
									int totale = 0;
									String ds = "";
									String ch_in = "";
									String ch_out = "";
									String reservation = "";
									for (int i = 0; i < preAnn.length; i++) {
										reservation = preAnn[i][0];
										ds = preAnn[i][1];
										ch_in = preAnn[i][2];
										ch_out = preAnn[i][3];
										// Rows with an empty check_out are left out of the total.
										if (!ch_out.equals("")) {
											System.out.println("ORIG > " + reservation
													+ " " + ds
													+ " " + ch_in
													+ " " + ch_out);
											// A stay that began before the range start is counted
											// from the range start. One that ends after the range
											// end is cut at the range end.
											if (MyUtility.isFirstBigger(dalla,
													ch_in)) {
												ch_in = dalla;
											}
											if (MyUtility.isFirstBigger(ch_out,
													alla)) {
												ch_out = alla;
											}
											// The day count uses the clamped bounds, so a stay is
											// counted only for the part that lies inside the
											// selected range.
											int giorni = MyUtility
													.getDaysBetween(MyUtility
															.getData(ch_in),
															MyUtility
																	.getData(ch_out));
											// A stay whose check-in and check-out are the same
											// date gives zero days, but is counted as one so it
											// still adds to the total.
											if (giorni == 0
													&& ch_in.equals(ch_out)) {
												giorni = 1;
											}
											System.out.println("RIGA > " + reservation
													+ " " + ds
													+ " " + ch_in
													+ " " + ch_out
													+ " " + giorni);
											totale += giorni;
										}
									}
									// In this mode the total field holds the summed days, not the
									// number of rows.
									jTextField2.setText("" + totale);
								}
								// Runs for every mode with the cmd chosen above, and its result
								// becomes the jTable that printing later reads.
								jTable = MyUtility.GetDataFromTable(cmd, jTable);
							}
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
			jButton3.setText(MyUtility.getLanguage("Stampa"));
			jButton3.setBounds(new java.awt.Rectangle(313, 62, 100, 25));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// doClick runs the search handler synchronously, so the table printed below
					// matches the current dates and mode. If a date field is empty the warning
					// appears and the table keeps its earlier rows.
					jButton2.doClick();
					String tit = "";
					// The title is the translated text of the selected mode; its lowercase form is
					// the first argument to the PDF call.
					if (jRadioButton4.isSelected())
						tit = jRadioButton4.getText();
					if (jRadioButton5.isSelected())
						tit = jRadioButton5.getText();
					if (jRadioButton6.isSelected())
						tit = jRadioButton6.getText();
					// Nothing is printed when the search returned no rows.
					if (jTable.getRowCount() > 0) {
						StampaListePDF stp = new StampaListePDF();
						stp.StampaTablePDF(jTable, tit.toLowerCase(), "Stampa riepilogo "
								+ tit + " " + MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText()
								+ " "
								+ MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText());
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jRadioButton4	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton4() {
		if (jRadioButton4 == null) {
			jRadioButton4 = new JRadioButton();
			jRadioButton4.setText(MyUtility.getLanguage("Arrivi"));
			jRadioButton4.setBounds(new java.awt.Rectangle(203, 28, 76, 20));
		}
		return jRadioButton4;
	}

	/**
	 * This method initializes jRadioButton5	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton5() {
		if (jRadioButton5 == null) {
			jRadioButton5 = new JRadioButton();
			jRadioButton5.setText(MyUtility.getLanguage("Partenze"));
			jRadioButton5.setBounds(new java.awt.Rectangle(203, 48, 76, 20));
		}
		return jRadioButton5;
	}

	/**
	 * This method initializes jRadioButton6	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButton6() {
		if (jRadioButton6 == null) {
			jRadioButton6 = new JRadioButton();
			jRadioButton6.setText(MyUtility.getLanguage("Presenze"));
			jRadioButton6.setBounds(new java.awt.Rectangle(203, 68, 82, 20));
		}
		return jRadioButton6;
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new java.awt.Rectangle(195, 95, 75, 25));
			// Read-only because only the search writes the total here.
			jTextField2.setEditable(false);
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
			jLabel1 = new JLabel();
			jLabel1.setBounds(new java.awt.Rectangle(87, 97, 96, 21));
			jLabel1.setText("Totale elementi: ");
			jPanel = new JPanel();
			jPanel.setLayout(null);
			// The panel and its children use null layouts, so every bounds value set in these
			// getters is relative to this panel.
			jPanel.setBounds(new java.awt.Rectangle(313, 7, 457, 130));
			jPanel.add(getJButton1(), null);
			jPanel.add(getJRadioButton6(), null);
			jPanel.add(getJRadioButton5(), null);
			jPanel.add(getJButton(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJRadioButton4(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(jLabel1, null);
			jPanel.add(getJTextField2(), null);
		}
		return jPanel;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL string.
	 */
	private static String escapeLiteral(String value) {
		// Example: a'b becomes a''b, which SQL reads back as a'b inside '...'. null passes through
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
