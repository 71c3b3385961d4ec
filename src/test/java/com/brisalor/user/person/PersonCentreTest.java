/*
 * Exercises the personal centre against the stub backend: profile header, balance, coupon count,
 * the seven-tile help grid, nickname and avatar editing, the service phone, and the screens that
 * tiles and header controls open. Most tests enter through openCentre from PersonTestBase, which
 * logs in, sets the application's user fields and service phone, and waits for the balance text.
 * The first test instead arrives from home after the profile loads. Grid rows are reached by
 * letting a frame pass and then asking the RecyclerView for the holder at a position. Seed-user
 * edits are made in the store before login, so the screen reads them.
 */
package com.brisalor.user.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.home.ShareActivityNew;
import com.brisalor.user.activity.intercity.activity.InterCityTripActivity;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.AuthActivity;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.activity.person.MinePackageActivity;
import com.brisalor.user.activity.person.PersonSettingsActivity;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.activity.person.WalletActivity;
import com.brisalor.user.activity.person.center_new.NewTripActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.activity.person.invoice.InvoiceActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stub.backend.BackendServer;

public class PersonCentreTest extends PersonTestBase {

    private View gridItem(UserCenterActivity a, int position) {
        // A frame must pass first, because findViewHolderForAdapterPosition returns null for
        // positions not yet laid out, and itemView would then throw.
        frame();
        RecyclerView grid = a.findViewById(R.id.list_help);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the first ListView in a view tree, or null if there is none;
     * it reaches the option list inside the avatar dialog's decor view.
     */
    private ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private JsonObject seedUser() {
        // Returns the store's first user as a live JsonObject, so added properties change what the
        // server sends later; it is the record behind phone 13800000001 and uid 10001.
        return server.store().users().get(0).getAsJsonObject();
    }

    @Test
    public void centreOpensFromHomeWithProfileBalanceCouponsTilesAndGrid() {
        // Enterprise fields are set before login so the centre joins both names with a slash and
        // shows the level badge.
        seedUser().addProperty("enterpriseName", "Acme");
        seedUser().addProperty("organizationName", "Fleet");
        seedUser().addProperty("enterpriseLevel", 2);
        login();
        startHome(true);
        // Waits until home has stored the nickname and the charge switch is on, so the wallet
        // label carries its charge suffix.
        waitUntil(() -> "Li Wei".equals(LocationApplication.nickname) && new RecordingPresenter().isOpenCharge());
        click(home, R.id.img_person);
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, started(UserCenterActivity.class)).setup().get();
        TextView cash = a.findViewById(R.id.user_center_cash);
        waitUntil(() -> cash.length() > 0);
        assertEquals("Li Wei", ((TextView) a.findViewById(R.id.text_person)).getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.text_person_number)).getText().toString());
        // Compared through AppUtils.getCashString so the test follows the app's own formatting of
        // 120.5.
        assertEquals(AppUtils.getCashString(120.5), ((TextView) a.findViewById(R.id.user_center_cash)).getText().toString());
        assertEquals("4", ((TextView) a.findViewById(R.id.coupon_numbers)).getText().toString());
        assertEquals("钱包(充值享优惠)", ((TextView) a.findViewById(R.id.tv_charge_tip)).getText().toString());
        assertEquals("Acme/Fleet", ((TextView) a.findViewById(R.id.companyInfo)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgEnterpriseLevel).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_trip).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_interCity_trip).getVisibility());

        RecyclerView grid = a.findViewById(R.id.list_help);
        // Seven tiles in a fixed order; the loop checks each label and that the unread dot and the
        // certification status each appear on one tile only.
        assertEquals(7, grid.getAdapter().getItemCount());
        String[] names = {"分享邀请", "消息", "意见反馈", "客服咨询", "实名认证", "用车说明", "设置"};
        for (int i = 0; i < names.length; i++) {
            View item = gridItem(a, i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.text_help_item)).getText().toString());
            // the unread dot only on 消息: the seed user has an unread message
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, item.findViewById(R.id.msg_notify_icon).getVisibility());
            // the certification status only on 实名认证: the seed user is not certified
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, item.findViewById(R.id.certificate_status).getVisibility());
        }
        assertEquals("未认证", ((TextView) gridItem(a, 4).findViewById(R.id.certificate_status)).getText().toString());
    }

    @Test
    public void withoutServicesTheTripTilesHideAndNoEnterpriseLineShows() {
        // openCentre sets no enterprise fields or service modes, so both trip tiles and the
        // company line stay hidden and the wallet label has no suffix.
        UserCenterActivity a = openCentre();
        assertEquals(View.GONE, a.findViewById(R.id.lay_trip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lay_interCity_trip).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.companyInfo).getVisibility());
        assertEquals("钱包", ((TextView) a.findViewById(R.id.tv_charge_tip)).getText().toString());
    }

    @Test
    public void nicknameIsEditedAndAnEmptyOneRefused() {
        UserCenterActivity a = openCentre();
        click(a.findViewById(R.id.text_person));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_edit_msg);
        assertEquals("Li Wei", field.getText().toString());
        // A name of only spaces is refused like an empty one.
        field.setText("  ");
        click(dialog.findViewById(R.id.btn_edit_sure));
        assertEquals("用户昵称不能为空", ShadowToast.getTextOfLatestToast());

        // The field and dialog references from the first open are reused for the second edit.
        click(a.findViewById(R.id.text_person));
        field.setText("Wang Fang");
        click(dialog.findViewById(R.id.btn_edit_sure));
        TextView name = a.findViewById(R.id.text_person);
        waitUntil(() -> "Wang Fang".equals(LocationApplication.nickname));
        assertEquals("Wang Fang", name.getText().toString());
        // The store record changed too, so the new name reached the server as well as
        // LocationApplication.
        assertEquals("Wang Fang", seedUser().get("nickName").getAsString());
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        UserCenterActivity a = openCentre();
        click(a.findViewById(R.id.img_person));
        ListView sheet = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // PictureSelector ignores a pick within 600 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 1 of the sheet starts the picker activity, which is only checked and not run.
        sheet.performItemClick(null, 1, 1);
        idle();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The pick result is fed straight to onResult with one LocalMedia pointing at a small
        // temporary file; the stored path then starts with /upload/ and the uid, and the
        // application copy matches it.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        a.onResult(chosen);
        waitUntil(() -> seedUser().get("userHeader").getAsString().startsWith("/upload/10001-"));
        assertEquals(seedUser().get("userHeader").getAsString(), LocationApplication.userHeader);

        // the server goes away: the upload fails
        String url = server.url();
        server.stop();
        server = null;
        // The property points the next upload at the stopped server's address so it fails with the
        // upload-failed toast; it is cleared afterwards so it does not outlast this test.
        System.setProperty(BackendServer.PROPERTY, url);
        a.onResult(chosen);
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        System.clearProperty(BackendServer.PROPERTY);
    }

    @Test
    public void phoneServiceShowsTheNumberAndDialsOnceAllowed() {
        UserCenterActivity a = openCentre();
        // Tile 3 opens customer service; entry 1 of more_service is the phone entry.
        click(gridItem(a, 3));
        RecyclerView entries = a.findViewById(R.id.more_service);
        // the phone entry shows beside the online one, with no scrolling
        frame();
        click(entries.findViewHolderForAdapterPosition(1).itemView);
        Dialog call = ShadowDialog.getLatestDialog();
        TextView number = call.findViewById(R.id.tv_call_number);
        assertTrue(number.getText().toString().contains(SERVER_PHONE));
        click(number);
        // Without CALL_PHONE the tap only requests the permission: the single started intent is
        // that request and nothing dials.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Once granted, the same path starts ACTION_DIAL with the service phone that openCentre
        // set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(gridItem(a, 3));
        frame();
        click(entries.findViewHolderForAdapterPosition(1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_number));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + SERVER_PHONE, dial.getDataString());
    }

    @Test
    public void gridTilesAndHeaderOpenTheirScreens() {
        // Name and ID number reach the certification screen as extras; modesArray is set before
        // the centre opens because the trip tiles are clicked below.
        seedUser().addProperty("realname", "李伟");
        seedUser().addProperty("idNo", "110101199001011234");
        LocationApplication.getInstance().modesArray = new JSONArray().put(0).put(3);
        UserCenterActivity a = openCentre();

        click(gridItem(a, 0));
        started(ShareActivityNew.class);
        click(gridItem(a, 1));
        started(FantasyActivity.class);
        click(gridItem(a, 2));
        // Feedback opened from the centre carries no type extra.
        assertFalse(started(FeedBackActivity.class).hasExtra("type"));
        click(gridItem(a, 4));
        Intent auth = started(AuthActivity.class);
        assertEquals("李伟", auth.getStringExtra("auth_name"));
        assertEquals("110101199001011234", auth.getStringExtra("auth_id"));
        click(gridItem(a, 5));
        Intent page = started(CommonWebViewActivity.class);
        assertEquals("用车说明", page.getStringExtra("msgTitle"));
        assertEquals("https://app.service.example/rest/manager/share/instructions", page.getStringExtra("url"));
        click(gridItem(a, 6));
        started(PersonSettingsActivity.class);

        click(a.findViewById(R.id.img_user_setting));
        started(PersonSettingsActivity.class);
        click(a.findViewById(R.id.img_user_message));
        started(FantasyActivity.class);
        click(a.findViewById(R.id.lay_trip));
        started(NewTripActivity.class);
        click(a.findViewById(R.id.lay_interCity_trip));
        started(InterCityTripActivity.class);
        click(a.findViewById(R.id.lay_package));
        started(MinePackageActivity.class);
        click(a.findViewById(R.id.lay_invoice));
        started(InvoiceActivity.class);
        click(a.findViewById(R.id.ll_ye));
        started(WalletActivity.class);
        click(a.findViewById(R.id.ll_yhq));
        started(CouponActivityNew.class);
        // The back button finishes the centre.
        click(a.findViewById(R.id.img_user_back));
        assertTrue(a.isFinishing());
    }
}
