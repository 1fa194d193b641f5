// Stand-in for the runtime-permission helper's PermissionHelper: not the real library; only what the
// app calls. It asks the platform through the support library.
package com.permission.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PermissionHelper {
    private static WeakReference<Activity> activity = new WeakReference<Activity>(null);
    // The callbacks given to request, by request code.
    private static final Map<Integer, PermissionCallback> callbacks = new HashMap<Integer, PermissionCallback>();

    private PermissionHelper() {
    }

    /**
     * Keeps the activity that later checks and requests go through. The owner is not used.
     */
    public static void init(Activity activity, Object owner) {
        PermissionHelper.activity = new WeakReference<Activity>(activity);
    }

    public static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requireActivity(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void request(PermissionCallback callback, int requestCode, String... permissions) {
        Activity current = requireActivity();
        synchronized (callbacks) {
            callbacks.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(current, permissions, requestCode);
    }

    private static Activity requireActivity() {
        Activity current = activity.get();
        if (current == null) {
            throw new IllegalStateException("PermissionHelper.init was not called");
        }
        return current;
    }
}
