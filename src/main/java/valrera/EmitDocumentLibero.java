/*
 * Provides an internal frame for creating, editing, printing and deleting documents that are not
 * tied to a reservation, stored as one header row in sto_document plus one sto_charges row per
 * line item. The first tab lists such documents (those with an empty idreservation), and
 * double-clicking a row loads it into the second tab through getDocument. On the second tab, any
 * row insert or delete, or any valid edit of quantity or price, clicks the Calcola button, and
 * aggiornaPrezzi recomputes every line amount and the total label. The save, print and delete
 * buttons all go through saveDocument, which builds one multi-statement SQL string for the current
 * op and runs it as a single transaction. The op field and the changetab flag are shared state: op
 * picks INSERT or UPDATE, and changetab lets code, but not the user, move back to the list tab.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class EmitDocumentLibero extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel14 = null;
	private JScrollPane jScrollPane1 = null;
	private JTable jTable1 = null;
	/**
	 * When true, a successful save or delete, or a click on exit, disposes the whole frame instead
	 * of leaving it open for the next document; it is set only through setEditMode.
	 */
	private boolean editMode = false;
	/**
	 * Numero shows numric for type 'ric' and numfat for every other type. The agency and the
	 * customer both come from the customer table, under the aliases a and c, and the left joins
	 * keep documents that have no matching customer, agency or type. Only documents with an empty
	 * idreservation are listed, newest id first.
	 */
	final private String QUERY_ELENCO = "SELECT d.iddocument as 'Codice', " + 
		"e.descrizione as 'Tipo documento', CASE WHEN d.document_type_id='ric' THEN d.numric ELSE d.numfat END as 'Numero', " + 
		"d.date as 'Data', a.sname||' '||a.name as 'Agenzia', c.sname||' '||c.name as 'Cliente', d.total as 'Totale', d.pagato as 'Pagato', d.payment_date as 'Data Pagamento' " +
		"FROM sto_document d LEFT JOIN customer as c ON d.idcustomer=c.idcustomer "+ 
		"LEFT JOIN customer as a ON d.idagenzia=a.idcustomer "+ 
		"LEFT JOIN element e ON d.document_type_id=e.id " +
		"WHERE d.idreservation='' order by iddocument desc";
	/**
	 * Line items: Codice holds the article id and Iva the rate. isCellEditable lets the user
	 * change only columns 1 to 3 (Descrizione, Quantità, Prezzo), so the code, the computed
	 * Importo and the rate stay read-only.
	 */
	private DefaultTableModel modelRighe = new DefaultTableModel(
			new String[] { "Codice", "Descrizione", "Quantità", "Prezzo", "Importo", "Iva" }, 0) {
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if( columnIndex > 0 && columnIndex < 4 )
				return true;
			return false;
		}
	};
	/**
	 * One-shot permission for code to show the list tab; the tab change listener clears it as soon
	 * as tab 1 is selected again, and while it is false any move to tab 0 is bounced back to tab
	 * 1.
	 */
	private boolean changetab = false;
	private JLabel jLabel17 = null;
	private JLabel jLabel24 = null;
	private JLabel jLabel27 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private MyComboBox jComboBox2 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField8 = null;
	private JButton jButton3 = null;
	private JLabel jLabel6 = null;
	private JButton jButton4 = null;
	private JTextField jLabel33 = null;
	private ActionListener actl;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel = null;
	String[][] prezziListino = null;
	private MyComboBox jComboBox3 = null;
	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel20 = null;
	private JLabel jLabel22 = null;
	ButtonGroup bg = null;
	ButtonGroup bgdoc = null;
	private JTextField jTextField = null;
	private JButton jButton5 = null;
	private JTextField jTextField1 = null;
	private JButton jButton6 = null;
	private JButton jButton7 = null;
	/**
	 * Operation passed by the save button to saveDocument: "INSERT" for a new document, and
	 * "UPDATE" after getDocument or after the first print of a new document. azzeraCampi puts it
	 * back to "INSERT".
	 */
	private String op = "INSERT"; 
	/**
	 * This is the default constructor
	 */
	public EmitDocumentLibero() {
		super();
		initialize();
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The same 800x600 size is used as the preferred and the minimum size, so the absolute
		// layouts below always have room.
		this.setSize(800, 600);
		this.setPreferredSize( this.getSize() );
		this.setMinimumSize( this.getSize() );
		this.setTitle(MyUtility.getLanguage("Emissione conto libero"));
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
		this.setVisible(true);
		this.setClosable(true);
		this.setContentPane(getJContentPane());
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		// The icon path is read from the menu table row for this class; when there is no value,
		// the frame keeps its default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='EmitDocumentLibero'");
		if( icona != null )
			this.setFrameIcon(new javax.swing.ImageIcon(icona));
		this.addInternalFrameListener(
				new javax.swing.event.InternalFrameAdapter() {
					public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
					}
				});
	}
	
	/**
	 * The list tab runs QUERY_ELENCO and offers search on the document id and on the customer code
	 * plus name.
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if( jTableScrollPanel == null ) {
			jTableScrollPanel = new MyTableScrollPanel(QUERY_ELENCO);
			jTableScrollPanel.setCampiRicerca("d.iddocument",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("d.idcustomer||' '||c.sname||' '||c.name",MyUtility.getLanguage("Cliente"));
			jTableScrollPanel.getTable().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jTableScrollPanel.getTable().addMouseListener(
				new java.awt.event.MouseAdapter() {
					public void mouseClicked(java.awt.event.MouseEvent e) {
						// On a double click, column 0 of the selected row (Codice, the iddocument)
						// is read and passed to getDocument, which switches to the editing tab.
						if( e.getClickCount() == 2 ) {
							String id = jTableScrollPanel.getTable().getModel().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
							getDocument(id);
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
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("DOCUMENTO");
			jLabel.setBounds(new java.awt.Rectangle(5, 5, 180, 30));
			jLabel.setHorizontalAlignment(JLabel.CENTER);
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
			jLabel1.setSize(130, 25);
			jLabel1.setText("Codice:");
			jLabel1.setLocation(19, 56);
		}
		return jLabel1;
	}
	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(348, 90, 130, 25);
			jLabel2.setText("Cliente:");
		}
		return jLabel2;
	}
	/**
	 * This method initializes jLabel7	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setBounds(19, 89, 130, 25);
			jLabel7.setText("Metodo di pagamento:");
		}
		return jLabel7;
	}
	/**
	 * This method initializes jLabel14	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel14() {
		if (jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setSize(50, 25);
			jLabel14.setText("");
			jLabel14.setLocation(150, 56);
		}
		return jLabel14;
	}
	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		// The recalculation listener is attached to the model, not to the table, so rows added
		// through any holder of modelRighe also update the totals.
		if (jTable1 == null) {
			jTable1 = new JTable();
			jTable1.setModel( modelRighe );
			modelRighe.addTableModelListener(this.dataFormatControlListener);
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
			jScrollPane1.setBounds(new java.awt.Rectangle(5, 155, 775, 274));
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}
	/**
	 * Recomputes every line amount as quantity times price, writes it back to column 4 and sums it
	 * into jLabel27. For example, rows 2 x 3.5 and 1 x 10 give 7.0 and 10.0, and MyUtility.toEuro
	 * receives "17.0". Writing column 4 raises an update event on column 4, which the listener
	 * ignores, so this does not recurse.
	 */
	private void aggiornaPrezzi() {
		float quanti = 0f;
		float prezzo = 0f;
		float importo = 0f;
		float importoTotale = 0f;
		for( int i=0; i < modelRighe.getRowCount(); i++ ) {
			// Quantity and price must parse as floats here; the listener below replaces a
			// non-numeric edit with "0" before any recalculation happens.
			quanti = Float.parseFloat(modelRighe.getValueAt(i,2).toString());
			prezzo = Float.parseFloat(modelRighe.getValueAt(i,3).toString());
			importo = quanti*prezzo;
			modelRighe.setValueAt(importo, i, 4);
			importoTotale += importo;
		}
		jLabel27.setText( MyUtility.toEuro( importoTotale+"" ));
	}
	/**
	 * Keeps the totals in step with the rows. Inserts and deletes always recalculate. An update
	 * recalculates only when it touches column 2 or 3 and the new value parses; whole-row events
	 * report column -1 and are skipped. An invalid value is replaced with "0", which raises a
	 * second event on the same cell that then parses and recalculates.
	 */
	private TableModelListener dataFormatControlListener = 
		new TableModelListener () {
			public void tableChanged(TableModelEvent e) {
				if( e.getType() == TableModelEvent.INSERT ||
						e.getType() == TableModelEvent.DELETE ) {
					// jButton1 must already exist when the first event arrives, which is why
					// getJPanel creates it before the table.
					jButton1.doClick();
				} else if ((e.getColumn() > 1 && e.getColumn() < 4)) {
					TableModel tm = (TableModel)e.getSource();
					String valore = tm.getValueAt( e.getFirstRow(), e.getColumn() ).toString();
					try {
						Float.parseFloat(valore);
						jButton1.doClick();
					} catch( NumberFormatException nfe ) {
						tm.setValueAt( "0", e.getFirstRow(), e.getColumn() );
					}
				}
			}
			
	};
	private JPanel jPanel1 = null;
	private JButton jButton8 = null;
	private JButton jButton9 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JButton jButton51 = null;
	/**
	 * This method initializes jLabel17	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel17() {
		if (jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setBounds(5, 510, 775, 20);
			jLabel17.setText("");
		}
		return jLabel17;
	}
	/**
	 * This method initializes jLabel24	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel24() {
		if (jLabel24 == null) {
			jLabel24 = new JLabel();
			jLabel24.setBounds(595, 480, 100, 25);
			jLabel24.setText(" Totale Conto: € ");
		}
		return jLabel24;
	}
	/**
	 * This method initializes jLabel27	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel27() {
		if (jLabel27 == null) {
			jLabel27 = new JLabel();
			jLabel27.setBounds(695, 480, 80, 25);
			jLabel27.setText("0.00");
			jLabel27.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel27;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new java.awt.Rectangle(615, 5, 50, 30));
			jButton.setIcon(new javax.swing.ImageIcon("./images/salva.png"));
			jButton.addActionListener(
					new java.awt.event.ActionListener() { 
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Runs validation before any database work. On success it refreshes
							// the list, sets changetab before selecting tab 0 so the listener lets
							// the move through, and resets the form for a new document.
							String error = controllaDati();
							if( error.equals("") ) {
								if(saveDocument(op)) {
									aggiornaElenco();
									changetab = true;
									jTabbedPane.setSelectedIndex(0);
									azzeraCampi();
									if( editMode ) {
										dispose();
									}
								} else {
									MyUtility.MsgBox(0, MyUtility.getLanguage("Operazione NON eseguita"), MyUtility.getLanguage("ATTENZIONE"));
								}
							} else {
								MyUtility.MsgBox(0, error, "Attenzione");
							}
						}
					});
		}
		return jButton;
	}
	
	/**
	 * Returns all problems joined by newlines; an empty string means the data is valid. The
	 * customer code must be filled, and there must be at least one row.
	 */
	public String controllaDati() {
		String result = "";
		// Controllo cliente
		if( this.jTextField.getText().equals("") )
			result += "Selezionare un cliente\n"; 
		// Controllo righe conto
		if( modelRighe.getRowCount() < 1 )
			result += "Inserire almeno un articolo\n";
		return result;
	}
	/**
	 * Registra in database un vero documento
	 * 
	 * @param op
	 */
	public boolean saveDocument(String op) {
		// Reads every header field from the form, builds the SQL for INSERT, UPDATE or DELETE as
		// one string of statements, and runs it through executeTransaction. It returns true only
		// when that call reports no error. Any other op leaves the command empty.
		String retValue = "";
		String cmd = "";
		boolean saved = false;
		// Paired with getSqlFields(jPanel) at the end, which runs whatever the transaction's
		// outcome.
		MyUtility.setSqlFields(jPanel);
		
		String document_type_id = jComboBox2.getSelectedItemCode();
		String date = MyUtility.getData(jTextField8.getText());
		String idreservation = "";
		String typedoc = "LIBERO";
		// The total comes from the label, so it reflects the last recalculation, not a fresh sum
		// of the rows.
		String total = MyUtility.fromEuro(jLabel27.getText())+"";
		// The document counts as paid exactly when a payment date is present.
		String pagato = jLabel33.getText().equals("") ? "NO" : "SI";
		String payment_date = MyUtility.getData(jLabel33.getText());
		String idagenzia = jTextField2.getText();
		String dalladata = "";
		String alladata = "";
		// The number field goes into numric for 'ric' and into numfat for 'fat'; any other type
		// leaves both empty.
		String numric = document_type_id.equals("ric") ? jTextField6.getText() : "";
		String numfat = document_type_id.equals("fat") ? jTextField6.getText() : "";
		String numriffat = "";
		String iddocument = "";
		String idcustomer = this.jTextField.getText();
		if( op.equals("INSERT") ) {
			// The new id is the highest existing iddocument plus one, or 1 for an empty table. It
			// is read before the transaction, and every charge row of this document uses it.
			iddocument = MyUtility.getValue("coalesce(max(iddocument)+1,1)", "sto_document", "1=1");
			numric = document_type_id.equals("ric") ? jTextField6.getText() : "";
			// For an invoice, this fragment closes the surrounding quote, appends an SQLite
			// subquery with ||, and reopens the quote. The number is therefore computed inside the
			// database as the highest numfat of the current calendar year plus one (e.g. 41
			// becomes 42, or 1 when the year has none), and the shown number is not used. The year
			// comes from the clock, not from the document date.
			numfat = document_type_id.equals("fat") ? "'||(SELECT coalesce(max(numfat)+1,1) FROM sto_document "+
					"WHERE date like '"+java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)+"%' and numfat!='')||'" : "";
			// The values are positional, fifteen in all, and must follow the column order of
			// sto_document.
			cmd = "INSERT INTO sto_document VALUES ("+
					"'"+iddocument+"', "+
					"'"+document_type_id+"', "+
					"'"+date+"', "+
					"'"+idreservation+"', "+
					"'"+typedoc+"', "+
					"'"+total+"', "+
					"'"+pagato+"', "+
					"'"+payment_date+"', "+
					"'"+idagenzia+"', "+
					"'"+dalladata+"', "+
					"'"+alladata+"', "+
					"'"+numric+"', "+
					"'"+numfat+"', "+
					"'"+numriffat+"', "+
					"'"+idcustomer+"');";
			// One sto_charges insert per row. Each idcharges is a max+1 subquery evaluated when
			// its statement runs, so consecutive inserts in the same transaction get consecutive
			// ids. The category is looked up in articoli by the article id, and the computed
			// Importo is not stored.
			for( int i=0; i< modelRighe.getRowCount(); i++ ) {
				String descrizione = modelRighe.getValueAt(i,1).toString();
				String quantity = modelRighe.getValueAt(i,2).toString();
				String cost = modelRighe.getValueAt(i,3).toString();
				String iva = modelRighe.getValueAt(i,5).toString();
				String article = modelRighe.getValueAt(i,0).toString();
				String category = MySqlite.getMySqlite().getValue("idcategoria", "articoli", "idarticolo="+article);
				cmd += "INSERT INTO sto_charges VALUES ("+
				"(SELECT coalesce(max(idcharges)+1,1) FROM sto_charges), "+
				"'"+idreservation+"', "+
				"'"+date+"', "+
				"'"+quantity+"', "+
				"'"+cost+"', "+
				"'"+category+"', "+
				"'"+article+"', "+
				"'"+idcustomer+"', "+
				"'"+iddocument+"', "+
				"'"+iva+"');";
			}			
		} else if( op.equals("UPDATE") ) {
			// An update rewrites every header column of the document whose id is in jLabel14. Its
			// charges are then replaced wholesale: all of them are deleted and the current rows
			// are inserted again.
			cmd = "UPDATE sto_document SET " + 
					"document_type_id='"+document_type_id+"', "+
					"date='"+date+"', "+
					"idreservation='"+idreservation+"', "+
					"typedoc='"+typedoc+"', "+
					"total='"+total+"', "+
					"pagato='"+pagato+"', "+
					"payment_date='"+payment_date+"', "+
					"idagenzia='"+idagenzia+"', "+
					"idcustomer='"+idcustomer+"', "+
					"dalladata='"+dalladata+"', "+
					"alladata='"+alladata+"', "+
					"numric='"+numric+"', "+
					"numfat='"+numfat+"', "+
					"numriffat='"+numriffat+"' "+
					"WHERE iddocument='"+jLabel14.getText()+"';";
			cmd += "DELETE FROM sto_charges WHERE iddocument='"+jLabel14.getText()+"';";
			for( int i=0; i< modelRighe.getRowCount(); i++ ) {
				String descrizione = modelRighe.getValueAt(i,1).toString();
				String quantity = modelRighe.getValueAt(i,2).toString();
				String cost = modelRighe.getValueAt(i,3).toString();
				String iva = modelRighe.getValueAt(i,5).toString();
				String article = modelRighe.getValueAt(i,0).toString();
				String category = MySqlite.getMySqlite().getValue("idcategoria", "articoli", "idarticolo="+article);
				cmd += "INSERT INTO sto_charges VALUES ("+
				"(SELECT coalesce(max(idcharges)+1,1) FROM sto_charges), "+
				"'"+idreservation+"', "+
				"'"+date+"', "+
				"'"+quantity+"', "+
				"'"+cost+"', "+
				"'"+category+"', "+
				"'"+article+"', "+
				"'"+idcustomer+"', "+
				"'"+jLabel14.getText()+"', "+
				"'"+iva+"');";
			}
		} else if( op.equals("DELETE") ) {
			// A delete removes the header and all of its charges in the same transaction.
			cmd = "DELETE FROM sto_document WHERE iddocument='"+jLabel14.getText()+"';";
			cmd += "DELETE FROM sto_charges WHERE iddocument='"+jLabel14.getText()+"';";
		}
		// executeTransaction signals failure with true, hence the inversion into saved.
		boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
		if( error ) 
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		System.out.println("SalveDocument: "+retValue);
		MyUtility.getSqlFields(jPanel);
		return saved;
	}
	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		// Calcola is the single path for recalculation; the listener, print and getDocument all
		// reach aggiornaPrezzi through doClick.
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(686,123,80,25);
			jButton1.setText(MyUtility.getLanguage("Calcola"));
			jButton1.addActionListener(
					new java.awt.event.ActionListener() { 
						public void actionPerformed(java.awt.event.ActionEvent e) {
							aggiornaPrezzi();
						}
					});
		}
		return jButton1;
	}
	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(new java.awt.Rectangle(560, 5, 50, 30));
			jButton2.setIcon(new javax.swing.ImageIcon("./images/stampa.png"));
			jButton2.addActionListener(actl);
			jButton2.addActionListener(
					new java.awt.event.ActionListener() { 
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Recalculates before saving so the stored total matches the rows,
							// then chooses INSERT or UPDATE by whether a document id is already
							// shown; the local op shadows the field.
							jButton1.doClick();
							String op = "UPDATE";
							if( jLabel14.getText().equals("") )
								op = "INSERT";
							if(saveDocument(op) ) {
								String view = "LIBERA";
								// After a first insert, the new id is read back as max(iddocument)
								// and the frame switches to UPDATE, so a later Save or print
								// updates this document instead of inserting a copy.
								if( op.equals("INSERT") ) {
									jLabel14.setText( MySqlite.getMySqlite().getValue("max(iddocument)", "sto_document", "1=1") );
									EmitDocumentLibero.this.op = "UPDATE";
								}
								StampaDocumentoInt std = MyUtility.getStampaDocumento();
								std.stampaLibera("EMISSIONE", jLabel14.getText(), view);
							} else {
								MyUtility.MsgBox(
									0,
									MyUtility.getLanguage("Operazione NON eseguita"),
									MyUtility.getLanguage("ATTENZIONE")
								);
							}
						}
					});
		}
		return jButton2;
	}
	/**
	 * This method initializes jComboBox2	
	 *  	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox2() {
		// Document types come from element rows in group 'documento', excluding 'fad' and 'con'.
		// Every selection change refreshes the number field through setCodice. The listener is
		// added before the configured default is applied, so that selection can reach it.
		// jTextField6 and jLabel33 must exist first, and getJPanel and getJPanel1 create them
		// earlier.
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(new java.awt.Rectangle(185,5,113,30));
			MyUtility.riempiMyCombo("SELECT id, descrizione FROM element WHERE gruppo='documento' AND id!='fad' AND id!='con' ORDER BY descrizione ASC", jComboBox2);
			String conto_default_type = MyUtility.getConfigValue("conto_default_type");
			jComboBox2.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jTextField6.setText( setCodice() );
				}
			});
			if( !conto_default_type.equals("") )
				jComboBox2.setSelectedItemCode(conto_default_type);
		}
		return jComboBox2;
	}
	/**
	 * This method initializes jTextField6	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setEditable(false);
			jTextField6.setBounds(new java.awt.Rectangle(325,5,50,30));
			jTextField6.setHorizontalAlignment(JTextField.RIGHT);
		}
		return jTextField6;
	}
	/**
	 * This method initializes jTextField8	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField8() {
		// Not editable by typing; it changes only through the date chooser button or through code,
		// and it starts at today's date.
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setEditable(false);
			jTextField8.setText( MyUtility.Today() );
			jTextField8.setBounds(new java.awt.Rectangle(400,5,75,30));
			jTextField8.setHorizontalAlignment(JTextField.CENTER);
		}
		return jTextField8;
	}
	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("<<");
			jButton3.setBounds(new java.awt.Rectangle(475,5,50,30));
			jButton3.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Builds day/month/year from the chooser, falls back to today when nothing was
					// picked, and closes the chooser in both cases.
					DateChooser date = MyUtility.selectDate();
					if( date.getSelectedDate() != null )
						jTextField8.setText( date.getSelectedDay().toString()+ "/" 
								+ date.getSelectedMonth().toString()+"/"
								+ date.getSelectedYear().toString() );
					else
						jTextField8.setText(MyUtility.Today());
					date.closeDateChooser();
				}
			});
		}
		return jButton3;
	}
	/**
	 * Returns the next number for the selected type and sets the payment defaults. A receipt is
	 * paid today, gets an editable number and takes the highest numric of the current year plus
	 * one; the CAST compares numerically, so 9 and 10 give 11. Invoices start unpaid with a fixed
	 * number from getCodiceWhere, 'con' is paid today, and unknown types return an empty string.
	 */
	private String setCodice() {
		String tipodoc = jComboBox2.getSelectedItemCode();
		System.out.println("Calcolo del codice progressivo per: "+ jComboBox2.getSelectedItem());
		if( tipodoc.equals("ric") ) {
			jLabel33.setText(MyUtility.Today());
			jTextField6.setEditable(true);
			return MyUtility.getValue("coalesce(max(CAST(numric as INTEGER))+1, 1)", "sto_document", 
							"date like '"+java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)+"%' and numric!=''");
		} else if( tipodoc.equals("fat") || tipodoc.equals("fad") ) {
			jLabel33.setText("");
			jTextField6.setEditable(false);
			return MyUtility.getCodiceWhere("numfat", "sto_document", 
					"date like '"+java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)+"%' and numfat!=''");
		} else if( tipodoc.equals("con") ) {
			jLabel33.setText(MyUtility.Today());
			jTextField6.setEditable(false);
			return MyUtility.getCodiceWhere("iddocument", "sto_document", 
					"document_type_id='"+tipodoc+"'");
		} else {
			return "";
		}
	}
	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(18,122,130,25);
			jLabel6.setText("Pagato:");
		}
		return jLabel6;
	}
	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(228, 122, 50, 25);
			jButton4.setText("<<");
			jButton4.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Picks the payment date. Cancelling the chooser clears it, which makes
					// saveDocument store pagato as "NO".
					DateChooser date = MyUtility.selectDate();
					if( date.getSelectedDate() != null )
						jLabel33.setText( date.getSelectedDay().toString()+ "/" 
								+ date.getSelectedMonth().toString()+"/"
								+ date.getSelectedYear().toString() );
					else
						jLabel33.setText("");
					date.closeDateChooser();
				}
			});
		}
		return jButton4;
	}
	/**
	 * This method initializes jLabel33	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJLabel33() {
		if (jLabel33 == null) {
			jLabel33 = new JTextField();
			jLabel33.setBounds(148, 122, 80, 25);
			jLabel33.setText("");
			jLabel33.setHorizontalAlignment(JTextField.CENTER);
			jLabel33.setEnabled(true);
			jLabel33.setEditable(false);
		}
		return jLabel33;
	}
	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setSize(790, 565);
			jTabbedPane.setLocation(0, 0);
			// Tab 0 is the document list and tab 1 the editor; the list panel is created here,
			// before any call to aggiornaElenco.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
            jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
            jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					// With changetab set, tab 0 is allowed and the flag clears on the next move to
					// tab 1. Without it, any move to tab 0 is undone, so the user can leave the
					// editor only through save, delete or exit.
					if( changetab ) {
						if( jTabbedPane.getSelectedIndex() == 1 )
							changetab = false;
					} else {
						if( jTabbedPane.getSelectedIndex() == 0 )
							jTabbedPane.setSelectedIndex(1);
					}						
				}
            });
		}
		return jTabbedPane;
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Uses a null layout, so every child is placed by its own bounds. The order of the add
		// calls also sets the creation order: jButton1 and jLabel33 are created before the table
		// and the type combo, whose listeners use them.
		if (jPanel == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(new java.awt.Rectangle(348,56,130,25));
			jLabel3.setText("Agenzia:");
			jLabel22 = new JLabel();
			jLabel22.setText("del");
			jLabel22.setBounds(new java.awt.Rectangle(375,5,25,30));
			jLabel22.setHorizontalAlignment(JLabel.CENTER);
			jLabel20 = new JLabel();
			jLabel20.setText("Nr.");
			jLabel20.setBounds(new java.awt.Rectangle(305,5,20,30));
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJLabel14(), null);
			jPanel.add(getJLabel17(), null);
			jPanel.add(getJLabel24(), null);
			jPanel.add(getJLabel27(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJLabel33(), null);
			jPanel.add(getJComboBox3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJButton5(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJScrollPane1(), null);
			jPanel.add(getJButton6(), null);
			jPanel.add(getJButton7(), null);
			jPanel.add(getJPanel1(), null);
			jPanel.add(jLabel3, null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJButton51(), null);
		}
		return jPanel;
	}
	/**
	 * This method initializes jComboBox3	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox3() {
		// Payment methods are listed by name, with idpayment_method as the item code.
		if (jComboBox3 == null) {
			jComboBox3 = new MyComboBox();
			jComboBox3.setBounds(new java.awt.Rectangle(150,89,169,25));
			MyUtility.riempiMyCombo("SELECT idpayment_method, name FROM payment_method ORDER BY name ASC", jComboBox3);
		}
		return jComboBox3;
	}
	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new java.awt.Rectangle(478,90,50,25));
			jTextField.setEditable(false);
		}
		return jTextField;
	}
	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		// Opens the customer frame in selection mode. The chosen code and name go into jTextField
		// and jTextField1, and customers of type 3 are excluded.
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(new java.awt.Rectangle(736,90,30,25));
			jButton5.setIcon(new ImageIcon("./images/select.png"));
			jButton5.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
					exampleAction.actionPerformed(e);
					Customer cust = (valrera.Customer)exampleAction.internalFrame;
					cust.setModeSelezione(jTextField, jTextField1); 
					cust.setWhereParameter(" AND customer_type_id!=3 ");
					cust.aggiornaElenco();
				}
			});
		}
		return jButton5;
	}
	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new java.awt.Rectangle(528,90,207,25));
			jTextField1.setEditable(false);
		}
		return jTextField1;
	}
	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setBounds(new java.awt.Rectangle(15,434,61,32));
			jButton6.setIcon(new ImageIcon("./images/add.png"));
			// Opens the article frame in selection mode and hands it modelRighe, so rows it adds
			// trigger a recalculation through the model listener.
			jButton6.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Articoli");
					exampleAction.actionPerformed(e);
					Articoli arti = (valrera.Articoli)exampleAction.internalFrame;
					arti.setModeSelezione(modelRighe); 
				}
			});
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
			jButton7.setBounds(new java.awt.Rectangle(82,435,60,31));
			jButton7.setIcon(new ImageIcon("./images/remove.png"));
			jButton7.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Removes the selected row, if any; the resulting delete event recalculates
					// the total.
					int selRow = jTable1.getSelectedRow();
					if( selRow > -1 ) {
						modelRighe.removeRow(selRow);
					}
				}
			});
		}
		return jButton7;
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
			jPanel1.setBounds(new java.awt.Rectangle(5,5,780,40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton8(), null);
			jPanel1.add(getJButton9(), null);
			jPanel1.add(jLabel20, null);
			jPanel1.add(getJTextField6(), null);
			jPanel1.add(jLabel22, null);
			jPanel1.add(getJTextField8(), null);
			jPanel1.add(getJButton3(), null);
			jPanel1.add(getJComboBox2(), null);
		}
		return jPanel1;
	}
	/**
	 * This method initializes jButton8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton8() {
		if (jButton8 == null) {
			jButton8 = new JButton();
			jButton8.setBounds(new java.awt.Rectangle(670,5,50,30));
			jButton8.setIcon(new javax.swing.ImageIcon("./images/elimina.png"));
			jButton8.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A document other than a receipt may be deleted only when its number equals
					// the highest numfat of the current year. For example, with invoices up to 42,
					// deleting 41 is refused and deleting 42 is allowed. MsgBox type 1 returns 0
					// when the user confirms.
					if( !jComboBox2.getSelectedItemCode().equals("ric") && 
						!jTextField6.getText().equals(
								MySqlite.getMySqlite().getValue("coalesce(max(numfat), 1)", "sto_document", 
										"date like '"+java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)+"%' and numfat!=''"))
					) {
						MyUtility.MsgBox( 0, "Impossibile cancellare la fattura perché non è l'ultima emessa", "Errore" );
					} else {
						if (MyUtility.MsgBox( 1, "Sei sicuro di voler cancellare il documento?", "Attenzione") == 0) {
							if(saveDocument("DELETE")) {
								aggiornaElenco();
								changetab = true;
								jTabbedPane.setSelectedIndex(0);
								azzeraCampi();
								if( editMode ) {
									dispose();
								}
							}
						}
					}
				}
			});
		}
		return jButton8;
	}
	/**
	 * This method initializes jButton9	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton9() {
		if (jButton9 == null) {
			jButton9 = new JButton();
			jButton9.setBounds(new java.awt.Rectangle(725,5,50,30));
			jButton9.setIcon(new ImageIcon("./images/esci.png"));
			jButton9.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Leaves without saving: it goes back to the list, refreshes it and resets the
					// form.
					changetab = true;
					jTabbedPane.setSelectedIndex(0);
					aggiornaElenco();
					azzeraCampi();
					if( editMode ) {
						dispose();
					}
				}
			});
		}
		return jButton9;
	}
	/**
	 * Re-runs the list query so that saved or deleted documents show up.
	 */
	private void aggiornaElenco() {
		this.jTableScrollPanel.aggiornaQuery(QUERY_ELENCO);
	}
	void getDocument( String id) {
		// Sets UPDATE before loading, and selecting tab 1 passes the tab listener unchanged. The
		// id is inserted unquoted into both queries, so it must be numeric.
		op = "UPDATE";
		jTabbedPane.setSelectedIndex(1);
		String cmdTes = "SELECT document_type_id, date, idreservation, typedoc, total, pagato, payment_date, idagenzia, dalladata, alladata, numric, numfat, numriffat, idcustomer "+
			"FROM sto_document WHERE iddocument="+id;
		String cmdRig = "SELECT idcharges, iddocument, descrizione, quantity, cost, category, article, s.aliquota FROM sto_charges s INNER JOIN articoli a ON article=idarticolo WHERE iddocument="+id;
		TableResult trTes = MySqlite.getMySqlite().query(cmdTes);
		if( MySqlite.getRowCount(trTes) > 0 ) {
			jLabel14.setText(id);
			// The number is set after the type so that it replaces any value the type's change
			// listener writes. Column 10 of cmdTes is numric and column 11 is numfat.
			jComboBox2.setSelectedItemCode( MySqlite.getCharFieldValue(trTes, 0, 0) );
			if( jComboBox2.getSelectedItemCode().equals("ric") )
				jTextField6.setText( MySqlite.getCharFieldValue(trTes, 0, 10) );
			else
				jTextField6.setText( MySqlite.getCharFieldValue(trTes, 0, 11) );
			jTextField8.setText( MyUtility.getData( MySqlite.getCharFieldValue(trTes, 0, 1) ) );
			jLabel33.setText( MyUtility.getData( MySqlite.getCharFieldValue(trTes, 0, 6) ) );
			jTextField2.setText( MySqlite.getCharFieldValue(trTes, 0, 7) );
			// The agency and customer names are looked up again from their codes rather than
			// stored with the document.
			jTextField3.setText( MySqlite.getMySqlite().getValue("sname||' '||name", "customer", "idcustomer="+jTextField2.getText()) );

			jTextField.setText( MySqlite.getCharFieldValue(trTes, 0, 13) );
			jTextField1.setText( MySqlite.getMySqlite().getValue("sname||' '||name", "customer", "idcustomer="+jTextField.getText()) );
			TableResult trRig = MySqlite.getMySqlite().query(cmdRig);
			// Each row takes the article id, the description from articoli, the quantity, the
			// cost, a placeholder amount and the rate from the join. Each addRow raises an insert
			// event that recalculates.
			for( int i=0; i< MySqlite.getRowCount(trRig); i++ ) {
				String[] row = new String[] { MySqlite.getCharFieldValue(trRig, i, 6), 
												MySqlite.getCharFieldValue(trRig, i, 2), 
												MySqlite.getCharFieldValue(trRig, i, 3), 
												MySqlite.getCharFieldValue(trRig, i, 4), 
												"0.0", 
												MySqlite.getCharFieldValue(trRig, i, 7)};
				modelRighe.addRow(row);
			}
			jButton2.setEnabled(true);
			jButton8.setEnabled(true);
			// A loaded document keeps its type and date, so the combo and both date controls are
			// disabled.
			jComboBox2.setEnabled(false);
			jTextField8.setEnabled(false);
			jButton3.setEnabled(false);
			jButton1.doClick();
		}
	}
	private void azzeraCampi() {
		// Returns the form to a new document: no id, delete and print disabled, type and date
		// editable again, and no agency (code "1000").
		op = "INSERT";
		this.jLabel14.setText("");
		
		this.jButton8.setEnabled(false);
		this.jButton2.setEnabled(false);
		this.jComboBox2.setEnabled(true);
		this.jTextField8.setEnabled(true);
		this.jButton3.setEnabled(true);
		
		// Re-selects the current type so its action listener can run again and recompute the next
		// number.
		this.jComboBox2.setSelectedIndex(jComboBox2.getSelectedIndex());
		this.jTextField8.setText( MyUtility.Today() );
		
		this.jTextField.setText("");
		this.jTextField1.setText("");
		this.jTextField2.setText("1000");
		this.jTextField3.setText("No Agenzia");
		this.jLabel33.setText("");
		// Clearing the rows raises a delete event when rows existed, which resets the total to
		// zero.
		this.modelRighe.setRowCount(0);
	}
	public void setEditMode( boolean state ) {
		editMode = state;
	}
	/**
	 * This method initializes jTextField2	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new java.awt.Rectangle(478,56,50,25));
			jTextField2.setEditable(false);
			jTextField2.setText("1000");
		}
		return jTextField2;
	}
	/**
	 * This method initializes jTextField3	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(new java.awt.Rectangle(528,56,207,25));
			jTextField3.setEditable(false);
			jTextField3.setText("No Agenzia");
		}
		return jTextField3;
	}
	/**
	 * This method initializes jButton51	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton51() {
		if (jButton51 == null) {
			jButton51 = new JButton();
			jButton51.setBounds(new java.awt.Rectangle(736,56,30,25));
			jButton51.setIcon(new ImageIcon("./images/select.png"));
			// Same selection flow as the customer button, but it fills the agency fields and lists
			// only customers of type 3.
			jButton51.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					MyDesktop.SampleAction exampleAction = MyUtility.getSampleAction("valrera", "Customer");
					exampleAction.actionPerformed(e);
					Customer cust = (valrera.Customer)exampleAction.internalFrame;
					cust.setModeSelezione(jTextField2, jTextField3); 
					cust.setWhereParameter(" AND customer_type_id==3 ");
					cust.aggiornaElenco();
				}
			});
		}
		return jButton51;
	}
}
