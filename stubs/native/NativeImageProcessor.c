/* Replacement for the photo-filter library, written for this project: its native half
 * (libNativeImageProcessor), the per-pixel work behind imagefilter.NativeImageProcessor.
 * Every function changes an int[] of ARGB pixels in place and keeps alpha. */
#include <jni.h>
#include <math.h>

#define RED(p) (((p) >> 16) & 255)
#define GREEN(p) (((p) >> 8) & 255)
#define BLUE(p) ((p) & 255)

static int clamp(float v) {
    return v <= 0 ? 0 : v >= 255 ? 255 : (int) (v + 0.5f);
}

/** The pixel p with its colour replaced by (r, g, b), alpha kept. */
static jint pack(jint p, float r, float g, float b) {
    return (p & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
}

/** c' = 128 + (c - 128) * factor. */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_contrast(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jfloat factor) {
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        px[i] = pack(p, 128 + (RED(p) - 128) * factor, 128 + (GREEN(p) - 128) * factor,
                128 + (BLUE(p) - 128) * factor);
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}

/** Each channel multiplied by (1 + its amount): 0 keeps it, 1 doubles it. */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_colorBalance(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jfloat red, jfloat green, jfloat blue) {
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        px[i] = pack(p, RED(p) * (1 + red), GREEN(p) * (1 + green), BLUE(p) * (1 + blue));
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}

/** Every channel through the straight lines joining the knots (xs ascending); beyond the first
 *  and last knot the curve keeps their output levels. */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_curve(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jfloatArray xArr, jfloatArray yArr) {
    int n = (*env)->GetArrayLength(env, xArr), lut[256];
    jfloat *xs = (*env)->GetFloatArrayElements(env, xArr, NULL);
    jfloat *ys = (*env)->GetFloatArrayElements(env, yArr, NULL);
    for (int v = 0, k = 0; v < 256; v++) {
        while (k < n - 1 && xs[k + 1] < v) k++;
        if (v <= xs[0]) lut[v] = clamp(ys[0]);
        else if (k == n - 1) lut[v] = clamp(ys[n - 1]);
        else lut[v] = clamp(ys[k] + (ys[k + 1] - ys[k]) * (v - xs[k]) / (xs[k + 1] - xs[k]));
    }
    (*env)->ReleaseFloatArrayElements(env, xArr, xs, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, yArr, ys, JNI_ABORT);
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        px[i] = pack(p, lut[RED(p)], lut[GREEN(p)], lut[BLUE(p)]);
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}

/** c' = grey + (c - grey) * level, grey being the pixel's luma. */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_saturation(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jfloat level) {
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        float grey = 0.299f * RED(p) + 0.587f * GREEN(p) + 0.114f * BLUE(p);
        px[i] = pack(p, grey + (RED(p) - grey) * level, grey + (GREEN(p) - grey) * level,
                grey + (BLUE(p) - grey) * level);
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}

/** Rotates the HSV hue by degrees, keeping saturation and value; greys stay. */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_hue(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jfloat degrees) {
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        float r = RED(p), g = GREEN(p), b = BLUE(p);
        float max = r > g ? r : g, min = r < g ? r : g;
        if (b > max) max = b;
        if (b < min) min = b;
        float c = max - min;
        if (c == 0) continue;
        float hue = (max == r ? (g - b) / c : max == g ? 2 + (b - r) / c : 4 + (r - g) / c) + degrees / 60;
        hue -= 6 * (int) (hue / 6);
        if (hue < 0) hue += 6;
        int sector = (int) hue % 6;
        float x = c * (1 - fabsf(hue - sector + (sector & 1) - 1));
        float rgb[6][3] = {{c, x, 0}, {x, c, 0}, {0, c, x}, {0, x, c}, {x, 0, c}, {c, 0, x}};
        float *s = rgb[sector];
        px[i] = pack(p, s[0] + min, s[1] + min, s[2] + min);
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}

/** Each pixel multiplied by 1 - intensity / 255 * d * d, d its distance from the centre over the
 *  half diagonal: the centre stays, the corners darken most (black at 255). */
JNIEXPORT void JNICALL Java_imagefilter_NativeImageProcessor_vignette(JNIEnv *env, jclass cls,
        jintArray arr, jint w, jint h, jint intensity) {
    jint *px = (*env)->GetIntArrayElements(env, arr, NULL);
    float half2 = ((float) w * w + (float) h * h) / 4;
    for (int i = 0; i < w * h; i++) {
        jint p = px[i];
        float dx = i % w + 0.5f - w / 2.0f, dy = i / w + 0.5f - h / 2.0f;
        float k = 1 - intensity / 255.0f * (dx * dx + dy * dy) / half2;
        px[i] = pack(p, RED(p) * k, GREEN(p) * k, BLUE(p) * k);
    }
    (*env)->ReleaseIntArrayElements(env, arr, px, 0);
}
