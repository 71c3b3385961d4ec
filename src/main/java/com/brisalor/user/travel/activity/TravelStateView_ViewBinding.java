/*
 * Binds the child views of a travel-state panel into fields of a TravelStateView and sends their
 * clicks to its clickView method, then undoes both on unbind. The constructor looks up each child
 * by resource id under a source view and casts it to the declared widget type where the field
 * needs one. For fifteen clickable children it installs a debouncing listener whose doClick passes
 * the tapped view to target.clickView. Those fifteen views are also kept in this object's own
 * fields, so unbind can reach them to detach listeners. unbind must run after construction and at
 * most once.
 */
package com.brisalor.user.travel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyCircleImageView;

/**
 * Holds the target and the clickable views between construction and unbind; every other binding
 * lives only in the target's fields.
 */
public class TravelStateView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that to reject a
   * second call.
   */
  private TravelStateView target;

  /**
   * Each of the fifteen View fields from here down holds a view that was given a click listener,
   * so unbind can detach it later.
   */
  private View ln1View;

  private View ln2View;

  private View ln3View;

  private View ln4View;

  private View moreView;

  private View llMoneyView;

  private View imgCallView;

  private View imgChauffeurCallView;

  private View llToPayView;

  private View lnToEvaView;

  private View lnToPayChaufferView;

  private View llToEvaluateChaufferView;

  private View lnCancelTipView;

  private View lnPreBackView;

  /**
   * ln_to_cancel is bound only for its click and has no field on the target, so this field is the
   * only reference unbind has to it.
   */
  private View lnToCancelView;

  /**
   * Uses the target as its own lookup root, so every id below must be found inside the
   * TravelStateView itself; passing it as a View works because TravelStateView is a View subclass.
   */
  public TravelStateView_ViewBinding(TravelStateView target) {
    this(target, target);
  }

  /**
   * Any id that cannot be found under source, or a view of the wrong class, throws an exception
   * whose message uses the quoted description string; binding then stops partway, with earlier
   * fields already set.
   */
  public TravelStateView_ViewBinding(final TravelStateView target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view, so the same object can be cast, stored and
    // given a listener.
    View view;
    // findRequiredViewAsType combines the lookup with a cast to AppCompatTextView. A layout that
    // uses a different widget class for this id fails here rather than later at use.
    target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", AppCompatTextView.class);
    target.tv_travel_info_order_type = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_order_type, "field 'tv_travel_info_order_type'", AppCompatTextView.class);
    target.tv_travel_info_start_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_start_time, "field 'tv_travel_info_start_time'", AppCompatTextView.class);
    // Plain View fields such as the layout containers need no cast, only the required lookup.
    target.layout_in_call = Utils.findRequiredView(source, R.id.layout_in_call, "field 'layout_in_call'");
    target.layout_driver = Utils.findRequiredView(source, R.id.layout_driver, "field 'layout_driver'");
    target.layout_driver_chauffeur = Utils.findRequiredView(source, R.id.layout_driver_chauffeur, "field 'layout_driver_chauffeur'");
    target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
    // The description names both the field and the click method, so a missing ln_1 reports that
    // both bindings failed.
    view = Utils.findRequiredView(source, R.id.ln_1, "field 'ln_1' and method 'clickView'");
    // The cast is checked against ViewGroup after the lookup, keeping the raw view in view for the
    // listener and the unbind field.
    target.ln_1 = Utils.castView(view, R.id.ln_1, "field 'ln_1'", ViewGroup.class);
    ln1View = view;
    // The debouncing listener swallows a repeat click that arrives before the previous one has
    // been dispatched, so a fast double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this constructor routes to this same clickView method and passes
        // the clicked view along.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_2, "field 'ln_2' and method 'clickView'");
    target.ln_2 = Utils.castView(view, R.id.ln_2, "field 'ln_2'", ViewGroup.class);
    ln2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_3, "field 'ln_3' and method 'clickView'");
    target.ln_3 = Utils.castView(view, R.id.ln_3, "field 'ln_3'", ViewGroup.class);
    ln3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_service1 = Utils.findRequiredViewAsType(source, R.id.tv_service1, "field 'tv_service1'", AppCompatTextView.class);
    target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ln_4, "field 'ln_4' and method 'clickView'");
    target.ln_4 = Utils.castView(view, R.id.ln_4, "field 'ln_4'", ViewGroup.class);
    ln4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_service4 = Utils.findRequiredViewAsType(source, R.id.tv_service4, "field 'tv_service4'", AppCompatTextView.class);
    target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", AppCompatTextView.class);
    // more is bound as an ImageView, unlike the ViewGroup rows above, yet it uses the same click
    // handler.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'clickView'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.ln_travel_time = Utils.findRequiredViewAsType(source, R.id.ln_travel_time, "field 'ln_travel_time'", ViewGroup.class);
    target.tv_taxi = Utils.findRequiredViewAsType(source, R.id.tv_taxi, "field 'tv_taxi'", AppCompatTextView.class);
    target.tv_chauffeur = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur, "field 'tv_chauffeur'", AppCompatTextView.class);
    target.tv_car_type_tip = Utils.findRequiredViewAsType(source, R.id.tv_car_type_tip, "field 'tv_car_type_tip'", AppCompatTextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", AppCompatTextView.class);
    // yuyue_icon, tv_dabiaoflag and dj_icon are kept as plain Views, so only View methods can be
    // used on them without a cast.
    target.yuyue_icon = Utils.findRequiredView(source, R.id.yuyue_icon, "field 'yuyue_icon'");
    target.tv_dabiaoflag = Utils.findRequiredView(source, R.id.tv_dabiaoflag, "field 'tv_dabiaoflag'");
    target.dj_icon = Utils.findRequiredView(source, R.id.dj_icon, "field 'dj_icon'");
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'clickView'");
    // ll_money is assigned without castView because the target field is a plain View.
    target.ll_money = view;
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.img_money_tip = Utils.findRequiredView(source, R.id.img_money_tip, "field 'img_money_tip'");
    target.img_driver_head = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'img_driver_head'", MyCircleImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", AppCompatTextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", AppCompatTextView.class);
    target.tv_car_property = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'tv_car_property'", AppCompatTextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_call, "field 'img_call' and method 'clickView'");
    target.img_call = Utils.castView(view, R.id.img_call, "field 'img_call'", ImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_station_air = Utils.findRequiredViewAsType(source, R.id.img_station_air, "field 'img_station_air'", ImageView.class);
    target.ln_air = Utils.findRequiredViewAsType(source, R.id.ln_air, "field 'ln_air'", ViewGroup.class);
    target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", AppCompatTextView.class);
    target.img_driver_chauffeur_head = Utils.findRequiredViewAsType(source, R.id.img_driver_chauffeur_head, "field 'img_driver_chauffeur_head'", MyCircleImageView.class);
    target.tv_chauffeur_name = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_name, "field 'tv_chauffeur_name'", AppCompatTextView.class);
    target.chauffeur_driver_age = Utils.findRequiredViewAsType(source, R.id.chauffeur_driver_age, "field 'chauffeur_driver_age'", AppCompatTextView.class);
    target.tv_chauffeur_star = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_star, "field 'tv_chauffeur_star'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_chauffeur_call, "field 'img_chauffeur_call' and method 'clickView'");
    target.img_chauffeur_call = Utils.castView(view, R.id.img_chauffeur_call, "field 'img_chauffeur_call'", ImageView.class);
    imgChauffeurCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The resource id is ln_to_pay while the field is ll_to_pay; the quoted string affects only
    // the failure message, not which view is found.
    view = Utils.findRequiredView(source, R.id.ln_to_pay, "field 'll_to_pay' and method 'clickView'");
    target.ll_to_pay = view;
    llToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_to_eva, "field 'ln_to_eva' and method 'clickView'");
    target.ln_to_eva = view;
    lnToEvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_to_pay_chauffer, "field 'ln_to_pay_chauffer' and method 'clickView'");
    target.ln_to_pay_chauffer = view;
    lnToPayChaufferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_evaluate_chauffer, "field 'll_to_evaluate_chauffer' and method 'clickView'");
    target.ll_to_evaluate_chauffer = view;
    llToEvaluateChaufferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These remaining container lookups have no click binding, so they need no entry in this
    // object's fields.
    target.ln_below_shadow = Utils.findRequiredView(source, R.id.ln_below_shadow, "field 'ln_below_shadow'");
    target.ln_more = Utils.findRequiredView(source, R.id.ln_more, "field 'ln_more'");
    target.ln_cancel_layout = Utils.findRequiredView(source, R.id.ln_cancel_layout, "field 'ln_cancel_layout'");
    target.cancel_from = Utils.findRequiredViewAsType(source, R.id.cancel_from, "field 'cancel_from'", AppCompatTextView.class);
    target.cancel_to = Utils.findRequiredViewAsType(source, R.id.cancel_to, "field 'cancel_to'", AppCompatTextView.class);
    target.tv_cancel_tip = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tip, "field 'tv_cancel_tip'", AppCompatTextView.class);
    target.cancel_sum = Utils.findRequiredViewAsType(source, R.id.cancel_sum, "field 'cancel_sum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ln_cancel_tip, "field 'ln_cancel_tip' and method 'clickView'");
    target.ln_cancel_tip = view;
    lnCancelTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // layout_pre, pre_before, ln_pre_back and the fields after them are looked up the same way;
    // each id is still required even if the panel is not showing it.
    target.layout_pre = Utils.findRequiredView(source, R.id.layout_pre, "field 'layout_pre'");
    target.pre_before = Utils.findRequiredViewAsType(source, R.id.pre_before, "field 'pre_before'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ln_pre_back, "field 'ln_pre_back' and method 'clickView'");
    target.ln_pre_back = view;
    lnPreBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_money_pre_back = Utils.findRequiredViewAsType(source, R.id.tv_money_pre_back, "field 'tv_money_pre_back'", AppCompatTextView.class);
    target.pre_pay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'pre_pay'", AppCompatTextView.class);
    target.ln_pre_bk = Utils.findRequiredView(source, R.id.ln_pre_bk, "field 'ln_pre_bk'");
    target.tv_money_bk = Utils.findRequiredViewAsType(source, R.id.tv_money_bk, "field 'tv_money_bk'", AppCompatTextView.class);
    // Only a click is bound for ln_to_cancel, so the view is never cast and is stored just in
    // lnToCancelView.
    view = Utils.findRequiredView(source, R.id.ln_to_cancel, "method 'clickView'");
    lnToCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Releases the target's view references and this object's listeners so that neither side keeps
   * the views alive after the panel is done with them.
   */
  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has
    // something to work on.
    TravelStateView target = this.target;
    // A second unbind finds target already null and throws, so callers must make sure it runs only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, before any field work, so a repeated call is detected even if a step below
    // were to throw.
    this.target = null;

    // Nulls each field the constructor set on the target, in the same order, so the host cannot
    // reach views from a released layout.
    target.text_status = null;
    target.tv_travel_info_order_type = null;
    target.tv_travel_info_start_time = null;
    target.layout_in_call = null;
    target.layout_driver = null;
    target.layout_driver_chauffeur = null;
    target.layout_cancel = null;
    target.ln_1 = null;
    target.ln_2 = null;
    target.ln_3 = null;
    target.tv_service1 = null;
    target.tv_service2 = null;
    target.ln_4 = null;
    target.tv_service4 = null;
    target.tv_service3 = null;
    target.more = null;
    target.ln_travel_time = null;
    target.tv_taxi = null;
    target.tv_chauffeur = null;
    target.tv_car_type_tip = null;
    target.tv_car_type = null;
    target.yuyue_icon = null;
    target.tv_dabiaoflag = null;
    target.dj_icon = null;
    target.ll_money = null;
    target.tv_money = null;
    target.img_money_tip = null;
    target.img_driver_head = null;
    target.tv_driver_name = null;
    target.tv_brand = null;
    target.tv_car_property = null;
    target.tv_star = null;
    target.img_call = null;
    target.img_station_air = null;
    target.ln_air = null;
    target.tv_flight_no = null;
    target.img_driver_chauffeur_head = null;
    target.tv_chauffeur_name = null;
    target.chauffeur_driver_age = null;
    target.tv_chauffeur_star = null;
    target.img_chauffeur_call = null;
    target.ll_to_pay = null;
    target.ln_to_eva = null;
    target.ln_to_pay_chauffer = null;
    target.ll_to_evaluate_chauffer = null;
    target.ln_below_shadow = null;
    target.ln_more = null;
    target.ln_cancel_layout = null;
    target.cancel_from = null;
    target.cancel_to = null;
    target.tv_cancel_tip = null;
    target.cancel_sum = null;
    target.ln_cancel_tip = null;
    target.layout_pre = null;
    target.pre_before = null;
    target.ln_pre_back = null;
    target.tv_money_pre_back = null;
    target.pre_pay = null;
    target.ln_pre_bk = null;
    target.tv_money_bk = null;

    // Detaching each listener removes the anonymous class's reference to the target; each field is
    // then nulled so this object holds no views either.
    ln1View.setOnClickListener(null);
    ln1View = null;
    ln2View.setOnClickListener(null);
    ln2View = null;
    ln3View.setOnClickListener(null);
    ln3View = null;
    ln4View.setOnClickListener(null);
    ln4View = null;
    moreView.setOnClickListener(null);
    moreView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    imgChauffeurCallView.setOnClickListener(null);
    imgChauffeurCallView = null;
    llToPayView.setOnClickListener(null);
    llToPayView = null;
    lnToEvaView.setOnClickListener(null);
    lnToEvaView = null;
    lnToPayChaufferView.setOnClickListener(null);
    lnToPayChaufferView = null;
    llToEvaluateChaufferView.setOnClickListener(null);
    llToEvaluateChaufferView = null;
    lnCancelTipView.setOnClickListener(null);
    lnCancelTipView = null;
    lnPreBackView.setOnClickListener(null);
    lnPreBackView = null;
    // ln_to_cancel is detached here like the others, even though the target never had a field for
    // it.
    lnToCancelView.setOnClickListener(null);
    lnToCancelView = null;
  }
}
