/*
 * Shows a bottom-anchored share menu with friend, moments and cancel rows. builder wires the rows
 * and must be called before show, and setListener must be called before a share row is tapped.
 * Each share row closes the menu before calling the listener.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.brisalor.user.R;

/**
 * 底部分享菜单：微信好友、朋友圈
 */
public class AlertDialogShare {
    private final Activity activity;
    private OnShareListener listener;
    private Dialog dialog;

    public AlertDialogShare(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public AlertDialogShare builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_menu, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // Anchors the dialog to the bottom of the screen when it has a window.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        view.findViewById(R.id.tv_share_weixin).setOnClickListener(v -> {
            dialog.dismiss();
            listener.WeiXin();
        });
        view.findViewById(R.id.tv_share_pengyou).setOnClickListener(v -> {
            dialog.dismiss();
            listener.PengYou();
        });
        // Cancel only closes the menu and calls nothing on the listener.
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnShareListener {
        void PengYou();

        void WeiXin();

        /**
         * No row in this menu calls Sina.
         */
        void Sina();
    }
}
