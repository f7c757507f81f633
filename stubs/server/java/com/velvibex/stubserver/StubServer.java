/*
 * Stand-in for the app's servers (its own, the police "hawk" one, metro, currency), which can't be
 * had here: a small HTTP server that computes every answer the app asks for from the JSON files in
 * stubs/server/data and from what was posted. Each client path (app/, hawk/, metro/, ...) is served
 * by the routes that the *Api classes beside this one register.
 */
package com.velvibex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    /** One endpoint: its answer is serialized with Gson, or sent as is when it is a Page. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request's Host header (the address the app reached this server at), query and form fields, and its body. */
    public static class Request {
        public final String host;
        public final Map<String, String> params = new HashMap<>();
        public final String body;

        Request(String host, String query, String contentType, String body) {
            this.host = host;
            this.body = body;
            parse(query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
                parse(body);
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty())
                return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The posted JSON body as an object. */
        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A non-JSON answer: an HTML page or an image. */
    public static class Page {
        final String type;
        final byte[] bytes;

        public Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Page html(String title, String line) {
            String html = "<html><body><h2>" + title + "</h2><p>" + line + "</p></body></html>";
            return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Path dataDir;

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        PlacesApi.register(this);
        TransitApi.register(this);
        PoliceApi.register(this);
        MiscApi.register(this);
    }

    /** Starts a server on the port (0: any free one), with its data from stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves path (such as "app/validatelogin") with the handler; gives the handler it replaces. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** The parsed data file stubs/server/data/NAME.json, read once. */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dataDir.resolve(n + ".json")));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + n, e);
            }
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Object answer;
            Handler handler = routes.get(path);
            if (handler != null) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = handler.handle(new Request(exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.startsWith("iexplore/projectsimages/") && knowsImage(path.substring(24))) {
                answer = new Page("image/png", placeholderPng(path.substring(24)));
            } else {
                answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Page) {
                send(exchange, 200, ((Page) answer).type, ((Page) answer).bytes);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An image name is served when a data file names it. */
    private boolean knowsImage(String name) throws IOException {
        if (name.isEmpty() || name.contains("/"))
            return false;
        try (var files = Files.list(dataDir)) {
            for (Path file : (Iterable<Path>) files::iterator)
                if (Files.readString(file).contains("\"" + name + "\""))
                    return true;
        }
        return false;
    }

    /** A 64x64 PNG in one solid colour taken from the name. */
    static byte[] placeholderPng(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished())
            zipped.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Runs the server on the port given as the first argument (8080 by default). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/");
    }
}
