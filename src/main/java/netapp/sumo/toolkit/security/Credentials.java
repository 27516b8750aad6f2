package netapp.sumo.toolkit.security;

/**
 * A username and password pair.
 * 
 */
public class Credentials {

    // Constants
    public static final String DEFAULT_USER = "root";

    public static final String HIDDEN_PASSWORD = "XXXXXXXX";

    // Member variables
    protected String _username = null;

    protected String _password = null;

    /**
     * Constructor
     * 
     * @param username The username of the credentials
     * @param password The password for this username
     */
    public Credentials(String username, String password) {
        this._username = username;
        this._password = password;
    }

    /**
     * The username defaults to DEFAULT_USER.
     */
    public Credentials(String password) {
        this(DEFAULT_USER, password);
    }

    // Accessor methods (getters/setters)
    public void setUsername(String username) {
        this._username = username;
    }

    public String getUsername() {
        return _username;
    }

    public void setPassword(String password) {
        this._password = password;
    }

    public String getPassword() {
        return _password;
    }

    /**
     * This is true only when both fields are null; a username with a null password is not null.
     */
    public boolean isNull() {
        if ((_username == null) && (_password == null)) {
            return true;
        }
        return false;
    }

    /**
     * Will hide the password in the output.
     */
    public String toString() {
        return toString(false);
    }// toString

    /**
     * Must pass in a boolean to decide if they want to see the password in plaintext; if not, the password is shown
     * as "XXXXXXXX".
     */
    public String toString(boolean showPassword) {
        StringBuffer sb = new StringBuffer();

        sb.append("[ ");
        sb.append("Credentials name=" + getUsername());
        sb.append(",");

        if (showPassword) {
            sb.append("password=" + getPassword());
        } else {
            // The mask has a fixed length, so it does not reveal the password length, and it is
            // shown even when the password is null.
            sb.append("password=" + HIDDEN_PASSWORD);
        }

        sb.append(" ]");
        return sb.toString();
    }// toString

}// class Credentials
