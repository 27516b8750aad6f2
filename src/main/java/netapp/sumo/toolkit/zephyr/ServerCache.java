/*
 * Keeps one server per name in a static table shared by all callers; the first server offered for
 * a name is stored and returned for every later lookup of that name.
 */
package netapp.sumo.toolkit.zephyr;

import java.util.Hashtable;

/**
 * Maintain a cache of servers, keyed by server name.
 */
class ServerCache {
    static Hashtable _serverCache = new Hashtable();

    static synchronized ZephyrServer getCacheServer(ZephyrServer server) {
        ZephyrServer cachedServer = (ZephyrServer) _serverCache.get(server.getName());
        if (cachedServer != null)
            return cachedServer;

        putServer(server);
        return server;
    }

    private static synchronized void putServer(ZephyrServer server) {
        _serverCache.put(server.getName(), server);
    }

}
