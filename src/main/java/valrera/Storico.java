package valrera;

import javax.swing.JInternalFrame;

public class Storico extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	public Storico() {
		super("", true, true, true, true);
		setVisible(true);
	}

	public void setTabbed(int tab) {
	}

	public void getReservation(String op, String iddocument, String idreservation) {
	}
}
