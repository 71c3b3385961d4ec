/*
 * Groups fixed string constants used across the app: storage names and install markers, four image
 * file-name labels, and the two header names for the access and refresh tokens. Every field is a
 * static final literal, so Java inlines these values into the classes that use them when those
 * classes are compiled.
 */
package com.brisalor.user.activity.help;

public class ConstantCache {

    public static final String PREFERENCE_XML_NAME = "car_enjoy";
    public static final String APP_INSTALL = "car_install";
    public static final String APP_INSTALL_FIRST = "car_install_first";
    public static final String APP_INSTANCE = "car_instance";
    public static final String APP_INSTALL_VERSION_NAME = "car_install_mention";//安装的版本号

    public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";

    public static final String FILE_NAME_ID_FRONT = "ID_FRONT";
    public static final String FILE_NAME_ID_BACK = "ID_BACK";
    public static final String FILE_NAME_DRIVE_FRONT = "DRIVE_FRONT";
    public static final String FILE_NAME_DRIVE_BACK = "DRIVE_BACK";

    /**
     * token
     */
    public static final String TOKEN_HEADER_PARAM = "X-Authorization";
    public static final String REFTOKEN_HEADER_PARAM = "X-RefAuthorization";

}
