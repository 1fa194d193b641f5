package com.belnolor.belnolor.customer.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Builds one ProductGridFragment per tab. The page count comes from the constructor and does not
 * depend on tabData's size.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount;
    private ArrayList<String> tabData;
    ProductGridFragment.CartClickListener cartListener;

    public TabsPagerAdapter(FragmentManager fm, int pageCount, ArrayList<String> tabData, ProductGridFragment.CartClickListener cartListener) {
        super(fm);
        this.pageCount = pageCount;
        this.tabData = tabData;
        this.cartListener = cartListener;
    }

    /**
     * If tabData is shorter than pageCount, get throws. The exception is printed and the fragment's
     * arguments then hold no "data", so it reads null.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        String data = "";
        try {
            if (tabData != null && tabData.get(position) != null)
                data = tabData.get(position);
            bundle.putInt("position", position);
            if (data != null) bundle.putString("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment f = ProductGridFragment.newInstance(data,cartListener);
        // Replaces the arguments newInstance set. Normally both carry the same "data", and this bundle
        // also carries "position".
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
