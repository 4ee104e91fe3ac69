/*
 * Turns a Callable into a Completable. Each subscription calls it once on the subscribing thread,
 * ignores its return value, and then completes or signals the thrown error.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends Completable {
    public final Callable<?> callable;

    public CompletableFromCallable(Callable<?> method) {
        super();
        this.callable = method;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            this.callable.call();
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            // If the observer disposed during the call, neither the error nor the completion is
            // delivered.
            if (!d.isDisposed()) {
                observer.onError(error);
            }

            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
