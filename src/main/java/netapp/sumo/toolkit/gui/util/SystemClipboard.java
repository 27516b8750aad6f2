/*
 * Gives static access to the platform clipboard, which is fetched once when the class loads. clear
 * replaces the contents with a Transferable that offers no data flavors, so later readers find no
 * data instead of the previous value.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Wraps the system clipboard between the platform and application, giving
 * the application a place to put values and retrieve them.
 */
public class SystemClipboard
{
    private static EmptyTransferable _emptyTransferable = new EmptyTransferable();
    private static Clipboard _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    
    private SystemClipboard() {}
    
    /**
     * Calls getContents(null).
     */
    public static Transferable getContents()
    {
        // Null is passed as the requestor argument of Clipboard.getContents.
        return _clipboard.getContents(null);
    }
    
    public static void clear()
    {
        // No owner is given, so no ClipboardOwner is told when these empty contents are replaced.
        _clipboard.setContents(_emptyTransferable, null);
    }
    
    public static void setContents(Transferable contents, ClipboardOwner owner)
    {
        _clipboard.setContents(contents, owner);
    }
    
    private static class EmptyTransferable implements Transferable
    {
        public Object getTransferData(DataFlavor flavor)
        {
            return null;
        }
        
        public DataFlavor[] getTransferDataFlavors()
        {
            // Offering no flavors makes the clipboard appear empty to any reader.
            return new DataFlavor[0];
        }
        
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            return false;
        }
    }
}
