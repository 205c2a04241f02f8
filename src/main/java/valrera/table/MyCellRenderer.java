/*
 * Renders table cells so that values accepted by MyUtility.controlloEuro are right-aligned and
 * shown in red when negative, while all other non-null values are left-aligned in black. It lets
 * DefaultTableCellRenderer set up the label first, then changes only the color and alignment.
 */
package valrera.table;

import valrera.MyUtility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyCellRenderer  extends DefaultTableCellRenderer 
{

	

	  @Override
	  public Component getTableCellRendererComponent(JTable aTable,
	                                                 Object aValue,
	                                                 boolean aIsSelected,
	                                                 boolean aHasFocus,
	                                                 int aRow,
	                                                 int aColumn)
	  {

	    // Null cells get the default rendering and return early, so the color and alignment reset
	    // below is skipped and the last values set on this renderer stay.
	    if (aValue == null)
	      return super.getTableCellRendererComponent(aTable, aValue, aIsSelected, aHasFocus, aRow, aColumn);
	    // DefaultTableCellRenderer returns this same label, which is why the cast to JLabel works
	    // and why returning this at the end is equivalent.
	    Component fRenderer = super.getTableCellRendererComponent(aTable, aValue, aIsSelected, aHasFocus, aRow, aColumn);
	    String valore = aValue.toString();
	    
	    ((JLabel) fRenderer).setForeground(Color.BLACK);
	    // One renderer instance paints every cell, so alignment is reset to leading each time or a
	    // previous currency cell's right alignment would carry over.
	    this.setHorizontalAlignment(JLabel.LEADING);
	    if (!valore.equals("") && valore != null && MyUtility.controlloEuro(valore)==true)
	    {

	        // The parsed amount only decides the color: below zero turns red, while zero and
	        // positive amounts stay black.
	        Double value = Double.valueOf(MyUtility.fromEuro(valore)+"");    
	        if (value < 0)
	          ((JLabel) fRenderer).setForeground(Color.red);
	        this.setHorizontalAlignment(JLabel.RIGHT);

	    }

	    return this;
	  }

	  private Color fDarkGreen = Color.green.darker();

	}
