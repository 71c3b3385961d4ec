/*
 * Robolectric tests of the trip fare, payment, finish and feedback screens against the stub
 * backend that TravelTestBase provides. Each test logs in the seed user, adds an order, starts a
 * screen with an intent from fareIntent or payIntent, clicks, and then waits on shown text,
 * dialogs, toasts or started intents. Some tests also read the server's order, user or travel
 * records back to check what the backend stored. One test holds the server's store lock around
 * start and each looper step, so it can tap pay at a chosen moment.
 */
package com.brisalor.user.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.module.OrderInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

public class TravelFareTest extends TravelTestBase {

    /**
     * Reads the text of a view by id; it throws a cast error if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The fare screen intent carries status 20 and an OrderInfo with the complaint state, both
     * place names and the start time of the server's order record.
     */
    private Intent fareIntent(JsonObject order, int complaintStatus) {
        OrderInfo info = new OrderInfo();
        info.setComplaintStatus(complaintStatus);
        info.setStart_poinit("科技园");
        info.setEnd_point("宝安机场");
        info.setStart_time(order.get("start_time").getAsLong());
        return new Intent().putExtra("orderId", order.get("id").getAsString()).putExtra("status", 20).putExtra("orderInfo", info);
    }

    /**
     * The amount is passed unchanged; cancelPay and order_type2 are 0 in every test here.
     */
    private Intent payIntent(JsonObject order, double amount) {
        return new Intent().putExtra("orderId", order.get("id").getAsString()).putExtra("amount", amount)
                .putExtra("status", 20).putExtra("cancelPay", 0).putExtra("order_type2", 0);
    }

    @Test
    public void fareScreenShowsFeesAndRepricesTheChosenCoupon() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        TripBalanceActivity a = start(TripBalanceActivity.class, fareIntent(order, 0));
        // 16.7 km: 12 + 2.5 per km; the first coupon (5 off) is priced at once
        waitUntil(() -> text(a, R.id.text_pay).equals("48.75"));
        // 53.75 - 5.00 = 48.75: text_cost shows the full fare and text_coupon the discount with a
        // minus sign.
        assertEquals("-5.00元", text(a, R.id.text_coupon));
        assertEquals("53.75元", text(a, R.id.text_cost));
        RecyclerView fees = a.findViewById(R.id.recycle_trip_blance);
        // There are two fee rows; row 1 is the distance fee, 2.5 × 16.7 = 41.75, which with the
        // base of 12 gives 53.75.
        assertEquals(2, fees.getAdapter().getItemCount());
        assertEquals("里程费(16.7公里)", ((TextView) fees.getChildAt(1).findViewById(R.id.text_option_key)).getText().toString());
        assertEquals("41.75元", ((TextView) fees.getChildAt(1).findViewById(R.id.text_option_value)).getText().toString());

