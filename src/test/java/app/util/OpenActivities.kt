/*
 * Finds every activity that Robolectric's activity thread still lists and closes each one through
 * the ActivityController that built it. Both the thread's activity map and the shadow's controller
 * field are private, so they are read by reflection.
 */
package app.util

import android.app.ActivityThread
import android.os.IBinder
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/**
 * Destroys the activities the test left open (the activity thread lists each until it is destroyed),
 * each through the controller that built it. Open ones stay alive in the test process, and a change
 * of the night mode recreates every live AppCompat activity, those of earlier tests too.
 */
fun closeActivities() {
    val thread = ActivityThread.currentActivityThread()
    val launched = ActivityThread::class.java.getDeclaredField("mActivities").apply { isAccessible = true }.get(thread) as Map<*, *>
    val controller = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
    // The keys are copied to a list first because closing an activity removes its entry while the
    // map is being walked. Tokens with no activity, and activities with no controller, are
    // skipped.
    launched.keys.toList().mapNotNull { thread.getActivity(it as IBinder) }.forEach { activity ->
        (controller.get(shadowOf(activity)) as ActivityController<*>?)?.close()
    }
}
