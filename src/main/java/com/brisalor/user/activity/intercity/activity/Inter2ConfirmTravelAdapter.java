/*
 * Fills a RecyclerView from two lists of DriverClass entries: regular entries first, then
 * recommended ones. When both lists are empty, it shows a single placeholder row instead.
 * updateData replaces the list contents and forces a full refresh. getItemCount, getItemViewType
 * and onBindViewHolder all work from the current list sizes: positions below the regular list's
 * size read that list, and later positions read the recommended list, offset by that size. Both
 * row holders fill the same layout. They differ in the date and marker they show and in the
 * isRecommend flag they send when ordering. Clicks and the goods-mode question go through the
 * Callback passed to the constructor.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClass;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Inter2ConfirmTravelAdapter extends RecyclerView.Adapter {

    /**
     * Receives row clicks and is asked during every bind whether goods pricing applies.
     */
    private Callback callback;
    /**
     * Regular entries, shown at positions 0 to size-1.
     */
    private List<DriverClass> driverClassList;
    /**
     * Recommended entries, shown after every regular entry.
     */
    private List<DriverClass> recommendedDriverClassList;
    /**
     * Built once from the application context, so LocationApplication.getContext must already
     * return a context when the adapter is constructed.
     */
    private LayoutInflater inflater;

    /**
     * getItemViewType returns one of these three values whenever its size checks match, and
     * onCreateViewHolder branches on them.
     */
    private final int ITEM_LIST_NORMAL = 1;    //普通班次list
    private final int ITEM_LIST_RECOMMEND = 3;    //推荐班次list
    private final int ITEM_EMPTY = 4;

    public Inter2ConfirmTravelAdapter(Callback cb) {
        callback = cb;
        driverClassList = new ArrayList<>();
        recommendedDriverClassList = new ArrayList<>();
        inflater = LayoutInflater.from(LocationApplication.getContext());
    }

    //更新数据
    public void updateData(List<DriverClass> driverClassList,
                           List<DriverClass> recommendedDriverClassList) {
        // A null argument leaves that list as it was, while an empty list clears it. For example,
        // updateData(null, list) replaces only the recommended entries.
        if (driverClassList != null) {
            this.driverClassList.clear();
            this.driverClassList.addAll(driverClassList);
        }
        if (recommendedDriverClassList != null) {
            this.recommendedDriverClassList.clear();
            this.recommendedDriverClassList.addAll(recommendedDriverClassList);
        }
        // A full refresh is used because both the row count and the split point between the two
        // lists may change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_EMPTY) {
            // Passing parent with attachToRoot false gives the row layout params from the parent
            // without attaching it, since RecyclerView attaches rows itself.
            View norlayout = inflater.inflate(R.layout.item_inter2_confirm_empty, parent, false);
            return new Inter2ConfirmTravelAdapter.OtherHolder(norlayout, norlayout.getContext());
        } else  if (viewType == ITEM_LIST_NORMAL) {
            // Regular and recommended rows inflate the same layout; only the holder class, and so
            // the bind logic, differs.
            View norlayout = inflater.inflate(R.layout.item_inter2_conifrm_recommend, parent, false);
            return new NormalListHolder(norlayout, norlayout.getContext());
        } else if (viewType == ITEM_LIST_RECOMMEND) {
            View recommendLayout = inflater.inflate(R.layout.item_inter2_conifrm_recommend, parent, false);
            return new RecommendHolder(recommendLayout, recommendLayout.getContext());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recommended rows are indexed by subtracting the regular list's size. With 3 regular and
        // 2 recommended entries, position 4 reads recommendedDriverClassList.get(1). With no
        // regular entries, the offset is 0. The placeholder row is not bound.
        if (getItemViewType(position) == ITEM_LIST_NORMAL) {
            ((NormalListHolder) holder).setData(driverClassList.get(position), position);
        } else if (getItemViewType(position) == ITEM_LIST_RECOMMEND){
            ((RecommendHolder) holder).setData(recommendedDriverClassList.get(position - driverClassList.size()), position);
        }
    }

    @Override
    public int getItemCount() {
        // Both lists empty gives one row, which getItemViewType reports as the placeholder type.
        if(driverClassList.size() == 0 && recommendedDriverClassList.size() == 0){
            return 1;
        } else if(driverClassList.size() < 0 && recommendedDriverClassList.size() < 0){
            return 0;
        } else {
            // One row per entry, with no placeholder: 3 regular plus 2 recommended gives 5 rows.
            return driverClassList.size() + recommendedDriverClassList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These conditions mirror getItemCount, so the placeholder type appears only when the
        // count is 1.
        if(driverClassList.size() == 0 && recommendedDriverClassList.size() == 0){
            return ITEM_EMPTY;
        }else if(driverClassList.size() == 0 && recommendedDriverClassList.size() > 0){
            return ITEM_LIST_RECOMMEND;
        }else if(driverClassList.size() > 0 && recommendedDriverClassList.size() == 0){
            return ITEM_LIST_NORMAL;
        }else if(driverClassList.size() > 0 && recommendedDriverClassList.size() > 0){
            // With both lists filled, the split is at the regular list's size: with 3 regular
            // entries, positions 0 to 2 are regular and 3 onward are recommended.
            if(position < driverClassList.size()){
                return ITEM_LIST_NORMAL;
            } else {
                return ITEM_LIST_RECOMMEND;
            }
        }
        return super.getItemViewType(position);
    }

    //普通List Item ViewHolder
    class NormalListHolder extends BaseHolder<DriverClass> {

        /**
         * Package-visible so the binding class can assign them directly; each annotation needs a
         * matching lookup there.
         */
        @BindView(R.id.img_jian)
        ImageView img_jian;
        @BindView(R.id.start_date)
        AppCompatTextView start_date;
        @BindView(R.id.inter2_timestart)
        AppCompatTextView inter2_timestart;
        @BindView(R.id.inter2_timesend)
        AppCompatTextView inter2_timesend;
        @BindView(R.id.from)
        AppCompatTextView from;
        @BindView(R.id.sendType_s)
        ImageView sendType_s;
        @BindView(R.id.to)
        AppCompatTextView to;
        @BindView(R.id.sendType_e)
        ImageView sendType_e;
        @BindView(R.id.remaining_seats)
        AppCompatTextView remaining_seats;
        @BindView(R.id.tv_price)
        AppCompatTextView tv_price;
        @BindView(R.id.inter_driver_name)
        AppCompatTextView inter_driver_name;
        @BindView(R.id.inter_driver_pf)
        AppCompatTextView inter_driver_pf;
        @BindView(R.id.inter_driver_car_brand)
        AppCompatTextView inter_driver_car_brand;
        @BindView(R.id.place_an_order)
        View place_an_order;
        @BindView(R.id.linebtn)
        View linebtn;
        @BindView(R.id.img_youhui)
        View img_youhui;
        @BindView(R.id.tv_coupon)
        AppCompatTextView tv_coupon;
        @BindView(R.id.youhui_red)
        View youhui_red;

        /**
         * The annotated fields stay null until ButterKnife.bind runs after the base constructor.
         */
        public NormalListHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(DriverClass data, int position) {
            // Regular rows make the marker INVISIBLE, which keeps its space, and blank the date
            // with a zero start margin; RecommendHolder shows both.
            img_jian.setVisibility(View.INVISIBLE);

            // The cast requires start_date's direct parent to be a ConstraintLayout; the params
            // object is modified in place.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)start_date.getLayoutParams();
            layoutParams.setMarginStart(0);
            start_date.setText("");

            inter2_timestart.setText(data.getStartTimeStr());
            inter2_timesend.setText(data.getEndTimeStr());
            from.setText(data.getStartPointStr());
            // A station type of 1 selects inter_zd_confirm; any other value selects
            // inter_ke_confirm.
            sendType_s.setImageResource(data.getStartStationType() == 1 ?
                    R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm );
            sendType_e.setImageResource(data.getEndStationType() == 1 ?
                    R.drawable.inter_zd_confirm: R.drawable.inter_ke_confirm );
            to.setText(data.getEndPointStr());
            remaining_seats.setText(String.valueOf(data.getAvailableSeatNo()));
            // The price uses the goods fee when the callback reports goods mode and the seat fee
            // otherwise; the callback is asked on each bind, so a change shows on the next
            // refresh.
            if (callback.isTakeGoods()){
                tv_price.setText(AppUtils.formatMoney(data.getGoodsSeatFee()));
            } else {
                tv_price.setText(AppUtils.formatMoney(data.getSeatFee()));
            }
            inter_driver_name.setText(data.getNickname());
            // The evaluation gets the "分" suffix appended, and the plate number and car model are
            // joined by one space.
            inter_driver_pf.setText(data.getEvaluation()+ "分");
            inter_driver_car_brand.setText(data.getCarPlateNumber()
                    + " " + data.getCarModel());

            // Both coupon views are given a visibility on every bind, so a recycled row never
            // keeps the previous entry's coupon state; tv_coupon text changes only when a coupon
            // string is present.
            if (TextUtils.isEmpty(data.getCouponStr())){
                img_youhui.setVisibility(View.GONE);
                youhui_red.setVisibility(View.GONE);
            } else {
                tv_coupon.setText(data.getCouponStr());
                youhui_red.setVisibility(View.VISIBLE);
                img_youhui.setVisibility(View.VISIBLE);
            }

            // Listeners are replaced on each bind and capture this row's data, so a recycled row
            // reports the entry it currently shows; false marks the entry as regular.
            place_an_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.takeOrder(data,false);
                    }
                }
            });

            // Opens line details for the entry this row currently shows.
            linebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.toLineInfoPage(data);
                    }
                }
            });
        }
    }


    //推荐List Item ViewHolder
    class RecommendHolder extends BaseHolder<DriverClass> {

        /**
         * Same fields and ids as NormalListHolder, because both holders use one row layout.
         */
        @BindView(R.id.img_jian)
        ImageView img_jian;
        @BindView(R.id.start_date)
        AppCompatTextView start_date;
        @BindView(R.id.inter2_timestart)
        AppCompatTextView inter2_timestart;
        @BindView(R.id.inter2_timesend)
        AppCompatTextView inter2_timesend;
        @BindView(R.id.from)
        AppCompatTextView from;
        @BindView(R.id.sendType_s)
        ImageView sendType_s;
        @BindView(R.id.to)
        AppCompatTextView to;
        @BindView(R.id.sendType_e)
        ImageView sendType_e;
        @BindView(R.id.remaining_seats)
        AppCompatTextView remaining_seats;
        @BindView(R.id.tv_price)
        AppCompatTextView tv_price;
        @BindView(R.id.inter_driver_name)
        AppCompatTextView inter_driver_name;
        @BindView(R.id.inter_driver_pf)
        AppCompatTextView inter_driver_pf;
        @BindView(R.id.inter_driver_car_brand)
        AppCompatTextView inter_driver_car_brand;
        @BindView(R.id.place_an_order)
        View place_an_order;
        @BindView(R.id.linebtn)
        View linebtn;
        @BindView(R.id.img_youhui)
        View img_youhui;
        @BindView(R.id.tv_coupon)
        AppCompatTextView tv_coupon;
        @BindView(R.id.youhui_red)
        View youhui_red;

        /**
         * Fields are bound from itemView right after the base constructor, before any setData
         * call.
         */
        public RecommendHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(DriverClass data, int position) {
            // Recommended rows show the marker and the entry's date, which regular rows hide or
            // blank; the start margin of start_date is left as the layout defines it.
            img_jian.setVisibility(View.VISIBLE);

            start_date.setText(data.getDriverClassDateStr());
            inter2_timestart.setText(data.getStartTimeStr());
            inter2_timesend.setText(data.getEndTimeStr());
            from.setText(data.getStartPointStr());
            sendType_s.setImageResource(data.getStartStationType() == 1 ?
                    R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm );
            sendType_e.setImageResource(data.getEndStationType() == 1 ?
                    R.drawable.inter_zd_confirm: R.drawable.inter_ke_confirm );
            to.setText(data.getEndPointStr());
            remaining_seats.setText(String.valueOf(data.getAvailableSeatNo()));
            // Same price rule as regular rows: the goods fee in goods mode, otherwise the seat
            // fee.
            if (callback.isTakeGoods()){
                tv_price.setText(AppUtils.formatMoney(data.getGoodsSeatFee()));
            } else {
                tv_price.setText(AppUtils.formatMoney(data.getSeatFee()));
            }
            inter_driver_name.setText(data.getNickname());
            inter_driver_pf.setText(data.getEvaluation()+ "分");
            inter_driver_car_brand.setText(data.getCarPlateNumber()
                    + " " + data.getCarModel());

            // Visibility is set in both branches, so a recycled row shows or hides the coupon
            // views according to its current entry.
            if (TextUtils.isEmpty(data.getCouponStr())){
                img_youhui.setVisibility(View.GONE);
                youhui_red.setVisibility(View.GONE);
            } else {
                tv_coupon.setText(data.getCouponStr());
                youhui_red.setVisibility(View.VISIBLE);
                img_youhui.setVisibility(View.VISIBLE);
            }

            place_an_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        // true tells takeOrder that the entry came from the recommended list.
                        callback.takeOrder(data,true);
                    }
                }
            });

            linebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        // Line details take only the entry; recommended and regular rows send the
                        // same call.
                        callback.toLineInfoPage(data);
                    }
                }
            });
        }
    }

    /**
     * Holder for the placeholder row; onBindViewHolder never calls its setData, and the empty
     * layout needs no data.
     */
    class OtherHolder extends BaseHolder {
        public OtherHolder(View view,Context context) {
            super(view,context);
        }

        @Override
        public void setData(Object data, int position) {

        }
    }


    //对外的回调事件
    public interface Callback{
        //线路信息
        void toLineInfoPage(DriverClass driverClass);
        //下单
        void takeOrder(DriverClass driverClass, boolean isRecommend);

        //寄件或送货
        boolean isTakeGoods();
    }
}
