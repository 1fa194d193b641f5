package com.firebase.ui.auth.util.ui.a;

import android.support.design.widget.TextInputLayout;

import com.firebase.ui.auth.R;

/**
 * Validator that checks that an editable is at least a certain length.
 */
public class d_2 extends a_2 {

    private int d;

    public d_2(TextInputLayout passwordInput, int minLength) {
        super(passwordInput);
        this.d = minLength;
        // The error text is a plural picked by the minimum length, which also fills its
        // placeholder.
        b = a.getResources().getQuantityString(
                R.plurals.fui_error_weak_password, this.d, this.d);
    }

    @Override protected boolean a(CharSequence text) {
        return text.length() >= d;
    }
}
