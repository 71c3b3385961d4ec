/*
 * Base for grid cells. Besides the abstract setData(T, int), it offers a sizing setData that
 * writes a width and equal side margins into the cell's layout params.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid cell holder.
 */
public abstract class BaseGridHolder<T> extends BaseHolder<T> {

    public BaseGridHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Sizes the cell: width maxChildWidth, margin on both sides.
     */
    public void setData(T data, int position, int margin, int maxChildWidth, boolean b, int i1, int i2) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // If the cell has no layout params yet, it is left unsized.
        if (lp != null) {
            lp.width = maxChildWidth;
            // For example, margin 12 and maxChildWidth 96 make the cell take 12 + 96 + 12 = 120 px
            // of its row.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
            }
            itemView.setLayoutParams(lp);
        }
    }
}
