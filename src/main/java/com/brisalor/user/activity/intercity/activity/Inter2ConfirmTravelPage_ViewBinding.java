/*
 * Looks up the travel page's views under a root view and stores them in the page's fields, then
 * attaches listeners that forward taps to the page's clickView and click methods. The one-argument
 * constructor uses the window's decor view as the root, so it can only find the views once the
 * content view has been set. unbind only drops the stored page reference; the fields and listeners
 * set here stay in place.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the class search page's views and clicks; inter2_order calls both of its methods.
 */
public class Inter2ConfirmTravelPage_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can detect a second call; the listeners capture the constructor parameter
   * instead.
   */
  private Inter2ConfirmTravelPage target;

  public Inter2ConfirmTravelPage_ViewBinding(Inter2ConfirmTravelPage target) {
    // The decor view holds the whole window's hierarchy, so every id below must be present in the
    // layout the page has already inflated.
    this(target, target.getWindow().getDecorView());
  }

  public Inter2ConfirmTravelPage_ViewBinding(final Inter2ConfirmTravelPage target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.recycle_inter_2_order_confirm = Utils.findRequiredViewAsType(source, R.id.recycle_inter_2_order_confirm, "field 'recycle_inter_2_order_confirm'", RecyclerView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", AppCompatTextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", AppCompatTextView.class);
    target.inter_chengche_time = Utils.findRequiredViewAsType(source, R.id.inter_chengche_time, "field 'inter_chengche_time'", AppCompatTextView.class);
    target.inter_ren = Utils.findRequiredViewAsType(source, R.id.inter_ren, "field 'inter_ren'", AppCompatTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.choicePersonView = Utils.findRequiredViewAsType(source, R.id.choicePersonView, "field 'choicePersonView'", ChoicePersonNumView.class);
    target.choiceTimeview = Utils.findRequiredViewAsType(source, R.id.choiceTimeview, "field 'choiceTimeview'", ChoiceTimeView_15.class);
    target.recycler_inter_date = Utils.findRequiredViewAsType(source, R.id.recycler_inter_date, "field 'recycler_inter_date'", RecyclerView.class);
    // These three are stored as plain View because no narrower type is requested.
    target.img_time_xuanze = Utils.findRequiredView(source, R.id.img_time_xuanze, "field 'img_time_xuanze'");
    target.view_person = Utils.findRequiredView(source, R.id.view_person, "field 'view_person'");
    target.rl_choice_person = Utils.findRequiredView(source, R.id.rl_choice_person, "field 'rl_choice_person'");
    // clickView runs before click for this view, so click sees any state clickView changed.
    Utils.findRequiredView(source, R.id.inter2_order, "method 'clickView' and method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
        target.click(p0);
      }
    });
    // One debouncing listener is shared by four views, so a repeat tap arriving before it
    // re-enables is dropped.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    };
    Utils.findRequiredView(source, R.id.rl_select_start, "method 'click'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.rl_select_end, "method 'click'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.ll_time, "method 'click'").setOnClickListener(click);
    // Reuses the field assigned above instead of looking the id up again, so that assignment must
    // come first.
    target.rl_choice_person.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
