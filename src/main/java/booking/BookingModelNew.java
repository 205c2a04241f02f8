/*
 * Builds the grid behind a room booking chart: one row per displayed room and one column per day
 * of a 60-day window, plus a per-day strip of price periods read from prices_default. Rooms come
 * from the RoomFactoryInt, and reservations come either from one SQL query over all rooms or per
 * room through RoomInt.getReservations. Each booking is spread over its day cells, which are
 * marked as first, inner, last or shared turnover days. Moving the start day rebuilds both arrays,
 * moving the room index rebuilds only the reservation grid, and booking or showing a reservation
 * gives the room a listener that rebuilds rows and repaints. While draggedRoom is not -1, the
 * dragged reservation is added to that room's row on every rebuild.
 */
package booking;

import valrera.MyApplication;
import valrera.MySqlite;
import valrera.MyUtility;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

public class BookingModelNew implements BookingModelInt {

	/**
	 * Supplies the room list, start date, room count and storico flag; grid row r shows factory
	 * room r + roomStartIndex.
	 */
	private RoomFactoryInt roomFact = null;

	/**
	 * Mutated in place by moveStartDay; getStartDate returns clones, so changing a returned
	 * calendar does not move the window.
	 */
	public GregorianCalendar startDate = null;
	private int displayedRooms;
	private int maxDisplayedRooms;
	private int displayedDays;
	/**
	 * Factory index of the room in row 0; moveRoomIndex keeps it within 0..roomCount-1,
	 * setRoomStartIndex does not.
	 */
	private int roomStartIndex;
	private ReservationType[][] reservationArray = null; // printable reservation matrix
	private PricelistType[] pricelistArray = null;
	private Reservation draggedReservation = null;
	/**
	 * A room id, not a row index; -1 means no dragged reservation is added on refresh.
	 */
	private int draggedRoom = -1;
	/**
	 * Maps room id to its reservations; non-null only inside the bulk refreshReservationArray(),
	 * which nulls it at the end so single-row refreshes query the room directly.
	 */
	private HashMap<Integer, ArrayList<Reservation>> reservationRoom = null;
	
	
	public final long DAY_IN_MILLIS=(long)1000*60*60*24;

	// Local calendar day from 1970, whatever the time of day the calendar carries.
	private long localDay(GregorianCalendar c) {
		// Shifting the UTC instant by the zone and DST offsets before dividing keeps the local
		// date: at +1h, local 00:30 is 23:30 UTC of the day before, and adding the hour puts it
		// back on the local day.
		return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY_IN_MILLIS;
	}
	
	public BookingModelNew(RoomFactoryInt roomFact, int roomIndex) {
		this(roomFact);
		// Clamps the requested index and rebuilds the grid again, after the constructor's own
		// build.
		moveRoomIndex(roomIndex);
	}
	
	public BookingModelNew(RoomFactoryInt roomFact) {
		this.roomFact = roomFact;
		startDate = roomFact.getStartDate();
		displayedDays = 60;
		maxDisplayedRooms = roomFact.getRoomCount();
		displayedRooms = maxDisplayedRooms;
		roomStartIndex = 0;
			
		// Rows are sized from the initial room count; later room moves reuse this array and
		// rebuild only displayedRooms rows.
		reservationArray = new ReservationType[getDisplayedRoomCount()][getDisplayedDays()];
		pricelistArray = new PricelistType[getDisplayedDays()];
		
		reservationRoom=new HashMap<Integer, ArrayList<Reservation>>();		
		
		refreshReservationArray();
		refreshPricelistArray();
	}

	@Override
	public GregorianCalendar getStartDate() {
		return (GregorianCalendar) startDate.clone();
	}

	@Override
	public GregorianCalendar getEndDate() {
		GregorianCalendar endDate = getStartDate();
		// The end date is inclusive: with 60 displayed days it is the start plus 59.
		endDate.add(Calendar.DAY_OF_MONTH, getDisplayedDays()-1);
		return endDate;
	}
	
	@Override
	public int getDisplayedDays() {
		return displayedDays;
	}
	
	@Override
	public int getDisplayedRoomCount() {
		// With 10 rooms, roomStartIndex 7 and displayedRooms 10, this returns 3.
		return Math.min(displayedRooms, roomFact.getRoomCount()-roomStartIndex);
	}

