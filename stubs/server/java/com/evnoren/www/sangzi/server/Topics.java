package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for topics.
 */
class Topics {

    static void register(StandInServer server) {
    }
}
