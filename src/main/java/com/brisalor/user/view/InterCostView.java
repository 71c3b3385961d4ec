/*
 * Fare breakdown panel for a cross-city trip: showView pulls each amount from the callback and
 * writes one labelled line per item, plus the coupon discount passed in and the total string. The
 * close row hides the panel, and the coupon row asks the callback to open coupon details.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 跨城费用明细
 */
public class InterCostView extends LinearLayout {
    private PickPersonCallback callback;

    public InterCostView(Context context) {
        this(context, null);
    }

    public InterCostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_inter_cost, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        findViewById(R.id.tv_cost_close).setOnClickListener(v -> setVisibility(GONE));
        findViewById(R.id.tv_cost_coupon).setOnClickListener(v -> {
            if (callback != null) callback.toCouponDetail();
        });
    }

    public void setPickPersonCallback(PickPersonCallback callback) {
        this.callback = callback;
    }

    public void showView(boolean show, BigDecimal discount) {
        // Without a callback there is nothing to read the amounts from, so the panel is hidden
        // just as when show is false.
        if (!show || callback == null) {
            setVisibility(GONE);
            return;
        }
        // The seat line shows the total seat fee with its per-seat fee and passenger count. All
        // three come separately from the callback; nothing is multiplied here.
        text(R.id.tv_cost_seat, "座位费 " + AppUtils.formatMoney(callback.gainTotalSeatFee()) + "元（"
                + AppUtils.formatMoney(callback.gainSeatFee()) + "元×" + callback.gainPersonNum() + "人）");
        text(R.id.tv_cost_start, "上车点加价 " + AppUtils.formatMoney(callback.gainStartPrice()) + "元");
        text(R.id.tv_cost_end, "下车点加价 " + AppUtils.formatMoney(callback.gainEndPrice()) + "元");
        text(R.id.tv_cost_thx, "感谢费 " + AppUtils.formatMoney(callback.gainThxFee()) + "元");
        List<CouponData.CouponItemBean> coupons = callback.gainCouponList();
        // discount must not be null, as its value is read directly; a null coupon list counts as
        // zero available coupons.
        text(R.id.tv_cost_coupon, "优惠券 -" + AppUtils.formatMoney(discount.doubleValue()) + "元（"
                + (coupons == null ? 0 : coupons.size()) + "张可用）");
        text(R.id.tv_cost_sum, "合计 " + callback.gainSumStr() + "元");
        // The panel becomes visible only after every line is filled.
        setVisibility(VISIBLE);
    }

    private void text(int id, String s) {
        ((TextView) findViewById(id)).setText(s);
    }

    public interface PickPersonCallback {
        String gainSumStr();

        double gainSeatFee();

        int gainPersonNum();

        double gainStartPrice();

        double gainEndPrice();

        double gainTotalSeatFee();

        double gainThxFee();

        List<CouponData.CouponItemBean> gainCouponList();

        double gainSelectCoupon();

        void toCouponDetail();
    }
}
