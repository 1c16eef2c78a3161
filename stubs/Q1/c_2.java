/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: a loaded native ad
 * and the listener a native-ad load hands it to.
 */
package Q1;

public abstract class c_2 {
    public abstract String a(); // advertiser

    public abstract String b(); // body

    public abstract String c(); // call to action

    public abstract String d(); // headline

    public abstract String e(); // price

    public abstract Double f(); // star rating

    public abstract String g(); // store

    public interface OnNativeAdLoadedListener {
        void a(c_2 ad);
    }
}
