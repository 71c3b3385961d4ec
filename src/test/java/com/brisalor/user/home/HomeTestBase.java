/*
 * Gives home-screen tests a fresh HomeActivity and helpers to drive and observe it.
 * resetAppStatics nulls or clears static state in the location, coupon, command, security, city,
 * activity-manager and AntiShake classes, so nothing from one test carries into the next.
 * startHome then builds the activity and fills home and controller, which tileCount, the wait
 * helpers and the reflection checks read, so it must run before them. Click helpers,
 * started-activity pollers and addTravelOrder, which writes an order into the server's store, let
 * tests act and see what follows. The reflection helpers turn any lookup failure into an
 * AssertionError.
 */
package com.brisalor.user.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.LocationViewModel;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.AppTestBase;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.util.AntiShake;
import com.brisalor.user.util.AppManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Home tests: HomeActivity on the backend stand-in; the location stand-in reports 天安门广场 (北京).
 */
public abstract class HomeTestBase extends AppTestBase {
    /**
     * Set by resetAppStatics from RuntimeEnvironment, so it is available before any activity is
     * built.
     */
    protected Application app;
    /**
     * Null until startHome runs; tileCount and the wait helpers dereference it, so they need
     * startHome first.
     */
    protected HomeActivity home;
    /**
     * Controller from the last startHome, kept so a test can drive further lifecycle steps of the
     * same activity.
     */
    protected ActivityController<HomeActivity> controller;

    /**
     * Nulling these static instance fields drops instances left by earlier tests; the parent reset
     * runs first.
     */
    @Override
    protected void resetAppStatics() {
        super.resetAppStatics();
        // Fetched before the InverseLatlngUtil below, which is constructed with it.
        app = RuntimeEnvironment.getApplication();
        setStatic(AmapLocationService.class, "instance", null);
        setStatic(LocationViewModel.class, "sInstance", null);
        setStatic(CouponsUtil.class, "instance", null);
        setStatic(CommandModel.class, "instance", null);
        ((Map<?, ?>) getStatic(SecurityPresenter.class, "recordSecurityMap")).clear();
        // City choice starts empty in every test: selected city and coordinates are cleared and a
        // new InverseLatlngUtil is installed.
        SwitchCityUtil.getINSTANCE().setSelectCity(null);
        SwitchCityUtil.getINSTANCE().setSelectCityLatlng(null);
        SwitchCityUtil.getINSTANCE().setInverseLatlngUtil(new InverseLatlngUtil(app));
        // Clears AppManager so nothing recorded by an earlier test remains.
        AppManager.getAppManager().clear();
        // Back to 0, the same value click() writes before every click.
        setStatic(AntiShake.class, "lastId", 0);
    }

    /** starts home (location permission granted or not) and waits for the service tiles when granted */
    protected HomeActivity startHome(boolean permission) {
        // The permission is set on the application before the activity is built, so HomeActivity
        // sees the chosen state from its first lifecycle call.
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Only with permission does it wait for tiles; without it the activity is returned as soon
        // as setup finishes.
        if (permission) {
            waitUntil(() -> tileCount() > 0);
        }
        return home;
    }

    protected int tileCount() {
        RecyclerView tiles = home.findViewById(com.brisalor.user.R.id.home_recycle);
        // A list with no adapter yet counts as zero tiles, so polling this from waitUntil never
        // dereferences a null adapter.
        return tiles.getAdapter() == null ? 0 : tiles.getAdapter().getItemCount();
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the
     * activity has no view with that id.
     */
    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(View view) {
        // lastId is zeroed before each click so consecutive clicks in one test all start from the
        // same AntiShake state; idle() follows before returning.
        setStatic(AntiShake.class, "lastId", 0);
        view.performClick();
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** the next activity started from this one for a result, waiting for it */
    protected ShadowActivity.IntentForResult startedForResult(Activity from) {
        // A one-element array lets the lambda hand the found value out, since a captured local
        // must be effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next queued start-for-result off the shadow, so an entry seen here
        // is not returned again later.
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return found[0];
    }

    /** the next started activity of that class, waiting for it (others are skipped) */
    protected Intent started(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Drains the application's queue of started activities; intents of other classes are
            // taken off and lost, so a later call cannot find them.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without a component are skipped instead of being dereferenced.
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** puts a ride-hailing order of the logged-in seed user into the travel state */
    protected String addTravelOrder(int status) {
        // The order belongs to the first stored user; copying its uid ties the order to that user.
        JsonObject user = server.store().users().get(0).getAsJsonObject();
        JsonObject order = new JsonObject();
        // The same id is returned, so a test can look the order up or match it on screen.
        String id = server.store().newId();
        order.addProperty("id", id);
        order.addProperty("uid", user.get("uid").getAsString());
        order.addProperty("order_status", status);
        order.addProperty("order_type", 1);
        order.addProperty("order_type2", 0);
        order.addProperty("start_poinit", "天安门广场");
        order.addProperty("end_point", "北京站");
        order.addProperty("appointment_time", System.currentTimeMillis());
        order.addProperty("isOneKeyOrder", 0);
        order.addProperty("carGroupName", "经济型");
        // The store is locked around the change, the same lock the tests take for every store
        // edit.
        synchronized (server.store()) {
            JsonObject travel = server.store().data("travel");
            // The orders array is created on first insert, so an empty travel section needs no
            // setup.
            if (!travel.has("orders")) {
                travel.add("orders", new JsonArray());
            }
            travel.getAsJsonArray("orders").add(order);
        }
        return id;
    }

    /** home's start-up ads dialog is up (it follows the update check, after the other start-up answers) */
    protected void waitForAds() {
        waitUntil(() -> home.findViewById(com.brisalor.user.R.id.img_gift).getVisibility() == View.VISIBLE);
    }

    /** home's unfinished-order check (its onResume request) has answered */
    protected void waitForOrderCheck() {
        // Reads home's private orderPresenter and its checkOrderWraper by reflection; the check
        // counts as answered once that field is non-null.
        waitUntil(() -> {
            Object presenter = getField(home, "orderPresenter");
            return getField(presenter, "checkOrderWraper") != null;
        });
    }

    protected static Object getField(Object target, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, so an
            // inherited field is not found and ends in an AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            // A null target sets the static field; a value of the wrong type throws
            // IllegalArgumentException, which is not turned into an AssertionError.
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Read counterpart of setStatic; resetAppStatics uses it to reach the security map it clears.
     */
    protected static Object getStatic(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
