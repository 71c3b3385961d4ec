package com.brisalor.user.util;

/**
 * Repeated taps on one view within a short window.
 */
public class AntiShake {

    private static final long WINDOW = 300;
    private static int lastId;
    private static long lastTime;

    /**
     * true: a repeat of the last tap, to be ignored.
     */
    public static boolean check(int viewId) {
        long now = System.currentTimeMillis();
        boolean repeat = viewId == lastId && now - lastTime < WINDOW;
        lastId = viewId;
        lastTime = now;
        return repeat;
    }
}
