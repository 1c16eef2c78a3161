/*
 * Builds the wrapper on first use and then reuses it, so a hiddenByApp flag set on it persists for
 * the activity's lifetime.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens' base: an AppCompatActivity whose action bar is reached as a DecorActionBar.
 */
public class BaseActivity extends AppCompatActivity {
    private DecorActionBar decorActionBar;

    public DecorActionBar getDecorActionBar() {
        if (decorActionBar == null) {
            decorActionBar = new DecorActionBar(getSupportActionBar());
        }
        return decorActionBar;
    }
}
