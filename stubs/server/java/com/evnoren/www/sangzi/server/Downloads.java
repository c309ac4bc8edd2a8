package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for downloads.
 */
class Downloads {

    static void register(StandInServer server) {
    }
}
