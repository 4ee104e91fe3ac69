/*
 * Adapts either an Action or another CompletableSource into a Completable, and the int kind
 * decides how value is read on each subscribe.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

public final class CompletableWrapper extends Completable {

    public final int kind;
    public final Object value;

    public CompletableWrapper(Object value, int kind) {
        super();
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {

        // kind 0 runs an Action; any other kind subscribes to a wrapped source
        switch (kind) {
            // Hands the observer an empty disposable, then runs the action on the subscribing
            // thread. If the observer has disposed by the time the action ends, neither the error
            // nor the completion is sent.
            case 0: {
                Disposable d = Disposables.empty();
                observer.onSubscribe(d);

                try {
                    ((Action) value).run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    if (!d.isDisposed()) {
                        observer.onError(th);
                    }
                    return;
                }
                if (!d.isDisposed()) {
                    observer.onComplete();
                }
                break;
            }
            default:
                // value must be a CompletableSource here, or the cast throws ClassCastException
                // when a subscriber arrives.
                CompletableSource cs = ((CompletableSource) value);
                cs.subscribe(observer);
                break;
        }
    }

}
