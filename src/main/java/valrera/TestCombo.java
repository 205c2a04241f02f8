/*
 * A small test frame that fills a combo box through a MyComboBox with four key and label pairs.
 * Its button prints the combo's selected index and item, and the code that mcb holds at position
 * 2.
 */
package valrera;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

public class TestCombo extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JList jList = null;

	private JComboBox jComboBox = null;

	private JButton jButton = null;

	/**
	 * Replaced with a fresh instance in getJComboBox; the button listener reads this field when
	 * clicked, so it sees the replacement.
	 */
	MyComboBox mcb = new MyComboBox();
	
	/**
	 * This is the default constructor
	 */
	public TestCombo() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Made visible only after the content pane is set, so the first display already includes
		// the components.
		this.setVisible(true);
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
			jContentPane.add(getJComboBox(), null);
			jContentPane.add(getJList(), null);
			jContentPane.add(getJButton(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
			// No model or items are set, so the list shows nothing.
			jList.setBounds(43, 24, 203, 25);
		}
		return jList;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			mcb = new MyComboBox();
			// Added in this order, so position 2 is the third pair, the one the button prints.
			mcb.addElement("KeyProva", "Prova");
			mcb.addElement("KeyTest", "Test");
			mcb.addElement("KeyAggg", "Aggg");
			mcb.addElement("KeyPacco", "Pacco");
			jComboBox = new JComboBox();
			jComboBox.setBounds(46, 67, 199, 35);
			// The combo shows the model that mcb provides rather than holding its own items.
			jComboBox.setModel(mcb.getModel());
		}
		return jComboBox;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(72, 114, 141, 29);
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// JComboBox reports -1 here when nothing is selected.
					System.out.println(jComboBox.getSelectedIndex());
					System.out.println(jComboBox.getSelectedItem());
					// Reads the field mcb, filled in getJComboBox.
					System.out.println(mcb.getCodeAt(2));
				}
			});
		}
		return jButton;
	}

	
}
