/*
 * Immutable hour-and-minute pair compared by value. UNSET marks a missing time with -1 in both
 * fields. The text form pads single digits with a leading zero.
 */
package app.util;

public final class TimeOfDay {
    public static final TimeOfDay UNSET = new TimeOfDay(-1, -1);

    public final int hour;
    public final int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof TimeOfDay)) {
            return false;
        }
        return (hour == ((TimeOfDay) o).hour && minute == ((TimeOfDay) o).minute);
    }

    @Override
    public int hashCode() {
        return hour * 31 + minute;
    }

    @Override public String toString() {
        // Any value below 10 gets a leading "0", so 7 gives "07" and -1 gives "0-1". Values of 10
        // or more print unchanged.
        String hourString = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteString = minute < 10 ? "0" + minute : String.valueOf(minute);
        return hourString + ":" + minuteString;
    }
}
