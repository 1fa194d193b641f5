/*
 * Every call ends in a POST on a new worker thread, and results come back through a main-looper
 * Handler. JSON requests go to base_url plus a path, while image uploads send a file's bytes as
 * image/jpeg with the encoded key in the query. A parsed answer reaches callers only as an event
 * on AppController's bus; uploads pass no response class, so their success posts nothing. Failures
 * end in fail, which hides the loading dialog.
 */
package com.belnolor.belnolor.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnolor.belnolor.R;
import com.belnolor.belnolor.extra.DialogManager;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the shop's server at the base_url setting: posts a request off the main thread, and
 * on the main thread posts the answer, turned into the given class, on the app's bus. On a
 * failure the loading dialog ends and an error shows.
 */
public class ApiClient<T> {

    /**
     * Where the server serves images; a product's image or an agent's photo name is appended.
     */
    public static String imageBaseUrl = "";

    /**
     * Every request posts its JSON body; method is kept as the callers pass it.
     */
    public void sendJsonRequest(Context context, int method, final Class<? extends T> responseClass, JSONObject body, String path) {
        // The method argument is not used, since send always uses POST; getBytes() uses the
        // platform charset, which is UTF-8 on Android.
        send(context, context.getString(R.string.base_url) + path, "application/json", body.toString().getBytes(), responseClass);
    }

    public void uploadUserImage(Context context, String imagePath, String email) {
        upload(context, "api/uploadUserImage?email=", email, imagePath);
    }

    public void uploadProductImage(Context context, String imagePath, int productId) {
        upload(context, "api/uploadProductImage?pid=", "" + productId, imagePath);
    }

    /**
     * The whole file is read into memory before the request starts; a missing file fails right
     * here, on the calling thread.
     */
    private void upload(Context context, String path, String key, String imagePath) {
        try {
            InputStream in = new FileInputStream(imagePath);
            byte[] image = read(in);
            in.close();
            send(context, context.getString(R.string.base_url) + path + URLEncoder.encode(key, "UTF-8"), "image/jpeg", image, null);
        } catch (Exception e) {
            fail(context, e);
        }
    }

    private void send(final Context context, final String url, final String type, final byte[] body, final Class<? extends T> responseClass) {
        // Built from the main looper, so bus posts and error dialogs run on the UI thread
        // whichever thread called send.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", type);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // Any status but 200, even another 2xx code, becomes an exception and takes
                    // the error path.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Server answered " + connection.getResponseCode());
                    }
                    final String answer = new String(read(connection.getInputStream()), "UTF-8");
                    // Uploads read and drop the answer; returning here skips both the bus post and
                    // the error dialog.
                    if (responseClass == null) {
                        return;
                    }
                    // Parsing runs on the worker thread; malformed JSON throws into the catch
                    // below.
                    final T response = new Gson().fromJson(answer, responseClass);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            AppController.getBus().post(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(context, e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * No event is posted on the bus on failure, so a screen waiting for an answer only sees this
     * dialog.
     */
    private void fail(Context context, Exception e) {
        e.printStackTrace();
        DialogManager.getInstance().hideProgressDialog(context);
        DialogManager.getInstance().showErrorMessage(context, null, true);
    }

    /**
     * Collects a stream in 8 KB chunks until read returns -1; closing the stream is left to the
     * caller.
     */
    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
