/*
 * Takes a code from a text field and hands it back to the starting activity in the RESULT extra
 * with RESULT_OK. The title-bar back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED and no data.
 */
package com.brisalor.user.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;
import com.brisalor.user.util.ToastHelper;

/**
 * Scan a QR code: the code is typed in (no camera) and returned as "scanQrCodeResult".
 */
public class BaseScanQrCodeActivity extends BaseActivity {

    /**
     * Key of the Intent extra from which callers read the entered code.
     */
    public static final String RESULT = "scanQrCodeResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        setNavBtn(R.mipmap.ic_back_black, 0);
        setTitle(getString(R.string.scan_title));
        final EditText code = findViewById(R.id.et_scan_code);
        findViewById(R.id.btn_scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a hint and the page stays open,
                // so a returned code is never empty.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showToast(getString(R.string.scan_hint));
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
                finish();
            }
        });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
