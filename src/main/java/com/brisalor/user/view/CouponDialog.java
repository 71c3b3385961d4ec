/*
 * Builds and shows a centred dialog that lists received coupons between a top banner image and a
 * bottom banner image. Callers construct it with a Callback, call builder(activity) to inflate and
 * size the layout, call setData one or more times to append coupons, and finally call show.
 * setData and show rely on builder having run first. Widths come from the screen metrics read in
 * the constructor, the list height is capped to about two rows after layout, and closing the
 * dialog reports back through Callback.onDouponDismiss.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.coupon.CouponAdapterNew;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog {

    private Dialog dialog;

    @BindView(R.id.img_coupon_cancel)
    ImageView img_coupon_cancel;
    @BindView(R.id.img_coupon_up)
    ImageView img_coupon_up;
    @BindView(R.id.recycler_coupon)
    RecyclerView recycler_coupon;
    @BindView(R.id.img_coupon_down)
    ImageView img_coupon_down;
    @BindView(R.id.coupon_size_tip)
    AppCompatTextView coupon_size_tip;
    @BindView(R.id.rl_coupon_root)
    ViewGroup rl_coupon_root;

    public interface AdapterCallBack {
        void gainItemHeight(int height);
    }

    /**
     * Supplied by the caller. isShowCountTip decides in setData whether the tip line is shown, and
     * onDouponDismiss runs whenever the dialog closes after show.
     */
    public interface Callback {
        //是否显示优惠券数量提示
        boolean isShowCountTip();

        //关闭
        void onDouponDismiss();
    }

    private Callback callback;
    private DisplayMetrics displayMetrics;
    private int width;
    private List<CouponData.CouponItemBean> infos;
    private CouponAdapterNew couponAdapter;
    private int tempMaxHeight = 0;
    /**
     * Factor that converts the top banner's pixel width to the dialog width. It stays zero until
     * changeViewHeight runs in builder.
     */
    private float bitmapScale = 0;
    private String TAG;

    @OnClick({R.id.img_coupon_cancel})
    void clickView(View view) {
        if (view.getId() == R.id.img_coupon_cancel) {
            dismiss();
        }
    }

    public CouponDialog(Callback callback) {
        this.callback = callback;
        WindowManager wm = (WindowManager) LocationApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        // If the window service is unavailable the metrics stay zero, and every width derived from
        // them becomes zero.
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(displayMetrics);
    }


    public CouponDialog builder(Activity activity) {
        View view = LayoutInflater.from(LocationApplication.getContext()).inflate(
                R.layout.dialog_coupon, null);
        // Binding here fills the annotated view fields, and every later step in builder and
        // setData depends on them.
        ButterKnife.bind(this, view);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        infos = new ArrayList<>();
        couponAdapter = new CouponAdapterNew(infos, false, true, LocationApplication.getContext());
        AppUtils appUtils = new AppUtils();
        Bitmap bitmap = appUtils.
                getBitmap(R.drawable.coupon_top);
        Bitmap bitmap1 = appUtils.
                getBitmap(R.drawable.coupon_bottom);

        // Must run before the window and list widths are set, because it computes width and
        // bitmapScale, which the following lines read.
        changeViewHeight(img_coupon_up, (RelativeLayout.LayoutParams) img_coupon_up.getLayoutParams(), bitmap.getWidth() * 1.0f / bitmap.getHeight(),
                0.9f, bitmap);
        ILog.p("width " + width);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        bitmap = BitmapUtil.scaleBitmap(bitmap, bitmapScale, bitmapScale);
        bitmap1 = BitmapUtil.scaleBitmap(bitmap1, bitmapScale, bitmapScale);
        rl_coupon_root.getLayoutParams().width = width;

        img_coupon_down.getLayoutParams().width = width;
        // The height is 0.9 times the scaled top image's width divided by the bottom image's
        // width-to-height ratio. With a scaled top width of 972 and a 600x150 bottom image (ratio
        // 4), that is 0.9*972/4 = 218.
        img_coupon_down.getLayoutParams().height = (int) (0.9f * bitmap.getWidth() / ((bitmap1.getWidth() * 1.0f) / bitmap1.getHeight()));

        recycler_coupon.getLayoutParams().width = width;

        coupon_size_tip.getLayoutParams().width = width;
        setCouponMaxHeight();

        appUtils.setRecycler(couponAdapter, recycler_coupon,
                1, -1, -1);

        return this;
    }


    private void setCouponMaxHeight() {
        // Delayed by 100 ms so the first row has been laid out and has a real height to measure.
        recycler_coupon.postDelayed(new Runnable() {

            @Override
            public void run() {
                ILog.p(TAG + " size change " + couponAdapter.getInfos().size());
                if (couponAdapter.getInfos().size() >= 2 && (recycler_coupon.getChildAt(0) != null)) {
                    View child = recycler_coupon.getChildAt(0);
                    // Two rows plus their vertical padding plus two outer margins. For a 200-pixel
                    // row with 10 pixels of padding at top and bottom and a 15-pixel dimension,
                    // that is 400 + 40 + 30 = 470. With fewer than two coupons, or no laid-out
                    // child, the height is left unchanged.
                    int height = (int) ((child.getHeight() * 2 + (child.getPaddingTop() + child.getPaddingBottom()) * 2) + LocationApplication.getContext().getResources().getDimension(R.dimen.activity_margin_15) * 2);
                    ILog.p(TAG + " height " + height);
                    ViewGroup.LayoutParams layoutParams = recycler_coupon.getLayoutParams();
                    layoutParams.height = height;
                    try {
                        recycler_coupon.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 100);
    }


    public void show() {
        // Shows only after builder has created the dialog and only while the home activity exists
        // and is not finishing. Otherwise nothing happens and no dismiss listener is registered.
        if (dialog != null && AppManager.getAppManager().getHomeActivity() != null && !AppManager.getAppManager().getHomeActivity().isFinishing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDouponDismiss();
                }
            });
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    private void changeViewHeight(View view, RelativeLayout.LayoutParams lp, float ratio, float marginRatio, Bitmap bitmap) {
        // Example with a 1080-pixel screen, marginRatio 0.9 and a 600x300 banner (ratio 2): width
        // = 972, height = 972*0.9/2 = 437, bitmapScale = 972/600 = 1.62.
        width = (int) ((displayMetrics.widthPixels) * (marginRatio));
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.height = (int) ((width * marginRatio) / ratio);
        view.setLayoutParams(lp);
        bitmapScale = width * (1.0f) / bitmap.getWidth();
    }

    /**
     * Running total of coupons received across setData calls. In this class it is used only in the
     * log lines.
     */
    int couponCount = 0;

    public CouponDialog setData(CouponRecMsg couponRecMsg, String tag) {
        TAG = tag;
        if (callback.isShowCountTip()) {
            coupon_size_tip.setVisibility(View.VISIBLE);
            couponCount = couponCount + couponRecMsg.getNum();
            ILog.p(tag + " 恭喜获得 , " + couponCount + "张优惠券");
            coupon_size_tip.setText("恭喜获得以下奖励");
        } else {
            coupon_size_tip.setVisibility(View.GONE);
        }
        if (couponRecMsg.getList() != null) {
            ILog.p(tag + " in , " + couponCount + "张优惠券");
            // Coupons are added after the ones already shown rather than replacing them, and the
            // height cap is run again for the new count.
            infos.addAll(couponRecMsg.getList());
            couponAdapter.notifyDataSetChanged();
        }
        setCouponMaxHeight();
        return this;
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Bitmap getTypeImageBitmap(int resourceId, View view) {
        // Scales the decoded resource so its height matches the view's layout height while keeping
        // the aspect ratio.
        int height = view.getLayoutParams().height;
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resourceId);
        float f = height * (1.0f) / bitmap.getHeight();
        bitmap = BitmapUtil.scaleBitmap(bitmap, f, f);
        return bitmap;
    }

    private String getRule(double rule, int type) {
        // Type 1 gives a threshold label with the amount, or the no-threshold label when the
        // amount is zero or less. Type 2 gives the instant-discount label. Any other type gives
        // the amount as text.
        if (type == 1) {
            if (rule > 0) {
                return "满" + rule;
            } else {
                return "无门槛";
            }
        }
        if (type == 2) {
            return "立减";
        }
        return rule + "";
    }

    private String getType(int type) {
        // Maps types 1 to 3 to named coupon kinds. Any other value falls back to the
        // platform-issued label.
        switch (type) {
            case 1:
                return "通用优惠券";
            case 2:
                return "分时优惠券";
            case 3:
                return "预约出行优惠券";
        }
        return "平台发放";
    }

}
