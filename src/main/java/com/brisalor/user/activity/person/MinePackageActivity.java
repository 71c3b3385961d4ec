/*
 * Shows a plain page titled for the user's package; the title-bar back button closes it.
 */
package com.brisalor.user.activity.person;

import android.os.Bundle;
import android.view.View;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * My package page.
 */
public class MinePackageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and back button are set; the shared plain layout gets no content here.
        setContentView(R.layout.activity_person_plain);
        setTitle("我的套餐");
        setNavBtn(R.mipmap.ic_back_black, "返回");
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
