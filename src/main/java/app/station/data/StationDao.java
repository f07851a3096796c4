package app.station.data;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

import kotlin.coroutines.Continuation;

/**
 * Writes take a continuation and return Object; the two reads take none and return Flow directly.
 */
public interface StationDao {

    Object insertAll(List<Station> stations, Continuation<? super Unit> continuation);

    Object update(Station station, Continuation<? super Unit> continuation);

    Flow<Station> getStation(int stationId);

    Flow<List<Station>> getAllStations();

    Object deleteAll(Continuation<? super Unit> continuation);
}
