/*
 * Shows one fee per row. Each OrderPayItemList is bound to a FeeHolder, whose two
 * ButterKnife-bound text views show the item's name and its value formatted by
 * AppUtils.formatMoney with the currency unit appended.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.OrderPayItemList;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * Fee rows of the fare screen: name and amount in yuan (item_trip_balance).
 */
public class TripBalanceAdapter extends BaseRecyclerAdapter<OrderPayItemList> {
    public TripBalanceAdapter(List<OrderPayItemList> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_trip_balance;
    }

    @Override
    public BaseHolder<OrderPayItemList> getHolder(View view, int viewType) {
        // Every view type gets the same holder and the same layout.
        return new FeeHolder(view, view.getContext());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class FeeHolder extends BaseHolder<OrderPayItemList> {
        /**
         * The fields are package-visible because the binding class assigns them directly.
         */
        @BindView(R.id.text_option_key)
        AppCompatTextView text_option_key;
        @BindView(R.id.text_option_value)
        AppCompatTextView text_option_value;

        public FeeHolder(View itemView, Context mContext) {
            super(itemView, mContext);
        }

        @Override
        public void setData(OrderPayItemList mData, int position) {
            text_option_key.setText(mData.getName());
            // getValue must be a decimal string: a null value throws NullPointerException and a
            // non-numeric one throws NumberFormatException during binding.
            text_option_value.setText(AppUtils.formatMoney(Double.parseDouble(mData.getValue())) + "元");
        }
    }
}
