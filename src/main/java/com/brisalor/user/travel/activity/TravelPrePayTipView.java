/*
 * Shows a prepay bar for a travel order and turns taps on it into Callback calls. setData reads
 * the order, pay and coupon JSON strings from one object. It shows or hides the bar by the order's
 * prepay flag and status, and it sets the amount on screen. When a coupon is present, the shown
 * amount starts as the full prepay sum; CommonPresenter then prices the first coupon, and its
 * answer replaces the amount, the discount label, and the couponId and payAmount that the pay
 * button hands to Callback. The callback must be set before setData reaches its visible branch or
 * any tap arrives, since both call it without a null check.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.TabPay;
import com.brisalor.user.util.AppUtils;

import java.util.List;

import org.json.JSONObject;

public class TravelPrePayTipView extends RelativeLayout {

    @BindView(R.id.text_pre_pay_money)
    TextView text_pre_pay_money;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    @BindView(R.id.pre_pay_rule)
    TextView pre_pay_rule;
    @BindView(R.id.tv_pre_cancel_order)
    TextView tv_pre_cancel_order;

    private CommonPresenter presenter;
    /**
     * Last order parsed by setData. It survives later calls whose tabOrder is empty, and it is
     * what the rule link hands to the callback (null before any order arrives).
     */
    private OrderInfo orderInfo=null;

    private Callback callback;
    /**
     * payAmount and couponId are what the pay button sends. They hold the full prepay sum and an
     * empty coupon until a coupon price comes back.
     */
    private double payAmount;
    private String couponId;

    public TravelPrePayTipView(Context context) {
        this(context, null);
    }

    public TravelPrePayTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelPrePayTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        presenter = new CommonPresenter();
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is where ButterKnife looks them up.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_travel_pre_pay, this, true));
        // The underline flag is added to the paint's flags, so anti-aliasing and the others stay.
        pre_pay_rule.getPaint().setFlags(pre_pay_rule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.tv_pre_pay_order, R.id.tv_pre_cancel_order, R.id.pre_pay_rule})
    void clickView(View view) {
        // Each bound view id maps to one Callback method, so callback must already be set.
        if (view.getId() == R.id.tv_pre_pay_order) {
            callback.toPrePayOrder(payAmount, couponId);
        } else if (view.getId() == R.id.tv_pre_cancel_order) {
            callback.toCancelOrder();
        } else if (view.getId() == R.id.pre_pay_rule) {
            callback.toPrePayRule(orderInfo);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void toPrePayOrder(double money, String couponId);

        void toPrePayRule(OrderInfo orderInfo);

        void toCancelOrder();

        void showPrePayRoute();
    }

    public void setData(JSONObject data) {
        // optString yields an empty string for a missing key, which the isEmpty checks below treat
        // as absent.
        String tabOrderStr = data.optString("tabOrder");
        String tabPayStr = data.optString("tabPay");
        String tabCouponListStr = data.optString("tabCouponList");

        Gson gson = new Gson();
        List<CouponData.CouponItemBean> couponItemBeanList = gson.fromJson(tabCouponListStr,
                new TypeToken<List<CouponData.CouponItemBean>>() {}.getType());

        if (!TextUtils.isEmpty(tabOrderStr)) {
            orderInfo = gson.fromJson(tabOrderStr, OrderInfo.class);
            // The bar is visible only when prePayStatus is "1" and order_status is at most 1. For
            // example, status 1 shows the bar, while status 5 hides it and skips the pricing
            // below.
            if (orderInfo.getPrePayStatus().equals("1") && orderInfo.getOrder_status() <= 1) {
                //显示预付费bar，订单状态和接单状态
                setVisibility(VISIBLE);
                callback.showPrePayRoute();
            } else {
                //隐藏预付bar
                setVisibility(GONE);
                return;
            }
        }

        // With an empty tabOrder, an order kept from an earlier call still lets the pay amount
        // update.
        if (TextUtils.isEmpty(tabPayStr) || orderInfo == null) {
            return;
        }
        TabPay tabPay = gson.fromJson(tabPayStr, TabPay.class);

        String couponId = "";
        // Only the first coupon in the list is priced.
        if (couponItemBeanList != null && couponItemBeanList.size() > 0) {
            couponId = couponItemBeanList.get(0).getId();
        }
        if (TextUtils.isEmpty(couponId)) {
            this.couponId = "";
            payAmount = tabPay.getPrePayOrderAmount();
            tv_youhui.setVisibility(GONE);
            text_pre_pay_money.setText(AppUtils.formatMoney(tabPay.getPrePayOrderAmount()));
        } else {
            // Until gainCouponInfo runs, a tap pays the full prepay amount without the coupon.
            this.couponId = "";
            payAmount = tabPay.getPrePayOrderAmount();
            // A final copy is needed because the local couponId is reassigned, so it cannot be
            // captured, and the callback's own parameter of the same name shadows it.
            final String pricedCouponId = couponId;
            // The amount goes out as double-to-string, e.g. 12.5 becomes "12.5".
            presenter.getCouponInfoForPay(couponId, tabPay.getPrePayOrderAmount() + "", 0,
                    new CommonPresenter.GetCouponCallBack() {
                        @Override
                        public void gainCouponInfo(String finalPrice, String couponId, double moneyReduce) {
                            TravelPrePayTipView.this.couponId = pricedCouponId;
                            // finalPrice arrives as a string, and a value that is not a number
                            // makes parseDouble throw inside this callback.
                            payAmount = Double.parseDouble(finalPrice);
                            text_pre_pay_money.setText(AppUtils.formatMoney(Double.parseDouble(finalPrice)));
                            // An exact zero hides the discount label. Any other reduction, e.g.
                            // 3.5, is shown formatted inside the discount text.
                            if (0.0 == moneyReduce) {
                                tv_youhui.setVisibility(GONE);
                            } else {
                                tv_youhui.setVisibility(View.VISIBLE);
                                tv_youhui.setText("已优惠" + AppUtils.formatMoney(moneyReduce) + "元");
                            }
                        }
                    });
        }
    }
}
