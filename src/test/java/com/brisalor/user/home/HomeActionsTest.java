/*
 * Exercises the home screen's actions through Robolectric: picking start and end places, choosing
 * a point on the map, scanning a driver code, and being blocked by unfinished or unpaid orders.
 * Each test logs in, starts the home activity from the shared base, and usually waits for the
 * order check before clicking. Screens that home opens for a result are built by hand from the
 * captured intent and driven directly. Their result is then fed back into home through hand, the
 * way the system would deliver it. Server state lives in server.store(), and tests edit it
 * directly to change what the next request sees.
 */
package com.brisalor.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.PayActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Issue 6: places, booking, scanning a driver's code, unfinished and unpaid orders.
 */
public class HomeActionsTest extends HomeTestBase {

    /** picks the first search hit for the keyword on the address search screen and hands it back */
    private void pickPlace(ShadowActivity.IntentForResult pick, String keyword) {
        // Builds the search screen from the very intent home started for a result, so the type
        // extra it carries (0 for the start, 1 for the end in the tests below) reaches the screen.
        SelectPositionActivity select = Robolectric.buildActivity(SelectPositionActivity.class, pick.intent).setup().get();
        ((EditText) select.findViewById(R.id.et_search)).setText(keyword);
        ListView tips = select.findViewById(R.id.lv_tips);
        // Search hits arrive asynchronously; clicking before the adapter has a row would hit an
        // empty list.
        waitUntil(() -> tips.getAdapter().getCount() > 0);
        // Clicks the first row as a user would, with position and id both 0; the screen is
        // expected to set its result and finish at once.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        hand(pick, select);
    }

