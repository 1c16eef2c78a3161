/*
 * Each click stores the flag first for any action but 2, starts the page intent for action 1, and
 * dismisses the dialog last.
 */
package editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.ShareImage;

/**
 * Buttons of the share screen's first-time dialog: 0 cancel and 1 icon store the flag that stops
 * the dialog, 1 also opens the developer's page, and 2 "later" only closes it.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final ShareImage activity;
    public final Dialog dialog;
    public final int action;

    public DialogClickListener(ShareImage activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Not only 0 and 1: any action other than 2 stores the flag.
        if (action != 2) {
            // showFirstTimeDialog stays quiet once "isFirstTime" holds FIRST_TIME_KEY.
            activity.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit().putString("isFirstTime", activity.FIRST_TIME_KEY).apply();
        }
        if (action == 1) {
            // Sent as ACTION_VIEW, so whichever installed app handles the address shows the page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        }
        // Runs for every action, after any page intent has been sent.
        dialog.dismiss();
    }
}
