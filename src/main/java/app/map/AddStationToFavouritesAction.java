package app.map;

import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel;

/**
 * Both j and s set the FavouriteAdded effect and return o8.m_2.a without suspending.
 */
@u8.e_2(c = "ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel$addStationToFavourites$1", f = "StationsFavoritesViewModel.kt", l = {}, m = "invokeSuspend")
public final class AddStationToFavouritesAction extends u8.h_2 implements y8.p_2 {

    public final StationsFavoritesViewModel viewModel;

    public AddStationToFavouritesAction(StationsFavoritesViewModel stationsFavoritesViewModel, s8.d_2<? super AddStationToFavouritesAction> continuation) {
        super(2, (s8.d_2) continuation);
        this.viewModel = stationsFavoritesViewModel;
    }

    @Override
    public final s8.d_2<o8.m_2> d(Object value, s8.d_2<?> value2) {
        // Each call makes a fresh instance that shares the same view model.
        return (s8.d_2<o8.m_2>) (s8.d_2) new AddStationToFavouritesAction(this.viewModel, (s8.d_2) value2);
    }

    @Override
    public Object s(Object scope, Object value2) {
        s8.d_2 continuation = (s8.d_2) value2;
        final StationsFavoritesViewModel stationsFavoritesViewModel = viewModel;
        new AddStationToFavouritesAction(stationsFavoritesViewModel, continuation);
        o8.m_2 unit = o8.m_2.a;
        aa.q_2.E(unit);
        stationsFavoritesViewModel.setEffect(FavouritesStateLambda.INSTANCE);
        return unit;
    }

    @Override
    public final Object j(Object t) {
        aa.q_2.E(t);
        // The effect is set only after aa.q_2.E accepts the incoming value.
        viewModel.setEffect(FavouritesStateLambda.INSTANCE);
        return o8.m_2.a;
    }
}
