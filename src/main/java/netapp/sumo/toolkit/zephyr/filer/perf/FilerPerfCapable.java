/*
 * Turns a performance-capability reason code into a message for the user, and offers a
 * command-line check. getReasonText switches on getReason() and splices objectType into the
 * messages about credentials, reachability, transport and data availability. main connects to a
 * DataFabric Manager, names a filer, asks the manager for that filer's capability and prints the
 * filer and the result.
 */
package netapp.sumo.toolkit.zephyr.filer.perf;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.host.perf.HostPerfCapable;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
* This class provides a Filer-centric view of a Filer's
* performance data capabilities.
**/
public class FilerPerfCapable extends HostPerfCapable {

    //Host type
    protected String objectType = "host";

	
	/** Creates a new FilerPerfCapable with the given reason code */
	public FilerPerfCapable(int reason) {
	  super(reason);
	}
	
  /**
   * Gets the text of the reason code
   **/

  public String getReasonText() {
  	// Every listed case assigns ret and the default throws, so the method never returns null.
  	String ret = null;
    switch (getReason()) {
      case REASON_OK:
        ret = "Performance data is available for this host.";
        break;
      case REASON_INITIALIZING:
        ret = "Initializing performance data status ...";
        break;
      case REASON_UNKNOWN:
        ret = "Performance data is not available for this host.";
        break;
      case REASON_NOT_ENABLED:
        ret = "Performance Advisor is not enabled on DataFabric Manager.\n " +
                    "Use `dfm option set' to enable option perfAdvisorEnabled.";
        break;
      case REASON_BAD_CREDS:
        // With objectType left at "host", this reads "...invalid credentials for the host."
        ret = "DataFabric Manager has invalid credentials for the " + objectType + ".\n " + 
                    "Use `dfm host set' to set hostLogin and hostPassword options.";
        break;
      case REASON_NO_CREDS:
        ret = "DataFabric Manager has no credentials for the " + objectType + ".\n " + 
                    "Use `dfm host set' to set hostLogin and hostPassword options.";
        break;
      case REASON_UNREACHABLE:
        ret = "DataFabric Manager can not reach the " + objectType + ".";
        break;
      case REASON_BAD_TRANSPORT:
        ret = "Performance Advisor's transport does not match this " + objectType + "'s transport.\n " +
                    "Use `dfm option set' to update option " +
                    "perfAdvisorTransport.";
        break;
      case REASON_PRE_6_5:
        ret = "This filer is running an ONTAP release prior to version 6.5.";
        break;
      case REASON_DATA_UNAVAILABLE:
        ret = "Performance data is not yet available for the " + objectType + ".\n " + 
                    "DataFabric Manager has not yet discovered performance " +
                    "objects on the host.";
        break;
      // A reason code outside the listed constants throws rather than falling back to a generic
      // message.
      default:
        throw new IllegalArgumentException(
          "getReason() discovered an unexpected _reason value");
    }

    return(ret);
  }

/**
 * Main method.
*/
  public static void main (String argv[]) {
    try {
      // argv must hold four entries (DFM server, login, password, appliance); too few raises
      // ArrayIndexOutOfBoundsException, which prints the usage line below.
      DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
      Filer filer = new Filer(argv[3]);
      // The appliance argument serves as both the filer's name and its ID before the capability is
      // fetched.
      filer.setID(argv[3]);
      filer.fetchPerfCapable(dfm);
      System.out.println(filer);
      System.out.println(filer.getPerfCapable());
    }
    catch (ArrayIndexOutOfBoundsException oobe) {
      System.out.println("usage: PerfCapable {dfm} {login} {password} {appliance}");
    }
    catch (Exception e) {
      // Any other failure prints only the exception text, with no stack trace.
      System.out.println(e);
    }


  }

}
