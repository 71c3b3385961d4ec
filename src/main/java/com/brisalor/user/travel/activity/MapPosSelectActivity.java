/*
 * Lets the user pick a point by panning a map. Each time the camera stops, its centre becomes the
 * candidate and is reverse-geocoded into the address label. The confirm button returns the last
 * centre's coordinates with the label text, and does nothing until both exist. The map opens at
 * the app's last known position at zoom 16 when one is known, and the activity forwards its
 * lifecycle calls to the map view.
 */
package com.brisalor.user.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;

/**
 * 地图选点：移动地图，中心点反查地址，确认后返回 currentSelectAddress、currentSelectLat、currentSelectLng
 */
public class MapPosSelectActivity extends BaseActivity implements AMap.OnCameraChangeListener {
    private TextureMapView mapView;
    private TextView tv_map_pos_address;
    private InverseLatlngUtil inverseLatlngUtil;
    private LatLng selectLatLng;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_pos_select);
        setNavBtn(R.mipmap.ic_back_black, "");
        // An isSelectDown extra equal to 1 picks the end-point title; any other value, or no
        // extra, gives the start-point title.
        setTitle(getString(getIntent().getIntExtra("isSelectDown", 0) == 1 ? R.string.select_end : R.string.select_start));
        mapView = findViewById(R.id.map_pos_view);
        // The map view must receive onCreate with the saved state before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        tv_map_pos_address = findViewById(R.id.tv_map_pos_address);
        inverseLatlngUtil = new InverseLatlngUtil(this);
        AMap aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        LatLng now = LocationApplication.getInstance().getGdLatLng();
        if (now != null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(now, 16, 0, 0)));
        }
        findViewById(R.id.btn_map_pos_sure).setOnClickListener(v -> {
            String address = tv_map_pos_address.getText().toString();
            // Before the first camera stop, or while no address has arrived yet, the button does
            // nothing.
            if (selectLatLng == null || TextUtils.isEmpty(address)) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("currentSelectAddress", address);
            data.putExtra("currentSelectLat", selectLatLng.latitude);
            data.putExtra("currentSelectLng", selectLatLng.longitude);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the finished position is used; onCameraChange stays empty, so panning does not
        // start a lookup on every frame.
        selectLatLng = cameraPosition.target;
        inverseLatlngUtil.inverse("MapPosSelectActivity", new LatLonPoint(selectLatLng.latitude, selectLatLng.longitude),
                (city, address, pois, point, result) -> tv_map_pos_address.setText(address));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
