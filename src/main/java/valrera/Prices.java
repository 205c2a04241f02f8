/*
 * Shows an internal frame with two tabs for keeping the rows of the prices table: tab 0 lists
 * price rows joined to their price list and service, and tab 1 is an absolute-layout form that
 * inserts, updates or deletes one row. Double-clicking a table row calls getPrices, which fills
 * the form and sets the hidden operation field to UPDATE. The save and delete buttons pass the
 * form values to savePrices, which checks them, builds the SQL, runs it through MySqlite, writes
 * the outcome to the status label and reloads the table query. Returning to tab 0 always resets
 * the form to INSERT mode.
 */
package valrera;

import date.DateChooser;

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

/**
 * Edit prices
 */
public class Prices extends JInternalFrame
{
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;   //  Title
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField3 = null;
	private JTextField jTextField4 = null;
	/**
	 * Shared mode flag between getPrices, the tab listener and the save button: "INSERT" makes
	 * save generate a new id, any other text makes it reuse the id shown in jTextField.
	 */
	private JTextField jTextField5 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel7 = null;
	/**
	 * Price-list picker; savePrices receives its selected item code, not the displayed name.
	 */
	private MyComboBox jComboBox = null;
	public MyDebug dbg = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel12 = null;
	private JLabel jLabel13 = null;
	/**
	 * Forfait type picker whose selected text, not an index, is what gets stored in forfet_type.
	 */
	private JComboBox jComboBox1 = null;
	private JTextField jTextField6 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;
	private MyComboBox jComboBox2 = null;
	private JTextField jTextField10 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JPanel jPanel1 = null;
	/**
	 * Built during tab creation, and savePrices calls it directly to refresh, so it must exist
	 * before any save.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public Prices() 
	{
		super();
		// Building the content pane creates the whole component tree, so every field the listeners
		// touch exists once the constructor returns.
		initialize();
	}

	private void initialize() 
	{
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Prezzo"));
		this.setVisible(true);
		this.setClosable(true);
		this.setContentPane(getJContentPane());
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setResizable(true);
		// When this lookup returns null the frame keeps its default icon.
		String icona = MyUtility.getValue("icona", "menu", "classe='Prices'");
		if(icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}
	
	/**
	 * This method initializes jTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() 
	{
		if (jTableScrollPanel == null) 
		{
			// Sized from the tabbed pane, which getJTabbedPane has already sized to 790x565,
			// giving 786x534. This query text is repeated in savePrices, so a change to columns or
			// joins must be made in both places.
			jTableScrollPanel = new MyTableScrollPanel("select" +
					" p.id as '" + MyUtility.getLanguage("Codice") +
					"', l.name as '" + MyUtility.getLanguage("Lista prezzo") +
					"', p.startperiod as '" + MyUtility.getLanguage("Data inizio") +
					"', p.endperiod as '" + MyUtility.getLanguage("Data fine") +
					"', p.adult_price as '" + MyUtility.getLanguage("Ad.") +
					"', p.adult1_price as '" + MyUtility.getLanguage("Ad. Rid1.") +
					"', p.adult2_price as '" + MyUtility.getLanguage("Ad. Rid2.") +
					"', p.child_price as '" + MyUtility.getLanguage("Bam.") +
					"', p.child1_price as '" + MyUtility.getLanguage("Bam. Rid1.") +
					"', p.child2_price as '" + MyUtility.getLanguage("Bam. Rid2.") +
					"', p.forfet_type as '" + MyUtility.getLanguage("Forfait") +
					"', p.forfet_value as '" + MyUtility.getLanguage("Valore Forfait") +
					"', p.adult_discount as '" + MyUtility.getLanguage("Sconto adulti") +
					"', p.child_discount as '" + MyUtility.getLanguage("Sconto bambini") +
					"', p.another_discount as '" + MyUtility.getLanguage("Altro sconto") +
					"', s.name as '" + MyUtility.getLanguage("Servizio") +
					"'" +
					" from services as s, prices as p, pricelist as l" +
					" where s.id=p.services_id and l.id=p.pricelist_id", 
					jTabbedPane.getWidth() - 4, jTabbedPane.getHeight() - 31);
			jTableScrollPanel.setCampiRicerca("p.id", MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("l.name", MyUtility.getLanguage("Lista prezzo"));
			jTableScrollPanel.setCampiRicerca("s.name", MyUtility.getLanguage("Servizio"));
			// Double-click opens the clicked row for editing; single clicks are only logged.
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter()
        	{
        		public void mouseClicked(MouseEvent e)
        		{
        			System.out.println("mouseClicked()");
        			if (e.getClickCount() == 2) 
    				{
        				System.out.println("2 - mouseClicked()");
        				// Column 0 holds p.id, so the code read here is the prices primary key.
        				String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();
    					getPrices("UPDATE", codice);
    					// The form is filled before switching tabs; moving to tab 1 does not clear
    					// it, because the tab listener resets only on index 0.
    					jTabbedPane.setSelectedIndex(1);
    					// Delete stays enabled only while an existing row is loaded; the tab
    					// listener disables it again on return to tab 0.
    					jButton2.setEnabled(true);
    				}
        		}
        	});
		}
		return jTableScrollPanel;
	}

	//	This method initializes jContentPane
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The tabbed pane fills the centre, so it follows the frame when resized.
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	//	This method initializes jLabel
	private JLabel getJLabel() 
	{
		if (jLabel == null) 
		{
			jLabel = new JLabel();
			// This title is changed by getPrices for an edit and set back by the tab listener.
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("PREZZO"));
			jLabel.setBounds(new Rectangle(5, 5, 450, 30));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	//	This method initializes jLabel1
	private JLabel getJLabel1() 
	{
		if (jLabel1 == null) 
		{
			jLabel1 = new JLabel();
			jLabel1.setBounds(50, 140, 110, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice") + ":");
		}
		return jLabel1;
	}

	//	This method initializes jLabel2
	private JLabel getJLabel2() 
	{
		if (jLabel2 == null) 
		{
			jLabel2 = new JLabel();
			jLabel2.setBounds(50, 180, 110, 25);
			jLabel2.setText(MyUtility.getLanguage("Lista prezzo") + ":");
		}
		return jLabel2;
	}

	//	This method initializes jLabel3
	private JLabel getJLabel3() 
	{
		if (jLabel3 == null) 
		{
			jLabel3 = new JLabel();
			jLabel3.setBounds(50, 220, 110, 25);
			jLabel3.setText(MyUtility.getLanguage("Data di inizio")+":");
		}
		return jLabel3;
	}

	//	This method initializes jLabel4
	private JLabel getJLabel4()
	{
		if (jLabel4 == null) 
		{
			jLabel4 = new JLabel();
			jLabel4.setBounds(50, 260, 110, 25);
			jLabel4.setText(MyUtility.getLanguage("Data di fine")+":");
		}
		return jLabel4;
	}

	//	This method initializes jLabel5
	private JLabel getJLabel5()
	{
		if (jLabel5 == null) 
		{
			jLabel5 = new JLabel();
			jLabel5.setBounds(50, 300, 110, 25);
			jLabel5.setText(MyUtility.getLanguage("Prezzo adulto")+":");
		}
		return jLabel5;
	}

	//	This method initializes jLabel6
	private JLabel getJLabel6() 
	{
		if (jLabel6 == null) 
		{
			jLabel6 = new JLabel();
			jLabel6.setBounds(50, 340, 110, 25);
			jLabel6.setText(MyUtility.getLanguage("Prezzo bambino")+":");
		}
		return jLabel6;
	}

	//	This method initializes jTextField
	private JTextField getJTextField() 
	{
		if (jTextField == null) 
		{
			jTextField = new JTextField();
			jTextField.setBounds(160, 140, 80, 25);
			// The id is never typed: it comes from getCodice on insert or from the table on edit.
			jTextField.setEditable(false);
		}
		return jTextField;
	}


	//	This method initializes jTextField1
	private JTextField getJTextField1() 
	{
		if (jTextField1 == null) 
		{
			jTextField1 = new JTextField();
			jTextField1.setBounds(160, 220, 80, 25);
			// Read-only so the start date is set only through the date-chooser button beside it.
			jTextField1.setEditable(false);
		}
		return jTextField1;
	}

	//	This method initializes jTextField2
	private JTextField getJTextField2() 
	{
		if (jTextField2 == null) 
		{
			jTextField2 = new JTextField();
			jTextField2.setBounds(160, 260, 80, 25);
			// Read-only so the end date is set only through its date-chooser button.
			jTextField2.setEditable(false);
		}
		return jTextField2;
	}

	//	This method initializes jTextField3
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(160, 300, 50, 25);
		}
		return jTextField3;
	}


	//	This method initializes jTextField4
	private JTextField getJTextField4() 
	{
		if (jTextField4 == null) 
		{
			jTextField4 = new JTextField();
			jTextField4.setBounds(160, 340, 50, 25);
		}
		return jTextField4;
	}

	//	This method initializes jTextField5 (hidden, holds the current operation)
	private JTextField getJTextField5() 
	{
		if (jTextField5 == null) 
		{
			jTextField5 = new JTextField();
			// Starts in insert mode; getPrices and the tab listener are the only places that
			// change it.
			jTextField5.setText("INSERT");
			jTextField5.setBounds(new Rectangle(502, 9, 72, 24));
			jTextField5.setVisible(false);
		}
		return jTextField5;
	}

	//	This method initializes jButton
	private JButton getJButton() 
	{
		if (jButton == null) 
		{
			jButton = new JButton();
			jButton.setBounds(610, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String codice = null;
					// For INSERT a fresh id is asked from MyUtility.getCodice for the prices
					// table; otherwise the id loaded by getPrices is kept.
					if(jTextField5.getText().equals("INSERT"))
						codice = MyUtility.getCodice("id","prices");
					else
						codice = jTextField.getText();
					// Both dates and the two base prices are required; the reduction, forfait and
					// discount fields are not checked here.
					if(jTextField1.getText().equals("") ||
							jTextField2.getText().equals("") ||
							jTextField3.getText().equals("") ||
							jTextField4.getText().equals(""))
					{
						jLabel7.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
					else
					{
						// Fields 10 and 11 are the two adult reductions and 12 and 13 the two
						// child reductions, matching the columns getPrices loads them from.
						String adulto = jTextField3.getText();
						String bambino = jTextField4.getText();
						String adulto1 = jTextField10.getText();
						String bambino1 = jTextField12.getText();
						String adulto2 = jTextField11.getText();
						String bambino2 = jTextField13.getText();
						// Argument order must follow savePrices' parameter list exactly, since
						// every value is a plain String.
						boolean valore = savePrices(jTextField5.getText(), codice, 
								jComboBox.getSelectedItemCode(),
								jTextField1.getText(), jTextField2.getText(),
								adulto, adulto1, adulto2,
								bambino, bambino1, bambino2,
								jComboBox1.getSelectedItem().toString(), jTextField6.getText(),
								jTextField7.getText(), jTextField8.getText(), jTextField9.getText(),
								jComboBox2.getSelectedItemCode());
						// Switching to tab 0 fires the tab listener, which clears the form back to
						// INSERT.
						if(valore)
						{
							jTabbedPane.setSelectedIndex(0);
							getJTableScrollPanel();
						}
					}
				}
			});
		}
		return jButton;
	}

	//	This method initializes jButton1
	private JButton getJButton1() 
	{
		if (jButton1 == null) 
		{
			jButton1 = new JButton();
			jButton1.setBounds(720, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Leaving through tab 0 discards unsaved edits, as the tab listener clears
					// every field.
					jTabbedPane.setSelectedIndex(0);
				}
			});
		}
		return jButton1;
	}
	
	/**
	 * Save the data in prices table
	 * @param op Operation (INSERT, UPDATE, DELETE)
	 * @param id
	 * @param idpricelist
	 * @param start (dd/mm/yyyy)
	 * @param end (dd/mm/yyyy)
	 * @param adult
	 * @param adult1
	 * @param adult2
	 * @param bamb
	 * @param bamb1
	 * @param bamb2
	 * @param forfet_t
	 * @param forfet_v
	 * @param scon_a
	 * @param scon_b
	 * @param scon_c
	 * @param services_id
	 * @return boolean
	 */
	public boolean savePrices(String op, String id, String idpricelist, String start, String end, String adult,
			String adult1, String adult2,
			String bamb, String bamb1, String bamb2,
			String forfet_t, String forfet_v, String scon_a, String scon_b, String scon_c,
			String services_id)
	{
		// saved becomes true only when the statement runs without error; callers use it to decide
		// whether to leave the form.
		String retValue="";
		String cmd="";
		boolean saved = false;

		// Dates pass through MyUtility.getData, the same call getPrices applies to values read
		// back from the database.
		start = MyUtility.getData(start);
		end = MyUtility.getData(end);
		// Sostituisco eventuali valori vuoti
		if(adult.equals("")) adult="0"; 
		if(adult1.equals("")) adult1="0"; 
		if(adult2.equals("")) adult2="0"; 
		if(bamb.equals("")) bamb="0";
		if(bamb1.equals("")) bamb1="0";
		if(bamb2.equals("")) bamb2="0";

		// Stays true for an operation other than INSERT, UPDATE or DELETE.
		boolean valid = true;
		// Only the six prices were defaulted to "0", so an empty forfait value or discount fails
		// here, for example scon_a "" makes valid false and nothing is executed.
		if (op.equals("INSERT") || op.equals("UPDATE"))
			valid = isNumber(id) && isNumber(idpricelist) &&
					isNumber(adult) && isNumber(adult1) && isNumber(adult2) &&
					isNumber(bamb) && isNumber(bamb1) && isNumber(bamb2) &&
					isNumber(forfet_v) && isNumber(scon_a) && isNumber(scon_b) && isNumber(scon_c) &&
					isNumber(services_id);
		// A delete needs only a numeric id; all other arguments are ignored apart from the
		// escaping below.
		if (op.equals("DELETE"))
			valid = isNumber(id);
		// The dates and forfait type are the only values placed inside quotes, so only they are
		// escaped.
		start = escapeText(start);
		end = escapeText(end);
		forfet_t = escapeText(forfet_t);

		// The insert lists no column names, so the values must follow the table's column order;
		// getPrices reads them back by the same positions 0 to 15.
		if (op.equals("INSERT"))
			cmd="insert into prices values ("+id+", "+idpricelist+", '"+start+"', '"+end+"', "+
			adult+", "+adult1+", "+adult2+", "+
			bamb+", "+bamb1+", "+bamb2+", "+
			"'"+forfet_t+"', "+forfet_v+", "+scon_a+", "+scon_b+", "+scon_c+", "+services_id+")";
		if (op.equals("UPDATE"))
			cmd="update prices set " +
					"pricelist_id="+idpricelist+
					",startperiod='"+start+"'"+
					",endperiod='"+end+"'"+
					",adult_price="+adult+
					",adult1_price="+adult1+
					",adult2_price="+adult2+
					",child_price="+bamb+
					",child1_price="+bamb1+
					",child2_price="+bamb2+
					",forfet_type='"+forfet_t+"'"+
					",forfet_value="+forfet_v+
					",adult_discount="+scon_a+
					",child_discount="+scon_b+
					",another_discount="+scon_c+
					",services_id="+services_id+
					" where id="+ id;
		if (op.equals("DELETE"))
			cmd="delete from prices where id="+ id;

		// Starting at true means invalid input is reported as a failure without touching the
		// database.
		boolean error = true;
		// A true return from execute is treated as an error.
		if (valid)
			error = MySqlite.getMySqlite().execute(cmd);
		if (error)
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		else
		{
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
			saved = true;
		}
		this.jLabel7.setText(retValue);
		// The table is reloaded whether or not the statement succeeded, and the status label keeps
		// the outcome message.
		jTableScrollPanel.aggiornaQuery("select" +
		" p.id as '" + MyUtility.getLanguage("Codice") +
		"', l.name as '" + MyUtility.getLanguage("Lista prezzo") +
		"', p.startperiod as '" + MyUtility.getLanguage("Data inizio") +
		"', p.endperiod as '" + MyUtility.getLanguage("Data fine") +
		"', p.adult_price as '" + MyUtility.getLanguage("Ad.") +
		"', p.adult1_price as '" + MyUtility.getLanguage("Ad. Rid1.") +
		"', p.adult2_price as '" + MyUtility.getLanguage("Ad. Rid2.") +
		"', p.child_price as '" + MyUtility.getLanguage("Bam.") +
		"', p.child1_price as '" + MyUtility.getLanguage("Bam. Rid1.") +
		"', p.child2_price as '" + MyUtility.getLanguage("Bam. Rid2.") +
		"', p.forfet_type as '" + MyUtility.getLanguage("Forfait") +
		"', p.forfet_value as '" + MyUtility.getLanguage("Valore Forfait") +
		"', p.adult_discount as '" + MyUtility.getLanguage("Sconto adulti") +
		"', p.child_discount as '" + MyUtility.getLanguage("Sconto bambini") +
		"', p.another_discount as '" + MyUtility.getLanguage("Altro sconto") +
		"', s.name as '" + MyUtility.getLanguage("Servizio") +
		"'" +
		" from services as s, prices as p, pricelist as l" +
		" where s.id=p.services_id and l.id=p.pricelist_id");
		return saved;
	}

