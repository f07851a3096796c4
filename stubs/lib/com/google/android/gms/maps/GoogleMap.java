/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not in the build):
 * keeps the camera, markers, style and layers in memory, runs camera animations on the main looper
 * (finish after their duration, then camera idle) and routes taps on marker icons to the click
 * listener, as the SDK does. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

  public interface OnCameraIdleListener { void onCameraIdle(); }

  public interface CancelableCallback {
    void onCancel();

    void onFinish();
  }

  final View view;
  final List<Marker> markers = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
  private OnMarkerClickListener markerClickListener;
  private OnCameraIdleListener cameraIdleListener;
  private Runnable animation;
  private CancelableCallback animationCallback;
  private boolean myLocationEnabled;
  private MapStyleOptions style;

  GoogleMap(View view) {
    this.view = view;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    view.invalidate();
    return marker;
  }

  /** Removes every marker. */
  public void clear() {
    markers.clear();
    view.invalidate();
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    cameraIdleListener = listener;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  public Projection getProjection() {
    return new Projection(camera, mapWidth(), mapHeight(), view.getResources().getDisplayMetrics().density);
  }

  /** Moves the camera to the update's target once durationMs have passed, then reports the finish and idle. */
  public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    cancelAnimation();
    CameraPosition target = update.target(this);
    animationCallback = callback;
    // The camera stays put until the delay ends and then jumps to the target; the SDK moves it
    // step by step.
    animation = () -> {
      animation = null;
      animationCallback = null;
      camera = target;
      view.invalidate();
      if (callback != null) {
        callback.onFinish();
      }
      cameraIdle();
    };
    // A zero or negative duration runs on the next turn of the looper here; the SDK throws
    // IllegalArgumentException unless durationMs is positive.
    handler.postDelayed(animation, durationMs);
  }

  public boolean setMapStyle(MapStyleOptions style) {
    this.style = style;
    view.invalidate();
    return style == null || style.isValid();
  }

  /** Throws SecurityException without a location permission, as the SDK's my-location layer does. */
  public void setMyLocationEnabled(boolean enabled) {
    if (enabled
        && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
    }
    myLocationEnabled = enabled;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /**
   * Ignored here; the SDK shows or hides 3D buildings.
   */
  public void setBuildingsEnabled(boolean enabled) {
  }

  public void setIndoorEnabled(boolean enabled) {
    // the stand-in draws no indoor maps; kept for the call
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  MapStyleOptions style() {
    return style;
  }

  int mapWidth() {
    return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
  }

  int mapHeight() {
    return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
  }

  /** A tap on a marker's icon: the listener first; unless it consumed the click, the SDK's default (info window, camera on the marker). */
  boolean onTap(float x, float y) {
    Projection projection = getProjection();
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker marker = markers.get(i);
      if (marker.isVisible() && marker.iconBounds(projection).contains((int) x, (int) y)) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
          marker.showInfoWindow();
          animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 250, null);
        }
        return true;
      }
    }
    return false;
  }

  private void cancelAnimation() {
    if (animation != null) {
      handler.removeCallbacks(animation);
      CancelableCallback callback = animationCallback;
      animation = null;
      animationCallback = null;
      if (callback != null) {
        callback.onCancel();
      }
    }
  }

  private void cameraIdle() {
    if (cameraIdleListener != null) {
      cameraIdleListener.onCameraIdle();
    }
  }
}
