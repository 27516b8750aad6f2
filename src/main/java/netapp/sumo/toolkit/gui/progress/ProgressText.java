/*
 * Shows a thread's name as HTML label text, optionally prefixed with its number, and keeps that
 * text current by listening to the thread's Result. Every message or exception change rebuilds the
 * whole text from the Result. In verbose mode, each message gets its own indented line. Any
 * exception is shown on a bold "Error:" line whether or not verbose is set. The name, messages and
 * error text are SGML-encoded before they go into the HTML.
 */
package netapp.sumo.toolkit.gui.progress;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JLabel;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.SGML;
import netapp.sumo.toolkit.util.TrackableThread;

/**
 * The progress text for a TrackableThread.  The progress text contains
 * the thread name.  If the text is verbose, then the result messages are
 * displayed in the text; any result exception is always displayed.
 */
class ProgressText extends JLabel implements PropertyChangeListener {

    private TrackableThread _thread;
    private int _number;
    private boolean _verbose;
    
    /**
     * A number of 0 means no number prefix is shown.
     */
    ProgressText(TrackableThread thread, int number, boolean verbose) {
    	super();
        _thread = thread;
        _number = number;
        _verbose = verbose;
        Result r = thread.getResult();
        // Only message and exception changes trigger a rebuild; other Result properties leave the
        // text as it is.
        r.addPropertyChangeListener(Result.MESSAGE_PROPERTY, this);
        r.addPropertyChangeListener(Result.EXCEPTION_PROPERTY, this);
        // Initially only the name is shown, even if the Result already holds messages or an
        // exception; these appear after the next property change.
        setText();
    }
    
    ProgressText(TrackableThread thread, boolean verbose) {
    	this(thread, 0, verbose);
    }
    
    ProgressText(TrackableThread thread) {
    	this(thread, false);
    }
    
    public boolean getVerbose() {
        return _verbose;
    }
    
    public void setVerbose(boolean verbose) {
        _verbose = verbose;
        // Rebuilds at once, so switching verbose on shows any messages the Result already holds.
        setText(_thread.getResult());
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        // The cast holds because this listener is registered only on the thread's Result.
        Result r = (Result)evt.getSource();
        setText(r);
    }
    
    private void appendName(StringBuffer sb) {
        // For number 3 and name "Copy", the text becomes "3. Copy".
        if (_number != 0) {
            sb.append(_number);
            sb.append(". ");
        }
        sb.append(SGML.encode(_thread.getName()));
    }
    
    private void setText(Result r) {
        StringBuffer sb = new StringBuffer();
        sb.append("<HTML>");
        appendName(sb);
        if (_verbose && r.hasMessage()) {
            for (Iterator messageI = r.getMessages(); messageI.hasNext();) {
                sb.append("<BR>&nbsp;&nbsp;&nbsp;&nbsp;-");
                sb.append(SGML.encode((String)messageI.next()));
            }
        }
        // Not gated by _verbose, so errors always appear.
        if (r.hasException()) {
            sb.append("<BR>&nbsp;&nbsp;&nbsp;&nbsp;<B>Error:</B> ");
            sb.append(SGML.encode(r.getException().getMessage()));
        }
        sb.append("</HTML>");
        super.setText(sb.toString());
    }
    
    private void setText() {
        StringBuffer sb = new StringBuffer();
        sb.append("<HTML>");
        appendName(sb);
        sb.append("</HTML>");
        super.setText(sb.toString());
    }
    
}
