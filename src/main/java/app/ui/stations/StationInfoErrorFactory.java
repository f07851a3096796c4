/*
 * Singleton zero-argument function that produces an ErrorEffect for station info; INSTANCE can be
 * passed wherever a () -> ErrorEffect is expected.
 */
package app.ui.stations;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.R;
import ui.base.ErrorEffect;

public final class StationInfoErrorFactory extends Lambda<ErrorEffect> implements Function0<ErrorEffect> {
    /**
     * The function holds no state, so this one object serves every caller.
     */
    public static final StationInfoErrorFactory INSTANCE = new StationInfoErrorFactory();

    public StationInfoErrorFactory() {
        // Arity 0 for Kotlin's Lambda base, matching Function0.
        super(0);
    }

    @Override
    public final ErrorEffect invoke() {
        // Builds a new ErrorEffect on every call, pairing the no-chart icon with the generic and
        // no-connection messages.
        return new ErrorEffect(R.drawable.ic_no_chart_data, R.string.error_generic_message, R.string.error_no_connection_message);
    }
}
