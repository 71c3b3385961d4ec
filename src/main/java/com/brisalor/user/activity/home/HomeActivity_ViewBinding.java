/*
 * Connects the views of the home screen layout to the fields of HomeActivity and routes taps on
 * thirteen of them to its single clickView method. The constructor looks up each view by id under
 * a root view and casts it where the field has a narrower type. It stores the view on the activity
 * and, for clickable views, keeps its own reference and installs a debouncing click listener.
 * unbind later undoes both halves: it nulls every activity field it set and removes every listener
 * it installed, and it may run only once per binding.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brisalor.user.R;
import com.brisalor.user.view.InterScanOrderView;
import com.brisalor.user.view.MyCircleImageView;
import com.brisalor.user.view.ScanOrderView;
import com.brisalor.user.view.ScrollTextView;
import com.brisalor.user.view.scrolllayout.content.ContentRecyclerView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * Clickable views are held here so that unbind can remove their listeners after the activity
   * fields are nulled. Ten of them are also stored on the activity. The last three (city arrow,
   * center, scan) are held only here.
   */
  private View imgPersonView;

  private View imgMsgView;

  private View tvHomeFromView;

  private View tvHomeToView;

  private View imgGiftView;

  private View tvCurrentCityView;

  private View circleButtonView;

  private View ivRelocView;

  private View homeMapLocationView;

  private View tipView;

  private View cityArrowDownView;

  private View lnCenterView;

  private View imgScanView;

  /**
   * Binds against the window's decor view, so every id below may sit anywhere in the activity's
   * window. Call this only after the content view is set, or the required lookups fail.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; target receives both the views and the click
   * callbacks.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so the same instance is stored on the activity,
    // kept in a field here and given the listener.
    View view;
    // findRequiredView throws, naming the description string, when the id is absent under source.
    // A layout that lacks any of these ids therefore breaks binding at once instead of leaving a
    // null field to fail later.
    target.layout_mask_out = Utils.findRequiredView(source, R.id.layout_mask_out, "field 'layout_mask_out'");
    view = Utils.findRequiredView(source, R.id.img_person, "field 'img_person' and method 'clickView'");
    // castView checks that the found view is a MyCircleImageView and reports a mismatch using this
    // description otherwise.
    target.img_person = Utils.castView(view, R.id.img_person, "field 'img_person'", MyCircleImageView.class);
    imgPersonView = view;
    // Every clickable view calls the same clickView, which has to tell them apart by the view it
    // is passed. The debouncing listener drops further clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.home_recycle = Utils.findRequiredViewAsType(source, R.id.home_recycle, "field 'home_recycle'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.home_map_view, "field 'mapView'", TextureMapView.class);
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    view = Utils.findRequiredView(source, R.id.img_msg, "field 'img_msg' and method 'clickView'");
    target.img_msg = Utils.castView(view, R.id.img_msg, "field 'img_msg'", ImageView.class);
    imgMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_from, "field 'tv_home_from' and method 'clickView'");
    target.tv_home_from = Utils.castView(view, R.id.tv_home_from, "field 'tv_home_from'", TextView.class);
    tvHomeFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_to, "field 'tv_home_to' and method 'clickView'");
    target.tv_home_to = Utils.castView(view, R.id.tv_home_to, "field 'tv_home_to'", TextView.class);
    tvHomeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.home_recycle_ad = Utils.findRequiredViewAsType(source, R.id.home_recycle_ad, "field 'home_recycle_ad'", ContentRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'clickView'");
    // img_gift, iv_reloc and home_map_location are stored uncast, because their activity fields
    // are plain View.
    target.img_gift = view;
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tv_current_city' and method 'clickView'");
    target.tv_current_city = Utils.castView(view, R.id.tv_current_city, "field 'tv_current_city'", AppCompatTextView.class);
    tvCurrentCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.home_weather_temp = Utils.findRequiredViewAsType(source, R.id.home_weather_temp, "field 'home_weather_temp'", AppCompatTextView.class);
    target.home_weather_icon = Utils.findRequiredViewAsType(source, R.id.home_weather_icon, "field 'home_weather_icon'", ImageView.class);
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", ViewGroup.class);
    target.scanOrderView = Utils.findRequiredViewAsType(source, R.id.scanOrderView, "field 'scanOrderView'", ScanOrderView.class);
    target.interScanOrderView = Utils.findRequiredViewAsType(source, R.id.interScanOrderView, "field 'interScanOrderView'", InterScanOrderView.class);
    view = Utils.findRequiredView(source, R.id.circle_button, "field 'circle_button' and method 'clickView'");
    target.circle_button = Utils.castView(view, R.id.circle_button, "field 'circle_button'", ImageView.class);
    circleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reloc, "field 'iv_reloc' and method 'clickView'");
    target.iv_reloc = view;
    ivRelocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    view = Utils.findRequiredView(source, R.id.home_map_location, "field 'home_map_location' and method 'clickView'");
    target.home_map_location = view;
    homeMapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'clickView'");
    target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    // These three views get listeners but no activity field, so their descriptions mention only
    // the method.
    view = Utils.findRequiredView(source, R.id.city_arrow_down, "method 'clickView'");
    cityArrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_center, "method 'clickView'");
    lnCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'clickView'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the activity's fields below can still
    // be nulled through it.
    HomeActivity target = this.target;
    // A second call finds target already null and throws here. Without this check it would reach
    // the listener references, which are null by then, and fail there instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views of the window.
    target.layout_mask_out = null;
    target.img_person = null;
    target.home_recycle = null;
    target.mapView = null;
    target.layout_mask = null;
    target.img_msg = null;
    target.tv_home_from = null;
    target.tv_home_to = null;
    target.home_recycle_ad = null;
    target.img_gift = null;
    target.scrollTextView = null;
    target.tv_current_city = null;
    target.home_weather_temp = null;
    target.home_weather_icon = null;
    target.rl_map = null;
    target.scanOrderView = null;
    target.interScanOrderView = null;
    target.circle_button = null;
    target.bottom_sheet = null;
    target.iv_reloc = null;
    target.rl_bottom = null;
    target.home_map_location = null;
    target.tip = null;
    target.layout1 = null;

    // Listeners are removed from the views themselves because each anonymous listener captures the
    // activity. If a listener stayed, any view that outlives the activity would keep the activity
    // reachable.
    imgPersonView.setOnClickListener(null);
    imgPersonView = null;
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
    tvHomeFromView.setOnClickListener(null);
    tvHomeFromView = null;
    tvHomeToView.setOnClickListener(null);
    tvHomeToView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    tvCurrentCityView.setOnClickListener(null);
    tvCurrentCityView = null;
    circleButtonView.setOnClickListener(null);
    circleButtonView = null;
    ivRelocView.setOnClickListener(null);
    ivRelocView = null;
    homeMapLocationView.setOnClickListener(null);
    homeMapLocationView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    cityArrowDownView.setOnClickListener(null);
    cityArrowDownView = null;
    lnCenterView.setOnClickListener(null);
    lnCenterView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
