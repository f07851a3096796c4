/*
 * Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not in the build): bounds
 * are fitted into the map (or the given size) less the padding, on the Web Mercator projection the
 * SDK uses. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom));
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(map -> new CameraPosition(latLng, zoom));
  }

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    // Before layout the display size stands in; the Maps SDK throws IllegalStateException for this
    // update on a map not yet laid out.
    return new CameraUpdate(map -> fit(bounds, map.mapWidth(), map.mapHeight(), padding, density(map)));
  }

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
    return new CameraUpdate(map -> fit(bounds, width, height, padding, density(map)));
  }

  private static float density(GoogleMap map) {
    return map.view.getResources().getDisplayMetrics().density;
  }

  private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
    double west = Projection.x(bounds.southwest.longitude);
    double east = Projection.x(bounds.northeast.longitude);
    double north = Projection.y(bounds.northeast.latitude);
    double south = Projection.y(bounds.southwest.latitude);
    double spanX = Math.max(east - west, 1e-9);
    double spanY = Math.max(south - north, 1e-9);
    double tile = Projection.TILE * density;
    double scale = Math.min(Math.max(width - 2 * padding, 1) / (spanX * tile), Math.max(height - 2 * padding, 1) / (spanY * tile));
    float zoom = (float) Math.max(2, Math.min(21, Math.log(scale) / Math.log(2)));
    LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
    return new CameraPosition(center, zoom);
  }
}
