/*
 * Turns an order's numeric status into what the trip screen shows: a status line, whether the
 * car-type mark appears, and which bottom buttons exist. getBtnSettingByOrder rebuilds the shared
 * fields list, moreBtn and listMore for a status and hands them to the Callback given at
 * construction. setCommandByService later maps a tapped ServiceType back to an action by comparing
 * its display name with the same string resources used to label it. Both labelling and matching
 * read strings through LocationApplication's context, so dispatch works only while button names
 * and resource strings agree.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;

import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelViewPresenter {

    /**
     * Main bottom-bar buttons for the last status passed to getBtnSettingByOrder; cleared and
     * refilled in place on each call, so the callback receives this same list instance every time.
     */
    List<ServiceType> list = new ArrayList<>();
    /**
     * Entries behind the more button; stays empty for statuses 1, 30, 40 and 45.
     */
    List<ServiceType> listMore = new ArrayList<>();
    /**
     * The more button, or null for statuses 1, 30, 40 and 45, which have no overflow entries.
     */
    ServiceType moreBtn;
    /**
     * Context for string lookups in setCommandByService, taken from LocationApplication at
     * construction.
     */
    Context context;
    /**
     * Receives the button settings from getBtnSettingByOrder; when null the lists are still built
     * but never delivered.
     */
    private Callback callback;

    public TravelViewPresenter(Callback callback) {
        context = LocationApplication.getContext();
        this.callback = callback;
    }

    /**
     * The car-type mark is hidden only for status 1 (waiting for dispatch) and shown for every
     * other status.
     */
    public boolean showCarTypeMark(OrderInfo orderInfo) {
        if (orderInfo.getOrder_status() == 1) {
            //待派送
            return false;
        }
        return true;
    }

    /**
     * Returns the status line for an order; a status with no case here, such as 0 or 50, yields an
     * empty string.
     */
    public String gainShowStatus(OrderInfo orderInfo) {
        String showStatus = "";
        int orderStatus = orderInfo.getOrder_status();
        switch (orderStatus) {
            case 1:
                // 待派
                showStatus = "正在等待司机接单...";
                break;
            case 5: //已接单
                // An accepted order with order_type 2 whose getGotoPickUp is not 1 shows its
                // appointment time formatted as MM月dd日 HH:mm; any other accepted order warns that
                // cancelling may incur an empty-run compensation fee.
                if (orderInfo.getOrder_type() == 2 && orderInfo.getGotoPickUp() != 1) {
                    showStatus = "订单将于" + TimeUtils.getTime(orderInfo.getAppointment_time(), "MM月dd日 HH:mm") + " 开始";
                } else {
                    showStatus = "取消订单可能产生空驶补偿费";
                }
                break;
            // Driver arrived: order_type2 6 asks the passenger to head to the departure point, any
            // other value asks them to board on time.
            case 10:
                // 已到达
                if (orderInfo.getOrder_type2() == 6) {
                    showStatus = "司机已到达，请及时前往出发地";
                } else {
                    showStatus = "司机已到达，请准时上车";
                }
                break;
            case 15:
                // 行程中
                showStatus = "行程中，请系好安全带";
                break;
            case 20:
                // 行程结束
                showStatus = "行程结束，核对并支付费用";
                break;
            case 25:
                // 已支付
                showStatus = "支付成功，去评价";
                break;
            // Statuses 30, 40 and 45 all show the same cancelled text, and getBtnSettingByOrder
            // groups them the same way.
            case 30:
                // 订单已取消
                showStatus = "订单已取消";
                break;
            case 40:
                // 订单已取消
                showStatus = "订单已取消";
                break;
            case 45:
                // 订单已取消
                showStatus = "订单已取消";
                break;
            case 35:
                // 订单已完成
                showStatus = "订单已完成";
                break;
        }
        ILog.p("orderStatus " + orderInfo.getOrder_status() + " showStatus " + showStatus);
        return showStatus;
    }

    /**
     * 根据订单状态显示底部布局按钮
     *
     * @param order_status
     */
    public void getBtnSettingByOrder(int order_status) {
        // Reset all three outputs first so buttons from a previous status never carry over, and so
        // statuses without overflow report moreBtn as null.
        list.clear();
        listMore.clear();
        moreBtn = null;
        // Resulting counts: status 1 gives 2 main buttons (share marked UN_ABLE) and no more
        // button; 5 or 10 gives 3 main buttons plus 3 more entries; 15 gives 3 plus 4; 30, 40 or
        // 45 give only the two customer-service buttons.
        switch (order_status) {
            case 1:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_cancel_order, R.mipmap.service_cancel_order, LocationApplication.getContext().getString(R.string.cancel_order)));
                list.add(new ServiceType(ServiceType.Type.UN_ABLE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, LocationApplication.getContext().getString(R.string.share)));
                break;
            case 5:
            case 10:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, LocationApplication.getContext().getString(R.string.message)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, LocationApplication.getContext().getString(R.string.call_driver)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, LocationApplication.getContext().getString(R.string.share)));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, LocationApplication.getContext().getString(R.string.more));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.telephone_customer_service)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.online_service)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_cancel_order, R.mipmap.service_cancel_order, LocationApplication.getContext().getString(R.string.cancel_order_bottom)));
                break;
            case 15:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_changeend_unchoice, R.mipmap.service_changeend_choice, LocationApplication.getContext().getString(R.string.change_end)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_bj_unchoice, R.mipmap.service_bj_choice, LocationApplication.getContext().getString(R.string.call_police)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, LocationApplication.getContext().getString(R.string.share)));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, LocationApplication.getContext().getString(R.string.more));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice_dialog, LocationApplication.getContext().getString(R.string.message)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.telephone_customer_service)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.online_service)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice_dialog, LocationApplication.getContext().getString(R.string.call_driver)));
                break;
            case 30:
            case 40:
            case 45:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.telephone_customer_service)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.online_service)));
                break;
            // Every other status, such as 20, 25 or 35, gets message, call driver and share, with
            // customer service and complaint behind more; status 20 also inserts the
            // unusual-expenses entry before complaint, giving 4 more entries instead of 3.
            default:
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_msg_unchoice, R.mipmap.service_msg_choice, LocationApplication.getContext().getString(R.string.message)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_call_unchoice, R.mipmap.service_call_choice, LocationApplication.getContext().getString(R.string.call_driver)));
                list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_fx_unchoice, R.mipmap.service_fx_choice, LocationApplication.getContext().getString(R.string.share)));
                moreBtn = new ServiceType(ServiceType.Type.CHOICE, R.mipmap.more_service_unable, R.mipmap.more_service_able, LocationApplication.getContext().getString(R.string.more));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.telephone_customer_service)));
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice, R.mipmap.service_kf_choice_dialog, LocationApplication.getContext().getString(R.string.online_service)));
                if (order_status == 20) {
                    listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_free_error_unchoice, R.mipmap.service_free_error_choice_dialog, LocationApplication.getContext().getString(R.string.unusual_expenses)));
                }
                listMore.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_ts_unchoice, R.mipmap.service_ts_choice_dialog, LocationApplication.getContext().getString(R.string.complaint)));
                break;
        }
        // Delivery happens only after list, moreBtn and listMore are all set, so the receiver sees
        // a consistent set.
        if (callback != null) {
            callback.getBtnSetting(list, moreBtn, listMore);
        }

    }

    /**
     * 底部各个按钮添加事件监听
     *
     * @param serviceType
     */
    public void setCommandByService(ServiceType serviceType, CommonServiceCallBack callBack) {
        // Names are checked in this order and the first hit wins; cancel, police, share and
        // complaint use contains, so any name that includes those strings matches, while the rest
        // need an exact match. A name matching none of them triggers nothing.
        String name = serviceType.getShowName();
        if (name.contains(context.getString(R.string.cancel_order_bottom))) {
            //取消订单
            callBack.showCancelOrder();
        } else if (name.contains(context.getString(R.string.call_police))) {
            //110报警
            callBack.toCall110();
        } else if (name.contains(LocationApplication.getContext().getString(R.string.share))) {
            //分享
            callBack.toShare();
        } else if (name.equals(context.getString(R.string.telephone_customer_service))) {
            //电话客服
            callBack.toTelService();
        } else if (name.equals(context.getString(R.string.online_service))) {
            //在线客服
            callBack.toOnlineService();
        } else if (name.equals(context.getString(R.string.change_end))) {
            //修改目的地
            callBack.toChangeEnd();
        } else if (name.contains(context.getString(R.string.complaint))) {
            //投诉帮助
            callBack.toComplaint(true);
        } else if (name.equals(context.getString(R.string.unusual_expenses))) {
            //费用异常
            callBack.toComplaint(false);
        } else if (name.equals(LocationApplication.getContext().getString(R.string.message))) {
            //短信
            callBack.toSendMessage(callBack.isAbleMessage());
        } else if (name.equals(LocationApplication.getContext().getString(R.string.call_driver))) {
            //联系司机
            callBack.connectDriver();
        }
    }


    /**
     * Actions setCommandByService can trigger, plus order queries the screen supplies;
     * isAbleMessage is asked just before toSendMessage and its answer passed in, and toComplaint
     * gets true for a complaint and false for an unusual-expense report.
     */
    public interface CommonServiceCallBack {
        public boolean isAbleMessage();

        public void showCancelOrder();

        public void showServiceChoiceDialog();

        public void toCall110();

        public void toShare();

        public void toTelService();

        public void toOnlineService();

        public void toChangeEnd();

        public void toComplaint(boolean isComplaint);

        public void toSendMessage(boolean isAble);

        public void connectDriver();

        int getOrderStatus();

        String gainDriverId();

        String getPsgComplaintId();
    }

    /**
     * Receives the main buttons, the more button (null when absent) and the overflow entries, in
     * that order.
     */
    public interface Callback {
        void getBtnSetting(List<ServiceType> list, ServiceType moreBtn, List<ServiceType> listMore);
    }
}
