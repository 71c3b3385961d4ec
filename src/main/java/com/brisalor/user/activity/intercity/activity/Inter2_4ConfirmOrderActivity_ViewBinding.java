/*
 * Fills the confirm-order page's view fields from a root view and sends taps from twelve ids to
 * the page's clickView through one shared listener. Several ids are both stored in fields and made
 * clickable, so they are looked up twice; others, such as rl_thx, rl_mark, ln_sum and linebtn, are
 * only made clickable. clickView receives the tapped view and has to tell the twelve sources
 * apart, for example by id. The one-argument constructor takes the window's decor view as the
 * root, so the content view must already be set.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.InterCostView;

/**
 * Binds the confirm-order page's views; every click goes to clickView.
 */
public class Inter2_4ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the listener uses the final constructor parameter, so it does not depend on
   * this field.
   */
  private Inter2_4ConfirmOrderActivity target;

  public Inter2_4ConfirmOrderActivity_ViewBinding(Inter2_4ConfirmOrderActivity target) {
    // Searching from the decor view covers the whole window, including views outside the content
    // frame.
    this(target, target.getWindow().getDecorView());
  }

  public Inter2_4ConfirmOrderActivity_ViewBinding(final Inter2_4ConfirmOrderActivity target, View source) {
    this.target = target;

    // Requested as ViewGroup, so the layout may use any container type for this id.
    target.rl_choice_seat = Utils.findRequiredViewAsType(source, R.id.rl_choice_seat, "field 'rl_choice_seat'", ViewGroup.class);
    target.tv_contect = Utils.findRequiredViewAsType(source, R.id.tv_contect, "field 'tv_contect'", AppCompatTextView.class);
    target.modify_num = Utils.findRequiredViewAsType(source, R.id.modify_num, "field 'modify_num'", AppCompatTextView.class);
    target.add_pasenger = Utils.findRequiredViewAsType(source, R.id.add_pasenger, "field 'add_pasenger'", AppCompatTextView.class);
    target.tv_passenger_num = Utils.findRequiredViewAsType(source, R.id.tv_passenger_num, "field 'tv_passenger_num'", AppCompatTextView.class);
    target.recycle_passenger = Utils.findRequiredViewAsType(source, R.id.recycle_passenger, "field 'recycle_passenger'", RecyclerView.class);
    target.imgEnd = Utils.findRequiredViewAsType(source, R.id.imgEnd, "field 'imgEnd'", AppCompatTextView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.imgStart, "field 'imgStart'", AppCompatTextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", AppCompatTextView.class);
    target.send_time = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'send_time'", AppCompatTextView.class);
    target.tvsum = Utils.findRequiredViewAsType(source, R.id.tvsum, "field 'tvsum'", AppCompatTextView.class);
    // Stored as a plain View since no type is requested.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", AppCompatTextView.class);
    // The field name differs from the id it is bound to; renaming the field or the id alone breaks
    // only one side, so keep this mapping in step.
    target.interCostView = Utils.findRequiredViewAsType(source, R.id.inter_cost_view, "field 'interCostView'", InterCostView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", AppCompatTextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", AppCompatTextView.class);
    target.ln_seat_show = Utils.findRequiredViewAsType(source, R.id.ln_seat_show, "field 'ln_seat_show'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", AppCompatTextView.class);
    target.choiceMarkView = Utils.findRequiredViewAsType(source, R.id.choiceMarkView, "field 'choiceMarkView'", ChoiceRemarkView.class);
    target.thank_tip = Utils.findRequiredViewAsType(source, R.id.thank_tip, "field 'thank_tip'", AppCompatTextView.class);
    target.mark_tip = Utils.findRequiredViewAsType(source, R.id.mark_tip, "field 'mark_tip'", AppCompatTextView.class);
    // Any lookup in this constructor throws if the layout lacks the id or the view cannot be cast,
    // so the page fails at bind time rather than later.
    target.choicePersonView = Utils.findRequiredViewAsType(source, R.id.choicePersonView, "field 'choicePersonView'", ChoicePersonNumView.class);
    target.lineaboveseat = Utils.findRequiredView(source, R.id.lineaboveseat, "field 'lineaboveseat'");
    target.tv_modify_contact = Utils.findRequiredViewAsType(source, R.id.tv_modify_contact, "field 'tv_modify_contact'", AppCompatTextView.class);
    // A single debouncing listener serves every id below, so a fast second tap on any of them is
    // ignored until it re-enables.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    };
    // Adding an id here makes it forward to clickView; the layout must contain it or binding
    // throws.
    int[] ids = {R.id.add_pasenger, R.id.rl_choice_seat, R.id.imgStart, R.id.imgEnd, R.id.rl_thx, R.id.rl_mark,
        R.id.tv_next, R.id.guize, R.id.ln_sum, R.id.modify_num, R.id.tv_modify_contact, R.id.linebtn};
    for (int id : ids) {
      // Each id is looked up again even when a field above already holds the same view.
      Utils.findRequiredView(source, id, "method 'clickView'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
