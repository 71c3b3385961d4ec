/*
 * Shows the user's real-name record, read from the auth_name and auth_id extras, as two lines of
 * text in the shared plain layout; the title-bar back button closes the page.
 */
package com.brisalor.user.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Real-name page: shows the name and id number it is handed.
 */
public class AuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text below goes into the layout's tv_plain_content view; an absent extra is joined
        // into the text as the word null.
        setContentView(R.layout.activity_person_plain);
        setTitle("实名认证");
        setNavBtn(R.mipmap.ic_back_black, "返回");
        ((TextView) findViewById(R.id.tv_plain_content)).setText("姓名：" + getIntent().getStringExtra("auth_name")
                + "\n身份证号：" + getIntent().getStringExtra("auth_id"));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
