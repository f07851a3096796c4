/*
 * Each round starts an empty edit on the IO dispatcher and pumps the main looper until that edit
 * completes. It then requires a second empty edit to finish within 500 ms with no help from the
 * looper. Only when that happens is no main-thread write left pending.
 */
package app.util

import android.os.Looper
import androidx.datastore.preferences.core.edit
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Closes the activities the test left open ([closeActivities]) and lets every settings write queued
 * so far finish; tests that run the app's screens or view models call it as they end. The settings
 * store lives as long as the test process and runs a write's change in its caller's context: a write
 * started on the main thread and still queued when the test's main looper is reset would hold up
 * every later write of the process.
 */
@OptIn(DelicateCoroutinesApi::class)
fun finishSettingsWrites() {
    closeActivities()
    val store = PreferencesStore.getDataStore(RuntimeEnvironment.getApplication())
    // Twenty rounds bound the wait. If a main-thread write keeps getting queued after every round,
    // the function throws instead of hanging.
    repeat(20) {
        val done = GlobalScope.async(Dispatchers.IO) { store.edit { } }
        var steps = 0
        // Each step advances the looper by 10 ms and sleeps 5 ms of real time. At most 1000 steps
        // means roughly five seconds per round before the unaided check runs anyway.
        while (!done.isCompleted && steps++ < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // A write started on the main thread meanwhile holds up the next one until the main looper
        // runs it; once one finishes without the main looper, none is left for the reset.
        val next = GlobalScope.async(Dispatchers.IO) { store.edit { } }
        if (runBlocking { withTimeoutOrNull(500) { next.await() } } != null) return
    }
    throw AssertionError("a settings write never finished")
}
