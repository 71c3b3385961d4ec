/*
 * Shows the shared booking layout titled for the station mode, and on each resume has the
 * OrderUnfinishTopView check for an open FEED_STATION order. When the banner asks for the trip
 * page, the order id goes to TravelActivity2_3 under "orderId".
 */
package com.brisalor.user.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.view.OrderUnfinishTopView;

/**
 * 接送站下单页，顶部显示接送站的未完成订单
 */
public class FeedStationActivity extends BaseActivity implements OrderUnfinishTopView.Callback {
    private OrderUnfinishTopView unfinishTopView;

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
        setTitle(getString(R.string.mode_name_station));
        ((TextView) findViewById(R.id.tv_booking_type)).setText(R.string.mode_name_station);
        unfinishTopView = findViewById(R.id.unfinishTopView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking here rather than in onCreate refreshes the banner each time the page returns to
        // the front.
        unfinishTopView.checkOrder(OrderUnfinishTopView.TYPE.FEED_STATION, this);
    }

    @Override
    public void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
    }

    @Override
    public void noUnFinishOrder() {
    }

    @Override
    public void toTravelPage(String id) {
        // Every order from this banner opens TravelActivity2_3, whatever its order type.
        startActivity(new Intent(this, TravelActivity2_3.class).putExtra("orderId", id));
    }
}
