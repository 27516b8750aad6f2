package netapp.sumo.toolkit.util;

import java.util.ArrayList;
import java.util.Iterator;

import com.jgoodies.binding.beans.Model;

/**
 * The result of an operation: a status, messages and an optional exception. Changes are published as bound
 * properties.
 * 
 */
public class Result extends Model {

	/** Status: no status set */
    public static final int NONE = -1;

    /** Status: started */
    public static final int STARTED = 0;

    /** Status: succeeded */
    public static final int SUCCEEDED = -2;

    /** Status: failed */
    public static final int FAILED = -3;

    /** Key used for progress value responses */
    public static final String PROGRESS_PROPERTY = "progressValue";

    /** Key used for message responses */
    public static final String MESSAGE_PROPERTY = "messageValue";

    /** Key used for exception responses */
    public static final String EXCEPTION_PROPERTY = "exceptionValue";

    /** Key used for maximum value responses */
    public static final String MAXIMUM_VALUE_PROPERTY = "maximumValue";

    /** Status of the result. */
    private int _status;

    /** Maximum value for this result. */
    private int _maximumStatus;

    /** List of messages by this result. */
    private ArrayList _messages;

    /** The exception that may be generated. */
    private Exception _exception;

    /**
     * Construct a Result with no status.
     */
    public Result() {
        _status = NONE;
        _maximumStatus = NONE;
        _messages = new ArrayList();
        _exception = null;
    }

    /**
     * Construct a result with a status argument.
     * 
     * @param status The status value.
     */
    public Result(int status) {
        _status = status;
        _maximumStatus = NONE;
        _messages = new ArrayList();
        _exception = null;
    }

    /**
     * Construct a Result with a boolean argument, where true means success.
     * 
     * @param isOk True for success.
     */
    public Result(boolean isOk) {
        // A boolean maps only to a terminal state, never to STARTED or a progress value.
        _status = isOk ? SUCCEEDED : FAILED;
        _maximumStatus = NONE;
        _messages = new ArrayList();
        _exception = null;
    }

    /**
     * Construct a Result with a boolean argument, where true means success, and a message.
     * 
     * @param isOk True for success.
     * @param message The message.
     */
    public Result(boolean isOk, String message) {
        _status = isOk ? SUCCEEDED : FAILED;
        _maximumStatus = NONE;
        // A null message adds nothing, so hasMessage stays false.
        if (message == null) {
            _messages = new ArrayList();
        } else {
            _messages = new ArrayList(1);
            _messages.add(message);
        }
        _exception = null;
    }

    /**
     * Append the message.
     * 
     * @param message Append the message.
     */
    public void append(String message) {
        addMessage(message);
    }

    /**
     * Append the message.
     * 
     * @param message Append the message.
     */
    public void append(StringBuffer message) {
        append(message.toString());
    }

    /**
     * Add a message.
     * 
     * @param message The message.
     */
    public void addMessage(String message) {
        _messages.add(message);
        // Old and new values are both null. Listeners are told only that the messages changed and
        // must read them back with getMessages.
        firePropertyChange(MESSAGE_PROPERTY, null, null);
    }

    /**
     * Add a message.
     * 
     * @param message The message.
     */
    public void addMessage(StringBuffer message) {
        _messages.add(message.toString());
        firePropertyChange(MESSAGE_PROPERTY, null, null);
    }

    /**
     * Returns all the messages.
     * 
     * @return Iterator over the messages.
     */
    public Iterator getMessages() {
        return _messages.iterator();
    }

    /**
     * Returns a single message with all the messages appended to each other.
     * 
     * @return All messages, each followed by a newline.
     */
    public StringBuffer getMessage() {
        // The separator follows every message, including the last, so two messages give "a\nb\n".
        return getMessage("\n");
    }

    /**
     * Returns a single message with all the messages appended to each other.
     * 
     * @param separator Text appended after each message.
     * @return All messages, each followed by the separator.
     */
    public StringBuffer getMessage(String separator) {
        StringBuffer message = new StringBuffer();
        Iterator msgs = getMessages();
        while (msgs.hasNext()) {
            String m = (String) msgs.next();
            message.append(m).append(separator);
        }
        return message;
    }

    /**
     * Returns true if there was a message.
     * 
     * @return True if there was a message.
     */