        click(a.findViewById(R.id.lay_coupons));
        // The coupon picker is started for a result with the offered coupons as a serializable
        // list; tc2 is the second one.
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectCouponActivity.class.getName(), select.getComponent().getClassName());
        List<CouponData.CouponItemBean> offered = (List<CouponData.CouponItemBean>) select.getSerializableExtra("list");
        assertEquals("tc2", offered.get(1).getId());
        // Feeds a picker reply straight back into the fare screen without running the picker.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("coupon", offered.get(1)));
        // 53.75 - 10.00 = 43.75 after the new coupon is priced.
        waitUntil(() -> text(a, R.id.text_pay).equals("43.75"));
        assertEquals("-10.00元", text(a, R.id.text_coupon));

        click(a.findViewById(R.id.lay_price_rule));
        Intent rule = nextStarted(a);
        assertEquals(CostRulesActivity.class.getName(), rule.getComponent().getClassName());
        // Only the prefix of restUrl is fixed; anything after it is not checked.
        assertTrue(rule.getStringExtra("restUrl").startsWith("https://app.ridehub.example/share/billingRules"));

        click(a.findViewById(R.id.text_compaint));
        Intent complaint = nextStarted(a);
        assertEquals(FeedBackActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint form gets type 1, the order id, complainDriver as the text 1, and both
        // places from OrderInfo.
        assertEquals(1, complaint.getIntExtra("type", 0));
        assertEquals(order.get("id").getAsString(), complaint.getStringExtra("order_id"));
        assertEquals("1", complaint.getStringExtra("complainDriver"));
        assertEquals("科技园", complaint.getStringExtra("startPoint"));
        assertEquals("宝安机场", complaint.getStringExtra("endPoint"));

        click(a.findViewById(R.id.text_contact));
        // The contact link opens the in-page service panel rather than starting an activity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.connectService).getVisibility());
        assertEquals("客服咨询", text(a, R.id.title));

        click(a.findViewById(R.id.text_button));
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(43.75, pay.getDoubleExtra("amount", 0), 1e-9);
        // The pay screen gets the repriced amount and the chosen coupon id, so the picker's choice
        // carries through to payment.
        assertEquals("tc2", pay.getStringExtra("coupon_id"));
    }

    @Test
    public void payTappedBeforeTheCouponIsPricedHandsTheAmountWithoutCoupon() throws InterruptedException {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        // the main looper runs only while the store is held, so the coupon is not priced yet at the tap
        TripBalanceActivity a;
        synchronized (server.store()) {
            a = start(TripBalanceActivity.class, fareIntent(order, 0));
        }
        Intent pay = null;
        // Polls up to 1000 times, 20 ms apart, stepping the looper only while it holds the lock;
        // when the full fare of 53.75 first shows, it taps pay right away.
        for (int i = 0; pay == null && i < 1000; i++) {
            Thread.sleep(20);
            synchronized (server.store()) {
                idle();
                if (text(a, R.id.text_cost).equals("53.75元")) {
                    click(a.findViewById(R.id.text_button));
                    pay = shadowOf(a).getNextStartedActivityForResult().intent;
                }
            }
        }
        // The amount has no discount taken off because no coupon had been priced at the tap.
        assertEquals(53.75, pay.getDoubleExtra("amount", 0), 1e-9);
    }

    @Test
    public void complaintAlreadyFiledOnlyTellsItsState() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        TripBalanceActivity a = start(TripBalanceActivity.class, fareIntent(order, 1));
        click(a.findViewById(R.id.text_compaint));
        // With complaintStatus 1, no screen is started and only a toast reports the state.
        assertNull(nextStarted(a));
        assertEquals("您已投诉该订单，正在受理...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fareRulesOpenAlsoWhenTheOrderDidNotLoad() {
        loginAsSeedUser();
        // An order id that was never added; the test waits for the dialog to close so the failed
        // load has finished before the click.
        TripBalanceActivity a = start(TripBalanceActivity.class, new Intent().putExtra("orderId", "404"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.lay_price_rule));
        assertEquals(CostRulesActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void balancePaymentPaysTheOrderAndOpensTheFinishedScreen() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        PayActivity a = start(PayActivity.class, payIntent(order, 53.75));
        // rl_over selects balance payment before pay is tapped.
        click(a.findViewById(R.id.rl_over));
        click(a.findViewById(R.id.btn_pay));
        waitUntil(a::isFinishing);
        assertEquals(25, order.get("order_status").getAsInt());
        // The seed balance of 120.5 drops by exactly the amount paid, and the order moves from 20
        // to 25.
        assertEquals(120.5 - 53.75, user().get("cash").getAsDouble(), 1e-9);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Besides returning RESULT_OK, the pay screen starts the finished screen, which is then
        // built from that same intent.
        Intent finished = nextStarted(a);
        assertEquals(OrderFinishActivity.class.getName(), finished.getComponent().getClassName());

        OrderFinishActivity f = start(OrderFinishActivity.class, finished);
        assertEquals("支付成功，感谢您的乘坐", text(f, R.id.tv_finish_tip));
        assertEquals("订单号：" + order.get("id").getAsString(), text(f, R.id.tv_finish_order));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidAndTheButtonComesBack() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        // Built through a controller rather than start, so the test can pause and resume it later.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, payIntent(order, 30.0)).setup();
        PayActivity a = controller.get();
        Button pay = a.findViewById(R.id.btn_pay);
        click(pay);
        // The button is already disabled at the click, before the server answers.
        assertFalse(pay.isEnabled());
        Intent[] web = new Intent[1];
        // A one-slot array lets the lambda keep the intent it finds.
        waitUntil(() -> (web[0] = nextStarted(a)) != null);
        assertEquals(Intent.ACTION_VIEW, web[0].getAction());
        assertTrue(web[0].getDataString().startsWith("https://pay.ridehub.example/alipay"));

        // back from the web page: the order is read again and is still unpaid
        controller.pause().resume();
        assertTrue(pay.isEnabled());
        // The button comes back at once on resume, but the order is read again after that, so the
        // test waits for the dialog before checking the status.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, order.get("order_status").getAsInt());
        assertFalse(a.isFinishing());

        click(a.findViewById(R.id.rl_wechat));
        click(pay);
        // WeChat is not installed under Robolectric, so a toast shows and the button stays
        // enabled.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isEnabled());
    }

    @Test
    public void balanceShortfallShowsTheMessageAndHoldsTheButton() {
        loginAsSeedUser();
        // The balance is set to 1.0 against a fare of 30.0.
        user().addProperty("cash", 1.0);
        JsonObject order = addOrder(20);
        PayActivity a = start(PayActivity.class, payIntent(order, 30.0));
        click(a.findViewById(R.id.rl_over));
        Button pay = a.findViewById(R.id.btn_pay);
        click(pay);
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the shortfall message, the button stays disabled, its label still starts with the
        // pay text, and the order stays at 20.
        assertFalse(pay.isEnabled());
        assertTrue(pay.getText().toString().startsWith("支付("));
        assertEquals(20, order.get("order_status").getAsInt());
    }

    @Test
    public void payButtonComesBackAfterANetworkError() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        PayActivity a = start(PayActivity.class, payIntent(order, 30.0));
        // The second screen gets prePayOrder 1, so the loop below covers both request paths.
        PayActivity pre = start(PayActivity.class, payIntent(order, 30.0).putExtra("prePayOrder", "1"));
        // the server goes away: payOrder and prePayOrder fail on the network
        String url = server.url();
        server.stop();
        server = null;
        // The property keeps requests aimed at the old address, which is now closed, so they fail
        // on the network.
        System.setProperty(BackendServer.PROPERTY, url);
        for (PayActivity p : new PayActivity[]{a, pre}) {
            Button pay = p.findViewById(R.id.btn_pay);
            click(pay);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(pay.isEnabled());
        }
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void feedbackNeedsTextAndWithoutAnOrderGoesToThePlatform() {
        loginAsSeedUser();
        FeedBackActivity form = start(FeedBackActivity.class, new Intent());
        click(form.findViewById(R.id.btn_submit));
        // Submitting an empty form only shows a toast and keeps the form open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_feedback)).setText("希望增加夜间优惠");
        click(form.findViewById(R.id.btn_submit));
        waitUntil(form::isFinishing);
        JsonObject feedback = travel().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals(1, travel().getAsJsonArray("complaints").size());
        // Without an orderId extra, the stored complaint has an empty orderId.
        assertEquals("", feedback.get("orderId").getAsString());
        assertEquals("希望增加夜间优惠", feedback.get("content").getAsString());
    }
}
