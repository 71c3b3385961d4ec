/*
 * Binds the date cell's day-of-week text, day text and container view from the item view into the
 * DateHolder fields. unbind clears all three, and it may be called only once.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterDateAdapter$DateHolder_ViewBinding implements Unbinder {
  private InterDateAdapter.DateHolder target;

  /**
   * Each lookup throws if its id is missing, and the typed lookups also throw if the view is not
   * an AppCompatTextView, so the item layout must contain all three views.
   */
  public InterDateAdapter$DateHolder_ViewBinding(InterDateAdapter.DateHolder target, View source) {
    this.target = target;

    target.inter_day_week = Utils.findRequiredViewAsType(source, R.id.inter_day_week, "field 'inter_day_week'", AppCompatTextView.class);
    target.inter_day = Utils.findRequiredViewAsType(source, R.id.inter_day, "field 'inter_day'", AppCompatTextView.class);
    target.cl_container = Utils.findRequiredView(source, R.id.cl_container, "field 'cl_container'");
  }

  @Override
  public void unbind() {
    InterDateAdapter.DateHolder target = this.target;
    // target is nulled on the first call, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inter_day_week = null;
    target.inter_day = null;
    target.cl_container = null;
  }
}
