/*
 * Shows guests arriving and departing on one chosen date in two side-by-side tables, and exports
 * that day's data as a "QUESTURA" file. The date field is filled with today or with a date from a
 * chooser; every date change clicks the search button programmatically. The search validates the
 * field, fills the arrivals table (check_in equals the date) and the departures table (check_out
 * equals the date), and refreshes both row totals. The export button works on whatever those
 * tables hold. After a successful export it records the date in the istat table and in the config
 * file, then refreshes the last-print label here and on the desktop.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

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

@SuppressWarnings("all")
public class StampeQuestura extends JInternalFrame {

	public static final long serialVersionUID = 1;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Arrivals table, filled by the search button from rows whose check_in matches the selected
	 * date; the export button also reads its row count.
	 */
	private JTable jTable = null;
	/**
	 * Read-only date text; it changes only through the date button's listener, so every change is
	 * followed by a new search.
	 */
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JButton jButton2 = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * Departures table, filled by the same search with check_out in place of check_in.
	 */
	private JTable jTable1 = null;
	private JLabel jLabel2 = null;
	/**
	 * Shows the latest istat date of type QUESTURA; it is set at construction and again after each
	 * successful export.
	 */
	private JLabel jLabel3 = null;
	private ButtonGroup bg = null;
	private ActionListener radioActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			JRadioButton rb = (JRadioButton) event.getSource();
			System.out.println(rb.getText());
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)",
					"istat", "tipo_riepilogo='" + rb.getText().toUpperCase()
							+ "'")));
			jButton2.doClick();
		}
	};
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private GridBagLayout gbl = new GridBagLayout();
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	/**
	 * Export button; it needs rows in at least one of the two tables before it produces a file.
	 */
	private JButton jButton1 = null;
	private JLabel jTotaliArrivati = null;
	private JLabel jTotaliPartiti = null;
	private JPanel jPanel6 = null;
	private JLabel jLabel21 = null;
	private JLabel jLabel211 = null;

	/**
	 * This is the default constructor
	 */
	public StampeQuestura() {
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
		this.setTitle(MyUtility.getLanguageNew("estrazionequestura"));
		this.setClosable(true);
		this.setVisible(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		String icona = MyUtility.getValue("icona", "menu", "package||'.'||classe='" + this.getClass().getName() + "'");
		// When no menu row matches, the frame keeps its default icon.
		if(icona != null)
		{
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
			// jLabel2 and jLabel3 must be created here, before getJPanel2 runs, because getJPanel1
			// adds these same fields to its panel.
			jLabel3 = new JLabel();
			jLabel3.setText(MyUtility.getData(MyUtility.getValue("max(data)",
					"istat", "1=1 AND tipo_riepilogo = 'QUESTURA'")));
			jLabel3.setBounds(new Rectangle(156, 32, 80, 20));
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel2 = new JLabel();
			jLabel2.setText("Data ultima stampa");
			jLabel2.setBounds(new Rectangle(16, 32, 140, 20));
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel2(), BorderLayout.NORTH);
			jContentPane.add(getJPanel5(), BorderLayout.CENTER);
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
			MyUtility.setGridBagConstraints(gbl, jScrollPane, 0, 2, 1, 1, 1.0,
					1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(2, 2, 2, 2), 0, 0);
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
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate() != null) {
						// Day, month and year are joined with slashes exactly as the chooser
						// returns them, with no padding added here.
						jTextField.setText(date1.getSelectedDay().toString()
								+ "/" + date1.getSelectedMonth().toString()
								+ "/" + date1.getSelectedYear().toString());
					} else {
						// If the chooser is closed without a selection, the field falls back to
						// today rather than keeping the previous date.
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
					// The chooser is closed first, then the search reruns so the tables match the
					// new date.
					jButton2.doClick();
				}
			});
		}
		return jButton;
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
			jButton2.setBounds(new Rectangle(259, 28, 50, 30));
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// controllaCampi returns an empty string when the field is valid; otherwise
					// its text is shown as an error and the tables keep their old contents.
					String error = controllaCampi();
					if (error.equals("")) {
						String cmd = "";
						String cmd1 = "";

						// The displayed date is converted by MyUtility.getData, the same
						// conversion the export applies before writing to istat, so the queries
						// compare against stored dates in one format.
						String dalla = MyUtility.getData(jTextField.getText());

						// The two queries differ only in the WHERE column, check_in for arrivals
						// and check_out for departures. Column headers are localized aliases, and
						// rows are ordered by nr and then progr.
						cmd = "SELECT "
								+ " nr as '"
								+ MyUtility.getLanguageNew("numero")
								+ "', "
								+ " check_in as '"
								+ MyUtility.getLanguageNew("arrivo")
								+ "', "
								+ " nome as '"
								+ MyUtility.getLanguageNew("tipo")
								+ "', "
								+ " check_out as '"
								+ MyUtility.getLanguageNew("partenza")
								+ "', "
								+ " name||' '||sname as '"
								+ MyUtility.getLanguageNew("cliente")
								+ "' "
								+ "FROM schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato "
								+ "WHERE check_in='" + dalla + "' " +
								"ORDER BY nr asc, progr asc";
						cmd1 = "SELECT "
								+ " nr as '"
								+ MyUtility.getLanguageNew("numero")
								+ "', "
								+ " check_in as '"
								+ MyUtility.getLanguageNew("arrivo")
								+ "', "
								+ " nome as '"
								+ MyUtility.getLanguageNew("tipo")
								+ "', "
								+ " check_out as '"
								+ MyUtility.getLanguageNew("partenza")
								+ "', "
								+ " name||' '||sname as '"
								+ MyUtility.getLanguageNew("cliente")
								+ "' "
								+ "FROM schedanotifica join tipoalloggiato on tipoalloggiato=cod_tipoalloggiato "
								+ "WHERE check_out='" + dalla + "' " +
								"ORDER BY nr asc, progr asc";

						MyUtility.GetDataFromTable(cmd, jTable);
						MyUtility.GetDataFromTable(cmd1, jTable1);
						// Totals are refreshed only after both tables have been filled, so the
						// counts match what is shown.
						aggiornaTotali();
					} else {
						MyUtility.MsgBox(0, error,
								MyUtility.getLanguageNew("errore"));
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * Stores the exported date as dataUltimoIstat in the encoded ini file, but only when no value
	 * is stored yet or when the new date is later. compareDate must return a value greater than 0,
	 * so re-exporting an earlier or equal date leaves the stored value alone.
	 */
	private void aggiornaDataStampaIstat() {
		MyIniManager mim = new MyIniManager();
		String ist = MyUtility.getConfigValue("dataUltimoIstat");
		if (!ist.equals("")) {
			if (MyUtility.compareDate(MyUtility.getData(jTextField.getText()),
					MyUtility.getData(ist)) > 0) {
				mim.openIni();
				// The raw field text is written, not the converted getData form; the comparison
				// above converts both sides before comparing.
				mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
				mim.closeIni();
			}
		} else {

			mim.openIni();
			mim.writeEncodedIni("dataUltimoIstat", jTextField.getText());
			mim.closeIni();
		}
		// The label is re-read from istat rather than copied from the field, so it keeps the
		// maximum QUESTURA date even after an older date is exported.
		String ultimoQuest = MyUtility.getData(MyUtility.getValue("max(data)",
				"istat", "1=1 AND tipo_riepilogo = 'QUESTURA'"));
		jLabel3.setText(ultimoQuest);
		MyDesktop.getDeskTop().updateQuestLab(ultimoQuest);
	}

	/**
	 * Departures scroll pane; getJPanel4 places it in the centre of its panel.
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJTable1());
			jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getWidth(),
					jScrollPane1.getHeight()));
			jScrollPane1.setMinimumSize(new Dimension(jScrollPane1.getWidth(),
					jScrollPane1.getHeight()));
			MyUtility.setGridBagConstraints(gbl, jScrollPane1, 1, 2, 1, 1, 1.0,
					1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(2, 2, 2, 2), 0, 0);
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
	 * Returns an empty string when the date is usable. Otherwise it returns a single localized
	 * message: the "select period" one when the field is empty, or the "invalid date" one when
	 * controlloDataRegex rejects the text.
	 */
	private String controllaCampi() {
		String result = "";

		if (jTextField.getText().equals("")) {
			result += MyUtility.getLanguageNew("selezionaperiodo");
		} else if (!MyUtility.controlloDataRegex(jTextField.getText())) {
			result += MyUtility.getLanguageNew("datanonvalida");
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
			jPanel.setLayout(null);
			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED), MyUtility
					.getLanguageNew("selezionaperiodo"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION));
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
		if (jPanel1 == null) {
			jLabel211 = new JLabel();
			jLabel211.setBounds(new Rectangle(556, 18, 200, 22));
			jLabel211.setFont(new Font("SansSerif", Font.BOLD, 12));
			jLabel211.setForeground(Color.blue);
			jLabel211.setText("Link al PORTALE Alloggiati Web");
			jLabel211.addMouseListener(new MouseAdapter() {
				// Clicking the label opens an external web page through MyUtility.OpenLink.
				public void mouseClicked(MouseEvent e) {
					MyUtility.OpenLink("https://alloggiatiweb.poliziadistato.it/");

				}
			});
			jLabel211.addMouseMotionListener(new MouseMotionAdapter() {
				// The hand cursor is set on every mouse move over the label; once set, it stays
				// for that label.
				public void mouseMoved(MouseEvent e) {
					Cursor c;
					c = jLabel211.getCursor();
					jLabel211.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));

				}
			});
			jLabel21 = new JLabel();
			jLabel21.setBounds(new Rectangle(556, 46, 200, 22));
			jLabel21.setFont(new Font("SansSerif", Font.BOLD, 12));
			jLabel21.setForeground(Color.blue);
			jLabel21.setText("Link al SERVIZIO Alloggiati Web");
			jLabel21.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					MyUtility.OpenLink("https://alloggiatiweb.poliziadistato.it/Alloggiati/");
					
				}
			});
			jLabel21.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent e) {
					Cursor c;
					c = jLabel21.getCursor();
					jLabel21.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
					
				}
			});
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED), MyUtility
					.getLanguageNew("ricerca"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION));
			jPanel1.setBounds(new Rectangle(190, 5, 795, 80));
			jPanel1.add(jLabel2, null);
			jPanel1.add(jLabel3, null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.add(jLabel21, null);
			jPanel1.add(jLabel211, null);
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
			jPanel2.setBounds(new Rectangle(0, 0, 790, 90));
			// setBounds has already fixed the size at 790 by 90, so the preferred size becomes 790
			// by 90. The BorderLayout NORTH slot then gives the bar a height of 90.
			jPanel2.setPreferredSize(new Dimension(jPanel2.getWidth(), jPanel2
					.getHeight()));
			jPanel2.setMinimumSize(new Dimension(jPanel2.getWidth(), jPanel2
					.getHeight()));
			MyUtility.setGridBagConstraints(gbl, jPanel2, 0, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(2, 2, 2, 2), 0, 0);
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
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED), MyUtility
					.getLanguageNew("arrivati"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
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
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED), MyUtility
					.getLanguageNew("partenze"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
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
			// One row with two columns splits the width equally, with arrivals on the left and
			// departures on the right.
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
			jButton1.setBounds(new Rectangle(333, 28, 200, 30));
			jButton1.setText(MyUtility.getLanguageNew("estrazionequestura"));
			jButton1.addActionListener(new ActionListener() {
				// Exports only when at least one table has rows; if both are empty, it shows a
				// warning and nothing is written.
				public void actionPerformed(ActionEvent e) {
					String data = jTextField.getText();
					String dataDb = MyUtility.getData(data);
					if (jTable.getRowCount() <= 0
							&& jTable1.getRowCount() <= 0) {
						MyUtility.MsgBox(0, MyUtility
								.getLanguageNew("nessunaestrazione"),
								MyUtility.getLanguageNew("attenzione"));
					} else {
						EstrazioniFile est = new EstrazioniFile();
						// A blank field skips the export. Because of the short-circuit &&,
						// GeneraFileQuestura runs only when the field is not blank, and the
						// bookkeeping below happens only when it returns true.
						if (!(jTextField.getText().trim().equals(""))
								&& est.GeneraFileQuestura(StampeQuestura.this,
										jTextField.getText())) {
							// Inserts an istat row only if no QUESTURA row exists for this date,
							// so repeated exports of one day add one row. The new id is
							// max(id_istat)+1, or 1 when the table is empty; for example, a
							// current maximum of 41 gives 42.
							MyUtility
									.insertIfNotExists(
											"istat",
											"tipo_riepilogo = 'QUESTURA' AND data='"
													+ dataDb + "'",
											"(SELECT coalesce(max(id_istat)+1, 1) FROM istat), 'QUESTURA', '"
													+ dataDb + "'");
							aggiornaDataStampaIstat();
						}
					}
				}
			});
		}
		return jButton1;
	}

	/**
	 * Writes the current row counts into the two header labels; with no matching rows each label
	 * shows 0. The returned string is always empty.
	 */
	private String aggiornaTotali() {

		jTotaliArrivati.setText(" Arrivati: " + jTable.getRowCount());
		jTotaliPartiti.setText(" Partiti: " + jTable1.getRowCount());

		return "";
	}

}
