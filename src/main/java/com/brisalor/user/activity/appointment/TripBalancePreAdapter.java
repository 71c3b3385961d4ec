/*
 * Fills a RecyclerView with pay items, one row per OrderPayItemList, showing the item's name
 * beside its value formatted as money. Every view type uses the same row layout and a new
 * BalanceHolder. setData writes to the holder's two BindView fields, so it depends on their
 * binding having run first.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * Shows each OrderPayItemList as one item_trip_balance row with its name and its amount.
 */
public class TripBalancePreAdapter extends BaseRecyclerAdapter<OrderPayItemList> {
    public TripBalancePreAdapter(List<OrderPayItemList> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trip_balance;
    }

    @Override
    public BaseHolder<OrderPayItemList> getHolder(View view, int viewType) {
        // The holder takes the row view's own context rather than the adapter's.
        return new BalanceHolder(view,view.getContext());
    }

    class BalanceHolder extends BaseHolder<OrderPayItemList> {
        public BalanceHolder(View itemView, Context mContext) {
            super(itemView, mContext);
        }

        @BindView(R.id.text_option_key)
        AppCompatTextView text_option_key;
        @BindView(R.id.text_option_value)
        AppCompatTextView text_option_value;
        @Override
        public void setData(OrderPayItemList mData, int position) {
            text_option_key.setText(mData.getName());
            // The colour is applied on every bind, so a recycled row never keeps a different
            // colour.
            text_option_value.setTextColor(LocationApplication.getContext().getColor(R.color.color_marker_color));
            // getValue must be a numeric string: "12.5" becomes formatMoney(12.5) followed by 元,
            // while a non-numeric value makes parseDouble throw NumberFormatException, and null
            // makes it throw NullPointerException.
            text_option_value.setText(AppUtils.formatMoney(Double.parseDouble(mData.getValue()))+"元");
        }
    }
}
