package netapp.sumo.toolkit.util;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * <code>FileUtil</code> has common methods for 
 * dealing with File Utilities.
 * 
 */
public class FileUtil {

	static final String OS_NAME								= "os.name"; // no I18N
	static final String OS_WINDOWS_PREFIX					= "Windows"; // no I18N
	static final String OS_MAC_PREFIX						= "Mac"; // no I18N
	
	static final String BROWSER_WIN_PATH					= "rundll32"; // no I18N
	static final String BROWSER_WIN_FLAG					= "url.dll,FileProtocolHandler"; // no I18N
	
	static final String BROWSER_OTHER_PATH					= "netscape"; // no I18N
	static final String BROWSER_OTHER_FLAG					= "-remote openURL"; // no I18N

	/** Prefix to use for unique temporary files. */
	static final String FILE_PREFIX = "netappPerfView"; // no I18N
	/** Postfix to use for unique temporary files. */
	static final String FILE_SUFFIX = ".tmp"; // no I18N
	
	private FileUtil() {
	}
	/**
	 * Open the URL in a Browser window.
	 */
	public static void displayUrl(String url) {
		boolean windows = isWindowsPlatform();
		boolean apple = isApplePlatform();
		String cmd = null;
		String[] cmdArgs = null;
		Process p = null;

		try {
			if (windows) {
				// cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
				cmd = BROWSER_WIN_PATH + ' ' + BROWSER_WIN_FLAG + ' ' + url;
				p = Runtime.getRuntime().exec(cmd);
			} else {
				// Try to open the URL in a running Netscape-compatible browser first
				cmd = BROWSER_OTHER_PATH + ' ' + BROWSER_OTHER_FLAG + "(" + url + ")";

				// On Mac the command is passed as an argument array
				if (apple) {
					// The command is split on spaces into an argument array; the URL stays one
					// token only if it has no spaces.
					cmdArgs = (String[]) tokenizeToArray(cmd, " "); // no I18N
					p = Runtime.getRuntime().exec(cmdArgs);
				} else {
					p = Runtime.getRuntime().exec(cmd);
				}

				try {
					// This blocks until the remote command exits. A nonzero exit is taken to mean
					// no browser instance was running, so a new one is launched.
					int exitCode = p.waitFor();
					if (exitCode != 0) { // error, start a new browser instead
						cmd = BROWSER_OTHER_PATH + ' ' + url;

						if (apple) {
							cmdArgs = (String[]) tokenizeToArray(cmd, " "); // no I18N
							p = Runtime.getRuntime().exec(cmdArgs);
						} else {
							p = Runtime.getRuntime().exec(cmd);
						}
					}
				}
				catch (InterruptedException x) {
					SumoLog.logException(x);
				}
			}
		} catch (IOException x) {
			// Failures are only logged; the caller gets no indication that no browser opened.
			SumoLog.logException(x);
		}
	}

	/**
	 * This returns false when os.name is unset.
	 */
	public static boolean isWindowsPlatform() {
		String os = System.getProperty(OS_NAME);
		if (null != os && os.startsWith(OS_WINDOWS_PREFIX)) {
			return true;
		}
		return false;
	}

	public static boolean isApplePlatform() {
		String os = System.getProperty(OS_NAME);
		if (null != os && os.startsWith(OS_MAC_PREFIX)) {
			return true;
		}
		return false;
	}

	public static Object[] tokenizeToArray(String value, String delim) {
		Vector list = new Vector();

		StringTokenizer tokenizer = new StringTokenizer(value, delim);
		while (tokenizer.hasMoreElements()) {
			list.add(tokenizer.nextToken());
		}

		// a String[] so that callers can cast the result to String[]
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Return a new temporary file in the same directory as the supplied file.  Windows will use
	 * the default System temporary directory instead.
	 *
	 * @param targetFile file to use as template for new temporary file.
	 * @return temporary file.
	 * @throws IOException if creating a temporary file fails.
	 */
	public static File createTempFile(File targetFile) throws IOException {
		File tmpFile;
		if (isWindowsPlatform()) {
			tmpFile = File.createTempFile(FILE_PREFIX, FILE_SUFFIX);
		} else {
			// The dot prefix hides the file on Unix-like systems. Keeping it in the target's
			// directory lets it be renamed onto the target within one filesystem. This throws
			// NullPointerException if targetFile has no parent.
			tmpFile = File.createTempFile("." + FILE_PREFIX, FILE_SUFFIX, targetFile.getParentFile());
		}

		return tmpFile;
	}

}
