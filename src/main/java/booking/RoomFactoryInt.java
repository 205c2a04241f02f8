package booking;

import java.util.GregorianCalendar;

/**
 * 
 * Provides the rooms shown in the booking panel
 * 
 */
public interface RoomFactoryInt {

	/**
	 * Give an array of numbers of rooms.
	 * 
	 * @return int[]
	 */
	int[] getRoomNumbers();
	
	/**
	 * Give an singled instance by Room Index Number
	 * 
	 * @param index  the index number of Room
	 * 
	 * @return RoomInt
	 */
	RoomInt getRoom(int index);
	
	/**
	 * Give the number of rooms
	 * @return int
	 */
	int getRoomCount();
	
	/**
	 * Give the state if used historical or current data
	 * @return boolean
	 */
	boolean getStorico();

	/**
	 * Returns starting date defined
	 * @return GregorianCalendar
	 */
	GregorianCalendar getStartDate();		
}
