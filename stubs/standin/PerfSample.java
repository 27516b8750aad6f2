package standin;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for a filer's performance counter sampling: computes the reply to
 * <code>perf-object-get-instances</code> from the server's state.  The counters of an object are
 * the items of the family <code>perf-object-counter</code> whose <code>objectname</code> is that
 * object, its instances those of <code>perf-object-instance</code>.  Each counter holds a
 * <code>rate</code>: its value is that rate times the seconds since the stand-in started, so
 * values grow with time and two reads differ.
 */
class PerfSample
{
    /** When the stand-in started; counter values grow from here. */
    static final long START = System.currentTimeMillis();

    /** Reply with the sampled values of the requested instances and counters (all, when none named). */
    static void answer(Element server, Element request, Element results) {
        String object = text(request, "objectname");
        Vector counters = items(server, "perf-object-counter", object, names(request, "counters"));
        Vector instances = items(server, "perf-object-instance", object, names(request, "instances"));
        if (counters.isEmpty() || instances.isEmpty()) {
            results.setAttribute("status", "failed");
            results.setAttribute("reason", "No such object, instance or counter in " + object);
            results.setAttribute("errno", "13040");
            return;
        }
        long now = System.currentTimeMillis();
        add(results, "timestamp", "" + now / 1000);
        Element list = add(results, "instances", null);
        for (int i = 0; i < instances.size(); i++) {
            Element data = add(list, "instance-data", null);
            add(data, "name", text((Element)instances.elementAt(i), "name"));
            Element values = add(data, "counters", null);
            for (int c = 0; c < counters.size(); c++) {
                Element counter = (Element)counters.elementAt(c);
                Element value = add(values, "counter-data", null);
                add(value, "name", text(counter, "name"));
                add(value, "value", "" + Long.parseLong(text(counter, "rate")) * (now - START) / 1000);
            }
        }
    }

    /** @return the items of the family that belong to the object and, if names is not empty, are named in it */
    private static Vector items(Element server, String family, String object, Vector names) {
        Vector items = new Vector();
        for (Node f = server.getFirstChild(); f != null; f = f.getNextSibling()) {
            if (f instanceof Element && ((Element)f).getAttribute("name").equals(family)) {
                for (Node n = f.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && object != null && object.equals(text((Element)n, "objectname"))
                        && (names.isEmpty() || names.contains(text((Element)n, "name")))) {
                        items.add(n);
                    }
                }
            }
        }
        return items;
    }

    /** @return the texts of the name elements under the request's element list */
    private static Vector names(Element request, String list) {
        Vector names = new Vector();
        for (Node l = request.getFirstChild(); l != null; l = l.getNextSibling()) {
            if (l instanceof Element && ((Element)l).getTagName().equals(list)) {
                for (Node n = l.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        names.add(n.getTextContent());
                    }
                }
            }
        }
        return names;
    }

    private static String text(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getTagName().equals(name)) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static Element add(Element parent, String name, String value) {
        Element e = (Element)parent.appendChild(parent.getOwnerDocument().createElement(name));
        if (value != null) {
            e.setTextContent(value);
        }
        return e;
    }
}
