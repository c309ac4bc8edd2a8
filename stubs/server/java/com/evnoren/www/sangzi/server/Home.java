package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for home.
 */
class Home {

    static void register(StandInServer server) {
        server.route("index/index/adcomein", request -> server.data.seed.get("firstAd"));
    }
}
