/*
 * The user-center screen shows profile data, wallet balance and coupon count, lets the user change
 * avatar and nickname, and offers a four-column grid of help entries that open other screens.
 * onResume asks PersonPresenter for user data, which returns through getUserInfo, is kept in
 * userData and rendered by setUserInfo; setUserInfo also rebinds the grid so the certification
 * badge follows the new status. An avatar change runs from the action sheet through
 * PictureSelector, with this activity supplying the sandbox copy, into onResult, fileUpload and
 * then saveUser; a nickname edit calls saveUser directly. Profile values are shared with the rest
 * of the app through static fields on LocationApplication.
 */
package com.brisalor.user.activity.person;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.api.BasicCallback;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseGridHolder;
import com.brisalor.user.activity.base.baseadapter.BaseGridRAdapter;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.ShareActivityNew;
import com.brisalor.user.activity.intercity.activity.InterCityTripActivity;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.center_new.NewTripActivity;
import com.brisalor.user.activity.person.center_rent.MineIllegalActivity;
import com.brisalor.user.activity.person.center_rent.QualificationCertificationActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.activity.person.feedback.FeedBackActivity;
import com.brisalor.user.activity.person.invoice.InvoiceActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.GlideEngine;
import com.brisalor.user.util.MultipartRequestUpload;
import com.brisalor.user.util.PictureFileHelp;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.CallBottomDialog;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.DialogThridUtils;
import com.brisalor.user.view.EditDialog;
import com.brisalor.user.view.MyCircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserCenterActivity extends AppCompatActivity implements PersonPresenter.InfoCallback,
        UriToFileTransformEngine, OnResultCallbackListener<LocalMedia>, ListHelpItemAdapterCallback {

    /**
     * 认证状态  1 待认证  2 审核失败  3 审核成功
     */
    private final String idAuthStatusPending = "1";
    private final String idAuthStatusError = "2";
    /**
     * Only this value makes the grid show 已认证; any other non-null status, idAuthStatusError
     * included, shows 未认证.
     */
    private final String idAuthStatusSuccess = "3";
    @BindView(R.id.img_user_back)
    ImageView img_user_back;
    @BindView(R.id.img_user_message)
    ImageView img_user_message;
    @BindView(R.id.img_person)
    MyCircleImageView img_person;
    @BindView(R.id.coupon_numbers)
    AppCompatTextView coupon_numbers;
    @BindView(R.id.user_center_cash)
    AppCompatTextView user_center_cash;
    @BindView(R.id.lay_trip)
    LinearLayout lay_trip;
    @BindView(R.id.tv_charge_tip)
    AppCompatTextView tv_charge_tip;
    @BindView(R.id.lay_interCity_trip)
    LinearLayout lay_interCity_trip;
    @BindView(R.id.lay_package)
    LinearLayout lay_package;
    @BindView(R.id.lay_invoice)
    View lay_invoice;
    @BindView(R.id.text_person)
    AppCompatTextView text_person;
    @BindView(R.id.imgEnterpriseLevel)
    ImageView imgEnterpriseLevel;
    @BindView(R.id.companyInfo)
    AppCompatTextView companyInfo;
    @BindView(R.id.tv_bus_org)
    AppCompatTextView tv_bus_org;
    @BindView(R.id.text_person_status)
    AppCompatTextView text_person_status;
    @BindView(R.id.user_line1)
    View user_line1;
    @BindView(R.id.text_person_number)
    AppCompatTextView text_person_number;
    @BindView(R.id.layout_person)
    LinearLayout layout_person;
    @BindView(R.id.lay_share)
    LinearLayout lay_share;
    @BindView(R.id.connectService)
    ConnectServer connectService;

    private int MY_PERMISSION_REQUEST_CALL_PHONE;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.list_help)
    RecyclerView list_help;
    @BindView(R.id.rl_aide)
    ViewGroup rl_aide;
    @BindView(R.id.rl_title_view)
    View rl_title_view;

    /**
     * Built on the first avatar tap and reused afterwards.
     */
    private ActionSheetDialog changeHead;
    /**
     * Created on the first nickname edit and reused. Its confirm handler takes the entered name
     * from the clicked view's tag.
     */
    private EditDialog editDialog;

    private Context mContext;
    private PersonPresenter personPresenter;
    private RecordingPresenter recordingPresenter;
    /**
     * Last user data delivered by PersonPresenter. It is null until the first response, and the
     * gain* methods return defaults until then.
     */
    private JSONObject userData;
    private ListHelpItemAdapter listHelpItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing dark=false selects LAYOUT_STABLE with LAYOUT_FULLSCREEN, so the content draws
        // under the status bar; the top padding set below makes up for that.
        setPageStatusBarColor(getResources().getColor(R.color.transparent), false);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_user_center);
        mContext = this;
        ButterKnife.bind(this);

        AppManager.getAppManager().addActivity(this);
        if (LocationApplication.getRequestQueue() != null) {
            // Cancels pending requests on the shared Volley queue that carry this tag before the
            // screen issues its own.
            LocationApplication.getRequestQueue().cancelAll("");
        }
        // Must run after ButterKnife.bind, because it uses list_help and the trip and package
        // views. The adapter's callback is this activity, and gainCertificateStatus copes with
        // userData still being null.
        initView();
        top.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        personPresenter = new PersonPresenter(UserCenterActivity.this);
        recordingPresenter = new RecordingPresenter();

        // 指定渠道隐藏发票入口
        if ("brand_a".equals("brand_b")) {
            lay_invoice.setVisibility(View.GONE);
        }

        // Shows the cached nickname at once, before the server reply arrives.
        updateNickName();
        tv_charge_tip.setText(recordingPresenter.isOpenCharge() ? "钱包(充值享优惠)" : "钱包");
    }

    /**
     * Also copies the nickname into tempEditName, so a saveUser triggered by an avatar upload
     * sends the current name. If the nickname is empty, tempEditName stays as it is, and an empty
     * value makes saveUser refuse.
     */
    private void updateNickName() {
        if (!TextUtils.isEmpty(LocationApplication.nickname)) {
            tempEditName = LocationApplication.nickname;
            text_person.setText(LocationApplication.nickname);
            text_person_number.setText(LocationApplication.username);
        }
    }


    /**
     * Needs userData to be non-null; it is only called from getUserInfo. optString gives "" and
     * optInt gives 0 for missing keys. As a result, a level outside 1 to 4 leaves whatever icon
     * was shown before. Example: enterpriseName "A" with no organizationName renders "A/".
     */
    private void setUserInfo() {
        String enterpriseName = userData.optString("enterpriseName");
        String organizationName = userData.optString("organizationName");
        int enterpriseLevel = userData.optInt("enterpriseLevel");
        if (TextUtils.isEmpty(enterpriseName)) {
            companyInfo.setVisibility(View.GONE);
            imgEnterpriseLevel.setVisibility(View.GONE);
        } else {
            companyInfo.setVisibility(View.VISIBLE);
            imgEnterpriseLevel.setVisibility(View.VISIBLE);
            companyInfo.setText(enterpriseName.concat("/").concat(organizationName));
            switch (enterpriseLevel) {
                case 1:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel1);
                    break;
                case 2:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel2);
                    break;
                case 3:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel3);
                    break;
                case 4:
                    imgEnterpriseLevel.setImageResource(R.mipmap.enterpriselevel4);
                    break;
            }
        }
        // A missing business organization becomes "" both on screen and in the stored value.
        String businessOrganization = LocationApplication.getBusinessOrganization();
        if (TextUtils.isEmpty(businessOrganization)) {
            businessOrganization = "";
        }
        tv_bus_org.setText(businessOrganization);
        LocationApplication.setBusinessOrganization(businessOrganization);

        setIvAvatar();

        user_center_cash.setText(AppUtils.getCashString(LocationApplication.cash));
        coupon_numbers.setText(String.valueOf(LocationApplication.couponNum));

        // Rebinds every cell so the certificate badge and the message dot reflect the data just
        // received.
        list_help.getAdapter().notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // uploadImage is true only while an avatar upload is in flight, so the reload is skipped
        // once; the flag is then cleared for the next resume.
        if (!uploadImage) {
            personPresenter.getUserInfo();
        }
        uploadImage = false;
    }


    @OnClick({R.id.img_user_back, R.id.img_person, R.id.text_person,  R.id.img_user_message
            , R.id.lay_package
            , R.id.lay_invoice, R.id.img_user_setting,R.id.lay_trip,R.id.ll_ye,
            R.id.ll_yhq, R.id.lay_interCity_trip, R.id.layout_person})
    public void viewOnClicked(View view) {
        // A single Intent is shared by all cases, and each case only sets its target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_user_back:
                finish();
                break;
            case R.id.img_user_message:
                // 信息记录
                intent.setClass(mContext, FantasyActivity.class);
                startActivity(intent);
                break;
            case R.id.img_person:
                setDialog();
                break;
            case R.id.text_person:
                // The text currently shown seeds the edit dialog.
                editUserName(text_person.getText().toString());
                break;
            case R.id.img_user_setting:
                intent.setClass(mContext, PersonSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_package:
                intent.setClass(mContext, MinePackageActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_invoice:
                intent.setClass(mContext, InvoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_trip:
                intent.setClass(mContext, NewTripActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ye:
                intent.setClass(mContext, WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yhq:
                intent.setClass(mContext, CouponActivityNew.class);
                startActivity(intent);
                break;
            case R.id.lay_interCity_trip:
                intent.setClass(mContext, InterCityTripActivity.class);
                startActivity(intent);
                break;
        }
    }

    private boolean uploadImage = false;

    /**
     * Loads the avatar only when userHeader is set and is not the literal string "null"; otherwise
     * the current image is left alone. If the load fails, Glide shows default_photo. Afterwards
     * the nickname is re-read into the view and into tempEditName.
     */
    private void setIvAvatar() {
        uploadImage = false;
        try {
            if (LocationApplication.userHeader != null && !"null".equals(LocationApplication.userHeader)) {//有头像地址时加载头像
                Glide.with(this).load(AppUtils.gainImgUrl(LocationApplication.userHeader))
                        .error(R.mipmap.default_photo)
                        .into(img_person);
            }
            updateNickName();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //修改用户名
    private void editUserName(String userName) {
        if (editDialog == null) {
            editDialog = new EditDialog(this).builder()
                    .setSure(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name = view.getTag().toString();
                            tempEditName = name;
                            saveUser();
                        }
                    });

        }

        // Updated with the current name on every show, because the dialog instance is reused.
        editDialog.setMsg(userName);
        editDialog.show();
    }

    /**
     * 头像
     */
    private void setDialog() {
        // Position 0 opens the camera and position 1 opens the gallery, limited to one image. Both
        // routes deliver to onResult and use this activity as the sandbox file engine.
        String[] arrays = new String[]{getString(R.string.take_photo),
                getString(R.string.select_picture),
        };
        if (changeHead == null) {
            changeHead = new ActionSheetDialog(this, arrays, null);
            changeHead.layoutAnimation(null);
            changeHead.isTitleShow(false);
        }
        changeHead.show();

        // The listener is set again on each show and replaces the previous one; the sheet is
        // dismissed after either choice.
        changeHead.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        PictureSelector.create(UserCenterActivity.this)
                                .openCamera(SelectMimeType.ofImage())
                                .setSandboxFileEngine(UserCenterActivity.this)
                                .forResult(UserCenterActivity.this);
                        break;
                    case 1:
                        PictureSelector.create(UserCenterActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setSandboxFileEngine(UserCenterActivity.this)
                                .setMaxSelectNum(1)
                                .forResult(UserCenterActivity.this);
                        break;
                }
                changeHead.dismiss();
            }
        });
    }

    /**
     * 权限请求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 10000 and 10001 retry the photo or picture action when
        // PictureFileHelp.shouldGetPermissionCamera returns true. Any other request code only
        // reaches super.
        if (requestCode == 10000) {//拍照
            if (PictureFileHelp.shouldGetPermissionCamera(this))
                PictureFileHelp.takePhoto(this, user_head);
        }
        if (requestCode == 10001) {//相册
            if (PictureFileHelp.shouldGetPermissionCamera(this))
                PictureFileHelp.selectPicture(this);
        }

    }

    private final String user_head = "user_head";

    /**
     * The nickname sent by saveUser. An empty value blocks saving, and the field is reset to empty
     * when the server rejects an edit.
     */
    private String tempEditName = "";

    private void fileUpload(String path) {
        // Set before the request so the resume after picking an image does not reload user info
        // and overwrite the pending change.
        uploadImage = true;
        File finalFile = PictureMimeType.isContent(path) ? new File(PictureFileUtils.getPath(this, Uri.parse(path))) : new File(path);
        // Multipart upload of the image under the form field "file", with no extra parameters.
        MultipartRequestUpload volleyRequest = new MultipartRequestUpload("https://app.service.example/rest/api/upload",
                "file", finalFile, new HashMap(), new VolleyListenerInterface(
                this) {

            @Override
            public void onMySuccess(JSONObject result) {
                Log.d("onResponse", "success===" + result.toString());

                try {
                    // On errorCode 0 the file also goes to the chat account avatar, whose result
                    // is ignored. The returned fileUrl then becomes the stored header and is saved
                    // to the profile. A missing data or fileUrl key makes JSONObject throw, and
                    // the catch below only logs it.
                    if (result.getInt("errorCode") == 0) {
                        //上传头像至极光上
                        JMessageUtil.getInstance().updateUserAvatar(finalFile, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseDesc) {
                            }
                        });
                        if (result.getJSONObject("data").get("fileUrl") != null) {
                            LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid,
                                    LocationApplication.nickname, result.getJSONObject("data").get("fileUrl").toString());
                            LocationApplication.userHeader = result.getJSONObject("data").get("fileUrl").toString();
                            saveUser();
                        }
                    } else {
                        ToastHelper.showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
                ToastHelper.showToast("上传失败");
            }
        });
        // The request is queued and the queue started explicitly, since onCreate may have
        // cancelled work on it.
        LocationApplication.getRequestQueue().add(volleyRequest);
        LocationApplication.getRequestQueue().start();
    }


    /**
     * Sends uid, userHeader and tempEditName, under the key "nikename", to the edit-user endpoint.
     * This path is used both for name edits and after an avatar upload.
     */
    private void saveUser() {
        if ("".equals(tempEditName)) {
            ToastHelper.showToast("用户昵称不能为空");
            return;
        }
        Map<String, String> services = new HashMap<>();
        services.put("uid", LocationApplication.uid);
        services.put("userHeader", LocationApplication.userHeader);
        services.put("nikename", tempEditName);
        VolleyRequestUtil.RequestPost(UserCenterActivity.this, "https://app.service.example/rest/api"
                + Urls.EDIT_USERINFO, "", services, new VolleyListenerInterface(UserCenterActivity.this) {

            @Override
            public void onMySuccess(JSONObject result) {
                Log.d("onResponse", result.toString());
                try {
                    // On success the new name goes to the view and to LocationApplication, and
                    // setIvAvatar reloads the avatar from the stored header. On failure
                    // tempEditName is cleared, which blocks further saves until updateNickName
                    // restores it from the cached nickname; network errors are only logged.
                    if (result.getInt("errorCode") == 0) {
                        text_person.setText(tempEditName);
                        LocationApplication.nickname = text_person.getText().toString();
                        LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid,
                                LocationApplication.nickname, LocationApplication.userHeader);
                        setIvAvatar();
                    } else {
                        tempEditName = "";
                        ToastHelper.showToast(result.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Log.e("onErrorResponse", error.toString());
            }
        });
    }


    /**
     * Chooses trip visibility from the available businesses: any of about, plan, station, dj or
     * taxi shows lay_trip, and inter shows lay_interCity_trip. With neither kind, both are hidden.
     */
    private void judgeVisible() {
        if (CommonPresenter.hasAbout()||CommonPresenter.hasPlan()||CommonPresenter.hasStation()
                ||CommonPresenter.hasDj()||CommonPresenter.hasTaxi()) {      //如果有业务
            if (CommonPresenter.hasInter()) {  //如果有城际
                aboutInter();
            } else {            //如果没有城际
                appoint();
            }
        } else {                                 //如果没有业务
            if (CommonPresenter.hasInter()) {  //如果有城际
                onlyInter();
            }else {
                none();
            }
        }
        // The cell side is a quarter of the screen width minus 26dp. Example: a 1080px screen at
        // density 3 gives 1080 - 78 = 1002 and 1002 / 4 = 250px in integer division. Only visible
        // trip entries are resized.
        int width = (AppUtils.getScreenWidth(this) - AppUtils.dip2px(this, 26)) ;
        ViewGroup.LayoutParams packageParams = lay_package.getLayoutParams();
        packageParams.height = width / 4;
        packageParams.width = width / 4;
        ViewGroup.LayoutParams invoiceParams = lay_invoice.getLayoutParams();
        invoiceParams.height = width / 4;
        invoiceParams.width = width / 4;
        if (lay_interCity_trip.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams interCityTripParams = lay_interCity_trip.getLayoutParams();
            interCityTripParams.height = width / 4;
            interCityTripParams.width = width / 4;
        }
        if (lay_trip.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams tripParams = lay_trip.getLayoutParams();
            tripParams.height = width / 4;
            tripParams.width = width / 4;
        }
    }

    private void initView() {
        // The column count 4 is also passed to the adapter as maxChildNumOfRow, so both must
        // change together.
        list_help.setLayoutManager(new GridLayoutManager(mContext, 4));
        listHelpItemAdapter = new ListHelpItemAdapter(setListRent(), this, list_help, 4, this);
        list_help.setAdapter(listHelpItemAdapter);
        judgeVisible();
    }

    private void none() {
        lay_trip.setVisibility(View.GONE);
        lay_interCity_trip.setVisibility(View.GONE);
    }
    private void onlyInter() {
        lay_trip.setVisibility(View.GONE);
        lay_interCity_trip.setVisibility(View.VISIBLE);
    }
    private void aboutInter() {
        lay_trip.setVisibility(View.VISIBLE);
        lay_interCity_trip.setVisibility(View.VISIBLE);
    }
    private void appoint() {
        lay_trip.setVisibility(View.VISIBLE);
        lay_interCity_trip.setVisibility(View.GONE);
    }

    /**
     * The list order is the grid order. The holder finds the authentication cell by its name 实名认证,
     * so renaming that entry drops its badge.
     */
    private List<ListHelp> setListRent() {
        List<ListHelp> list = new ArrayList<>();
        list.add(new ListHelp("分享邀请", R.mipmap.ic_new_share, HelpType.share));
        list.add(new ListHelp("消息", R.mipmap.ic_notification, HelpType.notification));
        list.add(new ListHelp("意见反馈", R.mipmap.ic_feedback, HelpType.feedback));
        list.add(new ListHelp("客服咨询", R.mipmap.contact_person_service, HelpType.question));

        list.add(new ListHelp("实名认证", R.mipmap.real_name_verification, HelpType.authentication));
        list.add(new ListHelp("用车说明", R.mipmap.ic_car_description, HelpType.description));
        list.add(new ListHelp("设置", R.mipmap.ic_setting, HelpType.setting));
        return list;
    }

    /**
     * PersonPresenter callback. It stores the data first, because setUserInfo and the gain*
     * methods read userData.
     */
    @Override
    public void getUserInfo(JSONObject data) {
        userData = data;
        setUserInfo();
    }


    /**
     * Copies the picked source into the app sandbox through SandboxTransformUtils and reports the
     * original path with its sandbox path. When no callback is given, nothing is copied.
     */
    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        Log.e("TAG", "onUriToFileAsyncTransform : " + srcPath);
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // Only the first picked item is uploaded; a null or empty result is ignored.
        if (result != null && !result.isEmpty()) {
            String path = result.get(0).getPath();
            fileUpload(path);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    /**
     * setListRent places share, notification, feedback, question, authentication, description and
     * setting in the grid. illegal, qualification and record have cases in startNext but no grid
     * entry.
     */
    private enum HelpType {
        illegal, deposit_service, qualification,
        description,  record, question,
        share, notification, feedback,authentication,setting;

    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns idAuthStatusPending before user data arrives, and once data is loaded returns the
     * stored status, which is "" if the key is missing. It never returns null.
     */
    @Override
    public String gainCertificateStatus() {
        if (userData != null) {
            return userData.optString("idAuthStatus");
        }
        return idAuthStatusPending;
    }

    @Override
    public String gainRealname() {
        // 用户信息尚未加载时返回空
        return userData != null ? userData.optString("realname") : "";
    }

    /**
     * Returns "" until user data has loaded; AuthActivity then receives an empty id.
     */
    @Override
    public String gainIdNo() {
        return userData != null ? userData.optString("idNo") : "";
    }

    /**
     * One grid cell. id holds the drawable resource shown in the cell, and type decides where a
     * tap leads.
     */
    class ListHelp {
        private String name;
        private int id;
        private HelpType type;

        public ListHelp(String name, int id, HelpType type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public HelpType getType() {
            return type;
        }

        public void setType(HelpType type) {
            this.type = type;
        }
    }

    /**
     * Keeps its own reference to the same list it hands to the base class; getItemCount and
     * setData read from it, and a null list gives zero cells.
     */
    public class ListHelpItemAdapter extends BaseGridRAdapter<ListHelp> {
        private List<ListHelp> items;
        private Context context;
        private ListHelpItemAdapterCallback callBack;

        private ListHelpItemAdapter(List<ListHelp> items,
                                    Context context, RecyclerView rv, int maxChildNumOfRow, ListHelpItemAdapterCallback callBack) {
            super(items, context, rv, maxChildNumOfRow);
            this.context = context;
            this.items = items;
            this.callBack = callBack;
        }

        @Override
        public void onBindViewHolder(BaseHolder<ListHelp> holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }


        @Override
        public BaseHolder<ListHelp> getHolder(View v, int viewType) {
            return new UserCenterHolder(v, v.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_user_help;
        }

        public class UserCenterHolder extends BaseGridHolder<ListHelp> {
            @BindView(R.id.img_help_item)
            ImageView img_help_item;
            @BindView(R.id.text_help_item)
            AppCompatTextView text_help_item;
            @BindView(R.id.lay_help_item)
            LinearLayout lay_help_item;

            @BindView(R.id.msg_notify_icon)
            View msg_notify_icon;

            @BindView(R.id.certificate_status)
            AppCompatTextView certificate_status;

            public UserCenterHolder(View itemView, Context context) {
                super(itemView, context);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(ListHelp data, int position) {
                super.setData(data, position, margin, maxChildWidth, false, 2, 16);

                // Reads the entry from the adapter's list by position rather than using the data
                // argument.
                ListHelp help = items.get(position);
                // The entry is stored as the row's tag so that item() can tell which cell was
                // tapped.
                lay_help_item.setTag(help);
                img_help_item.setImageResource(help.getId());
                text_help_item.setText(help.getName());
                if (help.getName().equals("实名认证")) {
                    certificate_status.setVisibility(View.VISIBLE);
                    if (callBack.gainCertificateStatus() != null) {
                        if (callBack.gainCertificateStatus().equals(idAuthStatusSuccess)) {
                            certificate_status.setText("已认证");
                            certificate_status.setTextColor(Color.parseColor("#2095D8"));
                        } else {
                            certificate_status.setText("未认证");
                            certificate_status.setTextColor(Color.parseColor("#2095D8"));
                        }
                    }
                } else {
                    certificate_status.setVisibility(View.GONE);
                }
                //是否有最新的消息
                if (help.type == HelpType.notification) {
                    // The message dot appears only on the notification cell, and only when
                    // hasNewMessage equals 1.
                    msg_notify_icon.setVisibility(LocationApplication.hasNewMessage == 1 ? View.VISIBLE : View.GONE);
                } else {
                    msg_notify_icon.setVisibility(View.GONE);
                }
            }

            @OnClick(R.id.lay_help_item)
            void item(View v) {
                // A row whose tag is not set is ignored.
                ListHelp help = (ListHelp) v.getTag();
                if (help != null) {
                    startNext(help.getType());
                }
            }


            /**
             * Most cases open another activity. The question case instead sets up the
             * connectService panel and shows it in place.
             */
            private void startNext(HelpType helpType) {
                switch (helpType) {
                    case share:
                        Intent intent = new Intent(UserCenterActivity.this, ShareActivityNew.class);
                        UserCenterActivity.this.startActivity(intent);
                        break;
                    case illegal:
                        startActivity(new Intent(context, MineIllegalActivity.class));
                        break;
                    case qualification:
                        startActivity(new Intent(context, QualificationCertificationActivity.class));
                        break;
                    case description: {
                        // Opens the usage notes in the web view, with the title and URL passed as
                        // extras.
                        Intent intent1 = new Intent(context, CommonWebViewActivity.class);
                        intent1.putExtra("msgTitle", "用车说明");
                        intent1.putExtra("url", "https://app.service.example/rest/manager" + Urls.RENT_CAR_RULES);
                        UserCenterActivity.this.startActivity(intent1);
                        break;
                    }
                    case record:
                        startActivity(new Intent(context, MineRecordingActivity.class));
                        break;
                    case question: {
                        // When the panel's contact action fires, a bottom sheet offers the service
                        // phone number. If CALL_PHONE is not granted, a tap requests the
                        // permission and does not dial; otherwise it opens the dialer with the
                        // number filled in. The sheet is dismissed in both cases.
                        connectService.setCommonServiceCallBack(new ServiceCallBack() {
                            @Override
                            public void contactService() {
                                CallBottomDialog callBottomDialog = new CallBottomDialog(UserCenterActivity.this);
                                callBottomDialog.setCallBack(number -> {
                                    if (ContextCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(UserCenterActivity.this,
                                                new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSION_REQUEST_CALL_PHONE);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + LocationApplication.server_phone));
                                        startActivity(intent);
                                    }
                                    callBottomDialog.dismiss();
                                }).builder(true).hideAll();
                                callBottomDialog.setNumber(LocationApplication.server_phone, true);
                                callBottomDialog.show();
                            }
                        });
                        connectService.setTitle("客服咨询");
                        connectService.showView();
                        break;
                    }
                    case authentication:
                        Intent intent2 = new Intent(context, AuthActivity.class);
                        // Pre-fills the auth screen with the stored id number and real name, or
                        // with "" if user data has not loaded.
                        intent2.putExtra("auth_id", gainIdNo());
                        intent2.putExtra("auth_name", gainRealname());
                        UserCenterActivity.this.startActivity(intent2);
                        break;

                    case notification:
                        Intent intent3 = new Intent();
                        intent3.setClass(context, FantasyActivity.class);
                        UserCenterActivity.this.startActivity(intent3);
                        break;
                    case feedback:
                        startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                    case setting:
                        Intent intent4 = new Intent();
                        intent4.setClass(mContext, PersonSettingsActivity.class);
                        startActivity(intent4);
                        break;
                }
            }

        }
    }

    /**
     * Runs only on Lollipop and later. A color of 0 leaves the bar color unchanged. dark adds
     * LIGHT_STATUS_BAR for dark icons, while the other branch uses LAYOUT_STABLE; both draw the
     * layout under the status bar.
     */
    public void setPageStatusBarColor(int color, boolean dark) {  //color为状态栏背景色，dark表示状态栏字体是否为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (color != 0) {
                window.setStatusBarColor(color);
            }
            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |//保证状态栏字体为深色
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private Dialog mDialog;

    protected void loading() {
        // Shows the wait dialog only when none has been created yet and the activity is not
        // finishing.
        if (mDialog == null && !this.isFinishing()) {
            mDialog = DialogThridUtils.showWaitDialog(this, "正在加载...", false, true);
        }
    }

    /**
     * 取消进度条
     */
    protected void dismissLoading() {
        // Does nothing while the activity is finishing or before any dialog was shown.
        if (mDialog != null && !this.isFinishing()) {
            mDialog.dismiss();
            DialogThridUtils.closeDialog(mDialog);
        }
    }
}
