/*
 * Runnable that StartupTask posts to the UI thread to update the start screen logo: mode 0 shows
 * it, mode 1 hides it, and any other mode hides it and moves startup on to ad loading.
 */
package app.editor;

import android.content.Context;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.StartActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdInitializer;
import ads.AdPreloader;
import consent.ConsentHelper;
import state.EditorState;

public final class ConsentTask implements Runnable {
    public final StartupTask parent;
    public final int mode;

    public ConsentTask(StartupTask startupTask, int mode) {
        this.mode = mode;
        this.parent = startupTask;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                parent.activity.logoImageView.setVisibility(View.VISIBLE);
                return;
            case 1: {
                parent.activity.logoImageView.setVisibility(View.GONE);
                return;
            }
            default:
                parent.activity.logoImageView.setVisibility(View.GONE);
                EditorState.ready = true;
                StartActivity startActivity = parent.activity;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // A new single-thread executor runs StartupTask step 0, which builds the native ad
                // loader and sends the first request.
                executor.execute(new StartupTask(startActivity, executor, 0));
                new AdPreloader(startActivity, 1);
                new AdPreloader(startActivity, 0);
                new AdInitializer(startActivity);
                new ConsentHelper((Context) startActivity);
                // After this the parent's executor accepts no more tasks, and the task it is
                // already running finishes normally.
                parent.executor.shutdown();
        }
    }
}
