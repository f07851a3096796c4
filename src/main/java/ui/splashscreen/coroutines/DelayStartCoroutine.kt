/*
 * Extension operator that suspends a flow collector for the fixed splash delay, then emits that
 * delay once, in milliseconds.
 */
package ui.splashscreen.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayStartCoroutine
{
    private companion object
    {
        const val SPLASH_DELAY = 3000L
    }

    suspend operator fun FlowCollector<Long>.invoke()
    {
        delay(SPLASH_DELAY)
        emit(SPLASH_DELAY)
    }

}
