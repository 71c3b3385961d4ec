/*
 * Collects feedback text and posts it, using the type extra to choose between general feedback and
 * an order complaint. Type 1 titles the page as a driver complaint, shows the order's id, time and
 * endpoints, and adds orderId and complainDriver to the request. Any other type sends only the
 * content. The page closes only after a successful answer.
 */
package com.brisalor.user.activity.person.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Feedback form; a driver complaint (type 1) shows the order it is about and is sent as a
 * complaint on that order.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText et_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setTitle(getIntent().getIntExtra("type", 0) == 1 ? "投诉司机" : "意见反馈");
        setNavBtn(R.mipmap.ic_back_black, "返回");
        // The order summary is filled in only for type 1; other types leave tv_plain_content as
        // the layout defines it.
        if (getIntent().getIntExtra("type", 0) == 1) {
            ((TextView) findViewById(R.id.tv_plain_content)).setText("订单：" + getIntent().getStringExtra("order_id")
                    + "\n时间：" + getIntent().getStringExtra("startTime")
                    + "\n起点：" + getIntent().getStringExtra("startPoint")
                    + "\n终点：" + getIntent().getStringExtra("endPoint"));
        }
        et_feedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed first, so input of only spaces counts as empty and is refused before
        // any request is sent.
        String content = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast("请输入内容");
            return;
        }
        // type is read again from the intent, so the same extra decides both how the page looks
        // and which request is sent.
        boolean isOrder = getIntent().getIntExtra("type", 0) == 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        if (isOrder) {
            params.put("orderId", getIntent().getStringExtra("order_id"));
            params.put("complainDriver", getIntent().getStringExtra("complainDriver"));
        }
        // Order complaints and general feedback go to different endpoints; isOrder picks one, so
        // type 1 is sent to COMPLAINT_ORDER.
        VolleyRequestUtil.RequestPost(this, Urls.PATH_API + (isOrder ? Urls.COMPLAINT_ORDER : Urls.COMPLAINT_PLAT_FORM), "", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") == 0) {
                            ToastHelper.showToast("提交成功");
                            finish();
                        } else {
                            // On a failure answer the page stays open with the text kept, so the
                            // user can submit again.
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
