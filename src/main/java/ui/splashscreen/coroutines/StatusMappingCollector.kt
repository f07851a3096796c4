package ui.splashscreen.coroutines

import app.airquality.LoginState
import kotlinx.coroutines.flow.FlowCollector

class StatusMappingCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<LoginState>
{
    override suspend fun emit(value: LoginState)
    {
        // Only a user neither signed in nor skipping sign-in is shown sign-in.
        val status = when(value)
        {
            LoginState.NOT_LOGGED_IN -> true
            else -> false
        }

        // Each value is forwarded, even if it repeats the previous one.
        upstream.emit(status)
    }

}
