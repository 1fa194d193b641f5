/*
 * Lists the customer's orders in a vertical RecyclerView. The presenter is registered in onStart,
 * onResume asks for the history, and the answer in showCheckout is parsed with Gson into
 * OrderDetails and given to OrderHistoryAdapter. The other OrdersView callbacks do nothing here.
 */
package com.belnolor.belnolor.customer.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.AddressListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.CouponResponse;
import com.belnolor.belnolor.model.OrderDetails;
import com.belnolor.belnolor.model.OrderHistoryResponse;
import com.belnolor.belnolor.request.OrderRequest;
import com.belnolor.belnolor.view.OrdersView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The customer's orders, newest first, each with its details and tracking.
 */
public class OrderHistory extends AppCompatActivity implements OrdersView {

    OrderRequest presenter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersmainlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // One order per row in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new OrderRequest(this);
    }

    @Override
    public void showCheckout(OrderHistoryResponse orderHistoryResponse) {
        // The data field is JSON array text; each answer replaces the adapter, so a reload shows
        // only the latest list.
        List<OrderDetails> orders = new Gson().fromJson(orderHistoryResponse.getData(), new TypeToken<List<OrderDetails>>() {
        }.getType());
        recyclerView.setAdapter(new OrderHistoryAdapter(orders, this));
    }

    @Override
    public void showAddresses(CouponResponse couponResponse) {
    }

    @Override
    public void showOrderResult(AssignOrderResponse orderResultResponse) {
    }

    @Override
    public void showOrderStatus(AddressListResponse addressListResponse) {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(this, message, true);
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, pairing with the request made in onResume.
        presenter.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so a cancelled order shows its new status.
        presenter.getOrderHistory(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregister();
    }
}
