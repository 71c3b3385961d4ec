/*
 * Screen for sharing an invitation: it shows a banner image, then loads share data from
 * CommonPresenter behind a loading indicator. The user can share to a WeChat friend as a
 * mini-program card or to Moments through ShareDialog. The share-data callback sets isLoadError
 * and shareData, and both gate every share click, so no share starts before the request has
 * answered. ShareDialog reports back through the two bitmap-share methods, which decode the poster
 * from shareData on a worker thread.
 */
package com.brisalor.user.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.WxShareUtils;
import com.brisalor.user.view.ShareDialog;

@Deprecated
public class ShareActivity extends BaseActivity implements ShareDialog.Callback {

    @BindView(R.id.image_share_bg)
    ImageView image_share_bg;
    @BindView(R.id.tv_instr)
    TextView tv_instr;
    @BindView(R.id.rl_top)
    View rl_top;
    private ShareDialog shareDialog;
    private CommonPresenter commonPresenter;
    private boolean isLoadError = false;
    private ShareData shareData;

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        hideTitleBar();
        setTitle("分享邀请");
        setNavBtn(R.mipmap.ic_back_black, "");
        ButterKnife.bind(this);
        tv_instr.setVisibility(View.GONE);
        // Moves the top bar below the status bar by setting its top margin to the status bar
        // height.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rl_top.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight();
        shareDialog = new ShareDialog(this);
        shareDialog.setCallback(this);
        commonPresenter = new CommonPresenter();
        // A bitmap held on the application object takes precedence. Otherwise the remote banner is
        // loaded with memory and disk caching off, so each visit fetches it again. Both paths fall
        // back to the bundled share image on error.
        if (LocationApplication.shareBitmap != null) {
            //显示该图片
            Glide.with(getApplicationContext()).load(LocationApplication.shareBitmap).error(getResources().getDrawable(
                    R.mipmap.psg_share)).into(image_share_bg);
        } else {
            Glide.with(getApplicationContext()).load("https://assets.rideshare.example" +
                    "/ecarPic/static/app/tubuao/index/psg_share_banner.png").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(getResources().getDrawable(
                    R.mipmap.psg_share)).into(image_share_bg);
        }
        // The indicator stays up until one of the two callbacks below fires; onDestroy dismisses
        // it too in case the screen closes first.
        loading();
        commonPresenter.getShareUrl(new CommonPresenter.ShareCallback() {
            @Override
            public void gainShareData(ShareData data) {
                shareData = data;
                dismissLoading();
            }

            @Override
            public void gainShareDataError() {
                isLoadError = true;
                dismissLoading();
            }
        }, "1");
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.img_pengyouquan, R.id.img_wexin, R.id.weixin, R.id.tv_instr, R.id.pengyouquan})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.weixin://微信好友
            case R.id.img_wexin:
                // The error check runs first, so after a failed load the user sees the network
                // message and not "loading", even though shareData is still null.
                if (isLoadError) {
                    ShowToast("网络连接错误,请稍后重试");
                    return;
                }
                if (shareData == null) {
                    ToastHelper.showToast("信息加载中");
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                share2WeixinMini();
                break;
            case R.id.pengyouquan://微信朋友圈
            case R.id.img_pengyouquan:
                if (isLoadError) {
                    ShowToast("网络连接错误,请稍后重试");
                    return;
                }
                if (shareData == null) {
                    ToastHelper.showToast("信息加载中");
                    return;
                }
                // Choices made in the dialog come back through the Callback methods below, which
                // read shareData again.
                shareDialog.show();
                shareDialog.setShareData(shareData);
                break;
            case R.id.tv_instr://活动规则
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", "https://app.rideshare.example/rest/manager/activityRules-passenger.html");
                intent.putExtra("msgTitle", "活动规则");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void shareBitampToWeixin(Bitmap bitmap) {
        // Decodes the poster from the base64 string in shareData off the main thread, ignoring the
        // bitmap argument. A failed decode that returns null skips sharing without a message. The
        // only difference from the Moments variant is the last argument: 0 here, 1 there.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.base64toBitmap(shareData.getPosterBase64());
                if (bitmap != null) {
                    WxShareUtils.shareBitmapToScene(ShareActivity.this, "YOUR_WECHAT_APP_ID", bitmap, 0, 0, 0);
                }

            }
        };
        new Thread(task, "分享").start();
    }

    @Override
    public void shareBitmapToPengyouquan(Bitmap bitmap) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.base64toBitmap(shareData.getPosterBase64());
                if (bitmap != null) {
                    WxShareUtils.shareBitmapToScene(ShareActivity.this, "YOUR_WECHAT_APP_ID", bitmap, 0, 0, 1);
                }
            }
        };

        new Thread(task, "分享").start();
    }

    /**
     * 分享给微信好友
     */
    private void share2WeixinMini() {
        ILog.p("shareData " + shareData.toString());
        // The share starts only when Glide delivers the picture at getPicUrl; if that load fails,
        // nothing is shared and the user sees no message.
        Glide.with(this)
                .asBitmap()
                .load(shareData.getPicUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The mini-program username, title, description and path all come from
                        // shareData, together with the loaded picture and the whole shareData
                        // object.
                        WxShareUtils.shareToMini(ShareActivity.this, "YOUR_WECHAT_APP_ID",
                                shareData.getAppUsername(), "http://www.qq.com", shareData.getTitle(),
                                shareData.getDescription(), shareData.getRestUrl(),
                                bitmap, 0, 0,shareData);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Only the default failure handling runs here, so a failed picture load
                        // ends the share attempt.
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

}
