/*
 * Opens progress dialogs on screen and inspects their components to check what they show. Each
 * test is skipped without a display, and closeAll from Windows shuts every window afterwards;
 * waitFor and find locate components by class and text. One test runs the ProgressBarDialog main.
 * Another runs two Step threads in series through ProgressDialog and checks the rows and buttons.
 * A third starts StandInServer, points a Filer at its port and lists volumes with three parallel
 * threads into one shared sorted set.
 */
package netapp.sumo.toolkit.gui.progress;

import static netapp.sumo.toolkit.gui.Windows.*;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ParallelThreadRunner;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SGML;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.util.ThreadRunner;
import netapp.sumo.toolkit.util.TrackableThread;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;
import netapp.sumo.toolkit.zephyr.filer.volume.VolumeListThread;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class ProgressTest
{
    @Before
    public void needsDisplay()
    {
        // Assume rather than assert, so that with no display the tests are reported as skipped
        // rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void close() throws Exception
    {
        // Closes the windows a test leaves open, so the next test's waitFor does not match their
        // components.
        closeAll();
    }

    /** The ProgressBarDialog main shows its message over a half full bar, with OK off. */
    @Test
    public void progressBarDialogMainShowsItsProgress() throws Exception
    {
        ProgressBarDialog.main(new String[0]);
        JLabel message = (JLabel)waitFor(JLabel.class, "I'm progressing");
        // The bar is searched only within the message label's parent, which ties it to the same
        // dialog.
        JProgressBar bar = (JProgressBar)find(message.getParent(), JProgressBar.class, null);
        assertEquals(50, bar.getValue());
        assertEquals(1, bar.getMinimum());
        assertEquals(100, bar.getMaximum());
        assertFalse(waitFor(JButton.class, "OK").isEnabled());
    }

    /**
     * A trackable thread that records one message and, when it is given an error text, an
     * exception in its result; that exception is what makes the runner's results not completely
     * successful.
     */
    static class Step extends TrackableThread
    {
        String _error;

        Step(String name, String error)
        {
            setName(name);
            _error = error;
        }

        /**
         * Each step is allowed 3000 ms.
         */
        public long getTimeout()
        {
            return 3000;
        }

        public void run()
        {
            getResult().addMessage("Did this");
            if (_error != null)
                getResult().addException(new Exception(_error));
        }
    }

    /** Serial steps run one after another; each row shows its number, name and any error, and
      * once all are done OK is on and Cancel off. */
    @Test
    public void progressDialogShowsEachStepAndItsError() throws Exception
    {
        ThreadRunner runner = new SerialThreadRunner();
        runner.add(new Step("Create share \\\\server\\volume\\share", null));
        runner.add(new Step("Initialize SnapMirror relationship", "There was a horrible error!"));
        ProgressDialog dialog = new ProgressDialog(null, "Testing Serial APIs", "Some serial steps", runner);
        dialog.run();

        // Each row label is HTML holding the step number and the SGML-encoded name; a failed step
        // adds a line break, four non-breaking spaces, a bold "Error:" and the encoded message.
        assertNotNull(waitFor(JLabel.class, "<HTML>1. " + SGML.encode("Create share \\\\server\\volume\\share") + "</HTML>"));
        assertNotNull(waitFor(JLabel.class, "<HTML>2. " + SGML.encode("Initialize SnapMirror relationship")
                + "<BR>&nbsp;&nbsp;&nbsp;&nbsp;<B>Error:</B> " + SGML.encode("There was a horrible error!") + "</HTML>"));
        assertTrue(waitFor(JButton.class, "OK").isEnabled());
        assertFalse(waitFor(JButton.class, "Cancel").isEnabled());
        // One failing step is enough to make the runner's results not completely successful.
        assertFalse(runner.getResults().isCompletelySuccessful());
    }

    /** As the main does with {filer} {password}: three parallel threads list the filer's
      * volumes from the stand-in into one set. */
    @Test
    public void progressDialogListsTheFilersVolumes() throws Exception
    {
        // The server is stopped in finally with a zero delay, so a failed assertion does not leave
        // it running.
        HttpServer standIn = StandInServer.start();
        try {
            Filer filer = new Filer("filer1", new Credentials("root", "filerpw"));
            // The filer uses the port StandInServer is bound to, so its calls go to that local
            // server.
            filer.setPort(standIn.getAddress().getPort());
            ThreadRunner runner = new ParallelThreadRunner();
            // A Volume serves as the set's comparator; three threads add the same volumes, and the
            // expected list shows one entry per name, so the comparator treats the repeats as
            // equal.
            TreeSet vols = new TreeSet(new Volume());
            for (int i = 0; i < 3; i++)
                runner.add(new VolumeListThread(filer, vols));
            new ProgressDialog(null, "Testing Filer APIs", "List the volumes", runner).run();

            ResultSet results = runner.getResults();
            // The results' text is the assertion message, so a failure shows which thread failed
            // and why.
            assertTrue(results.toString(), results.isCompletelySuccessful());
            StringBuffer names = new StringBuffer();
            for (Iterator i = vols.iterator(); i.hasNext();)
                names.append(((Volume)i.next()).getName()).append(' ');
            // The trailing space comes from the space appended after every name.
            assertEquals("home vol0 vol1 ", names.toString());
        } finally {
            standIn.stop(0);
        }
    }
}
