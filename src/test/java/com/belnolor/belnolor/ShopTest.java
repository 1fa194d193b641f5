package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.server.ShopServer;
import com.firebase.ui.auth.SignInActivity;

import io.paperdb.Paper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against a fresh stand-in server at the base_url setting, and
 * drives its screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ShopTest {

    protected ShopServer server;
    protected MediaStoreProvider media;

    @Before
    public void startServer() {
        server = new ShopServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        server.start();
        SessionData.getInstance().setUserProfile(null);
        MainActivity.cartCounts = new HashMap<>();
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().destroy();
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Posts a JSON body to the stand-in server, as a second client would, and returns its answer. */
    protected static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.base_url) + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JSONObject(answer.next());
    }

    /** The activity of that type that from asks for next, once it has, started in turn. */
    protected static <T extends Activity> ActivityController<T> next(final Activity from, final Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && type.getName().equals(started[0].getComponent().getClassName());
            }
        });
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Opens the app at its launcher, signs in on the sign-in screen and returns the home. */
    protected MainActivity signIn(String name, String email, String phone) throws Exception {
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult request = shadowOf(login.get()).getNextStartedActivityForResult();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        type(signIn, "Name", name);
        type(signIn, "Email", email);
        type(signIn, "Phone", phone);
        click(signIn, "SIGN IN");
        ShadowActivity result = shadowOf(signIn);
        login.get().onActivityResult(request.requestCode, result.getResultCode(), result.getResultIntent());
        return next(login.get(), MainActivity.class).get();
    }

    protected static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** The row of a list or grid that shows the given text. */
    protected static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view whose text or hint is the given text. */
    protected static TextView find(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && (text.contentEquals(((TextView) view).getText())
                    || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    protected static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    protected static void type(Activity activity, String hint, String text) {
        ((EditText) find(activity, hint)).setText(text);
    }

    protected static void click(Activity activity, String text) {
        find(activity, text).performClick();
        idle();
    }

    /** All the text a view tree shows, one line a view. */
    protected static String texts(View root) {
        StringBuilder all = new StringBuilder();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                all.append(((TextView) view).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /** Picks an item of a MaterialBetterSpinner's list as a person would: open it, choose it. */
    protected static void pick(AutoCompleteTextView spinner, String item) {
        spinner.performClick();
        idle();
        assertTrue(spinner.isPopupShowing());
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.onCommitCompletion(new CompletionInfo(i, i, item));
            }
        }
        idle();
        assertEquals(item, spinner.getText().toString());
    }

    /** Scrolls the list down, as a person would, until the condition holds. */
    protected static void scrollUntil(RecyclerView list, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            list.scrollBy(0, 40);
            idle();
        }
        waitFor(condition);
    }

    /**
     * Scrolls down, as a person would, past the "loadmore" row and on while the server holds the
     * page's answer until the loading row shows, until the list holds count rows and no loading
     * row, then to its end, where every row shown is a real one.
     */
    protected void pageToTheEnd(final RecyclerView list, final int count) throws Exception {
        synchronized (server) { // the stand-in server answers nothing while its lock is held here
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() <= 10; i++) {
                list.scrollBy(0, 40);
            }
            for (int i = 0; i < 20; i++) {
                list.scrollBy(0, 40);
            }
            scrollUntil(list, loadingRowShown(list, true));
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rowCount(list, count).call() && list.getAdapter().getItemViewType(count - 1) == list.getAdapter().getItemViewType(0);
            }
        });
        scrollUntil(list, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.canScrollVertically(1);
            }
        });
        waitFor(loadingRowShown(list, false));
    }

    /** Whether a row shown is, or is not, of another kind than the list's first row: the loading row. */
    private static Callable<Boolean> loadingRowShown(final RecyclerView list, final boolean shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean any = false;
                for (int i = 0; i < list.getChildCount(); i++) {
                    any |= list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != list.getAdapter().getItemViewType(0);
                }
                return any == shown;
            }
        };
    }

    /** The number of rows the list's adapter holds. */
    protected static Callable<Boolean> rowCount(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        };
    }

    /** Signs in with the distributor's account from the server's starting data. */
    protected MainActivity signInAsDistributor() throws Exception {
        return signIn("Belnolor Distributor", "distributor@belnolor.com", "9000000000");
    }

    /** A customer and a delivery agent made through the server, with count orders placed; the even slots have notes. */
    protected static int[] customerAgentAndOrders(int count) throws Exception {
        int customer = post("api/createuser", "{\"fname\":\"Asha\",\"lname\":\"Patil\",\"email\":\"asha@example.com\",\"phone\":\"9876543210\",\"type\":\"customer\"}").getInt("customerid");
        int agent = post("api/createuser", "{\"fname\":\"Ravi\",\"lname\":\"Jadhav\",\"email\":\"ravi@belnolor.com\",\"phone\":\"9111111111\",\"type\":\"deliveryagent\"}").getInt("customerid");
        post("api/addAddress", "{\"customerid\":" + customer + ",\"address\":\"12 College Road\",\"latitude\":20.005,\"longitude\":73.79}");
        int address = new JSONArray(post("api/getcustomerAddress", "{\"custid\":" + customer + "}").getString("data")).getJSONObject(0).getInt("addressid");
        int[] ids = new int[count + 2];
        ids[0] = customer;
        ids[1] = agent;
        for (int i = 0; i < count; i++) {
            ids[i + 2] = post("api/placeOrder", new JSONObject().put("amountpayable", 550).put("totaldiscount", 0).put("notes", i % 2 == 1 ? "Ring bell twice" : "")
                    .put("deliverytimeslot", "Slot " + (i + 1)).put("customerid", customer).put("customerAddressId", address)
                    .put("productid", "[{\"pid\":1,\"pname\":\"Alphonso Mango\",\"price\":\"550\",\"quentity\":\"1\",\"unit\":\"kg\",\"image\":\"\",\"selectedCount\":1}]")
                    .toString()).getInt("oid");
        }
        return ids;
    }

    /** A position fix from the device's GPS. */
    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    protected static UserProfile profile() {
        return SessionData.getInstance().getUserProfile();
    }

    /** The showing dialog shown last that has a button, if any. */
    protected static Dialog shownDialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) {
                shown = dialog;
            }
        }
        return shown;
    }

    /** Whether a showing dialog shows the text. */
    protected static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = shownDialog();
                return dialog != null && texts(dialog.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** The text of the dialog shown last; its first button is then pressed. */
    protected static String answerDialog() {
        Dialog dialog = shownDialog();
        assertNotNull(dialog);
        String text = texts(dialog.getWindow().getDecorView());
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        return text;
    }
}
