/*
 * Lists three night-mode settings, each carrying a fixed int exposed as resId.
 */
package app.airquality;

public enum NightMode {
    ON(2131820644),
    OFF(2131820643),
    AUTO(2131820642);

    public final int resId;

    NightMode(int resId) {
        this.resId = resId;
    }
}
