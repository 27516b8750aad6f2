package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Class is a set of points (data vs timestamp) that comprise a session
 * of data.
 */
public class DataSet
{
	DataGroup _dataGroup = null;
	
// PRIVATE AND PROTECTED
	// to support dummy data
	static Random _random	= new Random(System.currentTimeMillis());

	double [] _timestamp	= null;
	double [] _data			= null;
	int _size				= 0;
	double _maxValue;
	double _minValue;

// CONSTRUCTOR
	DataSet()
	{
	}

	/**
	 * Constructor takes a set of name:value pairs ==> (timestamp:data)
	 * namely dataString raw data from Client which looks like this:
	 * <pre>
	 *  1075236000:300,1075239600:511,1075243200:343,1075246800:1308,...
	 * </pre>
	 */
	public DataSet(String dataList)
	{
		this(null, dataList);
	}

		
	/**
	 * Constructor for a data list belonging to a data group.
	 */
	public DataSet(DataGroup dataGroup, String dataList)
	{
		_dataGroup = dataGroup;
		// Tokens are split on commas, so "1:2,,3:4" gives two tokens, not three; the empty piece
		// is skipped.
		StringTokenizer commas = new StringTokenizer(dataList,",");
		int count = commas.countTokens();
		// With an empty list the arrays stay null, the size stays 0 and min/max stay 0.0.
		if(count < 1)
		{
			return;
		}
		_timestamp = new double[count];
		_data = new double[count];
		// Every token must be a "timestamp:data" pair; a token with no colon throws
		// NoSuchElementException, and a non-number throws NumberFormatException.
		_size = count;

		int index = 0;
		while(commas.hasMoreElements())
		{
			String pair = commas.nextToken();
			StringTokenizer colons = new StringTokenizer(pair,":");
			String timestamp = colons.nextToken();
			String data = colons.nextToken();
			double x = Double.parseDouble(timestamp);
			double y = Double.parseDouble(data);
			// track the data range
			if (index == 0) {
				_minValue = y;
				_maxValue = y;
			}
			else {
				_minValue = Math.min(y, _minValue);
				_maxValue = Math.max(y, _maxValue);
			}
			_timestamp[index] = x;
			_data[index] = y;
			index++;
		}

	}

	/**
	 * The arrays are filled in by the caller; min and max are left at 0.0 here.
	 */
	DataSet(int size)
	{
		_timestamp = new double[size];
		_data = new double[size];
		_size = size;
	}
	
// PACKAGE
	/**
	 * Get size of data set.
	 */
	public int getSize()
	{
		return _size;
	}
	
	/**
	 * Get the minimum data value (Y).
	 */
	public double getMinData()
	{
		return _minValue;
	}
	
	/**
	 * Get the maximum data value (Y).
	 */
	public double getMaxData()
	{
		return _maxValue;
	}
	
	/**
	 * Get the minimum timestamp value (X).
	 */
	public double getMinTimestamp()
	{
		if(_size == 0)
		{
			return 0;
		}
		// This takes the first element, so it is the minimum only if timestamps arrive in
		// ascending order.
		return _timestamp[0];
	}
	
	/**
	 * Get the maximum timestamp value (X).
	 */
	public double getMaxTimestamp()
	{
		if(_size == 0)
		{
			return 0;
		}
		return _timestamp[_size-1];
	}
	
	/**
	 * NB: We always get ALL the data for both arrays.  We don't
	 * ask for start timestamp and length.
	 */
	public void setData(double [] timestamp, double [] data, int size)
	{
		// The arrays are kept as given, not copied, so later writes by the caller show through
		// here.
		_timestamp = timestamp;
		_data = data;
		_size = size;
		_minValue = 0;
		_maxValue = 0;
		// Only the first size entries are scanned; size must not exceed data.length.
		if (_size > 0) {
			_minValue = data[0];
			_maxValue = data[0];
			for (int i = 1; i < _size; i++) {
				_minValue = Math.min(data[i], _minValue);
				_maxValue = Math.max(data[i], _maxValue);
			}
		}
	}

	/**
	 * Get data array.
	 */
	public double [] getData()
	{
		return _data;
	}
	
	/**
	 * Get timestamp array.
	 */
	public double [] getTimestamp()
	{
		return _timestamp;
	}

	
// DUMMY DATASETS
	/**
	 * Get a dummy data set.
	 */
	public static DataSet getDummyData(int type, int nPoints)
	{
		switch(type)
		{
		case 3 : 			return getDummyStep(nPoints);
		case 4 : 			return getDummySquare(nPoints);
		case 1 :	return getDummyRandomWalk(nPoints);
		case 2 :			return getDummyRandom(nPoints);
		default : 
			throw new IllegalArgumentException("unknown type: " + type);
		}
	}

