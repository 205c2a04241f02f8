/*
 * Shows a small AWT window, titled "gestionale.example", holding only an OK button. Both the OK
 * button and the window's close control dispose the window, and pack sizes it to fit that single
 * button panel.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DemoAboutBox extends Frame {

	public static final long serialVersionUID = 1L;

	public DemoAboutBox() {
        super("gestionale.example");

        setBackground(SystemColor.control);
        setLayout(new GridLayout(0, 1, 3, 3));

        // create panel for OK button
        Panel buttons = new Panel();
        buttons.setLayout(new FlowLayout());
        // CloseListener disposes the frame when the button is pressed.
        Button button = new Button("OK");
        button.addActionListener(new CloseListener());
        buttons.add(button);
        add(buttons, BorderLayout.SOUTH);

        // Without this listener, the window's close control would do nothing on a plain AWT Frame.
        addWindowListener(new CloseWindowListener());
        pack();
    }

    /**
     * Shared by the OK button; it releases the frame's native resources.
     */
    private class CloseListener implements ActionListener {
      public void actionPerformed(ActionEvent evt) {
          dispose();
      }
    }
    
    private class CloseWindowListener extends WindowAdapter {
       public void windowClosing(WindowEvent evt) {
           dispose();
       }
    }
    
}
