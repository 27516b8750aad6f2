/*
 * Abstract frame that holds one central component, with an optional tool bar at the top and a
 * status bar at the bottom, and keeps an ActionModel in step with that component. updateActions
 * collects dynamic actions from the component when it is an ActionProvider and hands them to the
 * model. It runs when the component is replaced and whenever keyboard focus lands on something
 * inside this frame. The static setStatusBarText lets any nested component reach the enclosing
 * browser's status bar without holding a reference to it.
 */
package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.action.ActionModelProvider;
import netapp.sumo.toolkit.gui.action.ActionModelUpdater;
import netapp.sumo.toolkit.gui.action.ActionProvider;

public abstract class SBrowser extends SFrame 
                               implements ActionModelProvider,
                                          ActionModelUpdater
{
   //---------------------------------------------------------------------------
   // Member Variables

   private ActionModel _actionModel;
   private Component _component;
   private SStatusBar _statusBar;

   //---------------------------------------------------------------------------
   // Utility Functions
   
   // Function: setStatusBarText
   //--------------------------------------------------------------------------
   public static void setStatusBarText(Component comp, String text)
   {
      // This walks up the parent chain. The result is null when comp does not sit inside any
      // SBrowser, and the method then returns quietly.
      SBrowser browser = (SBrowser)SwingUtilities.getAncestorOfClass(SBrowser.class, comp);

      if (browser == null)
         return;

      SStatusBar statusBar = browser.getStatusBar();

      if (statusBar == null)
         return;

      statusBar.setStatusText(text);
   }
   
	// Function: SBrowser
	//--------------------------------------------------------------------------
   public SBrowser()
   {
      // The current keyboard focus manager is shared by every window, so this listener hears focus
      // changes from all frames. The ancestor check below filters them down to this frame.
      KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

      focusManager.addPropertyChangeListener("permanentFocusOwner", 
                                             new PropertyChangeListener()
                                             {
                                                 public void propertyChange(PropertyChangeEvent e)
                                                 {
                                                    Component newComp = (Component) e.getNewValue();
                                                    // The new value is null when focus leaves all
                                                    // windows. isAncestorOf is true only for components
                                                    // nested inside this frame.
                                                    if (newComp != null && SBrowser.this.isAncestorOf( newComp)) {
                                                       updateActions();
                                                    }
                                                 }
                                             }
                                           );
      // always include a status bar
      setStatusBar(new SStatusBar());
}
   
   
	// Function: getActionModel
	//--------------------------------------------------------------------------
   public ActionModel getActionModel()
   {
      return _actionModel;
   }


	// Function: setActionModel
	//--------------------------------------------------------------------------
   public void setActionModel(ActionModel actionModel)
   {
      _actionModel = actionModel;
   }


	// Function: setMenuBar
	//--------------------------------------------------------------------------
   public void setMenuBar(JMenuBar menuBar)
   {
      setJMenuBar(menuBar);
   }


   // Function: setToolBar
	//--------------------------------------------------------------------------
   public void setToolBar(JToolBar toolBar)
   {
      // The tool bar goes into the NORTH region of the content pane's BorderLayout.
      getContentPane().add(toolBar, BorderLayout.NORTH);
   }


   // Function: setStatusBar
	//--------------------------------------------------------------------------
   public void setStatusBar(SStatusBar statusBar)
   {
      // The old status bar is removed before the new one is added so only one occupies SOUTH.
      // Passing null simply removes the current one.
      if (_statusBar != null)
         getContentPane().remove(_statusBar);

      _statusBar = statusBar;

      if (_statusBar != null)
         getContentPane().add(_statusBar, BorderLayout.SOUTH);
   }


   // Function: getStatusBar
	//--------------------------------------------------------------------------
   public SStatusBar getStatusBar()
   {
      return _statusBar;
   }


	// Function: setComponent
	//--------------------------------------------------------------------------
   public void setComponent(Component comp)
   {
      // Same replace pattern as the status bar. The new component is added with no constraint,
      // which BorderLayout treats as CENTER.
      if (_component != null)
         getContentPane().remove(_component);

      _component = comp;

      getContentPane().add(_component);

      // The action provider may have changed, so the model is refreshed right away instead of
      // waiting for the next focus change.
      updateActions();
   }


   // Function: updateActions
	//--------------------------------------------------------------------------
   public void updateActions()
   {
      // if we have an action model and an action provider, then get the provider
      // to return a set of dynamic actions and add them to the model.

      if (_actionModel != null && _component instanceof ActionProvider) {
         // A fresh list on each call, filled by the provider, so actions from an earlier call
         // never carry over.
         List actions = new ArrayList();

         //---------------------------------------------------------------------
         // contribute actions from main panel...
         ((ActionProvider)_component).getDynamicActions(actions);

         // The model decides from this list which actions to enable or disable.
         _actionModel.updateActions(actions);

         // the above sequence will enable/disable actions - cause active elements
         // to be repainted.
         repaint();
      }
   }
}
