/*
 * Stand-in for Google Maps' VisibleRegion (play-services-maps is not in the build): the box the
 * camera shows. Only the member the app reads.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLngBounds latLngBounds) {
    this.latLngBounds = latLngBounds;
  }
}
