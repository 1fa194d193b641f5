/*
 * Runs the distributor's screens end to end under Robolectric. Each test seeds data through post()
 * calls to the API, signs in as the distributor and opens a screen from the home menu. It then
 * works that screen's views and checks both what is shown and what the server returns afterwards.
 * Lists are filled with eleven items, so a second page must be fetched after the first ten.
 * Loading, dialogs and uploads finish asynchronously, so expectations are polled with waitFor on a
 * Callable rather than read at once. The static helpers at the end put pictures, or items without
 * one, into the device's media store and watch an activity finish.
 */
package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.Switch;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnolor.belnolor.customer.orderhistory.ProductHistoryDetails;
import com.belnolor.belnolor.distributor.addagent.AddAgent;
import com.belnolor.belnolor.distributor.addproducts.AddProducts;
import com.belnolor.belnolor.distributor.complaints.Complaints;
import com.belnolor.belnolor.distributor.deliveryagents.DeliveryAgents;
import com.belnolor.belnolor.distributor.paymentreceived.PaymentReceived;
import com.belnolor.belnolor.map.MapsActivityTrackDeliveryAgent;
import com.belnolor.belnolor.distributor.productlist.ProductList;
import com.belnolor.belnolor.networking.ApiClient;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.belnolor.belnolor.distributor.orders.Orders;
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The distributor's jobs, from the app's start against the stand-in server.
 */
public class DistributorTest extends ShopTest {

    @Test
    public void ordersPageByTenAndAnOrderIsAssignedToAnAgent() throws Exception {
        // As the code below uses it, ids[0] is the customer, ids[1] the delivery agent, and ids[2]
        // onward the eleven order ids in creation order, so ids[12] is the last order.
        int[] ids = customerAgentAndOrders(11);
        MainActivity home = signInAsDistributor();
        click(home, "Orders");
        final Orders orders = next(home, Orders.class).get();
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.recycler_view);
        // Only the first page of ten is loaded at first; the eleventh order must wait for paging.
        waitFor(rowCount(list, 10));
        // The list is newest first: row 0 is slot 11, whose order id is ids[11 + 1] = ids[12].
        assertEquals("Slot 11 (ID-" + ids[12] + ")", ((TextView) list.getChildAt(0).findViewById(R.id.body)).getText().toString());
        // The second page must add the one remaining order, bringing the adapter to 11 items.
        pageToTheEnd(list, 11);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Slot 1 (ID-" + ids[2] + ")"));
        // texts(list) is also the failure message, so a miss prints every row's text.
        assertTrue(texts(list), texts(list).contains("Slot 2 (ID-" + ids[3] + ")"));

