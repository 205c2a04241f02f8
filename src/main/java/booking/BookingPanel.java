/*
 * Swing panel that turns mouse gestures on a booking grid into calls on a PanelRenderer, which
 * draws straight onto the panel's Graphics and reads and changes the shared BookingModelInt and
 * BookingLayout. A press picks one gesture (marking new dates, scrolling dates or rooms, showing
 * info, dragging a reservation or opening booking details), drags update the marking or the
 * dragged reservation, and the release finishes the chosen gesture. The wheel scrolls rooms or
 * dates depending on where the pointer is. paintComponent redraws the whole grid, and four flags
 * with accessors switch marking, dragging, info and the menu on or off.
 */
package booking;

import valrera.MyApplication;
import valrera.MySqlite;
import valrera.MyUtility;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class BookingPanel extends JPanel { 
	
	public static final long serialVersionUID = 1L; 
	
	// 	used for redraw
	public BookingModelInt model;
	private BookingLayout layout;
	private PanelRenderer renderer;
	/**
	 * Rebuilt on every paintComponent call to request a redraw of the full grid.
	 */
	private PanelChanges pendingChanges;	
	
	// 		Per Unire il mouse() del click alle funzioni seguenti
	private boolean isScrollingDate = false;
	private boolean isScrollingRoom = false;
	private boolean isMakingReservation = false;
	private boolean isDraggingReserv = false;
	/**
	 * startMarking stays fixed at the press point; endMarking is the previous drag point, handed
	 * to the renderer before it is updated.
	 */
	private Point startMarking, endMarking;
	private boolean isShowingInfo = false;
	
	
	// 		Drag Reservation
	private int draggedRes = -1;
	/**
	 * Dates of the dragged reservation as read from the database when the drag began; each shift
	 * is applied to clones of these, so shifts never add up over repeated drag events.
	 */
	private GregorianCalendar startDrag, endDrag;
	/**
	 * Day shift used at the last redraw, kept so that moving back to a zero shift still triggers
	 * one more redraw.
	 */
	private int lastTimeShift = 0;
	
	// 		Mouse Lister
	private boolean book, drag, showInfo, openMenu;

	public BookingPanel(BookingModelInt newModel, BookingLayout newLayout) {
		

		this.model = newModel;
		this.layout = newLayout;
		this.renderer = new PanelRenderer();
		
		//		Mouse Lister
		this.book = true;
		this.drag = true;
		this.showInfo = true;
		this.openMenu = true;
		
		// Define mouse behaviour 
		this.addMouseListener(new MouseListener() {
			// Room index returned by the renderer when the drag started; mouseReleased passes it
			// to dragReservation, and it is a different variable from the local draggedRoom in
			// mouseDragged.
			private int draggedRoom;

			// Finishes whichever single gesture mousePressed started, running only the first
			// branch whose flag is set and then clearing that flag.
			public void mouseReleased(MouseEvent eReleased) {
				
				Graphics2D g2d = (Graphics2D) getGraphics();
	
			 	RenderingHints rh = g2d.getRenderingHints();
			    rh.put(RenderingHints.KEY_ANTIALIASING,
			    		RenderingHints.VALUE_ANTIALIAS_ON);
			    g2d.setRenderingHints(rh);
				
				if (isMakingReservation && book) {
					// The root pane is handed over as parent for whatever the renderer opens once
					// the date range is marked.
					renderer.releaseMarking(getRootPane(), startMarking, eReleased.getPoint(), model, layout, (Graphics2D) getGraphics(), getBounds());
					isMakingReservation = false;
				} else if (isScrollingDate) {
					long stExTime = MyUtility.StartExecutionTime();
					renderer.scrollDate(eReleased.getPoint(), model, layout, g2d, getBounds() );
					MyUtility.EndExecutionTime("Scroll data", stExTime);
					isScrollingDate = false;
				} else if (isScrollingRoom) {
					System.out.println("startScrollingRooms - mouseReleased: "+isScrollingRoom);
					renderer.scrollRooms(eReleased.getPoint(), model, layout, g2d, getBounds() );
					isScrollingRoom = false;
				} else if (isShowingInfo && showInfo) {
					System.out.println("showingInfo - mouseReleased: "+isShowingInfo);
					// Redraws the whole panel over what showInformation drew at the press.
					paint(getGraphics());
					isShowingInfo = false;
				} else if (isDraggingReserv && drag) {
					// Holding Ctrl at release is passed on as the free flag, the same test
					// mouseDragged uses to allow a date shift.
					boolean free = (eReleased.getModifiers() & MouseEvent.CTRL_MASK) == MouseEvent.CTRL_MASK;
					renderer.dragReservation(eReleased.getPoint(), model, layout, g2d, getBounds(), draggedRes, draggedRoom, free);
					
					// Clears the drag on both the panel and the model so that later redraws no
					// longer show a dragged row.
					draggedRes = -1;
					model.setDraggedRoom(-1);
					model.setDraggedReservation(null);
					isDraggingReserv = false;
					model.moveRoomIndex(0);
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					
					// Full repaint so the grid shows the reservation where dragReservation left
					// it.
					paintComponent(getGraphics());
					
					} 
					
				g2d.dispose();
			}
			public void mouseExited(MouseEvent eExited) {
				
			}
			public void mouseClicked(MouseEvent eClicked) {
			}
			// Conditions are tested in a fixed order and only the first match runs, so for example
			// a single left click inside the marking area never starts a drag.
			public void mousePressed(MouseEvent ePressed) {
				
				// Short-circuit order matters: renderer.startMarking is only consulted for an
				// unmodified single left click, and nothing is marked while the model's getStorico
				// is true.
				if (book && ((ePressed.getModifiers() & MouseEvent.CTRL_MASK) != MouseEvent.CTRL_MASK) && 		// Ctrl key not held
						ePressed.getButton() == MouseEvent.BUTTON1 && 
						ePressed.getClickCount() == 1 && 
						renderer.startMarking(getBounds(), model, layout, ePressed.getPoint())
						&& !model.getStorico()) {
					
					isMakingReservation = true;		
					startMarking = ePressed.getPoint();
					endMarking = startMarking;
					renderer.drawMarkingBar(startMarking, ePressed.getPoint(), endMarking, model, layout, (Graphics2D) getGraphics(), getBounds());
					
				} else if ( 	ePressed.getButton() == MouseEvent.BUTTON1 && 
								ePressed.getClickCount() == 1 && 
								renderer.startScrollingDate(getBounds(), model, layout, ePressed.getPoint())) {				
					
					isScrollingDate = true;
					if (MyApplication.debug) {
						System.out.println("startScrollingDate: "+isScrollingDate);	
					}
					
				} else if ( 	ePressed.getButton() == MouseEvent.BUTTON1 && 
							ePressed.getClickCount() == 1 && 
							renderer.startScrollingRooms(getBounds(), model, layout, ePressed.getPoint())) {
						
						isScrollingRoom = true;
						if (MyApplication.debug) {
							System.out.println("startScrollingRooms: "+isScrollingRoom);	
						}
						
				} else if (    showInfo &&
							  	   ePressed.getButton() == MouseEvent.BUTTON3 && 
								   ePressed.getClickCount() == 1) {				
					
					// The flag takes the renderer's answer, so mouseReleased repaints only when
					// information was actually drawn.
					isShowingInfo = renderer.showInformation(ePressed.getPoint(), model, layout, (Graphics2D) getGraphics(), getBounds());
					
				} else if ( 	    drag &&
								ePressed.getButton() == MouseEvent.BUTTON1 && 
								ePressed.getClickCount() == 1 &&						    
								!model.getStorico()) {
							
							// res[0] is the reservation id or -1 when none is under the pointer;
							// res[1] is its room index.
							int[] res = renderer.startDraggingReservation(ePressed.getPoint(), model, layout, (Graphics2D) getGraphics(), getBounds());
							draggedRes = res[0];
							draggedRoom = res[1];
							if (draggedRes != -1) {
								isDraggingReserv = true;
								lastTimeShift = 0;
								// Reads the reservation's stored dates now, because mouseDragged
								// shifts from these.
								storeDates(draggedRes, draggedRoom);
								setCursor(new Cursor(Cursor.MOVE_CURSOR));
								System.out.println("StartDraggingReservation "+draggedRes);
							}
				} else if ( 	openMenu && ePressed.getButton() == MouseEvent.BUTTON1 && ePressed.getClickCount() == 2) {   // Left Mouse Button double click
								isDraggingReserv = false;
								draggedRes = -1;
								draggedRoom = -1;
								model.setDraggedReservation(null);
								model.setDraggedRoom(-1);
								renderer.showBookingInfo(getRootPane(), ePressed.getPoint(), model, layout, (Graphics2D) getGraphics(), getBounds()) ;
						} else {
							// Any other press cancels every gesture flag, so a stray release does
							// nothing.
							isMakingReservation = false;
							isScrollingRoom = false;
							isScrollingDate = false;
							isDraggingReserv = false;
						} 
			} 
			public void mouseEntered(MouseEvent eEntered) {
				
			} 
        });

		// Define mouse over behaviour 
		this.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent eDragged) {
				
				if (book && isMakingReservation) {					
					
					// The renderer gets the old end point together with the new one before
					// endMarking moves to the current point.
					renderer.drawMarkingBar(startMarking, eDragged.getPoint(), endMarking, model, layout, (Graphics2D) getGraphics(), getBounds());
					endMarking = eDragged.getPoint();		
					
				} else if ( drag && isDraggingReserv ) {
					
					int timeShift = 0;
					boolean free = (eDragged.getModifiers() & MouseEvent.CTRL_MASK) == MouseEvent.CTRL_MASK;
					// update[0] is the room under the pointer and update[1] a day offset from the
					// drag's starting dates.
					int[] update = renderer.updateDraggedRoom(eDragged.getPoint(), model, layout, getBounds());
					int draggedRoom = update[0];
					// Dates only shift while Ctrl is held; otherwise the reservation keeps its
					// dates and can only change room.
					if (free) {
						timeShift = update[1];	
					}
					int oldDraggedRoom = model.getDraggedRoom();
					
					// Redraws on a room change or any nonzero shift, and once more when the shift
					// returns to 0: shift 3 then 0 gives lastTimeShift 3, so the dates reset to
					// the stored ones and lastTimeShift becomes 0.
					if (draggedRoom != oldDraggedRoom || timeShift != 0 || lastTimeShift != 0 ) {
						lastTimeShift = timeShift;
						//		predo prenotazione
						Reservation tmp = model.getDraggedReservation(); 
						// 		imposto le date attuali + shift
						GregorianCalendar start = (GregorianCalendar) startDrag.clone();
						GregorianCalendar end = (GregorianCalendar) endDrag.clone();
						
						start.add(Calendar.DATE, timeShift);
						end.add(Calendar.DATE, timeShift);
						
						// 		assegno id in dragging con varition
						tmp.setEndDate(end);
						tmp.setStartDate(start);
						model.setDraggedRoom(draggedRoom);
						renderer.redrawDraggedRows(model, layout, getBounds(), (Graphics2D) getGraphics());					
					}
				
				}
				
			}
			public void mouseMoved(MouseEvent eMoved) {
				
				
			}

			
		});
		
		//	Define Mouse Wheel like Scrollbars
		this.addMouseWheelListener(new MouseWheelListener() {			

			public void mouseWheelMoved(MouseWheelEvent e) {
				
				Graphics2D g2d = (Graphics2D) getGraphics();
				
			 	RenderingHints rh = g2d.getRenderingHints();
			    rh.put(RenderingHints.KEY_ANTIALIASING,
			    		RenderingHints.VALUE_ANTIALIAS_ON);
			    g2d.setRenderingHints(rh);
				
				// The room area is checked first, so a point matching both areas scrolls rooms.
				if (renderer.startWheelScrollingRooms(getBounds(), model, layout, e.getPoint())) {
					
						renderer.wheelScrollRooms(e.getWheelRotation(), model, layout, g2d, getBounds());
					
				} else if ((renderer.startWheelScrollingDate(getBounds(), model, layout, e.getPoint()))) {
						renderer.wheelScrollDate(e.getWheelRotation(), model, layout, g2d, getBounds());
				}
				g2d.dispose();
			}
			
		});	
	} 
	
	public static JPanel getInstance(RoomFactoryInt rf, BookingLayout bL) {
		
		// The room factory is wrapped in a new BookingModelNew, so every panel has its own model.
		JPanel newInstance = new BookingPanel(new  BookingModelNew(rf), bL);
		
		newInstance.setMinimumSize(new Dimension(400, 500));
		newInstance.setOpaque(true);
		
		return newInstance;
	}

	/**
	 * 	Redrawing whole table (Rooms, Header, Cancel, Markings)
	 */    
	protected void paintComponent(Graphics g) {
		
		Graphics2D g2d = (Graphics2D) g;
		
	 	RenderingHints rh = g2d.getRenderingHints();
	    rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setRenderingHints(rh);
	    
	    System.out.println("PaintComponent called");
	    
		super.paintComponent(g2d);
		pendingChanges = new  PanelChanges();
		pendingChanges.headerChanged = true;
		pendingChanges.roomsChanged = true;
		pendingChanges.cancelTable = true;
		pendingChanges.colStart = 0;
		// With 30 displayed days and 10 rooms this asks for columns 0 to 30 and rows 0 to 9.
		pendingChanges.colEnd = model.getDisplayedDays();
		pendingChanges.rowStart = 0;
		pendingChanges.rowEnd = model.getDisplayedRoomCount()-1;
		
		renderer.draw(model, g2d, this.getBounds(), pendingChanges, layout);
	}
	
	
	/**
	 * Takes the first row of the result, matched on both reservation id and room id, and parses
	 * its start and end strings into the drag's starting dates.
	 */
	private void storeDates(int idRes, int idRoom) {
		
		String sql = "SELECT startd, endd FROM reservation WHERE idreservation = "+idRes+" AND idrooms = "+idRoom;
		
		String[][] resultRes = MySqlite.toVector(MySqlite.getMySqlite().query(sql));
		
		startDrag = MyUtility.getGCfromString(resultRes[0][0]);
		endDrag = MyUtility.getGCfromString(resultRes[0][1]);
	}
	
	
	/**
	 * Passes a fixed point and null bounds to startScrollingDate, so the renderer decides from
	 * that point alone; scrollRight differs only in x.
	 */
	public void scrollLeft() {
		
		Point newPoint = new Point(25,10);
		renderer.startScrollingDate(null, model, layout, newPoint);
	
	}

	public void scrollRight() {
		
		Point newPoint = new Point(45,10);
		renderer.startScrollingDate(null, model, layout, newPoint);
	
	}
	
	public BookingModelInt getModel() {
		return model;
	}
	
	public boolean isBook() {
		return book;
	}

	/**
	 * Read on press, drag and release, so turning it off mid-gesture also stops the marking from
	 * being completed.
	 */
	public void setBook(boolean book) {
		this.book = book;
	}

	public boolean isDrag() {
		return drag;
	}

	public void setDrag(boolean drag) {
		this.drag = drag;
	}

	public boolean isShowInfo() {
		return showInfo;
	}

	public void setShowInfo(boolean showInfo) {
		this.showInfo = showInfo;
	}

	public boolean isOpenMenu() {
		return openMenu;
	}

	public void setOpenMenu(boolean openMenu) {
		this.openMenu = openMenu;
	}
}
