/*
 * Connects CouponRuleActivity's view fields to the views with matching ids and later releases
 * them. The constructor looks up each id under a source view, by default the window's decor view,
 * and stores the typed result in the activity's field; unbind sets the same fields back to null.
 * The instance holds the activity until unbind, and unbind can run only once.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponRuleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so that a second unbind can be detected.
   */
  private CouponRuleActivity target;

  /**
   * Uses the decor view as the source, so the content view must already be set.
   */
  public CouponRuleActivity_ViewBinding(CouponRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponRuleActivity_ViewBinding(CouponRuleActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so every id must exist in the source tree.
    target.coupon_label = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'coupon_label'", AppCompatTextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", AppCompatTextView.class);
    target.coupon_date = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'coupon_date'", AppCompatTextView.class);
    target.coupon_instructions = Utils.findRequiredViewAsType(source, R.id.coupon_instructions, "field 'coupon_instructions'", AppCompatTextView.class);
    target.coupon_unit = Utils.findRequiredViewAsType(source, R.id.coupon_unit, "field 'coupon_unit'", AppCompatTextView.class);
    target.coupon_data = Utils.findRequiredViewAsType(source, R.id.coupon_data, "field 'coupon_data'", AppCompatTextView.class);
    target.coupon_rule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'coupon_rule'", AppCompatTextView.class);
    target.coupon_zhe = Utils.findRequiredViewAsType(source, R.id.coupon_zhe, "field 'coupon_zhe'", AppCompatTextView.class);
    target.coupon_nickname = Utils.findRequiredViewAsType(source, R.id.coupon_nickname, "field 'coupon_nickname'", AppCompatTextView.class);
    target.coupon_timeRangeList = Utils.findRequiredViewAsType(source, R.id.coupon_timeRangeList, "field 'coupon_timeRangeList'", AppCompatTextView.class);
    target.value_period_of_validity = Utils.findRequiredViewAsType(source, R.id.value_period_of_validity, "field 'value_period_of_validity'", AppCompatTextView.class);
    target.type_coupon = Utils.findRequiredViewAsType(source, R.id.type_coupon, "field 'type_coupon'", AppCompatTextView.class);
    target.rule_of_coupon = Utils.findRequiredViewAsType(source, R.id.rule_of_coupon, "field 'rule_of_coupon'", AppCompatTextView.class);
    // This field is a plain View, so it is looked up without a type check.
    target.rl_line_restrictions = Utils.findRequiredView(source, R.id.rl_line_restrictions, "field 'rl_line_restrictions'");
    target.rule_of_line_restrictions = Utils.findRequiredViewAsType(source, R.id.rule_of_line_restrictions, "field 'rule_of_line_restrictions'", AppCompatTextView.class);
    target.rule_text = Utils.findRequiredViewAsType(source, R.id.rule_text, "field 'rule_text'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponRuleActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference marks the binding as cleared before the fields are released.
    this.target = null;

    // Every field set in the constructor is released here, so the views are no longer held through
    // these fields once the bindings are cleared.
    target.coupon_label = null;
    target.coupon_name = null;
    target.coupon_date = null;
    target.coupon_instructions = null;
    target.coupon_unit = null;
    target.coupon_data = null;
    target.coupon_rule = null;
    target.coupon_zhe = null;
    target.coupon_nickname = null;
    target.coupon_timeRangeList = null;
    target.value_period_of_validity = null;
    target.type_coupon = null;
    target.rule_of_coupon = null;
    target.rl_line_restrictions = null;
    target.rule_of_line_restrictions = null;
    target.rule_text = null;
  }
}
