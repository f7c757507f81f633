/*
 * Replaces the app server's places (app/placeslist, app/placesinfo) and the Ramoji page at the root
 * path tgapp. Places come from stubs/server/data/places_places.json, listed under their family (a
 * MAIN_* category, or a forest group such as SUB_F_ECO); stays and emergency numbers come from
 * places_districts.json, by the place's district. A place's near-by list is computed: the other
 * places within NEAR_BY_KM, nearest first.
 */
package com.velvibex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PlacesApi {
    static final double NEAR_BY_KM = 40;

    static void register(StubServer server) {
        JsonObject families = server.data("places_places").getAsJsonObject();
        JsonObject districtData = server.data("places_districts").getAsJsonObject();
        // id -> place
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> family : families.entrySet())
            for (JsonElement element : family.getValue().getAsJsonArray())
                places.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());

        server.route("app/placeslist", req -> {
            JsonArray list = new JsonArray();
            JsonElement family = families.get(String.valueOf(req.param("type")));
            if (family != null)
                for (JsonElement place : family.getAsJsonArray())
                    list.add(listEntry(place.getAsJsonObject()));
            return list;
        });

        server.route("app/placesinfo", req -> {
            JsonObject place = places.get(String.valueOf(req.param("type")));
            return place == null ? null : info(place, places.values(), districtData);
        });

        server.route("tgapp", req -> {
            for (JsonObject place : places.values())
                if (text(place, "sub").equals("SUB_AM_RAMOJI"))
                    return StubServer.Page.html(text(place, "name"), text(place, "descr"));
            return null;
        });
    }

    /** A place as PopularPlaceEntity. */
    private static JsonObject listEntry(JsonObject place) {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", text(place, "id"));
        entity.addProperty("placeName", text(place, "name"));
        entity.addProperty("placeImage", place.getAsJsonArray("img").get(0).getAsString());
        entity.addProperty("subType", text(place, "sub"));
        return entity;
    }

    /** A place as DivineDescriptionEntity; absent parts are left out (null in the app). */
    private static JsonObject info(JsonObject place, Iterable<JsonObject> all, JsonObject districtData) {
        JsonObject entity = new JsonObject();
        entity.addProperty("placeName", text(place, "name"));
        JsonArray images = place.getAsJsonArray("img");
        String[] imageFields = {"placeImage", "placeImage2", "placeImage3", "placeImage4"};
        for (int i = 0; i < images.size() && i < imageFields.length; i++)
            entity.add(imageFields[i], images.get(i));
        for (String field : new String[]{"time", "descr", "eat", "shopping"})
            if (place.has(field))
                entity.add(field, place.get(field));
        if (place.has("descr"))
            entity.addProperty("fullDesc", text(place, "descr") + (place.has("more") ? " " + text(place, "more") : ""));
        if (place.has("contacts"))
            entity.add("placeNumbers", namesAndNumbers(place.getAsJsonArray("contacts")));

        if (place.has("district")) {
            String district = text(place, "district");
            JsonObject districts = districtData.getAsJsonObject("districts");
            JsonObject data = districts.has(district) ? districts.getAsJsonObject(district) : new JsonObject();
            JsonArray emergency = namesAndNumbers(districtData.getAsJsonArray("emergency"));
            if (data.has("emergency"))
                emergency.addAll(namesAndNumbers(data.getAsJsonArray("emergency")));
            entity.add("placeEmergency", emergency);
            if (data.has("stays")) {
                JsonArray stays = new JsonArray();
                for (JsonElement given : data.getAsJsonArray("stays")) {
                    JsonObject stay = new JsonObject();
                    stay.addProperty("stayName", given.getAsJsonArray().get(0).getAsString());
                    stay.addProperty("urls", text(districtData, "stayPages") + given.getAsJsonArray().get(1).getAsString());
                    stays.add(stay);
                }
                entity.add("stayEntities", stays);
            }
        }

        if (place.has("lat")) {
            entity.addProperty("latitude", text(place, "lat"));
            entity.addProperty("longitude", text(place, "lng"));
            entity.add("nearByList", nearBy(place, all));
        }
        return entity;
    }

    /**
     * The places within NEAR_BY_KM of the place, nearest first. A place listed in several families
     * is listed once per family (the app drops the repeats); entries of the place itself (its own
     * name) are left out.
     */
    private static JsonArray nearBy(JsonObject place, Iterable<JsonObject> all) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject other : all)
            if (other.has("lat") && !text(other, "name").equals(text(place, "name")) && km(place, other) <= NEAR_BY_KM)
                near.add(other);
        near.sort(Comparator.comparingDouble(other -> km(place, other)));
        JsonArray list = new JsonArray();
        for (JsonObject other : near)
            list.add(listEntry(other));
        return list;
    }

    /** Great-circle distance between two places. */
    private static double km(JsonObject a, JsonObject b) {
        return TransitApi.haversineKm(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(),
                b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    /** [[name, number], ...] as [{name, number}, ...]. */
    private static JsonArray namesAndNumbers(JsonArray pairs) {
        JsonArray list = new JsonArray();
        for (JsonElement pair : pairs) {
            JsonObject entry = new JsonObject();
            entry.add("name", pair.getAsJsonArray().get(0));
            entry.add("number", pair.getAsJsonArray().get(1));
            list.add(entry);
        }
        return list;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
