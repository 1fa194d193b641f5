/*
 * Binds ProductDetail items into RecyclerView cards where the user can add a product and raise or
 * lower its cart quantity. After each change it reports the running item count and price total to
 * a CartChangeListener. Per-product quantities live in the static map MainActivity.cartCounts,
 * keyed by product id, and every button change writes the whole map to Paper under
 * "addProductDetails". When a row is bound, any stored quantity above zero is restored into it and
 * added to the running totals. A scroll listener set up in the constructor runs loadMoreListener
 * when the end of the list comes near.
 */
package com.belnolor.belnolor.customer.tabs;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.belnolor.MainActivity;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.callback.Callback;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.model.ProductDetail;
import com.belnolor.belnolor.networking.ApiClient;

import io.paperdb.Paper;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * cartCount and cartTotal are shared by every row of this adapter. Restores and button taps
     * add to them, and each change passes both to cartListener.
     */
    int cartCount = 0;
    double cartTotal = 0;
    private List<ProductDetail> products;
    private Activity activity;
    private CartChangeListener cartListener;
    private Callback loadMoreListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    public ProductAdapter(RecyclerView recyclerView, List<ProductDetail> products, Activity activity, CartChangeListener cartListener) {
        this.products = products;
        this.activity = activity;
        this.cartListener = cartListener;
        // The cast requires the RecyclerView to have a LinearLayoutManager already attached when
        // the adapter is constructed.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The trigger is lastVisible + 5 >= total. With 20 items, reaching position 15
                // gives 20 <= 20, so the listener runs and loading then blocks further calls.
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.run();
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            final ProductDetail product = products.get(position);
            final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Glide shows placeholder_fruit while the image loads and the fruits drawable if
            // loading fails.
            Glide.with(activity).load(ApiClient.imageBaseUrl + products.get(position).getImage()).thumbnail(0.5f).apply(new RequestOptions().placeholder(R.drawable.placeholder_fruit).error(R.drawable.fruits)).into(productViewHolder.productImage);
            productViewHolder.productName.setText(product.getProductName());
            productViewHolder.productQuantity.setText(product.getQuantity() + " " + product.getUnit());
            // The MRP line shows only when the MRP is non-empty and its text differs from the
            // price, ignoring case. The comparison is textual, so "50" and "50.0" count as
            // different and both are shown.
            if (!product.getMrp().equalsIgnoreCase(product.getPrice()) && !product.getMrp().equalsIgnoreCase("")) {
                productViewHolder.mrpPrice.setText("MRP: ₹" + product.getMrp());
            } else {
                productViewHolder.mrpPrice.setVisibility(View.GONE);
            }
            productViewHolder.ourPrice.setText("₹" + product.getPrice());

            // ADD puts exactly one unit in the cart, swaps the button for the quantity stepper and
            // writes MainActivity.cartCounts under "addProductDetails" so the selection persists.
            productViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tap at price "40" raises cartCount by 1 and cartTotal by 40.0
                    // across the whole list.
                    cartCount++;
                    cartTotal += Double.parseDouble(product.getPrice());
                    productViewHolder.addButton.setVisibility(View.GONE);
                    productViewHolder.addToCartLayout.setVisibility(View.VISIBLE);
                    cartListener.onCartChanged(cartCount, cartTotal, product.getType());
                    MainActivity.cartCounts.put(product.getProductId(), 1);
                    Paper.book().write("addProductDetails", MainActivity.cartCounts);
                }
            });

            // Clearing the listener works only because ADD's listener is set above; moving this
            // check earlier would leave ADD active. "N" or a count of 0 or less means out of
            // stock, and "Y" with a positive count shows ADD. Any other flag leaves the button's
            // text and colour unchanged. A non-numeric count throws NumberFormatException.
            if (product.getAvailable().equalsIgnoreCase("N") || Integer.parseInt(product.getAvailableCount()) <= 0) {
                productViewHolder.addButton.setText("Out of stock");
                productViewHolder.addButton.setOnClickListener(null);
                productViewHolder.addButton.setBackgroundColor(activity.getResources().getColor(R.color.redOutofStock));
            } else if (product.getAvailable().equalsIgnoreCase("Y") && Integer.parseInt(product.getAvailableCount()) > 0) {
                productViewHolder.addButton.setText("ADD");
                productViewHolder.addButton.setBackgroundColor(activity.getResources().getColor(R.color.green));
            }

            productViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed text holds the quantity, and plus acts only when that text
                    // shows 1 or more. For example, from 2 at "40" the text becomes 3 and the
                    // total grows by 40.0.
                    int countExistingValue = Integer.parseInt(productViewHolder.quantityText.getText().toString());
                    if (countExistingValue >= 1) {
                        cartCount++;
                        cartTotal += Double.parseDouble(product.getPrice());
                        productViewHolder.quantityText.setText("" + (Integer.parseInt(productViewHolder.quantityText.getText().toString()) + 1));
                        cartListener.onCartChanged(cartCount, cartTotal, product.getType());
                        // The map takes the new text value, so the stored quantity matches what
                        // the row shows.
                        MainActivity.cartCounts.put(product.getProductId(), Integer.parseInt(productViewHolder.quantityText.getText().toString()));
                        Paper.book().write("addProductDetails", MainActivity.cartCounts);
                    }
                }
            });

            productViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card opens a detail dialog built from the fruitdetails layout,
                    // and its title, description, ok and imageView views are looked up on the
                    // returned dialog.
                    final AlertDialog dialog = new DialogHelper(activity).showDialog("", null, R.layout.fruitdetails, "", null, null, null);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView description = (TextView) dialog.findViewById(R.id.description);
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
                    title.setText(product.getProductName());
                    description.setText(product.getDescription());
                    Glide.with(activity).load(ApiClient.imageBaseUrl + product.getImage()).thumbnail(0.5f).into(imageView);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }


            });

            productViewHolder.subtractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Above 1 the tap only decrements. At exactly 1 it removes the product: ADD
                    // returns, the stepper hides and 0 is stored instead of removing the key. The
                    // text stays "1", so a later ADD matches the 1 it stores. Values below 1 do
                    // nothing.
                    int countExistingValue = Integer.parseInt(productViewHolder.quantityText.getText().toString());
                    if (countExistingValue > 1) {
                        cartCount--;
                        cartTotal -= Double.parseDouble(product.getPrice());
                        productViewHolder.quantityText.setText("" + (Integer.parseInt(productViewHolder.quantityText.getText().toString()) - 1));
                        cartListener.onCartChanged(cartCount, cartTotal, product.getType());
                        MainActivity.cartCounts.put(product.getProductId(), Integer.parseInt(productViewHolder.quantityText.getText().toString()));
                        Paper.book().write("addProductDetails", MainActivity.cartCounts);
                    } else if (countExistingValue == 1) {
                        productViewHolder.addButton.setVisibility(View.VISIBLE);
                        productViewHolder.addToCartLayout.setVisibility(View.GONE);
                        cartCount--;
                        cartTotal -= Double.parseDouble(product.getPrice());
                        cartListener.onCartChanged(cartCount, cartTotal, product.getType());
                        MainActivity.cartCounts.put(product.getProductId(), 0);
                        Paper.book().write("addProductDetails", MainActivity.cartCounts);
                    }
                }
            });


            // Restores a saved quantity once, when the row is first bound, whether on the first
            // load or on scrolling to it. For example, 3 stored at price "40.5" shows 3, adds 3 to
            // the count and adds 121.5 to the total. Each position has its own holder, whose
            // stepper shows from then on.
            if (MainActivity.cartCounts.get(product.getProductId()) != null && MainActivity.cartCounts.get(product.getProductId()) > 0) {
                // Skipping the restore once the stepper is visible stops a rebind from adding the
                // stored quantity to the totals a second time.
                if (productViewHolder.addToCartLayout.getVisibility() != View.VISIBLE) {
                    productViewHolder.addButton.setVisibility(View.GONE);
                    productViewHolder.addToCartLayout.setVisibility(View.VISIBLE);
                    productViewHolder.quantityText.setText("" + MainActivity.cartCounts.get(product.getProductId()));
                    cartCount += MainActivity.cartCounts.get(product.getProductId());
                    cartTotal += MainActivity.cartCounts.get(product.getProductId()) * Double.parseDouble(product.getPrice());
                    cartListener.onCartChanged(cartCount, cartTotal, product.getType());
                }
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    // Each position gets its own view type, so holders are never reused for another item
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every position gets a product row inflated without attaching to
        // the parent.
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_adapter_customer, viewGroup, false);
        return new ProductViewHolder(v);
    }

    /**
     * Receives the adapter-wide item count, the price total and the changed product's type after
     * each add, plus, minus or restore.
     */
    interface CartChangeListener {
        void onCartChanged(int count, double total, String type);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * addButton holds the view with id addbuttonMain, while plusButton holds the view with id
         * addButton.
         */
        TextView productName, productQuantity, addButton, ourPrice, mrpPrice, quantityText;
        ImageView subtractButton, plusButton;
        ImageView productImage;
        CardView cardView;
        RelativeLayout addToCartLayout;

        public ProductViewHolder(View v) {
            super(v);
            productName = (TextView) v.findViewById(R.id.productname);
            productQuantity = (TextView) v.findViewById(R.id.productquentity);
            addButton = (TextView) v.findViewById(R.id.addbuttonMain);
            ourPrice = (TextView) v.findViewById(R.id.ourprice);
            mrpPrice = (TextView) v.findViewById(R.id.mrpPrice);
            quantityText = (TextView) v.findViewById(R.id.quentityText);
            addToCartLayout = (RelativeLayout) v.findViewById(R.id.addtoCartLayout);
            subtractButton = (ImageView) v.findViewById(R.id.substractButton);
            plusButton = (ImageView) v.findViewById(R.id.addButton);
            productImage = (ImageView) v.findViewById(R.id.productImage);
            cardView = (CardView) v.findViewById(R.id.cvRow);
        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        protected ProgressViewHolder() {
            super(null);
        }
    }
}
