/*
 * Shows a paged list of complaints that grows as the user scrolls. The first page comes from
 * ComplaintListRequest with offset 0 and arrives in showAddressDetails, which builds the adapter.
 * When the user scrolls near the end, a "loadmore" row is appended as a spinner and the next page
 * is requested using the count already loaded as the offset. When that page arrives, the spinner
 * row is swapped for the new items. The loader is registered in onStart and unregistered in
 * onStop. The call action dials the complaint's phone number.
 */
package com.belnolor.belnolor.distributor.complaints;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.Complaint;
import com.belnolor.belnolor.model.DataResponse;
import com.belnolor.belnolor.request.ComplaintListRequest;
import com.belnolor.belnolor.view.AddressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Complaints extends AppCompatActivity implements AddressView, ComplaintsAdapter.OnComplaintActionListener {

    RecyclerView recyclerView;
    /**
     * Number of real complaints held after the last page arrived, passed as the offset for the
     * next request; the placeholder row is never counted because this is only set after it is
     * removed.
     */
    int loadedCount = 0;
    private List<Complaint> complaints;
    private ComplaintsAdapter adapter;
    ComplaintListRequest loader;

    /**
     * Cleared once a later page leaves the list at a size that is not a multiple of 10, or comes
     * back empty, which stops further scroll-triggered loads.
     */
    boolean hasMoreItems = true;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordersmainlayout);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built over the still-null list and not attached to the recycler; getItemCount treats
        // null as 0, and the attached adapter is created when the first page arrives.
        adapter = new ComplaintsAdapter(complaints, this, this);

        loader = new ComplaintListRequest(this);
        loader.getComplaintList(loadedCount);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The placeholder check stops a second request from starting while one is still
                // pending, because the spinner row stays last until the page replaces it.
                if (hasMoreItems && !hasLoadMoreItem()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loading starts when lastVisibleItemPosition reaches the item count minus 2.
                    if (lastVisibleItemPosition >= layoutManager.getItemCount() - 2) {
                        // Append a placeholder row shown as a progress indicator while the next page loads
                        Complaint item = new Complaint();
                        item.setComplaint("loadmore");
                        complaints.add(item);
                        // The insert notification is posted to run after this scroll callback
                        // returns rather than changing the adapter inside it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getAdapter().notifyItemInserted(complaints.size() - 1);
                            }
                        });
                        loader.getComplaintList(loadedCount);
                    }
                }
            }
        });
    }

    // True when the last row is the "loadmore" placeholder
    private boolean hasLoadMoreItem() {
        // Assumes the list is non-null and non-empty; it is only called after the first page has
        // set the list.
        return complaints.get(complaints.size() - 1).getComplaint().equalsIgnoreCase("loadmore");
    }

    @Override
    protected void onStart() {
        super.onStart();
        loader.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        loader.unregister();
    }

    @Override
    public void onCall(int position) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // any failure to start it is ignored.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + complaints.get(position).getPhone()));
            startActivity(callIntent);
        }  catch (Exception e) {

        }
    }

    @Override
    public void onReply(int position) {
        new DialogHelper(this).showDialog("Reply to complaint", null,
                R.layout.cancelorderlayout, "Cancel", null, null, null);

    }

    @Override
    public void showAddressDetails(DataResponse data) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Complaint>>() {
        }.getType();
        // data.getData() is read as a JSON array of complaints.
        List<Complaint> list = gson.fromJson(data.getData(), type);

        // The first page replaces the list and attaches a fresh adapter; the multiple-of-10 check
        // below never runs for it.
        if (loadedCount == 0) {
            complaints = list;
            adapter = new ComplaintsAdapter(complaints, this, this);
            recyclerView.setAdapter(adapter);
            loadedCount = complaints.size();
        } else {
            // Replace the "loadmore" placeholder with the newly loaded page
            int size = complaints.size();
            complaints.remove(size-1);
            recyclerView.getAdapter().notifyItemRemoved(size -1);
            complaints.addAll(list);
            // Example: 10 items plus the spinner gives size 11; after removing the spinner and
            // adding 10 more, the list holds 20, so 10 rows are inserted starting at index 10.
            recyclerView.getAdapter().notifyItemRangeInserted(size -1, (complaints.size() - size + 1));
            loadedCount = complaints.size();
            // A page shorter than 10 items, or an empty one, means there is nothing more to load
            if (complaints.size() % 10 != 0 || list.isEmpty()) {
                hasMoreItems = false;
            }
        }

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
}
