/*
 * Helpers for trip tests that seed orders into the test server's JSON store and drive activities
 * under Robolectric. loginAsSeedUser sets LocationApplication.uid to the same UID that addOrder
 * writes, so seeded orders belong to the logged-in user. addOrder returns the same Gson object it
 * appends to the store's orders array. Tests can therefore change an order later, such as its
 * status, by mutating that object.
 */
package com.brisalor.user.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brisalor.user.AppTestBase;
import com.brisalor.user.application.LocationApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/**
 * Ride-hailing orders in the backend stand-in and the screens that show them.
 */
public abstract class TravelTestBase extends AppTestBase {

    protected static final String UID = "10001";

    /** an order of the logged-in seed user, as the home area's createOrder stores it */
    protected JsonObject addOrder(int status) {
        // Each order gets a fresh id from the store, and its other fields are fixed apart from
        // order_status.
        JsonObject o = new JsonObject();
        o.addProperty("id", server.store().newId());
        o.addProperty("uid", UID);
        o.addProperty("order_status", status);
        o.addProperty("order_type", 1);
        o.addProperty("order_type2", 0);
        o.addProperty("start_poinit", "科技园");
        o.addProperty("end_point", "宝安机场");
        // Locations are stored as [longitude, latitude] pairs, the order point() writes them in.
        o.add("start_poinit_location", point(113.95, 22.54));
        o.add("end_point_location", point(113.82, 22.63));
        // All three times are the current wall clock, so the order is due now.
        o.addProperty("appointment_time", System.currentTimeMillis());
        o.addProperty("start_time", System.currentTimeMillis());
        o.addProperty("end_time", System.currentTimeMillis());
        o.addProperty("isOneKeyOrder", 0);
        o.addProperty("prePayStatus", "0");
        o.addProperty("carGroupName", "经济型");
        // The append is done under the store's monitor, the same lock the tests take when they
        // change store data.
        synchronized (server.store()) {
            travel().getAsJsonArray("orders").add(o);
        }
        return o;
    }

    protected JsonObject travel() {
        return server.store().data("travel");
    }

    protected JsonObject user() {
        // The first user in the store is taken to be the seed user.
        return server.store().users().get(0).getAsJsonObject();
    }

    protected void loginAsSeedUser() {
        login();
        // This overrides whatever uid login() left, so the app queries orders for UID.
        LocationApplication.uid = UID;
    }

    private static JsonArray point(double lng, double lat) {
        JsonArray a = new JsonArray();
        a.add(lng);
        a.add(lat);
        return a;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume to visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void click(View view) {
        view.performClick();
        // Idling after the click runs the work the click posted to the main looper.
        idle();
    }

    protected Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns and gives null once none are left, which is why
        // tests loop on it to drain.
        return shadowOf(activity).getNextStartedActivity();
    }
}
