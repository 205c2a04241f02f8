package booking;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

 /**
  * One room row of the booking grid. GregorianCalendar is mutable, so an implementation that keeps
  * a passed date shares that object with the caller, and later changes on either side are visible
  * to both.
  */
 public interface RoomInt {
	    
   /**
	  * 	Provides a list with the reservation of this Room
	  * 
	  * @param start  First date
	  * @param end    Last date 
	  * 
	  * @return Reservation[]
	  */
	 Reservation[] getReservations(GregorianCalendar start, GregorianCalendar end);
	 
	 /**
	  * 	Provides the resetvation of this Room in the date
	  * 
	  * @param date  Date for check
	  * 
	  * @return Reservation
	  */
	 Reservation getReservation(GregorianCalendar date);
	    
	 /**
	  * 	Provides a the Name for this Room
	  *  
	  * @return String
	  */
	String getName();
	    
	 /**
	  * 	Provides a the ID for this Room
	  * 
	  * @return int
	  */
	int getId();
	    
	 /**
	  * 	Provides a the Type Description for this Room
	  * 
	  * @return String
	  * 
	  */
	String getTypeDesc();

	/**
	  * 	Show the reservation Window
	  * 
	 * @param actList ActionListener of Form
	 * @param parent BookingPanel
	 * @param clickPoint mouse point for screen position
	 * @param selectedDate Date for reservation
	 */
	void showReservation(ActionListener actList, JComponent parent,
			Point clickPoint, GregorianCalendar selectedDate);
	
	 /**
	  * 	Reserve this Room for the dates
	  * 
	  * @param actList ActionListener of Form
	 * @param parent BookingPanel
	 * @param clickPoint mouse point for screen position
	 * @param selectedDate1 First Date for reservation
	 * @param selectedDate2 Last Date for reservation
	 */
	void book(ActionListener actList, JComponent parent,
			Point clickPoint, GregorianCalendar selectedDate1,
			GregorianCalendar selectedDate2);
}
