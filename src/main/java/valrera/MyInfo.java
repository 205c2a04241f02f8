/*
 * Shows a fixed-size, centred about dialog laid out with absolute positions: a credits image,
 * labels for version, licensee and validity, and a scrolling list of credits. The version comes
 * from the encoded INI entry only when the desktop is active. Licence data comes from the
 * attivazione table and credits from the credits table, and both are read once while the dialog is
 * built. The OK button disposes the dialog.
 */
package valrera;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class MyInfo extends JDialog {

	private static final long serialVersionUID = 1L;

	private javax.swing.JPanel jContentPane = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JLabel jLabel5 = null;
	
	/**
	 * Rows from attivazione, whose columns follow the query: activation date, expiry date, first
	 * name, last name.
	 */
	private String[][] info=null;

	private JLabel jLabel6 = null;
	
	private JButton jButton = null;

	private JLabel jLabel7 = null;

	private JLabel jLabel = null;

	private JLabel jLabel2 = null;

	private JScrollPane jScrollPane = null;
	
	private JList jList = null;

	
	/**
	 * All work, including the database reads, happens during construction, and the dialog becomes
	 * visible before its labels are filled.
	 */
	public MyInfo() {
		initialize();
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(556, 520);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		// 2 is DISPOSE_ON_CLOSE, so closing the window has the same effect as the OK button.
		this.setDefaultCloseOperation(2);
		this.setVisible(true);

		// Centres the dialog on screen, e.g. a 1280x1024 screen and the 556x520 size give (362,
		// 252).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int w = this.getSize().width;
		int h = this.getSize().height;
		int x = (dim.width - w) / 2;
		int y = (dim.height - h) / 2;
		this.setLocation(x, y);
		
		// Without an active desktop the INI file is not opened and the label reads NO VERSION.
		if(MyDesktop.isAttivo())
		{
			MyIniManager mgr = new MyIniManager();
			mgr.openIni();
			this.jLabel.setText(mgr.readEncodedIni("versione"));
			mgr.closeIni();
		}else
		{
			this.jLabel.setText("NO VERSION");
		}
		
		String cmd="select dataattivazione, datascadenza, nome, cognome from attivazione";
		this.info=MySqlite.toVector(MySqlite.getMySqlite().query(cmd));
		// The defaults stay when info is null or has no rows; otherwise the first row's dates and
		// name replace them.
		this.jLabel6.setText("Non registrato");
		this.jLabel5.setText("Funzionalità limitate");
		if(info!=null)
		{
			for(int i=0; i<info.length;i++)
			{
			this.jLabel5.setText(MyUtility.getData(info[0][0])+" - " +MyUtility.getData(info[0][1]));
			this.jLabel6.setText(info[0][2]+" "+info[0][3]);
			}
		}
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(61, 407, 145, 15));
			jLabel2.setText(" Crediti: ");
			jLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
			jContentPane = new javax.swing.JPanel();
			// With a null layout every child relies on the setBounds call in its getter, so any
			// added component needs explicit bounds too.
			jContentPane.setLayout(null);
			jContentPane.add(getJLabel1(), null);
			jContentPane.add(getJLabel3(), null);
			jContentPane.add(getJLabel4(), null);
			jContentPane.add(getJLabel5(), null);
			jContentPane.add(getJLabel6(), null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJLabel7(), null);
			jContentPane.add(getJLabel(), null);
			jContentPane.setFont(new Font("Dialog", Font.PLAIN, 12));
			jContentPane.setForeground(Color.black);
			jContentPane.add(jLabel2, null);
			jContentPane.add(getJScrollPane(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(61, 356, 145, 15);
			jLabel1.setText(" Versione: ");
			jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setBounds(61, 373, 145, 15);
			jLabel3.setText(" Prodotto in licenza a: ");
			jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setBounds(61, 390, 145, 15);
			jLabel4.setText(" Validità: ");
			jLabel4.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		return jLabel4;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			// Value labels sit at x=209 beside captions at x=61, in rows 17 pixels apart (356,
			// 373, 390, 407).
			jLabel5.setBounds(209, 390, 244, 15);
			jLabel5.setText("");
			jLabel5
					.setBorder(BorderFactory
							.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setBounds(209, 373, 244, 15);
			jLabel6
					.setBorder(BorderFactory
							.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel6;
	}
	
	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(99, 439, 60, 25);
			jButton.setText("OK");
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyInfo.this.dispose();
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			// The image fills the top 550x350 area, and the caption rows start just below it at
			// y=356.
			jLabel7 = new JLabel(new ImageIcon("./images/credits.png"));
			jLabel7.setBounds(0, 0, 550, 350);
		}
		return jLabel7;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setBounds(209, 356, 244, 15);
			jLabel
					.setBorder(BorderFactory
							.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jLabel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
			jScrollPane.setBounds(new Rectangle(209, 407, 244, 75));
			jScrollPane
			.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		if (jList == null) 
		{
			jList = new JList();
			// Each credits row adds its first column to the list in query order; the lazy getter
			// means the table is read only once per dialog.
			String[][] crediti=MyUtility.ExecuteToVector("SELECT credit FROM credits");
			DefaultListModel listModel = new DefaultListModel();
			
			for(int i=0; i<crediti.length; i++)
			{
				listModel.addElement(crediti[i][0]);
			}
			
			jList.setModel(listModel); 
		}
		return jList;
	}

}
