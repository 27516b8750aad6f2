package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Class contains information about a single line:
 * <I>name</I>, <I>color</I>, <I>type</I>  and a <I>DataGroup</I>.
 */
public class Line extends ViewChild
{
	public static final String DEFAULT_COLOR = "default";
	public static final String DEFAULT_TYPE = "default";

// PRIVATE AND PROTECTED
	String _color = DEFAULT_COLOR;
	String _type = DEFAULT_TYPE;
	/**
	 * This starts non-null so getUnits, getFullName and equals never dereference null for a line
	 * built by name only.
	 */
	DataGroup _dataGroup = new DataGroup();	// defensive programming

// CONSTRUCTOR
	// Default - Allow Bean classes
	Line()
	{
	}

	/**
	 * Simplest constructor, give new line a name.
	 */
	public Line(String lineName)
	{
		super(lineName);
	}

	/**
	 * Constructor to set parent view.
	 */
	public Line(String lineName, View parentView)
	{
		super(lineName);
		setParentView(parentView);
	}

	/**
	 * Constructor for line and data group.
	 * Other line attributes keep their defaults.
	 */
	public Line(
		String label,
		DataGroup dataGroup
	)
	{
		super(label);
		// This replaces the default group; a null here makes the methods that use it throw.
		_dataGroup = dataGroup;
	}

	/**
	 * Construct a Line from a perf-line element.
	 * A missing color falls back to the default.
	 * <pre>
	 * CAPI - perf-line
     *  line-name(optional)
     *  color
     *  type(optional)
     *  data-group
     *
	 * </pre>
	 */
	public Line(NaElement perfLine)
	{
		// Line Name
		String name = perfLine.childGetString("line-name");
		setName(name);
		// Color
		_color	= perfLine.childGetString("color");
		// Only color gets a fallback; a missing type stays null and is later written as-is.
		if(_color == null)
		{
			_color = DEFAULT_COLOR;
		}
		// Type
		_type	= perfLine.childGetString("type");
		// data-group
		NaElement dataGroup = perfLine.childGet("data-group");
		_dataGroup 		= new DataGroup(dataGroup);
	}

// PUBLIC API
	/**
	 * Set color.
	 */
	public void setColor(String color)
	{
		_color = color;
	}

	/**
	 * Get color.
	 */
	public String getColor()
	{
		return _color;
	}

	/**
	 * Set type.
	 */
	public void setType(String type)
	{
		_type = type;
	}

	/**
	 * Get type.
	 */
	public String getType()
	{
		return _type;
	}

	/**
	 * Get the units of the line.  If it is a compound line,
	 * the units of all data sources are combined with UnitMap.compare.
	 */
	public String getUnits()
	{
		String units = null;

		Vector sources = _dataGroup.getDataSources();

		Enumeration sourceE = sources.elements();

		while(sourceE.hasMoreElements())
		{
			DataSource source = (DataSource)sourceE.nextElement();

			// first source
			if(units == null)
			{
				// The first source's units are taken directly, and later ones are merged pairwise.
				units = source.getUnits();
				continue;
			}

			// successive sources
			units = UnitMap.compare(units, source.getUnits());
		}

		// With no sources, units is still null when it reaches UnitMap.compare.
		return UnitMap.compare(units,units);
	}

	/**
	 * Get dataGroup.
	 */
	public DataGroup getDataGroup()
	{
		return _dataGroup;
	}

	/**
	 * Set dataGroup.
	 */
	public void setDataGroup(DataGroup dataGroup)
	{
		_dataGroup = dataGroup;
	}

	/**
	 * Add one data source to the data group.
	 */
	public void addDataSource(DataSource dataSource)
	{
		_dataGroup.addDataSource(dataSource);
	}

	/**
	 * Get data for the line, using the parent view's counter group,
	 * group and appliance.
	 */
	public DataSet getData(DFM dfm, long startTime, long endTime)
		throws NaException
	{
		View view = getParentView();
		// This requires a parent view; a line without one throws NullPointerException here.
		return CounterGroup.getData(
						dfm, 
						view.getCounterGroupName(), 
						view.getGroupNameOrId(),
						view.getApplianceNameOrId(), 
						_dataGroup, 
						startTime, 
						endTime);
	}

// ZEPHYRPRODUCER
	/**
	 *
	 *  Produces DFM XML:
	 *	<perf-line>
     *  <line-name></line-name>
     *  <color>blue</color>
     *  <type>area</type>
	 *  <data-group>
     *  ...
	 *  </data-group>
	 *	</perf-line>
	 */
	public NaElement toNaElement()
	{
		NaElement nae = new NaElement("perf-line");

		// NAME
		if(getName() != null)
		{
			nae.childAddString("line-name", getName());
		}

		// COLOR
		nae.childAddString("color",getColor());

		// TYPE
		nae.childAddString("type",getType());

		// DATA GROUP
		nae.childAdd(getDataGroup().toNaElement());

		return nae;
	}

// Try to create a label based on data set
	public String getFullName()
	{
		// without data sources, fall back to the line name
		if (_dataGroup.getDataSources().size() == 0) {
			return getName();
		}
		return _dataGroup.toString(true);
	}

// ANCHOR: MAKE STRING
	/**
	 * Lines are equal if data group and name match.
	 */
	public boolean equals(Line line)
	{
		if(this == line)						return true;	// efficiency:
		if(!_dataGroup.equals(line.getDataGroup()))		return false;
		// _name must be non-null, or compareTo throws.
		if(_name.compareTo(line.getName())!=0)	return false;
		return true;
	}
	
	/**
	 * Return a String representation of this line.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("Line ");
		sb.append("name=" + getName());
		sb.append(",");
		sb.append("color=" + getColor());
		sb.append(",");
		if(getType() != null && getType().length() > 0)
		{
			sb.append("type=" + getType());
			sb.append(",");
		}
		if((getParentView() != null))
		{
			sb.append("parent=" + getParentView().getName());
			sb.append(",");
		}
		sb.append(getDataGroup().toString());
		sb.append(" ]");

		return sb.toString();
	 }

}
