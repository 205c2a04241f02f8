/*
 * Shows the main interactive booking table as an internal frame sized to the desktop panel,
 * starting at today or at a given date with no end date passed to the room factory. Construction
 * loads or creates BookingTableLayout.ini, records the floors MyApplication.startFloor to
 * endFloor, and reads four behaviour flags from configuration. On every activation,
 * aggiornamentoPannello rebuilds the RoomFactory, the BookingModelNew and the BookingPanel,
 * keeping the previous start date and room start index and applying the flags. The panel is
 * published in MyTrayDialog.allotment, and Room.storico is then cleared. Construction time is
 * logged through MyUtility's execution timer.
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

public class AllotmentVisual extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	/**
	 * Public, and overwritten from the model on each rebuild, so it holds the start date of the
	 * table as last rebuilt.
	 */
	public GregorianCalendar startDate;

	private BookingLayout layout = null;

	private int startFloor;

	private int endFloor;

	private RoomFactoryInt roomfactory = null;

	/**
	 * Private here, so other code reaches the frame only through getMyAllotment, which returns
	 * null after the frame is closed.
	 */
	private static AllotmentVisual instance = null;
	private BookingModelNew model = null;
	
	/**
	 * Defaults used until initialize reads the visual_* configuration values; every BookingPanel
	 * built afterwards receives them.
	 */
	private boolean book=false;
	private boolean drag=false;
	private boolean showInfo=true;
	private boolean openMenu=false;

	/**
	 * this is the default constructor
	 */
	public AllotmentVisual() {
		super();
		// The timer spans layout loading, frame setup and the configuration reads, and is reported
		// under the name given to EndExecutionTime.
		long stExTime=MyUtility.StartExecutionTime();
		GregorianCalendar oggi=new GregorianCalendar(); // Visualizza a partire da oggi
		startDate=oggi;
		initialize();
		instance=this;
		MyUtility.EndExecutionTime("Allotment()", stExTime);
	}

	public AllotmentVisual(GregorianCalendar from, GregorianCalendar to) {
		super();
		long stExTime=MyUtility.StartExecutionTime();
		startDate = from;
		initialize();
		instance=this;
		MyUtility.EndExecutionTime("Allotment(GregorianCalendar from, GregorianCalendar to)", stExTime);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(MyDesktop.getDeskTop().getDesktopPanel().getSize());
		this.setContentPane(getJContentPane());
		
		// Maximizing is disabled because the frame already takes the desktop panel's full size.
		this.setMaximizable(false);
		
		this.setVisible(true);
		this.setTitle(MyUtility.getLanguage("Allotment"));
		this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		this.setResizable(true);
		this.setName("Allotment");
		this.toFront();
		this.setClosable(true);
		this.setIconifiable(true);
		String icona = MyUtility.getValue("icona","menu","classe='Allotment'");
		if (icona != null)
			this.setFrameIcon(new ImageIcon(icona));
		
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				instance=null;
			}
			public void internalFrameActivated(InternalFrameEvent e) {
				// Each activation rebuilds the whole panel, so configuration flags and bookings
				// take effect on return to the frame; Room.storico is cleared only after the
				// rebuild.
				aggiornamentoPannello();
				Room.storico=false;
			}
		});
		
		// new Boolean(String) is true only for the text "true" in any letter case, so a missing
		// (null) or misspelled value gives false; these reads come after the listener is added, so
		// any rebuild triggered before them would use the field defaults.
		book=new Boolean(MyUtility.getConfigValue("visual_book"));
		drag=new Boolean(MyUtility.getConfigValue("visual_drag"));
		showInfo=new Boolean(MyUtility.getConfigValue("visual_showInfo"));
		openMenu=new Boolean(MyUtility.getConfigValue("visual_openMenu"));
	}// fine initialize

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
				// The layout is read from the file if present, or else the default, and is saved
				// back so the file is created when missing; if loading throws, layout is null and
				// becomes the default in the catch.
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

			startFloor = MyApplication.startFloor;
			endFloor = MyApplication.endFloor;
			System.out.println("Visualizza i piani dal: " + startFloor + " al: "+ endFloor);
		}
		return jContentPane;
	}// fine getJContentPane

	private void inizializzazionePannello() {
		// The end date is passed as null, so only startDate bounds the range here; the last flag
		// false marks it as the non-storico table.
		roomfactory = new RoomFactory(startFloor, endFloor, startDate, null,
				false);
	}

	public static AllotmentVisual getMyAllotment() {
		if (instance != null)
			return instance;
		return null;
	}

	/**
	 * Aggiorna il panello con la tabella Allotment inserendo le prenotazioni
	 * attuali
	 */
	public void aggiornamentoPannello() 
	{
		// On the first build startRoom is 0 and the constructor's startDate is used; after that
		// both come from the previous model, so the rebuilt table begins at the same room and
		// date.
		int startRoom = 0;
		if (model != null) 
		{
			startDate=model.startDate;
			startRoom=model.getRoomStartIndex();
		}
		inizializzazionePannello();
		model = new BookingModelNew(roomfactory,startRoom);
		BookingPanel bp=new BookingPanel(model, layout);
		// The four configuration flags are applied before the panel is published or added, so it
		// is shown already configured.
		bp.setBook(book);
		bp.setDrag(drag);
		bp.setShowInfo(showInfo);
		bp.setOpenMenu(openMenu);
		MyTrayDialog.allotment = bp;
		this.jContentPane.removeAll();
		this.jContentPane.add(MyTrayDialog.allotment, BorderLayout.CENTER);
	}
}// fine AllotmentVisual
