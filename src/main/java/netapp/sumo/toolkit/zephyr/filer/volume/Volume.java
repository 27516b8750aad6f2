package netapp.sumo.toolkit.zephyr.filer.volume;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ParallelThreadRunner;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 *  ApiWrapper for a vol object.
 */
public class Volume implements NameComparator, ZephyrProducer, ZephyrChild
{
  /**
   * Returned by the display getters, and stored in the string capacity fields when a value is
   * missing or cannot be parsed.
   */
  public static final String EMPTY_STRING = "";

  String _name;
  Filer _parentFiler;

  String _state; // offline/online

  String _raidStatus;
  String _type;

  String _aggregate;

  String _totalCapacity;
  /**
   * Numeric copy of _totalCapacity. A value of 0 stands for missing or unparsable, and getTotal
   * then shows an empty string.
   */
  private long _totalCapacityL;

  String _usedPercent;
  /**
   * Numeric copy of _usedPercent. A value of 0 stands for missing or unparsable.
   */
  private int _usedPercentI;

  String _usedCapacity;
  /**
   * Numeric copy of _usedCapacity. A value of 0 stands for missing or unparsable, and getUsed then
   * shows an empty string.
   */
  private long _usedCapacityL;

  String _availableCapacity;
  /**
   * Numeric copy of _availableCapacity. A value of 0 stands for missing or unparsable.
   */
  private long _availableCapacityL;

  String _languageCode;

  String _checksum;

  String _numberOfDisks;
  String _numberOfFiles;
  String _maxFiles;

  String _raidSize;

  boolean _newDirsUnicode;
  boolean _convertDirsUnicode;

  boolean _minReadAhead;
  boolean _noUpdateAccessTime;

  boolean _hasScheduledSnapshots;
  boolean _hasSnapshotDir;

  boolean _isRoot;

  String _maxDirSize;

  TreeSet _plexes;

  /**
   * Creates an unitialised Volume.
   */
  public Volume()
  {
  }

  /**
   * Creates a Volume with the specified name.
   *
   * @param name is the name of the volume.
   */
  public Volume(String name)
  {
    _name = name;
  }

  /**
   * Builds the volume from one volume-info element, as returned by volume-list-info.
   */
  public Volume(NaElement nae)
  {
    createVolume(nae);
  }

  /**
   * Reads one child per field. Size and percent go through the setters, which keep the string and
   * number forms in step, so a missing or non-numeric child leaves both at empty and 0.
   */
  private void createVolume(NaElement nae)
  {
    _name = nae.childGetString("name");
    _state = nae.childGetString("state");
    _type = nae.childGetString("type");

      _aggregate = nae.childGetString("containing-aggregate");

    _raidStatus = nae.childGetString("raid-status");
    _checksum = nae.childGetString("checksum-style");

    _numberOfDisks = nae.childGetString("disk-count");
    _numberOfFiles = nae.childGetString("files-used");
    _maxFiles = nae.childGetString("files-total");

    _raidSize = nae.childGetString("raid-size");

    setTotalCapacity(nae.childGetString("size-total"));
    setUsedPercent(nae.childGetString("percentage-used"));
    setUsedCapacity(nae.childGetString("size-used"));
    setAvailableCapacity(nae.childGetString("size-available"));
  }


