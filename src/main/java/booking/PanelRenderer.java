/*
 * Draws a booking grid of rooms against days on a Swing Graphics2D and turns mouse gestures on it
 * into model and database changes. The grid has a left room column with scroll buttons, four
 * header rows to its right (years, months, day numbers, price-list marks) and a table of displayed
 * rooms by displayed days. draw takes a PanelChanges record and repaints only the header, the room
 * column or a block of table cells; most gesture methods change the model, fill such a record and
 * call draw. getArea sorts pixels into areas and getTableUnits turns them into (day column, room
 * row) cells, both from the layout's room width and row height. Gestures keep state across calls
 * in fields, so a start method has to run first: startPoint or startDatePoint before scrolling,
 * pendingReservation before releaseMarking, startDrag before the drag methods. Tooltips read
 * reservations and prices from SQLite through MySqlite and paint them in shadowed boxes.
 */
package booking;

import valrera.MySqlite;
import valrera.MyUtility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Gesture state lives in instance fields between calls, so the start, move and release calls of
 * one gesture must go to the same instance. The static area codes are shared by getArea and every
 * method that tests a pixel.
 */
class PanelRenderer {
	
	// Aree del booking panel
	public static final int HEADER_AREA = 0;
	/**
	 * HEADER_AREA is the room column above the table, where drawRooms paints the scroll buttons.
	 * CALENDAR_AREA is the header rows to the right of it. ROOM_AREA is the room labels below the
	 * header.
	 */
	public static final int ROOM_AREA = 1;
	public static final int TABLE_AREA = 2;
	public static final int SCROLL_LEFT = 3;
	public static final int SCROLL_RIGHT = 4;
	public static final int CALENDAR_AREA = 5;
	public static final int OUT_OF_BOUNDS = -1;
	
	// Numero di righe di header da non considerare nella visualizzazione di prenotazioni
	private final int HEADER_ROWS = 4;
	
	/**
	 * Set by startMarking when a free cell is pressed and set to null when the pressed cell is not
	 * free. releaseMarking reads it with no null check, so it relies on a preceding startMarking
	 * that returned true.
	 */
	private Reservation pendingReservation;
	
	/**
	 * Anchor shared by room scrolling (startScrollingRooms, startWheelScrollingRooms) and
	 * header-button date scrolling (startScrollingDate), so whichever start call ran last wins.
	 * scrollRooms and scrollDate replace it as they consume movement, and wheelScrollRooms shifts
	 * its y.
	 */
	private Point startPoint; //usato per lo scrolling con drag
	/**
	 * Set only by startWheelScrollingDate. wheelScrollDate reads its y to choose the year, month
	 * or week step.
	 */
	private Point startDatePoint; //usato per lo scrolling date drag
	
	/**
	 * Reloaded from model.getReservationArray() at the start of each drawBookingTable call, then
	 * indexed as [displayed room row][displayed day column].
	 */
	ReservationType[][] rt = null; //prendo l'array dal model
	
	/**
	 * Stripe phase added to the row index in drawBookingTable and drawRooms, so a room keeps its
	 * stripe colour while the list scrolls. Java's % can make it -1 after scrolling back; only ==
	 * 0 is tested, so -1 acts like 1. For example, odd -1 at row 0 gives -1, the odd colour.
	 */
	private int odd = 0; //per le righe pari o dispari
	
	/**
	 * Cell (day column, room row) pressed when a drag began. updateDraggedRoom and dragReservation
	 * measure the day shift from its x.
	 */
	private Point startDrag; // primo punto su cui viene premuto il mouse per drag and drop, posizione nella tabella
	/**
	 * Previous value of currentDrag, so redrawDraggedRows can repaint both the row the drag left
	 * and the row it entered.
	 */
	private Point lastDrag; // ultima posizione trascinata nella tabella
	private Point currentDrag; // attuale posizione trascinata nella tabella
	private Rectangle2D.Double Rectangle2D;
		
	/**
	 * Dispatches on the change record: the header when headerChanged is set, table cells for
	 * columns colStart up to but not including colEnd and rows rowStart through rowEnd, and the
	 * room column when roomsChanged is set.
	 */
	public void draw(BookingModelInt model,Graphics2D g,Rectangle bounds, PanelChanges changes, BookingLayout layout){
	
		if(changes.headerChanged) this.drawHeader(model,g,bounds, layout);
		// colStart works as the table switch: a negative value leaves the grid untouched even if
		// the row range is set.
		if(changes.colStart > -1) this.drawBookingTable(model,g,bounds,layout,changes);
		if(changes.roomsChanged)this.drawRooms(model, g, bounds, layout);
	}
	
	/*
	 * Restituisce l'area di appartenenza del punto nella tabella
	 */
	public int getArea(Point position,BookingModelInt model,BookingLayout l)
	{
		// Siamo nel rettangolo per i movimenti o l'header della data
		if (position.x < l.getRoomWidth() && position.y < HEADER_ROWS * l.getRowHeight())  return HEADER_AREA;
		// Siamo nella tabelline delle stanze
		if (position.x < l.getRoomWidth() && position.y > HEADER_ROWS*l.getRowHeight())    return ROOM_AREA;
		// Siamo nell'area della tabella
		if (position.x >= l.getRoomWidth() && position.y >= HEADER_ROWS*l.getRowHeight() && 
			(position.y < HEADER_ROWS*l.getRowHeight()+l.getRowHeight()*model.getDisplayedRoomCount()))
		  return TABLE_AREA;
		// Reached only for x at or right of the room width, so the header rows there count as
		// calendar. Two cases fall to OUT_OF_BOUNDS: x left of the room width with y exactly on
		// the table's top edge, and any point below the last displayed room. Example: row height
		// 20 and 10 rooms give a table over y 80..279, so y 280 is out of bounds.
		if (position.y < HEADER_ROWS*l.getRowHeight()) return CALENDAR_AREA;
		else return OUT_OF_BOUNDS;
	}
	
	/*
	 * Inizia l'inserimento di una prenotazione
	 */
	public boolean startMarking(Rectangle bounds, BookingModelInt model,BookingLayout layout, Point start){
		
		// Controlla se si sta cliccando nella tabella
		if(getArea(start,model,layout) == TABLE_AREA)
		{
			// The calendar is moved forward to the pressed column's date. For example, a start of
			// 1 March and column 3 give 4 March.
			GregorianCalendar day=model.getStartDate();
			// st.x is the day column counted from the first displayed day, and st.y is the
			// displayed room row.
			Point st = getTableUnits(bounds, model,layout,start);
			day.add(GregorianCalendar.DATE, st.x);
			// The floor in getXUnit can leave a strip of table pixels to the right of the last
			// day, which maps to a column index of getDisplayedDays() or more. Such presses are
			// rejected before the model is asked whether the cell is free.
			if(st.x < model.getDisplayedDays() && model.isFree(st.y,st.x))
			{
				// The same calendar object is passed as start and end. releaseMarking later sets
				// the real end date from the release point.
				pendingReservation=new Reservation(st.y,day,day,null,null, false);
				return true;
			}
			else{
				pendingReservation=null;
				return false;
			}			
		}
		else return false;
	}
	
	/*
	 * Inserimento di una prenotazione
	 */
	public boolean drawMarkingBar(Point start, Point end,Point oldEnd, BookingModelInt model, BookingLayout layout, Graphics2D g, Rectangle bounds){
		
		// The method returns true only when the bar reached the last displayed column and the view
		// was shifted one day right. It then also moves start.x in the caller's Point.
		boolean ret=false;
		int offset = layout.getRoomWidth();
		int xUnit= getXUnit(bounds,model,layout);
		int rowHeight = layout.getRowHeight();
		// Converte i pixel in giorni
		Point startU = getTableUnits(bounds, model, layout, start);
		// The end is clamped to the room column's edge and kept on the start row, so dragging left
		// of the grid or over another room still measures along the starting room. getMaximalX
		// then limits it against existing bookings.
		Point endU = getTableUnits(bounds, model, layout, new Point(Math.max(end.x, offset),start.y));
		//see if there is any possible maximum due to already alloted rooms
		endU=model.getMaximalX(startU,endU);
		
		// Auto-scroll: when the bar ends on the last visible column, the start day advances by one
		// and the whole view repaints. start.x is then pulled back one column, but never left of
		// the grid, so the anchor stays on the same date. Example: xUnit 30 and start.x 400 give
		// start.x 370.
		if(endU.x+1==model.getDisplayedDays())
		{
			model.moveStartDay(1);
			PanelChanges changes=new PanelChanges();
			changes.headerChanged=true;
			changes.colStart=0;
			changes.colEnd=model.getDisplayedDays();
			changes.rowStart=0;
			changes.rowEnd=model.getDisplayedRoomCount()-1;
			draw(model, g, bounds, changes, layout);
			start.x=Math.max(start.x-xUnit, layout.getRoomWidth());
			ret = true;
		}
			
		// The bar is inset 2 px on the left and 1 px on top and bottom, and its width is one pixel
		// short of whole columns, so grid lines stay visible. Columns 3 to 5 at xUnit 30 give
		// (5-3+1)*30-1 = 89 px.
		g.setColor(layout.getCMarker());
		// Traccia la selezione
		g.fill(new Rectangle2D.Double(offset+startU.x*xUnit+2, (startU.y + HEADER_ROWS)*rowHeight+1 , 
												   (endU.x-startU.x+1)*xUnit-1, rowHeight-2));
		// When the drag shrinks, the cells between the new end and the old end are repainted from
		// the model to erase the part of the bar drawn earlier. colEnd is exclusive, hence the +1.
		if(end.x<oldEnd.x)
		{
			PanelChanges changes=new PanelChanges();
			Point tableEnd = getTableUnits(bounds, model, layout, new Point(Math.max(end.x, offset),start.y));
			Point tableOldEnd = getTableUnits(bounds, model, layout, new Point(Math.max(oldEnd.x, offset),start.y));
			changes.colStart =tableEnd.x;
			changes.colEnd = tableOldEnd.x+1;
			changes.rowStart = startU.y;
			changes.rowEnd = startU.y;
			drawBookingTable(model, g, bounds,layout,changes);
		}
		
		return ret;
	}
	
