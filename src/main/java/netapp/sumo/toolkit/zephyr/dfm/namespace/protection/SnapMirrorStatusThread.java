package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class SnapMirrorStatusThread extends ApiThread 
{
	private SnapMirror _mirror;
		
	/**
	 * Constructor
	 * @param zephyrServer server
	 * @param mirror
	 * 			- SnapMirror object whose status needs to be retrieved
	 */
	public SnapMirrorStatusThread(ZephyrServer zephyrServer,
									SnapMirror mirror) 
	{
		super(zephyrServer);
		_mirror = mirror;
	}
	
	protected String getApiName()
	{
		return "Geting status of Snap Mirror";
	}
	
	protected NaElement getInput() 
	{
		NaElement input = new NaElement("dataprotection-snapmirror-get-status");
		// The mirror must already carry its id, because the request is built from it.
		input.childAddString("snapmirror-id", _mirror.getId());
		return input;
	}
		
	protected void handleOutput(NaElement apiOutput) 
	{
		if (apiOutput == null) {
			return;
		}
		
		if (!apiOutput.resultsStatus()) {
			getResult().addException(new NaException(apiOutput.resultsReason()));
			return;
		}

		// find the snap mirror status in the output ...
		NaElement results = apiOutput.childGet("snapmirror-status");
		// Both nested elements are expected; a reply without either throws here.
		NaElement data = results.childGet("dataprotection-snapmirror-status");
		
		// populate the state, status and transfer progress
		// of the snap mirror object
		_mirror.setState(data.childGetString("snapmirror-state"));
		_mirror.setStatus(data.childGetString("snapmirror-status"));
		// parseInt throws NumberFormatException if transfer-progress is missing or not an integer,
		// after state and status have already been set on the mirror.
		_mirror.setProgress(Integer.parseInt(data.childGetString("transfer-progress")));
	}
}
