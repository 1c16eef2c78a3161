/*
 * Runs the start screen: it initialises the mobile ads SDK, launches a StartupTask on a
 * single-thread executor and asks for storage permissions on API 23 to 32. It wires the start,
 * cancel, more-apps and logo clicks to StartClickListener codes, and the Back key opens an
 * in-screen panel instead of leaving. If the permission result for code 0x33 is denied, it builds
 * an indefinite message bar with an ENABLE action and queues it by hand in the shared BarManager.
 * Other entry points open store listings or share the app through ShareAppTask, and onDestroy
 * clears the cache directory.
 */
package com.lanvirel.thuglifephotoeditor;

import adrequest.AdSession;

import permission.PermissionUtils;

import messagebar.ActionClickListener;
import messagebar.BarManager;
import messagebar.BarRecord;
import messagebar.ManagerCallback;
import messagebar.MessageBar;

import fullscreen.InterstitialHolder;

import app.editor.ValueHolder;
import app.editor.CompatUtils;
import app.editor.StartupTask;
import app.editor.ShareAppTask;
import app.editor.StartClickListener;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.SnackbarContentLayout;

import consent.ConsentHelper;

import state.EditorState;

import base.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Root view whose children onDestroy removes.
     */
    public RelativeLayout rootLayout;
    /**
     * The permission bar, null until a denial builds it; Back, a later grant and onDestroy dismiss
     * it.
     */
    public MessageBar snackbar;
    public ImageButton startButton = null;
    public ImageView logoView = null;
    public ImageView logoImageView = null;

    public Button cancelButton = null;
    /**
     * Panel that onBackPressed makes visible.
     */
    public RelativeLayout backLayout = null;
    public Button exitButton = null;

    public InterstitialHolder mainadInterstitial;

    public AdSession nativeAdLoader;

    /**
     * Set by openApps for the share button and kept here, so it stays reachable after that method
     * returns.
     */
    public ProgressDialog progressDialog;

    public StartActivity() {
        Boolean.parseBoolean(null);
    }

    /**
     * Recursively deletes the given file or directory with all its contents.
     *
     * @param dir the file or directory to delete
     * @return true if everything was deleted
     */
    public final boolean deleteDirectory(File dir) {
        // Deletes children before their parent and stops with false at the first failure, leaving
        // the rest in place. Null or non-existent paths return false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));

                if (!success) {
                    return false;
                }
            }

            // The directory is now empty so delete it

            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Checks whether the top activity of the running task belongs to another app.
     *
     * @param context used to reach the activity manager and this app's package name
     */
    public final boolean isOtherAppOnTop(Context context) {
        // Compares the package of the top activity in the most recent running task with this app's
        // package. An empty list or any exception is read as false.
        try {
            List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!task.isEmpty()) {
                ComponentName topActivity = task.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @return true if any network is connected, false otherwise
     */
    public final boolean isNetworkConnected() {
        // Returns true at the first network whose state is CONNECTED; a missing service or array
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so Back never finishes this activity; it dismisses any bar and
        // shows backLayout instead.
        if (snackbar != null) {
            snackbar.dispatchDismiss(3);
        }
        backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        logoView = findViewById(R.id.logoImageView);
        logoImageView = findViewById(R.id.imageView);

        MobileAds.a(this, new ValueHolder(2, this));

        // StartupTask gets the executor itself along with code 1.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new StartupTask(this, executor, 1));

        // Replaces the VM policy with a default one that enables no detections, so file URIs
        // shared later raise no StrictMode violation.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        int sdkInt = Build.VERSION.SDK_INT;

        // Storage permissions are requested only on API 23 to 32. Below 23 they are granted at
        // install, and from 33 these two permissions are not asked for.
        if (sdkInt < 33) {
            if (sdkInt >= 23 && CompatUtils.checkStoragePermission(this) != PackageManager.PERMISSION_GRANTED) {
                CompatUtils.requestStoragePermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

            if (sdkInt >= 23 && PermissionUtils.checkPermission(this) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }

        rootLayout = findViewById(R.id.RootLayout);
        ImageButton imageButton = findViewById(R.id.shareApp);

        int w = (getResources().getDisplayMetrics().widthPixels);
        float density = getResources().getDisplayMetrics().density;

        startButton = findViewById(R.id.startButton);
        ImageView imageView = findViewById(R.id.logoImageView);
        // Starts the bounce animation on the start button before its click listener is attached.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.mybouce); //My Scale Animation Stored in Anim in res folder
        startButton.startAnimation(myAnim);
        // Codes 0 to 4 tell the shared listener which view it is bound to.
        startButton.setOnClickListener(new StartClickListener(this, 0));

        backLayout = findViewById(R.id.openAppsLayout);
        cancelButton = findViewById(R.id.buttonCancel);
        exitButton = findViewById(R.id.buttonMoreApps);

        cancelButton.setOnClickListener(new StartClickListener(this, 1));
        exitButton.setOnClickListener(new StartClickListener(this, 2));
        logoImageView.setOnClickListener(new StartClickListener(this, 3));
        logoView.setOnClickListener(new StartClickListener(this, 4));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {

            // Only request code 0x33 is handled, and any other code returns at once.
            // grantResults[0] is the result for the first requested permission.
            case 0x33: {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Find a suitable parent for the message bar, walking up from the content view
                    View view = findViewById(android.R.id.content);
                    ViewGroup parentGroup = null;
                    // The walk stops at the first CoordinatorLayout or at the FrameLayout with the
                    // content id. Any other FrameLayout is remembered as a fallback, and the walk
                    // ends when the parent is not a View. Since the walk starts at the content
                    // view, the first pass normally selects it.
                    while (true) {
                        if (view instanceof CoordinatorLayout) {
                            parentGroup = (ViewGroup) view;
                            break;
                        }
                        if (view instanceof FrameLayout) {
                            if (view.getId() == android.R.id.content) {
                                parentGroup = (ViewGroup) view;
                                break;
                            }
                            parentGroup = (ViewGroup) view;
                        }
                        if (view != null) {
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                            } else {
                                view = null;
                            }
                        }
                        if (view == null) {
                            break;
                        }
                    }
                    // With no candidate the bar has nowhere to attach, so this throws instead of
                    // silently showing nothing.
                    if (parentGroup == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }

                    Context context = parentGroup.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // If both theme attributes resolve, the material layout is inflated; if either
                    // gives -1, the design layout is used.
                    TypedArray array = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
                    int resourceId = array.getResourceId(0, -1);
                    int resourceId1 = array.getResourceId(1, -1);
                    array.recycle();
                    SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                            && resourceId1 != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
                    final MessageBar bar = new MessageBar(context, parentGroup, layout, layout);
                    ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView()
                            .setText("App Requires Storage Permissions Please Enable it");
                    // -2 keeps the bar shown until dismissed
                    int timeout = -2;
                    bar.duration = -2;

                    StartClickListener listener = new StartClickListener(this, 5);

                    Button snackbarActionButton = ((SnackbarContentLayout) bar.view.getChildAt(0)).getActionView();
                    // The action text is a constant, so the else branch runs: the button shows
                    // ENABLE, and ActionClickListener forwards taps to StartClickListener code 5.
                    if (TextUtils.isEmpty("ENABLE")) {
                        snackbarActionButton.setVisibility(View.GONE);
                        snackbarActionButton.setOnClickListener(null);
                        bar.hasAction = false;
                    } else {
                        bar.hasAction = true;
                        snackbarActionButton.setVisibility(View.VISIBLE);
                        snackbarActionButton.setText("ENABLE");
                        snackbarActionButton.setOnClickListener(new ActionClickListener(bar, listener));
                    }


                    // Stored before showing so Back, a later grant and onDestroy can dismiss it.
                    this.snackbar = bar;

                    ((SnackbarContentLayout) this.snackbar.view.getChildAt(0)).getActionView().setTextColor(Color.RED);
                    View snackv = ((TextView) this.snackbar.view.findViewById(R.id.snackbar_text));

                    ((TextView) snackv).setTextColor(Color.WHITE);//Snackbar Text

                    // Show the bar through the bar manager
                    MessageBar snack = this.snackbar;
                    BarManager manager = BarManager.getInstance();
                    int duration = snack.duration;
                    // Duration -2 skips this block, so timeout stays -2. For a timed bar, API 29
                    // and up ask the accessibility manager for a recommended timeout. Older
                    // versions keep the duration unless the bar has an action while touch
                    // exploration is on, and in that case timeout stays -2.
                    if (duration != -2) {
                        AccessibilityManager accessibilityManager = snack.accessibilityManager;
                        if (Build.VERSION.SDK_INT >= 29) {
                            timeout = accessibilityManager.getRecommendedTimeoutMillis(duration,
                                    (snack.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                                            | AccessibilityManager.FLAG_CONTENT_ICONS
                                            | AccessibilityManager.FLAG_CONTENT_TEXT);
                        } else if (!snack.hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                            timeout = duration;
                        }
                    }

                    ManagerCallback callback = snack.managerCallback;
                    // currentRecord and nextRecord are shared by all bars, so they change only
                    // under the manager's lock. If this bar is already current, only its duration
                    // and timeout are updated.
                    synchronized (manager.lock) {
                        if (manager.isCurrent(callback)) {
                            BarRecord current = manager.currentRecord;
                            current.duration = timeout;
                            manager.handler.removeCallbacksAndMessages(current);
                            manager.scheduleTimeout(manager.currentRecord);
                        } else {
                            // Otherwise the bar becomes the next record, and an existing next
                            // record holding this same callback is reused.
                            BarRecord next = manager.nextRecord;
                            if (next != null && callback != null && next.callback.get() == callback) {
                                manager.nextRecord.duration = timeout;
                            } else {
                                manager.nextRecord = new BarRecord(timeout, callback);
                            }
                            BarRecord current = manager.currentRecord;
                            // With no current bar, or when cancelRecord returns false, the current
                            // slot is cleared and the next record is shown right away.
                            if (current == null || !manager.cancelRecord(current, 4)) {
                                manager.currentRecord = null;
                                manager.showNextRecord();
                            }
                        }
                        // Returning inside the synchronized block releases the lock and skips the
                        // granted path below.
                        return;
                    }
                }
                // Reached only when the first permission was granted; any bar left from an earlier
                // denial is dismissed.
                Environment.getExternalStorageDirectory().canWrite();
                if (snackbar != null) {
                    snackbar.dispatchDismiss(3);
                }
                return;
            }
            default: {
                return;
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Dismisses and drops the bar before removing the views. Cache deletion errors are
        // swallowed so super.onDestroy is always reached.
        if (snackbar != null) {
            snackbar.dispatchDismiss(3);
            this.snackbar = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }

        try {
            deleteDirectory(getCacheDir());

        } catch (Exception e) {
        }
        Runtime.getRuntime().gc();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    public void onMoreApps(View view) {
        // Opens the developer listing only when this app's task is on top and a network is
        // connected. Offline it shows a toast, and with another app on top it does nothing.
        if (!isOtherAppOnTop(this)) {
            if (isNetworkConnected()) {
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(browserIntent2);
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onClickApp(View view) {
        Intent intent = null;
        // Each pair of ids, a logo and its button, opens the same listing. Any other id returns
        // early, so intent is never null at startActivity.
        switch (view.getId()) {

            case R.id.AniAppbutton:
            case R.id.Aniimage:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.removebackground&hl=en_IN&gl=US"));
                break;
            case R.id.GraApplogoButton:
            case R.id.GraAppbutton:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.fightphotoeditor&hl=en_IN&gl=US"));
                break;
            case R.id.VKVideoApplogoButton:
            case R.id.VKVideoAppbutton:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.smokeeffectphotoeditor&hl=en_IN&gl=US"));
                break;
            default:
                return;

        }
        startActivity(intent);

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Re-enables ads on every return from stopped, and rebuilds consent state only if it is
        // still missing and a network is up.
        EditorState.adsEnabled = true;
        if (isNetworkConnected()) {
            SharedPreferences sharedpreferences = ConsentHelper.preferences;
            if (sharedpreferences == null) {
                new ConsentHelper((Context) this);
            }
        }
    }

    public void openApps(View view) {
        switch (view.getId()) {
            case R.id.shareApp:
                // The market: scheme goes to an installed store app; if nothing handles it, the
                // https listing opens instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.thuglifephotoeditor"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.thuglifephotoeditor"));
                    startActivity(intent);
                }

                break;
            case R.id.buttonShare:
                // Shows a progress dialog, then runs ShareAppTask code 1 on the main thread after
                // 300 ms.
                progressDialog = ProgressDialog.show(this, "", "Please Wait");
                final Handler handler = new Handler();
                handler.postDelayed(new ShareAppTask(this, 1), 300);
                break;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change, gained or lost, posts another ShareAppTask code 0 five seconds later,
        // and earlier posts are not removed.
        final Handler handler = new Handler();
        handler.postDelayed(new ShareAppTask(this, 0), 5000);
    }
}
