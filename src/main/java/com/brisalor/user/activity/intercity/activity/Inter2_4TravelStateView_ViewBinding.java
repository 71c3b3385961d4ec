/*
 * Assigns the trip panel's child views to its fields by looking them up under a given root, and
 * routes taps on eight views to the panel's clickView through one shared listener. Only a
 * two-argument constructor exists, so the caller must supply the root that holds these ids. unbind
 * clears the stored reference; fields and listeners stay as they are.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyCircleImageView;

/**
 * Binds the trip panel's views; every click goes to clickView.
 */
public class Inter2_4TravelStateView_ViewBinding implements Unbinder {
  /**
   * Kept only so a second unbind can be detected.
   */
  private Inter2_4TravelStateView target;

  public Inter2_4TravelStateView_ViewBinding(final Inter2_4TravelStateView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or has another type, so a layout
    // change shows up at bind time.
    target.inter2_start_time = Utils.findRequiredViewAsType(source, R.id.inter2_start_time, "field 'inter2_start_time'", AppCompatTextView.class);
    target.inter2_end_time = Utils.findRequiredViewAsType(source, R.id.inter2_end_time, "field 'inter2_end_time'", AppCompatTextView.class);
    // These two are stored as plain View since no type is requested.
    target.inter_dai_icon = Utils.findRequiredView(source, R.id.inter_dai_icon, "field 'inter_dai_icon'");
    target.passengerTip = Utils.findRequiredView(source, R.id.passengerTip, "field 'passengerTip'");
    target.inter_wait_assign_driver = Utils.findRequiredViewAsType(source, R.id.inter_wait_assign_driver, "field 'inter_wait_assign_driver'", ViewGroup.class);
    target.wait_assign_text = Utils.findRequiredViewAsType(source, R.id.wait_assign_text, "field 'wait_assign_text'", AppCompatTextView.class);
    // Field and id names differ here, so renaming either side needs this line changed too.
    target.wait_pay_time = Utils.findRequiredViewAsType(source, R.id.inter_wait_pay_time, "field 'wait_pay_time'", AppCompatTextView.class);
    target.ln_to_pay = Utils.findRequiredViewAsType(source, R.id.ln_to_pay, "field 'ln_to_pay'", ViewGroup.class);
    target.ln_to_eva = Utils.findRequiredViewAsType(source, R.id.ln_to_eva, "field 'ln_to_eva'", ViewGroup.class);
    target.tv_inter_order_cost = Utils.findRequiredViewAsType(source, R.id.tv_inter_order_cost, "field 'tv_inter_order_cost'", AppCompatTextView.class);
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", ViewGroup.class);
    target.inter_cancel_time = Utils.findRequiredViewAsType(source, R.id.inter_cancel_time, "field 'inter_cancel_time'", AppCompatTextView.class);
    target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", AppCompatTextView.class);
    target.rl_driver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rl_driver'", ViewGroup.class);
    target.ln_passenger = Utils.findRequiredViewAsType(source, R.id.ln_passenger, "field 'ln_passenger'", ViewGroup.class);
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", AppCompatTextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", AppCompatTextView.class);
    // Bound to img_driver_head under another field name.
    target.myCircleImageView = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'myCircleImageView'", MyCircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", AppCompatTextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", AppCompatTextView.class);
    target.tv_car_property = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'tv_car_property'", AppCompatTextView.class);
    target.package_travel_mark = Utils.findRequiredViewAsType(source, R.id.package_travel_mark, "field 'package_travel_mark'", AppCompatTextView.class);
    target.ln_control = Utils.findRequiredViewAsType(source, R.id.ln_control, "field 'ln_control'", ViewGroup.class);
    // Three container and label pairs; each container is also made clickable below.
    target.ln_1 = Utils.findRequiredViewAsType(source, R.id.ln_1, "field 'ln_1'", ViewGroup.class);
    target.tv_service1 = Utils.findRequiredViewAsType(source, R.id.tv_service1, "field 'tv_service1'", AppCompatTextView.class);
    target.ln_2 = Utils.findRequiredViewAsType(source, R.id.ln_2, "field 'ln_2'", ViewGroup.class);
    target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", AppCompatTextView.class);
    target.ln_3 = Utils.findRequiredViewAsType(source, R.id.ln_3, "field 'ln_3'", ViewGroup.class);
    target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", AppCompatTextView.class);
    // Plain View lookups, so any view type fits these ids.
    target.ln_control_below = Utils.findRequiredView(source, R.id.ln_control_below, "field 'ln_control_below'");
    target.line_before_more = Utils.findRequiredView(source, R.id.line_before_more, "field 'line_before_more'");
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // One debouncing listener serves all eight ids, so clickView must tell them apart, e.g. by id,
    // and a fast second tap is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    };
    // ll_price is made clickable without being stored in a field; the other seven ids are also
    // bound above and are looked up again here.
    int[] ids = {R.id.ln_1, R.id.ln_2, R.id.ln_3, R.id.more, R.id.ln_to_pay, R.id.ln_to_eva, R.id.ln_passenger, R.id.ll_price};
    for (int id : ids) {
      Utils.findRequiredView(source, id, "method 'clickView'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
