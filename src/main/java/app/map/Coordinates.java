package app.map;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class Coordinates {

    /**
     * source is an int code. It is compared raw in equals, hashed and printed as a number.
     */
    public final int source;

    public final LatLng latLng;

    public Coordinates(int source, LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        this.source = source;
        this.latLng = latLng;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinates)) {
            return false;
        }
        Coordinates coordinates = (Coordinates) obj;
        if (this.source != coordinates.source) {
            return false;
        }
        return Intrinsics.areEqual(this.latLng, coordinates.latLng);
    }

    @Override
    public int hashCode() {
        // The hash is the latLng hash plus 31 times the source.
        return this.latLng.hashCode() + (Integer.hashCode(this.source) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Coordinates(source=");
        builder.append(this.source);
        builder.append(", latLng=");
        builder.append(this.latLng);
        builder.append(')');
        return builder.toString();
    }

}
