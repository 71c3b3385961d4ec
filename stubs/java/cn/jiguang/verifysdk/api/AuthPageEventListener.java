// Stand-in for JVerification's auth page event listener (event 2: the page is shown).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
