package app.rx;

import io.reactivex.Flowable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Source that is started explicitly through {@link #blockingGet()}.
 *
 * @param <T> the value type
 */
public abstract class BlockingValueSource<T> extends Flowable<T> {

    public BlockingValueSource() {
    }

    public abstract void subscribeActual(Consumer<? super Disposable> observer);

    /**
     * Starts the source and returns the handle passed to the observer.
     */
    public final Disposable blockingGet() {
        // A fresh observer per call, so each call starts the source anew and returns only its own
        // handle.
        rx.internal.UpstreamConsumer observer = new rx.internal.UpstreamConsumer();
        subscribeActual(observer);
        // Whatever subscribeActual stored in the observer; if it stored nothing, the field's
        // current value is returned as is.
        return observer.upstream;
    }
}
