/*
 * Runs the confirm-order page with the intent extra KEY_IS_BRING_GOODS set to "1" on every launch.
 */
package com.brisalor.user.activity.intercity.activity;

import android.os.Bundle;

/**
 * 跨城带货确认订单：与乘客订单同一页面，按货单计价（扫码进入时没有 KEY_IS_BRING_GOODS）
 */
public class Inter2_4ConfirmOrderGoodsActivity extends Inter2_4ConfirmOrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the extra is on the intent for the whole of the parent's
        // onCreate; it replaces any value the caller sent.
        getIntent().putExtra("KEY_IS_BRING_GOODS", "1");
        super.onCreate(savedInstanceState);
    }
}
