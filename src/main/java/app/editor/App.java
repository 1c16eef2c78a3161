/*
 * Static fields share the current EditActivity and a native ad object app-wide.
 */
package app.editor;

import android.app.Application;

import com.lanvirel.thuglifephotoeditor.EditActivity;

public abstract class App extends Application {
    public static EditActivity currentActivity;
    public static Q1.c_2 nativeAd;
}
