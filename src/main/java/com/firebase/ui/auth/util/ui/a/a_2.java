package com.firebase.ui.auth.util.ui.a;

import android.support.design.widget.TextInputLayout;

/**
 * Base of the text validators: shows the error text on the input layout when a text fails the
 * check, and clears it when the text passes.
 */
public abstract class a_2 {

    protected TextInputLayout a;

    protected String b = "";

    public a_2(TextInputLayout errorContainer) {
        a = errorContainer;
    }

    protected abstract boolean a(CharSequence text);

    public boolean b(CharSequence text) {
        if (a(text)) {
            a.setError(null);
            return true;
        }
        a.setError(b);
        return false;
    }
}
