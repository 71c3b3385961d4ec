/*
 * Shares a web page, mini program or image to WeChat. Each public method wraps its object in a
 * WXMediaMessage and shrinks the given bitmap to a JPEG thumbnail. It then passes the message to
 * send, which checks for WeChat, stamps a transaction id and picks the scene. Mini-program shares
 * always go to a chat.
 */
package com.brisalor.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat: scene 0 a friend, 1 the moments. The thumb sizes (w, h) 0 keep the default.
 */
public class WxShareUtils {

    /**
     * Default thumbnail edge in pixels, used when a requested size is 0 or less.
     */
    private static final int THUMB = 120;

    private static void send(Context context, String appId, WXMediaMessage msg, String type, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            // Posted to the main looper, so the toast is shown from the main thread whichever
            // thread is sharing.
            new Handler(Looper.getMainLooper()).post(() -> ToastHelper.showToast("未安装微信"));
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type plus the current millis; for example, "web" at millis 123 gives "web123".
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1 goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] thumb(Bitmap bitmap, int w, int h) {
        // No bitmap means no thumbnail data.
        if (bitmap == null) {
            return null;
        }
        // Scaled to exactly w by h without keeping the aspect ratio; for example, w 0 and h 200
        // give 120 by 200.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w > 0 ? w : THUMB, h > 0 ? h : THUMB, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static void shareWeb(String url, String title, String desc, Bitmap thumb, int w, int h, int scene) {
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = thumb(thumb, w, h);
        send(LocationApplication.getContext(), ConstantCache.WXAPP_ID, msg, "web", scene);
    }

    public static void shareToMini(Context context, String appId, String miniUserName, String webpageUrl, String title,
                                   String desc, String path, Bitmap thumb, int w, int h, ShareData shareData) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = webpageUrl;
        mini.userName = miniUserName;
        mini.path = path;
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = thumb(thumb, w, h);
        // Scene is fixed at 0, a chat.
        send(context, appId, msg, "mini", 0);
    }

    public static void shareBitmapToScene(Context context, String appId, Bitmap bitmap, int w, int h, int scene) {
        // The full bitmap is the shared image, and a scaled copy of it is the thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap, w, h);
        send(context, appId, msg, "img", scene);
    }
}
