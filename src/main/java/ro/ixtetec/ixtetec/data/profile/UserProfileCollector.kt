/*
 * Turns each received String into a UserProfile and forwards it to the wrapped collector, one per
 * value.
 */
package ro.ixtetec.ixtetec.data.profile

import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.user.UserProfile

class UserProfileCollector(private val collector: FlowCollector<UserProfile>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(UserProfile(value))
    }
}
