/*
 * Shows the full rules of one coupon, which the launching Intent passes under the key "coupon".
 * onCreate sets the layout, binds the views, then initData fills the summary card, the validity,
 * type and rule lines, an optional line restriction and a footer with the service phone number.
 * getRule both returns the short rule text and writes the type and detailed rule views, so it can
 * only run after binding. The back button in the title bar closes the screen.
 */
package com.brisalor.user.activity.person.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ViewBindUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponRuleActivity extends BaseActivity {
    /**
     * Same discount code as the adapter: "0" shows the discount marker instead of the unit.
     */
    private final String TYPE_DISCOUNT = "0";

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
    @BindView(R.id.value_period_of_validity)
    AppCompatTextView value_period_of_validity;
    @BindView(R.id.type_coupon)
    AppCompatTextView type_coupon;
    @BindView(R.id.rule_of_coupon)
    AppCompatTextView rule_of_coupon;
    @BindView(R.id.rl_line_restrictions)
    View rl_line_restrictions;
    @BindView(R.id.rule_of_line_restrictions)
    AppCompatTextView rule_of_line_restrictions;
    @BindView(R.id.rule_text)
    AppCompatTextView rule_text;

    /**
     * Binding must follow setContentView because it looks the views up in the content just set,
     * and initData must follow binding because it writes to those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        ButterKnife.bind(this);
        setTitle("优惠券规则");
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        initView();
        initData();
    }

    private void initData() {
        // A missing extra leaves item null, and the first getter call in setCouponData then
        // throws.
        CouponData.CouponItemBean item = (CouponData.CouponItemBean) getIntent().getSerializableExtra("coupon");
        setCouponData(item);
        setLineData(item);
    }

    private void setLineData(CouponData.CouponItemBean item) {
        // The whole line-restriction row is hidden when the item has no line name.
        if (TextUtils.isEmpty(item.getLineName())) {
            rl_line_restrictions.setVisibility(View.GONE);
        }else{
            rl_line_restrictions.setVisibility(View.VISIBLE);
            rule_of_line_restrictions.setText(item.getLineName());
        }
    }

    /**
     * There is no isTcp branch here: start and end are always parsed as millisecond timestamps, so
     * non-numeric values throw.
     */
    private void setCouponData(CouponData.CouponItemBean item) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        //产品线
        if (!TextUtils.isEmpty(item.getCouponUseOrderType())) {
            coupon_label.setText(getLabelType(Integer.parseInt(item.getCouponUseOrderType())));
        }
        //优惠券名称
        coupon_name.setText(item.getCouponeTypeName());
        //优惠券有效时间
        coupon_date.setText(simpleDateFormat.format(Long.parseLong(item.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(item.getEnd())));
        coupon_nickname.setText(item.getNickname());
        //优惠券有效期
        value_period_of_validity.setText(simpleDateFormat.format(Long.parseLong(item.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(item.getEnd())));
        // 拼接可用时段
        if (item.getTimeRangeList() != null && item.getTimeRangeList().size() > 0) {
            // Example: ranges 07:00 to 09:00 and 18:00 to 20:00 become "07:00-09:00;18:00-20:00"
            // once the final semicolon is cut; with no ranges the view is left untouched.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < item.getTimeRangeList().size(); i++) {
                CouponData.TabCouponTimeRangeItem timeRangeItem = item.getTimeRangeList().get(i);
                sb.append(timeRangeItem.getStartTime()).append("-").append(timeRangeItem.getEndTime()).append(";");
            }
            if (sb.length() > 0) {
                coupon_timeRangeList.setText(sb.toString().substring(0, sb.length() - 1));
            }
        }
        //限制城市
        coupon_instructions.setText(item.getCityName()+"使用");
        //Money
        if (item.getType().equals(TYPE_DISCOUNT)) {
            //折扣券
            coupon_zhe.setVisibility(View.VISIBLE);
            coupon_unit.setVisibility(View.GONE);
        } else {
            coupon_zhe.setVisibility(View.GONE);
            coupon_unit.setVisibility(View.VISIBLE);
        }
        coupon_data.setText(item.getData());
        coupon_rule.setText(getRule(item));
        // A value of 1 chooses the coupon_rule_other_1 text and any other value chooses
        // coupon_rule_other; both are formatted with the service phone number.
        if(item.getAllowOtherSchemaUse() == 1){
            rule_text.setText(getString(R.string.coupon_rule_other_1,LocationApplication.server_phone));
        }else{
            rule_text.setText(getString(R.string.coupon_rule_other,LocationApplication.server_phone));
        }
    }

    /**
     * Returns the card's short rule and also fills type_coupon and rule_of_coupon. Example: type
     * "1" with rule1 100 and data "20.5" shows "订单金额满100元减20元", because the int cast drops the
     * fraction; a coupon with no threshold sets no rule_of_coupon text.
     */
    private String getRule(CouponData.CouponItemBean item) {
        if (item.getType().equals("1")) {
            if (item.getRule1() > 0) {
                type_coupon.setText("满减券");
                rule_of_coupon.setText("订单金额满"+item.getRule1()+"元减"+(int)Double.parseDouble(item.getData())+"元");
                return "满" + item.getRule1() + "元";
            } else {
                type_coupon.setText("无门槛券");
                return "无门槛";
            }
        } else if (item.getType().equals("2")) {
            type_coupon.setText("立减券");
            rule_of_coupon.setText("抵扣等值的订单金额");
            return "立减";
        } else {
            // Any type other than "1" and "2" is described as a discount: data "8.5" times 10
            // gives 85, shown as paying 85% of the order amount, with a maximum deduction of
            // getMax.
            type_coupon.setText("折扣券");
            rule_of_coupon.setText("需支付订单金额"+(int)(Double.parseDouble(item.getData())*10)+"%，最高抵扣"+AppUtils.formatMoney(item.getMax())+"元");
            return "上限" + AppUtils.formatMoney(item.getMax()) + "元";
        }
    }

    /**
     * A second binding pass over the decor view, run after ButterKnife.bind in onCreate.
     */
    private void initView() {
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
    }

    /**
     * Same code table as the adapter's getLabelType; codes outside 0 to 8 give an empty label.
     */
    private String getLabelType(int type) {
        String text = "";
        switch (type) {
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

    /**
     * Only the left button is handled, and it closes the screen; other title bar events are
     * ignored.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }
}
