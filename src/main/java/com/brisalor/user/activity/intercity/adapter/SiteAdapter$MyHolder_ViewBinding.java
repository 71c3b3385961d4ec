/*
 * Fills a SiteAdapter.MyHolder's checkBox, number and content text views, line view and rl layout
 * from the row view passed in. It fails if any id is missing or has another type. There is no
 * constructor that takes only the target, so the caller must always supply the row view.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Fills the station row's view fields from item_site.
 */
public class SiteAdapter$MyHolder_ViewBinding implements Unbinder {
  private SiteAdapter.MyHolder target;

  public SiteAdapter$MyHolder_ViewBinding(SiteAdapter.MyHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_tv_num, "field 'tv_num'", AppCompatTextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.item_tv_content, "field 'tv_content'", AppCompatTextView.class);
    // line is bound as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, and the holder's fields are left as they were.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
