/*
 * Shows one category's products. newInstance stores the category's JSON in the fragment arguments,
 * and onCreateView parses it into ProductDetail rows for ProductAdapter.
 */
package com.belnolor.belnolor.distributor.productlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.model.ProductDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's products, from the "data" argument (a JSON array of ProductDetail).
 */
public class ProductListFragment extends Fragment {

    public static ProductListFragment newInstance(String data) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, not a field, so a fragment recreated by the system still has its
        // data.
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_1, container, false);
        // Parsed again each time the view is created, so each new view gets fresh objects.
        List<ProductDetail> products = new Gson().fromJson(getArguments().getString("data"),
                new TypeToken<ArrayList<ProductDetail>>() {
                }.getType());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is also given the RecyclerView itself.
        recyclerView.setAdapter(new ProductAdapter(recyclerView, products, getActivity()));
        return view;
    }
}
