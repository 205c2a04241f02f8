/*
 * Shows the storico booking table for the floors MyApplication.startNextFloor to endNextFloor as
 * an internal frame sized to the desktop panel, for a date range that defaults to today through
 * 400 days later. It shares the BookingTableLayoutStorico.ini layout file, the title and the menu
 * icon entry with AllotmentStorico. Each activation rebuilds the table through
 * aggiornamentoPannello, which creates a RoomFactory with its last flag true, a BookingModelNew
 * and a BookingPanel published in MyTrayDialog.storico1. After the rebuild, Room.storico is set to
 * true. The static instance refers to the frame from construction until it is closed.
 */
package valrera;

import booking.BookingLayout;
import booking.BookingModelNew;
import booking.BookingPanel;
import booking.RoomFactoryInt;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class AllotmentStoricoAltri extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private GregorianCalendar startDate;

	private GregorianCalendar endDate;

	private BookingLayout layout = null;

	private int startFloor;

	private int endFloor;

	private RoomFactoryInt roomfactory = null;

	/**
	 * Assigned once initialize has finished and cleared in internalFrameClosed, so callers of
	 * getMyAllotment must handle null.
	 */
	static AllotmentStoricoAltri instance = null;
	private BookingModelNew model = null;

	/**
	 * this is the default constructor
	 */
	public AllotmentStoricoAltri() {
		super();
		GregorianCalendar oggi=new GregorianCalendar(); // Visualizza 400 giorni da oggi
		GregorianCalendar dopo=new GregorianCalendar();
		// Adding to DAY_OF_MONTH rolls over into months and years, giving an end date 400 calendar
		// days ahead.
		dopo.add(GregorianCalendar.DAY_OF_MONTH, 400);
		startDate=oggi;
		endDate=dopo;
		initialize();
		instance=this;
	}
	
	public AllotmentStoricoAltri(GregorianCalendar from, GregorianCalendar to) {
		super();
		startDate = from;
		endDate = to;
		initialize();
		instance=this;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(MyDesktop.getDeskTop().getDesktopPanel().getSize());
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Storico prenotazioni"));
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Storico prenotazioni");
		this.toFront();
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The icon is looked up under the menu entry classe='AllotmentStorico', the same entry
		// AllotmentStorico uses; no icon is set when the lookup returns null.
		String icona = MyUtility.getValue("icona","menu","classe='AllotmentStorico'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
		
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				// The rebuild runs before Room.storico is set to true, on every activation of the
				// frame.
				aggiornamentoPannello();
				Room.storico=true;
			}

			public void internalFrameClosed(InternalFrameEvent e) {
				instance=null;
			}

		});
	}//fine inizialize

	public boolean isOpened() {
		return true;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			try {
				// If loading throws, layout is still null and the catch falls back to the default;
				// a failure only in the write-back keeps the loaded layout.
				if (new File(MyApplication.configPath + "BookingTableLayoutStorico.ini")
				.exists())
					layout = BookingLayout.loadFromFile(new File(MyApplication.configPath
							+ "BookingTableLayoutStorico.ini"));
				else
					layout = BookingLayout.getDefault();
				layout.saveToFile(new File(MyApplication.configPath
						+ "BookingTableLayoutStorico.ini"));
			} catch (IOException e) {
				e.printStackTrace();
				if (layout == null)
					layout = BookingLayout.getDefault();
			}

			// Next-floor range, unlike AllotmentStorico, which reads startFloor and endFloor.
			startFloor = MyApplication.startNextFloor; // cambio qui i parametri
			endFloor = MyApplication.endNextFloor;
		}

		return jContentPane;
	}// fine getJContentpane

	private void inizializzazionePannello(){
		roomfactory = new RoomFactory(startFloor, endFloor, startDate, endDate, true);
	}

	public static AllotmentStoricoAltri getMyAllotment(){
		if (instance!=null) return instance;
		return null;
	}

	/**
	 * Aggiorna il panello con la tabella Allotment inserendo le prenotazioni attuali 
	 */
	public void aggiornamentoPannello() {
		// Only startDate is carried over; the model is built with the one-argument constructor,
		// so, unlike AllotmentStorico, it is not given the previous room start index.
		if(model!=null)
			startDate=model.startDate;

		inizializzazionePannello();
		model = new BookingModelNew(roomfactory);
		MyTrayDialog.storico1 = new BookingPanel(model, layout);
		this.jContentPane.removeAll();
		this.jContentPane.add(MyTrayDialog.storico1, BorderLayout.CENTER);
	}
}// fine AllotmentStoricoAltri
