/*
 * Lists the reservations that overlap a chosen date range, optionally narrowed by room number and
 * customer name, and opens other frames for the selected row. Two text fields hold the start and
 * end dates; both start at today, and each has a ">>" button that refills it from a date chooser.
 * The search button builds an SQL query from the date, room and name fields and passes it to
 * MyUtility.GetDataFromTable together with the table. The three lower buttons read the reservation
 * id (column 0) of the selected row, plus the room (column 2) for updates, and hand them to
 * Reservation, Charges or EmitDocument frames obtained through MyUtility.getSampleAction.
 */
package valrera;

import valrera.table.MySortableTableModel;

import date.DateChooser;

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
import javax.swing.SwingConstants;

public class RackingGiornaliero extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JButton jButton2 = null;
	/**
	 * The table's model is set to this instance once, when getJTable first runs.
	 */
	private MySortableTableModel mtb = new MySortableTableModel();
	private JTextField jTextField2 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField3 = null;
	private JLabel jLabel3 = null;
	private JButton jButton41 = null;
	private JButton jButton42 = null;
	private JButton jButton43 = null;

	/**
	 * This is the default constructor
	 */
	public RackingGiornaliero() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setSize(800,600);
        this.setContentPane(getJContentPane());
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
        setTitle(MyUtility.getLanguage("Racking Giornaliero"));
        setClosable(true);
        setMaximizable(false);
        setIconifiable(true);
        // The icon comes from this frame's own menu entry. A null result keeps the default frame
        // icon.
        String icona = MyUtility.getValue("icona", "menu","classe='RackingGiornaliero'");
        if (icona != null){
        	setFrameIcon(new ImageIcon(icona));
        }
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The getters create their components lazily, so this first call builds every control.
		// Because the layout is null, each control shows only where its own setBounds places it.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJLabel(), null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJTextField1(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton1(), null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(getJTextField2(), null);
			jContentPane.add(getJLabel2(), null);
			jContentPane.add(getJTextField3(), null);
			jContentPane.add(getJLabel3(), null);
			jContentPane.add(getJButton41(), null);
			jContentPane.add(getJButton42(), null);
			jContentPane.add(getJButton43(), null);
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
			// Fills the area below the row of action buttons at y 95.
			jScrollPane.setBounds(5, 125, 780, 435);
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
			jTextField.setBounds(15, 30, 80, 25);
			// Prefilled with today's date, so a search works without opening the chooser.
			jTextField.setText(MyUtility.Today());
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
			jTextField1.setBounds(15, 60, 80, 25);
			jTextField1.setText(MyUtility.Today());
		}
		// Runs on every call, not only when the field is first created.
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
			jButton.setBounds(95, 30, 50, 25);
			jButton.setText(">>");
			jButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
                    // If the user picks a date, the day, month and year are joined with "/" into
                    // the field. Otherwise the field falls back to today. The chooser is closed in
                    // both cases, after its values have been read.
                    DateChooser date1 = MyUtility.selectDate();
                    if (date1.getSelectedDate()!= null){
                        jTextField.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());                    	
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
			jButton1.setBounds(95, 60, 50, 25);
			jButton1.setText(">>");
			jButton1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
                    // Same flow as the start-date button, but it writes into the end-date field.
                    DateChooser date1 = MyUtility.selectDate();
                    if (date1.getSelectedDate()!= null){
                        jTextField1.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());                    	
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
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// An etched box behind the two date fields and their buttons. Its bounds (5,5 to
			// 155,90) enclose them.
			jLabel.setBounds(5, 5, 150, 85);
			jLabel.setText(" "+MyUtility.getLanguage("Seleziona il periodo:"));
			jLabel.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel.setVerticalAlignment(SwingConstants.TOP);
			jLabel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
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
			// A second etched box, from x 160 to 785, that frames the room, customer and search
			// controls.
			jLabel1.setBounds(160, 5, 625, 85);
			jLabel1.setText(" "+MyUtility.getLanguage("Seleziona:"));
			jLabel1.setVerticalTextPosition(SwingConstants.CENTER);
			jLabel1.setVerticalAlignment(SwingConstants.TOP);
			jLabel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		}
		return jLabel1;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(220, 60, 100, 25);
			jButton2.setText(MyUtility.getLanguage("Cerca"));
			jButton2.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Only the start field is checked for emptiness; the end field is used as it
					// is.
					if (jTextField.getText().equals("")){
						MyUtility.MsgBox(JOptionPane.OK_OPTION, "Devi selezionare un periodo", "Attenzione");
					} else {
						String cmd = "";
						// getData turns the displayed date into the value compared with r.startd
						// and r.endd. escapeLiteral then doubles any quote so the text stays
						// inside the quoted literal.
						String dalla = escapeLiteral(MyUtility.getData(jTextField.getText()));
						String alla  = escapeLiteral(MyUtility.getData(jTextField1.getText()));	
						String roomid = "";
						String cliente = "";
						// the room filter is applied only to a plain number
						if (!(jTextField2.getText().equals("")) && jTextField2.getText().trim().matches("\\d+")){
							// Only digits pass the check above, so the number is appended without
							// quotes.
							roomid = " AND idrooms="+jTextField2.getText().trim()+" ";
						}
						if (!(jTextField3.getText().equals(""))){
							// Doubling quotes keeps the name inside the LIKE literal. The pattern
							// matches the text anywhere in either the first name or the surname.
							String nome = jTextField3.getText().replace("'", "''");
							cliente = " AND (c.name LIKE '%"+nome+"%' OR c.sname LIKE '%"+nome+"%')";
						}
						// reservations overlapping the selected period
						String periodo = "";
						// With the period as days 10 to 12: a stay from day 8 to day 10 matches
						// this first clause; a stay from day 11 to day 11 matches the middle
						// clause; a stay from day 12 to day 15 matches the last clause.
						periodo += " ((r.startd<='"+dalla+"' AND r.endd>='"+dalla+"') OR ";
						periodo += " (r.startd>'"+dalla+"' AND r.endd<'"+alla+"') OR ";
						periodo += " (r.startd<='"+alla+"' AND r.endd>='"+alla+"')) ";
						
						// The column order matters, because the lower buttons read the reservation
						// id from column 0 and the room from column 2. The LEFT JOINs keep
						// reservations that have no matching customer or agency row. Rows are
						// sorted by room, then arrival, then departure.
						cmd = "SELECT idreservation as 'Pren.', a.idcustomer||' '||a.name||' '||a.sname as 'Agenzia', idrooms as 'Stanza', c.idcustomer||' '||c.name||' '||c.sname as 'Cliente', r.startd as 'Arrivo', r.endd as 'Partenza' FROM "+
								"reservation r LEFT JOIN customer c ON  r.idcustomer=c.idcustomer  LEFT JOIN  customer a ON r.idagenzia=a.idcustomer " +
								"WHERE "+periodo+roomid+cliente+" ORDER BY r.idrooms, r.startd, r.endd"; 
						MyUtility.GetDataFromTable(cmd,jTable);						
					}
					// Printed on every click, including when the warning is shown.
					System.out.println("actionPerformed()");
				}
			});
		}
		return jButton2;
	}

	/**
	 * Doubles single quotes so a value can be embedded in a quoted SQL literal; a null value is
	 * returned as null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Room number filter; the search ignores it unless it holds only digits.
			jTextField2.setBounds(250, 30, 50, 25);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(175, 30, 75, 25);
			jLabel2.setText(" "+MyUtility.getLanguage("Stanza Nr:"));
		}
		return jLabel2;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			// Customer filter, matched against both the name and the surname.
			jTextField3.setBounds(385, 30, 350, 25);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(310, 30, 75, 25);
			jLabel3.setText(" "+MyUtility.getLanguage("Cliente:"));
		}
		return jLabel3;
	}

	/**
	 * This method initializes jButton41	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton41() {
		if (jButton41 == null) {
			jButton41 = new JButton();
			jButton41.setBounds(20, 95, 100, 25);
			jButton41.setText("Aggiorna");
			jButton41.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Does nothing when no row is selected. getSelectedRow and getValueAt both use
					// view indexes, so they refer to the same row. The action opens the
					// Reservation frame, and its internalFrame is then cast. getReservation
					// receives "UPDATE" and the id and room joined by a space.
					if  (jTable.getSelectedRow() != -1 ) {
						MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Reservation");
						sa.actionPerformed(e);
						Reservation rse = (Reservation)sa.internalFrame;
						rse.setTabbed(1);
						rse.getReservation("UPDATE", jTable.getValueAt(jTable.getSelectedRow(), 0)+" "+jTable.getValueAt(jTable.getSelectedRow(), 2));
					}
				}
			});
		}
		return jButton41;
	}

	/**
	 * This method initializes jButton42	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton42() {
		if (jButton42 == null) {
			jButton42 = new JButton();
			jButton42.setBounds(125, 95, 100, 25);
			jButton42.setText("Extra ");
			jButton42.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if  (jTable.getSelectedRow() != -1 ) {
						// The id is read as text and later parsed with Integer.parseInt, which
						// throws NumberFormatException if the cell does not hold an integer.
						String reservation= jTable.getValueAt(jTable.getSelectedRow(), 0).toString();
						MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Charges");
						sa.actionPerformed(e);
						Charges cha = (Charges)sa.internalFrame;
						// The reservation id is passed to the Charges frame before switching it to
						// tab 1.
						cha.setReservation(Integer.parseInt(reservation));
						cha.setTabbed(1);						
					}
				}
			});
		}
		return jButton42;
	}

	/**
	 * This method initializes jButton43	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton43() {
		if (jButton43 == null) {
			jButton43 = new JButton();
			jButton43.setBounds(230, 95, 100, 25);
			jButton43.setText("Conto");
			jButton43.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if  (jTable.getSelectedRow() != -1 ) {
						// The id is parsed before the EmitDocument frame is opened.
						int prenotazione= Integer.parseInt(jTable.getValueAt(jTable.getSelectedRow(), 0).toString());
						MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "EmitDocument");
						sa.actionPerformed(e);
						EmitDocument dcm = (EmitDocument)sa.internalFrame;
						// setReservation runs before getReservation, so the load uses this id.
						dcm.setReservation(prenotazione);
						dcm.getReservation();
					}
				}
			});
		}
		return jButton43;
	}

}
