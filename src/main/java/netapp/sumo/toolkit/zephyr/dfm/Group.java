package netapp.sumo.toolkit.zephyr.dfm;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.vfiler.Vfiler;

/**
 * A DFM maintains Groups of filers. 'Global' is a special pseudo-group that
 * always sorts first. Static methods are used to get the complete list of
 * Groups of filers managed by a server.
 */
public class Group implements NameComparator {
	/**
	 * Type given to the Global group; other groups take their type from the server reply.
	 */
	public static final String TYPE_HOSTS = "Hosts";

	/** The Global group. */
	public static final String GLOBAL_NAME = "Global";

	/** Human friendly name. */
	String _name;

	/** Dot delimited fully-qualified name. */
	String _fullName;

	/** Group ID. */
	String _Id;

	/** Group Id of parent group. */
	String _parentId;

	/** Member groups of this group. */
	TreeSet _children;

	/** Member hosts of this group. */
	TreeSet _members;

	/** Map IDs to names. */
	static Hashtable _idToNameHash = new Hashtable();

	/** Indicates the special Global group. */
	boolean _isGlobal = false;

	/** Type of the group. */
	String _type;

	/** Constructor for the instance used only as a comparator. */
	private Group() {
	};

	/**
	 * The group object constructor. Member variables, children/members are
	 * sorted using our own compare methods.
	 * 
	 * @param name
	 *            human friendly name
	 */
	public Group(String name) {
		setName(name);
		// Throwaway Group and Host instances serve only as comparators for the sorted sets.
		_children = new TreeSet(new Group());
		_members = new TreeSet(new Host(""));
	}

	/**
	 * Set the human friendly name of the group.
	 * 
	 * @param name
	 *            name of group.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Get the human friendly name of the group.
	 * 
	 * @return human friendly name of group.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Set the dot delimited qualified name of the group.
	 * 
	 * @param fullName
	 *            qualified name of group.
	 */
	public void setFullName(String fullName) {
		_fullName = fullName;
	}

	/**
	 * Get the dot delimited qualified name of the group.
	 * 
	 * @return qualified name of group.
	 */
	public String getFullName() {
		return _fullName;
	}

	/**
	 * Set the Id of the group.
	 * 
	 * @param Id
	 *            Id of group.
	 */
	public void setId(String Id) {
		_Id = Id;
	}

	/**
	 * Get the Id of the group.
	 * 
	 * @return Id of group.
	 */
	public String getId() {
		return _Id;
	}

	/**
	 * Set the parent Id of the group.
	 * 
	 * @param parentId
	 *            parent Id of the group.
	 */
	public void setParentId(String parentId) {
		_parentId = parentId;
	}

	/**
	 * Get the parent Id of the group.
	 * 
	 * @return parent Id of the group.
	 */
	public String getParentId() {
		return _parentId;
	}

	/**
	 * Determine if this is the Global group.
	 * 
	 * @return true if this is the Global group.
	 */
	public boolean isGlobal() {
		return _isGlobal;
	}

	/**
	 * Get the group type.
	 */
	public String getType() {
		return _type;
	}

	/**
	 * Set the group type.
	 */
	public void setType(String type) {
		_type = type;
	}

	/**
	 * Get the list of members found in this group.
	 * 
	 * @return members this group contains.
	 */
	public TreeSet getMembers() {
		return _members;
	}

	/**
	 * Get the list of IDs for appliances found in this group.
	 * 
	 * @return IDs for members this group contains.
	 */
	public HashSet getMemberIDs() {
		HashSet idSet = new HashSet();
		Iterator mI = _members.iterator();
		while (mI.hasNext()) {
			Host appliance = (Host) mI.next();
			String id = appliance.getID();
			if (id != null) {
				idSet.add(id);
			}
		}
		return idSet;
	}

	/**
	 * Get the list of performance-capable hosts in this group.
	 * 
	 * @return performance-capable members this group contains.
	 */
	public TreeSet getPerfCapableMembers() {
		// Uses the same Host comparator as _members, so the result keeps the same order.
		TreeSet capableTree = new TreeSet(new Host(""));
		Iterator mI = _members.iterator();
		while (mI.hasNext()) {
			Host appliance = (Host) mI.next();
			if (appliance.isPerfCapable()) {
				capableTree.add(appliance);
			}
		}
		return capableTree;
	}

	/**
	 * Get the list of groups found in this group.
	 * 
	 * @return children this group contains.
	 */
	public TreeSet getChildren() {
		return _children;
	}

	/**
	 * Add a host to the list of members for this group.
	 * 
	 * @param appliance
	 *            a new member for this group.
	 */
	void add(Host appliance) {
		_members.add(appliance);
	}

