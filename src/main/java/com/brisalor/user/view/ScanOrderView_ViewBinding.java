/*
 * Connects ScanOrderView's annotated fields to views in its layout and routes five clickable views
 * to clickView. The constructor looks up every view by id, stores those that have fields in the
 * target, and keeps the clickable ones here so that unbind can detach their listeners. unbind then
 * clears every field and listener, and it can run only once.
 */
package com.brisalor.user.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.DriverInfoView;

public class ScanOrderView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a second call.
     */
    private ScanOrderView target;

    private View oneKeyOrderView;
    private View tvHomeScanToView;
    private View rlScanTimeView;
    private View btnCloseView;
    private View homeScanMapLocationView;

    public ScanOrderView_ViewBinding(ScanOrderView target) {
        // The target view itself serves as the root in which the ids are looked up.
        this(target, target);
    }

    public ScanOrderView_ViewBinding(final ScanOrderView target, View source) {
        this.target = target;

        // findRequiredView and its typed forms throw IllegalStateException when an id cannot be
        // found, so every bound id must exist in the layout the view inflates.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.one_key_order, "field 'one_key_order' and method 'clickView'");
        target.one_key_order = view;
        oneKeyOrderView = view;
        // Debouncing drops further clicks until a reset posted to the main thread runs, so a quick
        // double tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.driverInfoView = Utils.findRequiredViewAsType(source, R.id.driverInfoView, "field 'driverInfoView'", DriverInfoView.class);
        target.layout_scan_address = Utils.findRequiredViewAsType(source, R.id.layout_scan_address, "field 'layout_scan_address'", ViewGroup.class);
        target.layout_scan_error_tip = Utils.findRequiredViewAsType(source, R.id.layout_scan_error_tip, "field 'layout_scan_error_tip'", ViewGroup.class);
        target.error_tip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'error_tip'", AppCompatTextView.class);
        target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", AppCompatTextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_home_scan_to, "field 'tv_home_scan_to' and method 'clickView'");
        // The view is looked up once and then cast, so the same object serves both as the field
        // and as the click source.
        target.tv_home_scan_to = Utils.castView(view, R.id.tv_home_scan_to, "field 'tv_home_scan_to'", AppCompatTextView.class);
        tvHomeScanToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // These three views only carry click handling and get no field in the target.
        view = Utils.findRequiredView(source, R.id.rl_scan_time, "method 'clickView'");
        rlScanTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'clickView'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_scan_map_location, "method 'clickView'");
        homeScanMapLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScanOrderView target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.one_key_order = null;
        target.driverInfoView = null;
        target.layout_scan_address = null;
        target.layout_scan_error_tip = null;
        target.error_tip = null;
        target.start_address = null;
        target.tv_time = null;
        target.tv_home_scan_to = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the target.
        oneKeyOrderView.setOnClickListener(null);
        oneKeyOrderView = null;
        tvHomeScanToView.setOnClickListener(null);
        tvHomeScanToView = null;
        rlScanTimeView.setOnClickListener(null);
        rlScanTimeView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        homeScanMapLocationView.setOnClickListener(null);
        homeScanMapLocationView = null;
    }
}
