// Stand-in for Google Play services common: ResultCallback. Not the real library; only what the app calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
