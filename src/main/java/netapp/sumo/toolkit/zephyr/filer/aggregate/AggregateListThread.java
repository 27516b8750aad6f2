package netapp.sumo.toolkit.zephyr.filer.aggregate;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
    Filer API thread for retrieving a list of aggregates. 
*/

class AggregateListThread extends ApiThread {
    /** TreeSet where aggregates are added to */
    TreeSet _aggrTree;

    /**
        protected constructor.
        
        @param  zephyrServer Filer
        @param  aggrTree TreeSet where aggregates are added
    */
    protected AggregateListThread(ZephyrServer zephyrServer, TreeSet aggrTree) {
        super(zephyrServer);
        _aggrTree = aggrTree;
    }

    /**
        Get the timeout for this api call.
        
        @return Timeout value
    */
    protected long getTimeout() {
        // A fixed timeout of 3000 for the list call, in the unit ApiThread expects.
        return 3000L;
    }

    /**
        Get the api name for debugging.
        
        @return API name
    */
    protected String getApiName() {
        return "List aggregates for " + getServer().getName();
    }

    /**
        Return the XML document for the aggr-list-info api.
        
        @return XML document for aggr-list-info api
    */
    protected NaElement getInput() {
        // No aggregate filter is given, so every aggregate on the filer is listed.
        return new NaElement("aggr-list-info");
    }

    /**
        Take the output NaElements and add them to the _aggrTree.
        
        @param  apiOutput Output from the api
    */
    protected void handleOutput(NaElement apiOutput) {
        Vector newAggregates = new Vector();

        // Get the list of aggregate
        NaElement aggregates = apiOutput.childGet("aggregates");
        // This assumes the response always holds an "aggregates" element; if it is absent, this
        // throws.
        Vector aggregateList = aggregates.childrenGet();
        Enumeration aggrE = aggregateList.elements();
        while (aggrE.hasMoreElements()) {
            // Get the details about the aggregate
            NaElement aggregateInfo = (NaElement) aggrE.nextElement();
            Aggregate aggregate = new Aggregate(aggregateInfo);
            // The parent must be set before insertion, because the tree's comparator orders by the
            // parent filer's name.
            aggregate.setParentServer(getServer());
            newAggregates.add(aggregate);
        }
        // Several list threads share one TreeSet, which is not thread-safe, so the batch is added
        // under its lock.
        synchronized (_aggrTree) {
            _aggrTree.addAll(newAggregates);
        }
    }

}
