/*
 * Names three permission states: not yet granted, granted, or denied.
 */
package app.airquality;

public enum PermissionState {
    NOT_GRANTED,
    GRANTED,
    DENIED
}
