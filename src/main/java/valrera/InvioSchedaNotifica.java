/*
 * Exports the notification cards whose check_in matches a chosen date, Base64-encodes the export
 * and mails it as an attachment. The date can only be set through the "<<" button, which fills a
 * read-only field from a date chooser; the recipient field is read-only and pre-filled. Pressing
 * "Spedisci" queries schedanotifica and writes tab-delimited records to temp.txt. It then re-reads
 * that file line by line into encodedcsv.txt and hands that file to a Mailer built from the
 * configured SMTP settings. Both files are relative paths in the working directory and are
 * rewritten on every send.
 */
package valrera;

import com.csvreader.CsvWriter;

import date.DateChooser;

import java.awt.Rectangle;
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
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InvioSchedaNotifica extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	  private JButton jButton1 = null;
	  private JTextField jTextField1 = null;
	  private JButton jButton2 = null;
	  private JTextField jTextField2 = null;
	  /**
	   * This is the default constructor
	   */
	  public InvioSchedaNotifica() 
	  {
	    super();
	    initialize();
	  }

	  /**
	   * This method initializes this
	   * 
	   * @return void
	   */
	  private void initialize() 
	  {
	    // The null layout gives no preferred sizing, so this fixed size must enclose every
	    // component's bounds, which reach x=335 and y=165.
	    this.setSize(460,260);
	    this.setContentPane(getJContentPane());
	    this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
	    this.setVisible(true);
	    this.setTitle(MyUtility.getLanguage("Invio Schede di Notifica"));
	    this.setClosable(true);
	    this.setMaximizable(false);
	    this.setIconifiable(true);
	    // The icon path is read from the menu row whose classe is 'SituazioneCamere'; when the
	    // lookup gives null the default frame icon stays.
	    String icona=MyUtility.getValue("icona","menu","classe='SituazioneCamere'");
	    if (icona != null) this.setFrameIcon(new ImageIcon(this.getClass().getResource(icona)));
	  }

	  /**
	   * This method initializes jContentPane
	   * 
	   * @return javax.swing.JPanel
	   */
	  private JPanel getJContentPane() 
	  {
	    if (jContentPane == null) 
	    {
	      jContentPane = new JPanel();
	      // With no layout manager, each component is placed only by the setBounds call in its own
	      // getter, so a new component needs explicit bounds or it will not show.
	      jContentPane.setLayout(null);
	      jContentPane.add(getJButton1(), null);
	      jContentPane.add(getJTextField1(), null);
	      jContentPane.add(getJButton2(), null);
	      jContentPane.add(getJTextField2(), null);
	    }
	    return jContentPane;
	  }

	  /**
	   * This method initializes jButton1	
	   * 	
	   * @return javax.swing.JButton	
	   */
	  private JButton getJButton1() 
	  {
	    if (jButton1 == null) 
	    {
	      jButton1 = new JButton();
	      jButton1.setBounds(new Rectangle(165, 140, 130, 25));
	      jButton1.setText("Spedisci");
	      jButton1.addActionListener
	      (
	        new java.awt.event.ActionListener() 
	        { 
	          public void actionPerformed(java.awt.event.ActionEvent e) 
	          {    
	        	  String temp_file="temp.txt";
	        	  String final_file="encodedcsv.txt";
	        	  // The displayed date is converted by MyUtility.getData before being compared
	        	  // with check_in. The column order here fixes the indices 0 to 11 read for each
	        	  // record below. Rows are ordered by the first four characters of datascheda,
	        	  // then nr, then progr.
	        	  String query="SELECT nr, datascheda, motivoviaggio, mezzotrasporto, check_in, check_out, progr, name, sname, date_of_birth, place_of_birth, nrregistro FROM schedanotifica WHERE check_in='"+
	        	               MyUtility.getData(jTextField1.getText())+
	        	               "' ORDER BY substr(datascheda, 1, 4), nr, progr";
	        	  TableResult tr=MySqlite.getMySqlite().query(query);
	        	  // idcliente is prepended to every record, so each record has 13 fields: this
	        	  // value followed by the 12 query columns.
	        	  String idcliente=MyUtility.getConfigValue("idcliente");
	        	  try
				  {
					  new File(temp_file).delete(); // a day without cards must not send the last day's file
					  CsvWriter csvw=new CsvWriter(temp_file);
					  csvw.setDelimiter('\t');
					  for (int i=0;i<MySqlite.getRowsNumber(tr);i++)
					  {  
						String[] row={idcliente,
								      MySqlite.getCharFieldValue(tr, i, 0),
							          MySqlite.getCharFieldValue(tr, i, 1),
							          MySqlite.getCharFieldValue(tr, i, 2),
							          MySqlite.getCharFieldValue(tr, i, 3),
							          MySqlite.getCharFieldValue(tr, i, 4),
							          MySqlite.getCharFieldValue(tr, i, 5),
							          MySqlite.getCharFieldValue(tr, i, 6),
							          MySqlite.getCharFieldValue(tr, i, 7),
							          MySqlite.getCharFieldValue(tr, i, 8),
							          MySqlite.getCharFieldValue(tr, i, 9),
							          MySqlite.getCharFieldValue(tr, i, 10),
							          MySqlite.getCharFieldValue(tr, i, 11)};
					    csvw.writeRecord(row);
					  }
					  // The writer must be closed before temp_file is reopened for reading,
					  // otherwise buffered records could be missing from the encoded copy.
					  csvw.close();
				  
					  FileReader fr=new FileReader(temp_file);
					  FileWriter fw=new FileWriter(final_file);
					  BufferedReader inFile=new BufferedReader(fr);
					  BufferedWriter bw=new BufferedWriter(fw);
					  PrintWriter outFile=new PrintWriter(bw);
					  String row=null;
					  while ((row=inFile.readLine())!=null) 
					  {
					    // Each text line is encoded on its own, so encodedcsv.txt has one Base64
					    // line per line of temp.txt rather than one encoded block.
					    outFile.println(Base64Coder.encode(row));
					  }
					  inFile.close();
					  // Closing the PrintWriter flushes the BufferedWriter chain into final_file;
					  // it must happen before the file is attached below.
					  outFile.close();
				  } 
				  catch (IOException e1)
				  {
					  // The error is shown and the mail step below is skipped.
					  MyUtility.MsgBox(0,"Errore nella creazione dell'allegato","Errore");
					  e1.printStackTrace();
					  return;
				  }
					  
				  String email=jTextField2.getText();
				  // The SMTP settings are read from configuration again on every click, so a
				  // changed value takes effect at the next send.
				  String smtp_server=MyUtility.getConfigValue("smtp_server");
				  String smtp_user=MyUtility.getConfigValue("smtp_user");
				  String smtp_password=MyUtility.getConfigValue("smtp_password");
		    	  Mailer mail=new Mailer(smtp_server,smtp_user,smtp_password);
		    	  String[] indirizzi={email}; 
		    	  // Only the relative name is passed; the mail attaches the file found in the
		    	  // working directory.
		    	  String[] allegati={final_file};
		    	  try 
		    	  {
		    		  // Transport errors are caught and shown inside Mailer.send, which then returns
		    		  // false; only exceptions raised before sending, such as address parsing, reach
		    		  // this catch.
		    		  if (mail.send(indirizzi,null,"schedenotifica cliente ","allegato",allegati))
		    			  MyUtility.MsgBox(0,"Messaggio inviato correttamente","Ok");
		    	  } 
		    	  catch (Exception e1) 
		    	  {
		    		  MyUtility.MsgBox(0,"Errore nell'invio del messaggio","Errore");
		    		  e1.printStackTrace();
		    	  }
	          }
	        }
	      );
	    }
	    return jButton1;
	  }

	  /**
	   * This method initializes jTextField1	
	   * 	
	   * @return javax.swing.JTextField	
	   */
	  private JTextField getJTextField1() 
	  {
	    if (jTextField1 == null) 
	    {
	      jTextField1 = new JTextField();
	      jTextField1.setBounds(new Rectangle(165, 40, 80, 25));
	      // Read-only, so the only way to change the date is the "<<" button.
	      jTextField1.setEditable(false);
	    }
	    return jTextField1;
	  }

	  /**
	   * This method initializes jButton2	
	   * 	
	   * @return javax.swing.JButton	
	   */
	  private JButton getJButton2() 
	  {
	    if (jButton2 == null) 
	    {
	      jButton2 = new JButton();
	      jButton2.setBounds(new Rectangle(245, 40, 50, 25));
	      jButton2.setText("<<");
	      jButton2.addActionListener
	      (
	        new java.awt.event.ActionListener() 
	        { 
	          public void actionPerformed(java.awt.event.ActionEvent e) 
	          { 
	            DateChooser date1=MyUtility.selectDate();
	            // The chooser is closed before its selection is read. An empty year means nothing
	            // was picked, and the field keeps its previous text.
	            date1.closeDateChooser();
	            if (!date1.getSelectedYear().toString().equals("")) 
	            {    
	              // The text is built as day/month/year, and the query's getData call receives
	              // exactly this string.
	              jTextField1.setText(date1.getSelectedDay().toString()+"/"+
	                                  date1.getSelectedMonth().toString()+"/"+
	                                  date1.getSelectedYear().toString());
	            }	               
	          }
	        }
	      );
	    }
	    return jButton2;
	  }

	  /**
	   * This method initializes jTextField2	
	   * 	
	   * @return javax.swing.JTextField	
	   */
	  private JTextField getJTextField2() 
	  {
	    if (jTextField2 == null) 
	    {
	      jTextField2 = new JTextField();
	      jTextField2.setBounds(new Rectangle(125, 80, 210, 25));
	      // This pre-filled recipient cannot be edited from the UI, so every send goes to it.
	      jTextField2.setText("notifiche@azienda.example");
	      jTextField2.setEditable(false);
	    }
	    return jTextField2;
	  }
	}
