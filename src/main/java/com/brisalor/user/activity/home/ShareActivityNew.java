package com.brisalor.user.activity.home;

/**
 * 分享邀请页（ShareActivity 的新名字）
 */
public class ShareActivityNew extends ShareActivity {
}
