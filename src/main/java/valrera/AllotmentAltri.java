/*
 * Shows a booking table as an internal frame sized to the desktop panel, for the floors
 * MyApplication.startNextFloor to endNextFloor and a date range that defaults to today through 400
 * days later. Construction only loads or creates the table layout and records the floor range. The
 * table itself is built in aggiornamentoPannello, which runs on every activation and replaces the
 * whole panel. Each rebuild creates a fresh RoomFactory with its last flag false, a fresh
 * BookingModelNew, and a BookingPanel that is also published in MyTrayDialog.allotment1. The
 * static instance refers to the live frame from the end of construction until it is closed.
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

/**
 * Gestione della tabella Allotment, cioè della schermata relativa alle prenotazioni attive
 */
public class AllotmentAltri extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private GregorianCalendar startDate;

	private GregorianCalendar endDate;

	private BookingLayout layout = null;

	private int startFloor;

	private int endFloor;

	private RoomFactoryInt roomfactory = null;

	/**
	 * Set after initialize finishes and reset to null by the close listener, so getMyAllotment
	 * returns null once the frame has been closed.
	 */
	static AllotmentAltri instance = null;
	private BookingModelNew model = null;

	/**
	 * this is the default constructor
	 */
	public AllotmentAltri() {
		super();
		// add on DAY_OF_MONTH carries into month and year, so the end date lands 400 calendar days
		// after the moment of construction.
		GregorianCalendar oggi=new GregorianCalendar(); // Visualizza 400 giorni da oggi
		GregorianCalendar dopo=new GregorianCalendar();
		dopo.add(GregorianCalendar.DAY_OF_MONTH, 400);
		startDate=oggi;
		endDate=dopo;
		initialize();
		instance=this;
	}
	
	public AllotmentAltri(GregorianCalendar from, GregorianCalendar to) {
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
		// The desktop must already exist, because the size is copied from the desktop panel once
		// at creation.
		this.setSize(MyDesktop.getDeskTop().getDesktopPanel().getSize());
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Allotment"));
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Allotment");
		this.toFront();
		this.setClosable(true);
		this.setMaximizable(false);
		this.setIconifiable(true);
		String icona = MyUtility.getValue("icona","menu","classe='Allotment'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
		
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				// Rebuilding on each activation shows bookings changed elsewhere when the user
				// returns to this frame; the shared Room.storico flag is set to false only after
				// the rebuild.
				aggiornamentoPannello();
				Room.storico=false;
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
				// The layout comes from the shared file if one exists, or else the default, and is
				// written back either way, so a missing file gets created; if loading throws,
				// layout is still null and the catch supplies the default, while a failed save
				// keeps the already loaded layout.
				if (new File(MyApplication.configPath + "BookingTableLayout.ini")
				.exists())
					layout = BookingLayout.loadFromFile(new File(MyApplication.configPath
							+ "BookingTableLayout.ini"));
				else
					layout = BookingLayout.getDefault();
				layout.saveToFile(new File(MyApplication.configPath
						+ "BookingTableLayout.ini"));
			} catch (IOException e) {
				e.printStackTrace();
				if (layout == null)
					layout = BookingLayout.getDefault();
			}

			startFloor = MyApplication.startNextFloor;
			endFloor = MyApplication.endNextFloor;
		}

		return jContentPane;
	}//fine getJContentPane

	private void inizializzazionePannello(){
		roomfactory = new RoomFactory(startFloor, endFloor, startDate, endDate, false);
	}

	public static AllotmentAltri getMyAllotment(){
		if (instance!=null) return instance;
		return null;
	}

	/**
	 * Aggiorna il panello con la tabella Allotment inserendo le prenotazioni attuali 
	 */
	public void aggiornamentoPannello() {
		// On the first call model is null and the constructor date is used; after that the
		// previous model's startDate is carried over, while endDate always stays the constructor's
		// value.
		if(model!=null)
			startDate=model.startDate;

		inizializzazionePannello();
		model = new BookingModelNew(roomfactory);
		MyTrayDialog.allotment1 = new BookingPanel(model, layout);
		// jContentPane is non-null here because the constructor's initialize created it; the old
		// panel is removed first so only one BookingPanel sits in the center.
		this.jContentPane.removeAll();
		this.jContentPane.add(MyTrayDialog.allotment1, BorderLayout.CENTER);
	}
}// fine AllotmentAltri
