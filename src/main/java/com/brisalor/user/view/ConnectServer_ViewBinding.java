/*
 * Connects the sheet's recycler, title and close button to their layout views, and wires the close
 * button to clickView through a debouncing listener that drops rapid repeat taps. The
 * single-argument constructor searches the view's own children. unbind clears the fields and the
 * listener once; calling it again throws.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ConnectServer_ViewBinding implements Unbinder {
  private ConnectServer target;

  private View btnCloseView;

  public ConnectServer_ViewBinding(ConnectServer target) {
    this(target, target);
  }

  public ConnectServer_ViewBinding(final ConnectServer target, View source) {
    this.target = target;

    View view;
    target.more_service = Utils.findRequiredViewAsType(source, R.id.more_service, "field 'more_service'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectServer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_service = null;
    target.title = null;

    // The button is kept here because the sheet has no field for it, so this reference is the only
    // way to detach its click handler.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
