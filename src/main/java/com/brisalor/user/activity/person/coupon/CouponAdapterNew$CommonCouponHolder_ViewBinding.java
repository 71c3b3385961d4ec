/*
 * Fills the coupon-row fields of a CommonCouponHolder from its item view and clears them again on
 * unbind. The expired-row binding extends this class, so this constructor and this unbind also run
 * for expired rows.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views shared by normal and expired coupon rows. AbleCouponHolder uses it through its superclass.
 */
public class CouponAdapterNew$CommonCouponHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private CouponAdapterNew.CommonCouponHolder target;

  public CouponAdapterNew$CommonCouponHolder_ViewBinding(CouponAdapterNew.CommonCouponHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed: an absent id, or a view of another class, throws with
    // the quoted text naming the field.
    target.coupon_label = Utils.findRequiredViewAsType(source, R.id.coupon_label, "field 'coupon_label'", AppCompatTextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", AppCompatTextView.class);
    target.coupon_date = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'coupon_date'", AppCompatTextView.class);
    target.coupon_nickname = Utils.findRequiredViewAsType(source, R.id.coupon_nickname, "field 'coupon_nickname'", AppCompatTextView.class);
    target.coupon_timeRangeList = Utils.findRequiredViewAsType(source, R.id.coupon_timeRangeList, "field 'coupon_timeRangeList'", AppCompatTextView.class);
    target.coupon_instructions = Utils.findRequiredViewAsType(source, R.id.coupon_instructions, "field 'coupon_instructions'", AppCompatTextView.class);
    target.coupon_unit = Utils.findRequiredViewAsType(source, R.id.coupon_unit, "field 'coupon_unit'", AppCompatTextView.class);
    target.coupon_data = Utils.findRequiredViewAsType(source, R.id.coupon_data, "field 'coupon_data'", AppCompatTextView.class);
    target.coupon_rule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'coupon_rule'", AppCompatTextView.class);
    target.coupon_zhe = Utils.findRequiredViewAsType(source, R.id.coupon_zhe, "field 'coupon_zhe'", AppCompatTextView.class);
    // coupon_item_bg is bound as a plain View, so any view class fits.
    target.coupon_item_bg = Utils.findRequiredView(source, R.id.coupon_item_bg, "field 'coupon_item_bg'");
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is nulled, so the holder's fields can still be
    // cleared afterwards.
    CouponAdapterNew.CommonCouponHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_label = null;
    target.coupon_name = null;
    target.coupon_date = null;
    target.coupon_nickname = null;
    target.coupon_timeRangeList = null;
    target.coupon_instructions = null;
    target.coupon_unit = null;
    target.coupon_data = null;
    target.coupon_rule = null;
    target.coupon_zhe = null;
    target.coupon_item_bg = null;
  }
}
