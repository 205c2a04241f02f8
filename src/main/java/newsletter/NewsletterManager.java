package newsletter;

import javax.swing.JInternalFrame;

public class NewsletterManager extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	public NewsletterManager() {
		super("Newsletter", true, true, true, true);
		setVisible(true);
	}

	public void getDati(String codice) {
	}

	public void newDati() {
	}
}
