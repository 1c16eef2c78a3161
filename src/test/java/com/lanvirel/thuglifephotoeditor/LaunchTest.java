/*
 * Starts SplashActivity2 from a launcher intent and checks that it queues exactly one delayed
 * task, which opens StartActivity between 4900 and 5100 ms and finishes the splash. The start
 * screen is then set up from the intent sent. screenshot lays out and draws each screen's window
 * at a fixed 1080x1920 and saves it as a PNG.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a launcher does and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact specs make the layout independent of the emulated display; layout must follow
        // measure, or the views have no bounds to draw in.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the output folder; mkdirs creates it if
        // missing and does nothing otherwise.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherStartsSplashThenStartScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lanvirel.thuglifephotoeditor", SplashActivity2.class.getName());
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
        screenshot(splash, "splash");
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(queue::append, "");
        // split with limit -1 keeps empty trailing pieces, so pieces = matches + 1: 2 pieces means
        // one DelayedRunnable in the queue dump.
        assertEquals(2, queue.toString().split("tasks.DelayedRunnable", -1).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The start screen is built from the very intent the splash sent.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.startButton).getVisibility());
        screenshot(start, "start");
    }
}
