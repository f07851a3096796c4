package app.map;

import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

public final class FavouritesStateLambda extends z8.i_2 implements y8.a_2 {

    /**
     * One shared instance. k always returns FavouriteAdded.INSTANCE.
     */
    public static final FavouritesStateLambda INSTANCE = new FavouritesStateLambda();

    public FavouritesStateLambda() {
        super(0);
    }

    @Override
    public Object k() {
        return StationsFavoritesViewModel.Effect.FavouriteAdded.INSTANCE;
    }

}
