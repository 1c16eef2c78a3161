/*
 * Runnable with two jobs chosen by mode: mode 0 starts a background ExecutorTask when there is a
 * network connection and no ConsentHelper instance yet, and any other mode opens the system share
 * chooser with a link to the app's store page.
 */
package app.editor;

import android.content.Intent;

import com.lanvirel.thuglifephotoeditor.StartActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import consent.ConsentHelper;
import tasks.ExecutorTask;

public final class ShareAppTask implements Runnable {
    public final StartActivity activity;
    public final int mode;

    public ShareAppTask(StartActivity startActivity, int mode) {
        this.mode = mode;
        this.activity = startActivity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // With no connection, or when a ConsentHelper already exists, mode 0 does nothing.
                if (ConsentHelper.instance == null && activity.isNetworkConnected()) {
                    Executor executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ExecutorTask(this, 20, executor));
                    return;
                }
                return;
            default:
                StartActivity startActivity = activity;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "ThugLife PhotoEditor");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.example.photoeditor");
                intent.putExtra("android.intent.extra.SUBJECT", "Try This Awesome ThugLife PhotoEditor app");
                intent.setType("text/plain");
                startActivity.startActivity(Intent.createChooser(intent, "ThugLife PhotoEditor"));
                // The progress dialog is dismissed only after the chooser has started, so it must
                // already exist on the activity.
                startActivity.progressDialog.dismiss();
        }
    }
}
