/*
 * Turns the cart list from MainActivity into an order. onCreate sums price × count into total and
 * shows the lines through CartAdapter, which reports later totals through onTotalChanged. onResume
 * loads the customer's addresses into the parallel address lists. A coupon answer sets discount
 * and couponCode. Place order checks the cart, address and slot, then sends the total, discount,
 * code, notes, slot, address id and the products as JSON. A placed order clears MainActivity's
 * cart counts in memory and in Paper, and OK closes the screen.
 */
package com.belnolor.belnolor.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolor.belnolor.MainActivity;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DebouncedClickListener;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.map.CustAddAddress;
import com.belnolor.belnolor.model.AddressListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.CouponResponse;
import com.belnolor.belnolor.model.OrderHistoryResponse;
import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.request.OrderRequest;
import com.belnolor.belnolor.view.OrdersView;
import com.google.gson.Gson;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The customer's cart ("products" extra, each with its selected count) and checkout: a delivery
 * address, a coupon, a delivery slot and notes, then the order.
 */
public class Cart extends AppCompatActivity implements OrdersView, CartAdapter.CartTotalListener {

    /**
     * The chosen label's text is sent as the delivery slot.
     */
    String[] slotOptions = new String[]{"Morning 7 AM - 10 AM", "Afternoon 12 PM - 3 PM", "Evening 5 PM - 8 PM"};
    OrderRequest presenter;
    ArrayList<Product> products;
    /**
     * Parallel to addressIds: addresses[i] is the text shown, addressIds[i] the id sent. Both are
     * refilled together in showOrderStatus.
     */
    ArrayList<String> addresses = new ArrayList<>();
    ArrayList<Integer> addressIds = new ArrayList<>();
    /**
     * Sum of price × selected count; onTotalChanged replaces it when the adapter reports a new
     * total.
     */
    double total;
    /**
     * Stays 0 until a coupon is accepted; it is shown beside the total and sent with the order.
     */
    double discount;
    /**
     * Null unless a coupon was accepted, so an order without one carries null.
     */
    String couponCode;
    TextView totalText;
    EditText couponText;
    EditText notesText;
    MaterialBetterSpinner addressSpinner;
    MaterialBetterSpinner slotSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        presenter = new OrderRequest(this);
        products = getIntent().getParcelableArrayListExtra("products");
        for (Product product : products) {
            // Prices are strings. For example, "40.5" with a count of 2 adds 81.0; a price that is
            // not a number throws NumberFormatException here.
            total += Double.parseDouble(product.getPrice()) * product.getSelectedCount();
        }
        ((ListView) findViewById(R.id.cartList)).setAdapter(new CartAdapter(this, total, this, products, getResources()));
        totalText = (TextView) findViewById(R.id.totalAmount);
        couponText = (EditText) findViewById(R.id.couponText);
        notesText = (EditText) findViewById(R.id.notes);
        addressSpinner = (MaterialBetterSpinner) findViewById(R.id.addressSpinner);
        slotSpinner = (MaterialBetterSpinner) findViewById(R.id.slotSpinner);
        slotSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, slotOptions));
        // Shows the starting total before any coupon.
        onTotalChanged(total);

        findViewById(R.id.addAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Cart.this, CustAddAddress.class));
            }
        });
        findViewById(R.id.applyCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed code with the customer's id; the answer arrives in
                // showAddresses.
                presenter.applyCoupon(couponText.getText().toString().trim(), SessionData.getInstance().getUserProfile().getCustomerId());
            }
        });
        findViewById(R.id.placeOrder).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The selected address is found by its text, giving -1 when nothing is chosen or
                // the text is not in the list; with two identical texts the first one's id is
                // used.
                int addressIndex = addresses.indexOf(addressSpinner.getText().toString());
                if (products.isEmpty()) {
                    showMessage("Your cart is empty");
                } else if (addressIndex < 0) {
                    showMessage("Please select delivery address");
                } else if (slotSpinner.getText().toString().equalsIgnoreCase("")) {
                    showMessage("Please select delivery slot");
                } else {
                    // The products go as Gson JSON, each with its selected count.
                    presenter.placeOrder(total, discount, couponCode, notesText.getText().toString(),
                            slotSpinner.getText().toString(), addressIds.get(addressIndex), new Gson().toJson(products));
                }
            }
        });
    }

    @Override
    public void onTotalChanged(double total) {
        this.total = total;
        // The discount part appears only when it is above zero. For example, total 120.0 and
        // discount 20.0 show "Total : ₹120.0   Discount : ₹20.0".
        totalText.setText("Total : ₹" + total + (discount > 0 ? "   Discount : ₹" + discount : ""));
    }

    /**
     * The coupon's answer.
     */
    @Override
    public void showAddresses(CouponResponse couponResponse) {
        if ("success".equalsIgnoreCase(couponResponse.getStatus())) {
            // The code is read from the field when the answer arrives, not when the coupon was
            // sent.
            discount = Double.parseDouble(couponResponse.getDiscount());
            couponCode = couponText.getText().toString().trim();
        } else {
            // A rejected coupon clears both values, so neither is sent with the order.
            discount = 0;
            couponCode = null;
            showMessage("Coupon code is not valid");
        }
        onTotalChanged(total);
    }

    /**
     * The customer's addresses.
     */
    @Override
    public void showOrderStatus(AddressListResponse addressListResponse) {
        // Cleared first so that reloading on each resume does not add duplicate entries.
        addresses.clear();
        addressIds.clear();
        try {
            // Each entry must have "address" and "addressid". A JSON error stops the loop and
            // keeps the entries read so far, and both lists still grow together.
            JSONArray list = new JSONArray(addressListResponse.getData());
            for (int i = 0; i < list.length(); i++) {
                addresses.add(list.getJSONObject(i).getString("address"));
                addressIds.add(list.getJSONObject(i).getInt("addressid"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addressSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, addresses));
    }

    @Override
    public void showOrderResult(AssignOrderResponse orderResultResponse) {
        // Cleared in memory and in Paper under the key MainActivity reads, so the customer's tabs
        // come back with an empty cart.
        MainActivity.cartCounts.clear();
        Paper.book().write("addProductDetails", MainActivity.cartCounts);
        DialogManager.getInstance().showAlertDialog(this, "", "Your order has been placed successfully", "OK", "", new DialogManager.OkCancelCallbacks() {
            @Override
            public void onPositiveClick() {
                // Closes the cart only after the customer confirms.
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void showCheckout(OrderHistoryResponse orderHistoryResponse) {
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
        // Registered here and unregistered in onStop, so the presenter is attached only while the
        // screen is visible.
        presenter.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so an address just added on the map is offered.
        presenter.getCustomerAddresses(SessionData.getInstance().getUserProfile().getCustomerId());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregister();
    }
}
