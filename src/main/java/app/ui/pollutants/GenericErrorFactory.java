/*
 * Supplies the generic error dialog: the error icon, title and message resource ids go into a new
 * ErrorEffect in that order on every call.
 */
package app.ui.pollutants;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.R;

import ui.base.ErrorEffect;

/**
 * Stateless singleton; each invoke builds a new ErrorEffect from the same three constants.
 */
public final class GenericErrorFactory extends Lambda<ErrorEffect> implements Function0<ErrorEffect> 
{
    /**
     * Shared instance for callers expecting a Function0 of ErrorEffect.
     */
    public static final GenericErrorFactory INSTANCE = new GenericErrorFactory();

    @Override // kotlin.jvm.functions.Function0
    public ErrorEffect invoke() {
        return new ErrorEffect(R.drawable.ic_error, R.string.error_dialog_title, R.string.error_dialog_message);
    }

    public GenericErrorFactory() {
        // Zero is the arity, matching Function0.
        super(0);
    }
}
