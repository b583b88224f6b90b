/*
 * Answers city searches from cities.json, read again on every request. It keeps cities in file
 * order whose name starts with the prefix and, when a location is given, lie within the radius by
 * haversine distance. It stops once the limit is reached, and a malformed location answers 400.
 */
package strava.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the GeoDB Cities service's city search (GET /v1/geo/cities), which can't be reached
 * from here. It answers from cities.json of the data folder (an array of city objects: id, type,
 * city, name, country, countryCode, region, regionCode, latitude, longitude, population), read on
 * each request.
 * <p>
 * Parameters: namePrefix (case-insensitive start of the name); location (ISO-6709, e.g.
 * +45.8992+006.1294) with radius in miles: only cities within the radius, each with its
 * "distance"; limit. The answer is {"data": [...]}; a bad parameter answers 400 with
 * {"message": ...}.
 */
public class CitiesHandler implements HttpHandler {
    private static final Pattern ISO_6709 = Pattern.compile("([+-]\\d+(?:\\.\\d+)?)([+-]\\d+(?:\\.\\d+)?)");
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final File dataDir;
    private final Gson gson = new Gson();

    public CitiesHandler(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            answer = find(parse(exchange.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException ex) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", ex.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject find(Map<String, String> params) throws IOException {
        String prefix = params.getOrDefault("namePrefix", "").toLowerCase(Locale.ROOT);
        double[] location = params.containsKey("location") ? parseLocation(params.get("location")) : null;
        int limit = Integer.parseInt(params.get("limit"));

        JsonArray data = new JsonArray();
        for (JsonElement element : read()) {
            JsonObject city = element.getAsJsonObject();
            if (data.size() == limit) {
                break;
            }
            if (!city.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            if (location != null) {
                double distance = distanceMiles(location[0], location[1],
                        city.get("latitude").getAsDouble(), city.get("longitude").getAsDouble());
                if (distance > Double.parseDouble(params.get("radius"))) {
                    continue;
                }
                city.addProperty("distance", distance);
            }
            data.add(city);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static double[] parseLocation(String value) {
        Matcher matcher = ISO_6709.matcher(value.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("location must be in ISO-6709 format (+DD.DDDD+DDD.DDDD): " + value);
        }
        return new double[] {Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2))};
    }

    /**
     * Great-circle distance (haversine).
     */
    private static double distanceMiles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private JsonArray read() throws IOException {
        File file = new File(dataDir, "cities.json");
        if (!file.isFile()) {
            return new JsonArray();
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonArray();
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
