/*
 * Checks the smaller rules the home features depend on, mostly away from the home activity. These
 * cover which services the mode list enables, order state helpers, reuse of safety tips, city
 * switching, and order checks with their stored result. They also cover the bus line dialog, the
 * intercity class list height and the appointment time limit. Presenters and views are built
 * directly and fed through the test server's store or plain JSON. Their callbacks collect into
 * lists that waitUntil polls. OrderPresenter's callbacks are recorded as tagged strings so both
 * the order and the kind of each call can be asserted.
 */
package com.brisalor.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.QrCodeDriverOrder;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.view.InterScanOrderView;
import com.brisalor.user.view.ScanOrderView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the home jobs rest on.
 */
public class HomeRulesTest extends HomeTestBase {

    @Test
    public void serviceSwitchesReadTheServiceCodes() throws Exception {
        // The list mixes a number, a numeric string and a non-numeric string, so the checks must
        // accept entries of either type and skip what is not a code.
        LocationApplication.getInstance().modesArray = new JSONArray("[1, \"5\", \"x\"]");
        assertTrue(CommonPresenter.hasPlan());
        assertTrue(CommonPresenter.hasTaxi());
        assertTrue(CommonPresenter.hasAbout());
        assertFalse(CommonPresenter.hasStation());
        assertFalse(CommonPresenter.hasInter());
        assertFalse(CommonPresenter.hasDj());
        // A null mode list must read as no services at all rather than failing.
        LocationApplication.getInstance().modesArray = null;
        assertFalse(CommonPresenter.hasAbout());
        assertFalse(CommonPresenter.hasTaxi());
    }

    @Test
    public void orderStateHelpers() {
        // Fixed pairs pin each helper's answer on both sides of its rule, so a change to the state
        // tables shows up here.
        CommonPresenter p = new CommonPresenter();
        assertTrue(p.isInter(2));
        assertFalse(p.isInter(21));
        assertTrue(p.showShare(20, 21));
        assertFalse(p.showShare(20, 1));
        assertTrue(p.showShare(5, 1));
        assertFalse(p.showShare(5, 3));
        assertTrue(p.showAlarm(15, 1));
        assertFalse(p.showAlarm(10, 21));
        assertTrue(p.showService(25, 2));
        assertFalse(p.showService(25, 1));
    }

    @Test
    public void safetyTipsAreReusedForSixtySecondsPerPresenter() {
        List<List<SecurityRecord>> got = new ArrayList<>();
        SecurityPresenter first = new SecurityPresenter(null);
        // The first request reaches the server and returns its two tips.
        first.getSecurityList("all", 2, 39.9, 116.4, got::add);
        waitUntil(() -> got.size() == 1);
        assertEquals(2, got.get(0).size());
        // Empties the server's tips; the repeat call on the same presenter is checked with no wait
        // and still gets two, so the answer came from what that presenter kept.
        server.store().data("home").add("securityTips", new JsonArray());
        first.getSecurityList("all", 2, 39.9, 116.4, got::add);
        assertEquals(2, got.get(1).size());
        // A new presenter keeps nothing yet, so it fetches again and sees the now empty list.
        new SecurityPresenter(null).getSecurityList("all", 2, 39.9, 116.4, got::add);
        waitUntil(() -> got.size() == 3);
        assertEquals(0, got.get(2).size());
    }

    @Test
    public void cityChangeAdoptsTheCityOnlyWhenAskedTo() {
        // Shared singleton, so the city chosen by one call is the one the next call compares
        // against.
        SwitchCityUtil util = SwitchCityUtil.getINSTANCE();
        // Even with a null callback, the first call records Beijing, city code 010, as the
        // selected city.
        util.isCityChange(new LatLng(39.903179, 116.397755), null);
        waitUntil(() -> util.getSelectCity() != null);
        assertEquals("010", util.getSelectCity().getCityCode());
        List<Boolean> changes = new ArrayList<>();
        LatLng tianjin = new LatLng(39.136213, 117.210780);
        // Tianjin differs from the selected city, so isChange is true, but with needReplace false
        // the selection stays Beijing.
        util.isCityChange(tianjin, callBack(false, changes));
        waitUntil(() -> changes.size() == 1);
        assertTrue(changes.get(0));
        assertEquals("北京市", util.getSelectCity().getCityName());
        // Asking again with needReplace true adopts Tianjin and its coordinates.
        util.isCityChange(tianjin, callBack(true, changes));
        waitUntil(() -> changes.size() == 2);
        assertEquals("天津市", util.getSelectCity().getCityName());
        assertEquals(tianjin, util.getSelectCityLatlng());
    }

