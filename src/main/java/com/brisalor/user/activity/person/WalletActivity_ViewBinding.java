/*
 * Puts the wallet screen's views into fields of a WalletActivity and routes clicks on the recharge
 * and back views to its viewClick method. The constructor looks up each view by id under a root
 * view and assigns it to the activity. unbind reverses this, nulling the fields and detaching both
 * listeners. Each binding serves one bind and unbind cycle, and a second unbind throws.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the wallet views onto the activity; back and recharge clicks go to viewClick.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View tvCharge;

  private View imgUserBack;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view class throws, and the quoted text
    // names the field in the message.
    target.tv_ye = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tv_ye'", AppCompatTextView.class);
    target.tv_ljcz_value = Utils.findRequiredViewAsType(source, R.id.tv_ljcz_value, "field 'tv_ljcz_value'", AppCompatTextView.class);
    target.tv_ljzs_value = Utils.findRequiredViewAsType(source, R.id.tv_ljzs_value, "field 'tv_ljzs_value'", AppCompatTextView.class);
    target.tv_ljjlj_value = Utils.findRequiredViewAsType(source, R.id.tv_ljjlj_value, "field 'tv_ljjlj_value'", AppCompatTextView.class);
    target.rl_wallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rl_wallet'", RecyclerView.class);
    target.rl_title_view = Utils.findRequiredView(source, R.id.rl_title_view, "field 'rl_title_view'");
    target.wallet_empty = Utils.findRequiredView(source, R.id.wallet_empty, "field 'wallet_empty'");
    target.ln_wallet_bottom = Utils.findRequiredView(source, R.id.ln_wallet_bottom, "field 'ln_wallet_bottom'");
    // The same view becomes the activity's tv_charge field and a private handle, which unbind uses
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tv_charge' and method 'viewClick'");
    target.tv_charge = view;
    tvCharge = view;
    // The debouncing listener ignores further taps until the current one has been dispatched, so a
    // fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // img_user_back gets no activity field; it is kept here only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.img_user_back, "method 'viewClick'");
    imgUserBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // target is cleared first, so a second unbind fails instead of working on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ye = null;
    target.tv_ljcz_value = null;
    target.tv_ljzs_value = null;
    target.tv_ljjlj_value = null;
    target.rl_wallet = null;
    target.rl_title_view = null;
    target.wallet_empty = null;
    target.ln_wallet_bottom = null;
    target.tv_charge = null;
    target.smartRefreshLayout = null;

    tvCharge.setOnClickListener(null);
    tvCharge = null;
    imgUserBack.setOnClickListener(null);
    imgUserBack = null;
  }
}
