package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Client-side model of a namespace-population policy on a DFM server. Instances double as the name
 * comparator for sorted collections.
 */
public class Policy implements NameComparator, Serializable {

	private DFM _parentDFM;

	private String _name;

	private String _description;

	private String _type;

	private String _id;

	/**
	 * The search lists start empty so the add methods work before any setter is called.
	 */
	private Vector _searchPatterns = new Vector();

	private Vector _searchDomains = new Vector();

	private Vector _searchHosts = new Vector();

	/**
	 * Empty constructor for sorting
	 */
	public Policy() {
	}

	/**
	 * Constructor for new policy
	 * 
	 * @param name
	 *            a String name for the new policy
	 */
	public Policy(String name) {
		_name = name;
	}

	/**
	 * Copy constructor
	 * 
	 * @param policy
	 *            Policy object to copy from
	 */
	public Policy(Policy policy) {
		// The three search vectors are shared with the source, not copied, so a later add on
		// either policy shows up in both.
		_parentDFM = (DFM) policy.getParentServer();
		_name = policy.getName();
		_description = policy.getDescription();
		_searchPatterns = policy.getSearchPatterns();
		_searchDomains = policy.getSearchDomains();
		_searchHosts = policy.getSearchHosts();
		_id = policy.getId();
	}

	/**
	 * Fills every field from one policy-info element. The parent server is left unset and must be
	 * set before create().
	 */
	public Policy(NaElement policyInfo) {
		createPolicy(policyInfo);
	}

	/**
	 * Sets the name of this policy
	 * 
	 * @param name
	 *            a String name for this policy
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Gets the name of this policy
	 * 
	 * @return a String containing the name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Sets the type of this policy
	 * 
	 * @param type
	 *            a String type for this policy
	 */
	public void setType(String type) {
		_type = type;
	}

	/**
	 * Gets the type of this policy
	 * 
	 * @return a String containing the type
	 */
	public String getType() {
		return _type;
	}

	/**
	 * Sets the description of this policy
	 * 
	 * @param description
	 *            a String description for this policy
	 */
	public void setDescription(String description) {
		_description = description;
	}

	/**
	 * Gets the description of this policy
	 * 
	 * @return a String containing the description
	 */
	public String getDescription() {
		return _description;
	}

	/**
	 * Get the DFM parent for this policy
	 * 
	 * @return A ZephyrServer containing the DFM parent
	 */
	public ZephyrServer getParentServer() {
		return _parentDFM;
	}

	/**
	 * Set the DFM parent for this policy
	 * 
	 * @param dfm
	 *            a DFM object to set as this policy's parent
	 */
	public void setParentServer(DFM dfm) {
		_parentDFM = dfm;
	}

	/**
	 * Set the search patterns of this policy
	 * 
	 * @param searchPatterns
	 *            Vector of search patterns
	 */
	public void setSearchPatterns(Vector searchPatterns) {
		_searchPatterns = searchPatterns;
	}

	/**
	 * Get search pattern vector for this policy
	 * 
	 * @return a Vector of search pattern names
	 */
	public Vector getSearchPatterns() {
		return _searchPatterns;
	}

	/**
	 * Add a single search pattern to this policy
	 * 
	 * @param searchPattern
	 *            String searchPattern
	 */
	public void addSearchPattern(String searchPattern) {
		_searchPatterns.add(searchPattern);
	}

	/**
	 * Set the search domains of this policy
	 * 
	 * @param searchDomains
	 *            Vector of search domains
	 */
	public void setSearchDomains(Vector searchDomains) {
		_searchDomains = searchDomains;
	}

	/**
	 * Get search domain vector for this policy
	 * 
	 * @return a Vector of search domain names
	 */
	public Vector getSearchDomains() {
		return _searchDomains;
	}

	/**
	 * Add a single search domain to this policy
	 * 
	 * @param searchDomain
	 *            String searchDomain
	 */
	public void addSearchDomain(String searchDomain) {
		_searchDomains.addElement(searchDomain);
	}

	/**
	 * Set the search hosts of this policy
	 * 
	 * @param searchHosts
	 *            Vector of search hosts
	 */
	public void setSearchHosts(Vector searchHosts) {
		_searchHosts = searchHosts;
	}

	/**
	 * Get search host vector for this policy
	 * 
	 * @return a Vector of search host names
	 */
	public Vector getSearchHosts() {
		return _searchHosts;
	}

	/**
	 * Add a single search host to this policy
	 * 
	 * @param searchHost
	 *            String searchHost
	 */
	public void addSearchHost(String searchHost) {
		_searchHosts.addElement(searchHost);
	}

	public void setId(String id) {
		_id = id;
	}

	public String getId() {
		return _id;
	}

