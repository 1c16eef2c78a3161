/*
 * Shows the screen that shares an edited image, whose content URI arrives as the
 * "imageToShare-uri" intent extra. onCreate reads stored consent and connectivity to choose
 * between loading banner and interstitial ads and offering the first-time dialog. It then opens
 * the URI once and wires the share buttons only if the URI can be read. When they proceed, the
 * Instagram, Facebook and ShareImage methods re-read the same extra and pass the URI to another
 * app with ACTION_SEND. EditorState.adsEnabled is static state that the other activities also set,
 * and onDestroy wipes the app cache directory.
 */
package com.lanvirel.thuglifephotoeditor;

import B1.g_2;
import adrequest.AdSession;
import B1.f_2;

import admanager.AdLoader;

import remote.ContentCallbackWrapper;
import remote.RemoteInterstitial;

import fullscreen.InterstitialHolder;

import app.editor.CancelListener;
import editor.DialogClickListener;
import app.editor.AdContentCallback;
import app.editor.ShareClickListener;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import tasks.DelayedRunnable;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.Ra;
import com.google.android.gms.internal.ads.Re;

import consent.ConsentHelper;

import state.EditorState;

import base.BaseActivity;
import base.DecorActionBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.ExecutorTask;

public class ShareImage extends BaseActivity {
	public ImageButton shareInstagramButton = null;
	public ImageButton shareFacebookButton = null;
	public ImageButton shareGenericButton = null;
	public ImageButton backButton = null;

	public InterstitialHolder moadInterstitial;
	public com.google.android.gms.ads.AdView adView = null;
	public RelativeLayout adContainer = null;

	/**
	 * Alias for this, passed as the Context for the dialog and the toasts.
	 */
	public final ShareImage activity = this;
	/**
	 * The first-time dialog is suppressed once this value is found stored under the "isFirstTime"
	 * preference.
	 */
	public final String FIRST_TIME_KEY = "IsFirstTime";
	/**
	 * Created while the activity is constructed on the main thread, so it posts to the main
	 * looper; onCreate uses it for the delayed runnable.
	 */
	public final Handler handler = new Handler();

	public AdSession nativeAdLoader;

