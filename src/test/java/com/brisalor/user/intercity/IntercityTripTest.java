/*
 * Drives the intercity pay, trip, trips-list, cancel and complaint screens against the test
 * backend, and checks both the views and the order records in the store. Each test logs the seed
 * user in, seeds orders with addOrder at a chosen status, builds the screen from an intent
 * carrying the order id, and polls with waitUntil until asynchronous loads land. User actions are
 * simulated by clicks, list item clicks and pause/resume cycles. When a flow moves to another
 * screen, the test takes the started intent and builds that activity from it. Outcomes are read
 * from the same JSON order objects the server updates, and from toasts, dialogs and launched
 * intents.
 */
package com.brisalor.user.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelStateView;
import com.brisalor.user.activity.intercity.activity.InterCityComplaintActivity;
import com.brisalor.user.activity.intercity.activity.InterCityTripActivity;
import com.brisalor.user.activity.intercity.activity.IntercityPayActivity;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.person.RechargeActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.intercity.CityCancelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendServer;

public class IntercityTripTest extends IntercityTestBase {

    /**
     * setup runs create through resume, so the pay screen starts loading the order and the balance
     * at once.
     */
    private ActivityController<IntercityPayActivity> payScreen(String orderId, double money) {
        return Robolectric.buildActivity(IntercityPayActivity.class,
                new Intent(app, IntercityPayActivity.class).putExtra("orderId", orderId).putExtra("money", money)).setup();
    }

    /**
     * Returns only after the status text is filled, which means the order detail has been applied
     * to the screen.
     */
    private ActivityController<Inter2_4TravelActivity> tripScreen(String orderId) {
        ActivityController<Inter2_4TravelActivity> c = Robolectric.buildActivity(Inter2_4TravelActivity.class,
                new Intent(app, Inter2_4TravelActivity.class).putExtra("orderId", orderId)).setup();
        waitUntil(() -> text(c.get(), R.id.text_status).length() > 0);
        return c;
    }

    private int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    /**
     * Drains the started-activity queue until an intent with the given action appears; any intent
     * with another action is discarded on the way, so a later lookup cannot find it. found is a
     * one-slot array because the lambda may only capture effectively final locals.
     */
    private Intent nextStartedWithAction(Activity a, String action) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void payByBalanceOrSeeTheBalanceRowDisabled() {
        loginUser();
        // Status 1 is the unpaid state; the balance payment below moves it to 5.
        JsonObject order = addOrder(1, 60);
        IntercityPayActivity pay = payScreen(order.get("id").getAsString(), 60).get();
        // The stored balance shows as 120.5, so a 60 order is affordable and the balance row stays
        // enabled.
        waitUntil(() -> text(pay, R.id.tv_over_pay).equals("余额支付（120.5元）"));
        assertTrue(pay.findViewById(R.id.rl_over).isEnabled());
        assertEquals("60.00", text(pay, R.id.tv_chargeValue));
        click(pay.findViewById(R.id.rl_over));
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(order.get("id").getAsString(), started(Inter2_4TravelActivity.class).getStringExtra("orderId"));
        assertEquals(5, status(order));
        // 120.5 minus 60 leaves 60.5, and the server debits that from the stored user.
        assertEquals(60.5, user().get("cash").getAsDouble(), 0.001);

        // With KEY_OPEN_CHARGE set, an order the balance can't cover shows over_tip2, which leads
        // to RechargeActivity.
        SpUtils.saveKey("KEY_OPEN_CHARGE", "1");
        // 200 is more than the remaining 60.5, so the balance row is disabled for this order.
        JsonObject dear = addOrder(1, 200);
        IntercityPayActivity pay2 = payScreen(dear.get("id").getAsString(), 200).get();
        waitUntil(() -> text(pay2, R.id.tv_over_pay).equals("余额支付（60.5元）"));
        assertFalse(pay2.findViewById(R.id.rl_over).isEnabled());
        assertEquals(View.VISIBLE, pay2.findViewById(R.id.over_tip2).getVisibility());
        click(pay2.findViewById(R.id.over_tip2));
        assertNotNull(started(RechargeActivity.class));
    }

