/*
 * Lists the CIFS shares of one filer through the list-iteration API and holds each share's name
 * and mount point. getShares runs the three-step start, next, end exchange with the filer, builds
 * a Share from each returned element and collects them in a TreeSet that uses a Share instance as
 * its comparator. main is a command-line driver that prints the shares of each filer named on the
 * command line.
 */
package netapp.sumo.toolkit.zephyr.filer.cifs;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class Share
	implements NameComparator, ZephyrProducer
	{
	String _name;
	String _mountPoint;
	
	/**
	 * A no-argument instance serves as the comparator for the share set; its fields stay null.
	 */
	Share()
		{
		}
		
	/**
	 * Reads the "share-name" and "mount-point" children of one element returned by iter-next.
	 */
	Share(NaElement nae)
		{
		setName(nae.childGetString("share-name"));
		_mountPoint = nae.childGetString("mount-point");
		}
		
	public void setName(String name)
		{
		_name = name;
		}

	public String getName()
		{
		return _name;
		}
		
	public String getMountPoint()
		{
		return _mountPoint;
		}
		
	public void setMountPoint(String mountPoint)
		{
		_mountPoint = mountPoint;
		}
		
	/**
	 * Each of the three calls is checked, and a failed status becomes an NaException carrying the
	 * filer's reason. The tag from iter-start ties the next and end calls to the same iteration.
	 */
	public static TreeSet getShares(Filer filer) throws NaException
		{
		TreeSet shareTree = new TreeSet(new Share());
		// start the share list iteration
		NaElement input = new NaElement("cifs-share-list-iter-start");
		//get the result
		NaElement results = filer.getResult(input);
		if (!results.resultsStatus())
			{
			throw new NaException(results.resultsReason());
			}
		
		String tag = results.childGetString("tag");
		String maximum = results.childGetString("records");
		// "records" must be numeric: a null or non-numeric value makes parseInt throw
		// NumberFormatException, which is not caught here.
		int maxI = Integer.parseInt(maximum);
		if (maxI > 0)
			{
			// The full record count is passed as the maximum, so a single iter-next fetches every
			// share iter-start reported; records "12" asks for all 12 at once.
			input = new NaElement("cifs-share-list-iter-next");
			input.childAddString("maximum", maximum);
			input.childAddString("tag", tag);
			results = filer.getResult(input);
			if (!results.resultsStatus())
				{
				throw new NaException(results.resultsReason());
				}
			NaElement cifsShares = results.childGet("cifs-shares");
			Vector shares = cifsShares.childrenGet();
			// parse through the contents.
			Enumeration sE = shares.elements();
			while (sE.hasMoreElements())
				{
				NaElement shareInfo = (NaElement) sE.nextElement();
				Share share = new Share(shareInfo);
				// Shares the comparator ranks equal are kept only once.
				shareTree.add(share);
				}
			}
		
		// Ends the iteration with the same tag; with zero records this follows iter-start
		// directly.
		input = new NaElement("cifs-share-list-iter-end");
		input.childAddString("tag", tag);
		results = filer.getResult(input);
		if (!results.resultsStatus())
			{
			throw new NaException(results.resultsReason());
			}
		return shareTree;
		}
	
// methods for ZephyrProducer
	/** 
	* Not implemented for shares.
	* @return always null
	*/
	public NaElement toNaElement() 
		{
		return null;
		}
		
// methods for Object
	public String toString()
		{
		StringBuffer sb = new StringBuffer();
		sb.append("[ Share ");
		sb.append("name=" + getName());
		sb.append(",");
		sb.append("mount=" + getMountPoint());
		sb.append(" ]");
		return sb.toString();
		}
		
// methods for NameComparator
	public int compare(Object o1, Object o2)
		{
		return NameSorter.compare(o1, o2);
		}
		
// main()
	public static void main(String[] argv)
		{
		try
			{
			// argv[0] is the login and argv[1] the password; filer names start at index 2. Fewer
			// than two arguments jump to the usage message, and with exactly two the loop does
			// nothing.
			if (argv.length < 2)
				{
				throw new ArrayIndexOutOfBoundsException();
				}
			else
				{
				for (int i = 2 ; i < argv.length ; i++)
					{
					String filerName = argv[i];
					// Each filer gets its own Filer object with the same credentials, switched to
					// HTTP before any call.
					Filer filer = new Filer(filerName, new Credentials(argv[0], argv[1]));
					filer.setTransportHTTP();
					System.out.println(filerName);
					try
						{
						TreeSet shares = getShares(filer);
						Iterator vI = shares.iterator();
						while (vI.hasNext())
							{
							Share share = (Share) vI.next();
							System.out.println("\t" + share.toString());
							}
						}
					catch (NaException nae)
						{
						// An NaException for one filer is printed and the loop goes on to the next
						// filer.
						System.out.println(nae.getMessage());
						}
					}
				}
			}
		catch (ArrayIndexOutOfBoundsException oobe)
			{
			System.out.println("usage: Share {login} {password} {filer1} [{filer2} ...]");
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}		
	}