	/**
	 * Returns a String representation of this policy
	 * 
	 * @return a String containing name of policy.
	 */
	public String toString() {
		return toString(false);
	}

	/**
	 * Allows you to format the string representation of this policy
	 * 
	 * @return a String containing salient attributes
	 */
	public String toString(boolean verbose) {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("policy=" + _name);
		sb.append(" ]");

		return sb.toString();
	}

	/**
	 * Sorts policys based on name
	 */
	public int compareName(Policy policy1, Policy policy2) {
		// Names are ordered case-insensitively first, and the case-sensitive order only breaks
		// ties. For example "abc" and "ABC" differ only by case, so compareTo decides and "ABC"
		// sorts first. Only identical names compare equal.
		int diff = policy1.getName().compareToIgnoreCase(policy2.getName());
		if (diff != 0) {
			return diff;
		} else
			return policy1.getName().compareTo(policy2.getName());
	}

	/**
	 * Compares these policys for sorting and comparing two policy objects
	 * 
	 * @param first
	 *            The first Object to compare
	 * @param second
	 *            The second Object to compare
	 */
	public int compare(Object first, Object second) {
		// Both arguments must be Policy objects or the cast throws ClassCastException.
		Policy policy1 = (Policy) first;
		Policy policy2 = (Policy) second;
		return compareName(policy1, policy2);
	}

	/**
	 * Delete this policy from the parent DFM server
	 */
	public void delete(DFM dfm) throws NaException {
		// Create the request
		NaElement input = new NaElement("policy-destroy");
		// The policy is addressed by its id, so this needs an id from create(), refresh or a
		// server listing.
		input.childAddString("policy-id-or-name", getId());

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		NaElement result = dfm.getResult(input);

		if (!result.resultsStatus()) {
			throw new NaException(result.resultsReason());
		}
	}

	/**
	 * Refresh this policy synchronously
	 */
	public void refresh(DFM dfm) throws NaException {
		IterativeApi api = new IterativeApi("policy-namespace-population-list");
		api.getInput().childAddString("policy-id-or-name", getId());
		NaElement result = api.getResult(dfm);

		// Only the first policy-info child is used. If nothing is returned, the fields keep their
		// old values.
		Iterator elements = result.childGet("policy-info").childrenGet()
				.iterator();
		if (elements.hasNext()) {
			NaElement policyInfo = (NaElement) elements.next();
			createPolicy(policyInfo);
		}
	}

	public static TreeSet getPolicies(DFM dfm) throws NaException {
		SumoLog
				.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Policy.getPolicies()");
		// A throwaway Policy serves as the comparator. Because the set is a TreeSet, policies with
		// exactly the same name collapse into one entry.
		TreeSet policies = new TreeSet(new Policy());
		IterativeApi api = new IterativeApi("policy-namespace-population-list");
		NaElement result = api.getResult(dfm);
		if (result != null) {

			Iterator elements = result.childGet("policy-info").childrenGet()
					.iterator();
			while (elements.hasNext()) {
				NaElement policyInfo = (NaElement) elements.next();
				Policy policy = new Policy(policyInfo);
				// The parent is set after construction because the NaElement constructor cannot
				// set it.
				policy.setParentServer(dfm);
				policies.add(policy);
			}

			return policies;
		} else {
			return policies;
		}
	}

	private void createPolicy(NaElement policyInfo) {
		// Build the policy
		NaElement policyGenericInfo = policyInfo.childGet("generic-policy")
				.childGet("policy-generic-info");
		NaElement policyParameters = policyInfo
				.childGet("policy-parameters").childGet(
						"policy-namespace-population-parameters");

		policyGenericInfo.childGetString("policy-id");

		setName(policyGenericInfo.childGetString("policy-name"));
		setId(policyGenericInfo.childGetString("policy-id"));
		setDescription(policyGenericInfo.childGetString("policy-description"));
		setType(policyGenericInfo.childGetString("policy-type"));

		// Each list is replaced before it is filled, so a refresh rebuilds the lists instead of
		// appending to what was already there.
		_searchPatterns = new Vector();
		Iterator searchStrings = policyParameters
				.childGet("search-keyword-list").childrenGet().iterator();
		while (searchStrings.hasNext()) {
			NaElement keywordInfo = (NaElement) searchStrings.next();
			String searchString = keywordInfo.childGetString("keyword");
			addSearchPattern(searchString);
		}

		_searchDomains = new Vector();
		Iterator searchDomains = policyParameters
				.childGet("search-domain-list").childrenGet().iterator();
		while (searchDomains.hasNext()) {
			NaElement domainInfo = (NaElement) searchDomains.next();
			String searchDomain = domainInfo.childGetString("domain-name");
			addSearchDomain(searchDomain);
		}

		_searchHosts = new Vector();
		Iterator searchHosts = policyParameters.childGet("search-host-list")
				.childrenGet().iterator();
		while (searchHosts.hasNext()) {
			NaElement hostInfo = (NaElement) searchHosts.next();
			String searchHost = hostInfo.childGetString("host-name");
			addSearchHost(searchHost);
		}
	}

