/*
 * Fills the bottom panel of an intercity trip page from an InterPassengerOrderDetailGen2 order
 * detail: trip times, head or parcel count, cost, driver and car, pay and evaluation entries, a
 * cancellation notice, up to three action rows and a more button. setCallback must run before
 * setInterBottomData, because the update path calls the presenter and the Callback without null
 * checks. setInterBottomData stores the detail and applies it through updateOrderInfo. It then
 * asks the presenter for button settings, and the resulting list and listMore are what clicks,
 * checkMsg, showConnectDriver and the can* queries read later. Clicks become Callback calls by
 * matching each ServiceType's display name.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.module.InterCarInfo;
import com.brisalor.user.travel.module.InterCostInfo;
import com.brisalor.user.travel.module.InterDriverInfo;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.view.MyCircleImageView;

import java.util.List;

/**
 * 跨城旅途底栏
 */
public class Inter2_4TravelStateView extends RelativeLayout {
    /**
     * Not bound by ButterKnife. init looks it up by the same id as myCircleImageView, so both
     * fields refer to one view, and the driver photo is loaded through this one.
     */
    MyCircleImageView driver_head;
    /**
     * 开始时间
     */
    @BindView(R.id.inter2_start_time)
    AppCompatTextView inter2_start_time;
    /**
     * 结束时间
     */
    @BindView(R.id.inter2_end_time)
    AppCompatTextView inter2_end_time;
    /**
     * Shown when getSubstitutionFlag() returns 1 and hidden otherwise, on every updateOrderInfo.
     */
    @BindView(R.id.inter_dai_icon)
    View inter_dai_icon;

    /**
     * setPersonAble keeps its visibility in step with whether ln_passenger is enabled.
     */
    @BindView(R.id.passengerTip)
    View passengerTip;

    /**
     * 单独界面等待司机指派
     */
    @BindView(R.id.inter_wait_assign_driver)
    ViewGroup inter_wait_assign_driver;
    /**
     * Holds the car info text when the car info says the driver card is not to be shown.
     */
    @BindView(R.id.wait_assign_text)
    AppCompatTextView wait_assign_text;
    /**
     * 单独等待支付计时
     */
    @BindView(R.id.inter_wait_pay_time)
    AppCompatTextView wait_pay_time;
    /**
     * 跨城待支付布局
     */
    @BindView(R.id.ln_to_pay)
    ViewGroup ln_to_pay;
    /**
     * 跨城待评价布局
     */
    @BindView(R.id.ln_to_eva)
    ViewGroup ln_to_eva;
    /**
     * 支付金额
     */
    @BindView(R.id.tv_inter_order_cost)
    AppCompatTextView tv_inter_order_cost;
    //取消布局
    @BindView(R.id.rl_cancel)
    ViewGroup rl_cancel;
    /**
     * showCancel sets it to the cancel time followed by " 取消".
     */
    @BindView(R.id.inter_cancel_time)
    AppCompatTextView inter_cancel_time;//取消时间
    @BindView(R.id.tv_cancel_reason)
    AppCompatTextView tv_cancel_reason;//取消原因

    /**
     * Driver card. showCancel hides it, and so does updateDriverInfo when car info is not to be
     * shown; updateOrderInfo shows it again for statuses other than 1, and for status 1 outside an
     * appointment.
     */
    @BindView(R.id.rl_driver)
    ViewGroup rl_driver;
    @BindView(R.id.ln_passenger)
    ViewGroup ln_passenger;
    @BindView(R.id.text_status)
    AppCompatTextView text_status;
    /**
     * updateDriverInfo fills it with the driver level text followed by 分.
     */
    @BindView(R.id.tv_star)
    AppCompatTextView tv_star;
    @BindView(R.id.img_driver_head)
    MyCircleImageView myCircleImageView;
    @BindView(R.id.tv_driver_name)
    AppCompatTextView tv_driver_name;
    @BindView(R.id.tv_brand)
    AppCompatTextView tv_brand;
    @BindView(R.id.tv_car_property)
    AppCompatTextView tv_car_property;
    /**
     * 行程数量标记（乘车人、货物数量）
     */
    @BindView(R.id.package_travel_mark)
    AppCompatTextView package_travel_mark;

