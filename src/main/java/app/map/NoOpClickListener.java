package app.map;

import android.view.View;

/**
 * Shared listener instance; a click on it has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    /** The same instance, under the name SearchFocusListener reads. */
    public static final NoOpClickListener defaultInstance = instance;

    @Override
    public final void onClick(View it) {
        int flags = MapFragment.NO_FLAGS;
    }
}
