/*
 * ButterKnife view binding for MuDingLoginActivity. It looks up each view by id, stores it in the
 * activity's fields, and routes clicks and text changes to clickView, etPhoneNoChange and
 * etPhoneCodeChange. It keeps its own references to each view and listener so unbind can detach
 * them and null the activity fields. unbind may run only once.
 */
package com.brisalor.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class MuDingLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws.
   */
  private MuDingLoginActivity target;

  private View imageLoginBtnView;
  private View etPhoneNoView;
  private TextWatcher etPhoneNoTextWatcher;
  private View etPhoneCodeView;
  private TextWatcher etPhoneCodeTextWatcher;
  private View tvGetPhoneCodeView;
  private View loginBackView;

  public MuDingLoginActivity_ViewBinding(MuDingLoginActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MuDingLoginActivity_ViewBinding(final MuDingLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, with this string naming the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.image_login_btn, "field 'image_login_btn' and method 'clickView'");
    target.image_login_btn = view;
    imageLoginBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_no, "field 'et_phone_no' and method 'etPhoneNoChange'");
    // castView throws if the view found under this id is not an EditText.
    target.et_phone_no = Utils.castView(view, R.id.et_phone_no, "field 'et_phone_no'", EditText.class);
    etPhoneNoView = view;
    // Only afterTextChanged forwards, so the activity sees each edit once, after the new text is
    // applied.
    etPhoneNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etPhoneNoChange();
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNoTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_phone_code, "field 'et_phone_code' and method 'etPhoneCodeChange'");
    target.et_phone_code = Utils.castView(view, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    etPhoneCodeView = view;
    etPhoneCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etPhoneCodeChange();
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_phone_code, "field 'tv_get_phone_code' and method 'clickView'");
    target.tv_get_phone_code = Utils.castView(view, R.id.tv_get_phone_code, "field 'tv_get_phone_code'", TextView.class);
    tvGetPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.layoutRead = Utils.findRequiredViewAsType(source, R.id.layout_read, "field 'layoutRead'", LoginZcUI.class);
    // The back button is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iamge_login_back, "method 'clickView'");
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MuDingLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer references the layout after unbinding.
    target.image_login_btn = null;
    target.et_phone_no = null;
    target.et_phone_code = null;
    target.tv_get_phone_code = null;
    target.layoutRead = null;

    // Listeners are removed from the saved views before those references are dropped, so no
    // callback reaches the cleared target.
    imageLoginBtnView.setOnClickListener(null);
    imageLoginBtnView = null;
    ((TextView) etPhoneNoView).removeTextChangedListener(etPhoneNoTextWatcher);
    etPhoneNoTextWatcher = null;
    etPhoneNoView = null;
    ((TextView) etPhoneCodeView).removeTextChangedListener(etPhoneCodeTextWatcher);
    etPhoneCodeTextWatcher = null;
    etPhoneCodeView = null;
    tvGetPhoneCodeView.setOnClickListener(null);
    tvGetPhoneCodeView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}
