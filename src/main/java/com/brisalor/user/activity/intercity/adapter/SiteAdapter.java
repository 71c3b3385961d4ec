/*
 * Lists the stations of a line and lets the user pick one, reporting the pick through Callback. An
 * optionalStatus of "0" marks a pickable station and any other value an unpickable one. The last
 * item with status "1" is remembered as startIndex and shown checked. A click clears every
 * pickable item's checked flag, checks the clicked one, calls the callback and rebinds all rows.
 * When index is 1 or 3, the last station is drawn gray and disabled.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;

import java.util.List;

/**
 * @describe:城际选择站点适配器
 */

public class SiteAdapter extends BaseRecyclerAdapter<StationInfoListBean> {
    private Callback callback;
    /**
     * Position of the last item whose optionalStatus is "1", or -1 when none has it; statuses
     * 0,1,1,0 give 2.
     */
    int startIndex = -1;
    /**
     * Picking mode from the constructor; values 1 and 3 make the last station unpickable in
     * setData.
     */
    int index = 1;
    long historyPositionIndex = -1;

    public SiteAdapter(int index, List<StationInfoListBean> list, Context context, long historyPositionIndex) {
        super(list, context);
        this.index = index;
        this.historyPositionIndex = historyPositionIndex;

        // Every item's optionalStatus is compared, so a null list or a null status throws here.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOptionalStatus().equals("1")) {
                    startIndex = i;
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty list is ignored and the old items stay. startIndex is found again in the new
     * list.
     */
    public void updateData(List<StationInfoListBean> list) {
        if (list != null && list.size() > 0) {
            this.mInfos.clear();
            this.mInfos.addAll(list);
            startIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOptionalStatus().equals("1")) {
                    startIndex = i;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_site;
    }

    @Override
    public BaseHolder<StationInfoListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    public class MyHolder extends BaseHolder<StationInfoListBean> {
        @BindView(R.id.item_checkbox)
        CheckBox checkBox;
        @BindView(R.id.item_tv_num)
        AppCompatTextView tv_num;
        @BindView(R.id.item_tv_content)
        AppCompatTextView tv_content;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.rl)
        RelativeLayout rl;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(StationInfoListBean bean, int position) {
            // The divider under the row is hidden only on the final row.
            if (position == mInfos.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            tv_num.setText(bean.getStationNum() + "");
            tv_content.setText(bean.getStationName());

            if (bean.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            if (bean.getOptionalStatus().equals("0")) {//可选的
                checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_can_shift));
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_dark));
                tv_num.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_blue));
                // A recycled row may have been the disabled last station.
                rl.setEnabled(true);

                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only pickable items are unchecked, so checked flags on items with
                        // another status are left as they are.
                        for (int i = 0; i < mInfos.size(); i++) {
                            if (mInfos.get(i).getOptionalStatus().equals("0")) {
                                mInfos.get(i).setChecked(false);
                            }
                        }

                        // position is the one passed to this bind; notifyDataSetChanged below
                        // rebinds each row, so the listeners capture fresh positions.
                        mInfos.get(position).setChecked(true);

                        if (callback != null) callback.itemClick(mInfos.get(position), position);

                        notifyDataSetChanged();
                    }
                });
            } else {
                checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_cannot_shift));
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.line_color));
                tv_num.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_gray_light));
                // A recycled row may still hold a selectable station's listener.
                rl.setOnClickListener(null);

                // Only non-pickable rows reach this; the remembered start station shows checked
                // whatever its own checked flag says.
                if (startIndex != -1) {
                    if (startIndex == position) {
                        checkBox.setChecked(true);
                    }
                }
            }

            //如果是起点或者组合起点，或者终点是终点站不可选
            if ((index == 1 || 3 == index) && position == mInfos.size() - 1) {
                checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_cannot_shift));
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.line_color));
                tv_num.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_gray_light));
                rl.setEnabled(false);
            }
        }

    }

    public interface Callback {
        public void itemClick(StationInfoListBean bean, int index);
    }


}
