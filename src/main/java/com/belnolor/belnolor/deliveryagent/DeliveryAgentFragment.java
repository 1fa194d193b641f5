/*
 * Lists a delivery agent's orders in pages that the code expects to hold ten orders each, and
 * handles the row actions. onCreateView requests the first page, and each answer arrives in
 * showDeliveries, which replaces the list when pageOffset is 0 and otherwise swaps the trailing
 * placeholder row for the new orders. The scroll listener appends that placeholder and requests
 * the next page as the user nears the end, so the scroll path and the response path share
 * deliveries, pageOffset and hasMore. Marking an order delivered goes through the presenter, and
 * on success paging resets and the list reloads from the first page.
 */
package com.belnolor.belnolor.deliveryagent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.belnolor.belnolor.map.MapCustomerAddressToDeliveryAgent;
import com.belnolor.belnolor.model.AgentOldOrderListResponse;
import com.belnolor.belnolor.model.AgentOrderListResponse;
import com.belnolor.belnolor.model.AssignOrderResponse;
import com.belnolor.belnolor.model.DataMessage;
import com.belnolor.belnolor.model.DeliveryOrder;
import com.belnolor.belnolor.model.OrderListResponse;
import com.belnolor.belnolor.request.AgentOrderRequest;
import com.belnolor.belnolor.view.DeliveryAgentView;
import com.belnolor.belnolor.view.DeliveryView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeliveryAgentFragment extends Fragment implements DeliveryView, DeliveryAgentView, DeliveryAdapter.OnDeliveryActionListener {

    /**
     * Created in onCreateView; registered in onStart and unregistered in onStop.
     */
    AgentOrderRequest presenter;
    RecyclerView recyclerView;
    /**
     * Null until the first page arrives; the adapter shares this list, so each change to it is
     * followed by a notify call.
     */
    private List<DeliveryOrder> deliveries;

    private DeliveryAdapter adapter;
    /**
     * Number of rows loaded, sent as the offset of the next request; 0 makes the next answer
     * replace the list instead of extending it.
     */
    int pageOffset = 0;
    /**
     * Cleared when a later page leaves a total that is not a multiple of 10, or is empty. For
     * example, 10 then 7 more gives 17, so no further page is requested until a reload.
     */
    boolean hasMore = true;


    /**
     * True while the last row is the placeholder. The list must not be empty; null notes are an
     * order's.
     */
    private boolean isLoadingMore() {
        return "loadmore".equalsIgnoreCase(deliveries.get(deliveries.size() - 1).getNotes());
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onMarkDelivered(int position) {
        presenter.updateOrderStatus(deliveries.get(position).getOrderOid());
    }

    @Override
    public void onStatusChanged(DataMessage dataMessage) {

    }

    @Override
    public void showDeliveries(AgentOrderListResponse agentOrderListResponse) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build DeliveryOrder objects instead of maps.
        Type listType = new TypeToken<ArrayList<DeliveryOrder>>() {
        }.getType();
        List<DeliveryOrder> list = new Gson().fromJson(agentOrderListResponse.getData(), listType);

        if (pageOffset == 0) {
            deliveries = list;
            adapter = new DeliveryAdapter(deliveries, getActivity(), this);
            recyclerView.setAdapter(adapter);

            pageOffset = deliveries.size();
        } else {
            // curSize still counts the placeholder. With 10 orders plus the placeholder, curSize
            // is 11, so the placeholder at index 10 is removed; a page of 7 then brings the size
            // to 17, and 17 - 11 + 1 = 7 rows are reported inserted from index 10.
            int curSize = deliveries.size();
            deliveries.remove(deliveries.size() - 1);
            recyclerView.getAdapter().notifyItemRemoved(curSize - 1);
            deliveries.addAll(list);
            recyclerView.getAdapter().notifyItemRangeInserted(curSize - 1,
                    deliveries.size() - curSize + 1);
            pageOffset = deliveries.size();
            // Only later pages can end paging: a short one, or an empty one. A short first page
            // leaves hasMore true, but the size check on scroll still stops fetching.
            if (deliveries.size() % 10 != 0 || list.isEmpty()) {
                hasMore = false;
            }
        }
    }

    @Override
    public void showDeliveryUpdate(AgentOldOrderListResponse agentOldOrderListResponse) {

    }

    @Override
    public void onPaymentUpdated(OrderListResponse orderListResponse) {

    }

    @Override
    public void onDeliverySuccess(AssignOrderResponse assignOrderResponse) {
        DialogManager.getInstance().showErrorMessage(getActivity(), "Delivered Success",isResumed());

        // After an order is marked delivered, the list is reloaded from the first page and paging
        // starts afresh.
        pageOffset = 0;
        hasMore = true;
        presenter.getOrderList(pageOffset);

    }

    @Override
    public void onMessageReceived(AssignOrderResponse assignOrderResponse) {

    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(getActivity(), message, true);

    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showProgressDialog(getActivity());

    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(getActivity());

    }

    @Override
    public void onCancelOrder(int position) {
        new DialogHelper(getActivity()).showDialog("Reason to cancel the order", null, R.layout.cancelorderlayout, "Cancel", null, null,null);


    }


    @Override
    public void onOpenMap(int position) {
        Intent intent = new Intent(getActivity(),MapCustomerAddressToDeliveryAgent.class);
        // Every extra is made a String with ""+, so a null field arrives as "null"; the name joins
        // the first and last name with a space.
        intent.putExtra("name",deliveries.get(position).getFirstName()+" "+deliveries.get(position).getLastName());
        intent.putExtra("latitude",""+deliveries.get(position).getCustLatitude());
        intent.putExtra("longitude",""+deliveries.get(position).getCustLongitude());
        intent.putExtra("price",""+deliveries.get(position).getAmountPayable());
        intent.putExtra("phone",""+deliveries.get(position).getPhone());
        intent.putExtra("address",""+deliveries.get(position).getAddress());
        intent.putExtra("photo",""+deliveries.get(position).getPhoto());
        startActivity(intent);


    }


    public DeliveryAgentFragment() {
// Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_fragment_1, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Uses the layout manager that logs an IndexOutOfBoundsException during layout instead of
        // throwing it.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new DeliveryAdapter(deliveries, getActivity(), this);
        presenter = new AgentOrderRequest(this);
        presenter.getOrderList(pageOffset);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasMore) {
                    // isLoadingMore blocks a second request while a page is pending, and the
                    // multiple-of-10 test reads a total such as 17 as the last page.
                    if (!isLoadingMore() && deliveries.size() % 10 == 0) {

                        LinearLayoutManager layoutManager = (LinearLayoutManager)
                                recyclerView.getLayoutManager();
                        // Fires once the second-to-last row is fully visible: with 10 rows, that
                        // is position 8 or later.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                            // The placeholder is a DeliveryOrder with notes "loadmore", which both
                            // the adapter and isLoadingMore recognise; showDeliveries removes it
                            // when the page arrives.
                            DeliveryOrder loading = new DeliveryOrder();
                            loading.setNotes("loadmore");
                            deliveries.add(loading);

                            // The insert is announced on a later main-thread message, because
                            // RecyclerView rejects adapter notifications while it is inside a
                            // scroll callback or a layout pass.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getAdapter().notifyItemInserted
                                            (deliveries.size() - 1);

                                }
                            });
                            // pageOffset does not count the placeholder, so the request asks for
                            // the rows after the last real order.
                            presenter.getOrderList(pageOffset);
                        }
                    }
                }

            }

        });
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the presenter stays registered only while the
        // fragment is started.
        presenter.register();


    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregister();


    }
}
