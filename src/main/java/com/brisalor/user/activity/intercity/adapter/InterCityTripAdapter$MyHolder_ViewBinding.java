/*
 * Wires the row views of InterCityTripAdapter.MyHolder to their layout ids and later releases
 * them. The constructor looks up each of the eight views in source by id, casts it to the declared
 * type and stores it in the holder. unbind clears those fields and drops the held target, and may
 * run only once.
 */
package com.brisalor.user.activity.intercity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InterCityTripAdapter$MyHolder_ViewBinding implements Unbinder {
  private InterCityTripAdapter.MyHolder target;

  /**
   * findRequiredViewAsType fails with an exception when an id is absent from the row layout or has
   * another view type, so the layout and these fields must change together.
   */
  public InterCityTripAdapter$MyHolder_ViewBinding(InterCityTripAdapter.MyHolder target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'tv_type'", AppCompatTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'tv_status'", AppCompatTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.text_start, "field 'tv_start'", AppCompatTextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.text_end, "field 'tv_end'", AppCompatTextView.class);
    target.qyIcon = Utils.findRequiredViewAsType(source, R.id.qyIcon, "field 'qyIcon'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    InterCityTripAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_start = null;
    target.tv_end = null;
    target.qyIcon = null;
    target.rightBtn = null;
    target.num = null;
  }
}
