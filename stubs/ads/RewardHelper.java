/*
 * Stand-in for the Google Mobile Ads SDK, written from this project's callers: the type of a field
 * nothing uses.
 */
package ads;

public final class RewardHelper {
}
