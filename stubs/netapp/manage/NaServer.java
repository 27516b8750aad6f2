package netapp.manage;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the vendor SDK class of the same name: a connection to one
 * filer or DFM server.  {@link #invokeElem(NaElement)} POSTs the request as XML
 * over HTTP(S) with HTTP Basic authentication and parses the reply's
 * <code>results</code> element; a failed reply is thrown as an NaException
 * with the server's reason.
 */
public class NaServer
{
    /** Server type of a filer (storage system). */
    public static final int SERVER_TYPE_STORAGE = 1;

    /** Server type of a DFM server. */
    public static final int SERVER_TYPE_DFM = 3;

    /** Request path of the filer servlet. */
    static final String FILER_PATH = "/servlets/netapp.servlets.admin.XMLrequest_filer";

    /** Request path of the DFM server. */
    static final String DFM_PATH = "/apis/XMLrequest";

    private String _host;
    private int _serverType = SERVER_TYPE_STORAGE;
    private int _transportType = 1;
    private int _port = 80;
    private String _user;
    private String _password;

    /** No network I/O happens until an API is invoked. */
    public NaServer(String host) {
        _host = host;
    }

    public void setServerType(int serverType) {
        _serverType = serverType;
    }

    /** @param transportType 1 for HTTP, 2 for HTTPS */
    public void setTransportType(int transportType) {
        _transportType = transportType;
    }

    public int getTransportType() {
        return _transportType;
    }

    public void setPort(int port) {
        _port = port;
    }

    public int getPort() {
        return _port;
    }

    public void setAdminUser(String user, String password) {
        _user = user;
        _password = password;
    }

    /**
     * Send one API request and return the reply's <code>results</code> element.
     *
     * @exception NaAuthenticationException the server refused the user or password
     * @exception NaIOException the server could not be reached or the connection failed
     * @exception NaException a failed reply (with its reason), any other HTTP error (a missing
     *            servlet gives "404 servlet ...") or a reply that is not an API reply
     */
    public NaElement invokeElem(NaElement request) throws NaException {
        String path = _serverType == SERVER_TYPE_DFM ? DFM_PATH : FILER_PATH;
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<netapp version=\"1.0\">"
            + request + "</netapp>";
        HttpURLConnection connection;
        int code;
        try {
            URL url = new URL(_transportType == 2 ? "https" : "http", _host, _port, path);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"UTF-8\"");
            if (_user != null) {
                String login = _user + ":" + (_password == null ? "" : _password);
                connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(login.getBytes("UTF-8")));
            }
            OutputStream out = connection.getOutputStream();
            out.write(xml.getBytes("UTF-8"));
            out.close();
            code = connection.getResponseCode();
        }
        catch (IOException e) {
            throw new NaIOException("Unable to connect to " + _host + ":" + _port + ": " + e);
        }
        if (code == 401) {
            throw new NaAuthenticationException("Authorization failed for user " + _user + " on " + _host);
        }
        if (code == 404) {
            throw new NaException("Server returned 404 servlet not found: " + path);
        }
        if (code != 200) {
            throw new NaException("Server returned HTTP error " + code + " from " + _host);
        }
        Element root;
        try {
            InputStream in = connection.getInputStream();
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            in.close();
        }
        catch (IOException e) {
            throw new NaIOException("Connection to " + _host + " failed: " + e);
        }
        catch (Exception e) {
            throw new NaException("Unreadable reply from " + _host + ": " + e);
        }
        NodeList results = root.getElementsByTagName("results");
        if (results.getLength() == 0) {
            throw new NaException("No results element in the reply from " + _host);
        }
        NaElement reply = NaElement.fromXml((Element)results.item(0));
        if (!reply.resultsStatus()) {
            throw new NaException(reply.resultsReason());
        }
        return reply;
    }

    public String toString() {
        return _host + ":" + _port + (_transportType == 2 ? " (HTTPS)" : " (HTTP)");
    }
}
