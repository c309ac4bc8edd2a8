package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's state: the seed (albums, tracks, specials, anchors, ads, articles, hot
 * words) from seed.json, the accounts with their tokens and pending SMS codes, and what each area
 * keeps (subscriptions, comments, praise, topics, purchases, play order) in {@link #state}.
 */
public class Data {

    /** The seed as loaded; endpoints may change it (it is loaded again on reset). */
    public JsonObject seed;
    /** Accounts by phone: id, phone, password, name, sex, img, vip. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** token -> phone */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> the SMS code last sent to it */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** What an area keeps, by name; cleared on reset. */
    public final Map<String, Object> state = new HashMap<>();

    Data() {
        reset();
    }

    public void reset() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Data.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        tokens.clear();
        smsCodes.clear();
        state.clear();
    }

    /** The kept state of one area, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T state(String name, java.util.function.Supplier<T> make) {
        return (T) state.computeIfAbsent(name, k -> make.get());
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The seed item of list {@code name} whose "id" is {@code id}, or a Failure. */
    public JsonObject find(String name, String id) throws StandInServer.Failure {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure("没有找到:" + name + " " + id);
    }

    /** The album's tracks in album order (seed order). */
    public List<JsonObject> tracks(String albumId) {
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement e : list("tracks")) {
            if (e.getAsJsonObject().get("albumid").getAsString().equals(albumId)) {
                tracks.add(e.getAsJsonObject());
            }
        }
        return tracks;
    }

    /** The anchor of an album. */
    public JsonObject anchor(JsonObject album) throws StandInServer.Failure {
        return find("anchors", album.get("anchor").getAsString());
    }

    /** Creates an account (or returns the existing one) for a phone. */
    public JsonObject addUser(String phone, String password) {
        JsonObject user = users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("sex", "1");
            user.addProperty("img", "uploads/user" + (users.size() + 1) + ".png");
            user.addProperty("vip", "0");
            users.put(phone, user);
        }
        user.addProperty("password", password);
        return user;
    }

    /** Issues a new token for an account. */
    public String login(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** The account of a token, or a Failure that the app shows. */
    public JsonObject user(String token) throws StandInServer.Failure {
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) {
            throw new StandInServer.Failure("请先登录");
        }
        return users.get(phone);
    }
}
