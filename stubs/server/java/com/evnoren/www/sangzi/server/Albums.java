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
 * The stand-in server's endpoints for albums and playing: the album page (album_about), its track
 * pages (choiceParts, pages of 50), a track to play (index/judge/index, with the track's vip rule:
 * 0 free, 1 and 4 for VIP members or buyers, 2 and 3 for buyers), the play list of a track's album,
 * the next and previous track in album order, and whether the user keeps the album
 * (getUserAndAlbum, from the subscriptions of {@link Users}). The audio of a track's url is served
 * by the core.
 */
class Albums {

    static final int PAGE = 50;

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("index/musiclist/album_about", request -> {
            JsonObject album = data.find("albums", request.param("id"));
            String albumId = album.get("id").getAsString();
            JsonObject answer = new JsonObject();
            JsonObject inf = new JsonObject();
            inf.addProperty("id", album.get("id").getAsInt());
            inf.add("name", album.get("name"));
            inf.add("img", album.get("img"));
            inf.add("inf1", album.get("inf1"));
            inf.add("inf2", album.get("inf2"));
            inf.addProperty("inf3", "主播：" + data.anchor(album).get("name").getAsString());
            inf.addProperty("brief", album.get("inf2").getAsString() + "，" + data.anchor(album).get("name").getAsString() + "演播，共"
                    + data.tracks(albumId).size() + "集。");
            inf.add("time", album.get("time"));
            inf.addProperty("clicks", album.get("clicks").getAsInt());
            answer.add("album_inf", inf);
            String phone = data.tokens.get(request.param("token"));
            answer.addProperty("album_subscribe",
                    phone != null && Users.subscriptions(data, phone).contains(albumId) ? 1 : 0);
            answer.add("album_list", related(data, album));
            answer.add("album_comment", comments(data, albumId));
            JsonArray musics = new JsonArray();
            for (JsonObject track : data.tracks(albumId)) {
                musics.add(music(data, track));
            }
            answer.add("music_inf", musics);
            return answer;
        });
        server.route("choiceParts", request -> {
            String albumId = data.find("albums", request.param("albumid")).get("id").getAsString();
            List<JsonObject> tracks = data.tracks(albumId);
            JsonArray pages = new JsonArray();
            for (int from = 0; from < tracks.size(); from += PAGE) {
                pages.add(from + "~" + Math.min(tracks.size(), from + PAGE));
            }
            JsonArray list = new JsonArray();
            int from = request.intParam("page", 0) * PAGE;
            for (int i = from; i < tracks.size() && i < from + PAGE; i++) {
                JsonObject track = tracks.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("id", track.get("id").getAsInt());
                item.add("name", track.get("name"));
                item.add("img", data.find("albums", albumId).get("img"));
                item.addProperty("click", track.get("clicks").getAsInt());
                item.addProperty("comment", Comments.commentsOf(data, track.get("id").getAsString()).size());
                item.addProperty("duration", String.valueOf(seconds(track)));
                item.add("cost", track.get("price"));
                item.add("time", data.find("albums", albumId).get("time"));
                item.addProperty("vip", track.get("vip").getAsInt());
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", tracks.size());
            answer.add("page", pages);
            answer.add("musiclist", list);
            return answer;
        });
        server.route("index/judge/index", request -> {
            JsonObject track = data.find("tracks", request.param("musicid"));
            int vip = track.get("vip").getAsInt();
            if (vip != 0) {
                JsonObject user = data.user(request.param("token"));
                boolean member = "1".equals(user.get("vip").getAsString()) && (vip == 1 || vip == 4);
                if (!member && !bought(data).contains(user.get("phone").getAsString() + "/" + track.get("id").getAsString())) {
                    throw new StandInServer.Failure(vip == 4 ? "该专辑仅限会员用户收听" : "请先购买该声音");
                }
            }
            return music(data, track);
        });
        server.route("index/judge/musiclist", request -> {
            JsonObject track = data.find("tracks", request.param("musicid"));
            JsonObject album = data.find("albums", track.get("albumid").getAsString());
            JsonObject albumname = new JsonObject();
            albumname.addProperty("id", album.get("id").getAsInt());
            albumname.add("name", album.get("name"));
            albumname.add("img", album.get("img"));
            JsonArray list = new JsonArray();
            for (JsonObject t : data.tracks(album.get("id").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("name", t.get("name"));
                item.add("img", album.get("img"));
                item.addProperty("click", t.get("clicks").getAsInt());
                item.addProperty("duration", String.valueOf(seconds(t)));
                list.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("albumname", albumname);
            answer.add("list", list);
            return answer;
        });
        server.route("index/judge/nextMusic", request -> step(data, request.param("musicid"), 1));
        server.route("index/judge/lastMusic", request -> step(data, request.param("musicid"), -1));
        server.route("getUserAndAlbum", request -> {
            JsonObject user = data.user(request.param("token"));
            String albumId = data.find("albums", request.param("albumid")).get("id").getAsString();
            if (!Users.subscriptions(data, user.get("phone").getAsString()).contains(albumId)) {
                throw new StandInServer.Failure("未收藏该专辑");
            }
            return albumId;
        });
    }

    /**
     * Tracks bought, as "phone/musicid"; only the pay area's paid orders (set by a test's own call)
     * add to it.
     */
    static Set<String> bought(Data data) {
        return data.state("boughtMusic", HashSet::new);
    }

    /** The track after (1) or before (-1) the given one in its album, as a one-item list. */
    private static JsonArray step(Data data, String musicId, int by) throws StandInServer.Failure {
        JsonObject track = data.find("tracks", musicId);
        List<JsonObject> tracks = data.tracks(track.get("albumid").getAsString());
        int at = tracks.indexOf(track) + by;
        if (at < 0) {
            throw new StandInServer.Failure(2, "已经是第一集了");
        }
        if (at >= tracks.size()) {
            throw new StandInServer.Failure(2, "已经是最后一集了");
        }
        JsonObject item = new JsonObject();
        item.add("id", tracks.get(at).get("id"));
        item.add("name", tracks.get(at).get("name"));
        JsonArray answer = new JsonArray();
        answer.add(item);
        return answer;
    }

    /** A track as the app's MusicInfo reads it. */
    private static JsonObject music(Data data, JsonObject track) throws StandInServer.Failure {
        String albumId = track.get("albumid").getAsString();
        JsonObject album = data.find("albums", albumId);
        JsonObject music = new JsonObject();
        music.add("id", track.get("id"));
        music.add("name", track.get("name"));
        music.add("url", track.get("url"));
        music.add("img", album.get("img"));
        music.addProperty("album_id", albumId);
        music.add("album_name", album.get("name"));
        music.addProperty("anchorname", data.anchor(album).get("name").getAsString());
        music.addProperty("beizhu", album.get("inf2").getAsString());
        music.addProperty("duration", String.valueOf(seconds(track)));
        music.add("click", track.get("clicks"));
        music.addProperty("episode", data.tracks(albumId).indexOf(track) + 1);
        return music;
    }

    private static int seconds(JsonObject track) {
        String[] time = track.get("time").getAsString().split(":");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** Ids of the other albums sharing a special with this one. */
    static Set<String> relatedIds(Data data, JsonObject album) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : data.list("specials")) {
            JsonArray albums = e.getAsJsonObject().getAsJsonArray("albums");
            if (albums.contains(album.get("id"))) {
                for (JsonElement id : albums) {
                    ids.add(id.getAsString());
                }
            }
        }
        ids.remove(album.get("id").getAsString());
        return ids;
    }

    /** Other albums sharing a special with this one. */
    private static JsonArray related(Data data, JsonObject album) throws StandInServer.Failure {
        Set<String> ids = relatedIds(data, album);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.list("albums")) {
            JsonObject other = e.getAsJsonObject();
            if (ids.contains(other.get("id").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("id", other.get("id").getAsInt());
                item.add("name", other.get("name"));
                item.add("img", other.get("img"));
                item.addProperty("anchor_name", data.anchor(other).get("name").getAsString());
                item.addProperty("clicks", other.get("clicks").getAsInt());
                list.add(item);
            }
        }
        return list;
    }

    /** The album's two most praised comments (hot) and its two newest (new). */
    private static JsonObject comments(Data data, String albumId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject track : data.tracks(albumId)) {
            all.addAll(Comments.commentsOf(data, track.get("id").getAsString()));
        }
        List<JsonObject> hot = new ArrayList<>(all);
        hot.sort(Comparator.comparingInt((JsonObject c) -> c.get("click").getAsInt()).reversed());
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        JsonObject answer = new JsonObject();
        answer.add("hot", shown(data, hot.subList(0, Math.min(2, hot.size()))));
        answer.add("new", shown(data, all.subList(0, Math.min(2, all.size()))));
        return answer;
    }

    private static JsonArray shown(Data data, List<JsonObject> comments) {
        JsonArray array = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject user = c.has("phone") ? data.users.get(c.get("phone").getAsString()) : null;
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsInt());
            item.add("name", user != null ? user.get("name") : c.get("name"));
            item.add("img", user != null ? user.get("img") : c.get("img"));
            item.add("text", c.get("text"));
            item.add("time", c.get("time"));
            array.add(item);
        }
        return array;
    }
}
