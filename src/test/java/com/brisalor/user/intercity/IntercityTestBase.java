/*
 * Gives intercity tests shared helpers over the JSON store of the in-process backend and the
 * Robolectric screens that show that data. Tests first log the seed user in with loginUser, then
 * seed store data with addOrder or grantLineCoupons before they open a screen, because screens
 * read the store through requests. Screen helpers build an activity from an intent, then poll with
 * waitUntil until the asynchronous loads have filled the views. rows, times and row lay the class
 * list out by hand so that its children exist. confirmPage chains these helpers: search page, day
 * strip, class row, then the confirm activity built from the captured intent.
 */
package com.brisalor.user.intercity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.home.HomeTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Intercity lines, classes and orders in the backend stand-in and the screens that show them.
 */
public abstract class IntercityTestBase extends HomeTestBase {
    /**
     * Used both for the app session set in loginUser and as the key of the store's per-user maps
     * (granted, userCoupons, complaints), so the session and the seeded data line up.
     */
    protected static final String UID = "10001";
    /**
     * Fixed map points passed to screens as start and end extras; searchPage goes from BJ_SOUTH to
     * TJ.
     */
    protected static final LatLng BJ_SOUTH = new LatLng(39.865195, 116.378545);
    protected static final LatLng TJ = new LatLng(39.136213, 117.21078);
    protected static final LatLng GUOMAO = new LatLng(39.908594, 116.459989);
    /** the lifecycle of the last search page searchPage opened */
    protected ActivityController<Inter2ConfirmTravelPage> searchScreen;

    /**
     * Runs the base login first, then overwrites the application's user info with this phone, UID
     * and name.
     */
    protected void loginUser() {
        login();
        LocationApplication.setUserInfo("13800000001", UID, "Li Wei", "");
    }

    /**
     * Tests change the object returned here and read server-side changes back from it, such as the
     * status of an order added by addOrder.
     */
    protected JsonObject ic() {
        return server.store().data("intercity");
    }

    /**
     * The store's first user, treated as the logged-in user; tests read its cash and set
     * enterpriseName on it.
     */
    protected JsonObject user() {
        return server.store().users().get(0).getAsJsonObject();
    }