	/**
	 * Arms wheel room scrolling when the wheel turns over the room column or the table, storing
	 * the point as the anchor that wheelScrollRooms reads.
	 */
	public boolean startWheelScrollingRooms(Rectangle bounds, BookingModelInt model,BookingLayout layout,Point start){
	
		if((getArea(start,model,layout) == ROOM_AREA) || (getArea(start,model,layout) == TABLE_AREA))
		{
			System.out.println("startWheelScrollingRooms");
			this.startPoint = start;
			return true;
		}			
		else
			return false;
	}
	
	/**
	 * Arms wheel date scrolling only over the header rows right of the room column. The stored
	 * point decides the step size in wheelScrollDate.
	 */
	public boolean startWheelScrollingDate(Rectangle bounds, BookingModelInt model,BookingLayout layout,Point start){
	
		if(getArea(start,model,layout) == CALENDAR_AREA)
		{
			System.out.println("startWheelScrollingDate");
			this.startDatePoint = start;
			return true;
		}			
		else
			return false;
	}
	
	/**
	 * Arms drag scrolling of rooms only from the room column. The wheel version also accepts the
	 * table area.
	 */
	public boolean startScrollingRooms(Rectangle bounds, BookingModelInt model,BookingLayout layout,Point start){
		
		System.out.println("startScrollingRooms");
		
		if(getArea(start,model,layout) == ROOM_AREA){
			this.startPoint = start;
			return true;
		}			
		else
			return false;
	}
	
	/**
	 * A room scroll factor of zero turns wheel scrolling off. Otherwise the room window moves by
	 * offset times the factor. Parity, anchor and repaint change only when the model reports that
	 * it moved, and the repaint clears the grid first through cancelTable.
	 */
	public boolean wheelScrollRooms(int offset, BookingModelInt model, BookingLayout layout, Graphics2D g,Rectangle bounds){
		
		boolean res = false;
		// startPoint must already be set by a start method; it is read here even when nothing
		// moves.
		System.out.println("START POINT Y " + startPoint.y);
		
		if(layout.getScrollFactorRoom() != 0){
			boolean moved = model.moveRoomIndex(offset*layout.getScrollFactorRoom());
			if(moved){
				// The stripe phase follows the model, which moves by offset times the room scroll
				// factor.
				odd = (odd + offset*layout.getScrollFactorRoom())%2;
				// The anchor moves by offset rows, which is not scaled by the room factor, while
				// the model moved by offset times the factor.
				startPoint.y = startPoint.y + offset*layout.getRowHeight();
				PanelChanges changes=new PanelChanges();	
				changes.roomsChanged=true;
				changes.cancelTable=moved;
				changes.colStart=0;
				changes.colEnd=model.getDisplayedDays();
				changes.rowStart=0;
				changes.rowEnd=model.getDisplayedRoomCount()-1;
				draw(model, g, bounds, changes, layout);
				res = true;			
			}
		}
		return res;
	}
	
	/**
	 * The wheel offset is scaled by the header row the wheel started over (year row 52, month row
	 * 4, week row 1), then by the date scroll factor, and the start date moves by the result. The
	 * whole table and header repaint.
	 */
	public boolean wheelScrollDate(int offset, BookingModelInt model, BookingLayout layout, Graphics2D g,Rectangle bounds){
		
		boolean res = false;
		System.out.println("START POINT X " + startDatePoint.x);
		int unit = getXUnit(bounds, model, layout);
		
		// Only the three upper header rows react. Over the price-list row the method returns false
		// and changes nothing.
		if(startDatePoint.y < layout.getRowHeight()*3){
			
			int par = layout.getRoomWidth()/4;
			int hrow = layout.getRowHeight();
			
			// The row tests are strict, so at y 0, exactly hrow or exactly 2*hrow no branch
			// matches and the raw offset is used, the same as the week row.
			if(startDatePoint.y > 0 && startDatePoint.y < hrow) offset = offset*52; //Year
			if(hrow < startDatePoint.y && startDatePoint.y < hrow*2) offset = offset*4; //Month
			if(hrow*2 < startDatePoint.y && startDatePoint.y < hrow*3) offset = offset*1; //Week
			
			// Example: offset -1 over the month row moves the start by -4 times the date scroll
			// factor.
			model.moveStartDay(offset*layout.getScrollFactorDate());
			PanelChanges changes = new PanelChanges();
			changes.headerChanged=true;
			changes.colStart=0;
			changes.colEnd=model.getDisplayedDays();
			changes.rowStart=0;
			changes.rowEnd=model.getDisplayedRoomCount()-1;
			draw(model, g, bounds, changes, layout);
			res = true;	
		}
		return res;
	}
	
	/*
	 * Scorrimento delle camere
	 */
	
	public boolean scrollRooms(Point newPostion,BookingModelInt model, BookingLayout layout, Graphics2D g,Rectangle bounds){
		
		// A room scroll factor of zero turns drag scrolling off, and the method returns false.
		if(layout.getScrollFactorRoom() != 0){
		    // The pointer is clamped in place on the caller's Point to the top of the fourth
		    // header row, so dragging up into the buttons still scrolls instead of jumping.
		    if(newPostion.y < layout.getRowHeight()*3) newPostion.y = layout.getRowHeight()*3;  
			// Scrolling starts only after the pointer has moved more than one full row from the
			// anchor. The integer division then truncates toward zero. Example: row height 20 and
			// anchor 100 give offset 2 for a pointer at 145 and offset -2 for a pointer at 55.
			if(Math.abs(newPostion.y - startPoint.y  )> layout.getRowHeight()){
				drawRoomScrollingArrow(newPostion,model,layout,g,bounds);				
				int offset= (newPostion.y -startPoint.y)/layout.getRowHeight();
				// The model's answer only sets cancelTable here. Parity and anchor are updated
				// whether or not the rooms moved.
				boolean cancel = model.moveRoomIndex(offset*layout.getScrollFactorRoom());
				odd=(odd+offset*layout.getScrollFactorRoom())%2;
				// The anchor becomes the pointer itself, so the part of a row beyond the whole-row
				// offset is absorbed. In the example above, 45 px of movement scroll 2 rows and
				// the 5 px remainder is dropped.
				startPoint = newPostion;
				PanelChanges changes=new PanelChanges();	
				changes.roomsChanged=true;
				changes.cancelTable=cancel;
				changes.colStart=0;
				changes.colEnd=model.getDisplayedDays();
				changes.rowStart=0;
				changes.rowEnd=model.getDisplayedRoomCount()-1;
				draw(model, g, bounds, changes, layout);
				return true;
			}else return false;
		}else return 	false;
	} 
	
	/**
	 * Arms button date scrolling for presses in the room column above the table, where drawRooms
	 * paints the <<, <, > and >> buttons. It reuses startPoint, the same field room scrolling
	 * uses.
	 */
	public boolean startScrollingDate(Rectangle bounds, BookingModelInt model, BookingLayout layout, Point start){
		
		System.out.println("startScrollingDate");
		
		if(getArea(start,model,layout) == HEADER_AREA){
			this.startPoint = start;
			return true;	
		}	
		else
			return false;
	}
	
	
	/**
	 * The anchor's quarter of the room width picks direction and size (<< and >> double the step,
	 * < and > single), and its header row picks the unit (year 52, month 4, week 1). The start
	 * date moves by that offset times the date scroll factor. Example: room width 200 gives
	 * quarters of 50, so a press at (120, 10) with hrow 20 is in the third quarter and the year
	 * row, giving offset 52.
	 */
	public boolean scrollDate(Point newPostion,BookingModelInt model, BookingLayout layout, Graphics2D g,Rectangle bounds){
		
		int unit = getXUnit(bounds,model, layout);
		
		// This compares Point references, not coordinates, so passing the very object that became
		// the anchor returns false.
		if(newPostion != startPoint ){ //TODO mettere la condizione del drag effettivo
			
			// x is pinned to the room column's right edge before the offset shift is added.
			newPostion.x = layout.getRoomWidth();
			
			// Only anchors inside the room column's three button rows scroll. Other anchors still
			// make the method return true without moving.
			if(startPoint.x < layout.getRoomWidth() && startPoint.y < layout.getRowHeight()*3){
			
				// Stays 0 when the anchor lies exactly on a quarter or row boundary; the start day
				// then moves by zero and the view still repaints.
				int offset = 0; 
				int par = layout.getRoomWidth()/4;
				int hrow = layout.getRowHeight();
	
				
				if(startPoint.x > 0 && startPoint.x < par) { //Tutti i scroll <<
					
					if(startPoint.y > 0 && startPoint.y < hrow) { System.out.println("Scroll << Year"); offset = -104;} //Year	
					if(hrow < startPoint.y && startPoint.y < hrow*2) { System.out.println("Scroll << Month"); offset = -8;} //Month
					if(hrow*2 < startPoint.y && startPoint.y < hrow*3) { System.out.println("Scroll << Week"); offset = -2;} //Week	
					
				} 
								
				if(par < startPoint.x && startPoint.x < par*2) { //Tutti i scroll <
					
					if(startPoint.y > 0 && startPoint.y < hrow) { System.out.println("Scroll < Year"); offset = -52;} //Year	
					if(hrow < startPoint.y && startPoint.y < hrow*2) { System.out.println("Scroll < Month"); offset = -4;} //Month
					if(hrow*2 < startPoint.y && startPoint.y < hrow*3) { System.out.println("Scroll < Week"); offset = -1;} //Week	
					
				}
				
				if(par*2 < startPoint.x && startPoint.x < par*3) { //Tutti i scroll >
					
					if(startPoint.y > 0 && startPoint.y < hrow) { System.out.println("Scroll > Year"); offset = 52;} //Year	
					if(hrow < startPoint.y && startPoint.y < hrow*2) { System.out.println("Scroll > Month"); offset = 4;} //Month
					if(hrow*2 < startPoint.y && startPoint.y < hrow*3) { System.out.println("Scroll > Week"); offset = 1;} //Week	
					
				}
				
				if(par*3 < startPoint.x && startPoint.x < par*4) { //Tutti i scroll >>
					
					if(startPoint.y > 0 && startPoint.y < hrow) { System.out.println("Scroll >> Year"); offset = 104;} //Year	
					if(hrow < startPoint.y && startPoint.y < hrow*2) { System.out.println("Scroll >> Month"); offset = 8;} //Month
					if(hrow*2 < startPoint.y && startPoint.y < hrow*3) { System.out.println("Scroll >> Week"); offset = 2;} //Week	
					
				}
				
				// The anchor's x moves by offset columns from the room column edge. For example,
				// room width 200, xUnit 25 and offset -2 give 150. Later events are tested against
				// this rewritten anchor.
				newPostion.x = newPostion.x + offset * unit ;
				
				model.moveStartDay(offset*layout.getScrollFactorDate());
				startPoint = newPostion;
				PanelChanges changes = new PanelChanges();	
				changes.headerChanged = true;
				changes.colStart = 0;
				changes.colEnd = model.getDisplayedDays();
				changes.rowStart = 0;
				changes.rowEnd = model.getDisplayedRoomCount()-1;
				draw(model, g, bounds, changes, layout);
			}
			return true;
		}
		else
			return false;
	} 
	
