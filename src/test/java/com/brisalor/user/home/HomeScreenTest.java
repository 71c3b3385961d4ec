/*
 * Follows the home screen from launch through its main features with Robolectric. These are the
 * location fix and loaded content, denied location permission, service tiles, ads and coupons, and
 * the safety tip page. They also include city changes, the trip banner, the invite screen, the
 * user icons and back-to-exit. Each test logs in, starts home through the shared base with or
 * without location permission, and waits on shown text or store changes. Server data is edited
 * through server.store(), and controller.pause().resume() makes home load it again.
 */
package com.brisalor.user.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.CitySelectActivity;
import com.brisalor.user.activity.home.HomePresenter;
import com.brisalor.user.activity.home.ShareActivity;
import com.brisalor.user.activity.home.ShareActivityNew;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.util.AppCache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/**
 * Issue 5: the home screen from the start.
 */
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void locationFixLoadsTheScreen() {
        login();
        startHome(true);
        // Waits on the weather label as the first sign that the location fix has loaded home's
        // data.
        waitUntil(() -> text(home, R.id.home_weather_temp).equals("26℃ 晴"));
        // The fix saves the short city name under KEY_HOME_CITY in AppCache.
        assertEquals("北京", AppCache.getStringData(HomePresenter.KEY_HOME_CITY, ""));
        // the fix labels the saved city "北京" (:495-512); the first camera settle relabels it with the regeocoded city (:1392)
        assertEquals("北京市", text(home, R.id.tv_current_city));
        // Seven service tiles for Beijing; the city change test below expects 4 for Tianjin and 3
        // for Shanghai.
        assertEquals(7, tileCount());
        waitUntil(() -> home.findViewById(R.id.bottom_sheet).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.home_recycle_ad)).getAdapter().getItemCount());
        waitUntil(() -> text(home, R.id.scrollTextView).equals("上车前请核对车牌号"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_mask_out).getVisibility());
        assertEquals("4008001234", LocationApplication.server_phone);
        // Moves the main looper's clock on by 2.1 s so work home delayed by up to that long runs
        // before the start field is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitUntil(() -> text(home, R.id.tv_home_from).contains("天安门广场"));
    }

    @Test
    public void deniedLocationShowsTheSettingsDialog() {
        login();
        startHome(false);
        // Starting without location permission makes home request it with code 0; a denied answer
        // brings up the settings prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位权限不足，请前往设置页面开启权限", shadowOf(dialog).getMessage().toString());
        // The positive button opens this app's details page in the system settings.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brisalor.user", settings.getData().toString());
    }

    @Test
    public void tilesRouteByNameAndNeedPermission() {
        login();
        startHome(true);
        RecyclerView tiles = home.findViewById(R.id.home_recycle);
        // Tiles bind lazily; waiting for the holder at position 6 makes sure the last tile exists
        // before it is clicked.
        waitUntil(() -> tileCount() == 7 && tiles.findViewHolderForAdapterPosition(6) != null);
        // The last tile is the taxi one, and it opens booking with the taxi type.
        View taxi = tiles.findViewHolderForAdapterPosition(tileCount() - 1).itemView;
        assertEquals("出租车", ((TextView) taxi.findViewById(R.id.mode_name)).getText().toString());
        click(taxi);
        Intent about = started(AboutCarActivity.class);
        assertEquals(OrderStatusConstant.Type.taxi, about.getSerializableExtra("type"));
        // Location is revoked after launch, so a tile click must check permission again and not
        // rely on the check at startup.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(tiles.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("定位权限不足，请前往设置页面开启权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void adsThenCouponsAndTheGiftReopensTheAds() {
        login();
        // Takes the coupon list out so the first start shows only the ad; it is put back before
        // the resume.
        JsonArray coupons = server.store().data("home").remove("todayCoupons").getAsJsonArray();
        server.store().data("home").add("todayCoupons", new JsonArray());
        startHome(true);
        waitUntil(() -> home.findViewById(R.id.img_gift).getVisibility() == View.VISIBLE);
        Dialog ads = ShadowDialog.getLatestDialog();
        assertTrue(ads.isShowing());
        assertEquals("周末出行好礼", ((TextView) ads.findViewById(R.id.tv_adv_title)).getText().toString());
        server.store().data("home").add("todayCoupons", coupons);
        controller.pause().resume();
        // The resume reloads coupons, but the coupon dialog must wait until the ad dialog is
        // closed.
        waitUntil(() -> CouponsUtil.gainInstance().isNeedShowCouponDialog());
        assertTrue(ads.isShowing());
        click(ads.findViewById(R.id.img_adv_close));
        assertFalse(ads.isShowing());
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon.isShowing());
        RecyclerView rows = coupon.findViewById(R.id.recycler_coupon);
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals("2026-01-01 至 2099-12-31", ((TextView) rows.getChildAt(0).findViewById(R.id.coupon_date)).getText().toString());
        assertEquals("北京使用", ((TextView) rows.getChildAt(0).findViewById(R.id.coupon_instructions)).getText().toString());
        coupon.dismiss();
        // After both dialogs are gone, the gift icon reopens the ad.
        click(home, R.id.img_gift);
        assertEquals("周末出行好礼", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_adv_title)).getText().toString());
    }

    @Test
    public void safetyTipOpensTheWebPageAndItsAlarmReportsTheTrip() {
        login();
        // An order at status 15 gives the banner a trip in progress and the alarm a trip to
        // report.
        String orderId = addTravelOrder(15);
        startHome(true);
        waitUntil(() -> text(home, R.id.tip).equals("您有1个行程行程中"));
        waitUntil(() -> text(home, R.id.scrollTextView).equals("上车前请核对车牌号"));
        click(home, R.id.scrollTextView);
        Intent web = started(CommonWebActivity.class);
        assertEquals("https://app.rideshare.example/rest/manager/safe-plate.html", web.getStringExtra("url"));
        // With a trip in progress, the tip page is opened with alarm and share turned on and share
        // data attached.
        assertTrue(web.getBooleanExtra(CommonWebActivity.EXTRA_SHOW_ALARM, false));
        assertTrue(web.getBooleanExtra(CommonWebActivity.EXTRA_SHOW_SHARE, false));
        assertNotNull(web.getSerializableExtra(CommonWebActivity.EXTRA_SHARE_DATA));
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        assertEquals("上车前请核对车牌号", page.getTitle().toString());
        click(page, R.id.tv_web_alarm);
        // Pressing alarm on the page posts a police report; the store gains that list, and its
        // first entry names the order in progress.
        waitUntil(() -> server.store().data("home").has("policeReports"));
        JsonObject report = server.store().data("home").getAsJsonArray("policeReports").get(0).getAsJsonObject();
        assertEquals(orderId, report.get("orderId").getAsString());
    }

    @Test
    public void movingTheMapAndPickingACitySwitchTheCity() {
        login();
        startHome(true);
        TextureMapView map = home.findViewById(R.id.home_map_view);
        // Moving the camera to Tianjin must update the start field and the city label, then reload
        // the tiles, 4 there.
        map.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.136213, 117.210780), 16, 0, 0)));
        waitUntil(() -> text(home, R.id.tv_home_from).contains("天津站") && text(home, R.id.tv_current_city).equals("天津市"));
        waitUntil(() -> tileCount() == 4);
        click(home, R.id.tv_current_city);
        ShadowActivity.IntentForResult pick = startedForResult(home);
        assertEquals(CitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick.intent).setup().get();
        ListView list = cities.findViewById(R.id.lv_city);
        // Picks the third city row, position and id 2; the asserts expect it to be Shanghai, with
        // 3 tiles.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(cities.isFinishing());
        shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitUntil(() -> text(home, R.id.tv_current_city).equals("上海市"));
        waitUntil(() -> tileCount() == 3);
    }

    @Test
    public void bannerShowsTheUnfinishedTripOrTheWelcome() {
        login();
        startHome(true);
        // With no order, the banner shows the welcome text and is disabled, so a click on it does
        // nothing.
        waitUntil(() -> text(home, R.id.tip).equals(home.getString(R.string.welcome_use)) && !home.findViewById(R.id.tip).isEnabled());
        String orderId = addTravelOrder(5);
        // The resume runs the order check again, which now finds the new order.
        controller.pause().resume();
        waitUntil(() -> text(home, R.id.tip).equals("您有1个行程司机已接单"));
        click(home, R.id.tip);
        assertEquals(orderId, started(TravelActivity2_3.class).getStringExtra("orderId"));
    }

    @Test
    public void inviteScreenLoadsItsShareData() {
        login();
        startHome(true);
        waitForAds();
        // Icon words come from wordUnder, the label laid out next to the icon.
        assertEquals("邀请", wordUnder(R.id.circle_button));
        click(home, R.id.circle_button);
        Intent intent = started(ShareActivityNew.class);
        ShareActivity share = Robolectric.buildActivity(ShareActivityNew.class, intent).setup().get();
        // Waits for the share screen's loading dialog to close before clicking.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(share, R.id.pengyouquan);
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        click(poster.findViewById(R.id.tv_poster_weixin));
        // Sharing the poster to an app that is not installed ends in a toast instead of a crash.
        waitUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userInfoSetsAvatarAndMessageIconWhichOpenTheirScreens() {
        login();
        startHome(true);
        // Both globals are filled from the user info reply, and hasNewMessage 1 switches the
        // message icon to its unread image.
        waitUntil(() -> LocationApplication.hasNewMessage == 1 && "13800000001".equals(LocationApplication.username));
        assertEquals(R.mipmap.home_msg_un_read, shadowOf(((android.widget.ImageView) home.findViewById(R.id.img_msg)).getDrawable()).getCreatedFromResId());
        click(home, R.id.img_person);
        started(UserCenterActivity.class);
        assertEquals("消息", wordUnder(R.id.img_msg));
        click(home, R.id.img_msg);
        started(FantasyActivity.class);
    }

    /** the word shown under a top-bar icon */
    private String wordUnder(int icon) {
        // Takes the icon's parent and its child at index 1, so the layout must place the label
        // directly after the icon.
        return ((TextView) ((ViewGroup) home.findViewById(icon).getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        login();
        startHome(true);
        // The first back press only toasts and keeps home open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // One-element array so the anonymous manager can record the exit status.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException after recording
        // the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            // Puts the previous manager back whatever the second press does.
            System.setSecurityManager(before);
        }
        // The second press soon after the first must call System.exit with 0 and finish home.
        assertEquals(0, exit[0]);
        assertTrue(home.isFinishing());
    }
}
