package booking;

import java.awt.Point;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

/**
 * Questo model tiene conto del numero di giorni visualizzati, degli stanza visibili e della pagina visibile. 
 */
public interface BookingModelInt {
		
	public GregorianCalendar getStartDate();
	public GregorianCalendar getEndDate();
	public int getDisplayedDays();
	
	public void changeDisplayedDays(int days);

	public void moveStartDay(int days);
		
	public int [] getDisplayedRooms();
	public RoomInt getRoom(int position);
			
	/**
	 * -1 si muove a sinistra
	 * +1 si muove a destra
	 * @param direction
	 * @return true se è stato possibile muoversi
	 */
	public boolean moveRoomIndex(int direction);
	
	
	public int getIndexOfFirstSaturday(int firstDayIndex);
	
	public ReservationType [][] getReservationArray();
	public int getDisplayedRoomCount();
	public PricelistType [] getPricelistArray();
	
	/**
	 * isFree and isBooked are separate queries. The interface does not make one the negation of
	 * the other.
	 */
	public boolean isFree(int roomIndex,int dateIndex);

	public boolean isBooked(int roomIndex,int dateIndex);
	
	public int getBookingInfo(int roomIndex,int dateIndex);
	
	public void book(int roomIndex,Reservation b,JComponent container,Point mousePoint);
	
	public Point getMaximalX(Point modifiedPoint,Point mousePoint);

	public void showReservation(int roomIndex, GregorianCalendar gc, JComponent container,Point localPoint);

	public boolean getStorico();

	public Reservation getDraggedReservation();
	public void setDraggedReservation(Reservation r);
	public int getDraggedRoom();
	public void setDraggedRoom(int draggedRoom);
	public void refreshRowSet(int[]selectedRooms);
	public void changeDisplayedRooms(int delta);
	
	/**
	 * This method is declared without a modifier, but like every interface method it is implicitly
	 * public and abstract.
	 */
	String getDate(int i);

}
