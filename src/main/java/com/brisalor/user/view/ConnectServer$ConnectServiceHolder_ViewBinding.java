/*
 * Binds the service row holder's text view when the holder is created and clears it on unbind. A
 * missing tv_service view in the row layout makes the constructor throw, and a second unbind
 * throws IllegalStateException.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ConnectServer$ConnectServiceHolder_ViewBinding implements Unbinder {
  private ConnectServer.ConnectServiceHolder target;

  public ConnectServer$ConnectServiceHolder_ViewBinding(ConnectServer.ConnectServiceHolder target,
      View source) {
    this.target = target;

    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ConnectServer.ConnectServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvService = null;
  }
}
