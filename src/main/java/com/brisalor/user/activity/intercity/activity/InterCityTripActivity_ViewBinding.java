/*
 * Connects InterCityTripActivity's tabLayout and viewPager fields to the views with ids tab_layout
 * and pager, and sets both fields back to null on unbind.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the trips screen's tab layout and pager.
 */
public class InterCityTripActivity_ViewBinding implements Unbinder {
  private InterCityTripActivity target;

  /**
   * Looks the views up under the activity window's decor view, so it has to run after the
   * activity's layout is set.
   */
  public InterCityTripActivity_ViewBinding(InterCityTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterCityTripActivity_ViewBinding(InterCityTripActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InterCityTripActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
