/*
 * Shows a bottom popup where a rider picks seats on a vehicle layout with up to six positions,
 * named by the strings "1" to "6". The constructor fills in the prices and marks each position as
 * available or sold from the seats list. It also pre-checks positions named in the comma-separated
 * seat string and wires the confirm and cancel buttons. On confirm it joins the checked available
 * positions into one string and passes it to the registered CallBack, but only when their number
 * equals allCount. Confirm does nothing until setOnSelectShopCallBack has been called.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;

import java.util.Arrays;
import java.util.List;

/**
 * 选座弹窗
 */

public class SeatPopup extends PopupWindow {

    /**
     * Root view inflated from popup_seat; every seat box and label is looked up inside it and it
     * becomes the popup's content.
     */
    private View mMenuView;
    /**
     * Receives the confirmed selection; it stays null until setOnSelectShopCallBack is called, and
     * confirm clicks are ignored while it is null.
     */
    private CallBack onSelectShopCallBack;

    /**
     * seatPrice needs at least six entries, for positions 1 to 6 in order, each parseable as a
     * double, or construction throws. seats lists the positions still free, seat holds an earlier
     * pick such as "1,4", and allCount is how many seats must be chosen.
     */
    public SeatPopup(final Activity mContext, String[] seatPrice, String seat, int priceType,
                     final List<String> seats, final int allCount) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup's own width and height, set at the
        // end of the constructor, decide its size.
        mMenuView = inflater.inflate(R.layout.popup_seat, null);
        AppCompatTextView tv_title = mMenuView.findViewById(R.id.tv_title);
        LinearLayout ll_mid = mMenuView.findViewById(R.id.ll_mid);
        final CheckBox cb_fujia = mMenuView.findViewById(R.id.cb_fujia);
        final CheckBox cb_mid_left = mMenuView.findViewById(R.id.cb_mid_left);
        final CheckBox cb_mid_right = mMenuView.findViewById(R.id.cb_mid_right);
        final CheckBox cb_before_left = mMenuView.findViewById(R.id.cb_before_left);
        final CheckBox cb_before_mid = mMenuView.findViewById(R.id.cb_before_mid);
        final CheckBox cb_before_right = mMenuView.findViewById(R.id.cb_before_right);
        AppCompatTextView tv_fujia = mMenuView.findViewById(R.id.tv_fujia);
        AppCompatTextView tv_mid_left = mMenuView.findViewById(R.id.tv_mid_left);
        AppCompatTextView tv_mid_right = mMenuView.findViewById(R.id.tv_mid_right);
        AppCompatTextView tv_before_left = mMenuView.findViewById(R.id.tv_before_left);
        AppCompatTextView tv_before_mid = mMenuView.findViewById(R.id.tv_before_mid);
        AppCompatTextView tv_before_right = mMenuView.findViewById(R.id.tv_before_right);

