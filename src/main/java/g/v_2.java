package g;

import app.editor.App;

/**
 * Native-ad listener (code 10): keeps the loaded ad in App.imageLoader for EditActivity.
 */
public final class v_2 implements Q1.c_2.OnNativeAdLoadedListener {
    public v_2(int code, Object loader) {
    }

    @Override
    public void a(Q1.c_2 ad) {
        App.imageLoader = ad;
    }
}
