/*
 * Turns a Swing text component into a form field. setTextComponent must run before any other
 * method, because every accessor dereferences the stored component. It installs a transfer handler
 * that also accepts dropped file lists and turns on dragging. It adds a mouse listener that opens
 * a cut/copy/paste popup and routes document inserts and removals to the inherited fireChanged.
 * Finally it hands either the component or a scroll pane around it to setComponent. Dropped files
 * are inserted at the caret as one path per line.
 */
package netapp.sumo.toolkit.gui.form.field;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.util.SystemClipboard;
import netapp.sumo.toolkit.gui.util.TransferHandlerExtender;

/**
 * This is the super class for fields that use text components,
 * such as text field and password fields.
 *
 */
public class TextComponentField extends Field
{
    /**
     * Null until setTextComponent runs.
     */
    private JTextComponent _textComponent;


    public TextComponentField(){}



    /**
     * Set the field's text component.
     *
     * @param textComponent - The text component that represents
     * the form's text component.
     *
     * @param isScrollable - true if you want the text component to
     * be wrapped with a scroll pane.
     */
    public void setTextComponent( JTextComponent textComponent, boolean isScrollable )
    {
        _textComponent = textComponent;
        // Wraps whatever handler the component has at this moment, so transfers other than file
        // lists still reach that handler.
        _textComponent.setTransferHandler( new LocalTransferHandler( _textComponent.getTransferHandler() ) );
        _textComponent.setDragEnabled( true );
        _textComponent.addMouseListener( new LocalMouseListener() );
        // Only text insertions and removals call fireChanged; changedUpdate reports attribute
        // changes, so it is left empty.
        _textComponent.getDocument().addDocumentListener( new DocumentListener()
        {

            public void changedUpdate( DocumentEvent e )
            {

            }

            public void insertUpdate( DocumentEvent e )
            {
                fireChanged();
            }

            public void removeUpdate( DocumentEvent e )
            {
                fireChanged();
            }
        } );
        // When scrollable, the scroll pane becomes the field's component, but getTextComponent and
        // the setters below still act on the inner text component.
        if ( isScrollable )
        {
            JScrollPane scrollPane = new JScrollPane( _textComponent );
            setComponent( scrollPane );
        } else
        {
            setComponent( _textComponent );
        }
    }



    public JTextComponent getTextComponent()
    {
        return (_textComponent);
    }



    public void setText( String text )
    {
        _textComponent.setText( text );
    }



    public String getText()
    {
        return (_textComponent.getText());
    }



    public void setEnabled( boolean isEnabled )
    {
        _textComponent.setEnabled( isEnabled );
    }



    public void setEditable( boolean isEditable )
    {
        _textComponent.setEditable( isEditable );
    }


    /**
     * Builds a new popup and shows it at the mouse position for any event that is a popup trigger.
     */
    private class LocalMouseListener extends MouseInputAdapter
    {
        /**
         * The popup trigger is checked on press, click and release because which mouse event carries
         * the trigger depends on the platform.
         */
        public void mousePressed( MouseEvent e )
        {
            if ( e.isPopupTrigger() )
            {
                showPopup( e );
            }
        }



        public void mouseClicked( MouseEvent e )
        {
            if ( e.isPopupTrigger() )
            {
                showPopup( e );
            }
        }



        public void mouseReleased( MouseEvent e )
        {
            if ( e.isPopupTrigger() )
            {
                showPopup( e );
            }
        }



        private void showPopup( MouseEvent e )
        {
            // A new menu is built on each trigger so that the enabled states reflect the current
            // selection and clipboard.
            JPopupMenu popup = TextComponentField.this.createPopupMenu();
            popup.show( _textComponent, e.getX(), e.getY() );
        }

    }



    private JPopupMenu createPopupMenu()
    {
        // Zero when nothing is selected; for example, start 3 and end 7 give 4, which enables
        // Copy, and also Cut if the component is editable.
        int selLength = _textComponent.getSelectionEnd() - _textComponent.getSelectionStart();

        JPopupMenu popup = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem( new DefaultEditorKit.CutAction() );
        // The label comes from EditActions, while the behavior comes from DefaultEditorKit's
        // action.
        menuItem.setText( EditActions.createCutAction().getName() );
        menuItem.setEnabled( _textComponent.isEditable() && selLength > 0 );
        popup.add( menuItem );

        menuItem = new JMenuItem( new DefaultEditorKit.CopyAction() );
        menuItem.setText( EditActions.createCopyAction().getName() );
        menuItem.setEnabled( selLength > 0 );
        popup.add( menuItem );

        menuItem = new JMenuItem( new DefaultEditorKit.PasteAction() );
        menuItem.setText( EditActions.createPasteAction().getName() );
        if ( _textComponent.isEditable() )
        {
            // Paste is enabled only if the installed handler accepts a clipboard flavor; because
            // that handler is LocalTransferHandler, a file list on the clipboard also enables it.
            Transferable t = SystemClipboard.getContents();
            TransferHandler th = _textComponent.getTransferHandler();
            menuItem.setEnabled( th.canImport( _textComponent, t.getTransferDataFlavors() ) );
        } else
        {
            menuItem.setEnabled( false );
        }
        popup.add( menuItem );

        return (popup);
    }


    /**
     * Accepts file-list transfers itself and passes every other flavor to the wrapped handler
     * through the superclass.
     */
    private class LocalTransferHandler extends TransferHandlerExtender
    {
        public LocalTransferHandler( TransferHandler originalTransferHandler )
        {
            super( originalTransferHandler );
        }



        public boolean canImport( JComponent comp, DataFlavor[] transferFlavors )
        {
            // Accepts any file list without checking whether the component is editable; that check
            // happens in importData.
            for ( int ii = 0; ii < transferFlavors.length; ii++ )
            {
                if ( transferFlavors[ ii ].equals( DataFlavor.javaFileListFlavor ) )
                {
                    return (true);
                }
            }

            return super.canImport( comp, transferFlavors );
        }



        public boolean importData( JComponent comp, Transferable t )
        {
            if ( t.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) )
            {
                // A read-only or disabled component rejects the drop.
                if ( !_textComponent.isEditable() || !_textComponent.isEnabled() )
                {
                    return (false);
                }
                List fileList = null;
                try
                {
                    fileList = (List) t.getTransferData( DataFlavor.javaFileListFlavor );
                } catch ( UnsupportedFlavorException ex )
                {
                    SumoLog.logError( ex );
                    return (false);
                } catch ( IOException ex )
                {
                    SumoLog.logError( ex );
                    return (false);
                }

                //build one line per dropped file path
                Iterator iter = fileList.iterator();
                // Each path is followed by a newline, including the last; two files x and y give
                // "x\ny\n".
                StringBuffer strBuf = new StringBuffer();
                while ( iter.hasNext() )
                {
                    // Relies on the javaFileListFlavor contract that every element is a File.
                    File file = (File) iter.next();
                    strBuf.append( file.getPath() ).append( "\n" );
                }

                // Inserts at the caret without replacing any selection; the document listener then
                // fires insertUpdate, which calls fireChanged.
                int pos = _textComponent.getCaretPosition();
                try
                {
                    _textComponent.getDocument().insertString( pos, strBuf.toString(), null );
                } catch ( BadLocationException ex )
                {
                    // The error is logged, and the drop is still reported as handled.
                    SumoLog.logError( ex );
                }

                return true;

            }
            // Non-file transfers fall through to the wrapped handler's behavior.
            return super.importData( comp, t );
        }

    }

}
