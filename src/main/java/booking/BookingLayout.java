/*
 * Holds the colors, default font, font heights, cell sizes and scroll steps for a booking table as
 * a serializable bean. getDefault builds a new instance with built-in values, saveToFile writes
 * every setting to a Java properties file, and loadFromFile parses that file back into a fresh
 * instance. Both file methods must agree on key names and formats: each color is "red,green,blue",
 * the font is "family,style,size" and each int is plain decimal. Alpha is never written, so loaded
 * colors are always opaque.
 */
package booking;

import valrera.MyApplication;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JPanel;

public class BookingLayout implements Serializable {
	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * previously serialized layouts unreadable.
	 */
	public static final long serialVersionUID = 1L;
	private int roomWidth, rowHeight, maxRoomHeight;
	/**
	 * A plain new BookingLayout leaves all fifteen colors null; getDefault and loadFromFile each
	 * set every one of them, and saveToFile dereferences every one, so an instance must be filled
	 * by one of those paths or by all setters before saving.
	 */
	private Color cYearOdd, cYearEven, cMonthOdd, cMonthEven, cDay, cOdd,
		cEven, cReservation, cSunday, cSaturday, cDefault, cFont, cBorder,
		cMarker, cScroller;
	/**
	 * Kept separately from the int font heights below; nothing in this class ties the font's own
	 * size to defaultFontHeight, so the two can drift apart after setters are used.
	 */
	private Font fDefault;
	private int minFontHeight,defaultFontHeight,infoFontHeight;
	/**
	 * These are stored and persisted as given; this class never checks them for range or sign.
	 */
	private int scrollFactorDate, scrollFactorRoom;
	
	/**
	 * Returns a new instance on each call, so a caller may change it without affecting later
	 * defaults; every field of the class is assigned here.
	 */
	public static BookingLayout getDefault() {
		BookingLayout layout = new BookingLayout();
		layout.setCDay(Color.WHITE);
		layout.setCDefault(Color.BLACK);
		layout.setCEven(Color.WHITE);
		layout.setCMarker(new Color(156,177,245));
		layout.setCMonthEven(new Color(189,255,171));
		layout.setCMonthOdd(new Color(223,255,215));
		layout.setCOdd(new Color(220,220,220));
		layout.setCReservation(new Color(49,120,54));
		layout.setCSaturday(new Color(255, 244, 218));
		layout.setCSunday(new Color(255,221,139));
		layout.setCYearEven(new Color(193,253,255));
		layout.setCYearOdd(new Color(215,254,255));
		layout.setCScroller(new Color(0, 0, 0));
		layout.setcFont(new Color(44,44,44));
		layout.setcBorder(new Color(44,44,44));
		
		// Point size 12 matches the defaultFontHeight set on the next line, but the two values are
		// written and read back independently.
		layout.setFDefault(new Font("SansSerif", Font.PLAIN, 12));
		layout.setDefaultFontHeight(12);
		layout.setInfoFontHeight(12);
		
		layout.setMaxRoomHeight(30);
		layout.setMinFontHeight(6);
		layout.setRoomWidth(150);
		layout.setRowHeight(30);
		layout.setScrollFactorDate(7);
		// Zero is stored like any other value and saved as "0" by saveToFile.
		layout.setScrollFactorRoom(0);
		return layout;
	}
	
