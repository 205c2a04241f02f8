package newsletter;

import valrera.MyDebug;
import valrera.MyTableModel;
import valrera.MyTableScrollPanel;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class GroupManager extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	private static String QUERY_TABLE;
	private static String QUERY_TABLE_CUSTOMER;
	private static String QUERY_TABLE_GROUP;
	private static final String DEFAULT_MOTIVO = "Cancellazione manuale";

	private MyTableModel mtb1;
	private MyTableModel mtb2;
	private JPanel jContentPane;
	private JLabel jLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JButton jButton;
	private JButton jButton1;
	private JLabel jLabel4;
	public MyDebug dbg;
	private JTextField jTextField3;

	private JPanel jPanel;
	private JTabbedPane jTabbedPane;
	private JButton jButton2;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JScrollPane jScrollPane2;
	private JTable jTable2;
	private JButton jButton3;
	private JButton jButton4;
	private JPanel jPanel1;
	private MyTableScrollPanel jTableScrollPanel;

	public GroupManager() {
		super();
		throw new Error("Unresolved compilation problem: \n\tThe import SQLite cannot be resolved\n");
	}

	private void initialize() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private MyTableScrollPanel getJTableScrollPanel() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JPanel getJContentPane() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JLabel getJLabel() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JLabel getJLabel1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JLabel getJLabel2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JLabel getJLabel3() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTextField getJTextField() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTextField getJTextField1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTextField getJTextField2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean saveGroup(String op, String id, String nome, String descr) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getGroup(String op, String id) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JButton getJButton() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JButton getJButton1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JLabel getJLabel4() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTextField getJTextField3() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JPanel getJPanel() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTabbedPane getJTabbedPane() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JButton getJButton2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JScrollPane getJScrollPane1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTable getJTable1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JScrollPane getJScrollPane2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JTable getJTable2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void AggiornaTabella1() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void AggiornaTabella2() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JButton getJButton3() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JButton getJButton4() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private JPanel getJPanel1() {
		throw new Error("Unresolved compilation problem: \n");
	}
}
