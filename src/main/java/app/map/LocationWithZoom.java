/*
 * An immutable pairing of a map coordinate with a zoom level. It compares by both values and
 * prints them in a readable form.
 */
package app.map;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class LocationWithZoom {
    public final LatLng coordinates;
    public final float zoom;

    public LocationWithZoom(LatLng coordinates, float zoom) {
        // A null coordinate fails right here, so equals, hashCode and toString never meet one.
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        this.coordinates = coordinates;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationWithZoom)) {
            return false;
        }
        LocationWithZoom other = (LocationWithZoom) obj;
        if (!Intrinsics.areEqual(coordinates, other.coordinates)) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike ==.
        return Float.compare(zoom, other.zoom) == 0;
    }

    @Override
    public int hashCode() {
        // Float.hashCode uses the same bit pattern as Float.compare, which keeps equal objects
        // hashing alike.
        int result = coordinates.hashCode() * 31;
        return Float.hashCode(zoom) + result;
    }

    @Override
    public String toString() {
        // Zoom 12 prints as "LocationWithZoom(coordinates=…, zoom=12.0)", with the coordinate in
        // LatLng's own text form.
        return new StringBuilder("LocationWithZoom(coordinates=").append(coordinates).append(", zoom=").append(zoom)
                .append(')').toString();
    }
}
