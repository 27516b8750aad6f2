/*
 * Models a performance counter of one performance object on a DataFabric Manager server, holding
 * its name, base counter, description, properties, type, unit and labels. getCounters sends
 * "perf-object-counter-list-info" for an object on one appliance and builds a Counter from each
 * returned element. It collects them in a TreeSet whose comparator is a Counter created with no
 * name, because compare delegates to NameSorter.compare. Counters that this comparator reports as
 * equal are kept only once.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;

/**
 * 
 * <p>This class provides a model for a DataFabric Manager Counter for a particular
 * performance object
 * 
 */
public class Counter implements NameComparator {


    // Data Members
        
    String _name;
    String _baseCounter;
    String _desc;
    /**
     * Created empty in every constructor, so getLabels and hasLabels never see null.
     */
    Vector _labels;
    String _properties;
    String _type;
    String _unit;
    
    // constructors
    
    Counter() {
        _labels = new Vector();        
    }

    Counter( String name, String desc ) {
        _labels = new Vector();
    	setName( name );
        _desc = desc;
    }    
        
    /**
     * Constructs a Counter with a name. Defaults are used for everything else.
     * 
     * @param name of counter
     */
    
    public Counter( String name ) {
        _labels = new Vector();
    	setName( name );
    }    
    
    /**
     * Constructs a fully initialized Counter ...
     * 
     */
    public Counter ( NaElement counterInfo ) {
        this( counterInfo.childGetString( "name" ) );
        _baseCounter = counterInfo.childGetString( "base-counter" );
        _desc = counterInfo.childGetString( "desc" );
        _properties = counterInfo.childGetString( "properties" );
        _type = counterInfo.childGetString( "type" );
        _unit = counterInfo.childGetString( "unit" );
        // A missing "labels" element leaves the label list empty.
        setLabels( counterInfo.childGet( "labels" ) );
    }
        
    public void setName( String name ) {
        _name = name;
    }
    
    public String getName() {
        return _name;
    }
    
    public boolean hasLabels() {
        if ( _labels.size() > 0 ) {
            return true;
        }
        return false;
    }
    
    public Vector getLabels() {
        return _labels;        
    }
    
    private void setLabels( NaElement labels ) {
        if ( labels == null ) {
            return;  // this class inited with empty Vector before we get called
        }
        // Reads only the "perf-label" child and splits its comma-separated "label-names"; for
        // example "cpu,disk" adds "cpu" and "disk". StringTokenizer skips empty tokens, so
        // "cpu,,disk" also gives two labels.
        NaElement labelInfo = labels.childGet( "perf-label" );
        String labelNames = labelInfo.childGetString( "label-names" );
        StringTokenizer st = new StringTokenizer( labelNames, "," );
        
        while ( st.hasMoreTokens() ) {
            String label = st.nextToken();
            _labels.addElement( label );
        }
    }            
    
    public String getDescription() {
        return _desc;
    }
    
    /**
     * returns short name of unit of this counter
     */    
    public String getUnit() {
        return _unit;
    }
        
    static TreeSet getCounters( DFM dfm, Host appliance, PerfObject perfObject )
        throws NaException 
    {
        SumoLog.logDebug("netapp.sumo.dfm.perf.Counter:getCounters() [" 
                         + appliance.getName() + "," + perfObject.getName() + "]");
        
        // The comparator-only Counter orders the set and decides which counters count as
        // duplicates.
        TreeSet counterTree = new TreeSet( new Counter() );
        
        NaElement input = new NaElement( "perf-object-counter-list-info" );
        input.childAddString( "object-name", perfObject.getName() );
        // We try to use the id of the appliance first if we have it.
        if ( !Validate.isNullOrBlank( appliance.getID() ) ) {
        	input.childAddString( "appliance-name-or-id", appliance.getID() );
        } else {
        	input.childAddString( "appliance-name-or-id", appliance.getName() );
        }
    
        NaElement results = dfm.getResult( input );
        if ( !results.resultsStatus() ) {
            // A failed call throws before the set is filled, so no partial result is returned.
            throw new NaException( results.resultsReason() );
        }
    
        // create counter objects from the returned output.
        NaElement counters = results.childGet( "counters" );
        Vector counterV = counters.childrenGet();
        Enumeration cE = counterV.elements();
        while ( cE.hasMoreElements() ) {
            NaElement counterInfo = (NaElement) cE.nextElement();            
            Counter counter = new Counter( counterInfo );
            counterTree.add( counter );            
        }
        
        return counterTree;
    }
    
    /**
     * The counter name is not included; only the other fields and the labels are listed.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append( "[ " );
        sb.append( "base=" + _baseCounter );
        sb.append( "," );

        sb.append( "type=" + _type );
        sb.append( "," );

        sb.append( "desc=" + _desc );
        sb.append( "," );

        sb.append( "properties=" + _properties );
        sb.append( "," );

        sb.append( "unit=" + _unit );    
        sb.append( "," );
        
        sb.append( "labels=" );
        Enumeration labelEnum = _labels.elements();
        while ( labelEnum.hasMoreElements() ) {
            String label = (String) labelEnum.nextElement();
            sb.append( label );
            // Puts a comma only between labels, so "cpu" and "disk" print as "labels=cpu,disk".
            if ( labelEnum.hasMoreElements() ) {
                sb.append( "," );
            }
        }
        
        sb.append( " ]" );
        return sb.toString();
    }    
    
    public int compare( Object o1, Object o2 ) {
        return NameSorter.compare( o1, o2 );
    }        
}
