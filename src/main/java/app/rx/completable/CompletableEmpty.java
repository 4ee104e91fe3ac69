/*
 * A Completable that completes immediately on subscribe without doing any work. INSTANCE is shared
 * because the class keeps no state.
 */
package app.rx.completable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class CompletableEmpty extends Completable {
    public static final CompletableEmpty INSTANCE = new CompletableEmpty();

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
