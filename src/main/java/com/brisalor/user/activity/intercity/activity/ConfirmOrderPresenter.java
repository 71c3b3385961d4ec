/*
 * Holds the state of a cross-city order being confirmed and turns it into server requests. One
 * lazily created CreatOrderBean collects the route, stations, passengers, contact, remark and
 * thank-you fee from the page's setters. gainTotalVal prices it: seats, plus station surcharges,
 * plus the thank-you fee, minus the chosen coupon. It stores the result in finalTotal, which
 * createOrder later sends. getOffList fetches usable coupons and picks the best one when none is
 * chosen, and the class and line lookups report back through DriverClassInfoCallback. Results and
 * UI updates go to the Callback, which may be null; every use checks for that.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ChoiceRemarkView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跨城确认订单：班次/线路信息、价格（座位、上下车点加价、感谢费、优惠券）与下单
 */
public class ConfirmOrderPresenter {
    private static final String HOST = "https://api.example/rest/api";
    /**
     * Indexed in step with the dialog labels in choiceTankFee, so item 2, "10元", yields 10.
     */
    private static final String[] THANK_FEES = {"0", "5", "10", "20"};
    private final Callback callback;
    private CreatOrderBean creatOrderBean;
    /**
     * Set by the last gainTotalVal. It is zero when no coupon is chosen or the coupon gives
     * nothing.
     */
    BigDecimal discountDecimal = BigDecimal.ZERO;
    private BigDecimal seatTotal = BigDecimal.ZERO;
    private BigDecimal thankFeeDecimal = BigDecimal.ZERO;
    /**
     * Stays zero until gainTotalVal runs, and createOrder sends it as payAmount, so pricing must
     * happen before ordering.
     */
    private BigDecimal finalTotal = BigDecimal.ZERO;
    private List<CouponData.CouponItemBean> coupons = new ArrayList<>();
    private CouponData.CouponItemBean currentCouponsInfo;
    /**
     * Prices of the individually selected seats. When it is null or empty, pricing falls back to
     * seat cost times passenger count.
     */
    private List<String> seatPrices;

    public ConfirmOrderPresenter(Callback cb) {
        callback = cb;
    }

    /**
     * The type argument is not read. Every call returns the same bean, creating it on first use.
     */
    public CreatOrderBean build(int type) {
        if (creatOrderBean == null) {
            creatOrderBean = new CreatOrderBean();
        }
        return creatOrderBean;
    }

    public CreatOrderBean getCreatOrderBean() {
        return build(0);
    }

    /**
     * 以班次和上页选择初始化订单
     */
    public void setCreateBeanPickPerson(Intent intent, InterDriverClassInfo.DataBean dataBean, CreatOrderBean bean) {
        boolean goods = "1".equals(intent.getStringExtra("KEY_IS_BRING_GOODS"));
        bean.setIsGoodsOrder(goods ? "1" : "0");
        bean.setPersonNum(Math.max(1, intent.getIntExtra("KEY_PERSON_NUM", 1)));
        bean.setSeatCost(goods ? dataBean.getGoodsSeatFee() : dataBean.getSeatFee());
        bean.setLineId(dataBean.getLineId());
        bean.setDriverClassId(dataBean.getDriverClassId());
        bean.setStartStationId(dataBean.getStartStationId());
        bean.setEndStationId(dataBean.getEndStationId());
        bean.setStartName(dataBean.getStartPointStr());
        bean.setEndName(dataBean.getEndPointStr());
        bean.setAppointTime(intent.getLongExtra("KEY_APPOINT_TIME", 0));
        LatLng start = intent.getParcelableExtra("KEY_START_LATLNG");
        LatLng end = intent.getParcelableExtra("KEY_END_LATLNG");
        if (start != null) {
            bean.setStartLat(start.latitude);
            bean.setStartLng(start.longitude);
        }
        if (end != null) {
            bean.setEndLat(end.latitude);
            bean.setEndLng(end.longitude);
        }
    }

    public void updateStartName(String name) {
        build(0).setStartArea(name);
    }

    public void updateEndName(String name) {
        build(0).setEndArea(name);
    }

