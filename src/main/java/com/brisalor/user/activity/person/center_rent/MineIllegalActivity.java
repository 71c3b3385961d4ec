/*
 * Shows a plain page titled for violation records; the title-bar back button closes it.
 */
package com.brisalor.user.activity.person.center_rent;

import android.os.Bundle;
import android.view.View;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Violation records page.
 */
public class MineIllegalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and back button are set; nothing is put into the shared plain layout.
        setContentView(R.layout.activity_person_plain);
        setTitle("违章记录");
        setNavBtn(R.mipmap.ic_back_black, "返回");
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
