/*
 * Loads every room on floors startFloor through endFloor, inclusive, with one query, and wraps
 * each as a Room built with the same date range and storico flag. Rooms are stored in ascending
 * room-number order. getRoom takes a position in that array, and getRoomNumbers maps each position
 * to its room id.
 */
package valrera;

import booking.RoomFactoryInt;
import booking.RoomInt;

import java.util.GregorianCalendar;

public class RoomFactory implements RoomFactoryInt {

	Room[] rooms;
    boolean storico = false;
    GregorianCalendar startDate = null;
    
    public RoomFactory(int startFloor, int endFloor, GregorianCalendar from, GregorianCalendar to, boolean setstorico) {
		int roomCount = 0;
    	storico = setstorico;
    	startDate = from;
		// Columns 0 to 4 (number, room description, availability, type description, bed count)
		// feed the Room constructor in that order.
		String[][] roomRes = MyUtility.ExecuteToVector("select no, r.description, available, t.description, bednr from rooms r, roomtype t where roomtype_id=id and floor between " + startFloor + " and "+endFloor+ " order by no asc");
		roomCount = roomRes.length;
			
		rooms = new Room[roomCount];
		for (int i = 0; i < roomCount; i++) {
			rooms[i] = new Room(Integer.parseInt(roomRes[i][0]), roomRes[i][1], roomRes[i][2], roomRes[i][3], roomRes[i][4], from, to, storico);
		}
		roomRes = null;
	}
    
    public RoomInt getRoom(int roomNo){
    	// roomNo is an array position from 0 to getRoomCount()-1, not a room number; any other
    	// value throws ArrayIndexOutOfBoundsException.
    	return rooms[roomNo];
    }
    
    public int[] getRoomNumbers(){
    	int[] list = new int[rooms.length];
    	for (int i = 0; i < rooms.length; i++){
    		list[i] = rooms[i].getId();
    	}
    	return list;
    }

	public int getRoomCount() {
		return rooms.length;
	}

	public boolean getStorico(){
		return storico;
	}

    public GregorianCalendar getStartDate(){
    	return startDate;
    }
}
