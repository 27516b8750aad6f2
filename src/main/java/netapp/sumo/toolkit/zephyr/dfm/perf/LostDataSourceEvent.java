/*
 * Builds an error-priority user-log event for a chart: the message names the chart, the details
 * carry the chart's full string form, and the description and corrective action are fixed text.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.event.UserLogEvent;

/**
 * A perf line to describe a particular data source has gone missing.
 *
 */
public class LostDataSourceEvent extends UserLogEvent
{
	public LostDataSourceEvent(Chart chart)
	{
		// A null chart throws NullPointerException here, at getName, before any details are set.
		super(PRI_ERROR, "Missing performance counter in chart: " + chart.getName() );
		setDetails(chart.toString());
	}
	
	public String getDescription()
	{
		return "While attempting to render a Performance View, the client "
					+ "found a line with no associated data source.  The "
					+ "most likely reason for this is that the referred-to "
					+ "instance has changed.\n"
					+ "\n"
					+ "For example, a referred-to volume may have been re-named "
					+ "or destroyed.";
	}
	
	public String getCorrectiveAction()
	{
		return "If desired, the Performance View can be modified replace the missing counter.";
	}
}
