/*
 * Binds a list of coupon items into a RecyclerView that has three kinds of row: a reward row with
 * a scaled background image and an amount, an expired row and a normal row, where the last two
 * share one coupon-filling routine. getItemViewType picks the kind, and getLayoutId and getHolder
 * turn it into a layout and a holder whose setData fills the views. One selectId string, shared by
 * all rows, records the chosen coupon; row clicks change it and redraw the list, and getSelectId
 * returns it to the caller. An optional CallBack decides whether clicks select a coupon or open
 * its rules.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponAdapterNew extends BaseRecyclerAdapter<CouponData.CouponItemBean> {
    /**
     * View-type codes returned by getItemViewType; getLayoutId and getHolder must agree on each
     * code so that a holder always receives the layout whose views it expects.
     */
    private final int TYPE_EXPIRE = 0;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_REWARD = 2;
    /**
     * Id of the selected coupon, compared with each item's id when rows are drawn; the empty
     * string means nothing is selected.
     */
    private String selectId = "";
    /**
     * Applies to the whole list: when true, every row without a reward type is drawn as an expired
     * row, and clicks outside selection mode do nothing.
     */
    private boolean isExpire;
    /**
     * When true, start and end are shown as received; when false they are parsed as epoch
     * milliseconds and formatted.
     */
    private boolean isTcp;
    CallBack callBack;
    /**
     * Instance used only for getBitmap in RewardHolder.
     */
    private AppUtils appUtils = new AppUtils();
    /**
     * Type value that shows the discount marker instead of the unit in setCouponData; getRule
     * treats it like any type other than "1" and "2" and shows the cap.
     */
    private final String TYPE_DISCOUNT = "0";        //折扣券

    /**
     * Supplied by the host screen and asked on every click and every bind: isToUse true makes rows
     * selectable, false makes clicks on a non-expired list open the rule page for that item.
     */
    public interface CallBack{
        boolean isToUse();
        void jumpToRule(CouponData.CouponItemBean itemBean);
    }

    public CouponAdapterNew(List<CouponData.CouponItemBean> infos, boolean isExpire, boolean isTcp, Context context) {
        super(infos, context);
        this.isExpire = isExpire;
        this.isTcp = isTcp;
    }

    /**
     * Counts every item, including reward rows.
     */
    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    /**
     * Must be set before rows are bound; rows bound while it is null get no click listener and the
     * unselected background.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Any code other than reward or expire, TYPE_NORMAL included, gets AbleCouponHolder.
     */
    @Override
    public BaseHolder<CouponData.CouponItemBean> getHolder(View view, int viewType) {
        if(viewType == TYPE_REWARD){
            return new RewardHolder(view,view.getContext());
        }else if(viewType == TYPE_EXPIRE){
            return new ExpCouponHolder(view,view.getContext());
        }
        return new AbleCouponHolder(view, view.getContext());
    }

    /**
     * 无奖励类型时按是否过期区分过期券和普通券；奖励类型为"2"时为奖励项，其余为普通券
     */
    @Override
    public int getItemViewType(int position) {
        // An empty reward type marks a plain coupon, so the list-wide isExpire flag decides
        // between the two coupon layouts.
        if(TextUtils.isEmpty(mInfos.get(position).getRewardType())){
            if(isExpire){
                return TYPE_EXPIRE;
            }else{
                return TYPE_NORMAL;
            }
        }else{
            // A non-empty reward type other than "2" falls through to TYPE_NORMAL, even when
            // isExpire is true.
            if(mInfos.get(position).getRewardType().equals("2")){
                return TYPE_REWARD;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Must stay in step with getHolder: the same view type picks both the layout and the holder
     * that binds it.
     */
    @Override
    public int getLayoutId(int viewType) {
        if(viewType == TYPE_REWARD){
            return R.layout.layout_item_crash_reward;
        }else if(viewType == TYPE_EXPIRE) {
            return R.layout.item_coupons_unable_new;
        }else {
            return R.layout.item_coupons_able_new;
        }
    }

    /**
     * Sets the selection from outside and redraws every row, so both the old and the new selection
     * update their backgrounds.
     */
    public void setSelectId(String id){
        this.selectId = id;
        notifyDataSetChanged();
    }

    /**
     * Fills the shared coupon layout for expired and normal rows; each holder owns its own date
     * formatter.
     */
    class CommonCouponHolder extends BaseHolder<CouponData.CouponItemBean>{
        @BindView(R.id.coupon_label)
        AppCompatTextView coupon_label;
        @BindView(R.id.coupon_name)
        AppCompatTextView coupon_name;
        @BindView(R.id.coupon_date)
        AppCompatTextView coupon_date;
        @BindView(R.id.coupon_nickname)
        AppCompatTextView coupon_nickname;
        @BindView(R.id.coupon_timeRangeList)
        AppCompatTextView coupon_timeRangeList;
        @BindView(R.id.coupon_instructions)
        AppCompatTextView coupon_instructions;
        @BindView(R.id.coupon_unit)
        AppCompatTextView coupon_unit;
        @BindView(R.id.coupon_data)
        AppCompatTextView coupon_data;
        @BindView(R.id.coupon_rule)
        AppCompatTextView coupon_rule;
        @BindView(R.id.coupon_zhe)
        AppCompatTextView coupon_zhe;
        @BindView(R.id.coupon_item_bg)
        View coupon_item_bg;

        private SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        public CommonCouponHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final CouponData.CouponItemBean data, int position) {
            // 产品线
            if (!TextUtils.isEmpty(data.getCouponUseOrderType())) {
                // The order type must be a numeric string, because a non-numeric one makes
                // parseInt throw; codes outside 0 to 8 leave the label blank.
                coupon_label.setText(getLabelType(Integer.parseInt(data.getCouponUseOrderType())));
            } else {
                // Cleared explicitly so a recycled view does not keep the previous coupon's label.
                coupon_label.setText("");
            }
            //优惠券名称
            coupon_name.setText(data.getCouponeTypeName());

            // In the other branch, start and end are millisecond timestamps, each formatted as
            // yyyy-MM-dd in the device time zone and joined with " 至 "; a non-numeric value makes
            // parseLong throw.
            if (isTcp) {
                coupon_date.setText(data.getStart() + " 至 " + data.getEnd());
            } else {
                //优惠券有效时间
                coupon_date.setText(simpleDateFormat.format(Long.parseLong(data.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(data.getEnd())));
            }
            coupon_nickname.setText(data.getNickname());

            // 拼接可用时段
            if (data.getTimeRangeList() != null && data.getTimeRangeList().size() > 0) {
                // Example: ranges 08:00 to 10:00 and 14:00 to 16:00 build
                // "08:00-10:00;14:00-16:00;", and the last character is cut to drop the trailing
                // semicolon.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < data.getTimeRangeList().size(); i++) {
                    CouponData.TabCouponTimeRangeItem timeRangeItem = data.getTimeRangeList().get(i);
                    sb.append(timeRangeItem.getStartTime()).append("-").append(timeRangeItem.getEndTime()).append(";");
                }
                if (sb.length() > 0) {
                    coupon_timeRangeList.setText(sb.toString().substring(0, sb.length() - 1));
                }
            } else {
                // Cleared so a recycled view shows no ranges from an earlier coupon.
                coupon_timeRangeList.setText("");
            }
            //限制城市
            coupon_instructions.setText(data.getCityName()+"使用");
            //Money
            setCouponData(data,this);

            // Without a callback the row gets no listener and always shows the unselected
            // background.
            if(callBack != null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection mode: clicking the selected coupon clears selectId and
                        // clicking another replaces it, so at most one id is selected;
                        // notifyDataSetChanged rebinds all rows so the previous choice loses its
                        // highlight.
                        if(callBack.isToUse()){
                            if(selectId.equals(data.getId())){
                                selectId ="";
                            }else{
                                selectId = data.getId();
                            }
                            notifyDataSetChanged();
                        }else{
                            // Outside selection mode, only lists built with isExpire false open
                            // the rule page.
                            if(!isExpire){
                                callBack.jumpToRule(data);
                            }
                        }
                    }
                });
                // The highlight appears only in selection mode and only on the row whose id equals
                // selectId.
                if(callBack.isToUse()){
                    if(selectId.equals(data.getId())){
                        coupon_item_bg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.coupon_able_bg));
                    }else{
                        coupon_item_bg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.coupon_unable_bg));
                    }
                }else{
                    coupon_item_bg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.coupon_unable_bg));
                }
            }else{
                coupon_item_bg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.coupon_unable_bg));
            }
        }

    }

    /**
     * Adds nothing to the common holder; used for TYPE_NORMAL rows.
     */
    class AbleCouponHolder extends CommonCouponHolder {

        public AbleCouponHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for expired lists: the common fields plus a stamp image.
     */
    class ExpCouponHolder extends CommonCouponHolder {
        @BindView(R.id.img_coupon)
        ImageView img_coupon;

        public ExpCouponHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CouponData.CouponItemBean data, int position) {
            super.setData(data, position);
            // Status "3" loads the coupon_exp drawable and any other status loads coupon_used; a
            // null status throws here.
            Glide.with(context).load(context.getResources().getDrawable(data.getStatus().equals("3") ? R.drawable.coupon_exp : R.drawable.coupon_used)).into(img_coupon);
        }
    }

    /**
     * Reward row: a background image fitted to the screen width and the formatted amount.
     */
    class RewardHolder extends BaseHolder<CouponData.CouponItemBean>{
        @BindView(R.id.crash_reward_bg)
        ImageView crash_reward_bg;
        @BindView(R.id.crash_reward_value)
        AppCompatTextView crash_reward_value;
        public RewardHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CouponData.CouponItemBean data, int position) {
            // The image is loaded and rescaled again on every bind.
            Bitmap bitmap = appUtils.getBitmap(R.drawable.crash_reward_bg);

            // Example: on a 1080px screen where 30dp is 90px, rw is 990; a 660px-wide bitmap then
            // gives scale 1.5, and using the same factor on both axes keeps the aspect ratio.
            float rw = (AppUtils.getScreenWidth(itemView.getContext())-AppUtils.dip2px(itemView.getContext(),30));
            float scale = 1f*rw/bitmap.getWidth();
            bitmap = AppUtils.scaleBitmap(bitmap,scale,scale);
            // The view is sized to the scaled bitmap so the image shows at exactly that size.
            crash_reward_bg.getLayoutParams().width = bitmap.getWidth();
            crash_reward_bg.getLayoutParams().height = bitmap.getHeight();
            crash_reward_bg.setImageBitmap(bitmap);
            // data must parse as a double, or parseDouble throws.
            crash_reward_value.setText(AppUtils.formatMoney(Double.parseDouble(data.getData())));
        }
    }

    /**
     * Both branches set the same value text; only the visibility of the discount marker and the
     * unit is swapped.
     */
    private void setCouponData(CouponData.CouponItemBean data,CommonCouponHolder holder) {
        if (data.getType().equals(TYPE_DISCOUNT)) {
            //折扣券
            holder.coupon_zhe.setVisibility(View.VISIBLE);
            holder.coupon_unit.setVisibility(View.GONE);
            holder.coupon_data.setText(data.getData());
        } else {
            holder.coupon_zhe.setVisibility(View.GONE);
            holder.coupon_unit.setVisibility(View.VISIBLE);
            holder.coupon_data.setText(data.getData());
        }
        holder.coupon_rule.setText(getRule(data));
    }

    /**
     * Builds the short rule line: type "1" with rule1 50 gives "满50元", type "1" with rule1 0 or
     * less gives "无门槛", type "2" gives "立减", and every other type, including discount "0", gives
     * the cap from getMax. A null type throws.
     */
    private String getRule(CouponData.CouponItemBean data) {
        if (data.getType().equals("1")) {
            if (data.getRule1() > 0) {
                return "满" + data.getRule1() + "元";
            } else {
                return "无门槛";
            }
        } else if (data.getType().equals("2")) {
            return "立减";
        } else {
            return "上限" + AppUtils.formatMoney(data.getMax()) + "元";
        }
    }

    /**
     * Read by the host to learn which coupon was picked; empty when none is picked.
     */
    public String getSelectId() {
        return selectId;
    }

    /**
     * Maps order-type codes 0 to 8 to fixed labels and returns the empty string for any other
     * code; CouponRuleActivity keeps the same table, so both must change together.
     */
    private String getLabelType(int type){
        String text = "";
        switch (type){
            case 0:
                text = "通用券";
                break;
            case 1:
                text = "约车券";
                break;
            case 2:
                text = "分时券";
                break;
            case 3:
                text = "预约出行券";
                break;
            case 4:
                text = "公务车券";
                break;
            case 5:
                text = "接送机券";
                break;
            case 6:
                text = "接送站券";
                break;
            case 7:
                text = "出租车券";
                break;
            case 8:
                text = "旅游用车券";
                break;
        }
        return text;
    }
}
