/*
 * Binds the complaint screen's views into the activity: the tag list RecyclerView is assigned to
 * the activity's field, and clicks on the submit button call the activity's submit method through
 * a debouncing listener. unbind reverses both, and it can run only once.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterCityComplaintActivity_ViewBinding implements Unbinder {
  private InterCityComplaintActivity target;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, or the
   * required lookups below throw.
   */
  public InterCityComplaintActivity_ViewBinding(InterCityComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterCityComplaintActivity_ViewBinding(final InterCityComplaintActivity target,
      View source) {
    this.target = target;

    target.list_tags = Utils.findRequiredViewAsType(source, R.id.list_tags, "field 'list_tags'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    // Kept so that unbind can detach the click listener later.
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    InterCityComplaintActivity target = this.target;
    // The first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_tags = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
