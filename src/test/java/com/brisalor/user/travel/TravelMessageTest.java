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
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TravelMessageTest extends TravelTestBase {

    private void nextPoll() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void dispatchMissClosesTheFareScreenOfThatOrderOnly() {
        loginAsSeedUser();
        JsonObject order = addOrder(20);
        JsonObject other = addOrder(20);
        Intent trip = new Intent().putExtra("orderId", order.get("id").getAsString());
        Robolectric.buildActivity(TravelActivity2_3.class, trip).setup();
        TripBalanceActivity fare = start(TripBalanceActivity.class, new Intent(trip).putExtra("status", 20));

        other.addProperty("dispatchMiss", true);
        nextPoll();
        waitUntil(() -> !other.get("dispatchMiss").getAsBoolean());
        nextPoll();
        assertFalse(fare.isFinishing());

        order.addProperty("dispatchMiss", true);
        nextPoll();
        waitUntil(fare::isFinishing);
    }

    @Test
    public void grantedCouponIsShownInTheHomeCouponDialog() {
        loginAsSeedUser();
        Robolectric.buildActivity(HomeActivity.class).setup();
        JsonObject grant = new JsonObject();
        grant.addProperty("uid", UID);
        grant.add("coupon", travel().getAsJsonArray("coupons").get(0));
        synchronized (server.store()) {
            travel().getAsJsonArray("grantedCoupons").add(grant);
        }
        nextPoll();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.recycler_coupon) != null) {
                    list[0] = d.findViewById(R.id.recycler_coupon);
                }
            }
            return list[0] != null;
        });
        assertEquals(1, list[0].getAdapter().getItemCount());
        assertTrue(travel().getAsJsonArray("grantedCoupons").isEmpty());
    }
}
