/*
 * Shows an internal window for keeping the comfortlist table, which links comfort entries to
 * rooms. A "Dati" tab lists the joined rows, and a "Gestione" tab holds the edit form.
 * Double-clicking a row loads it through getComfortlist into the form in UPDATE mode. Save and
 * Delete write through saveComfortlist, which reports the outcome and reloads the list. The hidden
 * jTextField1 carries the current mode (INSERT or UPDATE) between these steps, and selecting tab 0
 * resets the form back to INSERT.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

//
// FINESTRA COMFORT LIST
//

public class Comfortlist  extends  JInternalFrame 
{

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JLabel jLabel = null;		// Inserisci...
	private JLabel jLabel1 = null;		// Codice
	private JLabel jLabel2 = null;		// Codice comfort
	private JLabel jLabel3 = null;		// Stanza
	private JTextField  jTextField = null;	// Codice
	/**
	 * Hidden field that holds the form's mode string; the Save button reads it to choose between
	 * INSERT and UPDATE.
	 */
	private JTextField  jTextField1 = null;	// Modalita
	private JComboBox jComboBox = null;  // Comfort
	private JComboBox jComboBox1 = null;  // Stanza
	private JLabel jLabel4 = null;		//  Nota
	private JButton jButton = null;		// Salva
	private JButton jButton1 = null;	// Esci
	private JButton jButton2 = null;	// Elimina
	public MyDebug dbg = null;

	private JPanel jPanel1 = null;

	/**
	 * Created while the tabbed pane is being built, and later reused by saveComfortlist to reload
	 * the list.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;

	
	public Comfortlist() {
		super();
		initialize();
	}
	
	/**
	 * Builds the whole component tree through the lazy getters reached from getJContentPane, then
	 * sets the window's frame properties.
	 */
	private void initialize() {

		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Comfort List");
		this.setClosable(true);	
		this.setMaximizable(false);	
		this.setIconifiable(true);
		// Looks up an icon path in the menu table for this class; when the lookup gives null, the
		// default frame icon stays.
		String icona = MyUtility.getValue("icona","menu","classe='Comfortlist'");
		if (icona != null) 
			this.setFrameIcon( new ImageIcon(icona) );
	}

	//--------------------- Inizio  Tab Dati
	private MyTableScrollPanel getJTableScrollPanel() {
		// Runs from getJTabbedPane after that method has already set the pane to 750x500, so the
		// size here comes out as 746x469.
		if (jTableScrollPanel == null) {
			
			// Each column shows an id joined to its name with a space, such as "3 Wifi"; the form
			// combos hold items in the same "id name" form.
			jTableScrollPanel = new MyTableScrollPanel("select c.id as '" + MyUtility.getLanguage("Codice") + "', c.comfort_id||' '||n.name as '"+ MyUtility.getLanguage("Comfort") + "', c.room_no||' '||r.description as '" + MyUtility.getLanguage("Stanza") +"'  from comfortlist as c, comfort as n, rooms as r where c.comfort_id=n.id and c.room_no=r.no", jTabbedPane.getWidth() -4 , jTabbedPane.getHeight()-31);
			// Registers the search fields, each as an SQL expression paired with a localized
			// caption matching one column of the query.
			jTableScrollPanel.setCampiRicerca("c.id",MyUtility.getLanguage("Codice"));
			jTableScrollPanel.setCampiRicerca("c.comfort_id||' '||n.name",MyUtility.getLanguage("Comfort"));
			jTableScrollPanel.setCampiRicerca("c.room_no||' '||r.description",MyUtility.getLanguage("Stanza"));
		
			// gestione mouse premuto
			jTableScrollPanel.getTable().addMouseListener(
											new java.awt.event.MouseAdapter() {   
												public void mouseClicked(java.awt.event.MouseEvent e) {
													System.out.println("mouseClicked()"); 
													// Only double clicks load a row; single clicks do
													// nothing beyond the console print.
													if (e.getClickCount() == 2)
													{
														System.out.println("2 - mouseClicked()");
														// Column 0 of the selected row is the comfortlist
														// id, which is then used to fetch the full record.
														String codice = (jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0)).toString();
														getComfortlist("UPDATE",codice);
														jTabbedPane.setSelectedIndex(1);
														jButton2.setEnabled(true);
													}
												}
											});				
			

		
			
			
		}
		return jTableScrollPanel;
	}

	//--------------------- fine  Tab Dati


	
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// A null layout means that every child is placed by its own setBounds or setLocation
			// call.
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
		}
		return jContentPane;
	}



	/**
	 * The form panel; its toolbar, jPanel1, also creates the Save, Delete and Exit buttons, which
	 * the listeners reach through their fields.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJComboBox(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJPanel1(), null);
		}
		return jPanel;
	}

	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// The size is set before the tabs are added so that getJTableScrollPanel can size the
			// list from it.
			jTabbedPane.setSize(750, 500);
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(11, 14);
			
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					// Selecting the list tab, including the switch made after a successful save or
					// delete, clears the form, hides nothing but disables Delete, and puts the
					// mode back to INSERT.
					if  (jTabbedPane.getSelectedIndex() == 0) 
					{
						//inizializza dati
						jTextField.setText("");
						jTextField1.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " +MyUtility.getLanguage("COMFORT LIST"));
						jLabel4.setText("");
					}
				}
			});			
		}
		return jTabbedPane;
	}


	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText( MyUtility.getLanguage("INSERISCI") + " " + MyUtility.getLanguage("COMFORT LIST") );
			jLabel.setBounds(new Rectangle(8+3, 5+3, 432+18, 25));
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);

		}
		return jLabel;
	}

	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(40+120, 30+120, 130, 25);
			jLabel1.setText(MyUtility.getLanguage("Codice")+":");
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel1;
	}

	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(40+120, 60+140, 130, 25);
			jLabel2.setText(MyUtility.getLanguage("Codice comfort")+":");
			jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel2;
	}

	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(40+120, 90+160, 130, 25);
			jLabel3.setText(MyUtility.getLanguage("Stanza")+":");
			jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabel3;
	}


	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(220+80, 180-30, 190, 25);
			// Read-only: the id is either loaded from a row or generated at save time, never
			// typed.
			jTextField.setEditable(false);
		}
		return jTextField;
	}

	/**
	 * Builds one SQL command from op and returns true only when MySqlite reports no error; it sets
	 * the result message and reloads the list in either case. An op other than INSERT, UPDATE or
	 * DELETE leaves cmd empty, and that empty string is still passed to execute.
	 */
	public boolean  saveComfortlist(String op, String id, String idconf, String room){
		
		String retValue = "";
		String cmd = "";		
		boolean saved = false;
		// Only idconf goes through setSqlString and is quoted; id and room are put into the
		// command as they are.
		if (op.equals("INSERT"))	cmd = "insert into comfortlist values " + "(" + id + ", "+ "'"+ MyUtility.setSqlString(idconf)  +"', "+ room+")";
		if (op.equals("UPDATE")) 	cmd = "update comfortlist set comfort_id="+  "'" + MyUtility.setSqlString(idconf) + "',"+ "room_no="+room  + " where id=" + id ;
		if (op.equals("DELETE"))	cmd = "delete from comfortlist where id="+ id;
		// execute returns true on error, so saved is the opposite of its result.
		boolean error = MySqlite.getMySqlite().execute(cmd);
		if (error ){ 
			retValue = MyUtility.getLanguage("Operazione NON eseguita");
		} else {
			retValue = MyUtility.getLanguage("Operazione eseguita con successo");
		saved = true;
		}
		// visualizza risultato dell'operazione
		jLabel4.setText(retValue);
		// richiede "la tabella dei dati"
		jTableScrollPanel.aggiornaQuery("select c.id as '" + MyUtility.getLanguage("Codice") + "', c.comfort_id||' '||n.name as '"+ MyUtility.getLanguage("Comfort") + "', c.room_no||' '||r.description as '" + MyUtility.getLanguage("Stanza") +"'  from comfortlist as c, comfort as n, rooms as r where c.comfort_id=n.id and c.room_no=r.no");
		return saved;
	}
	
	/**
	 * Loads one record into the form when op is UPDATE; for any other op it only stores op as the
	 * mode. It always returns an empty string.
	 */
	public String  getComfortlist(String op, String id){
		String retValue = "";
		String cmd = "";		
		jTextField1.setText(op);
		if (op.equals("UPDATE"))	{
			cmd = "select c.*, o.name, r.description from comfortlist as c, comfort as o, rooms as r where c.comfort_id=o.id and c.room_no=r.no and c.id=" + id ;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("COMFORT LIST"));
		}			
		// cmd stays empty unless op was UPDATE, so no query runs in that case.
		if (!cmd.equals("")) {
			TableResult rSet = null;
			rSet = MySqlite.getMySqlite().query(cmd);
			if  (MySqlite.getRowsNumber(rSet) > 0 )
			{		
				jTextField.setText(MySqlite.getCharFieldValue(rSet, 0, 0));
				// Columns 0 to 2 come from c.* (id, comfort_id, room_no), and 3 and 4 are the name
				// and description; each pair is joined with a space to match a combo item.
				String riga1 = MySqlite.getCharFieldValue(rSet, 0, 1) + " "+ MySqlite.getCharFieldValue(rSet, 0, 3);
				String riga2 = MySqlite.getCharFieldValue(rSet, 0, 2) + " "+ MySqlite.getCharFieldValue(rSet, 0, 4);
				// setSelectedItem changes the selection only when the combo holds an equal string;
				// otherwise the previous choice remains.
				jComboBox.setSelectedItem(riga1);
				jComboBox1.setSelectedItem(riga2);
				
			
			}
		}
		return retValue;
	}
	
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setText("INSERT");
			jTextField1.setBounds(new Rectangle(8+3+459, 5+4, 72, 24));
			// Never shown; it is used only as state.
			jTextField1.setVisible(false);
		}
		return jTextField1;
	}

	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(220+80, 60+140, 190, 25);
			// The items are filled once, when the combo is first created, so rows added to comfort
			// later do not show until a new window is opened.
			MyUtility.loadComboBox("select * from comfort order by name asc",jComboBox);
		}
		return jComboBox;
	}

	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox();
			jComboBox1.setBounds(220+80, 90+160, 190, 25);
			MyUtility.loadComboBox("select no, description from rooms order by no asc",jComboBox1);
		}
		return jComboBox1;
	}

	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(40+120, 220+180, 336, 21);
			jLabel4.setText("");
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);

		}
		return jLabel4;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(527+29, 5, 50, 30);			
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each combo item starts with its id followed by a space; for example "12
					// Wifi" splits to "12", which is the value that gets saved.
					String selectedItem = (String)jComboBox.getSelectedItem();
					 String[] sel1  = selectedItem.split(" ");
					 String selectedItem1 = (String)jComboBox1.getSelectedItem();
					 String[] sel2  = selectedItem1.split(" ");
					// An update keeps the loaded id; only an insert takes a new one.
					String codice = jTextField1.getText().equals("UPDATE") ? jTextField.getText() : MyUtility.getCodice ("id", "comfortlist");
					boolean valore = saveComfortlist(jTextField1.getText(), codice, sel1[0], sel2[0]);
					// On success, switching to tab 0 fires the change listener, which resets the
					// form to INSERT.
					if  (valore) jTabbedPane.setSelectedIndex(0);
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(636+29, 5, 50, 30);
			jButton1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Hides the frame and then releases it; a new Comfortlist must be built to
					// reopen the window.
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}
	
	
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(582+29, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Starts disabled and is enabled only by a double-click load; the tab-0 reset disables
			// it again.
			jButton2.setEnabled(false);			
			jButton2.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					String selectedItem = (String)jComboBox.getSelectedItem();
					 String[] sel1  = selectedItem.split(" ");
					 String selectedItem1 = (String)jComboBox1.getSelectedItem();
					 String[] sel2  = selectedItem1.split(" ");
					
					// An empty id means that no row was loaded, so nothing is deleted.
					if (jTextField.getText().equals("")) {
						jLabel4.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					
					} else {											
						// The DELETE command uses only the id; the combo values are passed but do
						// not enter the SQL.
						boolean valore = saveComfortlist("DELETE", jTextField.getText(),sel1[0], sel2[0]);
						if  (valore) jTabbedPane.setSelectedIndex(0);
					}
				}
			});
		}
		return jButton2;
	}
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			// A toolbar strip across the top of the form; the buttons sit at x 556, 611 and 665
			// within its 720 pixels.
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField1(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
		}
		return jPanel1;
	}



}
