/*
 * Extends the common coupon-row binding with the expired stamp image. Binding runs the parent
 * first, and unbinding clears the image before the parent's fields.
 */
package com.brisalor.user.activity.person.coupon;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Expired coupon row: the common views plus the stamp image.
 */
public class CouponAdapterNew$ExpCouponHolder_ViewBinding extends CouponAdapterNew$CommonCouponHolder_ViewBinding {
  /**
   * This is separate from the parent's private target, so each class checks its own target on
   * unbind.
   */
  private CouponAdapterNew.ExpCouponHolder target;

  public CouponAdapterNew$ExpCouponHolder_ViewBinding(CouponAdapterNew.ExpCouponHolder target, View source) {
    super(target, source);

    this.target = target;

    target.img_coupon = Utils.findRequiredViewAsType(source, R.id.img_coupon, "field 'img_coupon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapterNew.ExpCouponHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_coupon = null;

    super.unbind();
  }
}
