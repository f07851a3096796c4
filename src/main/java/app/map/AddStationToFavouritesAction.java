/*
 * A coroutine body that clears the favourites view model's UI effect by passing the shared
 * FavouritesStateLambda to setEffect. create copies the body for a new continuation, keeping the
 * same view model, and invokeSuspend is the entry point used when the coroutine resumes.
 */
package app.map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

/**
 * Both invokeSuspend and invoke set the StationsUiEffectNone effect and return Unit without suspending.
 */
@DebugMetadata(c = "ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel$addStationToFavourites$1", f = "StationsFavoritesViewModel.kt", l = {}, m = "invokeSuspend")
public final class AddStationToFavouritesAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StationsFavoritesViewModel viewModel;

    public AddStationToFavouritesAction(StationsFavoritesViewModel stationsFavoritesViewModel, Continuation<? super AddStationToFavouritesAction> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = stationsFavoritesViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> value2) {
        // Each start gets a fresh instance so no continuation state is shared between runs; the
        // first argument is ignored.
        return (Continuation<Unit>) (Continuation) new AddStationToFavouritesAction(this.viewModel, (Continuation) value2);
    }

    @Override
    public Object invoke(Object scope, Object value2) {
        Continuation continuation = (Continuation) value2;
        final StationsFavoritesViewModel stationsFavoritesViewModel = viewModel;
        new AddStationToFavouritesAction(stationsFavoritesViewModel, continuation);
        Unit unit = Unit.INSTANCE;
        // Unit is never a failure result, so this check cannot throw here.
        ResultKt.throwOnFailure(unit);
        stationsFavoritesViewModel.setEffect(FavouritesStateLambda.INSTANCE);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object t) {
        // A failed Result rethrows its exception here, so a resume with an error ends the body
        // before any effect is set.
        ResultKt.throwOnFailure(t);
        // The effect is set only after throwOnFailure accepts the incoming value.
        viewModel.setEffect(FavouritesStateLambda.INSTANCE);
        return Unit.INSTANCE;
    }
}
