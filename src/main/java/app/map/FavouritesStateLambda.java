/*
 * A no-argument function object that yields the view model's none UI effect;
 * AddStationToFavouritesAction passes its shared INSTANCE to setEffect to clear the current
 * effect.
 */
package app.map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

public final class FavouritesStateLambda extends Lambda implements Function0 {

    /**
     * One shared instance. invoke always returns StationsUiEffectNone.INSTANCE.
     */
    public static final FavouritesStateLambda INSTANCE = new FavouritesStateLambda();

    public FavouritesStateLambda() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return StationsFavoritesViewModel.StationsUiEffect.StationsUiEffectNone.INSTANCE;
    }

}
