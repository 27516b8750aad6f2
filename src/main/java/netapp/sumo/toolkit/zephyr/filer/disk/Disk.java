/*
 * Models one storage disk whose fields come from a disk detail element, converting byte counts to
 * whole megabytes and deriving a type (spare, broken, partner or RAID type) from the RAID state
 * and volume. Static helpers filter sets of disks into spares, spares of one pool, or disks
 * matching an abbreviated size string, and count them. getDisks and unfail hand work to one thread
 * per filer or per disk through a ParallelThreadRunner and return its ResultSet; fail, remove and
 * loadDiskProperties go through the parent filer that setParentServer must have set. Instances
 * also act as the TreeSet comparator, ordering disks by the parts of their dotted names.
 */
package netapp.sumo.toolkit.zephyr.filer.disk;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ParallelThreadRunner;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

public class Disk
	implements NameComparator, ZephyrProducer, ZephyrChild
	{
	public static final String EMPTY_STRING = "";
	public static final String REG_DISK_TYPES = "status.wafl.disk_types";
	public static final String DISK_TYPES_MIXED = "mixed";
	
	static final long ONE_K				=			1024;
	/**
	 * Sizes are binary multiples of 1024 MB, e.g. 9216 = 9 x 1024; getMarketingSize matches the
	 * used size against them.
	 */
	static final long SIZE_1G_IN_MB	=			1024;
	static final long SIZE_2G_IN_MB	=			2048;
	static final long SIZE_4G_IN_MB	=			4096;
	static final long SIZE_9G_IN_MB	=			9216;
	static final long SIZE_18G_IN_MB =			18432;
	static final long SIZE_36G_IN_MB =			36864; //TODO: is 36G a correct size?
	static final long SIZE_72G_IN_MB =			73728; //TODO: is 72G a correct size?
	
	public static final String DISK_TYPE_SPARE = "spare";
	public static final String DISK_TYPE_BROKEN = "broken";
	public static final String DISK_TYPE_ZEROING = "zeroing";
	public static final String DISK_TYPE_PARTNER = "partner";
	public static final String DISK_TYPE_RECONSTRUCTING = "reconstructing";
	public static final String POOL0 = "Pool0";
	public static final String POOL1 = "Pool1";
	Filer _parentFiler;
	String _name;
	String _raidType;
	String _raidState;
	String _raidGroup;
	String _checksum;
	String _bay;
	String _shelf;
	String _channel;
	String _pool;
	String _hostAdapter;
	/**
	 * Each size is kept twice, as an MB String and as a long; the setters keep the pair in step,
	 * with "" and 0 when the input cannot be parsed.
	 */
	String _usedMB;
	private long _usedMBL;
	String _usedBlocksMB;
	private long _usedBlocksMBL;
	String _physicalMB;
	private long _physicalMBL;
	String _physicalBlocksMB;
	private long _physicalBlocksMBL;
	String _serial;
	String _volume;
	String _zeroingPercent;

	public Disk()
		{
		}
		
	public Disk(NaElement nae)
		{
		load(nae);
		}

	/** Sets the fields from one disk-detail-info element. */
	void load(NaElement nae)
		{
		setName(nae.childGetString("name"));
		setRAIDGroup(nae.childGetString("raid-group"));
		setRAIDType(nae.childGetString("raid-type"));
		setRAIDState(nae.childGetString("raid-state"));
		setChecksum(nae.childGetString("checksum-compatibility"));
		setBay(nae.childGetString("bay"));
		setShelf(nae.childGetString("shelf"));
		// The port-name child is stored as the channel.
		setChannel(nae.childGetString("port-name"));
		setPool(nae.childGetString("pool"));
		// The four size children arrive as raw strings; each setter converts them to whole MB.
		setUsedBlocksMB(nae.childGetString("used-blocks"));
		setUsedMB(nae.childGetString("used-space"));
		setPhysicalMB(nae.childGetString("physical-space"));
		setPhysicalBlocksMB(nae.childGetString("physical-blocks"));
		setSerial(nae.childGetString("serial-number"));
		setVolume(nae.childGetString("volume"));
		setZeroingPercent(nae.childGetString("zeroing-percent"));
		setHostAdapter(nae.childGetString("host-adapter"));
		}
	
// methods for ZephyrChild
	public void setParentServer(ZephyrServer parentServer)
		{
		// The cast means a parent that is not a Filer throws ClassCastException here.
		_parentFiler = (Filer) parentServer;
		}
		
	public ZephyrServer getParentServer()
		{
		return _parentFiler;
		}

// methods for ZephyrProducer
	/** 
	* Not implemented yet; logs an error and returns a placeholder element.
	* @return placeholder NaElement
	*/
	public NaElement toNaElement() 
		{
		SumoLog.logError("not yet implemented");
		return new NaElement("disk-not-implemented-yet");
		}
		
// getters and setters
	public void setName(String name)
		{
		_name = name;
		}
		
	public String getName()
		{
		return _name;
		}
	
	public String getType()
		{
		// States are tested in this order; a zeroing disk with no volume reports spare through
		// isSpare, and when none match the RAID type is returned, which may be null.
		if (isSpare())
			{
			return DISK_TYPE_SPARE;
			}
		else if (isBroken())
			{
			return DISK_TYPE_BROKEN;
			}
		else if (isPartner())
			{
			return DISK_TYPE_PARTNER;
			}
		else
			{
			return _raidType;
			}
		}

	public String getRAIDType()
		{
		return _raidType;
		}
		
	public void setRAIDType(String raidType)
		{
		_raidType = raidType;
		}
		
	public String getRAIDState()
		{
		return _raidState;
		}
		
	public void setRAIDState(String raidState)
		{
		_raidState = raidState;
		}
		
	public String getRAIDGroup()
		{
		return _raidGroup;
		}

	public void setRAIDGroup(String raidGroup)
		{
		_raidGroup = raidGroup;
		}

	public String getChecksum()
		{
		return _checksum;
		}
		
	public void setChecksum(String checksum)
		{
		_checksum = checksum;
		}
		
	public String getBay()
		{
		return _bay;
		}
		
	public void setBay(String bay)
		{
		_bay = bay;
		}

	public String getShelf()
		{
		return _shelf;
		}
		
	public void setShelf(String shelf)
		{
		_shelf = shelf;
		}

	public String getChannel()
		{
		return _channel;
		}
		
	public void setChannel(String channel)
		{
		_channel = channel;
		}
		
	public String getHostAdapter()
		{
		return _hostAdapter;
		}
		
	public void setHostAdapter(String hostAdapter)
		{
		_hostAdapter = hostAdapter;
		}
		
	public String getPool()
		{
		return _pool;
		}

	public void setPool(String pool)
		{
		_pool = pool;
		}

	boolean nearlySize(long sizeMB, long compare)
		{
		// Inclusive window of 80% to 120% of compare using integer division: for 2048 the bounds
		// are 1638 and 2457.
		long lowerBound = (compare * 4)/5;
		long upperBound = (compare * 6)/5;
		if (sizeMB >= lowerBound && sizeMB <= upperBound) return true;
		return false;
		}
		
	public String getMarketingSize()
		{
		long usedMB;
		try
			{
			// _usedMB already holds whole MB; an empty value from unparsed input gives "???".
			usedMB = Long.parseLong(_usedMB);
			}
		catch (NumberFormatException nfe)
			{
			return "???";
			}
		// At 1024 MB or less no marketing size is tried and the abbreviated used size is returned.
		if (usedMB <= SIZE_1G_IN_MB)
			{
			return getUsed(true);
			}
		// If it's within 20% of an official size then use the official name.
		if (nearlySize(usedMB, SIZE_2G_IN_MB))
			{
			// e.g. 2000 MB lies within 1638..2457, so it reports "2G".
			return "2G";
			}
		else if (nearlySize(usedMB, SIZE_4G_IN_MB))
			{
			return "4G";
			}
		else if (nearlySize(usedMB, SIZE_9G_IN_MB))
			{
			return "9G";
			}
		else if (nearlySize(usedMB, SIZE_18G_IN_MB))
			{
			return "18G";
			}
		else if (nearlySize(usedMB, SIZE_36G_IN_MB))
			{
			return "36G";
			}
		else if (nearlySize(usedMB, SIZE_72G_IN_MB))
			{
			return "72G";
			}
		else // we'll use a simple abbreviation instead
			{
			// Values in the gaps between windows land here: 6000 MB misses both 4G (3276..4915)
			// and 9G (7372..11059).
			return getUsed(true);
			}
		}
		
	public String getUsed(boolean abbreviate)
	// TODO: call the Unit methods instead?
		{
		// A zero used size, which includes unparsed input, gives an empty string rather than a
		// formatted zero.
		if (_usedMBL == 0)
			{
			return EMPTY_STRING;
			}

		// The value passed to Unit is in MB; magnitude MAG_M tells Unit that.
		Unit unit = new Unit(_usedMBL, "B");
		if (abbreviate)
			{
			// The abbreviated form drops the unit label and separator; it is the string the spare
			// and size helpers compare and collect, so callers must pass sizes in this same form.
			unit.setUnits(null);
			unit.setUseSeparator(false);
			}
		unit.setMagnitude(Unit.MAG_M);
		unit.setShowFraction(false);
		return unit.toString();
		}
		
	public String getUsed()
		{
		return getUsed(false);
		}

	public String getUsedMB()
		{
		return _usedMB;
		}
	public long getUsedMBL()
		{
		return _usedMBL;
		}
		
	public void setUsedMB(String usedMB)
		{
		try
			{
			long used = Long.parseLong(usedMB);
			// The input is a byte count; dividing by 1048576 (2^20) truncates to whole MB, e.g.
			// 1073741824 bytes becomes 1024. Null or non-numeric input leaves "" and 0.
			_usedMBL = used / 1048576L;
			_usedMB = Long.toString(_usedMBL);
			}
		catch (NullPointerException npe)
			{
			_usedMB = EMPTY_STRING;
			_usedMBL = 0;
			}
		catch (NumberFormatException nfe)
			{
			_usedMB = EMPTY_STRING;
			_usedMBL = 0;
			}
		}

	public String getUsedBlocksMB()
		{
		return _usedBlocksMB;
		}
		
	public void setUsedBlocksMB(String usedBlocksMB)
		{
		try
			{
			long usedBlocks = Long.parseLong(usedBlocksMB);
			// Same byte-to-MB truncation as setUsedMB.
			_usedBlocksMBL = usedBlocks / 1048576L;
			_usedBlocksMB = Long.toString(_usedBlocksMBL);
			}
		catch (NullPointerException npe)
			{
			_usedBlocksMB = EMPTY_STRING;
			_usedBlocksMBL = 0;
			}
		catch (NumberFormatException nfe)
			{
			_usedBlocksMB = EMPTY_STRING;
			_usedBlocksMBL = 0;
			}
		}

	public String getPhysical(boolean abbreviate)
		{
		// Same formatting as getUsed(boolean), applied to the physical size.
		if (_physicalMBL == 0)
			{
			return EMPTY_STRING;
			}

		Unit unit = new Unit(_physicalMBL, "B");
		if (abbreviate)
			{
			unit.setUnits(null);
			unit.setUseSeparator(false);
			}
		unit.setMagnitude(Unit.MAG_M);
		unit.setShowFraction(false);
		return unit.toString();
		}
		
	public String getPhysical()
		{
		return getPhysical(false);
		}
		
	public String getPhysicalMB()
		{
		return _physicalMB;
		}
		
	public long getPhysicalMBL()
		{
		return _physicalMBL;
		}
		
	public void setPhysicalMB(String physicalMB)
		{
		try
			{
			long physical = Long.parseLong(physicalMB);
			// Same byte-to-MB truncation as setUsedMB.
			_physicalMBL = physical / 1048576L;
			_physicalMB = Long.toString(_physicalMBL);
			}
		catch (NullPointerException npe)
			{
			_physicalMB = EMPTY_STRING;
			_physicalMBL = 0;
			}
		catch (NumberFormatException nfe)
			{
			_physicalMB = EMPTY_STRING;
			_physicalMBL = 0;
			}
		}

	public String getPhysicalBlocksMB()
		{
		return _physicalBlocksMB;
		}
		
	public void setPhysicalBlocksMB(String physicalBlocksMB)
		{
		try
			{
			long physicalBlocks = Long.parseLong(physicalBlocksMB);
			// Same byte-to-MB truncation as setUsedMB.
			_physicalBlocksMBL = physicalBlocks / 1048576L;
			_physicalBlocksMB = Long.toString(_physicalBlocksMBL);
			}
		catch (NullPointerException npe)
			{
			_physicalBlocksMB = EMPTY_STRING;
			_physicalBlocksMBL = 0;
			}
		catch (NumberFormatException nfe)
			{
			_physicalBlocksMB = EMPTY_STRING;
			_physicalBlocksMBL = 0;
			}
		}

	public String getSerial()
		{
		return _serial;
		}
		
	public void setSerial(String serial)
		{
		_serial = serial;
		}
		
	public String getVolume()
		{
		return _volume;
		}
		
	public void setVolume(String volume)
		{
		_volume = volume;
		}
		
	public String getZeroingPercent()
		{
		return _zeroingPercent;
		}
		
	public void setZeroingPercent(String zeroingPercent)
		{
		_zeroingPercent = zeroingPercent;
		}

	public boolean isBroken()
		{
		return DISK_TYPE_BROKEN.equals(_raidState);
		}

	public boolean isZeroing()
		{
		return DISK_TYPE_ZEROING.equals(_raidState);
		}

	public boolean isPartner()
		{
		return DISK_TYPE_PARTNER.equals(_raidState);
		}

	public boolean isReconstructing()
		{
		return DISK_TYPE_RECONSTRUCTING.equals(_raidState);
		}

	public boolean isSpare()
		{
		// A disk counts as spare when its RAID state says so, or when it is zeroing and has no
		// volume (null or empty).
		if (DISK_TYPE_SPARE.equals(_raidState))
			{
			return true;
			}
		if ((_volume == null) || _volume.length() == 0)
			{
			if (isZeroing())
				{
				return true;
				}
			}
		return false;
		}

	public static String getDiskTypes()
		{
		SumoLog.logError("need implementation here");
		return EMPTY_STRING;
		}

	public static boolean hasMixedDisks()
		{
		String diskTypes = getDiskTypes();
		if (DISK_TYPES_MIXED.equals(diskTypes))
			{
			return true;
			}
		return false;
		}
			
	public static int getSparesOfSizeCount(Set disks, String used)
		{
		return getSparesOfSizeAndPoolCount(disks, used, null);
		}
		
	/**
	 * A null pool takes spares from every pool, and a null used returns the spare count without
	 * checking size. Otherwise a spare counts only when its abbreviated used size equals used
	 * exactly.
	 */
	public static int getSparesOfSizeAndPoolCount(Set disks, String used, String pool)
		{
		int diskCount = 0;
		TreeSet spares;
		if (pool == null)
			{
			spares = getSpares(disks);
			}
		else
			{
			spares = getSparesFromPool(disks, pool);
			}
		if (used == null)
			{
			return spares.size();
			}
		Iterator iDisk = spares.iterator();
		while (iDisk.hasNext())
			{
			Disk disk = (Disk) iDisk.next();
			if (used.equals(disk.getUsed(true)))
				{
				++diskCount;
				}
			}
		return diskCount;
		}
		
	/**
	 * used must not be null; unlike the spare counter, every disk in the set is checked, spare or
	 * not.
	 */
	public static int getDisksOfSizeCount(Set disks, String used)
		{
		int diskCount = 0;
		Iterator iDisk = disks.iterator();
		while (iDisk.hasNext())
			{
			Disk disk = (Disk) iDisk.next();
			if (used.equals(disk.getUsed(true)))
				{
				++diskCount;
				}
			}
		return diskCount;
		}
		
	public static int getTotalSpareCount(Set disks)
		{
		int spareCount = 0;
		Iterator iDisk = disks.iterator();
		while (iDisk.hasNext())
			{
			Disk disk = (Disk) iDisk.next();
			if (disk.isSpare())
				{
				++spareCount;
				}
			}	
		return spareCount;
		}

	public static int getPool0SpareCount(Set disks)	
		{
		TreeSet pool0 = getSparesFromPool0(disks);
		return pool0.size();
		}
	
	public static int getPool1SpareCount(Set disks)	
		{
		TreeSet pool1 = getSparesFromPool1(disks);
		return pool1.size();
		}
	
	public static TreeSet getSparesFromPool0(Set disks)
		{
		return getSparesFromPool(disks, POOL0);
		}

	public static TreeSet getSparesFromPool1(Set disks)
		{
		return getSparesFromPool(disks, POOL1);
		}
	
	static TreeSet getSparesFromPool(Set disks, String pool)
		{
		// The result is ordered through a Disk comparator, so disks with equal names are kept
		// once. pool must not be null, and a disk whose pool is null never matches.
		TreeSet spares = new TreeSet(new Disk());
		Iterator iDisk = disks.iterator();
		while (iDisk.hasNext())
			{
			Disk disk = (Disk) iDisk.next();
			if (disk.isSpare() && pool.equals(disk.getPool()))
				{
				spares.add(disk);
				}
			}
		return spares;
		}	
	
	public static TreeSet getSpares(Set disks)
		{
		TreeSet spares = new TreeSet(new Disk());
		Iterator iDisk = disks.iterator();
		while (iDisk.hasNext())
			{
			Disk disk = (Disk) iDisk.next();
			if (disk.isSpare())
				{
				spares.add(disk);
				}
			}
		return spares;
		}

	public TreeSet getDisksForVolume(Volume volume)
		{
		return null;
		}
		
	public static TreeSet getSpareSizes(Set disks)
		{
		TreeSet spares = getSpares(disks);
		// Keyed by the abbreviated used size, so spares of the same size collapse to one key; the
		// stored disks are not read.
		Hashtable spareSizes = new Hashtable();
		Iterator iSpare = spares.iterator();
		while (iSpare.hasNext())
			{
			Disk disk = (Disk) iSpare.next();
			spareSizes.put(disk.getUsed(true), disk);
			}
		// The returned sizes are distinct strings in natural String order, not numeric order.
		return new TreeSet(spareSizes.keySet());
		}
		
	public static TreeSet getDiskSizes(Hashtable disksByPhysicalSize)
		{
		// Only the keys are kept, in their natural ordering.
		return new TreeSet(disksByPhysicalSize.keySet());
		}
		
	public static ResultSet unfail(Set disks)
		{
		// One DiskUnfailThread per disk is added to the runner, and its results are read after
		// run() returns.
		ParallelThreadRunner runner = new ParallelThreadRunner();
		Iterator diskI = disks.iterator();
		while (diskI.hasNext())
			{
			Disk disk = (Disk) diskI.next();
			DiskUnfailThread apiThread = new DiskUnfailThread(disk);
			runner.add(apiThread);
			}
		runner.run();
		return runner.getResults();
		}
		
	public ResultSet fail()
		{
		Result result = new Result();
		Filer filer = (Filer) getParentServer();
		// Runs "disk fail <name> -f" through the parent filer's CLI. Any exception is logged and
		// recorded in the Result under the filer's name, and setOk is reached only when the
		// command returns.
		String[] cmd = {"disk", "fail", getName(), "-f"};
		try
			{
			String outputString = filer.systemCli(cmd, true);
			result.addMessage(outputString);
			result.setOk();
			}
		catch (Exception e)
			{ // interrupted?
			SumoLog.logError(e);
			result.addException(new ApiException(filer.getName(), e));
			}
		return new ResultSet(result);
		}

	public ResultSet remove()
		{
		Result result = new Result();
		Filer filer = (Filer) getParentServer();
		// Same flow as fail, with "disk remove <name>".
		String[] cmd = {"disk", "remove", getName()};
		try
			{
			String outputString = filer.systemCli(cmd, true);
			result.addMessage(outputString);
			result.setOk();
			}
		catch (Exception e)
			{ // interrupted?
			SumoLog.logError(e);
			result.addException(new ApiException(filer.getName(), e));
			}
		return new ResultSet(result);
		}

	public void loadDiskProperties()
		{
		try
			{
			// invoke disk-list-info for this disk
			NaElement input = new NaElement("disk-list-info");
			input.childAddString("disk", getName());
			//get the result
			Filer filer = (Filer) getParentServer();
			NaElement result = filer.getResult(input);
			load((NaElement) result.childGet("disk-details").childrenGet().elementAt(0));
			}
		catch (NaException nae)
			{
			SumoLog.logError(nae);
			}
		}

	public static ResultSet getDisks(Filer filer)
		{
		// The single filer is wrapped in a set ordered by a Filer comparator so the set overload
		// does the work.
		TreeSet filers = new TreeSet(new Filer());
		filers.add(filer);
		return getDisks(filers);
		}
		
	public static ResultSet getDisks(Set filers)
		{
		// One shared TreeSet is handed to every DiskListThread, so all filers' disks land in it,
		// ordered and deduplicated by disk name alone. After run() it is set as the results' data,
		// which callers read with getData.
		TreeSet disks = new TreeSet(new Disk());
		ParallelThreadRunner runner = new ParallelThreadRunner();
		Iterator filerI = filers.iterator();
		while (filerI.hasNext())
			{
			Filer filer = (Filer) filerI.next();
			DiskListThread apiThread = new DiskListThread(filer, disks);
			runner.add(apiThread);
			}
		runner.run();
		runner.getResults().setData(disks);
		return runner.getResults();
		}
		
	public int compare(Object o1, Object o2)
		{
		Disk d1 = (Disk) o1;
		Disk d2 = (Disk) o2;
		String name1 = d1.getName();
		String name2 = d2.getName();
		// Names are split at the first dot. If either name has none, the shorter name comes first,
		// and equal lengths fall through to plain string order.
		int index1 = name1.indexOf(".");
		int index2 = name2.indexOf(".");
		if (index1 == -1 || index2 == -1)
			{ // useless name
			int diff;
			if ((diff = d1.getName().length() - d2.getName().length()) != 0) return diff;
			}
		else
			{
			String prefix1 = name1.substring(0, index1);
			String suffix1 = name1.substring(index1 + 1);
			
			String prefix2 = name2.substring(0, index2);
			String suffix2 = name2.substring(index2 + 1);

			// For dotted names the shorter prefix sorts first, then prefix text, then the shorter
			// suffix, then suffix text. This puts "0b.9" before "0b.10" and "8a.1" before "10a.1",
			// where plain string order would reverse both.
			int prefixDiff = prefix1.length() - prefix2.length();
			if (prefixDiff != 0)
				{
				return prefixDiff;
				}
			else
				{
				int diff;
				if ((diff = prefix1.compareTo(prefix2)) != 0) return diff;
				int suffixDiff = suffix1.length() - suffix2.length();
				if (suffixDiff != 0) return suffixDiff;
				if ((diff = suffix1.compareTo(suffix2)) != 0) return diff;
				}
			}
		// Reached only when every earlier test ties, and it returns 0 only for identical names.
		// Both names must be non-null.
		return d1.getName().compareTo(d2.getName());
		}
		
// methods for Object
	public String toString()
		{
		return toString(false);
		}
		
	public String toString(boolean verbose)
		{
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("Disk name=" + getName());
		// Verbose output dereferences the parent filer, so setParentServer must have been called
		// first.
		if (verbose)
			{
			sb.append(",");
			sb.append("parent=" + _parentFiler.getName());
			}
		sb.append(",");
		sb.append("type=" + getType());
		sb.append(",");
		sb.append("physical=" + getPhysical());
		if (verbose)
			{
			sb.append(",");
			sb.append("used=" + getUsed());
			sb.append(",");
			sb.append("checksum=" + getChecksum());
			sb.append(",");
			sb.append("bay=" + getBay());
			sb.append(",");
			sb.append("shelf=" + getShelf());
			sb.append(",");
			sb.append("channel=" + getChannel());
			sb.append(",");
			sb.append("pool=" + getPool());
			sb.append(",");
			sb.append("serial=" + getSerial());
			sb.append(",");
			sb.append("zeroing%=" + getZeroingPercent());
			sb.append(",");
			sb.append("volume=" + getVolume());
			}
		sb.append(" ]");
		return sb.toString();
		}
	
// main() for testing
	public static void main(String[] argv)
		{
		try
			{	
			// The file-based API manager is set as the default before any Filer is built. Each
			// argument is a filer name, used without credentials.
			ZephyrServer.setDefaultApiManager(new FileApiManager());
			for (int i = 0 ; i < argv.length ; i++)
				{
				String filerName = argv[i];
				Filer filer = new Filer(filerName);
				ResultSet rs = getDisks(filer);
				// The disks are read from the ResultSet's data, which the set-based getDisks
				// fills.
				TreeSet disks = (TreeSet) rs.getData();
				System.out.println(filerName);
				Iterator dI = disks.iterator();
				while (dI.hasNext())
					{
					Disk disk = (Disk) dI.next();
					System.out.println(disk.toString());
					}
				}
			}
		catch (Exception e)
			{
			System.out.println(e);
			}
		}
		
	}
