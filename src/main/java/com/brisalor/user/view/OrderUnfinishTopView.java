/*
 * Shows a banner for an order that is still in progress, and hides itself when there is none.
 * checkOrder records the requested type and the caller's Callback, then asks OrderShowPresenter to
 * look up orders; the presenter was given this view as its callback, so the result comes back
 * through getAllOrder. A result fills the banner only when its type is the one most recently
 * requested; otherwise the view goes GONE. The owner learns the outcome through hasUnFinishOrder
 * or noUnFinishOrder, and a tap on the view passes the shown order id to toTravelPage.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.OrderShowPresenter;
import com.brisalor.user.activity.home.OrderPresenter;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class OrderUnfinishTopView extends RelativeLayout implements OrderShowPresenter.Callback {

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Callback callback;
    AppCompatTextView order_state, from_to;

    public void setBottomMargin(float bottomMargin) {
        // The cast assumes the time view sits in a ConstraintLayout; any other parent throws
        // ClassCastException. The margin is given in dp and converted to pixels before it is
        // stored.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) time.getLayoutParams();
        layoutParams.bottomMargin = AppUtils.dip2px(time.getContext(), bottomMargin);
    }

    AppCompatTextView time;

    public OrderUnfinishTopView(Context context) {
        super(context);
        init(context);
    }

    public OrderUnfinishTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderUnfinishTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, so the text fields and both presenters stay
        // null there.
        if (isInEditMode()) {
            return;
        }
        // Inflating with this as root and attachToRoot true returns this view, so the lookups
        // below search the views just added to it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_inter_city_2_unfinish, this, true);
        order_state = itemView.findViewById(R.id.order_state);
        time = itemView.findViewById(R.id.time);
        from_to = itemView.findViewById(R.id.from_to);
        orderShowPresenter = new OrderShowPresenter(this);
        orderPresenter = new OrderPresenter();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Callback must be set through setCallback or checkOrder before a tap. orderId
                // is the id from the last matching result, or null before one has arrived.
                callback.toTravelPage(orderId);
            }
        });
    }

    public OrderAll.Order getTempOrder() {
        return tempOrder;
    }

    private OrderAll.Order tempOrder;
    private Intent trackServiceIntent;
    private OrderPresenter orderPresenter;
    private String orderId;

    public void checkOrder(Enum type, Callback callback) {
        // The callback and type are stored before the lookup starts, so a result arriving
        // afterwards is matched against this request.
        setCallback(callback);
        currentType = type;
        orderShowPresenter.checkOrder(type);
    }

    private Enum currentType;

    public void setOrderState(String str) {
        order_state.setText(str);
    }

    public void setTime(String str) {
        time.setText(str);
    }

    public void setFromTo(String startAddress, String endAddress) {
        from_to.setText(String.format("%s%s%s", startAddress, " ⇀ ", endAddress));
    }

    public enum TYPE {
        INTER,
        ABOUT,
        ONE_KEY_ORDER, AIR_PLAN, FEED_STATION, ALL, ALL_ABOUT
    }

    private OrderShowPresenter orderShowPresenter;

    private void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.hasUnFinishOrder(orderId, orderStatus, orderType);
        }
    }

    private void noUnFinishOrder() {
        setVisibility(GONE);
        if (callback != null) {
            callback.noUnFinishOrder();
        }
    }

    @Override
    public void getAllOrder(OrderAll.Order order, List<OrderAll.Order> list, Enum type) {
        // A result for any type other than the last one requested counts as no order. For example,
        // after checkOrder(TYPE.INTER), a result tagged ABOUT hides the banner.
        if (order == null || type != currentType) {
            noUnFinishOrder();
            return;
        }
        if (type.equals(currentType)) {
            tempOrder = order;
            orderId = order.getId();
            // The order status string must parse as an int; a non-numeric value throws
            // NumberFormatException. The owner is notified before the texts below are filled in.
            hasUnFinishOrder(order.getId(), Integer.parseInt(order.getOrderStatus()), order.getOrderType());
            setOrderState(order.getOrderStatusStr());
            String endAddress = order.getEndAddress();
            // A null or empty end address shows as the placeholder, giving "start ⇀ 待定".
            setFromTo(order.getStartAddress(), TextUtils.isEmpty(endAddress) ? "待定" : endAddress);
            // The date part goes through compareToday, so today's date shows as "今天" followed by
            // the time string.
            setTime(compareToday(order.getDateStr()) + " " + order.getTimeStr());
        }
    }

    private String compareToday(String s) {
        // Only an exact match with today formatted as "MM月dd日" becomes "今天". Any other string is
        // returned unchanged. s must not be null.
        return s.equals(TimeUtils.getTime(Calendar.getInstance().getTimeInMillis(), "MM月dd日")) ? "今天" : s;
    }

    /**
     * Builds display text from epoch milliseconds. A time on today's date becomes "今天 " plus
     * "HH:mm"; any other time uses the pattern "MM月dd日 HH:mm".
     */
    private String getTimeShowStr(long s) {
        StringBuffer stringBuffer = new StringBuffer();
        if (TimeUtils.isToday(s)) {
            stringBuffer.append("今天 ");
            stringBuffer.append(TimeUtils.getTime(s, "HH:mm"));
        } else {
            stringBuffer.append(TimeUtils.getTime(s, "MM月dd日 HH:mm"));
        }
        return stringBuffer.toString();
    }

    public Enum getCurrentType() {
        return currentType;
    }

    public interface Callback {
        void hasUnFinishOrder(String orderId, int orderStatus, int orderType);

        void noUnFinishOrder();

        void toTravelPage(String id);

    }

    public void destroy() {
        // Stops the tracking service only when an intent was recorded for it; otherwise nothing
        // happens.
        if (trackServiceIntent != null) {
            LocationApplication.getInstance().stopService(trackServiceIntent);
        }
    }
}
