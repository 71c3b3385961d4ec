/*
 * Bottom panel that shows a driver's profile (photo, name, plate, car, score) and the trips on
 * offer from a scanned order. setInterScanData fills the header, then takes one of two paths. With
 * no trip list it shows a notice block, plus a single-trip detail block when a start time exists.
 * Otherwise it shows a RecyclerView of trips. Rows come from InterScanLineAdapter and its
 * InterScanHolder. A tap on a row's pick button goes from the holder to the adapter's callback
 * (the anonymous one built in setInterScanData) and on to the caller's Callback. The first bound
 * row also reports its height, so the list can be capped at two and a half rows.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.bean.QrCodeDriverOrder;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.List;

public class InterScanOrderView extends BaseBottomView {

    private InterScanLineAdapterCallback callback;

    @BindView(R.id.img_scan_driver_head_inter)
    MyCircleImageView img_scan_driver_head_inter;

    @BindView(R.id.tv_driver_name_inter)
    AppCompatTextView tv_driver_name_inter;

    @BindView(R.id.tv_brand_inter)
    AppCompatTextView tv_brand_inter;

    @BindView(R.id.tv_car_property_inter)
    AppCompatTextView tv_car_property_inter;

    @BindView(R.id.tv_star_inter)
    AppCompatTextView tv_star_inter;

    @BindView(R.id.tv_scan_start_inter)
    AppCompatTextView tv_scan_start_inter;

    @BindView(R.id.tv_scan_end_inter)
    AppCompatTextView tv_scan_end_inter;

    @BindView(R.id.scan_start_addr_inter)
    AppCompatTextView scan_start_addr_inter;

    @BindView(R.id.scan_end_addr_inter)
    AppCompatTextView scan_end_addr_inter;

    /**
     * Shown only when the order has at least one trip. When there are three or more trips, its
     * height is rewritten from the first row's measured height.
     */
    @BindView(R.id.rl_scan_inter_line)
    RecyclerView rl_scan_inter_line;

    /**
     * Shown only when the trip list is null or empty.
     */
    @BindView(R.id.ln_inter_late)
    View ln_inter_late;

    @BindView(R.id.inter_error_tip)
    AppCompatTextView inter_error_tip;

    /**
     * Visible only on the empty-list path and only when the order has a non-empty start time.
     * Every other case hides it.
     */
    @BindView(R.id.layout_info_detail)
    View layout_info_detail;




    private QrCodeDriverOrder qrCodeDriverOrder;
    /**
     * Rebuilt on each setInterScanData call that has a non-empty trip list.
     */
    private InterScanLineAdapter interScanLineAdapter;

    public InterScanOrderView(Context context) {
        super(context);
        if (isInEditMode()) return;
    }

    public InterScanOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
    }

    public InterScanOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
    }


    /**
     * Expects a non-null order. On the empty-list path, driverQrCodeBean and its getData() must
     * also be non-null. viewCallback receives every pick event from the list. Calling this again
     * overwrites all header text and builds a new adapter.
     */
    public void setInterScanData(final QrCodeDriverOrder qrCodeDriverOrder, DriverQrCodeBean driverQrCodeBean, final Callback viewCallback){
        this.qrCodeDriverOrder = qrCodeDriverOrder;


        // If the image load fails, the driver_head mipmap is shown instead.
        Glide.with(getContext()).load(AppUtils.gainImgUrl(qrCodeDriverOrder.getUserHeader())).error(R.mipmap.driver_head).into(img_scan_driver_head_inter);

        tv_driver_name_inter.setText(qrCodeDriverOrder.getNikename());
        tv_brand_inter.setText(qrCodeDriverOrder.getCar_plate_number());

        // Brand, model and colour are joined with single spaces, e.g. "A B C". A null part is
        // printed as the text "null" by string concatenation.
        tv_car_property_inter.setText(qrCodeDriverOrder.getCarBrand() + " " + qrCodeDriverOrder.getCar_model() +" " + qrCodeDriverOrder.getCar_color());

        // The numeric level is followed by the score unit character, e.g. level 4.8 shows "4.8分".
        tv_star_inter.setText(qrCodeDriverOrder.getLevel()+"分");

        // Worked out here but used only on the empty-list path. With an empty start time the
        // detail block stays hidden, and the four trip text views keep whatever text they held
        // before.
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(qrCodeDriverOrder.getStartTimeStr())) {
            visibility = View.VISIBLE;
            tv_scan_start_inter.setText(qrCodeDriverOrder.getDriverClassDateStr() + " " + qrCodeDriverOrder.getStartTimeStr());
            tv_scan_end_inter.setText(qrCodeDriverOrder.getEndTimeStr());

            scan_start_addr_inter.setText(qrCodeDriverOrder.getStartPointStr());
            scan_end_addr_inter.setText(qrCodeDriverOrder.getEndPointStr());
        }

        // A null list and an empty list both take the notice path.
        if(qrCodeDriverOrder.getDriverClassList() == null || qrCodeDriverOrder.getDriverClassList().size() == 0){
            ln_inter_late.setVisibility(View.VISIBLE);
            // An empty message leaves inter_error_tip with the text it already has.
            if(!TextUtils.isEmpty(driverQrCodeBean.getData().getMsg())){
                inter_error_tip.setText(driverQrCodeBean.getData().getMsg());
            }
            rl_scan_inter_line.setVisibility(View.GONE);
            layout_info_detail.setVisibility(visibility);



        }else{
            layout_info_detail.setVisibility(View.GONE);
            rl_scan_inter_line.setVisibility(View.VISIBLE);
            ln_inter_late.setVisibility(View.GONE);


            // Uses a vertical LinearLayoutManager, so rows stack top to bottom.
            interScanLineAdapter = new InterScanLineAdapter(qrCodeDriverOrder.getDriverClassList(),getContext());
            rl_scan_inter_line.setAdapter(interScanLineAdapter);
            rl_scan_inter_line.setLayoutManager(new LinearLayoutManager(getContext()));


            // The holder dereferences this callback on its first bind and on every tap, so it must
            // be in place before any row is bound or clicked.
            interScanLineAdapter.setCallback(new InterScanLineAdapterCallback() {
                @Override
                public void gainItemHeight(int height) {
                    // With fewer than three trips the list keeps its layout height. With three or
                    // more it becomes 2.5 rows tall, e.g. a 120px row gives 300px: two full rows
                    // and half of the third.
                    if(qrCodeDriverOrder.getDriverClassList().size() >= 3){
                        rl_scan_inter_line.getLayoutParams().height = (int) (height * 2.5);
                    }
                }

                @Override
                public void selectPickPerson(int position, InterDriverClassInfo.DataBean data) {
                    // Both pick events pass position and row data through to the caller unchanged.
                    viewCallback.selectPickPerson(position,data);

                }

                @Override
                public void selectPickGoods(int position, InterDriverClassInfo.DataBean data) {
                    viewCallback.selectPickGoods(position,data);
                }
            });

        }

    }



    /**
     * BaseRecyclerAdapter holds the list and drives binding. This subclass supplies only the row
     * layout and the holder type. Its height field is shared by every holder it creates.
     */
    class InterScanLineAdapter extends BaseRecyclerAdapter<InterDriverClassInfo.DataBean>{

        InterScanLineAdapterCallback callback;


        /**
         * 0 means no row has been measured yet. After the first bind it keeps the measured height,
         * so later binds skip measuring for the rest of this adapter's life.
         */
        private int height = 0;

        public InterScanLineAdapter(List<InterDriverClassInfo.DataBean> list, Context context) {
            super(list, context);
        }

        public void setCallback(InterScanLineAdapterCallback callback) {
            this.callback = callback;
        }
        @Override
        public BaseHolder getHolder(View view, int viewType) {
            // Holders get the outer panel's context, not one passed in by the adapter.
            return new InterScanHolder(view, InterScanOrderView.this.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_scan_inter_line;
        }



        /**
         * Keeps the position and data from its most recent setData, so a tap reports the trip the
         * row is currently showing, even after the row is recycled.
         */
        public class InterScanHolder extends BaseHolder<InterDriverClassInfo.DataBean> {



            private int position;
            private InterDriverClassInfo.DataBean data;




            @BindView(R.id.scan_inter_line_start_time)
            AppCompatTextView scan_inter_line_start_time;

            @BindView(R.id.scan_inter_line_end_time)
            AppCompatTextView scan_inter_line_end_time;


            @BindView(R.id.scan_item_start_addr_inter)
            AppCompatTextView scan_item_start_addr_inter;

            @BindView(R.id.scan_item_start_addr_icon)
            ImageView scan_item_start_addr_icon;

            @BindView(R.id.scan_item_end_addr_inter)
            AppCompatTextView scan_item_end_addr_inter;

            @BindView(R.id.scan_item_end_addr_icon)
            ImageView scan_item_end_addr_icon;



            @BindView(R.id.tv_scan_seat_able_inter)
            AppCompatTextView tv_scan_seat_able_inter;

            /**
             * Plain View because only its visibility changes.
             */
            @BindView(R.id.img_youhui)
            View img_youhui;

            @BindView(R.id.youhui_red)
            View youhui_red;

            @BindView(R.id.tv_coupon)
            AppCompatTextView tv_coupon;





            public InterScanHolder(View view, Context context) {
                super(view, context);
            }

            /**
             * Fills one row from a trip. It also performs the one-time height measurement for the
             * whole adapter, which is why the callback must be set before binding.
             */
            @Override
            public void setData(InterDriverClassInfo.DataBean data, int position) {
                this.data = data;
                this.position = position;


                scan_inter_line_start_time.setText(data.getStartTimeStr());

                scan_inter_line_end_time.setText(data.getEndTimeStr());


                scan_item_start_addr_inter.setText(data.getStartPointStr());

                // A station type of 1 picks inter_zd_confirm, and any other value picks
                // inter_ke_confirm. The end icon follows the same rule.
                scan_item_start_addr_icon.setImageResource(data.getStartStationType() == 1? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);


                scan_item_end_addr_inter.setText(data.getEndPointStr());


                scan_item_end_addr_icon.setImageResource(data.getEndStationType() == 1? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);


                // The seat count is converted to a String first, because setText with a bare int
                // would be read as a string resource id.
                tv_scan_seat_able_inter.setText(String.valueOf(data.getAvailableSeatNo()));


                // An empty or null coupon hides both badge views. The coupon text is set only when
                // one exists.
                if (TextUtils.isEmpty(data.getCouponStr())) {
                    img_youhui.setVisibility(View.GONE);
                    youhui_red.setVisibility(View.GONE);
                } else {
                    tv_coupon.setText(data.getCouponStr());
                    youhui_red.setVisibility(View.VISIBLE);
                    img_youhui.setVisibility(View.VISIBLE);
                }


                // measure the first item once, at the list's width, and report its height
                if(height == 0){
                    // The width is fixed to the layout manager's width so that wrapping text
                    // breaks into the same number of lines as on screen. An unspecified height
                    // lets the row report its natural height.
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(rl_scan_inter_line.getLayoutManager().getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    ILog.p("item get height " + itemView.getMeasuredHeight());
                    height = itemView.getMeasuredHeight();
                    // The callback may enlarge the list based on this value, so only the first
                    // row's height is ever used, even if later rows are taller.
                    callback.gainItemHeight(height);
                }




            }

            /**
             * Bound to both pick buttons by the holder's ViewBinding. Other ids fall through the
             * switch and do nothing.
             */
            @OnClick({R.id.scan_inter_pick_person,R.id.scan_inter_pick_goods})
            public void clickView(View view){
                switch (view.getId()){
                    case R.id.scan_inter_pick_person:
                        callback.selectPickPerson(position,data);

                        break;
                    case R.id.scan_inter_pick_goods:
                        callback.selectPickGoods(position,data);
                        break;
                }
            }


        }


    }


    /**
     * Link between the adapter and the outer panel. The panel uses gainItemHeight to size the list
     * and forwards the two pick events.
     */
    public interface  InterScanLineAdapterCallback{

        void gainItemHeight(int height);
        void selectPickPerson(int position,InterDriverClassInfo.DataBean data);
        void selectPickGoods(int position,InterDriverClassInfo.DataBean data);


    }

    /**
     * Implemented by the caller of setInterScanData. It receives the adapter position and trip
     * data of the row that was tapped.
     */
    public interface Callback{
       void selectPickPerson(int position,InterDriverClassInfo.DataBean data);
       void selectPickGoods(int position,InterDriverClassInfo.DataBean data);


    }

    /**
     * Only btn_close is wired to this method. A tap closes the panel through disMissView from
     * BaseBottomView.
     */
    @OnClick(R.id.btn_close)
    public void clickView(View view){
        switch(view.getId()){
            case R.id.btn_close:
                disMissView();
                break;
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.layout_inter_scan_order;
    }

    @Override
    protected void initMyView() {

    }


}
