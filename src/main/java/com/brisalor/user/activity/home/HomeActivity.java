/*
 * Drives the passenger home screen: an AMap map that follows the user's position, a grid of travel
 * modes, a promotions list in a bottom sheet, a scrolling safety notice and a banner for any
 * unfinished trip. Location fixes arrive through LocationViewModel and finished camera moves
 * through onCameraChangeFinish, and both hand coordinates to the presenters, whose results come
 * back through the callback interfaces this class implements. Picking a start, end or map point
 * first calls orderPresenter.checkUnFinishOrder with a string tag, and isHavUnFinishOrder then
 * either blocks with a dialog or opens the picker, whose result returns in onActivityResult. The
 * flags isOnActivityResult, inCheckingPermission and isResume coordinate onResume with those
 * callbacks so the same data is not requested twice.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.LocationViewModel;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.moudle.LocationBean;
import com.amap.util.InverseLatlngUtil;
import com.amap.util.PoiSearchUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldebex.app.user.core.utils.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderShowPresenter;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.intercity.activity.ConfirmOrderPresenter;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4ConfirmOrderGoodsActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelPresenter;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.activity.intercity.bean.WeatherBean;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.activity.message.FantasyActivity;
import com.brisalor.user.activity.person.CommandModel;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.Advertisement;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.bean.ModeBean;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.fragment.main.CarHailingPresenter;
import com.brisalor.user.fragment.main.FeedAirActivity;
import com.brisalor.user.fragment.main.FeedStationActivity;
import com.brisalor.user.fragment.main.Inter2CityCarActivity;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.service.InfoService;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.activity.TravelPresenter;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AntiShake;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.util.StatusBarUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.UpdateUtil;
import com.brisalor.user.view.InterScanOrderView;
import com.brisalor.user.view.MyCircleImageView;
import com.brisalor.user.view.OrderUnfinishTopView;
import com.brisalor.user.view.ScanOrderView;
import com.brisalor.user.view.ScrollTextView;
import com.brisalor.user.view.scrolllayout.content.ContentRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 类描述：主页
 */
