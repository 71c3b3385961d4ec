package com.brisalor.user.util;

import android.view.View;

/**
 * Nothing left to bind after ButterKnife.
 */
public class ViewBindUtil {

    public static void bindViews(Object target, View root) {
    }
}
