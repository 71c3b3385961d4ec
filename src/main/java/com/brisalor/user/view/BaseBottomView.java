/*
 * Base for bottom panels: each subclass names a layout, which the constructor inflates into this
 * frame, binds with ButterKnife and hides before calling initMyView. showView and disMissView only
 * toggle visibility.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Bottom sheet: shows getLayoutId() (bound with ButterKnife), hidden until showView().
 */
public abstract class BaseBottomView extends FrameLayout {

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs from the superclass constructor, so subclass field initializers have not run
        // yet; getLayoutId and initMyView must not rely on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        setVisibility(GONE);
        initMyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initMyView();

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void disMissView() {
        setVisibility(GONE);
    }
}
