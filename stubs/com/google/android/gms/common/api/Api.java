// Stand-in for Google Play services common: Api. Not the real library; only what the app calls.
package com.google.android.gms.common.api;

public final class Api {
}