	private static boolean isNumber(String value)
	{
		// A null value counts as a number and passes validation.
		if (value == null)
			return true;
		try
		{
			// BigDecimal parsing accepts text such as "12.50", "-3" or "1e2" and rejects "12,50"
			// and "", so only such numeric text reaches the unquoted positions of the SQL.
			new BigDecimal(value);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	private static String escapeText(String value)
	{
		// Doubling single quotes keeps them inside an SQL string literal, for example O'Neil
		// becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	public String getPrices(String op, String id)
	{
		String retValue="";
		String cmd="";

		// Mode and id are set for every op, though only UPDATE goes on to load data.
		this.jTextField5.setText(op);
		this.jTextField.setText(id);

		if (op.equals("UPDATE"))
		{
			// The id is concatenated into the query as is; callers pass the code read from the
			// table.
			cmd="select p.* from prices as p where p.id="+ id;
			this.jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE")+" "+MyUtility.getLanguage("PREZZO"));
			this.jTextField.setEditable(false);
		}
		if(!cmd.equals(""))
		{
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			// When no row matches, the form keeps whatever values it already had.
			if(MySqlite.getRowsNumber(rSet) > 0)
			{
				// Column k of row 0 follows the prices column order used by the insert: 1 price
				// list, 2 and 3 dates, 4 to 6 adult prices, 7 to 9 child prices, 10 to 14 forfait
				// and discounts, 15 service.
				this.jComboBox.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 1));
				this.jTextField1.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 2)));
				this.jTextField2.setText(MyUtility.getData(MySqlite.getCharFieldValue(rSet, 0, 3)));
				this.jTextField3.setText(MySqlite.getCharFieldValue(rSet, 0, 4));
				this.jTextField10.setText(MySqlite.getCharFieldValue(rSet, 0, 5));
				this.jTextField11.setText(MySqlite.getCharFieldValue(rSet, 0, 6));
				this.jTextField4.setText(MySqlite.getCharFieldValue(rSet, 0, 7));
				this.jTextField12.setText(MySqlite.getCharFieldValue(rSet, 0, 8));
				this.jTextField13.setText(MySqlite.getCharFieldValue(rSet, 0, 9));
				// The stored forfait text is selected by equality, so it matches only if it equals
				// one of the translated items built in getJComboBox1.
				this.jComboBox1.setSelectedItem(MySqlite.getCharFieldValue(rSet, 0, 10));
				this.jTextField6.setText(MySqlite.getCharFieldValue(rSet, 0, 11));
				this.jTextField7.setText(MySqlite.getCharFieldValue(rSet, 0, 12));
				this.jTextField8.setText(MySqlite.getCharFieldValue(rSet, 0, 13));
				this.jTextField9.setText(MySqlite.getCharFieldValue(rSet, 0, 14));
				this.jComboBox2.setSelectedItemCode(MySqlite.getCharFieldValue(rSet, 0, 15));
			}
		}
		// Always returns an empty string; the result shows only in the form fields.
		return retValue;
	}

	//	This method initializes jLabel7
	private JLabel getJLabel7() 
	{
		if (jLabel7 == null) 
		{
			jLabel7 = new JLabel();
			// Status line spanning the form width, shared by the save, delete and validation
			// messages.
			jLabel7.setBounds(5, 500, 775, 20);
			jLabel7.setText("");
			jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel7;
	}

	//	This method initializes jComboBox
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new MyComboBox();
			jComboBox.setBounds(160, 180, 190, 25);
			// Fills the picker with pricelist id and name pairs, so getSelectedItemCode gives the
			// id that savePrices stores.
			MyUtility.riempiMyCombo("select id, name from pricelist order by name asc", jComboBox);
		}
		return jComboBox;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// Null layout means every child relies on its own setBounds coordinates.
			jPanel.setLayout(null);
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJLabel6(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField3(), null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(getJLabel7(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJLabel8(), null);
			jPanel.add(getJLabel10(), null);
			jPanel.add(getJLabel11(), null);
			jPanel.add(getJLabel12(), null);
			jPanel.add(getJLabel13(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJTextField8(), null);
			jPanel.add(getJTextField9(), null);
			jPanel.add(getJComboBox2(), null);
			jPanel.add(getJTextField10(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJTextField13(), null);
			// The toolbar panel is added last and holds the save, delete and exit buttons, the
			// hidden mode field and the title.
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
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Size is set before the table tab is built because getJTableScrollPanel reads it.
			jTabbedPane.setSize(790, 565);
			// Index 0 is the list and index 1 the form; the mouse handler, buttons and listener
			// all rely on these indexes.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(0, 0);
			jTabbedPane.addChangeListener(new ChangeListener(){

				public void stateChanged(ChangeEvent e) 
				{
					System.out.println("Tab selezionata: "+ jTabbedPane.getSelectedIndex());
					// Every return to the list restores the form to a blank insert: base prices
					// "0", other fields empty and pickers on their first entry.
					if(jTabbedPane.getSelectedIndex()==0)
					{
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("0");
						jTextField4.setText("0");
						jTextField5.setText("INSERT");
						jTextField6.setText("");
						jTextField7.setText("");
						jTextField8.setText("");
						jTextField9.setText("");
						jTextField10.setText("");
						jTextField11.setText("");
						jTextField12.setText("");
						jTextField13.setText("");
						if(jComboBox.getItemCount() > 0)
							jComboBox.setSelectedIndex(0);
						// Has no emptiness check because getJComboBox1 always adds three items.
						jComboBox1.setSelectedIndex(0);
						if(jComboBox2.getItemCount() > 0)
							jComboBox2.setSelectedIndex(0);
						// Disabling delete here means a delete can only follow a double-click that
						// loaded a row.
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("PREZZO"));
						jLabel7.setText("");
					}
				}
			});
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(665, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Disabled until a row is opened from the table.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					// An empty id means no row is loaded, so nothing is deleted.
					if(jTextField.getText().equals(""))
						jLabel7.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					else
					{
						// Only the id matters for DELETE; the other values are passed only to fill
						// the parameter list.
						boolean valore = savePrices("DELETE", jTextField.getText(), "", 
								jTextField1.getText(), jTextField2.getText(),
								jTextField3.getText(), "", 
								"", jTextField4.getText(), 
								"", "", 
								"", jTextField6.getText(), 
								jTextField7.getText(), jTextField8.getText(), jTextField9.getText(),
								"");
						if(valore)
						{
							jTabbedPane.setSelectedIndex(0);
							getJTableScrollPanel();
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
			jButton3.setBounds(240, 220, 50, 25);
			jButton3.setText("<<");
			jButton3.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The chooser is closed before its fields are read; an empty year means no
					// date was picked.
					DateChooser date = MyUtility.selectDate();
					date.closeDateChooser();
					// The date is built as day/month/year with no zero padding, so day 5 gives
					// "5", not "05".
					if(!date.getSelectedYear().toString().equals(""))
						jTextField1.setText(date.getSelectedDay().toString()+"/"+
								date.getSelectedMonth().toString()+"/"+
								date.getSelectedYear().toString());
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
			jButton4.setBounds(240, 260, 50, 25);
			jButton4.setText("<<");
			jButton4.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					DateChooser date = MyUtility.selectDate();
					date.closeDateChooser();
					if(!date.getSelectedYear().toString().equals(""))
						jTextField2.setText(date.getSelectedDay().toString()+"/"+
								date.getSelectedMonth().toString()+"/"+
								date.getSelectedYear().toString());
				}
			});
		}
		return jButton4;
	}

	/**
	 * This method initializes jLabel8	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel8() {
		if (jLabel8 == null) {
			jLabel8 = new JLabel();
			jLabel8.setBounds(400, 180, 110, 25);
			jLabel8.setText(MyUtility.getLanguage("Forfait")+":");
		}
		return jLabel8;
	}

	/**
	 * This method initializes jLabel10	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			jLabel10.setBounds(400, 220, 110, 25);
			jLabel10.setText(MyUtility.getLanguage("Sconto")+" "+
					MyUtility.getLanguage("adulto")+":");
		}
		return jLabel10;
	}

	/**
	 * This method initializes jLabel11	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel11() {
		if (jLabel11 == null) {
			jLabel11 = new JLabel();
			jLabel11.setBounds(400, 260, 110, 25);
			jLabel11.setText(MyUtility.getLanguage("Sconto")+" "+
					MyUtility.getLanguage("bambino")+":");
		}
		return jLabel11;
	}

	/**
	 * This method initializes jLabel12	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel12() {
		if (jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setBounds(400, 300, 110, 25);
			jLabel12.setText(MyUtility.getLanguage("Altro")+" "+
					MyUtility.getLanguage("sconto")+":");
		}
		return jLabel12;
	}

	/**
	 * This method initializes jLabel13	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel13() {
		if (jLabel13 == null) {
			jLabel13 = new JLabel();
			jLabel13.setBounds(400, 340, 110, 25);
			jLabel13.setText(MyUtility.getLanguage("Servizio")+":");
		}
		return jLabel13;
	}

	/**
	 * This method initializes jComboBox1	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox<Object>();
			jComboBox1.setBounds(510, 180, 120, 25);
			// These three translated strings are what is saved in forfet_type and matched again in
			// getPrices.
			jComboBox1.addItem(MyUtility.getLanguage("No"));
			jComboBox1.addItem(MyUtility.getLanguage("Camera"));
			jComboBox1.addItem(MyUtility.getLanguage("Persona"));
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jTextField6	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			jTextField6.setBounds(640, 180, 50, 25);
		}
		return jTextField6;
	}

	/**
	 * This method initializes jTextField7	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(510, 220, 50, 25);
		}
		return jTextField7;
	}

	/**
	 * This method initializes jTextField8	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setBounds(510, 260, 50, 25);
		}
		return jTextField8;
	}

	/**
	 * This method initializes jTextField9	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			jTextField9.setBounds(510, 300, 50, 25);
		}
		return jTextField9;
	}

	/**
	 * This method initializes jComboBox2	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new MyComboBox();
			jComboBox2.setBounds(510, 340, 180, 25);
			// Service picker filled with id and name pairs, its code stored as services_id.
			MyUtility.riempiMyCombo("select id, name from services order by name asc", jComboBox2);
		}
		return jComboBox2;
	}

	/**
	 * This method initializes jTextField10	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField10() {
		if (jTextField10 == null) {
			jTextField10 = new JTextField();
			// The two adult reduction fields sit at x 215 and 270 on the adult price row, and the
			// child ones mirror them on the row below.
			jTextField10.setBounds(new Rectangle(215, 300, 50, 25));
		}
		return jTextField10;
	}

	/**
	 * This method initializes jTextField11	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
			jTextField11.setBounds(new Rectangle(270, 300, 50, 25));
		}
		return jTextField11;
	}

	/**
	 * This method initializes jTextField12	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField12() {
		if (jTextField12 == null) {
			jTextField12 = new JTextField();
			jTextField12.setBounds(new Rectangle(215, 340, 50, 25));
		}
		return jTextField12;
	}

	/**
	 * This method initializes jTextField13	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField13() {
		if (jTextField13 == null) {
			jTextField13 = new JTextField();
			jTextField13.setBounds(new Rectangle(270, 340, 50, 25));
		}
		return jTextField13;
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
			// Toolbar across the top of the form, with etched border, holding the action buttons
			// at the right.
			jPanel1.setBounds(new Rectangle(5, 5, 775, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJButton1(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJTextField5(), null);
			jPanel1.add(getJLabel(), null);
		}
		return jPanel1;
	}


}