  /**
   * Update the info of this Volume from the filer.
   *
   * <pre>
   * NaElement input = new NaElement("volume-list-info");
   * input.childAddString("volume", volName);
   * NaElement volumeE = _parentFiler.getResult(volInput);
   *
   * <toasterInfo>
   *  <was-return-record-limit-reached>false</was-return-record-limit-reached>
   *  <volumes>
   *    <volume-info>
   *      <block-type>32_bit</block-type>
   *      <blocks-used>815813096</blocks-used>
   *      <checksum-style>block</checksum-style>
   *      <containing-aggregate></containing-aggregate>
   *      <contains-sis-disabling-files>false</contains-sis-disabling-files>
   *      <contains-sis-limitation-files>false</contains-sis-limitation-files>
   *      <dedupe-state>disabled</dedupe-state>
   *      <dedupe-status>-</dedupe-status>
   *      <disk-count>168</disk-count>
   *      <files-total>51518432</files-total>
   *      <files-used>91070</files-used>
   *      <in-inconsistent-state>false</in-inconsistent-state>
   *      <in-nvfailed-state>false</in-nvfailed-state>
   *      <is-cluster-volume>false</is-cluster-volume>
   *      <is-node-root>false</is-node-root>
   *      <is-space-guarantee-enabled>false</is-space-guarantee-enabled>
   *      <is-space-sla-enabled></is-space-sla-enabled>
   *      <is-up-to-date>true</is-up-to-date>
   *      <is-vm-aligned></is-vm-aligned>
   *      <mirror-status>unmirrored</mirror-status>
   *      <name>vol0</name>
   *      <owning-vfiler></owning-vfiler>
   *      <percentage-used>86</percentage-used>
   *      <percentage-inode-used>0</percentage-inode-used>
   *      <percentage-blocks-reserved>0</percentage-blocks-reserved>
   *      <percentage-blocks-reserved-space-guarantee>0</percentage-blocks-reserved-space-guarantee>
   *      <percentage-fractional-reserve>0</percentage-fractional-reserve>
   *      <percentage-total-used>0</percentage-total-used>
   *      <raid-size>18</raid-size>
   *      <raid-status>raid_dp, normal</raid-status>
   *      <raid-type>raid_dp</raid-type>
   *      <sis-status>-</sis-status>
   *      <size-available>4661875148800</size-available>
   *      <size-total>35316585938944</size-total>
   *      <size-used>30654710789120</size-used>
   *      <snapshot-blocks-reserved>20678070274</snapshot-blocks-reserved>
   *      <snapshot-percent-reserved>10</snapshot-percent-reserved>
   *      <space-guarantee-style>volume</space-guarantee-style>
   *      <sis-optimized>false</sis-optimized>
   *      <sis-state>Disabled</sis-state>
   *      <sis-status>Idle</sis-status>
   *      <sis-logical-data-limit></sis-logical-data-limit>
   *      <sis-logical-data-limit-enabled></sis-logical-data-limit-enabled>
   *      <sis-physical-data-limit></sis-physical-data-limit>
   *      <sis-physical-data-limit-enabled></sis-physical-data-limit-enabled>
   *      <state>online</state>
   *      <type>flex</type>
   *      <volume-blocks-reserved>669021487104</volume-blocks-reserved>
   *      <volume-fractional-reserve>0</volume-fractional-reserve>
   *    </volume-info>
   *  </volumes>
   * </toasterInfo>
   * </pre>
   */
  public void loadInfo()
  {
    // The query is narrowed to this volume's name, so the first volume-info under volumes is taken
    // as this volume.
    NaElement input = new NaElement("volume-list-info");
    input.childAddString("volume", _name);

    NaElement result = null;
    try {
      result = getParentServer().getResult(input);
    }
    catch(Exception naex) {
      naex.printStackTrace();
      SumoLog.logError(naex.getMessage());
      return;
    }

    NaElement volumes = result.childGet("volumes");
    NaElement volInfo = volumes.childGet("volume-info");

    // Re-reads every field set by the constructor from the reply. The option fields are left
    // alone; loadOptions sets those.
    createVolume(volInfo);
  }

  /**
   * Update the options for this volume from the filer. Sets the following fields:
   * <pre>
   * _languageCode;
   * _newDirsUnicode;
   * _convertDirsUnicode;
   * _minReadAhead;
   * _noUpdateAccessTime;
   * _isRoot;
   * _maxDirSize;
   * </pre>
   */
  public void loadOptions()
  {
    // Makes two calls: volume-get-language for _languageCode, then volume-options-list-info for
    // the option flags.
    NaElement elm = new NaElement("volume-options-list-info");
    elm.childAddString("volume", getName());

    try {
      NaElement input = new NaElement("volume-get-language");
      input.childAddString("volume", _name);
      NaElement result = getParentServer().getResult(input);
      _languageCode = result.childGetString("language");
      elm = _parentFiler.getResult(elm);
    }
    catch (NaException naex) {
      naex.printStackTrace();
      SumoLog.logError(naex.getMessage());
      return;
    }

    // <options>
    // <option>
    //   <name>nosnapdir</name>
    //   <value>0</value>
    // </option>
    // </options>
    Vector options = elm.childGet("options").childrenGet();
    // Only the option names tested below are read, and any other option is ignored.
    Enumeration optEnum = options.elements();
    while (optEnum.hasMoreElements()) {
      NaElement option = (NaElement) optEnum.nextElement();
      String optName = option.childGetString("name");

      if (optName.equals("convert_ucode")) {
        // Only the value "on" raises the flag. Any other value clears it.
        _convertDirsUnicode = option.childGetString("value").equals("on");
      }
      else if (optName.equals("create_ucode")) {
        _newDirsUnicode = option.childGetString("value").equals("on");
      }
      else if (optName.equals("maxdirsize")) {
        _maxDirSize = option.childGetString("value");
      }
      else if (optName.equals("minra")) {
        _minReadAhead = option.childGetString("value").equals("on");
      }
      else if (optName.equals("no_atime_update")) {
        _noUpdateAccessTime = option.childGetString("value").equals("on");
      }
      else if (optName.equals("root")) {
        // Boolean.valueOf gives true only for "true" in any case, so a value of "on" yields false
        // here.
        _isRoot = Boolean.valueOf(option.childGetString("value"));
      }
    }
  }

