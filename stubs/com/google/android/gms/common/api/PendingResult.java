// Stand-in for Google Play services common: PendingResult. Not the real library; only what the app calls.
package com.google.android.gms.common.api;

/** Holds a result that is already known and delivers it at once. */
public final class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
