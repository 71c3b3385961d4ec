/*
 * Binds a BalanceHolder row's two text views from its item view and releases them. The constructor
 * finds text_option_key and text_option_value by id and throws if either is missing. unbind nulls
 * both fields once, and a repeated call throws IllegalStateException.
 */
package com.brisalor.user.activity.appointment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class TripBalancePreAdapter$BalanceHolder_ViewBinding implements Unbinder {
  private TripBalancePreAdapter.BalanceHolder target;

  public TripBalancePreAdapter$BalanceHolder_ViewBinding(TripBalancePreAdapter.BalanceHolder target,
      View source) {
    this.target = target;

    target.text_option_key = Utils.findRequiredViewAsType(source, R.id.text_option_key, "field 'text_option_key'", AppCompatTextView.class);
    target.text_option_value = Utils.findRequiredViewAsType(source, R.id.text_option_value, "field 'text_option_value'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TripBalancePreAdapter.BalanceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_option_key = null;
    target.text_option_value = null;
  }
}
