package app.map;

/** No-op callback. */
public final class NoOpLambda extends z8.i_2 implements y8.a_2 {
    /**
     * Holds no state, so this one shared instance can be reused.
     */
    public static final NoOpLambda defaultInstance = new NoOpLambda();


    public NoOpLambda() {
        super(0);
    }

    @Override
    public Object k() {
        return o8.m_2.a;
    }
}
