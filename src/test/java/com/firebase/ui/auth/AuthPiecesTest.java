/*
 * Checks two FirebaseUI auth classes under Robolectric: a password validator with a six-character
 * minimum, which sets and clears an error on its layout, and Resource, whose state, value,
 * exception and used flag are read back.
 */
package com.firebase.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;

import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.State;
import com.firebase.ui.auth.util.ui.fieldvalidators.PasswordFieldValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FirebaseUI's own pieces in the app: the minimum-length validator and the resource with its state.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthPiecesTest {

    @Test
    public void shortTextShowsThePluralErrorUntilLongEnough() {
        TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.belnolor.belnolor.R.style.AppTheme));
        PasswordFieldValidator validator = new PasswordFieldValidator(layout, 6);
        // "abc12" has five characters, one short of the minimum of 6, so the check fails and the
        // layout's error names the minimum.
        assertFalse(validator.validate("abc12"));
        assertTrue(layout.getError().toString().contains("6"));
        // Six characters meet the minimum, and a passing check clears the error back to null.
        assertTrue(validator.validate("abc123"));
        assertNull(layout.getError());
    }

    @Test
    public void resourceKeepsItsStateAndKnowsWhenRead() {
        Exception failure = new Exception("offline");
        assertEquals(State.LOADING, Resource.forLoading().getState());
        assertEquals(State.FAILURE, Resource.<String>forFailure(failure).getState());
        Resource<String> done = Resource.forSuccess("token");
        assertEquals(State.SUCCESS, done.getState());
        assertFalse(done.isUsed());
        assertEquals("token", done.getValue());
        // Reading the value once is what turns isUsed from false to true.
        assertTrue(done.isUsed());
        // A fresh success resource with the same value still counts as equal, so equality is
        // expected to ignore the used flag.
        assertEquals(Resource.forSuccess("token"), done);
        assertEquals(failure, Resource.<String>forFailure(failure).getException());
    }
}
