/*
 * Drives TravelActivity2_3 through an order's life by changing order_status in the store and
 * waiting for the screen to catch up. It checks status texts, service buttons, dialogs and started
 * intents, and checks what the screen writes back into the stored order. The statuses used are 1
 * (waiting), 5 (accepted), 10 (arrived), 15 (in trip), 20 (ended, unpaid) and 25 (paid). openTrip
 * keeps the activity's controller in a field so tests can pause and resume the same screen to
 * force a reload. reloaded instead advances the clock by one RELOAD_MS period.
 */
package com.brisalor.user.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.appointment.OrderFinishActivity;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.TravelTestBase;
import com.brisalor.user.travel.module.OrderInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

public class TravelActivity2_3Test extends TravelTestBase {

    /**
     * The controller is set by openTrip, or directly in the map test, and used later for
     * pause/resume cycles.
     */
    private ActivityController<TravelActivity2_3> controller;

    private TravelActivity2_3 openTrip(JsonObject order) {
        Intent intent = new Intent().putExtra("orderId", order.get("id").getAsString());
        controller = Robolectric.buildActivity(TravelActivity2_3.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingOrderIsCancelledWithAReason() {
        loginAsSeedUser();
        JsonObject order = addOrder(1);
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.text_status).equals("正在等待司机接单..."));
        assertEquals("取消订单", text(a, R.id.tv_service1));
        // The cancel tags must have loaded before cancel is tapped, because the retention words
        // shown in the first dialog come from them.
        waitUntil(() -> a.travelPresenter.getCancelTags() != null);

        click(a.findViewById(R.id.ln_1));
        AlertDialog words = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("　　正在为您寻找附近的司机，再等一等吧", shadowOf(words).getMessage().toString());
        // Pressing the positive button goes on to the reason list, and item 1 is the reason
        // expected back in the store as "司机迟迟不来".
        click(words.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        waitUntil(() -> text(a, R.id.text_status).equals("订单已取消"));
        assertEquals(30, order.get("order_status").getAsInt());
        assertEquals("司机迟迟不来", order.get("cancelReason").getAsString());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_cancel).getVisibility());
        assertEquals("电话客服", text(a, R.id.tv_service1));
    }

    @Test
    public void acceptedOrderShowsDriverTrackAndCallsDriverThenChangesEndInTrip() {
        loginAsSeedUser();
        JsonObject order = addOrder(5);
        // The controller is only created here, so the camera listener can be attached to the map
        // before start and resume load the driver track. A camera move made during resume would
        // otherwise be missed.
        controller = Robolectric.buildActivity(TravelActivity2_3.class,
                new Intent().putExtra("orderId", order.get("id").getAsString())).create();
        TravelActivity2_3 a = controller.get();
        AtomicReference<LatLng> camera = new AtomicReference<>();
        AMap map = ((TextureMapView) a.findViewById(R.id.mapView)).getMap();
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                camera.set(position.target);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                camera.set(position.target);
            }
        });
        controller.start().postCreate(null).resume().visible();
        waitUntil(() -> text(a, R.id.tv_driver_name).equals("王师傅"));
        assertEquals("粤B12345", text(a, R.id.tv_brand));
        assertEquals("丰田 卡罗拉 白色", text(a, R.id.tv_car_property));
        assertEquals("取消订单可能产生空驶补偿费", text(a, R.id.text_status));
        assertEquals("消息|联系司机|分享行程", text(a, R.id.tv_service1) + "|" + text(a, R.id.tv_service2) + "|" + text(a, R.id.tv_service3));

        // the track ends at the pick-up point, where the camera follows it
        LatLng pickUp = AMapPresenter.bd2GdLng(22.54, 113.95, a);
        // Only the latitude is compared, within 1e-6 of the converted pick-up point.
        waitUntil(() -> camera.get() != null && Math.abs(camera.get().latitude - pickUp.latitude) < 1e-6);

        click(a.findViewById(R.id.ln_2));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // Moving the order to 15 and cycling pause/resume makes the screen reload and switch to
        // the in-trip button set.
        order.addProperty("order_status", 15);
        controller.pause().resume();
        waitUntil(() -> text(a, R.id.tv_service1).equals("修改目的地"));
        assertEquals("行程中，请系好安全带", text(a, R.id.text_status));
        assertEquals("110报警", text(a, R.id.tv_service2));

        click(a.findViewById(R.id.ln_1));
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectPositionActivity.class.getName(), select.getComponent().getClassName());
        Intent picked = new Intent().putExtra("latitude", 22.53).putExtra("longitude", 113.97).putExtra("position", "世界之窗");
        // The result is delivered as if SelectPositionActivity had returned RESULT_OK with the
        // chosen place.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, picked);
        waitUntil(() -> "更改终点成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("世界之窗", order.get("end_point").getAsString());
        // the server keeps Baidu coordinates
        assertEquals(AMapPresenter.gd2BdLng(22.53, 113.97).getWgLat(), order.getAsJsonArray("end_point_location").get(1).getAsDouble(), 1e-9);
        // The change-end flag is expected to be set to 1 on the stored order.
        assertEquals(1, order.get("isChangeEnd").getAsInt());
    }

    @Test
    public void prepayBarShowsCouponPriceAndOpensPayRuleAndCancel() {
        loginAsSeedUser();
        JsonObject order = addOrder(1);
        // A prepay order of 20.0 with coupon tc1 applied is expected to show 15.00 to pay and a
        // discount of 5.00.
        order.addProperty("prePayStatus", "1");
        order.addProperty("prePayOrderAmount", 20.0);
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.text_pre_pay_money).equals("15.00"));
        assertEquals(View.VISIBLE, a.prePayTipView.getVisibility());
        assertEquals(View.GONE, a.travelStateView.getVisibility());
        assertEquals("已优惠5.00元", text(a, R.id.tv_youhui));

        click(a.findViewById(R.id.tv_pre_pay_order));
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page receives the discounted amount, the prepay marker "1" and the coupon id.
        assertEquals(15.0, pay.getDoubleExtra("amount", 0), 1e-9);
        assertEquals("1", pay.getStringExtra("prePayOrder"));
        assertEquals("tc1", pay.getStringExtra("coupon_id"));
        PayActivity payPage = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        click(payPage.findViewById(R.id.rl_over));
        click(payPage.findViewById(R.id.btn_pay));
        waitUntil(payPage::isFinishing);
        // After paying, the order's prepay status becomes "2" with the paid amount, and the user's
        // cash is expected at 105.5.
        assertEquals("2", order.get("prePayStatus").getAsString());
        assertEquals(15.0, order.get("prePayAmount").getAsDouble(), 1e-9);
        assertEquals(105.5, user().get("cash").getAsDouble(), 1e-9);
        // All intents the pay page started are drained, and none may be OrderFinishActivity, so
        // paying in advance does not end the order.
        for (Intent next = nextStarted(payPage); next != null; next = nextStarted(payPage)) {
            assertNotEquals(OrderFinishActivity.class.getName(), next.getComponent().getClassName());
        }

        click(a.findViewById(R.id.pre_pay_rule));
        Intent rule = nextStarted(a);
        assertEquals(CostRulesActivity.class.getName(), rule.getComponent().getClassName());
        assertTrue(rule.getStringExtra("restUrl").endsWith("orderId=" + order.get("id").getAsString()));

        // The cancel confirmation needs the cancel tags, just as in the waiting-order test.
        waitUntil(() -> a.travelPresenter.getCancelTags() != null);
        click(a.findViewById(R.id.tv_pre_cancel_order));
        assertEquals("确定取消订单吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void prepayTappedBeforeTheCouponIsPricedPaysTheFullAmount() throws InterruptedException {
        loginAsSeedUser();
        JsonObject order = addOrder(1);
        order.addProperty("prePayStatus", "1");
        order.addProperty("prePayOrderAmount", 20.0);
        // the main looper runs only while the store is held, so the coupon is not priced yet at the tap
        TravelActivity2_3 a;
        synchronized (server.store()) {
            a = openTrip(order);
        }
        Intent pay = null;
        // The loop makes up to 1000 rounds of 20 ms, about 20 seconds. Each round idles the looper
        // while holding the store lock and taps pay in the first round where order info exists.
        // The coupon price has not arrived by then, so the full 20.0 and an empty coupon id are
        // expected. If no round ever taps, pay stays null and the test fails at the first
        // assertion.
        for (int i = 0; pay == null && i < 1000; i++) {
            Thread.sleep(20);
            synchronized (server.store()) {
                idle();
                if (a.travelPresenter.getOrderInfo() != null) {
                    click(a.findViewById(R.id.tv_pre_pay_order));
                    pay = shadowOf(a).getNextStartedActivityForResult().intent;
                }
            }
        }
        assertEquals(20.0, pay.getDoubleExtra("amount", 0), 1e-9);
        assertEquals("", pay.getStringExtra("coupon_id"));
    }

    @Test
    public void prepayBarOnlyWhileWaitingForAPrepayOrder() {
        loginAsSeedUser();
        JsonObject order = addOrder(5);
        order.addProperty("prePayStatus", "1");
        // At status 5 the prepay flag alone must not show the bar.
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.tv_driver_name).equals("王师傅"));
        assertEquals(View.GONE, a.prePayTipView.getVisibility());
        assertEquals(View.VISIBLE, a.travelStateView.getVisibility());
    }

    @Test
    public void shareHandsTheShareDataToTheWebPage() {
        loginAsSeedUser();
        JsonObject order = addOrder(5);
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.tv_service3).equals("分享行程"));
        click(a.findViewById(R.id.ln_3));
        AtomicReference<Intent> web = new AtomicReference<>();
        // Started intents are drained until the web page appears, since other screens may be
        // started first.
        waitUntil(() -> {
            Intent next = nextStarted(a);
            if (next != null && CommonWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                web.set(next);
            }
            return web.get() != null;
        });
        assertTrue(web.get().getBooleanExtra(CommonWebActivity.EXTRA_SHOW_SHARE, false));
        ShareData share = (ShareData) web.get().getSerializableExtra(CommonWebActivity.EXTRA_SHARE_DATA);
        assertTrue(share.getRestUrl().endsWith("orderId=" + order.get("id").getAsString()));
        assertEquals(share.getRestUrl(), web.get().getStringExtra("url"));
    }

    @Test
    public void endedOrderGoesToTheFareScreenAndIsEvaluatedOncePaid() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.text_status).equals("行程结束，核对并支付费用"));
        // The ended order's fare is expected as 53.75, as the test server prices it.
        assertEquals("53.75", text(a, R.id.tv_money));
        click(a.findViewById(R.id.ln_to_pay));
        Intent fare = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TripBalanceActivity.class.getName(), fare.getComponent().getClassName());
        // The fare screen receives status 20 and the order info of the same order id.
        assertEquals(20, fare.getIntExtra("status", 0));
        assertEquals(order.get("id").getAsString(), ((OrderInfo) fare.getSerializableExtra("orderInfo")).getId());

        // Marking the order paid and reloading should reveal the evaluate button.
        order.addProperty("order_status", 25);
        controller.pause().resume();
        waitUntil(() -> a.findViewById(R.id.ln_to_eva).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.ln_to_eva));
        // Picking item 0 is expected to store evaluation "5" and move the screen to the completed
        // text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> text(a, R.id.text_status).equals("订单已完成"));
        assertEquals("5", order.get("evaluation").getAsString());
    }

    @Test
    public void complaintOnAnEndedTripIsFiledAndThenOnlyTellsItsState() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        openTrip(order);
        // The controller is captured locally so the lambdas below refer to this trip screen.
        ActivityController<TravelActivity2_3> trip = controller;
        waitUntil(() -> text(trip.get(), R.id.text_status).equals("行程结束，核对并支付费用"));
        click(trip.get().findViewById(R.id.ln_to_pay));
        TripBalanceActivity fare = start(TripBalanceActivity.class, shadowOf(trip.get()).getNextStartedActivityForResult().intent);
        click(fare.findViewById(R.id.text_compaint));
        FeedBackActivity form = start(FeedBackActivity.class, nextStarted(fare));
        ((EditText) form.findViewById(R.id.et_feedback)).setText("司机绕路");
        click(form.findViewById(R.id.btn_submit));
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject complaint = travel().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals(order.get("id").getAsString(), complaint.get("orderId").getAsString());
        assertEquals("司机绕路", complaint.get("content").getAsString());

        trip.pause().resume();
        // After the reload, the order info must report complaint status 1 before the fare screen
        // is reopened.
        waitUntil(() -> trip.get().travelPresenter.getOrderInfo().getComplaintStatus() == 1);
        click(trip.get().findViewById(R.id.ln_to_pay));
        TripBalanceActivity again = start(TripBalanceActivity.class, shadowOf(trip.get()).getNextStartedActivityForResult().intent);
        // Intents started while the second fare screen opened are drained here, so the null check
        // after the tap only sees what the tap itself started.
        while (nextStarted(again) != null) {
            // the screens started so far
        }
        click(again.findViewById(R.id.text_compaint));
        assertNull(nextStarted(again));
        assertEquals("您已投诉该订单，正在受理...", ShadowToast.getTextOfLatestToast());
    }

    /** the next reload of the open screen shows the driver's step */
    private void reloaded(BooleanSupplier shown) {
        // The clock advances exactly one reload period, then the test waits for the reloaded data
        // to show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TravelActivity2_3.RELOAD_MS));
        waitUntil(shown);
    }

    @Test
    public void openTripScreenFollowsTheDriversStepsUntilPaused() {
        loginAsSeedUser();
        JsonObject order = addOrder(1);
        TravelActivity2_3 a = openTrip(order);
        waitUntil(() -> text(a, R.id.text_status).equals("正在等待司机接单..."));
        order.addProperty("order_status", 5);
        reloaded(() -> text(a, R.id.tv_driver_name).equals("王师傅"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ln_3).getVisibility());
        order.addProperty("order_status", 10);
        reloaded(() -> text(a, R.id.text_status).equals("司机已到达，请准时上车"));
        order.addProperty("order_status", 15);
        reloaded(() -> text(a, R.id.text_status).equals("行程中，请系好安全带"));
        order.addProperty("order_status", 20);
        reloaded(() -> text(a, R.id.text_status).equals("行程结束，核对并支付费用"));

        // Once the screen is paused, three reload periods pass with the order at 25, yet the ended
        // text remains, so reloads stop while paused.
        controller.pause();
        order.addProperty("order_status", 25);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3 * TravelActivity2_3.RELOAD_MS));
        waitUntil(() -> true);
        assertEquals("行程结束，核对并支付费用", text(a, R.id.text_status));
    }
}
