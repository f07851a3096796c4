package app.map;

import android.view.View;

/**
 * Shared listener instance; a click on it has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
        int flags = MapFragment.NO_FLAGS;
    }
}
