package app.editor;

import com.google.android.gms.internal.ads.Bu;

/**
 * Listener that ignores the outcome of the privacy options request.
 */
public final class NoOpConsentCallback implements P2.a_2 {
    /**
     * Does nothing with the form, so results posted to it are dropped.
     */
    @Override
    public void a(Bu consentForm) {
    }
}
