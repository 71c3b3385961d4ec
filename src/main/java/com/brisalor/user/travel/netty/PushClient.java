/*
 * Polls the backend for this uid's messages while a static open flag is set, turning each message
 * into an AppConstant.SERVICE_RECEIVER broadcast that carries a MsgType and the body text. start()
 * sets the flag and sends the first request. Each successful answer schedules the next request on
 * the main looper. A failed request clears the flag, ending the loop until start() is called
 * again.
 */
package com.brisalor.user.travel.netty;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push connection: polls the backend for the user's messages while open.
 */
public class PushClient {

    private static final long POLL_MILLIS = 5000;
    private static boolean open;

    public static boolean isOpen() {
        return open;
    }

    public static void start() {
        open = true;
        poll();
    }

    /**
     * Asks the server for this user's waiting messages, hands each on as the SERVICE_RECEIVER
     * broadcast, and asks again after POLL_MILLIS; a network error closes the connection.
     */
    private static void poll() {
        Context context = LocationApplication.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        VolleyRequestUtil.AddRequestPost(context, "https://app.mobility.example/rest/api/travel/mobile/getPushMessages", "push", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                JSONArray messages = result.optJSONArray("data");
                // A missing data array yields no broadcasts, but the next poll is still scheduled.
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject msg = messages.optJSONObject(i);
                    Intent intent = new Intent(AppConstant.SERVICE_RECEIVER);
                    // The type text must equal a MsgType constant name; valueOf throws on anything
                    // else.
                    intent.putExtra("type", MsgType.valueOf(msg.optString("type")));
                    intent.putExtra("baseMsg", msg.optString("body"));
                    context.sendBroadcast(intent);
                }
                // Rescheduling only after an answer keeps one loop to a single request in flight;
                // open is read again when the timer fires.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (open) {
                        poll();
                    }
                }, POLL_MILLIS);
            }

            @Override
            public void onMyError(VolleyError error) {
                open = false;
            }
        });
    }
}
