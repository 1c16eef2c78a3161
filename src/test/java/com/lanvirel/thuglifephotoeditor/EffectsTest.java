/*
 * Builds a 160x160 colour-gradient photo, opens it in the editor and the effects panel, and waits
 * until the editor's base bitmap exists. Then it taps each of the 20 effects in turn and checks
 * every third pixel of the shown result against that effect's rule in RULES through follows,
 * always comparing with the base. The vignette is checked at centre and corners instead, and the
 * original button must bring back my_bitmap.
 */
package com.lanvirel.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 20 photo effects and the original, on a photo of colour gradients.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * What each effect does, effect_1 first. Three characters give the red, green and blue rule:
     * '+' raised (mid-tones strictly), '=' kept, 'c' spread away from 128 (contrast).
     */
    static final String[] RULES = {"ccc", "+=+", "++=", "==+", "++=", "+=+", "vignette", "+++", "+==", "=+=",
            "+++", "+=+", "ccc", "++=", "saturation", "hue", "=++", "+++", "+++", "++="};

    static int spread(int p) {
        int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
        // Difference between the largest and smallest channel: 0 for any grey, 150 for (200, 100,
        // 50).
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    /** Whether pixel q is what rule makes of pixel p. */
    static boolean follows(String rule, int p, int q) {
        // Spread may never shrink and must grow unless it was under 20 or has reached 255; a
        // spread of 40 staying 40 fails.
        if (rule.equals("saturation")) return spread(q) >= spread(p) && (spread(p) < 20 || spread(q) > spread(p) || spread(q) == 255);
        float[] a = new float[3], b = new float[3];
        Color.colorToHSV(p, a);
        Color.colorToHSV(q, b);
        if (rule.equals("hue"))
            return Math.abs(a[1] - b[1]) < 0.02 && a[2] == b[2] && (spread(p) < 60 || Math.abs((b[0] - a[0] + 360) % 360 - 30) < 3);
        for (int c = 0; c < 3; c++) {
            // Shifting by 16, 8 and 0 picks red, green and blue for c = 0, 1, 2.
            int x = p >> (16 - 8 * c) & 255, y = q >> (16 - 8 * c) & 255, dx = Math.abs(x - 128), dy = Math.abs(y - 128);
            // '+' needs y >= x, strictly when x is 20 to 200; 'c' needs y on the same side of 128
            // as x and at least as far, and farther unless x is under 10 from 128 or y is 127 or
            // more away: x = 150, y = 170 passes, y = 140 fails.
            boolean ok = rule.charAt(c) == '=' ? y == x : rule.charAt(c) == '+' ? y >= x && (x < 20 || x > 200 || y > x)
                    : (y - 128) * (x - 128) >= 0 && dy >= dx && (dx < 10 || dy > dx || dy >= 127);
            if (!ok) return false;
        }
        return true;
    }

    static Bitmap shown(EditActivity activity) {
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void eachEffectFiltersTheBaseAsItsFilterSaysAndOriginalRestores() throws Exception {
        // Red grows to the right, green downwards, blue towards the top left.
        int[] pixels = new int[160 * 160];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = Color.rgb(i % 160 * 255 / 159, i / 160 * 255 / 159, 255 - (i % 160 + i / 160) * 255 / 318);
        EditActivity activity = StickersTest.openEditor(Bitmap.createBitmap(pixels, 160, 160, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.optionButton2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect_scrollview).getVisibility());
        // At 650 ms the base is not yet made and by 700 ms it is, so the editor builds it after a
        // delay in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        assertNull(activity.first_bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Bitmap base = activity.first_bitmap;
        assertTrue(base.sameAs(activity.my_bitmap));
        int w = base.getWidth(), h = base.getHeight();

        // Each effect follows its rule against the base, while the previous effect is shown: a
        // second effect replaces the first.
        for (int e = 1; e <= 20; e++) {
            activity.findViewById(activity.getResources().getIdentifier("effect_" + e, "id", activity.getPackageName())).performClick();
            Bitmap out = shown(activity);
            assertFalse("effect_" + e, out.sameAs(base));
            if (RULES[e - 1].equals("vignette")) {
                assertEquals(base.getPixel(w / 2, h / 2), out.getPixel(w / 2, h / 2));
                for (int[] p : new int[][]{{0, 0}, {w - 1, 0}, {0, h - 1}, {w - 1, h - 1}}) {
                    int a = base.getPixel(p[0], p[1]), b = out.getPixel(p[0], p[1]);
                    assertTrue(Color.red(b) + Color.green(b) + Color.blue(b) < (Color.red(a) + Color.green(a) + Color.blue(a)) / 2);
                }
                continue;
            }
            for (int y = 0; y < h; y += 3)
                for (int x = 0; x < w; x += 3)
                    assertTrue("effect_" + e + " at " + x + "," + y, follows(RULES[e - 1], base.getPixel(x, y), out.getPixel(x, y)));
        }
        activity.findViewById(R.id.oseffect).performClick();
        assertTrue(shown(activity).sameAs(activity.my_bitmap));
    }
}