	/*
	 * Uscita dall'operazione di inserimento di una prenotazione
	 */
	public void releaseMarking(JComponent panel, Point start, Point end, BookingModelInt model,BookingLayout layout, Graphics2D g, Rectangle bounds){
		// The end column is found as in drawMarkingBar (clamped to the grid, kept on the start
		// row, limited by getMaximalX), so the booked end matches the last bar drawn.
		GregorianCalendar day=model.getStartDate();
		
		Point st = getTableUnits(bounds,model, layout, new Point(Math.max(end.x, layout.getRoomWidth()), start.y));
		st = model.getMaximalX(getTableUnits(bounds, model,layout, start) , st);
		day.add(GregorianCalendar.DATE, st.x);
		// Needs the pendingReservation left by a successful startMarking.
		pendingReservation.setEndDate(day);
		model.book(pendingReservation.getId(), pendingReservation, panel,end);
		PanelChanges changes=new PanelChanges();
		
		// Repaints the whole start row across all columns, so the booking from the model replaces
		// the marking bar.
		Point tableStart = getTableUnits(bounds,model,layout, new Point(start.x, start.y));
		changes.colStart = 0;
		changes.colEnd = model.getDisplayedDays();
		changes.rowStart = tableStart.y;
		changes.rowEnd = tableStart.y;
		drawBookingTable(model, g, bounds,layout,changes);
	}