	/**
	 * Add a group to the list of children for this group.
	 * 
	 * @param group
	 *            a new group.
	 */
	void add(Group group) {
		_children.add(group);
	}

	/**
	 * Get a list of all the groups on the server.
	 * 
	 * @param dfm
	 *            Server to fetch the group list, ala DFM.
	 * 
	 * @return get the list of all group objects.
	 * @see #getGroups(DFM,boolean)
	 */
	public static TreeSet getGroups(DFM dfm) throws NaException {
		// Subgroups are not requested, matching the false passed here.
		return getGroups(dfm, false);
	}

	/**
	 * Get a list of all the groups on the server.
	 * 
	 * @param dfm
	 *            Server to fetch the group list, ala DFM.
	 * 
	 * @param getSubgroups
	 *            Populate subgroups member field.
	 * 
	 * @return get the list of all group objects.
	 */
	public static TreeSet getGroups(DFM dfm, boolean getSubgroups)
			throws NaException {
		// Throws NaException if any request fails; the iteration is then left open on the server.
		SumoLog.logDebug("netapp.sumo.dfm.Group.getGroups()");
		// First construct the list of groups on the DFM:
		TreeSet groups = new TreeSet(new Group());
		Hashtable groupsTable = new Hashtable();
		About about = About.getAbout(dfm);
		// Global is added first and is not a server group, so it has no ID and is never a parent
		// in groupsTable.
		Group globalGroup = getGlobal();
		groups.add(globalGroup);
		NaElement input = new NaElement("group-list-iter-start");
		// Plain string comparison: "3.10" sorts below "3.2", so such versions skip this option.
		if (about.getVersion().compareTo("3.2") >= 0) {
			input.childAddString("list-subgroups", Boolean
					.toString(getSubgroups));
		}
		NaElement results = dfm.getResult(input);

		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}

		// Asks for every record in one iter-next call by passing the count from iter-start as the
		// maximum.
		String tag = results.childGetString("tag");
		String maximum = results.childGetString("records");
		int maxI = Integer.parseInt(maximum);
		// With zero records the iter-next call is skipped but iter-end is still sent to release
		// the tag.
		if (maxI > 0) {
			input = new NaElement("group-list-iter-next");
			input.childAddString("maximum", maximum);
			input.childAddString("tag", tag);
			results = dfm.getResult(input);

			if (!results.resultsStatus()) {
				throw new NaException(results.resultsReason());
			}

			NaElement groupList = results.childGet("group-list");
			Vector groupV = groupList.childrenGet();
			Enumeration gE = groupV.elements();
			while (gE.hasMoreElements()) {
				NaElement groupInfo = (NaElement) gE.nextElement();
				String name;
				// DFM 3.2 and later report the short name separately
				if (about.getVersion().compareTo("3.2") >= 0) {
					name = groupInfo.childGetString("short-name");
				} else {
					name = groupInfo.childGetString("name");
				} 
				String id = groupInfo.childGetString("id");
				String parentId = groupInfo.childGetString("parent-group-id");
				Group group = new Group(name);
				group.setType(groupInfo.childGetString("type"));
				group.setId(groupInfo.childGetString("id"));
				group.setParentId(parentId);
				String fullName = groupInfo.childGetString("name");
				group.setFullName(fullName);
				if (id != null && fullName != null) {
					_idToNameHash.put(id, fullName);
				}
				// Assumes each parent comes before its children in the reply; an unseen parent ID
				// gives null and a NullPointerException.
				if (parentId != null) {
					Group parentGroup = (Group) groupsTable.get(parentId);
					parentGroup.add(group);
				}
				// Groups equal by full name under the comparator collapse to the first one added.
				groups.add(group);
				groupsTable.put(group.getId(), group);
			}
		}

