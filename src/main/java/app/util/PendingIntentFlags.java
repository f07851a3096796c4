package app.util;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Pending intent flags: <code>PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT</code>
 * on Android S (API 31) and above, or <code>PendingIntent.FLAG_UPDATE_CURRENT</code> on
 * older platforms.
 */
public final class PendingIntentFlags {

    public static final int flags;

    static {
        // From Android S on, a PendingIntent needs an explicit mutability flag, so the immutable
        // bit is added only there.
        flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
