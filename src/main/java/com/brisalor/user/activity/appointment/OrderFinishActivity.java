/*
 * Shows a one-off confirmation. The tip text depends on cancelPay and the order number comes from
 * order_id. Both the finish button and the title-bar back button only close the page.
 */
package com.brisalor.user.activity.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;

/**
 * Shown after an order is paid: extras order_id, cancelPay (1 = a cancel fee was paid),
 * order_type2, status.
 */
public class OrderFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        setTitle("订单完成");
        setNavBtn(R.mipmap.ic_back_black, 0);
        TextView tip = findViewById(R.id.tv_finish_tip);
        // A missing cancelPay reads as 0, so the default tip is the payment-success text.
        tip.setText(getIntent().getIntExtra("cancelPay", 0) == 1 ? "取消费已支付" : "支付成功，感谢您的乘坐");
        TextView orderNo = findViewById(R.id.tv_finish_order);
        // A missing order_id shows as null after the label.
        orderNo.setText("订单号：" + getIntent().getStringExtra("order_id"));
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
