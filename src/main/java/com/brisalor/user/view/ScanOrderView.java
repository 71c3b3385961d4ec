/*
 * Bottom panel for placing an order with a driver whose details arrive as a QrCodeDriverInfo.
 * setData uses the driver's button status to choose between showing the address and order controls
 * or an error message. setStartPlace and setPos fill in the start and the destination, and the
 * one-key order button is enabled only while a destination is set. Clicks go to clickView, which
 * hands every decision (choosing times and places, placing the order) to the Callback, so
 * setCallback must be called before the panel is used.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.bean.QrCodeDriverInfo;
import com.brisalor.user.travel.view.DriverInfoView;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScanOrderView extends BaseBottomView {
    /**
     * Text put back into the time row when an appointment time is rejected as already past.
     */
    public static final String TIME_DEFAULT = "现在出发 >";
    @BindView(R.id.title)
    AppCompatTextView titleView;
    @BindView(R.id.one_key_order)
    View one_key_order;
    @BindView(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    public interface Callback {
        void choiceTime(boolean isAppointmentOrder);

        void oneKeyOrderClick();

        boolean isAppoint();

        long getStartTime();

        void selectScanPos(boolean isSkip);

        void selectScanMapPos(boolean isSkip);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_scan_order;
    }

    @Override
    protected void initMyView() {

    }

    /**
     * 返回是否可以创建预约订单
     */
    public boolean canCreateAppointmentOrder() {
        boolean canCreate = true;
        // Only appointment orders are checked; an immediate order can always be created.
        if (callback.isAppoint()) {
            Calendar nowCalendar = Calendar.getInstance(Locale.getDefault());
            // Minutes until the chosen start, truncated toward zero: 90 s ahead gives 1 and
            // passes, 30 s ahead gives 0 and fails, and 30 s in the past also gives 0.
            long diffTime = (callback.getStartTime() - nowCalendar.getTimeInMillis()) / (60 * 1000);
            ILog.p("预约时间差 " + diffTime);
            if (diffTime <= 0) {
                canCreate = false;
            }
        }
        return canCreate;
    }

    @OnClick({R.id.tv_home_scan_to, R.id.btn_close, R.id.one_key_order, R.id.rl_scan_time, R.id.home_scan_map_location})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.home_scan_map_location:
                callback.selectScanMapPos(false);
                break;
            case R.id.tv_home_scan_to:
                callback.selectScanPos(false);
                break;
            case R.id.one_key_order:
                // A rejected appointment resets the time row to TIME_DEFAULT, closes the panel and
                // asks the callback to pick a time again, passing isAppointmentOrder as true.
                if (canCreateAppointmentOrder()) {
                    callback.oneKeyOrderClick();
                } else {
                    ToastHelper.showToast("预约时间应晚于当前时间");
                    setTime(TIME_DEFAULT);
                    disMissView();
                    callback.choiceTime(true);
                }
                break;
            case R.id.btn_close:
                disMissView();
                break;
            // A tap on the time row closes the panel before the callback opens the time choice
            // with false.
            case R.id.rl_scan_time:
                disMissView();
                callback.choiceTime(false);
                break;
        }
    }

    @BindView(R.id.layout_scan_address)
    ViewGroup layout_scan_address;
    @BindView(R.id.layout_scan_error_tip)
    ViewGroup layout_scan_error_tip;
    @BindView(R.id.error_tip)
    AppCompatTextView error_tip;

    public void setData(String title, QrCodeDriverInfo message) {
        titleView.setText(title);
        dataBean = message;
        driverInfoView.setTelVisibility(View.GONE).setData(message);
        // A button status of "0" shows the driver's message in place of the address area, hides
        // the order button and clears the car group text. The status must not be null.
        if (dataBean.getButtonStatus().equals("0")) {
            layout_scan_error_tip.setVisibility(VISIBLE);
            error_tip.setText(dataBean.getMsg());
            layout_scan_address.setVisibility(GONE);
            one_key_order.setVisibility(View.GONE);
            driverInfoView.setOrderTypeStr("");
        } else {
            layout_scan_error_tip.setVisibility(GONE);
            layout_scan_address.setVisibility(VISIBLE);
            one_key_order.setVisibility(View.VISIBLE);
            driverInfoView.setOrderTypeStr(dataBean.getCarGroupName());
        }

    }

    /**
     * 重置终点位置 更新按钮状态
     */
    public void showView(boolean isResetEnd) {
        // Clearing the destination also disables the order button until setPos supplies a new one.
        if (isResetEnd) {
            tv_home_scan_to.setText("");
            endLatLng = null;
            judgeOnekeyAble();
        }
        super.showView();
    }

    public void setTime(String time) {
        tv_time.setText(time);
    }

    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;

    public QrCodeDriverInfo getDataBean() {
        return dataBean;
    }

    private QrCodeDriverInfo dataBean;

    public void setStartPlace(LatLng latLng) {
        if (latLng != null) {
            // The coordinates are stored at once, but the start address text changes only when
            // reverseAddress is called back; until then getStart_address returns the previous
            // text. A null position changes nothing.
            startLatLng = latLng;
            //地理编码
            InverseLatlngUtil inverseLatlngUtil = new InverseLatlngUtil(getContext());
            inverseLatlngUtil.inverse("ScanOrderView_setStartPlace", new LatLonPoint(latLng.latitude, latLng.longitude), new InverseLatlngUtil.Callback() {
                @Override
                public void reverseAddress(String currentCity, String address, List<PoiItem> mPois, LatLng target, RegeocodeResult regeocodeResult) {
                    startAddress = address;
                    start_address.setText(address);
                }
            });
        }
    }

    public void setPos(boolean isStart, String address, LatLng latLng) {
        // Only destination updates are applied; a call with isStart true has no effect.
        if (!isStart) {
            endLatLng = latLng;//设置或更新终点
            tv_home_scan_to.setText(address);
            judgeOnekeyAble();
        }
    }

    private void judgeOnekeyAble() {
        // The button's enabled state depends only on a destination position, not on the address
        // text.
        one_key_order.setEnabled(endLatLng != null);
    }

    public String getStart_address() {
        return AppUtils.getTextTrim(start_address);
    }

    @BindView(R.id.start_address)
    AppCompatTextView start_address;
    @BindView(R.id.tv_home_scan_to)
    AppCompatTextView tv_home_scan_to;

    public String getEnd_address() {
        return AppUtils.getTextTrim(tv_home_scan_to);
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    private LatLng startLatLng;

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    private LatLng endLatLng;
    private String startAddress;

    public ScanOrderView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
    }

    public ScanOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
    }

    public ScanOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
    }
}
