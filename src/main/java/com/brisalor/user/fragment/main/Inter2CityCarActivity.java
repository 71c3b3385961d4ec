/*
 * Collects the inputs of a route search. Start and end are picked in SelectPositionActivity, the
 * departure time in ChoiceTimeView_15 and the passenger count in ChoicePersonNumView, each kept in
 * a field and shown in its TextView. Picker results come back through onActivityResult and the
 * view callbacks, which overwrite those fields. The search button sends all of them to
 * Inter2ConfirmTravelPage, but only once both points are set. Each resume also checks for an open
 * INTER order.
 */
package com.brisalor.user.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.activity.Inter2ConfirmTravelPage;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;
import com.brisalor.user.view.OrderUnfinishTopView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 跨城入口：选起终点、时间、人数后查询班次
 */
public class Inter2CityCarActivity extends BaseActivity implements ChoiceTimeView_15.CallBack, ChoicePersonNumView.CallBack,
        OrderUnfinishTopView.Callback {
    /**
     * The two request codes tell onActivityResult whether a picked place fills the start or the
     * end.
     */
    private static final int REQUEST_CODE_START = 1234;
    private static final int REQUEST_CODE_END = 1235;
    private TextView tvStart, tvEnd, tvTime, tvPerson;
    private ChoiceTimeView_15 choiceTimeview;
    private ChoicePersonNumView choicePersonView;
    private OrderUnfinishTopView unfinishTopView;
    private LatLng startLatLng, endLatLng;
    private String startPos, endPos;
    private long ts;
    /**
     * range is the time window text passed on as KEY_RANGE, and timeShow is the label on tvTime.
     */
    private String timeShow, range;
    /**
     * One passenger until the picker confirms another count.
     */
    private int personNum = 1;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter2_city_car);
        setBlue();
        setTitle(getString(R.string.mode_name_inter));
        setNavBtn(R.mipmap.ic_back_black, "");
        tvStart = findViewById(R.id.tv_inter_start);
        tvEnd = findViewById(R.id.tv_inter_end);
        tvTime = findViewById(R.id.tv_inter_time);
        tvPerson = findViewById(R.id.tv_inter_person);
        choiceTimeview = findViewById(R.id.choiceTimeview);
        choicePersonView = findViewById(R.id.choicePersonView);
        unfinishTopView = findViewById(R.id.unfinishTopView);
        choiceTimeview.setCallBack(this);
        choicePersonView.setCallBack(this);
        // 默认最近的一个 15 分钟整点之后出发
        long slot = 15 * DateUtils.MINUTE_IN_MILLIS;
        // Integer division drops back to the last 15-minute mark and +1 moves one mark ahead. At
        // 10:07 ts becomes 10:15, and at exactly 10:15:00 it becomes 10:30, so the default always
        // lies in the future.
        ts = (System.currentTimeMillis() / slot + 1) * slot;
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(ts);
        // ts is at most 15 minutes ahead, so when it is not today it can only be just past
        // midnight tomorrow.
        timeShow = (DateUtils.isToday(ts) ? "今天 " : "明天 ") + hm;
        // The window spans two slots: a 10:15 start gives 10:15-10:45.
        range = hm + "-" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(ts + 2 * slot);
        tvTime.setText(timeShow);
        tvPerson.setText(personNum + "人");
        tvStart.setOnClickListener(v -> selectPosition(0, REQUEST_CODE_START));
        tvEnd.setOnClickListener(v -> selectPosition(1, REQUEST_CODE_END));
        tvTime.setOnClickListener(v -> {
            choiceTimeview.setData(30);
            choiceTimeview.showView();
        });
        tvPerson.setOnClickListener(v -> {
            // Seeding the picker with the current count makes it open on the last confirmed value.
            choicePersonView.setCurrentNum(personNum);
            choicePersonView.showView();
        });
        findViewById(R.id.btn_inter_search).setOnClickListener(v -> toSearch());
    }

    @Override
    protected void onResume() {
        super.onResume();
        unfinishTopView.checkOrder(OrderUnfinishTopView.TYPE.INTER, this);
    }

    private void selectPosition(int type, int requestCode) {
        Intent intent = new Intent(this, SelectPositionActivity.class);
        // type 0 asks for a start and 1 for an end.
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    private void toSearch() {
        // Both coordinates are set only in onActivityResult, so a search is blocked until both
        // places have been picked.
        if (startLatLng == null || endLatLng == null) {
            ToastHelper.showToast("请选择出发地和目的地");
            return;
        }
        Intent intent = new Intent(this, Inter2ConfirmTravelPage.class);
        intent.putExtra("KEY_START_LATLNG", startLatLng);
        intent.putExtra("KEY_END_LATLNG", endLatLng);
        intent.putExtra("KEY_START_POS", startPos);
        intent.putExtra("KEY_END_POS", endPos);
        intent.putExtra("KEY_APPOINT_TIME", ts);
        intent.putExtra("KEY_TIME_SHOW", timeShow);
        intent.putExtra("KEY_PERSON_NUM", personNum);
        intent.putExtra("KEY_RANGE", range);
        // The goods flag goes as "0" and the line and station ids as empty strings, since this
        // page collects none of them.
        intent.putExtra("KEY_IS_BRING_GOODS", "0");
        intent.putExtra("KEY_LINE_ID", "");
        intent.putExtra("KEY_START_STATION_ID", "");
        intent.putExtra("KEY_END_STATION_ID", "");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without extras leaves the current start and end
        // unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Missing coordinate extras read as 0.
        LatLng latLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
        String position = data.getStringExtra("position");
        if (requestCode == REQUEST_CODE_START) {
            startLatLng = latLng;
            startPos = position;
            tvStart.setText(position);
        } else if (requestCode == REQUEST_CODE_END) {
            endLatLng = latLng;
            endPos = position;
            tvEnd.setText(position);
        }
    }

    @Override
    public void clickTimeConfirm(String showTime, String dayTime, String hourTime, long timeStamp) {
        choiceTimeview.disMissView();
        // A confirmed time replaces range, ts and timeShow together so they stay consistent, while
        // clickClose discards the pick.
        range = showTime;
        ts = timeStamp;
        timeShow = dayTime;
        tvTime.setText(dayTime);
    }

    @Override
    public void clickClose(String showTime, String dayTime, String hourTime, long timeStamp) {
        choiceTimeview.disMissView();
    }

    @Override
    public void clickConfirmPerson() {
        choicePersonView.disMissView();
        // The count is read back from the view only on confirm; closing the view keeps the old
        // count.
        personNum = choicePersonView.getCurrentNum();
        tvPerson.setText(personNum + "人");
    }

    @Override
    public void clickClosePersonView() {
        choicePersonView.disMissView();
    }

    @Override
    public void hasUnFinishOrder(String orderId, int orderStatus, int orderType) {
    }

    @Override
    public void noUnFinishOrder() {
    }

    @Override
    public void toTravelPage(String id) {
        // An empty id opens nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(this, Inter2_4TravelActivity.class);
        intent.putExtra("orderId", id);
        startActivity(intent);
    }
}
