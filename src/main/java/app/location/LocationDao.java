/*
 * Declares saving a Location as a suspending call and reading one by id as a Flow.
 */
package app.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ro.ixtetec.ixtetec.data.dto.location.Location;

public interface LocationDao {

    Object insertLocation(Location location, Continuation<? super Unit> continuation);

    Flow<Location> get(int id);
}