	/**
	 * Create this policy on the parent DFM server
	 */
	public void create() throws NaException {
		// Create the request
		NaElement input = new NaElement("policy-namespace-population-create");
		input.childAddString("policy-name", getName());
		input.childAddString("policy-description", getDescription());
		// On create, empty domain and host lists are sent as empty list elements.
		input.childAdd(createPolicyParameters(false));

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) getParentServer();
		NaElement output = dfm.getResult(input);

		if (!output.resultsStatus()) {
			throw new NaException(output.resultsReason());
		}

		// Remember the ID we were assigned
		setId(output.childGetString("policy-id"));
	}

	/**
	 * Save the settings of this policy on the given DFM server
	 */
	public void saveSettings(DFM dfm) throws NaException {
		// Create the request
		NaElement input = new NaElement("policy-namespace-population-modify");
		input.childAddString("policy-id-or-name", getId());
		input.childAddString("policy-description", getDescription());
		// Passing true makes empty domain or host lists go out as a single blank entry.
		input.childAdd(createPolicyParameters(true));

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		dfm.getResult(input);
	}

	/**
	 * The keyword list is left out entirely when it is empty, for both create and modify. The
	 * domain and host lists are always included. When empty, they carry one entry with an empty
	 * name on modify and no entries on create.
	 */
	private NaElement createPolicyParameters(boolean isModification) {
		// Create the request
		NaElement parameters = new NaElement("policy-parameters");
		NaElement policyParameters = new NaElement(
				"policy-namespace-population-parameters");

		// Vector of search patterns
		if (_searchPatterns != null && !_searchPatterns.isEmpty()) {
			NaElement searchKeywords = new NaElement("search-keyword-list");
			for (int i = 0; i < _searchPatterns.size(); i++) {
				NaElement keyWordInfo = new NaElement("keyword-info");
				keyWordInfo.childAddString("keyword",
						(String) _searchPatterns.elementAt(i));
				searchKeywords.childAdd(keyWordInfo);
			}
			policyParameters.childAdd(searchKeywords);
		}

		// Setup search domains
		NaElement searchDomains = new NaElement("search-domain-list");
		if (_searchDomains != null && !_searchDomains.isEmpty()) {
			for (int i = 0; i < _searchDomains.size(); i++) {
				NaElement domainInfo = new NaElement("domain-info");
				domainInfo.childAddString("domain-name",
						(String) _searchDomains.elementAt(i));
				searchDomains.childAdd(domainInfo);
			}
		} else {
			if (isModification) {
				NaElement domainInfo = new NaElement("domain-info");
				domainInfo.childAddString("domain-name", "");
				searchDomains.childAdd(domainInfo);
			}
		}
		policyParameters.childAdd(searchDomains);

		// Setup search hosts
		NaElement searchHosts = new NaElement("search-host-list");
		if (_searchHosts != null && !_searchHosts.isEmpty()) {
			for (int i = 0; i < _searchHosts.size(); i++) {
				NaElement hostInfo = new NaElement("search-host-info");
				hostInfo.childAddString("host-name-or-ip-or-id",
						(String) _searchHosts.elementAt(i));
				searchHosts.childAdd(hostInfo);
			}
		} else {
			if (isModification) {
				NaElement hostInfo = new NaElement("search-host-info");
				hostInfo.childAddString("host-name-or-ip-or-id", "");
				searchHosts.childAdd(hostInfo);
			}
		}
		policyParameters.childAdd(searchHosts);

		// The forced-creation flag is always sent as "true" in both create and modify requests.
		policyParameters.childAddString("is-creation-forced", "true");
		parameters.childAdd(policyParameters);
		return parameters;
	}

	/**
	 * 
	 * @param dfm
	 * @return null if not installed, a string containing the version if installed.
	 * @throws NaException
	 */
	public static String checkScript(DFM dfm) throws NaException {
		// Create the request
		NaElement input = new NaElement("policy-script-check");
		input.childAddString("script-type", "namespace-population");

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		NaElement result = dfm.getResult(input);

		if (!result.resultsStatus()) {
			throw new NaException(result.resultsReason());
		}

		// Boolean parsing gives true only for "true" in any letter case. A missing or other value
		// counts as not installed, and the method then returns null.
		boolean isInstalled = (new Boolean(result
				.childGetString("is-installed"))).booleanValue();

		String version = null;
		if (isInstalled) {
			version = result.childGetString("version");
		}

		return version;
	}

}