	/**
	 * @return the cDay
	 */
	public Color getCDay() {
		return cDay;
	}
	/**
	 * @param day the cDay to set
	 */
	public void setCDay(Color day) {
		cDay = day;
	}
	/**
	 * @return the cDefault
	 */
	public Color getCDefault() {
		return cDefault;
	}
	/**
	 * @param defaultColor the cDefault to set
	 */
	public void setCDefault(Color defaultColor) {
		cDefault = defaultColor;
	}
	/**
	 * @return the cEven
	 */
	public Color getCEven() {
		return cEven;
	}
	/**
	 * @param even the cEven to set
	 */
	public void setCEven(Color even) {
		cEven = even;
	}
	/**
	 * @return the cMarker
	 */
	public Color getCMarker() {
		return cMarker;
	}
	/**
	 * @param marker the cMarker to set
	 */
	public void setCMarker(Color marker) {
		cMarker = marker;
	}
	/**
	 * @return the cMonthEven
	 */
	public Color getCMonthEven() {
		return cMonthEven;
	}
	/**
	 * @param monthEven the cMonthEven to set
	 */
	public void setCMonthEven(Color monthEven) {
		cMonthEven = monthEven;
	}
	/**
	 * @return the cMonthOdd
	 */
	public Color getCMonthOdd() {
		return cMonthOdd;
	}
	/**
	 * @param monthOdd the cMonthOdd to set
	 */
	public void setCMonthOdd(Color monthOdd) {
		cMonthOdd = monthOdd;
	}
	/**
	 * @return the cOdd
	 */
	public Color getCOdd() {
		return cOdd;
	}
	/**
	 * @param odd the cOdd to set
	 */
	public void setCOdd(Color odd) {
		cOdd = odd;
	}
	/**
	 * @return the cReservation
	 */
	public Color getCReservation() {
		return cReservation;
	}
	/**
	 * @param reservation the cReservation to set
	 */
	public void setCReservation(Color reservation) {
		cReservation = reservation;
	}
	/**
	 * @return the cSaturday
	 */
	public Color getCSaturday() {
		return cSaturday;
	}
	/**
	 * @param saturday the cSaturday to set
	 */
	public void setCSaturday(Color saturday) {
		cSaturday = saturday;
	}
	/**
	 * @return the cSunday
	 */
	public Color getCSunday() {
		return cSunday;
	}
	/**
	 * @param sunday the cSunday to set
	 */
	public void setCSunday(Color sunday) {
		cSunday = sunday;
	}
	/**
	 * @return the cYearEven
	 */
	public Color getCYearEven() {
		return cYearEven;
	}
	/**
	 * @param yearEven the cYearEven to set
	 */
	public void setCYearEven(Color yearEven) {
		cYearEven = yearEven;
	}
	/**
	 * @return the cYearOdd
	 */
	public Color getCYearOdd() {
		return cYearOdd;
	}
	/**
	 * @param yearOdd the cYearOdd to set
	 */
	public void setCYearOdd(Color yearOdd) {
		cYearOdd = yearOdd;
	}
	/**
	 * @return the defaultFontHeight
	 */
	public int getDefaultFontHeight() {
		return defaultFontHeight;
	}
	/**
	 * @param defaultFontHeight the defaultFontHeight to set
	 */
	public void setDefaultFontHeight(int defaultFontHeight) {
		this.defaultFontHeight = defaultFontHeight;
	}
	/**
	 * @return the fDefault
	 */
	public Font getFDefault() {
		return fDefault;
	}
	/**
	 * @param defaultFont the fDefault to set
	 */
	public void setFDefault(Font defaultFont) {
		fDefault = defaultFont;
	}
	/**
	 * @return the maxRoomHeight
	 */
	public int getMaxRoomHeight() {
		return maxRoomHeight;
	}
	/**
	 * @param maxRoomHeight the maxRoomHeight to set
	 */
	public void setMaxRoomHeight(int maxRoomHeight) {
		this.maxRoomHeight = maxRoomHeight;
	}
	/**
	 * @return the minFontHeight
	 */
	public int getMinFontHeight() {
		return minFontHeight;
	}
	/**
	 * @param minFontHeight the minFontHeight to set
	 */
	public void setMinFontHeight(int minFontHeight) {
		this.minFontHeight = minFontHeight;
	}
	/**
	 * @return the roomWidth
	 */
	public int getRoomWidth() {
		return roomWidth;
	}
	/**
	 * @param roomWidth the roomWidth to set
	 */
	public void setRoomWidth(int roomWidth) {
		this.roomWidth = roomWidth;
	}
	/**
	 * @return the rowHeight
	 */
	public int getRowHeight() {
		return rowHeight;
	}
	/**
	 * @param rowHeight the rowHeight to set
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	/**
	 * @return the scrollFactorDate
	 */
	public int getScrollFactorDate() {
		return scrollFactorDate;
	}
	/**
	 * @param scrollFactorDate the scrollFactorDate to set
	 */
	public void setScrollFactorDate(int scrollFactorDate) {
		this.scrollFactorDate = scrollFactorDate;
	}
	/**
	 * @return the scrollFactorRoom
	 */
	public int getScrollFactorRoom() {
		return scrollFactorRoom;
	}
	/**
	 * @param scrollFactorRoom the scrollFactorRoom to set
	 */
	public void setScrollFactorRoom(int scrollFactorRoom) {
		this.scrollFactorRoom = scrollFactorRoom;
	}
	
	public JPanel getConfigurePanel() {
		//TODO implement
		return null;
	}

