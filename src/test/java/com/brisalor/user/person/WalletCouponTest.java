/*
 * Covers the wallet and coupon screens: balance, totals and paged recharge records through
 * load-more, refresh and resume; a new user's empty wallet; coupon rows and their rule pages;
 * recycled rows; and returning a chosen coupon. Rows are read by scrolling to a position and
 * letting a frame pass, since a RecyclerView holds views only for laid-out positions. settle
 * advances the main looper two seconds around each autoLoadMore or autoRefresh call, whose return
 * value is asserted true. Records and coupons come from the store's person section, edited in
 * place before a screen reads them.
 */
package com.brisalor.user.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.activity.person.WalletActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.activity.person.coupon.CouponRuleActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.bean.coupon.CouponData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WalletCouponTest extends PersonTestBase {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView list, int position) {
        // Scrolls first so the position is laid out and gets a holder; without it an off-screen
        // row gives null.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void settle() {
        // Two simulated seconds let the refresh layout finish before and after each triggered
        // load.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void walletShowsBalanceTotalsAndPagedRecords() {
        UserCenterActivity centre = openCentre();
        // Refreshes the passenger index and waits for the charge switch, so the wallet opens with
        // its charge button.
        new RecordingPresenter().passengerIndex();
        waitUntil(() -> new RecordingPresenter().isOpenCharge());
        click(centre.findViewById(R.id.ll_ye));
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class, started(WalletActivity.class)).setup();
        WalletActivity w = wallet.get();
        RecyclerView list = w.findViewById(R.id.rl_wallet);
        // Ten rows form the first page; totals carry the yuan suffix with two decimals, while the
        // balance reads 120.50 without it.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("120.50", text(w, R.id.tv_ye));
        assertEquals("300.00元", text(w, R.id.tv_ljcz_value));
        assertEquals("30.00元", text(w, R.id.tv_ljzs_value));
        assertEquals("15.00元", text(w, R.id.tv_ljjlj_value));
        assertEquals("余额充值", text(row(list, 0), R.id.tv_type));
        assertEquals("+100.00元", text(row(list, 0), R.id.tv_money));
        // Outgoing records show a minus sign, incoming ones a plus.
        assertEquals("-23.50元", text(row(list, 2), R.id.tv_money));

        // the second page is appended; a refresh brings the first page back alone
        SmartRefreshLayout refresh = w.findViewById(R.id.refreshLayout);
        settle();
        assertTrue(refresh.autoLoadMore());
        settle();
        // Load-more appends two rows to the ten and leaves the first row unchanged.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("+100.00元", text(row(list, 0), R.id.tv_money));
        // coming back to the screen starts over at the first page
        wallet.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle();
        assertTrue(refresh.autoRefresh());
        settle();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // a refresh that finds no records shows the empty view and ends
        JsonArray records = server.store().data("person").getAsJsonArray("recharges");
        while (records.size() > 0) {
            records.remove(0);
        }
        settle();
        assertTrue(refresh.autoRefresh());
        settle();
        waitUntil(() -> w.findViewById(R.id.wallet_empty).getVisibility() == View.VISIBLE);
        settle();
        // The layout is back to RefreshState.None, so an empty refresh ends instead of staying in
        // progress.
        assertEquals(RefreshState.None, refresh.getState());

        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_charge).getVisibility());
        click(w.findViewById(R.id.tv_charge));
        started(RechargeActivity.class);
    }

    @Test
    public void aNewUsersWalletShowsTheEmptyView() {
        // A newly issued token for another phone has no records, so the balance reads 0.00 and the
        // bottom totals and charge button stay hidden.
        SpUtils.saveKey(ConstantCache.TOKEN_HEADER_PARAM, server.store().issueToken("13900000009"));
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitUntil(() -> "0.00".equals(text(w, R.id.tv_ye)));
        assertEquals(View.VISIBLE, w.findViewById(R.id.wallet_empty).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ln_wallet_bottom).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.tv_charge).getVisibility());
    }

    @Test
    public void couponsShowTheirTermsAndATapOpensTheRules() {
        UserCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.ll_yhq));
        CouponActivityNew c = Robolectric.buildActivity(CouponActivityNew.class, started(CouponActivityNew.class)).setup().get();
        RecyclerView list = c.findViewById(R.id.rv_coupon);
        // The store holds four coupons; the expected validity range formats both millisecond
        // bounds with the pattern and locale given here.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String range = day.format(1767225600000L) + " 至 " + day.format(1798761599000L);

        // Row 0 is a threshold coupon showing its amount with a unit and no discount mark, row 1 a
        // discount with a cap, and row 2 a plain reduction.
        View threshold = row(list, 0);
        assertEquals("约车券", text(threshold, R.id.coupon_label));
        assertEquals("满10元", text(threshold, R.id.coupon_rule));
        assertEquals(range, text(threshold, R.id.coupon_date));
        assertEquals("07:00-09:00;17:00-19:00", text(threshold, R.id.coupon_timeRangeList));
        assertEquals("北京使用", text(threshold, R.id.coupon_instructions));
        assertEquals("5", text(threshold, R.id.coupon_data));
        assertEquals(View.VISIBLE, threshold.findViewById(R.id.coupon_unit).getVisibility());
        assertEquals(View.GONE, threshold.findViewById(R.id.coupon_zhe).getVisibility());
        View discount = row(list, 1);
        assertEquals("预约出行券", text(discount, R.id.coupon_label));
        assertEquals("上限20.00元", text(discount, R.id.coupon_rule));
        assertEquals(View.VISIBLE, discount.findViewById(R.id.coupon_zhe).getVisibility());
        assertEquals("立减", text(row(list, 2), R.id.coupon_rule));

        click(row(list, 0));
        // Each tap starts CouponRuleActivity, built from the started intent, so type, rule
        // sentence, validity and line restriction follow the tapped coupon.
        CouponRuleActivity rule = Robolectric.buildActivity(CouponRuleActivity.class, started(CouponRuleActivity.class)).setup().get();
        assertEquals("满减券", text(rule, R.id.type_coupon));
        assertEquals("订单金额满10元减5元", text(rule, R.id.rule_of_coupon));
        assertEquals(range, text(rule, R.id.value_period_of_validity));
        assertEquals(View.GONE, rule.findViewById(R.id.rl_line_restrictions).getVisibility());
        // The footer embeds the service phone from openCentre; discount coupons use a different
        // string resource.
        assertEquals(rule.getString(R.string.coupon_rule_other, SERVER_PHONE), text(rule, R.id.rule_text));

        click(row(list, 1));
        rule = Robolectric.buildActivity(CouponRuleActivity.class, started(CouponRuleActivity.class)).setup().get();
        assertEquals("折扣券", text(rule, R.id.type_coupon));
        assertEquals("需支付订单金额85%，最高抵扣20.00元", text(rule, R.id.rule_of_coupon));
        assertEquals("上海-苏州", text(rule, R.id.rule_of_line_restrictions));
        assertEquals(rule.getString(R.string.coupon_rule_other_1, SERVER_PHONE), text(rule, R.id.rule_text));

        click(row(list, 2));
        rule = Robolectric.buildActivity(CouponRuleActivity.class, started(CouponRuleActivity.class)).setup().get();
        assertEquals("立减券", text(rule, R.id.type_coupon));
        assertEquals("抵扣等值的订单金额", text(rule, R.id.rule_of_coupon));
        // a reward row shows its amount
        assertEquals("8.80", text(row(list, 3), R.id.crash_reward_value));
    }

    @Test
    public void recycledCouponRowsShowOnlyTheirOwnLabelAndTimes() {
        // Twelve copies of coupon 2, with new ids, an empty order type and no time ranges, make 16
        // rows, enough to recycle holders first bound to rows that showed a label and times.
        JsonArray coupons = server.store().data("person").getAsJsonArray("coupons");
        for (int i = 0; i < 12; i++) {
            JsonObject plain = coupons.get(2).getAsJsonObject().deepCopy();
            plain.addProperty("id", "p" + i);
            plain.addProperty("couponUseOrderType", "");
            plain.remove("timeRangeList");
            coupons.add(plain);
        }
        UserCenterActivity centre = openCentre();
        click(centre.findViewById(R.id.ll_yhq));
        CouponActivityNew c = Robolectric.buildActivity(CouponActivityNew.class, started(CouponActivityNew.class)).setup().get();
        RecyclerView list = c.findViewById(R.id.rv_coupon);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        frame();
        // At most 30 steps of 100 px, stopping when the list can scroll no further.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 100);
            frame();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only the appended rows are checked; a reused view must show empty label and time
            // text, not values left from an earlier coupon.
            if (list.getChildAdapterPosition(row) >= 4) {
                assertEquals("", text(row, R.id.coupon_label));
                assertEquals("", text(row, R.id.coupon_timeRangeList));
            }
        }
    }

    @Test
    public void aChosenCouponIsReturnedAndNoneGivesAnEmptyId() {
        List<CouponData.CouponItemBean> coupons = new ArrayList<>();
        for (String id : new String[]{"a", "b"}) {
            CouponData.CouponItemBean item = new CouponData.CouponItemBean();
            item.setId(id);
            item.setType("2");
            item.setData("3");
            item.setStart("今天");
            item.setEnd("明天");
            coupons.add(item);
        }
        // Coupons a and b are passed in with a already chosen; tapping row 1 and confirming
        // returns b.
        Intent in = new Intent().putExtra("list", (Serializable) coupons).putExtra("id", "a").putExtra("type", 5);
        SelectCouponActivity s = Robolectric.buildActivity(SelectCouponActivity.class, in).setup().get();
        RecyclerView list = s.findViewById(R.id.rv_coupon);
        click(row(list, 1));
        click(s.findViewById(R.id.base_right));
        Intent result = Shadows.shadowOf(s).getResultIntent();
        assertEquals("b", ((CouponData.CouponItemBean) result.getSerializableExtra("coupon")).getId());

        // A fresh screen from the same intent: tapping the chosen coupon clears the choice, so the
        // result holds an item with an empty id and the screen finishes.
        s = Robolectric.buildActivity(SelectCouponActivity.class, in).setup().get();
        list = s.findViewById(R.id.rv_coupon);
        click(row(list, 0));
        click(s.findViewById(R.id.base_right));
        result = Shadows.shadowOf(s).getResultIntent();
        assertEquals("", ((CouponData.CouponItemBean) result.getSerializableExtra("coupon")).getId());
        assertTrue(s.isFinishing());
    }
}
