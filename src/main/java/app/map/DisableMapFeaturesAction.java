package app.map;

import android.os.RemoteException;

import java.util.Objects;

import app.logging.LogLevel;
import app.logging.Logger;
import app.logtags.LogTags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Turns map features off on the fragment's googleMap; does nothing when the map is null.
 */
public final class DisableMapFeaturesAction extends Lambda implements Function0 {

    public final MapFragment fragment;

    @Override
    public final Object invoke() {
        n5.a_2 map = fragment.googleMap;
        // A SecurityException from any call is logged at error level and not rethrown; the calls
        // after it are skipped.
        try {
            if (map != null) {
                // Each RemoteException is rethrown wrapped in p5.c_2, which the SecurityException
                // catch below does not handle.
                try {
                    map.a.g0(true);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                try {
                    map.a.t(false);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                try {
                    map.a.u0(false);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                androidx.lifecycle.x_2 uiSettings;
                try {
                    // The settings object is built from map.a.D() only once and cached in map.b
                    // for later calls.
                    if (map.b == null) {
                        map.b = new androidx.lifecycle.x_2(map.a.D());
                    }
                    uiSettings = map.b;
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                // The three settings calls run only after all three map calls succeed; any failure
                // stops the remaining calls.
                Objects.requireNonNull(uiSettings);
                try {
                    ((o5.e_2) uiSettings.t).E(false);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                try {
                    ((o5.e_2) uiSettings.t).F(false);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
                try {
                    ((o5.e_2) uiSettings.t).G(false);
                } catch (RemoteException e) {
                    throw new p5.c_2(e);
                }
            }
        } catch (SecurityException e) {
            // The log tag comes from the owning fragment, not from this action.
            MapFragment owner = fragment;
            LogLevel level = LogLevel.ERROR;
            Objects.requireNonNull(Logger.INSTANCE);
            Logger logger = Logger.LoggerHolder.INSTANCE;
            if (logger.isLoggable(level)) {
                logger.log(level, LogTags.tagFor(owner), e.toString());
            }
        }
        return Unit.INSTANCE;
    }

    public DisableMapFeaturesAction(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
