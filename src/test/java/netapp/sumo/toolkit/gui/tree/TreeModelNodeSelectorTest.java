/*
 * Checks that a DefaultNodeSelector over a SumoTreeModel loads a LazyNode's children when its path
 * is expanded, and does so off the event dispatch thread. The lazy node's onExpand replaces its
 * children with two named nodes and records in a field which thread ran it. The test expands the
 * path on the event thread, polls for the new rows, then checks the row count, the last child and
 * the recorded thread.
 */
package netapp.sumo.toolkit.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class TreeModelNodeSelectorTest
{
    /**
     * Starts as true, so the final assertFalse passes only if onExpand actually ran and saw a
     * thread other than the event thread.
     */
    private boolean _isFetchedOnEventThread = true;

    /** Expanding a lazy node fetches its children on a worker thread, and the tree then shows
      * them below the node. */
    @Test
    public void expandingALazyNodeLoadsItsChildren() throws Exception
    {
        final PresentationNode root = TreeModelExplorerTest.node("root");
        final LazyNode lazy = new LazyNode() {
            public void onExpand() {
                _isFetchedOnEventThread = SwingUtilities.isEventDispatchThread();
                // Existing children are removed first, so the node ends up with exactly the two
                // new ones.
                removeAllChildren();
                add(TreeModelExplorerTest.node("child1"));
                add(TreeModelExplorerTest.node("child2"));
            }
            public void onSelect() {
            }
        };
        lazy.setName("lazy");
        root.add(lazy);
        final DefaultNodeSelector selector = new DefaultNodeSelector();
        selector.setSameTreeModel();
        selector.setTreeModel(new SumoTreeModel(root));
        selector.setRootNode(root);
        final JTree tree = (JTree)selector.getViewComponent();
        // There is one row before expanding, the lazy node; the root does not show as a row.
        assertEquals(1, tree.getRowCount());

        // Expansion is requested on the event dispatch thread and the call waits until it has been
        // queued and run there.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { tree.expandPath(new TreePath(lazy.getPath())); }
        });
        // Polls up to 50 times at 100 ms, about five seconds, because the children arrive from
        // another thread.
        for (int ii = 0; ii < 50 && tree.getRowCount() < 3; ii++)
            Thread.sleep(100);
        assertEquals(3, tree.getRowCount());
        // Row 2 is the second child, since row 0 is the lazy node and row 1 is child1.
        assertEquals("child2", ((PresentationNode)tree.getPathForRow(2).getLastPathComponent()).getName());
        assertFalse(_isFetchedOnEventThread);
    }
}
