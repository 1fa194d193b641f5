/*
 * Adapts a list of DeliveryOrder objects into RecyclerView rows: an entry whose notes read
 * "loadmore" becomes an indeterminate progress row, and every other entry becomes an order card.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the card with photo, title and timeslot text. Each card's three buttons
 * report the row position to the OrderActionListener, which owns the list and does the tracking,
 * detail and assignment work.
 */
package com.belnolor.belnolor.distributor.orders;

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

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DeliveryOrder> orders;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    OrderActionListener actionListener;

    /**
     * Used as the Glide lifecycle owner and as the inflater context.
     */
    private Activity activity;
    private final int VIEW_TYPE_LOADING = 1;
    private int extraViewType = 2;

    public OrderListAdapter(List<DeliveryOrder> orders, Activity context, OrderActionListener actionListener) {
        this.orders = orders;
        this.activity = context;
        this.actionListener = actionListener;
    }


    @Override
    public int getItemCount() {
        // A null list, as before any data arrives, yields zero rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            try {
                final DeliveryOrder order = orders.get(position);

                OrderViewHolder orderHolder = ((OrderViewHolder) holder);
                // thumbnail(0.5f) first shows the same image at half size; profile_upload shows
                // while the photo loads and if the load fails.
                Glide.with(activity).load(orders.get(position).getPhoto()).thumbnail(0.5f)
                        .apply(new RequestOptions().placeholder(R.drawable.profile_upload).error(R.drawable.profile_upload)).into(orderHolder.profileImage);

                // Notes become the title when non-empty; with empty notes, first name X and last
                // name Y give "X Y". Null notes throw into the catch below, so the rest of this
                // row is not bound.
                orderHolder.titleText.setText(order.getNotes().equalsIgnoreCase("")?(order.getFirstName() + " "+order.getLastName()):order.getNotes());
                // For a timeslot "10-12" and order id 57 the body reads "10-12 (ID-57)".
                orderHolder.bodyText.setText(order.getDeliveryTimeSlot()+ " (ID-"+order.getOrderOid()+")");
                // Listeners are set again on each bind because the holder is reused for other
                // orders; each passes the bound position to the activity, which looks the order up
                // in its own list.
                orderHolder.mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onTrackClicked(position);
                    }
                });
                orderHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onDetailsClicked(position);
                    }
                });

                // Accepted orders hide the assign button; the else branch restores it because a
                // recycled holder may still be GONE from an accepted order.
                if (order.getStatus().equalsIgnoreCase("orderaccepted")) {
                    orderHolder.assignButton.setVisibility(View.GONE);
                }else{
                    orderHolder.assignButton.setVisibility(View.VISIBLE);
                }

                orderHolder.assignButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAssignClicked(position);
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof LoadingViewHolder) {
            OrderListAdapter.LoadingViewHolder loadingViewHolder = (OrderListAdapter.LoadingViewHolder) holder;
            // Set on each bind of the loading row so the bar spins without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries or null notes fall back to the order card; only notes equal to "loadmore",
        // ignoring case, give the loading row.
        if (orders != null) {
            if (orders.get(position) != null && orders.get(position).getNotes() != null) {
                return orders.get(position).getNotes().equalsIgnoreCase("loadmore") ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.activity_order_layout, parent, false);
            return new OrderViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new OrderListAdapter.LoadingViewHolder(view);
        }


        return null;
    }


    /**
     * Implemented by the host screen; each callback receives the adapter position of the tapped
     * card.
     */
    public interface OrderActionListener {
         void onAssignClicked(int pos);
         void onTrackClicked(int position);
         void onDetailsClicked(int position);
    }


    /**
     * Looks up the card's views once per inflation, so binding a recycled card avoids repeated
     * findViewById calls.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder{
        ImageView profileImage;

        public TextView titleText;
        public TextView bodyText;
        public TextView mapButton;
        public TextView assignButton;
        public TextView detailsButton;

        public OrderViewHolder(View view) {
            super(view);

            titleText = (TextView)view.findViewById(R.id.title);
            bodyText = (TextView)view.findViewById(R.id.body);
            mapButton = (TextView)view.findViewById(R.id.details);
            assignButton = (TextView)view.findViewById(R.id.delivered);
            detailsButton = (TextView)view.findViewById(R.id.trackorders);
            profileImage = (ImageView)view.findViewById(R.id.profile_image);

        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            // progressBar1 in item_loading is the spinner of the placeholder row.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

}
