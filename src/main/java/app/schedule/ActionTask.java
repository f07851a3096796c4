/*
 * Wraps a no-argument Kotlin callback as a ScheduledTask. Each runOnce call invokes the handler
 * once and returns -1, and only the name and periodic flag reach the superclass.
 */
package app.schedule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionTask extends ScheduledTask {
    public final Function0<Unit> handler;

    // ignoredName and ignoredFlag are accepted but not used
    public ActionTask(Function0<Unit> handler, String ignoredName, boolean ignoredFlag, String name, boolean periodic) {
        super(name, periodic);
        this.handler = handler;
    }

    @Override
    public long runOnce() {
        this.handler.invoke();
        return -1L;
    }
}