    /**
     * Copies only the start-side station fields from bean into the presenter's bean, but sets both
     * display names. When refresh is true, the Callback is asked to reprice the seat fee.
     */
    public void updateStartStationInfo(CreatOrderBean bean, String startName, String endName, boolean refresh) {
        CreatOrderBean b = build(0);
        b.setStartStationId(bean.getStartStationId());
        b.setStartArea(bean.getStartArea());
        b.setCityName(bean.getCityName());
        b.setStartPrice(bean.getStartPrice());
        b.setStartLat(bean.getStartLat());
        b.setStartLng(bean.getStartLng());
        b.setStartSelectPositionLat(bean.getStartSelectPositionLat());
        b.setStartSelectPositionLng(bean.getStartSelectPositionLng());
        b.setStartName(startName);
        b.setEndName(endName);
        if (refresh && callback != null) {
            callback.refreshSeatFee(b);
        }
    }

    /**
     * The end-side counterpart of updateStartStationInfo, copying the end station, area, price and
     * positions.
     */
    public void updateEndStationInfo(CreatOrderBean bean, String startName, String endName, boolean refresh) {
        CreatOrderBean b = build(0);
        b.setEndStationId(bean.getEndStationId());
        b.setEndArea(bean.getEndArea());
        b.setCityName(bean.getCityName());
        b.setEndPrice(bean.getEndPrice());
        b.setEndLat(bean.getEndLat());
        b.setEndLng(bean.getEndLng());
        b.setEndSelectPositionLat(bean.getEndSelectPositionLat());
        b.setEndSelectPositionLng(bean.getEndSelectPositionLng());
        b.setStartName(startName);
        b.setEndName(endName);
        if (refresh && callback != null) {
            callback.refreshSeatFee(b);
        }
    }

    public void setSubstitutionInfo(AppCompatTextView tv, String name, String phone) {
        build(0).setContactName(name);
        build(0).setContactPhone(phone);
        // Shows "name phone" when a name is given, otherwise just the phone. A null phone shows as
        // empty.
        tv.setText((TextUtils.isEmpty(name) ? "" : name + " ") + (phone == null ? "" : phone));
    }

    public void updatePersonNum(AppCompatTextView tv, int num) {
        build(0).setPersonNum(num);
        tv.setText(num + "人");
    }

    public int getPersonNum() {
        return build(0).getPersonNum();
    }

    /**
     * 座位费（选座时为所选座位价之和）+ 上下车点加价 + 感谢费 - 优惠
     */
    public void gainTotalVal(AppCompatTextView tvsum, AppCompatTextView tvCoupon, List<String> selectSeatPrices) {
        seatPrices = selectSeatPrices;
        BigDecimal sub = subtotal();
        discountDecimal = currentCouponsInfo == null ? BigDecimal.ZERO : couponDiscount(currentCouponsInfo, sub);
        // Clamped at zero and rounded half-up to 2 places before being shown and later sent.
        finalTotal = sub.subtract(discountDecimal).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        tvsum.setText(AppUtils.formatMoney(finalTotal.doubleValue()));
        if (discountDecimal.signum() > 0) {
            tvCoupon.setText("已优惠" + AppUtils.formatMoney(discountDecimal.doubleValue()) + "元");
        } else {
            // With no discount, the coupon line says whether any coupons were loaded at all.
            tvCoupon.setText(coupons.isEmpty() ? "暂无可用优惠券" : "未使用优惠券");
        }
    }

    /**
     * Also updates seatTotal as a side effect, so getSeatTotal reflects the latest call to this
     * method.
     */
    private BigDecimal subtotal() {
        CreatOrderBean b = build(0);
        BigDecimal seat = BigDecimal.ZERO;
        if (seatPrices != null && !seatPrices.isEmpty()) {
            for (String p : seatPrices) {
                seat = seat.add(new BigDecimal(p));
            }
        } else {
            // Fallback pricing, for example a seat cost of 40 with 2 passengers gives 80.
            seat = BigDecimal.valueOf(b.getSeatCost()).multiply(BigDecimal.valueOf(b.getPersonNum()));
        }
        seatTotal = seat;
        return seat.add(BigDecimal.valueOf(b.getStartPrice())).add(BigDecimal.valueOf(b.getEndPrice())).add(thankFeeDecimal);
    }

