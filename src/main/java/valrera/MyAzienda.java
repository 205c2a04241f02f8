/*
 * Swing internal frame that edits the one company record kept in the azienda table. Its two tabs
 * hold a table listing the company name and an absolutely positioned form. A double-click on the
 * table, or a switch to the form tab, fills the form through getAzienda; a switch back to the list
 * tab clears it. The save button replaces every azienda row with one row built from the form,
 * writes two codes to the configuration through MyUtility and closes the frame, while two file
 * buttons copy a chosen image to a fixed name under the images folder and preview it. Each
 * component is created lazily by its getter and cached in a field, and the constructor builds the
 * whole tree at once through getJContentPane.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyAzienda extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTabbedPane jTabbedPane = null;
	/**
	 * List shown on the first tab; column 0 of its table holds the company name and sname joined
	 * by a space.
	 */
	private MyTableScrollPanel jTableScrollPanel = null;
	private JLabel jLabel = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel12 = null;
	/**
	 * Form fields map to azienda columns by position: jTextField1, 2, 7, 8, 9 and 3 to columns 0
	 * to 5, jComboBox1 to column 6, jTextField19, 11, 12, 13, 14 and 15 to columns 7 to 12,
	 * jTextField and jTextField4 to 13 and 14, jTextField5 to 15, jTextField16 to 16 and
	 * nrStanze_tf to 17.
	 */
	private JTextField jTextField1 = null;
	private JTextField jTextField2 = null;
	private JTextField jTextField7 = null;
	private JTextField jTextField8 = null;
	private JTextField jTextField9 = null;
	private JComboBox jComboBox1 = null;
	private JPanel jPanel = null;
	private JLabel jLabel14 = null;
	private JLabel jLabel15 = null;
	private JLabel jLabel16 = null;
	private JLabel jLabel17 = null;
	private JLabel jLabel18 = null;
	private JLabel jLabel19 = null;
	private JLabel jLabel23 = null;
	private JTextField jTextField11 = null;
	private JTextField jTextField12 = null;
	private JTextField jTextField13 = null;
	private JTextField jTextField14 = null;
	private JTextField jTextField15 = null;
	private JTextField jTextField16 = null;
	private JTextField jTextField19 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JButton jButton2 = null;
	private JLabel jLabel24 = null;
	/**
	 * Hidden field that records the current mode: "INSERT" after returning to the list tab,
	 * otherwise the op last passed to getAzienda.
	 */
	private JTextField jTextField20 = null;
	private ActionListener actl;
	private JLabel jLabel5 = null;
	private JTextField jTextField3 = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel1 = null;
	private JTextField jTextField = null;
	private JLabel jLabel2 = null;
	private JTextField jTextField4 = null;
	private JLabel jLabel6 = null;
	private JTextField jTextField5 = null;
	private JButton jButton3 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	private JLabel jLabel11 = null;
	/**
	 * These two codes live in the application configuration, not in azienda: getAzienda reads them
	 * into the form and the save button writes them back.
	 */
	private JTextField statistiche_tf = null;
	private JTextField struttura_tf = null;
	private JLabel jLabel13 = null;
	/**
	 * Room count, saved as column 17 and sent as "1" when left empty.
	 */
	private JTextField nrStanze_tf = null;
	private JLabel jLabel20 = null;
	private JLabel jLabel21 = null;
	/**
	 * Shows only the fixed file name logo.jpg; the save button does not write this field to
	 * azienda.
	 */
	private JTextField jTextField6 = null;
	private JButton jButton4 = null;

	/**
	 * This is the default constructor
	 */
	public MyAzienda() {
		super();
		// initialize already calls setVisible(true), so a new instance is shown as soon as it is
		// placed in a container.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The form's null layout places components down to y 601 (jLabel24 at 583 plus its height
		// of 18), so the frame keeps a fixed 800x670 size and is made non-resizable below.
		this.setSize(800, 670);
		// Calling getJContentPane here creates every tab and form component, because
		// getJTabbedPane builds both tabs.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("Gestione Dati Azienda");
		this.setResizable(false);
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// impostiamo icona
		String icona = MyUtility.getValue("icona", "menu", "classe='MyAzienda'");
		// When getValue returns null the frame keeps its default icon; otherwise the returned
		// string is used as an image path.
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
	}

	/**
	 * This method initializes jTableScrollPanel
	 * 
	 * @return MyTableScrollPanel
	 */
	private MyTableScrollPanel getJTableScrollPanel() {
		// Reads jTabbedPane's size, so it must run only after jTabbedPane is assigned, which
		// getJTabbedPane does before adding this tab.
		if (jTableScrollPanel == null) {
			// The column alias is the translated word for Azienda, so the header follows the
			// current language.
			jTableScrollPanel = new MyTableScrollPanel("select name||' '||sname as '" + MyUtility.getLanguage("Azienda") + "' from azienda", jTabbedPane.getWidth() - 4, jTabbedPane.getHeight() - 31);
			jTableScrollPanel.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					System.out.println("mouseClicked()");
					// Only a double-click loads the form; a single click just selects a row.
					if (e.getClickCount() == 2) {
						System.out.println("2 - mouseClicked()");
						// Column 0 of the selected row is the joined name; getAzienda reads the
						// one azienda row whatever code it receives.
						String codice = jTableScrollPanel.getTable().getValueAt(jTableScrollPanel.getTable().getSelectedRow(), 0).toString();
						getAzienda("UPDATE", codice);
						// Selecting tab 1 also fires the change listener in getJTabbedPane, which
						// calls getAzienda again with "0".
						jTabbedPane.setSelectedIndex(1);
						jButton2.setEnabled(true);
					}
				}
			});
		}
		return jTableScrollPanel;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return JTabbedPane
	 */
	public JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tab 0 is the list and tab 1 the form; the change listener below tests these indices.
			jTabbedPane.addTab(MyUtility.getLanguage("Dati"), null, getJTableScrollPanel(), null);
			jTabbedPane.addTab(MyUtility.getLanguage("Gestione"), null, getJPanel(), null);

			// The listener is added after both tabs, so the selection event fired by the first
			// addTab does not run it.
			jTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					System.out.println("Tab selezionata: " + jTabbedPane.getSelectedIndex());
					if (jTabbedPane.getSelectedIndex() == 0) {
						// Clears the form so the next visit starts empty; nrStanze_tf,
						// struttura_tf, statistiche_tf, jTextField6 and the two logo previews are
						// not in this list and keep their contents.
						jTextField.setText("");
						jTextField1.setText("");
						jTextField2.setText("");
						jTextField3.setText("");
						jTextField4.setText("");
						jTextField5.setText("");
						jTextField7.setText("");
						jTextField8.setText("");
						jTextField9.setText("");
						jTextField11.setText("");
						jTextField12.setText("");
						jTextField13.setText("");
						jTextField14.setText("");
						jTextField15.setText("");
						jTextField16.setText("");
						jTextField19.setText("");
						// Resets the hidden mode field to the same default that getJTextField20
						// sets.
						jTextField20.setText("INSERT");
						jButton2.setEnabled(false);
						jLabel.setText(MyUtility.getLanguage("INSERIMENTO") + " " + MyUtility.getLanguage("CLIENTI"));
						jLabel24.setText("");
					} else {
						// Any index other than 0 reloads the stored company row, overwriting
						// whatever the form held.
						getAzienda("UPDATE", "0");
						System.out.println("Aggiornamento dati azienda");
					}
				}
			});

		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The tabbed pane is the content pane's only child and fills it.
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);

		}
		return jContentPane;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(11, 8, 450, 25);
			// This text is replaced by getAzienda and by the tab listener once the form is used.
			jLabel.setText("DATI AZIENDA");
			jLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(26, 52, 130, 25);
			// The asterisk marks a field the save button requires; the other marked labels are
			// Referente, Codice fiscale and Partita IVA.
			jLabel3.setText("* Ragione sociale: ");
			jLabel3.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(26, 82, 130, 25);
			jLabel4.setText("* Referente: ");
			jLabel4.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel9
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel9() {
		if (jLabel9 == null) {
			jLabel9 = new JLabel();
			jLabel9.setBounds(26, 112, 130, 25);
			jLabel9.setText("Via: ");
			jLabel9.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel9;
	}

	/**
	 * This method initializes jLabel10
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel10() {
		if (jLabel10 == null) {
			jLabel10 = new JLabel();
			// This label is narrower, 77 px, because its row holds two fields: jTextField8 at x
			// 107 and jTextField9 at x 177.
			jLabel10.setBounds(26, 142, 77, 25);
			jLabel10.setText("C.A.P./Città: ");
			jLabel10.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel10;
	}

	/**
	 * This method initializes jLabel12
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel12() {
		if (jLabel12 == null) {
			jLabel12 = new JLabel();
			jLabel12.setBounds(26, 202, 130, 25);
			jLabel12.setText("Stato: ");
			jLabel12.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel12;
	}

	/**
	 * This method initializes jTextField1
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(161, 52, 190, 25);
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setBounds(161, 82, 190, 25);
		}
		return jTextField2;
	}

	/**
	 * This method initializes jTextField7
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField7() {
		if (jTextField7 == null) {
			jTextField7 = new JTextField();
			jTextField7.setBounds(161, 112, 190, 25);
		}
		return jTextField7;
	}

	/**
	 * This method initializes jTextField8
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField8() {
		if (jTextField8 == null) {
			jTextField8 = new JTextField();
			jTextField8.setBounds(107, 142, 67, 25);
		}
		return jTextField8;
	}

	/**
	 * This method initializes jTextField9
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField9() {
		if (jTextField9 == null) {
			jTextField9 = new JTextField();
			jTextField9.setBounds(177, 142, 174, 25);
		}
		return jTextField9;
	}

	/**
	 * This method initializes jComboBox1
	 * 
	 * @return JComboBox
	 */
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox();
			jComboBox1.setBounds(161, 202, 190, 25);
			// Save and getAzienda both treat an item's text as the country id, a space, then the
			// name: saving "12 Italia" splits on the space and stores "12", and loading rebuilds
			// "12 Italia" from r.id and r.name.
			MyUtility.loadComboBox("select id, name from countries order by name asc", jComboBox1);
		}
		return jComboBox1;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jLabel21 = new JLabel();
			jLabel21.setBounds(new Rectangle(28, 471, 277, 25));
			jLabel21.setText("Logo azienda: (600X100 px, jpg)");
			jLabel20 = new JLabel();
			jLabel20.setBounds(new Rectangle(28, 501, 600, 80));
			jLabel13 = new JLabel();
			jLabel13.setBounds(new Rectangle(26, 232, 130, 25));
			jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel13.setText("Nr. Stanze: ");
			jLabel11 = new JLabel();
			jLabel11.setBounds(new Rectangle(375, 261, 130, 25));
			jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel11.setText("Cod. Statistiche: ");
			jLabel8 = new JLabel();
			jLabel8.setBounds(new Rectangle(26, 261, 130, 25));
			jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
			jLabel8.setText("Cod. Web Alloggiati: ");
			jLabel7 = new JLabel();
			jLabel7.setBounds(new Rectangle(27, 388, 600, 80));
			jLabel7.setText("");
			jLabel6 = new JLabel();
			jLabel6.setBounds(new Rectangle(27, 356, 277, 25));
			jLabel6.setText("Logo con indirizzo: (600X100 px, jpg)");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(28, 326, 124, 25));
			jLabel2.setText("IBAN:");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(28, 296, 124, 25));
			jLabel1.setText("Banca:");
			jPanel = new JPanel();
			// With a null layout each child is placed only by its own setBounds or setLocation, so
			// moving a field means changing its coordinates by hand.
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(5, 5, 780, 553));
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.add(getJLabel3(), null);
			jPanel.add(getJLabel4(), null);
			jPanel.add(getJLabel9(), null);
			jPanel.add(getJLabel10(), null);
			jPanel.add(getJLabel12(), null);
			jPanel.add(getJTextField1(), null);
			jPanel.add(getJTextField2(), null);
			jPanel.add(getJTextField7(), null);
			jPanel.add(getJTextField8(), null);
			jPanel.add(getJTextField9(), null);
			jPanel.add(getJComboBox1(), null);
			jPanel.add(getJLabel14(), null);
			jPanel.add(getJLabel15(), null);
			jPanel.add(getJLabel16(), null);
			jPanel.add(getJLabel17(), null);
			jPanel.add(getJLabel18(), null);
			jPanel.add(getJLabel19(), null);
			jPanel.add(getJLabel23(), null);
			jPanel.add(getJTextField11(), null);
			jPanel.add(getJTextField12(), null);
			jPanel.add(getJTextField13(), null);
			jPanel.add(getJTextField14(), null);
			jPanel.add(getJTextField15(), null);
			jPanel.add(getJTextField16(), null);
			jPanel.add(getJTextField19(), null);
			jPanel.add(getJTextField20(), null);
			jPanel.add(getJLabel24(), null);
			jPanel.add(getJLabel5(), null);
			jPanel.add(getJTextField3(), null);
			// jPanel1 is the top strip that holds the title label and the save, delete and close
			// buttons.
			jPanel.add(getJPanel1(), null);
			jPanel.add(jLabel1, null);
			jPanel.add(getJTextField(), null);
			jPanel.add(jLabel2, null);
			jPanel.add(getJTextField4(), null);
			jPanel.add(jLabel6, null);
			jPanel.add(getJTextField5(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(jLabel7, null);
			jPanel.add(jLabel8, null);
			jPanel.add(jLabel11, null);
			jPanel.add(getStatistiche_tf(), null);
			jPanel.add(getStruttura_tf(), null);
			jPanel.add(jLabel13, null);
			jPanel.add(getNrStanze_tf(), null);
			jPanel.add(jLabel20, null);
			jPanel.add(jLabel21, null);
			jPanel.add(getJTextField6(), null);
			jPanel.add(getJButton4(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jLabel14
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel14() {
		if (jLabel14 == null) {
			jLabel14 = new JLabel();
			jLabel14.setBounds(0, 0, 130, 25);
			jLabel14.setText("Num. Telefono: ");
			// setLocation after setBounds keeps the 130x25 size and moves the label to (375, 82),
			// level with jTextField11.
			jLabel14.setLocation(new java.awt.Point(375, 82));
			jLabel14.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel14;
	}

	/**
	 * This method initializes jLabel15
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel15() {
		if (jLabel15 == null) {
			jLabel15 = new JLabel();
			jLabel15.setBounds(0, 0, 130, 25);
			jLabel15.setText("Num. Fax: ");
			jLabel15.setLocation(new java.awt.Point(375, 112));
			jLabel15.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel15;
	}

	/**
	 * This method initializes jLabel16
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel16() {
		if (jLabel16 == null) {
			jLabel16 = new JLabel();
			jLabel16.setBounds(0, 0, 130, 25);
			jLabel16.setText("E-mail: ");
			jLabel16.setLocation(new java.awt.Point(375, 142));
			jLabel16.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel16;
	}

	/**
	 * This method initializes jLabel17
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel17() {
		if (jLabel17 == null) {
			jLabel17 = new JLabel();
			jLabel17.setBounds(0, 0, 130, 25);
			jLabel17.setText("* Codice fiscale: ");
			jLabel17.setLocation(new java.awt.Point(375, 172));
			jLabel17.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel17;
	}

	/**
	 * This method initializes jLabel18
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel18() {
		if (jLabel18 == null) {
			jLabel18 = new JLabel();
			jLabel18.setBounds(0, 0, 130, 25);
			jLabel18.setText("* Partita IVA: ");
			jLabel18.setLocation(new java.awt.Point(375, 202));
			jLabel18.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel18;
	}

	/**
	 * This method initializes jLabel19
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel19() {
		if (jLabel19 == null) {
			jLabel19 = new JLabel();
			jLabel19.setBounds(0, 0, 130, 25);
			jLabel19.setText("Note: ");
			jLabel19.setLocation(new java.awt.Point(374, 232));
			jLabel19.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel19;
	}

	/**
	 * This method initializes jLabel23
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel23() {
		if (jLabel23 == null) {
			jLabel23 = new JLabel();
			jLabel23.setBounds(0, 0, 130, 25);
			jLabel23.setText("Num. Cellulare: ");
			jLabel23.setLocation(new java.awt.Point(375, 52));
			jLabel23.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel23;
	}

	/**
	 * This method initializes jTextField11
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
			// Setting size and location separately gives the same result as setBounds(510, 82,
			// 190, 25), in the right-hand column of the form.
			jTextField11.setSize(new Dimension(190, 25));
			jTextField11.setLocation(new java.awt.Point(510, 82));
		}
		return jTextField11;
	}

	/**
	 * This method initializes jTextField12
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField12() {
		if (jTextField12 == null) {
			jTextField12 = new JTextField();
			jTextField12.setSize(new Dimension(190, 25));
			jTextField12.setLocation(new java.awt.Point(510, 112));
		}
		return jTextField12;
	}

	/**
	 * This method initializes jTextField13
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField13() {
		if (jTextField13 == null) {
			jTextField13 = new JTextField();
			jTextField13.setSize(new Dimension(190, 25));
			jTextField13.setLocation(new java.awt.Point(510, 142));
		}
		return jTextField13;
	}

	/**
	 * This method initializes jTextField14
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField14() {
		if (jTextField14 == null) {
			jTextField14 = new JTextField();
			jTextField14.setSize(new Dimension(190, 25));
			jTextField14.setLocation(new java.awt.Point(510, 172));
		}
		return jTextField14;
	}

	/**
	 * This method initializes jTextField15
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField15() {
		if (jTextField15 == null) {
			jTextField15 = new JTextField();
			jTextField15.setSize(new Dimension(190, 25));
			jTextField15.setLocation(new java.awt.Point(510, 202));
		}
		return jTextField15;
	}

	/**
	 * This method initializes jTextField16
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField16() {
		if (jTextField16 == null) {
			jTextField16 = new JTextField();
			jTextField16.setSize(new Dimension(190, 25));
			jTextField16.setLocation(new java.awt.Point(510, 232));
		}
		return jTextField16;
	}

	/**
	 * This method initializes jTextField19
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField19() {
		if (jTextField19 == null) {
			jTextField19 = new JTextField();
			jTextField19.setSize(new Dimension(190, 25));
			jTextField19.setLocation(new java.awt.Point(510, 52));
		}
		return jTextField19;
	}

	// Raddoppia gli apici per inserire il testo in un letterale SQL
	private static String sqlText(String value) {
		// Doubling each quote keeps text inside a single-quoted SQL literal, so O'Neil becomes
		// O''Neil; a null argument returns null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(556, 5, 50, 30);
			jButton.setIcon(new ImageIcon("./images/salva.png"));
			jButton.setToolTipText("Salva");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The four checked fields are the ones whose labels carry an asterisk; if any
					// is empty, nothing is written and a warning appears in jLabel24.
					if (!jTextField1.getText().equals("") && !jTextField2.getText().equals("") && !jTextField14.getText().equals("") && !jTextField15.getText().equals("")) {
						String nrStanze = nrStanze_tf.getText();
						// An empty room count is stored as "1"; any other text is stored as typed,
						// with no numeric check.
						if (nrStanze.equals(""))
							nrStanze = "1";
						// Deleting every row first keeps azienda at one row, which getAzienda
						// needs because it loads only when the query returns exactly one row.
						String cmd = "delete from azienda;";
						// VALUES has no column list, so these 18 values must follow the table's
						// column order, the same positions getAzienda reads back; the country is
						// stored as the first space-separated token of the combo item, its id.
						cmd += "INSERT INTO azienda VALUES('" + sqlText(jTextField1.getText()) + "','" + sqlText(jTextField2.getText()) + "','" + sqlText(jTextField7.getText()) + "','" + sqlText(jTextField8.getText())
								+ "','" + sqlText(jTextField9.getText()) + "','" + sqlText(jTextField3.getText()) + "','" + sqlText(jComboBox1.getSelectedItem().toString().split(" ")[0]) + "','"
								+ sqlText(jTextField19.getText()) + "','" + sqlText(jTextField11.getText()) + "','" + sqlText(jTextField12.getText()) + "','" + sqlText(jTextField13.getText()) + "','" + sqlText(jTextField14.getText())
								+ "','" + sqlText(jTextField15.getText()) + "','" + sqlText(jTextField.getText()) + "','" + sqlText(jTextField4.getText()) + "','" + sqlText(jTextField5.getText()) + "','"
								+ sqlText(jTextField16.getText()) + "', '" + sqlText(nrStanze) + "');";

						// The delete and the insert go to executeTransaction together, in one
						// string.
						MySqlite.getMySqlite().executeTransaction(cmd);

						// AGGIORNA I DATI DI MYAPP
						MyUtility.setConfigValue("codice_struttura", struttura_tf.getText());
						MyUtility.setConfigValue("codice_statistiche", statistiche_tf.getText());

						// The frame closes only after the write; when a field is missing it stays
						// open.
						MyAzienda.this.dispose();
					} else
						jLabel24.setText(MyUtility.getLanguage("Attento! Sono presenti campi vuoti"));
				}

			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return JButton
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(665, 5, 50, 30);
			jButton1.setIcon(new ImageIcon("./images/esci.png"));
			jButton1.setToolTipText("Annulla");
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes without writing anything, so edits in the form are lost.
					MyAzienda.this.dispose();
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return JButton
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(611, 5, 50, 30);
			jButton2.setIcon(new ImageIcon("./images/elimina.png"));
			// Starts disabled; only the table double-click enables it, and returning to tab 0
			// disables it again.
			jButton2.setEnabled(false);
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jLabel24
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel24() {
		if (jLabel24 == null) {
			jLabel24 = new JLabel();
			// Placed at y 583 below the form; it holds the empty-fields warning from the save
			// button.
			jLabel24.setBounds(259, 583, 321, 18);
			jLabel24.setText("");
			jLabel24.setHorizontalAlignment(JLabel.CENTER);
		}
		return jLabel24;
	}

	/**
	 * This method initializes jTextField20
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField20() {
		if (jTextField20 == null) {
			jTextField20 = new JTextField();
			jTextField20.setBounds(613, 435, 91, 17);
			jTextField20.setText("INSERT");
			// Kept hidden; it only records the mode string.
			jTextField20.setVisible(false);
		}
		return jTextField20;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setBounds(26, 172, 130, 25);
			jLabel5.setText("Provincia: ");
			jLabel5.setHorizontalAlignment(JLabel.RIGHT);
		}
		return jLabel5;
	}

	/**
	 * This method initializes jTextField3
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setBounds(161, 172, 190, 25);
		}
		return jTextField3;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.add(getJLabel(), null);
			jPanel1.add(getJButton(), null);
			jPanel1.add(getJButton2(), null);
			jPanel1.add(getJButton1(), null);
			jPanel1.setBounds(13, 10, 720, 40);
			jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jPanel1;
	}

	public String getAzienda(String op, String id) {
		String retValue = "";
		String cmd = "";
		// The mode is recorded before the query, so it is set even when no row is loaded.
		jTextField20.setText(op);

		// Only "UPDATE" selects a query; any other op leaves cmd empty, so the method just records
		// op and returns.
		if (op.equals("UPDATE")) { // IN caso di modifica dati aziendali
			// With an inner join on countries_id, a company whose country id is not in countries
			// yields no row and the form keeps its contents. c.* gives the 18 azienda columns at
			// indices 0 to 17, then r.id at 18 and r.name at 19.
			cmd = "select c.*, r.id, r.name from azienda as c, countries as r where c.countries_id=r.id";
			jLabel.setText(MyUtility.getLanguage("MODIFICA O CANCELLAZIONE") + " " + MyUtility.getLanguage("CLIENTI"));
		}

		if (!cmd.equals("")) {
			String dati[][] = MyUtility.ExecuteToVector(cmd);
			// Fields are filled only when there is exactly one row; zero or several rows leave
			// every field untouched.
			if (dati.length == 1) {
				jTextField1.setText(dati[0][0]); // RAGIONE SOCIALE
				jTextField2.setText(dati[0][1]); // REFERENTE
				jTextField7.setText(dati[0][2]); // VIA
				jTextField8.setText(dati[0][3]); // CAP
				jTextField9.setText(dati[0][4]); // CITTA'
				jTextField3.setText(dati[0][5]); // PROVINCIA
				// The rebuilt "id name" text selects an entry only when the list holds an equal
				// item; otherwise the selection stays as it was.
				jComboBox1.setSelectedItem(dati[0][18] + " " + dati[0][19]); // NAZIONE
				jTextField19.setText(dati[0][7]); // CELL
				jTextField11.setText(dati[0][8]); // NUM. TEL
				jTextField12.setText(dati[0][9]); // NUM. FAX
				jTextField13.setText(dati[0][10]); // EMAIL
				jTextField14.setText(dati[0][11]); // COD. FISCALE
				jTextField15.setText(dati[0][12]); // P.IVA
				// Bank name, column 13, shown beside the Banca label.
				jTextField.setText(dati[0][13]);
				// IBAN, column 14.
				jTextField4.setText(dati[0][14]);
				// The logos load only when column 15 is not null. The second logo is always looked
				// up under the fixed name logo.jpg, which jButton4 writes; that name is not stored
				// in azienda. createImage reads the file afresh, so a logo chosen in this run shows.
				if (dati[0][15] != null) {
					jTextField5.setText(dati[0][15]);
					jLabel7.setIcon(new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(MyApplication.applicationPath + "/images/" + dati[0][15])));
					jTextField6.setText("logo.jpg");
					jLabel20.setIcon(new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(MyApplication.applicationPath + "/images/logo.jpg")));

				}
				jTextField16.setText(dati[0][16]); // NOTE
				// Room count, column 17, the last azienda column.
				nrStanze_tf.setText(dati[0][17]);
				// Both codes come from the configuration, not from the query.
				struttura_tf.setText(MyUtility.getConfigValue("codice_struttura"));
				statistiche_tf.setText(MyUtility.getConfigValue("codice_statistiche"));
			}
		}

		// retValue is never changed, so every call returns "".
		return retValue;

	}

	/**
	 * This method initializes jTextField
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// Bank field, wide because it spans both form columns.
			jTextField.setBounds(new Rectangle(155, 297, 544, 25));
		}
		return jTextField;
	}

	/**
	 * This method initializes jTextField4
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setBounds(new Rectangle(156, 326, 294, 25));
		}
		return jTextField4;
	}

	/**
	 * This method initializes jTextField5
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField5() {
		if (jTextField5 == null) {
			jTextField5 = new JTextField();
			// Holds the file name of the address logo; save writes this text as column 15, and
			// getAzienda uses column 15 to load the preview from the images folder.
			jTextField5.setBounds(new Rectangle(309, 356, 300, 25));
		}
		return jTextField5;
	}

	/**
	 * This method initializes jButton3
	 * 
	 * @return JButton
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setBounds(new Rectangle(613, 356, 85, 26));
			jButton3.setText("<<");
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// With a null parent, showOpenDialog places the chooser relative to the
					// screen, not this frame.
					JFileChooser file_chooser = new JFileChooser();
					file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int answer = file_chooser.showOpenDialog(null);
					// Only the cancel answer returns here.
					if (answer == JFileChooser.CANCEL_OPTION)
						return;
					String image = file_chooser.getSelectedFile().toString();
					System.out.println("Immagine da caricare: " + image);
					if (image != null) {

						file_chooser.getSelectedFile().getName();
						boolean copiato = false;
						try {
							// The chosen file is copied over images/logo_indirizzo.jpg, replacing
							// any earlier address logo; the .jpg name is used whatever the source
							// format.
							copiato = MyUtility.copyFile(image, MyApplication.applicationPath + "/images/logo_indirizzo.jpg");
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// copyFile reports a failure by returning false, it does not throw.
						if (!copiato) {
							MyUtility.MsgBox(0, "Impossibile copiare l'immagine", "Errore");
							return;
						}
						// Only the fixed name goes into the field, so a later save stores
						// "logo_indirizzo.jpg" in column 15.
						jTextField5.setText("logo_indirizzo.jpg"); // Salvo il riferimento al file immagine nel jTextField5
						BufferedImage bufferedImage = null;
						ImageIcon imageicon = null;
						try {
							// ImageIO.read returns null for a format it cannot decode; imageicon
							// then stays null and the preview is cleared instead of keeping the
							// old image.
							bufferedImage = ImageIO.read(new File(MyApplication.applicationPath + "/images/logo_indirizzo.jpg"));
						} catch (java.lang.Exception ex) {
							System.err.println(ex.getMessage());
						}
						if (bufferedImage != null)
							imageicon = new ImageIcon(bufferedImage);
						jLabel7.setIcon(imageicon);
						// revalidate and repaint make the label show the new icon at once.
						jLabel7.revalidate(); // facciamo la revalidate per
												// aggiornare il
												// layout dell'oggetto
						jLabel7.repaint(); // repaint per il refresh
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes statistiche_tf
	 * 
	 * @return JTextField
	 */
	private JTextField getStatistiche_tf() {
		if (statistiche_tf == null) {
			statistiche_tf = new JTextField();
			statistiche_tf.setBounds(new Rectangle(510, 262, 190, 25));
		}
		return statistiche_tf;
	}

	/**
	 * This method initializes struttura_tf
	 * 
	 * @return JTextField
	 */
	private JTextField getStruttura_tf() {
		if (struttura_tf == null) {
			struttura_tf = new JTextField();
			// Labelled Cod. Web Alloggiati; its text is saved to the configuration as
			// codice_struttura, not to azienda.
			struttura_tf.setBounds(new Rectangle(161, 262, 190, 25));
		}
		return struttura_tf;
	}

	/**
	 * This method initializes nrStanze_tf
	 * 
	 * @return JTextField
	 */
	private JTextField getNrStanze_tf() {
		if (nrStanze_tf == null) {
			nrStanze_tf = new JTextField();
			// Labelled Nr. Stanze; it is filled from column 17 and saved back to the same
			// position.
			nrStanze_tf.setBounds(new Rectangle(161, 232, 190, 25));
		}
		return nrStanze_tf;
	}

	/**
	 * This method initializes jTextField6
	 * 
	 * @return JTextField
	 */
	private JTextField getJTextField6() {
		if (jTextField6 == null) {
			jTextField6 = new JTextField();
			// Editing this text changes nothing stored, because only the file copied by jButton4
			// is read back.
			jTextField6.setBounds(new Rectangle(310, 471, 300, 25));
		}
		return jTextField6;
	}

	/**
	 * This method initializes jButton4
	 * 
	 * @return JButton
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new Rectangle(614, 471, 85, 26));
			jButton4.setText("<<");
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser file_chooser = new JFileChooser();
					file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int answer = file_chooser.showOpenDialog(null);
					if (answer == JFileChooser.CANCEL_OPTION)
						return;
					String image = file_chooser.getSelectedFile().toString();
					System.out.println("Immagine da caricare: " + image);
					if (image != null) {
						file_chooser.getSelectedFile().getName();
						boolean copiato = false;
						try {
							// Copies to images/logo.jpg, the one name getAzienda looks up for this
							// logo, replacing any earlier file.
							copiato = MyUtility.copyFile(image, MyApplication.applicationPath + "/images/logo.jpg");
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// copyFile reports a failure by returning false, it does not throw.
						if (!copiato) {
							MyUtility.MsgBox(0, "Impossibile copiare l'immagine", "Errore");
							return;
						}
						// This text is only for display; the save button does not store it, so the
						// logo is tracked only by the file on disk.
						jTextField6.setText("logo.jpg"); // Salvo il riferimento al file immagine nel jTextField6
						BufferedImage bufferedImage = null;
						ImageIcon imageicon = null;
						try {
							// As for the address logo, a file that cannot be decoded leaves
							// bufferedImage null and clears the preview.
							bufferedImage = ImageIO.read(new File(MyApplication.applicationPath + "/images/logo.jpg"));
						} catch (java.lang.Exception ex) {
							System.err.println(ex.getMessage());
						}
						if (bufferedImage != null)
							imageicon = new ImageIcon(bufferedImage);
						jLabel20.setIcon(imageicon);
						// revalidate and repaint make jLabel20 show the new icon without waiting
						// for another layout pass.
						jLabel20.revalidate(); // facciamo la revalidate per
												// aggiornare il layout
												// dell'oggetto
						jLabel20.repaint(); // repaint per il refresh
					}
				}
			});
		}
		return jButton4;
	}

}
