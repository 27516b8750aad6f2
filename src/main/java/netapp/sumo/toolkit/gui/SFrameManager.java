/*
 * Process-wide registry of open SFrames and ApplicationClosingListeners, reached through
 * getInstance. Frames add themselves on first show and remove themselves on close. closeGroup and
 * closeAll decide, asking yes or no when more than one window is affected, whether to close a
 * group, a single frame, or the whole application through SumoApp. The add and remove methods are
 * synchronized on the instance; the readers and getInstance are not.
 */
package netapp.sumo.toolkit.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.ApplicationClosingListener;

public class SFrameManager
{
   //---------------------------------------------------------------------------
   // Member Variables

   private List  _currentApplicationClosingListeners =  new ArrayList();
   private List _openFrames = new ArrayList();

   /**
    * The title is read once, at class initialisation, so SumoApp must already have a current
    * application when this class is first used.
    */
   private static final String WARNING_TITLE = SumoApp.getCurrentApp().getProductName();
   private static final String WARNING_MSG = "Currently there are other windows open";

   //---------------------------------------------------------------------------
   // Singleton Variable
   
   private static SFrameManager _sFrameManager;

   //---------------------------------------------------------------------------
   //---------------------------------------------------------------------------   
   // Member Functions

   // Function: addApplicationClosingListener
   //--------------------------------------------------------------------------
   public synchronized void addApplicationClosingListener(ApplicationClosingListener listener)
   {
      // List.add appends even when the listener is already present. The remove below drops only
      // the first occurrence.
      _currentApplicationClosingListeners.add(listener);
   }
	
	
   // Function: removeApplicationClosingListener
	//--------------------------------------------------------------------------
   public synchronized void removeApplicationClosingListener(ApplicationClosingListener listener)
   {
      _currentApplicationClosingListeners.remove(listener);
   }
 
   
   // Function: addFrame
   //--------------------------------------------------------------------------
   public synchronized void addFrame(SFrame frame)
   {
      _openFrames.add(frame);
   }           
   
   
   // Function: removeFrame
	//--------------------------------------------------------------------------
   public synchronized void removeFrame(SFrame frame)
   {
      _openFrames.remove(frame);
   }
   
   
   // Function: getOpenFrameCount
   //--------------------------------------------------------------------------
   public int getOpenFrameCount()
   {
   	return _openFrames.size();
   }   
   
   
   // Function: getOpenFrames
   //--------------------------------------------------------------------------
   public List getOpenFrames()
   {
      // This returns the live list, not a copy, so callers see later additions and removals.
      return _openFrames;
   }
   
   
   // Function: isFramePresent
   //--------------------------------------------------------------------------
   public boolean isFramePresent(SFrame frame)
   {
      return _openFrames.contains(frame);
   }
   
   
   // Function: getFrame
   //--------------------------------------------------------------------------
   public SFrame getFrame(String title)
   {
      SFrame frame;
      int nbrOpenFrames = getOpenFrameCount();
      
      for (int i = 0; i < nbrOpenFrames; i++) 
      {
         // Frames are checked in the order they were added, and the first title containing the
         // text wins. For example, "Editor" matches "Log Editor".
         frame = (SFrame) getOpenFrames().get(i);
         
         String st =  frame.getTitle();
         
         if (st.indexOf(title) != -1)
            return frame;
      }
      
      return null;
   }   
   
   
   // Function: getActiveListeners
   //--------------------------------------------------------------------------
 	public int getActiveListeners()
 	{
 		return _currentApplicationClosingListeners.size();
 	}

 	
   // Function: getInstance
   //--------------------------------------------------------------------------
 	public static SFrameManager getInstance()
 	{
 	   // The instance is created lazily on first request and reused afterwards.
 	   if (_sFrameManager == null)
 	   {
 		   _sFrameManager = new SFrameManager();
 	   }

 	   return _sFrameManager;
 	}
 	
 	
   // Function: clone
   //--------------------------------------------------------------------------
   public Object clone() throws CloneNotSupportedException 
   { 
      // Refusing to clone keeps the instance the only one.
      throw new CloneNotSupportedException(); 
   }        
   
   
   // Function: closeAll
   //--------------------------------------------------------------------------
 	public void closeAll(SFrame frame)
 	{
 	   int nbrActiveListeners = getActiveListeners();
 		
 	   // With one listener or none, the app exits without asking.
 	   if (nbrActiveListeners > 1)
 		{
 			String msg = "Close all " + SumoApp.getCurrentApp().getProductName() +
            " windows and exit?";

         int ret = JOptionPane.showConfirmDialog(frame, msg, WARNING_TITLE, 
               JOptionPane.YES_NO_OPTION);

 			if (ret != JOptionPane.YES_OPTION)
 			{
 				return;
 			}
 			
 			// closing a listener removes it from the live list, so walk a copy
 			List listeners = new ArrayList(_currentApplicationClosingListeners);

 			for (int i = 0; i < listeners.size(); i++)
 			{
 			   ApplicationClosingListener applicationClosingListener;
 			   
 			   applicationClosingListener = 
            (ApplicationClosingListener)listeners.get(i);
 			   
 			   // The frame that asked is skipped. It goes away when the application exits.
 			   if (frame != applicationClosingListener)
 			   {
 			      applicationClosingListener.close();
 			   }
 			}
 		}
 		
 		// This is reached after a Yes, or directly when no confirmation was needed.
 		exitApp();
 	}
 	
 	
   // Function: closeGroup
   //--------------------------------------------------------------------------   
   public void closeGroup(SFrame frame)
   {	  
      List groupedListeners = new ArrayList();
   	ApplicationClosingListener applicationClosingListener;
   		
      Iterator listenerIterator = _currentApplicationClosingListeners.iterator();
      
      while (listenerIterator.hasNext()) 
      {
         applicationClosingListener = (ApplicationClosingListener)listenerIterator.next();
   			
         // Objects.equals treats two null group names as equal, so untitled frames group together.
         if (Objects.equals(frame.getApplicationGroupName(), applicationClosingListener.getApplicationGroupName()))
         {
            groupedListeners.add(applicationClosingListener);
         }
      }

      if (groupedListeners.size() > 1)
      {
         String message = "This will close all " +
            frame.getApplicationGroupName() + " windows. Do you want to continue?";

         int ret = JOptionPane.showConfirmDialog(null, message, WARNING_TITLE, 
                                             JOptionPane.YES_NO_OPTION);

         // On No, nothing closes and the app keeps running.
         if (ret == JOptionPane.YES_OPTION)
         {
            Iterator groupIterator = groupedListeners.iterator();
            
            while (groupIterator.hasNext()) 
            {
               applicationClosingListener = (ApplicationClosingListener)groupIterator.next();
               
               // Each close can call removeApplicationClosingListener on the live list. Iterating
               // the separate groupedListeners list keeps that safe.
               applicationClosingListener.close();
            }
         }
      }

      else
      {
         // For a group of one, the app exits if this is the last frame, and otherwise only this
         // frame closes.
         if (getOpenFrameCount() < 2)
         {
        	   exitApp();
         }

         else
         {
        	   // At least two frames are open here, so close takes its dispose branch rather than
        	   // calling exit again.
        	   frame.close();
         }
      }
   }

	// Function: exitApp
	// ----------------------------------------------------------------------
   private void exitApp()
   {
        // Shutdown is left to the current SumoApp.
        SumoApp.getCurrentApp().gracefullyExit();
   }
   
   // Function: SFrameManager
	//--------------------------------------------------------------------------
   private SFrameManager() 
   { 
   }
}
