/*
 * Stand-in for Google Maps' LatLng (play-services-maps is not in the build):
 * a point in degrees, only the members the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.Objects;

public final class LatLng {
  public final double latitude;

  public final double longitude;

  public LatLng(double latitude, double longitude) {
    // Stored as given; the SDK clamps latitude to -90..90 and wraps longitude.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LatLng
        && ((LatLng) other).latitude == latitude
        && ((LatLng) other).longitude == longitude;
  }

  @Override
  public int hashCode() {
    return Objects.hash(latitude, longitude);
  }

  @Override
  public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }
}
