/*
 * Drops repeat taps: onDebouncedClick runs only when more than 1000 ms of uptime separate a click
 * from the one before it.
 */
package com.belnolor.belnolor.extra;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // This is stored even for dropped clicks, so tapping every 500 ms keeps every tap after
        // the first ignored.
        lastClickTime = currentClickTime;

        if (elapsedTime <= 1000) {
            return;
        }
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
