/*
 * Builds a dialog that lists advertisements, one inflated row per item with its title and a
 * Glide-loaded picture, and reports taps and dismissal through two callbacks. builder must run
 * before show or dismiss; until then both do nothing.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ComponentActivity;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.bean.Advertisement;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * 首页广告弹框：逐个列出广告，点击广告回调其链接，关闭时回调 advDismiss
 */
public class AdvertisementDialog {
    private final ComponentActivity activity;
    private final Callback callback;
    /**
     * Null until builder runs; each builder call makes a new dialog.
     */
    private Dialog dialog;

    public AdvertisementDialog(ComponentActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public AdvertisementDialog builder(List<Advertisement> list, OnclickItemUrl onclickItemUrl) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_advertisement, null);
        LinearLayout ll_adv_list = view.findViewById(R.id.ll_adv_list);
        // An empty list still builds a dialog that holds only the close control.
        for (int i = 0; i < list.size(); i++) {
            Advertisement advertisement = list.get(i);
            View item = inflater.inflate(R.layout.item_advertisement, ll_adv_list, false);
            ((TextView) item.findViewById(R.id.tv_adv_title)).setText(advertisement.getTitle());
            ImageView img_adv = item.findViewById(R.id.img_adv);
            // Loading is tied to the application context, and the default picture shows while
            // loading and on failure.
            Glide.with(activity.getApplicationContext()).load(AppUtils.gainImgUrl(advertisement.getPicUrl()))
                    .placeholder(R.mipmap.img_adv_default).error(R.mipmap.img_adv_default).into(img_adv);
            // Copied to a final local so the lambda reports this row's position in the list.
            final int index = i;
            // Tapping a row leaves the dialog open; closing it is up to the caller.
            item.setOnClickListener(v -> onclickItemUrl.getUrl(advertisement.getUrl(), index, advertisement.getTitle()));
            ll_adv_list.addView(item);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.findViewById(R.id.img_adv_close).setOnClickListener(v -> dismiss());
        // Fires on every dismissal, whether from the close icon, back press or dismiss().
        dialog.setOnDismissListener(d -> callback.advDismiss());
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, so advDismiss does not fire for one that was never
        // shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface Callback {
        void advDismiss();
    }

    public interface OnclickItemUrl {
        void getUrl(String url, int index, String title);
    }
}
