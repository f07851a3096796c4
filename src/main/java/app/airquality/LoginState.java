/*
 * Names three login states: not logged in, logged in, or authentication skipped.
 */
package app.airquality;

public enum LoginState {
    NOT_LOGGED_IN,
    LOGGED_IN,
    AUTHENTICATION_SKIPPED
}
