/*
 * Lazily created singleton that keeps at most one progress dialog and one alert dialog reference.
 * Progress dialogs are shown with showProgressDialog, replaced with refreshProgressDialog and
 * closed with hideProgressDialog. Alerts go through showAlertDialog, which first dismisses any
 * alert still held; showErrorMessage builds a one-button alert on top of it. Button handlers clear
 * the stored alert once a choice is made, and failures inside the progress methods and
 * showErrorMessage are caught.
 */
package com.belnolor.belnolor.extra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnolor.belnolor.R;

public class DialogManager implements View.OnClickListener {
    int dialogStyle = 1;
    int dialogMode = 1;
    boolean cancelable = false;
    boolean dismissing = false;
    private Dialog progressDialog;
    private AlertDialog alertDialog;
    private TextView messageView = null;

    public interface OkCancelCallbacks {

        void onPositiveClick();

        void onNegativeClick();

    }

    private static DialogManager instance;

    // constructor
    private DialogManager() {
    }

    /**
     * Created on the first call and shared by every later caller.
     */
    public static DialogManager getInstance() {
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    /**
     * Each call builds a fresh Dialog and overwrites progressDialog; refreshProgressDialog hides
     * the current one before calling this.
     */
    public void showProgressDialog(final Context context) {

        try {
            progressDialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView, which is why it runs first.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (progressDialog.getWindow() != null) {
                try {
                    // A transparent window background leaves only the progress_dialog_gif layout
                    // visible.
                    progressDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    progressDialog
                            .setContentView(R.layout.progress_dialog_gif);
                    // Not cancellable, so it stays until hideProgressDialog is called.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    public void refreshProgressDialog(Context context) {
        hideProgressDialog(context);
        showProgressDialog(context);
    }

    public void showAlertDialog(final Context context, String header,
                                final String message, final String positive,
                                final String negative, final OkCancelCallbacks callbacks) {
        // The cast throws ClassCastException unless context is an AppCompatActivity.
        final AppCompatActivity activity = (AppCompatActivity) context;
        // Any alert still held is closed, so a new call replaces earlier dialogs instead of
        // stacking on them.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;

        // message must be non-null. A blank or whitespace-only message such as "  " trims to
        // length 0, and nothing is shown.
        if (message.trim().length() > 0) {
            AlertDialog.Builder alert;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(activity, R.style.AlertDialogStyle_above_21);
            } else {
                alert = new AlertDialog.Builder(activity, R.style.AlertDialogStyle_below_21);
            }
            alert.setCancelable(false);

            alert.setMessage(message);
            // A null or empty header leaves the dialog without a title.
            if (header != null && !header.isEmpty()) {
                alert.setTitle(header);
            }

            alert.setPositiveButton(positive,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (callbacks != null) {
                                callbacks.onPositiveClick();
                            }
                            // Clearing the field after a click means the next showAlertDialog has
                            // nothing to dismiss.
                            alertDialog = null;
                        }
                    });
            // A null or empty negative label gives a single-button alert.
            if (negative != null && !negative.isEmpty()) {
                alert.setNegativeButton(negative,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (callbacks != null) {
                                    callbacks.onNegativeClick();
                                }
                                alertDialog = null;
                            }
                        });
            }

            if (alertDialog == null) {
                alertDialog = alert.create();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog.show();
                // getButton is read after show. It returns null when no negative label was set, so
                // the gray tint applies only to a real negative button.
                if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(Color.GRAY);
                }
            }
        }
    }

    /**
     * A null or empty message falls back to R.string.error. Nothing is shown when show is false.
     * The empty negative label leaves only the OK button. Exceptions while showing, such
     * as a context that is not an AppCompatActivity, are swallowed.
     */
    public void showErrorMessage(Context context, String errorMessage,
                                 boolean show) {
        // A whitespace-only message passes this check, but showAlertDialog then trims it to
        // nothing, so no dialog appears.
        String msgToShow = (errorMessage == null || errorMessage
                .equalsIgnoreCase("")) ? context.getString(R.string.error)
                : errorMessage;
        if (show) {
            try {
                {
                    showAlertDialog(context, "", msgToShow,
                            context.getString(R.string.btn_ok), "", null);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    public void hideProgressDialog(Context context) {

        // Only a dialog that is still showing is closed and released; otherwise the reference is
        // kept.
        if (progressDialog != null && progressDialog.isShowing()) {

            try {
                progressDialog.dismiss();
                progressDialog.cancel();
                // Clearing the reference lets the next show start fresh.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

}
