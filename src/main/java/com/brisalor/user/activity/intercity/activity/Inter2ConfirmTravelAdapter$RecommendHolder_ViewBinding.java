/*
 * Connects each view field of Inter2ConfirmTravelAdapter.RecommendHolder to the view with the same
 * id in the recommended row's layout, and releases them on unbind. ButterKnife.bind in the
 * holder's constructor creates this object and so runs the lookups at once. The ids are the same
 * set NormalListHolder is bound from, because both holders inflate the same row layout. unbind
 * clears the holder reference first and then every bound field, and refuses a second call.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class Inter2ConfirmTravelAdapter$RecommendHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private Inter2ConfirmTravelAdapter.RecommendHolder target;

  @UiThread
  public Inter2ConfirmTravelAdapter$RecommendHolder_ViewBinding(
      Inter2ConfirmTravelAdapter.RecommendHolder target, View source) {
    this.target = target;

    // The lookup fails with an error naming the quoted field when the id is absent or the view
    // cannot be cast to the requested class, so layout and holder must agree.
    target.img_jian = Utils.findRequiredViewAsType(source, R.id.img_jian, "field 'img_jian'", ImageView.class);
    target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", AppCompatTextView.class);
    target.inter2_timestart = Utils.findRequiredViewAsType(source, R.id.inter2_timestart, "field 'inter2_timestart'", AppCompatTextView.class);
    target.inter2_timesend = Utils.findRequiredViewAsType(source, R.id.inter2_timesend, "field 'inter2_timesend'", AppCompatTextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", AppCompatTextView.class);
    target.sendType_s = Utils.findRequiredViewAsType(source, R.id.sendType_s, "field 'sendType_s'", ImageView.class);
    target.to = Utils.findRequiredViewAsType(source, R.id.to, "field 'to'", AppCompatTextView.class);
    target.sendType_e = Utils.findRequiredViewAsType(source, R.id.sendType_e, "field 'sendType_e'", ImageView.class);
    target.remaining_seats = Utils.findRequiredViewAsType(source, R.id.remaining_seats, "field 'remaining_seats'", AppCompatTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", AppCompatTextView.class);
    target.inter_driver_name = Utils.findRequiredViewAsType(source, R.id.inter_driver_name, "field 'inter_driver_name'", AppCompatTextView.class);
    target.inter_driver_pf = Utils.findRequiredViewAsType(source, R.id.inter_driver_pf, "field 'inter_driver_pf'", AppCompatTextView.class);
    target.inter_driver_car_brand = Utils.findRequiredViewAsType(source, R.id.inter_driver_car_brand, "field 'inter_driver_car_brand'", AppCompatTextView.class);
    // Declared as plain View in the holder, so these lookups skip the class check.
    target.place_an_order = Utils.findRequiredView(source, R.id.place_an_order, "field 'place_an_order'");
    target.linebtn = Utils.findRequiredView(source, R.id.linebtn, "field 'linebtn'");
    target.img_youhui = Utils.findRequiredView(source, R.id.img_youhui, "field 'img_youhui'");
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", AppCompatTextView.class);
    target.youhui_red = Utils.findRequiredView(source, R.id.youhui_red, "field 'youhui_red'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Inter2ConfirmTravelAdapter.RecommendHolder target = this.target;
    // Detects a repeated unbind and throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the holder keeps no view
    // references.
    target.img_jian = null;
    target.start_date = null;
    target.inter2_timestart = null;
    target.inter2_timesend = null;
    target.from = null;
    target.sendType_s = null;
    target.to = null;
    target.sendType_e = null;
    target.remaining_seats = null;
    target.tv_price = null;
    target.inter_driver_name = null;
    target.inter_driver_pf = null;
    target.inter_driver_car_brand = null;
    target.place_an_order = null;
    target.linebtn = null;
    target.img_youhui = null;
    target.tv_coupon = null;
    target.youhui_red = null;
  }
}
