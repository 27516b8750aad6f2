package netapp.sumo.toolkit.zephyr.dfm.events;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * A server Event class retrieved from the DFM server.
 * 
 */
public class Event implements NameComparator, ZephyrChild, java.io.Serializable 
{  
   DFM _dfm;
    //event severities
   public static final String EVENT_SEVERITY_EMERGENCY = "emergency";
   public static final String EVENT_SEVERITY_CRITICAL = "critical";
   public static final String EVENT_SEVERITY_ERROR = "error";
   public static final String EVENT_SEVERITY_WARNING = "warning";
   public static final String EVENT_SEVERITY_UNKNOWN = "unknown";
   public static final String EVENT_SEVERITY_INFORMATION = "information";
   public static final String EVENT_SEVERITY_NORMAL = "normal";
   
   //labels for severities
   public final static int EVENT_SEVERITY_EMERGENCY_LABEL = 1;
   public final static int EVENT_SEVERITY_CRITICAL_LABEL = 2;
   public final static int EVENT_SEVERITY_ERROR_LABEL = 3;
   public final static int EVENT_SEVERITY_WARNING_LABEL = 4;
   public final static int EVENT_SEVERITY_UNKNOWN_LABEL = 5;
   public final static int EVENT_SEVERITY_INFORMATION_LABEL = 6;
   public final static int EVENT_SEVERITY_NORMAL_LABEL = 7;

   /**
    * Default parent server, set by setParentServer and used by Events that have no server of
    * their own.
    */
   private static DFM _parentDFM;
   private String _eventId;
   private String _eventName;
   private String _eventSource;
   private String _eventSourceName;
   private String _eventContext;
   private String _eventSeverity;
   private String _eventTime;//time at which event occurred   
   private boolean _eventAckStatus;
   private String _eventAckTime;
   private String _eventAckComment;
   private String _eventAckUser;
   private boolean _eventDeleted;
   private String _eventDeleteUser;

   /**
    * Upper bound on records requested by getEvents through IterativeApi.setMaximum.
    */
   private static int MAX_EVENTS = 10000;

   /**
    * Creates an empty Event object.
    */
   public Event() 
   {
   }

   Event(NaElement eventInfo) {
      createEvent(eventInfo);
   }
   
   //copy event
   public Event(Event event){
      
      // The copy keeps the parent server of the original event.
      _dfm = (DFM) event.getParentServer();
      _eventId = event.getId();
      _eventName = event.getName();
      _eventSource = event.getSource();
      _eventSourceName = event.getSourceName();
      _eventContext = event.getContext();
      _eventSeverity = event.getSeverity();
      _eventTime = event.getTime();
      _eventAckStatus = event.getAckStatus();
      _eventAckTime = event.getAckTime();
      _eventAckUser = event.getAckUser();
      _eventDeleted = event.getDeletionStatus();
      _eventDeleteUser = event.getDeletionUser();
   }
   
   /**
    * Creates a new Event object with a given name.
    * @param eventName the name of the Event.
    */
   public Event(String eventName) {
      _eventName = eventName;

   }

   /**
    * The DFM server that this Event lives on.
    * 
    * @return the DFM server that this Event lives on.
    */
   public ZephyrServer getParentServer() {
      return _dfm != null ? _dfm : _parentDFM;
   }

   /**
    * Sets the parent server that this Event lives on.
    * 
    * @param dfmServer
    *           the DFM server that this Event lives on.
    */
   public static void setParentServer(DFM dfmServer) {
      _parentDFM = dfmServer;
   }

   /**
    * Sets the identifier of the Event.
    * 
    * @param eventId
    *           the id of the Event.
    */
   public void setId(String eventId) {
      _eventId = eventId;
   }


   public String getId() {
      return _eventId;
   }

   
   /**
    * Sets the name of the Event.
    * 
    * @param eventName
    *           name of the Event.
    */
   public void setName(String eventName) {
      _eventName = eventName;
   }

