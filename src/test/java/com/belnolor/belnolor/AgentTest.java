/*
 * Robolectric tests of a delivery agent's screens. Each test first builds its data by posting JSON
 * straight to the server's API paths: a customer, an agent and orders, then assignments and
 * deliveries. It then signs in as the agent and drives the home tabs, the map screens and the
 * dialogs, checking rows on screen against what the API returns afterwards. The position test
 * clears the stored "userdetails" entry between sign-ins, so that one reported position is checked
 * on the agent's, the distributor's and the customer's views.
 */
package com.belnolor.belnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnolor.belnolor.customer.orderhistory.OrderHistory;
import com.belnolor.belnolor.distributor.deliveryagents.DeliveryAgents;
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;
import com.belnolor.belnolor.map.MapsActivityTrackCustomer;
import com.belnolor.belnolor.map.MapsActivityTrackDeliveryAgent;

import io.paperdb.Paper;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A delivery agent's jobs, from the app's start against the stand-in server, signed in as an
 * agent the distributor added.
 */
public class AgentTest extends ShopTest {

    /** Orders placed and assigned to the agent; the first delivered ones delivered. */
    private int[] assignedOrders(int count, int delivered) throws Exception {
        // As used here, ids[1] is the agent id and ids[2] onward are order ids, so count orders
        // fill ids[2] to ids[count + 1]; ids[0] is not used in this loop.
        int[] ids = customerAgentAndOrders(count);
        for (int i = 2; i < ids.length; i++) {
            post("api/assignOrderToDeliveryAgent", "{\"oid\":" + ids[i] + ",\"daid\":" + ids[1] + "}");
            // i - 2 is the order's position among the orders, so with delivered 3 the orders in
            // ids[2], ids[3] and ids[4] are also marked delivered; when delivered equals count,
            // every order is.
            if (i - 2 < delivered) {
                post("api/updateOrderListDeliveryAgent", "{\"oid\":" + ids[i] + "}");
            }
        }
        return ids;
    }

