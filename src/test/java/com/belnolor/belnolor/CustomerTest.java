package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnolor.belnolor.model.UserProfile;

import io.paperdb.Paper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The customer's jobs, from the app's start against the stand-in server.
 */
public class CustomerTest extends ShopTest {

    @Test
    public void newCustomerSignsInAndReopensStraightIntoTheHome() throws Exception {
        MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        assertEquals("customer", home.getIntent().getStringExtra("usertype"));
        UserProfile stored = Paper.book().read("userdetails");
        assertEquals("asha@example.com", stored.getEmail());
        assertEquals("Patil", stored.getLastName());

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity reopened = next(again, MainActivity.class);
        assertEquals("customer", reopened.getIntent().getStringExtra("usertype"));
        assertEquals(stored.getCustomerId(), com.belnolor.belnolor.extra.SessionData.getInstance().getUserProfile().getCustomerId());
    }
}
