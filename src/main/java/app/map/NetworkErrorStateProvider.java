package app.map;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import app.network.ApiResponse;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ui.base.EmptyState;
import ui.base.NoEffect;

public final class NetworkErrorStateProvider extends Lambda implements Function0 {

    public final ApiResponse<List<Station>> result;

    @Override
    public final Object invoke() {
        boolean isNetworkError;
        // Only status 2 is checked for a throwable; every other status counts as no network error.
        if (this.result.status == 2) {
            Throwable ok = this.result.throwable;
            // Any IOException counts as a network error, including UnknownHostException.
            isNetworkError = ok instanceof IOException || ok instanceof UnknownHostException;
        } else {
            isNetworkError = false;
        }
        // Network errors yield NoEffect, so no empty state appears; everything else gets the same
        // EmptyState as EmptyStateProvider.
        if (isNetworkError) {
            return NoEffect.INSTANCE;
        }
        return new EmptyState(2131165338, 2131820662, 2131820661);
    }

    public NetworkErrorStateProvider(ApiResponse<? extends List<Station>> result) {
        super(0);
        this.result = (ApiResponse<List<Station>>) result;
    }
}
