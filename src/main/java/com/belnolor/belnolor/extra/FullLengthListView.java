package com.belnolor.belnolor.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * NON-Scrollable
 * ListView.
 * ListView with dynamic height.
 * Scroll View exist inside a Scroll View.
 */
public class FullLengthListView extends ListView {

    /**
     * When expanded, the height spec is replaced by a very large AT_MOST bound so that every row
     * is measured. The measured height then becomes the layout height, so the list shows in full
     * and never scrolls inside its parent.
     */
    boolean expanded = true;

    public FullLengthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * OnMeasure to give the height of the list according to
     * the list size.
     */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isExpanded()) {
            // Ignore the height provided
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            // set the height on the layout parameters
            android.view.ViewGroup.LayoutParams lp = getLayoutParams();
            // getLayoutParams() is null until the view has a parent, so this path expects the list
            // to be part of a layout.
            lp.height = getMeasuredHeight();
        } else {
            // Super will make a normal ListView for you
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Whether it is the expanded version.
     *
     * @param expanded
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
