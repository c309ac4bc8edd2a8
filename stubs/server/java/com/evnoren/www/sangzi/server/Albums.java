package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for albums.
 */
class Albums {

    static void register(StandInServer server) {
    }
}
