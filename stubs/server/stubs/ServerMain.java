// Stands in for the deployed backend service when trying the app by hand: starts BackendServer
// (with the OpenID provider under /oidc) on loopback and prints the service address to enter in the
// app's settings and the provider's HTTPS issuer. Usage: ServerMain [port] (0 or none: a free port);
// -Dstubs.seed=<file> picks the seed.
package stubs;

public final class ServerMain {
    private ServerMain() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(port).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.println(server.oidcIssuer());
        Thread.currentThread().join();
    }
}
