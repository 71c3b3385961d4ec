/*
 * Shows the booking screen for the ride type passed in the intent's "type" extra, filling in the
 * title, type label, start and end addresses. The start address comes from the "startAddressStr"
 * extra. If that is empty and a "lat" extra exists, it comes from reverse geocoding the lat/lon
 * pair instead. Each onResume asks the OrderUnfinishTopView to check for an open order of the
 * matching kind, and toTravelPage opens the trip page for that order.
 */
package com.brisalor.user.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.view.OrderUnfinishTopView;

/**
 * 网约车下单页（约车、出租车、旅游用车、一键叫车）：显示传入的起终点与类型，顶部显示该类型的未完成订单
 */
public class AboutCarActivity extends BaseActivity implements OrderUnfinishTopView.Callback {
    private OrderUnfinishTopView unfinishTopView;
    private OrderUnfinishTopView.TYPE unfinishType;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        setNavBtn(R.mipmap.ic_back_black, "");
        Intent intent = getIntent();
        OrderStatusConstant.Type type = (OrderStatusConstant.Type) intent.getSerializableExtra("type");
        // A missing extra falls back to the about type, which also picks the ABOUT check and the
        // default title.
        if (type == null) {
            type = OrderStatusConstant.Type.about;
        }
        // Only onekeycall maps to ONE_KEY_ORDER; taxi, chauffeur and about all check with ABOUT.
        unfinishType = type == OrderStatusConstant.Type.onekeycall ? OrderUnfinishTopView.TYPE.ONE_KEY_ORDER : OrderUnfinishTopView.TYPE.ABOUT;
        String typeName = getString(gainTypeName(type));
        setTitle(typeName);
        ((TextView) findViewById(R.id.tv_booking_type)).setText(typeName);
        TextView tvStart = findViewById(R.id.tv_booking_start);
        String start = intent.getStringExtra("startAddressStr");
        if (!TextUtils.isEmpty(start)) {
            tvStart.setText(start);
        } else if (intent.hasExtra("lat")) {
            // The label stays empty until the geocoder callback sets the address; a missing "lon"
            // extra reads as 0.
            new InverseLatlngUtil(this).inverse("AboutCarActivity", new LatLonPoint(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lon", 0)),
                    (city, address, pois, point, result) -> tvStart.setText(address));
        }
        ((TextView) findViewById(R.id.tv_booking_end)).setText(intent.getStringExtra("endAddressStr"));
        unfinishTopView = findViewById(R.id.unfinishTopView);
    }

    /**
     * Maps the ride type to a title string: taxi, chauffeur and onekeycall have their own, and
     * every other type uses the about name.
     */
    private int gainTypeName(OrderStatusConstant.Type type) {
        switch (type) {
            case taxi:
                return R.string.mode_name_taxi;
            case chauffeur:
                return R.string.mode_name_chauffeur;
            case onekeycall:
                return R.string.one_key_call;
            default:
                return R.string.mode_name_about;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is refreshed whenever the page comes back, for
        // example after a trip page closes.
        unfinishTopView.checkOrder(unfinishType, this);
    }

    @Override
    public void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
    }

    @Override
    public void noUnFinishOrder() {
    }

    @Override
    public void toTravelPage(String id) {
        // With no temp order, or any order type other than 21, the trip opens in
        // TravelActivity2_3; type 21 goes to Inter2_4TravelActivity.
        Class<?> page = unfinishTopView.getTempOrder() != null && unfinishTopView.getTempOrder().getOrderType() == 21
                ? Inter2_4TravelActivity.class : TravelActivity2_3.class;
        startActivity(new Intent(this, page).putExtra("orderId", id));
    }
}
