/*
 * Stand-in for Google Maps' Projection (play-services-maps is not in the build):
 * screen pixels to and from points on the Web Mercator projection of the camera at the time it was
 * taken. Only the members the app calls, and the conversions the stand-in map draws with.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
  static final double TILE = 256;

  private final double centerX;
  private final double centerY;
  private final double worldSize;
  private final int width;
  private final int height;

  Projection(CameraPosition camera, int width, int height, float density) {
    this.worldSize = TILE * density * Math.pow(2, camera.zoom);
    this.centerX = x(camera.target.longitude);
    this.centerY = y(camera.target.latitude);
    this.width = width;
    this.height = height;
  }

  public Point toScreenLocation(LatLng location) {
    return new Point((int) Math.round((x(location.longitude) - centerX) * worldSize + width / 2.0),
        (int) Math.round((y(location.latitude) - centerY) * worldSize + height / 2.0));
  }

  public LatLng fromScreenLocation(Point point) {
    return new LatLng(latitude(centerY + (point.y - height / 2.0) / worldSize),
        longitude(centerX + (point.x - width / 2.0) / worldSize));
  }

  public VisibleRegion getVisibleRegion() {
    LatLng nearLeft = fromScreenLocation(new Point(0, height));
    LatLng farRight = fromScreenLocation(new Point(width, 0));
    return new VisibleRegion(new LatLngBounds(nearLeft, farRight));
  }

  /** Longitude to the world's x in 0..1. */
  static double x(double longitude) {
    return (longitude + 180) / 360;
  }

  /** Latitude to the world's y in 0..1 (north at 0). */
  static double y(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
    return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
  }

  static double longitude(double x) {
    return x * 360 - 180;
  }

  static double latitude(double y) {
    return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
  }
}
