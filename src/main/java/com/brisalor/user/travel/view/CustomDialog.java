/*
 * Wraps a Dialog around the dialog_custom layout with a fluent API: construct it with an Activity,
 * call builder() to inflate the layout and create the Dialog, then set texts and listeners and
 * call show(). builder() must run first, since the setters and show() use the views and Dialog it
 * assigns.
 */
package com.brisalor.user.travel.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * 标题、内容和两个按钮的提示框；按钮把自身交给监听者
 */
public class CustomDialog {
    private Activity activity;
    private Dialog dialog;
    private TextView tv_title, tv_msg, btn_pos, btn_neg;

    public CustomDialog(Activity activity) {
        this.activity = activity;
    }

    public CustomDialog builder(boolean cancelable) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null);
        tv_title = view.findViewById(R.id.tv_dialog_title);
        tv_msg = view.findViewById(R.id.tv_dialog_msg);
        btn_pos = view.findViewById(R.id.btn_dialog_pos);
        btn_neg = view.findViewById(R.id.btn_dialog_neg);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        // false makes the back key leave the dialog open.
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setBottomTitle(String title, String msg) {
        tv_title.setText(title);
        tv_msg.setText(msg);
        return this;
    }

    public CustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        btn_pos.setText(text);
        // Clicking does not close the dialog; only dismiss() does.
        btn_pos.setOnClickListener(listener);
        return this;
    }

    public CustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder() or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
