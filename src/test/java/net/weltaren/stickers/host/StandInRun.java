/*
 * Starts the backend as a separate JVM process, once per JVM, and reads the certificate pin it
 * prints. It then publishes that pin and fixed key values as system properties for the app's keys
 * to read. start is synchronized and returns at once when a process already exists. The child's
 * output is scanned up to its Pin line, and after that a daemon thread copies it to this process's
 * stdout.
 */
package net.weltaren.stickers.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import net.weltaren.stickers.standin.BackendStandInMain;

/**
 * The run's part of the network setting: starts the backend stand-in (stubs/server) on this
 * machine, once per JVM, and sets the values the keys stand-in (stubs/keys) hands the app: the
 * stand-in's certificate pin and a local API key. The JVM is started with the hosts file and the
 * trust store that point the code's hosts at it (README, "Stand-ins"); it listens on the address
 * that the hosts file gives them.
 *
 * <p>The stand-in runs as a process of its own: Robolectric puts Conscrypt first among this JVM's
 * security providers, and the JDK's HTTPS server cannot set up its TLS under it.
 */
public final class StandInRun {
    private static Process server;

    private StandInRun() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        // The child runs the same java binary and classpath as this JVM, and listens on the
        // address this JVM resolves for the app's host.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstickers.standin.keystore=" + System.getProperty("stickers.standin.keystore"),
                "-Dstickers.standin.address=" + InetAddress.getByName("collection.sticker-app.example").getHostAddress(),
                "-Dstickers.standin.log=" + System.getProperty("stickers.standin.log", "false"),
                BackendStandInMain.class.getName(), "443");
        // Merging stderr into stdout lets a failed start's messages reach the error thrown below.
        builder.redirectErrorStream(true);
        server = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder said = new StringBuilder();
        String line;
        // Everything before the first line starting with "Pin: " is kept. A line "Pin: X" ends the
        // loop, and the pin property becomes X.
        while ((line = out.readLine()) != null && !line.startsWith("Pin: ")) {
            said.append(line).append('\n');
        }
        // A null line means the child closed its output before printing a pin.
        if (line == null) {
            throw new IllegalStateException("The backend stand-in did not start:\n" + said);
        }
        System.setProperty("stickers.keys.ssl_pin", line.substring("Pin: ".length()));
        System.setProperty("stickers.keys.api_key", "local-standin-key");
        System.setProperty("stickers.keys.google_api_key", "local-google-client-id");
        System.setProperty("stickers.keys.recaptcha_key", "local-recaptcha-site-key");
        // Keeps reading after the pin so the child never blocks on a full pipe; as a daemon, the
        // thread does not hold the JVM open.
        Thread drain = new Thread(() -> out.lines().forEach(System.out::println), "backend-standin-log");
        drain.setDaemon(true);
        drain.start();
    }
}
