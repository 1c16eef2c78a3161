/*
 * Only the code is kept, so the warning from a can tell the start screen's load from the editor's;
 * for example, code 4 with error 3 logs "Native ad 4 failed to load: error 3".
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener of the app's native-ad loads (code 3: the start screen's, 4: the editor's); a load
 * that finds no ad is logged.
 */
public final class AdEventListener extends AdListener {
    public final int code;

    public AdEventListener(int code, Object target) {
        this.code = code;
    }

    @Override
    public void a(int errorCode) {
        Log.w("AdEventListener", "Native ad " + code + " failed to load: error " + errorCode);
    }
}
