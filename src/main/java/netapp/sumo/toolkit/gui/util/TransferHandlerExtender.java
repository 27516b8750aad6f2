package netapp.sumo.toolkit.gui.util;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Wraps a component's original transfer handler, so that a subclass can change some of
 * its behaviour (typically what it imports) and leave the rest to the original.
 */
public class TransferHandlerExtender extends TransferHandler
{
    private TransferHandler _original;

    public TransferHandlerExtender(TransferHandler original)
    {
        // Every method below calls original, so it must not be null.
        _original = original;
    }

    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
    {
        // Only the component-and-flavors forms are forwarded. By default, TransferHandler's
        // TransferSupport forms call these.
        return _original.canImport(comp, transferFlavors);
    }

    public boolean importData(JComponent comp, Transferable t)
    {
        return _original.importData(comp, t);
    }

    public int getSourceActions(JComponent comp)
    {
        return _original.getSourceActions(comp);
    }

    public Icon getVisualRepresentation(Transferable t)
    {
        return _original.getVisualRepresentation(t);
    }

    public void exportAsDrag(JComponent comp, InputEvent e, int action)
    {
        // The drag runs in the original handler, so its own createTransferable and exportDone are
        // used, not those of a subclass of this class.
        _original.exportAsDrag(comp, e, action);
    }

    public void exportToClipboard(JComponent comp, Clipboard clip, int action)
    {
        _original.exportToClipboard(comp, clip, action);
    }
}
