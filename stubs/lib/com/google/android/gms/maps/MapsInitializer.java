/*
 * Stand-in for Google Maps' MapsInitializer (play-services-maps is not in the build): the stand-in
 * map has one renderer, so the renderer asked for is the one reported back, once per process as the
 * SDK does.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
  public enum Renderer { LEGACY, LATEST }

  private static Renderer renderer;

  private MapsInitializer() {}

  public static synchronized int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
    if (renderer == null) {
      renderer = preferredRenderer == null ? Renderer.LEGACY : preferredRenderer;
    }
    if (callback != null) {
      callback.onMapsSdkInitialized(renderer);
    }
    // The context is ignored here.
    return 0;
  }
}
