// Stand-in for Firebase Auth's FirebaseAuth: not the real library; only what the app calls.
package com.google.firebase.auth;

/**
 * Holds the user signed in through the stand-in sign-in screen, in memory, for this process.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null before any sign-in.
     */
    public FirebaseUser a() {
        return currentUser;
    }

    /**
     * Called by the stand-in sign-in screen; null signs out.
     */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
