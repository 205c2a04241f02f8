/*
 * A modal dialog over the desktop that asks for two languages and, on "Stampa", prints through
 * StampaMenu. It passes the id given at construction and the codes selected in both combo boxes.
 * The same four language codes are offered in both boxes, listed in a different order.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MenuPrintDialog extends JDialog implements ActionListener{

	
	private static final long serialVersionUID = 1L;
	private String id;
	private MyComboBox l1_cb;
	private MyComboBox l2_cb;
	
	public MenuPrintDialog(String id){
		// Passing true makes the dialog modal over the desktop.
		super(MyDesktop.getDeskTop(), true);
		this.id = id;
		initPanel();
		setSize(new Dimension(400,150));
		// Because the dialog is modal, this call blocks the constructor until the dialog is
		// hidden, so the size must be set before it.
		setVisible(true);
	}
	
	private void initPanel(){
		getContentPane().add(getMainPanel());
	}
	
	private JPanel getMainPanel(){
		
		JPanel res = new JPanel();
		res.setLayout(new BorderLayout());
		
		
		JPanel fields = new JPanel();
		BoxLayout bl = new BoxLayout(fields, BoxLayout.PAGE_AXIS); 
		fields.setLayout(bl);
		
		l1_cb = new MyComboBox();
		l1_cb.addElement("ita", "Italiano");
		l1_cb.addElement("ted", "Tedesco");
		l1_cb.addElement("fra", "Francese");
		l1_cb.addElement("eng", "Inglese");

		l2_cb = new MyComboBox();
		l2_cb.addElement("ted", "Tedesco");
		l2_cb.addElement("fra", "Francese");
		l2_cb.addElement("eng", "Inglese");
		l2_cb.addElement("ita", "Italiano");
		
		JPanel tmp = new JPanel();
		tmp.add(new JLabel("Lingua 1:"));
		tmp.add(l1_cb);
		fields.add(tmp);
		
		tmp = new JPanel();
		tmp.add(new JLabel("Lingua 2:"));
		tmp.add(l2_cb);
		fields.add(tmp);
		
		JPanel but = new JPanel();
		JButton ok_but = new JButton("Stampa");
		// "PRN" is the command actionPerformed checks for; other commands are ignored.
		ok_but.setActionCommand("PRN");
		ok_but.addActionListener(this);
		but.add(ok_but);
		
		res.add(fields, BorderLayout.NORTH);
		res.add(but, BorderLayout.SOUTH);
		
		return res;	
	}


	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("PRN")){
			StampaMenu sm = new StampaMenu();
			
			// The dialog is not closed here, so printing again with other languages is possible.
			sm.stampaMenu(id, l1_cb.getSelectedItemCode(), l2_cb.getSelectedItemCode());
		}
	}
	
	
	
}
