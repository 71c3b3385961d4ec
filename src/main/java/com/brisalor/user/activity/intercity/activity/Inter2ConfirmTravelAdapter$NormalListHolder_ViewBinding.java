/*
 * Connects each view field of Inter2ConfirmTravelAdapter.NormalListHolder to the matching view
 * inside the holder's row layout, and later releases those references. The constructor runs when
 * ButterKnife.bind is called from the holder's constructor. It looks up every id in the given root
 * view and writes the result straight into the holder's package-visible fields. unbind may succeed
 * only once per instance: it drops the holder reference and then nulls every field the constructor
 * set. The ids and fields here must match the @BindView annotations on NormalListHolder.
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

public class Inter2ConfirmTravelAdapter$NormalListHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private Inter2ConfirmTravelAdapter.NormalListHolder target;

  @UiThread
  public Inter2ConfirmTravelAdapter$NormalListHolder_ViewBinding(
      Inter2ConfirmTravelAdapter.NormalListHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class; the quoted field text goes into that error so the failing field can be named.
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
    // These four fields are declared as plain View, so no class check is requested and any view
    // with the id is accepted.
    target.place_an_order = Utils.findRequiredView(source, R.id.place_an_order, "field 'place_an_order'");
    target.linebtn = Utils.findRequiredView(source, R.id.linebtn, "field 'linebtn'");
    target.img_youhui = Utils.findRequiredView(source, R.id.img_youhui, "field 'img_youhui'");
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", AppCompatTextView.class);
    target.youhui_red = Utils.findRequiredView(source, R.id.youhui_red, "field 'youhui_red'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Inter2ConfirmTravelAdapter.NormalListHolder target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, so the holder no longer references the
    // row's views after unbinding.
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