    /**
     * Hands a finished screen's result code and intent back to home as the answer to pick's
     * request, then calls idle so home's result handling settles before the caller asserts. The
     * screen must already be finishing, because only then has it set its result.
     */
    private void hand(ShadowActivity.IntentForResult pick, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(pick.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Opens the scanner from the home scan icon and types the code into its manual entry field
     * instead of reading a camera, then confirms and returns the scanner's result to home.
     */
    private void scan(String code) {
        click(home, R.id.img_scan);
        ShadowActivity.IntentForResult pick = startedForResult(home);
        BaseScanQrCodeActivity scanner = Robolectric.buildActivity(BaseScanQrCodeActivity.class, pick.intent).setup().get();
        ((EditText) scanner.findViewById(R.id.et_scan_code)).setText(code);
        click(scanner, R.id.btn_scan_ok);
        hand(pick, scanner);
    }

    @Test
    public void startAndEndSearchOpenTheBookingScreen() {
        login();
        startHome(true);
        waitForOrderCheck();
        click(home, R.id.tv_home_from);
        ShadowActivity.IntentForResult start = startedForResult(home);
        // The start pick is requested with type 0; the end pick below uses 1.
        assertEquals(0, start.intent.getIntExtra("type", -1));
        pickPlace(start, "王府井大街");
        // the address ends with the place's name, which the start field names once
        waitUntil(() -> text(home, R.id.tv_home_from).equals("北京市东城区王府井大街"));
        click(home, R.id.tv_home_to);
        ShadowActivity.IntentForResult end = startedForResult(home);
        assertEquals(1, end.intent.getIntExtra("type", -1));
        pickPlace(end, "首都国际机场");
        // Once both ends are set, home opens the booking screen by itself, carrying the end name
        // and the about type.
        Intent booking = started(AboutCarActivity.class);
        assertEquals("首都国际机场", booking.getStringExtra("endAddressStr"));
        assertEquals(OrderStatusConstant.Type.about, booking.getSerializableExtra("type"));
        // The booking screen is built from that same intent to check what it shows from its
        // extras.
        AboutCarActivity about = Robolectric.buildActivity(AboutCarActivity.class, booking).setup().get();
        assertTrue(text(about, R.id.tv_booking_start).endsWith("王府井大街"));
        assertEquals("首都国际机场", text(about, R.id.tv_booking_end));
        assertEquals("网约车", text(about, R.id.tv_booking_type));
    }

    @Test
    public void mapPointForTheDestinationOpensTheBookingScreen() {
        login();
        startHome(true);
        waitForOrderCheck();
        // Waits until a start address is known before the end is chosen on the map.
        waitUntil(() -> !text(home, R.id.tv_home_from).isEmpty());
        click(home, R.id.home_map_location);
        ShadowActivity.IntentForResult pick = startedForResult(home);
        // The map picker is built from home's result intent; moving its camera plays the user's
        // drag, after which the address label must end with the expected station name.
        MapPosSelectActivity map = Robolectric.buildActivity(MapPosSelectActivity.class, pick.intent).setup().get();
        ((TextureMapView) map.findViewById(R.id.map_pos_view)).getMap().moveCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.894933, 116.321934), 16, 0, 0)));
        waitUntil(() -> text(map, R.id.tv_map_pos_address).endsWith("北京西站"));
        click(map, R.id.btn_map_pos_sure);
        hand(pick, map);
        assertTrue(started(AboutCarActivity.class).getStringExtra("endAddressStr").endsWith("北京西站"));
    }

    @Test
    public void homeEndPickAfterALeftScanPanelPickOpensTheBookingScreen() {
        login();
        startHome(true);
        waitForOrderCheck();
        waitUntil(() -> !text(home, R.id.tv_home_from).isEmpty());
        scan("RH-DRIVER-1001");
        waitUntil(() -> home.findViewById(R.id.scanOrderView).getVisibility() == View.VISIBLE);
        click(home, R.id.tv_home_scan_to);
        // the panel's end search is left without a pick
        shadowOf(home).receiveResult(startedForResult(home).intent, Activity.RESULT_CANCELED, null);
        idle();
        click(home, R.id.tv_home_to);
        pickPlace(startedForResult(home), "首都国际机场");
        assertEquals("首都国际机场", started(AboutCarActivity.class).getStringExtra("endAddressStr"));
    }

    @Test
    public void unfinishedAndUnpaidOrdersBlockTheEndPick() {
        login();
        // Adds a travel order in state 5 for the logged-in user before home starts, so the first
        // order check finds it unfinished.
        String orderId = addTravelOrder(5);
        startHome(true);
        waitForOrderCheck();
        // Also waits for the ads, so the latest dialog below is the unfinished-order one and not
        // an ad.
        waitForAds();
        click(home, R.id.tv_home_to);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有未完成订单，请完成后再进行其他订单", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        View look = dialog.findViewById(R.id.btn_dialog_pos);
        // The dialog's button acts only when the view reads as pressed; HomeRulesTest shows a
        // plain click leaving the dialog up.
        look.setPressed(true);
        click(look);
        assertEquals(orderId, started(TravelActivity2_3.class).getStringExtra("orderId"));

        // Moving the stored order to status 20 turns it from unfinished into unpaid for the next
        // check.
        server.store().data("travel").getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", 20);
        // Clears the presenter's stored check result through reflection; otherwise the next check
        // could answer from that result, as orderCheckStatesPreferUnpaid shows, and report the old
        // state.
        setField(getField(home, "orderPresenter"), "checkOrderWraper", null);
        // Pausing and resuming home runs a fresh order check against the edited store.
        controller.pause().resume();
        waitForOrderCheck();
        click(home, R.id.tv_home_to);
        assertEquals("您有未支付订单，请支付后再进行其他订单",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void scannedRideHailingDriverTakesAnOrderNow() {
        login();
        startHome(true);
        waitForOrderCheck();
        scan("RH-DRIVER-1001");
        View panel = home.findViewById(R.id.scanOrderView);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("王师傅  4.9分", text(home, R.id.tv_driver_info_name));
        assertEquals("现在出发 >", text(home, R.id.tv_time));
        assertTrue(text(home, R.id.start_address).endsWith("天安门广场"));
        // With no end chosen yet, the one-key order button stays disabled.
        assertTrue(!home.findViewById(R.id.one_key_order).isEnabled());
        click(home, R.id.tv_home_scan_to);
        pickPlace(startedForResult(home), "北京站");
        assertEquals("北京站", text(home, R.id.tv_home_scan_to));
        // Ordering now creates a server order of order_type 1 bound to driver d1, opens the trip
        // screen and hides the scan panel.
        click(home, R.id.one_key_order);
        String orderId = started(TravelActivity2_3.class).getStringExtra("orderId");
        JsonObject order = server.store().data("travel").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(orderId, order.get("id").getAsString());
        assertEquals("d1", order.get("driver_id").getAsString());
        assertEquals(1, order.get("order_type").getAsInt());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void scannedRideHailingDriverTakesAnAppointment() {
        login();
        startHome(true);
        waitForOrderCheck();
        scan("RH-DRIVER-1001");
        waitUntil(() -> home.findViewById(R.id.scanOrderView).getVisibility() == View.VISIBLE);
        click(home, R.id.tv_home_scan_to);
        pickPlace(startedForResult(home), "北京站");
        // The time row opens a list dialog; picking item 1 instead of the first item makes the
        // order an appointment, as order_type 2 below shows.
        click(home, R.id.rl_scan_time);
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(times).clickOnItem(1);
        idle();
        assertEquals(shadowOf(times).getItems()[1].toString(), text(home, R.id.tv_time));
        click(home, R.id.one_key_order);
        Intent trip = started(TravelActivity2_3.class);
        JsonObject order = server.store().data("travel").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(2, order.get("order_type").getAsInt());

        // an appointment prepays its fare: the trip screen's bar shows it less the first coupon (5 off)
        ActivityController<TravelActivity2_3> screen = Robolectric.buildActivity(TravelActivity2_3.class, trip).setup();
        View bar = screen.get().findViewById(R.id.prePayTipView);
        // The expected text is the stored prepay amount less 5, with two decimals and Locale.US so
        // the decimal mark is a dot; for example 32.5 gives 27.50.
        String due = String.format(Locale.US, "%.2f", order.get("prePayOrderAmount").getAsDouble() - 5);
        waitUntil(() -> text(screen.get(), R.id.text_pre_pay_money).equals(due) && bar.getVisibility() == View.VISIBLE);
        click(screen.get(), R.id.tv_pre_pay_order);
        // The pay screen is built from the request the trip screen started for a result; the
        // rl_over option is selected before paying.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, startedForResult(screen.get()).intent).setup().get();
        click(pay, R.id.rl_over);
        click(pay, R.id.btn_pay);
        waitUntil(pay::isFinishing);
        // Resuming the trip screen makes it read the order again, so after payment the prepay bar
        // hides and the stored prepayStatus reads 2.
        screen.pause().resume();
        waitUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals("2", order.get("prePayStatus").getAsString());
    }

    @Test
    public void scannedIntercityDriverListsClassesOrShowsTheLatePanel() {
        login();
        startHome(true);
        waitForOrderCheck();
        scan("IC-DRIVER-2001");
        RecyclerView classes = home.findViewById(R.id.rl_scan_inter_line);
        // Waits for the intercity panel and at least one class row, since rows bind after the
        // panel is shown.
        waitUntil(() -> home.findViewById(R.id.interScanOrderView).getVisibility() == View.VISIBLE && classes.getChildCount() > 0);
        assertEquals("王师傅", text(home, R.id.tv_driver_name_inter));
        String startTime = ((android.widget.TextView) classes.getChildAt(0).findViewById(R.id.scan_inter_line_start_time)).getText().toString();
        click(classes.getChildAt(0).findViewById(R.id.scan_inter_pick_person));
        Intent confirm = started(Inter2_4ConfirmOrderActivity.class);
        // The confirm screen gets the chosen class as JSON; matching its startTimeStr to the
        // clicked row's shown time ties the data to that row, and KEY_IS_APPOINT must be "0".
        assertTrue(confirm.getStringExtra("KEY_INTER_CONFIRM_DATA").contains("\"startTimeStr\":\"" + startTime + "\""));
        assertEquals("0", confirm.getStringExtra("KEY_IS_APPOINT"));

        // A second driver code whose classes for the day have all left shows the late panel
        // instead of a list.
        scan("IC-DRIVER-2002");
        waitUntil(() -> home.findViewById(R.id.ln_inter_late).getVisibility() == View.VISIBLE);
        assertEquals("今日班次已发车，请乘坐下一班", text(home, R.id.inter_error_tip));
    }

    @Test
    public void badCodeToastsTheServerMessage() {
        login();
        startHome(true);
        scan("NO-SUCH-CODE");
        // The toast carries the server's message for an unknown code, and neither scan panel may
        // open.
        waitUntil(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.findViewById(R.id.scanOrderView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.interScanOrderView).getVisibility());
    }

    @Test
    public void bookingScreenBarShowsItsTypesUnfinishedOrder() {
        login();
        String orderId = addTravelOrder(5);
        // Opens the booking screen directly with the about type, without going through home, to
        // check its own unfinished-order bar.
        ActivityController<AboutCarActivity> booking = Robolectric.buildActivity(AboutCarActivity.class,
                new Intent(app, AboutCarActivity.class).putExtra("type", OrderStatusConstant.Type.about)).setup();
        AboutCarActivity about = booking.get();
        View bar = about.findViewById(R.id.unfinishTopView);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("司机已接单", text(about, R.id.order_state));
        assertEquals("天安门广场 ⇀ 北京站", text(about, R.id.from_to));
        click(bar);
        assertEquals(orderId, started(TravelActivity2_3.class).getStringExtra("orderId"));
        // With the order at status 30, the next resume must hide the bar, so that state no longer
        // counts as unfinished here.
        server.store().data("travel").getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", 30);
        booking.pause().resume();
        waitUntil(() -> bar.getVisibility() == View.GONE);
    }

    /**
     * Writes a private field declared on target's own class, not on a superclass, and wraps any
     * reflection failure in AssertionError so the test fails instead of throwing a checked
     * exception.
     */
    private static void setField(Object target, String name, Object value) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