	/*
	 * Disegna la tabella: le prenotazioni con i diversi colori "timeless" e colori referenza
	 */
	private void drawBookingTable(BookingModelInt model, Graphics2D g,Rectangle bounds,BookingLayout layout, PanelChanges changes) {
		
		// Opacity for reservations being dragged. Each dragged shape switches to it and resets to
		// 1.0 afterwards, so later cells draw opaque.
		float alpha = 0.4f;
			
		long stExTime = MyUtility.StartExecutionTime();
		
		System.out.println("drawBookingTable ");
		
		int xUnit = getXUnit(bounds, model,layout);
		
		int offset = layout.getRoomWidth();
		int rowHeight = layout.getRowHeight();
		// getIndexOfFirstSaturday gives the first Saturday's offset from colStart, and Sunday
		// follows it, wrapping 7 to 0. Both counters advance by 7 as they are passed. Example:
		// colStart 0 and first Saturday 6 make columns 0, 7 and 14 Sundays and columns 6 and 13
		// Saturdays.
		int firstSaturday = model.getIndexOfFirstSaturday(changes.colStart);
		int firstSunday=firstSaturday+1;
		if(firstSunday==7)firstSunday=0;
		int nextSaturday=firstSaturday;
		int nextSunday=firstSunday;
		// cancelTable wipes the whole grid below the header before any cell is drawn, so shapes
		// from the old room order cannot remain.
		if(changes.cancelTable)g.clearRect(layout.getRoomWidth(), HEADER_ROWS*layout.getRowHeight(), bounds.width, 
				  bounds.height);
		// Fetched on every repaint so the cells show the model's current bookings.
		rt = model.getReservationArray();
		
		boolean booked = false;
		
		for (int row = changes.rowStart; row <= changes.rowEnd; row++) {
			// costruzione della tabella senza tener conto delle prenotazioni
			for (int col = changes.colStart; col < changes.colEnd; col++) {
				
				// The weekend tests run before the stripe choice, so Saturday and Sunday columns
				// keep their colour on every row.
				if(col==changes.colStart+nextSaturday){
					g.setColor(layout.getCSaturday());
					nextSaturday+=7;
				}
				else if(col==changes.colStart+nextSunday) {
					g.setColor(layout.getCSunday());
					nextSunday+=7;
				}
				else{
					if ((row+odd)%2 == 0) 
						g.setColor(layout.getCEven());
					else g.setColor(layout.getCOdd());
				}
				
				
				// Every cell is first painted as empty background with a border; reservation
				// labels, bars and triangles are layered on top.
				g.fill( new Rectangle2D.Double(offset+(col)*xUnit, 
				  	                  (row+HEADER_ROWS)*rowHeight, xUnit, rowHeight));
				g.setColor(layout.getCDefault());
				g.draw(new Rectangle2D.Double(offset+(col)*xUnit, 
		                  	 (row+HEADER_ROWS)*rowHeight, xUnit, rowHeight));
				
				 /* Gestione della cellina di prenotazione se presente */
				
				if(rt[row][col]!=null){ 
					// A non-empty bookedBy marks a cell that carries a name label. The label
					// starts bookingDays-1 columns to the left, but not left of one pixel inside
					// the grid. Example: room width 200, xUnit 30, col 5 and bookingDays 3 give x
					// = 200+150-60 = 290.
					if(rt[row][col].bookedBy.equals("") == false){
						
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
					
						Font fDefault;
						// notificata selects a bold label. The font is rebuilt for each labelled
						// cell from the layout's default font name and height.
						if(rt[row][col].notificata==false)
							fDefault = new Font(layout.getFDefault().getFontName(), Font.PLAIN, layout.getDefaultFontHeight());
						else 
							fDefault = new Font(layout.getFDefault().getFontName(), Font.BOLD, layout.getDefaultFontHeight());
						
						g.setFont(fDefault);					
					
						Point position;
						int pos =  (rt[row][col].bookingDays - 1) * xUnit;
						position = new Point(Math.max((layout.getRoomWidth())+1, (offset+(col)*xUnit - pos)), (row+HEADER_ROWS)*rowHeight + 3);	
						
						// showInfoOnBooking fills the strip behind the text in the current colour,
						// so resEndColor is set before the call.
						g.setColor(rt[row][col].resEndColor);
						//visualizzo il nome ma non inizio prenotaz
						showInfoOnBooking(position, model,layout, g, bounds, rt[row][col].bookedBy, rt[row][col].bookingDays);
			
						g.setColor(rt[row][col].resEndColor);
						// TODO se non è finita la prenotazione serve disegnare la freccia
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
						
					}
					// BOOKED cells get a full-width bar inset 2 px top and bottom, with border
					// lines only along the top and bottom, so consecutive booked days join into
					// one bar.
					if(rt[row][col].type == ReservationType.BOOKED){
						//setto un alpha composite per la trasparenza 
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));		
						
						g.setColor(rt[row][col].resStartColor);				
						g.fill(new Rectangle2D.Double(offset+(col)*xUnit, 
															   (row+HEADER_ROWS)*rowHeight+2, xUnit, rowHeight-4));
						
						g.setColor(layout.getcBorder());
						g.drawLine(offset+(col)*xUnit, (row+HEADER_ROWS)*rowHeight+2,
								   offset+(col)*xUnit+xUnit, (row+HEADER_ROWS)*rowHeight+2);
						g.drawLine(offset+(col)*xUnit, (row+HEADER_ROWS)*rowHeight+2+(rowHeight-4), 
								   offset+(col)*xUnit+xUnit, (row+HEADER_ROWS)*rowHeight+2+(rowHeight-4));
						
						g.setColor(rt[row][col].resEndColor);
						// end semi-transparency 
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
						booked = true;
					}
					
					// ENDING cells first repaint their background, then draw a top-left triangle
					// for the departing stay. The weekend test subtracts 7 because the counters
					// were already advanced when this column was coloured at the start of the loop
					// body.
					if(rt[row][col].type == ReservationType.ENDING || rt[row][col].type == ReservationType.STARTING_ENDING){					
						if(col==changes.colStart+nextSaturday-7)g.setColor(layout.getCSaturday());
						else if(col==changes.colStart+nextSunday-7)g.setColor(layout.getCSunday());
						else{
							if ((row+odd)%2 == 0) 
								g.setColor(layout.getCEven());
							else g.setColor(layout.getCOdd());
						}
						
						g.fill( new Rectangle2D.Double(offset+(col)*xUnit, 
						  	                  (row+HEADER_ROWS)*rowHeight, xUnit, rowHeight));
						g.setColor(layout.getCDefault());
						g.draw(new Rectangle2D.Double(offset+(col)*xUnit, 
							                 (row+HEADER_ROWS)*rowHeight, xUnit, rowHeight));
						
						// coda del cliente in uscita
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
						g.setColor(rt[row][col].resEndColor);
						
						Polygon triangle = new Polygon();
						triangle.addPoint(offset+(col)*xUnit, 
											 (row+HEADER_ROWS)*rowHeight+2);
						// The top edge stops 4 px before the cell's right side, and the starting
						// triangle begins 4 px after its left side, so in a shared STARTING_ENDING
						// cell the two shapes do not touch.
						triangle.addPoint(offset+(col+1)*xUnit-4, 
											 (row+HEADER_ROWS)*rowHeight+2);
						triangle.addPoint(offset+(col)*xUnit, 
										     (row+HEADER_ROWS+1)*rowHeight-2);
						
						g.fill(triangle);
														
						g.setColor(layout.getcBorder());								
						g.drawLine(offset+(col)*xUnit, 
									(row+HEADER_ROWS)*rowHeight+2,
									offset+(col+1)*xUnit-4,
									(row+HEADER_ROWS)*rowHeight+2);
						g.drawLine(offset+(col+1)*xUnit-4, 
								(row+HEADER_ROWS)*rowHeight+2,
								offset+(col)*xUnit,
								(row+HEADER_ROWS+1)*rowHeight-2);
						
						g.setColor(rt[row][col].resEndColor);
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
						booked = false;
					}
					// STARTING cells draw a bottom-right triangle in the start colour. For
					// STARTING_ENDING this block runs after the ENDING block, whose background
					// refill would erase the triangle if the order were swapped.
					if(rt[row][col].type == ReservationType.STARTING || rt[row][col].type == ReservationType.STARTING_ENDING){
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
						g.setColor(rt[row][col].resStartColor);
						
						Polygon triangle = new Polygon();
						triangle.addPoint(offset+(col)*xUnit+4, 
											(row+HEADER_ROWS+1)*rowHeight-2);
						triangle.addPoint(offset+(col+1)*xUnit, 
											(row+HEADER_ROWS+1)*rowHeight-2);
						triangle.addPoint(offset+(col+1)*xUnit, 
											(row+HEADER_ROWS)*rowHeight+2);							
						
						g.fill(triangle);
						g.setColor(layout.getcBorder());
						
						g.drawLine(offset+(col)*xUnit+4, 
								(row+HEADER_ROWS+1)*rowHeight-2,
								offset+(col+1)*xUnit,
								(row+HEADER_ROWS+1)*rowHeight-2);
						g.drawLine(offset+(col)*xUnit+4, 
								(row+HEADER_ROWS+1)*rowHeight-2,
								offset+(col+1)*xUnit,
								(row+HEADER_ROWS)*rowHeight+2);
						
						g.setColor(rt[row][col].resEndColor);
						if(rt[row][col].dragged) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
						booked = false;
					}
				}
			}
			// Weekend counters reset for each row because the column loop starts again at
			// colStart.
			nextSaturday=firstSaturday;
			nextSunday=firstSunday;
		}
		MyUtility.EndExecutionTime("drawBookingTable()",stExTime);
	}

	/**
	 * Paints the room column: three rows of four scroll buttons (year, month, week), a label row,
	 * then one striped labelled row per displayed room. The quarter widths and row heights here
	 * must match the tests in scrollDate and wheelScrollDate, or presses would land on the wrong
	 * buttons.
	 */
	private void drawRooms(BookingModelInt model, Graphics2D g,
			Rectangle bounds, BookingLayout layout) {
		
		System.out.println("DrawRooms .... ");
		
		// Half the gap between row height and font height, used to set the text baseline. Example:
		// row 20 and font 12 put the baseline 4 px above the row's bottom.
		int yOffset = (layout.getRowHeight()-layout.getDefaultFontHeight())/2;
		
		Font fDefault = new Font(layout.getFDefault().getFontName(), Font.PLAIN, layout.getDefaultFontHeight());
		Font dirDefault = new Font(fDefault.getFontName(), Font.BOLD, 12);	
		
		int par = layout.getRoomWidth()/4;
		int hrow = layout.getRowHeight();
				
		// Text indent inside each button, a third of a quarter. Example: room width 240 gives
		// quarters of 60 and an indent of 20.
		int ind = par/3;	
		
		// prima riga: scorrimento per anni << < > >>
		g.setFont(dirDefault);
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(0, 0, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(0, 0, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<<", ind , hrow-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par, 0, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par, 0, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<", ind + par , hrow-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*2, 0, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*2, 0, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">", ind + par*2 , hrow-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*3, 0, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*3, 0, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">>", ind + par*3 , hrow-yOffset);
		g.setFont(fDefault);
		
		
		
		// seconda riga: scorrimento per mesi << < > >>
		g.setFont(dirDefault);
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(0, hrow, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(0, hrow, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<<", ind , hrow*2-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par, hrow, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par, hrow, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<", ind + par , hrow*2-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*2, hrow, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*2, hrow, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">", ind + par*2 , hrow*2-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*3, hrow, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*3, hrow, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">>", ind + par*3 , hrow*2-yOffset);
		g.setFont(fDefault);
		
		// terza riga: scorrimento per settimane << < > >>
		g.setFont(dirDefault);
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(0, hrow*2, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(0, hrow*2, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<<", ind , hrow*3-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par, hrow*2, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par, hrow*2, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString("<", ind + par , hrow*3-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*2, hrow*2, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*2, hrow*2, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">", ind + par*2 , hrow*3-yOffset);
		
		g.setColor(layout.getCEven());
		g.fill(new Rectangle2D.Double(par*3, hrow*2, par, hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(par*3, hrow*2, par, hrow));
		g.setColor(layout.getcFont());
		g.drawString(">>", ind + par*3 , hrow*3-yOffset);
		
		g.setFont(fDefault);
		g.setColor(layout.getCEven());
		// The fourth row of the room column spans its full width, beside the price-list row of the
		// header.
		g.fill(new Rectangle2D.Double(0, hrow*3, layout.getRoomWidth(), hrow));
		g.setColor(layout.getCDefault());
		g.draw(new Rectangle2D.Double(0, hrow*3, layout.getRoomWidth(), hrow));
		g.setColor(layout.getcFont());
		
		g.drawString("Listino Automatico", ind , hrow*4-yOffset);
		
		g.setFont(fDefault);
		
		
		
		int[]rooms = model.getDisplayedRooms();
		
		// The room column below the header is cleared down to the panel bottom, so no rows from an
		// earlier, longer list remain.
		int yOffsetRect = HEADER_ROWS*layout.getRowHeight();
		// cancella la sovrapposizione col pannello direzioni
		g.clearRect(0, yOffsetRect , 
				  layout.getRoomWidth(), 
				  bounds.height);
		
		boolean writeRoom = false;
         
		 // Picks the largest font size, stepping down by 2 from the default to the minimum, for
		 // which size+2 is below the row height. Example: default 14, minimum 8 and row 14 reject
		 // 14 and 12 and take 10. If no size fits, room text is left out.
		 for(int i=layout.getDefaultFontHeight(); i>=layout.getMinFontHeight();i-=2)
       		{
       			if(i+2<layout.getRowHeight()){
       			    // settare booleano che permette di scriver la scritta sempre alla fine
       				writeRoom = true;
       				fDefault=new Font(fDefault.getFontName(), Font.PLAIN, i);
       				g.setFont(fDefault);
       				break;
       			}
       		}
		
		for(int i=0;i < rooms.length; i++)
		{
			if ((i+odd)%2 == 0) 
				g.setColor(layout.getCEven());
			else
				g.setColor(layout.getCOdd());
			
			// getRoom is indexed by displayed row, as in the drag methods, while the number
			// printed before the description comes from getDisplayedRooms at the same index.
			String desc =model.getRoom(i).getTypeDesc()+" "+model.getRoom(i).getName();
			
			g.fill(new Rectangle2D.Double(0, 
					yOffsetRect+(i)*layout.getRowHeight(), 
					layout.getRoomWidth(), 
					layout.getRowHeight()));
			
			g.setColor(layout.getCDefault());
			g.draw( new Rectangle2D.Double(0,
					yOffsetRect+(i)*layout.getRowHeight(),
					layout.getRoomWidth(), 
					layout.getRowHeight()));
			
			
			// A false writeRoom means no font size fit the row, so the rows are painted without
			// labels.
			if(writeRoom)
			{
				g.setColor(layout.getcFont());
				g.drawString(" "+rooms[i]+" "+desc, 1, yOffsetRect+(i+1)*layout.getRowHeight()-yOffset);
			}
		}
	}

	/**
	 * Rebuilds the four header rows right of the room column: a year band, a month band, day
	 * numbers with weekend colours, and price-list marks. Every band's width is a day count times
	 * xUnit, so its edges line up with table columns. The area is cleared first because band
	 * widths change when the start date moves.
	 */
	private void drawHeader(BookingModelInt model, Graphics2D g,Rectangle bounds, BookingLayout layout) {
		System.out.println("DrawHeader .... "+model.getStorico());
		Font fDefault = new Font(layout.getFDefault().getFontName(), Font.PLAIN, layout.getDefaultFontHeight());
		g.setFont(fDefault);
		g.clearRect(layout.getRoomWidth(), 0, bounds.width, HEADER_ROWS*layout.getRowHeight());
		int xUnit = getXUnit(bounds, model, layout);
		int yOffset = (layout.getRowHeight()-layout.getDefaultFontHeight())/2;
		// recupero l'array di interi con gli anni
		int[] years = getYears(model);
		// Year and month bands are sized from day counts, not pixels, which keeps them aligned
		// with the day columns below.
		int[] daysInYear = getDaysInYear(model, years);	
		int lastX = layout.getRoomWidth();
		
		for (int i = 0; i < years.length; i++) {
			
			if(i%2 == 0) 
				g.setColor(layout.getCYearEven());
			else g.setColor(layout.getCYearOdd());
			
			g.fill(new Rectangle2D.Double(lastX, 0, daysInYear[i]*xUnit, layout.getRowHeight()));
			g.setColor(layout.getCDefault());
			g.draw(new Rectangle2D.Double(lastX, 0, daysInYear[i]*xUnit, layout.getRowHeight()));
			
			String sYear = String.valueOf(years[i]);
			int yearWith = g.getFontMetrics().stringWidth(sYear);
			
			// When a year's band is narrower than its label, for example only a few days of a new
			// year are shown, the year is written at the band's left on the month row's baseline
			// instead of centred in the year row.
			if(yearWith > daysInYear[i]*xUnit) {
				g.setColor(layout.getcFont());
				g.drawString(sYear, lastX+1, 2*layout.getRowHeight()-yOffset);
			} else {	
				g.setColor(layout.getcFont());
				g.drawString(sYear, lastX+(daysInYear[i]*xUnit)/2-yearWith/2, 1*layout.getRowHeight()-yOffset);
			}
			
			lastX += daysInYear[i]*xUnit;			
		}
	
		/* recupero l'array di interi con i mesi per ogni anno */
		int[][] monthsyears = getMonthsYears(model);
		int[] daysInMonths = getDaysInMonthYear(model, monthsyears);
		int[] months = getMonths(model);
			
		lastX = layout.getRoomWidth();		
		
		for (int i = 0; i < months.length; i++) {	
			
			
			if(i%2 == 0) 
				g.setColor(layout.getCMonthEven());
			else g.setColor(layout.getCMonthOdd());
			
			g.fill(new Rectangle2D.Double(lastX, 1*layout.getRowHeight(), daysInMonths[i]*xUnit, layout.getRowHeight()));
			g.setColor(layout.getCDefault());
			g.draw(new Rectangle2D.Double(lastX, 1*layout.getRowHeight(), daysInMonths[i]*xUnit, layout.getRowHeight()));
			
			// nome abbreviato del mese
			SimpleDateFormat df = new SimpleDateFormat("MMM");
			// Every month band is formatted with years[0]. The "MMM" pattern uses only the month,
			// rendered in the default locale's abbreviations.
			String sMonth = df.format((new GregorianCalendar(years[0], months[i]-1, 1)).getTime());
			
			int monthWith = g.getFontMetrics().stringWidth(sMonth);
			
			// Month names that do not fit their band are left out.
			if(monthWith < daysInMonths[i]*xUnit) {
				g.setColor(layout.getcFont());
				g.drawString(sMonth, lastX+(daysInMonths[i]*xUnit)/2-monthWith/2, 2*layout.getRowHeight()-yOffset);
			}
			
			lastX += daysInMonths[i]*xUnit;
		}
		
		
		
		// recupero la data di partenza
		GregorianCalendar date = (GregorianCalendar ) model.getStartDate().clone();
		
		lastX = layout.getRoomWidth();
		
		boolean writeDay = false;
		// The font shrinks in steps of 2 until "88", the widest two-digit day, fits a column. If
		// even the minimum size fails, day numbers are left out, but the font remains at the last
		// size tried.
		for(int i=layout.getDefaultFontHeight(); i>=layout.getMinFontHeight();i-=2) 
		{
			fDefault=new Font(fDefault.getFontName(), Font.PLAIN, i);
			g.setFont(fDefault);
			if(g.getFontMetrics().stringWidth("88") < xUnit)
       		{
				// setto per scrivere i giorni numerici
				writeDay = true;
       			break;
       		}
		} 
		
		for (int i = 0; i < model.getDisplayedDays(); i++) {
			// Calendar.DAY_OF_WEEK counts Sunday as 1 and Saturday as 7.
			if ( date.get(GregorianCalendar.DAY_OF_WEEK)== 1)
			{
				g.setColor(layout.getCSunday());
			}
			else if(date.get(GregorianCalendar.DAY_OF_WEEK)== 7)
			{
				g.setColor(layout.getCSaturday());
			}
			else
			{
				g.setColor(layout.getCDay());
			}
			
			g.fill(new Rectangle2D.Double(lastX, 2*layout.getRowHeight(), xUnit, layout.getRowHeight()));
			g.setColor(layout.getCDefault());
			g.draw(new Rectangle2D.Double(lastX, 2*layout.getRowHeight(), xUnit, layout.getRowHeight()));
			
			if(writeDay){
				g.setColor(layout.getcFont());
				g.drawString(String.valueOf(date.get(GregorianCalendar.DATE)), (lastX+3),3*layout.getRowHeight()-yOffset);
			}
			lastX += xUnit;			
			date.add(GregorianCalendar.DATE, 1);
		}
		// One entry per displayed day, indexed like the table columns. A null entry draws a dot
		// instead of a price mark.
		PricelistType[] prices = model.getPricelistArray();
		date = (GregorianCalendar)model.getStartDate().clone();
		lastX=layout.getRoomWidth();
		
		for (int i = 0; i < model.getDisplayedDays(); i++) {
			if ( date.get(GregorianCalendar.DAY_OF_WEEK)==1)
			{
				g.setColor(layout.getCSunday());
			}
			else if(date.get(GregorianCalendar.DAY_OF_WEEK)==7)
			{
				g.setColor(layout.getCSaturday());
			}
			else
			{
				g.setColor(layout.getCDay());
			}
			g.fill(new Rectangle2D.Double(lastX, 3*layout.getRowHeight(), xUnit, layout.getRowHeight()));
			g.setColor(layout.getCDefault());
			g.draw(new Rectangle2D.Double(lastX, 3*layout.getRowHeight(), xUnit, layout.getRowHeight()));
			if (prices[i]!=null)
				drawPrice(prices[i], lastX, xUnit,g, layout);
			else
			{
				Arc2D arc;
				// Dot diameter is 0.6 of the row height, centred in the price cell. Example: row
				// 20 gives a 12 px dot with 4 px above and below.
				double dotR=0.6*layout.getRowHeight();
				
				arc = new Arc2D.Double(
					  lastX+(xUnit-dotR)/2,
					  (3)*layout.getRowHeight()+(layout.getRowHeight()-dotR)/2,
					  dotR, dotR, 0, 360, Arc2D.CHORD);
				// The shadow is drawn before the dot so the dot covers its inner part.
				drawVertDropShadow(arc, g);
				g.setColor(layout.getCDefault());
				// Colore riempimento puntino
				g.fill(arc);
			}
			lastX += xUnit;			
			date.add(GregorianCalendar.DATE, 1);
		}
	}	
	
	/**
	 * Marks one day of a price period. DEF fills the cell, STARTING rounds its left end, ENDING
	 * rounds its right end, and any other type draws nothing. The odd flag switches between two
	 * fixed colours.
	 */
	private void drawPrice(PricelistType p,int lastX, int xUnit, Graphics2D g, BookingLayout l)
	{
		Color base;
		if(p.odd)base=new Color(255,0,0);
		else base=new Color(0,255,0);
		
		if((p.type == PricelistType.DEF))
		{
			Rectangle2D rect;
			rect = new Rectangle2D.Double(
					lastX,
					  (3)*l.getRowHeight()+2,
					  xUnit, l.getRowHeight()-4);
			drawVertDropShadow(rect, g);
			g.setColor(base);
			g.fill(rect);
		}
		else if (p.type==PricelistType.STARTING)
		{
			// The diameters leave 2 px on each side. Start angle 90 with extent 180 gives the left
			// half-disc, and the rectangle fills the right half of the cell.
			double diamX=xUnit-4, diamY=l.getRowHeight()-4;
			Rectangle2D rect;			
			rect = new Rectangle2D.Double(
					lastX+(xUnit)/2.0,
					  (3)*l.getRowHeight()+2,
					  xUnit/2.0, l.getRowHeight()-4);
			
			Arc2D arc = new Arc2D.Double(
					  lastX+(xUnit-diamX)/2,
					  (3)*l.getRowHeight()+2,
					  diamX, diamY, 90, 180, Arc2D.CHORD);
			
			drawVertDropShadow(arc, g);
			drawVertDropShadow(rect, g);
			
			g.setColor(base);
			g.fill(rect);
			g.fill(arc);
		}
		else if(p.type==PricelistType.ENDING)
		{
			// Start angle 270 with extent 180 gives the right half-disc, joined to a rectangle
			// over the left half.
			double diamX=xUnit-4, diamY=l.getRowHeight()-4;
			Rectangle2D rect;				
			rect = new Rectangle2D.Double(
					lastX,
					  (3)*l.getRowHeight()+2,
					  xUnit/2.0, l.getRowHeight()-4);
			
			Arc2D arc = new Arc2D.Double(
					  lastX+(xUnit-diamX)/2,
					  (3)*l.getRowHeight()+2,
					  diamX, diamY, 270, 180, Arc2D.CHORD);
			
			drawVertDropShadow(arc, g);
			drawVertDropShadow(rect, g);

			
			g.setColor(base);
			g.fill(rect);
			g.fill(arc);
		}
	}
	
	/**
	 * Column width in whole pixels: the width beside the room column divided by the displayed
	 * days, floored. Example: panel 1000, room width 200 and 30 days give 26 px, leaving 20 px
	 * unused at the right.
	 */
	private int getXUnit(Rectangle r, BookingModelInt model,BookingLayout layout) {
		
		double d = r.width - layout.getRoomWidth();
		d /= model.getDisplayedDays();
		Double dd = new Double(Math.floor(d));
		return dd.intValue();	
	}
	
	/**
	 * Lists every calendar year from the start date's year to the end date's year, inclusive.
	 */
	private int[] getYears(BookingModelInt model) {	
		
		int startYear = model.getStartDate().get(GregorianCalendar.YEAR);
	    int endYear = model.getEndDate().get(GregorianCalendar.YEAR);
	    int[] years = new int[(endYear - startYear)+1];
	    
	    for(int i=0; i<years.length; i++){ 
	    	years[i] = startYear+i;
	    }	    
	    
		return years;
	}
	
	/**
	 * One year gets all displayed days. For more than one year, two entries are returned: the end
	 * year gets its day-of-year count and the first entry the rest. Example: 40 days ending 10
	 * January give [30, 10].
	 */
	private int[] getDaysInYear(BookingModelInt model, int[] years) {
		
		if (years.length == 1){ 
			return new int[]{model.getDisplayedDays()};
		}
		else{
			int[] percentage = new int[2];
			percentage[1] = model.getEndDate().get(GregorianCalendar.DAY_OF_YEAR);
			percentage[0] = model.getDisplayedDays() - percentage[1];
			
			return percentage;	
		}
	}
	
	/**
	 * Month numbers 1 to 12 from the start month to the end month, wrapping past December.
	 * Example: November to February gives length 12-11+2+1 = 4 and values [11, 12, 1, 2].
	 */
	private int[] getMonths(BookingModelInt model) {		
		
		int endMonth = model.getEndDate().get(GregorianCalendar.MONTH)+1;
		int startMonth = model.getStartDate().get(GregorianCalendar.MONTH)+1;
		
		int[] months;
		
		if (endMonth < startMonth) {
			months = new int[(12-startMonth+endMonth)+1];
		} else months = new int[(endMonth-startMonth)+1];
		
		// Se si supera dicembre cominicia col +1 (gennaio) e va avanti
		
		for (int i = 0; i < months.length; i++) {
			if (startMonth+i > 12) months [i] = startMonth + i - 12;
			else months[i] = startMonth + i ;
		}
		
		return months;
	}
	
	/**
	 * Pairs each month from the same walk as getMonths with a year: months before the December
	 * wrap take the start year and later ones the end year.
	 */
	private int[][] getMonthsYears(BookingModelInt model) {
		
		int startYear = model.getStartDate().get(GregorianCalendar.YEAR);
	    int endYear = model.getEndDate().get(GregorianCalendar.YEAR);
	    int startMonth = model.getStartDate().get(GregorianCalendar.MONTH)+1;
		int endMonth = model.getEndDate().get(GregorianCalendar.MONTH)+1;
		
		
		// Stessa logica di getMonths()
		int[][] monthsyears;
		
		if (endMonth < startMonth) {
			monthsyears = new int[(12-startMonth+endMonth)+1][2];
		} else monthsyears = new int[(endMonth-startMonth)+1][2];
		
		for (int i = 0; i < monthsyears.length; i++) {
			
			if (startMonth+i > 12) { 
				
				monthsyears [i][0] = startMonth + i - 12;
				monthsyears [i][1] = endYear;
			}
			else {
				
				monthsyears[i][0] = startMonth + i;
				monthsyears[i][1] = startYear;
			}
		}
		
		return monthsyears;
	}
	
	/**
	 * The last month gets the end date's day of month, the middle months their full lengths from
	 * the switch, and the first month whatever remains of the displayed days. Example: 60 days
	 * ending 15 March over January to March with February at 28 gives [60-15-28, 28, 15] = [17,
	 * 28, 15].
	 */
	private int[] getDaysInMonthYear(BookingModelInt model, int[][] monthsyears) {
		
		
		
		if (monthsyears.length == 1) return new int[]{model.getDisplayedDays()};
		else {
			// giorni visualizzati per ogni mese; il primo mese prende i giorni rimanenti
			int[] percentage = new int[monthsyears.length];
			
			percentage[monthsyears.length-1] = model.getEndDate().get(GregorianCalendar.DAY_OF_MONTH);
			
			// iniziamo con i giorni dell'utlimo periodo e lo diminuiao
			int sum = percentage[monthsyears.length-1]; 
			
			for (int i = monthsyears.length-2; i > 0; i--) {
				
				switch (monthsyears[i][0]){
				
				case 1 : percentage[i] = 31; sum += 31; break;
				case 2 : 
					 
					 if (monthsyears[i][1]%4 == 0) {
						percentage[i] = 29; sum += 29;
					}
					else {
						percentage[i] = 28; sum += 28;
					}
				    break;
				case 3 : percentage[i] = 31; sum += 31; break;
				case 4 : percentage[i] = 30; sum += 30; break;
				case 5 : percentage[i] = 31; sum += 31; break;
				case 6 : percentage[i] = 30; sum += 30; break;
				case 7 : percentage[i] = 31; sum += 31; break;
				case 8 : percentage[i] = 31; sum += 31; break;
				case 9 : percentage[i] = 30; sum += 30; break;
				case 10 : percentage[i] = 31; sum += 31; break;
				case 11 : percentage[i] = 30; sum += 30; break;
				case 12 : percentage[i] = 31; sum += 31; break;
				
				}
			}
				
			percentage [0] = model.getDisplayedDays() - sum;
			
			return percentage;	
		}
	}

	/**
	 * Turns a pixel into (day column, row) counted from the table's top-left corner, or returns
	 * null outside the table and calendar. Calendar points give a negative y that integer division
	 * truncates toward zero. With row height 20, y 70 gives -10/20 = 0, the price row, and y 50
	 * gives -30/20 = -1.
	 */
	public Point getTableUnits(Rectangle bounds, BookingModelInt model,BookingLayout layout,Point point) {
		// se il pt cliccato è nella stessa area di cliccaggio
		if(getArea(point,model,layout) != TABLE_AREA && getArea(point,model,layout) != CALENDAR_AREA) return null;
		int x = point.x-layout.getRoomWidth();
		int y = point.y-HEADER_ROWS*layout.getRowHeight();
		int xUnit = getXUnit(bounds, model, layout);
		
		return (new Point(x/xUnit, y/layout.getRowHeight()));
	}
	
	/*
	 * Disegna la freccia per lo  scrolling delle stanze 
	 */
	private void drawRoomScrollingArrow(Point position,BookingModelInt model,
			BookingLayout layout,Graphics2D g,Rectangle bounds)
	{
		// Draws a guide line at the pointer's height across the room column, with 7 px triangles
		// pointing inward at both ends.
		g.setColor(layout.getCScroller());
		g.drawLine(0, position.y, layout.getRoomWidth(), position.y);
		Polygon triangle = new Polygon();
		triangle.addPoint(0, position.y-5);
		triangle.addPoint(0, position.y+5);
		triangle.addPoint(7, position.y);
		g.fill(triangle);
		triangle = new Polygon();
		triangle.addPoint(layout.getRoomWidth(),
						  position.y-5);
		triangle.addPoint(layout.getRoomWidth(),
						  position.y+5);
		triangle.addPoint(layout.getRoomWidth()-7, position.y);
		g.fill(triangle);
		
	}

	/**
	 * For a booked cell under the pointer, passes the row, that column's date and the panel to the
	 * model's showReservation.
	 */
	public void showBookingInfo(JComponent panel, Point position, BookingModelInt model,BookingLayout layout,Graphics2D g, Rectangle bounds) {
			
		if(getArea(position,model,layout) == TABLE_AREA)
		{
			Point posU=getTableUnits(bounds, model,layout, position);
			// Same column bound as startMarking, since pixels right of the last day still count as
			// table.
			if(posU.x < model.getDisplayedDays() && model.isBooked(posU.y, posU.x))
			{
				GregorianCalendar date=model.getStartDate();
				date.add(GregorianCalendar.DATE, posU.x);
				model.showReservation(posU.y, date, panel, position);
			}
		}		
	}	
	
	/**
	 * Writes a reservation label at a pixel position, but only when the cell under that position
	 * is booked. A strip is filled in the current colour behind the text.
	 */
	public void showInfoOnBooking(Point position, BookingModelInt model,BookingLayout layout,
			Graphics2D g,Rectangle bounds,String text, int day){
		
		int width = 0;
		
		if(getArea(position,model,layout) == TABLE_AREA)
		{
			Point st = getTableUnits(bounds, model,layout, position);
			if((st.y < model.getDisplayedRoomCount()) && (st.x < model.getDisplayedDays())){
				if(model.isBooked(st.y, st.x)){
					int xUnit = getXUnit(bounds, model, layout);
					int lineHeight = layout.getDefaultFontHeight();
	                int height = lineHeight;
	                // day is the stay length, and the strip is two columns shorter: 5 days at
	                // xUnit 30 give 90 px. For 2 days or fewer the width is zero or negative, so
	                // no strip is filled, but the text is still written.
	                width = xUnit*(day-2);
	                g.fill(new Rectangle2D.Double(position.x, position.y, width, height) );
					g.setColor(layout.getcFont());
					g.drawString(text, position.x, position.y+lineHeight-1);
				}
			}
		}
	}
		
	/**
	 * Hover tooltip. Over a booked cell it queries the reservation with agency, customer, dates,
	 * guest counts, service and extra-charges total, and paints them in a rounded box. Over the
	 * calendar it delegates to showInfoPricelist. It returns true only when a box was drawn.
	 */
	public boolean showInformation(Point position, BookingModelInt model,BookingLayout layout,
			Graphics2D g,Rectangle bounds)
	{
		// Antialiasing is switched on in the shared Graphics2D itself, so it stays on for later
		// drawing with the same object.
		RenderingHints rh = g.getRenderingHints();
		rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHints(rh);
		boolean res = false;
		
		int reservation;
		
		if(getArea(position,model,layout) == TABLE_AREA){
			Point st = getTableUnits(bounds, model,layout,position);
			if((st.y < model.getDisplayedRoomCount()) && (st.x < model.getDisplayedDays())){	
				if(model.isBooked(st.y, st.x)){
					reservation = model.getBookingInfo(st.y, st.x);
					// A zero id from getBookingInfo draws nothing and returns false.
					if(reservation != 0){
						String query = "";
						// getStorico chooses the sto_reservation and sto_charges tables; the
						// customer and services joins are the same in both queries.
						if(model.getStorico()){
							query = "SELECT idreservation, r.date, a.sname||' '||a.name, c.sname||' '||c.name, min(startd), max(endd), " +
										"(r.nr_adult+r.nr_adult1+r.nr_adult2), (r.nr_child+r.nr_child1+r.nr_child2), r.nr_nopaychild, ser.name, " +
										"(SELECT coalesce(sum(quantity * cost), 0.0) || ' Euro' FROM sto_charges WHERE reservation_id = "+reservation+") FROM sto_reservation as r " +
										"LEFT JOIN customer as a ON r.idagenzia=a.idcustomer " +
										"LEFT JOIN customer as c ON r.idcustomer=c.idcustomer " +
										"LEFT JOIN services ser ON r.idservices = ser.id " +
										"WHERE idreservation="+reservation;
						}else{
							query = "SELECT idreservation, r.date, a.sname||' '||a.name, c.sname||' '||c.name, min(startd), max(endd), " +
										"(r.nr_adult+r.nr_adult1+r.nr_adult2), (r.nr_child+r.nr_child1+r.nr_child2), r.nr_nopaychild, ser.name, " +
										"(SELECT coalesce(sum(quantity * cost), 0.0) || ' Euro' FROM charges WHERE reservation_id = "+reservation+") FROM reservation as r " +
										"LEFT JOIN customer as a ON r.idagenzia=a.idcustomer " +
										"LEFT JOIN customer as c ON r.idcustomer=c.idcustomer " +
										"LEFT JOIN services ser ON r.idservices = ser.id " +
										"WHERE idreservation="+reservation;
						}
						
						String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query(query));
						int width = 0;
						int xUnit = getXUnit(bounds, model, layout);
										
						// serve per piantare il Display / Booking info in modo adeguato
						int lineHeight = layout.getInfoFontHeight();
						// The box has room for eleven lines while ten are written, leaving a
						// margin at the bottom.
						int height = lineHeight*11;
						
						int rectX = position.x+18;
						int rectY = position.y;
						
						// Width scales with column width and with the info font relative to 12.
						// Example: xUnit 30 and font 12 give 450 px, and font 16 gives 600 px.
						width = (int)(xUnit*15*(lineHeight/12d));
						
						// The box flips to the left of the pointer when it would pass the right
						// edge, and above it when it would pass the bottom.
						if ((rectX + width) > bounds.width) {
							rectX = position.x-width-4;
						}
						
						if ((position.y + height) > bounds.height) {
							rectY = position.y - height;
						}
						
						RoundRectangle2D roundedRectangle = new RoundRectangle2D.Float(rectX, rectY, width, height, 8, 8);
						drawDropShadow(roundedRectangle,g);
						
						g.setColor(layout.getCScroller());
						g.fill(roundedRectangle);
						g.setColor(layout.getCDefault());
						
						Font fDefault = layout.getFDefault();					
					    Font fDefault1 = new Font("Monospaced", Font.PLAIN, layout.getInfoFontHeight());
					    
						g.setFont(fDefault1);
						g.setColor(layout.getcFont());
						

						
						//INFORMAZIONI
						
						for(int i=0;i < data.length;i++){
							
							// Columns follow the SELECT list: id and booking date, agency,
							// customer, start, end, adults, children, non-paying children, service
							// and extras total. Dates go through MyUtility.getData for display.
							g.drawString("Pre : " + data[i][0] + " " + MyUtility.getData(data[i][1]) , rectX+3, rectY+lineHeight); // ID + DATA PRENOTAZIONE 
							g.drawString("Age : " + data[i][2], rectX+3, rectY+lineHeight*2); // AGENZIA			
							g.drawString("Cli : " + data[i][3], rectX+3, rectY+lineHeight*3); // CLIENTE
							g.drawString("Dal : " + MyUtility.getData(data[i][4]), rectX+3, rectY+lineHeight*4); // INIZIO SOGG
							g.drawString("Al  : " + MyUtility.getData(data[i][5]), rectX+3, rectY+lineHeight*5); // FINE SOGG
							g.drawString("Adu : " + data[i][6], rectX+3, rectY+lineHeight*6); // N. ADULTI	
							g.drawString("Bam : " + data[i][7], rectX+3, rectY+lineHeight*7); // N. BAMBINI
							g.drawString("BNP : " + data[i][8], rectX+3, rectY+lineHeight*8); // N. BAM. NON PAGANTI
							g.drawString("Tra : " + data[i][9], rectX+3, rectY+lineHeight*9); // TRATTAMANETO
							g.drawString("Ext : " + data[i][10], rectX+3, rectY+lineHeight*10); // TOTALE EXTRA
							
						}
						res = true;
						return res;
					}
				}
			}
		}
		else if(getArea(position,model,layout) == CALENDAR_AREA){
			res = showInfoPricelist(position,model,layout,g,bounds);
		}
		return res;
	}		
	
	/**
	 * Price tooltip for the price-list row. It lists default prices whose period contains the
	 * hovered day, with a title line and adult and child lines for each service. A day without a
	 * price entry shows a fixed message instead.
	 */
	private boolean showInfoPricelist(Point position, BookingModelInt model,BookingLayout layout,Graphics2D g,Rectangle bounds)
	{
		boolean res = false;
		
		Point st = getTableUnits(bounds, model,layout, position);
		
		ArrayList<String> rows = null;
		// st.y is 0 only on the price row (see getTableUnits), so hovering the year, month or day
		// rows returns false.
		if(st.y == 0 && st.x < model.getDisplayedDays())
		{
			PricelistType price = model.getPricelistArray()[st.x];
			if(price != null)
			{
				String date = model.getDate(st.x);
				String sql = "SELECT p.adult_price, p.adult1_price, p.adult2_price, p.child_price, p.child1_price, p.child2_price, s.name FROM prices_default p " +
							 "LEFT JOIN services s ON p.services_id = s.id " +
							 "WHERE startperiod <= '%1$s' AND endperiod >= '%1$s' " +
							 "ORDER BY p.services_id DESC"; 
				// The date from getDate fills both %1$s slots, making the period test inclusive at
				// both ends.
				String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query(String.format(sql, date)));
				rows = getPriceRows(data);
			}
			else
			{
				// The second, blank line gives the message box a bottom margin.
				rows = new ArrayList<String>(1);
				rows.add("Nessun prezzo definito");
				rows.add("");
			}
			
			Iterator<String> iter = rows.iterator();
			
			int width = 0;
			int xUnit = getXUnit(bounds, model, layout);
							
			// serve per piantare il Display / Booking info in modo adeguato
			int lineHeight = layout.getInfoFontHeight();
			// Height is one line per string, counting the blank separators, so an empty result
			// gives a zero-height box.
			int height = lineHeight*rows.size();
			
			int rectX = position.x+18;
			int rectY = position.y;
			
			width = (int)(xUnit*15*(lineHeight/12d));
			
			if ((rectX + width) > bounds.width) {
				rectX = position.x-width-4;
			}
			
			if ((position.y + height) > bounds.height) {
				rectY = position.y - height;
			}
			
			RoundRectangle2D roundedRectangle = new RoundRectangle2D.Float(rectX, rectY, width, height, 8, 8);
			drawDropShadow(roundedRectangle,g);
			
			g.setColor(layout.getCScroller());
			g.fill(roundedRectangle);
			g.setColor(layout.getCDefault());
			
			Font fDefault = layout.getFDefault();					
		    Font fDefault1 = new Font("Monospaced", Font.PLAIN, layout.getInfoFontHeight());
		    
			g.setFont(fDefault1);
			g.setColor(layout.getcFont());
			
			
			int i = 1;
			while(iter.hasNext())
			{
				String tmp = iter.next();
				g.drawString(tmp, rectX+3, rectY+i*lineHeight);
				i++;
			}
			
			res = true;
			return res;
		}
		
		return res;
	}
	
	/**
	 * Four lines per result row: the uppercased service name with a colon, the three adult prices,
	 * the three child prices and a blank separator. An empty result gives an empty list.
	 */
	private ArrayList<String> getPriceRows(String[][] data)
	{
		ArrayList<String> res = new ArrayList<String>();
		for(int i=0;i<data.length;i++){
			String tit = data[i][6].toUpperCase() + ":";
			String adu = String.format("Adu : %s / %s / %s", data[i][0], data[i][1], data[i][2]);
			String bam = String.format("Bam : %s / %s / %s", data[i][3], data[i][4], data[i][5]);
			res.add(tit);
			res.add(adu);
			res.add(bam);
			res.add("");
		}
		return res;
	}
	
	/**
	 * Stacks three translucent round rectangles in three shades, reaching 2 px above and left and
	 * up to 4 px below and right of the box, then restores full opacity. Callers paint the box
	 * afterwards so it covers the inner part.
	 */
	private void drawDropShadow(RoundRectangle2D rect,Graphics2D g) {	
					
				float alpha = 0.15f; // TRASPARENZA DELLA PROIEZIONE 
		        int x = (int) rect.getX();
		        int y = (int) rect.getY();
		        int w = (int) rect.getWidth();
				int h = (int) rect.getHeight();
				int rh = (int) rect.getArcHeight();
				int rw = (int) rect.getArcWidth();
				
				Color cLevel1 = new Color(145,145,145);  
				Color cLevel2 = new Color(135,135,135);
				Color cLevel3 = new Color(125,125,125);
				
				RoundRectangle2D rrL1 = new RoundRectangle2D.Float(x-2, y-2, w+6, h+6, rw+3, rh+3);
				RoundRectangle2D rrL2 = new RoundRectangle2D.Float(x-1, y-1, w+4, h+4, rw+2, rh+2);
				RoundRectangle2D rrL3 = new RoundRectangle2D.Float(x, y, w+2, h+2, rw+1, rh+1);
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
				
				g.setColor(cLevel1);
				g.fill(rrL1);
				g.setColor(cLevel2);
				g.fill(rrL2);
				g.setColor(cLevel3);
				g.fill(rrL3);
			
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
		
	/**
	 * Three translucent layers keep the x and width and grow the shape by up to 1.5 px above and
	 * below, then full opacity is restored. Coordinates are truncated to int first.
	 */
	private void drawVertDropShadow(Rectangle2D rect,Graphics2D g) {	
					
				float alpha = 0.15f; // TRASPARENZA DELLA PROIEZIONE 
		        int x = (int) rect.getX();
		        int y = (int) rect.getY();
		        int w = (int) rect.getWidth();
				int h = (int) rect.getHeight();
				

				
				Color cLevel1 = new Color(145,145,145);  
				Color cLevel2 = new Color(135,135,135);
				Color cLevel3 = new Color(125,125,125);
				
				Rectangle2D rrL1 = new Rectangle2D.Float(x, y-1.5f, w, h+3);
				Rectangle2D rrL2 = new Rectangle2D.Float(x, y-1, w, h+2);
				Rectangle2D rrL3 = new Rectangle2D.Float(x, y, w, h+1);
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
				
				g.setColor(cLevel1);
				g.fill(rrL1);
				g.setColor(cLevel2);
				g.fill(rrL2);
				g.setColor(cLevel3);
				g.fill(rrL3);
			
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
		
	/**
	 * Layers keep the arc's angles, truncated to int, and grow it up to 3 px wider and taller,
	 * pushed up by up to 1.5 px. The shadow spills mostly right and below.
	 */
	private void drawVertDropShadow(Arc2D arc,Graphics2D g) {	
					
				float alpha = 0.15f; // TRASPARENZA DELLA PROIEZIONE 
		        int x = (int) arc.getX();
		        int y = (int) arc.getY();
		        int w = (int) arc.getWidth();
				int h = (int) arc.getHeight();
				int aStart = (int) arc.getAngleStart();
				int aExt = (int) arc.getAngleExtent();
				
				Color cLevel1 = new Color(145,145,145);  
				Color cLevel2 = new Color(135,135,135);
				Color cLevel3 = new Color(125,125,125);
				
				Arc2D arL1 = new Arc2D.Double(x, y-1.5, w+3, h+3, aStart,  aExt, Arc2D.CHORD);
				Arc2D arL2 = new Arc2D.Double(x, y-1, w+2, h+2, aStart,  aExt, Arc2D.CHORD);
				Arc2D arL3 = new Arc2D.Double(x, y-.5, w+1, h+1, aStart,  aExt, Arc2D.CHORD);
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
				
				g.setColor(cLevel1);
				g.fill(arL1);
				g.setColor(cLevel2);
				g.fill(arL2);
				g.setColor(cLevel3);
				g.fill(arL3);
			
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
	}
	
	/**
	 * Starts dragging a booked cell. It records the pressed cell in startDrag, tells the model the
	 * dragged room, loads that reservation and room from the database into a Reservation marked as
	 * dragged, and returns {reservation id, room id}. It returns {-1, -1} when the press is not on
	 * a booked cell.
	 */
	public int[] startDraggingReservation(Point position, BookingModelInt model, BookingLayout layout, Graphics2D g, Rectangle bounds){
		
		int[] res = new int[]{-1, -1};
		
		if(getArea(position, model, layout) == TABLE_AREA)
		{
			Point st = getTableUnits(bounds, model, layout, position);
			// Set for any press in the table, even on a free cell, so later drag calls measure
			// from it.
			startDrag = st;
			
			if((st.y < model.getDisplayedRoomCount()) && (st.x < model.getDisplayedDays()))
			{
				if(model.isBooked(st.y, st.x))
				{
					int idRoom = model.getRoom(st.y).getId();
					model.setDraggedRoom(idRoom);
					res[0] = model.getBookingInfo(st.y, st.x);
					res[1] = idRoom;
					
					String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query("select idreservation, startd, endd, c.sname||' '||c.name, color "+
							" from state s, reservation r, customer c "+
							" where r.idstate=s.idstate and c.idcustomer=r.idcustomer and r.idreservation = "+res[0]+" AND idrooms = " + idRoom));
					// data[0] is read directly: a cell counted as booked is taken to have a
					// matching row for this id and room. The columns are in the order
					// getReservation expects.
					Reservation tmp = getReservation(data[0]);		
					tmp.setDragged(true);
					
					model.setDraggedReservation(tmp);
				}	
			}
		}
		return res;
	}
	
	// TODO bloccare le freccine di scrolling ?
	public void dragReservation(Point position, BookingModelInt model, BookingLayout layout, Graphics2D g, Rectangle bounds, int draggedRes, int draggedRoom, boolean free){
		
		// Drops the dragged reservation on the pointer's cell. It always moves it to the target
		// room, and moves its dates only when free is set and neither check below finds a row. The
		// database row is changed only if no other reservation in the target room overlaps the
		// shifted period.
		if(getArea(position, model, layout) == TABLE_AREA)
		{
			Point st = getTableUnits(bounds, model, layout, position);
			int shift = 0;
			
			if((st.y < model.getDisplayedRoomCount()) && (st.x < model.getDisplayedDays()))
			{
				// notifica counts rows in schedanotifica for this reservation, and spezzata counts
				// rows of the same reservation in other rooms. Either one blocks the date shift
				// and leaves only a room change.
				boolean notifica = MySqlite.getMySqlite().getValue("count(*)", "schedanotifica", "idreservation = "+ draggedRes).equals("0")== false; 
				boolean spezzata = MySqlite.getMySqlite().getValue("count(*)", "reservation", "idreservation=" + draggedRes + " AND idrooms !=" + draggedRoom).equals("0")== false; 
				
				int currRoom = draggedRoom;
				int newRoom = model.getRoom(st.y).getId();
				
				// Example: picked up at column 4 and dropped at column 7 gives shift 3, so start
				// and end both move 3 days later.
				if(free && !notifica && !spezzata) shift = st.x - startDrag.x;
				
				// Nothing is checked or written when the room and dates stay the same.
				if (currRoom!=newRoom || shift != 0) {
					
					// Counts other reservations in the target room that overlap r1 after its dates
					// are shifted by shift days: r2 inside r1, r2 covering r1, r2 across r1's end,
					// or r2 across r1's start. Stored dates use '/', which is replaced by '-' for
					// SQLite's date function and its 'N days' modifier.
					String sqlCheck = "select count(r2.idrooms) from reservation r1, reservation r2 where ((date(replace(r2.startd, '/','-')) >= date(replace(r1.startd, '/','-'), '"+shift+" days') and "+
							"date(replace(r2.endd, '/','-')) <= date(replace(r1.endd, '/','-'), '"+shift+" days')) or "+ 
							"(date(replace(r2.startd, '/','-')) <= date(replace(r1.startd, '/','-'), '"+shift+" days') and "+
							"date(replace(r2.endd, '/','-')) >= date(replace(r1.endd, '/','-'), '"+shift+" days')) or "+
							"(date(replace(r2.startd, '/','-')) < date(replace(r1.endd, '/','-'), '"+shift+" days') and "+
							"date(replace(r2.endd, '/','-')) >= date(replace(r1.endd, '/','-'), '"+shift+" days')) or "+ 
							"(date(replace(r2.startd, '/','-')) <= date(replace(r1.startd, '/','-'), '"+shift+" days') and "+
							"date(replace(r2.endd, '/','-')) > date(replace(r1.startd, '/','-'), '"+shift+" days'))) "+
							"AND r1.idReservation = " + draggedRes +
							" AND r1.idReservation != r2.idreservation "+
							"AND r2.idrooms = " + newRoom;

					String[] data = MySqlite.toArray(MySqlite.getMySqlite().query(sqlCheck));
					
					if(data[0].equals("0") == true){
						// Dates are shifted in SQL and written back with '/' separators. Only the
						// row for the current room changes, which matters when one reservation has
						// rows in several rooms.
						MySqlite.getMySqlite().execute("UPDATE reservation SET idrooms = "+newRoom+", "+
								  "startd = replace(date(replace(startd, '/', '-'), '"+shift+" days'), '-', '/'), "+
								  "endd = replace(date(replace(endd, '/', '-'), '"+shift+" days'), '-', '/')  "+
								  "  WHERE idreservation = " + draggedRes + " AND idrooms = " + currRoom);
					}
				}
			}
		}
	}

	/**
	 * Maps the pointer to a target room id and a day shift counted from startDrag, returning {-1,
	 * 0} off the grid. It also keeps the last two grid positions for redrawDraggedRows.
	 */
	public int[] updateDraggedRoom(Point position, BookingModelInt model, BookingLayout layout, Rectangle bounds) 
	{
		Point st = getTableUnits(bounds, model, layout, position);
		
		int newRoom = -1;
		int shift = 0;
		
		if(st != null && (st.y < model.getDisplayedRoomCount()) && (st.x < model.getDisplayedDays()))
		{
			newRoom = model.getRoom(st.y).getId();
			shift = st.x - startDrag.x;
		
			// lastDrag gets a value only from the second on-grid call, since it copies the
			// previous currentDrag.
			if(currentDrag != null)
			{
				lastDrag = (Point) currentDrag.clone();
			}
			currentDrag = (Point) st.clone();
		}
		
		return new int[]{newRoom, shift};
	}
	
	/**
	 * Repaints the header and all columns for the rows from start's row to end's row, or only
	 * end's row when start is null. Both points must map to cells. If start's row is below end's
	 * row, the range is empty and only the header changes.
	 */
	public void updateRows(Point start, Point end, BookingModelInt model, BookingLayout layout, Rectangle bounds, Graphics2D g)
	{

		Point endTab = getTableUnits(bounds, model, layout, end);
		Point startTab = endTab;
		if(start != null) startTab = getTableUnits(bounds, model, layout, start);

		PanelChanges changes=new PanelChanges();
		changes.headerChanged=true;
		changes.colStart=0;
		changes.colEnd=model.getDisplayedDays();
		changes.rowStart = startTab.y;
		changes.rowEnd = endTab.y;
		draw(model, g, bounds,changes, layout);
	}
	
	/**
	 * Asks the model to refresh the previous and current drag rows, then repaints the room column
	 * and every table row between them. Example: last row 2 and current row 5 repaint rows 2 to 5;
	 * with no previous row only the current row is repainted.
	 */
	public void redrawDraggedRows(BookingModelInt model, BookingLayout layout, Rectangle bounds, Graphics2D g) 
	{
		int last = -1;
		int current = -1;
		if(lastDrag != null) last = lastDrag.y;
		if(currentDrag != null) current = currentDrag.y;
		// No drag point recorded yet (the first drag event left the grid): nothing to redraw.
		if(current < 0) return;
		
		model.refreshRowSet(new int[]{last, current});
		PanelChanges changes = new PanelChanges();
		changes.roomsChanged = true;
		changes.colStart = 0;
		changes.colEnd = model.getDisplayedDays();
		changes.rowStart = (last < 0) ? current : Math.min(last, current);
		changes.rowEnd = Math.max(last, current);
		draw(model, g, bounds, changes, layout);		
	}
	
	/**
	 * Builds a Reservation from the columns id, start, end, customer name and colour. It is
	 * flagged as notified when its id equals the first column of any row of
	 * MyUtility.getNotificaRes(); the loop stops at the first match.
	 */
	private Reservation getReservation(String[] allot)
	{
		String color = "";
		boolean notificata = false;
		for(int i = 0; i < MyUtility.getNotificaRes().length && !notificata; i++)
		{
			if(allot[0].equals(MyUtility.getNotificaRes()[i][0])) notificata = true;	
		}
		
		color = allot[4];
		// An empty colour column falls back to a fixed colour string, which MyUtility.getColore
		// parses like stored values.
		if(color.equals("")) color = "255,204,102";
		Color cl = MyUtility.getColore(color);
		return new Reservation(Integer.parseInt(allot[0]), MyUtility.getGCfromString(allot[1]), MyUtility.getGCfromString(allot[2]), allot[3], cl, notificata);
	}
}
