/*
 * Supplies the delivery screen's tab pages: a new DeliveryAgentFragment at position 0 and a new
 * AgentListFragment at position 1, each created when the pager asks for it.
 */
package com.belnolor.belnolor.deliveryagent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class DeliveryPagerAdapter extends FragmentStatePagerAdapter {

    // Member Variables
    int pageCount;

    // Constructor
    public DeliveryPagerAdapter(FragmentManager fm,
                                int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    // Returns the fragment for each page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DeliveryAgentFragment();

            case 1:
                return new AgentListFragment();


            default:
                // Positions past 1 yield null, so pageCount must not exceed 2.
                return null;
        }
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return pageCount;
    }
}
