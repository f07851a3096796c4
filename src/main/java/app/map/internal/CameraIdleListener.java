/*
 * Adds stations to the map's shown set when the camera stops. onCameraIdle routes through
 * dispatchTransaction with code 1, which reads the visible bounds from the GoogleMap projection
 * and keeps the UI-state stations inside them. It then drops stations whose id is already in the
 * view model's stations list, appends the rest to that list and publishes them through
 * mutableStations. The view model's stations list grows across camera stops and is the record of
 * what has been shown.
 */
package app.map.internal;

import app.map.MapFragment;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationKt;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

/**
 * The map's camera-idle listener (registered by StationsUpdateLambda): each stop of the camera
 * adds the stations in view that are not shown yet. The body keeps the form of the SDK's binder
 * call (code 1 = onCameraIdle).
 */
public class CameraIdleListener implements GoogleMap.OnCameraIdleListener
{
    private final MapFragment fragment;

    public CameraIdleListener(MapFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCameraIdle()
    {
        // Both parcels are taken from the pool and returned to it, in reverse order, once dispatch
        // finishes.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        dispatchTransaction(1, data, reply, 0);
        reply.recycle();
        data.recycle();
    }

    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        if(code == 1)
        {
            final Projection projection;
            LatLng southwest;
            LatLng northeast;
            // Assumes the listener is wired to a MapFragment; any other target fails with
            // ClassCastException.
            MapFragment fragment = this.fragment;
            int noFlags = MapFragment.NO_FLAGS;
            // googleMap is read from the fragment on each call, so a stop after the map becomes
            // ready does load stations.
            GoogleMap googleMap = fragment.googleMap;
            // If the map is not ready yet, the event is still acknowledged and no stations are
            // added.
            if(googleMap != null)
            {
                try
                {
                    // Never runs; lets the RemoteException handler compile.
                    if(false)
                    {
                        throw (RemoteException) null;
                    }
                    // The projection reflects the camera at this moment, which is the stopped
                    // position because this runs on idle.
                    projection = googleMap.getProjection();
                }
                catch (RemoteException e)
                {
                    // Remote failures leave this handler as p5.c_2 instead of RemoteException.
                    throw new RuntimeRemoteException(e);
                }

                try
                {
                    // Never runs; lets the RemoteException handler compile.
                    if(false)
                    {
                        throw (RemoteException) null;
                    }
                    // latLngBounds is the smallest box around the visible region. With a tilted or
                    // rotated camera, it can take in stations just outside the screen.
                    LatLngBounds latLngBounds = projection.getVisibleRegion().latLngBounds;
                    southwest = latLngBounds.southwest;
                    northeast = latLngBounds.northeast;
                }
                catch (RemoteException e)
                {
                    // As above, a RemoteException leaves this method as an unchecked
                    // RuntimeRemoteException.
                    throw new RuntimeRemoteException(e);
                }

                // The view model is fetched on every call. Its stations list and mutableUiState
                // carry the state from one stop to the next.
                MapsViewModel model = fragment.getMapsViewModel();
                boolean noStations = model.stations.isEmpty();
                // Work is done only while some stations are still unshown. With 120 stations and
                // 120 shown, panning changes nothing.
                if(noStations || model.stations.size() != model.mutableUiState.getValue().getStations().size())
                {
                    // The full list is read from the current UI state value, so stations that
                    // arrive later are considered at the next camera stop.
                    Iterable allStations = model.mutableUiState.getValue().getStations();
                    Collection candidates = new ArrayList();
                    Iterator iterator = allStations.iterator();

                    // Keep the stations inside the visible bounds.
                    while(iterator.hasNext())
                    {
                        Object element = iterator.next();
                        Station station = (Station) element;
                        // requireNonNull throws with this message if a station yields no
                        // coordinates.
                        LatLng point = StationKt.getCoordinates(station);
                        Objects.requireNonNull(point, "point must not be null.");
                        // Latitude is tested first. A station outside the latitude band is
                        // rejected without its longitude being checked.
                        boolean inBounds;
                        // Comparisons are inclusive, so a station exactly on an edge counts as
                        // visible.
                        if(southwest.latitude <= point.latitude &&
                                point.latitude <= northeast.latitude)
                        {
                            double longitude = point.longitude;
                            double westLongitude = southwest.longitude;
                            double eastLongitude = northeast.longitude;
                            // Normally west is at most east; for example, bounds from 20 to 30
                            // keep 25 and drop 35. When west is greater than east, the box crosses
                            // the antimeridian; for example, bounds from 170 to -170 keep 175 and
                            // -175 and drop 0.
                            if(westLongitude <= eastLongitude)
                            {
                                if(westLongitude <= longitude &&
                                        longitude <= eastLongitude)
                                {
                                    inBounds = true;
                                }
                                else
                                {
                                    inBounds = false;
                                }
                            }
                            // Bounds that cross the antimeridian.
                            else if(westLongitude <= longitude ||
                                    longitude <= eastLongitude)
                            {
                                inBounds = true;
                            }
                            else
                            {
                                inBounds = false;
                            }

                            if(inBounds)
                            {
                                inBounds = true;
                            }
                            else
                            {
                                inBounds = false;
                            }
                        }
                        else
                        {
                            inBounds = false;
                        }

                        if(inBounds)
                        {
                            candidates.add(element);
                        }
                    }

                    Collection newStations = new ArrayList();
                    iterator = candidates.iterator();

                    // Skip the stations that are already shown.
                    while(iterator.hasNext())
                    {
                        Object element = iterator.next();
                        Station station = (Station) element;
                        // The id list built from the shown list is sized to it, or to 10 if the
                        // shown list is not a Collection.
                        Iterable shownStations = model.stations;
                        // The id list is rebuilt for every candidate, so the cost grows with
                        // candidates times shown stations.
                        Collection stationIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(shownStations, 10));
                        Iterator idIterator = shownStations.iterator();

                        while(idIterator.hasNext())
                        {
                            Station shownStation = (Station) idIterator.next();
                            // A null id is added as null, so a candidate whose id is null counts
                            // as shown if any shown station also has a null id.
                            Integer stationId = shownStation.getStationId();
                            stationIds.add(stationId);
                        }

                        // Matching uses Integer.equals, so ids boxed separately still match.
                        if(!stationIds.contains(station.getStationId()))
                        {
                            newStations.add(element);
                        }
                    }

                    candidates = newStations;
                    if(!candidates.isEmpty())
                    {
                        // Above 41 new stations, only the first per county code is kept. For
                        // example, 50 new stations in 30 counties gives 30. The dropped ones are
                        // not added to the shown list, so a later camera stop can still pick them
                        // up.
                        if(candidates.size() > 41)
                        {
                            // Too many new stations: keep one per county.
                            Map curatedStationsMap = new HashMap();
                            iterator = candidates.iterator();

                            while(iterator.hasNext())
                            {
                                Object element = iterator.next();
                                Station station = (Station) element;
                                // The first candidate for each county code wins, in the UI state's
                                // order. HashMap accepts a null key, so if getCountyCode returns
                                // null for several stations, they share one slot.
                                if(!curatedStationsMap.keySet().contains(StationKt.getCountyCode(station)))
                                {
                                    curatedStationsMap.put(StationKt.getCountyCode(station), element);
                                }
                            }

                            // HashMap values come back in no defined order.
                            model.stations.addAll(curatedStationsMap.values());
                            // Observers get only this round's additions, while the shown list
                            // keeps growing across rounds.
                            model.mutableStations.setValue(CollectionsKt.toList(curatedStationsMap.values()));
                        }
                        else
                        {
                            // The shown list and the published value receive the same candidates,
                            // in visible order.
                            model.stations.addAll(candidates);
                            model.mutableStations.setValue((java.util.List) candidates);
                        }
                    }
                }
            }

            // The reply is written for code 1 even when nothing was loaded.
            reply.writeNoException();
            // Returning true tells the caller that the code was handled.
            return true;
        }
        else
        {
            // Any other code is left unhandled, and nothing is written to the reply.
            return false;
        }
    }
}
