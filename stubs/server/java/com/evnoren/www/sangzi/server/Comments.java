package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's endpoints for comments on tracks: the list with the two most praised on
 * top, posting one, praising one (once per account; topic comments are praised here too). Comments live in the seed's "comments" list
 * (each: id, musicid, phone of the poster or a seed name/img, text, time, click).
 */
class Comments {

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("musiccommentlist", request -> {
            JsonObject track = data.find("tracks", request.param("musicid"));
            JsonObject album = data.find("albums", track.get("albumid").getAsString());
            List<JsonObject> comments = commentsOf(data, request.param("musicid"));
            comments.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
            List<JsonObject> praised = new ArrayList<>(comments);
            praised.sort(Comparator.comparingInt((JsonObject c) -> c.get("click").getAsInt()).reversed());
            JsonObject answer = new JsonObject();
            JsonObject albuminf = new JsonObject();
            albuminf.add("img", album.get("img"));
            albuminf.add("name", album.get("name"));
            albuminf.add("inf1", album.get("inf1"));
            answer.add("albuminf", albuminf);
            answer.add("top", shown(data, praised.subList(0, Math.min(2, praised.size()))));
            answer.add("list", shown(data, comments));
            return answer;
        });
        server.route("addcomment", request -> {
            JsonObject user = data.user(request.param("token"));
            data.find("tracks", request.param("musicid"));
            String text = request.param("text");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Failure("评论内容不能为空");
            }
            int id = 1000;
            for (JsonElement e : data.list("comments")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(id + 1));
            comment.addProperty("musicid", request.param("musicid"));
            comment.addProperty("phone", user.get("phone").getAsString());
            comment.addProperty("title", request.param("title"));
            comment.addProperty("text", text);
            comment.addProperty("time", Topics.now());
            comment.addProperty("click", 0);
            data.list("comments").add(comment);
            return null;
        });
        server.route("clickcomment", request -> {
            JsonObject user = data.user(request.param("token"));
            JsonObject comment = find(data, request.param("commentid"));
            Set<String> praised = data.state("commentPraise", HashSet::new);
            if (!praised.add(user.get("phone").getAsString() + "/" + comment.get("id").getAsString())) {
                throw new StandInServer.Failure("您已经赞过了");
            }
            comment.addProperty("click", comment.get("click").getAsInt() + 1);
            return comment.get("click");
        });
    }

    /**
     * The comment praised: one on a track, else one on a topic (the app praises both through
     * clickcomment; track comment ids start above the topic ones).
     */
    private static JsonObject find(Data data, String id) throws StandInServer.Failure {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.list("comments")) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(Topics.comments(data));
        for (JsonObject c : all) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        throw new StandInServer.Failure("评论不存在");
    }

    /** A track's comments in seed order; Albums counts and shows them too. */
    static List<JsonObject> commentsOf(Data data, String musicId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : data.list("comments")) {
            if (e.getAsJsonObject().get("musicid").getAsString().equals(musicId)) {
                comments.add(e.getAsJsonObject());
            }
        }
        return comments;
    }

    /** Comments as the app reads them, with the poster's current name, picture and VIP mark. */
    private static JsonArray shown(Data data, List<JsonObject> comments) {
        JsonArray array = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject user = c.has("phone") ? data.users.get(c.get("phone").getAsString()) : null;
            JsonObject userinf = new JsonObject();
            userinf.add("name", user != null ? user.get("name") : c.get("name"));
            userinf.add("img", user != null ? user.get("img") : c.get("img"));
            userinf.addProperty("vip", user != null ? user.get("vip").getAsInt() : 0);
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("text", c.get("text"));
            item.add("time", c.get("time"));
            item.add("click", c.get("click"));
            item.add("userinf", userinf);
            array.add(item);
        }
        return array;
    }
}
