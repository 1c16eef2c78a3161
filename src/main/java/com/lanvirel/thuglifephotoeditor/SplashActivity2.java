/*
 * Runs a full-screen splash that initialises the mobile ads SDK, turns ads off in EditorState and
 * builds consent state. It then runs DelayedRunnable code 18 after five seconds. The timer is
 * re-armed on restart and resume and cancelled on pause, and isActive records whether the screen
 * is in the foreground.
 */
package com.lanvirel.thuglifephotoeditor;

import app.editor.ValueHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import tasks.DelayedRunnable;

import com.google.android.gms.ads.MobileAds;

import consent.ConsentHelper;

import state.EditorState;

import base.BaseActivity;

public class SplashActivity2 extends BaseActivity {
	public boolean isActive = true;

	public Handler splashHandler;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A launcher relaunch into a task that already has activities finishes this copy at once,
		// so the splash does not run over the current screen.
		if (!isTaskRoot()
				&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
				&& getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_MAIN) ) {
			finish();
			return;
		}
		setContentView(R.layout.activity_splash_activity2);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		splashHandler = new Handler();

		// Initialize the Google Mobile Ads SDK
		//初始化 Google Mobile Ads SDK
		MobileAds.a(this, new ValueHolder(0, this));

		// Disable ads
		EditorState.adsEnabled = false;

		new ConsentHelper((Context) this);

		PreferenceManager.getDefaultSharedPreferences(this);
		splashHandler.postDelayed(new DelayedRunnable(18, this), 5000);

	}


	@Override
	public final void onRestart() {
		super.onRestart();
		System.out.println("^^^^^^@@@@@   onRestart is handler " + isActive);
		splashHandler.postDelayed(new DelayedRunnable(18, this), 5000);
	}


	@Override
	public final void onResume() {
		isActive = true;
		// Drops the runnable that onCreate or onRestart posted, so only this one runs.
		splashHandler.removeMessages(0);
		splashHandler.postDelayed(new DelayedRunnable(18, this), 5000);

		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Cancels the pending timer so it cannot fire while the splash is hidden; onResume posts a
		// fresh one.
		isActive = false;
		if (splashHandler != null) {
			splashHandler.removeMessages(0);
		}
		System.out.println("^^^^^^@@@@@   onPause " + isActive);
	}

}
