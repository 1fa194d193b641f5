/*
 * Binds a customer's past orders into a RecyclerView, with a spinner row standing in for the next
 * page. getItemViewType tells the two row kinds apart by a notes value of "loadmore", and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills an order row from its
 * OrderDetails: the product names and the first product's image come from the JSON array in the
 * product details, and taps either open the detail screen or act on the order's status. The
 * adapter keeps the caller's list rather than a copy, so changes to that list appear after the
 * matching notify call.
 */
package com.belnolor.belnolor.customer.orderhistory;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.map.MapsActivityTrackCustomer;
import com.belnolor.belnolor.model.OrderDetails;
import com.belnolor.belnolor.networking.ApiClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderHistoryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must stay distinct.
     */
    private final int TYPE_ORDER = 0;
    private final int TYPE_LOADING = 1;
    private int VIEW_TYPE_EXTRA = 2;
    private List<OrderDetails> orders;

    /**
     * Looks up the order row's views once per inflation, so binding does not search the layout
     * each time; trackStatus sits on the trackorders view.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView productName,price,details,trackStatus;
        public ImageView productImage;
        public OrderViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.productname);
            price = (TextView) view.findViewById(R.id.price);
            details = (TextView) view.findViewById(R.id.details);
            trackStatus = (TextView) view.findViewById(R.id.trackorders);
            productImage = (ImageView) view.findViewById(R.id.profile_image);

        }
    }
    /**
     * Holds only the progress bar of the placeholder row.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }

    /**
     * orders may be null, which getItemCount treats as an empty list.
     */
    public OrderHistoryAdapter(List<OrderDetails> orders, Activity activity) {
        this.orders = orders;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.order_history_layout, parent, false);
            return new OrderViewHolder(itemView);
        } else if (viewType == TYPE_LOADING) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows skip all order binding and only start their spinner.
        if (holder instanceof OrderViewHolder) {
            final OrderDetails order = orders.get(position);
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

            // Built up from each product's "pname" with ", " between entries, and the empty check
            // decides whether a separator is needed: names A, B and C give "A, B, C".
            String productNames = "";

            try {

                // A parse failure is logged and keeps whatever names were read before the error,
                // so the row shows those names or an empty label.
                JSONArray jsonArray = new JSONArray(order.getProductDetails());
                for(int i=0;i<jsonArray.length();i++)
                {

                    if(productNames.equalsIgnoreCase(""))
                    {
                        productNames=jsonArray.getJSONObject(i).getString("pname");

                    }
                    else {
                        productNames=productNames+", "+jsonArray.getJSONObject(i).getString("pname");

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            orderViewHolder.productName.setText(productNames);

            // The array is parsed a second time here, only to read the first product's image; when
            // it does not parse, jsonArray stays null and no image is loaded.
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(orders.get(position).getProductDetails());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The amount gets a rupee sign prefix and no formatting, so it appears exactly as the
            // value converts to text.
            orderViewHolder.price.setText("₹"+order.getAmountPayable());


            try {
                // The image path is joined to ApiClient.imageBaseUrl, and Glide first loads a
                // thumbnail at half the view size. Catching Exception rather than JSONException
                // also covers an array with no elements.
                Glide.with(activity).load(ApiClient.imageBaseUrl+jsonArray.getJSONObject(0).getString("image")).thumbnail(0.5f).into(orderViewHolder.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is set again on each bind and captures this row's order, so a recycled
            // holder opens the order it currently shows. Every extra except the address and status
            // is turned into a String with ""+, which renders a null as the text "null".
            orderViewHolder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity,ProductHistoryDetails.class);
                    intent.putExtra("totalamount",""+order.getAmountPayable());
                    intent.putExtra("totaldiscount",""+order.getTotalDiscount());
                    intent.putExtra("productdata",""+order.getProductDetails());
                    intent.putExtra("custAddress",order.getAddress());
                    intent.putExtra("oid",""+order.getOrderOid());
                    intent.putExtra("status",order.getStatus());
                    intent.putExtra("daid",""+order.getDaId());
                    activity.startActivity(intent);
                }
            });

            // The status is matched ignoring case against "orderplaced", "orderdelivered",
            // "orderaccepted" and "cancel". Each branch sets both the label and the tap action,
            // because the holder is reused for other rows; only a delivered order's label is green.
            orderViewHolder.trackStatus.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            // getStatus must not return null here, because equalsIgnoreCase is called on it.
            if(order.getStatus().equalsIgnoreCase("orderplaced"))
            {
                orderViewHolder.trackStatus.setText("ORDER PLACED");
                orderViewHolder.trackStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogManager.getInstance().showErrorMessage(activity,"Your order placed successfully, you will be able to track your order once accepted by the distributor",true);
                    }
                });
            }
            else if(order.getStatus().equalsIgnoreCase("orderdelivered"))
            {
                orderViewHolder.trackStatus.setText("ORDER DELIVERED");
                orderViewHolder.trackStatus.setTextColor(activity.getResources().getColor(R.color.green));
                orderViewHolder.trackStatus.setOnClickListener(null);
            }
            else if(order.getStatus().equalsIgnoreCase("orderaccepted"))
            {
                orderViewHolder.trackStatus.setText("TRACK ORDER");
                orderViewHolder.trackStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens live tracking with the order id and the customer's coordinates;
                        // unlike the details intent, these extras keep their own types.
                        Intent intent = new Intent(activity,MapsActivityTrackCustomer.class);
                        intent.putExtra("orderid",order.getOrderOid());
                        intent.putExtra("custlat",order.getCustLatitude());
                        intent.putExtra("custlang",order.getCustLongitude());
                        activity.startActivity(intent);
                    }
                });
            }
            else if(order.getStatus().equalsIgnoreCase("cancel"))
            {
                orderViewHolder.trackStatus.setText("ORDER CANCELLED");
                orderViewHolder.trackStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CleverTapAPI.a(activity).b.a("Order Canceled");

                        DialogManager.getInstance().showErrorMessage(activity,"Your order has been cancelled.",true);
                    }
                });
            }

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return orders == null ? 0 : orders.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The "loadmore" marker row is recognised by its notes, compared ignoring case; null notes
        // are an order's.
        return "loadmore".equalsIgnoreCase(orders.get(position).getNotes()) ? TYPE_LOADING : TYPE_ORDER;
    }
}
