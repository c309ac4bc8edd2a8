package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            int from = request.intParam("page", 0) * PAGE;
            JsonArray page = new JsonArray();
            int n = 0;
            for (JsonElement e : server.data.list("tracks")) {
                JsonObject track = e.getAsJsonObject();
                if (track.get("albumid").getAsString().equals(albumId) && n++ >= from && page.size() < PAGE) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", track.get("id").getAsInt());
                    item.addProperty("name", track.get("name").getAsString());
                    page.add(item);
                }
            }
            return page;
        });
    }
}
