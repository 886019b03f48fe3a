// Stand-in for the countries server that Display calls, which can't be had here: answers config.php
// with the rows of the asked continent from the app's own data file, src/main/res/raw/countries.csv,
// as a JSON object whose array stands under the key "asia", the one that Display reads.
// Start it on its own (port 80 needs root): java stubs/server/CountriesServer.java
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class CountriesServer {

    private static final Path DATA = Path.of("src/main/res/raw/countries.csv");

    public static void main(String[] args) throws IOException {
        start(80);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config.php", exchange -> {
            byte[] body = reply(country(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String country(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("country")) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** The continent's rows from the data file, each with the fields that its header names, under "asia". */
    private static String reply(String country) throws IOException {
        List<String> lines = Files.readAllLines(DATA, StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split(",");
        StringBuilder json = new StringBuilder("{\"asia\":[");
        String separator = "";
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",");
            if (!cells[0].equals(country)) {
                continue;
            }
            json.append(separator).append('{');
            for (int i = 1; i < fields.length; i++) {
                json.append(i == 1 ? "" : ",").append('"').append(fields[i]).append("\":\"")
                        .append(cells[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
            separator = ",";
        }
        return json.append("]}").toString();
    }
}
