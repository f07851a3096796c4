/*
 * Declares one hook through which an implementor receives the MapsActivity.
 */
package app.map;

import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public interface MapActivityCallback {
    void attach(MapsActivity mapsActivity);
}
