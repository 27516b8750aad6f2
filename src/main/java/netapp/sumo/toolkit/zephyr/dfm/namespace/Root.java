package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The top-level node of a DFS-namespace (see Link.java and Target.java for
 * the other nodes).
 *
 * <p>
 * A root can be either a standalone root or a domain root.
 *
 */
public class Root
implements NameComparator,
           ZephyrChild,
           Serializable
{

// ---------------------------------------------------------------------------
// Constants
// ---------------------------------------------------------------------------
    //The namespace status can be online.
    public static final String NAMESPACE_STATUS_ONLINE             = "Online";
    //The namespace status can be offline.
    public static final String NAMESPACE_STATUS_OFFLINE            = "Offline";
    //The namespace status can be unknown.
    public static final String NAMESPACE_STATUS_UNKNOWN            = "Unknown";
    //The specified path cannot have these symbols.
    public static final char[] RESTRICTED_SYMBOLS  =
                                        {'\\', '/', '*', '?', '<', '>', ':', '|', '"'};


// ---------------------------------------------------------------------------
// Instance variables
// ---------------------------------------------------------------------------

    /**
     * The parent DFM that we belong to
     */
    private DFM         _parentDFM;

    private String      _name;

    private String      _domain;

    private String      _serverName;

    private String      _shareName;

    private boolean     _isStandaloneRoot;

    private String      _comment;

    private String      _type;

    private String      _status;

    private String      _cacheTimeout;

    private String      _healthCheckTime;

    /**
     * Vector of Link objects.
     */
    private Vector      _links;

    /**
     * Vector of server name objects.
     */
    private Vector      _servers;

    /**
     * Vector of target objects.
     */
    private Vector      _targets;

    private String      _id;


// ---------------------------------------------------------------------------
// Constructors and Helper Methods.
// ---------------------------------------------------------------------------

    public Root()
    {
    }

     /**
     * Constructor
     * Create a new Root
     */
    public Root(String name)
    {
       _name = name;
    }

    Root(NaElement nae)
    {
        createRoot(nae);
    }

    private void createRoot(NaElement nae)
    {
        setName(nae.childGetString("namespace-root-path"));
        setDomain(nae.childGetString("domain-name"));
        setStatus(nae.childGetString("namespace-status"));
        setType(nae.childGetString("namespace-type"));
        setComment(nae.childGetString("namespace-comment"));
        setCacheTimeout(nae.childGetString("namespace-timeout"));
        setId(nae.childGetString("namespace-id"));
        setServers(nae.childGet("namespace-server-list"));
    }

// ---------------------------------------------------------------------------
// Instance Methods
// ---------------------------------------------------------------------------

    public ZephyrServer getParentServer()
    {
        return _parentDFM;
    }

    public void setParentServer(DFM parentDFM)
    {
        this._parentDFM = parentDFM;
    }

    /** Sets the name of the DFS Namespace
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Returns the name of the DFS Namespace.
     */
    public String getName()
    {
        // This returns the shortened UNC path; use getFullName for the path exactly as the DFM
        // reported it.
        return getSimpleName();
    }

    /**
     * Returns the full name of the DFS namespace.
     */
    public String getFullName()
    {
        return _name;
    }

    /**
     * Returns fully qualified UNC path using the simple server name,
     * that is, using the leftmost portion of the fully qualified
     * domain name of the server.
     */
    public String getSimpleName()
    {
        if (_name == null)
            return "";
        String prefix = "\\\\";
        // Only a case-insensitive prefix match right after the leading "\\" counts, so
        // "\\FILER.corp.com\share" with server "filer.corp.com" becomes "\\filer\share", and the
        // server part keeps the case given by the server name.
        if (_serverName != null &&
            _name.regionMatches(true, prefix.length(), _serverName, 0, _serverName.length()))
        {
            // The leading two characters of _name are kept as they are; the result is only correct
            // when _name really starts with "\\", because the check above never tests those two
            // characters.
            return (
                _name.substring(0, prefix.length()) +
                getSimpleServerName() +
                _name.substring(prefix.length() + _serverName.length()));
        }
        // Sometimes the _name is in the domain format. Check that too.
        else if(_domain != null &&
                _name.regionMatches(true, prefix.length(), _domain, 0, _domain.length()))
        {
            return (
                _name.substring(0, prefix.length()) +
                getSimpleDomaiName() +
                _name.substring(prefix.length() + _domain.length()));
        }
        else
            return _name;
    }

    public void setDomain(String domain)
    {
        this._domain = domain;
    }

    public String getDomain()
    {
        return this._domain;
    }

    public void setServerName(String serverName)
    {
        this._serverName = serverName;
    }

    public void setServers(NaElement serverInfo)
    {
        // The list is rebuilt on each call, so a refresh does not repeat names.
        _servers = new Vector();
        if(serverInfo != null)
        {
            for (Iterator i = serverInfo.childrenGet().iterator() ; i.hasNext() ;)
            {
                NaElement sInfo = (NaElement) i.next();
                String serverName = sInfo.childGetString("dns-name");
                _servers.addElement(serverName);
            }
        }
        // When the list is empty, _serverName keeps its previous value, which may still be null.
        if(_servers.size() != 0)
        {
            //By default set the server name as the first server
            setServerName((String) _servers.elementAt(0));
        }
    }

    public String getServerName()
    {
        if (_serverName == null)
            return null;
        return getSimpleServerName();
    }

    public String getFullServerName()
    {
        return _serverName;
    }

    /**
     * Gets the leftmost portion of the fully qualified domain name of
     * the server.
     *
     * @return  the leftmost portion of the fully qualified
     *          domain name of the server or the full name
     *          if the name starts with a number.
     */
    public String getSimpleServerName()
    {
        // This method reads _serverName without a null check; calling it before setServerName or
        // setServers has supplied a name throws NullPointerException.
        String str = "0123456789";
        if (this._serverName.length() > 0) {
            String firstChar = this._serverName.substring(0, 1);
            if (str.indexOf(firstChar) >= 0)
                return _serverName;
        }
        int idx = _serverName.indexOf(".");
        // An index of 0 means the name starts with a dot; returning the whole name then avoids
        // yielding an empty string.
        if (idx <= 0)
            return _serverName;
        else
            return _serverName.substring(0, idx);
    }

    public String getSimpleDomaiName()
    {
        // This assumes _domain is not null; getSimpleName only calls it after checking that the
        // domain matched.
        int idx = _domain.indexOf(".");
        if (idx <= 0)
            return _domain;
        else
            return _domain.substring(0, idx);
    }

    /** Sets the root share name.
     */
    public void setShareName(String shareName)
    {
        _shareName = shareName;
    }

    /**
     * Returns the root share name.
     */
    public String getShareName()
    {
        return _shareName;
    }

    /** Sets the comment for the DFS root
     */
    public void setComment(String comment)
    {
        _comment = comment;
    }

    /**
     * Returns the comment for the DFS root
     */
    public String getComment()
    {
        return _comment;
    }

    /** Sets the type of the namespace, either standalone or domain
     */
    public void setType(String type)
    {
        _type = type;
    }

    /**
     * Returns the type of the namespace, either standalone or domain
     */
    public String getType()
    {
        return _type;
    }

    /** Sets the root type for this namespace.
     */
    public void setIsStandalone(boolean type)
    {
        _isStandaloneRoot = type;
    }

    /**
     * Returns true if the root is a standalone namespace; returns false
     * if the namespace is a domain namespace.
     */
    public boolean isStandAlone()
    {
        return _isStandaloneRoot;
    }

    /**
     * Returns true if the root is a domain namespace; returns false
     * if the namespace is a standalone namespace.
     */
    public boolean isDomain()
    {
        return !_isStandaloneRoot;
    }

    /**
     * Sets the status of the namespace.
     */
    public void setStatus(String status)
    {
        _status = status;
    }

    /**
     * Returns the status of the namespace.
     */
    public String getStatus()
    {
       // Any status other than the exact, case-sensitive "Online" or "Offline", including null, is
       // reported as "Unknown".
       if (isOnline()==true)
          return NAMESPACE_STATUS_ONLINE;
       else if (isOffline()==true)
          return NAMESPACE_STATUS_OFFLINE;
       else
          return NAMESPACE_STATUS_UNKNOWN;
    }

    /**
     *  Returns the boolean value: true if the namespace status is Online, false otherwise.
     */
    public boolean isOnline()
    {
        if ((_status!=null) && (_status.equals(NAMESPACE_STATUS_ONLINE)==true))
            return true;
        else
            return false;
    }

    /**
     *  Returns the boolean value: true if the namespace status is Offline, false otherwise.
     */
    public boolean isOffline()
    {
        if ((_status!=null) && (_status.equals(NAMESPACE_STATUS_OFFLINE)==true))
            return true;
        else
            return false;
    }

    /**
     * Returns the cache time out for all the links in this namespace.
     */
    public String getCacheTimeout()
    {
        return _cacheTimeout;
    }

    /**
     * Sets the cache time out for this namespace.
     */
    public void setCacheTimeout(String cacheTimeout)
    {
        _cacheTimeout=cacheTimeout;
    }

    /**
     * Sets the last health check time for this namespace.
     */
    public void setLastHealthCheckTime(String healthCheckTime)
    {
        _healthCheckTime = healthCheckTime;
    }

    /**
     * Returns the last health check time for this namespace.
     */
    public String getLastHealthCheckTime()
    {
        return _healthCheckTime;
    }

    /**
     * Set the links associated with this namespace.
     */
    public void setLinks(Vector links)
    {
        this._links = links;
    }

    /**
     * Get the links associated with this namespace.
     */
    public Vector getLinks() throws NaException
    {
           // This throws ClassCastException if the parent was never set to a DFM, and
           // NullPointerException later if it was never set at all.
           DFM dfm = (DFM)getParentServer();
           return getLinks(dfm);
    }

    /**
     * Set the targets associated with this namespace.
     */
    public void setTargets(Vector targets)
    {
        this._targets = targets;
    }

    /**
     * Return the targets associated with this namespace.
     */
    public Vector getTargets()
    {
        return this._targets;
    }

    /**
     * Get the links associated with this namespace.
     */
    public Vector getLinks(DFM dfm) throws NaException
    {
        // The link list is loaded from the DFM only once and then cached; a value given to
        // setLinks, even an empty Vector, stops the fetch. Call refresh to reload it.
        if (_links == null)
        {
           refreshLinks(dfm);
        }
      return _links;
   }

    private void refreshLinks(DFM dfm) throws NaException
    {
          _links = Link.getLinks(dfm,this);
    }

    /**
     * Set the id associated with the DFS namespace.
     */
    public void setId(String id)
    {
        this._id = id;
    }

    /**
     * Returns the id associated with this DFS namespace.
     */
    public String getId()
    {
        return _id;
    }

    /**
     * Creates a DFS namespace.
     */
    public void create() throws NaException
    {
        NaElement input = new NaElement("dfs-namespace-create");
        // The full server name is sent here, while the root name goes in its shortened form from
        // getName.
        input.childAddString("dfs-server-name-or-ip-or-id", getFullServerName());
        input.childAddString("target-name", getShareName());
        input.childAddString("dfs-root-name", getName());
        input.childAddString("is-standalone", Boolean.toString(isStandAlone()));
        input.childAddString("comment", getComment());
        DFM dfm = (DFM)getParentServer();
        NaElement output = dfm.getResult(input);
        if(!output.resultsStatus())
           throw new NaException(output.resultsReason());
        // The id returned by the server is stored, so later calls that key on getId (refresh,
        // push, delete) work on this new namespace.
        setId(output.childGetString("namespace-id"));
    }


    /**
     * Gets the set of DFS servers that are in the DFM.
     */
    public static TreeSet getCIFSServers(DFM dfm) throws NaException
    {
        return getDomainCIFSServers(dfm,null);
    }

    /**
     * Get the servers on which a DFS namesapce can be created
     */
     public static TreeSet getDomainCIFSServers(DFM dfm, String domain) throws NaException
     {
        TreeSet serverList = new TreeSet();
        // The result is a TreeSet, so server names come back sorted and without duplicates; a null
        // domain lists the servers for every domain.
        IterativeApi api = new IterativeApi("namespace-server-list");
        if(domain != null)
           api.getInput().childAddString("domain-name-or-id", domain);
        NaElement result = api.getResult(dfm);
        // A null result gives an empty set instead of an exception.
        if (result != null)
        {
            for (Iterator i = result.childGet("namespace-server-list").childrenGet().iterator() ; i.hasNext(); )
            {
                NaElement serverInfo = (NaElement) i.next();
                String serverName = serverInfo.childGetString("dns-name");
                serverList.add(serverName);
            }
        }
        return serverList;
    }

     /**
     * Get the domains to which the DFM belongs to
     */
    public static TreeSet getDomains(DFM dfm) throws NaException
    {
        TreeSet domainList = new TreeSet();
        //Since we are not specifying any criteria this will return all the
        //the domains DFM belongs to
        NaElement input = new NaElement("namespace-domain-list-info");
        NaElement result = dfm.getResult(input);
        if(!result.resultsStatus())
           throw new NaException(result.resultsReason());

        //Loop through each domain and get its name
        for (Iterator i = result.childGet("domain-list").childrenGet().iterator() ; i.hasNext();)
        {
           NaElement domainInfo = (NaElement) i.next();
           //The domain id returned fron DFM is a String. Parse it
           int domainId = Integer.parseInt(domainInfo.childGetString("domain-id"));
           //Skip the domains with ids 0 and 1.
           if(domainId < 2)
             continue;
           domainList.add(domainInfo.childGetString("domain-name"));
        }
        return domainList;
    }


     /**
     * Adds an existing DFS namespace. Not implemented; always throws.
     */
    public static void addExistingRoot(String rootOrHostName) throws NaException
    {
        throw new NaException("Add Existing Root API not yet implemented.");
    }

    /**
     * Returns the string detailing the information about this Root.
     */
    public String toString()
    {
        return toString(false);
    }

    public String toString(boolean verbose)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[ ");
        sb.append("path=" + getName());   sb.append(", ");
        sb.append("id=" + getId());     sb.append(", ");
        sb.append("domain=" + getDomain()); sb.append(" ]");

        return sb.toString();
    }

    public int compareName(Root r1, Root r2)
    {
        // Names are ordered without regard to case first; the case-sensitive compare only breaks
        // ties, so "\\a" and "\\A" stay different yet end up next to each other.
        int diff = r1.getName().compareToIgnoreCase(r2.getName());
        if (diff != 0)
        {
            return diff;
        }
        return r1.getName().compareTo(r2.getName());
    }

    public int compare(Object o1, Object o2)
    {
        Root r1 = (Root) o1;
        Root r2 = (Root) o2;

        return compareName(r1, r2);
    }

    public void refresh() throws NaException
    {
        DFM dfm = (DFM)getParentServer();
        refresh(dfm);
    }

    /**
     * Refreshes the Root's information pulling new values from
     * the DFM server.
     */
    public void refresh(DFM dfm) throws NaException
    {
        IterativeApi api = new IterativeApi("namespace-list");
        api.getInput().childAddString("namespace-root-path-or-id",getId());

        NaElement result = api.getResult(dfm);

        // Only the first matching namespace is used.
        Iterator i = result.childGet("namespace-names-list").childrenGet().iterator();
        if (i.hasNext())
        {
              NaElement nsInfo = (NaElement) i.next();
              createRoot(nsInfo);
        }

        // The cached links are replaced without condition, unlike getLinks, which only loads them
        // when none are cached.
        refreshLinks(dfm);
        getRootTargets();
    }

    /**
     * This static method returns vector of Roots for the corresponding DFM.
     */
    public static Vector getRoots(DFM dfm) throws NaException
    {
    	SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRoots()");

        Vector roots = new Vector();
        IterativeApi api = new IterativeApi("namespace-list");
        NaElement result = api.getResult(dfm);

        if (result != null)
        {
            for (Iterator i = result.childGet("namespace-names-list").childrenGet().iterator() ; i.hasNext(); )
            {
                NaElement nsInfo = (NaElement) i.next();
                // The parent DFM must be set before getRootTargets is called, because that method
                // sends its request through getParentServer.
                Root root = new Root(nsInfo);
                root.setParentServer(dfm);
                //Initialize the target vector
                root.getRootTargets();
                roots.add(root);
            }
        }
        return roots;
     }

    /**
     * Get the target information for this root.
     */
    public void getRootTargets() throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRootTargets()");

        NaElement input = new NaElement("dfs-namespace-detail");
        input.childAddString("dfs-root-path-or-id", getId());

        DFM dfm = (DFM) getParentServer ();

        NaElement result = dfm.getResult(input);
        if(!result.resultsStatus())
           throw new NaException(result.resultsReason());
        String isStandAlone = result.childGetString("is-standalone");
        // Only the exact text "true", in any case, gives a standalone root; a missing value gives
        // a domain root.
        _isStandaloneRoot =  new Boolean(isStandAlone).booleanValue();

        for (Iterator i = result.childGet("namespace").childrenGet().iterator() ; i.hasNext(); )
        {
           NaElement nsInfo = (NaElement) i.next();
           String dfsPath = nsInfo.childGetString("dfs-path");
           // Only the node whose path equals the full, unshortened root path supplies the targets;
           // if no node matches, _targets keeps its earlier value, which may be null.
           if(dfsPath.equals(getFullName()) == true)
           {
               _targets = new Vector();
               for (Iterator j = nsInfo.childGet("targets").childrenGet().iterator() ; j.hasNext(); )
               {
                   NaElement targetInfo = (NaElement) j.next();
                   Target target = new Target(targetInfo);
                   target.setParentId(getId());
                   target.setParentServer((DFM)getParentServer ());
                   _targets.addElement(target);
               }
              // The search stops at the first matching node, so a repeated path adds no further
              // targets.
              break;
           }
        }
    }


    /**
     * Pulls a Dfs Image of the specified root through the DFM.
     * @param rootPath the root to be pulled.
     * @param updateDFM whether the DFM is to be updated.
     * @param imageInOutput not used.
     * @param dfm the DFM server to use.
     * @return Root
     */
    public static Root pullRootFromDFSServer(String rootPath, boolean updateDFM,
                                          boolean imageInOutput, DFM dfm)
                                          throws NaException
    {
          SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.pullRootFromDFSServer()");

          Vector links = new Vector();
          Vector targets = new Vector();
          NaElement input = new NaElement("dfs-namespace-pull");
          input.childAddString("namespace-name-or-id", rootPath);
          input.childAddString("is-update-dfm", Boolean.toString (updateDFM));
          NaElement result =  dfm.getResult(input);
          if (!result.resultsStatus())
                throw new NaException (result.resultsReason());
          NaElement namespaces = result.childGet("namespaces");
          NaElement nsInfo = namespaces.childGet("dfs-namespace-image");
          String path = nsInfo.childGetString("dfs-root-path");
          Root newRoot = new Root();
          newRoot.setName(path);
          for (Iterator i = nsInfo.childGet("nodes").childrenGet().iterator();
                                                              i.hasNext();)
          {
                NaElement nodeInfo = (NaElement) i.next();
                String linkPath = nodeInfo.childGetString("dfs-path");
                // Index 1 of splitUNCPath is compared for the node and for the requested root
                // path; a node whose part matches the root's, ignoring case, is taken as the root
                // itself, and every other node is taken as a link.
                String linkName = Target.splitUNCPath(linkPath)[1];
                // rootPath does not change inside the loop, so this gives the same value every
                // time round.
                String rootName = Target.splitUNCPath(rootPath)[1];
                //If it is a Link
                if(!linkName.equalsIgnoreCase(rootName))
                {
                    Link link = new Link(linkPath);
                    link.setDfsPath(linkPath);
                    // Each link gets its own new target Vector; setting it before the loop and
                    // again after it binds the same object both times.
                    targets = new Vector();
                    link.setTargets(targets);
                    links.addElement(link);
                    for(Iterator j=nodeInfo.childGet("targets").childrenGet().iterator();
                                                                          j.hasNext();)
                    {
                         NaElement targetInfo = (NaElement)j.next();
                         String targetPath = targetInfo.childGetString ("target-path");
                         // A target whose path equals the link path, ignoring case, is the link
                         // itself and is left out of the target list.
                         if(!(targetPath.equalsIgnoreCase(linkPath)))
                         {
                            Target target = new Target();
                            target.setUNCPath(targetPath);
                            targets.addElement(target);
                         }
                    }
                    link.setTargets(targets);
                }
                else // If it is a Root
                {
                    String rootId = nodeInfo.childGetString ("dfs-node-id");
                    // The root id is only set if the node carries one; otherwise the returned Root
                    // has a null id.
                    if(rootId != null)
                    newRoot.setId(rootId);
                }
          }
          newRoot.setLinks(links);
          return newRoot;
    }

    /**
     * Pulls the list of roots from the specified DFS Namespace Server.
     * @param serverName the server from which list of roots are to be pulled.
     * @param dfm the DFM server to use.
     * @return set of root paths
     */
    public static TreeSet getRootsFromDFSServer(String serverName,DFM dfm)
                                                        throws NaException
    {
          TreeSet roots = new TreeSet();
          SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRootsFromDFSServer()");
          NaElement input = new NaElement("dfs-namespace-pull");
          input.childAddString("server-name-or-ip-or-id",serverName);
          input.childAddString("is-update-dfm", Boolean.toString (false));
          NaElement result =  dfm.getResult(input);
          if (!result.resultsStatus())
                throw new NaException (result.resultsReason());
          NaElement namespaces = result.childGet("namespaces");
          // A reply without "namespaces" gives an empty set; paths come back sorted and without
          // duplicates.
          if(namespaces != null)
          {
                for (Iterator i = namespaces.childrenGet().iterator(); i.hasNext();)
                {
                      NaElement nsInfo = (NaElement) i.next();
                      String path = nsInfo.childGetString("dfs-root-path");
                      roots.add(path);
                }
          }
          return roots;
    }

    /**
     * This method pushes the Root at the DFM Server to the Namespace Server.
     * @param isForced Whether to force push namespaces
     * @return a ResultSet with one Result per namespace operation
    */

    public ResultSet pushImageToServer(boolean isForced) throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.pushImageToServer()");
        NaElement input = new NaElement("namespace-push");
        //set the id for root
        input.childAddString("namespace-path-or-id",getId());
        input.childAddString("is-force", Boolean.toString(isForced));

       DFM dfm = (DFM) getParentServer();
       NaElement result = dfm.getResult(input);
       if(!result.resultsStatus())
          throw new NaException(result.resultsReason());

      //Iterate through each result and return a ResultSet made up of Result objects
      ResultSet rsSet = new ResultSet();
      Iterator elements =  result.childGet("namespace-operations").childrenGet().iterator();
      String pushStatus = new String();
      while(elements.hasNext())
      {
          NaElement nsOpInfo = (NaElement) elements.next();
          String opStatus = nsOpInfo.childGetString("operation-status");
          String opType = nsOpInfo.childGetString("operation-type");
          String path = nsOpInfo.childGetString("dfs-path");
          // Each Result carries only the text for its own operation; pushStatus is rebuilt fresh
          // on every pass, not added to the last one.
          pushStatus = "\n\nPath: " + path + "\nOperation: " + opType + "\nStatus: "
                                                                     + opStatus;
          // create a Result object for that result
          Result rs = new Result();
          rs.setOk();
          // Only the exact status "Failed" marks a Result as failed; any other value, including
          // one in different case, counts as success. A missing status throws
          // NullPointerException.
          if (opStatus.equals("Failed"))
          {
              String errorReason = nsOpInfo.childGetString("error-reason");
              pushStatus = pushStatus + "\nReason: " + errorReason;
              rs.addException(new Exception(pushStatus));
              rs.setFailed();
          }
          else
              rs.addMessage(pushStatus);
        rsSet.add(rs);
      }
      return rsSet;
    }

     /**
     * This method lists a Root's dependants.
     * Refer DependantsFormatter.
     * @param message It is filled with the formatted dependants
     * contained in the result object.
     * @return whether errors were found.
     */
    public boolean getDependants(StringBuffer message) throws NaException
    {
        NaElement input = new NaElement("namespace-dependants-list");
        //set the id for root
        input.childAddString("dfs-root-path-or-id",getId());

        DFM dfm = (DFM) getParentServer();
        NaElement result = dfm.getResult(input);
        if(!result.resultsStatus())
           throw new NaException(result.resultsReason());

        boolean errorsFound = DependantsFormatter.formatRootDepandants(result, message);
        return errorsFound;
    }

    /**
     * This method deletes a non forced Root at the DFM server.
     */
    public void deleteRoot() throws NaException
    {
          deleteRoot(false);
    }

    /**
     * This method deletes a Root at the DFM server.
     * @param isForced If set true the root is forcibly deleted at the server side.
     */
    public void deleteRoot(boolean isForced) throws NaException
    {
        //delete the root
        NaElement input = new NaElement("namespace-delete");
        input.childAddString("namespace-root-path-or-id", getId());
        //set the forced flag for the delete if required
        if (isForced)
            input.childAddString("is-force", "true");

        DFM dfm = (DFM) getParentServer();
        NaElement result = dfm.getResult(input);
        if(!result.resultsStatus())
           throw new NaException(result.resultsReason());

     }

     /**
     *  Checks the health of the root, either from the field or from what
     *  the DFM already has.
     *  Sets the status and latest timestamp of root from the results.
     *  @param check If this value is set the namespace is taken from the
     *  field for the health check.
     */
    public void checkHealth(boolean check) throws NaException
    {
          NaElement input = new NaElement("namespace-health-check");
          //set the path
          input.childAddString("root-path-or-id", getId());
          //to force pull namespace from the namespace server and carry out the health-check
          if(check)
            input.childAddString("is-get-from-field","true");
          DFM dfm = (DFM)getParentServer();
          NaElement result = dfm.getResult(input);
          if(!result.resultsStatus())
             throw new NaException(result.resultsReason());

          String timeStamp = new String();
          String status = result.childGetString("status");
          timeStamp = result.childGetString("namespace-timestamp");
          try
          {
              //format the timeStamp
              timeStamp = Validate.formatTimeStamp(timeStamp);
          }
          catch(ValidationException ve)
          {
              throw new NaException(ve.getMessage());
          }
          //set the status of the root and timeStamp
          setStatus(status);
          setLastHealthCheckTime(timeStamp);
    }

   /**
    * This API gets Domain Information for the given server.
    */
      static public String getDomainForServer(DFM dfm, String serverNameOrId)
                                                 throws NaException
      {

            NaElement input = new NaElement("namespace-server-detail");
            input.childAddString("namespace-server-name-or-ip-or-id",serverNameOrId);
            NaElement result = dfm.getResult(input);
            if(!result.resultsStatus())
               throw new NaException(result.resultsReason());

            String domain = new String();
                  NaElement serverInfo = result.childGet("namespace-server").
                        childGet("namespace-server-info");
            // When the server element carries no info, null is returned rather than an empty
            // string.
            if(serverInfo != null)
                  domain = serverInfo.childGetString("domain-name");
            else
                  domain = null;
            return domain;
      }
      /**
       * This method retrieves the comparison result between the namespace
       * and its field image.
       */
      public String getNamespaceCompare() throws NaException
    {
            SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getNamespaceCompare()");
            NaElement input = new NaElement("namespace-compare");
            input.childAddString("namespace-type", getType());
            input.childAddString("is-targets", Boolean.toString(true));
            // The namespace is compared with itself: side 1 is the DFM copy and side 2 is the
            // field image taken from the namespace server, as the is-field flags show.
            input.childAddString("namespace-path1-or-id", getId());
            input.childAddString("namespace-path2-or-id", getId());
      input.childAddString("is-field1", Boolean.toString(false));
      input.childAddString("is-field2", Boolean.toString(true));
            DFM dfm = (DFM)getParentServer();
            NaElement result = dfm.getResult(input);
            if(!result.resultsStatus())
               throw new NaException(result.resultsReason());

        //StringBuffer to hold the comparison result.
            StringBuffer difference = new StringBuffer("Namespace Type :");
        difference.append(result.childGetString("former-sub-type"));
        difference.append("\nField Image Type :");
        difference.append(result.childGetString("latter-sub-type"));
        difference.append("\nComparison Status :");
        difference.append(getCompareStatus(result.childGetString("sub-type-compare")) + "\n\n");
          difference.append("Links in the namespace :");
          difference.append(result.childGetString("former-no-links"));
          difference.append("\nLinks in the field image:");
          difference.append(result.childGetString("latter-no-links"));
          difference.append("\nComparison Status :");
        difference.append(getCompareStatus(result.childGetString("link-count-compare")) +"\n");
          NaElement diffInfo = result.childGet("namespace-diff");

            //Iterate and get the individual links or root info
      for (Iterator it = diffInfo.childrenGet().iterator(); it.hasNext(); )
      {
            //getting attributes
            NaElement compareInfo = (NaElement) it.next();
            difference.append ("\n\n" + "  Root or Link Path :");
            difference.append(compareInfo.childGetString("dfs-path"));
            difference.append ("\n" + "  DFS Path Comparison Status :");
            difference.append(getDiffStatus( compareInfo.childGetString("dfs-path-compare")));
            if( compareInfo.childGetString("former-comment") !=null)
            {
            difference.append ("\n" + "  Comments for root or link of Namespace :");
            difference.append(compareInfo.childGetString("former-comment"));
            }
            if( compareInfo.childGetString("latter-comment") !=null)
            {
            difference.append ("\n" + "  Comments for root or link of Field image :");
            difference.append(compareInfo.childGetString("latter-comment"));
            }
            difference.append ("\n" + "  Comment Comparison Status :");
            difference.append( getCompareStatus (compareInfo.childGetString("comment-compare")));
            if( compareInfo.childGetString("former-time-out") !=null)
            {
            difference.append ("\n" + "  Namespace Time-Out:");
            difference.append(compareInfo.childGetString("former-time-out"));
            }
            if( compareInfo.childGetString("latter-time-out") !=null)
            {
            difference.append ("\n" + "  Field Image Time-Out:");
            difference.append(compareInfo.childGetString("latter-time-out"));
            }
            difference.append ("\n" + "  Time-Out Comparison Status :");
            difference.append(getCompareStatus(compareInfo.childGetString("time-out-compare")) + "\n\n");

          NaElement targetList = compareInfo.childGet("targets");
            //Iterate and get the info about the targets
            for( Iterator target = targetList.childrenGet().iterator(); target.hasNext();)
            {
            //getting attributes
            NaElement targetInfo = (NaElement)target.next();
            difference.append ("\n   Target Path :");
            difference.append(targetInfo.childGetString ("target-path"));
            difference.append ("\n   Target Path Comparison Status :");
            // The path status is only added when it is present, but the label line above is always
            // written.
            if( targetInfo.childGetString("target-path-compare") !=null)
            difference.append(getDiffStatus(targetInfo.childGetString("target-path-compare")));
            if( targetInfo.childGetString("former-status") !=null)
            {
            difference.append ("\n   State of target of Namespace :");
            difference.append(targetInfo.childGetString ("former-status"));
            }
            if( targetInfo.childGetString("latter-status") !=null)
            {
            difference.append ("\n   State of target of Field image :");
            difference.append(targetInfo.childGetString ("latter-status"));
            }
            difference.append ("\n   Comparison status for the target :");
            difference.append(getCompareStatus (targetInfo.childGetString ("status-compare")));
            if( targetInfo.childGetString("former-target-type") !=null)
            {
            difference.append ("\n   Type of target of Namespace:");
            difference.append(targetInfo.childGetString ("former-target-type"));
            }
            if( targetInfo.childGetString("latter-target-type") !=null)
            {
            difference.append ("\n   Type of target of Field image :");
            difference.append(targetInfo.childGetString ("latter-target-type"));
            }
          difference.append ("\n   Comparison status for the target type:");
          difference.append(getCompareStatus(targetInfo.childGetString ("target-type-compare")));
      }

      }
          return difference.toString();
    }

      private String getCompareStatus(String id)
      {
            String status = "EMPTY";
            // These codes mean 0 Similar, 1 Changed and 2 Not Applicable; any other code gives
            // "EMPTY", and a null code throws NullPointerException.
            if(id.equals("0"))
                  status = "Similar";
            if(id.equals("1"))
                  status = "Changed";
            if(id.equals("2"))
                  status = "Not Applicable";
          return status;
      }

      private String getDiffStatus(String id)
      {
            String status = "EMPTY";
            // For path differences, 1 means deleted and 2 means added on the latter side, that is,
            // in the field image.
            if(id.equals("0"))
                  status = "Similar";
            if(id.equals("1"))
                  status = "Deleted from latter namespace";
            else if(id.equals("2"))
                  status = "Added in latter namespace";
          return status;
      }

      /**
       * This method saves the timeout and comment settings of this root at the DFM.
       */
      public void saveSettings() throws NaException
      {
           NaElement input = new NaElement ("dfs-linkpoint-set-info");
           input.childAddString("dfs-path-or-id",getId());
           input.childAddString("timeout", getCacheTimeout());
           input.childAddString("comment",getComment());
           DFM dfm = (DFM)getParentServer();
           NaElement result = dfm.getResult(input);
           if(!result.resultsStatus())
              throw new NaException(result.resultsReason());

      }

      /**
       * Check if serverNameOrId is a valid Namespace Server
       * @param dfm The DFM server to use.
       * @param serverNameOrId The namespace server to be validated.
       * @return the "is-online" value returned by the DFM Server.
       */
      public static String validateNamespaceServer(DFM dfm,
                                                String serverNameOrId) throws NaException
      {
            NaElement input = new NaElement ("namespace-server-health-check");
            input.childAddString("namespace-server-name-or-ip-or-id",serverNameOrId);
            NaElement result = dfm.getResult(input);
            if(!result.resultsStatus())
               throw new NaException(result.resultsReason());

            return result.childGetString("is-online");
      }