    /**
     * Builds a callback that records each isChange value and answers needReplace with the given
     * flag.
     */
    private static SwitchCityUtil.CallBack callBack(boolean replace, List<Boolean> changes) {
        return new SwitchCityUtil.CallBack() {
            @Override
            public void isChange(boolean isChange, String placeDesc, LatLng nowlatLng, RegeocodeResult result, List<PoiItem> poiItemList) {
                changes.add(isChange);
            }

            @Override
            public boolean needReplace() {
                return replace;
            }
        };
    }

    /**
     * Records each OrderPresenter callback as a tagged string: "in" when a check starts, "over"
     * with the result state, and "cached" when a stored result is handed back.
     */
    private static OrderPresenter orderPresenter(List<String> calls) {
        OrderPresenter presenter = new OrderPresenter();
        presenter.setCallback(new OrderPresenter.Callback() {
            @Override
            public void checkOrderOver(Enum<OrderPresenter.Order> orderEnum, String tag) {
                calls.add("over " + orderEnum + " " + tag);
            }

            @Override
            public void inCheckOrder(String tag) {
                calls.add("in " + tag);
            }

            @Override
            public void isHavUnFinishOrder(Enum<OrderPresenter.Order> orderEnum, String tag) {
                calls.add("cached " + orderEnum + " " + tag);
            }
        });
        return presenter;
    }

    @Test
    public void orderCheckStatesPreferUnpaid() {
        login();
        List<String> calls = new ArrayList<>();
        OrderPresenter presenter = orderPresenter(calls);
        // With no orders, the first check reports its start and then ends in the finish state; the
        // expected text shows how that state prints.
        presenter.checkUnFinishOrder("a");
        waitUntil(() -> calls.size() == 2);
        assertEquals("in a", calls.get(0));
        assertEquals("over finish 获取未完成订单数据中 a", calls.get(1));
        addTravelOrder(5);
        // checkOrder adds exactly one entry, its result, with no start call.
        presenter.checkOrder("b");
        waitUntil(() -> calls.size() == 3);
        assertEquals("over unFinish b", calls.get(2));
        // With one unfinished (5) and one unpaid (20) order on record, the check reports unPay, so
        // unpaid wins.
        addTravelOrder(20);
        presenter.checkOrder("c");
        waitUntil(() -> calls.size() == 4);
        assertEquals("over unPay c", calls.get(3));
        // Checked without a wait: after a finished check, checkUnFinishOrder answers at once
        // through the cached callback.
        presenter.checkUnFinishOrder("d");
        assertEquals("cached unPay d", calls.get(4));
    }

    @Test
    public void aFailedOrderCheckIsAskedAgain() {
        List<String> calls = new ArrayList<>();
        OrderPresenter presenter = orderPresenter(calls);
        // logged out: the server answers 请先登录, and the next check asks again
        presenter.checkUnFinishOrder("a");
        // The failed check ends in a toast; the later check must still go to the server instead of
        // reusing that failure.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login();
        presenter.checkUnFinishOrder("b");
        // The third recorded call must be the second check's real result.
        waitUntil(() -> calls.size() == 3);
        assertEquals("over finish 获取未完成订单数据中 b", calls.get(2));
    }

