/*
 * Runs the app once as a test: it starts a backend server, grants location permission, optionally
 * stores a login token, then launches the manifest's launcher activity. For a set number of
 * seconds it idles the main looper and follows each activity the current one starts, printing the
 * visible texts of every screen it leaves behind. At the end it prints the last screen and any
 * showing dialog, and saves that screen as a PNG.
 */
package com.brisalor.user;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalor.user.activity.help.ConstantCache;
import com.brisalor.user.activity.intercity.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

/**
 * Starts the app: backend stand-in, the manifest's launcher activity, the main looper for a few
 * seconds; prints the texts on screen and writes target/screens/<activity>.png.
 * -Dstart.login=true starts logged in; -Dstart.seconds=N runs longer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app finds location permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Same token setup as AppTestBase.login: the first seed user's phone gets a token stored
        // where requests read it.
        if (Boolean.getBoolean("start.login")) {
            String phone = server.store().users().get(0).getAsJsonObject().get("phone").getAsString();
            SpUtils.saveKey(ConstantCache.TOKEN_HEADER_PARAM, server.store().issueToken(phone));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering the launcher intent is taken; the manifest must declare
        // one.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        Activity top = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Run time in milliseconds: start.seconds with a default of 4, so 4000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 4);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            // Robolectric only records started intents. Each one found here is built and set up by
            // hand to become the new top activity, after the texts of the activity it replaces are
            // printed.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without an explicit component cannot be mapped to a class and are passed
            // over.
            if (next != null && next.getComponent() != null) {
                show(top);
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        show(top);
        // Only the most recent dialog is checked, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File("target/screens/" + top.getClass().getSimpleName() + ".png");
        writePng(top.getWindow().getDecorView(), png);
        System.out.println("=== picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static void show(Activity activity) {
        System.out.println("=== screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        // Each dimension is at least 1, since a bitmap cannot be created with zero width or
        // height, as a view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
