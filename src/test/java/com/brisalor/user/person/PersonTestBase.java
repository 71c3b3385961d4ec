package com.brisalor.user.person;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.activity.person.UserCenterActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.home.HomeTestBase;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Opens the personal centre as a logged-in user, in the state the home screen leaves behind.
 */
abstract class PersonTestBase extends HomeTestBase {
    static final String SERVER_PHONE = "4001234567";

    UserCenterActivity openCentre() {
        login();
        // HomePresenter stores the profile's names, CommonPresenter the service phone
        LocationApplication.setUserInfo("13800000001", "10001", "Li Wei", "");
        LocationApplication.server_phone = SERVER_PHONE;
        UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView cash = a.findViewById(R.id.user_center_cash);
        waitUntil(() -> cash.length() > 0);
        return a;
    }

    /** lets a frame pass, so changed lists get laid out */
    void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
