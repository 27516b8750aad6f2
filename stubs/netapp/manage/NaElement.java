package netapp.manage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the vendor SDK class of the same name: one element of an API
 * request or reply, with a name, a text content, child elements and attributes
 * (a reply's <code>results</code> element carries <code>status</code> and
 * <code>reason</code>).  <code>toString()</code> gives the XML text.
 */
public class NaElement
{
    private String _name;
    private String _content;
    private Vector _children = new Vector();
    private Map _attributes = new LinkedHashMap();

    public NaElement(String name) {
        _name = name;
    }

    /** Add a child element. */
    public void childAdd(NaElement child) {
        _children.add(child);
    }

    /** Add a child element holding a text value; a null value adds an empty child. */
    public void childAddString(String name, String value) {
        NaElement child = new NaElement(name);
        child._content = value;
        childAdd(child);
    }

    /** @return the first direct child with that name, or null if there is none. */
    public NaElement childGet(String name) {
        for (Iterator i = _children.iterator(); i.hasNext();) {
            NaElement child = (NaElement)i.next();
            if (child._name.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** @return the text of the named child, or null if the child is absent. */
    public String childGetString(String name) {
        NaElement child = childGet(name);
        if (child == null) {
            return null;
        }
        return child._content == null ? "" : child._content;
    }

    /** @return the named child's text as an int, or dflt if it is absent or not a number. */
    public int childGetInt(String name, int dflt) {
        try {
            return Integer.parseInt(childGetString(name).trim());
        }
        catch (RuntimeException e) {
            return dflt;
        }
    }

    /** @return the children (NaElement), never null. */
    public Vector childrenGet() {
        return _children;
    }

    /** @return true when this reply's status is "passed". */
    public boolean resultsStatus() {
        return "passed".equals(_attributes.get("status"));
    }

    /** @return the reason given with a failed reply. */
    public String resultsReason() {
        return (String)_attributes.get("reason");
    }

    /** Build an element tree from a parsed XML element. */
    static NaElement fromXml(Element xml) {
        NaElement element = new NaElement(xml.getTagName());
        for (int i = 0; i < xml.getAttributes().getLength(); i++) {
            Node attribute = xml.getAttributes().item(i);
            element._attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        NodeList nodes = xml.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                element.childAdd(fromXml((Element)nodes.item(i)));
            }
        }
        if (element._children.isEmpty()) {
            element._content = xml.getTextContent();
        }
        return element;
    }

    /** @return the element as XML text. */
    public String toString() {
        StringBuffer sb = new StringBuffer("<").append(_name);
        for (Iterator i = _attributes.entrySet().iterator(); i.hasNext();) {
            Map.Entry attribute = (Map.Entry)i.next();
            sb.append(' ').append(attribute.getKey()).append("=\"")
              .append(escape((String)attribute.getValue())).append('"');
        }
        sb.append('>');
        if (_content != null) {
            sb.append(escape(_content));
        }
        for (Iterator i = _children.iterator(); i.hasNext();) {
            sb.append(i.next());
        }
        return sb.append("</").append(_name).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
