/*
 * Shows products in a RecyclerView. Each row has an image, name, quantity with unit, price, the
 * MRP when it differs, and an update button that opens AddProducts with the product. A null entry
 * in the list renders as a loading row instead. The constructor also attaches a scroll listener to
 * the given RecyclerView. That listener runs callback once the end of the list comes within
 * visibleThreshold rows, then sets isLoading, which blocks further triggers while it stays true.
 */
package com.belnolor.belnolor.distributor.productlist;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.callback.Callback;
import com.belnolor.belnolor.distributor.addproducts.AddProducts;
import com.belnolor.belnolor.model.ProductDetail;
import com.belnolor.belnolor.networking.ApiClient;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeProduct = 0;
    private final int viewTypeLoading = 1;
    private List<ProductDetail> products;
    private Activity activity;
    private boolean isLoading;
    /**
     * For example, with 20 items the check passes once lastVisibleItem reaches 15, since 20 <= 15
     * + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Both are read afresh from the layout manager on each scroll event, before the threshold
     * check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Run when the near-end check fires; if it is null, the check still sets isLoading.
     */
    private Callback callback;

    public ProductAdapter(RecyclerView recyclerView, List<ProductDetail> products, Activity activity) {
        this.products = products;
        this.activity = activity;

        // The RecyclerView must already have a LinearLayoutManager when this adapter is built. The
        // cast depends on it, and because this reference is captured, a later replacement is not
        // seen.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    if (callback != null) {
                        callback.run();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int  position) {
        if (genericHolder instanceof ProductViewHolder) {
            final ProductDetail product = products.get(position);
            ProductViewHolder holder = (ProductViewHolder) genericHolder;

            // The stored image value is appended to ApiClient.imageBaseUrl to form the URL, and a
            // half-size thumbnail shows first.
            Glide.with(activity).load(ApiClient.imageBaseUrl + products.get(position).getImage()).thumbnail(0.5f).into(holder.productImage);
            holder.nameText.setText(product.getProductName());
            holder.quantityText.setText(product.getQuantity() + " " + product.getUnit());
            // MRP is compared to the price as text, ignoring case. MRP 50 with price 50 hides the
            // line, as does an empty MRP, while MRP 60 with price 50 shows it.
            if(product.getMrp().equalsIgnoreCase(product.getPrice()) || product.getMrp().equalsIgnoreCase("")) {
           holder.mrpText.setVisibility(View.GONE);
            } else {
                holder.mrpText.setVisibility(View.VISIBLE);
                holder.mrpText.setText("MRP: " + "\u20B9" + product.getMrp());
            }
            holder.priceText.setText("\u20B9" + product.getPrice());

            holder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddProducts.class);
                    // putExtra takes the product because ProductDetail is Serializable or
                    // Parcelable; it travels under the key Data.
                    intent.putExtra("Data", product);
                    activity.startActivity(intent);
                }
            });

        } else if (genericHolder instanceof ProgressViewHolder) {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) genericHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how a loading row is marked, and any product object, however empty, is a
        // normal row.
        return products.get(position) == null ? viewTypeLoading : viewTypeProduct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == viewTypeProduct) {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_adapter, viewGroup, false);
            return new ProductViewHolder(view);
        } else if (viewType == viewTypeLoading) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, viewGroup, false);
            return new ProgressViewHolder(view);
        }
        // Only the two view types above can come from getItemViewType, so this null return is not
        // reached.
        return null;
    }


    /**
     * Views are looked up once per inflated row and reused each time the row is rebound.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView quantityText;
        TextView updateButton;
        TextView priceText;
        TextView mrpText;
        ImageView productImage;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.productname);
            quantityText = (TextView) itemView.findViewById(R.id.productquentity);
            updateButton = (TextView) itemView.findViewById(R.id.updateButton);
            priceText = (TextView) itemView.findViewById(R.id.ourprice);
            mrpText = (TextView) itemView.findViewById(R.id.mrpPrice);
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
