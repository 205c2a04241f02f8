/*
 * A Swing internal frame for recording guest departures. The user picks a date; the left table
 * lists notification records whose check_out is empty, and the right table lists those whose
 * check_out equals that date. The read-only date text field drives the screen: its document
 * listener reloads both tables and the two count labels whenever its text changes, so setting the
 * date at startup or from the date chooser is what fills the view. The "set" button writes the
 * chosen date into check_out for the rows selected on the left, and the "cancel" button clears
 * check_out for the rows selected on the right. Each button refreshes both tables afterwards.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

/**
 * Each widget is built lazily by its getter and cached in a field, so calling a getter again
 * returns the same instance.
 */
public class CheckOut extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	private JPanel jPanel2 = null;
	
	/**
	 * Passed to MyUtility.setGridBagConstraints together with the component each time constraints
	 * are set for the scroll panes and the date panel.
	 */
	private GridBagLayout gbl=new GridBagLayout();
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	private JButton jButton4 = null;
	/**
	 * Created inside getJPanel3 rather than here, so it stays null until the content pane is
	 * built; aggiornaTotali depends on that having happened.
	 */
	private JLabel jTotaliArrivati = null;
	private JLabel jTotaliPartiti = null;
	private JButton jButton41 = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel6 = null;

	/**
	 * This is the default constructor
	 */
	public CheckOut() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setTitle(MyUtility.getLanguageNew("checkout"));
		this.setClosable(true);
		this.setVisible(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		String icona="";
		icona=MyUtility.getValue("icona", "menu", "classe='CheckOut'");
		System.out.println("ICONA => " + icona);
		// This must come after setContentPane. Setting the text fires the document listener, which
		// reads both tables and both total labels, and those exist only once getJContentPane has
		// built every panel.
		this.jTextField.setText(MyUtility.Today());
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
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
			// Multiple selection lets the check-out button update several arrivals in one click
			// through getSelectedRows.
			jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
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
			MyUtility.setGridBagConstraints(gbl,jScrollPane,0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0);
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
			// The field is not editable, so its text changes only through setText. Swing's setText
			// performs a remove and then an insert, so one date change fires removeUpdate and
			// insertUpdate and reloads the tables twice, the first time with empty text.
			jTextField.setEditable(false);
			jTextField.setColumns(10);
			jTextField.setHorizontalAlignment(JTextField.CENTER);
			jTextField.getDocument().addDocumentListener(new DocumentListener(){

				@Override
				public void changedUpdate(DocumentEvent arg0) {
					aggiornaTabelle();
					aggiornaTotali();	
				}

				@Override
				public void insertUpdate(DocumentEvent arg0) {
					aggiornaTabelle();
					aggiornaTotali();	
				}

				@Override
				public void removeUpdate(DocumentEvent arg0) {
					aggiornaTabelle();
					aggiornaTotali();	
				}
				
			});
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
			jButton.setPreferredSize(new Dimension(50,30));
			jButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					DateChooser date1;
					// If a date was picked, the text is built as day/month/year joined with
					// slashes. Otherwise it falls back to today, which still fires a reload.
					date1 = MyUtility.selectDate();

					if (date1.getSelectedDate() != null) {
						jTextField.setText((date1.getSelectedDay().toString()) + "/"
								+ (date1.getSelectedMonth().toString()) + "/"
								+ (date1.getSelectedYear().toString()));
					} else {
						jTextField.setText(MyUtility.Today());
					}
					// The chooser is closed only after its selected values have been read.
					date1.closeDateChooser();
				}
				
			});
		}
		return jButton;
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
			// The scroll pane has not been laid out yet, so getWidth and getHeight return zero
			// here and both sizes become 0x0. The parent GridLayout still stretches it to fill its
			// cell.
			jScrollPane1.setPreferredSize(new Dimension(jScrollPane1.getWidth(),jScrollPane1.getHeight()));
			jScrollPane1.setMinimumSize(new Dimension(jScrollPane1.getWidth(),jScrollPane1.getHeight()));
			MyUtility.setGridBagConstraints(gbl,jScrollPane1,1,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0);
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
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.setBounds(new Rectangle(0, 0, 790, 90));
			// setBounds has just set 790x90, so the minimum size becomes 790x90. The BorderLayout
			// NORTH slot of the content pane uses the preferred height of 90.
			jPanel2.setMinimumSize(new Dimension(jPanel2.getWidth(),jPanel2.getHeight()));
			jPanel2.setPreferredSize(new Dimension(100, 90));
			jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Seleziona Data Partenza", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("sansserif", Font.BOLD, 12), new Color(59, 59, 59)));
			jPanel2.add(getJPanel1(), BorderLayout.WEST);
			
			jPanel2.add(getJPanel6(), BorderLayout.CENTER);
			MyUtility.setGridBagConstraints(gbl,jPanel2,0,0,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,2,2,2),0,0);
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
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("arrivati"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
			jPanel3.add(getJScrollPane(), BorderLayout.CENTER);
			jPanel3.add(jTotaliArrivati,BorderLayout.NORTH);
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
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), MyUtility.getLanguageNew("partenze"), TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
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
			// The two columns are equal width, with arrivals on the left and departures on the
			// right. The setBounds call below is overridden once the content pane's BorderLayout
			// lays this panel out.
			jPanel5.setLayout(new GridLayout(1,2));
			jPanel5.setBounds(new Rectangle(5, 95, 775, 470));
			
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
			jButton4.setText(MyUtility.getLanguageNew("impostacheckout"));
			jButton4.setPreferredSize(new Dimension(186,30));
			jButton4.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// These are view row indices. The code installs no sorter, so they also index
					// the model rows read below.
					int[] rowIndices=jTable.getSelectedRows();
										
					System.out.println("Numero di righe: " + rowIndices.length);
					if(rowIndices.length>0){
						// Reads the latest date among istat rows of type STATISTICHE. The chosen
						// check-out must compare strictly greater than it, or nothing is written.
						String ist = MyUtility.getValue("max(data)","istat","1=1 AND tipo_riepilogo = 'STATISTICHE'");
						String checkout = MyUtility.getData(jTextField.getText());
						if(MyUtility.compareDate(checkout, ist)>0){
							for(int i=0; i<rowIndices.length;i++){
								int idx=rowIndices[i];
								// Model columns follow the SELECT order: 0 progr, 1 nr, 2
								// datascheda, 6 check_in. Hiding column 0 in the view does not
								// shift these model indices.
								String nr=jTable.getModel().getValueAt(idx, 1).toString();
								String progr=jTable.getModel().getValueAt(idx, 0).toString();
								// Element 2 of datascheda is later used as a LIKE prefix on
								// datascheda, narrowing the update together with nr and progr.
								int anno=MyUtility.getDateElement(2,jTable.getModel().getValueAt(idx,2).toString());
								System.out.println("anno: " + anno);
								String checkin=MyUtility.getData(jTable.getModel().getValueAt(idx, 6).toString());
								// Each row also needs the check-out to be strictly after its own
								// check-in. A row that fails gets its own error naming its nr, and
								// the loop moves on. For example, with three rows selected and one
								// whose check-in equals the chosen date, two rows are updated and
								// one message is shown.
								if(MyUtility.compareDate(checkout, checkin)>0 && MyUtility.compareDate(checkout, ist)>0){
									// nr, progr and the date pass through sqlText so embedded
									// quotes are doubled. The int anno needs no quoting.
									String cmd="update schedanotifica set check_out='" + sqlText(checkout) + "' where nr='" + sqlText(nr) + "' and progr='" + sqlText(progr) + "' and datascheda like '" + anno + "%';";
									// A true result is treated as failure. Each row runs as its
									// own transaction, so one failure does not stop the others.
									boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
									if (error) {
										String retValue = MyUtility.getLanguageNew("operazionenoneseguita");
										MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, retValue, MyUtility.getLanguageNew("errore"));
									}
								}else{
									MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE,MyUtility.getLanguageNew("datacheckoutnonvalida")+" " + MyUtility.getLanguageNew("schedadinotifica") + " " + nr,MyUtility.getLanguageNew("errore"));
								}
							}
				
						}else{
							MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE,MyUtility.getLanguageNew("datacheckoutnonvalida"),MyUtility.getLanguageNew("errore"));
						}
						// The refresh runs whatever the outcome, so rows updated successfully move
						// from the left table to the right one.
						aggiornaTabelle();
						aggiornaTotali();
					}else{
						MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguageNew("selectospite"), MyUtility.getLanguageNew("errore"));
					}
			
				}
				
			});
		}
		return jButton4;
	}
	
	/**
	 * Both queries share one column list, join and order, and differ only in the check_out
	 * condition. The inner join on tipoalloggiato drops records without a matching type. The left
	 * joins keep records with no customer or nation, which then show an empty citizenship.
	 */
	private void aggiornaTabelle() {
		String cmd = "";
		String cmd1 = "";
			
		String dalla = MyUtility.getData(jTextField.getText());
		String from = "FROM schedanotifica s join tipoalloggiato t on s.tipoalloggiato=cod_tipoalloggiato " +
				"LEFT JOIN customer c ON s.idcustomer=c.idcustomer " +
				"LEFT JOIN nazioni n ON c.countries_id=n.cod_nazione";
		String select="SELECT progr, nr as '" + MyUtility.getLanguage("numero") + "', datascheda as '" + MyUtility.getLanguage("data") + "', t.nome as '" + MyUtility.getLanguage("tipo") + "',  " +
				"n.targa as '" + MyUtility.getLanguage("cittadinanza") + "', s.name||' '||s.sname as '" + MyUtility.getLanguage("cliente") + "', check_in as '" + MyUtility.getLanguage("arrivo") + "', check_out as '" + MyUtility.getLanguage("partenza") + "'";
		// Sorted by datascheda, then nr descending, then progr ascending.
		String order = "ORDER BY datascheda, nr desc, progr asc";
		// Arrivals still present are the rows whose check_out is the empty string, which is the
		// same value the cancel button writes back.
		cmd = select + " " + from + " WHERE check_out='' " + order; 
		cmd1 = select + " " + from + " WHERE check_out='" + dalla + "' " + order; 
		MyUtility.GetDataFromTable(cmd, jTable);
		MyUtility.GetDataFromTable(cmd1, jTable1);
		// Rimuovo la colonna con chiave primaria
		TableColumn column=jTable.getColumnModel().getColumn(0);
		// The column is removed only from the view's column model. progr stays at model index 0,
		// where the button handlers read it.
		jTable.getColumnModel().removeColumn(column);
		TableColumn c0=jTable1.getColumnModel().getColumn(0);
		jTable1.getColumnModel().removeColumn(c0);
	}
	
	/**
	 * Null becomes an empty string and each single quote is doubled, so a'b becomes a''b before
	 * being placed inside a quoted SQL literal.
	 */
	private static String sqlText(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
	
	/**
	 * Replaces the initial localized "totale" text with the current row counts of both tables. The
	 * returned string is always empty.
	 */
	private String aggiornaTotali(){
		this.jTotaliArrivati.setText(" Arrivati: " + this.jTable.getRowCount());
		this.jTotaliPartiti.setText(" Partiti: " + this.jTable1.getRowCount());
		return "";
	}

	/**
	 * This method initializes jButton41	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton41() {
		if (jButton41 == null) {
			jButton41 = new JButton();
			jButton41.setText(MyUtility.getLanguageNew("annullacheckout"));
			jButton41.setPreferredSize(new Dimension(182,30));
			jButton41.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// At least one departure row must be selected. The action then runs only when
					// the confirmation MsgBox returns 0.
					if(jTable1.getSelectedRow()>-1){
						if(MyUtility.MsgBox(1, MyUtility.getLanguageNew("annullacheckoutconfirm"), MyUtility.getLanguageNew("annullacheckout"))==0){
							String checkout = MyUtility.getData(jTextField.getText());
							String ist = MyUtility.getValue("max(data)","istat","1=1 AND tipo_riepilogo = 'STATISTICHE'");
							int[] rowInd=jTable1.getSelectedRows();
							for(int i=0; i<rowInd.length; i++){
								int index=rowInd[i];
								String nr=jTable1.getModel().getValueAt(index, 1).toString();
								String progr=jTable1.getModel().getValueAt(index, 0).toString();
								int anno=MyUtility.getDateElement(2,jTable1.getModel().getValueAt(index,2).toString());
								// This test uses only the chosen date and the istat date, so it
								// gives the same result for every row. Either all selected rows
								// are cleared, or the error appears once per row.
								if(MyUtility.compareDate(checkout, ist)>0){
									// An empty check_out makes the record match the left-hand
									// query again, so after the refresh it shows as an arrival.
									String cmd="update schedanotifica set check_out='' where nr='" + sqlText(nr) + "' and progr='" + sqlText(progr) + "' and datascheda like '" + anno + "%';";
									boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
									if (error) {
										String retValue = MyUtility.getLanguageNew("operazionenoneseguita");
										MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, retValue, MyUtility.getLanguageNew("errore"));
									}
								}else{
									MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE,MyUtility.getLanguageNew("annullacheckouterrore"),MyUtility.getLanguageNew("errore"));
								}
							}
							aggiornaTabelle();
							aggiornaTotali();
						}
					}else{
						MyUtility.MsgBox(JOptionPane.ERROR_MESSAGE, MyUtility.getLanguageNew("selectospite"), MyUtility.getLanguageNew("errore"));
					}
				}
				
			});
		}
		return jButton41;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// The date field and the chooser button sit on the west side of the top panel.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(getJTextField(), null);
			jPanel1.add(getJButton(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		// The set and cancel buttons fill the centre of the top panel, next to the date controls.
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			jPanel6.setLayout(new FlowLayout());
			jPanel6.add(getJButton4(), null);
			jPanel6.add(getJButton41(), null);
		}
		return jPanel6;
	}
	
}
