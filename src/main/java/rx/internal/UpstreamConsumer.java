/*
 * Stores each accepted value, cast to Disposable, in upstream, overwriting the previous one.
 */
package rx.internal;

public final class UpstreamConsumer implements io.reactivex.functions.Consumer {
    public io.reactivex.disposables.Disposable upstream;

    @Override
    public final void accept(Object obj) {
        this.upstream = (io.reactivex.disposables.Disposable) obj;
    }
}
