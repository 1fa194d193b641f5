// Stand-in for FirebaseUI Auth's IdpResponse: not the real library; only what the app calls.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;

/**
 * The user values the stand-in SignInActivity put in its result intent.
 */
public class IdpResponse {
    static final String EXTRA_NAME = "com.firebase.ui.auth.extra.NAME";
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.extra.EMAIL";
    static final String EXTRA_PHONE = "com.firebase.ui.auth.extra.PHONE";

    private final FirebaseUser user;

    private IdpResponse(FirebaseUser user) {
        this.user = user;
    }

    /**
     * Reads a result intent; null for a null intent or one without user values.
     */
    public static IdpResponse a(Intent data) {
        if (data == null || !(data.hasExtra(EXTRA_NAME) || data.hasExtra(EXTRA_EMAIL)
                || data.hasExtra(EXTRA_PHONE))) {
            return null;
        }
        return new IdpResponse(new FirebaseUser(data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_PHONE), null));
    }

    static Intent toIntent(FirebaseUser user) {
        Intent data = new Intent();
        data.putExtra(EXTRA_NAME, user.getDisplayName());
        data.putExtra(EXTRA_EMAIL, user.getEmail());
        data.putExtra(EXTRA_PHONE, user.getPhoneNumber());
        return data;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
