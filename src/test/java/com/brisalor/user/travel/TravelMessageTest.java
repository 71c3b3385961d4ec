/*
 * Checks that the trip and home screens react to events that the app's polling client picks up
 * from the test server's store. The first test flags a dispatch miss on another order and confirms
 * that the open fare screen stays open. It then flags the screen's own order and waits for that
 * screen to finish. The second test grants a coupon to the seed user and searches the shown
 * dialogs for the one listing it. Both tests use waitPolling, which advances the main looper's
 * clock between checks so that the timed polling keeps firing.
 */
package com.brisalor.user.travel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.TripBalanceActivity;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.activity.person.coupon.CouponAdapterNew;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class TravelMessageTest extends TravelTestBase {

    /** waits while the app's clock runs on, so the push client keeps polling */
    private void waitPolling(BooleanSupplier done) {
        // The condition given to waitUntil first moves the Robolectric main looper one simulated
        // second ahead, so delayed posts such as poll timers run, and only then evaluates done.
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    @Test
    public void dispatchMissClosesTheFareScreenOfThatOrderOnly() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        JsonObject other = addOrder(20);
        Intent trip = new Intent().putExtra("orderId", order.get("id").getAsString());
        Robolectric.buildActivity(TravelActivity2_3.class, trip).setup();
        // The fare screen is opened for the first order at status 20, copying the trip intent so
        // it carries the same orderId extra.
        TripBalanceActivity fare = start(TripBalanceActivity.class, new Intent(trip).putExtra("status", 20));

        // The other order is flagged first. A sent broadcast shows the poll has delivered the
        // event, and idle() lets receivers run before the screen is checked.
        other.addProperty("dispatchMiss", true);
        waitPolling(() -> !shadowOf(fare.getApplication()).getBroadcastIntents().isEmpty());
        idle();
        assertFalse(fare.isFinishing());

        // Only now is the order behind the fare screen flagged, and the test passes once that
        // screen is finishing.
        order.addProperty("dispatchMiss", true);
        waitPolling(fare::isFinishing);
    }

    @Test
    public void grantedCouponIsShownInTheHomeCouponDialog() {
        loginAsSeedUser();
        Robolectric.buildActivity(HomeActivity.class).setup();
        JsonObject grant = new JsonObject();
        grant.addProperty("uid", UID);
        grant.add("coupon", travel().getAsJsonArray("coupons").get(0));
        // Changes to the store are made under its monitor, as addOrder also does.
        synchronized (server.store()) {
            travel().getAsJsonArray("grantedCoupons").add(grant);
        }
        // the user closes the ad (coupons wait for it); today's coupons may show in another dialog
        waitPolling(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs that are no longer showing yield null here and fall through both
                // branches, so they are skipped.
                RecyclerView list = d.isShowing() ? d.findViewById(R.id.recycler_coupon) : null;
                // A showing dialog without the coupon list is dismissed so that a dialog queued
                // behind it can appear on a later pass.
                if (list == null && d.isShowing()) {
                    d.dismiss();
                } else if (list != null && ((CouponAdapterNew) list.getAdapter()).getInfos().toString().contains("id=tc1")) {
                    // the dialog shows dates and city as given
                    CouponData.CouponItemBean shown = ((CouponAdapterNew) list.getAdapter()).getInfos().get(0);
                    // Only the shape is checked: two yyyy-MM-dd dates joined by " 至 ".
                    assertTrue((shown.getStart() + " 至 " + shown.getEnd()).matches("\\d{4}-\\d{2}-\\d{2} 至 \\d{4}-\\d{2}-\\d{2}"));
                    assertEquals("北京", shown.getCityName());
                    return true;
                }
            }
            return false;
        });
        // After the dialog has shown, the grant must be gone from the store, so it is delivered
        // only once.
        assertTrue(travel().getAsJsonArray("grantedCoupons").isEmpty());
    }
}
