/*
 * Connects the views of a TripBalanceActivity to its fields and click handlers, and later removes
 * that wiring. The constructor finds each required view under the source view and stores it in the
 * matching field on the target. Five views get a debounced listener that passes the clicked view
 * to target.click, and lay_price_rule gets one that calls priceRule. The six view fields keep
 * those clickable views so unbind can remove their listeners. unbind can run once: it clears the
 * target's fields and listeners, and any later call throws IllegalStateException.
 */
package com.brisalor.user.activity.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.SimpleBottom;
import com.brisalor.user.view.ConnectServer;

public class TripBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings are already cleared and unbind must not run
   * again.
   */
  private TripBalanceActivity target;

  /**
   * These six fields keep the views that got listeners, because lay_price_rule has no field on the
   * target and the target is released before the listeners are removed.
   */
  private View view2131297990;
  private View view2131297158;
  private View view2131298006;
  private View view2131298005;
  private View view2131296914;
  private View view2131297180;

  /**
   * Searches from the activity's decor view, so the layout must already be set on the window, or
   * the required lookups fail.
   */
  public TripBalanceActivity_ViewBinding(TripBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripBalanceActivity_ViewBinding(final TripBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the missing field in that error.
    target.lay_change_pirce = Utils.findRequiredView(source, R.id.lay_change_pirce, "field 'lay_change_pirce'");
    target.text_change_price_val = Utils.findRequiredViewAsType(source, R.id.text_change_price_val, "field 'text_change_price_val'", AppCompatTextView.class);
    target.contact_service = Utils.findRequiredViewAsType(source, R.id.contact_service, "field 'contact_service'", SimpleBottom.class);
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.lay_refund_price = Utils.findRequiredView(source, R.id.lay_refund_price, "field 'lay_refund_price'");
    target.text_refund_price_val = Utils.findRequiredViewAsType(source, R.id.text_refund_price_val, "field 'text_refund_price_val'", AppCompatTextView.class);
    target.preRecycler = Utils.findRequiredViewAsType(source, R.id.preRecycler, "field 'preRecycler'", RecyclerView.class);
    target.text_start = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'text_start'", AppCompatTextView.class);
    target.text_end = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'text_end'", AppCompatTextView.class);
    target.text_cost = Utils.findRequiredViewAsType(source, R.id.text_cost, "field 'text_cost'", AppCompatTextView.class);
    target.text_coupon = Utils.findRequiredViewAsType(source, R.id.text_coupon, "field 'text_coupon'", AppCompatTextView.class);
    target.text_pay = Utils.findRequiredViewAsType(source, R.id.text_pay, "field 'text_pay'", AppCompatTextView.class);
    // One lookup serves both the field and the listener, and castView checks that the view really
    // is an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.text_button, "field 'text_button' and method 'click'");
    target.text_button = Utils.castView(view, R.id.text_button, "field 'text_button'", AppCompatTextView.class);
    view2131297990 = view;
    // ButterKnife's debouncing listeners share one switch, so after a tap, further taps on any of
    // these views are ignored until the main thread turns clicks back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views call the same target.click, so it must use p0, the clicked view, to tell
        // them apart.
        target.click(p0);
      }
    });
    target.text_start_time = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'text_start_time'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_coupons, "field 'lay_coupons' and method 'click'");
    target.lay_coupons = Utils.castView(view, R.id.lay_coupons, "field 'lay_coupons'", LinearLayout.class);
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_contact, "field 'text_contact' and method 'click'");
    target.text_contact = Utils.castView(view, R.id.text_contact, "field 'text_contact'", AppCompatTextView.class);
    view2131298006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_compaint, "field 'text_compaint' and method 'click'");
    target.text_compaint = Utils.castView(view, R.id.text_compaint, "field 'text_compaint'", AppCompatTextView.class);
    view2131298005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_coupon, "field 'img_coupon' and method 'click'");
    target.img_coupon = Utils.castView(view, R.id.img_coupon, "field 'img_coupon'", ImageView.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recycle_trip_blance = Utils.findRequiredViewAsType(source, R.id.recycle_trip_blance, "field 'recycle_trip_blance'", RecyclerView.class);
    target.preToPay = Utils.findRequiredView(source, R.id.preToPay, "field 'preToPay'");
    target.text_pre_to_pay = Utils.findRequiredViewAsType(source, R.id.text_pre_to_pay, "field 'text_pre_to_pay'", AppCompatTextView.class);
    // lay_price_rule is looked up only for its click, so no target field is assigned here.
    view = Utils.findRequiredView(source, R.id.lay_price_rule, "method 'priceRule'");
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the others, this handler does not pass the clicked view on.
        target.priceRule();
      }
    });
  }

  @Override
  public void unbind() {
    TripBalanceActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call fails the guard at once.
    this.target = null;

    target.lay_change_pirce = null;
    target.text_change_price_val = null;
    target.contact_service = null;
    target.connectService = null;
    target.lay_refund_price = null;
    target.text_refund_price_val = null;
    target.preRecycler = null;
    target.text_start = null;
    target.text_end = null;
    target.text_cost = null;
    target.text_coupon = null;
    target.text_pay = null;
    target.text_button = null;
    target.text_start_time = null;
    target.lay_coupons = null;
    target.text_contact = null;
    target.text_compaint = null;
    target.img_coupon = null;
    target.recycle_trip_blance = null;
    target.preToPay = null;
    target.text_pre_to_pay = null;

    // Removing each listener drops the anonymous listener's hold on the target, so the views no
    // longer keep the activity alive.
    view2131297990.setOnClickListener(null);
    view2131297990 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131298006.setOnClickListener(null);
    view2131298006 = null;
    view2131298005.setOnClickListener(null);
    view2131298005 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
  }
}
