package app.schedule;

import y8.a_2;

public final class ActionTask extends ScheduledTask {
    public final a_2 handler;

    // ignoredName and ignoredFlag are accepted but not used
    public ActionTask(a_2 handler, String ignoredName, boolean ignoredFlag, String name, boolean periodic) {
        super(name, periodic);
        this.handler = handler;
    }

    @Override
    public long computeDelay() {
        this.handler.k();
        return -1L;
    }
}
