package com.brisalor.user.activity.intercity.activity;

/**
 * 跨城带货确认订单：与乘客订单同一页面，货单价格由 KEY_IS_BRING_GOODS 决定
 */
public class Inter2_4ConfirmOrderGoodsActivity extends Inter2_4ConfirmOrderActivity {
}