	/**
	 * Copies every setting into a Properties object and then writes it to the file, replacing any
	 * existing content. Each color getter and the font getter must return non-null, or a
	 * NullPointerException is thrown before the file is opened. For example, the default marker
	 * color is written as ColorMarker=156,177,245.
	 */
	public void saveToFile(File out) throws IOException {
		
		Properties prop = new Properties();
		
		// Color channels are taken with getRed, getGreen and getBlue, each 0 to 255, and joined
		// with commas and no spaces, which is the form loadFromFile splits on.
		prop.setProperty("ColorBorder",
				this.getcBorder().getRed()+","+
				this.getcBorder().getGreen()+","+
				this.getcBorder().getBlue());
		
		prop.setProperty("ColorDay",
				this.getCDay().getRed()+","+
				this.getCDay().getGreen()+","+
				this.getCDay().getBlue());
		
		prop.setProperty("ColorDefault",
				this.getCDefault().getRed()+","+
				this.getCDefault().getGreen()+","+
				this.getCDefault().getBlue());
		
		prop.setProperty("ColorEven",
				this.getCEven().getRed()+","+
				this.getCEven().getGreen()+","+
				this.getCEven().getBlue());
		
		prop.setProperty("ColorFont",
				this.getcFont().getRed()+","+
				this.getcFont().getGreen()+","+
				this.getcFont().getBlue());
		
		prop.setProperty("ColorMarker",
				this.getCMarker().getRed()+","+
				this.getCMarker().getGreen()+","+
				this.getCMarker().getBlue());
		
		prop.setProperty("ColorMonthEven",
				this.getCMonthEven().getRed()+","+
				this.getCMonthEven().getGreen()+","+
				this.getCMonthEven().getBlue());
		
		prop.setProperty("ColorMonthOdd",
				this.getCMonthOdd().getRed()+","+
				this.getCMonthOdd().getGreen()+","+
				this.getCMonthOdd().getBlue());

		prop.setProperty("ColorOdd",
				this.getCOdd().getRed()+","+
				this.getCOdd().getGreen()+","+
				this.getCOdd().getBlue());

		prop.setProperty("ColorReservation",
				this.getCReservation().getRed()+","+
				this.getCReservation().getGreen()+","+
				this.getCReservation().getBlue());

		prop.setProperty("ColorSaturday",
				this.getCSaturday().getRed()+","+
				this.getCSaturday().getGreen()+","+
				this.getCSaturday().getBlue());

		prop.setProperty("ColorSunday",
				this.getCSunday().getRed()+","+
				this.getCSunday().getGreen()+","+
				this.getCSunday().getBlue());

		prop.setProperty("ColorYearEven",
				this.getCYearEven().getRed()+","+
				this.getCYearEven().getGreen()+","+
				this.getCYearEven().getBlue());

		prop.setProperty("ColorYearOdd",
				this.getCYearOdd().getRed()+","+
				this.getCYearOdd().getGreen()+","+
				this.getCYearOdd().getBlue());

		prop.setProperty("ColorScroller",
				this.getCScroller().getRed()+","+
				this.getCScroller().getGreen()+","+
				this.getCScroller().getBlue());
		
		// The style part is the Font style int, so the default font is written with style 0
		// (Font.PLAIN) and size 12; getSize yields whole points, so a fractional size is not kept.
		prop.setProperty("DefaultFont", 
				this.getFDefault().getFamily()+","+
				this.getFDefault().getStyle()+","+
				this.fDefault.getSize());
		
		// String.valueOf writes plain decimal text that Integer.parseInt in loadFromFile reads
		// back unchanged.
		prop.setProperty("DefaultFontHeight", String.valueOf(this.getDefaultFontHeight()));

		prop.setProperty("InfoFontHeight", String.valueOf(this.getInfoFontHeight()));
		
		prop.setProperty("MinFontHeight", String.valueOf(this.getMinFontHeight()));

		prop.setProperty("MaxRoomHeight", String.valueOf(this.getMaxRoomHeight()));

		prop.setProperty("RoomWidth", String.valueOf(this.getRoomWidth()));

		prop.setProperty("RowHeight", String.valueOf(this.getRowHeight()));

		prop.setProperty("ScrollFactorDate", String.valueOf(this.getScrollFactorDate()));

		prop.setProperty("ScrollFactorRoom", String.valueOf(this.getScrollFactorRoom()));
		
		// The stream is opened only after all properties are built, so a NullPointerException
		// above leaves the target file untouched.
		FileOutputStream os = new FileOutputStream(out);
		try {
			// The second argument is written only as a '#' header comment, which Properties.load
			// ignores; the data always goes to the file passed in, whatever path the header names.
			prop.store(os,MyApplication.iniPath+"BookingTableLayout.ini");
		} finally {
			// Closing in finally releases the file handle even when store throws.
			os.close();
		}
	}

