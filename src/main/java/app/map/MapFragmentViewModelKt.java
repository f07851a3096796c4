package app.map;

/** Builds the value for the fragment from the owner returned by C(), checked against null with the given message. */
public final class MapFragmentViewModelKt {

    /**
     * tag is used only as the message of the null check on C()'s result.
     */
    public static androidx.lifecycle.n_2 findViewModelStore(MapFragment fragment, String tag) {
        androidx.lifecycle.s_2 viewModelStoreLambda = fragment.C();
        z8.g_2.e(viewModelStoreLambda, tag);
        return androidx.appcompat.widget.o_2.o(viewModelStoreLambda);
    }
}
