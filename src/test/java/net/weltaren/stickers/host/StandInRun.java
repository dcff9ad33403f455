package net.weltaren.stickers.host;

import net.weltaren.stickers.standin.BackendStandIn;

/**
 * The run's part of the network setting: starts the backend stand-in (stubs/server) on this
 * machine, once per JVM, and sets the values the keys stand-in (stubs/keys) hands the app: the
 * stand-in's certificate pin and a local API key. The JVM is started with the hosts file and the
 * trust store that point the code's hosts at it (README, "Stand-ins").
 */
public final class StandInRun {
    private static BackendStandIn server;

    private StandInRun() {
    }

    public static synchronized BackendStandIn start() throws Exception {
        if (server == null) {
            server = new BackendStandIn();
            server.start(443);
            System.setProperty("stickers.keys.ssl_pin", server.getPin());
            System.setProperty("stickers.keys.api_key", "local-standin-key");
        }
        return server;
    }
}
