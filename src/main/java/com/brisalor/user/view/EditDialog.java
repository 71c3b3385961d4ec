/*
 * Single-field text dialog: builder inflates the layout and creates the dialog. It must run before
 * setSure, setMsg and show, which use the views and dialog it stores. The sure button stores the
 * trimmed text as its own tag, calls the given listener, then dismisses.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Dialog with one text field. The sure listener gets the clicked view with the trimmed text as its tag.
 */
public class EditDialog {
    private Activity activity;
    private Dialog dialog;
    private EditText et_edit_msg;
    private TextView btn_edit_sure;

    public EditDialog(Activity activity) {
        this.activity = activity;
    }

    public EditDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        et_edit_msg = view.findViewById(R.id.et_edit_msg);
        btn_edit_sure = view.findViewById(R.id.btn_edit_sure);
        view.findViewById(R.id.btn_edit_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        return this;
    }

    public EditDialog setSure(String text, View.OnClickListener listener) {
        btn_edit_sure.setText(text);
        btn_edit_sure.setOnClickListener(v -> {
            // The tag is set before the listener runs, so the listener reads the text with
            // v.getTag().
            v.setTag(et_edit_msg.getText().toString().trim());
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void setMsg(String msg) {
        et_edit_msg.setText(msg);
        // Moves the cursor to the end of the preset text.
        et_edit_msg.setSelection(et_edit_msg.getText().length());
    }

    public void show() {
        dialog.show();
    }
}
