/*
 * State of one grid cell: a type from five constants, FREE by default, who booked it, start and
 * end colours, reservation id, length and flags.
 */
package booking;

import java.awt.Color;

class ReservationType {

	public static final int FREE = 0;
	public static final int STARTING = 1;
	public static final int BOOKED = 2; //Reallyoccupied
	public static final int ENDING = 3;
	public static final int STARTING_ENDING = 4;
	
	public int type = FREE;
	public String bookedBy = "";
	public Color resStartColor;
	public Color resEndColor;
	public int reservationid = 0;
	public int bookingDays = 0;
	public boolean notificata = false;
	public boolean dragged = false;
	
}
