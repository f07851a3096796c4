package app.map;

/** Callback that receives a MapFragment instance. */
public interface MapFragmentCallback {
    /**
     * Receives the fragment itself as its only argument.
     */
    void onFragmentReady(MapFragment fragment);
}
