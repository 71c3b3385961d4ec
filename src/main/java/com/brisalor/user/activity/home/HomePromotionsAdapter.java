/*
 * Adapts a list of PromotionsBean to rows showing an image, a title and content text, using the
 * item_home_promotion layout for every row. The adapter remembers the RecyclerView it is attached
 * to, so that reset can scroll back to the top after new data arrives. Each PromotionHolder binds
 * its text directly and loads the image through Glide only while the Callback reports that the
 * hosting page is not finishing.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.util.AppUtils;

import java.util.List;

/**
 * 首页底部的活动列表
 */
public class HomePromotionsAdapter extends BaseRecyclerAdapter<PromotionsBean> {
    /**
     * Must be non-null, because setData calls it for every bound row.
     */
    private Callback callback;
    /**
     * Stays null until the adapter is attached, so reset does nothing before then.
     */
    private RecyclerView recyclerView;

    public HomePromotionsAdapter(List<PromotionsBean> data, Context context, Callback callback) {
        super(data, context);
        this.callback = callback;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * 新数据从列表开头显示
     */
    public void reset() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public BaseHolder<PromotionsBean> getHolder(View v, int viewType) {
        return new PromotionHolder(v, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_promotion;
    }

    /**
     * Looks up its three views once, at creation, so binding a row only sets content.
     */
    class PromotionHolder extends BaseHolder<PromotionsBean> {
        private ImageView img_promotion;
        private TextView tv_promotion_title;
        private TextView tv_promotion_content;

        PromotionHolder(View itemView, Context context) {
            super(itemView, context);
            img_promotion = itemView.findViewById(R.id.img_promotion);
            tv_promotion_title = itemView.findViewById(R.id.tv_promotion_title);
            tv_promotion_content = itemView.findViewById(R.id.tv_promotion_content);
        }

        @Override
        public void setData(PromotionsBean data, int position) {
            tv_promotion_title.setText(data.getTitle());
            tv_promotion_content.setText(data.getContent());
            // 页面关闭后不再加载图片
            if (!callback.isActivityFinish()) {
                // The application context is used so the load is not tied to a view's page. A
                // failed load shows img_adv_default.
                Glide.with(itemView.getContext().getApplicationContext()).load(AppUtils.gainImgUrl(data.getPicUrl()))
                        .error(R.mipmap.img_adv_default).into(img_promotion);
            }
        }
    }

    public interface Callback {
        boolean isActivityFinish();
    }
}
