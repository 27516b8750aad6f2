package standin;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

import org.junit.After;
import org.junit.Before;

import com.sun.net.httpserver.HttpServer;

/**
 * The fixture of the DFM tests: a fresh stand-in for each test, and the DFM
 * server of its data (admin/dfmpw) on the stand-in's port.
 */
public abstract class DfmStandIn {

    /**
     * Subclasses use these fields; both are new for every test.
     */
    protected HttpServer _standIn;
    protected DFM _dfm;

    @Before
    public void start() throws Exception {
        _standIn = StandInServer.start();
        _dfm = new DFM("dfm", new Credentials("admin", "dfmpw"));
        // The DFM server uses the same port as the filers.
        _dfm.setPort(_standIn.getAddress().getPort());
    }

    @After
    public void stop() {
        _standIn.stop(0);
    }
}
