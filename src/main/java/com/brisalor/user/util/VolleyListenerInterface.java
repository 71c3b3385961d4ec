package com.brisalor.user.util;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of a request: the parsed body on success, the Volley error otherwise (main thread).
 * Declares nothing else, so that the callers' own fields and methods stay visible in the bodies.
 */
public abstract class VolleyListenerInterface {

    public VolleyListenerInterface(Context context) {
    }

    public abstract void onMySuccess(JSONObject result);

    public abstract void onMyError(VolleyError error);
}