	private static DataSet getDummyRandomWalk(int nPoints)
	{
		DataSet ds = new DataSet(nPoints);
		
		Date now = new Date();
		long ts = now.getTime()/1000;
		// Java's % keeps the sign of the dividend, so the start lies between 1 and 99.
		int randWalk = 50 + (_random.nextInt()%50);	// random start around 50

		for(int i=0;i<nPoints;i++)
	    {
        	// Timestamps end one second before the current epoch second, one second apart.
        	ds._timestamp[i] = ts - nPoints + i;
        	// The result of % 4 can range from -3 to 3, so the walk drifts evenly and is clamped
        	// to 0..100.
        	int delta = (_random.nextInt()%4);	// random between -3 and 3
        	randWalk += delta;
        	if(randWalk > 100)
        	{
            	randWalk = 100;
        	}
        	if(randWalk < 0)
        	{
            	randWalk = 0;
        	}
        	ds._data[i] = randWalk;
    	}
    	ds.setData(ds._timestamp, ds._data, ds._size);
    	return ds;
	}
	
	private static DataSet getDummyRandom(int nPoints)
	{
		DataSet ds = new DataSet(nPoints);
	
		Date now = new Date();
		long ts = now.getTime()/1000;

		for(int i=0;i<nPoints;i++)
		{
			ds._timestamp[i] = ts - nPoints + i;
			// Each factor lies between -6 and 6, so values range from 14 to 86.
			ds._data[i] = 50 + (_random.nextInt()%7) * (_random.nextInt()%7);
		}
		ds.setData(ds._timestamp, ds._data, ds._size);
	
		return ds;
	}
	
	private static DataSet getDummyStep(int nPoints)
	{
		DataSet ds = new DataSet(nPoints);
		for(int i=0;i<nPoints;i++)
	    {
        	ds._timestamp[i] = i;
        	ds._data[i] = (i%100);
    	}
    	ds.setData(ds._timestamp, ds._data, ds._size);
    	return ds;
	}
	
	private static DataSet getDummySquare(int nPoints)
	{
		DataSet ds = new DataSet(nPoints);
		for(int i=0;i<nPoints;i++)
	    {
        	ds._timestamp[i] = i;
        	// This gives a square wave of 100 points at 0, then 100 points at 100; for example
        	// i=150 gives 100.
        	ds._data[i] = ((i/100)%2) * 100;
    	}
    	ds.setData(ds._timestamp, ds._data, ds._size);
    	return ds;
	}

// TO STRING
	/**
	 * Display time in user-friendly units.
	 * RESOLUTIONS:
	 * days (24 hours), hours (60 min), minutes (60 sec) or seconds (1 sec)
	 */
	private String timeUnits(double secs)
	{
		// Less than one minute
		if(secs < 60.0)
		{
			return  secs + "(SECONDS)";
		}
		// Less than one hour
		if(secs < 3600.0)
		{
			return  (secs/60.0) + "(MINUTES)";
		}
		// Less than one day
		if(secs < 86400.0)
		{
			return (secs/3600.0) + "(HOURS)";
		}

		return (secs / 86400.0) + "(DAYS)";
	}

	private StringBuffer toStringStart()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("DataSet ");
		if(_dataGroup != null)
		{
			sb.append("dataGroup=");
			sb.append(_dataGroup.toUserFriendlyString());
			sb.append(",");
		}
		sb.append("nPoints=");
		sb.append(_size);
		if(_size > 0)
		{
			sb.append(",");

			String startTime = shortDate(_timestamp[0]);
			sb.append("startTime="); 
			sb.append(startTime);
			if(_size > 1)
			{
				sb.append(",");
				sb.append("timeLength=");
				// The last time minus the first time; timeUnits picks the largest unit that fits,
				// for example 7200 becomes 2.0(HOURS).
				double diff = _timestamp[_size-1] - _timestamp[0];
				sb.append(timeUnits(diff));
			}
		}
		return sb;
	}

	/**
	 * Specific date format.
	 */
	private String shortDate(double timestamp)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
		long timestampLong = (long) timestamp;	// drop fractional seconds
		// Timestamps are in epoch seconds; Date expects milliseconds.
		Date date = new Date(1000*timestampLong); // seconds to msecs
		return dateFormat.format(date);
	}

	/**
	 * summary string
	 */
	public String toStringShort()
	{
		StringBuffer sb = toStringStart();
		if(_size > 0)
		{
			sb.append(",");
			double min = getMinData();
			double max = getMaxData();
			// When both bounds are 0, every value is 0.
			if(min == 0 && max == 0)
			{
				sb.append("(data all zeros)");
			}
			else
			{
				sb.append("minValue=");
				sb.append(min);
				sb.append(",");
				sb.append("maxValue=");
				sb.append(max);
			}
		}
		sb.append(" ]");
		return sb.toString();
	}

	public String toStringLong()
	{
		StringBuffer sb = toStringStart();
		if(_size > 0)
		{
			sb.append(",");
			for(int i=0; i < _size; i++)
			{
				if(i != 0)
				{
					sb.append(",");
				}
				sb.append("(");
				sb.append(shortDate(_timestamp[i]));
				sb.append(",");
				sb.append(_data[i]);
				sb.append(")");
			}
		}
		sb.append(" ]");
		return sb.toString();
	}

    /**
     * String summary
     */
    public String toString()
    {
        return toStringShort();
    }

}
