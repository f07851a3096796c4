/*
 * Stands for Google Play services' fused location provider, which is not in the build: the client
 * hands on to Android's LocationManager (which a Robolectric run can set).
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
