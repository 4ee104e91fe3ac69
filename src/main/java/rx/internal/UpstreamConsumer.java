package rx.internal;

/**
 * Keeps the last object given to accept. A non-ec.b_2 argument throws ClassCastException.
 */
public final class UpstreamConsumer implements gc.c_2 {
    public ec.b_2 upstream;

    @Override
    public final void accept(Object obj) {
        this.upstream = (ec.b_2) obj;
    }
}
