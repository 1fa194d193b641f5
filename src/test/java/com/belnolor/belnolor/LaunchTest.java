/*
 * Launches the Login activity and follows it to the FirebaseUI sign-in screen, saving each screen
 * as a PNG drawn from its view tree and printing its texts.
 */
package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.firebase.ui.auth.SignInActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Opens the app at its launcher, as a person would, against the stand-in server, and shows each
 * screen that comes up: its texts on the console and a picture in target/screens.
 */
public class LaunchTest extends ShopTest {

    @Test
    public void launcherShowsTheSignIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        show(login, "login");
        // The paused main looper's clock is moved on one second so work Login posted with a delay
        // can run and start sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.firebase.ui.auth.action.SIGN_IN", request.getAction());
        // The sign-in screen is built from the exact intent Login sent, so it shows what that
        // request asked for.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        show(signIn, "sign-in");
        find(signIn, "SIGN IN");
    }

    private static void show(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the laid-out view has zero width or height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        // target/screens is created under the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " screen (" + file + ")\n" + texts(screen));
    }
}
