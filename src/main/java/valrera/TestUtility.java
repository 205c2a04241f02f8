package valrera;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TestUtility extends JFrame{

	public static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	private static JTextField jTextField = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	
	String inifile;
	private static JTextField jTextField1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;

	public static void main(String[] args) {
		
	}
	
	/**
	 * Builds the frame; the ini file name is not used
	 */
	public TestUtility(String inifile) {
		super();	
		this.initialize();
		
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(483, 226);
        this.setContentPane(getJContentPane());
        this.setTitle("TEST UTILITY");
       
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
			jContentPane.add(getJTextField(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJTextField1(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton1(), null);
			jContentPane.add(getJButton2(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(125, 129, 341, 22);
		}
		return jTextField;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			String[] columnNames = { "Chiave", "Valore" };
			MyIniManager mng = new MyIniManager();
		    mng.setIniFileName("");
		    mng.openIni();
		    Object value[][] = new Object[mng.p.size()][2];
		    //definisce lo spazio per le righe e le colonne: 2 è fissto perche è la tabella con chiave e valore
		    System.out.println("Righe = "+mng.p.size());
		    Enumeration e = mng.p.propertyNames();
		    int i=0;
		    String nome = "";
		    String valore = "";
		    while(e.hasMoreElements()){
		    	nome = (String) e.nextElement(); //codificato in base 64...
		    	valore = mng.p.getProperty(nome); //codificato in base 64...
		    	nome = Base64Coder.decode(nome);  //decodificato da base 64...
		    	valore = Base64Coder.decode(valore); //decodificato da base 64...
		    	System.out.println(i+" Par name="+nome);
		    	System.out.println(i+" Par value="+valore);
		    	value[i][0]=nome;
		    	value[i][1]=valore;
		    	System.out.println(i+"Riga="+nome+" : "+valore);
		    	i++;
		    }
		    mng.p.clear();
		    System.out.println(value);
		    System.out.println(columnNames);
			jTable= new JTable(value,columnNames);
			jTable.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					int riga = jTable.getSelectedRow();
					jTextField1.setText(jTable.getValueAt(riga, 0).toString());
					jTextField.setText(jTable.getValueAt(riga, 1).toString());
					System.out.println("Doppio click");
					jButton.setEnabled(false);
				}
			});
		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(11, 13, 453, 107);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(11, 129, 112, 22);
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
			jButton.setBounds(73, 161, 113, 23);
			jButton.setText("Insert");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					if (jTable.getRowCount() > 0) {
						jTable.addRowSelectionInterval(0, 0);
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
			jButton1.setBounds(188, 161, 112, 23);
			jButton1.setText("Update");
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
			jButton2.setBounds(302, 161, 106, 23);
			jButton2.setText("Delete");
		}
		return jButton2;
	}
	
}
