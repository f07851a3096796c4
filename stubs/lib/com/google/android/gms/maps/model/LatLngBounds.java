/*
 * Stand-in for Google Maps' LatLngBounds (play-services-maps is not in the build):
 * the box between a south-west and a north-east corner, only the members the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.Objects;

public final class LatLngBounds {
  public final LatLng southwest;

  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    // No check here; the SDK throws IllegalArgumentException when south lies north of north.
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean contains(LatLng point) {
    // A box with west greater than east contains nothing here; the SDK's box crosses the 180th
    // meridian.
    return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
        && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof LatLngBounds
        && ((LatLngBounds) other).southwest.equals(southwest)
        && ((LatLngBounds) other).northeast.equals(northeast);
  }

  @Override
  public int hashCode() {
    return Objects.hash(southwest, northeast);
  }

  @Override
  public String toString() {
    return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
  }

  /** Grows the box to hold every included point; build() throws when none was included. */
  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    public Builder include(LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      west = Math.min(west, point.longitude);
      east = Math.max(east, point.longitude);
      return this;
    }

    public LatLngBounds build() {
      if (south > north) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
