/*
 * Fills the coupon dialog's view fields from the inflated dialog layout when ButterKnife.bind runs
 * in CouponDialog.builder. Taps on the cancel image go to clickView through a debouncing listener.
 * Each lookup throws if its view id is absent from the layout. unbind nulls every field, detaches
 * the cancel listener, and throws if called a second time.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View imgCouponCancelView;

  public CouponDialog_ViewBinding(CouponDialog target, View source) {
    this.target = target;

    View view;
    // The cancel image is both a field and a click source. It is looked up once as a plain View,
    // cast for the field, and kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_coupon_cancel, "field 'img_coupon_cancel' and method 'clickView'");
    target.img_coupon_cancel = Utils.castView(view, R.id.img_coupon_cancel, "field 'img_coupon_cancel'", ImageView.class);
    imgCouponCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_coupon_up = Utils.findRequiredViewAsType(source, R.id.img_coupon_up, "field 'img_coupon_up'", ImageView.class);
    target.recycler_coupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recycler_coupon'", RecyclerView.class);
    target.img_coupon_down = Utils.findRequiredViewAsType(source, R.id.img_coupon_down, "field 'img_coupon_down'", ImageView.class);
    target.coupon_size_tip = Utils.findRequiredViewAsType(source, R.id.coupon_size_tip, "field 'coupon_size_tip'", AppCompatTextView.class);
    target.rl_coupon_root = Utils.findRequiredViewAsType(source, R.id.rl_coupon_root, "field 'rl_coupon_root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_coupon_cancel = null;
    target.img_coupon_up = null;
    target.recycler_coupon = null;
    target.img_coupon_down = null;
    target.coupon_size_tip = null;
    target.rl_coupon_root = null;

    imgCouponCancelView.setOnClickListener(null);
    imgCouponCancelView = null;
  }
}
