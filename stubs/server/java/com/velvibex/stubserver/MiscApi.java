/*
 * Replaces the app server's events, notifications and auto fares (app/events/list, the events'
 * pages at app/events/page, app/notifications/list, app/getAutoFaresByDistance) and the currency
 * converter service (currency/countries, currency/convert), all computed from
 * stubs/server/data/misc_*.json.
 */
package com.velvibex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MiscApi {
    static void register(StubServer server) {

        // EventEntity list, oldest first (the screen shows them newest first); each url is the
        // event's page on this server, at the address the app reached it by.
        server.route("app/events/list", req -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : server.data("misc_events").getAsJsonArray())
                events.add(e.getAsJsonObject());
            events.sort(Comparator.comparingInt(e -> e.get("id").getAsInt()));
            JsonArray answer = new JsonArray();
            for (JsonObject e : events) {
                JsonObject entity = new JsonObject();
                entity.add("imageName", e.get("imageName"));
                entity.add("eventName", e.get("eventName"));
                entity.addProperty("url", "http://" + req.host + "/app/events/page?id=" + e.get("id").getAsInt());
                entity.add("date", e.get("date"));
                answer.add(entity);
            }
            return answer;
        });

        server.route("app/events/page", req -> {
            for (JsonElement e : server.data("misc_events").getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("id").getAsString().equals(req.param("id")))
                    return StubServer.Page.html(event.get("eventName").getAsString(),
                            event.get("date").getAsString() + ": " + event.get("page").getAsString());
            }
            return null;
        });

        // NotificationEntity list, newest first.
        server.route("app/notifications/list", req -> {
            List<JsonObject> notes = new ArrayList<>();
            for (JsonElement n : server.data("misc_notifications").getAsJsonArray())
                notes.add(n.getAsJsonObject());
            notes.sort(Comparator.comparingLong((JsonObject n) -> n.get("date").getAsLong()).reversed());
            JsonArray answer = new JsonArray();
            notes.forEach(answer::add);
            return answer;
        });

        // The day fare is the base fare plus the rate per km beyond the base distance; the night
        // fare is the day fare times the night factor.
        server.route("app/getAutoFaresByDistance", req -> {
            JsonObject fares = server.data("misc_auto_fares").getAsJsonObject();
            int km = Integer.parseInt(req.param("distance"));
            double day = fares.get("baseFare").getAsDouble()
                    + Math.max(0, km - fares.get("baseKm").getAsDouble()) * fares.get("perKm").getAsDouble();
            JsonObject answer = new JsonObject();
            answer.addProperty("dayFare", Math.round(day));
            answer.addProperty("nightFare", Math.round(day * fares.get("nightFactor").getAsDouble()));
            return answer;
        });

        server.route("currency/countries", req -> {
            JsonObject answer = new JsonObject();
            answer.add("results", server.data("misc_currency").getAsJsonObject().get("countries"));
            return answer;
        });

        // {"FROM_TO":{"val":rate}} from the table of rates against one currency (USD: 1); {} for an unknown code.
        server.route("currency/convert", req -> {
            JsonObject rates = server.data("misc_currency").getAsJsonObject().getAsJsonObject("rates");
            JsonObject answer = new JsonObject();
            String q = req.param("q") == null ? "" : req.param("q").trim().toUpperCase();
            String[] pair = q.split("_");
            if (pair.length != 2 || !rates.has(pair[0]) || !rates.has(pair[1]))
                return answer;
            double rate = rates.get(pair[1]).getAsDouble() / rates.get(pair[0]).getAsDouble();
            JsonObject val = new JsonObject();
            val.addProperty("val", rate);
            answer.add(q, val);
            return answer;
        });
    }
}
