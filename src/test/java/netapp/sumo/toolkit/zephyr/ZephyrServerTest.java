/*
 * Exercises ZephyrServer and its API managers against a local HTTP server that StandInServer
 * starts once for the whole class. Every server built by filer is pointed at that server's port.
 * The tests cover tracing by LoggingApiManager, fallback to shared credentials in
 * SharedCredentialApiManager, reading a numbered credentials file in FileApiManager, ApiThread
 * results under SerialThreadRunner, IterativeApi gathering, the server cache and slot counting in
 * ThrottledZephyrServer. Several tests change global Settings flags, so when they are set and
 * reset matters.
 */
package netapp.sumo.toolkit.zephyr;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.sumo.toolkit.event.Event;
import netapp.sumo.toolkit.event.EventListener;
import netapp.sumo.toolkit.event.LogEvent;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.util.Result;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class ZephyrServerTest {

    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
    static HttpServer _standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        _standIn = StandInServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        _standIn.stop(0);
    }

    static ZephyrServer filer(String name, String password) {
        ZephyrServer server = new ZephyrServer(name, new Credentials("root", password));
        // Points the server at the local HTTP server's port; the name and credentials are passed
        // through unchanged.
        server.setPort(_standIn.getAddress().getPort());
        return server;
    }

    @Test
    public void loggingApiManagerTracesXmlAndTimeWhenTheSettingsAreOn() throws Exception {
        // Collects the message of every LogEvent published through SumoLog from here on.
        final Vector messages = new Vector();
        SumoLog.addEventListener(new EventListener() {
            public void receiveEvent(Event event) {
                messages.add(((LogEvent) event).getMessage());
            }
        });
        Settings.getDefault().setlogXML(true);
        Settings.getDefault().setlogAPITime(true);
        // The manager is built while both flags are on and they are switched off straight after,
        // yet the trace still appears below, so the test expects the manager to keep the settings
        // it saw when constructed.
        LoggingApiManager manager = new LoggingApiManager();
        Settings.getDefault().setlogXML(false);
        Settings.getDefault().setlogAPITime(false);

        // The request XML is logged as sent, and the reply's version text and an API time line are
        // logged too.
        filer("filer1", "filerpw").getResult(manager, new NaElement("system-get-version"));
        assertTrue(messages.contains("<system-get-version></system-get-version>"));
        assertTrue(messages.toString().contains("<version>Stand-in filer OS 7.2.4"));
        assertTrue(messages.toString().contains("API time: "));
    }

    @Test
    public void sharedCredentialsAreTriedAfterAFailedLoginOnlyWhenSharingIsOn() throws Exception {
        // Two shared credentials are registered, but the server starts with a wrong password; only
        // the second shared password, filerpw, matches.
        SharedCredentialApiManager manager = new SharedCredentialApiManager();
        manager.addSharedCredentials(new Credentials("root", "other"));
        manager.addSharedCredentials(new Credentials("root", "filerpw"));
        ZephyrServer server = filer("filer2", "wrong");
        try {
            server.getResult(manager, new NaElement("system-get-version"));
            fail("sharing is off");
        } catch (NaAuthenticationException e) {
            // With sharing off the failed login is reported with the filer's name and no shared
            // credential is tried.
            assertEquals("No valid credentials for filer2", e.getMessage());
        }
        // Sharing is switched on for this call only; the finally block switches it off again so
        // later tests run with it off.
        Settings.getDefault().setAllowCredentialSharing(true);
        try {
            assertTrue(server.getResult(manager, new NaElement("system-get-version")).resultsStatus());
            // After the fallback the working shared password is kept on the server in place of the
            // wrong one.
            assertEquals("filerpw", server.getCredentials().getPassword());
        } finally {
            Settings.getDefault().setAllowCredentialSharing(false);
        }
    }

    @Test
    public void fileApiManagerLoadsAndUsesTheCredentialsFile() throws Exception {
        // Written in the working directory as numbered username and password pairs, with entry 4
        // following a gap after entry 2.
        File creds = new File("test-sumo.creds");
        FileWriter out = new FileWriter(creds);
        out.write("username.1=admin\npassword.1=nope\nusername.2=root\npassword.2=filerpw\nusername.4=x\npassword.4=y\n");
        out.close();
        // System.out is swapped so what main prints can be captured, and restored in finally even
        // if main throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            FileApiManager.main(new String[] { creds.getPath() });
        } finally {
            System.setOut(stdout);
        }
        // Three pairs are written but two printed lines are expected, one of them for the root
        // entry.
        assertEquals(2, printed.toString().split("\n").length);
        assertTrue(printed.toString().contains("name=root"));

        // Built without credentials; the FileApiManager reads them from the file written above.
        ZephyrServer server = new ZephyrServer("filer1");
        server.setPort(_standIn.getAddress().getPort());
        NaElement result = server.getResult(new FileApiManager(creds), new NaElement("system-get-version"));
        assertTrue(result.resultsStatus());
    }

    @Test
    public void apiThreadEndsOkWithItsOutputHandledOrFailedWithTheReason() {
        final Vector handled = new Vector();
        // Local ApiThread that sends the API named by _api and records the version child of each
        // reply it handles.
        class VersionThread extends ApiThread {
            String _api;
            VersionThread(ZephyrServer server, String api) { super(server); _api = api; }
            protected NaElement getInput() { return new NaElement(_api); }
            protected void handleOutput(NaElement output) { handled.add(output.childGetString("version")); }
        }
        VersionThread ok = new VersionThread(filer("filer1", "filerpw"), "system-get-version");
        VersionThread unknown = new VersionThread(filer("filer1", "filerpw"), "no-such-api");
        SerialThreadRunner runner = new SerialThreadRunner(true);
        runner.add(ok);
        runner.add(unknown);
        // run returns after both threads have ended, since their results are read straight
        // afterwards.
        runner.run();

        assertTrue(ok.getResult().isOk());
        assertTrue(((String) handled.get(0)).startsWith("Stand-in filer OS 7.2.4"));
        Result failed = unknown.getResult();
        assertTrue(failed.isFailed());
        // The failure is wrapped: the filer's reason is in the cause of the Result's exception,
        // not in the exception itself.
        assertTrue(failed.getException().getCause().getMessage().contains("Unable to find API: no-such-api"));
    }

    @Test
    public void iterativeApiGathersTheWholeFamily() throws Exception {
        // Without a filter all three shares are gathered into one cifs-shares element.
        IterativeApi api = new IterativeApi("cifs-share-list");
        NaElement shares = api.getResult(filer("filer1", "filerpw")).childGet("cifs-shares");
        assertEquals(3, shares.childrenGet().size());

        api = new IterativeApi("cifs-share-list");
        // Filtering by the HOME share name with a maximum of 10 gives the single matching share
        // and its mount point.
        api.getInput().childAddString("share-name", "HOME");
        api.setMaximum(10);
        shares = api.getResult(filer("filer1", "filerpw")).childGet("cifs-shares");
        assertEquals("/vol/vol0/home", ((NaElement) shares.childrenGet().get(0)).childGetString("mount-point"));
        assertEquals(1, shares.childrenGet().size());
    }

    @Test
    public void cacheKeepsOneServerPerName() {
        // getCacheServer returns the instance first cached under a name, so a later server with
        // the same name gets that first one back, while another name gets its own.
        ZephyrServer first = ZephyrServer.getCacheServer(new ZephyrServer("cached"));
        assertSame(first, ZephyrServer.getCacheServer(new ZephyrServer("cached")));
        assertNotSame(first, ZephyrServer.getCacheServer(new ZephyrServer("other")));
    }

    /**
     * Starts a daemon thread that asks for a slot and returns once that thread is in WAITING,
     * meaning it could not get one; as a daemon it does not keep the JVM alive if left waiting.
     */
    static Thread waitForSlot(final ThrottledZephyrServer server, final boolean isLowPriority) throws Exception {
        Thread thread = new Thread() {
            public void run() {
                server.getResultPre(isLowPriority);
            }
        };
        thread.setDaemon(true);
        thread.start();
        while (thread.getState() != Thread.State.WAITING)
            Thread.sleep(10);
        return thread;
    }

    /** Low-priority calls wait while fifteen calls run; a freed slot goes to a waiting normal call
      * even when a low-priority call that still cannot run waits before it. */
    @Test
    public void throttleCountsEveryCallAndWakesEachWaiter() throws Exception {
        ThrottledZephyrServer server = new ThrottledZephyrServer("throttled");
        // Takes every slot with normal calls; with all MAX_API_THREAD_COUNT in use, even a
        // low-priority call is refused.
        for (int i = 0; i < ThrottledZephyrServer.MAX_API_THREAD_COUNT; i++)
            server.getResultPre(false);
        assertFalse(server.isAvailableThread(true));

        // Frees MAX_API_LOW_PRI_THREAD_COUNT normal slots and fills them with low-priority calls,
        // so all slots are in use again and low-priority calls are at their own limit.
        for (int i = 0; i < ThrottledZephyrServer.MAX_API_LOW_PRI_THREAD_COUNT; i++)
            server.getResultPost(false);
        for (int i = 0; i < ThrottledZephyrServer.MAX_API_LOW_PRI_THREAD_COUNT; i++)
            server.getResultPre(true);
        waitForSlot(server, true);
        Thread normal = waitForSlot(server, false);
        // Frees one normal slot: the total drops one below the maximum but the low-priority count
        // is still at its limit, so only the normal waiter may run, and it must be woken although
        // the low waiter queued first.
        server.getResultPost(false);
        // Allows the normal caller two seconds to take the slot and end.
        normal.join(2000);
        assertFalse(normal.isAlive());
    }
}
