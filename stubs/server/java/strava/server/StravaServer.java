package strava.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 *   athlete.json       the athlete the token exchange answers with
 *   activities.json    an array of activities, the API's activity JSON (start_date in UTC)
 *   streams/ID.json    an activity's full-resolution streams, keyed by type:
 *                      {"time": [...], "distance": [...], "latlng": [[lat, lng], ...], ...}
 *   photos/ID.json     an activity's photos, each with "urls" keyed by size in pixels; a URL
 *                      without a scheme names a file of the folder, served under /files/
 * </pre>
 * API paths are under /api/v3/ and need an "Authorization: Bearer ..." header; the token exchange
 * and deauthorization are under /oauth/. The files are read on each request.
 *
 * Start: java strava.server.StravaServer [data folder] [port] (defaults stubs/server/data and
 * 8765). It prints the two settings that point the app's Strava client at it.
 */
public class StravaServer implements HttpHandler {
    private static final int DEFAULT_PER_PAGE = 30;
    private static final int MAX_PER_PAGE = 200;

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
        } catch (NumberFormatException ex) {
            answer = error(400, "Bad Request: " + ex.getMessage());
        } catch (RuntimeException | IOException ex) {
            answer = error(500, "Server Error: " + ex);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(Request request) throws IOException {
        String[] parts = request.path.substring(1).split("/");
        if (request.path.startsWith("/files/")) {
            return file(request.path.substring("/files/".length()));
        }
        if (request.path.equals("/oauth/token") && request.method.equals("POST")) {
            return token(request);
        }
        if (request.path.equals("/oauth/deauthorize") && request.method.equals("POST")) {
            return request.token() == null ? unauthorized() : json(200, obj("access_token", request.token()));
        }
        if (request.path.startsWith("/api/v3/") && request.method.equals("GET")) {
            if (request.token() == null) {
                return unauthorized();
            }
            if (request.path.equals("/api/v3/athlete/activities")) {
                return activities(request);
            }
            if (parts.length >= 4 && parts[2].equals("activities")) {
                long id = Long.parseLong(parts[3]);
                JsonObject activity = findActivity(id);
                if (activity == null) {
                    return notFound("Activity");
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
     * Newest first (oldest first when only after is given), start_date strictly between after and
     * before, then the page.
     */
    private Answer activities(Request request) throws IOException {
        Long before = request.longParam("before");
        Long after = request.longParam("after");
        Long page = request.longParam("page");
        Long perPage = request.longParam("per_page");
        int pageNumber = page != null ? page.intValue() : 1;
        int size = perPage != null ? Math.min(perPage.intValue(), MAX_PER_PAGE) : DEFAULT_PER_PAGE;
        if (pageNumber < 1 || size < 1) {
            return error(400, "Bad Request: page and per_page must be positive");
        }
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement element : readArray("activities.json")) {
            long start = startSeconds(element.getAsJsonObject());
            if ((before == null || start < before) && (after == null || start > after)) {
                selected.add(element.getAsJsonObject());
            }
        }
        boolean oldestFirst = after != null && before == null;
        selected.sort((a, b) -> oldestFirst ? Long.compare(startSeconds(a), startSeconds(b))
                : Long.compare(startSeconds(b), startSeconds(a)));
        JsonArray result = new JsonArray();
        long from = (long) (pageNumber - 1) * size;
        for (long i = from; i < Math.min(from + size, selected.size()); i++) {
            result.add(selected.get((int) i));
        }
        return json(200, result);
    }

    /**
     * The requested types and the series type's stream, each reduced to at most 100 (low), 1000
     * (medium) or 10000 (high) points spread evenly over the original; all points without a
     * resolution.
     */
    private Answer streams(long id, String[] types, Request request) throws IOException {
        File file = new File(dataDir, "streams/" + id + ".json");
        if (!file.isFile()) {
            return notFound("Stream");
        }
        JsonObject all = read(file).getAsJsonObject();
        String seriesType = request.params.getOrDefault("series_type", "distance");
        String resolution = request.params.get("resolution");
        int max = "low".equals(resolution) ? 100 : "medium".equals(resolution) ? 1000 : "high".equals(resolution) ? 10000 : Integer.MAX_VALUE;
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
            stream.addProperty("series_type", seriesType);
            stream.addProperty("original_size", data.size());
            stream.addProperty("resolution", resolution != null ? resolution : "high");
            result.add(stream);
        }
        return json(200, result);
    }

    /**
     * With a size, each photo's urls hold that size only, taken from the smallest stored size at
     * least as large (else the largest).
     */
    private Answer photos(long id, Request request) throws IOException {
        File file = new File(dataDir, "photos/" + id + ".json");
        JsonArray photos = file.isFile() ? read(file).getAsJsonArray() : new JsonArray();
        Long size = request.longParam("size");
        for (JsonElement element : photos) {
            JsonObject photo = element.getAsJsonObject();
            JsonObject urls = photo.getAsJsonObject("urls");
            JsonObject answered = new JsonObject();
            String chosen = null;
            int chosenSize = 0;
            for (Map.Entry<String, JsonElement> url : urls.entrySet()) {
                String resolved = url.getValue().getAsString().contains("://") ? url.getValue().getAsString()
                        : request.base + "files/" + url.getValue().getAsString();
                int stored = Integer.parseInt(url.getKey());
                if (size == null) {
                    answered.addProperty(url.getKey(), resolved);
                } else if (chosen == null || (chosenSize < size ? stored > chosenSize : stored >= size && stored < chosenSize)) {
                    chosen = resolved;
                    chosenSize = stored;
                }
            }
            if (chosen != null) {
                answered.addProperty(String.valueOf(size), chosen);
            }
            photo.add("urls", answered);
        }
        return json(200, photos);
    }

    private Answer token(Request request) throws IOException {
        String code = request.params.get("code");
        if (code == null || code.isEmpty()) {
            JsonObject answer = obj("message", "Bad Request");
            JsonObject fault = obj("resource", "AuthorizationCode");
            fault.addProperty("field", "code");
            fault.addProperty("code", "invalid");
            JsonArray errors = new JsonArray();
            errors.add(fault);
            answer.add("errors", errors);
            return json(400, answer);
        }
        long now = System.currentTimeMillis() / 1000L;
        JsonObject answer = obj("token_type", "Bearer");
        answer.addProperty("expires_at", now + 21600);
        answer.addProperty("expires_in", 21600);
        answer.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        File athlete = new File(dataDir, "athlete.json");
        answer.add("athlete", athlete.isFile() ? read(athlete) : new JsonObject());
        return json(200, answer);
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
        JsonObject answer = obj("message", message);
        answer.add("errors", new JsonArray());
        return json(status, answer);
    }

    private Answer notFound(String resource) {
        JsonObject answer = obj("message", "Record Not Found");
        JsonObject fault = obj("resource", resource);
        fault.addProperty("field", "id");
        fault.addProperty("code", "invalid");
        JsonArray errors = new JsonArray();
        errors.add(fault);
        answer.add("errors", errors);
        return json(404, answer);
    }

    private Answer unauthorized() {
        JsonObject answer = obj("message", "Authorization Error");
        JsonObject fault = obj("resource", "Athlete");
        fault.addProperty("field", "access_token");
        fault.addProperty("code", "invalid");
        JsonArray errors = new JsonArray();
        errors.add(fault);
        answer.add("errors", errors);
        return json(401, answer);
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

        Long longParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : Long.valueOf(value);
        }

        /**
         * The bearer token of the header (or the access_token parameter), or null.
         */
        String token() {
            if (authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7) {
                return authorization.substring(7);
            }
            String param = params.get("access_token");
            return param == null || param.isEmpty() ? null : param;
        }
    }
}