        // Each label shows its price formatted by AppUtils.formatMoney with 元 appended; for
        // example seatPrice[0] "30" is parsed to 30.0 before formatting.
        tv_fujia.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[0])) + "元");
        tv_mid_left.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[1])) + "元");
        tv_mid_right.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[2])) + "元");
        tv_before_left.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[3])) + "元");
        tv_before_mid.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[4])) + "元");
        tv_before_right.setText(AppUtils.formatMoney(Double.parseDouble(seatPrice[5])) + "元");
        tv_title.setText("选择座位");
        // Price type 4 hides the middle row, which holds positions 2 and 3, and every later branch
        // skips those two boxes.
        if (priceType == 4) {
            ll_mid.setVisibility(View.GONE);
        }

        // Only a free seat gets its tag and its selector background; a sold seat gets the
        // seat_sell image and no tag. Confirm requires the tag, so a sold seat is never submitted
        // even if its box is checked.
        if (seats.contains("1")) {
            cb_fujia.setBackgroundResource(R.drawable.selector_seat_fujia);
            cb_fujia.setTag("1");
        } else {
            cb_fujia.setBackgroundResource(R.mipmap.seat_sell);
        }

        // With price type 4, only the front-row positions 4 to 6 follow the same free-or-sold
        // rule.
        if (priceType == 4) {
            if (seats.contains("4")) {
                cb_before_left.setBackgroundResource(R.drawable.selector_seat_before_left);
                cb_before_left.setTag("4");
            } else {
                cb_before_left.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("5")) {
                cb_before_mid.setBackgroundResource(R.drawable.selector_seat_before_mid);
                cb_before_mid.setTag("5");
            } else {
                cb_before_mid.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("6")) {
                cb_before_right.setBackgroundResource(R.drawable.selector_seat_before_right);
                cb_before_right.setTag("6");
            } else {
                cb_before_right.setBackgroundResource(R.mipmap.seat_sell);
            }

        } else {
            // For other price types, the middle-row positions 2 and 3 are handled as well as the
            // front row.
            if (seats.contains("2")) {
                cb_mid_left.setBackgroundResource(R.drawable.selector_seat_midleft);
                cb_mid_left.setTag("2");
            } else {
                cb_mid_left.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("3")) {
                cb_mid_right.setBackgroundResource(R.drawable.selector_seat_midright);
                cb_mid_right.setTag("3");
            } else {
                cb_mid_right.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("4")) {
                cb_before_left.setBackgroundResource(R.drawable.selector_seat_before_left);
                cb_before_left.setTag("4");
            } else {
                cb_before_left.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("5")) {
                cb_before_mid.setBackgroundResource(R.drawable.selector_seat_before_mid);
                cb_before_mid.setTag("5");
            } else {
                cb_before_mid.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (seats.contains("6")) {
                cb_before_right.setBackgroundResource(R.drawable.selector_seat_before_right);
                cb_before_right.setTag("6");
            } else {
                cb_before_right.setBackgroundResource(R.mipmap.seat_sell);
            }

        }
        // Restores an earlier pick: "1,5" checks the boxes for positions 1 and 5. A sold position
        // can be checked here too, but it has no tag, so confirm leaves it out.
        if (!TextUtils.isEmpty(seat)) {
            // The split does no trimming, so an entry such as " 5" matches no position.
            List<String> selectseats = Arrays.asList(seat.split(","));
            if (selectseats.contains("1")) {
                cb_fujia.setChecked(true);
            }

            if (priceType == 4) {
                if (selectseats.contains("4")) {
                    cb_before_left.setChecked(true);
                }
                if (selectseats.contains("5")) {
                    cb_before_mid.setChecked(true);

                }
                if (selectseats.contains("6")) {
                    cb_before_right.setChecked(true);
                }

            } else {
                if (selectseats.contains("2")) {
                    cb_mid_left.setChecked(true);
                }
                if (selectseats.contains("3")) {
                    cb_mid_right.setChecked(true);
                }
                if (selectseats.contains("4")) {
                    cb_before_left.setChecked(true);
                }
                if (selectseats.contains("5")) {
                    cb_before_mid.setChecked(true);
                }
                if (selectseats.contains("6")) {
                    cb_before_right.setChecked(true);
                }
            }
        }

        AppCompatTextView tv_select_cancel = mMenuView.findViewById(R.id.tv_select_cancel);
        AppCompatTextView tv_select_commit = mMenuView.findViewById(R.id.tv_select_commit);
        tv_select_commit.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SeatPopup.this.onSelectShopCallBack == null) {
                    return;
                }
                // 只有可选座位带有标记
                String seats = "";
                // count keeps pace with the positions appended to seats, and is compared with
                // allCount below.
                int count = 0;
                // A box counts only if it carries its tag (so it is free) and is checked. Each hit
                // appends the position and a comma; picking 1 and 4 gives "1,4," with count 2.
                if ("1".equals(cb_fujia.getTag()) && cb_fujia.isChecked()) {
                    seats += "1" + ",";
                    count++;
                }

                // The middle-row boxes are not read for price type 4, matching the hidden row.
                if (priceType == 4) {
                    if ("4".equals(cb_before_left.getTag()) && cb_before_left.isChecked()) {
                        seats += "4" + ",";
                        count++;
                    }

                    if ("5".equals(cb_before_mid.getTag()) && cb_before_mid.isChecked()) {
                        seats += "5" + ",";
                        count++;
                    }
                    if ("6".equals(cb_before_right.getTag()) && cb_before_right.isChecked()) {
                        seats += "6" + ",";
                        count++;
                    }
                } else {
                    if ("2".equals(cb_mid_left.getTag()) && cb_mid_left.isChecked()) {
                        seats += "2" + ",";
                        count++;
                    }
                    if ("3".equals(cb_mid_right.getTag()) && cb_mid_right.isChecked()) {
                        seats += "3" + ",";
                        count++;
                    }
                    if ("4".equals(cb_before_left.getTag()) && cb_before_left.isChecked()) {
                        seats += "4" + ",";
                        count++;
                    }

                    if ("5".equals(cb_before_mid.getTag()) && cb_before_mid.isChecked()) {
                        seats += "5" + ",";
                        count++;
                    }
                    if ("6".equals(cb_before_right.getTag()) && cb_before_right.isChecked()) {
                        seats += "6" + ",";
                        count++;
                    }
                }

                // The number picked must equal allCount. For example, with allCount 2 and three
                // boxes checked, a toast is shown and the popup stays open.
                if (count != allCount) {
                    ToastHelper.showToast("选择乘车人数和座位数不匹配");
                } else {

                    // Drops the trailing comma, so "1,4," becomes "1,4". When nothing is picked
                    // and allCount is 0, an empty string is sent.
                    SeatPopup.this.onSelectShopCallBack.onSelectSeat(TextUtils.isEmpty(seats) ? "" :
                            seats.substring(0, seats.length() - 1));
                    // The popup closes only after the callback has run.
                    SeatPopup.this.dismiss();
                }
            }
        });
        // Cancel closes the popup without calling the callback.
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                SeatPopup.this.dismiss();
            }
        });

        // Full width and content height. Focusable lets the popup take focus and key input. The
        // background 0x50000000 is black with alpha 0x50, which makes it semi-transparent.
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


    }


    /**
     * The confirm handler reads this field at click time, so the callback can be registered any
     * time after construction.
     */
    public void setOnSelectShopCallBack(SeatPopup.CallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    /**
     * Gets the chosen positions in the fixed order 1 to 6, comma-joined with no trailing comma,
     * for example "1,4,5".
     */
    public interface CallBack {
        void onSelectSeat(String seats);
    }

}
