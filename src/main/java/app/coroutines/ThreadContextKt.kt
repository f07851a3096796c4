/*
 * Saves and restores thread-local state for the ThreadContextElement entries of a coroutine
 * context. A counting fold yields 0, the single element itself, or a count of two or more.
 * prepareThreadContext turns that result into a marker, that element's saved value, or a
 * ThreadState holding each element with its saved value. restoreThreadContext undoes whichever
 * form it receives, so it must be given the exact result of prepare on the same context.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Marker state returned when the context holds no [ThreadContextElement].
 */
internal val noThreadElements = NoThreadElementsMarker("NO_THREAD_ELEMENTS")

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    // The marker is compared by identity, so nothing else can be mistaken for it.
    if (oldState === noThreadElements) return
    when (oldState) {
        is ThreadState -> {
            // Restoring runs in reverse, so the element updated last is restored first.
            for (i in (0 until oldState.elements.size).reversed()) {
                val element = oldState.elements[i]!!
                element.restoreThreadContext(this, oldState.values[i])
            }
        }
        else -> (fold(null, threadElementFold) as ThreadContextElement<Any?>)
            .restoreThreadContext(this, oldState)
    }
}

internal fun CoroutineContext.findThreadContextCount(): Any =
    fold(0, threadCountFold)!!

// Counts the thread context elements, or keeps the element itself when it is the only one.
private val threadCountFold = { count: Any?, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // Starting from 0, the first element replaces the count. A second element then finds no
        // Int, counts from 1 and gives 2. Three elements give element, then 2, then 3.
        val num = count as? Int ?: 1
        if (num == 0) element else num + 1
    } else {
        count
    }
}

internal fun CoroutineContext.prepareThreadContext(oldState: Any?): Any? {
    // A non-null oldState is used as a count that was already computed, which skips the fold.
    val cState = oldState ?: findThreadContextCount()
    return when {
        cState == 0 -> noThreadElements
        // The array size equals this count, so the fold fills every slot.
        cState is Int -> fold(ThreadState(this, cState), threadStateFold)
        else -> (cState as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

/**
 * Stores coroutine thread state for use with [prepareThreadContext] and [restoreThreadContext].
 */
internal class ThreadState(
    @JvmField val context: CoroutineContext,
    numElements: Int
) {
    /**
     * Parallel to values: slot i holds the element whose previous state is in values[i].
     */
    @JvmField
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<Any?>>(numElements)

    @JvmField
    val values: Array<Any?> = arrayOfNulls<Any?>(numElements)

    /**
     * The next slot to fill. It rises once per element during threadStateFold.
     */
    @JvmField
    var index = 0
}

@Suppress("UNCHECKED_CAST")
private val threadElementFold =
    { found: ThreadContextElement<*>?, element: CoroutineContext.Element -> found ?: (element as? ThreadContextElement<*>) }

private val threadStateFold = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // The element's previous value is saved before the element is stored, and the shared index
        // advances only after both are written.
        state.values[state.index] = element.updateThreadContext(state.context)
        @Suppress("UNCHECKED_CAST")
        state.elements[state.index++] = element as ThreadContextElement<Any?>
    }
    state
}
