package netapp.sumo.toolkit.gui.action;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.node.ActionNode;

/** ActionModel stores a set of Actions by key and updates them
  * from ActionNode objects.
  */
public class ActionModel
{
  /** Utility method to get the an action model for the specified GUI component. */
  public static ActionModel getActionModel(Component comp) {
    // Searches the component's ancestors for the nearest ActionModelProvider; returns null when
    // there is none.
    ActionModelProvider p = (ActionModelProvider)SwingUtilities.getAncestorOfClass(ActionModelProvider.class, comp);
    if(p != null)
      return p.getActionModel();
    else
      // If none are found, return a null object.
      return null;
  }
  public static void updateActions(Component comp) {
    // Does nothing when no ancestor implements ActionModelUpdater.
    ActionModelUpdater u = (ActionModelUpdater)SwingUtilities.getAncestorOfClass(ActionModelUpdater.class, comp);
    if(u != null)
      u.updateActions();
  }

  /**
   * Maps ids to actions; setting an id again replaces the earlier action.
   */
  private HashMap _actionMap = new HashMap();
//METHODS************************************************************************************************

  /** Sets the specified Action by id. */
  public void setAction(Object key, Action action) {
    _actionMap.put(key, action);
  }

  /** Adds the action specified by actionNode to the action model.
    * using the id as the key. If the specified node has an id of null,
    * the id will not be added to the model. */
  public void setAction(ActionNode actionNode) {
    // A node with a null id is skipped but its children are still registered, recursively through
    // the whole tree.
    if(actionNode.getId() != null)
      _actionMap.put(actionNode.getId(), actionNode);
    for(Enumeration enumX = actionNode.children(); enumX.hasMoreElements(); ) {
      ActionNode child = (ActionNode)enumX.nextElement();
      setAction(child);
    }
  }
  /** Adds the actions in the list to this action model using the action id as the
    * lookup key. If the any of the actions in the specified list has an id of null,
    * the id will not be added to this model. */
  public void setActions(List actionNodes) {
    for(Iterator iter = actionNodes.iterator(); iter.hasNext(); ) {
      ActionNode actionNode = (ActionNode)iter.next();
      setAction(actionNode);
    }
  }
  /** Returns the action that was stored in previously via setAction(). */
  public Action getAction(Object key) {
    return (Action)_actionMap.get(key);
  }
  /** Updates the specified actions in the ActionModel by copying all non-null values in the
    * specified actionNodes. */
  public void updateActions(List actionNodes) {
    // Keyed by node id, so at most one node per id is applied.
    HashMap dynamicActions = new HashMap();

    // Remove redundant actions
    for(Iterator iter = actionNodes.iterator(); iter.hasNext(); ) {
      ActionNode node = (ActionNode)iter.next();
      Object id = node.getId();
      ActionNode existing = (ActionNode)dynamicActions.get(id);
      if(existing != null) {
        // A disabled newcomer never replaces the stored node. Example: enabled A then disabled A
        // keeps the enabled one, and disabled then disabled keeps the first.
        if(existing.isEnabled() && !node.isEnabled() || !existing.isEnabled() && !node.isEnabled()) {
          // If the new node is disabled, keep the one already in the HashMap
          // to reduce the number of actions to process.
          continue;
        } else if(existing.isEnabled() && node.isEnabled()) {
          // If both are enabled, that is an error.
          throw new IllegalArgumentException("Two ActionNode bjects with the same ActionId are enabled at the same time. " +
                                             "ActionId = "+id);
        }
      }
      // Reached for a new id, or when an enabled node replaces a disabled one; two enabled nodes
      // with the same id throw instead.
      dynamicActions.put(id, node);
    }

    // Update the action model for each remaining dynamic action.
    for(Iterator iter = dynamicActions.values().iterator(); iter.hasNext(); ) {
      ActionNode node = (ActionNode)iter.next();
      // Iteration order follows the HashMap, not the input list.
      updateAction(node);
    }
  }
  /** Updates the specified action in the ActionModel by copying all non-null values in the
    * specified actionNode. */
  public void updateAction(ActionNode actionNode) {
    Action action = getAction(actionNode.getId());
    // Ids that are not in the model are ignored silently.
    if(action == null)
      return;
    updateActionValues(action, actionNode);
  }

  private void updateActionValues(Action action, ActionNode actionNode) {
    int newMnemonic = actionNode.getMnemonic();
    // Zero or a negative mnemonic means leave the existing one unchanged.
    if(newMnemonic > 0) {
      int oldMnemonic = 0;
      Integer oldMnemonicInt = (Integer)action.getValue(Action.MNEMONIC_KEY);
      if(oldMnemonicInt != null)
        oldMnemonic = oldMnemonicInt.intValue();
      if(oldMnemonic != newMnemonic)
        action.putValue(Action.MNEMONIC_KEY, new Integer(newMnemonic));
    }

    String newName = actionNode.getName();
    if(newName != null) {
      String oldName = (String)action.getValue(Action.NAME);
      if(!newName.equals(oldName))
        action.putValue(Action.NAME, newName);
    }

    ImageIcon newIcon  = actionNode.getSmallIcon();
    if(newIcon != null) {
      ImageIcon oldIcon = (ImageIcon)action.getValue(Action.SMALL_ICON);
      // Icons are compared by identity, so an equal but separate icon is still written.
      if(newIcon != oldIcon)
        action.putValue(Action.SMALL_ICON, newIcon);
    }

    KeyStroke newStroke = actionNode.getAcceleratorKeystroke();
    if(newStroke != null) {
      KeyStroke oldStroke = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
      if(!newStroke.equals(oldStroke))
        action.putValue(Action.ACCELERATOR_KEY, newStroke);
    }

    if(action.isEnabled() != actionNode.isEnabled()) {
      action.setEnabled(actionNode.isEnabled());
    }

    // Only ActionNode targets get their listeners replaced; the target then delegates to the new
    // node alone.
    if(action instanceof ActionNode) {
      ActionNode target = (ActionNode)action;
      // Clearing first keeps listeners from piling up across repeated updates.
      target.clearActionListeners();
      target.addActionListener(actionNode);

      // Copy the selected state directly onto the button held by the target node.
      if(target.getComponent() instanceof AbstractButton) {
        AbstractButton b = (AbstractButton)target.getComponent();
        b.setSelected(actionNode.isSelected());
      }
    }
  }

  /** The task actions (registered ActionNodes) that a viewer lists before a report's own tasks. */
  private List _defaultTaskActions = new ArrayList();

  public void setDefaultTaskActions(List actionNodes) {
    _defaultTaskActions = actionNodes;
  }

  public List getDefaultTaskActions() {
    return _defaultTaskActions;
  }
}
