/*
 * Shows orders with payment received as a paged list, fetching each page from OrderService.
 * onCreate asks for the first page at offset 0. Replies arrive in onPaymentUpdated: the first
 * reply attaches an adapter over the returned list, and each later reply swaps the loading row for
 * the new rows. Once the end of the list is near, the scroll listener appends that loading row and
 * asks for the next page at offset loadedCount. The service is registered in onStart and
 * unregistered in onStop, and row taps come back through PaymentActionListener to dial or to open
 * the map.
 */
package com.belnolor.belnolor.distributor.paymentreceived;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.distributor.orders.DeliveryAgentAdapter;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.DeliveryAgent;
import com.belnolor.belnolor.model.DeliveryOrder;
import com.belnolor.belnolor.model.OrderListResponse;
import com.belnolor.belnolor.request.OrderService;
import com.belnolor.belnolor.view.DeliveryAgentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaymentReceived extends AppCompatActivity implements DeliveryAgentView, PaymentReceivedAdapter.PaymentActionListener {
    OrderService orderService;
    RecyclerView recyclerView;
    /**
     * Number of rows held after the last reply. It is the offset of the next page request, and 0
     * means no page has arrived yet.
     */
    int loadedCount = 0;
    private List<DeliveryOrder> payments;
    private PaymentReceivedAdapter adapter;

    /**
     * Position of the agent last clicked in the selection dialog; the next dialog's adapter
     * receives it as the current choice.
     */
    int selectedAgent;

    /**
     * Builds the dialog from deliveryagentselectlayout and fills its list only if that layout
     * holds rvDeliveryAgentList. Clicking an agent closes the dialog and stores the agent's
     * position.
     */
    private void showAgentSelectionDialog(List<DeliveryAgent> agents) {
        final AlertDialog dialog  = new DialogHelper(this).showDialog("Select Delivery Agent", null, R.layout.deliveryagentselectlayout, "Cancel", null, null, null);
        RecyclerView rvList = (RecyclerView) dialog.findViewById(R.id.rvDeliveryAgentList);
        if (rvList != null) {
            rvList.setLayoutManager(new LinearLayoutManager(this));
            DeliveryAgentAdapter adapter = new DeliveryAgentAdapter(this, agents, new DeliveryAgentAdapter.OnAgentClickListener() {
                @Override
                public void onAgentClick(DeliveryAgent agent, int position) {
                    dialog.dismiss();
                    selectedAgent = position;
                }
            }, selectedAgent);
            rvList.setAdapter(adapter);
        }
    }

    /**
     * Reads the last row, so the list must be non-empty; null notes are an order's.
     */
    private boolean hasLoadMoreFooter() {
        return "loadmore".equalsIgnoreCase(payments.get(payments.size() - 1).getNotes());
    }

    /**
     * Cleared only in the later-page branch of onPaymentUpdated; the first page never clears it.
     */
    boolean hasMorePages = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersmainlayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // payments is still null here, so this adapter has no rows, and it is not attached to
        // recyclerView; the list gets its adapter on the first reply.
        adapter = new PaymentReceivedAdapter(payments,this,this);
        orderService = new OrderService(this);
        // loadedCount is 0 here, so onPaymentUpdated takes the reply as the first page.
        orderService.fetchPaymentReceivedOrders(loadedCount);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once hasMorePages is cleared, or while the loading footer shows, scrolling
                // requests no page.
                if (!hasMorePages || hasLoadMoreFooter()) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last fully visible row is one of the final two; for example, with
                // 10 rows it fires once row 8 is fully shown.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    // placeholder row that the adapter shows as the loading footer
                    DeliveryOrder loadMore = new DeliveryOrder();
                    loadMore.setNotes("loadmore");
                    payments.add(loadMore);
                    // RecyclerView warns against adapter updates made inside a scroll callback, so
                    // the insert notification is posted to run after this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.getAdapter().notifyItemInserted(payments.size() - 1);
                        }
                    });
                    // The loading row is in the list but not in loadedCount, so the offset counts
                    // only real rows.
                    orderService.fetchPaymentReceivedOrders(loadedCount);
                }
            }
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    @Override
    public void onCallClicked(int position) {
        // Opens the dialer with the row's phone filled in. Any exception, such as no app handling
        // ACTION_DIAL, is dropped silently.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+payments.get(position).getPhone()));
            startActivity(intent);
        }catch (Exception ignored){}
    }

    @Override
    public void onStatusChanged(DataMessage message) {
        // The reply's data is a JSON array of agents, which Gson parses into a list before the
        // dialog shows it.
        Type listType = new TypeToken<ArrayList<DeliveryAgent>>(){}.getType();
        List<DeliveryAgent> agentInfo = new Gson().fromJson(message.getData(), listType);
        showAgentSelectionDialog(agentInfo);
    }

    @Override
    public void onPaymentUpdated(OrderListResponse response) {
        Type listType = new TypeToken<ArrayList<DeliveryOrder>>(){}.getType();
        List<DeliveryOrder> paymentList = new Gson().fromJson(response.getData(), listType);

        if (loadedCount == 0) {
            payments = paymentList;
            adapter = new PaymentReceivedAdapter(payments,this,this);
            recyclerView.setAdapter(adapter);
            loadedCount = payments.size();
        } else {
            int existingCount = payments.size();
            // Drops the loading row the scroll listener appended, so this branch relies on that
            // row being last.
            payments.remove(payments.size() - 1);
            recyclerView.getAdapter().notifyItemRemoved(existingCount - 1);
            payments.addAll(paymentList);

            // For example, 20 rows plus the footer give existingCount 21. After the removal and a
            // page of 10 the list holds 30, so 10 rows are reported inserted from position 20 (30
            // - 21 + 1).
            recyclerView.getAdapter().notifyItemRangeInserted(existingCount - 1, payments.size() - existingCount + 1);
            loadedCount = payments.size();

            // For example, 20 rows plus a page of 7 gives 27, which ends paging, and so does an
            // empty page.
            if (payments.size() % 10 != 0 || paymentList.isEmpty()) {
                hasMorePages = false;
            }
        }
    }

    @Override
    public void onMessageReceived(AssignOrderResponse response) {
        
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
    public void onTrackClicked(int position) {
        // Passes the row's customer name, coordinates, amount, phone, address and photo as
        // strings; concatenation turns a null field into the text null.
        Intent intent = new Intent(this, MapCustomerAddressToDeliveryAgent.class);
        intent.putExtra("name",payments.get(position).getFirstName()+" "+payments.get(position).getLastName());
        intent.putExtra("latitude",""+payments.get(position).getCustLatitude());
        intent.putExtra("longitude",""+payments.get(position).getCustLongitude());
        intent.putExtra("price",""+payments.get(position).getAmountPayable());
        intent.putExtra("phone",""+payments.get(position).getPhone());
        intent.putExtra("address",""+payments.get(position).getAddress());
        intent.putExtra("photo",""+payments.get(position).getPhoto());
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregister in onStop, so the service stays registered only while the activity
        // is started.
        orderService.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        orderService.unregister();
    }
}
