/*
 * Everything happens in the constructor. It builds the request from the activity and its ad unit
 * string, hands it NativeAdListener (code 10) and AdEventListener (code 4), and the helper keeps
 * no state.
 */
package adloader;

import com.lanvirel.thuglifephotoeditor.EditActivity;
import com.lanvirel.thuglifephotoeditor.R;

import ads.AdEventListener;
import ads.NativeAdListener;

/**
 * Loads the editor's native ad; NativeAdListener keeps it in App.nativeAd.
 */
public final class AdLoadHelper {
    public AdLoadHelper(EditActivity activity) {
        B1.d_2 builder = new B1.d_2(activity, activity.getString(R.string.ad_unit_id));
        builder.b(new NativeAdListener(10, this));
        builder.c(new AdEventListener(4, this));
        builder.a().b(new B1.g_2(new B1.f_2(5)));
    }
}
