// Stand-in for JMessage's (IM) logged-in device record.
package cn.jpush.im.android.api.model;

public class DeviceInfo {
}
