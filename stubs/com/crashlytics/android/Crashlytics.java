// Stand-in for Crashlytics: not the real library; only what the app calls. It only records the values.
package com.crashlytics.android;

public final class Crashlytics {
    private static volatile String userIdentifier;
    private static volatile String userName;
    private static volatile String userEmail;

    private Crashlytics() {
    }

    /**
     * Records the user identifier (the app passes the mobile number).
     */
    public static void a(String identifier) {
        userIdentifier = identifier;
    }

    /**
     * Records the user name.
     */
    public static void b(String name) {
        userName = name;
    }

    /**
     * Records the user e-mail.
     */
    public static void c(String email) {
        userEmail = email;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserEmail() {
        return userEmail;
    }
}