  /**
   * Set the name of the volume.
   *
   * @param name is the name.
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Get the name of the volume.
   *
   * @return the volume name.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * @return the volume type.
   */
  public String getType()
  {
    return _type;
  }

  /**
    @return the containing aggregate of this volume.
  */
  public String getAggregate()
  {
    return _aggregate;
  }

  /**
   * @return the name of the volume's language.
   */
  public String getLanguage()
  {
    return _languageCode;
  }

  /**
   * @return the full name of the volume with the Filer's name prefixed to it.
   */
  public String getFullName()
  {
    // Gives filer name, ":/", volume name, as in "toaster:/vol0". The parent filer must be set
    // first.
    return _parentFiler.getName() + ":/" + getName();
  }

  /**
   * Get the parent Filer of this Volume.
   *
   * @return the Filer.
   */
  public ZephyrServer getParentServer()
  {
	return _parentFiler;
  }

  /**
   * Set the parent Filer of this Volume.
   *
   * @param parentFiler is the Filer.
   */
  public void setParentServer(ZephyrServer parentFiler)
  {
    // The cast means any server that is not a Filer throws ClassCastException here.
    _parentFiler = (Filer)parentFiler;
  }

  /**
   * Get the state of the volume.
   *
   * @return Online/Offline.
   */
  public String getState()
  {
    return _state;
  }

  /**
   * Get the raid status of the volume.
   *
   * @return the RAID status.
   */
  public String getRaidStatus()
  {
    return _raidStatus;
  }

  /**
   * Get a readable string representing the total capacity of the
   * volume in bytes.
   *
   * @return the total capacity as a bytes formatted string.
   */
  public String getTotal()
  {
    // Zero doubles as unknown, so a real zero-byte total also shows as empty.
    if(_totalCapacityL == 0)
      return EMPTY_STRING;

    Unit unit = new Unit(_totalCapacityL, "B");
    // The total is shown without a fraction, while getUsed shows one.
    unit.setShowFraction(false);
    return unit.toString();
  }

  /**
   * Get the total capacity of the volume in bytes.
   *
   * @return the total capacity.
   */
  public String getTotalCapacity()
  {
    return _totalCapacity;
  }

  /**
   * Get the total capacity of the volume in bytes.
   *
   * @return the total capacity.
   */
  public long getTotalCapacityL()
  {
    return _totalCapacityL;
  }

  /**
   * Set the total capacity of the volume in bytes.
   *
   * @param totalCapacity is the total capacity.
   */
  private void setTotalCapacity(String totalCapacity)
  {
    try
    {
      _totalCapacity = totalCapacity;
      // If parsing fails, the catch blocks replace the raw string with empty so both forms agree.
      _totalCapacityL = Long.parseLong(totalCapacity);
    }
    catch(NullPointerException npe)
    {
      _totalCapacity = EMPTY_STRING;
      _totalCapacityL = 0;
    }
    catch(NumberFormatException nfe)
    {
      _totalCapacity = EMPTY_STRING;
      _totalCapacityL = 0;
    }
  }

  /**
   * Get the percentage of space that is used.
   *
   * @return the percentage used.
   */
  public String getUsedPercent()
  {
    return _usedPercent;
  }

  /**
   * Get the percentage of space that is used as an integer.
   *
   * @return the percentage used.
   */
  public int getUsedPercentI()
  {
    return _usedPercentI;
  }

