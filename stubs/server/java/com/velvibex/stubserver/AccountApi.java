/*
 * Replaces the app server's accounts (app/validatelogin, app/registration): users are kept in
 * memory, starting from stubs/server/data/account_users.json, and answered as RegistraionEntity
 * JSON (without the password) with status 0, or status 1 and a message.
 */
package com.velvibex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {
    private static final String[] FIELDS = {"name", "number", "email", "password", "gender", "city"};

    static void register(StubServer server) {
        Map<String, JsonObject> users = new ConcurrentHashMap<>();
        for (JsonElement user : server.data("account_users").getAsJsonArray())
            users.put(user.getAsJsonObject().get("number").getAsString(), user.getAsJsonObject());

        server.route("app/validatelogin", req -> {
            JsonObject posted = req.json();
            JsonObject user = users.get(text(posted, "number"));
            if (user == null)
                return failure("This mobile number is not registered");
            if (!text(user, "password").equals(text(posted, "password")))
                return failure("Incorrect password");
            return answer(user);
        });

        server.route("app/registration", req -> {
            JsonObject posted = req.json();
            String number = text(posted, "number");
            JsonObject user = new JsonObject();
            for (String field : FIELDS)
                user.addProperty(field, text(posted, field));
            if (users.putIfAbsent(number, user) != null)
                return failure("This mobile number is already registered");
            return answer(user);
        });
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject answer(JsonObject user) {
        JsonObject entity = user.deepCopy();
        entity.remove("password");
        entity.addProperty("status", 0);
        return entity;
    }

    private static JsonObject failure(String message) {
        JsonObject entity = new JsonObject();
        entity.addProperty("status", 1);
        entity.addProperty("message", message);
        return entity;
    }
}
