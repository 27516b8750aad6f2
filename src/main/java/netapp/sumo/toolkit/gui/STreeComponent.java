package netapp.sumo.toolkit.gui;

import netapp.sumo.toolkit.gui.tree.TreeModelComponent;

/**
 * The tree component the views, selectors and operations are written against. It is the
 * {@link TreeModelComponent} under the name its callers use.
 */
public abstract class STreeComponent extends TreeModelComponent
{
}
