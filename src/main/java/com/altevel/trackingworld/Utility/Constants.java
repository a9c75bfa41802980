package com.altevel.trackingworld.Utility;

public final class Constants {

    /* root of the tracking server; the JVM system property "trackingworld.server" points the app at another one */
    public static final String SERVER = System.getProperty("trackingworld.server", "http://203.0.113.10/");

    /* public address lookup of the login log; with the setting, the same server answers it */
    public static final String WAN_IP_URL = System.getProperty("trackingworld.server") == null ? "https://jsonip.com/" : SERVER + "jsonip/";

    public static final class USER_METHODS {
        public static String LOGIN_BASE_URL = SERVER + "TrackingApi/";
    }
}
