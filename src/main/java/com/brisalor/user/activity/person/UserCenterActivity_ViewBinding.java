/*
 * Finds the user-center screen's views under a given root and stores them into
 * UserCenterActivity's fields. It gives twelve views a debounced click listener, and every one of
 * them forwards to the single handler viewOnClicked, which has to tell them apart by the clicked
 * view. Each clickable view is also kept in a private field here, because unbind needs it to
 * remove the listener. Three of those (img_user_setting, ll_yhq, ll_ye) are held only here and not
 * on the activity. unbind nulls every activity field first, then clears each listener, and may run
 * only once.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ConnectServer;
import com.brisalor.user.view.MyCircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Private handles to each clickable view, one per listener; they are the only references unbind
   * uses to detach listeners, including for the three views the activity has no field for.
   */
  private View imgPerson;

  private View imgUserBack;

  private View imgUserMessage;

  private View layTrip;

  private View layInterCityTrip;

  private View layPackage;

  private View layInvoice;

  private View layShare;

  private View textPerson;

  private View imgUserSetting;

  private View llYhq;

  private View llYe;

  /**
   * Looks up views in the window's decor view, so the activity's content view must already be set
   * when this runs.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID throws IllegalStateException with the field or method
   * named in the message, so the layout must contain all of them. The one local variable view is
   * reused for each click target before its listener is set.
   */
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view type under this ID is accepted.
    target.rl_title_view = Utils.findRequiredView(source, R.id.rl_title_view, "field 'rl_title_view'");
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this view.
    view = Utils.findRequiredView(source, R.id.img_person, "field 'img_person' and method 'viewOnClicked'");
    // castView throws IllegalStateException if the view found under this ID is not a
    // MyCircleImageView.
    target.img_person = Utils.castView(view, R.id.img_person, "field 'img_person'", MyCircleImageView.class);
    imgPerson = view;
    // The debounce ignores further taps until the current click has been handled, so a quick
    // double tap reaches viewOnClicked once; the flag is shared by all debouncing listeners, not
    // kept per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_back, "field 'img_user_back' and method 'viewOnClicked'");
    target.img_user_back = Utils.castView(view, R.id.img_user_back, "field 'img_user_back'", ImageView.class);
    imgUserBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_message, "field 'img_user_message' and method 'viewOnClicked'");
    target.img_user_message = Utils.castView(view, R.id.img_user_message, "field 'img_user_message'", ImageView.class);
    imgUserMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_trip, "field 'lay_trip' and method 'viewOnClicked'");
    target.lay_trip = Utils.castView(view, R.id.lay_trip, "field 'lay_trip'", LinearLayout.class);
    layTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_interCity_trip, "field 'lay_interCity_trip' and method 'viewOnClicked'");
    target.lay_interCity_trip = Utils.castView(view, R.id.lay_interCity_trip, "field 'lay_interCity_trip'", LinearLayout.class);
    layInterCityTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_package, "field 'lay_package' and method 'viewOnClicked'");
    target.lay_package = Utils.castView(view, R.id.lay_package, "field 'lay_package'", LinearLayout.class);
    layPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_invoice, "field 'lay_invoice' and method 'viewOnClicked'");
    // Unlike the other lay_ views, lay_invoice is assigned without a cast check, so the layout may
    // use any view type for this ID.
    target.lay_invoice = view;
    layInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_share, "field 'lay_share' and method 'viewOnClicked'");
    target.lay_share = Utils.castView(view, R.id.lay_share, "field 'lay_share'", LinearLayout.class);
    layShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_person, "field 'text_person' and method 'viewOnClicked'");
    target.text_person = Utils.castView(view, R.id.text_person, "field 'text_person'", AppCompatTextView.class);
    textPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    // From here through imgEnterpriseLevel the views are only stored and get no listener;
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.text_person_number = Utils.findRequiredViewAsType(source, R.id.text_person_number, "field 'text_person_number'", AppCompatTextView.class);
    target.text_person_status = Utils.findRequiredViewAsType(source, R.id.text_person_status, "field 'text_person_status'", AppCompatTextView.class);
    target.coupon_numbers = Utils.findRequiredViewAsType(source, R.id.coupon_numbers, "field 'coupon_numbers'", AppCompatTextView.class);
    target.list_help = Utils.findRequiredViewAsType(source, R.id.list_help, "field 'list_help'", RecyclerView.class);
    target.tv_bus_org = Utils.findRequiredViewAsType(source, R.id.tv_bus_org, "field 'tv_bus_org'", AppCompatTextView.class);
    target.rl_aide = Utils.findRequiredViewAsType(source, R.id.rl_aide, "field 'rl_aide'", ViewGroup.class);
    target.user_center_cash = Utils.findRequiredViewAsType(source, R.id.user_center_cash, "field 'user_center_cash'", AppCompatTextView.class);
    target.tv_charge_tip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tv_charge_tip'", AppCompatTextView.class);
    // top, like user_line1 below, is taken as a plain View without a type check.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.connectService = Utils.findRequiredViewAsType(source, R.id.connectService, "field 'connectService'", ConnectServer.class);
    target.companyInfo = Utils.findRequiredViewAsType(source, R.id.companyInfo, "field 'companyInfo'", AppCompatTextView.class);
    target.layout_person = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'layout_person'", LinearLayout.class);
    target.user_line1 = Utils.findRequiredView(source, R.id.user_line1, "field 'user_line1'");
    target.imgEnterpriseLevel = Utils.findRequiredViewAsType(source, R.id.imgEnterpriseLevel, "field 'imgEnterpriseLevel'", ImageView.class);
    // These three click targets have no activity field; the description names only the method, and
    // the private fields are their sole reference.
    view = Utils.findRequiredView(source, R.id.img_user_setting, "method 'viewOnClicked'");
    imgUserSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yhq, "method 'viewOnClicked'");
    llYhq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ye, "method 'viewOnClicked'");
    llYe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this.target before nulling anything, so the binding counts as spent even if a later
    // step throws.
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields go first, then listeners; clearing listeners relies only on the private
    // fields, which are still set at this point.
    target.rl_title_view = null;
    target.img_person = null;
    target.img_user_back = null;
    target.img_user_message = null;
    target.lay_trip = null;
    target.lay_interCity_trip = null;
    target.lay_package = null;
    target.lay_invoice = null;
    target.lay_share = null;
    target.text_person = null;
    target.text_person_number = null;
    target.text_person_status = null;
    target.coupon_numbers = null;
    target.list_help = null;
    target.tv_bus_org = null;
    target.rl_aide = null;
    target.user_center_cash = null;
    target.tv_charge_tip = null;
    target.top = null;
    target.connectService = null;
    target.companyInfo = null;
    target.layout_person = null;
    target.user_line1 = null;
    target.imgEnterpriseLevel = null;

    // Removing each listener drops the anonymous class that captured target, so the view no longer
    // keeps the activity reachable through it.
    imgPerson.setOnClickListener(null);
    imgPerson = null;
    imgUserBack.setOnClickListener(null);
    imgUserBack = null;
    imgUserMessage.setOnClickListener(null);
    imgUserMessage = null;
    layTrip.setOnClickListener(null);
    layTrip = null;
    layInterCityTrip.setOnClickListener(null);
    layInterCityTrip = null;
    layPackage.setOnClickListener(null);
    layPackage = null;
    layInvoice.setOnClickListener(null);
    layInvoice = null;
    layShare.setOnClickListener(null);
    layShare = null;
    textPerson.setOnClickListener(null);
    textPerson = null;
    imgUserSetting.setOnClickListener(null);
    imgUserSetting = null;
    llYhq.setOnClickListener(null);
    llYhq = null;
    llYe.setOnClickListener(null);
    llYe = null;
  }
}
