/*
 * Takes one aggregate offline by sending aggr-offline to its parent filer; Aggregate.offline runs
 * one of these per aggregate in parallel.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

class AggregateOfflineThread extends ApiThread {
    Aggregate _aggregate;

    AggregateOfflineThread(Aggregate aggregate) {
        super(aggregate.getParentServer());
        _aggregate = aggregate;
    }

    protected String getApiName() {
        return "Take aggregate " + _aggregate.getName() + " offline";
    }

    protected NaElement getInput() {
        NaElement input = new NaElement("aggr-offline");
        input.childAddString("aggregate", _aggregate.getName());
        return input;
    }

    /**
     * Nothing from the reply is read or stored here.
     */
    protected void handleOutput(NaElement apiOutput) {}
}
