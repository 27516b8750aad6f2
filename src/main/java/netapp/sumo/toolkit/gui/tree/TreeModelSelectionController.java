/*
 * Adds one TreeSelectionListener to a TreeModelComponent's tree selection model on attach and
 * removes it on detach; the attached component must be a TreeModelComponent, or the casts fail.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;

import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.gui.controller.Controller;

/**
 * Adds a listener to the tree selection model of a {@link TreeModelComponent} while attached.
 */
public class TreeModelSelectionController extends Controller
{
    private TreeSelectionListener _listener;

    /**
     * Set this before attaching, because detach removes whichever listener the field holds at that
     * moment.
     */
    public void setListener(TreeSelectionListener listener)
    {
        _listener = listener;
    }

    protected void onAttach(Component comp)
    {
        ((TreeModelComponent)comp).getTreeSelectionModel().addTreeSelectionListener(_listener);
    }

    protected void onDetach(Component comp)
    {
        ((TreeModelComponent)comp).getTreeSelectionModel().removeTreeSelectionListener(_listener);
    }
}
