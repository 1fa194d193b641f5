// Stand-in for FirebaseUI Auth's AuthUI: not the real library; only what the app calls. It opens the
// stand-in SignInActivity instead of a real sign-in service.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    /** The action the stand-in SignInActivity is declared with (and the DEFAULT category). */
    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.extra.LOGO";
    static final String EXTRA_THEME = "com.firebase.ui.auth.extra.THEME";
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.extra.PROVIDERS";
    static final String EXTRA_SMART_LOCK = "com.firebase.ui.auth.extra.SMART_LOCK";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI b() {
        return INSTANCE;
    }

    /**
     * A builder for the sign-in intent.
     */
    public SignInIntentBuilder d() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<String>();
        private int logo;
        private int theme;
        private boolean smartLock = true;

        SignInIntentBuilder() {
        }

        /** Sets the providers offered. */
        public SignInIntentBuilder a(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        /** Sets the logo drawable id. */
        public SignInIntentBuilder b(int logoId) {
            logo = logoId;
            return this;
        }

        /** Turns smart lock on or off. */
        public SignInIntentBuilder a(boolean enabled) {
            smartLock = enabled;
            return this;
        }

        /** Sets the theme style id. */
        public SignInIntentBuilder a(int themeId) {
            theme = themeId;
            return this;
        }

        /**
         * An implicit intent for the stand-in sign-in screen; there is no Context here to name it.
         */
        public Intent a() {
            Intent intent = new Intent(ACTION_SIGN_IN);
            intent.putExtra(EXTRA_LOGO, logo);
            intent.putExtra(EXTRA_THEME, theme);
            intent.putStringArrayListExtra(EXTRA_PROVIDERS, new ArrayList<String>(providers));
            intent.putExtra(EXTRA_SMART_LOCK, smartLock);
            return intent;
        }
    }

    /**
     * One sign-in provider; it only records which.
     */
    public static final class IdpConfig {
        public final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        /** The e-mail provider. */
        public static final class e_2 {
            public IdpConfig b() {
                return new IdpConfig("password");
            }
        }

        /** The phone provider. */
        public static final class c_2 {
            public IdpConfig b() {
                return new IdpConfig("phone");
            }
        }

        /** The Google provider. */
        public static final class d_2 {
            public IdpConfig b() {
                return new IdpConfig("google.com");
            }
        }
    }
}
