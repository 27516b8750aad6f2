package netapp.sumo.toolkit.zephyr.filer.perf;

import java.util.Hashtable;

import netapp.manage.NaException;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/** 
 * An experimental class that starts a thread which polls one counter
 * of an object instance every second and prints the resulting Instance.
 *
 */

public class InstanceMonitor extends Thread {

  ZephyrServer _server;
  String _objectName;
  String _instanceName;
  String _counterName;

    /** Starts the InstanceMonitor running. */
  public InstanceMonitor(ZephyrServer server, String objectName,
                                              String instanceName,
                                              String counterName) {    
    _server = server;
    _objectName = objectName;
    _instanceName = instanceName;
    _counterName = counterName;
    // The thread starts inside the constructor, so run() may begin before a subclass has finished
    // constructing.
    start();
  }

  public void run() {
    try {
      while (true) {
        try {
          // Polls about once a second. An interrupt is printed and stops the monitor.
          sleep(1000);          
	  Hashtable ht = Instance.getInstances(_server, _objectName,
					       _instanceName, _counterName);
	  // If the counter is missing, or the request failed and gave an empty table, this prints
	  // "null".
	  Instance instance = (Instance)ht.get(_counterName);
	  System.out.println(instance);
        }
        catch (InterruptedException ie) {
          System.out.println(ie.toString());
          return;
        }
      }
    }
    catch (NaException nae) {
      System.out.println(nae.toString());
    }
    catch(AuthenticationException ae) {
      System.out.println(ae.toString());
      System.out.println("InstanceMonitor stopping");
    }
  }

}
