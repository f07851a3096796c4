/*
 * Routes UI events through a shared flow to handleEvent and publishes one-off effects on another
 * shared flow; setEvent and setEffect emit from viewModelScope, where init also collects events,
 * so handleEvent runs there for each event.
 */
package ui.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel(context: Context) : AndroidViewModel(context as Application) {
    /**
     * With no replay and no buffer, emit suspends until the collector started in init takes each
     * event.
     */
    private val eventFlow: MutableSharedFlow<UiEvent> = MutableSharedFlow()

    private val mutableEffectFlow: MutableSharedFlow<BaseEffect> = MutableSharedFlow()
    /**
     * Effects emitted while nobody collects effectFlow are dropped, since the flow has no replay.
     */
    val effectFlow: SharedFlow<BaseEffect> = mutableEffectFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            eventFlow.collect {
                handleEvent(it)
            }
        }
    }

    abstract fun handleEvent(event: UiEvent)

    fun setEffect(builder: () -> BaseEffect) {
        // The builder runs immediately on the caller's thread; only the emit is deferred to a
        // coroutine.
        val effectValue = builder()
        viewModelScope.launch { mutableEffectFlow.emit(effectValue) }
    }

    fun setEffect(effect: BaseEffect) = setEffect { effect }

    fun setEvent(event: UiEvent) {
        val newEvent = event
        viewModelScope.launch { eventFlow.emit(newEvent) }
    }


}
