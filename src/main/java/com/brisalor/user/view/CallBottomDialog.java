/*
 * Builds a full-width dialog pinned to the bottom of the screen that shows a phone number; tapping
 * the number passes the stored number to the callback, and cancel dismisses. builder must run
 * before hideAll, setNumber and show, because all three read the dialog it creates. setNumber both
 * stores the number sent on tap and fills that row's text.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Bottom dialog with the service phone number; tapping it hands the number to the callback.
 */
public class CallBottomDialog {

    public interface CallBack {
        void call(String number);
    }

    private final Activity activity;
    private Dialog dialog;
    private CallBack callBack;
    /**
     * Starts empty, so a tap before setNumber sends an empty string.
     */
    private String number = "";

    public CallBottomDialog(Activity activity) {
        this.activity = activity;
    }

    public CallBottomDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * cancelable: a tap outside closes it.
     */
    public CallBottomDialog builder(boolean cancelable) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_bottom);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // getWindow may return null; then the dialog keeps its default position and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.tv_call_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(number);
                }
            }
        });
        dialog.findViewById(R.id.tv_call_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * Hides the optional rows (title and number) until set.
     */
    public CallBottomDialog hideAll() {
        dialog.findViewById(R.id.tv_call_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_call_number).setVisibility(View.GONE);
        return this;
    }

    public CallBottomDialog setNumber(String number, boolean show) {
        // A null number is stored as empty, so the callback never receives null.
        this.number = number == null ? "" : number;
        TextView tv = dialog.findViewById(R.id.tv_call_number);
        tv.setText(activity.getString(R.string.call_number, this.number));
        tv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void show() {
        // Skipped while the activity is finishing, so no window is opened over it.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before builder has run or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
