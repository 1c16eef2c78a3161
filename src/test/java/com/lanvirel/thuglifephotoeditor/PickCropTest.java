/*
 * Checks ChooseActivity's photo flow: a gallery pick, or a camera photo written to the file behind
 * the FileProvider uri the screen hands out, is loaded, checked and shown in the crop layout sized
 * to the screen. The crop buttons, rotation, dragging and save then lead to an editor opened on
 * the saved crop. Each test gets a fresh, fully set-up activity; helpers build a four-colour
 * picture, fake the camera and send touches through the window so hit testing works as on a
 * device.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import consent.ConsentHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A gallery pick or a camera photo reaches the crop screen; its tools and save.
 */
@RunWith(RobolectricTestRunner.class)
public class PickCropTest {
    ChooseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences ConsentHelper holds so the new activity does not reuse the
        // previous test's.
        ConsentHelper.preferences = null;
        // FileProvider keeps the roots of the first test's app folders; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
    }

    /** A w x h picture in four coloured quarters: red, green over blue, yellow. */
    static Bitmap quarters(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            p.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row: i = 3 fills (w/2, h/2) to (w, h) with
            // yellow.
            c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
        }
        return b;
    }

    static void writePng(Bitmap b, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the camera button and returns the file behind the FileProvider uri it hands out. */
    File clickCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Gives the capture intent an activity to resolve to in Robolectric's package manager.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.buttonCamera).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1888, started.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvirel.thuglifephotoeditor.fileprovider", uri.getAuthority());
        // The uri's last segment names the file in the external Pictures folder; it must already
        // exist, so the screen creates it before starting the camera.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        assertTrue(file.isFile());
        return file;
    }

    /** The camera answers with the picture written to its output file. */
    void takePhoto(Bitmap picture) throws Exception {
        writePng(picture, clickCamera());
        // No data comes back, as from a camera that wrote to EXTRA_OUTPUT; the screen has to read
        // the file it handed out.
        activity.onActivityResult(1888, Activity.RESULT_OK, null);
    }

    void assertCropView(int w, int h) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cropLayout).getVisibility());
        assertEquals(w, activity.cropImageView.getLayoutParams().width);
        assertEquals(h, activity.cropImageView.getLayoutParams().height);
    }

    Bitmap click(int id) {
        activity.findViewById(id).performClick();
        return activity.cropImageView.getCroppedImage();
    }

    /** Sends touch events at a point of a view through the window, as a finger does. */
    void tapOnScreen(float x, float y, View view, int... actions) {
        // Idling first lets pending layout settle so getLocationInWindow gives the view's real
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : actions) {
            // Dispatching at the decor view lets the window's hit testing choose the view under
            // the point, so a view covering the target takes the touch.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
    }

    /** Drags on the crop picture, shown centred and scaled to fit, between two of its pixels. */
    void dragOnScreen(Bitmap picture, float fromX, float fromY, float toX, float toY) {
        View view = activity.cropImageView;
        shadowOf(Looper.getMainLooper()).idle();
        float scale = Math.min(view.getWidth() / (float) picture.getWidth(), view.getHeight() / (float) picture.getHeight());
        // Fit-centre maths: a 160x100 picture in a 320x200 view has scale min(2, 2) = 2 and left =
        // top = 0; a 200x320 picture there has scale 0.625 and left = (320 - 125) / 2 = 97.5.
        float left = (view.getWidth() - picture.getWidth() * scale) / 2, top = (view.getHeight() - picture.getHeight() * scale) / 2;
        tapOnScreen(left + fromX * scale, top + fromY * scale, view, MotionEvent.ACTION_DOWN);
        tapOnScreen(left + toX * scale, top + toY * scale, view, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
    }

    @Test
    public void galleryPickReachesCropViewAtScreenSize() throws Exception {
        File file = new File(activity.getCacheDir(), "pick.png");
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        // The expected crop-view height is the display height less 50dp.
        int h = activity.getResources().getDisplayMetrics().heightPixels - (int) (50 * activity.getResources().getDisplayMetrics().density);
        // Twice the space available, so the picture must be scaled down to fit.
        writePng(quarters(2 * w, 2 * h), file);
        activity.findViewById(R.id.buttonImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked picture loads in the background; this polls for up to 200 x 50 ms = 10 s
        // while running what it posts to the main looper.
        for (int i = 0; i < 200 && activity.layoutCrop.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertCropView(w, h);
        assertEquals(Color.RED, activity.cropImageView.getCroppedImage().getPixel(5, 5));
        // The loading dialog must be gone once the crop layout shows.
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void cameraPhotoReachesCropViewScaledAndBackHidesItThenFinishes() throws Exception {
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        takePhoto(quarters(w / 2, w / 4));
        // A 2:1 photo of half the screen width is scaled up to the full width, w x w/2.
        assertCropView(w, w / 2);
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.layoutCrop.getVisibility());
        // The first back only hides the crop layout; the second finishes the screen.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitTimerStopsWhilePausedAndRunsAgainOnResume() throws Exception {
        ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class).setup().pause();
        ChooseActivity choose = controller.get();
        // Landscape asked for while paused is still in place 400 ms later, and within 400 ms of
        // resume the screen is back to portrait; real sleeps are used here, not looper idling.
        choose.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Thread.sleep(400);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, choose.getRequestedOrientation());
        controller.resume();
        Thread.sleep(400);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, choose.getRequestedOrientation());
    }

    @Test
    public void cameraRejectsTinyAndUnreadablePictures() throws Exception {
        takePhoto(quarters(400, 10));
        // A 400x10 photo is refused with one toast and bytes that do not decode with another;
        // neither opens the crop layout.
        assertEquals("Incompatible image Bitmap", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.layoutCrop.getVisibility());
        try (FileOutputStream out = new FileOutputStream(clickCamera())) {
            out.write("not a picture".getBytes());
        }
        activity.onActivityResult(1888, Activity.RESULT_OK, null);
        assertEquals("Incompatible image try and catch", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.layoutCrop.getVisibility());
    }

    @Test
    public void cropToolsChangeTheCropAndSaveOpensEditorOnIt() throws Exception {
        takePhoto(quarters(160, 100));
        // The 160x100 photo is shown at 320x200, twice its size.
        assertCropView(320, 200);
        Bitmap crop = click(R.id.b2);
        // b2 gives a 200x200 square of the 320x200 picture, with its corners in the red and yellow
        // quarters.
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(10, 10));
        assertEquals(Color.YELLOW, crop.getPixel(190, 190));
        // b1 sets the crop back to the whole selectedBitmap.
        assertTrue(click(R.id.b1).sameAs(activity.selectedBitmap));
        crop = click(R.id.b3);
        assertEquals(200, crop.getWidth());
        assertEquals(320, crop.getHeight());
        // b3 turns the picture a quarter clockwise to 200x320: the blue bottom-left quarter moves
        // to the top left and the red top-left quarter to the top right.
        assertEquals(Color.BLUE, crop.getPixel(10, 10));
        assertEquals(Color.RED, crop.getPixel(190, 10));
        int white = activity.getResources().getColor(R.color.white);
        assertNotEquals(white, activity.rotateButton.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The rotate button's text is another colour just after the tap and white again after 200
        // ms.
        assertEquals(white, activity.rotateButton.getCurrentTextColor());
        // The rotated picture is 200x320: blue over yellow on the left, red over green on the right.
        Bitmap rotated = click(R.id.b1);
        // The first drag pulls the bottom-right corner, pixel (199, 319), to the centre (99, 159),
        // leaving the top-left quarter; the second drags from inside that crop by (100, 160),
        // moving it onto the bottom-right quarter, which is green and 100x160.
        dragOnScreen(rotated, 199, 319, 99, 159);
        dragOnScreen(rotated, 50, 80, 150, 240);
        crop = activity.cropImageView.getCroppedImage();
        assertEquals(100, crop.getWidth());
        assertEquals(160, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(10, 10));
        assertEquals(Color.GREEN, crop.getPixel(90, 150));
        View gallery = activity.findViewById(R.id.buttonImage);
        tapOnScreen(gallery.getWidth() / 2f, gallery.getHeight() / 2f, gallery, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // A real touch on the gallery button while the crop layout is up starts no pick.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.findViewById(R.id.b5).performClick();
        // Saving turns the save button off at once; within 500 ms the editor is started with the
        // folder of temp_img.png as image_Uri.
        assertFalse(activity.saveButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(new File(edit.getStringExtra("image_Uri"), "temp_img.png").getPath());
        // The saved file matches the last crop pixel for pixel.
        assertTrue(saved.sameAs(crop));
        assertFalse(activity.loadingDialog.isShowing());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertFalse(editor.isFinishing());
        assertEquals(Color.GREEN, editor.my_bitmap.getPixel(10, 10));
        // The tall crop fills the height the editor keeps for the photo (all but 95dp).
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - (int) (95 * activity.getResources().getDisplayMetrics().density), editor.my_bitmap.getHeight());
        // The width keeps the crop's 100:160 ratio, in integer maths.
        assertEquals(100 * editor.my_bitmap.getHeight() / 160, editor.my_bitmap.getWidth());
    }
}
