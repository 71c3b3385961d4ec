package com.brisalor.user.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom bar of the fare screen holding its contact and complaint links.
 */
public class SimpleBottom extends LinearLayout {
    public SimpleBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
