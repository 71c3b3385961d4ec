/*
 * Gives every page a shared frame. onCreate registers the activity with AppManager and, when
 * needSetLayout is true, installs activity_base and wires its left and right buttons to
 * HandleTitleBarEvent. The overridden setContentView then places the subclass layout inside
 * base_content and calls loadView; without the frame it falls back to the normal window content.
 * The title and button helpers act only when the frame exists, so they do nothing for full-window
 * subclasses. loading and dismissLoading manage a single progress dialog, which onDestroy closes
 * before unregistering the activity.
 */
package com.brisalor.user.activity.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;

/**
 * Base page: a title bar above the subclass's content (unless needSetLayout is false before
 * super.onCreate), a wait dialog and the activity stack.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public enum TitleBar { LEFT, RIGHT }

    /** false: the subclass lays out the whole window itself */
    protected boolean needSetLayout = true;
    protected AppUtils appUtils = new AppUtils();

    private View baseTitleBar;
    private ViewGroup baseContent;
    private Dialog baseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the activity stays registered from creation
        // until destruction.
        AppManager.getAppManager().addActivity(this);
        // Read only here, so changing needSetLayout after super.onCreate has no effect on the
        // frame.
        if (needSetLayout) {
            // Goes straight to the platform method, because the frame has to be the window content
            // before base_content can be found.
            super.setContentView(R.layout.activity_base);
            baseTitleBar = findViewById(R.id.base_title_bar);
            baseContent = findViewById(R.id.base_content);
            findViewById(R.id.base_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandleTitleBarEvent(TitleBar.LEFT, v);
                }
            });
            findViewById(R.id.base_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HandleTitleBarEvent(TitleBar.RIGHT, v);
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // baseContent is null for full-window subclasses and for any call made before the frame is
        // installed; in both cases the layout becomes the whole window content.
        if (baseContent == null) {
            super.setContentView(layoutResID);
            return;
        }
        // Clearing first makes a second setContentView call replace the earlier content instead of
        // stacking below it.
        baseContent.removeAllViews();
        // Inflating against baseContent without attaching lets the root's layout_* attributes
        // resolve; addView then attaches the view once.
        View view = LayoutInflater.from(this).inflate(layoutResID, baseContent, false);
        baseContent.addView(view);
        loadView(view);
    }

    @Override
    public void setContentView(View view) {
        if (baseContent == null) {
            super.setContentView(view);
            return;
        }
        baseContent.removeAllViews();
        baseContent.addView(view);
        loadView(view);
    }

    /**
     * A title-bar button was tapped.
     */
    protected abstract void HandleTitleBarEvent(TitleBar titleBar, View v);

    /**
     * Hook: the content view was put below the title bar.
     */
    public void loadView(View v) {
    }

    @Override
    public void setTitle(CharSequence title) {
        // super keeps the activity's own title in step; the bar's text view is updated only when
        // the frame exists.
        super.setTitle(title);
        if (baseTitleBar != null) {
            ((TextView) findViewById(R.id.base_title)).setText(title);
        }
    }

    protected void hideTitleBar() {
        if (baseTitleBar != null) {
            baseTitleBar.setVisibility(View.GONE);
        }
    }

    protected void setBlue() {
        if (baseTitleBar != null) {
            baseTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.base_blue));
            ((TextView) findViewById(R.id.base_title)).setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * A left icon with optional text; the right button is hidden, because 0 and "" hide both of
     * its parts.
     */
    protected void setNavBtn(int leftIconRes, String leftText) {
        setNavBtn(leftIconRes, leftText, 0, "");
    }

    /**
     * Icons only, with both text labels hidden. For example, setNavBtn(ic_back_black, 0) shows
     * just the back arrow on the left and nothing on the right.
     */
    protected void setNavBtn(int leftIconRes, int rightIconRes) {
        setNavBtn(leftIconRes, "", rightIconRes, "");
    }

    /**
     * 0 or "" leaves that part out.
     */
    protected void setNavBtn(int leftIconRes, String leftText, int rightIconRes, String rightText) {
        // Without the frame the button views do not exist, and findViewById would return null.
        if (baseTitleBar == null) {
            return;
        }
        baseSetButton(R.id.base_left_icon, R.id.base_left_text, leftIconRes, leftText);
        baseSetButton(R.id.base_right_icon, R.id.base_right_text, rightIconRes, rightText);
    }

    private void baseSetButton(int iconId, int textId, int iconRes, String text) {
        ImageView icon = findViewById(iconId);
        TextView label = findViewById(textId);
        // Each part is shown or hidden on every call, so a later call can remove what an earlier
        // call showed.
        icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        label.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        label.setText(text);
    }

    /**
     * color 0 keeps the bar colour; dark gives dark status-bar icons.
     */
    public void setPageStatusBarColor(int color, boolean dark) {
        // Window.setStatusBarColor needs API 21; older devices keep the theme's colour and flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (color != 0) {
                window.setStatusBarColor(color);
            }
            if (dark) {
                // setSystemUiVisibility replaces all flags, so each call drops the flags set by
                // the other branch. Both branches lay content out under the status bar;
                // LIGHT_STATUS_BAR, honoured from API 23 on, gives dark icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    protected void loading() {
        // Only one dialog at a time: a call made while one is held does nothing. On a finishing or
        // destroyed activity, showing a dialog would fail, so nothing is shown.
        if (baseDialog == null && !isFinishing() && !isDestroyed()) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.loading));
            // Not cancellable, so only dismissLoading or onDestroy closes it; every loading() call
            // needs a matching dismissLoading.
            dialog.setCancelable(false);
            baseDialog = dialog;
            dialog.show();
        }
    }

    protected void dismissLoading() {
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            // Dropping the reference lets the next loading() create a fresh dialog; calling
            // dismissLoading when no dialog is held does nothing.
            baseDialog = null;
        }
    }

    protected void ShowToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialog before the window goes away, and unregisters from AppManager
        // before the platform teardown runs.
        dismissLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
