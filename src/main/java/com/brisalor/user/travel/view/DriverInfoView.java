/*
 * Custom LinearLayout that inflates view_driver_info into itself and caches three TextViews in the
 * constructor; setData fills the name and car lines from a QrCodeDriverInfo, and each other setter
 * changes one part.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.bean.QrCodeDriverInfo;

/**
 * Scanned driver's card: name, plate, order type and a phone icon.
 */
public class DriverInfoView extends LinearLayout {
    private final TextView tvName;
    private final TextView tvPlate;
    private final TextView tvOrderType;

    public DriverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_driver_info, this, true);
        tvName = findViewById(R.id.tv_driver_info_name);
        tvPlate = findViewById(R.id.tv_driver_info_plate);
        tvOrderType = findViewById(R.id.tv_driver_info_type);
    }

    public DriverInfoView setTelVisibility(int visibility) {
        findViewById(R.id.img_driver_info_tel).setVisibility(visibility);
        return this;
    }

    public void setData(QrCodeDriverInfo info) {
        // Name, two spaces, level and "分": nikename "A" with level 4.9 shows "A  4.9分"; a null
        // part prints as "null".
        tvName.setText(info.getNikename() + "  " + info.getLevel() + "分");
        tvPlate.setText(info.getCar_plate_number() + " " + info.getCarBrand() + " " + info.getCar_model() + " " + info.getCar_color());
    }

    public void setOrderTypeStr(String orderType) {
        tvOrderType.setText(orderType);
    }
}
