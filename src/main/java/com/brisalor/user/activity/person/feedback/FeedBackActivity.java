package com.brisalor.user.activity.person.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Feedback page; a driver complaint (type 1) shows the order it is about.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_plain);
        setTitle(getIntent().getIntExtra("type", 0) == 1 ? "投诉司机" : "意见反馈");
        setNavBtn(R.mipmap.ic_back_black, "返回");
        if (getIntent().getIntExtra("type", 0) == 1) {
            ((TextView) findViewById(R.id.tv_plain_content)).setText("订单：" + getIntent().getStringExtra("order_id")
                    + "\n时间：" + getIntent().getStringExtra("startTime")
                    + "\n起点：" + getIntent().getStringExtra("startPoint")
                    + "\n终点：" + getIntent().getStringExtra("endPoint"));
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
