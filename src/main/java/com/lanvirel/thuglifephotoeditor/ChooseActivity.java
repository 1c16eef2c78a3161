/*
 * Lets the user take a photo or pick one from the gallery, scales it to fit the screen minus a
 * 50dp strip, and shows it in a crop view. onCreate wires the layout and click listeners, and
 * starts consent, ad loading and an ExecutorTask when stored consent and a network are present.
 * openCamera writes the capture to a temp JPEG whose FileProvider URI is kept in selectedImageUri,
 * saved across recreation, and read back in onActivityResult for request 1888. Request 20 hands a
 * gallery pick to Glide and ImageLoadTarget. EditorState.active is cleared on failures and back
 * presses and set again on restart.
 */
package com.lanvirel.thuglifephotoeditor;

import ads.AdPreloader;
import adloader.FullScreenAdLoader;

import B1.f_2;
import B1.g_2;
import ads.RewardHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import app.editor.AdCache;
import app.editor.CropToolClickListener;
import app.editor.ImageLoadTarget;
import app.editor.ImageSourceClickListener;
import app.editor.OrientationResetTask;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

import state.EditorState;

import consent.ConsentHelper;

import interstitial.InterstitialHelper;

import tasks.ExecutorTask;

import util.AnimUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ChooseActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult for camera captures; gallery picks use 20.
     */
    private static final int CAMERA_REQUEST = 1888;
    public static final int DEFAULT_FLAG = 0;

    public final ChooseActivity activity = this;
    public AdView ad_view;
    public ImageButton buttonCameraOpen;
    public ImageButton buttonImageOpen;
    public CropImageView cropImageView;
    public InterstitialHelper interstitialHelper;
    public RelativeLayout layoutCrop;
    public ProgressDialog loadingDialog;
    public RewardHelper rewardHelper;
    /**
     * Holds the decoded image, then its scaled copy shown in the crop view; recycled in onDestroy.
     */
    public Bitmap selectedBitmap;
    /**
     * Saved and restored under "picUri" so onActivityResult can still read the capture after the
     * activity is recreated.
     */
    public Uri selectedImageUri = null;
    public final int SDK_INT = Build.VERSION.SDK_INT;
    /**
     * Created in onResume on API 27 and up and cancelled in onPause.
     */
    public Timer orientationTimer;

    public Button freeRatioButton;
    public Button fixedRatioButton;
    public Button rotateButton;
    public Button saveButton;

    public ChooseActivity() {
        new Handler();
    }

    /**
     * Deletes depth-first and returns false at the first failed deletion, leaving later entries in
     * place; a null or missing path returns false. A folder holding one file deletes the file,
     * then the folder, and returns true.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The photo is read from selectedImageUri, which openCamera passed as the output extra,
        // not from the returned intent.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Uri uri = this.selectedImageUri;
            System.out.println("#### selectedImageUri " + this.selectedImageUri);
            String message;
            if (uri != null) {
                try {
                    InputStream stream;
                    // A missing file leaves the stream null; if decoding then yields no bitmap,
                    // the getWidth call below throws and the outer catch shows the generic failure
                    // toast.
                    try {
                        stream = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        EditorState.active = false;
                        e.printStackTrace();
                        stream = null;
                    }
                    this.selectedBitmap = BitmapFactory.decodeStream(stream);
                    if (stream != null) {
                        stream.close();
                    }
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    // 50dp kept free below the image
                    int bottomSpace = (int) (getResources().getDisplayMetrics().density * 50.0F);
                    Bitmap bitmap = this.selectedBitmap;
                    // The image may use the full screen width but only the height above the 50dp
                    // strip.
                    int maxHeight = heightPixels - bottomSpace;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float targetWidth = widthPixels;
                    float targetHeight = maxHeight;
                    // scale to fit the free area, keeping the aspect ratio
                    if (height != maxHeight || width != widthPixels) {
                        // The smaller of the two ratios wins, so both sides fit. Example: a
                        // 1080x2000 screen at density 3 gives bottomSpace 150 and maxHeight 1850;
                        // a 4000x3000 photo gets 0.27 against 0.617, so 0.27 is kept and the
                        // target is 1080x810. Smaller photos are scaled up the same way.
                        float scale = targetWidth / width;
                        float heightScale = targetHeight / height;
                        if (!(scale < heightScale)) {
                            scale = heightScale;
                        }
                        targetHeight = height * scale;
                        targetWidth = width * scale;
                    }
                    // The float targets are truncated to whole pixels.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
                    this.selectedBitmap = scaledBitmap;
                    // A scaled image 10 pixels or smaller on either side is rejected as
                    // incompatible.
                    if (scaledBitmap != null && scaledBitmap.getHeight() > 10 && this.selectedBitmap.getWidth() > 10) {
                        // The crop view is sized to exactly the scaled bitmap.
                        this.layoutCrop.setVisibility(View.VISIBLE);
                        this.cropImageView.getLayoutParams().width = this.selectedBitmap.getWidth();
                        this.cropImageView.getLayoutParams().height = this.selectedBitmap.getHeight();
                        System.out.println("###################" + this.selectedBitmap.getWidth() + " ### " + this.selectedBitmap.getHeight());
                        this.cropImageView.setImageBitmap(this.selectedBitmap);
                        CropImageView cropView = this.cropImageView;
                        // Fixed aspect is switched on after the 5:5 ratio is set and then off
                        // again, so the crop view ends in free mode.
                        CropOverlayView overlayView = cropView.k;
                        overlayView.setAspectRatioX(5);
                        overlayView.setAspectRatioY(5);
                        cropView.setFixedAspectRatio(true);
                        this.cropImageView.setFixedAspectRatio(false);
                        this.fixedRatioButton.setTextColor(getResources().getColor(R.color.mode_selected));
                        this.freeRatioButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        return;
                    }
                    // Reached when the scaled bitmap is null or too small.
                    EditorState.active = false;
                    // INVISIBLE keeps the layout's space but hides the crop view.
                    this.layoutCrop.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "Incompatible image Bitmap", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    EditorState.active = false;
                    this.layoutCrop.setVisibility(View.INVISIBLE);
                    message = "Incompatible image try and catch";
                }
            } else {
                EditorState.active = false;
                message = "No camera uri";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if ((requestCode != CAMERA_REQUEST || resultCode != RESULT_CANCELED) && requestCode == 20 && resultCode == RESULT_OK) {
            // The dialog is kept in loadingDialog so other code can reach it after the load.
            this.loadingDialog = ProgressDialog.show(this, "Please wait", "Loading");
            Uri data = intent.getData();
            System.out.println("%%%%%%%%%%%%sdddfsdfsfds 1: " + data.toString());
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            ChooseActivity context = this.activity;
            Glide.with(context).asBitmap().load(data).override(widthPixels, (int) (heightPixels - density * 50.0F)).into(new ImageLoadTarget(this, data));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_choose_image);
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.relative_toolbar);
        // Without stored preferences a ConsentHelper is created instead. With them, ads and the
        // ExecutorTask start only when "consent" is true and a network is connected.
        if (ConsentHelper.preferences != null) {
            if (ConsentHelper.preferences.getBoolean("consent", false) && isNetworkConnected().booleanValue()) {
                EditorState.active = true;
                Executor executor = Executors.newSingleThreadExecutor();
                executor.execute(new ExecutorTask(this, 15, executor));
                this.ad_view = (AdView) findViewById(R.id.adView);
                this.ad_view.a(new g_2(new f_2(5)));
                if (AdCache.cached == null) {
                    new AdPreloader(this, 1);
                }
                // A loader with argument 1 starts when alternateAd is missing, one with argument 0
                // when only primaryAd is missing, and none when both exist.
                if (FullScreenAdLoader.alternateAd == null) {
                    new FullScreenAdLoader(this, 1);
                } else if (FullScreenAdLoader.primaryAd == null) {
                    new FullScreenAdLoader(this, 0);
                }
            }
        } else {
            new ConsentHelper((Context) this);
        }
        PreferenceManager.getDefaultSharedPreferences(this);
        // An empty VM policy replaces any VM checks set earlier, so none are detected.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.buttonCameraOpen = (ImageButton) findViewById(R.id.buttonCamera);
        this.buttonImageOpen = (ImageButton) findViewById(R.id.buttonImage);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.layoutCrop = (RelativeLayout) findViewById(R.id.cropLayout);
        this.freeRatioButton = (Button) findViewById(R.id.b1);
        this.fixedRatioButton = (Button) findViewById(R.id.b2);
        this.rotateButton = (Button) findViewById(R.id.b3);
        this.saveButton = (Button) findViewById(R.id.b5);
        // The crop area stays hidden until an image loads.
        this.layoutCrop.setVisibility(View.INVISIBLE);
        CardView cardView = (CardView) findViewById(R.id.cv);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;
        // Both source buttons share one listener class, told apart by index; the four crop tool
        // buttons likewise use indexes 0 to 3.
        this.buttonImageOpen.setOnClickListener(new ImageSourceClickListener(this, 0));
        this.buttonCameraOpen.setOnClickListener(new ImageSourceClickListener(this, 1));
        this.freeRatioButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        findViewById(R.id.b1).setOnClickListener(new CropToolClickListener(this, 0));
        findViewById(R.id.b2).setOnClickListener(new CropToolClickListener(this, 1));
        findViewById(R.id.b3).setOnClickListener(new CropToolClickListener(this, 2));
        findViewById(R.id.b5).setOnClickListener(new CropToolClickListener(this, 3));
    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled before super.onDestroy. The cache directory is then emptied, with
        // any exception ignored.
        Bitmap bitmap = this.selectedBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public File createImageFile() throws IOException {
        // The name prefix comes from AnimUtils.concat with "JPEG_", a yyyyMMdd_HHmmss timestamp
        // and "_", and createTempFile adds a unique suffix and ".jpg". If getExternalFilesDir
        // returns null, Java's default temp directory is used.
        File createTempFile = File.createTempFile(AnimUtils.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "_"), ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        createTempFile.getAbsolutePath();
        return createTempFile;
    }

    public void openCamera(View view) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Nothing happens when no app can handle the capture intent or the temp file cannot be
        // made.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
                System.out.println("#### photoFile " + file);
            } catch (IOException e) {
            }
            if (file != null) {
                // getUriForFile throws IllegalArgumentException if this authority or the file's
                // path is not configured for a FileProvider.
                this.selectedImageUri = FileProvider.getUriForFile(this, "com.lanvirel.thuglifephotoeditor.fileprovider", file);
                // "output" is the MediaStore extra key, so the camera writes the full image to
                // this URI rather than returning it in the intent.
                intent.putExtra("output", this.selectedImageUri);
                startActivityForResult(intent, (int) CAMERA_REQUEST);
            }
        }
    }

    public void openGallery(View view) {
        // The result returns to onActivityResult with request code 20.
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
    }

    @Override
    public void onBackPressed() {
        // The first back press hides a visible crop area and the next one finishes; the flag is
        // cleared either way.
        EditorState.active = false;
        if (this.layoutCrop.getVisibility() == View.VISIBLE) {
            this.layoutCrop.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be reused, which is why onResume builds a new one.
        if (this.orientationTimer != null) {
            this.orientationTimer.cancel();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On restart only the consent helper is recreated when missing and a network is up; ads
        // are not reloaded here.
        EditorState.active = true;
        if (isNetworkConnected().booleanValue()) {
            if (ConsentHelper.preferences == null) {
                new ConsentHelper((Context) this);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.selectedImageUri = (Uri) bundle.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-enables saving.
        this.saveButton.setEnabled(true);
        // From API 27, every resume starts a new Timer that runs OrientationResetTask immediately
        // and then every 200 ms; onPause cancels it.
        if (this.SDK_INT >= 27) {
            this.orientationTimer = new Timer();
            this.orientationTimer.schedule(new OrientationResetTask(this), 0, 200);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("picUri", this.selectedImageUri);
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when there is no
     * ConnectivityManager, the list is null, or none is connected.
     */
    public Boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return Boolean.valueOf(true);
                    }
                }
            }
        }
        return Boolean.valueOf(false);
    }
}
