package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.app.user.core.utils.ScreenUtils;

import java.util.List;

/**
 * Grid of maxChildNumOfRow cells a row: each cell maxChildWidth wide with margin on both sides.
 */
public abstract class BaseGridRAdapter<T> extends BaseRecyclerAdapter<T> {

    protected int margin;
    protected int maxChildWidth;

    public BaseGridRAdapter(List<T> infos, Context context, RecyclerView rv, int maxChildNumOfRow) {
        super(infos, context);
        int width = rv.getWidth() > 0 ? rv.getWidth() : ScreenUtils.getWidth(context);
        int cell = width / Math.max(1, maxChildNumOfRow);
        maxChildWidth = cell * 4 / 5;
        margin = (cell - maxChildWidth) / 2;
    }
}
