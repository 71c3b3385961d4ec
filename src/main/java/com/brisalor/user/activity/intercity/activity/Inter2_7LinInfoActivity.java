/*
 * Shows a line's stations as numbered text. It asks StationPresenter for the stations of the line
 * whose id came in the "lineId" intent extra, then writes one row per station into a single
 * TextView, in the order the response lists them.
 */
package com.brisalor.user.activity.intercity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;

/**
 * 线路详情：按站序列出线路的站点
 */
public class Inter2_7LinInfoActivity extends BaseActivity {

    /**
     * Only the left title-bar button is handled, and it closes the screen.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_7_line_info);
        setBlue();
        setTitle("线路详情");
        setNavBtn(R.mipmap.ic_back_black, "");
        TextView tvLine = findViewById(R.id.tv_line_info);
        // Each row reads like "3. CityName StationName". trim drops the newline after the last
        // row, and an empty station list leaves the text empty.
        new StationPresenter().getStationsByLine(getIntent().getStringExtra("lineId"), "0", "0", (data, result) -> {
            StringBuilder sb = new StringBuilder();
            for (StationInfoListBean s : data.getStationInfoList()) {
                sb.append(s.getStationNum()).append(". ").append(s.getCityName()).append(" ")
                        .append(s.getStationName()).append("\n");
            }
            tvLine.setText(sb.toString().trim());
        });
    }
}
