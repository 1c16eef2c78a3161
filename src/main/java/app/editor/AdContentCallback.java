/*
 * Runs content callbacks for two owners picked by mode. For mode 0 it works on the share screen:
 * it hides the ad container, preloads the next ad and shows the first-time dialog. For other modes
 * it works on an OpenAdManager, setting and clearing its isShowingAd flag and loading its next ad.
 */
package app.editor;

import android.view.View;

import com.lanvirel.thuglifephotoeditor.ShareImage;

import ads.AdPreloader;
import openad.OpenAdManager;

/**
 * Mode 0 expects a ShareImage as target and any other mode an OpenAdManager; a mismatch throws
 * ClassCastException.
 */
public final class AdContentCallback extends G2.b_2 {
    public final Object target;
    public final int mode;

    public AdContentCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void l() {
        switch (mode) {
            default:
                // The old ad and isShowingAd are cleared before loadAd runs.
                OpenAdManager manager = (OpenAdManager) target;
                manager.ad = null;
                OpenAdManager.isShowingAd = false;
                // If the manager has already shown an ad, this load shows nothing and only refills
                // manager.ad.
                manager.loadAd();
                return;
            case 0:
                ShareImage shareImage = (ShareImage) target;
                // INVISIBLE rather than GONE keeps the container's space, so the layout does not
                // shift.
                shareImage.adContainer.setVisibility(View.INVISIBLE);
                // AdPreloader with which 0 refills AdLoader.interstitialAd, where DelayedRunnable
                // code 17 picks it up.
                new AdPreloader(shareImage, 0);
                shareImage.showFirstTimeDialog();
                return;
        }
    }

    @Override
    public final void m() {
        // For mode 0 this does the same as l(); other modes ignore it.
        switch (mode) {
            default:
                return;
            case 0:
                ShareImage shareImage = (ShareImage) target;
                shareImage.adContainer.setVisibility(View.INVISIBLE);
                new AdPreloader(shareImage, 0);
                shareImage.showFirstTimeDialog();
                return;
        }
    }

    @Override
    public final void n() {
        switch (mode) {
            default:
                // Only non-zero modes mark an ad as showing, and l() clears it again.
                OpenAdManager.isShowingAd = true;
                return;
            case 0:
                return;
        }
    }
}
