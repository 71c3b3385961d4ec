/*
 * Wires IntercityPayActivity's fields to the pay page's views and sends clicks on seven views to
 * the activity's onClick through one shared debouncing listener. Every field must exist in the
 * layout, or binding throws. The click targets are looked up again by id, so a view can be both a
 * field and a click source; btn_pay, over_tip2, rl_over, compay_tip and rl_company_pay are both.
 * unbind only drops this object's reference to the activity, and the bound fields and listeners
 * stay in place.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ConnectServer;

/**
 * Binds the pay page's views; every click goes to onClick.
 */
public class IntercityPayActivity_ViewBinding implements Unbinder {
  private IntercityPayActivity target;

  public IntercityPayActivity_ViewBinding(IntercityPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntercityPayActivity_ViewBinding(final IntercityPayActivity target, View source) {
    this.target = target;

    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.cb_wx_pay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cb_wx_pay'", ImageView.class);
    target.tv_chargeValue = Utils.findRequiredViewAsType(source, R.id.tv_chargeValue, "field 'tv_chargeValue'", AppCompatTextView.class);
    target.cb_ali_pay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cb_ali_pay'", ImageView.class);
    target.rl_over = Utils.findRequiredViewAsType(source, R.id.rl_over, "field 'rl_over'", ViewGroup.class);
    // These four lookups return plain Views with no type check, unlike the typed lookups around
    // them.
    target.over_tip1 = Utils.findRequiredView(source, R.id.over_tip1, "field 'over_tip1'");
    target.over_tip1_1 = Utils.findRequiredView(source, R.id.over_tip1_1, "field 'over_tip1_1'");
    target.over_tip1_2 = Utils.findRequiredView(source, R.id.over_tip1_2, "field 'over_tip1_2'");
    target.over_tip2 = Utils.findRequiredView(source, R.id.over_tip2, "field 'over_tip2'");
    target.iv_iv_overchoose = Utils.findRequiredViewAsType(source, R.id.iv_iv_overchoose, "field 'iv_iv_overchoose'", ImageView.class);
    target.tv_company_pay = Utils.findRequiredViewAsType(source, R.id.tv_company_pay, "field 'tv_company_pay'", AppCompatTextView.class);
    target.tv_over_pay = Utils.findRequiredViewAsType(source, R.id.tv_over_pay, "field 'tv_over_pay'", AppCompatTextView.class);
    target.rl_company_pay = Utils.findRequiredView(source, R.id.rl_company_pay, "field 'rl_company_pay'");
    target.compay_tip = Utils.findRequiredViewAsType(source, R.id.compay_tip, "field 'compay_tip'", AppCompatTextView.class);
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.iv_iv_compay_choose = Utils.findRequiredViewAsType(source, R.id.iv_iv_compay_choose, "field 'iv_iv_compay_choose'", ImageView.class);
    // One listener instance serves all seven ids, so onClick has to tell them apart by the clicked
    // view. Butterknife's DebouncingOnClickListener ignores a click that arrives before the
    // previous click has been handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // lay_pay_weixin and lay_pay are click targets only; they have no field on the activity.
    int[] ids = {R.id.btn_pay, R.id.lay_pay_weixin, R.id.lay_pay, R.id.over_tip2, R.id.rl_over, R.id.compay_tip, R.id.rl_company_pay};
    for (int id : ids) {
      // Each id must be in the layout, or findRequiredView throws with the "method 'onClick'" text
      // in its message.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
