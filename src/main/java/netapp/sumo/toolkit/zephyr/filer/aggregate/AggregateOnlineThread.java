/*
 * Brings one aggregate online by sending aggr-online to its parent filer; Aggregate.online runs
 * one of these per aggregate in parallel.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

class AggregateOnlineThread extends ApiThread {
    Aggregate _aggregate;

    AggregateOnlineThread(Aggregate aggregate) {
        // The call goes to the aggregate's parent server, so setParentServer must have been called
        // on the aggregate first.
        super(aggregate.getParentServer());
        _aggregate = aggregate;
    }

    protected String getApiName() {
        return "Bring aggregate " + _aggregate.getName() + " online";
    }

    protected NaElement getInput() {
        NaElement input = new NaElement("aggr-online");
        input.childAddString("aggregate", _aggregate.getName());
        return input;
    }

    protected void handleOutput(NaElement apiOutput) {}
}
