/*
 * Collects one passenger's name and phone number and returns them as a single-element ArrayList of
 * InterContact under the "data" extra with RESULT_OK. Invalid input shows a toast and keeps the
 * page open, and the left title-bar button closes it without a result.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;

/**
 * 添加乘车人，返回 data（乘车人列表）
 */
public class Inter2AddPassengerActivity extends BaseActivity {

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_add_passenger);
        setBlue();
        setTitle("添加乘车人");
        setNavBtn(R.mipmap.ic_back_black, "");
        EditText etName = findViewById(R.id.et_passenger_name);
        EditText etPhone = findViewById(R.id.et_passenger_phone);
        findViewById(R.id.btn_passenger_add).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            // Both fields are trimmed first. The name must be non-empty and the phone exactly 11
            // characters; the characters themselves are not checked.
            if (TextUtils.isEmpty(name) || phone.length() != 11) {
                ToastHelper.showToast("请填写乘车人姓名和11位手机号");
                return;
            }
            InterContact contact = new InterContact();
            // The phone number doubles as the contact id.
            contact.setId(phone);
            contact.setName(name);
            contact.setPhone(phone);
            ArrayList<InterContact> list = new ArrayList<>();
            list.add(contact);
            // A list is returned even for one passenger, so the caller can treat this the same as
            // a multi-select result.
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", list));
            finish();
        });
    }
}
