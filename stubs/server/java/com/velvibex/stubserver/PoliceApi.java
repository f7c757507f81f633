/*
 * Replaces the police "hawk" server (hawk/getUnitDetails, emergencyContacts, hawkeye-sos, sos-track,
 * women-travel-safety, women-travel-log, women-travel-status): the units and their stations' numbers
 * come from stubs/server/data/police_units.json; SOS alerts and women travel trips, with the
 * positions posted for them, are kept in memory.
 */
package com.velvibex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PoliceApi {
    /** The keys of a station's numbers, as the app reads them; each is answered, null when unknown. */
    private static final String[] NUMBER_KEYS = {"Admin si", "police station", "acp mobile", "acp office",
            "dcp mobile", "dcp office", "zone control room", "main control"};
    /** emergencyContacts answers nulls, which the shared Gson would leave out. */
    private static final Gson WITH_NULLS = new GsonBuilder().serializeNulls().create();

    /** An SOS alert or a women travel trip, with the positions posted for it. */
    private static final class Tracked {
        final List<double[]> positions = new ArrayList<>();
        boolean closed;
    }

    static void register(StubServer server) {
        Map<String, Tracked> alerts = new ConcurrentHashMap<>();
        Map<String, Tracked> trips = new ConcurrentHashMap<>();
        AtomicInteger nextId = new AtomicInteger(1000);

        server.route("hawk/getUnitDetails", req -> {
            JsonArray details = new JsonArray();
            for (JsonElement u : server.data("police_units").getAsJsonArray()) {
                JsonObject unit = u.getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.addProperty("unit_id", unit.get("unit_id").getAsString());
                answer.addProperty("name", unit.get("name").getAsString());
                answer.addProperty("image_url", "http://" + req.host + "/iexplore/projectsimages/"
                        + unit.get("image").getAsString());
                answer.addProperty("nick_name", unit.get("nick_name").getAsString());
                details.add(answer);
            }
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });

        server.route("hawk/emergencyContacts", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement u : server.data("police_units").getAsJsonArray()) {
                JsonObject unit = u.getAsJsonObject();
                if (!unit.get("unit_id").getAsString().equals(req.param("unit_id")))
                    continue;
                for (JsonElement s : unit.getAsJsonArray("stations")) {
                    JsonObject station = s.getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.add("name", station.get("name"));
                    for (String key : NUMBER_KEYS)
                        answer.add(key, station.has(key) ? station.get(key) : JsonNull.INSTANCE);
                    data.add(answer);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return new StubServer.Page("application/json; charset=utf-8", WITH_NULLS.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });

        server.route("hawk/hawkeye-sos", req -> {
            if (blank(req.param("name")) || blank(req.param("mobile")))
                return status("fail", "Name and mobile number are required");
            Tracked alert = new Tracked();
            alert.positions.add(position(req.param("latitude"), req.param("longitude")));
            String id = String.valueOf(nextId.incrementAndGet());
            alerts.put(id, alert);
            JsonObject message = new JsonObject();
            message.addProperty("sos_id", id);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("message", message);
            return answer;
        });

        server.route("hawk/sos-track", req ->
                track(alerts.get(String.valueOf(req.param("sos_id"))), "alert",
                        position(req.param("latitude"), req.param("longitude"))));

        server.route("hawk/women-travel-safety", req -> {
            if (blank(req.param("name")) || blank(req.param("mobile"))) {
                JsonObject answer = status("fail", "Name and mobile number are required");
                // the app reads track_id from every answer
                answer.addProperty("track_id", "");
                return answer;
            }
            Tracked trip = new Tracked();
            trip.positions.add(position(req.param("boarding_location")));
            String id = String.valueOf(nextId.incrementAndGet());
            trips.put(id, trip);
            JsonObject answer = status("success", "Trip " + id + " from " + req.param("boarding") + " to "
                    + req.param("destination") + " is tracked");
            answer.addProperty("track_id", id);
            return answer;
        });

        server.route("hawk/women-travel-log", req ->
                track(trips.get(String.valueOf(req.param("track_id"))), "trip", position(req.param("location"))));

        server.route("hawk/women-travel-status", req -> {
            Tracked trip = trips.get(String.valueOf(req.param("track_id")));
            if (trip == null || trip.closed)
                return status("fail", "No open trip with this id");
            trip.closed = true;
            return status("success", "Trip closed after " + trip.positions.size() + " positions");
        });
    }

    /** Appends a position to an open alert or trip; the message counts its positions. */
    private static JsonObject track(Tracked tracked, String what, double[] position) {
        if (tracked == null || tracked.closed)
            return status("fail", "No open " + what + " with this id");
        synchronized (tracked) {
            tracked.positions.add(position);
            return status("success", "Position " + tracked.positions.size() + " of the " + what + " recorded");
        }
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** "lat,lng" as a position. */
    private static double[] position(String latLng) {
        String[] parts = latLng.split(",");
        return position(parts[0], parts[1]);
    }

    private static double[] position(String lat, String lng) {
        return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
    }
}
