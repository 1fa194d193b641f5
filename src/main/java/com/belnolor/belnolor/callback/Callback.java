package com.belnolor.belnolor.callback;

/**
 * Called by the list adapters when the list nears its end, so that the next page can be fetched.
 */
public interface Callback {
    void run();
}
