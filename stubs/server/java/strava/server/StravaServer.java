/*
 * Serves Strava-shaped JSON from the data folder over the JDK HTTP server. start binds loopback
 * and sends /v1/geo/cities to CitiesHandler and all else to handle, which wraps each exchange in a
 * Request and lets route choose an answer by method and path. Any thrown exception answers 500.
 * baseUrl, apiUrl and oauthUrl work only after start.
 */
package strava.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Strava API server, which can't be reached from here. It serves on loopback the
 * paths the app's Strava client calls, from a data folder the user gives:
 * <pre>
 *   activities.json    an array of activities, the API's activity JSON (start_date in UTC)
 *   streams/ID.json    an activity's full-resolution streams, keyed by type:
 *                      {"time": [...], "distance": [...], "latlng": [[lat, lng], ...], ...}
 *   photos/ID.json     an activity's photos, each with "urls" keyed by size in pixels; a URL
 *                      without a scheme names a file of the folder, served under /files/
 * </pre>
 * API paths are under /api/v3/ and need an "Authorization: Bearer ..." header; the token exchange
 * and deauthorization are under /oauth/. The files are read on each request. An error answers
 * {"message": ...}.
 *
 * Start: java strava.server.StravaServer [data folder] [port] (defaults stubs/server/data and
 * 8765). It prints the two settings that point the app's Strava client at it.
 */
public class StravaServer implements HttpHandler {
    private final File dataDir;
    private final Gson gson = new Gson();
    private HttpServer server;

