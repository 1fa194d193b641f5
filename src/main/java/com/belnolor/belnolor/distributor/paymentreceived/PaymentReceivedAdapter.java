/*
 * Turns DeliveryOrder entries into list rows. A row whose notes equal loadmore, ignoring case,
 * gets the item_loading layout with a spinning bar, and any other row gets the payment layout with
 * name, time slot and photo. Map and call taps go to the PaymentActionListener with the row's
 * position, and the owner resolves that position against its own list. A null list counts as
 * empty.
 */
package com.belnolor.belnolor.distributor.paymentreceived;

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

public class PaymentReceivedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives map and call taps; PaymentReceived passes itself here.
     */
    PaymentActionListener listener;
    /**
     * Kept as the reference given, so rows the owner adds or removes show up once it notifies this
     * adapter.
     */
    private List<DeliveryOrder> payments;

    private final int viewTypeItem = 0;
    private final int viewTypeLoading = 1;
    private int viewTypeFooter = 2;

    private Activity activity;

    public PaymentReceivedAdapter(List<DeliveryOrder> payments, Activity activity, PaymentActionListener listener) {
        this.payments = payments;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return payments == null ? 0 : payments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        if (genericHolder instanceof PaymentViewHolder) {
            final DeliveryOrder payment = payments.get(position);
            PaymentViewHolder holder = (PaymentViewHolder) genericHolder;
            // Notes that are blank after trimming show the customer's first and last name, and any
            // other notes replace the name.
            holder.nameText.setText(payments.get(position).getNotes().trim().equalsIgnoreCase("") ? payment.getFirstName() + " " + payment.getLastName() : payment.getNotes());
            holder.timeSlotText.setText(payment.getDeliveryTimeSlot());
            // Glide shows a half-size thumbnail first, with profile_upload both while loading and
            // when the photo fails.
            Glide.with(activity).load(payments.get(position).getPhoto()).thumbnail(0.5f).apply(new RequestOptions().placeholder(R.drawable.profile_upload).error(R.drawable.profile_upload)).into(holder.profileImage);

             holder.mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound. The map button reports a track
                    // click, and the call button a call click.
                    listener.onTrackClicked(position);
                }
            });

             holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCallClicked(position);
                }
            });

        } else if (genericHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) genericHolder;
            // The loading row has no data to bind; its bar only spins.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Called for every row; null notes are an order's.
        return "loadmore".equalsIgnoreCase(payments.get(position).getNotes()) ? viewTypeLoading : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only viewTypeItem or viewTypeLoading, so the final null return is
        // not reached with these types.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_deliveryagent_layout, viewGroup, false);
            return new PaymentViewHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Views are looked up once per inflated row and reused each time the row is rebound to another
     * position.
     */
    private class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeSlotText;
        public TextView mapButton;
        public TextView callButton;
        ImageView profileImage;

        public PaymentViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.productdetails);
            timeSlotText = (TextView) view.findViewById(R.id.notes);
            mapButton = (TextView) view.findViewById(R.id.details);
            callButton = (TextView) view.findViewById(R.id.trackorders);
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
     * Implemented by PaymentReceived, which reads the clicked row from its own list by this
     * position.
     */
    public interface PaymentActionListener {
        void onCallClicked(int position);
        void onTrackClicked(int position);
    }
}