   /**
    * Returns the name of the event.
    * 
    * @return the name of the event.
    */
   public String getName() {
      return _eventName;
   }
   
   /**
    * Sets the source identifier of the Event.
    * 
    * @param source
    *           the source identifier of the Event.
    */
   public void setSource(String source) {
      _eventSource = source;
   }
   
   /**
    * Returns the source identifier of the event.
    * 
    * @return the source identifier of the event.
    */
   public String getSource() {
      return _eventSource;
   }
   
   /**
    * Sets the name of the Event source.
    * 
    * @param name
    *           the name of the Event source.
    */
   public void setSourceName(String name) {
      _eventSourceName = name;
   }
   
   /**
    * Returns the name of the event source.
    * 
    * @return the name of the event source.
    */
   public String getSourceName() {
      return _eventSourceName;
   }
   
   //get set context, severity, time
   public void setContext(String context){
      _eventContext = context;
   }
   
   public String getContext(){
      return _eventContext;
   }
   
   public void setSeverity(String severity){
      _eventSeverity = severity;
   }
   
   public String getSeverity(){
      return _eventSeverity;
   }
   
   public int getSeverityLabel(){
      
      // Stays 0 when the severity matches none of the seven names, so callers see 0 for
      // unrecognised values.
      int severityLabel = 0;
      
	   // Severity must be non-null here, since equalsIgnoreCase is called on it directly.
	   String severity = getSeverity();
	   // Matching ignores case, so "Critical" and "CRITICAL" both give 2; labels run from 1 for
	   // emergency to 7 for normal.
	   if(severity.equalsIgnoreCase(EVENT_SEVERITY_EMERGENCY)){
	      severityLabel = EVENT_SEVERITY_EMERGENCY_LABEL;
	   }
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_CRITICAL)){
	      severityLabel = EVENT_SEVERITY_CRITICAL_LABEL;
	   }
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_ERROR)){
	      severityLabel = EVENT_SEVERITY_ERROR_LABEL;
	   }	   
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_WARNING)){
	      severityLabel = EVENT_SEVERITY_WARNING_LABEL;
	   }	   
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_UNKNOWN)){
	      severityLabel = EVENT_SEVERITY_UNKNOWN_LABEL;
	   }	   
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_INFORMATION)){
	      severityLabel = EVENT_SEVERITY_INFORMATION_LABEL;
	   }	   
	   else if(severity.equalsIgnoreCase(EVENT_SEVERITY_NORMAL)){
	      severityLabel = EVENT_SEVERITY_NORMAL_LABEL;
	   }
      return severityLabel;
   }
   
   public void setTime(String time){
      _eventTime = time;
   }
   
   public String getTime(){
      return _eventTime;
   }
   
   //get, set event acknowledge status and time
   public void setAckStatus(boolean ackStatus)
   {
      _eventAckStatus = ackStatus;
   }
   
   public boolean getAckStatus()
   {
      return _eventAckStatus;
   }
   
   public void setAckUser(String user)
   {
      _eventAckUser = user;
   }
   
   public String getAckUser()
   {
      return _eventAckUser;
   }
   
   public void setAckTime(String time)
   {
      _eventAckTime = time;
   }
   
   public String getAckTime()
   {
      return _eventAckTime;
   }
   
   
   //get, set event deletion status and user name
   public void setDeletionStatus(boolean deletionStatus)
   {
      _eventDeleted = deletionStatus;
   }
   
   public boolean getDeletionStatus()
   {
      return _eventDeleted;
   }
   
   public String getDeletionUser()
   {
      return _eventDeleteUser;
   }
   
   public void setDeletionUser(String user)
   {
      _eventDeleteUser = user;
   }
   
   
   /**
    * Returns all the events from dfm based on contexts, severity, source, history, time.
    * 
    * @return a Vector of all the Events on the DFM server.
    * @throws NaException 
    */
   
   public static Vector getEvents(DFM dfm, String context, String sourceId, boolean history, Vector eventSeverities, String startTime, String endTime, String alarmState) throws NaException {

      SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.events.Event.getEvents()");     
       
      IterativeApi api = new IterativeApi("event-list");
      NaElement input = api.getInput();
      
      // A null sourceId leaves the source filter out, so events from all sources are listed.
      if(sourceId != null){
		   input.childAddString("event-source-id",sourceId);
      }
		
		NaElement elemFilter = new NaElement("event-type-filter-list");		
		// The context filter is always added, even when context is null.
		elemFilter.childAddString("event-filter",context);		
		input.childAdd(elemFilter);
		
		//is-deleted field gives all events who have not been deleted
		//is-history gives history of that event.
	   if(history){
	      input.childAddString("is-history", "true");
	   }
	   else{
	      input.childAddString("is-deleted", "false");
	   }
	   	   
	   if(alarmState!=null){
	      alarmState = alarmState.trim();
	      // Only the trimmed, exact lowercase values "acknowledged" and "notacknowledged" add a
	      // filter; any other value adds none.
	      if(alarmState.equals("acknowledged")){
	         input.childAddString("is-acknowledged", "true");
	      }
	      else if(alarmState.equals("notacknowledged")){
	         input.childAddString("is-acknowledged", "false");
	      }
	   }
	   
	   // A null or empty vector sends no severity filter; each element is turned into a string
	   // with toString and trimmed.
	   if(eventSeverities != null && eventSeverities.size() > 0){
	      NaElement severityElem = new NaElement("event-severities");
	   
	      for(int i=0;i<eventSeverities.size();i++){
	         String nextSeverity = eventSeverities.elementAt(i).toString().trim();	
	      
	         severityElem.childAddString("event-severities-name",nextSeverity);	      
	      }	   
	      input.childAdd(severityElem);
	   }
	   
	   // Only startTime is checked, so endTime must also be set and numeric whenever startTime is;
	   // otherwise Long.parseLong throws.
	   if(startTime != null){
	      NaElement timeRange = new NaElement("time-range");
	        
	      long startLong = Long.parseLong(startTime);//number of milli seconds since January 1, 1970	      	      
	      long endLong = Long.parseLong(endTime);	      	      
	      // Integer division drops the milliseconds, for example 1700000000999 becomes 1700000000.
	      startLong = startLong/1000;//convert milliseconds to seconds
	      endLong = endLong/1000;
	      	      
	      startTime = String.valueOf(startLong);
	      endTime = String.valueOf(endLong);
	      	     
	      timeRange.childAddString("start-time",startTime);
	      timeRange.childAddString("end-time",endTime);	   	      
	      input.childAdd(timeRange);
	   }
	   
	   api.setMaximum(MAX_EVENTS);
	   
	   NaElement output = api.getResult(dfm);
	   
	   Vector eventsVector = new Vector();

	   // A null result gives an empty vector rather than an error.
	   if (output == null) {
         return eventsVector;
      }
	   
	   
	   // A failed call is logged and rethrown with the server's reason.
	   if(!output.resultsStatus())
      {  
         SumoLog.logDebug("Event list Error " + output.resultsReason());
		   throw new NaException(output.resultsReason());	            
      }	   
		
     Iterator eventList = output.childGet("events").childrenGet().iterator();
     NaElement eventInfo;
      while(eventList.hasNext()) {         
         eventInfo = (NaElement) eventList.next();
         
         Event event = new Event(eventInfo);
         // Each event keeps the dfm it was retrieved from.
         event._dfm = dfm;
         setParentServer(dfm);
         eventsVector.addElement(event);
      
      }
     return eventsVector;
   }
   
   
   //fill in the event object
   private void createEvent(NaElement output){
      
      String name = output.childGetString("event-name");
      String id = output.childGetString("event-id");
      String severity = output.childGetString("event-severity");
      String sourceId = output.childGetString("event-source-id");
      String sourceName = output.childGetString("event-source-name");
      String time = output.childGetString("event-time");
      String context = output.childGetString("event-context");
     
   	   
      setName(name);
      setId(id);
      setSeverity(severity);
   	   setSource(sourceId);
   	   setSourceName(sourceName);
   	   setTime(time);
   	   setContext(context);
   	   
   	   String isDeleted = output.childGetString("is-deleted");
   	   // Only the text "true", in any case, counts as deleted; null or any other text gives false.
   	   Boolean check = new Boolean(isDeleted);
   	   if(check){
   	      // The deleting user is read only for deleted events; otherwise the stored deletion user
   	      // is left unchanged.
   	      String deleteUser = output.childGetString("event-deleted-user");
   	      setDeletionStatus(true);
   	      setDeletionUser(deleteUser);
   	   }
   	   else
   	   {
   	      setDeletionStatus(false);
   	   }
   	   // This value must be present, since it is trimmed without a null check; "0" means not
   	   // acknowledged.
   	   String acknowledged = output.childGetString("event-acknowleged");
   	   
   	   if(!acknowledged.trim().equals("0")){
   	      // The acknowledgement time is read from the same "event-acknowleged" element checked
   	      // above.
   	      String ackTime = output.childGetString("event-acknowleged");
   	      String ackUser = output.childGetString("event-acknowledged-user");
   	      // A non-"0" value that is blank after trimming still counts as not acknowledged.
   	      if(!ackTime.trim().equals("")){
   	         setAckStatus(true);
   	         setAckUser(ackUser);
   	         setAckTime(ackTime);
      	   	   
   	      }
   	      else{
   	         setAckStatus(false);
   	      }
      }
      else{
   	   setAckStatus(false);
   	}
      
   }

   /**
    * Returns the event condition and event description.
    * 
    * @return the details for the event object.
    */
   public HashMap getDetails(String eventID) throws NaException 
   {
      HashMap map = new HashMap();
      
      // Uses this event's parent server.
      DFM dfm = (DFM) getParentServer();
      
      NaElement input = new NaElement("event-details");
      input.childAddString("event-id",eventID);
      
      NaElement result = dfm.getResult(input);
      
      // A failed call is logged and rethrown with the server's reason.
      if(!result.resultsStatus())
      {  
         SumoLog.logDebug("Event Get Details Error " + result.resultsReason());
		   throw new NaException(result.resultsReason());
      }
      
      // path: event-detail / event-detail-info / attributes / event-attribute
      
      NaElement details = result.childGet("event-detail");
      
      // Each level is read without a null check, so the reply must hold the full
      // event-detail/event-detail-info/attributes/event-attribute path.
      NaElement detailInfo = details.childGet("event-detail-info");
      NaElement attributes = detailInfo.childGet("attributes");
      NaElement eventAttr = attributes.childGet("event-attribute");
           
      
      String condition = eventAttr.childGetString("eventCondition" );
     
      String description = eventAttr.childGetString("eventDescription" );
      
      map.put("eventCondition",condition);
      map.put("eventDescription",description);
      
      return map;
   }   
   
   /**
    * Delete the current event.
    * 
    * @throws NaException if any error occurs
    */
   public void delete() throws NaException {
     
	  SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.events.Event.delete()");

     DFM dfm = (DFM) getParentServer();
     
     NaElement input = new NaElement("event-delete");
     input.childAddString("event-id", getId());
    
     // A NullPointerException raised inside this block, for example from a null result, is caught
     // and the method returns normally.
     try
     {
   	   NaElement result = dfm.getResult(input);

          if (!result.resultsStatus()) {
   	      SumoLog.logDebug("Event Delete Error "	+ result.resultsReason());
             throw new NaException(result.resultsReason());
          }
     }
     catch(NullPointerException npe)
     {
     }    

     SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.events.Event.delete() completed");
   }
   
   /**
    * Acknowledge the current event.
    * 
    * @throws NaException if any error occurs
    */
   public void acknowledge() throws NaException {     
	  
	  SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.events.Event.acknowledge()");
	  
     DFM dfm = (DFM) getParentServer();
     
     NaElement input = new NaElement("event-acknowledge");
     input.childAddString("event-id", getId());
    
     NaElement result = dfm.getResult(input);

     // A null result is not treated as an error; only a result that reports failure throws.
     if (result != null && !result.resultsStatus())
     {
	      SumoLog.logDebug("Event acknowledge error " + result.resultsReason());
		   throw new NaException(result.resultsReason());
	  }
     
     SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.events.Event.acknowledge() completed");

	  // Re-reads the event with history included, replacing this object's fields with the server's
	  // current values.
	  refresh(true);
   }
   
   
   /**
    * Refresh the properties for the event.
    *
    * @throws NaException if any error occurs
    */
   public void refresh() throws NaException
   {
      IterativeApi api = new IterativeApi("event-list");
      
      // Filters by this event's id; only the first returned record is used.
      api.getInput().childAddString("event-id", getId());
      
      DFM dfm = (DFM) getParentServer();
      
      NaElement output = api.getResult(dfm);
      
      Vector eventsVector = new Vector();
     
     // The reply must contain an "events" element, since it is read without a null check.
     Iterator eventList = output.childGet("events").childrenGet().iterator();
     NaElement eventInfo;
      // No matching record throws, so a missing event is reported instead of leaving stale fields.
      if(eventList.hasNext()) {         
         eventInfo = (NaElement) eventList.next();         
         createEvent(eventInfo);
      }
      else
         throw new NaException("Unable to retrieve event information");
   }

   /**
    * Refresh the properties for the event, including history.
    *
    * @throws NaException if any error occurs
    */
   public void refresh(boolean alarm) throws NaException
   {
      IterativeApi api = new IterativeApi("event-list");
      
      api.getInput().childAddString("event-id", getId());
      // Adds is-history to the same query as refresh() while keeping the first-record and
      // not-found behaviour.
      api.getInput().childAddString("is-history", "true");

      DFM dfm = (DFM) getParentServer();
      
      NaElement output = api.getResult(dfm);
      
      Vector eventsVector = new Vector();
     
     Iterator eventList = output.childGet("events").childrenGet().iterator();
     NaElement eventInfo;
      if(eventList.hasNext()) {         
         eventInfo = (NaElement) eventList.next();
         
         createEvent(eventInfo);
      }
      else
         throw new NaException("Unable to retrieve event information");
   }
   
   

