package netapp.sumo.toolkit.gui;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.util.FileUtil;

/** Manages the branding of SUMO components. Populates frames and dialogs with the
  * branding information including the frame title and icon image. */
class SumoBrand {
// METHODS ***********************************************************************************************

  /** Prefix the product name to the specified frame and adds the icon image. */
  static void setupFrame(SFrame frame) {
    // Fails if no current application is set, because the product name is read from it.
    String titlePrefix = SumoApp.getCurrentApp().getProductName();
    // Builds the title as product name, " - ", then the frame's own title.
    frame.setTitle(titlePrefix + " - " + frame.getFrameTitle());
    frame.setIconImage(SumoBrand.getIconImage());
  }

  /**
   * Internal frames get only the icon; their title is left unchanged.
   */
  static void setupFrame(SInternalFrame frame) {
    frame.setFrameIcon(new ImageIcon(SumoBrand.getIconImage()));
  }

  /** Add the icon image to the specified dialog. */
  static void setupDialog(SDialog dialog) {
    // The icon goes on the dialog's owning frame, not on the dialog itself.
    dialog.frameOf().setIconImage(SumoBrand.getIconImage());
  }

  /** Return the icon image to use on a frame or dialog. */
  static Image getIconImage() {
    int iconIndex;
    // Windows and other platforms use different small logo icons.
    if(FileUtil.isWindowsPlatform())
      iconIndex = IconFactory.LOGO_SMALL;
    else
      iconIndex = IconFactory.LOGO_UNIX_SMALL;
    
    ImageIcon imageIcon = IconFactory.getIcon(iconIndex);
    return imageIcon.getImage();
  }

  /** Return an image loaded from the specified file. */
  static Image getIconImage(String filename) {
    Toolkit tk = Toolkit.getDefaultToolkit();
    // The image may load asynchronously, so it can still be incomplete when it is returned.
    return tk.createImage(filename);
  }

}
