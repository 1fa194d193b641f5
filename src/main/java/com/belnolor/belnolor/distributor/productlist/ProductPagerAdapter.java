/*
 * Supplies one ProductListFragment per tab, giving each fragment its position and the data string
 * of the category at that position.
 */
package com.belnolor.belnolor.distributor.productlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProductPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> categoryData;
    private int count;

    /**
     * When data is non-null, totalTabs must not exceed its size, or getItem throws for the extra
     * pages.
     */
    public ProductPagerAdapter(FragmentManager fm, int totalTabs, ArrayList<String> data) {
        super(fm);
        this.count = totalTabs;
        this.categoryData = data;
    }

    @Override
    public Fragment getItem(int position) {
        String data = "";
        if (categoryData != null) {
            data = categoryData.get(position);
        }
        Bundle args = new Bundle();
        args.putInt("position", position);
        if (data != null) {
            args.putString("data", data);
        }
        Fragment productFragment = ProductListFragment.newInstance(data);
        // setArguments replaces the fragment's bundle, so the fragment ends up with these position
        // and data arguments whatever newInstance stored.
        productFragment.setArguments(args);
        return productFragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
