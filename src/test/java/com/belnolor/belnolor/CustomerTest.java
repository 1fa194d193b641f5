/*
 * Robolectric tests that drive the customer's side of the app end to end: sign-in and reopening
 * straight into the home, the three category tabs and the cart kept in MainActivity.cartCounts and
 * in Paper under "addProductDetails", and checkout with a new map address, a coupon and a slot.
 * They also cover order history with details, cancel and help, tracking an assigned agent, the
 * profile dialogs and the rules of the add-address map. Tests set up server data by posting JSON
 * to API paths, act through views, then check the screen and read the server back. rows is also
 * used by AgentTest.
 */
package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolor.belnolor.customer.Cart;
import com.belnolor.belnolor.customer.orderhistory.OrderHelp;
import com.belnolor.belnolor.customer.orderhistory.OrderHistory;
import com.belnolor.belnolor.customer.orderhistory.ProductHistoryDetails;
import com.belnolor.belnolor.map.MapsActivityTrackCustomer;
import com.belnolor.belnolor.map.CustAddAddress;
import com.belnolor.belnolor.model.UserProfile;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer's jobs, from the app's start against the stand-in server.
 */
public class CustomerTest extends ShopTest {

    @Test
    public void newCustomerSignsInAndReopensStraightIntoTheHome() throws Exception {
        // With name, email and phone all given, sign-in goes straight to MainActivity as a
        // customer and stores the profile under "userdetails".
        MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        assertEquals("customer", home.getIntent().getStringExtra("usertype"));
        UserProfile stored = Paper.book().read("userdetails");
        assertEquals("asha@example.com", stored.getEmail());
        assertEquals("Patil", stored.getLastName());

        // A fresh Login with the saved profile must skip the sign-in screen; the main looper is
        // advanced one second before the next activity is taken, and the session must hold the
        // same customer id.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity reopened = next(again, MainActivity.class).get();
        assertEquals("customer", reopened.getIntent().getStringExtra("usertype"));
        assertEquals(stored.getCustomerId(), com.belnolor.belnolor.extra.SessionData.getInstance().getUserProfile().getCustomerId());
    }

