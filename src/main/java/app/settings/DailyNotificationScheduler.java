/*
 * Schedules and cancels the app's daily notification alarm. Both paths act on one broadcast
 * PendingIntent aimed at DailyNotificationBroadcastReceiver, so a cancel matches whatever was
 * scheduled. The AlarmManager is looked up lazily on first use. Scheduling itself is delegated to
 * a DailyNotificationSetupJob started on this scheduler, and the instance also owns a coroutine
 * scope on the default dispatcher.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import app.util.Preferences;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import logcat.LogPriority;
import logcat.LogcatKt;
import logcat.LogcatLogger;
import ro.ixtetec.ixtetec.ui.settings.DailyNotificationBroadcastReceiver;

public final class DailyNotificationScheduler {
    /**
     * The constructor does not set it, so it stays null until assigned from outside.
     */
    public Preferences preferences;
    public final Context context;
    public final CoroutineScope scope;
    public final Lazy alarmManagerLazy;

    public DailyNotificationScheduler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // A SupervisorJob keeps one failing child coroutine from cancelling the others launched in
        // this scope.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));

        // Looks up the AlarmManager system service on first use.
        final class AlarmManagerInitializer extends Lambda implements Function0 {
            AlarmManagerInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Context appContext = DailyNotificationScheduler.this.context;
                Object service = ContextCompat.getSystemService(appContext, AlarmManager.class);
                // Surfaces as IllegalArgumentException on the first getAlarmManager call if the
                // service cannot be obtained; the lazy value then retries on the next access.
                if (service == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                return (AlarmManager) service;
            }
        }
        this.alarmManagerLazy = LazyKt.lazy(new AlarmManagerInitializer());
    }

    public final AlarmManager getAlarmManager() {
        return (AlarmManager) this.alarmManagerLazy.getValue();
    }

    public final void cancelDailyNotification() {
        LogPriority logLevel = LogPriority.DEBUG;
        Objects.requireNonNull(LogcatLogger.Companion);
        LogcatLogger logger = LogcatLogger.Companion.getLogger();
        // The message is built and sent only when the shared logcat logger accepts DEBUG.
        if (logger.isLoggable(logLevel)) {
            logger.log(logLevel, LogcatKt.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), "Daily notification alarm cancelled");
        }
        // Cancel matches alarms whose PendingIntent equals this one, which getPendingIntent
        // ensures by rebuilding the same intent and request code.
        getAlarmManager().cancel(getPendingIntent(this.context));
        getAlarmManager().cancel(getPendingIntent(this.context));
    }

    /**
     * Schedules the daily alarm at the stored notification time, again each time that changes.
     */
    public final void startDailyNotification() {
        new DailyNotificationSetupJob(this).start();
    }

    public static final PendingIntent getPendingIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, DailyNotificationBroadcastReceiver.class);
        intent.setAction("ro.ixtetec.ixtetec.SHOW_INFO");
        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and replaces its extras,
        // while FLAG_MUTABLE allows the intent to be filled in when it is sent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2222, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(\n          …TE_CURRENT,\n            )");
        return pendingIntent;
    }
}
