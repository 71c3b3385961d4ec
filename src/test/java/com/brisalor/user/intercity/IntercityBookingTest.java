/*
 * Robolectric tests that walk the intercity booking flow against the base class's backend server:
 * entry screen, class search, confirm page, pay and trip screens. No screen is started for real;
 * each test captures the intent a screen sends (started, nextForResult), builds the next activity
 * from it by hand and feeds picker answers back through result(...). Server data is changed
 * between steps by editing server.store() under its lock, and asynchronous replies are awaited
 * with waitUntil or, where nothing visible changes, settle. The private helpers bundle repeated
 * steps: a place result intent, the people stepper, handing a finished screen's result back, and
 * picking a station.
 */
package com.brisalor.user.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.intercity.activity.Inter2AddPassengerActivity;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderGoodsActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4SelecterPostionActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_7LinInfoActivity;
import com.brisalor.user.activity.intercity.activity.InterDateAdapter;
import com.brisalor.user.activity.intercity.activity.IntercityPayActivity;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClass;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.bean.InterDate;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.Inter2CityCarActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

public class IntercityBookingTest extends IntercityTestBase {

    /**
     * Result intent for a place picker, handed to result(...) below to set a start or end point.
     */
    private static Intent place(com.amap.api.maps.model.LatLng p, String name) {
        return new Intent().putExtra("latitude", p.latitude).putExtra("longitude", p.longitude).putExtra("position", name);
    }