    @Test
    public void thirdPartyPaymentsStayUnpaidAndEnterprisePayShowsWhenAllowed() {
        loginUser();
        JsonObject order = addOrder(1, 60);
        ActivityController<IntercityPayActivity> c = payScreen(order.get("id").getAsString(), 60);
        IntercityPayActivity pay = c.get();
        waitUntil(() -> text(pay, R.id.tv_over_pay).length() > 0);
        View btn = pay.findViewById(R.id.btn_pay);
        // WeChat is not installed: the button comes back
        click(pay.findViewById(R.id.lay_pay_weixin));
        click(btn);
        // After the failed WeChat attempt the pay button is enabled again, so a second method can
        // be tried.
        assertTrue(btn.isEnabled());
        // Alipay opens its web page; back from it the trip screen opens, the order still unpaid
        click(pay.findViewById(R.id.lay_pay));
        click(btn);
        Intent web = nextStartedWithAction(pay, Intent.ACTION_VIEW);
        // Alipay opens as an ACTION_VIEW web intent whose URL carries the order id as
        // out_trade_no.
        assertTrue(web.getDataString().contains("out_trade_no=" + order.get("id").getAsString()));
        // Pausing and resuming stands for the return from the browser, and the resume path opens
        // the trip screen.
        c.pause().resume();
        idle();
        assertNotNull(started(Inter2_4TravelActivity.class));
        // No payment confirmation reached the store, so the order is still at status 1.
        assertEquals(1, status(order));

        // Setting an enterprise name on the stored user makes a newly opened pay screen offer
        // company pay.
        user().addProperty("enterpriseName", "星河科技");
        IntercityPayActivity pay2 = payScreen(order.get("id").getAsString(), 60).get();
        waitUntil(() -> pay2.findViewById(R.id.rl_company_pay).getVisibility() == View.VISIBLE);
        assertEquals("企业支付（60.00元）", text(pay2, R.id.tv_company_pay));
        assertEquals(View.GONE, pay2.findViewById(R.id.compay_tip).getVisibility());
        click(pay2.findViewById(R.id.rl_company_pay));
        click(pay2.findViewById(R.id.btn_pay));
        waitUntil(() -> status(order) == 5);
        // Company pay records payWay 4 on the order.
        assertEquals(4, order.get("payWay").getAsInt());
    }