  /**
   * Set the percentage of space that is used.
   *
   * @param usedPercent is the used percentage.
   */
  private void setUsedPercent(String usedPercent)
  {
    try
    {
      _usedPercent = usedPercent;
      // Parses the stored string, so a failed parse resets both forms together.
      _usedPercentI = Integer.parseInt(_usedPercent);
    }
    catch(NullPointerException npe)
    {
      _usedPercent = EMPTY_STRING;
      _usedPercentI = 0;
    }
    catch(NumberFormatException nfe)
    {
      _usedPercent = EMPTY_STRING;
      _usedPercentI = 0;
    }
  }

  /**
   * Get a readable string representing the capacity of the volume in bytes
   * that is used.
   *
   * @return the used capacity as a bytes formatted string.
   */
  public String getUsed()
  {
    if(_usedCapacityL == 0)
      return EMPTY_STRING;

    Unit unit = new Unit(_usedCapacityL, "B");
    unit.setShowFraction(true);
    return unit.toString();
  }

  /**
   * Get the capacity of the volume in bytes that is used.
   *
   * @return the capacity of used space.
   */
  public String getUsedCapacity()
  {
    return _usedCapacity;
  }

  /**
   * Get the capacity of the volume in bytes that is used.
   *
   * @return the capacity of used space.
   */
  public long getUsedCapacityL()
  {
    return _usedCapacityL;
  }

  /**
   * Set the capacity of the volume in bytes that is used.
   *
   * @param usedCapacity is the capacity of used space.
   */
  private void setUsedCapacity(String usedCapacity)
  {
    try
    {
      _usedCapacity = usedCapacity;
      // Parses the stored string, so a failed parse resets both forms together.
      _usedCapacityL = Long.parseLong(_usedCapacity);
    }
    catch(NullPointerException npe)
    {
      _usedCapacity = EMPTY_STRING;
      _usedCapacityL = 0;
    }
    catch(NumberFormatException nfe)
    {
      _usedCapacity = EMPTY_STRING;
      _usedCapacityL = 0;
    }
  }

  /**
   * Get the capacity of the volume in bytes that is available.
   *
   * @return the capacity of available space.
   */
  public String getAvailableCapacity()
  {
    return _availableCapacity;
  }

  /**
   * Get the capacity of the volume in bytes that is available.
   *
   * @return the capacity of available space.
   */
  public long getAvailableCapacityL()
  {
    return _availableCapacityL;
  }

  /**
   * Set the capacity of the volume in bytes that is available.
   *
   * @param availableCapacity is the capacity of available space.
   */
  private void setAvailableCapacity(String availableCapacity)
  {
    try
    {
      _availableCapacity = availableCapacity;
      // If parsing fails, the catch blocks replace the raw string with empty so both forms agree.
      _availableCapacityL = Long.parseLong(availableCapacity);
    }
    catch(NullPointerException npe)
    {
      _availableCapacity = EMPTY_STRING;
      _availableCapacityL = 0;
    }
    catch(NumberFormatException nfe)
    {
      _availableCapacity = EMPTY_STRING;
      _availableCapacityL = 0;
    }
  }

  /**
   * Get the volume checksum.
   *
   * @return the checksum.
   */
  public String getChecksum()
  {
    return _checksum;
  }

  /**
   * Get the number of disks for the volume.
   *
   * @return the number of disks.
   */
  public String getNumberOfDisks()
  {
    return _numberOfDisks;
  }

  /**
   * Get the number of used file inodes.
   *
   * @return the number of files.
   */
  public String getNumberOfFiles()
  {
    return _numberOfFiles;
  }

  /**
   * Get the maximum number of files that can be in the volume.
   *
   * @return the maximum number of files allowed.
   */
  public String getMaxFiles()
  {
    return _maxFiles;
  }

  /**
   * Set the maximum number of files for the volume.
   * Max files needs to be a string and is updated from the results of the api.
   *
   * @param maxFiles is the max number of files.
   * @throws NaException if the request fails.
   * @return the actual number of maximum files.
   */
  public String setMaxFiles(String maxFiles) throws NaException
  {
    // example parameters:
    //    <resulting-total-files>97910</resulting-total-files>
    //    <volume>vol0</volume>
    //    <requested-total-files>90000</requested-total-files>
    NaElement input = new NaElement("volume-set-total-files");
    // The filer may adjust the request. For example, a request of 90000 came back as 97910, so the
    // value returned is the resulting one, not the requested one.
    input.childAddString("volume", _name);
    input.childAddString("requested-total-files", maxFiles);

    NaElement result = getParentServer().getResult(input);
    // Only set after a successful call. A thrown NaException leaves _maxFiles unchanged.
    _maxFiles = result.childGetString("resulting-total-files");
    return _maxFiles;
  }

