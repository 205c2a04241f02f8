/*
 * Provides a window for editing rows of the livello table. The first tab lists code and
 * description through a MyTableScrollPanel, and the second tab holds an edit form under a toolbar.
 * Double-clicking a list row loads that row into the form in UPDATE mode, switches to the form and
 * enables delete; returning to the list tab resets the form to INSERT mode. A hidden text field
 * carries the current operation, so the save button acts on whichever mode was set last. Saving or
 * deleting runs one SQL statement through the shared MySqlite instance, shows the outcome in a
 * status label and reloads the list.
 */
package valrera;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyLivelli extends JFrame 
{

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField = null;
	private JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel3 = null;
	private JTextField jTextField2 = null;
	private JPanel jPanel = null;
	private JTabbedPane jTabbedPane = null;
	private JButton jButton2 = null;
	
	// utilizzo tutti componenti appositi
	private MyTableScrollPanel jTableScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public MyLivelli() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Livelli");
	}

	private MyTableScrollPanel getJTableScrollPanel()
	{
		if (jTableScrollPanel == null) 
		{
			// The list is sized from the tabbed pane, which getJTabbedPane has already created and
			// set to 750 by 500 before calling here, so the panel gets 746 by 469.
			jTableScrollPanel= new MyTableScrollPanel("select idlivello as 'Codice', descrizione as 'Descrizione' from livello",jTabbedPane.getWidth()-4,jTabbedPane.getHeight()-31);
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() 
			{ 
				public void mouseClicked(MouseEvent e) 
				{
					System.out.println("mouseClicked()"); // stampo che e' stato attivato il mouse
					// Only a double click loads a row; a single click just logs.
					if (e.getClickCount() == 2)		// se fai doppio clic
					{
						System.out.println("2 - mouseClicked()"); // stampo che e' stato attivato il mouse
						// Column 0 of the selected row is the code, which becomes the key for
						// loading the form.
						String codice=jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(),0).toString();					
						// getLivello also stores UPDATE in the hidden operation field, so the next
						// save updates this row instead of inserting a new one.
						getLivello("UPDATE",codice);
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);							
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
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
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
			jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+ " "+MyUtility.getLanguage("LIVELLI UTENTE"));
			jLabel.setBounds(new Rectangle(11, 8, 450, 25));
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
			jLabel1.setBounds(160, 171, 130, 25);
			jLabel1.setText("Codice: ");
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
			jLabel2.setBounds(160, 221, 130, 25);
			jLabel2.setText("Descrizione: ");
		}
		return jLabel2;
	}

	/**
	 * Builds one SQL statement from op (INSERT, UPDATE or DELETE), runs it, and returns true only
	 * when MySqlite reports no error. In every case it writes the outcome to jLabel3 and reloads
	 * the list, so both must already be built. The description has its single quotes doubled
	 * first, e.g. l'utente becomes l''utente, so it stays inside the quoted SQL literal. INSERT
	 * passes NULL for the first column and does not use id.
	 */
	public boolean saveLivello(String op,String id,String descrizione)
	{
		String retValue="";
		boolean saved=false;
		String cmd="";

		// raddoppio gli apici per non spezzare la stringa SQL
		String descr = descrizione == null ? null : descrizione.replace("'", "''");

		// inserimento record
		if(op.equals("INSERT"))
			cmd="insert into livello values (NULL, '"+descr+"')";
		
		// aggiornamento record
		if(op.equals("UPDATE"))
			cmd="update livello set descrizione='"+descr+"' where idlivello="+id;

		// cancellazione record
		if(op.equals("DELETE"))
			cmd="delete from livello where idlivello="+id;
			
		// The result of execute is handled as an error flag: true means the statement failed.
		boolean error=MySqlite.getMySqlite().execute(cmd);
		if(error)
		{
			retValue=MyUtility.getLanguage("Operazione NON eseguita");
		}
		else
		{
			retValue=MyUtility.getLanguage("Operazione eseguita con successo");	
			saved=true;
		}
		
		// stampo a video il messaggio
		jLabel3.setText(retValue);
		
		//aggiorno la table view
		aggiornaElenco();
		
		return saved;
	}
	
	/**
	 * Puts op into the hidden field. For UPDATE or DELETE it reads the row with the given id and
	 * copies its first two columns into the code and description fields. For INSERT it only sets
	 * the mode. It returns an empty string in all cases.
	 */
	public String getLivello(String op,String id)
	{
		String retValue="";
		String cmd="";
		
		jTextField2.setText(op);
		
		// inserimento record
		if(op.equals("INSERT"))
		{
			
		}
		
		// aggiornamento record
		if(op.equals("UPDATE"))
		{
			cmd="select * from livello where idlivello="+id;
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " "+MyUtility.getLanguage("LIVELLI UTENTE"));			
		}
		
		// cancellazione record
		if(op.equals("DELETE"))
			cmd="select * from livello where idlivello="+id;

		// cmd stays empty for INSERT, so no query is run in that mode.
		if(!cmd.equals(""))
		{
			TableResult rs=null;	
			rs=MySqlite.getMySqlite().query(cmd);
			//copio i dati dal recordset al jtextfield
			if(MySqlite.getRowsNumber(rs)>0)
			{
				// Fields are filled only when the query returns at least one row; column 0 is the
				// code and column 1 the description.
				jTextField.setText(MySqlite.getCharFieldValue(rs,0,0));	
				jTextField1.setText(MySqlite.getCharFieldValue(rs,0,1));
			}
			rs.clear();
		}

		return retValue;
	}
	
	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setSize(190, 25);
			jTextField.setLocation(300, 171);
			// The code is read-only because it comes only from a loaded row; for inserts it stays
			// empty and the INSERT statement ignores it.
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
			jTextField1.setBounds(300, 221, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{    
					// controllo che non ci siano campi vuoti richiesti
					if(jTextField1.getText().equals(""))
					{
						jLabel3.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
					}
					else
					{
						// eseguo il salvataggio del record
						boolean valore=saveLivello(jTextField2.getText(),jTextField.getText(),jTextField1.getText());
						
						// Selecting tab 0 fires the tab listener, which clears the form back to
						// INSERT mode.
						if(valore==true)
							jTabbedPane.setSelectedIndex(0);
					}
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
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Esci");
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
					setVisible(false);
					dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(160, 400, 336, 21);
			jLabel3.setText("");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			// Holds the current operation. It starts as INSERT and is changed only by getLivello
			// and the tab listener.
			jTextField2.setText("INSERT");
			jTextField2.setBounds(new Rectangle(470, 9, 72, 24));
			jTextField2.setVisible(false);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() 
	{
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			
			jPanel.add(getJLabel1(), null);
			jPanel.add(getJLabel2(), null);
			jPanel.add(getJTextField(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJLabel3(), null);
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
			jTabbedPane.setSize(750, 500);
			// The list tab is added first, so index 0 is the list and index 1 the form; the
			// listeners and buttons rely on these indices.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);
			jTabbedPane.setLocation(13, 17);
			// The listener is registered after both tabs are added and the form fields exist,
			// because its handler dereferences those fields.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) 
					{
						System.out.println("Tab selezionata: "+jTabbedPane.getSelectedIndex());
						// Leaving the form for the list discards any loaded row, returns to insert
						// mode and disables delete.
						if(jTabbedPane.getSelectedIndex()==0)
						{
							jTextField.setText("");
							jTextField1.setText("");
							jTextField2.setText("INSERT");
							jButton2.setEnabled(false);
							jLabel.setText(MyUtility.getLanguage("INSERIMENTO")+ " "+MyUtility.getLanguage("LIVELLI UTENTE"));
							jLabel3.setText("");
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
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setToolTipText("Elimina");
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Delete starts disabled and is enabled only after a double click loads a row.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
					// On success the frame is disposed and a new MyLivelli is opened, giving a
					// fresh list and an empty form.
					boolean valore=saveLivello("DELETE",jTextField.getText(),jTextField1.getText());
					if(valore==true)
					{
						jTabbedPane.setSelectedIndex(0);
						setVisible(false);
						dispose();
						new MyLivelli();
					}
				}
			});
		}
		return jButton2;
	}

	private void aggiornaElenco()
	{	
		// Re-runs the same query used to build the list, so changes made by saveLivello appear.
		jTableScrollPanel.aggiornaQuery("select idlivello as 'Codice', descrizione as 'Descrizione' from livello");
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel jPanel1 = null;
	private JPanel getJPanel1() 
	{
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.setBounds(new Rectangle(13, 10, 720, 40));
			jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJTextField2(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			
		}
		return jPanel1;
	}

}
