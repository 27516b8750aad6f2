package netapp.sumo.toolkit.zephyr.dfm;

import java.util.StringTokenizer;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * The privileges a user has.
 */
public class Privileges {
	/** Indicates has read privs at the global level. */
	public static final int PRIV_GLOBAL_READ = 0;

	/** Indicates user has write privs at the global level. */
	public static final int PRIV_GLOBAL_WRITE = 1;

	/** Indicates user has delete privs at the global level. */
	public static final int PRIV_GLOBAL_DELETE = 2;

	/**
	 * Static state: privileges are shared process-wide, hold the last server queried, and are
	 * reset to false on each successful query.
	 */
	private static boolean _hasGlobalRead = false;

	private static boolean _hasGlobalWrite = false;

	private static boolean _hasGlobalDelete = false;

	/**
	 * This call only checks if the user has a required privelege at the global
	 * class. External calls to this method require getPrivileges to have been
	 * called first.
	 * 
	 * @param privilege
	 *            check for this privilege.
	 */
	public static boolean hasPrivilege(int privilege) {
		// Unknown privilege codes report false.
		switch (privilege) {
		case PRIV_GLOBAL_READ:
			return _hasGlobalRead;
		case PRIV_GLOBAL_WRITE:
			return _hasGlobalWrite;
		case PRIV_GLOBAL_DELETE:
			return _hasGlobalDelete;
		default:
			return false;
		}
	}

	/** Gather the privileges for the current login for the given DFM. */
	public static void getPrivileges(DFM dfm) throws NaException {
		NaElement input = new NaElement("dfm-user-priv-get");
		NaElement results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
		String privs = results.childGetString("privilege");
		_hasGlobalRead = false;
		_hasGlobalWrite = false;
		_hasGlobalDelete = false;
		// Tokens are matched exactly and case-sensitively; a space after a comma keeps a token
		// from matching.
		StringTokenizer st = new StringTokenizer(privs, ",");
		while (st.hasMoreTokens()) {
			String p = st.nextToken();
			// FULL grants all three privileges.
			if (p.compareTo("FULL") == 0) {
				_hasGlobalRead = true;
				_hasGlobalWrite = true;
				_hasGlobalDelete = true;
			} else if (p.compareTo("READ") == 0) {
				_hasGlobalRead = true;
			} else if (p.compareTo("WRITE") == 0) {
				_hasGlobalWrite = true;
			} else if (p.compareTo("DELETE") == 0) {
				_hasGlobalDelete = true;
			}
		}
	}
}
