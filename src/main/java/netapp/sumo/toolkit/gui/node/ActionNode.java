/*
 * A presentation tree node that is also a Swing Action and an ActionListener. Action properties,
 * enabled state and property listeners live in a private AbstractAction, and this node delegates
 * to it. The node keeps its own id, selected flag, component and ActionListener list.
 * createMenuItem turns a node tree into nested JMenu and JMenuItem objects, preferring any action
 * the ActionModel holds under the node's id. actionPerformed passes events on to the registered
 * ActionListeners.
 */
package netapp.sumo.toolkit.gui.node;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.action.ActionModel;

public class ActionNode extends PresentationNode implements Action, ActionListener
{

    /**
     * Key for looking up a shared action in an ActionModel; when null, the node itself is the
     * action, and a branch menu is forced enabled.
     */
    private Object _id;
    /**
     * Created on the first addActionListener; while null, remove, clear and count treat the list
     * as empty and actionPerformed does nothing.
     */
    private EventListenerList _listeners;
    /**
     * Stores every Action key/value pair and the enabled flag.
     */
    private ActionImpl _actionImpl;
    /**
     * If this is a JMenuItem, createMenuItem reuses it for a leaf node instead of creating a new
     * item.
     */
    private Component _component;
    private boolean _isSelected;

    /**
     * Serves only as a property store; its actionPerformed does nothing, so events go through
     * ActionNode.actionPerformed instead.
     */
    private static class ActionImpl extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {


        }

    }


    /**
     * Bit flags for the int constructor, which tests only DISABLED: flags 0x3 give a disabled
     * node, and 0x4 gives an enabled one.
     */
    public final static int HIDDEN   = 0x00000001;
    public final static int DISABLED = 0x00000002;
    public final static int ACTIVE   = 0x00000004;

    /**
     * Create a menu seperator node.
     */
    public static ActionNode createSeparator()
    {
        return (new ActionNode( ActionId.SEPARATOR ));
    }



        /**
         Create a JMenuItem.  If the JMenuItem has children, then
         a menu is created.  Otherwise, an menuItem is created.

         @param actionNode - The ActionNode to get the menuItem from.
         @param actionModel - The collection of all the Actions.

         @return A menu item.
         */
        public static JMenuItem createMenuItem( ActionNode actionNode, ActionModel actionModel )
        {
            // Using the model's action under this id lets several menu items share one enabled
            // state and one set of properties; otherwise the node acts for itself.
            Action action = actionNode;
            if ( actionModel != null && actionNode.getId() != null )
            {
                Action existingAction = actionModel.getAction( actionNode.getId() );
                if ( existingAction != null )
                {
                    action = existingAction;
                }
            }

            if ( actionNode.isLeaf() )
            {
                //------------------------------
                //  ActionNode has no children.
                //  A MenuItem is created.
                //------------------------------

                JMenuItem menuItem = null;
                // A leaf reuses a JMenuItem stored on the node, so setAction rewires that existing
                // item.
                if ( actionNode.getComponent() instanceof JMenuItem )
                {
                    menuItem = (JMenuItem)actionNode.getComponent();
                }
                else
                {
                    menuItem = new JMenuItem();
                }

                //---
                //  Wire up the action to the menu item.
                //---
                menuItem.setAction( action );

                return (menuItem);
            }
            else
            {
                //------------------------------
                //  ActionNode has children.
                //  A Menu is created.
                //------------------------------

                JMenu menu = new JMenu();

                //---
                //  Wire up the action.
                //---
                menu.setAction( action );
                if ( actionNode.getId() == null )
                {
                    //---
                    //  A menu that does not have an id should be enabled.  Toggle the enabled.  Since
                    //  the action wires will make the menu disabled.
                    //---
                    menu.setEnabled( true );
                }


                // Recurses into each child, so a nested node tree becomes nested menus.
                Enumeration enumX = actionNode.children();
                while ( enumX.hasMoreElements() )
                {
                    ActionNode child = (ActionNode)enumX.nextElement();
                    // Uses an identity comparison, so only the very ActionId.SEPARATOR object
                    // turns a child into a separator.
                    if ( ActionId.SEPARATOR == child.getId() )
                    {
                        //---
                        //  This is a menu seperator node.  Add an actual seperator
                        //  to the menu.
                        //---
                        menu.addSeparator();
                    }
                    else
                    {
                        JMenuItem menuItem = createMenuItem( child, actionModel );
                        if ( menuItem != null )
                        {
                            menu.add( menuItem );
                        }
                    }
                }

                return (menu);
            }
        }


    /**
     * Every constructor starts from here, so a node is disabled unless a flags value without
     * DISABLED, or a later setEnabled call, enables it.
     */
    public ActionNode()
    {
        _actionImpl = new ActionImpl();
        setEnabled( false );
    }



    public ActionNode( int flags )
    {
        this();
        setEnabled( ( flags & DISABLED ) == 0 );
    }



    public ActionNode( String name )
    {
        this();
        setName( name );
    }



    public ActionNode( Object id )
    {
        this();
        setId( id );
    }



    public String getName()
    {
        // Casting means a non-String stored under NAME would throw ClassCastException.
        return ((String)getValue( NAME ));
    }



    public void setName( String name )
    {
        putValue( NAME, name );
    }



    public Object getId()
    {
        return (_id);
    }



    public void setId( Object id )
    {
        _id = id;
    }



    public ImageIcon getSmallIcon()
    {
        return ((ImageIcon)getValue( SMALL_ICON ));
    }



    public void setSmallIcon( ImageIcon icon )
    {
        putValue( SMALL_ICON, icon );
    }



    /**
     * Returns 0 when no mnemonic has been set.
     */
    public int getMnemonic()
    {
        Integer mnemonicInt = (Integer)getValue( MNEMONIC_KEY );
        if ( mnemonicInt != null )
        {
            return (mnemonicInt.intValue());
        }

        return (0);
    }



    public void setMnemonic( char mnemonic )
    {
        // The char is widened to its numeric code.
        putValue( MNEMONIC_KEY, new Integer( (int)mnemonic ) );
    }



    public void setMnemonic( int mnemonic )
    {
        putValue( MNEMONIC_KEY, new Integer( mnemonic ) );
    }



    public KeyStroke getAcceleratorKeystroke()
    {
        return ((KeyStroke)getValue( ACCELERATOR_KEY ));
    }



    public void setAcceleratorKeystroke( KeyStroke keyStroke )
    {
        putValue( ACCELERATOR_KEY, keyStroke );
    }



    public void setAcceleratorKeystroke( int keyCode )
    {
        // Uses no modifier keys.
        setAcceleratorKeystroke( keyCode, 0 );
    }



    public void setAcceleratorKeystroke( int keyCode, int modifiers )
    {
        setAcceleratorKeystroke( KeyStroke.getKeyStroke( keyCode, modifiers ) );
    }



    public boolean isEnabled()
    {
        return (_actionImpl.isEnabled());
    }



    public void setEnabled( boolean b )
    {
        // Creates the store if it is missing, so enabling never fails on a null store.
        if ( _actionImpl == null )
        {
            _actionImpl = new ActionImpl();
        }

        _actionImpl.setEnabled( b );
    }


    /**
     * Kept apart from the Action values, so changing it fires no property change.
     */
    public void setSelected( boolean b )
    {
        _isSelected = b;
    }

    public boolean isSelected()
    {
        return(_isSelected);
    }



    public void setComponent( Component comp )
    {
        _component = comp;
    }



    public Component getComponent()
    {
        return (_component);
    }



    /**
     * Listeners are registered on the inner action, so the events they receive name ActionImpl as
     * their source, not this node.
     */
    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        _actionImpl.addPropertyChangeListener( listener );
    }



    public Object getValue( String key )
    {
        return (_actionImpl.getValue( key ));
    }



    public void putValue( String key, Object value )
    {
        _actionImpl.putValue( key, value );
    }



    public void removePropertyChangeListener( PropertyChangeListener listener )
    {
        _actionImpl.removePropertyChangeListener( listener );
    }



    public void addActionListener( ActionListener listener )
    {
        if ( _listeners == null )
        {
            _listeners = new EventListenerList();
        }

        _listeners.add( ActionListener.class, listener );
    }



    public void removeActionListener( ActionListener listener )
    {
        if ( _listeners == null )
        {
            return;
        }

        _listeners.remove( ActionListener.class, listener );
    }



    public void clearActionListeners()
    {
        if ( _listeners == null )
        {
            return;
        }

        // getListeners returns a separate array, so removing listeners inside the loop does not
        // disturb the iteration.
        EventListener[] clearList = _listeners.getListeners( ActionListener.class );
        for ( int ii = 0; ii < clearList.length; ii++ )
        {
            removeActionListener( (ActionListener)clearList[ ii ] );
        }
    }



    public int getActionListenerCount()
    {
        if ( _listeners == null )
        {
            return (0);
        }

        // Counts listeners of every type, but addActionListener only ever adds ActionListeners.
        return (_listeners.getListenerCount());
    }


    public void fireActionPerformed()
    {
        // Uses this node as the source, ACTION_FIRST as the id and a null command.
        ActionEvent event = new ActionEvent( this, ActionEvent.ACTION_FIRST, null );
        actionPerformed( event );
    }


    public void actionPerformed( ActionEvent e )
    {
        if ( _listeners != null )
        {
            Object[] listeners = _listeners.getListenerList();
            // The list holds class/listener pairs, and walking back by two calls the most recently
            // added listener first; with two listeners the array has length 4, and indices 2 and
            // then 0 are visited.
            for ( int ii = listeners.length - 2; ii >= 0; ii -= 2 )
            {
                if ( listeners[ ii ] == ActionListener.class )
                {
                    ( (ActionListener)listeners[ ii + 1 ] ).actionPerformed( e );
                }
            }
            return;
        }
    }



}
