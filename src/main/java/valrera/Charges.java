/*
 * Records extra charges against room reservations in an internal frame backed by the MySqlite
 * database. The first tab lists each reservation's total of quantity times cost. Double-clicking a
 * row loads that reservation into the second tab, where the reservation text field, the list of
 * its charges, article tables per category and an edit form work together. Choosing an article or
 * a charge fills the form, and the save and delete buttons pass the form values to saveCharges,
 * which builds the SQL and refreshes the summary. The getters build the components lazily inside
 * initialize, and the reservation is loaded only afterwards, because its text field's listener
 * redraws the charge table.
 */
package valrera;

import date.DateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Handlers share this state: resId names the loaded reservation, jTextField6 shows it as text,
 * jTextField5 holds the save mode and inCaricamento mutes the article combo while a stored charge
 * is being loaded.
 */
public class Charges extends JInternalFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel7 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	/**
	 * Hidden field holding the mode, INSERT or UPDATE, that the save button passes to saveCharges
	 * as the operation; getCharges writes it, and resetFields and the tab listener set it back to
	 * INSERT.
	 */
	private JTextField jTextField5 = null; 
	private MyComboBox jComboBox1 = null;
	public MyDebug dbg =  null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JLabel jLabel8 = null;
	private JButton jButton3 = null;
	private JLabel jLabel9 = null;
	private MyComboBox jComboBox2 = null;
	/**
	 * Id of the reservation shown in the management tab; 0 means none, in which case
	 * aggiornaPrenotazione runs no query.
	 */
	private int resId = 0;
	/**
	 * Read-only reservation field in the form 'id surname name room'; every reader takes the id as
	 * the first token of its text split on spaces.
	 */
	private JTextField jTextField6 = null;
	private JButton jButton4 = null;
	private JLabel jLabel10 = null;
	private JTextField jTextField7 = null;
	private JPanel jPanel1 = null;
	/**
	 * True while getCharges copies a stored charge into the form, so the article combo's listener
	 * does not overwrite the loaded price, description and VAT.
	 */
	private boolean inCaricamento = false;
	private MyTableScrollPanel jTableScrollPanel = null;
    private JPanel detailPanel;
	private JTabbedPane catsPanel;
	private JPanel fieldsPanel;
	private JScrollPane custChargePan;
	private JPanel fieldsDetPan;
	private JTable custCharge;
	private JPanel topFieldPan;
	private JButton resetButt;
	private JLabel jLabel6 = null;
	private JTextField iva_tf = null;

	/**
	 * Opens the frame with no reservation, so the reservation field and the charge table start
	 * empty.
	 */
	public Charges() {
		super();
		resId=0;
		initialize();
	}
	
	/**
	 * Opens the frame on a given reservation id, which initialize loads into the reservation field
	 * and the charge table.
	 */
	public Charges(int reservation) {
		super();
		resId=reservation;
		initialize();
	}

	/**
	 * Switches to another reservation by running initialize again; the lazy getters return the
	 * components already built, so only the frame settings, the reservation field and the charge
	 * table are refreshed.
	 */
	public void setReservation(int reservation){
		this.resId = reservation;
		initialize();
	}
	
	/**
	 * Builds the whole component tree through getJContentPane before aggiornaPrenotazione and
	 * updateCharges run, since both write to fields and to the table that exist only after it. The
	 * icon path comes from the menu row whose classe is Charges; with no such value no icon is
	 * set.
	 */
	private void initialize() {
	    this.setSize(800, 600);
		this.setContentPane(getJContentPane());	    
	    this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Spese"));
		this.setResizable(false);
		this.setName("Charges");
		this.setClosable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		String icona =  MyUtility.getValue("icona","menu","classe='Charges'");
		if (icona!=null)
		      this.setFrameIcon(new ImageIcon(icona));	
		this.aggiornaPrenotazione();		
	    this.updateCharges(); 
	}

	/**
	 * Summary tab: one row per reservation id found in charges, with the customer's surname and
	 * name and the sum of quantity times cost. For example, two charges of 2 x 3.5 and 1 x 4 give
	 * 11. The left joins keep charges whose reservation or customer is missing, shown with no
	 * customer name. Search is offered on reservation id and customer name.
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		if (jTableScrollPanel == null) {
			String pre ="";
			if(resId!=0){
				pre=" and r.idreservation="+resId;
			}
			jTableScrollPanel = new MyTableScrollPanel(
					"select c.reservation_id as '"+MyUtility.getLanguage("Codice")+"', cu.sname || '" +
							" ' || cu.name" +
							" as '"+MyUtility.getLanguage("Cliente")+"', sum (c.quantity * c.cost) as '"+MyUtility.getLanguage("Totale Consumazioni")+"' " +
							"from charges c left join reservation r on c.reservation_id = r.idreservation left join customer cu " +
							" on r.idcustomer = cu.idcustomer group by reservation_id"	
					, 0);
			jTableScrollPanel.setCampiRicerca("c.reservation_id", MyUtility.getLanguage("Prenotazione"));
			jTableScrollPanel.setCampiRicerca("cu.name", MyUtility.getLanguage("Nome Cliente"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()"); 
					// A double-click takes the reservation id from column 0 of the selected row,
					// loads it with getReservation, opens the management tab and enables delete;
					// selecting the summary tab disables delete again.
					if (e.getClickCount()==2){
						System.out.println("2 - mouseClicked()");
						String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						getReservation(codice);
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTableScrollPanel;
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel(new BorderLayout());
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Management tab: the mode header and exit button on top, the reservation, article and form
	 * area below.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel(new BorderLayout());
			jPanel.add(getJPanel1(), BorderLayout.NORTH);
			jPanel.add(getDetailPanel(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * Stacks, from top to bottom, the reservation and date row, the per-category article tabs, and
	 * the form together with the charge list.
	 */
	private JPanel getDetailPanel() {
		if (detailPanel == null) {
			detailPanel = new JPanel(new BorderLayout());
			detailPanel.add(getTopFieldPan(), BorderLayout.NORTH);
			detailPanel.add(getCatsPanel(), BorderLayout.CENTER);
			detailPanel.add(getFieldsPanel(), BorderLayout.SOUTH);
		}
		return detailPanel;
	}

	/**
	 * The charge code and date fields are read-only; the date changes only through the << button,
	 * and the reservation only through the select button next to it.
	 */
	private JPanel getTopFieldPan() {
		if (topFieldPan == null) {
			topFieldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
			topFieldPan.add(getJLabel1());
			topFieldPan.add(getJTextField());
			topFieldPan.add(getJLabel2());
			topFieldPan.add(getJTextField6());
			topFieldPan.add(getJButton4());
			topFieldPan.add(getJLabel3());		
			topFieldPan.add(getJTextField1());	
			topFieldPan.add(getJButton3());
		}
		return topFieldPan;
	}

	/**
	 * Adds one tab per state row with idstate_class_id 2, the same list that fills the category
	 * combo, so tab categories and combo codes share ids. A category without articles still gets a
	 * tab with headers only.
	 */
	private JTabbedPane getCatsPanel() {
		if (catsPanel == null) {
			catsPanel = new JTabbedPane();
		
			String sql = "select idstate, name from state where idstate_class_id=2 order by name asc";
			String cats [] [] = MySqlite.toVector(MySqlite.getMySqlite().query(sql));
			for(int i = 0; i < cats.length; i++){
				String id_cat = cats[i][0];
				String cat_name = cats[i][1];
				// tab is final so the listener below can read the row that was double-clicked.
				final JTable tab = getCatTable(id_cat);
				JScrollPane jsp = new JScrollPane();
				jsp.setViewportView(tab);
				tab.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// A double-click copies the article from column 0 into the form via
						// loadCharge and focuses the quantity field with its text selected, so
						// typing replaces the default quantity of 1.
						if (e.getClickCount() == 2) {
							int row = tab.getSelectedRow();
							String codart = tab.getModel().getValueAt(row, 0).toString();
							loadCharge(codart);
							jTextField2.requestFocus();
							jTextField2.selectAll();
				           }
					}
				});
				catsPanel.addTab(cat_name, jsp);
			}
			
			
		}
		return catsPanel;
	}

	private JPanel getFieldsPanel() {
		if (fieldsPanel == null) {
			fieldsPanel = new JPanel(new BorderLayout());
			fieldsPanel.add(getFieldsDetPan(), BorderLayout.CENTER);
			fieldsPanel.add(getCustChargePan(), BorderLayout.SOUTH);
		}
		return fieldsPanel;
	}

	/**
	 * The field row tmp2 is built before the combo row tmp1 even though it is shown below it:
	 * getJComboBox2 writes to the price and description fields when it is created, so jTextField3
	 * and jTextField7 must already exist. The save, delete and reset buttons sit on the right.
	 */
	private JPanel getFieldsDetPan() {
		if (fieldsDetPan == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("IVA");
			fieldsDetPan = new JPanel(new BorderLayout());
			JPanel toolb = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			toolb.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
			toolb.add(getJButton());
			toolb.add(getJButton2());
			toolb.add(getResetButt());
			JPanel fpan = new JPanel();
			BoxLayout bl = new BoxLayout(fpan, BoxLayout.Y_AXIS);
			fpan.setLayout(bl);
			JPanel tmp2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tmp2.add(getJLabel4());
			tmp2.add(getJTextField2());
			tmp2.add(getJLabel5());
			tmp2.add(getJTextField3());
			tmp2.add(getJLabel10());
			tmp2.add(getJTextField7());
			tmp2.add(jLabel6, null);
			tmp2.add(getIva_tf(), null);
			
			JPanel tmp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			tmp1.add(getJLabel7());
			tmp1.add(getJComboBox1());
			tmp1.add(getJLabel9());
			tmp1.add(getJComboBox2());
			
			// Added in display order: combos first, then the quantity, price, description and VAT
			// fields.
			fpan.add(tmp1);
			fpan.add(tmp2);
			fieldsDetPan.add(fpan, BorderLayout.CENTER);
			fieldsDetPan.add(toolb, BorderLayout.EAST);
		}
		return fieldsDetPan;
	}

	/**
	 * Table of the loaded reservation's charges; updateCharges replaces its model on each call. A
	 * double-click reads the charge id from column 0 and loads it for editing through getCharges
	 * with UPDATE.
	 */
	private JScrollPane getCustChargePan() {
		if (custChargePan == null) {
			custChargePan = new JScrollPane();
			custCharge = new JTable();
	        custCharge.addMouseListener(new MouseAdapter() {
	    		public void mouseClicked(MouseEvent e) {
	    			if (e.getClickCount() == 2) {
	    				int row = custCharge.getSelectedRow();
	    				String codice = custCharge.getModel().getValueAt(row,0).toString();
	    				getCharges("UPDATE", codice);
	    			}
	    		}
	    	});
			
			custChargePan.setViewportView(custCharge);
			// Sets the charge list's preferred height to 200 pixels, which decides how much room
			// it takes in the south slot.
			custCharge.setPreferredScrollableViewportSize(new Dimension(200, 200));
		}
		return custChargePan;
	}

	/**
	 * Rebuilds the charge table for the reservation whose id is the first token of jTextField6.
	 * With no id, only the seven column headers are shown. Otherwise each charge of that
	 * reservation is listed with its article description and the amount cost times quantity; for
	 * example, quantity 2 at 3.5 gives 7.0.
	 */
	private void updateCharges() {
		
		String sel[] = jTextField6.getText().split(" ");
		String fields[] = {
				MyUtility.getLanguage("Codice"),
				MyUtility.getLanguage("Data registazione"),
				MyUtility.getLanguage("Articolo"),
				MyUtility.getLanguage("Quantità"),
				MyUtility.getLanguage("Prezzo"),
				MyUtility.getLanguage("Importo"),
				MyUtility.getLanguage("IVA")
		};
		
		MyTableModel model = new MyTableModel();
		
		// split never yields null elements; an empty field gives a single empty token, which is
		// the case that matters here.
		if(sel[0] == null || sel[0].equals("")){
			model.setColumnIdentifiers(fields);
		} else {
			// The id token goes into the SQL as a number, so the field must start with the id;
			// grouping by idcharges keeps one row per charge.
			String sql = "select c.idcharges, c.regd, a.descrizione, " +
					"c.quantity, c.cost, (c.cost*c.quantity), c.aliquota from charges as c, reservation as r, " +
					"articoli a where r.idreservation=c.reservation_id and c.article=a.idarticolo and r.idreservation="+sel[0]+" group by c.idcharges";
			String [] [] data = MySqlite.toVector(MySqlite.getMySqlite().query(sql));
			
			// An empty result still needs headers, so the model gets the column names alone.
			if(data.length > 0){
				model.setDataVector(data, fields);
			} else {
				model.setColumnIdentifiers(fields);
			}
		}
		
		// A fresh model replaces the old one on every call, so nothing from the previous
		// reservation remains.
		custCharge.setModel(model);
	}

	/**
	 * Builds a table of one category's articles with their price and VAT rate; the left join keeps
	 * articles that have no VAT code, shown with no rate. Column 0 is the article id that the
	 * double-click handler reads.
	 */
	private JTable getCatTable(String id_cat) {
		JTable res = new JTable();
		
		MyTableModel model = new MyTableModel();
		String fields[] = {"Cod. Articolo","Descrizione","Prezzo", "IVA"};
		
		String sql = "SELECT a.IDarticolo, a.descrizione, a.prezzo, i.aliquo FROM articoli a " +
				"LEFT JOIN aliquoteiva i ON a.aliquota = i.codice WHERE IDcategoria = " + id_cat;
		String [] [] data = MySqlite.toVector(MySqlite.getMySqlite().query(sql));
		
		if(data.length > 0){
			model.setDataVector(data, fields);
		} else {
			model.setColumnIdentifiers(fields);
		}
		
		res.setModel(model);
		
		return res;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_old() {
		
		// Alternative layout of the form on jPanel, using a null layout and fixed bounds. It fills
		// the same jPanel field as getJPanel and also checks it for null, so whichever of the two
		// runs first decides the panel's content; initialize reaches getJPanel through
		// getJTabbedPane.
		if (jPanel == null) {
			jLabel10 = new JLabel();
			jLabel10.setBounds(new Rectangle(450, 320, 90, 25));
			jLabel10.setText("Descrizione:");
			jLabel10.setEnabled(true);
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJLabel9(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJComboBox2(), null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(jLabel10, null);
			jPanel.add(getJPanel1(), null);
		}
		return jPanel;
	}
	
	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() { 
		// Tab 0 is the per-reservation summary; tab 1 is the management form.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			// Returning to the summary clears the charge code, quantity, price and description,
			// resets the date to today and the mode to INSERT, and disables delete; the
			// reservation field, VAT and combos keep their values.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
					if(jTabbedPane.getSelectedIndex() == 0){
						jTextField.setText("");
						jTextField1.setText(MyUtility.Today());
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField7.setText("");
					    jTextField5.setText("INSERT");
					    jButton2.setEnabled(false);					    
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("SPESE"));
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		// Header of the management tab; getCharges switches it to the modify-or-delete text, and
		// the tab listener switches it back to the insert text.
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " "+MyUtility.getLanguage("SPESE")); 
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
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
			jLabel1.setText(MyUtility.getLanguage("Codice spesa")+":");  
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
			jLabel2.setText(MyUtility.getLanguage("Codice Prenotazione")+":");  
		}
		return jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText(MyUtility.getLanguage("Data registrazione")+":");  
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText(MyUtility.getLanguage("Quantità")+":");  
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText(MyUtility.getLanguage("Prezzo")+":");  
		}
		return jLabel5;
	}

	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setText(MyUtility.getLanguage("Descrizione")+":");  
		}
		return jLabel10;
	}

	/**
	 * Selects a tab by index, 0 for summary or 1 for management; valid only after construction,
	 * since initialize builds the pane.
	 */
	public void setTabbed(int tab){
		jTabbedPane.setSelectedIndex(tab);
	}
	
	/**
	 * 
	 * @param op DELETE,UPDATE,INSERT
	 * @param id
	 * @param idres
	 * @param dreg
	 * @param quantity
	 * @param cost
	 * @param category
	 * @param article
	 * @param aliquo 
	 * @return true if the command was executed
	 */
	public boolean saveCharges(String op,
			String id,
			String idres,
			String dreg,
			String quantity,
			String cost,
			String category,
			String article, String aliquo){
		
		String retValue="";
		String cmd = "";
		
		boolean saved = false;
		
		// op picks one of three statements, each built by concatenating the arguments into SQL; an
		// INSERT with no column list supplies all ten columns in table order, with two empty
		// strings between article and VAT.
		if(op.equals("INSERT")){
			cmd = "insert into charges values ("+id+", "+idres+", '"+dreg+"', "+quantity+", "+cost+", "+category+", "+article+", '', '', "+aliquo+");";
		}
		if(op.equals("UPDATE")){
			cmd="update charges set reservation_id="+idres+", regd='"+dreg+"', " +
					"quantity="+quantity+", cost="+cost+", category="+category+", " +
					"article="+article+", aliquota = "+aliquo+" where idcharges="+id;
		}
		if(op.equals("DELETE")){
			cmd="delete from charges where idcharges="+id;
		}
		
		// DELETE uses only id, so only INSERT and UPDATE check that quantity, cost and VAT parse
		// as numbers. For example, quantity '2,5' fails Double.parseDouble, nothing is executed
		// and false is returned.
		boolean valid = true;
		if(op.equals("INSERT") || op.equals("UPDATE")){
			valid = isNumeric(quantity) && isNumeric(cost) && isNumeric(aliquo);
		}
		
		// execute's result is read as a failure flag, true meaning the command failed; the ||
		// skips execute entirely when validation failed.
		boolean error = !valid || MySqlite.getMySqlite().execute(cmd);
		
		if (error){
			retValue=MyUtility.getLanguage("Operazione NON eseguita");
			
		}else{
			retValue=MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
		}
		
		// The summary tab is refreshed after every attempt, whether or not the command ran.
		aggiornaSpese();
		
		return saved;
	}
	
	/**
	 * Accepts whatever Double.parseDouble accepts, including '1e3', 'NaN' and values with
	 * surrounding spaces, which saveCharges then writes into the SQL text unchanged.
	 */
	private static boolean isNumeric(String value) {
		if (value == null) {
			return false;
		}
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * parseInt throws NumberFormatException for text that is not a whole number; otherwise the
	 * reservation field and the charge table are refreshed for that id.
	 */
	public void getReservation(String id_res){
		resId =Integer.parseInt(id_res);
		aggiornaPrenotazione();
	    updateCharges();	
	}
	
	/**
	 * Only UPDATE loads anything: it queries the charge with its customer, category and article
	 * and copies the values into the form. Because of the inner joins, a charge whose reservation,
	 * customer, category or article row is missing loads nothing. For any other op only the mode
	 * field changes, and the returned string is empty on every path.
	 */
	public String getCharges(String op,
			String id){
		
		String retValue="";
		String cmd = "";
		
		jTextField5.setText(op);
		
		if(op.equals("UPDATE")) {
			cmd = "select c.idcharges, c.reservation_id, c.regd, c.quantity, c.cost, c.quantity*c.cost, c.category," +
					" c.article, u.name, u.sname, s.name, a.descrizione, c.aliquota from charges as c, customer as u," +
					" reservation as r, state as s, articoli as a " +
					"where r.idcustomer=u.idcustomer and c.reservation_id=r.idreservation and s.idstate=c.category and a.IDarticolo=c.article " +
					"and idcharges="+id;	
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("SPESE"));
		}
		
		if(!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd); 
			if (MySqlite.getRowsNumber(rSet)>0) {
				// Set before the combos change, so their article listener leaves the loaded price,
				// description and VAT alone; cleared only after the last combo update.
				inCaricamento=true;
				jTextField.setText(MySqlite.getCharFieldValue(rSet,0, 0));
				// Column 2 is the stored date, passed through MyUtility.getData, the same call the
				// save handler applies to the displayed date.
				jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet,0,2)));
				jTextField2.setText(MySqlite.getCharFieldValue(rSet,0,3));
				jTextField3.setText(MySqlite.getCharFieldValue(rSet,0,4));
				jTextField7.setText(MySqlite.getCharFieldValue(rSet,0,11));
				iva_tf.setText(MySqlite.getCharFieldValue(rSet,0,12));
				// The category is set before the article: if the category change raises an item
				// event, aggiornamento refills the article list, and doing it second would drop
				// the article just selected.
				jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,0,6));
				jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,0,7));
				// The charge's own reservation replaces resId, so the reservation field and the
				// charge list follow the charge even when another reservation was shown.
				resId=Integer.parseInt(MySqlite.getCharFieldValue(rSet,0,1));
				aggiornaPrenotazione();
				updateCharges();
				inCaricamento = false;
			}
		}
		
		return retValue;
		
	}
	
	/**
	 * Fills the form from an article picked in a category table: price and description come from
	 * the article row, then the category combo and the article combo are set, category first so
	 * the list is refilled before the article is chosen. With inCaricamento false, an item event
	 * from the article combo also sets price, description and VAT from the combo entry.
	 */
	private void loadCharge(String codart){
		String cmd="SELECT IDcategoria, prezzo, descrizione FROM articoli WHERE IDarticolo = " + codart;
		TableResult rSet = MySqlite.getMySqlite().query(cmd); 
		//Mi serve la Quantità fissa ad 1 per le nuove spese
		jTextField2.setText("1");
		jTextField3.setText(MySqlite.getCharFieldValue(rSet,0,1));
		jTextField7.setText(MySqlite.getCharFieldValue(rSet,0,2));
		jComboBox1.setSelectedItemCode(MySqlite.getCharFieldValue(rSet,0,0));
		jComboBox2.setSelectedItemCode(codart);
		
	}
	
	
	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel(); 
			jLabel7.setText(MyUtility.getLanguage("Categoria")+":");  
		}
		return jLabel7;
	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setColumns(5);
			jTextField.setEditable(false); 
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
			jTextField1.setColumns(10);
			jTextField1.setText(MyUtility.Today()); 
			jTextField1.setHorizontalAlignment(JTextField.CENTER); 
			jTextField1.setEditable(false); 
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setColumns(5);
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
			jTextField3.setColumns(5);
		}
		return jTextField3;
	}

	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			jTextField5.setText("INSERT"); 
			jTextField5.setVisible(false);//SERVE PER LA MODIFICA
		}
		return jTextField5;
	}

	/**
	 * This method initializes jComboBox1
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox1() {
		// Filled with the same category list as the article tabs; every item change refills the
		// article combo through aggiornamento.
		if (jComboBox1 == null) {
			jComboBox1 = new MyComboBox();
			MyUtility.riempiMyCombo("select idstate, name from state where idstate_class_id=2 order by name asc", jComboBox1);
		    jComboBox1.addItemListener(new ItemListener(){  
		      public void itemStateChanged(ItemEvent e){ 
		    	  System.out.println("itemStateChanged()");
		          aggiornamento();
		      }
		    });  	
		}
		return jComboBox1;
	}

	/**
	 * Replaces the article combo's entries with a blank entry of code '', followed by the selected
	 * category's articles sorted by description, each shown as 'price description'. The null check
	 * covers calls made before getJComboBox2 has created the combo.
	 */
	protected void aggiornamento() {
		String categoria=jComboBox1.getSelectedItemCode();
	    if (jComboBox2!=null) {
		    jComboBox2.removeAllItems();
		    jComboBox2.addElement("","");
		    MyUtility.riempiMyCombo("SELECT idarticolo, prezzo||' '||descrizione from articoli " +
		    		"where IDcategoria="+categoria+" order by descrizione asc", jComboBox2);		    		    		    	    	
	    }		
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	//Save Button: Salva
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setPreferredSize(new Dimension(30, 30));
			jButton.setIcon(new ImageIcon("./images/add.png"));
			jButton.setToolTipText("Salva"); 
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					MyUtility.setSqlFields(jPanel);	
					
					// The reservation id is the first token of the reservation field; for example,
					// '12 Surname Name 101' gives 12.
					String sel1[] = jTextField6.getText().split(" ");
									
					String codice=jTextField.getText();
					// A blank charge code means a new charge. Its id is the value MyUtility.maxInt
					// picks from MyUtility.getCodice on charges and on sto_charges, or 1 when both
					// return null.
					if (codice.equals("")){
						String codice1=MyUtility.getCodice("idcharges", "charges");
						String codice2=MyUtility.getCodice("idcharges", "sto_charges");
						System.out.println(codice1);
						System.out.println(codice2);
						if (codice1==null && codice2 == null){
							codice="1";
						}else{
							codice = MyUtility.maxInt(codice1,codice2);
						}
					}					
			
					// Date, quantity, price and description must all be filled; otherwise the
					// click does nothing beyond the two MyUtility field calls around it.
					if (!jTextField1.getText().equals("") && !jTextField2.getText().equals("") && !jTextField3.getText().equals("") && !jTextField7.getText().equals("")){
						String articolo = jComboBox2.getSelectedItemCode();
						
						// With no article chosen in the combo and a numeric price and VAT, the
						// typed description is treated as an article. It is inserted in the
						// current category unless one with the same description, ignoring case,
						// already exists there, and articolo takes the new or existing id.
						if(articolo.equals("") && isNumeric(jTextField3.getText()) && isNumeric(iva_tf.getText())){
							//Nuovo Articolo; quotes in the description are doubled for the SQL literal
							String descr = jTextField7.getText().replace("'", "''");
							// The VAT code stored with a new article is the smallest aliquoteiva
							// codice whose aliquo equals the typed rate.
							if(MyUtility.insertIfNotExists("articoli", "lower(descrizione)=lower('"+descr+"') AND idcategoria="+jComboBox1.getSelectedItemCode()+" ",MyUtility.getCodice("idarticolo", "articoli")+",'"+descr+"',"+jComboBox1.getSelectedItemCode()+","+jTextField3.getText()+",(select min(codice) from aliquoteiva where aliquo='"+iva_tf.getText()+"')")){
								// After a successful insert, the new article is taken to be the
								// one with the highest idarticolo.
								articolo = MyUtility.getValue("max(idarticolo)", "articoli","1=1");
							}else{
								articolo = MyUtility.getValue("idarticolo", "articoli", "lower(descrizione)=lower('"+descr+"') AND idcategoria="+jComboBox1.getSelectedItemCode()+" ");
							}
						}
						
						String iva = iva_tf.getText();
						
						// jTextField5 supplies the operation, so a charge loaded by getCharges is
						// updated under its own code, and anything else is inserted.
						if(saveCharges (jTextField5.getText(),
								codice,sel1[0],
								MyUtility.getData(jTextField1.getText()),
								jTextField2.getText(),
								jTextField3.getText(),
								jComboBox1.getSelectedItemCode(),
								articolo, iva)){
						//SVUOTA I TEXT FIELD E IMPOSTA LA QUERY DI INSERIMENTO.
							resetFields(false);
							// resetFields(false) keeps the reservation, so the refreshed list
							// still shows its charges and the next entry goes to the same
							// reservation.
							updateCharges();
						}							
					}
					MyUtility.getSqlFields(jPanel);					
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
		// Exit button in the header: clears the whole form, reservation included, and returns to
		// the summary tab.
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setPreferredSize(new Dimension(50, 30));//LARGH x ALT
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci"); 
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exitTab();					
				}
			});
		}
		return jButton1;
	}
    
	private void exitTab(){
		resetFields(true);
		// Switching to tab 0 also fires the tab listener, which resets the date to today and
		// disables delete.
		jTabbedPane.setSelectedIndex(0);
	}
	
	/**
	 * total also clears the reservation field. Clearing it fires only a removal, which that
	 * field's listener ignores, so the charge table keeps its rows until text is next inserted
	 * there.
	 */
	private void resetFields(boolean total) {		
		jTextField.setText("");
		if(total)jTextField6.setText("");
		jTextField2.setText("");
		jTextField3.setText("");
		jTextField7.setText("");
		// Both combos go back to their first entry; article lists built here start with the blank
		// entry.
		jComboBox1.setSelectedIndex(0);
		jComboBox2.setSelectedIndex(0);
	    jTextField5.setText("INSERT");		
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	//Remove Button: Cancella
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setPreferredSize(new Dimension(30, 30));
			jButton2.setToolTipText("Elimina"); 
			jButton2.setIcon(new ImageIcon("./images/remove.png"));
			// Delete becomes enabled only when a reservation is opened from the summary tab.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Asks for confirmation and deletes only when a charge code is loaded; the
					// DELETE statement uses just that code, and the other arguments are ignored.
					int n = MyUtility.MsgBox(1,MyUtility.getLanguage("Sei sicuro di voler cancellare l'extra ?"),MyUtility.getLanguage("Cancellazione Extra"));
					if (n == JOptionPane.OK_OPTION) {
						String sel1[] = jTextField6.getText().split(" ");
						
						if (!jTextField.getText().equals("")){
							boolean valore=saveCharges ("DELETE",
									jTextField.getText(),
									sel1[0],
									jTextField1.getText(),
									jTextField2.getText(),
									jTextField3.getText(),
									"", "", "");
							// On success the form is cleared but the reservation is kept, and its
							// charge list is reloaded.
							if(valore){
								resetFields(false);									
								updateCharges();															
							}
						}
					} else {
						return;
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * The reset button clears the charge fields and combos and returns to INSERT mode, keeping the
	 * reservation.
	 */
	private JButton getResetButt() {
		if (resetButt == null) {
			resetButt = new JButton();
			resetButt.setPreferredSize(new Dimension(30, 30));
			resetButt.setToolTipText("Annulla"); 
			resetButt.setIcon(new ImageIcon("./images/esci.png"));
			resetButt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					resetFields(false);
				}
			});
		}
		return resetButt;
	}

	/**
	 * This method initializes jLabel8
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setText(""); 
			jLabel8.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel8;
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
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The date is written as day/month/year from the chooser's values, and only
					// when the chooser returns a non-empty year.
					DateChooser date1 = MyUtility.selectDate();
					date1.closeDateChooser();
					if (!date1.getSelectedYear().toString().equals("")){
						jTextField1.setText(date1.getSelectedDay().toString()+"/"+date1.getSelectedMonth().toString()+"/"+date1.getSelectedYear().toString());
					}					
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jLabel9
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel9() {
		if (jLabel9 == null) {
			jLabel9 = new JLabel();
			jLabel9.setText(MyUtility.getLanguage("Articolo")+":");  
		}
		return jLabel9;
	}

	/**
	 * This method initializes jComboBox2
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox2() {
		// Built after the category combo, whose current category decides the articles listed;
		// entries follow the blank first entry, each as 'price description'.
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
            jComboBox2.addElement("","");			
			jComboBox2.addItemsQuery("select IDarticolo, prezzo||' '||descrizione from articoli where IDcategoria="+jComboBox1.getSelectedItemCode()+" order by descrizione asc");
			// Copies the initial selection into the price and description fields; with the blank
			// entry selected the text is empty, so the price is cleared and the description step
			// is skipped.
			String selectedItem = jComboBox2.getSelectedItem().toString();
			String sel[] = selectedItem.split(" ");
	        jTextField3.setText(sel[0]);
	        if(!selectedItem.equals("")) jTextField7.setText(selectedItem.substring(selectedItem.indexOf(sel[1]), selectedItem.length()));
		    jComboBox2.addItemListener(new ItemListener(){  
		      public void itemStateChanged(ItemEvent e){ 
		    	// Outside loading, choosing an entry sets price and description from its text, and
		    	// VAT from the article's aliquoteiva rate. For example, '3.5 Mineral water' gives
		    	// price 3.5 and description 'Mineral water'. Choosing the blank entry clears all
		    	// three.
		    	if (!inCaricamento){
			        System.out.println("itemStateChanged()");
			        String selectedItem =(String) jComboBox2.getSelectedItem();
					String codart = jComboBox2.getSelectedItemCode();
					if ( selectedItem!= null && !selectedItem.equals("")){
						String ali = MySqlite.getMySqlite().getValue("i.aliquo", "articoli a LEFT JOIN aliquoteiva i ON a.aliquota = i.codice", "a.IDarticolo = "+codart);
						String sel[] = selectedItem.split(" ");
				        jTextField3.setText(sel[0]);
				        jTextField7.setText(selectedItem.substring(selectedItem.indexOf(' ')+1));
				        iva_tf.setText(ali);
					}else{
						jTextField3.setText("");
						jTextField7.setText("");
						iva_tf.setText("");
					}
		    	}
		      }
		    });  	
			}
		return jComboBox2;
	}

	/**
	 * Re-runs the summary query so the per-reservation totals match the charges table.
	 */
	public void aggiornaSpese(){
		jTableScrollPanel.aggiornaQuery();
	}

	/**
	 * Carica i dati della prenotazione corrente nel campo prenotazione
	 * @return sempre false
	 */
	public boolean aggiornaPrenotazione(){
		String cmd="";
		boolean error=false;
		// Looks up resId together with its customer and room; because of the inner joins, a
		// reservation whose customer or room row is missing leaves the field unchanged.
		if(resId != 0){
			cmd = "select r.idreservation, c.sname, c.name, o.no from reservation as r, customer as c, rooms as o" +
					" where r.idcustomer=c.idcustomer and o.no=r.idrooms " +
					"and r.idreservation="+resId;
		}
		
		if(!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd); 
			
			if (MySqlite.getRowsNumber(rSet)>0){
				// Each row overwrites the field, so with several rows the last one stays; the text
				// is 'id surname name room', the shape that every reader of the field splits on
				// spaces.
				for(int r=0;r<MySqlite.getRowsNumber(rSet);r++){
					String riga = MySqlite.getCharFieldValue(rSet, r,0)+" "+MySqlite.getCharFieldValue(rSet, r,1)+" "+MySqlite.getCharFieldValue(rSet, r,2)+" "+MySqlite.getCharFieldValue(rSet, r,3);
					// Setting the text fires the field's document listener, which redraws the
					// charge table.
					jTextField6.setText(riga);
				}
			}else{
				return error;
			}
		}
		
		return error;
	}
	
	/**
	 * This method initializes jTextField6
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField6() {
		// Any insert or change in the text redraws the charge table, as does a 'text' property
		// change; removals alone do not.
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setColumns(15);
			jTextField6.setEditable(false);
			jTextField6.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					updateCharges();
				}
				public void insertUpdate(DocumentEvent e) {
					updateCharges();
				}
				public void removeUpdate(DocumentEvent e) {
				}
			});
			jTextField6.addPropertyChangeListener("text",new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					System.out.println("VALUE CHANGED" );
					updateCharges();
				}
			});

		}
		
		return jTextField6;
	}

	/**
	 * This method initializes jButton4
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();  
			jButton4.setIcon(new ImageIcon("./images/select.png")); 
			
			jButton4.setToolTipText(MyUtility.getLanguage("Seleziona la prenotazione")); 
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Searchable columns with their labels for the selection dialog; two entries
					// are blank.
					String field[][]={
							{"r.idreservation","Prenotazione"},
							{"c.sname","Cognome"},
							{"c.name","Nome"},
							{"r.idrooms","Stanza"},
							{"",""},
							{"",""}
					};				
					String campiDaVisualizzare = "r.idreservation as 'Prenotazione', c.sname as 'Cognome', c.name as 'Nome', r.idrooms as 'Stanza'"; 
						String clienteselezionato = MyRicerca.showDialog(MyDesktop.getDeskTop(), true, "Seleziona la prenotazione", field,"reservation as r, customer as c","r.idcustomer=c.idcustomer ",campiDaVisualizzare);
					System.out.println("clienteselezionato = "+clienteselezionato);
					// The dialog's choice comes back as one string with values separated by '±';
					// the first four, id, surname, name and room, are joined with spaces, so
					// '12±Surname±Name±101' becomes '12 Surname Name 101'. Fewer than four values
					// leave the field unchanged.
					String[] clienteVector=clienteselezionato.split("±");		
					if (clienteVector.length>=4){
						clienteselezionato=clienteVector[0]+' '+clienteVector[1]+' '+clienteVector[2]+' '+clienteVector[3];
						// Setting the field fires its listener, so the charge list switches to the
						// chosen reservation; resId itself is not changed here.
						jTextField6.setText(clienteselezionato);
						System.out.println("clienteselezionato = "+clienteselezionato);
					}
				}
			});
			
		}
		return jButton4;
	}

	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setColumns(15);
			jTextField7.setEnabled(true);
			// Typing a description clears the article selection, so on save the text is looked up
			// or added as an article by name rather than reusing the previously chosen article id.
			jTextField7.addKeyListener(new KeyAdapter() {				
				public void keyTyped(KeyEvent e) {
					jComboBox2.setSelectedItemCode("");
				}				
			});
		}
		return jTextField7;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Header strip: the mode label on the left, the hidden mode field and the exit button
			// on the right.
			jPanel1 = new JPanel(new BorderLayout());
			JPanel east = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			JPanel west = new JPanel(new FlowLayout(FlowLayout.LEFT));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			west.add(getJLabel());
			east.add(getJTextField5());//CAMPO INVISIBILE SERVE PER LA GESTIONE DELLA MODIFICA O CANCELLAZIONE
			east.add(getJButton1());
			jPanel1.add(west, BorderLayout.WEST);
			jPanel1.add(east, BorderLayout.EAST);
		}
		return jPanel1;
	}

	/**
	 * This method initializes iva_tf	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getIva_tf() {
		// VAT rate field: filled from the article combo or from a loaded charge, saved as the
		// charge's aliquota, and used to pick the VAT code of a new article.
		if (iva_tf == null) {
			iva_tf = new JTextField();
			iva_tf.setColumns(5);
		}
		return iva_tf;
	}

}
