/*
 * Shows the cart as a list with one row per Product, and lets plus and minus buttons change each
 * product's selected count in place. getView binds a row and attaches click listeners that close
 * over that row's product, position and holder. Each click changes the count, stores the new count
 * in the shared MainActivity.cartCounts map and writes it to storage. It then adjusts the
 * adapter's own running total by one unit price and passes that total to the CartTotalListener.
 * The total is never recomputed from items, so it stays correct only if the caller's starting
 * value matches the list.
 */
package com.belnolor.belnolor.customer;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.MainActivity;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.networking.ApiClient;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * Cart rows with plus and minus buttons. Each click updates the product count, stores it in
 * MainActivity.cartCounts, writes it via Paper under "addProductDetails", and reports the running total.
 */
public class CartAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every CartAdapter, and each constructor call replaces it with the
     * inflater of the newest activity.
     */
    private static LayoutInflater inflater = null;
    int itemCount=0;
    public Resources resources;
    ArrayList<Product> items;
    /**
     * Running cart amount, seeded by the caller. Each plus click adds one unit price and each
     * minus click that lowers a count subtracts one.
     */
    double total;
    CartTotalListener cartListener;
    private Activity activity;

    public CartAdapter(CartTotalListener cartListener,double total,Activity activity, ArrayList<Product> items, Resources resources) {

        this.activity = activity;
        this.items = items;
        this.resources = resources;
        this.cartListener = cartListener;
        this.total = total;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns 1 when the list is empty so one row still exists. getView leaves that row's views
     * unfilled because items.size() is 0, and takes its buttons' listeners away.
     */
    public int getCount() {

        if (items.size() <= 0)
            return 1;

        return items.size();
    }

    /**
     * Returns the position index itself, not the Product at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class CartViewHolder {

        public ImageView image;
        public TextView name, quantity, weight, price;
        public ImageView plusButton, minusButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        final CartViewHolder holder;

        // Holder pattern: views are looked up only when a row is first inflated, and recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.cart_layout, null);

            holder = new CartViewHolder();
            holder.plusButton = (ImageView) vi.findViewById(R.id.cart_plus_img);
            holder.minusButton = (ImageView) vi.findViewById(R.id.cart_minus_img);
            holder.name = (TextView) vi.findViewById(R.id.fruitname);
            holder.weight = (TextView) vi.findViewById(R.id.plist_weight_text);
            holder.quantity = (TextView) vi.findViewById(R.id.cart_product_quantity_tv);
            holder.price = (TextView) vi.findViewById(R.id.plist_price_text);
            holder.image = (ImageView) vi.findViewById(R.id.list_image);
            vi.setTag(holder);

        } else {
            holder = (CartViewHolder) vi.getTag();
        }

        if (items.size() > 0) {

            // The position captured here is the one the row had when it was bound, and both
            // listeners below use it for items.remove.
            final Product product = items.get(position);
            Glide.with(activity).load(ApiClient.imageBaseUrl + product.getImage()).thumbnail(0.5f).into(holder.image);
            holder.name.setText(product.getProductName());
            // Line price is unit price times count, e.g. price "40" with count 3 shows "120.0",
            // because a double is concatenated to a string.
            holder.price.setText((Double.parseDouble(product.getPrice()) * product.getSelectedCount()) + "");
            // Weight is the per-unit quantity times count plus the unit, e.g. quantity "0.5",
            // count 3 and unit "kg" give "1.5 kg".
            holder.weight.setText((Double.parseDouble(product.getQuantity()) * product.getSelectedCount()) + " " + product.getUnit());
            holder.quantity.setText(product.getSelectedCount() + "");

            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    product.setSelectedCount(product.getSelectedCount() + 1);
                    MainActivity.cartCounts.put(product.getProductId(), product.getSelectedCount());
                    // Rewrites the whole count map under the same key on every click, so stored
                    // counts always match the latest click.
                    Paper.book().write("addProductDetails", MainActivity.cartCounts);
                    holder.quantity.setText(product.getSelectedCount() + "");
                    holder.price.setText((Double.parseDouble(product.getPrice()) * product.getSelectedCount()) + "");
                    // Adds one unit price rather than recomputing the line, so a plus click on the
                    // "40" product raises the total by exactly 40.0.
                    total += Double.parseDouble(product.getPrice());
                    holder.weight.setText((Double.parseDouble(product.getQuantity()) * product.getSelectedCount()) + " " + product.getUnit());
                    cartListener.onTotalChanged(total);
                }
            });
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count above zero is lowered by one. At zero the row is only removed, and
                    // the total is left unchanged.
                    if (product.getSelectedCount() > 0) {
                        product.setSelectedCount(product.getSelectedCount() - 1);
                        MainActivity.cartCounts.put(product.getProductId(), product.getSelectedCount());
                        Paper.book().write("addProductDetails", MainActivity.cartCounts);
                        // When the count drops to zero, the product's row is removed and the list
                        // is refreshed. The lines below still update this holder and subtract the
                        // unit price from the total.
                        if (product.getSelectedCount() == 0) {
                            if (items.size() > 0)
                                items.remove(position);
                            notifyDataSetChanged();
                        }
                        holder.quantity.setText(product.getSelectedCount() + "");
                        holder.price.setText((Double.parseDouble(product.getPrice()) * product.getSelectedCount()) + "");
                        total -= Double.parseDouble(product.getPrice());
                        holder.weight.setText((Double.parseDouble(product.getQuantity()) * product.getSelectedCount()) + " " + product.getUnit());
                        cartListener.onTotalChanged(total);
                    } else {
                        if (items.size() > 0)
                            items.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // The row left for an empty cart acts for no product.
            holder.plusButton.setOnClickListener(null);
            holder.minusButton.setOnClickListener(null);
        }

        return vi;
    }

    /**
     * Receives the adapter's running total after every plus click and every minus click that
     * lowers a count.
     */
    public interface CartTotalListener {
        void onTotalChanged(double total);
    }

}