public class HomeActivity extends BaseActivity implements HomePresenter.Callback, HomeModeAdapter.Callback, SecurityPresenter.Callback, ScrollTextView.Callback, HomePromotionsAdapter.Callback
        , ScanOrderView.Callback, CarHailingPresenter.TimeCallBack, OrderPresenter.Callback, OrderPresenter.CreateDispatchOrderCallback, OrderPresenter.CreateOrderCallback, InterScanOrderView.Callback, HomePresenter.GainModesCallback, AMap.OnCameraChangeListener {

    /**
     * Created in initView and used for the permission check, the saved city, modes, promotions,
     * weather and update downloads; it reports back through the HomePresenter callbacks
     * implemented below.
     */
    private HomePresenter homePresenter;
    @BindView(R.id.rl_map)
    ViewGroup rl_map;
    @BindView(R.id.home_recycle_ad)
    ContentRecyclerView home_recycle_ad;
    @BindView(R.id.home_recycle)
    RecyclerView home_recycle;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottom_sheet;
    @BindView(R.id.iv_reloc)
    View iv_reloc;
    @BindView(R.id.scanOrderView)
    ScanOrderView scanOrderView;
    @BindView(R.id.interScanOrderView)
    InterScanOrderView interScanOrderView;
    @BindView(R.id.img_msg)
    ImageView img_msg;
    @BindView(R.id.img_person)
    MyCircleImageView img_person;
    @BindView(R.id.tv_home_to)
    TextView tv_home_to;
    @BindView(R.id.tv_home_from)
    TextView tv_home_from;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.layout_mask_out)
    View layout_mask_out;
    @BindView(R.id.rl_bottom)
    View rl_bottom;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.circle_button)
    ImageView circle_button;
    @BindView(R.id.img_gift)
    View img_gift;
    @BindView(R.id.home_weather_icon)
    ImageView home_weather_icon;
    @BindView(R.id.home_weather_temp)
    AppCompatTextView home_weather_temp;
    @BindView(R.id.tv_current_city)
    AppCompatTextView tv_current_city;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.home_map_location)
    View home_map_location;
    private HomeModeAdapter homeModeAdapter;
    /**
     * Same list instance that getModes hands to homeModeAdapter when it first builds it; later
     * refreshes clear and refill this list before notifyDataSetChanged, so they rely on the
     * adapter reading this list.
     */
    private List<ModeBean> adapterMods;
    //维护视图
    @BindView(R.id.home_map_view)
    TextureMapView mapView;
    // 地图对象
    private AMap aMap;
    private AppUtils appUtils;
    private List<Advertisement> tempAdList;
    private CommonPresenter commonPresenter;
    private SecurityPresenter securityPresenter;
    private OrderShowPresenter orderShowPresenter;
    /**
     * Order picked by orderShowPresenter as the current unfinished one; null when there is none,
     * and toTravelPage then does nothing.
     */
    private OrderAll.Order tempOrder;
    /**
     * Full unfinished list from the same check; the scan flow in onActivityResult reads element 0
     * to reuse an existing order of type 21.
     */
    private List<OrderAll.Order> unfinishOrderList;
    private UiSettings mUiSettings;
    /**
     * Set by hasUnFinishOrder and reset to "" by noUnFinishOrder; the police report in
     * commandObserve and the share data in safeToUrl both use this id.
     */
    private String unfinishOrderId;
    private int unfinishOrderType;
    private int unfinishOrderStatus;
    private QRCodePresenter qrCodePresenter;
    private CarHailingPresenter carHailingPresenter;
    private OrderPresenter orderPresenter;
    private TravelPresenter travelPresenter;
    private Inter2_4TravelPresenter inter2_4TravelPresenter;
    private UpdateUtil updateUtil;
    private LocationBean locationBean;
    private InverseLatlngUtil inverseLatlngUtil;
    private RegeocodeAddress mRegeocodeAddress;
    /**
     * Request codes that route onActivityResult; every startActivityForResult in this class passes
     * one of them.
     */
    private final int REQUEST_CODE_END = 1235;
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_CITY = 1526;
    private final int REQUEST_SCAN = 10002;
    private final int INSTALL_CHECK_CODE = 100032;
    /**
     * Code of the runtime location request made in checkPermissionResult and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_CODE = 0;
    // 悬浮窗权限申请请求码
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1525;
    private static final int REQUEST_MAP_END = 1527;
    /**
     * Destination from the end picker or the map picker; judgePosJump reads it, so it is assigned
     * before tv_home_to gets its text.
     */
    private LatLng endLatLng;
    /**
     * Last accepted location fix; replaced only when latitude or longitude differs at the third
     * decimal, and used by the relocate button, the delayed camera move and the server phone
     * lookup.
     */
    private LatLng latLng_now;
    /**
     * Shows the reverse-geocoded address of the camera centre, written in onCameraChangeFinish.
     */
    private TextView tv_pos_marker;
    private boolean loadUI;
    private boolean getPro = false;
    /**
     * Records whether the latest promotions list was non-empty.
     */
    private boolean hasAd = false;
    private HomePromotionsAdapter homePromotionsAdapter;
    private List<PromotionsBean> promotions;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long lastClickBackTime;
    /**
     * Tag for the scan panel's one-key order; isHavUnFinishOrder matches it with equals in the
     * blocking branches and with contains when it finally creates the order.
     */
    public final String TAG_SCAN_CODE_ORDER = "TAG_SCAN_CODE_ORDER";
    /**
     * Camera position after the last finished move, or the selected city's centre set in onResume
     * with zoom 0; null until either happens, and each launch of AboutCarActivity passes its
     * target as the start only when it is non-null.
     */
    private CameraPosition tempPosition = null;
    /**
     * True while a position pick was started from the scan order panel, so the picked end goes to
     * scanOrderView instead of tv_home_to; cleared after each start, end or map result and by
     * home's own end and map clicks.
     */
    private boolean isSeletPosScan = false;
    /**
     * Lets only the first non-zero fix from the map layer move the camera, so later fixes every
     * few seconds do not pull the map away from where the user panned.
     */
    private boolean isMapFirstLocationCall = true;
    /**
     * Registered with observeForever, so it outlives the lifecycle and onDestroy must remove it;
     * it reports an alarm for the stored unfinished order only when AppManager tracks none of the
     * five listed travel screens.
     */
    private Observer<String> commandObserve = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String command) {
            ILog.p("insertPolice onChanged " + command);
            if (AppManager.getAppManager().has(Inter2_4TravelActivity.class)
                    || AppManager.getAppManager().has(AboutCarActivity.class)
                    || AppManager.getAppManager().has(TravelActivity2_3.class)
                    || AppManager.getAppManager().has(FeedAirActivity.class)
                    || AppManager.getAppManager().has(FeedStationActivity.class)
            ) {
                //跨城专车不上报
                //跨城专线不上报
                //网约车不上报
                //定制车不上报
                //网约车不上报
            } else if (command.equals("insertPolice")) {
                //上报警报
                if (commonPresenter.isInter(unfinishOrderType)) {
                    // Cross-city order types go to the inter endpoint; the id is whatever
                    // hasUnFinishOrder stored last, "" after noUnFinishOrder and null before any
                    // order check.
                    commonPresenter.insertPoliceInter(unfinishOrderId);
                } else {
                    commonPresenter.insertPolice(unfinishOrderId);
                }
            }
        }
    };
    /**
     * Set in onActivityResult, which runs before onResume on return; onResume then skips its
     * reload once and clears the flag at its end.
     */
    private boolean isOnActivityResult = false;
    /**
     * Keeps startLocation to one call per activity life; it is set wherever the service is started
     * and reset in onDestroy.
     */
    private boolean isLocationServiceStart = false;
    /**
     * True while the runtime location dialog is up; returning from the dialog resumes the
     * activity, and this flag keeps that onResume from reloading what the permission result will
     * load.
     */
    private boolean inCheckingPermission = false;
    /**
     * Tags for checkUnFinishOrder that tell isHavUnFinishOrder which picker to open when no order
     * blocks the pick.
     */
    private final String selectPos_start = "selectPos_start";
    private final String selectPos_end = "selectPos_end";
    private final String selectPos_map = "selectPos_map";

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {

    }

    @Override
    public void loadView(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class already sees it there; the layout is
        // then set here directly.
        needSetLayout = false;
        AppConstant.isToLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Privacy consent is recorded with MapsInitializer before the map view is created, which
        // is why these calls come before mapView.onCreate.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        //初始化地图控制器对象
        mapView.onCreate(savedInstanceState);
        hideTitleBar();
        AppManager.getAppManager().addActivity(this);
        // Order matters: initView creates homePresenter, commonPresenter and securityPresenter,
        // which the listeners installed by initMapOpt call.
        initView();
        initMapOpt();
        initAdScrollView();
    }

    private void initView() {
        home_recycle_ad.setLayoutManager(new LinearLayoutManager(this));
        appUtils = new AppUtils();
        Bitmap originBmp = appUtils.getBitmap(R.mipmap.home_up);
        // Factor that maps the image width onto the screen width, e.g. a 1080 px screen and a 720
        // px image give 1.5, applied to both axes to keep the aspect ratio.
        float scaleFactor = AppUtils.getScreenWidth(LocationApplication.getContext()) * 1.0f / originBmp.getWidth();
        BitmapUtil.scaleBitmap(originBmp, scaleFactor, scaleFactor);
        homePresenter = new HomePresenter(this, new WeakReference<>(this), appUtils, this);
        // Starts location at once if permission is already granted, otherwise asks for it; the
        // answer arrives in onRequestPermissionsResult.
        checkPermissionResult(homePresenter.hasLocationPermission());
        // Shows the last saved city straight away, before any fix arrives; an empty value leaves
        // the label as laid out.
        String city = homePresenter.gainSaveCity();
        if (!TextUtils.isEmpty(city)) {
            tv_current_city.setText(city);
        }
        commonPresenter = new CommonPresenter();
        securityPresenter = new SecurityPresenter(scrollTextView);
        // When tempOrder is null all unfinished-order state is reset; otherwise the order is
        // stored and the banner shown, with the status string parsed by Integer.parseInt, so a
        // non-numeric status throws NumberFormatException.
        orderShowPresenter = new OrderShowPresenter(new OrderShowPresenter.Callback() {
            @Override
            public void getAllOrder(OrderAll.Order tempOrder, List<OrderAll.Order> unfinishOrderList, Enum type) {
                if (tempOrder == null) {
                    noUnFinishOrder();
                } else {
                    HomeActivity.this.tempOrder = tempOrder;
                    HomeActivity.this.unfinishOrderList = unfinishOrderList;
                    hasUnFinishOrder(tempOrder.getId(), Integer.parseInt(tempOrder.getOrderStatus()), tempOrder.getOrderType(), tempOrder.getOrderStatusStr());
                }
            }
        });
        homePresenter.openApp();
        qrCodePresenter = new QRCodePresenter();
        carHailingPresenter = new CarHailingPresenter(null, OrderStatusConstant.Type.about);
        orderPresenter = new OrderPresenter();
        orderPresenter.setCallback(this);
        if (!isFinishing()) {
            // Loads the animated share button with disk caching turned off, and only while the
            // activity is not finishing.
            Glide.with(getApplicationContext()).load("https://static.example/static/index/incon_gif.gif").diskCacheStrategy(DiskCacheStrategy.NONE).into(circle_button);
        }
        ILog.p("insertPolice observe ");
        // Forever observer on the shared command stream, paired with removeObserver in onDestroy.
        CommandModel.getInstance().getCommand().observeForever(commandObserve);
        //初始化请求
        travelPresenter = new TravelPresenter();
        inter2_4TravelPresenter = new Inter2_4TravelPresenter();
        // When notifications are off, the app's notification settings open on every creation of
        // this screen.
        if (!appUtils.isNotifyAble()) {
            appUtils.openNotificationSettingsForApp(this);
        }
        ln_center = findViewById(R.id.ln_center);
        tv_pos_marker = findViewById(R.id.tv_pos_marker);
        // One-shot layout listener: it removes itself first, then sets ln_center's bottom margin
        // to its own measured height, e.g. 120 px tall gives a 120 px margin.
        ln_center.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ln_center.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int bottomHeight = ln_center.getMeasuredHeight();
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) ln_center.getLayoutParams();
                rParams.bottomMargin = bottomHeight;
            }
        });
    }

    /**
     * Waits 1000 ms on the main looper so layout has settled, then sizes the map to end where
     * layout1 begins; the TAG only appears in the log.
     */
    private void calcBottom(String TAG) {
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                removeCallbacksAndMessages(this);
                int[] location = new int[2];
                layout1.getLocationOnScreen(location);
                //得到view左上角的坐标
                int label_y = location[1];
                // The map's bottom margin is screen height minus layout1's top, e.g. a 2340 px
                // screen with layout1 at y 1800 gives 540.
                ILog.p("title bottom " + (ScreenUtils.getHeight(HomeActivity.this) - label_y) + " TAG " + TAG);
                ((RelativeLayout.LayoutParams) mapView.getLayoutParams()).bottomMargin = ScreenUtils.getHeight(HomeActivity.this) - label_y;
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Configures the map UI and blue-dot style, the tap and fix listeners, and the
     * LocationViewModel observer that drives most data loading.
     */
    private void initMapOpt() {
        inverseLatlngUtil = new InverseLatlngUtil(this);
        aMap = mapView.getMap();
        // Finished camera moves land in onCameraChangeFinish, which stores tempPosition and
        // updates the address and city.
        aMap.setOnCameraChangeListener(this);
        //是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(false); //设置指南针的显示
        mUiSettings.setZoomControlsEnabled(false); //设置缩放按钮的显示
        mUiSettings.setLogoBottomMargin(-50); //设置高德Logo的位置
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_blue));//通过BitmapDescriptorFactory设置需要与蓝点显示的图标
        myLocationStyle.showMyLocation(true);
        // The blue dot refreshes every 5000 ms and feeds onMyLocationChange below.
        myLocationStyle.interval(5000);
        // A fully transparent fill and stroke with zero width hide the accuracy circle, leaving
        // only the custom icon.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // A tap anywhere on the map opens ride hailing with the current camera centre as the
        // start, or the permission dialog when location is not allowed.
        aMap.setOnMapClickListener(latLng -> {
            if (homePresenter.hasLocationPermission()) {
                Intent toAbout = new Intent(this, AboutCarActivity.class);
                if (tempPosition != null) {
                    toAbout.putExtra("lat", tempPosition.target.latitude);
                    toAbout.putExtra("lon", tempPosition.target.longitude);
                }
                toAbout.putExtra("type", OrderStatusConstant.Type.about);
                startActivity(toAbout);
            } else {
                needPermissionShow();
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A latitude of exactly 0.0 is treated as no fix and ignored, so the first-call
                // flag stays set until a real fix arrives.
                if (location.getLatitude() == 0.0) {
                    return;
                }
                if (isMapFirstLocationCall) {
                    isMapFirstLocationCall = false;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(location.getLatitude(), location.getLongitude()), 16, 0, 0)));
                }
            }
        });
        // Bound to this activity's lifecycle, so fixes are delivered only while it is started; the
        // parameter shadows the locationBean field, which only onResume assigns.
        LocationViewModel.getsInstance().getLocationData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean locationBean) {
                ILog.p("定位同步");
                // Once a fix and a selected city both exist, later fixes only refresh the server
                // phone number and load nothing else.
                if (latLng_now != null && SwitchCityUtil.getINSTANCE().getSelectCity() != null) {
                    commonPresenter.getServerPhone(latLng_now.latitude, latLng_now.longitude);
                    return;
                }
                // Coordinates are compared as three-decimal strings from AppUtils.formatDouble,
                // e.g. 31.23041 and 31.23044 both give 31.230 and count as unchanged, while
                // 31.2304 and 31.2314 differ.
                boolean needGetPromotions = false;
                //坐标有变化时再加载数据，否则不再加载
                if (latLng_now == null || !AppUtils.formatDouble(latLng_now.latitude, 3).equals(AppUtils.formatDouble(locationBean.getLatitude(), 3))
                        || !AppUtils.formatDouble(latLng_now.longitude, 3).equals(AppUtils.formatDouble(locationBean.getLongitude(), 3))
                ) {
                    Log.e("TAG", "设置定位点 : " + locationBean.toString());
                    latLng_now = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                    needGetPromotions = true;
                    // The null callback means the city check runs without any reply to this
                    // screen.
                    SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()), null);
                }
                // On the first fix after a resume, a reload is forced when no camera position
                // exists yet or the camera centre differs from the fix at three decimals; isResume
                // is then consumed.
                if (isResume) {
                    if (tempPosition == null) {
                        needGetPromotions = true;
                    } else if (!AppUtils.formatDouble(latLng_now.latitude, 3).equals(AppUtils.formatDouble(tempPosition.target.latitude, 3))
                            || !AppUtils.formatDouble(latLng_now.longitude, 3).equals(AppUtils.formatDouble(tempPosition.target.longitude, 3))
                    ) {
                        needGetPromotions = true;
                    }
                    isResume = false;
                }
                if (needGetPromotions) {
                    homePresenter.getModes(locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                    homePresenter.getPromotions(locationBean.getLatitude(), locationBean.getLongitude());
                    securityPresenter.getSecurityList("all", 2, locationBean.getLatitude(), locationBean.getLongitude(), HomeActivity.this);
                    StatusBarUtil.StatusBarLightMode(HomeActivity.this);
                    ILog.p("~~~~~~ needGetPromotions Position~~~~~~~~");
                    // A trailing 市 is dropped before saving, e.g. 杭州市 becomes 杭州; names without it
                    // are saved unchanged.
                    String city = locationBean.getCity().endsWith("市") ? locationBean.getCity().substring(0, locationBean.getCity().length() - 1) : locationBean.getCity();
                    homePresenter.saveCity(city, locationBean.getCityCode());
                    String savedCity = homePresenter.gainSaveCity();
                    if (homePresenter.hasLocationPermission()) {
                        // The camera moves to latLng_now after 2000 ms, and only with location
                        // permission.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                        new CameraPosition(
                                                latLng_now, 16, 0, 0)));
                            }
                        }, 2000);
                    }
                    // The scan panel's start comes from the application's stored position, not
                    // from this callback's parameter.
                    scanOrderView.setStartPlace(LocationApplication.getInstance().getGdLatLng());
                    if (!TextUtils.isEmpty(savedCity)) {
                        tv_current_city.setText(savedCity);
                    }
                    homePresenter.getWeatherInfo(latLng_now.latitude, latLng_now.longitude);
                }
                // Runs on every delivery that reaches here, whether or not the data above was
                // reloaded.
                commonPresenter.getServerPhone(latLng_now.latitude, latLng_now.longitude);
            }
        });
    }

    /**
     * Both BottomSheetBehavior hooks are empty, so sliding the sheet triggers no extra work here.
     */
    private void initAdScrollView() {
        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
    }

    private void needPermissionShow() {
        showNoLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ILog.p("Home onRequestPermissionsResult " + System.currentTimeMillis() + " isOnActivityResult " + isOnActivityResult);
        inCheckingPermission = false;
        if (requestCode == REQUEST_LOCATION_CODE) {
            // Counts as granted only with exactly one result and that result granted; anything
            // else takes the denial path.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isLocationServiceStart && homePresenter.hasLocationPermission()) {
                    //检测 gps ，并提示用户开启
                    if (!appUtils.isOPenGps()) {
                        appUtils.openGps(HomeActivity.this);
                    }
                    isLocationServiceStart = true;
                    AmapLocationService.getInstance().startLocation();
                }
            } else {
                // Without permission the screen still loads modes, promotions, safety notices and
                // weather for the current camera centre, when one exists.
                if (tempPosition != null && tempPosition.target != null) {
                    gainManyDataNoPermission(tempPosition.target);
                }
                needPermissionShow();
            }
        } else if (requestCode == UpdateUtil.STORAGE_CODE) {
            boolean hasPermission = true;
            // Every permission in the storage group must be granted; the first missing one stops
            // the loop and no download starts.
            for (String permission : PermissionUtil.Group.STORAGE) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限
                    hasPermission = false;
                    break;
                }
            }
            if (hasPermission) {
                //有存储权限，下载apk
                homePresenter.startDownLoadApk();
            }
        }
    }

    /**
     * The positive button opens this app's system details page through a package URI; the negative
     * button only closes the dialog.
     */
    private void showNoLocationPermission() {
        AlertDialog noPermissionDialog = new AlertDialog.Builder(this)
                .setMessage("定位权限不足，请前往设置页面开启权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).show();
        // Buttons are recoloured after show(), since AlertDialog returns them from getButton only
        // once shown.
        noPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        noPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Searches tips for the chosen city name and moves the camera to the first tip that carries a
     * point; when none has one, the camera stays put.
     */
    private void changeCity(City city, String cityName) {
        //获取当前城市中心坐标系
        PoiSearchUtil.gainInstance().search(cityName, cityName, new PoiSearchUtil.Callback() {
            @Override
            public void searched(List<Tip> tipList) {
                LatLonPoint point = null;
                for (int i = 0; i < tipList.size(); i++) {
                    point = tipList.get(i).getPoint();
                    if (point != null) {
                        break;
                    }
                }
                if (point != null) {
                    LatLng centerLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                    LatLng latLng;
                    // When the device's located city has the same name, the camera goes to the
                    // user's own position instead of the city centre.
                    if (LocationApplication.getInstance().getAMapLocation() != null && cityName.equals(LocationApplication.getInstance().getAMapLocation().city)) {
                        latLng = LocationApplication.getInstance().getGdLatLng();
                    } else {
                        latLng = centerLatLng;
                    }
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            latLng, 16, 0, 0)));
                }
            }
        }, LocationApplication.getContext());
    }

    /**
     * Launches ride hailing only when both the start and end fields hold non-blank text; it also
     * needs endLatLng set, which the end and map results do before calling here.
     */
    private void judgePosJump() {
        if (!TextUtils.isEmpty(AppUtils.getTextTrim(tv_home_to)) && !TextUtils.isEmpty(AppUtils.getTextTrim(tv_home_from))) {
            if (homePresenter.hasLocationPermission()) {
                Intent toAbout = new Intent(HomeActivity.this, AboutCarActivity.class);
                if (tempPosition != null) {
                    toAbout.putExtra("lat", tempPosition.target.latitude);
                    toAbout.putExtra("lon", tempPosition.target.longitude);
                }
                toAbout.putExtra("endLat", endLatLng.latitude);
                toAbout.putExtra("endLon", endLatLng.longitude);
                toAbout.putExtra("endAddressStr", AppUtils.getTextTrim(tv_home_to));
                toAbout.putExtra("startAddressStr", AppUtils.getTextTrim(tv_home_from));
                toAbout.putExtra("type", OrderStatusConstant.Type.about);
                startActivity(toAbout);
                // Clearing the end text leaves the fields incomplete, so no later call repeats the
                // launch until a new end is picked.
                tv_home_to.setText("");
            } else {
                needPermissionShow();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the coming onResume to skip its reload.
        isOnActivityResult = true;
        // Runs the update check on return from the unknown-sources screen whatever the result
        // code, since the user may have toggled the setting.
        if (requestCode == INSTALL_CHECK_CODE) {
            updateUtil.toUpdateCheck(this);
        } else if (requestCode == REQUEST_CODE_START && resultCode == Activity.RESULT_OK) {
            // A picked start only moves the camera; the finished move then reverse-geocodes into
            // tv_home_from through onCameraChangeFinish.
            LatLng latLng = new LatLng(data.getExtras().getDouble("latitude"),
                    data.getExtras().getDouble("longitude"));
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng, 16, 0, 0)));
            isSeletPosScan = false;
        } else if (requestCode == REQUEST_CODE_END && resultCode == Activity.RESULT_OK) {
            endLatLng=new LatLng(data.getExtras().getDouble("latitude"),
                    data.getExtras().getDouble("longitude"));
            String endAddress = data.getExtras().getString("position");
            // An end picked from the scan panel fills that panel; otherwise it fills tv_home_to
            // and may launch ride hailing at once.
            if (isSeletPosScan) {
                scanOrderView.setPos(false, endAddress, endLatLng);
            } else {
                tv_home_to.setText(endAddress);
                judgePosJump();
            }
            isSeletPosScan = false;
        } else if (requestCode == REQUEST_MAP_END && resultCode == Activity.RESULT_OK) {
            String currentSelectAddress = data.getStringExtra("currentSelectAddress");
            // Missing coordinates default to 0.
            double currentSelectLat = data.getDoubleExtra("currentSelectLat", 0);
            double currentSelectLng = data.getDoubleExtra("currentSelectLng", 0);
            endLatLng=new LatLng(currentSelectLat,currentSelectLng);
            if (isSeletPosScan) {
                scanOrderView.setPos(false, currentSelectAddress, endLatLng);
            } else {
                tv_home_to.setText(currentSelectAddress);
                judgePosJump();
            }
            isSeletPosScan = false;
        } else if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {
            City city = (City) data.getSerializableExtra("selectCity");
            String cityName = data.getExtras().getString("selectName");
            // The City object is passed on but changeCity uses only the name.
            changeCity(city, cityName);
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Starts InfoService once overlay permission is granted, using startForegroundService
            // on API 26 and above and startService below.
            if (!Settings.canDrawOverlays(this)) {
                ToastHelper.showToast("权限授予失败，无法开启订单提醒");
            } else {
                ToastHelper.showToast("权限授予成功！");
                Intent intent = new Intent(HomeActivity.this, InfoService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } else if (requestCode == REQUEST_SCAN) {
            // A scan screen closed without data, such as by back, is ignored.
            if (data != null) {
                String resultScan = data.getStringExtra("scanQrCodeResult");
                qrCodePresenter.scanDriverQRCode(resultScan, new QRCodePresenter.Callback() {
                    @Override
                    public void gainQrCodeBean(DriverQrCodeBean qrCodeBean) {
                        if (qrCodeBean != null) {
                            // Type 1 opens the scan order panel for the scanned driver with
                            // departure set to now; any other type is the cross-city flow.
                            if (qrCodeBean.getData().getType() == 1) {//网约车
                                scanOrderView.setTime("现在出发 >");
                                scanOrderView.setCallback(HomeActivity.this);
                                scanOrderView.setData("快捷下单", qrCodeBean.getData().getDriverInfo());
                                scanOrderView.showView(true);
                            } else {//跨城
                                String orderId = qrCodeBean.getData().getDriverOrder().getPassengerOrderId();
                                // An existing unfinished order of type 21 takes precedence over
                                // the id from the QR code, so the user goes back to that trip.
                                if (unfinishOrderList != null && unfinishOrderList.size() > 0 && unfinishOrderList.get(0).getOrderType() == 21) {
                                    orderId = unfinishOrderList.get(0).getId();
                                }
                                // A non-empty id opens the trip screen; an empty one shows the
                                // cross-city scan panel for booking.
                                if (!TextUtils.isEmpty(orderId)) {
                                    //需要跳转到行程页面
                                    Intent toInter2_4Travel = new Intent(HomeActivity.this, Inter2_4TravelActivity.class);
                                    toInter2_4Travel.putExtra("orderId", orderId);
                                    startActivity(toInter2_4Travel);
                                } else {
                                    //需要加载扫码跨城专车
                                    interScanOrderView.setInterScanData(qrCodeBean.getData().getDriverOrder(), qrCodeBean, HomeActivity.this);
                                    interScanOrderView.showView();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ILog.p("onStop");
    }

    /**
     * Starts the location service once, and only when permission is granted.
     */
    private void checkLocationService() {
        if (!isLocationServiceStart && homePresenter.hasLocationPermission()) {
            isLocationServiceStart = true;
            AmapLocationService.getInstance().startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            // The TextureMapView needs each lifecycle call forwarded, as onPause and onDestroy
            // also do.
            mapView.onResume();
        }
        checkLocationService();
        ILog.p("Home onResume " + System.currentTimeMillis() + " isOnActivityResult " + isOnActivityResult);
        //避免判断权限弹窗和回调执行重复操作
        if (!isOnActivityResult && !inCheckingPermission) {
            // Uses the service's last location; with none yet, modes and promotions are requested
            // for 0.0, 0.0.
            locationBean = AmapLocationService.getInstance().getLocation();
            if (locationBean != null) {
                SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(locationBean.getLatitude(), locationBean.getLongitude()), null);
                homePresenter.getModes(locationBean.getLatitude(), locationBean.getLongitude(), this);
                homePresenter.getPromotions(locationBean.getLatitude(), locationBean.getLongitude());
            } else {
                homePresenter.getModes(0.0, 0.0, this);
                homePresenter.getPromotions(0.0, 0.0);
            }
            // A city chosen through the city switch wins: tempPosition is replaced by its centre
            // at zoom 0 and the camera flies there at zoom 16.
            LatLng latLng = SwitchCityUtil.getINSTANCE().getSelectCityLatlng();
            if (latLng != null) {
                tempPosition = new CameraPosition(latLng, 0, 0, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        latLng, 16, 0, 0)));
            }
            if (tempPosition != null) {
                // Clears the presenter's stored modes result before asking for modes at the camera
                // centre.
                homePresenter.setModsResult(null);
                homePresenter.getModes(tempPosition.target.latitude, tempPosition.target.longitude, this);
                securityPresenter.getSecurityList("all", 2, tempPosition.target.latitude, tempPosition.target.longitude, this);
            }
            orderShowPresenter.checkOrder(OrderUnfinishTopView.TYPE.ALL);
            // Resets the AppManager registry with this activity as its entry; commandObserve
            // checks that same registry for open travel screens.
            AppManager.getAppManager().clear();
            AppManager.getAppManager().addActivity(this);
            orderPresenter.checkOrder("home onResume");//订单恢复跳转
            // Tells the next location delivery to compare the fix with the camera centre.
            isResume = true;
        }
        // Cleared even when the reload was skipped, so only the one resume right after a result is
        // affected.
        isOnActivityResult = false;
        CouponsUtil.gainInstance().checkCouponMsg();
    }

    /**
     * 方法描述：当需要退出的时候
     */
    public void whenWantExit() {
        // A second press within 2000 ms exits, e.g. presses at 0 ms and 1500 ms exit, while a
        // press at 2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - lastClickBackTime) > 2000) {
            ToastHelper.showToast(LocationApplication.getContext().getString(R.string.toast_finish));
            lastClickBackTime = System.currentTimeMillis();
        } else {
            LocationApplication.getInstance().stopTimer();
            finish();
            // System.exit ends the whole process after the timer stop and finish.
            System.exit(0);
        }
    }

    /**
     * 方法描述： 当需要时执行返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back is always consumed here and routed to the double-press exit; other keys go to
            // the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                whenWantExit();
                return true;
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs location permission and a stored tempOrder; type 21 opens the cross-city trip screen,
     * and type 5 and every other type open TravelActivity2_3.
     */
    public void toTravelPage(String orderId) {
        if (!homePresenter.hasLocationPermission()) {
            showNoLocationPermission();
            return;
        }
        if (tempOrder != null) {
            switch (tempOrder.getOrderType()) {
                case 21:
                    //跨城专列
                    Intent toInter2_4Travel = new Intent(this, Inter2_4TravelActivity.class);
                    toInter2_4Travel.putExtra("orderId", orderId);
                    startActivity(toInter2_4Travel);
                    break;
                case 5:
                    Intent toTravelActivity2_3 = new Intent(this, TravelActivity2_3.class);
                    toTravelActivity2_3.putExtra("orderId", orderId);
                    startActivity(toTravelActivity2_3);
                    break;
                default:
                    Intent toTravelActivity2_3_new = new Intent(this, TravelActivity2_3.class);
                    toTravelActivity2_3_new.putExtra("orderId", orderId);
                    startActivity(toTravelActivity2_3_new);
                    break;
            }
        }
    }

    /**
     * Clears all unfinished-order state and disables the banner so it no longer delivers clicks.
     */
    public void noUnFinishOrder() {
        tempOrder = null;
        unfinishOrderList = null;
        unfinishOrderId = "";
        unfinishOrderStatus = 0;
        unfinishOrderType = 0;
        tip.setText(getString(R.string.welcome_use));
        tip.setEnabled(false);
    }

    /**
     * The enabled banner is what lets a click on tip reach toTravelPage.
     */
    public void hasUnFinishOrder(String unfinishOrderId, int unfinishOrderStatus, int unfinishOrderType, String orderStatusStr) {
        this.unfinishOrderId = unfinishOrderId;
        this.unfinishOrderStatus = unfinishOrderStatus;
        this.unfinishOrderType = unfinishOrderType;
        StringBuffer tipText = new StringBuffer().append("您有1个行程").append(orderStatusStr);
        tip.setText(tipText.toString());
        tip.setEnabled(true);
    }

    @Override
    public void getAdList(List<Advertisement> tempAdList) {
        if (tempAdList != null && tempAdList.size() > 0) {
            this.tempAdList = tempAdList;
            homePresenter.setAdvertisement(tempAdList, new WeakReference<>(this));
            img_gift.setVisibility(View.VISIBLE);
            img_gift.setEnabled(true);
        } else {
            img_gift.setVisibility(View.INVISIBLE);
            img_gift.setEnabled(false);
            if (needShowneedShowCouponDialog()) {
                showCouponDialog();
            }
        }
    }

    private void toScan() {
        // Resets carHailingPresenter's chosen time before each scan, then waits for the result
        // under REQUEST_SCAN.
        carHailingPresenter.resetTime();
        startActivityForResult(new Intent(this, BaseScanQrCodeActivity.class), REQUEST_SCAN);
    }

    @Override
    public void toMode(ModeBean modeBean, boolean needFinish) {
        String modeName = modeBean.getName();
        if (modeName.equals(getString(R.string.mode_name_scan))) {
            toScan();
        } else if (!modeName.equals(getString(R.string.mode_name_bus))
                && !modeName.equals(getString(R.string.mode_name_rent))) {
            if (modeName.equals(getString(R.string.mode_name_about))) {
                if (homePresenter.hasLocationPermission()) {
                    Intent toAbout = new Intent(this, AboutCarActivity.class);
                    if (tempPosition != null) {
                        toAbout.putExtra("lat", tempPosition.target.latitude);
                        toAbout.putExtra("lon", tempPosition.target.longitude);
                    }
                    toAbout.putExtra("type", OrderStatusConstant.Type.about);
                    startActivity(toAbout);
                } else {
                    needPermissionShow();
                }
            } else if (modeName.equals(getString(R.string.mode_name_inter))) {
                if (homePresenter.hasLocationPermission()) {
                    startActivity(new Intent(this, Inter2CityCarActivity.class));
                } else {
                    needPermissionShow();
                }
            } else if (modeName.equals(getString(R.string.mode_name_plan))) {
                if (homePresenter.hasLocationPermission()) {
                    startActivity(new Intent(this, FeedAirActivity.class));
                } else {
                    needPermissionShow();
                }
            } else if (modeName.equals(getString(R.string.mode_name_station))) {
                if (homePresenter.hasLocationPermission()) {
                    startActivity(new Intent(this, FeedStationActivity.class));
                } else {
                    needPermissionShow();
                }
            } else if (modeName.equals("出租车")) {
                if (homePresenter.hasLocationPermission()) {
                    Intent toTaxi = new Intent(this, AboutCarActivity.class);
                    if (tempPosition != null) {
                        toTaxi.putExtra("lat", tempPosition.target.latitude);
                        toTaxi.putExtra("lon", tempPosition.target.longitude);
                    }
                    toTaxi.putExtra("type", OrderStatusConstant.Type.taxi);
                    startActivity(toTaxi);
                } else {
                    needPermissionShow();
                }
            } else if (modeName.equals("旅游用车")) {
                if (homePresenter.hasLocationPermission()) {
                    Intent toChauffeur = new Intent(this, AboutCarActivity.class);
                    if (tempPosition != null) {
                        toChauffeur.putExtra("lat", tempPosition.target.latitude);
                        toChauffeur.putExtra("lon", tempPosition.target.longitude);
                    }
                    toChauffeur.putExtra("type", OrderStatusConstant.Type.chauffeur);
                    startActivity(toChauffeur);
                } else {
                    needPermissionShow();
                }
            } else if (!modeName.equals("顺风车")
                    && modeName.equals(getString(R.string.one_key_call))) {
                if (homePresenter.hasLocationPermission()) {
                    Intent toOneKeyCall = new Intent(this, AboutCarActivity.class);
                    if (tempPosition != null) {
                        toOneKeyCall.putExtra("lat", tempPosition.target.latitude);
                        toOneKeyCall.putExtra("lon", tempPosition.target.longitude);
                    }
                    toOneKeyCall.putExtra("type", OrderStatusConstant.Type.onekeycall);
                    startActivity(toOneKeyCall);
                } else {
                    needPermissionShow();
                }
            }
        }
        // Finishes this screen after routing whenever asked, including when nothing was opened.
        if (needFinish) {
            finish();
        }
    }

    @Override
    public int gainModeTotalMRecyclerWidth() {
        return home_recycle.getMeasuredWidth();
    }

    @Override
    public void getModes(List<ModeBean> list) {
        if (list.size() >= 0) {
            if (homeModeAdapter == null) {
                ArrayList<ModeBean> modeList = new ArrayList<>();
                adapterMods = modeList;
                homeModeAdapter = new HomeModeAdapter(modeList, getApplicationContext());
                appUtils.setRecycler(homeModeAdapter, home_recycle, 2, -1, -1);
                homeModeAdapter.setCallback(this);
            }
            adapterMods.clear();
            adapterMods.addAll(list);
            homeModeAdapter.notifyDataSetChanged();
            home_recycle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void updateReadMsg(boolean hasUnRead) {
        img_msg.setImageResource(hasUnRead ? R.mipmap.home_msg_un_read : R.mipmap.home_msg_read);
        setHead();
    }

    private void setHead() {
        // Loads the avatar only when the header is present and not the text "null", with the
        // default photo on error.
        if (LocationApplication.userHeader != null && !"null".equals(LocationApplication.userHeader) && !isFinishing()) {
            Glide.with(LocationApplication.getContext()).load(AppUtils.gainImgUrl(LocationApplication.userHeader)).error(R.mipmap.default_photo).into(img_person);
        }
    }

    @Override
    public void checkPermissionResult(boolean hasPermission) {
        if (hasPermission) {
            //检测 gps ，并提示用户开启
            if (!appUtils.isOPenGps()) {
                appUtils.openGps(this);
            }
            if (!isLocationServiceStart && homePresenter.hasLocationPermission()) {
                isLocationServiceStart = true;
                AmapLocationService.getInstance().startLocation();
            }
            inCheckingPermission = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ILog.p("Home checkPermissionResult " + System.currentTimeMillis());
            inCheckingPermission = true;
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, REQUEST_LOCATION_CODE);
        }
    }

    /**
     * AntiShake.check decides when a repeated click on the same view id is dropped before the
     * switch runs.
     */
    @OnClick({2131297117, 2131296929, 2131296951, 2131298254, 2131298086, 2131296554, 2131296944, 2131298256,
            2131296558, 2131298207, 2131296839, 2131297336, 2131296959})
    public void clickView(View view) {
        if (AntiShake.check(view.getId())) {
            ILog.p("AntiShake check");
            return;
        }
        switch (view.getId()) {
            case R.id.ln_center:
            // Picking a start first checks for unfinished orders; the answer arrives in
            // isHavUnFinishOrder with the start tag.
            case R.id.tv_home_from:
                orderPresenter.checkUnFinishOrder(selectPos_start);
                break;
            case R.id.iv_reloc:
                // Recentres on the last fix; before any fix the button does nothing.
                if (latLng_now != null) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            latLng_now, 16, 0, 0)));
                }
                break;
            case R.id.img_scan:
                toScan();
                break;
            case R.id.tv_home_to:
                // An end picked from home belongs to home, even after a scan-panel pick was left.
                isSeletPosScan = false;
                orderPresenter.checkUnFinishOrder(selectPos_end);
                break;
            case R.id.circle_button:
                startActivity(new Intent(this, ShareActivityNew.class));
                break;
            case R.id.tip:
                //跳转到当前行程页面
                toTravelPage(tempOrder.getId());
                break;
            case R.id.img_gift:
                // Shows the stored advertisements again; the gift is only enabled after getAdList
                // stored a non-empty list.
                homePresenter.setAdvertisement(tempAdList, new WeakReference<>(this));
                break;
            case R.id.img_person:
                Intent intent = new Intent();
                intent.setClass(this, UserCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.img_msg:
                Intent intentMessage = new Intent();
                intentMessage.setClass(this, FantasyActivity.class);
                startActivity(intentMessage);
                break;
            case R.id.home_map_location:
                // Map picks from home belong to home, so the scan flag is cleared before the order
                // check.
                isSeletPosScan = false;
                orderPresenter.checkUnFinishOrder(selectPos_map);
                break;
            case R.id.tv_current_city:
            case R.id.city_arrow_down:
                // The chosen city comes back under REQUEST_CODE_CITY and moves the camera in
                // changeCity.
                startActivityForResult(new Intent(this, CitySelectActivity.class), REQUEST_CODE_CITY);
                break;
        }
    }

    @Override
    public boolean needShowneedShowCouponDialog() {
        ILog.p("coupon needShowneedShowCouponDialog() " + CouponsUtil.gainInstance().isNeedShowCouponDialog());
        return CouponsUtil.gainInstance().isNeedShowCouponDialog();
    }

    @Override
    public void showCouponDialog() {
        CouponsUtil.gainInstance().showDialog();
    }

    @Override
    public void gainSecurityRecords(List<SecurityRecord> securityRecords) {
        ILog.p("gainSecurityRecords " + (securityRecords != null ? securityRecords.size() : 0));
        if (securityRecords != null && securityRecords.size() > 0) {
            scrollTextView.setClickable(true);
            scrollTextView.startScroll(securityRecords, this::safeToUrl);
            layout_mask_out.setVisibility(View.VISIBLE);
        } else {
            scrollTextView.setClickable(false);
            layout_mask_out.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void safeToUrl(String url, String msgTitle) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("msgTitle", msgTitle);
        intent.putExtra(CommonWebActivity.EXTRA_HAS_BOTTOM, true);
        boolean showShare = commonPresenter.showShare(unfinishOrderStatus, unfinishOrderType);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SHARE, showShare);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_ALARM, commonPresenter.showAlarm(unfinishOrderStatus, unfinishOrderType));
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_SERVICE, true);
        intent.putExtra(CommonWebActivity.EXTRA_SHOW_PROTECT, true);
        if (showShare) {
            // Type 21 fetches share data from the cross-city presenter, every other type from the
            // regular travel presenter.
            if (unfinishOrderType == 21) {
                //跨城专列
                inter2_4TravelPresenter.getShareTripData(unfinishOrderId, new Inter2_4TravelPresenter.ShareDataCallback() {
                    @Override
                    public void gainShareData(ShareData shareData) {
                        intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA, shareData);
                        startActivity(intent);
                    }
                });
            } else {
                travelPresenter.getShareTripData(unfinishOrderId, new TravelPresenter.ShareDataCallback() {
                    @Override
                    public void gainShareData(ShareData shareData) {
                        intent.putExtra(CommonWebActivity.EXTRA_SHARE_DATA, shareData);
                        startActivity(intent);
                    }
                });
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isLocationServiceStart = false;
        if (mapView != null) {
            mapView.onDestroy();
        }
        JMessageUtil.getInstance().unRegisterEventReceiver();
        securityPresenter.stopSafeTip();
        AmapLocationService.getInstance().stopLocation();
        CommandModel.getInstance().getCommand().removeObserver(commandObserve);
    }

    @Override
    public void gainWeater(WeatherBean weatherBean) {
        // The icon and temperature are updated only for a non-null bean with error code 0;
        // anything else leaves the old values.
        if (weatherBean != null && weatherBean.getErrorCode() == 0) {
            Glide.with(getApplicationContext()).load(AppUtils.gainImgUrl(weatherBean.getData().getPic())).into(home_weather_icon);
            home_weather_temp.setText(weatherBean.getData().getTemperature());
        }
    }

    @Override
    public boolean isActivityFinish() {
        return this.isFinishing();
    }

    @Override
    public void choiceTime(boolean isSelectNow) {
        carHailingPresenter.setAirTimeSelect(new WeakReference<>(this), isSelectNow, this);
    }

    @Override
    public void oneKeyOrderClick() {
        orderPresenter.checkUnFinishOrder(TAG_SCAN_CODE_ORDER);
    }

    @Override
    public long getStartTime() {
        return carHailingPresenter.getTime();
    }

    @Override
    public boolean isAppoint() {
        // An order is a booking whenever "now" is not selected.
        return !carHailingPresenter.isSelectNow();
    }

    @Override
    public void getTime(String time, boolean isSelectNow) {
        // Shows the chosen time, or the depart-now label when now is selected, and shows the scan
        // panel again.
        scanOrderView.setTime(isSelectNow ? "现在出发 >" : time);
        scanOrderView.showView(false);
    }

    @Override
    public void cancelTime(boolean isSelectNow) {
        scanOrderView.showView(false);
    }

    @Override
    public void isHavUnFinishOrder(Enum<OrderPresenter.Order> type, String tag) {
        // The start tag never blocks, so a start can be picked even while an order is open.
        if ((type == OrderPresenter.Order.unPay) && !tag.equals(selectPos_start)) {
            if (tag.equals(TAG_SCAN_CODE_ORDER) || tag.equals(selectPos_end)||tag.equals(selectPos_map)) {
                scanOrderView.disMissView();
                orderPresenter.setDialogUserDifine(new WeakReference<Activity>(this));
            }
        } else if (type == OrderPresenter.Order.unFinish && !tag.equals(selectPos_start)) {
            if (tag.equals(TAG_SCAN_CODE_ORDER) || tag.equals(selectPos_end)||tag.equals(selectPos_map)) {
                scanOrderView.disMissView();
                orderPresenter.setDialogUnfinish(new WeakReference<Activity>(this));
            }
        } else if (tag.equals(selectPos_end)) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_END);
        } else if (tag.equals(selectPos_start)) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_CODE_START);
        } else if (tag.equals(selectPos_map)) {
            toSelecMapPos();
        } else if (tag.contains(TAG_SCAN_CODE_ORDER)) {
            String carGroupId = scanOrderView.getDataBean().getCarGroupId();
            // Call type 1 creates a dispatch order; any other creates a normal order at
            // carHailingPresenter's chosen time; both read city and city code from the
            // application's stored location.
            if (carHailingPresenter.getCallType() == 1) {
                orderPresenter.createDispatchOrder("", "0", scanOrderView.getStart_address(), scanOrderView.getStartLatLng(),
                        scanOrderView.getEnd_address(), scanOrderView.getEndLatLng(), null, "0",
                        carGroupId, LocationApplication.getInstance().getAMapLocation().getCity(), "", "", carGroupId,
                        true, false, "0", scanOrderView.getDataBean().getDriverId(),
                        LocationApplication.getInstance().getAMapLocation().getCityCode(), this);
            } else {
                orderPresenter.createOrder(String.valueOf(carHailingPresenter.getTime()), "0", scanOrderView.getStart_address(),
                        scanOrderView.getStartLatLng(), scanOrderView.getEnd_address(), scanOrderView.getEndLatLng(), null, "0",
                        carGroupId, LocationApplication.getInstance().getAMapLocation().getCity(), "", "", carGroupId,
                        true, false, "0", scanOrderView.getDataBean().getDriverId(),
                        LocationApplication.getInstance().getAMapLocation().getCityCode(), this);
            }

        }
    }

    @Override
    public void checkOrderOver(Enum<OrderPresenter.Order> type, String tag) {
        isHavUnFinishOrder(type, tag);
    }

    @Override
    public void createOrderSuccess(JSONObject jsonObject) {
        //订单创建成功
        scanOrderView.disMissView();
        // optString returns "" when the reply has no orderId, and the trip screen still opens with
        // that value.
        String orderId = jsonObject.optString("orderId");
        Intent intent = new Intent(this, TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void createDispatchOrderSuccess(JSONObject jsonObject) {
        //订单创建成功
        scanOrderView.disMissView();
        String orderId = jsonObject.optString("orderId");
        Intent intent = new Intent(this, TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void selectPickGoods(int pos, InterDriverClassInfo.DataBean dataBean) {
        // The "1" flag opens the goods confirmation screen, and "0" the passenger one.
        judgeUnAppointJump(dataBean, "1");
    }

    @Override
    public void selectPickPerson(int pos, InterDriverClassInfo.DataBean dataBean) {
        judgeUnAppointJump(dataBean, "0");
    }

    /**
     * Fetches the driver's class details and, only when they arrive non-null, opens the matching
     * confirmation screen with them as JSON and as a non-booking, then closes the cross-city
     * panel.
     */
    private void judgeUnAppointJump(InterDriverClassInfo.DataBean dataBean, String goodsNum) {
        ConfirmOrderPresenter presenter = new ConfirmOrderPresenter(null);
        presenter.getDriverClassInfo(dataBean.getDriverClassId(), dataBean.getEndStationId(), dataBean.getStartStationId(), "", (obj, order, orderType) -> {
            if (obj != null) {
                Intent toInter2_4ConfirmOrderActivity;
                if (goodsNum.equals("1")) {
                    //带货订单需要获取到详情
                    toInter2_4ConfirmOrderActivity = new Intent(HomeActivity.this, Inter2_4ConfirmOrderGoodsActivity.class);
                } else {
                    toInter2_4ConfirmOrderActivity = new Intent(HomeActivity.this, Inter2_4ConfirmOrderActivity.class);
                }
                toInter2_4ConfirmOrderActivity.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(obj));
                toInter2_4ConfirmOrderActivity.putExtra("KEY_IS_APPOINT", "0");
                startActivity(toInter2_4ConfirmOrderActivity);
                interScanOrderView.disMissView();
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        tempPosition = cameraPosition;
        ILog.p("tempPosition onCameraChangeFinish " + tempPosition.target.longitude + "," + tempPosition.target.latitude);
        LatLonPoint pointLoc = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        inverseLatlngUtil.inverse("onCameraChangeFinish", pointLoc, new InverseLatlngUtil.Callback() {
            @Override
            public void reverseAddress(String cityName, String address, List<PoiItem> poiItem, LatLng latLng, RegeocodeResult result) {
                tv_pos_marker.setText(address);
                tv_home_from.setText(address);
            }
        });
        //根据点坐标设置城市
        SwitchCityUtil.getINSTANCE().isCityChange(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude), new SwitchCityUtil.CallBack() {
            @Override
            public void isChange(boolean isChange, String placeDesc, LatLng latLng, RegeocodeResult regeocodeResult, List<PoiItem> poiItems) {
                ILog.p("SwitchCityUtil " + isChange + " " + SwitchCityUtil.getINSTANCE().getSelectCity());
                // The reply is ignored when no city is selected or the label already shows it, so
                // small pans inside one city load nothing.
                if (SwitchCityUtil.getINSTANCE().getSelectCity() == null) {
                    return;
                }
                if (tv_current_city.getText().toString().equals(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName())) {
                    //城市无变化
                    return;
                }
                // A new city clears stored modes, reloads data at its centre and updates the
                // label.
                homePresenter.setModsResult(null);
                gainManyDataNoPermission(SwitchCityUtil.getINSTANCE().getSelectCityLatlng());
                //相应的数据请求需要更新
                tv_current_city.setText(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName());
            }

            @Override
            public boolean needReplace() {
                // Returning true asks SwitchCityUtil to replace the selected city.
                return true;
            }
        });
    }

    /**
     * Loads everything that depends on position for a given point, without needing a location fix.
     */
    private void gainManyDataNoPermission(LatLng latLng) {
        homePresenter.getModes(latLng.latitude, latLng.longitude, this);
        homePresenter.getPromotions(latLng.latitude, latLng.longitude);
        securityPresenter.getSecurityList("all", 2, latLng.latitude, latLng.longitude, this);
        scanOrderView.setStartPlace(latLng);
        homePresenter.getWeatherInfo(latLng.latitude, latLng.longitude);
    }

    @Override
    public void gainModeBeans(List<ModeBean> list) {
        if (list != null && list.size() >= 0) {
            getModes(list);
        }
    }


    /**
     * Set in onResume, consumed by the next location delivery, and cleared in onPause.
     */
    private boolean isResume = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        isResume = false;
    }

    @Override
    public void gainPromotions(List<PromotionsBean> list) {
        Log.e("TAG", "gainPromotions");
        this.getPro = true;
        scrollTextView.setVisibility(View.VISIBLE);
        scrollTextView.setEnabled(true);
        layout_mask.setVisibility(View.VISIBLE);
        if (list != null && list.size() > 0) {
            // The adapter is built on the first non-empty list and reused afterwards, with its
            // list cleared before refilling.
            if (homePromotionsAdapter == null) {
                ArrayList<PromotionsBean> promotionList = new ArrayList<>();
                promotions = promotionList;
                homePromotionsAdapter = new HomePromotionsAdapter(promotionList, getApplicationContext(), this);
                home_recycle_ad.setAdapter(homePromotionsAdapter);
                homePromotionsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<PromotionsBean>() {
                    @Override
                    public void onItemClick(View view, int viewType, PromotionsBean data, int position) {
                        appUtils.toWebPage(data.getUrl(), data.getTitle(), new WeakReference<Activity>(HomeActivity.this));
                    }
                });
            } else {
                promotions.clear();
            }
        }
        if (list != null && list.size() > 0) {
            promotions.addAll(list);
            bottom_sheet.setVisibility(View.VISIBLE);
            home_recycle_ad.setVisibility(View.VISIBLE);
            hasAd = true;
            homePromotionsAdapter.reset();
            homePromotionsAdapter.notifyDataSetChanged();
            rl_bottom.getLayoutParams().height = AppUtils.dip2px(getApplicationContext(), 110);
            rl_bottom.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) rl_map.getLayoutParams();
            rParams.bottomMargin = 0;
            // Both branches re-fit the map under layout1 after the delay, once the new sizes are
            // laid out.
            calcBottom("list size >0");
        } else {
            hasAd = false;
            bottom_sheet.setVisibility(View.GONE);
            home_recycle_ad.setVisibility(View.GONE);
            rl_bottom.getLayoutParams().height = AppUtils.dip2px(getApplicationContext(), 0);
            rl_bottom.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) rl_map.getLayoutParams();
            rParams.bottomMargin = 0;
            calcBottom("list size =0");
        }
    }

    /**
     * Assigned in initView; its click shares the start-pick path with tv_home_from.
     */
    private View ln_center;

    @Override
    public void inCheckOrder(String tag) {

    }

    @Override
    public void selectScanPos(boolean isStart) {
        isSeletPosScan = true;
        orderPresenter.checkUnFinishOrder(isStart ? selectPos_start : selectPos_end);
    }

    @Override
    public void selectScanMapPos(boolean isStart) {
        isSeletPosScan = true;
        orderPresenter.checkUnFinishOrder(selectPos_map);
    }

    private void toSelecMapPos() {
        // Opens the map picker with isSelectDown 1; the result arrives under REQUEST_MAP_END.
        Intent intent = new Intent(this, MapPosSelectActivity.class);
        intent.putExtra("isSelectDown",1);
        startActivityForResult(intent,REQUEST_MAP_END);
    }

    @Override
    public void toRequestUnKnowApp(UpdateUtil updateUtil) {
        this.updateUtil = updateUtil;
        installUnKnowTip();
    }

    private void installUnKnowTip() {
        // On confirm it opens the unknown-sources settings; cancelling ends the flow without any
        // update check.
        appUtils.showCustomDialog(this, "安装未知源应用", "为了正常更新app，请开启安装未知源应用权限", new AppUtils.OnConfirmResult() {
            @Override
            public void confirmResult(boolean isConfirm) {
                if (isConfirm) {
                    Intent installAppIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(installAppIntent, INSTALL_CHECK_CODE);
                }
            }
        });
    }
}
