package ui.splashscreen.coroutines

import app.airquality.LoginState
import kotlinx.coroutines.flow.FlowCollector

class StatusMappingCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<LoginState>
{
    override suspend fun emit(value: LoginState)
    {
        // Every state other than SUCCESS maps to false.
        val status = when(value)
        {
            LoginState.SUCCESS -> true
            else -> false
        }

        // Each value is forwarded, even if it repeats the previous one.
        upstream.emit(status)
    }

}
