/*
 * Shows one tab's products in a two-column grid, together with a cart summary bar. The product
 * list comes from a JSON string stored under "data" in the fragment arguments and is parsed with
 * Gson when the views are built. ProductAdapter reports cart changes back through onCartChanged,
 * which shows or hides the bar. A click on the bar is forwarded to a CartClickListener held in a
 * static field. Both newInstance and onAttach set that field, so every instance shares whichever
 * listener was set last.
 */
package com.belnolor.belnolor.customer.tabs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.ProductDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductGridFragment extends Fragment implements ProductAdapter.CartChangeListener {

    private List<ProductDetail> products;
    private String source;
    private ProductAdapter adapter;
    RelativeLayout cartLayout;
    TextView totalItemsText, amountText, fromText;
    /**
     * Static and shared by all instances. onAttach overwrites it with the host activity, after any
     * value that newInstance stored.
     */
    private static CartClickListener cartListener;

    public ProductGridFragment() {

    }

    public static ProductGridFragment newInstance(String data, CartClickListener listener) {
        ProductGridFragment fragment = new ProductGridFragment();
        // Stored in the static field rather than in the arguments, because a listener cannot go
        // into a Bundle.
        cartListener = listener;
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            source = getArguments().getString("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_layout_customer, container, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        Type type = new TypeToken<ArrayList<ProductDetail>>() {
        }.getType();
        // Parses the JSON array into ProductDetail objects. With a null source Gson returns null,
        // and that null is passed to the adapter.
        products = new Gson().fromJson(source, type);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        cartLayout = (RelativeLayout) view.findViewById(R.id.cartLayout);
        totalItemsText = (TextView) view.findViewById(R.id.totalItemsCart);
        amountText = (TextView) view.findViewById(R.id.amountCart);
        fromText = (TextView) view.findViewById(R.id.fromtext);

        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartListener.onCartClicked();
            }
        });

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Passes this fragment as the adapter's CartChangeListener, so cart changes in the grid
        // come back to onCartChanged.
        adapter = new ProductAdapter(recyclerView, products, getActivity(),ProductGridFragment.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCartChanged(int totalItems, double amount, String from) {
        // Zero hides the bar. A negative count matches neither branch and leaves the bar as it
        // was.
        if (totalItems == 0)
            cartLayout.setVisibility(View.GONE);
        else if (totalItems > 0) {
            cartLayout.setVisibility(View.VISIBLE);
            // Singular label only for exactly one: 1 gives "1 Item " and 3 gives "3 Items ".
            totalItemsText.setText(totalItems + (totalItems == 1 ? " Item " : " Items "));
            // The amount is concatenated as a double, e.g. 120 shows " ₹120.0".
            amountText.setText(" ₹" + amount);
            fromText.setText("From : " + from);


        }
    }

    /**
     * These lifecycle overrides only call super, but onAttach.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host is the cart listener, also for a fragment the system restores without newInstance.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The host activity must implement CartClickListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        cartListener = (CartClickListener) ctx;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface CartClickListener {
        void onCartClicked();
    }

}
