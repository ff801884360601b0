// Stand-in for the licence server Qualeto asks: it refuses every request.
package licenceserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public final class LicenceServer {
    private LicenceServer() {
    }

    // Binds 127.0.0.1 on the port (0 = any free port) and returns the port it listens on.
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = "refused".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]));
        System.out.println("Licence server (stand-in, refuses every request) on http://127.0.0.1:" + port);
    }
}