    public boolean hasMessage() {
        // The null check cannot fail, because every constructor creates the list.
        return _messages != null && _messages.size() > 0;
    }

    /**
     * Clear the messages.
     */
    public void clearMessage() {
        _messages.clear();
        firePropertyChange(MESSAGE_PROPERTY, null, null);
    }

    /**
     * Returns true if there was an exception.
     * 
     * @return True if there was an exception.
     */
    public boolean hasException() {
        return _exception != null;
    }

    /**
     * Returns the exception.
     * 
     * @return The exception, or null if there is none.
     */
    public Exception getException() {
        return _exception;
    }

    /**
     * Set the exception.
     * 
     * @param e The exception.
     */
    public void addException(Exception e) {
        // Only one exception is kept; a later call replaces the earlier one.
        _exception = e;
        firePropertyChange(EXCEPTION_PROPERTY, null, e);
    }

    /**
     * Set the status of the result.
     * 
     * @param status New status.
     */
    public void setStatus(int status) {
        int oldStatus = _status;
        _status = status;
        // Status changes fire under PROGRESS_PROPERTY. The bean support suppresses the event when
        // the old and new status are equal.
        firePropertyChange(PROGRESS_PROPERTY, oldStatus, status);
    }

    /**
     * Return the status of this Result.
     * @return Status of this result.
     */
    public int getStatus() {
        return _status;
    }

    /**
     * Marks the Result as failed.
     */
    public void setFailed() {
        setStatus(FAILED);
    }

    /**
     * Marks the Result as successful.
     */
    public void setOk() {
        setStatus(SUCCEEDED);
    }

    /**
     * Marks the Result as started.
     */
    public void start() {
        setStatus(STARTED);
    }

    /**
     * Returns true if the Result was successful.
     * @return True if the Result was successful, false otherwise.
     */
    public boolean isOk() {
        return _status == SUCCEEDED;
    }

    /**
     * Returns true if the Result has failed.
     * @return True if the Result failed, false otherwise.
     */
    public boolean isFailed() {
        return _status == FAILED;
    }

    /**
     * Returns true if the Result has started.
     * @return True if the Result has started, false otherwise.
     */
    public boolean isStarted() {
        return _status == STARTED;
    }

    /**
     * Returns true if the Result has finished. Note, you should also check the result status itself to see if it
     * finished properly.
     * @return True if the Result has finished, false otherwise.
     */
    public boolean isFinished() {
        // STARTED, NONE and progress values count as unfinished.
        return _status == SUCCEEDED || _status == FAILED;
    }

    /**
     * Set the maximum status. This doesn't have any effect on whether or not isOk will work.
     */
    public void setMaximumValue(int max) {
        int oldMaximum = _maximumStatus;
        this._maximumStatus = max;
        firePropertyChange(MAXIMUM_VALUE_PROPERTY, oldMaximum, max);
    }

    /**
     * @return Returns the maximumStatus.
     */
    public int getMaximumValue() {
        return _maximumStatus;
    }

    /**
     * @return Returns true if it has a max.
     */
    public boolean hasMaximumValue() {
        // A maximum set to -1 is indistinguishable from having no maximum.
        return _maximumStatus != NONE;
    }

    /**
     * Display some information about the results.
     * @return Status, messages and exception of this result.
     */
    public String toString() {
        StringBuffer text = new StringBuffer();
        text.append("[Result");
        if (_status == SUCCEEDED) {
            text.append(" (OK)");
        } else if (_status == FAILED) {
            text.append(" (FAIL)");
        } else if (_status == NONE) {
            text.append(" (no status)");
        } else if (_status == STARTED) {
            text.append(" (started)");
        } else {
            // Any status not matched above is treated as a percentage, including negative values
            // other than the constants.
            text.append(" (").append(_status).append("% complete)");
        }
        if (hasMessage()) {
            text.append(" [");
            Iterator messages = getMessages();
            while (messages.hasNext()) {
                text.append("'").append(messages.next()).append("'");
            }
            text.append("]");
        }

        if (hasException()) {
            text.append(" exception='");
            text.append(getException());
            text.append("'");
        }
        text.append("]");
        return text.toString();
    }

    public static void main(String[] argv) {
        Result r = new Result();
        System.out.println(r);
        r.setStatus(Result.FAILED);
        r.addException(new ApiException("MyServer", new Exception("ooops ...")));

        System.out.println(r);
    }

}
