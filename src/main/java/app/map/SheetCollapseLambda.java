package app.map;

/** Calls refreshMapData on the fragment. */
public final class SheetCollapseLambda extends z8.i_2 implements y8.a_2 {
    public final MapFragment fragment;


    public SheetCollapseLambda(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Zero-argument callback; it runs refreshMapData and returns the unit value.
     */
    @Override
    public Object k() {
        this.fragment.refreshMapData();
        return o8.m_2.a;
    }
}
