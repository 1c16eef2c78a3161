/*
 * Click handler for the start screen buttons, chosen by action: 0 opens ChooseActivity after
 * permission checks, 1 hides backLayout, 2 finishes the app's activities, 3 runs the consent
 * privacy options flow, 4 opens the privacy policy page, and any other value opens the app's
 * system settings page. Actions 3 and 4 need a network connection and show a toast without one,
 * and actions 0 and the default do nothing while isOtherAppOnTop reports true.
 */
package app.editor;

import N.h0_2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.thuglifephotoeditor.ChooseActivity;
import com.lanvirel.thuglifephotoeditor.StartActivity;

import java.util.concurrent.Executor;

import l2.B_2;
import l2.S_2;
import l2.W_2;

public final class StartClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final int action;

    public StartClickListener(StartActivity startActivity, int action) {
        this.action = action;
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                StartActivity startActivity = this.activity;
                int i = Build.VERSION.SDK_INT;
                Intent intent;
                // From API 33 only the isOtherAppOnTop guard applies, and no storage permission is
                // checked.
                if (i >= 33) {
                    if (startActivity.isOtherAppOnTop(startActivity)) return;
                    intent = new Intent(startActivity, ChooseActivity.class);
                } else {
                    // On API 23 to 32 the write permission is checked first, and requesting it
                    // ends this click without opening the chooser. Below API 23 permissions are
                    // granted at install time, so only the overlay guard applies.
                    if (i >= 23 && CompatUtils.checkStoragePermission(startActivity) != PackageManager.PERMISSION_GRANTED) {
                        CompatUtils.requestStoragePermissions(startActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 23 && permission.PermissionUtils.checkPermission(startActivity) != PackageManager.PERMISSION_GRANTED) {
                        permission.PermissionUtils.requestPermissions(startActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                        return;
                    } else if (startActivity.isOtherAppOnTop(startActivity)) return;
                    intent = new Intent(startActivity, ChooseActivity.class);
                }
                // With FLAG_ACTIVITY_REORDER_TO_FRONT a running ChooseActivity is brought
                // forward instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity.startActivity(intent);
                return;
            case 1:
                // INVISIBLE hides the layout but keeps its space in the parent, unlike GONE.
                activity.backLayout.setVisibility(View.INVISIBLE);
                return;
            case 2: {
                // finishAffinity finishes this activity and every activity below it in the current
                // task that shares its affinity.
                activity.finishAffinity();
                return;
            }
            case 3:
                StartActivity startActivity1 = this.activity;
                if (startActivity1.isNetworkConnected()) {
                    // Show the privacy options form, or retry the consent update when no form is loaded
                    NoOpConsentCallback noOpCallback = new NoOpConsentCallback();
                    l2.n_2 consentManager = (l2.n_2) ((S_2) l2.c_2.c(startActivity1).f).a_4();
                    B_2.a();
                    W_2 consentInformationImpl = (W_2) ((S_2) l2.c_2.c(startActivity1).l).a_4();

                    // Each outcome posts an l2.k_2 wrapping noOpCallback, whose a method is empty,
                    // to the B_2.a handler. It posts 0 when consentInformationImpl is null, 1 when
                    // c.c holds nothing and the status is not NOT_REQUIRED, 2 when the status is
                    // NOT_REQUIRED, and 3 when c.c holds a value but consentManager.d does not.
                    // Only the path that uses a held form posts nothing.
                    if (consentInformationImpl != null) {
                        Object currentForm = consentInformationImpl.c.c.get();
                        P2.d_2 notRequired = P2.d_2.NOT_REQUIRED;

                        if (currentForm != null || consentInformationImpl.b() == notRequired) {
                            Handler handler;
                            l2.k_2 callback;
                            if (consentInformationImpl.b() == notRequired) {
                                handler = B_2.a;
                                callback = new l2.k_2(noOpCallback, 2);
                            } else {
                                l2.h_2 form = (l2.h_2) consentManager.d.get();
                                if (form != null) {
                                    // When a form is held, form.a is called with this activity and
                                    // noOpCallback, and an l_2 task is then queued on
                                    // consentManager.b. The return skips any handler post.
                                    form.a(startActivity1, noOpCallback);
                                    consentManager.b.execute(new l2.l_2(0, consentManager));
                                    return;
                                }
                                handler = B_2.a;
                                callback = new l2.k_2(noOpCallback, 3);
                            }
                            handler.post(callback);
                        } else {
                            // Code 1 is posted before the retry decision, so it goes out whether
                            // or not a retry starts.
                            B_2.a.post(new l2.k_2(noOpCallback, 1));

                            if (consentInformationImpl.d()) {
                                boolean retryInProgress;
                                synchronized (consentInformationImpl.e) {
                                    retryInProgress = consentInformationImpl.g;
                                }

                                if (!retryInProgress) {
                                    consentInformationImpl.c(true);
                                    P2.e_2 requestParameters = consentInformationImpl.h;
                                    V0.c_2 onSuccess = new V0.c_2(22, consentInformationImpl);
                                    g.u_2 onFailure = new g.u_2(21, consentInformationImpl);
                                    z0.m_2 helper = consentInformationImpl.b;
                                    // The h0_2 task carries the stored request parameters h and
                                    // the two callbacks V0.c_2 and g.u_2, each bound to
                                    // consentInformationImpl, and it runs on the executor held in
                                    // helper.e.
                                    h0_2 retryTask = new h0_2(helper, startActivity1, requestParameters, onSuccess, onFailure, 3, 0);
                                    ((Executor) helper.e).execute(retryTask);
                                    return;
                                }
                            }

                            // Reached when d() is false or g was true, and the warning logs d()
                            // and e() for diagnosis.
                            String s = "UserMessagingPlatform";
                            StringBuilder sb = new StringBuilder();
                            sb.append("Retry request is not executed. consentInfoUpdateHasBeenCalled=");
                            sb.append(consentInformationImpl.d());
                            sb.append(", retryRequestIsInProgress=");
                            sb.append(consentInformationImpl.e());
                            Log.w(s, sb.toString());
                        }
                    } else {
                        B_2.a.post(new l2.k_2(noOpCallback, 0));
                    }
                } else
                    Toast.makeText(startActivity1, "Please connect to the Internet", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                StartActivity startActivity2 = this.activity;
                if (startActivity2.isNetworkConnected()) {
                    try {
                        // If no app on the device can view the link, ActivityNotFoundException is
                        // thrown and swallowed, so the tap does nothing.
                        startActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://203.0.113.10/privacypolicynew.php")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else
                    Toast.makeText(startActivity2, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                return;
            default:
                StartActivity startActivity3 = this.activity;
                if (!startActivity3.isOtherAppOnTop(startActivity3)) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    // The package: URI points the settings screen at this app's own details page.
                    intent2.setData(Uri.parse("package:" + startActivity3.getPackageName()));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NO_HISTORY drops the settings screen from the back stack once the user
                    // leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity3.startActivity(intent2);
                    return;
                }
        }
    }
}
