/*
 * Static and instance helpers shared by screens: money and number text, dp conversion, image URLs,
 * bitmaps, and shortcuts into system settings, web pages and dialogs. The static ones need no
 * setup. The instance ones keep no state, so any AppUtils object works. Helpers that need Android
 * services take them from LocationApplication's context or from the passed Activity.
 */
package com.brisalor.user.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.application.LocationApplication;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AppUtils {

    public interface OnConfirmResult {
        void confirmResult(boolean isConfirm);
    }

    /**
     * Plain "0.00" (point as separator): callers parse it back.
     */
    public static String formatMoney(double value) {
        // Going through String.valueOf keeps the shortest decimal text: 2.675 gives "2.68",
        // whereas new BigDecimal(2.675) would give "2.67". NaN or infinity throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive sizes: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A number text with 2 decimals; other text stays as it is.
     */
    public static String setDouble(String value) {
        try {
            // "3.456" gives "3.46"; unparsable or null text comes back unchanged.
            return formatMoney(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static String getTextTrim(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static String formatDouble(double value, int scale) {
        // Same rounding as formatMoney with a chosen scale: 1.005 at scale 2 gives "1.01", and at
        // scale 0 gives "1".
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Absolute URLs stay; a stored path is put under the picture host.
     */
    public static String gainImgUrl(String path) {
        // Null, empty and the literal text "null" all give "", so a missing picture never becomes
        // a host-only URL.
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // "a.png" and "/a.png" both become PATH_ECAR_PIC + "/a.png".
        return Urls.PATH_ECAR_PIC + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * A delay in ms for PerFormUtil.
     */
    public static int random() {
        // nextInt(2000) is 0 to 1999, so the delay lies between 1000 and 2999 ms.
        return 1000 + new Random().nextInt(2000);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = LocationApplication.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Looks the framework dimension up by name and falls back to 0 when the platform has none.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setTabLineNew(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        return BitmapUtil.scaleBitmap(bitmap, sx, sy);
    }

    /**
     * "2.0" becomes "2".
     */
    public static String getInt(String value) {
        try {
            // The cast truncates toward zero: "2.9" gives "2" and "-2.9" gives "-2"; non-numbers
            // come back unchanged.
            return String.valueOf((long) Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which becomes "" here.
        return id == null ? "" : id;
    }

    public static String getCashString(double cash) {
        return formatMoney(cash);
    }

    public static View gainView(int layoutRes) {
        return LayoutInflater.from(LocationApplication.getContext()).inflate(layoutRes, null);
    }

    public static String gainTime(long millis, String pattern) {
        // A new formatter is made on each call and uses the device's default time zone; the CHINA
        // locale fixes month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * style 2: a horizontal row; otherwise a vertical list.
     */
    public void setRecycler(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView, int style, int x, int y) {
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext(),
                style == 2 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public Bitmap getBitmap(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(LocationApplication.getContext(), drawableRes);
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // rejecting the size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void checkFullScreen(WeakReference<? extends Activity> reference) {
    }

    public void toWebPage(String url, String title, WeakReference<? extends Activity> reference) {
        Activity activity = reference.get();
        // Returns silently when the activity is gone or the URL is empty.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("msgTitle", title);
        activity.startActivity(intent);
    }

    public boolean isNotifyAble() {
        return NotificationManagerCompat.from(LocationApplication.getContext()).areNotificationsEnabled();
    }

    public void openNotificationSettingsForApp(Activity activity) {
        Intent intent = new Intent();
        // Android 8.0 and later open the app's own notification page; older versions open its app
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public boolean isOPenGps() {
        LocationManager manager = (LocationManager) LocationApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as on; a missing LocationManager counts as
        // off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void openGps(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void showCustomDialog(Activity activity, String title, String msg, OnConfirmResult result) {
        // Cancelling with the back key calls neither listener, so result may never run.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, (d, w) -> result.confirmResult(true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> result.confirmResult(false))
                .show();
    }
}
