package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints for users: the albums a user subscribed to (collection,
 * subscribe/).
 */
class Users {

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("collection", request -> {
            JsonObject user = data.user(request.param("token"));
            JsonArray list = new JsonArray();
            List<String> ids = subscriptions(data, user.get("phone").getAsString());
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject album = data.find("albums", ids.get(i));
                JsonObject item = new JsonObject();
                item.addProperty("id", album.get("id").getAsInt());
                item.addProperty("img", album.get("img").getAsString());
                item.addProperty("name", album.get("name").getAsString());
                item.addProperty("anchor", data.anchor(album).get("name").getAsString());
                item.addProperty("time", album.get("time").getAsString());
                list.add(item);
            }
            return list;
        });
        server.route("subscribe", request -> {
            JsonObject user = data.user(request.param("token"));
            String id = data.find("albums", request.param("id")).get("id").getAsString();
            List<String> ids = subscriptions(data, user.get("phone").getAsString());
            if ("1".equals(request.param("subscribe"))) {
                if (ids.contains(id)) {
                    throw new StandInServer.Failure("已经订阅过了");
                }
                ids.add(id);
                return StandInServer.ok("订阅成功");
            }
            if (!ids.remove(id)) {
                throw new StandInServer.Failure("没有订阅这个专辑");
            }
            return StandInServer.ok("取消订阅成功");
        });
    }

    /** The album ids a user (by phone) subscribed to, oldest first; Albums reads it for album_subscribe. */
    static List<String> subscriptions(Data data, String phone) {
        Map<String, List<String>> all = data.state("subscriptions", HashMap::new);
        return all.computeIfAbsent(phone, k -> new ArrayList<>());
    }
}
