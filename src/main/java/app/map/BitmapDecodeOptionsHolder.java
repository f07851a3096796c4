/*
 * Builds one shared BitmapFactory.Options in the static initializer, preferring 16-bit RGB_565
 * pixels; instance stays null, so callers read decodeOptions directly.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Holds BitmapFactory.Options that decode as RGB_565. */
public final class BitmapDecodeOptionsHolder {
    public static final BitmapDecodeOptionsHolder instance = null;
    public static final BitmapFactory.Options decodeOptions;

    static {
        BitmapFactory.Options opts       = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions          = opts;
    }
}
