package valrera;

import javax.swing.JInternalFrame;

public class EmitDocument extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	private int reservation;

	public EmitDocument() {
		super("", true, true, true, true);
		setVisible(true);
	}

	public void setReservation(int reservation) {
		this.reservation = reservation;
	}

	public void getReservation() {
	}

	public void getReservationGroup() {
	}
}
