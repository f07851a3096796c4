package app.network

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DisconnectUserEmitter {

    /** Receives `true` whenever the user has to be disconnected */
    val disconnectEvents = MutableSharedFlow<Boolean>()

    fun disconnectUser() {

        // GlobalScope lets callers signal without suspending or holding a coroutine scope.
        GlobalScope.launch {
            // Without a replay cache, the event is lost if nobody is collecting.
            disconnectEvents.emit(true)
        }
    }
}
