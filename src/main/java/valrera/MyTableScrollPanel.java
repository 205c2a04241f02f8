/*
 * Shows the result of an SQL query as a paged Swing table, with optional search fields, sortable
 * column headers, printing and per-column colouring. The constructor builds the table, a bottom
 * paging bar and a hidden search side panel, then counts the pages and loads page 1 with
 * LIMIT/OFFSET. Every search or header click goes through aggiornaQuery, which starts again from
 * queryOriginale, adds the ticked SearchPanel conditions and the click history as ORDER BY keys,
 * recounts the pages and reloads. Each reload then reapplies hidden columns, colour rules and the
 * saved header renderers. setTableModel switches to a static model, where query-driven paging,
 * search and reloading stop and header clicks sort the model in memory.
 */
package valrera;

import valrera.table.MyHeaderListener;
import valrera.table.MySortButtonRenderer;
import valrera.table.MySortableTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Panel that owns the query text, the current page and the widgets; every reload reads and updates
 * this shared state.
 */
public class MyTableScrollPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Search types handled by SearchPanel: 1 to 6 use one text field and build equality or LIKE
	 * conditions.
	 */
	public static final int RICERCA_EQUAL 				= 1;
	public static final int RICERCA_EQUAL_STRING 		= 2;
	public static final int RICERCA_LIKE 				= RICERCA_EQUAL_STRING + 1;
	public static final int RICERCA_LIKE_DX 			= RICERCA_LIKE + 1;
	public static final int RICERCA_LIKE_SX 			= RICERCA_LIKE_DX + 1;
	public static final int RICERCA_LIKE_DXSX 			= RICERCA_LIKE_SX + 1;
	
	/**
	 * Date search types use date pickers; BETWEEN needs two pickers and the other two need one.
	 */
	public static final int RICERCA_DATE_BETWEEN 		= 11;
	public static final int RICERCA_DATE_FROM 			= RICERCA_DATE_BETWEEN + 1;
	public static final int RICERCA_DATE_TO 			= RICERCA_DATE_FROM + 1;
	
	/**
	 * Text range types compare the column with the typed text using >= or <=.
	 */
	public static final int RICERCA_STRING_FROM 		= 21;
	public static final int RICERCA_STRING_TO 			= RICERCA_STRING_FROM + 1;
	
	/**
	 * Combo search compares the column with the code of the item chosen in a MyComboBox.
	 */
	public static final int RICERCA_COMBO_EQUAL			= 31;
	
	private final int WIDTH_COMPONENTI=50;
	private final int HEIGHT_COMPONENTI=25;
	/**
	 * Height of the paging bar at the bottom of the panel.
	 */
	private static final int HEIGHT_PANEL_BOTTOM=29+0;
	
	private GridBagLayout gblBottom = new GridBagLayout();
	/**
	 * Query used when the constructor gets an empty string; getPagineTotali counts it as zero
	 * rows, so the panel still shows one page.
	 */
	private final String QUERY_VOID="SELECT null as \"void table\"";
	
	private boolean totaleColor=false;
	/**
	 * Base query that aggiornaQuery() starts from each time, so filters and sort keys are rebuilt
	 * rather than piled onto the last query.
	 */
	private String queryOriginale = "";
	private String query="";
	
	/**
	 * Current page, 1-based; AggiornaTabella sets it after each load and the paging buttons step
	 * from it.
	 */
	private int pagina_attuale=1;
	private int pagine_totali=1;
	private boolean modelloStatico = false;
	private MySortButtonRenderer rendererStatico = new MySortButtonRenderer();
	/**
	 * Rows per page, used both for the LIMIT and for the page count.
	 */
	private  final int ROWCOUNT=30;
	
	/**
	 * View column indexes to remove from the column model after every reload.
	 */
	private Vector<Integer> colonnaInvisibile = new Vector<Integer>();
	/**
	 * Colour rules, each packed as "pos!type!number!text!r,g,b!r,g,b" by setColoraRiga and
	 * unpacked by checkColoraRiga.
	 */
	private Vector <String> coloraRiga=new Vector<String>();
	
	/**
	 * ListSelectionModel mode handed to the JTable when it is created.
	 */
	private int selectionMode;
	
	private JSplitPane jSplitPane = null;
	private JPanel jPanel = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JTextField jTextField = null;
	private JLabel jLabel = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JSeparator jSeparator = null;
	private JButton jButton4 = null;		//dummy button
	private JButton jButton5 = null;
	private JPanel jPanel2 = null;
	private JButton jButton6 = null;

	/**
	 * One search row in the side panel: a checkbox labelled with the alias and one or two input
	 * fields chosen by the search type; getQuery turns the input into an SQL condition on
	 * campoQuery.
	 */
	private class SearchPanel extends JPanel {
		
		private static final long serialVersionUID = 1L;
		
		private int tipoRicerca; //RICERCA_EQUAL, RICERCA_EQUAL_STRING, etc.
		private JCheckBox checkBox;
		/**
		 * Input widgets in layout order; getQuery reads them by index, so index 1 exists only for
		 * RICERCA_DATE_BETWEEN.
		 */
		private Vector<JComponent> campiRicerca;
		private String campoQuery;
		private String aliasQuery;
		private String comboQuery;
		
		Dimension checkSize = new Dimension(110, HEIGHT_COMPONENTI);
		Dimension fieldSize = new Dimension(120, HEIGHT_COMPONENTI);
		
		//keyAdapter uguale a quelle usate per i bottoni della tabella
		//che corrisponde al pulsante di default
		private KeyAdapter keyAdapter = new KeyAdapter(){
			// Enter in a search field clicks the search button, so it runs the same path as a
			// mouse click on it.
			public void keyTyped(KeyEvent e){
				if (e.getKeyChar()=='\n'){
					jButton5.doClick();
				}
			}		
		};
		
		//un'azione su una qualsiasi componente equivale a premere
		//sul bottone cerca
		private ActionListener searchActionListener= new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton5.doClick();
			};
		};

		/**
		 * The fields must be set before initialize, because it reads the type, the alias and the
		 * combo query.
		 */
		public SearchPanel(int tipoRicerca, String campoQuery, String aliasQuery, String comboQuery) {
			super();
			this.tipoRicerca = tipoRicerca;
			this.campoQuery = campoQuery;
			this.aliasQuery = aliasQuery;
			this.comboQuery = comboQuery;
			initialize();
		}

		/**
		 * This method initializes this
		 * @return void
		 */
		private void initialize() {
			
			//checkbox
			checkBox = new JCheckBox(aliasQuery);
			checkBox.setPreferredSize(checkSize);
			checkBox.addActionListener(searchActionListener);
			checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			//campi di ricerca
			campiRicerca = new Vector<JComponent>();
			// Each known type adds its widgets here; an unknown type adds none and its getQuery
			// returns "".
			if (tipoRicerca == RICERCA_EQUAL || 
				tipoRicerca == RICERCA_EQUAL_STRING ||
				tipoRicerca == RICERCA_LIKE ||
				tipoRicerca == RICERCA_LIKE_DX ||
				tipoRicerca == RICERCA_LIKE_SX ||
				tipoRicerca == RICERCA_LIKE_DXSX ||
				tipoRicerca == RICERCA_STRING_FROM ||
				tipoRicerca == RICERCA_STRING_TO
			){
				campiRicerca.add(getJTextField());
			}
			else if (tipoRicerca == RICERCA_DATE_FROM ||
					tipoRicerca == RICERCA_DATE_TO){
				campiRicerca.add(getJXDatePicker());
			}
			else if (tipoRicerca == RICERCA_DATE_BETWEEN){
				campiRicerca.add(getJXDatePicker());
				campiRicerca.add(getJXDatePicker());
			}
			else if (tipoRicerca == RICERCA_COMBO_EQUAL){
				campiRicerca.add(getMyComboBox());
			}
			
			//this
			setAlignmentY(Component.TOP_ALIGNMENT);
			setAlignmentX(Component.LEFT_ALIGNMENT);
			this.setLayout(new BorderLayout());
			this.add(checkBox, BorderLayout.WEST);
			// The size is 110 + 120 per field + 10: 240 wide (360 with two date fields) and 25 high.
			// The maximum allows twice that width while keeping the height fixed.
			this.setSize(new Dimension(checkSize.width + fieldSize.width * campiRicerca.size() + 10, HEIGHT_COMPONENTI));
			this.setMinimumSize(this.getSize());
			this.setPreferredSize(this.getSize());
			this.setMaximumSize(new Dimension(getMinimumSize().width*2, HEIGHT_COMPONENTI));
			
			// Layout uses BorderLayout: the checkbox is WEST, the first field lands in CENTER
			// because only the checkbox is in the panel yet.
			Iterator<JComponent> iter = campiRicerca.iterator();
			while (iter.hasNext()) {
				// A second field (the upper date of a range) goes beside the first.
				this.add(iter.next(), getComponentCount() == 1 ? BorderLayout.CENTER : BorderLayout.EAST);
			}
			
		}

		
		/**
		 * Returns one condition for this field, or "" when the input is empty; text values have
		 * single quotes doubled. Example for RICERCA_LIKE_DX on column n with text ab gives " n
		 * LIKE 'ab%' ".
		 */
		public String getQuery(){
			// Equality takes a number as it is and quotes anything else; "42" gives " campo = 42 "
			// and "abc" gives " campo = 'abc' ".
			if (tipoRicerca == RICERCA_EQUAL){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " = "+valoreLetterale(textField.getText()) + " ";
			}
			else if (tipoRicerca == RICERCA_COMBO_EQUAL){
				// The selected item's code goes into the condition unquoted; the blank first item
				// added by getMyComboBox gives "".
				MyComboBox comboBox = (MyComboBox)campiRicerca.get(0);
				if (comboBox.getSelectedItem().toString().equals("")){
					return "";
				}
				return " " + campoQuery + " = "+comboBox.getSelectedItemCode() + " ";
			}
			else if (tipoRicerca == RICERCA_EQUAL_STRING){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " = '"+textField.getText().replace("'", "''") + "' ";
			}
			else if (tipoRicerca == RICERCA_LIKE){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " LIKE '"+textField.getText().replace("'", "''") + "' ";
			}
			else if (tipoRicerca == RICERCA_LIKE_DX){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " LIKE '"+textField.getText().replace("'", "''") + "%' ";
			}
			else if (tipoRicerca == RICERCA_LIKE_SX){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " LIKE '%"+textField.getText().replace("'", "''") + "' ";
			}
			else if (tipoRicerca == RICERCA_LIKE_DXSX){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				// Parentheses keep the AND group together when getQueryWhere joins it with other
				// panels' conditions.
				String query = "";
				String[] parole = textField.getText().split(" "); 
				for (int i = 0; i < parole.length; i++) {
					if (i == 0){
						query += " (";
					}
					query += " " + campoQuery + " LIKE '%"+parole[i].replace("'", "''") + "%' ";
					if (i < parole.length - 1){
						query += "AND";
					}
					else {
						query += ") ";	
					}
				}
				return query;
			}
			else if (tipoRicerca == RICERCA_DATE_FROM){
				JXDatePicker datePicker = (JXDatePicker)campiRicerca.get(0);
				if (datePicker.getEditor().getText().equals("")){
					return "";
				}
				return " " + campoQuery + " >= '"+MyUtility.getData(datePicker.getEditor().getText())+"'";
			}
			else if (tipoRicerca == RICERCA_DATE_TO){
				JXDatePicker datePicker = (JXDatePicker)campiRicerca.get(0);
				if (datePicker.getEditor().getText().equals("")){
					return "";
				}
				return " " + campoQuery + " <= '"+MyUtility.getData(datePicker.getEditor().getText())+"'";
			}
			else if (tipoRicerca == RICERCA_DATE_BETWEEN){
				JXDatePicker datePicker = (JXDatePicker)campiRicerca.get(0);
				JXDatePicker datePicker1 = (JXDatePicker)campiRicerca.get(1);
				if (datePicker.getEditor().getText().equals("") && datePicker1.getEditor().getText().equals("")){
					return "";
				}
				String da = MyUtility.getData(datePicker.getEditor().getText());
				String a = MyUtility.getData(datePicker1.getEditor().getText());
				String query1 = "";
				String query2 = "";
				// A bound is added only when getData returns a non-empty string for it.
				if (!da.equals("")){
					query1 = " " + campoQuery + " >= '"+da+"'";
				}
				if (!a.equals("")){
					query2 = " " + campoQuery + " <= '"+a+"'";
				}
				if (!query1.equals("") && !query2.equals("")){
					return "("+query1 + " AND " + query2+")";
				}
				else return query1 + query2;
			}
			else if (tipoRicerca == RICERCA_STRING_FROM){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " >= '"+textField.getText().replace("'", "''")+"'";
			}
			else if (tipoRicerca == RICERCA_STRING_TO){
				JTextField textField = (JTextField)campiRicerca.get(0);
				if (textField.getText().equals("")){
					return "";
				}
				return " " + campoQuery + " <= '"+textField.getText().replace("'", "''")+"'";
			}
			
			// Reached only for a type not listed above.
			return "";
		}
		
		//restituisce il testo come numero, oppure come stringa SQL quotata
		private String valoreLetterale(String testo){
			// Parses the trimmed text as BigDecimal and writes it without exponent, so "007"
			// becomes 7 and "1e3" becomes 1000; any parse failure gives a quoted string, with
			// "it's" becoming 'it''s'.
			try {
				return new BigDecimal(testo.trim()).toPlainString();
			} catch (NumberFormatException e) {
				return "'" + testo.replace("'", "''") + "'";
			}
		}
		
		/**
		 * The checkbox decides whether getQueryWhere uses this panel at all, whatever the fields
		 * hold.
		 */
		public boolean isSelected(){
			return checkBox.isSelected();
		}
		
		public void setSelected(boolean state){
			checkBox.setSelected(state);
		}
		
		/**
		 * Makes a new field on each call, wiring Enter to search, text changes to the checkbox and
		 * F1 to the select-all button.
		 */
		public JTextField getJTextField() {
			JTextField textComponent = new JTextField();
			textComponent.addKeyListener(keyAdapter);
			textComponent.setMinimumSize(fieldSize);
			textComponent.setPreferredSize(fieldSize);
			// Typing ticks the checkbox and clearing the field unticks it, through
			// textChangeListener.
			textComponent.getDocument().addDocumentListener(textChangeListener);
			textComponent.addKeyListener(selectAllButtonView);
			return textComponent;
		}
		
		/**
		 * The picker's editor gets the same Enter and text listeners as a text field; choosing a
		 * date fires an action that runs the search.
		 */
		public JXDatePicker getJXDatePicker() {
			JXDatePicker dateComponent = new JXDatePicker();
			dateComponent.getEditor().addKeyListener(keyAdapter);
			dateComponent.getEditor().getDocument().addDocumentListener(textChangeListener);
			dateComponent.setMinimumSize(fieldSize);
			dateComponent.setPreferredSize(fieldSize);
			// Date formats are taken from MyUtility.DATE_PICKER_FORMATS.
			dateComponent.setFormats(MyUtility.DATE_PICKER_FORMATS);
			dateComponent.addActionListener(searchActionListener);
			dateComponent.addKeyListener(selectAllButtonView);
			return dateComponent;
		}
		
		/**
		 * Builds a combo with a blank item first, then the items loaded from comboQuery.
		 */
		public MyComboBox getMyComboBox() {
			MyComboBox myComboBox = new MyComboBox();
			// The blank item with code "0" lets the user clear the filter; getQuery and
			// comboActionListener treat its empty text as no selection.
			myComboBox.addElement("0", "");
			myComboBox.addItemsQuery(comboQuery);
			myComboBox.addKeyListener(keyAdapter);
			myComboBox.setMinimumSize(fieldSize);
			myComboBox.setPreferredSize(fieldSize);
			myComboBox.addActionListener(comboActionListener);
			myComboBox.addKeyListener(selectAllButtonView);
			return myComboBox;
		}

		//visualizzazione del bottone all components
		KeyAdapter selectAllButtonView = new KeyAdapter(){
			// F1 in any search field shows or hides the "Seleziona tutti" toggle, clearing its
			// selection each time.
			public void keyReleased (KeyEvent e){
				if (e.getKeyCode() == KeyEvent.VK_F1){
					jToggleButton.setSelected(false);
					jToggleButton.setVisible(!jToggleButton.isVisible());
				}
			}
		};
		
		//summary: listener per la mycombobox
		ActionListener comboActionListener = new ActionListener(){
			// Choosing the blank item unticks the checkbox, any other item ticks it; setSelected
			// sends no action event, so this does not start a search by itself.
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SearchPanel searchPanel = SearchPanel.this;
				JComboBox combo = (JComboBox)e.getSource();
				if (combo.getSelectedItem().toString().equals("")){
					if (searchPanel.isSelected()){
						searchPanel.setSelected(false);
					}
				}
				else {
					if (!searchPanel.isSelected()){
						searchPanel.setSelected(true);
					}
				}
			};
		};
		
		/**
		 * Keeps the checkbox in step with the text on every insert, removal or attribute change of
		 * a field's document.
		 */
		DocumentListener textChangeListener = new DocumentListener() {
			//summary: implementazione listener per i textbox
			@Override
			public void changedUpdate(DocumentEvent e) {
				try {
					verificaTesto(e.getDocument(), SearchPanel.this);
				} catch (BadLocationException e1) {}
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				try {
					verificaTesto(e.getDocument(), SearchPanel.this);
				} catch (BadLocationException e1) {}
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				try {
					verificaTesto(e.getDocument(), SearchPanel.this);
				} catch (BadLocationException e1) {}
			}

			// Reads the whole document text; a non-empty text ticks the checkbox and an empty one
			// unticks it.
			private void verificaTesto(Document document, SearchPanel searchPanel) throws BadLocationException {
				if (document.getText(0, document.getLength()).length()>0){
					if (!searchPanel.isSelected()){
						searchPanel.setSelected(true);
					}
				}
				else {
					if (searchPanel.isSelected()){
						searchPanel.setSelected(false);
					}
				}
			}
		};
	}

	
	/**
	 * Defaults to single-row selection.
	 */
	public MyTableScrollPanel(String query) {
		this(query, ListSelectionModel.SINGLE_SELECTION);
	}
	
	public MyTableScrollPanel(String query, int width, int height) {
		this(query);
	}

	/**
	 * Both the working query and queryOriginale start from the given text; initialize then loads
	 * page 1.
	 */
	public MyTableScrollPanel(String query, int selectionMode) {
		this.query = query;
		this.queryOriginale = query;
		this.selectionMode = selectionMode;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The size is set first so getJPanel can read the 700 px width for the paging bar.
		this.setSize(700, 500);
		this.setLayout(new BorderLayout());
		this.add(getJSplitPane(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.SOUTH);
		// The table and paging widgets must exist before AggiornaTabella runs, because it reads
		// and updates them.
		if (query.equals("")){
			query=QUERY_VOID;
		}
		// The page count must be known before the first load, since AggiornaTabella uses it to
		// enable the paging buttons.
		pagine_totali=getPagineTotali();
		AggiornaTabella(1);
	}

	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		// Table on the left, search panel on the right; the right side starts hidden with a
		// zero-width fixed divider until setCampiRicerca adds a field.
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJScrollPane());
			jSplitPane.setRightComponent(getJPanel1());
			// A resize weight of .95 gives 95% of any extra width to the table side.
			jSplitPane.setResizeWeight(.95d);
			// jPanel1 exists here because getJPanel1 ran as the argument of setRightComponent.
			jPanel1.setVisible(false);
			jSplitPane.setEnabled(false);
			jSplitPane.setOneTouchExpandable(false);
			jSplitPane.setContinuousLayout(false);
			jSplitPane.setDividerSize(0);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Bottom paging bar in one GridBag row: << at 0, < at 1, page field at 2, "/ n" label at
		// 3, > at 4, >> at 5, then a separator at 6 that takes the spare width.
		if (jPanel == null) {
			//gestione gridbagconstraint
			jLabel = new JLabel();
			jLabel.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jLabel.setPreferredSize(jLabel.getSize());
			jLabel.setText("/ 1");
			jLabel.setHorizontalAlignment(SwingConstants.LEFT);
			MyUtility.setGridBagConstraints(gblBottom, jLabel, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
			//fine gestione gridbagconstraint
			
			jPanel = new JPanel();
			jPanel.setLayout(gblBottom);
			
			// Width comes from this panel, 700 after initialize, and height from
			// HEIGHT_PANEL_BOTTOM.
			Dimension size = new Dimension(getWidth(),HEIGHT_PANEL_BOTTOM);
			jPanel.setSize(size);
			
			// The hidden Ok button is added too; the page field clicks it on Enter.
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(jLabel, null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
			jPanel.add(getJSeparator(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		// The table is created here on first call, inside the scroll pane.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}
	
	/**
	 * One header click: column name and direction; getQueryOrder turns the last five into ORDER BY
	 * keys.
	 */
	public class OrderEntry{
		String columnName;
		boolean isAscent;
		
		public OrderEntry(String columnName, boolean isAscent) {
			this.columnName = columnName;
			this.isAscent = isAscent;
		}
		
		/**
		 * Takes an OrderEntry, so it overloads rather than overrides Object.equals; collection
		 * lookups such as Vector.contains do not call it.
		 */
		public boolean equals(OrderEntry orderEntry){
			if (this.columnName.equals(orderEntry.columnName) && isAscent == orderEntry.isAscent){
				return true;
			}
			return false;
		}
		
	}
	
	/**
	 * Every header click is appended here in order; the list is not trimmed, only read from its
	 * end.
	 */
	Vector<OrderEntry> orderVector = new Vector<MyTableScrollPanel.OrderEntry>();
	private JToggleButton jToggleButton = null;

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	public JTable getTable(){
		return getJTable();
	}
	
	/**
	 * Creates the table once with the chosen selection mode and a header click listener that sorts
	 * either in memory or through the query.
	 */
	public JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			jTable.setSelectionMode(selectionMode);
			// This anonymous MouseAdapter is not a MyHeaderListener, so the listener swap in
			// AggiornaTabella leaves it in place.
			jTable.getTableHeader().addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
				    JTableHeader header = (JTableHeader)e.getComponent();
				    int col = header.columnAtPoint(e.getPoint());
				    // Static model: every header gets the shared rendererStatico, and the clicked
				    // view column is converted to the model index and sorted descending only when
				    // its state is DOWN.
				    if (modelloStatico) {
				    	if (col > -1 && jTable.getModel() instanceof MySortableTableModel) {
				    		// Sorting applies only when the click hit a column and the model is a
				    		// MySortableTableModel.
				    		for (int i = 0; i < jTable.getColumnCount(); i++) {
				    			jTable.getColumnModel().getColumn(i).setHeaderRenderer(rendererStatico);
				    		}
				    		rendererStatico.setSelectedColumn(col);
				    		((MySortableTableModel) jTable.getModel()).sortByColumn(jTable.convertColumnIndexToModel(col), rendererStatico.getState(col) != MySortButtonRenderer.DOWN);
				    	}
				    	return;
				    }
				    
					// Every column header must use a MySortButtonRenderer, or this cast fails on
					// click. Renderer state DOWN gives DESC; any other state gives ASC.
					MySortButtonRenderer renderer = (MySortButtonRenderer)jTable.getColumnModel().getColumn(col).getHeaderRenderer();
					renderer.setSelectedColumn(col);

					boolean isAscent;
					if (renderer.getState(col) == MySortButtonRenderer.DOWN) {
						isAscent = false;
					} else {
						isAscent = true;
					}
					
				    // The column name comes from the view, so it must match a name that can be
				    // quoted in ORDER BY.
				    String nomeColonna = header.getTable().getColumnName(col); 
					// The click is recorded and the query rebuilt from queryOriginale, which puts
					// this column first in ORDER BY.
					orderVector.add(new OrderEntry(nomeColonna, isAscent));
					aggiornaQuery();
				}
			});
		}
		return jTable;
	}

	/**
	 * Restituisce una stringa di criteri da aggiungere alla query di ordinamento
	 */
	private String getQueryOrder(){
		String result = "";
		// Only the last five clicks count; with 7 entries the start index is 2.
		int index = orderVector.size() - 5;		//massimo 5 colonne
		if (index < 0){
			index = 0;
		}
		List<OrderEntry> orderList = orderVector.subList(index, orderVector.size());
		// The newest click comes first: clicks on A ascending then B descending give "\"B\" DESC,
		// \"A\" ASC".
		for (int i = orderList.size() - 1; i > -1; i--) {
			OrderEntry entry = orderList.get(i);
			String value = "\"" + entry.columnName + "\" " + (entry.isAscent ? "ASC" : "DESC");
			result += value;
			if (i > 0){
				result += ", ";
			}
		}
		return result;
	}
	
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Search side panel stacking SearchPanel rows top to bottom, with the button row kept last
		// by setCampiRicerca.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED), "Ricerca", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION));
			jPanel1.add(getJPanel2(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		// Last-page button: loads page pagine_totali.
		if (jButton == null) {
	
			//bottone ultima pagina
			if (jButton == null) {
				jButton = new JButton();
				jButton.setText(">>");
				jButton.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
				jButton.setPreferredSize(jButton.getSize());
				MyUtility.setGridBagConstraints(gblBottom, jButton, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
				jButton.addActionListener(new ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						AggiornaTabella(pagine_totali);
					}
				});
			}
			
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		// Next-page button; AggiornaTabella disables it on the last page, so it never asks for a
		// page past pagine_totali.
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText(">");
			jButton1.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton1.setPreferredSize(jButton1.getSize());
			MyUtility.setGridBagConstraints(gblBottom, jButton1, 4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					AggiornaTabella(pagina_attuale+1);
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		// Page number field, right-aligned; Enter clicks the hidden Ok button, which checks the
		// number.
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jTextField.setPreferredSize(jTextField.getSize());
			jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
			
			//gestione gridbag
			MyUtility.setGridBagConstraints(gblBottom, jTextField, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
		
			// jButton4 must exist by the time Enter is typed; getJPanel creates it with the other
			// bar widgets.
			jTextField.addKeyListener(new KeyAdapter(){
				public void keyTyped(KeyEvent e){
					if (e.getKeyChar()=='\n'){
						jButton4.doClick();
					}
				}
			});
			// Selecting all text on focus lets a new page number replace the old one directly.
			jTextField.addFocusListener(new FocusAdapter(){
	
				@Override
				public void focusGained(FocusEvent e) {
					jTextField.selectAll();
				}
				
			});
		}
		return jTextField;
	}

	/**
	 * Previous-page button; disabled on page 1 by AggiornaTabella.
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			
			jButton2 = new JButton();
			jButton2.setText("<");
			jButton2.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton2.setPreferredSize(jButton2.getSize());
			MyUtility.setGridBagConstraints(gblBottom, jButton2, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					AggiornaTabella(pagina_attuale-1);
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
		// First-page button; always loads page 1.
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton3.setPreferredSize(jButton3.getSize());
			jButton3.setText("<<");
			MyUtility.setGridBagConstraints(gblBottom, jButton3, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
			jButton3.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					AggiornaTabella(1);
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jSeparator	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getJSeparator() {
		// Vertical separator after the buttons; weightx 1.0 and BOTH fill make it take the rest of
		// the row, keeping the buttons at the left.
		if (jSeparator == null) {
			jSeparator = new JSeparator();
			jSeparator.setBounds(new Rectangle(454, 4, 50, 21));
			jSeparator.setOrientation(SwingConstants.VERTICAL);
			MyUtility.setGridBagConstraints(gblBottom, jSeparator, 6, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
		}
		return jSeparator;
	}

	/**
	 * Loads one page into the table and brings the paging bar, hidden columns, colour rules and
	 * header renderers up to date; pagina must be between 1 and pagine_totali.
	 */
	private void AggiornaTabella(int pagina) {
		// Page 3 gives "... LIMIT 30 OFFSET 60".
		String cmd = query + " LIMIT " + ROWCOUNT + " OFFSET " + getOffset(pagina) ;
		
		//riscrive il valore della prima cella del modello corrente
		if (jTable != null && jTable.getModel() != null && jTable.getModel().getRowCount() > 0 && jTable.getModel().getColumnCount() > 0){
			// Writes the first cell's value back onto itself; this runs only when the current
			// model has at least one row and one column.
			jTable.getModel().setValueAt(jTable.getModel().getValueAt(0, 0), 0, 0);
		}
		
		//salva i renderer per i bottoni di sort
		int cols= jTable.getColumnModel().getColumnCount();
		// Header renderers are saved before the table is refilled so the sort arrows can be put
		// back; each header renderer must be null or a MySortButtonRenderer.
		MySortButtonRenderer[] rend = new MySortButtonRenderer[cols];
		
		// Saved by view index; they are restored in the same positions.
		for (int i=0; i<cols; i++){
			rend[i]=(MySortButtonRenderer)jTable.getColumnModel().getColumn(i).getHeaderRenderer();
		}
		
		//aggiorna la tabella
		MyUtility.GetDataFromTable(cmd, jTable);
		
		// The total colouring runs only when setTotaleColor(true) was called and the new page has
		// rows.
		if (totaleColor && jTable.getRowCount()>0){
			coloraTotale();
		}
		
		// With 4 pages on page 1, << and < are disabled and > and >> enabled; on page 4 it is the
		// reverse; a single page disables all four.
		jLabel.setText("/ " + pagine_totali);
		jTextField.setText(pagina+"");
		if (pagina == 1){
			jButton3.setEnabled(false);
			jButton2.setEnabled(false);
			if (pagine_totali==pagina){
				jButton1.setEnabled(false);
				jButton.setEnabled(false);
			}
			else {
				jButton1.setEnabled(true);
				jButton.setEnabled(true);
			}
		}
		else {
			jButton3.setEnabled(true);
			jButton2.setEnabled(true);
			if (pagine_totali==pagina){
				jButton1.setEnabled(false);
				jButton.setEnabled(false);
			}
			else {
				jButton1.setEnabled(true);
				jButton.setEnabled(true);
			}
		}
		// The current page is stored only after the buttons are set from the requested page.
		pagina_attuale = pagina;
		
		// Hidden columns and colour rules are reapplied on every load.
		checkColumnInvisible();
		
		checkColoraRiga();
		
		// Renderers go back only when the column count is unchanged, since they are matched by
		// position.
		int cols1= jTable.getColumnModel().getColumnCount();
		// After hidden columns are removed the count usually differs from the saved one, and then
		// the saved renderers are not restored.
		if (cols == cols1){
			//ripristina i renderer per i bottoni di sort 
			for (int i=0; i<cols1; i++){
				jTable.getColumnModel().getColumn(i).setHeaderRenderer(rend[i]);
			}
		}
		{
			//toglie il sorting dei bottoni
			JTableHeader header = jTable.getTableHeader();		
			// Removes every MyHeaderListener and adds one new one with sorting off, so the header
			// never holds more than one, while the click listener from getJTable stays.
			MouseListener [] ml = header.getMouseListeners();
			for (int i =0; i< ml.length; i++){
				if (ml[i] instanceof MyHeaderListener){
					header.removeMouseListener(ml[i]);
				}
			}
			MyHeaderListener mhl = new MyHeaderListener( header, new MySortButtonRenderer());
			mhl.setSortEnabled(false);
			header.addMouseListener(mhl);
		}
	}
	
	/**
	 * Rows to skip before the given page: page 1 gives 0, page 3 gives 60.
	 */
	private int getOffset(int pagina){
		return ROWCOUNT * (pagina -1);
	}
	
	/**
	 * Page shown now, 1-based.
	 */
	public int getPagina(){
		return pagina_attuale;
	}

	/**
	 * Runs the whole current query to count its rows and returns the number of 30-row pages, at
	 * least 1.
	 */
	public int getPagineTotali() {
		int righe_tot;
		// The placeholder query is not run and counts as zero rows.
		if (query.equals(QUERY_VOID)){
			righe_tot = 0;
		}
		else {
			TableResult rSet = MySqlite.getMySqlite().query(query);
			righe_tot = MySqlite.getRowCount(rSet);
		}
		// The small subtraction keeps exact multiples from rounding up: 60 rows gives
		// ceil(1.999...) = 2, 61 rows gives ceil(2.03) = 3, and 0 rows gives 0.
		int pagine = (int) Math.ceil(righe_tot / (double) ROWCOUNT -.000000001d);
		// An empty result still has one page, so page 1 stays valid.
		if (pagine == 0){
			return 1;
			}
		return pagine;
	}
	
	/**
	 * Rebuilds from queryOriginale, so earlier filters and sort keys are not stacked twice.
	 */
	public void aggiornaQuery(){
		aggiornaQuery(queryOriginale);
	}
	
	/**
	 * Sets the query, adds the active search conditions and sort keys, recounts pages and reloads;
	 * does nothing once a static model is set.
	 */
	public void aggiornaQuery(String newQuery){
		// A static model has no query to run.
		if (modelloStatico){
			return;
		}
		
		query = newQuery;
		applicaModificheQuery();
		pagine_totali=getPagineTotali();
		// Stays on the current page when it still exists; otherwise goes to the new last page, for
		// example from page 5 to page 2 when a filter leaves 2 pages.
		if (pagina_attuale<=pagine_totali){
			AggiornaTabella(pagina_attuale);
		}
		else {
			AggiornaTabella(pagine_totali);
		}
	}

	
	//summary: applica modifiche relative alla query (es: componenti di ricerca)
	private void applicaModificheQuery(){
		// Both strings are built from the current panels and click history before the query text
		// is edited.
		String stringaWhere = getQueryWhere();
		String stringaOrder = getQueryOrder();
		
		// Clause positions come from lastIndexOf on the upper-cased text, so the last WHERE, ORDER
		// BY and GROUP BY in the text are the ones used.
		int indiceWhere = -1;
		int indiceOrder = -1;
		int indiceGroup = -1;
		String newQuery = query;
		
		// With no active search condition the WHERE part is left as it is.
		if (!stringaWhere.equals("")){
			indiceWhere = newQuery.toUpperCase().lastIndexOf("WHERE");
			indiceOrder = newQuery.toUpperCase().lastIndexOf("ORDER BY");
			indiceGroup = newQuery.toUpperCase().lastIndexOf("GROUP BY");
			
			//assicura indici validi
			if (indiceOrder < indiceWhere){
				// A GROUP BY or ORDER BY found before the WHERE belongs to an earlier part of the
				// text and is ignored.
				indiceOrder = -1;
			}
			
			if (indiceGroup < indiceWhere){
				indiceGroup = -1;
			}
			
			// The new conditions go right after "WHERE" plus one character, followed by AND and
			// the old condition in parentheses. "SELECT * FROM t WHERE a=1" becomes "SELECT * FROM t WHERE  x = 5
			// AND (a=1)".
			if (indiceWhere > -1){
				// The old condition runs to GROUP BY, else to ORDER BY, else to the end of the
				// text.
				int fineWhere = indiceGroup > -1 ? indiceGroup : (indiceOrder > -1 ? indiceOrder : newQuery.length());
				String condizione = newQuery.substring(indiceWhere + 6, fineWhere);
				String suffisso = newQuery.substring(fineWhere);
				newQuery = newQuery.substring(0, indiceWhere + 6);
				newQuery += stringaWhere + " AND (" + condizione + ") " + suffisso;
			}
			else {
				// With no WHERE, the condition is put before GROUP BY, else before ORDER BY, else
				// at the end: "SELECT * FROM t ORDER BY n" with " x = 5 " gives "SELECT * FROM t
				// WHERE  x = 5 ORDER BY n".
				stringaWhere = " WHERE " + stringaWhere;
				if (indiceGroup > -1){
					String suffisso = newQuery.substring(indiceGroup);
					newQuery = newQuery.substring(0, indiceGroup);
					newQuery += stringaWhere + suffisso; 
				}
				else if (indiceOrder > -1){
					String suffisso = newQuery.substring(indiceOrder);
					newQuery = newQuery.substring(0, indiceOrder);
					newQuery += stringaWhere + suffisso;
				}
				else {
					newQuery += stringaWhere;
				}
			}
		}
		
		// The sort keys are only added when at least one header click is recorded.
		if (stringaOrder != ""){
			String orderby = " ORDER BY ";
			String groupby = " GROUP BY ";
			
			// The search needs spaces around the keywords, so a keyword at the very start or end
			// of the text is not found.
			int orderby_index = newQuery.toUpperCase().lastIndexOf(orderby);
			int groupby_index = newQuery.toUpperCase().lastIndexOf(groupby);
			
			if (orderby_index > -1){
				int breakIndex = orderby_index + orderby.length();
				String app1 = newQuery.substring(0, breakIndex);
				String app2 = newQuery.substring(breakIndex);
				// New keys go before the existing ones: "... ORDER BY n" becomes "... ORDER BY
				// \"B\" DESC, n".
				newQuery = app1 + stringaOrder + ", " + app2;
			}
			else {
				stringaOrder = orderby + stringaOrder;
				// The text after GROUP BY is kept, so ORDER BY is appended at the end.
				if (groupby_index > -1){
					int breakIndex = groupby_index + groupby.length();
					String app1 = newQuery.substring(0, breakIndex);
					String app2 = newQuery.substring(breakIndex);
					newQuery = app1 + app2 + stringaOrder;
				}
				else {
					newQuery += stringaOrder;
				}
			}
		}
		query = newQuery;
	}
	
	/**
	 * Turns on the negative-number colouring of the last column, applied on the next load.
	 */
	public void setTotaleColor(boolean newState){
		totaleColor=newState;
	}
	
	/**
	 * Checks the last column of the first row; if it parses as a double, the whole last column
	 * gets CustomCellRenderer, otherwise nothing changes.
	 */
	private void coloraTotale() {
		try{
			Double.parseDouble(jTable.getValueAt(0, jTable.getColumnCount()-1).toString());
			jTable.getColumnModel().getColumn(jTable.getColumnCount()-1).setCellRenderer(new CustomCellRenderer());
		}
		catch (NumberFormatException e){}
	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		// Search button; rebuilds the query from queryOriginale with the ticked search panels and
		// reloads.
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setIcon(new ImageIcon(getClass().getResource("/images/cerca.png")));
			jButton5.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton5.setToolTipText("Ricerca");
			jButton5.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					aggiornaQuery();
				}
			});
			
			
		}
		return jButton5;
	}

	/**
	 * Adds a search field of type RICERCA_LIKE_DXSX, the word-by-word contains search.
	 */
	public void setCampiRicerca(String nomeCampo, String aliasCampo){
		setCampiRicerca(RICERCA_LIKE_DXSX, nomeCampo, aliasCampo);
	}
	
	/**
	 * Adds a search field with no combo query.
	 */
	public void setCampiRicerca(int tipoRicerca, String nomeCampo, String aliasCampo) {
		setCampiRicerca(tipoRicerca, nomeCampo, aliasCampo, "");
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Row with the search and print buttons and the hidden select-all toggle.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new FlowLayout(FlowLayout.LEADING));
			jPanel2.add(getJButton5(), null);
			jPanel2.add(getJButton6(), null);
			jPanel2.setAlignmentX(Component.LEFT_ALIGNMENT);
			jPanel2.add(getJToggleButton(), null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		// Print button; hands over the current query, with filters and sort keys, plus the hidden
		// column list.
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setIcon(new ImageIcon(getClass().getResource("/images/stampa.png")));
			jButton6.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton6.setToolTipText("Stampa");
			jButton6.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					StampaElenco.Stampa("Tabella", query, colonnaInvisibile);
				}
			});
		}
		return jButton6;
	}

	/**
	 * Ridireziona gli eventi sulla tabella
	 */
	@Override
	public void addMouseListener(MouseListener l) {
		// Mouse listeners go to the table rather than this panel, so clicks on rows reach the
		// caller; the table exists once the constructor has run.
		jTable.addMouseListener(l);
	}

	/**
	 * This method initializes jToggleButton	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getJToggleButton() {
		// "Seleziona tutti" toggle, hidden until F1 is pressed in a search field; callers read it
		// through isAllSelected.
		if (jToggleButton == null) {
			jToggleButton = new JToggleButton();
			jToggleButton.setText("Seleziona tutti");
			jToggleButton.setVisible(false);
			jToggleButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Selecting it while a filter is ticked asks for confirmation and any answer
					// but YES clears it; with no filter ticked it stays selected without asking.
					if (jToggleButton.isSelected()){
						if (isFiltroApplicato()){
							if (MyUtility.MsgBox(1, "Attenzione, in questo modo verranno selezionate TUTTE le righe della query, c'\u00e8 possibilit\u00e0 di creare problemi. continuare comunque?", "Attenzione") != JOptionPane.YES_OPTION){
								jToggleButton.setSelected(false);
							}
						}
					}
				}
			});
		}
		return jToggleButton;
	}
	
	public boolean isAllSelected(){
		return jToggleButton.isSelected();
	}

	/**
	 * Restituisce TRUE se ci sono dei filtri relativi alla query
	 */
	private boolean isFiltroApplicato() {
		// True as soon as one SearchPanel has its checkbox ticked, whatever its fields hold.
		Component [] componenti = jPanel1.getComponents();
		for (int i = 0; i < componenti.length; i++) {
				if (componenti[i] instanceof SearchPanel){
					SearchPanel sp = (SearchPanel)componenti[i]; 
					if (sp.isSelected()){
						return true;
					}
				}
		}
		return false;
	}

	/**
	 * Aggiunge un SearchPanel al componente
	 * @param tipoRicerca (RICERCA_EQUAL, RICERCA_EQUAL_STRING, ...)
	 * @param nomeCampo
	 * @param aliasCampo
	 * @param queryCombo
	 */
	public void setCampiRicerca(int tipoRicerca, String nomeCampo,
			String aliasCampo, String queryCombo) {
		// The button row is taken out and put back after the new panel so it stays at the bottom.
		jPanel1.remove(getJPanel2());
		SearchPanel searchPanel = new SearchPanel(tipoRicerca, nomeCampo, aliasCampo, queryCombo);
		jPanel1.add(searchPanel);
		jPanel1.add(getJPanel2());
		// The first search field shows the side panel and turns on a 10 px movable divider.
		jPanel1.setVisible(true);
		jSplitPane.setEnabled(true);
		jSplitPane.setOneTouchExpandable(true);
		jSplitPane.setContinuousLayout(true);
		jSplitPane.setDividerSize(10);
		// The divider is placed at 80% of the split pane's width.
		jSplitPane.setDividerLocation(.8d);
	}
	
	//summary: verifica le ricerche attive e ritorna la stringa relativa
	private String getQueryWhere(){
		// Joins the conditions of ticked panels with AND; panels whose getQuery returns "" are
		// skipped.
		String result = "";
		Component [] componenti = jPanel1.getComponents();
		for (int i = 0; i < componenti.length; i++) {
				if (componenti[i] instanceof SearchPanel){
					SearchPanel sp = (SearchPanel)componenti[i]; 
					if (sp.isSelected() && (sp.getQuery()!=null && !sp.getQuery().equals(""))){
						result +=  sp.getQuery() + " AND ";
					}
				}
		}
		// Cuts the last "AND " and leaves the space before it: conditions c1 and c2 give c1 + "
		// AND " + c2 + " ".
		if (result.length()>0)
			result = result.substring(0, result.length()-4);	//toglie l'ultimo AND
		return result;
	}
	

	//summary: imposta la query originale, quella che viene utilizzata dalla funzione aggiornaQuery()
	public void setQueryOriginale(String query){
		// Only stores the base; nothing is reloaded until aggiornaQuery() runs.
		queryOriginale = query;
	}
	
	/**
	 * Removes the listed columns from the column model only, so their data stays in the table
	 * model; runs only when the table has rows.
	 */
	public void checkColumnInvisible() {
		if (colonnaInvisibile.size()!=-1 && jTable.getRowCount()>0){
			TableColumnModel tcm = jTable.getColumnModel();
			Enumeration<Integer> e=colonnaInvisibile.elements();
			while(e.hasMoreElements()){
				// Each entry is a view index into the column model as it is at that step of the
				// loop.
				int cols=Integer.parseInt(e.nextElement().toString());
				TableColumn column = tcm.getColumn(cols);
				tcm.removeColumn(column);
			}
			jTable.setColumnModel(tcm);
		}
	}
	
	/**
	 * Records the column and, when the table has rows, removes it at once; later loads remove it
	 * again through checkColumnInvisible.
	 */
	public void setColumnInvisible(int col){
		colonnaInvisibile.add(new Integer(col));
		if (jTable.getRowCount()>0){
			TableColumnModel tcm = jTable.getColumnModel();
			tcm.removeColumn(tcm.getColumn(col));
		}
	}
	
	/**
	 * Only records the column; it disappears at the next load.
	 */
	public void setColumnInvisibleCorretta(int col){
		colonnaInvisibile.add(new Integer(col));
	}
	
	/**
	 * Packs one colour rule into a '!'-separated string; setColoraRiga(2, "INT", 10, "",
	 * "255,0,0", "0,0,0") stores "2!INT!10.0!!255,0,0!0,0,0". The text must not contain '!' and
	 * each colour must be "r,g,b".
	 */
	public void setColoraRiga(int posP,String typeP,double intValoreP, String strValoreP, String colorP, String colorS){
		try{
			String riga=posP+"!"+typeP+"!"+intValoreP+"!"+strValoreP+"!"+colorP.toString()+"!"+colorS.toString();
			coloraRiga.add(riga);
		}
		catch (NumberFormatException e){}
	}
	
	/**
	 * Rebuilds a MyCellRenderer for every stored rule on each load; a later rule for the same
	 * column replaces an earlier one.
	 */
	public void checkColoraRiga(){
		if (coloraRiga.size()!=-1 && jTable.getRowCount()>0){
			Enumeration<String> e=coloraRiga.elements();
			while(e.hasMoreElements()){
				String riga=e.nextElement();
				// The example entry splits into "2", "INT", "10.0", "", "255,0,0" and "0,0,0"; the
				// empty text keeps its place because it is not at the end.
				String[] value = riga.split("!");
				int posP=Integer.parseInt(value[0]);
				String typeP=value[1];
				double intValoreP=Double.parseDouble(value[2]);
				String strValoreP=value[3];
				String [] sColorP=value[4].split(",");
				// Each colour string must have three integers, each 0 to 255, or the Color
				// constructor throws.
				Color colorP=new Color(Integer.parseInt(sColorP[0]),Integer.parseInt(sColorP[1]),Integer.parseInt(sColorP[2]));
				String [] sColorS=value[5].split(",");
				Color colorS=new Color(Integer.parseInt(sColorS[0]),Integer.parseInt(sColorS[1]),Integer.parseInt(sColorS[2]));
				MyCellRenderer tbcr=new MyCellRenderer();
				tbcr.setParameters(posP, typeP, intValoreP, strValoreP, colorP, colorS);
				jTable.getColumnModel().getColumn(posP).setCellRenderer(tbcr);
			}
		}
	}
	
	/**
	 * Cell renderer driven by one rule: INT compares numbers, STRING matches text, DATE looks at a
	 * day difference from today.
	 */
	public class MyCellRenderer extends DefaultTableCellRenderer  {
		public static final long serialVersionUID = 1;
		
		/**
		 * -1 means no rule set, and the cell is drawn as by DefaultTableCellRenderer.
		 */
		public int pos=-1;
		public double intValore=0;
		public String strValore="";
		public String type="";
		public Color nuovo;
		public Color nuovo1;
		
		public void setParameters(int posP,String typeP,double intValoreP, String strValoreP, Color colorP, Color colorS){
			type=typeP;
			intValore=intValoreP;
			strValore=strValoreP;
			nuovo=colorP;
			nuovo1=colorS;
			pos=posP;
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Cells of an unknown type keep the default look.
			if (pos!=-1){	//viene impostata la tabella relativa
				// Values below intValore turn red and others black; the two colours are not used,
				// and each value must parse as a double.
				if (type.equals("INT")){
					if (Double.parseDouble(value.toString())<intValore){
						comp.setForeground(Color.RED);
					}
					else {
						comp.setForeground(Color.BLACK);
					}
				}
				// A value equal to strValore gets the first background, any other the second, both
				// with black text.
				if (type.equals("STRING")){
					if (value.toString().equals(strValore)){
						comp.setBackground(nuovo);
						comp.setForeground(Color.BLACK);
					}
					else {
						comp.setBackground(nuovo1);
						comp.setForeground(Color.BLACK);
					}
				}
				// A difference of zero or more days from MyUtility.GiorniDifferenza gives the
				// first background, a negative one the second.
				if (type.equals("DATE")){
					int dd=MyUtility.GiorniDifferenza(value.toString(), MyUtility.Today());
					if (dd>=0){
						comp.setBackground(nuovo);
						comp.setForeground(Color.BLACK);
					}
					else {
						comp.setBackground(nuovo1);
						comp.setForeground(Color.BLACK);
					}
				}
			}
			return comp;
		}
	}
	
	/**
	 * Renderer for the total column: negative numbers red, others black; each value must parse as
	 * a double.
	 */
	public class CustomCellRenderer extends DefaultTableCellRenderer  {
		public static final long serialVersionUID = 1;
		
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (Double.parseDouble(value.toString())<0){
				comp.setForeground(Color.RED);
			}
			else {
				comp.setForeground(Color.BLACK);
			}
			return comp;
		}

	}

	/**
	 * Shows a model that the caller fills itself: one page, no paging, search or print, and header
	 * clicks sort a MySortableTableModel in memory.
	 */
	public void setTableModel(TableModel m) {
		// From here on aggiornaQuery returns at once and header clicks sort the model in memory.
		modelloStatico = true;
		pagine_totali = 1;
		getJPanel().setVisible(false);
		// The table must already exist, which the constructor ensures.
		jTable.setModel(m);
	}

	/**
	 * Returns whatever model the table holds now, either the query result or the one passed to
	 * setTableModel.
	 */
	public TableModel getModel() {
		return jTable.getModel();
	}
	/**
	 * Index in view order, as JTable reports it.
	 */
	public int getSelectedRow() {
		return jTable.getSelectedRow();
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		// Hidden "Ok" button; Enter in the page field clicks it to jump to the typed page.
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setVisible(false);
			jButton4.setSize(new Dimension(WIDTH_COMPONENTI, HEIGHT_COMPONENTI));
			jButton4.setText("Ok");
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int selectedPage = 1;
					// A non-number shows an error and falls back to the current page, so nothing
					// loads.
					try {
						selectedPage = Integer.parseInt(jTextField.getText());
					} catch (NumberFormatException exc) {
						MyUtility.MsgBox(0, "Il valore inserito non \u00e8 un valore valido", "Errore");
						selectedPage = pagina_attuale;
					}
					finally{
						// Only a different page between 1 and pagine_totali is loaded; any other
						// value shows "Pagina non esistente".
						if (selectedPage != pagina_attuale){
							if (selectedPage >= 1 && selectedPage <= pagine_totali){
								AggiornaTabella(selectedPage);
							}
							else {
								MyUtility.MsgBox(0, "Pagina non esistente", "Errore");
							}
						}
					}
					// Focus returns to the page field with its text selected, ready for the next
					// number.
					jTextField.grabFocus();
					jTextField.selectAll();
				}
			});
		}
		return jButton4;
	}
}