		// Ends the server iteration; reached after both the empty and the non-empty case.
		input = new NaElement("group-list-iter-end");
		input.childAddString("tag", tag);
		results = dfm.getResult(input);

		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}

		return groups;
	}

	/**
	 * Get the Global group object.
	 * 
	 * @return get the Global pseudo-group object.
	 */
	public static Group getGlobal() {
		Group globalGroup = new Group(GLOBAL_NAME);
		globalGroup._isGlobal = true;
		globalGroup.setType(TYPE_HOSTS);
		globalGroup.setFullName(GLOBAL_NAME);
		return globalGroup;
	}

	/**
	 * Query all members of the Global group known to this DFM. The members are
	 * fetched into a fresh Global object; the query also fills the ID-to-name
	 * map.
	 */
	static void fetchGlobalMembers(DFM dfm) throws NaException {
		// The members land in a throwaway Global object and are discarded; the lasting effect is
		// the ID-to-name entries.
		Group globalGroup = getGlobal();
		globalGroup.fetchMembers(dfm);
	}

	/**
	 * Query the DFM for all members of this this group. Members of subgroups
	 * are hidden.
	 * 
	 * @param dfm
	 *            dfm system to fetch each set of members.
	 */
	public void fetchMembers(DFM dfm) throws NaException {
		fetchMembers(dfm, true);
	}

	/**
	 * Query the DFM for all members of this this group. Filers are queried,
	 * and vFilers too on DFM 3.3 and later.
	 * 
	 * @param dfm
	 *            dfm system to fetch each set of members.
	 * @param hideSubgroupMembers
	 *            hide members that belong to subgroups.
	 */
	public void fetchMembers(DFM dfm, boolean hideSubgroupMembers)
			throws NaException {
		// first clear the members.
		_members.clear();
		fetchMembers(dfm, hideSubgroupMembers, "Filer");
		About about = About.getAbout(dfm);
		// Same string comparison as for 3.2; vFilers are only queried from version "3.3" upward.
		if (about.getVersion().compareTo("3.3") >= 0) {
			fetchMembers(dfm, hideSubgroupMembers, "vFiler");
		}
	}

	/**
	 * Query the DFM for the members of this this group of the given type.
	 * 
	 * @param dfm
	 *            dfm system to fetch each set of members.
	 * @param hideSubgroupMembers
	 *            hide members that belong to subgroups.
	 * @param type
	 *            query for Filers or vFilers?
	 */
	public void fetchMembers(DFM dfm, boolean hideSubgroupMembers, String type)
			throws NaException {
		SumoLog.logDebug("netapp.sumo.dfm.Group.fillMembers() ["
				+ getFullName() + "]");
		NaElement input = new NaElement("group-member-list-iter-start");
		About about = About.getAbout(dfm);
		if (about.getVersion().compareTo("3.2") >= 0) {
			input.childAddString("hide-subgroup-members", Boolean
					.toString(hideSubgroupMembers));
		}
		input.childAddString("type", type);
		// Global sends no group filter, so the query covers every host of the given type.
		if (!_isGlobal) {
			NaElement groups = new NaElement("groups");
			input.childAdd(groups);
			groups.childAddString("group", getFullName());
		}
		NaElement results = dfm.getResult(input);

		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
		String tag = results.childGetString("tag");
		String maximum = results.childGetString("records");
		int maxI = Integer.parseInt(maximum);
		if (maxI > 0) {
			input = new NaElement("group-member-list-iter-next");
			input.childAddString("maximum", maximum);
			input.childAddString("tag", tag);
			results = dfm.getResult(input);

			if (!results.resultsStatus()) {
				throw new NaException(results.resultsReason());
			}

			NaElement memberList = results.childGet("group-member-list");

			Vector memberV = memberList.childrenGet();
			Enumeration mE = memberV.elements();
			while (mE.hasMoreElements()) {
				NaElement hostInfo = (NaElement) mE.nextElement();
				String name = hostInfo.childGetString("name");
				Host host;
				// Any type other than "Filer" builds a Vfiler.
				if (type.equals("Filer")) {
					host = new Filer(name);
				} else {
					host = new Vfiler(name);
				}
				String id = hostInfo.childGetString("id");
				host.setID(id);
				if (id != null && name != null) {
					_idToNameHash.put(id, name);
				}
				// Of the member attributes only the OS Revision is used.
				NaElement attrs = hostInfo.childGet("group-member-attributes");
				if (attrs != null) {
					Vector attrsV = attrs.childrenGet();
					Enumeration attrsE = attrsV.elements();
					while (attrsE.hasMoreElements()) {
						NaElement attr = (NaElement) attrsE.nextElement();
						String attrName = attr.childGetString("name");
						// A missing or non-numeric value gives a revision of -1.
						if (attrName.compareTo("OS Revision") == 0) {
							int revision = attr.childGetInt("value", -1);
							host.setOsRevision(revision);
						}
					}
				}
				// Adding a host equal to an existing member under the Host comparator leaves the
				// set as it was.
				add(host);
			}
		}
		input = new NaElement("group-member-list-iter-end");
		input.childAddString("tag", tag);
		results = dfm.getResult(input);

		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
	}

	/**
	 * Query the DFM for all members of this this group. For the Global group
	 * only filers are queried.
	 * 
	 * @param dfm
	 *            dfm system to fetch each set of members.
	 * @param hideSubgroupMembers
	 *            hide members that belong to subgroups.
	 * @return the member elements as returned by the DFM.
	 */
	public Vector getAllMembers(DFM dfm, boolean hideSubgroupMembers)
			throws NaException {
		SumoLog.logDebug("netapp.sumo.dfm.Group.getAllMembers() ["
				+ getFullName() + "]");
		NaElement input = new NaElement("group-member-list-iter-start");

		About about = About.getAbout(dfm);
		if (about.getVersion().compareTo("3.2") >= 0) {
			input.childAddString("hide-subgroup-members", Boolean
					.toString(hideSubgroupMembers));
		}

		// Unlike fetchMembers, only the Global query filters by type; named groups return every
		// member type.
		if (!_isGlobal) {
			NaElement groups = new NaElement("groups");
			input.childAdd(groups);
			groups.childAddString("group", getFullName());
		} else {
			input.childAddString("type", "Filer");
		}
		NaElement results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
		String tag = results.childGetString("tag");
		String maximum = results.childGetString("records");
		int maxI = Integer.parseInt(maximum);
		// Stays an empty Vector when the server reports zero records.
		Vector members = new Vector();
		if (maxI > 0) {
			input = new NaElement("group-member-list-iter-next");
			input.childAddString("maximum", maximum);
			input.childAddString("tag", tag);
			results = dfm.getResult(input);
			if (!results.resultsStatus()) {
				throw new NaException(results.resultsReason());
			}
			NaElement memberList = results.childGet("group-member-list");
			members = memberList.childrenGet();
		}
		input = new NaElement("group-member-list-iter-end");
		input.childAddString("tag", tag);
		results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}

		return members;
	}

	/**
	 * Lookups only find IDs cached by earlier getGroups or fetchMembers calls (DFM.setDefault
	 * starts a GlobalQueryThread that caches the Global members); an unknown numeric ID gives null.
	 */
	public static String getNameFromID(String id) {
		if (id == null) {
			return null;
		}
		// A non-numeric ID is returned as it is.
		try {
			Integer.parseInt(id);
			return (String) _idToNameHash.get(id);
		} catch (Exception e) {
			return id;
		}
	}

	/**
	 * Generate a general string describing the group and its list of its
	 * members.
	 * 
	 * @param depth
	 *            nesting level used for indentation.
	 */
	StringBuffer toString(int depth) {
		StringBuffer sb = new StringBuffer();
		// Header indent is two spaces per level, while member lines below use depth + 2 spaces.
		for (int i = 0; i < depth * 2; i++) {
			sb.append(' ');
		}

		sb.append("Group Name: ");
		sb.append(getFullName());
		// Pads the header to 40 characters, counting the indent; longer names are not cut.
		while (sb.length() < 40) {
			sb.append(' ');
		}
		sb.append(" (type: ");
		sb.append(getType());
		sb.append(")");
		sb.append("\n");

		Iterator aIt = _members.iterator();
		while (aIt.hasNext()) {
			Host app = (Host) aIt.next();
			for (int i = 0; i < depth + 2; i++) {
				sb.append(' ');
			}
			sb.append(app.toString());
			sb.append('\n');
		}

		Iterator gIt = _children.iterator();
		while (gIt.hasNext()) {
			Group group = (Group) gIt.next();
			sb.append(group.toString(depth + 1));
		}

		return sb;
	}

	/** Describe this group, its members and its subgroups. */
	public String toString() {
		StringBuffer sb = toString(0);
		return sb.toString();
	}

	/** Compare to another Group. */
	public int compare(Object o1, Object o2) {
		Group g1 = (Group) o1;
		Group g2 = (Group) o2;
		// Global sorts first, and comparing Global with itself returns -1, so it is never equal
		// even to itself.
		if (g1._isGlobal) {
			return -1;
		} else if (g2._isGlobal) {
			return 1;
		}
		// Case-insensitive order first; the case-sensitive tiebreak keeps names differing only in
		// case as distinct elements.
		int diff = g1.getFullName().compareToIgnoreCase(g2.getFullName());
		if (diff != 0) {
			return diff;
		}
		return g1.getFullName().compareTo(g2.getFullName());
	}

	/**
	 * Lists the groups on a DFM server. Arguments are the server, user and
	 * password; with -r the members of each group are listed too.
	 */
	public static void main(String[] argv) {
		boolean recurse = false;
		// "-r" may appear anywhere, but the first three arguments are always read as server, user
		// and password.
		for (int i = 0; i < argv.length; i++) {
			if (argv[i].equals("-r"))
				recurse = true;
		}
		try {
			DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
			dfm.setTransportHTTP();
			TreeSet groups = getGroups(dfm);
			Iterator gI = groups.iterator();
			while (gI.hasNext()) {
				Group group = (Group) gI.next();
				if (recurse) {
					group.fetchMembers(dfm, false);
					System.out.print(group.toString());
				} else {
					System.out.print(group);
				}
			}
		} catch (ArrayIndexOutOfBoundsException oobe) {
			System.out.println("usage: Group {dfmserver} {user} {passwd} [-r]");
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
}
