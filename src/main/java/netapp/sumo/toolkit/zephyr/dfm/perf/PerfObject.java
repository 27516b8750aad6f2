/*
 * Lists the performance objects that a DFM server reports for a storage appliance, and the
 * instances of one object, by sending perf-object API requests through DFM.getResult and reading
 * the NaElement replies. Results come back as TreeSets ordered by a comparator, so a bare
 * PerfObject, whose compare defers to NameSorter, also serves as the comparator for sets of
 * objects. getInstances runs a three-call iteration (start, next, end) that shares one
 * server-issued tag. The main method is a command-line driver that prints every object and, on
 * request, its instances and counters.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class PerfObject implements NameComparator
{
	/**
	 * Object name as the server reports it; it stays null until setName runs, and getInstances
	 * sends it as object-name.
	 */
	String _name;


	/**
	 * Package-private no-argument form that supplies a comparator to a TreeSet; its name stays
	 * null.
	 */
	PerfObject()
	{
	}

	public PerfObject(String name)
	{
		setName(name);
	}

	public PerfObject(NaElement nae)
	{
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	/**
	 * Returns one PerfObject per child of the reply's objects element, and entries that the
	 * comparator reports as equal are kept only once. Throws NaException when the server marks the
	 * call as failed.
	 */
	public static TreeSet getObjects(DFM dfm, Host appliance) throws NaException
	{
SumoLog.logDebug("netapp.sumo.dfm.perf.PerfObject:getObjects() [" +
			appliance.getName() + "]");
	TreeSet objectTree = new TreeSet(new PerfObject());
	NaElement input = new NaElement("perf-object-list-info");
	NaElement		results;
	NaElement		objects;
	Vector		objectV;
	Enumeration	objectEnum;

	// Prefers the host's ID and falls back to its name when the ID is null or blank.
	if (!Validate.isNullOrBlank(appliance.getID())) {
		input.childAddString("appliance-name-or-id", appliance.getID());
	}
	else {
		input.childAddString("appliance-name-or-id", appliance.getName());
	}
	results = dfm.getResult(input);
	if (!results.resultsStatus()) {
		throw new NaException(results.resultsReason());
	}

	objects = results.childGet("objects");
	objectV = objects.childrenGet();
	objectEnum = objectV.elements();
	while (objectEnum.hasMoreElements()) {
		NaElement perfObject = (NaElement) objectEnum.nextElement();
		String objectName = perfObject.childGetString("object-name");
		objectTree.add (new PerfObject(objectName));
	}
	return objectTree;
	}

	/* TreeSet of Counters */
	public TreeSet getCounters(DFM dfm, Host appliance) throws NaException
	{
		return Counter.getCounters(dfm, appliance, this);
	}

	/* TreeSet of Instances */
	public TreeSet getInstances(DFM dfm, Host appliance) throws NaException
{
SumoLog.logDebug("netapp.sumo.dfm.perf.PerfObject:getInstances() [" +
			appliance.getName() + "," + getName() + "]");
	// An Instance supplies the comparator, so instances are ordered and de-duplicated by its
	// comparison.
	TreeSet		tree = new TreeSet(new Instance());
	NaElement		input;
	NaElement		results;
	String		tag;
	String		maximum;

	input = new NaElement("perf-object-instance-list-iter-start");
	if (!Validate.isNullOrBlank(appliance.getID())) {
		input.childAddString("appliance-name-or-id", appliance.getID());
	}
	else {
		input.childAddString("appliance-name-or-id", appliance.getName());
	}
	input.childAddString("object-name", getName());
	results = dfm.getResult(input);
	if (!results.resultsStatus()) {
		throw new NaException(results.resultsReason());
	}

	// The start reply carries a tag that identifies this iteration and the total record count;
	// parseInt throws NumberFormatException if that count is not a decimal integer.
	tag = results.childGetString("tag");
	maximum = results.childGetString("records");
	int maxI = Integer.parseInt(maximum);
	// With zero records the next call is skipped. Otherwise a single next call asks for exactly
	// that many, so records 12 gives maximum 12 and all instances arrive in one batch.
	if (maxI > 0) {
		input = new NaElement("perf-object-instance-list-iter-next");
		input.childAddString("maximum", maximum);
		input.childAddString("tag", tag);
		results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}

		NaElement instances = results.childGet("instances");
		Vector	instanceV = instances.childrenGet();
		Enumeration	instanceEnum = instanceV.elements();
		while (instanceEnum.hasMoreElements()) {
			NaElement perfInstance = (NaElement) instanceEnum.nextElement();
			String instanceName = perfInstance.childGetString("instance-name");
			Instance instance = new Instance(instanceName);
			tree.add(instance);
		}
	}

	// The end call is sent with the same tag, and it is also sent when there were zero records.
	input = new NaElement("perf-object-instance-list-iter-end");
	input.childAddString("tag", tag);
	results = dfm.getResult(input);
	if (!results.resultsStatus()) {
		throw new NaException(results.resultsReason());
	}

	return tree;
	}

	/**
	 * Comparator for the TreeSets built here; both ordering and equality come from NameSorter.
	 */
	public int compare(Object o1, Object o2)
	{
		return NameSorter.compare(o1, o2);
	}

	/**
	 * Expects the DFM server, a user, a password and the filer as the first four arguments,
	 * followed by any of -i (instances), -c (counters) and -v (full counter toString). Too few
	 * arguments raise ArrayIndexOutOfBoundsException, which is caught below to print the usage
	 * line.
	 */
	public static void main(String argv[])
	{
		boolean showInstances = false;
		boolean showCounters = false;
		boolean verbose = false;

		for (int i = 3; i < argv.length; i++) {
			if (argv[i].equals("-i")) {
				showInstances = true;
			}
			if (argv[i].equals("-c")) {
				showCounters = true;
			}
			if (argv[i].equals("-v")) {
				verbose = true;
			}
		}
	try
	{
		DFM dfm = new DFM(argv[0],
				new Credentials(argv[1], argv[2]));
		dfm.setTransportHTTP();

		// A Filer is passed where a Host is expected, so its ID or name selects the appliance.
		Filer filer = new Filer(argv[3]);

		TreeSet perfObjects = getObjects(dfm, filer);
		Iterator objectIterator = perfObjects.iterator();
		while (objectIterator.hasNext()) {
			PerfObject perfObject = (PerfObject) objectIterator.next();
			System.out.println(perfObject.getName());
			if (showInstances) {
				TreeSet instances = perfObject.getInstances(dfm, filer);
				Iterator instanceIterator = instances.iterator();
				System.out.println("  Instances:");
				while (instanceIterator.hasNext()) {
					Instance instance = (Instance) instanceIterator.next();
					System.out.println("      " + instance.getName());
				}
			}
			if (showCounters) {
				TreeSet counters = Counter.getCounters(dfm, filer, perfObject);
				Iterator counterIterator = counters.iterator();
				System.out.println("  Counters:");
				while (counterIterator.hasNext()) {
					Counter counter = (Counter) counterIterator.next();
					if (verbose) {
						System.out.println("      " + counter.toString());
					}
					else {
						System.out.println(
							"      " + counter.getName() +
							" (" + counter.getDescription() + ")" +
							" {" + counter.getUnit() + "}");
					}
				}
			}
		}
	}
	catch (ArrayIndexOutOfBoundsException oobe) {
		System.out.println("usage: PerfObject {dfmserver} {password} {filer} [-i] [-c]");
	}
	catch (Exception e) {
		System.out.println(e);
		e.printStackTrace();
	}
	}
}
