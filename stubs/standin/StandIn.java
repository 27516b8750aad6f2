package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the filer and DFM servers: answers the XML API calls that
 * netapp.manage.NaServer POSTs, on loopback only, from the state held in the
 * data files (stubs/data/*.xml).  Every reply is computed from that state, and
 * calls that change something change the state (in memory only).
 *
 * <p>Run: <code>java -cp "target/classes:target/lib/*" standin.StandIn [datadir]</code>;
 * system properties <code>standin.filer.port</code> (80) and <code>standin.dfm.port</code>
 * (8088) choose the ports.  Both ports serve every server: the HTTP Host header
 * (the name the client connects to) picks the server, and the request path
 * (filer servlet or DFM path) must fit its type, else HTTP 404.
 *
 * <p>Data format, one file per server:
 * <pre>
 * &lt;server name="filer1" type="filer|dfm" user="root" password="..."&gt;
 *   &lt;api name="system-get-version"&gt;...&lt;/api&gt;   fixed reply: the children are returned
 *   &lt;family name="volume" list="volumes" item="volume-info" keys="volume=name name=name" id="id"
 *           missing="No volume named %s"&gt;
 *     &lt;verb name="online" set="state=online"/&gt;  sets fields of the matching items
 *     &lt;verb name="destroy" remove="true"/&gt;     removes the matching items
 *     &lt;verb name="create" add="true"/&gt;         adds an item from the input (add="a/b": the input's
 *                                              element a/b is the new item)
 *     &lt;verb name="modify" modify="true"/&gt;      copies the input values into the matching items
 *     &lt;verb name="get-attributes" single="true"/&gt;  replies with the first matching item's fields
 *     &lt;verb name="modify" modify="a/b"/&gt;      replaces the matching items' fields by the children of the
 *                                              input's element a/b
 *     &lt;verb name="get-data" samples="counter-data"/&gt;  replies with samples computed over the time range
 *                                              asked (see samples)
 *     &lt;verb name="..." ignore="a b"/&gt;          inputs a and b select nothing, even where items have such fields
 *     &lt;verb name="list-iter-start" any="a=f" range="b=g" nonzero="c=h"/&gt;  also select the items whose
 *                                              field f equals a child of the input a, whose field g lies
 *                                              between the two children of the input b, and whose field h is
 *                                              other than 0 as the input c is true
 *     &lt;verb name="list-iter-start" subgroups="c"/&gt;  a key input x also selects the fields x.y, unless the
 *                                              input c is true
 *     &lt;verb name="get-x" instances="f"/&gt;       replies data-sources: each input perf-data-source once per
 *                                              item of the family f that it selects, with its instance-name
 *   &lt;family ... unique="a" derived="f=a/b"&gt;  no two items share the field a (add and modify fail);
 *                                              a change sets the field f to the field a/b
 *     &lt;volume-info&gt;&lt;name&gt;vol0&lt;/name&gt;...&lt;/volume-info&gt;   the items held
 *   &lt;/family&gt;
 * &lt;/server&gt;
 * </pre>
 * An API <code>F-V</code> goes to the family F with the longest matching name.  The verbs
 * <code>list</code>, <code>list-info</code> and the <code>[list-]iter-start/-next/-end</code> protocol
 * (tag, records, maximum) need no verb element; nor do create/add, destroy/delete and modify.
 * The matching items are those whose fields equal every input value: an input named in
 * <code>keys</code> (input=field path, alternatives split by |) tests that field, an input
 * named like an item field tests that field, other inputs are ignored; a key input may be a path
 * a/b into the input.  When a key input
 * matches nothing the call fails with <code>missing</code>.  <code>id</code> names the field
 * that add numbers and returns.  The value <code>${now}</code> is the time in epoch seconds; in a
 * verb's <code>set</code>, <code>${x}</code> is the text of the input x.
 * <code>perf-object-get-instances</code> is computed by {@link PerfSample}.
 * <code>system-cli</code> runs "F V key" as the API F-V on that key; an unknown API fails.
 * The server attribute <code>hook</code> names classes that answer first the APIs whose reply
 * the families cannot compute (see {@link #hook}).
 */
public class StandIn implements HttpHandler
{
    static final String FILER_PATH = "/servlets/netapp.servlets.admin.XMLrequest_filer";
    static final String DFM_PATH = "/apis/XMLrequest";

    private Hashtable _servers = new Hashtable();
    private Hashtable _iterations = new Hashtable();
    private int _nextTag = 1;

    /** Load every server file of the data directory. */
    public StandIn(File dataDir) throws Exception {
        File[] files = dataDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".xml")) {
                Element server = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(files[i]).getDocumentElement();
                _servers.put(server.getAttribute("name"), server);
            }
        }
    }

    /** Listen on the loopback address at this port. */
    public HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
        return http;
    }

    public static void main(String[] argv) throws Exception {
        StandIn standIn = new StandIn(new File(argv.length > 0 ? argv[0] : "stubs/data"));
        int filerPort = Integer.getInteger("standin.filer.port", 80).intValue();
        int dfmPort = Integer.getInteger("standin.dfm.port", 8088).intValue();
        standIn.listen(filerPort);
        standIn.listen(dfmPort);
        System.out.println("stand-in serving " + standIn._servers.keySet() + " on loopback ports "
            + filerPort + " and " + dfmPort);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        Element server = (Element)_servers.get(host);
        boolean dfm = server != null && server.getAttribute("type").equals("dfm");
        if (server == null || !exchange.getRequestURI().getPath().equals(dfm ? DFM_PATH : FILER_PATH)) {
            send(exchange, 404, "");
            return;
        }
        String login = server.getAttribute("user") + ":" + server.getAttribute("password");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.equals("Basic " + Base64.getEncoder().encodeToString(login.getBytes("UTF-8")))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"" + host + "\"");
            send(exchange, 401, "");
            return;
        }
        try {
            Document in = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
            Element request = firstElement(in.getDocumentElement());
            Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element netapp = (Element)out.appendChild(out.createElement("netapp"));
            Element results = (Element)netapp.appendChild(out.createElement("results"));
            synchronized (this) {
                answer(server, request, results);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter xml = new StringWriter();
            transformer.transform(new DOMSource(out), new StreamResult(xml));
            send(exchange, 200, xml.toString());
        }
        catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    private void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Compute the reply to one request into the results element. */
    void answer(Element server, Element request, Element results) {
        String api = request.getTagName();
        results.setAttribute("status", "passed");
        if (api.equals("perf-object-get-instances")) {
            PerfSample.answer(server, request, results);
            return;
        }
        if (api.equals("system-cli")) {
            cli(server, request, results);
            return;
        }
        if (hook(server, request, results)) {
            return;
        }
        Element fixed = null;
        Element family = null;
        for (Node n = server.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element)n;
            String name = e.getAttribute("name");
            if (e.getTagName().equals("api") && name.equals(api)) {
                fixed = e;
            }
            if (e.getTagName().equals("family") && api.startsWith(name + "-")
                && (family == null || name.length() > family.getAttribute("name").length())) {
                family = e;
            }
        }
        if (fixed != null) {
            copyChildren(fixed, results);
        }
        else if (family == null) {
            fail(results, "13005", "Unable to find API: " + api);
        }
        else {
            call(family, api.substring(family.getAttribute("name").length() + 1), request, results);
        }
    }

    /**
     * Let the classes named in the server's hook attribute answer first: each has a method
     * <code>static boolean answer(Element server, Element request, Element results)</code>
     * for the APIs whose reply the families cannot compute, and returns false for the others.
     */
    private boolean hook(Element server, Element request, Element results) {
        StringTokenizer hooks = new StringTokenizer(server.getAttribute("hook"));
        try {
            while (hooks.hasMoreTokens()) {
                if (((Boolean)Class.forName(hooks.nextToken()).getDeclaredMethod("answer", Element.class,
                    Element.class, Element.class).invoke(null, server, request, results)).booleanValue()) {
                    return true;
                }
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Run one verb of a family. */
    private void call(Element family, String verb, Element request, Element results) {
        Document doc = results.getOwnerDocument();
        if (verb.endsWith("iter-next")) {
            Vector items = (Vector)_iterations.get(text(request, "tag"));
            if (items == null) {
                fail(results, "13001", "Invalid tag: " + text(request, "tag"));
                return;
            }
            Element list = (Element)results.appendChild(doc.createElement(family.getAttribute("list")));
            int maximum = Integer.parseInt(text(request, "maximum").trim());
            int records = 0;
            while (records < maximum && !items.isEmpty()) {
                list.appendChild(doc.importNode((Node)items.remove(0), true));
                records++;
            }
            add(results, "records", "" + records);
            return;
        }
        if (verb.endsWith("iter-end")) {
            _iterations.remove(text(request, "tag"));
            return;
        }
        Element verbData = null;
        for (Node n = family.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getTagName().equals("verb")
                && ((Element)n).getAttribute("name").equals(verb)) {
                verbData = (Element)n;
            }
        }
        boolean adding = verbData != null ? verbData.hasAttribute("add") : verb.equals("create") || verb.equals("add");
        Vector items = new Vector();
        String missing = adding ? null : match(family, verbData, request, items);
        String duplicate = duplicate(family, verbData, request, items);
        if (duplicate != null && (adding || missing == null && !items.isEmpty())) {
            fail(results, "13001", family.getAttribute("name") + " " + duplicate + " already exists");
            return;
        }
        if (adding) {
            addItem(family, verbData == null ? "true" : verbData.getAttribute("add"), request, results);
            return;
        }
        boolean listing = verb.equals("list") || verb.equals("list-info") || verb.endsWith("iter-start");
        if (missing != null && !verb.endsWith("iter-start")) {
            fail(results, "13040", String.format(family.hasAttribute("missing")
                ? family.getAttribute("missing") : "No such object: %s", missing));
        }
        else if (verb.endsWith("iter-start")) {
            String tag = "tag_" + _nextTag++;
            _iterations.put(tag, items);
            add(results, "tag", tag);
            add(results, "records", "" + items.size());
        }
        else if (listing) {
            Element list = (Element)results.appendChild(doc.createElement(family.getAttribute("list")));
            for (int i = 0; i < items.size(); i++) {
                list.appendChild(doc.importNode((Node)items.elementAt(i), true));
            }
        }
        else if (verbData == null && !verb.equals("destroy") && !verb.equals("delete") && !verb.equals("modify")) {
            fail(results, "13005", "Unable to find API: " + family.getAttribute("name") + "-" + verb);
        }
        else if (items.isEmpty()) {
            fail(results, "13040", "No object matches the input of " + family.getAttribute("name") + "-" + verb);
        }
        else {
            change(family, verbData, verb, request, items, results);
        }
    }

    /** Apply a changing or single-item verb to the matching items. */
    private void change(Element family, Element verbData, String verb, Element request, Vector items, Element results) {
        for (int i = 0; i < items.size(); i++) {
            Element item = (Element)items.elementAt(i);
            if (verbData == null ? !verb.equals("modify") : verbData.getAttribute("remove").equals("true")) {
                family.removeChild(item);
                continue;
            }
            if (verbData == null || verbData.getAttribute("modify").equals("true")) {
                for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && firstElement((Element)n) == null && !isKey(family, ((Element)n).getTagName())) {
                        setField(item, ((Element)n).getTagName(), n.getTextContent());
                    }
                }
            }
            String from = verbData == null ? "" : verbData.getAttribute("modify");
            Element source = from.length() > 0 && !from.equals("true") ? find(request, from) : null;
            for (Node n = source == null ? null : source.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element old = find(item, ((Element)n).getTagName());
                    if (old != null) {
                        item.removeChild(old);
                    }
                    item.appendChild(item.getOwnerDocument().importNode(n, true));
                }
            }
            StringTokenizer sets = new StringTokenizer(verbData == null ? "" : verbData.getAttribute("set"), ",");
            while (sets.hasMoreTokens()) {
                String set = inputs(sets.nextToken(), request);
                setField(item, set.substring(0, set.indexOf('=')).trim(), set.substring(set.indexOf('=') + 1));
            }
            String derived = family.getAttribute("derived");
            String followed = derived.substring(derived.indexOf('=') + 1);
            if (derived.length() > 0 && find(item, followed) != null) {
                setField(item, derived.substring(0, derived.indexOf('=')), text(item, followed));
            }
        }
        if (verbData != null && verbData.getAttribute("single").equals("true")) {
            copyChildren((Element)items.elementAt(0), results);
        }
        if (verbData != null && verbData.hasAttribute("samples")) {
            add(results, verbData.getAttribute("samples"), samples((Element)items.elementAt(0), request));
        }
        if (verbData != null && verbData.hasAttribute("instances")) {
            instances(family, verbData.getAttribute("instances"), request, results);
        }
    }

    /**
     * @return the value of the family's unique field that the input of an add or modify verb gives
     *         and that an item other than the matching ones holds, else null
     */
    private static String duplicate(Element family, Element verbData, Element request, Vector items) {
        String from = verbData == null ? "" : verbData.hasAttribute("add") ? verbData.getAttribute("add") : verbData.getAttribute("modify");
        Element source = from.length() > 0 && !from.equals("true") ? find(request, from) : null;
        String name = source == null || !family.hasAttribute("unique") ? null : text(source, family.getAttribute("unique"));
        for (Node n = family.getFirstChild(); name != null && n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !items.contains(n) && name.equals(text((Element)n, family.getAttribute("unique")))) {
                return name;
            }
        }
        return null;
    }

    /** Reply data-sources: each input perf-data-source once per item of the named family that it selects. */
    private void instances(Element family, String name, Element request, Element results) {
        Element list = (Element)results.appendChild(results.getOwnerDocument().createElement("data-sources"));
        NodeList sources = request.getElementsByTagName("perf-data-source");
        for (int i = 0; i < sources.getLength(); i++) {
            Vector items = new Vector();
            match(Policies.family((Element)family.getParentNode(), name), null, (Element)sources.item(i), items);
            for (int j = 0; j < items.size(); j++) {
                Element source = (Element)list.appendChild(list.getOwnerDocument().importNode(sources.item(i), true));
                setField(source, "instance-name", text((Element)items.elementAt(j), "instance-name"));
            }
        }
    }

    /**
     * Compute the samples "ts:value,..." of the input's data sources (any element named
     * perf-data-source) between the input start-time and end-time (epoch seconds; 0 = the
     * item's whole sample-buffer up to now), one each sample-rate seconds (input, else item).
     * A value is the total over the sources of a wave that each source draws from its own text.
     */
    private static String samples(Element item, Element request) {
        long now = System.currentTimeMillis() / 1000;
        String rateText = text(request, "sample-rate");
        long rate = Long.parseLong(rateText != null ? rateText : text(item, "sample-rate"));
        long end = Long.parseLong(text(request, "end-time"));
        end = end == 0 || end > now ? now : end;
        long start = Math.max(Long.parseLong(text(request, "start-time")), end - Long.parseLong(text(item, "sample-buffer")));
        NodeList sources = request.getElementsByTagName("perf-data-source");
        StringBuffer data = new StringBuffer();
        for (long ts = (start + rate - 1) / rate * rate; ts <= end; ts += rate) {
            long value = 0;
            for (int i = 0; i < sources.getLength(); i++) {
                int seed = Math.abs(sources.item(i).getTextContent().hashCode() % 100);
                value += Math.round(seed / 2.0 + 25 * (1 + Math.sin(ts / 600.0 + seed)));
            }
            data.append(data.length() == 0 ? "" : ",").append(ts).append(':').append(value);
        }
        return data.toString();
    }

    /** Add an item made from the input; number it when the family has an id field. */
    private void addItem(Element family, String from, Element request, Element results) {
        Document doc = family.getOwnerDocument();
        Element item;
        if (from.equals("true") || from.length() == 0) {
            item = doc.createElement(family.hasAttribute("item") ? family.getAttribute("item") : "item");
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    String field = keyField(family, ((Element)n).getTagName());
                    if (field == null) {
                        item.appendChild(doc.importNode(n, true));
                    }
                    else {
                        setField(item, field.split("\\|")[0], n.getTextContent());
                    }
                }
            }
        }
        else {
            Element source = find(request, from);
            if (source == null) {
                fail(results, "13001", "Missing input: " + from);
                return;
            }
            item = (Element)doc.importNode(source, true);
        }
        if (family.hasAttribute("id")) {
            String idField = family.getAttribute("id");
            int id = 0;
            for (Node n = family.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && !((Element)n).getTagName().equals("verb")) {
                    try {
                        id = Math.max(id, Integer.parseInt(text((Element)n, idField)));
                    }
                    catch (RuntimeException e) {
                        // not numbered
                    }
                }
            }
            setField(item, idField, "" + (id + 1));
            add(results, idField.substring(idField.lastIndexOf('/') + 1), "" + (id + 1));
        }
        family.appendChild(item);
    }

    /**
     * Collect the items that match every input value.
     *
     * @return the value of a key input that matched nothing, else null
     */
    private String match(Element family, Element verbData, Element request, Vector items) {
        String missing = null;
        String ignore = verbData == null ? "" : verbData.getAttribute("ignore");
        boolean under = verbData != null && verbData.hasAttribute("subgroups")
            && !"true".equals(text(request, verbData.getAttribute("subgroups")));
        for (Node n = family.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || ((Element)n).getTagName().equals("verb")) {
                continue;
            }
            Element item = (Element)n;
            boolean matches = true;
            for (Node i = request.getFirstChild(); i != null; i = i.getNextSibling()) {
                if (!(i instanceof Element) || firstElement((Element)i) != null || i.getTextContent().length() == 0) {
                    continue;
                }
                String input = ((Element)i).getTagName();
                String field = keyField(family, input);
                if (field == null && find(item, input) != null && (" " + ignore + " ").indexOf(" " + input + " ") < 0) {
                    field = input;
                }
                if (field == null) {
                    continue;
                }
                matches &= equalsField(item, field, i.getTextContent());
            }
            StringTokenizer keys = new StringTokenizer(family.getAttribute("keys"));
            while (keys.hasMoreTokens()) {
                String key = keys.nextToken();
                String input = key.substring(0, key.indexOf('='));
                Element nested = input.indexOf('/') > 0 ? find(request, input) : null;
                if (nested != null && nested.getTextContent().length() > 0) {
                    String value = text(item, key.substring(input.length() + 1));
                    matches &= equalsField(item, key.substring(input.length() + 1), nested.getTextContent())
                        || under && value != null && value.startsWith(nested.getTextContent() + ".");
                }
            }
            if (matches && filtered(item, verbData, request)) {
                items.add(item);
            }
        }
        for (Node i = request.getFirstChild(); i != null && items.isEmpty(); i = i.getNextSibling()) {
            if (i instanceof Element && isKey(family, ((Element)i).getTagName()) && i.getTextContent().length() > 0) {
                missing = i.getTextContent();
            }
        }
        return missing;
    }

    /** @return whether the item passes the verb's any, range and nonzero filters on the input */
    private static boolean filtered(Element item, Element verbData, Element request) {
        String[] kinds = {"any", "range", "nonzero"};
        boolean passes = true;
        for (int k = 0; verbData != null && k < kinds.length; k++) {
            StringTokenizer pairs = new StringTokenizer(verbData.getAttribute(kinds[k]));
            while (pairs.hasMoreTokens()) {
                String pair = pairs.nextToken();
                Element input = find(request, pair.substring(0, pair.indexOf('=')));
                String value = text(item, pair.substring(pair.indexOf('=') + 1));
                if (input == null || value == null) {
                    continue;
                }
                NodeList children = input.getElementsByTagName("*");
                if (k == 0) {
                    boolean any = false;
                    for (int i = 0; i < children.getLength(); i++) {
                        any |= value.equals(children.item(i).getTextContent().trim());
                    }
                    passes &= any;
                }
                else if (k == 1) {
                    long at = Long.parseLong(value);
                    passes &= Long.parseLong(children.item(0).getTextContent().trim()) <= at
                        && at <= Long.parseLong(children.item(1).getTextContent().trim());
                }
                else {
                    passes &= input.getTextContent().trim().equals("true") == !value.equals("0");
                }
            }
        }
        return passes;
    }

    /** @return whether the value equals the item field at one of the paths (split by |) */
    private static boolean equalsField(Element item, String field, String value) {
        boolean equal = false;
        String[] paths = field.split("\\|");
        for (int p = 0; p < paths.length; p++) {
            equal |= value.equals(text(item, paths[p]));
        }
        return equal;
    }

    /** Run a CLI command "family verb [key]" as the API family-verb. */
    private void cli(Element server, Element request, Element results) {
        Vector words = new Vector();
        Element args = find(request, "args");
        for (Node n = args == null ? null : args.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !n.getTextContent().startsWith("-")) {
                words.add(n.getTextContent());
            }
        }
        if (words.isEmpty()) {
            words.add("help");
        }
        Document doc = request.getOwnerDocument();
        Element call = doc.createElement(words.size() < 2 ? (String)words.elementAt(0) : words.elementAt(0) + "-" + words.elementAt(1));
        Element reply = results.getOwnerDocument().createElement("results");
        Element family = null;
        for (Node n = server.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getAttribute("name").equals(words.elementAt(0))) {
                family = (Element)n;
            }
        }
        if (words.size() > 2 && family != null && family.hasAttribute("keys")) {
            String key = family.getAttribute("keys").split("[= ]")[0];
            call.appendChild(doc.createElement(key)).setTextContent((String)words.elementAt(2));
        }
        answer(server, call, reply);
        StringBuffer output = new StringBuffer();
        if (reply.getAttribute("status").equals("failed")) {
            output.append(reply.getAttribute("reason")).append('\n');
        }
        for (Node n = reply.getFirstChild(); n != null; n = n.getNextSibling()) {
            output.append(((Element)n).getTagName()).append(": ").append(n.getTextContent()).append('\n');
        }
        add(results, "cli-output", output.toString());
        add(results, "cli-result-value", reply.getAttribute("status").equals("failed") ? "1" : "0");
    }

    /** @return the value with each ${x} replaced by the text of the request's input x */
    private static String inputs(String value, Element request) {
        for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                value = value.replace("${" + ((Element)n).getTagName() + "}", n.getTextContent());
            }
        }
        return value;
    }

    /** @return the item field (path) that a key input names, or null */
    private static String keyField(Element family, String input) {
        StringTokenizer keys = new StringTokenizer(family.getAttribute("keys"));
        while (keys.hasMoreTokens()) {
            String key = keys.nextToken();
            if (key.startsWith(input + "=")) {
                return key.substring(input.length() + 1);
            }
        }
        return null;
    }

    private static boolean isKey(Element family, String input) {
        return keyField(family, input) != null;
    }

    /** @return the element at the path a/b/c under parent, or null */
    static Element find(Element parent, String path) {
        Element e = parent;
        StringTokenizer names = new StringTokenizer(path, "/");
        while (e != null && names.hasMoreTokens()) {
            String name = names.nextToken();
            Node n = e.getFirstChild();
            while (n != null && !(n instanceof Element && ((Element)n).getTagName().equals(name))) {
                n = n.getNextSibling();
            }
            e = (Element)n;
        }
        return e;
    }

    static String text(Element parent, String path) {
        Element e = find(parent, path);
        return e == null ? null : e.getTextContent();
    }

    static void setField(Element item, String path, String value) {
        Element e = item;
        StringTokenizer names = new StringTokenizer(path, "/");
        while (names.hasMoreTokens()) {
            String name = names.nextToken();
            Element child = find(e, name);
            e = child != null ? child : (Element)e.appendChild(e.getOwnerDocument().createElement(name));
        }
        e.setTextContent(now(value));
    }

    static Element firstElement(Element parent) {
        Node n = parent.getFirstChild();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element)n;
    }

    private static String now(String value) {
        return value.replace("${now}", "" + System.currentTimeMillis() / 1000);
    }

    static void copyChildren(Element from, Element to) {
        for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element copy = (Element)to.appendChild(to.getOwnerDocument().importNode(n, true));
                if (firstElement(copy) == null) {
                    copy.setTextContent(now(copy.getTextContent()));
                }
            }
        }
    }

    static void add(Element results, String name, String value) {
        results.appendChild(results.getOwnerDocument().createElement(name)).setTextContent(value);
    }

    static void fail(Element results, String errno, String reason) {
        results.setAttribute("status", "failed");
        results.setAttribute("reason", reason);
        results.setAttribute("errno", errno);
    }
}
