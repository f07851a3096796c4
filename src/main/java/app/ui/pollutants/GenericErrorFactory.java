package app.ui.pollutants;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ui.base.ErrorEffect;

/**
 * Stateless singleton; each invoke builds a new ErrorEffect from the same three constants.
 */
public final class GenericErrorFactory extends Lambda<ErrorEffect> implements Function0<ErrorEffect> 
{
    public static final GenericErrorFactory INSTANCE = new GenericErrorFactory();

    @Override // kotlin.jvm.functions.Function0
    public ErrorEffect invoke() {
        return new ErrorEffect(2131165338, 2131820662, 2131820661);
    }

    public GenericErrorFactory() {
        // Zero is the arity, matching Function0.
        super(0);
    }
}
