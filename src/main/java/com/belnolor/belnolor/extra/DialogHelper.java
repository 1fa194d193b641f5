/*
 * Builds one styled, non-cancellable AlertDialog from an optional title, message, custom layout
 * and up to three buttons, shows it, and then resizes its window. Each button first dismisses the
 * dialog and then forwards to the matching ThreeButtonCallbacks method, so callers learn the
 * choice without holding the dialog themselves. The AlertDialog handed back is already visible.
 */
package com.belnolor.belnolor.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belnolor.belnolor.R;

public class DialogHelper {
    /**
     * Used both to inflate the layout and to read screen metrics; showDialog also casts it to
     * AppCompatActivity.
     */
    private Context context;

    public interface ThreeButtonCallbacks {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }


    public DialogHelper(Context context) {

        this.context = context;

    }

    /**
     * Builds, shows and returns a dialog that cannot be cancelled. context must be an AppCompatActivity, or the
     * cast throws ClassCastException. A null header, message, negative or neutral label is
     * skipped, and callbacks may be null.
     */
    public AlertDialog showDialog(String header, String message, int layoutID,
                        final String positive, final String negative, final String neutral,
                        final ThreeButtonCallbacks callbacks) {
        LayoutInflater li;
        AppCompatActivity activity = (AppCompatActivity) context;
        li = LayoutInflater.from(context);
        // A layoutID of 0 means no custom view; otherwise the layout is inflated with no parent,
        // so the layout_ attributes on its root are not applied.
        View view = layoutID != 0 ? li.inflate(layoutID, null, false) : null;


        AlertDialog.Builder builder;

        // API 21 and newer gets the above_21 theme, and older devices get the below_21 one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle_above_21);
        } else {
            builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle_below_21);
        }


        if (layoutID != 0) {
            builder.setView(view);
        }

        if (header != null) {
            builder.setTitle(header);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        // Unlike the negative and neutral labels, positive is passed on without a null check.
        builder.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is dismissed before the callback runs, so callbacks need not
                        // close it themselves.
                        dialog.dismiss();
                        if (callbacks != null) {
                            callbacks.onPositiveClick();
                        }
                    }
                });

        if (negative != null) {
            builder.setNegativeButton(negative,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (callbacks != null) {
                                callbacks.onNegativeClick();
                            }
                        }
                    });
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (callbacks != null) {
                                callbacks.onNeutralClick();
                            }
                        }
                    });
        }

        builder.setCancelable(false);

        final AlertDialog alert = builder.create();
        // Screen width in pixels, read before show so the final width can be set right after it.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // The rounded white drawable replaces the default window background.
        alert.getWindow().setBackgroundDrawableResource(R.drawable.round_rect_white);
        alert.setCancelable(false);
        alert.show();
        // Window size and dim are set after show. lp copies the current attributes, so only width
        // and dimAmount change. Example: a 1080 px wide screen gives (int)(1080 × 0.92) = 993 px.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = (int) (screenWidth * 0.92f);
        lp.dimAmount = 0.5f;
        alert.getWindow().setAttributes(lp);
        alert.getWindow().setGravity(Gravity.CENTER);
        return alert;
    }


}
