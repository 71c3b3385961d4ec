/*
 * Holds a service tile's icon and name views for one ModeHolder until unbind. The constructor
 * fills the holder's fields from the item view, and unbind clears them.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds a service tile's icon and name.
 */
public class HomeModeAdapter$ModeHolder_ViewBinding implements Unbinder {
  private HomeModeAdapter.ModeHolder target;

  public HomeModeAdapter$ModeHolder_ViewBinding(HomeModeAdapter.ModeHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view is of another type, so
    // the layout must provide both views.
    target.mode_icon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mode_icon'", ImageView.class);
    target.mode_name = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'mode_name'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HomeModeAdapter.ModeHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mode_icon = null;
    target.mode_name = null;
  }
}
