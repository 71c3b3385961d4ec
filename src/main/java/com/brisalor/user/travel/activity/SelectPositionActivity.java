/*
 * Address search screen. Every edit of the search box runs, after trimming, a place-tip search
 * limited to the city saved under the home-city key, and each answer replaces the list. Tips
 * without a point are dropped, so tips and the adapter's rows stay index-aligned and a tapped row
 * maps straight to its tip. Tapping a row returns the tip's coordinates and name and closes the
 * screen.
 */
package com.brisalor.user.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.help.Tip;
import com.amap.util.PoiSearchUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.HomePresenter;
import com.brisalor.user.util.AppCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索：type 0 选起点，1 选终点；选中后返回 latitude、longitude、position
 */
public class SelectPositionActivity extends BaseActivity {
    /**
     * Kept parallel to the adapter: row i shows tips.get(i). search clears and fills both
     * together.
     */
    private final List<Tip> tips = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        setNavBtn(R.mipmap.ic_back_black, "");
        // A type extra of 1 means the end point; 0 or no extra means the start point.
        boolean isEnd = getIntent().getIntExtra("type", 0) == 1;
        setTitle(getString(isEnd ? R.string.select_end : R.string.select_start));
        EditText et_search = findViewById(R.id.et_search);
        et_search.setHint(isEnd ? R.string.select_end_hint : R.string.select_start_hint);
        ListView lv_tips = findViewById(R.id.lv_tips);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        lv_tips.setAdapter(adapter);
        lv_tips.setOnItemClickListener((parent, view, position, id) -> toResult(tips.get(position)));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // An empty string is passed as the city when none has been saved. Each callback clears
        // both lists before filling them, so the list shows only the latest answer received.
        PoiSearchUtil.gainInstance().search(keyword, AppCache.getStringData(HomePresenter.KEY_HOME_CITY, ""), tipList -> {
            tips.clear();
            adapter.clear();
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    tips.add(tip);
                    adapter.add(tip.getName() + "\n" + tip.getAddress());
                }
            }
            adapter.notifyDataSetChanged();
        }, this);
    }

    private void toResult(Tip tip) {
        Intent data = new Intent();
        // getPoint is not null here, because search keeps only tips that have a point.
        data.putExtra("latitude", tip.getPoint().getLatitude());
        data.putExtra("longitude", tip.getPoint().getLongitude());
        data.putExtra("position", tip.getName());
        setResult(RESULT_OK, data);
        finish();
    }
}
