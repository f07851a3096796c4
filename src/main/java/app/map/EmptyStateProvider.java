/*
 * Supplies the generic error effect: each call builds a new ErrorEffect from the error icon, title
 * and message resources.
 */
package app.map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.R;
import ui.base.ErrorEffect;

public final class EmptyStateProvider extends Lambda implements Function0 {

    /**
     * The action holds no state, so this one shared instance serves every caller.
     */
    public static final EmptyStateProvider instance = new EmptyStateProvider();

    @Override
    public final Object invoke() {
        return new ErrorEffect(R.drawable.ic_error, R.string.error_dialog_title, R.string.error_dialog_message);
    }

    public EmptyStateProvider() {
        super(0);
    }
}
