/*
 * Builds an internal frame that reports reservation and guest-registration data for one day or for
 * a period, and can print the result as a PDF. Each widget is built lazily by its getter, and
 * getJContentPane assembles them under a null layout. The eight radio buttons share one
 * ButtonGroup, so one report mode is active at a time, and a shared listener shows or hides the
 * end-date controls to match that mode. Cerca checks the date fields, builds the SQL text for the
 * selected mode with the dates escaped, and loads the result into the table through MyUtility.
 * Stampa runs Cerca first and then hands the filled table and a title to StampaListePDF.
 */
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Every widget field below stays null until its getter builds it, and the getters are reached only
 * through the initialization chain the constructor starts.
 */
public class StampaPresenze extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;

	private JScrollPane jScrollPane = null;

	private JTable jTable = null;

	private JTextField jTextField = null;

	private JTextField jTextField1 = null;

	private JButton jButton = null;

	private JButton jButton1 = null;

	private JRadioButton jRadioButton = null;

	private JRadioButton jRadioButton1 = null;

	private JRadioButton jRadioButton2 = null;

	private JButton jButton2 = null;

	private JButton jButton3 = null;

	/**
	 * Starting model of the table; each search stores the table MyUtility returns back into
	 * jTable, so later reads go through that field and not through this model.
	 */
	private MyTableModel mtb = new MyTableModel();

	private JRadioButton jRadioButton3 = null;

	private JRadioButton jRadioButton4 = null;

	private JRadioButton jRadioButton5 = null;

	private JRadioButton jRadioButton6 = null;

	private JRadioButton jRadioButton7 = null;

	/**
	 * This is the default constructor
	 */
	public StampaPresenze() {
		super();
		// initialize runs after all field initializers, so radioSelectedListener already exists
		// when the radio-button getters register it.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		// Building the content pane builds the whole widget tree, so the frame is complete before
		// it is titled and given its icon.
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Stampa presenze"));
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The icon path is read from the menu row whose classe is StampaPresenze; a null result
		// leaves the default frame icon in place.
		String icona=MyUtility.getValue("icona","menu", "classe='StampaPresenze'");
		if (icona!=null){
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
			// With a null layout, each child is placed only by its own setBounds rectangle.
			jContentPane.setLayout(null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(getJButton3(), null);

			ButtonGroup bg = new ButtonGroup();

			// getJPanel builds the date fields and jButton1, which the radio listener toggles, and
			// getJPanel1 builds all eight radio buttons; both must run before the group additions
			// below, because those additions read the fields directly.
			jContentPane.add(getJPanel(), null);
			jContentPane.add(getJPanel1(), null);
			bg.add(jRadioButton);

			bg.add(jRadioButton1);
			bg.add(jRadioButton2);
			bg.add(jRadioButton3);
			bg.add(jRadioButton4);
			bg.add(jRadioButton5);
			bg.add(jRadioButton6);
			bg.add(jRadioButton7);
			// setSelected fires no ActionEvent, so the shared listener does not run here, and the
			// end-date field and its button stay visible until the user clicks a radio button.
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
			// The table area sits below the two bordered panels, which end at y 100.
			jScrollPane.setBounds(10, 140, 770, 420);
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
			// Starts with today's date as text from MyUtility; the date buttons rewrite it.
			jTextField.setText(MyUtility.Today());
			jTextField.setBounds(new Rectangle(10, 25, 100, 25));
			jTextField.setHorizontalAlignment(JTextField.CENTER);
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
			jTextField1.setBounds(new Rectangle(10, 55, 100, 25));
			jTextField1.setHorizontalAlignment(JTextField.CENTER);
		}
		// Runs on every call, not only when the field is created; the radio listener later hides
		// or shows the field.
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

			jButton.setBounds(new Rectangle(116, 25, 50, 25));
			// Opens MyUtility's date chooser; a chosen date is written back as day, month and year
			// joined by slashes, no choice resets the field to today, and the chooser is closed in
			// either case.
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					DateChooser date1 = MyUtility.selectDate() ;
					if(date1.getSelectedDate()!=null){
						jTextField.setText(date1.getSelectedDay().toString() + "/"
								+ date1.getSelectedMonth().toString() + "/"
								+ date1.getSelectedYear().toString());}
					else{
						jTextField.setText(MyUtility.Today());}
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

			jButton1.setBounds(new Rectangle(116, 55, 50, 25));
			// Same flow as the start-date button, but it writes into the end-date field, which is
			// shown only for period modes.
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DateChooser date1 = MyUtility.selectDate() ;
					if(date1.getSelectedDate()!=null){
						jTextField1.setText(date1.getSelectedDay().toString() + "/"
								+ date1.getSelectedMonth().toString() + "/"
								+ date1.getSelectedYear().toString());}
					else{
						jTextField1.setText(MyUtility.Today());}
					date1.closeDateChooser();
				}
			});
		}
		jButton1.setVisible(true);
		return jButton1;
	}

	/**
	 * This method initializes jRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();

			jRadioButton.setText(MyUtility.getLanguage("Colazione"));

			jRadioButton.setBounds(new Rectangle(10, 25, 110, 25));
			// GIORNO marks a single-day mode, so the shared listener hides the end-date controls
			// when this button is clicked.
			jRadioButton.setActionCommand("GIORNO");
			jRadioButton.addActionListener(radioSelectedListener);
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

			jRadioButton1.setText(MyUtility.getLanguage("Pranzo"));

			jRadioButton1.setBounds(new Rectangle(10, 55, 110, 25));
			jRadioButton1.setActionCommand("GIORNO");
			jRadioButton1.addActionListener(radioSelectedListener);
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

			jRadioButton2.setText(MyUtility.getLanguage("Cena"));

			jRadioButton2.setBounds(new Rectangle(125, 25, 110, 25));
			// Cena is also a single-day mode and uses only the start date in its query.
			jRadioButton2.setActionCommand("GIORNO");
			jRadioButton2.addActionListener(radioSelectedListener);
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
			jButton2.setBounds(new Rectangle(299, 105, 100, 25));
			jButton2.setText(MyUtility.getLanguage("Cerca"));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// The start field is always needed; the end field only for the modes that
					// read a period (Camere, Arrivi, Partenze, Nr. Arrivi / Nr. Presenze).
					if (jTextField.getText().equals("") || (jTextField1.getText().equals("")
							&& (jRadioButton3.isSelected() || jRadioButton4.isSelected()
									|| jRadioButton5.isSelected() || jRadioButton7.isSelected()))) {
						MyUtility.MsgBox(javax.swing.JOptionPane.OK_OPTION,
								MyUtility.getLanguage("Devi selezionare un periodo"),
								MyUtility.getLanguage("ATTENZIONE"));
					} else {
						// cmd is set by the branch of the selected mode; the radio buttons share
						// one ButtonGroup, so only one branch applies.
						String cmd = "";
						// Both dates pass through MyUtility.getData and then escapeLiteral before
						// being spliced into the SQL text; alla is computed even in single-day
						// modes, whose queries never use it.
						String dalla = escapeLiteral(MyUtility.getData(jTextField.getText()));
						String alla = escapeLiteral(MyUtility.getData(jTextField1.getText()));
						// In Piano Camere the third and fourth clauses are contained in the
						// second, so a row matches when dalla lies between startd and endd
						// inclusive, or, by the first clause, when startd is not before dalla and
						// endd is not after it.
						if (jRadioButton6.isSelected()) {

							cmd = "SELECT idrooms as 'Stanza', preparazione as 'Preparazione', "
									+ "r.startd as 'Arrivo',r.endd as 'Partenza' "
									+ "FROM reservation as r LEFT JOIN customer c ON r.idcustomer=c.idcustomer "
									+ "WHERE (startd>='"
									+ dalla
									+ "' AND endd<='"
									+ dalla
									+ "') or (startd<='"
									+ dalla
									+ "' and endd>='"
									+ dalla
									+ "') or "
									+ "(startd<'"
									+ dalla
									+ "' and endd>='"
									+ dalla
									+ "') or (startd<='"
									+ dalla
									+ "' and endd>'"
									+ dalla
									+ "') ORDER BY idrooms";
							// Only this mode loads through SetTablePresenze, which gets the
							// converted start date, unescaped, alongside the query.
							jTable = MyUtility.SetTablePresenze(
									cmd,
									MyUtility.getData(jTextField.getText()),
									jTable);

						} else {
							// The strict > means a stay whose startd equals dalla is left out,
							// while one whose endd equals dalla is kept; only rows with idservices
							// below 4 qualify.
							if (jRadioButton.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', a.idcustomer||' '||"
										+ "a.name||' '||a.sname as '"
										+ MyUtility.getLanguage("Agenzia")
										+ "', idrooms as '"
										+ MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name||' '||c.sname as '"
										+ MyUtility.getLanguage("Cliente") + "', "
										+ "r.nr_adult+r.nr_adult1+r.nr_adult2 as '"
										+ MyUtility.getLanguage("Adulti")
										+ "', r.nr_child+r.nr_child1+r.nr_child2+r.nr_nopaychild as '"
										+ MyUtility.getLanguage("Bambini") + "' "
										+ "from reservation r LEFT JOIN customer c ON r.idcustomer=c.idcustomer "
										+ "LEFT JOIN customer a ON r.idagenzia=a.idcustomer where '"
										+ dalla + "'>r.startd and '" + dalla
										+ "'<=r.endd and idservices<4";
							}
							// between is inclusive, so a stay both starting and ending on dalla
							// matches; only rows with idservices equal to 1 qualify.
							if (jRadioButton1.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', a.idcustomer||' '||"
										+ "a.name||' '||a.sname as '"
										+ MyUtility.getLanguage("Agenzia")
										+ "', idrooms as '"
										+ MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name||' '||c.sname as '"
										+ MyUtility.getLanguage("Cliente") + "', "
										+ " r.nr_adult+r.nr_adult1+r.nr_adult2 as '"
										+ MyUtility.getLanguage("Adulti")
										+ "', r.nr_child+r.nr_child1+r.nr_child2+r.nr_nopaychild as '"
										+ MyUtility.getLanguage("Bambini") + "' "
										+ "from reservation r LEFT JOIN customer c ON r.idcustomer=c.idcustomer "
										+ "LEFT JOIN customer a ON r.idagenzia=a.idcustomer where ('"
										+ dalla + "' between r.startd and r.endd) and idservices=1";
							}
							// Same date window as the previous mode, but any idservices below 3
							// qualifies.
							if (jRadioButton2.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', a.idcustomer||' '||"
										+ "a.name||' '||a.sname as '"
										+ MyUtility.getLanguage("Agenzia")
										+ "', idrooms as '"
										+ MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name||' '||c.sname as '"
										+ MyUtility.getLanguage("Cliente") + "', "
										+ " r.nr_adult+r.nr_adult1+r.nr_adult2 as '"
										+ MyUtility.getLanguage("Adulti")
										+ "', r.nr_child+r.nr_child1+r.nr_child2+r.nr_nopaychild as '"
										+ MyUtility.getLanguage("Bambini") + "' "
										+ "from reservation r LEFT JOIN customer c ON r.idcustomer=c.idcustomer "
										+ "LEFT JOIN customer a ON r.idagenzia=a.idcustomer where ('"
										+ dalla + "' between r.startd and r.endd) and idservices<3";
							}

							// Only stays lying wholly inside the period match: a stay that starts
							// one day before dalla is excluded even if it ends inside. The room
							// description comes from rooms joined on idrooms = no.
							if (jRadioButton3.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', idrooms ||' '|| description as '"
										+ MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name||' '||"
										+ "c.sname as '" + MyUtility.getLanguage("Cliente")
										+ "', r.startd as '" + MyUtility.getLanguage("Dal")
										+ "', r.endd as '" + MyUtility.getLanguage("Al") + "'"
										+ " from reservation r LEFT JOIN customer c "
										+ "ON r.idcustomer=c.idcustomer "
										+ "LEFT JOIN rooms o ON r.idrooms=o.no "
										+ "where r.startd>='" + dalla + "' and r.endd<='"
										+ alla + "'";

							}

							// Arrivi lists reservations whose startd falls in the period, both
							// ends included, with agency and customer names joined from customer.
							if (jRadioButton4.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', a.idcustomer||' '"
										+ "||a.name||' '||a.sname as '"
										+ MyUtility.getLanguage("Agenzia")
										+ "', idrooms as '" + MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name"
										+ "||' '||c.sname as '"
										+ MyUtility.getLanguage("Cliente") + "', r.startd as '"
										+ MyUtility.getLanguage("Arrivo") + "'"
										+ " from reservation r LEFT JOIN customer c "
										+ "ON r.idcustomer=c.idcustomer LEFT JOIN customer a "
										+ "ON r.idagenzia=a.idcustomer "
										+ "where (r.startd between '" + dalla + "' and '"
										+ alla + "')";
							}

							// Partenze mirrors Arrivi but filters and shows endd in place of
							// startd.
							if (jRadioButton5.isSelected()) {
								cmd = "select idreservation as '"
										+ MyUtility.getLanguage("Pren.")
										+ "', a.idcustomer||' '"
										+ "||a.name||' '||a.sname as '"
										+ MyUtility.getLanguage("Agenzia")
										+ "', idrooms as '"
										+ MyUtility.getLanguage("Stanza")
										+ "', c.idcustomer||' '||c.name"
										+ "||' '||c.sname as '"
										+ MyUtility.getLanguage("Cliente") + "', r.endd as '"
										+ MyUtility.getLanguage("Partenza") + "'"
										+ " from reservation r LEFT JOIN customer c "
										+ "ON r.idcustomer=c.idcustomer LEFT JOIN customer a "
										+ "ON r.idagenzia=a.idcustomer "
										+ "where (r.endd between '" + dalla + "' and '" + alla
										+ "')";

							}
							
							// The five OR clauses keep registrations that overlap the period:
							// those starting before and ending inside it, starting inside and
							// ending after it, lying wholly inside it, spanning it, or starting
							// inside it with an empty check_out. Example in day offsets: check_in
							// two days before dalla and check_out three days after dalla, still
							// inside the period, gives inizio = dalla and fine = check_out, and
							// adds 3 to Presenze. The result is a single row.
							if(jRadioButton7.isSelected()){
								// Recupero i dati per il controllo
								String nrarrivi=MyUtility.getValue("count(*)", "schedanotifica", "check_in between '"+ dalla+"' and '"+alla+"'");
								 // The arrivals count comes from a separate query and is pasted in
								 // as a constant column. Presenze sums the nights of each stay,
								 // with its start clipped to dalla; an empty check_out is treated
								 // as ending at alla. A check_out later than alla is clipped to
								 // alla as well, so only nights inside the period are counted.
								 // The '/' to '-' swap gives julianday a dash-separated
								 // date, and the cast truncates fractional days.
								 cmd="select "+nrarrivi+" as Arrivi, "+ 
										" cast(sum(julianday(replace(fine,'/','-'))-julianday(replace(inizio,'/','-'))) as INTEGER) as " +
										"Presenze from (select "
										+ "nr, progr, CASE WHEN (check_in<'"+dalla+"') "+
										"then '"+dalla+"' ELSE "+
										"check_in END as "+
										"inizio, case when "+
										"check_out='' or check_out>'"+alla+"' then '"+alla+"' "+
										"else check_out end "+
										"as fine from schedanotifica "+ 
										"where (check_in<'"+dalla+"' and check_out between '"+dalla+"' and '"+alla+"') or "+
										"(check_out>'"+alla+"' and "+
										"check_in between '"+dalla+"' and '"+alla+"') or "+
										"(check_in between '"+dalla+"' and '"+alla+"' and "+
										"check_out between '"+dalla+"' "+
										"and '"+alla+"') or "+
										"(check_in<'"+dalla+"' and "+
										"check_out>'"+alla+"') or "+
										"(check_in between '"+dalla+"' "+
										"and '"+alla+"' and check_out"+
										"='')"+
										");";	
							}
								

							// Every mode except Piano Camere ends here; the returned table is
							// stored back into jTable, which the Stampa button then reads.
							jTable = MyUtility.GetDataFromTable(cmd, jTable);

						}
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
			jButton3.setBounds(new Rectangle(405, 105, 100, 25));
			jButton3.setText(MyUtility.getLanguage("Stampa"));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// doClick runs the Cerca listener synchronously, so the table holds the
					// current mode's rows before its row count is checked; if Cerca rejects the
					// dates, it only shows its message and the table keeps its previous rows.
					jButton2.doClick();
					String tit = "";
					String descri = "";
					// descri takes the radio label and tit the PDF title. Colazione, Pranzo, Cena
					// and Camere prefix the literal text Stampa riepilogo, Arrivi and Partenze use
					// the label alone, and Piano Camere shows only the start date. Nr. Arrivi /
					// Nr. Presenze sets neither, so both stay empty.
					if (jRadioButton.isSelected()) {
						descri = jRadioButton.getText();
						tit = "Stampa riepilogo " + descri + " "
								+ MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}
					if (jRadioButton1.isSelected()) {
						descri = jRadioButton1.getText();
						tit = "Stampa riepilogo " + descri + " "
								+ MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}

					if (jRadioButton2.isSelected()) {
						descri = jRadioButton2.getText();
						tit = "Stampa riepilogo " + descri + " "
								+ MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}

					if (jRadioButton3.isSelected()) {
						descri = jRadioButton3.getText();
						tit = "Stampa riepilogo " + descri + " "
								+ MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}

					if (jRadioButton4.isSelected()) {
						descri = jRadioButton4.getText();
						tit = descri + " " + MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}

					if (jRadioButton5.isSelected()) {
						descri = jRadioButton5.getText();
						tit = descri + " " + MyUtility.getLanguage("dal gg") + " "
								+ jTextField.getText() + " " + MyUtility.getLanguage("al gg") + " "
								+ jTextField1.getText();
					}

					if (jRadioButton6.isSelected()) {
						descri = jRadioButton6.getText();
						tit = descri + " " + MyUtility.getLanguage("del gg") + " "
								+ jTextField.getText();
					}

					// A PDF is produced only when the table has rows and Camere is not selected;
					// descri is passed lowercased to StampaTablePDF.
					if ((jTable.getRowCount() > 0) && (!jRadioButton3.isSelected())) {
						StampaListePDF stp = new StampaListePDF();
						stp.StampaTablePDF(jTable, descri.toLowerCase(),
								tit);
					}
					if (jTable.getRowCount() > 0) {
						jRadioButton3.isSelected();
					}

				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jRadioButton3
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton3() {
		if (jRadioButton3 == null) {
			jRadioButton3 = new JRadioButton();
			// The label is set as literal text here, not looked up through getLanguage as most
			// other labels are.
			jRadioButton3.setText("Camere");
			jRadioButton3.setBounds(new Rectangle(125, 55, 110, 25));
			// PERIODO makes the shared listener show the end-date field and its button.
			jRadioButton3.setActionCommand("PERIODO");
			jRadioButton3.addActionListener(radioSelectedListener);
		}
		return jRadioButton3;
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
			jRadioButton4.setBounds(new Rectangle(240, 25, 110, 25));
			jRadioButton4.setActionCommand("PERIODO");
			jRadioButton4.addActionListener(radioSelectedListener);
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
			jRadioButton5.setBounds(new Rectangle(240, 55, 110, 25));
			jRadioButton5.setActionCommand("PERIODO");
			jRadioButton5.addActionListener(radioSelectedListener);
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
			jRadioButton6.setText(MyUtility.getLanguage("Piano Camere"));
			jRadioButton6.setBounds(new Rectangle(355, 25, 110, 25));
			jRadioButton6.setActionCommand("GIORNO");
			jRadioButton6.addActionListener(radioSelectedListener);
		}
		return jRadioButton6;
	}

	/**
	 * This method initializes jRadioButton7
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButton7() {
		if (jRadioButton7 == null) {
			jRadioButton7 = new JRadioButton();
			// The label is literal text; this button is wider than the others so the long label
			// fits at x 355.
			jRadioButton7.setText("Nr. Arrivi / Nr. Presenze");
			jRadioButton7.setBounds(new Rectangle(355, 55, 160, 25));
			jRadioButton7.setActionCommand("PERIODO");
			jRadioButton7.addActionListener(radioSelectedListener);
		}
		return jRadioButton7;
	}

	// Doubles single quotes so the value stays inside an SQL string literal
	private static String escapeLiteral(String value) {
		// Example: the text it's becomes it''s, which SQL reads back as one quote inside the
		// literal; a null value is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	// Shows the end date only for views that span a period
	private ActionListener radioSelectedListener = new ActionListener() {
		// The listener reads only the action command, so every button carrying the same command
		// behaves alike; it refers to jTextField1 and jButton1, which getJPanel creates before any
		// click can occur.
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getActionCommand().equals("PERIODO")) {
				jTextField1.setVisible(true);
				jButton1.setVisible(true);
			} else {
				jTextField1.setVisible(false);
				jButton1.setVisible(false);
			}
		}
	};
	/**
	 * Like every field, these are set to null before the constructor body calls initialize, so the
	 * lazy null checks in their getters build each panel once.
	 */
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			// The Periodo panel holds the start field and its button on the first row and the end
			// field and its button on the second; child bounds are relative to the panel.
			jPanel.setBounds(new Rectangle(10, 10, 180, 90));
			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED),
					"Periodo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			jPanel.add(getJTextField(), null);
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJTextField1(), null);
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
			// The Visualizza panel places the eight radio buttons in two rows of four by their
			// bounds, so the add order below does not change where they appear.
			jPanel1.setBounds(new Rectangle(200, 10, 575, 90));
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED),
					"Visualizza", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			jPanel1.add(getJRadioButton(), null);
			jPanel1.add(getJRadioButton2(), null);
			jPanel1.add(getJRadioButton4(), null);
			jPanel1.add(getJRadioButton6(), null);
			jPanel1.add(getJRadioButton7(), null);
			jPanel1.add(getJRadioButton5(), null);
			jPanel1.add(getJRadioButton3(), null);
			jPanel1.add(getJRadioButton1(), null);
		}
		return jPanel1;
	}

}
