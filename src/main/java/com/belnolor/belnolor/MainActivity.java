/*
 * Builds the home screen for the user type named in the launching intent, around one shared,
 * persisted cart map. For customers, onResume asks ProductService for the product list, and its
 * answer arrives in showSettings, which builds one tab per category and keeps each category's
 * product JSON for onCartClicked. onCartClicked joins that JSON with cartCounts to give Cart its
 * product list. Distributors get one button per management screen. Delivery agents get two tabs,
 * and once location permission is granted their GPS fixes are sent through ProductService until
 * onDestroy. Both presenters are registered in onStart and unregistered in onStop.
 */
package com.belnolor.belnolor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnolor.belnolor.customer.Cart;
import com.belnolor.belnolor.customer.orderhistory.OrderHistory;
import com.belnolor.belnolor.customer.tabs.ProductGridFragment;
import com.belnolor.belnolor.customer.tabs.TabsPagerAdapter;
import com.belnolor.belnolor.deliveryagent.DeliveryPagerAdapter;
import com.belnolor.belnolor.distributor.addagent.AddAgent;
import com.belnolor.belnolor.distributor.addproducts.AddProducts;
import com.belnolor.belnolor.distributor.complaints.Complaints;
import com.belnolor.belnolor.distributor.deliveryagents.DeliveryAgents;
import com.belnolor.belnolor.distributor.orders.Orders;
import com.belnolor.belnolor.distributor.paymentreceived.PaymentReceived;
import com.belnolor.belnolor.distributor.productlist.ProductList;
import com.belnolor.belnolor.extra.DebouncedClickListener;
import com.belnolor.belnolor.extra.DialogHelper;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.extra.SessionData;
import com.belnolor.belnolor.model.AddressAddedEvent;
import com.belnolor.belnolor.model.AppVersionData;
import com.belnolor.belnolor.model.Product;
import com.belnolor.belnolor.model.UserProfile;
import com.belnolor.belnolor.request.ProductService;
import com.belnolor.belnolor.request.UserUpdateRequest;
import com.belnolor.belnolor.view.ReviewView;
import com.belnolor.belnolor.view.SettingsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home of each kind of user, from the "usertype" extra: a customer's product tabs and cart,
 * the distributor's screens, and a delivery agent's two delivery tabs with position reports.
 */
public class MainActivity extends AppCompatActivity implements SettingsView, ReviewView, ProductGridFragment.CartClickListener {

    /**
     * The cart: product id to the count chosen. Paper keeps it under "addProductDetails".
     */
    public static HashMap<Integer, Integer> cartCounts = new HashMap<>();

    /**
     * Compared case-insensitively with "customer", "distributor" and "deliveryagent"; any other
     * value, or a missing extra, matches no branch and sets up none of the three homes.
     */
    String userType;
    /**
     * Serves two roles here: it fetches the customers' product list, whose answer reaches
     * showSettings, and it sends each delivery agent position fix.
     */
    ProductService productService;
    /**
     * Sends the e-mail or phone that askMissingProfileDetail collects for a customer.
     */
    UserUpdateRequest profileRequest;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * One JSON array of products per category, in the same order as the tabs; showSettings
     * replaces it. Until the list arrives it is empty, so a cart click then opens Cart with no
     * products.
     */
    ArrayList<String> categoryData = new ArrayList<>();
    /**
     * Held in a field because the dialog's submit callback reads it after askMissingProfileDetail
     * has set it.
     */
    EditText profileField;
    /**
     * Stays null unless reportAgentLocation ran, which is why onDestroy checks it before removing
     * updates.
     */
    LocationManager locationManager;

