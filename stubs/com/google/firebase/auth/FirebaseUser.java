// Stand-in for Firebase Auth's FirebaseUser: not the real library; only what the app calls.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * A signed-in user as typed into the stand-in sign-in screen. Any value may be null.
 */
public class FirebaseUser {
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final Uri photoUrl;

    public FirebaseUser(String displayName, String email, String phoneNumber, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
