package netapp.sumo.toolkit.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SFrameManager;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.tree.TreeModelExplorer;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import standin.StandInServer;

public class FilerViewerTest
{
    /**
     * Started inside the test and stopped with no delay in close.
     */
    private HttpServer _standIn;
    private FilerViewer _viewer;

    @After
    public void close() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { SFrameManager.getInstance().removeFrame(_viewer); _viewer.dispose(); }
        });
        _standIn.stop(0);
    }

    /**
     * Polls every 100 ms for up to 10 s, then drains the event queue with an empty invokeAndWait
     * so pending Swing work is done before the final assertion; the assertion fails if the page
     * never showed.
     */
    private void waitFor(Class pageClass) throws Exception
    {
        for (int ii = 0; ii < 100 && !pageClass.isInstance(currentPage()); ii++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        assertTrue(pageClass.isInstance(currentPage()));
    }

    /**
     * Returns the first of the volume, tree and contents reports that is showing, or null if none
     * is.
     */
    private Component currentPage()
    {
        Component[] pages = { _viewer._objects._volumes.getReport(), _viewer._objects._tree.getReport(),
            _viewer._objects._contents.getReport() };
        for (int ii = 0; ii < pages.length; ii++)
            if (pages[ii].isShowing())
                return pages[ii];
        return null;
    }

    /**
     * Looks the action up by id in the viewer's action model and fires it on the event thread, as
     * a toolbar click would.
     */
    private void click(final Object actionId) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { ((ActionNode)_viewer.getActionModel().getAction(actionId)).fireActionPerformed(); }
        });
    }

    /** The example's viewer: it opens on the filers' contents; clicking a filer reads it through
      * the library and shows its volume table with "3 Items"; the report selector switches to the
      * tree; back and forward return to the earlier pages. */
    @Test
    public void showsTheReportsOfTheSelectedFilerAndGoesBackAndForward() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        new ExampleBrowser.ExampleApp();
        _standIn = StandInServer.start();
        final List filers = new ArrayList();
        Filer filer = new Filer("filer1", new Credentials("root", "filerpw"));
        filer.setPort(_standIn.getAddress().getPort());
        filers.add(filer);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { _viewer = new FilerViewer(filers); _viewer.setVisible(true); }
        });
        // The viewer opens on the contents report, a TreeModelExplorer.
        waitFor(TreeModelExplorer.class);

        final JTree tree = (JTree)_viewer._objects.getViewComponent();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is the first row under the root, the filer selected later. Press, release
                // and click with button 1, 5 pixels inside the row, make one full mouse click.
                Rectangle row = tree.getRowBounds(1);
                int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
                for (int ii = 0; ii < ids.length; ii++)
                    tree.dispatchEvent(new MouseEvent(tree, ids[ii], 0, 0, row.x + 5, row.y + 5, 1, false,
                        MouseEvent.BUTTON1));
            }
        });
        waitFor(FilerViewer.VolumeTable.class);
        assertEquals("3 Items", _viewer.getStatusBar().getStatusText());
        assertEquals(2, ((Report)currentPage()).getTaskActions().size());

        SwingUtilities.invokeAndWait(new Runnable() {
            // Switches the report through the explorer on the event thread, which gives Back a
            // page to return to.
            public void run() { _viewer._objects.displayReport(_viewer._objects._tree); }
        });
        waitFor(FilerViewer.ObjectTree.class);
        // Back twice walks tree, then volume table, then contents; Forward then returns to the
        // volume table with filer1 still selected.
        click(ViewActions.VIEW_BACK_ACTION_ID);
        waitFor(FilerViewer.VolumeTable.class);
        click(ViewActions.VIEW_BACK_ACTION_ID);
        waitFor(TreeModelExplorer.class);
        click(ViewActions.VIEW_FORWARD_ACTION_ID);
        waitFor(FilerViewer.VolumeTable.class);
        assertEquals("filer1", _viewer._objects.getSelectionNode().getName());
    }
}
