/*
 * Shows delivery tasks using the delivery row layout and the same "loadmore" placeholder scheme,
 * but reworks the row on each bind. The details view is hidden, the delivered view is relabelled
 * VIEW and opens the order, and the cancel view reports a cancel. Taps go to OnTaskActionListener
 * with the position captured when the row was bound.
 */
package com.belnolor.belnolor.deliveryagent;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.DeliveryOrder;

import java.util.List;

public class DeliveryTaskAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private final int TYPE_ORDER = 0;
    private final int TYPE_LOADING = 1;
    private int VIEW_TYPE_EXTRA = 2;
    private List<DeliveryOrder> tasks;
    /**
     * Receives every row tap; it must not be null while rows can be tapped, since the handlers
     * call it directly.
     */
    OnTaskActionListener listener;

    /**
     * Actions are reported by adapter position: cancel or view the order.
     */
    public interface OnTaskActionListener {
        void onCancelOrder(int position);

        void onViewOrder(int position);
    }

    /**
     * viewButton sits on the layout's delivered view, cancelButton on trackorders and timeSlotText
     * on productdetails.
     */
    private class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView timeSlotText,notes,details,cancelButton,amountToPay,viewButton;
        ImageView profileImage;

        public TaskViewHolder(View view) {
            super(view);
            timeSlotText = (TextView) view.findViewById(R.id.productdetails);
            notes = (TextView) view.findViewById(R.id.notes);
            details = (TextView) view.findViewById(R.id.details);
            cancelButton = (TextView) view.findViewById(R.id.trackorders);
            amountToPay = (TextView) view.findViewById(R.id.amounttopay);
            viewButton = (TextView) view.findViewById(R.id.delivered);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);

        }
    }
    private class TaskLoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public TaskLoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    /**
     * orders may be null, which getItemCount treats as empty; the list is kept by reference.
     */
    public DeliveryTaskAdapter(List<DeliveryOrder> orders, Activity activity,OnTaskActionListener taskActionListener) {
        this.tasks = orders;
        this.activity = activity;
        listener = taskActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.deliveryagentadapter, parent, false);
            return new TaskViewHolder(itemView);
        } else if (viewType == TYPE_LOADING) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new TaskLoadingViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TaskViewHolder) {
            DeliveryOrder order = tasks.get(position);
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;

            // Glide shows profile_upload while the photo loads and when it fails, after first
            // loading a thumbnail at half the view size.
            Glide.with(activity).load(tasks.get(position).getPhoto()).thumbnail(0.5f)
                    .apply(new RequestOptions().placeholder(R.drawable.profile_upload)
                            .error(R.drawable.profile_upload)).into(taskViewHolder.profileImage);
            taskViewHolder.timeSlotText.setText(order.getDeliveryTimeSlot());

            // Notes show only when non-null and non-empty. The GONE branch clears notes that a
            // recycled holder may still show from an earlier row.
            if(order.getNotes()!=null&&!order.getNotes().equalsIgnoreCase(""))
            {
                taskViewHolder.notes.setText(order.getNotes());
                taskViewHolder.notes.setVisibility(View.VISIBLE);

            }
            else
            {
                taskViewHolder.notes.setVisibility(View.GONE);
            }
            taskViewHolder.amountToPay.setText("₹"+order.getAmountPayable());
            // Set on each bind rather than once in the holder, so every reused holder ends up with
            // the details view hidden and the button reading VIEW.
            taskViewHolder.details.setVisibility(View.GONE);
            taskViewHolder.viewButton.setText("VIEW");

            // Both listeners are replaced on each bind and capture the position as it was at bind
            // time.
            taskViewHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewOrder(position);

                }
            });

            taskViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancelOrder(position);
                }
            });

        } else if (holder instanceof TaskLoadingViewHolder) {
            ((TaskLoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tasks == null ? 0 : tasks.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The "loadmore" marker row is recognised by its notes; null notes are an order's.
        return "loadmore".equalsIgnoreCase(tasks.get(position).getNotes()) ? TYPE_LOADING : TYPE_ORDER;
    }
}
