package app.map.internal;

import app.map.MapFragment;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ro.ixtetec.ixtetec.domain.model.stations.StationKt;
import ro.ixtetec.ixtetec.ui.map.MapsViewModel;

public abstract class z_2 extends g5.b_2 implements a0_2
{
    public z_2()
    {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 2);
    }

    @Override
    public final boolean z0(int code, Parcel data, Parcel reply, int flags)
    {
        if(code == 1)
        {
            final d_2 projection;
            LatLng southwest;
            LatLng northeast;
            // Assumes the listener is wired to a MapFragment; any other target fails with
            // ClassCastException.
            MapFragment fragment = (MapFragment) ((j0.b_2) ((n5.o_2) this).b).u;
            int noFlags = MapFragment.NO_FLAGS;
            n5.a_2 googleMap = fragment.googleMap;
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
                    projection = googleMap.a.k();
                }
                catch (RemoteException e)
                {
                    // Remote failures leave this handler as p5.c_2 instead of RemoteException.
                    throw new p5.c_2(e);
                }

                try
                {
                    // Never runs; lets the RemoteException handler compile.
                    if(false)
                    {
                        throw (RemoteException) null;
                    }
                    LatLngBounds latLngBounds = projection.h0().latLngBounds;
                    southwest = latLngBounds.southwest;
                    northeast = latLngBounds.northeast;
                }
                catch (RemoteException e)
                {
                    throw new p5.c_2(e);
                }

                MapsViewModel model = fragment.getMapsViewModel();
                boolean noStations = model.stations.isEmpty();
                // Work is done only while some stations are still unshown. With 120 stations and
                // 120 shown, panning changes nothing.
                if(noStations || model.stations.size() != model.mutableUiState.getValue().getStations().size())
                {
                    Iterable allStations = model.mutableUiState.getValue().getStations();
                    Collection candidates = new ArrayList();
                    Iterator iterator = allStations.iterator();

                    // Keep the stations inside the visible bounds.
                    while(iterator.hasNext())
                    {
                        Object element = iterator.next();
                        Station station = (Station) element;
                        LatLng point = StationKt.getCoordinates(station);
                        u4.i_2.j(point, "point must not be null.");
                        boolean inBounds;
                        // Comparisons are inclusive, so a station exactly on an edge counts as
                        // visible.
                        if(southwest.latitude <= point.latitude &&
                                point.latitude <= northeast.latitude)
                        {
                            double longitude = point.longitude;
                            double westLongitude = southwest.longitude;
                            double eastLongitude = northeast.longitude;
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
                        Iterable shownStations = model.stations;
                        // The id list is rebuilt for every candidate, so the cost grows with
                        // candidates times shown stations.
                        Collection stationIds = new ArrayList(p8.l_2.K(shownStations, 10));
                        Iterator idIterator = shownStations.iterator();

                        while(idIterator.hasNext())
                        {
                            Station shownStation = (Station) idIterator.next();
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
                                if(!curatedStationsMap.keySet().contains(StationKt.getCountyCode(station)))
                                {
                                    curatedStationsMap.put(StationKt.getCountyCode(station), element);
                                }
                            }

                            // HashMap values come back in no defined order.
                            model.stations.addAll(curatedStationsMap.values());
                            // Observers get only this round's additions, while the shown list
                            // keeps growing across rounds.
                            model.mutableStations.setValue(p8.p_2.t0(curatedStationsMap.values()));
                        }
                        else
                        {
                            model.stations.addAll(candidates);
                            model.mutableStations.setValue(candidates);
                        }
                    }
                }
            }

            // The reply is written for code 1 even when nothing was loaded.
            reply.writeNoException();
            return true;
        }
        else
        {
            return false;
        }
    }
}
