package netapp.sumo.toolkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * A collection of Result objects.
 * 
 */
public class ResultSet {

    private Object _data;

    private ArrayList _results = new ArrayList();

    /**
     * Constructs ResultSet object.
     */
    public ResultSet() {
        super();
    }

    /**
     * Constructs ResultSet object initialized with the given result.
     */
    public ResultSet(Result result) {
        add(result);
    }

    /**
     * Adds a result.
     * 
     * @param result Result object to add
     */
    public void add(Result result) {
        this._results.add(result);
    }

    /**
     * Returns Iterator of Result objects.
     * 
     * @return Iterator of Result objects
     */
    public Iterator iterator() {
        return this._results.iterator();
    }

    /**
     * Returns true if all the Results are "success" otherwise false.
     * 
     * @return true if all the Results are "success" otherwise false
     */
    public boolean isCompletelySuccessful() {
        // An empty set counts as completely successful.
        Iterator values = iterator();
        while (values.hasNext()) {
            Result r = (Result) values.next();
            // A Result that is started, in progress or without status fails this check as well as
            // a failed one.
            if (!r.isOk()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns number of Result objects
     * 
     * @return number of Result objects
     */
    public int size() {
        return this._results.size();
    }

    /**
     * Returns the data attached to this set.
     * 
     * @return the data, or null if none was set
     */
    public Object getData() {
        return this._data;
    }

    /**
     * Sets the data.
     */
    public void setData(Object data) {
        this._data = data;
    }

    /**
     * Return all the errors (only exceptions, not messages). Answer will never be null but may be an empty vector.
     * 
     * @return Vector of errors (only exceptions, not messages)
     */
    public Vector getErrors() {
        Vector errors = new Vector();
        Iterator values = iterator();
        while (values.hasNext()) {
            Result r = (Result) values.next();
            if (r.hasException()) {
                // Only Results with an exception contribute, at most one each.
                errors.addElement(r.getException());
            }
        }
        return errors;
    }

    /**
     * Return all the messages.
     * 
     * @return String of all messages
     */
    public String getMessages() {
        StringBuffer sb = new StringBuffer();
        Iterator values = iterator();
        while (values.hasNext()) {
            Result r = (Result) values.next();
            // Each Result's messages already end with a newline, so the Results' texts join
            // without extra separators.
            sb.append(r.getMessage());
        }
        return sb.toString();
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // entire thing (header, body, footer)
        StringBuffer sb = new StringBuffer();

        sb.append("[ResultSet ");
        sb.append("success=");
        sb.append(isCompletelySuccessful());

        Iterator values = iterator();
        while (values.hasNext()) {
            Result r = (Result) values.next();
            // Exceptions are appended with no separator between them or before the first one.
            // Messages are not included.
            if (r.hasException()) {
                sb.append("exception='");
                sb.append(r.getException());
                sb.append("'");
            }
        }

        sb.append(" ]");

        return sb.toString();
    }

    public static void main(String[] argv) {
        ResultSet mResult = new ResultSet();
        System.out.println(mResult);

        Result r = new Result();
        mResult.add(r);

        r.addMessage("I'm trying");
        r.addException(new ApiException("MyServer", new Exception("ooops ...")));

        System.out.println(mResult);
    }

}
