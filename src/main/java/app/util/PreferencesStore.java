/*
 * Provides the app's preferences DataStore, named user_preferences, through a delegate that
 * creates the store on first access and returns the same store after that. The static block builds
 * the delegate once. It has no migrations and runs on a scope using the IO dispatcher under a
 * SupervisorJob, so one failing child job there does not cancel the scope.
 */
package app.util;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class PreferencesStore {

    public static final KProperty[] propertyDelegates;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate;

    static {
        // propertyDelegates[0] describes a dataStore property. It is passed to getValue as the
        // property argument the delegate requires.
        propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(PreferencesStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

        // Supplies the migration list. The empty list means no data is moved into the store when
        // it is first created.
        Function1<Context, List<androidx.datastore.core.DataMigration<Preferences>>> serializer = context -> CollectionsKt.emptyList();
        CoroutineScope fromCoroutineContext = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("user_preferences", null, serializer, fromCoroutineContext);
    }

    public static final DataStore<Preferences> getDataStore(Context context) {
        return dataStoreDelegate.getValue(context, propertyDelegates[0]);
    }
}
