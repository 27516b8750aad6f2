package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class SnapMirrorListThread extends IterativeApiThread 
{
	/**
	 * Sixty seconds, in milliseconds, used in place of the base class timeout for this listing
	 * call.
	 */
	private static final long API_TIMEOUT = 60000;
	private Vector _mirrors;
	
	/**
	 * Constructor ...
	 * @param zephyrServer server
	 * @param mirrors payload for vector in which the objects that
	 * 			result from snapmirror list are to be stored
	 */
	public SnapMirrorListThread(ZephyrServer zephyrServer, Vector mirrors, String targetId, String snapMirrorId) 
	{
		super(zephyrServer, new IterativeApi("dataprotection-snapmirror-list"));

		// optional: target id
		if (targetId != null) {
			getApi().getInput().childAddString(
					"target-path-or-id", targetId);
		}
		// optional: snap mirror id
		if (snapMirrorId != null) {
			getApi().getInput().childAddString("snapmirror-id", snapMirrorId);
		}
		
		_mirrors = mirrors;
		
	}
	
	protected long getTimeout()
	{
		return API_TIMEOUT;
	}
	
	protected String getApiName()
	{
		return "List snap mirrors from " + getServer().getName() + ".";
	}
	
	protected void handleOutput(NaElement apiOutput) 
	{
		if (apiOutput == null) {
			return;
		}
		// A failed call is recorded on the result, not thrown, and leaves the vector unchanged.
		if (!apiOutput.resultsStatus()) {
			getResult().addException(new NaException(apiOutput.resultsReason()));
			return;			
		}
		// loop through output placing each snap mirror in a
		// snap mirror object, put the object in the payload vector 
		NaElement data = apiOutput.childGet("dataprotection-snapmirror-list");
		
		for (Iterator i = data.childrenGet().iterator(); i.hasNext();) {
			NaElement mirrorInfo = (NaElement) i.next();
			
			// create snapmirror object and add it to the payload
			SnapMirror mirror = new SnapMirror(mirrorInfo);
			// Each mirror keeps a reference to the server it came from; the cast assumes this
			// thread was given a DFM.
			mirror.setParentServer((DFM) getServer());
			_mirrors.addElement(mirror);				
		}		
	}
}
