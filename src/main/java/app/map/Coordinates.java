package app.map;

import com.google.android.gms.maps.model.LatLng;

public final class Coordinates {

    /**
     * source is an int code. It is compared raw in equals, passed through o.g_2.d for hashing, and
     * through a1.e_2.c for text.
     */
    public final int source;

    public final LatLng latLng;

    public Coordinates(int source, LatLng latLng) {
        q.d_2.b(source, "source");
        z8.g_2.f(latLng, "latLng");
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
        return z8.g_2.a(this.latLng, coordinates.latLng);
    }

    @Override
    public int hashCode() {
        // The hash is the latLng hash plus 31 times o.g_2.d(source).
        return this.latLng.hashCode() + (o.g_2.d(this.source) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.c_2.a("Coordinates(source=");
        builder.append(a1.e_2.c(this.source));
        builder.append(", latLng=");
        builder.append(this.latLng);
        builder.append(')');
        return builder.toString();
    }

}
