/*
 * Collects a free-text complaint about one order and submits it through ComplaintRequest, using
 * the order and delivery ids that the launching intent passes as "oid" and "daid". The activity
 * hands itself to ComplaintRequest as its ProductView, so its view methods drive DialogManager's
 * progress dialog and error messages. showProductList shows a thank-you alert whose OK closes the
 * screen. onCreate builds the request object and wires the submit button, and onStart and onStop
 * register and unregister it.
 */
package com.belnolor.belnolor.customer.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.clevertap.android.sdk.CleverTapAPI;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.ComplaintResponse;
import com.belnolor.belnolor.request.ComplaintRequest;
import com.belnolor.belnolor.view.ProductView;

import java.util.Date;
import java.util.HashMap;

public class OrderHelp extends AppCompatActivity implements ProductView {

    ComplaintRequest helpPresenter;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showProductList(ComplaintResponse complaintResponse) {
        // Despite its name, this shows no products and does not read the ComplaintResponse; only
        // the positive button acts, by calling finish.
        DialogManager.getInstance().showAlertDialog(this, "", "Thank you for your valuable feedback we will try to resolved your query as soon as possible", "OK", "", new DialogManager.OkCancelCallbacks() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_help);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Help");
        }
        final CleverTapAPI cleverTap = CleverTapAPI.a(this);
        cleverTap.b.a("Help viewed");
        // Passing this gives ComplaintRequest its view, and the assignment happens before onStart
        // calls register on it.
        helpPresenter = new ComplaintRequest(this);
        final EditText complaintText = (EditText) findViewById(R.id.complaintText);
        final Button submitButton = (Button) findViewById(R.id.submit);
        if (getIntent() != null) {
            // Either extra is null if the caller left it out; the click listener captures both
            // values and sends them unchanged.
            final String orderId = getIntent().getStringExtra("oid");
            final String daId = getIntent().getStringExtra("daid");
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only text counts as empty and shows an error, but the text sent
                    // is untrimmed, so "  late  " is accepted and sent with its spaces.
                    if (!complaintText.getText().toString().trim().equalsIgnoreCase("")) {
                        HashMap<String, Object> complaintEvent = new HashMap<String, Object>();
                        complaintEvent.put("Order id", orderId);
                        complaintEvent.put("daid", daId);
                        complaintEvent.put("Complaint", complaintText.getText().toString());
                        // The event map and the request each read the field's text separately when
                        // the button is clicked.
                        complaintEvent.put("Date", new Date());
                        cleverTap.b.a("Complaint", complaintEvent);
                        helpPresenter.submitComplaint(orderId, daId, complaintText.getText().toString());
                    } else {
                        DialogManager.getInstance().showErrorMessage(OrderHelp.this, "Please enter your messsage", true);
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's Up arrow is handled, by closing the screen; any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is created in onCreate, so it exists here. register and unregister follow the
        // screen's visible lifetime.
        helpPresenter.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        helpPresenter.unregister();
    }
}
