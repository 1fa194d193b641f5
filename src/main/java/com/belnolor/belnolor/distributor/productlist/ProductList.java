/*
 * Shows products grouped into category tabs over a pager, plus a toolbar search field. onCreate
 * wires the views before anything loads. onStart registers ProductService, onResume asks it for
 * the product list, and showSettings hands in the data that fills the tabs. readCategories splits
 * that data into category names and per-category data, and populateTabs rebuilds the tabs and a
 * ProductPagerAdapter from them, so each new reply rebuilds every tab. Each change to the search
 * text goes straight to searchProducts.
 */
package com.belnolor.belnolor.distributor.productlist;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.belnolor.belnolor.model.AppVersionData;
import com.belnolor.belnolor.request.ProductService;
import com.belnolor.belnolor.view.SettingsView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductList extends AppCompatActivity implements SettingsView {
    ProductService productService;
    ImageView searchButton;
    EditText searchText;
    private ViewPager viewPager;
    private TabLayout tabLayout;


    /**
     * Tabs are cleared first, so a repeated reply replaces them instead of adding more. The pager
     * gets one page per new tab, so category and data must be the same length.
     */
    private void populateTabs(final ArrayList<String> category, ArrayList<String> data) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < category.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(category.get(i)));
        }
        ProductPagerAdapter adapter = new ProductPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), data);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void setupViews() {
        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        searchButton = (ImageView) findViewById(R.id.search_button);
        searchText = (EditText) findViewById(R.id.searchText);

        // Back first closes an open search field and restores the title; it leaves the screen only
        // when the field is hidden.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchText.getVisibility() == View.VISIBLE) {
                    searchText.setVisibility(View.GONE);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    onBackPressed();
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.GONE);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence query, int i, int i1, int i2) {
                // Runs on every change, deletions included, with the whole current text; there is
                // no delay or minimum length.
                productService.searchProducts(query.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        // This listener and the tab listener below keep pager and tabs in step both ways: swiping
        // moves the tab indicator, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showSettings(AppVersionData data) {
        loadCategories(data.getData());
    }

    @Override
    public void showMessage(String message) {
        DialogManager.getInstance().showErrorMessage(this, message, true);
    }


    @Override
    public void showLoading() {
        DialogManager.getInstance().refreshProgressDialog(this);
    }

    /**
     * Fills fresh lists from the data and rebuilds the tabs from them.
     */
    public void loadCategories(String data) {
        ArrayList<String> category = new ArrayList<>();
        ArrayList<String> categoryData = new ArrayList<>();
        readCategories(data, category, categoryData);
        populateTabs(category, categoryData);
    }

    /**
     * Each top-level key of data becomes a category, and its value's JSON text that category's
     * data, in the same order. Data that is not a JSON object gives no category.
     */
    public static void readCategories(String data, ArrayList<String> category, ArrayList<String> categoryData) {
        category.clear();
        categoryData.clear();
        // Starts as an empty object, so a parse failure leaves nothing to iterate.
        JSONObject jObject = new JSONObject();
        try {
            jObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Iterator<String> keys = jObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            category.add(key);
            try {
                // A string value is added as its plain text, and an object or array as its JSON
                // text. For example, {"Fruit":[...]} gives category Fruit with the array's JSON
                // text.
                categoryData.add(jObject.get(key).toString());
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideProgressDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        productService = new ProductService(this);
        // Must run before any reply reaches populateTabs, since it assigns viewPager and
        // tabLayout.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, not only the first, so returning to this screen reloads the
        // list.
        productService.fetchProductList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        productService.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        productService.unregister();
    }
}
