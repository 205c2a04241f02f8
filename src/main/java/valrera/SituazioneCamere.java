/*
 * Shows the current status of one hotel room and mails a daily export of registration records. A
 * room number typed in the top field is looked up in the rooms and room type tables and then in
 * the reservations covering today. The labels in the inner panel are filled from these lookups,
 * and the panel background is coloured by the reservation state. In the lower part, a date picked
 * or typed selects the schedanotifica rows with that check-in date. Those rows are written as a
 * tab-delimited file, each line is Base64-encoded into a second file, and that file is emailed
 * through the configured SMTP account. All components are created lazily by getters, but the
 * constructor builds every one of them before the frame is used.
 */
package valrera;

import com.csvreader.CsvWriter;

import date.DateChooser;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SituazioneCamere extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * Inner panel that holds the status labels; its background colour is the visible reservation
	 * state set by VisualizzaSituazioneCamera.
	 */
	private JPanel jPanel = null;
	private JLabel jLNrCamera = null;
	private JLabel jLDescCamera = null;
	private JLabel jLPiano = null;
	private JLabel jLNrLetti = null;
	private JLabel jLProssimaSituazione = null;
	private JLabel jLCliente = null;
	private JLabel jLAgenzia = null;
	private JLabel jLTipoCamera = null;
	private JLabel jLAdulti = null;
	private JLabel jLBambini = null;
	private JLabel jLDataPartenza = null;
	private JLabel jLRetta = null;
	/**
	 * Room number typed by the user; the button next to it passes this text to
	 * VisualizzaSituazioneCamera.
	 */
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JButton jButton1 = null;  //  @jve:decl-index=0:visual-constraint="349,158"
	/**
	 * Check-in date used to filter the schedanotifica export; it can be typed or filled by the
	 * date-picker button.
	 */
	private JTextField jTextField1 = null;
	private JButton jButton2 = null;
	/**
	 * Recipient address for the exported attachment, read when the export button is pressed.
	 */
	private JTextField jTextField2 = null;

	   /**
	    * initialize reaches every lazy getter through getJContentPane, so all label fields are
	    * non-null once construction ends, which VisualizzaSituazioneCamera relies on.
	    */
	   public SituazioneCamere() {
		      super();
		      initialize();
		   }

	private void initialize() {
		 this.setSize(458, 259);
	      this.setContentPane(getJContentPane());
	      this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	      this.setVisible(true);
	      this.setTitle(MyUtility.getLanguage("Situazione camere"));
	      this.setClosable(true);
	      this.setMaximizable(false);
	      this.setIconifiable(true);
	      // The frame icon comes from the menu table row for this class; when the lookup gives
	      // null the frame keeps its default icon.
	      String icona=MyUtility.getValue("icona","menu","classe='SituazioneCamere'"); 
	      if (icona!=null) this.setFrameIcon(new ImageIcon(this.getClass().getResource(icona)));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter creates its component on the first call only, so later calls return the same
		// instance and the panels are not filled twice.
		if (jContentPane == null) {
		      jContentPane = new JPanel();
		      // A null layout means every child is placed only by its setBounds values, so moving
		      // or resizing a component means editing those numbers.
		      jContentPane.setLayout(null);
		      jContentPane.add(getJPanel(), null);
		      jContentPane.add(getJTextField(), null);
		      jContentPane.add(getJButton(), null);
			  jContentPane.add(getJButton1(), null);
			  jContentPane.add(getJTextField1(), null);
			  jContentPane.add(getJButton2(), null);
			  jContentPane.add(getJTextField2(), null);
		}
		return jContentPane;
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
		      jPanel.add(getJLNrCamera(), null);
		      jPanel.add(getJLDescCamera(), null);
		      jPanel.add(getJLPiano(), null);
		      jPanel.add(getJLNrLetti(), null);
		      jPanel.add(getJLProssimaSituazione(), null);
		      jPanel.add(getJLCliente(), null);
		      jPanel.add(getJLAgenzia(), null);
		      jPanel.add(getJLTipoCamera(), null);
		      jPanel.add(getJLAdulti(), null);
		      jPanel.add(getJLBambini(), null);
		      jPanel.add(getJLDataPartenza(), null);
		      jPanel.add(getJLRetta(), null);
		      jPanel.add(getJLabel(), null);
		      // Label coordinates are relative to this panel: rows sit at y 8, 29, 50 and 71, each
		      // 21 pixels apart with a height of 20, and they fit inside the panel's 97-pixel
		      // height.
		      jPanel.setBounds(11, 19, 290, 97);
		}
		return jPanel;
	}

	/**
	 * This method initializes jLNrCamera
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLNrCamera() {
		if (jLNrCamera == null) {
			jLNrCamera = new JLabel();
			// First row of labels: room number at x 8, description at 45, floor at 127, beds at
			// 154 and next status at 181, each ending two pixels before the next one starts.
			jLNrCamera.setBounds(8, 8, 35, 20);
			jLNrCamera.setText("");
			jLNrCamera.setToolTipText(MyUtility.getLanguage("Room Nr."));
		}
		return jLNrCamera;
	}

	/**
	 * This method initializes jLDescCamera
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLDescCamera() {
		if (jLDescCamera == null) {
			jLDescCamera = new JLabel();
			jLDescCamera.setBounds(45, 8, 80, 20);
			jLDescCamera.setToolTipText(MyUtility.getLanguage("Room Descr."));
		}
		return jLDescCamera;
	}

	/**
	 * This method initializes jLPiano
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLPiano() {
		if (jLPiano == null) {
			jLPiano = new JLabel();
			jLPiano.setBounds(127, 8, 25, 20);
			jLPiano.setText("");
			jLPiano.setToolTipText(MyUtility.getLanguage("Floor"));
		}
		return jLPiano;
	}

	/**
	 * This method initializes jLNrLetti
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLNrLetti() {
		if (jLNrLetti == null) {
			jLNrLetti = new JLabel();
			jLNrLetti.setBounds(154, 8, 25, 20);
			jLNrLetti.setText("");
			jLNrLetti.setToolTipText(MyUtility.getLanguage("Bed Nr."));
		}
		return jLNrLetti;
	}

	/**
	 * This method initializes jLProssimaSituazione
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLProssimaSituazione() {
		if (jLProssimaSituazione == null) {
			jLProssimaSituazione = new JLabel();
			jLProssimaSituazione.setBounds(181, 8, 55, 20);
			jLProssimaSituazione.setText("");
			jLProssimaSituazione.setToolTipText(MyUtility.getLanguage("Next Status"));
		}
		return jLProssimaSituazione;
	}

	/**
	 * This method initializes jLCliente
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLCliente() {
		if (jLCliente == null) {
			jLCliente = new JLabel();
			jLCliente.setBounds(8, 29, 117, 20);
			jLCliente.setText("");
			jLCliente.setToolTipText(MyUtility.getLanguage("Customer"));
		}
		return jLCliente;
	}

	/**
	 * This method initializes jLAgenzia
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLAgenzia() {
		if (jLAgenzia == null) {
			jLAgenzia = new JLabel();
			jLAgenzia.setBounds(8, 50, 117, 20);
			jLAgenzia.setText("");
			jLAgenzia.setToolTipText(MyUtility.getLanguage("Agency"));
		}
		return jLAgenzia;
	}

	/**
	 * This method initializes jLTipoCamera
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLTipoCamera() {
		if (jLTipoCamera == null) {
			jLTipoCamera = new JLabel();
			jLTipoCamera.setBounds(8, 71, 117, 20);
			jLTipoCamera.setText("");
			jLTipoCamera.setToolTipText(MyUtility.getLanguage("Tipo camera"));
		}
		return jLTipoCamera;
	}

	/**
	 * This method initializes jLAdulti
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLAdulti() {
		if (jLAdulti == null) {
			jLAdulti = new JLabel();
			jLAdulti.setBounds(127, 29, 25, 20);
			jLAdulti.setText("");
			jLAdulti.setToolTipText(MyUtility.getLanguage("Adult Nr."));
		}
		return jLAdulti;
	}

	/**
	 * This method initializes jLBambini
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLBambini() {
		if (jLBambini == null) {
			jLBambini = new JLabel();
			jLBambini.setBounds(154, 29, 25, 20);
			jLBambini.setText("");
			jLBambini.setToolTipText(MyUtility.getLanguage("Child Nr."));
		}
		return jLBambini;
	}

	/**
	 * This method initializes jLDataPartenza
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLDataPartenza() {
		if (jLDataPartenza == null) {
			jLDataPartenza = new JLabel();
			// Wider than its neighbours because it shows both the start date and the end date,
			// joined by " - ".
			jLDataPartenza.setBounds(127, 50, 151, 20);
			jLDataPartenza.setToolTipText(MyUtility.getLanguage("Periodo"));
		}
		return jLDataPartenza;
	}

	/**
	 * This method initializes jLRetta
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLRetta() {
		if (jLRetta == null) {
			jLRetta = new JLabel();
			jLRetta.setBounds(141, 71, 95, 20);
			jLRetta.setText("");
			jLRetta.setToolTipText(MyUtility.getLanguage("Retta"));
		}
		return jLRetta;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// The lookup runs only on the button, not on Enter or while typing in this field.
			jTextField.setBounds(16, 125, 58, 25);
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
			jButton.setBounds(76, 127, 113, 22);
			jButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// The raw text is passed on unchanged; trimming and number checking happen in
					// VisualizzaSituazioneCamera.
					VisualizzaSituazioneCamera(jTextField.getText());
				}
			});
		}
		return jButton;
	}

	/**
	 * This method visualizza la situazione di una camera specificata
	 *  
	 */
	
	public void VisualizzaSituazioneCamera(String room) {
		// Fills the labels from two queries, one on the room and one on today's reservation, then
		// colours the panel by the reservation state. Labels with no matching row are cleared.
		String roomNr = null;
		try {
			// Parsing and reformatting the text means only a plain integer string reaches the SQL,
			// e.g. " 012 " becomes "12"; null or non-numeric text leaves roomNr null.
			if (room != null) roomNr = String.valueOf(Long.parseLong(room.trim()));
		} catch (NumberFormatException nfe) {
			roomNr = null;
		}
		// On invalid input the panel gets the no-reservation colour, but every label keeps
		// whatever the previous lookup put there.
		if (roomNr == null) {
			jPanel.setBackground(new Color(193,224,255));
			return;
		}
		String cmd = "select no, r.description, available, o.description " +
					 " from rooms as r, roomtype as o " +
					 "where r.roomtype_id=o.id and no="+roomNr;
		TableResult rSet = null;
		rSet = MySqlite.getMySqlite().query(cmd);
        // Only row 0 is read. Result columns map as 0 number, 1 room description, 2 available and
        // 3 room type description.
        if (MySqlite.getRowsNumber(rSet) > 0) {
    		jLNrCamera.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
        	jLDescCamera.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
        	jLTipoCamera.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
        	// The available column of rooms is what appears in the label tooltipped as next
        	// status.
        	jLProssimaSituazione.setText(MySqlite.getCharFieldValue(rSet, 0, 2));
        } else {
    		jLNrCamera.setText("");
        	jLDescCamera.setText("");
        	jLTipoCamera.setText("");
        	jLProssimaSituazione.setText("");
        }
		// Today is formatted by the same getData routine used for the stored dates, so the string
		// comparisons below line up.
		String today=MyUtility.getData(MyUtility.Today());
        // A reservation matches when today lies between startd and endd, both ends included, so a
        // guest on the departure day still shows. If several overlap, only the first returned row
        // is used.
        cmd = "select idagenzia, e.name||' '||e.sname, "+
			  "c.idcustomer, c.name||' '||c.sname, nr_adult, nr_child, nr_nopaychild, startd, " +
			  "endd, idstate from reservation r, customer c, customer e "+
			  "where r.idcustomer=c.idcustomer and r.idagenzia=e.idcustomer and " +
			  "startd<='"+today+"' and endd>='"+today+"' and idrooms="+roomNr;
		// tipo stays 0 when no reservation matches, which gives the same colour as invalid input.
		int tipo=0;
		rSet = null;
		rSet = MySqlite.getMySqlite().query(cmd);
        if (MySqlite.getRowsNumber(rSet) > 0) {
    		jLCliente.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
    		jLAgenzia.setText(MySqlite.getCharFieldValue(rSet, 0, 1));
    		jLAdulti.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
    		// Children shown are paying plus non-paying children added as integers, e.g. nr_child
    		// "2" and nr_nopaychild "1" give "3".
    		jLBambini.setText(""+(Integer.parseInt(MySqlite.getCharFieldValue(rSet, 0, 5))+Integer.parseInt(MySqlite.getCharFieldValue(rSet, 0, 6))));
    		// Shows the stay as start date, " - ", end date, each passed through getData.
    		jLDataPartenza.setText(""+MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 7))+" - "+MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 8)));
    		// reservation state (idstate) drives the panel colour
    		tipo=MySqlite.getIntFieldValue(rSet, 0, 9);
        } else {
    		jLCliente.setText("");
    		jLAgenzia.setText("");
    		jLAdulti.setText("");
    		jLBambini.setText("");
    		jLDataPartenza.setText("");
        }
        // Each idstate value from 0 to 4 selects one colour. Any other value matches no branch, so
        // the panel keeps its previous background.
        if (tipo==3) jPanel.setBackground(Color.YELLOW);
        if (tipo==4) jPanel.setBackground(Color.RED);
        if (tipo==1) jPanel.setBackground(Color.GREEN);
        if (tipo==0) jPanel.setBackground(new Color(193,224,255));
        if (tipo==2) jPanel.setBackground(new Color(255,213,213));
  
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(181, 29, 25, 20);
			jLabel.setText("");
			jLabel.setToolTipText(MyUtility.getLanguage("Child No Pay Nr."));
		}
		return jLabel;
	}


	/**
	 * Export button: queries the records, writes them to temp.txt, Base64-encodes that file line
	 * by line into encodedcsv.txt, then mails that file. Both paths are relative to the working
	 * directory.
	 */
	private JButton getJButton1() {
		if(jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(new java.awt.Rectangle(183,177,131,28));
			jButton1.setText("CSV e spedisci");
		
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					String temp_file="temp.txt";
					String final_file="encodedcsv.txt";
					// Rows are sorted by the first four characters of datascheda, then nr, then
					// progr, so records stay grouped and in sequence inside the attachment.
					String query = "SELECT nr, datascheda, motivoviaggio, mezzotrasporto, check_in, check_out, progr, name, sname, date_of_birth, place_of_birth, nrregistro FROM schedanotifica "+
									"WHERE check_in='"+MyUtility.getData(jTextField1.getText())+"' ORDER BY substr(datascheda, 1, 4), nr, progr";
					TableResult tr = MySqlite.getMySqlite().query(query);
					// The configured client id is prepended to every exported row.
					String idcliente=MyUtility.getConfigValue("idcliente");
					try {
						new File(temp_file).delete(); // a day without cards must not send the last day's file
						// Despite the CSV name, the writer emits tab-separated fields.
						CsvWriter csvw = new CsvWriter(temp_file);
						csvw.setDelimiter('\t');
			            for(int i = 0; i < MySqlite.getRowsNumber(tr); i++)
			            {
			            	// Each record has 13 fields: the client id followed by the 12 query
			            	// columns in select order.
			            	String[] row = {idcliente, MySqlite.getCharFieldValue(tr,i,0), MySqlite.getCharFieldValue(tr,i,1), MySqlite.getCharFieldValue(tr,i,2), MySqlite.getCharFieldValue(tr,i,3), MySqlite.getCharFieldValue(tr,i,4), MySqlite.getCharFieldValue(tr,i,5), MySqlite.getCharFieldValue(tr,i,6), MySqlite.getCharFieldValue(tr,i,7), MySqlite.getCharFieldValue(tr,i,8), MySqlite.getCharFieldValue(tr,i,9), MySqlite.getCharFieldValue(tr,i,10), MySqlite.getCharFieldValue(tr,i,11)};
			            	csvw.writeRecord(row);
			            }
						
						// The writer must be closed, which flushes it, before temp.txt is read
						// back; otherwise the encoded file could miss the last rows.
						csvw.close();
				
						FileReader fr = new FileReader( temp_file );
						FileWriter fw = new FileWriter( final_file );
						BufferedReader inFile = new BufferedReader( fr );
						BufferedWriter bw = new BufferedWriter( fw );
						PrintWriter outFile = new PrintWriter( bw );
				
						String row = null;
						// Each line of the tab-separated file becomes one Base64 line, so the line
						// count is kept: three records give three encoded lines.
						while( ( row = inFile.readLine() ) != null  ) {
							outFile.println( Base64Coder.encode(row) );
						}
				
						inFile.close();
						outFile.close();
					} catch (IOException e1) {
						MyUtility.MsgBox(0, "Errore nella creazione dell'allegato", "Errore");
						e1.printStackTrace();
						return;
					}
		
					// The address is used as typed, and the message goes to this single recipient.
					String email=jTextField2.getText();
		
						String smtp_server=MyUtility.getConfigValue("smtp_server");
						String smtp_user=MyUtility.getConfigValue("smtp_user");
						String smtp_password=MyUtility.getConfigValue("smtp_password");
					
					// SMTP host, user and password all come from configuration values, not from
					// this frame.
					Mailer mail = new Mailer(smtp_server, smtp_user, smtp_password);
					String[] indirizzi = { email };
					String[] allegati = { final_file };
					try
					{
						// A send failure only shows a message box; encodedcsv.txt stays on disk
						// and is overwritten by the next export.
						mail.send(indirizzi, null, "schedenotifica cliente ", "allegato", allegati);
					} catch (Exception e1)
					{
						MyUtility.MsgBox(0, "Errore nell'invio del messaggio", "Errore");
						e1.printStackTrace();
					}
				}
			});
		}
		return jButton1;
	}


	private JTextField getJTextField1() {
		if(jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new java.awt.Rectangle(26,180,95,24));
		}
		return jTextField1;
	}


	/**
	 * Date-picker button: opens the shared date chooser and copies the chosen date into the
	 * check-in field.
	 */
	private JButton getJButton2() {
		if(jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(new java.awt.Rectangle(123,178,38,23));
			jButton2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					DateChooser date1=MyUtility.selectDate();
					date1.closeDateChooser();
					// An empty selected year means no date was picked, so the field keeps its
					// text; otherwise it becomes day/month/year, e.g. 5, 3 and 2020 give
					// "5/3/2020".
					if (!date1.getSelectedYear().toString().equals(""))  jTextField1.setText(""+date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
				}
			});
		}
		return jButton2;
	}


	private JTextField getJTextField2() {
		if(jTextField2 == null) {
			jTextField2 = new JTextField();
			// Placed above the export button in the right half of the frame.
			jTextField2.setBounds(new java.awt.Rectangle(274,142,153,29));
		}
		return jTextField2;
	}

}
