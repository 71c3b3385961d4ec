/*
 * Hidden panel with a single remark field; confirm hides the panel and hands the trimmed text to
 * the callback.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brisalor.user.R;

/**
 * 填写备注
 */
public class ChoiceRemarkView extends LinearLayout {
    private EditText etRemark;
    private CallBack callBack;

    public ChoiceRemarkView(Context context) {
        this(context, null);
    }

    public ChoiceRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choice_remark, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        etRemark = findViewById(R.id.et_remark);
        // The field is not cleared here, so the previous text is still there when showView runs
        // again.
        findViewById(R.id.tv_remark_confirm).setOnClickListener(v -> {
            setVisibility(GONE);
            // Hiding happens before the callback check, so confirm closes the panel even without a
            // listener. The text is trimmed, so blank input arrives as an empty string.
            if (callBack != null) callBack.remarkConfirm(etRemark.getText().toString().trim());
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public interface CallBack {
        void remarkConfirm(String text);
    }
}
