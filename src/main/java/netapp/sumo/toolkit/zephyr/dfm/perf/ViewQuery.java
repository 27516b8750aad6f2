/*
 * Collects optional filters for listing views: a view name, a group, an appliance, a performance
 * object and an instance, plus a flag for user-defined views only. View.getViews calls
 * addParameters to write the filters that are set onto its iter-start request. It reads the flag
 * itself and drops default views after the reply, because the flag is never sent. A filter left
 * null is omitted from both the request and toString.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;

/**
* Used to specify conditions around the query on views.
*/
public class ViewQuery {

    View _view = null;
    Group _group = null;
    Host _host = null;
    PerfObject _perfObject = null;
    Instance _instance = null;
    /**
     * Not written by addParameters; View.getViews checks it directly.
     */
    boolean _getUserDefined = false;

    public ViewQuery() { }

    public ViewQuery(View view) {
        _view = view;
    }

    /**
     * A global group is dropped, so no group filter is sent for it; a null host likewise means no
     * appliance filter.
     */
    public ViewQuery(boolean getUserDefined, Group group, Host host) {
        _getUserDefined = getUserDefined;
        // filter global groups
        if (group!=null&&!group.isGlobal()) {
            _group = group;
        }
        _host = host;
    }

    public ViewQuery(Host host) {
        _host = host;
    }

    public ViewQuery(Group group) {
        _group = group;
    }

    public ViewQuery(Host host, PerfObject perfObject) {
        _host = host;
        _perfObject = perfObject;
    }

    public ViewQuery(Host host, PerfObject perfObject, Instance instance) {
        _host = host;
        _perfObject = perfObject;
        _instance = instance;
    }

    void addParameters(NaElement input) {
        if (_view!=null) {
            input.childAddString("view-name", _view.getName());
        }
        if (_group!=null) {
            input.childAddString("group-name-or-id", _group.getName());
        }
        // A non-blank host ID takes priority over the host name; either one goes into the same
        // appliance-name-or-id field.
        if (_host!=null) {
            // try to use ID first
            if (!Validate.isNullOrBlank(_host.getID())) {
                input.childAddString("appliance-name-or-id", _host.getID());
            } else {
                input.childAddString("appliance-name-or-id", _host.getName());
            }
        }
        if (_perfObject!=null) {
            input.childAddString("object-name", _perfObject.getName());
        }
        if (_instance!=null) {
            input.childAddString("instance-name", _instance.getName());
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Tracks whether any part has been written, so commas go only between parts and a query
        // with nothing set prints (no parameters).
        boolean first = true;

        sb.append("[ ");
        sb.append("ViewQuery ");
        if (_view!=null) {
            if (!first) { sb.append(","); }
            sb.append("View="+_view.getName());
            first = false;
        }
        if (_group!=null) {
            if (!first) { sb.append(","); }
            sb.append("Group="+_group.getName());
            first = false;
        }
        if (_host!=null) {
            if (!first) { sb.append(","); }
            sb.append("Host="+_host.getName());
            first = false;
        }
        if (_perfObject!=null) {
            if (!first) { sb.append(","); }
            sb.append("PerfObject="+_perfObject.getName());
            first = false;
        }
        if (_instance!=null) {
            if (!first) { sb.append(","); }
            sb.append("Instance="+_instance.getName());
            first = false;
        }
        if (_getUserDefined) {
            if (!first) { sb.append(","); }
            sb.append("User-Defined");
            first = false;
        }
        if (first) {
            sb.append("(no parameters)");
        }
        sb.append(" ]");

        return sb.toString();
    }
}
