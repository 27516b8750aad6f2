/*
 * Restricts one aggregate by sending aggr-restrict to its parent filer; Aggregate.restrict runs
 * one of these per aggregate in parallel.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

class AggregateRestrictThread extends ApiThread {
    Aggregate _aggregate;

    AggregateRestrictThread(Aggregate aggregate) {
        super(aggregate.getParentServer());
        _aggregate = aggregate;
    }

    protected String getApiName() {
        return "Restrict aggregate " + _aggregate.getName();
    }

    protected NaElement getInput() {
        NaElement input = new NaElement("aggr-restrict");
        // Only the aggregate name is sent, so it must match the name the filer knows.
        input.childAddString("aggregate", _aggregate.getName());
        return input;
    }

    protected void handleOutput(NaElement apiOutput) {}
}
