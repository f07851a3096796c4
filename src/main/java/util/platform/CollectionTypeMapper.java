/*
 * Groups several unrelated operations under one stateless type: checks and lookups over read-only
 * and mutable collection class descriptors, a handler that answers a last-location request for the
 * client passed as obj, a supplier returning an Integer, and a classpath resource opener. The
 * three static instances hold no instance state. The collection checks key the descriptor's unsafe
 * fully qualified name into n9.c_2 tables, k for mutable and l for read-only; mapReadOnlyToMutable
 * reads the same l table, so it throws only where isReadOnlyCollection is false.
 */
package util.platform;

import android.location.Location;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.location.LastLocationRequest;

import i5.t_2;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import k5.wa_2;

import l9.f_2;

import m5.s_2;

import o9.e_2;

import s4.j_2;

import s5.t1_2;
import s5.u1_2;
import s5.v1_2;

import z8.g_2;

public final class CollectionTypeMapper implements j_2, t1_2 {

    public static final CollectionTypeMapper primary = new CollectionTypeMapper();

    public static final CollectionTypeMapper secondary = new CollectionTypeMapper();

    public static final CollectionTypeMapper tertiary = new CollectionTypeMapper();

    public static e_2 getBuiltInClass(CollectionTypeMapper collectionTypeMapper, ma.c_2 fqName, f_2 builtIns, Integer value, int mask) {
        ma.b_2 classId;
        Objects.requireNonNull(collectionTypeMapper);
        g_2.f(fqName, "fqName");
        g_2.f(builtIns, "builtIns");
        // When the class map has no class id for fqName, null is returned without consulting
        // builtIns.
        classId = n9.c_2.a.f(fqName);
        return classId != null ? builtIns.j(classId.b()) : null;
    }

    @Override
    public Object a() {
        u1_2 entry = v1_2.b;
        // The value from b() is narrowed to int by the cast before it is boxed.
        return Integer.valueOf((int) wa_2.u.a().b());
    }

    @Override
    public void b(Object obj, Object obj2) {
        int supported = 0;
        u4.b_2 mFusedLocationProviderClient = (i5.g_2) obj;
        v5.j_2 taskCompletionSource = (v5.j_2) obj2;
        // The request is built before the feature check because only the supported path sends it.
        LastLocationRequest mLocationRequest = new LastLocationRequest(Long.MAX_VALUE, 0, false, null, null);
        Objects.requireNonNull(mFusedLocationProviderClient);
        Feature feature = s_2.a;
        zzj connectionInfo = mFusedLocationProviderClient.v;
        Feature[] features = null;
        if (connectionInfo == null) {
            features = null;
        } else {
            features = connectionInfo.u;
        }
        // With no connection info or no feature list, supported stays 0 and the fallback path
        // runs.
        if (features != null) {
            int i = 0;
            int length = features.length;
            // Look up the required feature among those offered by the connected service
            Feature matchingFeature = null;
            while (true) {
                if (i >= length) break;
                Feature candidate = features[i];
                // The candidate whose t field equals the required feature's is the only one
                // compared further.
                if (feature.t.equals(candidate.t)) {
                    matchingFeature = candidate;
                    break;
                }
                i++;
            }

            // The offered u() value must be at least the required one; for example, required 2 and
            // offered 1 leaves supported at 0.
            if (matchingFeature != null && matchingFeature.u() >= feature.u()) {
                supported = 1;
            }
        }
        if ((supported != 0)) {
            t_2 iLocationSrvc = (t_2) mFusedLocationProviderClient.v();
            i5.f_2 locationCallback = new i5.f_2(taskCompletionSource);
            // On the supported path the request goes to O together with a callback built around
            // the task source.
            iLocationSrvc.O(mLocationRequest, locationCallback);
        } else {
            Location lastLocation = ((t_2) mFusedLocationProviderClient.v()).d();
            // On the fallback path d() is read directly and its location is passed straight to the
            // task source's a.o.
            taskCompletionSource.a.o(lastLocation);
        }
    }

    public e_2 mapReadOnlyToMutable(e_2 descriptor) {
        ma.c_2 mutableFqName;
        ma.d_2 fqNameUnsafe = pa.e_2.g(descriptor);
        n9.c_2 classMap = n9.c_2.a;
        // Table l maps each read-only name to its mutable counterpart's fqName; a missing entry
        // leads to the exception below.
        mutableFqName = n9.c_2.l.get(fqNameUnsafe);
        if (mutableFqName != null) {
            // The mutable descriptor is resolved through the same builtIns as the given
            // descriptor.
            e_2 mutableDescriptor = ta.a_2.e(descriptor).j(mutableFqName);
            g_2.e(mutableDescriptor, "descriptor.builtIns.getB\u2026Name(oppositeClassFqName)");
            return mutableDescriptor;
        }
        throw new IllegalArgumentException("Given class " + descriptor + " is not a read-only collection");
    }

    public boolean isMutableCollection(e_2 mutable) {
        g_2.f(mutable, "mutable");
        n9.c_2 classMap = n9.c_2.a;
        ma.d_2 fqNameUnsafe = pa.e_2.g(mutable);
        // Only table k is consulted, so a read-only name gives false here.
        return n9.c_2.k.containsKey(fqNameUnsafe);
    }

    public boolean isReadOnlyCollection(e_2 descriptor) {
        n9.c_2 classMap = n9.c_2.a;
        ma.d_2 fqNameUnsafe = pa.e_2.g(descriptor);
        // True exactly when mapReadOnlyToMutable would find a mutable name for this descriptor.
        return n9.c_2.l.containsKey(fqNameUnsafe);
    }

    public InputStream openResourceStream(String str) {
        try {
            g_2.f(str, "path");
            ClassLoader classLoader = CollectionTypeMapper.class.getClassLoader();
            if (classLoader == null) {
                // A null loader is the bootstrap loader, so the lookup falls back to the system
                // loader.
                return ClassLoader.getSystemResourceAsStream(str);
            }
            URL resource = classLoader.getResource(str);
            if (resource == null) {
                // A missing resource gives null rather than an exception.
                return null;
            }
            URLConnection openConnection = resource.openConnection();
            // Caching is turned off so the stream is not read through a cached connection shared
            // with other callers.
            openConnection.setUseCaches(false);
            return openConnection.getInputStream();
        } catch (Throwable th) {
            // Any failure, including a checked IOException, leaves the method unchanged and
            // undeclared.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
