/*
 * Shows agency invoices and issues new ones from receipts in two tabs. Tab "Dati" lists documents
 * of type 'fad' through a MyTableScrollPanel built on QUERY_ELENCO, and its rows open a popup to
 * print an invoice, toggle its paid flag or delete the newest document. Tab "Seleziona" takes a
 * customer from the Customer frame and a period from two date pickers, then cercaDocumenti loads
 * receipts not yet invoiced into jTable1. Preview and Emetti both read the ids in column 0 of that
 * table. Emitting runs one SQLite transaction that inserts the invoice, links reservations and
 * stamps the receipts, and switching back to tab 0 then refreshes the list.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class Agenzie extends JInternalFrame 
{
	public static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	/**
	 * Filled in initialize with one row per agency customer (type 3) and its count of SOSAGENZIA
	 * documents. The tab listener selects its first row, so it must be assigned before the
	 * Seleziona tab is first selected.
	 */
	private JTable jTable = null;  //  @jve:decl-index=0:
	private JScrollPane jScrollPane1 = null;
	/**
	 * Holds the receipts found by cercaDocumenti, with the document id in column 0; Preview and
	 * Emetti read that column.
	 */
	private JTable jTable1 = null;  //  @jve:decl-index=0:
	/**
	 * End of the period: the "Al:" field at y 55, filled by jButton1.
	 */
	private JTextField jTextField = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	/**
	 * Start of the period: the "Dal:" field at y 25, filled by jButton.
	 */
	private JTextField jTextField1 = null;
	private JButton jButton2 = null;
	ActionListener actl = null;  //  @jve:decl-index=0:
	private MyTableModel mtb = new MyTableModel();  //  @jve:decl-index=0:
	private MyTableModel mtb1 = new MyTableModel();  //  @jve:decl-index=0:
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel2 = null;
	private MyTableScrollPanel jTableScrollPanel = null;  //  @jve:decl-index=0:visual-constraint="10,93"
	private JLabel jLabel3 = null;
	/**
	 * Read-only id of the chosen customer, written by the Customer frame in selection mode;
	 * cercaDocumenti and EmettiDocumento paste it unquoted into SQL.
	 */
	private JTextField jTextField2 = null;
	private JButton jButton5 = null;
	/**
	 * Read-only name shown next to the id in jTextField2.
	 */
	private JTextField jTextField3 = null;
	private JPanel jPanel = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel4 = null;
	private JPanel jPanel5 = null;
	
	/**
	 * Column order matters here: popUpMenu reads the id from column 0 and the paid flag from
	 * column 8. Counting Codice 0, Documento 1, Num. Fatt. 2, Data 3, Pren. 4, Agenzia 5, Tipo 6,
	 * Totale 7 gives Pagata 8. The WHERE clause ends with a space so ORDINE_ELENCO or further
	 * conditions can be appended directly.
	 */
	private final String QUERY_ELENCO = "SELECT iddocument as 'Codice', t.descrizione as 'Documento', d.numfat as 'Num. Fatt.', d.date as 'Data', "
		+"d.idreservation as 'Pren.', d.idagenzia||' '||c.name||' '||c.sname as 'Agenzia', e.descrizione as 'Tipo', total as 'Totale', "
		+"pagato as 'Pagata', payment_date as 'Data Pag.', d.dalladata as 'Dal', d.alladata as 'al' "
		+"FROM sto_document d "
		+"LEFT JOIN element t ON document_type_id=t.id "  
		+"LEFT JOIN element e ON typedoc=e.id "
		+"LEFT JOIN customer c ON d.idagenzia=c.idcustomer "
		+"WHERE document_type_id='fad' ";
	/**
	 * Newest documents first, so the deletable highest id sits at the top.
	 */
	private final String ORDINE_ELENCO = " ORDER BY iddocument DESC";
	private JPanel jPanel6 = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	private JButton jButton8 = null;
	private JLabel jLabel4 = null;
	
	public Agenzie() 
	{
		super();
		initialize();
	}
	/**
	 * Reruns initialize; the lazy getters return the components already built, so only the frame
	 * settings, the agency query and the icon are redone.
	 */
	public void setEvent(ActionListener act)
	{
		actl = act;
		initialize();
	}
	public Agenzie(ActionListener act) 
	{
		super();
		actl = act;
		initialize();
	}
	private void initialize() 
	{
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		
		this.setVisible(true);
		
		// The agency table must be assigned before the tab switch at the end of this method,
		// because that switch fires a listener that reads jTable.
		jTable = MyUtility.GetDataFromTable("select c.idcustomer as 'Cod', name||' '||sname as 'Agenzia', count(d.idreservation) as 'Prenotazioni' "
		+"from customer c, sto_document d where d.idagenzia=c.idcustomer and d.typedoc='SOSAGENZIA' "
		+"and customer_type_id=3 group by c.idcustomer",jTable);
		this.setClosable(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);	

		// Reads the icon path from the menu row whose classe is 'Agenzie'; with no value the
		// default frame icon stays.
		String icona = MyUtility.getValue("icona", "menu", "classe='Agenzie'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
		
		// The first addTab made tab 0 current before the listener was attached, so this change
		// from 0 to 1 fires stateChanged. That selects the first agency row and fills the period
		// with the first and last day of the month.
		this.getJTabbedPane().setSelectedIndex(1);
	}
	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel == null)
		{
			// The search expressions registered next use the aliases d, t, e and c, so they only
			// make sense against QUERY_ELENCO.
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO+ORDINE_ELENCO);
			jTableScrollPanel.setCampiRicerca("iddocument",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("t.descrizione",MyUtility.getLanguage("Documento"));
			jTableScrollPanel.setCampiRicerca("d.idagenzia||' '||c.name||' '||c.sname",MyUtility.getLanguage("Agenzia"));
			jTableScrollPanel.setCampiRicerca("e.descrizione",MyUtility.getLanguage("Tipo"));
			jTableScrollPanel.setCampiRicerca("pagato",MyUtility.getLanguage("Pagata"));
			//Add mouse listener on the table 
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() 
			{
				@Override
				public void mouseClicked(MouseEvent e) 
				{
					// A double click, or a click of the right button, opens the row menu;
					// popUpMenu does nothing when the point is outside every row.
					if ((e.getClickCount() == 2)||(e.getButton() == MouseEvent.BUTTON3))
					{
						popUpMenu(e);					
					}
				}
			});
		}

		return jTableScrollPanel;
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
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.setModel(mtb1);
		}
		return jTable1;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(257, 122, 517, 270);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(50, 55, 80, 25));
		}
		return jTextField;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() 
	{
		if (jButton == null) 
		{
			jButton = new JButton();
			jButton.setText(">>");
			jButton.setBounds(new Rectangle(130, 25, 50, 25));
			jButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Writes into the start field jTextField1. If the chooser returns no date,
					// today is used instead. The text is day/month/year without zero padding and
					// is later passed through MyUtility.getData before reaching SQL.
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate() != null) 
					{
						jTextField1.setText(date1.getSelectedDay().toString() + "/"
								+ date1.getSelectedMonth().toString() + "/"
								+ date1.getSelectedYear().toString());
					} 
					else 
						jTextField1.setText(MyUtility.Today());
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
			jButton1.setBounds(new Rectangle(130, 55, 50, 25));
			jButton1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Mirror of jButton: fills the end field jTextField.
					DateChooser date1 = MyUtility.selectDate();
					if (date1.getSelectedDate() != null) {
						jTextField.setText(date1.getSelectedDay().toString() + "/"
								+ date1.getSelectedMonth().toString() + "/"
								+ date1.getSelectedYear().toString());
					} else {
						jTextField.setText(MyUtility.Today());
					}
					date1.closeDateChooser();
				}

			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new Rectangle(50, 25, 80, 25));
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
			jButton2.setText(MyUtility.getLanguage("Cerca"));
			jButton2.setBounds(new Rectangle(680, 35, 100, 30));
			jButton2.setIcon(new ImageIcon("./images/cerca.png"));
			jButton2.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Without a customer id the SQL would end in "idagenzia=" with no value, so
					// the search is refused with a message.
					if (!jTextField2.getText().equals(""))
						cercaDocumenti();
					else
						MyUtility.MsgBox(0, "Selezionare un'agenzia o un cliente", "errore");
				}
			});
		}
		return jButton2;
	}

	/**
	 * Carica le ricevute non ancora fatturate dell'agenzia o del cliente selezionato nel periodo indicato.
	 */
	private void cercaDocumenti()
	{
		// customer_type_id 3 marks an agency. Agencies match receipts by sto_document.idagenzia;
		// other customers are matched through their reservation.
		boolean isAgenzia = MySqlite.getMySqlite().getValue("customer_type_id","customer","idcustomer="+jTextField2.getText()).equals("3");
		// Both dates are escaped because they are placed between single quotes below.
		String dalladata = escapeLiteral(MyUtility.getData(jTextField1.getText()));
		String alladata = escapeLiteral(MyUtility.getData(jTextField.getText()));
		String select = "SELECT s.iddocument as 'Codice', date as 'Data', s.idreservation as 'Prenotazione', total as 'Totale', numric as 'Ric.Fisc' ";
		// Shared filter: receipts ('ric') dated within the inclusive period whose numriffat is
		// empty or NULL. EmettiDocumento later sets numriffat, so invoiced receipts drop out of
		// later searches.
		String where = " AND document_type_id='ric' AND date between '"+dalladata+"' AND '"+alladata+"' AND (numriffat='' OR numriffat IS NULL)";
		
		if (isAgenzia)
			MyUtility.GetDataFromTable(select
				+" FROM sto_document s "
				+"WHERE idagenzia="+jTextField2.getText()+" "
				+where+";",jTable1);	
		else
			MyUtility.GetDataFromTable(select
				+" FROM sto_document s "
				+"LEFT JOIN (SELECT idreservation, idcustomer FROM reservation UNION SELECT idreservation, idcustomer FROM sto_reservation) r ON s.idreservation=r.idreservation "
				+"WHERE r.idcustomer="+jTextField2.getText()+" AND s.idagenzia='1000' "
				+where+";",jTable1);
	}
	/**
	 * Doubles each single quote so the value stays one SQL string literal, e.g. a'b becomes a''b;
	 * null is returned as null.
	 */
	private static String escapeLiteral(String value)
	{
		if (value == null)
			return null;
		return value.replace("'", "''");
	}
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("Dal:"));
			jLabel.setBounds(new Rectangle(10, 25, 40, 25));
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
			jLabel1.setText(MyUtility.getLanguage("Al:"));
			jLabel1.setBounds(new Rectangle(10, 55, 40, 25));
		}
		return jLabel1;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText(MyUtility.getLanguage("Preview"));
			jButton3.setBounds(new Rectangle(20, 5, 80, 30));
			jButton3.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					String dalladata = MyUtility.getData(jTextField1.getText());
					String alladata = MyUtility.getData(jTextField.getText());
					int i=0;
					String iddocuments = "";
					// Builds a space-separated id list for the print: rows 12 and 15 give "12 15
					// ", and trim turns that into "12 15". An empty table gives "".
					while (i<jTable1.getRowCount())
					{
						iddocuments +=jTable1.getValueAt(i, 0)+" ";
						i++;
					}
					StampaDocumentoRiepilogativo stda = new StampaDocumentoRiepilogativo();
					stda.StampaDocumento("PREVIEW","",iddocuments.trim());
				}

			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText(MyUtility.getLanguage("Emetti"));
			jButton4.setBounds(new Rectangle(110, 5, 80, 30));
			jButton4.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (EmettiDocumento())
					{
						// The transaction gave the new invoice max+1, so max(iddocument) read
						// straight after it is that invoice's id, as long as no other insert ran
						// in between.
						String iddocument = MySqlite.getMySqlite().getValue("max(iddocument)","sto_document","1=1");
						MyUtility.MsgBox(0, MyUtility.getLanguage("Fattura emessa"), MyUtility.getLanguage("ATTENZIONE"));
						// --->>> STAMPA DOCUMENTO.
						StampaDocumentoRiepilogativo stda = new StampaDocumentoRiepilogativo();
						stda.StampaDocumento("EMISSIONE",iddocument,"");
						// <<<--- STAMPA DOCUMENTO.
						jTabbedPane.setSelectedIndex(0);
					}
				}

			});
		}
		return jButton4;
	}
	/**
	 * Emette il documento e fa tutte le operazioni relative all'emissione del docuemtno
	 * @return true se l'emissione e' andata a buon fine
	 */
	public boolean EmettiDocumento()
	{
		String agenzia = jTextField2.getText();
		String dalladata = escapeLiteral(MyUtility.getData(jTextField1.getText()));
		String alladata = escapeLiteral(MyUtility.getData(jTextField.getText()));
		
		// With no receipts nothing is invoiced: the status label reports it and no transaction
		// runs.
		if (jTable1.getRowCount()==0)
		{
			jLabel2.setText(MyUtility.getLanguage("Operazione NON eseguita"));
			return false;
		}
		int i=0;
		String iddocuments = "";
		// Builds the list for IN (...): rows 12 and 15 give "12, 15". The separator is skipped
		// after the last row, so there is no trailing comma.
		while (i<jTable1.getRowCount())
		{
			iddocuments+=jTable1.getValueAt(i, 0);
			if (i<jTable1.getRowCount()-1)
				iddocuments+=", ";
			i++;
		}
		// The invoice total is the sum of the listed receipts' totals and is inserted unquoted as
		// a number.
		String totalefattura = MyUtility.getValue("sum(total)","sto_document d","iddocument IN ("+iddocuments+")");
		String cmd = "", retValue = "";
			// The invoice row takes id max(iddocument)+1, or 1 on an empty table, and
			// idreservation '--'. Its numfat is the highest non-empty numfat among documents dated
			// in the current year plus one, so the highest 7 gives 8 and a year's first invoice
			// gets 1.
			String documento = "fad";
			// Every new invoice starts unpaid with an empty payment date; the popup menu in the
			// list toggles both.
			String pagato  = "NO";
			String datapagamento = "";
			//INSERIMENTO DOCUMENTO FISCALE DELL'AGENZIA
			String doctype = "FATAGENZIA";
			
			
			//SCRIVO I DATI PRESI IN INPUT.
			cmd = "insert or replace into sto_document (iddocument, document_type_id, date, idreservation, typedoc, total, pagato, payment_date, "
				+"idagenzia, dalladata, alladata, numfat) "
				+"values ((SELECT coalesce(max(iddocument)+1, 1) FROM sto_document), '"+documento+"', '"+MyUtility.getData(MyUtility.Today())+"', '--', "
				+"'TOTAGENZIA', "+totalefattura+", '"+pagato+"', '"+datapagamento+"', "
				+agenzia+", '"+dalladata+"', '"+alladata+"', "
				+"(SELECT coalesce(max(numfat)+1, 1) FROM sto_document WHERE date LIKE '"+Calendar.getInstance().get(Calendar.YEAR)+"%' AND numfat!='' AND numfat IS NOT null));";

			//AGGIORNAMENTO DOCUMENTI AGENZIA
			cmd += "insert or replace into Documenti_Agenzia "
				+"select null, (SELECT max(iddocument) FROM sto_document), d.idreservation from sto_document d, sto_reservation r ";
			// The link insert and the receipt update after it locate the new invoice as
			// max(iddocument), which holds only after the invoice insert above, so the statements
			// must stay in this order.
			cmd += "where d.idreservation=r.idreservation and d.typedoc='SOSAGENZIA' ";
			cmd += "and r.startd>='"+dalladata+"' ";
			// Links every SOSAGENZIA reservation of this agency whose stay starts and ends inside
			// the period, chosen by reservation dates rather than by the rows of jTable1. The
			// selected receipts then become FATAGENZIA and point to the invoice through numriffat.
			cmd += "and r.endd<='"+alladata+"' "
				+"and r.idagenzia="+agenzia+";";
			//AGGIORNAMENTO PRENOTAZIONI CON RIFERIMENTO AL NUMERO FATTURA DELL'AGENZIA
			cmd += "update sto_document set typedoc='"+doctype+"', numriffat=(SELECT max(iddocument) FROM sto_document) where iddocument IN ("+iddocuments+");";
	
			// The result is read as an error flag: true means the transaction failed. The outcome
			// text goes to jLabel2, and the negated flag is returned.
			boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
			boolean saved;
			if (error)
			{
				saved = false;
				retValue = MyUtility.getLanguage("Operazione NON eseguita");
			}
			else
			{
				saved = true;
				retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			}
			jLabel2.setText(retValue);
			return saved;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() 
	{
		if (jTabbedPane == null) 
		{
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(14, 14, 750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null,getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Seleziona"), null,getJPanel1(), null);
			jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) 
				{
					// Tab 0 reloads the invoice list. Tab 1 selects the first agency row and
					// resets the period to the current month, replacing any dates typed before.
					if (jTabbedPane.getSelectedIndex()==0)
						aggiornaElenco();
					if (jTabbedPane.getSelectedIndex()==1)
					{
						if (jTable.getRowCount()>0)
							jTable.setRowSelectionInterval(0, 0);
						jTextField1.setText(MyUtility.DayOfMonth("FIRST"));
						jTextField.setText(MyUtility.DayOfMonth("LAST"));
					}
				}
			});
		}
		return jTabbedPane;
	}
	private void aggiornaElenco()
	{
		// Reruns the list query in its default order. It relies on jTableScrollPanel, which
		// getJTabbedPane builds before any tab change can occur.
		jTableScrollPanel.aggiornaQuery(QUERY_ELENCO+ORDINE_ELENCO);
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) 
		{
			// jLabel3 is created here, before getJPanel reaches getJPanel5, because that method
			// adds the field directly rather than through a getter; adding a null component would
			// throw.
			jLabel3 = new JLabel();
			jLabel3.setText("Agenzia/Cliente:");
			jLabel3.setBounds(new Rectangle(10, 25, 100, 25));
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJScrollPane1(), BorderLayout.CENTER);
			jPanel1.add(getJPanel(), BorderLayout.NORTH);
			jPanel1.add(getJPanel3(), BorderLayout.SOUTH);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() 
	{
		if (jPanel2 == null) 
		{
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			// Absolute layout hosting the edit and delete bar from getJPanel6.
			jPanel2.add(getJPanel6(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("");
			jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel2.setBounds(new Rectangle(246, 10, 536, 20));
		}
		return jLabel2;
	}
	 public void popUpMenu(MouseEvent e)
	 {
		 // rowAtPoint returns -1 outside the rows, in which case no menu is shown.
		 int row = jTableScrollPanel.getJTable().rowAtPoint(e.getPoint());
			
			if (row >= 0)
			{
				JPopupMenu popup = new JPopupMenu();
				
				//Controllo il codice della fattura, se e' l'ultima si puo' cancellare.
				final String codice = jTableScrollPanel.getTable().getValueAt(row, 0).toString();
				// Column 8 is Pagata in QUERY_ELENCO. "SI" offers "mark as unpaid", and any other
				// value offers "mark as paid".
				final String pagato = jTableScrollPanel.getTable().getValueAt(row, 8).toString();
				
				JMenuItem stampaItem = new JMenuItem("Stampa");
				stampaItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						StampaDocumentoRiepilogativo stda = new StampaDocumentoRiepilogativo();
						stda.StampaDocumento("EMISSIONE",codice,"");
					}
				});
				JMenuItem segnaPagato = new JMenuItem("Segna come pagata");
				segnaPagato.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Today's date from salvaOggi becomes the payment date. The list is
						// refreshed only when the update succeeds.
						String cmd = "UPDATE sto_document SET pagato='SI', payment_date='"+MyUtility.salvaOggi()+"' WHERE iddocument="+codice+";";
						boolean error = MySqlite.getMySqlite().execute(cmd);
						if (!error)
							aggiornaElenco();
						else
							MyUtility.MsgBox(0, "Errore esecuzione operazione", "Errore");
					}
				});
				JMenuItem segnaNonPagato = new JMenuItem("Segna come non pagata");
				segnaNonPagato.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Clearing the payment date together with the flag keeps an unpaid invoice
						// without a payment date.
						String cmd = "UPDATE sto_document SET pagato='NO', payment_date='' WHERE iddocument="+codice+";";
						boolean error = MySqlite.getMySqlite().execute(cmd);
						if (!error)
							aggiornaElenco();
						else
							MyUtility.MsgBox(0, "Errore esecuzione operazione", "Errore");
					}
				});
				JMenuItem eliminaItem = new JMenuItem("Elimina");
				eliminaItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Proceeds only when the confirmation dialog returns 0.
						if (MyUtility.MsgBox(1,"Sicuro di voler eliminare la fattura?", "Attenzione") == 0)
						{
							String cmd = "";
							// Order inside the transaction: delete the invoice, clear numriffat on
							// its receipts, restore typedoc through the now orphaned links, then
							// drop those links. The reset must run before the final delete,
							// because it finds the reservations through the links.
							cmd += "DELETE FROM sto_document WHERE iddocument="+codice+";";
							cmd += "UPDATE sto_document SET numriffat='' WHERE numriffat="+codice+";";
							// The receipts of the links left without their invoice go back to
							// SOSAGENZIA, and the links go, so the reused id starts with none.
							cmd += "UPDATE sto_document SET typedoc='SOSAGENZIA' WHERE typedoc='FATAGENZIA' AND numriffat='' AND idreservation IN "
								+"(SELECT reservation_id FROM Documenti_Agenzia WHERE documento_id NOT IN (SELECT iddocument FROM sto_document));";
							cmd += "DELETE FROM Documenti_Agenzia WHERE documento_id NOT IN (SELECT iddocument FROM sto_document);";
							boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
							if (!error)
							{
								MyUtility.MsgBox(0, "Fattura cancellata correttamente", "OK");
								aggiornaElenco();
							}
							else
								MyUtility.MsgBox(0, "Errore cancellazione fattura", "Errore");
						}
					}
				});
				
				popup.add(stampaItem);
				if (pagato.equals("SI"))
					popup.add(segnaNonPagato);
				else
					popup.add(segnaPagato);
				
				// Delete is offered only when the row id equals the highest iddocument of any type
				// in sto_document. Since new ids are max+1, deleting it lets the next invoice
				// reuse the id.
				if (codice.equals(MySqlite.getMySqlite().getValue("max(iddocument)","sto_document","1=1")))
				{
					popup.add(eliminaItem);
				}
				if (popup.getComponentCount()>0)	
					popup.show(e.getComponent(), e.getX(), e.getY());
			}
	 }

	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Not editable by hand; only the Customer frame writes the id.
			jTextField2.setEditable(false);
			jTextField2.setBounds(new Rectangle(110, 25, 40, 25));
		}
		return jTextField2;
	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setText("<<");
			jButton5.setBounds(new Rectangle(415, 25, 50, 25));
			jButton5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the Customer frame through the desktop action and puts it in selection
					// mode, writing id and name into jTextField2 and jTextField3. It lists only
					// customers with an id above 1000.
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
					exampleAction.actionPerformed(e);
					Customer cust = (Customer) exampleAction.internalFrame;
					cust.setModeSelezione(jTextField2, jTextField3);
					cust.setWhereParameter(" AND idcustomer>1000 ");
					cust.aggiornaElenco();
					cust.addInternalFrameListener(new InternalFrameAdapter() {
						public void internalFrameClosed(InternalFrameEvent e) {
							// When the Customer frame closes, Cerca is clicked so the receipts
							// reload; closing without a choice shows the missing-customer message.
							jButton2.doClick();
						}
					});
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setEditable(false);
			jTextField3.setBounds(new Rectangle(150, 25, 265, 25));
		}
		return jTextField3;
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
			// A height of 100 fits the two 90-high bordered boxes placed at y 5 and 6 in the north
			// area.
			jPanel.setPreferredSize(new Dimension(619, 100));
			jPanel.add(getJButton2(), null);
			jPanel.add(getJPanel4(), null);
			jPanel.add(getJPanel5(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			// A 40-high south bar holding the buttons at y 5, 30 high, and the status label.
			jPanel3.setPreferredSize(new Dimension(619, 40));
			jPanel3.add(getJButton3(), null);
			jPanel3.add(getJButton4(), null);
			jPanel3.add(getJLabel2(), null);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() 
	{
		if (jPanel4 == null) 
		{
			jPanel4 = new JPanel();
			jPanel4.setLayout(null);
			jPanel4.setBounds(new Rectangle(4, 6, 190, 90));
			// Inside the period box, labels sit at x 10, fields at x 50 (80 wide) and pickers at x
			// 130, on rows at y 25 and y 55.
			jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Periodo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel4.add(getJLabel(), null);
			jPanel4.add(getJLabel1(), null);
			jPanel4.add(getJTextField(), null);
			jPanel4.add(getJTextField1(), null);
			jPanel4.add(getJButton(), null);
			jPanel4.add(getJButton1(), null);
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
			jPanel5.setLayout(null);
			jPanel5.setBounds(new Rectangle(200, 5, 475, 90));
			jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Periodo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			jPanel5.add(jLabel3, null);
			jPanel5.add(getJTextField2(), null);
			jPanel5.add(getJTextField3(), null);
			jPanel5.add(getJButton5(), null);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(5, 5, 462, 30));
			jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel4.setText("MODIFICA O CANCELLAZIONE FATTURA");
			jPanel6 = new JPanel();
			jPanel6.setLayout(null);
			// A 775-wide bar with a centred title label on the left and three icon buttons on the
			// right.
			jPanel6.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel6.add(getJButton6(), null);
			jPanel6.add(getJButton7(), null);
			jPanel6.add(getJButton8(), null);
			jPanel6.add(jLabel4, null);
		}
		return jPanel6;
	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			// The icon buttons are 50 wide at x 610, 665 and 720, leaving 5 px gaps and ending at
			// 770, inside the 775-wide bar.
			jButton6.setBounds(new Rectangle(610, 5, 50, 30));
			jButton6.setIcon(new ImageIcon("./images/salva.png"));
		}
		return jButton6;
	}

	/**
	 * This method initializes jButton7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton7() {
		if (jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setBounds(new Rectangle(665, 5, 50, 30));
			jButton7.setIcon(new ImageIcon("./images/elimina.png"));
		}
		return jButton7;
	}

	/**
	 * This method initializes jButton8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton8() {
		if (jButton8 == null) {
			jButton8 = new JButton();
			jButton8.setBounds(new Rectangle(720, 5, 50, 30));
			jButton8.setIcon(new ImageIcon("./images/esci.png"));
		}
		return jButton8;
	}

}
