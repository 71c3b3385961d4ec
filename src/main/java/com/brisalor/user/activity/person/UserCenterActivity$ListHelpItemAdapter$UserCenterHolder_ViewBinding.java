/*
 * Connects a UserCenterHolder to the views of its grid cell. The constructor finds five required
 * views in the row and stores them on the holder. It also attaches a debounced click listener to
 * the row layout, which forwards to the holder's item method. unbind works once: it nulls the
 * holder's view fields, detaches the listener and drops the holder, and a second call throws.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class UserCenterActivity$ListHelpItemAdapter$UserCenterHolder_ViewBinding implements Unbinder {
  private UserCenterActivity.ListHelpItemAdapter.UserCenterHolder target;

  /**
   * Kept apart from the holder's own field so that unbind can still detach the click listener
   * after that field has been nulled.
   */
  private View layHelpItemClickView;

  public UserCenterActivity$ListHelpItemAdapter$UserCenterHolder_ViewBinding(final UserCenterActivity.ListHelpItemAdapter.UserCenterHolder target,
      View source) {
    this.target = target;

    View view;
    target.img_help_item = Utils.findRequiredViewAsType(source, R.id.img_help_item, "field 'img_help_item'", ImageView.class);
    target.text_help_item = Utils.findRequiredViewAsType(source, R.id.text_help_item, "field 'text_help_item'", AppCompatTextView.class);
    // This one lookup serves both the field and the click handler, so the view is fetched untyped
    // first and cast on the next line.
    view = Utils.findRequiredView(source, R.id.lay_help_item, "field 'lay_help_item' and method 'item'");
    target.lay_help_item = Utils.castView(view, R.id.lay_help_item, "field 'lay_help_item'", LinearLayout.class);
    layHelpItemClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
    // handled, so a fast double tap reaches item once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.item(clicked);
      }
    });
    target.msg_notify_icon = Utils.findRequiredView(source, R.id.msg_notify_icon, "field 'msg_notify_icon'");
    target.certificate_status = Utils.findRequiredViewAsType(source, R.id.certificate_status, "field 'certificate_status'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity.ListHelpItemAdapter.UserCenterHolder target = this.target;
    // target is cleared first to mark the binding as released, so a repeated unbind fails here
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_help_item = null;
    target.text_help_item = null;
    target.lay_help_item = null;
    target.msg_notify_icon = null;
    target.certificate_status = null;

    layHelpItemClickView.setOnClickListener(null);
    layHelpItemClickView = null;
  }
}
