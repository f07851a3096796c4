/*
 * Stand-in for Google Maps' UiSettings (play-services-maps is not in the build):
 * the map's on-screen controls, kept as flags. Only the members the app calls.
 */
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean myLocationButtonEnabled = true;
  private boolean mapToolbarEnabled = true;
  private boolean compassEnabled = true;

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }
}
