/*
 * Builds and immediately shows a wait dialog with a message, returning it so the caller can later
 * pass it to closeDialog. closeDialog ignores null or already hidden dialogs.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Wait dialog with a spinner and a message.
 */
public class DialogThridUtils {

    public static Dialog showWaitDialog(Context context, String msg, boolean isTransBg, boolean isCancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // When false, the back key does not close it, so the caller must close it.
        dialog.setCancelable(isCancelable);
        if (isTransBg && dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
