package com.brisalor.user.travel.netty.module;

public class Constants {
    /** "1": payments go through the real channels */
    public static String TRUE_PAY = "1";
}
