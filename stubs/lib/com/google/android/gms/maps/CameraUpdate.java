/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps is not in the build):
 * a camera move, turned into its target position against the map it is applied to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Target {
    CameraPosition of(GoogleMap map);
  }

  private final Target target;

  CameraUpdate(Target target) {
    this.target = target;
  }

  CameraPosition target(GoogleMap map) {
    return target.of(map);
  }
}
