/*
 * Immutable value of three int resource ids, icon, title and text, with equality, hashing and
 * toString over all three.
 */
package app.ui.stations;

public final class Recommendation {
    public final int icon;
    public final int text;
    public final int title;

    /**
     * Parameters come in icon, title, text order, unlike the field declarations.
     */
    public Recommendation(int icon, int title, int text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Recommendation)) {
            return false;
        }
        if(this.icon != ((Recommendation)other).icon) {
            return false;
        }
        if(this.title != ((Recommendation)other).title) {
            return false;
        }
        return this.text == ((Recommendation)other).text;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so this is (icon * 31 + title) * 31 + text;
        // icon 1, title 2, text 3 gives 33 * 31 + 3 = 1026.
        return Integer.hashCode(this.text) + (Integer.hashCode(this.title) + Integer.hashCode(this.icon) * 0x1F) * 0x1F;
    }

    @Override
    public String toString() {
        // Yields for example Recommendation(icon=1, title=2, text=3).
        StringBuilder builder = new StringBuilder("Recommendation(icon=");
        builder.append(this.icon);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(')');
        return builder.toString();
    }
}
