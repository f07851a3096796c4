package app.util;

import android.content.Context;

import java.util.List;
import java.util.Objects;

import ob.d0_2;
import ob.l0_2;
import z8.g_2;

public final class PreferencesStore {

    public static final f9.k_2[] propertyDelegates;
    public static final b9.c_2 dataStoreDelegate;

    static {
        // Property reference for dataStore; getDataStore reads it at index 0.
        propertyDelegates = new f9.k_2[]{z8.w_2.c(new z8.q_2(PreferencesStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

        o0.a_2 serializer = o0.a_2.u;
        l0_2 dispatchers = l0_2.a;
        d0_2 fromCoroutineContext = j9.g_2.b(l0_2.c.plus(cc.k_2.f(null, 1)));
        // Backed by the file name "user_preferences". Changing that name points the store at a
        // different file.
        dataStoreDelegate = new o0.c_2("user_preferences", serializer, fromCoroutineContext);
    }

    /**
     * context must be non-null. Every caller receives the same store instance.
     */
    public static final m0.i_2 getDataStore(Context context) {
        o0.c_2 thisRef = (o0.c_2) dataStoreDelegate;
        f9.k_2<Object> property = propertyDelegates[0];

        Objects.requireNonNull(thisRef);
        g_2.f(context, "thisRef");
        g_2.f(property, "property");
        // Fast path without the lock. The field is checked again inside the lock, so concurrent
        // first calls still create only one store.
        m0.i_2<p0.d_2> datastoreSingleton = thisRef.e;
        if (datastoreSingleton != null) {
            return datastoreSingleton;
        } else {
            synchronized (thisRef.d) {
                if (thisRef.e == null) {
                    // The application context is used, not the caller's context, so the store does
                    // not hold on to the caller.
                    Context applicationContext = context.getApplicationContext();
                    y8.l_2<Context, List<m0.d_2<p0.d_2>>> toggleCallback = thisRef.b;

                    g_2.e(applicationContext, "applicationContext");
                    // Migrations are computed only once, when the store is first created.
                    List<m0.d_2<p0.d_2>> migrations = toggleCallback.t(applicationContext);
                    d0_2 coroutineScope = thisRef.c;
                    o0.b_2 fileProvider = new o0.b_2(applicationContext, thisRef);

                    g_2.f(migrations, "migrations");
                    g_2.f(coroutineScope, "scope");

                    p0.f_2 serializer = p0.f_2.a;
                    p0.c_2 fileStorage = new p0.c_2(fileProvider);
                    n0.a_2 corruptionHandler = new n0.a_2();
                    List initTasksList = aa.q_2.w(new m0.e_2(migrations, null));
                    m0.o_2 dataStoreImpl = new m0.o_2<>(fileStorage, serializer, initTasksList, corruptionHandler, coroutineScope);
                    thisRef.e = new p0.b_2(dataStoreImpl);
                }
                datastoreSingleton = thisRef.e;
                g_2.c(datastoreSingleton);
                return datastoreSingleton;
            }
        }
    }
}
