package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for users.
 */
class Users {

    static void register(StandInServer server) {
    }
}
