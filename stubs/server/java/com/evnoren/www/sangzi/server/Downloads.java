package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The stand-in server's endpoints for downloads: the batch-download list of an album, paged as
 * choiceParts pages the album's tracks. The audio of each track url is served by the core.
 */
class Downloads {

    static final int PAGE = 50;

    static void register(StandInServer server) {
        server.route("batchDownload", request -> {
            String albumId = request.param("albumid");
            server.data.find("albums", albumId);
            List<JsonObject> tracks = server.data.tracks(albumId);
            int from = request.intParam("page", 0) * PAGE;
            JsonArray page = new JsonArray();
            for (int i = from; i < tracks.size() && i < from + PAGE; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", tracks.get(i).get("id").getAsInt());
                item.addProperty("name", tracks.get(i).get("name").getAsString());
                page.add(item);
            }
            return page;
        });
    }
}
