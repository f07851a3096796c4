/*
 * Base for named tasks. The constructor rejects a null name through Kotlin's parameter check and
 * starts lastRunTime at -1. toString returns the name, and each subclass supplies runOnce.
 */
package app.schedule;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskQueue;

public abstract class ScheduledTask {
    public final boolean periodic;
    public final String taskName;
    public TaskQueue owner;
    public long lastRunTime;

    public ScheduledTask(String name, boolean periodic) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.taskName = name;
        this.periodic = periodic;
        this.lastRunTime = -1L;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return this.taskName;
    }
}
