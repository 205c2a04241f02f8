/*
 * Shows the storico booking table as an internal frame sized to the desktop panel, for the floors
 * MyApplication.startFloor to endFloor and a date range that defaults to today through 400 days
 * later. The layout is kept in its own BookingTableLayoutStorico.ini file. The table is rebuilt on
 * every activation by aggiornamentoPannello, which creates a RoomFactory with its last flag true
 * and a BookingModelNew. The model carries over the previous start date and room start index. The
 * resulting BookingPanel is published in MyTrayDialog.storico, and Room.storico is then set to
 * true. The static instance refers to the frame until it is closed.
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

public class AllotmentStorico extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private GregorianCalendar startDate;

	private GregorianCalendar endDate;

	private BookingLayout layout = null;

	private int startFloor;

	private int endFloor;

	private RoomFactoryInt roomfactory = null;

	/**
	 * Set at the end of construction and cleared by the close listener, which is how
	 * getMyAllotment reports that no storico frame is open.
	 */
	static AllotmentStorico instance = null;
	private BookingModelNew model = null;

	/**
	 * this is the default constructor
	 */
	public AllotmentStorico() {
		super();
		GregorianCalendar oggi=new GregorianCalendar(); // Visualizza 400 giorni da oggi
		GregorianCalendar dopo=new GregorianCalendar();
		dopo.add(GregorianCalendar.DAY_OF_MONTH, 400);
		startDate=oggi;
		endDate=dopo;
		initialize();
		instance=this;
	}
	
	public AllotmentStorico(GregorianCalendar from, GregorianCalendar to) {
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
		// The frame takes the desktop panel's size once at creation, so the desktop must exist
		// before this frame is constructed.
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
		String icona = MyUtility.getValue("icona","menu","classe='AllotmentStorico'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
		
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameActivated(InternalFrameEvent e) {
				// The rebuild comes before Room.storico is set to true, so code run during the
				// rebuild still sees the flag value left by whichever frame was active before.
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
				// Because layout starts as the default, the frame still has a layout even if
				// loading or saving the storico file throws; that is why this catch only prints
				// the trace.
				layout = BookingLayout.getDefault();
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
			}

			// This view uses the startFloor/endFloor range rather than the
			// startNextFloor/endNextFloor range used by AllotmentAltri and AllotmentStoricoAltri.
			startFloor = MyApplication.startFloor;
			endFloor = MyApplication.endFloor;
		}

		return jContentPane;
	}// fine getJContentpane

	public void inizializzazionePannello(){
		// The factory is recreated on every refresh, so it always uses the current startDate;
		// endDate is fixed at construction.
		roomfactory = new RoomFactory(startFloor, endFloor, startDate, endDate, true);
	}

	public static AllotmentStorico getMyAllotment(){
		if (instance!=null) return instance;
		return null;
	}

	/**
	 * Aggiorna il panello con la tabella Allotment inserendo le prenotazioni attuali 
	 */
	public void aggiornamentoPannello() {
		// startRoom is 0 on the first build; later builds pass the previous model's room start
		// index and startDate, so the new model begins at the same room and date as the old one.
		int startRoom=0;
		if(model!=null)
		{
			startDate=model.startDate;
			startRoom=model.getRoomStartIndex();
		}

		inizializzazionePannello();
		model = new BookingModelNew(roomfactory,startRoom);
		MyTrayDialog.storico = new BookingPanel(model, layout);
		// jContentPane exists here because initialize ran in the constructor; clearing it first
		// leaves exactly one BookingPanel in the center.
		this.jContentPane.removeAll();
		this.jContentPane.add(MyTrayDialog.storico, BorderLayout.CENTER);
	}
}// fine AllotmentStorico