  /**
   * Get the size of each RAID group.
   *
   * <pre>
   * <toasterInfo>
   *  <raid-size>18</raid-size>
   * </toasterInfo>
   * </pre>
   *
   * @return the size of each RAID group.
   */
  public String getRaidSize()
  {
    return _raidSize;
  }

  /**
   * Get the maximum directory size.
   *
   * @return the maximum directory size.
   */
  public String getMaxDirSize()
  {
    return _maxDirSize;
  }

  /**
   * Set the maxDirSize.
   *
   * @param maxDirSize is the maximum directory size.
   * @throws NaException - if the maxDirSize is invalid.
   */
  public void setMaxDirSize(String maxDirSize) throws NaException
  {
    // The field is set before the call, so if the call throws, the local value has already
    // changed.
    _maxDirSize = maxDirSize;
    setOption("maxdirsize", maxDirSize);
  }

  /**
   * Is min read ahead enabled.
   *
   * @return true if enabled, false otherwise.
   */
  public boolean getMinReadAhead()
  {
    return _minReadAhead;
  }

  /**
   * Set the minReadAhead.
   *
   * @param minReadAhead is the value is min read ahead is enabled.
   * @throws NaException - if the minReadAhead is invalid.
   */
  public void setMinReadAhead(boolean minReadAhead) throws NaException
  {
    _minReadAhead = minReadAhead;
    // Sends "on" or "off", the values that loadOptions reads back.
    setOption("minra", minReadAhead ? "on" : "off");
  }

  /**
   * Is update access time enabled.
   *
   * @return true if update access time is enabled, false otherwise.
   */
  public boolean getUpdateAccessTime()
  {
    return !_noUpdateAccessTime;
  }

  /**
   * Set the updateAccessTime flag.
   *
   * @param updateAccessTime is the flag for enabling update access time.
   * @throws NaException - if the updateAccessTime is invalid.
   */
  public void setUpdateAccessTime(boolean updateAccessTime) throws NaException
  {
    // The flag is stored inverted because the option is no_atime_update, so enabling access-time
    // updates sends "off".
    _noUpdateAccessTime = !updateAccessTime;
    setOption("no_atime_update", _noUpdateAccessTime ? "on" : "off");
  }

  /**
   * Is convert unicode enabled.
   *
   * @return the value.
   */
  public boolean getConvertUnicode()
  {
    return _convertDirsUnicode;
  }

  /**
   * Set the convertDirsUnicode.
   *
   * @param convertDirsUnicode is the value.
   * @throws NaException - if the convertDirsUnicode is invalid.
   */
  public void setConvertUnicode(boolean convertDirsUnicode) throws NaException
  {
    _convertDirsUnicode = convertDirsUnicode;
    setOption("convert_ucode", convertDirsUnicode ? "on" : "off");
  }

  /**
   * Is create unicode enabled.
   *
   * @return the value.
   */
  public boolean getCreateUnicode()
  {
    return _newDirsUnicode;
  }

  /**
   * Set the newDirsUnicode.
   *
   * @param newDirsUnicode is the value.
   * @throws NaException - if the setCreateUniCode is invalid.
   */
  public void setCreateUniCode(boolean newDirsUnicode) throws NaException
  {
    _newDirsUnicode = newDirsUnicode;
    setOption("create_ucode", newDirsUnicode ? "on" : "off");
  }

  /**
   * Is this the root volume.
   *
   * @return true or false.
   */
  public boolean isRoot()
  {
    return _isRoot;
  }

  /**
   * Set a volume option.
   *
   * @param optName  is the name of the option.
   * @param optValue is the value.
   *
   * @throws NaException if the option could not be set.
   */
  public void setOption(String optName, String optValue) throws NaException
  {
    // The reply is discarded. Failure is reported only through NaException.
    NaElement input = new NaElement("volume-set-option");
    input.childAddString("volume", _name);
    input.childAddString("option-name", optName);
    input.childAddString("option-value", optValue);
    getParentServer().getResult(input);
  }

