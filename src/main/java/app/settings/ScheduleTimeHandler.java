/*
 * Receives the time picked in the notification-time dialog and forwards its hour and minute to the
 * settings view model as a NotificationTimeSelected event.
 */
package app.settings;

import java.util.Calendar;

import app.util.TimeOfDay;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel;

public final class ScheduleTimeHandler extends Lambda implements Function2 {

    public ScheduleTimeHandler(SettingsFragment settingsFragment) {
        super(2);
        this.fragment = settingsFragment;
    }

    @Override
    public Object invoke(Object o, Object calendar) {
        MaterialDialog dialog = (MaterialDialog) o;
        Calendar time = (Calendar) calendar;
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(time, "time");
        // HOUR_OF_DAY is the 24-hour field, so a pick of 7:30 PM gives hour 19 and minute 30,
        // which becomes TimeOfDay(19, 30). The date and seconds are dropped.
        int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
        TimeOfDay current = new TimeOfDay(hour, minute);
        SettingsFragment.access$getSettingsViewModel(this.fragment).setEvent(new SettingsViewModel.SettingsEvent.NotificationTimeSelected(current));
        return Unit.INSTANCE;
    }

    public final SettingsFragment fragment;
}
