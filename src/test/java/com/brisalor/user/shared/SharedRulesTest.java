/*
 * Robolectric tests for static helpers used across screens: the AppManager activity stack, money
 * text formatting and parsing, and date texts under a fixed time zone. The stack and the JVM
 * default zone are both global, so reset empties one and restores the other after each test.
 */
package com.brisalor.user.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brisalor.user.activity.base.BaseScanQrCodeActivity;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The activity stack and the money and date texts that callers show and parse back.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    /**
     * Captured when the test object is built, before dateTexts changes the default, so reset can
     * restore whatever zone the JVM started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void reset() {
        AppManager.getAppManager().clear();
        TimeZone.setDefault(zone);
    }

    @Test
    public void activityStack() {
        AppManager manager = AppManager.getAppManager();
        // Cleared first so that currentActivity starts at null, whatever earlier tests left
        // behind.
        manager.clear();
        assertNull(manager.currentActivity());
        Activity scan = Robolectric.buildActivity(BaseScanQrCodeActivity.class).setup().get();
        manager.addActivity(scan);
        // Adding the same activity twice must not break currentActivity or has; how many entries
        // remain is not checked.
        manager.addActivity(scan);
        assertSame(scan, manager.currentActivity());
        assertTrue(manager.has(BaseScanQrCodeActivity.class));
        // No home activity was added, so this is null.
        assertNull(manager.getHomeActivity());

        manager.clear();
        // clear only drops the stack's references; the activity stays alive and unfinished.
        assertFalse("clear finishes nothing", scan.isFinishing());
        assertFalse(manager.has(BaseScanQrCodeActivity.class));
        assertNull(manager.currentActivity());
    }

    @Test
    public void moneyTexts() {
        // Always two decimals: -3.456 rounds to -3.46, and 1234567.1 becomes 1234567.10 with no
        // grouping separators.
        assertEquals("18.00", AppUtils.formatMoney(18));
        assertEquals("0.00", AppUtils.formatMoney(0));
        assertEquals("-3.46", AppUtils.formatMoney(-3.456));
        assertEquals("1234567.10", AppUtils.formatMoney(1234567.1));
        // The text must parse back with Double.parseDouble, so a locale decimal comma would fail
        // here.
        assertEquals(18.5, Double.parseDouble(AppUtils.formatMoney(18.5)), 0);
        assertEquals("12.50", AppUtils.setDouble("12.5"));
        assertEquals("2", AppUtils.getInt("2.0"));
        // 0.1 + 0.2 is 0.30000000000000004 as a double; two-place formatting gives 0.30.
        assertEquals("0.30", DoubleUtils.double2(0.1 + 0.2));
        // The scale is an argument: 39.9096 at three places rounds to 39.910 and keeps the
        // trailing zero.
        assertEquals("39.910", AppUtils.formatDouble(39.9096, 3));
    }

    @Test
    public void dateTexts() {
        // A fixed zone makes the formatted hours independent of the machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        long millis = 1700000000000L; // 2023-11-15 06:13:20 +08:00
        assertEquals("11月15日 06:13", TimeUtils.getTime(millis, "MM月dd日 HH:mm"));
        assertEquals("06:13", AppUtils.gainTime(millis, "HH:mm"));
        assertTrue(TimeUtils.isToday(System.currentTimeMillis()));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Each isToday check uses the zone set above, comparing the current moment with one
        // calendar day back.
        assertFalse(TimeUtils.isToday(yesterday.getTimeInMillis()));
    }
}
