package netapp.sumo.toolkit.validate;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Host
{
    /**
     * Validate the port.
     *
     * @param   port
     *          Port as a string from user input.
     * @return  The port as an integer if valid.
     * @exception  ValidationException
     *          If the port is invalid.
     */
    public static int validatePort(String port) throws ValidationException {
        // Local variables.
        String errMessage = "The host port must be a number between 0 and 65535.";

        // Validate port is numeric and within range.
        int portI = 0;
        // Non-numeric input and out-of-range numbers end in the same exception and message. For
        // example, "abc" and "70000" give the same error.
        try {
            portI = Integer.parseInt(port);
            // Both bounds are inclusive, so 0 and 65535 are accepted.
            if ( (portI < 0) || (portI > 65535) )
                throw new ValidationException(errMessage);
        } catch (NumberFormatException nfe) {
            throw new ValidationException(errMessage);
        }

        // Return the valid port as an integer.
        return portI;
    }

    /**
     * Validate that the host can be resolved to an address.
     *
     * @param   host
     *          Host as a string from user input.
     * @exception  UnknownHostException
     *          If the host cannot be resolved.
     */
    public static void validateHost(String host) throws UnknownHostException {
        // Validate host can be resolved.
        try {
            // Only resolvability matters here; the resolved address is thrown away.
            InetAddress.getByName(host);
        } catch (UnknownHostException uhe) {
            // The lookup exception is replaced by one that names the host the user typed.
            throw new UnknownHostException("The host '" + host + "' is unknown (could not be resolved).");
        }
    }
}
