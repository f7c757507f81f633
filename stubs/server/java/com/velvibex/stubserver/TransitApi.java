/*
 * Replaces the transit servers: the metro server's station list and its timings-and-fares service
 * (metro/getActiveMetroStationList/services.do, metro/getmetrommtstimingsnfaresnew/services.do),
 * and the app server's MMTS and MGBS bus timings (app/getstations, app/getmmtstime,
 * app/getStationTrain, app/mgbstimelist). Metro fares, distances and times are computed from the
 * stations' order and coordinates (stubs/server/data/transit_metro.json: lines, fare slabs, a
 * timetable), MMTS times from one timetable of routes and trains (transit_mmts.json), and the bus
 * list from the MGBS services (transit_mgbs.json).
 */
package com.velvibex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class TransitApi {

    static void register(StubServer server) {
        JsonObject metro = server.data("transit_metro").getAsJsonObject();
        JsonObject mmts = server.data("transit_mmts").getAsJsonObject();
        JsonObject mgbs = server.data("transit_mgbs").getAsJsonObject();

        server.route("metro/getActiveMetroStationList/services.do", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement line : metro.getAsJsonArray("lines"))
                for (JsonElement s : line.getAsJsonObject().getAsJsonArray("stations")) {
                    JsonObject station = s.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("mstId", station.get("mstId").getAsString());
                    row.addProperty("stationName", station.get("stationName").getAsString());
                    row.addProperty("lattitude", station.get("lat").getAsString());
                    row.addProperty("longitude", station.get("lng").getAsString());
                    row.addProperty("routeColor", line.getAsJsonObject().get("color").getAsString());
                    rows.add(row);
                }
            return wrap(rows);
        });

        server.route("metro/getmetrommtstimingsnfaresnew/services.do", req -> {
            Metro m = new Metro(metro);
            JsonObject r = new JsonObject();
            r.add("mt", m.timings(req.param("mtsid"), req.param("mtdid")));
            return wrap(r);
        });

        server.route("app/getstations", req -> {
            JsonArray answer = new JsonArray();
            Set<String> ends = new HashSet<>();
            for (JsonElement route : mmts.getAsJsonArray("routes")) {
                JsonArray stops = route.getAsJsonObject().getAsJsonArray("stops");
                ends.add(stops.get(0).getAsJsonArray().get(0).getAsString());
                ends.add(stops.get(stops.size() - 1).getAsJsonArray().get(0).getAsString());
            }
            for (JsonElement s : mmts.getAsJsonArray("stations")) {
                JsonObject station = s.getAsJsonObject().deepCopy();
                station.addProperty("isOrigin", ends.contains(station.get("stnCode").getAsString()));
                answer.add(station);
            }
            return answer;
        });

        server.route("app/getmmtstime", req -> {
            String from = param(req, "fromStationId");
            String to = param(req, "toStationName");
            List<JsonObject> answer = new ArrayList<>();
            for (Run run : runs(mmts))
                if (run.stationName(mmts, run.codes.get(run.codes.size() - 1)).equalsIgnoreCase(to)) {
                    int at = run.codes.indexOf(from);
                    if (at >= 0 && at < run.codes.size() - 1)
                        answer.add(run.stop(mmts, at));
                }
            answer.sort(Comparator.comparing(o -> o.get("dTime").getAsString()));
            return answer;
        });

        server.route("app/getStationTrain", req -> {
            JsonArray answer = new JsonArray();
            for (Run run : runs(mmts))
                if (run.train.equals(param(req, "train")))
                    for (int i = 0; i < run.codes.size(); i++)
                        answer.add(run.stop(mmts, i));
            return answer;
        });

        server.route("app/mgbstimelist", req -> {
            List<JsonObject> buses = new ArrayList<>();
            for (JsonElement s : mgbs.getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                int first = minutes(service.get("firstDeparture").getAsString());
                for (int trip = 0; trip < service.get("trips").getAsInt(); trip++) {
                    JsonObject bus = new JsonObject();
                    bus.addProperty("serNum", service.get("serNum").getAsString());
                    bus.addProperty("cityName", service.get("cityName").getAsString());
                    bus.addProperty("deptTime", clock(first + trip * service.get("everyMinutes").getAsInt()));
                    buses.add(bus);
                }
            }
            buses.sort(Comparator.comparing((JsonObject o) -> o.get("cityName").getAsString())
                    .thenComparing(o -> o.get("deptTime").getAsString()));
            for (int i = 0; i < buses.size(); i++)
                buses.get(i).addProperty("srNo", String.valueOf(i + 1));
            return buses;
        });
    }

    private static JsonObject wrap(JsonElement r) {
        JsonObject answer = new JsonObject();
        answer.add("r", r);
        return answer;
    }

    private static String param(StubServer.Request req, String name) {
        String value = req.param(name);
        return value == null ? "" : value.trim();
    }

    static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static String clock(double minutes) {
        int m = (int) Math.round(minutes) % (24 * 60);
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    /** The metro lines with each station's distance along its line, in km. */
    static class Metro {
        final List<Line> lines = new ArrayList<>();
        final JsonArray slabs;
        final JsonObject timetable;

        Metro(JsonObject data) {
            for (JsonElement line : data.getAsJsonArray("lines"))
                lines.add(new Line(line.getAsJsonObject()));
            slabs = data.getAsJsonArray("fareSlabs");
            timetable = data.getAsJsonObject("timetable");
        }

        /** The id that names a station on every line: an interchange's second row is an alias. */
        String key(String id) {
            for (Line line : lines)
                for (int i = 0; i < line.ids.size(); i++)
                    if (line.ids.get(i).equals(id))
                        return line.keys.get(i);
            return null;
        }

        JsonArray timings(String fromId, String toId) {
            JsonArray mt = new JsonArray();
            String from = key(fromId);
            if (from == null)
                return mt;
            if ("0".equals(toId)) {
                // Departures from one station: one entry per direction a train leaves it in.
                for (Line line : lines) {
                    int at = line.keys.indexOf(from);
                    if (at < 0)
                        continue;
                    for (int end : new int[]{line.keys.size() - 1, 0})
                        if (end != at)
                            mt.add(entry(line.names.get(at), line.names.get(end), null, null, departures(line, at, end)));
                }
                return mt;
            }
            String to = key(toId);
            if (to == null || to.equals(from))
                return mt;
            for (Line line : lines)
                if (line.keys.contains(from) && line.keys.contains(to)) {
                    int a = line.keys.indexOf(from), b = line.keys.indexOf(to);
                    double km = line.km(a, b);
                    mt.add(entry(line.names.get(a), line.names.get(b), km, ride(line, a, b), departures(line, a, b)));
                    return mt;
                }
            // Another line: ride to the interchange the two lines share, change, ride on.
            for (Line first : lines)
                for (Line second : lines)
                    if (first != second && first.keys.contains(from) && second.keys.contains(to))
                        for (String change : first.keys)
                            if (second.keys.contains(change)) {
                                int a = first.keys.indexOf(from), x1 = first.keys.indexOf(change);
                                int x2 = second.keys.indexOf(change), b = second.keys.indexOf(to);
                                double km = first.km(a, x1) + second.km(x2, b);
                                double min = ride(first, a, x1) + timetable.get("interchangeMinutes").getAsDouble() + ride(second, x2, b);
                                mt.add(entry(first.names.get(a), second.names.get(b), km, min, departures(first, a, x1)));
                                return mt;
                            }
            return mt;
        }

        /** Minutes on a train from stop a to stop b: running at the set speed, stopping at each stop between. */
        double ride(Line line, int a, int b) {
            return line.km(a, b) / timetable.get("speedKmph").getAsDouble() * 60
                    + Math.abs(a - b) * timetable.get("dwellSeconds").getAsDouble() / 60;
        }

        /** The times trains heading towards stop `towards` leave stop `at`. */
        JsonArray departures(Line line, int at, int towards) {
            int start = towards > at ? 0 : line.keys.size() - 1;
            double offset = ride(line, start, at);
            JsonArray times = new JsonArray();
            int headway = timetable.get("headwayMinutes").getAsInt();
            for (int t = minutes(timetable.get("firstFromTerminus").getAsString());
                 t <= minutes(timetable.get("lastFromTerminus").getAsString()); t += headway)
                times.add(clock(t + offset));
            return times;
        }

        JsonObject entry(String sn, String dn, Double km, Double min, JsonArray times) {
            JsonObject e = new JsonObject();
            e.addProperty("sn", sn);
            e.addProperty("dn", dn);
            e.addProperty("dst", String.format(Locale.US, "%.1f km", km == null ? 0.0 : km));
            e.addProperty("t", min == null ? "" : Math.round(min) + " min");
            e.addProperty("f", km == null ? "" : fare(km));
            e.add("time", times);
            return e;
        }

        String fare(double km) {
            for (JsonElement slab : slabs)
                if (km <= slab.getAsJsonObject().get("upToKm").getAsDouble())
                    return slab.getAsJsonObject().get("fare").getAsString();
            return slabs.get(slabs.size() - 1).getAsJsonObject().get("fare").getAsString();
        }
    }

    static class Line {
        final List<String> ids = new ArrayList<>(), keys = new ArrayList<>(), names = new ArrayList<>();
        final List<Double> along = new ArrayList<>();

        Line(JsonObject line) {
            double lat = 0, lng = 0, total = 0;
            for (JsonElement s : line.getAsJsonArray("stations")) {
                JsonObject station = s.getAsJsonObject();
                ids.add(station.get("mstId").getAsString());
                keys.add((station.has("sameAs") ? station.get("sameAs") : station.get("mstId")).getAsString());
                names.add(station.get("stationName").getAsString());
                double la = station.get("lat").getAsDouble(), lo = station.get("lng").getAsDouble();
                if (!along.isEmpty())
                    total += haversineKm(lat, lng, la, lo);
                along.add(total);
                lat = la;
                lng = lo;
            }
        }

        double km(int a, int b) {
            return Math.abs(along.get(a) - along.get(b));
        }
    }

    /** Great-circle distance in km between two points; PlacesApi measures with it too. */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** One MMTS train's run: its stops in running order and its time at each. */
    static class Run {
        String train;
        final List<String> codes = new ArrayList<>();
        final List<Integer> arrive = new ArrayList<>();

        String stationName(JsonObject mmts, String code) {
            for (JsonElement s : mmts.getAsJsonArray("stations"))
                if (s.getAsJsonObject().get("stnCode").getAsString().equals(code))
                    return s.getAsJsonObject().get("station").getAsString();
            return code;
        }

        /** The train at stop i: arrival (none at the first stop), departure a minute later (none at the last). */
        JsonObject stop(JsonObject mmts, int i) {
            JsonObject o = new JsonObject();
            o.addProperty("train", train);
            o.add("aTime", i == 0 ? JsonNull.INSTANCE : new JsonPrimitive(clock(arrive.get(i))));
            o.add("dTime", i == codes.size() - 1 ? JsonNull.INSTANCE : new JsonPrimitive(clock(arrive.get(i) + (i == 0 ? 0 : 1))));
            o.addProperty("sName", stationName(mmts, codes.get(i)));
            return o;
        }
    }

    /** Every train of the timetable, each route run forward (in its stops' order) and backward. */
    static List<Run> runs(JsonObject mmts) {
        List<Run> runs = new ArrayList<>();
        for (JsonElement r : mmts.getAsJsonArray("routes")) {
            JsonObject route = r.getAsJsonObject();
            JsonArray stops = route.getAsJsonArray("stops");
            for (String direction : new String[]{"forward", "backward"})
                for (JsonElement t : route.getAsJsonArray(direction)) {
                    Run run = new Run();
                    run.train = t.getAsJsonArray().get(0).getAsString();
                    int time = minutes(t.getAsJsonArray().get(1).getAsString());
                    int n = stops.size();
                    for (int k = 0; k < n; k++) {
                        int i = direction.equals("forward") ? k : n - 1 - k;
                        if (k > 0) {
                            // Minutes from the previous stop in running order, plus a minute's halt there.
                            int segment = stops.get(direction.equals("forward") ? i : i + 1).getAsJsonArray().get(1).getAsInt();
                            time += segment + (k > 1 ? 1 : 0);
                        }
                        run.codes.add(stops.get(i).getAsJsonArray().get(0).getAsString());
                        run.arrive.add(time);
                    }
                    runs.add(run);
                }
        }
        return runs;
    }
}
