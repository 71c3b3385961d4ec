/*
 * Lists the stations of one line for the user to pick a boarding or drop-off stop, and returns the
 * choice to the caller as a CreatOrderBean. The line and the station limit come from the
 * driverClassInfo JSON in the intent; the station list is fetched asynchronously through
 * StationPresenter and shown in a SiteAdapter. A tap on a row converts the station's coordinates,
 * fills only the start or only the end fields of the result, and finishes with a result code.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.adapter.SiteAdapter;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.JsonUtils;

import java.util.List;

/**
 * 选择上车站（index 1，结果 998）或下车站（index 2，结果 999）
 */
public class Inter2_4SelecterPostionActivity extends BaseActivity {
    /**
     * 1 selects the boarding station; any other value is handled as the drop-off station.
     */
    private int index;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_4_select_position);
        setBlue();
        // With no "index" extra the page acts as the boarding-station picker.
        index = getIntent().getIntExtra("index", 1);
        setTitle(index == 1 ? "选择上车站点" : "选择下车站点");
        setNavBtn(R.mipmap.ic_back_black, "");
        RecyclerView recycler = findViewById(R.id.recycler_site);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        InterDriverClassInfo.DataBean info = JsonUtils.fromJsonToO(getIntent().getStringExtra("driverClassInfo"), InterDriverClassInfo.DataBean.class);
        // 上车站只能在下车站之前，下车站只能在上车站之后
        int limitNum = index == 1 ? info.getEndStationNum() : info.getStartStationNum();
        // -1, the default, means no row starts checked.
        int checkedIndex = getIntent().getIntExtra(index == 1 ? "startStationIndex" : "endStationIndex", -1);
        // The direction and limit are sent as strings; the list and adapter are only built once
        // this callback runs.
        new StationPresenter().getStationsByLine(info.getLineId(), String.valueOf(index), String.valueOf(limitNum), (data, result) -> {
            List<StationInfoListBean> list = data.getStationInfoList();
            // The range check ignores a stale index, e.g. 4 when only 3 stations come back, so no
            // row is checked.
            if (checkedIndex >= 0 && checkedIndex < list.size()) {
                list.get(checkedIndex).setChecked(true);
            }
            SiteAdapter adapter = new SiteAdapter(index, list, this, checkedIndex);
            // The tapped position is sent back under the same key that onCreate reads for the
            // pre-checked row.
            adapter.setCallback((bean, position) -> back(bean, position));
            recycler.setAdapter(adapter);
        });
    }

    private void back(StationInfoListBean bean, int position) {
        // Element 1 of stationLocation is passed as the first argument and element 0 as the
        // second, and the converted point is used for every coordinate below.
        LatLng latLng = AMapPresenter.bd2GdLng(bean.getStationLocation().get(1), bean.getStationLocation().get(0),
                LocationApplication.getContext());
        CreatOrderBean result = new CreatOrderBean();
        // City name is set for both directions.
        result.setCityName(bean.getCityName());
        Intent data = new Intent();
        if (index == 1) {
            result.setStartStationId(bean.getStationId());
            result.setStartArea(bean.getStationName());
            result.setStartPrice(bean.getPrice());
            // The same converted point fills both the station coordinates and the
            // selected-position coordinates.
            result.setStartLat(latLng.latitude);
            result.setStartLng(latLng.longitude);
            result.setStartSelectPositionLat(latLng.latitude);
            result.setStartSelectPositionLng(latLng.longitude);
            data.putExtra("startStationIndex", position);
        } else {
            result.setEndStationId(bean.getStationId());
            result.setEndArea(bean.getStationName());
            result.setEndPrice(bean.getPrice());
            result.setEndLat(latLng.latitude);
            result.setEndLng(latLng.longitude);
            result.setEndSelectPositionLat(latLng.latitude);
            result.setEndSelectPositionLng(latLng.longitude);
            data.putExtra("endStationIndex", position);
        }
        // The result bean travels as a Serializable or Parcelable extra under "data", so
        // CreatOrderBean must stay one of those.
        data.putExtra("data", result);
        // setResult must come before finish for the caller to receive the data.
        setResult(index == 1 ? 998 : 999, data);
        finish();
    }
}
