/*
 * Starts the app as a person would and reports what ends up on screen. After an optional login
 * setup, it grants runtime permissions, launches, then follows up to five activity starts, waiting
 * a fixed time after each. It then takes the last resumed activity, or a dialog showing over it,
 * prints that screen's class and its visible texts, and draws the view into a PNG. NATIVE graphics
 * mode is what gives the drawing real pixels.
 */
package com.pridatec.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's launcher under Robolectric, lets the app settle, prints the screen on top and writes
 * target/start.png. -Dstart.login=email:password first registers that user and saves its login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        String login = System.getProperty("start.login", "");
        // Without a colon the property is ignored; the split is at the first colon, so "x:y:z"
        // gives email "x" and password "y:z".
        if (login.contains(":")) {
            String email = login.substring(0, login.indexOf(':'));
            String password = login.substring(login.indexOf(':') + 1);
            // The display name is the email with everything from the @ onward removed.
            server.registerUser(email, password, email.replaceAll("@.*", ""));
            // commit, unlike apply, writes before it returns, so the values are in place when the
            // launcher starts.
            context().getSharedPreferences("pridatec", Context.MODE_PRIVATE).edit()
                    .putBoolean("first.launch", true).putBoolean("is.logijn", true)
                    .putString("email", email).putString("password", password).commit();
        }
        shadowApp().grantPermissions(
                android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_MEDIA_LOCATION);
        androidx.test.core.app.ActivityScenario<?> current = launch();
        settle();
        // Robolectric records the activities the app starts; follow them as a device would, which
        // also pauses and destroys an activity that finished itself (Robolectric leaves it resumed).
        for (int hop = 0; hop < 5; hop++) {
            android.content.Intent next = startedActivity();
            if (next == null) break;
            // A one-element array lets the lambda set a flag that is read after onActivity
            // returns.
            boolean[] finished = {false};
            current.onActivity(a -> finished[0] = a.isFinishing());
            if (finished[0]) current.close();
            current = androidx.test.core.app.ActivityScenario.launch(next);
            settle();
        }
        Activity top = null;
        // The loop keeps the last activity in the returned collection.
        for (Activity a : androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)) top = a;
        // A dialog that is still showing is captured in place of the activity window, since it is
        // what sits on top.
        View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("Screen: " + top.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Texts: " + texts);
        // Each side is at least 1 pixel because createBitmap rejects a zero width or height, as a
        // view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private void settle() {
        // The wait is wall-clock time, 4000 ms unless the start.settle property sets another
        // value.
        long end = System.currentTimeMillis() + Long.getLong("start.settle", 4000);
        idleUntil("the app to settle", () -> System.currentTimeMillis() > end);
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, buttons and edit boxes included, and texts are gathered
        // depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