    /**
     * Upper control bar. The three-button path and showCancel both hide it, and this class never
     * sets it visible.
     */
    @BindView(R.id.ln_control)
    ViewGroup ln_control;
    @BindView(R.id.ln_1)
    ViewGroup ln_1;
    @BindView(R.id.tv_service1)
    AppCompatTextView tv_service1;
    @BindView(R.id.ln_2)
    ViewGroup ln_2;
    @BindView(R.id.tv_service2)
    AppCompatTextView tv_service2;
    @BindView(R.id.ln_3)
    ViewGroup ln_3;
    @BindView(R.id.tv_service3)
    AppCompatTextView tv_service3;

    /**
     * Lower bar holding ln_1 to ln_3. The three-button path shows it and showCancel hides it.
     */
    @BindView(R.id.ln_control_below)
    View ln_control_below;
    /**
     * Hidden together with more when the presenter returns no more service.
     */
    @BindView(R.id.line_before_more)
    View line_before_more;
    @BindView(R.id.more)
    ImageView more;

    /**
     * Buttons in row order, so index i drives row ln_(i+1). It is null until the first presenter
     * callback; the click cases index it directly, while the other readers check for null.
     */
    private List<ServiceType> list;//控制按钮
    /**
     * Full service list from the presenter, passed unchanged to showMoreService on a more click.
     */
    private List<ServiceType> listMore;//更多服务
    /**
     * Last driver-call flags given to showConnectDriver, kept so the presenter callback can
     * reapply them after the rows are refilled.
     */
    private boolean showPhone;
    private boolean clickAblePhone;
    /**
     * Both callback and presenter come from setCallback and must be set before any order data
     * arrives.
     */
    private Callback callback;
    private Inter2_4TravelPresenter inter2_4TravelPresenter;
    /**
     * Last detail passed to setInterBottomData. setBottomSingleView and clickView read the driver
     * id, status and order type from it, so rows cannot be filled before it is set.
     */
    private InterPassengerOrderDetailGen2 interPassengerOrderDetailGen2;
    private InterOrderInfo tempOrderInfo;

    /**
     * All three constructors go through init, so the layout is inflated whether the view is
     * created in code or from XML.
     */
    public Inter2_4TravelStateView(Context context) {
        super(context);
        init(context);
    }

