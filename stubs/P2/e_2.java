/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the parameters
 * of a consent information request (the stand-in needs none).
 */
package P2;

public final class e_2 {
}