// ---------------------------------------------------------------------------
// Exercise Program
// ---------------------------------------------------------------------------

    private static void printRoots(DFM dfm, Vector roots)
    {
        try
        {
            Iterator rootItr = roots.iterator();
            while (rootItr.hasNext())
            {
                Root ns = (Root) rootItr.next();
                System.out.println(ns);
                // The DFM is passed in directly, so links load even though the roots' parent is
                // set; a root left without links reports the empty-list case.
                Vector links = ns.getLinks(dfm);
                if (links == null)
                {
                    System.out.println("-- Link.getLinks() returned null");
                    continue;
                }
                if (links.size() == 0)
                {
                    System.out.println("-- no linkpoints in the root");
                    continue;
                }
                Iterator linkItr = links.iterator();
                while (linkItr.hasNext())
                {
                    System.out.println(linkItr.next());
                }
            }
        }
        catch (NaException nae)
        {
            System.out.println("Unable to print roots" + nae.getMessage());
        }

    }

    private static void refreshRoots(DFM dfm, Vector roots)
    {
        Iterator rootItr = roots.iterator();
        while (rootItr.hasNext())
        {
            Root ns = (Root) rootItr.next();
            try
            {
                // A failure on one root is logged and the loop goes on to the rest.
                ns.refresh(dfm);
            }
            catch (NaException e)
            {
               SumoLog.logError(e);
            }
        }
    }

    public static void main(String[] argv)
    {
        try
        {
            // Any missing argument shows up as an ArrayIndexOutOfBoundsException and prints the
            // usage line.
            DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
            dfm.setTransportHTTP();

            Vector roots = getRoots(dfm);
            System.out.println("Roots:");
            printRoots(dfm, roots);

            //
            // Refresh the roots
            //
            refreshRoots(dfm, roots);

            System.out.println("After refresh:");
            printRoots(dfm, roots);
        }
        catch (ArrayIndexOutOfBoundsException oobe)
        {
            System.out.println("usage: Root {dfmserver} {user} {passwd}");
        }
        catch (Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
        }
    }
}
