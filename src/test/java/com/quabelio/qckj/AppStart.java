/*
 * Boots the app from its manifest launcher entry under Robolectric and runs the looper in
 * half-second steps, following each activity that gets started. After that it prints the current
 * screen, the texts of any dialog that is showing, and the last URL the WebView loaded. Taps named
 * in the clicks property go to the showing dialog if there is one, otherwise to the current
 * activity, and the screen is printed again after each tap.
 */
package com.quabelio.qckj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as the host: launches the manifest's launcher
 * activity, lets it run, and prints which screen shows and which URL the page loaded. The host also
 * passes on the user's taps: -Dclicks=tv_ok,... taps the views with those ids, one after another.
 * Run: mvn -B test -Dtest=AppStart [-Dclicks=tv_ok]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that matches MAIN/LAUNCHER in the app's own package; an empty
        // result throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The intent is given the resolved component so the activity receives the same intent a
        // launcher would send.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = Robolectric.buildActivity(loadClass(info.activityInfo.name), launcher).setup().get();
        screen = run(screen);
        // The default empty property splits into a single empty id, which the next line skips.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            // A dialog has its own window, so its views are searched from the dialog's decor view
            // rather than from the activity's.
            View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : screen.getWindow().getDecorView();
            // Ids are resolved by name within the app's package, so names from the layout files
            // can be passed directly.
            View view = root.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            System.out.println("tap " + id + (view == null ? ": no such view on the screen" : ""));
            if (view != null) view.performClick();
            screen = run(screen);
        }
    }

    /** Lets the main looper run for a few seconds, follows any activity started, and prints the screen. */
    private Activity run(Activity screen) {
        // Eight 500 ms steps give four seconds of looper time. Each step checks the current
        // screen, so a chain of started activities is followed one hop per step, and the earlier
        // activities are left running.
        for (int i = 0; i < 8; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(loadClass(next.getComponent().getClassName()), next).setup().get();
            }
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        WebView web = AppTestBase.find(screen.getWindow().getDecorView());
        if (web != null) {
            System.out.println("page: " + shadowOf(web).getLastLoadedUrl());
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String texts(View view) {
        // A TextView contributes its own text in brackets, which also covers buttons. Other views
        // contribute their children's texts, depth first, and leaves that are neither contribute
        // nothing.
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "] ";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
