/*
 * Walks an AWT component tree recursively to add or remove a SumoComponentListener or to collect
 * dynamic actions. On each branch the walk stops at the first SumoComponent and hands the work to
 * it. Plain Containers are descended into child by child. Components nested inside a SumoComponent
 * are therefore reached only if that component handles them itself.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import netapp.sumo.toolkit.gui.SumoComponent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/**
 * SUMO component utility class.
 */
public class SumoComponentUtil
{
    private SumoComponentUtil() {
    }
    
    /**
     * Adds the listener to the component, or to every SumoComponent inside it.
     */
    public static void addSumoComponentListener(SumoComponentListener listener, Component comp)
    {
        if (comp instanceof SumoComponent) {
            ((SumoComponent)comp).addSumoComponentListener(listener);
        }
        else if (comp instanceof Container) {
            // Children are visited in container order, so the listener reaches every SumoComponent
            // found below this point.
            Component[] comps = ((Container)comp).getComponents();
            for (int ii = 0; ii < comps.length; ii++) {
                addSumoComponentListener(listener, comps[ii]);
            }
        }
    }
    
    /**
     * Removes the listener from the component, or from every SumoComponent inside it.
     */
    public static void removeSumoComponentListener(SumoComponentListener listener, Component comp)
    {
        if (comp instanceof SumoComponent) {
            ((SumoComponent)comp).removeSumoComponentListener(listener);
        }
        else if (comp instanceof Container) {
            Component[] comps = ((Container)comp).getComponents();
            for (int ii = 0; ii < comps.length; ii++) {
                removeSumoComponentListener(listener, comps[ii]);
            }
        }
    }
    
    /**
     * Collects the dynamic actions of every SumoComponent inside the container.
     */
    public static void getDynamicActions(Container container, List actions)
    {
        // The caller's list is filled in place, in the order the components appear in the tree.
        Component[] comps = container.getComponents();
        for (int ii = 0; ii < comps.length; ii++) {
            Component comp = comps[ii];
            
            if (comp instanceof SumoComponent) {
                ((SumoComponent)comp).getDynamicActions(actions);
            }
            else if (comp instanceof Container) {
                getDynamicActions((Container)comp, actions);
            }
        }
    }
}
