/*
 * Two theme choices, dark and light, each carrying a fixed int exposed as resId.
 */
package app.airquality;

public enum Theme {
    DARK(2131755011),
    LIGHT(2131755010);

    public final int resId;

    Theme(int resId) {
        this.resId = resId;
    }
}
