package serverlist;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

/** Stand-in for the server-list service: GET /api.php answers with a JSON file, read at each request, on loopback. */
public class ServerListService
{
    /** Arguments: the port and the JSON file. */
    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + args[0] + "/api.php");
    }

    /** Starts on the port given, or on a free one for 0. */
    public static HttpServer start(int port, Path list) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/api.php");
            byte[] body = found ? Files.readAllBytes(list) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
