package valrera;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Implementazione di una finestra di splash da visualizzare al lancio di una
 * applicazione.
 * 
 */
public class JSplash extends JWindow {

  public static final long serialVersionUID = 1L;
  private JLabel splashImage;

  // size dello schermo
  private Dimension screensize;

  /**
   * The image is loaded from ./images relative to the working directory, not from the classpath.
   */
  public JSplash(Frame parent, String image) {
    super(parent);
    try {
      // Carica l'immagine da visualizzare al lancio
      splashImage = new JLabel(new ImageIcon("./images/" + image));
      // Aggiungo l'immagine al container della finestra
      getContentPane().add(splashImage, BorderLayout.CENTER);

      // pack must run before centring so getSize reflects the image; e.g. a 400x300 image on a
      // 1920x1080 screen is placed at (760, 390).
      pack();

      // Mi ricavo le dimensioni dello schermo
      screensize = Toolkit.getDefaultToolkit().getScreenSize();

      // Setto la posizione della finestra sullo schermo
      setLocation(screensize.width / 2 - getSize().width / 2,
          screensize.height / 2 - getSize().height / 2);
      splashImage.setBorder(BorderFactory.createLineBorder(new Color(75, 75, 75)));
    }
    catch (Exception e) {
      // Any failure is only printed; the window still exists, possibly without its image.
      System.out.println(e);
    }
  }
}
