/*
 * Wires one required view of RecordingProtectActivity by its ID into the activity's common_btn
 * field, and routes its clicks through a debouncing listener to clickView; unbind later reverses
 * both steps.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class RecordingProtectActivity_ViewBinding implements Unbinder {
  private RecordingProtectActivity target;

  private View common_btn;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run, or
   * the required-view lookup throws.
   */
  public RecordingProtectActivity_ViewBinding(RecordingProtectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordingProtectActivity_ViewBinding(final RecordingProtectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_btn, "field 'common_btn' and method 'clickView'");
    target.common_btn = Utils.castView(view, R.id.common_btn, "field 'common_btn'", AppCompatTextView.class);
    common_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordingProtectActivity target = this.target;
    // A second unbind call throws here rather than touching view references that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_btn = null;

    common_btn.setOnClickListener(null);
    common_btn = null;
  }
}
