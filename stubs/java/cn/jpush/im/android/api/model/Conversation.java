// Stand-in for a JMessage (IM) conversation.
package cn.jpush.im.android.api.model;

public class Conversation {

    private int unReadMsgCnt;

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }
}
