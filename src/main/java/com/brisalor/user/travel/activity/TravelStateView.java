/*
 * Renders the bottom panel of a ride-order screen from one JSON payload at a time. setData parses
 * the order, pay, driver, car and car-group parts with Gson into fields, then calls setUiShowAble.
 * That method fans out to setCommonUI for the money row and the pay or evaluate buttons, to
 * setDriverShow for the driver or cancel card, and to a switch on order status. It also asks
 * TravelViewPresenter for the buttons of that status, and the lists arrive through getBtnSetting,
 * which clickView, canDo, checkMsg and donotLetCall read later. Callback and CommonServiceCallBack
 * carry clicks and screen changes out and must be set before setData or a click. destory stops the
 * timer that hides the call button.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.CarInfo;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.travel.module.TabCarGroup;
import com.brisalor.user.travel.module.UserInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.TimeUtils;
import com.brisalor.user.view.MyCircleImageView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TravelStateView extends RelativeLayout implements TravelViewPresenter.Callback {

    @BindView(R.id.tv_travel_info_start_time)
    AppCompatTextView tv_travel_info_start_time;
    @BindView(R.id.text_status)
    AppCompatTextView text_status;
    @BindView(R.id.ln_to_pay)
    View ll_to_pay;
    @BindView(R.id.ll_money)
    View ll_money;
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;
    @BindView(R.id.img_money_tip)
    View img_money_tip;
    @BindView(R.id.pre_pay)
    AppCompatTextView pre_pay;
    @BindView(R.id.pre_before)
    AppCompatTextView pre_before;
    @BindView(R.id.layout_pre)
    View layout_pre;
    @BindView(R.id.tv_money_pre_back)
    AppCompatTextView tv_money_pre_back;
    @BindView(R.id.ln_pre_back)
    View ln_pre_back;
    @BindView(R.id.img_station_air)
    ImageView img_station_air;
    @BindView(R.id.tv_travel_info_order_type)
    AppCompatTextView tv_travel_info_order_type;
    @BindView(R.id.ln_cancel_tip)
    View ln_cancel_tip;
    @BindView(R.id.tv_cancel_tip)
    AppCompatTextView tv_cancel_tip;
    @BindView(R.id.cancel_from)
    AppCompatTextView cancel_from;
    @BindView(R.id.cancel_to)
    AppCompatTextView cancel_to;
    @BindView(R.id.cancel_sum)
    AppCompatTextView cancel_sum;
    @BindView(R.id.ln_to_pay_chauffer)
    View ln_to_pay_chauffer;

    @BindView(R.id.img_call)
    ImageView img_call;
    @BindView(R.id.img_chauffeur_call)
    ImageView img_chauffeur_call;
    @BindView(R.id.layout_in_call)
    View layout_in_call;
    @BindView(R.id.ln_below_shadow)
    View ln_below_shadow;
    /**
     * The four slots ln_1 to ln_4 stand for list indexes 0 to 3 in getBtnSetting, clickView,
     * donotLetCall and checkMsg, and their tv_service1 to tv_service4 labels follow the same
     * order.
     */
    @BindView(R.id.ln_1)
    ViewGroup ln_1;
    @BindView(R.id.ln_2)
    ViewGroup ln_2;
    @BindView(R.id.ln_3)
    ViewGroup ln_3;
    @BindView(R.id.ln_4)
    ViewGroup ln_4;
    @BindView(R.id.ln_more)
    View ln_more;
    @BindView(R.id.ln_cancel_layout)
    View ln_cancel_layout;
    @BindView(R.id.layout_cancel)
    View layout_cancel;
    @BindView(R.id.tv_service1)
    AppCompatTextView tv_service1;
    @BindView(R.id.tv_service2)
    AppCompatTextView tv_service2;
    @BindView(R.id.tv_service3)
    AppCompatTextView tv_service3;
    @BindView(R.id.tv_service4)
    AppCompatTextView tv_service4;
    @BindView(R.id.more)
    ImageView more;

    @BindView(R.id.layout_driver)
    View layout_driver;

    @BindView(R.id.layout_driver_chauffeur)
    View layout_driver_chauffeur;
    @BindView(R.id.ll_to_evaluate_chauffer)
    View ll_to_evaluate_chauffer;

    @BindView(R.id.tv_driver_name)
    AppCompatTextView tv_driver_name;
    @BindView(R.id.tv_chauffeur_name)
    AppCompatTextView tv_chauffeur_name;
    @BindView(R.id.chauffeur_driver_age)
    AppCompatTextView chauffeur_driver_age;
    @BindView(R.id.img_driver_head)
    MyCircleImageView img_driver_head;
    @BindView(R.id.img_driver_chauffeur_head)
    MyCircleImageView img_driver_chauffeur_head;
    @BindView(R.id.tv_star)
    AppCompatTextView tv_star;
    @BindView(R.id.tv_chauffeur_star)
    AppCompatTextView tv_chauffeur_star;
    @BindView(R.id.tv_brand)
    AppCompatTextView tv_brand;
    @BindView(R.id.tv_car_property)
    AppCompatTextView tv_car_property;
    @BindView(R.id.ln_to_eva)
    View ln_to_eva;
    @BindView(R.id.ln_pre_bk)
    View ln_pre_bk;
    @BindView(R.id.tv_money_bk)
    AppCompatTextView tv_money_bk;
    @BindView(R.id.ln_air)
    ViewGroup ln_air;
    @BindView(R.id.tv_flight_no)
    AppCompatTextView tv_flight_no;
    @BindView(R.id.ln_travel_time)
    ViewGroup ln_travel_time;
    @BindView(R.id.dj_icon)
    View dj_icon;
    @BindView(R.id.tv_car_type)
    AppCompatTextView tv_car_type;
    @BindView(R.id.tv_car_type_tip)
    AppCompatTextView tv_car_type_tip;
    @BindView(R.id.tv_chauffeur)
    AppCompatTextView tv_chauffeur;
    @BindView(R.id.tv_taxi)
    AppCompatTextView tv_taxi;
    @BindView(R.id.tv_dabiaoflag)
    View tv_dabiaoflag;
    @BindView(R.id.yuyue_icon)
    View yuyue_icon;

    /**
     * Main button entries from the last getBtnSetting. This is null until then, which is why the
     * slot clicks, canDo, donotLetCall and checkMsg return early on null.
     */
    private List<ServiceType> list;
    /**
     * Overflow entries, handed unchanged to Callback.showMoreService when the more icon is clicked
     * and searched by canDo when no main entry allows the action.
     */
    private List<ServiceType> listMore;
    private ServiceCallBack serviceCallBack;
    private Callback callback;
    /**
     * Last parsed order. setData keeps the previous value when tabOrder is missing or empty, so a
     * partial payload reuses it.
     */
    private OrderInfo orderInfo;
    /**
     * Like car below, this is replaced only when the payload holds the key as a JSON object, so
     * the last driver stays in use otherwise.
     */
    private UserInfo driverInfo;
    private CarInfo car;
    TravelViewPresenter.CommonServiceCallBack commonServiceCallBack;
    /**
     * Delay timer used by hintTellDriver to hide the call button when the virtual number expires.
     * It is created in init and cancelled in destory.
     */
    RxTimerUtil hideTelUtil;
    /**
     * Last parsed payment. The prepay block of setData, setCommonUI at statuses 20, 25 and 35, and
     * setCancelData read it directly.
     */
    private PayInfo payInfo;

    public TravelStateView(Context context) {
        this(context, null);
    }

    public TravelStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once per instance.
     */
    public TravelStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout children of this RelativeLayout, and
        // bind then fills the annotated fields and @OnClick handler from that tree.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_travel_bottom, this, true));
        // The presenter receives this view as its callback, which is how getBtnSetting is reached.
        travelViewPresenter = new TravelViewPresenter(this);
        hideTelUtil = new RxTimerUtil();
    }

    /**
     * Cancelling the pending timer stops its lambda from changing views and needHideCall after the
     * host has finished with this view.
     */
    public void destory() {
        if (hideTelUtil != null) {
            hideTelUtil.cancel();
        }
    }

    TravelViewPresenter travelViewPresenter;

    public void setServiceCallBack(ServiceCallBack serviceCallBack) {
        this.serviceCallBack = serviceCallBack;
    }


    public void setCommonServiceCallBack(TravelViewPresenter.CommonServiceCallBack commonServiceCallBack) {
        this.commonServiceCallBack = commonServiceCallBack;
    }


    /**
     * Lays out the button bar for the current order status. Each entry goes through
     * setBottomSingleView, serviceTypeMore drives the more icon, and both lists are kept for
     * clicks, canDo and checkMsg.
     */
    @Override
    public void getBtnSetting(List<ServiceType> list, ServiceType serviceTypeMore, List<ServiceType> listMore) {
        this.listMore = listMore;
        this.list = list;
        // Two to four entries lay out the bar: 4 fills every slot, 3 or more than 4 shows ln_3 and
        // hides ln_4 so entries past the third are not shown, 2 hides ln_3 and ln_4, and 0 or 1
        // leave the slots as they were.
        if (list.size() >= 3) {
            setBottomSingleView(list.get(0), null, tv_service1, ln_1);
            setBottomSingleView(list.get(1), null, tv_service2, ln_2);
            ln_3.setVisibility(VISIBLE);
            setBottomSingleView(list.get(2), null, tv_service3, ln_3);
            if (list.size() == 4) {
                ln_4.setVisibility(VISIBLE);
                setBottomSingleView(list.get(3), null, tv_service4, ln_4);
            } else {
                ln_4.setVisibility(View.GONE);
            }
        } else if (list.size() == 2) {
            setBottomSingleView(list.get(0), null, tv_service1, ln_1);
            setBottomSingleView(list.get(1), null, tv_service2, ln_2);
            ln_3.setVisibility(GONE);
            ln_4.setVisibility(GONE);
        }

        // A null serviceTypeMore hides the whole more area, so clicks on it cannot happen.
        if (serviceTypeMore == null) {
            ln_more.setVisibility(View.GONE);
        } else {
            ln_more.setVisibility(View.VISIBLE);
            // UN_ABLE and UN_CHOICE share the unchosen icon, but only UN_ABLE disables it. An
            // UN_CHOICE entry still opens the more menu. Any other state gets the chosen icon and
            // is enabled.
            if (serviceTypeMore.getState() == ServiceType.Type.UN_ABLE || serviceTypeMore.getState() == ServiceType.Type.UN_CHOICE) {
                more.setImageResource(serviceTypeMore.getIcon_un_choice());
                if (serviceTypeMore.getState() == ServiceType.Type.UN_ABLE) {
                    more.setEnabled(false);
                } else {
                    more.setEnabled(true);
                }

            } else {
                more.setImageResource(serviceTypeMore.getIcon_choice());
                more.setEnabled(true);
            }
            more.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the text colour, dark grey for true and the unable colour for false. Callers
     * set the slot's enabled flag separately.
     */
    private void setTextAbleStatus(boolean choice, TextView tv_service) {
        tv_service.setTextColor(choice ? getResources().getColor(R.color.text_color_grey_dark) : getResources().getColor(R.color.color_btn_text_unable));
    }

    /**
     * Applies one entry to a slot, checking in order: the call-driver name while needHideCall is
     * set, then the message name, then the three states. iv is null from every caller in this
     * class, so the icon lines are skipped. A state outside the three leaves the slot's enabled
     * flag and colour as they were.
     */
    private void setBottomSingleView(ServiceType serviceType, ImageView iv, AppCompatTextView tv_service, ViewGroup ln) {
        tv_service.setText(serviceType.getShowName());
        // The names are compared with string resources from the application context. A match
        // therefore depends on the entry carrying exactly that localized text, and orderInfo must
        // be set before the message branch runs.
        if (serviceType.getShowName().equals(LocationApplication.getContext().getString(R.string.call_driver)) && needHideCall) {
            donotLetCall();
        } else if (serviceType.getShowName().equals(LocationApplication.getContext().getString(R.string.message))) {
            // With no driver id on the order, messaging is disabled whatever state the entry
            // carries. Once an id exists it is enabled even if the entry says UN_ABLE.
            if (TextUtils.isEmpty(orderInfo.getDriver_id())) {
                if (iv != null) {
                    iv.setImageResource(serviceType.getIcon_un_choice());
                }
                ln.setEnabled(false);
                tv_service.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
            } else {
                if (iv != null) {
                    // The unread count for the driver picks a badge icon over the normal chosen
                    // icon. This is reached only when an ImageView is passed.
                    int unCount = JMessageUtil.getInstance().getUnReadMsgCnt(orderInfo.getDriver_id());
                    if (unCount > 0) {
                        iv.setImageResource(R.mipmap.service_msg_choice_have);
                    } else {
                        iv.setImageResource(serviceType.getIcon_choice());
                    }
                }
                ln.setEnabled(true);
                tv_service.setTextColor(getResources().getColor(R.color.text_color_grey_dark));
            }

        } else if (serviceType.getState() == ServiceType.Type.CHOICE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_choice());
            }
            ln.setEnabled(true);
            tv_service.setTextColor(getResources().getColor(R.color.text_color_grey_dark));
        } else if (serviceType.getState() == ServiceType.Type.UN_CHOICE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_un_choice());
            }
            ln.setEnabled(true);
            tv_service.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
        } else if (serviceType.getState() == ServiceType.Type.UN_ABLE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_un_choice());
            }
            ln.setEnabled(false);
            tv_service.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
        }
    }

    /**
     * Prepay status "1" or "2" counts as prepaid. getPrePayStatus must not return null here, since
     * equals is called on it.
     */
    private boolean isPrePay() {
        return orderInfo.getPrePayStatus().equals("1") || orderInfo.getPrePayStatus().equals("2");
    }


    private boolean isCancelOrder() {
        return orderInfo.getOrder_status() == 30 || orderInfo.getOrder_status() == 40
                || orderInfo.getOrder_status() == 45;
    }

   /**
    * Last parsed car group, kept when tabCarGroup is missing or empty. setUiShowAble reads its
    * name whenever the order-type label is shown.
    */
   private TabCarGroup carGroup;

    /**
     * Each part is parsed only when its key has content, so a payload can update a subset of
     * fields. The method is synchronized like setUiShowAble, setCommonUI and setDriverShow, so one
     * payload is applied at a time on this view.
     */
    public synchronized void setData(JSONObject jsonObject) {
        String  carGroupJson = jsonObject.optString("tabCarGroup");
        if(!TextUtils.isEmpty(carGroupJson))
            carGroup = new Gson().fromJson(carGroupJson, TabCarGroup.class);

        String orderInfoJson = jsonObject.optString("tabOrder");
        if (!TextUtils.isEmpty(orderInfoJson)) {
            orderInfo = new Gson().fromJson(orderInfoJson, OrderInfo.class);
        }


        // A prepaid order with status "1" that is still at order status 1 or lower hides the whole
        // panel. It returns before pay, driver and car are read, so those fields keep older
        // values. For example, prePayStatus "1" with order_status 1 gives GONE, and order_status 5
        // shows the panel.
        if(orderInfo.getPrePayStatus().equals("1") &&
                orderInfo.getOrder_status() <= 1){
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }

        String payJson = jsonObject.optString("tabPay");
        if (!TextUtils.isEmpty(payJson)) {
            payInfo = new Gson().fromJson(payJson, PayInfo.class);
        }

            // At status 10 with a nonzero wait_pay_time, an HTML line is built around that time
            // formatted as HH:mm in a highlighted colour. Otherwise the presenter supplies the
            // status text.
            if (orderInfo.getWait_pay_time() != 0 && orderInfo.getOrder_status() == 10) {
                String time = AppUtils.gainTime(orderInfo.getWait_pay_time(), "HH:mm");
                text_status.setText(Html.fromHtml("<font color=\"#ffffff\">已到达,</font><font color=\"#e68f80\">" + time + "</font><font color=\"#ffffff\">后上车将产生等待费</font>"));
            } else {
                text_status.setText(travelViewPresenter.gainShowStatus(orderInfo));
            }


        // optJSONObject is non-null only when the key holds a JSON object, and optString then
        // gives its text for Gson. The driver's header is also copied to LocationApplication for
        // use elsewhere.
        if (jsonObject.optJSONObject("driverTabUser") != null) {
            driverInfo = new Gson().fromJson(jsonObject.optString("driverTabUser"), UserInfo.class);
            LocationApplication.getInstance().driverHead = driverInfo.getUserHeader();
        }
        if (jsonObject.optJSONObject("tabcar") != null) {
            car = new Gson().fromJson(jsonObject.optString("tabcar"), CarInfo.class);
        }

        // This runs before the prepay block below, so the layout_pre and ln_pre_back visibility
        // set there is applied last.
        setUiShowAble(orderInfo, payInfo, driverInfo, car);


        if (isPrePay()) {

            // Paid statuses 25 and 35 hide both prepay rows. Cancelled statuses 30, 40 and 45 hide
            // only the prepay amount, and a refund row may still appear for them.
            if (orderInfo.getOrder_status() == 25 || orderInfo.getOrder_status() == 35) {
                layout_pre.setVisibility(View.GONE);
                ln_pre_back.setVisibility(View.GONE);
            } else {
                if (orderInfo.getOrder_status() == 40 || orderInfo.getOrder_status() == 45
                        || orderInfo.getOrder_status() == 30) {
                    layout_pre.setVisibility(View.GONE);
                } else {
                    layout_pre.setVisibility(View.VISIBLE);
                    // payInfo must be non-null here. That holds only if tabPay arrived in this or
                    // an earlier payload.
                    pre_pay.setText("预付" + AppUtils.formatMoney(payInfo.getPrePayAmount()) + "元");
                    if (TextUtils.isEmpty(payInfo.getCoupon_id())) {
                        pre_before.setVisibility(View.GONE);
                    } else {
                        pre_before.setVisibility(View.VISIBLE);
                        // setFlags replaces every paint flag with strike-through alone, which
                        // crosses out the pre-discount amount shown when a coupon is applied.
                        pre_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        pre_before.setText(AppUtils.formatMoney(payInfo.getPrePayOrderAmount()) + "元");
                    }
                }

                //预付款退款
                if (!TextUtils.isEmpty(orderInfo.getPrePayRefundMoneyPassenger()) && Double.parseDouble(orderInfo.getPrePayRefundMoneyPassenger()) > 0) {
                    ln_pre_back.setVisibility(View.VISIBLE);
                    tv_money_pre_back.setText(AppUtils.formatMoney(Double.parseDouble(orderInfo.getPrePayRefundMoneyPassenger())));

                } else {
                    ln_pre_back.setVisibility(View.GONE);
                }
            }
        } else {
            layout_pre.setVisibility(View.GONE);
            ln_pre_back.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when the first main entry whose name contains msg is CHOICE. If no main
     * entry matches, or the match is not CHOICE, the first matching listMore entry decides. The
     * test is a substring match, so an empty msg matches the first entry.
     */
    public boolean canDo(String msg) {
        boolean isCanDo = false;
        if (list == null) {
            return false;
        }
        // the first matching entry of the main list decides
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains(msg)) {
                isCanDo = list.get(i).getState() == ServiceType.Type.CHOICE;
                break;
            }
        }
        if (!isCanDo) {
            for (int i = 0; i < listMore.size(); i++) {
                if (listMore.get(i).getShowName().contains(msg)) {
                    isCanDo = listMore.get(i).getState() == ServiceType.Type.CHOICE;
                    return isCanDo;
                }
            }
        }
        return isCanDo;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Slots ln_1 to ln_4 pass their list entry and commonServiceCallBack to the presenter. A
     * visible slot is assumed to have a matching entry, so ln_4 relies on the list having four
     * entries. The other ids go straight to callback, and the cancel id goes to
     * commonServiceCallBack.
     */
    @OnClick({R.id.ln_1, R.id.ln_2, R.id.ln_3, R.id.ln_4, R.id.more, R.id.ln_to_cancel,
            R.id.ln_to_eva, R.id.img_call, R.id.ll_to_evaluate_chauffer, R.id.ln_to_pay, R.id.ln_to_pay_chauffer, R.id.img_chauffeur_call, R.id.ln_pre_back, R.id.ll_money, R.id.ln_cancel_tip})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ln_1:
                if (list == null) {
                    return;
                }
                travelViewPresenter.setCommandByService(list.get(0), commonServiceCallBack);
                break;
            case R.id.ln_2:
                if (list == null) {
                    return;
                }
                travelViewPresenter.setCommandByService(list.get(1), commonServiceCallBack);
                break;
            case R.id.ln_3:
                if (list == null) {
                    return;
                }
                travelViewPresenter.setCommandByService(list.get(2), commonServiceCallBack);
                break;
            case R.id.ln_4:
                if (list == null) {
                    return;
                }
                travelViewPresenter.setCommandByService(list.get(3), commonServiceCallBack);
                break;

            // listMore is passed as stored, which is null before the first getBtnSetting.
            case R.id.more:
                callback.showMoreService(listMore);
                break;
            case R.id.ln_to_cancel:
                commonServiceCallBack.showCancelOrder();
                break;
            case R.id.ln_to_eva:
                callback.toEvaluation();
                break;
            case R.id.ln_to_pay:
            case R.id.ln_to_pay_chauffer:
                callback.toPay();
                break;
            case R.id.ll_to_evaluate_chauffer:
                callback.toEvaluation();
                break;
            case R.id.img_call:
            case R.id.img_chauffeur_call:
                callback.connectDriver();
                break;
            case R.id.ll_money:
            case R.id.ln_cancel_tip:
            case R.id.ln_pre_back:
                callback.toFeeDetail();
                break;
        }
    }

    /**
     * Only when AppConstant.testEmulator is set, this asks PerFormUtil to perform a click on
     * ll_to_pay. It uses a random value from AppUtils and a weak reference to the host activity,
     * so the activity is not kept alive by the request.
     */
    private void autoOrder() {
        if (AppConstant.testEmulator) {
            PerFormUtil.gainInstance().perClickView(AppUtils.random(), ll_to_pay, new WeakReference<>(callback.getActivity()));
        }
    }


    private boolean isPrePayOrder() {
        return orderInfo != null && orderInfo.getPrePayStatus().equals("1") || orderInfo.getPrePayStatus().equals("2");
    }


    /**
     * Status 20 shows the amount and the pay button. Statuses 25 and 35 show the amount, and only
     * 25 shows evaluate. Every other status hides the amount and shows the appointment time and
     * the tag icons instead.
     */
    private synchronized void setCommonUI(OrderInfo orderInfo, PayInfo payInfo) {
        Logger.e("setCommonUI --------------更新UI---------------");
        // ln_cancel_layout is set GONE on both branches. Status 30 only refreshes the from and to
        // texts inside it.
        if (orderInfo.getOrder_status() == 30) {
            ln_cancel_layout.setVisibility(GONE);
            cancel_from.setText(orderInfo.getStart_poinit());

            // A one-key order shows its end point only after the end was changed (isChangeEnd 1).
            // Otherwise it shows fixed placeholder text.
            if (orderInfo.getIsOneKeyOrder() == 1) {
                if (orderInfo.getIsChangeEnd() == 1)
                    cancel_to.setText(orderInfo.getEnd_point());
                else
                    cancel_to.setText("待定");
            } else {
                cancel_to.setText(orderInfo.getEnd_point());
            }


        } else {
            ln_cancel_layout.setVisibility(GONE);
        }

        if (orderInfo.getOrder_status() == 20) {
            ln_travel_time.setVisibility(GONE);
            ll_money.setVisibility(VISIBLE);

            // A prepaid order with a positive pay_amount shows the order amount and, in ln_pre_bk,
            // pay_amount; otherwise only the order amount.
            if (isPrePayOrder() && payInfo.getPay_amount() > 0) {
                tv_money.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
                ln_pre_bk.setVisibility(VISIBLE);
                tv_money_bk.setText(AppUtils.formatMoney(payInfo.getPay_amount()));
            } else {
                ln_pre_bk.setVisibility(GONE);
                tv_money.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            }


            img_money_tip.setVisibility(VISIBLE);
            ll_money.setEnabled(true);
            Logger.e("显示支付-------- ");
            // Chauffeur orders (order_type2 6) have their own pay and evaluate views, so only one
            // pair is switched on while the other pair keeps its state.
            if (isChauffeur(orderInfo)) {
                ln_to_pay_chauffer.setVisibility(View.VISIBLE);
                ll_to_evaluate_chauffer.setVisibility(GONE);
            } else {
                ll_to_pay.setVisibility(View.VISIBLE);
                ln_to_eva.setVisibility(GONE);
            }
            // This runs after the pay button is visible, so a simulated click in test mode hits a
            // shown view.
            autoOrder();
            callback.setTopTitle(orderInfo.getOrder_status_text());
        } else if (orderInfo.getOrder_status() == 25 || orderInfo.getOrder_status() == 35) {
            Log.e("TAG", "订单已经支付 setCommonUI -------------------");

            ln_travel_time.setVisibility(View.GONE);
            ll_money.setVisibility(View.VISIBLE);
            tv_money.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            img_money_tip.setVisibility(VISIBLE);
            ll_money.setEnabled(true);


            if (isChauffeur(orderInfo)) {
                ln_to_pay_chauffer.setVisibility(View.GONE);
                // Status 25 shows evaluate and 35 hides it, while the amount row stays visible for
                // both.
                ll_to_evaluate_chauffer.setVisibility(orderInfo.getOrder_status() == 25 ? VISIBLE : GONE);
            } else {
                ll_to_pay.setVisibility(View.GONE);
                ln_to_eva.setVisibility(orderInfo.getOrder_status() == 25 ? VISIBLE : GONE);
            }
            callback.setTopTitle(orderInfo.getOrder_status_text());
        } else {
            ll_money.setVisibility(GONE);

            if (isChauffeur(orderInfo)) {
                ln_to_pay_chauffer.setVisibility(View.GONE);
                ll_to_evaluate_chauffer.setVisibility(GONE);
            } else {
                ll_to_pay.setVisibility(View.GONE);
                ln_to_eva.setVisibility(GONE);
            }
            setTime(orderInfo);
            setTipTypeIcon(orderInfo);
            ln_travel_time.setVisibility(VISIBLE);
        }
    }

    /**
     * Chauffeur means order_type2 6. A null order gives false rather than throwing.
     */
    public boolean isChauffeur(OrderInfo orderInfo) {
        return orderInfo != null && orderInfo.getOrder_type2() == 6;
    }


    /**
     * cancelPay 1 shows the fee row with payInfo.pay_amount, read from the field rather than a
     * parameter. Any other value shows the plain tip.
     */
    private void setCancelData(OrderInfo orderInfo) {


        if (orderInfo.getCancelPay() == 1) {
            tv_cancel_tip.setVisibility(GONE);
            ln_cancel_tip.setVisibility(VISIBLE);
            cancel_sum.setText(AppUtils.formatMoney(payInfo.getPay_amount()));
        } else {
            tv_cancel_tip.setVisibility(VISIBLE);
            ln_cancel_tip.setVisibility(GONE);
        }
    }

    /**
     * Statuses 2 to 35 show a card: status 30 gets the cancel card, and the rest get the chauffeur
     * or normal driver card. Statuses 40 and 45 also get the cancel card. Statuses 0 and 1, and
     * any others above 35, leave all cards as they were. The driver card needs driverInfo, and the
     * normal card also needs car.
     */
    private synchronized void setDriverShow(OrderInfo orderInfo, UserInfo driverInfo, CarInfo car) {
        if (orderInfo.getOrder_status() > 1 && orderInfo.getOrder_status() <= 35) {

            if (orderInfo.getOrder_status() == 30) {
                layout_cancel.setVisibility(View.VISIBLE);
                setCancelData(orderInfo);
                layout_in_call.setVisibility(View.GONE);
                layout_driver.setVisibility(View.GONE);
                layout_driver_chauffeur.setVisibility(GONE);
                callback.isCanceled();
                callback.unAbleMessage();  //取消订单不能聊天了
            } else {

                if (isChauffeur(orderInfo)) {
                    layout_cancel.setVisibility(View.GONE);
                    layout_driver.setVisibility(View.GONE);
                    layout_driver_chauffeur.setVisibility(VISIBLE);

                    Glide.with(LocationApplication.getContext()).load(AppUtils.gainImgUrl(driverInfo.getUserHeader())).
                            error(R.mipmap.driver_head).into(img_driver_chauffeur_head);

                    tv_chauffeur_name.setText(driverInfo.getNikename());
                    tv_chauffeur_star.setText(driverInfo.getLevel() + "分");
                    // Above 15 (for example 20, 25 or 35), the expiry checks for the virtual
                    // number and IM start. Statuses 5, 10 and 15 keep both channels as they are.
                    if (orderInfo.getOrder_status() > 15) {
                        hintTellDriver(orderInfo.getVirtualNumberTime());
                        hintImDriver(orderInfo.getImNumberTime());
                    }
                    chauffeur_driver_age.setText(String.format("驾龄 %s 年", driverInfo.getExperience()));

                } else {
                    layout_driver_chauffeur.setVisibility(View.GONE);

                    layout_cancel.setVisibility(View.GONE);
                    layout_driver.setVisibility(View.VISIBLE);

                    ILog.p("driverinfo ----- : " + driverInfo.toString());

                    ILog.p(car.toString());


                    // The normal card loads a header only when one is set. The chauffeur card
                    // above always loads and relies on Glide's error drawable.
                    if (!TextUtils.isEmpty(driverInfo.getUserHeader()))
                        Glide.with(LocationApplication.getContext()).load(AppUtils.gainImgUrl(driverInfo.getUserHeader())).
                                error(R.mipmap.driver_head).into(img_driver_head);

                    tv_driver_name.setText(driverInfo.getNikename());
                    tv_star.setText(driverInfo.getLevel() + "分");
                    tv_brand.setText(car.getCar_plate_number());
                    tv_car_property.setText(car.getCarBrand() + " " + car.getCar_model() + " " + car.getCar_color());
                    if (orderInfo.getOrder_status() > 15) {
                        hintTellDriver(orderInfo.getVirtualNumberTime());
                        hintImDriver(orderInfo.getImNumberTime());
                    }
                }

            }
        } else if (orderInfo.getOrder_status() == 45 || orderInfo.getOrder_status() == 40) {
            layout_cancel.setVisibility(View.VISIBLE);
            callback.unAbleMessage();
            setCancelData(orderInfo);
            callback.isCanceled();
            layout_in_call.setVisibility(View.GONE);
            layout_driver.setVisibility(View.GONE);
            layout_driver_chauffeur.setVisibility(GONE);
        }
    }

    /**
     * endTime is epoch milliseconds. A time at or before now disables messaging through the
     * callback at once, while a future time does nothing and sets no timer, unlike hintTellDriver.
     */
    private void hintImDriver(long endTime) {
        long expendTime = endTime - new Date().getTime();
        if (expendTime <= 0) {
            if (callback != null) {
                callback.unAbleMessage();
            }
        }

    }

    /**
     * Finds the first entry whose name contains the fixed driver text or equals the fixed call
     * text, greys its label and disables its slot. Only indexes 0 to 2 are handled. A match at
     * index 3 still stops the loop without changing ln_4.
     */
    private void donotLetCall() {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getShowName().contains("司机") && !list.get(i).getShowName().equals("打电话")) {
                continue;
            } else {
                switch (i) {
                    case 0: {
                        setTextAbleStatus(false, tv_service1);
                        ln_1.setEnabled(false);
                    }

                    break;
                    case 1: {
                        setTextAbleStatus(false, tv_service2);
                        ln_2.setEnabled(false);
                    }

                    break;
                    case 2: {
                        setTextAbleStatus(false, tv_service3);
                        ln_3.setEnabled(false);
                    }

                    break;
                }
                break;
            }
        }
    }

    /**
     * Set by hintTellDriver. setBottomSingleView checks it, so the call slot stays disabled when
     * getBtnSetting lays the buttons out again.
     */
    boolean needHideCall = false;

    /**
     * endTime is an absolute time in epoch milliseconds, not a duration. For example a value 90,000
     * ms after now hides the call button 90 s later; a past value hides it at once. needHideCall
     * is never reset here, so the call stays off for the life of this view.
     */
    private void hintTellDriver(long endTime) {
        long expendTime = endTime - new Date().getTime();
        if (expendTime > 0) {
            // The lambda reads the orderInfo field when it fires. An order set by a later setData
            // therefore decides which call icon is hidden.
            hideTelUtil.timer(expendTime, count -> {
                if (isChauffeur(orderInfo)) {
                    img_chauffeur_call.setVisibility(GONE);
                } else {
                    img_call.setVisibility(GONE);
                }
                needHideCall = true;
                donotLetCall();
            });
        } else {
            if (isChauffeur(orderInfo)) {
                img_chauffeur_call.setVisibility(GONE);
            } else {
                img_call.setVisibility(GONE);
            }


            needHideCall = true;
            donotLetCall();
        }
    }

    /**
     * Re-applies the first entry whose name contains the fixed message text, so its enabled state
     * follows the current driver id. Only slots 0 to 2 are refreshed, as in donotLetCall.
     */
    public void checkMsg() {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains("消息")) {
                if (i == 0) {
                    setBottomSingleView(list.get(i), null, tv_service1, ln_1);
                } else if (i == 1) {
                    setBottomSingleView(list.get(i), null, tv_service2, ln_2);
                } else if (i == 2) {
                    setBottomSingleView(list.get(i), null, tv_service3, ln_3);
                }
                break;
            }
        }
    }

    /**
     * Runs setCommonUI and setDriverShow before asking for buttons. An immediate hintTellDriver
     * therefore greys a slot from the previous button list, and needHideCall then keeps the call
     * slot disabled when the new list arrives.
     */
    private synchronized void setUiShowAble(OrderInfo orderInfo, PayInfo payInfo, UserInfo driverInfo, CarInfo car) {
        setCommonUI(orderInfo, payInfo);
        setDriverShow(orderInfo, driverInfo, car);
        travelViewPresenter.getBtnSettingByOrder(orderInfo.getOrder_status());
        // Any status above 1 clears the waiting marker, while statuses 5 and 15 alone turn on the
        // driver marker.
        if (orderInfo.getOrder_status() > 1) {
            callback.hideWaitOrderMark();
        }
        if (orderInfo.getOrder_status() == 5 || orderInfo.getOrder_status() == 15) {
            callback.isShowDriverMarker(true);
        } else {
            callback.isShowDriverMarker(false);
        }

        callback.setShowAtSameTimeState(orderInfo.getOrder_status());

        // Resetting the call panel and shadow before the switch means only status 1 ends with
        // layout_in_call visible.
        layout_in_call.setVisibility(View.GONE);
        callback.setTopTitle(orderInfo.getOrder_status_text());
        ln_below_shadow.setVisibility(View.VISIBLE);
        // Statuses not listed, such as 0, leave the order-type label with whatever visibility it
        // had before.
        switch (orderInfo.getOrder_status()) {
            case 1:
                ln_below_shadow.setVisibility(VISIBLE);
                tv_travel_info_order_type.setVisibility(GONE);
                layout_in_call.setVisibility(VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                setCallUI(orderInfo);
                callback.mapShowWaitOrderUI();
                break;

            case 5:
            case 15:
                tv_travel_info_order_type.setVisibility(VISIBLE);
                callback.showOnTravelUi();
                break;
            case 30:
                tv_travel_info_order_type.setVisibility(VISIBLE);
                ln_below_shadow.setVisibility(VISIBLE);
                callback.showDriverEndUi();
                break;
            case 25:
            case 35:
                tv_travel_info_order_type.setVisibility(VISIBLE);
                callback.showDriverEndUi();
                break;
            case 45:
            case 40:
                ///已经取消的
                tv_travel_info_order_type.setVisibility(VISIBLE);
                ln_below_shadow.setVisibility(VISIBLE);
                callback.showDriverEndUi();
                break;
            case 20:
                tv_travel_info_order_type.setVisibility(VISIBLE);
                callback.showDriverEndUi();
                break;
            case 10:
                tv_travel_info_order_type.setVisibility(VISIBLE);
                callback.showOnArrived();
                break;
        }


        // Chauffeur orders never show the car-group label, whatever the switch set.
        if (orderInfo.getOrder_type2() == 6) {
            tv_travel_info_order_type.setVisibility(GONE);
        }


        // isShown is also false while this view or an ancestor is hidden or detached, and the
        // label is then hidden even for statuses that made it visible. carGroup must have arrived
        // in this or an earlier setData call before this line runs.
        if (tv_travel_info_order_type.isShown() && !TextUtils.isEmpty(carGroup.getName())) {
            tv_travel_info_order_type.setText(carGroup.getName());
        } else {
            tv_travel_info_order_type.setVisibility(GONE);
        }

        // The flight row is hidden by default. It is shown only for order_type2 1 with a flight
        // number, outside statuses 20 and 25.
        ln_air.setVisibility(GONE);

        // Types 3 and 4 get the station icon and types 1 and 2 the airport icon. Both are hidden
        // at statuses 20 and 25 and for every other type.
        if (orderInfo.getOrder_type2() == 4 || orderInfo.getOrder_type2() == 3) {
            if (orderInfo.getOrder_status() == 20 || orderInfo.getOrder_status() == 25) {
                img_station_air.setVisibility(GONE);
            } else {
                img_station_air.setVisibility(VISIBLE);
                img_station_air.setImageResource(R.drawable.icon_station);
            }
        } else if (orderInfo.getOrder_type2() == 2 || orderInfo.getOrder_type2() == 1) {

            if (orderInfo.getOrder_status() == 20 || orderInfo.getOrder_status() == 25) {
                img_station_air.setVisibility(GONE);
            } else {
                img_station_air.setVisibility(VISIBLE);
                img_station_air.setImageResource(R.drawable.icon_air);
                if (1 == orderInfo.getOrder_type2() && !TextUtils.isEmpty(orderInfo.getFlightNo())) {
                    ln_air.setVisibility(VISIBLE);
                    tv_flight_no.setText(orderInfo.getFlightNo());
                }
            }

        } else {
            img_station_air.setVisibility(GONE);
        }
    }

    /**
     * The yuyue icon is always shown, and the other two follow flags equal to 1.
     */
    private void setTipTypeIcon(OrderInfo orderInfo) {
        dj_icon.setVisibility(orderInfo.getSubstitutionFlag() == 1 ? VISIBLE : GONE);
        yuyue_icon.setVisibility(VISIBLE);
        tv_dabiaoflag.setVisibility(orderInfo.getDabiaoFlag() == 1 ? VISIBLE : GONE);

    }

    /**
     * Fills the waiting-for-car panel after hiding all four labels. Type 5 shows the taxi label,
     * type 6 the chauffeur label, and every other type shows the requested car groups.
     */
    private void setCallUI(OrderInfo orderInfo) {
        tv_chauffeur.setVisibility(GONE);
        tv_taxi.setVisibility(GONE);
        tv_car_type_tip.setVisibility(GONE);
        tv_car_type.setVisibility(GONE);
        if (orderInfo.getOrder_type2() == 5) {
            tv_taxi.setVisibility(VISIBLE);
        } else if (orderInfo.getOrder_type2() == 6) {
            tv_chauffeur.setVisibility(VISIBLE);
        } else {
            tv_car_type_tip.setVisibility(VISIBLE);
            tv_car_type.setVisibility(VISIBLE);

            // For example, three groups format calling_car_types with "3", while one group, or an
            // empty list, shows in_calling.
            if (orderInfo.getCarGroupNameList().size() > 1) {
                tv_car_type_tip.setText(getContext().getString(R.string.calling_car_types,String.valueOf(orderInfo.getCarGroupNameList().size())));
            } else {
                tv_car_type_tip.setText(getContext().getString(R.string.in_calling));
            }


            // The three appends put "  |  " between names, so ["A","B"] becomes "A  |  B" and a
            // single name has no separator.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < orderInfo.getCarGroupNameList().size(); i++) {
                sb.append(orderInfo.getCarGroupNameList().get(i));
                if (i != orderInfo.getCarGroupNameList().size() - 1) {
                    sb.append(" ");
                    sb.append(" | ");
                    sb.append(" ");
                }
            }
            tv_car_type.setText(String.valueOf(sb));
        }
    }

    private void setTime(OrderInfo orderInfo) {
        tv_travel_info_start_time.setVisibility(VISIBLE);
        // appointment_time is formatted as MM-dd HH:mm and followed by a fixed suffix.
        tv_travel_info_start_time.setText(TimeUtils.getTime(orderInfo.getAppointment_time(), "MM-dd HH:mm") + "出发");
    }


    /**
     * Returns the last parsed order, which is null before any payload carried tabOrder.
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Implemented by the host screen. Every method here is called while a payload is applied or a
     * click is handled, and the host activity comes from getActivity.
     */
    public interface Callback {
        void isShowDriverMarker(boolean isShowDriver);

        Activity getActivity();


        void callDriver(String phone);

        void isCanceled();


        void showMoreService(List<ServiceType> list);

        /**
         * 已经到达UI
         */
        void showOnArrived();

        /**
         * 到达目的地UI
         */
        void showDriverEndUi();

        void mapShowWaitOrderUI();

        /**
         * 行程中UI
         */
        void showOnTravelUi();

        void toPay();

        void toEvaluation();

        void hideWaitOrderMark();

        void setTopTitle(String orderStatusText);

        void setShowAtSameTimeState(int orderStatus);

        void toFeeDetail();

        void connectDriver();

        void unAbleMessage();
    }

}
