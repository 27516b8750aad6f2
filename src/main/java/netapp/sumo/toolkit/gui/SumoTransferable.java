package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/** SumoTransferable is an abstract class that should be extended
  * by subclasses. SumoTransferable provides some methods that clients
  * will be interested in--getOriginComponent and getTransferAction.
  */
public abstract class SumoTransferable implements Transferable {
  /**
   * The component the transfer started from, as given to the constructor.
   */
  private Component _comp;
  /**
   * A plain int; its meaning is whatever the caller passes in, and it is not checked here.
   */
  private int _transferAction;

  public SumoTransferable(Component comp, int transferAction) {
    _comp = comp;
    _transferAction = transferAction;
  }

  public Component getOriginComponent() {
    return _comp;
  }

  public int getTransferAction() {
    return _transferAction;
  }

  /* Only use this method if you really really know what you're doing. */
  public void setTransferAction(int transferAction) {
    // Changes what getTransferAction reports to anyone who already holds this transferable.
    _transferAction = transferAction;
  }

  public abstract Object getTransferData(DataFlavor flavor);
  public abstract DataFlavor[] getTransferDataFlavors();
  public abstract boolean isDataFlavorSupported(DataFlavor flavor);
}
