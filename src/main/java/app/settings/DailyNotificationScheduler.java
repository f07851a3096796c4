package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.util.Preferences;
import cc.k_2;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver;

/**
 * Cancels the daily notification alarm, which is identified by the PendingIntent from
 * getPendingIntent.
 */
public final class DailyNotificationScheduler {
    public Preferences preferences;
    public final Context context;
    public final ob.d0_2 scope;
    public final Lazy alarmManagerLazy;

    public DailyNotificationScheduler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.scope = j9.g_2.b(ob.l0_2.b.plus(k_2.f(null, 1)));

        // Looks up the AlarmManager system service on first use.
        final class AlarmManagerInitializer extends Lambda implements Function0 {
            AlarmManagerInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context appContext = DailyNotificationScheduler.this.context;
                Object compatLock = w.a_2.a;
                Object service = w.a_2.c_2.b(appContext, AlarmManager.class);
                // A missing AlarmManager throws here on first access, not when the scheduler is
                // constructed.
                if (service == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                return (AlarmManager) service;
            }
        }
        // The system service lookup is deferred until getAlarmManager is first called, then
        // cached.
        this.alarmManagerLazy = db.d_2.k(new AlarmManagerInitializer());
    }

    public final AlarmManager getAlarmManager() {
        return (AlarmManager) this.alarmManagerLazy.getValue();
    }

    public final void cancelDailyNotification() {
        xb.b_2 logLevel = xb.b_2.DEBUG;
        Objects.requireNonNull(xb.c_2.a);
        xb.c_2 logger = xb.c_2.a_2.b;
        if (logger.b(logLevel)) {
            logger.a(logLevel, k_2.l(this), "Daily notification alarm cancelled");
        }
        // AlarmManager cancels by matching PendingIntent, so this must match the intent the alarm
        // was set with.
        getAlarmManager().cancel(getPendingIntent(this.context));
        getAlarmManager().cancel(getPendingIntent(this.context));
    }


    /**
     * Receiver class, action string and request code 2222 together identify the alarm. Changing
     * any of them means an alarm set earlier can no longer be matched and cancelled through this
     * intent.
     */
    public static final PendingIntent getPendingIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, DailyNotificationBroadcastReceiver.class);
        intent.setAction("ro.ixtetec.ixtetec.SHOW_INFO");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2222, intent, 167772160);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(\n          …TE_CURRENT,\n            )");
        return pendingIntent;
    }
}
