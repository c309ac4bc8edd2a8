package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for comments.
 */
class Comments {

    static void register(StandInServer server) {
    }
}
