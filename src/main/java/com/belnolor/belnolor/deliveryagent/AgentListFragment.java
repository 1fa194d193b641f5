/*
 * Shows a delivery agent's orders in a list that loads page by page as the user scrolls.
 * onCreateView asks the presenter for the first page at offset 0, and showDeliveryUpdate parses
 * each response's JSON into DeliveryOrder rows. The first page replaces the list; later pages are
 * appended. Near the bottom of the list, the scroll listener adds a placeholder row whose notes
 * are "loadmore" and requests the next page from loadedCount, and the next response removes that
 * row before adding its own rows. The presenter is registered in onStart and unregistered in
 * onStop.
 */
package com.belnolor.belnolor.deliveryagent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.AgentOldOrderListResponse;
import com.belnolor.belnolor.model.AgentOrderListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.DeliveryOrder;
import com.belnolor.belnolor.model.OrderListResponse;
import com.belnolor.belnolor.view.DeliveryAgentView;
import com.belnolor.belnolor.view.DeliveryView;
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;
import com.belnolor.belnolor.request.AgentOrderRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AgentListFragment extends Fragment implements DeliveryView, DeliveryAgentView, DeliveryTaskAdapter.OnTaskActionListener {

    RecyclerView recyclerView;
    private DeliveryTaskAdapter adapter;
    /**
     * Stays null until the first response arrives. After that it holds the loaded rows, plus at
     * most one trailing "loadmore" placeholder while a page is being fetched.
     */
    private List<DeliveryOrder> orders;
    /**
     * Number of real rows loaded so far, and the offset sent with the next page request. It is set
     * after the placeholder is removed, so it never counts the placeholder. While it is zero, a
     * response is treated as the first page.
     */
    int loadedCount=0;
    AgentOrderRequest presenter;
    /**
     * Cleared once a later page leaves the total at something other than a multiple of 10, or is
     * empty.
     */
    boolean hasMoreItems = true;
    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onCancelOrder(int position) {
        // The position is not used; every row opens the same cancel dialog, with the
        // cancelorderlayout body and a "Cancel" button.
        new DialogHelper(getActivity()).showDialog("Reason to cancel the order", null, R.layout.cancelorderlayout, "Cancel", null, null, null);
    }

    @Override
    public void onStatusChanged(DataMessage message) {

    }

    @Override
    public void showDeliveries(AgentOrderListResponse response) {

    }

    @Override
    public void showDeliveryUpdate(AgentOldOrderListResponse response) {
        // The TypeToken subclass keeps the generic ArrayList<DeliveryOrder> type at runtime, so
        // Gson can build DeliveryOrder elements rather than plain maps.
        Type collectionType = new TypeToken<ArrayList<DeliveryOrder>>(){}.getType();
        List<DeliveryOrder> moreOrders = new Gson().fromJson(response.getData(), collectionType);
        if (loadedCount == 0) {
            orders = moreOrders;
            // orders was still null when onCreateView built its adapter, so a new adapter over the
            // parsed list is created and attached here.
            adapter = new DeliveryTaskAdapter(orders, getActivity(), this);
            recyclerView.setAdapter(adapter);

            loadedCount = orders.size();
        } else {
            // drop the "loadmore" placeholder before appending the next page
            int lastCount = orders.size()-1;
            orders.remove(lastCount);
            // The removal is announced before the insert so that the adapter's positions match the
            // list when the insert range is reported.
            recyclerView.getAdapter().notifyItemRemoved(lastCount);
            orders.addAll(moreOrders);
            // With 10 rows plus the placeholder, lastCount is 10; after a page of 10 is appended,
            // orders holds 20 and the second argument is 10.
            recyclerView.getAdapter().notifyItemRangeInserted(lastCount, orders.size() - lastCount);
            loadedCount = orders.size();

            // For example, 20 + 7 gives 27, and 20 + 0 stays 20, so no further page is requested.
            if(orders.size() %10!=0 || moreOrders.isEmpty()){
                hasMoreItems = false;
            }
        }
    }

    @Override
    public void onPaymentUpdated(OrderListResponse response) {

    }

    @Override
    public void onMessageReceived(AssignOrderResponse userResponse) {

    }
    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(getActivity(), message, true);
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(getActivity());
    }

    @Override
    public void onViewOrder(int position) {
        Intent mapIntent = new Intent(getActivity(),
                MapCustomerAddressToDeliveryAgent.class);
        // The map screen receives the customer's fields as strings. Concatenating with "" turns a
        // null field into the text "null".
        mapIntent.putExtra("name", orders.get(position).getFirstName() + " " + orders.get(position).getLastName());
        mapIntent.putExtra("latitude", "" + orders.get(position).getCustLatitude());
        mapIntent.putExtra("longitude", "" + orders.get(position).getCustLongitude());
        mapIntent.putExtra("price", "" + orders.get(position).getAmountPayable());
        mapIntent.putExtra("phone", "" + orders.get(position).getPhone());
        mapIntent.putExtra("address", "" + orders.get(position).getAddress());
        mapIntent.putExtra("photo", "" + orders.get(position).getPhoto());
        startActivity(mapIntent);
    }

    @Override
    public void onDeliverySuccess(AssignOrderResponse response) {

    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(getActivity());
    }
    /**
     * Reads the last row, so orders must be non-null and non-empty; null notes are an order's.
     */
    private boolean hasLoadMoreItem(){
        DeliveryOrder lastOrder = orders.get(orders.size()-1);
        return "loadmore".equalsIgnoreCase(lastOrder.getNotes());
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab_fragment_1, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new DeliveryTaskAdapter(orders, getActivity(), this);

        presenter = new AgentOrderRequest(this);
        presenter.getOldOrderList(loadedCount, true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No further request is made after a short page, nor while the placeholder shows.
                if(hasMoreItems && !hasLoadMoreItem()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // With 10 rows, getItemCount() - 2 is 8, so the next page is requested once
                    // row 8 is fully visible.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                        //bottom of list!
                        DeliveryOrder order = new DeliveryOrder();
                        order.setNotes("loadmore");
                        orders.add(order);
                        // The insert notice is posted to run after this scroll callback returns,
                        // because RecyclerView rejects adapter change notices made during a scroll
                        // callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getAdapter().notifyItemInserted(orders.size() - 1);
                            }
                        });
                        // loadedCount excludes the placeholder just added, so the offset is the
                        // number of real rows.
                        presenter.getOldOrderList(loadedCount, false);
                    }
                }
            }

        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart pairs with unregistering in onStop, so the presenter is hooked up
        // only while the fragment is started.
        presenter.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregister();
    }
}