    /**
     * Linear search by id that returns null when no order matches, so callers must check the
     * result.
     */
    protected JsonObject order(String id) {
        for (JsonElement e : ic().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the line's coupons as already granted: none, or all of them in the user's wallet */
    protected void grantLineCoupons(boolean keep) {
        // Both maps are built fresh and replace any existing granted and userCoupons entries as a
        // whole, so earlier entries for other users are dropped too.
        JsonArray lines = new JsonArray();
        lines.add("L1");
        JsonObject granted = new JsonObject();
        granted.add(UID, lines);
        JsonArray coupons = new JsonArray();
        if (keep) {
            // Copies each coupon of the first line and adds lineId and a validity window wide
            // enough for any test run; deepCopy leaves the line's own coupon list unchanged.
            for (JsonElement e : ic().getAsJsonArray("lines").get(0).getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("lineId", "L1");
                c.addProperty("start", "2026-01-01");
                c.addProperty("end", "2099-12-31");
                coupons.add(c);
            }
        }
        JsonObject wallet = new JsonObject();
        wallet.add(UID, coupons);
        ic().add("granted", granted);
        ic().add("userCoupons", wallet);
    }

    /** the search page as the intercity entry opens it, Beijing South to Tianjin, dayOffset days ahead */
    protected Inter2ConfirmTravelPage searchPage(int dayOffset, int persons) {
        // Shifts the date by dayOffset and fixes the hour at 06:00 to match KEY_RANGE; seconds and
        // milliseconds keep their current values.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, 6);
        c.set(Calendar.MINUTE, 0);
        Intent intent = new Intent(app, Inter2ConfirmTravelPage.class)
                .putExtra("KEY_START_LATLNG", BJ_SOUTH).putExtra("KEY_END_LATLNG", TJ)
                .putExtra("KEY_START_POS", "北京南站").putExtra("KEY_END_POS", "天津站")
                .putExtra("KEY_APPOINT_TIME", c.getTimeInMillis()).putExtra("KEY_TIME_SHOW", "今天 06:00")
                .putExtra("KEY_PERSON_NUM", persons).putExtra("KEY_RANGE", "06:00-06:30")
                .putExtra("KEY_IS_BRING_GOODS", "0").putExtra("KEY_LINE_ID", "")
                .putExtra("KEY_START_STATION_ID", "").putExtra("KEY_END_STATION_ID", "");
        // setup runs create, start and resume; the controller is kept so that tests can pause,
        // resume or destroy the page later.
        searchScreen = Robolectric.buildActivity(Inter2ConfirmTravelPage.class, intent).setup();
        Inter2ConfirmTravelPage page = searchScreen.get();
        // The class list fills asynchronously, and waiting for a first row keeps callers from
        // reading an empty list.
        waitUntil(() -> !rows(page).isEmpty());
        return page;
    }

    /** the class rows on screen (laid out), empty while the list has not been filled */
    protected List<View> rows(Activity page) {
        // A RecyclerView has no children until it is measured and laid out, so layout runs before
        // every read; only the rows that fit the fixed area are returned, not the whole adapter.
        RecyclerView rv = page.findViewById(R.id.recycle_inter_2_order_confirm);
        layout(rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /**
     * Forces a measure and layout pass at a fixed 1080 by 4000 pixels, so views that create their
     * children on layout, such as RecyclerView and ListView, have them.
     */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** departure times of the class rows, "" for the empty row */
    protected List<String> times(Activity page) {
        // A row without a start-time view, such as the empty row, maps to "" so that the indices
        // still match rows().
        List<String> times = new ArrayList<>();
        for (View row : rows(page)) {
            TextView t = row.findViewById(R.id.inter2_timestart);
            times.add(t == null ? "" : t.getText().toString());
        }
        return times;
    }

    protected View row(Activity page, String startTime) {
        for (View row : rows(page)) {
            TextView t = row.findViewById(R.id.inter2_timestart);
            if (t != null && t.getText().toString().equals(startTime)) {
                return row;
            }
        }
        // The failure message lists the times on screen, so a missing class shows what was there
        // instead.
        throw new AssertionError("no class at " + startTime + " in " + times(page));
    }

    protected void clickDay(Activity page, int position) {
        RecyclerView strip = page.findViewById(R.id.recycler_inter_date);
        layout(strip);
        // confirmPage passes the day offset as the position, taking child 0 of the strip as today.
        click(strip.getChildAt(position));
    }

    /** books the class of that day and time from the search page and opens the confirm page it starts */
    protected Inter2_4ConfirmOrderActivity confirmPage(int dayOffset, String startTime) {
        // Books for one person; the day tab is clicked even for offset 0, then the code waits for
        // that day's classes to appear.
        Inter2ConfirmTravelPage page = searchPage(dayOffset, 1);
        clickDay(page, dayOffset);
        waitUntil(() -> times(page).contains(startTime));
        click(row(page, startTime).findViewById(R.id.place_an_order));
        // Robolectric records the started intent without running it, so the confirm activity is
        // built from that intent by hand.
        Intent intent = started(Inter2_4ConfirmOrderActivity.class);
        Inter2_4ConfirmOrderActivity confirm = Robolectric.buildActivity(Inter2_4ConfirmOrderActivity.class, intent).setup().get();
        // Both the origin and the sum must be filled before the confirm page counts as loaded.
        waitUntil(() -> text(confirm, R.id.tv_from).length() > 0 && text(confirm, R.id.tvsum).length() > 0);
        return confirm;
    }

    protected View child(ViewGroup group, int index) {
        // Lays the group out first so that getChildAt sees its current children; an index past the
        // last child gives null.
        layout(group);
        return group.getChildAt(index);
    }

    protected Intent nextForResult(Activity a) {
        // The intent of the latest startActivityForResult call, to be handed back through
        // result().
        return startedForResult(a).intent;
    }

    protected void result(Activity a, Intent request, int code, Intent data) {
        // Delivers the result as if the started activity had returned, then idles so that the
        // handler's follow-up work runs.
        shadowOf(a).receiveResult(request, code, data);
        idle();
    }

    /** an order of the seed user on class C101 as createOrderRuizhi stores it */
    protected JsonObject addOrder(int status, double amount) {
        JsonObject o = new JsonObject();
        // A fresh id from the store, so several orders can exist side by side in one test.
        o.addProperty("id", server.store().newId());
        o.addProperty("uid", UID);
        o.addProperty("lineId", "L1");
        o.addProperty("driverClassId", "C101");
        o.addProperty("status", status);
        o.addProperty("inAppointment", 0);
        o.addProperty("isGoodsOrder", 0);
        o.addProperty("personNum", 1);
        o.addProperty("pickupAddress", "北京市 北京南站");
        o.addProperty("sendAddress", "天津市 天津站");
        // Departure is one hour ahead; payOverTime 15 minutes from now drives the trip screen's
        // countdown, which reads 14 minutes and some seconds just after opening.
        o.addProperty("startTime", System.currentTimeMillis() + 3_600_000L);
        o.addProperty("payAmount", amount);
        o.addProperty("seatFee", amount);
        o.addProperty("thankFee", 0);
        o.addProperty("couponAmount", 0);
        o.addProperty("heldSeats", "1");
        o.addProperty("payOverTime", System.currentTimeMillis() + 15 * 60_000L);
        // Locks the store object while appending, so that any code synchronizing on the same
        // object sees the array whole.
        synchronized (server.store()) {
            ic().getAsJsonArray("orders").add(o);
        }
        return o;
    }
}
