package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's endpoints for home: the home data, the limited-free list, specials,
 * articles, search and hot words, the shop address, and the article and VIP pages.
 */
class Home {

    static final int PAGE = 10;

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("index/index/adcomein", request -> server.data.seed.get("firstAd"));
        server.route("index/musiclist/indexlist", request -> {
            JsonObject info = new JsonObject();
            List<JsonObject> free = free(data);
            JsonArray hot = new JsonArray();
            for (JsonObject album : free.subList(0, Math.min(3, free.size()))) {
                hot.add(small(album));
            }
            info.add("hot_list", hot);
            info.add("article_list", data.list("articles"));
            info.add("ad_list", data.list("ads"));
            info.add("ad_b_list", data.list("bottomAds"));
            info.add("ad_s_list", data.list("notices"));
            info.add("anchor_list", data.list("anchors"));
            JsonArray specials = new JsonArray();
            for (JsonElement e : data.list("specials")) {
                JsonObject special = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", special.get("id"));
                item.add("name", special.get("name"));
                item.add("albumlist", albums(data, special));
                specials.add(item);
            }
            info.add("special_list", specials);
            JsonObject first = data.list("specials").get(0).getAsJsonObject();
            info.add("special_name", first.get("name"));
            info.add("special_name_id", first.get("id"));
            info.add("special_album_list", albums(data, first));
            return info;
        });
        server.route("morehotlist", request -> {
            List<JsonObject> free = free(data);
            int from = Math.max(0, request.intParam("page", 1) - 1) * PAGE;
            JsonArray list = new JsonArray();
            for (JsonObject album : free.subList(Math.min(from, free.size()), Math.min(from + PAGE, free.size()))) {
                JsonObject item = small(album);
                item.add("inf1", album.get("inf1"));
                item.addProperty("clicks", album.get("clicks").getAsInt());
                item.addProperty("count", data.tracks(album.get("id").getAsString()).size());
                list.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("hotlist", list);
            return page;
        });
        // A special's albums, or (from the album page's 更多) the albums related to an album.
        server.route("specialallalbum", request -> {
            String specialId = request.param("specialid");
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement e : data.list("specials")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(specialId)) {
                    e.getAsJsonObject().getAsJsonArray("albums").forEach(id -> ids.add(id.getAsString()));
                }
            }
            for (JsonElement e : data.list("albums")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(specialId)) {
                    ids.addAll(Albums.relatedIds(data, e.getAsJsonObject()));
                }
            }
            JsonArray list = new JsonArray();
            for (String id : ids) {
                JsonObject album = data.find("albums", id);
                JsonObject item = small(album);
                item.addProperty("clicks", album.get("clicks").getAsInt());
                item.addProperty("count", data.tracks(id).size());
                list.add(item);
            }
            return list;
        });
        server.route("articlelist", request -> {
            JsonObject article = data.find("articles", request.param("articlealbumid"));
            JsonObject page = new JsonObject();
            page.addProperty("url", "public/index.php/show/index/article/id/" + article.get("id").getAsString());
            return page;
        });
        server.route("show/index/article", request -> {
            JsonObject article = data.find("articles", request.param("id"));
            return StandInServer.Raw.html(article.get("name").getAsString(), article.get("text").getAsString());
        });
        server.route("show/index/vip.html", request ->
                StandInServer.Raw.html("终身VIP", "终身VIP " + data.seed.get("vipPrice").getAsString() + " 元，全部专辑随心听。"));
        server.route("search", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword");
            JsonArray hits = new JsonArray();
            for (JsonElement e : data.list("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("name").getAsString().contains(keyword) || album.get("inf1").getAsString().contains(keyword)) {
                    JsonObject item = small(album);
                    item.add("inf1", album.get("inf1"));
                    hits.add(item);
                }
            }
            return hits.size() == 0 ? null : hits;
        });
        server.route("keyword", request -> data.list("hotwords"));
        server.route("shopurl", request -> {
            JsonObject shop = new JsonObject();
            shop.add("name", data.seed.get("shopUrl"));
            return shop;
        });
    }

    /** The free albums, most played first. */
    private static List<JsonObject> free(Data data) {
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement e : data.list("albums")) {
            if (Double.parseDouble(e.getAsJsonObject().get("price").getAsString()) == 0) {
                free.add(e.getAsJsonObject());
            }
        }
        free.sort(Comparator.comparingInt((JsonObject a) -> a.get("clicks").getAsInt()).reversed());
        return free;
    }

    private static JsonObject small(JsonObject album) {
        JsonObject item = new JsonObject();
        item.add("id", album.get("id"));
        item.add("name", album.get("name"));
        item.add("img", album.get("img"));
        return item;
    }

    private static JsonArray albums(Data data, JsonObject special) throws StandInServer.Failure {
        JsonArray list = new JsonArray();
        for (JsonElement id : special.getAsJsonArray("albums")) {
            list.add(small(data.find("albums", id.getAsString())));
        }
        return list;
    }
}
