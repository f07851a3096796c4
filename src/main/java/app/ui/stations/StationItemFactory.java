package app.ui.stations;

import callbacks.ActionCallback;
import ro.ixtetec.ixtetec.R;
import runtime.FunctionBase;
import ui.base.ErrorEffect;

public final class StationItemFactory extends FunctionBase implements ActionCallback<ErrorEffect> {
    public static final StationItemFactory INSTANCE = new StationItemFactory();

    public StationItemFactory() {
        super(0);
    }

    @Override
    public final ErrorEffect createItem() {
        // Builds a new ErrorEffect on every call, pairing the no-chart icon with the generic and
        // no-connection messages.
        return new ErrorEffect(R.drawable.ic_no_chart_data, R.string.error_generic_message, R.string.error_no_connection_message);
    }
}
