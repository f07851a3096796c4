package app.station.data;

import java.util.List;

import o8.m_2;

import rb.e_2;

import ro.ixtetec.ixtetec.domain.model.stations.Station;

import coroutine.context.d_2;

/**
 * Writes take a continuation and return Object; the two reads take none and return e_2 directly.
 */
public interface StationDao {

    Object insertAll(List<Station> stations, d_2<? super m_2> continuation);

    Object update(Station station, d_2<? super m_2> continuation);

    e_2<Station> getStation(int stationId);

    e_2<List<Station>> getAllStations();

    Object deleteAll(d_2<? super m_2> continuation);
}
