// Stand-in for the servers the app talks to, which can't be had here: the config server, the
// video site's results and watch pages, the MP3 converter and the video server, as one HTTP server
// on 127.0.0.1 at a free port. It serves stubs/config.json and searches stubs/catalogue.txt
// (id|title|length per line).
package com.evlarix.downloadmusic.mp3.free;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer server;
    /** "http://127.0.0.1:port/" */
    public final String base;
    /** The config reply: stubs/config.json with "{stub}/" pointing back at this server. */
    public String config;
    private final List<String> catalogue;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        config = new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8)
                .replace("{stub}/", base);
        catalogue = Files.readAllLines(Paths.get("stubs/catalogue.txt"), StandardCharsets.UTF_8);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bytes of the MP3 or MP4 file served for an id. */
    public static byte[] media(String kind, String id) {
        // Served files are a few bytes of text behind a format marker, not playable audio or video
        // as the real servers send.
        String head = kind.equals("mp3") ? "ID3" : "\0\0\0\u0018ftypisom";
        return (head + " " + kind + " of " + id).getBytes(StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws Exception {
        String id = param(exchange, "id");
        switch (exchange.getRequestURI().getPath()) {
            case "/config":
                reply(exchange, "application/json", config);
                break;
            case "/results":
                reply(exchange, "text/html", results(param(exchange, "search_query")));
                break;
            case "/watch":
                reply(exchange, "text/html", "<html><body><video controls src=\"" + base + "latest_version?id="
                        + param(exchange, "v") + "&itag=18\"></video></body></html>");
                break;
            case "/convert":
                // The converter page is a single form whose action is the MP3 link, the shape the
                // app's default "form" and "action" lookups expect.
                reply(exchange, "text/html", "<html><body><form action=\"" + base + "mp3?id=" + id
                        + "\" method=\"get\"><input type=\"submit\" value=\"Download MP3\"></form></body></html>");
                break;
            case "/mp3":
                reply(exchange, "audio/mpeg", media("mp3", id));
                break;
            case "/latest_version":
                reply(exchange, "video/mp4", media("mp4", id));
                break;
            case "/thumb":
                reply(exchange, "image/png", thumbnail(id));
                break;
            default:
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        }
    }

    private static String param(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        return "";
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        reply(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The results page: the catalogue entries whose titles hold every word of the query. */
    private String results(String query) throws Exception {
        JSONArray videos = new JSONArray();
        for (String line : catalogue) {
            String[] entry = line.split("\\|", -1);
            boolean matches = true;
            for (String word : query.toLowerCase(Locale.ROOT).split("\\s+"))
                matches &= entry[1].toLowerCase(Locale.ROOT).contains(word);
            if (!matches) continue;
            // Each video carries only the fields the app reads, where a real results page has many
            // more.
            JSONObject video = new JSONObject()
                    .put("videoId", entry[0])
                    .put("title", new JSONObject().put("runs", new JSONArray().put(new JSONObject().put("text", entry[1]))))
                    .put("thumbnail", new JSONObject().put("thumbnails",
                            new JSONArray().put(new JSONObject().put("url", base + "thumb?id=" + entry[0]))));
            if (!entry[2].isEmpty())
                video.put("lengthText", new JSONObject().put("simpleText", entry[2]));
            videos.put(new JSONObject().put("videoRenderer", video));
        }
        JSONObject data = new JSONObject().put("contents", new JSONObject().put("sectionListRenderer",
                new JSONObject().put("contents", new JSONArray().put(new JSONObject().put("itemSectionRenderer",
                        new JSONObject().put("contents", videos))))));
        return "<html><head><script>var ytInitialData = " + data + ";</script></head><body></body></html>";
    }

    /** A thumbnail: a PNG of one colour taken from the id. */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        // A thumbnail is one flat colour picked from the id's hash, not a frame of any video.
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 90; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
