/*
 * Panel for picking a passenger count from 1 to 6. Minus and plus step the count through
 * setCurrentNum, which clamps it and refreshes the label. Cancel and confirm only notify the
 * callback and leave hiding to the caller via disMissView.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * 选择乘车人数（1-6）
 */
public class ChoicePersonNumView extends LinearLayout {
    private static final int MAX = 6;
    /**
     * Starts at 1, the lower bound that setCurrentNum keeps.
     */
    private int currentNum = 1;
    private TextView tvNum;
    private CallBack callBack;

    public ChoicePersonNumView(Context context) {
        this(context, null);
    }

    public ChoicePersonNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choice_person, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        tvNum = findViewById(R.id.tv_person_num);
        findViewById(R.id.tv_person_minus).setOnClickListener(v -> setCurrentNum(currentNum - 1));
        findViewById(R.id.tv_person_plus).setOnClickListener(v -> setCurrentNum(currentNum + 1));
        findViewById(R.id.tv_person_cancel).setOnClickListener(v -> {
            // Without a registered callback the tap does nothing.
            if (callBack != null) callBack.clickClosePersonView();
        });
        findViewById(R.id.tv_person_confirm).setOnClickListener(v -> {
            if (callBack != null) callBack.clickConfirmPerson();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCurrentNum(int num) {
        // Clamps to 1..MAX, so the buttons stop at the ends: 0 becomes 1 and 7 becomes 6. The
        // label shows the count followed by a fixed suffix.
        currentNum = Math.max(1, Math.min(MAX, num));
        tvNum.setText(currentNum + "人");
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void disMissView() {
        setVisibility(GONE);
    }

    public interface CallBack {
        void clickConfirmPerson();

        void clickClosePersonView();
    }
}
