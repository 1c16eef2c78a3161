/*
 * Thin static wrappers around platform calls for runtime permissions, audio track setup and text
 * layout direction, so callers reach these APIs through one place.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import com.lanvirel.thuglifephotoeditor.StartActivity;

public abstract class CompatUtils {

    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static int checkStoragePermission(StartActivity startActivity) {
        return startActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static AudioTrack.Builder withTransferMode(AudioTrack.Builder builder) {
        // Transfer mode 1 is AudioTrack.MODE_STREAM, so audio is written to the track piece by
        // piece instead of being loaded all at once.
        return builder.setTransferMode(1);
    }

    public static void noOp() {
    }

    public static void requestPermissionsFor(Activity activity, String[] permissions) {
        // Request code 12345 comes back in onRequestPermissionsResult and tells this request apart
        // from the storage request, which uses 51.
        activity.requestPermissions(permissions, 12345);
    }

    public static void setPreferredDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo) {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static void requestStoragePermissions(StartActivity startActivity, String[] permissions) {
        // Request code 51 identifies this storage request when the activity receives the
        // permission result.
        startActivity.requestPermissions(permissions, 51);
    }
}
