/*
 * A LinearLayoutManager whose layout pass logs an IndexOutOfBoundsException and drops it instead
 * of letting it propagate to the caller.
 */
package com.belnolor.belnolor.deliveryagent;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }


    // Swallows the IndexOutOfBoundsException RecyclerView can throw during layout
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The log line is the only trace of the failure, and that layout pass simply ends.
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