    /**
     * 券类型 "0" 折扣（data 为折扣率，最高 max），"1" 满 rule1 减 data，其它立减 data；不超过订单额
     */
    static BigDecimal couponDiscount(CouponData.CouponItemBean c, BigDecimal sub) {
        // An empty data value counts as a zero amount.
        BigDecimal data = new BigDecimal(TextUtils.isEmpty(c.getData()) ? "0" : c.getData());
        BigDecimal d;
        if ("0".equals(c.getType())) {
            d = sub.multiply(BigDecimal.ONE.subtract(data)).min(BigDecimal.valueOf(c.getMax()));
        } else if ("1".equals(c.getType())) {
            d = sub.compareTo(new BigDecimal(String.valueOf(c.getRule1()))) >= 0 ? data : BigDecimal.ZERO;
        } else {
            d = data;
        }
        return d.min(sub).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    public BigDecimal getSeatTotal() {
        return seatTotal;
    }

    public BigDecimal getThankFeeDecimal() {
        return thankFeeDecimal;
    }

    public List<CouponData.CouponItemBean> getCoupons() {
        return coupons;
    }

    public CouponData.CouponItemBean getCurrentCouponsInfo() {
        return currentCouponsInfo;
    }

    public void setCurrentCouponsInfo(CouponData.CouponItemBean coupon) {
        // A coupon without an id clears the selection, just as null does.
        currentCouponsInfo = coupon == null || TextUtils.isEmpty(coupon.getId()) ? null : coupon;
    }

    public void choiceTankFee(Activity activity) {
        String[] items = {"不加感谢费", "5元", "10元", "20元"};
        // The chosen price is kept both in thankFeeDecimal, for pricing and order params, and on
        // the bean. Option 0 sends empty fee text to the Callback.
        new AlertDialog.Builder(activity).setTitle("感谢费").setItems(items, (dialog, which) -> {
            thankFeeDecimal = new BigDecimal(THANK_FEES[which]);
            build(0).setThankFee(thankFeeDecimal.doubleValue());
            if (callback != null) {
                callback.updateFeeView(which == 0 ? "" : "感谢费" + items[which], thankFeeDecimal);
            }
        }).show();
    }

    public void choiceMark(ChoiceRemarkView view, String type) {
        // The callback is set before the view is shown, so the remark is saved and reported as
        // soon as it is entered.
        view.setCallBack(text -> {
            build(0).setRemark(text);
            if (callback != null) {
                callback.updateMarkInfo(text);
            }
        });
        view.showView();
    }

    /**
     * 可用优惠券，默认选中优惠最多的一张
     */
    public void getOffList(CreatOrderBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("lineId", bean.getLineId());
        // The amount sent is the current subtotal before any coupon, which the server uses to
        // decide which coupons apply.
        params.put("amount", subtotal().toPlainString());
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), HOST + Urls.URL_GET_US_ABLE_COUPONS, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") != 0) {
                            return;
                        }
                        JSONArray array = result.optJSONArray("data");
                        // Replaced, not appended, so each reply gives the full list anew.
                        coupons = new ArrayList<>();
                        BigDecimal max = BigDecimal.ZERO;
                        CouponData.CouponItemBean best = null;
                        BigDecimal sub = subtotal();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            CouponData.CouponItemBean c = JsonUtils.fromJsonToO(array.optString(i), CouponData.CouponItemBean.class);
                            coupons.add(c);
                            // Only a strictly larger discount replaces best, so on a tie the
                            // earlier coupon wins. If no coupon gives more than zero, best stays
                            // null.
                            if (couponDiscount(c, sub).compareTo(max) > 0) {
                                max = couponDiscount(c, sub);
                                best = c;
                            }
                        }
                        // A coupon the user has already chosen is kept; the best one is only a
                        // default.
                        if (currentCouponsInfo == null) {
                            currentCouponsInfo = best;
                        }
                        if (callback != null) {
                            callback.getCoupons(String.valueOf(array), coupons, max);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    public void getDriverClassInfo(String driverClassId, String endStationId, String startStationId, String stackId, DriverClassInfoCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("driverClassId", driverClassId);
        params.put("startStationId", startStationId);
        params.put("endStationId", endStationId);
        // stackId is not sent; it is handed back with the reply so the caller can match it to its
        // request.
        requestClassInfo(HOST + Urls.URL_GET_DRIVER_CLASS_INFO, params, stackId, cb);
    }

    public void getLineInfoByAddressGen2(String endStationId, String lineId, String startPos, double startLat, double startLng,
                                         String endPos, double endLat, double endLng, String startStationId, int type,
                                         String stackId, DriverClassInfoCallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("lineId", lineId);
        params.put("startStationId", startStationId);
        params.put("endStationId", endStationId);
        params.put("pickupAddress", startPos);
        params.put("sendAddress", endPos);
        // Both points are converted through gd2BdLng, and the converted values are sent.
        Gps start = AMapPresenter.gd2BdLng(startLat, startLng);
        Gps end = AMapPresenter.gd2BdLng(endLat, endLng);
        params.put("pickupLat", String.valueOf(start.getWgLat()));
        params.put("pickupLng", String.valueOf(start.getWgLon()));
        params.put("sendLat", String.valueOf(end.getWgLat()));
        params.put("sendLng", String.valueOf(end.getWgLon()));
        params.put("type", String.valueOf(type));
        requestClassInfo(HOST + Urls.GET_LINE_INFO_BY_ADDRESS_GEN2, params, stackId, cb);
    }

    /**
     * cb is called exactly once for each request: with data on success, or with null and the
     * server message (empty on a network error) otherwise.
     */
    private void requestClassInfo(String url, Map<String, String> params, String stackId, DriverClassInfoCallback cb) {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), url, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        InterDriverClassInfo info = JsonUtils.fromJsonToO(result.toString(), InterDriverClassInfo.class);
                        if (info != null && info.getErrorCode() == 0 && info.getData() != null) {
                            cb.gainDriverClassInfoData(info.getData(), info.getMessage(), stackId);
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            cb.gainDriverClassInfoData(null, result.optString("message"), stackId);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                        cb.gainDriverClassInfoData(null, "", stackId);
                    }
                });
    }

    /**
     * Common fields for both order kinds. The thank-you fee comes from the presenter, not the
     * bean.
     */
    private Map<String, String> orderParams(String seats, String contactUserIds) {
        CreatOrderBean b = build(0);
        Map<String, String> params = new HashMap<>();
        params.put("lineId", b.getLineId());
        params.put("startStationId", b.getStartStationId());
        params.put("endStationId", b.getEndStationId());
        params.put("personNum", String.valueOf(b.getPersonNum()));
        params.put("seats", seats);
        params.put("contactUserIds", contactUserIds);
        params.put("contactName", b.getContactName());
        params.put("contactPhone", b.getContactPhone());
        params.put("remark", b.getRemark());
        params.put("thankFee", thankFeeDecimal.toPlainString());
        params.put("isGoodsOrder", b.getIsGoodsOrder());
        params.put("pickupAddress", b.getStartArea());
        params.put("sendAddress", b.getEndArea());
        return params;
    }

    public void createOrder(String seats, String contactUserIds) {
        Map<String, String> params = orderParams(seats, contactUserIds);
        params.put("driverClassId", build(0).getDriverClassId());
        // An empty couponId is sent when no coupon is chosen.
        params.put("couponId", currentCouponsInfo == null ? "" : currentCouponsInfo.getId());
        params.put("payAmount", finalTotal.toPlainString());
        postOrder(HOST + Urls.URL_INTERCITY_CREATE_ORDER, params, false);
    }

    public void createOrderRuizhiAppointment(String seats, String contactUserIds) {
        Map<String, String> params = orderParams(seats, contactUserIds);
        // The appointment order adds appointTime, which is in milliseconds in the presenter's
        // code; it sends no coupon or pay amount.
        params.put("appointTime", String.valueOf(build(0).getAppointTime()));
        postOrder(HOST + Urls.CREATE_ORDER_RUI_ZHI_APPOINTMENT, params, true);
    }

    /**
     * appoint picks which Callback method gets the order id. A nonzero errorCode shows the server
     * message and stops there.
     */
    private void postOrder(String url, Map<String, String> params, boolean appoint) {
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), url, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") != 0) {
                            ToastHelper.showToast(result.optString("message"));
                            return;
                        }
                        JSONObject data = result.optJSONObject("data");
                        String orderId = data == null ? "" : data.optString("orderId");
                        if (callback == null) {
                            return;
                        }
                        if (appoint) {
                            callback.createOrderRuizhiAppointmentResult(orderId);
                        } else {
                            // The server's payAmount is preferred, with the locally computed
                            // finalTotal as fallback.
                            callback.createOrderResult(orderId, data.optDouble("payAmount", finalTotal.doubleValue()));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    public interface Callback {
        void updateFeeView(String feeText, BigDecimal feePrice);

        void updateMarkInfo(String markText);

        void getCoupons(String jsonString, List<CouponData.CouponItemBean> couponList, BigDecimal maxDecimal);

        void updateVolume(String volumeText);

        void updateWeight(String weightText);

        void refreshSeatFee(CreatOrderBean creatOrderBean);

        void createOrderRuizhiAppointmentResult(String orderId);

        void createOrderResult(String orderId, double finalTotal);

        void gainWeightList(List<PackageWeight> weightList);

        void gainVolumeList(List<PackageWeight> weightList);
    }

    public interface DriverClassInfoCallback {
        void gainDriverClassInfoData(InterDriverClassInfo.DataBean bean, String msg, String stackId);
    }
}
