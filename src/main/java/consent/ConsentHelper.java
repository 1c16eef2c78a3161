/*
 * Each new helper overwrites the static preferences. instance changes only inside the success
 * callback, so it stays null until some update succeeds and afterwards holds the latest helper
 * that succeeded.
 */
package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import l2.S_2;
import l2.W_2;
import l2.c_2;
import l2.n_2;

/**
 * Asks the consent information for an update when created and stores under "consent" whether ads
 * may be requested (status NOT_REQUIRED or OBTAINED). While consent is REQUIRED the consent form is
 * loaded and shown, and its outcome is stored the same way.
 */
public final class ConsentHelper {
    /**
     * Set once the consent information has answered.
     */
    public static ConsentHelper instance;
    public static SharedPreferences preferences;
    public final W_2 information;

    public ConsentHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        information = (W_2) ((S_2) c_2.c(context).l).a_4();
        information.a(context, new P2.e_2(), () -> {
            instance = this;
            if (getConsentStatus() == P2.d_2.REQUIRED) {
                ((n_2) ((S_2) c_2.c(context).f).a_4()).a().a(context, error -> getConsentStatus());
            }
        }, error -> Log.w("ConsentHelper", "Consent information update failed: " + error.a));
    }

    /**
     * The consent information's status; whether it lets ads be requested is stored as "consent".
     */
    public P2.d_2 getConsentStatus() {
        P2.d_2 status = information.b();
        // Every call writes the flag, so reading the status also refreshes it, and apply writes in
        // the background. For example, REQUIRED stores false and OBTAINED stores true.
        preferences.edit().putBoolean("consent", status == P2.d_2.NOT_REQUIRED || status == P2.d_2.OBTAINED).apply();
        return status;
    }
}
