package com.evnoren.www.sangzi.server;

/**
 * The stand-in server's endpoints for accounts.
 */
class Accounts {

    static void register(StandInServer server) {
    }
}
