/*
 * Shows a distributor's delivery orders in pages of ten and lets an order be assigned to a
 * delivery agent. onCreate starts the first fetch through OrderService, whose results come back
 * through DeliveryAgentView callbacks: onPaymentUpdated fills or extends the list, onStatusChanged
 * carries the agent list, and onMessageReceived confirms an assignment. A scroll listener appends
 * a "loadmore" placeholder and requests the next page near the bottom; loadedCount, hasMore and
 * the orders list are the state these paths share. The presenter is registered in onStart and
 * unregistered in onStop.
 */
package com.belnolor.belnolor.distributor.orders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.customer.orderhistory.ProductHistoryDetails;
import com.belnolor.belnolor.view.DeliveryAgentView;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.DeliveryAgent;
import com.belnolor.belnolor.model.DeliveryOrder;
import com.belnolor.belnolor.model.OrderListResponse;
import com.belnolor.belnolor.request.OrderService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Orders extends AppCompatActivity implements DeliveryAgentView, OrderListAdapter.OrderActionListener {


    RecyclerView recyclerView;
    private OrderListAdapter orderAdapter;
    OrderService presenter;
    /**
     * Index of the last agent picked, used to tick that agent when the picker opens again; it
     * starts at 0, so the first agent is ticked the first time.
     */
    int selectedAgentIndex;

    private List<DeliveryOrder> orders;
    /**
     * Number of real orders held; it is the offset of the next page request, and 0 makes the next
     * response replace the list.
     */
    int loadedCount = 0;
    /**
     * Cleared once a page comes back short or empty, which stops further page requests until a
     * reload sets it again.
     */
    boolean hasMore = true;
    /**
     * Order chosen in onAssignClicked, sent together with the picked agent's id.
     */
    int selectedOrderId = 0;

    private void showDeliveryAgentDialog(final List<DeliveryAgent> agents) {
        final AlertDialog dialog = new DialogHelper(this).showDialog("Select Delivery Agent", null, R.layout.deliveryagentselectlayout, "Cancel", null, null, null);
        // The agent list is filled only if the dialog's layout provides rvDeliveryAgentList.
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rvDeliveryAgentList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new DeliveryAgentAdapter(this,agents, new DeliveryAgentAdapter.OnAgentClickListener() {
                @Override
                public void onAgentClick(DeliveryAgent agent, int index) {
                    // The picker closes before the assignment request, whose reply arrives in
                    // onMessageReceived.
                    dialog.dismiss();
                    selectedAgentIndex = index;
                    presenter.assignOrderToAgent(agents.get(index).getDeliveryAgentId(),selectedOrderId);
                }
            },selectedAgentIndex));
        }
    }

    /**
     * Reads the last entry, so orders must not be empty; null notes are an order's. A true result
     * blocks a second placeholder and a duplicate page request.
     */
    private boolean isLoadMoreShown() {
        return "loadmore".equalsIgnoreCase(orders.get(orders.size() - 1).getNotes());
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onAssignClicked(int pos) {
        // Remembers the order and fetches agents; the picker opens only once the agent list
        // returns in onStatusChanged.
        selectedOrderId = orders.get(pos).getOrderOid();
        presenter.fetchDeliveryAgents();
    }

    @Override
    public void onStatusChanged(DataMessage message) {
        // A TypeToken keeps the generic element type, which Gson needs to build DeliveryAgent
        // objects instead of plain maps.
        Type type = new TypeToken<ArrayList<DeliveryAgent>>() {}.getType();
        Gson gson = new Gson();
        List<DeliveryAgent> agents= gson.fromJson(message.getData(),type);
        showDeliveryAgentDialog(agents);
    }

    @Override
    public void onPaymentUpdated(OrderListResponse response) {
        Type type = new TypeToken<ArrayList<DeliveryOrder>>() {}.getType();
        Gson gson = new Gson();
        List<DeliveryOrder> newOrders= gson.fromJson(response.getData(),type);
        if (loadedCount == 0) {
            orders = newOrders;
            // The first page builds and attaches a fresh adapter around the new list, so later
            // pages can be added in place with item notifications.
            orderAdapter = new OrderListAdapter(orders, this, this);
            recyclerView.setAdapter(orderAdapter);
            loadedCount = orders.size();
        } else {
            int oldSize = orders.size();
            // Replace the trailing "loadmore" placeholder with the next page
            orders.remove(orders.size()-1);
            recyclerView.getAdapter().notifyItemRemoved(oldSize-1);
            orders.addAll(newOrders);
            // With 10 orders plus the placeholder (oldSize 11) and a full page of 10, the list
            // grows to 20 and this call gets 10 and 10.
            recyclerView.getAdapter().notifyItemRangeInserted(oldSize-1,orders.size() - oldSize + 1);
            // loadedCount counts only real orders here, since the placeholder was removed above.
            loadedCount = orders.size();
            // A page holds 10 orders; a short or empty page means there is nothing more to load
            if (orders.size() % 10 != 0 || newOrders.isEmpty()) {
                // For example, 20 orders keeps paging on, but 27 turns it off until a reload.
                hasMore = false;
            }
        }
    }

    @Override
    public void onMessageReceived(AssignOrderResponse response) {
        // The list reloads only from the positive button; the negative callback leaves it as it
        // is.
        DialogManager.getInstance().showAlertDialog(this, "", "Order assign to delivery agent successfully", "Ok", "", new DialogManager.OkCancelCallbacks() {
            @Override
            public void onPositiveClick() {
                // Resetting to 0 makes the refreshed response replace the list, so the assigned
                // order shows its new status; paging starts afresh.
                loadedCount = 0;
                hasMore = true;
                presenter.fetchOrderList(loadedCount,true);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        DialogManager.getInstance().showErrorMessage(this,msg,true);

    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void onDetailsClicked(int index) {
        Intent details  = new Intent(this,ProductHistoryDetails.class);
        // Numbers are turned into strings by concatenating them with an empty string, so the
        // details screen reads these extras as Strings; address and status go in unchanged.
        details.putExtra("totalamount",""+orders.get(index).getAmountPayable());
        details.putExtra("totaldiscount",""+orders.get(index).getTotalDiscount());
        details.putExtra("productdata",""+orders.get(index).getProductDetails());
        details.putExtra("custAddress",orders.get(index).getAddress());
        details.putExtra("oid",""+orders.get(index).getOrderOid());
        details.putExtra("status",orders.get(index).getStatus());
        details.putExtra("daid",""+orders.get(index).getDaId());
        startActivity(details);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    public void onTrackClicked(int index) {

        // Passes the customer's name, coordinates, amount, phone, address and photo, most of them
        // as strings, for the map screen.
        Intent mapIntent = new Intent(this, MapCustomerAddressToDeliveryAgent.class);
        mapIntent.putExtra("name", orders.get(index).getFirstName()+" "+orders.get(index).getLastName());
        mapIntent.putExtra("latitude", "" + orders.get(index).getCustLatitude());
        mapIntent.putExtra("longitude", "" + orders.get(index).getCustLongitude());
        mapIntent.putExtra("price", "" + orders.get(index).getAmountPayable());
        mapIntent.putExtra("phone","" + orders.get(index).getPhone());
        mapIntent.putExtra("address","" + orders.get(index).getAddress());
        mapIntent.putExtra("photo","" + orders.get(index).getPhoto());
        startActivity(mapIntent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersmainlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This adapter is not attached to the RecyclerView; onPaymentUpdated attaches a new one
        // once the first page arrives.
        orderAdapter = new OrderListAdapter(orders, this, this);
        presenter = new OrderService(this);
        // Starts at offset 0, so the response takes the replace branch of onPaymentUpdated.
        presenter.fetchOrderList(loadedCount,true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasMore) {
                    if (!isLoadMoreShown()) {
                        // A size that is not a multiple of ten means the last page came back
                        // short, so there is nothing more to request.
                        if (orders.size() % 10 == 0) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // Fires when one of the last two rows is fully visible; with 10 rows
                            // that means row 8 or 9.
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= linearLayoutManager.getItemCount() - 2) {
                                // Placeholder row shown as a progress indicator while the next page loads
                                DeliveryOrder placeholder = new DeliveryOrder();
                                placeholder.setNotes("loadmore");
                                orders.add(placeholder);
                                // Posting defers the insert notice until after this scroll
                                // callback, because RecyclerView does not accept adapter changes
                                // during a scroll pass.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.getAdapter().notifyItemInserted(orders.size() - 1);
                                    }
                                });
                                // loadedCount excludes the placeholder just added, so the request
                                // asks for orders after the last real one.
                                presenter.fetchOrderList(loadedCount,false);

                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop ties the presenter's callbacks to the
        // started screen.
        presenter.register();

    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregister();
    }
}
