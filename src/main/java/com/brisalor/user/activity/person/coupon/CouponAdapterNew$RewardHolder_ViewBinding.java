/*
 * Binds a reward row's background image and amount text onto a RewardHolder and releases them
 * again on unbind.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Reward row: background image and amount.
 */
public class CouponAdapterNew$RewardHolder_ViewBinding implements Unbinder {
  private CouponAdapterNew.RewardHolder target;

  public CouponAdapterNew$RewardHolder_ViewBinding(CouponAdapterNew.RewardHolder target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a row layout that lacks either id, or has another
    // view class there, throws.
    target.crash_reward_bg = Utils.findRequiredViewAsType(source, R.id.crash_reward_bg, "field 'crash_reward_bg'", ImageView.class);
    target.crash_reward_value = Utils.findRequiredViewAsType(source, R.id.crash_reward_value, "field 'crash_reward_value'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapterNew.RewardHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crash_reward_bg = null;
    target.crash_reward_value = null;
  }
}
