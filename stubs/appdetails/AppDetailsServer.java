/*
 * Stand-in for the app-details server that SplashScreen asks
 * (http://apps.example/apps/BCM_getAppDetails.php?appcounter=N), which can't be had here.
 * It answers that path with appdetails.json beside this file and serves the icons that the
 * file's appicon URLs name from icons/. SplashScreen's URL stays as written: the JVM settings
 * http.proxyHost=127.0.0.1 and http.proxyPort=<port> send the app's requests here.
 * Start it from the project's root: java stubs/appdetails/AppDetailsServer.java [port]
 */
package appdetails;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

public class AppDetailsServer {
    static final Path DIR = Paths.get("stubs", "appdetails");
    static final Logger LOG = Logger.getLogger("appdetails");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                LOG.info(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                String path = exchange.getRequestURI().getPath();
                Path file = null;
                if (path.equals("/apps/BCM_getAppDetails.php")) {
                    file = DIR.resolve("appdetails.json");
                } else if (path.startsWith("/apps/icons/")) {
                    file = DIR.resolve("icons").resolve(Paths.get(path).getFileName().toString());
                }
                if (file == null || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type",
                        file.toString().endsWith(".png") ? "image/png" : "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        start(port);
        System.out.println("App-details stand-in on 127.0.0.1:" + port);
    }
}
