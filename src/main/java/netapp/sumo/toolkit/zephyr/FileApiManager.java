package netapp.sumo.toolkit.zephyr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.security.Credentials;

/**
 * Facilitates getting API results using credentials from
 * a properties file.
 */
public class FileApiManager extends SharedCredentialApiManager
{
    // ------ Constants.
    static final String DEFAULT_FILE_NAME = SumoApp.getCurrentApp().getShortProductName() + ".creds";
    /**
     * Keys are numbered from 1, as in "username.1" and "password.1". A matching password key must
     * exist for each user key.
     */
    static final String USER_NAME_PREFIX = "username.";
    static final String PASSWORD_PREFIX = "password.";

    // ------ Constructors.
    /**
     * Create a new <code>FileApiManager</code>.
     * The credentials are read from {@link #DEFAULT_FILE_NAME}.
     * This file is searched for in the following places:
     * <ol>
     * <li>Current directory.
     * <li>User's home directory.
     * <li>Tool install directory.
     * </ol>
     *
     * @exception  IOException
     *          If the credentials file is not found or is corrupt.
     */
    public FileApiManager() throws IOException
    {
        // Look for the credential file in the defualt places.
        // Give up when we run past all possible places to look.
        try {
            // First look in current directory.
            readCredentials(new File(DEFAULT_FILE_NAME));
        } catch (FileNotFoundException e) {
            // Only a missing file moves on to the next place. A file that is found but unreadable
            // stops the search with its IOException.
            try {
                // Next look in the user's home directory.
                readCredentials(new File(SumoApp.getCurrentApp().getHomeDir()
                            + SumoApp.getCurrentApp().getSeparator() + DEFAULT_FILE_NAME));
            } catch (FileNotFoundException e1) {
                // The last place is the install directory. If the file is absent there too, one
                // FileNotFoundException names all three places.
                try {
                    // Finally look in current tool (product specific install directory).
                    readCredentials(new File(SumoApp.getCurrentApp().getInstallDir()
                                + SumoApp.getCurrentApp().getSeparator() + DEFAULT_FILE_NAME));
                } catch (FileNotFoundException e2) {
                    // Give up now.
                    throw new FileNotFoundException("could not find the file '" + DEFAULT_FILE_NAME + "'"
                            + " in the current directory, "
                            + " nor the user's home directory, "
                            + " nor the installation directory");
                }
            }
        }
    }

    /**
     * Create a new <code>FileApiManager</code>.
     * @param credentialsFile The file containing one or more credentials for connecting to a server.
     *
     * @exception  IOException
     *          If the credentials file is not found or is corrupt.
     */
    public FileApiManager(File credentialsFile) throws IOException
    {
        readCredentials(credentialsFile);
    }

    /**
     * The credentials of the file are there to be shared, whatever the setting.
     */
    protected boolean isSharingAllowed() {
        return true;
    }

    /**
     * Each call replaces any credentials held before, so the object holds only the last file read.
     */
    private void readCredentials(File credentialsFile) throws IOException
    {
        // Local variables.
        String userKey = null;
        String passwordKey = null;
        String username = null;
        String password = null;

        // Clear any credentials from a previous call.
        getCredentials().clear();

        // Open streams to the file and properties.
        FileInputStream fis = new FileInputStream(credentialsFile);
        // The stream is closed once the properties are loaded.
        Properties credProperties = new Properties();

        // Read credentials into properties.
        try {
            credProperties.load(fis);
        } finally {
            fis.close();
        }

        // Read all the username/passwords and store them locally.
        int i = 1;
        // Pairs are read in order. Reading stops at the first number that lacks either key, so a
        // gap ends the list. For example, if pair 3 is missing, pair 4 is ignored. A user key
        // without its password also ends the list.
        while (true) {
            // Set property names.
            userKey = USER_NAME_PREFIX + i;
            passwordKey = PASSWORD_PREFIX + i;

            // Get credentials.
            username = credProperties.getProperty(userKey);
            password = credProperties.getProperty(passwordKey);

            // Quit when the first username/password pair is not found.
            if (username == null || password == null)
                break;

            // Store the username and password in the credentials vector.
            addSharedCredentials(new Credentials(username, password));

            // Credentials are added in file order, and that is the order in which they are tried
            // against a server.
            i++;
        }
    }

    /**
     * Prints each credential that was loaded, either from the file named as the first argument or
     * from the default search.
     */
    public static void main(String[] argv)
    {
        try
        {
            FileApiManager fam;

            if (argv.length > 0)
                fam = new FileApiManager(new File(argv[0]));
            else
                fam = new FileApiManager();

            Vector credentials = fam.getCredentials();
            for (int i=0; i<credentials.size(); i++)
            {
                System.out.println(credentials.elementAt(i));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
