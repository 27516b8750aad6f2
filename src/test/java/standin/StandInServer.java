package standin;

import java.io.File;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-in in the test's JVM on a free loopback port, with fresh state
 * from stubs/data. The port serves the filers and the DFM server alike.
 */
public class StandInServer {

    public static HttpServer start() throws Exception {
        // Without the basedir property, the data is looked for under the parent of the working
        // directory.
        File data = new File(System.getProperty("basedir", ".."), "stubs/data");
        // Port 0 lets the system choose a free port; callers read it back through getAddress().
        return new StandIn(data).listen(0);
    }
}
