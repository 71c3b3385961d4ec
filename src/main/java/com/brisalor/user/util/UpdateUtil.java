/*
 * Runs an app update in steps the caller drives. getVersion posts the installed version and stores
 * the server's download address and notes, then gainUpdateVal says whether the installed build is
 * current. showDialog asks the user, toUpdateCheck obtains install and storage leave, and
 * startDownload hands the address to the system. The address and notes are filled by the
 * asynchronous answer, so showDialog and startDownload see empty strings if called earlier. The
 * activity is held weakly, and outcomes reach the caller through Callback.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Version check (Urls.GET_VERSION): data {versionCode, versionName, url, content}.
 */
public class UpdateUtil {

    public interface Callback {
        void gainUpdateVal(boolean isLatest);

        void updateDialogCancel();

        void startDownload(boolean isFinished);

        void gainUpdateError();

        void toRequestUnKnowApp();
    }

    /**
     * Only forwards its arguments to the private constructor.
     */
    public static class Builder {
        public UpdateUtil build(WeakReference<FragmentActivity> reference, Callback callback) {
            return new UpdateUtil(reference, callback);
        }
    }

    /** the storage request code that HomeActivity answers with startDownload */
    public static final int STORAGE_CODE = 4369;

    private final WeakReference<FragmentActivity> reference;
    private final Callback callback;
    /**
     * Drawable resource id for the dialog icon; 0 until setIcon is called.
     */
    private int icon;
    /**
     * Kept as a string and parsed only when the answer arrives; it must be a decimal integer, or
     * parseInt throws.
     */
    private String versionCode;
    private String downloadUrl = "";
    private String content = "";

    private UpdateUtil(WeakReference<FragmentActivity> reference, Callback callback) {
        this.reference = reference;
        this.callback = callback;
    }

    public UpdateUtil setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UpdateUtil getVersion(String versionCode, String versionName, String pkg) {
        this.versionCode = versionCode;
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", versionCode);
        params.put("versionName", versionName);
        params.put("packageName", pkg);
        params.put("type", "1");
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), Urls.PATH_API + Urls.GET_VERSION, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // Any errorCode other than 0, including a missing one read as -1, or a
                        // missing data object counts as an error.
                        if (result.optInt("errorCode", -1) != 0 || data == null) {
                            callback.gainUpdateError();
                            return;
                        }
                        downloadUrl = data.optString("url");
                        content = data.optString("content");
                        int latest = data.optInt("versionCode", 0);
                        // Current when the server's code is not greater; for example, server 12
                        // with installed "12" gives true, and a missing server code reads 0 and
                        // also gives true.
                        callback.gainUpdateVal(latest <= Integer.parseInt(UpdateUtil.this.versionCode));
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        callback.gainUpdateError();
                    }
                });
        return this;
    }

    public void showDialog() {
        Activity activity = reference.get();
        // Returns without showing anything or calling back when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must press one of the two buttons; the server's notes
        // replace the default question when present.
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(content) ? "是否现在更新？" : content)
                .setCancelable(false)
                .setPositiveButton("更新", (d, w) -> toUpdateCheck(activity))
                .setNegativeButton("取消", (d, w) -> callback.updateDialogCancel())
                .show();
    }

    /**
     * Needs the storage permission (code 4369) and, from O on, leave to install apps.
     */
    public void toUpdateCheck(Activity activity) {
        // Install leave is checked before storage, so in that case the caller is sent to request
        // it and storage is asked for only on a later call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            callback.toRequestUnKnowApp();
            return;
        }
        // One missing storage permission triggers a request for the whole group; the answer comes
        // back to the activity with STORAGE_CODE.
        for (String permission : PermissionUtil.Group.STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PermissionUtil.Group.STORAGE, STORAGE_CODE);
                return;
            }
        }
        startDownload();
    }

    /**
     * The new apk is fetched by the system's viewer of its address.
     */
    public void startDownload() {
        Activity activity = reference.get();
        // A gone activity or an empty address reports false; otherwise true is reported once the
        // view intent is sent.
        if (activity == null || TextUtils.isEmpty(downloadUrl)) {
            callback.startDownload(false);
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        callback.startDownload(true);
    }
}
