/*
 * Shows one past order from strings in the launching intent: its product rows, total, discount,
 * amount to pay and delivery address. From this screen the user can also cancel the order or open
 * OrderHelp. onCreate turns the "productdata" extra, a JSON array string, into Product objects for
 * the nested ProductHistoryAdapter. Cancelling asks for confirmation, then calls
 * OrderUpdateService.updateOrderDistributor with the order id. The activity is the service's
 * ReportView, and showReport shows an alert that closes the screen. The service is built in
 * onCreate, registered in onStart and unregistered in onStop.
 */
package com.belnolor.belnolor.customer.orderhistory;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.belnolor.belnolor.R;
import com.belnolor.belnolor.customer.CartAdapter;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.CancelResponse;
import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.networking.ApiClient;
import com.belnolor.belnolor.request.OrderUpdateService;
import com.belnolor.belnolor.view.ReportView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductHistoryDetails extends AppCompatActivity implements ReportView {

    /**
     * Built in onCreate right after the layout is set, because onStart calls register on it.
     */
    OrderUpdateService presenter;

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showReport(CancelResponse cancelResponse) {
        // The CancelResponse is not read; any call here is shown as a completed cancellation, and
        // OK closes the screen.
        DialogManager.getInstance().showAlertDialog(this, "", "Order cancel successfully", "Ok", "", new DialogManager.OkCancelCallbacks() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {

            }
        });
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_history_details);
        presenter = new OrderUpdateService(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Order Details");
        }
        CleverTapAPI.a(this).b.a("Order history details viewed");
        TextView totalAmount = (TextView) findViewById(R.id.totalAmount);
        TextView discountAmount = (TextView) findViewById(R.id.discountAmount);
        TextView toPayamount = (TextView) findViewById(R.id.topayamount);
        TextView deliveryAddress = (TextView) findViewById(R.id.deliveryAddress);
        Button cancelOrder = (Button) findViewById(R.id.cancelOrder);
        Button help = (Button) findViewById(R.id.help);
        ListView productlist = (ListView) findViewById(R.id.historyList);
        // Stays empty if parsing fails at the first element, and the adapter then shows one
        // unfilled row.
        ArrayList<Product> products = new ArrayList<>();
        if (getIntent() != null) {
            Intent intent = getIntent();
            String amount = intent.getStringExtra("totalamount");
            String discount = intent.getStringExtra("totaldiscount");
            String proList = intent.getStringExtra("productdata");
            final String oid = intent.getStringExtra("oid");
            final String status = intent.getStringExtra("status");
            final String daid = intent.getStringExtra("daid");
            // Forwards the ids under the same keys that OrderHelp reads, "daid" and "oid".
            help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent helpIntent = new Intent(ProductHistoryDetails.this, OrderHelp.class);
                    helpIntent.putExtra("daid", daid);
                    helpIntent.putExtra("oid", oid);
                    startActivity(helpIntent);
                }
            });
            // The visibility checks only ever hide buttons. Cancel stays visible only for
            // "orderplaced". Help hides for "cancel", "orderdelivered" or a distributor user. For
            // example, a distributor viewing an "orderplaced" order sees cancel but not help.
            if (status.equalsIgnoreCase("cancel") || status.equalsIgnoreCase("orderdelivered")) {
                cancelOrder.setVisibility(View.GONE);
                help.setVisibility(View.GONE);
            }
            if (!status.equalsIgnoreCase("orderplaced")) {
                cancelOrder.setVisibility(View.GONE);
            }
            if (SessionData.getInstance().getUserProfile().getUserType().equalsIgnoreCase("distributor")) {
                help.setVisibility(View.GONE);
            }
            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.getInstance().showAlertDialog(ProductHistoryDetails.this, "", "Are you sure want to cancel order?", "Yes", "NO", new DialogManager.OkCancelCallbacks() {
                        @Override
                        public void onPositiveClick() {
                            // Only the Yes button sends the cancel request, because
                            // onNegativeClick is empty.
                            presenter.updateOrderDistributor(oid);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            });
            // The label is set only when the extra exists; otherwise the layout's own text stays.
            if (intent.getStringExtra("custAddress") != null) {
                deliveryAddress.setText("Delivery Address : " + intent.getStringExtra("custAddress"));
            }
            // Each object needs image, pname, price, quentity, unit and an integer selectedCount.
            // A missing key throws JSONException, which is printed and ends the loop, so rows
            // parsed before it are kept.
            try {
                JSONArray dataArray = new JSONArray(proList);
                for (int i = 0; i < dataArray.length(); i++) {
                    Product product = new Product();
                    product.setImage(dataArray.getJSONObject(i).getString("image"));
                    product.setProductName(dataArray.getJSONObject(i).getString("pname"));
                    product.setPrice(dataArray.getJSONObject(i).getString("price"));
                    product.setQuantity(dataArray.getJSONObject(i).getString("quentity"));
                    product.setUnit(dataArray.getJSONObject(i).getString("unit"));
                    product.setSelectedCount(dataArray.getJSONObject(i).getInt("selectedCount"));
                    products.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Parsing normalises the text before display, so an amount of "250" shows as ₹250.0.
            totalAmount.setText("₹" + Double.parseDouble(amount));
            discountAmount.setText("₹" + discount);
            // Every '-' is stripped from the discount before it is subtracted, and an empty
            // discount counts as 0. For example, amount "250" with discount "-30" gives ₹220.0,
            // while the discount line still shows ₹-30.
            toPayamount.setText("₹" + (Double.parseDouble(amount) - Double.parseDouble((!discount.equalsIgnoreCase("") ? discount.replace("-", "") : "0"))));
            productlist.setAdapter(new ProductHistoryAdapter(Double.parseDouble(amount), products, this));

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onStart.
        presenter.unregister();
    }

    /**
     * Read-only list adapter that reuses CartAdapter's row layout and view holder. Each row shows
     * a product's price and weight scaled by its ordered count, with the stepper buttons hidden.
     */
    public class ProductHistoryAdapter extends BaseAdapter {

        int selectedPosition = 0;
        LayoutInflater inflater = null;
        ArrayList<Product> products;
        double totalAmount;
        private Activity activity;

        public ProductHistoryAdapter(double amount, ArrayList<Product> mProducts, Activity activity) {
            products = mProducts;
            this.activity = activity;
            totalAmount = amount;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public int getCount() {
            // An empty list still reports one row, so getView runs once and that row keeps the
            // layout's default contents, because the fill step below is skipped.
            if (products.size() <= 0) {
                return 1;
            }
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a Product; code that needs the data must index
            // products directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CartAdapter.CartViewHolder holder;

            // View lookups run only for a newly inflated row; a recycled row gets its holder back
            // from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cart_layout, null);
                holder = new CartAdapter.CartViewHolder();
                holder.plusButton = (ImageView) convertView.findViewById(R.id.cart_plus_img);
                holder.minusButton = (ImageView) convertView.findViewById(R.id.cart_minus_img);
                holder.name = (TextView) convertView.findViewById(R.id.fruitname);
                holder.weight = (TextView) convertView.findViewById(R.id.plist_weight_text);
                holder.quantity = (TextView) convertView.findViewById(R.id.cart_product_quantity_tv);

                holder.price = (TextView) convertView.findViewById(R.id.plist_price_text);
                holder.image = (ImageView) convertView.findViewById(R.id.list_image);

                convertView.setTag(holder);
            } else {
                holder = (CartAdapter.CartViewHolder) convertView.getTag();
            }

            if (products.size() > 0) {

                Product product = products.get(position);

                Glide.with(ProductHistoryDetails.this).load(ApiClient.imageBaseUrl + products.get(position).getImage()).thumbnail(0.5f).into(holder.image);
                holder.name.setText(product.getProductName());
                // Price and weight are per-unit values multiplied by the ordered count. For
                // example, price "40", quantity "0.5", unit "kg" and selectedCount 3 show ₹120.0
                // and 1.5 kg.
                holder.price.setText("₹" + (Double.parseDouble(product.getPrice()) * product.getSelectedCount()));
                holder.weight.setText((Double.parseDouble(product.getQuantity()) * product.getSelectedCount()) + " " + product.getUnit());
                holder.quantity.setText("" + product.getSelectedCount());
                // The plus and minus controls are hidden so the row cannot change the ordered
                // count.
                holder.plusButton.setVisibility(View.GONE);
                holder.minusButton.setVisibility(View.GONE);

            }
            return convertView;
        }


    }
}
