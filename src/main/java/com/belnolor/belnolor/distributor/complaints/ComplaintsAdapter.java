/*
 * Binds complaints to rows in a RecyclerView, using a separate progress row for the "loadmore"
 * placeholder entry. getItemViewType picks a type from each entry's text, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. The list is shared with the
 * owning activity, which appends and removes entries and sends the change notifications itself.
 * Row taps are passed back through OnComplaintActionListener as adapter positions.
 */
package com.belnolor.belnolor.distributor.complaints;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.Complaint;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private List<Complaint> items;
    private Activity activity;
    private int defaultType = 2;
    OnComplaintActionListener listener;

    public ComplaintsAdapter(List<Complaint> items, Activity activity, OnComplaintActionListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data has loaded.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ComplaintViewHolder) {
            final Complaint complaint = items.get(position);
            ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
            viewHolder.nameText.setText(complaint.getFirstName());
            viewHolder.notes.setText(complaint.getComplaint());
            // The reply button is hidden on every bound row, so onReply can only be reached if
            // this line changes.
            viewHolder.replyButton.setVisibility(View.GONE);
            viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; the listener uses it to index
                    // the activity's list.
                    listener.onReply(position);
                }
            });
            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCall(position);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Assumes every complaint has non-null text; matching ignores case.
        return (items.get(position).getComplaint().equalsIgnoreCase("loadmore") ? TYPE_LOADING : TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_complaints_layout, parent, false);
            return new ComplaintsAdapter.ComplaintViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new ComplaintsAdapter.LoadingViewHolder(view);
        }
        // Not reached in practice, because getItemViewType returns only the two handled types.
        return null;
    }

    private class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView notes;
        public TextView replyButton;
        public TextView callButton;

        /**
         * The ids reuse names from the other row layouts. productdetails shows the first name,
         * notes shows the complaint, details is reply and trackorders is call.
         */
        public ComplaintViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.productdetails);
            notes = view.findViewById(R.id.notes);
            replyButton = view.findViewById(R.id.details);
            callButton = view.findViewById(R.id.trackorders);
        }
    }
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Implemented by the complaints activity; each position is an index into the list it shares
     * with this adapter.
     */
    public interface OnComplaintActionListener {
        void onCall(int position);
        void onReply(int position);
    }
}
