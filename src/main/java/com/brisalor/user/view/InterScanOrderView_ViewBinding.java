/*
 * Binds the panel's fields to the views of its own layout and wires the close button to clickView.
 * All lookups happen in the constructor. unbind clears the fields and the listener and can run
 * only once. A second call throws, because the target field, set to null there, marks the binding
 * as released.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterScanOrderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here means unbind has already run.
   */
  private InterScanOrderView target;

  /**
   * Kept only so unbind can detach the close button's listener.
   */
  private View viewBtnClose;

  /**
   * Uses the panel itself as the root, so each id is searched among the panel's own children.
   */
  public InterScanOrderView_ViewBinding(InterScanOrderView target) {
    this(target, target);
  }

  public InterScanOrderView_ViewBinding(final InterScanOrderView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class. For example, the
    // photo must be a MyCircleImageView.
    target.img_scan_driver_head_inter = Utils.findRequiredViewAsType(source, R.id.img_scan_driver_head_inter, "field 'img_scan_driver_head_inter'", MyCircleImageView.class);
    target.tv_driver_name_inter = Utils.findRequiredViewAsType(source, R.id.tv_driver_name_inter, "field 'tv_driver_name_inter'", AppCompatTextView.class);
    target.tv_brand_inter = Utils.findRequiredViewAsType(source, R.id.tv_brand_inter, "field 'tv_brand_inter'", AppCompatTextView.class);
    target.tv_car_property_inter = Utils.findRequiredViewAsType(source, R.id.tv_car_property_inter, "field 'tv_car_property_inter'", AppCompatTextView.class);
    target.tv_star_inter = Utils.findRequiredViewAsType(source, R.id.tv_star_inter, "field 'tv_star_inter'", AppCompatTextView.class);
    target.tv_scan_start_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_start_inter, "field 'tv_scan_start_inter'", AppCompatTextView.class);
    target.tv_scan_end_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_end_inter, "field 'tv_scan_end_inter'", AppCompatTextView.class);
    target.scan_start_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_start_addr_inter, "field 'scan_start_addr_inter'", AppCompatTextView.class);
    target.scan_end_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_end_addr_inter, "field 'scan_end_addr_inter'", AppCompatTextView.class);
    target.rl_scan_inter_line = Utils.findRequiredViewAsType(source, R.id.rl_scan_inter_line, "field 'rl_scan_inter_line'", RecyclerView.class);
    // Untyped lookups, because these two are declared as plain View and are only shown or hidden.
    target.ln_inter_late = Utils.findRequiredView(source, R.id.ln_inter_late, "field 'ln_inter_late'");
    target.inter_error_tip = Utils.findRequiredViewAsType(source, R.id.inter_error_tip, "field 'inter_error_tip'", AppCompatTextView.class);
    target.layout_info_detail = Utils.findRequiredView(source, R.id.layout_info_detail, "field 'layout_info_detail'");
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    viewBtnClose = view;
    // A debouncing listener drops a repeat tap that arrives before the previous one is released,
    // so a fast double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the guard run first. A second unbind finds null and throws.
    InterScanOrderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_scan_driver_head_inter = null;
    target.tv_driver_name_inter = null;
    target.tv_brand_inter = null;
    target.tv_car_property_inter = null;
    target.tv_star_inter = null;
    target.tv_scan_start_inter = null;
    target.tv_scan_end_inter = null;
    target.scan_start_addr_inter = null;
    target.scan_end_addr_inter = null;
    target.rl_scan_inter_line = null;
    target.ln_inter_late = null;
    target.inter_error_tip = null;
    target.layout_info_detail = null;

    // Removing the listener stops the close button from keeping the panel reachable after unbind.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