    @Test
    public void busLineNotFoundOnlyToasts() {
        // The line-number dialog runs on a bare activity; entry 999 has no matching line on the
        // server.
        new OrderPresenter().inputLineNum(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_lineNum)).setText("999");
        click(dialog.findViewById(R.id.choosepage_sure));
        assertEquals("未找到该线路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanClassListHeightFollowsItsRowsAtTheListWidth() {
        // Native graphics mode lets views measure real text, so the long start point wraps and
        // rows get a real height.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterScanOrderView view = new InterScanOrderView(activity);
        activity.setContentView(view);
        // Three identical rows with a long start point, so row height depends on text wrapping at
        // the list's width.
        String row = "{\"startTimeStr\":\"08:00\",\"endTimeStr\":\"10:00\",\"endPointStr\":\"天津站\","
                + "\"startPointStr\":\"北京市朝阳区建国门外大街国贸大厦北门东侧公交车站对面的停车场入口\"}";
        view.setInterScanData(new Gson().fromJson("{\"driverClassList\":[" + row + "," + row + "," + row + "]}",
                QrCodeDriverOrder.class), null, null);
        view.showView();
        idle();
        RecyclerView list = view.findViewById(R.id.rl_scan_inter_line);
        // The list height must be two and a half rows; for example, rows 200 px tall give a list
        // height of 500.
        assertEquals((int) (list.getChildAt(0).getHeight() * 2.5), list.getLayoutParams().height);
    }

    @Test
    public void unfinishedDialogOpensTheIntercityTripForAnIntercityOrder() {
        login();
        JsonObject order = new JsonObject();
        order.addProperty("id", "900001");
        // Ties the intercity order to the first user in the server store, the one logged in above.
        order.addProperty("uid", server.store().users().get(0).getAsJsonObject().get("uid").getAsString());
        // Status 5 on an intercity order must count as unfinished in the combined check.
        order.addProperty("status", 5);
        order.addProperty("driverClassId", "C103");
        server.store().data("intercity").getAsJsonArray("orders").add(order);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPresenter presenter = new OrderPresenter();
        List<Enum<OrderPresenter.Order>> states = new ArrayList<>();
        presenter.setCallback(new OrderPresenter.Callback() {
            @Override
            public void checkOrderOver(Enum<OrderPresenter.Order> orderEnum, String tag) {
                states.add(orderEnum);
            }

            @Override
            public void inCheckOrder(String tag) {
            }

            @Override
            public void isHavUnFinishOrder(Enum<OrderPresenter.Order> orderEnum, String tag) {
            }
        });
        presenter.checkOrder("t");
        waitUntil(() -> states.size() == 1);
        assertEquals(OrderPresenter.Order.unFinish, states.get(0));
        // Builds the unfinished-order dialog for the activity, which is held only through a
        // WeakReference.
        presenter.setDialogUnfinish(new WeakReference<>(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View look = dialog.findViewById(R.id.btn_dialog_pos);
        // A click without the pressed state must leave the dialog open; only a pressed click
        // closes it and opens the intercity trip screen with the order id.
        click(look);
        assertTrue(dialog.isShowing());
        look.setPressed(true);
        click(look);
        assertFalse(dialog.isShowing());
        assertEquals("900001", started(Inter2_4TravelActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void appointmentMustBeAWholeMinuteAhead() {
        // The callback reads the start time and the appointment flag from one-element arrays,
        // which the test changes between checks.
        ScanOrderView view = new ScanOrderView(Robolectric.buildActivity(Activity.class).setup().get());
        long[] start = {0};
        boolean[] appoint = {true};
        view.setCallback(new ScanOrderView.Callback() {
            @Override
            public void choiceTime(boolean isAppointmentOrder) {
            }

            @Override
            public void oneKeyOrderClick() {
            }

            @Override
            public boolean isAppoint() {
                return appoint[0];
            }

            @Override
            public long getStartTime() {
                return start[0];
            }

            @Override
            public void selectScanPos(boolean isSkip) {
            }

            @Override
            public void selectScanMapPos(boolean isSkip) {
            }
        });
        // An appointment 30 s ahead is too soon, while 90 s ahead passes.
        start[0] = System.currentTimeMillis() + 30_000;
        assertFalse(view.canCreateAppointmentOrder());
        start[0] = System.currentTimeMillis() + 90_000;
        assertTrue(view.canCreateAppointmentOrder());
        // When the order is not an appointment the time is not held against it, so a start ten
        // minutes in the past still passes.
        start[0] = System.currentTimeMillis() - 600_000;
        appoint[0] = false;
        assertTrue(view.canCreateAppointmentOrder());
    }
}