	/**
	 * Recursively deletes the given file or directory with all its contents.
	 *
	 * @param dir the file or directory to delete
	 * @return true if everything was deleted
	 */
	public static boolean deleteDirectory(File dir) {
		// Works depth first: each child is emptied and deleted before its parent. The first
		// failure aborts the walk with false, leaving the remaining entries in place. A null or
		// non-existent path also returns false. For a directory holding a.png and sub/b.png, the
		// result is true only if b.png, sub, a.png and the directory itself are all deleted.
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

	public final Boolean isNetworkConnected() {
		// Returns true at the first network whose state is CONNECTED. A missing service or a null
		// array yields false, and the result is boxed, so callers unbox it in conditions.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();

			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	public final void showFirstTimeDialog() {
		// If Network is Available then Show the Fist Time Dialog
		if (!isNetworkConnected()) return;

		// A missing entry reads as null, so the dialog is shown. This method never writes the
		// entry, so the check only suppresses the dialog once other code stores FIRST_TIME_KEY
		// there.
		SharedPreferences prefs = getSharedPreferences("FirstTime", MODE_PRIVATE);
		String storedFlag = prefs.getString("isFirstTime", null);

		if (FIRST_TIME_KEY.equals(storedFlag))
			return;


		final Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.dialog_appoftheday);
		TextView icon = dialog.findViewById(R.id.dlgIcon);
		TextView laterIcon = dialog.findViewById(R.id.dlgLater);
		ImageButton cancelIcon = dialog.findViewById(R.id.dlgCancel);

		// Showing a dialog for a finishing activity fails on its window token, so it is shown only
		// while the activity is alive; the listeners below are attached either way.
		if (!isFinishing()) {
			dialog.show();
		}

		// One listener class serves all three views, and the integer code tells it which view it
		// is bound to: cancel, the icon or the later label.
		cancelIcon.setOnClickListener(new DialogClickListener(this, dialog, 0));

		icon.setOnClickListener(new DialogClickListener(this, dialog, 1));

		laterIcon.setOnClickListener(new DialogClickListener(this, dialog, 2));

		dialog.setOnCancelListener(new CancelListener(0, this));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the action bar
		DecorActionBar actionBar = getDecorActionBar();
		// Only acts when the app has not already hidden the bar, so repeated creation does not
		// update visibility twice.
		if (!actionBar.hiddenByApp) {
			actionBar.hiddenByApp = true;
			actionBar.updateVisibility(false);
		}

		setContentView(R.layout.activity_share_image);


		// Remove the status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			/*
			 * If the user has given consent and a network is available,
			 * start a single-thread background task and load the ads
			 */

		adContainer = findViewById(R.id.adContainer);
		// ConsentHelper.preferences is static and may be null. In that case a ConsentHelper is
		// created at the bottom, and neither the ads nor the dialog run during this call.
		SharedPreferences sp = ConsentHelper.preferences;
		if (sp != null) {
			boolean val = sp.getBoolean("consent", false);
			// Without consent, or with consent but no network, only the first-time dialog is
			// tried, and that method returns early when offline.
			if (!val) {
				showFirstTimeDialog();
			} else {
				// User has given Consent so Check for Network Connectivity
				if (!isNetworkConnected()) {
					showFirstTimeDialog();
				} else {
					// User has Given Consent and Connectivity is available
					EditorState.adsEnabled = true;

					// The task runs off the main thread and receives its own executor along with
					// this activity.
					Executor executor = Executors.newSingleThreadExecutor();
					executor.execute(new ExecutorTask(this, 18, executor));

					adView = findViewById(R.id.adView);
					f_2 adsRequestBuilder = new f_2(5);
					g_2 adRequest = new g_2(adsRequestBuilder);
					adView.a(adRequest);

					// If AdLoader already holds an interstitial, the ad container is shown and
					// DelayedRunnable code 17 runs 2.5 s later. Otherwise a new AdLoader is
					// started and the dialog is offered instead.
					if (AdLoader.interstitialAd != null) {
						adContainer.setVisibility(View.VISIBLE);

						handler.postDelayed(new DelayedRunnable(17, this), 2500);

						// Register the full screen content callback on the loaded interstitial
						AdContentCallback contentCallback = new AdContentCallback(0, this);
						// The cast requires AdLoader.interstitialAd to be that concrete type. A
						// RemoteException is logged and the screen carries on without the
						// callback.
						Ra interstitial = (Ra) AdLoader.interstitialAd;
						try {
							RemoteInterstitial remoteAd = interstitial.c;
							if (remoteAd != null) {
								remoteAd.setContentCallback(new ContentCallbackWrapper(contentCallback));
							}
						} catch (RemoteException e) {
							Re.i("#007 Could not call remote method.", e);
						}

					} else {

						new AdLoader(this, 0);
						showFirstTimeDialog();
					}
				}
			}
		} else {
			new ConsentHelper((Context) this);
		}

		shareInstagramButton = findViewById(R.id.ShareInstagram);
		shareFacebookButton = findViewById(R.id.ShareFacebook);
		shareGenericButton = findViewById(R.id.ShareGeneric);
		backButton = findViewById(R.id.buttonBack);
		CardView cardView = findViewById(R.id.imageViewShare);
		int w = (getResources().getDisplayMetrics().widthPixels);
		float density = getResources().getDisplayMetrics().density;
		// Precondition: the launching intent carries this extra, since Uri.parse throws on null.
		String intentToBundleImage = getIntent().getStringExtra("imageToShare-uri");
		Uri uri = Uri.parse(intentToBundleImage);
		InputStream inputStream = null;
		try {
			// A URI that cannot be opened leaves inputStream null, and then none of the four
			// buttons get click listeners.
			inputStream = getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			BitmapFactory.decodeStream(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Codes 0 to 3 tell the shared listener which button it serves: back, Facebook,
			// generic share and Instagram.
			backButton.setOnClickListener(new ShareClickListener(this, 0));
			shareFacebookButton.setOnClickListener(new ShareClickListener(this, 1));
			shareGenericButton.setOnClickListener(new ShareClickListener(this, 2));
			shareInstagramButton.setOnClickListener(new ShareClickListener(this, 3));


		}

	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroy() {

		// Clears the cache directory before super.onDestroy. Any exception is swallowed so
		// teardown always reaches super, and the gc and runFinalization calls are only hints to
		// the runtime.
		System.gc();
		try {
			deleteDirectory(getCacheDir());

		} catch (Exception e) {
		}
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	public void Instagram(View view) {
		// A non-null launch intent means the package is installed with a launcher entry; otherwise
		// a toast is shown and nothing is sent.
		if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
			final Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			String intentToBundleImage = getIntent().getStringExtra("imageToShare-uri");
			Uri uri = Uri.parse(intentToBundleImage);
			// setPackage limits ACTION_SEND to that one app, so no chooser appears.
			intent.setPackage("com.instagram.android");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/jpeg");
			startActivity(intent);

		} else {
			Toast.makeText(activity, "Instagram not installed, please try later", Toast.LENGTH_SHORT).show();
		}
	}

	public void Facebook(View view) {
		if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
			Intent facebookIntent = new Intent(Intent.ACTION_SEND);
			// A later setType("image/png") replaces this type, so the intent is matched as an
			// image send carrying the title, link text and stream.
			facebookIntent.setType("text/plain");


			facebookIntent.putExtra(Intent.EXTRA_TITLE, "Thuglife PhotoEditor");
			facebookIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.thuglifephotoeditor");
			facebookIntent.putExtra(Intent.EXTRA_SUBJECT, "Thuglife PhotoEditor");
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
			String intentToBundleImage = getIntent().getStringExtra("imageToShare-uri");
			Uri uri = Uri.parse(intentToBundleImage);
			facebookIntent.setType("image/png");
			facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);


			// Each resolved activity whose class name contains "facebook" becomes the explicit
			// component and is started in a new task. An empty list starts nothing.
			List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(facebookIntent, 0);
			for (ResolveInfo rInfo : list) {
				if (rInfo.activityInfo.name.contains("facebook")) {
					ComponentName comp = new ComponentName(rInfo.activityInfo.applicationInfo.packageName, rInfo.activityInfo.name);
					facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					facebookIntent.setComponent(comp);
					startActivity(facebookIntent);

				}
			}
		} else {
			Toast.makeText(activity, "Facebook not installed, please try later", Toast.LENGTH_SHORT).show();
		}
	}

	public void ShareImage(View view) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String intentToBundleImage = getIntent().getStringExtra("imageToShare-uri");
		Uri uri = Uri.parse(intentToBundleImage);
		sendIntent.setType("image/png");
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Thuglife PhotoEditor");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Thuglife PhotoEditor App");
		// This put replaces the earlier EXTRA_TEXT value, so the link is the text delivered.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.thuglifephotoeditor");
		// The read and write grants let the chosen app open the content URI.
		sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The chooser lists every app that handles an image/png send.
		startActivity(Intent.createChooser(sendIntent, "Thuglife PhotoEditor"));
	}


	@Override
	public final void onRestart() {
		super.onRestart();
		// Re-enables ads each time the activity comes back from stopped, and rebuilds consent
		// state only when it is still missing and a network is up.
		EditorState.adsEnabled = true;
		if (isNetworkConnected()) {
			SharedPreferences sharedpreferences = ConsentHelper.preferences;
			if (sharedpreferences == null) {
				new ConsentHelper((Context) this);
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
	}

}
