package com.brisalor.user.travel.config;

public class AppConstant {
    /** set while the login page is being shown for a "please log in" answer */
    public static boolean isToLogin = false;
    public static boolean isShowingAdv = false;
    public static boolean isOpenSpeak = false;
    /** broadcast action of push messages: extras "type" (MsgType) and "baseMsg" (JSON) */
    public static final String SERVICE_RECEIVER = "com.brisalor.user.SERVICE_RECEIVER";
    /** automation: PerFormUtil clicks and auto-orders only when set */
    public static boolean testEmulator = false;
}
