package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for pay.
 */
class Pay {

    static void register(StandInServer server) {
    }
}
