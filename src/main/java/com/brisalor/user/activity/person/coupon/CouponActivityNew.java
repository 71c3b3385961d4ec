/*
 * Lists the user's coupons. onCreate builds an adapter over the infos list and then requests the
 * coupons once. The answer's tabCouponList array replaces the list contents and toggles the
 * empty-state view. The adapter runs in view-only mode because isToUse answers false, and tapping
 * a coupon's rule opens CouponRuleActivity with that coupon.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's coupons; a tap opens the coupon's rule page.
 */
public class CouponActivityNew extends BaseActivity implements CouponAdapterNew.CallBack {
    /**
     * Refilled in place on each answer; the adapter is notified after every refill.
     */
    private List<CouponData.CouponItemBean> infos = new ArrayList<>();
    private CouponAdapterNew couponAdapter;
    private View tv_coupon_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTitle("优惠券");
        setNavBtn(R.mipmap.ic_back_black, "返回");
        tv_coupon_empty = findViewById(R.id.tv_coupon_empty);
        couponAdapter = new CouponAdapterNew(infos, false, false, this);
        couponAdapter.setCallBack(this);
        // The adapter and its callback are set up before the request starts, so an answer always
        // finds them ready.
        new AppUtils().setRecycler(couponAdapter, (RecyclerView) findViewById(R.id.rv_coupon), 1, 0, -1);
        gainCoupons();
    }

    private void gainCoupons() {
        VolleyRequestUtil.RequestPost(this, "https://app.service.example/rest/api" + Urls.USER_GET_COUPONS, "", new HashMap<>(),
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // errorCode defaults to -1, so an answer without it is treated as a
                        // failure: its message is toasted and the list is left as it was.
                        if (result.optInt("errorCode", -1) != 0 || data == null) {
                            ToastHelper.showToast(result.optString("message"));
                            return;
                        }
                        // A missing tabCouponList parses as "[]", an empty array, which empties
                        // the list and shows the empty view.
                        CouponData.CouponItemBean[] items = JsonUtils.fromJsonToO(data.optString("tabCouponList", "[]"), CouponData.CouponItemBean[].class);
                        // Clearing before adding makes each answer replace the list instead of
                        // appending to it.
                        infos.clear();
                        infos.addAll(Arrays.asList(items));
                        couponAdapter.notifyDataSetChanged();
                        tv_coupon_empty.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // On a network failure the list and the empty view keep their current
                        // state.
                        ToastHelper.showNetWarn();
                    }
                });
    }

    @Override
    public boolean isToUse() {
        return false;
    }

    @Override
    public void jumpToRule(CouponData.CouponItemBean itemBean) {
        startActivity(new Intent(this, CouponRuleActivity.class).putExtra("coupon", itemBean));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
