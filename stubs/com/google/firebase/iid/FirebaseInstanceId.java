// Stand-in for Firebase Instance ID's FirebaseInstanceId: not the real library; only what the app calls.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    // Made once per process.
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    /**
     * The token: a random UUID string, the same for the whole process.
     */
    public String c() {
        return token;
    }
}