        // Row 0 must be rebound after paging before its button is clicked, hence scrolling back
        // and idling the main looper.
        list.scrollToPosition(0);
        idle();
        // The delivered button on the newest order opens the dialog listing agents to assign it
        // to.
        list.getChildAt(0).findViewById(R.id.delivered).performClick();
        // Exactly one row is expected because customerAgentAndOrders created a single agent.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.rvDeliveryAgentList) != null
                        && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDeliveryAgentList)).getChildCount() == 1;
            }
        });
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDeliveryAgentList)).getChildAt(0).performClick();
        waitFor(dialogShows("Order assign to delivery agent successfully"));
        // The confirmation must be answered before the row updates to its assigned state.
        answerDialog();
        // Once the order is assigned, its row hides the delivered button.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildAt(0).findViewById(R.id.delivered).getVisibility() == View.GONE;
            }
        });
        // Checks the assignment on the server: the agent's order list starts with the order that
        // was in row 0.
        JSONArray assigned = new JSONArray(post("api/getDeliveryAgentOrderListNew", "{\"uid\":" + ids[1] + "}").getString("data"));
        assertEquals(ids[12], assigned.getJSONObject(0).getInt("oid"));

        // Row 1 is slot 10, which stays unassigned; tracking it opens order details with cancel
        // offered and help hidden.
        list.getChildAt(1).findViewById(R.id.trackorders).performClick();
        ProductHistoryDetails details = next(orders, ProductHistoryDetails.class).get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.cancelOrder).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.help).getVisibility());

        // The details button opens the map screen with the customer's coordinates and street
        // address.
        list.getChildAt(1).findViewById(R.id.details).performClick();
        MapCustomerAddressToDeliveryAgent map = next(orders, MapCustomerAddressToDeliveryAgent.class).get();
        String shown = texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Customer Address: 20.005, 73.79"));
        assertTrue(shown, shown.contains("Address : 12 College Road"));
        // Tapping the phone label must start a dial intent, not place a call.
        click(map, "Call : 9876543210");
        assertEquals(Intent.ACTION_DIAL, shadowOf(map).getNextStartedActivity().getAction());
        pageToTheEnd(list, 11);
    }

    /**
     * Expects three category tabs, a search that narrows them, and an edit that keeps the product
     * id.
     */
    @Test
    public void productsShowByCategorySearchAndOpenForUpdate() throws Exception {
        MainActivity home = signInAsDistributor();
        click(home, "Products");
        final ProductList products = next(home, ProductList.class).get();
        final TabLayout tabs = (TabLayout) products.findViewById(R.id.tabs);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 3 && texts(products.getWindow().getDecorView()).contains("Alphonso Mango");
            }
        });
        assertEquals("Exotic Fruits", tabs.getTabAt(2).getText());
        products.findViewById(R.id.search_button).performClick();
        // The partial text "kiw" leaves one tab, the category of the only matching product.
        type(products, "Search products", "kiw");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 1 && texts(products.getWindow().getDecorView()).contains("Kiwi");
            }
        });
        assertEquals("Exotic Fruits", tabs.getTabAt(0).getText());
        // UPDATE is on the only product shown, so it opens the edit form for Kiwi.
        click(products, "UPDATE");
        AddProducts edit = next(products, AddProducts.class).get();
        // The form is filled from the stored product: name, price, unit and availability.
        assertEquals("Kiwi", ((EditText) edit.findViewById(R.id.textProductName)).getText().toString());
        assertEquals("99", ((EditText) edit.findViewById(R.id.textOurprice)).getText().toString());
        assertEquals("pcs", ((EditText) edit.findViewById(R.id.unitSpinner)).getText().toString());
        assertTrue(((Switch) edit.findViewById(R.id.isAvailableSwitch)).isChecked());
        type(edit, "Our price", "89");
        click(edit, "SUBMIT");
        // The edit screen finishes itself once the save succeeds.
        waitFor(finished(edit));
        assertEquals("Product added/updated successfully", ShadowToast.getTextOfLatestToast());
        // The search response's data is a JSON string whose keys are category names, each holding
        // that category's products.
        JSONObject kiwi = new JSONObject(post("api/getProductListSearchBy", "{\"pname\":\"Kiwi\"}").getString("data")).getJSONArray("Exotic Fruits").getJSONObject(0);
        assertEquals("89", kiwi.getString("price"));
        // The product id is unchanged, so the submit updated Kiwi and did not add a copy.
        assertEquals(7, kiwi.getInt("pid"));
    }

    @Test
    public void newProductIsCheckedInOrderCroppedCreatedAndItsPhotoUploaded() throws Exception {
        // The gallery and cropper read and write shared storage, so both permissions are granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = signInAsDistributor();
        click(home, "Add Product");
        AddProducts add = next(home, AddProducts.class).get();
        // Opening the screen starts the gallery picker at once, with no tap needed.
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Request code 2 carries gallery results: first an item without a picture, then a 400 by
        // 300 picture. The next activity started for a result is taken as the cropper.
        add.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(notAPicture()));
        add.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picture(400, 300)));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        // The cropper runs for real on the intent AddProducts built, and its result is handed back
        // with the request code it was started with.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        add.onActivityResult(crop.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File cropped = new File(UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath());
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        // The 400 by 300 picture comes back as a 200 by 200 square.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // The crop output and its folder are removed so no files are left behind.
        cropped.delete();
        cropped.getParentFile().delete();

        // Each row holds the error expected while that field is empty, the field's label, and the
        // value to enter. The loop therefore proves the fields are checked in this exact order.
        String[][] form = {{"Please select product type", "Type", "Organic Fruits"}, {"Please enter product name", "Product name", "Custard Apple"},
                {"Please enter product description", "Description", "Sweet sitaphal"}, {"Please enter product quantity", "Quantity", "1"},
                {"Please select product quantity unit", "Unit", "kg"}, {"Please enter product MRP price", "MRP", "160"},
                {"Please enter product Our price", "Our price", "140"}, {"Please enter product available count", "Available count", "25"}};
        for (String[] field : form) {
            click(add, "SUBMIT");
            assertTrue(answerDialog().contains(field[0]));
            // Type and Unit are drop-down spinners and must be picked from their lists; the rest
            // are typed.
            if (field[1].equals("Type") || field[1].equals("Unit")) {
                pick((MaterialBetterSpinner) find(add, field[1]), field[2]);
            } else {
                type(add, field[1], field[2]);
            }
        }
        // While the media store refuses to open files, the cropped picture cannot be saved, so the
        // form reports the image as missing. Clearing the flag lets the same submit succeed.
        media.full = true;
        click(add, "SUBMIT");
        assertTrue(answerDialog().contains("Please upload product image"));
        media.full = false;
        click(add, "SUBMIT");
        waitFor(finished(add));
        // A one-element array lets the anonymous Callable hand back the last product it fetched.
        final JSONObject[] product = new JSONObject[1];
        // The photo is uploaded after the screen has closed, so the server is polled until the
        // product has an image name.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                product[0] = new JSONObject(post("api/getProductListSearchBy", "{\"pname\":\"Custard\"}").getString("data"))
                        .getJSONArray("Organic Fruits").getJSONObject(0);
                return !product[0].getString("image").isEmpty();
            }
        });
        assertEquals("140", product[0].getString("price"));
        // The availability switch was never turned on, so the new product is stored as not
        // available.
        assertEquals("N", product[0].getString("isavailable"));
        // The image is fetched from imageBaseUrl joined with the stored name, proving the upload
        // reached the server.
        HttpURLConnection image = (HttpURLConnection) new URL(ApiClient.imageBaseUrl + product[0].getString("image")).openConnection();
        assertEquals(0xFF, image.getInputStream().read());
    }

    @Test
    public void newAgentIsCheckedInOrderCreatedWithPhotoAndSignsIn() throws Exception {
        MainActivity home = signInAsDistributor();
        click(home, "Add Delivery Agent");
        AddAgent add = next(home, AddAgent.class).get();
        // "Ravi" alone fails with the same full-name error, so a single word is rejected until a
        // surname is added.
        String[][] form = {{"Please enter full name", "Full name", "Ravi"}, {"Please enter full name", "Full name", "Ravi Jadhav"},
                {"Please enter email id", "Email id", "ravi@belnolor.com"}, {"Please enter mobile no", "Mobile no", "9111111111"}};
        for (String[] field : form) {
            click(add, "SUBMIT");
            assertTrue(answerDialog().contains(field[0]));
            type(add, field[1], field[2]);
        }
        // All fields are now valid; no photo was chosen.
        click(add, "SUBMIT");
        waitFor(finished(add));
        assertEquals("Delivery agent added successfully", ShadowToast.getTextOfLatestToast());
        final JSONObject[] agent = new JSONObject[1];
        // The agent's photo arrives after the screen finishes, so the agent list is polled until
        // it has one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                agent[0] = new JSONArray(post("api/getDeliveyAgentList", "{}").getString("data")).getJSONObject(0);
                return !agent[0].getString("photo").isEmpty();
            }
        });
        // The surname is split off the full name entered on the form.
        assertEquals("Jadhav", agent[0].getString("lname"));

        // The new agent can sign in with his name and email and is recognised as a delivery agent.
        MainActivity agentHome = signIn("Ravi Jadhav", "ravi@belnolor.com", "");
        assertEquals("deliveryagent", agentHome.getIntent().getStringExtra("usertype"));
    }

    @Test
    public void newAgentIsCreatedWithoutAPhotoTheDeviceCannotStore() throws Exception {
        MainActivity home = signInAsDistributor();
        click(home, "Add Delivery Agent");
        AddAgent add = next(home, AddAgent.class).get();
        // A picture-less item is chosen and storage is full at submit, yet the agent is created
        // with an empty photo.
        add.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(notAPicture()));
        type(add, "Full name", "Ravi Jadhav");
        type(add, "Email id", "ravi@belnolor.com");
        type(add, "Mobile no", "9111111111");
        media.full = true;
        click(add, "SUBMIT");
        waitFor(finished(add));
        assertEquals("Delivery agent added successfully", ShadowToast.getTextOfLatestToast());
        JSONObject agent = new JSONArray(post("api/getDeliveyAgentList", "{}").getString("data")).getJSONObject(0);
        assertEquals("Jadhav", agent.getString("lname"));
        assertEquals("", agent.getString("photo"));
    }

    @Test
    public void deliveryAgentsAreListedCalledAndFoundOnTheMap() throws Exception {
        // Only the agent's id is needed; no orders are created.
        int agent = customerAgentAndOrders(0)[1];
        // Gives the agent a position so the map has something to show for him.
        post("api/updatedeliveryagentLatLong", "{\"lat\":20.01,\"long\":73.78,\"uid\":" + agent + "}");
        MainActivity home = signInAsDistributor();
        click(home, "Delivery Agents");
        final DeliveryAgents agents = next(home, DeliveryAgents.class).get();
        waitFor(rowCount((RecyclerView) agents.findViewById(R.id.recycler_view), 1));
        // find both locates and requires the phone number inside Ravi's row.
        View ravi = row(agents.getWindow().getDecorView(), "Ravi Jadhav");
        find(ravi, "9111111111");
        find(ravi, "CALL").performClick();
        // CALL dials the agent's number as a tel: URI.
        assertEquals("tel:9111111111", shadowOf(agents).getNextStartedActivity().getDataString());
        find(ravi, "MAP").performClick();
        final MapsActivityTrackDeliveryAgent map = next(agents, MapsActivityTrackDeliveryAgent.class).get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The map screen lists the agent by name with the position posted above.
                return texts(map.getWindow().getDecorView()).contains("Ravi Jadhav: 20.01, 73.78");
            }
        });
    }

    @Test
    public void complaintsPageByTenAndTheCustomerIsCalled() throws Exception {
        int customer = customerAgentAndOrders(0)[0];
        // Eleven complaints, numbered in creation order, are filed by the one customer about
        // product 1.
        for (int i = 1; i <= 11; i++) {
            post("api/createcomplaint", "{\"customerid\":" + customer + ",\"productid\":\"1\",\"complaint\":\"Complaint " + i + "\"}");
        }
        MainActivity home = signInAsDistributor();
        click(home, "Complaints");
        final Complaints complaints = next(home, Complaints.class).get();
        final RecyclerView list = (RecyclerView) complaints.findViewById(R.id.recycler_view);
        waitFor(rowCount(list, 10));
        // The newest complaint is on the first page, showing the customer's name.
        View newest = row(list, "Complaint 11");
        find(newest, "Asha");
        // Complaint rows hide the details button.
        assertEquals(View.GONE, newest.findViewById(R.id.details).getVisibility());
        find(newest, "CALL").performClick();
        // CALL dials the customer's number.
        assertEquals("tel:9876543210", shadowOf(complaints).getNextStartedActivity().getDataString());
        pageToTheEnd(list, 11);
        assertEquals(11, list.getAdapter().getItemCount());
        // The oldest complaint appears only after the second page is fetched.
        find(list, "Complaint 1");
    }

    @Test
    public void paymentsReceivedPageByTenWithMapAndCall() throws Exception {
        int[] ids = customerAgentAndOrders(11);
        // From index 2 on, ids holds orders; each is assigned to the agent and then updated
        // through the agent's order endpoint, which this test expects to list it under payments
        // received.
        for (int i = 2; i < ids.length; i++) {
            post("api/assignOrderToDeliveryAgent", "{\"oid\":" + ids[i] + ",\"daid\":" + ids[1] + "}");
            post("api/updateOrderListDeliveryAgent", "{\"oid\":" + ids[i] + "}");
        }
        MainActivity home = signInAsDistributor();
        click(home, "Payments Received");
        final PaymentReceived payments = next(home, PaymentReceived.class).get();
        final RecyclerView list = (RecyclerView) payments.findViewById(R.id.recycler_view);
        waitFor(rowCount(list, 10));
        View newest = row(list, "Slot 11");
        find(newest, "Asha Patil");
        find(newest, "CALL").performClick();
        assertEquals("tel:9876543210", shadowOf(payments).getNextStartedActivity().getDataString());
        find(newest, "MAP").performClick();
        MapCustomerAddressToDeliveryAgent map = next(payments, MapCustomerAddressToDeliveryAgent.class).get();
        // The map screen opened from a payment row shows the order amount.
        assertTrue(texts(map.getWindow().getDecorView()).contains("Amount : ₹550"));
        pageToTheEnd(list, 11);
        assertEquals(11, list.getAdapter().getItemCount());
        find(list, "Slot 1");
    }

    /** A picture put in the device's media store, as a gallery holds it. */
    static Uri picture(int width, int height) {
        // ARGB_8888 with a single fill colour gives a plain picture of exactly the requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 30));
        // insertImage returns the new item's URI as a string, which is parsed back into a Uri.
        return Uri.parse(MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(), bitmap, "fruit", null));
    }

    /** An item of the device's media store whose file holds no picture. */
    static Uri notAPicture() {
        // Inserting empty values creates an entry whose file has no picture data.
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    }

    /**
     * isFinishing turns true as soon as the activity calls finish(), so it marks a completed
     * submit before the activity is destroyed.
     */
    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
