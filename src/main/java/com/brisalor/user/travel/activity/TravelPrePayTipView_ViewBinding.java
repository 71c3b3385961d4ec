/*
 * Wires TravelPrePayTipView to its layout. The constructor finds two text fields and two clickable
 * views under the source view and stores them into the target's fields. It also gives the pay,
 * cancel and rule views a debouncing listener that forwards the tapped view to clickView. The
 * three clickable views are kept here so unbind can remove their listeners after nulling the
 * target's fields.
 */
package com.brisalor.user.travel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class TravelPrePayTipView_ViewBinding implements Unbinder {
  private TravelPrePayTipView target;

  private View view7f09081a;

  private View view7f090540;

  private View view7f090819;

  public TravelPrePayTipView_ViewBinding(TravelPrePayTipView target) {
    // The target serves as its own source root, which works because the view inflates its layout
    // into itself.
    this(target, target);
  }

  public TravelPrePayTipView_ViewBinding(final TravelPrePayTipView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type, naming the
    // field in the message.
    target.text_pre_pay_money = Utils.findRequiredViewAsType(source, R.id.text_pre_pay_money, "field 'text_pre_pay_money'", TextView.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_pay_rule, "field 'pre_pay_rule' and method 'clickView'");
    target.pre_pay_rule = Utils.castView(view, R.id.pre_pay_rule, "field 'pre_pay_rule'", TextView.class);
    view7f090540 = view;
    // The debouncing listener drops a click that comes before the previous click's reset has run,
    // so a double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pre_cancel_order, "field 'tv_pre_cancel_order' and method 'clickView'");
    target.tv_pre_cancel_order = Utils.castView(view, R.id.tv_pre_cancel_order, "field 'tv_pre_cancel_order'", TextView.class);
    view7f090819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The pay button has no field on the target, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_pre_pay_order, "method 'clickView'");
    view7f09081a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelPrePayTipView target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_pre_pay_money = null;
    target.tv_youhui = null;
    target.pre_pay_rule = null;
    target.tv_pre_cancel_order = null;

    // Removing the listeners drops their hold on the target, whose fields were nulled just above.
    view7f090540.setOnClickListener(null);
    view7f090540 = null;
    view7f090819.setOnClickListener(null);
    view7f090819 = null;
    view7f09081a.setOnClickListener(null);
    view7f09081a = null;
  }
}
