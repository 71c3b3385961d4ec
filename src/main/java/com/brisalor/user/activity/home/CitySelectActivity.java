/*
 * Shows a city picker built in code as a bare ListView over the city_names string array, with no
 * layout file. Tapping a row returns RESULT_OK with a City made from the matching entries of
 * city_codes and city_names, plus the plain name. The left title-bar button closes the page
 * without setting a result.
 */
package com.brisalor.user.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.businesscar.moudle.city.City;

/**
 * 城市选择：返回 selectCity（City）和 selectName
 */
public class CitySelectActivity extends BaseActivity {

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // names and codes are read by the same position, so the two arrays must list cities in the
        // same order. Row 3 pairs codes[3] with names[3].
        String[] names = getResources().getStringArray(R.array.city_names);
        String[] codes = getResources().getStringArray(R.array.city_codes);
        ListView listView = new ListView(this);
        // The list is given an id, as views created in code have none by default.
        listView.setId(R.id.lv_city);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // Both extras are written so that callers reading either the City or just the name get
            // the same choice.
            data.putExtra("selectCity", new City(codes[position], names[position]));
            data.putExtra("selectName", names[position]);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
        setTitle(getString(R.string.select_city));
        setNavBtn(R.mipmap.ic_back_black, "");
    }
}
