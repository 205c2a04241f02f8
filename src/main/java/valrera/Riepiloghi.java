/*
 * Lists year-end summaries read from the database and prints them, either as a whole list or one
 * row at a time. A group of six radio options picks the kind of summary: documents, notification
 * cards, C59, C60, registers or summary invoices. search() builds the SQL for the chosen option
 * from the period fields and the customer code field, then fills the table through
 * MyUtility.GetDataFromTable. "Stampa" runs the search again and passes the whole table to that
 * option's printer class. "Singola" prints only the selected row, reading values at the column
 * positions fixed by each query. The lazy getters create every component, and the getJContentPane
 * call in initialize must come before search(), which reads those fields.
 */
package valrera;

import com.lowagie.text.PageSize;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class Riepiloghi extends javax.swing.JInternalFrame  {

	static final long serialVersionUID=0L;
	
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	/**
	 * Period start and end as typed by the user; search converts them with MyUtility.getData, and
	 * a date filter applies only when both results are non-empty.
	 */
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JLabel jLabel2 = null;
	/**
	 * Customer code used as the filter value; the customer selector fills it together with
	 * jTextField3.
	 */
	private JTextField jTextField2 = null;
	private JButton jButton4 = null;
	private JPanel jPanel = null;
	private JRadioButton jRadioButton2 = null;
	private JRadioButton jRadioButton3 = null;
	
	/**
	 * The column aliases become the table headers, and "Singola" reads column 0 (Codice) and
	 * column 6 (Pren.) by position, so the column order must stay. The inner union merges live and
	 * stored reservations, and its GROUP BY gives one row per reservation with its earliest start
	 * and latest end. The customer comes from the reservation, or from the document when there is
	 * none. Type 'fad' is left out here because QUERY_FATTURE_RIEPILOGATIVE lists it. The query
	 * ends inside WHERE, so filters are appended as " and ...".
	 */
	private static final String QUERY_DOCUMENTI="SELECT d.iddocument as 'Codice', t.descrizione as 'Documento', d.numfat as 'Nr. Fat.', d.numric as 'Nr. Ric.', d.date as 'Data', d.total as 'Totale', d.idreservation as 'Pren.', u.name||' '||u.sname||'/'||c.name||' '||c.sname as 'Agenzia/Cliente', d.pagato as 'Pagata', d.payment_date as 'Data Pag.', r.startd as 'Dal', r.endd as 'Al' FROM sto_document d LEFT JOIN element t ON d.document_type_id=t.id LEFT JOIN (SELECT idreservation, idcustomer, min(startd) as startd, max(endd) as endd FROM (SELECT idreservation, idcustomer, startd, endd FROM reservation UNION ALL SELECT idreservation, idcustomer, startd, endd FROM sto_reservation) GROUP BY idreservation) r ON d.idreservation=r.idreservation LEFT JOIN customer c ON coalesce(r.idcustomer, d.idcustomer)=c.idcustomer LEFT JOIN customer u ON d.idagenzia=u.idcustomer WHERE d.document_type_id!='fad' ";
	/**
	 * Only 'fad' documents; the customer shown is the one in idagenzia, which is also the column
	 * the customer filter tests. Column 0 is the code that single printing passes on.
	 */
	private static final String QUERY_FATTURE_RIEPILOGATIVE="SELECT d.iddocument as 'Codice', d.numfat as 'Nr. Fat.', d.date as 'Data', d.total as 'Totale', t.descrizione as 'Tipo', c.sname||' '||c.name as 'Cliente' FROM sto_document d LEFT JOIN element t ON d.document_type_id=t.id LEFT JOIN customer c ON d.idagenzia=c.idcustomer WHERE d.document_type_id='fad' ";
	/**
	 * The comma join keeps only cards whose customer exists. Single printing reads column 0 as the
	 * card number and column 1 as its date.
	 */
	private static final String QUERY_SCHEDE="SELECT s.nr as \"Codice\", s.DataScheda as \"Data\", s.motivoviaggio as \"Motivo\", s.idreservation as \"Prenotazione\", c.sname||' '||c.name as \"Cliente\", s.check_in as \"Dal\", s.check_out as \"Al\" FROM schedanotifica s, customer c WHERE s.idcustomer=c.idcustomer";
	/**
	 * The WHERE 1=1 clause lets each filter, including the summary type, be appended with a
	 * leading "and". The three ISTAT options all use this table and differ only in tipo_riepilogo.
	 */
	private static final String QUERY_ISTAT="SELECT i.id_istat as \"Codice\", i.data as \"Data\", i.tipo_riepilogo as \"Tipo Stampa\" FROM istat i WHERE 1=1";

	private static final String ORDINE_DOCUMENTI=" ORDER BY d.date desc, iddocument desc ";
	private static final String ORDINE_FATTURE_RIEPILOGATIVE=" ORDER BY d.date desc, iddocument desc ";
	/**
	 * Holds a GROUP BY as well as the ordering, so it must be appended after every WHERE
	 * condition, including the customer filter.
	 */
	private static final String ORDINE_SCHEDE="  GROUP BY nr, datascheda ORDER by datascheda DESC, nr DESC";
	private static final String ORDINE_ISTAT=" ORDER BY i.data desc";
	/**
	 * SQL built by the last search; it is reset to empty at the start of each call.
	 */
	private String query="";
	private JRadioButton jRadioButton = null;
	private JRadioButton jRadioButton1 = null;
	private JRadioButton jRadioButton4 = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JTextField jTextField3 = null;
	private JRadioButton jRadioButton5 = null;
	private JButton jButton31 = null;

	public Riepiloghi() {
		super();
		initialize();
	}
	/**
	 * Builds the frame, sets the icon from the menu table row for this class when one is found,
	 * then runs an initial search with the default period and the documents option.
	 */
	private void initialize() {
    this.setSize(800, 600);
		this.setMinimumSize(this.getSize());
		this.setContentPane(getJContentPane());
		this.setTitle("Riepiloghi Fine Anno");
		this.setVisible(true);
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE );
    this.setResizable(true);
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		String icona=MyUtility.getValue("icona", "menu", "classe='Riepiloghi'");
    if (icona!=null){
    this.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource(icona)));}
    search();
	}
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.NORTH);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		return jTable;
	}
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// The default period runs from the first day of the current year to the last, computed
			// through MyUtility from the year number.
			jTextField.setText(MyUtility.getFirstDayOfYear(String.valueOf(new GregorianCalendar().get(GregorianCalendar.YEAR))));
			jTextField.setBounds(new Rectangle(10, 25, 80, 25));
		}
		return jTextField;
	}
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setText(MyUtility.getLastDayOfYear(String.valueOf(new GregorianCalendar().get(GregorianCalendar.YEAR))));
			jTextField1.setBounds(new Rectangle(10, 55, 80, 25));		
		}
		return jTextField1;
	}
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("<<");
			jButton.setBounds(new Rectangle(90, 25, 50, 25));
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens a date chooser. A chosen date is written as day/month/year with no
					// zero padding, so day 5 of month 3 gives "5/3/" followed by the year. Without
					// a choice, today's date is used. The chooser is closed in both cases.
					DateChooser date1=MyUtility.selectDate();
					if (date1.getSelectedDate()!=null){
						jTextField.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}else{
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
				}
			});		
		}
		return jButton;
	}
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("<<");
			jButton1.setBounds(new Rectangle(90, 55, 50, 25));
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same as the start-date button, but it fills the period end field.
					DateChooser date1=MyUtility.selectDate();
					if (date1.getSelectedDate()!=null){
						jTextField1.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}else{
						jTextField1.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
				}
			});		
		}
		return jButton1;
	}
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("Cerca");
			jButton2.setBounds(new Rectangle(647, 52, 120, 30));
			jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/cerca.png")));
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return jButton2;
	}
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("Stampa");
			jButton3.setBounds(new Rectangle(646, 87, 120, 30));
			jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/stampa.png")));
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Searching first makes the printout match the current period, option and
					// filter rather than whatever the table held before. The options are grouped,
					// so at most one printer branch runs, and nothing is printed when the search
					// returns no rows.
					search();
					String titolo="Riepiloghi";
					if (jTable.getRowCount()>0){
						if (jRadioButton2.isSelected()){
							titolo="Riepilogo Documenti";
							StampaDocumento sd=new StampaDocumento();
							sd.StampaFattureFromTable(jTable);
						}
						if (jRadioButton3.isSelected()){
							titolo="Riepilogo Schede di Notifica";
							StampaSchedaNotifica ssn=new StampaSchedaNotifica();
							ssn.StampaFattureFromTable(jTable);
						}
						if (jRadioButton.isSelected()){
							titolo="Riepilogo C59";
							StampaIstatC59 ssn=new StampaIstatC59();
							ssn.StampaFattureFromTable(jTable);						
						}
						if (jRadioButton1.isSelected()){
							titolo="Riepilogo C60";
							StampaIstatC60 ssn=new StampaIstatC60();
							ssn.StampaFattureFromTable(jTable);
						}
						if (jRadioButton4.isSelected()){
							titolo="Riepilogo Registro Presenze";
							StampaRegistro ssn=new StampaRegistro();
							ssn.StampaFattureFromTable(jTable);
						}						
						if (jRadioButton5.isSelected()){
							titolo="Riepilogo Fatture riepilogative";
							StampaDocumentoRiepilogativo ssn=new StampaDocumentoRiepilogativo();
							ssn.StampaFattureFromTable(jTable);
						}						
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * Generic printer: every cell is sent to StampaPDF as a parameter named after its column
	 * header. The cells go row by row, so the same header names are sent again for each row. The
	 * output is user.dir/docs/<tiposocio>.pdf on A4 with margins 50, 50, 30, 30, filled from the
	 * template user.dir/modelli/<modello>. It returns true after SalvaPDF, and false when any
	 * exception occurs, after logging it.
	 */
	public boolean StampaTablePDF(JTable tabella, String modello, String tiposocio) {
		/*
		 * Procedura generica che stampa il contenuto di una tabella utilizzando
		 * le intestazioni delle colonne come nomi dei parametri
		 */
		try {
			String nomefile = System.getProperty("user.dir") + File.separator
					+ "docs" + File.separator + tiposocio + ".pdf";
			StampaPDF.setDocument(nomefile, PageSize.A4, 50, 50, 30, 30);
			StampaPDF.setContentFromModelXml("modello");
			String filemodello = System.getProperty("user.dir") + File.separator
					+ "modelli" + File.separator + modello;
			String etichetta="";
			String valore="";
			for (int i = 0; i < tabella.getRowCount(); i++) {
				for (int k = 0; k < tabella.getColumnCount(); k++) {
					etichetta=tabella.getColumnModel().getColumn(k).getHeaderValue().toString();
					Object cella=tabella.getValueAt(i, k);
					// Empty cells are sent as empty strings rather than null, so toString is never
					// called on null.
					valore=cella==null ? "" : cella.toString();
					StampaPDF.updateParameter(etichetta, valore);
					System.out.println("UpdateParameter: "+etichetta+"="+valore);
				}
			}
			StampaPDF.setContentFromModelXmlTagMap(filemodello);
			StampaPDF.SalvaPDF("VISUALIZZA");
			return true;
		} catch (Exception e) {
			System.out.println("File PDF NON Stampato");
			e.printStackTrace();
			System.err.println(e.getMessage());
			return false;
		}
	}
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("Cliente / Agenzia:");
			jLabel2.setBounds(new Rectangle(10, 25, 110, 25));
		}
		return jLabel2;
	}
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(120, 25, 60, 25));
		}
		return jTextField2;
	}
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText("<<");
			jButton4.setBounds(new Rectangle(552, 25, 50, 25));
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
            // Opens the customer list in selection mode. It is limited to idcustomer above 1000
            // and bound to the code and name fields, so a selection writes into them. A search
            // then runs with whatever the code field holds at that moment.
            MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
						exampleAction.actionPerformed(e);
						Customer cust=(Customer)exampleAction.internalFrame;
						// codice e nome del cliente selezionato
						cust.setModeSelezione(jTextField2,jTextField3);
						cust.setWhereParameter(" AND idcustomer>1000 ");
						cust.aggiornaElenco();
                        jButton2.doClick();
				}
			});
		}
		return jButton4;
	}
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setPreferredSize(new Dimension(750, 165));
			jPanel.setLayout(null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel2(), null);
			jPanel.add(getJPanel3(), null);
			jPanel.add(getJButton31(), null);
		  // The group makes the six options exclusive, which search relies on to build exactly one
		  // query. It refers to the fields directly, so getJPanel1 above must already have created
		  // them. Selecting documents here gives the initial search a query; with no option
		  // selected the query would stay empty.
		  ButtonGroup bg=new ButtonGroup();
		  bg.add(jRadioButton2);
		  bg.add(jRadioButton3);
		  bg.add(jRadioButton);
		  bg.add(jRadioButton1);
		  bg.add(jRadioButton4);
		  bg.add(jRadioButton5);
		  jRadioButton2.setSelected(true);
		}
		return jPanel;
	}
	private JRadioButton getJRadioButton2() {
		if (jRadioButton2 == null) {
			jRadioButton2 = new JRadioButton();
			jRadioButton2.setText("Conti, Ricevute Fiscali e Fatture");
			jRadioButton2.setBounds(new Rectangle(10, 25, 217, 25));
            // A click on the option runs a search through the "Cerca" button.
            jRadioButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2.doClick();
                }
            });
		}
		return jRadioButton2;
	}
	private JRadioButton getJRadioButton3() {
		if (jRadioButton3 == null) {
			jRadioButton3 = new JRadioButton();
			jRadioButton3.setText("Schede di Notifica");
			jRadioButton3.setBounds(new Rectangle(10, 55, 135, 25));
			// Unlike the other options, this uses an item listener, which fires on both selection
			// and deselection, so leaving this option also triggers a search.
			jRadioButton3.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jButton2.doClick();
				}
			});
		}
		return jRadioButton3;
	}

	/**
	 * Each block runs only for the selected option and replaces query as a whole: base query, then
	 * period, then customer filter or summary type, then ordering. For example, with documents
	 * selected, customer 1234 and both dates set, the result is QUERY_DOCUMENTI + " and d.date
	 * >='<from>' and d.date <='<to>'" + " AND coalesce(r.idcustomer, d.idcustomer) = CAST('1234'
	 * AS INTEGER) " + ORDINE_DOCUMENTI.
	 */
	public void search() {
		query="";
		// apici raddoppiati per l'uso nel letterale SQL
		String dalla=MyUtility.getData(jTextField.getText()).replace("'", "''");
		String alla=MyUtility.getData(jTextField1.getText()).replace("'", "''");
		String periodo="";
		String idcustomer=jTextField2.getText().replace("'", "''");
		if (jRadioButton3.isSelected()){
			// BETWEEN includes both ends, like the >= and <= used for documents.
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and s.DataScheda between '"+dalla+"' and '"+alla+"'";
			this.query=QUERY_SCHEDE+periodo;			
      if(!idcustomer.equals("")) query+=" AND s.idcustomer = '"+idcustomer+"' ";
      query+=ORDINE_SCHEDE;
		}
		if (jRadioButton2.isSelected()){
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and d.date >='"+dalla+"' and d.date <='"+alla+"'";
			this.query=QUERY_DOCUMENTI+periodo;
      // free documents have no reservation: their customer is d.idcustomer
      if(!idcustomer.equals("")) query+=" AND coalesce(r.idcustomer, d.idcustomer) = CAST('"+idcustomer+"' AS INTEGER) ";
      query+=ORDINE_DOCUMENTI;
		}
		if (jRadioButton5.isSelected()){
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and d.date >='"+dalla+"' and d.date <='"+alla+"'";
			this.query=QUERY_FATTURE_RIEPILOGATIVE+periodo;
			// Summary invoices are filtered on the agency column, the same column the query joins
			// to get the customer name.
			if(!idcustomer.equals("")) query+=" AND d.idagenzia = '"+idcustomer+"' ";
		    query+=ORDINE_FATTURE_RIEPILOGATIVE;
		}
		// The ISTAT options ignore the customer filter; they add only the period and their summary
		// type.
		if (jRadioButton.isSelected()){
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and i.data between '"+dalla+"' and '"+alla+"'";
			this.query=QUERY_ISTAT+periodo;
			query+=" and i.tipo_riepilogo='C/59'";
            query+=ORDINE_ISTAT;
		}
		if (jRadioButton1.isSelected()){
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and i.data between '"+dalla+"' and '"+alla+"'";
			this.query=QUERY_ISTAT+periodo;
			query+=" and i.tipo_riepilogo='C/60'";
      query+=ORDINE_ISTAT;
		}
		if (jRadioButton4.isSelected()){
			if (!dalla.equals("")&&!alla.equals("")) periodo=" and i.data between '"+dalla+"' and '"+alla+"'";
			this.query=QUERY_ISTAT+periodo;
			query+=" and i.tipo_riepilogo='REGISTRO'";
            query+=ORDINE_ISTAT;
		}
		// Runs the query and loads the result into the table.
		MyUtility.GetDataFromTable(this.query, jTable);
	}
	private JRadioButton getJRadioButton() {
		if (jRadioButton == null) {
			jRadioButton = new JRadioButton();
			jRadioButton.setText("C59");
			jRadioButton.setBounds(new Rectangle(160, 55, 55, 25));
            jRadioButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2.doClick();
                }
            });
		}
		return jRadioButton;
	}
	private JRadioButton getJRadioButton1() {
		if (jRadioButton1 == null) {
			jRadioButton1 = new JRadioButton();
			jRadioButton1.setText("C60");
			jRadioButton1.setBounds(new Rectangle(245, 55, 55, 25));
			jRadioButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2.doClick();
                }
            });
		}
		return jRadioButton1;
	}
	private JRadioButton getJRadioButton4() {
		if (jRadioButton4 == null) {
			jRadioButton4 = new JRadioButton();
			jRadioButton4.setText("Registri");
			jRadioButton4.setBounds(new Rectangle(331, 55, 80, 25));
			jRadioButton4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2.doClick();
                }
            });
		}
		return jRadioButton4;
	}
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(170, 5, 450, 90));
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Tipo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel1.add(getJRadioButton2(), null);
			jPanel1.add(getJRadioButton3(), null);
			jPanel1.add(getJRadioButton(), null);
			jPanel1.add(getJRadioButton1(), null);
			jPanel1.add(getJRadioButton4(), null);	
			jPanel1.add(getJRadioButton5(), null);
		}
		return jPanel1;
	}
	/**
	 * The period panel groups the two date fields with their picker buttons.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.setBounds(new Rectangle(10, 5, 150, 90));
			jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Periodo:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel2.add(getJTextField(), null);
			jPanel2.add(getJTextField1(), null);
			jPanel2.add(getJButton(), null);
			jPanel2.add(getJButton1(), null);
		}
		return jPanel2;
	}
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Filtri", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel3.setBounds(new Rectangle(10, 100, 610, 60));
			jPanel3.add(getJLabel2(), null);
			jPanel3.add(getJTextField2(), null);
			jPanel3.add(getJButton4(), null);	
			jPanel3.add(getJTextField3(), null);
		}
		return jPanel3;
	}
	/**
	 * Customer name shown beside the code; search does not read it.
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new Rectangle(180, 25, 370, 25));
		}
		return jTextField3;
	}
	private JRadioButton getJRadioButton5() {
		if (jRadioButton5 == null) {
			jRadioButton5 = new JRadioButton();
			jRadioButton5.setText("Fatture Riepilogative");
			jRadioButton5.setBounds(new Rectangle(245, 25, 170, 25));
            jRadioButton5.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2.doClick();
                }
            });
		}
		return jRadioButton5;
	}
	private JButton getJButton31() {
		if (jButton31 == null) {
			jButton31 = new JButton();
			jButton31.setBounds(new Rectangle(646, 124, 120, 30));
			jButton31.setText("Singola");
			jButton31.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/stampa.png")));
			// Acts only when the table has rows and one is selected; the selected index is passed
			// straight to getValueAt.
			jButton31.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String titolo="Riepiloghi";
					if (jTable.getRowCount()>0){
						if (jTable.getSelectedRow()!=-1){
						int row = jTable.getSelectedRow();
						if (jRadioButton2.isSelected()){
							titolo="Riepilogo Documenti";
							StampaDocumento sd=new StampaDocumento();
							// Looks up the stored typedoc of the document whose code is in column
							// 0.
							String typedoc=MyUtility.getValue("typedoc", "sto_document", "iddocument="+jTable.getValueAt(row, 0).toString()+";");
							// An empty reservation column means a document without a reservation,
							// printed by document code through stampaLibera; otherwise it is
							// printed by the reservation code.
							if ((jTable.getValueAt(row, 6)+"").equals("")) sd.stampaLibera("EMISSIONE", jTable.getValueAt(row, 0)+"", typedoc);
							else sd.stampa("EMISSIONE", jTable.getValueAt(row, 6)+"", typedoc);
						}
						if (jRadioButton3.isSelected()){
							titolo="Riepilogo Schede di Notifica";
							StampaSchedaNotifica ssn=new StampaSchedaNotifica();
							// Passes the card number together with the value
							// MyUtility.getDateElement(2, ...) extracts from the card date in
							// column 1.
							ssn.StampaSchedaNotifica(jTable.getValueAt(row, 0)+"", ""+MyUtility.getDateElement(2, jTable.getValueAt(row, 1)+""));
						}
						if (jRadioButton.isSelected()){
							titolo="Riepilogo C59";
							StampaIstatC59 ssn=new StampaIstatC59();
							// The ISTAT printers are each called with the date in column 1 of the
							// selected row.
							ssn.StampaIstatC59(jTable.getValueAt(row, 1)+"");						
						}
						if (jRadioButton1.isSelected()){
							titolo="Riepilogo C60";
							StampaIstatC60 ssn=new StampaIstatC60();
							ssn.StampaIstatC60(jTable.getValueAt(row, 1)+"");
						}
						if (jRadioButton4.isSelected()){
							titolo="Riepilogo Registro Presenze";
							StampaRegistro ssn=new StampaRegistro();
							ssn.StampaRegistro(jTable.getValueAt(row, 1)+"");
						}						
						if (jRadioButton5.isSelected()){
							titolo="Riepilogo Fatture riepilogative";
							StampaDocumentoRiepilogativo ssn=new StampaDocumentoRiepilogativo();
							// Prints the summary invoice by its code from column 0, with an empty
							// third argument.
							ssn.StampaDocumento("EMISSIONE", jTable.getValueAt(row, 0)+"", "");
						}						
						}
					}
				}
			});
		}
		return jButton31;
	}
  
}
