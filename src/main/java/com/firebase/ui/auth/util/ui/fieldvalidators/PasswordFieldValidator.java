/*
 * Rejects text shorter than a minimum length, and the base validator's validate shows a plural
 * error message built from that minimum.
 */
package com.firebase.ui.auth.util.ui.fieldvalidators;

import android.support.design.widget.TextInputLayout;

import com.firebase.ui.auth.R;

/**
 * Validator that checks that an editable is at least a certain length.
 */
public class PasswordFieldValidator extends BaseValidator {

    private int mMinLength;

    public PasswordFieldValidator(TextInputLayout passwordInput, int minLength) {
        super(passwordInput);
        this.mMinLength = minLength;
        mErrorMessage = mErrorContainer.getResources().getQuantityString(
                R.plurals.fui_error_weak_password, this.mMinLength, this.mMinLength);
    }

    @Override protected boolean isValid(CharSequence text) {
        // This counts chars: with a minimum of 6, "abc12" fails and "abc123" passes.
        return text.length() >= mMinLength;
    }
}