/**
    * @return the string representation of the event.
    */
   public String toString() {
      // May return null when no name has been set.
      return getName();
   }

   /**
    * Compares two Event objects by their names.
    * 
    * @param thisObject -
    *           first Event to compare.
    * @param thatObject -
    *           second Event to compare.
    * @return value less than zero, zero, or greater than zero, depending on
    *         whether the name of the first Event is less than, equal to, or
    *         greater than the name of the second Event.
    */
   public int compareName(Event thisObject, Event thatObject) {
      // Names are compared ignoring case first; both names must be non-null.
      int diff = thisObject.getName().compareToIgnoreCase(thatObject.getName());

      // When the names differ only in case, a case-sensitive comparison breaks the tie, so "abc"
      // and "ABC" are not equal.
      if (diff != 0)
         return diff;
      else
         return thisObject.getName().compareTo(thatObject.getName());
   }

   /**
    * Compares two Event objects.
    * 
    * @param o1 -
    *           first Event to compare.
    * @param o2 -
    *           second Event to compare.
    * @return the result from compareName.
    */
   public int compare(Object o1, Object o2) {
      // Both arguments must be Events, or the cast throws ClassCastException.
      Event thisObject = (Event) o1;
      Event thatObject = (Event) o2;

      return compareName(thisObject, thatObject);
   }
}