  /**
   * Bring a set of volumes online.
   *
   * @param volumes is the set of volumes.
   * @return a ResultSet containing the results of the set of threads.
   */
  @SuppressWarnings("unchecked")
public static ResultSet online(Set volumes)
  {
    // Makes one thread per volume, run in parallel. An empty set adds no threads.
    ParallelThreadRunner runner = new ParallelThreadRunner();
    Iterator volumeI = volumes.iterator();
    while(volumeI.hasNext())
    {
      Volume volume = (Volume)volumeI.next();
      VolumeOnlineThread apiThread = new VolumeOnlineThread(volume);
      runner.add(apiThread);
    }
    runner.run();
    return runner.getResults();
  }

  /**
   * Take a set of volumes offline.
   *
   * @param volumes is the set of volumes.
   * @return a ResultSet containing the results of the set of threads.
   */
  @SuppressWarnings("unchecked")
public static ResultSet offline(Set volumes)
  {
    // Makes one thread per volume, run in parallel. An empty set adds no threads.
    ParallelThreadRunner runner = new ParallelThreadRunner();
    Iterator volumeI = volumes.iterator();
    while(volumeI.hasNext())
    {
      Volume volume = (Volume)volumeI.next();
      VolumeOfflineThread apiThread = new VolumeOfflineThread(volume);
      runner.add(apiThread);
    }
    runner.run();
    return runner.getResults();
  }

  /**
   * Restrict a set of volumes.
   *
   * @param volumes is the set of volumes.
   * @return a ResultSet containing the results of the set of threads.
   */
  @SuppressWarnings("unchecked")
public static ResultSet restrict(Set volumes)
  {
    // Makes one thread per volume, run in parallel. An empty set adds no threads.
    ParallelThreadRunner runner = new ParallelThreadRunner();
    Iterator volumeI = volumes.iterator();
    while(volumeI.hasNext())
    {
      Volume volume = (Volume)volumeI.next();
      VolumeRestrictThread apiThread = new VolumeRestrictThread(volume);
      runner.add(apiThread);
    }
    runner.run();
    return runner.getResults();
  }

  /**
   * Destroy a volume.
   *
   * @param filer          is the Filer to destroy the volume on.
   * @param volumeName     is the name of the volume to destroyed.
   * @return ResultSet containing the result.
   */
  public static ResultSet destroy(Filer filer, String volumeName)
  {
    // A single synchronous call on the caller's thread, unlike online, offline and restrict.
    Result result = new Result();

    try {
      NaElement input = new NaElement("volume-destroy");
      input.childAddString("name", volumeName);

      filer.getResult(input);

      result.setOk();
    }
    catch(NaException naex) {
      SumoLog.logError(naex.getMessage());
      // A failure is recorded in the result, tagged with the filer name, rather than thrown.
      result.addException(new ApiException(filer.getName(), naex));
    }

    return new ResultSet(result);
  }

  /**
   * Given a Set of Filer objects, create a collection of Volume objects.
   * The ResultSet returned contains a TreeSet of volumes sorted by
   * the Filer name and volume name.
   *
   * @param filers is the Filers to get the volumes from.
   * @return ResultSet containing the TreeSet and status of the threads.
   */
  @SuppressWarnings("unchecked")
public static ResultSet getVolumes(Set filers)
  {
    // The bare Volume serves only as the comparator. All threads share this one tree and lock it
    // while adding.
    TreeSet volumes = new TreeSet(new Volume());
    ParallelThreadRunner runner = new ParallelThreadRunner();

    Iterator filerI = filers.iterator();
    while(filerI.hasNext())
    {
      Filer filer = (Filer)filerI.next();
      VolumeListThread apiThread = new VolumeListThread(filer, volumes);
      runner.add(apiThread);
    }
    runner.run();
    // The tree holds volumes from every filer whose thread reached handleOutput, ordered by filer
    // name and then volume name.
    runner.getResults().setData(volumes);
    return runner.getResults();
  }
  /**
   * Create a Volume objects.
   *
   * @param filer          is the Filer to connect to.
   * @return ResultSet containing the result.
   */
  public static ResultSet getVolumes(Filer filer)
  {
	// The bare Filer serves only as the comparator for the one-element set.
	TreeSet filers = new TreeSet(new Filer());
	filers.add(filer);
    return getVolumes(filers);
  }