    @Test
    public void homeShowsTheCategoriesAndKeepsTheCartAcrossRestarts() throws Exception {
        // Six products are added to the Daily Fruits category, so dailyFruit has to scroll its
        // grid to reach Guava 6.
        for (int i = 1; i <= 6; i++) {
            post("api/createproduct", "{\"type\":\"Daily Fruits\",\"pname\":\"Guava " + i + "\",\"discription\":\"Guava\",\"quentity\":\"1\","
                    + "\"unit\":\"kg\",\"mrp\":\"80\",\"price\":\"80\",\"availablecount\":\"10\",\"isavailable\":\"Y\"}");
        }
        final MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        final TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // Three tabs means the categories have arrived from the server, and Seasonal Fruits is
        // expected first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3;
            }
        });
        assertEquals("Seasonal Fruits", tabs.getTabAt(0).getText());
        View mango = row(home.getWindow().getDecorView(), "Alphonso Mango");
        // The MRP text uses the rupee sign and no decimals.
        assertEquals("MRP: ₹600", ((TextView) mango.findViewById(R.id.mrpPrice)).getText().toString());

        // ADD puts one mango in the cart, plus twice and minus once leave two, and one pomegranate
        // makes three items.
        find(mango, "ADD").performClick();
        mango.findViewById(R.id.addButton).performClick();
        mango.findViewById(R.id.addButton).performClick();
        mango.findViewById(R.id.substractButton).performClick();
        View pomegranate = row(home.getWindow().getDecorView(), "Pomegranate");
        find(pomegranate, "ADD").performClick();
        assertEquals(Integer.valueOf(2), MainActivity.cartCounts.get(1));
        assertEquals("3 Items ", ((TextView) home.findViewById(R.id.totalItemsCart)).getText().toString());
        // Taking the pomegranate at 199 (398.0 for two in the checkout test), 1299.0 leaves 1100
        // for the two mangoes, 550 each.
        assertEquals(" ₹1299.0", ((TextView) home.findViewById(R.id.amountCart)).getText().toString());
        ((RecyclerView) mango.getParent()).scrollToPosition(2);
        idle();
        // Grapes comes into view only after the scroll; its button reads Out of stock, and
        // clicking it must add no cart entry under key 3.
        View grapes = row(home.getWindow().getDecorView(), "Grapes");
        find(grapes, "Out of stock").performClick();
        assertEquals(null, MainActivity.cartCounts.get(3));

        // Clicking the row itself opens a dialog with the product's description, which
        // answerDialog closes.
        mango.performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sweet Ratnagiri Alphonso mangoes"));
        answerDialog();
        find(dailyFruit(home, "Guava 6"), "ADD").performClick();

        // An empty static map stands for a fresh process, so the counts on the reopened home can
        // only come from what the app stored.
        MainActivity.cartCounts = new HashMap<>();
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final MainActivity reopened = next(again, MainActivity.class).get();
        waitFor(tabsShown(reopened));
        assertEquals(Integer.valueOf(2), MainActivity.cartCounts.get(1));
        View restored = row(reopened.getWindow().getDecorView(), "Alphonso Mango");
        // The restored mango row shows its count of 2, and the summary still reads three items.
        assertEquals("2", ((TextView) restored.findViewById(R.id.quentityText)).getText().toString());
        assertEquals("3 Items ", ((TextView) reopened.findViewById(R.id.totalItemsCart)).getText().toString());
        View guava = dailyFruit(reopened, "Guava 6");
        assertTrue(guava.findViewById(R.id.quentityText).isShown());
        assertEquals("1", ((TextView) guava.findViewById(R.id.quentityText)).getText().toString());
        // The totalItemsCart two levels above the guava row reads "1 Item ", in the singular,
        // unlike the home's "3 Items ".
        assertEquals("1 Item ", ((TextView) ((View) guava.getParent().getParent()).findViewById(R.id.totalItemsCart)).getText().toString());
    }

    /** The row of the "Daily Fruits" tab that shows the fruit, once its grid is scrolled to it. */
    private static View dailyFruit(MainActivity home, final String name) throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // The Banana row's parent is taken as the daily grid, so Banana must be among the first
        // daily rows laid out.
        idle();
        final RecyclerView list = (RecyclerView) row(home.getWindow().getDecorView(), "Banana").getParent();
        scrollUntil(list, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains(name);
            }
        });
        return row(list, name);
    }

    @Test
    public void cartChecksOutWithANewAddressACouponAndASlot() throws Exception {
        final MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        waitFor(tabsShown(home));
        View mango = row(home.getWindow().getDecorView(), "Alphonso Mango");
        find(mango, "ADD").performClick();
        mango.findViewById(R.id.addButton).performClick();
        find(row(home.getWindow().getDecorView(), "Pomegranate"), "ADD").performClick();
        home.findViewById(R.id.cartLayout).performClick();
        ActivityController<Cart> controller = next(home, Cart.class);
        final Cart cart = controller.get();
        // 1299.0 is two mangoes at 550 plus one pomegranate at 199.
        assertEquals("Total : ₹1299.0", ((TextView) cart.findViewById(R.id.totalAmount)).getText().toString());
        View pomegranate = row(cart.getWindow().getDecorView(), "Pomegranate");
        // Plus in the cart updates the row price, 2 × 199 = 398.0, and the shared cartCounts entry
        // at once.
        pomegranate.findViewById(R.id.cart_plus_img).performClick();
        assertEquals("398.0", ((TextView) pomegranate.findViewById(R.id.plist_price_text)).getText().toString());
        assertEquals(Integer.valueOf(2), MainActivity.cartCounts.get(2));

        // Location is granted before the map opens, so it can take a position without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(cart, "ADD ADDRESS");
        CustAddAddress map = next(cart, CustAddAddress.class).get();
        locate(20.0050, 73.7900);
        type(map, "Address", "12 College Road");
        pick((MaterialBetterSpinner) map.findViewById(R.id.addressPincode), "422005");
        click(map, "SUBMIT");
        waitFor(dialogShows("Address added successfully!"));
        answerDialog();
        // Answering the success dialog finishes the map screen.
        assertTrue(map.isFinishing());

        // Pausing and resuming the cart must refill the address spinner with exactly the one new
        // address.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((MaterialBetterSpinner) cart.findViewById(R.id.addressSpinner)).getAdapter().getCount() == 1;
            }
        });
        // Spinner entries read "address Pincode : pin", the same string the server later stores as
        // the order's address.
        pick((MaterialBetterSpinner) cart.findViewById(R.id.addressSpinner), "12 College Road Pincode : 422005");
        // Coupon fresh20 gives ₹20 off; the total is now 1100 + 398 = 1498, and the discount is
        // shown beside it, not subtracted.
        type(cart, "Coupon code", "fresh20");
        click(cart, "APPLY");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) cart.findViewById(R.id.totalAmount)).getText().toString().equals("Total : ₹1498.0   Discount : ₹20.0");
            }
        });
        pick((MaterialBetterSpinner) cart.findViewById(R.id.slotSpinner), "Evening 5 PM - 8 PM");
        type(cart, "Notes", "Ring the bell");
        click(cart, "PLACE ORDER");
        waitFor(dialogShows("Your order has been placed successfully"));
        answerDialog();
        // Placing the order finishes the cart and empties both the in-memory cart and the stored
        // "addProductDetails" map.
        assertTrue(cart.isFinishing());
        assertTrue(MainActivity.cartCounts.isEmpty());
        assertTrue(Paper.book().<HashMap<Integer, Integer>>read("addProductDetails").isEmpty());

        // The order is read back from the server: amounts come back as strings without decimals,
        // and productdetails is itself JSON array text.
        JSONObject order = new JSONArray(post("api/getOrderHistory", "{\"custid\":" + profile().getCustomerId() + "}").getString("data")).getJSONObject(0);
        assertEquals("1498", order.getString("amountpayable"));
        assertEquals("20", order.getString("totaldiscount"));
        assertEquals("Evening 5 PM - 8 PM", order.getString("deliverytimeslot"));
        assertEquals("Ring the bell", order.getString("notes"));
        assertEquals("12 College Road Pincode : 422005", order.getString("address"));
        JSONArray products = new JSONArray(order.getString("productdetails"));
        // Products keep the cart's order, mango first, each with a count of 2.
        assertEquals("Alphonso Mango", products.getJSONObject(0).getString("pname"));
        assertEquals(2, products.getJSONObject(0).getInt("selectedCount"));
        assertEquals(2, products.getJSONObject(1).getInt("selectedCount"));
    }

    @Test
    public void cartEmptiedToItsLastRowOrdersNothing() throws Exception {
        MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        waitFor(tabsShown(home));
        find(row(home.getWindow().getDecorView(), "Pomegranate"), "ADD").performClick();
        home.findViewById(R.id.cartLayout).performClick();
        Cart cart = next(home, Cart.class).get();
        // Minus takes the only pomegranate to 0, and idle lets the list redraw before its first
        // row is used.
        row(cart.getWindow().getDecorView(), "Pomegranate").findViewById(R.id.cart_minus_img).performClick();
        idle();
        ((ListView) cart.findViewById(R.id.cartList)).getChildAt(0).findViewById(R.id.cart_plus_img).performClick();
        // The later plus must leave the count at 0 and the total at ₹0.0; the entry stays in the
        // map with the value 0.
        assertEquals(Integer.valueOf(0), MainActivity.cartCounts.get(2));
        assertEquals("Total : ₹0.0", ((TextView) cart.findViewById(R.id.totalAmount)).getText().toString());
        click(cart, "PLACE ORDER");
        // With nothing to pay for, PLACE ORDER only shows the empty-cart dialog.
        assertTrue(answerDialog().contains("Your cart is empty"));
    }

    /**
     * Three tabs is the sign that the category list has loaded, so product rows are searched only
     * after it.
     */
    private static Callable<Boolean> tabsShown(final MainActivity home) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) home.findViewById(R.id.tabs)).getTabCount() == 3;
            }
        };
    }

    @Test
    public void historyShowsOrdersWithDetailsCancelAndHelp() throws Exception {
        MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        // The oldest order has no slot or address and a plain product string, so it ends up as the
        // bottom row.
        post("api/placeOrder", new JSONObject().put("amountpayable", 99).put("notes", "").put("customerid", profile().getCustomerId())
                .put("productid", "Kiwi x1").toString());
        // kept is the middle order; once the newest is cancelled it sits in row 1 and receives the
        // complaint.
        int kept = placeOrder(profile().getCustomerId());
        placeOrder(profile().getCustomerId());
        click(home, "MY ORDERS");
        ActivityController<OrderHistory> controller = next(home, OrderHistory.class);
        final OrderHistory history = controller.get();
        waitFor(rows(history, 3));
        View newest = ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildAt(0);
        // The row joins the product names with ", " and shows amountpayable, 1199.5.
        assertEquals("Alphonso Mango, Kiwi", ((TextView) newest.findViewById(R.id.productname)).getText().toString());
        assertEquals("₹1199.5", ((TextView) newest.findViewById(R.id.price)).getText().toString());
        assertEquals("ORDER PLACED", ((TextView) newest.findViewById(R.id.trackorders)).getText().toString());

        newest.findViewById(R.id.details).performClick();
        ProductHistoryDetails details = next(history, ProductHistoryDetails.class).get();
        // The details show 1179.5, the 1199.5 less the 20 discount, while the list row shows
        // 1199.5.
        assertEquals("₹1179.5", ((TextView) details.findViewById(R.id.topayamount)).getText().toString());
        assertTrue(texts(details.getWindow().getDecorView()).contains("Delivery Address : 12 College Road"));
        // Cancel asks for confirmation, then shows its success dialog, and then the details screen
        // finishes.
        click(details, "CANCEL ORDER");
        assertTrue(answerDialog().contains("Are you sure want to cancel order?"));
        waitFor(dialogShows("Order cancel successfully"));
        answerDialog();
        assertTrue(details.isFinishing());

        // Resuming the history reloads it, so the newest row must now read ORDER CANCELLED.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ORDER CANCELLED".contentEquals(((TextView) ((RecyclerView) history.findViewById(R.id.recycler_view))
                        .getChildAt(0).findViewById(R.id.trackorders)).getText());
            }
        });
        ((RecyclerView) history.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.details).performClick();
        ProductHistoryDetails placed = next(history, ProductHistoryDetails.class).get();
        click(placed, "HELP");
        OrderHelp help = next(placed, OrderHelp.class).get();
        // An empty complaint is refused with a dialog.
        click(help, "SUBMIT");
        assertTrue(answerDialog().contains("Please enter your messsage"));
        ((EditText) help.findViewById(R.id.complaintText)).setText("Two mangoes were bruised");
        click(help, "SUBMIT");
        waitFor(dialogShows("Thank you for your valuable feedback"));
        answerDialog();
        assertTrue(help.isFinishing());
        // The distributor's list stores the order id in productid, together with the customer's
        // first name.
        JSONObject complaint = new JSONArray(post("api/getComplaintListDistributor", "{}").getString("data")).getJSONObject(0);
        assertEquals("Two mangoes were bruised", complaint.getString("complaint"));
        assertEquals("" + kept, complaint.getString("productid"));
        assertEquals("Asha", complaint.getString("fname"));
    }

    /** Places an order for the customer at a new address through the server, as the cart does. */
    static int placeOrder(int customer) throws Exception {
        // The last entry of the customer's returned address list supplies the customerAddressId,
        // so the order uses the address just added.
        post("api/addAddress", "{\"customerid\":" + customer + ",\"address\":\"12 College Road\",\"latitude\":20.005,\"longitude\":73.79}");
        JSONArray addresses = new JSONArray(post("api/getcustomerAddress", "{\"custid\":" + customer + "}").getString("data"));
        // The cart's product JSON for 2 × 550 mango plus 1 × 99.5 kiwi = 1199.5; the discount of
        // 20 is sent separately and not subtracted.
        String products = "[{\"pid\":1,\"pname\":\"Alphonso Mango\",\"price\":\"550\",\"quentity\":\"1\",\"unit\":\"kg\",\"image\":\"\",\"selectedCount\":2},"
                + "{\"pid\":7,\"pname\":\"Kiwi\",\"price\":\"99.5\",\"quentity\":\"3\",\"unit\":\"pcs\",\"image\":\"\",\"selectedCount\":1}]";
        return post("api/placeOrder", new JSONObject().put("amountpayable", 1199.5).put("totaldiscount", 20).put("notes", "")
                .put("deliverytimeslot", "Morning 7 AM - 10 AM").put("customerid", customer)
                .put("customerAddressId", addresses.getJSONObject(addresses.length() - 1).getInt("addressid"))
                .put("productid", products).toString()).getInt("oid");
    }

    static Callable<Boolean> rows(final Activity activity, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
                // False until the adapter exists, reports exactly count items and has at least one
                // row laid out, so an empty or still-loading list does not pass.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        };
    }

    @Test
    public void customerTracksAnAcceptedOrder() throws Exception {
        MainActivity home = signIn("Asha Patil", "asha@example.com", "9876543210");
        int order = placeOrder(profile().getCustomerId());
        // The agent's new id comes back under "customerid"; assigning the order and posting a
        // position give the track map both of its points.
        int agent = post("api/createuser", "{\"fname\":\"Ravi\",\"lname\":\"Jadhav\",\"email\":\"ravi@belnolor.com\",\"phone\":\"9111111111\",\"type\":\"deliveryagent\"}").getInt("customerid");
        post("api/assignOrderToDeliveryAgent", "{\"oid\":" + order + ",\"daid\":" + agent + "}");
        post("api/updatedeliveryagentLatLong", "{\"lat\":20.01,\"long\":73.78,\"uid\":" + agent + "}");
        click(home, "MY ORDERS");
        OrderHistory history = next(home, OrderHistory.class).get();
        waitFor(rows(history, 1));
        click(history, "TRACK ORDER");
        final MapsActivityTrackCustomer track = next(history, MapsActivityTrackCustomer.class).get();
        // Waits for the agent's name first, then reads every label at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(track.getWindow().getDecorView()).contains("Ravi Jadhav");
            }
        });
        String map = texts(track.getWindow().getDecorView());
        // The whole screen text is the message, so a failure shows what the map did print.
        assertTrue(map, map.contains("Delivery Agent: 20.01, 73.78"));
        assertTrue(map, map.contains("Delivery Address: 20.005, 73.79"));
        assertTrue(map, map.contains("Call : 9111111111"));
    }

    @Test
    public void addressOnTheMapNeedsTheAddressThenThePincode() throws Exception {
        // SUBMIT with nothing typed is refused for the address first, then for the pincode, by
        // toasts only, and the server keeps no address.
        CustAddAddress map = openMapAt(20.0050, 73.7900);
        click(map, "SUBMIT");
        assertEquals("Please enter address", ShadowToast.getTextOfLatestToast());
        type(map, "Address", "12 College Road");
        click(map, "SUBMIT");
        assertEquals("Please select pincode", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONArray(post("api/getcustomerAddress", "{\"custid\":" + profile().getCustomerId() + "}").getString("data")).length());
    }

    @Test
    public void addressOnTheMapFartherThan10KmFromNashikIsRefused() throws Exception {
        // A first fix outside the served range is refused even with both fields filled, and again
        // nothing reaches the server.
        CustAddAddress map = openMapAt(19.0760, 72.8777);
        type(map, "Address", "Marine Drive");
        pick((MaterialBetterSpinner) map.findViewById(R.id.addressPincode), "422005");
        click(map, "SUBMIT");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry! We doesn't serve your location yet"));
        assertEquals(0, new JSONArray(post("api/getcustomerAddress", "{\"custid\":" + profile().getCustomerId() + "}").getString("data")).length());
    }

    /** The add-address map, as a signed-in customer opens it and grants it the location, at the device's first fix. */
    private CustAddAddress openMapAt(double latitude, double longitude) throws Exception {
        signIn("Asha Patil", "asha@example.com", "9876543210");
        ActivityController<CustAddAddress> controller = Robolectric.buildActivity(CustAddAddress.class).setup();
        // Setting up the map must itself request fine location; the grant comes only after that
        // request, and pause/resume lets the activity use it before locate sets the first fix.
        assertTrue(Arrays.asList(shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        idle();
        locate(latitude, longitude);
        return controller.get();
    }

    @Test
    public void missingPhoneIsAskedForAndStored() throws Exception {
        // With the phone left empty, the home asks for it in a dialog, and the typed number must
        // reach the session profile, Paper and the server.
        MainActivity home = signIn("Asha Patil", "asha@example.com", "");
        assertTrue(answerDialogAfterTyping("Mobile number", "9876543210").contains("Please enter your mobile number"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "9876543210".equals(profile().getPhone());
            }
        });
        assertEquals("9876543210", Paper.book().<UserProfile>read("userdetails").getPhone());
        // createuser with only the email returns that user, here with the stored phone.
        assertEquals("9876543210", post("api/createuser", "{\"email\":\"asha@example.com\"}").getString("phone"));
    }

    @Test
    public void missingEmailIsAskedForAndStored() throws Exception {
        // With the email left empty, the dialog asks for it instead, and createuser with only the
        // phone returns the stored email.
        signIn("Asha Patil", "", "9876543210");
        assertTrue(answerDialogAfterTyping("E-mail", "asha@example.com").contains("Please enter your e-mail"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "asha@example.com".equals(profile().getEmail());
            }
        });
        assertEquals("asha@example.com", post("api/createuser", "{\"phone\":\"9876543210\"}").getString("email"));
    }

    /** Types into the profile dialog's field with that hint and submits it; returns its text. */
    private static String answerDialogAfterTyping(String hint, String text) {
        ((EditText) find(shownDialog().getWindow().getDecorView(), hint)).setText(text);
        // Finds the shown dialog's field by its hint and sets the text, then submits through
        // answerDialog.
        return answerDialog();
    }
}
