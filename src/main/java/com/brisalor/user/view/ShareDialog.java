/*
 * Invite-poster dialog: setShareData decodes the poster from base64 and shows it. Each of the two
 * share rows closes the dialog and hands the same bitmap to its own callback method, one per share
 * target.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brisalor.user.R;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.BitmapUtil;

/**
 * 邀请海报：显示海报，分享到微信好友或朋友圈
 */
public class ShareDialog {
    private final Dialog dialog;
    private final ImageView img_share_poster;
    private Callback callback;
    /**
     * Holds the last decoded poster, or null when decoding returned null; the share rows pass it
     * on as it is.
     */
    private Bitmap poster;

    public ShareDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_poster, null);
        img_share_poster = view.findViewById(R.id.img_share_poster);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        // The dialog closes before the callback runs, and setCallback must have been called before
        // either row is tapped.
        view.findViewById(R.id.tv_poster_weixin).setOnClickListener(v -> {
            dialog.dismiss();
            callback.shareBitampToWeixin(poster);
        });
        view.findViewById(R.id.tv_poster_pengyou).setOnClickListener(v -> {
            dialog.dismiss();
            callback.shareBitmapToPengyouquan(poster);
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setShareData(ShareData shareData) {
        poster = BitmapUtil.base64toBitmap(shareData.getPosterBase64());
        if (poster != null) {
            img_share_poster.setImageBitmap(poster);
        }
    }

    public void show() {
        dialog.show();
    }

    public interface Callback {
        void shareBitampToWeixin(Bitmap bitmap);

        void shareBitmapToPengyouquan(Bitmap bitmap);
    }
}
