/*
 * Binds the row holder's view fields to the views of one row of the scanned-order list, and sends
 * taps on its two pick buttons to the holder's clickView. The constructor does every lookup at
 * once against the row's root view. unbind then clears the same fields and listeners. The target
 * field, set to null there, is what marks the binding as released.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterScanOrderView$InterScanLineAdapter$InterScanHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. A null here is how unbind tells that it has
   * already run.
   */
  private InterScanOrderView.InterScanLineAdapter.InterScanHolder target;

  /**
   * Held here so unbind can remove the listener. The holder has no field for this button.
   */
  private View viewScanInterPickPerson;

  private View viewScanInterPickGoods;

  public InterScanOrderView$InterScanLineAdapter$InterScanHolder_ViewBinding(
      final InterScanOrderView.InterScanLineAdapter.InterScanHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the row layout or the view has a different type.
    // A renamed or removed id therefore fails when the row is bound, not later at a setText call.
    target.scan_inter_line_start_time = Utils.findRequiredViewAsType(source, R.id.scan_inter_line_start_time, "field 'scan_inter_line_start_time'", AppCompatTextView.class);
    target.scan_inter_line_end_time = Utils.findRequiredViewAsType(source, R.id.scan_inter_line_end_time, "field 'scan_inter_line_end_time'", AppCompatTextView.class);
    target.scan_item_start_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_item_start_addr_inter, "field 'scan_item_start_addr_inter'", AppCompatTextView.class);
    target.scan_item_start_addr_icon = Utils.findRequiredViewAsType(source, R.id.scan_item_start_addr_icon, "field 'scan_item_start_addr_icon'", ImageView.class);
    target.scan_item_end_addr_inter = Utils.findRequiredViewAsType(source, R.id.scan_item_end_addr_inter, "field 'scan_item_end_addr_inter'", AppCompatTextView.class);
    target.scan_item_end_addr_icon = Utils.findRequiredViewAsType(source, R.id.scan_item_end_addr_icon, "field 'scan_item_end_addr_icon'", ImageView.class);
    target.tv_scan_seat_able_inter = Utils.findRequiredViewAsType(source, R.id.tv_scan_seat_able_inter, "field 'tv_scan_seat_able_inter'", AppCompatTextView.class);
    // Looked up without a type check because the holder declares these two as plain View and only
    // toggles their visibility.
    target.img_youhui = Utils.findRequiredView(source, R.id.img_youhui, "field 'img_youhui'");
    target.youhui_red = Utils.findRequiredView(source, R.id.youhui_red, "field 'youhui_red'");
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", AppCompatTextView.class);
    // The quoted description goes into the exception message if the view is missing. Both pick
    // buttons name the same method, because the holder's clickView tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.scan_inter_pick_person, "method 'clickView'");
    viewScanInterPickPerson = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one is
    // released, so a double tap does not report the same row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_inter_pick_goods, "method 'clickView'");
    viewScanInterPickGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the guard. A second call finds null and
    // throws instead of touching the holder again.
    InterScanOrderView.InterScanLineAdapter.InterScanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan_inter_line_start_time = null;
    target.scan_inter_line_end_time = null;
    target.scan_item_start_addr_inter = null;
    target.scan_item_start_addr_icon = null;
    target.scan_item_end_addr_inter = null;
    target.scan_item_end_addr_icon = null;
    target.tv_scan_seat_able_inter = null;
    target.img_youhui = null;
    target.youhui_red = null;
    target.tv_coupon = null;

    // The listener is removed before the reference is dropped, so the button no longer keeps the
    // holder reachable through the anonymous listener.
    viewScanInterPickPerson.setOnClickListener(null);
    viewScanInterPickPerson = null;
    viewScanInterPickGoods.setOnClickListener(null);
    viewScanInterPickGoods = null;
  }
}
