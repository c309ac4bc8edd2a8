/*
 * Runs TestHost.prepare on this application before MyApp's own onCreate, so MyApp starts up with
 * the host already prepared.
 */
package com.evnoren.www.sangzi.application;

import com.evnoren.www.sangzi.TestHost;

/**
 * The host's part under Robolectric (it picks this class for MyApp): before the app starts, the
 * stand-in server runs, the HTTP proxy points at it, the app's statics from an earlier test are
 * dropped and the host's services are registered.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        TestHost.prepare(this);
        super.onCreate();
    }
}