    /**
     * Sleeps 20 ms and idles in a loop for about 400 ms, roughly twenty rounds, for moments with
     * no visible condition to wait on while background replies must still arrive and be handled.
     */
    private void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    private void choosePeople(Activity a, int from, int to) {
        // Takes rl_choice_person when the activity has it and modify_num otherwise, so one helper
        // serves different pages.
        View pick = a.findViewById(R.id.rl_choice_person) != null ? a.findViewById(R.id.rl_choice_person) : a.findViewById(R.id.modify_num);
        click(pick);
        // Steps one click per person from the count the caller states: plus going up, minus going
        // down. 1 to 5 is four plus clicks, 5 to 1 four minus clicks, and from == to clicks
        // nothing, so a wrong from leaves a wrong count.
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            click(a.findViewById(to > from ? R.id.tv_person_plus : R.id.tv_person_minus));
        }
        click(a.findViewById(R.id.tv_person_confirm));
    }

    private void returnResult(Activity from, Intent request, Activity screen) {
        // The screen must already be finishing; its result code and intent are then delivered to
        // from as the answer to request.
        assertTrue(screen.isFinishing());
        result(from, request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private void pickStation(Inter2_4ConfirmOrderActivity a, int button, int position) {
        click(a.findViewById(button));
        Intent site = nextForResult(a);
        // The picker is built from the captured request, so it gets exactly the extras the confirm
        // page sent.
        Inter2_4SelecterPostionActivity picker = Robolectric.buildActivity(Inter2_4SelecterPostionActivity.class, site).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_site);
        // The line here has four stations; waiting for all four rows keeps the click from landing
        // before the list is bound.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        click(child(list, position).findViewById(R.id.rl));
        returnResult(a, site, picker);
    }

    /**
     * From the home tile to the search page: checks what the picker requests carry and that the
     * search page lists, reloads and pages the chosen day's classes.
     */
    @Test
    public void tileOpensSearchWithTheDaysClassesAndAnEmptyDayRow() {
        loginUser();
        startHome(true);
        RecyclerView tiles = home.findViewById(R.id.home_recycle);
        // Laying the list out creates its child views for the scan below; the last matching label
        // wins, and no match leaves inter null.
        layout(tiles);
        View inter = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView name = tiles.getChildAt(i).findViewById(R.id.mode_name);
            if (name != null && name.getText().toString().equals("城际出行")) {
                inter = tiles.getChildAt(i);
            }
        }
        click(inter);
        // started() skips anything else home launched and returns the entry screen's intent, from
        // which that screen is built by hand.
        Inter2CityCarActivity entry = Robolectric.buildActivity(Inter2CityCarActivity.class, started(Inter2CityCarActivity.class)).setup().get();
        click(entry.findViewById(R.id.tv_inter_start));
        Intent pickStart = nextForResult(entry);
        assertEquals(SelectPositionActivity.class.getName(), pickStart.getComponent().getClassName());
        // Type 0 marks the start picker; the end picker below carries type 1.
        assertEquals(0, pickStart.getIntExtra("type", -1));
        result(entry, pickStart, Activity.RESULT_OK, place(BJ_SOUTH, "北京南站"));
        click(entry.findViewById(R.id.tv_inter_end));
        Intent pickEnd = nextForResult(entry);
        assertEquals(1, pickEnd.getIntExtra("type", -1));
        result(entry, pickEnd, Activity.RESULT_OK, place(TJ, "天津站"));
        assertEquals("天津站", text(entry, R.id.tv_inter_end));
        // tomorrow at 08:00
        click(entry.findViewById(R.id.tv_inter_time));
        ((RadioButton) entry.findViewById(R.id.rb_day_1)).setChecked(true);
        ((NumberPicker) entry.findViewById(R.id.np_time)).setValue(32);
        // Day 1 with picker index 32 is read back below as tomorrow at 08:00.
        click(entry.findViewById(R.id.tv_time_confirm));
        assertEquals("明天 08:00", text(entry, R.id.tv_inter_time));

        click(entry.findViewById(R.id.btn_inter_search));
        Intent search = started(Inter2ConfirmTravelPage.class);
        assertEquals("北京南站", search.getStringExtra("KEY_START_POS"));
        // No count was chosen on the entry screen, and the request still carries 1.
        assertEquals(1, search.getIntExtra("KEY_PERSON_NUM", 0));
        Inter2ConfirmTravelPage page = Robolectric.buildActivity(Inter2ConfirmTravelPage.class, search).setup().get();
        // tomorrow's classes only
        waitUntil(() -> times(page).equals(Arrays.asList("08:00", "14:00")));
        assertEquals("60.00", ((TextView) row(page, "08:00").findViewById(R.id.tv_price)).getText().toString());
        assertEquals("赵师傅", ((TextView) row(page, "08:00").findViewById(R.id.inter_driver_name)).getText().toString());
        assertEquals("明天 08:00", text(page, R.id.inter_chengche_time));
        // pulling down reloads: a class added meanwhile shows up
        JsonObject added = ic().getAsJsonArray("classes").get(1).getAsJsonObject().deepCopy();
        // Only id and time change, so the copy keeps every other field of the second class.
        added.addProperty("driverClassId", "C105");
        added.addProperty("startTimeStr", "18:00");
        synchronized (server.store()) {
            ic().getAsJsonArray("classes").add(added);
        }
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // The main looper is advanced two seconds so timed work queued by autoRefresh runs before
        // the wait.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> times(page).equals(Arrays.asList("08:00", "14:00", "18:00")));
        // loading more appends the next page of ten: with nine more classes that day, its last two
        for (int i = 0; i < 9; i++) {
            // Worked: the day now has 3 + 9 = 12 classes; page one, the first ten, was fetched
            // before these were added, so load-more brings page two, items 11 and 12 (19:07,
            // 19:08), and 19:00 to 19:06 are never shown.
            JsonObject more = added.deepCopy();
            // Ids C110 to C118 and times 19:00 to 19:08 keep each added class distinct and sorted
            // after 18:00.
            more.addProperty("driverClassId", "C11" + i);
            more.addProperty("startTimeStr", "19:0" + i);
            synchronized (server.store()) {
                ic().getAsJsonArray("classes").add(more);
            }
        }
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> times(page).equals(Arrays.asList("08:00", "14:00", "18:00", "19:07", "19:08")));
        // a day without classes shows the empty row
        clickDay(page, 3);
        // An empty day is shown as one row with a blank time.
        waitUntil(() -> times(page).equals(Collections.singletonList("")));
    }

    /**
     * Stops the server while a line search page is open and checks that the failed reload still
     * ends the refresh spinner.
     */
    @Test
    public void aFailedLineQueryStopsThePullDownSpinner() {
        loginUser();
        // A copy of the normal search intent plus line and station ids, so the page queries by
        // line.
        Intent byLine = new Intent(searchPage(1, 1).getIntent()).putExtra("KEY_LINE_ID", "L1")
                .putExtra("KEY_START_STATION_ID", "S11").putExtra("KEY_END_STATION_ID", "S13");
        Inter2ConfirmTravelPage page = Robolectric.buildActivity(Inter2ConfirmTravelPage.class, byLine).setup().get();
        // Rows must load while the server is still up, so the failure hits a reload, not the first
        // load.
        waitUntil(() -> !rows(page).isEmpty());
        String url = server.url();
        // server is nulled and the stopped server's address is put into BackendServer.PROPERTY, so
        // requests keep going to that address.
        server.stop();
        server = null;
        System.setProperty(BackendServer.PROPERTY, url);
        try {
            SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
            refresh.autoRefresh();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // RefreshState.None means the spinner stopped although the request failed.
            waitUntil(() -> refresh.getState() == RefreshState.None);
        } finally {
            // Cleared even when the wait fails, so the property cannot reach later tests.
            System.clearProperty(BackendServer.PROPERTY);
        }
    }

    /**
     * An order made by addOrder exists before the entry screen opens; searching without places
     * only toasts, and the unfinished-order bar opens that order's trip screen.
     */
    @Test
    public void entryNeedsBothPlacesAndShowsTheUnfinishedOrder() {
        loginUser();
        JsonObject order = addOrder(1, 60);
        Inter2CityCarActivity entry = Robolectric.buildActivity(Inter2CityCarActivity.class).setup().get();
        click(entry.findViewById(R.id.btn_inter_search));
        // Neither place is set, so the search is refused with a toast and nothing starts.
        assertEquals("请选择出发地和目的地", ShadowToast.getTextOfLatestToast());
        View bar = entry.findViewById(R.id.unfinishTopView);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("待支付", text(entry, R.id.order_state));
        click(bar);
        assertEquals(order.get("id").getAsString(), started(Inter2_4TravelActivity.class).getStringExtra("orderId"));
    }

    /**
     * Changing day, time, people count and either place each reloads the list, and a picker result
     * arriving around a pause and resume does not list a class twice.
     */
    @Test
    public void dateTimePeopleAndPlacesReloadTheList() {
        loginUser();
        Inter2ConfirmTravelPage page = searchPage(0, 1);
        clickDay(page, 1);
        waitUntil(() -> times(page).equals(Arrays.asList("08:00", "14:00")));
        assertTrue(text(page, R.id.inter_chengche_time).startsWith("明天 "));

        click(page.findViewById(R.id.ll_time));
        assertEquals(View.VISIBLE, page.findViewById(R.id.choiceTimeview).getVisibility());
        ((RadioButton) page.findViewById(R.id.rb_day_2)).setChecked(true);
        ((NumberPicker) page.findViewById(R.id.np_time)).setValue(36);
        // Day 2 with picker index 36 reads back as the day after tomorrow at 09:00, leaving only
        // the 09:00 class.
        click(page.findViewById(R.id.tv_time_confirm));
        assertEquals("后天 09:00", text(page, R.id.inter_chengche_time));
        waitUntil(() -> times(page).equals(Collections.singletonList("09:00")));

        // five people do not fit the four seats left
        choosePeople(page, 1, 5);
        // With five people that class is filtered out and only the blank row remains.
        assertEquals("5人", text(page, R.id.inter_ren));
        waitUntil(() -> times(page).equals(Collections.singletonList("")));
        choosePeople(page, 5, 1);
        // Lets the reload from going back to one person finish before the start point changes, so
        // two reloads do not overlap.
        settle();

        // Tianjin to Beijing is the other line
        click(page.findViewById(R.id.rl_select_start));
        Intent start = nextForResult(page);
        result(page, start, Activity.RESULT_OK, place(TJ, "天津站"));
        settle();
        clickDay(page, 1);
        settle();
        // back from the picker the page both takes the result and resumes: each class is listed once
        click(page.findViewById(R.id.rl_select_end));
        Intent end = nextForResult(page);
        // Pausing before the result and resuming after mirrors coming back from the picker, where
        // the page gets both onActivityResult and onResume.
        searchScreen.pause();
        result(page, end, Activity.RESULT_OK, place(BJ_SOUTH, "北京南站"));
        searchScreen.resume();
        waitUntil(() -> times(page).contains("10:00"));
        // Gives any second reload time to land before the list is compared, so a duplicated 10:00
        // would be caught.
        settle();
        assertEquals("天津站", text(page, R.id.tv_from));
        assertEquals(Collections.singletonList("10:00"), times(page));
    }

    /**
     * The 08:00 and 14:00 classes open the confirm page in different forms, and the goods page
     * prices the same class differently.
     */
    @Test
    public void bookingAClassOpensTheConfirmPageOfItsKind() {
        loginUser();
        grantLineCoupons(false);
        Inter2_4ConfirmOrderActivity seat = confirmPage(1, "08:00");
        // "0" marks a normal booking; the appointment test below gets "1".
        assertEquals("0", seat.getIntent().getStringExtra("KEY_IS_APPOINT"));
        assertEquals("C102", ((DriverClass) seat.getIntent().getSerializableExtra("KEY_DRIVER_CLASS")).getDriverClassId());
        assertEquals("确认订单", seat.getTitle().toString());
        assertEquals("北京市 丰台区永外大街车站路12号", text(seat, R.id.tv_from));
        assertEquals("天津市 河北区新纬路1号", text(seat, R.id.tv_to));
        assertTrue(text(seat, R.id.send_time).endsWith("08:00 发车"));
        // The coupon line fills asynchronously; with line coupons not granted, none is usable.
        waitUntil(() -> text(seat, R.id.tvCoupon).equals("暂无可用优惠券"));
        assertEquals("60.00", text(seat, R.id.tvsum));
        assertEquals("1人", text(seat, R.id.tv_passenger_num));
        assertEquals(View.VISIBLE, seat.findViewById(R.id.rl_choice_seat).getVisibility());
        assertEquals(View.GONE, seat.findViewById(R.id.add_pasenger).getVisibility());
        // the scan path opens the goods page with the class alone: it is priced as goods
        Intent scan = new Intent(app, Inter2_4ConfirmOrderGoodsActivity.class).putExtra("KEY_IS_APPOINT", "0")
                .putExtra("KEY_INTER_CONFIRM_DATA", seat.getIntent().getStringExtra("KEY_INTER_CONFIRM_DATA"));
        Inter2_4ConfirmOrderGoodsActivity goods = Robolectric.buildActivity(Inter2_4ConfirmOrderGoodsActivity.class, scan).setup().get();
        // The same class priced as goods totals 30.00, against 60.00 for a seat.
        waitUntil(() -> text(goods, R.id.tvsum).equals("30.00"));

        Inter2_4ConfirmOrderActivity named = confirmPage(1, "14:00");
        // The 14:00 class costs 70.00 and takes passengers through add_pasenger instead of a seat
        // picker or count row.
        assertEquals("70.00", text(named, R.id.tvsum));
        assertEquals(View.GONE, named.findViewById(R.id.rl_choice_seat).getVisibility());
        assertEquals(View.VISIBLE, named.findViewById(R.id.add_pasenger).getVisibility());
        assertEquals(View.GONE, named.findViewById(R.id.modify_num).getVisibility());
    }

    @Test
    public void confirmPageChangesPeopleSeatsFeeAndRemark() {
        loginUser();
        grantLineCoupons(false);
        Inter2_4ConfirmOrderActivity a = confirmPage(1, "08:00");
        View next = a.findViewById(R.id.tv_next);
        // Submitting stays disabled until the seats chosen match the number of people.
        assertFalse(next.isEnabled());
        choosePeople(a, 1, 2);
        assertEquals("2人", text(a, R.id.tv_passenger_num));
        // Two people at 60.00 each give 120.00.
        assertEquals("120.00", text(a, R.id.tvsum));

        // one seat for two people is refused; front passenger + middle left are taken
        click(a.findViewById(R.id.rl_choice_seat));
        // The seat picker is a PopupWindow, found as the application's latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View seats = popup.getContentView();
        ((CheckBox) seats.findViewById(R.id.cb_fujia)).setChecked(true);
        click(seats.findViewById(R.id.tv_select_commit));
        // One seat checked for two people gives a toast, and no seat appears on the page.
        assertEquals("选择乘车人数和座位数不匹配", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.ln_seat_show)).getChildCount());
        ((CheckBox) seats.findViewById(R.id.cb_mid_left)).setChecked(true);
        click(seats.findViewById(R.id.tv_select_commit));
        LinearLayout shown = a.findViewById(R.id.ln_seat_show);
        assertEquals(2, shown.getChildCount());
        assertEquals("中左", ((TextView) shown.getChildAt(1).findViewById(R.id.tv_seat)).getText().toString());
        // With two matching seats the total is 10.00 above the two fares, and only now is
        // submitting enabled.
        assertEquals("130.00", text(a, R.id.tvsum));
        assertTrue(next.isEnabled());

        click(a.findViewById(R.id.rl_thx));
        AlertDialog fee = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 2 is the 10 yuan fee, taking the total from 130.00 to 140.00.
        fee.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals("感谢费10元", text(a, R.id.thank_tip));
        assertEquals("140.00", text(a, R.id.tvsum));

        click(a.findViewById(R.id.rl_mark));
        ((EditText) a.findViewById(R.id.et_remark)).setText("带一个行李箱");
        click(a.findViewById(R.id.tv_remark_confirm));
        assertEquals("带一个行李箱", text(a, R.id.mark_tip));

        // one person no longer matches the two seats
        choosePeople(a, 2, 1);
        // One person against two chosen seats no longer matches, so submitting is disabled again.
        assertFalse(next.isEnabled());
    }

    @Test
    public void confirmPagePassengersContactStationsCouponAndRules() {
        loginUser();
        grantLineCoupons(true);
        Inter2_4ConfirmOrderActivity a = confirmPage(1, "14:00");
        // the 5 yuan coupon is the best one for 70 yuan
        waitUntil(() -> text(a, R.id.tvCoupon).equals("已优惠5.00元"));
        // 70.00 minus the 5.00 coupon.
        assertEquals("65.00", text(a, R.id.tvsum));
        // Disabled while no passenger has been added.
        assertFalse(a.findViewById(R.id.tv_next).isEnabled());

        String[][] people = {{"张三", "13900001111"}, {"李四", "13900002222"}};
        for (String[] p : people) {
            click(a.findViewById(R.id.add_pasenger));
            Intent add = nextForResult(a);
            // Each add screen is built from its own request and must finish with the passenger as
            // its result.
            Inter2AddPassengerActivity screen = Robolectric.buildActivity(Inter2AddPassengerActivity.class, add).setup().get();
            ((EditText) screen.findViewById(R.id.et_passenger_name)).setText(p[0]);
            ((EditText) screen.findViewById(R.id.et_passenger_phone)).setText(p[1]);
            click(screen.findViewById(R.id.btn_passenger_add));
            returnResult(a, add, screen);
        }
        assertEquals("2人", text(a, R.id.tv_passenger_num));
        // Worked: 2 × 70.00 − 5.00 = 135.00; the coupon comes off once, not per person.
        assertEquals("135.00", text(a, R.id.tvsum));
        assertTrue(a.findViewById(R.id.tv_next).isEnabled());
        RecyclerView passengers = a.findViewById(R.id.recycle_passenger);
        // Deleting the first row leaves one person and 65.00.
        click(child(passengers, 0).findViewById(R.id.tv_contact_delete));
        assertEquals("1人", text(a, R.id.tv_passenger_num));
        assertEquals("65.00", text(a, R.id.tvsum));

        click(a.findViewById(R.id.tv_modify_contact));
        Intent contact = nextForResult(a);
        assertEquals("更换联系人", contact.getStringExtra("title"));
        CallAnotherActivity call = Robolectric.buildActivity(CallAnotherActivity.class, contact).setup().get();
        ((EditText) call.findViewById(R.id.et_call_name)).setText("王五");
        ((EditText) call.findViewById(R.id.et_call_phone)).setText("13900003333");
        click(call.findViewById(R.id.btn_call_confirm));
        returnResult(a, contact, call);
        // The contact line joins name and phone with a space.
        assertEquals("王五 13900003333", text(a, R.id.tv_contect));

        // boarding at the second station (+5), alighting at the last one (+5)
        pickStation(a, R.id.imgStart, 1);
        pickStation(a, R.id.imgEnd, 3);
        assertEquals("北京市 国贸大厦", text(a, R.id.tv_from));
        assertEquals("天津市 天津西站", text(a, R.id.tv_to));
        // 70.00 + 5.00 + 5.00 − 5.00 coupon = 75.00.
        assertEquals("75.00", text(a, R.id.tvsum));
        // the usable list asked again for the new stations comes back before the coupon is dropped
        settle();

        // Tapping the sum opens the cost breakdown, which lists the boarding surcharge and leads
        // to the coupon picker.
        click(a.findViewById(R.id.ln_sum));
        assertEquals(View.VISIBLE, a.findViewById(R.id.inter_cost_view).getVisibility());
        assertEquals("上车点加价 5.00元", text(a, R.id.tv_cost_start));
        click(a.findViewById(R.id.tv_cost_coupon));
        Intent coupons = nextForResult(a);
        assertEquals(SelectCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // Two usable coupons are offered, and the request carries type 5.
        assertEquals(2, ((List<?>) coupons.getSerializableExtra("list")).size());
        assertEquals(5, coupons.getIntExtra("type", 0));
        // no coupon chosen
        result(a, coupons, Activity.RESULT_OK, new Intent().putExtra("coupon", new CouponData.CouponItemBean()));
        // With no coupon the total is the full 70.00 + 5.00 + 5.00 = 80.00.
        assertEquals("80.00", text(a, R.id.tvsum));
        assertEquals("未使用优惠券", text(a, R.id.tvCoupon));

        click(a.findViewById(R.id.guize));
        Intent rule = started(CommonWebViewActivity.class);
        // Only the path end is checked, so the test does not depend on the server address.
        assertTrue(rule.getStringExtra("url").endsWith("/poolingCancelRule"));
    }

    /**
     * Submitting goes to payment with the right amount and stored order, and after paying the trip
     * screen's price breakdown adds up to the same total.
     */
    @Test
    public void submitGoesToPayAndTheTripsPriceDetailsAddUp() {
        loginUser();
        grantLineCoupons(true);
        Inter2_4ConfirmOrderActivity a = confirmPage(2, "09:00");
        // 55.00 is the 60.00 fare of the 09:00 class less the 5.00 coupon.
        waitUntil(() -> text(a, R.id.tvsum).equals("55.00"));
        // boarding at 国贸大厦 (+5)
        pickStation(a, R.id.imgStart, 1);
        // The 5.00 boarding surcharge takes 55.00 to 60.00.
        assertEquals("60.00", text(a, R.id.tvsum));
        click(a.findViewById(R.id.tv_next));
        Intent pay = started(IntercityPayActivity.class);
        assertEquals(60.0, pay.getDoubleExtra("money", 0), 0.001);
        // The order is read back from the server store; status, paid amount and coupon id must
        // match what the pay screen was given.
        JsonObject order = order(pay.getStringExtra("orderId"));
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(60.0, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals(pay.getStringExtra("coupon_id"), order.get("couponId").getAsString());
        // The confirm page closes once the pay screen is started.
        assertTrue(a.isFinishing());

        IntercityPayActivity payScreen = Robolectric.buildActivity(IntercityPayActivity.class, pay).setup().get();
        // rl_over is clicked only once enabled, then btn_pay.
        waitUntil(() -> payScreen.findViewById(R.id.rl_over).isEnabled());
        click(payScreen.findViewById(R.id.rl_over));
        click(payScreen.findViewById(R.id.btn_pay));
        Inter2_4TravelActivity trip = Robolectric.buildActivity(Inter2_4TravelActivity.class, started(Inter2_4TravelActivity.class)).setup().get();
        waitUntil(() -> text(trip, R.id.text_status).length() > 0);
        click(trip.findViewById(R.id.ll_price));
        TextView details = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Worked: 60.00 + 5.00 + 0.00 + 0.00 − 5.00 = 60.00, the amount paid.
        assertEquals("座位费 60.00元\n上车点加价 5.00元\n下车点加价 0.00元\n感谢费 0.00元\n优惠 -5.00元\n合计 60.00元", details.getText().toString());
    }

    /**
     * An appointment made from the search page reaches the confirm page and the stored order with
     * the chosen start point and time unchanged.
     */
    @Test
    public void anAppointmentKeepsThePlacesAndTimeChosen() {
        loginUser();
        Inter2ConfirmTravelPage page = searchPage(0, 1);
        // from 国贸大厦, the day after tomorrow at 10:30
        click(page.findViewById(R.id.rl_select_start));
        result(page, nextForResult(page), Activity.RESULT_OK, place(GUOMAO, "国贸大厦"));
        click(page.findViewById(R.id.ll_time));
        ((RadioButton) page.findViewById(R.id.rb_day_2)).setChecked(true);
        ((NumberPicker) page.findViewById(R.id.np_time)).setValue(42);
        click(page.findViewById(R.id.tv_time_confirm));
        // Day 2 with picker index 42 reads back as 10:30.
        assertEquals("后天 10:30", text(page, R.id.inter_chengche_time));
        click(page.findViewById(R.id.inter2_order));
        Intent appoint = started(Inter2_4ConfirmOrderActivity.class);
        // "1" marks an appointment, which changes the title and button text checked below.
        assertEquals("1", appoint.getStringExtra("KEY_IS_APPOINT"));
        Inter2_4ConfirmOrderActivity b = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, appoint).setup().get();
        assertEquals("预约订单", b.getTitle().toString());
        assertEquals("确定预约", text(b, R.id.tv_next));
        assertEquals("后天 10:30 发车", text(b, R.id.send_time));
        // The from line is filled later, hence the wait.
        waitUntil(() -> text(b, R.id.tv_from).equals("北京市 朝阳区建国门外大街1号"));
        assertEquals("天津市 河北区新纬路1号", text(b, R.id.tv_to));
        click(b.findViewById(R.id.tv_next));
        JsonObject order = order(started(Inter2_4TravelActivity.class).getStringExtra("orderId"));
        assertEquals(1, order.get("inAppointment").getAsInt());
        // The stored order keeps the start point chosen on the search page, not the station
        // address shown on the confirm page.
        assertEquals("北京市 国贸大厦 - 天津市 天津站", order.get("pickupAddress").getAsString() + " - " + order.get("sendAddress").getAsString());
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        // %tF gives yyyy-MM-dd and %<tR reuses the same argument for HH:mm, so the stored start
        // time must be two days from now at 10:30 in the local zone.
        assertEquals(String.format("%tF 10:30", at), String.format("%tF %<tR", order.get("startTime").getAsLong()));
        // The confirm page sets RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    /**
     * A class that has already left is not listed, and one that leaves while the confirm page is
     * open is refused on submit.
     */
    @Test
    public void classesThatHaveLeftAreNeitherListedNorBooked() {
        loginUser();
        // On day 0 a class at 00:00 has already left, so the search page must not list it.
        JsonObject left = ic().getAsJsonArray("classes").get(0).getAsJsonObject().deepCopy();
        left.addProperty("driverClassId", "C100");
        left.addProperty("startTimeStr", "00:00");
        synchronized (server.store()) {
            ic().getAsJsonArray("classes").add(left);
        }
        assertFalse(times(searchPage(0, 1)).contains("00:00"));
        // the class leaves while the confirm page is open
        Inter2_4ConfirmOrderActivity a = confirmPage(2, "09:00");
        synchronized (server.store()) {
            // Appending C100 at the end leaves index 3 on C104; a dayOffset of -1 moves that class
            // one day back.
            ic().getAsJsonArray("classes").get(3).getAsJsonObject().addProperty("dayOffset", -1); // C104
        }
        click(a.findViewById(R.id.tv_next));
        waitUntil(() -> "该班次已发车，请选择其他班次".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is a toast, and the page stays open for another choice.
        assertFalse(a.isFinishing());
    }

    /**
     * Coupons granted for the line show in a dialog with their validity dates, and the confirm
     * page applies one at once.
     */
    @Test
    public void lineCouponsShowInTheCouponDialog() {
        loginUser();
        startHome(true);
        Inter2_4ConfirmOrderActivity a = confirmPage(2, "09:00");
        // home's ads dialog may open on top of it: look for the coupon dialog among those shown
        RecyclerView[] found = new RecyclerView[1];
        // Every shown dialog is scanned on each poll; the last one still showing that holds the
        // coupon list is kept.
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.recycler_coupon) != null) {
                    found[0] = d.findViewById(R.id.recycler_coupon);
                }
            }
            return found[0] != null;
        });
        // Two coupons are recorded for the user in the store by the time the dialog shows.
        assertEquals(2, ic().getAsJsonObject("userCoupons").getAsJsonArray(UID).size());
        RecyclerView granted = found[0];
        String dates = ((TextView) child(granted, 0).findViewById(R.id.coupon_date)).getText().toString();
        // Each coupon shows a from and a to date in yyyy-MM-dd form joined by 至.
        assertTrue(dates, dates.matches("\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}"));
        // the granted coupons are offered at once
        waitUntil(() -> text(a, R.id.tvCoupon).equals("已优惠5.00元"));
        // 60.00 − 5.00 = 55.00 with the granted coupon applied.
        assertEquals("55.00", text(a, R.id.tvsum));
    }

    /**
     * Station rows recycled between positions must take the enabled state and click behaviour of
     * the station they now show.
     */
    @Test
    public void stationRowsScrolledIntoOtherStationsFollowThem() {
        loginUser();
        Inter2_4ConfirmOrderActivity a = confirmPage(1, "08:00");
        click(a.findViewById(R.id.imgStart));
        Inter2_4SelecterPostionActivity picker = Robolectric.buildActivity(Inter2_4SelecterPostionActivity.class, nextForResult(a)).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_site);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // boarding before 天津站: the first two stations can be picked, the last two not;
        // a list one row high, scrolled up and down, binds each row to other stations
        list.setItemViewCacheSize(0);
        list.setItemAnimator(null);
        for (int position : new int[]{3, 1, 0, 1, 2}) {
            list.scrollToPosition(position);
            // A one-pixel-high list lays out only the row at the scrolled position, so positions
            // 3, 1, 0, 1, 2 reuse the same views for different stations and each check sees a
            // rebound row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1);
            View rl = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl);
            // Rows 0 and 1 must stay enabled even after showing a refused station; rows 2 and 3
            // must not close the picker when clicked.
            if (position < 2) {
                assertTrue(rl.isEnabled());
            } else {
                click(rl);
                assertFalse(picker.isFinishing());
            }
        }
    }

    /**
     * The line button on a class row opens line details with that class's line id, and the details
     * list its stations.
     */
    @Test
    public void lineDetailsOpenWithTheLineId() {
        loginUser();
        Inter2ConfirmTravelPage page = searchPage(0, 1);
        clickDay(page, 1);
        waitUntil(() -> times(page).contains("08:00"));
        click(row(page, "08:00").findViewById(R.id.linebtn));
        Intent info = started(Inter2_7LinInfoActivity.class);
        assertEquals("L1", info.getStringExtra("lineId"));
        Inter2_7LinInfoActivity line = Robolectric.buildActivity(Inter2_7LinInfoActivity.class, info).setup().get();
        // Stations are numbered from 1, and the second one is checked.
        waitUntil(() -> text(line, R.id.tv_line_info).contains("2. 北京市 国贸大厦"));
    }

    /**
     * Calls the search page's private day filter directly on four classes, once for a single day
     * and once for the last strip entry, which keeps classes from its day onward.
     */
    @Test
    public void dayFilterKeepsTheSelectedDayOrFromItOn() throws Exception {
        loginUser();
        Inter2ConfirmTravelPage page = searchPage(0, 1);
        InterDateAdapter strip = (InterDateAdapter) ((RecyclerView) page.findViewById(R.id.recycler_inter_date)).getAdapter();
        List<InterDate> days = strip.getInfos();
        // filterDriverClassData is private, so it is called by reflection; it filters against the
        // strip's current selection.
        Method filter = Inter2ConfirmTravelPage.class.getDeclaredMethod("filterDriverClassData", List.class);
        filter.setAccessible(true);
        List<DriverClass> classes = new ArrayList<>();
        for (String date : new String[]{"01月01日", "11月11日", "01月21日", "12月10日"}) {
            DriverClass c = new DriverClass();
            c.setDriverClassDateStr(date);
            classes.add(c);
        }
        // The first strip day is set to the first of January; selecting it keeps only the class
        // with that exact day.
        days.get(0).setTs(new GregorianCalendar(2027, Calendar.JANUARY, 1).getTimeInMillis());
        strip.updateSelector(0);
        assertEquals(Collections.singletonList("01月01日"), dates((List<DriverClass>) filter.invoke(page, classes)));
        // from December 10th on, January is next year's
        InterDate more = days.get(days.size() - 1);
        more.setTs(new GregorianCalendar(2027, Calendar.DECEMBER, 10).getTimeInMillis());
        strip.updateSelector(days.size() - 1);
        // Of the four classes only the November one is dropped, and the result keeps the input
        // order.
        assertEquals(Arrays.asList("01月01日", "01月21日", "12月10日"), dates((List<DriverClass>) filter.invoke(page, classes)));
    }

    /**
     * Maps classes to their date strings in order, so results can be compared with equals.
     */
    private static List<String> dates(List<DriverClass> list) {
        List<String> out = new ArrayList<>();
        for (DriverClass c : list) {
            out.add(c.getDriverClassDateStr());
        }
        return out;
    }
}
