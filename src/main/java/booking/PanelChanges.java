/*
 * Redraw request for the renderer: changed areas plus row and column bounds, defaulting to -1.
 */
package booking;

class PanelChanges {
	public boolean headerChanged = false;
	public boolean roomsChanged = false;
	public boolean cancelTable = false;
	public int rowStart = -1;
	public int rowEnd = -1;
	public int colStart = -1;
	public int colEnd = -1;
}
