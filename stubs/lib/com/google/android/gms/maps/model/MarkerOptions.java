/*
 * Stand-in for Google Maps' MarkerOptions (play-services-maps is not in the build). Only the
 * members the app calls.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;
  String title;
  BitmapDescriptor icon;

  public MarkerOptions position(LatLng position) {
    // Null is kept here; the SDK throws IllegalArgumentException.
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }
}
