// Stand-in for MaterialBetterSpinner: not the real library; only what the app calls. A text field
// that cannot be typed into and shows its adapter's whole list when tapped.
package com.weiwangcn.betterspinner.library.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MaterialBetterSpinner extends AutoCompleteTextView {
    public MaterialBetterSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // No key input, no keyboard, no cursor and no paste menu.
        setKeyListener(null);
        setCursorVisible(false);
        setLongClickable(false);
        // A tap then goes straight to performClick instead of first taking focus.
        setFocusableInTouchMode(false);
        setThreshold(1);
    }

    /**
     * Picking must see every item, whatever text the field holds.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (getAdapter() != null && getWindowToken() != null) {
            showDropDown();
            return true;
        }
        return handled;
    }
}
