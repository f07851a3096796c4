/*
 * Exposes a String flow as a UserProfile flow, converting each value during collection.
 */
package ro.ixtetec.ixtetec.data.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.user.UserProfile

class UserProfileFlow(private val upstream: Flow<String>) : Flow<UserProfile> {

    override suspend fun collect(collector: FlowCollector<UserProfile>) {
        // Each collect subscribes upstream anew; nothing is stored here.
        upstream.collect(UserProfileCollector(collector))
    }
}