    /**
     * Asks the pager's adapter for the fragment at that position and takes its list; the fragment
     * must already have a view, so the tab has to be shown before this is called.
     */
    private RecyclerView tab(MainActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        return (RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position))
                .getView().findViewById(R.id.recycler_view);
    }

    /** Each row shown tells whether its order has notes: the even slots' "Ring bell twice". */
    private static void notesShown(RecyclerView list) {
        // Only rows that contain a notes view are checked; the slot text reads like "Slot 12", so
        // substring(5) gives 12, an even slot whose notes must show, while for "Slot 11" they must
        // be hidden.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.notes) != null) {
                String slot = ((TextView) row.findViewById(R.id.productdetails)).getText().toString();
                // The slot text is the assertion message, so a failure names the row.
                assertEquals(slot, Integer.parseInt(slot.substring(5)) % 2 == 0, row.findViewById(R.id.notes).isShown());
            }
        }
    }

    @Test
    public void currentDeliveriesPageByTenAndOneIsMarkedDelivered() throws Exception {
        // Twelve orders are assigned and none delivered, so the current tab holds twelve while its
        // first page shows ten.
        final int[] ids = assignedOrders(12, 0);
        MainActivity home = signIn("Ravi Jadhav", "ravi@belnolor.com", "");
        assertEquals("Current Deliveries", ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).getText());
        final RecyclerView list = tab(home, 0);
        waitFor(rowCount(list, 10));
        pageToTheEnd(list, 12);
        notesShown(list);
        // Scroll back to the top and let the looper run, so the newest order's row is laid out
        // again before it is searched for.
        list.scrollToPosition(0);
        idle();

        // Slot 12 belongs to the order placed last and is expected at the top.
        View newest = row(list, "Slot 12");
        // Cancel only opens the reason dialog, which is answered away, so the order stays current
        // for the map and delivered steps.
        find(newest, "CANCEL").performClick();
        assertTrue(answerDialog().contains("Reason to cancel the order"));
        find(newest, "MAP").performClick();
        MapCustomerAddressToDeliveryAgent map = next(home, MapCustomerAddressToDeliveryAgent.class).get();
        assertTrue(texts(map.getWindow().getDecorView()).contains("Asha Patil"));

        // Delivered asks for confirmation first, and only then shows its success dialog.
        find(newest, "DELIVERED").performClick();
        assertTrue(answerDialog().contains("Are sure want to set delivered?"));
        waitFor(dialogShows("Delivered Success"));
        answerDialog();
        // After the reload, ten rows show again with Slot 11 among them, so eleven orders remain
        // current.
        waitFor(rowCount(list, 10));
        assertTrue(texts(list).contains("Slot 11"));
        // The server's delivered list must start with ids[13], the twelfth order placed, the one
        // shown as Slot 12.
        JSONArray delivered = new JSONArray(post("api/getOrderListPaymentReceived", "{}").getString("data"));
        assertEquals(ids[13], delivered.getJSONObject(0).getInt("oid"));
        // Paging now ends at eleven rows instead of twelve.
        pageToTheEnd(list, 11);
    }

    @Test
    public void pastDeliveriesPageByTenAndOneIsViewedOnTheMap() throws Exception {
        // Eleven orders, all delivered, so the past tab holds a first page of ten and one more row
        // after paging.
        assignedOrders(11, 11);
        MainActivity home = signIn("Ravi Jadhav", "ravi@belnolor.com", "");
        assertEquals("Past Deliveries", ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).getText());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // The tab is selected and the looper run first, so tab(home, 1) finds a fragment that has
        // a view.
        idle();
        final RecyclerView list = tab(home, 1);
        waitFor(rowCount(list, 10));
        find(row(list, "Slot 11"), "VIEW").performClick();
        MapCustomerAddressToDeliveryAgent map = next(home, MapCustomerAddressToDeliveryAgent.class).get();
        // The map labels the customer's address with its stored coordinates.
        assertTrue(texts(map.getWindow().getDecorView()).contains("Customer Address: 20.005, 73.79"));
        pageToTheEnd(list, 11);
        notesShown(list);
        // Paging must stop at eleven items, and the oldest order, Slot 1, must be reachable.
        assertEquals(11, list.getAdapter().getItemCount());
        find(list, "Slot 1");
    }

    @Test
    public void agentsPositionReachesTheDistributorAndTheCustomer() throws Exception {
        // Only the agent id is kept; the single assigned order is what lets the customer track
        // this agent later on.
        final int agent = assignedOrders(1, 0)[1];
        // Location is granted before signing in, so the agent's screen can report the position
        // that locate feeds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("Ravi Jadhav", "ravi@belnolor.com", "");
        locate(20.0123, 73.7801);
        // Waits until the server stores the latitude as the string "20.0123", which shows the
        // agent's position was uploaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("api/getDeliveyAgentLatLong", "{\"daid\":\"" + agent + "\"}").getString("latitude").equals("20.0123");
            }
        });

        // Clearing the saved "userdetails" entry drops the agent's sign-in, so the next sign-in is
        // the distributor's.
        Paper.book().delete("userdetails");
        MainActivity distributor = signInAsDistributor();
        click(distributor, "Delivery Agents");
        DeliveryAgents agents = next(distributor, DeliveryAgents.class).get();
        // The one agent must be listed before its MAP button is pressed.
        waitFor(rowCount((RecyclerView) agents.findViewById(R.id.recycler_view), 1));
        click(agents, "MAP");
        final MapsActivityTrackDeliveryAgent agentMap = next(agents, MapsActivityTrackDeliveryAgent.class).get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The agent map's label joins the agent's name and position as "name: latitude,
                // longitude".
                return texts(agentMap.getWindow().getDecorView()).contains("Ravi Jadhav: 20.0123, 73.7801");
            }
        });

        // The same clearing makes way for the customer who owns the assigned order.
        Paper.book().delete("userdetails");
        MainActivity customer = signIn("Asha Patil", "asha@example.com", "9876543210");
        click(customer, "MY ORDERS");
        OrderHistory history = next(customer, OrderHistory.class).get();
        // CustomerTest.rows reads the activity's recycler_view, so the history screen must keep
        // that id.
        waitFor(CustomerTest.rows(history, 1));
        click(history, "TRACK ORDER");
        final MapsActivityTrackCustomer track = next(history, MapsActivityTrackCustomer.class).get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The customer's track map must show the same position the agent reported.
                return texts(track.getWindow().getDecorView()).contains("Delivery Agent: 20.0123, 73.7801");
            }
        });
    }
}
