/*
 * RecyclerView subclass whose three constructors pass straight to the matching RecyclerView
 * constructors. It adds no behaviour, so it serves only as its own type to name in layouts.
 */
package com.brisalor.user.view.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页底部活动列表
 */
public class ContentRecyclerView extends RecyclerView {
    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
