package com.firebase.ui.auth.util.ui.fieldvalidators;

import android.support.design.widget.TextInputLayout;

/**
 * Base of the text validators: shows the error text on the input layout when a text fails the
 * check, and clears it when the text passes.
 */
public abstract class BaseValidator {

    protected TextInputLayout mErrorContainer;

    protected String mErrorMessage = "";

    public BaseValidator(TextInputLayout errorContainer) {
        mErrorContainer = errorContainer;
    }

    protected abstract boolean isValid(CharSequence text);

    public boolean validate(CharSequence text) {
        if (isValid(text)) {
            mErrorContainer.setError(null);
            return true;
        }
        mErrorContainer.setError(mErrorMessage);
        return false;
    }
}
