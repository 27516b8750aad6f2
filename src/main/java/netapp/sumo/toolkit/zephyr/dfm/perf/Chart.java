/*
 * Models a performance chart as a list of lines plus a list of dynamic data sources, built from or
 * written back to a "perf-chart" element of the DataFabric Manager API. The element-based
 * constructor reads the type, an optional maximum Y value, the dynamic data sources and the lines,
 * and toNaElement writes the same structure back out. addDataSources asks the DFM server to expand
 * the dynamic data sources for the parent view's counter group and adds one new line per data
 * source returned. getUnits combines the units of every line and dynamic data source into a single
 * value for the chart.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class Chart extends ViewChild {

    // constants
    
    // the chart type used when no other type is set
    public static final String DEFAULT_TYPE = "default";
    
    public static final String NAME_NC_URLS = "nc_urls";
    
    // Instance Variables
    
    Vector _lines;
    /**
     * Data source descriptions that the server expands into concrete data sources in
     * addDataSources; they are never turned into lines here.
     */
    Vector _dynamicDataSources;
    /**
     * Meaningful only while _hasMaximumY is true; otherwise it stays 0 and is not written out.
     */
    long _maxY;
    boolean _hasMaximumY;
    String _type;
    
    // Constructors
    
    Chart() {
        _lines = new Vector();
        _dynamicDataSources = new Vector();
        _maxY = 0;
        _hasMaximumY = false;
        _type = DEFAULT_TYPE;
    }

    public Chart (String name) {
        super(name);
        _lines = new Vector();
        _dynamicDataSources = new Vector();
        _maxY = 0;
        _hasMaximumY = false;
        _type = DEFAULT_TYPE;
    }
    
    public Chart(String name, View parentView) {
    	super(name);
        _lines = new Vector();
        _dynamicDataSources = new Vector();
        _maxY = 0;
        _hasMaximumY = false;
        _type = DEFAULT_TYPE;
    	setParentView(parentView);    	
    }
    
    public Chart ( NaElement perfChart, View parentView ) {
 
    	// The name comes from "chart-name", and the parent view is set before any line is read.
    	this(perfChart.childGetString( "chart-name" ),  parentView);
    	
        // Replaces DEFAULT_TYPE with whatever the element holds for "type".
        _type = perfChart.childGetString( "type" );
        
        // If provided, set the maximum Y value
        String maxValue = perfChart.childGetString( "maximum-y" );
        if ( maxValue != null ) {
            // A value that is not a whole number makes Long.parseLong throw NumberFormatException,
            // so construction fails; for example "1000" gives _maxY = 1000.
            _maxY = Long.parseLong( maxValue );
            _hasMaximumY = true;
        }
        
        // set up the dynamic data sources
        NaElement dynDataSrcs = perfChart.childGet( "dynamic-data-sources" );
        if ( dynDataSrcs != null ) {
            // The data sources sit one level deeper, under "perf-dynamic-data-sources".
            dynDataSrcs = dynDataSrcs.childGet( "perf-dynamic-data-sources" );
            Vector dataSrcV = dynDataSrcs.childrenGet();
            Enumeration dE = dataSrcV.elements();
            while ( dE.hasMoreElements() ) {
                NaElement perfDataSrc = (NaElement) dE.nextElement();            
                // Each child is unwrapped to its "perf-data-source" element, matching the nesting
                // that dynamicDataSourcesToNaElements writes.
                DataSource dataSrc = new DataSource( perfDataSrc.childGet( "perf-data-source" ) );
                _dynamicDataSources.addElement(dataSrc);
            }
        }
            
        // similarly set up the lines
        NaElement lines = perfChart.childGet( "lines" );
        if ( lines != null ) {
        	Vector lineV = lines.childrenGet();
            Enumeration lE = lineV.elements();
            while ( lE.hasMoreElements() ) {
                NaElement perfLine = (NaElement) lE.nextElement();            
                Line line = new Line( perfLine );
                // Each line gets the same parent view as the chart, so it can reach the view's
                // context.
                line.setParentView( parentView );
                addLine( line );
            }
        }
    }
    
    
    public void setType( String type ) {
        _type = type;
    }
    
    public String getType() {
        return _type;
    }
    
    /**
     * Folds the units together in order: the first non-null unit seeds the result, and each later
     * unit is merged with UnitMap.compare. Lines are folded first, then dynamic data sources.
     */
    public String getUnits() {
        String chartUnits = null;
        
        Enumeration lineE = _lines.elements();
        while ( lineE.hasMoreElements() ) {
            Line line = (Line) lineE.nextElement();
            if ( chartUnits == null ) {
                chartUnits = line.getUnits();
            } else {
                chartUnits = UnitMap.compare( chartUnits, line.getUnits() );
            }
        }
        
        Enumeration ddE = _dynamicDataSources.elements();
        while ( ddE.hasMoreElements() ) {
            DataSource dataSource = (DataSource) ddE.nextElement();
            if ( chartUnits == null ) {
                chartUnits = dataSource.getUnits();
            } else {
                chartUnits = UnitMap.compare( chartUnits, dataSource.getUnits() );
            }
        }
        
        // With no lines or data sources, or only null units, an empty string is returned instead
        // of null.
        if ( chartUnits == null ) {
            chartUnits = "";
        }
                
        return chartUnits;
    }
    
    public long getMaximumY() {
        return _maxY;
    }
    
    /**
     * Setting a value also turns the flag on, and nothing in this class turns it back off.
     */
    public void setMaximumY( long maxY ) {
        _maxY = maxY;
        _hasMaximumY = true;
    }
    
    public boolean hasMaximumY() {
        return _hasMaximumY;
    }
    
    public void addLine( Line line ) {
        _lines.addElement( line );    
    }

    /**
     * Vector throws ArrayIndexOutOfBoundsException when the index is outside 0 to size minus 1.
     */
    public void removeLine( int index ) {
        _lines.removeElementAt( index );
    }

	public void deleteLine(Line line) {
		// Removes only the first line equal to the argument, and does nothing if there is none.
		_lines.removeElement(line);
	}
	
    public Vector getLines() {
        // Returns the live Vector, so changes made by callers change this chart directly.
        return _lines;            
    }

    public boolean hasDynamicDataSources() {
        if ( _dynamicDataSources.size() > 0 ) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Fetches the data sources for the dynamic data sources of this chart
     * from the DataFabric Manager server and adds each returned data source
     * as a line to the chart.
     * 
     */

    public void addDataSources( DFM dfm ) throws NaException {
        
        // With no dynamic data sources, no request is sent and the lines stay as they are.
        if ( _dynamicDataSources.size() == 0 ) 
            return;
        
        // The view must already be set, because it supplies the counter group name and the
        // optional group and appliance.
        View view = getParentView();
        // there might not be a group specified. If it is, then there might
        // not be an appliance either.
        String groupNameOrId = view.getGroupNameOrId();
        String applianceNameOrId = view.getApplianceNameOrId();
        
        NaElement results;
                    
        NaElement input = new NaElement( "perf-counter-group-get-dynamic-data-sources" );
        input.childAddString( "counter-group-name", view.getCounterGroupName() );
        if ( groupNameOrId != null ) {
            input.childAddString( "group-name-or-id", groupNameOrId );
        }
        if ( applianceNameOrId != null ) {
            input.childAddString( "appliance-name-or-id", applianceNameOrId );
        }
        // Each dynamic data source in the request is also tagged with the same group and
        // appliance, when they are given.
        dynamicDataSourcesToNaElements( input, groupNameOrId,  applianceNameOrId );
        results = dfm.getResult( input );
        
        if ( !results.resultsStatus() ) {
            // A failed call throws before any line is added, so the chart is left as it was.
            throw new NaException( results.resultsReason() );
        }
    
        // create data source objects from the returned output.
        NaElement dataSources = results.childGet( "data-sources" );
        Vector dataV = dataSources.childrenGet();
        Enumeration dE = dataV.elements();
        int ii = 0;
        while (dE.hasMoreElements()) {
            NaElement naDataSource = (NaElement) dE.nextElement();            
            DataSource dataSource = new DataSource( naDataSource );
            // Each returned data source becomes its own line with an empty name, so a response of
            // three data sources adds three lines. Lines from earlier calls are kept, so each call
            // appends more.
            Line line = new Line( "", view );
            line.addDataSource( dataSource );
            addLine( line );            
        }
    }
    
    public NaElement toNaElement() {
        NaElement nae = new NaElement( "perf-chart" );
        nae.childAddString( "chart-name", getName() );
        nae.childAddString( "type", getType() );
        // Written only when a maximum was set, so the element constructor later reads it back as
        // absent.
        if ( hasMaximumY() ) {
            nae.childAddString( "maximum-y", Long.toString( getMaximumY() ) );
        }
        
        // No group or appliance is added here, and the "dynamic-data-sources" wrapper is written
        // even when the list is empty.
        dynamicDataSourcesToNaElements(nae, null, null);
        
        // convert each of the lines to naElements and add them to the chart
        NaElement lines = new NaElement( "lines" );
        nae.childAdd( lines );
        
        Enumeration lineE = getLines().elements();
        while ( lineE.hasMoreElements() ) {
            Line line = (Line) lineE.nextElement();
            lines.childAdd( line.toNaElement() );    
        }
        
        return nae;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append( "[ " );
    
        sb.append( "Chart Name = " + getName() );
        
        // Data sources come first, each preceded by a comma after the chart name.
        Iterator dsI = _dynamicDataSources.iterator();
        while ( dsI.hasNext() ) {
            DataSource source = (DataSource) dsI.next();
            sb.append( "," );
            sb.append( source );
        }
        
        Vector lines = getLines();
        Enumeration lineEnum = lines.elements();
        // One comma separates the name or data sources from the first line, and the loop below
        // adds a comma before each later line.
        if (lineEnum.hasMoreElements()) {
        	sb.append( "," );
        }

        boolean first = true;
        while (lineEnum.hasMoreElements()) {
            Line line = (Line) lineEnum.nextElement();
            if (first) {
            	first = false;
            } else {
                sb.append( "," );
            }
            sb.append( line.toString() );
        }
        
        sb.append( " ]" );
        return sb.toString();
    }
    
    public boolean hasLine( Line line ) {
        Enumeration lineEnum = getLines().elements();
        while ( lineEnum.hasMoreElements() ) {
            Line ln = (Line) lineEnum.nextElement();
            if ( ln.equals( line ) ) {
                return true;    
            }
        }
        
        return false;    
    }
    
    /**
     * True when both charts have the same number of lines and every line of this chart has an
     * equal line in the other. How many times a line repeats is not compared, so [A, A] and [A, B]
     * count as the same when the other chart holds both A and B.
     */
    public boolean hasSameLines( Chart chart ) {
        
        Vector lines1 = this.getLines();
        Vector lines2 = chart.getLines();
        
        if ( lines1.size() != lines2.size() ) {
            return false;
        }
        
        Enumeration lineEnum = lines1.elements();
        while ( lineEnum.hasMoreElements() ) {
            Line line = (Line) lineEnum.nextElement();
            if ( !chart.hasLine( line ) ) {
                return false;
            }
        }
        
        return true;
        
    }
    
    /**
     * The superclass comparison decides first, and hash codes break ties between charts it treats
     * as equal.
     */
    public int compare( Object o1, Object o2 ) {
        int diff = super.compare( o1, o2 );
        if ( diff != 0 ) {
            return diff;
        }
        Chart c1 = (Chart) o1;
        Chart c2 = (Chart) o2;
        return c1.hashCode() - c2.hashCode();            
    }
    
    /**
     * Builds dynamic-data-sources, then perf-dynamic-data-sources, then one data-source element
     * per source, and attaches the result to node. The optional group and appliance are added
     * inside each source's own element.
     */
    private void dynamicDataSourcesToNaElements(NaElement node, String groupNameOrId,  String applianceNameOrId) {
        NaElement naDataSources = new NaElement( "dynamic-data-sources" );
        node.childAdd( naDataSources );

        NaElement naPerfDataSources = new NaElement( "perf-dynamic-data-sources" );
        naDataSources.childAdd( naPerfDataSources );
        
        Iterator dI = _dynamicDataSources.iterator();
        while ( dI.hasNext() ) {
            DataSource dataSource = (DataSource) dI.next();
            NaElement naDataSource = new NaElement( "data-source" );
            NaElement guts = dataSource.toNaElement();
            if ( groupNameOrId != null ) {
                guts.childAddString( "group-name-or-id", groupNameOrId );
            }
            if ( applianceNameOrId != null ) {
                guts.childAddString( "appliance-name-or-id", applianceNameOrId );
            }
            naDataSource.childAdd( guts );
            naPerfDataSources.childAdd( naDataSource );                                    
        }
    }
}
