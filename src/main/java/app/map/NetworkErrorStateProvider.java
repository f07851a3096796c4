package app.map;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import app.network.ApiResponse;
import app.network.Status;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ro.ixtetec.ixtetec.R;
import ro.ixtetec.ixtetec.domain.model.stations.Station;
import ui.base.ErrorEffect;
import ui.base.ConnectionEffect;

public final class NetworkErrorStateProvider extends Lambda implements Function0 {

    public final ApiResponse<List<Station>> result;

    @Override
    public final Object invoke() {
        boolean isNetworkError;
        // Only an ERROR status is checked for a throwable; every other status counts as no network error.
        if (this.result.getStatus() == Status.ERROR) {
            Throwable throwable = this.result.getThrowable();
            // Any IOException counts as a network error, including UnknownHostException.
            isNetworkError = throwable instanceof IOException || throwable instanceof UnknownHostException;
        } else {
            isNetworkError = false;
        }
        // Network errors yield ConnectionEffect, so no error dialog appears; everything else gets the same
        // ErrorEffect as EmptyStateProvider.
        if (isNetworkError) {
            return ConnectionEffect.INSTANCE;
        }
        return new ErrorEffect(R.drawable.ic_error, R.string.error_dialog_title, R.string.error_dialog_message);
    }

    public NetworkErrorStateProvider(ApiResponse<? extends List<Station>> result) {
        super(0);
        this.result = (ApiResponse<List<Station>>) result;
    }
}