    /**
     * Each fix is passed on as the agent's latitude and longitude; provider status changes are
     * ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            productService.updateAgentLocation(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Paper.init(this);
        // Paper must be initialised first. When nothing is stored the empty map is returned, so
        // cartCounts is not null after this line; it replaces the static map with the stored copy,
        // which Cart clears after an order.
        cartCounts = Paper.book().read("addProductDetails", new HashMap<Integer, Integer>());
        userType = getIntent().getStringExtra("usertype");
        productService = new ProductService(this);
        profileRequest = new UserUpdateRequest(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Calling equalsIgnoreCase on the literal lets a null user type fall through without an
        // exception.
        if ("customer".equalsIgnoreCase(userType)) {
            Button myOrders = (Button) findViewById(R.id.myOrders);
            myOrders.setVisibility(View.VISIBLE);
            myOrders.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    startActivity(new Intent(MainActivity.this, OrderHistory.class));
                }
            });
            // Only customers are asked for missing profile details.
            askMissingProfileDetail();
        } else if ("distributor".equalsIgnoreCase(userType)) {
            showDistributorHome();
        } else if ("deliveryagent".equalsIgnoreCase(userType)) {
            // The adapter is given a page count of 2; setupWithViewPager creates the tabs from it,
            // so tabs 0 and 1 exist for the titles below.
            viewPager.setAdapter(new DeliveryPagerAdapter(getSupportFragmentManager(), 2));
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getTabAt(0).setText("Current Deliveries");
            tabLayout.getTabAt(1).setText("Past Deliveries");
            // With fine location already granted, updates start now; otherwise the request's
            // answer arrives in onRequestPermissionsResult, which starts them.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                reportAgentLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    private void showDistributorHome() {
        LinearLayout home = (LinearLayout) findViewById(R.id.distributorHome);
        home.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        // Labels and screens are parallel arrays: button i shows labels[i] and opens screens[i],
        // so an entry must be added to both at the same index.
        String[] labels = {"Orders", "Products", "Add Product", "Add Delivery Agent", "Delivery Agents", "Complaints", "Payments Received"};
        final Class<?>[] screens = {Orders.class, ProductList.class, AddProducts.class, AddAgent.class, DeliveryAgents.class, Complaints.class, PaymentReceived.class};
        for (int i = 0; i < labels.length; i++) {
            // Copied into a final local so each anonymous listener captures its own screen class.
            final Class<?> screen = screens[i];
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
            home.addView(button);
        }
    }

    /**
     * A customer whose profile lacks an e-mail, or else a phone, is asked for it.
     */
    private void askMissingProfileDetail() {
        final UserProfile profile = SessionData.getInstance().getUserProfile();
        // A null or empty e-mail counts as missing. The e-mail is checked first, so with both
        // missing only the e-mail is asked for now; a success does not ask again, so the phone
        // comes up the next time a customer's MainActivity is created.
        final boolean needsEmail = profile.getEmail() == null || profile.getEmail().equalsIgnoreCase("");
        // Returns only when both e-mail and phone are present and non-empty.
        if (!needsEmail && profile.getPhone() != null && !profile.getPhone().equalsIgnoreCase("")) {
            return;
        }
        // The dialog uses the cancelorderlayout layout, and its text field is found through the
        // returned view by the id messsage; the prompt names the one missing detail.
        profileField = (EditText) new DialogHelper(this).showDialog(needsEmail ? "Please enter your e-mail" : "Please enter your mobile number",
                null, R.layout.cancelorderlayout, "SUBMIT", null, null, new DialogHelper.ThreeButtonCallbacks() {
                    @Override
                    public void onPositiveClick() {
                        // Input is trimmed, so blank or whitespace-only input shows the dialog
                        // again instead of being sent.
                        String value = profileField.getText().toString().trim();
                        if (value.equalsIgnoreCase("")) {
                            askMissingProfileDetail();
                        } else {
                            profileRequest.updateUser(profile.getFirstName(), needsEmail ? profile.getPhone() : value,
                                    needsEmail ? value : profile.getEmail(), "" + profile.getCustomerId());
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onNeutralClick() {
                    }
                }).findViewById(R.id.messsage);
        // The hint matches the detail named in the prompt.
        profileField.setHint(needsEmail ? "E-mail" : "Mobile number");
    }

    private void reportAgentLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS fixes are requested no more often than every 30000 ms (30 s) and only after at
            // least 10 m of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 10, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. That is fine location, the first entry in the request
        // made in onCreate; the request code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reportAgentLocation();
        }
    }

    @Override
    public void showSettings(AppVersionData appVersionData) {
        // The answer is used only for customers; other user types have no category tabs.
        if (!"customer".equalsIgnoreCase(userType)) {
            return;
        }
        ArrayList<String> category = new ArrayList<>();
        categoryData = new ArrayList<>();
        // Fills both lists; the loop below expects category names and their product JSON in the
        // same order, with one entry each per category.
        ProductList.readCategories(appVersionData.getData(), category, categoryData);
        // A new adapter on each answer, and onResume fetches again each time, so the tabs are
        // rebuilt with current counts; this activity is passed as the cart listener.
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), category.size(), categoryData, this));
        tabLayout.setupWithViewPager(viewPager);
        // Tab i takes the name of category i.
        for (int i = 0; i < category.size(); i++) {
            tabLayout.getTabAt(i).setText(category.get(i));
        }
    }

    @Override
    public void onCartClicked() {
        // The cart is rebuilt from a fresh parse of every category on each click, so Cart gets new
        // Product objects, not the ones shown in the tabs.
        ArrayList<Product> cart = new ArrayList<>();
        for (String data : categoryData) {
            ArrayList<Product> products = new Gson().fromJson(data, new TypeToken<ArrayList<Product>>() {
            }.getType());
            for (Product product : products) {
                // A product is included only when its id has a count above zero. For example,
                // counts {5→2, 7→0} give one product, id 5 with selectedCount 2; id 7 and ids
                // absent from the map are skipped.
                if (cartCounts.get(product.getProductId()) != null && cartCounts.get(product.getProductId()) > 0) {
                    product.setSelectedCount(cartCounts.get(product.getProductId()));
                    cart.add(product);
                }
            }
        }
        // Cart reads this list back under the same "products" key.
        startActivity(new Intent(this, Cart.class).putParcelableArrayListExtra("products", cart));
    }

    @Override
    public void showReview(UserProfile customer) {
    }

    /**
     * The stored profile takes the e-mail and phone the server now holds.
     */
    @Override
    public void showReviewResult(AddressAddedEvent event) {
        // On success the session profile is updated; any other status shows the prompt again.
        if ("success".equalsIgnoreCase(event.getStatus())) {
            UserProfile profile = SessionData.getInstance().getUserProfile();
            profile.setEmail(event.getEmail());
            profile.setPhone(event.getPhone());
            // Saved under "userdetails" so the stored profile also keeps the new values.
            Paper.book().write("userdetails", profile);
        } else {
            askMissingProfileDetail();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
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
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so both presenters are attached only while
        // the activity is visible.
        productService.register();
        profileRequest.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so the tabs show the cart as the cart screen left it.
        if ("customer".equalsIgnoreCase(userType)) {
            // Only customers have product tabs to refresh.
            productService.fetchProductList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        productService.unregister();
        profileRequest.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed only if reportAgentLocation ran, which is the only place updates are requested.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
