/*
 * A Swing internal frame showing the send result for each newsletter recipient, filtered by
 * newsletter number and state. The typed number and the state chosen in the combo box become the
 * WHERE clause of a join between utenti_newsletter and newsletter, and MyUtility.GetDataFromTable
 * loads the result into the table. getInvio, also called by the Cerca button, writes the code into
 * the field, fills the description and send-date labels, then calls AggiornaTabella. initialize
 * builds the components lazily through the getJ... methods, so getInvio and AggiornaTabella depend
 * on the constructor having run.
 */
package newsletter;

import valrera.MyUtility;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class EsitoInvio extends JInternalFrame {
	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	/**
	 * State filter: "..." accepts any state, and every other item is matched literally against
	 * unscstato.
	 */
	private JComboBox jComboBox = null;
	private JLabel jLabel = null;
	private JButton jButton = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	/**
	 * Holds the newsletter number; AggiornaTabella reads it again on every refresh.
	 */
	private JTextField jTextField = null;
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(11, 78, 667, 352));
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		return jTable;
	}
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(new Rectangle(141, 49, 205, 24));
			jComboBox.addItem("...");
			jComboBox.addItem("DA INVIARE");
			jComboBox.addItem("INVIATA");
			jComboBox.addItem("ERRORI");
		}
		return jComboBox;
	}
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new Rectangle(350, 49, 90, 25));
			jButton.setText("Cerca");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String id = jTextField.getText();
					if (id == null)
						id = "";
					// getInvio writes the code back into the field, so the table refresh and the
					// labels use the same text.
					getInvio(id);
				}
			});
		}
		return jButton;
	}
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setBounds(new Rectangle(137, 14, 29, 25));
		}
		return jTextField;
	}
	public static void main(String args[]) {
	}
	
	public EsitoInvio() {
		super();
		initialize();
	}
	
	private void initialize() {
		this.setSize(700, 500);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("Esito Invio Newsletter");
		this.setVisible(true);
		this.setClosable(true);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(new Rectangle(554, 14, 122, 25));
			jLabel4.setText("");
			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(447, 14, 102, 25));
			jLabel3.setText("Inviata il:");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(14, 14, 114, 25));
			jLabel2.setText("Nr. Newsletter: ");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(171, 14, 268, 25));
			jLabel1.setText("");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(12, 49, 125, 25));
			jLabel.setText("Tipologia messaggio: ");
			jContentPane = new JPanel();
			// With a null layout, each component is placed only by its own setBounds; the 700x500
			// frame fits the 667-wide table starting at x=11.
			jContentPane.setLayout(null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJComboBox(), null);
			jContentPane.add(jLabel, null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(jLabel3, null);
			jContentPane.add(jLabel4, null);
			jContentPane.add(getJTextField(), null);
		}
		return jContentPane;
	}
	
	/**
	 * The labels are looked up by the id normalised by idNewsletter; a non-numeric code gives
	 * newncodice=NULL, which in SQL matches no row.
	 */
	public void getInvio(String codice) {
		jTextField.setText(codice);
		if (!codice.equals("")) {
			String id = idNewsletter(codice);
			jLabel1.setText(MyUtility.getValue("newcdescrizione", "newsletter", "newncodice=" + id));
			jLabel4.setText(MyUtility.getValue("newdinvio", "newsletter", "newncodice=" + id));
		}
		else {
			jLabel1.setText("");
			jLabel4.setText("");
		}

		// The table is refreshed in both branches, so clearing the code lists every newsletter.
		AggiornaTabella();
	}

	public void getTuttiInvii() {
		AggiornaTabella();

	}

	/**
	 * Builds the state condition, then runs one of two queries, and stores in jTable whichever
	 * table GetDataFromTable returns. Example: choosing INVIATA appends " and
	 * unscstato='INVIATA'", while "..." appends "like '%'", which matches any non-null state.
	 */
	public void AggiornaTabella() {
		String verifica = jComboBox.getSelectedItem().toString();
		if (!verifica.equals("..."))
			verifica = " and unscstato='" + verifica + "'";
		else {
			verifica = " and unscstato like '%'";
		}

		// The text is not trimmed here, so a field holding only spaces counts as non-empty;
		// idNewsletter then trims it to "", fails to parse it and returns NULL, so no rows are
		// listed.
		if (!jTextField.getText().equals(""))
			jTable = MyUtility.GetDataFromTable("select unsncodice as 'ID'," +
					" newncodice as 'Nr.', newcdescrizione as 'DESCRIZIONE', unsctipoinvio as 'MSG', unscriferimento as 'TO', unscstato as 'STATO'" +
					" from utenti_newsletter, newsletter" +
					" where unsnnewsletter=newncodice " + verifica +
					" and unsnnewsletter=" + idNewsletter(jTextField.getText()), jTable);
		else
			jTable = MyUtility.GetDataFromTable("select unsncodice as 'ID'," +
					" newncodice as 'Nr.', newcdescrizione as 'DESCRIZIONE', unsctipoinvio as 'MSG', unscriferimento as 'TO', unscstato as 'STATO'" +
					" from utenti_newsletter, newsletter" +
					" where unsnnewsletter=newncodice " + verifica + ";", jTable);

	}

	/**
	 * Normalises the typed number for SQL: " 0042 " becomes "42", while "abc" or "" become "NULL",
	 * which keeps the statement valid but matches nothing.
	 */
	private static String idNewsletter(String testo) {
		try {
			return String.valueOf(Long.parseLong(testo.trim()));
		}
		catch (NumberFormatException e) {
			return "NULL";
		}
	}
}
