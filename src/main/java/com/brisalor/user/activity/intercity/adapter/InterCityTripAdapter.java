/*
 * Shows past intercity orders as list rows, one OrderListBean per row, using the same row layout
 * for every view type. Each bind fills the status badge, travel time, pickup and drop-off
 * addresses and a passenger or goods count. It also attaches a click that opens
 * Inter2_4TravelActivity for that order's id.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.bean.OrderListBean;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * @describe:城际列表历史adapter
 */

public class InterCityTripAdapter extends BaseRecyclerAdapter<OrderListBean> {
    private Callback callback;

    public InterCityTripAdapter(List<OrderListBean> list, Context context, Callback callback) {
        super(list, context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_trip_finish;
    }

    @Override
    public BaseHolder<OrderListBean> getHolder(View v, int viewType) {
        return new MyHolder(v,context);
    }
    public class MyHolder extends BaseHolder<OrderListBean>{
        @BindView(R.id.text_type)
        AppCompatTextView tv_type;
        @BindView(R.id.text_status)
        AppCompatTextView tv_status;
        @BindView(R.id.text_time)
        AppCompatTextView tv_time;
        @BindView(R.id.text_start)
        AppCompatTextView tv_start;
        @BindView(R.id.text_end)
        AppCompatTextView tv_end;
        @BindView(R.id.qyIcon)
        ImageView qyIcon;
        @BindView(R.id.rightBtn)
        ImageView rightBtn;
        @BindView(R.id.num)
        AppCompatTextView num;
        public MyHolder(View itemView, Context context) {
            super(itemView,context);
        }

        @Override
        public void setData(OrderListBean data, int position) {
            tv_type.setVisibility(View.GONE);
            //是否启用企业支付
            qyIcon.setVisibility(data.getPayWay() == 4 ? View.VISIBLE : View.GONE);

            // orderStatus is held as a string and parsed here, so a null or non-numeric value
            // throws NumberFormatException during binding. Status 30 picks the gray badge; any
            // other value picks the black one.
            boolean isOrderCancel = isOrderCancel(Integer.parseInt(data.getOrderStatus()));//订单是否取消
            Drawable d = isOrderCancel ? tv_status.getContext().getResources().getDrawable(R.drawable.shape_default_gray) : tv_status.getContext().getResources().getDrawable(R.drawable.shape_default_black);
            tv_status.setBackgroundDrawable(d);
            //oderStatus
            tv_status.setText(data.getOrderStatusStr());
            //时间
            tv_time.setText(data.getJourneyInterval());
            //始发站
            tv_start.setText(data.getPickupAddress());
            //终点站
            tv_end.setText(data.getSendAddress());

            // The cast assumes tv_time sits directly in a RelativeLayout in item_list_trip_finish.
            // The 15 dp margin is converted to pixels for this context and written into the
            // existing params object.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_time.getLayoutParams();
            lp.bottomMargin = AppUtils.dip2px(context, 15);

            num.setVisibility(View.VISIBLE);
            // An isGoodsOrder of 1 shows the goods count with the 件 suffix, so 3 gives "3件". Every
            // other value shows the person count with 人, so 2 gives "2人".
            if (data.getIsGoodsOrder() == 1) {
                num.setText(data.getGoodsNum() + "件");
            } else {
                num.setText(data.getPersonNum() + "人");
            }

            // This is set again on each bind, so the click uses the data of the order now shown in
            // this row.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view, int position) {
                    Intent intent=new Intent(context, Inter2_4TravelActivity.class);
                    intent.putExtra("orderId",data.getOrderId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * True only for status 30, which the row treats as cancelled and draws with the gray badge.
     */
    private boolean isOrderCancel(int oderStatus) {
        return oderStatus == 30;
    }

    public interface Callback {

    }
}
