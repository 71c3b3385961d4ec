/*
 * ButterKnife.bind, called from BaseHolder's constructor, creates one of these for each FeeHolder
 * and fills its two text fields from the row view. unbind clears them again.
 */
package com.brisalor.user.activity.appointment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds FeeHolder's two text views.
 */
public class TripBalanceAdapter$FeeHolder_ViewBinding implements Unbinder {
  private TripBalanceAdapter.FeeHolder target;

  public TripBalanceAdapter$FeeHolder_ViewBinding(TripBalanceAdapter.FeeHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or if the view is not an AppCompatTextView; the field
    // name appears in the message.
    target.text_option_key = Utils.findRequiredViewAsType(source, R.id.text_option_key, "field 'text_option_key'", AppCompatTextView.class);
    target.text_option_value = Utils.findRequiredViewAsType(source, R.id.text_option_value, "field 'text_option_value'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TripBalanceAdapter.FeeHolder target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_option_key = null;
    target.text_option_value = null;
  }
}