	/**
	 * Builds a new layout from a file written in saveToFile's format. Every key must be present: a
	 * missing one makes getProperty return null and the following split throws
	 * NullPointerException. A part that is not an integer throws NumberFormatException, fewer than
	 * three color parts throw ArrayIndexOutOfBoundsException, and a channel outside 0 to 255 makes
	 * the Color constructor throw IllegalArgumentException. Extra keys in the file are ignored.
	 */
	public static BookingLayout loadFromFile(File in) throws IOException {
		Properties prop = new Properties();
		FileInputStream is = new FileInputStream(in);
		try {
			// The whole file is read and the stream closed before any parsing, so a parse failure
			// below cannot leave the file open.
			prop.load(is);
		} finally {
			is.close();
		}
		
		BookingLayout layout = new BookingLayout();
		
		// split does not trim, and parseInt rejects spaces, so "156,177,245" parses to
		// Color(156,177,245) but "156, 177, 245" throws NumberFormatException.
		String[] color = prop.getProperty("ColorBorder").split(",");
        layout.setcBorder(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));
		
		color = prop.getProperty("ColorDay").split(",");
		layout.setCDay(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));
		
		color = prop.getProperty("ColorDefault").split(",");
		layout.setCDefault(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));
		
		color = prop.getProperty("ColorEven").split(",");
		layout.setCEven(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));
		
		color = prop.getProperty("ColorFont").split(",");
        layout.setcFont(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorMarker").split(",");
        layout.setCMarker(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorMonthEven").split(",");
        layout.setCMonthEven(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorMonthOdd").split(",");
        layout.setCMonthOdd(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorOdd").split(",");
        layout.setCOdd(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorReservation").split(",");
        layout.setCReservation(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorSaturday").split(",");
        layout.setCSaturday(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorSunday").split(",");
        layout.setCSunday(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorYearEven").split(",");
        layout.setCYearEven(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		color = prop.getProperty("ColorYearOdd").split(",");
        layout.setCYearOdd(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));

		// The scroller color is read last among the colors, but key order does not matter because
		// each value is looked up by name.
		color = prop.getProperty("ColorScroller").split(",");
        layout.setCScroller(new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2])));
        
        // Index 0 is the family name, index 1 the style int and index 2 the point size, the same
        // order saveToFile writes; a saved "SansSerif,0,12" becomes new Font("SansSerif",
        // Font.PLAIN, 12).
        String[] font = prop.getProperty("DefaultFont").split(",");
        layout.setFDefault(new Font(font[0], Integer.parseInt(font[1]), Integer.parseInt(font[2])));
        // Font heights are parsed independently of the font size above, so a file may give them
        // different values.
        layout.setDefaultFontHeight(Integer.parseInt(prop.getProperty("DefaultFontHeight")));
        layout.setInfoFontHeight(Integer.parseInt(prop.getProperty("InfoFontHeight")));
        layout.setMaxRoomHeight(Integer.parseInt(prop.getProperty("MaxRoomHeight")));
        layout.setMinFontHeight(Integer.parseInt(prop.getProperty("MinFontHeight")));
        layout.setRoomWidth(Integer.parseInt(prop.getProperty("RoomWidth")));
        layout.setRowHeight(Integer.parseInt(prop.getProperty("RowHeight")));
        layout.setScrollFactorDate(Integer.parseInt(prop.getProperty("ScrollFactorDate")));
        layout.setScrollFactorRoom(Integer.parseInt(prop.getProperty("ScrollFactorRoom")));
        
		// Only a fully parsed layout is returned; any exception above leaves the caller with
		// nothing partially filled.
		return layout;
	}

	/**
	 * @return the cScroller
	 */
	public Color getCScroller() {
		return cScroller;
	}

	/**
	 * @param scroller the cScroller to set
	 */
	public void setCScroller(Color scroller) {
		cScroller = scroller;
	}

	/**
	 * @return the cFont
	 */
	public Color getcFont() {
		return cFont;
	}

	/**
	 * @param cFont the cFont to set
	 */
	public void setcFont(Color cFont) {
		this.cFont = cFont;
	}
	/**
	 * @return the cBorder
	 */
	public Color getcBorder() {
		return cBorder;
	}

	/**
	 * @param cBorder the cBorder to set
	 */
	public void setcBorder(Color cBorder) {
		this.cBorder = cBorder;
	}

	/**
	 * @return the infoFontHeight
	 */
	public int getInfoFontHeight() {
		return infoFontHeight;
	}

	/**
	 * @param infoFontHeight the infoFontHeight to set
	 */
	public void setInfoFontHeight(int infoFontHeight) {
		this.infoFontHeight = infoFontHeight;
	}
}