  /**
   * Create and return a representation of this Volume as a NaElement.
   *
   * @return the NaElement representation.
   */
  public NaElement toNaElement()
  {
    SumoLog.logError("not yet implemented");
    return new NaElement("volume-not-implemented-yet");
  }

  /**
   * The toString method for this object.
   *
   * @return the String representation.
   */
  public String toString()
  {
    return toString(false);
  }

  /**
   * The toString method for this object.
   *
   * @param verbose true is you want extra information.
   *
   * @return the String representation.
   */
  public String toString(boolean verbose)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[ ");
    sb.append("Volume ");
    // Requires a parent filer to be set.
    sb.append("parent=" + _parentFiler.getName());
    sb.append(",");
    sb.append("name=" + getName());
    sb.append(",");
    sb.append("state=" + getState());
    sb.append(",");
    sb.append("used%=" + getUsedPercent() + "%");
    sb.append(",");
    sb.append("total=" + Unit.format(getTotalCapacity(), "B"));

    if(verbose) {
      sb.append(",");
      sb.append("raid status=" + getRaidStatus());
      sb.append(",");
      sb.append("used=" + Unit.format(getUsedCapacity(), "B"));
      sb.append(",");
      sb.append("avail=" + Unit.format(getAvailableCapacity(), "B"));
      sb.append(",");
      sb.append("checksum=" + getChecksum());
      sb.append(",");
      sb.append("disks=" + getNumberOfDisks());
      sb.append(",");
      sb.append("files=" + getNumberOfFiles());
      sb.append(",");
      sb.append("max files=" + Unit.format(getMaxFiles()));
      sb.append(",");
      sb.append("raid size=" + getRaidSize());
    }
    sb.append(" ]");
    return sb.toString();
  }

  // Used by TreeSets for sorting besides by a hash key.
  public int compareName(Volume v1, Volume v2)
  {
    // Compares ignoring case first so that vol0 and VOL0 sort next to each other. The
    // case-sensitive tie-break keeps them distinct, so both stay in a TreeSet.
    int diff = v1.getName().compareToIgnoreCase(v2.getName());
    if(diff != 0)
      return diff;
    return v1.getName().compareTo(v2.getName());
  }

  public int compare(Object o1, Object o2)
  {
    Volume v1 = (Volume)o1;
    Volume v2 = (Volume)o2;

    ZephyrServer f1 = v1.getParentServer();
    ZephyrServer f2 = v2.getParentServer();

    // Without a parent on either side, only names are compared, so volumes with the same name on
    // different filers count as equal in a TreeSet.
    if (f1 == null || f2 == null) {
      return compareName(v1, v2);
    }
    else {
      // Filer names are compared only ignoring case, so two filers whose names differ only in case
      // are treated as one.
      int diff = f1.getName().compareToIgnoreCase(f2.getName());
      return (diff == 0) ? compareName(v1, v2) : diff;
    }
  }

  /**
   * Example on how to use this class. Does minimal error checking.
   * @param argv [0]=username, [1]=password, [2]=filerName
   */
  public static void main(String[] argv)
  {
    TreeSet allVolumes = new TreeSet(new Volume());
    try {
      // Fewer than two arguments throws, which jumps to the usage message. With exactly two, no
      // filer is listed.
      if(argv.length < 2)
        throw new ArrayIndexOutOfBoundsException();
      for(int i = 2; i < argv.length; i++) {
        String filerName = argv[i];
        Filer filer = new Filer(filerName, new Credentials(argv[0], argv[1]));
        filer.setTransportHTTP();

        System.out.println(filerName + " volumes:");
        TreeSet volumes = (TreeSet)getVolumes(filer).getData();
        // Gathers volumes across all filers, sorted by filer and then by name.
        allVolumes.addAll(volumes);
        Iterator vI = volumes.iterator();
        while(vI.hasNext()) {
          Volume volume = (Volume)vI.next();
          System.out.println("    " + volume.toString(false));
        }
      }
    }
    catch(ArrayIndexOutOfBoundsException oobe) {
      System.out.println("usage: Volume {user} {password} {filer1} [{filer2} ...]");
    }
    catch(Exception e) {
      System.out.println(e);
      e.printStackTrace();
    }

    System.out.println("All the volumes:");
    Iterator vI = allVolumes.iterator();
    while(vI.hasNext()) {
      Volume volume = (Volume)vI.next();
      System.out.println(volume.getFullName());
    }

  }
}