    @Test
    public void payScreenCallsCustomerService() {
        loginUser();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        LocationApplication.server_phone = "4000000000";
        IntercityPayActivity pay = payScreen(addOrder(1, 60).get("id").getAsString(), 60).get();
        // compay_tip shows here because the user has no enterprise name; in the company-pay test
        // it is GONE.
        waitUntil(() -> pay.findViewById(R.id.compay_tip).getVisibility() == View.VISIBLE);
        click(pay.findViewById(R.id.compay_tip));
        View sheet = pay.findViewById(R.id.connectService);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        RecyclerView entries = sheet.findViewById(R.id.more_service);
        // Scrolling and laying out first makes sure the holder at position 1 exists before it is
        // clicked.
        entries.scrollToPosition(1);
        layout(entries);
        click(entries.findViewHolderForAdapterPosition(1).itemView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_call_number));
        // The dialled number is the server_phone set at the start of the test.
        assertEquals("tel:4000000000", nextStartedWithAction(pay, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void unpaidTripShowsCountdownPaysAndCancelsWithAReason() {
        loginUser();
        JsonObject order = addOrder(1, 60);
        String id = order.get("id").getAsString();
        ActivityController<Inter2_4TravelActivity> c = tripScreen(id);
        Inter2_4TravelActivity trip = c.get();
        assertEquals("待支付", trip.getTitle().toString());
        assertEquals("请在规定时间内完成支付", text(trip, R.id.text_status));
        // payOverTime is 15 minutes out, so just after opening the countdown reads 14 minutes and
        // some seconds.
        assertTrue(text(trip, R.id.inter_wait_pay_time).startsWith("请在14:"));
        assertEquals("王师傅", text(trip, R.id.tv_driver_name));
        assertEquals("大众帕萨特 黑色", text(trip, R.id.tv_car_property));
        assertEquals("北京市 北京南站 ⇀ 天津市 天津站", text(trip, R.id.tv_inter_route));
        assertEquals("取消订单", text(trip, R.id.tv_service1));
        assertEquals("联系客服", text(trip, R.id.tv_service2));
        // ln_3 is disabled here; the in-journey test shows it enabled, and the finished trip has
        // it disabled again.
        assertFalse(trip.findViewById(R.id.ln_3).isEnabled());

        click(trip.findViewById(R.id.ln_to_pay));
        Intent pay = started(IntercityPayActivity.class);
        assertEquals(60.0, pay.getDoubleExtra("money", 0), 0.001);

        // In the unpaid state, ln_1 is the cancel action and starts CityCancelActivity with the
        // order id.
        click(trip.findViewById(R.id.ln_1));
        Intent cancelIntent = started(CityCancelActivity.class);
        assertEquals(id, cancelIntent.getStringExtra("orderId"));
        CityCancelActivity cancel = Robolectric.buildActivity(CityCancelActivity.class, cancelIntent).setup().get();
        ListView reasons = cancel.findViewById(R.id.cancel_reasons_lv);
        // The four reasons load asynchronously, and the ListView needs a layout pass before
        // getChildAt returns a row.
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        layout(reasons);
        click(reasons.getChildAt(0));
        click(cancel.findViewById(R.id.cancel_btn));
        waitUntil(cancel::isFinishing);
        // Status 30 is the cancelled state.
        assertEquals(30, status(order));

        // Resuming makes the screen reload the order, which now shows the cancellation, the first
        // reason and no pay bar.
        c.pause().resume();
        waitUntil(() -> text(trip, R.id.text_status).equals("订单已取消"));
        assertEquals("行程有变，不需要了", text(trip, R.id.tv_cancel_reason));
        assertEquals(View.GONE, trip.findViewById(R.id.ln_to_pay).getVisibility());
    }

    @Test
    public void tripInJourneyButtonsCallShareAlarmAndComplain() {
        loginUser();
        // Status 15 is the trip in progress, where ln_1 calls the driver and ln_3 dials 110.
        JsonObject order = addOrder(15, 60);
        Inter2_4TravelActivity trip = tripScreen(order.get("id").getAsString()).get();
        assertEquals("行程中", trip.getTitle().toString());
        assertEquals("打给司机", text(trip, R.id.tv_service1));
        assertTrue(((Inter2_4TravelStateView) trip.findViewById(R.id.travel_state_view)).canShare());
        // before its buttons arrive a bar cannot share
        assertFalse(new Inter2_4TravelStateView(trip).canShare());
        click(trip.findViewById(R.id.ln_1));
        assertEquals("tel:13900000011", nextStartedWithAction(trip, Intent.ACTION_DIAL).getDataString());
        click(trip.findViewById(R.id.ln_2));
        // Sharing goes through a chooser; the wrapped intent's text contains a link with the order
        // id.
        Intent share = nextStartedWithAction(trip, Intent.ACTION_CHOOSER);
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("orderId=" + order.get("id").getAsString()));
        click(trip.findViewById(R.id.ln_3));
        assertEquals("tel:110", nextStartedWithAction(trip, Intent.ACTION_DIAL).getDataString());

        click(trip.findViewById(R.id.more));
        AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
        // There are three entries: item 1 opens the complaint page, item 2 starts an SMS to the
        // driver, and item 0 opens the customer service sheet.
        assertEquals(3, more.getListView().getAdapter().getCount());
        // The dialog's listener needs no view, so null is passed; idle then lets the resulting
        // start or view change run.
        more.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(order.get("id").getAsString(), started(InterCityComplaintActivity.class).getStringExtra("orderId"));
        // Each item is reached through a newly opened dialog.
        click(trip.findViewById(R.id.more));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals("smsto:13900000011", nextStartedWithAction(trip, Intent.ACTION_SENDTO).getDataString());
        click(trip.findViewById(R.id.more));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.connectService).getVisibility());
    }

    @Test
    public void finishedTripIsEvaluatedOnce() {
        loginUser();
        // Status 20 is a finished trip that has not been rated, so the evaluate bar shows.
        JsonObject order = addOrder(20, 60);
        Inter2_4TravelActivity trip = tripScreen(order.get("id").getAsString()).get();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.ln_to_eva).getVisibility());
        assertFalse(trip.findViewById(R.id.ln_3).isEnabled());
        click(trip.findViewById(R.id.ln_to_eva));
        AlertDialog scores = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first score makes the server move the order to status 25, and the evaluate
        // bar then hides.
        scores.getListView().performItemClick(null, 0, 0);
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, status(order));
        waitUntil(() -> trip.findViewById(R.id.ln_to_eva).getVisibility() == View.GONE);
    }

    @Test
    public void tripsListShowsUnpaidOrdersWithADotAndOpensThem() {
        loginUser();
        JsonObject unpaid = addOrder(1, 60);
        // Only the status 1 order is expected in the first page's list; the status 5 order doesn't
        // count toward the item count awaited below.
        addOrder(5, 60);
        InterCityTripActivity list = Robolectric.buildActivity(InterCityTripActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.pager);
        waitUntil(() -> {
            // The pager creates its page views later, so the RecyclerView can be null on the first
            // polls.
            RecyclerView rv = pager.findViewById(R.id.recycler_trip);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        // tab_view is awaited on its own, because it becomes visible in a separate update from the
        // list.
        waitUntil(() -> list.findViewById(R.id.tab_view).getVisibility() == View.VISIBLE);
        RecyclerView rv = pager.findViewById(R.id.recycler_trip);
        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.text_status)).getText().toString());
        assertEquals("1人", ((TextView) row.findViewById(R.id.num)).getText().toString());
        click(row);
        assertEquals(unpaid.get("id").getAsString(), started(Inter2_4TravelActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void twoTripsListsOpenAndCloseOneAfterTheOther() {
        loginUser();
        addOrder(1, 60);
        // Two list instances are live at once, and then both are torn down in the order they were
        // opened.
        ActivityController<InterCityTripActivity> first = Robolectric.buildActivity(InterCityTripActivity.class).setup();
        ActivityController<InterCityTripActivity> second = Robolectric.buildActivity(InterCityTripActivity.class).setup();
        ViewPager pager = second.get().findViewById(R.id.pager);
        waitUntil(() -> {
            RecyclerView rv = pager.findViewById(R.id.recycler_trip);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        first.pause().stop().destroy();
        second.pause().stop().destroy();
    }

    @Test
    public void complaintNeedsATagAndIsSubmitted() {
        loginUser();
        JsonObject order = addOrder(20, 60);
        InterCityComplaintActivity c = Robolectric.buildActivity(InterCityComplaintActivity.class,
                new Intent(app, InterCityComplaintActivity.class).putExtra("orderId", order.get("id").getAsString())).setup().get();
        RecyclerView tags = c.findViewById(R.id.list_tags);
        // The four complaint tags load asynchronously.
        waitUntil(() -> tags.getAdapter().getItemCount() == 4);
        click(c.findViewById(R.id.btn_submit));
        // Submitting before any tag is picked is refused with a toast.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        layout(tags);
        // Child 1 is the second tag, which is stored as tagId "2".
        click(tags.getChildAt(1));
        click(c.findViewById(R.id.btn_submit));
        waitUntil(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.isFinishing());
        // Complaints are stored under the user's id; the check reads the first one.
        assertEquals("2", ic().getAsJsonObject("complaints").getAsJsonArray(UID).get(0).getAsJsonObject().get("tagId").getAsString());
    }

    @Test
    public void payErrorsKeepTheOrderAndBringTheButtonBack() {
        loginUser();
        // no order id: a message, no request, the button comes back at once
        IntercityPayActivity empty = payScreen("", 60).get();
        // the order detail it asks for on resume is refused first
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With an empty id the click is refused on the device and the button stays enabled.
        click(empty.findViewById(R.id.btn_pay));
        assertEquals("订单信息不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.findViewById(R.id.btn_pay).isEnabled());

        // the balance was spent meanwhile: the server refuses and the button counts down
        JsonObject order = addOrder(1, 60);
        IntercityPayActivity pay = payScreen(order.get("id").getAsString(), 60).get();
        waitUntil(() -> pay.findViewById(R.id.rl_over).isEnabled());
        // Cash drops to 10 after the screen has shown the balance row as enabled, so only the
        // server finds the balance short of 60.
        user().addProperty("cash", 10);
        click(pay.findViewById(R.id.rl_over));
        click(pay.findViewById(R.id.btn_pay));
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        TextView btn = pay.findViewById(R.id.btn_pay);
        // After the refusal the button stays disabled and shows a countdown label.
        assertFalse(btn.isEnabled());
        assertTrue(btn.getText().toString().startsWith("支付("));
        assertEquals(1, status(order));

        // the server goes away: the button comes back for another try
        IntercityPayActivity again = payScreen(order.get("id").getAsString(), 60).get();
        waitUntil(() -> text(again, R.id.tv_over_pay).length() > 0);
        // The URL is kept and set as the backend property after the server stops, so the app still
        // targets the same address with nothing listening there.
        String url = server.url();
        server.stop();
        server = null;
        System.setProperty(BackendServer.PROPERTY, url);
        try {
            click(again.findViewById(R.id.btn_pay));
            waitUntil(() -> app.getString(R.string.net_warn).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(again.findViewById(R.id.btn_pay).isEnabled());
        } finally {
            // Cleared in finally so that later tests are not pointed at an address with no server.
            System.clearProperty(BackendServer.PROPERTY);
        }
    }

    @Test
    public void payCountdownRunsOutOnTheTripScreen() {
        loginUser();
        JsonObject order = addOrder(1, 60);
        // The deadline is 3 seconds out and is set before the screen opens, so the first render
        // shows under ten seconds left.
        order.addProperty("payOverTime", System.currentTimeMillis() + 3_000);
        Inter2_4TravelActivity trip = tripScreen(order.get("id").getAsString()).get();
        assertTrue(text(trip, R.id.inter_wait_pay_time).startsWith("请在00:0"));
        // Runs the main looper 5 seconds forward, past the 3-second deadline, so the countdown
        // ends.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("支付已超时", text(trip, R.id.inter_wait_pay_time));
    }
}
