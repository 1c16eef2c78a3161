/*
 * Runnable that changes the start screen logo through an ExecutorTask whose target is a
 * ShareAppTask: mode 0 shows it, mode 1 hides it, and any other mode hides it and shuts down the
 * task's executor.
 */
package app.editor;

import android.view.View;

import java.util.concurrent.ExecutorService;

import tasks.ExecutorTask;

public final class VisibilityTask implements Runnable {
    public final ExecutorTask holder;
    public final int mode;

    public VisibilityTask(ExecutorTask executorTask, int mode) {
        this.mode = mode;
        this.holder = executorTask;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                ShareAppTask outer = (ShareAppTask) holder.target;
                outer.activity.logoImageView.setVisibility(View.GONE);
                ((ExecutorService) holder.executor).shutdown();
                return;
            case 0:
                ShareAppTask outer2 = (ShareAppTask) holder.target;
                outer2.activity.logoImageView.setVisibility(View.VISIBLE);
                return;
            case 1:
                ShareAppTask runnable = ((ShareAppTask) holder.target);
                runnable.activity.logoImageView.setVisibility(View.GONE);
        }
    }
}
