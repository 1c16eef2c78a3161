/*
 * Startup work run on a background executor and chosen by step. Any step other than 0 creates the
 * consent helper and posts a ConsentTask that shows or hides the logo by consent status. When the
 * stored consent flag is set, that step also calls MobileAds.a and posts the ConsentTask that
 * moves on to step 0. Step 0 builds the native ad loader with its listeners and options, stores it
 * on the activity and sends the first ad request.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;

import com.lanvirel.thuglifephotoeditor.R;
import com.lanvirel.thuglifephotoeditor.StartActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.Re;
import com.google.android.gms.internal.ads.f9;

import java.util.concurrent.ExecutorService;

import ads.AdEventListener;
import ads.NativeAdListener;
import consent.ConsentHelper;

public final class StartupTask implements Runnable {
    public final StartActivity activity;
    public final ExecutorService executor;
    public final int step;

    public StartupTask(StartActivity startActivity, ExecutorService executorService, int step) {
        this.step = step;
        this.activity = startActivity;
        this.executor = executorService;
    }

    @Override
    public void run() {
        switch (step) {
            default: {
                new ConsentHelper((Context) activity);

                if (ConsentHelper.instance != null) {
                    // Only REQUIRED status refreshes the options menu and shows the logo, and any
                    // other status hides it.
                    if (ConsentHelper.instance.getConsentStatus() == P2.d_2.REQUIRED) {
                        activity.invalidateOptionsMenu();
                        activity.runOnUiThread(new ConsentTask(this, 0));
                    } else {
                        activity.runOnUiThread(new ConsentTask(this, 1));
                    }
                }

                SharedPreferences prefs = ConsentHelper.preferences;
                // A missing consent key reads as false, which leaves the logo visible and skips ad
                // setup.
                if (prefs.getBoolean("consent", false)) {
                    MobileAds.a(activity, new ValueHolder(3, this));

                    activity.runOnUiThread(new ConsentTask(this, 2));
                } else {
                    activity.logoImageView.setVisibility(View.VISIBLE);
                }
                return;
            }

            case 0: {
                B1.d_2 builder = new B1.d_2(activity, activity.getResources().getString(R.string.ad_unit_id));
                builder.b(new NativeAdListener(10, this));
                builder.c(new AdEventListener(3, this));

                try {
                    f9 options = new f9(4, false, -1, false, 1,
                            null, false, 0, 0, false, 0);
                    builder.b.h1(options);
                } catch (RemoteException e) {
                    Re.h("Failed to specify native ad options", e);
                }

                activity.nativeAdLoader = builder.a();
                B1.f_2 requestBuilder = new B1.f_2(5);
                B1.g_2 adRequest = new B1.g_2(requestBuilder);
                activity.nativeAdLoader.b(adRequest);
            }
        }
    }
}
