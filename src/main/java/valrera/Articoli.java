/*
 * An internal window for listing, inserting, editing and deleting article records held in a SQLite
 * database. The "Dati" tab shows a searchable list of articles with their category name and VAT
 * rate. The "Gestione" tab holds a form that getArticolo fills and saveArticolo writes back with
 * INSERT, UPDATE or DELETE. A hidden text field carries the pending operation between loading and
 * saving, and switching back to the list resets the form to insert mode. After setModeSelezione, a
 * double-click or a successful save instead appends one row to the caller's table model and closes
 * the window.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class Articoli extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JComboBox jComboBox = null;
	private JTextField jTextField3 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JLabel jLabel5 = null;
	public MyDebug dbg=null;
	private JPanel jPanel1 = null;
	private MyTableScrollPanel jTableScrollPanel = null;

	public Articoli()
	{
		super();
		initialize();		
	}

	/**
	 * setContentPane builds the whole component tree, so every field the listeners and
	 * saveArticolo touch exists once the constructor returns. The frame icon path is read from the
	 * menu table row for this class, and a null result keeps the default icon.
	 */
	private void initialize()
	{
		this.setSize(800, 600);
		this.setMinimumSize(this.getSize());
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Articoli"));
		this.setClosable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setIconifiable(true);
		String icona=MyUtility.getValue("icona", "menu", "classe='Articoli'");
		if (icona!=null)
			this.setFrameIcon(new ImageIcon(icona));
	}
	
	/**
	 * The column order of the query matters: the double-click handler reads code at 0, description
	 * at 1, price at 3 and VAT rate at 4. The comma join with state lists only articles whose
	 * IDcategoria matches a state row, while the LEFT JOIN still lists articles without a VAT
	 * code, with an empty IVA.
	 */
	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel==null)
		{
			jTableScrollPanel=new MyTableScrollPanel(
					"select IDarticolo as "+MyUtility.getLanguage("Codice")+
					", descrizione as "+MyUtility.getLanguage("Descrizione")+
					", name as "+MyUtility.getLanguage("Nome")+
					", prezzo as "+MyUtility.getLanguage("Prezzo")+
					", i.aliquo as "+MyUtility.getLanguage("IVA")+
					" from articoli a LEFT JOIN aliquoteiva i ON a.aliquota = i.codice, state where idstate=IDcategoria");
			// Each pair is a database column and the translated label shown for searching on it.
			jTableScrollPanel.setCampiRicerca("IDarticolo", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("descrizione", MyUtility.getLanguage("Descrizione"));
			jTableScrollPanel.setCampiRicerca("name", MyUtility.getLanguage("Nome"));
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter()
			{   
			    @Override
				public void mouseClicked(MouseEvent e)
			    {
			        // Only a double-click acts, and the values come from the currently selected
			        // row.
			        if (e.getClickCount() == 2)
			        {
						String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
			        	// In normal mode the record is loaded as an UPDATE, the form tab is shown
			        	// and delete is enabled, since only a loaded record has a code to delete.
			        	if(!modeSelezione)
				        {
				        	getArticolo("UPDATE", codice);
							jTabbedPane.setSelectedIndex(1);
				        	jButton2.setEnabled(true);
				        }
			        	else
			        	{
			        		String descrizione=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 1).toString();
			        		String prezzo=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 3).toString();
			        		String iva = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 4).toString();
			        		// The caller's row is code, description, a literal "1", the price in
			        		// both the fourth and fifth positions, then the VAT rate.
			        		String[] riga=new String[] {codice, descrizione,"1",prezzo,prezzo,iva};
			        		tableModelSelezione.addRow(riga);
			        		// The window closes after a single pick, so each selection session
			        		// adds at most one row this way.
			        		dispose();
			        	}
			        }
			    }

			});
		}
		return jTableScrollPanel;
	}

	private JPanel getJContentPane()
	{
		if (this.jContentPane == null) {
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());
			this.jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return this.jContentPane;
	}

	/**
	 * The panel uses absolute positioning, so each component relies on the bounds set in its own
	 * getter. jLabel6 is created inline here rather than through a getter.
	 */
	private JPanel getJPanel()
	{
		if (this.jPanel == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(210, 335, 100, 25));
			jLabel6.setText("Aliquota IVA:");
			this.jPanel = new JPanel();
			this.jPanel.setLayout(null);
			this.jPanel.add(getJLabel1(), null);
			this.jPanel.add(getJLabel2(), null);
			this.jPanel.add(getJLabel3(), null);
			this.jPanel.add(getJLabel4(), null);
			this.jPanel.add(getJTextField(), null);
			this.jPanel.add(getJTextField1(), null);
			this.jPanel.add(getJComboBox(), null);
			this.jPanel.add(getJTextField2(), null);
			this.jPanel.add(getJLabel5(), null);
			this.jPanel.add(getJPanel1(), null);
			this.jPanel.add(jLabel6, null);
			this.jPanel.add(getAliquota_cb(), null);
		}
		return this.jPanel;
	}

	private JTabbedPane getJTabbedPane()
	{
		if (this.jTabbedPane == null) {
			this.jTabbedPane = new JTabbedPane();
			this.jTabbedPane.setSize(790, 565);
			this.jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			this.jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			this.jTabbedPane.setLocation(0, 0);
			// Returning to tab 0 resets the form to insert mode, whether by clicking the tab,
			// pressing Esci or saving successfully. The category and VAT combos keep their last
			// selection.
			this.jTabbedPane.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					if (jTabbedPane.getSelectedIndex() == 0) {
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("ARTICOLI"));
						jLabel5.setText("");
					}
				}
			});
		}
		return this.jTabbedPane;
	}

	/**
	 * op must be INSERT, UPDATE or DELETE; any other value leaves cmd as an empty string that is
	 * still passed to execute. The method returns true only when execute reports no error.
	 */
	public boolean saveArticolo(String op, String id, String desc, String cat, String prezz, String aliquo)
	{
		String retValue = "";
		String cmd = "";
		boolean saved=false;
		// The price text is normalised through BigDecimal, so " 12.50 " becomes "12.50" and "1E+3"
		// becomes "1000". "12,50" throws, which returns false without touching the list. DELETE
		// skips this check.
		if (op.equals("INSERT") || op.equals("UPDATE")) {
			try {
				prezz = new BigDecimal(prezz.trim()).toPlainString();
			} catch (NumberFormatException e) {
				jLabel5.setText(MyUtility.getLanguage("Operazione NON eseguita"));
				return false;
			}
		}
		if (op.equals("INSERT")) {
			// The id argument is ignored on insert; a new code comes from MyUtility.getCodice. The
			// values are positional (id, description, category, price, VAT code), so they depend
			// on the column order of articoli.
			id=MyUtility.getCodice("idarticolo", "articoli");
			// Only the description is escaped and quoted; category, price and VAT code are
			// concatenated as bare values.
			cmd = "insert into articoli values ("+id+", '"
					+ MyUtility.setSqlString(desc) + "', " + cat + ", "
					+ prezz + ", " + aliquo + ")";
		}
		if (op.equals("UPDATE")) {
			cmd = "update articoli set descrizione='"
					+ MyUtility.setSqlString(desc) + "',IDcategoria=" + cat
					+ ",prezzo=" + prezz +", aliquota = "+aliquo+" where IDarticolo="
					+ id ;
		}
		if (op.equals("DELETE")) {
			cmd = "delete from articoli where IDarticolo="+id;
		}
		// A true result from execute means the command failed.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved=true;
			// Whichever operation ran, the row handed back is the one with the highest idarticolo.
			if(modeSelezione)
        	{
				// in selection mode the newest article is handed back to the caller's table, with its VAT rate
				String query="SELECT idarticolo, descrizione, prezzo, i.aliquo FROM articoli a LEFT JOIN aliquoteiva i ON a.aliquota = i.codice WHERE idarticolo=(SELECT max(idarticolo) FROM articoli)";
				TableResult tRes=MySqlite.getMySqlite().query(query);
				if(MySqlite.getRowCount(tRes)>0)
        		{
					String codice=MySqlite.getCharFieldValue(tRes, 0, 0);
					String descrizione=MySqlite.getCharFieldValue(tRes, 0, 1);
					String prezzo=MySqlite.getCharFieldValue(tRes, 0, 2);
					String[] riga=new String[] {codice, descrizione,"1",prezzo,prezzo,MySqlite.getCharFieldValue(tRes, 0, 3)};
					tableModelSelezione.addRow(riga);
					// After dispose the status label and list refresh below still run on the
					// closed window.
					dispose();
        		}
        	}
		}

		jLabel5.setText(retValue);
		// This query repeats the one in getJTableScrollPanel, so both must change together to keep
		// the column indices valid.
		jTableScrollPanel.aggiornaQuery(
				"select IDarticolo as "+MyUtility.getLanguage("Codice")+
				", descrizione as "+MyUtility.getLanguage("Descrizione")+
				", name as "+MyUtility.getLanguage("Nome")+
				", prezzo as "+MyUtility.getLanguage("Prezzo")+
				", i.aliquo as "+MyUtility.getLanguage("IVA")+
				" from articoli a LEFT JOIN aliquoteiva i ON a.aliquota = i.codice, state where idstate=IDcategoria");
		return saved;
	}

	/**
	 * Stores op in the hidden field so the next save uses it; only UPDATE runs a query, and the
	 * return value is always the empty string.
	 */
	public String getArticolo(String op, String id)
	{
		String retValue = "";
		TableResult rSet;
		String cmd = "";

		jTextField3.setText(op);
		if (op.equals("UPDATE")) {
			cmd = "select a.*, s.name from articoli as a, state as s where s.idstate=a.IDcategoria and IDarticolo="
					+ id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("ARTICOLO"));
		}
		if (!cmd.equals(""))
		{
			rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// Indices assume articoli.* yields id, descrizione, IDcategoria, prezzo, aliquota,
			// followed by s.name at 5.
			if (MySqlite.getRowsNumber(rSet) > 0) {
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				// getSqlString is applied when displaying the stored description, the counterpart
				// of setSqlString used when saving.
				jTextField1.setText(MyUtility.getSqlString(MySqlite.getCharFieldValue(rSet, 0, 1)));
				jTextField2.setText(MySqlite.getCharFieldValue(rSet, 0, 3));
				// The combo item is rebuilt as "id name", the form the save buttons split on. For
				// example category 3 named "Bevande" gives "3 Bevande". A string not present in
				// the combo's items leaves the selection unchanged.
				String riga = MySqlite.getCharFieldValue(rSet, 0, 2)+" "+MySqlite.getCharFieldValue(rSet, 0, 5);
				jComboBox.setSelectedItem(riga);
				aliquota_cb.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 4));
			}
		}
		return retValue;
	}

	private JLabel getJLabel()
	{
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+" "+MyUtility.getLanguage("ARTICOLO"));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel.setBounds(new Rectangle(5, 5, 450, 30));
		}
		return jLabel;
	}

	private JLabel getJLabel1()
	{
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(210, 135, 100, 25));
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
		}
		return jLabel1;
	}

	private JLabel getJLabel2()
	{
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(210, 185, 100, 25));
			jLabel2.setText(MyUtility.getLanguage("Descrizione") + ":");
		}
		return jLabel2;
	}

	private JLabel getJLabel3()
	{
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(210, 235, 100, 25));
			jLabel3.setText(MyUtility.getLanguage("Categoria")+":");
		}
		return jLabel3;
	}

	private JLabel getJLabel4()
	{
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(210, 285, 100, 25));
			jLabel4.setText("Prezzo Ivato:");
		}
		return jLabel4;
	}

	private JTextField getJTextField()
	{
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(310, 135, 80, 25));
			// The code is read-only because INSERT assigns it and UPDATE and DELETE use it as the
			// key.
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	private JTextField getJTextField1()
	{
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(new Rectangle(310, 185, 190, 25));
		}
		return jTextField1;
	}

	private JComboBox getJComboBox()
	{
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(new Rectangle(310, 235, 190, 25));
			// Categories are the state rows with idstate_class_id=2, sorted by name.
			MyUtility.loadComboBox("select idstate, name from state where idstate_class_id=2 order by name asc",jComboBox);
		}
		return jComboBox;
	}

	private JTextField getJTextField2()
	{
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(new Rectangle(310, 285, 80, 25));
		}
		return jTextField2;
	}

	/**
	 * This invisible field holds the pending operation, INSERT by default and UPDATE after a row
	 * is loaded.
	 */
	private JTextField getJTextField3()
	{
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setText("INSERT");
			jTextField3.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField3.setVisible(false);
		}
		return jTextField3;
	}

	private JButton getJButton()
	{
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(610, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The category id is the text before the first space, e.g. "3 Bevande" gives
					// sel[0] = "3".
					String selectedItem=(String)jComboBox.getSelectedItem();
					String sel[]=selectedItem.split(" ");
					
					String codice=jTextField.getText();
					// Only description and price are required; the code is not checked because
					// INSERT generates it.
					if (!jTextField1.getText().equals("") && !jTextField2.getText().equals("")){
						boolean valore=saveArticolo(jTextField3.getText(), codice, jTextField1.getText(), sel[0], jTextField2.getText(), aliquota_cb.getSelectedItemCode());
						if(valore)
						{
							// Selecting tab 0 also fires the change listener, which clears the
							// form.
							jTabbedPane.setSelectedIndex(0);
						}							
					}else{
						jLabel5.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));						
					}
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1()
	{
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(720, 5, 50, 30);
			jButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Esci only returns to the list, and the reset happens in the tab listener;
					// the window stays open.
					jTabbedPane.setSelectedIndex(0);
				}
			});
		}
		return jButton1;
	}

	private JButton getJButton2()
	{
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(665, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Delete stays disabled until a double-click loads a record, and each return to the
			// list disables it again.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String selectedItem=(String)jComboBox.getSelectedItem();
					String sel[]=selectedItem.split(" ");
					
					// Only the code is checked; the other arguments are passed along but the
					// DELETE branch uses just the id.
					if (jTextField.getText().equals("")) {
						jLabel5.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					} else {
						boolean valore=saveArticolo("DELETE", jTextField.getText(), jTextField1.getText(), sel[0], jTextField2.getText(), aliquota_cb.getSelectedItemCode());
						if(valore)
						{
							jTabbedPane.setSelectedIndex(0);
						}
						
					}
				}
			});
		}
		return jButton2;
	}

	private JLabel getJLabel5()
	{
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(5, 400, 775, 20);
			jLabel5.setText("");
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel5;
	}

	private JPanel getJPanel1()
	{
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJTextField3(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}
	/**
	 * In selection mode this model receives the picked or newly saved article row.
	 */
	private DefaultTableModel tableModelSelezione=null;
	/**
	 * Switches both the double-click outcome and the post-save behaviour from editing to handing
	 * back a row.
	 */
	private boolean modeSelezione=false;
	private JLabel jLabel6 = null;
	private MyComboBox aliquota_cb = null;
	
	/**
	 * Meant to be called after construction and before use, because the double-click listener and
	 * saveArticolo read modeSelezione when they run.
	 */
	public void setModeSelezione(DefaultTableModel tableModel)
	{
		this.setTitle("Seleziona o inserisci");
		tableModelSelezione=tableModel;
		modeSelezione=true;
	}
	private MyComboBox getAliquota_cb() {
		if (aliquota_cb == null) {
			aliquota_cb = new MyComboBox();
			aliquota_cb.setBounds(new Rectangle(310, 335, 190, 25));
			// Items come from aliquoteiva ordered by status descending. The selected item's code
			// is what saveArticolo stores, and getArticolo reselects by that code.
			aliquota_cb.addItemsQuery("SELECT codice, descri FROM aliquoteiva ORDER BY status desc");
			
		}
		return aliquota_cb;
	}
}