    public Inter2_4TravelStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Inter2_4TravelStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and ButterKnife can bind them by id.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_inter2_4_travel_bottom, this, true);
        ButterKnife.bind(this, v);

        //获取头像
        driver_head = v.findViewById(R.id.img_driver_head);
    }

    private void setPersonAble(InterOrderInfo o) {
        // For IsGoodsOrder 0 the passenger row is clickable only when ChooseSeatType or
        // NeedPersonInfo equals "1", and both getters must be non-null because equals is called on
        // them. For any other IsGoodsOrder value the row is always clickable.
        if (o.getIsGoodsOrder() == 0) {
            //判断选座情况
            boolean choice = o.getChooseSeatType().equals("1");
            boolean passenger = o.getNeedPersonInfo().equals("1");
            passengerTip.setVisibility(choice || passenger ? VISIBLE : GONE);
            ln_passenger.setEnabled(choice || passenger);
        } else {
            passengerTip.setVisibility(VISIBLE);
            ln_passenger.setEnabled(true);
        }
    }

    public InterPassengerOrderDetailGen2 getInterPassengerOrderDetailGen2() {
        return interPassengerOrderDetailGen2;
    }

    /**
     * The detail is stored first because setBottomSingleView, run inside the presenter callback,
     * reads the driver id and status from it.
     */
    public void setInterBottomData(InterPassengerOrderDetailGen2 orderDetailGen2) {
        this.interPassengerOrderDetailGen2 = orderDetailGen2;
        setPersonAble(orderDetailGen2.getData().getOrderInfo());
        updateOrderInfo(orderDetailGen2.getData().getOrderInfo(),
                orderDetailGen2.getData().getCostInfo(),
                orderDetailGen2.getData().getCarInfo(),
                orderDetailGen2.getData().getDriverInfo());
        // The presenter picks buttons from the order status. isErrorComplete below tells it
        // whether the end type is "10" or "5".
        inter2_4TravelPresenter.getBtnSettingByOrder(orderDetailGen2.getData().getOrderInfo().getOrderStatus()
                , new Inter2_4TravelPresenter.BottomCallback() {
                    @Override
                    public void getBtnSetting(List<ServiceType> list1, ServiceType moreService, List<ServiceType> listAll) {
                        listMore = listAll;
                        list = list1;
                        // Rows ln_1 to ln_3 are only filled when exactly three buttons come back.
                        // With any other count, `list` still changes but the rows keep their old
                        // text and state, and a click on a row past the end of `list` does
                        // nothing.
                        if (list1.size() == 3) {
                            list = list1;
                            ln_control.setVisibility(GONE);
                            ln_control_below.setVisibility(VISIBLE);
                            // Rows are filled in index order, so list.get(i) matches row i+1,
                            // which clickView, checkMsg and showConnectDriver rely on.
                            setBottomSingleView(list1.get(0), null, tv_service1, ln_1);
                            setBottomSingleView(list1.get(1), null, tv_service2, ln_2);
                            setBottomSingleView(list1.get(2), null, tv_service3, ln_3);
                        }
                        // Reapplies the stored driver-call state, because setBottomSingleView has
                        // just reset the rows' enablement and text color.
                        showConnectDriver(showPhone, clickAblePhone);
                        if (moreService == null) {
                            //不显示更多
                            line_before_more.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else {
                            // The separator appears with the more button. UN_ABLE and UN_CHOICE
                            // both use the unselected icon, but only UN_ABLE disables the button;
                            // any other state uses the selected icon and stays enabled.
                            line_before_more.setVisibility(View.VISIBLE);
                            //显示更多
                            if (moreService.getState() == ServiceType.Type.UN_ABLE || moreService.getState() == ServiceType.Type.UN_CHOICE) {
                                more.setImageResource(moreService.getIcon_un_choice());
                                if (moreService.getState() == ServiceType.Type.UN_ABLE) {
                                    //不可点击需要置灰
                                    more.setEnabled(false);
                                } else {
                                    more.setEnabled(true);
                                }
                            } else {
                                more.setImageResource(moreService.getIcon_choice());
                                more.setEnabled(true);
                            }
                            more.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public boolean isErrorComplete() {
                        String endType = orderDetailGen2.getData().getOrderInfo().getEndType();
                        // Only the end type strings "10" and "5" count. A null end type gives
                        // false, because the constant is the receiver of equals.
                        if ("10".equals(endType) || "5".equals(endType)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    public boolean canShare() {
        boolean iscan = false;
        // The first button whose name contains 分享 decides: true only if its state is CHOICE. Later
        // matches are ignored, and a null list or one with no share entry gives false.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getShowName().contains("分享")) {
                if (list.get(i).getState() == ServiceType.Type.CHOICE) {
                    iscan = true;
                }
                break;
            }
        }
        return iscan;
    }

    /**
     * 设置底部各种操作
     */
    private void setBottomSingleView(ServiceType serviceType, ImageView iv, AppCompatTextView tv, ViewGroup ln) {
        // Message buttons, whose names contain 消息, skip the state check. They are disabled and
        // greyed while the stored detail has an empty driver id or status 1, and otherwise enabled
        // whatever their state. Every caller here passes null for iv, so only text, color and
        // enablement change.
        tv.setText(serviceType.getShowName());
        if (serviceType.getShowName().contains("消息")) {
            if (TextUtils.isEmpty(interPassengerOrderDetailGen2.getData().getDriverInfo().getDriverId())
                    || interPassengerOrderDetailGen2.getData().getOrderInfo().getOrderStatus() == 1) {
                //此时还没有指派司机，不能显示消息
                if (iv != null) {
                    iv.setImageResource(serviceType.getIcon_un_choice());
                }
                ln.setEnabled(false);
                tv.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
                return;
            }
            //可以展示
            if (iv != null) {
                // With an icon view, an unread count above 0 for the driver's id selects the
                // unread-message icon in place of the normal one.
                if (JMessageUtil.getInstance().getUnReadMsgCnt(interPassengerOrderDetailGen2.getData().getDriverInfo().getDriverId()) > 0) {
                    iv.setImageResource(R.mipmap.service_msg_choice_have);
                } else {
                    iv.setImageResource(serviceType.getIcon_choice());
                }
            }
            ln.setEnabled(true);
            tv.setTextColor(getResources().getColor(R.color.text_color_grey_dark));
            return;
        }
        // UN_CHOICE stays clickable but uses the disabled text color. A state outside CHOICE,
        // UN_CHOICE and UN_ABLE sets the text and leaves enablement and color as they were.
        if (serviceType.getState() == ServiceType.Type.CHOICE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_choice());
            }
            ln.setEnabled(true);
            tv.setTextColor(getResources().getColor(R.color.text_color_grey_dark));
        } else if (serviceType.getState() == ServiceType.Type.UN_CHOICE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_un_choice());
            }
            ln.setEnabled(true);
            tv.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
        } else if (serviceType.getState() == ServiceType.Type.UN_ABLE) {
            if (iv != null) {
                iv.setImageResource(serviceType.getIcon_un_choice());
            }
            ln.setEnabled(false);
            tv.setTextColor(getResources().getColor(R.color.color_btn_text_unable));
        }
    }

    //设置点击事件
    @OnClick({R.id.ln_1, R.id.ln_2, R.id.ln_3, R.id.more,
            R.id.ln_to_pay, R.id.ln_to_eva, R.id.ln_passenger, R.id.ll_price})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.ln_to_pay:
                callback.toPay();
                break;
            case R.id.ln_to_eva:
                callback.toEva();
                break;
            case R.id.ln_passenger:
                // The order type is read from the stored detail. IsGoodsOrder 0 opens the
                // passenger view, and any other value opens the goods view.
                if (interPassengerOrderDetailGen2.getData().getOrderInfo().getIsGoodsOrder() == 0) {
                    callback.showPassengerView();
                } else {
                    callback.showGoodsView();
                }
                break;
            case R.id.more:
                // Passes listMore as received from the presenter, which may be null before the
                // first callback.
                callback.showMoreService(listMore);
                break;
            case R.id.ln_1:
                // These indexes assume the three-entry list that filled ln_1 to ln_3. A row left
                // over from a longer list does nothing.
                if (list.size() > 0) {
                    setCommandByService(list.get(0));
                }
                break;
            case R.id.ln_2:
                if (list.size() > 1) {
                    setCommandByService(list.get(1));
                }
                break;
            case R.id.ln_3:
                if (list.size() > 2) {
                    setCommandByService(list.get(2));
                }
                break;
            case R.id.ll_price:
                // Passes true for IsGoodsOrder 0 and false for any other value.
                callback.toPriceDetail(interPassengerOrderDetailGen2.getData().getOrderInfo().getIsGoodsOrder() == 0);
                break;
        }
    }

    private void setCommandByService(ServiceType serviceType) {
        String command = serviceType.getShowName();
        // Names are tested in this order and the first match wins, so a name containing both 司机
        // and 投诉 calls callDriver. 打电话, 取消订单, 联系客服 and 发消息 need an exact match, while the others
        // need only a substring. A name matching none of them does nothing.
        if (command.contains("司机") || command.equals("打电话")) {
            callback.callDriver();
        } else if (command.equals("取消订单")) {
            callback.showCancelOrder();
        } else if (command.contains("分享")) {
            callback.toShare();
        } else if (command.equals("联系客服")) {
            callback.showServiceChoiceDialog();
        } else if (command.contains("投诉")) {
            callback.toComplaint(true);
        } else if (command.contains("报警") || command.contains("110")) {
            callback.toCall110();
        } else if (command.equals("发消息")) {
            // Asks the callback whether messaging is allowed and hands the answer straight back to
            // it.
            callback.toSendMessage(callback.isAbleMessage());
        }
    }

    public boolean canAlarm() {
        boolean iscan = false;
        // Same first-match rule as canShare, using 报警 or 110 as the marker.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getShowName().contains("报警") || list.get(i).getShowName().contains("110")) {
                if (list.get(i).getState() == ServiceType.Type.CHOICE) {
                    iscan = true;
                }
                break;
            }
        }
        return iscan;
    }

    /**
     * 按name判断是不是可以点击
     */
    public boolean canDo(String name) {
        boolean iscan = false;
        // Same first-match rule as canShare, with a substring supplied by the caller.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getShowName().contains(name)) {
                if (list.get(i).getState() == ServiceType.Type.CHOICE) {
                    iscan = true;
                }
                break;
            }
        }
        return iscan;
    }

    /**
     * 重新核对发信息按钮
     */
    public void checkMsg() {
        if (list == null) {
            return;
        }
        // Refreshes only the first message button, and only when it sits at index 0 to 2.
        // setBottomSingleView re-reads the driver id and status from the stored detail, so the row
        // follows any change to them.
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

    public void setCallback(Callback callback, Inter2_4TravelPresenter presenter) {
        // Both are used without null checks by setInterBottomData and updateOrderInfo.
        this.callback = callback;
        this.inter2_4TravelPresenter = presenter;
    }

    public void updateOrderInfo(InterOrderInfo orderInfo, InterCostInfo costInfo, InterCarInfo carInfo, InterDriverInfo driverInfo) {
        tempOrderInfo = orderInfo;
        tv_inter_order_cost.setText(DoubleUtils.toDouble(costInfo.getPayAmount()));
        //是否待支付
        ln_to_pay.setVisibility(inter2_4TravelPresenter.showPay(orderInfo) ? VISIBLE : GONE);
        //是否待评价
        ln_to_eva.setVisibility(inter2_4TravelPresenter.showEva(orderInfo) ? VISIBLE : GONE);
        inter_dai_icon.setVisibility(orderInfo.getSubstitutionFlag() == 1 ? VISIBLE : GONE);
        updateTimeInfo(orderInfo);
        setNumInfo(orderInfo);
        callback.updateTitle(orderInfo.getJourneyTitle());
        text_status.setText(orderInfo.getJourneyContent());
        boolean showDriver = true;
        // Any running pay countdown is stopped and the wait-for-assignment panel hidden before the
        // status branches. A branch below may start a new countdown, and updateDriverInfo may show
        // the panel again.
        inter2_4TravelPresenter.stopCountTimeDown();
        inter_wait_assign_driver.setVisibility(GONE);
        // Status 1 branch. Outside an appointment (InAppointment 0) the driver card is shown and a
        // pay countdown may start, depending on order type. An appointment order hides the
        // countdown and keeps the driver card.
        if (orderInfo.getOrderStatus() == 1) {
            if (orderInfo.getInAppointment() == 0) {
                rl_driver.setVisibility(View.VISIBLE);
                //非预约订单
                if (orderInfo.getIsGoodsOrder() == 1) {
                    //货单
                    if (orderInfo.getDriverConfirmGoodsFlag() == 1) {
                        wait_pay_time.setVisibility(GONE);
                        //同意了，要显示司机
                        showDriver = true;
                    } else if (orderInfo.getDriverConfirmGoodsFlag() == 3) {
                        wait_pay_time.setVisibility(VISIBLE);
                        boolean orderPayOut = false;
                        long countTime = System.currentTimeMillis();
                        // PayOverTime is parsed as epoch milliseconds and compared with now. For
                        // example, a deadline 60000 ms ahead starts the countdown, while one at or
                        // before now only logs. parseLong throws NumberFormatException on a null
                        // or non-numeric value.
                        if (Long.parseLong(orderInfo.getPayOverTime()) - countTime <= 0) {
                            orderPayOut = true;
                        }
                        if (orderPayOut) {
                            ILog.p("countTime <= 0 showCancel GOODS_AGREE");
                        } else {
                            //同意了，未支付
                            inter2_4TravelPresenter.startCountTimeDown(orderInfo, wait_pay_time);
                        }
                        showDriver = true;
                    } else if (orderInfo.getDriverConfirmGoodsFlag() == 2) {
                        // Flag 2 replaces the driver card with the cancellation panel. A flag
                        // other than 1, 2 or 3 keeps showDriver true and leaves the countdown view
                        // as it was.
                        showDriver = false;
                        showCancel(orderInfo);
                    }
                } else if (orderInfo.getIsGoodsOrder() == 0) {
                    wait_pay_time.setVisibility(VISIBLE);
                    boolean orderPayOut = false;
                    long countTime = System.currentTimeMillis();
                    if (Long.parseLong(orderInfo.getPayOverTime()) - countTime <= 0) {
                        orderPayOut = true;
                    }
                    if (orderPayOut) {
                        ILog.p("countTime <= 0 showCancel GOODS_ORDER_PASSENGER");
                    } else {
                        //客运支付
                        inter2_4TravelPresenter.startCountTimeDown(orderInfo, wait_pay_time);
                    }
                    showDriver = true;
                } else {
                    // An IsGoodsOrder value other than 0 or 1 skips the driver info but changes no
                    // visibility.
                    showDriver = false;
                }
            } else {
                //还是预约订单逻辑
                showDriver = true;
                wait_pay_time.setVisibility(GONE);
            }
            // Every status-1 path ends by asking for the route and mark.
            callback.showOrderLineAndMark();
        } else {
            wait_pay_time.setVisibility(GONE);
            rl_driver.setVisibility(View.VISIBLE);
            // Outside status 1, showOrderLineAndMark is requested for statuses 30, 10, 5, 15, 20
            // and 25. Any other status only keeps the driver card.
            if (orderInfo.getOrderStatus() == 30) {
                //取消的单
                showDriver = false;
                showCancel(orderInfo);
                callback.showOrderLineAndMark();
            } else {
                showDriver = true;
                if (orderInfo.getOrderStatus() == 10 || orderInfo.getOrderStatus() == 5) {
                    callback.showOrderLineAndMark();
                } else if (orderInfo.getOrderStatus() == 15) {
                    String endType = orderInfo.getEndType();
                    if ("10".equals(endType) || "5".equals(endType)) {
                        callback.showOrderLineAndMark();
                    } else {
                        callback.showOrderLineAndMark();
                    }
                } else if (orderInfo.getOrderStatus() == 20) {
                    callback.showOrderLineAndMark();
                } else if (orderInfo.getOrderStatus() == 25) {
                    callback.showOrderLineAndMark();
                }
            }
        }
        // updateDriverInfo runs whenever showDriver is still true, and it may still hide the
        // driver card if car info says to.
        if (showDriver) {
            updateDriverInfo(carInfo, driverInfo);
        }
        // Runs last on every update and may tell the callback that messaging has ended.
        setImState(orderInfo);
    }

    private void showCancel(InterOrderInfo orderInfo) {
        // Hides the driver card and both control bars. A blank or whitespace-only reason shows
        // 订单已取消, and getCancelReason must not be null because trim is called on it first.
        rl_driver.setVisibility(View.GONE);
        ln_control.setVisibility(View.GONE);
        ln_control_below.setVisibility(View.GONE);
        rl_cancel.setVisibility(View.VISIBLE);
        tv_cancel_reason.setText(TextUtils.isEmpty(orderInfo.getCancelReason().trim())
                ? "订单已取消" : orderInfo.getCancelReason().trim());
        inter_cancel_time.setText(orderInfo.getCancelTime() + " 取消");
    }

    /**
     * 对司机的显示更新
     */
    void updateDriverInfo(InterCarInfo interCarInfo, InterDriverInfo interDriverInfo) {
        // ShowCarInfo "1" fills the driver card. Any other value shows the wait panel with the car
        // info text instead. The photo is loaded with the application context, so the request is
        // tied to the app's lifecycle rather than this view's.
        if (interCarInfo.getShowCarInfo().equals("1")) {
            rl_driver.setVisibility(View.VISIBLE);
            //显示司机头像
            Glide.with(LocationApplication.getContext())
                    .load(AppUtils.gainImgUrl(interDriverInfo.getDriverHeader()))
                    .error(R.mipmap.driver_head).into(driver_head);
            //初始化姓名和等级
            tv_driver_name.setText(interDriverInfo.getDriverName());
            // For example, a level whose text is 4.8 shows as 4.8分.
            tv_star.setText(String.valueOf(interDriverInfo.getDriverLevel()).concat("分"));
            //初始化车牌号
            String carNum = TextUtils.isEmpty(interCarInfo.getCarPlateNumber()) ? "— —" : interCarInfo.getCarPlateNumber();
            tv_brand.setText(carNum);
            //初始化车辆属性
            String carModel = TextUtils.isEmpty(interCarInfo.getCarModel()) ? "— —" : interCarInfo.getCarModel();
            String carColor = TextUtils.isEmpty(interCarInfo.getCarColor()) ? "— —" : interCarInfo.getCarColor();
            tv_car_property.setText(carModel.concat(" ").concat(carColor));
            // The call-driver row is enabled only when both flags equal "1", and both getters must
            // be non-null.
            showConnectDriver(interDriverInfo.getShowDriverConnectButton().equals("1"),
                    interDriverInfo.getDriverConnectable().equals("1"));
        } else {
            wait_assign_text.setText(interCarInfo.getCarInfoContent());
            inter_wait_assign_driver.setVisibility(VISIBLE);
            rl_driver.setVisibility(GONE);
        }
    }

    private void setImState(InterOrderInfo orderInfo) {
        if (orderInfo != null) {
            // A positive ImNumberTime is a deadline in epoch milliseconds, and messaging ends once
            // it has passed. With no positive deadline, goods orders whose confirm flag is not 3
            // end messaging at once, and other orders keep it. A true result only skips the
            // callback and re-enables nothing.
            long countTime = orderInfo.getImNumberTime();
            boolean remind = true;
            if (countTime > 0) {
                remind = countTime - System.currentTimeMillis() > 0;
            } else {
                if (orderInfo.getIsGoodsOrder() == 1
                        && orderInfo.getDriverConfirmGoodsFlag() != 3) {
                    remind = false;//不显示
                }
            }
            if (!remind) {
                //不能再发消息了
                if (callback != null) {
                    callback.unAbleMessage();
                }
            }
        }
    }

    private void setTextAbleStatus(boolean isAble, TextView textView) {
        // Changes only the text color. Callers set enablement themselves.
        textView.setTextColor(isAble ? getResources().getColor(R.color.text_color_grey_dark) : getResources().getColor(R.color.color_btn_text_unable));
    }

    private void showConnectDriver(boolean showPhone, boolean clickAblePhone) {
        // The flags are stored before the null check, so the presenter callback can apply them
        // even when no buttons existed yet. Only the first call button is updated, and only at
        // index 0 to 2; it is enabled when both flags are true.
        this.showPhone = showPhone;
        this.clickAblePhone = clickAblePhone;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains("司机") || list.get(i).getShowName().equals("打电话")) {
                if (i == 0) {
                    boolean isAble = showPhone && clickAblePhone;
                    setTextAbleStatus(isAble, tv_service1);
                    ln_1.setEnabled(isAble);
                    break;
                }
                if (i == 1) {
                    boolean isAble = showPhone && clickAblePhone;
                    setTextAbleStatus(isAble, tv_service2);
                    ln_2.setEnabled(isAble);
                    break;
                }
                if (i == 2) {
                    boolean isAble = showPhone && clickAblePhone;
                    setTextAbleStatus(isAble, tv_service3);
                    ln_3.setEnabled(isAble);
                    break;
                }
            }
        }
    }

    /**
     * 更新时间信息
     */
    private void updateTimeInfo(InterOrderInfo orderInfo) {
        inter2_start_time.setText(orderInfo.getStartTimeStr());
        // An empty end time or "-" shows — —.
        if (TextUtils.isEmpty(orderInfo.getEndTimeStr()) || "-".equals(orderInfo.getEndTimeStr())) {
            inter2_end_time.setText("— —");
        } else {
            inter2_end_time.setText(orderInfo.getEndTimeStr());
        }
    }

    private void setNumInfo(InterOrderInfo orderInfo) {
        // For example, PersonNum 2 on a passenger order shows 2人. Any IsGoodsOrder value other
        // than 0 shows GoodsNum followed by 件.
        if (orderInfo.getIsGoodsOrder() == 0) {
            package_travel_mark.setText(orderInfo.getPersonNum() + "人");
        } else {
            package_travel_mark.setText(orderInfo.getGoodsNum() + "件");
        }
    }


    /**
     * Implemented by the host page. The view keeps no result from these calls; the one value it
     * asks for, isAbleMessage, is passed straight into toSendMessage.
     */
    public interface Callback {
        //取消订单
        void showCancelOrder();

        //分享
        void toShare();

        //联系客服
        void showServiceChoiceDialog();

        //投诉
        void toComplaint(boolean isComplaint);

        //报警110
        void toCall110();

        //乘客信息
        void showPassengerView();

        //车货运信息
        void showGoodsView();

        /**
         * 显示订单路线和标记
         */
        void showOrderLineAndMark();

        //打给司机
        void callDriver();

        //显示更多
        void showMoreService(List<ServiceType> listMore);

        //更新标题
        void updateTitle(String journeyTitle);

        //去付款
        void toPay();

        //去评价
        void toEva();

        //价格详情
        void toPriceDetail(boolean isPassengerOrder);

        //是否可以发消息
        boolean isAbleMessage();

        //发消息
        void toSendMessage(boolean isAble);

        //不可以再发消息了
        void unAbleMessage();
    }
}
