package com.firebase.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;

import com.firebase.ui.auth.data.a.i;
import com.firebase.ui.auth.data.a.j;
import com.firebase.ui.auth.util.ui.a.d_2;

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
        d_2 validator = new d_2(layout, 6);
        assertFalse(validator.b("abc12"));
        assertTrue(layout.getError().toString().contains("6"));
        assertTrue(validator.b("abc123"));
        assertNull(layout.getError());
    }

    @Test
    public void resourceKeepsItsStateAndKnowsWhenRead() {
        Exception failure = new Exception("offline");
        assertEquals(j.LOADING, i.a().b());
        assertEquals(j.FAILURE, i.<String>a(failure).b());
        i<String> done = i.a("token");
        assertEquals(j.SUCCESS, done.b());
        assertFalse(done.e());
        assertEquals("token", done.d());
        assertTrue(done.e());
        assertEquals(i.a("token"), done);
        assertEquals(failure, i.<String>a(failure).c());
    }
}
