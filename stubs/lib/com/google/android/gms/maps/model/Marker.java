/*
 * Stand-in for Google Maps' Marker (play-services-maps is not in the build): a
 * marker of the stand-in map; its icon is anchored at its bottom centre, as the SDK's default.
 * Only the members the app calls, and the icon box the stand-in map draws and hit-tests.
 */
package com.google.android.gms.maps.model;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.Projection;

public final class Marker {
  private final LatLng position;
  private final String title;
  private final BitmapDescriptor icon;
  private boolean infoWindowShown;
  private boolean visible = true;

  public Marker(MarkerOptions options) {
    this.position = options.position;
    this.title = options.title;
    this.icon = options.icon;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Only records the state that isInfoWindowShown reads back, whereas the SDK's Marker opens its
   * info window on the map.
   */
  public void showInfoWindow() {
    infoWindowShown = true;
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public BitmapDescriptor icon() {
    return icon;
  }

  public Rect iconBounds(Projection projection) {
    Point point = projection.toScreenLocation(position);
    int width = icon != null ? icon.bitmap.getWidth() : 24;
    int height = icon != null ? icon.bitmap.getHeight() : 24;
    return new Rect(point.x - width / 2, point.y - height, point.x + width - width / 2, point.y);
  }
}
