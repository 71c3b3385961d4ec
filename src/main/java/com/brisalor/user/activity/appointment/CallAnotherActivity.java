/*
 * Collects a name and an 11-character phone number and returns them to the starting activity with
 * RESULT_OK. Leaving by the title-bar back button sets no result and returns no data. The caller
 * can set the page title through the title extra.
 */
package com.brisalor.user.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.util.ToastHelper;

/**
 * 代人叫车/更换联系人：返回 name、number
 */
public class CallAnotherActivity extends BaseActivity {

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_another);
        setBlue();
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default title.
        setTitle(TextUtils.isEmpty(title) ? "联系人" : title);
        setNavBtn(R.mipmap.ic_back_black, "");
        EditText etName = findViewById(R.id.et_call_name);
        EditText etPhone = findViewById(R.id.et_call_phone);
        findViewById(R.id.btn_call_confirm).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            // The check looks at the trimmed length only. The name field is not checked and can be
            // returned empty.
            if (phone.length() != 11) {
                ToastHelper.showToast("请输入11位手机号");
                return;
            }
            Intent data = new Intent();
            data.putExtra("name", etName.getText().toString().trim());
            data.putExtra("number", phone);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }
}