    public StravaServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        StravaServer stravaServer = new StravaServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        stravaServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Strava stand-in serving " + stravaServer.dataDir.getAbsolutePath() + " on "
                + stravaServer.baseUrl() + "\n-D" + d.a.s.API_URL_PROPERTY + "=" + stravaServer.apiUrl()
                + " -D" + d.a.s.OAUTH_URL_PROPERTY + "=" + stravaServer.oauthUrl());
    }

    /**
     * Starts serving on the loopback address; port 0 picks a free one.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.createContext("/v1/geo/cities", new CitiesHandler(dataDir));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdown();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return baseUrl() + "api/v3/";
    }

    public String oauthUrl() {
        return baseUrl() + "oauth/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = route(new Request(exchange));
        } catch (RuntimeException | IOException ex) {
            answer = error(500, ex.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(Request request) throws IOException {
        String[] parts = request.path.substring(1).split("/");
        // Not a Strava path: it serves photo files of the data folder, and file answers 404 for
        // any name whose canonical path leaves that folder.
        if (request.path.startsWith("/files/")) {
            return file(request.path.substring("/files/".length()));
        }
        // Any POST here gets a new random access_token, whatever client id, secret or code it
        // carries, and nothing more, unlike Strava, which checks those and also returns a refresh
        // token, an expiry and the athlete.
        if (request.path.equals("/oauth/token") && request.method.equals("POST")) {
            return token();
        }
        if (request.path.equals("/oauth/deauthorize") && request.method.equals("POST")) {
            return request.token() == null ? error(401, "Missing access token") : json(200, new JsonObject());
        }
        if (request.path.startsWith("/api/v3/") && request.method.equals("GET")) {
            // Any non-empty Bearer value passes, since nothing ties it to an issued token, unlike
            // Strava, which answers 401 to unknown tokens.
            if (request.token() == null) {
                return error(401, "Missing access token");
            }
            if (request.path.equals("/api/v3/athlete/activities")) {
                return activities(request);
            }
            if (parts.length >= 4 && parts[2].equals("activities")) {
                long id = Long.parseLong(parts[3]);
                JsonObject activity = findActivity(id);
                if (activity == null) {
                    return error(404, "No activity " + id);
                }
                if (parts.length == 4) {
                    return json(200, activity);
                }
                if (parts.length == 5 && parts[4].equals("photos")) {
                    return photos(id, request);
                }
                if (parts.length == 6 && parts[4].equals("streams")) {
                    return streams(id, parts[5].split(","), request);
                }
            }
        }
        return error(404, "Not Found");
    }

    /**
     * Newest first, start_date strictly between after and before, then the page.
     */
    private Answer activities(Request request) throws IOException {
        // before, after, page and per_page must all be present here: a missing one makes
        // Long.parseLong throw and the request answers 500, while Strava treats each as optional.
        long before = request.longParam("before");
        long after = request.longParam("after");
        int size = (int) request.longParam("per_page");
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : readArray("activities.json")) {
            long start = startSeconds(element.getAsJsonObject());
            if (start < before && start > after) {
                selected.add(element.getAsJsonObject());
            }
        }
        selected.sort((a, b) -> Long.compare(startSeconds(b), startSeconds(a)));
        JsonArray result = new JsonArray();
        int from = ((int) request.longParam("page") - 1) * size;
        for (int i = from; i < Math.min(from + size, selected.size()); i++) {
            result.add(selected.get(i));
        }
        return json(200, result);
    }

    /**
     * The requested types and the series type's stream, each reduced to at most 100 (low) or
     * 10000 (high) points spread evenly over the original.
     */
    private Answer streams(long id, String[] types, Request request) throws IOException {
        File file = new File(dataDir, "streams/" + id + ".json");
        if (!file.isFile()) {
            return error(404, "No streams for activity " + id);
        }
        JsonObject all = read(file).getAsJsonObject();
        String seriesType = request.params.get("series_type");
        // Only low is told apart, so medium, high or none all allow 10000 points, while Strava
        // caps medium at 1000. For example, 1001 points at low keep indices round(i*1000/99),
        // giving 0, 10, 20, … 1000, with the first and last points included.
        int max = "low".equals(request.params.get("resolution")) ? 100 : 10000;
        List<String> wanted = new ArrayList<>(java.util.Arrays.asList(types));
        if (!wanted.contains(seriesType)) {
            wanted.add(seriesType);
        }
        JsonArray result = new JsonArray();
        for (String type : wanted) {
            if (!all.has(type)) {
                continue;
            }
            JsonArray data = all.getAsJsonArray(type);
            JsonArray reduced = new JsonArray();
            int count = Math.min(max, data.size());
            for (int i = 0; i < count; i++) {
                reduced.add(data.get(count == 1 ? 0 : (int) Math.round((double) i * (data.size() - 1) / (count - 1))));
            }
            JsonObject stream = obj("type", type);
            stream.add("data", reduced);
            result.add(stream);
        }
        return json(200, result);
    }

    /**
     * The stored photos, each URL without a scheme pointing under /files/.
     */
    private Answer photos(long id, Request request) throws IOException {
        File file = new File(dataDir, "photos/" + id + ".json");
        JsonArray photos = file.isFile() ? read(file).getAsJsonArray() : new JsonArray();
        for (JsonElement element : photos) {
            JsonObject urls = element.getAsJsonObject().getAsJsonObject("urls");
            for (Map.Entry<String, JsonElement> url : urls.entrySet()) {
                if (!url.getValue().getAsString().contains("://")) {
                    url.setValue(new JsonPrimitive(request.base + "files/" + url.getValue().getAsString()));
                }
            }
        }
        return json(200, photos);
    }

    private Answer token() {
        return json(200, obj("access_token", UUID.randomUUID().toString().replace("-", "")));
    }

    private Answer file(String name) throws IOException {
        File file = new File(dataDir, name).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            return error(404, "Not Found");
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Answer(200, type, Files.readAllBytes(file.toPath()));
    }

    private JsonObject findActivity(long id) throws IOException {
        for (JsonElement element : readArray("activities.json")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long startSeconds(JsonObject activity) {
        return Instant.parse(activity.get("start_date").getAsString()).getEpochSecond();
    }

    private JsonArray readArray(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? read(file).getAsJsonArray() : new JsonArray();
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static JsonObject obj(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Answer error(int status, String message) {
        return json(status, obj("message", message));
    }

    private static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * Method, path, the query and form parameters together, and the Authorization header.
     */
    private static class Request {
        final String method;
        final String path;
        final String base;
        final Map<String, String> params = new HashMap<>();
        private final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(exchange), StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(HttpExchange exchange) throws IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = exchange.getRequestBody().read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        long longParam(String name) {
            return Long.parseLong(params.get(name));
        }

        /**
         * The bearer token of the header, or null.
         */
        String token() {
            return authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7
                    ? authorization.substring(7) : null;
        }
    }
}
