/*
 * Abstract JFrame base that joins the shared SFrameManager, cascades each new frame on screen, and
 * routes window closing through the manager's group logic. A frame built with the manager gets a
 * GlassPane, ignores the default close action and listens to its own window events. On its first
 * show it is positioned and added to the manager's open-frame list. close disposes and unregisters
 * the frame unless it is the last open frame, in which case exit hands off to closeGroup.
 * Subclasses supply the title that serves as the application group name.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.event.ApplicationClosingListener;
import netapp.sumo.toolkit.gui.util.GlassPane;

//---------------------------------------------------------------------------
public abstract class SFrame extends JFrame implements WindowListener,
      ApplicationClosingListener
{
   //---------------------------------------------------------------------------
   // Member Variables

   private boolean _hasShown;
   private SFrameManager _frameManager;
   
   //---------------------------------------------------------------------------
   // Utility Functions

   // Function: setWaitCursorVisible
   //--------------------------------------------------------------------------
   public static void setWaitCursorVisible(Object source, boolean visible)
   {
      // Every frame in the manager's list was built with the manager, which installs a GlassPane,
      // so the cast holds unless a subclass replaced the glass pane.
      int nbrOpenFrames = SFrameManager.getInstance().getOpenFrameCount();
      
      List openFrames = SFrameManager.getInstance().getOpenFrames();
      
      for (int ii=0; ii<nbrOpenFrames; ii++)
      {
         SFrame frame = (SFrame)openFrames.get(ii);
         
         GlassPane glassPane = (GlassPane)frame.getGlassPane();
         
         glassPane.setWaitCursorVisible(source, visible);
      }
   }
   
   //---------------------------------------------------------------------------   
   //---------------------------------------------------------------------------   
   // Member Functions

	// Function: SFrame
	//--------------------------------------------------------------------------
   public SFrame()
   {
      // By default the frame takes part in frame management.
      this(true);
   }

   
	// Function: SFrame
	//--------------------------------------------------------------------------
   protected SFrame(boolean useFrameManager)
   {
      // Without the manager there is no glass pane or window listener, the default close operation
      // is left as JFrame's, and _frameManager stays null. addFrame, close and exit then never
      // touch the manager.
      if (useFrameManager == true)
      {
         _hasShown = false;
         _frameManager = SFrameManager.getInstance();
         setGlassPane(new GlassPane());
         // The window listener decides whether the frame closes, after asking about its group.
         setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

         // The frame listens to its own events so windowClosing can decide what the close box
         // does.
         addWindowListener(this);
         addAppClosingListener();
      }

      // Branding applies to frames built either way.
      SumoBrand.setupFrame(this);
   }   

   
	// Function: addAppClosingListener
	//--------------------------------------------------------------------------
   public void addAppClosingListener()
   {
      // This is a no-op for frames built without the manager.
      if (_frameManager != null)
         _frameManager.addApplicationClosingListener(this);
   }   

   
	// Function: setVisible
	//--------------------------------------------------------------------------
   public void setVisible(boolean b)
   {
      // Only the first show positions the frame, so later shows keep wherever it was moved.
      if (b == true && _hasShown == false)
      {
         _hasShown = true;

         // The location is computed before addFrame, so this frame is not counted in its own
         // cascade offset.
         Point location = getNextLocation(getPreferredSize());

         setLocation(location);

         if (_frameManager != null)
            _frameManager.addFrame(this);
      }

      // Every call reaches JFrame, including hides and repeated shows.
      super.setVisible(b);
   }
	

	// Function: applicationClosing
	//--------------------------------------------------------------------------
   public void applicationClosing()
   {
   }  

   
	// Function: close
	//--------------------------------------------------------------------------
   public void close()
   {
      int nbrOpenFrames = SFrameManager.getInstance().getOpenFrameCount();  
   	
   	// With fewer than two open frames this is the last window, so the whole group closes, which
   	// may exit the app.
   	if (nbrOpenFrames < 2)
   	{  
         exit();
   	}  
   	
   	else
   	{
         // The subclass hook runs before the frame leaves the manager's lists.
         applicationClosing();
   		
         if (_frameManager != null)
         {
            _frameManager.removeApplicationClosingListener(this);
            _frameManager.removeFrame(this);
         }

         // dispose releases the window's native resources after it is unregistered.
         dispose();
   	}  	
   }   
   

	// Function: exit
	//--------------------------------------------------------------------------
   public void exit()
   {
      // Frames without the manager do nothing here.
      if (_frameManager != null)
         _frameManager.closeGroup(this);
   }      
   

	// Function: getApplicationGroupName
	//--------------------------------------------------------------------------
   public String getApplicationGroupName()
   {
      // Frames with equal titles form one group that closeGroup closes together.
      return getFrameTitle();
   }

   
   // Function: getFrameManager
	//--------------------------------------------------------------------------
   public SFrameManager getFrameManager()
   {
      return _frameManager;
   }

   
	// Function: getNextLocation
	//--------------------------------------------------------------------------
   protected Point getNextLocation(Dimension frameSize)
   {
      // Each open frame shifts the next one 30 pixels right and down.
      int i = 30;
      Dimension screenSize = getToolkit().getScreenSize();
      int xLoc = (screenSize.width - frameSize.width) / 4;
      int yLoc = (screenSize.height - frameSize.height) / 4; 
      
      // Plus some for each open frame
      int openFrames = SFrameManager.getInstance().getOpenFrameCount();  
            
      // reset xy cascade after 10 frames
      xLoc += (i * (openFrames % 10));
      // Example on a 1280x1024 screen with an 800x600 frame and 2 open frames: x = 480/4 + 60 =
      // 180 and y = 424/4 + 60 = 166. The 11th frame wraps back to offset 0.
      yLoc += (i * (openFrames % 10));

      return (new Point(xLoc, yLoc));
   }
   
   
	// Function: getFrameTitle
	//--------------------------------------------------------------------------
   protected abstract String getFrameTitle();

   
   // Function: windowActivated
   //-----------------------------------------------------------------------
   public void windowActivated(WindowEvent event)
   {
   }
   
   
   // Function: windowClosed
   //-----------------------------------------------------------------------
   public void windowClosed(WindowEvent event)
   {
   }
   

	// Function: windowClosing
	//--------------------------------------------------------------------------
   public void windowClosing(WindowEvent event)
   {
      SFrameManager frameManager = SFrameManager.getInstance();
      
      // A frame missing from the open list ignores the close box, because the default close
      // operation does nothing.
      if (frameManager.isFramePresent(this))
      {
         int nbrOpenFrames = frameManager.getOpenFrameCount();
         
         // The same threshold as close: the last frame goes through exit and the group logic.
         if (nbrOpenFrames < 2)
         {
            exit();
         }

         else
         {
      	   close();
         }
      }
   }
   

   // Function: windowDeactivated
   //-----------------------------------------------------------------------
   public void windowDeactivated(WindowEvent event)
   {
   }
   
   
   // Function: windowDeiconified
   //-----------------------------------------------------------------------
   public void windowDeiconified(WindowEvent event)
   {
   }
   
   
   // Function: windowIconified
   //-----------------------------------------------------------------------
   public void windowIconified(WindowEvent event)
   {
   }
   
   
   // Function: windowOpened
   //-----------------------------------------------------------------------
   public void windowOpened(WindowEvent event)
   {
   }
}
