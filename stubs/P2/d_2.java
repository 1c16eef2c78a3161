/*
 * Stand-in for the User Messaging Platform, written from this project's callers: the consent
 * status the consent information answers.
 */
package P2;

public enum d_2 {
    UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED
}
