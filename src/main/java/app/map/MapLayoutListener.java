package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewTreeObserver;

/** Records the on-screen y position of the search container once, after the first layout. */
public final class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MapFragment fragment;


    public MapLayoutListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        MapFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // searchBarScreenY stays negative until a position is recorded; after that, every later
        // layout returns here.
        if (fragment.searchBarScreenY >= 0) return;

        int[] locationOnScreen = new int[2];
        fragment.getBinding().includeFilter
                .getContainer()
                .getLocationOnScreen(locationOnScreen);

        // Stores the screen y coordinate (index 1). A negative y leaves the guard open, so the
        // next layout records again.
        fragment.searchBarScreenY = locationOnScreen[1];
    }
}
