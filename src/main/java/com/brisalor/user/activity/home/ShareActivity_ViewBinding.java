/*
 * Connects ShareActivity's fields and click handling to its views. The constructor looks up the
 * banner, the rules text and the top bar, then attaches a debouncing listener to six views that
 * forwards each click to target.clickView with the clicked view. unbind reverses this: it nulls
 * the fields, detaches the listeners and refuses a second call.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds ShareActivity's banner, rules link and top bar, and wires its share and back views to
 * clickView.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept so that unbind can remove exactly the listeners set here.
   */
  private View[] clickViews;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view so that ids anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    target.image_share_bg = Utils.findRequiredViewAsType(source, R.id.image_share_bg, "field 'image_share_bg'", ImageView.class);
    target.tv_instr = Utils.findRequiredViewAsType(source, R.id.tv_instr, "field 'tv_instr'", TextView.class);
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    // tv_instr is both a bound field and a click source, so clickView must tell views apart by id.
    int[] ids = {R.id.back, R.id.img_pengyouquan, R.id.img_wexin, R.id.weixin, R.id.tv_instr, R.id.pengyouquan};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'clickView'");
      clickViews[i] = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers a single share
      // or back action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickView(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_share_bg = null;
    target.tv_instr = null;
    target.rl_top = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
