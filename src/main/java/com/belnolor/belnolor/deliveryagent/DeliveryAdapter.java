/*
 * Binds a delivery agent's orders into a RecyclerView with two row kinds: an order row, and a
 * spinner placeholder whose notes are "loadmore". Each order row shows the customer photo, time
 * slot, optional notes and amount, and passes its taps to the OnDeliveryActionListener by adapter
 * position. The listener must therefore index the same list this adapter shows. Marking an order
 * delivered asks for confirmation first, while map and cancel taps go straight through.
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
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.DeliveryOrder;

import java.util.List;

public class DeliveryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private final int TYPE_ORDER = 0;
    private final int TYPE_LOADING = 1;
    private int VIEW_TYPE_EXTRA = 2;
    private List<DeliveryOrder> deliveries;
    /**
     * Receives the row actions; it must not be null while rows can be tapped, since the click
     * handlers call it directly.
     */
    OnDeliveryActionListener listener;
    /**
     * Each callback gets the adapter position captured when the row was bound, not the order
     * itself.
     */
    public interface OnDeliveryActionListener {
        void onCancelOrder(int position);

        void onMarkDelivered(int position);

        void onOpenMap(int position);
    }


    /**
     * Field names follow each view's role rather than its layout id: timeSlotText sits on
     * productdetails, cancelButton on trackorders and deliveredButton on delivered.
     */
    private class DeliveryViewHolder extends RecyclerView.ViewHolder {
        public TextView timeSlotText,notes,details,cancelButton,amountToPay,deliveredButton;
        ImageView profileImage;

        public DeliveryViewHolder(View view) {
            super(view);
            timeSlotText = (TextView) view.findViewById(R.id.productdetails);
            notes = (TextView) view.findViewById(R.id.notes);
            details = (TextView) view.findViewById(R.id.details);
            cancelButton = (TextView) view.findViewById(R.id.trackorders);
            amountToPay = (TextView) view.findViewById(R.id.amounttopay);
            deliveredButton = (TextView) view.findViewById(R.id.delivered);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);

        }
    }
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    /**
     * orders may be null, which getItemCount treats as empty; the list is kept by reference, so
     * the caller's later changes show here after a notify call.
     */
    public DeliveryAdapter(List<DeliveryOrder> orders, Activity activity,OnDeliveryActionListener deliveryActionListener) {
        this.deliveries = orders;
        this.activity = activity;
        this.listener = deliveryActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.deliveryagentadapter, parent, false);
            return new DeliveryViewHolder(itemView);
        } else if (viewType == TYPE_LOADING) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DeliveryViewHolder) {
            DeliveryOrder order = deliveries.get(position);
            DeliveryViewHolder deliveryViewHolder = (DeliveryViewHolder) holder;

            // Glide shows profile_upload while the photo loads and when it fails, and it first
            // loads a thumbnail at half the view size.
            Glide.with(activity).load(deliveries.get(position).getPhoto()).thumbnail(0.5f)
                    .apply(new RequestOptions().placeholder(R.drawable.profile_upload)
                            .error(R.drawable.profile_upload)).into(deliveryViewHolder.profileImage);
            deliveryViewHolder.timeSlotText.setText(order.getDeliveryTimeSlot());
            // Notes are shown only when they are non-null and non-empty. The GONE branch matters
            // because a recycled holder may still show an earlier row's notes.
            if(order.getNotes()!=null&&!order.getNotes().equalsIgnoreCase(""))
            {
            deliveryViewHolder.notes.setText(order.getNotes());
            deliveryViewHolder.notes.setVisibility(View.VISIBLE);

            }
            else
            {
                deliveryViewHolder.notes.setVisibility(View.GONE);
            }

            deliveryViewHolder.amountToPay.setText("₹"+order.getAmountPayable());

            // All three listeners are replaced on each bind, and each captures the position as it
            // was at bind time.
            deliveryViewHolder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOpenMap(position);

                }
            });

            deliveryViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancelOrder(position);

                }
            });

            deliveryViewHolder.deliveredButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog has an empty title. Only Yes forwards the position to
                    // onMarkDelivered; No does nothing.
                    DialogManager.getInstance().showAlertDialog(activity, "", "Are sure want to set delivered?", "Yes", "No", new DialogManager.OkCancelCallbacks() {
                        @Override
                        public void onPositiveClick() {
                            listener.onMarkDelivered(position);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return deliveries == null ? 0 : deliveries.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The "loadmore" marker row is recognised by its notes; null notes are an order's.
        return "loadmore".equalsIgnoreCase(deliveries.get(position).getNotes()) ? TYPE_LOADING : TYPE_ORDER;
    }
}
