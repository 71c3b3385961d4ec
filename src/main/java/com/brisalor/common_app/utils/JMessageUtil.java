/*
 * Wraps the static JMessageClient API in one shared instance, and that same object is the one
 * registered for IM events. Each method passes its arguments straight through.
 */
package com.brisalor.common_app.utils;

import com.brisalor.user.util.ILog;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.DeviceInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * The IM (chat with the driver) account of the user.
 */
public class JMessageUtil {

    private static final JMessageUtil INSTANCE = new JMessageUtil();

    public static JMessageUtil getInstance() {
        return INSTANCE;
    }

    public void login(String uid, String password, String nickname, RequestCallback<List<DeviceInfo>> callback) {
        JMessageClient.login(uid, password, callback);
    }

    public void logout() {
        JMessageClient.logout();
    }

    /**
     * Despite its name, this only writes to the log; nothing appears on screen.
     */
    public void toastMsg(String msg) {
        ILog.p("JMessageUtil " + msg);
    }

    /**
     * Registers the shared instance, so every register needs a matching unRegisterEventReceiver.
     */
    public void registerEventReceiver() {
        JMessageClient.registerEventReceiver(this);
    }

    public void unRegisterEventReceiver() {
        JMessageClient.unRegisterEventReceiver(this);
    }

    public int getUnReadMsgCnt(String userId) {
        Conversation conversation = JMessageClient.getSingleConversation(userId);
        // When no single conversation with userId exists yet, the unread count is zero.
        return conversation == null ? 0 : conversation.getUnReadMsgCnt();
    }

    public void updateUserAvatar(File file, BasicCallback callback) {
        JMessageClient.updateUserAvatar(file, callback);
    }
}
