/*
 * Shows travel modes on the home screen as equal-width cells, each with an icon and a name. A
 * tapped mode is passed to a Callback, which also supplies the total width that the cells share.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.ModeBean;

import java.util.List;

public class HomeModeAdapter extends BaseRecyclerAdapter<ModeBean> {
    /**
     * Must be set before the first bind. setData reads the width from it directly, while the click
     * path checks it for null.
     */
    private Callback callback;

    public HomeModeAdapter(List<ModeBean> data, Context context) {
        super(data, context);
    }

    @Override
    public BaseHolder<ModeBean> getHolder(View v, int viewType) {
        return new ModeHolder(v,context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_model;
    }

    class ModeHolder extends BaseHolder<ModeBean> {
        @BindView(R.id.mode_icon)
        ImageView mode_icon;
        @BindView(R.id.mode_name)
        AppCompatTextView mode_name;




        public ModeHolder(View itemView, Context context) {
            super(itemView, context);

        }

        @Override
        public void setData(ModeBean data, int position) {
            // Splits the callback's total width evenly across all items. With 1080 and 4 items
            // each cell is 270 wide; with 7 items integer division gives 154 each, leaving 2
            // unused.
            int width = callback.gainModeTotalMRecyclerWidth();
            int perItemWidth = width / getItemCount();
            // Applied on every bind because the item count, and so each cell's share, may have
            // changed since this recycled holder was last bound.
            itemView.getLayoutParams().width = perItemWidth;
            mode_icon.setImageResource(data.getIcon());
            mode_name.setText(data.getName());
            // Re-set on each bind so the click reports the item now shown in this recycled holder.
            // It always passes needFinish as false.
            setOnItemClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v, int position) {
                    if (callback != null) {
                        callback.toMode(data, false);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owner of the list. toMode handles a chosen mode, and
     * gainModeTotalMRecyclerWidth returns the width that is divided among the items.
     */
    public interface Callback {
        void toMode(ModeBean modeBean, boolean needFinish);

        int gainModeTotalMRecyclerWidth();
    }
}
