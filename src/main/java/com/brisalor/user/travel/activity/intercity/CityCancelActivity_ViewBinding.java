/*
 * Connects CityCancelActivity's annotated fields to views in its layout and wires the cancel
 * button to clicked. The one-argument constructor uses the window's decor view as the search root,
 * and each lookup fails if the id is missing or the view has another type. unbind reverses this
 * once, clearing the fields and the button's listener; a second call throws IllegalStateException.
 */
package com.brisalor.user.travel.activity.intercity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CityCancelActivity_ViewBinding implements Unbinder {
	private CityCancelActivity target;

	/**
	 * Keeps the cancel button so unbind can remove its click listener.
	 */
	private View view7f0900cd;

	public CityCancelActivity_ViewBinding(CityCancelActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public CityCancelActivity_ViewBinding(final CityCancelActivity target, View source) {
		this.target = target;

		View view;
		target.cancelReasonsLV = Utils.findRequiredViewAsType(source, R.id.cancel_reasons_lv, "field 'cancelReasonsLV'", ListView.class);
		target.cancelReasonET = Utils.findRequiredViewAsType(source, R.id.cancel_reason_et, "field 'cancelReasonET'", EditText.class);
		view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'clicked'");
		target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
		view7f0900cd = view;
		// DebouncingOnClickListener ignores repeated taps until the first has been handled, so
		// rapid presses do not start several cancel requests at once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clicked(v);
			}
		});
		target.cancelRG = Utils.findRequiredViewAsType(source, R.id.cancel_rg, "field 'cancelRG'", RadioGroup.class);
		target.cancelUserRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_user_rbtn, "field 'cancelUserRbtn'", RadioButton.class);
		target.cancelTimeRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_time_rbtn, "field 'cancelTimeRbtn'", RadioButton.class);
		target.cancelDriverRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_driver_rbtn, "field 'cancelDriverRbtn'", RadioButton.class);
		target.cancelOthersRbtn = Utils.findRequiredViewAsType(source, R.id.cancel_others_rbtn, "field 'cancelOthersRbtn'", RadioButton.class);
	}

	@Override
	public void unbind() {
		CityCancelActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target here makes any later unbind fail the check above instead of clearing the
		// fields twice.
		this.target = null;

		target.cancelReasonsLV = null;
		target.cancelReasonET = null;
		target.cancelBtn = null;
		target.cancelRG = null;
		target.cancelUserRbtn = null;
		target.cancelTimeRbtn = null;
		target.cancelDriverRbtn = null;
		target.cancelOthersRbtn = null;

		view7f0900cd.setOnClickListener(null);
		view7f0900cd = null;
	}
}
