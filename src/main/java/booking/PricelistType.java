/*
 * Price-list cell state: one of five type constants, an odd flag and a day count.
 */
package booking;

public class PricelistType {
		
	public static final int UNDEF = 0;
	public static final int STARTING = 1;
	public static final int DEF = 2;
	public static final int ENDING = 3;
	public static final int STARTING_ENDING = 4;
	
	public int type = UNDEF;
	boolean odd = true;
	public int days = 0;
	
}
