/*
 * Fetches passenger switches with a POST and keeps the openCharge flag in SpUtils under a private
 * key. isOpenCharge reads that stored value back, so its answer reflects the last successful
 * request rather than a live query.
 */
package com.brisalor.user.activity.person;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Passenger switches from /user/passengerIndex; isOpenCharge tells whether recharging is offered.
 */
public class RecordingPresenter {
    private static final String KEY_OPEN_CHARGE = "KEY_OPEN_CHARGE";

    public boolean isOpenCharge() {
        // Only the exact stored text "1" means on: openCharge 1 is saved as "1" and gives true,
        // while 0 or a missing field (optInt gives 0) is saved as "0" and gives false.
        return "1".equals(SpUtils.getKeyValue(KEY_OPEN_CHARGE));
    }

    public void passengerIndex() {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.service.example/rest/api" + Urls.PASSENGER_INDEX,
                "", new HashMap<>(), new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        if (result.optInt("errorCode", -1) == 0 && data != null) {
                            SpUtils.saveKey(KEY_OPEN_CHARGE, String.valueOf(data.optInt("openCharge")));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // On failure the stored flag keeps its previous value.
                        ILog.p("passengerIndex error " + error);
                    }
                });
    }
}
