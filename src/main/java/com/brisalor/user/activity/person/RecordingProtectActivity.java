/*
 * Shows the recording-protection notice layout and binds its button with ButterKnife; both that
 * button and the title-bar back button close the page.
 */
package com.brisalor.user.activity.person;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Trip-recording protection notice; the button closes it.
 */
public class RecordingProtectActivity extends BaseActivity {
    @BindView(R.id.common_btn)
    AppCompatTextView common_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_protect);
        // Must follow setContentView, because binding looks up common_btn in the current content
        // and fails if the view is not there yet.
        ButterKnife.bind(this);
        setTitle("录音保护");
        setNavBtn(R.mipmap.ic_back_black, "返回");
    }

    @OnClick(R.id.common_btn)
    void clickView(View view) {
        finish();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