	@Override
	public void changeDisplayedDays(int amount) {
		
	}

	@Override
	public void moveStartDay(int offset) {
		// Moves the shared startDate itself, so every later getEndDate and day index follows.
		startDate.add(Calendar.DAY_OF_MONTH, offset);
		refreshReservationArray();
		refreshPricelistArray();
	}

	@Override
	public int[] getDisplayedRooms() {
		int[] r;
		r = new int[getDisplayedRoomCount()];
		
		for (int i = 0; i < r.length; i++) {
			r[i] = roomFact.getRoom(i + roomStartIndex).getId();
		}
		return r;
	}

	@Override
	public RoomInt getRoom(int tmpId) {
		return roomFact.getRoom(roomStartIndex+tmpId);
	}
	
	@Override
	public void changeDisplayedRooms(int amount) {
		// Only stores the value; it limits displayedRooms from the next moveRoomIndex call on.
		maxDisplayedRooms = amount;
	}

	@Override
	public boolean moveRoomIndex(int offset) {
		int oldDisplayedRoomCount = getDisplayedRoomCount();
		roomStartIndex += offset;
		// Clamp example: with 10 rooms, start 0 and offset 12 the index becomes 9; a negative sum
		// is raised to 0.
		roomStartIndex = Math.min(roomStartIndex, roomFact.getRoomCount() - 1);
		roomStartIndex = Math.max(0, roomStartIndex);

		displayedRooms = Math.min(maxDisplayedRooms, roomFact.getRoomCount() - roomStartIndex);
		refreshReservationArray();
		// Moving from 0 to 3 with 10 rooms and a maximum of 10 drops the row count from 10 to 7,
		// so this returns true. The price strip is not rebuilt, since it does not depend on rooms.
		if (oldDisplayedRoomCount != getDisplayedRoomCount()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getIndexOfFirstSaturday(int offset){
		GregorianCalendar date = getStartDate();
		date.add(Calendar.DAY_OF_MONTH, offset);
		int index = 0;
		for (int i = 0; i < getDisplayedDays(); i++) {
			if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				index = i;
				break;
			}
			date.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Returns 0 both when the first examined day is a Saturday and when no Saturday falls
		// within the displayed days.
		return index;
	}
	

	@Override
	public ReservationType[][] getReservationArray() {
		// Returns the live matrix, not a copy; each rebuild replaces its rows.
		return reservationArray;
	}

	@Override
	public PricelistType[] getPricelistArray() {
		return pricelistArray;
	}

	private Reservation getReservation(String[] allot){
		
		String color="";
		boolean notificata=false;
		
		// A reservation is notified when its id equals column 0 of any row of the notification
		// list.
		for (int i=0; i< MyUtility.getNotificaRes().length && !notificata;i++){
				if (allot[0].equals(MyUtility.getNotificaRes()[i][0])) {
					notificata=true;
			}
		}
		color=allot[4];
		
		// An empty colour column falls back to a fixed default colour string.
		if (color.equals("")){
			color="255,204,102";
		}
		Color cl=MyUtility.getColore(color);
		String persone=allot[3];
		// Columns: 0 id, 1 start, 2 end, 3 customer name. A non-numeric id throws
		// NumberFormatException.
		Reservation tmp=new Reservation(Integer.parseInt(allot[0]),MyUtility.getGCfromString(allot[1]), 
				MyUtility.getGCfromString(allot[2]), persone, cl, notificata);
		return tmp;
		
	}

	private void refreshPricelistArray() {
		
		// Has no date filter; periods outside the window are dropped cell by cell by the range
		// check below.
		String sql = "select distinct startperiod, endperiod from prices_default";
		String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query(sql));

		pricelistArray = new PricelistType[displayedDays];

		long startDay = localDay(getStartDate());
		for (int i = 0; i < data.length; i++) {
			GregorianCalendar startd = MyUtility.getGCfromString(data[i][0]);
			GregorianCalendar endd = MyUtility.getGCfromString(data[i][1]);
			int days = MyUtility.getGCDaysBetween(startd, endd);

			long resStart = localDay(startd); // days from 1970
			// The index is negative when the period begins before the window.
			int index = new Long(resStart - startDay).intValue(); // days from start

			// Fills days+1 cells. For a period starting 2 days into the window with days = 3,
			// cells 2..5 get STARTING, DEF, DEF, ENDING.
			for (int k = index; k <= (index + days); k++) {
				if ((0 <= k) && (k < getDisplayedDays())) {
					PricelistType pt;
					if (pricelistArray[k] != null) {
						pt = pricelistArray[k];
					} else {
						pt = new PricelistType();
					}

					// type: 0 empty, 1 first day, 2 inner day, 3 last day, 4 last and first day
					if ((k == index) & (pt.type == PricelistType.UNDEF)) {
						pt.type = PricelistType.STARTING;
					} else if ((k == index)) {
						pt.type = PricelistType.STARTING_ENDING;
					} else if ((k == (index + days)) & (pt.type == PricelistType.STARTING)) {
						pt.type = PricelistType.STARTING_ENDING;
					} else if ((k == (index + days))) {
						pt.type = PricelistType.ENDING;
					} else {
						pt.type = PricelistType.DEF;
					}
					
					pt.days = days;
					// True for every second row of the query result.
					pt.odd = ((i % 2) != 0);

					pricelistArray[k] = pt;
				}
			}
		}
	}

	private void refreshReservationArray() {
		
		// Reloaded first so that getReservation checks bookings against the current notification
		// list.
		MyUtility.updateNotificaRes();

		if (MyApplication.debug)
			System.out.println("refreshReservationArray .... ");

		boolean storico= roomFact.getStorico();
	
		// recupera le prenotazioni dal DAO
		if (reservationRoom!=null)
			reservationRoom.clear();
		else
			reservationRoom= new HashMap<Integer,ArrayList<Reservation>>();
		
		GregorianCalendar startDate = getStartDate();
		GregorianCalendar endDate = getEndDate();
		String startg = MyUtility.GetSqlDateFromGC(startDate);
		String endg = MyUtility.GetSqlDateFromGC(endDate);
	
		// Selects reservations that overlap the displayed window, newest start first; the storico flag switches to sto_reservation with the same columns.
		String query = "select idreservation, startd, endd, c.sname||' '||c.name, color, idrooms from state s, "
				+ "reservation r, customer c where r.idstate=s.idstate and c.idcustomer=r.idcustomer and startd<='" + endg + "' and endd>='" + startg + "' order by startd desc";
		// Same columns from sto_reservation when the factory is in storico mode.
		if (storico){
			query = "select idreservation, startd, endd, c.sname||' '||c.name, color, idrooms from state s, "
					+ "sto_reservation r, customer c where r.idstate=s.idstate and c.idcustomer=r.idcustomer and startd<='" + endg + "' and endd>='" + startg + "' order by startd desc";		
		}
		
		// A null result leaves the map empty, so rows get only the dragged reservation, if any.
		String[][] allotRes=MyUtility.ExecuteToVector(query);
		Integer idRoom;
		int allotCount=0;

		if (allotRes!=null){
			allotCount=allotRes.length;
		
			for (int p=0;p<allotCount;p++){
			   // Column 5 holds the room id used to group rows; a non-numeric value throws
			   // NumberFormatException.
			   idRoom= new Integer(allotRes[p][5]);

			   Reservation tmp=getReservation(allotRes[p]);
			   ArrayList<Reservation> list=reservationRoom.get(idRoom);
			   if (list==null){
				   list=new ArrayList<Reservation>();
				   reservationRoom.put(idRoom, list);
			   }
			   list.add(tmp);
			}
		}
	
		//Aggiungiamo la prenotazione se e' presente
		if (draggedRoom!=-1)
		{
			// draggedRoom is autoboxed, so it matches the Integer room-id keys filled above.
			ArrayList<Reservation> list=reservationRoom.get(draggedRoom);
			if (list==null){
				   list=new ArrayList<Reservation>();
				   reservationRoom.put(draggedRoom, list);
			}
			list.add(draggedReservation);
		}
		
		// Rebuilds rows 0..displayedRooms-1, the count derived by moveRoomIndex.
		for (int roomId = 0; roomId < displayedRooms; roomId++)
			refreshReservationArray(roomId);
	
		reservationRoom.clear();
		// Once the map is null, refreshRowSet and the book callback take the per-room query path.
		reservationRoom=null;
	}


	@Override
	public void refreshRowSet(int[] rooms){
		
		// Entries are row indexes, not room ids; negative entries are skipped.
		for (int r = 0; r < rooms.length; r++) {
			if (rooms[r] >= 0) {
				refreshReservationArray(rooms[r]);
			}
		}
		
	}

	/**
	 * roomId is a displayed row index; rIndex is the matching factory index.
	 */
	private void refreshReservationArray(int roomId) {
		int rIndex = roomId + roomStartIndex;
		// A fresh row means cells are merged only among the reservations placed in this call.
		reservationArray[roomId] = new ReservationType[displayedDays];

		long startDay = localDay(getStartDate()); // days from 1970
		ReservationType rt;
		ArrayList<Reservation> reservations = new ArrayList<Reservation>();
		
	if (reservationRoom==null){
		
		GregorianCalendar startDate = getStartDate();
		GregorianCalendar endDate = getEndDate();
		
		// Per-room path, used when no bulk map is present.
		Reservation reserv[] = roomFact.getRoom(rIndex).getReservations(startDate, endDate);
		
		
		Collections.addAll(reservations, reserv);
		
		//Aggiungiamo la prenotazione non positivizzata
		if (draggedRoom == roomFact.getRoom(rIndex).getId()){
			reservations.add(draggedReservation);
		}
	}
	else{

		int r_id = roomFact.getRoom(rIndex).getId();
		
		// Null when the room has no booking in the window; the null check below skips it.
		reservations = reservationRoom.get(r_id);
		

	}
	

	if (reservations != null) {
		// porta le date sui giorni

		Iterator<Reservation> iter = reservations.iterator();
		while (iter.hasNext()) {
			Reservation tmp = iter.next();
			long resStart = localDay(tmp.getStart()); // days from 1970
			int index = new Long(resStart - startDay).intValue(); // days from startDay
			int resDays = tmp.getDays();

			// A stay starting 3 days into the window with getDays 2 covers cells 3, 4 and 5:
			// STARTING, BOOKED, then ENDING with the label.
			for (int k = index; k <= (index + resDays); k++) {
				if ((0 <= k) && (k < getDisplayedDays())) { // days from startDay
					
					if (reservationArray[roomId][k] != null) {
						rt = reservationArray[roomId][k];
					} else {
						rt = new ReservationType();
					}

					// rt.type: 0 empty, 1 first day, 2 inner day, 3 last day, 4 last and first day
					// type: 1 start color, 3 end color
					int type;
					// Turnover trace: stay B starts on day 5, where stay A ends. Whichever is
					// placed second finds the cell already set and makes it STARTING_ENDING. B's
					// colour goes to resStartColor and A's to resEndColor.
					if ((k == index) & (rt.type == ReservationType.FREE)) {
						type = 1;
						rt.type = ReservationType.STARTING;
					} else if ((k == index)) {
						type = 1;
						rt.type = ReservationType.STARTING_ENDING;
					} else if ((k == (index + resDays)) & (rt.type == ReservationType.STARTING)) {
						type = 3;
						rt.type = ReservationType.STARTING_ENDING;
					} else if ((k == (index + resDays))) {
						type = 3;
						rt.type = ReservationType.ENDING;
					} else {
						type = 1;
						rt.type = ReservationType.BOOKED;
					}

					if (type == 1) {
						rt.resStartColor = tmp.getColor();
					} else {
						rt.resEndColor = tmp.getColor();
					}

					// Bulk rows are newest-first, so in a shared turnover cell the earlier stay is
					// written last, and its id and label remain.
					if (k == (index + resDays)) {
						rt.bookedBy = tmp.getShortDesc();
					} else {
						rt.bookedBy = "";
					}
					rt.reservationid = tmp.getId();
					rt.notificata = tmp.getNotificata();
					rt.dragged =tmp.isDragged();
					rt.bookingDays = tmp.getDays();

					reservationArray[roomId][k] = rt;
				}
			}
		}
	}

	// fill the remaining cells with empty entries
	for (int col = 0; col < reservationArray[roomId].length; col++) {
		// Gives every cell an object, so callers reading .type do not meet null after a rebuild.
		if (reservationArray[roomId][col] == null)
			reservationArray[roomId][col] = new ReservationType();
	}
	}





	@Override
	public boolean isFree(int row, int col) {
		// ENDING cells count as free, so a new booking may begin on another booking's last day.
		if (reservationArray[row][col] == null) {
			return true;
		} else if ((reservationArray[row][col].type == ReservationType.BOOKED)
				| (reservationArray[row][col].type == ReservationType.STARTING)
				| (reservationArray[row][col].type == ReservationType.STARTING_ENDING)) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public boolean isBooked(int row, int col) {
		if (reservationArray[row][col] == null) {
			return false;
		}
		if (reservationArray[row][col].type == ReservationType.FREE) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int  getBookingInfo(int row, int col){
		int info=0;
		// Returns 0 for any cell whose type is none of the four booked types.
		if (reservationArray[row][col].type==ReservationType.BOOKED) {
			info=reservationArray[row][col].reservationid;
		} else if (reservationArray[row][col].type==ReservationType.STARTING){
			info=reservationArray[row][col].reservationid;
		} else if (reservationArray[row][col].type==ReservationType.STARTING_ENDING){
			info=reservationArray[row][col].reservationid;
		} else if (reservationArray[row][col].type==ReservationType.ENDING){
			info=reservationArray[row][col].reservationid;
		} 
		return info;
	}

	@Override
	public void book(final int tmpRoomId,Reservation reservation, final JComponent component, Point position) {
		
		// Rebuilds only this row; with the bulk map nulled, it queries the room directly.
		ActionListener act = new ActionListener() {

			@Override
			public void actionPerformed (ActionEvent e) {
				refreshReservationArray(tmpRoomId);	
				component.repaint();
			}
		};
		
		
		getRoom(tmpRoomId).book(act, component, position,reservation.getStart(), reservation.getEnd());
	}
	
	@Override
	public void showReservation(final int tmpRoomId, GregorianCalendar date, final JComponent component, Point position){
		
		ActionListener act = new ActionListener() {

			@Override
			public void actionPerformed (ActionEvent e) {
				// Rebuilds every displayed row, not just the one clicked.
				refreshReservationArray();
				component.repaint();
			}
		};
		
		getRoom(tmpRoomId).showReservation(act, component, position,date);
	}
	
	@Override
	public Point getMaximalX(Point start, Point end) {
		int x;
		// start.y is the grid row; x values are day columns.
		int roomid = start.y;
		int maxX = Math.min(end.x, getDisplayedDays() - 1);
		// Stops at the first cell of type 1 or 4, another booking's first day. If none is found
		// the result is end.x, at most the last displayed day.
		for (x = start.x; x <= maxX; x++) {
			// The start cell is tested too, so a start on another booking's first day returns
			// start.x.
			if (reservationArray[roomid][x].type == ReservationType.STARTING || reservationArray[roomid][x].type == ReservationType.STARTING_ENDING) {
				maxX = x;
				break;
			}
		}
		return new Point(maxX, start.y);
	}

	@Override
	public String getDate(int col) {
		GregorianCalendar date = (GregorianCalendar) startDate.clone();
		date.add(Calendar.DAY_OF_MONTH, col);
		String day = String.format("%02d", date.get(Calendar.DAY_OF_MONTH));
        // Calendar months are 0-based, so month index 2 prints as 03.
        String month =String.format("%02d", date.get(Calendar.MONTH)+1);
        String year = Integer.toString(date.get(Calendar.YEAR));
        // Output is year/month/day with zero-padded month and day.
        return String.format("%s/%s/%s", year,month,day);
	}

	@Override
	public boolean getStorico() {
		return roomFact.getStorico();
	}

	public int getRoomStartIndex() {
		return roomStartIndex;
	}

	public void setRoomStartIndex(int roomStartIndex) {
		// Unlike moveRoomIndex, it neither clamps nor rebuilds the grid.
		this.roomStartIndex = roomStartIndex;
	}

	@Override
	public Reservation getDraggedReservation() {
		return draggedReservation;
	}

	@Override
	public void setDraggedReservation(Reservation draggedReservation) {
		// Read together with draggedRoom and added to the grid at the next rebuild.
		this.draggedReservation = draggedReservation;
	}

	@Override
	public int getDraggedRoom() {
		return draggedRoom;
	}

	@Override
	public void setDraggedRoom(int draggedRoom) {
		// Takes a room id; -1 stops adding the dragged reservation on later rebuilds.
		this.draggedRoom = draggedRoom;
	}
	
}
