// Stand-in for the runtime-permission helper's PermissionCallback: not the real library; only what
// the app calls. The app creates it with an empty body, so it declares nothing.
package com.permission.runtime;

public interface PermissionCallback {
}
