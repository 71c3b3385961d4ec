/*
 * Binds a wallet list row: looks up four text views and a divider inside the row's view and stores
 * them into a WalletHolder's fields, with no click handling; unbind nulls them and throws if
 * called twice.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class WalletActivity$WalletAdapter$WalletHolder_ViewBinding implements Unbinder {
  private WalletActivity.WalletAdapter.WalletHolder target;

  /**
   * Takes the row's root view explicitly, so it runs once for each holder created; any missing or
   * mistyped ID throws IllegalStateException.
   */
  public WalletActivity$WalletAdapter$WalletHolder_ViewBinding(WalletActivity.WalletAdapter.WalletHolder target,
      View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", AppCompatTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", AppCompatTextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", AppCompatTextView.class);
    // wallet_line is kept as a plain View, since the adapter only changes its visibility.
    target.wallet_line = Utils.findRequiredView(source, R.id.wallet_line, "field 'wallet_line'");
  }

  @Override
  public void unbind() {
    WalletActivity.WalletAdapter.WalletHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_money = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.wallet_line = null;
  }
}
