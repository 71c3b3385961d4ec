// Stand-in for the JMessage (IM) client: accepts calls, answers success, reaches no IM server, delivers nothing.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    public static void login(String userName, String password, RequestCallback<List<DeviceInfo>> callback) {
        main().post(() -> callback.gotResult(0, "Success", new ArrayList<DeviceInfo>()));
    }

    public static void logout() {
    }

    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }

    /** No messages arrive, so there is no conversation. */
    public static Conversation getSingleConversation(String userName) {
        return null;
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        main().post(() -> callback.gotResult(0, "Success"));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
