/*
 * Immutable value that pairs a pollutant's name with its numeric id, with equality, hashing and a
 * readable string over both fields, in the style of a Kotlin data class.
 */
package app.ui.pollutants;

import kotlin.jvm.internal.Intrinsics;

public final class Pollutant {
    public final int id;
    public final String name;
    
    public Pollutant(String name, int id) {
        // A null name is rejected with an exception, so name.hashCode() below never sees null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pollutant)) {
            return false;
        }
        Pollutant pollutant = (Pollutant) obj;
        // Equal only when both fields match, so the same id with a different name counts as a
        // different pollutant.
        return Intrinsics.areEqual(this.name, pollutant.name) && this.id == pollutant.id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For example, id 7 and a name hashing to 100 give 100 * 31 + 7 =
        // 3107.
        return Integer.hashCode(this.id) + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Pollutant(name=");
        builder.append(this.name);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(')');
        // For name X and id 3 this gives Pollutant(name=X, id=3).
        return builder.toString();
    }
}
