// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: starts it by hand.
package net.weltaren.stickers.standin;

/**
 * Usage: BackendStandInMain [port] (default 443; 0 takes a free port). Prints the port and the
 * certificate pin, then serves until the process is stopped. Clients resolve the app's hosts to
 * 127.0.0.1, for a JVM with -Djdk.net.hosts.file=stubs/server/hosts, and trust
 * target/standin-trust.p12 (password "standin").
 */
public final class BackendStandInMain {

    private BackendStandInMain() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        BackendStandIn standIn = new BackendStandIn();
        int actual = standIn.start(port);
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + actual);
        System.out.println("Hosts: " + String.join(", ", BackendStandIn.HOSTS));
        System.out.println("Pin: " + standIn.getPin());
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }
}
