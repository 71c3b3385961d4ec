/*
 * Lets the user pick one coupon from a list passed in by the caller, starting from the coupon
 * whose id is given. The adapter runs in use mode because isToUse answers true, and it holds the
 * current choice. The right title button sends the choice back with RESULT_OK; the left one closes
 * without a result.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose one coupon of the list handed in ("list", current "id"); 确定 returns it as "coupon"
 * (an empty id means none).
 */
public class SelectCouponActivity extends BaseActivity implements CouponAdapterNew.CallBack {
    private List<CouponData.CouponItemBean> infos = new ArrayList<>();
    private CouponAdapterNew couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTitle("选择优惠券");
        setNavBtn(R.mipmap.ic_back_black, "返回", 0, "确定");
        // A missing list leaves infos empty and shows the empty view.
        List<CouponData.CouponItemBean> list = (List<CouponData.CouponItemBean>) getIntent().getSerializableExtra("list");
        if (list != null) {
            infos.addAll(list);
        }
        findViewById(R.id.tv_coupon_empty).setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
        // Intercity lists (type 5) carry their dates as text.
        couponAdapter = new CouponAdapterNew(infos, false, getIntent().getIntExtra("type", 0) == 5, this);
        couponAdapter.setCallBack(this);
        String id = getIntent().getStringExtra("id");
        // The adapter always gets a non-null id; an absent extra becomes an empty id.
        couponAdapter.setSelectId(id == null ? "" : id);
        new AppUtils().setRecycler(couponAdapter, (RecyclerView) findViewById(R.id.rv_coupon), 1, 0, -1);
    }

    @Override
    public boolean isToUse() {
        return true;
    }

    @Override
    public void jumpToRule(CouponData.CouponItemBean itemBean) {
    }

    private void returnCoupon() {
        // Starts from a blank coupon with an empty id, so when nothing matches the caller gets
        // that blank as no coupon.
        CouponData.CouponItemBean chosen = new CouponData.CouponItemBean();
        chosen.setId("");
        for (CouponData.CouponItemBean item : infos) {
            // Items with empty ids are skipped, so a blank selection never matches. With duplicate
            // ids the last match wins: two items with id "7" return the second.
            if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(couponAdapter.getSelectId())) {
                chosen = item;
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("coupon", chosen));
        finish();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        } else {
            returnCoupon();
        }
    }
}
