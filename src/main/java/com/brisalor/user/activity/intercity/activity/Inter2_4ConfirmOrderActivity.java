/*
 * Drives the screen where a rider confirms an intercity ride order before it is created. The
 * activity reads the chosen class as JSON and an appointment flag from the launching intent, and
 * lets ConfirmOrderPresenter build and hold the order bean. It asks StationPresenter for the
 * line's coupons and stations, then lets the rider change the person count, passengers, seats,
 * contact, pick-up and drop-off points, thank fee, remark and coupon. Almost every change ends by
 * recomputing the total through gainTotalVal and re-checking judgeNextAble. Shared fields such as
 * selectSeats, selectSeatPrices, contactList, the chosen coordinates and the station indexes carry
 * each choice from the callback that sets it to the code that later reads it. The next button
 * creates either an appointment order or a normal order, and the result callbacks move on to the
 * travel or pay screen.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.travel.netty.module.CouponRecMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.CouponDialog;
import com.brisalor.user.view.InterCostView;
import com.brisalor.user.view.SeatPopup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The three interfaces let the presenter, the cost breakdown view and the person-count picker call
 * back into this screen. Most of the gain* getters below read their values from the presenter's
 * order bean, so they need no state of their own.
 */
public class Inter2_4ConfirmOrderActivity extends BaseActivity implements ConfirmOrderPresenter.Callback,
        InterCostView.PickPersonCallback,
        ChoicePersonNumView.CallBack {

    @BindView(R.id.rl_choice_seat)
    ViewGroup rl_choice_seat;

    @BindView(R.id.tv_contect)
    AppCompatTextView tv_contect;

    @BindView(R.id.modify_num)
    AppCompatTextView modify_num;
    @BindView(R.id.add_pasenger)
    AppCompatTextView add_pasenger;
    @BindView(R.id.tv_passenger_num)
    AppCompatTextView tv_passenger_num;
    @BindView(R.id.recycle_passenger)
    RecyclerView recycle_passenger;
    /**
     * Created only in setPassengerUI when the class needs per-passenger info ("1"); otherwise it
     * stays null. The code that reads it (judgeNextAble's "1" branch, the delete callback and the
     * add-passenger result) is reached only in that mode.
     */
    private List<InterContact> contactList;
    /**
     * Stays null unless per-passenger info is needed; the create-order calls then send an empty
     * contact id string.
     */
    private InterPassengerShowAdapter interPassengerShowAdapter;

    @BindView(R.id.imgEnd)
    AppCompatTextView imgEnd;

    @BindView(R.id.imgStart)
    AppCompatTextView imgStart;
    @BindView(R.id.guize)
    AppCompatTextView guize;
    @BindView(R.id.send_time)
    AppCompatTextView send_time;
    @BindView(R.id.tvsum)
    AppCompatTextView tvsum;

    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_next)
    AppCompatTextView tv_next;
    @BindView(R.id.inter_cost_view)
    InterCostView interCostView;
    /**
     * Both station beans stay null until the station query callback finds matching station
     * numbers; the position picker reads them only when the matching index is no longer -1.
     */
    private StationInfoListBean stationInfoStart = null;
    private StationInfoListBean stationInfoEnd = null;
    @BindView(R.id.tv_from)
    AppCompatTextView tv_from;
    @BindView(R.id.tv_to)
    AppCompatTextView tv_to;

    @BindView(R.id.ln_seat_show)
    LinearLayout ln_seat_show;
    private StationPresenter stationPresenter;
    @BindView(R.id.tvCoupon)
    AppCompatTextView tvCoupon;
    @BindView(R.id.choiceMarkView)
    ChoiceRemarkView choiceMarkView;
    @BindView(R.id.thank_tip)
    AppCompatTextView thank_tip;
    @BindView(R.id.mark_tip)
    AppCompatTextView mark_tip;
    /**
     * Built with this activity as its callback, and holds the order bean, coupons, discount and
     * thank fee that this screen reads back through the gain* getters.
     */
    ConfirmOrderPresenter confirmOrderPresenter;
    /**
     * The raw class JSON is kept alongside the parsed bean so it can be forwarded unchanged to the
     * position picker.
     */
    private String dataStr;
    /**
     * "1" selects the appointment flow. It decides the title and button text, which create-order
     * call runs, and where the start and end names come from when a position result returns.
     */
    private String isAppoint;
    private InterDriverClassInfo.DataBean dataBean;
    @BindView(R.id.choicePersonView)
    ChoicePersonNumView choicePersonView;
    @BindView(R.id.lineaboveseat)
    View lineaboveseat;

    @BindView(R.id.tv_modify_contact)
    AppCompatTextView tv_modify_contact;

    /**
     * Only the left title-bar button is handled; it closes the screen without setting a result.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View view) {
        switch (bar) {
            case LEFT:
                finish();
                break;
        }
    }

    private String coupaonInfoPayAmount;
    /**
     * Request code for the add-passenger screen. The other request codes used here are literals:
     * 1004 for the contact, 1001 for positions and 100 for coupons.
     */
    private final int REQUEST_ADD_PASSENGER_CODE = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_2_4_confirm_order);
        ButterKnife.bind(this);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "");
        stationPresenter = new StationPresenter();
        interCostView.setPickPersonCallback(this);
        // Underlines the rules link text so it reads as a link.
        guize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        confirmOrderPresenter = new ConfirmOrderPresenter(this);
        Intent intent = getIntent();
        isAppoint = intent.getStringExtra("KEY_IS_APPOINT");
        dataStr = intent.getStringExtra("KEY_INTER_CONFIRM_DATA");
        // Every later use of the class (seat options, prices, usable seats, line id, station
        // numbers) comes from this parsed bean.
        dataBean = JsonUtils.fromJsonToO(dataStr, InterDriverClassInfo.DataBean.class);

        // This bean gets the pick-up details below, and the coupon callback captures it to re-read
        // the usable coupon list once coupons are granted.
        CreatOrderBean creatOrderBean = confirmOrderPresenter.build(0);
        // In the appointment flow the departure text comes from the KEY_TIME_SHOW extra. The
        // class's own get-on time, checked next, overwrites it when that time is not empty, so the
        // order of the two steps matters.
        if (isAppoint.equals("1")) {
            setTitle("预约订单");
            String preSendTime = intent.getStringExtra("KEY_TIME_SHOW");
            send_time.setText(preSendTime + " 发车");
            tv_next.setText("确定预约");
        } else {
            setTitle("确认订单");
            tv_next.setText("去支付");
        }
        if (null != dataBean) {
            confirmOrderPresenter.setCreateBeanPickPerson(intent, dataBean, creatOrderBean);
            if (!TextUtils.isEmpty(dataBean.getGetOnDateAndTime())) {
                send_time.setText(dataBean.getGetOnDateAndTime() + " 发车");
            }
            // The request is asynchronous. A non-empty grant both refreshes the usable coupon list
            // and shows the granted coupons in a dialog; an empty list or an error changes
            // nothing.
            stationPresenter.sendLineCoupons(dataBean.getLineId(), new StationPresenter.LineCouponCallback() {
                @Override
                public void gainCouponSuccess(List<CouponData.CouponItemBean> couponList) {
                    if (null != couponList && couponList.size() > 0) {
                        // the usable list may have been read before the grant: read it again
                        confirmOrderPresenter.getOffList(creatOrderBean);
                        // Wraps the granted list in a GET_COUPON message whose count equals the
                        // list size, the form CouponDialog.setData takes.
                        CouponRecMsg couponRecMsg = new CouponRecMsg();
                        couponRecMsg.setNum(couponList.size());
                        couponRecMsg.setList(couponList);
                        couponRecMsg.setType(MsgType.GET_COUPON);
                        showHttpCouponDialog(couponRecMsg);
                    }
                }

                @Override
                public void gainCounponError() {

                }
            });

            // The stations are queried with type "0" and the start station number as keyword. The
            // callback scans the whole returned list for both the start and end station numbers;
            // if a number matches more than once, the last match wins. It records each match's
            // index for the position picker.
            queryStationData(dataBean.getLineId(), "0", String.valueOf(dataBean.getStartStationNum()),
                    new StationPresenter.StationsByLineCallback() {
                @Override
                public void gainStationsByLine(StationBean.DataBean stationData, String result) {
                    for (int stationIndex = 0; stationIndex < stationData.getStationInfoList().size(); stationIndex++) {
                        StationInfoListBean stationInfoListBean = stationData.getStationInfoList().get(stationIndex);
                        if (stationInfoListBean.getStationNum() == dataBean.getStartStationNum()) {
                            stationInfoStart = stationInfoListBean;
                            Inter2_4ConfirmOrderActivity.this.startStationIndex = stationIndex;
                        }
                        if (stationInfoListBean.getStationNum() == dataBean.getEndStationNum()) {
                            stationInfoEnd= stationInfoListBean;
                            Inter2_4ConfirmOrderActivity.this.endStationIndex = stationIndex;
                        }
                    }
                    // The presenter gets the plain station address as the start name, while the
                    // label also shows the city.
                    if (null != stationInfoStart) {
                        tv_from.setText(stationInfoStart.getCityName() + " " + stationInfoStart.getStationAddress());
                        confirmOrderPresenter.updateStartName(stationInfoStart.getStationAddress());
                    }
                    if (null != stationInfoEnd) {
                        tv_to.setText(stationInfoEnd.getCityName() + " " + stationInfoEnd.getStationAddress());
                        confirmOrderPresenter.updateEndName(stationInfoEnd.getStationAddress());
                    }
                    //是否默认始发站/终点站有上车点
                    if (null != stationInfoStart && null != stationInfoStart.getAreaInfoList()
                            && stationInfoStart.getAreaInfoList().size() != 0) {
                        imgStart.setVisibility(View.VISIBLE);
                    } else {
                        imgStart.setVisibility(View.VISIBLE);
                    }

                    if (null != stationInfoEnd && null != stationInfoEnd.getAreaInfoList()
                            && stationInfoEnd.getAreaInfoList().size() != 0) {
                        imgEnd.setVisibility(View.VISIBLE);
                    } else {
                        imgEnd.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The count comes from the bean that setCreateBeanPickPerson just filled from the
            // intent.
            tv_passenger_num.setText(creatOrderBean.getPersonNum() + "人");

            // Seat and passenger widgets are set up before the coupon list is read, so later
            // callbacks find contactList and the seat row ready.
            setSeatShow();
            setPassengerUI();
            confirmOrderPresenter.getOffList(creatOrderBean);
        }
        // The default contact is the logged-in user's nickname and username; a 1004 result from
        // the contact picker replaces it.
        confirmOrderPresenter.setSubstitutionInfo(tv_contect, LocationApplication.nickname, LocationApplication.username);
        //判断是否可以点击下一步
        judgeNextAble();
        // The picker's confirm and close buttons call clickConfirmPerson and clickClosePersonView.
        choicePersonView.setCallBack(this);
    }

    /**
     * Shows coupons granted on this screen; dismissing the dialog does nothing, and the count tip
     * is turned off.
     */
    private void showHttpCouponDialog(CouponRecMsg couponRecMsg) {
        CouponDialog couponDialog = new CouponDialog(new CouponDialog.Callback() {
            @Override
            public void onDouponDismiss() {

            }

            @Override
            public boolean isShowCountTip() {
                return false;
            }
        }).builder(this);
        couponDialog.setData(couponRecMsg, "inter");
        couponDialog.show();
    }

    /**
     * A thin pass-through to StationPresenter; the callback runs whenever the station list
     * arrives.
     */
    private void queryStationData(String lineId, String type, String keyWord, StationPresenter.StationsByLineCallback stationsByLineCallback) {
        stationPresenter.getStationsByLine(lineId, type, keyWord, stationsByLineCallback);
    }

    /**
     * When per-passenger info is needed ("1"), passengers are listed one by one and the count
     * follows contactList. Otherwise the count is set with the number picker behind modify_num.
     */
    private void setPassengerUI() {
        if (dataBean.getNeedPersonInfo().equals("1")) {
            modify_num.setVisibility(View.GONE);
            add_pasenger.setVisibility(View.VISIBLE);
            recycle_passenger.setVisibility(View.VISIBLE);
            contactList = new ArrayList<>();
            interPassengerShowAdapter = new InterPassengerShowAdapter(contactList,
                    getApplicationContext(),
                    true);
            new AppUtils().setRecycler(interPassengerShowAdapter, recycle_passenger, RecyclerView.VERTICAL,
                    -1, -1);
            // After a delete the person count is taken from contactList.size(), the same list the
            // adapter was given, and then the total and the next button are refreshed.
            interPassengerShowAdapter.setCallback(new ContactViewHolder.ContactItemCallback() {
                @Override
                public void onContactDelete(InterContact contact) {
                    confirmOrderPresenter.updatePersonNum(tv_passenger_num, contactList.size());
                    confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
                    judgeNextAble();
                }
            });
        } else {
            modify_num.setVisibility(View.VISIBLE);
            add_pasenger.setVisibility(View.GONE);
            recycle_passenger.setVisibility(View.GONE);
        }
    }

    /**
     * The seat row and the divider above it show only when the class allows seat choice ("1"); the
     * constant-first equals also covers a null value.
     */
    private void setSeatShow() {
        int seatVisibility;
        if ("1".equals(dataBean.getChooseSeatType())) {
            seatVisibility = View.VISIBLE;
        } else {
            seatVisibility = View.GONE;
        }
        lineaboveseat.setVisibility(seatVisibility);
        rl_choice_seat.setVisibility(seatVisibility);
    }

    @OnClick(value = { R.id.add_pasenger, R.id.rl_choice_seat, R.id.imgStart, R.id.imgEnd, R.id.rl_thx,
            R.id.rl_mark, R.id.tv_next, R.id.guize, R.id.ln_sum, R.id.modify_num, R.id.tv_modify_contact,
            R.id.linebtn})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ln_sum:
                // Opens the cost breakdown, passing the presenter's current discount.
                interCostView.showView(true, confirmOrderPresenter.discountDecimal);
                break;
            case R.id.modify_num:
                // Seeds the picker with the order's current count; clickConfirmPerson applies the
                // new value.
                CreatOrderBean creatOrderBean = confirmOrderPresenter.build(0);
                choicePersonView.setCurrentNum(creatOrderBean.getPersonNum());
                choicePersonView.showView();
                break;
            case R.id.add_pasenger:
                startActivityForResult(
                        new Intent(this, Inter2AddPassengerActivity.class), REQUEST_ADD_PASSENGER_CODE);
                break;
            case R.id.tv_modify_contact:
                // The chosen name and number come back through onActivityResult under 1004.
                choiceContact(1004, "更换联系人");
                break;
            case R.id.rl_choice_seat:
                selectSeat();
                break;
            case R.id.imgEnd:
                // The position picker gets the "end" tag; gainDriverClassInfoData turns it into
                // index 2.
                gainDriverClassInfoData(dataBean, dataStr, "end");
                break;
            case R.id.imgStart:
                gainDriverClassInfoData(dataBean, dataStr, "start");
                break;
            case R.id.rl_thx:
                // The presenter picks the thank fee and reports it through updateFeeView, which
                // recomputes the total.
                confirmOrderPresenter.choiceTankFee(this);
                break;
            case R.id.rl_mark:
                confirmOrderPresenter.choiceMark(choiceMarkView, "0");
                break;
            case R.id.guize:
                toGuize();
                break;
            case R.id.linebtn:
                toLineInfoPage();
                break;
            case R.id.tv_next:
                // 座位校验，剩余座位是否比选择的人数少
                if (dataBean.getUseableSeats().size() < gainPersonNum()) {
                    ToastHelper.showToast(" 当前班次剩余座位数为"+ dataBean.getUseableSeats().size()+"座，请重新选择乘车人");
                    return;
                }
                // The contact ids are sent only in per-passenger mode; otherwise an empty string
                // goes in their place.
                if (isAppoint.equals("1")) {
                    confirmOrderPresenter.createOrderRuizhiAppointment(
                            selectSeats, interPassengerShowAdapter != null ? interPassengerShowAdapter.getContactUserIds() : "");
                } else {
                    confirmOrderPresenter.createOrder(selectSeats,
                            interPassengerShowAdapter != null ? interPassengerShowAdapter.getContactUserIds() : "");
                }
                break;
        }
    }

    private void toLineInfoPage() {
        Intent intent = new Intent(this, Inter2_7LinInfoActivity.class);
        intent.putExtra("lineId", dataBean.getLineId());
        startActivity(intent);
    }


    /**
     * Handles four request codes: add passenger (1000), contact (1004), position (1001) and coupon
     * (100). Any other code only reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PASSENGER_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    // Returned contacts are merged by id: a contact with an id already in the list
                    // replaces it in place, and the rest are appended. For example, [A, B] merged
                    // with [B', C] gives [A, B', C], so the person count becomes 3.
                    List<InterContact> list = (List<InterContact>)data.getSerializableExtra("data");
                    for (int temp = 0; temp < list.size(); temp++) {
                        //循环判断新添加的联系人，与联系人列表中的是否相同，相同的时候，替换联系人列表中对应的联系人
                        InterContact interContact = list.get(temp);
                        boolean isNewContact = true;
                        for (int flag = 0; flag < contactList.size(); flag++) {
                            String id =contactList.get(flag).getId();
                            if (interContact.getId().equals(id)) {
                                contactList.set(flag, interContact);
                                isNewContact = false;
                                break;
                            }
                        }
                        if (isNewContact) {
                            contactList.add(interContact);
                        }
                    }
                    // After the merge the list view, the person count, the total and the next
                    // button are all refreshed from the new list size.
                    interPassengerShowAdapter.notifyDataSetChanged();
                    confirmOrderPresenter.updatePersonNum(tv_passenger_num, contactList.size());
                    confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
                    judgeNextAble();
                }
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String name = data.getStringExtra("name");
                    String number = data.getStringExtra("number");
                    confirmOrderPresenter.setSubstitutionInfo(tv_contect, name, number);
                }
            }
        } else if (requestCode == 1001) {
            // 998 carries a new start point and 999 a new end point; any other result code leaves
            // everything unchanged.
            if (resultCode == 999 || resultCode == 998) {
                String startName = "";
                String endName = "";
                // The appointment flow takes the start and end names from the launching intent;
                // the normal flow takes them from the class bean.
                if (isAppoint.equals("1")) {
                    startName = this.getIntent().getStringExtra("KEY_START_POS");
                    endName = this.getIntent().getStringExtra("KEY_END_POS");
                } else {
                    endName = dataBean.getEndPointStr();
                    startName = dataBean.getStartPointStr();
                }
                if (resultCode == 998) {
                    CreatOrderBean creatOrderBean = (CreatOrderBean)data.getSerializableExtra("data");
                    confirmOrderPresenter.updateStartStationInfo(creatOrderBean, startName, endName, true);
                    // Storing the returned coordinates makes them non-zero, so reopening the
                    // picker starts from this choice and does not fall back to the station
                    // location.
                    selectStartLat = creatOrderBean.getStartLat();
                    selectStartLng = creatOrderBean.getStartLng();
                    selectStartPositionLat = creatOrderBean.getStartSelectPositionLat();
                    selectStartPositionLng = creatOrderBean.getStartSelectPositionLng();
                    // If the result has no index extra, the previous index is kept.
                    startStationIndex = data.getIntExtra("startStationIndex", startStationIndex);
                    // The area is read from the presenter's bean after updateStartStationInfo, so
                    // that update has to come first.
                    tv_from.setText(creatOrderBean.getCityName() + " " + confirmOrderPresenter.getCreatOrderBean().getStartArea());
                    confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
                } else if (resultCode == 999) {
                    CreatOrderBean creatOrderBean = (CreatOrderBean)data.getSerializableExtra("data");
                    confirmOrderPresenter.updateEndStationInfo(creatOrderBean, startName, endName, true);
                    selectEndLat = creatOrderBean.getEndLat();
                    selectEndLng = creatOrderBean.getEndLng();
                    selectEndPositionLat = creatOrderBean.getEndSelectPositionLat();
                    selectEndPositionLng = creatOrderBean.getEndSelectPositionLng();
                    endStationIndex = data.getIntExtra("endStationIndex", endStationIndex);
                    tv_to.setText(creatOrderBean.getCityName() + " " + confirmOrderPresenter.getCreatOrderBean().getEndArea());
                    confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
                }
            }
        } else if (requestCode == 100) {
            // A cancelled coupon screen returns no data and leaves the current coupon as it is.
            if (null == data) {
                return;
            }
            CouponData.CouponItemBean couponItemBean = (CouponData.CouponItemBean) data.getSerializableExtra("coupon");
            confirmOrderPresenter.setCurrentCouponsInfo(couponItemBean);
            confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
        }
    }

    /**
     * The popup gets the class's per-seat prices, the current selection, the car's seat count, the
     * usable seats and the person count, and reports the new selection through onSelectSeat.
     */
    private void selectSeat() {
        SeatPopup seatPopup = new SeatPopup(this, dataBean.getSeatPrices(), selectSeats, dataBean.getCarSeat(),
                dataBean.getUseableSeats(), confirmOrderPresenter.getPersonNum());
        seatPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        seatPopup.setOnSelectShopCallBack(new SeatPopup.CallBack() {
            @Override
            public void onSelectSeat(String seat) {
                // The selection is a comma-separated list of 1-based seat codes (see the code list
                // on selectSeats). The seat views and the price list are rebuilt from scratch on
                // each call, so earlier choices never build up.
                selectSeats = seat;
                ln_seat_show.removeAllViews();
                if (null == selectSeatPrices) {
                    selectSeatPrices = new ArrayList<>();
                } else {
                    selectSeatPrices.clear();
                }
                if (!TextUtils.isEmpty(selectSeats)){
                    String[] seatArray = selectSeats.split(",");
                    for (int temp = 0; temp < seatArray.length; temp++) {
                        // Seat codes are 1-based but the price array is 0-based. For example,
                        // "1,4" reads prices[0] and prices[3] and adds two seat views.
                        int pos = Integer.parseInt(seatArray[temp]) - 1;
                        ILog.p("selectSeats " + selectSeats
                        + " dataBean.getCarSeat() " + dataBean.getCarSeat()
                        + "dataBean.getSeatPrices()[pos] " + dataBean.getSeatPrices()[pos]);
                        selectSeatPrices.add(dataBean.getSeatPrices()[pos]);
                        addLineSeatShow(Integer.parseInt(seatArray[temp]));
                    }
                }

                // The price list goes to the total; judgeNextAble then counts the seat views just
                // added.
                confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
                judgeNextAble();
            }
        });
    }

    /**
     * Adds one labelled chip per chosen seat. Labels follow the codes on selectSeats: a 4-seat car
     * labels codes 1, 4, 5 and 6, and a 6-seat car labels codes 1 to 6. Any other code or seat
     * count keeps the layout's own text, but the view is still added, so the chip count always
     * equals the number of chosen seats.
     */
    private void addLineSeatShow(int position) {
        View seatView = AppUtils.gainView(R.layout.view_seat);
        AppCompatTextView appCompatTextView = seatView.findViewById(R.id.tv_seat);
        switch (dataBean.getCarSeat()) {
            case 4:
                switch (position) {
                    case 1:
                        appCompatTextView.setText("副驾");
                        break;
                    case 4:
                        appCompatTextView.setText("后左");
                        break;
                    case 5:
                        appCompatTextView.setText("后中");
                        break;
                    case 6:
                        appCompatTextView.setText("后右");
                        break;
                }
                break;
            case 6:
                switch (position) {
                    case 1:
                        appCompatTextView.setText("副驾");
                        break;
                    case 2:
                        appCompatTextView.setText("中左");
                        break;
                    case 3:
                        appCompatTextView.setText("中右");
                        break;
                    case 4:
                        appCompatTextView.setText("后左");
                        break;
                    case 5:
                        appCompatTextView.setText("后中");
                        break;
                    case 6:
                        appCompatTextView.setText("后右");
                        break;
                }
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts 5dp of space between seat chips, converted to pixels for the device.
        params.rightMargin = AppUtils.dip2px(LocationApplication.getContext(), 5);
        ln_seat_show.addView(seatView, params);
    }

    /**
     * choice contact
     */
    private void choiceContact(int requestCode, String title) {
        // Opens the contact picker in intercity mode with the given title. It returns "name" and
        // "number" extras under the same request code.
        Intent intent = new Intent(this, CallAnotherActivity.class);
        intent.putExtra("KEY_CALL_TYPE", "CALL_TYPE_INTER");
        intent.putExtra("title", title);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only the text is shown here; the total is rebuilt from the fee the presenter already holds.
     */
    @Override
    public void updateFeeView(String feeText, BigDecimal feePrice) {
        thank_tip.setText(feeText);
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
    }

    @Override
    public void updateMarkInfo(String markText) {
        mark_tip.setText(markText);
    }

    /**
     * The coupon list and the largest discount stay in the presenter; this screen only redraws the
     * total.
     */
    @Override
    public void getCoupons(String jsonString, List<CouponData.CouponItemBean> couponList, BigDecimal maxDecimal) {
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
    }

    @Override
    public void updateVolume(String volumeText) {

    }

    @Override
    public void updateWeight(String weightText) {

    }

    /**
     * When the seat fee changes, the usable coupon list is read again for the updated bean.
     */
    @Override
    public void refreshSeatFee(CreatOrderBean creatOrderBean) {
        confirmOrderPresenter.getOffList(creatOrderBean);
    }

    /**
     * A non-empty id opens the travel screen and closes this one; an empty id shows a warning and
     * leaves the rider here to try again.
     */
    @Override
    public void createOrderRuizhiAppointmentResult(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(this, Inter2_4TravelActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finishAll();
        } else {
            ToastHelper.showDataWarn();
        }
    }

    /**
     * Reports RESULT_OK with an empty intent to the activity that started this one, then closes.
     */
    private void finishAll() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The pay screen gets the order id, the final amount and, only if a coupon is chosen, its id.
     */
    @Override
    public void createOrderResult(String orderId, double finalTotal) {
        Intent intent = new Intent(this, IntercityPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", finalTotal);
        if (null != confirmOrderPresenter && null != confirmOrderPresenter.getCurrentCouponsInfo()) {
            intent.putExtra("coupon_id", confirmOrderPresenter.getCurrentCouponsInfo().getId());
        }
        startActivity(intent);
        finishAll();
    }

    /**
     * A value of 0.0 means no point has been chosen yet. gainDriverClassInfoData then falls back
     * to the station's own location, so a real coordinate of exactly 0.0 on both axes would be
     * treated as unset.
     */
    private double selectStartLat = 0.0;
    private double selectStartLng = 0.0;
    private double selectEndLat = 0.0;
    private double selectEndLng = 0.0;
    private double selectStartPositionLat = 0.0;
    private double selectStartPositionLng = 0.0;
    private double selectEndPositionLat = 0.0;
    private double selectEndPositionLng = 0.0;
    /**
     * -1 means the station has not yet been matched in the station list; gainDriverClassInfoData
     * then neither reads the station location nor sends an index.
     */
    private int startStationIndex = -1;
    private int endStationIndex = -1;
    //座位类型 1副驾2中左3中右4后左5后中6后右,多个用,分隔
    private String selectSeats = "";
    /**
     * Stays null until the first seat choice, so gainTotalVal can receive null before then.
     */
    List<String> selectSeatPrices;
    @Override
    public void gainWeightList(List<PackageWeight> weightList) {
        // Only the first entry of the list is used, and updateWeight does nothing on this screen.
        updateWeight(weightList.get(0).getValue());
    }

    @Override
    public void gainVolumeList(List<PackageWeight> weightList) {
        updateVolume(weightList.get(0).getValue());
    }

    /**
     * A tag containing "start" opens the picker for the start point with index 1; any other tag
     * picks the end point with index 2. Missing coordinates are filled from the matched station's
     * location, passing element 1 and then element 0 through AMapPresenter.bd2GdLng and keeping
     * the result's latitude and longitude. The answer comes back under 1001.
     */
    public void gainDriverClassInfoData(InterDriverClassInfo.DataBean dataBean, String dataStr, String tag) {
        if (null != dataBean) {
            // Callers here pass the screen's own bean, so this assignment keeps the same object.
            this.dataBean = dataBean;
            Intent positionIntent = new Intent(this, Inter2_4SelecterPostionActivity.class);
            positionIntent.putExtra("lineId", dataBean.getLineId());
            if (tag.contains("start")) {
                //选择起点站
                if (0.0 == selectStartLat && 0.0 == selectStartLng) {
                    if (startStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoStart.getStationLocation().get(1),
                                stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartLat = latLng.latitude;
                        selectStartLng = latLng.longitude;
                    }
                }
                // The position pair is filled the same way as the station pair, so on first open
                // both pairs hold the same station point.
                if (0.0 == selectStartPositionLng && 0.0 == selectStartPositionLat) {
                    if (startStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoStart.getStationLocation().get(1),
                                stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartPositionLat = latLng.latitude;
                        selectStartPositionLng = latLng.longitude;
                    }
                }
                positionIntent.putExtra("selectLat", selectStartLat);
                positionIntent.putExtra("selectLng", selectStartLng);
                positionIntent.putExtra("selectPositionLat", selectStartPositionLat);
                positionIntent.putExtra("selectPositionLng", selectStartPositionLng);
                positionIntent.putExtra("index", 1);
                if (startStationIndex != -1) {
                    positionIntent.putExtra("startStationIndex", startStationIndex);
                }
            } else {
                if (0.0 == selectEndLat && 0.0 == selectEndLng) {
                    if (endStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoEnd.getStationLocation().get(1),
                                stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndLat = latLng.latitude;
                        selectEndLng = latLng.longitude;
                    }
                }
                if (0.0 == selectEndPositionLng && 0.0 == selectEndPositionLat) {
                    if (endStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoEnd.getStationLocation().get(1),
                                stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndPositionLat = latLng.latitude;
                        selectEndPositionLng = latLng.longitude;
                    }
                }
                positionIntent.putExtra("selectLat", selectEndLat);
                positionIntent.putExtra("selectLng", selectEndLng);
                positionIntent.putExtra("selectPositionLat", selectEndPositionLat);
                positionIntent.putExtra("selectPositionLng", selectEndPositionLng);
                positionIntent.putExtra("index", 2);
                if (endStationIndex != -1) {
                    positionIntent.putExtra("endStationIndex", endStationIndex);
                }
            }
            // The whole class JSON goes along so the picker can work from the same class data.
            positionIntent.putExtra("driverClassInfo", dataStr);
            startActivityForResult(positionIntent, 1001);
        }
    }

    /**
     * Shows the cancellation rule page in the shared web view, with the title taken from string
     * resources.
     */
    private void toGuize() {
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("msgTitle", getString(R.string.inter_order_cancel_rule));
        intent.putExtra("url", "https://app.carpool-service.example/rest/manager/share/center/poolingCancelRule");
        startActivity(intent);
    }

    @Override
    public String gainSumStr() {
        // Returns the total exactly as displayed, trimmed, not a value worked out again.
        return AppUtils.getTextTrim(tvsum);
    }

    @Override
    public double gainSeatFee() {
        return confirmOrderPresenter.getCreatOrderBean().getSeatCost();
    }

    @Override
    public int gainPersonNum() {
        return confirmOrderPresenter.getCreatOrderBean().getPersonNum();
    }

    @Override
    public double gainStartPrice() {
        return confirmOrderPresenter.getCreatOrderBean().getStartPrice();
    }

    @Override
    public double gainEndPrice() {
        return confirmOrderPresenter.getCreatOrderBean().getEndPrice();
    }

    @Override
    public double gainTotalSeatFee() {
        // The seat total and the thank fee below are BigDecimals held by the presenter and
        // converted to double only for this callback.
        return confirmOrderPresenter.getSeatTotal().doubleValue();
    }

    @Override
    public double gainThxFee() {
        return confirmOrderPresenter.getThankFeeDecimal().doubleValue();
    }

    @Override
    public List<CouponData.CouponItemBean> gainCouponList() {
        return confirmOrderPresenter.getCoupons();
    }

    @Override
    public double gainSelectCoupon() {
        // This is the discount already applied, not the largest one available.
        return confirmOrderPresenter.discountDecimal.doubleValue();
    }

    /**
     * Opens coupon selection with the full usable list and the current coupon's id, or "" if none
     * is chosen. The choice returns under request code 100.
     */
    @Override
    public void toCouponDetail() {
        Intent couponIntent = new Intent(this, SelectCouponActivity.class);
        couponIntent.putExtra("list", (Serializable) confirmOrderPresenter.getCoupons());
        couponIntent.putExtra("id", confirmOrderPresenter.getCurrentCouponsInfo() != null ?
                confirmOrderPresenter.getCurrentCouponsInfo().getId() : "");
        couponIntent.putExtra("type", 5);
        startActivityForResult(couponIntent, 100);
    }

    /**
     * The next button is enabled only when the seat count, the passenger count and the order's
     * person count are equal and above zero. For example, with per-passenger mode, 2 contacts,
     * seat choice on, 2 seats chosen and person count 2, it is enabled; if the person count is 3,
     * it is disabled.
     */
    public void judgeNextAble() {
        final String person = dataBean.getNeedPersonInfo();
        int nextCount = 0;
        final int personNum = confirmOrderPresenter.getCreatOrderBean().getPersonNum();
        if (person.equals("1")) {
            nextCount = contactList.size();
        } else {
            nextCount = personNum;
        }

        int seatFeeNum = 0;
        String needSeat = dataBean.getChooseSeatType();
        if (needSeat.equals("1")) {
            // With seat choice on, the seat count is the number of views in ln_seat_show, so it
            // depends on the seat callback adding exactly one view per chosen seat.
            seatFeeNum = ln_seat_show.getChildCount();
        } else {
            seatFeeNum = personNum;
        }
        if (seatFeeNum == personNum && personNum == nextCount && personNum > 0) {
            tv_next.setSelected(true);
            tv_next.setEnabled(true);
        } else {
            tv_next.setSelected(false);
            tv_next.setEnabled(false);
        }
    }

    /**
     * The picker is dismissed first and its value then applied. The new count is the one checked
     * against the seats in judgeNextAble, so seats chosen for the old count keep the button
     * disabled until they match.
     */
    @Override
    public void clickConfirmPerson() {
        choicePersonView.disMissView();
        int newPersonNum = choicePersonView.getCurrentNum();
        confirmOrderPresenter.updatePersonNum(tv_passenger_num, newPersonNum);
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, selectSeatPrices);
        judgeNextAble();
    }

    @Override
    public void clickClosePersonView() {
        // Closing discards the picker value, and the order keeps its previous count.
        choicePersonView.disMissView();
    }
}
