package com.google.firebase.perf.network;

/**
 * Stand-in for firebase-perf's FirebasePerfUrlConnection: the only served firebase-perf (22.x) does
 * not resolve beside the Firebase 17-20 libraries used here. Without the performance monitor there
 * is nothing to measure, so the connection is handed back as it is.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
