/*
 * Shows the room booking grid in an internal frame sized to the desktop. Building the content pane
 * loads the table layout from BookingTableLayout.ini under the config path, or uses a default, and
 * reads the floor range from MyApplication. The grid itself is rebuilt on every activation by
 * aggiornamentoPannello, which creates a RoomFactory, a BookingModelNew and a BookingPanel and
 * publishes the panel in MyTrayDialog.allotment. Either constructor stores the frame in a static
 * instance, which is cleared when the frame closes, so getMyAllotment finds the open window.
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

public class Allotment extends JInternalFrame {

    public static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    /**
     * First date shown by the grid; aggiornamentoPannello copies the model's date back into it
     * before each rebuild.
     */
    public GregorianCalendar startDate;
    private BookingLayout layout = null;
    private int startFloor;
    private int endFloor;
    private RoomFactoryInt roomfactory = null;
    private static Allotment instance = null;
    /**
     * Kept between rebuilds so the next panel can start at the same date and room index.
     */
    private BookingModelNew model = null;

    /**
     * This is the default constructor
     */
    public Allotment() {
        super();
        long stExTime = MyUtility.StartExecutionTime();
        // Without an explicit start, the grid opens at the current date.
        GregorianCalendar startDate = new GregorianCalendar();
        this.startDate = startDate;
        initialize();
        instance = this;
        MyUtility.EndExecutionTime("Allotment()", stExTime);
    }

    public Allotment(GregorianCalendar from, GregorianCalendar to) {
        long stExTime = MyUtility.StartExecutionTime();
        this.startDate = from;
        initialize();
        instance = this;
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
        this.setMaximizable(false);
        this.setVisible(true);
        this.setTitle(MyUtility.getLanguage("Allotment"));
        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        this.setResizable(true);
        this.setName("Allotment");
        this.toFront();
        this.setClosable(true);
        this.setIconifiable(true);

        String icona = MyUtility.getValue("icona", "menu", "classe='Allotment'");
        if (icona != null) {
            this.setFrameIcon(new ImageIcon(icona));
        }

        // Closing clears the static instance. Each activation rebuilds the grid and sets
        // Room.storico to false.
        this.addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                instance = null;
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                aggiornamentoPannello();
                Room.storico = false;
            }
        });

    }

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
                if ((new File(MyApplication.configPath + "BookingTableLayout.ini")).exists()) {
                    layout = BookingLayout.loadFromFile(new File(MyApplication.configPath + "BookingTableLayout.ini"));
                } else {
                    layout = BookingLayout.getDefault();
                }
                // Writing the layout back creates the file when the default was used, so later
                // openings load it. If loading or saving throws, a layout that was already loaded
                // is kept, and the default is used only when none was set.
                layout.saveToFile(new File(MyApplication.configPath + "BookingTableLayout.ini"));
            } catch (IOException e) {
                e.printStackTrace();
                if (layout == null) {
                    layout = BookingLayout.getDefault();
                }
            }
            // The floor range is read once here and reused by every rebuild through
            // inizializzazionePannello.
            startFloor = MyApplication.startFloor;
            endFloor = MyApplication.endFloor;
            System.out.println("Visualizza i piani dal: " + startFloor + " al: " + endFloor);
        }
        return jContentPane;
    }

    private void inizializzazionePannello() {
        // The factory takes the current startDate, so aggiornamentoPannello must update that field
        // before calling this.
        roomfactory = new RoomFactory(startFloor, endFloor, startDate, null, false);
    }

    /**
     * Returns the open frame, or null once it has been closed or before either constructor has
     * run.
     */
    public static Allotment getMyAllotment() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }

    /**
     * On the first call there is no model, so startDate keeps the constructor value and the grid
     * starts at room index 0. Later calls copy the current model's start date and room index
     * first, so the new panel opens where the old one was.
     */
    public void aggiornamentoPannello() {
        int startRoom = 0;
        if (model != null) {
            startDate = model.startDate;
            startRoom = model.getRoomStartIndex();
        }
        inizializzazionePannello();
        model = new BookingModelNew(roomfactory, startRoom);
        MyTrayDialog.allotment = new BookingPanel(model, layout);

        // Clearing first leaves only the newly built panel in the frame.
        jContentPane.removeAll();
        jContentPane.add(MyTrayDialog.allotment, BorderLayout.CENTER);
    }

}
