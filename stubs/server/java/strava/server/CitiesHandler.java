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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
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
 * Parameters: namePrefix (case-insensitive start of the name), types (comma-separated, e.g. CITY),
 * location (ISO-6709, e.g. +45.8992+006.1294) with radius and distanceUnit (MI, the default, or
 * KM): only cities within the radius, each with its "distance"; sort (comma-separated fields,
 * "-" for descending, e.g. -population or countryCode,name); offset and limit (default 10). The
 * answer is {"data": [...], "metadata": {"currentOffset", "totalCount"}}; a bad parameter answers
 * 400 with {"errors": [{"code", "message"}]}.
 */
public class CitiesHandler implements HttpHandler {
    private static final Pattern ISO_6709 = Pattern.compile("([+-]\\d+(?:\\.\\d+)?)([+-]\\d+(?:\\.\\d+)?)");
    private static final double EARTH_RADIUS_KM = 6371.0088;
    private static final double KM_PER_MILE = 1.609344;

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
            JsonObject fault = new JsonObject();
            fault.addProperty("code", "PARAM_INVALID");
            fault.addProperty("message", ex.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(fault);
            answer = new JsonObject();
            answer.add("errors", errors);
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
        List<String> types = params.containsKey("types")
                ? Arrays.asList(params.get("types").toUpperCase(Locale.ROOT).split(",")) : null;
        double[] location = params.containsKey("location") ? parseLocation(params.get("location")) : null;
        String unit = params.getOrDefault("distanceUnit", "MI").toUpperCase(Locale.ROOT);
        if (!unit.equals("MI") && !unit.equals("KM")) {
            throw new IllegalArgumentException("distanceUnit must be MI or KM: " + unit);
        }
        double radius = number(params, "radius", 100);
        int offset = (int) number(params, "offset", 0);
        int limit = (int) number(params, "limit", 10);

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : read()) {
            JsonObject city = element.getAsJsonObject();
            if (!city.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            if (types != null && !types.contains(city.get("type").getAsString())) {
                continue;
            }
            if (location != null) {
                double km = distanceKm(location[0], location[1],
                        city.get("latitude").getAsDouble(), city.get("longitude").getAsDouble());
                double distance = unit.equals("KM") ? km : km / KM_PER_MILE;
                if (distance > radius) {
                    continue;
                }
                city.addProperty("distance", Math.round(distance * 100) / 100.0);
            }
            found.add(city);
        }
        if (params.containsKey("sort")) {
            found.sort(comparator(params.get("sort")));
        }

        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            data.add(found.get(i));
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("currentOffset", offset);
        metadata.addProperty("totalCount", found.size());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("metadata", metadata);
        return answer;
    }

    /**
     * Compares by each field in turn, numbers as numbers and the rest as text; "-" reverses one.
     */
    private static Comparator<JsonObject> comparator(String sort) {
        Comparator<JsonObject> result = (a, b) -> 0;
        for (String key : sort.split(",")) {
            boolean descending = key.startsWith("-");
            String field = key.replaceFirst("^[-+]", "");
            Comparator<JsonObject> byField = (a, b) -> {
                JsonElement x = a.get(field);
                JsonElement y = b.get(field);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                    return Double.compare(x.getAsDouble(), y.getAsDouble());
                }
                return x.getAsString().compareToIgnoreCase(y.getAsString());
            };
            result = result.thenComparing(descending ? byField.reversed() : byField);
        }
        return result;
    }

    private static double[] parseLocation(String value) {
        Matcher matcher = ISO_6709.matcher(value.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("location must be in ISO-6709 format (+DD.DDDD+DDD.DDDD): " + value);
        }
        double latitude = Double.parseDouble(matcher.group(1));
        double longitude = Double.parseDouble(matcher.group(2));
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new IllegalArgumentException("location out of range: " + value);
        }
        return new double[] {latitude, longitude};
    }

    /**
     * Great-circle distance (haversine).
     */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double number(Map<String, String> params, String name, double fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            double number = Double.parseDouble(value);
            if (number < 0) {
                throw new IllegalArgumentException(name + " must not be negative: " + value);
            }
            return number;
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(name + " must be a number: " + value);
        }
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
